/*
 * Runs one playable level of the game on AndEngine with a Box2D physics world. Resources load
 * first, then onLoadScene builds the background, score text, five bullet icons, back button and
 * walls, and asks LevelController to fill the level from the LEVELID extra. Dragging aims the
 * stick sprite and releasing creates a Bullet, up to five in all. The physics contact listener
 * scores zombie hits, switches the hit zombie's collision filters and picks a sound. A per-frame
 * handler watches for the end of the level and then opens the level-complete screen, saving stars
 * and score on a win.
 */
package com.brabelix.ancientbulletwar;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;
import com.brabelix.ancientbulletwar.constant.Constant;
import com.brabelix.ancientbulletwar.sprites.Bullet;
import com.brabelix.ancientbulletwar.sprites.GoldenBox;
import com.brabelix.ancientbulletwar.sprites.SilverBox;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.MathUtils;
import org.xml.sax.SAXException;

/**
 * AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that order, so regions created
 * in onLoadResources, such as the background region whose size centres the background, already
 * exist when the scene is built. The class listens for whole-scene touches to aim and fire, and
 * for area touches to handle the back button.
 */
public class AncientBulletWarActivity extends BaseGameActivity implements Scene.IOnSceneTouchListener, Scene.IOnAreaTouchListener {
	private Camera mCamera;

	private Scene mScene;
	private SpriteBackground background;

	private LevelController levelController;

	private BitmapTextureAtlas mBulletTextureAtlas;
	private TextureRegion mBulletTextureRegion;

	private BitmapTextureAtlas mLegTextureAtlas;
	private TextureRegion mLeftLegTextureRegion;
	private TextureRegion mRightLegTextureRegion;

	private BitmapTextureAtlas mHandTextureAtlas;
	private TextureRegion mLeftHandTextureRegion;
	private TextureRegion mRightHandTextureRegion;

	private BitmapTextureAtlas mChestTextureAtlas;
	private TextureRegion mBodyTextureRegion;

	private BitmapTextureAtlas mHeadTextureAtlas;
	private TextureRegion mHeadTextureRegion;

	private BitmapTextureAtlas mParticleTextureAtlas;
	private TextureRegion mParticleTextureRegion;

	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mDisplayBulletTextureRegion;

	private BitmapTextureAtlas mStickTextureAtlas;
	private TextureRegion mStickTextureRegion;

	private BitmapTextureAtlas mGunManTextureAtlas;
	private TextureRegion mGunManBodyTextureRegion;

	private BitmapTextureAtlas mShotTextureAtlas;
	private TextureRegion mShotTextureRegion;

	private BitmapTextureAtlas mFontTextureAtlas;
	private BitmapTextureAtlas mBlackFontTextureAtlas;

	private Font mFont;
	private Font mBlackFont;

	private BitmapTextureAtlas mBackButtonTextureAtlas;
	private TextureRegion mBackBttonTextureRegion;
	private Sprite backButtonSprite;

	private int centerX;
	private int centerY;

	private PhysicsWorld mPhysicsWorld;

	/**
	 * Bullets fired so far, in firing order. Contact handling finds a bullet by comparing a Box2D
	 * body with each bullet's user data.
	 */
	public ArrayList<Bullet> bulletArrayList;
	/**
	 * Filled by loadBrickTexture, which maps each quoted key to its index in
	 * mBrickTextureRegionArrayList.
	 */
	public HashMap<String, Integer> nameToIndexHashMap;

	/**
	 * Number of bullets created; onSceneTouchEvent stops creating bullets once it reaches 5. After
	 * each add it equals bulletArrayList.size(), so it also serves as the index of the bullet just
	 * added.
	 */
	public int bulletCounter = 0;
	/**
	 * Read by the end-of-level check, by callNextLevel to mark a loss, and by storeLevelDetail to
	 * rate the level; a value of 5 or more means the shots are used up.
	 */
	public int removeBulletCounter = 0;
	/**
	 * Raised by one in each setFilterDataForZombie call. The level counts as won when it equals
	 * zombieArrayList.size().
	 */
	public int deadCounter = 0;
	public int countDisplayBullet = 4;
	/**
	 * Number of golden boxes found asleep in the current frame. It is rebuilt from zero every
	 * frame.
	 */
	public int countSleepBox = 0;
	/**
	 * Level number taken from the starting intent, capped at Constant.TOTAL_LEVEL. It is passed on
	 * to retry, to the complete screen and to the database.
	 */
	public int levelId = 0;

	/**
	 * Set on touch down and cleared on release, so move and up events only act while a press that
	 * started on the scene is in progress.
	 */
	private boolean flagTouchDown = false;
	/**
	 * Set by the pause dialog's Resume button and cleared by the first frame after it, which
	 * reapplies each bullet's velocity once.
	 */
	private boolean flagResume = false;
	/**
	 * Once true, the end-of-level check stops registering further timers, so callNextLevel is
	 * scheduled once.
	 */
	private boolean flagLevelEnd = false;
	/**
	 * Holds "zombie", "object" or "". It is set while one contact is examined, and the sound it
	 * selects is played and cleared at the end of that same callback when sound is on.
	 */
	private String flagZombieCollideSound = "";

	/**
	 * Five bullet icons drawn along the top of the screen.
	 */
	public Sprite[] arrayBullet;

	public Sprite stickSprite;

	private ArrayList<BitmapTextureAtlas> mBrickTextureAtlasArrayList;
	public ArrayList<TextureRegion> mBrickTextureRegionArrayList;
	public ArrayList<GoldenBox> goldenBoxArrayList;
	public ArrayList<SilverBox> silverBoxArrayList;
	public ArrayList<Zombie> zombieArrayList;
	private ArrayList<Text> textArrayList;

	private Sprite shotSprite;
	private Text scoreText;
	private ChangeableText scoreChangeableText;

	private Wall wall;

	/**
	 * Aiming state rewritten by each touch event. pValueX and pValueY give the shot sprite's
	 * centre, with pValueY measured up from the bottom of the screen.
	 */
	private float touchX;
	private float touchY;
	private float shotWidth;
	private float shotHeight;
	private float pValueX;
	private float pValueY;
	private float directionX;
	private float directionY;
	private float rotationAngle;
	private float degree;
	/**
	 * Stays 0 until the first touch down creates the shot sprite.
	 */
	public float getShotWidth() {
		return shotWidth;
	}

	public float getShotHeight() {
		return shotHeight;
	}

	public TextureRegion getStickTextureRegion() {
		return mStickTextureRegion;
	}

	public Scene getScene() {
		return mScene;
	}

	/**
	 * Running score, written into the score text every frame and raised by the end-of-level bonus
	 * in storeLevelDetail.
	 */
	private int score = 0;
	/**
	 * Index in textArrayList of the next floating score text to detach.
	 */
	private int textCounter = 0;
	/**
	 * Index that the next brick texture gets in both brick lists.
	 */
	private int textureCounter = 0;
	private int storedScore;
	private int storedStar;
	private int goldenStar;

	private Sound mBulletSound;
	private Sound mZombieDiedSound;
	private Sound mBulletFireSound;

	private Dialog dialog;

	/**
	 * Message 0 builds the pause dialog. Touches run on the update thread (see onLoadEngine), so
	 * the back button posts this message instead of building the dialog itself, and the dialog is
	 * then built on the thread that created this handler.
	 */
	Handler dHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				loadPauaseMenuDialog();
		}
	};

	private ContentValues values;
	private AncientBulletWarDatabase qDatabase;
	private Intent intent;
	private Cursor cursor;

	public TextureRegion getGunManBodyTextureRegion() {
		return mGunManBodyTextureRegion;
	}

	public TextureRegion getLeftLegTextureRegion() {
		return mLeftLegTextureRegion;
	}

	public TextureRegion getRightLegTextureRegion() {
		return mRightLegTextureRegion;
	}

	public TextureRegion getLeftHandTextureRegion() {
		return mLeftHandTextureRegion;
	}

	public TextureRegion getRightHandTextureRegion() {
		return mRightHandTextureRegion;
	}

	public TextureRegion getHeadTextureRegion() {
		return mHeadTextureRegion;
	}

	public TextureRegion getBodyTextureRegion() {
		return mBodyTextureRegion;
	}

	@Override
	public Engine onLoadEngine() {
		// Fixed camera of Constant.CAMERA_WIDTH by CAMERA_HEIGHT starting at the origin. The ratio
		// policy letterboxes it to the screen.
		this.mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch callbacks run on the engine's update thread, the same thread that steps the
		// physics world and runs the scene's update handlers, so they can change bodies and
		// sprites without extra locking.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Each atlas has power-of-two sides large enough for the images placed in it.
		this.mBulletTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBulletTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBulletTextureAtlas, this, "bullet/bullet.png", 0, 0);

		this.mHandTextureAtlas = new BitmapTextureAtlas(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLeftHandTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHandTextureAtlas, this, "zombie/m-zombie4-arm-left-hd.png", 0, 0);
		// Both arms share one 64x128 atlas, with the right arm placed 64 pixels below the left;
		// the legs use the same layout.
		this.mRightHandTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHandTextureAtlas, this, "zombie/m-zombie4-arm-right-hd.png", 0, 64);

		this.mLegTextureAtlas = new BitmapTextureAtlas(64, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLeftLegTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLegTextureAtlas, this, "zombie/m-zombie4-leg-left-hd.png", 0, 0);
		this.mRightLegTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mLegTextureAtlas, this, "zombie/m-zombie4-leg-right-hd.png", 0, 64);

		this.mChestTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBodyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mChestTextureAtlas, this, "zombie/m-zombie4-body-hd.png", 0, 0);

		this.mHeadTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mHeadTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mHeadTextureAtlas, this, "zombie/m-zombie4-head-hd.png", 0, 0);

		this.mParticleTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas, this, "particle/particle_point.png", 0, 0);

		this.mShotTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mShotTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mShotTextureAtlas, this, "shot/shot.png", 0, 0);

		this.mStickTextureAtlas = new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mStickTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mStickTextureAtlas, this, "gunman/Hand_W.png", 0, 0);

		// DEFAULT options here, unlike the other atlases. The atlas is 1024x1024 so that it can
		// also hold the bullet-icon image.
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bg/gamebg.png", 0, 0);
		// The bullet-icon image sits at 700,800 inside the background's atlas, so it must fit into
		// the space the background image leaves free.
		this.mDisplayBulletTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bullet/displaybullet.png", 700, 800);

		this.mGunManTextureAtlas = new BitmapTextureAtlas(64, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mGunManBodyTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGunManTextureAtlas, this, "gunman/Body_W.png", 0, 0);

		this.mBackButtonTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackBttonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBackButtonTextureAtlas, this, "button/backbutton.png", 0, 0);

		this.mFontTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mFont = new Font(this.mFontTextureAtlas, Typeface.DEFAULT_BOLD, 28, true, Color.argb(255, 140, 88, 33));

		this.mBlackFontTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.mBlackFont = new Font(this.mBlackFontTextureAtlas, Typeface.DEFAULT_BOLD, 28, true, Color.BLACK);

		// Fonts and atlases are handed to the engine's managers here. Regions drawn before their
		// atlas is loaded have no texture to draw from.
		this.getEngine().getFontManager().loadFonts(this.mFont, this.mBlackFont);
		this.getEngine().getTextureManager()
				.loadTextures(
						this.mBulletTextureAtlas,
						this.mHandTextureAtlas,
						this.mChestTextureAtlas,
						this.mHeadTextureAtlas,
						this.mLegTextureAtlas,
						this.mParticleTextureAtlas,
						this.mStickTextureAtlas,
						this.mShotTextureAtlas,
						this.mBackgroundTextureAtlas,
						this.mGunManTextureAtlas,
						this.mFontTextureAtlas,
						this.mBackButtonTextureAtlas,
						this.mBlackFontTextureAtlas);
		// A failure is only printed. Sounds after the one that failed are left unassigned, and
		// loading goes on.
		try {
			this.mBulletFireSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sound/bullet-fire.ogg");
			this.mBulletSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sound/bullet-sound.ogg");
			this.mZombieDiedSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sound/zombie-died.ogg");

		}
		catch (final IllegalStateException e) {
			e.printStackTrace();
		}
		catch (final IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Scene onLoadScene() {
		// Centres the background. A background wider or taller than the camera gives a negative
		// offset, so it overhangs both sides by the same amount.
		this.centerX = (Constant.CAMERA_WIDTH - this.mBackgroundTextureRegion.getWidth()) / 2;
		this.centerY = (Constant.CAMERA_HEIGHT - this.mBackgroundTextureRegion.getHeight()) / 2;

		Sprite backgroundSprite = new Sprite(this.centerX, this.centerY, this.mBackgroundTextureRegion);
		this.background = new SpriteBackground(backgroundSprite);
		mScene = new Scene();
		mScene.setBackground(this.background);

		this.bulletArrayList = new ArrayList<Bullet>();

		this.zombieArrayList = new ArrayList<Zombie>();

		this.silverBoxArrayList = new ArrayList<SilverBox>();
		this.goldenBoxArrayList = new ArrayList<GoldenBox>();

		this.nameToIndexHashMap = new HashMap<String, Integer>();

		// The length of the starting string sets how many characters this ChangeableText can show
		// later, so "Score : 0000" leaves room for a four-digit score.
		this.scoreChangeableText = new ChangeableText(450, 10, this.mFont, "Score : 0000");
		this.mScene.attachChild(this.scoreChangeableText);
		// scene touches are accepted only after the first second
		mScene.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				mScene.setOnSceneTouchListener(AncientBulletWarActivity.this);
			}
		}));
		// Icons are placed 20 pixels apart at y 10: x is 900, 920, 940, 960 and 980. Each gets a
		// deep copy of the region so that it has its own region object.
		float displayBulletX = 900;
		this.arrayBullet = new Sprite[5];
		for (int i = 0; i < 5; i++) {
			this.arrayBullet[i] = new Sprite(displayBulletX, 10, this.mDisplayBulletTextureRegion.deepCopy());
			displayBulletX += 20;
			this.mScene.attachChild(this.arrayBullet[i]);
		}

		// Registered as a touch area so that presses on it reach onAreaTouched.
		this.backButtonSprite = new Sprite(10, 0, mBackBttonTextureRegion);
		this.mScene.attachChild(this.backButtonSprite);
		this.mScene.registerTouchArea(backButtonSprite);
		this.mScene.setOnAreaTouchListener(this);

		this.textArrayList = new ArrayList<Text>();

		this.mBrickTextureAtlasArrayList = new ArrayList<BitmapTextureAtlas>();
		this.mBrickTextureRegionArrayList = new ArrayList<TextureRegion>();

		// Gravity points down the screen at SensorManager.GRAVITY_EARTH. The second argument lets
		// resting bodies sleep, and the end-of-level check depends on that through isAwake on the
		// golden boxes.
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), true);
		// Forces applied during a step are cleared after it, so they do not carry over into the
		// next step.
		this.mPhysicsWorld.setAutoClearForces(true);
		// Builds the boundary bodies. The contact listener reads them back through getRoofBody,
		// getGroundBody, getLeftBody and getRightBody.
		this.wall = new Wall(this.mPhysicsWorld, this.mScene);
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Runs once after Resume: the engine was stopped while paused, and each bullet's
				// velocity is pushed back onto its body.
				if (flagResume) {
					for (int i = 0; i < bulletArrayList.size(); i++) {
						bulletArrayList.get(i).applyLinearVelocity();
					}
					flagResume = false;
				}
				scoreChangeableText.setText("Score : " + score);

				// With golden boxes in the level, running out of bullets only ends it once every
				// box has come to rest. For example, with two boxes and one still awake,
				// countSleepBox is 1, not 2, so only killing every zombie can end the level in
				// that frame.
				if (goldenBoxArrayList.size() > 0) {
					for (int i = 0; i < goldenBoxArrayList.size(); i++) {
						if (goldenBoxArrayList.get(i).getGoldenBoxBody().isAwake() == false)
							countSleepBox++;
					}
					// The level ends when all five bullets have been removed and every golden box
					// is asleep, or when every zombie is dead. The first frame this holds registers
					// a two-second timer that calls callNextLevel; flagLevelEnd keeps it to one.
					if ((removeBulletCounter >= 5 && countSleepBox == goldenBoxArrayList.size()) || (zombieArrayList.size() == deadCounter)) {
						// Each bullet's collision count is reset to 0 when the level is ending.
						for (int i = 0; i < bulletArrayList.size(); i++) {
							bulletArrayList.get(i).countBulletCollision = 0;
						}
						TimerHandler jTimerHandler = new TimerHandler(2, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								callNextLevel();
							}
						});
						// register on scene, once
						if (!flagLevelEnd) mScene.registerUpdateHandler(jTimerHandler);
						flagLevelEnd = true;
					}

					// Cleared here so the next frame counts the sleeping boxes from zero again.
					countSleepBox = 0;
				} else {
					// Without golden boxes, five removed bullets end the level at once, with no
					// wait for objects to settle.
					if ((removeBulletCounter >= 5) || (zombieArrayList.size() == deadCounter)) {
						for (int i = 0; i < bulletArrayList.size(); i++) {
							bulletArrayList.get(i).countBulletCollision = 0;
						}
						TimerHandler jTimerHandler = new TimerHandler(2, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								callNextLevel();
							}
						});
						// register on scene, once
						if (!flagLevelEnd) mScene.registerUpdateHandler(jTimerHandler);
						flagLevelEnd = true;
					}
				}
			}
		});
		try {
			// The LEVELID extra must be present, since getExtras() is read without a check. For
			// example, a value above Constant.TOTAL_LEVEL is lowered to TOTAL_LEVEL.
			this.levelId = this.getIntent().getExtras().getInt("LEVELID");
			if(this.levelId > Constant.TOTAL_LEVEL) this.levelId = Constant.TOTAL_LEVEL;
			// The controller gets this activity, so loading a level can use its public lists and
			// methods. Parser and IO failures are only printed, and the scene keeps whatever had
			// been built before the failure.
			this.levelController = new LevelController(this);
			this.levelController.loadLevel(this.levelId);
		}
		catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// The physics world is registered as an update handler, so it steps once per scene update.
		mScene.registerUpdateHandler(mPhysicsWorld);
		// All game logic runs in endContact, when two fixtures stop touching. Each test checks one
		// order only: the box, wall or zombie part as fixture A and the bullet or zombie part as
		// fixture B.
		this.mPhysicsWorld.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
				Body a = contact.getFixtureA().getBody();
				Body b = contact.getFixtureB().getBody();

				// Golden box contacts. When a bullet leaves a golden box, every golden box gets
				// density 1 and that bullet's collision count is reset to 0.
				if (goldenBoxArrayList.size() > 0) {
					for (int i = 0; i < bulletArrayList.size(); i++) {
						for (int j = 0; j < goldenBoxArrayList.size(); j++) {
							if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody())) {
								setDensityForGoldenBox(i);
								bulletArrayList.get(i).countBulletCollision = 0;
							}
						}
					}
					// A golden box leaving a living zombie's head scores 2000 and any other body
					// part scores 1000. Because setFilterDataForZombie marks the zombie dead,
					// later iterations and later contacts skip it, so each zombie is killed and
					// counted at most once.
					for (int i = 0; i < zombieArrayList.size(); i++) {
						for (int j = 0; j < goldenBoxArrayList.size(); j++) {
							if (zombieArrayList.get(i).isDead() == false) {
								if (a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody()) && b.equals(zombieArrayList.get(i).getHeadBody())) {
									setFilterDataForZombie(i);
									// The index is a zombie index, but setDensityForGoldenBox
									// does not read its argument and updates all golden boxes.
									setDensityForGoldenBox(i);
									// Static fields on GoldenBox record the index of the last
									// zombie killed by a box and the fact that a kill happened.
									GoldenBox.positionZombie = i;
									GoldenBox.isDead = true;
									score += 2000;
									// The score text appears at the zombie part's position, which
									// is body b in this section.
									dispalyScore(b.getPosition().x, b.getPosition().y, "2000");
									flagZombieCollideSound = "zombie";

								}
								if (a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody()) && b.equals(zombieArrayList.get(i).getChestBody())) {
									setFilterDataForZombie(i);
									setDensityForGoldenBox(i);
									GoldenBox.positionZombie = i;
									GoldenBox.isDead = true;
									score += 1000;
									dispalyScore(b.getPosition().x, b.getPosition().y, "1000");
									flagZombieCollideSound = "zombie";

								}
								if (a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody()) && b.equals(zombieArrayList.get(i).getLeftHandBody())) {
									setFilterDataForZombie(i);
									setDensityForGoldenBox(i);
									GoldenBox.positionZombie = i;
									GoldenBox.isDead = true;
									score += 1000;
									dispalyScore(b.getPosition().x, b.getPosition().y, "1000");
									flagZombieCollideSound = "zombie";

								}
								if (a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody()) && b.equals(zombieArrayList.get(i).getRightHandBody())) {
									setFilterDataForZombie(i);
									setDensityForGoldenBox(i);
									GoldenBox.positionZombie = i;
									GoldenBox.isDead = true;
									score += 1000;
									dispalyScore(b.getPosition().x, b.getPosition().y, "1000");
									flagZombieCollideSound = "zombie";

								}
								if (a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody()) && b.equals(zombieArrayList.get(i).getLeftLegBody())) {
									setFilterDataForZombie(i);
									setDensityForGoldenBox(i);
									GoldenBox.positionZombie = i;
									GoldenBox.isDead = true;
									score += 1000;
									dispalyScore(b.getPosition().x, b.getPosition().y, "1000");
									flagZombieCollideSound = "zombie";

								}
								if (a.equals(goldenBoxArrayList.get(j).getGoldenBoxBody()) && b.equals(zombieArrayList.get(i).getRightLegBody())) {
									setFilterDataForZombie(i);
									setDensityForGoldenBox(i);
									GoldenBox.positionZombie = i;
									GoldenBox.isDead = true;
									score += 1000;
									dispalyScore(b.getPosition().x, b.getPosition().y, "1000");
									flagZombieCollideSound = "zombie";

								}
							}
						}
					}
				}
				// Bullet contacts. Only bullets whose isLive is true are considered.
				if (bulletArrayList.size() > 0) {
					for (int i = 0; i < bulletArrayList.size(); i++) {
						if (bulletArrayList.get(i).isLive) {
							// A live bullet leaving the roof, ground or either side wall selects
							// the plain bullet sound.
							if (a.equals(wall.getRoofBody()) && b.equals(bulletArrayList.get(i).getUserData())) {
								flagZombieCollideSound = "object";
							}
							if (a.equals(wall.getGroundBody()) && b.equals(bulletArrayList.get(i).getUserData())) {
								flagZombieCollideSound = "object";
							}
							if (a.equals(wall.getLeftBody()) && b.equals(bulletArrayList.get(i).getUserData())) {
								flagZombieCollideSound = "object";
							}
							if (a.equals(wall.getRightBody()) && b.equals(bulletArrayList.get(i).getUserData())) {
								flagZombieCollideSound = "object";
							}
							// A silver box lowers the bullet's collision count here, and the
							// general rule below lowers it again. For example, a count of 3
							// becomes 1 after one silver-box contact.
							for (int j = 0; j < silverBoxArrayList.size(); j++) {
								if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(silverBoxArrayList.get(j).getSilverBoxBody())) {
									bulletArrayList.get(i).countBulletCollision--;
								}
							}
							// The same per-part scores as the golden-box section, but here the
							// zombie part is fixture A, so the score text is placed at a's
							// position. Bullet's static isDead and positionZombie record the kill.
							for (int j = 0; j < zombieArrayList.size(); j++) {

								if (zombieArrayList.get(j).isDead() == false) {
									if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(zombieArrayList.get(j).getChestBody())) {
										setFilterDataForZombie(j);
										flagZombieCollideSound = "zombie";
										Bullet.isDead = true;
										Bullet.positionZombie = j;
										score += 1000;
										dispalyScore(a.getPosition().x, a.getPosition().y, "1000");
									}
									if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(zombieArrayList.get(j).getHeadBody())) {
										flagZombieCollideSound = "zombie";
										Bullet.isDead = true;
										Bullet.positionZombie = j;
										setFilterDataForZombie(j);
										dispalyScore(a.getPosition().x, a.getPosition().y, "2000");
										score += 2000;
									}
									if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(zombieArrayList.get(j).getLeftHandBody())) {
										flagZombieCollideSound = "zombie";
										Bullet.isDead = true;
										Bullet.positionZombie = j;
										setFilterDataForZombie(j);
										dispalyScore(a.getPosition().x, a.getPosition().y, "1000");
										score += 1000;
									}
									if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(zombieArrayList.get(j).getRightHandBody())) {
										flagZombieCollideSound = "zombie";
										Bullet.isDead = true;
										Bullet.positionZombie = j;
										setFilterDataForZombie(j);
										dispalyScore(a.getPosition().x, a.getPosition().y, "1000");
										score += 1000;
									}
									if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(zombieArrayList.get(j).getLeftLegBody())) {
										flagZombieCollideSound = "zombie";
										Bullet.isDead = true;
										Bullet.positionZombie = j;
										setFilterDataForZombie(j);
										dispalyScore(a.getPosition().x, a.getPosition().y, "1000");
										score += 1000;
									}
									if (b.equals(bulletArrayList.get(i).getUserData()) && a.equals(zombieArrayList.get(j).getRightLegBody())) {
										flagZombieCollideSound = "zombie";
										Bullet.isDead = true;
										Bullet.positionZombie = j;
										setFilterDataForZombie(j);
										dispalyScore(a.getPosition().x, a.getPosition().y, "1000");
										score += 1000;
									}
								}
							}
							// Any ending contact with a live bullet as fixture B lowers that
							// bullet's count by one, whatever the other body was.
							if (b.equals(bulletArrayList.get(i).getUserData())) {
								bulletArrayList.get(i).countBulletCollision--;
							}
						}
					}
					// At most one sound plays per contact, and the flag is cleared after it plays.
					// With sound off the flag is not cleared. A golden-box kill made before any
					// bullet exists plays nothing, because this block needs at least one bullet.
					if(Constant.flagSound) {
						if (flagZombieCollideSound.equals("zombie")) {
							mZombieDiedSound.play();
							flagZombieCollideSound = "";
						} else if (flagZombieCollideSound.equals("object")) {
							mBulletSound.play();
							flagZombieCollideSound = "";
						}				
					}
				}
			}

			@Override
			public void beginContact(Contact contact) {
			}
		});

		return mScene;
	}

	/**
	 * Multiplies by 32 pixels per metre, AndEngine's default ratio. For example, a body at 10.5 m
	 * maps to 336 px. Only the scale is applied; y is not flipped.
	 */
	public float getWorldToScreenCoordinate(float r) {
		return (r * 32);
	}

	/**
	 * Shows a black score label at a body's position for one second. Every label lives for the
	 * same time, so labels are detached in creation order by textCounter, and the oldest label
	 * still shown is the one whose timer has just fired.
	 */
	public void dispalyScore(float x, float y, String score) {
		this.scoreText = new Text(this.getWorldToScreenCoordinate(x), this.getWorldToScreenCoordinate(y), this.mBlackFont, score);
		textArrayList.add(this.scoreText);
		this.mScene.attachChild(this.scoreText);
		this.scoreText.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				final RunnableHandler dRunnableHandler = new RunnableHandler();
				mScene.registerUpdateHandler(dRunnableHandler);

				// The detach is posted to a RunnableHandler on the scene, so the text is not
				// detached from inside its own timer callback. The handler then leaves the scene.
				dRunnableHandler.postRunnable(new Runnable() {
					@Override
					public void run() {
						mScene.detachChild(textArrayList.get(textCounter++));
						mScene.unregisterUpdateHandler(dRunnableHandler);
					}
				});
			}
		}));
	}

	/**
	 * If both checks hold, "win" replaces "loss" because putExtra overwrites the key. this.intent
	 * must be created before storeLevelDetail, which adds its star and score extras to it.
	 */
	public void callNextLevel() {
		this.intent = new Intent(AncientBulletWarActivity.this, AncientBulletWarLevelCompeleteActivity.class);
		if (removeBulletCounter >= 5) {
			this.intent.putExtra("DETAIL", "loss");
		}
		if (zombieArrayList.size() == deadCounter) {
			this.intent.putExtra("DETAIL", "win");
			storeLevelDetail();
		}
		this.intent.putExtra("LEVELID", levelId);
		AncientBulletWarActivity.this.startActivity(this.intent);
		AncientBulletWarActivity.this.finish();
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene touches are in screen pixels, with y growing downward.
		this.touchX = pSceneTouchEvent.getX();
		this.touchY = pSceneTouchEvent.getY();
		// Dragging keeps x at 230 or more, so a touch at x 100 is treated as 230. The shot
		// sprite's right edge follows the finger. The stick turns from the bottom of its box
		// toward the shot's centre, measured from its horizontal centre. Example: stick at 100,300
		// of size 100x20, shot 60x60, touch at 400,200. Then pValueX = 370, directionX = 370 - 150
		// = 220 and directionY = 230 - 320 = -90, so atan2 gives about -22 degrees and the stick
		// tilts up.
		if (pSceneTouchEvent.isActionMove() && flagTouchDown) {
			if (touchX < 230) touchX = 230;
			shotSprite.setPosition(touchX - shotSprite.getWidthScaled(), touchY);
			pValueX = touchX - shotSprite.getWidthScaled() / 2;
			pValueY = Constant.CAMERA_HEIGHT - touchY - shotSprite.getHeightScaled() / 2;

			directionX = pValueX - (stickSprite.getX() + stickSprite.getWidthScaled() / 2);
			directionY = Constant.CAMERA_HEIGHT - pValueY - ((stickSprite.getY() + stickSprite.getHeightScaled()));
			rotationAngle = (float) Math.atan2(directionY, directionX);
			degree = MathUtils.radToDeg(rotationAngle);
			stickSprite.setRotation(degree);
		}
		// On press, the same aim is computed but directionX is measured from the stick's left edge
		// instead of its centre.
		if (pSceneTouchEvent.isActionDown()) {
			if (touchX < 230) touchX = 230;
			// The shot sprite is created on the first press and then reused, made visible again by
			// restoring its alpha. Its size is stored for getShotWidth and getShotHeight.
			if (shotSprite == null) {
				shotSprite = new Sprite(0, 0, this.mShotTextureRegion.deepCopy());
				mScene.attachChild(shotSprite);
				shotWidth = shotSprite.getWidthScaled();
				shotHeight = shotSprite.getHeightScaled();
			} else {
				shotSprite.setAlpha(1f);
			}
			this.flagTouchDown = true;
			shotSprite.setPosition(touchX - shotSprite.getWidthScaled(), touchY);
			pValueX = touchX - shotSprite.getWidthScaled() / 2;
			pValueY = Constant.CAMERA_HEIGHT - touchY - shotSprite.getHeightScaled() / 2;

			directionX = pValueX - stickSprite.getX();
			directionY = Constant.CAMERA_HEIGHT - pValueY - (stickSprite.getY() + stickSprite.getHeightScaled());
			rotationAngle = (float) Math.atan2(directionY, directionX);
			degree = MathUtils.radToDeg(rotationAngle);
			stickSprite.setRotation(degree);

		}
		// On release, the shot is hidden and, while fewer than five bullets exist, a Bullet is
		// created just left of the stick and a quarter of the stick's height above its top, using
		// the release event. After the fifth bullet, releases only hide the shot.
		if (pSceneTouchEvent.isActionUp() && flagTouchDown) {
			shotSprite.setAlpha(0);
			shotSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			if (bulletCounter < 5) {

				bulletArrayList.add(new Bullet(stickSprite.getX() - 5, stickSprite.getY() - stickSprite.getHeightScaled() / 4, this.mBulletTextureRegion.deepCopy(), this,
						pSceneTouchEvent, this.mParticleTextureRegion.deepCopy()));
				// bulletCounter is read before it is incremented, so it indexes the bullet just
				// added.
				this.mScene.attachChild(bulletArrayList.get(bulletCounter++));
				if(Constant.flagSound) mBulletFireSound.play();
			}
			this.flagTouchDown = false;
		}
		// Always returns false, so the scene does not report the touch as handled.
		return false;
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Null until onLoadScene has created the world.
	 */
	public PhysicsWorld getPhysicsWorld() {
		return this.mPhysicsWorld;
	}

	/**
	 * Marks zombie i dead and counts it, then changes the first fixture of each of its six parts
	 * to the ragdoll category with the dead-ragdoll mask. Each part body must have at least one
	 * fixture. Calling this twice for one zombie counts it twice, which is why the callers first
	 * check isDead.
	 */
	public void setFilterDataForZombie(int i) {
		zombieArrayList.get(i).setDead(true);
		deadCounter++;
		Fixture f = zombieArrayList.get(i).getChestBody().getFixtureList().get(0);
		Filter filterData = f.getFilterData();
		filterData.categoryBits = Constant.CATEGORYBIT_RAGDOLL;
		filterData.maskBits = Constant.MASKBIT_DEAD_RAGDOLL;
		// The edited filter takes effect through setFilterData, which is called once for each
		// part.
		f.setFilterData(filterData);
		f = zombieArrayList.get(i).getHeadBody().getFixtureList().get(0);
		filterData = f.getFilterData();
		filterData.categoryBits = Constant.CATEGORYBIT_RAGDOLL;
		filterData.maskBits = Constant.MASKBIT_DEAD_RAGDOLL;
		f.setFilterData(filterData);

		f = zombieArrayList.get(i).getLeftHandBody().getFixtureList().get(0);
		filterData = f.getFilterData();
		filterData.categoryBits = Constant.CATEGORYBIT_RAGDOLL;
		filterData.maskBits = Constant.MASKBIT_DEAD_RAGDOLL;
		f.setFilterData(filterData);
		f = zombieArrayList.get(i).getRightHandBody().getFixtureList().get(0);
		filterData = f.getFilterData();
		filterData.categoryBits = Constant.CATEGORYBIT_RAGDOLL;
		filterData.maskBits = Constant.MASKBIT_DEAD_RAGDOLL;
		f.setFilterData(filterData);
		f = zombieArrayList.get(i).getLeftLegBody().getFixtureList().get(0);
		filterData = f.getFilterData();
		filterData.categoryBits = Constant.CATEGORYBIT_RAGDOLL;
		filterData.maskBits = Constant.MASKBIT_DEAD_RAGDOLL;
		f.setFilterData(filterData);
		f = zombieArrayList.get(i).getRightLegBody().getFixtureList().get(0);
		filterData = f.getFilterData();
		filterData.categoryBits = Constant.CATEGORYBIT_RAGDOLL;
		filterData.maskBits = Constant.MASKBIT_DEAD_RAGDOLL;
		f.setFilterData(filterData);
	}

	/**
	 * Sets density 1 on every fixture of every golden box. resetMassData then recomputes each
	 * body's mass from the new density; in Box2D a density change alone leaves the mass as it was.
	 * Repeated calls leave the same result.
	 */
	public void setDensityForGoldenBox(int i) {
		if (goldenBoxArrayList.size() > 0) {
			for (int k = 0; k < goldenBoxArrayList.size(); k++) {
				Array<Fixture> fixtureArrayList = goldenBoxArrayList.get(k).getGoldenBoxBody().getFixtureList();
				for (int l = 0; l < fixtureArrayList.size; l++) {
					fixtureArrayList.get(l).setDensity(1);
				}
				goldenBoxArrayList.get(k).getGoldenBoxBody().resetMassData();
			}
		}
	}

	/**
	 * The name must be one of the quoted keys below, single quotes included. nameToIndexHashMap
	 * maps each key to its position in mBrickTextureRegionArrayList. For example, the first call
	 * maps its key to 0. Loading the same key twice adds a second atlas and points the key at the
	 * newer index.
	 */
	public void loadBrickTexture(String name) {
		// Each key creates its own atlas, sized as a power of two that fits the image, for example
		// 512x32 for 'stage200'. Some keys load the same image: 'stageverticle60' uses the
		// 'stage60' image and 'cementstageverticle60' uses the 'cementstage60' image.
		if (name.equals("'stage40'")) {
			nameToIndexHashMap.put("'stage40'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"brick/properties-street-terrace-brick40-hd.png", 0, 0));
		} else if (name.equals("'stage60'")) {
			nameToIndexHashMap.put("'stage60'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"brick/properties-street-terrace-brick60-hd.png", 0, 0));
		} else if (name.equals("'stage120'")) {
			nameToIndexHashMap.put("'stage120'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"brick/properties-street-terrace-brick120-hd.png", 0, 0));
		} else if (name.equals("'stage200'")) {
			nameToIndexHashMap.put("'stage200'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(512, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"brick/properties-street-terrace-brick200-hd.png", 0, 0));
		} else if (name.equals("'cementstage40'")) {
			nameToIndexHashMap.put("'cementstage40'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement40-hd.png", 0, 0));
		} else if (name.equals("'cementstage60'")) {
			nameToIndexHashMap.put("'cementstage60'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement60-hd.png", 0, 0));
		} else if (name.equals("'cementstage80'")) {
			nameToIndexHashMap.put("'cementstage80'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement80-hd.png", 0, 0));
		} else if (name.equals("'cementstage150'")) {
			nameToIndexHashMap.put("'cementstage150'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(512, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement150-hd.png", 0, 0));
		} else if (name.equals("'cementstageverticle60'")) {
			nameToIndexHashMap.put("'cementstageverticle60'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement60-hd.png", 0, 0));
		} else if (name.equals("'cementstageverticle40'")) {
			nameToIndexHashMap.put("'cementstageverticle40'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement40-hd.png", 0, 0));
		} else if (name.equals("'cementstageverticle70'")) {
			nameToIndexHashMap.put("'cementstageverticle70'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement50-hd.png", 0, 0));
		} else if (name.equals("'cementstageverticle120'")) {
			nameToIndexHashMap.put("'cementstageverticle120'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement120-hd.png", 0, 0));
		} else if (name.equals("'cementstageverticle80'")) {
			nameToIndexHashMap.put("'cementstageverticle80'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(256, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"cementbrick/properties-prison-terrace-cement80-hd.png", 0, 0));
		} else if (name.equals("'silverbox'")) {
			nameToIndexHashMap.put("'silverbox'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"box/properties-sewer-pivot-hd.png", 0, 0));
		} else if (name.equals("'goldenbox'")) {
			nameToIndexHashMap.put("'goldenbox'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"box/properties-street-pivot-hd.png", 0, 0));
		} else if (name.equals("'woodroler'")) {
			nameToIndexHashMap.put("'woodroler'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this, "roler/woodroler.png", 0, 0));
		} else if (name.equals("'verticlestone60'")) {
			nameToIndexHashMap.put("'verticlestone60'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(32, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"stone/verticlestone60-hd.png", 0, 0));
		} else if (name.equals("'horizontalstone60'")) {
			nameToIndexHashMap.put("'horizontalstone60'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"stone/horizontalstone60-hd.png", 0, 0));
		} else if (name.equals("'stageverticle60'")) {
			nameToIndexHashMap.put("'stageverticle60'", this.textureCounter);
			this.mBrickTextureAtlasArrayList.add(new BitmapTextureAtlas(128, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA));
			this.mBrickTextureRegionArrayList.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBrickTextureAtlasArrayList.get(this.textureCounter), this,
					"brick/properties-street-terrace-brick60-hd.png", 0, 0));
		}

		// The new atlas is loaded right away, and the counter moves on so the next key gets the
		// next index. For example, loading 'stage40' and then 'goldenbox' maps them to 0 and 1.
		this.getEngine().getTextureManager().loadTexture(this.mBrickTextureAtlasArrayList.get(this.textureCounter));
		this.textureCounter++;

	}

	/**
	 * Builds the pause menu as a full-screen translucent dialog. requestWindowFeature must come
	 * before setContentView, because Android rejects window features once content has been added.
	 */
	public void loadPauaseMenuDialog() {
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pausemenudialog);
		Button btnRetry = dialog.findViewById(R.id.btnRetryPauseMenuDialog);
		btnRetry.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry starts a new copy of this activity at the same level and finishes this
				// one, so the level starts again from its first state.
				intent = new Intent(AncientBulletWarActivity.this, AncientBulletWarActivity.class);
				intent.putExtra("LEVELID", levelId);
				AncientBulletWarActivity.this.startActivity(intent);
				AncientBulletWarActivity.this.finish();
				dialog.dismiss();
			}
		});

		Button btnResume = dialog.findViewById(R.id.btnResumePauseMenuDialog);
		btnResume.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// flagResume is set before the engine restarts, so the first frame after the
				// restart reapplies the bullet velocities.
				flagResume = true;
				AncientBulletWarActivity.this.getEngine().start();
				dialog.dismiss();
			}
		});

		Button btnExit = dialog.findViewById(R.id.btnExitPauseMenuDialog);
		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit opens the main menu and finishes this level without saving anything.
				intent = new Intent(AncientBulletWarActivity.this, AncientBulletWarMainMenuActivity.class);
				AncientBulletWarActivity.this.startActivity(intent);
				AncientBulletWarActivity.this.finish();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Overrides key handling without calling the superclass and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		return false;
	}

	/**
	 * Star rating by bullets removed: 0, 1 or 2 give 3 stars, 3 gives 2, 4 gives 1, 5 gives 0.
	 */
	public void storeLevelDetail() {
		// Rates a won level and saves any improvement. Each unused bullet adds 2000, so 3 removed
		// bullets give 2 stars and a 4000 bonus. The record is read at column 3 for the stored
		// score and column 2 for the stored stars.
		this.qDatabase = new AncientBulletWarDatabase(this);
		this.qDatabase.open();
		this.cursor = this.qDatabase.getRecord(levelId);		
		if (removeBulletCounter == 2 || removeBulletCounter == 0) {
			goldenStar = 3;
		} else if (removeBulletCounter == 1) {
			goldenStar = 3;
		} else if (removeBulletCounter == 3) {
			goldenStar = 2;
		} else if (removeBulletCounter == 4) {
			goldenStar = 1;
		} else if (removeBulletCounter == 5) {
			goldenStar = 0;
		}

		score += (5 - removeBulletCounter) * 2000;
		boolean flagModified = false;
		this.values = new ContentValues();
		storedScore = cursor.getInt(3);
		storedStar = cursor.getInt(2);
		// Score and stars are compared separately, so a run can improve one without the other, and
		// only the improved value is written.
		if (storedScore < score) {
			this.values.put("levelScore", score);
			flagModified = true;
		}
		if (storedStar < goldenStar) {
			flagModified = true;
			this.values.put("levelStars", goldenStar);
		}
		// Current and stored values are added to the caller's intent for the level-complete screen
		// to show. The stored values are those read before any update.
		this.intent.putExtra("CURRENTSTAR", goldenStar);
		this.intent.putExtra("CURRENTSCORE", score);
		this.intent.putExtra("STOREDSTAR", storedStar);
		this.intent.putExtra("STOREDSCORE", storedScore);
		if (flagModified) this.qDatabase.setCurrentLevelCompleteData(levelId, this.values);
		// The values are cleared so that this level's score and stars are not written into the
		// next level's row when it is unlocked. The last level has no next level to unlock.
		if (levelId != Constant.TOTAL_LEVEL) {			
			this.values.clear();
			this.values.put("levelLocked", "false");
			this.qDatabase.setNextLevelCompleteData(levelId + 1, this.values);
		}
		this.cursor.close();
		this.qDatabase.close();
	}

	/**
	 * A press on the back button stops the engine and posts the pause message. Returning true
	 * marks the touch as handled even while the engine is already stopped, so a second press does
	 * nothing.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			if (pTouchArea.equals(backButtonSprite)) {
				if (this.mEngine.isRunning()) {
					this.dHandler.sendEmptyMessage(0);
					this.getEngine().stop();
				}
				return true;
			}

		}
		return false;
	}
}
