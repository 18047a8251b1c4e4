/*
 * Checks the level-complete screen by building it straight from an intent shaped like the one a
 * finished level sends, then reading its scene: sprites by image path, score texts, touch areas
 * and the high-score banner's alpha over frames. Each case first resets the game's static
 * switches. The button case taps each button on a new screen and reads the intent that button
 * started.
 */
package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;
import static org.junit.Assert.*;

import android.content.Intent;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelCompleteTest {
	@Before
	public void setUp() {
		freshProcess();
	}

	/**
	 * Score and star extras go only on a win, as the loss intent a level sends carries no
	 * CURRENTSCORE; setup() runs create, start and resume, so the engine and its scene exist on
	 * return.
	 */
	private static AncientBulletWarLevelCompeleteActivity open(String detail, int levelId, int score, int stars, int storedScore, int storedStars) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AncientBulletWarLevelCompeleteActivity.class)
				.putExtra("DETAIL", detail).putExtra("LEVELID", levelId);
		if (detail.equals("win")) {
			intent.putExtra("CURRENTSCORE", score).putExtra("CURRENTSTAR", stars).putExtra("STOREDSCORE", storedScore)
					.putExtra("STOREDSTAR", storedStars);
		}
		return Robolectric.buildActivity(AncientBulletWarLevelCompeleteActivity.class, intent).setup().get();
	}

	@Test
	public void aBetterWinShowsBothResultsAndTheBlinkingHighScore() {
		Scene scene = scene(open("win", 3, 15000, 3, 9000, 1));
		assertEquals(1, sprites(scene, "label/complete.png").size());
		assertTrue(sprites(scene, "label/failed.png").isEmpty());
		assertTrue(scene.isTouchArea(sprite(scene, "button/nextlevel.png")));
		assertTrue(texts(scene).containsAll(List.of("15000", "9000")));
		// Three result and three stored star slots: 3 current gold plus 1 stored gold gives 4
		// gold, leaving 0 + 2 empty.
		assertEquals(4, sprites(scene, "star/largeGoldstar.png").size());
		assertEquals(2, sprites(scene, "star/largeStars.png").size());
		Sprite banner = sprite(scene, "label/highscore.png");
		// At 16 ms a frame the banner is fully shown at frame 60, under 0.1 by frame 93 and back
		// above 0.9 by frame 125, a fade of about half a second each way.
		frames(60);
		assertEquals(1, banner.getAlpha(), 0);
		frames(33);
		assertTrue(banner.getAlpha() < 0.1f);
		frames(32);
		assertTrue(banner.getAlpha() > 0.9f);
	}

	@Test
	public void aFirstWinShowsTheResultInBothColumns() {
		// A stored score of 0 is a first win: both columns show the new result and 3 + 3 gold
		// stars, and no banner shows even though 12000 beats 0.
		Scene scene = scene(open("win", 1, 12000, 3, 0, 0));
		assertEquals(List.of("12000", "12000"), texts(scene));
		assertEquals(6, sprites(scene, "star/largeGoldstar.png").size());
		assertTrue(sprites(scene, "label/highscore.png").isEmpty());
	}

	@Test
	public void aLossShowsFailedWithoutNextLevel() {
		Scene scene = scene(open("loss", 4, 0, 0, 0, 0));
		assertEquals(1, sprites(scene, "label/failed.png").size());
		assertTrue(sprites(scene, "label/complete.png").isEmpty());
		assertTrue(sprites(scene, "button/nextlevel.png").isEmpty());
		assertEquals(6, sprites(scene, "star/largeStars.png").size());
	}

	@Test
	public void retryExitAndNextLevelLeaveTheScreen() {
		// Parallel arrays: next level opens level 3 + 1 and retry reopens 3. Exit goes to the
		// menu, and its 0 is also getIntExtra's default, so it holds whether or not that intent
		// carries an id.
		String[] buttons = { "button/nextlevel.png", "button/retry.png", "button/exit.png" };
		String[] opens = { AncientBulletWarActivity.class.getName(), AncientBulletWarActivity.class.getName(),
				AncientBulletWarMainMenuActivity.class.getName() };
		int[] levels = { 4, 3, 0 };
		for (int i = 0; i < buttons.length; i++) {
			// A new screen each round, because the previous tap finished the last one.
			AncientBulletWarLevelCompeleteActivity screen = open("win", 3, 15000, 3, 9000, 1);
			tap(screen, sprite(scene(screen), buttons[i]));
			Intent next = started(screen);
			assertEquals(buttons[i], opens[i], next.getComponent().getClassName());
			assertEquals(buttons[i], levels[i], next.getIntExtra("LEVELID", 0));
			assertTrue(screen.isFinishing());
		}
	}
}
