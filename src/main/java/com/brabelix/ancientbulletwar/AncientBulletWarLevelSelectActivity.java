/*
 * Shows a grid of twenty level buttons, each with a lock sprite at the same spot, and starts the
 * game activity with the chosen level number. onLoadResources packs the images and font into
 * texture atlases. onLoadScene then builds the grid, opens the level database and seeds it on
 * first run through setInitialRecords. For each row it hides either the lock or the button, and
 * draws three stars for each open level. onAreaTouched rereads the locked flags on each press, so
 * the table rather than the sprites decides whether a level starts.
 */
package com.brabelix.ancientbulletwar;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;

import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Registers itself as the scene's area touch listener, so every press on a registered sprite comes
 * to onAreaTouched.
 */
public class AncientBulletWarLevelSelectActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener{
	private Sprite backButtonSprite;
	private Sprite levelSprite;
	private Sprite starSprite;
	private Sprite goldenStarSprite;
	/**
	 * Indexed by level minus one. Each level has a button and a lock sprite at the same position,
	 * and one of the two is hidden once the records are read.
	 */
	private Sprite[] levelButtonSprite;
	private Sprite[] lockedButtonSprite;
	private TextureRegion mBackBttonTextureRegion;
	private BitmapTextureAtlas mBackButtonTextureAtlas;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private BitmapTextureAtlas mFontTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mLevelTextureRegion;
	private TextureRegion mLevelButtonTextureRegion;
	private TextureRegion mLockedButtonTextureRegion;
	private TextureRegion mGoldenStarTextureRegion;
	private TextureRegion mStarTextureRegion;
	private Scene mScene;
	private SpriteBackground backgroundSprite;
	private Camera mCamera;
	private Font mFont;
	/**
	 * Number labels, one per button, hidden together with the button of a locked level.
	 */
	private Text[] text;
	/**
	 * Opened in onLoadScene and closed in onDestroy. The cursor field below is reused by each
	 * query and closed after each pass.
	 */
	private AncientBulletWarDatabase qDatabase;
	private Cursor cursor;
	private ContentValues values;
	private Intent intent;
	
	public Engine onLoadEngine() {
		mCamera = new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
		// define Engine Options control Resolution and orientation
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT), mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the engine's update thread, so onAreaTouched runs there
		// rather than on the Android UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		// finally return Engine 
		return new Engine(engineOptions);
	}

	/**
	 * Each image sits at its own offset in the 1024 by 1024 atlas, in a row at y 600 below the
	 * background. A bigger image needs these offsets moved so that regions do not overlap.
	 */
	public void onLoadResources() {
		// create TextureAtlas for resource
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// load background assets
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "bg/gamebg.png", 0, 0);
		// load levels label
		mLevelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "label/levels.png", 0, 600);
		// load level buttons
		mLevelButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "button/levelbutton.png", 300, 600);
		// load locked buttons
		mLockedButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "button/lockbutton.png", 450, 600);
		// load golden star for page
		mGoldenStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "star/goldstar.png", 600, 600);
		// load star for page
		mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "star/stars.png", 650, 600);
		// create TextureAtlas for button
		mBackButtonTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// load back button
		mBackBttonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackButtonTextureAtlas, this, "button/backbutton.png", 0, 0);
		// create TextureAtlas for font
		mFontTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// create Font
		mFont = new Font(mFontTextureAtlas, Typeface.DEFAULT_BOLD, 40, true, Color.argb(255, 140, 88, 33));
		// The font needs its own entry in the font manager besides its atlas being loaded as a
		// texture.
		getEngine().getTextureManager().loadTextures(mBackgroundTextureAtlas, mFontTextureAtlas, mBackButtonTextureAtlas);
		getEngine().getFontManager().loadFont(mFont);
	}

	public Scene onLoadScene() {
		// Centres the background using integer division. A region 200 pixels narrower than the
		// camera gets x = 100, and a region wider than the camera gives a negative offset.
		int x = (Constant.CAMERA_WIDTH - mBackgroundTextureRegion.getWidth()) / 2;
		int y = (Constant.CAMERA_HEIGHT - mBackgroundTextureRegion.getHeight()) / 2;
		backgroundSprite = new SpriteBackground(new Sprite(x, y, mBackgroundTextureRegion.deepCopy()));
		mScene = new Scene();
		mScene.setBackground(backgroundSprite);
		levelSprite = new Sprite(400, 75, mLevelTextureRegion);
		mScene.attachChild(levelSprite);
		backButtonSprite = new Sprite(10,0,mBackBttonTextureRegion);
		mScene.attachChild(backButtonSprite);
		mScene.registerTouchArea(backButtonSprite);
		
		// The loop below fills twenty entries, so TOTAL_LEVEL must be at least 20.
		levelButtonSprite = new Sprite[Constant.TOTAL_LEVEL];
		lockedButtonSprite = new Sprite[Constant.TOTAL_LEVEL];
		text = new Text[Constant.TOTAL_LEVEL];
		int i,j;
		int count = 0;
		float positionX =0,positionY = 0;
		// Four rows of five, with count running 0 to 19 across each row. For count 7 (row 1,
		// column 2) the button sits at x 460, y 280 and its label at x 510, y 290.
		for(i= 0; i< 4; i++) {
			for(j = 0; j<5; j++)
			{
				positionX = j*180 + 100;
				positionY = i*100 + 180;
				levelButtonSprite[count] = new Sprite(positionX,positionY,mLevelButtonTextureRegion.deepCopy());
				mScene.attachChild(levelButtonSprite[count]);
				mScene.registerTouchArea(levelButtonSprite[count]);
				// The lock is registered too, so a touch on a locked level reaches onAreaTouched,
				// which matches it to no branch and does nothing.
				lockedButtonSprite[count] = new Sprite(positionX, positionY, mLockedButtonTextureRegion.deepCopy());
				mScene.attachChild(lockedButtonSprite[count]);
				mScene.registerTouchArea(lockedButtonSprite[count]);
				// Labels from 10 upward (count above 8) move right by 40 instead of 50.
				if(count > 8)
					positionX += 40;
				else
					positionX += 50;
				text[count] = new Text(positionX, positionY+10, mFont, ""+(count+1));
				mScene.attachChild(text[count]);
				count++;
			}
		}
		 qDatabase = new AncientBulletWarDatabase(this);
		 qDatabase.open();
		 // Seeding comes before reading, so the first launch already has twenty rows to draw from.
		 setInitialRecords();
		 cursor = qDatabase.getAllRecord();
		 // Row i is taken as level i+1, in the order getAllRecord returns the rows. Column 1 is
		 // read as the locked text and column 2 as the stars, matching the order in which
		 // DatabaseHelper creates levelLocked and levelStars.
		 for(i = 0; i < cursor.getCount(); i++) {
			 if(cursor.getString(1).equals("false")) {
				int stars = cursor.getInt(2);
				//attach golden and plain stars
				for(j=0; j<3 ; j++) {
					// Three stars, 25 apart, start 30 right of the button. For a button at x 100
					// with two stars, gold stars land at 130 and 155 and a plain one at 180, all
					// 60 below the button's top.
					float starX = lockedButtonSprite[i].getX() +(j+1) * 25;
					if(j<stars) {
						goldenStarSprite = new Sprite(5+starX, lockedButtonSprite[i].getY()+60,mGoldenStarTextureRegion);
						mScene.attachChild(goldenStarSprite);
					}
					else {
						starSprite = new Sprite(5+starX, lockedButtonSprite[i].getY()+60,mStarTextureRegion);
						mScene.attachChild(starSprite);
					}
				}
				// An open level keeps its button and label. The lock is hidden and unregistered so
				// that presses reach the button underneath.
				lockedButtonSprite[i].setVisible(false);
				mScene.unregisterTouchArea(lockedButtonSprite[i]);
			 }
			 else {
				 // A locked level hides its button and number and drops the button's touch area,
				 // leaving only the lock to catch presses.
				 levelButtonSprite[i].setVisible(false);
				 text[i].setVisible(false);
				 mScene.unregisterTouchArea(levelButtonSprite[i]);
			 }
			 cursor.moveToNext();
		 }
		 cursor.close();
		 mScene.setOnAreaTouchListener(this);
		return mScene;
	}

	/**
	 * Seeds the table only when it holds no rows: level 1 unlocked, then 19 locked levels, all
	 * with zero stars and score. If any rows exist they are kept as they are. The one
	 * ContentValues object is reused and cleared after each insert.
	 */
	public void setInitialRecords() {
		cursor = qDatabase.getAllRecord();
		if (cursor.getCount() <= 0) {
			values = new ContentValues();
			values.put(DataDictionary.Level.LEVEL_LOCKED, "false");
			values.put(DataDictionary.Level.LEVEL_STARS, 0);
			values.put(DataDictionary.Level.LEVEL_SCORE, 0);
			qDatabase.insertRecord(values);
			values.clear();
			for (int i = 0; i < 19; i++) {
				values.put(DataDictionary.Level.LEVEL_LOCKED, "true");
				values.put(DataDictionary.Level.LEVEL_STARS, 0);
				values.put(DataDictionary.Level.LEVEL_SCORE, 0);
				qDatabase.insertRecord(values);
				values.clear();
			}
		}
		cursor.close();
	}
	
	@Override
	public void onLoadComplete() {
	
	}

	/**
	 * The database opened in onLoadScene serves every press on this screen, so it closes with it.
	 */
	@Override
	protected void onDestroy() {
		qDatabase.close();
		super.onDestroy();
	}
	
	/**
	 * Acts only on the down part of a press. Pressing button k starts AncientBulletWarActivity
	 * with LEVELID k+1 and finishes this screen, but only if row k holds "false". The back button
	 * returns to the main menu. Returns false in every case.
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if(pSceneTouchEvent.isActionDown())
		{
			boolean flag = false;
			// Sized by TOTAL_LEVEL and filled in cursor order, so lockedData[k] belongs to the
			// level drawn at index k.
			String[] lockedData= new String[Constant.TOTAL_LEVEL];
			cursor = qDatabase.getAllRecord();
			for(int i = 0; i<cursor.getCount(); i++)
			{
				lockedData[i] = cursor.getString(1);
				cursor.moveToNext();
			}
			cursor.close();
		// Built up front for the level branches. The back branch replaces it with a main menu
		// intent.
		intent = new Intent(this,AncientBulletWarActivity.class);
			// Each branch compares the touched area with one button. Index k maps to LEVELID k+1,
			// so levelButtonSprite[4] gives 5.
			if(pTouchArea.equals(levelButtonSprite[0])) {
				if(lockedData[0].equals("false")) {
					intent.putExtra("LEVELID", 1);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[1])) {
				if(lockedData[1].equals("false")) {
					intent.putExtra("LEVELID", 2);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[2])) {
				if(lockedData[2].equals("false")) {
					intent.putExtra("LEVELID", 3);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[3])) {
				if(lockedData[3].equals("false")) {
					intent.putExtra("LEVELID", 4);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[4])) {
				if(lockedData[4].equals("false")) {
					intent.putExtra("LEVELID", 5);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[5])) {
				if(lockedData[5].equals("false")) {
					intent.putExtra("LEVELID", 6);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[6])) {
				if(lockedData[6].equals("false")) {
					intent.putExtra("LEVELID", 7);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[7])) {
				if(lockedData[7].equals("false")) {
					intent.putExtra("LEVELID", 8);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[8])) {
				if(lockedData[8].equals("false")) {
					intent.putExtra("LEVELID", 9);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[9])) {
				if(lockedData[9].equals("false")) {
					intent.putExtra("LEVELID", 10);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[10])) {
				if(lockedData[10].equals("false")) {
					intent.putExtra("LEVELID", 11);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[11])) {
				if(lockedData[11].equals("false")) {
					intent.putExtra("LEVELID", 12);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[12])) {
				if(lockedData[12].equals("false")) {
					intent.putExtra("LEVELID", 13);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[13])) {
				if(lockedData[13].equals("false")) {
					intent.putExtra("LEVELID", 14);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[14])) {
				if(lockedData[14].equals("false")) {
					intent.putExtra("LEVELID", 15);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[15])) {
				if(lockedData[15].equals("false")) {
					intent.putExtra("LEVELID", 16);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[16])) {
				if(lockedData[16].equals("false")) {
					intent.putExtra("LEVELID", 17);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[17])) {
				if(lockedData[17].equals("false")) {
					intent.putExtra("LEVELID", 18);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[18])) {
				if(lockedData[18].equals("false")) {
					intent.putExtra("LEVELID", 19);
					flag = true;
				}
			}
			else if(pTouchArea.equals(levelButtonSprite[19])) {
				if(lockedData[19].equals("false")) {
					intent.putExtra("LEVELID", 20);
					flag = true;
				}
			}
			else if(pTouchArea.equals(backButtonSprite)) {
				intent = new Intent(this, AncientBulletWarMainMenuActivity.class);
				startActivity(intent);
				finish();
			}
			// flag is set only when a level button matched and its row was unlocked. Otherwise the
			// prepared intent is dropped.
			if(flag) {
				startActivity(intent);
				finish();
			}
		}
		
		return false;
	}

	/**
	 * Key presses are not passed on to the superclass handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
