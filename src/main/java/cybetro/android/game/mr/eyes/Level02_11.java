/*
 * Runs one timed level as an AndEngine activity. The player tilts the device to slide a character
 * carrying one of four balls, drags on the screen to aim and lifts the finger to launch the ball
 * into a Box2D world. The round is won once all four balls overlap the net sprite for about a
 * second before the countdown runs out. The engine calls onCreateEngineOptions, onCreateResources,
 * onCreateScene and onPopulateScene in that order; onCreateScene builds the walls, baskets and
 * planks in the main world and again in a preview world, which fakeRelease uses to draw the
 * predicted path as 25 dots. While finPartie is false, two handlers on the main scene drive play:
 * a 0.1 s timer for the win check and countdown, and a per-frame handler for physics, plank
 * motion, walking and catching. The physic1 to physic4 flags link these handlers to the touch
 * callback: false means that ball follows the character's head with no body, and true means it is
 * a free dynamic body.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;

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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Registers itself as the main scene's touch listener in onCreateScene and as the accelerometer
 * listener in onResumeGame, so onSceneTouchEvent handles aiming and onAccelerationChanged supplies
 * the walking speed.
 */
@SuppressLint("FloatMath") public class Level02_11 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	/**
	 * Name of the preferences file holding the music, sound and character settings; this class
	 * only reads it.
	 */
	public static final String PREFS_PARAMETRES = "parametres";
	/**
	 * Name of the preferences file holding this level's best score and best ball count; they are
	 * read at start and written by creationSceneFin.
	 */
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	/**
	 * Width of the fixed play area in camera units. Every game position is laid out inside a 480
	 * by 730 box whose top-left corner is (positionBaseX, positionBaseY).
	 */
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
    /**
     * Camera size in the same units, at least as large as the play area on both axes; the extra
     * space on one axis becomes margins, which the oversized background sprite fills.
     */
    private float largeurEcran;
    private float hauteurEcran;
	/**
	 * Set when the display reports a width of 480 pixels or less, which selects the smaller
	 * background image in onCreateResources.
	 */
	private boolean petitEcran = false;
	/**
	 * Offsets that centre the play area on the camera. Only one of them is non-zero, depending on
	 * whether the screen is taller or wider than the game's shape.
	 */
	private float positionBaseX;
	private float positionBaseY;
	private Camera mCamera;
	/**
	 * Shown while the engine builds resources and cancelled in onPopulateScene; the later cancel
	 * calls made before leaving the activity act on a dialog that is already dismissed.
	 */
	private ProgressDialog dialogChargement;
 
	private Scene mMainScene;
	/**
	 * Set as a modal child of mMainScene by onPauseGame and by the back key, which halts the main
	 * scene's update handlers until repriseJeu clears it.
	 */
	private Scene mPauseScene;
	/**
	 * Built fresh by creationSceneFin at the end of each round and attached in the same modal way,
	 * so play stays frozen behind it.
	 */
	private Scene mSceneFin;
    
    // ============================================================
    // Physique
    // ============================================================
    private PhysicsWorld mPhysicsWorld;
    /**
     * Second world holding untagged copies of the static walls, baskets and planks. fakeRelease
     * launches a throwaway ball in it to trace the predicted path; this world has no contact
     * listener, so nothing in it plays sound or moves the plank.
     */
    private PhysicsWorld mPhysicsWorldPre;
    /**
     * Gravity shared by both worlds. Because y grows downward in scene coordinates, positive y
     * pulls the balls toward the floor line.
     */
    private Vector2 vecPhy = new Vector2(0, 10);
    /**
     * Density 1, elasticity 0 and friction 1 for every static shape and for the kinematic plank.
     * Box2D mixes restitution by taking the larger of the two fixtures' values, so the ball's own
     * elasticity sets the bounce.
     */
    private FixtureDef wallFixtureDefMur;
    /**
     * Ball fixture with density 1, elasticity 0.7 and friction 0.1. The four real balls and the
     * preview ball all use it, so the preview flies the same way as a real launch.
     */
    private FixtureDef circleDef;
    /**
     * A ball's connector and body exist only while that ball is free. They are created on launch
     * (or in removeButtonPlay for balls 2 to 4) and destroyed when the character catches the ball.
     */
    private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
    private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	
	// ============================================================
	// Fonts
	// ============================================================
    private Text textChrono;
    /**
     * Size 54 font used only by the countdown text; the size 50 and size 90 fonts only draw text
     * on the end scene.
     */
    private Font mPointFontChrono;
    private Font mBarbFontPetit;
    private Font mBarbFontGrand;

    // ============================================================
 	// Texture Entities
 	// ============================================================
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureTete;
	private ITextureRegion textureFond;
	private ITextureRegion textureBallon; 
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
    private ITextureRegion texturePre;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureInter;
	private ITextureRegion textureButtonNext;
	
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureInterBlanc;

	/**
	 * One atlas per image or image pair; each atlas is loaded right after its regions are created
	 * in onCreateResources.
	 */
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private BitmapTextureAtlas mBitmapTextureAtlasInter;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	
	// ============================================================
	// Scene Entities
	// ============================================================
	private Sprite spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	/**
	 * Layer holding the ball that is currently carried. A launched ball moves to frontBalle and a
	 * caught one moves back here, which changes its draw order relative to the other balls.
	 */
	private Entity backBalle;
	private Entity frontBalle;
	/**
	 * Layer for the 25 preview dots. It is emptied on launch and on pause and refilled on every
	 * touch-down while a ball is carried.
	 */
	private Entity frontPrevision;
	/**
	 * Never attached to a scene. It gives the preview body its size and start position and carries
	 * the simulated position back so the dots can be placed.
	 */
	private Sprite spriteBallePre;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	/**
	 * Kinematic plank that slides between two x limits in the main world; its sprite follows its
	 * body through a connector.
	 */
	private Sprite spritePlancheGriseA;
	/**
	 * Copy of the moving plank with the same size, never drawn. It places a still kinematic box in
	 * the preview world at the plank's current position.
	 */
	private Sprite spritePlancheGriseAPre;
	/**
	 * Switch graphic that squashes in clickInter when a ball strikes the invisible body tagged
	 * 'inter'.
	 */
	private Sprite spriteInter;
	/**
	 * Container for the black square, borders and Play button shown before the round.
	 * onSceneTouchEvent checks its visibility to ignore touches until the round starts.
	 */
	private Entity entityButtonPlay;
	
	// ============================================================
 	// Variables
 	// ============================================================
	//Touch
	private float doigtX = 0;
	/**
	 * Current finger position, offset by half a ball's width (20) and updated on drag. fakeRelease
	 * and the launch both use its difference from the origin.
	 */
	private float doigtY = 0;
	/**
	 * Finger position at touch-down, with the same 20-unit offset, so the two offsets cancel in
	 * the drag vector.
	 */
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	/**
	 * True only while fakeRelease runs its 25 preview steps. Those steps finish inside the same
	 * call, so the flag only blocks re-entry.
	 */
	private boolean fakeEnCours = false;
	/**
	 * autorisationFakeN is set by a drag while ball N is carried and cleared on launch or resume.
	 * The per-frame handler redraws the preview for the first flag that is set.
	 */
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;	
	
	/**
	 * Character's x position. The per-frame handler clamps it to the play area and copies it to
	 * the head sprite, and the legs follow 11 units to the left.
	 */
	private float posLapinX;
	/**
	 * Previous and current x, used to detect walking direction: deplacement becomes 1 when x grew,
	 * 2 when it shrank and 0 when it stayed the same.
	 */
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	/**
	 * Record the current walking state, so the leg animation, head tilt and running sound restart
	 * only when the direction changes, not on every frame.
	 */
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	
	/**
	 * Preview dots, recreated as 25 new sprites on each touch-down while a ball is carried.
	 * fakeRelease indexes all 25, so it relies on a touch-down having filled the array first.
	 */
	private Sprite[] rec = new Sprite[25];
	/**
	 * Scale applied to successive preview dots; fakeRelease lowers it by 0.01 per dot and sets it
	 * back to 1 when done.
	 */
	private float varScalePre = 1;
	
	/**
	 * True from a touch-down while a ball is carried until that ball is launched or play resumes.
	 * While true, the character does not walk and the back key does nothing.
	 */
	private boolean click = false;
	/**
	 * Set by a touch-down while all four balls are free and cleared by the next touch-up. While it
	 * is set no ball can be caught, so a catch never happens in the middle of a touch.
	 */
	private boolean clikTropTot = false;
	/**
	 * Engine time, refreshed every frame while a ball is carried and on resume. A catch needs at
	 * least 0.3 s since then, so a ball just launched is not caught again at once.
	 */
	private float tempsCatch = 0;
	/**
	 * Horizontal step per frame taken from the accelerometer; zero means the character stands
	 * still.
	 */
	private float spriteSpeedX;
	/**
	 * physicN is false while ball N is carried and has no body. Ball 1 starts carried, and the
	 * catch rule requires the other three to be free, so at most one flag is false at a time.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	/**
	 * Character skin index from settings. Values 0 to 6 pick a specific head and legs pair; any
	 * other value falls back to the last pair.
	 */
	private int numeroPerso = 0;
	/**
	 * Remaining time in tenths of a second, lowered by one on each tick of the 0.1 s timer; the
	 * starting 249 shows as 24 on the countdown.
	 */
	private int tempsChrono = 249;	
	/**
	 * Seconds during which all four balls have overlapped the net without a break; reaching 1 wins
	 * the round.
	 */
	private float tempsValidationPanier = 0;
	/**
	 * True before Play is pressed and after the round ends. Both main-scene handlers do nothing
	 * while it is true, and the back key then leaves for the menu.
	 */
	private boolean finPartie = true;
	/**
	 * Best ball count and best score saved for this level, loaded at start. The ball count also
	 * decides whether the pause and end scenes offer Next.
	 */
	private int level02_11NombreYeux = 0;
	private int level02_11Score = 0;
	/**
	 * Direction of the moving plank. A switch hit sets left, the left limit sets right, and the
	 * right limit clears right and stops the body.
	 */
	private boolean mouvementPlancheDroite = false;
	private boolean mouvementPlancheGauche = false;
	
	/**
	 * Scratch values for aiming the carried ball at the net: the vector from the ball's centre to
	 * the net's top middle, and its angle in radians.
	 */
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	// ============================================================
 	// Musique
 	// ============================================================
	private boolean stopMusique = true;
	/**
	 * stopMusique stays true except just before a restart or Next, so onPauseGame keeps the music
	 * service running across those transitions. jouerMusique comes from settings and decides
	 * whether the service is started.
	 */
	private boolean jouerMusique = true;
	
	// ============================================================
 	// Sons
 	// ============================================================
 	private Sound sonClick;
 	/**
 	 * sonBalle1, sonBalle2 and sonBalle3 are the impact sounds for ball against wall, ball against
 	 * ball, and ball against basket or plank; the contact listener picks among them.
 	 */
 	private Sound sonBalle1;
 	private Sound sonBalle2;
 	private Sound sonBalle3;
 	private Sound sonCourse;
 	private Sound sonInter;
 	private Sound sonBeep;
 	private Sound sonBuzzer;
 	private Sound sonEjectionBalle;
 	private Sound sonRecup;
 	private Sound sonWin;
	
	/**
	 * Sizes the camera so the 480 by 730 play area fits the screen with margins on one axis. It
	 * also shows the loading dialog and reads saved progress and settings before returning
	 * portrait engine options with sound enabled.
	 */
	@Override
	@SuppressLint("WorldReadableFiles") public EngineOptions onCreateEngineOptions() {
		final Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		// After the swap below, ratio is the long side over the short side, so it can be compared
		// with the game's 730/480.
		float ratio = cameraWidth/cameraHeight;
		float ratioInverse = cameraHeight/cameraWidth;
		// Uses the raw reported width, before any swap, to pick the small background.
		if(cameraWidth <= 480)
        	petitEcran = true;
		float echange;
        if(cameraHeight > cameraWidth){
        	echange=ratio;
        	ratio=ratioInverse;
        	ratioInverse=echange;
        }
        
        //ecran plus allonge que le jeu (marges en haut et en bas)
        if(ratio > 1.5208334f){   		
    		// 1.5208334 is 730/480. A screen taller than that keeps the 480 width and adds margins
    		// above and below; for example, a 480x800 display gives hauteurEcran 800 and
    		// positionBaseY (800-730)/2 = 35.
    		largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
    	//ecran plus large que le jeu (marges a gauche et à droite)	
        }else{
        	// A screen wider than the game shape keeps the 730 height and adds side margins; for
        	// example, 768x1024 gives largeurEcran 730*768/1024 = 547.5 and positionBaseX 33.75.
        	hauteurEcran = hauteurJeu;
        	largeurEcran = hauteurJeu*cameraWidth/cameraHeight;
        	positionBaseX = (largeurEcran-largeurJeu)/2;
        	positionBaseY = 0;
        }
		// The camera spans the whole screen in game units, so a scene coordinate is a play-area
		// coordinate plus the base offsets.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

        dialogChargement = new ProgressDialog(this);
	    dialogChargement.setMessage("Loading...");
	    dialogChargement.show();
	    
	    //Données
	    SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Saved values default to 0 on first run, which hides Next in the pause scene until a ball
		// has been scored once.
		level02_11NombreYeux = donneesSav.getInt("level02_11NombreYeux", 0);
		level02_11Score = donneesSav.getInt("level02_11Score", 0);

		//Parametres
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each setting defaults to the field's current value, so a missing key leaves sound and
		// music on and picks skin 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);		
		
		// RatioResolutionPolicy keeps the camera's aspect on the surface, and the fixed portrait
		// orientation matches the portrait layout computed above.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	/**
	 * Caps engine updates at 60 per second. Because the main world takes a fixed step each frame,
	 * ball speed on screen depends on this frame rate.
	 */
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	/**
	 * Loads fonts, sounds and textures. The callback at the end must run last, or the engine does
	 * not move on to onCreateScene.
	 */
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);		
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);		
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);		
		
		FontFactory.setAssetBasePath("font/");
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();
		
		
		SoundFactory.setAssetBasePath("mfx/");
	    // An IOException is only logged, so every sound after the file that failed stays null.
	    try {
	        this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
	        this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
	        this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
	        this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
	        this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
	        this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
	        this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");
	        this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
	        this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
	        this.sonInter = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "inter.ogg");
	        this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
	    } catch (final IOException e) {
	        Debug.e(e);
	    }
	    
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

	    mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
	    textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
	    this.mBitmapTextureAtlasBallon.load();
	    
	    // Small screens get the smaller background image in a 385x599 atlas and larger screens the
	    // 768x1196 image; both are drawn at the same 548x854 size.
	    if(petitEcran){
	    	mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
	    }else{
	    	mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
	    }
		
		//Image perso
  		if(numeroPerso == 0){
  			// Every branch builds the same two atlases and differs only in the head and legs
  			// images. The legs are a 4x3 tile sheet, giving the 12 frames that the walk animation
  			// cycles through.
  			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
  			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
  	    textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
  	    this.mBitmapTextureAtlasTete.load();
      	  	    
  	    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
  	    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
  	    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
  	    this.mBitmapTextureAtlasJambes.load();
  		}else if(numeroPerso == 1){
  			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
  			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
  	    textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
  	    this.mBitmapTextureAtlasTete.load();
      	  	    
  	    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
  	    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
  	    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
  	    this.mBitmapTextureAtlasJambes.load();
			}else if(numeroPerso == 2){
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
		    this.mBitmapTextureAtlasTete.load();
	    
		    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
		    this.mBitmapTextureAtlasJambes.load();
				}else if(numeroPerso == 3){
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			    this.mBitmapTextureAtlasTete.load();
		    
			    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			    this.mBitmapTextureAtlasJambes.load();
					}else if(numeroPerso == 4){
						mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
				    this.mBitmapTextureAtlasTete.load();
			    
				    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
				    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
				    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
				    this.mBitmapTextureAtlasJambes.load();
					}else if(numeroPerso == 5){
						mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
				    this.mBitmapTextureAtlasTete.load();
			    
				    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
				    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
				    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
				    this.mBitmapTextureAtlasJambes.load();
					}else if(numeroPerso == 6){
						mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
				    this.mBitmapTextureAtlasTete.load();
			    
				    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
				    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
				    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
				    this.mBitmapTextureAtlasJambes.load();
					}else{
						mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
				    this.mBitmapTextureAtlasTete.load();
			    
				    mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
				    textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
				    textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
				    this.mBitmapTextureAtlasJambes.load();
					}
		// Small atlas for the preview dot; each dot gets its own deep copy of the region on
		// touch-down.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);		
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
    this.mBitmapTextureAtlasPre.load();
    
    mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
    textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
    this.mBitmapTextureAtlasRecBleu175.load();
    
    mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
    textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
    this.mBitmapTextureAtlasRecGris100.load(); 
    
    mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
    textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
    this.mBitmapTextureAtlasRecGris175.load(); 
    
    mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

    mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
    textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
    textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
    this.mBitmapTextureAtlasFiletM.load();
    
    mBitmapTextureAtlasInter = new BitmapTextureAtlas(this.getTextureManager(), 39, 121, TextureOptions.BILINEAR);
    textureInterBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasInter, this, "interBlanc.png", 0, 0);
    textureInter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasInter, this, "inter.png", 1, 1);
    this.mBitmapTextureAtlasInter.load();

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Builds everything in the main scene and both physics worlds, then registers the two gameplay
	 * handlers. Nothing moves until the Play button calls removeButtonPlay.
	 */
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// Must run before the pause-scene timer registered near the end of this method, because
		// that timer is added to mPauseScene.
		creationPauseScene();

		// The background is 548x854, larger than the play area, and centred on the camera so it
		// also covers the margins.
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		// ============================================================
		// Chrono
		// ============================================================
		Rectangle recChrono = new Rectangle(positionBaseX+335, positionBaseY+21, 106, 61, this.getVertexBufferObjectManager());
		// Semi-transparent black box behind the countdown, in the play area's top-right corner.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		// An AndEngine Text only has room for as many characters as its initial string. Starting
		// with two characters fits every later countdown value, and the last value set, 24, is
		// tempsChrono's starting 249 shown in seconds.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
    mMainScene.attachChild(textChrono);
    textChrono.setAlpha(0.8f);
    textChrono.setText("76");
    textChrono.setText("53");
    textChrono.setText("10");
    textChrono.setText("24");
		
		// ============================================================
		// Physique
		// ============================================================
    this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
    this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
    this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
    this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
       
		//Mur Bas
  	Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		// Each boundary line becomes a body twice: tagged 'wall' in the main world for impact
		// sounds, and left untagged in the preview world. The Line objects are never attached;
		// they only supply geometry.
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		//Mur Gauche
		Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, this.getVertexBufferObjectManager());
		// The left side runs up from the floor in three segments, with a short step between y 314
		// and 304.
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		// The top edge is two long segments joined by a small notch between x 226 and 235.
		Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
				
		//Mur Droite
		Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		// The right side runs down in four segments to the floor's right end at (453, 706),
		// closing the outline.
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// ============================================================
		// Personnage
		// ============================================================
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Character start position. The head sprite sits here, with the legs 11 units to the left
		// and 57 below.
		float basePersoX = positionBaseX+76;
		float basePersoY = positionBaseY+616;
		
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Puts the rotation pivot near the bottom of the 68-high head, so a tilt from
		// inclinaisonTete swings the top of the head.
		spriteTete.setRotationCenterY(65f);
		mMainScene.attachChild(spriteTete);
		
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts on the character. Its x adds the head rotation divided by 1.5 so the ball
		// leans with the head; for example, a 6-degree tilt shifts it by 4 units.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start on the floor without bodies; removeButtonPlay gives them bodies when
		// the round starts.
		spriteBalle2 = new Sprite(positionBaseX+288, positionBaseY+666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		spriteBalle3 = new Sprite(positionBaseX+340, positionBaseY+666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX+390, positionBaseY+666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
	  	mMainScene.attachChild(frontPrevision);

		// ============================================================
		// Filet
		// ============================================================
		final Sprite spriteFilet = new Sprite(positionBaseX+157, positionBaseY+382, 95, 97, textureFiletM, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		// ============================================================
		// Panier
		// ============================================================
		spritePanierGauche = new Sprite(positionBaseX+88, positionBaseY+417, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		// The basket sides are rotated sprites. createBoxBody uses the sprite's centre and
		// rotation, so the bodies stand upright like the drawn bars.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);  
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		// Every basket part and grey plank is tagged 'basket', so ball impacts on them play
		// sonBalle3.
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);

		spritePanierDroite = new Sprite(positionBaseX+195, positionBaseY+417, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas = new Sprite(positionBaseX+142, positionBaseY+471, 126, 18, textureRecBleu175, this.getVertexBufferObjectManager());
		// The basket floor is tilted 5 degrees, and its box body takes the same tilt.
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);
		
		
    // ============================================================
    // Plateaux
    // ============================================================
  	disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle1.getX()+20);
		// Aims ball 1 at the net once before the first frame; the per-frame handler repeats this
		// while a ball is carried.
		disY = (spriteFilet.getY())-(spriteBalle1.getY()+20);
		// Takes atan2 of the vector from the ball's centre (20 in from its corner) to the net's
		// top middle. Converting to degrees and adding a fixed 42 gives the sprite's rotation.
		angOeil = (float) Math.atan2(disY,disX);
		spriteBalle1.setRotation(angOeil * (180 / 3.1415927f)+42f);
		
		spriteInter = new Sprite(positionBaseX+73, positionBaseY+11, 28, 86, textureInter, this.getVertexBufferObjectManager());
		// Switch graphic turned 90 degrees. Its scale centre at local x 0 makes the squash in
		// clickInter pivot on that edge.
		spriteInter.setRotation(90);
		spriteInter.setScaleCenterX(0);
		mMainScene.attachChild(spriteInter);
		// Invisible rectangle that only shapes the 'inter' body; a hard enough ball hit on it
		// starts the moving plank toward the left.
		Rectangle recInter = new Rectangle(positionBaseX+62, positionBaseY+57, 53, 10, this.getVertexBufferObjectManager());
		final Body bodyInter = PhysicsFactory.createBoxBody(mPhysicsWorld, recInter, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, recInter, BodyType.StaticBody, wallFixtureDefMur);
		bodyInter.setUserData("inter");
		
    // Static grey plank along the top-left edge, present in both worlds.
    final Sprite spritePlancheGrise = new Sprite(positionBaseX+30, positionBaseY+25, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// Short grey plank stood on end by a 90-degree turn.
		final Sprite spritePlancheGriseP = new Sprite(positionBaseX+115, positionBaseY+58, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP.setRotation(90);
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);

		spritePlancheGriseA = new Sprite(positionBaseX+142, positionBaseY+341, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());	
		// Kinematic, so it moves only by the velocity set on it and ignores gravity and pushes
		// from balls. Only the main world has it; the preview makes its own copy each time.
		final Body bodyPlancheGriseA = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseA, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPlancheGriseA = new PhysicsConnector(spritePlancheGriseA, bodyPlancheGriseA, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGriseA);
		bodyPlancheGriseA.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseA);
		
		spritePlancheGriseAPre = new Sprite(positionBaseX+142, positionBaseY+341, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		
		//Sons
    if(jouerSon){
        // With sound on, the running sound loops and each effect gets a fixed volume, and
        // sonBalle1 is started once at volume 0. The impact sounds take their volume from hit
        // strength in the contact listener.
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
    }else{
        // With sound off, every effect is set to volume 0. The contact listener then skips its
        // volume changes, so impacts stay silent even though play is still called, and the switch
        // sound is not played at all.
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
      
		//Contact entre les box2D
		mPhysicsWorld.setContactListener(createContactListener());
		
		//Jeu en lui meme
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) {
		    	if(!finPartie){  
		    		// All four ball sprites must overlap the net's rectangle on the same tick, and
		    		// one miss resets the count, so about ten consecutive ticks are needed.
		    		if(spriteBalle1.collidesWith(spriteFilet)&&spriteBalle2.collidesWith(spriteFilet)&&spriteBalle3.collidesWith(spriteFilet)&&spriteBalle4.collidesWith(spriteFilet)){
		    			tempsValidationPanier += 0.1f;
		    		}else{
		    			tempsValidationPanier = 0;
		    		}
		    		
		    		// Win: all four balls count, and the time left before this tick's decrement
		    		// goes into the score; the return skips the countdown.
		    		if(tempsValidationPanier >= 1){
		    			int nombreYeux = 4;
		    			sonWin.play();
		    			finPartie = true;
		  		    creationSceneFin(nombreYeux, tempsChrono);
		  		    return;
		    		}
		    		
		    		//Décompte et battements du chrono
		    		tempsChrono = tempsChrono-1;
		        // The shown value is tenths divided by 10 in integer arithmetic: 248 shows '24'
		        // and 65 shows '06'. From 59 down, only 59, 49, and so on to 9 update the text;
		        // each of these turns it red, pulses it and beeps, so the display changes once per
		        // second in the last six seconds.
		        if(tempsChrono >= 0){
		            if(tempsChrono >= 100){
		            	textChrono.setText(""+tempsChrono/10);
		            }else if(tempsChrono >= 60){
		            	textChrono.setText("0"+tempsChrono/10);
		            }else if(tempsChrono == 59){
		            	coeurChrono();
		            	textChrono.setColor(1, 0, 0);
		            	textChrono.setText("0"+tempsChrono/10);
		            	sonBeep.play();
		            }else if(tempsChrono == 49){
		            	coeurChrono();
		            	textChrono.setColor(1, 0, 0);
		            	textChrono.setText("0"+tempsChrono/10);
		            	sonBeep.play();
		            }else if(tempsChrono == 39){
		            	coeurChrono();
		            	textChrono.setColor(1, 0, 0);
		            	textChrono.setText("0"+tempsChrono/10);
		            	sonBeep.play();
		            }else if(tempsChrono == 29){
		            	coeurChrono();
		            	textChrono.setColor(1, 0, 0);
		            	textChrono.setText("0"+tempsChrono/10);
		            	sonBeep.play();
		            }else if(tempsChrono == 19){
		            	coeurChrono();
		            	textChrono.setColor(1, 0, 0);
		            	textChrono.setText("0"+tempsChrono/10);
		            	sonBeep.play();
		            }else if(tempsChrono == 9){
		            	coeurChrono();
		            	textChrono.setColor(1, 0, 0);
		            	textChrono.setText("0"+tempsChrono/10);
		            	sonBeep.play();
		            }
		        }else{
		        	// Time is up (tempsChrono has reached -1): count the balls overlapping the net
		        	// and end the round with no time bonus.
		        	sonBuzzer.play();
		        	finPartie = true;
		          int nombreYeux = 0;
		          if(spriteBalle1.collidesWith(spriteFilet))
		        		nombreYeux++;
		          if(spriteBalle2.collidesWith(spriteFilet))
		        		nombreYeux++;
		          if(spriteBalle3.collidesWith(spriteFilet))
		        		nombreYeux++;
		          if(spriteBalle4.collidesWith(spriteFilet))
		        		nombreYeux++;
		          creationSceneFin(nombreYeux, 0);
		        }
		    	}
		    }
		}));
		// Per-frame handler: steps the main world, refreshes the preview, moves the plank, walks
		// the character from the tilt, and handles carrying and catching.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
		      @Override
		      public void reset() { }

		      @Override
		      public void onUpdate(final float pSecondsElapsed) {
		      	if(!finPartie){        		
		      		// During a round the main world advances by 0.03 s here each frame.
		      		mPhysicsWorld.onUpdate(0.03f);

		      		// Only the carried ball can have its flag set, so at most one preview runs per
		      		// frame, and it is rebuilt from scratch each time.
		      		if(autorisationFake1){
		      			fakeRelease(spriteBalle1, 1);
		      		}else if(autorisationFake2){
		      			fakeRelease(spriteBalle2, 2);
		      		}else if(autorisationFake3){
		      			fakeRelease(spriteBalle3, 3);
		      		}else if(autorisationFake4){
		      			fakeRelease(spriteBalle4, 4);
		      		}

		      		// The plank turns right at the left limit (x at most base+33) and stops at the
		      		// right limit (base+140). It leaves the right side only when a ball hits the
		      		// switch.
		      		if(spritePlancheGriseA.getX() <= positionBaseX+33){
		      			mouvementPlancheDroite = true;
		      			mouvementPlancheGauche = false;
		      		}
		      		if(spritePlancheGriseA.getX() >= positionBaseX+140){
		      			bodyPlancheGriseA.setLinearVelocity(0, 0);;
		      			mouvementPlancheDroite = false;
		      		}
		      		
		      		if(mouvementPlancheDroite){
		      			bodyPlancheGriseA.setLinearVelocity(0.8f, 0);;
		      		}
		      		if(mouvementPlancheGauche){
		      			bodyPlancheGriseA.setLinearVelocity(-0.8f, 0);;
		      		}

		      		//Deplacement pantin
		      		if(!click){
		      			
		      			// Walking happens only while not aiming and when the tilt gives a speed. x
		      			// stays within base+38 to base+397 (480 minus 83); for example, at base 0,
		      			// x 390 plus a step of 9 gives 399, which is cut to 397. Below the left
		      			// limit the step is not added that frame; x is only snapped back.
		      			if(spriteSpeedX !=0){
		      				float maxG = positionBaseX+38;
		      				float maxD = (positionBaseX+largeurJeu)-83;
    							if(posLapinX >= maxG){
    								posLapinX = posLapinX+spriteSpeedX;
    							}else{
    								posLapinX = maxG;
    							}
    							
    							if(posLapinX > maxD){
    								posLapinX = maxD;
    							}
    							
    							if(posLapinX<maxG){
    								posLapinX = maxG;
    							}else if(posLapinX>maxD){
    								posLapinX = maxD;
    							}
    							// Twelve leg frames at 9 ms each, one per tile of the 4x3 sheet.
    							long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9,};
    							positionB = posLapinX;
    							if(positionB>positionA){
    								positionA = positionB;
    								deplacement = 1;
    							}else if(positionB<positionA){
    								positionA = positionB;
    								deplacement = 2;
    							}else{
    								positionA = positionB;
    								deplacement = 0;
    							}
    							
    							// Each case runs its setup once per change of direction: restart
    							// the running sound, flip the legs to face the way of travel, loop
    							// all 12 frames and tilt the head 6 degrees that way.
    							switch (deplacement) {
    							case 0:
    								if(!animStop){
    									sonCourse.stop();
    									animStop=true;
    									animDroite = false;
    									animGauche = false;
    									spriteJambes.stopAnimation();
    									spriteJambes.setCurrentTileIndex(0);
    									inclinaisonTete(spriteTete, 0);
    								}
    								break;
    							case 1:
    								if(!animDroite){
    									sonCourse.stop();
    									sonCourse.play();
    									animDroite = true;
    									animGauche = false;
    									animStop=false;
    									spriteJambes.setFlippedHorizontal(true);
    									spriteJambes.animate(vitesseJambes, 0, 11, true);
    									inclinaisonTete(spriteTete, 6);
    								}
    								break;
    							case 2:
    								if(!animGauche){	
    									sonCourse.stop();
    									sonCourse.play();
    									animGauche = true;
    									animDroite = false;
    									animStop=false;
    									spriteJambes.setFlippedHorizontal(false);
    									spriteJambes.animate(vitesseJambes, 0, 11, true);
    									inclinaisonTete(spriteTete, -6);
    								}
    								break;
    							}
    							// The head moves to the clamped x and the legs follow 11 units to
    							// its left; y stays fixed.
    							spriteTete.setPosition(posLapinX, spriteTete.getY());
    							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
    						}else{
    							// Zero tilt speed stops the animation, the sound and the tilt
    							// once, just as the deplacement 0 case does.
    							if(!animStop){
    								sonCourse.stop();
    								animStop=true;
    								animDroite = false;
    								animGauche = false;
    								spriteJambes.stopAnimation();
    								spriteJambes.setCurrentTileIndex(0);
    								inclinaisonTete(spriteTete, 0);
    							}
    						}
		      		}

		      		// While ball 1 is carried it re-aims at the net and follows the head each
		      		// frame. tempsCatch keeps being refreshed, so the 0.3 s catch delay counts
		      		// from the launch.
		      		if(!physic1){
		      			disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle1.getX()+20);
		      			disY = (spriteFilet.getY())-(spriteBalle1.getY()+20);
		      			angOeil = (float) Math.atan2(disY,disX);
		      			spriteBalle1.setRotation(angOeil * (180 / 3.1415927f)+42f);
		    			
		      			spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
		      			tempsCatch = mEngine.getSecondsElapsedTotal();
		      		}else if(!physic2){
		      			disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle2.getX()+20);
		      			disY = (spriteFilet.getY())-(spriteBalle2.getY()+20);
		      			angOeil = (float) Math.atan2(disY,disX);
		      			spriteBalle2.setRotation(angOeil * (180 / 3.1415927f)+42f);
		    			
		      			spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
		      			tempsCatch = mEngine.getSecondsElapsedTotal();
		      		}else if(!physic3){
		      			disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle3.getX()+20);
		      			disY = (spriteFilet.getY())-(spriteBalle3.getY()+20);
		      			angOeil = (float) Math.atan2(disY,disX);
		      			spriteBalle3.setRotation(angOeil * (180 / 3.1415927f)+42f);
		    			
		      			spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
		      			tempsCatch = mEngine.getSecondsElapsedTotal();
		      		}else if(!physic4){
		      			disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle4.getX()+20);
		      			disY = (spriteFilet.getY())-(spriteBalle4.getY()+20);
		      			angOeil = (float) Math.atan2(disY,disX);
		      			spriteBalle4.setRotation(angOeil * (180 / 3.1415927f)+42f);
		    			
		      			spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
		      			tempsCatch = mEngine.getSecondsElapsedTotal();
		      		}else{
		      			if(spriteBalle1.collidesWith(spriteTete)){
		      				if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4){
		      					sonRecup.play();
		      					frontBalle.detachChild(spriteBalle1);
		      					backBalle.attachChild(spriteBalle1);
		      					spriteBalle1.setRotation(314);
		      					mPhysicsWorld.destroyBody(bodyCircle1);
		      					mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
		      					physic1=false;
		      				}
		      			}else if(spriteBalle2.collidesWith(spriteTete)){
		      				if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4){
		      					sonRecup.play();
		      					frontBalle.detachChild(spriteBalle2);
		      					backBalle.attachChild(spriteBalle2);
		      					spriteBalle2.setRotation(314);
		      					mPhysicsWorld.destroyBody(bodyCircle2);
		      					mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
		      					physic2=false;
		      				}
		      			}else if(spriteBalle3.collidesWith(spriteTete)){
		      				if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4){
		      					sonRecup.play();
		      					frontBalle.detachChild(spriteBalle3);
		      					backBalle.attachChild(spriteBalle3);
		      					spriteBalle3.setRotation(314);
		      					mPhysicsWorld.destroyBody(bodyCircle3);
		      					mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
		      					physic3=false;
		      				}
		      			}else if(spriteBalle4.collidesWith(spriteTete)){
		      				if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3){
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
		
		// Registering the preview world on the scene also steps it every frame with the real frame
		// time, in addition to the manual steps in fakeRelease.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
   
    //Bouton Play de départ
    entityButtonPlay = new Entity();
  	// Black 132 square with 3-wide borders, centred on the screen; the border rectangles keep
  	// AndEngine's default white colour.
  	entityButtonPlay.setVisible(true);
  	mMainScene.attachChild(entityButtonPlay);
  	
    Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
    recButtonPlay.setColor(0, 0, 0);
    entityButtonPlay.attachChild(recButtonPlay);
    
    Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());    	
  	entityButtonPlay.attachChild(recMenuPauseHaut);
  	
  	Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
  	entityButtonPlay.attachChild(recMenuPauseGauche);
  	
  	Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
  	entityButtonPlay.attachChild(recMenuPauseDroite);
  	
  	Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
  	entityButtonPlay.attachChild(recMenuPauseBas);
  	
  	// Play button: on finger-up it plays the click and starts the round through removeButtonPlay.
  	// Returning true consumes the touch here.
  	spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
      	@Override
	    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
      		if(pSceneTouchEvent.isActionUp()){
      			sonClick.play();
      			removeButtonPlay();
  	      	}
		    	return true;
  	    }
    };
  	
  	mMainScene.registerTouchArea(spriteButtonPlay);		
		entityButtonPlay.attachChild(spriteButtonPlay);;

		//Coupe le son de course pendant la pause
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
	    {
			// The pause scene updates while the main scene is frozen, so this silences the looping
			// running sound every 0.1 s for as long as the pause menu is up.
			@Override
	        public void onTimePassed(TimerHandler pTimerHandler)
	        {
				sonCourse.stop();
	        }
	    }));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The scene is built, so the loading dialog is dismissed before the engine continues.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Aims and launches the carried ball. Down records the origin and creates the preview dots,
	 * move updates the finger and turns on the preview, and up gives the ball a body with a
	 * velocity from the drag. Touches are ignored while the Play overlay is visible, and actions
	 * other than down, move and up are not consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean consommer = true;
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(!entityButtonPlay.isVisible()){ 
				// A ball is carried, so the walking state is reset and the character stands still
				// while aiming.
				if(!physic1 || !physic2 || !physic3 || !physic4){
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					doigtXorigine = (pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2);
					doigtYorigine = (pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2);
					
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Old dots are dropped and 25 new ones are placed off-screen at (-10, -10)
					// until the first preview moves them.
					frontPrevision.detachChildren();
					for(int a=0; a<25; a++){
						this.rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
		  			frontPrevision.attachChild(this.rec[a]);
		  		}	
					click = true;
				}else{
					// No ball is carried: flag the early touch so no catch can happen until the
					// finger lifts.
					clikTropTot = true;
				}
			}
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			if(!entityButtonPlay.isVisible()){
				// Stores the finger position for the carried ball and sets its preview flag; with
				// no carried ball the move is ignored.
				if(!physic1){
					doigtX = (pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2);
					doigtY = (pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2);
					autorisationFake1 = true;
				}else if(!physic2){
					doigtX = (pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2);
					doigtY = (pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2);
					autorisationFake2 = true;
				}else if(!physic3){
					doigtX = (pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2);
					doigtY = (pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2);
					autorisationFake3 = true;
				}else if(!physic4){
					doigtX = (pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2);
					doigtY = (pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2);
					autorisationFake4 = true;
				} 
			}
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			if(!entityButtonPlay.isVisible()){
				// Launch: the ball moves to the front layer, gets a dynamic body at its current
				// spot and leaves the carried state.
				if(!physic1){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);	
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
				
					// The velocity works out to the drag vector divided by 16: the distance is
					// halved, then divided by 4 and by 2, and the two minus signs cancel. For
					// example, a drag of dx -60, dy 80 gives (-3.75, 5), so the ball moves left
					// and down, the same way as the drag. A tap with no move gives zero velocity,
					// and the ball just drops.
					float dx = doigtX - doigtXorigine;
			    float dy = doigtY - doigtYorigine;
			    float distFinger = (float) Math.sqrt(dx*dx + dy*dy);
			    distFinger = distFinger / 2f;
			    float birdAngle = (float) Math.atan2(dy,dx);
			        
			   	float a = (float) (-distFinger * Math.cos(birdAngle) /4);
			   	float b = (float) (-distFinger * Math.sin(birdAngle) /4);
			   	a = a/2f;
			   	b = b/2f;

			   	bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
			   	// The tag is set after creation because the contact listener identifies balls by
			   	// 'eye'.
			   	bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;
      		sonEjectionBalle.play();
				}else if(!physic2){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);	
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
				
					float dx = doigtX - doigtXorigine;
			    float dy = doigtY - doigtYorigine;
			    float distFinger = (float) Math.sqrt(dx*dx + dy*dy);
			    distFinger = distFinger / 2f;
			    float birdAngle = (float) Math.atan2(dy,dx);
			        
			   	float a = (float) (-distFinger * Math.cos(birdAngle) /4);
			   	float b = (float) (-distFinger * Math.sin(birdAngle) /4);
			   	a = a/2f;
			   	b = b/2f;

			   	bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
			   	bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
      		sonEjectionBalle.play();
				}else if(!physic3){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);	
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
				
					float dx = doigtX - doigtXorigine;
			    float dy = doigtY - doigtYorigine;
			    float distFinger = (float) Math.sqrt(dx*dx + dy*dy);
			    distFinger = distFinger / 2f;
			    float birdAngle = (float) Math.atan2(dy,dx);
			        
			   	float a = (float) (-distFinger * Math.cos(birdAngle) /4);
			   	float b = (float) (-distFinger * Math.sin(birdAngle) /4);
			   	a = a/2f;
			   	b = b/2f;

			   	bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
			   	bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
      		sonEjectionBalle.play();
				}else if(!physic4){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);	
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
				
					float dx = doigtX - doigtXorigine;
			    float dy = doigtY - doigtYorigine;
			    float distFinger = (float) Math.sqrt(dx*dx + dy*dy);
			    distFinger = distFinger / 2f;
			    float birdAngle = (float) Math.atan2(dy,dx);
			        
			   	float a = (float) (-distFinger * Math.cos(birdAngle) /4);
			   	float b = (float) (-distFinger * Math.sin(birdAngle) /4);
			   	a = a/2f;
			   	b = b/2f;

			   	bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
			   	bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
      		sonEjectionBalle.play();
				}else{
					// A finger-up while every ball is free ends the early-touch block started on
					// touch-down.
					clikTropTot = false;
				}
			}	
		}else{
			// Returning false for other actions tells the engine they were not handled.
			consommer = false;
		}
		return consommer;
	}

	/**
	 * Draws the predicted path of the given ball. It puts a temporary ball and a still copy of the
	 * moving plank in the preview world and gives the ball the velocity the launch would give. It
	 * then steps that world 25 times by 0.05 s (1.25 s simulated), places one dot after each step
	 * and destroys both bodies. The other free balls do not exist in the preview world, so the
	 * path ignores them.
	 */
	private void fakeRelease(Sprite balle, int balles){
		if(!fakeEnCours){
			fakeEnCours = true;
  		
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			//plateau
			spritePlancheGriseAPre.setPosition(spritePlancheGriseA.getX(), spritePlancheGriseA.getY());
	  	// The plank copy is kinematic with no velocity, so the preview treats the plank as
	  	// standing still where it is now.
	  	final Body bodyPlancheGriseAPre= PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseAPre, BodyType.KinematicBody, wallFixtureDefMur);

			float dx = doigtX - doigtXorigine;
	    float dy = doigtY - doigtYorigine;
	    float distFinger = (float) Math.sqrt(dx*dx + dy*dy);
	    distFinger = distFinger / 2f;
	        
	    float birdAngle = (float) Math.atan2(dy,dx);
	        
	   	float a = (float) (-distFinger * Math.cos(birdAngle) /4);
	   	float b = (float) (-distFinger * Math.sin(birdAngle) /4);
	   	a = a/2f;
	   	b = b/2f;
	   	bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
	   	
	   	// Dot c goes where the preview ball is after c+1 steps and is scaled to 1 - 0.01(c+1):
	   	// 0.99 for the first dot and 0.75 for the last. The offset (40 - 10)/2 = 15 centres it,
	   	// using the dot's unscaled width of 10.
	   	for(int c=0; c<26; c+=1){
	   		if(c<25){
	   			this.mPhysicsWorldPre.onUpdate(0.05f);
	   			varScalePre -= 0.01f;
		   		rec[c].setScale(varScalePre);
		   		rec[c].setPosition(spriteBallePre.getX()+(40-rec[c].getWidth())/2, spriteBallePre.getY()+(40-rec[c].getWidth())/2);
	   		}else if(c==25){
		   		// The 26th pass clears the connectors, destroys both bodies and restores the
		   		// scale, so the next frame starts fresh.
		   		mPhysicsWorldPre.clearPhysicsConnectors(); 
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPlancheGriseAPre);
	   			varScalePre = 1;
					fakeEnCours = false;
	   		}
	   	}
		}
	}
	
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {	
		if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f){
			spriteSpeedX = pAccelerationData.getX()*1.7f;
		}else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f){
			spriteSpeedX = 0;
		}
	}
	
	/**
	 * Accuracy changes are ignored.
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) { }
	
	//Inclinaison de la tête du pantin
	public void inclinaisonTete(IEntity entity, int angleFinal) {
  	// Rotates the given entity from the head's current rotation to angleFinal over 0.07 s. The
  	// start angle is always read from spriteTete, whatever entity is passed.
  	SequenceEntityModifier sequenceEntity;
		sequenceEntity = new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal));
		entity.registerEntityModifier(sequenceEntity);
	}
	
	// ---------------------------------------------
	// Contact entre deux box2D
	// ---------------------------------------------
	private ContactListener createContactListener() {
		// Plays impact sounds for the main world after each solved contact. Bodies are recognised
		// by their user-data tags compared with ==, which works because every tag is the same
		// interned string literal; a tag built at run time would not match. Only the first normal
		// impulse counts, and only above 2. Each hit stops the three impact sounds and plays one
		// at volume impulse/15; for example, 6 gives 0.4.
		ContactListener contactListener = new ContactListener() {
		    @Override
		    public void beginContact(Contact contact) { }
		
		    @Override
		    public void endContact(Contact contact) { }
		
		    @Override
		    public void preSolve(Contact contact, Manifold oldManifold) { }
		
		    @Override
		    public void postSolve(Contact contact, ContactImpulse impulse) {
		    	// Ball against ball plays sonBalle2.
		    	if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="eye"){
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15f);
		    			}
		    			sonBalle2.play();
		    		}
		    	}else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData() == "wall"){
		    		// Ball against wall, in either fixture order, plays sonBalle1.
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
		    			}
		    			sonBalle1.play();
		    		}
		      }else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData()=="eye"){
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
		    			}
		    			sonBalle1.play();
		    		}
		      }
		      //panier
		    	else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="basket"){
		    		// Ball against a basket part or a grey plank, in either order, plays
		    		// sonBalle3.
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
		    			}
		    			sonBalle3.play();
		    		}
		      }else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData()=="eye"){
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
		    			}
		    			sonBalle3.play();
		    		}
		      }
		    	//inter
	    		else if(contact.getFixtureA().getBody().getUserData()=="inter" && contact.getFixtureB().getBody().getUserData()=="eye"){
		    		// A ball hitting the switch starts the plank moving left and squashes the
		    		// switch sprite even with sound off; only the switch sound depends on
		    		// jouerSon.
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonInter.setVolume(impulse.getNormalImpulses()[0]/15f);
		      	   	sonInter.play();
		      	  }
		      	  mouvementPlancheGauche = true;
	      			mouvementPlancheDroite = false;
		    			clickInter();
		    		}
		      }else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="inter"){
		    		if(impulse.getNormalImpulses()[0]>2){ 		    			
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon){
		    				sonInter.setVolume(impulse.getNormalImpulses()[0]/15f);
		      	   	sonInter.play();
		      	  }
	      			mouvementPlancheGauche = true;
	      			mouvementPlancheDroite = false;
		      	  clickInter();
		    		}
		      }
		    }
		};
		return contactListener;
	}
	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if(jouerMusique)
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
    this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
  	if(stopMusique)
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		if(!finPartie){
			frontPrevision.detachChildren();
			
		  if (this.mMainScene.hasChildScene() == false) {
		    this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
		    sonBalle1.stop();
		    sonBalle2.stop();
		    sonBalle3.stop();
		    sonCourse.stop();
		  }
		}
		this.disableAccelerationSensor();
	}
	
	//Bouton Back
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	    // Back during a round toggles the pause scene but does nothing while aiming. Before Play
	    // or after the round, it returns to the menu activity and finishes this one. Other keys go
	    // to the superclass.
	    boolean consommer = true;
	    if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	    	sonClick.play();
		    if(!finPartie){
			    if(!click){
			    	if (this.mMainScene.hasChildScene() == false) {
			       	this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
			       	sonBalle1.stop();
			       	sonBalle2.stop();
			       	sonBalle3.stop();
			       	sonCourse.stop();
			      }else
			      	repriseJeu();
			    }
		    }else{
		    	dialogChargement.cancel();
				 	Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
			    intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivity(intentLancementMenuRooms);
			    this.finish();
		    }
	    }else{
	    	consommer = super.onKeyDown(pKeyCode, pEvent);
	    }
	    return consommer;
	}
	
	/**
	 * Builds the pause menu at the right screen edge, with borders on its top, left and bottom. A
	 * level never cleared (saved ball count 0) gets a 350-high panel with Play, Restart and Exit;
	 * otherwise a 460-high panel adds Next. Buttons are 86 high with 23 between them, so each sits
	 * 109 below the one before.
	 */
	public void creationPauseScene(){
    mPauseScene = new Scene();
    mPauseScene.setBackgroundEnabled(false); 
    
    if(level02_11NombreYeux == 0){
	  	Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350, this.getVertexBufferObjectManager());
	  	recMenuPause.setColor(0, 0, 0);
	  	mPauseScene.attachChild(recMenuPause);
	  	
	  	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());    	
	  	mPauseScene.attachChild(recMenuPauseHaut);
	  	
	  	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
	  	mPauseScene.attachChild(recMenuPauseGauche);
	  	
	  	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
	  	mPauseScene.attachChild(recMenuPauseBas);
	  	
	  	Sprite spritePlay;
			spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()) {
		      	@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		      		if(pSceneTouchEvent.isActionDown()){
		      			sonClick.play();
		      		}
		      		if(pSceneTouchEvent.isActionUp()){
		      			// Resume happens on finger-up; the click sound plays on finger-down.
		      			repriseJeu();
		  	      	}
				    	return true;
		  	    }
		    };
		    mPauseScene.registerTouchArea(spritePlay);
		    mPauseScene.attachChild(spritePlay);
        
		    Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown()){
      				sonClick.play();
      			}
        		if(pSceneTouchEvent.isActionUp()){
        			dialogChargement.cancel();
        			// Keeps the music running across the restart, which relaunches this activity
        			// with CLEAR_TOP and finishes the current one.
        			stopMusique = false;
				    	Intent intentLancementMenuRooms = new Intent(Level02_11.this, Level02_11.class);
				    	intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(intentLancementMenuRooms);
				    	finish();
        		}
    	  	  	return true;
        	}
        };
		  	mPauseScene.registerTouchArea(spriteRestart);
		  	mPauseScene.attachChild(spriteRestart);
		  	
		  	Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown()){
      				sonClick.play();
      			}
        		if(pSceneTouchEvent.isActionUp()){
        			dialogChargement.cancel();
					 	  // Exit returns to the menu activity; stopMusique stays true, so
					 	  // onPauseGame stops the music.
					 	  Intent intentLancementMenuRooms = new Intent(Level02_11.this, PageMenuNiveauJaune.class);
				    	intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(intentLancementMenuRooms);
						finish();
        		}
    	  	  	return true;
        	}
        };
		  	mPauseScene.registerTouchArea(spriteExit);
		  	mPauseScene.attachChild(spriteExit);
    }else{
	  	Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460, this.getVertexBufferObjectManager());
	  	recMenuPause.setColor(0, 0, 0);
	  	mPauseScene.attachChild(recMenuPause);
	  	
	  	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());    	
	  	mPauseScene.attachChild(recMenuPauseHaut);
	  	
	  	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
	  	mPauseScene.attachChild(recMenuPauseGauche);
	  	
	  	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
	  	mPauseScene.attachChild(recMenuPauseBas);
	  	
	  	Sprite spritePlay;
			spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()) {
		      	@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		      		if(pSceneTouchEvent.isActionDown()){
	      				sonClick.play();
	      			}
		      		if(pSceneTouchEvent.isActionUp()){
		      			repriseJeu();
		  	      	}
				    	return true;
		  	    }
		    };
		    mPauseScene.registerTouchArea(spritePlay);
		    mPauseScene.attachChild(spritePlay);
        
		    Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown()){
      				sonClick.play();
      			}
        		if(pSceneTouchEvent.isActionUp()){
        			dialogChargement.cancel();
        			stopMusique = false;
				    	Intent intentLancementMenuRooms = new Intent(Level02_11.this, Level02_11.class);
				    	intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(intentLancementMenuRooms);
				    	finish();
        		}
    	  	  	return true;
        	}
        };
		  	mPauseScene.registerTouchArea(spriteRestart);
		  	mPauseScene.attachChild(spriteRestart);
		  	
		  	Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown()){
      				sonClick.play();
      			}
        		if(pSceneTouchEvent.isActionUp()){
        			dialogChargement.cancel();
					 	  Intent intentLancementMenuRooms = new Intent(Level02_11.this, PageMenuNiveauJaune.class);
				    	intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(intentLancementMenuRooms);
						finish();
        		}
    	  	  	return true;
        	}
        };
		  	mPauseScene.registerTouchArea(spriteExit);
		  	mPauseScene.attachChild(spriteExit);

		  	Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()) {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        		if(pSceneTouchEvent.isActionDown()){
      				sonClick.play();
      			}
        		if(pSceneTouchEvent.isActionUp()){
        			dialogChargement.cancel();
        			stopMusique = false;
					 	  // Next opens Level02_12 the same way Restart relaunches this level,
					 	  // keeping the music.
					 	  Intent intentLancementMenuRooms = new Intent(Level02_11.this, Level02_12.class);
        			intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
				    	startActivity(intentLancementMenuRooms);
				    	finish();
        		}
    	  	  	return true;
        	}
        };
		  	mPauseScene.registerTouchArea(spriteNext);
		  	mPauseScene.attachChild(spriteNext);
    }
	}
	
  /**
   * Resumes after a pause. It restarts the running sound if the character was walking and resets
   * tempsCatch so no catch happens within 0.3 s. It clears the preview and aiming flags, so a drag
   * must start again from a new touch, then removes the pause scene so the main handlers run
   * again.
   */
  public void repriseJeu(){
  	if(animDroite||animGauche)
  		sonCourse.play();
		tempsCatch = mEngine.getSecondsElapsedTotal();
  	autorisationFake1 = false;
  	autorisationFake2 = false;
  	autorisationFake3 = false;
  	autorisationFake4 = false;
  	click = false;
  	mMainScene.clearChildScene();
  }
  
  /**
   * Shows the end panel, saves any improvement and freezes play under it. The score is 1000 per
   * ball plus 10 per tenth of a second left: a win with 150 left gives 4000 + 1500 = 5500.
   */
  @SuppressLint("WorldReadableFiles") public void creationSceneFin(int nombreYeux, int chronoRestant){
  	mSceneFin = new Scene();
    mSceneFin.setBackgroundEnabled(false);

	  sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
    
  	// chronoRestant is 0 on time-up, so only the ball count scores then.
  	int score = nombreYeux*1000+chronoRestant*10;
  	
  	Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
  	recMenuPause.setColor(0, 0, 0);
  	mSceneFin.attachChild(recMenuPause);
  	
  	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());    	
  	mSceneFin.attachChild(recMenuPauseHaut);
  	
  	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
  	mSceneFin.attachChild(recMenuPauseGauche);
  	
  	Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
  	mSceneFin.attachChild(recMenuPauseDroite);
  	
  	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
  	mSceneFin.attachChild(recMenuPauseBas);
  	
		Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()) {
    	@Override
    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    		if(pSceneTouchEvent.isActionDown()){
  				sonClick.play();
  			}
    		if(pSceneTouchEvent.isActionUp()){
    			dialogChargement.cancel();
				 	  Intent intentLancementMenuRooms = new Intent(Level02_11.this, PageMenuNiveauJaune.class);
			    	intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(intentLancementMenuRooms);
					finish();
    		}
	  	  	return true;
    	}
    };
	  mSceneFin.registerTouchArea(spriteExit);
	  mSceneFin.attachChild(spriteExit);
  	
	  Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()) {
    	@Override
    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
    		if(pSceneTouchEvent.isActionDown()){
  				sonClick.play();
  			}
    		if(pSceneTouchEvent.isActionUp()){
    			dialogChargement.cancel();
    			stopMusique = false;
			    	Intent intentLancementMenuRooms = new Intent(Level02_11.this, Level02_11.class);
			    	intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
			    	startActivity(intentLancementMenuRooms);
			    	finish();
    		}
	  	  	return true;
    	}
    };
	  mSceneFin.registerTouchArea(spriteRestart);
	  mSceneFin.attachChild(spriteRestart);
	  
	  // Next appears if this round scored a ball or the level had been cleared before.
	  if(level02_11NombreYeux > 0||nombreYeux >0){
		  Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()) {
	    	@Override
	    	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	    		if(pSceneTouchEvent.isActionDown()){
	  				sonClick.play();
	  			}
	    		if(pSceneTouchEvent.isActionUp()){
	    			dialogChargement.cancel();
	    			stopMusique = false;
				    Intent intentLancementMenuRooms = new Intent(Level02_11.this, Level02_12.class);
				    intentLancementMenuRooms.setFlags(intentLancementMenuRooms.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(intentLancementMenuRooms);
				    finish();
	    		}
		  	  	return true;
	    	}
	    };
	    mSceneFin.registerTouchArea(spriteNext);
	    mSceneFin.attachChild(spriteNext);
	  }
    
    if(nombreYeux == 0){
      // With no ball on the net the panel shows 'too bad'; otherwise it shows the title, the ball
      // count with a leading 0, the time taken and the score.
      Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
      mSceneFin.attachChild(textFinToo);
      
      Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
      mSceneFin.attachChild(textFinBad);
    }else{
      Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
      mSceneFin.attachChild(textFinGagne);
      
      Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
      mSceneFin.attachChild(textEyes);
      
      Text textTime;
      // Time taken is (249 - remaining)/10 seconds in integer division; for example, 150 left
      // gives 9, shown as 'time : 09'.
      if((249-chronoRestant)/10 < 10)
      	textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
      else
      	textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
      mSceneFin.attachChild(textTime);
      
      Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
      mSceneFin.attachChild(textScore);
    }
    
  	SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
    // Score and ball count are saved independently, each only when it beats the stored value, and
    // commit writes them synchronously before the scene appears.
    SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
    
    if(score>level02_11Score)
    	scoreEditor.putInt("level02_11Score", score);
    
    if(nombreYeux>level02_11NombreYeux)
    	scoreEditor.putInt("level02_11NombreYeux", nombreYeux);
    
    scoreEditor.commit();
    
    // Modal child scene: the main scene stops updating and taking touches while it shows.
    mMainScene.setChildScene(mSceneFin, false, true, true);
  }
  
	/**
	 * Starts the round by giving balls 4, 3 and 2 dynamic bodies tagged 'eye' where they lie,
	 * while ball 1 stays carried. It then removes the Play overlay and its touch area and clears
	 * finPartie, which enables both gameplay handlers and touch aiming.
	 */
	public void removeButtonPlay(){
	  	bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
	  	connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
	  	mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
	   	bodyCircle4.setUserData("eye");
	  	
	  	bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
	  	connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
	  	mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	   	bodyCircle3.setUserData("eye");
	   	
	  	bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
	  	connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
	  	mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
	   	bodyCircle2.setUserData("eye");
		  
		  this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		  entityButtonPlay.setVisible(false);
		  mMainScene.detachChild(entityButtonPlay);
		  finPartie = false;
	}
  
  /**
   * Pulses the countdown text to 1.3 times its size and back, over 0.3 s in total.
   */
  public void coeurChrono(){
  	ScaleModifier scaleModifierCoeur100;
  	ScaleModifier scaleModifierCoeur0;
  	SequenceEntityModifier sequenceEntity;
  	scaleModifierCoeur100 = new ScaleModifier(0.15f, 1.0f, 1.3f);
  	scaleModifierCoeur0 = new ScaleModifier(0.15f, 1.3f, 1.0f);
  	sequenceEntity = new SequenceEntityModifier(scaleModifierCoeur100, scaleModifierCoeur0);
  	textChrono.registerEntityModifier(sequenceEntity);
  }
  
  /**
   * Squashes the switch sprite to 0.7 and back, over 0.3 s in total, when a ball hits it.
   */
  public void clickInter(){
  	ScaleModifier scaleModifierCoeur100E;
  	ScaleModifier scaleModifierCoeur0E; 
  	SequenceEntityModifier sequenceEntity;
  	scaleModifierCoeur100E = new ScaleModifier(0.15f, 1f, 0.7f);
  	scaleModifierCoeur0E = new ScaleModifier(0.15f, 0.7f, 1f);
  	sequenceEntity = new SequenceEntityModifier(scaleModifierCoeur100E, scaleModifierCoeur0E);
  	spriteInter.registerEntityModifier(sequenceEntity);
  }
}
