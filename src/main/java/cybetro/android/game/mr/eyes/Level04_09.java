/*
 * Runs one timed level in which a character, steered by tilting the device, carries one of four
 * balls on its head and flings it with a finger drag, aiming to get balls 1 and 2 into the blue
 * net and balls 3 and 4 into the green net. Startup follows the engine's order:
 * onCreateEngineOptions sizes the camera and reads saved data, onCreateResources loads fonts,
 * sounds and textures, and onCreateScene builds the walls, baskets and sprites. It builds them in
 * two physics worlds, one that moves the real balls and one that holds the same static shapes and
 * only simulates a throw ahead of time to draw its path as 25 dots. A per-frame handler steps
 * physics, moves the character and handles holding and catching balls, while a 0.1 s timer counts
 * down, tests for a win and opens the end scene that saves best results. Shared flags such as
 * finPartie, click and physic1 to physic4 tie the touch, sensor and update callbacks together.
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
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

@SuppressLint("FloatMath")
public class Level04_09 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{	
	/**
	 * Scale of the next preview dot; fakeRelease lowers it by 0.01 before each dot and resets it
	 * to 1 after the last, so the 25 dots shrink from 0.99 down to 0.75.
	 */
	private float varScalePre = 1.0f;

	/**
	 * Scratch values for turning the held ball's sprite toward its net: the offset from the ball
	 * centre to the net's top centre, and that offset's angle in radians from Math.atan2.
	 */
	private float disX=0.0f, disY=0.0f, angOeil=0.0f;
	
	/**
	 * Size of the playfield that every position is laid out in; onCreateEngineOptions widens one
	 * axis of the camera to the screen ratio and centres this area inside it.
	 */
	private static final float largeurJeu=480.0f;
	private static final float hauteurJeu=730.0f;
	/**
	 * Camera size in scene units, never smaller than the playfield on either axis.
	 */
	private float largeurEcran=0.0f, hauteurEcran=0.0f;
	/**
	 * Offset of the playfield's top-left corner inside the camera; every wall, basket and sprite
	 * of the level adds it so the level stays centred. At most one of the two is non-zero.
	 */
	private float positionBaseX=0.0f, positionBaseY=0.0f;

	/**
	 * physicN is false while ball N sits on the head with no body and true while mPhysicsWorld
	 * owns it (balls 2 to 4 only get their bodies when Play is pressed). A throw sets it true and
	 * a catch clears it only when the other three are true, so at most one ball is held; ball 1
	 * starts on the head.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	/**
	 * Set in onCreateEngineOptions when the display is at most 480 px wide; it selects the smaller
	 * background image.
	 */
	private boolean petitEcran = false;
	/**
	 * Sound and music switches read from the parameters preferences; both stay true when no value
	 * is saved.
	 */
	private boolean jouerSon = true;
	private boolean jouerMusique = true;

	/**
	 * Seconds, in 0.1 s timer steps, that all four balls have overlapped their nets without a
	 * break; any tick with one ball out resets it to 0, and reaching 1.0 wins the level.
	 */
	private float tempsValidationPanier = 0.0f;

	/**
	 * Best eye count and best score saved for this level, read once at startup; the eye count also
	 * decides whether the pause menu offers a Next button.
	 */
	private int level04_09NombreYeux = 0;
	private int level04_09Score = 0;

	private Sprite spriteTete;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	/**
	 * Carrier sprite for the preview body in mPhysicsWorldPre; it is never attached to a scene,
	 * only its position is read to place the dots.
	 */
	private Sprite spriteBallePre;
	private AnimatedSprite spriteJambes;
	private Sprite spriteButtonPlay;
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spritePanierDroiteBleu;

	/**
	 * Shown in onCreateEngineOptions while resources load and cancelled in onPopulateScene once
	 * the scene exists.
	 */
	private ProgressDialog dialogChargement;

	private Sound sonCourse;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonEjectionBalle;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonBeep;
	
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonVert;
	private ITextureRegion textureFond;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;

	private Font mPointFontChrono;
	private Font mBarbFontGrand;
	private Font mBarbFontPetit;

	private Camera mCamera;

	/**
	 * mPauseScene and mSceneFin are shown as child scenes of mMainScene; mSceneFin is only built
	 * when the level ends.
	 */
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	
	/**
	 * mPhysicsWorld moves the real balls; mPhysicsWorldPre holds copies of the static shapes and,
	 * only during a preview, one dynamic ball.
	 */
	private PhysicsWorld mPhysicsWorld;
	private PhysicsWorld mPhysicsWorldPre;

	/**
	 * Connectors and bodies of the four balls in mPhysicsWorld; a catch destroys them and a throw
	 * creates new ones, so each is null until its ball first gets a body.
	 */
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;

	/**
	 * Countdown display; it holds at most two characters, as set up in onCreateScene.
	 */
	private Text textChrono;

	/**
	 * Layers for the balls: the held ball lives under backBalle, balls in play under frontBalle,
	 * and the preview dots under frontPrevision. They are attached in that order above the
	 * character and below the nets and baskets added later.
	 */
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	private Entity entityButtonPlay;

	/**
	 * Shared fixture definitions: walls, baskets and planks use density 1, no bounce and friction
	 * 1; balls use density 1, elasticity 0.7 and friction 0.1.
	 */
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	
	/**
	 * Gravity given to both physics worlds: 10 units along y, which points down the screen in this
	 * engine.
	 */
	private Vector2 vecPhy = new Vector2(0, 10);

	/**
	 * Finger point during an aim, shifted by half a ball (20 units) on each axis like the origin
	 * below; the throw velocity comes from the difference of the two.
	 */
	private float doigtX=0.0f;
	private float doigtY=0.0f;

	/**
	 * Finger point at the touch down that started the aim, with the same half-ball shift.
	 */
	private float doigtXorigine=0.0f;
	private float doigtYorigine=0.0f;

	/**
	 * fakeEnCours marks a preview in progress inside fakeRelease. autorisationFakeN is set by a
	 * finger move while ball N is held and makes every frame rebuild that ball's preview until the
	 * throw or a resume clears it.
	 */
	private boolean fakeEnCours = false;
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	/**
	 * Engine time of the last frame a ball was held, or of the last resume; a ball can be caught
	 * only 0.3 s later, so a ball just thrown and still overlapping the head is not caught
	 * straight back.
	 */
	private float tempsCatch = 0.0f;

	/**
	 * Horizontal move per frame from the accelerometer; 0 when the device is nearly level.
	 */
	private float spriteSpeedX;
	/**
	 * posLapinX is the head's x. positionA keeps the previous frame's x so positionB can be
	 * compared with it, giving deplacement 1 for right, 2 for left and 0 for no move; the anim
	 * flags record which leg animation runs so each starts only once per change.
	 */
	private float posLapinX;
	private float positionA=0.0f;
	private float positionB=0.0f;
	private int deplacement=0;
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	/**
	 * The 25 preview dot sprites, recreated on each touch down that starts an aim and placed by
	 * fakeRelease.
	 */
	private Sprite [] rec = new Sprite[25];

	/**
	 * click is true from the touch down to the release of an aim; it freezes the character and
	 * stops the back key from pausing. clikTropTot is set by a touch down while no ball is held
	 * and cleared by the matching release; while set, no ball can be caught.
	 */
	private boolean click = false;
	private boolean clikTropTot = false;

	/**
	 * Character skin from preferences; 0 to 6 pick a head and legs image pair and any other value
	 * the last pair.
	 */
	private int numeroPerso=0;
	/**
	 * Countdown in 0.1 s timer ticks, about 25 seconds; tempsChrono/10 is the two-digit number
	 * shown.
	 */
	private int tempsChrono = 249;

	/**
	 * True before Play is pressed and after the level ends; while true the frame handler and the
	 * timer do nothing and the back key leaves for the menu.
	 */
	private boolean finPartie = true;
	
	/**
	 * Preference file names: one for saved level results, one for the sound, music and skin
	 * settings.
	 */
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";

	/**
	 * Cleared only just before launching a level activity (this one again or the next), so
	 * onPauseGame then leaves the level music service running; leaving for the menu keeps it true.
	 */
	private boolean stopMusique = true;
	
	

	/**
	 * Fits the 480x730 playfield into the display. The long-to-short side ratio is compared with
	 * 730/480; the camera keeps one playfield dimension and grows the other to the screen ratio.
	 * Example: a 720x1280 display has ratio 1.78 > 1.52, so the camera is 480 wide and
	 * 480*1280/720 = 853.3 high, with positionBaseY (853.3-730)/2 = 61.7; a 768x1024 display
	 * (1.33) gives 547.5x730 with positionBaseX 33.75. It also shows the loading dialog and reads
	 * saved results and settings, which onCreateResources and creationPauseScene use later.
	 */
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() 
	{
		//Creation variables support Android
		final Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		if(cameraWidth<=480)
			petitEcran=true;
		else
			petitEcran=false;

		// Taken as the long side over the short side, so the value is at least 1 in either
		// orientation.
		float floatRatio;
		if(cameraHeight>cameraWidth)
			floatRatio = cameraHeight/cameraWidth;
		else
			floatRatio = cameraWidth/cameraHeight;

		// A screen relatively taller than the playfield keeps the width at 480 and extends the
		// height; otherwise the height stays 730 and the width extends. The spare space is split
		// evenly on both sides.
		if(floatRatio>hauteurJeu/largeurJeu)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurJeu*cameraHeight)/cameraWidth;

			positionBaseX=0;
			positionBaseY=(hauteurEcran-hauteurJeu)/2;
		}
		else
		{
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu*cameraWidth)/cameraHeight;

			positionBaseY=0;
			positionBaseX=(largeurEcran-largeurJeu)/2;
		}

		// Init camera
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		dialogChargement=new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// Init score data
		final SharedPreferences donneesSav =  getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Best results of this level; 0 when the level has never been finished.
		level04_09NombreYeux = donneesSav.getInt("level04_09NombreYeux", 0);
		level04_09Score = donneesSav.getInt("level04_09Score", 0);

		// Init parameters data
		final SharedPreferences connaitreParametres =  getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		//Return engineOptions values
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Portrait orientation with a RatioResolutionPolicy on the camera size above, whose ratio
		// equals the display's, so the view fills the screen; sound must be enabled here for the
		// engine's sound manager used in onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	/**
	 * Caps the engine at 60 updates per second. The frame handler steps physics by a fixed 0.03 s
	 * per frame, so the game's speed follows this frame rate.
	 */
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) 
	{
		//LimitedFPSEngine ici !!!!
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	/**
	 * Loads every font, sound and texture before the scene is built. Several atlases pack a white
	 * variant at (0,0) and the coloured image at (1,1); each atlas is loaded before the callback
	 * reports completion, and numeroPerso, read in onCreateEngineOptions, chooses the skin.
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{
		/* Init Fonts */
		ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		FontFactory.setAssetBasePath("font/");
        
		// Each font has its own 256x256 atlas; the clock font is 54 px, and the outlined face is
		// loaded at 50 and 90 px for the end-screen text.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1); 
        mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1); 
		mBarbFontPetit.load();

		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1); 
		mBarbFontGrand.load();

		/* Init Sounds */
		SoundFactory.setAssetBasePath("mfx/");
		
		// A failed sound load is only logged, and loading goes on with the images.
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
		} 
		catch (IOException e)
		{			
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		/* Init all images */		
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();
		
		// Both backgrounds are later drawn at 548x854, so on small screens the smaller image is
		// stretched to that size.
		if(petitEcran)
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
				
		// The skin index only changes the coloured head and leg images; atlas sizes, white
		// variants and the 4x3 leg tiles (12 frames) are identical in every branch.
		if(numeroPerso==0)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==1)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==2)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==3)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==4)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==5)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==6)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		// Preview dot image, drawn 25 times while aiming.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		// Bar textures for baskets and planks, each atlas as wide as its image; the sprites
		// stretch them to their own sizes.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();

		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();

		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();

		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
		// Button images are 120x120 in their atlases and drawn at 86x86.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		// One net image is shared by the green and the blue net sprites.
		mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();
		
		// Fin création ressources
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Builds the playing field. Walls, baskets and planks are created in both physics worlds from
	 * the same lines and sprites, but only the main world's bodies get user data and a contact
	 * listener, so previews collide silently. Ball 1 starts on the head with no body; balls 2 to 4
	 * sit on the floor and get bodies in removeButtonPlay. It registers a 0.1 s timer for the
	 * clock and the win test, a per-frame handler for movement, holding and catching, and the
	 * preview world.
	 */
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		// Create scene
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// Built first; its layout depends on level04_09NombreYeux, already read in
		// onCreateEngineOptions.
		creationPauseScene();
		
		// Centred on the whole camera, not offset by positionBaseX/Y like the rest of the level.
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		final Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(Color.BLACK);
		this.mMainScene.attachChild(recChrono);
		// A Text built without an explicit length takes its maximum character count from this
		// two-character string, so every later setText must stay within two characters; the
		// chained calls leave "24" showing before the first tick.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Init physics
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true,8,3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true,8,3);
		
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0f, 1f);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		// Twelve line bodies trace a closed outline: floor at y 706, left wall with a small step
		// near y 304-314, ceiling with a notch at x 226-235, right wall with steps near y 289 and
		// 573. The Line entities are never attached, so the walls are invisible; only the
		// main-world body is tagged "wall".
		final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
				
		// Character anchor: the head sits at (78, 616) in the playfield and the legs 11 units left
		// of it and 57 below.
		final float basePersoX=positionBaseX+78;
		final float basePersoY=positionBaseY+616;

		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// positionA and positionB start at the head's x, so the first frame with a tilt compares
		// against the real start point.
		posLapinX=basePersoX;
		positionA=posLapinX;
		positionB=posLapinX;
		// Rotating about y 65 of the 68-high head makes every tilt pivot near its bottom edge,
		// where it meets the legs.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		
		// The held ball rides the head: 5.3 units right and 4 down, plus rotation/1.5, so a head
		// tilted 6 degrees carries it 4 units further right. The frame handler reuses this formula
		// while a ball is held.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		this.backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);

		// Balls 2 to 4 start on the floor; ball 2 shares ball 1's image and goes to the blue net,
		// balls 3 and 4 use the green image and go to the green net.
		spriteBalle2 = new Sprite(positionBaseX+232, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle2);
		
		spriteBalle3 = new Sprite(positionBaseX+290, positionBaseY+666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX+346, positionBaseY+666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);
		
		final Sprite spriteFiletVert = new Sprite(positionBaseX+224, positionBaseY+189, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);
				
		// Each basket is two 126x18 bars turned upright as side walls plus a shorter bottom bar
		// tilted 5 degrees; createBoxBody takes the sprite's rotation. The green basket surrounds
		// the net at (224, 189), the blue one the net at (260, 446).
		spritePanierGaucheVert = new Sprite(positionBaseX+157, positionBaseY+228, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheVert);
		
		spritePanierDroiteVert = new Sprite(positionBaseX+221, positionBaseY+228, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteVert);
		
		spritePanierBasVert = new Sprite(positionBaseX+210, positionBaseY+280, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasVert);
		
		final Sprite spriteFiletBleu = new Sprite(positionBaseX+260, positionBaseY+446, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		
		spritePanierGaucheBleu = new Sprite(positionBaseX+193, positionBaseY+483, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite(positionBaseX+257, positionBaseY+483, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);
		
		spritePanierBasBleu = new Sprite(positionBaseX+247, positionBaseY+535, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);
		
		// Initial aim of ball 1 at the blue net's top centre, repeated every frame while a ball is
		// held: rotation = 42 + the angle in degrees. Example: a net straight above the ball gives
		// atan2 of -90 degrees and a rotation of -48.
		disX=(spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
		disY=spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
		
		angOeil=(float)Math.atan2(disY, disX);
		spriteBalle1.setRotation(42+((180*angOeil)/3.1415927f));
		
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		// Grey planks are static obstacles tagged "basket" like the baskets, so a ball hitting
		// them plays the basket sound.
		final Sprite spritePlancheGrise = new Sprite(positionBaseX+175, positionBaseY+355, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(75);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);
		
		final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX+380, positionBaseY+494, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP2.setRotation(-5);
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP2);
		
		final Sprite spritePlancheGriseP = new Sprite(positionBaseX+307, positionBaseY+560, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP.setRotation(5);
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);
		
		// With sound on each effect gets its own volume and the running sound loops, while
		// sonBalle1 to 3 get their volume from each contact. With sound off every volume is 0 and
		// the contact listener leaves it there.
		if(jouerSon)
		{
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0.0f);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1.0f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}
		else
		{
			this.sonEjectionBalle.setVolume(0.0f);
			this.sonBeep.setVolume(0.0f);
			this.sonBuzzer.setVolume(0.0f);
			this.sonWin.setVolume(0.0f);
			this.sonRecup.setVolume(0.0f);
			this.sonClick.setVolume(0.0f);
			this.sonBalle1.setVolume(0.0f);
			this.sonBalle2.setVolume(0.0f);
			this.sonBalle3.setVolume(0.0f);
			this.sonCourse.setVolume(0.0f);
		}

		// Only the main world reports contacts, so ball sounds never come from previews.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// Every 0.1 s: the win test first, then the countdown. A win needs balls 1 and 2
		// overlapping the blue net and balls 3 and 4 the green net for about ten ticks in a row.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
        {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				// Nothing is counted before Play or after the end.
				if(!finPartie)
				{
					// collidesWith tests sprite overlap, not physics contact, so a ball counts as
					// in its net once its sprite overlaps the net image.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert))
						tempsValidationPanier+=0.1f;
					else
						tempsValidationPanier=0.0f;
					
					// The win test runs before the decrement, so a win finished on the tick that
					// would reach -1 still counts as a win.
					if(tempsValidationPanier>=1.0f)
					{
						sonWin.play();
						finPartie=true;
						// A win always reports four eyes with the ticks left. Example: winning at
						// tempsChrono 150 scores 4*1000 + 150*10 = 5500.
						creationSceneFin(4, tempsChrono);
						return;
					}

					// Shown as tempsChrono/10 in two characters: 248 to 100 show the number
					// itself, 99 to 60 get a leading zero. At 59, 49 and so on down to 9 the text
					// turns red, pulses and beeps; between those ticks the shown digit does not
					// change, so the text is not touched.
					tempsChrono--;
					if(tempsChrono>=0)
					{
						if(tempsChrono>=100)
							textChrono.setText(tempsChrono/10 + "");
						else if(tempsChrono>=60)
							textChrono.setText("0" + tempsChrono/10 + "");
						else if(tempsChrono==59)
						{
							coeurChrono();
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10 + "");
							sonBeep.play();
						}
						else if(tempsChrono==49)
						{
							coeurChrono();
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10 + "");
							sonBeep.play();
						}
						else if(tempsChrono==39)
						{
							coeurChrono();
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10 + "");
							sonBeep.play();
						}
						else if(tempsChrono==29)
						{
							coeurChrono();
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10 + "");
							sonBeep.play();
						}
						else if(tempsChrono==19)
						{
							coeurChrono();
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10 + "");
							sonBeep.play();
						}
						else if(tempsChrono==9)
						{
							coeurChrono();
							textChrono.setColor(1.0f, 0, 0);
							textChrono.setText("0" + tempsChrono/10 + "");
							sonBeep.play();
						}
					}
					else
					{
						// The clock passed 0: the level ends with 1000 per ball whose sprite
						// overlaps its own net at this moment and no time bonus.
						sonBuzzer.play();
						finPartie=true;
						
						int nombreYeux=0;
						if(spriteBalle1.collidesWith(spriteFiletBleu))
							nombreYeux++;
						if(spriteBalle2.collidesWith(spriteFiletBleu))
							nombreYeux++;
						if(spriteBalle3.collidesWith(spriteFiletVert))
							nombreYeux++;
						if(spriteBalle4.collidesWith(spriteFiletVert))
							nombreYeux++;

						creationSceneFin(nombreYeux, 0);
					}
				}
			}
        }));

		// Runs every frame while the level runs: steps the main world, refreshes the aimed ball's
		// preview, moves the character unless aiming, keeps a held ball on the head and, when none
		// is held, lets a ball touching the head be caught. The pause and end scenes are set as
		// child scenes with modal update, so none of this runs while they are shown.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{
			@Override
			public void reset() {}

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(!finPartie)
				{
					// A fixed step per frame instead of the elapsed time: at 60 frames per second
					// this simulates 1.8 s per real second, and the pace changes with the frame
					// rate.
					mPhysicsWorld.onUpdate(0.03f);
					
					// Only the first flagged ball is previewed in a frame.
					if(autorisationFake1==true)
						fakeRelease(spriteBalle1,1);
					else if(autorisationFake2==true)
						fakeRelease(spriteBalle2,2);
					else if(autorisationFake3==true)
						fakeRelease(spriteBalle3,3);
					else if(autorisationFake4==true)
						fakeRelease(spriteBalle4,4);
					
					// Skipped while click is set, so the character stands still during an aim.
					if(click!=true)
					{
						if(spriteSpeedX!=0)
						{
							final float maxG=positionBaseX+38;
							final float maxD=positionBaseX+largeurJeu-83;
							
							// The head moves spriteSpeedX per frame. The final clamp keeps it
							// within [base+38, base+397]. Example: a tilt of 1.0 gives 1.7 px per
							// frame.
							if(posLapinX>=maxG)
								posLapinX = posLapinX + spriteSpeedX;
							else
								posLapinX = maxG;
														
							if(posLapinX>maxD)
								posLapinX = maxD;
							
							if(posLapinX<maxG)
								posLapinX=maxG;
							else if(posLapinX>maxD)
								posLapinX=maxD;

							// Twelve leg frames (tiles 0 to 11) of 9 ms each, looped.
							final long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};
							
							// Example: x 200 last frame and 201.7 now gives deplacement 1. Against
							// a side limit the clamp keeps x unchanged, so the character counts as
							// stopped even while the device stays tilted.
							positionB=posLapinX;
							if(positionB>positionA)
							{
								positionA=positionB;
								deplacement=1;
							}
							else if(positionB<positionA)
							{
								positionA=positionB;
								deplacement=2;
							}
							else
							{
								positionA=positionB;
								deplacement=0;
							}
							
							// Each case acts only on a change of state, guarded by its anim flag:
							// moving restarts the running sound, faces the legs the way of travel
							// (flipped for right) and tilts the head 6 degrees toward it; stopping
							// shows tile 0 and straightens the head.
							switch(deplacement)
							{
								case 0:
									if(animStop!=true)
									{
										sonCourse.stop();
										animStop=true;
										animDroite=false;
										animGauche=false;
										spriteJambes.stopAnimation();
										spriteJambes.setCurrentTileIndex(0);
										inclinaisonTete(spriteTete,0);
									}
									break;
									
								case 1:
									if(animDroite!=true)
									{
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
									
								case 2:
									if(animGauche!=true)
									{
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
							
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}
						else
						{
							// No tilt at all: the same stop as case 0, done once.
							if(animStop!=true)
							{
								sonCourse.stop();
								animStop=true;
								animDroite=false;
								animGauche=false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete,0);
							}
						}
					}

					// The held ball is the first one with a false flag; it follows the head, turns
					// toward its net (blue for 1 and 2, green for 3 and 4) and keeps tempsCatch at
					// the current time.
					if(physic1==false)
					{
						disX=(spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
						disY=spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
						
						angOeil=(float)Math.atan2(disY, disX);
						spriteBalle1.setRotation(42+((180*angOeil)/3.1415927f));
						
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}	
					else
					{
						if(physic2==false)
						{
							disX=(spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle2.getX()+20);
							disY=spriteFiletBleu.getY()-(spriteBalle2.getY()+20);
							
							angOeil=(float)Math.atan2(disY, disX);
							spriteBalle2.setRotation(42+((180*angOeil)/3.1415927f));
							
							spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
							tempsCatch=mEngine.getSecondsElapsedTotal();
						}
						else
						{
							if(physic3==false)
							{
								disX=(spriteFiletVert.getX()+spriteFiletVert.getWidth()/2)-(spriteBalle3.getX()+20);
								disY=spriteFiletVert.getY()-(spriteBalle3.getY()+20);
								
								angOeil=(float)Math.atan2(disY, disX);
								spriteBalle3.setRotation(42+((180*angOeil)/3.1415927f));
								
								spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
								tempsCatch=mEngine.getSecondsElapsedTotal();
							}
							else
							{
								if(physic4==false)
								{
									disX=(spriteFiletVert.getX()+spriteFiletVert.getWidth()/2)-(spriteBalle4.getX()+20);
									disY=spriteFiletVert.getY()-(spriteBalle4.getY()+20);
									
									angOeil=(float)Math.atan2(disY, disX);
									spriteBalle4.setRotation(42+((180*angOeil)/3.1415927f));
									
									spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
									tempsCatch=mEngine.getSecondsElapsedTotal();
								}
								else
								{
									// No ball held: the first ball, in order 1 to 4, whose sprite
									// overlaps the head is caught once 0.3 s have passed since
									// tempsCatch and no early touch is pending. Catching moves its
									// sprite back to backBalle, destroys its body and unregisters
									// its connector, so only the held-ball code above positions
									// it.
									if(spriteBalle1.collidesWith(spriteTete))
									{
										if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f)
										{
											if(clikTropTot!=true && physic2==true && physic3==true && physic4==true)
											{
												sonRecup.play();
												
												frontBalle.detachChild(spriteBalle1);
												backBalle.attachChild(spriteBalle1);
												spriteBalle1.setRotation(314);
		
												mPhysicsWorld.destroyBody(bodyCircle1);
												mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
												
												physic1=false;									
											}
										}
									}
									else if(spriteBalle2.collidesWith(spriteTete))
									{
										if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f)
										{
											if(clikTropTot!=true && physic1==true && physic3==true && physic4==true)
											{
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
									else if(spriteBalle3.collidesWith(spriteTete))
									{
										if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f)
										{
											if(clikTropTot!=true && physic1==true && physic2==true && physic4==true)
											{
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
									else if(spriteBalle4.collidesWith(spriteTete))
									{	
										if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f)
										{
											if(clikTropTot!=true && physic1==true && physic2==true && physic3==true)
											{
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
						}
					}
				}
			}
		});

		// The scene also steps the preview world with the frame time. It holds a dynamic body only
		// inside fakeRelease, which removes it in the same call.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
						
		// Play overlay: a black 132x132 square with a 3-unit border, centred on the camera. Its
		// visibility is the flag onSceneTouchEvent checks to ignore aiming before the level
		// starts.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(Color.BLACK);
		entityButtonPlay.attachChild(recButtonPlay);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
		        // The level starts on the release of the Play button.
		        if(pSceneTouchEvent.isActionUp())
		        {
		        	sonClick.play();
		        	removeButtonPlay();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
				
		//Pause manager scene
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
        {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) 
			{
				// The pause scene's own timer stops the running sound every 0.1 s for as long as
				// it is shown.
				sonCourse.stop();
			}
        }));
		
		// Fin création scene
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	/**
	 * Closes the loading dialog once the scene has been created.
	 */
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{		
		dialogChargement.cancel();	
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Turns a drag into a throw of the held ball: down fixes the origin and prepares the dots,
	 * move updates the finger point and asks for a preview, up gives the ball a body and a
	 * velocity. Everything is ignored while the Play overlay is visible; actions other than down,
	 * move and up return false.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)  //Gestion des tirs
	{	
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if(!entityButtonPlay.isVisible())
			{
				// Aiming starts only when a ball is held; it stops the leg animation and resets
				// the anim flags, so the next movement after the throw starts them again. A touch
				// with no ball held sets clikTropTot instead.
				if(physic1!=true || physic2!=true || physic3!=true || physic4!=true)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement=0;
					animDroite=false;
					animGauche=false;
					animStop=false;
					
					// Half a ball (20 units) is added to both points, so it cancels out in the
					// drag vector.
					doigtXorigine=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtYorigine=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX=doigtXorigine;
					doigtY=doigtYorigine;
					frontPrevision.detachChildren();
					
					// Old dots are dropped and 25 new ones made at (-10, -10), off the view, until
					// fakeRelease places them.
					for(int i=0;i<25;i++)
					{							
						rec[i] = new Sprite(-10,-10,10,10, this.texturePre.deepCopy(),this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					
					click=true;
				}
				else
					clikTropTot=true;
			}
			
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			// Only the held ball's point and flag are updated here; the preview itself is drawn by
			// the next frame.
			if(!entityButtonPlay.isVisible())
			{
				if(physic1!=true)
				{
					doigtX=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1=true;
				}
				else
				{
					if(physic2!=true)
					{
						doigtX=pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
						doigtY=pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
						autorisationFake2=true;
					}
					else
					{
						if(physic3!=true)
						{
							doigtX=pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
							doigtY=pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
							autorisationFake3=true;
						}
						else
						{
							if(physic4!=true)
							{
								doigtX=pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
								doigtY=pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
								autorisationFake4=true;
							}
						}
					}
				}
			}
			
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{	
			if(!entityButtonPlay.isVisible())
			{
				// Throw: the sprite moves to frontBalle and gets a dynamic circle body and
				// connector. distance is half the drag length, each speed divides it by 8 and the
				// two minus signs cancel, so the velocity is the drag vector divided by 16.
				// Example: a drag of 160 units straight up gives (0, -10), upward; a release with
				// no drag gives 0 and the ball drops off the head.
				if(physic1!=true)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1,BodyType.DynamicBody,circleDef);
					connectorCircle1=new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
	
					float nx = (doigtX - doigtXorigine);
					float ny = (doigtY - doigtYorigine);
					final float distance = ((float)Math.sqrt(nx * nx + ny * ny))/2;
					final float birdAngle = (float)Math.atan2( ny, nx );

					final float speedX = ((float)(-(distance * Math.cos(birdAngle))/4))/2;
					final float speedY = ((float)(-(distance * Math.sin(birdAngle))/4))/2;
					
					bodyCircle1.setLinearVelocity(new Vector2(-speedX, -speedY));
					// The tag lets the contact listener choose the ball sounds.
					bodyCircle1.setUserData("eye");
					
					click=false;
					
					// Setting the flag hands the ball to physics; the frame handler stops placing
					// it on the head.
					physic1 = true;
					autorisationFake1 = false;
					
					sonEjectionBalle.play();
				}
				else if(physic2!=true)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,BodyType.DynamicBody,circleDef);
					connectorCircle2=new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
	
					float nx = (doigtX - doigtXorigine);
					float ny = (doigtY - doigtYorigine);
					final float distance = ((float)Math.sqrt(nx * nx + ny * ny))/2;
					final float birdAngle = (float)Math.atan2( ny, nx );

					final float speedX = ((float)(-(distance * Math.cos(birdAngle))/4))/2;
					final float speedY = ((float)(-(distance * Math.sin(birdAngle))/4))/2;
					
					bodyCircle2.setLinearVelocity(new Vector2(-speedX, -speedY));
					bodyCircle2.setUserData("eye");
					
					click=false;
					
					physic2 = true;
					autorisationFake2 = false;
					
					sonEjectionBalle.play();
				}
				else if(physic3!=true)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,BodyType.DynamicBody,circleDef);
					connectorCircle3=new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	
					float nx = (doigtX - doigtXorigine);
					float ny = (doigtY - doigtYorigine);
					final float distance = ((float)Math.sqrt(nx * nx + ny * ny))/2;
					final float birdAngle = (float)Math.atan2( ny, nx );

					final float speedX = ((float)(-(distance * Math.cos(birdAngle))/4))/2;
					final float speedY = ((float)(-(distance * Math.sin(birdAngle))/4))/2;
					
					bodyCircle3.setLinearVelocity(new Vector2(-speedX, -speedY));
					bodyCircle3.setUserData("eye");
					
					click=false;
					
					physic3 = true;
					autorisationFake3 = false;
					
					sonEjectionBalle.play();
				}
				else if(physic4!=true)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,BodyType.DynamicBody,circleDef);
					connectorCircle4=new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					float nx = (doigtX - doigtXorigine);
					float ny = (doigtY - doigtYorigine);
					final float distance = ((float)Math.sqrt(nx * nx + ny * ny))/2;
					final float birdAngle = (float)Math.atan2( ny, nx );

					final float speedX = ((float)(-(distance * Math.cos(birdAngle))/4))/2;
					final float speedY = ((float)(-(distance * Math.sin(birdAngle))/4))/2;
					
					bodyCircle4.setLinearVelocity(new Vector2(-speedX, -speedY));
					bodyCircle4.setUserData("eye");
					
					click=false;
					
					physic4 = true;
					autorisationFake4 = false;
					
					sonEjectionBalle.play();
				}
				else
				{
					// Release of a touch made while no ball was held: catching is allowed again.
					clikTropTot=false;
				}
			}
		}
		else
		{
			// Other actions are reported as not handled.
			return false;
		}

		return true;
	}
		
	/**
	 * Predicts where the held ball would fly if released now. It places a dynamic body in the
	 * preview world at the ball's position with the same velocity as a real throw, steps that
	 * world 25 times by 0.05 s (1.25 s of flight) and puts dot i at the preview ball after each
	 * step. The preview world holds only walls, baskets and planks, so the path ignores the other
	 * balls; the last iteration removes the body again so the next frame starts from an empty
	 * world.
	 */
	private void fakeRelease(Sprite balle, int balles)
	{
		if(fakeEnCours==false)
		{
			fakeEnCours=true;

			spriteBallePre.setPosition(balle.getX(), balle.getY());
			
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre,BodyType.DynamicBody,circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			float nx = (doigtX - doigtXorigine);
			float ny = (doigtY - doigtYorigine);
			final float distance = ((float)Math.sqrt(nx * nx + ny * ny))/2;
			final float birdAngle = (float)Math.atan2( ny, nx );

			final float speedX = ((float)(-(distance * Math.cos(birdAngle))/4))/2;
			final float speedY = ((float)(-(distance * Math.sin(birdAngle))/4))/2;

			bodyCircleFake.setLinearVelocity(new Vector2(-speedX, -speedY));
			
			for(int i=0;i<26;i++)
			{
				if(i<25)
				{
					mPhysicsWorldPre.onUpdate(0.05f);
					
					varScalePre-=0.01f;
					rec[i].setScale(varScalePre);
					// Dots use their unscaled 10-unit width, so (40-10)/2 = 15 centres each dot on
					// the 40-unit ball.
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2, spriteBallePre.getY()+(40-rec[i].getWidth())/2);
				}
				else if(i==25)
				{
					// The preview world only ever gets this one connector, so clearing all of them
					// removes just it.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours=false;
					varScalePre = 1;
				}
			}
		}
	}
	
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) 
	{}
	
	/**
	 * Maps sideways tilt to speed with a dead band: beyond ±0.5 the speed is 1.7 times the
	 * reading, inside ±0.2 it is 0, and between 0.2 and 0.5 it keeps its last value. Example: a
	 * reading of 0.6 gives 1.02, and a following 0.35 keeps 1.02.
	 */
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) //Déplacement du personnage
	{	
		if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f)
			spriteSpeedX=pAccelerationData.getX()*1.7f;
		else
			if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
				spriteSpeedX=0;
	}
	
	/**
	 * Tilts the entity to angleFinal degrees over 0.07 s. The start angle is read from spriteTete
	 * whatever entity is passed; every caller here passes spriteTete.
	 */
	public void inclinaisonTete(IEntity entity, int angleFinal)
	{		
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f,spriteTete.getRotation(),angleFinal)));
	}
			
	/**
	 * Plays a ball sound in postSolve when a contact involving an "eye" body has a first normal
	 * impulse above 2: sonBalle2 for eye on eye, sonBalle1 for eye on wall, sonBalle3 for eye on
	 * basket or plank, in either fixture order. All three are stopped first so only one plays.
	 * Tags are compared with ==, which matches because they are the same interned string literals
	 * set in this class. Volume is impulse/15 when sound is on, so 6 gives 0.4.
	 */
	private ContactListener createContactListener() //Gestion physique contacts
	{
		ContactListener contactListener = new ContactListener()
		{
			@Override
		    public void preSolve(Contact contact, Manifold oldManifold) 
		    {
		    }

			@Override
		    public void postSolve(Contact contact, ContactImpulse impulse) 
		    {      	
		    	if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") //collision oeil/oeil
                {
                	// Contacts at or below an impulse of 2 make no sound.
                	if(impulse.getNormalImpulses()[0]>2)
	            	{
	            		sonBalle1.stop();
	            		sonBalle2.stop();
	            		sonBalle3.stop();
	            		
	            		if(jouerSon)
	            			sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
	            		
	                	sonBalle2.play();
	            	}
                }
                else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") //collision oeil/mur
                {
                	if(impulse.getNormalImpulses()[0]>2)
	            	{
	            		sonBalle1.stop();
	            		sonBalle2.stop();
	            		sonBalle3.stop();
	            		
	            		if(jouerSon)
	            			sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
	            		
	                	sonBalle1.play();
	            	}
                }
                else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") //collision oeil/mur
                {
                	if(impulse.getNormalImpulses()[0]>2)
	            	{
	            		sonBalle1.stop();
	            		sonBalle2.stop();
	            		sonBalle3.stop();
	            		
	            		if(jouerSon)
	            			sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
	            		
	                	sonBalle1.play();
	            	}
                }
                else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket")
                {
                	if(impulse.getNormalImpulses()[0]>2)
	            	{
	            		sonBalle1.stop();
	            		sonBalle2.stop();
	            		sonBalle3.stop();
	            		
	            		if(jouerSon)
	            			sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
	            		
	            		sonBalle3.play();
	            	}
                }
                else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye")
                {
                	if(impulse.getNormalImpulses()[0]>2)
	            	{
	            		sonBalle1.stop();
	            		sonBalle2.stop();
	            		sonBalle3.stop();
	            		
	            		if(jouerSon)
	            			sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
	            		
	                	sonBalle3.play();
	            	}
                }
		    }

		    // Pas utilisé
		    @Override
		    public void endContact(Contact contact) {}
		    @Override
		    public void beginContact(Contact contact) {}
		    
		};
		return contactListener;
	}
	
	/**
	 * Starts the level music service on every resume when music is enabled.
	 */
	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
		
		if(jouerMusique)
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		
		// The sensor is enabled on every resume and disabled in onPauseGame on every pause.
		this.enableAccelerationSensor(this);
	}
	
    /**
     * Stops the music service unless a level activity is being launched. While the level runs it
     * also clears the preview dots and, if no child scene is up, shows the pause scene and
     * silences the ball and running sounds. The pause stays after the activity returns, so play
     * resumes only through repriseJeu.
     */
    @Override
	public void onPauseGame()
	{
        super.onPauseGame();
        
        if(stopMusique)
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
        
        // Before Play or after the end no pause scene is shown; after the end the end scene
        // already covers the level.
        if(finPartie!=true)
        {
	        frontPrevision.detachChildren();
	        
	        if(!mMainScene.hasChildScene())
	        {
	    		this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
	    		sonBalle1.stop();
	        	sonBalle2.stop();
	        	sonBalle3.stop();
	        	sonCourse.stop();
	        }
        }
        this.disableAccelerationSensor();
	}
            
    /**
     * Back leaves for the level menu when the level is not running (before Play or after the end).
     * During play it opens the pause scene or, if a child scene is up, resumes; while a ball is
     * being aimed the key is consumed and ignored. Other keys get the default handling.
     */
    @Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{			
			sonClick.play();
			if(finPartie==true)
			{
				dialogChargement.cancel();
				
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			else
			{
				if(click!=true)
				{
					if(!mMainScene.hasChildScene())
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
			return true;
		}
		else
		{
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
   	
	/**
	 * Builds the pause menu: a black panel on the right edge, vertically centred, with a 3-unit
	 * border on every side but the right. Buttons stack 109 units apart (86 plus a 23 gap):
	 * resume, restart, exit, and a Next to the following level only once this level has a saved
	 * eye count above 0, in a 460-high panel instead of 350. Three buttons fill 23 + 3*86 + 2*23 =
	 * 327 of 350 units.
	 */
	public void creationPauseScene()
	{
		mPauseScene = new Scene(); 
		mPauseScene.setBackgroundEnabled(false);
		
		if(level04_09NombreYeux==0)
		{
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(Color.BLACK);
			this.mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					// Each button clicks on press and acts on release.
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
			        if(pSceneTouchEvent.isActionUp())
			        {
			        	repriseJeu();
			        }
			        return true;
			    }
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
			        if(pSceneTouchEvent.isActionUp())
			        {
			    		dialogChargement.cancel();
			    		stopMusique=false;

						// Relaunching this class with FLAG_ACTIVITY_CLEAR_TOP and finishing
						// restarts the level from its start.
						final Intent intentLancementMenuRooms = new Intent(Level04_09.this, Level04_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
			        }
			        return true;
			    }
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
			        if(pSceneTouchEvent.isActionUp())
			        {
			        	dialogChargement.cancel();
	        			
	        			final Intent intentLancementMenuRooms = new Intent(Level04_09.this, PageMenuNiveauViolet.class);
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
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(Color.BLACK);
			this.mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if(pSceneTouchEvent.isActionUp())
					{
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), (spritePlay.getY()+23)+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique=false;

						final Intent intentLancementMenuRooms = new Intent(Level04_09.this, Level04_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();

						final Intent intentLancementMenuRooms = new Intent(Level04_09.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
			final Sprite spriteNext = new Sprite(spriteExit.getX(), (spriteExit.getY()+23)+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique=false;
						
						final Intent intentLancementMenuRooms = new Intent(Level04_09.this, Level04_10.class);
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

	/**
	 * Leaves the pause scene. The running sound restarts if the legs were animating, tempsCatch is
	 * reset so the 0.3 s catch delay counts from now, and any preview or aim is dropped. Reached
	 * from the pause menu's resume button and from the back key.
	 */
	public void repriseJeu()
	{
		if(animDroite==true || animGauche==true)
			sonCourse.play();
		tempsCatch=mEngine.getSecondsElapsedTotal();
		autorisationFake1=false;
		autorisationFake2=false;
		autorisationFake3=false;
		autorisationFake4=false;
		click = false;
		this.mMainScene.clearChildScene();
	}

	/**
	 * Shows the result and saves records. The score is 1000 per eye plus 10 per remaining tick, so
	 * 2 eyes at a timeout give 2000. With no eyes it shows "too bad", otherwise the eye count,
	 * time and score; best score and best eye count are saved independently, each only when
	 * beaten. The scene is then set over the level as a modal child.
	 */
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
    	sonBalle2.stop();
    	sonBalle3.stop();
    	sonCourse.stop();
    	
    	Text textFinGagne;
    	Text textFinPerdu;
    	Text textScore;
    	Text textEyes;
    	Text textTime;
    	
		final int score = (nombreYeux*1000)+(chronoRestant*10);
		
		// Panel 352x602 at (64, 64) in the playfield with a full 3-unit border; exit, Next and
		// restart sit in one row at y 557.
		final Rectangle recMenuPause = new Rectangle( positionBaseX+64,  positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(Color.BLACK);
		this.mSceneFin.attachChild(recMenuPause);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);
		
		Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
				if(pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
        			
        			final Intent intentLancementMenuRooms = new Intent(Level04_09.this, PageMenuNiveauViolet.class);
            		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        			startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);
		
		Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
				if(pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique=false;
					
					final Intent intentLancementMenuRooms = new Intent(Level04_09.this, Level04_09.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		// Next appears when this try or a saved one has at least one eye.
		if(level04_09NombreYeux>0 || nombreYeux>0)
		{
			Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched (TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique=false;
						
						final Intent intentLancementMenuRooms = new Intent(Level04_09.this, Level04_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		}	

		if(nombreYeux==0)
		{			
			textFinGagne = new Text(positionBaseX+138, positionBaseY+200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);

			textFinPerdu = new Text(positionBaseX+170, positionBaseY+340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinPerdu);
		}
		else
		{
			textFinGagne = new Text(positionBaseX+94, positionBaseY+85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);

			// At most four eyes, so the leading zero always gives two digits.
			textEyes = new Text(positionBaseX+130, positionBaseY+245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
						
			// Elapsed seconds are shown as 249 minus the remaining ticks, in tenths. With
			// chronoRestant 150 this is (249-150)/10 = 9, shown as "09"; a timeout passes 0 and
			// shows 24.
			if(((249-chronoRestant)/10)<10)
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : 0" + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			else
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : " + (249-chronoRestant)/10, this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textTime);
			
			textScore = new Text(positionBaseX+84, positionBaseY+445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}
		
		// Save new score
		final SharedPreferences enregistrementDonnees =  getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		// Compared with the best values read at startup.
		if(score > level04_09Score)
			scoreEditor.putInt("level04_09Score", score);
		
		if(nombreYeux > level04_09NombreYeux)
			scoreEditor.putInt("level04_09NombreYeux", nombreYeux);
		
		// commit writes synchronously; the next visit reads these values in onCreateEngineOptions.
		scoreEditor.commit();
		
		this.mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	/**
	 * Starts the level: gives the three floor balls dynamic bodies tagged "eye" (ball 1 stays held
	 * with none), removes the Play overlay and its touch area, and clears finPartie so the frame
	 * handler and the timer begin. Hiding the overlay is what lets onSceneTouchEvent accept
	 * aiming.
	 */
	public void removeButtonPlay()
	{
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,BodyType.DynamicBody,circleDef);
		connectorCircle4=new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,BodyType.DynamicBody,circleDef);
		connectorCircle3=new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,BodyType.DynamicBody,circleDef);
		connectorCircle2=new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		finPartie=false;
	}
	
	/**
	 * Pulses the clock text to 1.3 times its size and back over 0.3 s in total.
	 */
	public void coeurChrono()
	{
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f,1.0f,1.3f), new ScaleModifier(0.15f,1.3f,1.0f)));
	}
}
