/*
 * Runs one level of a physics throwing game as an AndEngine activity. Tilting the device moves a
 * character, a drag aims the eye sprite held on its head, and releasing throws it; the round is
 * won when all four eyes overlap the net for about a second before the countdown ends. The scene
 * step builds the same static walls in a main Box2D world and in a preview world that traces the
 * aimed path. A 0.1 s timer runs the countdown, a per-frame handler drives play and the touch
 * handler throws; all share the flags physic1 to physic4, where false marks the held eye. Best
 * results are saved to preferences.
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
import com.badlogic.gdx.physics.box2d.BodyDef;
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
 * One activity instance plays one round. Restart and Next start a fresh activity and finish this
 * one instead of resetting fields, so every field below begins from its initializer on each round.
 */
@SuppressLint("FloatMath")
public class Level01_05 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	// ===========================================================
	// Constants
	// ===========================================================
	public static final String PREFS_DONNEES = "donneesScoreYeux"; 
	/**
	 * Settings file that this class only reads: music, sound and the character index. The
	 * best-result file above it is read at start and written in creationSceneFin.
	 */
	public static final String PREFS_PARAMETRES = "parametres";
	//Parametrage moteur 
	private static final float largeurJeu = 480;
	/**
	 * The design area is 480 by 730 units. Every layout coordinate is an offset inside it, and the
	 * camera is sized so the whole area fits on any aspect ratio.
	 */
	private static final float hauteurJeu = 730;
	/**
	 * Camera width and height in game units, set in onCreateEngineOptions. One of them always
	 * equals the design size and the other is stretched to match the display's aspect ratio.
	 */
	private float largeurEcran;
	private float hauteurEcran;
	/**
	 * Letterbox offsets added to every layout coordinate, so the 480 by 730 area is centred in the
	 * wider or taller camera. At most one of the two is non-zero.
	 */
	private float positionBaseX;
	private float positionBaseY;
	/**
	 * Set when the display is at most 480 px wide. It then selects the smaller background image in
	 * onCreateResources.
	 */
	private boolean petitEcran = false;
	/**
	 * Gravity shared by both physics worlds. Positive y points down the scene, the same direction
	 * as AndEngine screen coordinates, so bodies fall toward the floor line.
	 */
	private Vector2 vecPhy = new Vector2(0, 10);

	// ===========================================================
	// Fields
	// ===========================================================
	//Camera
	private Camera mCamera;
	//Preparation a l'enrigitrement des donnes
	private ProgressDialog dialogChargement;
	//Scene de jeu
	private Scene mMainScene;
	/**
	 * Pause menu, built once in onCreateScene by creationPauseScene and shown as a modal child
	 * scene of the main scene.
	 */
	private Scene mPauseScene;
	/**
	 * End-of-round scene. It is built fresh by creationSceneFin and never removed, because the
	 * next action leaves the activity.
	 */
	private Scene mSceneFin;
	//Scene ressources
	//-Textures
	// = background
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	// = lapin
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;
	private TiledTextureRegion textureJambesBlanc;
	/**
	 * Leg animation regions, tiled 4 columns by 3 rows. The per-frame handler animates frames 0 to
	 * 11 of this strip.
	 */
	private TiledTextureRegion textureJambes;
	// = oeil
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	/**
	 * Each eye sprite and the preview sprite take a deepCopy of this region rather than sharing
	 * the single instance.
	 */
	private ITextureRegion textureBallon;
	// = prevision
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc;
	/**
	 * Small dot region used for the 25 trajectory preview sprites that are rebuilt on each touch
	 * down.
	 */
	private ITextureRegion texturePre;
	// = barres
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecGris175;
	// = boutons
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	// = filet
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureFiletM;
	//-Polices 
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	//-Sons
	private Sound sonCourse;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
    private Sound sonEjectionBalle;
    private Sound sonWin;
    private Sound sonClick;
    private Sound sonBeep;
    private Sound sonBuzzer;
    private Sound sonRecup;	
	/**
	 * Read from the settings file. When false, onCreateScene sets every volume to 0 and the
	 * contact listener leaves the impact volumes untouched, so play() calls stay silent.
	 */
	private boolean jouerSon = true;	
	//Physique 
	private FixtureDef circleDef; 
	private FixtureDef wallFixtureDefMur; 
	/**
	 * Main world. The per-frame handler steps it by hand only while a round runs, and the contact
	 * listener is set on it alone.
	 */
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Preview world. It holds copies of every static body plus one short-lived preview ball, and
	 * is stepped in bursts by fakeRelease to place the trajectory dots.
	 */
	private PhysicsWorld mPhysicsWorldPre;
	/**
	 * Body for each eye. A body exists only while its eye is free: it is created on throw (or by
	 * removeButtonPlay for eyes 2 to 4) and destroyed on catch.
	 */
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	/**
	 * Connectors copy body position and rotation onto the eye sprites each step. Each one is
	 * registered together with its body and unregistered on catch.
	 */
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	//-Touchs
	private float doigtX = 0;	
	private float doigtY = 0;
	/**
	 * Touch-down point with the same shift, so the shift cancels out in the drag vector.
	 */
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	//-Permissions
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	//-Compteurs
	private int numeroPerso = 0;
	/**
	 * Countdown in tenths of a second, decremented once per 0.1 s timer tick. From 249 it reaches
	 * -1, which ends the round, after 250 ticks, about 25 s.
	 */
	private int tempsChrono = 249;	
	/**
	 * Seconds during which all four eyes have overlapped the net without a break. It is reset to 0
	 * on any tick where one does not.
	 */
	private float tempsValidationPanier = 0;
	/**
	 * Horizontal move applied once per frame, in game units, taken from the accelerometer. Zero
	 * stops the character.
	 */
	private float spriteSpeedX;
	/**
	 * Engine time refreshed on every frame while an eye is held. A free eye can be caught only 0.3
	 * s or more after this time.
	 */
	private float tempsCatch = 0;
	/**
	 * Scale of the next preview dot. fakeRelease lowers it by 0.01 per dot, so dots shrink from
	 * 0.99 to 0.75, then resets it to 1.
	 */
	private float varScalePre = 1;
	//-Scores enregistres
	private int level01_05NombreYeux = 0;
	private int level01_05Score = 0;
	//-Personnalisation
	private float posLapinX;
	//-Floats
	private float positionA = 0; 
    private float positionB = 0; 
	/**
	 * Vector from the held eye's centre to the top centre of the net, and its angle in radians,
	 * used to turn the held eye toward the net.
	 */
	private float disX = 0;
	private float disY = 0;
    private float angOeil = 0;
	//Boleens
	private int deplacement = 0;
	/**
	 * True from a touch down while an eye is held until the release. It freezes character movement
	 * and makes the back key ignore pause.
	 */
	private boolean click = false;
	/**
	 * Set when the screen is touched with no eye held, and cleared on that touch's release. While
	 * set, no eye can be caught.
	 */
	private boolean clikTropTot = false;
	/**
	 * Re-entry guard for fakeRelease, set for the length of one preview run.
	 */
	private boolean fakeEnCours = false;
	/**
	 * Which animation was last started. The per-frame handler changes animation, sound and head
	 * tilt only when the state differs from these.
	 */
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	/**
	 * false means the eye is held on the head and has no body; true means it is free in the main
	 * world. Eye 1 starts held. Eyes 2 to 4 start free and get their bodies when Play is pressed.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerMusique = true;	
	/**
	 * True before Play is pressed and after the round ends. It stops the timer and the per-frame
	 * handler from doing anything, and makes the back key leave the level.
	 */
	private boolean finPartie = true;
	/**
	 * Cleared just before starting another game activity, so onPauseGame keeps the music service
	 * running across the switch.
	 */
	private boolean stopMusique = true;
	//-Sprites et Entity
	private Entity entityButtonPlay;
	/**
	 * backBalle holds the held eye and frontBalle holds the free ones. Catching or throwing moves
	 * a sprite between the two.
	 */
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	private Sprite spriteButtonPlay;
	private Sprite spriteTete;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;							
	/**
	 * Trajectory preview dots, recreated on every touch down while an eye is held. fakeRelease
	 * assumes all 25 exist.
	 */
	private Sprite[] rec = new Sprite[25];
	private Sprite spriteBallePre;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private AnimatedSprite spriteJambes;
	//-Textes
	private Text textChrono;		
	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
	    
	    // Camera sizing is based on the raw display size in pixels, before any scaling.
	    final Display display = getWindowManager().getDefaultDisplay();
	    float cameraWidth = display.getWidth();  
	    float cameraHeight = display.getHeight();
	    
	    // Only the width is tested, so a 480 px wide display selects the small background whatever
	    // its height.
	    if(cameraWidth <= 480)
	    {
	    	petitEcran = true;
	    }
	    
	    // The ratio is always the long side over the short side, so it is at least 1.
	    float floatRatio = 0;  
	    if (cameraHeight > cameraWidth)
	    	floatRatio = cameraHeight / cameraWidth; //ex 1280 / 720 = 1.77
	    else
	    	floatRatio = cameraWidth / cameraHeight; //ex 1280 / 720 = 1.77

	    // If the display is relatively taller than 730/480 (about 1.52), the width is fixed at 480
	    // and the height grows. For 720 by 1280 the ratio is 1.78, hauteurEcran is 1280*480/720 =
	    // 853.3 and positionBaseY is 61.7. For 768 by 1024 the ratio is 1.33, so largeurEcran is
	    // 768*730/1024 = 547.5 and positionBaseX is 33.75.
	    if (floatRatio > (hauteurJeu / largeurJeu)) 
	    {
	    	largeurEcran = largeurJeu;
	    	hauteurEcran = (cameraHeight * largeurJeu / cameraWidth);
	    	positionBaseX = 0;
	    	positionBaseY = (hauteurEcran - hauteurJeu)/2;
	    }
	    else 
	    {
	        hauteurEcran = hauteurJeu;
	        largeurEcran = (cameraWidth * hauteurJeu / cameraHeight);
	        positionBaseX = (largeurEcran - largeurJeu)/2;
	        positionBaseY = 0;
	    }

	    // The camera covers exactly the computed area, with origin 0,0. Layout code adds
	    // positionBaseX/Y to centre the design area inside it.
	    this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
	    
		//Preparation a l'enrigitrement des donnes
		dialogChargement = new ProgressDialog(this);
		// Shown while resources and the scene load. onPopulateScene cancels it, and navigation
		// handlers cancel it again before leaving.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
	    
	    //Enrigitrement des donnes de jeu
	    final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
	    // Missing keys read as 0, so a first run has no best eye count and gets the three-button
	    // pause menu.
	    level01_05NombreYeux = donneesSav.getInt("level01_05NombreYeux", 0);
	    level01_05Score = donneesSav.getInt("level01_05Score", 0);
		//Enrigitrement des options 
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each default is the field's own initializer, so a missing key keeps music and sound on
		// and selects character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
	    
	    // Portrait is locked and the ratio policy keeps the camera's aspect, so the computed width
	    // and height map to the screen without distortion.
	    final EngineOptions engineoptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);  
		// Sound support must be requested here, or the engine's sound manager used in
		// onCreateResources would be unavailable.
		engineoptions.getAudioOptions().setNeedsSound(true);
	    return engineoptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second. The per-frame handler advances the main world
		// by a fixed 0.03 s per update, so this cap also bounds how fast simulated time runs.
		return new LimitedFPSEngine (pEngineOptions, 60);
	}
	
	@Override
	public void onCreateResources( final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		//définir les polices 
		ITexture mFontITexture = new BitmapTextureAtlas(this.getTextureManager(), 		256, 256, TextureOptions.BILINEAR); 		
		// Each font gets its own 256 by 256 atlas; the same outline font is loaded twice at two
		// sizes.
		ITexture mFontITextureGrand = new BitmapTextureAtlas(this.getTextureManager(), 	256, 256, TextureOptions.BILINEAR);
		ITexture mFontITextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 	256, 256, TextureOptions.BILINEAR);
		
		// Asset paths below are relative to the font folder set here.
		FontFactory.setAssetBasePath("font/");
		
		// 54 px anti-aliased white font for the two-digit countdown.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mFontITextureChrono, this.getAssets(), 			"dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mFontITexture, this.getAssets(), 				"BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mFontITextureGrand, this.getAssets(), 		"BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();
		
		//chargement des sons 
		SoundFactory.setAssetBasePath("mfx/");
		// A failing sound file is only logged with Debug.e and the remaining loading carries on;
		// sounds after the failing one in this block stay null.
		try{
            this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
            this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
            this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
            this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");	
            this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");	
            this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");	
            this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");	
            this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");	
            this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");	
            this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");	
        } catch (final IOException e) {
        	 Debug.e(e);
        }
		//chargement dans la mémoire des textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Region factories place images at the given pixel offset inside the atlas, and the atlas
		// must be loaded before its regions are drawn.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 				74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		//Fond (choix selon taille d'ecran)
		if(petitEcran)
		{
			// The small background is used when petitEcran is set. Either image is drawn at 548 by
			// 854 in onCreateScene, so only texture resolution differs.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 	385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 	768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		//LAPIN ANIME 
		if(numeroPerso == 0)
		{
		// Every branch loads the same white head and legs at 0,0 and a character-specific head and
		// legs at 1,1 into fresh atlases of identical size. Only the image names differ between
		// branches.
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		// Tiled regions split the image into 4 columns and 3 rows, giving the 12 frames animated
		// later.
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		
		}
		else if(numeroPerso == 1)
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 2)
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 3)
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 4)
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 5)
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 6)
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 					92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
		this.mBitmapTextureAtlasTete.load();
		
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 					482, 212, TextureOptions.BILINEAR);
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
		this.mBitmapTextureAtlasJambes.load();
		}
		
		//PRESELECTION
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 							12, 12, TextureOptions.BILINEAR);
		// The shared dot region used for each preview sprite through deepCopy.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		//BARRES
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 				100, 25, TextureOptions.BILINEAR);
		// Bars are drawn at sizes that differ from their image sizes: 72 or 126 by 18 in
		// onCreateScene.
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();
		
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 				175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 				175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
		//BOUTONS
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 				120, 120, TextureOptions.BILINEAR);
		// Button images are 120-unit atlases but are drawn at 86 by 86.
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 				120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 				120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 				120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		//FILET
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 					133, 137, TextureOptions.BILINEAR);
		// Net image, drawn at 95 by 97. It has no physics body.
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		
		// The engine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene( final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		//les évenements tactiles sont à l'écoute sur la scene main
		this.mMainScene = new Scene();
		// Touches on the main scene go to onSceneTouchEvent. Button sprites registered as touch
		// areas get them first.
		this.mMainScene.setOnSceneTouchListener(this);

		// No clear colour is needed because the background sprite covers the whole camera.
		this.mMainScene.setBackgroundEnabled(false);

        //preparation des scenes
        creationPauseScene();
		
		//cration du background
		final Sprite spriteFond = new Sprite  ((largeurEcran-548)/2, (hauteurEcran-854)/2, 548.0f, 854.0f, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond); 

		//CHRONOMETRE SOUS FORME NUMERIQUE
		
		final Rectangle recChrono = new Rectangle (positionBaseX + 335, positionBaseY + 21 , 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		
		// AndEngine sizes a Text's buffer from its initial string, so this text holds two
		// characters. Every value written later, "24" down to "00", is two characters long.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);

		// Only the last value stays on screen. It matches 249/10, the first value the timer
		// writes.
		textChrono.setText("76"); 
		textChrono.setText("53"); 
		textChrono.setText("10"); 
		textChrono.setText("24"); 
		
		
		//ACTIVATION DE LA GESTION PHYSIQUE
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		//definitions du fixture des murs et des cercles 
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		// The wall fixture's friction of 1 with no bounce makes eyes stop on walls, and
		// circleDef's elasticity makes them rebound.
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		// Each wall line is built in both worlds. Only the main-world body is tagged, because only
		// the main world has a contact listener. The twelve lines form one closed outline: this
		// floor runs from (32,706) to (453,706), and wall12 ends back at (453,706).
		final Line wall1 = new Line(positionBaseX + 35-3, positionBaseY + 560+146, positionBaseX + 322 +131, positionBaseY + 566+140, this.getVertexBufferObjectManager());//sol
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, wall1, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall1, wallFixtureDefMur);
		bodyWall1.setUserData("wall");//Ce user data permet de connaitre les contacts entre objets diféernts ex balle1 toucher mur1
		
		// Each segment starts where the previous one ended. Changing an endpoint means changing
		// the matching start of the next segment too, or the outline gains a gap.
		final Line wall2 = new Line(positionBaseX + 35-3, positionBaseY + 560+146, positionBaseX + 35-6, positionBaseY + 560-246, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, wall2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line wall3 = new Line(positionBaseX + 35-6, positionBaseY + 560-246, positionBaseX + 35+2, positionBaseY + 560-256, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, wall3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line wall4 = new Line(positionBaseX + 35+2, positionBaseY + 560-256, positionBaseX + 35-6, positionBaseY + 560-538, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, wall4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line wall5 = new Line(positionBaseX + 35-6, positionBaseY + 560-538, positionBaseX + 35+191, positionBaseY + 560-533, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, wall5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line wall6 = new Line(positionBaseX + 35+191, positionBaseY + 560-533, positionBaseX + 35+200, positionBaseY + 560-539, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, wall6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line wall7 = new Line(positionBaseX + 35+200, positionBaseY + 560-539, positionBaseX + 35+407, positionBaseY + 560-538, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, wall7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line wall8 = new Line(positionBaseX + 35+407, positionBaseY + 560-538, positionBaseX + 35+412, positionBaseY + 560-271, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, wall8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line wall9 = new Line(positionBaseX + 35+412, positionBaseY + 560-271, positionBaseX + 35+418, positionBaseY + 560-264, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, wall9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line wall10 = new Line(positionBaseX + 35+418, positionBaseY + 560-264, positionBaseX + 35+415, positionBaseY + 560+13, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, wall10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line wall11 = new Line(positionBaseX + 35+415, positionBaseY + 560+13, positionBaseX + 35+422, positionBaseY + 560+18, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, wall11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line wall12 = new Line(positionBaseX + 35+422, positionBaseY + 560+18, positionBaseX + 35+418, positionBaseY + 560+146, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, wall12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, wall12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		//La preselection
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager()); 
		
		//Lapin
		this.spriteJambes = new AnimatedSprite (positionBaseX + 309 - 11, positionBaseY + 616+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes); 
		
		// Head position, with the character's start x kept in posLapinX, positionA and positionB
		// so the first frame sees no movement.
		this.spriteTete = new Sprite (positionBaseX + 309, positionBaseY + 616, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = positionBaseX + 309;
		positionA = posLapinX;
		positionB = posLapinX;
		// The pivot is 65 units down the 68-unit head, so inclinaisonTete tilts it near its base.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete); 
		
		//pour son orientation et ensuite le lancé du ballon
		backBalle = new Entity();
		// Attached after the head so the held eye draws on top of it.
		this.mMainScene.attachChild(backBalle); 
		// The held eye sits 5.3 units right of the head plus the head's rotation divided by 1.5. A
		// tilt of 6 degrees shifts it 4 units, so it follows the head tilt.
		spriteBalle1 = new Sprite(this.spriteTete.getX()+5.3f + (this.spriteTete.getRotation()/1.5f), this.spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1); 
		
		//les autres balles
		frontBalle = new Entity();
		// Attached after backBalle, so free eyes draw above the held one.
		this.mMainScene.attachChild(frontBalle); 
		
		// Eyes 2 to 4 start here as plain sprites. They get bodies only when Play is pressed.
		spriteBalle2 = new Sprite(positionBaseX + 194, positionBaseY + 295, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		spriteBalle3 = new Sprite(positionBaseX + 91, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX + 179, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4); 
		
		//la prévision de trajectoire
		frontPrevision = new Entity();
		// The preview dots layer is attached after the eyes, so dots draw over them.
		this.mMainScene.attachChild(frontPrevision);
		
		//filet
		final Sprite filet = new Sprite (positionBaseX + 52, positionBaseY +358, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		// The net has no body. The win test and final count use the sprite's bounding overlap
		// through collidesWith.
		this.mMainScene.attachChild(filet); 

		//les paniers
		
		//panier gauche
		spritePanierGauche = new Sprite (positionBaseX -18, positionBaseY + 394f, 126, 18f, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		// createBoxBody takes the sprite's rotation, so the 126 by 18 bars turned by 90 degrees
		// become the vertical sides of the basket.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		// Any body tagged basket triggers the third impact sound in the contact listener.
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGauche); 
		
		//panier droite
		spritePanierDroite = new Sprite (positionBaseX + 90, positionBaseY + 394f, 126, 18f, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90); 
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroite); 
		
		//panier bas
		spritePanierBas = new Sprite (positionBaseX + 36, positionBaseY + 448f, 126, 18f, this.textureRecBleu175, this.getVertexBufferObjectManager());
		// The basket floor is tilted 5 degrees, so eyes resting on it tend to roll one way.
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBas);
		
		//ANGLE D'ATTAQUE FIXE
		disX = (filet.getX() +47.5f) -(this.spriteBalle1.getX()+20);
		// The aim target is the net's top edge at its horizontal centre (95/2 = 47.5), and the eye
		// centre is its corner plus 20. The atan2 angle in radians becomes degrees plus a fixed 42
		// to give the sprite rotation.
		disY = (filet.getY() -0) -(this.spriteBalle1.getY()+20);
		angOeil = (float) Math.atan2(disY, disX); 
		this.spriteBalle1.setRotation(angOeil*180/3.14159265f + 42);

		//PLANCHE
		final Sprite spritePlancheGriseP = new Sprite (positionBaseX + 150, positionBaseY + 335, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		// Static ledge in both worlds, tagged like the basket so it shares the same impact sound.
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP); 
		
		//PLANCHE2
		final Sprite spritePlancheGrise2 = new Sprite (positionBaseX + 220, positionBaseY + 78, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		// Both upper planks are turned 45 degrees; their bodies copy that angle.
		spritePlancheGrise2.setRotation(45); 
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2); 
		
		//PLANCHE3
		final Sprite spritePlancheGrise3 = new Sprite (positionBaseX + 322, positionBaseY + 179, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise3.setRotation(45); 
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise3, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise3, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise3); 
		
		if(jouerSon == true)
		{
		//JOUER le son 
			sonCourse.setLooping(true);
			// Impact sounds sonBalle1 to sonBalle3 have no volume set here, because the contact
			// listener sets their volume from each impact's strength.
			sonBalle1.setVolume(0);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		}
		else
		{
		//NE PAS JOUER le son 
			sonEjectionBalle.setVolume(0);
			// With sound off every volume is zeroed once. Later play() calls still run but are
			// silent, because the listener only changes volume when jouerSon is true.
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
   
		// Only the main world reports contacts, so preview runs make no sound.
		mPhysicsWorld.setContactListener(this.createContactListener());
	
		//chrono 
		mMainScene.registerUpdateHandler (new TimerHandler(0.1f, true, new ITimerCallback() { 
	        // Repeating 0.1 s timer that drives the countdown, the win check and the time-out end.
	        public void onTimePassed(final TimerHandler pTimerHandler) { 
	            	// Nothing happens before Play is pressed or after the round ends. The timer
	            	// keeps firing, but each tick returns at once.
	            	if(finPartie==false)
	            	{
		                // All four eyes must overlap the net on the same tick. One eye leaving,
		                // even briefly, restarts the count from zero.
		                if(spriteBalle1.collidesWith(filet) && spriteBalle2.collidesWith(filet) && spriteBalle3.collidesWith(filet) && spriteBalle4.collidesWith(filet)) 
		            	{
							// Ten consecutive qualifying ticks bring the sum to about 1, which
							// wins.
							tempsValidationPanier += 0.1f;
		            	}
		            	else
		            	{
		            		tempsValidationPanier = 0;
		            	}
		            	
		                //les 4 yeux sont restés une seconde dans le filet
		                if( tempsValidationPanier >= 1) 
		                {	
		    				// A win ends the round with the ticks still left, so a faster win
		    				// scores higher. For example, 87 ticks left gives 4000 + 870 = 4870.
		    				sonWin.play();		
		                	finPartie = true;
		                	creationSceneFin(4,tempsChrono); 
		                	// Returning here skips this tick's decrement.
		                	return;
		                }
		            	 
		            	// The first tick after Play turns 249 into 248, which shows "24".
		            	tempsChrono -= 1; 
		            	 
		            	if(tempsChrono >= 0) 
		            	{ 
		            		// Values 249 to 100 show the tenths divided by 10, so 187 shows "18".
		            		// Values 99 to 60 show a leading zero, so 75 shows "07".
		            		if(tempsChrono >= 100)
		            		{
		            			textChrono.setText("" + (tempsChrono/10));
		            		}
		            		else if(tempsChrono >= 60)
		            		{
		            			textChrono.setText("0" + (tempsChrono/10));
		            		}
		            		else if(tempsChrono == 59)
		            		{
		            			// From 59 down, the text changes only at 59, 49, 39, 29, 19 and 9,
		            			// showing "05" to "00". Each of these flashes and beeps, and
		            			// values in between leave the last text on screen.
		            			coeurChrono();
		            			// The colour is never reset, so the digits stay red for the rest
		            			// of the round.
		            			textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0" + (tempsChrono/10));
		            			sonBeep.play();
		            		}
		            		else if(tempsChrono == 49)
		            		{
		            			coeurChrono();
		            			textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0" + (tempsChrono/10));
		            			sonBeep.play();
		            		}
		            		else if(tempsChrono == 39)
		            		{
		            			coeurChrono();
		            			textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0" + (tempsChrono/10));
		            			sonBeep.play();
		            		}
		            		else if(tempsChrono == 29)
		            		{
		            			coeurChrono();
		            			textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0" + (tempsChrono/10));
		            			sonBeep.play();
		            		}
		            		else if(tempsChrono == 19)
		            		{
		            			coeurChrono();
		            			textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0" + (tempsChrono/10));
		            			sonBeep.play();
		            		}
		            		else if(tempsChrono == 9)
		            		{
		            			coeurChrono();
		            			textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0" + (tempsChrono/10));
		            			sonBeep.play();
		            		}
		            	} 
		            	else
		            	{
		            		// Reached when the count drops to -1, 250 ticks after Play. The eyes
		            		// overlapping the net at that moment are counted and scored with no
		            		// time bonus.
		            		sonBuzzer.play();		            		
		            		finPartie = true;
		            		int nombreYeux = 0;
		                	if(spriteBalle1.collidesWith(filet)) 
		                	{ 
		                		nombreYeux ++;
		                	}
		                	if(spriteBalle2.collidesWith(filet)) 
		                	{ 
		                		nombreYeux ++;
		                	}
		                	if(spriteBalle3.collidesWith(filet)) 
		                	{ 
		                		nombreYeux ++;
		                	}
		                	if(spriteBalle4.collidesWith(filet)) 
		                	{ 
		                		nombreYeux ++;
		                	}
		                	// Two eyes in the net at time-out score 2 * 1000 + 0 = 2000.
		                	creationSceneFin(nombreYeux,0);
		                } 
	            	}
	     	} 
	    })); 
	
		// Per-frame game logic, run by the main scene's update.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }
				
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// While a pause or end scene is attached modally, the main scene does not update,
				// so this handler also stops.
				if(finPartie == false)
				{
					// While a round runs, the main world is stepped here by a fixed 0.03 s. The
					// preview world gets only the registered step.
					mPhysicsWorld.onUpdate(0.03f);
					
					// Only the first true flag matters, and at most one is set because only the
					// held eye's flag is set on move.
					if(autorisationFake1 == true)
					{
						fakeRelease(spriteBalle1, 1);
					}
					else if(autorisationFake2 == true)
					{
						fakeRelease(spriteBalle2, 2);
					}
					else if(autorisationFake3 == true)
					{
						fakeRelease(spriteBalle3, 3);
					}
					else if(autorisationFake4 == true)
					{
						fakeRelease(spriteBalle4, 4);
					}
					
					// The character only moves when no aim is in progress.
					if(click == false)
					{
						//DEPLACEMENT DU PERSONNAGE
						if(spriteSpeedX != 0)
						{
							// The head may range from 38 to 397 units across the design area: 480
							// - 83 = 397.
							final float maxG = positionBaseX + 38;	
							final float maxD = positionBaseX + largeurJeu - 83;	
							
							// A head already left of the bound is snapped to it, not moved. The
							// clamps below then keep it inside. With base 0, a head at 40 moving
							// by -3.4 lands at 36.6 and is clamped to 38.
							if(posLapinX>=maxG)
							{
								posLapinX = posLapinX + spriteSpeedX;
							}
							else
							{
								posLapinX = maxG;
							}
							
							if(posLapinX>maxD)
							{
								posLapinX = maxD;
							}
							
							if(posLapinX < maxG)
							{
								posLapinX = maxG;
							}
							else if(posLapinX > maxD)
							{
								posLapinX = maxD;
							}
							
							// Twelve frames of 9 ms each. The loop below uses frames 0 to 11,
							// matching the 4 by 3 leg tiles.
							final long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};
							
							// Direction comes from comparing this frame's x with the last. A
							// clamped head at a bound gives 0 and stops the run animation.
							positionB = posLapinX; 
							if(positionB > positionA) 
							{ 
								//Le lapin se deplace vers la droite 
								positionA = positionB; 
								deplacement = 1; 
							} 
							else if(positionB < positionA) 
							{ 
								//Le lapin se deplace vers la gauche 
								positionA = positionB; 
								deplacement = 2; 
							} 
							else  
							{ 
								// le lapin ne s'est pas déplacé 
								positionA = positionB; 
								deplacement = 0; 
							} 
							
							// Each branch acts only on a change of state, so the running sound and
							// animation are not restarted every frame.
							switch(deplacement) 
							{//Choix de l'animation 
								case 0:
									if(animStop == false)
									{
										sonCourse.stop();
										animStop = true;
										animDroite = false;
										animGauche = false;
										spriteJambes.stopAnimation();
										// Frame 0 is the standing pose.
										spriteJambes.setCurrentTileIndex(0);//c'est l'ordre dans la liste
										//la tête est de nouveau droite
										inclinaisonTete(spriteTete, 0);
									}
									break; 
								case 1: 
									if(animDroite == false)
									{//Lapin se déplace vers la droite			 		
										sonCourse.stop();
										sonCourse.play();
										animDroite = true; 
										animGauche = false;
										animStop = false;
										//l'animation vers la droite
										spriteJambes.setFlippedHorizontal(true);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										//la tête s'incline vers la droite
										inclinaisonTete(spriteTete, 6);
									}
									break; 
								case 2: 
									if(animGauche== false)
									{
										//Lapin se déplace vers la gauche			  			    		
										sonCourse.stop();
										sonCourse.play();
										animGauche = true; 
										animDroite = false;
										animStop = false;
										//l'animation vers la gauche
										spriteJambes.setFlippedHorizontal(false);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										//la tête s'incline vers la gauche
										inclinaisonTete(spriteTete, -6);
									}
									break;
								default:
									break;
							} 
							
							// Only x follows posLapinX; the head and leg heights never change.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}
						else
						{
							//LA VITESSE ACTUELLE EST NULLE
							if(animStop == false)
							{
								sonCourse.stop();
								animStop = true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);//c'est l'ordre dans la liste
								//la tête est de nouveau droite
								inclinaisonTete(spriteTete, 0);
							}
						}
					}
					
					//POSITION DE LA BALLE QUI DETERMINE LA DIRECTION EN APPUYANT 
					if( physic1 == false)
					{ 
						// The first held eye, in order 1 to 4, is kept on the head and turned
						// toward the net each frame. Refreshing tempsCatch here means the 0.3 s
						// catch delay counts from the last frame the eye was held.
						disX = (filet.getX() +47.5f) -(spriteBalle1.getX()+20);
						disY = (filet.getY() -0) -(spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY, disX); 
						spriteBalle1.setRotation(angOeil*180/3.14159265f + 42);
						spriteBalle1.setPosition(spriteTete.getX()+5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} 
					else if (physic2 == false)
					{ 
						disX = (filet.getX() +47.5f) -(spriteBalle2.getX()+20);
						disY = (filet.getY() -0) -(spriteBalle2.getY()+20);
						angOeil = (float) Math.atan2(disY, disX); 
						spriteBalle2.setRotation(angOeil*180/3.14159265f + 42);
						spriteBalle2.setPosition(spriteTete.getX()+5.3f +(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic3 == false)
					{ 
						disX = (filet.getX() +47.5f) -(spriteBalle3.getX()+20);
						disY = (filet.getY() -0) -(spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY, disX); 
						spriteBalle3.setRotation(angOeil*180/3.14159265f + 42);
						spriteBalle3.setPosition(spriteTete.getX()+5.3f +(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic4 == false)
					{ 
						disX = (filet.getX() +47.5f) -(spriteBalle4.getX()+20);
						disY = (filet.getY() -0) -(spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY, disX); 
						spriteBalle4.setRotation(angOeil*180/3.14159265f + 42);
						spriteBalle4.setPosition(spriteTete.getX()+5.3f +(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}							
					//RECUPERATION D'UNE BALLE QUI TOUCHE LA TETE
					else
					{
						// This branch runs only when all four eyes are free. An eye overlapping
						// the head is caught when 0.3 s have passed since it was last held and no
						// touch started without an eye. Only one eye can be caught per frame.
						if (spriteBalle1.collidesWith(spriteTete))
						{ 
							if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot == false)  
							{
								if(physic2 == true && physic3 == true && physic4 == true)
								{  
									sonRecup.play(); 
									// A caught eye moves back to the held layer, loses its body
									// and connector, and is marked held. Next frame the branch
									// above snaps it onto the head.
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
							if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot == false) 
							{
								if(physic1 == true && physic3 == true && physic4 == true)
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
							if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot == false) 
							{
								if(physic1 == true && physic2 == true && physic4 == true)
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
							if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot == false) 
							{
								if(physic1 == true && physic2 == true && physic3 == true)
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
		// The engine steps the preview world with the real frame time. Between fakeRelease calls
		// it holds no dynamic body, so these steps move nothing.
		mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		//BOUTON PLAY 
		entityButtonPlay = new Entity();
		// The Play overlay stays visible until removeButtonPlay. The touch handler uses its
		// visibility to ignore aiming before the round starts.
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		
		// A 132-unit black square centred on the camera, framed by 3-unit borders on each side.
		// With a 480 by 730 camera it starts at (174, 299).
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// The 86-unit button is inset by 23 on each side: 23 + 86 + 23 = 132, filling the square.
		spriteButtonPlay = new Sprite (23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		   		// Acts on finger up, so a press that slides off still starts the round.
		   		// removeButtonPlay also unregisters this area.
		   		if (pSceneTouchEvent.isActionUp()){sonClick.play();removeButtonPlay();}
				return true;
		    }
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);		
		
		// While the pause scene is updating, this stops the running sound every 0.1 s, so a sound
		// started just before pausing does not keep playing.
		mPauseScene.registerUpdateHandler (new TimerHandler(0.1f, true, new ITimerCallback() { 
	        public void onTimePassed(final TimerHandler pTimerHandler) { 
	        		sonCourse.stop();
	     	} 
	    }));
		// The main scene goes to the engine; the pause scene is attached only when needed.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
			//Laisser coulé l'enrigistrement de la page de chargement 
			dialogChargement.cancel();
			// By this point the scene is built, so the loading dialog can close.
			pOnPopulateSceneCallback.onPopulateSceneFinished();	
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Aiming starts only after Play has hidden its overlay, and only while some eye is held.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			//ici c'est dans le down que l'on determine la direction grace à la position initial du doigt 
            if(entityButtonPlay.isVisible() == false)
            {
            	if(physic1 == false || physic2 == false || physic3 == false || physic4 == false)
            	{
            		//ANIMATION DU PERSO 
            		sonCourse.stop();
            		// Animation flags are all cleared, so after the aim the per-frame handler
            		// treats any state as a change and re-applies it.
            		spriteJambes.stopAnimation();
            		spriteJambes.setCurrentTileIndex(0);
            		deplacement = 0;
                    this.animDroite = false;
                    this.animGauche = false;
                    this.animStop = false;
                    
                    // The origin uses eye 1's size for any held eye; all eyes are 40 by 40, so the
                    // 20-unit shift is the same.
                    doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
	                doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
	                doigtXorigine = doigtX;
	                doigtYorigine = doigtY;
            		
                    // Old dots are dropped and 25 new ones placed off screen until the first
                    // preview run moves them.
                    frontPrevision.detachChildren();
                	for(int i=0; i<25; i++)
            		{
            			rec[i] = new Sprite(-10f, -10f, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
            			frontPrevision.attachChild(rec[i]);
            		}
                	click = true;
            	}
            	else
            	{
            		// A touch with nothing held blocks catching until this finger lifts, so an eye
            		// cannot be grabbed mid-swipe.
            		clikTropTot = true;
            	}
            }
            return true; 
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){  
         	// Moves update the drag end for the held eye and request a preview run on the next
         	// frame.
         	if(entityButtonPlay.isVisible() == false)
        		{
	         		if(physic1 == false)
	         		{
	                    doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
	                    doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
	                    autorisationFake1 = true;
					}
					else if(physic2 == false)
					{
						doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
	                    doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
	                    autorisationFake2 = true;
					}
					else if(physic3 == false)
					{
						doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
	                    doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
	                    autorisationFake3 = true;
					}
	                else if(physic4 == false)
	                {
						doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
	                    doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
	                    autorisationFake4 = true;
	                }
        		}
            return true; 
		}
		
	
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
	        //ici dans le up on applique une force à la balle tenue, dans la direction opposée au glissement du doigt
			if(entityButtonPlay.isVisible() == false)
			{
	            // On release the held eye gets a dynamic body at its current sprite position. The
	            // velocity is the drag vector divided by 16, in the drag's own direction. A drag
	            // of (-80, 160) gives (-5, 10). A release with no move gives zero velocity, so the
	            // eye just falls.
	            if(physic1 == false)
				{
					//on attribut un contour a la balle pour la futur physique pour attribuer ses contacts
					frontPrevision.detachChildren();
					// Moving the sprite to frontBalle keeps free eyes in one layer, which the
					// catch code expects.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
	                bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef); 
		            connectorCircle1 = new PhysicsConnector (spriteBalle1, bodyCircle1, true, true);
		            mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
	                
				    final float distanceX = doigtX - doigtXorigine;
			        final float distanceY = (doigtY - doigtYorigine);
			        final float hypothenuse = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
			        final float angle = (float) Math.atan2(distanceY, distanceX);
			        final float projectionX = (float) (-(hypothenuse)*Math.cos(angle)/4)/2;
			        final float projectionY = (float) (-(hypothenuse)*Math.sin(angle)/4)/2;
			        
			        //EXPLOITATION DES DONNEES POUR LA FORCE
			        bodyCircle1.setLinearVelocity(new Vector2(-projectionX,-projectionY));
			        // The tag lets the contact listener choose the impact sound.
			        bodyCircle1.setUserData("eye");
			        
			        // Clearing click lets the character move again. Setting the flag to true stops
			        // the per-frame handler from snapping the eye back onto the head.
			        click = false;
			        physic1 = true;
			        autorisationFake1 = false;
			        sonEjectionBalle.play();
				}
				else if(physic2 == false)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
	                bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef); 
		            connectorCircle2 = new PhysicsConnector (spriteBalle2, bodyCircle2, true, true);
		            mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		            
				    final float distanceX2 = doigtX - doigtXorigine;
			        final float distanceY2 = (doigtY - doigtYorigine);
			        final float hypothenuse2 = (float) Math.sqrt(distanceX2*distanceX2 + distanceY2*distanceY2)/2;
			        final float angle2 = (float) Math.atan2(distanceY2, distanceX2);
			        final float projectionX2 = (float) (-(hypothenuse2)*Math.cos(angle2)/4)/2;
			        final float projectionY2 = (float) (-(hypothenuse2)*Math.sin(angle2)/4)/2;
			        
			        //EXPLOITATION DES DONNEES POUR LA FORCE
			        bodyCircle2.setLinearVelocity(new Vector2(-projectionX2,-projectionY2));
			        bodyCircle2.setUserData("eye");
			        
			        click = false;
			        physic2 = true;
			        autorisationFake2 = false;
			        sonEjectionBalle.play();
				}
				else if(physic3 == false)
					{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
	                bodyCircle3 = PhysicsFactory.createCircleBody(		mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef); 
		            connectorCircle3 = new PhysicsConnector (spriteBalle3, bodyCircle3, true, true);
		            mPhysicsWorld.registerPhysicsConnector(connectorCircle3); 
		            
				    final float distanceX3 = doigtX - doigtXorigine;
			        final float distanceY3 = (doigtY - doigtYorigine);
			        final float hypothenuse3 = (float) Math.sqrt(distanceX3*distanceX3 + distanceY3*distanceY3)/2;
			        final float angle3 = (float) Math.atan2(distanceY3, distanceX3);
			        final float projectionX3 = (float) (-(hypothenuse3)*Math.cos(angle3)/4)/2;
			        final float projectionY3 = (float) (-(hypothenuse3)*Math.sin(angle3)/4)/2;
			        
			        //EXPLOITATION DES DONNEES POUR LA FORCE
			        bodyCircle3.setLinearVelocity(new Vector2(-projectionX3,-projectionY3));
			        bodyCircle3.setUserData("eye"); 
			        
			        click = false;
			        physic3 = true;
			        autorisationFake3 = false;
			        sonEjectionBalle.play();		     
				}
				else if(physic4 == false)
				{
						frontPrevision.detachChildren();
						backBalle.detachChild(spriteBalle4);
						frontBalle.attachChild(spriteBalle4);
		                bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
			            connectorCircle4 = new PhysicsConnector (spriteBalle4, bodyCircle4, true, true);
			            mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
			            
					    final float distanceX4 = doigtX - doigtXorigine;
				        final float distanceY4 = (doigtY - doigtYorigine);
				        final float hypothenuse4 = (float) Math.sqrt(distanceX4*distanceX4 + distanceY4*distanceY4)/2;
				        final float angle4 = (float) Math.atan2(distanceY4, distanceX4);
				        final float projectionX4 = (float) (-(hypothenuse4)*Math.cos(angle4)/4)/2;
				        final float projectionY4 = (float) (-(hypothenuse4)*Math.sin(angle4)/4)/2;
				        
				        //EXPLOITATION DES DONNEES POUR LA FORCE
				        bodyCircle4.setLinearVelocity(new Vector2(-projectionX4,-projectionY4));
				        bodyCircle4.setUserData("eye");
				        
				        click = false;
						physic4 = true;
						autorisationFake4 = false;
						sonEjectionBalle.play();
				}
				else
				{ 
		    		 // Lifting a finger that touched with nothing held clears the block on
		    		 // catching.
		    		 clikTropTot = false;
				}
				
			}
	        return true; 
        }
		
		else
		{ 
        // Other touch actions are not consumed.
        return false;
		}   
    }

	//simule le lancer dans le monde de prevision et place les points de la trajectoire
	private void fakeRelease(Sprite balle, int balles) 
	{
		// A synchronous preview of the current throw. It puts a temporary body at the held eye's
		// position with the same velocity formula as the release, steps the preview world 25 times
		// by 0.05 s (1.25 s of motion), places dot i where the body is after step i, then removes
		// the body.
		if(fakeEnCours == false)
		{
			fakeEnCours = true;
			// The preview starts from the held eye's sprite position, so the drawn path begins
			// where the throw will begin.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			//on attribut un contour a la balle pour la futur physique pour attribuer ses contacts
		    final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef); 
		    final PhysicsConnector connectorCircleFake = new PhysicsConnector (spriteBallePre, bodyCircleFake, true, true);
		    mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);
		                
			final float distanceX = doigtX - doigtXorigine;
		    final float distanceY = (doigtY - doigtYorigine);
		    final float hypothenuse = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
		    final float angle = (float) Math.atan2(distanceY, distanceX);
		    final float projectionX = (float) (-(hypothenuse)*Math.cos(angle)/4)/2;
		    final float projectionY = (float) (-(hypothenuse)*Math.sin(angle)/4)/2;
	        //EXPLOITATION DES DONNEES POUR LA FORCE
		    bodyCircleFake.setLinearVelocity(new Vector2(-projectionX,-projectionY));
		    
		    // The loop runs 26 times: 25 steps, then cleanup at i == 25.
		    for(int i=0; i<26; i++)
			{
		    	final float timeInterval = 0.05f;
		    	if(i <25)
		    	{
		    		mPhysicsWorldPre.onUpdate(timeInterval);
		    		varScalePre = (varScalePre - 0.01f);
		    		rec[i].setScale(varScalePre);
		    		// getWidth returns the unscaled 10, so each dot is offset by (40 - 10)/2 = 15
		    		// to sit at the preview ball's centre.
		    		rec[i].setPosition(spriteBallePre.getX()+((40 - rec[i].getWidth())/2), spriteBallePre.getY()+((40 - rec[i].getWidth())/2));
		    	}
		    	else if(i == 25)
		    	{	
		            // Connectors are cleared before the body is destroyed. This removes every
		            // connector in the preview world, and this body's connector is the only one.
		            mPhysicsWorldPre.clearPhysicsConnectors();
		            mPhysicsWorldPre.destroyBody(bodyCircleFake);
		            fakeEnCours = false;
		            
		            varScalePre = 1;
		    	}
			}
		}
			
	}
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) { 

	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Readings beyond ±0.5 set the speed to 1.7 times the reading, and readings within ±0.2
		// stop the character. Readings between 0.2 and 0.5 keep the previous speed, so a small
		// wobble does not start or stop movement. A reading of 2 gives 3.4 units per frame.
		if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f)
		{
			spriteSpeedX = pAccelerationData.getX()*1.7f; //si plus grand => plus rapide et hache 
		}
		else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
		{
			spriteSpeedX = 0;
		}
	} 
	
	//CREATION DE L'ANIMATION DE LA TETE 
	public void inclinaisonTete( final IEntity pIEntity,  final int angle)
	{
		// The start angle is read from spriteTete, whatever entity is passed. The turn takes 0.07
		// s.
		pIEntity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angle)));
	}
		
	//CREATION DE LA GESTION DES CONTACTS
	private ContactListener createContactListener(){
		// Only postSolve does anything. User data strings are compared with ==, which matches
		// because every tag is the same string literal. Impacts above 2 stop all three impact
		// sounds and play one: eye against eye plays sonBalle2, eye against wall plays sonBalle1,
		// eye against basket plays sonBalle3. Both fixture orders are checked for wall and basket.
		final ContactListener contactListener = new ContactListener() {
			@Override public void beginContact( Contact contact) {/* Called when two fixtures begin to touch. */ }
			@Override public void endContact( Contact contact) {/* Called when two fixtures cease to touch. */ }
			@Override public void preSolve( Contact contact, Manifold oldManifold) { }
			@Override public void postSolve( Contact contact, ContactImpulse impulse) {/* This lets you inspect a contact after the solver is finished. This is useful for inspecting impulses. */    
				
				if (contact.getFixtureA().getBody().getUserData() == "eye" 
	     				&& contact.getFixtureB().getBody().getUserData() == "eye") 
	     		{
	     				// The volume is the impulse divided by 15, so an impulse of 6 plays at
	     				// 0.4. Impulses of 15 and above reach full volume or more.
	     				if (impulse.getNormalImpulses()[0] > 2) 
	     			{ 
	     			//SONS
	     					sonBalle1.stop();
	     					sonBalle2.stop();
	     					sonBalle3.stop();
							if(jouerSon == true)
							{
								float effet = impulse.getNormalImpulses()[0];
								effet = effet/15;
								sonBalle2.setVolume(effet);										
							}
							sonBalle2.play();	
	     			} 
	       		} 
	     		
				else if (contact.getFixtureA().getBody().getUserData() == "eye" 
		         				&& contact.getFixtureB().getBody().getUserData() == "wall") 
		         		{
		         				if (impulse.getNormalImpulses()[0] > 2) 
			         			{ 
							//SONS
												sonBalle1.stop();
												sonBalle2.stop();
												sonBalle3.stop();
												if(jouerSon == true)
												{
													float effet = impulse.getNormalImpulses()[0];
													effet = effet/15;
													sonBalle1.setVolume(effet);																
												}
												sonBalle1.play();
			         			} 
			       		} 
		         		
				else if (contact.getFixtureA().getBody().getUserData() == "wall" 
	         				&& contact.getFixtureB().getBody().getUserData() == "eye") 
	         		{
	         				if (impulse.getNormalImpulses()[0] > 2) 
		         			{ 
							//SONS
												sonBalle1.stop();
												sonBalle2.stop();
												sonBalle3.stop();
												if(jouerSon == true)
												{
													float effet = impulse.getNormalImpulses()[0];
													effet = effet/15;
													sonBalle1.setVolume(effet);															
												}
												sonBalle1.play();
		         			} 
		       		}
	     		
	     		else if (contact.getFixtureA().getBody().getUserData() == "eye" 
	         				&& contact.getFixtureB().getBody().getUserData() == "basket") 
	         		{
	         				if (impulse.getNormalImpulses()[0] > 2) 
		         			{ 
						//SONS
											sonBalle1.stop();
											sonBalle2.stop();
											sonBalle3.stop();
											if(jouerSon == true)
											{
												float effet = impulse.getNormalImpulses()[0];
												effet = effet/15;
												sonBalle3.setVolume(effet);																
											}
											sonBalle3.play();
		         			}  
		       		} 
	     		
	     		else if (contact.getFixtureA().getBody().getUserData() == "basket" 
	         				&& contact.getFixtureB().getBody().getUserData() == "eye") 
	         		{
	         				if (impulse.getNormalImpulses()[0] > 2) 
		         			{ 
						//SONS
											sonBalle1.stop();
											sonBalle2.stop();
											sonBalle3.stop();
											if(jouerSon == true)
											{
												float effet = impulse.getNormalImpulses()[0];
												effet = effet/15;
												sonBalle3.setVolume(effet);																
											}
											sonBalle3.play();
		         			} 
		       		}
			}
	     	
		};

		return contactListener;
	}
    
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onResumeGame() {
		// Music starts on each resume when it is enabled. The accelerometer is enabled with this
		// activity as the listener, and it is disabled again in onPauseGame.
		super.onResumeGame();
		
    	if (jouerMusique == true)
			startService	(new Intent(this, ServiceMusiqueNiveaux.class));
	
		enableAccelerationSensor(this); 
    }
	
    @Override 
    public void onPauseGame() {
        // When the activity leaves the screen, music stops unless another game activity is being
        // started.
        super.onPauseGame();

	if(stopMusique==true){
		stopService	(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		
        // A running round with no child scene gets the pause menu, so it is paused when the user
        // returns. Before Play or after the end, nothing is attached.
        if(finPartie==false)
        {
            frontPrevision.detachChildren();
            if(this.mMainScene.hasChildScene()) { }
            else
			{
		// In setChildScene the arguments are modal draw, modal update and modal touch. The main
		// scene stays visible but stops updating and stops receiving touches. That freezes the
		// chrono timer, the game handler and the preview physics world registered on it.
		this.mMainScene.setChildScene(this.mPauseScene, false, true, true);		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
			}
        }
        // Stops tilt input while the activity is not visible.
        disableAccelerationSensor();
    }
    
	@Override
	public boolean onKeyDown( final int pKeyCode, final KeyEvent pEvent) {
		// During a round and outside an aim, back toggles the pause menu. During an aim it does
		// nothing. Before Play or after the end, it returns to the level menu and finishes this
		// activity.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			this.sonClick.play();			
			
			if ( finPartie == false)
     		{
     			if (click == false)
	               {
	            if(this.mMainScene.hasChildScene()) { repriseJeu(); }
	            else
		{
	            this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
	            sonBalle1.stop();
	            sonBalle2.stop();
	            sonBalle3.stop();
	            sonCourse.stop();
		}
	               }
			}
			else
			{
		this.dialogChargement.cancel();
    		final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
    		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	this.startActivity(intentLancementMenuRooms);
        	this.finish();
			}

		    return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
    /**
     * Built once, before any round. The layout depends on the best eye count loaded at start: with
     * none, it shows Play, Restart and Exit in a 350-high panel; otherwise Next is added and the
     * panel is 460 high.
     */
    public void creationPauseScene()
    {
    	mPauseScene = new Scene();
	mPauseScene.setBackgroundEnabled(false);
    	
    	if(level01_05NombreYeux == 0)
    	{
    		// The panel sits on the camera's right edge, so it gets borders on the top, left and
    		// bottom only.
    		final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350, this.getVertexBufferObjectManager());
    		recMenuPause.setColor(0, 0, 0);
    		mPauseScene.attachChild(recMenuPause);
    		
    		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
    		mPauseScene.attachChild(recMenuPauseHaut);
    		
    		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
    		mPauseScene.attachChild(recMenuPauseGauche);
    		
    		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
    		mPauseScene.attachChild(recMenuPauseBas);

    		// Buttons are spaced by 23 + 86 = 109. Three buttons fill 23 + 3 * 109 = 350 and four
    		// fill 23 + 4 * 109 = 459.
    		final Sprite spritePlay = new Sprite (recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                	if(pSceneTouchEvent.isActionDown()) {

    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){
    			   		
    					repriseJeu();					
                    }
                    return true;
                }
            };
            mPauseScene.registerTouchArea(spritePlay);
            mPauseScene.attachChild(spritePlay);    
           	
    		// Restart relaunches this same activity with CLEAR_TOP and finishes this one. Clearing
    		// stopMusique keeps the music service running through the switch.
    		final Sprite spriteRestart = new Sprite (spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                	if(pSceneTouchEvent.isActionDown()) {
    			   		
    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){
    			   		
    					dialogChargement.cancel();
    					stopMusique = false;
    					final Intent intentLancementMenuRooms = new Intent(Level01_05.this, Level01_05.class);
    					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(intentLancementMenuRooms);
    					finish();
                    }
                    return true;
                }
            };
            mPauseScene.registerTouchArea(spriteRestart);
            mPauseScene.attachChild(spriteRestart); 

    		// Exit keeps stopMusique set, so onPauseGame stops the music service while returning
    		// to the level menu.
    		final Sprite spriteExit = new Sprite (spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                	if(pSceneTouchEvent.isActionDown()) {
    			   		
    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){
    			   		
			   			dialogChargement.cancel();
    					final Intent intentLancementMenuRooms = new Intent(Level01_05.this, PageMenuNiveauBleu.class);
    					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(intentLancementMenuRooms);
    					finish();
                    }
			   		
                    return true;
                }
            };
            mPauseScene.registerTouchArea(spriteExit);
            mPauseScene.attachChild(spriteExit); 
    	}
    	else
    	{

    		final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460, this.getVertexBufferObjectManager());
    		recMenuPause.setColor(0, 0, 0);
    		mPauseScene.attachChild(recMenuPause);
    		
    		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
    		mPauseScene.attachChild(recMenuPauseHaut);
    		
    		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
    		mPauseScene.attachChild(recMenuPauseGauche);
    		
    		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
    		mPauseScene.attachChild(recMenuPauseBas);
    		
    		final Sprite spritePlay = new Sprite (23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
                	if(pSceneTouchEvent.isActionDown()) {
    			   		
    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){

    					repriseJeu();
                    }
                    return true;
                }
            };
            mPauseScene.registerTouchArea(spritePlay);
            mPauseScene.attachChild(spritePlay);    
           	
    		// Placed 86 + 23 below Play, the same 109 spacing as in the short layout.
    		final Sprite spriteRestart = new Sprite (spritePlay.getX(), 86 + ((spritePlay.getY()+23)) , 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                	if(pSceneTouchEvent.isActionDown()) {
                    
    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){

				dialogChargement.cancel();
				stopMusique = false;
				final Intent intentLancementMenuRooms = new Intent(Level01_05.this, Level01_05.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();					
                    }
                    return true;
                }
                    
            };
            mPauseScene.registerTouchArea(spriteRestart);
            mPauseScene.attachChild(spriteRestart); 
            

    		final Sprite spriteExit = new Sprite (spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                	if(pSceneTouchEvent.isActionDown()) {
    				
    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){

    					dialogChargement.cancel();
    					final Intent intentLancementMenuRooms = new Intent(Level01_05.this, PageMenuNiveauBleu.class);
    					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    					startActivity(intentLancementMenuRooms);
    					finish();
                    }
                    return true;
                }
            };
            mPauseScene.registerTouchArea(spriteExit);
            mPauseScene.attachChild(spriteExit);   
                
    		// Next opens the following level's activity, keeping the music running.
    		final Sprite spriteNext = new Sprite (spriteExit.getX(), 86 + ((spriteExit.getY()+23) ), 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
            {
                @Override
                public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                	if(pSceneTouchEvent.isActionDown()) {

    					sonClick.play();
                    }
			   		if (pSceneTouchEvent.isActionUp()){
    					
    					dialogChargement.cancel();
    					stopMusique = false;
    					final Intent intentLancementMenuRooms = new Intent(Level01_05.this, Level01_06.class);
    					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
     * Resumes play after the pause menu. The running sound restarts if the character was moving.
     * tempsCatch is set to now, so no eye can be caught within 0.3 s of resuming. Any aim in
     * progress is dropped, though the eye stays held.
     */
    public void repriseJeu()
    {
    	if(animDroite == true || animGauche == true)
    	{
    		sonCourse.play();
    	}
    	
	tempsCatch = this.mEngine.getSecondsElapsedTotal();
	autorisationFake1 = false;
	autorisationFake2 = false;
	autorisationFake3 = false;
	autorisationFake4 = false;
	click = false;
	// With the child scene gone, the main scene updates again, restarting the timer and the
	// per-frame handler.
	mMainScene.clearChildScene();
    }

    /**
     * Shows the end-of-round panel and saves results. The score is eyes * 1000 + remaining ticks *
     * 10, so four eyes with 120 ticks left gives 5200. The panel then freezes the main scene as a
     * modal child.
     */
    @SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
    {
    	
    	mSceneFin = new Scene();
	mSceneFin.setBackgroundEnabled(false);
    	
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// remaining is 0 on time-out, so only eyes count then.
		int score = nombreYeux*1000+chronoRestant*10;
		
		// A 352 by 602 panel inset 64 units into the design area, with a 3-unit border on every
		// side.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		final Sprite spriteExit = new Sprite (positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
	        {
	            @Override
	            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionDown()) {
	                	sonClick.play();
	                }
			   		if (pSceneTouchEvent.isActionUp()){
	                	dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_05.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
	                }
			        return true;
	            }
	        };
	        mSceneFin.registerTouchArea(spriteExit);
	        mSceneFin.attachChild(spriteExit);
	        
		final Sprite spriteRestart = new Sprite (positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
	        {
	            @Override
	            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
	            	if(pSceneTouchEvent.isActionDown()) {
	                
						sonClick.play();
	                }
			   		if (pSceneTouchEvent.isActionUp()){
			   			
			   		dialogChargement.cancel();
           			stopMusique = false;
			   		final Intent intentLancementMenuRooms = new Intent(Level01_05.this, Level01_05.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();					
	                }
			        return true;
	            }
	                
	        };
	        mSceneFin.registerTouchArea(spriteRestart);
	        mSceneFin.attachChild(spriteRestart); 
		// Next appears when this round or an earlier one put at least one eye in the net.
		if(level01_05NombreYeux > 0 || nombreYeux > 0)
		{
		final Sprite spriteNext = new Sprite (positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
	        {
	            @Override
	            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            	if(pSceneTouchEvent.isActionDown()) {

						sonClick.play();
	                }
			   		if (pSceneTouchEvent.isActionUp()){
			   			
			   		dialogChargement.cancel();
           			stopMusique = false;
			   		final Intent intentLancementMenuRooms = new Intent(Level01_05.this, Level01_06.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
	                }
	                return true;
	            }
	        };
	        mSceneFin.registerTouchArea(spriteNext);
	        mSceneFin.attachChild(spriteNext);
		}
		
		
		// With no eyes, only the failure words are shown, and the stats texts are left out.
		if(nombreYeux == 0)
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
			
			// The eye count is 0 to 4, so the leading zero always yields two digits, such as "04".
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager()); 
			mSceneFin.attachChild(textEyes);
			
			
			Text textTime;
			// The elapsed seconds are (249 - remaining) / 10 in integer division. With 150 tenths
			// left that is 9, shown as "time : 09". A time-out gives 24.
			if((249 - chronoRestant)/10<10){textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + ((249-chronoRestant)/10), this.getVertexBufferObjectManager());}
			else
			{textTime = new Text(positionBaseX +125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249-chronoRestant)/10, this.getVertexBufferObjectManager());}
			mSceneFin.attachChild(textTime);
				
			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager()); 
			mSceneFin.attachChild(textScore);
		}  
		
		// Best score and best eye count are kept separately, each replaced only when beaten, so
		// they can come from different rounds. commit writes synchronously before the panel
		// appears.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
	    final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
	    if(score>level01_05Score){scoreEditor.putInt("level01_05Score", score);}
	    if(nombreYeux>level01_05NombreYeux){scoreEditor.putInt("level01_05NombreYeux", nombreYeux);}
	    scoreEditor.commit();
	    
	    mMainScene.setChildScene(mSceneFin, false, true, true);
		
    }

  //LANCEMENT DE LA PARTIE : les balles 2 à 4 deviennent physiques
  public void removeButtonPlay()
  {
	// Starts the round. Eyes 4, 3 and 2 get dynamic bodies where their sprites stand and are
	// tagged for sounds, while eye 1 stays held on the head.
	bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
	connectorCircle4 = new PhysicsConnector (spriteBalle4, bodyCircle4, true, true);
	mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
	bodyCircle4.setUserData("eye");
	
	bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
	connectorCircle3 = new PhysicsConnector (spriteBalle3, bodyCircle3, true, true);
	mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	bodyCircle3.setUserData("eye");
	
	bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
	connectorCircle2 = new PhysicsConnector (spriteBalle2, bodyCircle2, true, true);
	mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
	bodyCircle2.setUserData("eye");

	// The button's touch area is removed along with the overlay, and the hidden overlay unlocks
	// aiming in onSceneTouchEvent.
	mMainScene.unregisterTouchArea(spriteButtonPlay);
	entityButtonPlay.setVisible(false);
	mMainScene.detachChild(entityButtonPlay); 
	// From here the timer counts down and the per-frame handler runs.
	finPartie = false;
  }
  public void coeurChrono()
  {
	// A 0.3 s pulse of the countdown text, growing to 1.3 times its size and back, started with
	// each red beep.
	textChrono.registerEntityModifier(new SequenceEntityModifier(
		new ScaleModifier(0.15f, 1f, 1.3f),
		new ScaleModifier(0.15f, 1.3f, 1f)
	));
  }
}
