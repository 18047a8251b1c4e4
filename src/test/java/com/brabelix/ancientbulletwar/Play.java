package com.brabelix.ancientbulletwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brabelix.ancientbulletwar.constant.Constant;
import com.brabelix.ancientbulletwar.sprites.Bullet;
import com.brabelix.ancientbulletwar.sprites.GoldenBox;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the game as a player would: frames on the main looper and touches on the content view. */
final class Play {
	private Play() {
	}

	/** The game's shared switches start each test as a fresh process has them. */
	static void freshProcess() {
		Constant.flagSound = true;
		Bullet.isDead = false;
		GoldenBox.isDead = false;
	}

	/** Runs n frames of the engine (60 a second). */
	static void frames(int n) {
		for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
	}

	/** Runs what is due on the main looper (dialogs, messages), without a frame. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch at a point of the 1024x600 camera, scaled to the content view as a finger gives it. */
	static void touch(Activity activity, int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / Constant.CAMERA_WIDTH,
				y * view.getHeight() / Constant.CAMERA_HEIGHT, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		idle();
	}

	static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void tap(Activity activity, Sprite sprite) {
		tap(activity, sprite.getX() + sprite.getWidthScaled() / 2, sprite.getY() + sprite.getHeightScaled() / 2);
	}

	/** Starts the app as a launcher does: the MAIN/LAUNCHER activity the manifest declares. */
	@SuppressWarnings("unchecked")
	static ActivityController<? extends BaseGameActivity> launch() throws ClassNotFoundException {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo;
		Class<? extends BaseGameActivity> activity = (Class<? extends BaseGameActivity>) Class.forName(info.name);
		return Robolectric.buildActivity(activity, launcher.setClassName(info.packageName, info.name)).setup();
	}

	/**
	 * Lifts the finger where a bullet from the gun (leaving at 83, 484) flies through the given
	 * point: the game aims from 29 px left of and 35 px below the touch.
	 */
	static void fireAt(Activity level, float x, float y) {
		tap(level, x + 29, y - 35);
	}

	/** Fires level with the gun, along y 484, between the two side walls. */
	static void fireLevel(Activity level) {
		tap(level, 600, 449);
	}

	static Scene scene(BaseGameActivity activity) {
		return activity.getEngine().getScene();
	}

	/** The sprites on the scene drawn from the given image asset, in attach order. */
	static List<Sprite> sprites(Scene scene, String assetPath) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChild(i);
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getAssetPath().equals(assetPath)) found.add((Sprite) child);
		}
		return found;
	}

	static Sprite sprite(Scene scene, String assetPath) {
		List<Sprite> found = sprites(scene, assetPath);
		if (found.size() != 1) throw new AssertionError(found.size() + " sprites of " + assetPath);
		return found.get(0);
	}

	static List<String> texts(Scene scene) {
		List<String> found = new ArrayList<String>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof Text) found.add(((Text) scene.getChild(i)).getText());
		}
		return found;
	}

	/** Opens the level-select screen once, as the app does before any level, so the progress table exists. */
	static void seedProgress() {
		Robolectric.buildActivity(AncientBulletWarLevelSelectActivity.class).setup().pause().stop().destroy();
	}

	static ActivityController<AncientBulletWarActivity> level(int levelId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AncientBulletWarActivity.class).putExtra("LEVELID", levelId);
		return Robolectric.buildActivity(AncientBulletWarActivity.class, intent).setup();
	}

	/**
	 * Runs frames one at a time until the activity finishes, then pauses it as Android would, after
	 * the frames that the change of screens takes.
	 */
	static void untilFinishing(ActivityController<? extends Activity> controller, int maxFrames) {
		for (int i = 0; i < maxFrames && !controller.get().isFinishing(); i++) frames(1);
		if (!controller.get().isFinishing()) throw new AssertionError("still running after " + maxFrames + " frames");
		frames(10);
		controller.pause();
	}

	/** The next activity the given one started, or null. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
