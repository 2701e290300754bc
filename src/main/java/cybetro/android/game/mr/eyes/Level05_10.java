/*
 * Runs one level of a physics puzzle on AndEngine with Box2D. The player tilts the device to walk
 * a head-and-legs figure along the floor and drags on the screen to throw the eye it holds, trying
 * to keep all four eyes inside a net at once before a countdown of about 25 seconds runs out.
 * onCreateEngineOptions fits a 480 by 730 playfield into the screen and reads saved records and
 * settings, and onCreateResources loads fonts, sounds and textures. onCreateScene builds the
 * scene, two Box2D worlds with the same static geometry, and the timer and per-frame handlers,
 * which start driving play once the Play overlay calls removeButtonPlay. Touch events aim the held
 * eye, fakeRelease previews the throw in the second world, a release turns the eye into a dynamic
 * body, and touching the head catches it again; switch hits counted by the contact listener slide
 * a kinematic plank right step by step, and creationSceneFin scores the run, saves records and
 * offers exit, restart or Level05_11.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Acts as the main scene's touch listener and, between onResumeGame and onPauseGame, as the
 * accelerometer listener; all game state is kept in the fields below and shared by those
 * listeners, the timer and the per-frame handler.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level05_10 extends BaseGameActivity implements IOnSceneTouchListener,IAccelerationListener{

	// Preferences file holding this level's best score and best eye count under the keys
	// level05_10Score and level05_10NombreYeux; read in onCreateEngineOptions and written in
	// creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Preferences file holding the settings read at startup: jouerMusique, jouerSon and
	// numeroPerso.
	public static final String PREFS_PARAMETRES = "parametres";
	 
	////////////////////////////////GAME BOX 2D//////////////////////////////////
	private PhysicsWorld mPhysicsWorld;
	// Second world holding a copy of every static body, used only to simulate the aiming preview;
	// it has no contact listener, so its bounces make no sound and count no switch hits.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity of 10 along +y; y grows downward in AndEngine scene coordinates, so bodies fall
	// toward the bottom of the screen.
	private Vector2 vecPhy = new Vector2(0,10f);
	// Created in onCreateScene with density 1, elasticity 0 and friction 1 (PhysicsFactory takes
	// them in that order), used for every wall, basket, plank and the switch.
	private FixtureDef wallFixtureDefMur;
	// Eye fixture: density 1, elasticity 0.7 and friction 0.1, so thrown eyes bounce.
	private FixtureDef circleDef;
	// An eye's body exists only while that eye is free: it is destroyed when the head catches the
	// eye and a new one is created on each throw.
	private Body bodyCircle1,bodyCircle2,bodyCircle3,bodyCircle4;
	// Each connector copies its body's position and rotation onto the eye sprite; it is registered
	// with every new body and unregistered on a catch.
	private PhysicsConnector connectorCircle1,connectorCircle2,connectorCircle3,connectorCircle4;
	///////////////////////////////////////////////////////////////////////////


	//////////////////////////INITIALISATION GENERALE////////////////////////////
	private Camera mCamera;
	// Playfield size in scene units. Every layout position below is written as positionBaseX or
	// positionBaseY plus a fixed offset inside this 480 by 730 area, so the layout keeps its shape
	// on any screen.
	private static final float largeurJeu = 480f;
	private static final float hauteurJeu = 730f;
 	// Camera size chosen in onCreateEngineOptions: one side equals the playfield's and the other
 	// follows the screen's aspect ratio, so on a portrait display neither side is smaller than the
 	// playfield.
 	private float largeurEcran, hauteurEcran;
	// Margins that centre the playfield inside the camera; at most one of them is non-zero.
	private float positionBaseX, positionBaseY; 
	// Set when the display is at most 480 pixels wide; onCreateResources then loads the smaller
	// background image.
	private boolean petitEcran = false;
	// Shown while the engine starts and cancelled in onPopulateScene once the scene exists.
	private ProgressDialog dialogChargement;
	///////////////////////////////////////////////////////////////////////////

	
	/////////////////////////////////TACTILE/////////////////////////////////////
 	private float doigtX = 0; 
	private float doigtY = 0; 
	// Finger position when the aim started and its latest position, both shifted by half an eye
	// (20 px); the launch and the preview use only their difference, so the shift cancels out.
	private float doigtXorigine = 0; 
	private float doigtYorigine = 0; 
	// Guards fakeRelease against starting a second preview while one is being built; the same call
	// clears it when done.
	private boolean fakeEnCours = false;
	// One flag per eye, set by ACTION_MOVE while that eye is held so the update loop rebuilds the
	// trajectory preview every frame; cleared when the eye is thrown and in repriseJeu.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	///////////////////////////////////////////////////////////////////////////


	////////////////////////////////CALCULS SCENES///////////////////////////////
	private Scene mMainScene,mPauseScene,mSceneFin;
	// Horizontal head speed in pixels per frame, written by onAccelerationChanged and read by the
	// update loop; 0 means stand still.
	private float spriteSpeedX;
	// Current x of the head sprite; the legs and the held eye are positioned from it.
	private float posLapinX;
	// positionA keeps last frame's head x and positionB this frame's, and comparing them gives the
	// walking direction.
	private float positionA = 0;
	private float positionB = 0;
	// Walking direction found each frame: 0 still, 1 right, 2 left.
	private int deplacement=0;
	// Which leg state is active; each flag lets the matching branch restart the animation, running
	// sound and head tilt only once per change of direction.
	private boolean animDroite=false;
	private boolean animGauche=false;
	private boolean animStop=false;
	// Trajectory preview dots, recreated on each ACTION_DOWN with an eye held and repositioned by
	// every fakeRelease call.
	private Sprite [] rec = new Sprite[25];
	// Scale of the next preview dot; fakeRelease lowers it by 0.01 per dot and sets it back to 1
	// when done.
	private float varScalePre = 1f;
	// True from an ACTION_DOWN with an eye held until the release or a resume; while true the
	// figure does not walk and the back key only plays its click.
	private boolean click = false;
 	private boolean clikTropTot = false;
	// Engine time of the last frame the held eye sat in the head, or of the last resume; an eye
	// can be caught again only 0.3 s after this.
	private float tempsCatch = 0;
	// False while that eye sits in the head without a body, true while it is free with a body in
	// mPhysicsWorld. At most one of the four is false during play, because a catch needs the other
	// three to be free.
	private boolean physic1=false;
	// Eyes 2 to 4 start as free even though their bodies are only created in removeButtonPlay;
	// nothing acts on them before then because finPartie stays true and touches are ignored until
	// that call.
	private boolean physic2=true;
	private boolean physic3=true;
	private boolean physic4=true;
 	private boolean jouerSon=true;
 	private int numeroPerso = 0;
 	// Countdown in tenths of a second, lowered by the 0.1 s timer; the display shows it divided by
 	// 10, so 249 reads 24.
 	private int tempsChrono = 249;
 	// Seconds that all four eyes have been inside the net without a break; reset to 0 as soon as
 	// one is out.
 	private float tempsValidationPanier = 0;
 	// True before Play is pressed and after the end scene is shown; the timer and per-frame
 	// handler do nothing while it is set, and the back key then leaves the level.
 	private boolean finPartie = true;
	///////////////////////////////////////////////////////////////////////////

	

	/////////////////////////////////////////////GESTION SAUVEGARDE//////////////////////////////////////
	private int level05_10NombreYeux =0;
	// Best score and best eye count stored for this level; the eye count decides whether the pause
	// menu and end scene offer the next level, and creationSceneFin compares against both before
	// saving.
	private int level05_10Score = 0;	
	//////////////////////////////////////////////////////////////////////////////////////////



	//////////////////////////////////TEXTURES///////////////////////////////////
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasInter;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureFiletLBlanc;
	private ITextureRegion textureFiletL;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureInter;
	private ITextureRegion textureInterBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;

	//////////////////////////////////SPRITES////////////////////////////////////
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	private Sprite spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	private Sprite spritePlancheGriseA;
	private Sprite spritePlancheGriseAPre;
	// Holds the start overlay. Its visibility doubles as the play-started test in
	// onSceneTouchEvent: touches do nothing for aiming until removeButtonPlay hides it.
	private Entity entityButtonPlay;
	// Parent of the preview dots, so a single detachChildren call clears the whole preview.
	private Entity frontPrevision;
	// The held eye is moved into backBalle and a thrown eye into frontBalle; both containers are
	// attached after the head, so eyes draw over it.
	private Entity frontBalle;
	private Entity backBalle;
	// Never attached to a scene; it only carries the preview body's position for fakeRelease to
	// read.
	private Sprite spriteBallePre;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteInter;

	//////////////////////////////////////////////////////////////////////////////
	private int nombreCoups = 0;

	//////////////////////////////////FONT///////////////////////////////////////
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	////////////////////////////////////////////////////////////////////////////

	//////////////////////////////////////TEXTE/////////////////////////////////////
	private Text textChrono;
	///////////////////////////////////////////////////////////////////////////////////


	//////////////////////////////////////SONS/////////////////////////
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonInter;	
	////////////////////////////////////////////////////////////////////////

	///////////////////////////ANIMATION YEUX//////////////////////
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	/////////////////////////////////////////////////////////////////
 
 

	
	
	private boolean stopMusique = true;
	// Read from settings in onCreateEngineOptions, with this field value as the default when the
	// key is missing.
	private boolean jouerMusique=true;
	
	

	// Sizes the camera to the screen's aspect ratio with the playfield centred in it. Example: a
	// 720 by 1280 display has ratio 1.78, above 730/480 = 1.52, so the camera is 480 by 853.3 and
	// positionBaseY = (853.3 - 730)/2 = 61.7; a 768 by 1024 display (ratio 1.33) gets a 547.5 by
	// 730 camera with positionBaseX = 33.75.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//FULLSCREEN 		
		Display display=getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		if(cameraWidth<=largeurJeu){
			petitEcran = true;
		}

		// Longer side over shorter side, so the ratio is at least 1 whatever orientation the
		// display reports.
		float phoneRatio=0;

		if(cameraHeight>cameraWidth){
			phoneRatio = cameraHeight/cameraWidth;
		}
		else{
			phoneRatio = cameraWidth/cameraHeight;	
		}

		float gameRatio = hauteurJeu/largeurJeu;

		// A screen taller than the playfield's shape keeps the playfield width and adds space
		// above and below; otherwise it keeps the height and adds space on both sides.
		if(phoneRatio>gameRatio){
			largeurEcran = largeurJeu; 
			hauteurEcran = largeurJeu * cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		}
		else		{
			hauteurEcran = hauteurJeu; 
			largeurEcran = hauteurJeu * cameraWidth/cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu)/2;
		}

		mCamera = new Camera(0,0,largeurEcran,hauteurEcran);

		// Shown before any loading so it stays up during onCreateResources and onCreateScene.
		this.dialogChargement = new ProgressDialog(this);
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show();


		/////////////////////////////////////////LECTURE SAUVEGARDE//////////////////////////////////////      
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,MODE_PRIVATE);
		// Missing keys read as 0, so a level never finished has no record and the Next button
		// stays hidden until an eye is scored.
		this.level05_10NombreYeux = donneesSav.getInt("level05_10NombreYeux", 0);
		this.level05_10Score = donneesSav.getInt("level05_10Score", 0);
		//////////////////////////////////////////////////////////////////////////////////////////  

		SharedPreferences connaitreParametres= getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE); 

		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Full screen, fixed portrait and a resolution policy that keeps the camera's aspect
		// ratio; the engine's sound manager used in onCreateResources is only available with
		// setNeedsSound(true).
		EngineOptions ecran = new EngineOptions(true,ScreenOrientation.PORTRAIT_FIXED,new RatioResolutionPolicy(largeurEcran,hauteurEcran),mCamera);  

		ecran.getAudioOptions().setNeedsSound(true);

		return ecran;
		//END FULLSCREEN

	}



	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps updates at 60 frames per second; play speed depends on this cap, since each frame
		// steps the real world a fixed 0.03 s and moves the head spriteSpeedX pixels.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}



	// Loads fonts, sounds and textures; the head and leg images depend on numeroPerso and the
	// background on petitEcran, both set by onCreateEngineOptions, which runs first.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {	

		/////////////////////////////////////FONT////////////////////////////////////////    	
		ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(),256, 256,TextureOptions.BILINEAR);  
		ITexture mBarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(),256, 256,TextureOptions.BILINEAR);
		ITexture mBarbFontGrandTexture = new BitmapTextureAtlas(this.getTextureManager(),256, 256,TextureOptions.BILINEAR);

		// Each font gets its own 256 by 256 texture; the countdown font is 54 px, and the same
		// outline font is loaded at 50 and 90 px for the end scene.
		FontFactory.setAssetBasePath("font/");	 			
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();  
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),mBarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load(); 
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),mBarbFontGrandTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
		//////////////////////////////////////////////////////////////////////////////////

		//////////////////////////////CHARGEMENT SON EN MEMOIRE///////////////////////////
		SoundFactory.setAssetBasePath("mfx/");
		// If one file fails to load, the exception is only logged and the remaining assignments in
		// this block are skipped.
		try{
			sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"balle1.ogg");
			sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"balle2.ogg");
			sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"balle3.ogg");
			sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"course.ogg");
			sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"up.ogg");
			sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"beepCoeur.ogg");
			sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"buzzer.ogg");
			sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"recup.ogg");
			sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"click.ogg");
			sonInter = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"inter.ogg");
			sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"win.ogg");
		}catch(IOException e){
			Debug.e(e);
		}		


		////////////////////////////////TEXTURES///////////////////////////////////////
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");  	     


		///BALLON///	
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(),74,74,TextureOptions.BILINEAR); 	  
		// Both regions share one 74 by 74 atlas, the plain image at (0,0) and the coloured one at
		// (1,1); every eye sprite later takes its own deepCopy of the coloured region.
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png",0,0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png",1,1);
		mBitmapTextureAtlasBallon.load();   
		///////////////


		if(petitEcran){

			// Small screens load a smaller background image, but onCreateScene draws either one at
			// 548 by 854.
			mBitmapTextureAtlasFond= new BitmapTextureAtlas(this.getTextureManager(),385,599,TextureOptions.BILINEAR); 
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondGrisP.jpg",1,1);
			mBitmapTextureAtlasFond.load();
		}
		else{	         
			mBitmapTextureAtlasFond= new BitmapTextureAtlas(this.getTextureManager(),768,1196,TextureOptions.BILINEAR); 
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondGris.jpg",1,1);
			mBitmapTextureAtlasFond.load();
		}
		//TETE		
		if(numeroPerso==0){

			// numeroPerso picks the head and leg images: values 0 to 6 each have their own set and
			// any other value uses the last branch. The legs are a 4 by 3 tile sheet, giving the
			// 12 frames animated in the update loop.
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();
		}

		else if(numeroPerso==1){

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}	

		else if(numeroPerso==2){

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}	

		else if(numeroPerso==3){

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}	

		else if(numeroPerso==4){

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}	

		else if(numeroPerso==5){

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}	

		else if(numeroPerso==6){

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}	

		else{

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92,122,TextureOptions.BILINEAR);   		    
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png",1,1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482,212,TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3); 	
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png",1,1,4,3);
			mBitmapTextureAtlasJambes.load();

		}

		//PRE
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(),12,12,TextureOptions.BILINEAR);   		      	
		// Texture for the trajectory dots; each dot takes its own deepCopy of the coloured region.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png",0,0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png",1,1);
		mBitmapTextureAtlasPre.load(); 
		/////////////////////		


		///BARRE BLEU 250/////	
		mBitmapTextureAtlasRecBleu250= new BitmapTextureAtlas(this.getTextureManager(),250,25,TextureOptions.BILINEAR); 
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png",0,0);
		mBitmapTextureAtlasRecBleu250.load();
		///////////

		///BARRE BLEU 115/////	
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(),115,25,TextureOptions.BILINEAR); 
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png",0,0);
		mBitmapTextureAtlasRecBleu115.load();
		///////////

		///BARRE GRIS 100/////	
		mBitmapTextureAtlasRecGris100= new BitmapTextureAtlas(this.getTextureManager(),100,25,TextureOptions.BILINEAR); 
		textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris100, this, "barreGrise100.png",0,0);
		mBitmapTextureAtlasRecGris100.load();
		///////////	


		///BARRE GRIS 175/////	
		mBitmapTextureAtlasRecGris175= new BitmapTextureAtlas(this.getTextureManager(),175,25,TextureOptions.BILINEAR); 
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png",0,0);
		mBitmapTextureAtlasRecGris175.load();
		///////////	


		//PLAY BUTTON
		mBitmapTextureAtlasButtonPlay= new BitmapTextureAtlas(this.getTextureManager(),120,120,TextureOptions.BILINEAR); 
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg",0,0);
		mBitmapTextureAtlasButtonPlay.load();

		//RESTART BUTTON
		mBitmapTextureAtlasButtonRestart= new BitmapTextureAtlas(this.getTextureManager(),120,120,TextureOptions.BILINEAR); 
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg",0,0);
		mBitmapTextureAtlasButtonRestart.load();

		//EXIT BUTTON
		mBitmapTextureAtlasButtonExit= new BitmapTextureAtlas(this.getTextureManager(),120,120,TextureOptions.BILINEAR); 
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg",0,0);
		mBitmapTextureAtlasButtonExit.load();

		//NEXT BUTTON
		mBitmapTextureAtlasButtonNext= new BitmapTextureAtlas(this.getTextureManager(),120,120,TextureOptions.BILINEAR); 
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg",0,0);
		mBitmapTextureAtlasButtonNext.load();

		///FILET LONG/////	
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(),79,208,TextureOptions.BILINEAR);   	      	
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png",0,0);	 
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLong.png",1,1);	 
		mBitmapTextureAtlasFiletL.load();   


		mBitmapTextureAtlasInter = new BitmapTextureAtlas(this.getTextureManager(),39,121,TextureOptions.BILINEAR);   	      	
		textureInterBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasInter, this, "interBlanc.png",0,0);	 
		textureInter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasInter, this, "inter.png",1,1);	 
		mBitmapTextureAtlasInter.load();   

		// Called once every texture is loaded so the engine moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}





	// Builds the main scene in drawing order, both physics worlds with the same static geometry,
	// the sound volumes, the 0.1 s countdown timer and the per-frame game loop, then the Play
	// overlay whose button starts the game.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this); 
		mMainScene.setBackgroundEnabled(false);

		// Built here, before play, so its buttons depend on the record read in
		// onCreateEngineOptions rather than on this run.
		creationPauseScene();

		/////////////////////////////FOND/////////////////////////////
		Sprite spriteFond = new Sprite((largeurEcran-548)/2,(hauteurEcran-854)/2,548,854,textureFond,this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond); 


		//////////////////////////////FOND CHRONO//////////////////////////////
		Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);  
		mMainScene.attachChild(recChrono);   
		///////////////////////////////////////////////////////////////

		//////////////////////////////CHRONO///////////////////////////
		textChrono = new Text(recChrono.getX()+10,recChrono.getY()+6,mPointFontChrono,"98",this.getVertexBufferObjectManager());			
		// textChrono was created with a two-character text, which fixes its capacity at two
		// characters; the five strings set below together contain every digit from 0 to 9, and the
		// last one, 24, matches the first value shown, 249/10.
		mMainScene.attachChild(textChrono);  
		textChrono.setAlpha(0.8f);    
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		/////////////////////////////////////////////////////////////////    	


		//////////////////////////GAME BOX 2D////////////////////////////////////

		mPhysicsWorld = new PhysicsWorld(vecPhy,true,8,3); 
		// Both worlds use gravity vecPhy, allow bodies to sleep and solve with 8 velocity and 3
		// position iterations per step.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy,true,8,3);  

		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f,0.0f,1.0f);
		circleDef = PhysicsFactory.createFixtureDef(1f,0.7f,0.1f);

		// The twelve lines below are never attached to the scene; they only lend their endpoints
		// to line bodies that together outline the play area, each added to both worlds so the
		// preview bounces off the same walls.
		Line ligneSol = new Line(positionBaseX + 32,positionBaseY + 706,positionBaseX + 453,positionBaseY + 706,this.getVertexBufferObjectManager());    
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld,ligneSol,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligneSol,wallFixtureDefMur);

		// Only bodies in mPhysicsWorld get a tag; the contact listener chooses its sound from the
		// tags wall, basket, inter and eye.
		bodyWall1.setUserData("wall");

		Line ligne2 = new Line(positionBaseX + 32,positionBaseY + 706,positionBaseX + 29,positionBaseY + 314,this.getVertexBufferObjectManager());    
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne2,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne2,wallFixtureDefMur);

		bodyWall2.setUserData("wall");


		Line ligne3 = new Line(positionBaseX + 29,positionBaseY + 314,positionBaseX + 37,positionBaseY + 304,this.getVertexBufferObjectManager());    
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne3,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne3,wallFixtureDefMur);

		bodyWall3.setUserData("wall");


		Line ligne4 = new Line(positionBaseX + 37,positionBaseY + 304,positionBaseX + 29,positionBaseY + 22,this.getVertexBufferObjectManager());    
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne4,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne4,wallFixtureDefMur);

		bodyWall4.setUserData("wall");

		Line ligne5 = new Line(positionBaseX + 29,positionBaseY + 22,positionBaseX + 226,positionBaseY + 27,this.getVertexBufferObjectManager());    
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne5,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne5,wallFixtureDefMur);

		bodyWall5.setUserData("wall");

		Line ligne6 = new Line(positionBaseX + 226,positionBaseY + 27,positionBaseX + 235,positionBaseY + 21,this.getVertexBufferObjectManager());    
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne6,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne6,wallFixtureDefMur);

		bodyWall6.setUserData("wall");

		Line ligne7 = new Line(positionBaseX + 235,positionBaseY + 21,positionBaseX + 442,positionBaseY + 22,this.getVertexBufferObjectManager());    
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne7,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne7,wallFixtureDefMur);

		bodyWall7.setUserData("wall");

		Line ligne8 = new Line(positionBaseX + 442,positionBaseY + 22,positionBaseX + 447,positionBaseY + 289,this.getVertexBufferObjectManager());    
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne8,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne8,wallFixtureDefMur);

		bodyWall8.setUserData("wall");

		Line ligne9 = new Line(positionBaseX + 447,positionBaseY + 289,positionBaseX + 453,positionBaseY + 296,this.getVertexBufferObjectManager());    
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne9,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne9,wallFixtureDefMur);

		bodyWall9.setUserData("wall");

		Line ligne10 = new Line(positionBaseX + 453,positionBaseY + 296,positionBaseX + 450,positionBaseY + 573,this.getVertexBufferObjectManager());    
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne10,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne10,wallFixtureDefMur);

		bodyWall10.setUserData("wall");

		Line ligne11 = new Line(positionBaseX + 450,positionBaseY + 573,positionBaseX + 457,positionBaseY + 578,this.getVertexBufferObjectManager());    
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne11,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne11,wallFixtureDefMur);

		bodyWall11.setUserData("wall");

		Line ligne12 = new Line(positionBaseX + 457,positionBaseY + 578,positionBaseX + 453,positionBaseY + 706,this.getVertexBufferObjectManager());    
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld,ligne12,wallFixtureDefMur); 
		PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne12,wallFixtureDefMur);

		bodyWall12.setUserData("wall");
		///////////////////////////////////////////////////////////////////////////

 
		spriteBallePre = new Sprite(0,0,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());



		////////////////////////////////////PERSONNAGE////////////////////////////////////////	

		float basePersoX = positionBaseX + 275f + 75f;
		// The head starts at playfield x 350, y 616; the legs are drawn 11 px left of it and 57 px
		// lower.
		float basePersoY = positionBaseY + 616f ;		
		spriteJambes = new AnimatedSprite(basePersoX-11,basePersoY+57,69,37,textureJambes,this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes); 		

		spriteTete = new Sprite(basePersoX,basePersoY,51,68,textureTete,this.getVertexBufferObjectManager());
		// The head x and both direction references start equal, so the first frame with movement
		// is compared against the real starting point.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Pivot near the bottom of the 68 px head, so the 6 degree walking tilt turns it around
		// its lower edge.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		// Attached after the head so the held eye is drawn over it.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// The held eye sits 5.3 px right of and 4 px below the head's corner, shifted by the
		// head's rotation divided by 1.5, so a 6 degree tilt moves it 4 px; the update loop reuses
		// this formula every frame.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
 
		///////////////////////////////////////////////////////////////////////////////////////////////

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Eyes 2 and 3 rest on the floor line at y 706 and eye 4 on the shelf at y 576; they stay
		// still until removeButtonPlay gives them bodies.
		spriteBalle2 = new Sprite(positionBaseX + 203,positionBaseY + 666,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2); 
		spriteBalle3 = new Sprite(positionBaseX + 260,positionBaseY + 666,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3); 
		spriteBalle4 = new Sprite(positionBaseX + 77,positionBaseY + 536,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4); 


		// Attached after both eye containers so the dots draw over the eyes; the net, baskets and
		// planks attached later draw over the dots.
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);


		////////////////////////////////////FILET///////////////////////////////////////////////////// 
		Sprite spriteFilet = new Sprite(positionBaseX+234,positionBaseY+297,56,148,textureFiletL,this.getVertexBufferObjectManager());
		// The net has no body; its rectangle is the goal area that the timer tests with
		// collidesWith for each eye.
		mMainScene.attachChild(spriteFilet); 
		//////////////////////////////////////////////////////////////////////////////////////////////      		  

		/////////////////////////////PANIER GAUCHE////////////////////////////////
		spritePanierGauche = new Sprite(positionBaseX + 140,positionBaseY + 360,179,18,textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());  
		// createBoxBody takes the sprite's centre and rotation, so this 179 by 18 bar stands
		// upright around (base+229.5, base+369); the right bar stands at x base+293.5, and the
		// bottom bar, tilted -5 degrees, is centred at (base+261.5, base+447). Together they form
		// a cup around the net, which spans x base+234 to base+290.
		spritePanierGauche.setRotation(90);
		Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierGauche,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePanierGauche,BodyType.StaticBody,wallFixtureDefMur);
		// Tagged basket so the contact listener plays sonBalle3 when an eye hits it; the grey
		// planks below share the tag.
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);	
		/////////////////////////////PANIER DROIT///////////////////////////////

		spritePanierDroite = new Sprite(positionBaseX + 204,positionBaseY + 360,179,18,textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());  
		spritePanierDroite.setRotation(-90);
		Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierDroite,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePanierDroite,BodyType.StaticBody,wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket"); 
		mMainScene.attachChild(spritePanierDroite);	


		/////////////////////////////PANIER BAS///////////////////////////////
		spritePanierBas = new Sprite(positionBaseX + 220,positionBaseY + 438,83,18,textureRecBleu115,this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(-5);
		Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierBas,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePanierBas,BodyType.StaticBody,wallFixtureDefMur);
		bodyPanierBas.setUserData("basket"); 
		mMainScene.attachChild(spritePanierBas);


		///Inclinaison de depart
		this.disX = (spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle1.getX()+20);
		this.disY = spriteFilet.getY()-(spriteBalle1.getY()+20);
		this.angOeil = (float) Math.atan2(disY,disX);

		spriteBalle1.setRotation((180*this.angOeil/MathUtils.PI)+42);
		//////////////////////			


		spriteInter = new Sprite (positionBaseX + 42,positionBaseY + 606,28,86,textureInter,this.getVertexBufferObjectManager());
		spriteInter.setScaleCenterX(0);  
		mMainScene.attachChild(spriteInter);   


		// Never attached, so invisible; this 10 by 53 box only supplies the switch's body, tagged
		// inter.
		Rectangle recInter = new Rectangle(positionBaseX + 59,positionBaseY + 621,10,53,this.getVertexBufferObjectManager());
		
		Body bodyInter = PhysicsFactory.createBoxBody(mPhysicsWorld,recInter,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,recInter,BodyType.StaticBody,wallFixtureDefMur);
		bodyInter.setUserData("inter");
 
  
		// Rotated -90 degrees, this 126 px plank stands upright centred at (base+38, base+644).
		Sprite spritePlancheGrise = new Sprite(positionBaseX-25,positionBaseY+635,126,18,textureRecGris175,this.getVertexBufferObjectManager());    
		spritePlancheGrise.setRotation(-90);
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGrise,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePlancheGrise,BodyType.StaticBody,wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");	
		mMainScene.attachChild(spritePlancheGrise);	 


		// Horizontal shelf from x base+34 to base+106 with its top at y base+576, where eye 4
		// starts.
		Sprite spritePlancheGriseP = new Sprite(positionBaseX+34,positionBaseY+576,72,18,textureRecGris100,this.getVertexBufferObjectManager());    
		Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGriseP,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePlancheGriseP,BodyType.StaticBody,wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");	
		mMainScene.attachChild(spritePlancheGriseP);	 


		// Moving plank: a kinematic body that gravity and hits do not push; the update loop sets
		// its velocity from nombreCoups, and the connector copies the body's position onto the
		// sprite.
		this.spritePlancheGriseA = new Sprite(positionBaseX+138,positionBaseY+257,126,18,textureRecGris175,this.getVertexBufferObjectManager());
		Body bodyPlancheGriseA = PhysicsFactory.createBoxBody(mPhysicsWorld,this.spritePlancheGriseA,BodyType.KinematicBody,wallFixtureDefMur);
		PhysicsConnector connectorPlancheGriseA = new PhysicsConnector(this.spritePlancheGriseA,bodyPlancheGriseA,true,true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPlancheGriseA);	 
		bodyPlancheGriseA.setUserData("basket");	
		mMainScene.attachChild(this.spritePlancheGriseA);  


		// Unattached twin of the moving plank; fakeRelease gives it a body in the preview world at
		// the plank's current position.
		this.spritePlancheGriseAPre = new Sprite(positionBaseX+138,positionBaseY+257,126,18,textureRecGris175,this.getVertexBufferObjectManager());

		// With sound on, sonCourse loops for the running legs and the effects get fixed volumes,
		// while the three bounce sounds get a volume per hit from the contact listener. With sound
		// off every effect except sonInter is muted, and the listener plays sonInter only when
		// jouerSon is set.
		if(jouerSon){
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0f);
			sonBalle1.play(); 
			sonEjectionBalle.setVolume(1f);
			sonBeep.setVolume(0.5f); 
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		}
		else{
			sonEjectionBalle.setVolume(0f);
			sonBeep.setVolume(0f); 
			sonBuzzer.setVolume(0f);
			sonWin.setVolume(0f);
			sonRecup.setVolume(0f);
			sonClick.setVolume(0f);
			sonBalle1.setVolume(0f);
			sonBalle2.setVolume(0f);
			sonBalle3.setVolume(0f);
			sonCourse.setVolume(0f);
		}
		// Only the real world reports contacts, so preview bounces are silent and never count as
		// switch hits.
		mPhysicsWorld.setContactListener(this.createContactListener()); 

 
		// Countdown and win check, run every 0.1 s while finPartie is false.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f,true,new ITimerCallback(){

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!finPartie){						
					// All four eyes must overlap the net's rectangle at once; each tick that holds
					// adds 0.1 s and any tick that fails starts the count again.
					if(spriteBalle1.collidesWith(spriteFilet)&&spriteBalle2.collidesWith(spriteFilet)&&spriteBalle3.collidesWith(spriteFilet)&&spriteBalle4.collidesWith(spriteFilet)){
						tempsValidationPanier+=0.1f;
					}
					else
						tempsValidationPanier = 0;

					// About ten consecutive ticks, one second, win the level; the remaining time
					// is passed before this tick's decrement, so the score counts it.
					if(tempsValidationPanier >= 1){
						sonWin.play();	
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}

					// Display example: 249 drops to 248 and shows 24; from 99 to 60 a zero is
					// prefixed, 75 showing 07. Below 60 the text changes only at 59, 49, 39, 29,
					// 19 and 9, exactly where tempsChrono/10 drops, and each of those turns it
					// red, pulses it and beeps.
					tempsChrono--;
					if(tempsChrono>=0){
						if(tempsChrono>=100)
							textChrono.setText(""+tempsChrono/10);

						else if(tempsChrono>=60){
							textChrono.setText("0"+tempsChrono/10);
						} 

						else if (tempsChrono==59){ 

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}

						else if (tempsChrono==49){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}

						else if (tempsChrono==39){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}

						else if (tempsChrono==29){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}

						else if (tempsChrono==19){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}

						else if (tempsChrono==9){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					}
					else{

						// Time ran out after 250 ticks: the run is scored only on the eyes resting
						// in the net at this moment, with no time bonus.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0; 
						if(spriteBalle1.collidesWith(spriteFilet)) nombreYeux++;
						if(spriteBalle2.collidesWith(spriteFilet)) nombreYeux++;
						if(spriteBalle3.collidesWith(spriteFilet)) nombreYeux++;
						if(spriteBalle4.collidesWith(spriteFilet)) nombreYeux++;
						creationSceneFin(nombreYeux,0);


					}
				}
			} 
		}));



		mMainScene.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				if (!finPartie){
					// While playing, the real world gets a fixed 0.03 s step here. Before Play and
					// after the end, it is not stepped.
					mPhysicsWorld.onUpdate(0.03f);

					// Only one preview runs per frame, for the first flagged eye, and only one eye
					// can be held at a time anyway.
					if(autorisationFake1){
						fakeRelease(spriteBalle1,1);
					}

					else if(autorisationFake2){
						fakeRelease(spriteBalle2,2);
					}

					else if(autorisationFake3){
						fakeRelease(spriteBalle3,3);
					}

					else if(autorisationFake4){
						fakeRelease(spriteBalle4,4);
					}
					// Each switch hit moves the plank's stopping point 12 px further right, from
					// base+150 after one hit to base+270 after eleven and base+284 after twelve;
					// it moves right at 0.7 m/s until its x passes that point, about 0.67 px per
					// 0.03 s step at AndEngine's default 32 px per metre. With no hits or more
					// than twelve it stays still, and it never moves back left.
					if(nombreCoups==1){

						if (spritePlancheGriseA.getX()<=positionBaseX+150){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==2){

						if (spritePlancheGriseA.getX()<=positionBaseX+162){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==3){

						if (spritePlancheGriseA.getX()<=positionBaseX+174){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==4){

						if (spritePlancheGriseA.getX()<=positionBaseX+186){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==5){

						if (spritePlancheGriseA.getX()<=positionBaseX+198){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==6){

						if (spritePlancheGriseA.getX()<=positionBaseX+210){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==7){

						if (spritePlancheGriseA.getX()<=positionBaseX+222){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==8){

						if (spritePlancheGriseA.getX()<=positionBaseX+234){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==9){

						if (spritePlancheGriseA.getX()<=positionBaseX+246){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==10){

						if (spritePlancheGriseA.getX()<=positionBaseX+258){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==11){

						if (spritePlancheGriseA.getX()<=positionBaseX+270){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else if(nombreCoups==12){

						if (spritePlancheGriseA.getX()<=positionBaseX+284){
							bodyPlancheGriseA.setLinearVelocity(0.7f, 0);

						}

						else 
							bodyPlancheGriseA.setLinearVelocity(0, 0);

					}

					else{

						bodyPlancheGriseA.setLinearVelocity(0, 0);
					}


					// The figure walks only while no aim is in progress.
					if(!click){
						if(spriteSpeedX!=0){


							float maxG = (positionBaseX+75);
							float maxD = (positionBaseX+largeurJeu-83);

							// Inside both limits the first test adds spriteSpeedX, so the head
							// moves spriteSpeedX per frame. The last test clamps to maxG..maxD,
							// which is base+75 to base+397. Example: tilt x = 2 gives a speed of
							// 3.4, so 3.4 px per frame, about 204 px/s at the 60 fps cap.
							if(posLapinX>=maxG)
								posLapinX= posLapinX+spriteSpeedX;

							else 
								posLapinX=maxG;

							if(posLapinX>maxD)
								posLapinX=maxD;

							if (posLapinX<maxG)
								posLapinX=maxG;

							else if(posLapinX>maxD)
								posLapinX=maxD;


							// Twelve frames of 9 ms each, matching tiles 0 to 11 of the leg sheet.
							final long vitesseJambes[] = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};

							// A larger x than last frame means walking right, a smaller one left,
							// and an unchanged x, for example pressed against a limit, counts as
							// still.
							positionB=posLapinX;

							if(positionB>positionA){
								positionA=positionB;
								deplacement = 1;
							}
							else if(positionB<positionA){
								positionA=positionB;


								deplacement = 2;
							}		
							else{
								positionA=positionB;
								deplacement = 0;
							}


							// Each case acts only when the state changes, guarded by its anim
							// flag, so the animation, running sound and 6 degree head tilt
							// (positive to the right) are not restarted every frame.
							switch(deplacement){
							case 0 :
								if (animStop==false){
									sonCourse.stop();
									animStop=true;
									animDroite=false;
									animGauche=false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete,0);
								}
								break;

							case 1 : 
								if (animDroite==false){
									sonCourse.stop();
									sonCourse.play();
									animDroite=true;
									animGauche=false;
									animStop=false;
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete,6);

								}
								break;

							case 2 : 
								if (animGauche==false){
									sonCourse.stop();
									sonCourse.play();
									animGauche=true;
									animDroite=false;	
									animStop=false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete,-6);

								}

								break;
							} 

							// The legs follow the head 11 px to its left; only x changes, so both
							// keep their starting heights.
							spriteTete.setPosition(posLapinX,spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11,spriteJambes.getY());
						}  
						else if (animStop==false){ 
							// Speed dropped to zero: the running sound stops, the legs rest on
							// tile 0 and the head straightens, once until walking starts again.
							sonCourse.stop();										   						 	   
							animStop=true;
							animDroite=false;
							animGauche=false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete,0);
						}	
					} 
					// The first held eye found is aimed at the net's top centre and placed on the
					// head every frame, so it follows walking and tilting.
					if(physic1==false){

						disX = (spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle1.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);

						spriteBalle1.setRotation((180*angOeil/MathUtils.PI)+42);

						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);

						// Refreshed every frame while the eye is held, so the 0.3 s catch delay
						// below counts from the throw.
						tempsCatch = mEngine.getSecondsElapsedTotal();

					}


					else if(physic2==false){

						disX = (spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle2.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle2.getY()+20);  
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle2.setRotation((180*angOeil/MathUtils.PI)+42);

						spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					}


					else if(physic3==false){

						disX = (spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle3.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);

						spriteBalle3.setRotation((180*angOeil/MathUtils.PI)+42);

						spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					}


					else if(physic4==false){


						disX = (spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle4.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);

						spriteBalle4.setRotation((180*angOeil/MathUtils.PI)+42);

						spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					}

					else if(spriteBalle1.collidesWith(spriteTete)){

						// No eye is held here, so the first free eye in order 1 to 4 whose
						// rectangle touches the head may be caught, but only 0.3 s after the last
						// throw or resume and while no empty-handed touch is down; without the
						// delay a thrown eye, which starts on the head, would be caught again at
						// once.
						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f&&clikTropTot==false){

							if (physic2== true&&physic3== true&&physic4== true){
								sonRecup.play();
								// A catch reverses the throw: the sprite returns to backBalle, and
								// its body and connector are removed so only the held-eye code
								// above positions it.
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1=false;
							}
						}
					}

					else if(spriteBalle2.collidesWith(spriteTete)){


						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f&&clikTropTot==false){

							if (physic1== true&&physic3== true&&physic4== true){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2=false;
							}
						}
					}

					else if(spriteBalle3.collidesWith(spriteTete)){


						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f&&clikTropTot==false){

							if (physic1== true&&physic2== true&&physic4== true){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314); 
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3=false;
							}
						}
					}

					else if(spriteBalle4.collidesWith(spriteTete)){


						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f&&clikTropTot==false){

							if (physic1== true&&physic2== true&&physic3== true){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle4);
								backBalle.attachChild(spriteBalle4);
								spriteBalle4.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle4);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
								physic4=false;
							}
						}
					}
				} 
			}

		});


		// The preview world also steps as a scene update handler. While a child scene is set modal
		// for updates, neither it nor the timer run, so play freezes under the pause and end scenes.
		mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);




		///////////////////Button-back/////////////////
		entityButtonPlay = new Entity();
		// Start overlay: a black 132 px square centred on the camera, a 3 px border and the Play
		// button.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		///////////////////////////////////////////////  	
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2,(hauteurEcran-132)/2,132,132,this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);

		entityButtonPlay.attachChild(recButtonPlay); 
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()-3,138,3,this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);   
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY(),3,132,this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche); 
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132,recButtonPlay.getY(),3,132,this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);   
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()+132,138,3,this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);	 


		// Starts the game on finger up; removeButtonPlay unregisters this touch area, so the
		// button can fire only once.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(),23+recButtonPlay.getY(),86,86,textureButtonPlay.deepCopy(),this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp()){ 
					sonClick.play(); 
					removeButtonPlay();
				}

				return true; 
			}}; 			    
		mMainScene.registerTouchArea(spriteButtonPlay);

		entityButtonPlay.attachChild(spriteButtonPlay);

		/////////////////////////////////////////////////////////////////////////		

		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f,true,new ITimerCallback(){ 
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {				
				// While the pause scene shows, the running sound is stopped every 0.1 s;
				// repriseJeu restarts it if the legs were animating.
				sonCourse.stop();
			}
		}));	      	

		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);

	}



	// Runs after onCreateScene, so the scene is ready and the loading dialog can close.
	@Override
	public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {


		////////////////////LANCER DU JEU/////////////////////
		this.dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Drives aiming: ACTION_DOWN starts an aim with the held eye, ACTION_MOVE updates the finger
	// and requests a preview, and ACTION_UP throws. Touches do nothing for play until the Play
	// overlay is hidden, and actions other than these three return false.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		boolean verification ;
		if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN){ 	   

			if(entityButtonPlay.isVisible()==false){  

				// Nothing held: the touch only blocks catching until the finger lifts, where the
				// last branch of ACTION_UP clears clikTropTot.
				if(physic1==true&&physic2==true&&physic3==true&&physic4==true){ 
					clikTropTot = true; 
				} 
				else{
					// Starting an aim stops walking at once, and clearing all three anim flags
					// lets the update loop restart the right animation after the aim.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement=0;
					animDroite=false;
					animGauche=false;
					animStop=false;

					doigtXorigine =  pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;   	
					doigtYorigine =  pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;   	
					doigtY = doigtYorigine;    	


					// Old dots are dropped and 25 new ones are created off screen at (-10,-10)
					// until the first preview places them.
					frontPrevision.detachChildren();
					for(int i=0;i<25;i++){
						rec[i] = new Sprite(-10,-10,10,10,texturePre.deepCopy(),this.getVertexBufferObjectManager());   	
						frontPrevision.attachChild(rec[i]);   	 
					}

					// Stops walking in the update loop until the eye is released.
					this.click = true; 
				}
			}
			verification = true; 
		}

		else if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE){

			if(entityButtonPlay.isVisible()==false){
				// Only the held eye is aimed; setting its flag makes the update loop call
				// fakeRelease with the new finger position each frame.
				if(physic1 ==false){	
					doigtX =  pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY =  pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1 = true; 
				}

				else if(physic2 ==false){ 
					doigtX =  pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					doigtY =  pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
				}

				else if(physic3 ==false){ 
					doigtX =  pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					doigtY =  pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				} 
				else if(physic4 ==false){ 
					doigtX =  pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					doigtY =  pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				}
			} 

			verification= true;
		} 

		else if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP){ 

			// Throws the held eye if there is one; otherwise the touch started with empty hands
			// and only clikTropTot is cleared.
			if(entityButtonPlay.isVisible()==false){
				if(physic1 ==false){ 
					frontPrevision.detachChildren(); 

					// The eye moves to the front container and gets a new dynamic circle body at
					// its sprite's current position and rotation, with a connector so the sprite
					// follows the body from now on.
					backBalle.detachChild(spriteBalle1); 
					frontBalle.attachChild(spriteBalle1);

					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle1,BodyType.DynamicBody,circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1,bodyCircle1,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);  

					// The launch velocity works out to the drag vector divided by 16, in metres
					// per second, pointing the same way as the drag: 160 px right and 320 px up
					// gives (10, -20), or 320 px/s right and 640 px/s up at 32 px per metre.
					// Releasing without any move gives a zero drag, so the eye just falls.
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float forceX = (float) (-distance * Math.cos(birdAngle) / 4);
					float forceY = (float) (-distance * Math.sin(birdAngle) / 4);

					forceX /= 2;
					forceY /= 2; 

					bodyCircle1.setLinearVelocity(new Vector2(-forceX, -forceY));
					// Tagged once the body exists so the contact listener recognises it; the tag
					// is the literal eye, which the listener compares by reference.
					bodyCircle1.setUserData("eye");

					// Ends the aim so walking resumes, and marks the eye as free so it can later
					// be caught.
					click = false;  		  
					physic1=true;	

					autorisationFake1 = false;

					sonEjectionBalle.play(); 

				}

				else if(physic2 ==false){  
					frontPrevision.detachChildren(); 

					backBalle.detachChild(spriteBalle2); 
					frontBalle.attachChild(spriteBalle2); 

					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2,BodyType.DynamicBody,circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2,bodyCircle2,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);  


					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float forceX = (float) (-distance * Math.cos(birdAngle) / 4);
					float forceY = (float) (-distance * Math.sin(birdAngle) / 4);

					forceX /= 2;
					forceY /= 2; 

					bodyCircle2.setLinearVelocity(new Vector2(-forceX, -forceY));

					bodyCircle2.setUserData("eye");
					click = false;
					physic2=true;	
					autorisationFake2 = false;
					sonEjectionBalle.play(); 		
				} 

				else if(physic3 ==false){ 
					frontPrevision.detachChildren();  
					backBalle.detachChild(spriteBalle3); 
					frontBalle.attachChild(spriteBalle3);

					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3,BodyType.DynamicBody,circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3,bodyCircle3,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);   


					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float forceX = (float) (-distance * Math.cos(birdAngle) / 4);
					float forceY = (float) (-distance * Math.sin(birdAngle) / 4);

					forceX /= 2;
					forceY /= 2; 


					bodyCircle3.setLinearVelocity(new Vector2(-forceX, -forceY));

					bodyCircle3.setUserData("eye");
					click = false; 
					physic3=true;
					autorisationFake3 = false;
					sonEjectionBalle.play(); 
				} 

				else if(physic4 ==false){ 
					frontPrevision.detachChildren();  
					backBalle.detachChild(spriteBalle4); 
					frontBalle.attachChild(spriteBalle4);

					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4,BodyType.DynamicBody,circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4,bodyCircle4,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);   


					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float forceX = (float) (-distance * Math.cos(birdAngle) / 4);
					float forceY = (float) (-distance * Math.sin(birdAngle) / 4);

					forceX /= 2;
					forceY /= 2; 


					bodyCircle4.setLinearVelocity(new Vector2(-forceX, -forceY));

					bodyCircle4.setUserData("eye");
					click = false; 
					physic4=true;
					autorisationFake4 = false;
					sonEjectionBalle.play(); 
				} 

				else{
					// Touch ended with no eye held: catching is allowed again.
					this.clikTropTot = false; 
				}
			}

			verification = true; 
		}

		else{
			// Other actions, such as a cancel, are reported as not handled.
			verification= false; 
		}

		return verification; 
	}

	// Previews a throw without touching the real world: a copy of the eye gets the same launch
	// velocity in mPhysicsWorldPre, the world is stepped 25 times by 0.05 s, 1.25 s in all, one
	// dot is placed on the copy after each step, and the temporary bodies are then destroyed.
	private void fakeRelease(Sprite balle,int balles) { 
		if (fakeEnCours == false){
			fakeEnCours = true;

			// The copy starts where the held eye's sprite is now; the body takes that position
			// when it is created.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre,spriteBallePre,BodyType.DynamicBody,circleDef);
			PhysicsConnector connector =  new PhysicsConnector(spriteBallePre,bodyCircleFake,true,true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			// The moving plank is copied at its current position with no velocity, so the preview
			// treats it as standing still.
			this.spritePlancheGriseAPre.setPosition(this.spritePlancheGriseA.getX(), this.spritePlancheGriseA.getY());
			Body bodyPlancheGriseAPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre,this.spritePlancheGriseAPre,BodyType.KinematicBody,wallFixtureDefMur);

			// Same velocity formula as ACTION_UP, so the preview starts exactly like the real
			// throw.
			final float distanceX = doigtX - doigtXorigine;
			final float distanceY = doigtY - doigtYorigine;
			final float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);

			float forceX = (float) (-distance * Math.cos(birdAngle) / 4);
			float forceY = (float) (-distance * Math.sin(birdAngle) / 4);	

			forceX /= 2; 
			forceY /= 2;
			bodyCircleFake.setLinearVelocity(new Vector2(-forceX, -forceY)); 


			// Passes 0 to 24 each step the world and place one dot; the extra pass, i == 25, only
			// cleans up.
			for(int i=0;i<26;i++){

				if(i<25){  
					mPhysicsWorldPre.onUpdate(0.05f); 	    

					// Dots shrink along the path, from 0.99 for the first to 0.75 for the last.
					varScalePre-=0.01f;
					rec[i].setScale(varScalePre);  
					// The dot is 10 px and the eye 40 px, so adding 15 centres the dot on the
					// copy's position.
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2,spriteBallePre.getY()+(40-rec[i].getWidth())/2);

				}
				else if(i==25){   
					// Removing the connector and both temporary bodies leaves the preview world
					// with only its static geometry, ready for the next frame's preview.
					mPhysicsWorldPre.clearPhysicsConnectors();

					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPlancheGriseAPre);

					fakeEnCours = false;
					varScalePre = 1;
				}
			}		
		}	
	}



	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) { 

	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

		// Hysteresis: a reading beyond ±0.5 sets the speed to 1.7 times the reading, one inside
		// ±0.2 stops the figure, and one in between keeps the last speed; for example 0.8 followed
		// by 0.3 keeps 1.36.
		if(pAccelerationData.getX()<-0.5f||pAccelerationData.getX()>0.5f){ 

			spriteSpeedX = pAccelerationData.getX()*1.7f;
		}
		else if(pAccelerationData.getX()>-0.2f&&pAccelerationData.getX()<0.2f){

			spriteSpeedX = 0;
		}


	}    

	// Turns the given entity over 0.07 s to angleFinal degrees, starting from spriteTete's current
	// rotation.
	public void inclinaisonTete(IEntity entity,int angleFinal)  
	{ 
		entity.registerEntityModifier(new SequenceEntityModifier (new RotationModifier(0.07f,spriteTete.getRotation(),angleFinal))); 
	}

	// Builds the real world's listener; only postSolve acts, after the solver has computed the
	// impulse that scales each sound.
	private ContactListener createContactListener() 
	{
		ContactListener contactListener = new ContactListener() 
		{
			@Override 
			public void beginContact(Contact contact) { 
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}        

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {


				// Tags are compared with == rather than equals; this matches because setUserData
				// received the same string literals, which Java interns, so any new tag must also
				// be set from a literal.
				if (contact.getFixtureA().getBody().getUserData() ==  "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
					// Only the first normal impulse counts; a hit above 2 stops the other bounce
					// sounds and plays one at volume impulse/15, 6 giving 0.4. Eye on eye uses
					// sonBalle2, eye on wall sonBalle1 and eye on basket sonBalle3, with each pair
					// tested in both fixture orders.
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);

						sonBalle2.play();  
					}
				}	 	

				else if (contact.getFixtureA().getBody().getUserData() ==  "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);

						sonBalle1.play(); 
					}
				}	 	

				else if (contact.getFixtureA().getBody().getUserData() ==  "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);

						sonBalle1.play(); 
					}
				}	 	



				else if (contact.getFixtureA().getBody().getUserData() ==  "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);

						sonBalle3.play(); 
					}
				}	 	

				else if (contact.getFixtureA().getBody().getUserData() ==  "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop(); 
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);

						sonBalle3.play(); 
					}
				}	 	
			
			
				else if (contact.getFixtureA().getBody().getUserData() ==  "inter" && contact.getFixtureB().getBody().getUserData() == "eye") {
					// A hard enough hit on the switch adds one step for the moving plank and
					// pulses the switch graphic, even with sound off.
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonInter.setVolume(impulse.getNormalImpulses()[0]/15);
							sonInter.play();  
						}
						
						// postSolve runs after every step in which an eye touches the switch, so a
						// contact staying above 2 for several steps counts several times.
						nombreCoups++;
						
						clickInter();
					}
				}	 	
						
				else if (contact.getFixtureA().getBody().getUserData() ==  "eye" && contact.getFixtureB().getBody().getUserData() == "inter") {
					if(impulse.getNormalImpulses()[0]>2){ 
						sonBalle1.stop();
						sonBalle2.stop(); 
						sonBalle3.stop();
						if(jouerSon){
							sonInter.setVolume(impulse.getNormalImpulses()[0]/15);
							sonInter.play(); 
						} 
						
						nombreCoups++;
						
						clickInter();
					}
				}	 	
			}
		}; 


		return contactListener; 
	}

	// Starts the music service only if music is on, and registers this activity for accelerometer
	// updates.
	@Override
	public void onResumeGame() {
 		super.onResumeGame();

		if(jouerMusique)  		  
			startService(new Intent(this,ServiceMusiqueNiveaux.class));

		this.enableAccelerationSensor(this);   		
	}

	// Stops the music unless a level switch cleared stopMusique, and during play opens the pause
	// menu if no child scene is shown yet, dropping the preview dots; the accelerometer is
	// released in every case.
	@Override 
	public void onPauseGame() {

		super.onPauseGame();

		if(stopMusique) 
			this.stopService(new Intent(this,ServiceMusiqueNiveaux.class)); 	 		

		if (finPartie==false){

			frontPrevision.detachChildren();
			if (!mMainScene.hasChildScene())
			{  	        	 
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();

			}
		}
		this.disableAccelerationSensor();
	}

	// Back key: during play and outside an aim it toggles the pause menu; before Play and after
	// the end, when finPartie is true, it returns to the level menu. While aiming it only plays
	// the click.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {   	 
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			sonClick.play();
 			if (finPartie==false){
				if(click==false){

					if (!this.mMainScene.hasChildScene())
					{  	        	 
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();

					}  		

					else 
						repriseJeu();
				}
			}
			else{

 				dialogChargement.cancel();

				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauGris.class); 
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				this.startActivity(intentLancementMenuRooms);
				this.finish();
			}
		}

		else
			return super.onKeyDown(pKeyCode, pEvent);


		return true;
	}

	// Builds the pause menu once: Play, Restart and Exit stacked 109 px apart in a 350 px panel
	// against the camera's right edge, or a 460 px panel with a fourth Next button when the stored
	// eye record is above 0.
	public  void creationPauseScene()
	{
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		if (level05_10NombreYeux==0){
			/////////////////////FOND///////////////////////////////
			Rectangle recMenuPause = new Rectangle(largeurEcran-132,hauteurEcran/2-175,132,350,this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);
			/////////////////////HAUT///////////////////////////////
			Rectangle recMenuPauseHaut=new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,135,3,this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			/////////////////////GAUCHE///////////////////////////////
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,350,this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			/////////////////////BAS///////////////////////////////
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+350,135,3,this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas); 



			/////////////////////PLAY///////////////////////////////
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23,recMenuPause.getY()+23,86,86,textureButtonPlay,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// Each button plays its click on finger down and acts on finger up.
					if(pSceneTouchEvent.isActionDown()){

						sonClick.play();

					}
					if(pSceneTouchEvent.isActionUp()){

						repriseJeu(); 

					}
					return true;    

				}
			};

			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			///////////////////////////////////////////////////////////////////////////


			/////////////////////RESTART///////////////////////////////
			Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY()+23+86,86,86,textureButtonRestart,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{

					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();

						// Keeps the music running into the restarted activity, which is started
						// with FLAG_ACTIVITY_CLEAR_TOP before this one finishes.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_10.this, Level05_10.class); 
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
						Level05_10.this.startActivity(intentLancementMenuRooms);
						Level05_10.this.finish(); 		 		  
					} 

					return true;   

				}
			};

			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			///////////////////////////////////////////////////////////////////////////


			/////////////////////EXIT///////////////////////////////
			Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86,86,86,textureButtonExit,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{

					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();

						// Exit leaves stopMusique set, so onPauseGame stops the music on the way
						// to the level menu.
						final Intent intentLancementMenuRooms = new Intent(Level05_10.this, PageMenuNiveauGris.class); 
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
						Level05_10.this.startActivity(intentLancementMenuRooms);
						Level05_10.this.finish(); 		 		  
					}   

					return true; 	

				}
			};

			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			///////////////////////////////////////////////////////////////////////////

		}
		else{


			/////////////////////FOND///////////////////////////////
			Rectangle recMenuPause = new Rectangle(largeurEcran-132,hauteurEcran/2-230,132,460,this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);
			/////////////////////HAUT///////////////////////////////
			Rectangle recMenuPauseHaut=new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,135,3,this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			/////////////////////GAUCHE///////////////////////////////
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,460,this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			/////////////////////BAS///////////////////////////////
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+460,135,3,this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas); 

			/////////////////////PLAY///////////////////////////////
			Sprite spritePlay = new Sprite(23+recMenuPause.getX(),23+recMenuPause.getY(),86,86,textureButtonPlay,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{  

					if(pSceneTouchEvent.isActionDown()){

						sonClick.play();

					}  
					if(pSceneTouchEvent.isActionUp()){

						repriseJeu(); 

					}   	

					return true;     

				}
			}; 

			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			///////////////////////////////////////////////////////////////////////////

			/////////////////////RESTART///////////////////////////////
			Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY()+23+86,86,86,textureButtonRestart,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{

					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_10.this, Level05_10.class); 
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
						Level05_10.this.startActivity(intentLancementMenuRooms);
						Level05_10.this.finish(); 		 		  
					}  

					return true; 	  

				}
			};

			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			///////////////////////////////////////////////////////////////////////////

			/////////////////////EXIT///////////////////////////////
			Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86,86,86,textureButtonExit,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{

					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level05_10.this, PageMenuNiveauGris.class); 
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
						Level05_10.this.startActivity(intentLancementMenuRooms);
						Level05_10.this.finish(); 		 		  
					}  

					return true;  		

				}
			};

			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);


			// Next opens Level05_11 and, like Restart, keeps the music running.
			Sprite spriteNext = new Sprite(spriteExit.getX(),spriteExit.getY()+23+86,86,86,textureButtonNext,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{

					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();

					}

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_10.this, Level05_11.class); 
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
						Level05_10.this.startActivity(intentLancementMenuRooms);
						Level05_10.this.finish();     
					}  

					return true;   

				}
			};

			this.mPauseScene.registerTouchArea(spriteNext);
			this.mPauseScene.attachChild(spriteNext);




		}
	}  




	// Closes the pause menu: restarts the running sound if the legs were animating, restarts the
	// catch delay and cancels any aim by clearing click and the preview flags; a held eye stays
	// held.
	public void repriseJeu(){

		if(animDroite==true||animGauche==true){
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		this.click = false;
		this.mMainScene.clearChildScene();	
	}

	// nombreYeux ranges from 0 to 4; chronoRestant is the tenths left, or 0 on timeout. Example: a
	// win with 150 left scores 4*1000 + 150*10 = 5500, and the time shown is (249-150)/10 = 9,
	// printed as "09".
	@SuppressLint("WorldReadableFiles")
	public  void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		// Called only from the timer, on a win or a timeout; it stops the effects still playing,
		// lays out the panel and buttons, saves any new record and shows itself as a child scene.
		this.mSceneFin = new Scene();

		this.mSceneFin.setBackgroundEnabled(false);

 		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		int score = nombreYeux*1000+chronoRestant*10;	



		/////////////////////FOND///////////////////////////////
		Rectangle recMenuPause = new Rectangle(positionBaseX+64,positionBaseY+64,352,602,this.getVertexBufferObjectManager());
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		this.mSceneFin.attachChild(recMenuPause);
		/////////////////////HAUT///////////////////////////////
		Rectangle recMenuPauseHaut=new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,358,3,this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		/////////////////////GAUCHE///////////////////////////////
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,602,this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		/////////////////////DROITE///////////////////////////////
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352,recMenuPause.getY(),3,602,this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		/////////////////////BAS///////////////////////////////
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+602,358,3,this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas); 
		/////////////////////EXIT///////////////////////////////
		Sprite spriteExit = new Sprite(positionBaseX+87,positionBaseY+557,86,86,textureButtonExit,this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{

				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){


					dialogChargement.cancel();

					final Intent intentLancementMenuRooms = new Intent(Level05_10.this, PageMenuNiveauGris.class); 
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
					Level05_10.this.startActivity(intentLancementMenuRooms);
					Level05_10.this.finish(); 
				}  				 


				return true;      

			}
		};

		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		/////////////////////RESTART///////////////////////////////
		Sprite spriteRestart = new Sprite(positionBaseX+307,positionBaseY+557,86,86,textureButtonRestart,this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{

				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;
 					final Intent intentLancementMenuRooms = new Intent(Level05_10.this, Level05_10.class); 
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
					Level05_10.this.startActivity(intentLancementMenuRooms);
					Level05_10.this.finish(); 
				}  				

				return true;   

			}
		};

		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart); 



		// Next appears if this run or an earlier one scored an eye, in the middle slot between
		// Exit on the left and Restart on the right.
		if(level05_10NombreYeux>0||nombreYeux>0){
			Sprite spriteNext = new Sprite(positionBaseX+197,positionBaseY+557,86,86,textureButtonNext,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{

					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();

					}

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_10.this, Level05_11.class); 
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
						Level05_10.this.startActivity(intentLancementMenuRooms);
						Level05_10.this.finish();   

					}   

					return true;

				}
			};

			this.mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		} 


		// With no eye in the net only the two-word message is shown; otherwise the eye count, time
		// and score are.
		if(nombreYeux==0){

			Text textFinToo = new Text(positionBaseX+138,positionBaseY+200,this.mBarbFontGrand,"too",this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			Text textFinBad = new Text(positionBaseX+170,positionBaseY+340,this.mBarbFontGrand,"bad",this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);

		}

		else{

			Text textFinGagne = new Text(positionBaseX+94,positionBaseY+85,this.mBarbFontGrand,"GREAT",this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne); 


			Text textEyes = new Text(positionBaseX+130,positionBaseY+245,this.mBarbFontPetit,"eyes : 0"+nombreYeux,this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes); 

			Text textTime;

			// Times under 10 s get a leading zero; a win with 20 left shows 22, and a timeout,
			// with chronoRestant 0, shows 24.
			if(((249-chronoRestant)/10<10))
				textTime = new Text(positionBaseX+125,positionBaseY+345,this.mBarbFontPetit,"time : 0"+(249-chronoRestant)/10,this.getVertexBufferObjectManager());

			else
				textTime = new Text(positionBaseX+125,positionBaseY+345,this.mBarbFontPetit,"time : "+(249-chronoRestant)/10,this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textTime);

			Text textScore = new Text(positionBaseX+84,positionBaseY+445,this.mBarbFontPetit,"score : "+score,this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Score and eye count are saved independently, each only when it beats its stored best, so
		// the two records can come from different runs.
		SharedPreferences enregistrementDonnees = this.getSharedPreferences(PREFS_DONNEES,MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();


		if (score>level05_10Score){
			scoreEditor.putInt("level05_10Score", score); 
		}

		if(nombreYeux>level05_10NombreYeux){
			scoreEditor.putInt("level05_10NombreYeux", nombreYeux);
		}

		scoreEditor.commit();

		// Drawing is not modal, so the main scene stays visible underneath, while touches go only
		// to the end scene.
		mMainScene.setChildScene(mSceneFin, false, true, true);

	}		     

	// Starts play: eyes 4, 3 and 2 get dynamic bodies where their sprites rest, eye 1 stays in the
	// head, the overlay and its touch area are removed, and clearing finPartie lets the timer and
	// update loop run.
	public void removeButtonPlay(){

 		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4,BodyType.DynamicBody,circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4,bodyCircle4,true,true);
 		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
 		bodyCircle4.setUserData("eye");


 		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3,BodyType.DynamicBody,circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3,bodyCircle3,true,true);
 		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
 		bodyCircle3.setUserData("eye");


 		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2,BodyType.DynamicBody,circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2,bodyCircle2,true,true);
 		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
 		bodyCircle2.setUserData("eye");

 		
 		mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Hiding the overlay also tells onSceneTouchEvent that play has started.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);


		this.finPartie = false;
 	}

	// Pulses the countdown text from scale 1 to 1.3 and back over 0.3 s.
	public void coeurChrono(){
 
		textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f,1,1.3f),
				new ScaleModifier(0.15f,1.3f,1)));
	}

	// Pulses the switch graphic down to 0.7 scale toward its left edge and back over 0.3 s.
	public void clickInter(){ 

		spriteInter.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f,1,0.7f),
				new ScaleModifier(0.15f,0.7f,1)));	

	}
}
