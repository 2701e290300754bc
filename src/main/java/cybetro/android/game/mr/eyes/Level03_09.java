/*
 * Runs one level of a ball-throwing game on AndEngine with Box2D. The player tilts the device to
 * walk a character along the floor, drags on the screen to aim the ball held on its head, and
 * releases to throw it toward a basket that slides left and right. The level is won when all four
 * balls overlap the net for about one second before a 24.9-second countdown runs out. Engine
 * callbacks run in the order options, resources, scene, populate. The play button then gives the
 * floor balls their bodies and clears finPartie, which gates the timer, the game loop and most
 * input. The outcome is shown on an end scene, and best results are saved to SharedPreferences.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
 * All game state lives in fields shared by the engine callbacks, the touch and accelerometer
 * listeners and the anonymous handlers registered in onCreateScene. The physic1 to physic4 flags
 * record which ball is in hand: false means held, true means on the floor or in flight. At most
 * one is false at a time, because a catch requires the other three to be true and a release sets
 * the flag back to true. finPartie starts true, so nothing moves until removeButtonPlay clears it,
 * and it is set again when the level ends.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_09 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	// ===========================================================
	// Constantes
	// ===========================================================
	private static final float largeurJeu = 480;
	// largeurJeu by hauteurJeu is the fixed 480 x 730 game area in scene units. Every layout
	// coordinate in onCreateScene and creationSceneFin is an offset from
	// positionBaseX/positionBaseY inside this area.
	private static final float hauteurJeu = 730;
	// This preference file holds the best results for this level, under the keys
	// level03_09NombreYeux and level03_09Score. They are read in onCreateEngineOptions and written
	// in creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// This preference file supplies jouerMusique, jouerSon and numeroPerso, which are read once at
	// start-up.
	public static final String PREFS_PARAMETRES = "parametres";

	// ===========================================================
	// Champs
	// ===========================================================
	// Images
	private Entity backBalle, frontBalle, frontPrevision, entityButtonPlay;
	private ITextureRegion textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext, texturePre,
			texturePreBlanc, textureTeteBlanc, textureTete, textureBallonBlanc, textureBallon,
			textureFond, textureRecGris100, textureRecBleu115, textureRecBleu250, textureFiletL, textureFiletLBlanc;
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	// Holds the 25 trajectory dots. They are recreated on each ACTION_DOWN while a ball is held,
	// and fakeRelease moves dot i to the preview ball's position after simulation step i.
	private Sprite[] rec = new Sprite[25];
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spritePanierGaucheBleu,
			spritePanierDroiteBleu, spritePanierBasBleu, spriteBallePre, spritePanierGauchePre, spritePanierDroitePre,
			spritePanierBasPre, spriteButtonPlay;
	// Polices
	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
	private Text textChrono;
	// Sons
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;
	// Textures
	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasFond, mBitmapTextureAtlasTete,
			mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre, mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasRecBleu250,
			mBitmapTextureAtlasRecBleu115, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart,
			mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext, mBitmapTextureAtlasFiletL;
	// Camera
	private Camera mCamera;
	// Scenes
	private Scene mMainScene, mPauseScene, mSceneFin;
	// Mondes physiques
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Variables polygones physiques
	private FixtureDef circleDef, wallFixtureDefMur;
	// These bodies exist only while the matching ball is on the floor or in flight. A catch
	// destroys the body and unregisters its connector, and a release creates a new pair from the
	// sprite's current position.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// Dialogue de chargement
	private ProgressDialog dialogChargement;
	// Autres variables
	private float hauteurEcran, largeurEcran, positionBaseX, positionBaseY, doigtX = 0, doigtY = 0, doigtXorigine = 0,
			doigtYorigine = 0, positionA = 0, positionB = 0, varScalePre = 1, disX, disY, angOeil, posLapinX, spriteSpeedX,
			tempsCatch = 0, tempsValidationPanier = 0;
	// Gravity for both physics worlds. A positive y pulls toward larger scene y, which is down the
	// screen.
	private Vector2 vecPhy = new Vector2(0, 10);
	// autorisationFakeN asks the game loop to redraw the preview for held ball N. click is true
	// while a throw is being aimed, which freezes walking. clikTropTot is true during a touch that
	// began with empty hands, and it blocks catching until that touch ends.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true, petitEcran = false, fakeEnCours = false,
			autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false,
			animDroite = false, animGauche = false, animStop = false, click = false, jouerSon = true, clikTropTot = false,
			finPartie = true, stopMusique = true, mouvementPanierHaut = false, jouerMusique = true;
	// tempsChrono counts tenths of a second, so 249 gives 24.9 s. The two level03_09 values are
	// the stored best ball count and best score.
	private int deplacement = 0, numeroPerso = 0, tempsChrono = 249, level03_09NombreYeux = 0, level03_09Score = 0;

	// ===========================================================
	// Méthodes et fonctions hérités
	// ===========================================================

	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {

		// Le code suivant permet de gérer les smartphones d'autres résolution que celle codée en dur
		Display display = getWindowManager().getDefaultDisplay();
		// The raw display size is used only to derive the ratio and the scene size; the scene
		// itself is laid out in game units.
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		// Pour la version petit écran avec résolution très faible
		if (cameraWidth <= 480) { // véfification de la dimention de l'écran
			// A width of 480 or less selects the 385 x 599 background file in onCreateResources.
			// Either file is drawn at 548 x 854, so the layout does not change.
			petitEcran = true; // Activation du fond en basse résolution
		}

		// Si la résolution est inadaptée je l'ajuste
		float ratio;
		// Dividing the larger side by the smaller keeps ratio at 1 or more, whatever orientation the
		// display reports.
		if (cameraHeight > cameraWidth) {
			ratio = cameraHeight / cameraWidth;
		} else {
			ratio = cameraWidth / cameraHeight;
		}
		// Worked example: a 720 x 1280 display gives ratio = 1.7778, taller than the game ratio. The
		// width is fixed at 480, hauteurEcran = 480 * 1280 / 720 = 853.33, and the game area is
		// centred with positionBaseY = (853.33 - 730) / 2 = 61.67. A wider display keeps the
		// height at 730 and centres horizontally instead. Either way the whole 480 x 730 game area
		// stays visible.
		if (ratio > 1.52083333333333f) { // Si le rapport est plus grand
			// The threshold equals hauteurJeu / largeurJeu = 730 / 480. Displays taller than the
			// game area fix the width, and all others fix the height.
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else { // Si le rapport est plus petit
			// Example for a display at or below the threshold: 768 x 1024 gives a ratio of 1.3333.
			// hauteurEcran = 730, largeurEcran = 730 * 768 / 1024 = 547.5, and positionBaseX =
			// (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		// The camera spans the whole screen in scene units. The 480 x 730 game area sits inside it
		// at positionBaseX/positionBaseY.
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// Phrase de chargement
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		// The dialog stays up while resources and the scene are built. onPopulateScene dismisses
		// it, and every path that leaves the activity cancels it as well.
		dialogChargement.show();

		// Je récupére mes variables sauvegarder
		// Je mets un nom sur le fichier à lire si il n'existe pas il est créé
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Je n'oublie pas de récuperer les données de l'objet en lisant le nom des variables
		level03_09NombreYeux = donneesSav.getInt("level03_09NombreYeux", 0);
		// These values must be loaded before onCreateScene calls creationPauseScene, which picks
		// its layout from level03_09NombreYeux. creationSceneFin compares new results against them
		// before saving.
		level03_09Score = donneesSav.getInt("level03_09Score", 0);

		// On charge les variables de son
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each default is the field's current value, true, so a missing key means music and sound
		// are on.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);

		// On récupére le numero du déguisement
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// RatioResolutionPolicy keeps the largeurEcran:hauteurEcran aspect, which matches the
		// display ratio computed above.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
				largeurEcran, hauteurEcran), this.mCamera);
		// Sound support must be enabled here, or the SoundFactory calls in onCreateResources have
		// no sound manager to use.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps rendering at 60 frames per second. The game loop advances the main world by a fixed
		// 0.03 s per frame rather than by elapsed time, so simulation speed follows the frame rate
		// this cap allows.
		final LimitedFPSEngine engine = new LimitedFPSEngine(pEngineOptions, 60);
		return engine;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// Police fréquence cardiaque
		final ITexture fontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Police Barbrella petite taille
		final ITexture fontTextureFin = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Police Barbrella grande taille
		final ITexture fontTextureFinGrand = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Each font gets its own 256 x 256 atlas, and load() must run before any Text uses the
		// font.
		FontFactory.setAssetBasePath("font/");
		// Police Fréquence Cardiaque
		this.mPointFontChrono = FontFactory.createFromAsset(getFontManager(), fontTextureChrono, getAssets(), "dotim7__.ttf",
				54, true, Color.WHITE);
		this.mPointFontChrono.load();

		// Police Barbrella petite taille
		this.mBarbFontPetit = FontFactory.createFromAsset(getFontManager(), fontTextureFin, getAssets(),
				"BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();

		// Police Barbrella grande taille
		this.mBarbFontGrand = FontFactory.createFromAsset(getFontManager(), fontTextureFinGrand, getAssets(),
				"BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();

		// Chargement des sons
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is only logged. The sound being loaded when it is thrown, and every sound
		// after it in this block, is left unassigned.
		try {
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

		// Chargement des Images etc...
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this,
				"ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this,
				"ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();

		// The background atlas and file depend on petitEcran, which onCreateEngineOptions set from
		// the display width.
		if (petitEcran) { // si je suis en configuration adaptée aux petites rés.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this,
					"fondRougeP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this,
					"fondRouge.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		// numeroPerso picks a costume: values 0 to 6 each map to a head and legs file pair, and
		// any other value falls to the last branch. The legs are tiled 4 columns by 3 rows, giving
		// the 12 frames that the run animation plays as tiles 0 to 11.
		if (numeroPerso == 0) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this,
					"teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes,
					this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
					"jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}

		// This 12 x 12 dot texture is deep-copied for each of the 25 preview dots in
		// onSceneTouchEvent.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this,
				"preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris100, this,
				"barreGrise100.png", 0, 0);
		mBitmapTextureAtlasRecGris100.load();

		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this,
				"barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();

		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this,
				"barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();

		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this,
				"buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();

		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart,
				this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();

		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this,
				"buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();

		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this,
				"buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this,
				"filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this,
				"filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();

		// Signals the engine to continue to onCreateScene, so it must come after every load above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Je crée la scene principal
		this.mMainScene = new Scene();
		// Touches on the main scene reach onSceneTouchEvent. That method ignores game input until
		// the play entity is hidden.
		mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		// J'appelle tout de suite la création de la scene pause qui
		// s'affichera au choix à l'utilisateur
		creationPauseScene();

		// Fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, textureFond,
				getVertexBufferObjectManager());
		// The background is centred on the whole screen, not on the game area. On a 480 x 853.33
		// scene it lands at x = -34, y = -0.33, so it overflows the screen edges slightly.
		mMainScene.attachChild(spriteFond);

		// Chrono
		final Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61,
				getVertexBufferObjectManager());
		// A semi-transparent black box near the top right of the game area holds the countdown
		// text.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);

		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98",
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Both worlds use gravity vecPhy, allow sleeping bodies, and run 8 velocity and 3 position
		// iterations. The game loop steps mPhysicsWorld; mPhysicsWorldPre only hosts the
		// trajectory preview built in fakeRelease.
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

		// Arguments are density, elasticity and friction. Walls do not bounce and have full
		// friction, while balls bounce at 0.7 with low friction.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		// Physique
		// Sol
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706,
				getVertexBufferObjectManager());
		// Each outline segment gets a body in both worlds, so the preview ball bounces off the
		// same outline as real throws. Only the main-world body is tagged "wall", because only the
		// main world gets a contact listener. The twelve segments chain end to end from the floor
		// at y 706 around to (453, 706), closing the outline.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		// Contours
		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314,
				getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304,
				getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22,
				getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27,
				getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21,
				getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22,
				getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289,
				getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296,
				getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573,
				getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578,
				getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706,
				getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Perso
		final float basePersoX = positionBaseX + 372;
		// The character's reference point is the head's top-left corner. The legs are drawn 11
		// units to its left and 57 below.
		final float basePersoY = positionBaseY + 616;

		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes,
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		// posLapinX is the head's x and the only horizontal position the tilt code changes.
		// positionA and positionB start equal, so the first moving frame compares against the
		// start point.
		posLapinX = basePersoX;
		positionA = posLapinX; // justes deux variables pour suivre le déplacement du lapin
		positionB = posLapinX;
		// A rotation centre at y 65 of the 68-unit-tall head makes tilts pivot near its bottom
		// edge.
		this.spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		// Draw order follows attachment order. The held ball in backBalle draws over the head,
		// thrown balls in frontBalle draw over that, preview dots draw next, and the net and
		// basket walls attached later cover all the balls.
		this.backBalle = new Entity();
		mMainScene.attachChild(backBalle);

		// Ball 1 starts in hand, placed with the same head-relative formula the game loop uses.
		// deepCopy gives each ball sprite its own region.
		this.spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4, 40,
				40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		this.frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);

		// Balls 2 to 4 wait on the floor 57 units apart. At y 666 their 40-unit height ends
		// exactly on the floor line at 706. They get bodies only in removeButtonPlay.
		this.spriteBalle2 = new Sprite(positionBaseX + 93, positionBaseY + 666, 40, 40, textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		this.spriteBalle3 = new Sprite(positionBaseX + 150, positionBaseY + 666, 40, 40, textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);

		this.spriteBalle4 = new Sprite(positionBaseX + 207, positionBaseY + 666, 40, 40, textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		this.frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		// The net's position is reset every frame to follow the left basket wall. Its overlap with
		// the balls decides both the win and the ball count at time-out.
		final Sprite spriteFilet = new Sprite(positionBaseX + 149, positionBaseY + 313, 56, 148, textureFiletL,
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);

		// Panier bleu mobile
		this.spritePanierGaucheBleu = new Sprite(positionBaseX + 55, positionBaseY + 376, 179, 18, textureRecBleu250.deepCopy(),
				this.getVertexBufferObjectManager());
		// The rotation is set before the body is built because createBoxBody takes the shape's
		// rotation, turning the 179 x 18 bar into a vertical wall. A kinematic body moves only by
		// the velocity the game loop assigns and is not pushed by balls or gravity.
		spritePanierGaucheBleu.setRotation(90);

		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu,
				BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGauche, true,
				true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		// The "basket" tag makes the contact listener play sonBalle3 when a ball hits this part.
		bodyPanierGauche.setUserData("basket");

		mMainScene.attachChild(spritePanierGaucheBleu);

		this.spritePanierDroiteBleu = new Sprite(positionBaseX + 119, positionBaseY + 376, 179, 18,
				textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);

		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu,
				BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroite, true,
				true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");

		mMainScene.attachChild(spritePanierDroiteBleu);

		// The basket floor is tilted 5 degrees. It moves with the two walls, so the basket keeps
		// its shape.
		this.spritePanierBasBleu = new Sprite(positionBaseX + 135, positionBaseY + 454, 83, 18, textureRecBleu115,
				this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);

		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu,
				BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBasBleu, bodyPanierBas, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");

		mMainScene.attachChild(spritePanierBasBleu);

		// Aims the held ball at the top middle of the net. The vector runs from the ball's centre
		// (half of its 40-unit size is 20) to that point, and atan2 in radians is converted to
		// degrees with a fixed 42-degree offset. Example: a net straight above gives atan2(-100,
		// 0) = -90 degrees, so the rotation is -48.
		disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle1.getX() + 20);
		disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) (Math.atan2(disY, disX));
		spriteBalle1.setRotation((180 * angOeil / (float) Math.PI + 42f));

		// These copies of the basket parts are never attached to the scene. fakeRelease moves them
		// to the live parts' positions and builds temporary preview bodies from them.
		this.spritePanierGauchePre = new Sprite(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY(), 179, 18,
				textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauchePre.setRotation(90);

		this.spritePanierDroitePre = new Sprite(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY(), 179, 18,
				textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);

		this.spritePanierBasPre = new Sprite(spritePanierBasBleu.getX(), spritePanierBasBleu.getY(), 83, 18, textureRecBleu115,
				this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(-5);

		// The preview ball is never attached to the scene. Its temporary body in mPhysicsWorldPre
		// drives its position while fakeRelease records the dots.
		this.spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Création physique de deux planchettes grises fixes
		final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX + 66, positionBaseY + 235, 72, 18, textureRecGris100,
				this.getVertexBufferObjectManager());
		// The two grey planks are static in both worlds. They carry the "basket" tag as well, so
		// ball hits on them play the basket sound.
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP2,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP2);

		final Sprite spritePlancheGriseP = new Sprite(positionBaseX + 216, positionBaseY + 235, 72, 18, textureRecGris100,
				this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);

		// sonBalle2 and sonBalle3 get their volume from the contact listener on each hit. When
		// sound is off every volume is 0, and the listener only changes volumes when jouerSon is
		// true, so they stay silent for the whole level.
		if (jouerSon) {
			// Looping keeps the run sound going until a stop() call.
			sonCourse.setLooping(true);

			sonBalle1.setVolume(0);
			sonBalle1.play();

			sonEjectionBalle.setVolume(1f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);

		} else {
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

		// Only the main world has a contact listener, so preview collisions never make a sound.
		mPhysicsWorld.setContactListener(createContactListener());

		// J'attache mon chrono
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Ticks every 0.1 s while finPartie is false. It is registered on the main scene, so
			// it stops while the pause or end scene is the modal child. The win check runs before
			// the decrement, so tempsChrono still holds the time left at the moment of winning.
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!finPartie) {
					// tempsValidationPanier grows by 0.1 for each tick in which all four balls
					// overlap the net. It resets to 0 as soon as one ball does not overlap, so the
					// win needs about ten consecutive ticks.
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet)
							&& spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)) {
						tempsValidationPanier += 0.1f;
					} else {
						tempsValidationPanier = 0;
					}
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						// A win always counts four balls. Example: tempsChrono 150 gives a score
						// of 4 * 1000 + 150 * 10 = 5500.
						creationSceneFin(4, tempsChrono);
						return;
					}

					// The display shows whole seconds through integer division. At 187 or above
					// 100 it shows "18"; from 99 to 60 a "0" is prefixed ("09" to "06"). Below 60
					// the text changes only at 59, 49, 39, 29, 19 and 9 ("05" to "00"), each time
					// with a heartbeat, red colour and a beep; on other ticks it keeps the last
					// value.
					tempsChrono -= 1;
					if (tempsChrono >= 0) {

						if (tempsChrono >= 100) {
							textChrono.setText("" + tempsChrono / 10);
						} else if (tempsChrono >= 60) {
							textChrono.setText("0" + tempsChrono / 10);
						} else if (tempsChrono == 59) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 49) {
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
					} else { // le chrono est à 0 et la partie n'est pas gagné!
						// Reached on the tick where tempsChrono drops to -1, 250 ticks after the
						// start. Balls overlapping the net are counted, and the time left is
						// passed as 0, so the score is count * 1000.
						sonBuzzer.play();
						finPartie = true;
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

		// Boucle de jeu : physique, panier mobile, déplacement du perso et récupération des balles
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!finPartie) { // si le jeu n'est pas en attente d'un choix dans les menus suivants

					// Uses a fixed 0.03 s step and ignores pSecondsElapsed. The main world is
					// stepped only here, so physics stands still before play, after the end, and
					// while a modal child scene blocks updates.
					mPhysicsWorld.onUpdate(0.03f);

					// ACTION_MOVE sets only the held ball's flag. The preview therefore reruns
					// every frame during a drag, and the dots follow the latest finger position.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}

					// The direction flips only at the bounds. The left wall's x swings between
					// positionBaseX - 8 and positionBaseX + 150, and between them the previous
					// direction is kept. mouvementPanierHaut set to true means moving toward
					// smaller x.
					if (spritePanierGaucheBleu.getX() >= positionBaseX + 150) {
						mouvementPanierHaut = true;
					} else if (spritePanierGaucheBleu.getX() <= positionBaseX - 8) {
						mouvementPanierHaut = false;
					}

					if (mouvementPanierHaut) {
						// All three parts get the same velocity so the basket moves as one rigid
						// shape.
						bodyPanierBas.setLinearVelocity(-1, 0);
						bodyPanierDroite.setLinearVelocity(-1, 0);
						bodyPanierGauche.setLinearVelocity(-1, 0);
					} else {
						bodyPanierBas.setLinearVelocity(1, 0);
						bodyPanierDroite.setLinearVelocity(1, 0);
						bodyPanierGauche.setLinearVelocity(1, 0);
					}

					// Keeps the net 94 units right of and 63 units above the left wall sprite's x
					// and y, which are its unrotated coordinates.
					spriteFilet.setPosition(spritePanierGaucheBleu.getX() + 94, spritePanierGaucheBleu.getY() - 63);

					// gestion déplacement accéléromètre
					if (!click) { // Si je ne suis pas en train de faire un tir
						// Walking happens only while no throw is being aimed and the tilt has set
						// a speed. A speed of 0 falls to the stop branch below.
						if (spriteSpeedX != 0) {

							// The character stays between positionBaseX + 38 and positionBaseX +
							// 397 (480 - 43 - 40). Example: posLapinX 395 with speed 3.4 becomes
							// 398.4 and is clamped to 397.
							final float maxG = positionBaseX + 38;
							final float maxD = positionBaseX + largeurJeu - 43 - 40;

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

							// Twelve frames of 9 ms each cycle through leg tiles 0 to 11 in a
							// loop.
							final long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							// positionA holds the previous frame's x. Comparing the two gives the
							// direction: 1 for right, 2 for left, 0 for none. A character pinned
							// at a bound therefore reads as stopped even while the device stays
							// tilted.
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

							// The anim flags make each case act only when the state changes.
							// Without them, animate() and the run sound would restart on every
							// frame of the same movement.
							switch (deplacement) {
							case 0: // stop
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
							case 1: // droite
								if (!animDroite) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// Moving right flips the legs horizontally and tilts the head
									// +6 degrees. The left case uses unflipped legs and -6.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete, 6);
								}
								break;
							case 2: // gauche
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

							// Only x changes. The legs keep their 11-unit offset left of the head.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						} else {
							// No tilt: stop the run sound and animation once and level the head.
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

					// fin de gestion déplacement

					if (physic1 == false) { // rotation de tir
						// The first held ball in order 1 to 4 is kept on the head and turned
						// toward the net. The head's rotation / 1.5 shifts it sideways, so a
						// 6-degree tilt moves it 4 units. tempsCatch is refreshed every frame
						// while a ball is held, so after a throw it marks the moment of release.
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) (Math.atan2(disY, disX));
						spriteBalle1.setRotation((180 * angOeil / (float) Math.PI + 42f));
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						// Rendre la prochaine balle attrapable après un délai de X secondes
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic2 == false) { // rotation de tir
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) (Math.atan2(disY, disX));
						spriteBalle2.setRotation((180 * angOeil / (float) Math.PI + 42f));
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic3 == false) { // rotation de tir
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) (Math.atan2(disY, disX));
						spriteBalle3.setRotation((180 * angOeil / (float) Math.PI + 42f));
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic4 == false) { // rotation de tir
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) (Math.atan2(disY, disX));
						spriteBalle4.setRotation((180 * angOeil / (float) Math.PI + 42f));
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else {
						if (spriteBalle1.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic2 && physic3
									&& physic4) {
								sonRecup.play();
								// A caught ball moves to the held layer and returns to its resting
								// rotation. Its body is destroyed so the head can carry it, and
								// clearing its flag lets the aiming branch take it from the next
								// frame.
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;
							}
						} else if (spriteBalle2.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic1 && physic3
									&& physic4) {
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;
							}
						} else if (spriteBalle3.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic1 && physic2
									&& physic4) {
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;
							}
						} else if (spriteBalle4.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic1 && physic2
									&& physic3) {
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
		});

		// Ajout des bodies pour le preview
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// Entité permettant de lancer le niveau
		entityButtonPlay = new Entity();
		// While this entity is visible, onSceneTouchEvent ignores all game input. removeButtonPlay
		// hides it.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		// A 132-unit black square is centred on the screen, framed by four 3-unit default-coloured
		// strips.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132,
				this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		// The 86-unit button is inset (132 - 86) / 2 = 23 units on each side.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(),
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// The level starts on release of the button, not on press.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		// The touch area must be registered for onAreaTouched to fire. removeButtonPlay
		// unregisters it.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Action permettant de couper le son de course pendant la pause
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Stops the run sound every 0.1 s for as long as the pause scene is being updated.
				sonCourse.stop();
			}
		}));

		// Hands the main scene to the engine. The pause scene is shown later only as its child.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Dismisses the loading dialog opened in onCreateEngineOptions once the scene is ready.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// The result is true for down, move and up events and false for any other action.
		boolean ret = false;

		// Game touches count only after the play entity has been hidden.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				if (physic1 == false || physic2 == false || physic3 == false || physic4 == false) {
					// Stopper le son de course
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// The origin is the touch point plus half the ball size (20). ACTION_MOVE adds
					// the same 20 to doigtX/doigtY, so the offset cancels out in the drag vector.
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// Replaces any earlier dots with 25 fresh ones. They stay at (-10, -10) until
					// fakeRelease places them.
					frontPrevision.detachChildren();

					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// Setting click freezes walking until release or resume.
					click = true;
				} else {
					// A press with empty hands blocks catching until its release. A ball therefore
					// cannot come into hand mid-touch and then be thrown at ACTION_UP with an aim
					// origin left over from an earlier touch.
					clikTropTot = true;
				}
			}
			ret = true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				// Tracks the finger for the held ball and asks the game loop for a fresh preview.
				// The flag is cleared at release or on resume.
				if (physic1 == false) { // une balle est en main
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					autorisationFake1 = true;
				} else if (physic2 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					autorisationFake2 = true;
				} else if (physic3 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					autorisationFake3 = true;
				} else if (physic4 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					autorisationFake4 = true;
				}
			}
			ret = true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if (!entityButtonPlay.isVisible()) {
				// Release throws the held ball. The dots are removed, the sprite moves to the
				// flying layer, and a dynamic body is built at the sprite's current position. The
				// connector then makes the sprite follow the body.
				if (physic1 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);

					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody,
							circleDef);

					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// angle holds half the drag length, and the steps that follow reduce to a
					// velocity of drag / 16 in the drag's own direction. Example: a drag of (80,
					// -320) gives (5, -20), which is up and to the right because scene y grows
					// downward. A zero drag gives zero velocity, so the ball just falls.
					final float mSpriteDx = doigtX - doigtXorigine;
					final float mSpriteDy = doigtY - doigtYorigine;
					final float angle = (float) Math.sqrt((mSpriteDx * mSpriteDx) + (mSpriteDy * mSpriteDy)) / 2;
					final float radianAngle = (float) Math.atan2(mSpriteDy, mSpriteDx);
					float velX = (float) (((-angle * Math.cos(radianAngle)) / 4));
					float velY = (float) (((-angle * Math.sin(radianAngle)) / 4));
					velX /= 2;
					velY /= 2;
					velX = -velX;
					velY = -velY;
					bodyCircle1.setLinearVelocity(new Vector2(velX, velY));
					// The "eye" tag lets the contact listener pick a collision sound for this
					// ball.
					bodyCircle1.setUserData("eye");

					// Clears aiming so walking resumes. The 0.3 s catch delay counts from
					// tempsCatch, last set on the frame before this release.
					click = false;
					physic1 = true;
					autorisationFake1 = false;

					sonEjectionBalle.play();
				} else if (physic2 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);

					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody,
							circleDef);

					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					final float mSpriteDx = doigtX - doigtXorigine;
					final float mSpriteDy = doigtY - doigtYorigine;
					final float angle = (float) Math.sqrt((mSpriteDx * mSpriteDx) + (mSpriteDy * mSpriteDy)) / 2;
					final float radianAngle = (float) Math.atan2(mSpriteDy, mSpriteDx);
					float velX = (float) (((-angle * Math.cos(radianAngle)) / 4));
					float velY = (float) (((-angle * Math.sin(radianAngle)) / 4));
					velX /= 2;
					velY /= 2;
					velX = -velX;
					velY = -velY;
					bodyCircle2.setLinearVelocity(new Vector2(velX, velY));
					bodyCircle2.setUserData("eye");

					click = false;
					physic2 = true;
					autorisationFake2 = false;

					sonEjectionBalle.play();
				} else if (physic3 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);

					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody,
							circleDef);

					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					final float mSpriteDx = doigtX - doigtXorigine;
					final float mSpriteDy = doigtY - doigtYorigine;
					final float angle = (float) Math.sqrt((mSpriteDx * mSpriteDx) + (mSpriteDy * mSpriteDy)) / 2;
					final float radianAngle = (float) Math.atan2(mSpriteDy, mSpriteDx);
					float velX = (float) (((-angle * Math.cos(radianAngle)) / 4));
					float velY = (float) (((-angle * Math.sin(radianAngle)) / 4));
					velX /= 2;
					velY /= 2;
					velX = -velX;
					velY = -velY;
					bodyCircle3.setLinearVelocity(new Vector2(velX, velY));
					bodyCircle3.setUserData("eye");

					click = false;
					physic3 = true;
					autorisationFake3 = false;

					sonEjectionBalle.play();
				} else if (physic4 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);

					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody,
							circleDef);

					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					final float mSpriteDx = doigtX - doigtXorigine;
					final float mSpriteDy = doigtY - doigtYorigine;
					final float angle = (float) Math.sqrt((mSpriteDx * mSpriteDx) + (mSpriteDy * mSpriteDy)) / 2;
					final float radianAngle = (float) Math.atan2(mSpriteDy, mSpriteDx);
					float velX = (float) (((-angle * Math.cos(radianAngle)) / 4));
					float velY = (float) (((-angle * Math.sin(radianAngle)) / 4));
					velX /= 2;
					velY /= 2;
					velX = -velX;
					velY = -velY;
					bodyCircle4.setLinearVelocity(new Vector2(velX, velY));
					bodyCircle4.setUserData("eye");

					click = false;
					physic4 = true;
					autorisationFake4 = false;

					sonEjectionBalle.play();
				} else {
					// The empty-handed touch that set clikTropTot has ended, so catching is
					// allowed again.
					clikTropTot = false;
				}
			}
			ret = true;
		}

		return ret;
	} // onSceneTouchEvent

	/**
	 * Cette méthode permet de gérer un "preview" de la balle EN FONCTION DU CALCUL de la position future de la balle et va le lancer AVANT que
	 * la balle soit lancé car le joueur ne relâche pas l'appui à l'écran
	 * */
	private void fakeRelease(Sprite balle, int balles) {
		// chaque déplacement du doigt sur l'écran lance un fake release
		if (!fakeEnCours) {
			// The whole simulation runs synchronously inside this call, and the flag is false
			// again on return. It relies on rec having been filled by the ACTION_DOWN of the
			// current touch.
			fakeEnCours = true;

			// On récupère la position
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			// The preview ball starts where the held ball is. mPhysicsWorldPre already holds the
			// outline and the grey planks from onCreateScene.
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre,
					BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);

			// The basket copies become kinematic bodies at the live parts' current positions. They
			// get no velocity, so they stand still for the whole preview.
			spritePanierDroitePre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroitePre,
					BodyType.KinematicBody, wallFixtureDefMur);

			spritePanierGauchePre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGauchePre,
					BodyType.KinematicBody, wallFixtureDefMur);

			spritePanierBasPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			Body bodyPanierBasPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasPre,
					BodyType.KinematicBody, wallFixtureDefMur);

			// Création du lancé de la balle en fonction de la position de notre doigt
			final float mSpriteDx = doigtX - doigtXorigine;
			// The same formula as the real throw, so the preview starts with the same velocity as
			// the release would.
			final float mSpriteDy = doigtY - doigtYorigine;
			final float angle = (float) Math.sqrt((mSpriteDx * mSpriteDx) + (mSpriteDy * mSpriteDy)) / 2;
			final float radianAngle = (float) Math.atan2(mSpriteDy, mSpriteDx);
			float velX = (float) (((-angle * Math.cos(radianAngle)) / 4));
			float velY = (float) (((-angle * Math.sin(radianAngle)) / 4));
			velX /= 2;
			velY /= 2;
			velX = -velX;
			velY = -velY;
			bodyCircleFake.setLinearVelocity(new Vector2(velX, velY));

			// Iterations 0 to 24 each step the preview world by 0.05 s, for 1.25 s ahead in total,
			// and centre dot i on the preview ball. getWidth returns the unscaled 10, giving an
			// offset of 15, and the scale shrinks 0.01 per dot, from 0.99 to 0.75. Iteration 25
			// tears everything down.
			for (int i = 0; i < 26; i++) {
				if (i < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					rec[i].setPosition(
							spriteBallePre.getX() + (40 - rec[i].getWidth()) / 2,
							spriteBallePre.getY() + (40 - rec[i].getWidth()) / 2);
				} else if (i == 25) {

					// Removes the connector and the four temporary bodies, leaving only the
					// outline and the planks for the next preview. The dot scale is reset for the
					// next run.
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
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Accéléromètre
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			// A tilt beyond 0.5 either way sets a speed of tilt * 1.7 per frame, so 2.0 gives 3.4.
			// A tilt inside 0.2 stops the character, and readings between 0.2 and 0.5 keep the
			// previous speed.
			spriteSpeedX = pAccelerationData.getX() * 1.7f; // Multiplicateur sensibilité accéléromètre
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}

	// Turns spriteTete's current rotation into angleFinal over 0.07 s, whatever entity is passed
	// in; every call passes spriteTete.
	public void inclinaisonTete(IEntity entity, final int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// Builds the main world's contact listener, which acts only in postSolve. Body tags are
	// compared with ==, which matches here because identical string literals are interned in Java
	// and every tag is set from a literal. Pairs not listed, such as basket against wall, make no
	// sound.
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact pContact) {

			}

			@Override
			public void endContact(final Contact pContact) {

			}

			@Override
			public void preSolve(final Contact pContact, final Manifold pOldManifold) {

			}

			@Override
			public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
				// Each pair maps to a sound: eye with eye plays sonBalle2, eye with wall plays
				// sonBalle1, and eye with basket plays sonBalle3. Each pair is checked in both
				// fixture orders.
				if (pContact.getFixtureA().getBody().getUserData() == "eye"
						&& pContact.getFixtureB().getBody().getUserData() == "eye") {
					// Only hits with a first normal impulse above 2 are heard. All three ball
					// sounds are stopped first, so only one collision sound plays at a time.
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							// The volume scales with impact: an impulse of 6 gives 0.4. With sound
							// off the volume is left at 0.
							sonBalle2.setVolume(pImpulse.getNormalImpulses()[0] / 15);
						}
						sonBalle2.play();
					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "eye"
						&& pContact.getFixtureB().getBody().getUserData() == "wall") {
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(pImpulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "wall"
						&& pContact.getFixtureB().getBody().getUserData() == "eye") {
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(pImpulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "eye"
						&& pContact.getFixtureB().getBody().getUserData() == "basket") {
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(pImpulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "basket"
						&& pContact.getFixtureB().getBody().getUserData() == "eye") {
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(pImpulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}

	@Override
	public void onResumeGame() {
		// Music resumes only when enabled. The accelerometer is turned back on every time the game
		// resumes.
		super.onResumeGame();
		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Restart and Next set stopMusique to false before leaving, so the music service keeps
		// running into the next activity.
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// While the game is running, the dots are removed and the pause scene is shown, unless a
		// child scene is already up. The accelerometer is switched off in every case.
		if (!finPartie) {

			frontPrevision.detachChildren();

			if (!this.mMainScene.hasChildScene()) {

				// Display the pause scene and stop the game loop.
				mMainScene.setChildScene(mPauseScene, false, true, true);

				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}

		}
		disableAccelerationSensor();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		// Back toggles the pause scene while the game runs and no throw is being aimed, and does
		// nothing but click during aiming. Before play or after the end it returns to the level
		// menu.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if (!finPartie) {
				if (click == false) {

					if (!this.mMainScene.hasChildScene()) {

						// Display the pause scene and stop the game loop.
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
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauRouge.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	// Built once in onCreateScene, using level03_09NombreYeux as it was loaded at start-up. A
	// stored count of 0 gives Play, Restart and Exit on a 350-unit panel (23 + 3 * (86 + 23)).
	// Otherwise Next is added on a 460-unit panel. The panel sits against the right screen edge
	// with a border on three sides.
	public void creationPauseScene() {

		// Création et la position des boutons: Scene Pause
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		// #1 recMenuPause
		if (level03_09NombreYeux == 0) {
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran / 2) - 175, 132, 350,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			// ajoute le bouton play
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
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

			// ajoute le bouton2 Restart
			// 23 en y pour 23 pixels d'écart en haut et en bas des boutons
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86,
					textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						// Restart reopens this same activity and finishes the current one.
						// stopMusique is cleared first so the music keeps playing through the
						// switch.
						final Intent intentLancementMenuRooms = new Intent(Level03_09.this, Level03_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// ajoute le bouton Exit
			// 23 en y pour 23 pixels d'écart en haut et en bas des boutons
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level03_09.this, PageMenuNiveauRouge.class);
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
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran / 2) - 230, 132, 460,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			// ajoute le bouton play
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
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

			// ajoute le bouton2 Restart
			// 23 en y pour 23 pixels d'écart en haut et en bas des boutons
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 86 + (spritePlay.getY() + 23), 86, 86, textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_09.this, Level03_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// ajoute le bouton Exit
			// 23 en y pour 23 pixels d'écart en haut et en bas des boutons
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level03_09.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			// ajoute le bouton Next
			// 23 en y pour 23 pixels d'écart en haut et en bas des boutons
			final Sprite spriteNext = new Sprite(spriteExit.getX(), 86 + (spriteExit.getY() + 23), 86, 86, textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						stopMusique = false;
						// Next opens Level03_10 and keeps the music running the same way as
						// Restart.
						final Intent intentLancementMenuRooms = new Intent(Level03_09.this, Level03_10.class);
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

	// Resuming restarts the run sound if a walk animation was active and restarts the 0.3 s catch
	// delay. Preview requests and aiming are dropped, so a held ball stays in hand until a new
	// press. Clearing the child scene lets the main scene's timer and loop run again.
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
		this.mMainScene.clearChildScene();
	}

	// Builds and shows the end scene, saves any new best results, and then shows the scene as a
	// modal child. Because finPartie is already true, the timer and game loop stay idle behind it.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {

		// Création et la position des boutons: Scene Fin
		mSceneFin = new Scene();

		mSceneFin.setBackgroundEnabled(false);

		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// Each ball in the net is worth 1000 and each remaining tenth of a second 10. Example: a
		// time-out with 3 balls gives 3000.
		final int score = nombreYeux * 1000 + chronoRestant * 10;

		// #1 recMenuPause
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602,
				this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// ajoute le bouton Exit
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, textureButtonExit,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}

				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level03_09.this, PageMenuNiveauRouge.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		// ajoute le bouton2 Restart
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}

				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level03_09.this, Level03_09.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears once the level has ever been scored with at least one ball, or with one in
		// this run.
		if (level03_09NombreYeux > 0 || nombreYeux > 0) {
			// ajoute le bouton Next
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_09.this, Level03_10.class);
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

		// Ajoute texte Fin
		if (nombreYeux == 0) {
			// With no ball in the net, the scene shows only "too bad"; otherwise it shows the
			// count, the time and the score.
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);

			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// Ajoute nb d'yeux
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			// Ajoute temp restant
			Text textTime;
			// The ball count is printed after a "0", so 3 shows "eyes : 03". Elapsed whole seconds
			// are (249 - chronoRestant) / 10: a win at 150 gives 9, shown as "time : 09", and a
			// time-out passes 0, giving 24.
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0"
						+ (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249 - chronoRestant) / 10,
						this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);

			// Ajoute score
			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		// Je récupére mes variables sauvegarder
		// Je mets un nom sur le fichier à lire si il n'existe pas il est créé
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);

		// Je les enregistre le contenu si nécessaire
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		// Je n'oublie pas de sauvegarder l'objet en nommant les variables

		if (score > level03_09Score) {
			// Score and count are each saved only when they beat their own stored best. The stored
			// pair can therefore come from different runs.
			scoreEditor.putInt("level03_09Score", score);
		}

		if (nombreYeux > level03_09NombreYeux) {
			scoreEditor.putInt("level03_09NombreYeux", nombreYeux);
		}

		// commit writes the preferences synchronously before the end scene is shown.
		scoreEditor.commit();

		// Display the end scene and stop the game loop.
		mMainScene.setChildScene(mSceneFin, false, true, true);

	}

	public void removeButtonPlay() {

		// Only the three floor balls get bodies here; ball 1 is in hand and gets one when thrown.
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

		// Hiding the entity matters because onSceneTouchEvent tests isVisible(). Detaching it only
		// removes it from drawing.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		// Clearing finPartie starts the countdown timer and the game loop.
		finPartie = false;

	}

	// Pulses the countdown from scale 1 to 1.3 and back over 0.3 s. It is called at 5.9, 4.9, 3.9,
	// 2.9, 1.9 and 0.9 s remaining.
	public void coeurChrono() {
		// creer un effet de battement sur le chrono
		textChrono.registerEntityModifier(
				new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
	}
}
