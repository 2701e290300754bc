/*
 * Runs one ball-throwing level on AndEngine with Box2D. Tilting the device slides a character
 * along a short track, and a drag and release throws the ball it holds; the goal is balls 1 and 2
 * in the blue net and balls 3 and 4 in the green net. The scene copies every static body into a
 * second physics world, which fakeRelease steps ahead to place the aim dots. The play button calls
 * removeButtonPlay, which clears finPartie. From then on a 0.1 s timer runs the countdown and the
 * net check, and a frame handler drives physics, movement and catching. Both endings go through
 * creationSceneFin, which scores the run and saves records.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
 * The activity is its own scene touch listener for aiming and throwing, and its own acceleration
 * listener for walking. onCreateScene registers the touch side and onResumeGame registers the
 * sensor side.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_12 extends BaseGameActivity implements
		IOnSceneTouchListener, IAccelerationListener {


	// Names of three shared-preference files: the settings read at startup, this level's saved
	// records, and the file where menuCarteEnJaune writes its number.
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_MESSAGE = "numeroCarte";

	// The pause and end scenes are shown as child scenes of mMainScene with modal update and
	// touch, so the main scene's timer, frame handler and touch listener stop while either one is
	// up.
	private Scene mMainScene, mPauseScene, mSceneFin;

	private Camera mCamera;
	// Set when the display is at most 480 px wide; it makes onCreateResources load the smaller
	// background image.
	private boolean petitEcran = false;
	// Size of the fixed play area in scene units. Every level coordinate below is written inside
	// this 480×730 box and shifted by positionBaseX and positionBaseY.
	private static final float largeurJeu = 480, hauteurJeu = 730;
	// Camera size after one axis is stretched to match the display's aspect ratio.
	private float largeurEcran, hauteurEcran;
	// Offset that centres the play area inside the camera. onCreateEngineOptions sets exactly one
	// of the two to 0.
	private float positionBaseX, positionBaseY;

	private Sprite spriteTete, spriteBallePre, spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	// Target x of the head sprite. The frame handler adds the tilt speed to it and clamps it each
	// frame, then copies it to the head and the legs.
	private float posLapinX;
	// The layers are attached in a fixed order, so the held ball (backBalle) draws under the
	// flying balls (frontBalle). The aim dots (frontPrevision) draw over both, and the nets and
	// boards attached later draw on top of all of them.
	private Entity backBalle, frontBalle, frontPrevision, entityButtonPlay;
	private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4,
			spriteFiletVert, spriteFiletBleu,
			spritePanierGaucheVert, spritePanierDroiteVert,
			spritePanierGaucheBleu, spritePanierDroiteBleu, spritePanierBasVert,
			spritePanierBasBleu;
	// mPhysicsWorld holds the real ball bodies and the contact listener. mPhysicsWorldPre gets a
	// copy of every static body but no ball bodies, apart from the one fakeRelease creates and
	// destroys within a single call. Predicted paths therefore bounce off walls and boards but
	// never off other balls.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	private FixtureDef wallFixtureDefMur, circleDef;
	// Gravity vector shared by both worlds, pointing down the screen.
	private Vector2 vecPhy = new Vector2(0, 10);
	private Body bodyWall1, bodyWall2, bodyWall3, bodyWall4, bodyWall5,
			bodyWall6, bodyWall7, bodyWall8, bodyWall9, bodyWall10, bodyWall11,
			bodyWall12, bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private Line ligneSol, ligne2, ligne3, ligne4, ligne5, ligne6, ligne7,
			ligne8, ligne9, ligne10, ligne11, ligne12;
	private PhysicsConnector connectorCircle1, connectorCircle2,
			connectorCircle3, connectorCircle4;
	// Finger position at touch-down (origine) and at the latest move. Both are shifted by half a
	// ball, and only their difference is ever used, so the shift cancels out.
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
	// Vector from the held ball's centre to the top-centre of its target net, and that vector's
	// angle in radians. Both are used only to turn the ball sprite toward the net.
	private float disX, disY, angOeil;
	private Sound sonBalle1, sonBalle2, sonBalle3, sonClick, sonBuzzer, sonBeep,
			sonEjectionBalle, sonCourse, sonWin, sonRecup;
	// autorisationFakeN is set by a finger move while ball N is held, and it makes the frame
	// handler rerun the preview every frame. A throw or repriseJeu clears it. fakeEnCours is
	// raised and lowered inside a single fakeRelease call.
	private boolean fakeEnCours = false, autorisationFake1 = false,
			autorisationFake2 = false, autorisationFake3 = false,
			autorisationFake4 = false;
	// spriteSpeedX is the per-frame x step set by the accelerometer. positionA keeps last frame's
	// head x and positionB this frame's, so their comparison gives the walking direction.
	private float spriteSpeedX, positionA = 0, positionB = 0;
	// deplacement is 0 when still, 1 when moving right and 2 when moving left. The anim flags
	// record which animation is running, so each state change starts its sound and animation only
	// once.
	private int deplacement = 0;
	private boolean animDroite = false, animGauche = false, animStop = false;
	// The 25 trajectory dots. They are rebuilt on every touch-down and repositioned by
	// fakeRelease.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next dot. fakeRelease lowers it 0.01 per dot and resets it to 1 after each
	// pass.
	private float varScalePre = 1f;
	// click is true from a touch-down on a held ball until its release, and it freezes walking.
	// clikTropTot is true when a finger went down with no ball held, and it blocks catching until
	// that finger lifts.
	private boolean click = false, clikTropTot = false;
	// Engine time, refreshed every frame while a ball is held and again by repriseJeu. A free ball
	// touching the head is caught only once 0.3 s have passed since then.
	private float tempsCatch = 0;
	// physicN false means ball N is held and has no body. Ball 1 starts held, and a catch needs
	// the other three flags true, so at most one flag is ever false.
	private boolean physic1 = false, physic2 = true, physic3 = true,
			physic4 = true;
	private boolean jouerSon = true;
	// numeroPerso picks the character's head and legs textures. tempsChrono counts down in 0.1 s
	// timer ticks, so 249 gives about 24.9 s of play.
	private int numeroPerso = 0, tempsChrono = 249;
	// Seconds for which all four balls have been inside their nets without a break. It resets to 0
	// on any tick where one is outside.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after either ending. The timer and the frame
	// handler do nothing while it is true, and the back key then leaves the level.
	private boolean finPartie = true;
	// Best ball count and best score saved for this level, read at startup. They choose the pause
	// layout and whether the end panel offers the next button, and creationSceneFin writes new
	// records only when they are beaten.
	private int level04_12NombreYeux = 0, level04_12Score = 0;
	// Scratch values for the throw velocity, shared by the real throw and the preview. See the
	// touch-up handler for the arithmetic.
	private float distance, birdAngle, birdv, birdvX, birdvY;


	private ITextureRegion textureBallon, textureBallonVert, texturePre,
			texturePreBlanc, textureRecVert175, textureRecVert115,
			textureRecBleu175, textureRecBleu115, textureRecGris100,
			textureRecGris175, textureBallonBlanc, textureButtonPlay,
			textureButtonRestart, textureButtonExit, textureButtonNext,
			textureFiletPBlanc, textureFiletP;
	private ITextureRegion textureFond, textureTete, textureTeteBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasTete,
			mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre;
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon,
			mBitmapTextureAtlasBallonVert, mBitmapTextureAtlasRecVert175,
			mBitmapTextureAtlasRecVert115, mBitmapTextureAtlasRecBleu175,
			mBitmapTextureAtlasRecBleu115, mBitmapTextureAtlasRecGris100,
			mBitmapTextureAtlasRecGris175, mBitmapTextureAtlasButtonPlay,
			mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit,
			mBitmapTextureAtlasButtonNext, mBitmapTextureAtlasFiletP;

	// stopMusique is cleared only by the restart buttons, so onPauseGame leaves the level music
	// service running into the relaunched activity. jouerMusique is the player's music setting.
	private boolean stopMusique = true, jouerMusique = true;

	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
	private Text textChrono;

	// Loading dialog, shown while the engine builds the level and cancelled in onPopulateScene.
	// The exit paths cancel it again.
	private ProgressDialog dialogChargement;


	// Chooses a camera that keeps the whole 480×730 play area visible on any screen shape, and
	// reads saved records and settings before any scene exists.
	public EngineOptions onCreateEngineOptions() {
		final Display display = getWindowManager().getDefaultDisplay();
		final float largeurEcranW = display.getWidth();
		final float hauteurEcranW = display.getHeight();
		// Any display at most 480 px wide uses the small background asset.
		if (largeurEcranW <= 480) {
			petitEcran = true;
		}
		float ratio;
		// Ratio of the long side to the short side, so it is at least 1 whichever way the display
		// reports itself.
		if (hauteurEcranW > largeurEcranW) {
			ratio = hauteurEcranW / largeurEcranW;
		} else {
			ratio = largeurEcranW / hauteurEcranW;
		}
		// 1.5208334 is 730/480, the play area's own ratio. Taller screens keep the width at 480
		// and grow the height. For a 1080×1920 display: ratio 1.78, height = 480·1920/1080 ≈
		// 853.3, positionBaseY ≈ (853.3 − 730)/2 ≈ 61.7.
		if (ratio > 1.5208334f) {
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran * hauteurEcranW / largeurEcranW);
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran * largeurEcranW / hauteurEcranW);
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// The dialog is shown here, the earliest callback, and closed once the scene is populated.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		final SharedPreferences donneesSav = getSharedPreferences(
				PREFS_DONNEES, MODE_PRIVATE);
		// Both records default to 0 when this level has never been saved.
		level04_12NombreYeux = donneesSav.getInt("level04_12NombreYeux", 0);
		level04_12Score = donneesSav.getInt("level04_12Score", 0);

		final SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, MODE_PRIVATE);
		// The field initialisers serve as defaults, so a fresh install gets music and sound on and
		// character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique",
				jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Full screen in fixed portrait, with a ratio policy letterboxing the camera computed
		// above. Sound is enabled because every effect goes through the sound manager.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the frame rate at 60. The frame handler steps physics by a fixed amount per frame,
		// so this cap also bounds how fast the simulation can run.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Each font gets its own 256×256 bitmap atlas.
		final ITexture barbFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),
				pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54,
				true, android.graphics.Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),
				barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf",
				50, true, android.graphics.Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),
				barbGrandFontTexture, this.getAssets(),
				"BarbTwistedOutline.otf", 90, true, android.graphics.Color.WHITE);
		this.mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// Loading stops at the first file that throws IOException, which is logged. That sound and
		// every one after it in the block stay null.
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
			sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),
					this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each two-image atlas places the white variant at (0,0) and the coloured image at (1,1).
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(),
				74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(
				getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallonVert, this,
						"ballonBlanc.png", 0, 0);
		textureBallonVert = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallonVert, this,
						"ballonVert.png", 1, 1);
		mBitmapTextureAtlasBallonVert.load();

		// The background size follows petitEcran. onCreateScene draws either image at 548×854.
		if (petitEcran) {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(),
					385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(),
					768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}

		// Values 0 to 6 each load one head and legs image set. Any other value falls to the final
		// branch. All sets share the white variants and the same atlas sizes.
		if (numeroPerso == 0) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			// The legs sheet is 4 columns by 3 rows, 12 frames, which matches the 12 frame
			// durations and the 0..11 range the frame handler animates.
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),
					482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}

		// 12×12 dot texture. Each touch-down makes 25 deep copies of it, drawn at 10×10.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(),
				12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		// Coloured bars for the net walls and grey bars for the planks. Every region is drawn at a
		// smaller size than its atlas in onCreateScene.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(
				getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu175, this,
						"barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();
		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(
				getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecVert175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecVert175, this,
						"barreVert175.png", 0, 0);
		mBitmapTextureAtlasRecVert175.load();
		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(
				getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecVert115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecVert115, this,
						"barreVert115.png", 0, 0);
		mBitmapTextureAtlasRecVert115.load();
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(
				getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu115, this,
						"barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(
				getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		textureRecGris100 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecGris100, this,
						"barreGrise100.png", 0, 0);
		mBitmapTextureAtlasRecGris100.load();
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(
				getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecGris175, this,
						"barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();

		// Square button images. The overlay, pause and end panels all draw them at 86×86.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(
				getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonPlay, this,
						"buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(
				getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonRestart, this,
						"buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(
				getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonExit, this,
						"buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(),
				120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		// Net image, drawn at 56×99 over each net by onCreateScene.
		mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(getTextureManager(),
				79, 140, TextureOptions.BILINEAR);
		textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasFiletP, this,
						"filetPetitBlanc.png", 0, 0);
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		mBitmapTextureAtlasFiletP.load();

		// Lets the engine move on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds all level content but leaves it frozen, since finPartie stays true until
	// removeButtonPlay.
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		this.mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);

		// Built first, from the record read at startup, so the pause layout stays fixed for the
		// life of this activity even after a win.
		creationPauseScene();

		// The background is centred on the camera at 548×854, larger than the 480×730 play area,
		// so it also fills any letterbox margin.
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, textureFond,
				getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);

		// Translucent black box behind the countdown, at the top-right of the play area.
		final Rectangle recChrono = new Rectangle(positionBaseX + 335,
				positionBaseY + 21, 106, 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		// The text starts from a two-character string, and every value set later, here and in the
		// timer, is also two characters. The last one set here is "24", which is 249/10, the first
		// value the countdown shows.
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6,
				mPointFontChrono, "98", getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");


		// Both worlds use gravity (0,10), allow sleeping, and solve with 8 velocity and 3 position
		// iterations per step.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// The arguments are density, elasticity and friction. Walls do not bounce and have
		// friction 1; balls bounce at 0.7 and have friction 0.1.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0f, 1f);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);


		// Twelve segments drawn end to end close the arena: the floor at y 706, the left side up
		// to y 22 with a jog near y 304–314, the top with a jog at x 226–235, and the right side
		// with jogs near y 289–296 and y 573–578. The Line objects are never attached; they only
		// supply geometry. Each segment is built in both worlds, but only the main-world body is
		// tagged "wall" for the contact listener.
		ligneSol = new Line(positionBaseX + 32, positionBaseY + 706f,
				positionBaseX + 453, positionBaseY + 706,
				getVertexBufferObjectManager());
		bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol,
				wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		ligne2 = new Line(positionBaseX + 32f, positionBaseY + 706f,
				positionBaseX + 29f, positionBaseY + 314f,
				getVertexBufferObjectManager());
		bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2,
				wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		ligne3 = new Line(positionBaseX + 29f, positionBaseY + 314f,
				positionBaseX + 37f, positionBaseY + 304f,
				getVertexBufferObjectManager());
		bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3,
				wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		ligne4 = new Line(positionBaseX + 37f, positionBaseY + 304f,
				positionBaseX + 29f, positionBaseY + 22f,
				getVertexBufferObjectManager());
		bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4,
				wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		ligne5 = new Line(positionBaseX + 29f, positionBaseY + 22f,
				positionBaseX + 226f, positionBaseY + 27f,
				getVertexBufferObjectManager());
		bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5,
				wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		ligne6 = new Line(positionBaseX + 226f, positionBaseY + 27f,
				positionBaseX + 235f, positionBaseY + 21f,
				getVertexBufferObjectManager());
		bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6,
				wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		ligne7 = new Line(positionBaseX + 235f, positionBaseY + 21f,
				positionBaseX + 442f, positionBaseY + 22f,
				getVertexBufferObjectManager());
		bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7,
				wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		ligne8 = new Line(positionBaseX + 442f, positionBaseY + 22f,
				positionBaseX + 447f, positionBaseY + 289f,
				getVertexBufferObjectManager());
		bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8,
				wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		ligne9 = new Line(positionBaseX + 447f, positionBaseY + 289f,
				positionBaseX + 453f, positionBaseY + 296f,
				getVertexBufferObjectManager());
		bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9,
				wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		ligne10 = new Line(positionBaseX + 453f, positionBaseY + 296f,
				positionBaseX + 450f, positionBaseY + 573f,
				getVertexBufferObjectManager());
		bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10,
				wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		ligne11 = new Line(positionBaseX + 450f, positionBaseY + 573f,
				positionBaseX + 457f, positionBaseY + 578f,
				getVertexBufferObjectManager());
		bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11,
				wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		ligne12 = new Line(positionBaseX + 457f, positionBaseY + 578f,
				positionBaseX + 453f, positionBaseY + 706,
				getVertexBufferObjectManager());
		bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12,
				wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12,
				wallFixtureDefMur);
		bodyWall12.setUserData("wall");


		// The head is anchored at (220,326) in play-area units. The legs sit 11 px left of it and
		// 57 px below it.
		final float f = 220f, h = 326f;
		spriteJambes = new AnimatedSprite(positionBaseX + f - 11f, positionBaseY
				+ h + 57f, 69f, 37f, textureJambes, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(positionBaseX + f, positionBaseY + h, 51f, 68f,
				textureTete, getVertexBufferObjectManager());
		// posLapinX, positionA and positionB all start equal, so the first moving frame compares
		// against the real start position.
		posLapinX = spriteTete.getX();
		positionA = posLapinX;
		positionB = posLapinX;
		// The head is 68 px tall, so pivoting at y 65 tilts it around a point near its base.
		spriteTete.setRotationCenterY(65f);
		mMainScene.attachChild(spriteTete);

		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts held, placed with the same head-relative formula the frame handler uses.
		// Each ball gets a deep copy of its region.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f
				+ (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4f,
				40f, 40f, textureBallon.deepCopy(), getVertexBufferObjectManager());
		spriteBalle1.setRotation(314f);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start resting on grey planks: each ball's bottom edge (y + 40) equals a
		// plank's top, at 153, 85 and 232. They get bodies only when the play button is pressed.
		spriteBalle2 = new Sprite(positionBaseX + 319f, positionBaseY + 113f,
				40f, 40f, textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 138f, positionBaseY + 45f,
				40f, 40f, textureBallonVert.deepCopy(),
				getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 138f, positionBaseY + 192f,
				40f, 40f, textureBallonVert.deepCopy(),
				getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		// Holds the trajectory dots; touch-down and touch-up clear it.
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		// Green net. The net sprite only draws; the 126×18 boards turned ±90° stand upright as its
		// side walls, and the 83×18 board tilted 5° is its floor. Each rotation is set before the
		// body is built from the sprite, so the body takes the same angle.
		spriteFiletVert = new Sprite(positionBaseX + 316f, positionBaseY
				+ 552f, 56f, 99f, textureFiletP, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletVert);
		spritePanierGaucheVert = new Sprite(positionBaseX + 249f, positionBaseY
				+ 589f, 126f, 18f, textureRecVert175.deepCopy(),
				getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierGaucheVert,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert,
				BodyType.StaticBody, wallFixtureDefMur);
		// "basket" tagging, on the net boards and the grey planks alike, makes the contact
		// listener play sonBalle3 on impacts.
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);
		spritePanierDroiteVert = new Sprite(positionBaseX + 313f, positionBaseY
				+ 589f, 126f, 18f, textureRecVert175.deepCopy(),
				getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierDroiteVert,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);
		spritePanierBasVert = new Sprite(positionBaseX + 302f, positionBaseY
				+ 640f, 83f, 18f, textureRecVert115,
				getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		Body bodyPanierBasVert = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);

		// Blue net, built the same way as the green one, with its floor tilted −5° instead.
		spriteFiletBleu = new Sprite(positionBaseX + 116f, positionBaseY
				+ 552f, 56f, 99f, textureFiletP, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);
		spritePanierGaucheBleu = new Sprite(positionBaseX + 49f, positionBaseY
				+ 589f, 126f, 18f, textureRecBleu175.deepCopy(),
				getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierGaucheBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		spritePanierDroiteBleu = new Sprite(positionBaseX + 113f, positionBaseY
				+ 589f, 126f, 18f, textureRecBleu175.deepCopy(),
				getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierDroiteBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		spritePanierBasBleu = new Sprite(positionBaseX + 102f, positionBaseY
				+ 640f, 83f, 18f, textureRecBleu115,
				getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);

		// Turns held ball 1 toward the top-centre of the blue net, adding 42° to the angle. With
		// zero offsets: disX = 116 + 28 − 245.3 = −101.3 and disY = 552 − 350 = 202, giving about
		// 116.6°, so the rotation is about 158.6°.
		disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2)
				- (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation((angOeil * 180 / (float) Math.PI) + 42);

		// Never attached to a scene. It only carries the preview body's position for fakeRelease
		// to read.
		spriteBallePre = new Sprite(0, 0, 40f, 40f, textureBallon.deepCopy(),
				getVertexBufferObjectManager());

		// Grey planks are static bodies in both worlds, tagged like the net boards.
		final Sprite spritePlancheGriseG = new Sprite(positionBaseX + 180f,
				positionBaseY + 416f, 126f, 18f, textureRecGris175,
				getVertexBufferObjectManager());
		final Body bodyPlancheGriseG = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGriseG, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseG,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseG.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseG);

		final Sprite spritePlancheGriseP3 = new Sprite(positionBaseX + 138f,
				positionBaseY + 85f, 72f, 18f, textureRecGris100,
				getVertexBufferObjectManager());
		final Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGriseP3, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP3,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP3);

		final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX + 287f,
				positionBaseY + 153f, 72f, 18f, textureRecGris100,
				getVertexBufferObjectManager());
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP2);

		final Sprite spritePlancheGriseP = new Sprite(positionBaseX + 138f,
				positionBaseY + 232f, 72f, 18f, textureRecGris100,
				getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody,
				wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP,
				BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);

		// With sound on, sonBalle2 and sonBalle3 keep their default volume until the contact
		// listener sets one from the impact. sonBalle1 is played once here at volume 0. With sound
		// off, every volume is 0, and the listener never raises one.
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

		// Only the main world reports contacts; preview collisions play nothing.
		mPhysicsWorld.setContactListener(createContactListener());



		// Fires every 0.1 s and repeats. While the pause or end scene is up it does not run, which
		// freezes the countdown.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						if (finPartie == false) {

							// Membership in a net is tested with sprite bounding-box overlap, not
							// physics. Balls 1 and 2 must touch the blue net and balls 3 and 4 the
							// green one, all on the same tick.
							if (spriteBalle1.collidesWith(spriteFiletBleu)
									&& spriteBalle2
											.collidesWith(spriteFiletBleu)
									&& spriteBalle3
											.collidesWith(spriteFiletVert)
									&& spriteBalle4
											.collidesWith(spriteFiletVert)) {
								// Any tick with a ball outside resets the count, so the four balls
								// must stay together for about ten straight ticks.
								tempsValidationPanier = tempsValidationPanier + 0.1f;
							} else {
								tempsValidationPanier = 0;
							}

							// A win uses tempsChrono before this tick's decrement. With 150 ticks
							// left the score is 4·1000 + 150·10 = 5500.
							if (tempsValidationPanier >= 1f) {
								sonWin.play();
								finPartie = true;
								creationSceneFin(4, tempsChrono);
								return;
							}


							// Counts down after the net check, so 249 shows "24" on the first tick
							// and the clock runs out on the 250th tick.
							tempsChrono--;

							if (tempsChrono >= 0) {
								// 100 to 248 show the whole seconds, for example 187 shows "18".
								if (tempsChrono >= 100) {
									textChrono.setText(tempsChrono / 10 + "");

								} else if (tempsChrono >= 60) {
									textChrono.setText("0" + tempsChrono / 10);
								} else if (tempsChrono == 59) {
									coeurChrono();
									textChrono.setColor(1f, 0f, 0f);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 49) {
									coeurChrono();
									textChrono.setColor(1f, 0f, 0f);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 39) {
									coeurChrono();
									textChrono.setColor(1f, 0f, 0f);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 29) {
									coeurChrono();
									textChrono.setColor(1f, 0f, 0f);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 19) {
									coeurChrono();
									textChrono.setColor(1f, 0f, 0f);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 9) {
									coeurChrono();
									textChrono.setColor(1f, 0f, 0f);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								}
							} else {
								// At −1 the round ends: each ball sitting in its own net counts as
								// one, and creationSceneFin gets 0 ticks left, so the score is the
								// count times 1000.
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



		// Per-frame game logic: physics, preview, walking, then either moving the held ball or
		// checking for a catch.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(final float pSecondsElapsed) {
				if (finPartie == false) {
					// Steps a fixed 0.03 s per frame, ignoring pSecondsElapsed. At the 60 fps cap
					// that is 1.8 simulated seconds per real second, and lower frame rates slow
					// the game down in proportion.
					mPhysicsWorld.onUpdate(0.03f);

					// At most one preview per frame, for the first flag set in the order 1 to 4.
					if (autorisationFake1 == true) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2 == true) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3 == true) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4 == true) {
						fakeRelease(spriteBalle4, 4);
					}

					// Walking is frozen while a finger aims, so the throw origin stays put.
					if (click == false) {
						if (spriteSpeedX != 0) {
							// The head may range over 75 px of the play area. With zero offsets, x
							// 250 and speed 8.5 give 258.5, which the clamp brings back to 255.
							final float posLapinMinX = positionBaseX + 180, posLapinMaxX = positionBaseX + 255;
							if (posLapinX >= posLapinMinX == true) {
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = posLapinMinX;
							}
							if (posLapinX > posLapinMaxX) {
								posLapinX = posLapinMaxX;
							}

							if (posLapinX < posLapinMinX) {
								posLapinX = posLapinMinX;
							} else if (posLapinX > posLapinMaxX) {
								posLapinX = posLapinMaxX;
							}

							// Twelve frames of 9 ms each, played in a loop.
							final long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9,
									9, 9, 9, 9, 9, 9 };

							// Direction comes from this frame's x against the last frame's. A
							// clamped head counts as still even while the device is tilted.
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

							// Each case runs its body only when the state changes, guarded by the
							// anim flags, so the footstep loop and the leg animation are not
							// restarted every frame.
							switch (deplacement) {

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

									// Walking right flips the legs and tilts the head to +6°;
									// walking left leaves them unflipped and tilts it to −6°.
									spriteJambes.setFlippedHorizontal(true);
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
							}

							// The legs follow the head, 11 px to its left.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11f,
									spriteJambes.getY());
						}

						else {
							// Zero tilt speed stops the legs and straightens the head once,
							// through the same guard as case 0.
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

					// Only the first held ball in the order 1 to 4 is handled. It follows the
					// head, shifted by the head's rotation divided by 1.5 (a 6° tilt moves it 4
					// px), and turns toward its net: blue for balls 1 and 2, green for 3 and 4.
					if (physic1 == false) {
						disX = spriteFiletBleu.getX()
								+ (spriteFiletBleu.getWidth() / 2)
								- (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY()
								- (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation((angOeil * 180 / (float) Math.PI)
								+ 42);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4f);
						// Refreshed every frame while the ball is held, so the 0.3 s catch delay
						// counts from the frame of release.
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic2 == false) {
						disX = spriteFiletBleu.getX()
								+ (spriteFiletBleu.getWidth() / 2)
								- (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY()
								- (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation((angOeil * 180 / (float) Math.PI)
								+ 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic3 == false) {
						disX = spriteFiletVert.getX()
								+ (spriteFiletVert.getWidth() / 2)
								- (spriteBalle3.getX() + 20);
						disY = spriteFiletVert.getY()
								- (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation((angOeil * 180 / (float) Math.PI)
								+ 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic4 == false) {
						disX = spriteFiletVert.getX()
								+ (spriteFiletVert.getWidth() / 2)
								- (spriteBalle4.getX() + 20);
						disY = spriteFiletVert.getY()
								- (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation((angOeil * 180 / (float) Math.PI)
								+ 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation() / 1.5f),
								spriteTete.getY() + 4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}

					else if (spriteBalle1.collidesWith(spriteTete)) {
						// A catch needs 0.3 s since release or resume, and no finger down from a
						// press made while empty-handed.
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
							if (clikTropTot == false && physic2 == true
									&& physic3 == true && physic4 == true) {
								// Catching moves the ball behind the flying layer and resets its
								// pose. It also removes its body and connector, so from now on the
								// frame handler sets the ball's position directly.
								sonRecup.play();
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;
							}
						}
					} else if (spriteBalle2.collidesWith(spriteTete)) {
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
							if (clikTropTot == false && physic1 == true
									&& physic3 == true && physic4 == true) {
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;
							}
						}
					} else if (spriteBalle3.collidesWith(spriteTete)) {
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
							if (clikTropTot == false && physic1 == true
									&& physic2 == true && physic4 == true) {
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;
							}
						}
					} else if (spriteBalle4.collidesWith(spriteTete)) {
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
							if (clikTropTot == false && physic1 == true
									&& physic2 == true && physic3 == true) {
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

		// The preview world is also stepped every frame with real elapsed time. Outside
		// fakeRelease it holds only static bodies, so nothing there moves.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// Start overlay: a black 132 px square with 3 px bars along its edges and an 86 px button
		// inset by 23 px (23 + 86 + 23 = 132). Its visibility is the flag the touch handler reads
		// to know the game has started.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2,
				(hauteurEcran - 132) / 2, 132, 132,
				getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(
				recButtonPlay.getX() - 3,
				recButtonPlay.getY() - 3, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(
				recButtonPlay.getX() - 3,
				recButtonPlay.getY(), 3, 132,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(
				recButtonPlay.getX() + 132,
				recButtonPlay.getY(), 3, 132,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(
				recButtonPlay.getX() - 3,
				recButtonPlay.getY() + 132, 138, 3,
				getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(),
				23 + recButtonPlay.getY(), 86f, 86f, textureButtonPlay.deepCopy(),
				getVertexBufferObjectManager()) {
			// Only touch-up starts the game, but every event on the button is consumed.
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Runs only while the pause scene is the active child. It stops the footstep loop every
		// 0.1 s so the loop cannot keep playing behind the pause panel.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						sonCourse.stop();
					}
				}));
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Closes the dialog opened in onCreateEngineOptions, now that the scene exists.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Ignores all input until the start overlay is hidden. Down starts aiming if a ball is held,
	// move updates the aim and turns on the preview, and up throws. Down, move and up report
	// handled; any other action does not.
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		final boolean handled;
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (entityButtonPlay.isVisible() == false) {

				// Starting to aim stops the walk and clears every anim flag, so the next tilt
				// restarts the animation from scratch.
				if (physic1 == false || physic2 == false || physic3 == false
						|| physic4 == false) {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					doigtXorigine = pSceneTouchEvent.getX()
							+ (spriteBalle1.getWidth() / 2);
					doigtYorigine = pSceneTouchEvent.getY()
							+ (spriteBalle1.getHeight() / 2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Old dots are detached and 25 new ones are parked off-screen at (−10,−10)
					// until fakeRelease places them.
					frontPrevision.detachChildren();

					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10,
								texturePre.deepCopy(),
								getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// Freezes walking until the ball is released.
					click = true;
				} else {
					// A press with no ball held blocks catching until the finger lifts.
					clikTropTot = true;
				}
			}
			handled = true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (entityButtonPlay.isVisible() == false) {
				// Updates the finger position for the first held ball and turns on its preview for
				// the frame handler.
				if (physic1 == false) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle1.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle1.getHeight() / 2);
					autorisationFake1 = true;
				} else if (physic2 == false) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle2.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle2.getHeight() / 2);
					autorisationFake2 = true;
				} else if (physic3 == false) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle3.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle3.getHeight() / 2);
					autorisationFake3 = true;
				} else if (physic4 == false) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle4.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle4.getHeight() / 2);
					autorisationFake4 = true;
				}
			}
			handled = true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if (entityButtonPlay.isVisible() == false) {
				// Releases the first held ball: clears the dots, moves the ball back to the flying
				// layer, and gives it a new body.
				if (physic1 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					// The dynamic circle body is built at the sprite's current spot. The connector
					// copies the body's position and rotation back to the sprite each step.
					bodyCircle1 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle1,
							BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1,
							bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// The two halvings cancel the negations: velocity = drag vector / 16, in the
					// same direction as the drag. A drag of (160, −80) gives distance 89.44 and
					// velocity (10, −5). A release with no move gives zero velocity, so the ball
					// just drops.
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					distance = ((float) Math.sqrt((distanceX * distanceX)
							+ (distanceY * distanceY))) / 2;
					birdAngle = (float) Math.atan2(distanceY, distanceX);
					birdv = (float) (-distance * Math.cos(birdAngle));
					birdvX = (birdv / 4) / 2;
					birdv = (float) (-distance * Math.sin(birdAngle));
					birdvY = (birdv / 4) / 2;

					bodyCircle1.setLinearVelocity(new Vector2(-birdvX,
							-birdvY));
					// The listener compares user data by identity with string literals, so tags
					// must be set from the same literals to match.
					bodyCircle1.setUserData("eye");

					// Clears aiming and preview and marks the ball free, which starts the catch
					// delay from this frame's tempsCatch.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();

				} else if (physic2 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle2,
							BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2,
							bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					distance = ((float) Math.sqrt((distanceX * distanceX)
							+ (distanceY * distanceY))) / 2;
					birdAngle = (float) Math.atan2(distanceY, distanceX);
					birdv = (float) (-distance * Math.cos(birdAngle));
					birdvX = (birdv / 4) / 2;
					birdv = (float) (-distance * Math.sin(birdAngle));
					birdvY = (birdv / 4) / 2;

					bodyCircle2.setLinearVelocity(new Vector2(-birdvX,
							-birdvY));
					bodyCircle2.setUserData("eye");

					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();

				} else if (physic3 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle3,
							BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3,
							bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					distance = ((float) Math.sqrt((distanceX * distanceX)
							+ (distanceY * distanceY))) / 2;
					birdAngle = (float) Math.atan2(distanceY, distanceX);
					birdv = (float) (-distance * Math.cos(birdAngle));
					birdvX = (birdv / 4) / 2;
					birdv = (float) (-distance * Math.sin(birdAngle));
					birdvY = (birdv / 4) / 2;

					bodyCircle3.setLinearVelocity(new Vector2(-birdvX,
							-birdvY));
					bodyCircle3.setUserData("eye");

					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();

				} else if (physic4 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle4,
							BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4,
							bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					distance = ((float) Math.sqrt((distanceX * distanceX)
							+ (distanceY * distanceY))) / 2;
					birdAngle = (float) Math.atan2(distanceY, distanceX);
					birdv = (float) (-distance * Math.cos(birdAngle));
					birdvX = (birdv / 4) / 2;
					birdv = (float) (-distance * Math.sin(birdAngle));
					birdvY = (birdv / 4) / 2;

					bodyCircle4.setLinearVelocity(new Vector2(-birdvX,
							-birdvY));
					bodyCircle4.setUserData("eye");

					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// Lifting a finger that went down with no ball held re-enables catching.
					clikTropTot = false;
				}
			}
			handled = true;
		} else {
			// Other actions, such as cancel, are reported unhandled.
			handled = false;
		}
		return handled;
	}

	// Simulates the throw in the preview world and places the trajectory dots.
	private void fakeRelease(final Sprite balle, final int pBalle) {
		// Runs the whole prediction synchronously in one call, so the preview body never exists
		// between frames.
		if (fakeEnCours == false) {
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			// The preview body starts at the held ball's spot and gets the same drag/16 velocity
			// as a real throw.
			Body bodyCircleFake = PhysicsFactory.createCircleBody(
					mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody,
					circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre,
					bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;

			distance = ((float) Math.sqrt((distanceX * distanceX)
					+ (distanceY * distanceY))) / 2;
			birdAngle = (float) Math.atan2(distanceY, distanceX);
			birdv = (float) (-distance * Math.cos(birdAngle));
			birdvX = (birdv / 4) / 2;
			birdv = (float) (-distance * Math.sin(birdAngle));
			birdvY = (birdv / 4) / 2;

			bodyCircleFake.setLinearVelocity(new Vector2(-birdvX, -birdvY));

			// Index 0 to 24 each step the preview world 0.05 s and place one dot, seeing 1.25 s
			// ahead. Index 25 only cleans up.
			for (int i = 0; i < 26; i++) {
				if (i < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					// Dots shrink from 0.99 down to 0.75 along the path.
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					// getWidth is unscaled, so every dot is offset (40 − 10)/2 = 15 px to sit
					// centred on the 40 px ball.
					rec[i].setPosition(spriteBallePre.getX()
							+ ((40 - rec[i].getWidth()) / 2),
							spriteBallePre.getY()
									+ ((40 - rec[i].getWidth()) / 2));
				} else if (i == 25) {

					// Removes the only connector and the body, leaving the preview world with
					// static bodies only for the next frame's run.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);

					fakeEnCours = false;
					varScalePre = 1f;
				}
			}
		}
	}

	public void onAccelerationAccuracyChanged(
			final AccelerationData pAccelerationData) {
	}

	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Tilts past ±0.5 set a speed of 1.7 per unit of x, so x = 2.0 moves 3.4 px per frame.
		// Inside ±0.2 the speed drops to 0. Between 0.2 and 0.5 in size the previous speed is
		// kept, so walking does not flicker near the threshold.
		if (pAccelerationData.getX() < -0.5f) {
			spriteSpeedX = (pAccelerationData.getX() * 1.7f);
		} else if (pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = (pAccelerationData.getX() * 1.7f);
		} else if (pAccelerationData.getX() > -0.2f
				&& pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0f;
		}
	}

	// Turns the given entity over 0.07 s, starting from spriteTete's current angle whatever entity
	// is passed. Each caller here passes spriteTete.
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));

	}

	// Plays one impact sound per strong contact in the main world; only postSolve acts.
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			public void beginContact(final Contact contact) {
			}

			public void endContact(final Contact contact) {
			}

			public void preSolve(final Contact contact,
					final Manifold oldManifold) {
			}

			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {
				// Pairs are told apart by user data. Ball against ball plays sonBalle2, ball
				// against wall plays sonBalle1, and ball against board or plank plays sonBalle3;
				// the last two are checked with either fixture first. An impulse above 2 stops the
				// others and sets the volume to impulse/15, so an impulse of 6 plays at 0.4.
				if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle2.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "wall") {
					if (impulse.getNormalImpulses()[0] > 2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "wall"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "basket") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "basket"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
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

	@Override
	public void onResumeGame() {
		// Runs on every resume: restarts the level music when it is enabled and reattaches the
		// accelerometer that onPauseGame removed.
		super.onResumeGame();
		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Stays true except when a restart is in progress, so leaving the level normally stops the
		// music.
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Only a running game gets the pause scene and drops the aim dots. The sensor is always
		// turned off; onResumeGame turns it back on.
		if (finPartie == false) {
			frontPrevision.detachChildren();
			if (mMainScene.hasChildScene() == false) {
				mMainScene
						.setChildScene(mPauseScene, false, true, true);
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
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {

			sonClick.play();

			// True both before the play button and after an ending, so back leaves from either
			// state, clearing the activities above the level menu.
			if (finPartie) {
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this,
						PageMenuNiveauViolet.class);
				intentLancementMenuRooms
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			} else {
				// While a finger aims, back does nothing, so a throw cannot be cut off mid-drag.
				if (click == false) {
					if (mMainScene.hasChildScene() == false) {
						mMainScene.setChildScene(mPauseScene, false, true,
								true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} else {
						repriseJeu();
					}
				}
			}
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}


	// Two layouts. Before any saved record the panel is 350 px tall with play, restart and exit.
	// After one it is 460 px tall and adds next. Buttons are 86 px with 23 px gaps: 23 + 3·86 +
	// 2·23 = 327 plus a 23 px margin gives 350. The panel's right edge is the camera's right edge,
	// so it has bars on the top, left and bottom only.
	public void creationPauseScene() {
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		if (level04_12NombreYeux == 0) {
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					(hauteurEcran / 2) - 175, 132, 350,
					getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(
					recMenuPause.getX() - 3,
					recMenuPause.getY() - 3, 135, 3,
					getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(
					recMenuPause.getX() - 3,
					recMenuPause.getY(), 3, 350,
					getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(
					recMenuPause.getX() - 3,
					recMenuPause.getY() + 350, 135, 3,
					getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 86f, 86f, textureButtonPlay,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						// Resume happens on lift; press only clicks.
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86f, 86f, 86f, textureButtonRestart,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Keeps the music service running, then relaunches this same level as a
						// fresh activity with CLEAR_TOP and closes this one.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level04_12.this, Level04_12.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86f, 86f, 86f, textureButtonExit,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Exits to the level menu, clearing the activities above it.
						final Intent intentLancementMenuRooms = new Intent(
								Level04_12.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		} else {

			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					(hauteurEcran / 2) - 230, 132, 460,
					getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(
					recMenuPause.getX() - 3,
					recMenuPause.getY() - 3, 135, 3,
					getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(
					recMenuPause.getX() - 3,
					recMenuPause.getY(), 3, 460,
					getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(
					recMenuPause.getX() - 3,
					recMenuPause.getY() + 460, 135, 3,
					getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 86f, 86f, textureButtonPlay,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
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
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					(spritePlay.getY() + 23) + 86f, 86f, 86f, textureButtonRestart,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level04_12.this, Level04_12.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86f, 86f, 86f, textureButtonExit,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(
								Level04_12.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			final Sprite spriteNext = new Sprite(spriteExit.getX(),
					(spriteExit.getY() + 23) + 86f, 86f, 86f, textureButtonNext,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Records the map number and swaps the music before opening the map menu.
						menuCarteEnJaune();
						final Intent intentLancementMenuRooms = new Intent(
								Level04_12.this, PageMenuCartes.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

	// Resumes from the pause panel. It restarts the footstep loop if the character was walking and
	// restarts the catch delay, so a ball resting on the head is not caught at once. It also
	// clears any half-done aim, since onPauseGame has already removed the dots.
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

	// Shows the end panel for either ending, scores the run, and saves any beaten record. The
	// panel is modal, so the level stays frozen underneath it.
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) {
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// Each ball in its net is worth 1000 and each remaining tick 10. A win with 85 ticks left
		// gives 4000 + 850 = 4850; a timeout with 2 balls in gives 2000.
		final int score = (nombreYeux * 1000) + (chronoRestant * 10);

		// 352×602 black panel with 3 px bars on all four sides.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64,
				positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(
				recMenuPause.getX() - 3,
				recMenuPause.getY() - 3, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(
				recMenuPause.getX() - 3,
				recMenuPause.getY(), 3, 602,
				getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(
				recMenuPause.getX() + 352,
				recMenuPause.getY(), 3, 602,
				getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(
				recMenuPause.getX() - 3,
				recMenuPause.getY() + 602, 358, 3,
				getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Exit, next and restart sit on one row at x 87, 197 and 307, 110 px apart.
		final Sprite spriteExit = new Sprite(positionBaseX + (87),
				positionBaseY + (557), 86f, 86f, textureButtonExit,
				getVertexBufferObjectManager()) {
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}

				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(
							Level04_12.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(positionBaseX + (307),
				positionBaseY + (557), 86f, 86f, textureButtonRestart,
				getVertexBufferObjectManager()) {
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}

				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(
							Level04_12.this, Level04_12.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears once this level has ever been passed with at least one ball, counting the
		// saved record.
		if (level04_12NombreYeux > 0 || nombreYeux > 0) {
			final Sprite spriteNext = new Sprite(positionBaseX + (197),
					positionBaseY + (557), 86f, 86f, textureButtonNext,
					getVertexBufferObjectManager()) {
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						menuCarteEnJaune();
						final Intent intentLancementMenuRooms = new Intent(
								Level04_12.this, PageMenuCartes.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		// No balls in the nets shows a two-word loss message. Anything else shows the count, the
		// time used and the score.
		if (nombreYeux == 0) {
			Text textFinToo = new Text(positionBaseX + (138),
					(positionBaseY + (200)), mBarbFontGrand, "too",
					getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			Text textFinBad = new Text(positionBaseX + (170),
					(positionBaseY + (340)), mBarbFontGrand, "bad",
					getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} else {
			Text textFinGagne = new Text(positionBaseX + (94),
					(positionBaseY + (85)), mBarbFontGrand, "GREAT",
					getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// The count is 0 to 4, so the leading "0" always makes two digits, such as "04".
			Text textEyes = new Text(positionBaseX + (130),
					(positionBaseY + (245)), mBarbFontPetit, "eyes : 0"
							+ nombreYeux, getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			// (249 - chronoRestant) / 10 is the whole seconds used: 120 left shows 12.
			Text textTime;
			// A timeout passes 0 ticks left, so it shows (249 − 0)/10 = 24.
			if (((249 - chronoRestant) / 10) < 10) {
				textTime = new Text(positionBaseX + (125),
						(positionBaseY + (345)), mBarbFontPetit, "time : 0"
								+ ((249 - chronoRestant) / 10),
						getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + (125),
						(positionBaseY + (345)), mBarbFontPetit, "time : "
								+ ((249 - chronoRestant) / 10),
						getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			Text textScore = new Text(positionBaseX + (84),
					(positionBaseY + (445)), mBarbFontPetit, "score : "
							+ score, getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		// The two records are checked separately, so a run can raise one without the other. commit
		// writes to disk before the panel appears.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(
				PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees
				.edit();
		if (score > level04_12Score) {
			scoreEditor.putInt("level04_12Score", score);
		}
		if (nombreYeux > level04_12NombreYeux) {
			scoreEditor.putInt("level04_12NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	// Starts the round. Balls 4, 3 and 2 get bodies with small sideways pushes (0.2, 0.6 and −0.3)
	// that roll them off their planks; ball 1 stays held and bodiless.
	public void removeButtonPlay() {
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,
				BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true,
				true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		bodyCircle4.setLinearVelocity(0.2f, 0f);

		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,
				BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true,
				true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		bodyCircle3.setLinearVelocity(0.6f, 0f);

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,
				BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true,
				true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		bodyCircle2.setLinearVelocity(-0.3f, 0f);

		// The touch handler reads isVisible, so hiding the overlay is what enables aiming;
		// detaching it only stops it drawing.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		// Set last, after the bodies and connectors exist, so the timer and frame handler start on
		// a complete level.
		finPartie = false;
	}

	// Scales the countdown up to 1.3 and back over 0.3 s in total, once per call.
	public void coeurChrono() {
		textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1f, 1.3f),
				new ScaleModifier(0.15f, 1.3f, 1f)
				));
	}

	public void menuCarteEnJaune() {
		// Swaps the level music service for the menu one, but only when music is enabled. It then
		// stores 4 under "numeroCarte" in the PREFS_MESSAGE file, committed before the map menu
		// opens.
		if (jouerMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			startService(new Intent(this, ServiceMusiqueMenu.class));
		}
		final SharedPreferences enregistrementNumeroCarte = getSharedPreferences(
				PREFS_MESSAGE, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementNumeroCarte
				.edit();
		scoreEditor.putInt("numeroCarte", 4);
		scoreEditor.commit();
	}

}
