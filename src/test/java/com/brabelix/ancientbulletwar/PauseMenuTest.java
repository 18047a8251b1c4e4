/*
 * Plays level 3 and opens its pause menu with the back button, which stops the engine and shows a
 * dialog with resume, retry and exit buttons.
 */
package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;

import com.badlogic.gdx.math.Vector2;
import com.brabelix.ancientbulletwar.sprites.Bullet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {
	private AncientBulletWarActivity level;

	@Before
	public void setUp() {
		freshProcess();
		seedProgress();
		level = level(3).get();
		// Seventy frames pass the one-second wait before the level answers aim touches.
		frames(70);
	}

	/** Touches the back button of the running level and returns the pause menu it opens. */
	private Dialog pause() {
		tap(level, sprite(scene(level), "button/backbutton.png"));
		assertFalse(level.getEngine().isRunning());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void click(Dialog dialog, int button) {
		((Button) dialog.findViewById(button)).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backPausesTheLevelAndResumeGoesOn() {
		fireLevel(level);
		frames(10);
		Bullet bullet = level.bulletArrayList.get(0);
		Dialog dialog = pause();
		assertEquals("Retry", ((Button) dialog.findViewById(R.id.btnRetryPauseMenuDialog)).getText().toString());
		float x = bullet.getX();
		// With the engine stopped, the bullet does not move over thirty frames.
		frames(30);
		assertEquals(x, bullet.getX(), 0);

		// Zeroed while paused, yet two frames after resuming its speed is back near 20, so the
		// game drives bullet speed each frame instead of keeping it across the pause.
		bullet.getBulletBody().setLinearVelocity(0, 0);
		click(dialog, R.id.btnResumePauseMenuDialog);
		assertTrue(level.getEngine().isRunning());
		frames(2);
		Vector2 velocity = bullet.getBulletBody().getLinearVelocity();
		assertEquals(20, velocity.len(), 0.3);
		assertTrue(bullet.getX() > x);
		assertFalse(level.isFinishing());
	}

	@Test
	public void retryStartsTheSameLevelAfreshAndExitOpensTheMenu() {
		click(pause(), R.id.btnRetryPauseMenuDialog);
		Intent retry = started(level);
		assertEquals(AncientBulletWarActivity.class.getName(), retry.getComponent().getClassName());
		assertEquals(3, retry.getIntExtra("LEVELID", 0));
		assertTrue(level.isFinishing());

		// A new level 3, since retry finished the last one.
		level = level(3).get();
		frames(70);
		click(pause(), R.id.btnExitPauseMenuDialog);
		assertEquals(AncientBulletWarMainMenuActivity.class.getName(), started(level).getComponent().getClassName());
		assertTrue(level.isFinishing());
	}
}
