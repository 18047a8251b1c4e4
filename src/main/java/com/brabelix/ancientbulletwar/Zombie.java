/*
 * Builds a six-part ragdoll zombie at a given position. The chest, head, two hands and two legs
 * each get a sprite, a dynamic Box2D box body and a physics connector that moves the sprite with
 * its body. The parts are attached to the scene and then welded to the chest, so they move as one
 * body while the joints exist. Each body is stored as its sprite's user data, and the body getters
 * read it back from there. Joint getters and setters and a dead flag let other code track and
 * change the ragdoll's state.
 */
package com.brabelix.ancientbulletwar;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJoint;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;

public class Zombie {
	

	private Sprite chest;
	private Sprite head; 
	private Sprite leftLeg;
	private Sprite rightLeg;
	private Sprite leftHand;
	private Sprite rightHand;
	
	private Body chestBody;
	private Body headBody;
	private Body leftLegBody;
	private Body rightLegBody;
	private Body leftHandBody;
	private Body rightHandBody;
	/**
	 * Starts false and changes only through setDead.
	 */
	private boolean dead = false;

	private FixtureDef chestFixtureDef;
	private FixtureDef headFixtureDef;
	private FixtureDef rightLegFixtureDef;
	private FixtureDef leftLegFixtureDef;
	private FixtureDef rightHandFixtureDef;
	private FixtureDef leftHandFixtureDef;
	/**
	 * One definition is reused for all five joints; each initialize call overwrites its bodies
	 * before createJoint builds a joint from it.
	 */
	private WeldJointDef weldJointDef;
	
	
	private WeldJoint headWeldJoint;
	private WeldJoint leftLegWeldJoint;
	private WeldJoint rightLegWeldJoint;
	private WeldJoint leftHandWeldJoint;
	private WeldJoint rightHandWeldJoint;

	/**
	 * pX and pY place the chest sprite, and the other parts sit at fixed pixel offsets from it:
	 * with pX 300 and pY 200, the head starts at 289,148 and the legs at 304,220 and 316,220.
	 */
	public Zombie(AncientBulletWarActivity gameObject,float pX,float pY)
	{
	 chest= new Sprite(pX, pY, gameObject.getBodyTextureRegion().deepCopy());
	 // Density 0.2, elasticity 0 and friction 1, in the ragdoll collision category and mask; the
	 // head differs only in its friction of 10.
	 chestFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0f, 1f, false, Constant.CATEGORYBIT_RAGDOLL, Constant.MASKBIT_RAGDOLL, (short) 0);
	 chestBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), chest, BodyDef.BodyType.DynamicBody, chestFixtureDef);
	 // The body is stored as user data, which getChestBody and the other body getters cast back to
	 // Body.
	 chest.setUserData(chestBody);
	 // The two true flags make the connector update both the position and the rotation of the
	 // sprite from its body.
	 gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(chest, chestBody, true, true));

	 head = new Sprite(pX-11, pY-52, gameObject.getHeadTextureRegion().deepCopy());
	 headFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0f, 10.0f, false, Constant.CATEGORYBIT_RAGDOLL, Constant.MASKBIT_RAGDOLL, (short) 0);
	 headBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), head, BodyDef.BodyType.DynamicBody, headFixtureDef);
	 head.setUserData(headBody);
	 gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(head, headBody, true, true));

	 leftHand = new Sprite(pX-6, pY+6, gameObject.getLeftHandTextureRegion().deepCopy());
	 leftHandFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0f, 1f, false, Constant.CATEGORYBIT_RAGDOLL, Constant.MASKBIT_RAGDOLL, (short) 0);
	 leftHandBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), leftHand, BodyDef.BodyType.DynamicBody, leftHandFixtureDef);
	 leftHand.setUserData(leftHandBody);
	 gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(leftHand, leftHandBody, true, true));

	 rightHand = new Sprite(pX+28, pY+6, gameObject.getRightHandTextureRegion().deepCopy());
	 rightHandFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0f, 1f, false, Constant.CATEGORYBIT_RAGDOLL, Constant.MASKBIT_RAGDOLL, (short) 0);
	 rightHandBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), rightHand, BodyDef.BodyType.DynamicBody, rightHandFixtureDef);
	 rightHand.setUserData(rightHandBody);
	 gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(rightHand, rightHandBody, true, true));

	 leftLeg = new Sprite(pX+4, pY+20, gameObject.getLeftLegTextureRegion().deepCopy());
	 leftLegFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0f, 1f, false, Constant.CATEGORYBIT_RAGDOLL, Constant.MASKBIT_RAGDOLL, (short) 0);
	 leftLegBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), leftLeg, BodyDef.BodyType.DynamicBody, leftLegFixtureDef);
	 leftLeg.setUserData(leftLegBody);
	 gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(leftLeg, leftLegBody, true, true));

	 rightLeg = new Sprite(pX+16, pY+20, gameObject.getRightLegTextureRegion().deepCopy());
	 rightLegFixtureDef = PhysicsFactory.createFixtureDef(0.2f, 0f, 1f, false, Constant.CATEGORYBIT_RAGDOLL, Constant.MASKBIT_RAGDOLL, (short) 0);
	 rightLegBody = PhysicsFactory.createBoxBody(gameObject.getPhysicsWorld(), rightLeg, BodyDef.BodyType.DynamicBody, rightLegFixtureDef);
	 rightLeg.setUserData(rightLegBody);
	 gameObject.getPhysicsWorld().registerPhysicsConnector(new PhysicsConnector(rightLeg, rightLegBody, true, true));

	 // Attachment order sets draw order: the legs go first and the hands last, so the hands draw
	 // over the chest and head.
	 gameObject.getScene().attachChild(leftLeg);
	 gameObject.getScene().attachChild(rightLeg);
	 gameObject.getScene().attachChild(chest);
	 gameObject.getScene().attachChild(head);
	 gameObject.getScene().attachChild(leftHand);
	 gameObject.getScene().attachChild(rightHand);
    weldJointDef = new WeldJointDef();
    // Welded parts do not collide with the chest, so overlapping sprites don't push each other
    // apart.
    weldJointDef.collideConnected = false;

   //head to chest
    weldJointDef.initialize(headBody, chestBody, headBody.getWorldCenter());
    // initialize sets the two bodies and the reference angle. The world point it takes only seeds
    // the local anchors, which these two lines replace with fixed body-local offsets in physics
    // units.
    weldJointDef.localAnchorA.set(0 , 0.5f);
    weldJointDef.localAnchorB.set(0, -0.8f);
    // The cast is needed because createJoint returns the base Joint type.
    headWeldJoint = (WeldJoint)gameObject.getPhysicsWorld().createJoint(weldJointDef);
    
    //leftLeg to chest
    weldJointDef.initialize(leftLegBody, chestBody, leftLegBody.getWorldCenter());
    weldJointDef.localAnchorA.set(0.0f , -0.3f);
    // Leg anchors mirror each other on the chest, at -0.25 for the left leg and 0.25 for the
    // right, both at 0.3 on the chest's y axis.
    weldJointDef.localAnchorB.set(-0.25f, 0.3f);
    leftLegWeldJoint = (WeldJoint)gameObject.getPhysicsWorld().createJoint(weldJointDef);
   
    //rightLeg to chest
    weldJointDef.initialize(rightLegBody, chestBody, rightLegBody.getWorldCenter());
    weldJointDef.localAnchorA.set(0.0f , -0.3f);
    weldJointDef.localAnchorB.set(0.25f, 0.3f);
    rightLegWeldJoint = (WeldJoint)gameObject.getPhysicsWorld().createJoint(weldJointDef);
   
     //leftHand to chest
    weldJointDef.initialize(leftHandBody, chestBody, chestBody.getWorldCenter());
    // This joint is initialized at the chest's center rather than the hand's, which changes
    // nothing here because both local anchors are set explicitly.
    weldJointDef.localAnchorA.set(0 , -0.4f);
    weldJointDef.localAnchorB.set(-0.4f, -0.4f);
    leftHandWeldJoint = (WeldJoint)gameObject.getPhysicsWorld().createJoint(weldJointDef);
    
    //rightHand to chest
    weldJointDef.initialize(rightHandBody, chestBody, rightHandBody.getWorldCenter());
    weldJointDef.localAnchorA.set(0 , -0.4f);
    // The hands mirror around the chest at x -0.4 and 0.4, with the same y of -0.4 on both bodies.
    weldJointDef.localAnchorB.set(0.4f, -0.4f);
    rightHandWeldJoint = (WeldJoint)gameObject.getPhysicsWorld().createJoint(weldJointDef);
}

		
	/**
	 * Joint setters only replace the stored reference; they neither create nor destroy a joint in
	 * the physics world.
	 */
	public  void setLeftHandWeldJoint(WeldJoint leftHandWeldJoint) {
		this.leftHandWeldJoint = leftHandWeldJoint;
	}


	public  void setRightHandWeldJoint(WeldJoint rightHandWeldJoint) {
		this.rightHandWeldJoint = rightHandWeldJoint;
	}


	public  void setRightLegWeldJoint(WeldJoint rightLegWeldJoint) {
		this.rightLegWeldJoint = rightLegWeldJoint;
	}


	public  void setLeftLegWeldJoint(WeldJoint leftLegWeldJoint) {
		this.leftLegWeldJoint = leftLegWeldJoint;
	}


	public  boolean isDead() {
		return dead;
	}


	public  void setDead(boolean dead) {
		this.dead = dead;
	}


	/**
	 * Joint getters return whatever was last stored, which is the constructor's joint unless a
	 * setter replaced it.
	 */
	public  WeldJoint getLeftHandWeldJoint() {
		return leftHandWeldJoint;
	}


	public  WeldJoint getRightHandWeldJoint() {
		return rightHandWeldJoint;
	}


	public  WeldJoint getLeftLegWeldJoint() {
		return leftLegWeldJoint;
	}


	public  WeldJoint getRightLegWeldJoint() {
		return rightLegWeldJoint;
	}


	public void setHeadWeldJoint(WeldJoint headWeldJoint) {
		this.headWeldJoint = headWeldJoint;
	}


	public WeldJoint getHeadWeldJoint() {
		return headWeldJoint;
	}


	/**
	 * Reads the body from the sprite's user data set in the constructor rather than from the
	 * chestBody field; both refer to the same body unless the user data is reset elsewhere.
	 */
	public Body getChestBody() {
		return (Body)chest.getUserData();
	}


	public Body getLeftHandBody() {
		return (Body)leftHand.getUserData();
	}


	public Body getRightHandBody() {
		return (Body) rightHand.getUserData();
	}


	public Body getLeftLegBody() {
		return (Body) leftLeg.getUserData();
	}


	public Body getRightLegBody() {
		return (Body) rightLeg.getUserData();
	}


	public Body getHeadBody() {
		return (Body) head.getUserData();
	}

}
