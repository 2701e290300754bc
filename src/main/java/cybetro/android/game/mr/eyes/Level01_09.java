/*
 * Runs one level of a physics game built on AndEngine. The player tilts the device to steer a
 * running character and flings the ball it carries toward a net by dragging and releasing a
 * finger. The level is won once all four balls overlap the net for about one second, or it ends
 * when a 25-second countdown runs out. Two Box2D worlds share the same walls and planks: the main
 * world moves the free balls, and a second world replays the pending throw each frame to lay out
 * 25 preview dots. Boolean fields shared by the touch callback, the per-frame handler and a 0.1 s
 * timer track which ball is held, whether a drag is under way and whether play is running. The end
 * scene scores the run and stores the best score and best ball count in shared preferences.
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
 * Acts as the scene's touch listener for the drag-and-release throw and as the acceleration
 * listener that sets the running speed; onResumeGame turns the sensor on and onPauseGame turns it
 * off.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level01_09 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final float largeurJeu = 480; 			// FIXED screen Width
	// With largeurJeu this fixes a 480 by 730 playfield; onCreateEngineOptions widens the camera
	// on one axis to match the device ratio, and layout positions are offsets from
	// positionBaseX/positionBaseY inside that area.
	private static final float hauteurJeu = 730; 			// FIXED screen Height
	// Settings store read once at start for the keys jouerMusique, jouerSon and numeroPerso; each
	// field keeps its initial value when its key is absent.
	public static final String PREFS_PARAMETRES = "parametres";
	// Store for this level's best score and best ball count, read at start and written by
	// creationSceneFin only when a new result beats the stored one.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// ===========================================================
	// Fields
	// ===========================================================
	private float largeurEcran;
	// Camera size in game units; of largeurEcran and hauteurEcran, one equals the fixed playfield
	// size and the other is stretched to the device ratio.
	private float hauteurEcran;
	// Margins that center the playfield in the larger camera; positionBaseX is 0 on devices taller
	// than the playfield ratio and positionBaseY is 0 otherwise.
	private float positionBaseX;
	private float positionBaseY;
	// Shown while the engine starts and cancelled in onPopulateScene once the scene exists; the
	// exit, restart and next paths also cancel it before finishing the activity.
	private ProgressDialog dialogChargement;
	// True when the reported display width is 480 pixels or less, which selects the smaller
	// background image.
	private boolean petitEcran = false;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	private Camera mCamera;
	// Main Box2D world that moves the free balls and reports contacts for impact sounds; the
	// per-frame handler steps it only while play runs.
	private PhysicsWorld mPhysicsWorld;
	// Preview world with the same walls and planks but no contact listener; fakeRelease steps it
	// by hand to place the aiming dots.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity shared by both worlds; positive y points down the screen, so balls fall toward the
	// floor line.
	private Vector2 vecPhy = new Vector2(0, 10);
	// A ball has a body only while it is free: the body is created on release (or by
	// removeButtonPlay for balls 2 to 4) and destroyed when the character catches the ball.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private Entity entityButtonPlay;
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Text textChrono;
	// Current finger point during a drag. Like the origin below it carries a +20 offset, so the
	// offset cancels in the throw vector.
	private float doigtX = 0;
	private float doigtY = 0;
	// Finger point at touch-down; the throw velocity comes from doigtX - doigtXorigine and doigtY
	// - doigtYorigine.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// fakeRelease does nothing while this is true; each call sets it and clears it again before
	// returning.
	private boolean fakeEnCours = false;
	// One flag per ball, set on ACTION_MOVE for the held ball; while one is set, the per-frame
	// handler redraws the preview for that ball. Release and repriseJeu clear them.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// Last and current x of the character; comparing them each frame gives the move direction
	// stored in deplacement.
	private float positionA = 0;
	private float positionB = 0;
	// 0 = standing, 1 = moved right, 2 = moved left during this frame.
	private int deplacement = 0;
	// Record which leg animation is running, so the animation and run sound restart only when the
	// direction changes.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// 25 preview dots, rebuilt on every touch-down while a ball is held and positioned by
	// fakeRelease; they are children of frontPrevision.
	private Sprite[] rec = new Sprite[25]; 					// pour le fake du tir
	// Scale of the next preview dot. It drops by 0.01 per dot, from 0.99 for the first to 0.75 for
	// the 25th, and returns to 1 after each preview.
	private float varScalePre = 1; 							// pour le fake du tir
	// True from touch-down to release while a ball is held; it freezes character movement and
	// stops the back key from opening the pause menu.
	private boolean click = false;
	// Set when the finger goes down with no ball held and cleared by the next release; while it is
	// true no ball can be caught.
	private boolean clikTropTot = false;
	// Engine time, refreshed every frame while a ball is held and again on resume; a free ball can
	// be caught only 0.3 s or more after this moment.
	private float tempsCatch = 0;
	// physicN is false while ball N sits on the character's head with no body, and true while it
	// is free; only ball 1 starts held.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private Sprite spriteButtonPlay;
	private Sprite spriteBallePre;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	// Target x of the head sprite. The handler moves it by spriteSpeedX each frame and keeps it
	// between the two stops it computes.
	private float posLapinX;
	// Horizontal step in game units per frame, set from the accelerometer.
	private float spriteSpeedX;
	private boolean jouerSon = true;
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
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	// Selects the head and legs textures: values 0 to 6 pick a set, and any other value falls to
	// the last set.
	private int numeroPerso = 0;
	// Countdown in tenths of a second. The 0.1 s timer decrements it before showing it, so the
	// first display is 248 / 10 = "24", and time runs out when it reaches -1.
	private int tempsChrono = 249;
	// Seconds during which all four balls have overlapped the net without a break; any tick where
	// one does not resets it to 0.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after the end scene is built; it stops the timer,
	// the per-frame handler and the pause menu.
	private boolean finPartie = true;
	// Best results loaded from PREFS_DONNEES. A nonzero ball count gives the pause menu its
	// four-button layout and shows the next-level button at the end.
	private int level01_09NombreYeux = 0;
	private int level01_09Score = 0;
	// Scratch values for aiming a held ball at the net, shared by the scene setup and the
	// per-frame handler.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	// While true, every onPauseGame stops ServiceMusiqueNiveaux; restart and next-level set it
	// false so that service keeps running when this activity goes away.
	private boolean stopMusique = true;
	// Read from settings; when false, onResumeGame does not start ServiceMusiqueNiveaux.
	private boolean jouerMusique = true;

	// Runs first in the AndEngine lifecycle. It sizes the camera to the device ratio, shows the
	// loading dialog, loads saved results and settings, and returns portrait options with sound
	// enabled.
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {

		// ========================================================
		// RATIO
		// ========================================================
		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		// Tested on the raw display width, before any ratio adjustment.
		if (cameraWidth <= 480) {
			petitEcran = true;
		}
		float ratioReel;
		// Long side over short side, so the ratio is at least 1 whichever orientation the display
		// reports.
		if (cameraHeight > cameraWidth) {
			ratioReel = cameraHeight / cameraWidth;
		} else {
			ratioReel = cameraWidth / cameraHeight;
		}
		float ratioConsidere = hauteurJeu / largeurJeu;
		// Device taller than 730 / 480 ≈ 1.52: the width stays 480 and the height grows. For a
		// 1080 by 1920 display, height = 480 × 1920 / 1080 ≈ 853.3 and positionBaseY = (853.3 -
		// 730) / 2 ≈ 61.7.
		if (ratioReel > ratioConsidere) {
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			// Ratio at or below the playfield's: the height stays 730 and the width grows. For 768
			// by 1024, width = 730 × 768 / 1024 = 547.5 and positionBaseX = (547.5 - 480) / 2 =
			// 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		// ========================================================
		// LOADING
		// ========================================================
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		this.dialogChargement = new ProgressDialog(this); 	// chargement
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show();

		// ========================================================
		// DATA RECOVERY : score previously recorded
		// ========================================================
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// A default of 0 means the level has never been won; these values feed creationPauseScene
		// and the save test in creationSceneFin.
		level01_09NombreYeux = donneesSav.getInt("level01_09NombreYeux", 0);
		level01_09Score = donneesSav.getInt("level01_09Score", 0);

		// ========================================================
		// CHARGEMENT DES PARAMETRES
		// ========================================================
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each stored value overrides the field's initial value; with nothing stored, music and
		// sound stay on and character 0 is used.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		// ===================== Fin ======================			

		// ========================================================
		// Options for the screen
		// ========================================================

		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;

	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// =========================================================== 
	// @override -----------------------	onCreateEngine		
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// The main world advances a fixed 0.03 s per frame, so this frame cap also caps how fast
		// the balls move in real time.
		return new LimitedFPSEngine(pEngineOptions, 60); 	// Limit to 60 FPS
	}

	// @override -----------------------	onCreateResources
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// ========================================================
		// FONT
		// ========================================================
		ITexture mPointFontChronoTexture; 	// 						Font
		ITexture mBarbFontPetitTexture; 	// 						Font
		ITexture mBarbFontGrandTexture; 	// 						Font

		// Loads the fonts, sounds and textures that onCreateScene uses, then signals the engine;
		// each atlas is loaded right after its regions are added.
		mBarbFontPetitTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mBarbFontGrandTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		mPointFontChronoTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		// Three fonts from two files: 54 px for the countdown, and 50 px and 90 px outline fonts
		// for the end-scene text.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontChronoTexture, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontPetitTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbFontGrandTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();

		// ========================================================
		// SOUND
		// ========================================================
		SoundFactory.setAssetBasePath("mfx/"); // ref devant le nom
		// All ten effects load in one try block. If one file fails, the IOException is logged, the
		// fields after it stay null, and loading goes on with the textures.
		try {
			// Sound name without spaces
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
		} catch (final IOException e) {
			Debug.e(e);
		}

		// ========================================================
		// CHARGEMENT DES TEXTURES
		// ========================================================

		// source pour les images suivantes
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The ball image is shared: each ball sprite and the preview ball get their own deepCopy
		// of this region.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load(); // load		

		// Small screens get a 385 by 599 background image; onCreateScene draws either image
		// stretched to 548 by 854.
		if (petitEcran) {
			// 					        			385
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load(); // load
		} else {
			// 					        			768
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			mBitmapTextureAtlasFond.load(); // load
		}

		// ========================================================
		// CHARGEMENT DE TETE ET JAMBES
		// ========================================================

		if (numeroPerso == 0) {

			//  					        				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			// 4 columns by 3 rows give 12 frames, indexed 0 to 11, which is the range the leg
			// animation loops over.
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		} else if (numeroPerso == 1) {

			//  					        				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load	

		} else if (numeroPerso == 2) {

			//  					       				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		} else if (numeroPerso == 3) {

			//  					        				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		} else if (numeroPerso == 4) {

			//  					        				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		} else if (numeroPerso == 5) {

			//  					        				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		} else if (numeroPerso == 6) {

			//  					         				 92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		} else {

			//  					        				  92		
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load(); // load

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 4x3 tiles
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3); // 4x3 tiles
			this.mBitmapTextureAtlasJambes.load(); // load				

		}

		// ========================================================
		// CHARGEMENT RECTANGLE BLANC POUR FAKE TIR ET RECTANGLES COULEUR POUR NIVEAUX
		// ========================================================
		//  					            			12		
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Texture of the 10 by 10 preview dots placed along the predicted path.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load(); // load	

		//  					            			100		
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		// Grey and blue bar textures. The plank sprites in onCreateScene draw them at their own
		// sizes and rotations, and the planks' bodies take those same sizes.
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load(); // load	

		//  					            				250		
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load(); // load	

		//  					          				115		
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load(); // load

		//  					          				175		
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load(); // load				

		// ========================================================
		// CHARGEMENT BOUTONS
		// ========================================================

		//  					           			 120		
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Four button images, each in its own 120 by 120 atlas and drawn at 86 by 86.
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();

		//  					        	   			 120		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();

		//  					        	  			 120		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();

		//  					        	   			 120		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		// ========================================================
		// CHARGEMENT FILET ET BLANC
		// ========================================================

		//  					         			  79		
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		// Net image; the net sprite's overlap with the balls decides both the win and the final
		// count.
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load(); // load				

		// ===================== Fin ======================

		// ========================================================
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// @override -----------------------	onCreateScene	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

		// -------------------------------------------
		// Scene Creation
		// -------------------------------------------
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this); 	// necessaire pour OnSceneTouchEvent
		this.mMainScene.setBackgroundEnabled(false);

		// The pause scene is built once here. Its layout depends on level01_09NombreYeux, already
		// loaded in onCreateEngineOptions.
		creationPauseScene(); 							// appel du menu Pause

		// ========================================================
		// GAME
		// ========================================================

		// ===========================================================
		// ce qui se trouve ICI constitue les diverses layers
		// dans l'ordre d'ajout :| |
		//                       V V
		// ===========================================================

		// ========================================================
		// Background
		// ========================================================
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		// Children draw in attach order, so this background goes first and later sprites cover it.
		// Its 548 by 854 size is centered on the camera; on a 480-wide camera, x = (480 - 548) / 2
		// = -34.
		this.mMainScene.attachChild(spriteFond);

		// ========================================================
		// RECTANGLE CHRONO
		// ========================================================    

		final Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown, at the playfield's top right.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// ========================================================
		// Chrono
		// ========================================================
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		// The Text is created with two characters, and AndEngine sizes a Text's buffer from its
		// initial string, so every later value is kept to two characters. Together these strings
		// contain all ten digits; the last one, "24", stays on screen until the first tick.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// ========================================================
		// PhysicsWorld Creation
		// ========================================================
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

		// ========================================================
		// PHYSIQUES
		// ========================================================
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		// Balls: density 1, elasticity 0.7, so they bounce, and friction 0.1.
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		// Contour de l'aire de jeu
		final Line mPhyLignes1 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		// The 12 segments trace the playfield outline, including small jogs on both sides. The
		// Line objects are never attached to the scene; they only supply the line bodies'
		// endpoints.
		final Line mPhyLignes2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		final Line mPhyLignes3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Line mPhyLignes4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Line mPhyLignes5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Line mPhyLignes6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Line mPhyLignes7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Line mPhyLignes8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Line mPhyLignes9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Line mPhyLignes10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Line mPhyLignes11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Line mPhyLignes12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());

		// Each segment becomes a static body in both worlds; only the main-world bodies are kept,
		// so that they can be tagged below.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes1, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes1, this.wallFixtureDefMur);

		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes2, this.wallFixtureDefMur);

		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes3, this.wallFixtureDefMur);

		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes4, this.wallFixtureDefMur);

		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes5, this.wallFixtureDefMur);

		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes6, this.wallFixtureDefMur);

		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes7, this.wallFixtureDefMur);

		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes8, this.wallFixtureDefMur);

		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes9, this.wallFixtureDefMur);

		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes10, this.wallFixtureDefMur);

		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes11, this.wallFixtureDefMur);

		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, mPhyLignes12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, mPhyLignes12, this.wallFixtureDefMur);

		// The "wall" tag selects the impact sound in postSolve. The preview copies stay untagged,
		// and that world has no contact listener.
		bodyWall1.setUserData("wall");
		bodyWall2.setUserData("wall");
		bodyWall3.setUserData("wall");
		bodyWall4.setUserData("wall");
		bodyWall5.setUserData("wall");
		bodyWall6.setUserData("wall");
		bodyWall7.setUserData("wall");
		bodyWall8.setUserData("wall");
		bodyWall9.setUserData("wall");
		bodyWall10.setUserData("wall");
		bodyWall11.setUserData("wall");
		bodyWall12.setUserData("wall");

		// ========================================================
		// BALLE POUR FAKE TIR
		// ========================================================
		this.spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// ========================================================
		// PERSONNAGE / TETE / JAMBES
		// ========================================================
		float basePersoX = positionBaseX + 321;
		// Base point of the character; this x is also the starting posLapinX and the first value
		// of positionA and positionB.
		float basePersoY = positionBaseY + 616;

		// The legs sit 11 units left of and 57 below the head. They are attached before the head,
		// so the head draws over them.
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		// Pour annuler l'effet de battement induit par l'accéléromètre au 1er celic apres en avoir appuyé sur 1 curseur
		positionA = posLapinX;
		positionB = posLapinX;
		// The head turns around a point 65 units down its 68-unit height, so the tilt from
		// inclinaisonTete pivots near its bottom edge.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		// ========================================================
		// Balles et leurs mouvements
		// ========================================================
		backBalle = new Entity(); 																														// balle au dessus de la tete
		// Layer order: backBalle (the held ball) comes after the head so it shows on top, then
		// frontBalle for free balls, then frontPrevision for the dots, then the net and planks
		// over them.
		this.mMainScene.attachChild(backBalle);
		// Ball 1 starts held at x = head x + 5.3 + head rotation / 1.5 and y = head y + 4, the
		// same rule the per-frame handler applies.
		this.spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// Replaced a few lines down by the angle toward the net; 314 is also the rotation a ball
		// gets when it is caught.
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		frontBalle = new Entity();																														// balles au sol
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 and 3 sit on the floor and ball 4 higher up on the left; they stay still until
		// removeButtonPlay gives them bodies.
		this.spriteBalle2 = new Sprite(positionBaseX + 113, positionBaseY + 666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		this.spriteBalle3 = new Sprite(positionBaseX + 187, positionBaseY + 666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		this.spriteBalle4 = new Sprite(positionBaseX + 64, positionBaseY + 320, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		// Holds the preview dots; detachChildren on it clears the preview on release, on a new
		// touch-down and on pause from the background.
		frontPrevision = new Entity(); 																													// previsionnelle du tir
		this.mMainScene.attachChild(frontPrevision);

		// ========================================================
		// FILET
		// ========================================================
		final Sprite spriteFilet = new Sprite(positionBaseX + 166, positionBaseY + 215, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		// Drawn after the ball layers, so it covers balls inside it; collidesWith against this
		// sprite is the win test and the final count.
		this.mMainScene.attachChild(spriteFilet);

		// ========================================================
		// SURFACES
		// ========================================================

		/// gauche
		spritePanierGauche = new Sprite(positionBaseX + 72, positionBaseY + 277, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		// The rotation is set before createBoxBody so the body copies it. Each plank gets a static
		// body in both worlds, but only the main-world one is tagged.
		spritePanierGauche.setRotation(90);
		final Body bodyPlanchePGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlanchePGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGauche);
		/// droite
		spritePanierDroite = new Sprite(positionBaseX + 136, positionBaseY + 277, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPlanchePDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlanchePDroite.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroite);
		/// center
		spritePanierBas = new Sprite(positionBaseX + 152, positionBaseY + 356, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		// The -5 degree tilt is copied into both bodies in the same way.
		spritePanierBas.setRotation(-5);
		final Body bodyPlanchePBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlanchePBas.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBas);

		// ========================================================
		// ORIENTATION DE LA BALLE VERS LE FILET
		// ========================================================

		disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle1.getX() + 20);
		// Aims ball 1 at the net: disX runs from the ball's center (40-unit sprite, so +20) to the
		// net's horizontal middle, and disY from the ball's center to the net's top edge.
		disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);

		// atan2 gives radians, and 180 × angle / π turns them into degrees before 42 is added. At
		// the start the ball center is near (base+346, base+640) and the target is (base+194,
		// base+215), so atan2(-425, -152) ≈ -109.7° and the rotation is about -68°.
		spriteBalle1.setRotation((180 * angOeil / 3.1415927f + 42));

		// ========================================================
		// 2 SURFACES GRISES
		// ========================================================
		Sprite spritePlancheGriseP = new Sprite(positionBaseX + 78, positionBaseY + 360, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());
		// The two grey planks are built the same way: static bodies in both worlds, tagged
		// "basket" in the main world.
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);
		/// left 
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 32, positionBaseY + 432, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(5);
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);

		// ========================================================
		// SONS
		// ========================================================
		if (jouerSon) {

			// With sound on, the run sound loops until stopped and each effect gets a fixed
			// volume; postSolve sets the impact sounds' volumes per contact.
			sonCourse.setLooping(true);
			// Starts at volume 0; postSolve raises it to the impact strength before each replay.
			sonBalle1.setVolume(0); 		// son solo
			sonBalle1.play();
			sonEjectionBalle.setVolume(1); 	// son du tir
			sonBeep.setVolume(0.5f); 	// dernier(s) secondes du chrono
			sonBuzzer.setVolume(0.9f); 	// fin du tps
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f); 	// quand on recupere un oeil
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);

		} else {

			// With sound off every effect is muted, including the three impact sounds; postSolve
			// changes volumes only when jouerSon is true, so they stay silent.
			sonEjectionBalle.setVolume(0); 	// son du tir
			sonBeep.setVolume(0); 			// dernier(s) secondes du chrono
			sonBuzzer.setVolume(0); 			// fin du tps
			sonWin.setVolume(0);
			sonRecup.setVolume(0); 			// quand on recupere un oeil
			sonClick.setVolume(0);
			sonBalle1.setVolume(0); 			// son solo
			sonBalle2.setVolume(0);
			sonBalle3.setVolume(0);
			sonCourse.setVolume(0);

		}

		// ========================================================
		// Adding the contactListener
		// ========================================================
		this.mPhysicsWorld.setContactListener(createContactListener());

		// ========================================================
		// TimerHandler : descipline the time
		// ========================================================
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Every 0.1 s, the win test runs first and then the countdown; both are skipped while
			// finPartie is true.
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (!finPartie) {

					// Si toutes les balles sont en contact avec le filet
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)) {
						// About ten ticks in a row with all four balls on the net bring this to 1
						// and end the level as a win.
						tempsValidationPanier += 0.1f;
					} else {
						// One tick with any ball off the net restarts the wait from zero.
						tempsValidationPanier = 0;
					}

					// A win passes the not-yet-decremented tempsChrono as remaining time, which
					// adds tempsChrono × 10 to the 4000 for four balls.
					if (tempsValidationPanier >= 1) {
						// finPartie stops later ticks, and the return skips the countdown below in
						// this same tick.
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					// Decremented before display: 249 becomes 248, shown as "24".
					tempsChrono--;
					if (tempsChrono >= 0) {
						// Whole seconds by integer division: 248 → "24", 100 → "10".
						if (tempsChrono >= 100) {
							textChrono.setText("" + tempsChrono / 10);
						} else if (tempsChrono >= 60) {
							// Values 60 to 99 get a leading zero to stay two characters: 99 →
							// "09", 60 → "06".
							textChrono.setText("0" + tempsChrono / 10);
						} else if (tempsChrono == 59) {
							// From 59 down, the text changes only at 59, 49, 39, 29, 19 and 9,
							// each time with a pulse, red color and beep: 59 shows "05" and 9
							// shows "00". Values in between leave the text as it was.
							coeurChrono();
							textChrono.setColor(1, 0, 0); // RED
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 49) {
							coeurChrono();
							textChrono.setColor(1, 0, 0); // RED
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 39) {
							coeurChrono();
							textChrono.setColor(1, 0, 0); // RED
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 29) {
							coeurChrono();
							textChrono.setColor(1, 0, 0); // RED
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 19) {
							coeurChrono();
							textChrono.setColor(1, 0, 0); // RED
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 9) {
							coeurChrono();
							textChrono.setColor(1, 0, 0); // RED
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						}
					} else {
						// Reached at -1, after 250 ticks or 25 s of play. The buzzer sounds, and
						// the result is how many balls overlap the net at this moment.
						sonBuzzer.play();
						finPartie = true; // menu pause ne passera plus
						// Each ball overlapping the net adds one, so the count is 0 to 4; with 3
						// balls in, the end scene scores 3 × 1000 + 0 = 3000.
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						if (spriteBalle2.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						if (spriteBalle3.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						if (spriteBalle4.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						// Remaining time is 0 on a time-out, so only the ball count scores.
						creationSceneFin(nombreYeux, 0);
					}

					// ===========================================================================
				}
			}
		}));

		// ========================================================
		// IUpdateHandler : génerateur et surveillant d'action permanente
		// ========================================================
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

			// Nothing to reset; this handler keeps its state in the activity's fields.
			@Override
			public void reset() {
			}

			// Each frame while play runs, it steps the main world and refreshes the preview.
			// Unless a drag is under way it then moves the character. Finally it either keeps the
			// held ball on the head or checks whether a free ball can be caught.
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// During play the main world gains 0.03 s per frame, about 1.8 s per second at
				// the 60 FPS cap, so it runs faster than real time.
				if (!finPartie) {

					// pas de la physique
					mPhysicsWorld.onUpdate(0.03f);

					// une balle en direction du filet
					if (autorisationFake1) {
						// Only the first ball with a set flag gets a preview. At most one ball is
						// held at a time, because a catch needs all the others free.
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}

					// While the finger is down to aim, the character stays where it is and its leg
					// state is not updated.
					if (!click) {
						// moves
						if (spriteSpeedX != 0) {

							// The stops are base+38 and base+480-83 = base+397, which keep the
							// 51-unit head between x = base+38 and base+448.
							float maxG = positionBaseX + 38;						// butée lapin gauche par rapport à l'écran
							float maxD = positionBaseX + largeurJeu - 83;		// butée lapin droite par rapport à l'écran

							// The step applies only at or right of the left stop; otherwise
							// posLapinX snaps to that stop. Both stops then clamp: at base+395
							// with speed 3.4, the result 398.4 becomes 397.
							if (posLapinX >= maxG) {
								posLapinX += spriteSpeedX;
							} else {
								posLapinX = maxG;
							}

							if (posLapinX > maxD) {
								posLapinX = maxD;
							}

							if (posLapinX < maxG) {
								posLapinX = maxG;
							} else if (posLapinX > maxD) {
								posLapinX = maxD;
							}

							// animation de la course
							long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, };

							// *** CONDITION n°1 ***    toujours et de ne seulement pas obtenir une inclinaison permanente
							positionB = posLapinX;
							// Comparing with last frame's x gives the direction. A clamped
							// position equal to last frame's counts as standing, even when the
							// speed is nonzero.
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

							// Each case acts only when it enters a new state, so a steady run
							// keeps one looping animation and one run-sound playback instead of
							// restarting them every frame.
							switch (deplacement) {
							// *** CONDITION n°2 ***    pour éviter que l'image change en permanence et devienne illisible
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
									// The legs texture is flipped when running right and unflipped
									// when running left, and the head tilts 6 degrees toward the
									// move.
									spriteJambes.setFlippedHorizontal(true);
									// Loops frames 0 to 11 at 9 ms each.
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
							default:
								break;
							}

							// déplacement X du sprite
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							// The legs follow the head, 11 units to its left; y never changes.
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());

						} else if (!animStop) 	// pour éviter que l'image change en permanence et devienne illisible
						{
							// Speed is zero (the phone is level): the loop sound and legs stop
							// once, and the head straightens.
							sonCourse.stop();
							animStop = true;
							animDroite = false;
							animGauche = false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete, 0);
						}
					}

					/// parenthèse pour balle / tir
					if (!physic1) {
						// Held ball: it is aimed at the net each frame with the same computation
						// as at setup and kept on the head. The first held ball in order 1 to 4
						// takes this branch.
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation((180 * angOeil / 3.1415927f + 42));
						// x follows the head's rotation: a 6° tilt adds 6 / 1.5 = 4, giving head x
						// + 9.3.
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						// Refreshed every held frame, so the catch delay below counts from the
						// last frame before release.
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic2) {
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation((180 * angOeil / 3.1415927f + 42));
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic3) {
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation((180 * angOeil / 3.1415927f + 42));
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic4) {
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation((180 * angOeil / 3.1415927f + 42));
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (spriteBalle1.collidesWith(spriteTete)) {
						// ajout du chrono pour éviter de récupérer la balle
						// immédiatement après l'avoir lancer

						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4) {

							// A catch needs 0.3 s since tempsCatch, no pending early touch, and
							// every other ball free. The ball moves back to the head layer and
							// loses its body and connector, and physic1 = false hands it to the
							// held-ball branch on the next frame.
							sonRecup.play();
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;

						}

					} else if (spriteBalle2.collidesWith(spriteTete)) {

						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4) {

							// Same catch rule for ball 2. At most one ball is caught per frame:
							// the first overlapping one in order 1 to 4.
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;

						}

					} else if (spriteBalle3.collidesWith(spriteTete)) {

						// ajout du chrono pour éviter de récupérer la balle
						// immédiatement après l'avoir lancer
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4) {

							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;

						}

					} else if (spriteBalle4.collidesWith(spriteTete)) {

						// ajout du chrono pour éviter de récupérer la balle
						// immédiatement après l'avoir lancer
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3) {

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
		// This handler steps the preview world by the frame time whenever the main scene
		// updates, including before play.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		// -------------------------------------------
		// Bouton play joujou libre
		// -------------------------------------------
		entityButtonPlay = new Entity();
		// The play button and its frame share this entity; the touch handler tests its visibility
		// to know whether play has started.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay); // ajout de l'entity

		// A 132-unit black square centered on the camera; on a 480 by 853.3 camera it sits at
		// (174, 360.7). The four 3-unit bars below frame it.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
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

		//           			recButtonPlay.getX()	+23		86							recButtonPlay.getY()		+23		86								
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			// Lifting a finger on the button starts play; every touch on it is consumed.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}

				return true;

			}
		};
		// Registered as a touch area so it receives touches; removeButtonPlay unregisters it.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// While the pause scene is the child scene, the main scene's handlers stop and this one
		// runs, silencing the run loop every 0.1 s; repriseJeu restarts the loop if the character
		// was running.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				sonCourse.stop();

			}
		}));

		// ========================================================
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);

	}

	// Nothing is added here; this last lifecycle step only closes the loading dialog.
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// Fin du Loading
		this.dialogChargement.cancel();
		// ========================================================
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// *****************************************
	//          S U B P R O G R A M S
	// *****************************************

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// pSceneTouchEvent.getX() et pSceneTouchEvent.getY sont récupérés 
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			// si bouton depart pas actif
			if (!entityButtonPlay.isVisible()) {

				// si le personnage peut tirer
				if (!physic1 || !physic2 || !physic3 || !physic4) {

					// ---------------------------------------
					// STOP ANIMATIONS JAMBES
					// ---------------------------------------
					sonCourse.stop();
					// Touches are ignored while the play button shows. Down starts an aim, move
					// updates the finger point and turns on the preview, and up throws the held
					// ball. Here the run animation and sound stop, and the leg flags are cleared
					// so the handler restarts the right animation after release.
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false; // pour réactualiser l'animation prochainement
					animGauche = false;
					animStop = false; 	// pour réactualiser l'animation prochainement

					// position du doigt
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					// The origin and the current point both get +20 (half the 40-unit ball), so a
					// tap without any move gives a zero throw vector and the ball simply drops.
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// creation des 25 points de la previsionelle du tir
					frontPrevision.detachChildren();
					// Each aim gets fresh dots: the old ones are detached first, and the new ones
					// wait at (-10, -10) until fakeRelease places them.
					for (int a = 0; a < 25; a++) {
						rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]); // pour fake le tir  
					}

					click = true;

				}
				// sinon
				else {

					// A press with no ball held blocks catching until the finger lifts.
					clikTropTot = true;

				}
			}

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

			// Each move updates the finger point for the held ball and turns on its preview flag;
			// with no ball held it does nothing.
			if (!entityButtonPlay.isVisible()) 	// si bouton depart pas actif
			{

				if (!physic1) {

					// position du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;

					autorisationFake1 = true;

				} else if (!physic2) {

					// position du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;

					autorisationFake2 = true;

				} else if (!physic3) {

					// position du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;

					autorisationFake3 = true;

				} else if (!physic4) {

					// position du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;

					autorisationFake4 = true;

				}
			}

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			// Release with a ball held throws it; with no ball held it only clears clikTropTot.
			if (!entityButtonPlay.isVisible()) // si bouton depart pas actif
			{

				if (!physic1) {

					// efface la previsionelle du tir
					frontPrevision.detachChildren();

					// The ball leaves the head layer for the free layer and gets a dynamic circle
					// body at its current spot, radius 20 from its 40-unit width; the connector
					// copies the body's position and rotation to the sprite.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);

					// gravité de la balle
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// force de départ
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					// Traced for a drag of 160 right and 80 down: distance = √32000 / 2 ≈ 89.4, a
					// = -89.4 × cos / 8 ≈ -10, b ≈ -5, and the velocity (-a, -b) = (10, 5). In
					// general it is the drag vector divided by 16 on each axis.
					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2; // distance doigt et point de départ du tir
					float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float a = (float) (-distance * Math.cos(birdAngle) / 4) / 2; // dimunue la vitesse
					float b = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle1.setLinearVelocity(new Vector2(-a, -b)); 			// contraire du doigt

					// Tagged so postSolve picks the impact sound for this ball.
					bodyCircle1.setUserData("eye");

					// Clearing click lets the character move again, and physic1 = true marks the
					// ball free. tempsCatch keeps the last held time, so the ball cannot be caught
					// back for 0.3 s.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();

				} else if (!physic2) {

					// efface la previsionelle du tir
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);

					// gravité de la balle
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
					// The same throw is repeated below for balls 2 to 4, each with its own body,
					// connector and flags.
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					// force de départ
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2; // distance doigt et point de départ du tir
					float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float a = (float) (-distance * Math.cos(birdAngle) / 4) / 2; // dimunue la vitesse
					float b = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle2.setLinearVelocity(new Vector2(-a, -b)); 			// contraire du doigt

					bodyCircle2.setUserData("eye");

					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();

				} else if (!physic3) {

					// efface la previsionelle du tir
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);

					// gravité de la balle
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					// force de départ
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2; // distance doigt et point de départ du tir
					float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float a = (float) (-distance * Math.cos(birdAngle) / 4) / 2; // dimunue la vitesse
					float b = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle3.setLinearVelocity(new Vector2(-a, -b)); 			// contraire du doigt

					bodyCircle3.setUserData("eye");

					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();

				} else if (!physic4) {

					// efface la previsionelle du tir
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);

					// gravité de la balle
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					// force de départ
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2; // distance doigt et point de départ du tir
					float birdAngle = (float) Math.atan2(distanceY, distanceX);

					float a = (float) (-distance * Math.cos(birdAngle) / 4) / 2; // dimunue la vitesse
					float b = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle4.setLinearVelocity(new Vector2(-a, -b)); 			// contraire du doigt

					bodyCircle4.setUserData("eye");

					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();

				} else {
					// Ends an early touch; catching is allowed again.
					clikTropTot = false;
				}
			}
		} else {
			// Other actions, such as a cancel, are reported as not handled.
			return false;
		}
		return true;
	}

	// ===========================================================
	// Method for fake shooting
	// ===========================================================	
	private void fakeRelease(final Sprite balle, int balles) {

		// Simulates the pending throw in the preview world and lays the 25 dots along its path,
		// all within one call. The preview ball starts where the held ball is, gets the velocity a
		// release would give, and moves 0.05 s per dot, so the dots cover 1.25 s of flight. Its
		// temporary body is destroyed before returning.
		if (!fakeEnCours) {

			fakeEnCours = true;
			// spriteBallePre is never attached to the scene; it only carries the simulated
			// position that the dots copy.
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			// force de départ
			float distanceX = doigtX - doigtXorigine;
			// Same formula as the real release, so the preview starts with the velocity the ball
			// will get: the drag vector divided by 16.
			float distanceY = doigtY - doigtYorigine;

			float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2; // distance doigt et point de départ du tir

			float birdAngle = (float) Math.atan2(distanceY, distanceX);

			float a = (float) (-distance * Math.cos(birdAngle) / 4) / 2; // dimunue la vitesse
			float b = (float) (-distance * Math.sin(birdAngle) / 4) / 2;

			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b)); // contraire du doigt

			// Iterations 0 to 24 place one dot each; iteration 25 cleans up.
			for (int c = 0; c < 26; c++) {
				if (c < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					// Each dot shrinks by 0.01: dot 0 at 0.99, dot 24 at 0.75.
					varScalePre -= 0.01f;
					rec[c].setScale(varScalePre);
					// getWidth returns the unscaled 10, so each dot is offset by (40 - 10) / 2 =
					// 15, centering it on the 40-unit preview ball.
					rec[c].setPosition(spriteBallePre.getX() + (40 - rec[c].getWidth()) / 2, spriteBallePre.getY() + (40 - rec[c].getWidth()) / 2);
				} else if (c == 25) { // stop fake

					// Removing the connector and body leaves the preview world with only its
					// static bodies for the next frame's call, and varScalePre returns to 1 for
					// that preview.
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
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	// Sets the per-frame run speed from the tilt's x reading. Beyond ±0.5 the speed is x × 1.7, so
	// 2.0 gives 3.4 units per frame; inside ±0.2 it is 0; in between the previous speed is kept,
	// so small wobble around level does not start and stop the run.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {

		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {

			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;

		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {

			// pour eviter les balancements du au capteur du celic
			// en cas de position verticale stable au télephone sans
			// y toucher
			this.spriteSpeedX = 0;
		}
	}

	// method for TIC "inclinaison tete"
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {

		// Turns the head from spriteTete's current angle to angleFinal over 0.07 s, so a new tilt
		// starts from wherever the head is.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));

	}

	// Builds the main world's listener; it only plays impact sounds from postSolve and leaves the
	// other three callbacks empty.
	private ContactListener createContactListener() {

		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact contact) {
			}

			@Override
			public void endContact(final Contact contact) {
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {

				// Tags are compared with ==. Every tag in this class is a string literal, and
				// equal literals share one interned object. Ball on ball uses sonBalle2.
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {

					// Impacts whose first normal impulse is 2 or less stay silent.
					if (impulse.getNormalImpulses()[0] > 2) {

						// Only one impact sound plays at a time: all three are stopped first.
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon) {
							// Volume follows the impulse: 6 gives 0.4 and 15 gives 1. With sound
							// off it stays at the 0 set in onCreateScene.
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}

						sonBalle2.play();

					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {

					// Ball against wall uses sonBalle1, in either fixture order.
					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}

						sonBalle1.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}

						sonBalle1.play();

					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {

					// Ball against a plank uses sonBalle3, in either fixture order.
					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}

						sonBalle3.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}

						sonBalle3.play();

					}

				}
			}
		};
		return contactListener;
	}

	// Starts ServiceMusiqueNiveaux when music is on and turns the tilt sensor back on.
	@Override
	public void onResumeGame() {
		super.onResumeGame();

		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		// Stops on every pause, including a plain switch to another app; onResumeGame starts it
		// again if jouerMusique is true.
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Before play and after the end, no pause scene is added. The sensor is turned off on
		// every pause.
		if (!finPartie) {
			// efface la previsionelle du tir
			frontPrevision.detachChildren();

			// During play, going to the background opens the pause menu unless another child scene
			// already shows, and the impact and run sounds stop.
			if (!mMainScene.hasChildScene()) {
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();

				sonCourse.stop();
			}
		}
		// The sensor stays off while paused; onResumeGame turns it back on.
		this.disableAccelerationSensor();
	}

	// BACK key down: during play it toggles the pause menu unless the player is aiming; before
	// play or after the end it leaves for PageMenuNiveauBleu.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			sonClick.play();

			if (!finPartie) {
				// While aiming nothing happens, but the key is still consumed.
				if (!click) {

					// Opens the pause menu with the same settings as onPauseGame: the main scene
					// stays drawn behind, and its updates and touches are suspended.
					if (!mMainScene.hasChildScene()) {
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						sonCourse.stop();
					} else {
						repriseJeu();
					}
				}

			} else {

				dialogChargement.cancel();				
				
				// CLEAR_TOP closes any activities above PageMenuNiveauBleu if it is already in the
				// task, and finish closes this level; stopMusique stays true, so the music stops.
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class); 
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
				finish(); 									// ferme le Layout en cours
				
			}

			return true;
		}
		// Other keys, and BACK events other than key-down, get the default handling.
		return super.onKeyDown(pKeyCode, pEvent);
	}

	// *****************************************
	//            methods perso
	// *****************************************
	/**
	 * Menu contextuel de pause
	 */
	public void creationPauseScene() {
		// Builds the pause menu once: a black panel on the right edge with a 3-unit frame on three
		// sides. Before the first win it has play, restart and exit; after a win it also has next.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		// level01_09NombreYeux is the best count loaded when the activity started.
		if (level01_09NombreYeux == 0) { // si niveau jamais gagné

			// The panel is 132 by 350 and centered vertically; the buttons start 23 units from its
			// top and repeat every 109 units (86 + 23).
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			// There is no right bar: the panel touches the camera's right edge, and the 135-unit
			// top bar reaches it.
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			// Down plays the click, and up resumes play.
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			//					spritePlay.getX()	spritePlay.getY()		+23	86							
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						// Restart starts a new instance of this level; stopMusique = false keeps
						// ServiceMusiqueNiveaux playing through the switch.
						stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(Level01_09.this, Level01_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
						finish(); 									// ferme le Layout en cours
					}

					return true;

				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			//				spriteRestart.getX()	spriteRestart.getY()		+23					86							
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						// Exit keeps stopMusique true, so onPauseGame stops the music on the way
						// out.
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_09.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
						finish(); 									// ferme le Layout en cours
					}
					return true;

				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

		} else // si niveau déjà gagné
		{
			// Four-button panel: 460 high, with buttons at offsets 23, 132, 241 and 350.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			//				spritePlay.getX()	spritePlay.getY()		+23	86							
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 86 + (spritePlay.getY() + 23), 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(Level01_09.this, Level01_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
						finish(); 									// ferme le Layout en cours
					}

					return true;

				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			//				spriteRestart.getX()	spriteRestart.getY()		+23					86							
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_09.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
						finish(); 									// ferme le Layout en cours
					}
					return true;

				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			//				spriteExit.getX()	spriteExit.getY()		+23					86							
			final Sprite spriteNext = new Sprite(spriteExit.getX(), 86 + (spriteExit.getY() + 23), 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						// Next opens Level01_10 and, like restart, keeps the music playing.
						stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(Level01_09.this, Level01_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms); 	// lance le nouveau Layout
						finish(); 									// ferme le Layout en cours							
					}
					return true;

				}
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);

		}
	}

	// Closes the pause menu and resets the aiming state: any half-done drag is dropped, and the
	// catch delay restarts from now.
	public void repriseJeu() // =========================================================
	{
		// remet le son
		if (animDroite || animGauche) {
			// The pause timer stopped the run loop; it restarts if the legs were still running.
			sonCourse.play();
		}

		// permet de ne pas récupérer une balle immédiatement !!!
		tempsCatch = mEngine.getSecondsElapsedTotal();

		// Clearing these flags means no preview or frozen movement carries over from before the
		// pause.
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		// Removing the child scene resumes the main scene's handlers and touches.
		mMainScene.clearChildScene();
	}

	/**
	 * Menu de fin de partie
	 * @param nombreYeux number of eyes in the net
	 * @param chronoRestant remaining time, in tenths of a second
	 */
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		
		// Builds the end panel, scores the run, saves new bests and shows the panel as a modal
		// child scene that freezes the main scene.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);

		// The three impact sounds and the run loop stop when the panel appears.
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();

		// A win with 150 tenths left scores 4 × 1000 + 150 × 10 = 5500; a time-out with 2 balls in
		// scores 2000.
		int score = ((nombreYeux * 1000) + (chronoRestant * 10));

		// A 352 by 602 black panel inside the playfield, framed on all four sides by 3-unit bars.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle((recMenuPause.getX() - 3), (recMenuPause.getY() - 3), 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle((recMenuPause.getX() - 3), recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle((recMenuPause.getX() + 352), recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle((recMenuPause.getX() - 3), (recMenuPause.getY() + 602), 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Bottom row: exit at x+87, next at x+197 (only when unlocked) and restart at x+307.
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {

					dialogChargement.cancel();									// annule le dialogChargement
					final Intent intentLancementMenuRooms = new Intent(Level01_09.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
					finish(); 									// ferme le Layout en cours										
				}
				return true;

			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {

					dialogChargement.cancel();								// annule le dialogChargement
					// As in the pause menu, restart keeps the music service running.
					stopMusique = false;

					final Intent intentLancementMenuRooms = new Intent(Level01_09.this, Level01_09.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);	// lance le nouveau Layout
					finish(); 									// ferme le Layout en cours										
				}
				return true;

			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears after any earlier win, or when this run ended with at least one ball in the
		// net.
		if (this.level01_09NombreYeux > 0 || nombreYeux > 0) {  // si niveau gagné
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();							// annule le dialogChargement
						stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(Level01_09.this, Level01_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms); 						// lance le nouveau Layout
						finish(); 										// ferme le Layout en cours										
					}
					return true;

				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);

		}

		// Zero balls shows "too bad"; otherwise the panel lists balls, time and score.
		if (nombreYeux == 0) 		// si niveau perdu
		{ 
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);

			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);

		} else {

			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// nombreYeux is at most 4, so "eyes : 0" + n always shows two digits, such as "eyes :
			// 04".
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			Text textTime;
			// 249 - chronoRestant is the elapsed time in tenths, counted from the "24" shown on
			// the first tick, then turned into whole seconds. chronoRestant 150 gives 9, shown as
			// "time : 09"; a time-out (0) gives "time : 24".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + ((249 - chronoRestant) / 10), this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);

			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);

		}

		// ===========================
		// SAUVEGARDE DU SCORE PERSO  
		// ===========================		
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		// score persos 
		if (score > level01_09Score) {
			// Each best is kept separately, so the stored score and the stored ball count can come
			// from different runs.
			scoreEditor.putInt("level01_09Score", score);
		}

		if (nombreYeux > level01_09NombreYeux) {
			scoreEditor.putInt("level01_09NombreYeux", nombreYeux);
		}

		// commit writes synchronously before the panel is shown; the panel then becomes the child
		// scene, with the main scene still drawn behind it.
		scoreEditor.commit();

		// ===================== FIN ======================
		this.mMainScene.setChildScene(mSceneFin, false, true, true);

	}

	// Starts play from the play button. Balls 2 to 4 get dynamic bodies where they lie and start
	// falling, ball 1 stays held, the button leaves the scene, and finPartie = false lets the
	// timer and per-frame handler run.
	public void removeButtonPlay() // =========================================================
	{

		// gravité des balles
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
		// Each body gets the "eye" tag for impact sounds, and its connector makes the sprite
		// follow the body.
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

		// Once the button entity is hidden, onSceneTouchEvent treats touches as aiming.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);

		mMainScene.detachChild(entityButtonPlay); // detache l'entity concernees
		// Nothing moves and the countdown does not start until this flag is cleared.
		finPartie = false;

	}

	// Pulses the countdown text up to 1.3 times its size and back, over 0.3 s in total; the timer
	// calls it at each red second.
	public void coeurChrono() // =========================================================
	{
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
