/*
 * Runs one timed level of a tilt-and-throw physics game as an AndEngine activity. The player tilts
 * the device to slide a character along a track, drags on the screen to aim the ball carried on
 * its head, and releases to launch it into a Box2D world, trying to land two balls in a blue net
 * and two in a green one. onCreateEngineOptions fits a camera around a fixed 480 by 730 play area
 * and reads saved results, onCreateResources loads assets, and onCreateScene builds the walls,
 * baskets, balls and two recurring handlers. A second physics world with the same static shapes is
 * used only to draw a predicted path while aiming, and the end scene scores the round and stores
 * the best results in shared preferences.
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
 * Each activity instance plays a single round. Restart and next start a new activity and finish
 * this one instead of resetting fields, so the field initialisers below are the starting state of
 * every round.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_10 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float largeurJeu = 480;
	// Width 480 and height 730 of the fixed play area in scene units. Every layout coordinate in
	// this class is an offset inside this area, shifted by positionBaseX and positionBaseY.
	private static final float hauteurJeu = 730;

	// ===========================================================
	// Fields
	// ===========================================================

	private boolean petitEcran = false;
	// Camera size chosen in onCreateEngineOptions so the play area fits the device aspect ratio.
	// One of the two equals the matching game dimension and the other is at least as large.
	private float largeurEcran;
	private float hauteurEcran;
	// Offsets that centre the play area inside the camera. At most one of them is non-zero,
	// depending on which axis had to be extended.
	private float positionBaseX;
	private float positionBaseY;
	private Camera mCamera;

	private Scene mMainScene;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;

	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private ITextureRegion textureBallonVert;

	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;

	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;

	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;

	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;

	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private ITextureRegion textureRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private ITextureRegion textureRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;

	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureFiletP;

	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	// The four balls. spriteBalle1 starts on the character's head, while balls 2 to 4 start on the
	// grey planks and only get physics bodies when the play button is released.
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierBasVert;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierBasBleu;
	// Never attached to a scene. fakeRelease drives it through the preview world and reads its
	// position to place the path dots.
	private Sprite spriteBallePre;

	private Sprite spriteButtonPlay;
	private Entity entityButtonPlay;

	// Draw layers. A held ball lives in backBalle and a thrown one in frontBalle, and both are
	// attached after the head, so balls are drawn over it. The dots in frontPrevision are drawn
	// over every ball.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;

	// Two worlds with the same static outline, baskets and planks. mPhysicsWorld holds the real
	// balls and is stepped by the frame handler. mPhysicsWorldPre only ever holds the temporary
	// preview body.
	private PhysicsWorld mPhysicsWorld;
	private PhysicsWorld mPhysicsWorldPre;
	// Body and connector of each ball while it is free. They are created on release, or by
	// removeButtonPlay for balls 2 to 4, and destroyed when the ball is caught on the head again.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// Fixture for all static shapes, built in onCreateScene with density 1, no bounce and friction
	// 1.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Gravity of 10 along +y, which points down in AndEngine scene coordinates. Both worlds share
	// it.
	private Vector2 vecPhy = new Vector2(0, 10);
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// The 25 path dots. They are recreated on every touch-down that grabs a ball and positioned by
	// fakeRelease.
	private Sprite rec[] = new Sprite[25];
	// Running scale for the dots. fakeRelease lowers it by 0.01 before each dot, so the dots
	// shrink from 0.99 to 0.75, and then it resets to 1.
	private float varScalePre = 1;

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

	// True from a touch-down on a held ball until the release throws it. While it is true the
	// character does not move and the back key is ignored.
	private boolean click = false;
	// Set when the screen is touched while all four balls are free. It blocks catching until an
	// ACTION_UP with no held ball clears it again.
	private boolean clikTropTot = false;
	// Guard for fakeRelease. It is set at entry and cleared before return, so the preview body is
	// never built twice at once.
	private boolean fakeEnCours = false;
	// Set by ACTION_MOVE for whichever ball is held. While one is set, the frame handler
	// recomputes the whole preview every frame. Release clears the flag of the thrown ball, and
	// repriseJeu clears all four.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// Engine time of the last frame a ball was held, also refreshed on resume. A free ball can be
	// caught only 0.3 s later, so a ball thrown at 10.0 s can be caught from 10.3 s on.
	private float tempsCatch = 0;

	// Current and touch-down finger positions, each shifted by half the 40 unit ball. Only their
	// difference is used, so the shift cancels out. That difference sets the launch velocity and
	// the preview.
	private float doigtX = 0;
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	private float disX = 0;
	private float disY = 0;
	// Working values for aiming the held ball at its net, shared between onCreateScene and the
	// frame handler.
	private float angOeil = 0;

	// Horizontal position of the head, kept by the frame handler inside [positionBaseX + 40,
	// positionBaseX + 239].
	private float posLapinX;
	// Per-frame movement written by onAccelerationChanged.
	private float spriteSpeedX;

	// Previous and current head positions, compared each frame to find the direction of movement.
	private float positionA = 0;
	private float positionB = 0;
	// Direction found this frame: 0 still, 1 right, 2 left.
	private int deplacement = 0;
	// Latches so each run or stop animation, sound and head tilt starts once per change of
	// direction rather than every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	// True while the ball has a body (free), false while it is held on the head. A catch needs the
	// other three to be true, so at most one ball is held at a time. Ball 1 starts held.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;

	// ===========================================================
	// Sons
	// ===========================================================

	private boolean jouerSon = true;

	// ===========================================================
	// Personnage
	// ===========================================================

	private int numeroPerso = 0;

	// ===========================================================
	// Timer
	// ===========================================================

	private int tempsChrono = 249;
	// Clock digits. tempsChrono counts 0.1 s ticks down from 249 and only tempsChrono / 10 is
	// shown, so the display starts at 24.
	private Text textChrono;
	// Time that all four balls have overlapped their nets without a break. Each timer tick adds
	// 0.1 and any miss resets it, so about ten consecutive ticks win the round.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after the round ends. Both game handlers do
	// nothing while it is true, and removeButtonPlay sets it to false.
	private boolean finPartie = true;
	private Scene mSceneFin;

	// ===========================================================
	// fonts
	// ===========================================================

	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// ===========================================================
	// Niveaux
	// ===========================================================

	private int level03_10NombreYeux = 0;
	// Best results from earlier rounds. level03_10NombreYeux also decides whether the pause menu
	// and the end scene offer a next-level button.
	private int level03_10Score = 0;

	// ===========================================================
	// Menu pause
	// ===========================================================

	private Scene mPauseScene;

	// ===========================================================
	// Preferences
	// ===========================================================

	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Preference file names. The first holds per-level best scores and eyes, the second holds the
	// music, sound and character settings.
	public static final String PREFS_PARAMETRES = "parametres";

	// ===========================================================
	// Chargement
	// ===========================================================

	private ProgressDialog dialogChargement;

	// ===========================================================
	// Arret Musique
	// ===========================================================

	private boolean stopMusique = true;

	// ===========================================================
	// musique du lanceur
	// ===========================================================

	private boolean jouerMusique = true;

	// ===========================================================
	// onCreate
	// ===========================================================

	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		// Measures the display in pixels to choose the camera size and the small-screen assets
		// before the engine starts.
		Display display = getWindowManager().getDefaultDisplay();
		float cameraHeight = display.getHeight();
		float cameraWidth = display.getWidth();
		float dimRatio = 0;

		// A width of 480 pixels or less selects the smaller background image in onCreateResources.
		if (cameraWidth <= 480) {
			petitEcran = true;
		}

		// Ratio of the long side to the short side, so it is at least 1 whatever the reported
		// orientation.
		if (cameraHeight > cameraWidth) {
			dimRatio = cameraHeight / cameraWidth;
		} else {
			dimRatio = cameraWidth / cameraHeight;
		}

		// Screens taller than 730/480 (about 1.52) keep width 480 and grow the height, centring
		// the game vertically. For example, 720x1280 has ratio 1.78, giving height 480*1280/720 =
		// 853.3 and positionBaseY = 61.7.
		if (dimRatio > hauteurJeu / largeurJeu) {
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2f;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2f;
		}

		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// Loading dialog shown while resources and the scene are built. onPopulateScene dismisses
		// it.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// ====== score ========

		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Each getInt keeps the current field value as its default, so a missing key leaves 0.
		level03_10NombreYeux = donneesSav.getInt("level03_10NombreYeux", level03_10NombreYeux);
		level03_10Score = donneesSav.getInt("level03_10Score", level03_10Score);

		// ====== parametres memorisé =========

		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		// numeroPerso chooses the head and legs textures in onCreateResources.
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// =========================

		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran),
				this.mCamera);

		// Sound support must be requested here, because SoundFactory calls in onCreateResources
		// need the engine's sound manager.
		engineOptions.getAudioOptions().setNeedsSound(true);

		// =========================

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The per-frame addition of spriteSpeedX and the fixed
		// physics step in the frame handler therefore run at most 60 times a second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads every font, sound and texture into GPU atlases, then signals the engine so
	// onCreateScene can run.
	@Override
	public void onCreateResources(org.andengine.ui.IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// *************************** fonts ***************************

		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true,
				Color.WHITE);
		this.mPointFontChrono.load();

		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();

		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();

		// *************************** audio ***************************

		SoundFactory.setAssetBasePath("mfx/");

		// All ten sounds share one try. On an IOException the error is only logged, and the sounds
		// after the failing one keep their null value.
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

		// *************************** gfx ***************************

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// ========== ballon1 ==========

		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		// ========== ballon2 ===========

		this.mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();

		// ========== fond ============

		if (petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// ========== perso =============

		if (numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4,
					3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else
			if (numeroPerso == 1) {
				this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
				this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
				this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
				this.mBitmapTextureAtlasTete.load();

				this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
				this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,
						4, 3);
				this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
				this.mBitmapTextureAtlasJambes.load();

			} else
				if (numeroPerso == 2) {
					this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
					this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
					this.mBitmapTextureAtlasTete.load();

					this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,
							4, 3);
					this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
					this.mBitmapTextureAtlasJambes.load();

				} else
					if (numeroPerso == 3) {
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();

						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",
								0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();

					} else
						if (numeroPerso == 4) {
							this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
							this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
							this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
							this.mBitmapTextureAtlasTete.load();

							this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
							this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",
									0, 0, 4, 3);
							this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1,
									4, 3);
							this.mBitmapTextureAtlasJambes.load();

						} else
							if (numeroPerso == 5) {
								this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
								this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,
										0);
								this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
								this.mBitmapTextureAtlasTete.load();

								this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
								this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
										"jambesBlanc.png", 0, 0, 4, 3);
								this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1,
										1, 4, 3);
								this.mBitmapTextureAtlasJambes.load();

							} else
								if (numeroPerso == 6) {
									this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
									this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png",
											0, 0);
									this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
									this.mBitmapTextureAtlasTete.load();

									this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
									this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
											"jambesBlanc.png", 0, 0, 4, 3);
									this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png",
											1, 1, 4, 3);
									this.mBitmapTextureAtlasJambes.load();

								} else {
									this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
									this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png",
											0, 0);
									this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
									this.mBitmapTextureAtlasTete.load();

									this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
									this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
											"jambesBlanc.png", 0, 0, 4, 3);
									this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png",
											1, 1, 4, 3);
									this.mBitmapTextureAtlasJambes.load();

								}

		// ========== pre ============

		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		// ======== recBleu175 ==========

		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		// ============ recVert175 ==============

		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();

		// ======== recVert115 ===========

		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();

		// ======== recBleu115 ===========

		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		// ========= recGris175 =========

		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		// ====== buttonPlay ========

		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();

		// ====== buttonRestart ========

		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();

		// ====== buttonExit ========

		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();

		// ====== buttonNext ========

		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

		// ============= filetPetit =================

		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();

		// *************************** FIN ***************************

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	// Builds the whole level: background, clock, physics outline, character, balls, baskets,
	// sounds, the clock and frame handlers, and the play button overlay.
	@SuppressWarnings("unused")
	@Override
	public void onCreateScene(org.andengine.ui.IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

		// *************************** Scene ***************************

		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// Built now, so the pause menu layout depends on the best eyes loaded in
		// onCreateEngineOptions, not on the result of this round.
		creationPauseScene();

		// ********************************* fond *********************************

		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, this.textureFond, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);

		// ********************************* texte chrono *********************************

		Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// The two-character initial string sizes the Text's buffer, which fits the two digits the
		// clock shows.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		this.textChrono.setAlpha(0.8f);

		// Only the last value, 24, stays visible, which matches tempsChrono / 10 at the start.
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		// *************************** physic ***************************

		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// Ball fixture: density 1, elasticity 0.7 and friction 0.1, so balls bounce while walls do
		// not add bounce.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);

		// bord de la scene

		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		// Only real-world bodies are tagged. The contact listener reads these tags to choose a
		// bounce sound.
		bodyWall1.setUserData("wall");

		Line ligneMur1 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur1, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur1, wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		Line ligneMur2 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur2, wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		Line ligneMur3 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur3, wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		Line ligneMur4 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur4, wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		Line ligneMur5 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur5, wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		Line ligneMur6 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur6, wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		Line ligneMur = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur, wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		Line ligneMur11 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur11, wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		Line ligneMur12 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur12, wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		Line ligneMur13 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur13, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur13, wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		Line ligneMur14 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneMur14, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneMur14, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// *************************** perso ***************************

		float basePersoX = positionBaseX + 239;
		float basePersoY = positionBaseY + 96;

		// Legs sit 11 left of and 57 below the head. The frame handler keeps the same horizontal
		// offset as the head moves.
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());

		// positionA and positionB start equal, so the first frame without movement is read as
		// standing still.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;

		// The pivot is near the bottom of the 68 unit high head, so the tilt from inclinaisonTete
		// swings it around its base.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		// *************************** balle ***************************

		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);

		// Held-ball position: 5.3 right of the head plus one unit per 1.5 degrees of head tilt,
		// and 4 below its top. With a tilt of 6 the shift is 4, giving 9.3. The frame handler
		// reapplies this formula every frame.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314f);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);

		// Balls 2 to 4 start with their bottom edge at y 186, the top of the grey planks, and get
		// bodies in removeButtonPlay. Balls 1 and 2 are blue targets and balls 3 and 4 green ones.
		spriteBalle2 = new Sprite(positionBaseX + 57, positionBaseY + 146, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 115, positionBaseY + 146, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 171, positionBaseY + 146, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		// Dot layer, attached last among these so the path is drawn over all balls.
		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);

		// *************************** panier ***************************

		// ======= filet vert =======

		final Sprite spriteFiletVert = new Sprite(positionBaseX + 316, positionBaseY + 593, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);

		// =========== panier haut vert ===========

		spritePanierGaucheVert = new Sprite(positionBaseX + 249, positionBaseY + 630, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheVert);

		spritePanierDroiteVert = new Sprite(positionBaseX + 313, positionBaseY + 630, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteVert);

		// Basket floor, tilted 5 degrees; the blue floor below tilts -5.
		spritePanierBasVert = new Sprite(positionBaseX + 302, positionBaseY + 681, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		Body bodyPanierBasVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasVert);

		// ======= filet bleu =======

		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 220, positionBaseY + 350, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);

		// ======== panier haut bleu ============

		spritePanierGaucheBleu = new Sprite(positionBaseX + 152, positionBaseY + 389, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(positionBaseX + 217, positionBaseY + 389, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);

		spritePanierBasBleu = new Sprite(positionBaseX + 206, positionBaseY + 440, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);

		// ************************* preVision ****************************

		disX = (spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2) - (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);

		// l'oeil regarde vers le filet

		spriteBalle1.setRotation((180 * angOeil / (float) Math.PI) + 42);

		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// *************************** obstacle ***************************

		// ======= plancheGrise2 =======

		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 35, positionBaseY + 186, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);

		// ======= planche grise =======

		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 164, positionBaseY + 186, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);

		// *************************** Son ***************************

		if (jouerSon) {
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1.0f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		} else {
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

		// *************************** loop ***************************

		mPhysicsWorld.setContactListener(createContactListener());

		// Game clock, run every 0.1 s of scene time. It checks for a win, counts down, updates the
		// digits and ends the round when the count passes below 0.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				// The win check runs before the decrement, so a win is scored with the clock value
				// from before this tick. The rest of the callback is skipped on the winning tick.
				if (finPartie == false) {

					// ===== timer =====

					if (spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)) {
						// Each ball must overlap the net of its own colour: balls 1 and 2 the blue
						// one, balls 3 and 4 the green one.
						tempsValidationPanier += 0.1f;
					} else {
						tempsValidationPanier = 0;
					}

					// Win score is 4 eyes plus the remaining ticks: 4*1000 + tempsChrono*10, so
					// 180 ticks left gives 5800.
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					// Starting at 249, the first tick shows 248. The count reaches -1 after 250
					// ticks, about 25 s.
					tempsChrono--;

					// At 100 or more the tenths divide to two digits, so 180 shows "18". From 60
					// to 99 a "0" is prefixed, so 75 shows "07". Below 60 the text changes only at
					// 59, 49, down to 9, which turns it red with a pulse and a beep; each
					// displayed digit changes at those values anyway.
					if (tempsChrono >= 0) {
						if (tempsChrono >= 100) {
							textChrono.setText("" + tempsChrono / 10);
						} else
							if (tempsChrono >= 60) {
								textChrono.setText("0" + tempsChrono / 10);
							} else
								if (tempsChrono == 59) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else
									if (tempsChrono == 49) {
										coeurChrono();
										textChrono.setColor(1, 0, 0);
										textChrono.setText("0" + tempsChrono / 10);
										sonBeep.play();
									} else
										if (tempsChrono == 39) {
											coeurChrono();
											textChrono.setColor(1, 0, 0);
											textChrono.setText("0" + tempsChrono / 10);
											sonBeep.play();
										} else
											if (tempsChrono == 29) {
												coeurChrono();
												textChrono.setColor(1, 0, 0);
												textChrono.setText("0" + tempsChrono / 10);
												sonBeep.play();
											} else
												if (tempsChrono == 19) {
													coeurChrono();
													textChrono.setColor(1, 0, 0);
													textChrono.setText("0" + tempsChrono / 10);
													sonBeep.play();
												} else
													if (tempsChrono == 9) {
														coeurChrono();
														textChrono.setColor(1, 0, 0);
														textChrono.setText("0" + tempsChrono / 10);
														sonBeep.play();
													}

					} else {
						// Time out: each ball overlapping its net counts one eye, and the
						// remaining time passed on is 0, so the score is eyes * 1000.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFiletBleu)) {
							nombreYeux++;
						}
						if (spriteBalle2.collidesWith(spriteFiletBleu)) {
							nombreYeux++;
						}
						if (spriteBalle3.collidesWith(spriteFiletVert)) {
							nombreYeux++;
						}
						if (spriteBalle4.collidesWith(spriteFiletVert)) {
							nombreYeux++;
						}
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));

		// Per-frame game logic: it steps the real world, redraws the preview, moves the character,
		// keeps a held ball on the head, and lets a free ball be caught.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				if (finPartie == false) {

					// A fixed 0.03 s step that ignores pSecondsElapsed.
					mPhysicsWorld.onUpdate(0.03f);

					// ========= fake =========

					if (autorisationFake1) {
						// The preview is rebuilt every frame while a flag is set, not only on
						// finger movement. The else-if order handles only the first set flag.
						fakeRelease(spriteBalle1, 1);
					} else
						if (autorisationFake2) {
							fakeRelease(spriteBalle2, 2);
						} else
							if (autorisationFake3) {
								fakeRelease(spriteBalle3, 3);
							} else
								if (autorisationFake4) {
									fakeRelease(spriteBalle4, 4);
								}

					// ================ CONTROLE ================

					if (click == false) {

						// Movement runs only when no aim is in progress. A zero speed goes to the
						// stop branch below.
						if (spriteSpeedX != 0) {

							// The track limits are 40 and 239 from the play area's left edge.
							float maxG = positionBaseX + 40;
							float maxD = positionBaseX + 239;

							// ========== limites ===========

							if (posLapinX >= maxG) {
								// posLapinX moves by spriteSpeedX per frame. For example, 100 with
								// speed 1.7 becomes 101.7. The clamps below then bring any
								// overshoot back inside [maxG, maxD].
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = maxG;
							}
							if (posLapinX > maxD) {
								posLapinX = maxD;
							}

							// This final clamp applies to the value after the addition.
							if (posLapinX < maxG) {
								posLapinX = maxG;
							} else
								if (posLapinX > maxD) {
									posLapinX = maxD;
								}

							// Twelve frame durations of 9 ms, one for each of tiles 0 to 11
							// animated below.
							long duree[] = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							// ======= animation ========

							positionB = posLapinX;
							if (positionB > positionA) {
								positionA = positionB;
								deplacement = 1;
							} else
								if (positionB < positionA) {
									positionA = positionB;
									deplacement = 2;
								} else {
									positionA = positionB;
									deplacement = 0;
								}

							// The latches make each case act once per change. A new direction
							// restarts the looping run sound and the leg animation, and turns the
							// head 6 degrees toward the motion.
							switch (deplacement) {
							case 0:

								if (animStop == false) {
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

								if (animDroite == false) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// The leg sheet is flipped when running right and unflipped
									// when running left.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(duree, 0, 11, true);
									inclinaisonTete(spriteTete, 6);
								}
								break;

							case 2:

								if (animGauche == false) {
									sonCourse.stop();
									sonCourse.play();
									animGauche = true;
									animDroite = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(duree, 0, 11, true);
									inclinaisonTete(spriteTete, -6);
								}
								break;
							}

							// =============== controle =============

							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());

						} else {

							// Speed 0 from the tilt dead zone stops running once: it resets the
							// legs to tile 0 and straightens the head.
							if (animStop == false) {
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

					// ======= balle1 =======

					if (physic1 == false) {
						// A held ball turns toward its net each frame: balls 1 and 2 face the blue
						// net, 3 and 4 the green net. The ball is pinned to the head, and
						// tempsCatch is refreshed, so the 0.3 s catch delay counts from the throw.
						disX = (spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2) - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle1.setRotation((180 * angOeil / (float) Math.PI) + 42);

						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else
						if (physic2 == false) {
							disX = (spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2) - (spriteBalle2.getX() + 20);
							disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
							angOeil = (float) Math.atan2(disY, disX);

							spriteBalle2.setRotation((180 * angOeil / (float) Math.PI) + 42);

							spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);

							tempsCatch = mEngine.getSecondsElapsedTotal();

						} else
							if (physic3 == false) {
								disX = (spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2) - (spriteBalle3.getX() + 20);
								disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20);
								angOeil = (float) Math.atan2(disY, disX);

								spriteBalle3.setRotation((180 * angOeil / (float) Math.PI) + 42);

								spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);

								tempsCatch = mEngine.getSecondsElapsedTotal();

							} else
								if (physic4 == false) {
									disX = (spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2) - (spriteBalle4.getX() + 20);
									disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
									angOeil = (float) Math.atan2(disY, disX);

									spriteBalle4.setRotation((180 * angOeil / (float) Math.PI) + 42);

									spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);

									tempsCatch = mEngine.getSecondsElapsedTotal();

								} else
									if (spriteBalle1.collidesWith(spriteTete)) {
										// Reached only when all four balls are free. The else-if
										// chain checks only the lowest-numbered ball touching the
										// head, so if its conditions fail no other ball is tried
										// that frame.
										if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic2 && physic3 && physic4) {
											sonRecup.play();
											// A caught ball moves back to the layer behind and
											// gets its held rotation of 314. Its body and
											// connector are removed, so the frame handler pins it
											// to the head again.
											frontBalle.detachChild(spriteBalle1);
											backBalle.attachChild(spriteBalle1);
											spriteBalle1.setRotation(314f);
											mPhysicsWorld.destroyBody(bodyCircle1);
											mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
											physic1 = false;
										}

									} else
										if (spriteBalle2.collidesWith(spriteTete)) {
											if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic1 && physic3 && physic4) {
												sonRecup.play();
												frontBalle.detachChild(spriteBalle2);
												backBalle.attachChild(spriteBalle2);
												spriteBalle2.setRotation(314f);
												mPhysicsWorld.destroyBody(bodyCircle2);
												mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
												physic2 = false;
											}

										} else
											if (spriteBalle3.collidesWith(spriteTete)) {
												if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic1 && physic2 && physic4) {
													sonRecup.play();
													frontBalle.detachChild(spriteBalle3);
													backBalle.attachChild(spriteBalle3);
													spriteBalle3.setRotation(314f);
													mPhysicsWorld.destroyBody(bodyCircle3);
													mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
													physic3 = false;
												}

											} else
												if (spriteBalle4.collidesWith(spriteTete)) {
													if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic1 && physic2 && physic3) {
														sonRecup.play();
														frontBalle.detachChild(spriteBalle4);
														backBalle.attachChild(spriteBalle4);
														spriteBalle4.setRotation(314f);
														mPhysicsWorld.destroyBody(bodyCircle4);
														mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
														physic4 = false;
													}
												}
				}
			}
		});
		// The preview world is also stepped by the scene with the real frame time, on top of the
		// manual steps in fakeRelease, and it keeps being stepped after the round ends.
		mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		// *************** button play *****************

		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);

		Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		// The 86 unit button sits in the 132 box with a 23 unit margin on every side: 23 + 86 + 23
		// = 132.
		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), getVertexBufferObjectManager()) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// Only the lift starts the round, so the touch that pressed the button is not also
				// read as a throw.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};

		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// *************************** Update Handler ***************************

		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {

				sonCourse.stop();
			}
		}));

		// *************************** FIN ***************************

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, org.andengine.ui.IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// *************************** FIN ***************************

		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	// ===========================================================
	// onTouchEvent et onAccelerate
	// ===========================================================

	/** Appelé lorsque le scherme est touché */

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// All touches are ignored until the play button has been pressed and hidden.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			if (!entityButtonPlay.isVisible()) {

				// All four balls are free, so nothing is held. The touch only blocks catching
				// until the finger lifts.
				if (physic1 && physic2 && physic3 && physic4) {

					clikTropTot = true;

				} else {

					// A ball is held: running stops and the latches reset, so the next movement
					// after the throw restarts the animation.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// ============= début de la prévision =============

					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;

					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// The dots from the last aim are dropped, and 25 new ones are parked
					// off-screen at (-10, -10) until fakeRelease places them.
					frontPrevision.detachChildren();
					for (int a = 0; a < 25; a++) {

						rec[a] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}

					// This freezes the character and disables the back key until release.
					click = true;
				}
			}

		} else
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

				// Moves are ignored before the round starts. They track the finger for the held
				// ball and turn on its preview.
				if (!entityButtonPlay.isVisible()) {

					if (physic1 == false) {

						doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
						doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
						autorisationFake1 = true;

					} else
						if (physic2 == false) {

							doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
							doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
							autorisationFake2 = true;

						} else
							if (physic3 == false) {

								doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
								doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
								autorisationFake3 = true;

							} else
								if (physic4 == false) {

									doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
									doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
									autorisationFake4 = true;
								}
				}

			} else
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

					// Release throws the held ball, if any. The dots are cleared and the ball
					// moves to the front layer.
					if (!entityButtonPlay.isVisible()) {

						if (physic1 == false) {
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle1);
							frontBalle.attachChild(spriteBalle1);
							// The dynamic body starts at the sprite's current position. The
							// connector then drives the sprite's position and rotation from the
							// body.
							bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
							connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
							this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

							// Launch velocity works out to the drag vector divided by 16, in the
							// direction of the drag. For example, a drag of (160, -80) gives
							// length 178.9, doigtDL 89.4, birdDX -10 and birdDY 5, so the velocity
							// is (10, -5), up and to the right.
							final float doigtDX = doigtX - doigtXorigine;
							final float doigtDY = doigtY - doigtYorigine;

							float doigtDL = (float) Math.sqrt((doigtDX * doigtDX) + (doigtDY * doigtDY)) / 2;
							float birdAngle = (float) Math.atan2(doigtDY, doigtDX);

							float birdDX = (float) (-doigtDL * Math.cos(birdAngle) / 4) / 2.0f;
							float birdDY = (float) (-doigtDL * Math.sin(birdAngle) / 4) / 2.0f;

							bodyCircle1.setLinearVelocity(new Vector2(-birdDX, -birdDY));
							// The "eye" tag lets the contact listener tell balls from walls and
							// baskets.
							bodyCircle1.setUserData("eye");

							// Ends the aim, marks the ball free and stops its preview. This branch
							// also clears neither clikTropTot nor the other flags.
							click = false;
							physic1 = true;
							autorisationFake1 = false;
							sonEjectionBalle.play();

						} else
							if (physic2 == false) {
								frontPrevision.detachChildren();
								backBalle.detachChild(spriteBalle2);
								frontBalle.attachChild(spriteBalle2);
								bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
								connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
								this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

								final float doigtDX = doigtX - doigtXorigine;
								final float doigtDY = doigtY - doigtYorigine;

								float doigtDL = (float) Math.sqrt((doigtDX * doigtDX) + (doigtDY * doigtDY)) / 2;
								float birdAngle = (float) Math.atan2(doigtDY, doigtDX);

								float birdDX = (float) (-doigtDL * Math.cos(birdAngle) / 4) / 2.0f;
								float birdDY = (float) (-doigtDL * Math.sin(birdAngle) / 4) / 2.0f;

								bodyCircle2.setLinearVelocity(new Vector2(-birdDX, -birdDY));
								bodyCircle2.setUserData("eye");

								click = false;
								physic2 = true;
								autorisationFake2 = false;
								sonEjectionBalle.play();

							} else
								if (physic3 == false) {
									frontPrevision.detachChildren();
									backBalle.detachChild(spriteBalle3);
									frontBalle.attachChild(spriteBalle3);
									bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
									connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
									this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

									final float doigtDX = doigtX - doigtXorigine;
									final float doigtDY = doigtY - doigtYorigine;

									float doigtDL = (float) Math.sqrt((doigtDX * doigtDX) + (doigtDY * doigtDY)) / 2;
									float birdAngle = (float) Math.atan2(doigtDY, doigtDX);

									float birdDX = (float) (-doigtDL * Math.cos(birdAngle) / 4) / 2.0f;
									float birdDY = (float) (-doigtDL * Math.sin(birdAngle) / 4) / 2.0f;

									bodyCircle3.setLinearVelocity(new Vector2(-birdDX, -birdDY));
									bodyCircle3.setUserData("eye");

									click = false;
									physic3 = true;
									autorisationFake3 = false;
									sonEjectionBalle.play();

								} else
									if (physic4 == false) {
										frontPrevision.detachChildren();
										backBalle.detachChild(spriteBalle4);
										frontBalle.attachChild(spriteBalle4);
										bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
										connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
										this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

										final float doigtDX = doigtX - doigtXorigine;
										final float doigtDY = doigtY - doigtYorigine;

										float doigtDL = (float) Math.sqrt((doigtDX * doigtDX) + (doigtDY * doigtDY)) / 2;
										float birdAngle = (float) Math.atan2(doigtDY, doigtDX);

										float birdDX = (float) (-doigtDL * Math.cos(birdAngle) / 4) / 2.0f;
										float birdDY = (float) (-doigtDL * Math.sin(birdAngle) / 4) / 2.0f;

										bodyCircle4.setLinearVelocity(new Vector2(-birdDX, -birdDY));
										bodyCircle4.setUserData("eye");

										click = false;
										physic4 = true;
										autorisationFake4 = false;
										sonEjectionBalle.play();

									} else {
										// A lift with no held ball clears the early-touch block,
										// so catching is allowed again once the finger is up.
										clikTropTot = false;
									}
					}
				} else {
					// Any other action, such as a cancel, is reported as not handled.
					return false;
				}
		return true;
	}

	// Tilt steering with a hysteresis band. |x| above 0.5 sets the speed to x * 1.7. |x| below 0.2
	// sets it to 0. Between 0.2 and 0.5 the previous speed is kept. For example, x = 1.0 gives
	// 1.7, which the frame handler applies once per frame.
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {

		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {

			// The sign of x gives the direction: negative values lower posLapinX toward the left
			// limit.
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;

		} else
			if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {

				this.spriteSpeedX = 0;
			}

	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void fakeRelease(Sprite balle, int balles) {

		// Builds the whole preview within one frame. A temporary body starts at the held ball with
		// the same velocity a release would give. It is stepped 25 times by 0.05 s, one dot is
		// placed after each step, and the body is removed on the 26th pass, so the dots mark 1.25
		// s of flight.
		if (fakeEnCours == false) {
			fakeEnCours = true;

			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);

			// Same velocity formula as a real release in onSceneTouchEvent, so the path matches
			// the throw.
			final float doigtDX = doigtX - doigtXorigine;
			final float doigtDY = doigtY - doigtYorigine;

			float doigtDL = (float) Math.sqrt((doigtDX * doigtDX) + (doigtDY * doigtDY)) / 2;
			float birdAngle = (float) Math.atan2(doigtDY, doigtDX);

			float birdDX = (float) (-doigtDL * Math.cos(birdAngle) / 4) / 2.0f;
			float birdDY = (float) (-doigtDL * Math.sin(birdAngle) / 4) / 2.0f;

			bodyCircleFake.setLinearVelocity(new Vector2(-birdDX, -birdDY));

			for (int c = 0; c < 26; c++) {

				if (c < 25) {

					// The step is larger than the 0.03 s used for the real world, so each dot is
					// 0.05 s of flight apart.
					mPhysicsWorldPre.onUpdate(0.05f);

					varScalePre -= 0.01f;
					// Dot c gets scale 0.99 - 0.01c, so dot 0 is at 0.99 and dot 24 at 0.75.
					rec[c].setScale(varScalePre);
					// getWidth returns the unscaled 10, so each dot is offset (40 - 10) / 2 = 15
					// to sit at the ball's centre.
					rec[c].setPosition(spriteBallePre.getX() + (40 - rec[c].getWidth()) / 2, spriteBallePre.getY() + (40 - rec[c].getWidth()) / 2);

				} else
					if (c == 25) {
						// Removes every connector in the preview world, which is only the one
						// registered above, then its body. The scale is reset for the next
						// preview.
						this.mPhysicsWorldPre.clearPhysicsConnectors();
						this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
						fakeEnCours = false;
						varScalePre = 1;
					}
			}
		}
	}

	// ===========================================================
	// inclinaisontete
	// ===========================================================

	public void inclinaisonTete(final IEntity entity, int angleFinal) {

		// A 0.07 s rotation to angleFinal. The start angle is always read from spriteTete, the
		// only entity passed in this class.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// ===========================================================
	// mur Collision
	// ===========================================================

	private ContactListener createContactListener() {

		// Plays a bounce sound after each solved contact in the real world. The sound depends on
		// the tags of the two bodies, checked in both fixture orders.
		ContactListener contactListener = new ContactListener() {

			public void postSolve(Contact contact, final ContactImpulse impulse) {
				// == compares references. The tags were set from the same string literals, which
				// Java interns, so matching tags are the same object. Ball on ball plays
				// sonBalle2, ball on wall sonBalle1, and ball on basket or plank sonBalle3.
				if ((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "eye")) {

					// Impacts of 2 or less are silent. All three bounce sounds are stopped first,
					// so only the newest plays.
					if (impulse.getNormalImpulses()[0] > 2.0f) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						// Volume grows with the impulse, so an impulse of 6 gives 0.4. With sound
						// off it stays at the 0 set in onCreateScene.
						if (jouerSon) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}

						sonBalle2.play();
					}
				} else
					if ((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "wall")) {

						if (impulse.getNormalImpulses()[0] > 2.0f) {

							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();

							if (jouerSon) {
								sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
							}

							sonBalle1.play();
						}
					} else
						if ((contact.getFixtureA().getBody().getUserData() == "wall") && (contact.getFixtureB().getBody().getUserData() == "eye")) {

							if (impulse.getNormalImpulses()[0] > 2.0f) {

								sonBalle1.stop();
								sonBalle2.stop();
								sonBalle3.stop();

								if (jouerSon) {
									sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
								}

								sonBalle1.play();
							}
						} else
							if ((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "basket")) {

								if (impulse.getNormalImpulses()[0] > 2.0f) {

									sonBalle1.stop();
									sonBalle2.stop();
									sonBalle3.stop();

									if (jouerSon) {
										sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
									}

									sonBalle3.play();
								}
							} else
								if ((contact.getFixtureA().getBody().getUserData() == "basket") && (contact.getFixtureB().getBody().getUserData() == "eye")) {

									if (impulse.getNormalImpulses()[0] > 2.0f) {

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

			@Override
			public void beginContact(final Contact contact) {
			}

			@Override
			public void endContact(final Contact contact) {
			}

			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}
		};

		return contactListener;
	}

	// ===========================================================
	// On Pause et OnKeyDown
	// ===========================================================

	@Override
	public void onResumeGame() {
		// Runs on every resume. It restarts the music service if music is enabled and turns the
		// accelerometer back on for onAccelerationChanged.
		super.onResumeGame();

		// *************************** music ***************************

		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		// stopMusique is false only after a restart or next button, so the music service keeps
		// playing into the next activity.
		super.onPauseGame();

		// *************************** music ***************************

		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		// The pause menu is shown only during a round. The dots are cleared, while click stays set
		// until repriseJeu clears it.
		if (finPartie == false) {
			frontPrevision.detachChildren();

			// With modal update on, the main scene's handlers stop running while this child scene
			// is shown, so the clock and physics freeze.
			if (!mMainScene.hasChildScene()) {
				// Call the menu scene
				mMainScene.setChildScene(this.mPauseScene, false, true, true);

				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();

				sonCourse.stop();
			}
		}

		// The sensor is disabled on every pause, and onResumeGame enables it again.
		this.disableAccelerationSensor();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean retour = true;

		// During a round the back key toggles the pause menu, but not while aiming. Before the
		// play button and after the round it returns to the level menu.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			sonClick.play();

			if (!finPartie) {

				if (!click) {
					if (!mMainScene.hasChildScene()) {
						// Call the menu scene
						mMainScene.setChildScene(this.mPauseScene, false, true, true);

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						sonCourse.stop();

					} else {
						repriseJeu();
					}
				}

			} else {

				// Clearing the top of the task brings back the menu activity and removes this
				// level from the back stack.
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauRouge.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}

		} else {
			// Every other key keeps the default handling.
			retour = super.onKeyDown(pKeyCode, pEvent);
		}

		return retour;
	}

	// ===========================================================
	// Menu
	// ===========================================================

	public void creationPauseScene() {

		// Create a new scene
		mPauseScene = new Scene();
		// Pause overlay, drawn over the frozen game. With no eye ever scored it has play, restart
		// and exit in a 350 high panel. Otherwise next is added in a 460 high panel, fitting four
		// 86 buttons with 23 gaps: 4*23 + 4*86 = 436.
		mPauseScene.setBackgroundEnabled(false);

		if (level03_10NombreYeux == 0) {

			// Panel flush with the right edge of the camera and vertically centred. Its border
			// covers the top, left and bottom only.
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			// The click sounds on touch-down and the action runs on lift, in every button of this
			// menu.
			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, getVertexBufferObjectManager()) {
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

			// *************** restart ***************

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {

				@SuppressWarnings("unused")
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						// Keeps the music service running through onPauseGame, since the new
						// instance of this level restarts it anyway.
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_10.this, Level03_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// *************** exit ***************

			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@SuppressWarnings("unused")
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						// stopMusique stays true here, so onPauseGame stops the level music when
						// leaving for the menu.
						dialogChargement.cancel();

						Intent intentLancementMenuRooms = new Intent(Level03_10.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			// *****************************************************************************

		} else {

			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, getVertexBufferObjectManager()) {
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

			// ********************** Restart *************************

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_10.this, Level03_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// ********************** exit *************************

			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {

				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();

						Intent intentLancementMenuRooms = new Intent(Level03_10.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			// ********************** next *************************

			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Moves on to the next level and keeps the music service running, as
						// restart does.
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_10.this, Level03_11.class);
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

	// Leaves the pause menu. A running character gets its sound back, and tempsCatch is reset so
	// no free ball can be caught in the first 0.3 s. Any aim in progress is dropped, but the held
	// ball stays held.
	public void repriseJeu() {
		if (animDroite || animGauche) {
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		mMainScene.clearChildScene();
	}

	// ===========================================================
	// SceneFIN
	// ===========================================================

	@SuppressWarnings("deprecation")
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {

		// *************************** creation **************************

		mSceneFin = new Scene();
		// Builds and shows the end overlay over the frozen game. All game sounds are stopped;
		// finPartie is already true, so both handlers are idle.
		mSceneFin.setBackgroundEnabled(false);

		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();

		sonCourse.stop();

		// *************************** score **************************

		Text textEyes;
		Text textFinGagne;
		Text textFinBad;
		Text textScore;
		Text textFinToo;
		Text textTime;
		// Score is 1000 per eye plus 10 per remaining tick. A timed-out round with 3 eyes gives
		// 3000, and a win with 180 ticks left gives 5800.
		int score = nombreYeux * 1000 + chronoRestant * 10;

		// *************************** menu **************************

		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// *************** exit ***************

		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {

					dialogChargement.cancel();

					Intent intentLancementMenuRooms = new Intent(Level03_10.this, PageMenuNiveauRouge.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}

				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		// *************** reset ***************

		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level03_10.this, Level03_10.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}

				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears if this round or any earlier one scored at least one eye.
		if (level03_10NombreYeux > 0 || nombreYeux > 0) {

			// *************** suivant ***************

			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_10.this, Level03_11.class);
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

		// *************************** score **************************

		if (nombreYeux == 0) {
			// No eye: only "too bad" is shown. Otherwise the eye count is prefixed by "0", so 3
			// eyes shows "eyes : 03".
			textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);

			textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);

		} else {

			textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			// un zero devant le temps ecoule s'il n'a qu'un chiffre
			if ((249 - chronoRestant) / 10 < 10) {
				// The time shown is 249 minus the remaining ticks, divided by 10 with integer
				// division. For example, 180 remaining gives "time : 06", and a timeout (0
				// remaining) gives "time : 24".
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);

			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
			}

			textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		// *************************** info **************************

		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Each best is kept on its own, so the stored score and eye count can come from different
		// rounds. commit writes to disk before returning.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		if (score > level03_10Score) {
			scoreEditor.putInt("level03_10Score", score);
		}
		if (nombreYeux > level03_10NombreYeux) {
			scoreEditor.putInt("level03_10NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

		// Modal update and touch keep the finished game frozen and route touches to the end
		// buttons only.
		mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	// Starts the round. Balls 4, 3 and 2 get dynamic bodies where they rest on the planks, while
	// ball 1 stays held. The button is then removed, and finPartie is cleared so both handlers
	// start working.
	public void removeButtonPlay() {

		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");

		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");

		// Unregistering matters because the hidden sprite would otherwise still answer touches.
		mMainScene.unregisterTouchArea(this.spriteButtonPlay);

		// Must be invisible, not only detached, because onSceneTouchEvent tests isVisible to
		// decide whether the round has started.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(this.entityButtonPlay);
		finPartie = false;
	}

	// ===========================================================
	// chrono
	// ===========================================================

	public void coeurChrono() {
		// Clock pulse: 0.15 s up to 1.3 times the size, then 0.15 s back to 1.
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
