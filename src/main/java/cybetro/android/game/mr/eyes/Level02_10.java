/*
 * Runs one level of an AndEngine and Box2D throwing game: the phone's tilt moves a character that
 * carries one of four balls on its head, and the player drags and lets go to throw it. The round
 * is won when balls 1 and 2 overlap the blue net and balls 3 and 4 the red net for about a second
 * before a 25-second clock runs out. Setup follows the engine lifecycle: engine options with saved
 * data, then resources, then the scene. A 0.1 s timer then drives the clock and the win check,
 * while a per-frame handler steps the main world, moves the character, keeps the held ball on its
 * head and catches a loose ball that touches it. Touches aim and throw the held ball and draw its
 * predicted path by simulating the throw in a second world with the same static geometry. The
 * physicN flags, click and finPartie are the state these handlers share; the end screen scores and
 * saves, and the pause and end menus hand over to other activities.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Serves as the main scene's touch listener and as the acceleration listener that onResumeGame
 * registers. All state lives in fields because engine callbacks, timer callbacks, touch handlers
 * and menu buttons read and write the same values.
 */
public class Level02_10 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	// ===========================================================  
	// Constants
	// ===========================================================  
	
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	/**
	 * Settings file read once in onCreateEngineOptions for music, sound and character choice;
	 * nothing here writes to it.
	 */
	public static final String PREFS_PARAMETRES = "parametres";
	/**
	 * Logical play area of 480 by 730. onCreateEngineOptions widens one camera side to match the
	 * screen's shape and centers this area with positionBaseX/Y, which every layout coordinate
	 * below is added to.
	 */
	private static final float hauteurJeu = 730;
	private static final float largeurJeu = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean petitEcran = false;
	private Camera mCamera;
	/**
	 * Camera size in game units, never smaller than 480 by 730 on either side, set once in
	 * onCreateEngineOptions.
	 */
	private float largeurEcran;
	private float hauteurEcran;
	/**
	 * Offset of the 480x730 play area inside the camera. One of the two is always 0, depending on
	 * which camera side was stretched.
	 */
	private float positionBaseX;
	private float positionBaseY;
	/**
	 * Shown while resources load and cancelled in onPopulateScene; every path that leaves the
	 * level cancels it again before starting another activity.
	 */
	private ProgressDialog dialogChargement;

	// ===========================================================
	// Graphics
	// ===========================================================

	// main scene
	private Scene mMainScene;
	/**
	 * sonBalle1, sonBalle2 and sonBalle3 are the impact sounds for ball-wall, ball-ball and
	 * ball-basket contacts; the contact listener rescales their volume on each hit.
	 */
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
	
	/**
	 * The small and large outlined fonts label the end screen; the dotted font draws the clock.
	 */
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Font mPointFontChrono;
	
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonRouge;
	private ITextureRegion textureBallonBlanc;

	/**
	 * Balls 1 and 2 use the plain texture and are aimed at and scored against the blue net; balls
	 * 3 and 4 use the red texture and go with the red net.
	 */
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	/**
	 * Head and animated legs of the character; the legs follow the head's x each frame at a fixed
	 * offset.
	 */
	private Sprite spriteTete;
	private TiledTextureRegion textureJambes;
	private AnimatedSprite spriteJambes;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureFond;
	private TiledTextureRegion textureJambesBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonRouge;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge115;
	private ITextureRegion textureRecRouge250;
	private ITextureRegion textureRecRouge115;
	
	/**
	 * Red and blue basket walls. Each gets a static box body in both worlds, tagged basket in the
	 * main world.
	 */
	private Sprite spritePanierGaucheRouge;
	private Sprite spritePanierDroiteRouge;
	private Sprite spritePanierBasRouge;
	
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	
	// pause scene
	private Scene mPauseScene;
	// second scene
	private Scene mSceneFin;
	
	// ===========================================================
	// Physics
	// ===========================================================

	private PhysicsWorld mPhysicsWorld;
	/**
	 * Preview world. It holds the same walls and planks as mPhysicsWorld but none of the real
	 * balls, so fakeRelease can run a throw forward on it without disturbing the game.
	 */
	private PhysicsWorld mPhysicsWorldPre;
	/**
	 * Gravity of 10 along +y, which is down the screen since scene y grows downward; both worlds
	 * share this vector.
	 */
	private Vector2 vecPhy = new Vector2(0,10);
	/**
	 * createFixtureDef takes density, elasticity, friction: walls are 1, 0, 1 (no bounce, full
	 * grip), balls are 1, 0.7, 0.1 (bouncy and slippery).
	 */
	private FixtureDef wallFixtureDefMur, circleDef;
	
	/**
	 * Dynamic bodies of the balls while loose. Bodies 2 to 4 are first made in removeButtonPlay
	 * and body 1 on its first throw; a catch destroys the ball's body and the next throw builds a
	 * new one.
	 */
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	
	/**
	 * Keep each ball sprite in step with its body; registered when the body is made, unregistered
	 * when the ball is caught.
	 */
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	
	// ===========================================================
	// Input
	// ===========================================================
	
	private float doigtX = 0.0f;
	/**
	 * doigtX/doigtY are the current finger point and the origin pair where the drag began, all
	 * shifted by half a ball (20). The shift cancels in their difference, which alone sets the
	 * throw velocity.
	 */
	private float doigtY = 0.0f;
	private float doigtXorigine = 0.0f;
	private float doigtYorigine = 0.0f;
	
	// ===========================================================
	// Anim / Syst
	// ===========================================================

	private float posLapinX;
	/**
	 * Horizontal step per frame set from the accelerometer, positive to the right; added to
	 * posLapinX only while no drag is in progress.
	 */
	private float spriteSpeedX;
	/**
	 * Guards fakeRelease; it is set and cleared within the same call.
	 */
	private boolean fakeEnCours = false;
	/**
	 * Set by ACTION_MOVE for the ball being aimed and cleared by the throw or by repriseJeu. While
	 * set, every frame reruns the preview for that ball, even when the finger stays still.
	 */
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	/**
	 * positionA is the character's x at the previous movement frame and positionB the current one;
	 * comparing them picks deplacement.
	 */
	private float positionA = 0.0f;
	private float positionB = 0.0f;
	/**
	 * Direction of the last movement frame: 1 right, 2 left, 0 no change in x.
	 */
	private int deplacement = 0;
	/**
	 * Which leg state is running, so that each change of direction restarts the sound and
	 * animation once instead of every frame.
	 */
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	/**
	 * The 25 preview dots. ACTION_DOWN fills the array with fresh sprites for each drag and
	 * fakeRelease moves them along the predicted path.
	 */
	private Sprite [] rec = new Sprite [25];
	/**
	 * Scale of the next preview dot: it drops by 0.01 before each dot, so dots 0 to 24 shrink from
	 * 0.99 to 0.75, and returns to 1.0 after the last one.
	 */
	private float varScalePre = 1.0f;
	/**
	 * True from an ACTION_DOWN with a ball held until the throw or repriseJeu. While true the
	 * character does not move and the back key does not pause.
	 */
	private boolean click = false;
	/**
	 * Set when a touch starts with no ball held and cleared when that touch lifts; while set, no
	 * ball can be caught.
	 */
	private boolean clikTropTot = false;

	/**
	 * Engine time at which a ball was last held, refreshed every frame while one is held and in
	 * repriseJeu. A catch needs 0.3 s past it, so a ball just thrown that still overlaps the head
	 * is not caught straight back.
	 */
	private float tempsCatch = 0.0f;

	/**
	 * False means that ball sits on the head with no body; true means it is loose in the world.
	 * Ball 1 starts held. Since a catch requires the other three to be loose, at most one flag is
	 * ever false.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	/**
	 * From settings. When false, onCreateScene zeroes every volume and the contact listener skips
	 * its volume change, so effects still play but silently.
	 */
	private boolean jouerSon = true;
	
	/**
	 * Character skin index from settings; picks the head and leg images in onCreateResources.
	 */
	private int numeroPerso = 0;
	/**
	 * Counts tenths of a second; 249 gives about 25 s of play. The end screen measures the time
	 * used from 249.
	 */
	private int tempsChrono = 249;
	
	/**
	 * Seconds in a row, in 0.1 steps, during which all four balls overlapped their nets; any tick
	 * that fails sets it back to 0.
	 */
	private float tempsValidationPanier = 0.0f;
	
	/**
	 * True before Play is pressed and after the round ends. While true the timer and per-frame
	 * handlers do nothing and the back key leaves the level.
	 */
	private boolean finPartie = true;
	/**
	 * Ball used only by fakeRelease to carry the preview body's position; it is never attached to
	 * the scene.
	 */
	private Sprite spriteBallePre;
	/**
	 * Ball layers: a held ball is moved into backBalle and a thrown one into frontBalle, while
	 * frontPrevision holds the preview dots. The scene draws children in attach order, so these
	 * three draw in that order.
	 */
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	
	/**
	 * Best eye count and best score saved for this level, loaded at start. A nonzero best eye
	 * count adds Next to the pause menu, and the end screen saves a new value only when it beats
	 * these.
	 */
	private int level02_10NombreYeux = 0;
	private int level02_10Score = 0;
	/**
	 * Clock display updated by the 0.1 s timer.
	 */
	private Text textChrono;

	/**
	 * Scratch values for the aiming angle, written by whichever branch rotates a held ball.
	 */
	private float disX = 0.0f;
	private float disY = 0.0f;
	private float angOeil = 0.0f;
	
	/**
	 * Cleared before Restart or Next so that onPauseGame leaves the music service running into the
	 * next activity.
	 */
	private boolean stopMusique = true;
	/**
	 * From settings; decides whether onResumeGame starts the music service.
	 */
	private boolean jouerMusique = true;

	// ===========================================================  
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@SuppressLint({ "WorldReadableFiles", "FloatMath" })
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// Sizes the camera so that the whole 480x730 area fits with no distortion, puts the extra
		// room on the stretched side, shows the loading dialog and reads saved progress and
		// settings.
		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		// Narrow screens load the smaller background image in onCreateResources.
		if (cameraWidth <= 480) { petitEcran = true; }
		float ratio;
		// Long side over short side, whichever way the display reports them.
		if (cameraHeight > cameraWidth) { ratio = cameraHeight / cameraWidth; }
		else { ratio = cameraWidth / cameraHeight; }
		// A screen taller than 730/480 (about 1.52) keeps width 480 and grows height. For
		// 1080x2160 the ratio is 2, so height is 480*2160/1080 = 960 and positionBaseY is
		// (960-730)/2 = 115.
		if(ratio > hauteurJeu / largeurJeu)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		}
		else
		{
			// Otherwise height stays 730 and width grows. For 768x1024, width is 730*768/1024 =
			// 547.5 and positionBaseX is (547.5-480)/2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu)/2;
		}
		// In both branches the camera has the screen's exact aspect, so the ratio policy below
		// adds no bars.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show(); 
		
		// Read here, before onCreateScene, because creationPauseScene there picks its layout from
		// level02_10NombreYeux.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		level02_10NombreYeux = donneesSav.getInt("level02_10NombreYeux", 0);
		level02_10Score = donneesSav.getInt("level02_10Score", 0);

		// A missing key keeps the field's initial value.
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Full screen, portrait fixed, with the camera computed above; sound is turned on for the
		// effects.
		EngineOptions EngineOptionsRoom = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,new RatioResolutionPolicy(largeurEcran, hauteurEcran),mCamera);
		EngineOptionsRoom.getAudioOptions().setNeedsSound(true);
		return EngineOptionsRoom;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) 
	{
		// Caps updates at 60 per second. The per-frame handler gives the main world a fixed 0.03 s
		// step, so game speed is tied to this frame rate.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	/**
	 * Loads fonts, sounds and textures before the scene exists. Each texture atlas is loaded right
	 * after its regions are placed, and the character images depend on numeroPerso, which
	 * onCreateEngineOptions has already read.
	 */
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{
		//font
		final BitmapTextureAtlas mBarbFontTexturePetit = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final BitmapTextureAtlas mBarbFontTextureGrand = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final BitmapTextureAtlas mPointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		// The clock font at size 54, and the outlined font at 50 and 90 for the end screen, each
		// in its own 256x256 atlas.
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexturePetit, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTextureGrand, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
		
		//Audio
		SoundFactory.setAssetBasePath("mfx/");
		// If a load throws, the error is logged and the sounds after it in this block stay
		// unassigned.
		try 
		{
			this.sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
		} 
		catch (final IOException e) 
		{
			Debug.e(e);
		}

		// All images below come from the gfx folder of the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// ballon
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		// ballon rouge
		this.mBitmapTextureAtlasBallonRouge = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonBlanc.png", 0, 0);
		this.textureBallonRouge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonRouge.png", 1, 1);
		this.mBitmapTextureAtlasBallonRouge.load();
		// background
		if(petitEcran)
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599,TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		// Lapin
		if(numeroPerso == 0)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			// Each skin puts the shared white images at (0,0) and its own head and 4x3 leg sheet
			// of 12 frames at (1,1) of the same atlases. numeroPerso 0 to 6 each pick a set, and
			// any other value falls through to the last set.
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 1)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 2)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 3)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 4)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 5)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 6)
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92,122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482,212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		// balle prévision
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12,TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		// plateau bleu 175
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25,TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		
		// plateau rouge 250
		this.mBitmapTextureAtlasRecRouge250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25,TextureOptions.BILINEAR);
		this.textureRecRouge250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge250, this, "barreRouge250.png", 0, 0);
		this.mBitmapTextureAtlasRecRouge250.load();
		
		// plateau rouge 115
		this.mBitmapTextureAtlasRecRouge115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25,TextureOptions.BILINEAR);
		this.textureRecRouge115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge115, this, "barreRouge115.png", 0, 0);
		this.mBitmapTextureAtlasRecRouge115.load();
		
		// plateau gris 175
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25,TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
		//boutons
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		// Filet Moyen
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137,TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		
		// Filet Long
		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208,TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();
		
		// Must come last so the engine moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		// Builds the main scene in draw order: background, clock, walls, character, ball layers,
		// nets and planks, and finally the Play overlay on top.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		// The scene's background fill is off; the image sprite attached next serves as the
		// background.
		this.mMainScene.setBackgroundEnabled(false);
		// Built first so its menu layout reflects the best eye count read in
		// onCreateEngineOptions; the main scene only shows it later as a child scene.
		creationPauseScene();
		
		// Fond
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		// Chrono
		Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the clock digits.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		mMainScene.attachChild(recChrono);
		// The text is two characters long, and every string later given to textChrono, here and in
		// the timer, is also two characters long.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		// Only the last call's text remains, so the clock reads 24 before play starts.
		textChrono.setText(""+76);
		textChrono.setText(""+53);
		textChrono.setText(""+10);
		textChrono.setText(""+24);
		
		//physics
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Two worlds with the same gravity, sleeping allowed, and 8 velocity and 3 position
		// iterations. mPhysicsWorld runs the game, and mPhysicsWorldPre only serves the throw
		// preview.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		
		// Cadre terrain
		Line ligneSol = new Line(positionBaseX+32,positionBaseY+706,positionBaseX+453,positionBaseY+706, getVertexBufferObjectManager());
		// Twelve line bodies trace the field outline, starting along the floor at y 706 and ending
		// back at the floor's right end. Each is built in both worlds so a previewed ball bounces
		// off the same walls, but only the main-world copy is tagged wall for the impact sounds.
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		Line ligne2 = new Line(positionBaseX+32,positionBaseY+706,positionBaseX+29,positionBaseY+314, getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		Line ligne3 = new Line(positionBaseX+29,positionBaseY+314,positionBaseX+37,positionBaseY+304, getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		Line ligne4 = new Line(positionBaseX+37,positionBaseY+304,positionBaseX+29,positionBaseY+22, getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		Line ligne5 = new Line(positionBaseX+29,positionBaseY+22,positionBaseX+226,positionBaseY+27, getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		Line ligne6 = new Line(positionBaseX+226,positionBaseY+27,positionBaseX+235,positionBaseY+21, getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		Line ligne7 = new Line(positionBaseX+235,positionBaseY+21,positionBaseX+442,positionBaseY+22, getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		Line ligne8 = new Line(positionBaseX+442,positionBaseY+22,positionBaseX+447,positionBaseY+289, getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		Line ligne9 = new Line(positionBaseX+447,positionBaseY+289,positionBaseX+453,positionBaseY+296, getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		Line ligne10 = new Line(positionBaseX+453,positionBaseY+296,positionBaseX+450,positionBaseY+573, getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		Line ligne11 = new Line(positionBaseX+450,positionBaseY+573,positionBaseX+457,positionBaseY+578, getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		Line ligne12 = new Line(positionBaseX+457,positionBaseY+578,positionBaseX+453,positionBaseY+706, getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		 // Lapin
		float basePersoX = positionBaseX+195;
		float basePersoY = positionBaseY+155;
		// Character at (195, 155) in the play area, with the legs 11 px left of and 57 px below
		// the head; the per-frame movement keeps that x offset and never changes either y.
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// All three start equal so the first movement frame measures against the start point.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Tilts turn the head about a point 65 px down its 68 px height, near its base.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);
		
		// ballon 1
		this.backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts held, placed with the same formula the per-frame handler uses; with no
		// tilt that is head x + 5.3 and head y + 4.
		this.spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		this.backBalle.attachChild(spriteBalle1);
		
		// Balls 2 to 4 start loose in frontBalle, resting on the gray planks at y 245 (40 px balls
		// at y 205) with no bodies until removeButtonPlay gives them some.
		this.frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
//		balle 2
		this.spriteBalle2 = new Sprite(positionBaseX+268, positionBaseY+205, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle2);
//		balle3
		this.spriteBalle3 = new Sprite(positionBaseX+327, positionBaseY+205, 40, 40, this.textureBallonRouge.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle3);
//		balle4
		this.spriteBalle4 = new Sprite(positionBaseX+383, positionBaseY+205, 40, 40, this.textureBallonRouge.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle4);
		
		this.frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		// Filet Rouge
		final Sprite spriteFiletRouge = new Sprite(positionBaseX+252, positionBaseY+543, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		// Red net image. Its overlap with balls 3 and 4 is what the win check and the timeout
		// count test, while the three planks below give it physical walls.
		mMainScene.attachChild(spriteFiletRouge);
		// Plateau gauche rouge
		spritePanierGaucheRouge = new Sprite(positionBaseX+158, positionBaseY+607, 179, 18, this.textureRecRouge250.deepCopy(), this.getVertexBufferObjectManager());
		// The rotation is set before the box body is built from this sprite, and the same sprite
		// then serves both worlds.
		spritePanierGaucheRouge.setRotation(90);
		Body bodyPanierGaucheRouge = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheRouge, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheRouge, BodyType.StaticBody, wallFixtureDefMur);
		// The basket tag picks the basket impact sound in the contact listener; the gray planks
		// carry it too.
		bodyPanierGaucheRouge.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheRouge);
		// Plateau droite rouge
		spritePanierDroiteRouge = new Sprite(positionBaseX+222, positionBaseY+607, 179, 18, this.textureRecRouge250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteRouge.setRotation(-90);
		Body bodyPanierDroiteRouge = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteRouge, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteRouge, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteRouge.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteRouge);
		// Plateau bas rouge
		spritePanierBasRouge = new Sprite(positionBaseX+238, positionBaseY+684, 83, 18, this.textureRecRouge115, this.getVertexBufferObjectManager());
		spritePanierBasRouge.setRotation(-5);
		Body bodyPanierBasRouge = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasRouge, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasRouge, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasRouge.setUserData("basket");
		mMainScene.attachChild(spritePanierBasRouge);
		
		// Filet Bleu
		final Sprite spriteFiletBleu = new Sprite(positionBaseX+339, positionBaseY+463, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		// Blue net image; the target of balls 1 and 2 in the win check and of their aiming angle.
		mMainScene.attachChild(spriteFiletBleu);
		// Plateau gauche bleu
		spritePanierGaucheBleu = new Sprite(positionBaseX+270, positionBaseY+499, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		// Plateau droite bleu
		spritePanierDroiteBleu = new Sprite(positionBaseX+377, positionBaseY+499, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		// Plateau bas bleu
		spritePanierBasBleu = new Sprite(positionBaseX+323, positionBaseY+553, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(5);
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		// Points ball 1 at the blue net before the first frame. The angle runs from the ball's
		// center (x+20, y+20) to the net's top-center, converted to degrees, plus 42; for a net
		// straight below, atan2 gives 90 degrees and the rotation is 132.
		disX = (spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)) - (spriteBalle1.getX()+20);
		disY = (spriteFiletBleu.getY()) - (spriteBalle1.getY()+20);
		angOeil = (float) Math.atan2(disY, disX);
		float rota = 180 * angOeil / (float)Math.PI;
		spriteBalle1.setRotation(rota+42);
		
		// balle prévision
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Planche grise gauche
		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX+192, positionBaseY+245, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		// Gray planks carrying balls 2 to 4 at start, built in both worlds and tagged basket in
		// the main one.
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		// Planche grise droite
		final Sprite spritePlancheGrise = new Sprite(positionBaseX+319, positionBaseY+245, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		// start son
		if(jouerSon)
		{
			// With sound on, the running sound loops and each effect gets a fixed volume; the
			// three impact sounds are given their volume per contact by the listener instead.
			sonCourse.setLooping(true);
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
			// With sound off every effect is zeroed, including the three impact sounds the
			// listener would otherwise rescale.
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
		// contactListener
		mPhysicsWorld.setContactListener(createContactListener());
		
		// update param
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			
			// Runs every 0.1 s. Being a handler of the main scene, it stops whenever a modally
			// updated child scene is shown, so pausing freezes the clock.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				// Skipped before Play and after the end.
				if(!finPartie)
				{
					// test position panier
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletRouge) && spriteBalle4.collidesWith(spriteFiletRouge))
					{
						// All four balls overlapping their nets for about ten ticks in a row (one
						// second) wins; one failing tick starts the count over.
						tempsValidationPanier += 0.1f;
					}
					else{tempsValidationPanier = 0;}
					// A win passes the clock's remaining count, so a faster finish scores more;
					// the return skips the clock step for this tick.
					if(tempsValidationPanier >= 1.0f)
					{
						sonWin.play();
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}
					// gestion chrono
					tempsChrono--;
					// The count starts at 249, so the first tick shows 24. From 100 up, dividing
					// by 10 gives whole seconds (248 gives 24); 60 to 99 get a leading 0 (75 gives
					// 07). At 59, 49, ..., 9 the clock turns red, pulses and beeps once a second,
					// and 9 shows 00. Values in between need no update because the seconds digit
					// is unchanged.
					if(tempsChrono >= 0)
					{
						if(tempsChrono >= 100){textChrono.setText(""+tempsChrono/10);}
						else if(tempsChrono >= 60){textChrono.setText("0"+tempsChrono/10);}
						else if(tempsChrono == 59){coeurChrono(); textChrono.setColor(1, 0, 0); textChrono.setText("0"+tempsChrono/10); sonBeep.play();}
						else if(tempsChrono == 49){coeurChrono(); textChrono.setColor(1, 0, 0); textChrono.setText("0"+tempsChrono/10); sonBeep.play();}
						else if(tempsChrono == 39){coeurChrono(); textChrono.setColor(1, 0, 0); textChrono.setText("0"+tempsChrono/10); sonBeep.play();}
						else if(tempsChrono == 29){coeurChrono(); textChrono.setColor(1, 0, 0); textChrono.setText("0"+tempsChrono/10); sonBeep.play();}
						else if(tempsChrono == 19){coeurChrono(); textChrono.setColor(1, 0, 0); textChrono.setText("0"+tempsChrono/10); sonBeep.play();}
						else if(tempsChrono == 9){coeurChrono(); textChrono.setColor(1, 0, 0); textChrono.setText("0"+tempsChrono/10); sonBeep.play();}
					}
					else
					{
						// Time out, when the count passes below 0 after 250 ticks: each ball
						// counts if it overlaps its own net, and the score gets no time bonus.
						sonBuzzer.play();
						finPartie = true;
						
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu)){nombreYeux++;}
						if(spriteBalle2.collidesWith(spriteFiletBleu)){nombreYeux++;}
						if(spriteBalle3.collidesWith(spriteFiletRouge)){nombreYeux++;}
						if(spriteBalle4.collidesWith(spriteFiletRouge)){nombreYeux++;}		
						creationSceneFin(nombreYeux,0);
					}
				}
			}

		}));
		// update motor
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() 
			{
				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				// Per-frame game logic: physics step, preview, character movement, then the held
				// ball or a catch.
				if(!finPartie)
				{
					// This fixed 0.03 s step is the only step the main world gets. At 60 frames
					// per second it advances the world 1.8 s per second. After it, at most one
					// preview runs per frame, for the lowest-numbered ball whose preview flag is
					// set.
					mPhysicsWorld.onUpdate(0.03f);
					// fake release
					if(autorisationFake1){fakeRelease(spriteBalle1, 1);}
					else if(autorisationFake2){fakeRelease(spriteBalle2, 2);}
					else if(autorisationFake3){fakeRelease(spriteBalle3, 3);}
					else if(autorisationFake4){fakeRelease(spriteBalle4, 4);}
					
					
					// déplacement lapin
					if(!click)
					{
						// A zero speed means the accelerometer dead band stopped the character;
						// the else branch below then stops the legs once.
						if (spriteSpeedX != 0)
						{
							// The character's x is kept between 195 and 385 in the play area.
							final float maxG = positionBaseX+195, maxD = positionBaseX+385;
							
							if(posLapinX >= maxG){posLapinX = posLapinX + spriteSpeedX;}
							else {posLapinX = maxG;}
							if(posLapinX > maxD){posLapinX = maxD;}

							// This final clamp is what keeps posLapinX inside [maxG, maxD],
							// whatever the step above added.
							if( posLapinX < maxG){posLapinX = maxG;}
							else if(posLapinX > maxD){posLapinX = maxD;}
							
							// Twelve frame durations of 9 ms, one for each leg frame 0 to 11.
							long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};											
							
							// Compares with the last frame to tell right, left or no move. At a
							// bound the clamp leaves x unchanged, so deplacement is 0 and the legs
							// stop even though the speed is not 0.
							positionB = posLapinX;
							if(positionB > positionA)
							{
								positionA = positionB;
								deplacement = 1;
							}	
							else if(positionB < positionA)
							{
								positionA = positionB;
								deplacement = 2;
							}
							else
							{
								positionA = positionB;
								deplacement = 0;
							}
							// Each case acts only when entering its state, so sound and animation
							// restart once per change of direction, not every frame.
							switch(deplacement)
							{
								case 0:
									if(!animStop)
									{
										sonCourse.stop();
										animStop = true;
										animDroite = false; animGauche = false;
										spriteJambes.stopAnimation();
										spriteJambes.setCurrentTileIndex(0);
										inclinaisonTete(spriteTete, 0);
									}
								break;
								case 1:
									if(!animDroite)
									{
										sonCourse.stop();
										sonCourse.play();
										animDroite = true;
										animGauche = false;
										animStop = false;
										// Moving right uses the leg frames mirrored; moving left
										// uses them as drawn.
										spriteJambes.setFlippedHorizontal(true);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										// The head leans 6 degrees into the motion, -6 going left
										// and 0 at rest.
										inclinaisonTete(spriteTete, 6);
									}
								break;
								case 2:
									if(!animGauche)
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
								break;
							}
							// Only x changes; the legs follow the head 11 px to its left.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}
						else
						{
							// Not moving: stop the sound and legs and level the head, once per
							// stop.
							if(!animStop)
							{
								sonCourse.stop();
								animStop = true;
								animDroite = false; animGauche = false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete, 0);
							}
						}
					}
					// update position ballon 1
					if(!physic1)
					{
						// Held ball: aim it at its net and pin it to the head. The x offset
						// follows the head's tilt by rotation/1.5, for example 5.3 + 6/1.5 = 9.3
						// while leaning right. Only the lowest-numbered held ball is handled, and
						// at most one is ever held.
						disX = (spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)) - (spriteBalle1.getX()+20);
						disY = (spriteFiletBleu.getY()) - (spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						float rota = 180 * angOeil / (float)Math.PI;
						spriteBalle1.setRotation(rota+42);
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						// Refreshed every frame while a ball is held, so the 0.3 s catch delay
						// counts from the moment of the throw.
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic2)
					{
						disX = (spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)) - (spriteBalle2.getX()+20);
						disY = (spriteFiletBleu.getY()) - (spriteBalle2.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						float rota = 180 * angOeil / (float)Math.PI;
						spriteBalle2.setRotation(rota+42);
						spriteBalle2.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic3)
					{
						// Balls 3 and 4 aim at the red net instead.
						disX = (spriteFiletRouge.getX()+(spriteFiletRouge.getWidth()/2)) - (spriteBalle3.getX()+20);
						disY = (spriteFiletRouge.getY()) - (spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						float rota = 180 * angOeil / (float)Math.PI;
						spriteBalle3.setRotation(rota+42);
						spriteBalle3.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic4)
					{
						disX = (spriteFiletRouge.getX()+(spriteFiletRouge.getWidth()/2)) - (spriteBalle4.getX()+20);
						disY = (spriteFiletRouge.getY()) - (spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						float rota = 180 * angOeil / (float)Math.PI;
						spriteBalle4.setRotation(rota+42);
						spriteBalle4.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(spriteBalle1.collidesWith(spriteTete))
					{
						// Reached only when all four balls are loose. The first ball found
						// touching the head, checked from 1 to 4, is caught if 0.3 s have passed
						// since a ball was last held and no empty-handed touch is in progress.
						if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot == false && physic2 == true && physic3 == true && physic4 == true)
						{
							sonRecup.play();
							// A catch undoes a throw: the sprite goes back to backBalle at the
							// held angle and loses its body and connector, and from the next frame
							// the held-ball branch above positions it.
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
						if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot == false && physic1 == true && physic3 == true && physic4 == true)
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
						if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic4 == true)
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
						if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic3 == true)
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

		// status physics / TouchEvent
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		// The preview world steps with the main scene, so it stops whenever a modally updated
		// child scene (pause or end) is shown. Between previews it holds only static bodies,
		// because each preview destroys its ball.

		// boutton play
		entityButtonPlay = new Entity();
		// The Play overlay; its visibility is what onSceneTouchEvent checks before allowing drags.
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		
		// Menu
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
		entityButtonPlay.attachChild(recButtonPlay);
		// Four 3 px strips frame the black square centered on the camera.
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		// Letting go of Play starts the round through removeButtonPlay.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.isActionUp())
				{
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		// Registered on the main scene, so it receives touches only while no modal child scene is
		// shown, and removeButtonPlay unregisters it.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Runs only while the pause scene is shown and updated as the child. It stops the looping
		// running sound every 0.1 s so that it does not keep playing behind the menu.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				sonCourse.stop();
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{
		// The scene exists now, so the loading dialog is dismissed.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent pSceneTouchEvent) 
	{
		// détection action doigt sur ecran: toucher
		boolean result = false;
		// Drag-to-throw input. ACTION_DOWN starts a drag when a ball is held, ACTION_MOVE tracks
		// the finger and turns on the preview, and ACTION_UP throws. The pause and end scenes take
		// touches modally, so these events arrive here only when neither is shown.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
		{
			result = true;
			// The overlay is hidden once play starts, so no drag can begin before then.
			if(!entityButtonPlay.isVisible())
			{
				// A drag starts only while some ball is held. The legs and sound are stopped and
				// all three animation flags are cleared, so the next movement frame sets the legs
				// up again from scratch.
				if(physic1 == false || physic2 == false || physic3 == false || physic4 == false)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false; animGauche = false; animStop = false;
					// The origin is the touch point shifted by half the ball's width and height
					// (20).
					doigtXorigine = pSceneTouchEvent.getX()+(spriteBalle1.getWidth()/2);
					doigtYorigine = pSceneTouchEvent.getY()+(spriteBalle1.getHeight()/2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Replaces any earlier dots with 25 new ones parked off screen at (-10, -10)
					// until the first preview moves them.
					this.frontPrevision.detachChildren();
					for(int i = 0; i< 25; i++)
					{
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(rec[i]);
					}
					// Stays true until the throw or repriseJeu. A touch with no ball held sets
					// clikTropTot instead, which blocks catches until that touch lifts.
					click = true;
				}
				else {clikTropTot = true;}
			}
		}
		// détection action doigt sur ecran: déplacement
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			result = true;
			if(!entityButtonPlay.isVisible())
			{
				// Only the lowest-numbered held ball is aimed, which is the held one, since at
				// most one is held.
				if(physic1 == false)
				{
					doigtX = pSceneTouchEvent.getX()+(spriteBalle1.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle1.getHeight()/2);
					// From now on each frame runs the preview for this ball.
					autorisationFake1 = true;
				}
				else if(physic2 == false)
				{
					doigtX = pSceneTouchEvent.getX()+(spriteBalle2.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle2.getHeight()/2);
					autorisationFake2 = true;
				}
				else if(physic3 == false)
				{
					doigtX = pSceneTouchEvent.getX()+(spriteBalle3.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle3.getHeight()/2);
					autorisationFake3 = true;
				}
				else if(physic4 == false)
				{
					doigtX = pSceneTouchEvent.getX()+(spriteBalle4.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle4.getHeight()/2);
					autorisationFake4 = true;
				}
			}
		}
		// détection action doigt sur ecran: lever
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			result = true;
			if(!entityButtonPlay.isVisible())
			{
				// The throw goes to the same lowest-numbered held ball that was aimed.
				if(physic1 == false)
				{
					// The dots vanish and the ball returns to the front layer with a new dynamic
					// body built where its sprite now sits, so the throw starts from the head.
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(spriteBalle1);
					this.frontBalle.attachChild(spriteBalle1);
					this.bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					this.connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					// The velocity works out to the drag vector divided by 16: distance is half
					// its length, cos and sin of its angle restore the direction, /4 and /2 scale
					// it, and the two negations cancel. Dragging 160 px right and 80 px down
					// throws at (10, 5); a touch that never moves gives (0, 0) and the ball simply
					// drops.
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2;
					float birdAngle = (float)Math.atan2(distanceY, distanceX);											
					float impulseX = (float) ((-distance * Math.cos(birdAngle)/4))/2;
					float impulseY = (float) ((-distance * Math.sin(birdAngle)/4))/2;				
					bodyCircle1.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					// Tag read by the contact listener to pick impact sounds.
					bodyCircle1.setUserData("eye");
					// Ending the drag lets the character move again and stops the preview; physic1
					// true marks the ball loose, so the 0.3 s catch delay starts counting.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if(physic2 == false)
				{
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(spriteBalle2);
					this.frontBalle.attachChild(spriteBalle2);
					this.bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
					this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2;
					float birdAngle = (float)Math.atan2(distanceY, distanceX);											
					float impulseX = (float) ((-distance * Math.cos(birdAngle)/4))/2;
					float impulseY = (float) ((-distance * Math.sin(birdAngle)/4))/2;				
					bodyCircle2.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}
				else if(physic3 == false)
				{
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(spriteBalle3);
					this.frontBalle.attachChild(spriteBalle3);
					this.bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
					this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2;
					float birdAngle = (float)Math.atan2(distanceY, distanceX);											
					float impulseX = (float) ((-distance * Math.cos(birdAngle)/4))/2;
					float impulseY = (float) ((-distance * Math.sin(birdAngle)/4))/2;				
					bodyCircle3.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}
				else if(physic4 == false)
				{
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(spriteBalle4);
					this.frontBalle.attachChild(spriteBalle4);
					this.bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
					this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2;
					float birdAngle = (float)Math.atan2(distanceY, distanceX);											
					float impulseX = (float) ((-distance * Math.cos(birdAngle)/4))/2;
					float impulseY = (float) ((-distance * Math.sin(birdAngle)/4))/2;				
					bodyCircle4.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else {clikTropTot = false;}
			}
		}
		return result;
	}
	
	// simule le tir dans un monde physique séparé pour afficher la trajectoire prévue
	private void fakeRelease(Sprite balle, int balles){
		// Redraws the predicted path, once per frame while a ball is being aimed. A body is put in
		// the preview world at the ball's place with the velocity a throw would get, the world is
		// stepped 25 times by 0.05 s (1.25 s ahead), and dot i is placed on the body after step i.
		// The body is then removed so the next call starts from the same empty world.
		if(!fakeEnCours)
		{
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			// Only static walls and planks share this world, so the path ignores the other balls.
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			// Same formula as the throw in onSceneTouchEvent, giving (dx/16, dy/16), so the dots
			// follow the path the real throw will start on.
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2;
			float birdAngle = (float)Math.atan2(distanceY, distanceX);											
			float impulseX = (float) ((-distance * Math.cos(birdAngle)/4))/2;
			float impulseY = (float) ((-distance * Math.sin(birdAngle)/4))/2;				
			bodyCircleFake.setLinearVelocity(new Vector2(-impulseX, -impulseY));
			// Twenty-six passes: 0 to 24 each step the world and place one dot, and the last
			// removes the connector and body and resets the dot scale.
			for(int i = 0; i < 26; i++)
			{
				// Each dot is shifted by (40-10)/2 = 15 so its center meets the 40 px preview
				// ball's center; getWidth gives the unscaled 10 however small the dot is scaled.
				if(i<25){ mPhysicsWorldPre.onUpdate(0.05f); varScalePre = varScalePre-0.01f; rec[i].setScale(varScalePre);
				rec[i].setPosition(spriteBallePre.getX()+((40-rec[i].getWidth())/2), spriteBallePre.getY()+((40-rec[i].getWidth())/2)); }
				else if(i == 25){ mPhysicsWorldPre.clearPhysicsConnectors(); mPhysicsWorldPre.destroyBody(bodyCircleFake); fakeEnCours = false; varScalePre = 1.0f;  }
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) 
	{	

	}
	/**
	 * Sets the character's step per frame from the phone's x reading with a dead band. Beyond ±0.5
	 * the speed is x*1.7 (2.0 gives 3.4 px a frame), inside ±0.2 it is 0, and between the two the
	 * last speed is kept, so noise around one threshold does not toggle movement.
	 */
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) 
	{
		// Smooth
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f)
		{
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		}
		else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){spriteSpeedX = 0.0f;}
	}
	
	/**
	 * Turns the entity over 0.07 s to angleFinal degrees, starting from the head's current
	 * rotation. Callers pass spriteTete, so a new tilt starts from wherever an unfinished one left
	 * the head.
	 */
	public void inclinaisonTete(IEntity entity, int angleFinal)
	{
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	/**
	 * Plays an impact sound after each solved contact in the main world whose first normal impulse
	 * exceeds 2: eye-eye uses sonBalle2, eye-wall sonBalle1, eye-basket sonBalle3, in either
	 * fixture order. All three are stopped first so one impact plays at a time, and with sound on
	 * the volume is impulse/15, so 6 gives 0.4. The == tests work because every setUserData call
	 * here is given one of these same string literals, which Java interns.
	 */
	private ContactListener createContactListener() 
	{
		ContactListener contactListener = new ContactListener() 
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
				if ((contact.getFixtureA().getBody().getUserData()=="eye"
						&& (contact.getFixtureB().getBody().getUserData()=="eye")))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true)sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle2.play();
					} 
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="eye" 
						&& (contact.getFixtureB().getBody().getUserData()=="wall")))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true)sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="wall" 
						&& (contact.getFixtureB().getBody().getUserData()=="eye")))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true)sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="eye" 
						&& (contact.getFixtureB().getBody().getUserData()=="basket")))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true)sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				}
				else if ((contact.getFixtureA().getBody().getUserData()=="basket" 
						&& (contact.getFixtureB().getBody().getUserData()=="eye")))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true)sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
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
            // Music runs as a separate service, started on each resume when enabled; onPauseGame
            // stops it unless Restart or Next cleared stopMusique.
            super.onResumeGame();
            // Registers this activity for acceleration updates; onPauseGame unregisters it, so the
            // two calls stay paired.
            if(jouerMusique == true){startService(new Intent(this, ServiceMusiqueNiveaux.class));}
            // Re-enabled here because onPauseGame disables the sensor.
            this.enableAccelerationSensor(this);
    }

    @Override
    public void onPauseGame() 
    {
            // Stops the music unless a level change asked to keep it. During a round it also
            // clears the dots and opens the pause menu, so play does not go on while the app is
            // away; repriseJeu later clears the drag state.
            super.onPauseGame();
            if(stopMusique == true){stopService(new Intent(this, ServiceMusiqueNiveaux.class));}
            if(finPartie == false)
            {
            	this.frontPrevision.detachChildren();
    	    	// Only when no child scene is shown, so a pause menu already up is left as it is.
    	    	if(mMainScene.hasChildScene() == false)
    			{
    				// Arguments: the main scene is still drawn while its updates and touches are
    				// suspended until clearChildScene.
    				mMainScene.setChildScene(mPauseScene, false, true, true);
    				sonBalle1.stop();
    				sonBalle2.stop();
    				sonBalle3.stop();
    				sonCourse.stop();
    			}
            }
            this.disableAccelerationSensor();
    }
    
    @Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
    {
		// Back before Play or after the end goes to the level menu. During play it toggles the
		// pause menu, but is swallowed without effect while a throw is being dragged; other keys
		// get the default handling.
		boolean result = false;
    	if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
    	{
    		sonClick.play();
    		// finPartie is also true before Play, so back from the start overlay leaves the level
    		// too.
    		if(finPartie)
    		{
    			dialogChargement.cancel();
    			Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			startActivity(intentLancementMenuRooms); 
    			finish();
    		}
    		else
    		{
    			if(!click)
        		{
        			if(mMainScene.hasChildScene() == false)
        			{
        				mMainScene.setChildScene(mPauseScene, false, true, true);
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
    		result = true;
    	}
    	else
    	{
    		result = super.onKeyDown(pKeyCode, pEvent);
    	}
		return result;
    }
    
    public void creationPauseScene()
    {
    		// Builds the pause menu once, during onCreateScene: a panel flush with the camera's
    		// right edge holding Play, Restart and Exit, with Next below them when the best eye
    		// count loaded at start is above 0. A record first set in this session does not change
    		// this menu; the end screen decides its own Next.
    		this.mPauseScene = new Scene();
    		this.mPauseScene.setBackgroundEnabled(false);
    		
    		if(level02_10NombreYeux == 0)
    		{
    			//menu
        		Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-175, 132, 350, this.getVertexBufferObjectManager());
        		// The 350 px height fits three 86 px buttons spaced 23 px apart: 23 + 3*(86+23) =
        		// 350. Being flush with the right edge, the panel gets no right border.
        		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
        		mPauseScene.attachChild(recMenuPause);
        		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
        		mPauseScene.attachChild(recMenuPauseHaut);
  	      		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
  	      		mPauseScene.attachChild(recMenuPauseGauche);
        		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
        		mPauseScene.attachChild(recMenuPauseBas);
        		
        		// bouton play
                Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
                {
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		// Press plays the click; release performs the action.
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
                			// Back to the running game; see repriseJeu.
                			repriseJeu();
                		}
                		return true;
                	}
                };
                mPauseScene.registerTouchArea(spritePlay);
                mPauseScene.attachChild(spritePlay);
                
                // bouton restart
                Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
                {
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
                			dialogChargement.cancel();
                			// Keeps the music service running across the restart. The new intent
                			// starts this level again and finish closes the current instance.
                			stopMusique = false;
                			Intent intentLancementMenuRooms = new Intent(Level02_10.this, Level02_10.class);
                			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                			startActivity(intentLancementMenuRooms); 
                			finish();
                		}
                		return true;
                	}
                };
                mPauseScene.registerTouchArea(spriteRestart);
                mPauseScene.attachChild(spriteRestart);
                
                // bouton exit
                Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
                {
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
                			// stopMusique stays true here, so leaving for the menu stops the level
                			// music in onPauseGame.
                			dialogChargement.cancel();
                			Intent intentLancementMenuRooms = new Intent(Level02_10.this, PageMenuNiveauJaune.class);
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
    			//menu
        		Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-230, 132, 460, this.getVertexBufferObjectManager());
        		// The 460 px panel fits four buttons: 23 + 4*(86+23) = 459.
        		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
        		mPauseScene.attachChild(recMenuPause);
        		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
        		mPauseScene.attachChild(recMenuPauseHaut);
  	      		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
  	      		mPauseScene.attachChild(recMenuPauseGauche);
        		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
        		mPauseScene.attachChild(recMenuPauseBas);
        		
        		// bouton play
                Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
                {
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
							repriseJeu();
                		}
                		return true;
                	}
                };
                mPauseScene.registerTouchArea(spritePlay);
                mPauseScene.attachChild(spritePlay);
                
                // bouton restart
                Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
        		{
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
                			dialogChargement.cancel();
                			stopMusique = false;
                			Intent intentLancementMenuRooms = new Intent(Level02_10.this, Level02_10.class);
                			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                			startActivity(intentLancementMenuRooms);
                			finish();
                		}
                		return true;
                	}
                };
                mPauseScene.registerTouchArea(spriteRestart);
                mPauseScene.attachChild(spriteRestart);
                
                // bouton exit
                Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
                {
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
                			dialogChargement.cancel();
                			Intent intentLancementMenuRooms = new Intent(Level02_10.this, PageMenuNiveauJaune.class);
                			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                			startActivity(intentLancementMenuRooms); 
                			finish();
                		}
                		return true;
                	}
                };
                mPauseScene.registerTouchArea(spriteExit);
                mPauseScene.attachChild(spriteExit);
                
             // bouton next
                Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
                {
                	@Override
                	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
                	{
                		if(pSceneTouchEvent.isActionDown())
                		{
                			sonClick.play();
                		}
                		if(pSceneTouchEvent.isActionUp())
                		{
                			dialogChargement.cancel();
                			stopMusique = false;
                			// Next opens Level02_11, keeping the music running.
                			Intent intentLancementMenuRooms = new Intent(Level02_10.this, Level02_11.class);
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
    
    public void repriseJeu()
    {
    	// Resumes from the pause menu: it restarts the running sound if the legs were moving and
    	// restarts the catch delay so a ball on the head is not caught the instant play resumes.
    	// It then drops any drag left from before the pause and removes the child scene so the
    	// main handlers run again.
    	if(animDroite == true || animGauche == true){sonCourse.play();}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		mMainScene.clearChildScene();
    }
    
    @SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
    {
    	// Builds and shows the end screen for one round and saves records. A win passes 4 eyes and
    	// the clock's remaining count; a timeout passes the eyes counted and 0.
    	this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		// Impact and running sounds are cut so nothing plays behind the end screen.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		// 1000 per eye plus 10 per tenth left: a win with 150 left scores 4000 + 1500 = 5500, and
		// a timeout with 2 eyes scores 2000.
		int score = nombreYeux*1000 + chronoRestant*10;

		// menu
		Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		// A 352x602 black panel in the play area with a 3 px frame; the three buttons sit along
		// its bottom at y 557.
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		mSceneFin.attachChild(recMenuPause);
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
  		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
  		mSceneFin.attachChild(recMenuPauseGauche);
  		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
  		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		// bouton exit
        Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
        {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        	{
        		if(pSceneTouchEvent.isActionDown())
        		{
        			sonClick.play();
        		}
        		if(pSceneTouchEvent.isActionUp())
        		{
        			dialogChargement.cancel();
        			Intent intentLancementMenuRooms = new Intent(Level02_10.this, PageMenuNiveauJaune.class);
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
        Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
        {
        	@Override
        	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
        	{
        		if(pSceneTouchEvent.isActionDown())
        		{
        			sonClick.play();
        		}
        		if(pSceneTouchEvent.isActionUp())
        		{
        			dialogChargement.cancel();
        			stopMusique = false;
        			Intent intentLancementMenuRooms = new Intent(Level02_10.this, Level02_10.class);
        			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			startActivity(intentLancementMenuRooms); 
        			finish();
        		}
        		return true;
        	}
        };
        mSceneFin.registerTouchArea(spriteRestart);
        mSceneFin.attachChild(spriteRestart);
        
        // Next appears once the level has been finished with at least one eye, in this round or
        // before.
        if(level02_10NombreYeux > 0 || nombreYeux > 0)
        {
        	// bouton next
            Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
            {
            	@Override
            	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
            	{
            		if(pSceneTouchEvent.isActionDown())
            		{
            			sonClick.play();
            		}
            		if(pSceneTouchEvent.isActionUp())
            		{
            			dialogChargement.cancel();
            			stopMusique = false;
            			Intent intentLancementMenuRooms = new Intent(Level02_10.this, Level02_11.class);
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
		
		// No eyes shows the two words only; otherwise eyes, time and score are listed.
		if(nombreYeux == 0)
		{
			final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// The eye count is at most 4, so a fixed leading 0 always gives two digits.
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// Time used, in whole seconds counted from 249. With 150 left, (249 - 150) / 10 = 9,
			// shown as "09". A timeout passes 0 and shows 24.
			if((249-chronoRestant)/10<10){textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());}
			else{textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());}
			mSceneFin.attachChild(textTime);
			final Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
        // Best score and best eye count are saved separately, each only when it beats the value
        // loaded at start, so they can come from different rounds.
        SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
        if(score > level02_10Score){scoreEditor.putInt("level02_10Score", score);}
		if(nombreYeux > level02_10NombreYeux){scoreEditor.putInt("level02_10NombreYeux", nombreYeux);}
		scoreEditor.commit();

    	// Shown over the still-drawn main scene, whose updates and touches stop; the caller has
    	// already set finPartie.
    	mMainScene.setChildScene(mSceneFin, false, true, true);
    }
    public void removeButtonPlay()
	{
		// Starts the round. Balls 4, 3 and 2 get dynamic bodies where they rest on the planks,
		// tagged for impact sounds, while ball 1 stays held with no body. Then the Play overlay
		// and its touch area are removed, and clearing finPartie lets the timer and per-frame
		// handlers begin.
		this.bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
		this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		this.bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
		this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		this.bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
		this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		// Unregistered so the removed button can no longer be touched.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		// onSceneTouchEvent reads this visibility; once it is false, drags are accepted.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		// From here the clock counts down and the main world steps each frame.
		finPartie = false;
	}
    
    public void coeurChrono()
    {
    	// Pulses the clock on each red second: it scales to 1.3 over 0.15 s and back to 1 over
    	// another 0.15 s.
    	textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f) , new ScaleModifier(0.15f, 1.3f,1)));
    }
}
