/*
 * Places a fixed wooden roller: the id picks the texture through the name-to-index map, the sprite
 * joins the scene, and a static Box2D box body in the wall collision category is built from the
 * sprite's bounds. A physics connector ties sprite and body together; there are no getters, so
 * other code reaches the body through the sprite's user data.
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

public class WoodRoler {
	
	private Sprite woodRolerSprite;
	private FixtureDef woodRolerFixtureDef;
	
	private Body woodRolerBody;
	private Integer index;
	
	public WoodRoler(float pX, float pY,final AncientBulletWarActivity gameObject,String id) {

		// A name missing from nameToIndexHashMap leaves index null, and the unboxing on the next
		// line throws.
		index = gameObject.nameToIndexHashMap.get(id);		
		woodRolerSprite = new Sprite(pX, pY,gameObject.mBrickTextureRegionArrayList.get(index) );
		gameObject.getScene().attachChild(woodRolerSprite);
		// The fixture values match SilverBox, so the roller collides like a wall; the density has
		// no effect on a static body.
		woodRolerFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0.0f, 0.0f, false, Constant.CATEGORYBIT_WALL, Constant.MASKBIT_WALL,(short) 0);
		woodRolerBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), woodRolerSprite, BodyDef.BodyType.StaticBody, woodRolerFixtureDef);
		// Attaching the body to the sprite lets collision or removal code find the body from the
		// sprite alone.
		woodRolerSprite.setUserData(woodRolerBody);
		gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(woodRolerSprite, woodRolerBody, true, true));		
		
	}
}
