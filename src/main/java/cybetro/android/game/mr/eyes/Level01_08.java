package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
 * The activity is also the scene touch listener and the accelerometer listener; both only write
 * fields, which the update handlers registered in onCreateScene then read each frame.
 */
@SuppressLint("FloatMath")
public class Level01_08 extends BaseGameActivity implements
		IOnSceneTouchListener, IAccelerationListener {

	// ===========================================================
	// Constants
	// ===========================================================

	public static final String PREFS_DONNEES = "donneesScoreYeux";

	// Réglages affichages
	private static final float largeurJeu = 480;
	/**
	 * Size of the designed play area in scene units. Walls, basket and sprites are placed at these
	 * coordinates plus positionBaseX/Y, and 730/480 gives the 1.5208334 ratio threshold used in
	 * onCreateEngineOptions.
	 */
	private static final float hauteurJeu = 730;

	/**
	 * Preferences file holding user settings that are read at startup: music on or off, sound
	 * effects on or off, and the chosen character number.
	 */
	public static final String PREFS_PARAMETRES = "parametres";

	// ===========================================================
	// Fields
	// ===========================================================

	// dimension de l'écran
	private boolean petitEcran = false;

	// variables de positionnement adaptativesla la taille de l'écran.
	private float largeurEcran;
	/**
	 * Camera size in scene units; one side equals the play area and the other is stretched to
	 * match the device's aspect ratio.
	 */
	private float hauteurEcran;
	/**
	 * Offsets that center the 480 by 730 play area in the camera; one of them is always set to 0,
	 * so at most one is nonzero.
	 */
	private float positionBaseX;
	private float positionBaseY;

	// Variables différentes utilisées pour le jeu.
	private Vector2 vecPhy = new Vector2(0, 10);
	/**
	 * Current aim point in scene coordinates: each touch position shifted by half an eye's width
	 * and height. The throw velocity comes from the difference between this point and the origin.
	 */
	private float doigtX = 0;
	private float doigtY = 0;
	/**
	 * Set on ACTION_DOWN only, so the drag vector is always measured from where the finger first
	 * went down.
	 */
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;

	// Scènes
	private Scene mMainScene;
	/**
	 * End-of-round scene, built by creationSceneFin and shown as a child of the main scene.
	 */
	private Scene mSceneFin;

	// Teuteurs position et vitesse du lapin
	private float posLapinX;
	/**
	 * Horizontal speed in scene units per frame. It is set from the accelerometer and added to
	 * posLapinX on each frame while the player is not aiming.
	 */
	private float spriteSpeedX;

	// Autorisation de release de la balle
	private boolean fakeEnCours = false;
	/**
	 * fakeEnCours guards fakeRelease against re-entry; it is set and cleared inside a single call.
	 */
	private boolean autorisationFake1 = false;
	/**
	 * One flag per eye. ACTION_MOVE sets the flag of the held eye, and a release or a resume
	 * clears it; the frame handler runs the preview for the first flag that is set.
	 */
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// Détection d'un mouvement de Doigt gauche ou droite par le lapin
	private float positionA = 0;
	/**
	 * positionA holds last frame's x and positionB this frame's x. Comparing them sets deplacement
	 * to 1 (moving right), 2 (moving left) or 0 (still).
	 */
	private float positionB = 0;
	private int deplacement = 0;
	/**
	 * These record which animation is running, so the leg animation, the head tilt and the running
	 * sound restart only when the direction changes, not on every frame.
	 */
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	// Variables pour la release Fake
	private Sprite[] rec = new Sprite[25];
	/**
	 * Scale of the next preview dot. fakeRelease lowers it by 0.01 per dot and resets it to 1
	 * afterwards, so the dots shrink from 0.99 to 0.75 along the path.
	 */
	private float varScalePre = 1;
	/**
	 * Pause menu, built once in onCreateScene through creationPauseScene and shown as a modal
	 * child scene.
	 */
	private Scene mPauseScene;

	// Verrouillage toutes actions clavier et ecran
	private boolean click = false;
	/**
	 * click is true between a press that starts aiming and its release; while it is set, the
	 * character is frozen and the Back key is ignored. clikTropTot is set when the screen is
	 * pressed while no eye is held and is cleared on the matching release; while it is set, eyes
	 * touching the head are not picked up.
	 */
	private boolean clikTropTot = false;

	// Annimaliation et mouvement du lapin.
	private Camera mCamera;
	/**
	 * Engine time, refreshed on every frame while an eye is held. After a throw it therefore marks
	 * the release moment that the 0.3 s pickup delay is measured from.
	 */
	private float tempsCatch = 0;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	/**
	 * Layer for the held eye. It is attached after the character, so the held eye draws over the
	 * head.
	 */
	private Entity backBalle;
	/**
	 * Layer for eyes that are free, drawn above the held one. The net and the basket planks are
	 * attached later, so they draw above both layers.
	 */
	private Entity frontBalle;
	/**
	 * Layer holding the 25 preview dots. It is emptied on each new aim, on release and on pause.
	 */
	private Entity frontPrevision;

	// Vérouillage des yeux lances dans le panier
	private boolean physic1 = false;
	/**
	 * true means the eye is a free physics body; false means it rides on the head with no body.
	 * Eye 1 starts held. Pickups only happen when all four flags are true, so at most one flag is
	 * false at any time.
	 */
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;

	// Contrôle des yeux
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	/**
	 * Each eye sprite and the preview eye get their own deepCopy of this region.
	 */
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;

	// Paramètres du jeu
	private boolean jouerSon = true; // sons
	/**
	 * Selects the head and leg images in onCreateResources. Values 0 to 6 each pick a set; any
	 * other value falls to the last branch.
	 */
	private int numeroPerso = 0; // Personnages
	/**
	 * Vector from the held eye's center to the top middle of the net, and its angle in radians;
	 * used to turn the held eye toward the net.
	 */
	private float disX = 0;
	private float disY = 0;
	private float angOeil;

	// Chronomètre
	private int tempsChrono = 249;
	/**
	 * tempsChrono counts the 0.1 s ticks left, starting at 249, which shows as 24.
	 * tempsValidationPanier adds up time while all four eyes overlap the net and resets when any
	 * eye leaves it.
	 */
	private float tempsValidationPanier = 0;

	// Validation victoire ou defaite;
	private boolean finPartie = true;
	/**
	 * Best eye count and best score for this level, as read from PREFS_DONNEES at startup. They
	 * decide the pause menu layout, whether the Next button appears and whether a new result is
	 * saved.
	 */
	private int level01_08NombreYeux = 0;
	private int level01_08Score = 0;

	// Paramètres pour le relance de la musique en cas d'appel et de reprise
	// service de musique.
	private boolean stopMusique = true;
	/**
	 * stopMusique is cleared by Restart, so onPauseGame leaves the music service running for the
	 * relaunched level. jouerMusique decides whether onResumeGame starts the service.
	 */
	private boolean jouerMusique = true;

	// physics de la leve
	private PhysicsWorld mPhysicsWorld;
	/**
	 * circleDef is the eye fixture: density 1, elasticity 0.7, friction 0.1. Walls and planks use
	 * density 1, no bounce and friction 1.
	 */
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	/**
	 * Bodies and connectors for the four eyes. A pair exists only while its eye is free; it is
	 * destroyed when the eye is picked up and recreated on the next throw.
	 */
	private Body bodyCircle3;
	private Body bodyCircle4;
	private Body bodyCircle1;
	private Body bodyCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;

	// physics de la release Fake
	private PhysicsWorld mPhysicsWorldPre;

	// Planches du panier et planche grise
	private Sprite spritePanierGauche;
	/**
	 * Static basket planks. The left and right planks are rotated so they stand upright.
	 */
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	/**
	 * Moving gray plank, driven by a kinematic body; the frame handler sets its velocity and
	 * reverses it at each end of the plank's travel.
	 */
	private Sprite spritePlancheGrise;

	// Boite de dialogue au chargement
	private ProgressDialog dialogChargement;

	// Annimation de la plancehe grise gauche droite
	private boolean mouvementPlancheGrise = false;

	// durée de vie de l'entité du bouton Play
	private Entity entityButtonPlay;
	/**
	 * Play button that starts the round. The visibility of its parent entity gates all scene touch
	 * handling.
	 */
	private Sprite spriteButtonPlay;

	// Sprites de la prévision
	private Sprite spriteBallePre;
	/**
	 * Preview copies of an eye and of the moving plank. They are never attached to the scene; only
	 * their positions are used, to place bodies in the preview world.
	 */
	private Sprite spritePlancheGrisePre;

	// dossier fontes
	private Font mPointFontChrono;
	/**
	 * Clock font, plus two sizes of the same outline font for the end-scene texts.
	 */
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// Bibliothèchaque son
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonBuzzer;
	private Sound sonBeep;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonCourse;
	private Sound sonEjectionBalle;

	// Techniques Bitmap
	private Text textChrono;
	private ITextureRegion textureTete;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureFond;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;

	// Technique Bitmap
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;

	// taille de l'écran de l'appareil utilisé
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		// Measures the display, chooses a camera size that fits the 480 by 730 play area, opens
		// the loading dialog, reads saved level data and settings, and returns portrait options
		// with sound enabled.
		final Display display = getWindowManager().getDefaultDisplay();

		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		// A display width of 480 or less selects the smaller background image in
		// onCreateResources.
		if (cameraWidth <= largeurJeu) {
			petitEcran = true;
		}

		float floatRatio;

		// Ratio of the long side to the short side, so the value does not depend on which way
		// round the display reports its size.
		if (cameraHeight > cameraWidth) {
			floatRatio = cameraHeight / cameraWidth;
		} else {
			floatRatio = cameraWidth / cameraHeight;
		}

		// Réglages des marges selon le ratio de l'écran
		if (floatRatio > 1.5208334f) {
			// 1.5208334 is 730/480. A display more elongated than the play area keeps the width at
			// 480 and adds a vertical margin: 480x800 gives a height of 800 and a positionBaseY of
			// 35.
			largeurEcran = largeurJeu;
			hauteurEcran = largeurEcran * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			// Otherwise the height stays at 730 and the width grows: 600x800 gives a width of
			// 547.5 and a positionBaseX of 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurEcran * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		// réglages de la caméra
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// Boite de dialogue au lancement du jeu
		this.dialogChargement = new ProgressDialog(this);
		// The dialog stays up through resource and scene creation and is cancelled in
		// onPopulateScene.
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show();

		// Lecteur niveau satifait
		final SharedPreferences donneesSav = getSharedPreferences(
				PREFS_DONNEES, Context.MODE_PRIVATE);
		// Réservoirs de données
		this.level01_08NombreYeux = donneesSav
				.getInt("level01_08NombreYeux", 0);
		// A missing key reads as 0, the same as a level never finished.
		this.level01_08Score = donneesSav.getInt("level01_08Score", 0);

		// Lecteur des préférences utilisateur
		final SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, Context.MODE_PRIVATE);
		// Réservoirs de paramètres
		this.jouerMusique = connaitreParametres.getBoolean("jouerMusique",
				jouerMusique);
		// The current field values serve as defaults, so with no stored settings music and sound
		// are on and character 0 is used.
		this.jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		this.numeroPerso = connaitreParametres.getInt("numeroPerso",
				numeroPerso);

		// The resolution policy keeps the camera's aspect ratio, which was derived from the
		// display, so the view scales without distortion.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The main world is stepped by a fixed 0.03 s per frame, so
		// at that cap 1.8 simulated seconds pass for each real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	// Chargement des ressources nécessaires au lancement de la partie.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Technique de texture pour texte : BitmapFont
		final ITexture barbFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Construction Fonts
		// chargement chronomètre
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(
				this.getFontManager(), pointFontTextureChrono, this.getAssets(),
				"dotim7__.ttf", 54f, true, 0xffffffff);
		this.mPointFontChrono.load();

		// chargement police "BarbFont" en petit pour les SceneFin
		this.mBarbFontPetit = FontFactory.createFromAsset(getFontManager(),
				barbFontTexture, getAssets(), "BarbTwistedOutline.otf", 50,
				true, 0xffffffff);
		this.mBarbFontPetit.load();

		// chargement police "BarbFont" en grand pour le menu PAUSE et les
		// SceneFin
		this.mBarbFontGrand = FontFactory.createFromAsset(getFontManager(),
				barbGrandFontTexture, getAssets(),
				"BarbTwistedOutline.otf", 90, true,
				0xffffffff);
		this.mBarbFontGrand.load();

		// If any load fails, the error is logged and the rest of this block is skipped, so the
		// sounds after the failing file are not loaded.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine
					.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// définit le chemin d'accès à la Bitmap
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// chargement image balle de base
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(
				getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// Both eye images are placed in one 74 by 74 atlas, one at 0,0 and the other at 1,1.
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		// chargement image décor Background
		if (petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondBleuP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondBleu.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// chargement image de la tête du lapin
		if (numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			// The legs are a 4 by 3 sheet, twelve frames in all, which matches the frame range 0
			// to 11 and the twelve durations used when the character runs.
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// chargement image des jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}

		// chargement image pour Preview
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(
				getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPre, this,
						"preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPre, this,
						"pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		// chargement image planche bleu panier
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(
				getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this,
						"barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		// chargement image planche grise panier
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(
				getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecGris175, this,
						"barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		// chargement image button Play menu pause
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this,
						"buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();

		// chargement image button restart menu pause
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(
				getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this,
						"buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();

		// chargement image button Exit menu pause
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonExit, this,
						"buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();

		// chargement image button Next menu pause
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonNext, this,
						"buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

		// chargement image MIDI du Filet
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(
				getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasFiletM, this,
						"filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasFiletM, this,
						"filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();

		// chargement des ressources terminé
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// chargement de la scene
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// Builds everything in drawing order: background, clock, walls in both physics worlds,
		// character, eye layers, net and basket planks, then the update handlers and the Play
		// overlay. Children attached later draw over earlier ones.
		this.mMainScene = new Scene();

		// Invitation de la scène à ecouter les touchers
		this.mMainScene.setOnSceneTouchListener(this);

		// Jamais de fond noir
		this.mMainScene.setBackgroundEnabled(false);

		// Création scène d'invitation pause
		creationPauseScene();

		// Appel du fond
		final Sprite spriteFond;
		// Centered on the camera rather than on the play area, so it also covers the margins on
		// any screen.
		spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, this.textureFond,
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);

		// fond du chronomètre
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61,
				getVertexBufferObjectManager());
		// Half-transparent black box behind the clock, at the top left of the play area.
		recChrono.setAlpha(0.5f);

		// création du rectangle chronomètre
		recChrono.setColor(0f, 0f, 0f);
		this.mMainScene.attachChild(recChrono);
		// The starting text "98" gives the Text a capacity of two characters, so the clock can
		// only ever show two digits.
		this.textChrono = new Text(
				recChrono.getX() + 10, 
				recChrono.getY() + 6, 
				this.mPointFontChrono,
				"98", 
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);	
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		// Ends on "24", the value of 249/10 that is shown before the first tick.
		this.textChrono.setText("24");
		
		//appel d'un moteur physique non visible
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);

		// Gestion physique murs collision
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		// liaison d'un mur au sol
		final Line ligneSol = new Line(
				positionBaseX + 32, positionBaseY + 706, 
				positionBaseX + 453, positionBaseY + 706, 
				this.getVertexBufferObjectManager());
		// Each wall segment is built once in each world so the preview bounces off the same
		// outline. Only the main world's body gets the wall tag that the contact listener reads.
		final Body bodyWall1 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		PhysicsFactory
				.createLineBody(this.mPhysicsWorldPre, ligneSol,
						this.wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		// ligne n2
		final Line ligne2 = new Line(
				positionBaseX + 32, positionBaseY + 706, 
				positionBaseX + 29, positionBaseY + 314, 
				this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2,
				this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		// ligne n3
		final Line ligne3 = new Line(
				positionBaseX + 29, positionBaseY + 314, 
				positionBaseX + 37, positionBaseY + 304, 
				this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3,
				this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		// ligne n4
		final Line ligne4 = new Line(
				positionBaseX + 37, positionBaseY + 304, 
				positionBaseX + 29, positionBaseY + 22, 
				this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4,
				this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		// ligne n5
		final Line ligne5 = new Line(
				positionBaseX + 29, positionBaseY + 22, 
				positionBaseX + 226, positionBaseY + 27, 
				this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5,
				this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		// ligne n6
		final Line ligne6 = new Line(
				positionBaseX + 226, positionBaseY + 27, 
				positionBaseX + 235, positionBaseY + 21, 
				this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6,
				this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		// ligne n7
		final Line ligne7 = new Line(
				positionBaseX + 235, positionBaseY + 21, 
				positionBaseX + 442, positionBaseY + 22, 
				this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7,
				this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		// ligne n8
		final Line ligne8 = new Line(
				positionBaseX + 442, positionBaseY + 22, 
				positionBaseX + 447, positionBaseY + 289, 
				this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8,
				this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		// ligne n9
		final Line ligne9 = new Line(
				positionBaseX + 447, positionBaseY + 289, 
				positionBaseX + 453, positionBaseY + 296, 
				this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9,
				this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		// ligne n10
		final Line ligne10 = new Line(
				positionBaseX + 453, positionBaseY + 296, 
				positionBaseX + 450, positionBaseY + 573, 
				this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10,
				this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		// ligne n11
		final Line ligne11 = new Line(
				positionBaseX + 450, positionBaseY + 573, 
				positionBaseX + 457, positionBaseY + 578, 
				this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11,
				this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		// ligne n12
		final Line ligne12 = new Line(
				positionBaseX + 457, positionBaseY + 578, 
				positionBaseX + 453, positionBaseY + 706, 
				this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(
				this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12,
				this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Position du lapoin au départ
		float basePersoX = positionBaseX + 85;
		// The character starts near the left end of the floor. The legs sit 11 units left of and
		// 57 units below the head's corner, and the frame handler keeps that offset.
		float basePersoY = positionBaseY + 616;

		// anniamtion des jambes du lapin initiale
		this.spriteJambes = new AnimatedSprite(
				basePersoX - 11, basePersoY + 57, 
				69, 37, 
				this.textureJambes, 
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);

		// tête du lapin initiale
		this.spriteTete = new Sprite(
				basePersoX, basePersoY, 
				51, 68,
				this.textureTete, 
				this.getVertexBufferObjectManager());
		this.posLapinX = basePersoX;
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The rotation pivot is 65 units down a head 68 units high, so tilting swings the top of
		// the head.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);

		this.backBalle = new Entity();
		this.mMainScene.attachChild(this.backBalle);
		
		// Balle tenue par le lapin au départ
		this.spriteBalle1 = new Sprite(
				this.spriteTete.getX() + 5.3f + (this.spriteTete.getRotation() / 1.5f), 
				this.spriteTete.getY() + 4, 
				40, 40, 
				this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314f);
		this.backBalle.attachChild(this.spriteBalle1);

		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);

		// Eyes 2 to 4 start on the floor, 57 units apart, and get bodies only when Play is
		// touched.
		this.spriteBalle2 = new Sprite(
				positionBaseX + 237, positionBaseY + 666, 
				40, 40, 
				this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle2);

		this.spriteBalle3 = new Sprite(
				positionBaseX + 294, positionBaseY + 666, 
				40, 40, 
				this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle3);

		this.spriteBalle4 = new Sprite(
				positionBaseX + 351, positionBaseY + 666, 
				40, 40, 
				this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle4);

		// Layer for the preview dots, above all eyes.
		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);
		
		// filet
		final Sprite spriteFilet 	  = new Sprite(
				positionBaseX + 286, positionBaseY + 312, 
				95, 97, 
				this.textureFiletM, 
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFilet);

		// planche gauche panier
		this.spritePanierGauche = new Sprite(
				positionBaseX + 217, positionBaseY+ 348, 
				126, 18, 
				this.textureRecBleu175.deepCopy(), 
				this.getVertexBufferObjectManager());
		// A 126 by 18 plank rotated 90 degrees about its center stands upright as the basket's
		// left side; the box body takes the sprite's rotation.
		this.spritePanierGauche.setRotation(90f);
		final Body bodyPanierGauche = PhysicsFactory
				.createBoxBody(
						this.mPhysicsWorld, 
						this.spritePanierGauche,
						BodyType.StaticBody, 
						this.wallFixtureDefMur);
		// The same static box in the preview world, with no tag.
		PhysicsFactory.createBoxBody(
				this.mPhysicsWorldPre, 
				this.spritePanierGauche,
				BodyType.StaticBody, 
				this.wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierGauche);

		// planche droite panier
		this.spritePanierDroite = new Sprite(
				positionBaseX + 324, positionBaseY + 348, 
				126, 18, 
				this.textureRecBleu175.deepCopy(),
				this.getVertexBufferObjectManager());
		this.spritePanierDroite.setRotation(-90f);
		final Body bodyPanierDroite = PhysicsFactory
				.createBoxBody(
						this.mPhysicsWorld, 
						this.spritePanierDroite,
						BodyType.StaticBody, 
						this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(
				this.mPhysicsWorldPre, 
				this.spritePanierDroite,
				BodyType.StaticBody, 
				this.wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierDroite);

		// planche bas panier
		this.spritePanierBas = new Sprite(
				positionBaseX + 270, positionBaseY + 402, 
				126, 18, 
				this.textureRecBleu175,
				this.getVertexBufferObjectManager());
		// Bottom plank of the basket, tilted 5 degrees.
		this.spritePanierBas.setRotation(5f);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, 
				this.spritePanierBas, 
				BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(
				this.mPhysicsWorldPre, 
				this.spritePanierBas,
				BodyType.StaticBody, 
				this.wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierBas);
		// Initial aim: the vector from eye 1's center (x+20, y+20 of a 40 by 40 sprite) to the top
		// middle of the net (x + 47.5 of its 95 width). The atan2 angle is converted from radians
		// to degrees and 42 is added, which turns the eye toward the net.
		this.disX = (spriteFilet.getX() + 95 / 2f) - (spriteBalle1.getX() + 20f);
		this.disY = spriteFilet.getY() - (spriteBalle1.getY() + 20f);
		this.angOeil = (float) Math.atan2(this.disY, this.disX);
		spriteBalle1.setRotation(180 * this.angOeil / 3.1415927f + 42f);

		// Fixed gray plank at the lower right, tilted -5 degrees. It is tagged basket like the
		// other planks, so hits on it play the basket sound.
		final Sprite spritePlancheGrise2 = new Sprite(
				positionBaseX + 325, positionBaseY + 475, 
				126, 18, 
				this.textureRecGris175,
				this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(-5f);

		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, 
				spritePlancheGrise2,
				BodyType.StaticBody, 
				this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(
				this.mPhysicsWorldPre, 
				spritePlancheGrise2,
				BodyType.StaticBody, 
				this.wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");

		this.mMainScene.attachChild(spritePlancheGrise2);

		// Ajout de la plancehe grise mobile
		this.spritePlancheGrise = new Sprite(
				positionBaseX + 270, positionBaseY + 274, 
				126, 18, 
				this.textureRecGris175.deepCopy(),
				this.getVertexBufferObjectManager());

		// Kinematic, so the body moves only by the velocity set each frame and is not affected by
		// gravity or impacts.
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, 
				this.spritePlancheGrise,
				BodyType.KinematicBody, 
				this.wallFixtureDefMur);

		// The connector copies the body's position and rotation back to the sprite on each step;
		// the frame handler reads that position to decide when to reverse.
		final PhysicsConnector connectorPlancheGrise = new PhysicsConnector(
				this.spritePlancheGrise, 
				bodyPlancheGrise, 
				true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheGrise);

		// sprites pour la PreVision
		this.spriteBallePre = new Sprite(
				0, 0, 
				40, 40, 
				this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());

		this.spritePlancheGrisePre = new Sprite(
				positionBaseX + 270, positionBaseY + 274, 
				126, 18, 
				this.textureRecGris175.deepCopy(),
				this.getVertexBufferObjectManager());

		// Paramètres de volume au lancement de la scène
		if (jouerSon) {
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0.0f);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1.f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		} else {
			this.sonEjectionBalle.setVolume(0.f);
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

		// Sons des collisions entre les yeux, les murs et les paniers.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// Déclenchement d'actions après un intervalle de temps de O.1 seconde
		// récurrent
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Ne joue que si la partie n'est pas finie
						if (!finPartie) {
							// Quand les quatres balles sont à l'intérieur du filet
							if (spriteBalle1.collidesWith(spriteFilet)
								&& spriteBalle2.collidesWith(spriteFilet)
								&& spriteBalle3.collidesWith(spriteFilet) 
								&& spriteBalle4.collidesWith(spriteFilet)) {
								// après 0.1 seconde de validation
								tempsValidationPanier += 0.1f;
							} else {
								// Remise à zero
								tempsValidationPanier = 0;
							}
							// Actions si quatre yeux sont dans le filet depuis une seconde
							if (tempsValidationPanier >= 1) {
								// On a win the remaining ticks go into the score. Returning here
								// skips the decrement, so the current tick is still counted as
								// remaining.
								sonWin.play();
								finPartie = true;
								creationSceneFin(4, tempsChrono);
								return;
							}

							// réduction du compteur de temps
							tempsChrono--;

							// écran d'écriture chronomètre
							if (tempsChrono >= 0) {
								// The shown value is ticks divided by 10, rounded down: ticks 248
								// to 100 show 24 to 10, and ticks 99 to 60 show 09 to 06 with a
								// leading zero.
								if (tempsChrono >= 100) {
									textChrono.setText("" + tempsChrono / 10);
								} else if (tempsChrono >= 60) {
									textChrono.setText("0" + tempsChrono / 10);
								} else if (tempsChrono == 59) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								}
								// Réponse avec le son au compteur de temps
								else if (tempsChrono == 49) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 39) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 29) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 19) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 9) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								}
							} else {
								// Timeout comes on the 250th tick, about 25 s. The eyes
								// overlapping the net are counted and passed with 0 time left, so
								// the score is 1000 per eye.
								sonBuzzer.play();
								finPartie = true;
								// Vérification du score après la dernière
								// seconde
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
								creationSceneFin(nombreYeux, 0);
							}
						}
					}
				}));

		// Action se produisant à chaque update de la partie ou lorsque les
		// choses bougent.
		// Technique onUpdate au lieu d'un timer
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Per-frame logic runs only between Play and the end of the round. The main world
				// gets a fixed 0.03 s step each frame, whatever the real frame time.
				if (!Level01_08.this.finPartie) {
					Level01_08.this.mPhysicsWorld.onUpdate(0.03f);
					// all processes correspond to Fake release
					if (Level01_08.this.autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (Level01_08.this.autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (Level01_08.this.autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (Level01_08.this.autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}

					// mouvement planche grise
					if (spritePlancheGrise.getX() <= positionBaseX + 90) {
						mouvementPlancheGrise = true;
					} else if (spritePlancheGrise.getX() >= positionBaseX
							+ 270) {
						mouvementPlancheGrise = false;
					}

					if (mouvementPlancheGrise) {
						bodyPlancheGrise.setLinearVelocity(0.8f, 0f);
						bodyPlancheGrise.setLinearVelocity(0.8f, 0);
						bodyPlancheGrise.setLinearVelocity(0.8f, 0);
					} else {
						bodyPlancheGrise.setLinearVelocity(-0.7f, 0);
						bodyPlancheGrise.setLinearVelocity(-0.7f, 0);
						bodyPlancheGrise.setLinearVelocity(-0.7f, 0);
					}

					// Déplacements du lapin à l'accéléromètre
					if (!click) {
						if (Level01_08.this.spriteSpeedX != 0) {
							// Limits for the character's x: base+38 on the left and base+397 (480
							// - 83) on the right.
							float maxG = positionBaseX + 38;
							float maxD = positionBaseX + largeurJeu - 83;

							// Les deux systèmes utilisé pour stopper la
							// collision avec les bords.
							if (Level01_08.this.posLapinX >= maxG) {
								// The step is applied only from inside the left limit; the two
								// clamps after it keep the result within maxG to maxD.
								Level01_08.this.posLapinX += Level01_08.this.spriteSpeedX;
							} else {
								Level01_08.this.posLapinX = maxG;
							}

							if (Level01_08.this.posLapinX > maxD) {
								Level01_08.this.posLapinX = maxD;
							}

							if (Level01_08.this.posLapinX < maxG) {
								Level01_08.this.posLapinX = maxG;
							} else if (Level01_08.this.posLapinX > maxD) {
								Level01_08.this.posLapinX = maxD;
							}

							// Twelve frames of 9 ms each, for the 4 by 3 leg sheet.
							long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9,
									9, 9, 9, 9 };

							// Direction comes from comparing this frame's position with the last
							// one. Equal positions, as when the character is pinned at a limit
							// with speed still nonzero, count as stopped.
							Level01_08.this.positionB = Level01_08.this.posLapinX;
							if (Level01_08.this.positionB > Level01_08.this.positionA) {
								Level01_08.this.positionA = Level01_08.this.positionB;
								Level01_08.this.deplacement = 1;
							} else if (Level01_08.this.positionB < Level01_08.this.positionA) { 
								Level01_08.this.positionA = Level01_08.this.positionB;
								Level01_08.this.deplacement = 2;
							} else {
								Level01_08.this.positionA = Level01_08.this.positionB;
								Level01_08.this.deplacement = 0;
							}

							// Each case acts only on a change of direction, guarded by the anim
							// flags, so the looping sound and the animation are not restarted on
							// every frame.
							switch (Level01_08.this.deplacement) {
							case 0:
								if (!Level01_08.this.animStop) {
									sonCourse.stop();
									Level01_08.this.animStop = true;
									Level01_08.this.animDroite = false;
									Level01_08.this.animGauche = false;
									Level01_08.this.spriteJambes
											.stopAnimation();
									Level01_08.this.spriteJambes
											.setCurrentTileIndex(0);
									inclinaisonTete(Level01_08.this.spriteTete,
											0);
								}
								break;
							case 1:
								if (!Level01_08.this.animDroite) {
									sonCourse.stop();
									sonCourse.play();
									Level01_08.this.animDroite = true;
									Level01_08.this.animGauche = false;
									Level01_08.this.animStop = false;
									// Moving right flips the legs horizontally and tilts the head
									// +6 degrees; moving left unflips them and tilts the head -6
									// degrees.
									Level01_08.this.spriteJambes
											.setFlippedHorizontal(true);
									Level01_08.this.spriteJambes
											.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(Level01_08.this.spriteTete,
											6);
								}
								break;
							case 2:
								if (!Level01_08.this.animGauche) {
									sonCourse.stop();
									sonCourse.play();
									Level01_08.this.animGauche = true;
									Level01_08.this.animDroite = false;
									Level01_08.this.animStop = false;
									Level01_08.this.spriteJambes
											.setFlippedHorizontal(false);
									Level01_08.this.spriteJambes
											.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(Level01_08.this.spriteTete,
											-6);
								}
								break;
							}

							// Only x changes, and the legs stay 11 units left of the head.
							Level01_08.this.spriteTete.setPosition(
									Level01_08.this.posLapinX,
									Level01_08.this.spriteTete.getY());

							Level01_08.this.spriteJambes
									.setPosition(
											Level01_08.this.spriteTete.getX() - 11, 
											Level01_08.this.spriteJambes.getY());
						} else {
							// A speed of 0 (device held near level) stops the run, once.
							if (!Level01_08.this.animStop) {
								sonCourse.stop();
								Level01_08.this.animStop = true;
								Level01_08.this.animDroite = false;
								Level01_08.this.animGauche = false;
								Level01_08.this.spriteJambes.stopAnimation();
								Level01_08.this.spriteJambes
										.setCurrentTileIndex(0);
								inclinaisonTete(Level01_08.this.spriteTete, 0);
							}
						}
					}

					// positionement des yeux une fois attachés au lapin.
					if (!physic1) {
						
						// The held eye is re-aimed at the net and pinned to the head on every
						// frame. tempsCatch is refreshed each frame, so the 0.3 s delay starts at
						// release. Only the first held eye, in order 1 to 4, is handled.
						disX = (spriteFilet.getX() + 95 / 2f) - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle1.setPosition(
								spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					} else if (physic2 == false) {
						disX = (spriteFilet.getX() + 95 / 2f) - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle2.setPosition(
									spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f),
									spriteTete.getY() + 4
								);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic3 == false) {
						disX = (spriteFilet.getX() + 95 / 2f) - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle3.setPosition(
									spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f),
									spriteTete.getY() + 4
								);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic4 == false) {
						disX = (spriteFilet.getX() + 95 / 2f) - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle4.setPosition(
									spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f),
									spriteTete.getY() + 4
								);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else {
						// Un oeil qui touche la tête n'est récupéré que 0.3
						// seconde au moins après le dernier lancer
						if (spriteBalle1.collidesWith(spriteTete)) {
							// This branch means all four eyes are free. A pickup also needs the
							// eye to overlap the head, 0.3 s to have passed since the last
							// release, and no press in progress. Only the first overlapping eye,
							// in order 1 to 4, is checked per frame.
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
								if (!clikTropTot) {
									if (physic2 && physic3
											&& physic4) {
										sonRecup.play();
										// Picking up moves the eye to the back layer, resets its
										// held rotation, destroys its body and drops its
										// connector, so the sprite follows the head again.
										frontBalle.detachChild(spriteBalle1);
										backBalle.attachChild(spriteBalle1);
										spriteBalle1.setRotation(314f);
										Level01_08.this.mPhysicsWorld
												.destroyBody(bodyCircle1);
										Level01_08.this.mPhysicsWorld
												.unregisterPhysicsConnector(connectorCircle1);
										Level01_08.this.physic1 = false;
									}
								}
							}
						} else if (spriteBalle2.collidesWith(spriteTete)) {
							if ((Level01_08.this.mEngine
									.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
								if (!Level01_08.this.clikTropTot) {
									if (Level01_08.this.physic1
											&& Level01_08.this.physic3
											&& Level01_08.this.physic4) {
										sonRecup.play();
										Level01_08.this.frontBalle
												.detachChild(spriteBalle2);
										Level01_08.this.backBalle
												.attachChild(spriteBalle2);
										Level01_08.this.spriteBalle2
												.setRotation(314f);
										Level01_08.this.mPhysicsWorld
												.destroyBody(bodyCircle2);
										Level01_08.this.mPhysicsWorld
												.unregisterPhysicsConnector(connectorCircle2);
										Level01_08.this.physic2 = false;
									}
								}
							}
						} else if (spriteBalle3.collidesWith(spriteTete)) {
							if ((Level01_08.this.mEngine
									.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
								if (!Level01_08.this.clikTropTot) {
									if (Level01_08.this.physic1 && Level01_08.this.physic2
											&& Level01_08.this.physic4) {
										Level01_08.this.sonRecup.play();
										Level01_08.this.frontBalle.detachChild(Level01_08.this.spriteBalle3);
										Level01_08.this.backBalle.attachChild(Level01_08.this.spriteBalle3);
										Level01_08.this.spriteBalle3.setRotation(314f);
										Level01_08.this.mPhysicsWorld.destroyBody(Level01_08.this.bodyCircle3);
										Level01_08.this.mPhysicsWorld.unregisterPhysicsConnector(Level01_08.this.connectorCircle3);
										Level01_08.this.physic3 = false;
									}
								}
							}
						} else if (spriteBalle4.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic2 && physic3) {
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
					}
				}
			}
		});
		// The preview world is also registered on the scene, which steps it with the frame time.
		// A child scene with modal update stops it along with the handlers above.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);


		// appel de la bannière cadre du bouton PLAY
		this.entityButtonPlay = new Entity();
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(this.entityButtonPlay);
		// Overlay framing the Play button: a 132 square with borders 3 units wide. The button is
		// inset by 23, so 23 + 86 + 23 = 132.
		final Rectangle recButtonPlay = new Rectangle(
				(largeurEcran - 132) / 2, 
				(hauteurEcran - 132) / 2, 
				132, 132,
				getVertexBufferObjectManager());
		recButtonPlay.setColor(0f, 0f, 0f);
		this.entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut  	= new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 
				138, 3,
				getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche 	= new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY(),
				3, 132, 
				getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite 	= new Rectangle(
				recButtonPlay.getX() + 132, recButtonPlay.getY(),
				3, 132, 
				getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas 	= new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY() + 132,
				138, 3, 
				getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);

		// création PLAY et appel du bouton aux commandes tactiles
		this.spriteButtonPlay = new Sprite(
				23 + recButtonPlay.getX(),
				23 + recButtonPlay.getY(), 
				86, 86,
				this.textureButtonPlay.deepCopy(),
				this.getVertexBufferObjectManager()) {
			
			// Starts the round on release; returning true consumes the touch.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.attachChild(this.spriteButtonPlay);

		// Handler assigné sur la scène Menu pause, il stoppe le son de course
		// tant que ce menu est affiché.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						sonCourse.stop();
					}
				}));

		// Chargement de la scène terminé et transmis à onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		// Closes the loading dialog opened in onCreateEngineOptions once the scene is ready.
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Réaction au toucher
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {


		// Réaction à toucher de l'écran
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			// Touches do nothing while the Play overlay is visible; removeButtonPlay hides it for
			// the rest of the round.
			if (!this.entityButtonPlay.isVisible()) {
				// A press while no eye is held only blocks pickups until the release.
				if (physic1 && physic2 && physic3 && physic4) {
					clikTropTot = true;
				} else {
					// Aim start: stops the run animation and sound, records the origin, and
					// refills the preview layer with 25 fresh dots parked off-screen at -10, -10.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Half the eye size is added to both the origin and the current point, so it
					// cancels out of the drag vector.
					this.doigtXorigine = pSceneTouchEvent.getX()+ (spriteBalle1.getWidth() / 2);
					this.doigtYorigine = pSceneTouchEvent.getY()+ (spriteBalle1.getHeight() / 2);
					this.doigtX = doigtXorigine;
					this.doigtY = doigtYorigine;

					this.frontPrevision.detachChildren();
					for (int a = 0; a < 25; a++) {
						rec[a] = new Sprite(
								-10, -10, 
								10, 10, 
								this.texturePre.deepCopy(), 
								this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(rec[a]);
					}
					// Freezes character movement and the Back key until release.
					this.click = true;
				}
			}
			// Réaction si doigt bouge ou autour de la balle et balle catchée
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (!this.entityButtonPlay.isVisible()) {
				// A move updates the aim for the first held eye and turns on its preview.
				if (!physic1) {
					this.doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					this.doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					this.autorisationFake1 = true;
				} else if (!physic2) {
					this.doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth() / 2);
					this.doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight() / 2);
					this.autorisationFake2 = true;
				} else if (!physic3) {
					this.doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth() / 2);
					this.doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight() / 2);
					this.autorisationFake3 = true;
				} else if (!physic4) {
					this.doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth() / 2);
					this.doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight() / 2);
					this.autorisationFake4 = true;
				}
			}

			// Réaction au relâchement de la pression sur l'écran
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (!this.entityButtonPlay.isVisible()) {
				// Détermination de la distance sur l'écran entre le doigt et le
				// sprite de l'objet "balle".
				if (!this.physic1) {
					// Release: the preview is cleared, the eye moves to the front layer, gets a
					// dynamic body at its current position and is launched.
					this.frontPrevision.detachChildren();

					this.backBalle.detachChild(spriteBalle1);
					this.frontBalle.attachChild(spriteBalle1);

					// création d'un corps physique pour la balle 1
					this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					this.connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					float dx 		= this.doigtX - this.doigtXorigine;
					float dy 		= this.doigtY - this.doigtYorigine;
					// The velocity works out to the drag vector divided by 16, in physics units. A
					// drag of (160, -320) gives (10, -20), a throw right and up because screen y
					// grows downward. With no drag the velocity is zero and the eye just falls.
					float distance 	= (float) Math.sqrt(dx * dx + dy * dy) / 2;
					float birdAngle = (float) Math.atan2(dy, dx); // retourne en
																	// radians
					float a 		= ((float) ((distance * (-Math.cos(birdAngle))) / 4)) / 2;
					float b 		= ((float) ((distance * (-Math.sin(birdAngle))) / 4)) / 2;

					this.bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
					// Tag read by the contact listener.
					this.bodyCircle1.setUserData("eye");
					this.click = false;
					// All four flags are true again, so the eye can be picked up 0.3 s later.
					this.physic1 = true;
					this.autorisationFake1 = false;
					this.sonEjectionBalle.play();
				} else if (!this.physic2) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(spriteBalle2);
					this.frontBalle.attachChild(spriteBalle2);

					this.bodyCircle2 = PhysicsFactory
							.createCircleBody(
									this.mPhysicsWorld, 
									spriteBalle2,
									BodyType.DynamicBody, 
									this.circleDef);
					this.connectorCircle2 = new PhysicsConnector(
							this.spriteBalle2, 
							this.bodyCircle2, 
							true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
					float dx = this.doigtX - this.doigtXorigine;
					float dy = this.doigtY - this.doigtYorigine;
					float distance = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					float birdAngle = (float) Math.atan2(dy, dx); // retourne
																	// en
																	// radians
					float a = ((float) ((distance * (-Math.cos(birdAngle))) / 4)) / 2;
					float b = ((float) ((distance * (-Math.sin(birdAngle))) / 4)) / 2;
					this.bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
					this.bodyCircle2.setUserData("eye");
					this.click = false;
					this.physic2 = true;
					this.autorisationFake2 = false;
					this.sonEjectionBalle.play();
				} else if (!this.physic3) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(spriteBalle3);
					this.frontBalle.attachChild(spriteBalle3);

					this.bodyCircle3 = PhysicsFactory
							.createCircleBody(
									this.mPhysicsWorld, 
									spriteBalle3,
									BodyType.DynamicBody, 
									this.circleDef);
					this.connectorCircle3 = new PhysicsConnector(
							this.spriteBalle3, 
							this.bodyCircle3, 
							true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
					float dx = this.doigtX - this.doigtXorigine;
					float dy = this.doigtY - this.doigtYorigine;
					float distance = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					float birdAngle = (float) Math.atan2(dy, dx); // retourne
																	// en
																	// radians
					float a = ((float) ((distance * (-Math.cos(birdAngle))) / 4)) / 2;
					float b = ((float) ((distance * (-Math.sin(birdAngle))) / 4)) / 2;
					this.bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
					this.bodyCircle3.setUserData("eye");
					this.click = false;
					this.physic3 = true;
					this.autorisationFake3 = false;
					this.sonEjectionBalle.play();
				} else if (!this.physic4) {
					this.frontPrevision.detachChildren();

					this.backBalle.detachChild(spriteBalle4);
					this.frontBalle.attachChild(spriteBalle4);

					this.bodyCircle4 = PhysicsFactory
							.createCircleBody(
									this.mPhysicsWorld, 
									spriteBalle4,
									BodyType.DynamicBody, 
									this.circleDef);
					this.connectorCircle4 = new PhysicsConnector(
							this.spriteBalle4, 
							this.bodyCircle4, 
							true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
					float dx = doigtX - doigtXorigine;
					float dy = doigtY - doigtYorigine;
					float distance = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					float birdAngle = (float) Math.atan2(dy, dx); // retourne
																	// en
																	// radians
					float a = ((float) ((distance * (-Math.cos(birdAngle))) / 4)) / 2;
					float b = ((float) ((distance * (-Math.sin(birdAngle))) / 4)) / 2;
					this.bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
					this.bodyCircle4.setUserData("eye");
					this.click = false;
					this.physic4 = true;
					this.autorisationFake4 = false;
					this.sonEjectionBalle.play();
				} else {
					// A release with nothing held ends the pickup block that was set on the press.
					clikTropTot = false;
				}
			}
		} else {
			// Other touch actions are not consumed.
			return false;
		}
		return true;

	}

	// Appelé à chaque update tant que le doigt tire un oeil.
	// Simulation de la trajectoire pour la prévision.
	private void fakeRelease(final Sprite balle, int balles) {
		
		// Each call rebuilds the whole preview. A fake eye body at the held eye's position and a
		// still copy of the moving plank are created in the preview world. The fake eye is
		// launched with the same formula as a real throw and stepped 25 times by 0.05 s (1.25 s of
		// flight), with one dot placed per step, and then both bodies are destroyed. This runs on
		// every frame while the eye's flag is set.
		if (!this.fakeEnCours) {
			
			this.fakeEnCours = true;
			
			this.spriteBallePre.setPosition(
					balle.getX(), 
					balle.getY());
			
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(
					this.mPhysicsWorldPre, 
					this.spriteBallePre,
					BodyType.DynamicBody, 
					this.circleDef);
			
			final PhysicsConnector connector = new PhysicsConnector(
					this.spriteBallePre, 
					bodyCircleFake, 
					true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);

			// The plank copy is kinematic with no velocity, so the preview treats it as fixed
			// where the real plank is now.
			this.spritePlancheGrisePre.setPosition(
					this.spritePlancheGrise.getX(), 
					this.spritePlancheGrise.getY());
			
			final Body bodyPlancheGrisePre = PhysicsFactory.createBoxBody(
					this.mPhysicsWorldPre, 
					this.spritePlancheGrisePre,
					BodyType.KinematicBody, 
					this.wallFixtureDefMur);

			final float dx 			= doigtX - doigtXorigine;
			final float dy 			= doigtY - doigtYorigine;
			final float distance 	= (float) Math.sqrt(dx * dx + dy * dy) / 2;
			final float birdAngle 	= (float) Math.atan2(dy, dx); // retourne en
																// radians
			final float a = ((float) ((distance * (-Math.cos(birdAngle))) / 4)) / 2;
			final float b = ((float) ((distance * (-Math.sin(birdAngle))) / 4)) / 2;
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));

			for (int c = 0; c < 26; c++) {
				if (c < 25) {
					// Dot c is placed at the fake eye's center: (40 - 10)/2 = 15 units into the
					// 40-wide sprite. getWidth ignores the scale, so the offset stays at 15 as the
					// dots shrink.
					this.mPhysicsWorldPre.onUpdate(0.05f);
					this.varScalePre -= 0.01f;
					rec[c].setScale(varScalePre);
					rec[c].setPosition(
							spriteBallePre.getX() + (40 - rec[c].getWidth()) / 2,
							spriteBallePre.getY() + (40 - rec[c].getWidth()) / 2);
					
				} else if (c == 25) {
					// Cleanup on the 26th pass removes the connector and both bodies, so the next
					// call starts with only the static walls and basket in the preview world.
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.mPhysicsWorldPre.destroyBody(bodyPlancheGrisePre);

					this.fakeEnCours = false;
					this.varScalePre = 1;
				}
			}
		}
	}

	// Système d'asservissement des déplacement du lapin avec l'accéléromètre.
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Above 0.5 in magnitude, the speed is x times 1.7 (x = 2 gives 3.4 per frame); below 0.2
		// it is 0. In between, the previous speed stays, so the speed only changes after a
		// threshold is crossed.
		if ((pAccelerationData.getX() < -0.5f)
				|| (pAccelerationData.getX() > 0.5f)) {
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if ((pAccelerationData.getX() > -0.2f)
				&& (pAccelerationData.getX() < 0.2f)) {
			Level01_08.this.spriteSpeedX = 0;
		}
	}

	/**
	 * Animates the rotation from spriteTete's current angle to angleFinal over 0.07 s; the start
	 * angle always comes from spriteTete, whatever entity is passed.
	 */
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {

		entity.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// Réseau de détection pour la création de toute les situations.
	private ContactListener createContactListener() {
		// Plays an impact sound for eye hits with an impulse stronger than 2: sonBalle2 for eye
		// against eye, sonBalle1 for eye against wall, sonBalle3 for eye against basket. When
		// sound is on the volume is impulse/15, so an impulse of 6 gives 0.4. All three impact
		// sounds are stopped first, so only one plays at a time.
		ContactListener contactListener = new ContactListener() {
			@Override
			public void endContact(final Contact contact) {
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			@Override
			public void postSolve(final Contact contact,	final ContactImpulse impulse) {
				
				

				// Tags are compared by reference. This matches because setUserData was given the
				// same string literals, which Java interns; a tag built at run time would not
				// match.
				if (contact.getFixtureA().getBody().getUserData() == "eye" 
				&& 	contact.getFixtureB().getBody().getUserData() == "eye") {
					// Only the impulse at the first contact point is used.
					if (impulse.getNormalImpulses()[0] > 2) {
						// L'eye collisionne un autre
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (Level01_08.this.jouerSon) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]	/ 15);
						}
						sonBalle2.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" 
				&& 	contact.getFixtureB().getBody().getUserData() == "wall") {
					if (impulse.getNormalImpulses()[0] > 2) {
						// L'eye collisionne un mur
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (Level01_08.this.jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]	/ 15);
						}
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "wall" 
				&& 	contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						// L'eye collisionne un mur
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (Level01_08.this.jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" 
				&& 	contact.getFixtureB().getBody().getUserData() == "basket") {
					if (impulse.getNormalImpulses()[0] > 2) {
						// L'eye collisionne un panier
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (Level01_08.this.jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "basket" 
				&& 	contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						// L'eye collisionne un panier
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
		};
		return contactListener;
	}

	@Override
	public void onResumeGame() {
		// Starts the music if it is enabled and resumes the accelerometer each time the activity
		// returns.
		super.onResumeGame();

		if (jouerMusique) {
			this.startService(new Intent(this,	ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Restart clears stopMusique, so the music keeps running across the relaunch.
		if (stopMusique) {
			this.stopService(new Intent(this,	ServiceMusiqueNiveaux.class));
		}
		
		// During play, any interruption shows the pause scene. The preview dots are removed, but
		// the held eye stays held.
		if (!finPartie) {
			this.frontPrevision.detachChildren();
			if (!mMainScene.hasChildScene()) {
				// Modal for updates and touch: the main scene is still drawn, but its handlers,
				// physics and touches stop.
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}

	/**
	 * Touche Retour : pause ou reprise de la partie, retour au menu des
	 * niveaux si la partie est finie.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			this.sonClick.play();

			// While the player is aiming, Back is ignored. finPartie is also true before Play is
			// touched, so Back at that point leaves for the level menu.
			if (!this.finPartie) {
				if (this.click == false) {
					if (!this.mMainScene.hasChildScene()) {
						this.mMainScene.setChildScene(mPauseScene, false, true,	true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();

					} else {
						repriseJeu();
					}
				}
			} else {
				this.dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this,
						PageMenuNiveauBleu.class);
				// Supression de l'historique
				intentLancementMenuRooms
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				this.finish();
			}
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
		return true;
	}

	/* **************************
	 * 
	 * Scénes
	 * 
	 **************************** */
	/* **************************
	 * 
	 * Scéne de Menu Pause
	 * 
	 **************************** */
	public void creationPauseScene() {

		// Built once in onCreateScene, so the layout reflects the eye count read at startup. With
		// no eyes saved, the panel is 350 high and holds Play, Restart and Exit; otherwise Next is
		// added and the panel is 460 high. Buttons step down by 109 (23 + 86), so 23 + 3 × 109 =
		// 350.
		this.mPauseScene = new Scene();

		this.mPauseScene.setBackgroundEnabled(false);

		if (this.level01_08NombreYeux == 0) {
			// appel de la bannière cadre
			final Rectangle recMenuPause = new Rectangle(
					largeurEcran - 132,
					hauteurEcran / 2 - 175, 
					132, 350,
					getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			this.mPauseScene.attachChild(recMenuPause);

			// The panel touches the right edge of the screen, so only the top, left and bottom
			// borders are drawn.
			final Rectangle recMenuPauseHaut  	= new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() - 3,
					135, 3,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche 	= new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY(), 
					3, 350, 
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas 	= new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() + 350, 
					135, 3, 
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			// Le bouton PLAY
			final Sprite spritePlay = new Sprite(
					recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 
					86, 86, 
					this.textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton Play pour revenir à la partie
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						// Play is resumed on release; the click sound plays on the press.
						repriseJeu();
					}
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(
					spritePlay.getX(),
					spritePlay.getY() + 23 + 86,
					86, 86,
					this.textureButtonRestart, 
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton restart pour charger une nouvelle scène
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Keeps the music service running, because onPauseGame checks this flag as
						// the activity finishes.
						stopMusique = false;
						// Relaunches this level with CLEAR_TOP and finishes the current instance.
						final Intent intentLancementMenuRooms = new Intent(
								Level01_08.this, 
								Level01_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(
					spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86,
					86, 86, 
					this.textureButtonExit,
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton Exit pour partir vers le menu parent des niveaux
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(
								Level01_08.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
		} else {
			// appel de la bannière cadre
			final Rectangle recMenuPause = new Rectangle(
					largeurEcran - 132,
					hauteurEcran / 2 - 230, 
					132, 460,
					getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);

			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut  	= new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() - 3,
					135, 3, 
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche 	= new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY(),
					3, 460, 
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas 	= new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() + 460,
					135, 3, 
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(
					recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 
					86, 86,
					this.textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton Play pour revenir à la partie
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}

					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(
					spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 
					86, 86, 
					this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton restart pour charger une nouvelle scène
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_08.this,	Level01_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(
					spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86,
					86, 86, 
					this.textureButtonExit,
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton exit pour partir vers le menu parent des niveaux
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_08.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(
					spriteExit.getX(),
					spriteExit.getY() + 23 + 86, 
					86, 86,
					this.textureButtonNext, 
					this.getVertexBufferObjectManager()) {
				
				// Toucher du bouton next pour partir vers le menu parent des niveaux
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					// Next leads to the same level menu as Exit.
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_08.this, PageMenuNiveauBleu.class);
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

	// Retour à la scène principale
	public void repriseJeu() {
		// Restarts the running sound only if the character was moving when the game was paused.
		if (animDroite || animGauche) {

		sonCourse.play();
		}
		// Resetting tempsCatch delays any pickup until 0.3 s after resuming. The aim flags and
		// click are cleared, so a pending aim ends without a throw and the held eye stays held.
		this.tempsCatch = mEngine.getSecondsElapsedTotal();
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;
		// Removes the pause scene, which lets the main scene's handlers run again.
		this.mMainScene.clearChildScene();
	}

	/* **************************
	 * 
	 * Scéne de Fin de partie
	 * 
	 **************************** */
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) {

		// Réglages bouton SceneFin
		this.mSceneFin = new Scene();

		// Called once per round from the clock tick, with the eye count and the remaining ticks.
		// The score is 1000 per eye plus 10 per remaining tick: a win with 150 ticks left scores 4
		// × 1000 + 150 × 10 = 5500, and a timeout with two eyes in scores 2000.
		this.mSceneFin.setBackgroundEnabled(false);

		// Stops the running sound and all impact sounds before the end scene covers the level.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// Calcul du score (10 points par tranche de 100ms + 1000 points par yeu dans le panier).
		int score = (nombreYeux * 1000 + chronoRestant * 10);

		// appel de la bannière cadre
		final Rectangle recMenuPause = new Rectangle(
				positionBaseX + 64,
				positionBaseY + 64, 
				352, 602,
				getVertexBufferObjectManager());
		// Panel of 352 by 602 placed 64 units inside the play area, framed on all four sides.
		recMenuPause.setColor(0f, 0f, 0f);
		this.mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut  	= new Rectangle(
				recMenuPause.getX() - 3,
				recMenuPause.getY() - 3,
				358, 3, 
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche 	= new Rectangle(
				recMenuPause.getX() - 3, 
				recMenuPause.getY(), 
				3, 602, 
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite 	= new Rectangle(
				recMenuPause.getX() + 352, recMenuPause.getY(),
				3, 602, 
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas 	= new Rectangle(
				recMenuPause.getX() - 3,
				recMenuPause.getY() + 602,
				358, 3,
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// Le bouton Exit
		final Sprite spriteExit = new Sprite(
				positionBaseX + 87,
				positionBaseY + 557, 
				86, 86, 
				textureButtonExit, 
				getVertexBufferObjectManager()) {
			
			// Toucher du bouton Exit pour partir vers le menu parent des niveaux
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level01_08.this, PageMenuNiveauBleu.class);
					// Supression de l'historique
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		// Le bouton Restart
		
		final Sprite spriteRestart = new Sprite(
				positionBaseX + 307, 
				positionBaseY + 557,
				86, 86,
				textureButtonRestart, 
				getVertexBufferObjectManager()) {
			
			// Toucher du bouton restart pour charger une nouvelle scène
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level01_08.this,	Level01_08.class);
					// Supression de l'historique
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		// Next appears once any eye has ever been scored on this level, counting this round.
		if (this.level01_08NombreYeux > 0 ||  nombreYeux > 0) {
			// Le boutonNext
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557,
					86, 86, textureButtonNext,
					getVertexBufferObjectManager()) {
				
				// Toucher du bouton next pour revenir au menu des niveaux
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// création du nouvel intent pour démarrer la nouvelle
						// activité
						final Intent intentLancementMenuRooms = new Intent(Level01_08.this, PageMenuNiveauBleu.class);
						// Supression de l'historique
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

		// With no eye in the net, a failure text is shown instead of the results.
		if (nombreYeux == 0) {
			// Message d'échec au niveau
			final Text textFinToo = new Text(
					positionBaseX + 138, 
					positionBaseY + 200,
					this.mBarbFontGrand, "too",
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(
					positionBaseX + 170, positionBaseY + 340,
					this.mBarbFontGrand, "bad",
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		} else {
			// Message de réussite au niveau et affichage des 3 scores.
			final Text textFinGagne = new Text(
					positionBaseX + 94,
					positionBaseY + 85,
					this.mBarbFontGrand, "GREAT",
					this.getVertexBufferObjectManager());
			
			this.mSceneFin.attachChild(textFinGagne);

			final Text textEyes = new Text(
					positionBaseX + 130,
					positionBaseY + 245,
					this.mBarbFontPetit, 
					"eyes : 0" + nombreYeux,
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
			
			Text textTime;
			// 249 - chronoRestant is the elapsed ticks, shown in whole seconds. With 150 left that
			// is 9 s, shown as "09"; a timeout passes 0 and shows 24.
			if (((249 - chronoRestant) / 10) < 10) {
				textTime = new Text(
						positionBaseX + 125, 
						positionBaseY + 345,
						this.mBarbFontPetit, 
						"time : 0" + ((249 - chronoRestant) / 10),
						this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(
						positionBaseX + 125, 
						positionBaseY + 345,
						this.mBarbFontPetit, 
						"time : " + ((249 - chronoRestant) / 10),
						this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);

			final Text textScore = new Text(
					positionBaseX + 84, 
					positionBaseY + 445,
					this.mBarbFontPetit, 
					"score : " + score,
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Accés au Shared Preference
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		// Edition du Shared Preference
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		// Réservoirs enregistrement score et du nombre de yeux
		if (score > this.level01_08Score) {
			scoreEditor.putInt("level01_08Score", score);
		}
		if (nombreYeux > this.level01_08NombreYeux) {
			scoreEditor.putInt("level01_08NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

		// Lancement de la scène finale
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	/**
	 * Méthodes pour supréssion bouton PLAY
	 */
	// supréssion du bouton play en cas d'un toucher sur ce bouton
	public void removeButtonPlay() {
		// Starts the round: eyes 2 to 4 get dynamic bodies where they lie while eye 1 stays held,
		// the overlay is removed, and clearing finPartie lets the clock and frame handlers run.
		this.bodyCircle4 = PhysicsFactory
				.createCircleBody(
						this.mPhysicsWorld, 
						this.spriteBalle4,
						BodyType.DynamicBody, 
						this.circleDef);
		this.connectorCircle4 = new PhysicsConnector(
				this.spriteBalle4, 
				this.bodyCircle4, 
				true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		this.bodyCircle4.setUserData("eye");

		this.bodyCircle3 = PhysicsFactory
				.createCircleBody(
						this.mPhysicsWorld, 
						this.spriteBalle3,
						BodyType.DynamicBody, 
						this.circleDef);
		this.connectorCircle3 = new PhysicsConnector(
				this.spriteBalle3, 
				this.bodyCircle3, 
				true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
		this.bodyCircle3.setUserData("eye");

		this.bodyCircle2 = PhysicsFactory
				.createCircleBody(
						this.mPhysicsWorld, 
						this.spriteBalle2,
						BodyType.DynamicBody, 
						this.circleDef);
		this.connectorCircle2 = new PhysicsConnector(
				this.spriteBalle2, 
				this.bodyCircle2, 
				true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
		this.bodyCircle2.setUserData("eye");

		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Visibility has to be set to false, because onSceneTouchEvent checks isVisible and
		// detaching the entity alone would leave it true.
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(entityButtonPlay);

		this.finPartie = false;
	}

	/**
	 * Pulses the clock to 1.3 times its size and back, over 0.3 s in all.
	 */
	public void coeurChrono() {
		textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1f, 1.3f),
				new ScaleModifier(0.15f, 1.3f, 1f)));
	}

}
