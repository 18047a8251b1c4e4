/*
 * Plays real levels by touch and frames and checks aiming, firing, scoring, the win and loss
 * hand-off to the level-complete screen, and what each writes to the progress table. Sounds are
 * read from the sound manager's record of played asset paths. Body positions are turned from
 * metres into pixels to aim at them, and progress is read back through the app's database class.
 * Most cases wait seventy frames, past the second in which aim touches are ignored. The star case
 * skips play and ends the level by setting counters and calling callNextLevel directly.
 */
package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.brabelix.ancientbulletwar.constant.Constant;
import com.brabelix.ancientbulletwar.sprites.Bullet;

import java.util.Collections;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private static final String FIRE = "sound/bullet-fire.ogg", ZOMBIE = "sound/zombie-died.ogg", WALL = "sound/bullet-sound.ogg";

	@Before
	public void setUp() {
		freshProcess();
		seedProgress();
	}

	private static List<String> played(AncientBulletWarActivity level) {
		return level.getEngine().getSoundManager().getPlayed();
	}

	/**
	 * 32 pixels to a metre; cpy() comes first because scl() changes its vector in place and would
	 * move the body's own position.
	 */
	private static Vector2 pixels(Vector2 metres) {
		return metres.cpy().scl(32);
	}

	/** The row of a level in the progress table, read through the app's database class: {locked, stars, score}. */
	private static String[] progress(int levelId) {
		AncientBulletWarDatabase database = new AncientBulletWarDatabase(RuntimeEnvironment.getApplication());
		database.open();
		Cursor row = database.getRecord(levelId);
		// getRecord's cursor is read without a move, so it comes back on the level's row; all
		// three values are read as strings.
		String[] values = { row.getString(1), row.getString(2), row.getString(3) };
		row.close();
		database.close();
		return values;
	}

	@Test
	public void aimingWaitsOneSecondThenMovesTheMarkerAndTurnsTheStick() {
		AncientBulletWarActivity level = level(1).get();
		Scene scene = scene(level);
		frames(10);
		touch(level, MotionEvent.ACTION_DOWN, 600, 300);
		// At ten frames the touch is ignored and no marker appears.
		assertTrue(sprites(scene, "shot/shot.png").isEmpty());

		frames(60);
		touch(level, MotionEvent.ACTION_DOWN, 600, 300);
		Sprite marker = sprite(scene, "shot/shot.png");
		// The marker sits 64 px left of the touch, at its height; the stick turns to -18.58 for
		// (600, 300) and to 4.70 for (600, 500).
		assertEquals(600 - 64, marker.getX(), 0.01);
		assertEquals(300, marker.getY(), 0.01);
		assertEquals(-18.58, level.stickSprite.getRotation(), 0.01);
		touch(level, MotionEvent.ACTION_MOVE, 600, 500);
		assertEquals(500, marker.getY(), 0.01);
		assertEquals(4.70, level.stickSprite.getRotation(), 0.01);
		touch(level, MotionEvent.ACTION_MOVE, 100, 500);
		// A touch at x 100 puts the marker where a touch at x 230 would.
		assertEquals(230 - 64, marker.getX(), 0.01);
	}

	@Test
	public void firingShootsUpToFiveBulletsSpendingAmmoWithTheFireSoundWhenSoundIsOn() {
		AncientBulletWarActivity level = level(1).get();
		Scene scene = scene(level);
		frames(70);
		assertEquals(5, sprites(scene, "bullet/displaybullet.png").size());
		fireLevel(level);
		assertEquals(1, level.bulletArrayList.size());
		assertEquals(1, sprites(scene, "bullet/bullet.png").size());
		assertEquals(4, sprites(scene, "bullet/displaybullet.png").size());
		assertEquals(List.of(FIRE), played(level));
		frames(5);
		Vector2 velocity = level.bulletArrayList.get(0).getBulletBody().getLinearVelocity();
		// The body moves at 20 along the line of fire with gravity scale 0, so it flies straight.
		assertEquals(20, velocity.x, 0.3);
		assertEquals(0, velocity.y, 0.01);
		assertEquals(0, level.bulletArrayList.get(0).getBulletBody().getGravityScale(), 0);
		level.bulletArrayList.get(0).getBulletBody().setLinearVelocity(25, 0);
		frames(10);
		float knocked = level.bulletArrayList.get(0).getBulletBody().getLinearVelocity().len();
		assertTrue("a bullet knocked to 25 slows back towards 20: " + knocked, knocked > 20 && knocked < 25);

		Constant.flagSound = false;
		// Five more attempts after the first, but only four fire: the gun holds five bullets. With
		// sound off, none of the four plays the fire sound.
		for (int shot = 2; shot <= 6; shot++) {
			fireLevel(level);
			frames(5);
		}
		assertEquals(5, level.bulletArrayList.size());
		assertEquals(0, sprites(scene, "bullet/displaybullet.png").size());
		assertEquals(1, Collections.frequency(played(level), FIRE));
	}

	@Test
	public void shootingTheZombieOfLevelOneWinsStoresProgressAndUnlocksLevelTwo() {
		ActivityController<AncientBulletWarActivity> controller = level(1);
		AncientBulletWarActivity level = controller.get();
		frames(70);
		Zombie zombie = level.zombieArrayList.get(0);
		Vector2 chest = pixels(zombie.getChestBody().getPosition());
		fireAt(level, chest.x, chest.y);
		for (int i = 0; i < 120 && !zombie.isDead(); i++) frames(1);
		assertTrue(zombie.isDead());
		frames(1);
		// The newest text is the points shown for the kill, 1000 or 2000; the first text is the
		// running score.
		String points = texts(scene(level)).get(texts(scene(level)).size() - 1);
		assertTrue(points, points.equals("1000") || points.equals("2000"));
		assertEquals("Score : " + points, texts(scene(level)).get(0));
		assertTrue(played(level).contains(ZOMBIE));
		assertNull(zombie.getHeadWeldJoint());
		assertNull(zombie.getRightLegWeldJoint());
		// The head and right-leg welds are gone, and the chest's first fixture now collides only
		// with category 1 << 1, mask 2.
		assertEquals(1 << 1, zombie.getChestBody().getFixtureList().get(0).getFilterData().maskBits);

		untilFinishing(controller, 200);
		assertFalse(texts(scene(level)).contains(points));
		Intent complete = started(level);
		assertEquals(AncientBulletWarLevelCompeleteActivity.class.getName(), complete.getComponent().getClassName());
		assertEquals("win", complete.getStringExtra("DETAIL"));
		assertEquals(1, complete.getIntExtra("LEVELID", 0));
		assertEquals("the ended level spends its bullets", 1, level.removeBulletCounter);
		// Each of the four unspent bullets adds 2000, so a kill of 1000 gives 9000.
		int score = Integer.parseInt(points) + 4 * 2000;
		assertEquals(score, complete.getIntExtra("CURRENTSCORE", -1));
		assertEquals(3, complete.getIntExtra("CURRENTSTAR", -1));
		assertEquals(0, complete.getIntExtra("STOREDSCORE", -1));
		assertEquals(0, complete.getIntExtra("STOREDSTAR", -1));
		// The first win stores level 1 unlocked with 3 stars and this score, and unlocks level 2;
		// no second intent may follow.
		assertArrayEquals(new String[] { "false", "3", "" + score }, progress(1));
		assertEquals("false", progress(2)[0]);
		assertNull(started(level));
	}

	@Test
	public void fiveSpentBulletsLoseAndStoreNothing() {
		ActivityController<AncientBulletWarActivity> controller = level(1);
		AncientBulletWarActivity level = controller.get();
		frames(70);
		for (int shot = 0; shot < 5; shot++) {
			fireLevel(level);
			frames(10);
		}
		// Up to forty seconds of frames for five bullets to be spent; the loss sends no score
		// extras and leaves both rows as seeded.
		untilFinishing(controller, 60 * 40);
		assertEquals(5, level.removeBulletCounter);
		assertEquals(0, level.deadCounter);
		assertTrue(played(level).contains(WALL));
		for (Bullet bullet : level.bulletArrayList) assertNull(bullet.getParent());
		Intent complete = started(level);
		assertEquals("loss", complete.getStringExtra("DETAIL"));
		assertEquals(1, complete.getIntExtra("LEVELID", 0));
		assertFalse(complete.hasExtra("CURRENTSCORE"));
		assertArrayEquals(new String[] { "false", "0", "0" }, progress(1));
		assertEquals("true", progress(2)[0]);
		assertNull(started(level));
	}

	@Test
	public void aSilverBoxCountsTwiceAgainstABulletsTenContacts() {
		AncientBulletWarActivity level = level(4).get();
		frames(70);
		fireLevel(level);
		for (int i = 0; i < 60 * 20 && level.removeBulletCounter == 0; i++) frames(1);
		assertEquals(1, level.removeBulletCounter);
		// Silver hits count 2 and wall hits 1 towards the bullet's limit, so hearing exactly three
		// wall sounds ties down both weights and the limit.
		assertEquals("silver 2 and wall 1 in turn: 3 walls spend 10", 3, Collections.frequency(played(level), WALL));
	}

	@Test
	public void aGoldenBoxKnockedOntoAZombieKillsItAndScores() {
		ActivityController<AncientBulletWarActivity> controller = level(7);
		AncientBulletWarActivity level = controller.get();
		frames(70);
		Vector2 box = pixels(level.goldenBoxArrayList.get(0).getGoldenBoxBody().getPosition());
		// Aims 10 px above the box centre; the next check confirms that the box took the bullet.
		fireAt(level, box.x, box.y - 10);
		Zombie zombie = level.zombieArrayList.get(0);
		for (int i = 0; i < 300 && !zombie.isDead(); i++) frames(1);
		assertTrue(zombie.isDead());
		assertFalse("the box took the bullet", level.bulletArrayList.get(0).isLive);
		frames(1);
		String score = texts(scene(level)).get(0);
		assertTrue(score, score.equals("Score : 1000") || score.equals("Score : 2000"));
		assertNull(zombie.getLeftHandWeldJoint());

		untilFinishing(controller, 200);
		assertEquals("win", started(level).getStringExtra("DETAIL"));
		assertNull("one level-complete screen", started(level));
	}

	@Test
	public void starsFollowTheBulletsSpent() {
		// Stars by bullets removed, for 0 to 5: 3, 3, 3, 2, 1, 0. The score is 2000 per unspent
		// bullet with no kill points, so 3 removed gives 2 stars and 4000.
		int[] stars = { 3, 3, 3, 2, 1, 0 };
		for (int removed = 0; removed <= 5; removed++) {
			ActivityController<AncientBulletWarActivity> controller = level(1);
			AncientBulletWarActivity level = controller.get();
			level.removeBulletCounter = removed;
			// Counting every zombie dead makes callNextLevel end the level as a win without
			// running any frame.
			level.deadCounter = level.zombieArrayList.size();
			level.callNextLevel();
			Intent complete = started(level);
			assertEquals("bullets removed: " + removed, stars[removed], complete.getIntExtra("CURRENTSTAR", -1));
			assertEquals((5 - removed) * 2000, complete.getIntExtra("CURRENTSCORE", -1));
			controller.pause().stop().destroy();
		}
	}
}
