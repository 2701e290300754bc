/*
 * Runs a scripted, self-playing tutorial level on AndEngine with Box2D. A character carries one
 * ball at a time and throws it at a net by a simulated finger drag. It runs left and right while a
 * phone picture tilts, and picks loose balls back up when they touch its head. Setup follows the
 * engine callbacks in order: screen fitting and preferences, then fonts, sounds and textures, then
 * the scene, whose walls are built both in the main physics world and in a preview world that only
 * traces the dotted throw path. Three intro dialogs lead to removeButtonPlay, which clears
 * finPartie; from then a 0.1 s timer counts tempsChrono down from 249 and fires each scripted
 * step, while a per-frame handler steps physics, draws the preview, moves the character and
 * handles catches. The flags physic1 to physic4 are shared by all of these, with false marking the
 * held ball, which has no body and follows the head.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.io.IOException;

import cybetro.android.game.mr.eyes.lite.R;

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
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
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
 * Activity for the tutorial level. Its state lives in the fields below and is read and written
 * both by engine callbacks and by dialog buttons that run on the UI thread.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class LevelTuto extends BaseGameActivity {
	
	
	//-----------------------------------------------
	// VARIABLES :
	//-----------------------------------------------
	
	//PRECISION DE L'ECRAN :
	private static final float largeurJeu = 480.0f;
	// The logical play area is 480 by 730 units; every wall, sprite and script position below is
	// written in these units and then shifted by positionBaseX and positionBaseY.
	private static final float hauteurJeu = 730.0f;
	// Camera size, computed in onCreateEngineOptions so that one side equals the play area and the
	// other is stretched to the screen's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	// True when the display reports a width of 480 pixels or less; it only chooses the smaller
	// background image.
	private boolean petitEcran = false;
	
	// Offset that centers the 480 by 730 play area inside the camera; one of the two is always
	// zero.
	private float positionBaseX;
	private float positionBaseY;
	
	//CHARGEMENT :
	private ProgressDialog dialogChargement;
	
	//CAMERA :
	private Camera mCamera;
	
	//SCENES :
	private Scene mMainScene;
	// Shown as a child scene of mMainScene with modal update, so while it is up the main scene's
	// timer, physics and movement handlers are not run and the level stays frozen behind it.
	private Scene mPauseScene;
	
	//TEXTURES ALENTOURS :
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	// Dot image for the 25 trajectory markers; each marker gets its own deepCopy of this region.
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;

	//TEXTURES BUTTONS ENTOURE :
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	
	// Phone picture faded in by the timer script while the character is moved left and right.
	private BitmapTextureAtlas mBitmapTextureAtlasPhone;
	private ITextureRegion texturePhone;
	private ITextureRegion texturePhoneBlanc;
	
	//TEXTURES ELEMENTS DE PREMIER PLAN :
	private Entity backBalle;
	// frontBalle holds balls that are loose in the physics world and backBalle the one held on the
	// head; throwing and catching move a sprite from one layer to the other.
	private Entity frontBalle;
	// Parent of the 25 trajectory dots; emptied and refilled by actionDown, emptied by actionUp
	// and onPauseGame.
	private Entity frontPrevision;
	
	//MUR :
	private ITextureRegion textureRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	
	// Three static boxes forming the basket under the net; their main-world bodies are labelled
	// "basket" for the collision sounds.
	private Sprite spritePanierBas;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	
	// Every ball sprite, and the preview proxy, uses its own deepCopy of this region.
	private ITextureRegion textureBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;
	
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureFiletM;
	
	private BitmapTextureAtlas mBitmapTextureAtlasDoigt;
	private ITextureRegion textureDoigtBlanc;
	private ITextureRegion textureDoigt;

	
	//PHYSIK  WORD & DEF & CONTACTLISSTNER :
	private PhysicsWorld mPhysicsWorld;
	// Second world with the same walls and basket but no contact listener; it holds at most one
	// dynamic body, the preview ball that fakeRelease creates and destroys within one call.
	private PhysicsWorld mPhysicsWorldPre;
	
	// Filled in onCreateScene: walls have density 1, no bounce and friction 1; balls have density
	// 1, elasticity 0.7 and friction 0.1.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Gravity for both worlds, 10 along +y, which points down the screen in AndEngine coordinates.
	private Vector2 vecPhy = new Vector2(0,10);   
	
	//PHYSIK  PHYSICCONNECTOR & BODY :
	private PhysicsConnector connectorCircle1;
	// Body and connector of each ball while it is loose. A held ball has neither; they are rebuilt
	// on each throw and destroyed on each catch, and ball 1 has none until its first throw.
	private Body bodyCircle1;
	private PhysicsConnector connectorCircle2;
	private Body bodyCircle2;
	private PhysicsConnector connectorCircle3;
	private Body bodyCircle3;
	private PhysicsConnector connectorCircle4;
	private Body bodyCircle4;
	
	//FAKE POSITION DOIGT :
	private float doigtX = 0;
	// doigtX and doigtY are the current simulated drag point and the two origine values its start;
	// their difference, divided by 16, becomes the launch velocity in actionUp and fakeRelease.
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	
	// The 25 trajectory dots, created by actionDown; fakeRelease indexes 0 to 24 and needs them to
	// exist.
	private Sprite[] rec = new Sprite[25];
	// Never attached to a scene, so it is not drawn; it only gives the preview body its size and
	// start position.
	private Sprite spriteBallePre;
	// Scale of the next dot: it starts at 1, drops 0.01 per dot and is reset to 1 at the end of
	// each preview.
	private float varScalePre = 1;
	// Checked before moving the character and before the back key pauses; actionUp and repriseJeu
	// set it to false.
	private boolean click = false;
	// Must be false for a catch to happen.
	private boolean clikTropTot = false;
	// Engine time of the last frame in which a ball was held; a loose ball can only be caught 0.3
	// s or more after that.
	private float tempsCatch = 0;
	// Set and cleared inside fakeRelease, so it is false whenever fakeRelease is entered.
	private boolean fakeEnCours = false;
	// Set by actionMove for the held ball and cleared by actionUp or repriseJeu; while one is set,
	// each frame redraws the trajectory preview, and the per-frame check serves only the first one
	// set.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	//LAPIN :
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// The head carries the held ball; its x is driven by posLapinX and the legs follow 11 units to
	// its left.
	private Sprite spriteTete;
	// A 12-tile sheet (4 columns, 3 rows) animated while moving and reset to tile 0 when still.
	private AnimatedSprite spriteJambes;
	// Scripted finger and phone; both start fully transparent and are faded in and out by the
	// timer script.
	private Sprite spriteDoigt;
	private Sprite spritePhone;
	
	
	//PERSONNAGE :
	private float posLapinX;
	// Horizontal speed set by the timer script: negative runs left, positive right, 0 stops.
	private float spriteSpeedX;
	// positionA is last frame's x and positionB this frame's; comparing them sets deplacement to 0
	// (still), 1 (right) or 2 (left).
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;	
	// Which leg state is running, so a change of direction restarts the animation and run sound
	// once instead of every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	
	//BOOLEAN SI BALLES CAPTURE  :
	private boolean physic1 = false;
	// false marks the ball held on the head, true a ball that is loose. Ball 1 starts held and the
	// others loose; a catch only happens when all four are true and a throw sets the held one
	// true, so at most one is false.
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	//PREFERENCES
	private boolean jouerSon = true;
	// When true, onPauseGame stops the music service; the restart, next-level and play buttons
	// clear it first so the music keeps running into the next activity.
	private boolean stopMusique = true;
	// Shared preferences file holding the jouerMusique and jouerSon flags.
	public static final String PREFS_PARAMETRES = "parametres";
	private boolean jouerMusique = true;
	
	//SONS
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonWin;
	
	
	//CHRONOMETRE :
	private int tempsChrono = 249;
	// tempsChrono counts tenths of a second from 249. finPartie is true before play starts and
	// after the count ends; while it is true the timer and the per-frame handler do nothing and
	// the back key leaves the level.
	private boolean finPartie = true;
	private Font mPointFontChrono;
	private Text textChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	// Scratch values for aiming the held ball at the net: offset from the ball's center to the
	// net's top center, and its angle in radians.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	
	
	//-----------------------------------------------
	// ONCREATEENGINEOPTIONS :
	//-----------------------------------------------

	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {

		// Raw display size in pixels; used for the aspect ratio and the small-screen test.
		final Display display = getWindowManager().getDefaultDisplay();
		final float WIDTH = display.getWidth();
		final float HEIGHT = display.getHeight();
		
		if (WIDTH <= 480) { petitEcran = true; }
		
		float ratio = 1;
		
		// Long side over short side, whatever the orientation.
		if (HEIGHT > WIDTH) {ratio = HEIGHT/WIDTH;} else { ratio = WIDTH/HEIGHT; }
		
		// 730 / 480 is about 1.521. A taller screen keeps width 480 and grows the height, e.g.
		// 720x1280: 1.778 > 1.521, height = 480 * 1280 / 720 = 853.3 and positionBaseY = (853.3 -
		// 730) / 2 = 61.7.
		if (ratio > hauteurJeu / largeurJeu) {
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * HEIGHT / WIDTH;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		}
		else {
			// A squarer screen keeps height 730 and grows the width, e.g. 768x1024: ratio 1.333,
			// width = 730 * 768 / 1024 = 547.5 and positionBaseX = (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * WIDTH / HEIGHT;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}
		
        this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

        //CHARGEMENT :
		dialogChargement = new ProgressDialog(this);
		// Stays up while resources and scene load; onPopulateScene cancels it.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Both flags default to true when the preferences have never been saved.
		SharedPreferences preferencesParamètres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = preferencesParamètres.getBoolean("jouerMusique", true);
		jouerSon = preferencesParamètres.getBoolean("jouerSon", true);
		
        // The camera was built with the screen's aspect ratio, so the ratio policy can fill the
        // display; orientation is fixed to portrait.
        EngineOptions engineOptions =  new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
        // Sound support must be requested here before SoundFactory can create the sounds in
        // onCreateResources.
        engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
        }
    
    //LIMITE LE FPS :
    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
    	// Caps engine updates at 60 per second; as the main world steps a fixed 0.03 s per update,
    	// physics advances at most 1.8 simulated seconds per real second.
    	return new LimitedFPSEngine(pEngineOptions, 60);
    }
	
	//-----------------------------------------------
	// ONCREATERESOURCES :
	//-----------------------------------------------

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		//ON CREER LES "FONTS" :
    	//-------------------------------------------------------------------------------------------------------------------------
		final ITexture fontTexture1 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
    	// One 256x256 atlas per font, so each font draws its glyphs into its own texture.
    	final ITexture fontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
    	final ITexture fontTexture3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

    	// Base paths are static on the factories and apply to every later createFromAsset call.
    	FontFactory.setAssetBasePath("font/");
    	// Clock digits at size 54, antialiased and white; the timer tints them red near the end.
    	this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), fontTexture3, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
    	this.mPointFontChrono.load();
    	
    	this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), fontTexture1, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
    	this.mBarbFontPetit.load();
    	
    	this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), fontTexture2, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
    	this.mBarbFontGrand.load();
    	//-------------------------------------------------------------------------------------------------------------------------
		
		//SONS :
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(),this,"win.ogg");
		} 
		catch (final IOException e) {Debug.e(e);}
		
		//ON INITIALISE LE CHEMIN POUR LES TEXTURES :
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		//TEXTURE BALLON :
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0); 
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1); 
    	this.mBitmapTextureAtlasBallon.load();
		
		//TEXTURE FOND :
    	if (petitEcran) {
    		// Small displays get a 385x599 image, others 768x1196; either is stretched to the same
    		// 548x854 sprite in onCreateScene.
    		this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
    		this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1); 
    		this.mBitmapTextureAtlasFond.load();
    	}
    	else {
    		this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
    		this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1); 
    		this.mBitmapTextureAtlasFond.load();
    	}
		
		//TEXTURE TETE :
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1); 
		this.mBitmapTextureAtlasTete.load();
		
    	//TEXTURE JAMBES :
    	this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
    	// Leg frames are a 4 by 3 sheet, 12 tiles, which the movement code plays from 0 to 11.
    	this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0, 0, 4, 3);
    	this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png",1, 1, 4, 3);
    	this.mBitmapTextureAtlasJambes.load();
    	
		//TEXTURE PREVISION TRAJET BALLE :
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12,TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0); 
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1); 
    	this.mBitmapTextureAtlasPre.load();
		
		//TEXTURE MUR :
    	this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// One bar image serves all three basket sides, each drawn at 126x18.
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0); 
		this.mBitmapTextureAtlasRecBleu175.load();
		
	    //TEXTURE BUTTON PLAY :
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Four 120x120 images for the pause-menu buttons, each drawn at 86x86.
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
				
		//TEXTURE BUTTON RESTART :
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
			
		//TEXTURE BUTTON EXIT :
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
			
		//TEXTURE BUTTON NEXT :
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		//TEXTURE FILETM :
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0); 
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1); 
    	this.mBitmapTextureAtlasFiletM.load();
 
		//TEXTURE DOIGT :
		this.mBitmapTextureAtlasDoigt = new BitmapTextureAtlas(this.getTextureManager(), 82, 283, TextureOptions.BILINEAR);
		this.textureDoigtBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasDoigt, this, "doigtBlanc.png", 0, 0); 
		this.textureDoigt = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasDoigt, this, "doigt2.png", 1, 1); 
    	this.mBitmapTextureAtlasDoigt.load();
    	
		//TEXTURE PHONE :
		this.mBitmapTextureAtlasPhone = new BitmapTextureAtlas(this.getTextureManager(), 194, 346, TextureOptions.BILINEAR);
		this.texturePhoneBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPhone, this, "phoneBlanc.png", 0, 0); 
		this.texturePhone = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPhone, this, "phone2.png", 1, 1); 
    	this.mBitmapTextureAtlasPhone.load();
		
		// Lets the engine move on to onCreateScene; every atlas above is loaded before this call.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		}

	
	//-----------------------------------------------
	// ONCREATESCENE :
	//-----------------------------------------------
	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		//ON CREER LES SCENES :
		this.mMainScene = new Scene();
		// No background fill; the background sprite covers the camera.
		this.mMainScene.setBackgroundEnabled(false);
		// Built first because a handler further down is registered on the pause scene.
		creationPauseScene();
		
		//ON CREER LE SPRITE DU FOND :
		Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);

		//RECTANGLE DU CHRONO :
		Rectangle recChrono = new Rectangle(positionBaseX + 336, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		
		//ON CREER LE TEXT "CHRONO" :
		this.textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager()); 
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);
		
		//NE PAS EFFACER :
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");
		
		//ON CREER LE PHYSIK WORLD :
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		//ON CREER LA FIXTUREDEF :
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		//ON CREER LES MURS DU TERRAIN :
		//SOL :
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligneSol,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligneSol,wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		//MUR1 :
		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne2,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne2,wallFixtureDefMur);
		bodyWall2.setUserData("wall");
				
		//MUR2 :
		Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne3,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne3,wallFixtureDefMur);
		bodyWall3.setUserData("wall");
				
		//MUR3 :
		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne4,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne4,wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		//MUR4 :
		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne5,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne5,wallFixtureDefMur);
		bodyWall5.setUserData("wall");
				
		//MUR5 :
		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne6,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne6,wallFixtureDefMur);
		bodyWall6.setUserData("wall");
				
		//MUR6 :
		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne7,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne7,wallFixtureDefMur);
		bodyWall7.setUserData("wall");
				
		//MUR7 :
		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne8,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne8,wallFixtureDefMur);
		bodyWall8.setUserData("wall");
				
		//MUR8 :
		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne9,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne9,wallFixtureDefMur);
		bodyWall9.setUserData("wall");
				
		//MUR9 :
		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne10,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne10,wallFixtureDefMur);
		bodyWall10.setUserData("wall");
				
		//MUR10 :
		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne11,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne11,wallFixtureDefMur);
		bodyWall11.setUserData("wall");
				
		//MUR11
		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne12,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne12,wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		//PERSONNAGE :
		this.spriteJambes = new AnimatedSprite(positionBaseX + 309-11, positionBaseY + 616+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);
		this.spriteTete = new Sprite(positionBaseX + 309, positionBaseY + 616, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// posLapinX and both comparison positions start at the head's x, so the first frame sees
		// no movement.
		this.posLapinX = spriteTete.getX();
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// Head tilts turn about a point 65 units down its 68-unit height, near its base.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);
		
		this.backBalle = new Entity();
		// Attach order is draw order: legs, head, held ball, loose balls, dots, net, basket, then
		// finger and phone on top.
		this.mMainScene.attachChild(backBalle);
		
		// Held-ball offset from the head: 5.3 right plus rotation / 1.5, and 4 down, so a head
		// tilt of 6 degrees shifts the ball 4 more units right; the per-frame handler repeats this
		// placement.
		this.spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314.0f);
		this.backBalle.attachChild(this.spriteBalle1);
		
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);
		// Balls 2 to 4 rest on the floor, as 666 + 40 = 706, and sit 57 units apart.
		this.spriteBalle2 = new Sprite(positionBaseX + 193, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		this.frontBalle.attachChild(this.spriteBalle2);
		this.spriteBalle3 = new Sprite(positionBaseX + 136, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		this.frontBalle.attachChild(this.spriteBalle3);
		this.spriteBalle4 = new Sprite(positionBaseX + 79, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		this.frontBalle.attachChild(this.spriteBalle4);
		
		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);
		
		//FILET :
		final Sprite spriteFilet = new Sprite(positionBaseX + 108, positionBaseY + 439, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFilet);
		
		//MUR :
		this.spritePanierGauche = new Sprite(positionBaseX + 39, positionBaseY + 474, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGauche);
		
		this.spritePanierDroite = new Sprite(positionBaseX + 146, positionBaseY + 474, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroite);
		
		// Bottom bar, tilted 5 degrees.
		this.spritePanierBas = new Sprite(positionBaseX + 92, positionBaseY + 528, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		this.spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBas);
		
		// Aims the held ball at the net's top center. With zero offsets the ball center is (334.3,
		// 640) and the target (155.5, 439): disX = -178.8, disY = -201, atan2 gives about -131.6
		// degrees, and adding 42 sets rotation to about -89.6.
		disX = spriteFilet.getX()+47.5f - (spriteBalle1.getX()+20);	
        disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
        		
        angOeil = (float) Math.atan2(disY, disX);

        spriteBalle1.setRotation((180 * angOeil / 3.1415927f) + 42.0f);
		
		//GESTION DU SON :
		if (jouerSon) {
			// The run sound loops until the movement code stops it; sonBalle1 is played once at
			// volume 0, and the collision sounds get their volume from impact strength in the
			// contact listener.
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}
		else {
			// With sound off every volume is 0; the contact listener only changes volumes when
			// jouerSon is true, so they stay silent.
			this.sonEjectionBalle.setVolume(0);
			this.sonBeep.setVolume(0);
			this.sonBuzzer.setVolume(0);
			this.sonWin.setVolume(0);
			this.sonRecup.setVolume(0);
			this.sonClick.setVolume(0);
			this.sonBalle1.setVolume(0);
			this.sonBalle2.setVolume(0);
			this.sonBalle3.setVolume(0);
			this.sonCourse.setVolume(0);
		}
        
		//CONTACTLISSENER :
		this.mPhysicsWorld.setContactListener(createContactListener());
		
		// Fires every 0.1 s while the main scene updates. Each tick lowers tempsChrono by one, so
		// the 250 values from 249 to 0 last about 25 s; each of the three if-chains below scripts
		// one throw and then one run left and right, at speeds 1, 1.4 and 1.8.
		final TimerHandler timerHandlerChrono = new TimerHandler(0.1f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				
				if (!finPartie) {
					
					tempsChrono--;
					if (tempsChrono >= 0) {
						
						// Throw: the finger fades in at 240, presses and slides from (305,295) to
						// (265,75) over 1.5 s at 235, and releases at 215. Run: the phone fades
						// in, tilts left while the character runs left for 10 ticks, rests 5
						// ticks, tilts right while it runs right for 10 ticks, then fades out.
						if (tempsChrono == 240) { apparitionDoigt(); }
						else if (tempsChrono == 235) { actionDown(); deplacementDoigt(positionBaseX + 305, positionBaseY + 295, positionBaseX + 265, positionBaseY + 75); }
						else if (tempsChrono == 215) { actionUp(); disparitionDoigt(); }
						
						else if (tempsChrono == 205) { apparitionPhone(); }
						else if (tempsChrono == 200) { spriteSpeedX = -1.0f; rotationGauchePhone(); }
						else if (tempsChrono == 190) { spriteSpeedX = 0.0f; }
						else if (tempsChrono == 185) { rotationDroitePhone(); spriteSpeedX = 1.0f; }
						else if (tempsChrono == 175) { spriteSpeedX = 0.0f; }
						else if (tempsChrono == 170) { disparitionPhone(); }
						
						// The previous slide left the finger at (265,75), so it is put back at its
						// start before fading in again.
						if (tempsChrono == 160) { spriteDoigt.setPosition(positionBaseX + 305, positionBaseY + 295); apparitionDoigt(); }
						else if (tempsChrono == 155) { actionDown(); deplacementDoigt(positionBaseX + 305, positionBaseY + 295, positionBaseX + 265, positionBaseY + 75); }
						else if (tempsChrono == 135) { actionUp(); disparitionDoigt(); }
						
						else if (tempsChrono == 125) { apparitionPhone(); }
						else if (tempsChrono == 120) { spriteSpeedX = -1.4f; rotationGauchePhone(); }
						else if (tempsChrono == 110) { spriteSpeedX = 0.0f; }
						else if (tempsChrono == 105) { rotationDroitePhone(); spriteSpeedX = 1.4f; }
						else if (tempsChrono == 95) { spriteSpeedX = 0.0f; }
						else if (tempsChrono == 90) { disparitionPhone(); }
						
						// Third throw, same finger path; the run after it uses speed 1.8.
						if (tempsChrono == 80) { spriteDoigt.setPosition(positionBaseX + 305, positionBaseY + 295); apparitionDoigt(); }
						else if (tempsChrono == 75) { actionDown(); deplacementDoigt(positionBaseX + 305, positionBaseY + 295, positionBaseX + 265, positionBaseY + 75); }
						else if (tempsChrono == 55) { actionUp(); disparitionDoigt(); }
						
						else if (tempsChrono == 45) { apparitionPhone(); }
						else if (tempsChrono == 40) { spriteSpeedX = -1.8f; rotationGauchePhone(); }
						else if (tempsChrono == 30) { spriteSpeedX = 0.0f; }
						else if (tempsChrono == 25) { rotationDroitePhone(); spriteSpeedX = 1.8f; }
						else if (tempsChrono == 15) { spriteSpeedX = 0.0f; }
						else if (tempsChrono == 10) { disparitionPhone(); }
						
						// Shows whole seconds: 249 shows "24", 75 shows "07". From 59 down the
						// text changes only at 59, 49 and so on to 9, where the seconds digit
						// drops, each time with a pulse, red tint and beep.
						if (tempsChrono >= 100) { textChrono.setText("" + (tempsChrono/10)); }
						else if (tempsChrono >= 60) { textChrono.setText("0" + (tempsChrono/10)); }
						else if (tempsChrono == 59) { coeurChrono(); textChrono.setColor(1,0,0); textChrono.setText("0" + (tempsChrono/10)); sonBeep.play(); }
						else if (tempsChrono == 49) { coeurChrono(); textChrono.setColor(1,0,0); textChrono.setText("0" + (tempsChrono/10)); sonBeep.play();  }
						else if (tempsChrono == 39) { coeurChrono(); textChrono.setColor(1,0,0); textChrono.setText("0" + (tempsChrono/10)); sonBeep.play();  }
						else if (tempsChrono == 29) { coeurChrono(); textChrono.setColor(1,0,0); textChrono.setText("0" + (tempsChrono/10)); sonBeep.play();  }
						else if (tempsChrono == 19) { coeurChrono(); textChrono.setColor(1,0,0); textChrono.setText("0" + (tempsChrono/10)); sonBeep.play();  }
						else if (tempsChrono == 9) { coeurChrono(); textChrono.setColor(1,0,0); textChrono.setText("0" + (tempsChrono/10)); sonBeep.play();  }
					}
					else {

						// Reached on the tick that takes the count to -1; setting finPartie halts
						// this timer's work and the per-frame handler before the end dialog opens.
						sonBuzzer.play();
						finPartie = true;
						showDialogFin();
					}
				}
			}
		});
		this.mMainScene.registerUpdateHandler(timerHandlerChrono);
		
		// Each frame, in order: sample the finger during the drag windows, step the main world,
		// redraw the preview, move the character, then either keep the held ball on the head or
		// look for a catch.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			
			public void reset() {}
			
			public void onUpdate(float pSecondsElapsed) {
				
				if (!finPartie) {
					
					// The windows 234 to 221, 154 to 141 and 74 to 61 fall inside each
					// press-release span, so doigtX follows the sliding finger; after the window
					// the last sampled point is kept until release.
					if ((tempsChrono < 235) && (tempsChrono > 220)) { actionMove(); }
					else if ((tempsChrono < 155) && (tempsChrono > 140)) { actionMove(); }
					else if ((tempsChrono < 75) && (tempsChrono > 60)) { actionMove(); }
					
					// The game world is stepped a fixed 0.03 s per frame, here only.
					mPhysicsWorld.onUpdate(0.03f);
					
					// Redraws the dotted path for the held ball each frame, from the current drag.
					if (autorisationFake1) { fakeRelease(spriteBalle1, 1); }
					else if (autorisationFake2) { fakeRelease(spriteBalle2, 2); }
					else if (autorisationFake3) { fakeRelease(spriteBalle3, 3); }
					else if (autorisationFake4) { fakeRelease(spriteBalle4, 4); } 
					
					if (click == false) {

						if (spriteSpeedX != 0) {

							// Movement limits: x from 38 to 397 (480 - 83) within the play area.
							float maxG = (positionBaseX + 38);
							float maxD = ((positionBaseX + largeurJeu) - 83);
							
							// Inside both limits both lines add the speed, so the head moves twice
							// spriteSpeedX per frame, e.g. -2.8 units at -1.4; the next check
							// clamps the result back to the limits.
							if(posLapinX >= maxG) {posLapinX += spriteSpeedX;} else {posLapinX = maxG;}
							if(posLapinX <= maxD) {posLapinX += spriteSpeedX;} else {posLapinX = maxD;}
							
							if(posLapinX < maxG) {posLapinX = maxG;} else if(posLapinX > maxD) {posLapinX = maxD;}
							
							// Twelve frame durations of 9 ms, one per leg tile 0 to 11, looped.
							final long[] vitesseJambes = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
							
							positionB = posLapinX;
							
							// Compares with last frame's x to pick the direction, then stores this
							// frame's x for the next comparison.
							if (positionB > positionA) { positionA = positionB; deplacement = 1; }
							else if (positionB < positionA) { positionA = positionB; deplacement = 2; }
							else { positionA = positionB; deplacement = 0; }
							
								switch (deplacement)
				        		{
				        		
									case 0:// il ne se deplace pas
				        			
				        			// Still: stops the run sound and legs and levels the head,
				        			// once per change into this state.
				        			if (!animStop) {
				        				sonCourse.stop();
				        				animStop = true;
				        				animDroite = false;
				        				animGauche = false;
				        				spriteJambes.stopAnimation();
				        				spriteJambes.setCurrentTileIndex(0);
				        				inclinaisonTete(spriteTete,0);
				        			}
				        			
				        			break;
				        			
				        			
									case 1:// il se deplace vers la droite
									
									// Running right restarts the run sound and leg loop, flips the
									// legs and tilts the head to 6 degrees; running left does the
									// same unflipped, tilting to -6.
									if (!animDroite) 
									{
										sonCourse.stop();
										sonCourse.play();
										animDroite = true;
										animGauche = false;
										animStop = false;
										spriteJambes.setFlippedHorizontal(true);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										inclinaisonTete(spriteTete,6);
									}

									break;
									
									case 2: // il se deplace vers la gauche
									
									if (!animGauche) 
									{
										sonCourse.stop();
										sonCourse.play();
										animGauche = true;
										animDroite = false;
										animStop = false;
										spriteJambes.setFlippedHorizontal(false);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										inclinaisonTete(spriteTete,-6);
									}

									break;
				        		}
							
							// The head follows posLapinX and the legs keep their 11-unit offset
							// from it.
							spriteTete.setPosition(posLapinX,spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
							
						}
						
			        	else 
			        	{
			        		
		        			// Speed 0 gets the same one-time idle reset as case 0.
		        			if (!animStop) 
		        			{
		        				sonCourse.stop();
		        				animStop = true;
		        				animDroite = false;
		        				animGauche = false;
		        				spriteJambes.stopAnimation();
		        				spriteJambes.setCurrentTileIndex(0);
		        				inclinaisonTete(spriteTete,0);
		        			}
			        	}
					}
					
					// Keeps the held ball on the head and aimed at the net. tempsCatch is
					// refreshed every frame while a ball is held, so the 0.3 s catch delay counts
					// from the throw.
					if (physic1 == false) {
						
						disX = spriteFilet.getX()+47.5f - (spriteBalle1.getX()+20);	
		                disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
		                		
		                angOeil = (float) Math.atan2(disY, disX);

		                spriteBalle1.setRotation((180 * angOeil / 3.1415927f) + 42.0f);
			            spriteBalle1.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
		            
		            tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic2 == false) {
						
						disX = spriteFilet.getX()+47.5f - (spriteBalle2.getX()+20);	
		                disY = spriteFilet.getY() - (spriteBalle2.getY()+20);
		                		
		                angOeil = (float) Math.atan2(disY, disX);

		                spriteBalle2.setRotation((180 * angOeil / 3.1415927f) + 42.0f);
			            spriteBalle2.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
		            
		            tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic3 == false) {
						
						disX = spriteFilet.getX()+47.5f - (spriteBalle3.getX()+20);	
		                disY = spriteFilet.getY() - (spriteBalle3.getY()+20);
		                		
		                angOeil = (float) Math.atan2(disY, disX);

		                spriteBalle3.setRotation((180 * angOeil / 3.1415927f) + 42.0f);
			            spriteBalle3.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
		            
		            tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic4 == false) {
						
						disX = spriteFilet.getX()+47.5f - (spriteBalle4.getX()+20);	
		                disY = spriteFilet.getY() - (spriteBalle4.getY()+20);
		                		
		                angOeil = (float) Math.atan2(disY, disX);

		                spriteBalle4.setRotation((180 * angOeil / 3.1415927f) + 42.0f);
			            spriteBalle4.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
		            
		            tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else {
		            
		            // No ball held: a loose ball overlapping the head is caught once 0.3 s have
		            // passed since the throw. It goes back to the held layer with rotation 314,
		            // loses its body and connector and is marked held. Balls are tested in order 1
		            // to 4, and in a frame where an earlier ball overlaps the head the later ones
		            // are not tested.
		            if (spriteBalle1.collidesWith(spriteTete)){
		            	if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
		            		if (clikTropTot == false) {
		            			if (physic2 == true) {
		            				if (physic3 == true) {
		            					if (physic4 == true) {
		            						sonRecup.play();
		            						frontBalle.detachChild(spriteBalle1);
		            						backBalle.attachChild(spriteBalle1);
		            						spriteBalle1.setRotation(314.0f);
		            						// With its body and connector gone, the sprite is
		            						// moved only by the held-ball placement above from the
		            						// next frame on.
		            						mPhysicsWorld.destroyBody(bodyCircle1);
		            						mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
		            						physic1 = false;
		            					}
		            				}
		            			}
		            		}
		            	}
		            }
		            else if (spriteBalle2.collidesWith(spriteTete)){
		            	if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
		            		if (clikTropTot == false) {
		            			if (physic1 == true) {
		            				if (physic3 == true) {
		            					if (physic4 == true) {
		            						sonRecup.play();
		            						frontBalle.detachChild(spriteBalle2);
		            						backBalle.attachChild(spriteBalle2);
		            						spriteBalle2.setRotation(314.0f);
		            						mPhysicsWorld.destroyBody(bodyCircle2);
		            						mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
		            						physic2 = false;
		            					}
		            				}
		            			}
		            		}
		            	}
		            }
		            else if (spriteBalle3.collidesWith(spriteTete)){
		            	if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
		            		if (clikTropTot == false) {
		            			if (physic1 == true) {
		            				if (physic2 == true) {
		            					if (physic4 == true) {
		            						sonRecup.play();
		            						frontBalle.detachChild(spriteBalle3);
		            						backBalle.attachChild(spriteBalle3);
		            						spriteBalle3.setRotation(314.0f);
		            						mPhysicsWorld.destroyBody(bodyCircle3);
		            						mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
		            						physic3 = false;
		            					}
		            				}
		            			}
		            		}
		            	}
		            }
		            else if (spriteBalle4.collidesWith(spriteTete)){
		            	if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
		            		if (clikTropTot == false) {
		            			if (physic1 == true) {
		            				if (physic2 == true) {
		            					if (physic3 == true) {
		            						sonRecup.play();
		            						frontBalle.detachChild(spriteBalle4);
		            						backBalle.attachChild(spriteBalle4);
		            						spriteBalle4.setRotation(314.0f);
		            						mPhysicsWorld.destroyBody(bodyCircle4);
		            						mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
		            						physic4 = false;
		            					}
		            				}
		            			}
		            		}
		            	}
		            }
					}
				}
	            }
		});
		
		// The preview world also steps every frame from here. By the time a frame ends, fakeRelease
		// has always destroyed its preview body, so this step moves no dynamic body.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
		
		// While paused, stops the run sound every 0.1 s; this handler runs only while the pause
		// scene is updated as the child scene.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
		
			public void onTimePassed(final TimerHandler pTimerHandler){
		
				sonCourse.stop();
			}
		}));

		// The finger starts at the drag start point, tilted -45 degrees and invisible; finger and
		// phone are attached last so they draw above the level.
		this.spriteDoigt = new Sprite(positionBaseX + 305, positionBaseY + 295, 58, 202, this.textureDoigt, this.getVertexBufferObjectManager());
		this.spriteDoigt.setRotation(-45.0f);
		this.spriteDoigt.setAlpha(0.0f);
		this.mMainScene.attachChild(spriteDoigt);
		
		this.spritePhone = new Sprite(positionBaseX + 175, positionBaseY + 125, 138, 247, this.texturePhone, this.getVertexBufferObjectManager());
		this.spritePhone.setAlpha(0.0f);
		// Phone tilts turn about a point 180 units down its 247-unit height.
		this.spritePhone.setRotationCenterY(180);
		this.mMainScene.attachChild(spritePhone);
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	
	//-----------------------------------------------
	// ONPOPULATESCENE :
	//-----------------------------------------------
	
	@Override
	public void onPopulateScene(Scene pScene,IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
		// The scene is ready: drop the loading dialog and start the intro dialogs; play begins
		// only after the third one.
		this.dialogChargement.cancel();
		showDialogIntro1();
		
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	
	//-----------------------------------------------
	// FAKERELEASE :
	//-----------------------------------------------
	
	//ON AFFICHE LE "PREVISION" :
	private void fakeRelease(Sprite balle, int balles)
	{	
		// Needs actionDown to have filled rec. Each call builds a full preview from scratch and
		// tears it down before returning.
		if (fakeEnCours == false) {
		fakeEnCours = true;
		// The preview ball starts where the held ball is drawn.
		spriteBallePre.setPosition(balle.getX(), balle.getY());
		Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
		
		PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
		     
		this.mPhysicsWorldPre.registerPhysicsConnector(connector);		

		// Same launch formula as actionUp, which works out to velocity = drag / 16. For a drag of
		// (-40, -220): distance = 223.6 / 2 = 111.8, a = 2.5, b = 13.75, velocity (-2.5, -13.75),
		// up and to the left; a zero drag gives zero velocity.
		float distanceX = doigtX - doigtXorigine;
		float distanceY = doigtY - doigtYorigine;
		float distance  = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
		float birdAngle = (float) Math.atan2(distanceY, distanceX);
		
		float a = (float) (-(distance) * (Math.cos(birdAngle))/4)/2;
		float b = (float) (-(distance) * (Math.sin(birdAngle))/4)/2;
		
        bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
		
		// 25 steps of 0.05 s trace 1.25 s of flight; after each step one dot is put on the ball's
		// center and scaled 0.01 smaller, from 0.99 down to 0.75.
		for (int c = 0; c < 26; c = c + 1)
		{
			if (c < 25){
			mPhysicsWorldPre.onUpdate(0.05f);
			varScalePre = varScalePre - 0.01f;
			rec[c].setScale(varScalePre);
			// A dot is 10 wide and the ball 40, so the offset is 15 on each axis; setScale leaves
			// getWidth unchanged, so the offset stays 15 as the dots shrink.
			rec[c].setPosition(spriteBallePre.getX()+(40-rec[c].getWidth())/2, spriteBallePre.getY()+(40-rec[c].getWidth())/2);
			}
			else if (c == 25){

				// The last pass removes the preview body and its connector, leaving the preview
				// world with no dynamic body for the next call.
				mPhysicsWorldPre.clearPhysicsConnectors();
				mPhysicsWorldPre.destroyBody(bodyCircleFake);
				fakeEnCours = false;
				varScalePre = 1;
			}
		}
		}
	}
	
	
	//-----------------------------------------------
	// INCLINAITETETE :
	//-----------------------------------------------
	
	//POUR TA TETE :
	public void inclinaisonTete(IEntity app, int angleFinal) { 
		// Turns app over 0.07 s from the head's current rotation to angleFinal; the start angle is
		// read from spriteTete, which is the entity every caller passes.
		app.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, this.spriteTete.getRotation(), angleFinal))); 
	}

	
	//-----------------------------------------------
	// CONTACTLISTENER :
	//-----------------------------------------------
	
	private ContactListener createContactListener() {
		// Registered only on the main world, so preview bodies make no sound; only postSolve
		// reacts, the other callbacks are empty.
		ContactListener contactListener = new ContactListener()
		{
	 
            public void beginContact(Contact contact) {
            }
	 
            public void endContact(Contact contact) {
            }
	 
            public void preSolve(Contact contact, Manifold oldManifold) {
            }
	 
            public void postSolve(Contact contact, ContactImpulse impulse) {
            	
            	// == compares references; the user data set in this class and these literals are
            	// the same interned string constants, so the tests match. Ball on ball uses
            	// sonBalle2, ball on wall sonBalle1, ball on basket sonBalle3, with both fixture
            	// orders listed for wall and basket.
            	if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
            		// A contact whose first normal impulse is 2 or less is silent. Above it, all
            		// ball sounds are stopped and one restarts at volume impulse / 15, e.g. an
            		// impulse of 6 gives 0.4.
            		if (impulse.getNormalImpulses()[0] > 2.0f) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if (jouerSon) {sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15); }
            			sonBalle2.play();
            		}
            	}
            	else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
            		if (impulse.getNormalImpulses()[0] > 2.0f) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if (jouerSon) {sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15); }
            			sonBalle1.play();
            		}
            	}
            	else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
            		if (impulse.getNormalImpulses()[0] > 2.0f) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if (jouerSon) {sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15); }
            			sonBalle1.play();
            		}
            	}
            	else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
            		if (impulse.getNormalImpulses()[0] > 2.0f) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if (jouerSon) {sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15); }
            			sonBalle3.play();
            		}
            	}
            	else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
            		if (impulse.getNormalImpulses()[0] > 2.0f) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if (jouerSon) {sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15); }
            			sonBalle3.play();
            		}
            	}
            }	 
        };	 
        return contactListener;
    }
	
	
	//-----------------------------------------------
	// FIXES LORS DE METTRE PAUSE ET REPRENDRE LE JEU :
	//-----------------------------------------------
	
	@Override
	public void onResumeGame() {super.onResumeGame();if (jouerMusique) { startService(new Intent(this, ServiceMusiqueNiveaux.class)); } }
	
	// The music service spans the level activities: started on resume when allowed, stopped on
	// pause unless stopMusique was cleared for a move to another level. During play, pausing the
	// app also clears the dots and opens the pause menu.
	@Override
    public void onPauseGame() {
        super.onPauseGame();
        if (stopMusique) { stopService(new Intent(this, ServiceMusiqueNiveaux.class)); }
        if (finPartie == false){
        	this.frontPrevision.detachChildren();
	        	// Opens the pause scene only when no child scene is showing, so a second pause
	        	// keeps a single menu.
	        	if(!this.mMainScene.hasChildScene()) {
	        		this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
	        		this.sonBalle1.stop();
	        		this.sonBalle2.stop();
	        		this.sonBalle3.stop();
	        		this.sonCourse.stop();
	        	}
        }
    }
	
	
	//-----------------------------------------------
	// TOUCH EVENT DE DETECTION DU BOUTON RETOUR DU PHONE :
	//-----------------------------------------------
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent){
		// Only the back key is handled here; every other key goes to the default handling.
		boolean boolTouch = true;

		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			sonClick.play();
			
			// During play, back toggles the pause menu. Before play starts and after it ends, back
			// opens PageMenuNiveauBleu with CLEAR_TOP and closes this activity.
			if (finPartie == false) {
				if (click == false) {
					if(!mMainScene.hasChildScene()){
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
	        		else{
	        			repriseJeu();
	        		}
				}
			}
        	else{
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(LevelTuto.this, PageMenuNiveauBleu.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
        	}
        }
    	else {
            boolTouch = super.onKeyDown(pKeyCode, pEvent);
		}
		
		return boolTouch;
	}
    
    
	//-----------------------------------------------
	// PAUSE SCENE :
	//-----------------------------------------------
	
	//CREATION SOUS-MENU PAUSE :
    public void creationPauseScene() {
    	
    	this.mPauseScene = new Scene();
    	this.mPauseScene.setBackgroundEnabled(false);

    	// Panel 132x460 flush with the camera's right edge and centered vertically; with a camera
    	// height of 853.3 it starts at y = 196.7.
    	Rectangle recMenuPause = new Rectangle(largeurEcran - 132,hauteurEcran/2 - 230, 132, 460,  this.getVertexBufferObjectManager());
	    	recMenuPause.setColor(0,0,0);
		    this.mPauseScene.attachChild(recMenuPause);
		    
	    	// 3-unit strips on the top, left and bottom edges, in the Rectangle's default white.
	    	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
		    this.mPauseScene.attachChild(recMenuPauseHaut);
		    
	    	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
		    this.mPauseScene.attachChild(recMenuPauseGauche); 
		    
	    	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
		    this.mPauseScene.attachChild(recMenuPauseBas);
		    
		    //RESUME BUTTON :
		    Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
			// Buttons stack 23 units from the panel edge with 23 between them: y offsets 23, 132,
			// 241 and 350, the last ending at 436 inside the 460 height. Each plays the click on
			// press and acts on release, and returns true to take the touch.
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
			        
		        	if(pSceneTouchEvent.isActionDown()) {
	        			sonClick.play();
	        		}
			    	
			    	if (pSceneTouchEvent.isActionUp()) {
			    		repriseJeu();
			    	}

		        return true;
		    }
			};
			// A sprite gets touches only once registered as a touch area on the scene; attaching
			// it only draws it.
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
		    //RESTART BUTTON :
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
			        
		        	if(pSceneTouchEvent.isActionDown()) {
	        			sonClick.play();
	        		}
			    	
			    	// Restart relaunches this activity with CLEAR_TOP and finishes the current
			    	// one; stopMusique is cleared first so onPauseGame leaves the music running.
			    	if (pSceneTouchEvent.isActionUp()) {
				    dialogChargement.cancel();
				    stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(LevelTuto.this, LevelTuto.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
			    	}

		        return true;
		    }
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
		    //EXIT BUTTON :
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
			        
		        	if(pSceneTouchEvent.isActionDown()) {
	        			sonClick.play();
	        		}
			    	
			    	// Exit leaves stopMusique true, so the music service stops when this activity
			    	// pauses.
			    	if (pSceneTouchEvent.isActionUp()) {
				    dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(LevelTuto.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
			    	}

		        return true;
		    }
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
		    //NEXT BUTTON :
			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
			@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
			        
		        	if(pSceneTouchEvent.isActionDown()) {
	        			sonClick.play();
	        		}
			    	
			    	// Next opens Level01_01 and keeps the music running.
			    	if (pSceneTouchEvent.isActionUp()) {
						stopMusique = false;
				        dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(LevelTuto.this, Level01_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
		    		    finish();
			    	}

		        return true;
		    }
			};
			this.mPauseScene.registerTouchArea(spriteNext);
			this.mPauseScene.attachChild(spriteNext);
    }
    
    //REPRENDRE LE JEU :
    public void repriseJeu(){
    	
    	// The run sound was stopped on pause; it restarts only if the character was running.
    	if (animDroite || animGauche) { sonCourse.play(); }
    	
    	// Preview drawing stops until actionMove next sets a flag.
    	autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
    	click = false;
    	// Removing the child scene lets the main scene's timer and handlers run again.
    	this.mMainScene.clearChildScene();
    }
    
    
    
    //-----------------------------------------------
	// ECOUTEUR SUR LE BOUTON PLAY :
	//-----------------------------------------------
	
    // DES L'APPUIE SUR LE BOUTON PLAY, ON AJOUTE LES BALLES QI NE SONT PAS DES FAKES "PHYSICCONECTOR" ET "DEBODY"
    public void removeButtonPlay() {
    	
    	//BALLE4 :
    	bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		// Balls 4, 3 and 2 get bodies where they lie and the "eye" label the contact listener
		// matches; ball 1 starts held and gets its body at the first throw.
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
        bodyCircle4.setUserData("eye");
        
        //BALLE3 :
        bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
        bodyCircle3.setUserData("eye");
        
        //BALLE2 :
        bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
        bodyCircle2.setUserData("eye");
        
		// Starts the countdown and the per-frame handler; the bodies above exist before either can
		// run.
		finPartie = false;
    }
    
    
    //------------------------------------------------------------------------
	// ACTIONS :
	//------------------------------------------------------------------------
    
    public void coeurChrono() {textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));}
    
    // Simulated press: stops the character, records the drag start and builds 25 fresh dots.
    // Clearing animStop makes the next still frame run the idle reset again.
    public void actionDown()
    {
    	sonCourse.stop();
		spriteJambes.stopAnimation();
		spriteJambes.setCurrentTileIndex(0);
		this.deplacement = 0;
		this.animDroite = false;
		this.animGauche = false;
		this.animStop = false;
		
		// The start is the finger's position plus half a ball (20); actionMove adds the same 20,
		// so the drag equals the finger's displacement.
		doigtXorigine = spriteDoigt.getX() + (spriteBalle1.getWidth() / 2);
		doigtYorigine = spriteDoigt.getY() + (spriteBalle1.getHeight() / 2);
		// The current point starts at the start, so a release without any sampled movement
		// launches with zero velocity and the ball just drops.
		doigtX = doigtXorigine;
		doigtY = doigtYorigine;
		
		this.frontPrevision.detachChildren();
		for (int a = 0; a < 25 ; a = a+1)
		{
			
		// Dots start off-screen at (-10,-10) until fakeRelease places them.
		rec[a] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
		this.frontPrevision.attachChild(rec[a]);
		}
    }
    
    // Samples the finger for the held ball and turns on its preview; does nothing when no ball is
    // held.
    public void actionMove()
    {
		if (physic1 == false)
		{
			doigtX = spriteDoigt.getX() + (spriteBalle1.getWidth() / 2);
			doigtY = spriteDoigt.getY() + (spriteBalle1.getHeight() / 2);
			this.autorisationFake1 =true;
		}
		else if (physic2 == false)
		{
			doigtX = spriteDoigt.getX() + (spriteBalle2.getWidth() / 2);
			doigtY = spriteDoigt.getY() + (spriteBalle2.getHeight() / 2);
			this.autorisationFake2 =true;
		}
		else if (physic3 == false)
		{
			doigtX = spriteDoigt.getX() + (spriteBalle3.getWidth() / 2);
			doigtY = spriteDoigt.getY() + (spriteBalle3.getHeight() / 2);
			this.autorisationFake3 =true;
		}
		else if (physic4 == false)
		{
			doigtX = spriteDoigt.getX() + (spriteBalle4.getWidth() / 2);
			doigtY = spriteDoigt.getY() + (spriteBalle4.getHeight() / 2);
			this.autorisationFake4 =true;
		}
    }
    
    // Simulated release of the held ball: dots removed, sprite moved to the loose layer, body
    // created where the sprite is and launched with drag / 16, labelled "eye", then marked loose.
    // Does nothing when no ball is held.
    public void actionUp()
    {
		if(physic1 == false)
		{
			this.frontPrevision.detachChildren();
			this.backBalle.detachChild(spriteBalle1);
			this.frontBalle.attachChild(spriteBalle1);
			// The connector copies the body's position and rotation to the sprite on each
			// main-world step from now on.
			bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
			connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
	        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
			
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance  = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			
			float a = (float) (-(distance) * (Math.cos(birdAngle))/4)/2;
			float b = (float) (-(distance) * (Math.sin(birdAngle))/4)/2;
			
	        bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
	        
	        bodyCircle1.setUserData("eye");
	        
	        click = false;
	        physic1 = true;
	        this.autorisationFake1 = false;
	        sonEjectionBalle.play();
		}
		else if(physic2 == false)
		{
			this.frontPrevision.detachChildren();
			this.backBalle.detachChild(spriteBalle2);
			this.frontBalle.attachChild(spriteBalle2);
			bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
			connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
	        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
			
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance  = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			
			float a = (float) (-(distance) * (Math.cos(birdAngle))/4)/2;
			float b = (float) (-(distance) * (Math.sin(birdAngle))/4)/2;
			
	        bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
	        
	        bodyCircle2.setUserData("eye");
	        
	        click = false;
	        physic2 = true;
	        this.autorisationFake2 = false;
	        sonEjectionBalle.play();
		}
		else if(physic3 == false)
		{
			this.frontPrevision.detachChildren();
			this.backBalle.detachChild(spriteBalle3);
			this.frontBalle.attachChild(spriteBalle3);
			bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
			connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
	        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
			
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance  = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			
			float a = (float) (-(distance) * (Math.cos(birdAngle))/4)/2;
			float b = (float) (-(distance) * (Math.sin(birdAngle))/4)/2;
			
	        bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
	        
	        bodyCircle3.setUserData("eye");
	        
	        click = false;
	        physic3 = true;
	        this.autorisationFake3 = false;
	        sonEjectionBalle.play();
		}
		else if(physic4 == false)
		{
			this.frontPrevision.detachChildren();
			this.backBalle.detachChild(spriteBalle4);
			this.frontBalle.attachChild(spriteBalle4);
			bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
			connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
	        this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
			
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance  = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			
			float a = (float) (-(distance) * (Math.cos(birdAngle))/4)/2;
			float b = (float) (-(distance) * (Math.sin(birdAngle))/4)/2;
			
	        bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
	        
	        bodyCircle4.setUserData("eye");
	        
	        click = false;
	        physic4 = true;
	        this.autorisationFake4 = false;
	        sonEjectionBalle.play();
		}
    }
    
    // Builds the dialog on the UI thread, as Android dialogs require, so it can be called from
    // engine callbacks.
    protected void showDialogIntro1(){

    	runOnUiThread(new Runnable() { public void run() {
    	    	
	    final View alertDialogView = LayoutInflater.from(LevelTuto.this).inflate(R.layout.alertdialogquit, null);
	    final AlertDialog.Builder adb = new AlertDialog.Builder(LevelTuto.this);
	    adb.setView(alertDialogView);
	    adb.setMessage(R.string.levelTutoIntro1);
	    adb.setIcon(R.drawable.ic_launcher);
	    adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	        	@Override
	            public void onClick(DialogInterface dialog, int which){
				sonClick.play();
				showDialogIntro2();
	        	}
	        });
    		// Not cancelable, so only the button moves on: intro 1, then 2, then 3, then
    		// removeButtonPlay.
    		adb.setCancelable(false);
    		adb.show();
    	}
        });
    }
    
    protected void showDialogIntro2(){

    	runOnUiThread(new Runnable() { public void run() {
    	    	
	    final View alertDialogView = LayoutInflater.from(LevelTuto.this).inflate(R.layout.alertdialogquit, null);
	    final AlertDialog.Builder adb = new AlertDialog.Builder(LevelTuto.this);
	    adb.setView(alertDialogView);
	    adb.setMessage(R.string.levelTutoIntro2);
	    adb.setIcon(R.drawable.ic_launcher);
	    adb.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
	        	@Override
	            public void onClick(DialogInterface dialog, int which){
				sonClick.play();
				showDialogIntro3();
	        	}
	        });
    		adb.setCancelable(false);
    		adb.show();
    	}
        });
    }
    
    protected void showDialogIntro3(){

    	runOnUiThread(new Runnable() { public void run() {
    	    	
	    final View alertDialogView = LayoutInflater.from(LevelTuto.this).inflate(R.layout.alertdialogquit, null);
	    final AlertDialog.Builder adb = new AlertDialog.Builder(LevelTuto.this);
	    adb.setView(alertDialogView);
	    adb.setMessage(R.string.levelTutoIntro3);
	    adb.setIcon(R.drawable.ic_launcher);
	    adb.setPositiveButton(R.string.ofcourse, new DialogInterface.OnClickListener() {
	        	@Override
	            public void onClick(DialogInterface dialog, int which){
				sonClick.play();
				// Play starts here, on the UI thread, when the third dialog is confirmed.
				removeButtonPlay();
	        	}
	        });
    		adb.setCancelable(false);
    		adb.show();
    	}
        });
    }
    
    // The finger fades in while shrinking from 1.6 to normal size in 0.5 s; disparitionDoigt runs
    // the reverse.
    public void apparitionDoigt() {spriteDoigt.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.5f, 0.0f, 1.0f), new ScaleModifier(0.5f, 1.6f, 1.0f)))); }
    public void disparitionDoigt() {spriteDoigt.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f), new ScaleModifier(0.5f, 1.0f, 1.6f)))); }
    // Slides the finger between the two points in 1.5 s, in step with the drag window sampled by
    // actionMove.
    public void deplacementDoigt(float dX, float dY, float aX, float aY) {spriteDoigt.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(new MoveXModifier(1.5f, dX, aX), new MoveYModifier(1.5f, dY, aY)))); }
    
    // The phone fades in or out in 0.5 s; each tilt goes out to 30 degrees and back, 1 s in all.
    public void apparitionPhone() {spritePhone.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 0.0f, 1.0f))); }
    public void disparitionPhone() {spritePhone.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 1.0f, 0.0f))); }
    public void rotationGauchePhone() {spritePhone.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, 0, -30), new RotationModifier(0.5f, -30, 0))); }
    public void rotationDroitePhone() {spritePhone.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.5f, 0, 30), new RotationModifier(0.5f, 30, 0))); }
    
    // End dialog, opened when the countdown runs out; it cannot be cancelled and offers three ways
    // out.
    protected void showDialogFin(){

    	runOnUiThread(new Runnable() { public void run() {
    	    	
	    final View alertDialogView = LayoutInflater.from(LevelTuto.this).inflate(R.layout.alertdialogquit, null);
	    final AlertDialog.Builder adb = new AlertDialog.Builder(LevelTuto.this);
	    adb.setView(alertDialogView);
	    adb.setMessage(R.string.levelTutoFin);
	    adb.setIcon(R.drawable.ic_launcher);
	    // Again relaunches this level with the music kept running.
	    adb.setPositiveButton(R.string.again, new DialogInterface.OnClickListener() {
	        	@Override
	            public void onClick(DialogInterface dialog, int which){
				sonClick.play();
				stopMusique = false;
				Intent intentLancementMenuRooms = new Intent(LevelTuto.this, LevelTuto.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
	        	}
	        });
	    // Menu returns to PageMenuNiveauBleu; stopMusique stays true, so the music stops.
	    adb.setNeutralButton(R.string.menu, new DialogInterface.OnClickListener() {
    	    	@Override
    	        public void onClick(DialogInterface dialog, int which) {
    				sonClick.play();
    				Intent intentLancementMenuRooms = new Intent(LevelTuto.this, PageMenuNiveauBleu.class);
    				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intentLancementMenuRooms);
    				finish();
    	    	}
    	    });
	    // Play goes on to Level01_01 with the music kept running.
	    adb.setNegativeButton(R.string.play, new DialogInterface.OnClickListener() {
    	    	@Override
    	        public void onClick(DialogInterface dialog, int which) {
    				sonClick.play();
    				stopMusique = false;
    				Intent intentLancementMenuRooms = new Intent(LevelTuto.this, Level01_01.class);
    				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    				startActivity(intentLancementMenuRooms);
    				finish();
    	    	}
    	    });
    		adb.setCancelable(false);
    		adb.show();
    	}
        });
    }
}
