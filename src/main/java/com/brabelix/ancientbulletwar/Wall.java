/*
 * Encloses the play area in four static Box2D walls. Each wall is a zero-thickness black
 * rectangle, attached to the scene and given a box body built from one shared fixture definition,
 * and getters expose the four bodies.
 */
package com.brabelix.ancientbulletwar;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

public class Wall 
{
	
	private Body groundBody;
	private Body roofBody;
	private Body rightBody;
	private Body leftBody;
	
	public Body getRoofBody() {
		return roofBody;
	}

	public Body getLeftBody() {
		return leftBody;
	}

	public Body getRightBody() {
		return rightBody;
	}

	public Body getGroundBody() {
		return groundBody;
	}

	/**
	 * Density 0.5, elasticity 0 and friction 10 in PhysicsFactory's argument order, not a sensor,
	 * with the wall category and mask bits deciding what the walls collide with.
	 */
	final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0.5f, 0f, 10.0f, false, Constant.CATEGORYBIT_WALL, Constant.MASKBIT_WALL,(short) 0);
	/**
	 * The ground lies along the bottom edge at y = CAMERA_HEIGHT and the roof at y = 45, both
	 * spanning the full camera width; the side walls stand at x = 35 and x = 989 and span the full
	 * height.
	 */
	final Shape ground = new Rectangle(0,Constant.CAMERA_HEIGHT,Constant.CAMERA_WIDTH,0);
	final Shape roof = new Rectangle(0,45,Constant.CAMERA_WIDTH,0);
	final Shape left = new Rectangle(35,0,0,Constant.CAMERA_HEIGHT);
	final Shape right = new Rectangle(989,0,0,Constant.CAMERA_HEIGHT);
	/**
	 * Creates one static body per rectangle in the given world, then attaches all four rectangles
	 * to the scene.
	 */
	Wall(PhysicsWorld mPhysicsWorld,Scene mScene)
	{
		ground.setColor(0,0,0);
		roof.setColor(0,0,0);
		left.setColor(0,0,0);
		right.setColor(0,0,0);
		
		groundBody = PhysicsFactory.createBoxBody(mPhysicsWorld, ground,BodyDef.BodyType.StaticBody, wallFixtureDef);
		roofBody = PhysicsFactory.createBoxBody(mPhysicsWorld, roof,BodyDef.BodyType.StaticBody, wallFixtureDef);
		leftBody = PhysicsFactory.createBoxBody(mPhysicsWorld, left,BodyDef.BodyType.StaticBody, wallFixtureDef);
		rightBody = PhysicsFactory.createBoxBody(mPhysicsWorld, right,BodyDef.BodyType.StaticBody, wallFixtureDef);
		mScene.attachChild(ground);
		mScene.attachChild(roof);
		mScene.attachChild(left);
		mScene.attachChild(right);
	
	}
}
