/*
 * Makes a sliding block that moves back and forth along one axis. A stored position, sliderX or
 * sliderY, advances by speed each frame. The kinematic wall-category body is placed at the
 * sprite's centre for that position, and the connector moves the sprite to follow it. speed and
 * movement are public and start at zero, so the block stays still until they are set.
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

public class Slider {

	private Sprite sliderSprite;
	private FixtureDef sliderFixtureDef;
	private Body sliderBody;
	/**
	 * Distance covered from the start position along the axis; it swings between about 0 and
	 * movement.
	 */
	private float limit = 0;
	private float sliderX;
	private float sliderY;
	/**
	 * True while heading back toward the start, when the position is decreasing.
	 */
	private boolean flagLimit = false;
	private boolean flagVerticle = false;
	public float speed = 0.0f;
	public float movement = 0.0f;
	private Integer index;

	public Slider(float pX, float pY, final AncientBulletWarActivity gameObject, String id) {

		index = gameObject.nameToIndexHashMap.get(id);

		// The compared id includes the single quotes; both branches build the same deep-copied
		// sprite, and only this id turns on vertical motion.
		if(id.equals("'verticlestone60'")) {
			sliderSprite = new Sprite(pX, pY, gameObject.mBrickTextureRegionArrayList.get(index).deepCopy());
			flagVerticle = true;
		} else {
			sliderSprite = new Sprite(pX, pY, gameObject.mBrickTextureRegionArrayList.get(index).deepCopy());
		}

		sliderFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0.0f, 0.0f, false, Constant.CATEGORYBIT_WALL, Constant.MASKBIT_WALL, (short) 0);
		sliderBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), sliderSprite, BodyDef.BodyType.KinematicBody, sliderFixtureDef);
		sliderBody.setBullet(true);
		sliderSprite.setUserData(sliderBody);
		gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(sliderSprite, sliderBody, true, true));
		gameObject.getScene().attachChild(sliderSprite);

		// Taken once after creation; from here on the handler moves these copies rather than the
		// sprite itself.
		sliderX = sliderSprite.getX();
		sliderY = sliderSprite.getY();
		sliderSprite.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			// The body is placed from the current position before the step, so it trails the
			// stored position by one frame; with sliderX 100 and a scaled width of 64, x becomes
			// (100 + 32) / 32 = 4.125.
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// the sprite's centre, in physics-world units
				sliderBody.setTransform((sliderX + sliderSprite.getWidthScaled()/2)/32,(sliderY + sliderSprite.getHeightScaled()/2)/32,0);
				if(flagVerticle) {
					if(flagLimit){
						sliderY = sliderY - speed;	
						limit = limit - speed;
					} else {
						sliderY = sliderY + speed;
						limit = limit + speed;
					}

					// With speed 2 and movement 10, limit runs 2, 4, ..., 10, 12; only 12 exceeds
					// 10, so it turns back and can overshoot by one step, falling to -2 before
					// turning again.
					if(limit>movement) {
						flagLimit = true;
					}

					if(limit<0){ 
						flagLimit = false;
					}					
				} else {
					// The horizontal branch uses the same stepping and bounce rules on sliderX.
					if(flagLimit){					
						sliderX = sliderX - speed;
						limit = limit - speed;
					} else {	
						sliderX = sliderX + speed;
						limit = limit + speed;
					}

					if(limit>movement) {
						flagLimit = true;
					}

					if(limit<0) {
						flagLimit = false;
					}
				}
			}
		});
	}
}
