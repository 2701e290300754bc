/*
 * Runs one game level: tilting moves a character holding one of four balls, and a drag-and-release
 * throws it, aiming balls 1 and 2 into the blue net and 3 and 4 into the green one before the
 * clock runs out. Once removeButtonPlay clears finPartie, a 0.1 s timer runs the clock and win
 * test, a per-frame handler steps physics, moves the character and catches free balls, and the
 * touch listener throws. Walls and baskets exist in mPhysicsWorld for play and again in
 * mPhysicsWorldPre, where fakeRelease simulates the aimed throw to place preview dots.
 * creationSceneFin scores the run and saves the best score and eye count.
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
 * Game state sits in fields shared by the lifecycle callbacks, the touch listener, the 0.1 s
 * timer, the per-frame update handler and the contact listener. physic1 to physic4 are false while
 * that ball is held by the character and true while it has a body in mPhysicsWorld. At most one of
 * them is false at a time, because a ball is caught only when the other three are true.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_03 extends BaseGameActivity implements IOnSceneTouchListener,
		IAccelerationListener {

	// Size of the fixed play area in scene units; every game position is an offset from
	// (positionBaseX, positionBaseY) inside a camera that is at least this large in both
	// directions.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	// Camera size chosen in onCreateEngineOptions: one side equals the play area and the other is
	// stretched to the display's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	// Offset that centres the play area along the stretched axis of the camera; the offset on the
	// other axis is 0.
	private float positionBaseX;
	private float positionBaseY;

	// Set when the display is at most 480 pixels wide, so that onCreateResources loads the smaller
	// background image.
	private boolean petitEcran = false;

	private Camera mCamera;
	// Shown from onCreateEngineOptions until onPopulateScene cancels it.
	private ProgressDialog dialogChargement;

	// mPauseScene and mSceneFin are shown as child scenes of mMainScene with modal update, so
	// while one is shown the main scene's timer, its update handler and the preview world stop
	// stepping.
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private BitmapTextureAtlas mBitmapTextureAtlasInter;

	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonVert;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureInter;
	private ITextureRegion textureInterBlanc;

	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteTete;
	private Sprite spritePanierGaucheBleu;
	private AnimatedSprite spriteJambes;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;
	private Sprite spriteBallePre;
	private Sprite spriteButtonPlay;
	private Sprite spritePlancheGriseP;
	private Sprite spritePlancheGrisePPre;
	private Sprite spriteInter;

	private Font mPointFontChrono;
	private Text textChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// Gravity (0, 10) shared by both physics worlds; positive y points down the screen in
	// AndEngine scene coordinates, so free balls fall toward the floor line.
	private Vector2 vecPhy = new Vector2(0, 10);
	// Real world: walls, baskets, the switch, the moving plank and the thrown balls, stepped by
	// the per-frame update handler.
	private PhysicsWorld mPhysicsWorld;
	// Preview world: the same static geometry, plus a ball body and a plank copy that fakeRelease
	// adds, simulates and destroys within one call.
	private PhysicsWorld mPhysicsWorldPre;

	// Finger position and the position at ACTION_DOWN, both offset by half a ball (20). The throw
	// velocity comes from the finger position minus the origin, so the offset cancels.
	private float doigtX = 0;
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Set while fakeRelease runs; fakeRelease skips all its work if it finds this set.
	private boolean fakeEnCours = false;
	// Set by ACTION_MOVE for the ball being aimed, so the update handler previews that throw;
	// cleared on release and by repriseJeu.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// Previous and current head x. Comparing them each frame gives deplacement: 0 still, 1 right,
	// 2 left.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Which leg state is active, so the running sound and animation restart only when the
	// direction changes rather than on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// 25 preview dots, recreated on each ACTION_DOWN while a ball is held and placed along the
	// path by fakeRelease.
	private Sprite rec[] = new Sprite[25];
	// Dot scale, lowered by 0.01 for each dot and reset to 1 after each preview.
	private float varScalePre = 1;
	// True from an ACTION_DOWN with a held ball until the release. While it is set the character
	// does not move and the back key does not pause.
	private boolean click = false;
	// Set by a touch-down while no ball is held and cleared by the next touch-up in that state;
	// while it is set no ball can be caught.
	private boolean clikTropTot = false;
	// Engine time refreshed every frame while a ball is held, so after a throw it holds the last
	// held frame. A free ball can be caught only 0.3 s after that.
	private float tempsCatch = 0;
	// Head step per frame taken from the accelerometer; 0 in the dead zone.
	private float spriteSpeedX;
	// Head x driven by the update handler and clamped to the play area.
	private float posLapinX;
	// physic1 starts false because ball 1 begins in the character's hand, while balls 2 to 4 start
	// on the floor.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	// Selects the head and leg images in onCreateResources. Values 0 to 6 each have their own
	// pair, and any other value uses the default pair.
	private int numeroPerso = 0;
	// Counted in tenths of a second: the 0.1 s timer decrements it once per tick, and the display
	// shows tempsChrono / 10.
	private int tempsChrono = 249; // 24 secondes au départ
	// Grows by 0.1 per tick while all four balls overlap their nets and drops back to 0 otherwise;
	// reaching 1 ends the game as a win.
	private float tempsValidationPanier = 0;
	// True before Play is pressed and after the end; while it is true the timer and the update
	// handler skip all game logic.
	private boolean finPartie = true;

	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Best saved eye count and score for this level, read at start. creationPauseScene uses the
	// eye count, and creationSceneFin compares both before saving.
	private int level03_03NombreYeux = 0;
	private int level03_03Score = 0;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonInter;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonWin;
	private Sound sonBeep;
	private Sound sonClick;
	private Sound sonBuzzer;
	private Sound sonRecup;
	// Scratch values for turning the held ball toward its net, shared by onCreateScene and the
	// update handler.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	// Bodies and connectors of the four balls in mPhysicsWorld. A new pair is made on each throw,
	// and the pair is removed on each catch.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// Draw layers attached in this order: held ball, thrown balls, preview dots. The dots
	// therefore draw over every ball, and the held ball draws behind thrown ones.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	// Play overlay. The touch listener ignores every touch while it is visible, and
	// removeButtonPlay hides it.
	private Entity entityButtonPlay;
	// createFixtureDef takes density, elasticity and friction. Walls use 1, 0, 1 and balls use 1,
	// 0.7, 0.1, so balls bounce while walls add no bounce of their own.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;

	// Cleared just before restarting this level or opening the next one, so that onPauseGame
	// leaves the level music service running across the switch.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	// Direction flags of the moving plank. The contact listener sets them, and the update handler
	// applies them and clears them at the limits.
	private boolean mouvementPlancheDroite = false;
	private boolean mouvementPlancheGauche = false;

	// Sizes the camera so the 480 x 730 play area always fits, loads saved progress and settings,
	// and shows the loading dialog. It runs before resources and scene are created, so the fields
	// it sets are ready for both.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		if (cameraWidth <= 480) {
			petitEcran = true;
		}

		// Long side over short side, so the ratio does not depend on which side the display
		// reports as its width.
		float floatRatio;
		if (cameraHeight > cameraWidth) {
			floatRatio = cameraHeight / cameraWidth;
		} else {
			floatRatio = cameraWidth / cameraHeight;
		}

		// 1.5208334 is 730 / 480, the play area's own ratio. Taller displays keep width 480 and
		// extend the height: 1080 x 1920 gives a 480 x 853.3 camera with positionBaseY 61.7.
		// Squarer ones keep height 730: 1536 x 2048 gives 547.5 x 730 with positionBaseX 33.75.
		if (floatRatio > 1.5208334f) { // téléphones
			largeurEcran = largeurJeu;
			hauteurEcran = largeurEcran * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else { // tablettes
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurEcran * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// The current field values, 0, are the defaults when nothing has been saved yet.
		final SharedPreferences donneesSav = getSharedPreferences(
				PREFS_DONNEES, MODE_PRIVATE);
		level03_03NombreYeux = donneesSav.getInt("level03_03NombreYeux",
				level03_03NombreYeux);
		level03_03Score = donneesSav.getInt("level03_03Score", level03_03Score);

		final SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, MODE_PRIVATE);
		// Music, sound and character choice come from a second preferences file, separate from the
		// saved scores.
		jouerMusique = connaitreParametres
				.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Full screen with fixed portrait orientation; RatioResolutionPolicy keeps the camera's
		// aspect ratio on the surface view.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Needed before SoundFactory can create the sounds in onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The update handler steps physics by a fixed 0.03 s per
		// frame, so game speed follows this frame rate.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads three fonts, eleven sounds and every texture atlas the scene uses. The callback at the
	// end lets the engine go on to onCreateScene.
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		final ITexture barbFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(
				this.getFontManager(), pointFontTextureChrono,
				this.getAssets(), "dotim7__.ttf", 54f, true, Color.WHITE);
		this.mPointFontChrono.load();

		// The two Barb fonts differ only in size, 50 for the result details and 90 for the
		// headline, and each gets its own 256 x 256 atlas.
		this.mBarbFontPetit = FontFactory.createFromAsset(
				this.getFontManager(), barbFontTexture, this.getAssets(),
				"BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(
				this.getFontManager(), barbGrandFontTexture, this.getAssets(),
				"BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only logged through Debug.e, and loading continues with the
		// textures.
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "click.ogg");
			this.sonInter = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "inter.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(
					mEngine.getSoundManager(), this, "win.ogg");

		} catch (final IOException e) {
			Debug.e(e);
		}

		// Each atlas below holds one image, or a pair with the second image written at offset (1,
		// 1) over the first, and is loaded right after its regions are created.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(
				this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		this.mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(
				this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,
						"ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,
						"ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();

		// Both background images are drawn at 548 x 854 in onCreateScene, whatever their atlas
		// size.
		if (petitEcran) {// téléphones classiques
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else { // tablettes et grands téléphones
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// Every branch builds the same head atlas (92 x 122) and legs atlas (482 x 212) and
		// differs only in the image names; the final else covers numeroPerso values outside 0 to
		// 6.
		if (numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			// The legs are a 4 x 3 tiled region, twelve frames, matching the frames 0 to 11
			// animated in the update handler.
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();

		} else { // personnage par défaut
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}

		// 12 x 12 atlas for the preview dot, which is drawn at 10 x 10.
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(
				this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPre, this,
						"preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png",
						1, 1);
		this.mBitmapTextureAtlasPre.load();

		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(
				this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this,
						"barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(
				this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecVert175, this,
						"barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();

		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(
				this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecVert115, this,
						"barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();

		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(
				this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this,
						"barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(
				this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecGris100, this,
						"barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();

		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(
				this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecGris175, this,
						"barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		// Button images are 120 x 120 in their atlases and are drawn at 86 x 86.
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this,
						"buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();

		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this,
						"buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();

		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonExit, this,
						"buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();

		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasButtonNext, this,
						"buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

		// One net image serves both nets in onCreateScene.
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(
				this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasFiletP, this,
						"filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasFiletP, this,
						"filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();

		this.mBitmapTextureAtlasInter = new BitmapTextureAtlas(
				this.getTextureManager(), 39, 121, TextureOptions.BILINEAR);
		this.textureInterBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasInter, this,
						"interBlanc.png", 0, 0);
		this.textureInter = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasInter, this,
						"inter.png", 1, 1);
		this.mBitmapTextureAtlasInter.load();

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the level: background, clock, the outline and two baskets in both physics worlds, the
	// character, four balls, the switch, the moving plank, then the timer, the per-frame handler
	// and the Play overlay. Balls 2 to 4 get bodies only when Play is pressed.
	@Override
	public void onCreateScene(
			final OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		// Built here because its layout depends on level03_03NombreYeux, already loaded in
		// onCreateEngineOptions.
		creationPauseScene();

		// Centred on the camera rather than on the play area; a negative offset lets it overflow
		// equally on both sides.
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, this.textureFond,
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);

		// Clock box at the top right of the play area, half transparent black.
		final Rectangle recChrono = new Rectangle(positionBaseX + 335,
				positionBaseY + 21, 106, 61,
				this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// The initial two-character string sets how many characters this Text can hold, which is
		// enough for the two-digit countdown.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6,
				this.mPointFontChrono, "98",
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		textChrono.setAlpha(0.8f);

		// Together with "98" above, these strings contain all ten digits, so each digit has been
		// requested from the font before the countdown starts; "24" stays as the starting display.
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		// Both worlds use the same gravity and solver iterations (8 velocity, 3 position), so a
		// preview follows the same physics as the real throw.
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3); // autorise les sleep du monde physique
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3); // autorise les sleep du monde physique
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		// Twelve segments, each added to both worlds, form a closed outline of the play area: the
		// floor at y 706, up the left side, across the top and down the right with small steps.
		// Only the real-world bodies are tagged "wall", since only mPhysicsWorld has the contact
		// listener.
		final Line ligneSol = new Line(positionBaseX + 32,
				positionBaseY + 706, positionBaseX + 453, positionBaseY + 706,
				this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706,
				positionBaseX + 29, positionBaseY + 314,
				this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314,
				positionBaseX + 37, positionBaseY + 304,
				this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304,
				positionBaseX + 29, positionBaseY + 22,
				this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall4.setUserData("wall");

		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22,
				positionBaseX + 226, positionBaseY + 27,
				this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27,
				positionBaseX + 235, positionBaseY + 21,
				this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21,
				positionBaseX + 442, positionBaseY + 22,
				this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22,
				positionBaseX + 447, positionBaseY + 289,
				this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289,
				positionBaseX + 453, positionBaseY + 296,
				this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296,
				positionBaseX + 450, positionBaseY + 573,
				this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573,
				positionBaseX + 457, positionBaseY + 578,
				this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578,
				positionBaseX + 453, positionBaseY + 706,
				this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld,
				ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12,
				wallFixtureDefMur); // pour le monde pre du faux
									// positionnement
		bodyWall12.setUserData("wall");

		// Character anchor. The legs sit at (-11, +57) from the head, and the update handler
		// reapplies that offset whenever the head moves.
		final float basePersoX = positionBaseX + 350;
		final float basePersoY = positionBaseY + 616;

		this.spriteJambes = new AnimatedSprite(basePersoX - 11,
				basePersoY + 57, 69, 37, this.textureJambes,
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);

		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68,
				this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX; // on initialise A et B avec la position
								// de départ du lapin
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);

		// Attached before frontBalle so the held ball draws behind thrown balls but still over the
		// head and legs attached earlier.
		backBalle = new Entity(); // balle tenue, derrière les balles lancées
		this.mMainScene.attachChild(backBalle);

		// Same placement as the update handler uses for a held ball: head x + 5.3 plus rotation /
		// 1.5, and head y + 4. The rotation of 314 is replaced by the aim further down.
		this.spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f
				+ (spriteTete.getRotation()) / 1.5f, spriteTete.getY() + 4,
				40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity(); // balles lancées, affichées devant
		this.mMainScene.attachChild(frontBalle);

		// Balls 2 to 4 start on the floor: y 666 plus the 40 px diameter reaches the floor line at
		// 706. They get no body until removeButtonPlay.
		this.spriteBalle2 = new Sprite(positionBaseX + 93, positionBaseY + 666,
				40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		this.spriteBalle3 = new Sprite(positionBaseX + 150,
				positionBaseY + 666, 40, 40, this.textureBallonVert
						.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);

		this.spriteBalle4 = new Sprite(positionBaseX + 207,
				positionBaseY + 666, 40, 40, this.textureBallonVert
						.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity(); // affiché devant les balles
		this.mMainScene.attachChild(frontPrevision);

		// Switch graphic, turned upright; clickInter squashes it about the scale centre x 0 set
		// here. Its collision shape is recInter further down.
		this.spriteInter = new Sprite(positionBaseX + 151, positionBaseY + 340,
				28, 86, this.textureInter, this.getVertexBufferObjectManager());
		spriteInter.setRotation(90);
		spriteInter.setScaleCenterX(0);
		this.mMainScene.attachChild(spriteInter);
		
		// Static grey plank between the two baskets, tagged "basket" so hits on it use the basket
		// sound.
		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 101, positionBaseY + 355, 126, 18,
				this.textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);

		// Nets have no body. The timer's overlap test of each ball against its net decides the
		// result.
		final Sprite spriteFiletVert = new Sprite(positionBaseX + 48,
				positionBaseY + 326, 56, 99, this.textureFiletP,
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);

		// Each basket is made of two 126 x 18 posts turned vertical and a bottom bar tilted 5
		// degrees (-5 for the blue one), all static and tagged "basket" in the real world.
		this.spritePanierGaucheVert = new Sprite(positionBaseX - 19, positionBaseY + 363, 126, 18,
				this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheVert);

		this.spritePanierDroiteVert = new Sprite(positionBaseX + 45, positionBaseY + 363, 126, 18,
				this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteVert);

		this.spritePanierBasVert = new Sprite(positionBaseX + 35, positionBaseY + 414, 83, 18,
				this.textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasVert);

		// The blue net reuses the same net image as the green one.
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 224, positionBaseY + 326, 56,
				99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);

		this.spritePanierGaucheBleu = new Sprite(positionBaseX + 157, positionBaseY + 363, 126, 18,
				this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);

		this.spritePanierDroiteBleu = new Sprite(positionBaseX + 221, positionBaseY + 363, 126, 18,
				this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);

		this.spritePanierBasBleu = new Sprite(positionBaseX + 210, positionBaseY + 414, 83, 18,
				this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);
		

		// oriente la balle tenue vers le filet bleu
		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20); // 20 : rayon de la balle
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		// Angle in radians from the ball centre (20 px in) to the top middle of the blue net,
		// turned into degrees on the next line and offset by 42. At the start positions the vector
		// is (-123.3, -314): atan2 gives about -111.4 degrees and the rotation becomes about
		// -69.4.
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation((180 * angOeil) / 3.1415927f + 42);
		
		// Switch shape. The rectangle is never attached to the scene; it only gives the static
		// body its size and place, and the "inter" tag makes the contact listener move the plank.
		final Rectangle recInter = new Rectangle(positionBaseX + 140, positionBaseY + 387, 53, 10, this.getVertexBufferObjectManager());
		final Body bodyInter = PhysicsFactory.createBoxBody(mPhysicsWorld, recInter, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, recInter, BodyType.StaticBody, wallFixtureDefMur);
		bodyInter.setUserData("inter");

		// Never attached to the scene. fakeRelease uses it as the connector target of the preview
		// ball and reads its position for each dot.
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon
				.deepCopy(), this.getVertexBufferObjectManager());

		// Moving plank: a kinematic body moved only by the velocity the update handler sets,
		// between x 39 and x 216 from positionBaseX, starting at the right limit. Its connector
		// copies body position and rotation to the sprite on each step.
		this.spritePlancheGriseP = new Sprite(positionBaseX + 216, positionBaseY + 290, 72, 18,
				this.textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.KinematicBody,
				wallFixtureDefMur);
		final PhysicsConnector connectorPlancheGriseP = new PhysicsConnector(spritePlancheGriseP, bodyPlancheGriseP, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGriseP);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);

		// Copy of the plank for the preview world, never attached; fakeRelease moves it to the
		// real plank's position before each preview.
		this.spritePlancheGrisePPre = new Sprite(positionBaseX + 216, positionBaseY + 290, 72, 18,
				this.textureRecGris100, this.getVertexBufferObjectManager());

		// With sound off every volume listed is zeroed, so later play() calls on these run
		// unguarded. sonInter is not in either list and is played only under a jouerSon check.
		if (jouerSon) {
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1);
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

		// Only the real world reports contacts, so preview simulations stay silent and never move
		// the plank.
		mPhysicsWorld.setContactListener(createContactListener());

		// Clock and result check, every 0.1 s on the main scene; it pauses with the rest of the
		// main scene while a modal child scene is shown.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if (!finPartie) {
							// Win test: balls 1 and 2 must overlap the blue net and balls 3 and 4
							// the green one on the same tick.
							if (spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)) {
								tempsValidationPanier = tempsValidationPanier + 0.1f;
							} else {
								tempsValidationPanier = 0;
							}
							// About ten qualifying ticks in a row, one second, are needed; missing
							// on any tick restarts the count. The win is checked before the clock
							// moves, and the tenths left go into the score.
							if (tempsValidationPanier >= 1) {
								//fin de partie 1 seconde après la fin de tous les paniers
								sonWin.play();
								// Setting finPartie makes the timer and update handler skip game
								// logic from their next call on.
								finPartie = true;
								creationSceneFin(4, tempsChrono);
								return;
							}
							// Whole seconds come from integer division: the first tick turns 249
							// into 248, which still shows 24.
							tempsChrono --;
							if (tempsChrono >= 0) {
								// From 100 tenths upward two digits come out directly; 60 to 99
								// need a leading zero, so 75 shows "07".
								if (tempsChrono >= 100) {
									textChrono.setText("" + tempsChrono / 10);
								} else if (tempsChrono >= 60) {
									textChrono.setText("0" + tempsChrono / 10);
								} else if (tempsChrono == 59) {
									coeurChrono();
									textChrono.setColor(1,0,0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 49) {
									coeurChrono();
									textChrono.setColor(1,0,0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 39) {
									coeurChrono();
									textChrono.setColor(1,0,0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 29) {
									coeurChrono();
									textChrono.setColor(1,0,0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 19) {
									coeurChrono();
									textChrono.setColor(1,0,0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 9) {
									coeurChrono();
									textChrono.setColor(1,0,0);
									textChrono.setText("0" + tempsChrono / 10);
									sonBeep.play();
								}
							} else {
								// Time is up once tempsChrono goes below 0, after 250 ticks, about
								// 25 s. Each ball overlapping its own net counts as one eye, and
								// the score gets no time bonus.
								sonBuzzer.play();
								finPartie = true;
								int nombreYeux = 0;
								if (spriteBalle1.collidesWith(spriteFiletBleu)) {
									nombreYeux ++;
								}
								if (spriteBalle2.collidesWith(spriteFiletBleu)) {
									nombreYeux ++;
								}
								if (spriteBalle3.collidesWith(spriteFiletVert)) {
									nombreYeux ++;
								}
								if (spriteBalle4.collidesWith(spriteFiletVert)) {
									nombreYeux ++;
								}
								creationSceneFin(nombreYeux, 0);
							}
						}
					}
				}));

		// Per-frame game logic, skipped while finPartie is set: physics step, trajectory preview,
		// plank motion, character movement from the tilt, then keeping the held ball on the
		// character or catching a free one.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (!finPartie) {
					// pSecondsElapsed is ignored, so the simulation speed follows the frame rate:
					// at 60 frames per second this is 1.8 simulated seconds per real second.
					mPhysicsWorld.onUpdate(0.03f); // pas fixe pour la simulation physique

					// faux positionnement
					if (autorisationFake1) {
						// Only the first ball, in order 1 to 4, whose preview flag is set gets a
						// preview, and that preview is rebuilt every frame from the current drag.
						fakeRelease(spriteBalle1, 1);
					} else {
						if (autorisationFake2) {
							fakeRelease(spriteBalle2, 2);
						} else {
							if (autorisationFake3) {
								fakeRelease(spriteBalle3, 3);
							} else {
								if (autorisationFake4) {
									fakeRelease(spriteBalle4, 4);
								}
							}
						}
					}
					
					// The limit checks come first so the velocity lines below do not restart a
					// plank that has just reached x 216 on the right or x 39 on the left.
					if (spritePlancheGriseP.getX() >= positionBaseX + 216 && mouvementPlancheDroite == true) {
						bodyPlancheGriseP.setLinearVelocity(0, 0);
						mouvementPlancheDroite = false;
					}
					if (spritePlancheGriseP.getX() <= positionBaseX + 39 && mouvementPlancheGauche == true) {
						bodyPlancheGriseP.setLinearVelocity(0, 0);
						mouvementPlancheGauche = false;
					}
					if (mouvementPlancheDroite == true) {
						// Velocity 1 in Box2D units: with the 0.03 s step and AndEngine's default
						// 32 px per metre the plank moves about 0.96 px per frame, so a full 177
						// px pass takes about 184 frames.
						bodyPlancheGriseP.setLinearVelocity(1, 0);
					}
					if (mouvementPlancheGauche == true) {
						bodyPlancheGriseP.setLinearVelocity(-1, 0);
					}
					
					// Gestion speed sprite
					if (click == false) {
						// Movement runs only while not aiming, with click false. A zero speed
						// takes the else branch further down, which stops the animation once.
						if (spriteSpeedX != 0) {
							// Head x stays between 38 and 397 from positionBaseX (480 - 83); each
							// frame adds spriteSpeedX and clamps to that range.
							final float maxG = positionBaseX + 38;
							final float maxD = positionBaseX + largeurJeu - 83;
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
							} else {
								if (posLapinX > maxD) {
									posLapinX = maxD;
								}
							}
							// Twelve frame durations in milliseconds, one for each of frames 0 to
							// 11 of the legs.
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9,
									9, 9, 9, 9 };

							// detection deplacement droite/gauche
							positionB = posLapinX;
							// Compared with last frame's head x. At a clamp limit the tilt stays
							// nonzero but x does not change, so deplacement becomes 0 and the
							// character stops animating.
							if (positionB > positionA) {
								positionA = positionB;
								deplacement = 1; // droite
							} else {
								if (positionB < positionA) {
									positionA = positionB;
									deplacement = 2; // gauche
								} else {
									positionA = positionB;
									deplacement = 0; // position stable
								}
							}

							// mouvement lapin
							switch (deplacement) {
							// Each case acts only on a change of direction, guarded by the anim
							// flags. It restarts the running sound and leg loop once, flips the
							// legs for rightward moves, and tilts the head to 0, 6 or -6 degrees.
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
							}

							// Only x follows posLapinX; the legs keep the -11 offset from the head
							// and their own y.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11,
									spriteJambes.getY());
						} else {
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
					
					// mouvement balle du personnage
					if (physic1 == false) { // balle 1 au départ pas encore partie
						// The first held ball in order 1 to 4 is turned toward its net (blue for
						// balls 1 and 2, green for 3 and 4) and pinned to the head, shifted
						// sideways by the tilt: 6 degrees moves it 4 px right. tempsCatch keeps
						// moving with it.
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20); // 20 : rayon de la balle
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation((180 * angOeil) / 3.1415927f + 42);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f
								+ (spriteTete.getRotation()) / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else { 
						if (physic2 == false) {
							disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle2.getX() + 20); // 20 : rayon de la balle
							disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle2.setRotation((180 * angOeil) / 3.1415927f + 42);
							spriteBalle2.setPosition(spriteTete.getX() + 5.3f
									+ (spriteTete.getRotation()) / 1.5f,
									spriteTete.getY() + 4);
							tempsCatch = mEngine.getSecondsElapsedTotal();
						} else {
							if (physic3 == false) {
								disX = spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2 - (spriteBalle3.getX() + 20); // 20 : rayon de la balle
								disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20);
								angOeil = (float) Math.atan2(disY, disX);
								spriteBalle3.setRotation((180 * angOeil)
										/ 3.1415927f + 42);
								spriteBalle3.setPosition(spriteTete.getX() + 5.3f
										+ (spriteTete.getRotation()) / 1.5f,
										spriteTete.getY() + 4);
								tempsCatch = mEngine.getSecondsElapsedTotal();
							} else {
								if (physic4 == false) {
									disX = spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2 - (spriteBalle4.getX() + 20); // 20 : rayon de la balle
									disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
									angOeil = (float) Math.atan2(disY, disX);
									spriteBalle4.setRotation((180 * angOeil) / 3.1415927f + 42);
									spriteBalle4.setPosition(spriteTete.getX()
											+ 5.3f + (spriteTete.getRotation()) / 1.5f,
											spriteTete.getY() + 4);
									tempsCatch = mEngine.getSecondsElapsedTotal();
								} else {
									// All four balls are free here. Only the first one in order 1
									// to 4 that overlaps the head is considered in a frame; it is
									// caught if 0.3 s have passed since tempsCatch and clikTropTot
									// is clear.
									if (spriteBalle1.collidesWith(spriteTete)) {
										if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
											if (clikTropTot == false
													&& physic2 == true
													&& physic3 == true
													&& physic4 == true) {
												// Catch: the sprite moves back to the held-ball
												// layer, its body and connector leave the world, and
												// physic1 = false lets the branch above pin it to
												// the head from the next frame.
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
									} else {
										if (spriteBalle2.collidesWith(spriteTete)) {
											if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
												if (clikTropTot == false
														&& physic1 == true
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
										} else {
											if (spriteBalle3.collidesWith(spriteTete)) {
												if ((mEngine
														.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
													if (clikTropTot == false
															&& physic1 == true
															&& physic2 == true
															&& physic4 == true) {
														sonRecup.play();
														frontBalle
																.detachChild(spriteBalle3);
														backBalle
																.attachChild(spriteBalle3);
														spriteBalle3
																.setRotation(314);

														mPhysicsWorld
																.destroyBody(bodyCircle3);
														mPhysicsWorld
																.unregisterPhysicsConnector(connectorCircle3);
														physic3 = false;
													}
												}
											} else {
												if (spriteBalle4.collidesWith(spriteTete)) {
													if ((mEngine
															.getSecondsElapsedTotal() - tempsCatch) >= 0.3f) {
														if (clikTropTot == false
																&& physic1 == true
																&& physic2 == true
																&& physic3 == true) {
															sonRecup.play();
															frontBalle
																	.detachChild(spriteBalle4);
															backBalle
																	.attachChild(spriteBalle4);
															spriteBalle4
																	.setRotation(314);

															mPhysicsWorld
																	.destroyBody(bodyCircle4);
															mPhysicsWorld
																	.unregisterPhysicsConnector(connectorCircle4);
															physic4 = false;
														}
													}
												}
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

		// As an update handler the preview world also steps every frame by the frame's elapsed
		// time. Between previews it holds only static bodies, because fakeRelease destroys its
		// ball and plank before returning.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// Play overlay: a 132 x 132 black square centred on the camera with a 3-px border all
		// round, and the 86 x 86 button inset by 23 px, which is (132 - 86) / 2.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132,
				this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 132 + 6, 3,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 132 + 6, 3,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		spriteButtonPlay = new Sprite(23f + recButtonPlay.getX(), 23f + recButtonPlay.getY(), 86, 86,
				textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Acts on release only, and returns true for every event it receives.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		// While the pause scene is the active child it still gets updates, and this timer keeps
		// the running sound stopped every 0.1 s.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,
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
			final OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {

		// Resources and scene are ready, so the loading dialog can go; the other cancel() calls
		// run before leaving the activity.
		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Drag-and-release aiming: ACTION_DOWN starts aiming if a ball is held, ACTION_MOVE tracks the
	// finger and turns on the preview, ACTION_UP throws. Each step acts on the first held ball in
	// order 1 to 4. Returns true for down, move and up, and false for other actions.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		
		boolean touch = false;
			
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
				if (entityButtonPlay.isVisible() == false) {
					// Stops the running animation and clears the direction state; animStop false
					// makes the update handler's stop branch run once after the throw, when
					// movement resumes.
					if (physic1 == false || physic2 == false || physic3 == false || physic4 == false) {
						
						this.sonCourse.stop();
						spriteJambes.stopAnimation();
						spriteJambes.setCurrentTileIndex(0);
						deplacement = 0;
						animDroite = false;
						animGauche = false;
						animStop = false;
						
						// Half the ball size is added to both origin and finger. All balls are 40
						// px, so the 20 px offset is the same for each and cancels in the throw
						// vector.
						doigtXorigine = pSceneTouchEvent.getX()
								+ this.spriteBalle1.getWidth() / 2;
						doigtYorigine = pSceneTouchEvent.getY()
								+ this.spriteBalle1.getHeight() / 2;
						doigtX = doigtXorigine;
						doigtY = doigtYorigine;
						// Old dots are dropped and 25 new ones are made off screen at (-10, -10)
						// until fakeRelease places them.
						this.frontPrevision.detachChildren();
						for (int a = 0; a < 25; a++) {
							rec[a] = new Sprite(-10, -10, 10, 10,
									this.texturePre.deepCopy(),
									this.getVertexBufferObjectManager());
							frontPrevision.attachChild(rec[a]);
						}
						click = true;
					} else {
						// A touch-down with no ball held blocks catching until the matching
						// touch-up.
						clikTropTot = true;
					}
				}
				touch = true;
			} else {
				// Only the finger position and the preview flag change here; the throw waits for
				// ACTION_UP. With no ball held nothing changes.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (entityButtonPlay.isVisible() == false) {
						if (physic1 == false) {
							doigtX = pSceneTouchEvent.getX()
									+ this.spriteBalle1.getWidth() / 2;
							doigtY = pSceneTouchEvent.getY()
									+ this.spriteBalle1.getHeight() / 2;
							autorisationFake1 = true;
						} else {
							if (physic2 == false) {
								doigtX = pSceneTouchEvent.getX() + this.spriteBalle2.getWidth() / 2;
								doigtY = pSceneTouchEvent.getY() + this.spriteBalle2.getHeight() / 2;
								autorisationFake2 = true;
								} else {
									if (physic3 == false) {
										doigtX = pSceneTouchEvent.getX() + this.spriteBalle3.getWidth() / 2;
										doigtY = pSceneTouchEvent.getY() + this.spriteBalle3.getHeight() / 2;
										autorisationFake3 = true;
									} else {
										if (physic4 == false) {
											doigtX = pSceneTouchEvent.getX() + this.spriteBalle4.getWidth() / 2;
											doigtY = pSceneTouchEvent.getY() + this.spriteBalle4.getHeight() / 2;
											autorisationFake4 = true;
										}
									}
								}
							}
						}
					touch = true;
				} else {
					// Throws the first held ball: the dots are removed and the ball moves to the
					// front layer before it gets a body.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						if (entityButtonPlay.isVisible() == false) {
							if (physic1 == false) {
								frontPrevision.detachChildren();
								backBalle.detachChild(spriteBalle1);
								frontBalle.attachChild(spriteBalle1);
								// A new dynamic circle body is created where the sprite is, at the
								// hand, and the connector then drives the sprite from the body.
								bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
								connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
								mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

								// The velocity works out to the drag vector divided by 16, in the
								// drag's own direction: a drag of (-60, -80) gives distance 50, a
								// = 3.75, b = 5 and velocity (-3.75, -5). A tap with no move gives
								// zero velocity, and the ball just drops.
								final float distanceX = doigtX - doigtXorigine;
								final float distanceY = doigtY - doigtYorigine;
								final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
								final float birdAngle = (float) Math.atan2(distanceY, distanceX);
								final float a = (float) ((-distance * Math.cos(birdAngle)) / 4d) / 2;
								final float b = (float) ((-distance * Math.sin(birdAngle)) / 4d) / 2;
								bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
								// The "eye" tag is what the contact listener matches for ball
								// sounds.
								bodyCircle1.setUserData("eye");

								click = false;
								physic1 = true;
								autorisationFake1 = false;
								sonEjectionBalle.play();
							} else {
								if (physic2 == false) {
									frontPrevision.detachChildren();
									backBalle.detachChild(spriteBalle2);
									frontBalle.attachChild(spriteBalle2);
									bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
									connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
									mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

									final float distanceX = doigtX - doigtXorigine;
									final float distanceY = doigtY - doigtYorigine;
									final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
									final float birdAngle = (float) Math.atan2(distanceY, distanceX);
									final float a = (float) ((-distance * Math.cos(birdAngle)) / 4d) / 2;
									final float b = (float) ((-distance * Math.sin(birdAngle)) / 4d) / 2;
									bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
									bodyCircle2.setUserData("eye");

									click = false;
									physic2 = true;
									autorisationFake2 = false;
									sonEjectionBalle.play();
								} else {
									if (physic3 == false) {
										frontPrevision.detachChildren();
										backBalle.detachChild(spriteBalle3);
										frontBalle.attachChild(spriteBalle3);
										bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
										connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
										mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

										final float distanceX = doigtX - doigtXorigine;
										final float distanceY = doigtY - doigtYorigine;
										final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
										final float birdAngle = (float) Math.atan2(distanceY, distanceX);
										final float a = (float) ((-distance * Math.cos(birdAngle)) / 4d) / 2;
										final float b = (float) ((-distance * Math.sin(birdAngle)) / 4d) / 2;
										bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
										bodyCircle3.setUserData("eye");

										click = false;
										physic3 = true;
										autorisationFake3 = false;
										sonEjectionBalle.play();
									} else {
										if (physic4 == false) {
											frontPrevision.detachChildren();
											backBalle.detachChild(spriteBalle4);
											frontBalle.attachChild(spriteBalle4);
											bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
											connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
											mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

											final float distanceX = doigtX - doigtXorigine;
											final float distanceY = doigtY - doigtYorigine;
											final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
											final float birdAngle = (float) Math.atan2(distanceY, distanceX);
											final float a = (float) ((-distance * Math.cos(birdAngle)) / 4d) / 2;
											final float b = (float) ((-distance * Math.sin(birdAngle)) / 4d) / 2;
											bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
											bodyCircle4.setUserData("eye");

											click = false;
											physic4 = true;
											autorisationFake4 = false;
											sonEjectionBalle.play();
										} else {
											// A touch-up with no ball held ends the catch block
											// set by an earlier touch-down.
											clikTropTot = false;
										}
									}
								}
							}
						}
						touch = true;
					}
				}
			}
				
			return touch;
		}

	// Draws the predicted path of the ball about to be thrown: it places a copy of the ball and of
	// the plank in mPhysicsWorldPre, gives the ball the velocity ACTION_UP would give, steps that
	// world 25 times with one dot after each step, then destroys both bodies. It relies on rec
	// being filled by ACTION_DOWN.
	private void fakeRelease(Sprite balle, int balles) { // pour donner le
															// positionnement du
															// lancer de balle
		if (fakeEnCours == false) {
			fakeEnCours = true;
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(
					mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody,
					circleDef);
			final PhysicsConnector connector = new PhysicsConnector(
					spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			// The plank copy takes the real plank's current place but gets no velocity, so the
			// preview treats it as still.
			this.spritePlancheGrisePPre.setPosition(this.spritePlancheGriseP.getX(), this.spritePlancheGriseP.getY());
			final Body bodyPlancheGrisePPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, this.spritePlancheGrisePPre,
					BodyType.KinematicBody, wallFixtureDefMur);

			// Same formula as the throw in onSceneTouchEvent; the two must stay the same for the
			// dots to match the real path.
			final float distanceX = doigtX - doigtXorigine;
			final float distanceY = doigtY - doigtYorigine;
			final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);
			final float a = (float) ((-distance * Math.cos(birdAngle)) / 4d) / 2;
			final float b = (float) ((-distance * Math.sin(birdAngle)) / 4d) / 2;
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));

			// Steps 0 to 24 each advance 0.05 s, 1.25 s of simulated flight in all; step 25 does
			// the cleanup.
			for (int c = 0; c < 26; c++) {
				if (c < 25) {
					// Stepping the world also updates its connector, which moves spriteBallePre to
					// the body before the dot is placed.
					mPhysicsWorldPre.onUpdate(0.05f);
					// Dots shrink from 0.99 to 0.75 in steps of 0.01 along the path.
					varScalePre -= 0.01f;
					this.rec[c].setScale(varScalePre);
					// getWidth ignores scale, so each dot is offset by (40 - 10) / 2 = 15 to sit
					// at the ball's centre.
					this.rec[c].setPosition(spriteBallePre.getX()
							+ ((40 - this.rec[c].getWidth()) / 2), spriteBallePre.getY()
							+ ((40 - this.rec[c].getWidth()) / 2));
				} else {
					if (c == 25) {
						// Removes the preview ball's connector and both bodies, leaving only
						// static geometry, and resets the guard and the dot scale for the next
						// frame.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						mPhysicsWorldPre.destroyBody(bodyPlancheGrisePPre);
						fakeEnCours = false;
						varScalePre = 1;
					}
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	// Turns the x tilt into a head step with a dead zone and hysteresis: beyond ±0.5 the step is x
	// * 1.7, within ±0.2 it is 0, and between 0.2 and 0.5 of either sign the last value stays. So
	// x = 1.0 gives 1.7 px per frame, a later 0.3 keeps 1.7, and 0.1 stops.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else {
			if (pAccelerationData.getX() > 0.5f) {
				spriteSpeedX = pAccelerationData.getX() * 1.7f;
			} else {
				if (pAccelerationData.getX() > -0.2f
						&& pAccelerationData.getX() < 0.2f) {
					spriteSpeedX = 0;
				}
			}
		}
	}

	// Rotates entity to angleFinal over 0.07 s. The start angle is read from spriteTete, and every
	// call here passes spriteTete.
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.07f, spriteTete.getRotation(),
						angleFinal)));
	}

	// Builds the listener for mPhysicsWorld; only postSolve acts. For a tagged pair whose first
	// normal impulse exceeds 2 it stops the three ball sounds, then plays one sound at volume
	// impulse / 15 (6 gives 0.4). Tags are compared with ==, which matches because setUserData got
	// the same string literals, which Java interns; a tag built at run time would not match.
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			public void beginContact(final Contact contact) {
			}

			public void endContact(final Contact contact) {
			}

			public void preSolve(final Contact contact,
					final Manifold oldManifold) {
			}

			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {
				if ((contact.getFixtureA().getBody().getUserData() == "eye")
						&& (contact.getFixtureB().getBody().getUserData() == "eye")) {
					// Ball against ball uses sonBalle2.
					if ((impulse.getNormalImpulses())[0] > 2) { // une balle
																// heurte une
																// autre balle
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle2.setVolume((impulse.getNormalImpulses())[0] / 15);
						}
						sonBalle2.play();
					}
				} else {
					// Ball against wall uses sonBalle1, tested in both fixture orders.
					if ((contact.getFixtureA().getBody().getUserData() == "eye")
							&& (contact.getFixtureB().getBody().getUserData() == "wall")) {
						if ((impulse.getNormalImpulses())[0] > 2) {
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if (jouerSon) {
								sonBalle1.setVolume((impulse.getNormalImpulses())[0] / 15);
							}
							sonBalle1.play();
						}
					} else {
						if ((contact.getFixtureA().getBody().getUserData() == "wall")
								&& (contact.getFixtureB().getBody().getUserData() == "eye")) {
							if ((impulse.getNormalImpulses())[0] > 2) {
								sonBalle1.stop();
								sonBalle2.stop();
								sonBalle3.stop();
								if (jouerSon) {
									sonBalle1.setVolume((impulse.getNormalImpulses())[0] / 15);
								}
								sonBalle1.play();
							}
						} else {
							// Ball against any "basket" body, including the planks, uses
							// sonBalle3, tested in both fixture orders.
							if ((contact.getFixtureA().getBody().getUserData() == "eye")
									&& (contact.getFixtureB().getBody().getUserData() == "basket")) {
								if ((impulse.getNormalImpulses())[0] > 2) {
									sonBalle1.stop();
									sonBalle2.stop();
									sonBalle3.stop();
									if (jouerSon) {
										sonBalle3.setVolume((impulse.getNormalImpulses())[0] / 15);
									}
									sonBalle3.play();
								}
							} else {
								if ((contact.getFixtureA().getBody().getUserData() == "basket")
										&& (contact.getFixtureB().getBody().getUserData() == "eye")) {
									if ((impulse.getNormalImpulses())[0] > 2) {
										sonBalle1.stop();
										sonBalle2.stop();
										sonBalle3.stop();
										if (jouerSon) {
											sonBalle3.setVolume((impulse.getNormalImpulses())[0] / 15);
										}
										sonBalle3.play();
									}
								} else {
									// Switch hit: its sound plays only with sound on, the switch
									// squashes, and the plank gets a direction. From the left
									// limit (x ≤ 39) it goes right, from the right limit (x ≥ 216)
									// it goes left, and in between it reverses. The first hit,
									// with the plank still at 216, sends it left.
									if ((contact.getFixtureA().getBody().getUserData() == "inter")
											&& (contact.getFixtureB().getBody().getUserData() == "eye")) {
										if ((impulse.getNormalImpulses())[0] > 2) {
											sonBalle1.stop();
											sonBalle2.stop();
											sonBalle3.stop();
											if (jouerSon) {
												sonInter.setVolume((impulse.getNormalImpulses())[0] / 15);
												sonInter.play();
											}
											clickInter();
											if (spritePlancheGriseP.getX() <= positionBaseX + 39) {
												mouvementPlancheDroite = true;
											} else {
												if (spritePlancheGriseP.getX() >= positionBaseX + 216) {
													mouvementPlancheGauche = true;
												} else {
													if (mouvementPlancheDroite) {
														mouvementPlancheGauche = true;
														mouvementPlancheDroite = false;
													} else {
														mouvementPlancheGauche = false;
														mouvementPlancheDroite = true;
													}
												}
											}
										}
									} else {
										// Same handling with the fixtures in the other order.
										if ((contact.getFixtureA().getBody().getUserData() == "eye")
												&& (contact.getFixtureB().getBody().getUserData() == "inter")) {
											if ((impulse.getNormalImpulses())[0] > 2) {
												sonBalle1.stop();
												sonBalle2.stop();
												sonBalle3.stop();
												if (jouerSon) {
													sonInter.setVolume((impulse.getNormalImpulses())[0] / 15);
													sonInter.play();
												}
												clickInter();
												if (spritePlancheGriseP.getX() <= positionBaseX + 39) {
													mouvementPlancheDroite = true;
												} else {
													if (spritePlancheGriseP.getX() >= positionBaseX + 216) {
														mouvementPlancheGauche = true;
													} else {
														if (mouvementPlancheDroite) {
															mouvementPlancheGauche = true;
															mouvementPlancheDroite = false;
														} else {
															mouvementPlancheGauche = false;
															mouvementPlancheDroite = true;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		};
		return contactListener;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();

		// The level music runs in a separate service, started on each resume when music is on.
		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		// The sensor is enabled on every resume. onPauseGame disables it on every pause.
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		// stopMusique is false only when this activity is leaving for a restart or the next level,
		// so the music keeps playing into it.
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		// A pause during play opens the pause menu and removes the preview dots. Before Play, or
		// after the end scene, only the sensor is disabled here.
		if (finPartie == false) {
			// The preview stops while paused, so its dots are removed.
			this.frontPrevision.detachChildren();
			// Skipped when a child scene is already shown, so a second pause does not stack the
			// menu.
			if (this.mMainScene.hasChildScene() == false) {
				this.mMainScene.setChildScene(this.mPauseScene, false, true,
						true);
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();

	}

	// Back during play toggles the pause menu, but not while aiming. Before Play and after the
	// end, both with finPartie true, it returns to PageMenuNiveauRouge, with CLEAR_TOP and
	// finish() closing this level. Other keys go to the base class.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean retour;
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if (finPartie == false) {
				if (this.click == false) {
					if (this.mMainScene.hasChildScene() == false) {
						this.mMainScene.setChildScene(this.mPauseScene, false,
								true, true);
						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();
					} else {
						// Back while paused resumes the game.
						repriseJeu();
					}
				}
			} else {
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this,
						PageMenuNiveauRouge.class);
				intentLancementMenuRooms
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				this.finish();
			}
			retour = true;
		} else {
			retour = super.onKeyDown(pKeyCode, pEvent);
		}
		return retour;
	}

	// Builds the pause menu once, at scene creation, as a panel on the camera's right edge. Play
	// resumes, Restart relaunches this level and Exit returns to PageMenuNiveauRouge. A fourth
	// button to Level03_04 appears only if an earlier run saved at least one eye, since
	// level03_03NombreYeux is read once at start.
	public void creationPauseScene() {
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);

		if (level03_03NombreYeux == 0) {
			// Three 86-px buttons with 23-px gaps: 4 * 23 + 3 * 86 = 350, centred vertically. The
			// border covers top, left and bottom, since the right side is the screen edge.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 132 + 3,
					3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 132 + 3,
					3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 86, 86, textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					// Click sound on press, action on release.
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

			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Keeps the music service running into the relaunched level; CLEAR_TOP
						// with finish() replaces this instance.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level03_03.this, Level03_03.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit,
					this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
		} else {
			// Four buttons need the taller 460-px panel.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 132 + 3,
					3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 132 + 3,
					3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23,
					recMenuPause.getY() + 23, 86, 86, textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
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
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, Level03_03.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit,
					this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(),
					spriteExit.getY() + 23 + 86, 86, 86, textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, Level03_04.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteNext);
			this.mPauseScene.attachChild(spriteNext);
		}
	}

	// Leaves the pause menu. The running sound resumes if the legs were animating, tempsCatch
	// restarts the 0.3 s catch delay, and aiming and preview state is cleared so a drag cut by the
	// pause does not keep previewing.
	public void repriseJeu() {
		if (animDroite || animGauche) {
			this.sonCourse.play();
		}
		this.tempsCatch = mEngine.getSecondsElapsedTotal();
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;
		this.mMainScene.clearChildScene();
	}

	// Ends the game: stops ball and running sounds, shows a result panel with Exit, Restart and,
	// if any eye was ever earned, Next, saves any new best score and eye count, and shows the
	// panel as a modal child so the main scene stops updating. nombreYeux is 0 to 4; chronoRestant
	// is the tenths left, 0 on time-out.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);

		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();
		
		// Four eyes with 120 tenths left score 4000 + 1200 = 5200; a time-out with 3 eyes scores
		// 3000.
		int score = nombreYeux * 1000 + chronoRestant * 10;

			// 352 x 602 placed at (64, 64) leaves 64 on every side of the 480 x 730 play area.
			final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mSceneFin.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 352 + 6,
					3, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseDroite);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 352 + 6,
					3, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseBas);

			final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86,
					textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteExit);
			this.mSceneFin.attachChild(spriteExit);

			final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, Level03_03.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteRestart);
			this.mSceneFin.attachChild(spriteRestart);

		// Next is offered when this run or an earlier saved run earned at least one eye.
		if (this.level03_03NombreYeux > 0 || nombreYeux > 0) {
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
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
								Level03_03.this, Level03_04.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level03_03.this.finish();
					}
					return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		}

		// Zero eyes shows only the two-word headline; otherwise eyes, time and score are listed.
		if (nombreYeux == 0) {
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);
			// The eye count here is one digit, 1 to 4, so the fixed leading 0 gives two digits.
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
			Text textTime;
			// Time used in whole seconds, (249 - tenths left) / 10: 150 left shows "time : 09",
			// and a time-out shows "time : 24".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);
			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Score and eye count are compared and saved separately, so the stored bests can come from
		// different runs; commit() writes synchronously before the panel appears.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees
				.edit();
		if (score > level03_03Score) {
			scoreEditor.putInt("level03_03Score", score);
		}
		if (nombreYeux > level03_03NombreYeux) {
			scoreEditor.putInt("level03_03NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	// Starts the game when Play is released: gives balls 4, 3 and 2 dynamic bodies where they rest
	// on the floor (ball 1 is held), removes the overlay and its touch area so touches reach the
	// aiming code, and clears finPartie so the timer and update handler start.
	public void removeButtonPlay() {
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}
	
	// Pulses the clock text to 1.3 times its size and back over 0.3 s.
	public void coeurChrono() {
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f),
				new ScaleModifier(0.15f, 1.3f, 1)));
	}
	
	// Squashes the switch to 0.7 and back over 0.3 s about the scale centre set in onCreateScene.
	public void clickInter() {
		this.spriteInter.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 0.7f),
				new ScaleModifier(0.15f, 0.7f, 1)));
	}

}
