/*
 * Runs one timed level of an AndEngine game on Android. The player tilts the device to move a
 * figure along the floor, drags on the screen to aim one of four round sprites it holds, and
 * releases to throw it through a Box2D world toward a blue net. AndEngine calls the lifecycle
 * methods in order: onCreateEngineOptions fits a 480×730 play area to the screen and reads saved
 * settings, onCreateResources loads textures, fonts and sounds, and onCreateScene builds walls,
 * planks, sprites and the frame and 0.1 s timer handlers. Nothing is simulated until the play
 * button calls removeButtonPlay, which clears finPartie. A second physics world with the same
 * static shapes replays a throw ahead of time to draw a dotted preview while the finger drags. The
 * round ends in creationSceneFin, which scores it, saves bests to SharedPreferences and shows
 * buttons for restart, the menu or Level03_06.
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
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Registers itself as the scene touch listener in onCreateScene and as the accelerometer listener
 * in onResumeGame; the fields below are shared by those callbacks, the two update handlers and the
 * contact listener.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_05 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	// Fixed size of the play area in camera units; every wall, plank and sprite position in
	// onCreateScene is an offset inside this 480 by 730 box.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;

	// Camera size chosen in onCreateEngineOptions: one dimension equals the play area and the
	// other is stretched to the screen's aspect ratio, so the play area fits inside it.
	private float largeurEcran;
	private float hauteurEcran;
	// Margin that centres the play area inside the camera and is added to every layout coordinate;
	// one of the two stays zero, depending on which branch onCreateEngineOptions takes.
	private float positionBaseX;
	private float positionBaseY;
	// Set when the display width is at most 480 pixels; onCreateResources then loads the smaller
	// background into a 385×599 atlas instead of the 768×1196 one.
	private boolean petitEcran = false;

	private Camera mCamera;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// World that moves the real thrown sprites and reports impacts to the contact listener; the
	// frame handler steps it by hand, and only while the round is running.
	private PhysicsWorld mPhysicsWorld;
	// Preview world holding a copy of every static wall and plank but no thrown sprites;
	// fakeRelease adds one temporary body, fast-forwards it and removes it again to trace the aim
	// path.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity shared by both worlds, so the preview path bends the same way as a real throw.
	private Vector2 vecPhy = new Vector2(0, 10);
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Text textChrono;

	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Connector and body pairs for the four thrown sprites. A pair exists only while the matching
	// physic flag is true; catching a sprite destroys its body and unregisters its connector, and
	// releasing it creates a fresh pair.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// doigt
	private float doigtX = 0;
	private float doigtY = 0;
	// Finger positions at the press and now, each shifted by half a sprite's size (20). The shift
	// is added to both, so it cancels in the drag vector doigtX − doigtXorigine that sets the
	// throw velocity.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Autorisation de fake
	private boolean fakeEnCours = false;
	// Set by ACTION_MOVE for whichever sprite is held, which makes the frame handler call
	// fakeRelease every frame to redraw the preview; cleared on release and by repriseJeu.
	// fakeEnCours keeps fakeRelease from starting a second pass inside one that is running.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// Animation perso
	private AnimatedSprite spriteJambes;
	// Horizontal step per frame taken from the accelerometer; zero stops the figure and its
	// running animation.
	private float spriteSpeedX;
	// Head x on the previous frame (positionA) and on this frame (positionB); comparing them sets
	// deplacement to 1 when x grew, 2 when it shrank and 0 when unchanged.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	private float posLapinX;
	// Which leg animation is active. Each case in the frame handler restarts the animation, the
	// run sound and the head tilt only when its own flag was false, so a steady direction does not
	// restart them every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	// The 25 dots of the aim preview, recreated on each aiming press in onSceneTouchEvent and
	// placed by fakeRelease, one per simulated step.
	private Sprite[] rec = new Sprite[25];
	// Dot scale during one preview pass: it starts at 1 and drops by 0.01 per dot, so dots shrink
	// from 0.99 to 0.75 along the path, then fakeRelease resets it to 1.
	private float varScalePre = 1f;
	// True from a press that starts aiming until the release or a resume; while set, tilt does not
	// move the figure and the back key does not pause.
	private boolean click = false;
	// Set when a press lands while no sprite is held and cleared on that press's release; while
	// set, the figure cannot catch a sprite.
	private boolean clikTropTot = false;
	// Engine time of the last frame a sprite was held, or of the last resume; a catch needs at
	// least 0.3 s since then, so a sprite just thrown is not caught again while it still touches
	// the head.
	private float tempsCatch = 0;
	// A false flag means that sprite is pinned to the head with no body; true means it has a body
	// in mPhysicsWorld. Sprite 1 starts held and the others start true, and the catch rule
	// requires the other three to be true, so at most one flag is false.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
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
	// Sound setting read from preferences; when false every effect volume is set to 0 in
	// onCreateScene and the contact listener leaves volumes alone, so play calls still run but are
	// silent.
	private boolean jouerSon = true;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureTete;
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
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
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private Sprite spriteTete;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteBallePre;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spriteButtonPlay;
	// Layer order follows attach order in onCreateScene: backBalle holds the sprite on the head,
	// frontBalle the loose ones, and frontPrevision, attached after both, draws the dots on top.
	// Sprites move between the first two layers when caught or thrown.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	private Entity entityButtonPlay;

	private int numeroPerso = 0;
	// Remaining time in 0.1 s ticks, so 249 gives about 25 seconds; the timer handler decrements
	// it once per tick and shows tempsChrono / 10.
	private int tempsChrono = 249;
	// Seconds during which all four sprites have overlapped the net without a break; reaching 1
	// wins the round.
	private float tempsValidationPanier = 0;
	// True before the play button and after the round ends; both handlers skip all work while it
	// is true, and the back key then leaves the level instead of pausing.
	private boolean finPartie = true;
	// Best eye count and score saved for this level, loaded at start; creationSceneFin compares
	// against them before overwriting, and the eye count decides whether the pause and end panels
	// offer the next level.
	private int level03_05NombreYeux = 0;
	private int level03_05Score = 0;
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";

	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	private ProgressDialog dialogChargement;

	// Cleared just before a restart or next-level jump so onPauseGame leaves the music service
	// running across the activity change.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;

	// Chargement
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		// Fits the camera to the screen's aspect and reads settings before the engine exists. The
		// ratio is long side over short side, compared with 730/480 ≈ 1.52. A 1080×1920 screen
		// gives 1.78, so width stays 480, height becomes 480·1920/1080 ≈ 853 and positionBaseY =
		// (853 − 730)/2 ≈ 62. A 768×1024 screen gives 1.33, so height stays 730, width becomes
		// 730·768/1024 = 547.5 and positionBaseX = 33.75.
		Display display = getWindowManager().getDefaultDisplay();
		float ecranLargeur = display.getWidth();
		float ecranHauteur = display.getHeight();
		float ecranRatio;

		if (ecranLargeur <= 480) {
			petitEcran = true;
		}

		if (ecranHauteur > ecranLargeur) {
			ecranRatio = (ecranHauteur / ecranLargeur);
		} else {
			ecranRatio = (ecranLargeur / ecranHauteur);
		}

		if (ecranRatio > hauteurJeu / largeurJeu) {
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurJeu * ecranHauteur) / ecranLargeur;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu * ecranLargeur) / ecranHauteur;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// The loading dialog opened here is dismissed in onPopulateScene once the scene is built,
		// and cancelled again before any activity change.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,
				MODE_PRIVATE);
		// Saved bests default to 0 on first play; a saved count of 0 selects the three-button
		// pause panel and hides the next button after a round with no eyes.
		level03_05NombreYeux = donneesSav.getInt("level03_05NombreYeux", 0);
		level03_05Score = donneesSav.getInt("level03_05Score", 0);

		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique",
				jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		// numeroPerso picks the head and leg images in onCreateResources; any value other than 0
		// to 6 takes the final else branch there.
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// The RatioResolutionPolicy keeps the computed camera aspect, which was derived from the
		// screen's own width and height.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// The engine only provides the sound manager used by SoundFactory in onCreateResources
		// when sound is requested here.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	// Caps rendering at 60 frames per second. Because the frame handler steps the world by a fixed
	// 0.03 s, at that cap the simulation advances 1.8 s per real second, and a lower frame rate
	// slows the simulation with it.
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads every asset before the scene exists. Two-image atlases place the white variant at
	// (0,0) and the coloured one at (1,1), leaving a one-pixel margin. The callback at the end
	// tells the engine to continue to onCreateScene.
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		BitmapTextureAtlas mBarbFont = new BitmapTextureAtlas(
				getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mBarbFontG = new BitmapTextureAtlas(
				getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		BitmapTextureAtlas mPointFont1 = new BitmapTextureAtlas(
				getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(
				this.getFontManager(), mPointFont1, this.getAssets(),
				"dotim7__.ttf", 54f, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(getFontManager(),
				mBarbFont, getAssets(), "BarbTwistedOutline.otf", 50f, true,
				Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(getFontManager(),
				mBarbFontG, getAssets(), "BarbTwistedOutline.otf", 90f, true,
				Color.WHITE);
		this.mBarbFontGrand.load();
		SoundFactory.setAssetBasePath("mfx/");
		// Sound load failures are logged and loading carries on with the textures.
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
			this.sonRecup = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(),
				74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();

		if (petitEcran) {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}

		// Each branch uses the same atlas sizes and the same white images and differs only in the
		// coloured head and legs files; the legs are a 4×3 tile sheet, giving the 12 frames looped
		// by the frame handler.
		if (numeroPerso == 0) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),
					92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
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
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		// The 12×12 atlas holds the dot image used for all 25 preview dots, each drawn at 10×10.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(),
				12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png",
						0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		// Plank images: the grey 100 and 175 and the blue 250 and 115 images are drawn stretched
		// or shrunk to the plank sizes set in onCreateScene (72, 126, 179 and 83 wide, all 18
		// high).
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
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(
				getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu250, this,
						"barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(
				getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu115, this,
						"barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(),
				120, 120, TextureOptions.BILINEAR);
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
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(
				getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonNext, this,
						"buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(getTextureManager(),
				79, 208, TextureOptions.BILINEAR);
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasFiletL, this,
						"filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Scene principal
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// Builds the level once: background, countdown box, two physics worlds with the same
		// static geometry, the figure, four sprites, planks, the net, sound volumes and three
		// update handlers. The frame and timer handlers both do nothing until removeButtonPlay
		// clears finPartie.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(Level03_05.this);
		this.mMainScene.setBackgroundEnabled(false);
		// The pause scene is built before anything else on the main scene; it reads the saved eye
		// count and is later pushed as a modal child of the main scene.
		creationPauseScene();
		// The 548×854 background is centred on the whole camera rather than the play area, so it
		// also fills the margins; it is slightly larger than the 547.5 and 853 camera sizes traced
		// in onCreateEngineOptions.
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, textureFond,
				getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		// Semi-transparent box behind the countdown text at the play area's upper right; the text
		// is placed 10 right and 6 down inside it.
		Rectangle recChrono = new Rectangle(positionBaseX + 335,
				positionBaseY + 21, 106, 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6,
				mPointFontChrono, "98", getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		// Both worlds use gravity vecPhy, allow sleeping, and run 8 velocity and 3 position
		// iterations, so the same solver settings apply to a preview and a real throw.
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// Walls and planks use density 1, elasticity 0 and friction 1; thrown sprites use density
		// 1, elasticity 0.7 and friction 0.1, so they bounce off the walls and slide easily.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0f, 1f);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		// Twelve line segments, each starting where the previous one ends, trace a closed outline:
		// the floor at y 706, up the left side, across the top near y 22 and down the right side
		// back to the floor. Each is added to both worlds, but only the real world's body gets the
		// "wall" tag that the contact listener checks.
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706,
				positionBaseX + 453, positionBaseY + 706,
				this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol,
				wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706,
				positionBaseX + 29, positionBaseY + 314, getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314,
				positionBaseX + 37, positionBaseY + 304, getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304,
				positionBaseX + 29, positionBaseY + 22, getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22,
				positionBaseX + 226, positionBaseY + 27, getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27,
				positionBaseX + 235, positionBaseY + 21, getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21,
				positionBaseX + 442, positionBaseY + 22, getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22,
				positionBaseX + 447, positionBaseY + 289, getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289,
				positionBaseX + 453, positionBaseY + 296, getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296,
				positionBaseX + 450, positionBaseY + 573, getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573,
				positionBaseX + 457, positionBaseY + 578, getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578,
				positionBaseX + 453, positionBaseY + 706, getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		// Figure anchor: the head sits at (366, 616) in the play area and the legs 11 left of and
		// 57 below it; the frame handler keeps that 11-pixel offset as the head moves.
		float basePersoX = positionBaseX + 366;
		float basePersoY = positionBaseY + 616;
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57,
				69, 37, this.textureJambes, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		// Tete
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, getVertexBufferObjectManager());
		// posLapinX tracks the head's x; positionA and positionB start equal to it so the first
		// frame reads as no movement.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotating about y 65 of the 68-pixel-tall head pivots it near its lower edge when
		// inclinaisonTete tilts it.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		// Balles
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// Balle1
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		// This starting angle is replaced a few steps below, once the net sprite exists and the
		// aim angle toward it can be computed.
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		// Paquets de balle
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balle2
		spriteBalle2 = new Sprite(positionBaseX + 93, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		// Sprites 2 to 4 start on the floor at x 93, 150 and 207, each 40 wide with 17 between
		// them; they get bodies only when removeButtonPlay runs.
		frontBalle.attachChild(spriteBalle2);
		// Balle3
		spriteBalle3 = new Sprite(positionBaseX + 150, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		// Balle4
		spriteBalle4 = new Sprite(positionBaseX + 207, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		// The dots go into frontPrevision, attached after both sprite layers, so they draw over
		// the sprites.
		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);

		// Paniers bleu
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 56, positionBaseY + 421, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		// Three static boxes frame the net: two 179-long sides rotated to stand upright and an
		// 83-long base tilted −5°. Rotated about their centres, the sides sit at x −38 + 89.5 =
		// 51.5 and 26 + 89.5 = 115.5, either side of the net sprite spanning 56 to 112.
		spritePanierGaucheBleu = new Sprite(positionBaseX - 38, positionBaseY + 484, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierGaucheBleu,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu,BodyType.StaticBody, wallFixtureDefMur);
		// Every net side and grey plank gets the "basket" tag, which the contact listener answers
		// with sonBalle3.
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);
		spritePanierDroiteBleu = new Sprite(positionBaseX + 26, positionBaseY + 484, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierDroiteBleu,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu,BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);
		spritePanierBasBleu = new Sprite(positionBaseX + 42, positionBaseY + 563, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierBasBleu,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu,BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);
		// Set l'angle
		disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle1.getX() + 20));
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(42 + (180 * angOeil / 3.141592654f));
		
		// Préviewer
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Paniers Gris
		// Droite
		final Sprite spritePlancheGriseP3 = new Sprite(positionBaseX + 168, positionBaseY + 85, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		// Grey planks: short 72 and long 126 boxes, some rotated ±90° to stand upright, each added
		// to both worlds with the "basket" tag like the net sides.
		spritePlancheGriseP3.setRotation(90);
		Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGriseP3,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP3,BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP3.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP3);
		final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX + 298, positionBaseY + 495, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP2.setRotation(-90);
		Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGriseP2,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2,BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP2);
		final Sprite spritePlancheGriseP = new Sprite(positionBaseX + 135, positionBaseY + 567, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGriseP,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP,BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);
		// Centre
		final Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 141, positionBaseY + 215, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise3.setRotation(-90);
		Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGrise3,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3,BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise3);
		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 272, positionBaseY + 367, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(90);
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGrise2,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2,BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);
		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 203, positionBaseY + 567, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePlancheGrise,BodyType.StaticBody,wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise,BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);

		// With sound on, only some effect volumes are set and sonCourse is made to loop; sonBalle2
		// and sonBalle3 get a volume only when the contact listener sets one from an impact.
		if (jouerSon) {
			//// Son
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			//// Son
			this.sonEjectionBalle.setVolume(1);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			//// Son
			this.sonCourse.setVolume(0.3f);
		} else {
			this.sonEjectionBalle.setVolume(0);
			this.sonBeep.setVolume(0);
			this.sonBuzzer.setVolume(0);
			this.sonWin.setVolume(0);
			this.sonRecup.setVolume(0);
			this.sonClick.setVolume(0);
			//// Son
			this.sonBalle1.setVolume(0);
			this.sonBalle2.setVolume(0);
			this.sonBalle3.setVolume(0);
			//// Son
			this.sonCourse.setVolume(0);
		}

		// Only the real world reports contacts; the preview world has no listener, so preview
		// steps make no sound.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// Runs every 0.1 s: first the win check, then the countdown, then the loss when time runs
		// out. A win returns before the decrement, so the remaining ticks passed to
		// creationSceneFin are those shown when the win happened.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!finPartie) {
					// collidesWith tests sprite bounds against the net sprite, not physics bodies,
					// so a sprite only partly over the net still counts.
					if (spriteBalle1.collidesWith(spriteFiletBleu)
							&& spriteBalle2.collidesWith(spriteFiletBleu)
							&& spriteBalle3.collidesWith(spriteFiletBleu)
							&& spriteBalle4.collidesWith(spriteFiletBleu)) {
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					} else {
						tempsValidationPanier = 0;
					}
	
					// About ten consecutive ticks with all four overlapping reach 1; a single tick
					// with any one of them outside resets the count above.
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}
	
					// Display rules for tempsChrono / 10: 248 shows "24" and 85 shows "08". Below
					// 60 only 59, 49, …, 9 update the text, each adding red, a pulse and a beep,
					// so "05" stays up from 59 down to 50.
					tempsChrono = tempsChrono - 1;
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
					} else {
						// On the 250th tick tempsChrono reaches −1: the round is lost on time and
						// the score counts only the sprites overlapping the net at that moment,
						// with no time bonus.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFiletBleu)) {
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle2.collidesWith(spriteFiletBleu)) {
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle3.collidesWith(spriteFiletBleu)) {
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle4.collidesWith(spriteFiletBleu)) {
							nombreYeux = nombreYeux + 1;
						}
						creationSceneFin(nombreYeux,0);
					}
				}
			}
		}));

		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			// Per-frame logic while the round runs, in this order: step the real world, refresh
			// the preview if dragging, move the figure unless aiming, then either keep the held
			// sprite on the head or try a catch.
			public void onUpdate(final float pSecondsElapsed) {
				if (!finPartie) {
					// While playing, the real world is stepped here by a fixed 0.03 s each frame.
					mPhysicsWorld.onUpdate(0.03f);
					// The else chain acts on at most one flag; ACTION_MOVE only sets the flag of
					// the first sprite whose physic flag is false, which is the held one.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}
	
					// Figure movement is frozen while aiming, so the throw starts from where the
					// press began.
					if (!click) {
						if (spriteSpeedX != 0) {
							// Allowed range for the head's x is 38 to 397 inside the play area
							// (480 − 83). The position is clamped before and after the step is
							// added; at x 395 with a step of 3.4, the sum 398.4 is cut to 397.
							float maxG = positionBaseX + 38;
							float maxD = positionBaseX + largeurJeu - 83;
	
							if (posLapinX >= maxG) {
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = maxG;
							}
	
							if (posLapinX > maxD) {
								posLapinX = maxD;
							}
	
							// Correction
							if (posLapinX < maxG) {
								posLapinX = maxG;
							} else if (posLapinX > maxD) {
								posLapinX = maxD;
							}
	
							// Animation de lapincourant
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
	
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
	
							// Each case acts only when the direction changes: it restarts the
							// looping run sound, flips the legs to face the move, starts the loop
							// and tilts the head 6° toward it; stopping returns to tile 0 and a
							// level head.
							switch (deplacement) {
							case 0:
								if (!animStop) {
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete,0);
								}
								break;
							case 1:
								if (!animDroite) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(true);
									// Twelve 9 ms durations, one per tile of the 4×3 leg sheet,
									// looping tiles 0 to 11.
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete,6);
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
									inclinaisonTete(spriteTete,-6);
								}
								break;
							}
	
							// The legs follow the head with the same 11-pixel offset used when
							// they were created.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						} else {
							// A zero step stops the run only once, guarded by animStop, however
							// many frames pass.
							if (!animStop) {
								sonCourse.stop();
								animStop = true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete,0);
							}
						}
					}
	
					// While a sprite is held it is re-aimed and pinned to the head every frame,
					// and tempsCatch is refreshed, so the 0.3 s catch delay counts from the throw.
					// Its x follows the head's tilt by rotation/1.5, e.g. 4 pixels further right
					// at 6°.
					if (!physic1) {
						disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle1.getX() + 20));
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(42 + (180 * angOeil / 3.141592654f));
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic2) {
						disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle2.getX() + 20));
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(42 + (180 * angOeil / 3.141592654f));
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic3) {
						disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle3.getX() + 20));
						disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(42 + (180 * angOeil / 3.141592654f));
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic4) {
						disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle4.getX() + 20));
						disY = spriteFiletBleu.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(42 + (180 * angOeil / 3.141592654f));
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (spriteBalle1.collidesWith(spriteTete)) {
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
							if (!clikTropTot) {
								if (physic2 && physic3 && physic4) {
									sonRecup.play();
									// physic1 is cleared after the body is gone, so from the next
									// frame the held branch above pins the sprite to the head
									// again.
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
								if (physic1 && physic3 && physic4) {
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
							if (!clikTropTot) {
								if (physic1 && physic2 && physic4) {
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
							if (!clikTropTot) {
								if (physic1 && physic2 && physic3) {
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

		// The preview world is updated through the main scene, so a modal child scene stops it
		// too.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		// Bouton pour lancer la partie
		entityButtonPlay = new Entity();
		// Play overlay in the camera centre: a 132 black square framed by four 3-pixel strips,
		// with the 86 button inset by 23. Its visibility doubles as the started flag read by
		// onSceneTouchEvent.
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2,
				132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3,
				138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3,
				132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3,
				132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132,
				138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(),
				23 + recButtonPlay.getY(), 86, 86,
				this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
					// The round starts on the release of a touch on the button, after the click
					// sound.
					if (pSceneTouchEvent.isActionUp()) {
						sonClick.play();
						removeButtonPlay();
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		this.entityButtonPlay.attachChild(spriteButtonPlay);
		// Fin bouton pour lancer la partie

		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// While the pause scene is updated, this timer stops the run sound every 0.1 s.
				sonCourse.stop();
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	public void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		// The loading dialog opened in onCreateEngineOptions closes once the scene is ready.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Lancement des paquets
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Drives aiming: a press starts it, moves update the drag and arm the preview, a release
		// throws the held sprite. Touches do nothing while the play overlay is visible, and
		// actions other than down, move or up return false.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				// A press while a sprite is held stops the run, removes old dots and makes 25 new
				// 10×10 dots at (−10, −10), off the play area until fakeRelease places them.
				if (!physic1 || !physic2 || !physic3 || !physic4) {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					frontPrevision.detachChildren();
					for (int a = 0; a < 25; a++) {
						rec[a] = new Sprite(-10, -10, 10, 10,this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(rec[a]);
					}
					click = true;
				} else {
					// A press with every sprite flying sets clikTropTot, which blocks catches
					// until that finger lifts.
					clikTropTot = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				// A move records the drag end for the held sprite and arms its preview flag.
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					autorisationFake1 = true;
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight() / 2);
					autorisationFake2 = true;
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight() / 2);
					autorisationFake3 = true;
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight() / 2);
					autorisationFake4 = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if (!entityButtonPlay.isVisible()) {
				// Release throws the held sprite in the drag direction at one sixteenth of the
				// drag vector. Dragging 160 right and 80 up gives length 178.9, halved to 89.4;
				// times cos and sin then /8 gives a = −10 and b = 5, so velocity (10, −5). A
				// release without movement gives zero speed and the sprite just falls.
				if (!physic1) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					// The circle body starts at the sprite's current position, where the frame
					// handler pinned it on the last frame.
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle1,BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1,bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = ((float) Math.sqrt(distanceX * distanceX
							+ distanceY * distanceY)) / 2.0f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) ((-distance * Math.cos(birdAngle)) / 4.0);
					a = a / 2f;
					float b = (float) ((-distance * Math.sin(birdAngle)) / 4.0);
					b = b / 2f;
					bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2,BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2,bodyCircle2, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = ((float) Math.sqrt(distanceX * distanceX
							+ distanceY * distanceY)) / 2.0f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) ((-distance * Math.cos(birdAngle)) / 4.0);
					a = a / 2f;
					float b = (float) ((-distance * Math.sin(birdAngle)) / 4.0);
					b = b / 2f;
					bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3,BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3,bodyCircle3, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = ((float) Math.sqrt(distanceX * distanceX
							+ distanceY * distanceY)) / 2.0f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) ((-distance * Math.cos(birdAngle)) / 4.0);
					a = a / 2f;
					float b = (float) ((-distance * Math.sin(birdAngle)) / 4.0);
					b = b / 2f;
					bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4,BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4,bodyCircle4, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = ((float) Math.sqrt(distanceX * distanceX
							+ distanceY * distanceY)) / 2.0f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) ((-distance * Math.cos(birdAngle)) / 4.0);
					a = a / 2f;
					float b = (float) ((-distance * Math.sin(birdAngle)) / 4.0);
					b = b / 2f;
					bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// A release with nothing held ends the early press and allows catches again.
					clikTropTot = false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	// Predicts a throw without touching the real world: a body in mPhysicsWorldPre starts at the
	// held sprite's position with the velocity a release would give, the preview world is stepped
	// 25 times by 0.05 s (1.25 s ahead), and after each step one dot is centred on the preview
	// sprite. The body and connectors are then removed so the next call starts clean.
	private void fakeRelease(Sprite balle, int balles) {
		if (!fakeEnCours) {
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre,spriteBallePre,BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre,bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance = ((float) Math.sqrt(distanceX * distanceX + distanceY
					* distanceY)) / 2.0f;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);

			float a = (float) ((-distance * Math.cos(birdAngle)) / 4.0);
			a = a / 2f;
			float b = (float) ((-distance * Math.sin(birdAngle)) / 4.0);
			b = b / 2f;
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
			// The counter runs 0 to 24 for the steps, 25 for the cleanup, and the loop exits at
			// 26.
			for (int c = 0; c < 26;) {
				if (c < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre - 0.01f;
					rec[c].setScale(varScalePre);
					// Each dot is 10 wide, so (40 − 10)/2 = 15 centres it on the 40-pixel preview
					// sprite; the width used here is the unscaled one.
					rec[c].setPosition(spriteBallePre.getX()
							+ ((40 - rec[c].getWidth()) / 2), spriteBallePre.getY()
							+ ((40 - rec[c].getWidth()) / 2));
					c++;
				} else if (c == 25) {
					// Connectors in the preview world come only from this method, so clearing them
					// all removes just this pass's connector.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre = 1;
					c++;
				}
			}
		}
	}

	// Accéléromètre
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Sets the step from the X tilt with a dead zone: beyond ±0.5 the step is tilt × 1.7 (2.0
		// gives 3.4 per frame), inside ±0.2 it is 0, and between 0.2 and 0.5 either way the
		// previous step is kept.
		if (pAccelerationData.getX() < -0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -0.2f
				&& pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}

	public void onAccelerationAccuracyChanged(
			final AccelerationData pAccelerationData) {
	}

	// Rotation de la tête
	public void inclinaisonTete(IEntity entity, int angleFinal) {
		// Turns the given entity from spriteTete's current angle to angleFinal over 0.07 s; the
		// start angle is read from spriteTete even when another entity is passed.
		entity.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.070f,spriteTete.getRotation(),angleFinal)));
	}

	// Contact
	private ContactListener createContactListener() {
		// Plays an impact sound after the solver, chosen by the two bodies' tags: sprite on sprite
		// uses sonBalle2, sprite on wall sonBalle1, sprite on plank or net side sonBalle3, with
		// either order matched for the last two. Only impulses above 2 sound; the three are
		// stopped first so one plays at a time, and the volume is impulse / 15, e.g. 6 gives 0.4.
		ContactListener contactListener = new ContactListener() {
			public void beginContact(Contact contact) {
			}

			public void endContact(Contact contact) {
			}

			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
				if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2f) {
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
					if (impulse.getNormalImpulses()[0] > 2f) {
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
					if (impulse.getNormalImpulses()[0] > 2f) {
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
					if (impulse.getNormalImpulses()[0] > 2f) {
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
					if (impulse.getNormalImpulses()[0] > 2f) {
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

	// Pause
	public void onResumeGame() {
		// Each resume starts the level music service if music is enabled and re-registers the
		// accelerometer listener; onPauseGame undoes both.
		super.onResumeGame();
		
		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);
	}

	// Leaving the activity also pauses a running round: dots are cleared, the pause scene is
	// pushed as a modal child so main-scene handlers stop, and impact and run sounds stop. Music
	// stops unless a restart or next-level button cleared stopMusique.
	public void onPauseGame() {
		super.onPauseGame();
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		if (!finPartie) {
			frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()) {
				this.mMainScene.setChildScene(this.mPauseScene, false, true,	true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		disableAccelerationSensor();
	}

	// Touche android
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back toggles pause while playing but is ignored while aiming; before the round starts or
		// after it ends it returns to the level menu. Other keys go to the default handling.
		boolean retour;
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			this.sonClick.play();
			if (!finPartie) {
				if (!click) {
					if (!this.mMainScene.hasChildScene()) {
						this.mMainScene.setChildScene(this.mPauseScene, false,true, true);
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
				Intent intentLancementMenuRooms = new Intent(this,PageMenuNiveauRouge.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			retour = true;
		}
		else {
			retour = super.onKeyDown(pKeyCode, pEvent);
		}
		return retour;
	}

	// Menu Pause
	public void creationPauseScene() {
		// Builds the pause panel at the right edge of the camera, vertically centred, with strips
		// on its top, left and bottom. Buttons are 86 high with 23 gaps, so three buttons need
		// 4·23 + 3·86 = 350 and four need 5·23 + 4·86 = 459, hence the 350 and 460 panel heights;
		// the fourth is the next-level button, shown once eyes were saved.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		if (level03_05NombreYeux == 0) {
			// Rectangle noir
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175,
					132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3,
					135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3,
					350, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY()
					+ 350, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(),
					23 + recMenuPause.getY(), 86, 86,
					this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Each button clicks on press and acts on release; returning true consumes the
					// touch.
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86,
					this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					// Restart reopens this same activity with CLEAR_TOP and finishes the current
					// one; stopMusique is cleared first so the music keeps playing through the
					// change.
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,Level03_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86,
					this.textureButtonExit, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Exit goes to the level menu, leaving stopMusique set so onPauseGame
						// stops the music.
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,PageMenuNiveauRouge.class);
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
			// Rectangle noir
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,hauteurEcran / 2 - 230,
					132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3,
					135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3,
					460, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY()
					+ 460, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(),
					23 + recMenuPause.getY(), 86, 86,
					this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					(spritePlay.getY() + 23) + 86, 86, 86,
					this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,Level03_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86,
					this.textureButtonExit, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			final Sprite spriteNext = new Sprite(spriteExit.getX(),
					(spriteExit.getY() + 23) + 86, 86, 86,
					this.textureButtonNext, this.getVertexBufferObjectManager()) {
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,	Level03_06.class);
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

	// Leaves pause: restarts the run sound if the figure was running, resets tempsCatch so no
	// catch happens in the first 0.3 s, clears aiming and preview flags, and removes the child
	// scene so the main handlers run again.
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

	// Ends the round: stops effect sounds, computes score = eyes × 1000 + remaining ticks × 10,
	// shows the result panel and saves bests. A win with 120 ticks left gives 4000 + 1200 = 5200;
	// a timeout with two in the net gives 2000. The panel is a modal child, so the main scene
	// stops updating.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);

		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();

		int score = (nombreYeux * 1000) + (chronoRestant * 10);

		// Rectangle noir
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64,
				352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3,
				358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3,
				602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(),
				3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY()+ 602,
				358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Exit sits on the left, next in the middle and restart on the right, each an 86 square
		// along y 557.
		final Sprite spriteExit = new Sprite(positionBaseX + 87,
				positionBaseY + 557, 86, 86,
				this.textureButtonExit, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		final Sprite spriteRestart = new Sprite(positionBaseX + 307,
				positionBaseY + 557, 86, 86,
				this.textureButtonRestart, this.getVertexBufferObjectManager()) {
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_05.this,Level03_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next appears if this round or any saved earlier round got at least one eye in the net.
		if (level03_05NombreYeux > 0 || nombreYeux > 0) {
			final Sprite spriteNext = new Sprite(positionBaseX + 197,
					positionBaseY + 557, 86, 86,
					this.textureButtonNext, this.getVertexBufferObjectManager()) {
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							sonClick.play();
						}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level03_05.this,Level03_06.class);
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
		
		if (nombreYeux == 0) {
			final Text textFinToo = new Text(positionBaseX + 138,positionBaseY + 200, mBarbFontGrand, "too", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170,positionBaseY + 340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);		
		} else {
			final Text textFinGagne = new Text(positionBaseX + 94,positionBaseY+ 85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// The count is prefixed with "0", so 4 shows "eyes : 04".
			final Text textEyes = new Text(positionBaseX + 130,positionBaseY+ 245, mBarbFontPetit, "eyes : 0" + nombreYeux, getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
	
			final Text textTime;
			// With 120 tenths left, (249 - 120) / 10 = 12 shows "time : 12". Values under 10 get a
			// leading "0".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125,positionBaseY+ 345, mBarbFontPetit,"time : 0" + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125,positionBaseY+ 345, mBarbFontPetit,"time : " + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
	
			final Text textScore = new Text(positionBaseX + 84,positionBaseY+ 445, mBarbFontPetit, "score : " + score, getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Score and eye count are saved independently, each only when higher than the value loaded
		// at start; commit writes before the panel is shown.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if (score > level03_05Score) {
			scoreEditor.putInt("level03_05Score", score);
		}
		if (nombreYeux > level03_05NombreYeux) {
			scoreEditor.putInt("level03_05NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	// Starts the round: gives sprites 2 to 4, resting on the floor, dynamic bodies tagged "eye" so
	// their physic flags, which start true, match, removes the play overlay and its touch area,
	// and clears finPartie so both handlers begin. Sprite 1 stays held with no body.
	public void removeButtonPlay() {
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4,BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4,true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3,BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3,true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2,BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2,true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Hiding the overlay matters beyond drawing: onSceneTouchEvent reads its visibility to
		// ignore touches before the round.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}

	// Pulses the countdown text to 1.3× and back over 0.3 s in all; the timer calls it at each red
	// value from 59 down to 9.
	public void coeurChrono() {
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f),new ScaleModifier(0.15f, 1.3f, 1)));
	}

}
