/*
 * Runs a timed level of a throwing game on AndEngine and Box2D. Tilting the phone walks a
 * character, and dragging throws the ball on its head. The round is won once all four balls
 * overlap the net sprite for about a second before a 249-tenths clock runs out. The engine
 * lifecycle calls set up the camera, saved data, resources and scene in turn. A 0.1 s timer runs
 * the clock, and a per-frame handler moves, aims and catches. During a drag, fakeRelease replays
 * the throw in a second physics world to place preview dots. Flags physic1 to physic4 mark which
 * ball, at most one, rests on the head.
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Acts as both the scene's touch listener, set in onCreateScene, and the accelerometer listener,
 * switched on in onResumeGame and off in onPauseGame. The fields below are shared between the
 * engine callbacks, the 0.1 s timer and the frame handler.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level05_12 extends BaseGameActivity implements
		IOnSceneTouchListener, IAccelerationListener {

	/*************************************
	 ******************************* Parametres général du jeu 
	 ***************************************/

	// Dimension de la fenetre de jeu
	private static final float largeurJeu = 480;
	// Together with largeurJeu this is the fixed 480 x 730 play area. The camera is stretched
	// around it, and every piece of level geometry is placed at positionBaseX/Y plus fixed offsets
	// inside it.
	private static final float hauteurJeu = 730;

	// Dimension de l'écran
	private float hauteurEcran;
	// Camera size in scene units, set once in onCreateEngineOptions. One side equals the play area
	// and the other follows the display's aspect ratio.
	private float largeurEcran;
	// True when the display is at most 480 pixels wide. onCreateResources then loads the smaller
	// background image into a 385 x 599 atlas instead of 768 x 1196.
	private boolean petitEcran = false;

	// Offset of the play area's top-left corner inside the camera. Only the offset along the
	// stretched axis is set to a non-zero value, which centres the play area on that axis.
	private float positionBaseX;
	private float positionBaseY;

	// Camera d'origine du jeu
	private Camera mCamera;

	// mMainScene holds the level. mPauseScene and mSceneFin are laid over it as modal child
	// scenes, which stops the main scene's update handlers and touches while they are shown.
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;

	// Shown while resources load and cancelled in onPopulateScene. The exit, restart and next
	// buttons cancel it again before leaving.
	private ProgressDialog dialogChargement;

	/*************************************
	 ******************************* Parametres physiques
	 ***************************************/
	private PhysicsWorld mPhysicsWorld;
	// Second world used only to predict throws. It gets the same wall and basket bodies as
	// mPhysicsWorld, plus fresh plank copies and one preview ball per fakeRelease call, but never
	// the other balls, so a preview ignores them.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity shared by both worlds, pointing toward growing y. That is down on screen, since the
	// floor line sits at the largest y.
	private Vector2 vecPhy = new Vector2(0, 10f);
	// Density 1, elasticity 0 and friction 1 for every wall, basket piece and plank, so those
	// surfaces add no bounce of their own. circleDef gives the balls density 1, elasticity 0.7 and
	// friction 0.1.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;

	// Body and connector for each ball while it is a physics object. Both are created on a throw
	// or at game start and dropped on a catch, so they are only live while the matching physic
	// flag is true.
	private Body bodyCircle1;
	private PhysicsConnector connectorCircle1;
	private Body bodyCircle2;
	private PhysicsConnector connectorCircle2;
	private Body bodyCircle3;
	private PhysicsConnector connectorCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle4;

	/*************************************
	 ******************************* Parametres texture
	 ***************************************/
	private ITextureRegion textureFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;

	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;

	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;

	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;

	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;

	private ITextureRegion textureRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;

	private ITextureRegion textureRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;

	private ITextureRegion textureRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;

	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;

	/*************************************
	 ******************************* Parametres sprite
	 ***************************************/

	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Unattached ball sprite moved by the preview world. Its connector only carries the simulated
	// position for the dots to copy.
	private Sprite spriteBallePre;

	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spritePlancheGrise;
	private Sprite spritePlancheGrise2;

	// Copies of the two planks used only to build kinematic boxes in the preview world. They are
	// never attached, and fakeRelease copies the live planks' rotation into them first.
	private Sprite spritePlancheGrisePre;
	private Sprite spritePlancheGrise2Pre;

	// Ball layers. backBalle is attached right after the head, so a held ball draws over the
	// character, while frontBalle and frontPrevision come later and draw over it. A caught ball
	// moves to backBalle and a thrown one back to frontBalle. All three are attached before the
	// net, basket and planks, so those draw over every ball.
	private Entity frontBalle;
	private Entity backBalle;
	private Entity frontPrevision;

	// Horizontal step per frame from the accelerometer, in scene units. It is added to posLapinX
	// each frame while not aiming.
	private float spriteSpeedX;

	/*************************************
	 ******************************* Sons
	 ***************************************/
	private Sound sonCourse;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonRecup;
	private Sound sonWin;
	private Sound sonClick;

	/*************************************
	 ******************************* Variables du lapin
	 ***************************************/
	private float posLapinX;

	/*************************************
	 ******************************* Telephone touch
	 ***************************************/

	// Position du Doigt
	private float doigtX = 0;
	// Latest finger position during a drag, shifted right and down by half a ball (20 units).
	private float doigtY = 0;

	// Position du Doigt d'origine du tir
	private float doigtXorigine = 0;
	// Finger position where the drag began, with the same 20-unit shift. The shift cancels when a
	// throw subtracts origin from current, so only the drag vector matters.
	private float doigtYorigine = 0;

	// Fake en cours ?
	private boolean fakeEnCours = false;

	// Autorisation d'un fake
	private boolean autorisationFake1 = false;
	// Set by a drag move for the ball that is held, one flag per ball. The frame handler reads
	// them to call fakeRelease every frame. They are cleared on release or resume, so the preview
	// is recomputed only while a drag is on.
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// Deplacement du lapin
	private float positionA = 0;
	// positionA is the character's x at the previous frame and positionB the current one.
	// Comparing them sets deplacement: 0 standing, 1 right, 2 left.
	private float positionB = 0;
	private int deplacement = 0;
	// Mark which leg animation is running, so the frame handler starts or stops it only on a
	// change of direction instead of every frame. The touch-down handler clears all three, so the
	// first frame after aiming applies a state again.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	// 25 preview dots, rebuilt on each touch-down that grabs the ball and filled in index order by
	// fakeRelease.
	private Sprite[] rec = new Sprite[25];

	// Running scale for the dots during one fakeRelease pass. It falls by 0.01 per dot, from 0.99
	// for the first to 0.75 for the 25th, and is reset to 1 at the end.
	private float varScalePre = 1;

	// True between a touch-down that grabs the held ball and its release. While true, the
	// character does not move and the back key only clicks.
	private boolean click = false;

	// Set when a touch-down finds no ball on the head and cleared on the next touch-up with no
	// ball held. While set, no ball can be caught.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was held, or of the last resume. A catch needs at least
	// 0.3 s since then, so a ball just thrown is not caught again at once.
	private float tempsCatch = 0;

	// False means that ball rests on the head with no body. True means it is a body in
	// mPhysicsWorld. The round starts with ball 1 held and the others free.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;

	// Start overlay. While it is visible, onSceneTouchEvent ignores touches, and removeButtonPlay
	// hides and detaches it to begin the round.
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;

	/*************************************
	 ******************************* Parametres du Jeu
	 ***************************************/
	private boolean jouerSon = true;
	// Chosen character from the settings. Values 0 to 6 each pick their own head and legs images,
	// and any other value picks the last set.
	private int numeroPerso = 0;
	// Remaining time in tenths of a second, lowered by one on every 0.1 s tick. 249 shows as 24 on
	// the clock.
	private int tempsChrono = 249;
	// Seconds for which all four balls have overlapped the net without a break. Any tick with a
	// ball outside resets it to 0.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after the round ends. The timer and frame handler
	// do nothing while it is true, and the back key then leaves the level.
	private boolean finPartie = true;

	/*************************************
	 ******************************* Score
	 ***************************************/
	private int level05_12NombreYeux = 0;
	// With level05_12NombreYeux, the best score and eye count for this level, read from
	// PREFS_DONNEES at start. The pause and end scenes read them, and the end scene writes a key
	// only when it is beaten.
	private int level05_12Score = 0;

	// Vector from the held ball's centre to the top middle of the net, and its angle in radians.
	// They are recomputed each frame to turn the held ball toward the net.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	/*************************************
	 ******************************* Chrono
	 ***************************************/

	private Text textChrono;
	// Clock font. The two fonts below are the same outline font at two sizes, used for the
	// end-scene text.
	private Font mPointFontChrono;

	/*************************************
	 ******************************* Texte
	 ***************************************/
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	/*************************************
	 ******************************* MUSIQUE
	 ***************************************/
	private boolean stopMusique = true;
	// Loaded from settings, and music starts only when it is true. stopMusique is cleared by the
	// restart buttons, so onPauseGame leaves the level music service running while the level is
	// started again.
	private boolean jouerMusique = true;
	// Shared-preference file names: settings, the number of the map to show, and saved results.
	public static final String PREFS_PARAMETRES = "parametres";

	/*************************************
	 ******************************* Message de la carte actuelle
	 ***************************************/
	public static final String PREFS_MESSAGE = "numeroCarte";

	/*************************************
	 ******************************* Enregistre meilleur score
	 ***************************************/
	public static final String PREFS_DONNEES = "donneesScoreYeux";

	// =============================================================================================================================
	// DEBUT DE LA CREATION DU JEU
	// =============================================================================================================================

	// Capacité d'entrée : dimension de l'écran, connaitre le type de
	// téléphone, récupéré enregistrement, connaitre les parametres
	// utilisateur, les données et autre
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {

		// DIMENSION DE L'ECRAN
		Display display = getWindowManager().getDefaultDisplay();
		// Fits the 480 x 730 play area inside the display. Example: a 1080 x 1920 display has
		// ratio 1.78, above 730 / 480 = 1.52. The camera is then 480 wide and 480 * 1920 / 1080 =
		// 853.3 tall, with positionBaseY = (853.3 - 730) / 2 = 61.7. A 768 x 1024 display has
		// ratio 1.33, so the camera is 730 tall and 547.5 wide, with positionBaseX = 33.75.
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		// DETERMINE LE RATIO DE L'ECRAN
		float ratio;
		// Only the pixel width is tested, so the small background depends on width alone.
		if (cameraWidth <= 480) {
			petitEcran = true;
		}

		// The ratio is always the long side over the short side, whatever the orientation.
		if (cameraHeight > cameraWidth) {
			ratio = cameraHeight / cameraWidth;
		} else {
			ratio = cameraWidth / cameraHeight;
		}

		// VERIFIE SI LA FENETRE EST SUPERIEURE AU RATIO DE LA FENETRE DE JEU
		if (ratio > hauteurJeu / largeurJeu) {

			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2; // Position Y
																// spécifique
																// pour le
																// portrait
		} else {

			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2; // Position X
																// spécifique
																// pour le
																// portrait
		}

		// The camera starts at the origin, so the play area's place on screen comes only from
		// positionBaseX/Y.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		/*************************************
		 ******************************* ecran de chargement
		 ***************************************/
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		// Shown before the engine exists. onPopulateScene cancels it once the scene is ready.
		dialogChargement.show();

		/*************************************
		 ******************************* Enregistrement données
		 ***************************************/
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,
				MODE_PRIVATE);

		// Read here, before onCreateScene, because creationPauseScene picks its layout from the
		// saved eye count. Missing keys read as 0.
		level05_12NombreYeux = donneesSav.getInt("level05_12NombreYeux", 0);
		level05_12Score = donneesSav.getInt("level05_12Score", 0);

		// ===================================================================================================================
		// PARAMETRES
		// ===================================================================================================================

		SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, MODE_PRIVATE);
		// Stored values override the field defaults, which apply only when a key is missing.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique",
				jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// RatioResolutionPolicy keeps the camera's width-to-height ratio when scaling to the
		// surface.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						largeurEcran, hauteurEcran), mCamera);
		// The sound manager used by onCreateResources is only available when this is set.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	// VITESSE
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The frame handler steps physics by a fixed 0.03 s per
		// update, so at 60 updates the simulation runs 1.8 s per real second, and slower frames
		// slow the game.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads every asset before the scene is built: three fonts from font/, ten sounds from mfx/
	// and textures from gfx/. The engine calls onCreateScene only after onCreateResourcesFinished,
	// so every field set here is ready there.
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		/*************************************
		 ******************************* AJOUT DE VOS RESOURCES
		 ***************************************/

		// Bitmap Font
		final ITexture mBarbFontTexturePetit = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mBarbFontTextureGrand = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mPointFontTextureChrono = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// FONT
		FontFactory.setAssetBasePath("font/");
		// Fonts are rendered at sizes 54, 50 and 90 into 256 x 256 textures. The size-90 font is
		// used only for the end-scene headings.
		mPointFontChrono = FontFactory.createFromAsset(getFontManager(),
				mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54,
				true, -1);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(getFontManager(),
				mBarbFontTexturePetit, this.getAssets(),
				"BarbTwistedOutline.otf", 50, true, -1);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(getFontManager(),
				mBarbFontTextureGrand, this.getAssets(),
				"BarbTwistedOutline.otf", 90, true, -1);
		mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// All ten sounds load in one try. An IOException is logged through Debug.e and loading
		// goes on with the textures.
		try {
			sonBalle1 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "balle1.ogg");
			sonBalle2 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "balle2.ogg");
			sonBalle3 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "balle3.ogg");
			sonCourse = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "course.ogg");
			sonEjectionBalle = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "up.ogg");
			sonBeep = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "beepCoeur.ogg");
			sonBuzzer = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "buzzer.ogg");
			sonRecup = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "recup.ogg");
			sonClick = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "click.ogg");
			sonWin = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(
				this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();

		// Either image is drawn at 548 x 854 in onCreateScene, so only the texture's resolution
		// changes with the screen size.
		if (petitEcran == true) {

			mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasFond, this,
							"fondGrisP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();

		} else {

			mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasFond, this,
							"fondGris.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();

		}

		// Characters differ only in the coloured head and legs files. Every branch loads the same
		// white images and atlas sizes, and the legs are 12 frames in a 4 x 3 grid, played by the
		// frame handler as tiles 0 to 11.
		if (numeroPerso == 0) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 1) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesO.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 2) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesC.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 3) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesH.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 4) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesD.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 5) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesB.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 6) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesL.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		} else {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3); // 4x3 frames
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3); // 4x3 frames
			mBitmapTextureAtlasJambes.load();

		}

		// Texture for the 10 x 10 preview dots. Each dot gets a deepCopy of this region in
		// onSceneTouchEvent.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12,

		12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(
				this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecGris175, this,
						"barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();

		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(
				this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu250, this,
						"barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();

		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(
				this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu115, this,
						"barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();

		// MENU DE PAUSE
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonPlay, this,
						"buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();

		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonRestart, this,
						"buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();

		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonExit, this,
						"buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();

		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonNext, this,
						"buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(
				this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasFiletL, this,
						"filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();

		// POURSUIT LE CHARGEMENT DES RESOURCES
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/*************************************
	 ******************************* Creation des scene : debut
	 ***************************************/
	@Override
	public void onCreateScene(
			IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// CREATION DE LA MAIN SCENE

		this.mMainScene = new Scene();
		// Builds everything the round needs and hands mMainScene to the engine. Order matters. The
		// pause scene comes first because it reads the saved eye count. The worlds and fixtures
		// come before any body. The head comes before the held ball, whose position is read from
		// it. The contact listener is set before the update handlers start stepping the world.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		creationPauseScene();

		// IMAGE FOND
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, textureFond,
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);

		// AFFICHAGE DU CHRONO
		Rectangle recChrono = new Rectangle(positionBaseX + 30,
				positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());

		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);

		// The clock text sits 10 right and 6 down inside its half-transparent black box.
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6,
				this.mPointFontChrono, "98", this.getVertexBufferObjectManager());

		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);

		// Text capacity comes from the initial string, so the clock never shows more than two
		// characters. The initial string and these four together hold each digit 0 to 9 once, and
		// the last one leaves the clock at 24, the value 249 / 10 shows.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// CREATION DU MONDE PHYSIQUE
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);

		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);

		// CREATION DE LA BASE DU SOL
		Line ligne = new Line(positionBaseX + 32, positionBaseY + 706,
				positionBaseX + 453, positionBaseY + 706,
				this.getVertexBufferObjectManager());
		// Each static outline piece is built twice, once per world, from the same Line. Only the
		// main-world body gets a tag, because the contact listener is set on mPhysicsWorld alone.
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne, wallFixtureDefMur);
		bodyWall1.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

		// CREATION DES MURS DU TERRAIN
		for (int i = 0; i < 12; i++) {

			// With the floor above, segments 0 to 10 form a closed outline. The left side rises
			// from the floor at x 32 to the top-left corner (29, 22), with a small ledge between y
			// 304 and 314. The top runs to (442, 22), with a notch near x 226 to 235. The right
			// side comes down to (453, 706), with ledges near y 289 to 296 and 573 to 578.
			if (i <= 5) {

				if (i == 0) {

					Line ligne1 = new Line(positionBaseX + 32, positionBaseY + 706,
							positionBaseX + 29, positionBaseY + 314,
							this.getVertexBufferObjectManager());
					Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall2.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 1) {

					Line ligne1 = new Line(positionBaseX + 29, positionBaseY + 314,
							positionBaseX + 37, positionBaseY + 304,
							this.getVertexBufferObjectManager());
					Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall3.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 2) {

					Line ligne1 = new Line(positionBaseX + 37, positionBaseY + 304,
							positionBaseX + 29, positionBaseY + 22,
							this.getVertexBufferObjectManager());
					Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall4.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 3) {

					Line ligne1 = new Line(positionBaseX + 29, positionBaseY + 22,
							positionBaseX + 226, positionBaseY + 27,
							this.getVertexBufferObjectManager());
					Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall5.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 4) {

					Line ligne1 = new Line(positionBaseX + 226, positionBaseY + 27,
							positionBaseX + 235, positionBaseY + 21,
							this.getVertexBufferObjectManager());
					Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall6.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 5) {

					Line ligne1 = new Line(positionBaseX + 235, positionBaseY + 21,
							positionBaseX + 442, positionBaseY + 22,
							this.getVertexBufferObjectManager());
					Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall7.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				}

			} else if (i >= 6) {
				if (i == 6) {

					Line ligne1 = new Line(positionBaseX + 442, positionBaseY + 22,
							positionBaseX + 447, positionBaseY + 289,
							this.getVertexBufferObjectManager());
					Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall8.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 7) {

					Line ligne1 = new Line(positionBaseX + 447, positionBaseY + 289,
							positionBaseX + 453, positionBaseY + 296,
							this.getVertexBufferObjectManager());
					Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall9.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 8) {

					Line ligne1 = new Line(positionBaseX + 453, positionBaseY + 296,
							positionBaseX + 450, positionBaseY + 573,
							this.getVertexBufferObjectManager());
					Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall10.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 9) {

					Line ligne1 = new Line(positionBaseX + 450, positionBaseY + 573,
							positionBaseX + 457, positionBaseY + 578,
							this.getVertexBufferObjectManager());
					Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall11.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				} else if (i == 10) {

					Line ligne1 = new Line(positionBaseX + 457, positionBaseY + 578,
							positionBaseX + 453, positionBaseY + 706,
							this.getVertexBufferObjectManager());
					Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld,
							ligne1, wallFixtureDefMur);
					PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne1,
							wallFixtureDefMur);
					bodyWall12.setUserData("wall"); // CREATION COLLISION AVEC SPRITE

				}
			}
		}

		// Anchor of the character in the play area. The legs sit 11 left of and 57 below the head,
		// and both follow posLapinX each frame.
		float basePersoX = positionBaseX + 318;
		float basePersoY = positionBaseY + 616;

		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69,
				37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete,
				this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// The head tilts about a point 65 units down its 68-unit height, near its base. The held
		// ball follows a tilt through the rotation / 1.5 term in its x.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);

		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// Ball 1 starts held, so it has no body until thrown. Its x is the head x plus 5.3 plus
		// one unit per 1.5 degrees of head tilt, so a 6-degree tilt gives 5.3 + 4 = 9.3.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f
				+ (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40,
				40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start on the floor: y 666 plus their 40-unit height reaches the floor line
		// at 706. Their bodies are made only when removeButtonPlay starts the round.
		spriteBalle2 = new Sprite(positionBaseX + 93, positionBaseY + 666, 40,
				40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 150, positionBaseY + 666, 40,
				40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 207, positionBaseY + 666, 40,
				40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);

		// CREATION DU FILET
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 215, positionBaseY + 264, 56,
				148, this.textureFiletL, this.getVertexBufferObjectManager());
		// The net is only a sprite, with no body, so balls pass through it and draw under it.
		// Scoring is a sprite-overlap test against it in the timer.
		this.mMainScene.attachChild(spriteFiletBleu);

		// =====================================================
		// CREATION DU PANIER
		// =====================================================
		// PANIER GAUCHE
		spritePanierGaucheBleu = new Sprite(positionBaseX + 122, positionBaseY
				+ 327, 179, 18, this.textureRecBleu250.deepCopy(),
				this.getVertexBufferObjectManager());
		// Rotating the 179 x 18 sprite about its centre turns it into an upright side of the
		// basket. The box bodies below are built from the rotated sprites.
		spritePanierGaucheBleu.setRotation(90);
		// CREATION COLLISION AVEC LE PANIER
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		// Both sides and the bottom are static and tagged basket, so ball hits on them play
		// sonBalle3.
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu); // On attache le
																// sprite

		// PANIER DROITE
		spritePanierDroiteBleu = new Sprite(positionBaseX + 185, positionBaseY
				+ 327, 179, 18, textureRecBleu250.deepCopy(),
				this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		// CREATION COLLISION AVEC LE PANIER
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu); // On attache le sprite

		// PANIER BAS
		spritePanierBasBleu = new Sprite(positionBaseX + 202, positionBaseY
				+ 405, 83, 18, textureRecBleu115,
				this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		// CREATION COLLISION AVEC LE PANIER
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu); // On attache le sprite

		// Aims ball 1 before the first frame, with the same formula the frame handler repeats.
		// With positionBase at 0, the net's top middle is (243, 264) and the ball's centre is
		// (343.3, 640). That gives disX = -100.3 and disY = -376. atan2 returns about -104.9
		// degrees, so the rotation becomes about -62.9.
		disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2))
				- (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);

		// Converts radians to degrees and adds 42. The same constant appears in the four held-ball
		// branches of the frame handler, so the aims stay matched only if all five change
		// together.
		spriteBalle1.setRotation(((180 * angOeil) / 3.1415927f) + 42);

		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());

		// =====================================================
		// CREATION DES PLANCHES
		// =====================================================

		spritePlancheGrise2 = new Sprite(positionBaseX + 56, positionBaseY + 409,
				126, 18, this.textureRecGris175,
				this.getVertexBufferObjectManager());

		// The planks are kinematic: they ignore gravity and are not pushed by balls, but turn at
		// the angular velocity the frame handler sets. Their connectors turn the sprites with
		// them. They are tagged basket, so a hit plays the basket sound.
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePlancheGrise2, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPlancheGrise2 = new PhysicsConnector(
				spritePlancheGrise2, bodyPlancheGrise2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise2);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2); // On attache le
															// sprite

		spritePlancheGrise = new Sprite(positionBaseX + 304, positionBaseY
				+ 409, 126, 18, this.textureRecGris175,
				this.getVertexBufferObjectManager());

		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePlancheGrise, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPlancheGrise = new PhysicsConnector(
				spritePlancheGrise, bodyPlancheGrise, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise); // On attache le sprite

		// Preview copies start where the real planks are. They get bodies only inside fakeRelease.
		spritePlancheGrise2Pre = new Sprite(positionBaseX + 56, positionBaseY
				+ 409, 126, 18, this.textureRecGris175,
				this.getVertexBufferObjectManager());
		spritePlancheGrisePre = new Sprite(positionBaseX + 304, positionBaseY
				+ 409, 126, 18, this.textureRecGris175,
				this.getVertexBufferObjectManager());

		// With sound on, only the fixed-volume sounds get a level here. The three ball sounds take
		// theirs from the impact in the contact listener. With sound off, everything is set to 0,
		// and the listener skips its setVolume, so the ball sounds stay silent.
		if (jouerSon == true) {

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

		// ETAT DE LA COLLISION
		this.mPhysicsWorld.setContactListener(createContactListener());
		// =====================================================
		// GESTION DU CHRONO ET DE L'ECRAN DE FIN
		// =====================================================

		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {

					// Runs every 0.1 s on mMainScene, so it halts while a pause or end scene is
					// shown. Each tick first checks for a win, then lowers the clock, then updates
					// the display or ends the round on timeout.
					@SuppressWarnings("deprecation")
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (finPartie == false) {

							// collidesWith compares sprite shapes, not physics bodies, so a ball
							// counts as soon as its image overlaps the net image.
							if (spriteBalle1.collidesWith(spriteFiletBleu)
									&& spriteBalle2.collidesWith(spriteFiletBleu)
									&& spriteBalle3.collidesWith(spriteFiletBleu)
									&& spriteBalle4.collidesWith(spriteFiletBleu)) {

								// Ten unbroken ticks bring the sum to about 1, so a win needs
								// roughly one second with all four balls overlapping.
								tempsValidationPanier += 0.1f;

							} else {

								tempsValidationPanier = 0;

							}

							// On a win the sound plays, the flag stops both handlers, and the
							// return skips this tick's clock decrement.
							if (tempsValidationPanier >= 1) {

								sonWin.play();
								finPartie = true;
								// The win check runs before this tick's decrement, so the tenths
								// passed on are the value before it. With 150 left, the end scene
								// scores 4 * 1000 + 150 * 10 = 5500 and shows a time of (249 -
								// 150) / 10 = 9.
								creationSceneFin(4, tempsChrono);
								return;

							}
							tempsChrono -= 1;

							// Display rule. From 100 up, it shows tempsChrono / 10, so 248 shows
							// 24. From 60 to 99 it adds a leading zero, so 75 shows 07. Below 60
							// the text changes only at 59, 49, 39, 29, 19 and 9, showing 05 down
							// to 00, pulsing the clock, turning it red and beeping. From 58 to 50
							// the text stays at 05, set on tick 59.
							if (tempsChrono >= 0) {

								if (tempsChrono >= 100) {

									textChrono.setText(tempsChrono / 10 + "");

								} else if (tempsChrono >= 60) {

									textChrono.setText("0" + tempsChrono / 10);

								} else if (tempsChrono == 59) {

									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + (tempsChrono / 10));
									sonBeep.play();

								} else if (tempsChrono == 49) {

									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + (tempsChrono / 10));
									sonBeep.play();

								} else if (tempsChrono == 39) {

									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + (tempsChrono / 10));
									sonBeep.play();

								} else if (tempsChrono == 29) {

									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + (tempsChrono / 10));
									sonBeep.play();

								} else if (tempsChrono == 19) {

									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + (tempsChrono / 10));
									sonBeep.play();

								} else if (tempsChrono == 9) {

									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0" + (tempsChrono / 10));
									sonBeep.play();

								}

							} else {

								// Timeout: the clock went below 0. Balls are counted with the same
								// net-overlap test as the win check, and the end scene gets 0
								// tenths left, so the score is 1000 per ball in the net.
								sonBuzzer.play();
								finPartie = true;

								int nombreYeux = 0;
								if (spriteBalle1.collidesWith(spriteFiletBleu)) {

									nombreYeux += 1;

								}
								if (spriteBalle2.collidesWith(spriteFiletBleu)) {

									nombreYeux += 1;

								}
								if (spriteBalle3.collidesWith(spriteFiletBleu)) {

									nombreYeux += 1;

								}
								if (spriteBalle4.collidesWith(spriteFiletBleu)) {

									nombreYeux += 1;

								}

								creationSceneFin(nombreYeux, 0);

							}
						}

					}

				}));

		// LOGICIEL PRINCIPAL
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			// Runs every frame while the round is on, in this order. It steps the main world and
			// runs the preview if a drag has moved. It spins the planks and walks the character
			// unless aiming. Then it either keeps the held ball on the head or tries to catch a
			// free ball touching it.
			@SuppressWarnings("deprecation")
			@Override
			public void onUpdate(float pSecondsElapsed) {

				if (finPartie == false) {

					// A fixed 0.03 s step, independent of pSecondsElapsed, so physics speed
					// follows the frame rate.
					mPhysicsWorld.onUpdate(0.03f);

					// Twelve frame durations in milliseconds, one per leg tile 0 to 11.
					final long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9,
							9, 9, 9, 9, 9, 9 };

					// Only the first set flag in ball order is served, so at most one preview runs
					// per frame.
					if (autorisationFake1) {

						fakeRelease(spriteBalle1, 1);

					} else if (autorisationFake2) {

						fakeRelease(spriteBalle2, 2);

					} else if (autorisationFake3) {

						fakeRelease(spriteBalle3, 3);

					} else if (autorisationFake4) {

						fakeRelease(spriteBalle4, 4);

					}

					// Set every frame so the planks keep turning at 0.3 rad/s. At the 0.03 s step
					// that is 0.009 rad, about 0.52 degrees, per frame.
					bodyPlancheGrise.setAngularVelocity(0.3f);
					bodyPlancheGrise2.setAngularVelocity(0.3f);

					// While aiming, the character stays put. The touch-down handler has already
					// stopped its legs.
					if (click == false) {

						if (spriteSpeedX != 0) {

							// Walking limits. With positionBaseX at 0, the head x stays between 38
							// and 480 - 83 = 397. Example: at 396 with spriteSpeedX 1.7, the sum
							// 397.7 is clamped to 397.
							float maxG = positionBaseX + 38;
							float maxD = positionBaseX + largeurJeu - 83;

							// A position left of maxG is pulled back to it instead of moving this
							// frame. The clamps below keep the result inside maxG..maxD in either
							// direction.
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

							// Compares with last frame's x. When the character is pinned at a
							// limit while the phone is still tilted, the two values are equal, so
							// it counts as standing and the legs stop.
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

							// Each case acts only when a different state was running. It then sets
							// its own flag and clears the others, so the running sound restarts
							// and the animation resets only on a change of direction. Walking
							// right flips the legs and tilts the head to +6 degrees, and walking
							// left tilts it to -6.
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
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11,
											true);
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
									spriteJambes.animate(vitesseJambes, 0, 11,
											true);
									inclinaisonTete(spriteTete, -6);

								}
								break;
							default:
								break;
							}

							// The legs are kept 11 units left of the head, matching their
							// placement in onCreateScene.
							spriteTete.setPosition(posLapinX,
									spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11,
									spriteJambes.getY());

						} else {

							// No tilt means standing. This runs the same stop steps as deplacement
							// 0, once per change.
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

					// Branches go in ball-number order. The first held ball is kept on the head,
					// turned toward the net, and tempsCatch is refreshed, so the catch delay
					// counts from the moment it leaves. Only when no ball is held does a catch get
					// tried. The first ball in number order that overlaps the head is the only one
					// checked that frame, even if its catch is refused.
					if (physic1 == false) {
						disX = spriteFiletBleu.getX()
								+ (spriteFiletBleu.getWidth() / 2)
								- (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY()
								- (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle1.setRotation(((180 * angOeil) / 3.1415927f) + 42);

						spriteBalle1.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (physic2 == false) {

						disX = spriteFiletBleu.getX()
								+ (spriteFiletBleu.getWidth() / 2)
								- (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY()
								- (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle2.setRotation(((180 * angOeil) / 3.1415927f) + 42);

						spriteBalle2.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (physic3 == false) {

						disX = spriteFiletBleu.getX()
								+ (spriteFiletBleu.getWidth() / 2)
								- (spriteBalle3.getX() + 20);
						disY = spriteFiletBleu.getY()
								- (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle3.setRotation(((180 * angOeil) / 3.1415927f) + 42);

						spriteBalle3.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (physic4 == false) {

						disX = spriteFiletBleu.getX()
								+ (spriteFiletBleu.getWidth() / 2)
								- (spriteBalle4.getX() + 20);
						disY = spriteFiletBleu.getY()
								- (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle4.setRotation(((180 * angOeil) / 3.1415927f) + 42);

						spriteBalle4.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (spriteBalle1.collidesWith(spriteTete)) {

						// A catch needs 0.3 s since the last held frame or resume, no pending
						// touch-down that found the head empty, and every other ball free. It
						// moves the sprite to the back layer and resets its rotation to 314. It
						// destroys its body, drops its connector and marks it held, so the branch
						// above carries it from the next frame.
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {

							if (clikTropTot == false) {

								if (physic2 == true && physic3 == true
										&& physic4 == true) {

									sonRecup.play();
									frontBalle.detachChild(spriteBalle1);
									backBalle.attachChild(spriteBalle1);
									spriteBalle1.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld
											.unregisterPhysicsConnector(connectorCircle1);
									physic1 = false;

								}
							}
						}
					} else if (spriteBalle2.collidesWith(spriteTete)) {

						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {

							if (clikTropTot == false) {

								if (physic1 == true && physic3 == true
										&& physic4 == true) {

									sonRecup.play();
									frontBalle.detachChild(spriteBalle2);
									backBalle.attachChild(spriteBalle2);
									spriteBalle2.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle2);
									mPhysicsWorld
											.unregisterPhysicsConnector(connectorCircle2);
									physic2 = false;

								}
							}
						}
					} else if (spriteBalle3.collidesWith(spriteTete)) {

						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {

							if (clikTropTot == false) {

								if (physic1 == true && physic2 == true
										&& physic4 == true) {

									sonRecup.play();
									frontBalle.detachChild(spriteBalle3);
									backBalle.attachChild(spriteBalle3);
									spriteBalle3.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle3);
									mPhysicsWorld
											.unregisterPhysicsConnector(connectorCircle3);
									physic3 = false;

								}
							}
						}
					} else if (spriteBalle4.collidesWith(spriteTete)) {

						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {

							if (clikTropTot == false) {

								if (physic1 == true && physic2 == true
										&& physic3 == true) {

									sonRecup.play();
									frontBalle.detachChild(spriteBalle4);
									backBalle.attachChild(spriteBalle4);
									spriteBalle4.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle4);
									mPhysicsWorld
											.unregisterPhysicsConnector(connectorCircle4);
									physic4 = false;

								}
							}
						}
					}

				}

			}

		});

		// The scene steps the preview world. Between previews it holds only static bodies.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// =====================================================
		// MENU DE PAUSE : LE JEU NE COMMENCE QU'UNE FOIS LE BOUTON PUSH
		// =====================================================
		entityButtonPlay = new Entity();
		// Covers the centre with a 132 x 132 black square, 3-unit white borders and the play
		// button. onSceneTouchEvent ignores touches until this entity is hidden.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2,
				(hauteurEcran - 132) / 2, 132, 132,
				getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3,
				recButtonPlay.getY() - 3, 138, 3,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()
				- 3, recButtonPlay.getY(), 3, 132,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()
				+ 132, recButtonPlay.getY(), 3, 132,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3,
				recButtonPlay.getY() + 132, 138, 3,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		// A registered touch area is served before the scene's touch listener, and returning true
		// stops the event there. A touch-up on it starts the round.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(),
				23 + recButtonPlay.getY(), 86, 86,
				this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					sonClick.play();
					removeButtonPlay();

				}
				return true;

			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Registered on the pause scene, so it ticks only while that scene is the main scene's
		// child. It stops the running sound every 0.1 s during a pause.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						sonCourse.stop();
					}

				}));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);

	}

	@Override
	public void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {

		// Closes the loading dialog opened in onCreateEngineOptions. Nothing else is added to the
		// scene here.
		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/*************************************
	 ******************************* GERE LE DEPLACEMENT DU BALLON
	 ***************************************/
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		// Turns a drag into a throw, once the play overlay is hidden. Touch-down with a ball held
		// starts aiming, and with no ball held it sets clikTropTot to block catches until the
		// finger lifts. Move records the finger and enables the preview. Up throws the held ball
		// or clears clikTropTot. Any other action returns false, so the event is not consumed.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			if (entityButtonPlay.isVisible() == false) {

				if (physic1 == false || physic2 == false || physic3 == false
						|| physic4 == false) {

					// Aiming freezes the character on leg tile 0 and clears all three animation
					// flags. When aiming ends, the frame handler applies whatever state the tilt
					// calls for.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					doigtXorigine = pSceneTouchEvent.getX()
							+ spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY()
							+ spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// Dots from a previous aim are removed, and 25 new ones are created off screen
					// at (-10, -10) until fakeRelease places them. The rec array is overwritten
					// each time.
					frontPrevision.detachChildren();

					for (int i = 0; i < 25; i++) {

						rec[i] = new Sprite(-10, -10, 10, 10,
								this.texturePre.deepCopy(),
								this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);

					}
					click = true;
				} else {

					clikTropTot = true;

				}
			}
		}

		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

			if (entityButtonPlay.isVisible() == false) {

				// Only the held ball's flag is set, so the preview starts from that ball's
				// position.
				if (physic1 == false) {

					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()
							/ 2;

					autorisationFake1 = true;

				} else if (physic2 == false) {

					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()
							/ 2;

					autorisationFake2 = true;

				} else if (physic3 == false) {

					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()
							/ 2;

					autorisationFake3 = true;

				} else if (physic4 == false) {

					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()
							/ 2;

					autorisationFake4 = true;

				}
			}
		}

		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			if (entityButtonPlay.isVisible() == false) {

				// The body is made at the sprite's current place on the head, and the drag becomes
				// its velocity. Example: a drag of X = 160, Y = -320 gives D = 357.8 / 2 = 178.9.
				// That works out to a velocity of (10, -20), which is X / 16 and Y / 16. A release
				// with no movement leaves X and Y at 0, atan2(0, 0) gives 0, and the ball simply
				// drops.
				if (physic1 == false) {
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle1);
					// The thrown ball moves to the front layer, where it draws above any ball held
					// later.
					frontBalle.attachChild(spriteBalle1);

					// CREATION DE LA BALLE
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld,
							spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1,
							bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					float X = doigtX - doigtXorigine;
					float Y = doigtY - doigtYorigine;
					float D = (float) Math.sqrt(X * X + Y * Y);
					D = D / 2;
					float Angle = (float) ((Math.atan2(Y, X)));
					float Vx = (float) (-D * Math.cos(Angle)) / 4;
					float Vy = (float) (-D * Math.sin(Angle)) / 4;
					Vx = Vx / 2;
					Vy = Vy / 2;

					bodyCircle1.setLinearVelocity(new Vector2(-Vx, -Vy));

					// The tag must be the same string literal the contact listener compares with
					// ==, since the match there is by reference.
					bodyCircle1.setUserData("eye"); // CREATION COLLISION AVEC
													// SPRITE

					click = false;

					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();

				} else if (physic2 == false) {

					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);

					// CREATION DE LA BALLE
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,
							spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2,
							bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					float X = doigtX - doigtXorigine;
					float Y = doigtY - doigtYorigine;
					float D = (float) Math.sqrt(X * X + Y * Y);
					D = D / 2;
					float Angle = (float) ((Math.atan2(Y, X)));
					float Vx = (float) (-D * Math.cos(Angle)) / 4;
					float Vy = (float) (-D * Math.sin(Angle)) / 4;
					Vx = Vx / 2;
					Vy = Vy / 2;

					bodyCircle2.setLinearVelocity(new Vector2(-Vx, -Vy));

					bodyCircle2.setUserData("eye"); // CREATION COLLISION AVEC
													// SPRITE

					click = false;

					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();

				} else if (physic3 == false) {

					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);

					// CREATION DE LA BALLE
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,
							spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3,
							bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					float X = doigtX - doigtXorigine;
					float Y = doigtY - doigtYorigine;
					float D = (float) Math.sqrt(X * X + Y * Y);
					D = D / 2;
					float Angle = (float) ((Math.atan2(Y, X)));
					float Vx = (float) (-D * Math.cos(Angle)) / 4;
					float Vy = (float) (-D * Math.sin(Angle)) / 4;
					Vx = Vx / 2;
					Vy = Vy / 2;

					bodyCircle3.setLinearVelocity(new Vector2(-Vx, -Vy));

					bodyCircle3.setUserData("eye"); // CREATION COLLISION AVEC
													// SPRITE

					click = false;

					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();

				} else if (physic4 == false) {

					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);

					// CREATION DE LA BALLE
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,
							spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4,
							bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					float X = doigtX - doigtXorigine;
					float Y = doigtY - doigtYorigine;
					float D = (float) Math.sqrt(X * X + Y * Y);
					D = D / 2;
					float Angle = (float) ((Math.atan2(Y, X)));
					float Vx = (float) (-D * Math.cos(Angle)) / 4;
					float Vy = (float) (-D * Math.sin(Angle)) / 4;
					Vx = Vx / 2;
					Vy = Vy / 2;

					bodyCircle4.setLinearVelocity(new Vector2(-Vx, -Vy));

					bodyCircle4.setUserData("eye"); // CREATION COLLISION AVEC
													// SPRITE

					click = false;

					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();

				} else {

					// A touch-up with no ball held ends the catch block set on touch-down.
					clikTropTot = false;

				}
			}
		}

		else {

			return false;

		}

		return true;
	}

	/*************************************
	 ******************************* GERE LE FAKE
	 ***************************************/

	private void fakeRelease(Sprite balle, int balles) {

		// Predicts a throw of the given ball with the current drag, and is called every frame
		// while a drag is on. It builds a preview ball and both planks in mPhysicsWorldPre and
		// gives the ball the same velocity a real release would. It steps the world 25 times by
		// 0.05 s, 1.25 s in all, placing dot i after step i. Then it destroys the three bodies it
		// made.
		if (fakeEnCours == false) {

			fakeEnCours = true;

			// Starts from the sprite's top-left corner, the same spot the real body is built from
			// on release.
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			Body bodyCircleFake = PhysicsFactory.createCircleBody(
					mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody,
					circleDef);
			PhysicsConnector connectorCircleFake = new PhysicsConnector(
					spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);

			// The boxes are built from the sprites, so each live plank's rotation is copied first.
			// They get no angular velocity, so the preview freezes the planks at this frame's
			// angle.
			spritePlancheGrisePre.setRotation(spritePlancheGrise.getRotation());

			Body bodyPlancheGrisePre = PhysicsFactory.createBoxBody(
					mPhysicsWorldPre, spritePlancheGrisePre,
					BodyType.KinematicBody, wallFixtureDefMur);

			spritePlancheGrise2Pre.setRotation(spritePlancheGrise2
					.getRotation());

			Body bodyPlancheGrise2Pre = PhysicsFactory.createBoxBody(
					mPhysicsWorldPre, spritePlancheGrise2Pre,
					BodyType.KinematicBody, wallFixtureDefMur);

			// Same velocity rule as the release in onSceneTouchEvent: (X / 16, Y / 16) for a drag
			// of (X, Y). A change to one must be copied to the other, or the dots stop matching
			// real throws.
			float X = doigtX - doigtXorigine;
			float Y = doigtY - doigtYorigine;

			float D = (float) Math.sqrt(X * X + Y * Y);
			D = D / 2;
			float Angle = (float) ((Math.atan2(Y, X)));
			float Vx = (float) (-D * Math.cos(Angle)) / 4;
			float Vy = (float) (-D * Math.sin(Angle)) / 4;
			Vx = Vx / 2;
			Vy = Vy / 2;

			bodyCircleFake.setLinearVelocity(new Vector2(-Vx, -Vy));

			for (int i = 0; i < 26; i++) {

				if (i < 25) {

					// Each step moves spriteBallePre through its connector. Dot i is then centred
					// on the ball, (40 - 10) / 2 = 15 units in from its corner, since getWidth
					// returns the unscaled 10.
					mPhysicsWorldPre.onUpdate(0.05f);

					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);

					rec[i].setPosition(spriteBallePre.getX()
							+ (40 - rec[i].getWidth()) / 2,
							spriteBallePre.getY()
									+ (40 - rec[i].getWidth()) / 2);

				} else if (i == 25) {

					// The only connector in this world is the preview ball's, so clearing them all
					// removes just that one before the three bodies go.
					mPhysicsWorldPre.clearPhysicsConnectors();

					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPlancheGrisePre);
					mPhysicsWorldPre.destroyBody(bodyPlancheGrise2Pre);

					fakeEnCours = false;
					varScalePre = 1;

				}

			}

		}
	}

	/*************************************
	 ******************************* GERE L'ACCELEROMETRE
	 ***************************************/
	@Override
	public void onAccelerationAccuracyChanged(
			final AccelerationData pAccelerationData) {

	}

	// Turns sideways tilt into walking speed with a dead band. Beyond ±0.5 the speed is 1.7 times
	// the reading, so 1.0 gives 1.7 units per frame. Inside ±0.2 it is 0. Between 0.2 and 0.5 the
	// previous speed is kept, so small wobble neither starts nor stops the walk.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {

		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {

			spriteSpeedX = (pAccelerationData.getX() * 1.7f);

		} else {

			if (pAccelerationData.getX() > -0.2f
					&& pAccelerationData.getX() < 0.2f) {

				spriteSpeedX = 0;

			}

		}
	}

	// Turns the entity to angleFinal degrees over 0.07 s, always starting from the head's current
	// rotation whatever entity is passed. Every caller passes spriteTete.
	public void inclinaisonTete(IEntity entity, int angleFinal) {

		SequenceEntityModifier sequenceEntityInclinaisonTete = new SequenceEntityModifier(
				new RotationModifier(0.07f, spriteTete.getRotation(),
						angleFinal));

		entity.registerEntityModifier(sequenceEntityInclinaisonTete);

	}

	/*************************************
	 ******************************* GERE LA COLLISION PHYSIQUE
	 * ==========================================================================
	 * ===================================
	 ***************************************/

	private ContactListener createContactListener() {
		// Plays collision sounds for mPhysicsWorld only. After each solved contact whose first
		// normal impulse is above 2, it stops all three ball sounds and plays one picked by the
		// pair of tags, in either order. Eye with eye plays sonBalle2, eye with wall plays
		// sonBalle1, and eye with basket, which covers the planks, plays sonBalle3. With sound on,
		// the volume is impulse / 15, so an impulse of 6 gives 0.4.
		ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(Contact contact) {

			}

			@Override
			public void endContact(Contact contact) {

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

				// DETERMINE LE SON DE COLISSION ENTRE DEUX BALLES
				if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon == true) {

							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);

						}

						sonBalle2.play();

					}

				}

				// DETERMINE LE SON DE COLISSION ENTRE LA BALLE ET LES MURS
				else if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "wall") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon == true) {

							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);

						}

						sonBalle1.play();

					}

				}

				// DETERMINE LE SON DE COLISSION ENTRE LA BALLE ET LES MURS
				else if (contact.getFixtureA().getBody().getUserData() == "wall"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon == true) {

							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);

						}

						sonBalle1.play();

					}

				}

				// DETERMINE LE SON DE COLISSION ENTRE LA BALLE ET LE PANIER
				else if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "basket") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon == true) {

							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);

						}

						sonBalle3.play();

					}

				}

				// DETERMINE LE SON DE COLISSION ENTRE LA BALLE ET LE PANIER
				else if (contact.getFixtureA().getBody().getUserData() == "basket"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {

					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if (jouerSon == true) {

							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);

						}

						sonBalle3.play();

					}

				}

			}
		};
		return contactListener;
	}

	/**********************************************************************************************
	 ****************************************** REDIRECTION
	 **********************************************
	 ***********************************************************************************************/
	// GESTION DE LA FOCALISATION DE L'APPLICATION
	@Override
	public void onResumeGame() {
		// Starts the level music service when music is on. A resume does not leave the pause
		// scene, so play must be pressed to continue.
		super.onResumeGame();

		if (jouerMusique == true) {

			final Intent intentionMusiqueFond = new Intent(this,
					ServiceMusiqueNiveaux.class);
			startService(intentionMusiqueFond);

		}

		// The accelerometer is turned back on at every resume. onPauseGame turns it off at every
		// pause.
		enableAccelerationSensor(this);

	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		if (stopMusique == true) {
			final Intent intentionMusiqueFond = new Intent(this,
					ServiceMusiqueNiveaux.class);

			// Et on lance l'intention
			stopService(intentionMusiqueFond);
		}

		// Outside a running round nothing is paused, but the accelerometer is still turned off.
		if (finPartie == false) {

			// Dots from an aim in progress are removed. repriseJeu later clears the aim flags.
			frontPrevision.detachChildren();

			// setChildScene(pause, false, true, true) keeps the level drawn but blocks its updates
			// and touches. That halts the clock, the game loop and both physics worlds, which all
			// step from mMainScene.
			if (!this.mMainScene.hasChildScene()) {
				// Pause the game loop
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}

		}

		disableAccelerationSensor();

	}

	// The back key is handled three ways. During a round and not aiming, it toggles the pause
	// scene. While aiming, it only clicks. Before the play button is pressed or after the round
	// ends, it opens PageMenuNiveauGris with the activities above it cleared and closes this one.
	// Other keys go to the default handler.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			sonClick.play();

			if (finPartie == false) {

				if (click == false) {

					if (this.mMainScene.hasChildScene() == false) {
						// Pause the game loop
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

				Intent intentLancementMenuRooms = new Intent(Level05_12.this,
						PageMenuNiveauGris.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();

			}
		} else {

			return super.onKeyDown(pKeyCode, pEvent);

		}

		return true;
	}

	/*************************************
	 ******************************* MENU DE PAUSE
	 ***************************************/
	public void creationPauseScene() {
		// Builds the pause menu flush with the right screen edge, so it has top, left and bottom
		// borders but none on the right. With no saved eyes it is 350 tall with play, restart and
		// exit: 3 x 86 buttons plus 4 x 23 gaps. Once an eye is saved it is 460 tall and adds
		// next. The saved count is read when onCreateScene runs, so an eye won in this round does
		// not add next here.
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);

		if (level05_12NombreYeux == 0) {

			// CREATION DU MENU
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					hauteurEcran / 2 - 175, 132, 350,
					getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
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

			// Buttons stack down the panel in 23 + 86 = 109-unit steps. Each one clicks on
			// touch-down and acts on touch-up.
			Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86,
					this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						// Clearing stopMusique keeps the level music running through onPauseGame
						// while this activity is replaced by a new copy of the level.
						stopMusique = false;

						Intent intentLancementMenuRooms = new Intent(
								Level05_12.this, Level05_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;

				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86,
					this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {

						// Exit leaves stopMusique set, so onPauseGame stops the level music on the
						// way out.
						dialogChargement.cancel();

						Intent intentLancementMenuRooms = new Intent(
								Level05_12.this, PageMenuNiveauGris.class);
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
			// CREATION DU MENU
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					hauteurEcran / 2 - 230, 132, 460,
					getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3,
					getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(),
					23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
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

			Sprite spriteRestart = new Sprite(spritePlay.getX(), 23
					+ spritePlay.getY() + 86, 86, 86, this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						stopMusique = false;

						Intent intentLancementMenuRooms = new Intent(
								Level05_12.this, Level05_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;

				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86,
					this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();

						Intent intentLancementMenuRooms = new Intent(
								Level05_12.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;

				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			Sprite spriteNext = new Sprite(spriteExit.getX(),
					spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();

						// menuCarteEnJaune switches the music and records the map number before
						// the map menu opens.
						menuCarteEnJaune();

						Intent intentLancementMenuRooms = new Intent(
								Level05_12.this, PageMenuCartes.class);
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

	// Leaves the pause scene and restarts the running sound if the character was walking.
	// tempsCatch is reset, so no ball can be caught in the first 0.3 s. The drag and preview flags
	// are dropped, so the next touch starts fresh.
	public void repriseJeu() {

		if (animDroite == true || animGauche == true) {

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

	/*************************************
	 ******************************* SCENE DE FIN
	 ***************************************/
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoReste) {
		// Shows the end panel over the frozen level and saves results. The score is 1000 per eye
		// plus 10 per tenth left, so a win with 40 left scores 4000 + 400 = 4400 and shows time
		// (249 - 40) / 10 = 20. A round with 0 eyes shows only "too bad". Score and eye count are
		// saved apart, each only when above the value read at start, so the stored pair can come
		// from different rounds.
		this.mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);

		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		int score = (nombreYeux * 1000) + (chronoReste * 10);

		// CREATION DU MENU
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64,
				positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		this.mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()
				- 3, recMenuPause.getY() - 3, 358, 3,
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(
				recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602,
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(
				recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602,
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
				recMenuPause.getY() + 602, 358, 3,
				getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// Buttons share one row: exit at x 87, next at 197 and restart at 307. When next is not
		// added, its slot stays empty.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557,
				86, 86, this.textureButtonExit,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {

					sonClick.play();

				}
				if (pSceneTouchEvent.isActionUp()) {

					dialogChargement.cancel();

					Intent intentLancementMenuRooms = new Intent(
							Level05_12.this, PageMenuNiveauGris.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();

				}
				return true;

			}
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY
				+ 557, 86, 86, this.textureButtonRestart,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {

					sonClick.play();

				}
				if (pSceneTouchEvent.isActionUp()) {

					dialogChargement.cancel();
					stopMusique = false;

					Intent intentLancementMenuRooms = new Intent(
							Level05_12.this, Level05_12.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();

				}
				return true;

			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		// Next needs an eye in this round or a saved one from before.
		if (level05_12NombreYeux > 0 || nombreYeux > 0) {

			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY
					+ 557, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {

						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();

						menuCarteEnJaune();

						Intent intentLancementMenuRooms = new Intent(
								Level05_12.this, PageMenuCartes.class);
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

		if (nombreYeux == 0) {

			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200,
					this.mBarbFontGrand, "too",
					this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textFinToo);

			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340,
					this.mBarbFontGrand, "bad",
					this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textFinBad);

		} else {

			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85,
					this.mBarbFontGrand, "GREAT",
					this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textFinGagne);

			// The eye count is at most 4, so the fixed 0 always gives two digits.
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245,
					this.mBarbFontPetit, "eyes : 0" + nombreYeux,
					this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textEyes);

			Text textTime;

			// Le chrono est en dixiemes de seconde : ajoute un zero si le temps
			// ecoule est inferieur a 10 secondes
			if ((249 - chronoReste) / 10 < 10) {

				textTime = new Text(positionBaseX + 125, positionBaseY + 345,
						this.mBarbFontPetit, "time : 0" + (249 - chronoReste)
								/ 10, this.getVertexBufferObjectManager());

			} else {

				textTime = new Text(positionBaseX + 125, positionBaseY + 345,
						this.mBarbFontPetit, "time : " + (249 - chronoReste)
								/ 10, this.getVertexBufferObjectManager());

			}

			this.mSceneFin.attachChild(textTime);

			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445,
					this.mBarbFontPetit, "score : " + score,
					this.getVertexBufferObjectManager());

			this.mSceneFin.attachChild(textScore);

		}

		/**********************************************************************************************
		 ****************************************** Enregistrement score et
		 ****************************** parametres
		 **********************************************
		 *********************************************************************************************
		 */
		SharedPreferences enregistrementDonnees = getSharedPreferences(
				PREFS_DONNEES, MODE_PRIVATE);
		// commit writes synchronously, before the end scene is shown.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		if (score > level05_12Score) {

			scoreEditor.putInt("level05_12Score", score);

		}

		if (nombreYeux > level05_12NombreYeux) {

			scoreEditor.putInt("level05_12NombreYeux", nombreYeux);

		}
		scoreEditor.commit();

		// Same modal flags as the pause scene. The level stays drawn but its updates and touches
		// stop, and finPartie is already true.
		this.mMainScene.setChildScene(mSceneFin, false, true, true);

	}

	/*************************************
	 ******************************* LANCEMENT DE LA PARTIE
	 ***************************************/
	public void removeButtonPlay() {
		// Starts the round. It gives balls 4, 3 and 2, lying on the floor, their dynamic bodies
		// and tags, while ball 1 stays held. It then removes the overlay and sets finPartie to
		// false, so the timer and frame handler begin. Unregistering the touch area keeps a second
		// tap from building the bodies twice.
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,
				BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true,
				true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye"); // CREATION COLLISION AVEC SPRITE

		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,
				BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true,
				true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye"); // CREATION COLLISION AVEC SPRITE

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,
				BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true,
				true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye"); // CREATION COLLISION AVEC SPRITE

		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;

	}

	/*************************************
	 ******************************* ANIMATION CHRONO
	 ***************************************/
	public void coeurChrono() {

		// Modifier scale du chrono
		SequenceEntityModifier sequenceScaleChrono = new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f,
						1.3f, 1));

		// Pulses the clock from scale 1 to 1.3 and back, 0.15 s each way, 0.3 s in total. That
		// fits inside the 1 s between pulses.
		textChrono.registerEntityModifier(sequenceScaleChrono);
	}

	/*************************************
	 ******************************* ACTIVATION MENU
	 ***************************************/
	public void menuCarteEnJaune() {

		// Before the map menu opens, swaps the level music service for the menu one when music is
		// on. It then stores 4 under numeroCarte in PREFS_MESSAGE with a synchronous commit.
		if (jouerMusique == true) {

			final Intent intentionMusiqueFond = new Intent(this,
					ServiceMusiqueNiveaux.class);
			stopService(intentionMusiqueFond);

			// On prépare l'intention pour lancer le service
			startService(new Intent(this, ServiceMusiqueMenu.class));

		}

		SharedPreferences enregistrementNumeroCarte = getSharedPreferences(
				PREFS_MESSAGE, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementNumeroCarte.edit();

		scoreEditor.putInt("numeroCarte", 4);
		scoreEditor.commit();

	}

}
