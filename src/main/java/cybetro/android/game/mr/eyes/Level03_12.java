/*
 * Runs one level of an AndEngine game in which a character, steered by tilting the device, flings
 * four eyes into a moving net. The Android lifecycle callbacks first size the camera, then load
 * fonts, sounds and textures, then build a main scene backed by two Box2D worlds: one for play and
 * one that simulates a throw's path ahead of time in a single call. Touch events hold, aim and
 * release an eye. A per-frame handler moves the character, the net and the held eye, and a 0.1 s
 * timer runs the countdown and checks for a win. Pause, end and restart go through child scenes
 * that block the main scene's updates and touches, and best results are kept in SharedPreferences.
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
import android.view.MotionEvent;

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
import org.andengine.entity.modifier.IEntityModifier;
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
 * Activity that is both the scene touch listener and the accelerometer listener. Its fields carry
 * all game state between the engine callbacks, the two update handlers, the touch handler and the
 * menus.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level03_12 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final float largeurJeu = 480;
	// Size of the fixed design area in scene units. Every layout coordinate below is an offset
	// from positionBaseX/positionBaseY inside this 480 by 730 area, which is centred in the
	// camera.
	private static final float hauteurJeu = 730;
	// ===========================================================
	// Fields
	// ===========================================================
	private float largeurEcran, hauteurEcran, positionBaseX, positionBaseY;
	// petitEcran is set when the display width is 480 px or less and picks the smaller background
	// image; mouvementPanierHaut is true while the basket is moving up the screen.
	private boolean petitEcran = false, mouvementPanierHaut = false;
	private Camera mCamera;
	// mPauseScene and mSceneFin are shown as child scenes over mMainScene; mSceneFin is built
	// fresh when a game ends.
	private Scene mMainScene, mPauseScene, mSceneFin;
	// gfx
	private ITextureRegion textureBallon, textureBallonBlanc, textureFiletL, textureFiletLBlanc, texturePreBlanc, texturePre, textureRecGris100, textureRecBleu250, textureRecGris175, textureRecBleu115,
			textureFond, textureTeteBlanc, textureTete, textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext;
	// Tiled 4 by 3, which gives the 12 leg frames, 0 to 11, animated while walking.
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasTete, mBitmapTextureAtlasBallon, mBitmapTextureAtlasFiletL, mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasRecBleu250,
			mBitmapTextureAtlasRecGris175, mBitmapTextureAtlasRecBleu115, mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart,
			mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
	// font
	private Font mBarbFontGrand, mPointFontChrono, mBarbFontPetit;
	// sprite
	private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteTete, spriteBallePre, spritePanierGauche, spritePanierDroite, spritePanierBas, spritePanierGauchePre, spritePanierDroitePre,
			spritePanierBasPre, spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	// Free and launched eyes live in frontBalle; the held eye is moved into backBalle. backBalle
	// is attached right after the head, so a held eye is drawn over the head but under the free
	// eyes.
	private Entity frontBalle;
	private Entity backBalle;
	// Holds the 25 preview dots while aiming; it is emptied on release, on pause and on each new
	// press.
	private Entity frontPrevision;
	// Holds the start overlay; its visibility is the test the touch handler uses to know whether
	// play has begun.
	private Entity entityButtonPlay;
	private Text textChrono;
	// Physic
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Shared by the walls, the planks and the basket boxes in both worlds.
	private FixtureDef wallFixtureDefMur;
	// Shared by all four eye bodies and by the preview circle.
	private FixtureDef circleDef;
	// Gravity of 10 along +y, which is downward on screen.
	private Vector2 vecPhy = new Vector2(0, 10);
	// A connector and body for eye N exist only while that eye is free. They are created on
	// launch, or at Play for eyes 2 to 4, and destroyed when the eye is caught.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// evenement de l'accéléromètre
	private float spriteSpeedX;
	// orientation de l'oeil vers le filet
	private float disX, disY, angOeil;
	// position du doigt qui va déclencher le tir
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
	// posLapinX c'est la position du lapin sur l'écran
	private float posLapinX;
	// physicN is false while eye N is held by the character and true while it is a free physics
	// body. Eye 1 starts held. At most one flag is false at a time, because a catch requires the
	// other three to be true.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
	// autorisationFakeN is set by a finger move while eye N is held, and makes the frame handler
	// redraw that eye's preview on every frame; fakeEnCours is true only during a preview run.
	private boolean fakeEnCours = false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
	// son
	private Sound sonCourse, sonBalle1, sonBalle2, sonBalle3, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;
	// stopMusique is cleared before a restart so that onPauseGame leaves the level music running
	// across the relaunch.
	private boolean jouerSon = true, stopMusique = true, jouerMusique = true;
	// Selects which head and legs images are loaded; values other than 0 to 6 fall through to the
	// last branch.
	private int numeroPerso = 0;
	// tableau
	private Sprite[] rec = new Sprite[25];
	// Variable Pre
	private float varScalePre = 1;
	// click is true from a press that grabs the held eye until its release, and it freezes the
	// character. clikTropTot is true from a press made while all eyes are free until that press is
	// released, and it blocks catching an eye in the meantime.
	private boolean click = false, clikTropTot = false;
	// Engine time of the last frame in which an eye was held, or of the last resume. A free eye
	// can be caught only 0.3 s after this time, so a just-thrown eye still touching the head is
	// not caught again at once.
	private float tempsCatch = 0;
	// Variable marche
	// deplacement = 0=stop 1=droite 2=gauche
	private float positionA = 0, positionB = 0;
	private int deplacement = 0;
	// Each flag records which leg animation is running, so the animation and the run sound restart
	// only when the direction changes.
	private boolean animDroite = false, animGauche = false, animStop = false;
	// Countdown in tenths of a second: 249 is 24.9 s, and it drops by one on every 0.1 s tick.
	private int tempsChrono = 249;
	// Seconds during which all four eyes have overlapped the net without a break; it is reset to 0
	// on any tick where one of them does not.
	private float tempsValidationPanier = 0;
	// true before Play and after the end, which disables both update handlers and the
	// pause scene logic.
	private boolean finPartie = true;
	// Best eye count and best score already saved for this level, read once at start. They choose
	// the pause menu layout and whether Next is offered, and a new result must beat them to be
	// saved.
	private int level03_12NombreYeux = 0, level03_12Score = 0;
	private ProgressDialog dialogChargement;
	// Noms des préférences
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_MESSAGE = "numeroCarte";

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	// Setup pour le jeu
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Fits the 480 by 730 design area to the screen's ratio. If the screen is taller than
		// 730/480 = 1.5208334, the width is fixed at 480 and the extra height is split above and
		// below. Otherwise the height is fixed at 730 and the extra width is split left and right.
		// The method then opens the loading dialog, reads saved results and settings, and returns
		// portrait options with sound enabled.
		final Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		float ratio;
		if (cameraWidth <= 480)
			petitEcran = true;
		// Whichever way the device is held, ratio is always at least 1.
		if (cameraHeight > cameraWidth)
			ratio = cameraHeight / cameraWidth;
		else
			ratio = cameraWidth / cameraHeight;
		// Tout ce qui est relatif à l'adaptation de l'écran
		if (ratio > 1.5208334f) {
			// Example: a 480 by 800 display gives a ratio of 1.667, so the camera is 480 by 800
			// and positionBaseY is (800 - 730) / 2 = 35.
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurJeu * cameraHeight) / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		} else {
			// Example: a 768 by 1024 display gives a ratio of 1.333, so the camera is 547.5 by 730
			// and positionBaseX is (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu * cameraWidth) / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}
		// The camera spans the whole computed area, so scene coordinates run from 0 to
		// largeurEcran and from 0 to hauteurEcran.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		/////////////////////////////////////////////////////////////////////
		////// Dialog //////
		/////////////////////////////////////////////////////////////////////
		dialogChargement= new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		/////////////////////////////////////////////////////////////////////
		////// Recherche des meilleurs scores //////
		/////////////////////////////////////////////////////////////////////
		SharedPreferences donneesSav = this.getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		// A default of 0 means the level has never been finished; these values decide which pause
		// menu onCreateScene builds.
		level03_12NombreYeux = donneesSav.getInt("level03_12NombreYeux", 0);
		level03_12Score = donneesSav.getInt("level03_12Score", 0);
		/////////////////////////////////////////////////////////////////////
		////// Recherches des préférences //////
		/////////////////////////////////////////////////////////////////////
		SharedPreferences connaitreParametres = this.getSharedPreferences(PREFS_PARAMETRES,Context.MODE_PRIVATE);
		// Each setting falls back to the field's initial value when it is absent: music on, sound
		// on, character 0.
		this.jouerMusique = connaitreParametres.getBoolean("jouerMusique",this.jouerMusique);
		this.jouerSon = connaitreParametres.getBoolean("jouerSon",this.jouerSon);
		this.numeroPerso = connaitreParametres.getInt("numeroPerso",this.numeroPerso);

		// RatioResolutionPolicy keeps the computed aspect ratio, which already matches the screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	// Moteur limité à 60 FPS
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps the engine at 60 frames per second. The play world is stepped by a fixed 0.03 s per
		// frame, so game speed follows the frame rate.
		return new LimitedFPSEngine(pEngineOptions, 60); 
	}

	// Création des Textures
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		/////////////////////////////////////////////////////////////////////
		////// Font //////
		/////////////////////////////////////////////////////////////////////
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Loads three fonts, ten sounds and every texture atlas, then signals completion. The
		// background and character images chosen here depend on petitEcran and numeroPerso, which
		// onCreateEngineOptions set earlier in the engine's startup order.
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		// Chrono digits use a 54 px font, and end-screen text uses the outline font at 50 and 90
		// px; each font gets its own 256 by 256 atlas.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();

		/////////////////////////////////////////////////////////////////////
		////// Son //////
		/////////////////////////////////////////////////////////////////////
		SoundFactory.setAssetBasePath("mfx/");
		// If any sound fails to load, the exception is only logged, and the sounds after it in
		// this block are not loaded.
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
			this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		/////////////////////////////////////////////////////////////////////
		////// Texture //////
		/////////////////////////////////////////////////////////////////////
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Préparation des Balles
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// Each two-image atlas places a white variant at (0, 0) and the normal image at (1, 1).
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		// Fond selon la taille de l'écran
		// Ecran petit
		if (petitEcran) {
			// The small background is drawn at the same 548 by 854 size as the large one, so only
			// the image resolution changes.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else { // Autres
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		// Les persos
		if (numeroPerso == 0) {
			// numeroPerso chooses only the head and legs images; atlas sizes, the white variants
			// and the 4 by 3 leg tiling are identical in every branch.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		// preBlanc générée par la pré collision
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Image for the 10 by 10 preview dots; each dot gets its own deep copy of this region.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		// Texture plateforme gris100x25
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		mBitmapTextureAtlasRecGris100.load();
		// Texture plateforme gris175x25
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();
		// Texture plateforme bleu250x25
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();
		// Texture plateforme bleu115x25
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		// Texture Play
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		// Texture Restart
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		// Texture Exit
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		// Texture Next
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		// preparation du filet
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();

		// Rendu fini
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Création de la scene
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Builds the whole level: background, countdown, both physics worlds with their walls, the
		// character, the eyes, the net and the moving basket, the frame and 0.1 s handlers, and
		// the Play overlay. Nothing moves until removeButtonPlay clears finPartie.
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// Must run after level03_12NombreYeux is read, because that value picks the menu layout.
		creationPauseScene();
		
		// Sprite de fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		// The background is 548 by 854 and centred in the camera, so it overhangs the design area
		// on every side.
		mMainScene.attachChild(spriteFond);

		// Affichage du compte à rebours
		Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown digits.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		// In AndEngine the length of the initial string sets how many characters the text can
		// hold, so it is created with two. The setText calls that follow leave it showing 24,
		// which matches tempsChrono 249 divided by 10.
		this.textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		// creation Monde physic et physic Pre
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Walls use density 1, elasticity 0 and friction 1, and eyes use density 1, elasticity 0.7
		// and friction 0.1, in PhysicsFactory's density, elasticity, friction order.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// Caractéristiques physique du Wall
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);
		// Caractéristique physique des balles
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		// Twelve line segments form the playfield outline. Each is built twice, once in each
		// world, so preview paths bounce off the same walls. Only the play-world bodies get the
		// "wall" tag that the contact listener reads.
		Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		// From the left end of the floor, the outline runs up the left side, across the top, down
		// the right side and back to the right end of the floor, each segment starting where the
		// previous one ended.
		Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// Création du perso
		float basePersoX = positionBaseX+322;
		// The character stands at design offset (322, 487). The legs sit 11 px left of the head
		// and 57 px below it, and positionA and positionB start at the same X, so the first frame
		// reads as standing.
		float basePersoY = positionBaseY+487;
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX , basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Head tilts rotate about a point 65 px down the head, near its base.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
		
		// entity des eyes
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Eye 1 starts held. It is placed on the head at X + 5.3 + rotation / 1.5 and Y + 4, the
		// same formula the frame handler uses, so with rotation 0 it sits 5.3 px right of the
		// head.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314f);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Eyes 2 to 4 start free, each resting on a grey plank whose top is one eye height (40 px)
		// below it; for example, eye 2 at y 142 rests on the plank at y 182. They get bodies only
		// when Play is pressed.
		spriteBalle2 = new Sprite(positionBaseX + 399, positionBaseY + 142, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 405, positionBaseY + 256, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 411, positionBaseY + 371, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		// entité de la prévision avant de lancer l'oeil
		frontPrevision = new Entity();
		// Attached after the eyes, so the preview dots are drawn over them.
		mMainScene.attachChild(frontPrevision);
		
		// Création du petit filet
		Sprite spriteFilet = new Sprite(positionBaseX+107 , positionBaseY+498, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		// The net sprite has no body. The frame handler moves it with the basket, and its overlap
		// with the eyes decides both the win and the final eye count.
		mMainScene.attachChild(spriteFilet);		
		
		// Création du panier avec son mouvement
		spritePanierGauche = new Sprite(positionBaseX+13, positionBaseY+561, 179, 18, textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());
		// The basket is three kinematic boxes tagged "basket": two 179 px bars turned upright for
		// the sides, and a short floor tilted -5 degrees. Kinematic bodies move only by the
		// velocity set on them each frame and are not pushed by the eyes.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGauche, BodyType.KinematicBody, wallFixtureDefMur);
		// The connector copies the body's position and rotation onto the sprite; this is how the
		// sprite follows the body, and why getY later reflects the basket's motion.
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGauche, bodyPanierGauche, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		
		spritePanierDroite = new Sprite(positionBaseX+77, positionBaseY+561, 179, 18, textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroite, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroite, bodyPanierDroite, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas = new Sprite(positionBaseX+93, positionBaseY+639, 83, 18, textureRecBleu115,this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(-5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBas, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBas, bodyPanierBas, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);
		
		// Pour la premiere balle
		this.disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle1.getX() + 20);
		this.disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		this.angOeil = (float) Math.atan2(this.disY, this.disX);
		spriteBalle1.setRotation(((this.angOeil * 180)/3.14159265358979f)+42); 
		
		
		// Copies of the basket sprites for the preview world. fakeRelease moves them to the real
		// basket's position and gives them temporary bodies for each preview.
		spritePanierGauchePre = new Sprite(spritePanierGauche.getX(),spritePanierGauche.getY(), 179, 18, textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());
		spritePanierGauchePre.setRotation(90);
		spritePanierDroitePre = new Sprite(spritePanierDroite.getX(),spritePanierDroite.getY(), 179, 18, textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);
		spritePanierBasPre = new Sprite(spritePanierBas.getX(),spritePanierBas.getY(), 83, 18, textureRecBleu115,this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(-5);
		
		// Sprite that carries the preview body. It is never attached to a scene, and is read only
		// for its position.
		spriteBallePre = new Sprite(0, 0, 40,40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		// Création du mur avec ses planches grises pour rebondir
		Sprite spritePlancheGriseG = new Sprite(positionBaseX+321, positionBaseY+577, 126, 18, textureRecGris175,this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseG = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseG, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseG, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseG.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseG);
		
		Sprite spritePlancheGrise3 = new Sprite(positionBaseX+367, positionBaseY+182, 72, 18, textureRecGris100,this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise3);
		
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX+373, positionBaseY+296, 72, 18, textureRecGris100,this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		Sprite spritePlancheGrise = new Sprite(positionBaseX+379, positionBaseY+411, 72, 18, textureRecGris100,this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);

		// With sound on, a volume is set for each effect, while the three impact sounds get their
		// volume from each hit in the contact listener. With sound off every volume is 0, and the
		// listener leaves it there, because it sets volumes only when jouerSon is true.
		if (jouerSon){
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0f);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		} else {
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
		// Only the play world gets a contact listener, so preview collisions make no sound.
		mPhysicsWorld.setContactListener(createContactListener());	
		
		
		
		/////////////////////////////////////////////////////////////////
		//////                                                   ////// 
		//////             Mise à jour au 10ème de secondes      //////
		//////                                                   //////
		/////////////////////////////////////////////////////////////////
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
			// Repeating 0.1 s timer. It counts continuous net overlap for the win, lowers
			// tempsChrono, refreshes the display and ends the game on timeout. It does nothing
			// while finPartie is true, and it stops with the main scene whenever a modal child
			// scene is shown.
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!finPartie){
					// Overlap is tested on sprite bounds, not on physics contacts.
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet)&& spriteBalle4.collidesWith(spriteFilet)){
						tempsValidationPanier=tempsValidationPanier+0.1f;
					} else {
						tempsValidationPanier=0f;
					}
					// About one second of continuous overlap, ten ticks of 0.1, wins with the full
					// four eyes and the remaining tenths as bonus. The countdown step below is
					// skipped in that same tick.
					if (tempsValidationPanier>=1){
						sonWin.play();
						finPartie=true;
						// A win is scored with the chrono not yet lowered in this tick; for
						// example, a win at 150 scores 4 * 1000 + 150 * 10 = 5500.
						creationSceneFin(4,tempsChrono);
						return;
					}
					// Décompte du chrono
					tempsChrono--;
					// The display shows whole seconds: 248 down to 100 show 24 to 10, and 99 down
					// to 60 show 09 to 06 with a leading zero. Below 60 the text changes only at
					// 59, 49, 39, 29, 19 and 9, which show 05 down to 00 in red, each with a beep
					// and a pulse, so each of the last six seconds is marked once.
					if (tempsChrono>=0){
						if (tempsChrono>=100){
							textChrono.setText(""+tempsChrono/10);
						} else if (tempsChrono>=60){
							textChrono.setText("0"+tempsChrono/10);
						} else if (tempsChrono==59||tempsChrono==49||tempsChrono==39||tempsChrono==29||tempsChrono==19||tempsChrono==9){
							coeurChrono();
							// Once the digits turn red they stay red for the rest of the game.
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					} else {
						// Timeout happens when tempsChrono reaches -1. The eyes overlapping the
						// net are counted and scored with no time bonus; for example, three eyes
						// score 3000.
						sonBuzzer.play();
						finPartie=true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)) {nombreYeux++;}
						if (spriteBalle2.collidesWith(spriteFilet)) {nombreYeux++;}
						if (spriteBalle3.collidesWith(spriteFilet)) {nombreYeux++;}
						if (spriteBalle4.collidesWith(spriteFilet)) {nombreYeux++;}
						creationSceneFin(nombreYeux,0);
					}
				}
			}	
		}));
		
		/////////////////////////////////////////////////////////////////
		//////                                                   ////// 
		//////                   Mise à jour                     //////
		//////                                                   //////
		/////////////////////////////////////////////////////////////////
		mMainScene.registerUpdateHandler(new IUpdateHandler(){
			// Per-frame handler, idle while finPartie is true. It steps the play world, runs the
			// throw preview, moves the basket and net, moves the character from the tilt, keeps
			// the held eye on the head and aimed at the net, and catches a free eye that touches
			// the head.
			@Override public void reset() {}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// The play world is stepped by hand with a fixed 0.03 s rather than the frame
				// time, and it is not registered on the scene, so it stays frozen before Play and
				// after the end. The preview world, by contrast, is registered on the scene below,
				// but between previews it holds only static bodies.
				if (!finPartie){
					// PhysicsWorld
					mPhysicsWorld.onUpdate(0.03f);
					
					// Fantôme
					if (autorisationFake1){
						// At most one preview runs per frame, for the lowest-numbered eye whose
						// flag is set. Finger moves set the flags, and a release or a resume
						// clears them.
						fakeRelease(spriteBalle1,1);
					} else if (autorisationFake2){
						fakeRelease(spriteBalle2,2);
					} else if (autorisationFake3){
						fakeRelease(spriteBalle3,3);
					} else if (autorisationFake4){
						fakeRelease(spriteBalle4,4);
					}		
					
					// Déplacement du filet
					if (spritePanierGauche.getY()>= positionBaseY+560) {
						mouvementPanierHaut=true;
					} else if (spritePanierGauche.getY()<= positionBaseY+160) {
						mouvementPanierHaut=false;
					}
					if (!mouvementPanierHaut) {
						bodyPanierBas.setLinearVelocity(0f, 0.5f);
						bodyPanierDroite.setLinearVelocity(0f, 0.5f);
						bodyPanierGauche.setLinearVelocity(0f, 0.5f);
					} else {
						bodyPanierBas.setLinearVelocity(0f, -0.5f);
						bodyPanierDroite.setLinearVelocity(0f, -0.5f);
						bodyPanierGauche.setLinearVelocity(0f, -0.5f);
					}
					// The net has no body, so it is moved to the left basket bar each frame. The
					// offsets 94 and -63 reproduce its starting position: 13 + 94 = 107 and 561 -
					// 63 = 498.
					spriteFilet.setPosition(spritePanierGauche.getX()+94,spritePanierGauche.getY()-63);
					
					// Contrôle de la tête avec l'accéléromètre
					if (!click) {
						// spriteSpeedX is the tilt step, in px per frame, set by
						// onAccelerationChanged; for example, a reading of -2 moves the head 3.4
						// px left each frame.
						if (spriteSpeedX != 0) {
							// Valeur droite et gauche du lapin
							float maxG = positionBaseX+322;
							float maxD = positionBaseX+391;
							// The head moves only within X offsets 322 to 391; a position left of
							// that range snaps to the edge before any step is added.
							if (posLapinX >= maxG) {
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = maxG;
							}
							if (posLapinX > maxD) {
								posLapinX = maxD;
							}
							// Whatever the step above added, this keeps posLapinX between maxG
							// and maxD, a 69 px strip.
							if (posLapinX < maxG) {
								posLapinX = maxG;	
							} else if (posLapinX > maxD) {
								posLapinX = maxD;
							}
							
							// Twelve frames of 9 ms each, one per leg tile from 0 to 11.
							long[] vitesseJambes = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
							// Direction comes from comparing this frame's position with the last
							// one. When the head is held at an edge of the range, deplacement is 0
							// and the legs stop, even if the device stays tilted.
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
							// Each case acts only when the direction changes, so the animation and
							// run sound are not restarted every frame.
							switch (deplacement) {
								case 0: if (!animStop) {
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete, 0);
									}
									break;
								case 1: if (!animDroite) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// Unflipped legs are used for leftward motion and flipped legs
									// for rightward motion.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									// The head tilts 6 degrees toward the motion, and back to 0
									// when stopped.
									inclinaisonTete(spriteTete, 6);
									}
									break;
								case 2: if (!animGauche) {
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
							// The legs follow the head, 11 px to its left; their Y never changes.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						} else if (!animStop) {
							sonCourse.stop();
							animStop = true;
							animDroite = false;
							animGauche = false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete, 0);
						}
					}
					
					// Déplacement de la balle 
					// L'oeil suit le mouvement du lapin avant d'être lancé
					if (!physic1) {
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(((angOeil * 180)/3.14159265358979f)+42); 
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic2) {
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(((angOeil * 180)/3.14159265358979f)+42); 
						spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);	
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic3) {
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(((angOeil * 180)/3.14159265358979f)+42);
						spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic4) {
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(((angOeil * 180) / 3.14159265358979f) + 42);
						spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else {					
						// All eyes are free. Only the first eye found touching the head is
						// examined, and it is caught only if at least 0.3 s have passed since the
						// last held frame or resume, no press made while all eyes were free is
						// still down, and the other three eyes are free.
						if (spriteBalle1.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic2 && physic3 && physic4){
										sonRecup.play();
										// Catching moves the eye back behind the free eyes, resets
										// its rotation to 314 degrees, and removes its body and
										// connector; from the next frame the sprite follows the
										// head.
										frontBalle.detachChild(spriteBalle1);
										backBalle.attachChild(spriteBalle1);
										spriteBalle1.setRotation(314);
										mPhysicsWorld.destroyBody(bodyCircle1);
										mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
										physic1 = false;	
									}
								}
							}
						} else if (spriteBalle2.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic3 && physic4){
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
						} else if (spriteBalle3.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic2 && physic4){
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
						} else if (spriteBalle4.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic2 && physic3){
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
			}
		});

		
		// Mise à jour du monde physique de prévision par la scène
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		
		/////////////////////////////////////////////////////////////////////
		////// Bouton Play //////
		/////////////////////////////////////////////////////////////////////
		entityButtonPlay = new Entity();
		// The Play overlay is a black 132 px square with a 3 px border and the button inside it,
		// centred on the camera. While it is visible, the scene touch handler ignores all touches.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

			Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, getVertexBufferObjectManager());
			recButtonPlay.setColor(0,0,0);
			entityButtonPlay.attachChild(recButtonPlay);
			
				Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseHaut);
				Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3.f, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseGauche);
				Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseDroite);
				Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseBas);				
				// Releasing on the button plays the click and starts the game through
				// removeButtonPlay, which also hides this overlay.
				spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionUp()) {
							sonClick.play();
							removeButtonPlay();
						}
						return true;
					};
				};
				mMainScene.registerTouchArea(spriteButtonPlay);
				entityButtonPlay.attachChild(spriteButtonPlay);
		
		
		// Coupe le son de course tant que la scène de pause est affichée
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Repeats every 0.1 s, so a run sound started while the menu is up is cut within one
			// tick.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		
		// rendu fini
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// Dismisses the loading dialog opened in onCreateEngineOptions once the scene is ready.
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		/////////////////////////////////////////////////////////////////////
		////// Dialog //////
		/////////////////////////////////////////////////////////////////////
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Drives the throw. A press while an eye is held records the start point and lays out 25
	// preview dots, moves track the finger and turn on the preview, and the release launches the
	// held eye. All touches are ignored until Play is pressed, and every down, move and up event
	// is consumed.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				// With all four eyes free there is nothing to throw, so the press only marks that
				// catches are blocked until the finger lifts.
				if (physic1&&physic2&&physic3&&physic4){
					clikTropTot = true;
				} else {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Half the eye size is added to both the start point and every later finger
					// point, so it cancels out of the drag vector.
					doigtXorigine = pSceneTouchEvent.getX()+(spriteBalle1.getWidth()/2);
					doigtYorigine = pSceneTouchEvent.getY()+(spriteBalle1.getHeight()/2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Old dots are dropped and 25 new ones are created off screen at (-10, -10);
					// fakeRelease positions them.
					frontPrevision.detachChildren();
					for (int a = 0; a < 25; a++) {
						rec[a] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(),this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}
					click=true;
				}
			}
			return true;
		} else if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX()+(spriteBalle1.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle1.getHeight()/2);
					autorisationFake1=true;
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX()+(spriteBalle2.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle2.getHeight()/2);
					autorisationFake2=true;
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX()+(spriteBalle3.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle3.getHeight()/2);
					autorisationFake3=true;
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX()+(spriteBalle4.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle4.getHeight()/2);
					autorisationFake4=true;
				}
			}
			return true;
		} else if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP) {
			if (!entityButtonPlay.isVisible()) {
				if (!physic1) {
					// Launch speed is the drag vector divided by 16. direction is half the drag
					// length, a and b are minus an eighth of the drag along x and y, and the
					// velocity is minus half of each. For example, a drag of 160 px right and 80
					// px up gives (10, -5). A tap without moving gives zero speed, and the eye
					// simply drops.
					float a, b, c, d, direction;
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					// The sprite already sits on the head, so the new dynamic circle starts there.
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					c = doigtX - doigtXorigine;
					d = doigtY - doigtYorigine;
					direction = (float) Math.sqrt(c * c + d * d) / 2;
					a = (float) ((-direction * Math.cos((float) Math.atan2(d, c))) / 4);
					b = (float) ((-direction * Math.sin((float) Math.atan2(d, c))) / 4);
					bodyCircle1.setLinearVelocity(new Vector2(-a / 2, -b / 2));				
					// The tag lets the contact listener choose impact sounds.
					bodyCircle1.setUserData("eye");
					// Clearing click frees the character, and setting the flag makes the next
					// frame stop aiming this eye, so the 0.3 s catch timer runs from the last held
					// frame.
					click = false;
					physic1 = true;
					autorisationFake1=false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					float a, b, c, d, direction;
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					c = doigtX - doigtXorigine;
					d = doigtY - doigtYorigine;
					direction = (float) Math.sqrt(c * c + d * d) / 2;
					a = (float) ((-direction * Math.cos((float) Math.atan2(d, c))) / 4);
					b = (float) ((-direction * Math.sin((float) Math.atan2(d, c))) / 4);
					bodyCircle2.setLinearVelocity(new Vector2(-a / 2, -b / 2));				
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2=false;
					sonEjectionBalle.play();
				} else if (!physic3) {
					float a, b, c, d, direction;
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					c = doigtX - doigtXorigine;
					d = doigtY - doigtYorigine;
					direction = (float) Math.sqrt(c * c + d * d) / 2;
					a = (float) ((-direction * Math.cos((float) Math.atan2(d, c))) / 4);
					b = (float) ((-direction * Math.sin((float) Math.atan2(d, c))) / 4);
					bodyCircle3.setLinearVelocity(new Vector2(-a / 2, -b / 2));				
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3=false;
					sonEjectionBalle.play();
				} else if (!physic4) {
					float a, b, c, d, direction;
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					c = doigtX - doigtXorigine;
					d = doigtY - doigtYorigine;
					direction = (float) Math.sqrt(c * c + d * d) / 2;
					a = (float) ((-direction * Math.cos((float) Math.atan2(d, c))) / 4);
					b = (float) ((-direction * Math.sin((float) Math.atan2(d, c))) / 4);
					bodyCircle4.setLinearVelocity(new Vector2(-a / 2, -b / 2));				
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4=false;
					sonEjectionBalle.play();
				} else {
					// A release with no eye held ends the press that was blocking catches.
					clikTropTot = false;
				}
			}
			return true;
		}
		// Other actions, such as a cancel, are not consumed.
		return false;
	}

	// Draws the predicted path of the held eye within one call. It places a preview circle where
	// the eye is and copies the basket into the preview world as stationary kinematic boxes. It
	// then gives the circle the same launch speed a release would, steps the preview world 25
	// times by 0.05 s (1.25 s ahead), and moves one dot to each step's position. Finally it
	// destroys all the temporary bodies. The dots must already exist, which the press handler
	// ensures.
	private void fakeRelease(Sprite balle, int balles) {
		if (!fakeEnCours) {
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			// The basket copies get no velocity, so the preview does not account for the basket's
			// motion during the flight.
			spritePanierDroitePre.setPosition(spritePanierDroite.getX(), spritePanierDroite.getY());
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierGauchePre.setPosition(spritePanierGauche.getX(), spritePanierGauche.getY());
			final Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierBasPre.setPosition(spritePanierBas.getX(), spritePanierBas.getY());
			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			// Same speed formula as a real release, so the path starts with the real launch speed.
			float a, b, c, d, direction;
			c = doigtX - doigtXorigine;
			d = doigtY - doigtYorigine;
			direction = (float) Math.sqrt(c * c + d * d) / 2;
			a = (float) ((-direction * Math.cos((float) Math.atan2(d, c))) / 4);
			b = (float) ((-direction * Math.sin((float) Math.atan2(d, c))) / 4);
			bodyCircleFake.setLinearVelocity(new Vector2(-a / 2, -b / 2));

			// Steps 0 to 24 place the dots; step 25 only cleans up.
			for (int c1 = 0; c1 < 26; c1++) {
				if (c1 < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					// Dots shrink by 0.01 per step, from 0.99 down to 0.75, and varScalePre
					// returns to 1 after the run.
					varScalePre = varScalePre - 0.01f;
					rec[c1].setScale(varScalePre);
					// getWidth stays 10 while a dot is scaled, so each dot is centred in the 40 px
					// eye at an offset of (40 - 10) / 2 = 15.
					rec[c1].setPosition(spriteBallePre.getX() + (40 - rec[c1].getWidth()) / 2, spriteBallePre.getY() + (40 - rec[c1].getWidth()) / 2);
				} else if (c1 == 25) {
					// Clearing every preview connector also removes the one added for the preview
					// circle.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);
					mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasPre);
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}

	// Fonction de mise à jour de la position du perso avec l'accéléromètre
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Readings beyond 0.5 in either direction set the speed to 1.7 times the reading, readings
		// within 0.2 of zero stop it, and readings between 0.2 and 0.5 keep the last speed. Small
		// wobbles near the threshold therefore do not toggle movement; for example, a reading of
		// 0.4 after 0.6 keeps a speed of 1.02.
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0f;
		}
	}

	// Rotates the given entity over 0.07 s to angleFinal degrees. The start angle is always read
	// from spriteTete, which is the only entity passed here.
	public void inclinaisonTete(IEntity entity, int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// Plays an impact sound after each solved contact in the play world whose first normal impulse
	// exceeds 2. Eye on eye uses sonBalle2, eye on wall uses sonBalle1, and eye on basket or plank
	// uses sonBalle3, in either fixture order. All three are stopped first so that only one plays.
	// Volume is the impulse divided by 15 (for example, 6 gives 0.4) and is set only when sound is
	// on. Contacts between other bodies are silent.
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

		@Override public void beginContact(final Contact pContact) {}

			@Override
			public void endContact(final Contact pContact) {}

			@Override public void preSolve(final Contact pContact, final Manifold pOldManifold) {}

			@Override
			public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
				if ((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "eye")) {
					// Only the first contact point's normal impulse is read.
					if (pImpulse.getNormalImpulses()[0] > 2f) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle2.setVolume(pImpulse.getNormalImpulses()[0]/15f);
						sonBalle2.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "wall")) {
					if (pImpulse.getNormalImpulses()[0] > 2f) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15f);
						sonBalle1.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData() == "wall") && (pContact.getFixtureB().getBody().getUserData() == "eye")) {
					if (pImpulse.getNormalImpulses()[0] > 2f) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15f);
						sonBalle1.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "basket")) {
					if (pImpulse.getNormalImpulses()[0] > 2f) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15f);
						sonBalle3.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData() == "basket") && (pContact.getFixtureB().getBody().getUserData() == "eye")) {
					if (pImpulse.getNormalImpulses()[0] > 2f) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15f);
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}

	@Override
	public void onResumeGame() {
		// Restarts the level music service when music is enabled and turns the accelerometer back
		// on. The game itself stays paused until Play on the menu or the back key.
		super.onResumeGame();
		if (jouerMusique) this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		// Stops the music service unless a restart has cleared stopMusique. If a game is running
		// and no child scene is showing, it drops the preview dots, shows the pause scene and
		// stops the sounds.
		super.onPauseGame();
		if (stopMusique) this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));

		if (!finPartie){
			frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()) {
				// With modal update and touch, the main scene's handlers, physics and touches stop
				// while the menu is shown, but the game is still drawn underneath it.
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		// The sensor is turned off on every pause, and onResumeGame turns it back on.
		this.disableAccelerationSensor();
	}

	// During play, back toggles the pause scene, except while aiming, when it only plays the
	// click. Before Play or after the end, back leaves for the level menu. Other keys go to the
	// base class.
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean is = true;
		if (pKeyCode==KeyEvent.KEYCODE_BACK && pEvent.getAction()==KeyEvent.ACTION_DOWN){
			sonClick.play();
			if (!finPartie){
				if (!click){
					if (!this.mMainScene.hasChildScene()){
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} else {
						repriseJeu();
					}
				}
			} else {
				// Cancels the loading dialog before leaving, as every exit path in this class
				// does.
				dialogChargement.cancel();
				//Lancement du menu carte
				final Intent intentLancementMenuRooms = new Intent(Level03_12.this, PageMenuNiveauRouge.class);
				// CLEAR_TOP removes activities above the target if it is already in the task, and
				// finish closes this level.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		} else {
			is = super.onKeyDown(pKeyCode, pEvent);
		}
		return is;
	}
	
	// Builds the pause menu at the right edge, centred vertically: Play, Restart and Exit, plus
	// Next once the level has a saved eye count. Buttons are 86 px with 23 px gaps, a 109 px step,
	// so the panel is 350 px tall for three buttons and 460 for four. The panel touches the
	// screen's right edge, so no right border is drawn.
	public void creationPauseScene(){
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		/////////////////////////////////////////////////////////////////////
		////// Menu Pause //////
		/////////////////////////////////////////////////////////////////////
		//Si le niveau n'a pas encore été réussi
		if (level03_12NombreYeux==0){
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
				Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseHaut);
				Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3.f, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseGauche);
				Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3.f, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseBas);	
				Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						// The click sound plays on press, and play resumes on release.
						if (pSceneTouchEvent.isActionUp()) {repriseJeu();}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spritePlay);
				mPauseScene.attachChild(spritePlay);
				// Relaunches this activity with CLEAR_TOP. stopMusique is cleared first so that
				// the pause which follows keeps the level music playing.
				Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							stopMusique = false;
							final Intent intentLancementMenuRooms = new Intent(Level03_12.this, Level03_12.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteRestart);
				mPauseScene.attachChild(spriteRestart);
				Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							//Lancement du menu carte
							final Intent intentLancementMenuRooms = new Intent(Level03_12.this, PageMenuNiveauRouge.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteExit);
				mPauseScene.attachChild(spriteExit);
		} else {
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
				Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseHaut);
				Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3.f, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseGauche);
				Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3.f, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseBas);	
				Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {repriseJeu();}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spritePlay);
				mPauseScene.attachChild(spritePlay);
				Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							stopMusique = false;
							final Intent intentLancementMenuRooms = new Intent(Level03_12.this, Level03_12.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteRestart);
				mPauseScene.attachChild(spriteRestart);
				Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							//Lancement du menu carte
							final Intent intentLancementMenuRooms = new Intent(Level03_12.this, PageMenuNiveauRouge.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteExit);
				mPauseScene.attachChild(spriteExit);
				// Next first switches the music and saves the map value through menuCarteEnJaune,
				// then opens the map menu.
				Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							menuCarteEnJaune();
							//Lancement du menu carte
							final Intent intentLancementMenuRooms = new Intent(Level03_12.this, PageMenuCartes.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteNext);
				mPauseScene.attachChild(spriteNext);
		}
	}
	
	// Leaves pause. It resumes the run sound if the legs were moving, resets tempsCatch so no eye
	// is caught in the next 0.3 s, turns off previews, clears the aiming state, and removes the
	// child scene so the main scene updates again.
	public void repriseJeu(){
		if (animDroite || animGauche) {sonCourse.play();}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1=false;
		autorisationFake2=false;
		autorisationFake3=false;
		autorisationFake4=false;
		click = false;
		mMainScene.clearChildScene();
	}
	
	// Builds and shows the end panel for nombreYeux eyes in the net with chronoRestant tenths
	// remaining. Exit and Restart always appear; Next appears only if the level was finished
	// before or this run netted at least one eye. With no eyes the panel shows the failure text;
	// otherwise it shows the eyes, the elapsed time and the score.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant){
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// For example, 2 eyes at timeout score 2000, and 4 eyes with 123 tenths left score 4000 +
		// 1230 = 5230.
		int score = nombreYeux*1000+chronoRestant*10;
		
		Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0,0,0);
		mSceneFin.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3.f, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseDroite);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3.f, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseBas);	
			Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						//Lancement du menu carte
						final Intent intentLancementMenuRooms = new Intent(Level03_12.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mSceneFin.registerTouchArea(spriteExit);
			mSceneFin.attachChild(spriteExit);
			Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_12.this, Level03_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mSceneFin.registerTouchArea(spriteRestart);
			mSceneFin.attachChild(spriteRestart);
			// level03_12NombreYeux is the value read at start, not the one saved below.
			if (level03_12NombreYeux>0 ||nombreYeux>0){
				Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							menuCarteEnJaune();
							//Lancement du menu carte
							final Intent intentLancementMenuRooms = new Intent(Level03_12.this, PageMenuCartes.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					};
				};
				mSceneFin.registerTouchArea(spriteNext);
				mSceneFin.attachChild(spriteNext);
			}
			if (nombreYeux==0){
				Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinToo);
				Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinBad);
			} else {
				Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinGagne);
				// Prefixing 0 gives, for example, "eyes : 04"; the callers pass at most 4.
				Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textEyes);
				Text textTime;
				// Elapsed whole seconds are measured from the starting 249. chronoRestant 150
				// shows "time : 09", and 245 shows "time : 00".
				if (((249-chronoRestant)/10)<10){
					textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0" + ((249-chronoRestant)/10), this.getVertexBufferObjectManager());
				} else {
					textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : " + ((249-chronoRestant)/10), this.getVertexBufferObjectManager());
				}
				mSceneFin.attachChild(textTime);
				Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textScore);
			}
			
			
			
			// Enregistrement des meilleurs scores
			SharedPreferences enregistrementDonnees = this.getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
			SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
			// Each record is compared with the value read at start and saved only when beaten, so
			// a run can raise the score without the eye count, or the other way round.
			if (score>level03_12Score) {scoreEditor.putInt("level03_12Score", score);}
			if (nombreYeux>level03_12NombreYeux) {scoreEditor.putInt("level03_12NombreYeux", nombreYeux);}
			scoreEditor.commit();
			
			
			// Shown as a modal child scene, so the main scene stops updating and accepting
			// touches; the caller has already set finPartie.
			mMainScene.setChildScene(this.mSceneFin, false, true, true);	
	}
	
	// Starts play. Eyes 2 to 4 get dynamic bodies and leftward pushes of 0.6, 0.3 and 0.2 along
	// their planks, the Play overlay and its touch area are removed, and clearing finPartie lets
	// both handlers run. Eye 1 stays held, because physic1 is still false.
	public void removeButtonPlay() {
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4,BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		bodyCircle4.setLinearVelocity(-0.6f, 0f);
		
		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3,BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		bodyCircle3.setLinearVelocity(-0.3f, 0f);
		
		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2,BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		bodyCircle2.setLinearVelocity(-0.2f, 0f);
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		
		// entityButtonPlay is now hidden, which is what the touch handler checks before accepting
		// touches.
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false; 
	}
	
	// Pulses the countdown text up to 1.3 times its size and back, taking 0.15 s each way.
	public void coeurChrono(){
		final IEntityModifier chronoZoomIn = new ScaleModifier(0.15f,1,1.3f);
		final IEntityModifier chronoZoomOut = new ScaleModifier(0.15f,1.3f,1);
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(chronoZoomIn,chronoZoomOut));
	}
	
	// Runs before leaving through Next. It swaps the level music service for the menu one when
	// music is on, and stores 3 under "numeroCarte" in the PREFS_MESSAGE file, committed at once.
	public void menuCarteEnJaune(){
		if (this.jouerMusique){		
			this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			this.startService(new Intent(this, ServiceMusiqueMenu.class));
		}

		SharedPreferences enregistrementNumeroCarte = this.getSharedPreferences(PREFS_MESSAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = enregistrementNumeroCarte.edit();
        scoreEditor.putInt("numeroCarte", 3);
        scoreEditor.commit();
	}
}
