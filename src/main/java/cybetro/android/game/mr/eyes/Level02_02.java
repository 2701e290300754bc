/*
 * Runs one timed level in which a tilt-steered character carries balls on its head and the player
 * throws them by dragging, so that two land in the left net and two in the right. Setup follows
 * the engine callbacks in order: screen fitting and saved data, then assets, then a scene with two
 * parallel Box2D worlds, one for real play and one replayed each frame to draw a dotted trajectory
 * preview. A 0.1 s timer judges the win and the time-out, a per-frame handler moves the character
 * and catches balls, and touch events aim and release them. Results go to shared preferences, and
 * an overlay offers exit, restart and next.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * Activity that keeps all level state in fields shared by the engine callbacks, the update
 * handlers and the touch and tilt listeners, which read and write the same flags without locking.
 * Ball N is either held on the head (physicN false, no body) or free in the main world (physicN
 * true, with bodyCircleN and connectorCircleN live). At most one ball is held, because a catch is
 * only looked for while all four flags are true.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level02_02 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{

	// ===========================================================
	// Constants
	// ===========================================================
	
    public static final String PREFS_DONNEES = "donneesScoreYeux";
    // The scores file holds the best score and best eye count for this level under level02_02Score
    // and level02_02NombreYeux, read at start and written in creationSceneFin; the settings file
    // holds music, sound and character choices.
    public static final String PREFS_PARAMETRES = "parametres";

	// The logical play area is 480 by 730 units. Every layout coordinate below is an offset into
	// it from (positionBaseX, positionBaseY), so the level looks the same on any aspect ratio.
	private static final float largeurJeu = 480;
	// 730 / 480 is the 1.5208334 ratio that onCreateEngineOptions compares the display against.
	private static final float hauteurJeu = 730;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	//Ecran
	private float largeurEcran;
	// Camera size chosen in onCreateEngineOptions. One side equals the play area and the other is
	// stretched to the display's aspect, so the camera is never smaller than 480 by 730.
	private float hauteurEcran;
	// Offsets that centre the play area on the stretched axis of the camera; the offset on the
	// other axis is 0.
	private float positionBaseX;
	private float positionBaseY;
	private Camera mCamera;
	// Set when the display is at most 480 pixels wide; it makes onCreateResources load the smaller
	// background image.
	private boolean petitEcran = false;

	// Scene
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;

	// Physique
	private PhysicsWorld mPhysicsWorld;
	// Second world that receives a copy of every wall, basket and plank but no balls. fakeRelease
	// adds one temporary body to it to trace the throw preview and removes it before returning.
	private PhysicsWorld mPhysicsWorldPre;
	// A ball's body and connector exist only while that ball is free: a catch destroys them and a
	// release or removeButtonPlay builds new ones.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// Gravity of 10 along positive y, which points down the screen in scene coordinates.
	private Vector2 vecPhy = new Vector2(0, 10);
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// Walls, baskets and the plank use density 1, no bounce and friction 1; balls (circleDef) use
	// density 1, elasticity 0.7 and friction 0.1, so they bounce off the walls but slide little.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	
	// Gameplay
	private float doigtX = 0;
	// Finger position and the position at touch-down, each shifted by half a ball width (20), so
	// the difference of the pair is the raw drag vector used for the throw.
	private float doigtY = 0;	
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;	
	// Set while fakeRelease is tracing, so a nested call returns at once; it is false again before
	// each trace finishes.
	private boolean fakeEnCours = false;
	// autorisationFakeN is set by a drag of held ball N and makes the per-frame handler redraw
	// that ball's preview every frame; a release of the ball and repriseJeu clear it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;	
	
	// Previous and current head x, compared each frame to tell the direction of travel:
	// deplacement is 1 for right, 2 for left, 0 for still.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// At most one of these is true. They let the leg animation, running sound and head tilt start
	// only when the direction changes rather than on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Twenty-five preview dots, rebuilt on each touch-down that holds a ball and placed by
	// fakeRelease along the traced path.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot; it drops by 0.01 per dot and returns to 1 after each trace.
	private float varScalePre = 1;
	// True from touch-down to release of a held ball. While true, tilt does not move the character
	// and the back key does not toggle the pause menu.
	private boolean click = false;
	// Set when a touch starts with no ball held and cleared when such a touch lifts; while set, no
	// ball can be caught.
	private boolean clikTropTot = false;
	// Engine time stamped every frame while a ball is held and on each resume. A free ball must
	// wait 0.3 s past it before it can be caught, so a ball just thrown is not caught again at
	// once.
	private float tempsCatch = 0;
	// physicN false means ball N sits on the head with no body; only ball 1 starts there, the
	// other three start on the floor.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0 ;
	// Countdown in tenths of a second, lowered by one on every 0.1 s tick. 249 shows as 24, and
	// the time-out comes when it reaches -1, 250 ticks or 25 s after the start.
	private int tempsChrono = 249;
	// Seconds in a row, in 0.1 steps, that all four balls have overlapped their nets; a win needs
	// it to reach 1.
	private float tempsValidationPanier = 0;
	// True before the play button is tapped and again once the end screen is built. While true,
	// the timer, the main physics step and the per-frame logic do nothing.
	private boolean finPartie = true;
	// Best results loaded from preferences at start. creationPauseScene reads the eye count to
	// pick the menu layout, and creationSceneFin compares against both so only improvements are
	// saved.
	private int level02_02NombreYeux = 0;
	private int level02_02Score = 0;
	// Vector and angle from the held ball's centre to the top centre of its net, recomputed every
	// frame to turn the ball toward it.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	// Cleared by the restart and next buttons so that onPauseGame does not stop the music service
	// when the level is left through them.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	// Head x position, kept between positionBaseX + 38 and positionBaseX + 397 by the per-frame
	// handler.
	private float posLapinX;
	// Head movement per frame set by the tilt sensor: 1.7 times the x acceleration, or 0 when the
	// device is near level.
	private float spriteSpeedX;

	// Entity
	private Entity backBalle;
	// Layers: a held ball sits in backBalle and a thrown ball in frontBalle; frontPrevision holds
	// the preview dots and entityButtonPlay the start overlay.
	private Entity frontBalle;
	private Entity frontPrevision;
	private Entity entityButtonPlay;
	
	// Resources	
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonRouge;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	
    private ITextureRegion textureBallon;
    private ITextureRegion textureBallonBlanc;
    private ITextureRegion textureBallonRouge;
    private ITextureRegion textureFond;
    private ITextureRegion textureButtonPlay;
    private ITextureRegion textureButtonRestart;
    private ITextureRegion textureButtonNext;
    private ITextureRegion textureButtonExit;
    private ITextureRegion textureFiletL;
    private ITextureRegion textureFiletLBlanc;
    private ITextureRegion textureTete;
    private ITextureRegion textureTeteBlanc;
    private TiledTextureRegion textureJambes;
    private TiledTextureRegion textureJambesBlanc;
    private ITextureRegion texturePre;
    private ITextureRegion texturePreBlanc;
    private ITextureRegion textureRecBleu250;
    private ITextureRegion textureRecRouge250;
    private ITextureRegion textureRecBleu115;
    private ITextureRegion textureRecRouge115;
    private ITextureRegion textureRecGris175;
		 
	// Police
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Font mPointFontChrono;
	
	// Text
	private Text textChrono;

	// Sound
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;
	
	// Dialog
	private ProgressDialog dialogChargement;
	
	// Sprite
	private Sprite spriteTete;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spriteBallePre;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spritePanierGaucheRouge;
	private Sprite spritePanierDroiteRouge;
	private Sprite spritePanierBasRouge;
	private Sprite spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@SuppressLint({ "WorldReadableFiles", "WorldReadableFiles", "WorldReadableFiles", "WorldReadableFiles" })
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
	        // Fits the 480 by 730 area to the display, then reads saved scores and settings. This
	        // runs before the engine exists, so the resource and scene callbacks already see
	        // petitEcran, numeroPerso and the sound choices.
	        final Display display = getWindowManager().getDefaultDisplay();
	        final float cameraWidth = display.getWidth();
	        final float cameraHeight = display.getHeight();
	        
	        // Displays at most 480 pixels wide get the smaller background asset in
	        // onCreateResources.
	        if (display.getWidth() <= 480)
	        {
	        	petitEcran = true;
	        }	

	        // Long side over short side, so the ratio is at least 1 whichever side the display
	        // reports as larger.
	        final float ratio;
	        if (cameraHeight > cameraWidth)
	        {
	        	ratio = cameraHeight/cameraWidth;
	        }
	        else
	        {
	        	ratio = cameraWidth/cameraHeight;
	        }
	        
	        // Above 730 / 480 the screen is taller than the play area: width stays 480 and the
	        // area is centred vertically, e.g. 1080 by 1920 gives height 853.3 and positionBaseY
	        // 61.7. Otherwise height stays 730 and it is centred horizontally, e.g. 768 by 1024
	        // gives width 547.5 and positionBaseX 33.75.
	        if (ratio > 1.5208334f)
	        {
	        	largeurEcran = largeurJeu;
	        	hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
	        	positionBaseX = 0;
	        	positionBaseY = (hauteurEcran - hauteurJeu)/2;
	        }
	        else
	        {
	        	hauteurEcran = hauteurJeu;
	        	largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
	        	positionBaseX = (largeurEcran - largeurJeu)/2;
	        	positionBaseY = 0;
	        }
	        
	        this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

	        // The loading dialog appears here and is cancelled in onPopulateScene once the scene
	        // is built.
	        this.dialogChargement = new ProgressDialog(this);
	        this.dialogChargement.setMessage("Loading...");
	        this.dialogChargement.show();
	
	        // Each saved value falls back to the field's initial value, so a first run starts from
	        // 0 eyes and 0 points.
	        SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
	        this.level02_02NombreYeux = donneesSav.getInt("level02_02NombreYeux", level02_02NombreYeux);
	        this.level02_02Score = donneesSav.getInt("level02_02Score", level02_02Score);
	      
	        // When nothing is stored, music and sound default to on and the character to 0.
	        SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
	        this.jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
	        this.jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
	        this.numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);     
	        
	        // The ratio policy keeps the camera's aspect on screen, and the orientation is fixed
	        // to portrait, matching the portrait play area.
	        final EngineOptions engineOptions = 
	                new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
	        engineOptions.getAudioOptions().setNeedsSound(true);
	        
	        return engineOptions;
	}
  
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) 
	{
	        // Caps updates at 60 per second. The main world advances a fixed 0.03 s per update, so
	        // game speed is tied to this rate.
	        return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{
        // Three 256 by 256 atlases back the timer digits and the small and large end-screen fonts.
        ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

        FontFactory.setAssetBasePath("font/");
        this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54f, true, -1);
        mPointFontChrono.load(); 
        
        this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
        mBarbFontPetit.load();        

        this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
        mBarbFontGrand.load();       

        // A sound that fails to load is only logged, and the sounds after it in the try block are
        // not loaded.
        SoundFactory.setAssetBasePath("mfx/");
        try 
        {
        	sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
        	sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
            sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
            sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
            sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
            sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
            sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
            sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
            sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
            sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
        }
        catch (final IOException e) 
        {
                Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Each atlas pairs two images at offsets (0,0) and (1,1); sprites set their own display
        // sizes later, so the atlas sizes do not fix on-screen sizes.
        this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
        this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
        this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
        this.mBitmapTextureAtlasBallon.load();

        this.mBitmapTextureAtlasBallonRouge = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
        this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonBlanc.png", 0, 0);
        this.textureBallonRouge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonRouge.png", 1, 1);
        this.mBitmapTextureAtlasBallonRouge.load();
        
        // The small background is picked from petitEcran; both versions are drawn at the same 548
        // by 854 size in onCreateScene.
        if (petitEcran == true)
        {
	        this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
	        this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
	        this.mBitmapTextureAtlasFond.load();
        }
        else
    	{
	        this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
	        this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
	        this.mBitmapTextureAtlasFond.load();
    	}
        // numeroPerso picks which head and legs images to load. Values 0 to 6 each have their own
        // pair and any other value falls to the last branch. The legs are cut into 4 by 3 tiles,
        // giving the 12 frames that onCreateScene animates.
        if (numeroPerso == 0)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	        
        }
        else if(numeroPerso == 1)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	     
        }
        else if(numeroPerso == 2)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	
        }
        else if(numeroPerso == 3)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	     	
        }
        else if(numeroPerso == 4)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	     	
        }
        else if(numeroPerso == 5)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	     	
        }
        else if(numeroPerso == 6)
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	     	
        }
        else
        {
	        this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
	        this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
	        this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
	        this.mBitmapTextureAtlasTete.load();
	        
	        this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
	        this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
	        this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
	        this.mBitmapTextureAtlasJambes.load();	     	
        }
        
        // Preview dot texture; each of the 25 dots takes its own deep copy.
        this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
        this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
        this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
        this.mBitmapTextureAtlasPre.load();        
        
        // Bar images: 250 and 115 long in blue and red for the basket sides and floors, and 175
        // long in grey for the plank.
        this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
        this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
        this.mBitmapTextureAtlasRecBleu250.load();            
        
        this.mBitmapTextureAtlasRecRouge250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
        this.textureRecRouge250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge250, this, "barreRouge250.png", 0, 0);
        this.mBitmapTextureAtlasRecRouge250.load();  
        
        this.mBitmapTextureAtlasRecRouge115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
        this.textureRecRouge115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge115, this, "barreRouge115.png", 0, 0);
        this.mBitmapTextureAtlasRecRouge115.load();  
        
        this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
        this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
        this.mBitmapTextureAtlasRecBleu115.load();  
        
        this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
        this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
        this.mBitmapTextureAtlasRecGris175.load();  
        
        this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
        this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
        this.mBitmapTextureAtlasButtonPlay.load();
          
        this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
        this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
        this.mBitmapTextureAtlasButtonRestart.load(); 
        
        this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
        this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
        this.mBitmapTextureAtlasButtonExit.load();     
        
        this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
        this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
        this.mBitmapTextureAtlasButtonNext.load();  
        
        this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
        this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
        this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
        this.mBitmapTextureAtlasFiletL.load();
 
		// Tells the engine loading is done; it must come after every atlas load above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		// Builds the whole level: background and timer, two physics worlds with identical static
		// geometry, the character, four balls, two baskets, and the per-tick and per-frame
		// handlers. Nothing moves until the play button runs removeButtonPlay, because finPartie
		// starts true.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// Built now so the back key and onPauseGame can attach the menu at any time.
		creationPauseScene();
		
		// The 548 by 854 background is centred on the camera rather than the play area, so it also
		// fills the side or top margins.
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);	
		
		final Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		
		// Timer digits sit 10 and 6 units inside their half-transparent black box at the top right
		// of the play area.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);

        // The last text, 24, equals the starting tempsChrono / 10 and stays until the first tick.
        // Every text set later is two characters, the same length as the initial 98.
        textChrono.setText("76");
        textChrono.setText("53");
        textChrono.setText("10");
        textChrono.setText("24");
        
        // Both worlds share gravity and iteration counts (8 velocity, 3 position), so a preview
        // body obeys the same forces as a real ball.
        this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
        this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);
        // Arguments are density, elasticity and friction; walls get no bounce so only the ball
        // fixture's 0.7 elasticity applies.
        this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0, 1);
        this.circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		
		// Twelve segments, each added to both worlds, chain end to end from (32,706) around the
		// arena back to (453,706). Only the main world's copies carry the wall tag that postSolve
		// reads for the impact sound.
		final Line ligneSol = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 453, this.positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");		
		
		final Line ligne2 = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 29, this.positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");			
		
		final Line ligne3 = new Line(this.positionBaseX + 29, this.positionBaseY + 314, this.positionBaseX + 37, this.positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");	
		
		final Line ligne4 = new Line(this.positionBaseX + 37, this.positionBaseY + 304, this.positionBaseX + 29, this.positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");	
		
		final Line ligne5 = new Line(this.positionBaseX + 29, this.positionBaseY + 22, this.positionBaseX + 226, this.positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");	
		
		final Line ligne6 = new Line(this.positionBaseX + 226, this.positionBaseY + 27, this.positionBaseX + 235, this.positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");	
		
		final Line ligne7 = new Line(this.positionBaseX + 235, this.positionBaseY + 21, this.positionBaseX + 442, this.positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");	
		
		final Line ligne8 = new Line(this.positionBaseX + 442, this.positionBaseY + 22, this.positionBaseX + 447, this.positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");	
		
		final Line ligne9 = new Line(this.positionBaseX + 447, this.positionBaseY + 289, this.positionBaseX + 453, this.positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");	
		
		final Line ligne10 = new Line(this.positionBaseX + 453, this.positionBaseY + 296, this.positionBaseX + 450, this.positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");		
		
		final Line ligne11 = new Line(this.positionBaseX + 450, this.positionBaseY + 573, this.positionBaseX + 457, this.positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");		
		
		final Line ligne12 = new Line(this.positionBaseX + 457, this.positionBaseY + 578, this.positionBaseX + 453, this.positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");	
		
		// Character anchor in play area units: head at (203,616), legs 11 units to the left and 57
		// below.
		final float basePersoX = this.positionBaseX + 203;
		final float basePersoY = this.positionBaseY + 616;
		
		// The legs are 69 by 37 and use the 12-tile strip animated while running.
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteJambes);        		
		
        this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
        // Both direction positions start equal, so the first moving frame compares against the
        // start point.
        this.posLapinX = basePersoX;
		this.positionA = posLapinX;
		this.positionB = posLapinX;		
		// The head turns about a point 65 down its 68-unit height, near its base, so a tilt swings
		// its top.
		spriteTete.setRotationCenterY(65);
        this.mMainScene.attachChild(spriteTete);

        // Attached after the head, so a held ball draws over it.
        this.backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		
        // Ball 1 starts on the head. The x offset is 5.3 plus head rotation / 1.5, so a 6 degree
        // tilt shifts it by 4 units. Its rotation is replaced a few lines below by the aim toward
        // the blue net.
        this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, this.spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
        this.spriteBalle1.setRotation(314);
        this.backBalle.attachChild(spriteBalle1);   
        
        this.frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		
        // Balls 2 to 4 rest on the floor at x 270, 327 and 383 and get bodies only in
        // removeButtonPlay. Balls 1 and 2 use the plain texture and belong in the blue net; 3 and
        // 4 use the red texture and belong in the red net.
        this.spriteBalle2 = new Sprite(this.positionBaseX + 270, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
        this.frontBalle.attachChild(spriteBalle2);  
        
        this.spriteBalle3 = new Sprite(this.positionBaseX + 327, this.positionBaseY + 666, 40, 40, this.textureBallonRouge.deepCopy(), this.getVertexBufferObjectManager());
        this.frontBalle.attachChild(spriteBalle3);   
        
        this.spriteBalle4 = new Sprite(this.positionBaseX + 383, this.positionBaseY + 666, 40, 40, this.textureBallonRouge.deepCopy(), this.getVertexBufferObjectManager());
        this.frontBalle.attachChild(spriteBalle4);   
        
        // Preview dots draw above both ball layers.
        this.frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);
		
        // Nets are only drawn; scoring tests sprite overlap with them, so they have no bodies.
        // Attached after the balls, they draw over a ball resting inside.
        final Sprite spriteFiletRouge = new Sprite(this.positionBaseX + 267, this.positionBaseY + 232, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteFiletRouge);  
        
        // Each basket is two 179 by 18 bars turned upright plus an 83 by 18 floor bar tilted 5
        // degrees. Turned about their centres, the red side bars stand at x 263.5 and 327.5 and
        // span y 214.5 to 393.5, framing the net at 267 to 323. The box body takes size, position
        // and angle from the sprite, and a twin goes into the preview world.
        this.spritePanierGaucheRouge = new Sprite(this.positionBaseX + 174, this.positionBaseY + 295, 179, 18, this.textureRecRouge250.deepCopy(), this.getVertexBufferObjectManager());
        spritePanierGaucheRouge.setRotation(90);
    	final Body bodyPanierGaucheRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGaucheRouge, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheRouge, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPanierGaucheRouge.setUserData("basket");
        this.mMainScene.attachChild(spritePanierGaucheRouge);  
        
        this.spritePanierDroiteRouge = new Sprite(this.positionBaseX + 238, this.positionBaseY + 295, 179, 18, this.textureRecRouge250.deepCopy(), this.getVertexBufferObjectManager());
        spritePanierDroiteRouge.setRotation(-90);
    	final Body bodyPanierDroiteRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroiteRouge, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteRouge, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPanierDroiteRouge.setUserData("basket");
        this.mMainScene.attachChild(spritePanierDroiteRouge);        
        
        this.spritePanierBasRouge = new Sprite(this.positionBaseX + 254, this.positionBaseY + 374, 83, 18, this.textureRecRouge115, this.getVertexBufferObjectManager());
        spritePanierBasRouge.setRotation(5);
    	final Body bodyPanierBasRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBasRouge, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasRouge, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPanierBasRouge.setUserData("basket");
        this.mMainScene.attachChild(spritePanierBasRouge);       
        
        final Sprite spriteFiletBleu = new Sprite(this.positionBaseX + 162, this.positionBaseY + 232, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteFiletBleu);
        
        // Blue basket: side bars stand at x 157.5 and 221.5 around the net at 162 to 218, with a
        // floor tilted the other way from the red one.
        this.spritePanierGaucheBleu = new Sprite(this.positionBaseX + 68, this.positionBaseY + 295, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
        spritePanierGaucheBleu.setRotation(90);
    	final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPanierGaucheBleu.setUserData("basket");		
        this.mMainScene.attachChild(spritePanierGaucheBleu);        
        
        this.spritePanierDroiteBleu = new Sprite(this.positionBaseX + 132, this.positionBaseY + 295, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
        spritePanierDroiteBleu.setRotation(-90);
    	final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPanierDroiteBleu.setUserData("basket");
        this.mMainScene.attachChild(spritePanierDroiteBleu);        
        
        this.spritePanierBasBleu = new Sprite(this.positionBaseX + 148, this.positionBaseY + 374, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
        spritePanierBasBleu.setRotation(-5);
    	final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPanierBasBleu.setUserData("basket");
        this.mMainScene.attachChild(spritePanierBasBleu);      
        
        // Angle from the ball's centre (x+20, y+20) to the net's top centre, turned into degrees
        // plus 42. With no margins the net's top centre is (190,232) and the ball's centre
        // (228.3,640), so atan2(-408, -38.3) is about -95.4 degrees and the rotation about -53.4.
        this.disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (this.spriteBalle1.getX() + 20);
		this.disY = spriteFiletBleu.getY() - (this.spriteBalle1.getY() + 20);
		this.angOeil = (float) Math.atan2(this.disY, this.disX);
		this.spriteBalle1.setRotation(42 + (180 * this.angOeil) / 3.1415927f);
		
		// Never attached to the scene; it only gives fakeRelease a start position and a shape for
		// its temporary body.
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
        // Grey plank tilted -45 degrees near the top-left corner. It carries the basket tag, so
        // hits on it play the basket impact sound.
        final Sprite spritePlancheGrise = new Sprite(this.positionBaseX + 20, this.positionBaseY + 67, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
        spritePlancheGrise.setRotation(-45);
    	final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
    	PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
    	bodyPlancheGrise.setUserData("basket");
        this.mMainScene.attachChild(spritePlancheGrise);  
		
		// With sound on, fixed volumes are set here and running sound loops; the three impact
		// volumes are set per hit by postSolve. With sound off all ten are muted and postSolve
		// leaves their volume at 0.
		if (jouerSon)
        {
        	sonCourse.setLooping(true);
			sonBalle1.setVolume(0);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1.0f);	
			sonBeep.setVolume(0.5f);	
			sonBuzzer.setVolume(0.9f);	
			sonWin.setVolume(0.9f);	
			sonRecup.setVolume(0.8f);	
			sonClick.setVolume(0.6f);	
			sonCourse.setVolume(0.3f);	
        }
        else
        {
			sonEjectionBalle.setVolume(0);	
			sonBeep.setVolume(0);	
			sonBuzzer.setVolume(0);	
			sonWin.setVolume(0);	
			sonRecup.setVolume(0);	
			sonClick.setVolume(0);	
			sonBalle1.setVolume(0);
			sonBalle2.setVolume(0);
			sonBalle3.setVolume(0);
			sonCourse.setVolume(0);	
        }		

		// Contact
        this.mPhysicsWorld.setContactListener(this.createContactListener());         

		// Runs every 0.1 s while the game is on: first the win check, then the countdown. The win
		// test runs before the decrement, so the score uses the tenths left at that tick.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
		{
		    @Override
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
				if (!finPartie)
				{
					// Balls 1 and 2 must overlap the blue net and 3 and 4 the red one on the same
					// tick. Any miss resets the streak, so about ten consecutive ticks, one
					// second, are needed.
					if (spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletRouge) && spriteBalle4.collidesWith(spriteFiletRouge))
					{
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					}
					else
					{
						tempsValidationPanier = 0;
					}	
					// Setting finPartie before building the end scene stops both handlers from
					// acting on later ticks and frames.
					if (tempsValidationPanier >= 1)
					{
						sonWin.play();
						finPartie = true;	
						// All four eyes plus the remaining tenths, e.g. 150 left gives 4 × 1000 +
						// 150 × 10 = 5500 points.
						creationSceneFin(4,tempsChrono);
						return;
					}
					tempsChrono = tempsChrono - 1;
					// The text shows tempsChrono / 10. From 249 to 100 that is 24 down to 10; from
					// 99 to 60, a leading zero and 9 to 6. Below 60 only 59, 49 … 9 rewrite it,
					// the ticks where the tens digit changes, each adding a pulse, red colour and
					// a beep; the ticks between leave the text as is.
					if (tempsChrono >= 0)
					{
						if (tempsChrono >= 100)
						{
							textChrono.setText("" + tempsChrono/10);
						}
						else if (tempsChrono >= 60)
						{
							textChrono.setText("0" + tempsChrono/10);
						}
						else if (tempsChrono == 59)
						{					
							coeurChrono();					
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10);	
							sonBeep.play();
						}	
						else if (tempsChrono == 49)
						{					
							coeurChrono();					
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10);	
							sonBeep.play();
						}	
						else if (tempsChrono == 39)
						{					
							coeurChrono();				
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10);	
							sonBeep.play();
						}	
						else if (tempsChrono == 29)
						{					
							coeurChrono();				
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10);	
							sonBeep.play();
						}
						else if (tempsChrono == 19)
						{					
							coeurChrono();					
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10);	
							sonBeep.play();
						}	
						else if (tempsChrono == 9)
						{					
							coeurChrono();					
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10);	
							sonBeep.play();
						}		

					}
					else		
					{
						// Reached on the tick after 0, when tempsChrono becomes -1. Each ball
						// overlapping its own net counts one eye, and the time bonus is 0, e.g.
						// three balls in place give 3000 points.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0; 
						if (spriteBalle1.collidesWith(spriteFiletBleu))
						{
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle2.collidesWith(spriteFiletBleu))
						{
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle3.collidesWith(spriteFiletRouge))
						{
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle4.collidesWith(spriteFiletRouge))
						{
							nombreYeux = nombreYeux + 1;
						}
						creationSceneFin(nombreYeux,0);
					}	
				}
		    }
		}));         
		
		// Per frame while the game is on: step the main world, redraw a preview if a drag is
		// active, move the character unless a ball is being dragged, then either aim the held ball
		// or look for a catch.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{
			@Override
			public void reset() 
			{
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if (!finPartie)
				{
			        // This is a fixed step per frame, independent of frame time. At the 60 fps
			        // cap, this call advances 1.8 s of simulation per real second.
			        Level02_02.this.mPhysicsWorld.onUpdate(0.03f);
			        // Only the held ball's flag can be set by a drag, so at most one preview is
			        // drawn per frame.
			        if (autorisationFake1 == true)
			        {
			        	fakeRelease(spriteBalle1, 1);
			        }
			        else if (autorisationFake2 == true)
			        {
			        	fakeRelease(spriteBalle2, 2);
			        }
			        else if (autorisationFake3 == true)
			        {
			        	fakeRelease(spriteBalle3, 3);
			        }
			        else if (autorisationFake4 == true)
			        {
			        	fakeRelease(spriteBalle4, 4);
			        } 

					// Tilt moves the character only while no throw drag is under way.
					if (click == false)
					{						
						if (spriteSpeedX != 0)
						{
							// The head stays between base + 38 and base + 397, the play area width
							// less 83. The clamps before and after adding the speed hold that
							// range, e.g. at 397 with speed 3.4 it becomes 400.4 and is pulled
							// back to 397.
							final float maxG = positionBaseX + 38;
							final float maxD =  positionBaseX + largeurJeu - 83;
							
							if (posLapinX < maxG)
							{
								posLapinX = maxG;
							}

							if (posLapinX <= maxD)
							{
								posLapinX = posLapinX + spriteSpeedX;
							}
							else
							{
								posLapinX = maxD;
							}							

							if (posLapinX < maxG)
							{
								posLapinX = maxG;
							}
							else if (posLapinX > maxD)
							{
								posLapinX = maxD;
							}								
							
							// Twelve frames of 9 ms each, one per tile of the 4 by 3 legs texture.
							final long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							positionB =	posLapinX;
							
							// Direction of this frame's move. With a non-zero speed but the head
							// pinned at a clamp, the position is unchanged and counts as still.
							if (positionB > positionA)
							{
								positionA = positionB;
								deplacement = 1;
							}
							else if (positionB < positionA)
							{
								positionA = positionB;
								deplacement = 2;
							}
							else
							{
								positionA = positionB;
								deplacement = 0;
							}
							
							// Each branch runs its start-up only on entering that state, so sounds
							// and animations are not restarted every frame. Running right flips
							// the legs and tilts the head to +6 degrees, running left unflips them
							// and tilts to -6, standing returns to tile 0 and 0 degrees.
							if (deplacement == 0)
							{	
								if (animStop == false)
								{		
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete, 0);
								}						
							}
							else if (deplacement == 1)
							{
								if (animDroite == false)
								{
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);	
									inclinaisonTete(spriteTete, 6);
								}
							}	
							else if (deplacement == 2)
							{
								if (animGauche == false)
								{
									sonCourse.stop();
									sonCourse.play();
									animGauche = true;
									animDroite = false;	
									animStop = false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(vitesseJambes, 0, 11, true);	
									inclinaisonTete(spriteTete, -6);
								}
							}						
							
							// The legs follow the head, 11 units to its left; the head's y never
							// changes.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
							
						}	
						else
						{								
							// No tilt: switch to the standing pose once, with the same steps as a
							// still frame above.
							if (animStop == false)
							{		
								sonCourse.stop();
								animStop = true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete, 0);
							}								
						}
					} 
					// While a ball is held, turn it toward its own net each frame and keep it on
					// the head at the same offset used at start. Stamping tempsCatch every frame
					// makes the 0.3 s catch delay count from the moment of release.
					if (physic1 == false)		
					{
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(42 + (180 * angOeil) / 3.1415927f);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}				
					else if (physic2 == false)		
					{
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(42 + (180 * angOeil) / 3.1415927f);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();												
					}				
					else if (physic3 == false)		
					{
						disX = spriteFiletRouge.getX() + spriteFiletRouge.getWidth()/2 - (spriteBalle3.getX() + 20);
						disY = spriteFiletRouge.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(42 + (180 * angOeil) / 3.1415927f);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();												
					}				
					else if (physic4 == false)		
					{
						disX = spriteFiletRouge.getX() + spriteFiletRouge.getWidth()/2 - (spriteBalle4.getX() + 20);
						disY = spriteFiletRouge.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(42 + (180 * angOeil) / 3.1415927f);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();												
					}

					else 		
					{											
						// Reached only when all four balls are free. A ball touching the head is
						// caught once 0.3 s have passed since the last release or resume and no
						// touch begun without a ball is still down. Catching moves it to the back
						// layer, resets its rotation to 314 and removes its body and connector;
						// ball 1 is checked first.
						if (spriteBalle1.collidesWith(spriteTete))
						{		
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{
								if (clikTropTot == false && physic2 == true && physic3 == true && physic4 == true)
								{
									sonRecup.play();
									frontBalle.detachChild(spriteBalle1);
									backBalle.attachChild(spriteBalle1);
									spriteBalle1.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);			
									physic1 = false;
								}							
							}	
						}	
						else if (spriteBalle2.collidesWith(spriteTete))
						{	
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{
								if (clikTropTot == false && physic1 == true && physic3 == true && physic4 == true)
								{
									sonRecup.play();
									frontBalle.detachChild(spriteBalle2);
									backBalle.attachChild(spriteBalle2);
									spriteBalle2.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle2);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);						
									physic2 = false;					
								}
							}	
						}	
						else if (spriteBalle3.collidesWith(spriteTete))	
						{	
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{								
								if (clikTropTot == false && physic1 == true && physic2 == true && physic4 == true)
								{
									sonRecup.play();
									frontBalle.detachChild(spriteBalle3);
									backBalle.attachChild(spriteBalle3);
									spriteBalle3.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle3);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);						
									physic3 = false;					
								}
							}	
						}
						else if (spriteBalle4.collidesWith(spriteTete))	
						{	
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{	
								if (clikTropTot == false && physic1 == true && physic2 == true && physic3 == true)
								{
									sonRecup.play();
									frontBalle.detachChild(spriteBalle4);
									backBalle.attachChild(spriteBalle4);
									spriteBalle4.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle4);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);						
									physic4 = false;
								}
							}						
						}
					}
				}
			}
		});
		// The preview world is also stepped by the scene on every update regardless of finPartie;
		// outside fakeRelease it holds only static bodies.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);	

	       
        // Start overlay: a black 132 square centred on the camera, a 3-unit frame and the play
        // button. Scene touches do nothing while it is visible.
        this.entityButtonPlay = new Entity();
        this.entityButtonPlay.setVisible(true);
        this.mMainScene.attachChild(this.entityButtonPlay);
        
        final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132f)/2f, (hauteurEcran - 132f)/2f, 132f, 132f, this.getVertexBufferObjectManager());
        recButtonPlay.setColor(0, 0, 0);
        entityButtonPlay.attachChild(recButtonPlay);	
        
		 final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		 entityButtonPlay.attachChild(recMenuPauseHaut);	
		 
		 final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		 entityButtonPlay.attachChild(recMenuPauseGauche);		
		 
		 final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		 entityButtonPlay.attachChild(recMenuPauseDroite);	
		 
		 final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		 entityButtonPlay.attachChild(recMenuPauseBas);		 

		// Starts the level when the finger lifts from the button.
		spriteButtonPlay = new Sprite(23f + recButtonPlay.getX(), 23f + recButtonPlay.getY(), 86f, 86f, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) 
		{	
		    @Override 
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
	        	if (pSceneTouchEvent.isActionUp())
				{		
	        		sonClick.play();
					removeButtonPlay();
		        }	    
		        return true;	    
		    }	
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(this.spriteButtonPlay);

        // Each 0.1 s tick of the pause scene stops the running sound again.
        this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) 
            {
            	sonCourse.stop();
            }
        }));         
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{
			// Loading ends only after the scene is built and handed to the engine.
			this.dialogChargement.cancel();			
			pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{					    
        // Down, move and up are handled and return true; any other action returns false. All three
        // do nothing while the start overlay is visible.
        if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
        {        
        	if (entityButtonPlay.isVisible() == false)
        	{    	
	        	// A touch with no ball held is only marked, so catches wait until the finger
	        	// lifts.
	        	if (physic1 == true && physic2 == true && physic3 == true && physic4 == true)
	        	{
	        		clikTropTot = true;
	    			
	        	}
	        	else
	        	{
	        		// A ball is held: stop running, reset the direction flags, record the start
	        		// point and rebuild the 25 preview dots. Setting click freezes tilt movement
	        		// until release.
	        		sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					this.deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;	        		

					// Origin and current point start equal, so a release without any move throws
					// with zero speed.
					doigtXorigine = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					
					// Dots left from an earlier drag are dropped before the new set is built.
					frontPrevision.detachChildren();
	
					// Fresh 10 by 10 dots wait off screen at (-10,-10) until fakeRelease places
					// them.
					for (int i=0; i<25; i++)
					{
					    this.rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
					    this.frontPrevision.attachChild(rec[i]);					
					}
					
					click = true;	
	        	}
        	}
		}
        else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE)
        {
        	if (entityButtonPlay.isVisible() == false)
        	{  		
	        	// Tracks the finger for the held ball and turns on its preview. All balls are 40
	        	// wide, so the 20 offset is the same for every ball and for the origin.
	        	if (physic1 == false)
	        	{
					doigtX = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
	        	}
	        	else if (physic2 == false)
	        	{
					doigtX = pSceneTouchEvent.getX() + this.spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + this.spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
	        	}	
	        	else if (physic3 == false)
	        	{
					doigtX = pSceneTouchEvent.getX() + this.spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + this.spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
	        	}
	        	else if (physic4 == false)
	        	{
					doigtX = pSceneTouchEvent.getX() + this.spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + this.spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
	        	}
        	}      				
		}
        else if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
        {
        	if (entityButtonPlay.isVisible() == false)
        	{   
        		// Frees the held ball: clears the dots, moves it to the front layer, builds a
        		// dynamic body where it stands, sets the launch velocity and tags it eye so
        		// contacts play impact sounds.
        		if (physic1 == false)
				{
	        		frontPrevision.detachChildren();
	        		backBalle.detachChild(spriteBalle1);
	        	    frontBalle.attachChild(spriteBalle1);
	        	    
	    	        bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody , circleDef);  
	    	        connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
	    	        mPhysicsWorld.registerPhysicsConnector(connectorCircle1);					

					// Launch velocity from the drag. distanceY holds the vertical drag and distanceX the
					// horizontal one, and atan2(distanceY, distanceX) is the drag angle. Half the drag length is
					// scaled by cos and sin, divided by 8 and negated twice, so the body gets (dx
					// / 16, dy / 16) and the ball flies the way the finger moved. Example: a drag
					// of 160 px right and 320 px down gives (10, 20). A release with no move gives
					// atan2(0, 0) = 0 and length 0, so the ball just drops. The half ball width
					// added to both the origin and the current finger position cancels out here.
					final float distanceY = doigtY-doigtYorigine;
					final float distanceX = doigtX-doigtXorigine;				
							
					final float RayonTouchScreen = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX) / 2;	
					final float Radians = (float) Math.atan2(distanceY, distanceX);							
							
					final float pVelocityX = (float) (-((RayonTouchScreen * Math.cos(Radians)) / 4)) / 2;
					final float pVelocityY = (float) (-((RayonTouchScreen * Math.sin(Radians)) / 4)) / 2;					

					bodyCircle1.setLinearVelocity(new Vector2(-pVelocityX, -pVelocityY));			
				    bodyCircle1.setUserData("eye");
				    
				    // Clearing click lets tilt move the character again; setting physic1 hands
				    // ball 1 to the catch checks, which wait 0.3 s from the last tempsCatch stamp.
				    click = false;	
				    physic1 = true;
				    autorisationFake1 = false;
				    sonEjectionBalle.play();	  
				}
				else if (physic2 == false)
				{
	        		frontPrevision.detachChildren();
	        		backBalle.detachChild(spriteBalle2);
	        	    frontBalle.attachChild(spriteBalle2);
	        	    
	    	        bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody , circleDef);  
	    	        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
	    	        mPhysicsWorld.registerPhysicsConnector(connectorCircle2);					

					final float distanceY = doigtY-doigtYorigine;
					final float distanceX = doigtX-doigtXorigine;				
					
					final float RayonTouchScreen = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX) / 2;	
					final float Radians = (float) Math.atan2(distanceY, distanceX);							
							
					final float pVelocityX = (float) (-((RayonTouchScreen * Math.cos(Radians)) / 4)) / 2;
					final float pVelocityY = (float) (-((RayonTouchScreen * Math.sin(Radians)) / 4)) / 2;					

					bodyCircle2.setLinearVelocity(new Vector2(-pVelocityX, -pVelocityY));				    
						    
				    bodyCircle2.setUserData("eye");
				    
				    click = false;	
				    physic2 = true;
				    autorisationFake2 = false;	
				    sonEjectionBalle.play();
				}
				else if (physic3 == false)
				{
	        		frontPrevision.detachChildren();
	        		backBalle.detachChild(spriteBalle3);
	        	    frontBalle.attachChild(spriteBalle3);
	        	    
	    	        bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody , circleDef);  
	    	        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
	    	        mPhysicsWorld.registerPhysicsConnector(connectorCircle3);					

					final float distanceY = doigtY-doigtYorigine;
					final float distanceX = doigtX-doigtXorigine;				
							
					final float RayonTouchScreen = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX) / 2;	
					final float Radians = (float) Math.atan2(distanceY, distanceX);							
							
					final float pVelocityX = (float) (-((RayonTouchScreen * Math.cos(Radians)) / 4)) / 2;
					final float pVelocityY = (float) (-((RayonTouchScreen * Math.sin(Radians)) / 4)) / 2;					

					bodyCircle3.setLinearVelocity(new Vector2(-pVelocityX, -pVelocityY));				    
						    
				    bodyCircle3.setUserData("eye");
				    
				    click = false;	
				    physic3 = true;
				    autorisationFake3 = false;	
				    sonEjectionBalle.play();
				}
				else if (physic4 == false)
				{
	        		frontPrevision.detachChildren();
	        		backBalle.detachChild(spriteBalle4);
	        	    frontBalle.attachChild(spriteBalle4);
	        	    
	    	        bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody , circleDef);  
	    	        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
	    	        mPhysicsWorld.registerPhysicsConnector(connectorCircle4);					

					final float distanceY = doigtY-doigtYorigine;
					final float distanceX = doigtX-doigtXorigine;				
							
					final float RayonTouchScreen = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX) / 2;	
					final float Radians = (float) Math.atan2(distanceY, distanceX);							
							
					final float pVelocityX = (float) (-((RayonTouchScreen * Math.cos(Radians)) / 4)) / 2;
					final float pVelocityY = (float) (-((RayonTouchScreen * Math.sin(Radians)) / 4)) / 2;					

					bodyCircle4.setLinearVelocity(new Vector2(-pVelocityX, -pVelocityY));				    
						    
				    bodyCircle4.setUserData("eye");
				    
				    click = false;	
				    physic4 = true;
				    autorisationFake4 = false;	
				    sonEjectionBalle.play();
				}	
				else
				{
					// Lifting a finger with no ball held lets catching resume.
					clikTropTot = false;	
				}
        	}					
		}
        else
        {
        	return false;
        }
		return true;
	}
	
	// Traces where the held ball would go if released now. A temporary body in the preview world
	// gets the same velocity as a real release, the world is stepped 25 times by 0.05 s (1.25 s),
	// and after each step one dot is placed on the body, scaled from 0.99 down to 0.75. The body
	// and all preview connectors are removed before returning.
	private void fakeRelease(Sprite balle, int balles)
	{		
		if (fakeEnCours == false)
		{	
			fakeEnCours = true;
	  	    spriteBallePre.setPosition(balle.getX(), balle.getY());
	  	    
	        // The body uses the ball fixture, so its bounces off the copied walls and baskets
	        // match the real ones.
	        final Body bodyCircle = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody , circleDef);  
	        final PhysicsConnector connectorCircle = new PhysicsConnector(spriteBallePre, bodyCircle, true, true);
	        mPhysicsWorldPre.registerPhysicsConnector(connectorCircle);
	        	        
			final float distanceY = doigtY-doigtYorigine;
			final float distanceX = doigtX-doigtXorigine;				
					
			final float RayonTouchScreen = (float) Math.sqrt(distanceY * distanceY + distanceX * distanceX) / 2;	
			final float Radians = (float) Math.atan2(distanceY, distanceX);							
					
			final float pVelocityX = (float) (-((RayonTouchScreen * Math.cos(Radians)) / 4)) / 2;
			final float pVelocityY = (float) (-((RayonTouchScreen * Math.sin(Radians)) / 4)) / 2;					

			bodyCircle.setLinearVelocity(new Vector2(-pVelocityX, -pVelocityY));				    
				    	
			// The 26th pass only cleans up, leaving fakeEnCours false and the dot scale at 1 for
			// the next frame's trace.
			for (int i=0; i<26; i++)
			{
				if (i < 25)
				{
					mPhysicsWorldPre.onUpdate(0.05f);
			        varScalePre = varScalePre - 0.01f;
			        rec[i].setScale(varScalePre);
			        // Each dot is centred on the 40-unit ball: its unscaled width of 10 gives an
			        // offset of 15 on both axes.
			        rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth())/2, spriteBallePre.getY() + (40 - rec[i].getWidth())/2);
				}
				else if (i == 25)
				{
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircle);
					
					fakeEnCours = false;
					varScalePre = 1;		
				}
			}
		}			
	} 
	
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) 
	{
		
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) 
	{
	    // Beyond ±0.5 the speed follows the tilt, e.g. x = -2 gives -3.4 per frame to the left.
	    // Within ±0.2 it stops. Between 0.2 and 0.5 either way the last speed is kept, so small
	    // wobbles near a threshold do not flip movement on and off.
	    if(pAccelerationData.getX()<-0.5f)
	    {
	    	spriteSpeedX = pAccelerationData.getX() * 1.7f;	    
	    } 
	    else if(pAccelerationData.getX()>0.5f)
	    {
	    	spriteSpeedX = pAccelerationData.getX() * 1.7f;	    
	    } 	
	    else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
	    {
	    	spriteSpeedX = 0;
	    }	    
	}

    // Turns the entity over 0.07 s from the head's current angle to angleFinal degrees; the start
    // angle is always read from spriteTete, whichever entity is passed.
    public void inclinaisonTete(final IEntity entity, final int angleFinal) 
    {
    	final SequenceEntityModifier oeilsRotate = new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal));
    	entity.registerEntityModifier(oeilsRotate);
    }	
	
	// Plays an impact sound for main-world contacts after the solver: eye with eye plays sound 2,
	// eye with wall sound 1, eye with basket sound 3, in either fixture order. Other pairs make no
	// sound. Louder hits first stop all three impact sounds, so only one plays at a time.
	private ContactListener createContactListener()
	{		
		final ContactListener contactListener = new ContactListener()
		{
	        @Override
	        public void beginContact(Contact contact) {}

	        @Override
	        public void endContact(Contact contact) {}

	        @Override
	        public void preSolve(Contact contact, Manifold oldManifold) {}

	        @Override
	        public void postSolve(Contact contact, ContactImpulse impulse) 
	        {        
	        	if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye")
	        	{
	        		// Only the first normal impulse is read; 2 or less is silent. With sound on,
	        		// volume is impulse / 15, e.g. 6 gives 0.4.
	        		if (impulse.getNormalImpulses()[0] > 2)
	                {   
	        			sonBalle1.stop();
	 	                sonBalle2.stop();
	 	                sonBalle3.stop();
			    		if (jouerSon)
			    		{
			    			sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
			    		}
		    			sonBalle2.play();
	                }	
	        	}
	        	else if 
	        	(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall")
	        	{
	                if (impulse.getNormalImpulses()[0] > 2)
	                {   
	 	                sonBalle1.stop();
	 	                sonBalle2.stop();
	 	                sonBalle3.stop();
			    		if (jouerSon)
			    		{
			    			sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
			    		}
		    			sonBalle1.play();
	                }	
	        	}	  
	        	else if 
	        	(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye")
	        	{
	                if (impulse.getNormalImpulses()[0] > 2)
	                {   
	 	                sonBalle1.stop();
	 	                sonBalle2.stop();
	 	                sonBalle3.stop();
				    	if (jouerSon)
			    		{
				    		sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
			    		}
		    			sonBalle1.play();	
	                }	
	        	}	
	        	else if 
	        	(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket")
	        	{
	                if (impulse.getNormalImpulses()[0] > 2)
	                {   
	 	                sonBalle1.stop();
	 	                sonBalle2.stop();
	 	                sonBalle3.stop();
				    	if (jouerSon)
			    		{
				    		sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
			    		}
		    			sonBalle3.play();		
	                }	
	        	}	

	        	else if 
	        	(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye")
	        	{
	                if (impulse.getNormalImpulses()[0] > 2)
	                {   
	 	                sonBalle1.stop();
	 	                sonBalle2.stop();
	 	                sonBalle3.stop();
				    	if (jouerSon)
			    		{
				    		sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
			    		}
		    			sonBalle3.play();		
	                }	
	        	}			        	
	        }    
		};
		return contactListener;
	}		
	
	@Override
	public void onResumeGame()
	{
		// Starts the level music service when music is enabled and turns back on the tilt sensor
		// that onPauseGame turns off.
		super.onResumeGame();
		if (jouerMusique==true) startService(new Intent(this, ServiceMusiqueNiveaux.class));
        this.enableAccelerationSensor(this);	
	}

	@Override
	public void onPauseGame() 
	{		
		super.onPauseGame();
		// The music service is stopped unless a restart or next button has cleared stopMusique.
		if (stopMusique==true) stopService(new Intent(this, ServiceMusiqueNiveaux.class));

		// Only a running game is paused and its dots cleared. The tilt sensor is turned off on
		// every pause; onResumeGame turns the sensor back on.
		if (finPartie == false)
		{
			frontPrevision.detachChildren();
	        if(this.mMainScene.hasChildScene())
	        {
	        	// Do nothing!
	        } 
	        else
	        {
	        	// The pause scene becomes the child scene: the main scene still draws but stops
	        	// updating and taking touches, which halts the timer, physics and per-frame logic.
	        	this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
	        	this.sonBalle1.stop();
	        	this.sonBalle2.stop();
	        	this.sonBalle3.stop();
	        	this.sonCourse.stop();
	        }	
		}	
		this.disableAccelerationSensor();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
	{
		// Back during a game toggles the pause menu unless a throw drag is under way, in which
		// case only the click plays. After the game ends it goes to the level menu. Other keys go
		// to the default handler.
		boolean result = true;
        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
        {
    		sonClick.play();
        	if (!finPartie)
        	{
	            // A second back press closes the menu through repriseJeu, the same path as the
	            // menu's play button.
	            if (click == false)
	            {  
		            if (this.mMainScene.hasChildScene())
		            {
		            	// Remove the menu and reset it.
	                    repriseJeu(); 
		            } 
		            else 
		            {
		            	// Attach the menu.
		            	this.mMainScene.setChildScene(mPauseScene, false, true, true);
		            	this.sonBalle1.stop();
		            	this.sonBalle2.stop();
		            	this.sonBalle3.stop();
		            	this.sonCourse.stop();
		            }	                    	
	            }
        	}
        	else
        	{
	            // Leaving after the end screen clears activities above the menu with CLEAR_TOP and
	            // finishes this one.
	            this.dialogChargement.cancel();
	            final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
	            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            this.startActivity(intentLancementMenuRooms);
				this.finish();            		
        	}
	    } 
        else
        {
                result = super.onKeyDown(pKeyCode, pEvent);
        }
        return result;
	}		

	// Builds the pause menu once, at scene creation, from the saved eye count. With none it offers
	// play, restart and exit in a 350-tall panel; otherwise next is added and the panel grows to
	// 460. The panel is flush with the right screen edge and centred vertically, buttons are 86
	// square and step down by 109 units, and every button clicks on touch-down and acts on lift.
	public void creationPauseScene()
	{
		// Init Pause Scene.
        this.mPauseScene = new Scene();
        this.mPauseScene.setBackgroundEnabled(false);	        
        
 		if (this.level02_02NombreYeux == 0)
		{        
	        final Rectangle recMenuPause = new Rectangle(largeurEcran - 132f, hauteurEcran/2 - 175, 132f, 350f, this.getVertexBufferObjectManager());
	        recMenuPause.setColor(0, 0, 0);
	        mPauseScene.attachChild(recMenuPause);	   
	        
			 final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			 mPauseScene.attachChild(recMenuPauseHaut);	
			 
			 final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			 mPauseScene.attachChild(recMenuPauseGauche);		
			 
			 final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			 mPauseScene.attachChild(recMenuPauseBas);			        
	        
			// Play resumes the game through repriseJeu.
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23f, recMenuPause.getY() + 23f, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		repriseJeu();
		            }
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
	        
			// Restart clears stopMusique, then relaunches this activity with CLEAR_TOP and
			// finishes the current one.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		dialogChargement.cancel();
		        		stopMusique = false;
				        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, Level02_02.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        Level02_02.this.startActivity(intentLancementMenuRooms);
						Level02_02.this.finish();     		        		
		     		}
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);			
			
			// Exit returns to the level menu; stopMusique stays set, so onPauseGame stops the
			// music service.
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		dialogChargement.cancel();		        		
				        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, PageMenuNiveauJaune.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        Level02_02.this.startActivity(intentLancementMenuRooms);
						Level02_02.this.finish(); 		     		
		     		}
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);	        
		}
 		else
		{
	        // With a saved eye the panel is 460 tall, centred by hauteurEcran / 2 - 230, to fit a
	        // fourth button.
	        final Rectangle recMenuPause = new Rectangle(largeurEcran - 132f, hauteurEcran/2 - 230, 132f, 460f, this.getVertexBufferObjectManager());
	        recMenuPause.setColor(0, 0, 0);
	        mPauseScene.attachChild(recMenuPause);	   
	        
			 final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			 mPauseScene.attachChild(recMenuPauseHaut);	
			 
			 final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			 mPauseScene.attachChild(recMenuPauseGauche);		
			 
			 final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			 mPauseScene.attachChild(recMenuPauseBas);			        
	        
			final Sprite spritePlay = new Sprite(23f + recMenuPause.getX(), 23f + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		repriseJeu();
		            }
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
	        
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		dialogChargement.cancel();
		        		stopMusique = false;
				        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, Level02_02.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        Level02_02.this.startActivity(intentLancementMenuRooms);
						Level02_02.this.finish();     		        		
		     		}
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);			
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		dialogChargement.cancel();		        		
				        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, PageMenuNiveauJaune.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        Level02_02.this.startActivity(intentLancementMenuRooms);
						Level02_02.this.finish(); 		     		
		     		}
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			// Next clears stopMusique and launches the following level.
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		dialogChargement.cancel();
		        		stopMusique = false;
				        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, Level02_03.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        Level02_02.this.startActivity(intentLancementMenuRooms);
						Level02_02.this.finish();     		        		
		     		}
		            return true;
			    }	
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);			
		}
	}	
	
	// Closes the pause menu and restores play: restarts the running sound if the character was
	// running, restarts the catch delay and drops any half-finished drag so the next touch starts
	// afresh.
	public void repriseJeu()
	{
		if (animDroite == true || animGauche == true)
		{
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();
	    autorisationFake1 = false;
	    autorisationFake2 = false;
	    autorisationFake3 = false;
	    autorisationFake4 = false;
	    click = false;
		this.mMainScene.clearChildScene();
	}
	
	// Shows the result overlay and saves bests. Exit and restart always show; next shows if this
	// run or an earlier saved one scored an eye. Zero eyes show only "too bad"; otherwise eyes,
	// elapsed time and score. The best score and best eye count are saved independently, so the
	// two may come from different runs.
	@SuppressLint({ "WorldReadableFiles", "WorldReadableFiles", "WorldReadableFiles" })
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);	
		
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();
		
		// 1000 per eye plus 10 per remaining tenth, e.g. a time-out with 2 eyes gives 2000 and a
		// win with 150 left gives 5500.
		final int score = nombreYeux * 1000 + chronoRestant * 10;
			
	    final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352f, 602f, this.getVertexBufferObjectManager());
	    recMenuPause.setColor(0, 0, 0);
	    mSceneFin.attachChild(recMenuPause);	
	    
		 final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		 mSceneFin.attachChild(recMenuPauseHaut);	
		 
		 final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		 mSceneFin.attachChild(recMenuPauseGauche);	
		 
		 final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		 mSceneFin.attachChild(recMenuPauseDroite);		
		 
		 final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		 mSceneFin.attachChild(recMenuPauseBas);		 
	    
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) 
		{	
		    @Override 
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
	        	if (pSceneTouchEvent.isActionDown())
			    {
	        		sonClick.play();
			    }				        	
	        	if (pSceneTouchEvent.isActionUp())
	            {
	        		dialogChargement.cancel();		        		
			        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, PageMenuNiveauJaune.class);
			        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        Level02_02.this.startActivity(intentLancementMenuRooms);
					Level02_02.this.finish();         		
	     		}
	            return true;
		    }	
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);	
		
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) 
		{	
		    @Override 
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		    {
	        	if (pSceneTouchEvent.isActionDown())
			    {
	        		sonClick.play();
			    }				        	
	        	if (pSceneTouchEvent.isActionUp())
	            {
			       	dialogChargement.cancel();
			       	stopMusique = false;
			        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, Level02_02.class);
			        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        Level02_02.this.startActivity(intentLancementMenuRooms);
				    Level02_02.this.finish();      		        		
	     		}
	            return true;
		    }	
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);			
		
		// The next button appears once this run or a saved best has at least one eye.
		if (this.level02_02NombreYeux > 0 || nombreYeux >0)
		{
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) 
			{	
			    @Override 
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			    {
		        	if (pSceneTouchEvent.isActionDown())
				    {
		        		sonClick.play();
				    }				        	
		        	if (pSceneTouchEvent.isActionUp())
		            {
		        		dialogChargement.cancel();
		        		stopMusique = false;
				        final Intent intentLancementMenuRooms = new Intent(Level02_02.this, Level02_03.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				        Level02_02.this.startActivity(intentLancementMenuRooms);
						Level02_02.this.finish();       		        		
		     		}
		            return true;
			    }	
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);				
		}
		
		// A run with no eye shows "too bad" in two large words.
		if (nombreYeux == 0)
		{
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);		
		}
		else
		{
			
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// The eye count gets a leading zero, e.g. 03.
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : " + "0" + nombreYeux , this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			final Text textTime;
			// Elapsed seconds are (249 - remaining) / 10 with integer division. 150 left gives
			// "time : 09", and a time-out (0) gives "time : 24".
			if ((249 - chronoRestant) / 10 < 10)
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249-chronoRestant)/10 , this.getVertexBufferObjectManager());
			}
			else 
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249-chronoRestant)/10 , this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);

			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score , this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);			
		}	
				
        final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
        // Only values above those loaded at start are written; commit writes synchronously before
        // the overlay appears.
        if (score > this.level02_02Score)  
        {
        	scoreEditor.putInt("level02_02Score", score);
        }
        if (nombreYeux > this.level02_02NombreYeux)  
        {
        	scoreEditor.putInt("level02_02NombreYeux", nombreYeux);
        }
        scoreEditor.commit();
		
		// The overlay becomes the child scene, halting main updates and touches like the pause
		// menu.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}
	
	// Starts the level from the play button: gives balls 4, 3 and 2 dynamic bodies tagged eye
	// where they rest, removes the button's touch area and the overlay, then clears finPartie so
	// the timer and per-frame handler begin. Ball 1 stays on the head without a body.
	public void removeButtonPlay()
	{		
        this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody , this.circleDef);  
        this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
        this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);	
        this.bodyCircle4.setUserData("eye");	
        
        this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody , this.circleDef);  
        this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
        this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);	
        this.bodyCircle3.setUserData("eye");                                               

        this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody , this.circleDef);  
        this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
        this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);	
        this.bodyCircle2.setUserData("eye");	
        
		// Once the overlay is hidden, onSceneTouchEvent starts handling drags.
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);
		
		finPartie =  false;		
	}
	
	// Pulses the timer text, scaling from 1 to 1.3 and back over 0.15 s each way.
	public void coeurChrono()
	{
		final SequenceEntityModifier chronoAgrandRapetisse = new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f));
		this.textChrono.registerEntityModifier(chronoAgrandRapetisse);
	}	
}
