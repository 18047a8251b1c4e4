/*
 * Shows the end-of-level screen after a level is won or failed, driven by the extras in the
 * launching Intent (DETAIL, LEVELID, CURRENTSTAR, CURRENTSCORE, STOREDSTAR, STOREDSCORE).
 * AndEngine calls onLoadEngine, onLoadResources and onLoadScene in that order, so the texture
 * regions built in onLoadResources are ready when onLoadScene places sprites. The scene puts the
 * stored best result on the left and this run's result on the right, each as a score text over a
 * row of three stars. A high-score banner blinks when the new score beats the stored one. Touching
 * retry, exit or next level starts another activity and finishes this one.
 */
package com.brabelix.ancientbulletwar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.view.KeyEvent;

import com.brabelix.ancientbulletwar.constant.Constant;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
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
 * Implements the area-touch listener so the scene sends touches on registered sprites to
 * onAreaTouched.
 */
public class AncientBulletWarLevelCompeleteActivity extends BaseGameActivity implements Scene.IOnAreaTouchListener
{
 //Texture Atlas
 private BitmapTextureAtlas mBackgroundTextureAtlas;
 private BitmapTextureAtlas mFailedTextureAtlas;
 private BitmapTextureAtlas mLevelCompleteTextureAtlas;
 private BitmapTextureAtlas mRetryButtonTextureAtlas;
 private BitmapTextureAtlas mExitButtonTextureAtlas;
 private BitmapTextureAtlas mNextLevelButtonTextureAtlas;
 private BitmapTextureAtlas mHighScoreTextureAtlas;
 private BitmapTextureAtlas mHighScoreLabelTextureAtlas;
 private BitmapTextureAtlas mScoreLabelTextureAtlas;
 private BitmapTextureAtlas mFontTextureAtlas;
 
 //Textures
 private TextureRegion mBackgroundTextureRegion;
 private TextureRegion mStarTextureRegion;
 private TextureRegion mGoldenStarTextureRegion;
 private TextureRegion mFailedTextureRegion;
 private TextureRegion mLevelCompleteTextureRegion;
 private TextureRegion mRetryButtonTextureRegion;
 private TextureRegion mExitButtonTextureRegion;
 private TextureRegion mNextLevelButtonTextureRegion;
 private TextureRegion mHighScoreTextureRegion;
 private TextureRegion mHighScoreLabelTextureRegion;
 private TextureRegion mScoreLabelTextureRegion;
 
 //Sprites
 private SpriteBackground backgroundSprite;
 private Sprite levelCompleteSprite;
 private Sprite failedSprite; 
 private Sprite starSprite;
 private Sprite goldenStarSprite;
 private Sprite retryButtonSprite;
 private Sprite exitButtonSprite;
 private Sprite nextLevelButtonSprite;
 private Sprite highScoreSprite;
 private Sprite highScoreLabelSprite;
 private Sprite scoreLabelSprite;
 
 //Text
 private Text currrentScoreText;
 private Text storedScoreText;
 
 private Font mFont;
 
 //Camera & Scene
 private Camera mCamera;
 private Scene mScene;
 
 private Intent intent;
 
 //Store Previous Data
 private int levelId;
 private int currentStar;
 /**
  * Start as the saved best from the extras; onLoadScene replaces them with the current run when no
  * score was stored yet.
  */
 private int storedStar;
 private int currentScore;
 private int storedScore;
 
 //AlphaModifier
 private AlphaModifier am1;
 private AlphaModifier am2;
 
 //Sequence Modifier
 private SequenceEntityModifier seq;
 
 @Override
 public Engine onLoadEngine() 
 {
  // All hard-coded sprite and text positions below are in this camera's coordinate space.
  mCamera=new Camera(0, 0, Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT);
  final EngineOptions engineOptions=new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,new RatioResolutionPolicy(Constant.CAMERA_WIDTH, Constant.CAMERA_HEIGHT), mCamera);
  engineOptions.setNeedsSound(true);   
  engineOptions.setNeedsMusic(true);   
  // Touch callbacks run on the update thread, so onAreaTouched runs in step with scene updates
  // rather than on the UI thread.
  engineOptions.getTouchOptions().setRunOnUpdateThread(true); 
  
  return new Engine(engineOptions);
 } 

 @Override
 public void onLoadResources()
 {
  // One 1024x1024 atlas holds the background at the origin and both star images on row 600, at x
  // 600 and 650. Regions in one atlas must not overlap, so larger images may need these offsets
  // moved.
  mBackgroundTextureAtlas=new BitmapTextureAtlas(1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mBackgroundTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "bg/gamebg.png", 0, 0);
  mGoldenStarTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "star/largeGoldstar.png", 600, 600);
  mStarTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "star/largeStars.png", 650, 600);  
  
  mLevelCompleteTextureAtlas=new BitmapTextureAtlas(1024,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mLevelCompleteTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mLevelCompleteTextureAtlas, this,"label/complete.png",0,0);
  
  mFailedTextureAtlas=new BitmapTextureAtlas(512,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mFailedTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mFailedTextureAtlas, this,"label/failed.png",0,0);
  
  mRetryButtonTextureAtlas=new BitmapTextureAtlas(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mRetryButtonTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mRetryButtonTextureAtlas, this,"button/retry.png",0,0);
  
  mExitButtonTextureAtlas=new BitmapTextureAtlas(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mExitButtonTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mExitButtonTextureAtlas, this,"button/exit.png",0,0);
  
  mNextLevelButtonTextureAtlas=new BitmapTextureAtlas(256,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mNextLevelButtonTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mNextLevelButtonTextureAtlas, this,"button/nextlevel.png",0,0);
  
  mHighScoreTextureAtlas=new BitmapTextureAtlas(1024,128,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mHighScoreTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHighScoreTextureAtlas, this,"label/highscore.png",0,0);
  
  mHighScoreLabelTextureAtlas=new BitmapTextureAtlas(512,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mHighScoreLabelTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mHighScoreLabelTextureAtlas, this,"label/highscorelabel.png",0,0);
  
  mScoreLabelTextureAtlas=new BitmapTextureAtlas(512,256,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  mScoreLabelTextureRegion=BitmapTextureAtlasTextureRegionFactory.createFromAsset(mScoreLabelTextureAtlas, this,"label/scorelabel.png",0,0);
  
  mFontTextureAtlas=new BitmapTextureAtlas(256, 256,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
  // The font draws into its own atlas, which only reaches the GPU because the call below includes
  // it.
  mFont=new Font(mFontTextureAtlas, Typeface.DEFAULT_BOLD, 28, true, Color.argb(255,140,88,33));
  getEngine().getFontManager().loadFont(mFont);
  
  // Each atlas must appear in this list to be uploaded; an atlas left out is never loaded.
  getEngine().getTextureManager().loadTextures(mBackgroundTextureAtlas,mLevelCompleteTextureAtlas,mFailedTextureAtlas,mRetryButtonTextureAtlas,mExitButtonTextureAtlas,mNextLevelButtonTextureAtlas,mFontTextureAtlas,mHighScoreTextureAtlas,mHighScoreLabelTextureAtlas,mScoreLabelTextureAtlas);
 }
 
 @Override
 public Scene onLoadScene() 
 {
  // Centres the background, using integer division. For example, a 1024-wide texture on an
  // 800-wide camera gives posX = (800 - 1024) / 2 = -112.
  int posX=(Constant.CAMERA_WIDTH - mBackgroundTextureRegion.getWidth()) / 2;
  int posY=(Constant.CAMERA_HEIGHT - mBackgroundTextureRegion.getHeight()) / 2;  
  backgroundSprite=new SpriteBackground(new Sprite(posX, posY,mBackgroundTextureRegion));
  
  mScene = new Scene();  
  mScene.setBackground(backgroundSprite);
  
  levelCompleteSprite=new Sprite(170.0f,80.0f,mLevelCompleteTextureRegion);
  failedSprite=new Sprite(280.0f,80.0f,mFailedTextureRegion.deepCopy());
  retryButtonSprite=new Sprite(450.0f, 190.0f, mRetryButtonTextureRegion.deepCopy());
  exitButtonSprite=new Sprite(450.0f, 290.0f, mExitButtonTextureRegion.deepCopy());
  nextLevelButtonSprite=new Sprite(430.0f, 390.0f, mNextLevelButtonTextureRegion.deepCopy());
  // Retry and exit are always shown and touchable. The next-level button is added only on a win.
  mScene.attachChild(retryButtonSprite);
  mScene.attachChild(exitButtonSprite);
  mScene.registerTouchArea(exitButtonSprite);
  mScene.registerTouchArea(retryButtonSprite);  
  // Binding keeps later move and up events tied to the area where the down event began.
  mScene.setTouchAreaBindingEnabled(true);
  mScene.setOnAreaTouchListener(this);  

  // The launching Intent must carry extras and a non-null DETAIL, because detail.equals is called
  // on it below.
  String detail=getIntent().getExtras().getString("DETAIL");
  levelId=getIntent().getExtras().getInt("LEVELID");
  currentStar=getIntent().getExtras().getInt("CURRENTSTAR");
  currentScore=getIntent().getExtras().getInt("CURRENTSCORE");
  storedStar=getIntent().getExtras().getInt("STOREDSTAR");
  storedScore=getIntent().getExtras().getInt("STOREDSCORE");
  // With no stored score and a non-zero run, the run counts as the stored result. For example,
  // stored 0 and current 850 makes both sides show 850 with the current stars, so the strict check
  // below shows no banner.
  if(storedScore == 0 && currentScore != 0)
  {
	  storedScore=currentScore;
	  storedStar=currentStar;
  }
  
  highScoreLabelSprite=new Sprite(80,250.0f,mHighScoreLabelTextureRegion);
  scoreLabelSprite=new Sprite(660.0f,250.0f,mScoreLabelTextureRegion);
  // Any DETAIL other than "win" shows the failed label and leaves out the next-level button.
  if(detail.equals("win"))
  {
	  
	  mScene.attachChild(nextLevelButtonSprite);
	  mScene.attachChild(levelCompleteSprite);
	  mScene.registerTouchArea(nextLevelButtonSprite);
  }
  else
  {
	  mScene.attachChild(failedSprite);
  }
  
  mScene.attachChild(highScoreLabelSprite);
  mScene.attachChild(scoreLabelSprite);
  // Only a strictly higher score adds the banner; an equal score does not.
  if(currentScore > storedScore)
  {
	  highScoreSprite=new Sprite(180.0f,500.0f,mHighScoreTextureRegion.deepCopy());
	  mScene.attachChild(highScoreSprite);
	  // Repeats every second. Each tick adds a new 0.5 s fade-out then 0.5 s fade-in sequence, so
	  // the banner blinks once per second.
	  mScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
	    @Override
	    public void onTimePassed(TimerHandler pTimerHandler) 
	    {
	          am1 = new AlphaModifier(.5f, 1f, 0f);
	          am2 = new AlphaModifier(.5f, 0f, 1f);
	          seq = new SequenceEntityModifier(am1,am2);
	          
	          // Sets standard alpha blending so the alpha modifiers change the banner's visible
	          // transparency.
	          highScoreSprite.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	          highScoreSprite.registerEntityModifier(seq);
	    }
	  }));
  }
  
  	float currentScoreX=0;
  	float storedScoreX=0;
  	
	// Moves the stored score text left as the number grows: 0 at x 220, 1..10000 at 200, above
	// 10000 at 190. For example, 12500 starts at 190. Negative values fall in the middle band.
	if(storedScore == 0)     
	{
		storedScoreX=220;
	}
	else if(storedScore <= 10000)
	{
		storedScoreX=200;
	}
	else if(storedScore > 10000)
	{
		storedScoreX=190;
	}
	
	// Uses the same bands for the right column: 0 at 810, up to 10000 at 790, above 10000 at 780.
	if(currentScore == 0)
	{
		currentScoreX=810;
	}
	else if(currentScore <= 10000)
	{
		currentScoreX=790;
	}
	else if(currentScore > 10000)
	{
		currentScoreX=780;
	}
	
  currrentScoreText=new Text(currentScoreX, 335.0f, mFont, ""+currentScore);
  storedScoreText=new Text(storedScoreX, 335.0f, mFont, ""+storedScore);
  
  mScene.attachChild(currrentScoreText);
  mScene.attachChild(storedScoreText);
  
  // Slot i sits at x = 10 + 120 + (i+1)*40, giving 170, 210 and 250. Slots below storedStar are
  // golden. With storedStar 2, the first two are golden and the third is plain. Values of 3 or
  // more make all three golden, and 0 or less makes none.
  for(int i=0;i < 3;i++)									//For Stored Stars
  {
	  float x = 120;
	  x=x+((i+1)*40);
	  if(i < storedStar)
	  {
		  goldenStarSprite=new Sprite(10.0f+x,380.0f,mGoldenStarTextureRegion);
		  mScene.attachChild(goldenStarSprite);		  
	  }
	  else
	  {
		  starSprite=new Sprite(10.0f+x,380.0f,mStarTextureRegion);
		  mScene.attachChild(starSprite);
	  }
  }
  
  // Same layout as the stored row, shifted to x 760, 800 and 840 and filled from currentStar.
  for(int i=0;i < 3;i++)									//For Current Stars
  {
	  float starX = 710;
	  starX=starX+((i+1)*40);
	  if(i < currentStar)
	  {
		  goldenStarSprite=new Sprite(10.0f+starX,380.0f,mGoldenStarTextureRegion);
		  mScene.attachChild(goldenStarSprite);		  
	  }
	  else
	  {
		  starSprite=new Sprite(10.0f+starX,380.0f,mStarTextureRegion);
		  mScene.attachChild(starSprite);
	  }
  }
  
  return mScene;
 }

 /**
  * Needs no work once loading is complete.
  */
 @Override
 public void onLoadComplete() {}

 @Override
 public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea,float pTouchAreaLocalX, float pTouchAreaLocalY)
 {
	 // Only the down event acts. Each branch finishes this activity after starting the next one,
	 // so this screen does not stay on the back stack.
	 if(pSceneTouchEvent.isActionDown())
	 {
		 if(pTouchArea.equals(exitButtonSprite))
		 {
			 intent=new Intent(this,AncientBulletWarMainMenuActivity.class);
			 startActivity(intent);
			 finish();
		 }
		 // This area is registered only on a win, so this branch cannot run after a failure.
		 if(pTouchArea.equals(nextLevelButtonSprite))
		 {
			 intent=new Intent(this,AncientBulletWarActivity.class);
			 // The pre-increment also changes the levelId field, so the next level is levelId + 1.
			 intent.putExtra("LEVELID", ++levelId);
			 startActivity(intent);
			 finish();
		 }
		 if(pTouchArea.equals(retryButtonSprite))
		 {
			 intent=new Intent(this,AncientBulletWarActivity.class);
			 intent.putExtra("LEVELID", levelId);
			 startActivity(intent);
			 finish();
		 }
	 }
	// Returns false so the touch is never reported as consumed.
	return false;
 }
 
 /**
  * Returns false for every key without calling the superclass, so this activity does not act on
  * any key press itself.
  */
 @Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		return false;
	}
}
