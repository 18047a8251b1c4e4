package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, with Robolectric as its host (no device): launches the launcher activity,
 * lets its engine run a moment and prints what its scene shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		BaseGameActivity activity = launch().get();
		frames(30);
		Scene scene = scene(activity);
		System.out.println("Started " + activity.getClass().getSimpleName() + ", engine running: " + activity.getEngine().isRunning());
		System.out.println("background " + scene.getBackground().getSprite().getTextureRegion().getAssetPath());
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity entity = scene.getChild(i);
			String image = entity instanceof Sprite ? ((Sprite) entity).getTextureRegion().getAssetPath() : entity.getClass().getSimpleName();
			boolean touchable = entity instanceof Sprite && scene.isTouchArea((Sprite) entity);
			System.out.printf("%-24s at (%.0f, %.0f) %s%s%n", image, entity.getX(), entity.getY(), entity.isVisible() ? "visible" : "hidden",
					touchable ? ", touchable" : "");
		}
	}
}
