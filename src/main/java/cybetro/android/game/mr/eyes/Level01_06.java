package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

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
 * Besides the engine callbacks, the activity is the scene touch listener and the accelerometer
 * listener, so all input and game state live in the fields below.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level01_06 extends BaseGameActivity implements IOnSceneTouchListener , IAccelerationListener{
	//CONSTANTES
	private static final float hauteurJeu = 730;
	// The level is laid out in a fixed 480 x 730 game area. Every in-game coordinate is this
	// layout position plus positionBaseX/positionBaseY, which centre the area inside a camera that
	// can be larger on one axis.
	private static final float largeurJeu = 480;
	// Preferences file that holds this level's best score and best eye count under the keys
	// level01_06Score and level01_06NombreYeux. Values are read at start-up and written in
	// creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Preferences file read once at start-up for the music, sound, character and cheat settings.
	// Nothing in this class writes to it.
	public static final String PREFS_PARAMETRES = "parametres";
	
	// variables génériques
	private ProgressDialog dialogChargement;
	// Camera size in scene units, set in onCreateEngineOptions. One axis always equals the game
	// area and the other is stretched to match the display's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	// Set when the display width is at most 480 pixels. It selects the smaller background asset in
	// onCreateResources.
	private boolean petitEcran = false;
	// Horizontal offset of the game area inside the camera. It is non-zero only when the display
	// is wider than 480:730, and then vertical offset positionBaseY is 0.
	private float positionBaseX;
	private float positionBaseY;
	// The main scene holds the game. The end and pause scenes are shown on top of it as modal
	// child scenes, so only one of them can be attached at a time.
	private Scene mMainScene;
	private Scene mSceneFin;
	private Scene mPauseScene;
	private Camera mCamera;
	
	//les fonts
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Text textChrono;
	
	//physique
	private PhysicsWorld mPhysicsWorld;//physique sur le monde réel
	// Second world that holds copies of all static geometry and, briefly, one ball body.
	// fakeRelease simulates a throw in it without touching the real balls.
	private PhysicsWorld mPhysicsWorldPre;//physique du fake release
	// Shared by both worlds so that the preview follows the same gravity as a real throw.
	private Vector2 vecPhy = new Vector2(0,10);//gravite du monde
	//physique ballon
	private FixtureDef circleDef;//fixture def du ballon
	// A ball's body exists only while that ball is free. It is created in removeButtonPlay or on
	// release, and destroyed when the ball is caught on the head. The matching connector copies
	// body position and rotation to the sprite.
	private Body bodyCircle1;
	private PhysicsConnector connectorCircle1;
	private Body bodyCircle2;
	private PhysicsConnector connectorCircle2;
	private Body bodyCircle3;
	private PhysicsConnector connectorCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle4;
	//fixture murs
	private FixtureDef wallFixtureDefMur;//wall fixture def des murs extérieurs
	
	//textures et TextureRegion
	//entitys et sprites
	private Entity backBalle;
	// backBalle holds the ball parked on the head and frontBalle holds the free balls. A ball
	// moves between them when it is thrown or caught, and frontBalle is attached later, so free
	// balls draw above the parked one.
	private Entity frontBalle;
	// Four ball sprites. The index does not say where a ball is: ball 1 starts on the head, balls
	// 2–4 start hanging, and the physic1–physic4 flags track which one is parked at any moment.
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteBallePre;
	// Parent of the 25 rec marker sprites. It is emptied and refilled on each touch-down and
	// emptied again on release or pause.
	private Entity frontPrevision;//préevision du lancer
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	
	//entity et sprite pour le background de l'application(partie visuelle)
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	//la position X du perso
	private float posLapinX;
	//buttonPlay
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	// Holds the play overlay shown before the game starts. Its visibility doubles as the
	// started-or-not test in onSceneTouchEvent, because removeButtonPlay hides it.
	private Entity entityButtonPlay;//entity qui contient des rectangles
	private Sprite spriteButtonPlay;//bouton play du départ
	//variables de l'inclinometre
	private float spriteSpeedX;//vitesse en x
	//variables pour valider le fake
	private float doigtX = 0;//position du doigt
	// The origin is set on touch-down and the current position on each move, both in scene
	// coordinates plus half a ball size. Only their difference is used, so the half-size offset
	// cancels out.
	private float doigtY = 0;
	private float doigtXorigine = 0;//position initiale du doigt
	private float doigtYorigine = 0;
	// Guards fakeRelease against re-entry. It is set and cleared inside the same call, so it is
	// false again whenever that method returns.
	private boolean fakeEnCours = false;//autorisation d'un fake par balle
	// Set by a touch move while the matching ball is parked. The per-frame handler then redraws
	// that ball's preview on every frame until the release or repriseJeu clears it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	//bouton du menu pause
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	//filet
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	//barre panier
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private ITextureRegion textureRecGris100;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	//son
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep ;
	private Sound sonBuzzer;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonWin;
	//rectangles préevision
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview marker. It is lowered by 0.01 before each of the 25 markers (0.99
	// down to 0.75) and reset to 1 at the end of the same preview.
	private float varScalePre = 1;
	//état du clic sur l'écran
	private boolean click = false;
	// Set by a touch-down that comes while no ball is parked, and cleared by the matching release.
	// While it is set, no ball can be caught on the head.
	private boolean clikTropTot = false;
	//variables de gestion de la physic
	private float tempsCatch = 0F;
	// A false flag means that ball is parked on the head and has no body. At most one flag is
	// false at a time, because a catch needs the other three to be true; ball 1 starts parked.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	//bolléens des réglages
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	// Countdown in tenths of a second, lowered by 1 on every 0.1 s timer tick. The display shows
	// tempsChrono / 10, so 249 shows as "24".
	private int tempsChrono = 249;
	// Seconds that all four balls have overlapped the net without a break. It grows by 0.1 per
	// tick and goes back to 0 as soon as any ball leaves.
	private float tempsValidationPanier = 0F;
	
	//gestion fin du jeu
	private boolean finPartie = true;
	
	//variables du score
	private int level01_06NombreYeux = 0;
	private int level01_06Score = 0;
	
	//l'angle du tir
	private float disX = 0;
	// Offset from the parked ball's centre to the net's top centre, and the angle of that offset
	// in radians. They are recomputed every frame to turn the parked ball toward the net.
	private float disY = 0;
	private float angOeil = 0;
	//triggers
	private boolean animDroite;
	// animDroite, animGauche and animStop record which leg animation is running. The update
	// handler restarts the animation and sound only when the movement direction changes, not on
	// every frame.
	private boolean animGauche;
	private boolean animStop ;
	// Direction found this frame: 0 not moving, 1 right, 2 left.
	private int deplacement = 0;
	// positionA keeps the character's x from the previous frame and positionB the current one.
	// Comparing them gives deplacement.
	private float positionA = 0;
	private float positionB = 0;
	// When cleared, onPauseGame does not stop the level music service. The restart and cheat
	// next-level buttons clear it just before they start a new activity.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	//cheat code 
	private boolean cheatCodeUnlocked = false;
	
	
	// Works out the camera size from the display, shows the loading dialog and reads the saved
	// scores and settings before the engine exists. Everything it sets is needed by the later
	// creation callbacks.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//gestion de l'écran
		final Display display = getWindowManager().getDefaultDisplay();
		final float WIDTH = display.getWidth();
		final float HEIGHT = display.getHeight();
		// Display width is measured in physical pixels here, before any scaling.
		if(WIDTH <=480){
			petitEcran = true;
		}
		final float ratio;
		// The ratio is always at least 1, whatever the orientation, so it can be compared with
		// 730/480 ≈ 1.5208334.
		if(HEIGHT > WIDTH){
			ratio = HEIGHT / WIDTH;
		}else{
			ratio = WIDTH / HEIGHT;
		}
		// Displays taller than the game area keep a width of 480 and get extra height. For
		// example, 1080 x 1920 gives a ratio of about 1.78, a height of 480 * 1920 / 1080 ≈ 853.3,
		// and positionBaseY = (853.3 - 730) / 2 ≈ 61.7.
		if( ratio > 1.5208334F){
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * HEIGHT / WIDTH;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran -hauteurJeu)/2;
		}else{
			// Displays squatter than the game area keep a height of 730 and get extra width. For
			// example, 768 x 1024 gives a width of 730 * 768 / 1024 = 547.5 and positionBaseX =
			// (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * WIDTH / HEIGHT;
			positionBaseY = 0;
			positionBaseX = (largeurEcran -largeurJeu)/2;
		}
		
		
		// The camera covers the whole computed area starting at 0,0, so the game area sits inside
		// it at the base offsets.
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran );
		
		// Shown while resources load and cancelled in onPopulateScene. The exit and restart
		// buttons cancel it again before they leave.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
	    dialogChargement.show();
	    
	    //score du joueur
	    //SharedPreferences avec le score
	    SharedPreferences donneesSav = this.getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
	    level01_06NombreYeux = donneesSav.getInt("level01_06NombreYeux", 0);
	    level01_06Score = donneesSav.getInt("level01_06Score", 0);
	    
	    //réglages du joueur
	    //SharedPreferences avec les options
	    SharedPreferences connaitreParametres = this.getSharedPreferences(PREFS_PARAMETRES,Context.MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);	
		cheatCodeUnlocked = connaitreParametres.getBoolean("cheatCodeUnlocked", cheatCodeUnlocked);
		
		
		
		// Full-screen, fixed portrait. RatioResolutionPolicy keeps the computed aspect ratio when
		// the surface is scaled to the display.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Sound is enabled here so that the engine has a sound manager when onCreateResources
		// creates the sounds.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	// Caps the engine at 60 updates per second. The per-frame handler steps physics by a fixed
	// 0.03 s whatever the real frame time.
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	// Loads the fonts, sounds and every texture atlas in one pass, then signals the engine. Which
	// background and character art is loaded depends on petitEcran and numeroPerso, both set in
	// onCreateEngineOptions.
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		
		//les fonts
		//utilisées pour les textes
		final ITexture mBarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(),256,256,TextureOptions.BILINEAR );
		final ITexture mBarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(),256,256,TextureOptions.BILINEAR );
		final ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(),256,256,TextureOptions.BILINEAR );
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE );
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE );
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE );
		this.mBarbFontGrand.load();
		
		//son des balles
		//son de course du  lapinos
		//son beep du chrono
		//son buzzer de fin de jeu
		//son du gain de la partie
		SoundFactory.setAssetBasePath("mfx/");
	    // One try block covers all sounds. An IOException is logged, loading stops at the sound
	    // that failed, and that sound and every later one stay null.
	    try {
	    	this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"balle1.ogg");
	    	this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"balle2.ogg");
	    	this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"balle3.ogg");
	    	this.sonCourse =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"course.ogg");
	    	this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"up.ogg");
	    	this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"beepCoeur.ogg");
	    	this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"buzzer.ogg");
	    	this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"recup.ogg");
	    	this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"click.ogg");
	    	this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"win.ogg");
	    } catch (final IOException e) {
	        Debug.e(e);
	    }
	    
	    //les textures pour la scene de jeu
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Many atlases here hold two regions, a white one at 0,0 and the coloured one at 1,1, with
		// the atlas a pixel or two larger than the art.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		//si petit écran, on utilise un autre fond
		if(petitEcran){
			// Small displays get a 385 x 599 background. It is still drawn at 548 x 854 in
			// onCreateScene, so only the source resolution changes.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		//les persos
		//le perso peut être changé dans les réglages
		if(numeroPerso == 0){                                         //perso par défault
			// numeroPerso picks the character art. Values 0 to 6 choose a head and legs asset
			// pair, any other value falls through to the last branch, and every branch uses the
			// same atlas sizes and layout.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// The legs sheet is cut into 4 columns by 3 rows, which gives the 12 frames (indexes
			// 0–11) that the update handler animates.
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 1){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 2){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 3){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 4){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 5){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 6){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		//le carré qui sert comme préevision du lancer
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// The 12 x 12 atlas holds the preview marker art that every rec sprite uses through
		// deepCopy.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		//les textures pour les autres éléments de la scène
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// Blue bars form the basket walls and grey bars form the platforms. They are stretched to
		// their sprite sizes in onCreateScene.
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();
		

		//le bouton play au debut du jeu(aussi utilisé dans le menu pause)
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// The play texture is used by both the start overlay and the pause menu's resume button.
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		this.mBitmapTextureAtlasButtonNext= new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
				
		//l'image du filet
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		// Net art. Its sprite has no physics body and is used only as the overlap area for the
		// basket check.
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		
		// Must be called last. The engine does not move on to onCreateScene until it is.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}
	
	// Builds the main scene, both physics worlds and the pause scene, then registers the 0.1 s
	// net-and-countdown timer, the per-frame game handler and the preview world. Nothing moves
	// until removeButtonPlay clears finPartie, because both handlers check it first.
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		
		//SCENE PRINCIPALE : 
		//la scene principale du jeu contient le jeu en lui-même
		//spawn de la physique, initialisation des variables, des couleurs...
		this.mMainScene = new Scene();
		// The activity itself handles scene touches, for aiming and throwing, through
		// onSceneTouchEvent.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false); // le jeu remplie la totalité de l'écran, il n'y donc pas besoin de background
		
		//pause scene
		//le menu pause qui s'affiche quand on appuie sur la touche 'back'
		this.creationPauseScene();
		
		//le sptite du fond et le rectangle du chrono 
		final Sprite spriteFond = new Sprite((largeurEcran-548 )/2, (hauteurEcran-854)/2,548, 854, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		// Half-transparent black box behind the countdown text, placed near the top-right of the
		// game area.
		final Rectangle recChrono = new Rectangle(positionBaseX+335, positionBaseY+21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5F);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		//le texte du chrono
		textChrono = new Text(recChrono.getX()+1+2+7, recChrono.getY()+5+1, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		// The chrono text is positioned relative to its box, and its content is rewritten by the
		// timer handler.
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76"); textChrono.setText("53"); textChrono.setText("10"); textChrono.setText("24");
		
		
		//physic world
		mPhysicsWorld = new PhysicsWorld(vecPhy,true,8,3);//gravite de la scene, cache la physic si solution rigid body, solution collision
		// Both worlds use gravity (0, 10), allow bodies to sleep, and run 8 velocity and 3
		// position iterations per step.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy,true,8,3);//gravite de la scene, cache la physic si solution rigid body, solution collision
		
		//les fixtures defs des objets physique utilisé
		//circle def du ballon + wall fixture def des murs extérieurs
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0f, 1.0f);
		circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);
		
		
		// Twelve line bodies, starting with this floor segment, trace a closed outline of the play
		// area. Each one is built in both worlds so that the preview hits the same walls as a real
		// throw.
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX+453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		// Only the main-world copy is tagged. The contact listener is attached to the main world
		// alone and uses these tags to pick an impact sound.
		bodyWall1.setUserData("wall");
		
		// The side segments jog in and out, for example 29 to 37 to 29 on the left, so the outline
		// is not a plain rectangle.
		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX+29, positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX+37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX+29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX+226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX+235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX+442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX+447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX+453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX+450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX+457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX+453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		
		//Sprite qui sert comme fake release('préevision')
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//le lapin (tête et jambes)
		final float positionBaseX2 = positionBaseX + 340;
		// Base position of the character's head. The legs and the parked ball are placed relative
		// to the head, and the head's x is then driven by posLapinX.
		final float positionBaseY2 = positionBaseY + 616;
		
		// Legs sit 11 px left of the head and 57 px below it. The update handler keeps that
		// horizontal offset whenever the character moves.
		this.spriteJambes = new AnimatedSprite(positionBaseX2-11, positionBaseY2+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		
		this.spriteTete = new Sprite(positionBaseX2, positionBaseY2, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		this.posLapinX = positionBaseX2;
		// Starting both positions at the spawn x makes the first comparison in the update handler
		// read as no movement.
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotation is centred near the bottom of the 68 px head, so a tilt from inclinaisonTete
		// swings the top of the head and the parked ball.
		this.spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
		
		//SpriteGroup balle au debut
		//balle de la tete du lapinos (ballon)
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// The parked ball sits 5.3 px right and 4 px below the head's corner, plus head rotation /
		// 1.5. A 6° tilt moves it 4 px more. The update handler applies the same formula every
		// frame.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		//spriteGroup des balles du ballon qui pendent
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Three hanging balls sit 57 px apart on one row. They have no bodies and stay still until
		// removeButtonPlay gives them bodies.
		spriteBalle2 = new Sprite(positionBaseX + 94, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 151, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 208, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		//la préevision
		frontPrevision = new Entity();
		// Attached after the balls, so the preview markers draw above them.
		mMainScene.attachChild(frontPrevision);
		
		//filet et paniers
		final Sprite spriteFilet = new Sprite(positionBaseX + 112, positionBaseY + 386, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);

		// Two 126 x 18 bars rotated to upright form the basket's sides, and a bar tilted 5° forms
		// its floor. Each one is a static box in both worlds, tagged "basket" in the main world.
		spritePanierGauche = new Sprite(positionBaseX+43, positionBaseY + 422, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche= PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		
		spritePanierDroite = new Sprite(positionBaseX+150, positionBaseY + 422, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite= PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas = new Sprite(positionBaseX+97, positionBaseY + 476, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas= PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);
		
		//angle au départ lapinos
		disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20);
		// Aims the parked ball at the net's top centre (net x + 47.5). With the ball at base +
		// (345.3, 620): disX = 159.5 - 365.3 = -205.8, disY = 386 - 640 = -254, atan2 ≈ -129°, and
		// the sprite rotation is -129 + 42 ≈ -87°.
		disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(180 * angOeil / 3.1415927F + 42);
		
		//plateformes
		final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX+32, positionBaseY + 551, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		// Two low ledges, tilted ±5°, and two upright grey bars. They are static like the basket
		// and share its "basket" tag, so hitting them plays the basket sound.
		spritePlancheGriseP2.setRotation(5);
		final Body bodyPlancheGriseP2= PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGriseP2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePlancheGriseP2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP2);
		
		final Sprite spritePlancheGriseP = new Sprite(positionBaseX+214, positionBaseY + 551, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP.setRotation(-5);
		final Body bodyPlancheGriseP= PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);
		
		final Sprite spritePlancheGrise2= new Sprite(positionBaseX+229, positionBaseY + 442, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(-90);
		final Body bodyPlancheGrise2= PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		final Sprite spritePlancheGrise = new Sprite(positionBaseX+229, positionBaseY + 278, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(90);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		
		//les sons
		//volumes selon le réglage du son
		
		if (jouerSon) {
			// With sound on, only the running sound loops. Balls 2 and 3 keep their default
			// volume, because the contact listener sets all three impact volumes from the impulse.
			sonCourse.setLooping(true);
			// Ball sound 1 is played once at zero volume right after loading.
			sonBalle1.setVolume(0F);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1F);
			sonBeep.setVolume(0.5F);
			sonBuzzer.setVolume(0.9F);
			sonWin.setVolume(0.9F);
			sonRecup.setVolume(0.8F);
			sonClick.setVolume(0.6F);
			sonCourse.setVolume(0.3F);
		} else {
			// With sound off, every sound is muted here, but play() calls elsewhere still run. The
			// contact listener changes impact volumes only when jouerSon is set.
			sonEjectionBalle.setVolume(0F);
			sonBeep.setVolume(0F);
			sonBuzzer.setVolume(0F);
			sonWin.setVolume(0F);
			sonRecup.setVolume(0F);
			sonClick.setVolume(0F);
			sonBalle1.setVolume(0F);
			sonBalle2.setVolume(0F);
			sonBalle3.setVolume(0F);
			sonCourse.setVolume(0F);
		}
		// Impact sounds come only from the main world. Preview bodies never trigger the listener.
		mPhysicsWorld.setContactListener(this.createContactListener());
		//UPDATE HANDLER DU TEMPS ET DE POINTS
		//permet de vérifier que la balle est dans le filet
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {	      
			// Runs every 0.1 s while the main scene updates. Because the pause and end scenes are
			// attached with modal update, it stops while either is shown, which also freezes the
			// countdown.
			public void onTimePassed(TimerHandler pTimerHandler) {
				// finPartie is true before the play button is pressed and after either ending, so
				// this tick does nothing in those states.
				if(!finPartie){
					//si les ballons collide avec le filet pendant 1 seconde, on passe à l'écran suivant
					if ((spriteBalle1.collidesWith(spriteFilet)) && (spriteBalle2.collidesWith(spriteFilet)) && (spriteBalle3.collidesWith(spriteFilet)) && (spriteBalle4.collidesWith(spriteFilet))) {
						tempsValidationPanier += 0.1F;
					} else {
						tempsValidationPanier = 0F;
					}
					// For example, all four balls in the net for ten ticks in a row brings the
					// total to about 1, which wins. A single tick with any ball out resets the
					// total in the branch above.
					if (tempsValidationPanier >= 1F) {
						sonWin.play();
						// finPartie stops both update handlers on the next run. The chrono code
						// below is skipped in this same tick.
						finPartie = true;
						// A win passes the remaining tenths, so the score includes 10 points per
						// tenth left.
						creationSceneFin(4, tempsChrono);
						return;
					}
					
					//CHRONOMETRE
					tempsChrono -= 1;
					// tempsChrono was just lowered, so the first tick shows 248 / 10 = "24". The
					// else branch runs only after the tick that takes it from 0 to -1.
					if (tempsChrono >= 0) {
						// At 100 and above, integer division gives two digits, for example 137 →
						// "13".
						if (tempsChrono >= 100) {
							textChrono.setText(tempsChrono / 10 +"");
						} else if (tempsChrono >= 60) {
							// Between 60 and 99 a leading zero keeps two digits, for example 85 →
							// "08".
							textChrono.setText("0"+ tempsChrono / 10);
						} else if (tempsChrono == 59) {
							// Below 60 the text is rewritten only at 59, 49, …, 9, the ticks where
							// a new whole second starts. Each of those turns the text red, pulses
							// it with coeurChrono and beeps; other ticks leave the text as it is.
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+ tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 49) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+ tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 39) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+ tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 29) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+ tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 19) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+ tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 9) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+ tempsChrono / 10);
							sonBeep.play();
						}
					} else {
						// Time is up: the game ends at once and each ball overlapping the net
						// counts one eye, so a partial result is still scored.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						if (spriteBalle2.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						if (spriteBalle3.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						if (spriteBalle4.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						// On timeout the remaining time is 0, so the score is 1000 per eye; two
						// eyes give 2000.
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));

		// Per-frame game logic. It runs only while finPartie is false and the main scene is
		// updating, that is, with no pause or end scene attached.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			
			public void reset() { }
			
			public void onUpdate(float pSecondsElapsed) {
				//deplacement empêche le lapinos d'aller on dehors de l'écran
				//l'update physic fait que subir la gravité à la physic
				//le reste gère la visibilité de la physic
				if(!finPartie){
					// The game world is stepped a fixed 0.03 s here only while a game runs.
					mPhysicsWorld.onUpdate(0.03f);
					
					//fake release
					//contient l'ananlyse de viabilité du fake 
					if (autorisationFake1) {
						// Only the first set flag is used, and at most one can be set, because a
						// touch move sets the flag of the one parked ball.
						fakeRelease(spriteBalle1,1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}
					
					// The character cannot move while the player is aiming, from touch-down until
					// release or resume clears click.
					if(!click){
						//deplacement du lapin grâce à l'acceleromètre
						if (spriteSpeedX != 0) {
							// The head's x is kept between base + 38 and base + 397 (480 - 83).
							// spriteSpeedX is added each frame, so a speed of 1.36 moves the
							// character 1.36 px per frame, about 82 px per second at 60 fps.
							final float maxLimiteG = positionBaseX + 38;
							final float maxLimiteD = positionBaseX + largeurJeu - 83;
							if (posLapinX >= maxLimiteG) {
								posLapinX += spriteSpeedX;
							} else {
								posLapinX = maxLimiteG;
							}
							if (posLapinX > maxLimiteD) {
								posLapinX = maxLimiteD;
							}
							if (posLapinX < maxLimiteG) {
								posLapinX = maxLimiteG;
							} else if (posLapinX > maxLimiteD) {
								posLapinX = maxLimiteD;
							}
							// Twelve frames of 9 ms each, one for every tile of the 4 x 3 legs
							// sheet.
							final long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
							// Compares this frame's x with the last one. Holding against a screen
							// edge gives equal positions, so the character is treated as stopped
							// even while tilted.
							positionB = posLapinX;
							if (positionB > positionA) {
								positionA = positionB;
								deplacement = 1;
							} else if (positionB < positionA) {
								positionA = positionB;
								deplacement = 2;
							} else {
								positionA = positionB;
								deplacement = 0;
							}
							// Each case does its work only on a change of state. The flags stop
							// animate() and the looping sound from restarting on every frame.
							switch (deplacement) {
							case 0:
								if (!animStop) {
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete, 0);
								}
								break;
							case 1:
								if (!animDroite) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// The legs art is flipped when moving right, and the head
									// tilts 6° toward the movement.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete, 6);
								}
								break;
							case 2:
								if (!animGauche) {
									sonCourse.stop();
									sonCourse.play();
									animGauche = true;
									animDroite = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete, -6);
								}
								break;
							}
							// Only x changes. The head keeps its y, and the legs follow 11 px to
							// the left of the head.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						} else {
							// Zero speed (tilt inside ±0.2) brings the character to rest once,
							// using the same steps as case 0.
							if (!animStop) {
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
					
					// The first parked ball is kept on the head and aimed at the net on every
					// frame. tempsCatch is refreshed each frame as well, so after a throw it holds
					// roughly the launch time.
					if (!(physic1)) {
						
						disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180 * angOeil / 3.1415927F + 42);
						// Same placement formula as in onCreateScene, so the parked ball follows
						// both movement and head tilt.
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!(physic2)) {
						
						disX = spriteFilet.getX() + 47.5f - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180 * angOeil / 3.1415927F + 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!(physic3)) {
						
						disX = spriteFilet.getX() + 47.5f - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180 * angOeil / 3.1415927F + 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!(physic4)) {
						
						disX = spriteFilet.getX() + 47.5f - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180 * angOeil / 3.1415927F + 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (spriteBalle1.collidesWith(spriteTete)) {
						//permet de stopper la physic si la balle touche la tête
						//les paramètres permet d'éviter certains bugs possible (ex: remplacement d'objet pas la gravité)
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3F && clikTropTot == false && physic2 &&physic3&&physic4){
							// Catching runs only when no ball is parked. It needs at least 0.3 s
							// since tempsCatch (the throw or the last resume), no touch that began
							// while nothing was parked, and the other three balls free. On a catch
							// the body is destroyed and the ball becomes the parked one.
							sonRecup.play();
							// Moving the sprite to backBalle makes it draw with the parked layer
							// again. Rotation 314 is overwritten next frame by the aiming code.
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
							// The body is destroyed before the connector is removed. After this
							// the sprite is moved only by the parking code.
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					} else if (spriteBalle2.collidesWith(spriteTete)) {
						// Same catch rules for ball 2, requiring balls 1, 3 and 4 to be free.
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3F && clikTropTot == false && physic1 && physic3 && physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					} else if (spriteBalle3.collidesWith(spriteTete)) {
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3F && clikTropTot == false && physic1 && physic2 && physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					} else if (spriteBalle4.collidesWith(spriteTete)) {
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3F && clikTropTot == false && physic1 && physic2 && physic3){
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
			
			
		});
		
		// The preview world is also registered as an update handler, so it advances with the main
		// scene on top of the fixed steps fakeRelease takes.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		// 1 - Create new entity
		entityButtonPlay = new Entity();
		
		// 2 - Set the entity to be visible
		entityButtonPlay.setVisible(true);
		
		// 3 - Attach the entity to the scene
		mMainScene.attachChild(entityButtonPlay);
		
		// 4 - Create menu background
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		// The start overlay is a 132 px black square centred on the camera with a 3 px frame, and
		// the 86 px play button sits 23 px inside it.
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
		
		// deepCopy gives this sprite its own texture region, separate from the pause menu's play
		// button, which uses the shared region.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				// Starts the game on finger lift, not on touch-down.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				
				return true;
			}
		};
		
		// A sprite receives onAreaTouched only once it is registered as a touch area.
		// removeButtonPlay unregisters it again.
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		// 6 - Attach button to entity
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		// The pause scene has its own timer, which stops the running sound every 0.1 s while it is
		// shown. The main scene's handlers are frozen then and cannot stop it.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {	      
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		
		// Hands the main scene to the engine. The pause and end scenes are attached to it later as
		// children.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
		
	}

	// Runs after the scene is set, so the loading dialog is dismissed only once everything is
	// built.
	@Override
	public void onPopulateScene(final Scene pScene,final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)throws Exception {
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	//quand on clic ou qu'on deplace le doigt sur l'écran
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touch-down starts aiming, move sets the drag position and turns on the preview, and lift
		// throws the parked ball. All three are ignored until the play overlay has been hidden,
		// and any other action returns false.
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
			//on gère si on clic trop tôt pour éviter les bugs éventuels
			if (!entityButtonPlay.isVisible()) {
				// With no ball parked there is nothing to aim. The touch is only flagged, which
				// blocks catches until the finger lifts.
				if ((physic1) && (physic2) && (physic3) && (physic4)) {
					clikTropTot = true;
				} else {
					// Aiming stops the character's run at once and resets the animation flags, so
					// the next movement restarts its animation cleanly.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					//on attribue les valeurs du doigt
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Old markers are detached and 25 new ones are made off-screen at (-10, -10)
					// for the next preview.
					frontPrevision.detachChildren();
					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// Setting click freezes character movement until the throw.
					click = true;
				}
			}
			// Returns true for touch-down whether or not the game has started.
			return true;
		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){
			//attribuées les valeurs du doigt
			//on gère si on clic trop tôt pour éviter les bugs 
			//si la balle n'a pas encore été tirer et que l'autorisation de fake n'est pas été attribué
			if (!entityButtonPlay.isVisible()) {
				// si le mouvement du doigt sur l'écran à lieu quand un ballon est sur le maillet,
				// on ne laisse se créer une prévision de lancé qu'à cette endroit par update handler et qui disparait dans l'affrichissement suivant
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					// The flag stays set while the finger moves, so the update handler redraws the
					// preview each frame from the newest doigtX and doigtY.
					autorisationFake1 = true;
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					autorisationFake2 = true;
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					autorisationFake3 = true;
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					autorisationFake4 = true;
				} 
			}
			return true;
		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
			//on lance la balle
			//on gère si on clic trop tôt pour éviter les bugs
			if (!entityButtonPlay.isVisible()) {
				// Throws the first parked ball. With none parked, the lift only clears clikTropTot
				// in the last branch.
				if (!physic1) {
					frontPrevision.detachChildren();
					// The free-ball layer takes the sprite before its body exists, so it already
					// draws with the other free balls.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					// The body is created at the sprite's current spot on the head, and the
					// connector then moves both position and rotation from the body.
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// The launch speed is the drag vector divided by 16, in the direction of the
					// drag. For example, a drag of (160, -320) gives distance 178.9, velocityX =
					// -10 and velocityY = 20, and the body gets (10, -20).
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) (Math.sqrt(distanceX * distanceX + distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					
					float velocityX = (float) (-distance * Math.cos(birdAngle) / 4) / 2;
					float velocityY = (float) (-distance * Math.sin(birdAngle) / 4) / 2;
					
					// Both signs are flipped here, which cancels the minus signs above.
					bodyCircle1.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					
					// The "eye" tag makes the contact listener treat this body as a ball.
					bodyCircle1.setUserData("eye");
					
					click = false;
					// Marking the ball free stops the parking code from pulling it back to the
					// head. tempsCatch still holds about this moment, which gives the 0.3 s grace
					// before it can be caught.
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					// Balls 2–4 are thrown the same way when one of them is the parked ball.
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);

					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) (Math.sqrt(distanceX * distanceX + distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					
					float velocityX = (float) (-distance * Math.cos(birdAngle) / 4) / 2;
					float velocityY = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle2.setLinearVelocity(new Vector2(-velocityX, -velocityY));

					bodyCircle2.setUserData("eye");

					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);

					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) (Math.sqrt(distanceX * distanceX + distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					
					float velocityX = (float) (-distance * Math.cos(birdAngle) / 4) / 2;
					float velocityY = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle3.setLinearVelocity(new Vector2(-velocityX, -velocityY));

					bodyCircle3.setUserData("eye");

					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);

					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) (Math.sqrt(distanceX * distanceX + distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float velocityX = (float) (-distance * Math.cos(birdAngle) / 4) / 2;
					float velocityY = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle4.setLinearVelocity(new Vector2(-velocityX, -velocityY));

					bodyCircle4.setUserData("eye");

					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// Lifting the finger after a touch-down with nothing parked allows catches
					// again.
					clikTropTot = false;
				}
			}
			// Moves and lifts are reported as handled even before the game starts.
			return true;
		} else {
			return false;
		}
	}

    //le fake release
	//il n'est qu'actualisé si l'autorisation est géré dans l'onSceneTouchEvent et si le joueur ne viens pas de lancer les balles
	private void fakeRelease(Sprite balle, int balles){
		//on initialise le fake release
		//on vérifie aussi si un autre fake release n'est pas déjà en cours
		if (fakeEnCours == false) {
			// Draws one preview from scratch on each call. It puts the ghost ball at the parked
			// ball's position, gives it the same launch speed a release would, takes 25 steps of
			// 0.05 s and places one marker after each step, so the markers follow about 1.25 s of
			// flight. The ghost's body is then removed, so every frame starts from an empty
			// preview world.
			fakeEnCours = true;
			//le sprite physic des fake se deplace vers la valeur originelle du bloc que l'on appuie
			spriteBallePre.setPosition(balle.getX(),balle.getY());
			
			// A new body is made on each call, and the last iteration of the loop below destroys
			// it.
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			PhysicsConnector connectorCircleFake = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);
			// Same speed formula as the release in onSceneTouchEvent, so the preview matches the
			// real throw.
			final float distanceX = doigtX - doigtXorigine;
			final float distanceY = doigtY - doigtYorigine;
			final float distance = (float) (Math.sqrt(distanceX * distanceX + distanceY * distanceY)) / 2;
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);
			
			final float velocityX = (float) (-distance * Math.cos(birdAngle) / 4) / 2;
			final float velocityY = (float) (-distance * Math.sin(birdAngle) / 4) / 2;
			//la vitesse du fantome est la même que la vitesse du ballon
			bodyCircleFake.setLinearVelocity(new Vector2(-velocityX, -velocityY));
			

			// le if permet d'effectuer 25 fois les mêmes instructions puis de nettoyer le fake en une fois
			for (int i = 0; i < 26; i++) {
				// The loop runs 26 times. Iterations 0–24 simulate and place markers, and
				// iteration 25 cleans up.
				if (i < 25) {
					// Each step moves the ghost 0.05 s, and it collides with the copied walls,
					// basket and platforms.
					mPhysicsWorldPre.onUpdate(0.05F);// on met à jour la physic 25 fois
					varScalePre -= 0.01F;// on réduit graduellement les rectangles
					rec[i].setScale(varScalePre);
					// Markers are 10 px wide, so an offset of (40 - 10) / 2 = 15 centres each one
					// on the 40 px ball. getWidth ignores scale, so the offset stays 15 while the
					// markers shrink.
					rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth()) / 2, spriteBallePre.getY() + (40 - rec[i].getWidth()) / 2);
				} else if (i == 25) {
					// Clearing all connectors is enough because the ghost's is the only one ever
					// registered in this world.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
	}
	
	// Accuracy changes are ignored.
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) { }
	//affectation de l'inclinaison
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		//deplacement du lapinos en fonction du mouvement du cellulaire
		if ((pAccelerationData.getX() < -0.5F) || (pAccelerationData.getX() > 0.5F)) {
			// A tilt beyond ±0.5 sets the speed to 1.7 times the reading, so 0.8 gives 1.36 px per
			// frame. A tilt inside ±0.2 stops the character. A reading between 0.2 and 0.5 on
			// either side keeps the previous speed, so the character does not flicker near the
			// threshold.
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if ((pAccelerationData.getX() > -0.2F) && (pAccelerationData.getX() < 0.2F)) {
			spriteSpeedX = 0;
		}
	}
	
	//incline la tête vers l'angle donné
	public void inclinaisonTete(final IEntity entity, final int angleFinal){
		// Turns the head to angleFinal over 0.07 s. The start angle is read from spriteTete
		// whatever entity is passed, and every call here passes spriteTete.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07F, spriteTete.getRotation(), angleFinal)));
	}
	
	
	
	//<=========CONTACT LISTENER>
	//PAS LE CONTACT LISTENER DU FAKE
	//physique en général
	private ContactListener createContactListener() {
		  //définition de la collision
		  ContactListener contactListener = new ContactListener() {
			  
		    //début du contact (function callback)
		    @Override
		    public void beginContact(Contact contact) {
		    }
		    
		    //fin du contact (function callback)
		    @Override
		    public void endContact(Contact contact) {
		    }
		    
		    // Only postSolve is used, because it provides the impulse that sets the sound volume.
		    @Override
		    public void preSolve(Contact contact, Manifold oldManifold) {
		    }
		    
		    // Chooses an impact sound from the tags of the two bodies: ball against ball, ball
		    // against wall, or ball against basket or platform. Wall and basket contacts are
		    // checked in both fixture orders. Bodies without a tag make no sound.
		    @Override
		    public void postSolve(Contact contact, ContactImpulse impulse) {
				//gère les colisions entre les yeux
		    	if ((contact.getFixtureA().getBody().getUserData() == "eye") &&(contact.getFixtureB().getBody().getUserData() == "eye")) {
		    		// Light touches with a normal impulse of 2 or less make no sound, so resting
		    		// and rolling balls stay quiet.
		    		if(impulse.getNormalImpulses()[0]>2F){
			    		sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							// The volume grows with the impact, for example an impulse of 6 gives
							// 6 / 15 = 0.4. Impulses above 15 give volumes above 1. With sound off
							// the volume stays 0.
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						// Stopping all three impact sounds first means only the newest impact
						// plays.
						sonBalle2.play();
					}
				//gère les contacts entre un oeil et le background
		    	} else if ((contact.getFixtureA().getBody().getUserData() == "eye") &&(contact.getFixtureB().getBody().getUserData() == "wall")) {
		    		if (impulse.getNormalImpulses()[0] > 2F) {
		    			sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
		    	} else if ((contact.getFixtureA().getBody().getUserData() == "wall") &&(contact.getFixtureB().getBody().getUserData() == "eye")) {
		    		if(impulse.getNormalImpulses()[0]>2F){
			    		sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				//gère les contacts entre un oeil et un panier
		    	} else if ((contact.getFixtureA().getBody().getUserData() == "eye") &&(contact.getFixtureB().getBody().getUserData() == "basket")) {
		    		if (impulse.getNormalImpulses()[0] > 2F) {
		    			sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
		    	} else if ((contact.getFixtureA().getBody().getUserData() == "basket") &&(contact.getFixtureB().getBody().getUserData() == "eye")) {
		    		if(impulse.getNormalImpulses()[0]>2F){
		    			sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				}
			}
		  };
		  // One listener is created per call, and onCreateScene calls this once.
		  return contactListener;
	}
	//<=========FIN CONTACT LISTENER>
	
	
	@Override
    public void onResumeGame() {
            // Starts the music service again if music is enabled, and registers this activity for
            // accelerometer updates, which disableAccelerationSensor undoes on pause.
            super.onResumeGame();
            if (jouerMusique) {
            	startService(new Intent(this, ServiceMusiqueNiveaux.class));
			}
            enableAccelerationSensor(this);
    }
    
    @Override
    public void onPauseGame() {
            // Stops the level music unless a restart or next-level button cleared stopMusique just
            // before leaving. The accelerometer is turned off on every pause.
            super.onPauseGame();
            if (stopMusique) {
            	stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			}
            // Only a running game gets the pause menu. The accelerometer is turned off on every
            // pause.
            if (!finPartie) {
            	
            	// Removes preview markers left from an unfinished drag, so they do not stay on
            	// screen behind the pause menu.
            	frontPrevision.detachChildren();
				if(!mMainScene.hasChildScene()) {
						// Modal update and touch freeze the main scene's handlers and input while
						// the menu shows. The hasChildScene test stops a second child scene from
						// being attached over the pause or end scene.
						mMainScene.setChildScene(mPauseScene,false,true,true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
				 }
			}
            disableAccelerationSensor();
    }
    
    //gestion de la touche back
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back is fully handled here. Other keys go to the default handler, and its result is
		// returned.
		boolean bClavierConnuReconnu = true;
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if (!finPartie) {
				// Back is ignored while aiming. Otherwise it opens the pause menu, or closes it if
				// a child scene is showing.
				if(!click){
					if(!mMainScene.hasChildScene()) {
						mMainScene.setChildScene(mPauseScene,false,true,true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
				 }else{
	                 repriseJeu();
				 }
				}
			} else {
				// finPartie is also true before the play button is pressed, so back on the start
				// overlay or on the end scene goes straight to the menu activity.
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this,PageMenuNiveauBleu.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
 			}
		} else {
			bClavierConnuReconnu = super.onKeyDown(pKeyCode, pEvent);
		}
		return bClavierConnuReconnu;
	}
    
    // Built once in onCreateScene from the saved eye count. A level never completed gets a
    // three-button panel (resume, restart, exit), and a completed one gets a taller panel that
    // adds next. Eyes earned during this game do not change it.
    public void creationPauseScene() {
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		//si le joueur n'a pas réussi le chalenge des yeux,
		//on lui donne pas le bouton pour passer au niveau suivant.
		if (level01_06NombreYeux == 0) {

			// The panel is 132 px wide, flush with the camera's right edge and centred vertically,
			// with a 3 px frame on its three open sides. Buttons sit 23 px in from the panel and
			// 109 px apart.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132	, hauteurEcran / 2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			//bouton play
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {

				// Each menu button clicks on touch-down and acts on lift.
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
		                 repriseJeu();
					}
					return true;
				}
			};
			// The button must be registered on the pause scene itself, because the main scene's
			// touch areas are blocked while the pause scene is shown.
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			//bouton recommencé le niveau
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				// Restart launches this same level as a new activity and finishes this one.
				// stopMusique is cleared so the music service keeps running across the restart.
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(
								Level01_06.this, Level01_06.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;

				}
			};

			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			//bouton exit, retourne au menu
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86,	86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_06.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		} else {
			// The same layout with one more 109 px slot: the panel is 460 px tall, centred 230 px
			// above the middle.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3,this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			//bouton play
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
		                 repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			//bouton recommencé le niveau
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),	spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(
								Level01_06.this, Level01_06.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
					
				}
			};
			
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			//bouton exit, retourne au menu
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_06.this,	PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			//bouton next level, passe au niveau suivant
			final Sprite spriteNext = new Sprite(spriteExit.getX(),spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// With the cheat unlocked, next goes to Level01_07 and keeps the music
						// service running. Without it, next goes back to PageMenuNiveauBleu, where
						// onPauseGame stops the music.
						if (cheatCodeUnlocked) {
							stopMusique = false;
							final Intent intentLancementMenuRooms = new Intent(
									Level01_06.this,Level01_07.class);
							intentLancementMenuRooms
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						} else {
							final Intent intentLancementMenuRooms = new Intent(
									Level01_06.this,PageMenuNiveauBleu.class);
							intentLancementMenuRooms
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
		}
	}
	
  	//bouton du menu pause
	//reprend la physic en prenant compte si un oeil est sur la tête ou non
	public void repriseJeu() {
	   //sprite qui relance le jeu
		if (animDroite || animGauche) {
			// Restarts the running sound if the character was moving when paused. The legs
			// animation is not touched here.
			sonCourse.play();
		}
		// Resetting tempsCatch gives 0.3 s after resuming before a ball can be caught.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		// Clearing the preview and aiming flags means a drag cut off by the pause needs a new
		// touch-down before it can throw.
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
       // Removing the pause scene lets the main scene's update handlers and touch input run again.
       mMainScene.clearChildScene();
	}
	
	//création de la scène de fin de jeu
 	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) {
		// Ends the game. It silences the game sounds, builds the result panel and buttons, saves
		// any improved score and eye count, and shows the scene modally. Both callers set
		// finPartie first, so the main handlers are idle even before the scene is attached.
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		
		// These four are the sounds that can loop or overlap, and they would otherwise keep
		// playing behind the result panel.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// 1000 points per eye plus 10 per tenth of a second left. A win with 150 left gives 4000 +
		// 1500 = 5500, and a timeout with two eyes gives 2000.
		final int score = 1000 * nombreYeux + 10 * chronoRestant;
		
		// A 352 x 602 panel centred on the game area: x = base + 240 - 176 = base + 64 and y =
		// base + 365 - 301 = base + 64.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + largeurJeu / 2 - 176, positionBaseY + hauteurJeu / 2 - 301, 352, 602, this.getVertexBufferObjectManager());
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

		// bouton exit
		final Sprite spriteExit = new Sprite(positionBaseX + 87,positionBaseY + largeurJeu + 77, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {

			// The three end buttons share the row at base + 480 + 77 = base + 557, with exit at x
			// + 87, next at x + 197 and restart at x + 307. Exit returns to PageMenuNiveauBleu.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level01_06.this,	PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		// bouton restart
		final Sprite spriteRestart = new Sprite(positionBaseX + 307,positionBaseY + largeurJeu + 77, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(
							Level01_06.this, Level01_06.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;

			}
		};

		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// s'il a deja réussi ce challenge ou qu'il vient de le réussir
		// le joueur peut passer au niveau suivant
		if ((level01_06NombreYeux > 0) || (nombreYeux > 0)) {
			// Next appears if this level was ever completed with at least one eye, counting the
			// game that just ended. A timeout with zero eyes and no saved result shows only exit
			// and restart.
			final Sprite spriteNext = new Sprite(positionBaseX + 197,positionBaseY + largeurJeu + 77, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						if (cheatCodeUnlocked) {
							stopMusique = false;
							final Intent intentLancementMenuRooms = new Intent(
									Level01_06.this,Level01_07.class);
							intentLancementMenuRooms
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						} else {
							final Intent intentLancementMenuRooms = new Intent(
									Level01_06.this,PageMenuNiveauBleu.class);
							intentLancementMenuRooms
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}

		//affichage des résultats
		//si le joueur a perdu
		if (nombreYeux == 0) {
			// Zero eyes shows a two-line loss message and no score, although the zero score is
			// still compared for saving below.
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85,  this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// The eye count always has a single digit (1–4 here), so the "0" prefix gives "eyes :
			// 04".
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0"+ nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// The time shown is tenths used out of 249, divided by 10. chronoRestant 150 gives 9
			// and is shown as "time : 09". A timeout (0) gives "time : 24".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime= new Text(positionBaseX + 125,positionBaseY + 345, this.mBarbFontPetit, "time : 0"+ (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit,"time : "+ (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
				
		//enregistre les nouvelles données si nécessaire
		SharedPreferences enregistrementDonnees = this.getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
		// Score and eye count are compared and saved separately, so a later game can raise one
		// without lowering the other.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if (score > level01_06Score) {
			scoreEditor.putInt("level01_06Score", score);
		}
		if (nombreYeux > level01_06NombreYeux) {
			scoreEditor.putInt("level01_06NombreYeux", nombreYeux);
		}
		// commit writes synchronously before the end scene is attached.
		scoreEditor.commit();
 		
		// Modal update and touch freeze the main scene under the result panel. Only its own
		// buttons respond.
		mMainScene.setChildScene(mSceneFin,false,true,true);
	}

  	//méthode pour cacher le bouton 'play' au debut du jeu
	public void removeButtonPlay() {
		
		//on recréé les fixtures des physics bodies 
				//des balles qui ne sont pas sur la tête du lapin
				//puis on relance la gravité
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
		// Starts the game: gives the three hanging balls dynamic bodies tagged "eye" so that they
		// fall, removes the play overlay, and clears finPartie so that both main-scene handlers
		// begin running. Ball 1 gets no body here, because it starts parked.
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");

		// 8 - Unregister touch area of the play button
		// 9 - Detach the menu from the scene so that it become
		// "removed" from the storage
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Hiding the overlay is what onSceneTouchEvent checks. The entity stays hidden after it is
		// detached, so touch handling stays enabled.
		entityButtonPlay.setVisible(false);

		this.mMainScene.detachChild(entityButtonPlay);
		// Cleared last, so the timer and per-frame handler start only after every body exists.
		finPartie = false;

	}

	//permet le battement du chronomètre quand une seconde restante tombe
	public void coeurChrono(){
		// Pulses the countdown text up to 1.3 times its size and back, 0.15 s each way. It is
		// called on each new whole second below six.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15F, 1.0f, 1.3f),new ScaleModifier(0.15F, 1.3f, 1.0f)));
	}
	
}
