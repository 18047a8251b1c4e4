/*
 * Fires a projectile as a gravity-free dynamic Box2D circle aimed at the touch point and held near
 * a speed of 20, with a particle trail. The constructor runs fireBullet, which builds the body,
 * its speed-controlling connector and the particle system, then registers a RunnableHandler for
 * deferred teardown. Each frame, onManagedUpdate faces the sprite along its velocity and serves
 * any zombie break-apart requested through the static isDead and positionZombie. It also removes
 * the bullet once countBulletCollision runs out and moves the trail emitter along the path since
 * the previous frame.
 */
package com.brabelix.ancientbulletwar.sprites;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.brabelix.ancientbulletwar.AncientBulletWarActivity;
import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Bullet sprite with its physics body and particle trail.
 * 
 */
public class Bullet extends Sprite {

	private Vector2 velocity;

	private Body bulletBody;

	/**
	 * Guards removal so removeBullet runs once; it stays false afterwards, which also stops the
	 * trail updates.
	 */
	public boolean isLive = true;

	/**
	 * Public counter starting at 10; once it is at or below zero, the next frame removes the
	 * bullet.
	 */
	public int countBulletCollision = 10;

	/**
	 * Static, so every bullet shares it: a pending request to break apart the zombie at
	 * positionZombie, served by whichever bullet updates next and then cleared.
	 */
	public static boolean isDead = false;

	public static int positionZombie = -1;

	private Vector2 currentVelocity;

	private AncientBulletWarActivity gameObject;

	private float touchX, touchY;

	private float power;

	private float pValueX, pValueY;

	private float rotationAngle;

	private float speed = 20f;

	private float xComp, yComp;

	private float velocityChange;

	private TextureRegion mParticleTextureRegion;

	private PointParticleEmitter pointParticleEmtitter;

	private ParticleSystem particleSystem;

	private RunnableHandler dRunnableHandler;

	private float currentX = 0;

	private float currentY = 0;

	private float previousX = 0;

	private float previousY = 0;

	float preX;

	float preY;

	/**
	 * Constructor use to initialize the Physics body, sprite and attach it to
	 * the world.
	 * 
	 * @param pX
	 * @param pY
	 * @param pTextureRegion
	 * @param gameObject
	 * @param pSceneTouchEvent
	 * @param mParticleTextureRegion
	 */
	public Bullet(float pX, float pY, TextureRegion pTextureRegion,
			AncientBulletWarActivity gameObject, TouchEvent pSceneTouchEvent,
			TextureRegion mParticleTextureRegion) {
		super(pX, pY, pTextureRegion);
		this.gameObject = gameObject;
		this.mParticleTextureRegion = mParticleTextureRegion;
		fireBullet(pSceneTouchEvent);
		// The handler is registered on the scene so that runnables posted by removeBullet run
		// during a later scene update.
		dRunnableHandler = new RunnableHandler();
		gameObject.getEngine().getScene().registerUpdateHandler(dRunnableHandler);
	}

	/**
	 * use to return the bullet body
	 * 
	 * @return
	 */
	public Body getBulletBody() {
		return bulletBody;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		pValueX = bulletBody.getLinearVelocity().x;
		pValueY = bulletBody.getLinearVelocity().y;
		// atan2(y, x) gives the heading of the velocity, so the sprite faces its direction of
		// travel after bounces too.
		rotationAngle = (float) Math.atan2(pValueY, pValueX);
		this.setRotation((float) Math.toDegrees(rotationAngle));
		// positionZombie must index an existing zombie whose five weld joints are still set. Each
		// joint is destroyed and its reference nulled, the zombie is marked dead, and the flag is
		// cleared so no other bullet repeats the work.
		if (isDead) {/* zombieDead */
			gameObject.getPhysicsWorld().destroyJoint(
					gameObject.zombieArrayList.get(positionZombie)
							.getHeadWeldJoint());
			gameObject.zombieArrayList.get(positionZombie).setHeadWeldJoint(
					null);

			gameObject.getPhysicsWorld().destroyJoint(
					gameObject.zombieArrayList.get(positionZombie)
							.getLeftHandWeldJoint());
			gameObject.zombieArrayList.get(positionZombie)
					.setLeftHandWeldJoint(null);

			gameObject.getPhysicsWorld().destroyJoint(
					gameObject.zombieArrayList.get(positionZombie)
							.getRightHandWeldJoint());
			gameObject.zombieArrayList.get(positionZombie)
					.setRightHandWeldJoint(null);

			gameObject.getPhysicsWorld().destroyJoint(
					gameObject.zombieArrayList.get(positionZombie)
							.getLeftLegWeldJoint());
			gameObject.zombieArrayList.get(positionZombie)
					.setLeftLegWeldJoint(null);

			gameObject.getPhysicsWorld().destroyJoint(
					gameObject.zombieArrayList.get(positionZombie)
							.getRightLegWeldJoint());
			gameObject.zombieArrayList.get(positionZombie)
					.setRightLegWeldJoint(null);
			gameObject.zombieArrayList.get(positionZombie).setDead(true);
			isDead = false;
		}

		/* Remove Bullet */
		if (countBulletCollision <= 0 && isLive == true) {
			isLive = false;
			removeBullet();
		}
		if (isLive) {
			previousX = currentX;
			previousY = currentY;

			currentX = this.getX() - (this.getWidthScaled() / 2);
			currentY = this.getY() - (this.getHeightScaled() / 2);

			// Skips the first frame, whose previous point is still 0,0, and any frame where either
			// coordinate is exactly 0.
			if ((previousX != 0 && previousY != 0)) {
				drawLine();
			}
		}
	}

	private void removeBullet() {
		// Deferred through the handler, so the body is destroyed during a scene update rather than
		// inside Box2D's world step or contact callbacks, where destroying a body is not allowed.
		dRunnableHandler.postRunnable(new Runnable() {
			@Override
			public void run() {
				PhysicsConnector physicsConnector = gameObject
						.getPhysicsWorld().getPhysicsConnectorManager()
						.findPhysicsConnectorByShape(Bullet.this);

				// The connector is unregistered before the body is destroyed, so it never reads
				// the freed body.
				gameObject.getPhysicsWorld().unregisterPhysicsConnector(
						physicsConnector);
				gameObject.getPhysicsWorld().destroyBody(bulletBody);
				// Spawning stops. Live particles still fade and expire after 0.3 s; then the
				// particle system and this handler leave the scene.
				particleSystem.setParticlesSpawnEnabled(false);
				gameObject.getEngine().getScene().detachChild(Bullet.this);
				gameObject.removeBulletCounter++;
				// The 0.3 s delay equals the ExpireModifier lifetime in generateParticles. The
				// handler is unregistered last, from inside its own runnable, which ends the
				// teardown.
				particleSystem.registerUpdateHandler(new TimerHandler(0.3f, new ITimerCallback() {
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						dRunnableHandler.postRunnable(new Runnable() {
							@Override
							public void run() {
								gameObject.getEngine().getScene().detachChild(particleSystem);
								gameObject.getEngine().getScene().unregisterUpdateHandler(dRunnableHandler);
							}
						});
					}
				}));
			}
		});
	}

	/**
	 * This method draws a line of particles from the previous position to the
	 * current one. It finds out the slope from those points and apply y=mx+b
	 * for solving for missing x,y values
	 */
	public void drawLine() {

		int x1 = (int) previousX;
		int y1 = (int) previousY;
		// Worked case: moving from (100, 50) to (104, 58) gives m = 2, and the rightward loop
		// visits x = 100 to 103 with y = 50, 52, 54, 56.
		float m = (currentY - previousY) / (currentX - previousX);
		// Slope
		int step = 1;
		// Increment x or y by
		float x;
		float y;
		// Equal rounded x values mean a nearly vertical move, which is walked along y instead, so
		// m, possibly infinite here, is not used.
		if (Math.round(previousX) == Math.round(currentX)) {
			if (previousY < currentY) {
				for (y = y1; y < currentY; y += step) {
					pointParticleEmtitter.setCenter(previousX, y);

				}
			} else {
				for (y = y1; y > currentY; y -= step) {
					pointParticleEmtitter.setCenter(previousX, y);

				}
			}

		} else {
			if (previousX < currentX) {
				// Going right
				for (x = x1; x < currentX; x += step) {
					y = m * (x - previousX) + previousY;
					pointParticleEmtitter.setCenter(x, y);

				}
			} else if (previousX > currentX) {
				// Going left
				for (x = x1; x > currentX; x -= step) {
					y = m * (x - currentX) + currentY;
					pointParticleEmtitter.setCenter(x, y);
				}
			}
		}

	}

	/**
	 * This method are use to fire the bullet and create the bullet body
	 * 
	 * @param pSceneTouchEvent
	 */
	public void fireBullet(TouchEvent pSceneTouchEvent) {
		touchX = pSceneTouchEvent.getX();
		touchY = pSceneTouchEvent.getY();
		// Touches left of x = 180 are aimed as if they were at x = 180.
		if (touchX < 180) {
			touchX = 180;
		}
		power = 20;
		// Aim vector from the sprite's corner (mX, mY) to the touch, shifted by half the shot size
		// and a 5-pixel offset.
		pValueX = touchX - mX
				- (Math.round(gameObject.getShotWidth() / 2.0f) + 5);
		pValueY = touchY - mY
				+ (Math.round(gameObject.getShotHeight() / 2.0f) - 5);
		// The arguments are (x, y), so sin gives the x part and cos the y part of a unit vector
		// along (pValueX, pValueY). For (30, 40), xComp = 0.6 and yComp = 0.8, giving a launch
		// velocity of (12, 16), length 20 whatever the touch distance.
		rotationAngle = (float) Math.atan2(pValueX, pValueY);
		xComp = (float) Math.sin(rotationAngle);
		yComp = (float) Math.cos(rotationAngle);
		velocity = Vector2Pool.obtain(xComp * power, yComp * power);
		// Density 1, full elasticity and no friction, so bounces keep their speed; the bullet
		// mask, 11, leaves out other bullets.
		FixtureDef bulletFixtureDef = PhysicsFactory.createFixtureDef(1f, 1f,
				0.0f, false, Constant.CATEGORYBIT_BULLET,
				Constant.MASKBIT_BULLET, (short) 0);
		bulletBody = PhysicsFactory.createCircleBody(
				gameObject.getPhysicsWorld(), this, BodyDef.BodyType.DynamicBody,
				bulletFixtureDef);
		bulletBody.setGravityScale(0);

		final MassData bulletMassData = bulletBody.getMassData();
		bulletMassData.mass = 15f;
		bulletBody.setMassData(bulletMassData);

		this.setUserData(this.bulletBody);
		// Enables Box2D's continuous collision for this body, so a fast bullet is not stepped
		// through thin walls.
		bulletBody.setBullet(true);

		gameObject.getPhysicsWorld().registerPhysicsConnector(
				new PhysicsConnector(this, bulletBody, true, true) {
					@Override
					public void onUpdate(float pSecondsElapsed) {
						super.onUpdate(pSecondsElapsed);
						currentVelocity = bulletBody.getLinearVelocity();
						// Speed is held inside 20 to 20.25. Outside that band, a force along the
						// current velocity, scaled by the signed gap to 20, speeds a slow bullet up
						// and slows a fast one down.
						if (currentVelocity.len() < speed
								|| currentVelocity.len() > speed + 0.25f) {
							// Worked case: at length 18 the change is 2 and the force is twice the
							// velocity, along the motion; at 21 the change is -1, which gives a
							// force against the motion.
							velocityChange = speed
									- currentVelocity.len();
							currentVelocity.set(currentVelocity.x
									* velocityChange, currentVelocity.y
									* velocityChange);
							bulletBody.applyForce(currentVelocity,
									bulletBody.getWorldCenter(), true);
						}

					}
				});
		bulletBody.setLinearVelocity(velocity);

		generateParticles(mX, mY);
		Vector2Pool.recycle(velocity);
		// Hides one ammo icon: with countDisplayBullet at 2, arrayBullet[2] is detached and the
		// counter drops to 1; at -1 nothing is removed.
		if (gameObject.countDisplayBullet >= 0) {
			gameObject.getScene().detachChild(
					gameObject.arrayBullet[gameObject.countDisplayBullet--]);
		}

	}

	/**
	 * This method assign linear velocity to bullets
	 */
	public void applyLinearVelocity() {
		bulletBody.setLinearVelocity(velocity);
	}

	/**
	 * Generates the particles for starting drop of the line/beam
	 * 
	 * @param pX
	 * @param pY
	 */
	public void generateParticles(float pX, float pY) {

		// A rate fixed at 50 per second and a 0.3 s lifetime keep about 15 particles alive, well
		// under the cap of 100.
		float rate_min = 50;
		float rate_max = 50;
		int particle_max = 100;

		pointParticleEmtitter = new PointParticleEmitter(pX, pY);
		particleSystem = new ParticleSystem(pointParticleEmtitter, rate_max,
				rate_min, particle_max, mParticleTextureRegion.deepCopy());

		particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);

		// This initializes particle color
		particleSystem.addParticleInitializer(new ColorInitializer(0.54901963f,
				0.34509805f, 0.12941177f));
		// Alpha falls from 1 to 0 over the first 0.3 s, the same span as the ExpireModifier, so
		// each particle fades out just as it is removed.
		particleSystem.addParticleModifier(new AlphaModifier(1.0f, 0.0f, 0f,
				0.3f));
		particleSystem.addParticleModifier(new ExpireModifier(0.3f));
		// This draws the particles
		gameObject.getScene().attachChild(particleSystem);

	}
}
