/*
 * Checks the level-select screen against the progress table of the app's database class. The first
 * open of the screen seeds twenty rows with only level 1 unlocked. winLevelOne then writes a
 * result through the same class, and a later open must keep that row and show it: a five-by-four
 * grid of level buttons, lock sprites over locked levels and stars for unlocked ones. Taps start a
 * level, do nothing on a lock, or go back to the menu.
 */
package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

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
public class LevelSelectTest {
	private AncientBulletWarDatabase database;

	@Before
	public void setUp() {
		freshProcess();
		database = new AncientBulletWarDatabase(RuntimeEnvironment.getApplication());
	}

	private AncientBulletWarLevelSelectActivity open() {
		return Robolectric.buildActivity(AncientBulletWarLevelSelectActivity.class).setup().get();
	}

	/** Level 1 won with two stars and 5000 points, which unlocked level 2. */
	private void winLevelOne() {
		database.open();
		ContentValues values = new ContentValues();
		values.put("levelStars", 2);
		values.put("levelScore", 5000);
		// Stars and score go on level 1's row; the lock column holds the string "false", not a
		// boolean.
		database.setCurrentLevelCompleteData(1, values);
		values.clear();
		values.put("levelLocked", "false");
		database.setNextLevelCompleteData(2, values);
		database.close();
	}

	@Test
	public void firstRunSeedsProgressAndLaterRunsKeepIt() {
		open();
		database.open();
		Cursor rows = database.getAllRecord();
		assertEquals(20, rows.getCount());
		// Columns are 0 id, 1 locked, 2 stars, 3 score. The first row is read before any move, so
		// getAllRecord returns its cursor already on the first row.
		for (int level = 1; level <= 20; level++, rows.moveToNext()) {
			assertEquals(level, rows.getInt(0));
			assertEquals(level == 1 ? "false" : "true", rows.getString(1));
			assertEquals(0, rows.getInt(2));
			assertEquals(0, rows.getInt(3));
		}
		rows.close();
		database.close();

		// A second open must neither reseed nor add rows, so the win stays.
		winLevelOne();
		open();
		database.open();
		assertEquals(20, database.getAllRecord().getCount());
		Cursor levelOne = database.getRecord(1);
		assertEquals(2, levelOne.getInt(2));
		assertEquals(5000, levelOne.getInt(3));
		assertEquals("false", database.getRecord(2).getString(1));
		database.close();
	}

	@Test
	public void showsUnlockedLevelsWithTheirStarsAndLocksTheRest() {
		// This open creates the rows that winLevelOne updates; the open after it reads them.
		open();
		winLevelOne();
		Scene scene = scene(open());
		List<Sprite> buttons = sprites(scene, "button/levelbutton.png"), locks = sprites(scene, "button/lockbutton.png");
		assertEquals(20, buttons.size());
		for (int k = 0; k < 20; k++) {
			// Five columns 180 px apart from x 100 and rows 100 px apart from y 180: k = 7 is
			// column 2, row 1, at (460, 280).
			assertEquals(k % 5 * 180 + 100, buttons.get(k).getX(), 0);
			assertEquals(k / 5 * 100 + 180, buttons.get(k).getY(), 0);
			boolean unlocked = k < 2;
			// Every level has both a button and a lock sprite; only the one matching its state is
			// shown and touchable.
			assertEquals(unlocked, buttons.get(k).isVisible() && scene.isTouchArea(buttons.get(k)));
			assertEquals(!unlocked, locks.get(k).isVisible() && scene.isTouchArea(locks.get(k)));
		}
		assertTrue(texts(scene).containsAll(List.of("1", "2", "20")));
		// Only the two unlocked levels show stars: level 1's two gold and one empty, plus three
		// empty for level 2.
		assertEquals(2, sprites(scene, "star/goldstar.png").size());
		assertEquals(4, sprites(scene, "star/stars.png").size());
	}

	@Test
	public void unlockedLevelStartsLockedLevelDoesNothingBackOpensTheMenu() {
		AncientBulletWarLevelSelectActivity select = open();
		tap(select, sprites(scene(select), "button/levelbutton.png").get(0));
		Intent level = started(select);
		assertEquals(AncientBulletWarActivity.class.getName(), level.getComponent().getClassName());
		assertEquals(1, level.getIntExtra("LEVELID", 0));
		assertTrue(select.isFinishing());

		select = open();
		// Index 2 is level 3, still locked.
		tap(select, sprites(scene(select), "button/lockbutton.png").get(2));
		assertNull(started(select));
		assertFalse(select.isFinishing());
		tap(select, sprite(scene(select), "button/backbutton.png"));
		assertEquals(AncientBulletWarMainMenuActivity.class.getName(), started(select).getComponent().getClassName());
		assertTrue(select.isFinishing());
	}
}
