/*
 * Places a fixed silver box: the id picks the texture through the name-to-index map, the sprite is
 * attached to the scene, and a static Box2D box body in the wall collision category is created
 * from it. A physics connector ties the sprite to the body, and the getters expose both to other
 * code.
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

public class SilverBox {

	private Sprite silverBoxSprite;
	private FixtureDef silverBoxFixtureDef;
	private Body silverBoxBody;
	private Integer index;
	
	public Sprite getSilverBoxSprite() {
		return silverBoxSprite;
	}

	public Body getSilverBoxBody() {		
		return silverBoxBody;
	}

	public SilverBox(float pX, float pY,final AncientBulletWarActivity gameObject,String id) {

		// A name missing from nameToIndexHashMap leaves index null, and the unboxing on the next
		// line throws.
		index = gameObject.nameToIndexHashMap.get(id);		
		silverBoxSprite = new Sprite(pX, pY,gameObject.mBrickTextureRegionArrayList.get(index) );
		gameObject.getScene().attachChild(silverBoxSprite);
		// Box2D gives static bodies no mass, so the 0.2 density does not change its motion; the
		// wall category and mask make it collide like the level walls.
		silverBoxFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0.0f, 0.0f, false, Constant.CATEGORYBIT_WALL, Constant.MASKBIT_WALL,(short) 0);
		silverBoxBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), silverBoxSprite, BodyDef.BodyType.StaticBody, silverBoxFixtureDef);
		// Storing the body as user data lets code that holds only the sprite reach its body.
		silverBoxSprite.setUserData(silverBoxBody);
		gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(silverBoxSprite, silverBoxBody, true, true));
				
	}
}
