/*
 * Builds a golden box whose texture comes from looking up the id in the activity's name-to-index
 * map, attaches it to the scene, and gives it a dynamic Box2D box body in the golden-box collision
 * category, tied to the sprite by a physics connector. Each frame the sprite's update handler
 * checks the static isDead flag. When the flag is set, the handler tears apart the zombie at
 * positionZombie and clears the flag. The two statics are shared by every GoldenBox, so
 * positionZombie must hold a valid index before isDead is set.
 */
package com.brabelix.ancientbulletwar.sprites;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.ancientbulletwar.AncientBulletWarActivity;
import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public class GoldenBox {

	private Sprite goldenBoxSprite;
	private FixtureDef goldenBoxFixtureDef;
	private Body goldenBoxBody;
	private Integer index;
	/**
	 * Since every box registers a handler, the first handler to see this true does the teardown
	 * and resets it, so one set gives one teardown.
	 */
	public static boolean isDead =false;
	/**
	 * Read as an index into zombieArrayList only when isDead is seen true; an out-of-range value
	 * makes get throw inside the update.
	 */
	public static int positionZombie;

	public Sprite getGoldenBoxSprite() {

		return goldenBoxSprite;
	}

	public Body getGoldenBoxBody() {

		return goldenBoxBody;
	}

	public GoldenBox(float pX, float pY, final AncientBulletWarActivity gameObject, String id) {

		// A name missing from nameToIndexHashMap gives null, and unboxing it on the next line
		// throws NullPointerException.
		index = gameObject.nameToIndexHashMap.get(id);
		goldenBoxSprite = new Sprite(pX, pY,gameObject.mBrickTextureRegionArrayList.get(index));
		gameObject.getScene().attachChild(goldenBoxSprite);
		// Density, elasticity and friction are all zero and the fixture is not a sensor; the
		// golden-box category and mask bits decide which fixtures it collides with.
		goldenBoxFixtureDef = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.0f, false, Constant.CATEGORYBIT_GOLDENBOX, Constant.MASKBIT_GOLDENBOX,(short) 0);
		goldenBoxBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), goldenBoxSprite, BodyDef.BodyType.DynamicBody, goldenBoxFixtureDef);
		goldenBoxSprite.setUserData(goldenBoxBody);
		// Both flags true makes the sprite follow the body's position and rotation each step.
		gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(goldenBoxSprite, goldenBoxBody, true, true));

		goldenBoxSprite.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {										
				if(isDead){
					
					// Each joint is destroyed in the world before the zombie's reference is
					// nulled, so the zombie keeps no handle to a joint the world has freed.
					gameObject.getPhysicsWorld().destroyJoint(gameObject.zombieArrayList.get(positionZombie).getHeadWeldJoint());
					gameObject.zombieArrayList.get(positionZombie).setHeadWeldJoint(null);
					
					gameObject.getPhysicsWorld().destroyJoint(gameObject.zombieArrayList.get(positionZombie).getLeftHandWeldJoint());
					gameObject.zombieArrayList.get(positionZombie).setLeftHandWeldJoint(null);
					
					gameObject.getPhysicsWorld().destroyJoint(gameObject.zombieArrayList.get(positionZombie).getRightHandWeldJoint());
					gameObject.zombieArrayList.get(positionZombie).setRightHandWeldJoint(null);
									
					gameObject.getPhysicsWorld().destroyJoint(gameObject.zombieArrayList.get(positionZombie).getLeftLegWeldJoint());
					gameObject.zombieArrayList.get(positionZombie).setLeftLegWeldJoint(null);
					
					gameObject.getPhysicsWorld().destroyJoint(gameObject.zombieArrayList.get(positionZombie).getRightLegWeldJoint());
					gameObject.zombieArrayList.get(positionZombie).setRightLegWeldJoint(null);
					
					gameObject.zombieArrayList.get(positionZombie).setDead(true);

					// Resetting here stops later frames, and the other boxes' handlers, from
					// repeating the teardown.
					isDead = false;
				}					
			}
		});
	}
}
