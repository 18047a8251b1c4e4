/*
 * Launches the app through the activity the manifest marks as launcher and checks that it is the
 * main menu, with play, sound and back buttons. Sound lives in the static Constant.flagSound,
 * which setUp resets to true. Each tap swaps the two sound sprites, and the menu opens showing the
 * one for the flag's current value. Back opens a confirm dialog that cannot be cancelled: its
 * negative button keeps the menu and its positive button finishes it.
 */
package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	@Before
	public void setUp() {
		freshProcess();
	}

	@Test
	public void launcherOpensTheMainMenu() throws Exception {
		ActivityController<? extends BaseGameActivity> menu = launch();
		assertTrue(menu.get() instanceof AncientBulletWarMainMenuActivity);
		frames(10);
		Scene scene = scene(menu.get());
		assertEquals("bg/mainmenubg.png", scene.getBackground().getSprite().getTextureRegion().getAssetPath());
		for (String button : new String[] { "button/playbutton.png", "button/soundon.png", "button/backbutton.png" }) {
			assertTrue(button, sprite(scene, button).isVisible());
			assertTrue(button, scene.isTouchArea(sprite(scene, button)));
		}
		// The sound-off sprite is attached from the start but hidden while sound is on.
		assertFalse(sprite(scene, "button/soundoff.png").isVisible());
	}

	@Test
	public void playOpensLevelSelectAndClosesTheMenu() throws Exception {
		AncientBulletWarMainMenuActivity menu = (AncientBulletWarMainMenuActivity) launch().get();
		tap(menu, sprite(scene(menu), "button/playbutton.png"));
		assertEquals(AncientBulletWarLevelSelectActivity.class.getName(), started(menu).getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void soundButtonSwitchesSoundOffAndOnAtTheSameSpot() throws Exception {
		AncientBulletWarMainMenuActivity menu = (AncientBulletWarMainMenuActivity) launch().get();
		Scene scene = scene(menu);
		Sprite on = sprite(scene, "button/soundon.png"), off = sprite(scene, "button/soundoff.png");
		tap(menu, on);
		// The tap flips the static flag itself, so the change outlives the menu; this is why each
		// case starts with freshProcess.
		assertFalse(Constant.flagSound);
		assertTrue(off.isVisible() && scene.isTouchArea(off));
		assertFalse(on.isVisible() || scene.isTouchArea(on));
		tap(menu, off);
		assertTrue(Constant.flagSound);
		assertTrue(on.isVisible() && scene.isTouchArea(on));
		assertFalse(off.isVisible() || scene.isTouchArea(off));
	}

	@Test
	public void menuOpensWithTheButtonForTheCurrentSoundState() throws Exception {
		// Set before launch, so the menu is built with sound off.
		Constant.flagSound = false;
		AncientBulletWarMainMenuActivity menu = (AncientBulletWarMainMenuActivity) launch().get();
		Scene scene = scene(menu);
		Sprite on = sprite(scene, "button/soundon.png"), off = sprite(scene, "button/soundoff.png");
		assertTrue(off.isVisible() && scene.isTouchArea(off));
		assertFalse(on.isVisible() || scene.isTouchArea(on));
		tap(menu, off);
		assertTrue(Constant.flagSound);
		assertTrue(on.isVisible());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		AncientBulletWarMainMenuActivity menu = (AncientBulletWarMainMenuActivity) launch().get();
		Sprite back = sprite(scene(menu), "button/backbutton.png");
		tap(menu, back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// Not cancelable, so only its two buttons close it.
		assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dismissal runs on the main looper, so the looper is idled before checking.
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		tap(menu, back);
		// A fresh tap opens a new dialog, and its positive button finishes the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(menu.isFinishing());
	}
}
