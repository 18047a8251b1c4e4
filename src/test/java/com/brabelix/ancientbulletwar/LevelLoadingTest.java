/*
 * Reads every level asset with a plain DOM parser and checks that the running level built the same
 * objects. It compares zombie, golden and silver box counts, silver box positions, the set of
 * non-zombie types, and one texture region per non-zombie object. setUp seeds the progress table
 * before any level opens. Two more cases follow a level 6 slider over frames and check that an id
 * above 20 falls back to level 20.
 */
package com.brabelix.ancientbulletwar;

import static com.brabelix.ancientbulletwar.Play.*;
import static org.junit.Assert.*;

import com.brabelix.ancientbulletwar.sprites.SilverBox;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class LevelLoadingTest {
	@Before
	public void setUp() {
		freshProcess();
		seedProgress();
	}

	/** Each object of a level file as {type, x, y}, read with a DOM parser apart from the game's own. */
	private static List<String[]> objectsOf(int levelId) throws Exception {
		List<String[]> objects = new ArrayList<String[]>();
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("level/level" + levelId + ".xml")) {
			NodeList shapes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("completeShape");
			for (int i = 0; i < shapes.getLength(); i++) {
				Element shape = (Element) shapes.item(i);
				// The type is the last comma-separated token of physicsandID and keeps its quotes,
				// so types compare as 'zombie', 'goldenbox' and so on.
				String[] tokens = text(shape, "physicsandID").split(",");
				objects.add(new String[] { tokens[tokens.length - 1].trim(), text(shape, "xprop"), text(shape, "yprop") });
			}
		}
		return objects;
	}

	private static String text(Element shape, String name) {
		// Reads only the first matching tag; a shape without it fails the case with a
		// NullPointerException, since item(0) is then null.
		return shape.getElementsByTagName(name).item(0).getTextContent().trim();
	}

	@Test
	public void eachLevelBuildsTheObjectsOfItsFile() throws Exception {
		for (int levelId = 1; levelId <= 20; levelId++) {
			List<String[]> objects = objectsOf(levelId);
			ActivityController<AncientBulletWarActivity> controller = level(levelId);
			AncientBulletWarActivity level = controller.get();
			int zombies = 0, golden = 0;
			List<String[]> silver = new ArrayList<String[]>();
			HashSet<String> textures = new HashSet<String>();
			for (String[] object : objects) {
				// Zombies are counted apart and left out of the type set, which must equal the
				// keys of the level's name-to-index map.
				if (object[0].equals("'zombie'")) zombies++;
				else textures.add(object[0]);
				if (object[0].equals("'goldenbox'")) golden++;
				if (object[0].equals("'silverbox'")) silver.add(object);
			}
			String at = "level " + levelId;
			assertTrue(at, zombies > 0);
			assertEquals(at, zombies, level.zombieArrayList.size());
			assertEquals(at, golden, level.goldenBoxArrayList.size());
			assertEquals(at, silver.size(), level.silverBoxArrayList.size());
			for (int i = 0; i < silver.size(); i++) {
				SilverBox box = level.silverBoxArrayList.get(i);
				// Silver boxes are matched in file order, each to its XML x and y within 0.01 px.
				assertEquals(at, Float.parseFloat(silver.get(i)[1]), box.getSilverBoxSprite().getX(), 0.01);
				assertEquals(at, Float.parseFloat(silver.get(i)[2]), box.getSilverBoxSprite().getY(), 0.01);
			}
			assertEquals(at, textures, level.nameToIndexHashMap.keySet());
			// One texture region per non-zombie object, not per distinct type: two 'silverbox'
			// shapes add two regions but one key.
			assertEquals(at, objects.size() - zombies, level.mBrickTextureRegionArrayList.size());
			controller.pause().stop().destroy();
		}
	}

	@Test
	public void aSliderRunsAlongItsTrackFromWhereItIsPlaced() {
		AncientBulletWarActivity level = level(6).get();
		Sprite slider = sprite(scene(level), "stone/horizontalstone60-hd.png");
		frames(1);
		assertEquals(300, slider.getX(), 0.01);
		assertEquals(150, slider.getY(), 0.01);
		// One frame leaves the slider at (300, 150); sixty more move x to 360, one pixel a frame,
		// while y stays.
		frames(60);
		assertEquals("speed 1, a pixel a frame", 360, slider.getX(), 0.01);
		assertEquals(150, slider.getY(), 0.01);
	}

	@Test
	public void levelIdAboveTwentyPlaysLevelTwenty() throws Exception {
		// Level 21 reports id 20 and builds as many bricks as level 20's file has non-zombie
		// objects.
		AncientBulletWarActivity level = level(21).get();
		assertEquals(20, level.levelId);
		assertEquals(objectsOf(20).size() - level.zombieArrayList.size(), level.mBrickTextureRegionArrayList.size());
	}
}
