/*
 * Builds a level from an XML asset. loadLevel parses the chosen file with a SAX reader into the
 * shared LevelHandler, then walks the parsed CompleteShape list and turns each entry into game
 * objects on the activity passed to the constructor. The last comma-separated token of a shape's
 * physics-and-id string picks what to build: bricks, zombies, silver and golden boxes, sliders or
 * wood rollers, each placed at the shape's parsed X and Y. Every token except zombie first loads a
 * texture through the activity, before its object is built. Once all shapes are handled, the
 * gun-man body and its stick sprite are attached to the scene.
 */
package com.brabelix.ancientbulletwar;

import com.brabelix.ancientbulletwar.parsing.CompleteShape;
import com.brabelix.ancientbulletwar.parsing.LevelHandler;
import com.brabelix.ancientbulletwar.sprites.Brick;
import com.brabelix.ancientbulletwar.sprites.GoldenBox;
import com.brabelix.ancientbulletwar.sprites.SilverBox;
import com.brabelix.ancientbulletwar.sprites.Slider;
import com.brabelix.ancientbulletwar.sprites.WoodRoler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.anddev.andengine.entity.sprite.Sprite;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class LevelController {
	/**
	 * Activity that supplies assets, the scene, textures and the lists that collect zombies and
	 * boxes; every object built here is handed this reference.
	 */
	private AncientBulletWarActivity gameObject;
	public LevelController(AncientBulletWarActivity gameObject)
	{
		this.gameObject=gameObject;
	}
	
	
	private SAXParserFactory spf;
	private SAXParser sp;
	private XMLReader xr;
	private InputStream inputStream;
	/**
	 * Created once per controller and reused by every loadLevel call; its shape list is read after
	 * each parse.
	 */
	private LevelHandler handler=new LevelHandler(); 
	private ArrayList<CompleteShape> completeShapeArrayList;
	private CompleteShape completeShape;
	private String physicsAndId;
	private StringTokenizer tokenizer;
	private String token;
	/**
	 * Holds the brick token chosen by the current shape, or the empty literal when the shape is
	 * not a plain brick; the end of each loop iteration builds the brick and resets it.
	 */
	private String selectedBrick="";
	 /**
	  * Level ids 1 to 20 each open the matching asset, so 7 opens level/level7.xml. Parser
	  * configuration, SAX and I/O exceptions go to the caller, so a missing asset or malformed XML
	  * stops the load before any shape is built.
	  */
	 public void loadLevel(int levelId) throws ParserConfigurationException, SAXException, IOException
   {
		// A fresh factory, parser and reader are made on each call, but they all feed the same
		// handler field.
		this.spf = SAXParserFactory.newInstance();
		this.spf.setNamespaceAware(true);
		this.sp = spf.newSAXParser();
			
		this.xr = sp.getXMLReader();
		this.xr.setContentHandler(handler);
	  
	  switch(levelId)
	  {
	  case 1:
		  inputStream=gameObject.getAssets().open ( "level/level1.xml");
	  break;
	  case 2:
		  inputStream=gameObject.getAssets().open( "level/level2.xml");
	  break;
	  case 3:
		  inputStream=gameObject.getAssets().open("level/level3.xml");
	  break;
	  case 4:
		  inputStream=gameObject.getAssets().open( "level/level4.xml");
	  break;
	  case 5:
		  inputStream=gameObject.getAssets().open( "level/level5.xml");
	  break;
	  case 6:
		  inputStream=gameObject.getAssets().open( "level/level6.xml");
	  break;
	  case 7:
		  inputStream=gameObject.getAssets().open( "level/level7.xml");
	  break;
	  case 8:
		  inputStream=gameObject.getAssets().open( "level/level8.xml");
	  break;
	  case 9:
		  inputStream=gameObject.getAssets().open( "level/level9.xml");
	  break;
	  case 10:
		  inputStream=gameObject.getAssets().open("level/level10.xml");
	  break;
	  case 11:
		  inputStream=gameObject.getAssets().open( "level/level11.xml");
	  break;
	  case 12:
		  inputStream=gameObject.getAssets().open( "level/level12.xml");
	  break;
	  case 13:
		  inputStream=gameObject.getAssets().open( "level/level13.xml");
	  break;
	  case 14:
		  inputStream=gameObject.getAssets().open( "level/level14.xml");
	  break;
	  case 15:
		  inputStream=gameObject.getAssets().open( "level/level15.xml");
	  break;
	  case 16:
		  inputStream=gameObject.getAssets().open("level/level16.xml");
	  break;
	  case 17:
		  inputStream=gameObject.getAssets().open("level/level17.xml");
	  break;
	  case 18:
		  inputStream=gameObject.getAssets().open("level/level18.xml");
	  break;
	  case 19:
		  inputStream=gameObject.getAssets().open("level/level19.xml");
	  break;
	  case 20:
		  inputStream=gameObject.getAssets().open("level/level20.xml");
	  break;
	 
	  }
	
	 
	  try {
		  // Parsing must finish before the shape list is read below, because the handler collects
		  // shapes while the SAX events arrive.
		  xr.parse(new InputSource(new BufferedInputStream(inputStream)));
	  } finally {
		  // closed also when parsing throws
		  inputStream.close();
	  }
	  completeShapeArrayList=handler.getCompleteShapeArrayList();
	  
	  for(int i=0;i<completeShapeArrayList.size();i++)
	  {
		  completeShape=completeShapeArrayList.get(i);
		  physicsAndId=completeShape.getPhysicsandID();
		  // the shape type is the last comma-separated token
		  tokenizer=new StringTokenizer(physicsAndId,",");
		  // The loop keeps only the final token: for a string such as x,y,'stage60', token ends as
		  // 'stage60' with its quotes, which is why every comparison below includes single quotes.
		  while(tokenizer.hasMoreTokens())
		  {
			 
			  token=tokenizer.nextToken();
			 
		  }
		  // Fourteen plain brick tokens share one pattern: load the texture and record the token
		  // in selectedBrick, so the single Brick construction after this chain handles all of
		  // them.
		  if(token.equals("'stage60'"))
		  {
		    
			  gameObject.loadBrickTexture(token);
			  
			  selectedBrick=token;
		  }
		  else if(token.equals("'zombie'"))
		  {
			  // Zombies get no texture call here and are kept in the activity's zombieArrayList; a
			  // non-numeric X or Y makes Float.parseFloat throw and ends the load.
			  gameObject.zombieArrayList.add(new Zombie(gameObject,Float.parseFloat(completeShape.getXprop()),Float.parseFloat(completeShape.getYprop())));
		  }
		  else if(token.equals("'stage40'"))
		  {

			  gameObject.loadBrickTexture(token);
			  selectedBrick=token;
		  }
		  else if(token.equals("'stage200'"))
		  {
	
			  gameObject.loadBrickTexture(token);
			  selectedBrick=token;
		  }
		  else if(token.equals("'silverbox'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
			 
			  // Boxes are built directly and stored in the activity's list; they never set
			  // selectedBrick, so no Brick is added for them.
			  SilverBox silverBox=new SilverBox(Float.parseFloat(completeShape.getXprop()),Float.parseFloat(completeShape.getYprop()),gameObject,token);
			  gameObject.silverBoxArrayList.add(silverBox);
			  
		  }
		  else if(token.equals("'stage120'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
			  selectedBrick=token;
		  }
		  else if(token.equals("'goldenbox'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
			 
			  GoldenBox goldenBox=new GoldenBox(Float.parseFloat(completeShape.getXprop()),Float.parseFloat(completeShape.getYprop()),gameObject,token);
			  gameObject.goldenBoxArrayList.add(goldenBox);
			  
		  }
		  else if(token.equals("'cementstage40'"))
		  {
	
			  gameObject.loadBrickTexture(token);
			  selectedBrick=token;
		  }
		  else if(token.equals("'cementstage80'"))
		  {
		
			  gameObject.loadBrickTexture(token);
			  selectedBrick=token;
		  }
		  else if(token.equals("'horizontalstone60'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
			  // Horizontal and vertical stones both become Slider instances and differ only in the
			  // token. Movement and speed are parsed from the shape's strings, so a shape without
			  // numeric values there makes parseFloat throw. The slider is not stored in any list
			  // here.
			  Slider stage=new Slider(Float.parseFloat(completeShape.getXprop()),Float.parseFloat(completeShape.getYprop()),gameObject,token);
			  stage.movement=Float.parseFloat(completeShape.getMovement());
			  stage.speed=Float.parseFloat(completeShape.getSpeed());
		  }
		  else if(token.equals("'verticlestone60'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
			  Slider stage=new Slider(Float.parseFloat(completeShape.getXprop()),Float.parseFloat(completeShape.getYprop()),gameObject,token);
			  stage.movement=Float.parseFloat(completeShape.getMovement());
			  stage.speed=Float.parseFloat(completeShape.getSpeed());
		  }
		  else if(token.equals("'woodroler'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
			  // This method keeps no reference to the WoodRoler it builds.
			  new WoodRoler(Float.parseFloat(completeShape.getXprop()),Float.parseFloat(completeShape.getYprop()),gameObject,token);
		  }
		  else if(token.equals("'cementstageverticle60'"))
		  {
		
			  gameObject.loadBrickTexture(token);
		
			  selectedBrick=token;
		  }
		  else if(token.equals("'cementstage150'"))
		  {
		
			  gameObject.loadBrickTexture(token);
		
			  selectedBrick=token;
		  }
		  else if(token.equals("'cementstageverticle70'"))
		  {
		
			    	gameObject.loadBrickTexture(token);
		
			  	selectedBrick=token;
		  }
		  else if(token.equals("'cementstageverticle120'"))
		  {
			
			   gameObject.loadBrickTexture(token);
		
			  selectedBrick=token;
		  }
		  else if(token.equals("'stageverticle60'"))
		  {
		
			  	gameObject.loadBrickTexture(token);
		
			  	selectedBrick=token;
		  }
		  else if(token.equals("'cementstage60'"))
		  {
			
			    gameObject.loadBrickTexture(token);
		
			  		selectedBrick=token;
		  }
		  else if(token.equals("'cementstageverticle80'"))
		  {
		 
			  	gameObject.loadBrickTexture(token);
  		
			  	selectedBrick=token;
		  }
		  else if(token.equals("'cementstageverticle40'"))
		  {
			 
			  gameObject.loadBrickTexture(token);
		
			  selectedBrick=token;
		  }
		  
		  // selectedBrick only ever holds the empty literal or a token from a brick branch, so
		  // this reference test is true just after a brick branch ran. Resetting it to the same
		  // literal stops the next shape from reusing the previous brick.
		  if(selectedBrick!="")
		  {
			new Brick(gameObject,selectedBrick, Float.parseFloat(completeShape.getXprop()), Float.parseFloat(completeShape.getYprop()));
		
			selectedBrick="";
		  }
		  
		  
	  }
   
   	// Drawn after all level shapes, at the fixed position 65,460; each sprite takes its own region
   	// through deepCopy.
   	Sprite gunManBody = new Sprite(65, 460, gameObject.getGunManBodyTextureRegion().deepCopy());
	gameObject.getScene().attachChild(gunManBody);

	// The stick is offset from the body by 15 and 20 pixels, landing at 80,480, and is kept in the
	// activity's stickSprite field.
	gameObject.stickSprite = new Sprite(gunManBody.getX() + 15, gunManBody.getY() + 20, gameObject.getStickTextureRegion().deepCopy());
	gameObject.getScene().attachChild(gameObject.stickSprite);
	// The rotation center is the stick's left edge at half its scaled height, so turning it pivots
	// about its left end rather than its middle.
	gameObject.stickSprite.setRotationCenter(0, gameObject.stickSprite.getHeightScaled()/2);
   }

}
