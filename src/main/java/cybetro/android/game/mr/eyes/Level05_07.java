/*
 * Runs one timed level in which the player walks a character along the floor by tilting the
 * device, carries one ball at a time on its head, and throws it by dragging a finger, so as to
 * land balls 1 and 2 in one net and balls 3 and 4 in the other. Setup follows the engine's order:
 * onCreateEngineOptions sizes the camera and reads saved data, onCreateResources loads fonts,
 * sounds and textures, and onCreateScene builds the walls, baskets and balls in a main physics
 * world, with a copy of the static parts in a prediction world. Touch events set drag state that a
 * per-frame update handler turns into trajectory dots or a real throw; the same handler moves the
 * character from the accelerometer speed and picks balls back up. A 0.1 s timer counts down and
 * ends the level through creationSceneFin, which saves the best results and shows the end panel.
 * The finPartie flag gates all play: it stays true until the play button is pressed and becomes
 * true again when the level ends.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
 * Acts as the activity, the scene touch listener and the accelerometer listener at once. All game
 * state therefore lives in the fields below and is shared by the engine callbacks, the touch
 * handler and the update handlers registered in onCreateScene.
 */
@SuppressLint("FloatMath")
public class Level05_07 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	// ===========================================================
	// Constants
	// ===========================================================

	private static final float largeurJeu = 480;
	/**
	 * With largeurJeu this gives the fixed 480 x 730 play area in scene units. Every object is
	 * placed relative to positionBaseX/Y, so the area stays centred whatever the camera size. The
	 * ratio of the two, 730 / 480 ≈ 1.5208, is the threshold tested in onCreateEngineOptions.
	 */
	private static final float hauteurJeu = 730;

	// ===========================================================
	// Fields
	// ===========================================================
	private float largeurEcran;
	/**
	 * Camera size in scene units, set in onCreateEngineOptions. One side equals the play area and
	 * the other is stretched to match the display's aspect ratio.
	 */
	private float hauteurEcran;
	/**
	 * Offset of the play area inside the camera. Only one of the two is non-zero: the margin that
	 * centres the area along the stretched side.
	 */
	private float positionBaseX, positionBaseY;
	/**
	 * True when the display is 480 pixels wide or less; it selects the smaller background image.
	 */
	private boolean petitEcran = false;

	private Camera mCamera;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Prediction world. It holds copies of every wall and basket but never a real ball, so
	 * fakeRelease can simulate a throw without disturbing play. Its bodies carry no tags and it
	 * has no contact listener, so simulated hits make no sound.
	 */
	private PhysicsWorld mPhysicsWorldPre;
	private Scene mMainScene;
	/**
	 * Gravity shared by both worlds: 10 along +y, which points down the screen. Because it is
	 * shared, a predicted path falls the same way as a real throw.
	 */
	private Vector2 vecPhy = new Vector2(0, 10f);

	private Font mPointFontChrono;

	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonVert;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	/**
	 * Tiled 4 by 3, which gives 12 frames: the range 0 to 11 that the walking animation loops
	 * over.
	 */
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;

	/**
	 * The head's x is the character's position. Its rotation also shifts the carried ball sideways
	 * (see the held-ball branch of the update handler).
	 */
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	/**
	 * Balls 1 and 2 score when they overlap spriteFiletBleu, and balls 3 and 4 when they overlap
	 * spriteFiletVert.
	 */
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	/**
	 * Never attached to a scene. It only carries the simulated body in fakeRelease, so its
	 * position can be read after each step.
	 */
	private Sprite spriteBallePre;
	/**
	 * Body of each ball while it is under physics. A throw creates it (removeButtonPlay does so
	 * for balls 2 to 4) and a pickup destroys it. It is only meaningful once the level has started
	 * and while the matching physicN flag is true.
	 */
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	/**
	 * With both flags true, each connector makes a flying ball's sprite follow its body in
	 * position and rotation. It is unregistered together with the body on pickup.
	 */
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	/**
	 * Ball fixture: density 1, elasticity 0.7, friction 0.1. Real and predicted balls share it, so
	 * both bounce alike.
	 */
	private FixtureDef circleDef;
	/**
	 * Fixture for static walls and baskets: density 1, no bounce, friction 1.
	 */
	private FixtureDef wallFixtureDefMur;

	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;

	private Sprite spriteButtonPlay;
	/**
	 * Built once by creationPauseScene and shown as a modal child scene on pause or back key.
	 */
	private Scene mPauseScene;
	private Scene mSceneFin;

	/**
	 * Current finger position during a drag. Like doigtXorigine it is offset by half a ball (20
	 * units), so doigtX - doigtXorigine is the plain drag vector used by both the preview and the
	 * throw.
	 */
	private float doigtX = 0;
	private float doigtY = 0;
	/**
	 * Finger position at touch down, with the same 20-unit offset. It is set only when a touch
	 * down finds a held ball.
	 */
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	/**
	 * Set for the length of one fakeRelease call. That call resets it before returning, so it
	 * never blocks a later frame.
	 */
	private boolean fakeEnCours = false;
	/**
	 * Set by a drag move while ball N is held, and cleared on release or resume. The update
	 * handler runs fakeRelease for the first set flag, in order 1 to 4.
	 */
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	/**
	 * positionA keeps last frame's x and positionB this frame's. Comparing them gives deplacement:
	 * 0 for still, 1 for right, 2 for left.
	 */
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	/**
	 * At most one of these three is set. The update handler starts the leg animation, running
	 * sound and head tilt only when the state changes, not on every frame. A touch down clears all
	 * three, so the next movement applies its state again.
	 */
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	private Entity entityButtonPlay;
	/**
	 * Prediction dots. Each touch down that finds a held ball refills the array with 25 new
	 * sprites, and fakeRelease positions them. The count matches fakeRelease's 25 simulation
	 * steps.
	 */
	private Sprite[] rec = new Sprite[25];
	/**
	 * Scale of the next dot. fakeRelease lowers it by 0.01 per step and puts it back to 1 when it
	 * finishes.
	 */
	private float varScalePre = 1f;

	/**
	 * Vector from a held ball's centre to the top middle of its target net, and that vector's
	 * angle in radians. They are used to turn the ball toward the net.
	 */
	private float disX, disY;
	private float angOeil;

	/**
	 * Horizontal speed in scene units per frame. onAccelerationChanged writes it and the update
	 * handler reads it.
	 */
	private float spriteSpeedX;
	/**
	 * Character x, clamped to the walkable range by the update handler.
	 */
	private float posLapinX;
	/**
	 * Layers. backBalle holds the carried ball, frontBalle the balls in flight or at rest, and
	 * frontPrevision the prediction dots; a ball moves between the first two on pickup and throw.
	 * backBalle is attached before the other two and before the nets and baskets, so it draws
	 * beneath all of them.
	 */
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;

	private Text textChrono;
	/**
	 * True from a touch down that finds a held ball until the throw or a resume. While it is set
	 * the character does not walk and the back key is ignored.
	 */
	private boolean click = false;
	/**
	 * Set by a touch down while every ball is under physics, and cleared by the next touch up that
	 * finds no held ball. While it is set, no ball can be picked up.
	 */
	private boolean clikTropTot = false;
	/**
	 * Engine time of the last frame with a held ball, or of the last resume. A pickup needs 0.3 s
	 * to pass since then, so a ball just thrown is not caught again at once.
	 */
	private float tempsCatch = 0;
	/**
	 * True while ball N is under physics, false while it rides on the head. At most one flag is
	 * false: ball 1 starts held, a pickup requires the other three to be true, and only a throw of
	 * the held ball sets its flag back.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	/**
	 * Saved character choice. Values 0 to 6 each pick a head and legs image pair; any other value
	 * uses the last pair.
	 */
	private int numeroPerso = 0;

	/**
	 * Time left in tenths of a second. The 0.1 s timer lowers it by one per tick, so the level
	 * lasts 250 ticks, about 25 s, before it drops below zero.
	 */
	private int tempsChrono = 249;
	/**
	 * Seconds during which all four balls have overlapped their nets without a break. Any tick
	 * where one ball does not overlap resets it to 0.
	 */
	private float tempsValidationPanier = 0;
	/**
	 * True before the play button is pressed and after the level ends. Both per-frame handlers do
	 * nothing while it is set.
	 */
	private boolean finPartie = true;

	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonEjectionBalle;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;

	private boolean jouerMusique = true;
	/**
	 * Cleared just before switching to a restart or to the next level, so onPauseGame leaves the
	 * music service running across that switch.
	 */
	private boolean stopMusique = true;
	public static final String PREFS_PARAMETRES = "parametres"; // Fichier de sauvegarde des paramètres de jeu (sons, musique, etc)
	public static final String PREFS_DONNEES = "donneesScoreYeux"; // Fichier de sauvegarde des données du joueur

	/**
	 * Best eye count and best score saved for this level, read at start-up. creationSceneFin
	 * compares against them before writing. The eye count also chooses the pause menu layout and
	 * whether the end panel shows Next.
	 */
	private int level05_07NombreYeux = 0;
	private int level05_07Score = 0;

	/**
	 * Shown while resources and the scene are built. onPopulateScene closes it, and every path
	 * that finishes the activity cancels it again.
	 */
	private ProgressDialog dialogChargement;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@SuppressWarnings("deprecation")
	@SuppressLint({ "WorldReadableFiles", "WorldReadableFiles" })
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Reads the display size in pixels through the deprecated Display getters.
		Display display = getWindowManager().getDefaultDisplay();
		float largeurEcranTemp = display.getWidth();
		float hauteurEcranTemp = display.getHeight();

		if(largeurEcranTemp<=480)
			petitEcran = true;
		// Aspect ratio as long side over short side, so it is at least 1 in either orientation.
		float rapportAffichage;
		if(hauteurEcranTemp>largeurEcranTemp)
			rapportAffichage = hauteurEcranTemp/largeurEcranTemp;
		else
			rapportAffichage = largeurEcranTemp/hauteurEcranTemp;

		// A ratio above 730/480 means the display is taller than the play area, so the width is
		// fixed at 480 and the height stretched. Example: a 1080 x 1920 display gives ratio 1.78,
		// camera 480 x 853.3, and positionBaseY = (853.3 - 730) / 2 ≈ 61.7.
		if(rapportAffichage>1.52083333f){	//Max
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*hauteurEcranTemp/largeurEcranTemp;
			positionBaseX=0;
			positionBaseY=(hauteurEcran-hauteurJeu)/2;
		}else{												//Min
			// Otherwise the display is relatively wider, so the height is fixed at 730. Example:
			// 768 x 1024 gives ratio 1.33, camera 730 * 768 / 1024 = 547.5 wide, and positionBaseX
			// = (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*largeurEcranTemp/hauteurEcranTemp;
			positionBaseY=0;
			positionBaseX=(largeurEcran-largeurJeu)/2;
		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// The dialog stays up until onPopulateScene cancels it, after the scene has been built.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// Best results for this level; each is 0 when nothing has been stored yet.
		final SharedPreferences donneesJeu = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level05_07NombreYeux = donneesJeu.getInt("level05_07NombreYeux", 0);
		level05_07Score = donneesJeu.getInt("level05_07Score", 0);

		// Missing settings fall back to the fields' initial values: music on, sound on, character
		// 0.
		final SharedPreferences parametresJeu = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = parametresJeu.getBoolean("jouerMusique", jouerMusique);
		jouerSon = parametresJeu.getBoolean("jouerSon", jouerSon);
		numeroPerso = parametresJeu.getInt("numeroPerso", numeroPerso);

		// RatioResolutionPolicy keeps the camera's aspect ratio on screen, and that ratio was
		// matched to the display above. The orientation is locked to portrait.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The main world advances a fixed 0.03 s per frame, so its
		// simulated speed follows the real frame rate.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// Each font gets its own 256 x 256 atlas, into which its glyphs are rendered.
		ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		// The chrono font, at size 54. The two later fonts share one typeface at sizes 50 and 90
		// and are used for the end panel texts.
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();

		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();

		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// The first sound that fails to load is logged, and the sounds after it in this list are
		// not loaded.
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

		// Image paths from here on are relative to gfx/. Each atlas is loaded right after its
		// regions are defined. Two-region atlases put the white variant at (0,0) and the coloured
		// image at (1,1).
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();

		// The small background is chosen for narrow displays; both are drawn at the same 548 x 854
		// size in onCreateScene.
		if(petitEcran){
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// Picks the head and legs images for the saved character. Every branch uses the same atlas
		// sizes and the same white variants; only the coloured file names differ. The legs are cut
		// into 4 x 3 tiles.
		if(numeroPerso==0){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else{
			if(numeroPerso==1){
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
				this.mBitmapTextureAtlasTete.load();

				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
				textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
				textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
				this.mBitmapTextureAtlasJambes.load();
			}else{
				if(numeroPerso==2){
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
					this.mBitmapTextureAtlasTete.load();

					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
					this.mBitmapTextureAtlasJambes.load();
				}else{
					if(numeroPerso==3){
						mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();

						mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}else{
						if(numeroPerso==4){
							mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
							textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
							textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
							this.mBitmapTextureAtlasTete.load();

							mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
							textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
							textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
							this.mBitmapTextureAtlasJambes.load();
						}else{
							if(numeroPerso==5){
								mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
								textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
								textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
								this.mBitmapTextureAtlasTete.load();

								mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
								textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
								textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
								this.mBitmapTextureAtlasJambes.load();
							}else{
								if(numeroPerso==6){
									mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
									textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
									textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
									this.mBitmapTextureAtlasTete.load();

									mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
									textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
									textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
									this.mBitmapTextureAtlasJambes.load();
								}else{
									// Any numeroPerso outside 0 to 6 lands here.
									mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
									textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
									textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
									this.mBitmapTextureAtlasTete.load();

									mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
									textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
									textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
									this.mBitmapTextureAtlasJambes.load();
								}
							}
						}
					}
				}
			}
		}

		// A 12 x 12 atlas for the small dot image used by the prediction sprites.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		// Coloured bars for basket walls and grey bars for the planks, each in its own atlas.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();

		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();

		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		// One 120 x 120 atlas per menu button image.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();

		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();

		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();

		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

		mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();

		// Tells the engine that resources are ready, so it goes on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Touches on the main scene go to onSceneTouchEvent. The scene background is off because
		// spriteFond covers the view.
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);

		// Built before anything else here. It reads level05_07NombreYeux, which
		// onCreateEngineOptions has already loaded.
		creationPauseScene();

		// A 548 x 854 background centred on the camera. It is larger than the play area, so it
		// also fills the margins of any camera up to that size.
		Sprite spriteFond =  new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, textureFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		// Half-transparent black backing for the chrono in the play area's top-left corner.
		final Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0f, 0f, 0f);
		mMainScene.attachChild(recChrono);

		// Built from a two-character string. In AndEngine this sets the text's capacity, so later
		// values must stay within two characters; every chrono string set here is two digits.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Both worlds share vecPhy and use 8 velocity and 3 position iterations. The update
		// handler steps the main world by hand. The prediction world is stepped by fakeRelease and
		// also as a scene update handler.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1f);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		// The twelve lines below form a closed outline around the play area, and each is created
		// in both worlds. Only the main-world body gets the "wall" tag, since only that world's
		// contact listener reads tags.
		final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		final Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// The character starts with its head at offset (358, 536), the right end of the walking
		// range; the legs sit 11 units left and 57 below.
		final float basePersoX = positionBaseX+358;
		final float basePersoY = positionBaseY+536;
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// The rotation pivot is 65 units down the 68-high head, so a tilt swings the head about
		// its base.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts held. It is placed on the head with the same formula the update handler
		// uses each frame, and it has no body.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);

		// Balls 2 to 4 rest on the grey planks: y 586 plus the 40-unit height reaches the plank
		// top at 626. They get bodies only when the play button is pressed.
		spriteBalle2 = new Sprite(positionBaseX+180, positionBaseY+586, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX+77, positionBaseY+586, 40, 40, textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX+283, positionBaseY+586, 40, 40, textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		// Net sprites have no body. They only serve as overlap areas for scoring in the 0.1 s
		// timer.
		final Sprite spriteFiletVert = new Sprite(positionBaseX+100, positionBaseY+375, 56, 99, textureFiletP, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletVert);

		// Each basket is two bars turned 90 degrees as sides plus a slightly tilted bottom bar,
		// each with a static box body in both worlds. Only the main-world bodies are tagged
		// "basket". The box body takes the sprite's rotation, so the sides stand upright.
		spritePanierGaucheVert = new Sprite(positionBaseX+32, positionBaseY+412, 126, 18, textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);

		spritePanierDroiteVert = new Sprite(positionBaseX+97, positionBaseY+412, 126, 18, textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);

		spritePanierBasVert = new Sprite(positionBaseX+86, positionBaseY+463, 83, 18, textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);

		final Sprite spriteFiletBleu = new Sprite(positionBaseX+322, positionBaseY+185, 56, 99, textureFiletP, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);

		spritePanierGaucheBleu = new Sprite(positionBaseX+255, positionBaseY+225, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(positionBaseX+319, positionBaseY+225, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);

		spritePanierBasBleu = new Sprite(positionBaseX+308, positionBaseY+276, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);

		// Points ball 1 at the blue net. The vector runs from the ball's centre (x + 20, y + 20)
		// to the net's top middle, and its angle is converted to degrees plus a fixed 42. Example:
		// a net straight to the right gives 0 rad and rotation 42; a net straight above gives -90
		// degrees and rotation -48.
		disX = spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
		disY = spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation((angOeil*180)/3.1415927f+42);

		// Prediction sprite, the same 40 x 40 size as a real ball, so a simulated body created
		// from it matches a real one.
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// The three grey planks overlap into one strip from x 77 to 409; the bodies below give it
		// its physical shape.
		final Sprite spritePlancheGriseG3 = new Sprite(positionBaseX+283, positionBaseY+626, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spritePlancheGriseG3);
		final Sprite spritePlancheGriseG2 = new Sprite(positionBaseX+77, positionBaseY+626, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spritePlancheGriseG2);
		final Sprite spritePlancheGriseG = new Sprite(positionBaseX+181, positionBaseY+626, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spritePlancheGriseG);

		// Four lines form a closed 332 x 18 box along the planks (x 77 to 409, y 626 to 644),
		// tagged "basket". Resting balls sit on its top edge.
		final Line lignePanier1 = new Line(positionBaseX+77, positionBaseY+626, positionBaseX+409, positionBaseY+626, this.getVertexBufferObjectManager());
		final Body bodyPanier1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, lignePanier1, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, lignePanier1, wallFixtureDefMur);
		bodyPanier1.setUserData("basket");
		final Line lignePanier2 = new Line(positionBaseX+77, positionBaseY+644, positionBaseX+409, positionBaseY+644, this.getVertexBufferObjectManager());
		final Body bodyPanier2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, lignePanier2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, lignePanier2, wallFixtureDefMur);
		bodyPanier2.setUserData("basket");
		final Line lignePanier3 = new Line(positionBaseX+77, positionBaseY+627, positionBaseX+77, positionBaseY+643, this.getVertexBufferObjectManager());
		final Body bodyPanier3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, lignePanier3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, lignePanier3, wallFixtureDefMur);
		bodyPanier3.setUserData("basket");
		final Line lignePanier4 = new Line(positionBaseX+409, positionBaseY+627, positionBaseX+409, positionBaseY+643, this.getVertexBufferObjectManager());
		final Body bodyPanier4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, lignePanier4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, lignePanier4, wallFixtureDefMur);
		bodyPanier4.setUserData("basket");

		// With sound on, the impact sounds for ball–ball and ball–basket hits keep their default
		// volume until the contact listener sets one from an impulse. With sound off every volume
		// is 0, and the listener never raises one because it checks jouerSon first.
		if(jouerSon){
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}else{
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

		// Only the main world reports contacts, so predicted throws never trigger impact sounds.
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		
		// Every 0.1 s while the level runs, this first checks the win condition and then counts
		// down. Because the win check comes first, a win passes the tenths still left to
		// creationSceneFin.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(!finPartie){
					// All four balls must overlap their own net on the same tick; a single miss
					// resets the count.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert))
						tempsValidationPanier=tempsValidationPanier+0.1f;
					else
						tempsValidationPanier=0;

					// About ten consecutive ticks, roughly one second, with all four in place
					// wins. Setting finPartie stops both handlers, and the end panel gets 4 eyes
					// plus the time left.
					if(tempsValidationPanier>=1){
						sonWin.play();
						finPartie=true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					// The display shows whole seconds, tempsChrono / 10. Example: 248 shows "24"
					// and 75 shows "07". Below 60 the text changes only at 59, 49, … 9, which also
					// pulse, beep and turn it red. The ticks in between keep the previous text,
					// which already equals tempsChrono / 10.
					tempsChrono--;
					if(tempsChrono>=0){
						if(tempsChrono>=100)
							textChrono.setText((tempsChrono/10)+"");
						else
							if(tempsChrono>=60){
								textChrono.setText("0"+(tempsChrono/10));
							}else
								if(tempsChrono==59){
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono.setText("0"+(tempsChrono/10));
									sonBeep.play();
								}else
									if(tempsChrono==49){
										coeurChrono();
										textChrono.setColor(1, 0, 0);
										textChrono.setText("0"+(tempsChrono/10));
										sonBeep.play();
									}else
										if(tempsChrono==39){
											coeurChrono();
											textChrono.setColor(1, 0, 0);
											textChrono.setText("0"+(tempsChrono/10));
											sonBeep.play();
										}else
											if(tempsChrono==29){
												coeurChrono();
												textChrono.setColor(1, 0, 0);
												textChrono.setText("0"+(tempsChrono/10));
												sonBeep.play();
											}else
												if(tempsChrono==19){
													coeurChrono();
													textChrono.setColor(1, 0, 0);
													textChrono.setText("0"+(tempsChrono/10));
													sonBeep.play();
												}else
													if(tempsChrono==9){
														coeurChrono();
														textChrono.setColor(1, 0, 0);
														textChrono.setText("0"+(tempsChrono/10));
														sonBeep.play();
													}
					}else{
						// tempsChrono has reached -1, so time is up. The eye count is the number
						// of balls overlapping their own net at this moment, 0 to 4, and no time
						// bonus is given.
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
		
		// Per-frame game logic while the level runs: step the main world, update the trajectory
		// preview, move the character unless a drag is in progress, then either carry the held
		// ball or try to pick one up.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if(!finPartie){
					// This fixed 0.03 s step applies only while the game runs.
					mPhysicsWorld.onUpdate(0.03f);
					// At most one preview per frame, for the lowest-numbered authorised ball. In
					// practice only the held ball's flag can be set.
					if(autorisationFake1)
						fakeRelease(spriteBalle1, 1);
					else
						if(autorisationFake2)
							fakeRelease(spriteBalle2, 2);
						else
							if(autorisationFake3)
								fakeRelease(spriteBalle3, 3);
							else
								if(autorisationFake4)
									fakeRelease(spriteBalle4, 4);

					// The character does not walk while a drag started on a held ball is in
					// progress.
					if(!click){
						if(spriteSpeedX!=0){
							final float maxG = positionBaseX+77;
							final float maxD = positionBaseX+358;

							// While posLapinX is between the bounds, the first check adds
							// spriteSpeedX, so one frame moves it by the speed. Example: a speed of
							// 3.4 moves it 3.4 px. The clamp below always brings the result back
							// into [maxG, maxD].
							if(posLapinX>=maxG)
								posLapinX = posLapinX + spriteSpeedX;
							else
								posLapinX = maxG;
							
							if(posLapinX>maxD)
								posLapinX = maxD;
							
							if (posLapinX < maxG)
								posLapinX = maxG;
							else
								if (posLapinX > maxD)
									posLapinX = maxD;

							// Twelve frames of 9 ms each, one per leg tile.
							final long[] vitesseJambes = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};

							// Direction comes from the clamped position, so pushing against a
							// bound reads as stopped. Example: at maxD with a speed of 3, the new
							// x is clamped back to maxD, equals positionA, and deplacement becomes
							// 0.
							positionB = posLapinX;
							if(positionB > positionA){
								positionA = positionB;
								deplacement = 1; //droite
							}else
								if(positionB < positionA){
									positionA = positionB;
									deplacement = 2; //gauche
								}else{
									positionA = positionB;
									deplacement = 0; //arret
								}

							// Each case applies its animation, sound and head tilt only on a
							// change of state, guarded by its flag. The running sound restarts on
							// each turn.
							switch (deplacement) {
							case 0:	//arret
								if(!animStop){
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete, 0);
								}
								break;
							case 1:	//droite
								if(!animDroite){
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// Leg frames are flipped for walking right. The head tilts +6
									// degrees going right and -6 going left.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete, 6);
								}
								break;
							case 2:	//gauche
								if(!animGauche){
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

							// The legs follow the head 11 units to its left, the same offset used
							// when they were created.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}else{
							// No tilt input at all: apply the stopped state once.
							if(!animStop){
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

					// Held ball: the first ball whose physics flag is false rides on the head and
					// is turned toward its net every frame. Its x adds rotation / 1.5, so a
					// 6-degree tilt shifts it 4 units. tempsCatch is refreshed on every frame a
					// ball is held.
					if(!physic1){
						disX = spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
						disY = spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation((angOeil*180)/3.1415927f+42);
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}else
						if(!physic2){
							disX = spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)-(spriteBalle2.getX()+20);
							disY = spriteFiletBleu.getY()-(spriteBalle2.getY()+20);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle2.setRotation((angOeil*180)/3.1415927f+42);
							spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
							tempsCatch=mEngine.getSecondsElapsedTotal();
						}else
							if(!physic3){
								disX = spriteFiletVert.getX()+(spriteFiletVert.getWidth()/2)-(spriteBalle3.getX()+20);
								disY = spriteFiletVert.getY()-(spriteBalle3.getY()+20);
								angOeil = (float) Math.atan2(disY, disX);
								spriteBalle3.setRotation((angOeil*180)/3.1415927f+42);
								spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
								tempsCatch=mEngine.getSecondsElapsedTotal();
							}else
								if(!physic4){
									disX = spriteFiletVert.getX()+(spriteFiletVert.getWidth()/2)-(spriteBalle4.getX()+20);
									disY = spriteFiletVert.getY()-(spriteBalle4.getY()+20);
									angOeil = (float) Math.atan2(disY, disX);
									spriteBalle4.setRotation((angOeil*180)/3.1415927f+42);
									spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
									tempsCatch=mEngine.getSecondsElapsedTotal();
								}else{
									// No ball held: only the first ball, in order 1 to 4, whose
									// sprite overlaps the head is considered. Its pickup needs 0.3
									// s since the last held frame, no pending early touch, and
									// every other ball under physics. If these fail for that ball,
									// the later balls are not tried this frame.
									if(spriteBalle1.collidesWith(spriteTete)){
										if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f){
											if(!clikTropTot && physic2 && physic3 && physic4){
												sonRecup.play();
												// Moving the sprite to backBalle and resetting its
												// rotation happens before the flag clears, so the
												// next frame starts carrying it from a known state.
												frontBalle.detachChild(spriteBalle1);
												backBalle.attachChild(spriteBalle1);
												spriteBalle1.setRotation(314);
												// The body and its connector are removed together,
												// so the sprite no longer follows a body that no
												// longer exists.
												mPhysicsWorld.destroyBody(bodyCircle1);
												mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
												physic1=false;
											}
										}
									}else
										if(spriteBalle2.collidesWith(spriteTete)){
											if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f){
												if(!clikTropTot && physic1 && physic3 && physic4){
													sonRecup.play();
													frontBalle.detachChild(spriteBalle2);
													backBalle.attachChild(spriteBalle2);
													spriteBalle2.setRotation(314);
													mPhysicsWorld.destroyBody(bodyCircle2);
													mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
													physic2=false;
												}
											}
										}else
											if(spriteBalle3.collidesWith(spriteTete)){
												if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f){
													if(!clikTropTot && physic1 && physic2 && physic4){
														sonRecup.play();
														frontBalle.detachChild(spriteBalle3);
														backBalle.attachChild(spriteBalle3);
														spriteBalle3.setRotation(314);
														mPhysicsWorld.destroyBody(bodyCircle3);
														mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
														physic3=false;
													}
												}
											}else
												if(spriteBalle4.collidesWith(spriteTete)){
													if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f){
														if(!clikTropTot && physic1 && physic2 && physic3){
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
		});

		// The prediction world is also stepped with the scene's elapsed time. Between fakeRelease
		// calls it holds no dynamic body, so these steps move nothing.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// Start overlay. While it is visible, onSceneTouchEvent ignores every touch.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		// A 132 x 132 black square centred on the camera, with 3-unit borders on all four sides;
		// rectangles default to white.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		// An 86-unit button inset by 23 on each side (23 + 86 + 23 = 132). Lifting the finger on
		// it starts the level.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		// While the pause scene shows, the main scene's handlers do not run, so this handler on
		// the pause scene keeps stopping the running sound every 0.1 s.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The scene is built by now, so the loading dialog can close.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Turns touches into aiming. Down starts a drag if a ball is held, move updates the finger
	 * position and enables the preview, and up throws the held ball. All touches are ignored until
	 * the play overlay is hidden. Returns false only for actions other than down, move and up.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(!entityButtonPlay.isVisible()){
				// A ball is held: stop walking and clear the motion flags, so the update handler
				// applies the correct animation again after the throw.
				if(!physic1 || !physic2 || !physic3 || !physic4){
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// Both origin and current position start at the touch point, so the drag
					// vector starts at zero.
					doigtXorigine = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Replaces the previous dots with 25 fresh ones, parked off screen at (-10,
					// -10) until fakeRelease positions them.
					frontPrevision.detachChildren();
					for (int a=0; a<25; a++) {
						rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}
					
					// From here until the release, the character stays put and the back key is
					// ignored.
					click = true;
				}else{
					// Touch down while every ball is under physics: pickups stay blocked until
					// this touch ends.
					clikTropTot=true;
				}
			}
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// Only the held ball, the first with a false flag, gets the new finger position and
			// permission to preview.
			if(!entityButtonPlay.isVisible()){
				if(!physic1){
					doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				}else
					if(!physic2){
						doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
						doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
						autorisationFake2 = true;
					}else
						if(!physic3){
							doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
							doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
							autorisationFake3 = true;
						}else
							if(!physic4){
								doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
								doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
								autorisationFake4 = true;
							}
			}
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if(!entityButtonPlay.isVisible()){
				// Releasing throws the held ball. It moves to frontBalle, gets a dynamic circle
				// body and connector in the main world, and is tagged "eye" for the impact sounds.
				if(!physic1){
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);

					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// The velocity reduces to the drag vector divided by 16: distance is half its
					// length, cos and sin recover its direction, and the two negations cancel.
					// Example: a drag of 160 right and 80 up (dx 160, dy -80) gives velocity (10,
					// -5). A zero drag gives zero velocity, so the ball just drops.
					final float distanceX = doigtX-doigtXorigine;
					final float distanceY = doigtY-doigtYorigine;
					final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					final float angle = (float) Math.atan2(distanceY, distanceX);
					final float a = (float) ((-distance*Math.cos(angle))/4)/2;
					final float b = (float) ((-distance*Math.sin(angle))/4)/2;		
					bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle1.setUserData("eye");

					// Clearing click lets the character walk again. Setting physic1 makes a later
					// pickup possible and moves the next drag to the next unheld ball.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}else
					if(!physic2){
						frontPrevision.detachChildren();

						backBalle.detachChild(spriteBalle2);
						frontBalle.attachChild(spriteBalle2);

						bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
						connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
						mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

						final float distanceX = doigtX-doigtXorigine;
						final float distanceY = doigtY-doigtYorigine;
						final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
						final float angle = (float) Math.atan2(distanceY, distanceX);
						final float a = (float) ((-distance*Math.cos(angle))/4)/2;
						final float b = (float) ((-distance*Math.sin(angle))/4)/2;		
						bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
						bodyCircle2.setUserData("eye");

						click = false;
						physic2 = true;
						autorisationFake2 = false;
						sonEjectionBalle.play();
					}else
						if(!physic3){
							frontPrevision.detachChildren();

							backBalle.detachChild(spriteBalle3);
							frontBalle.attachChild(spriteBalle3);

							bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
							connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

							final float distanceX = doigtX-doigtXorigine;
							final float distanceY = doigtY-doigtYorigine;
							final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
							final float angle = (float) Math.atan2(distanceY, distanceX);
							final float a = (float) ((-distance*Math.cos(angle))/4)/2;
							final float b = (float) ((-distance*Math.sin(angle))/4)/2;		
							bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
							bodyCircle3.setUserData("eye");

							click = false;
							physic3 = true;
							autorisationFake3 = false;
							sonEjectionBalle.play();
						}else
							if(!physic4){
								frontPrevision.detachChildren();

								backBalle.detachChild(spriteBalle4);
								frontBalle.attachChild(spriteBalle4);

								bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
								connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
								mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

								final float distanceX = doigtX-doigtXorigine;
								final float distanceY = doigtY-doigtYorigine;
								final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
								final float angle = (float) Math.atan2(distanceY, distanceX);
								final float a = (float) ((-distance*Math.cos(angle))/4)/2;
								final float b = (float) ((-distance*Math.sin(angle))/4)/2;		
								bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
								bodyCircle4.setUserData("eye");

								click = false;
								physic4 = true;
								autorisationFake4 = false;
								sonEjectionBalle.play();
							}else{
								// Touch up with no held ball ends the early-touch block set on
								// touch down.
								clikTropTot=false;
							}
			}
		}else{
			// Other actions, such as cancel, are not consumed.
			return false;
		}
		return true;
	}

	// Simule le tir dans le monde de prévision pour placer les points de la trajectoire
	private void fakeRelease(final Sprite balle, int balles) {
		// Runs the whole simulation inside one call. A temporary body starts where the held ball
		// is, with the same fixture and velocity formula as a real throw, and is stepped 25 times
		// by 0.05 s, which covers 1.25 s of flight. Each dot takes the position reached after one
		// step. Other balls are absent from this world, so the path ignores them.
		if(!fakeEnCours){
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			final float distanceX = doigtX-doigtXorigine;
			final float distanceY = doigtY-doigtYorigine;
			
			final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
			final float angle = (float) Math.atan2(distanceY, distanceX);
			final float a = (float) ((-distance*Math.cos(angle))/4)/2;
			final float b = (float) ((-distance*Math.sin(angle))/4)/2;
			
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
			
			// Iterations 0 to 24 place dots and iteration 25 cleans up. The dot scale falls from
			// 0.99 to 0.75, so later points look smaller.
			for(int c=0; c<26; c++){
				if(c<25){
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre=varScalePre-0.01f;
					rec[c].setScale(varScalePre);
					// Centres the 10-unit dot on the 40-unit ball using the dot's unscaled width,
					// an offset of 15.
					rec[c].setPosition(spriteBallePre.getX()+(40-rec[c].getWidth())/2, spriteBallePre.getY()+(40-rec[c].getWidth())/2);
				}else{
					if(c==25){
						// Removes the connector and the body, so the next call starts from a world
						// holding only static parts, and resets the dot scale.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						fakeEnCours=false;
						varScalePre=1f;
					}
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Beyond 0.5 in either direction the speed follows the tilt at 1.7 units per frame per
		// unit. Below 0.2 in magnitude it is zero, and between 0.2 and 0.5 the previous speed is
		// kept. Example: x = -1 gives -1.7; a following x = 0.3 leaves -1.7 until the reading
		// drops under 0.2.
		if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f){
			this.spriteSpeedX=pAccelerationData.getX()*1.7f;
		}else{
			if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
				this.spriteSpeedX=0f;
		}
	}

	/**
	 * Turns entity from the head's current rotation to angleFinal over 0.07 s. The start angle is
	 * always read from spriteTete, and every call here passes spriteTete.
	 */
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	/**
	 * Builds the main world's listener, which acts only after each collision is solved. A ball
	 * ("eye") hitting a ball, wall or basket with a first normal impulse above 2 stops all three
	 * impact sounds and plays the one for that pair, louder for harder hits.
	 */
	private ContactListener createContactListener() {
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
				// Tags are compared by reference with ==. This matches because every tag is set
				// from string literals, which Java interns, so equal literals are the same object.
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
					// With sound on, the volume is impulse / 15. Example: an impulse of 6 gives
					// 0.4 and an impulse of 3 gives 0.2.
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle2.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
					// Ball–basket hits use the third impact sound, set with the same volume rule.
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}
	
	@Override
	public void onResumeGame() {
		// Starts the level music service when music is on, and sends accelerometer readings to
		// onAccelerationChanged.
		super.onResumeGame();
		if(jouerMusique){
			Intent serv = new Intent(this, ServiceMusiqueNiveaux.class);
			startService(serv);
		}
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Skipped when stopMusique was cleared by a restart or next-level button, so the music
		// carries on into that activity.
		if(stopMusique){
			Intent serv = new Intent(this, ServiceMusiqueNiveaux.class);
			stopService(serv);
		}
		// During play, pausing the activity clears the prediction dots and opens the pause scene,
		// unless a child scene is already showing.
		if(!finPartie){
			frontPrevision.detachChildren();
			if(!mMainScene.hasChildScene()){
				// Modal update and touch: while the pause scene shows, the main scene's handlers
				// and touch input stop, which freezes the timer and physics.
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		// Stops accelerometer updates; onResumeGame turns them back on.
		this.disableAccelerationSensor();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean returnVal=true;
		// During play the back key toggles the pause scene, except mid-drag when it does nothing.
		// Before play starts or after the level ends, it opens the level menu, clearing activities
		// above it, and finishes this one. Other keys get the default handling.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			sonClick.play();
			if(!finPartie){
				if(!click){
					if(!mMainScene.hasChildScene()){
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}else{
						repriseJeu();
					}
				}
			}else{
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauGris.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		}else{
			returnVal=super.onKeyDown(pKeyCode, pEvent);
		}
		return returnVal;
	}

	/**
	 * Builds the pause panel once, flush with the camera's right edge: play, restart and exit
	 * buttons, plus next when a saved eye count exists for this level. Each button clicks on
	 * finger down and acts on finger up, and its touch area is registered on the pause scene.
	 */
	public void creationPauseScene(){
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		
		// Three buttons need 23 + 3 * 86 + 2 * 23 = 327 of the 350-high panel. The panel touches
		// the right edge, so only top, left and bottom borders are drawn.
		if(level05_07NombreYeux==0){
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-350/2, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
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

			// Buttons are stacked 86 + 23 = 109 units apart.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+86+23, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Restart relaunches this activity with CLEAR_TOP. Clearing stopMusique
						// keeps the music running through the switch.
						dialogChargement.cancel();
						stopMusique=false;
						final Intent intentLancementMenuRooms = new Intent(Level05_07.this, Level05_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+86+23, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Exit returns to the level menu and finishes this activity.
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level05_07.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		}else{
			// Four buttons need 23 + 4 * 86 + 3 * 23 = 436 of the 460-high panel.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-460/2, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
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

			// 86 + (y + 23) equals y + 109, the same step as in the three-button layout.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 86+(spritePlay.getY()+23), 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique=false;
						final Intent intentLancementMenuRooms = new Intent(Level05_07.this, Level05_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+86+23, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level05_07.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(), 86+(spriteExit.getY()+23), 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique=false;
						// Next opens Level05_08 and, like restart, keeps the music running.
						final Intent intentLancementMenuRooms = new Intent(Level05_07.this, Level05_08.class);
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

	/**
	 * Leaves the pause scene and restores play. It resumes the running sound if the character was
	 * walking and restarts the 0.3 s pickup delay from now. It also clears drag and preview state,
	 * so an interrupted drag neither blocks walking nor keeps previewing.
	 */
	public void repriseJeu(){
		if(animDroite || animGauche)
			sonCourse.play();
		tempsCatch=mEngine.getSecondsElapsedTotal();
		autorisationFake1=false;
		autorisationFake2=false;
		autorisationFake3=false;
		autorisationFake4=false;
		click=false;
		mMainScene.clearChildScene();
	}
	
	/**
	 * Ends the level with nombreYeux balls in their nets and chronoRestant tenths left. It stops
	 * the impact and running sounds, shows the result panel, and saves any new best score or eye
	 * count. Only the 0.1 s timer calls it, right after setting finPartie, so it runs once per
	 * run.
	 */
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant){
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// Example: a win with 180 tenths left scores 4 * 1000 + 180 * 10 = 5800, and a timeout
		// with 2 eyes scores 2000.
		int score=nombreYeux*1000+chronoRestant*10;
		
		// A 352 x 602 panel at offset (64, 64) in the play area, bordered on all four sides.
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Bottom row at y 557: exit at x 87, next at 197, restart at 307, 110 units apart.
		final Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level05_07.this, PageMenuNiveauGris.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique=false;
					final Intent intentLancementMenuRooms = new Intent(Level05_07.this, Level05_07.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears if this run or any saved run placed at least one ball.
		if(level05_07NombreYeux>0 || nombreYeux>0){
			final Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique=false;
						final Intent intentLancementMenuRooms = new Intent(Level05_07.this, Level05_08.class);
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

		// No ball in a net: only "too bad" is shown, with no eyes, time or score lines.
		if(nombreYeux==0){
			final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}else{
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// The eye count gets a leading zero, e.g. "eyes : 03".
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// 249 - chronoRestant gives tenths used, shown as seconds with a zero pad. Example:
			// 150 left gives "time : 09".
			if((249-chronoRestant)/10<10)
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, getVertexBufferObjectManager());
			else
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, getVertexBufferObjectManager());
			mSceneFin.attachChild(textTime);
			final Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Score and eye count are compared separately, so the two bests can come from different
		// runs. Example: with 5800 and 4 stored, a run of 2000 and 2 writes neither. commit writes
		// synchronously.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		Editor scoreEditor = enregistrementDonnees.edit();
		if(score>level05_07Score)
			scoreEditor.putInt("level05_07Score", score);
		if(nombreYeux>level05_07NombreYeux)
			scoreEditor.putInt("level05_07NombreYeux", nombreYeux);
		scoreEditor.commit();
		
		// Shown as a modal child scene, so the main scene's handlers and touch input stop behind
		// it.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	/**
	 * Starts the level. Balls 4, 3 and 2 get dynamic bodies tagged "eye" with a rightward push of
	 * 0.5, while ball 1 stays held. Hiding the play overlay also unlocks scene touches, and
	 * clearing finPartie lets both handlers run.
	 */
	public void removeButtonPlay(){
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		bodyCircle4.setLinearVelocity(0.5f, 0);

		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		bodyCircle3.setLinearVelocity(0.5f, 0);

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		bodyCircle2.setLinearVelocity(0.5f, 0);

		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);

		finPartie=false;
	}

	/**
	 * Pulses the chrono text up to 1.3 times its size and back, 0.15 s each way.
	 */
	public void coeurChrono(){
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
	}
}
