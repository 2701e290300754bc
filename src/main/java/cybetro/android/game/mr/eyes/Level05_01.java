/*
 * Runs one timed level of a physics game. The player tilts the device to move a character along
 * the floor, drags on the screen to aim the ball it carries, and releases to throw it. The first
 * two balls must end up in one net and the last two in the other. AndEngine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in that order. The
 * scene step builds two Box2D worlds with the same static walls: one for real play, and one that
 * fakeRelease re-simulates each frame to place a dotted trajectory preview. Touch, accelerometer,
 * a per-frame handler and a 0.1 s timer share the activity's fields, chiefly the physic1..physic4
 * flags that say which ball is held and which has a body. Play starts in removeButtonPlay and ends
 * in creationSceneFin, which scores the round, saves better bests and offers restart, exit or next
 * level.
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
 * The activity is also its own scene-touch and accelerometer listener; both callbacks only write
 * fields, which the scene's update handlers read on later frames.
 */
@SuppressLint("FloatMath")
public class Level05_01 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	//------------------------------------GESTION DE L'ECRAN-------------------------------------------------------------		
	private Camera mCamera;
	/**
	 * Size of the fixed play area in camera units; every wall, basket and sprite position below is
	 * an offset from positionBaseX and positionBaseY inside this 480 by 730 box.
	 */
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	/**
	 * Camera size chosen in onCreateEngineOptions: one side equals the play area's and the other
	 * is stretched to the display's aspect ratio, so the play area fits whole and the rest is
	 * margin.
	 */
	private float largeurEcran;
	private float hauteurEcran;
	/**
	 * Offsets that centre the play area inside the camera; one of the two is 0 and the other is
	 * half the spare length on its axis.
	 */
	private float positionBaseX;
	private float positionBaseY;
	/**
	 * Set when the display width is 480 pixels or less; onCreateResources then loads the smaller
	 * background image.
	 */
	private boolean petitEcran = false;
	//------------------------------------GESTION GRAPHIQUE--------------------------------------------------------------
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge115;		
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;	
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonRouge;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	// Gestion graphique boutons page de fin
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;		                                                                                                             
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;	                                                                                                              
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	
	private ITextureRegion textureRecRouge175;
	private ITextureRegion textureRecRouge115;	
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonRouge;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	// Gestion graphique boutons page de fin
	private ITextureRegion textureButtonPlay;		           
	private ITextureRegion textureButtonRestart;	           
	private ITextureRegion textureButtonExit;	
	private ITextureRegion textureButtonNext;
	/**
	 * Loading dialog opened in onCreateEngineOptions and closed in onPopulateScene; every
	 * navigation button cancels it again before leaving the level.
	 */
	private ProgressDialog dialogChargement;
	//------------------------------------GESTION AUDIO--------------------------------------------------------------
	private Sound sonBalle1;
	/**
	 * The three balle sounds are impact sounds picked by the contact listener; the others are
	 * one-shot cues, plus the running sound that loops while the legs animate.
	 */
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;	
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;
	//------------------------------------GESTION DES SCENES-------------------------------------------------------------
	private Scene mMainScene;
	/**
	 * Overlays shown as child scenes of mMainScene: the pause menu is built once in onCreateScene,
	 * the end scene each time creationSceneFin runs.
	 */
	private Scene mPauseScene;
	private Scene mSceneFin;
	//------------------------------------FONT------------------------------------------------------------------------
	private Font mBarbFontGrand;
	private Font mBarbFontPetit;
	/**
	 * The chrono font draws the countdown; the other two fonts are only used for the end screen's
	 * text.
	 */
	private Font mPointFontChrono;
	//------------------------------------GESTION DU CHRONO---------------------------------------------------------	
	private Text textChrono;
	//------------------------------------PHYSICS WORLD-------------------------------------------------------------
	private PhysicsWorld mPhysicsWorld;	
	private PhysicsWorld mPhysicsWorldPre;
	/**
	 * Gravity shared by both physics worlds: 10 units per second squared along +y, which points
	 * down the screen.
	 */
	private Vector2 vecPhy = new Vector2(0,10);
	/**
	 * Main-world bodies and connectors of the four balls. A ball's pair exists only while its
	 * physicN flag is true: catching the ball destroys the body and unregisters the connector, and
	 * throwing it creates fresh ones.
	 */
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;	
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	/**
	 * Ball fixtures bounce with restitution 0.7 and friction 0.1; wall and basket fixtures have no
	 * bounce and friction 1. The preview clone uses circleDef too, so its path matches a real
	 * throw.
	 */
	private FixtureDef circleDef;	
	private FixtureDef wallFixtureDefMur;
	//------------------------------------SPRITE------------------------------------------------------------------------
	private Sprite spriteButtonPlay;
	/**
	 * Balls 1 and 2 are aimed at and counted in spriteFiletBleu, balls 3 and 4 in
	 * spriteFiletRouge, both by the per-frame aiming code and by the timer's win test.
	 */
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	/**
	 * Clone ball that is never attached to the scene; fakeRelease drives it through the preview
	 * world and reads its position to place each dot.
	 */
	private Sprite spriteBallePre;	
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private Sprite spritePanierGaucheRouge;
	private Sprite spritePanierDroiteRouge;
	private Sprite spritePanierBasRouge;	
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	//------------------------------------MECANIQUE DES BALLES------------------------------------------------------------------------
	private float doigtX = 0;
	private float doigtY = 0;
	/**
	 * Finger position at touch-down and its latest position during the drag, both shifted by half
	 * a ball's size; only their difference, the drag vector, feeds the throw and the preview.
	 */
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;	
	/**
	 * Layers that fix draw order: a ball on the head sits in backBalle, thrown or resting balls in
	 * frontBalle, and the preview dots in frontPrevision, drawn above both.
	 */
	private Entity frontBalle;
	private Entity backBalle;
	private Entity frontPrevision;
	private Entity entityButtonPlay;
	/**
	 * Guard in fakeRelease that keeps a new preview from starting while the previous clone body
	 * still exists in the preview world.
	 */
	private boolean fakeEnCours = false;
	/**
	 * Set by ACTION_MOVE for the ball being aimed; while set, the per-frame handler rebuilds that
	 * ball's preview on every frame, not just on moves. Release and repriseJeu clear it.
	 */
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	//------------------------------------MECANIQUE DES PERSO------------------------------------------------------------------------
	private float posLapinX;
	/**
	 * Horizontal speed in pixels per frame, written by onAccelerationChanged; posLapinX is the
	 * head's x, which the update handler advances by this speed and clamps.
	 */
	private float spriteSpeedX;
	/**
	 * Previous and current head x, compared on each moving frame to set deplacement: 1 when moving
	 * right, 2 when moving left, 0 when still.
	 */
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	/**
	 * Which leg state is active; each flag makes its start-up work (sound, flip, animation, head
	 * tilt) run once per change of direction instead of every frame.
	 */
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	/**
	 * The 25 preview dots, created afresh on each aiming touch-down and positioned by fakeRelease.
	 */
	private Sprite[] rec = new Sprite[25];
	/**
	 * Scale of the next dot; fakeRelease lowers it by 0.01 before each dot and resets it to 1 at
	 * the end.
	 */
	private float varScalePre = 1f;
	//------------------------------------AUTRES VARIABLES-------------------------------------------------------------	
	private boolean click = false;
	/**
	 * Set when the screen is touched while no ball is held; until that finger lifts, no ball can
	 * be caught, so that touch never turns into an aim.
	 */
	private boolean clikTropTot = false;
	/**
	 * Engine time last recorded while a ball was held, or at resume; a free ball can be caught
	 * only 0.3 s or more after it.
	 */
	private float tempsCatch = 0;
	/**
	 * True when that ball has a main-world body, false while it sits on the head. Ball 1 starts
	 * held; the others start true and first get bodies in removeButtonPlay. At most one flag is
	 * false at a time, because a catch requires the other three to be true.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	/**
	 * Time left in tenths of a second, lowered by 1 on each 0.1 s tick; from 249 it takes 250
	 * ticks, 25 s, to fall below 0.
	 */
	private int tempsChrono = 249;
	/**
	 * Time in 0.1 s steps that all four balls have stayed in their nets without a break.
	 */
	private float tempsValidationPanier = 0;
	/**
	 * True before the play button is pressed and after the level ends; both update handlers do
	 * nothing while it is true, and the back key then leaves the level instead of pausing.
	 */
	private boolean finPartie = true;
	/**
	 * Best eye count and best score saved for this level, read at start and compared in
	 * creationSceneFin; a nonzero eye count also adds a Next button to the pause menu.
	 */
	private int level05_01NombreYeux = 0;
	private int level05_01Score = 0;
	/**
	 * Scratch values for aiming the held ball at its net, recomputed each frame.
	 */
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	/**
	 * Cleared just before restarting or opening the next level, so onPauseGame leaves the music
	 * service running across the switch.
	 */
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	//-----------------------SAVE--------------------
	public static final String PREFS_DONNEES ="donneesScoreYeux";
	/**
	 * Preference file names: the first holds per-level bests, the second the options read here for
	 * music, sound and character.
	 */
	public static final String PREFS_PARAMETRES = "parametres";
	
	//--------------------------------------------------------------CONFIGURATION DU JEU-----------------------------------------------------------------------	
	/**
	 * Fonction des options du jeu : calcul des dimensions de l'écran selon le ratio,
	 * récupération des scores sauvegardés et des paramètres du menu option.
	 */
	@SuppressLint("WorldReadableFiles")
	@SuppressWarnings("deprecation")
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// The camera size is derived from the display so the 480 by 730 play area fits whole,
		// whatever the screen's shape.
		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth=display.getWidth();
		float cameraHeight=display.getHeight();
		if (cameraWidth<=480) {petitEcran = true;}
		float synchroRatio;
		if (cameraHeight>cameraWidth) {synchroRatio = cameraHeight / cameraWidth;}
		else {synchroRatio = cameraWidth / cameraHeight;}
		// The long-to-short side ratio is compared with 730/480, about 1.52. A 1080 by 1920
		// display gives 1.78, so the width is fixed at 480, the height becomes 1920*480/1080 =
		// 853.3 and the play area starts 61.7 down. A 768 by 1024 display gives 1.33, so the
		// height is fixed at 730, the width becomes 547.5 and the play area starts 33.75 across.
		if (synchroRatio> hauteurJeu / largeurJeu) 
		{
			largeurEcran=largeurJeu;			
			hauteurEcran=(cameraHeight*largeurEcran)/cameraWidth;
			positionBaseX = 0 ;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		}
		else
		{
			hauteurEcran=hauteurJeu;
			largeurEcran=(cameraWidth*hauteurEcran)/cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}				
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// The dialog stays up through resource loading and scene building, until onPopulateScene
		// cancels it.
		dialogChargement=new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Saved bests default to the fields' starting values, 0 for eyes and score, so a first run
		// behaves as if there were no best yet.
		SharedPreferences donneesSav=getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level05_01NombreYeux = donneesSav.getInt("level05_01NombreYeux", level05_01NombreYeux);
		level05_01Score = donneesSav.getInt("level05_01Score", level05_01Score);		

		// Options default to music on, sound on and character 0 when they were never saved.
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon =  connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// The resolution policy keeps the camera's computed aspect ratio when scaling it to the
		// screen; sound support is switched on so the SoundFactory calls can succeed.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}	
	
	/**
	 * Caps the engine at 60 updates per second; the main world still advances a fixed 0.03 s per
	 * frame whatever the real frame time.
	 */
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) 
	{
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	//--------------------------------------------------------------CREATION DES RESSOURCES--------------------------------------------------------------------	    
	@Override
	public void onCreateResources(org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// Each font gets its own 256 by 256 atlas; the same outline font is loaded at sizes 50 and
		// 90 for the end screen, and the countdown font at 54.
		ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");		
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
		
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is only logged, so loading still reaches onCreateResourcesFinished.
		try 
		{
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
		} catch (final IOException e) 
		{
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		this.mBitmapTextureAtlasBallonRouge = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonBlanc.png", 0, 0);
		this.textureBallonRouge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonRouge.png", 1, 1);
		this.mBitmapTextureAtlasBallonRouge.load();

		// The background image depends on screen size, but onCreateScene always draws it at 548 by
		// 854, so the smaller image is scaled up to that size on small screens.
		if (petitEcran)
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// numeroPerso picks the character's head and leg images; any value outside 0 to 6 falls to
		// the last branch. The legs are a 4 by 3 tiled region, 12 frames, matching the animate
		// calls that run tiles 0 to 11.
		if (numeroPerso==0)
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
		else if (numeroPerso==1)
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
		else if (numeroPerso==2)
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
		else if (numeroPerso==3)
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
		else if (numeroPerso==4)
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
		else if (numeroPerso==5)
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
		else if (numeroPerso==6)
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

		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);		
		this.mBitmapTextureAtlasPre.load();		

		// Bar images for the baskets and grey planks; each sprite stretches its bar to its own
		// size, and physics shapes are taken from the sprite sizes, not from the images.
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		this.mBitmapTextureAtlasRecRouge175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecRouge175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge175, this, "barreRouge175.png", 0, 0);
		this.mBitmapTextureAtlasRecRouge175.load();

		this.mBitmapTextureAtlasRecRouge115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecRouge115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge115, this, "barreRouge115.png", 0, 0);
		this.mBitmapTextureAtlasRecRouge115.load();

		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();

		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		// Gestion graphique boutons page de fin
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonPlay.load();

		// Gestion graphique boutons page de fin
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonRestart.load();

		// Gestion graphique boutons page de fin
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonExit.load();

		// Gestion graphique boutons page de fin
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonNext.load();
		
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();

		// Tells the engine that resources are ready, so it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	//--------------------------------------------------------------CREATION DE LA SCENE-----------------------------------------------------------------------



	@Override
	public void onCreateScene(org.andengine.ui.IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		// Builds the whole level: both physics worlds, walls, character, balls, baskets, the timer
		// and per-frame handlers, and the play-button overlay. The scene draws no background
		// colour, only sprites, and routes touches to onSceneTouchEvent.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// The pause scene is built here, once, and reused by every pause; its layout depends on
		// level05_01NombreYeux, which onCreateEngineOptions has already loaded.
		creationPauseScene();

		// The background is centred on the camera rather than on the play area, so it spreads into
		// the margins on both sides.
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);		

		final Rectangle recChrono = new Rectangle(positionBaseX+335, positionBaseY+21, 106f, 61f, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		
		// The first string sets how many characters the Text can hold, here two; every value the
		// timer writes later is two characters. The last setText leaves 24, which is 249 tenths
		// shown as whole seconds.
		this.textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		//Gestion physic world
		mPhysicsWorld = new PhysicsWorld(vecPhy, true,8,3);
		// The preview world gets a copy of every static body of the main world, so predicted paths
		// hit the same walls and baskets; it has no contact listener, so predicted bounces are
		// silent. Both worlds use 8 velocity and 3 position iterations and let resting bodies
		// sleep.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true,8,3);
		// createFixtureDef takes density, elasticity and friction in that order.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);	
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);		

		//---------------------------------mur terrain------------------------------------------	
		final Line ligneSol = new Line(positionBaseX+32,positionBaseY+706,positionBaseX+453,positionBaseY+706, getVertexBufferObjectManager());
		// Each wall Line is used only for its end points: it is never attached, so nothing is
		// drawn, and its body is made in both worlds. Only the main-world body gets the wall tag
		// the contact listener reads. The twelve segments run from the floor at y 706 up the left
		// side, across the top near y 22 and down the right side back to the floor.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligneSol,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligneSol,wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(positionBaseX+32,positionBaseY+706,positionBaseX+29,positionBaseY+314, getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne2,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne2,wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(positionBaseX+29,positionBaseY+314,positionBaseX+37,positionBaseY+304, getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne3,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne3,wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(positionBaseX+37,positionBaseY+304,positionBaseX+29,positionBaseY+22, getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne4,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne4,wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		final Line ligne5 = new Line(positionBaseX+29,positionBaseY+22,positionBaseX+226,positionBaseY+27, getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne5,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne5,wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX+226,positionBaseY+27,positionBaseX+235,positionBaseY+21, getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne6,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne6,wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(positionBaseX+235,positionBaseY+21,positionBaseX+442,positionBaseY+22, getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne7,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne7,wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(positionBaseX+442,positionBaseY+22,positionBaseX+447,positionBaseY+289, getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne8,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne8,wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX+447,positionBaseY+289,positionBaseX+453,positionBaseY+296, getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne9,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne9,wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(positionBaseX+453,positionBaseY+296,positionBaseX+450,positionBaseY+573, getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne10,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne10,wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(positionBaseX+450,positionBaseY+573,positionBaseX+457,positionBaseY+578, getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne11,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne11,wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(positionBaseX+457,positionBaseY+578,positionBaseX+453,positionBaseY+706, getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld,ligne12,wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre,ligne12,wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		//----------------------------------sprite du personnage------------------------------------------------------

		final float basePersoX = positionBaseX + 346;
		final float basePersoY = positionBaseY + 616;
		
		// The legs sit 11 px left of and 57 px below the head; the update handler keeps the same
		// 11 px offset whenever it moves them.
		spriteJambes=new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		
		spriteTete = new Sprite(basePersoX,basePersoY,51, 68, this.textureTete, getVertexBufferObjectManager());
		// Starting positionA and positionB at the head's x makes the first movement check find no
		// change.
		posLapinX = spriteTete.getX();
		positionA = spriteTete.getX();
		positionB = spriteTete.getX();
		// Rotation pivots 65 px down the 68 px head, near its bottom, so a tilt swings its top,
		// and the held ball shifts with the rotation as well.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		// backBalle is attached after the head, so a held ball draws over it; frontBalle and
		// frontPrevision come next, and the nets and baskets attached after them cover balls that
		// drop inside.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts on the head, using the same x formula as the per-frame hold code: 5.30
		// plus the head's rotation divided by 1.5, and 4 px below the head's top. Each ball gets
		// its own deep copy of its region.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.30f+spriteTete.getRotation()/1.5F,spriteTete.getY()+4,40,40,this.textureBallon.deepCopy(),getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start on the floor 57 px apart and have no bodies until the play button is
		// pressed, so they stay put under the overlay.
		spriteBalle2 = new Sprite(positionBaseX+93, positionBaseY+666,40,40,this.textureBallon.deepCopy(),getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX+150, positionBaseY+666,40,40,this.textureBallonRouge.deepCopy(),getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX+207, positionBaseY+666,40,40,this.textureBallonRouge.deepCopy(),getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		final Sprite spriteFiletRouge = new Sprite(positionBaseX+104, positionBaseY+166,56,99,this.textureFiletP,getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletRouge);

		// Each basket is two 126 by 18 bars turned upright plus a tilted bottom bar. All are
		// static bodies shaped from their sprites in both worlds and tagged basket in the main
		// one.
		spritePanierGaucheRouge =  new Sprite(positionBaseX+35,positionBaseY+201,126,18,this.textureRecRouge175.deepCopy(),getVertexBufferObjectManager());
		spritePanierGaucheRouge.setRotation(90);
		final Body bodyPanierGaucheRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheRouge, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheRouge, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheRouge.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheRouge);

		spritePanierDroiteRouge = new Sprite(positionBaseX+100,positionBaseY+201,126,18,this.textureRecRouge175.deepCopy(),getVertexBufferObjectManager());
		spritePanierDroiteRouge.setRotation(-90);
		final Body bodyPanierDroiteRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteRouge, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteRouge, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteRouge.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteRouge);

		spritePanierBasRouge = new Sprite(positionBaseX+89,positionBaseY+253,83,18,this.textureRecRouge115,getVertexBufferObjectManager());
		spritePanierBasRouge.setRotation(5);
		final Body bodyPanierBasRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasRouge, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasRouge, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasRouge.setUserData("basket");
		mMainScene.attachChild(spritePanierBasRouge);

		// The second net and basket repeat the first 260 px lower; the first two balls are scored
		// against this net, the last two against the other.
		final Sprite spriteFiletBleu = new Sprite(positionBaseX+104, positionBaseY+426,56,99,this.textureFiletP,getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);

		spritePanierGaucheBleu =  new Sprite(positionBaseX+35,positionBaseY+465,126,18,this.textureRecBleu175.deepCopy(),getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(positionBaseX+100,positionBaseY+465,126,18,this.textureRecBleu175.deepCopy(),getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);

		spritePanierBasBleu = new Sprite(positionBaseX+89,positionBaseY+517,83,18,this.textureRecBleu115,getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);

		//gestion angle des balles
		disX = (spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
		disY = (spriteFiletBleu.getY())-(spriteBalle1.getY()+20);
		// atan2 gives the angle in radians from the ball's centre to the top middle of its net,
		// which is turned into degrees and offset by 42. At start the ball centre is at base
		// (371.3, 640) and the target at base (132, 426), so dx = -239.3 and dy = -214. That makes
		// the angle about -138.2 degrees and the rotation about -96.2.
		angOeil = (float) Math.atan2(disY,disX);		
		spriteBalle1.setRotation(((angOeil*180)/(float) Math.PI)+42);

		//création du clone de balle pour la simulation du physic world
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(),getVertexBufferObjectManager());
		
		// Grey planks are obstacles in both worlds; their tag is also basket, so a ball striking
		// one plays the basket impact sound.
		final Sprite spritePlancheGrise2 =  new Sprite(positionBaseX + 247,positionBaseY + 495,126,18,this.textureRecGris175,getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(-45);
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);

		final Sprite spritePlancheGrise =  new Sprite(positionBaseX + 155,positionBaseY + 539,126,18,this.textureRecGris175,getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);

		final Sprite spritePlancheGriseP =  new Sprite(positionBaseX + 32,positionBaseY + 587,72,18,this.textureRecGris100,getVertexBufferObjectManager());
		spritePlancheGriseP.setRotation(5);
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);

		//-------------------------------son du jeu--------------------------------------------------
		if (jouerSon)
		{
			// With sound on, the running sound loops, sonBalle1 is played once at zero volume, and
			// sonBalle2 and sonBalle3 get their volume only from impacts in the contact listener.
			// With sound off every volume is zeroed, and since the listener sets volumes only when
			// jouerSon is true, they stay silent.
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
		else
		{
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
		
		//------------------------------contacts dans physicsWarld-------------------------------------------------------
		mPhysicsWorld.setContactListener(createContactListener());

		//------------------------------opdate handler description d'un chrono-------------------------------------------------------
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
		{
			// Fires every 0.1 s while the level is on, testing for a win before counting down. All
			// four balls must overlap their net sprites on about ten ticks in a row, one second; a
			// single tick with any ball out resets the count to 0.
			@Override
			public void onTimePassed (final TimerHandler pTimerHandler)
			{
				if (!finPartie)
				{					
					if (spriteBalle1.collidesWith(spriteFiletBleu)&&spriteBalle2.collidesWith(spriteFiletBleu)&&spriteBalle3.collidesWith(spriteFiletRouge)&&spriteBalle4.collidesWith(spriteFiletRouge))
					{
						tempsValidationPanier += 0.1f;
					}
					else
					{
						tempsValidationPanier = 0;
					}
					// A win passes the tenths still left, before this tick's decrement, as the
					// time bonus, and returns so the countdown stops there.
					if (tempsValidationPanier >= 1.0f)
					{		
						sonWin.play();
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}
					// The display shows whole seconds, tempsChrono/10: 248 shows 24, and 65 shows
					// 06 through the zero-padding branch.
					tempsChrono -= 1;
					if (tempsChrono >= 0)
					{
						if (tempsChrono >= 100)
						{
							textChrono.setText(""+tempsChrono/10);
						}
						else if (tempsChrono >= 60)
						{
							textChrono.setText("0"+tempsChrono/10);
						}
						else if (tempsChrono==59)
						{
							// Below 6 s the text is rewritten only on 59, 49, and so on down to 9.
							// Each of these turns it red, pulses it and beeps, once per second.
							// Values in between would show the same digit, so they leave the text
							// as it is.
							coeurChrono();
							textChrono.setColor(1f,0f,0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if (tempsChrono==49)
						{
							coeurChrono();
							textChrono.setColor(1f,0f,0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if (tempsChrono==39)
						{
							coeurChrono();
							textChrono.setColor(1f,0f,0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if (tempsChrono==29)
						{
							coeurChrono();
							textChrono.setColor(1f,0f,0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if (tempsChrono==19)
						{
							coeurChrono();
							textChrono.setColor(1f,0f,0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if (tempsChrono==9)
						{
							coeurChrono();
							textChrono.setColor(1f,0f,0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					}
					else
					{
						// Time ran out when the count reached -1. Each ball still overlapping its
						// own net counts as one eye, and no time bonus is passed.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFiletBleu)){nombreYeux++;}
						if (spriteBalle2.collidesWith(spriteFiletBleu)){nombreYeux++;}
						if (spriteBalle3.collidesWith(spriteFiletRouge)){nombreYeux++;}
						if (spriteBalle4.collidesWith(spriteFiletRouge)){nombreYeux++;}
						creationSceneFin(nombreYeux,0);						
					}					
				}
			}
		}));

		this.mMainScene.registerUpdateHandler(new IUpdateHandler()
		{		
			@Override
			public void reset() {
			}

			// Runs every frame while the level is on. It steps the main world and refreshes at
			// most one preview. It moves the character unless the player is aiming, then either
			// keeps the held ball on the head or checks whether a free ball touches the head.
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if (!finPartie)
				{
					// This fixed 0.03 s step runs on every frame while a game is on.
					mPhysicsWorld.onUpdate(0.03f);
					// Only the first set flag in order 1 to 4 gets a preview; since only one ball
					// can be held, at most one flag is set.
					if (autorisationFake1)
					{
						fakeRelease(spriteBalle1,1);
					}
					else if (autorisationFake2)
					{
						fakeRelease(spriteBalle2,2);
					}
					else if (autorisationFake3)
					{
						fakeRelease(spriteBalle3,3);
					}
					else if (autorisationFake4)
					{
						fakeRelease(spriteBalle4,4);						
					}
					
					// Movement is frozen while aiming: click is true from an aiming touch-down
					// until the release or repriseJeu.
					if(!click)
					{
						if (spriteSpeedX!=0)
						{
							// Range of the head's x: 38 in from the play area's left edge and 83
							// in from its right, so base+38 to base+397.
							final float maxG=positionBaseX+38;
							final float maxD=positionBaseX+largeurJeu-83;
							// When posLapinX is already inside [maxG, maxD], the first branch
							// adds spriteSpeedX once, so the head moves by the speed each frame. A
							// tilt of 2 gives a speed of 3.4 and a step of 3.4 px. The two checks
							// further down then clamp the result to the range.
							if (posLapinX>=maxG){posLapinX=posLapinX+spriteSpeedX;}
							else {posLapinX=maxG;}
							if (posLapinX>maxD){posLapinX=maxD;}
							if (posLapinX<maxG){posLapinX=maxG;} 
							else if (posLapinX>maxD){posLapinX=maxD;}
							// Twelve 9 ms frames, one per leg tile.
							long[] vitesseJambes ={9,9,9,9,9,9,9,9,9,9,9,9};

							// Comparing the clamped x with last frame's picks the direction. When
							// the head is pressed against a limit it stops changing, so
							// deplacement becomes 0 even while the device stays tilted.
							positionB = posLapinX;
							if (positionB > positionA) 
							{
								positionA = positionB;
								deplacement=1;
							} 
							else if (positionB < positionA) 
							{
								positionA = positionB;
								deplacement=2;
							} 
							else 
							{
								positionA = positionB;
								deplacement=0;
							}

							// Each case does its set-up once, guarded by its flag. Moving right
							// flips the legs and tilts the head to +6 degrees, moving left unflips
							// them and tilts to -6, and stopping shows tile 0 and straightens the
							// head. The running sound is stopped before play, so each direction
							// change restarts it from the beginning.
							switch (deplacement) 
							{
							case 1:
								if (!animDroite)
								{
									sonCourse.stop();
									sonCourse.play();
									animDroite=true;
									animGauche = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes,0,11,true);
									inclinaisonTete(spriteTete, 6);
								}
								break;
							case 2:
								if (!animGauche)
								{
									sonCourse.stop();
									sonCourse.play();
									animGauche=true;
									animDroite = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(vitesseJambes,0,11,true);
									inclinaisonTete(spriteTete, -6);
								}
								break;
							case 0:
								if (!animStop)
								{
									sonCourse.stop();
									animStop=true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation() ;
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete, 0);
								}
								break;
							}
							// Head and legs are repositioned every moving frame, even when no
							// animation changes; the legs keep their 11 px offset.
							spriteTete.setPosition(posLapinX,spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11,spriteJambes.getY());
						}
						else
						{
							// Tilt inside the accelerometer dead zone: the same stop set-up as
							// case 0, run once.
							if (!animStop)
							{
								sonCourse.stop();
								animStop=true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation() ;
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete, 0);
							}
						}
					}

					// A held ball follows the head and is re-aimed every frame. A 6 degree head
					// tilt shifts it 4 px sideways. tempsCatch is refreshed on every one of these
					// frames, so after a throw it holds the time of the last held frame.
					if(!physic1) 
					{	
						disX = (spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
						disY = (spriteFiletBleu.getY())-(spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);		
						spriteBalle1.setRotation(((angOeil*180)/(float) Math.PI)+42);
						spriteBalle1.setPosition(spriteTete.getX()+5.30f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic2)
					{
						disX = (spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle2.getX()+20);
						disY = (spriteFiletBleu.getY())-(spriteBalle2.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);		
						spriteBalle2.setRotation(((angOeil*180)/(float) Math.PI)+42);
						spriteBalle2.setPosition(spriteTete.getX()+5.30f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic3)
					{
						disX = (spriteFiletRouge.getX()+spriteFiletRouge.getWidth()/2)-(spriteBalle3.getX()+20);
						disY = (spriteFiletRouge.getY())-(spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);		
						spriteBalle3.setRotation(((angOeil*180)/(float) Math.PI)+42);
						spriteBalle3.setPosition(spriteTete.getX()+5.30f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic4)
					{
						disX = (spriteFiletRouge.getX()+spriteFiletRouge.getWidth()/2)-(spriteBalle4.getX()+20);
						disY = (spriteFiletRouge.getY())-(spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);		
						spriteBalle4.setRotation(((angOeil*180)/(float) Math.PI)+42);
						spriteBalle4.setPosition(spriteTete.getX()+5.30f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}	
					else if(spriteBalle1.collidesWith(spriteTete)) 
					{					
						// Reached only when every ball has a body. A ball touching the head is
						// caught once 0.3 s have passed since the last held frame, so a ball just
						// thrown is not caught at once, and only while no early touch is in
						// progress. Catching moves it to the back layer, resets its rotation to
						// 314, and removes its body and connector. Only the first touching ball in
						// order 1 to 4 is tested each frame.
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4)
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
					else if(spriteBalle2.collidesWith(spriteTete)) 
					{
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4)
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
					else if(spriteBalle3.collidesWith(spriteTete)) 
					{
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4)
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
					else if(spriteBalle4.collidesWith(spriteTete)) 
					{
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3)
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
		});	
		// The preview world also steps on real frame time. Between fakeRelease calls it holds
		// only static bodies, so stepping it changes nothing.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		// Start overlay: a 132 px black square centred on the camera with a 3 px border on each
		// side, and an 86 px play button inset 23 px, so 23+86+23 = 132. onSceneTouchEvent ignores
		// touches while this entity is visible.
		this.entityButtonPlay=new Entity();
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(this.entityButtonPlay);

		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2,(hauteurEcran-132)/2,132f, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);	

		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);	

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);

		this.spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{			
				// Acts only on finger lift; returning true consumes every touch that lands on the
				// button.
				if ( pSceneTouchEvent.isActionUp() )
				{
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		this.entityButtonPlay.attachChild(this.spriteButtonPlay);
		
		// The pause scene is updated only while it is the main scene's child, so this keeps
		// stopping the running sound every 0.1 s during a pause.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,  new ITimerCallback()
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
	public void onPopulateScene(Scene pScene, org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)throws Exception 
	{
		// The scene is complete by now, so the loading dialog opened in onCreateEngineOptions is
		// closed.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}



	//--------------------------------------------------------------GESTION TACTILE--------------------------------------------------------------------------

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{		
		// During play, a touch-down either begins an aim when a ball is held or, when all balls
		// are free, sets clikTropTot. Before the play button is pressed, touches are consumed and
		// ignored.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{	
			if(!this.entityButtonPlay.isVisible())
			{
				if(physic1&&physic2&&physic3&&physic4)
				{
					clikTropTot = true;
				}
				else 
				{
					// Aiming stops the character: the legs show tile 0 and all three animation
					// flags are cleared, so when movement resumes the next direction's set-up runs
					// again.
					sonCourse.stop();
					spriteJambes.stopAnimation() ;
					spriteJambes.setCurrentTileIndex(0);
					deplacement=0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					// The origin is the touch point plus half a ball's size, 20 on each axis; the
					// drag position gets the same shift, so only their difference matters.
					doigtXorigine = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Fresh dots are made for each aim and first sit off-screen at -10, -10 until
					// fakeRelease places them.
					frontPrevision.detachChildren();
					for(int a=0; a<25; a++)
					{
						rec[a]=new Sprite(-10,-10,10,10,this.texturePre.deepCopy(),this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					} 					
					click=true;					
				}				
			}
			return true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{	
			if(!this.entityButtonPlay.isVisible())
			{			
				// Only the held ball's aim is updated and its preview flag set; moves made while
				// no ball is held change nothing.
				if(!physic1)
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				} 
				else if (!physic2) 
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
				}
				else if (!physic3) 
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				}
				else if (!physic4) 
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				}
			}
			return true;
		}
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{	
			if(!this.entityButtonPlay.isVisible())
			{
				// Release throws the held ball. The sprite moves to the front layer and gets a new
				// dynamic body at its current spot, with a connector that drives position and
				// rotation. It is tagged eye for the contact listener.
				if(!physic1)
				{			
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);				
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);					
					// The launch velocity works out to the drag vector divided by 16: distance is
					// half the drag length, a and b divide it by 8 and flip its sign, and the
					// Vector2 flips it back. A drag 160 right and 320 up gives (10, -20), so the
					// ball leaves in the drag direction. With no move since touch-down the drag is
					// 0 and the ball just drops.
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;					
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float a = (float)(-distance * Math.cos(birdAngle) / 4)/2;
					final float b = (float)(-distance * Math.sin(birdAngle) / 4)/2;
					bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle1.setUserData("eye");
					// Clearing click lets the character move again; physic1 true stops the
					// per-frame hold, and tempsCatch still holds the last held frame, which starts
					// the 0.3 s catch delay.
					click=false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if (!physic2) 
				{
					// Balls 2 to 4 are thrown exactly like ball 1, each with its own body and
					// connector fields; only the first held ball in order is thrown.
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);				
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);					
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;					
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float a = (float)(-distance * Math.cos(birdAngle) / 4)/2;
					final float b = (float)(-distance * Math.sin(birdAngle) / 4)/2;
					bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle2.setUserData("eye");				
					click=false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}		
				else if (!physic3) 
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);				
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);					
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;					
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float a = (float)(-distance * Math.cos(birdAngle) / 4)/2;
					final float b = (float)(-distance * Math.sin(birdAngle) / 4)/2;
					bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle3.setUserData("eye");
					click=false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}
				else if (!physic4) 
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);				
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);					
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;					
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float a = (float)(-distance * Math.cos(birdAngle) / 4)/2;
					final float b = (float)(-distance * Math.sin(birdAngle) / 4)/2;
					bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle4.setUserData("eye");
					click=false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else 
				{
					// Lifting a touch that began with no ball held allows catching again.
					clikTropTot = false;	
				}
			}
			return true;
		}			
		return false;
	}

	// Simule le lancer dans le monde de prévision et place les points de la trajectoire prévue
	private void fakeRelease(final Sprite balle,final int balles)
	{	
		// Runs a whole predicted throw in one call. A temporary body for the clone starts where
		// the real ball is, with the velocity a release would give. The preview world is then
		// stepped 25 times by 0.05 s, 1.25 s of flight, with one dot placed after each step. It
		// relies on rec having been filled by the touch-down that began this aim.
		if (!fakeEnCours) 
		{
			fakeEnCours = true;
			// The clone starts at the real ball's top-left corner, the same spot from which a
			// release would build the real body.
			spriteBallePre.setPosition(balle.getX(),balle.getY());			
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);				
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);					
			final float distanceX = doigtX - doigtXorigine;
			final float distanceY = doigtY - doigtYorigine;
			final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;					
			final float birdAngle = (float)Math.atan2(distanceY, distanceX);
			final float a = (float)(-distance * Math.cos(birdAngle) / 4)/2;
			final float b = (float)(-distance * Math.sin(birdAngle) / 4)/2;
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
			// The 26th pass only cleans up: it removes the clone's connector and body, so the
			// preview world again holds only static bodies, and it resets the dot scale.
			for(int c=0; c<26; c++) 
			{	
				if(c<25) 
				{
					mPhysicsWorldPre.onUpdate(0.05f); 
					// Dots shrink along the path: scale 0.99 for the first dot down to 0.75 for
					// the 25th.
					varScalePre = varScalePre-0.01f;
					rec[c].setScale(varScalePre);
					// Centres the 10 px dot on the 40 px ball; getWidth ignores scale, so the
					// offset is (40-10)/2 = 15 on both axes.
					rec[c].setPosition(spriteBallePre.getX()+((40-rec[c].getWidth())/2), spriteBallePre.getY()+((40-rec[c].getWidth())/2));						
				}
				else if(c == 25)
				{
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre=1f;
				}
			}
		}
	}


	//--------------------------------------------------------------GESTION DE L'ACCELERATION--------------------------------------------------------------------------

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}

	/**
	 * Tilts beyond 0.5 either way set a speed of 1.7 times the x reading, and a positive reading
	 * moves the head toward larger x. Readings within 0.2 of zero stop it. Readings from 0.2 to
	 * 0.5 either way change nothing, so a tilt easing from 1 down to 0.3 keeps the speed of 1.7.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) 
	{
		if(pAccelerationData.getX() < -0.5||pAccelerationData.getX() > 0.5)
		{
			spriteSpeedX=pAccelerationData.getX()*1.7f;			
		}
		else if(pAccelerationData.getX()>-0.2f&&pAccelerationData.getX()<0.2f)
		{
			spriteSpeedX=0f;
		}
	}

	/**
	 * Rotates entity to angleFinal degrees over 0.07 s. The start angle is read from spriteTete
	 * whatever entity is passed; every call here passes spriteTete.
	 */
	public void inclinaisonTete(IEntity entity,final int angleFinal) 
	{
		entity.registerEntityModifier
		(new SequenceEntityModifier
			(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	//--------------------------------------------------------------GESTION DES COLLISIONS-----------------------------------------------------------------------

	private ContactListener createContactListener() 
	{
		// Attached only to the main world. postSolve plays one impact sound per hard hit, chosen
		// by the two bodies' tags in either order: eye against eye plays sonBalle2, eye against
		// wall sonBalle1, and eye against basket sonBalle3. Any other pair is silent.
		final ContactListener contactListener = new ContactListener() 
		{
			@Override
			public void beginContact(final Contact contact) {}
			@Override
			public void endContact(final Contact contact) {}
			@Override
			public void preSolve(final Contact contact,Manifold oldManifold) {}
			
			@Override
			public void postSolve(final Contact contact,ContactImpulse impulse) 
			{
				// Tags are compared by reference; they match because each was set from the same
				// string literal, and Java interns literals.
				if ((contact.getFixtureA().getBody().getUserData()=="eye")&&(contact.getFixtureB().getBody().getUserData()=="eye")) 
				{	
					// Only hits whose first normal impulse is above 2 make a sound. All three
					// impact sounds stop first, so only one plays at a time. Volume is impulse/15:
					// an impulse of 6 gives 0.4. With sound off, the zero volume set at scene
					// creation is kept.
					if (impulse.getNormalImpulses()[0]>2)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);}
						sonBalle2.play();						
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="eye")&&(contact.getFixtureB().getBody().getUserData()=="wall")) 
				{	
					if (impulse.getNormalImpulses()[0]>2)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);}
						sonBalle1.play();						
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="wall")&&(contact.getFixtureB().getBody().getUserData()=="eye")) 
				{	
					if (impulse.getNormalImpulses()[0]>2)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);}
						sonBalle1.play();						
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="eye")&&(contact.getFixtureB().getBody().getUserData()=="basket")) 
				{	
					if (impulse.getNormalImpulses()[0]>2)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);}
						sonBalle3.play();						
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="basket")&&(contact.getFixtureB().getBody().getUserData()=="eye")) 
				{	
					if (impulse.getNormalImpulses()[0]>2)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);}
						sonBalle3.play();						
					}
				}
			}
		};
		return	contactListener;
	}		
	
	
	//--------------------------------------------------------------GESTION DU PAUSE-----------------------------------------------------------------------
	
	@Override
	public void onResumeGame() 
	{
		// Music runs as a separate service. The accelerometer is enabled on every resume and
		// disabled on every pause.
		super.onResumeGame();
		
		// démarrage musique service nivaux
		if (jouerMusique)
		{startService(new Intent(this,ServiceMusiqueNiveaux.class));}

		this.enableAccelerationSensor(this);
	}

	/**
	 * Music stops here unless a restart or next-level button cleared stopMusique just before the
	 * switch.
	 */
	@Override
	public void onPauseGame() 
	{
		super.onPauseGame();
		
		// arret musique niveaux
		if (stopMusique)
		{stopService(new Intent(this,ServiceMusiqueNiveaux.class));}
		
		// A pause during play clears any preview dots and shows the pause menu, unless a child
		// scene is already up; sounds stop as well. Before the start or after the end, only music
		// and the sensor are affected.
		if (!finPartie)
		{
			this.frontPrevision.detachChildren();
			if(!this.mMainScene.hasChildScene()) 
			{
				// The arguments make the menu non-modal for drawing, so the level stays visible
				// beneath it. It is modal for updates and touch, so the timer, physics and
				// per-frame handler halt and only the menu gets touches.
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);			
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	
	//--------------------------------------------------------------GESTION DU RETOUR EN ARRIERE--------------------------------------------------------------------------
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
		// Back is always consumed. During play it toggles the pause menu, except while aiming,
		// when it does nothing; before the start or after the end it returns to
		// PageMenuNiveauGris. Other keys get the default handling.
		boolean returnValue=true;
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) 
		{	
			sonClick.play();
			if (!finPartie)
			{
				if (!click)
				{
					// During play the only possible child scene is the pause menu, since the end
					// scene is shown only after finPartie is set.
					if(!this.mMainScene.hasChildScene()) 
					{
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else 
					{	
						repriseJeu();
					}					
				}
			}
			else
			{
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms =new Intent(this,PageMenuNiveauGris.class);
				// CLEAR_TOP brings an existing menu activity back to the top instead of stacking
				// another, and finish closes this level.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		}
		else
		{
			returnValue = super.onKeyDown(pKeyCode, pEvent);
		}
		return returnValue;
	}
	
	//--------------------------------------------------------------CREATION SCENE PAUSE-----------------------------------------------------------------------

	public void creationPauseScene()
	{
		// Builds the pause menu once: a black panel against the right edge, vertically centred,
		// with a 3 px border on its top, left and bottom. Without a saved eye count it stacks
		// Play, Restart and Exit; with one it adds Next.
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		
		if (level05_01NombreYeux==0)
		{
			// Three 86 px buttons with 23 px gaps need 23+3*(86+23) = 350, the panel height.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132,hauteurEcran/2-175,132f, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);	

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{	
					// Every pause button plays the click on touch-down and acts on lift; Play
					// hands back to repriseJeu.
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{						
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 23+spritePlay.getY()+86, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{
						// Restart launches a new instance of this level; stopMusique is cleared
						// first so onPauseGame leaves the music playing.
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms =new Intent(Level05_01.this,Level05_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), 23+spriteRestart.getY()+86, 86, 86, this.textureButtonExit, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{
						// Exit leaves stopMusique set, so the music service stops on the way out
						// to the menu.
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms =new Intent(Level05_01.this,PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
		}
		else
		{
			// Four buttons need 23+4*(86+23) = 459, which fits the 460 px panel.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132,hauteurEcran/2-230,132f, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);	

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{	
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{						
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 23+(spritePlay.getY()+86), 86, 86, this.textureButtonRestart, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms =new Intent(Level05_01.this,Level05_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), 23+spriteRestart.getY()+86, 86, 86, this.textureButtonExit, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms =new Intent(Level05_01.this,PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(), 23+(spriteExit.getY()+86), 86, 86, this.textureButtonNext, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{
						dialogChargement.cancel();
						stopMusique = false;
						// Next opens Level05_02 and, like Restart, has already cleared stopMusique
						// so the music keeps running.
						final Intent intentLancementMenuRooms =new Intent(Level05_01.this,Level05_02.class);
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
	}
	
	//--------------------------------------------------------------REPRENDE LE JEU---------------------------------------------------------------
	
	public void repriseJeu()
	{
		// Closes the pause menu and restores play state; the running sound resumes only if the
		// legs were animating when play paused.
		if (animDroite||animGauche)
		{
			sonCourse.play();
		}
		// Resetting tempsCatch restarts the 0.3 s catch delay from now. Clearing the preview flags
		// and click abandons any aim begun before the pause; the ball stays held.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		this.mMainScene.clearChildScene();
	}

	//--------------------------------------------------------------CREATION SCENE FIN-----------------------------------------------------------------------
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux,final int chronoRestant)
	{
		// Builds the end overlay for the given number of balls in their nets and tenths of a
		// second left, saves any better bests, and shows it over the frozen level. Impact and
		// running sounds are stopped first.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		int score;
		// Each eye is worth 1000 and each tenth left 10: a win with 123 tenths left scores
		// 4000+1230 = 5230, while running out of time gives eyes*1000.
		score = (nombreYeux*1000)+(chronoRestant*10);
		
		// A 352 by 602 panel 64 in from the play area's top-left corner, with a 3 px border on all
		// four sides.
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64,positionBaseY+64,352f, 602f, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		this.mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);	

		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);	

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// Exit, Next and Restart share one row at x 87, 197 and 307 from the play area's left
		// edge, 110 apart.
		final Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, this.textureButtonExit, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if ( pSceneTouchEvent.isActionDown() )
				{
					sonClick.play();
				}
				if ( pSceneTouchEvent.isActionUp() )
				{
					// Leaving from the end screen keeps stopMusique set, so onPauseGame stops the
					// music.
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms =new Intent(Level05_01.this,PageMenuNiveauGris.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}	
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if ( pSceneTouchEvent.isActionDown() )
				{
					sonClick.play();
				}
				if ( pSceneTouchEvent.isActionUp() )
				{
					dialogChargement.cancel();	
					stopMusique = false;
					final Intent intentLancementMenuRooms =new Intent(Level05_01.this,Level05_01.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();					
				}	
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		// Next is offered if this round or an earlier saved one scored at least one eye.
		if (level05_01NombreYeux>0||nombreYeux>0)
		{
			final Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, this.textureButtonNext, getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if ( pSceneTouchEvent.isActionDown() )
					{
						sonClick.play();
					}
					if ( pSceneTouchEvent.isActionUp() )
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms =new Intent(Level05_01.this,Level05_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();					
					}	
					return true;
				}
			};

			this.mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		}
		
		// With no eye the panel shows only two large words; otherwise it shows the eye count, the
		// time taken and the score.
		if (nombreYeux==0) 
		{	
			final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// nombreYeux is 1 to 4 on this branch, so the 0 prefix always gives two digits.
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			// This is the elapsed time in whole seconds, counted from 249: with 123 tenths left it
			// is 126/10 = 12. Int division truncates toward zero, so 240 to 249 tenths left show
			// 0.
			if ((249-chronoRestant)/10<10)
			{
				final Text textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
			}
			else
			{
				final Text textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
			}
			
			final Text textScore = new Text(positionBaseX+84, positionBaseY+445, this.mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Best score and best eye count are kept separately, each written only when beaten; commit
		// writes synchronously, before the overlay appears.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		if (score > level05_01Score) {scoreEditor.putInt("level05_01Score", score);}
		if (nombreYeux > level05_01NombreYeux) {scoreEditor.putInt("level05_01NombreYeux", nombreYeux);}
		scoreEditor.commit();

		// The same modal settings as the pause menu: the level stays drawn but stops updating, and
		// only the end panel takes touches.
		this.mMainScene.setChildScene(mSceneFin, false, true, true);
	}	
	
	//-----------------------------------------------------------------PART DU START BUTTON-------------------------------------------------------------------
	
	public void removeButtonPlay()
	{
		// Starts the level. Balls 2 to 4 get their bodies only now, while ball 1 stays held. The
		// button is unregistered, hidden and detached; hiding matters because onSceneTouchEvent
		// tests its visibility. finPartie is cleared last, after the bodies exist, which starts
		// both update handlers.
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);				
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);				
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);				
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);
		this.finPartie = false;
	}
	
	/**
	 * Pulses the countdown text to 1.3 times its size and back over 0.3 s; the timer calls it on
	 * each of the last six whole seconds.
	 */
	public void coeurChrono()
	{
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f),new ScaleModifier(0.15f, 1.3f, 1f)));
	}
}
