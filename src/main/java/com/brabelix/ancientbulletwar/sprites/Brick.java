/*
 * Builds one static wall block in the physics world from a brick type name and a position. The
 * name picks a texture through the activity's name-to-index map, and the vertical variants turn
 * the sprite 90 degrees. A box body with the wall collision bits is then built from the sprite's
 * bounds, attached to the scene and tied to the sprite, so the block is drawn where its body sits.
 */
package com.brabelix.ancientbulletwar.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.ancientbulletwar.AncientBulletWarActivity;
import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public class Brick {
	private Sprite brickSprite;

	private Body brickBody;

	private FixtureDef brickFixtureDef;

	private boolean flagRotate = false;

	private Integer index;

	/**
	 * Constructor use to initialize the Physics body, sprite and attach it to
	 * the world as per their series.
	 * 
	 * @param gameObject
	 * @param id
	 * @param pX
	 * @param pY
	 */
	public Brick(final AncientBulletWarActivity gameObject, String id,
			float pX, float pY) {
		// id must be one of the quoted names in this chain, with its single quotes, since only
		// these branches create the sprite; the same quoted string is the key into
		// nameToIndexHashMap.
		if (id.equals("'stage40'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'stage60'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'stage120'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'stage200'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'cementstage40'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'cementstage60'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'cementstage80'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'cementstage150'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));

		} else if (id.equals("'stageverticle60'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));
			// Vertical variants reuse an upright-drawn texture and are stood on end by the
			// rotation below.
			flagRotate = true;

		} else if (id.equals("'cementstageverticle60'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));
			flagRotate = true;

		} else if (id.equals("'cementstageverticle40'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));
			flagRotate = true;

		} else if (id.equals("'cementstageverticle70'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));
			flagRotate = true;

		} else if (id.equals("'cementstageverticle120'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));
			flagRotate = true;

		} else if (id.equals("'cementstageverticle80'")) {
			index = gameObject.nameToIndexHashMap.get(id);
			brickSprite = new Sprite(pX, pY,
					gameObject.mBrickTextureRegionArrayList.get(index));
			flagRotate = true;

		}
		// The rotation is set before createBoxBody, which reads the sprite's rotation for the
		// body's angle. The connector below copies the body angle back to the sprite, so a body
		// built at 0 would turn the sprite back.
		if (flagRotate == true) {
			brickSprite.setRotation(90);
			flagRotate = false;
		}
		// Density 0.2 with no elasticity or friction. MASKBIT_WALL is 15 (1+2+4+8), so the block
		// collides with every category.
		brickFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0.0f, 0.0f,
				false, Constant.CATEGORYBIT_WALL, Constant.MASKBIT_WALL,
				(short) 0);
		// The body is static, so the block never moves; the box takes its size and centre from the
		// sprite.
		brickBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(),
				brickSprite, BodyDef.BodyType.StaticBody, brickFixtureDef);
		gameObject.getScene().attachChild(brickSprite);
		// Stores the body on the sprite so code holding only the sprite can reach its physics
		// body.
		brickSprite.setUserData(brickBody);
		// With both flags on, the sprite follows the body's position and angle on each physics
		// step.
		gameObject.getPhysicsWorld().registerPhysicsConnector(
				new PhysicsConnector(brickSprite, brickBody, true, true));
	}

}
