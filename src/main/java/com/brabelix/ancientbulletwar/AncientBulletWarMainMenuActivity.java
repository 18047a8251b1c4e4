/*
 * Shows the main menu with a play button, a sound toggle and a back button. Play opens the level
 * select screen and finishes this one. The two sound sprites share one spot: pressing the visible
 * one hides it, registers the other and flips the shared Constant.flagSound. The back button posts
 * a message to dHandler, which shows an exit confirmation dialog.
 */
package com.brabelix.ancientbulletwar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class AncientBulletWarMainMenuActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener {

	private TextureRegion mPlayButtonTextureRegion;
	private TextureRegion mSoundOnTextureRegion;
	private TextureRegion mSoundOffTextureRegion;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	private BitmapTextureAtlas mBackButtonTextureAtlas;
	private TextureRegion mBackBttonTextureRegion;
	private Scene mScene;
	private SpriteBackground backgroundSprite;
	private Sprite backButtonSprite;
	private Camera mCamera;
	private Sprite playButtonSprite;
	private Sprite soundOnSprite;
	private Sprite soundOffSprite;
	
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
		// define Engine Options control Resolution and orientation
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touches arrive on the engine's update thread, so the exit dialog goes through dHandler,
		// which runs on the thread that built this activity.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		// finally return Engine 
		return new Engine(engineOptions);
	}

	/**
	 * The play, sound on and sound off images sit in a row at y 600 of the background atlas, at x
	 * 0, 325 and 400. Resizing an image means checking that these offsets stay apart.
	 */
	public void onLoadResources() {
		// create TextureAtlas for resource
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// load background assets
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "bg/mainmenubg.png", 0, 0);
		// load Main menu buttons
		mPlayButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "button/playbutton.png", 0, 600);
		// load sound On and Off button
		mSoundOnTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "button/soundon.png", 325, 600);
		mSoundOffTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "button/soundoff.png", 400, 600);
		// create TextureAtlas for button
		mBackButtonTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackBttonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackButtonTextureAtlas, this, "button/backbutton.png", 0, 0);

		getEngine().getTextureManager().loadTextures(mBackgroundTextureAtlas,mBackButtonTextureAtlas);
	}

	public Scene onLoadScene() {
		int x = (Constant.CAMERA_WIDTH - mBackgroundTextureRegion.getWidth()) / 2;
		int y = (Constant.CAMERA_HEIGHT - mBackgroundTextureRegion.getHeight()) / 2;
		backgroundSprite = new SpriteBackground(new Sprite(x, y, mBackgroundTextureRegion));
		mScene = new Scene();
		mScene.setBackground(backgroundSprite);
	
		
		playButtonSprite = new Sprite(395, 335, mPlayButtonTextureRegion.deepCopy());
		soundOnSprite = new Sprite(880,520,mSoundOnTextureRegion.deepCopy());
		soundOffSprite = new Sprite(880,520,mSoundOffTextureRegion.deepCopy());
		// The screen starts with the button for the current Constant.flagSound showing.
		soundOffSprite.setVisible(!Constant.flagSound);
		soundOnSprite.setVisible(Constant.flagSound);
		backButtonSprite = new Sprite(10,0,mBackBttonTextureRegion);
		mScene.attachChild(backButtonSprite);
		mScene.registerTouchArea(backButtonSprite);
		mScene.attachChild(playButtonSprite);
		mScene.attachChild(soundOnSprite);
		mScene.attachChild(soundOffSprite);
		// Only the shown sound button is registered; pressing it swaps the two.
		mScene.registerTouchArea(playButtonSprite);
		mScene.registerTouchArea(Constant.flagSound ? soundOnSprite : soundOffSprite);
		mScene.setOnAreaTouchListener(this);
		return mScene;
	}

	@Override
	public void onLoadComplete() {
	}
	
	/**
	 * Acts only on the down part of a press and always returns false.
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown()){
			if(pTouchArea.equals(playButtonSprite)) {
				Intent intent = new Intent(this,AncientBulletWarLevelSelectActivity.class);
				startActivity(intent);
				finish();
			}
			// Unregistering before registering keeps exactly one of the two stacked sound sprites
			// touchable. Setting the flag here lets the next onLoadScene show the matching button.
			if(pTouchArea.equals(soundOnSprite)) {
				mScene.unregisterTouchArea(soundOnSprite);
				mScene.registerTouchArea(soundOffSprite);
				Constant.flagSound = false;
				soundOnSprite.setVisible(false);
				soundOffSprite.setVisible(true);
			}
			else if (pTouchArea.equals(soundOffSprite)) {
				mScene.unregisterTouchArea(soundOffSprite);
				mScene.registerTouchArea(soundOnSprite);
				Constant.flagSound = true;
				soundOffSprite.setVisible(false);
				soundOnSprite.setVisible(true);
			}
			else if(pTouchArea.equals(backButtonSprite)) {
				// Message 0 is the only code dHandler acts on.
				dHandler.sendEmptyMessage(0);
				}
		}
		return false;
	}
	
	/**
	 * Created as a field while the activity is built, so its messages are handled on that thread,
	 * where a dialog can be shown.
	 */
	Handler dHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			if(msg.what == 0) {
			
				loadExitMenuDialog();
			}
		};
	};
	
	
	/**
	 * setCancelable(false) means the dialog closes only through Yes, which finishes this activity,
	 * or No, which cancels the dialog and leaves the menu up.
	 */
	public void loadExitMenuDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AncientBulletWarMainMenuActivity.this);
		builder.setMessage("Are you sure you want to exit?")
			.setTitle("Exit")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					finish(); 
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Key presses are not passed on to the superclass handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
