/*
 * Runs one level as an AndEngine activity: the player tilts the device to move a character whose
 * head carries one of four balls, presses and drags on the screen to aim, and releases to throw.
 * The level is won by keeping all four balls over the net for about a second before a 24.9 second
 * countdown ends. Setup follows the engine's callback order: engine options fit the camera and
 * read saved data, resources load fonts, sounds and textures, and the scene builds the same walls
 * and basket in two Box2D worlds, one for play and one that only traces a throw preview. After
 * Play, a 0.1 s timer drives the countdown and the win check, and a per-frame handler steps
 * physics, moves the head, keeps the held ball on it and catches a loose ball that touches it. The
 * flags physic1 to physic4 record which ball is held, finPartie gates all play logic, and the end
 * scene saves the best score and eye count.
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
 * Activity for one level. As scene touch listener it handles the throw gesture, and as
 * acceleration listener it sets the head's horizontal speed. Engine callbacks, update handlers and
 * touch handlers share their state through the instance fields below.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_04 extends BaseGameActivity implements
		IOnSceneTouchListener, IAccelerationListener {
	// Shared preferences file with the best score and eye count for each level; read in
	// onCreateEngineOptions and written in creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Shared preferences file with the music, sound and character settings; this class only reads
	// it.
	public static final String PREFS_PARAMETRES = "parametres";


	// Width of the fixed play area in world units. Layout coordinates in this class are offsets
	// inside it, added to positionBaseX or positionBaseY.
	private static final float largeurJeu = 480;

	// Height of the play area. With largeurJeu it gives the aspect ratio 730 / 480, about 1.52,
	// that onCreateEngineOptions compares the screen against.
	private static final float hauteurJeu = 730f;

	// Camera size in world units: one side equals the play area and the other follows the screen's
	// aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	// Offsets that centre the play area inside the camera; one of the two is always 0, depending
	// on which side of the screen is relatively longer.
	private float positionBaseX;
	private float positionBaseY;
	// True when the display is at most 480 pixels wide; selects the smaller background texture.
	private boolean petitEcran = false;
	private Camera mCamera;

	private boolean jouerSon = true;
	private boolean jouerMusique = true;
	// Character index from the settings; 0 to 6 each pick a head and legs set, and any other value
	// uses the last set.
	private int numeroPerso = 0;
	private Scene mMainScene;
	private Sprite spriteButtonPlay;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// World for the real balls. The per-frame handler steps it by a fixed 0.03 s, and it alone
	// carries the contact listener that plays impact sounds.
	private PhysicsWorld mPhysicsWorld;
	// Copy of the static walls, basket and planks used by fakeRelease to simulate a throw ahead of
	// time. It has no contact listener, so preview collisions make no sound.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity for both worlds. It points toward smaller x, so balls fall toward the left wall of
	// the play area rather than toward the floor.
	private Vector2 vecPhy = new Vector2(-10, 0);

	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;

	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;

	private ITextureRegion textureFond;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;

	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// Countdown display, refreshed by the 0.1 s timer.
	private Text textChrono;

	// Walls, planks and basket: density 1, no bounce, friction 1.
	private FixtureDef wallFixtureDefMur;
	// Balls: density 1, elasticity 0.7, friction 0.1.
	private FixtureDef circleDef;

	// Net sprite. The win test and the eye count use sprite overlap with it, not physics contacts,
	// and its position feeds the aiming angle of the held ball.
	private Sprite spriteFilet;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	private Sprite spriteBallePre;
	// The four balls. Ball 1 starts held on the head; balls 2 to 4 start near the bottom left and
	// get bodies when Play is released.
	private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4;
	// Layers in draw order: backBalle, added after the head, carries the held ball; frontBalle
	// carries loose balls; frontPrevision the trajectory dots; net, basket and planks come after
	// them; entityButtonPlay is the start overlay on top.
	private Entity backBalle, frontBalle, frontPrevision, entityButtonPlay;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;

	// Head speed in pixels per frame, set from accelerometer x; 0 sends the per-frame handler to
	// its stop branch.
	private float spriteSpeedX;
	// posLapinX is the head's target x. positionA and positionB hold the previous and current x
	// and are compared each frame to find the walking direction.
	private float posLapinX, positionA, positionB;
	// Walking direction: 0 still, 1 toward larger x, 2 toward smaller x.
	private int deplacement;
	// Which leg animation and head tilt is running, so each is started once per change of
	// direction instead of on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	// Trajectory dots. ACTION_DOWN fills all 25 with fresh sprites and fakeRelease positions them,
	// so it must not run before a press has filled the array.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next dot; fakeRelease lowers it by 0.01 per dot and sets it back to 1 when
	// done.
	private float varScalePre = 1f;

	// Bodies and connectors of the loose balls. A ball's pair exists only while its physic flag is
	// true: a catch destroys them and a throw builds new ones.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2,
			connectorCircle3, connectorCircle4;
	// Drag end and drag start in scene coordinates, each shifted by half a ball. Only their
	// difference is used, so the shift cancels out.
	private float doigtX = 0;
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Guard so fakeRelease never starts a second preview while its temporary body exists.
	private boolean fakeEnCours = false;
	// Set by a drag on the held ball; the per-frame handler redraws the preview on every frame
	// while it is set, until release or resume.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// True from the press that starts aiming until release or resume; the per-frame handler leaves
	// the head still meanwhile, so the throw starts from a fixed point.
	private boolean click = false;
	// Set when the screen is pressed while no ball is held and cleared on the matching release;
	// while set, a ball touching the head is not caught.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was held, or of the last resume. A catch needs 0.3 s
	// since then, so a ball just thrown while still overlapping the head is not caught back at
	// once.
	private float tempsCatch = 0;
	// True when ball N has a body and is loose, false while it sits on the head. At most one is
	// false, because a catch requires all four to be true and then clears just one.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;

	private Sound sonBalle1, sonBalle2, sonBalle3, sonEjectionBalle, sonBeep,
			sonBuzzer, sonWin, sonCourse, sonRecup, sonClick;
	// Cleared before restarting or going to the next level, so onPauseGame leaves the music
	// service running across the activity switch.
	private boolean stopMusique = true;

	// Countdown in tenths of a second; 249 gives 24.9 s and shows as 24 until it drops below 240.
	private int tempsChrono = 249;

	// Time, in 0.1 s steps, that all four balls have overlapped the net without a break.
	private float tempsValidationPanier = 0;
	// True before Play and after the end. While true, the timer and the per-frame handler do
	// nothing, and the back key leaves the level instead of pausing.
	private boolean finPartie = true;

	private ProgressDialog dialogChargement;

	// Best results read at start. They decide whether the new result is saved and whether Next is
	// offered, and a nonzero eye count adds Next to the pause menu.
	private int level04_04NombreYeux = 0;
	private int level04_04Score = 0;

	// Vector from the held ball's centre to the top middle of the net, and its angle in radians;
	// used to turn the held ball toward the net.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	// Sizes the camera so the 480 x 730 play area fits and is centred, shows the loading dialog
	// and reads saved data and settings. Example: a 480 x 800 display gives a ratio of 1.67, above
	// 1.52, so the camera is 480 x 800 and positionBaseY is (800 - 730) / 2 = 35.
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {

		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		// Small displays get the 385 x 599 background instead of the 768 x 1196 one.
		if (cameraWidth <= 480) {
			this.petitEcran = true;
		}

		float floatRatio;
		// Long side over short side, so the ratio is at least 1 in either orientation.
		if (cameraHeight > cameraWidth) {
			floatRatio = cameraHeight / cameraWidth;
		} else {
			floatRatio = cameraWidth / cameraHeight;
		}

		// Fit the 480x730 play area into the screen, keeping its aspect ratio
		if (floatRatio > (hauteurJeu / largeurJeu)) {
			this.largeurEcran = largeurJeu;
			this.hauteurEcran = (largeurJeu * cameraHeight) / cameraWidth;
			this.positionBaseX = 0;
			this.positionBaseY = (this.hauteurEcran - hauteurJeu) / 2;
		} else {
			// Relatively wider screen: height is fixed at 730 and width grows. Example 768 x 1024:
			// ratio 1.33, width 730 * 768 / 1024 = 547.5, positionBaseX = (547.5 - 480) / 2 =
			// 33.75.
			this.hauteurEcran = hauteurJeu;
			this.largeurEcran = (hauteurJeu * cameraWidth) / cameraHeight;
			this.positionBaseY = 0;
			this.positionBaseX = (this.largeurEcran - largeurJeu) / 2;
		}

		this.mCamera = new Camera(0, 0, this.largeurEcran, this.hauteurEcran);

		// Stays up until onPopulateScene cancels it; the buttons that leave the activity cancel it
		// as well.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// Best eye count and score for this level, 0 if never saved. creationSceneFin writes to
		// the same file.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,
				Context.MODE_PRIVATE);
		this.level04_04NombreYeux = donneesSav
				.getInt("level04_04NombreYeux", 0);
		this.level04_04Score = donneesSav.getInt("level04_04Score", 0);

		SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, Context.MODE_PRIVATE);
		// Missing settings keep the field defaults: music on, sound on, character 0.
		this.jouerMusique = connaitreParametres.getBoolean("jouerMusique",
				this.jouerMusique);
		this.jouerSon = connaitreParametres.getBoolean("jouerSon", this.jouerSon);
		this.numeroPerso = connaitreParametres.getInt("numeroPerso",
				this.numeroPerso);

		// Fixed portrait; the ratio policy scales the camera onto the display while keeping its
		// aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						this.largeurEcran, this.hauteurEcran), this.mCamera);

		// The engine's sound manager, which SoundFactory uses in onCreateResources, is only
		// available when sound is requested here.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Head movement and the physics step are per frame, so game speed follows the frame
		// rate. This engine caps it at 60 updates a second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads fonts, sounds and textures into engine atlases, choosing the background by screen size
	// and the head and legs by numeroPerso, then reports completion so the engine moves on to
	// onCreateScene.
	public void onCreateResources(
			final OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Each font gets its own 256 x 256 atlas, filled with glyphs as they are needed.
		final ITexture barbFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(
				this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		// Three fonts: one for the countdown, and one typeface at two sizes, 50 for the end panel
		// details and 90 for its headline.
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),
				pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54f,
				true, Color.WHITE);
		this.mPointFontChrono.load();

		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),
				barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf",
				50f, true, Color.WHITE);
		this.mBarbFontPetit.load();

		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),
				barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf",
				90f, true, Color.WHITE);
		mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is logged through Debug and resource loading continues with the
		// textures.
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
		// Ball atlas holding a white version at 0,0 and the coloured version at 1,1; the coloured
		// region is the one given to every ball sprite.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(
				this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballon.png", 1, 1);
		// Each atlas is loaded right after its regions are added.
		this.mBitmapTextureAtlasBallon.load();

		if (this.petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondVioletP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondViolet.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// Every character uses the same layout: a 92 x 122 head atlas and a legs sheet cut into 4
		// columns and 3 rows, the 12 frames that the per-frame handler animates. Only the file
		// suffix changes between branches.
		if (this.numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (this.numeroPerso == 1) {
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
		} else if (this.numeroPerso == 2) {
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
		} else if (this.numeroPerso == 3) {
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
		} else if (this.numeroPerso == 4) {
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
		} else if (this.numeroPerso == 5) {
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
		} else if (this.numeroPerso == 6) {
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
		} else {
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

		// Dot texture for the trajectory preview.
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(
				this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPre, this,
						"preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1,
						1);
		this.mBitmapTextureAtlasPre.load();

		// Bar textures: grey for the fixed planks, blue for the three basket sides.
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

		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(
				this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this,
						"barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		// Button textures for the Play overlay, the pause menu and the end panel, one 120 x 120
		// atlas each.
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

		// Net texture in white and coloured versions; the sprite uses the coloured one.
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(
				this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasFiletM, this,
						"filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasFiletM, this,
						"filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();

		// Tells the engine resources are ready so it goes on to build the scene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the level: background and countdown, both physics worlds with the same static bodies,
	// head, legs and balls, sound volumes, the 0.1 s timer, the per-frame handler and the Play
	// overlay. Nothing moves until removeButtonPlay clears finPartie.
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// The pause scene depends only on the saved eye count, so it can be built before anything
		// else; its timer is registered near the end of this method.
		this.creationPauseScene();

		// 548 x 854 background centred on the camera, larger than the play area so it also covers
		// the margins around it up to that size.
		final Sprite spriteFond = new Sprite((this.largeurEcran - 548) / 2,
				(this.hauteurEcran - 854) / 2, 548, 854, this.textureFond,
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);

		// Translucent black box behind the countdown, at the top right of the play area.
		final Rectangle recChrono = new Rectangle(this.positionBaseX + 336,
				this.positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());

		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// The Text takes its character capacity from this two-character string, and every
		// countdown string set later is also two characters.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6,
				this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.80f);

		// Together these strings contain all ten digits; the last, 24, is what shows before the
		// first tick.
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		// Gravity, sleeping allowed, 8 velocity and 3 position iterations. The preview world gets
		// the same settings so a previewed throw follows the same rules.
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);

		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);

		// Twelve line bodies form a closed outline: the floor at y 706 from x 32 to 453, the left
		// side up to y 22 with a small step near y 304 to 314, the top with a notch near x 226 to
		// 235, and the right side down with steps near y 289 to 296 and 573 to 578. Each is built
		// in both worlds; only the play-world copy gets a tag.
		final Line ligneSol = new Line(this.positionBaseX + 32,
				this.positionBaseY + 706, this.positionBaseX + 453,
				this.positionBaseY + 706,
				this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligneSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol,
				this.wallFixtureDefMur);
		// The contact listener compares tags by reference with the same literal. Java interns
		// string literals, so this works as long as every tag is set from a literal.
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(this.positionBaseX + 32,
				this.positionBaseY + 706, this.positionBaseX + 29,
				this.positionBaseY + 314,
				this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2,
				this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(this.positionBaseX + 29,
				this.positionBaseY + 314, this.positionBaseX + 37,
				this.positionBaseY + 304,
				this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3,
				this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(this.positionBaseX + 37,
				this.positionBaseY + 304, this.positionBaseX + 29,
				this.positionBaseY + 22,
				this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4,
				this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		final Line ligne5 = new Line(this.positionBaseX + 29,
				this.positionBaseY + 22, this.positionBaseX + 226,
				this.positionBaseY + 27,
				this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5,
				this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(this.positionBaseX + 226,
				this.positionBaseY + 27, this.positionBaseX + 235,
				this.positionBaseY + 21,
				this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6,
				this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(this.positionBaseX + 235,
				this.positionBaseY + 21, this.positionBaseX + 442,
				this.positionBaseY + 22,
				this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7,
				this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(this.positionBaseX + 442,
				this.positionBaseY + 22, this.positionBaseX + 447,
				this.positionBaseY + 289,
				this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8,
				this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(this.positionBaseX + 447,
				this.positionBaseY + 289, this.positionBaseX + 453,
				this.positionBaseY + 296,
				this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9,
				this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(this.positionBaseX + 453,
				this.positionBaseY + 296, this.positionBaseX + 450,
				this.positionBaseY + 573,
				this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10,
				this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(this.positionBaseX + 450,
				this.positionBaseY + 573, this.positionBaseX + 457,
				this.positionBaseY + 578,
				this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11,
				this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(this.positionBaseX + 457,
				this.positionBaseY + 578, this.positionBaseX + 453,
				this.positionBaseY + 706,
				this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld,
				ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12,
				this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		this.spriteBallePre = new Sprite(0, 0, 40, 40,
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Legs sit 11 px left of the head and 57 px below its top; the per-frame handler keeps the
		// x offset as the head moves.
		this.spriteJambes = new AnimatedSprite(this.positionBaseX + 340 - 11,
				this.positionBaseY + 616 + 57, 69, 37, this.textureJambes,
				this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);

		this.spriteTete = new Sprite(this.positionBaseX + 340,
				this.positionBaseY + 616, 51, 68, this.textureTete,
				this.getVertexBufferObjectManager());
		// Starting x of the head; positionA and positionB start equal, so the first frame that
		// moves reads as a change of direction.
		this.posLapinX = this.spriteTete.getX();
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// Tilts turn around a point 65 px down the 68 px head, near its base.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);

		this.backBalle = new Entity();
		this.mMainScene.attachChild(this.backBalle);

		// Ball 1 starts at the held offset: head x + 5.3 + rotation / 1.5 and head y + 4, the same
		// formula the per-frame handler applies while a ball is held. A 6 degree tilt moves it 4
		// px sideways.
		this.spriteBalle1 = new Sprite(
				this.spriteTete.getX() + 5.3f + this.spriteTete.getRotation()
						/ 1.5f, this.spriteTete.getY() + 4, 40, 40,
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314f);
		this.backBalle.attachChild(this.spriteBalle1);

		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);

		// Balls 2 to 4 sit against the left wall, close to the floor; they stay still until
		// removeButtonPlay gives them bodies.
		this.spriteBalle2 = new Sprite(this.positionBaseX + 32,
				this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle2);

		this.spriteBalle3 = new Sprite(this.positionBaseX + 60,
				this.positionBaseY + 637, 40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle3);

		this.spriteBalle4 = new Sprite(this.positionBaseX + 31,
				this.positionBaseY + 609, 40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle4);

		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);


		// Net drawn turned 90 degrees; its x, y and width give the target point of the aiming
		// angle.
		this.spriteFilet = new Sprite(this.positionBaseX + 173,
				this.positionBaseY + 102, 95, 97, this.textureFiletM,
				this.getVertexBufferObjectManager());
		this.spriteFilet.setRotation(90f);
		this.mMainScene.attachChild(this.spriteFilet);

		// Basket: two horizontal bars at y 89 and 196 and, between them near x 170, a bar turned
		// 85 degrees, forming a cup over the net's area. All three are tagged basket for the
		// impact sound.
		this.spritePanierGauche = new Sprite(this.positionBaseX + 161,
				this.positionBaseY + 89, 126, 18,
				this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, this.spritePanierGauche,
				BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre,
				this.spritePanierGauche, BodyType.StaticBody,
				this.wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierGauche);

		this.spritePanierDroite = new Sprite(this.positionBaseX + 161,
				this.positionBaseY + 196, 126, 18,
				this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, this.spritePanierDroite,
				BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre,
				this.spritePanierDroite, BodyType.StaticBody,
				this.wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierDroite);

		this.spritePanierBas = new Sprite(this.positionBaseX + 107,
				this.positionBaseY + 142, 126, 18, this.textureRecBleu175,
				this.getVertexBufferObjectManager());
		this.spritePanierBas.setRotation(85f);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, this.spritePanierBas, BodyType.StaticBody,
				this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre,
				this.spritePanierBas, BodyType.StaticBody,
				this.wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierBas);

		// Initial aim: the vector from ball 1's centre, x + 20 and y + 20, to the net's top
		// middle; the rotation is that angle in degrees plus a fixed 42.
		this.disX = this.spriteFilet.getX() + this.spriteFilet.getWidth() / 2
				- (this.spriteBalle1.getX() + 20);
		this.disY = this.spriteFilet.getY()
				- (this.spriteBalle1.getY() + 20);
		this.angOeil = (float) Math.atan2(this.disY, this.disX);
		this.spriteBalle1.setRotation(42 + 180 * this.angOeil / (float) Math.PI);

		// Two grey planks, also tagged basket so they share its sound: a short one just above the
		// starting balls and a longer one on the right side at y 385.
		final Sprite spritePlancheGriseP = new Sprite(this.positionBaseX + 32,
				this.positionBaseY + 591, 72,
				18, this.textureRecGris100,
				this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody,
				this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre,
				spritePlancheGriseP, BodyType.StaticBody,
				this.wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);

		final Sprite spritePlancheGrise = new Sprite(this.positionBaseX + 301,
				this.positionBaseY + 385, 126, 18, this.textureRecGris175,
				this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody,
				this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre,
				spritePlancheGrise, BodyType.StaticBody,
				this.wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);

		// With sound on, ball 1's sound is played once at volume 0, and the other two impact
		// sounds get their volume from each impact. With sound off every volume is 0, and the
		// contact listener only changes volume when sound is on, so every play() stays silent.
		if (this.jouerSon) {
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
		} else {
			this.sonEjectionBalle.setVolume(0f);
			this.sonBeep.setVolume(0f);
			this.sonBuzzer.setVolume(0f);
			this.sonWin.setVolume(0f);
			this.sonRecup.setVolume(0f);
			this.sonClick.setVolume(0f);
			this.sonBalle1.setVolume(0f);
			this.sonBalle2.setVolume(0f);
			this.sonBalle3.setVolume(0f);
			this.sonCourse.setVolume(0f);
		}

		// Impact sounds come only from the play world.
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// Every 0.1 s while playing: check for a win first, then count down one tenth, refresh the
		// display, and end the game once the count passes 0.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {

						if (!Level04_04.this.finPartie) {
							// Overlap is a sprite test. A held ball sits near y 620, far below the
							// net, so a win needs all four balls thrown.
							if (spriteBalle1.collidesWith(spriteFilet)
									&& spriteBalle2.collidesWith(spriteFilet)
									&& spriteBalle3.collidesWith(spriteFilet)
									&& spriteBalle4.collidesWith(spriteFilet)) {
								// About ten consecutive ticks with all four inside reach 1; any
								// tick with a ball outside resets the count to 0.
								tempsValidationPanier = tempsValidationPanier + 0.1f;
							} else {
								tempsValidationPanier = 0;
							}

							// Win: the remaining tenths become a bonus, e.g. 150 left gives 4 *
							// 1000 + 150 * 10 = 5500.
							if (tempsValidationPanier >= 1) {
								sonWin.play();
								finPartie = true;
								creationSceneFin(4, tempsChrono);
								return;
							}

							// Runs on every tick except the one that has just set finPartie
							// after a win.
							Level04_04.this.tempsChrono = Level04_04.this.tempsChrono - 1;

							// The display shows whole seconds, tempsChrono / 10, padded to two
							// characters: 87 shows 08.
							if (Level04_04.this.tempsChrono >= 0) {
								if (Level04_04.this.tempsChrono >= 100) {
									Level04_04.this.textChrono
											.setText(""
													+ Level04_04.this.tempsChrono
													/ 10);
								} else if (Level04_04.this.tempsChrono >= 60) {
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
								} else if (Level04_04.this.tempsChrono == 59) {
									Level04_04.this.coeurChrono();
									Level04_04.this.textChrono.setColor(1f, 0f, 0f);
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
									Level04_04.this.sonBeep.play();
								} else if (Level04_04.this.tempsChrono == 49) {
									Level04_04.this.coeurChrono();
									Level04_04.this.textChrono.setColor(1f, 0f, 0f);
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
									Level04_04.this.sonBeep.play();
								} else if (Level04_04.this.tempsChrono == 39) {
									Level04_04.this.coeurChrono();
									Level04_04.this.textChrono.setColor(1f, 0f, 0f);
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
									Level04_04.this.sonBeep.play();
								} else if (Level04_04.this.tempsChrono == 29) {
									Level04_04.this.coeurChrono();
									Level04_04.this.textChrono.setColor(1f, 0f, 0f);
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
									Level04_04.this.sonBeep.play();
								} else if (Level04_04.this.tempsChrono == 19) {
									Level04_04.this.coeurChrono();
									Level04_04.this.textChrono.setColor(1f, 0f, 0f);
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
									Level04_04.this.sonBeep.play();
								} else if (Level04_04.this.tempsChrono == 9) {
									Level04_04.this.coeurChrono();
									Level04_04.this.textChrono.setColor(1f, 0f, 0f);
									Level04_04.this.textChrono.setText("0"
											+ Level04_04.this.tempsChrono / 10);
									Level04_04.this.sonBeep.play();
								}
							} else {
								// Timeout, 250 ticks after Play: the result counts the balls
								// overlapping the net at that moment, with no time bonus.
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

		// Per-frame handler, active only while playing: steps the play world, redraws the preview
		// while aiming, moves the head unless aiming, keeps a held ball on the head, and otherwise
		// looks for a ball to catch.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			public void reset() {
			}

			public void onUpdate(final float pSecondsElapsed) {

				if (!Level04_04.this.finPartie) {

					// This fixed 0.03 s step runs only while finPartie is false.
					Level04_04.this.mPhysicsWorld.onUpdate(0.03f);

					// The flag set by the last drag picks the ball; fakeRelease rebuilds the whole
					// path on every frame from that ball's current position and the current drag.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}

					if (!Level04_04.this.click) {

						// Zero speed goes to the stop branch below.
						if (!(Level04_04.this.spriteSpeedX == 0)) {

							final float minWall = Level04_04.this.positionBaseX
									+ 38;
							final float maxWall = Level04_04.this.positionBaseX
									+ largeurJeu - 83;
							// Inside both limits the head moves spriteSpeedX per frame. The
							// final clamp keeps it between baseX + 38 and baseX + 397.
							if (Level04_04.this.posLapinX >= minWall) {

								Level04_04.this.posLapinX = Level04_04.this.posLapinX
										+ Level04_04.this.spriteSpeedX;

							} else {

								Level04_04.this.posLapinX = minWall;

							}

							if (Level04_04.this.posLapinX > maxWall) {

								Level04_04.this.posLapinX = maxWall;

							}

							if (Level04_04.this.posLapinX < minWall) {
								Level04_04.this.posLapinX = minWall;
							} else if (Level04_04.this.posLapinX > maxWall) {
								Level04_04.this.posLapinX = maxWall;
							}

							// Twelve frames of 9 ms each, frames 0 to 11 of the legs sheet.
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9,
									9, 9, 9, 9, 9 };

							// A head held at a limit gives equal positions and counts as standing
							// still.
							Level04_04.this.positionB = Level04_04.this.posLapinX;

							// e.g. previous x 200 and new x 203.4: positionB is larger, so
							// deplacement is 1.
							if (Level04_04.this.positionB > Level04_04.this.positionA) {
								Level04_04.this.positionA = Level04_04.this.positionB;
								Level04_04.this.deplacement = 1;

							} else if (Level04_04.this.positionB < Level04_04.this.positionA) {
								Level04_04.this.positionA = Level04_04.this.positionB;
								Level04_04.this.deplacement = 2;

							} else {
								Level04_04.this.positionA = Level04_04.this.positionB;
								Level04_04.this.deplacement = 0;
							}

							// Each case runs its set-up only while its own flag is clear, so the
							// running sound and leg animation are not restarted every frame;
							// clearing the other two flags lets the next change of direction start
							// again.
							switch (Level04_04.this.deplacement) {
							case 0:
								if (!Level04_04.this.animStop) {
									Level04_04.this.sonCourse.stop();
									Level04_04.this.animStop = true;
									Level04_04.this.animDroite = false;
									Level04_04.this.animGauche = false;
									Level04_04.this.spriteJambes.stopAnimation();
									Level04_04.this.spriteJambes
											.setCurrentTileIndex(0);
									Level04_04.this
											.inclinaisonTete(
													Level04_04.this.spriteTete,
													0);
								}
								break;
							case 1:
								if (!Level04_04.this.animDroite) {
									Level04_04.this.sonCourse.stop();
									Level04_04.this.sonCourse.play();
									Level04_04.this.animDroite = true;
									Level04_04.this.animGauche = false;
									Level04_04.this.animStop = false;
									// Legs are flipped when moving toward larger x; the head tilts
									// 6 degrees that way and -6 degrees the other way.
									Level04_04.this.spriteJambes
											.setFlippedHorizontal(true);
									Level04_04.this.spriteJambes.animate(
											vitesseJambes, 0, 11, true);
									Level04_04.this
											.inclinaisonTete(
													Level04_04.this.spriteTete,
													6);
								}
								break;
							case 2:
								if (!Level04_04.this.animGauche) {
									Level04_04.this.sonCourse.stop();
									Level04_04.this.sonCourse.play();
									Level04_04.this.animGauche = true;
									Level04_04.this.animDroite = false;
									Level04_04.this.animStop = false;
									Level04_04.this.spriteJambes
											.setFlippedHorizontal(false);
									Level04_04.this.spriteJambes.animate(
											vitesseJambes, 0, 11, true);
									Level04_04.this
											.inclinaisonTete(
													Level04_04.this.spriteTete,
													-6);
								}
								break;
							}

							// Only x changes; the head's y stays at its start, which also keeps a
							// held ball's y fixed.
							Level04_04.this.spriteTete.setPosition(
									Level04_04.this.posLapinX,
									Level04_04.this.spriteTete.getY());

							Level04_04.this.spriteJambes.setPosition(
									Level04_04.this.spriteTete.getX() - 11,
									Level04_04.this.spriteJambes.getY());

						} else {
							// Zero speed stops the legs on frame 0 and straightens the head, once
							// per stop.
							if (!Level04_04.this.animStop) {
								Level04_04.this.sonCourse.stop();
								Level04_04.this.animStop = true;
								Level04_04.this.animDroite = false;
								Level04_04.this.animGauche = false;
								Level04_04.this.spriteJambes.stopAnimation();
								Level04_04.this.spriteJambes
										.setCurrentTileIndex(0);
								Level04_04.this.inclinaisonTete(
										Level04_04.this.spriteTete, 0);
							}
						}
					}

					// Held ball, found as the first ball without a body: turn it toward the net,
					// pin it to the head, and stamp tempsCatch so the catch delay counts from the
					// last frame a ball was held.
					if (!physic1) {
						disX = spriteFilet.getX() + spriteFilet.getWidth()
								/ 2 - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle1.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (!physic2) {
						disX = spriteFilet.getX() + spriteFilet.getWidth()
								/ 2 - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle2.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (!physic3) {
						disX = spriteFilet.getX() + spriteFilet.getWidth()
								/ 2 - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle3.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (!physic4) {
						disX = spriteFilet.getX() + spriteFilet.getWidth()
								/ 2 - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle4.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f,
								spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else {

						// No ball held: the first ball overlapping the head, checked from 1 to 4,
						// is caught once the 0.3 s delay has passed and no press with nothing held
						// is active. A catch plays a sound, moves the sprite to the back layer and
						// removes its body and connector before clearing its flag.
						if (spriteBalle1.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic2 && physic3
									&& physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle1);
								// The back layer is drawn after the head, so the caught ball shows
								// on top of it.
								backBalle.attachChild(spriteBalle1);
								// 314 degrees is the held pose also used at start; the next frame
								// replaces it with the aiming angle.
								spriteBalle1.setRotation(314f);

								mPhysicsWorld.destroyBody(bodyCircle1);
								// With the connector gone, only the held-ball branch moves the
								// sprite.
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;
							}

						} else if (spriteBalle2.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic1 && physic3
									&& physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314f);

								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;
							}

						} else if (spriteBalle3.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic1 && physic2
									&& physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314f);

								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;
							}

						} else if (spriteBalle4.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic1 && physic2
									&& physic3) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle4);
								backBalle.attachChild(spriteBalle4);
								spriteBalle4.setRotation(314f);

								mPhysicsWorld.destroyBody(bodyCircle4);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle4);
								physic4 = false;
							}

						}
					}
				}
			}
		});

		// The preview world also steps with the frame time. While the pause or end scene is set
		// with modal update, the main scene is not updated, so no world advances.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		// Start overlay: a 132 x 132 black box centred on the camera with 3 px borders and an 86 x
		// 86 Play button inset by 23 px on each side, since 23 + 86 + 23 = 132.
		this.entityButtonPlay = new Entity();
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(this.entityButtonPlay);

		final Rectangle recButtonPlay = new Rectangle(
				(this.largeurEcran - 132) / 2,
				(this.hauteurEcran - 132) / 2, 132, 132,
				this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3,
				this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(
				recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3,
				recButtonPlay.getY() + 132, 138, 3,
				this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);

		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(),
				23 + recButtonPlay.getY(), 86, 86,
				this.textureButtonPlay.deepCopy(),
				this.getVertexBufferObjectManager()) {
			// Play acts on release; until then the overlay is visible and the scene touch handler
			// ignores every touch.
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					Level04_04.this.sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.attachChild(this.spriteButtonPlay);

		// While paused, the pause scene is still updated, and every 0.1 s it stops the running
		// sound so it stays off under the menu.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						Level04_04.this.sonCourse.stop();
					}
				}));
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// The scene exists now, so the loading dialog can close.
	public void onPopulateScene(final Scene pScene,
			final OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception {
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Throw gesture, ignored while the Play overlay is visible: a press starts aiming with the
	// held ball, a drag updates the end point and enables the preview, and a release launches the
	// ball from the drag. Returns false only for other actions, such as cancel.
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			if (!this.entityButtonPlay.isVisible()) {

				// A press with no ball held only blocks catching until release.
				if (physic1 && physic2 && physic3 && physic4) {
					clikTropTot = true;
				} else {
					// Aiming stops the walk: sound, legs and direction are reset, and click keeps
					// the head still. animStop is cleared so the stop routine runs again once the
					// head is free.
					this.sonCourse.stop();
					this.spriteJambes.stopAnimation();
					this.spriteJambes.setCurrentTileIndex(0);
					this.deplacement = 0;
					this.animDroite = false;
					this.animGauche = false;
					this.animStop = false;

					// Origin is the press point shifted by half a ball; the drag end gets the same
					// shift.
					this.doigtXorigine = pSceneTouchEvent.getX()
							+ this.spriteBalle1.getWidth() / 2;
					this.doigtYorigine = pSceneTouchEvent.getY()
							+ this.spriteBalle1.getHeight() / 2;

					this.doigtX = this.doigtXorigine;
					this.doigtY = this.doigtYorigine;

					// Old dots are dropped and 25 new ones parked at -10, -10 until the first
					// preview places them.
					this.frontPrevision.detachChildren();

					for (int a = 0; a < 25; a++) {
						rec[a] = new Sprite(-10, -10, 10, 10,
								this.texturePre.deepCopy(),
								this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(rec[a]);
					}
					this.click = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

			if (!this.entityButtonPlay.isVisible()) {

				// Only the first ball without a body is aimed; its flag turns on the preview in
				// the per-frame handler.
				if (!physic1) {

					this.doigtX = pSceneTouchEvent.getX()
							+ this.spriteBalle1.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY()
							+ this.spriteBalle1.getHeight() / 2;

					this.autorisationFake1 = true;

				} else if (!physic2) {

					this.doigtX = pSceneTouchEvent.getX()
							+ this.spriteBalle2.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY()
							+ this.spriteBalle2.getHeight() / 2;

					this.autorisationFake2 = true;

				} else if (!physic3) {

					this.doigtX = pSceneTouchEvent.getX()
							+ this.spriteBalle3.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY()
							+ this.spriteBalle3.getHeight() / 2;

					this.autorisationFake3 = true;

				} else if (!physic4) {

					this.doigtX = pSceneTouchEvent.getX()
							+ this.spriteBalle4.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY()
							+ this.spriteBalle4.getHeight() / 2;

					this.autorisationFake4 = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			if (!this.entityButtonPlay.isVisible()) {

				// Release: move the ball to the front layer, give it a body and connector in the
				// play world, and set its velocity. The math reduces to the drag vector divided by
				// 16: a drag 160 px right and 80 px down gives (10, 5); a press with no drag gives
				// 0, since the length is 0.
				if (!physic1) {

					this.frontPrevision.detachChildren();

					this.backBalle.detachChild(this.spriteBalle1);
					// Loose balls live in frontBalle, drawn after the back layer and before the
					// net, basket and planks.
					this.frontBalle.attachChild(this.spriteBalle1);

					this.bodyCircle1 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, this.spriteBalle1,
							BodyType.DynamicBody, this.circleDef);
					// The connector copies the body's position and rotation onto the sprite on
					// each play-world step.
					this.connectorCircle1 = new PhysicsConnector(
							this.spriteBalle1, this.bodyCircle1, true, true);
					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle1);

					float releaseDisX = this.doigtX - this.doigtXorigine;
					float releaseDisY = this.doigtY - this.doigtYorigine;
					float releaseVector = (float) Math.sqrt((releaseDisX)
							* (releaseDisX) + (releaseDisY) * (releaseDisY)) / 2;

					float releaseAnge = (float) Math.atan2(releaseDisY,
							releaseDisX);

					float speedX = (float) (-releaseVector
							* Math.cos(releaseAnge) / 4.0) / 2f;
					float speedY = (float) (-releaseVector
							* Math.sin(releaseAnge) / 4.0) / 2f;

					this.bodyCircle1.setLinearVelocity(new Vector2(-speedX,
							-speedY));

					// The tag lets the contact listener choose this ball's impact sound.
					this.bodyCircle1.setUserData("eye");
					// Clearing click frees the head, and the set physic flag ends the held-ball
					// branch so catching can start again after the delay.
					this.click = false;
					this.physic1 = true;
					this.autorisationFake1 = false;
					this.sonEjectionBalle.play();

				} else if (!physic2) {

					this.frontPrevision.detachChildren();

					this.backBalle.detachChild(this.spriteBalle2);
					this.frontBalle.attachChild(this.spriteBalle2);

					this.bodyCircle2 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, this.spriteBalle2,
							BodyType.DynamicBody, this.circleDef);
					this.connectorCircle2 = new PhysicsConnector(
							this.spriteBalle2, this.bodyCircle2, true, true);
					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle2);

					float releaseDisX = this.doigtX - this.doigtXorigine;
					float releaseDisY = this.doigtY - this.doigtYorigine;
					float releaseVector = (float) Math.sqrt((releaseDisX)
							* (releaseDisX) + (releaseDisY) * (releaseDisY)) / 2;

					float releaseAnge = (float) Math.atan2(releaseDisY,
							releaseDisX);

					float speedX = (float) (-releaseVector
							* Math.cos(releaseAnge) / 4.0) / 2f;
					float speedY = (float) (-releaseVector
							* Math.sin(releaseAnge) / 4.0) / 2f;

					this.bodyCircle2.setLinearVelocity(new Vector2(-speedX,
							-speedY));

					this.bodyCircle2.setUserData("eye");
					this.click = false;
					this.physic2 = true;
					this.autorisationFake2 = false;
					this.sonEjectionBalle.play();

				} else if (!physic3) {

					this.frontPrevision.detachChildren();

					this.backBalle.detachChild(this.spriteBalle3);
					this.frontBalle.attachChild(this.spriteBalle3);

					this.bodyCircle3 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, this.spriteBalle3,
							BodyType.DynamicBody, this.circleDef);
					this.connectorCircle3 = new PhysicsConnector(
							this.spriteBalle3, this.bodyCircle3, true, true);
					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle3);

					float releaseDisX = this.doigtX - this.doigtXorigine;
					float releaseDisY = this.doigtY - this.doigtYorigine;
					float releaseVector = (float) Math.sqrt((releaseDisX)
							* (releaseDisX) + (releaseDisY) * (releaseDisY)) / 2;

					float releaseAnge = (float) Math.atan2(releaseDisY,
							releaseDisX);

					float speedX = (float) (-releaseVector
							* Math.cos(releaseAnge) / 4.0) / 2f;
					float speedY = (float) (-releaseVector
							* Math.sin(releaseAnge) / 4.0) / 2f;

					this.bodyCircle3.setLinearVelocity(new Vector2(-speedX,
							-speedY));

					this.bodyCircle3.setUserData("eye");
					this.click = false;
					this.physic3 = true;
					this.autorisationFake3 = false;
					this.sonEjectionBalle.play();

				} else if (!physic4) {

					this.frontPrevision.detachChildren();

					this.backBalle.detachChild(this.spriteBalle4);
					this.frontBalle.attachChild(this.spriteBalle4);

					this.bodyCircle4 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, this.spriteBalle4,
							BodyType.DynamicBody, this.circleDef);
					this.connectorCircle4 = new PhysicsConnector(
							this.spriteBalle4, this.bodyCircle4, true, true);
					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle4);

					float releaseDisX = this.doigtX - this.doigtXorigine;
					float releaseDisY = this.doigtY - this.doigtYorigine;
					float releaseVector = (float) Math.sqrt((releaseDisX)
							* (releaseDisX) + (releaseDisY) * (releaseDisY)) / 2;

					float releaseAnge = (float) Math.atan2(releaseDisY,
							releaseDisX);

					float speedX = (float) (-releaseVector
							* Math.cos(releaseAnge) / 4.0) / 2f;
					float speedY = (float) (-releaseVector
							* Math.sin(releaseAnge) / 4.0) / 2f;

					this.bodyCircle4.setLinearVelocity(new Vector2(-speedX,
							-speedY));

					this.bodyCircle4.setUserData("eye");
					this.click = false;
					this.physic4 = true;
					this.autorisationFake4 = false;
					this.sonEjectionBalle.play();

				} else {
					this.clikTropTot = false;
				}
			}
		} else {
			// Other actions are left unhandled.
			return false;
		}
		return true;
	}

	private void fakeRelease(final Sprite spriteBalle, final int balles) {
		if (!this.fakeEnCours) {
			this.fakeEnCours = true;

			this.spriteBallePre.setPosition(spriteBalle.getX(),
					spriteBalle.getY());

			final Body bodyCircleFake = PhysicsFactory.createCircleBody(
					this.mPhysicsWorldPre, this.spriteBallePre,
					BodyType.DynamicBody, this.circleDef);
			final PhysicsConnector connectorCircleFake = new PhysicsConnector(
					this.spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);

			final float releaseDisX = this.doigtX - this.doigtXorigine;
			final float releaseDisY = this.doigtY - this.doigtYorigine;
			final float releaseVector = (float) Math.sqrt((releaseDisX)
					* (releaseDisX) + (releaseDisY) * (releaseDisY)) / 2;

			final float releaseAnge = (float) Math.atan2(releaseDisY,
					releaseDisX);

			final float speedX = (float) (-releaseVector
					* Math.cos(releaseAnge) / 4.0) / 2f;
			final float speedY = (float) (-releaseVector
					* Math.sin(releaseAnge) / 4.0) / 2f;

			bodyCircleFake.setLinearVelocity(new Vector2(-speedX, -speedY));
			// Preview steps are 0.05 s against the play world's 0.03 s, so the dots trace the same
			// physics on a coarser step.
			for (int c = 0; c < 26; c++) {
				if (c < 25) {
					this.mPhysicsWorldPre.onUpdate(0.05f);
					this.varScalePre = this.varScalePre - 0.01f;
					this.rec[c].setScale(this.varScalePre);
					this.rec[c].setPosition(this.spriteBallePre.getX()
							+ (40 - this.rec[c].getWidth()) / 2, this.spriteBallePre
							.getY() + (40 - this.rec[c].getWidth()) / 2);
				} else if (c == 25) {
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.fakeEnCours = false;
					this.varScalePre = 1f;
				}
			}
		}
	}

	public void onAccelerationAccuracyChanged(
			final AccelerationData pAccelerationData) {
	}

	// Tilt to speed with a dead band: beyond 0.5 either way the speed is x * 1.7 pixels per frame
	// (x = -2 gives -3.4); within 0.2 of zero it is 0; between those bands the last speed is kept.
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5f) {
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > 0.5f) {
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if ((pAccelerationData.getX() > -0.2f)
				&& (pAccelerationData.getX() < 0.2f)) {
			this.spriteSpeedX = 0;
		}
	}

	// Turns the entity to angleFinal over 0.07 s, always starting from the head's current rotation
	// whatever entity is passed.
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.07f, this.spriteTete.getRotation(),
						angleFinal)));
	}

	// After each solved contact in the play world, plays an impact sound when the first normal
	// impulse exceeds 2, at volume impulse / 15 (6 gives 0.4) if sound is on. Ball on ball uses
	// sonBalle2, ball on wall sonBalle1, ball on basket or plank sonBalle3; all three are stopped
	// first so one plays at a time. Mixed pairs are checked in both fixture orders, and tags are
	// compared by reference with the literals set on the bodies.
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			public void beginContact(final Contact contact) {
			}

			public void endContact(final Contact contact) {
			}

			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			public void postSolve(final Contact contact,
					final ContactImpulse impulse) {

				if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level04_04.this.sonBalle1.stop();
						Level04_04.this.sonBalle2.stop();
						Level04_04.this.sonBalle3.stop();

						if (Level04_04.this.jouerSon) {
							Level04_04.this.sonBalle2
									.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						Level04_04.this.sonBalle2.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "wall") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level04_04.this.sonBalle1.stop();
						Level04_04.this.sonBalle2.stop();
						Level04_04.this.sonBalle3.stop();

						if (Level04_04.this.jouerSon) {
							Level04_04.this.sonBalle1
									.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						Level04_04.this.sonBalle1.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "wall"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level04_04.this.sonBalle1.stop();
						Level04_04.this.sonBalle2.stop();
						Level04_04.this.sonBalle3.stop();

						if (Level04_04.this.jouerSon) {
							Level04_04.this.sonBalle1
									.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						Level04_04.this.sonBalle1.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye"
						&& contact.getFixtureB().getBody().getUserData() == "basket") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level04_04.this.sonBalle1.stop();
						Level04_04.this.sonBalle2.stop();
						Level04_04.this.sonBalle3.stop();

						if (Level04_04.this.jouerSon) {
							Level04_04.this.sonBalle3
									.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						Level04_04.this.sonBalle3.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "basket"
						&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level04_04.this.sonBalle1.stop();
						Level04_04.this.sonBalle2.stop();
						Level04_04.this.sonBalle3.stop();

						if (Level04_04.this.jouerSon) {
							Level04_04.this.sonBalle3
									.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						Level04_04.this.sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}

	// Each resume restarts the level music service when music is on and reattaches the
	// accelerometer to onAccelerationChanged.
	public void onResumeGame() {
		super.onResumeGame();

		if (this.jouerMusique) {
			this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		this.enableAccelerationSensor(this);
	}

	// Stops the music unless a level switch cleared stopMusique, shows the pause menu if play is
	// running, and detaches the accelerometer; spriteSpeedX keeps its last value until the next
	// resume.
	@Override
	public void onPauseGame() {
		super.onPauseGame();

		if (this.stopMusique) {
			this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		// Before Play and after the end, no pause scene is set.
		if (!this.finPartie) {
			// Dots are dropped here; click stays set until repriseJeu clears it.
			this.frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()) {
				// Not modal for drawing, so the level stays visible under the menu; modal for
				// touch, so throws cannot start while it is up.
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

	// Back toggles the pause menu during play, but does nothing while aiming; before Play or after
	// the end it opens the level menu and finishes. Other keys go to the default handling.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean traite = true;
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// The click sound plays for any back press, including one that changes nothing while
			// aiming.
			this.sonClick.play();

			if (!this.finPartie) {

				if (!this.click) {

					if (!this.mMainScene.hasChildScene()) {
						this.mMainScene.setChildScene(this.mPauseScene, false,
								true, true);

						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();

					} else {
						this.repriseJeu();
					}
				}
			} else {
				// No pause applies here, so back leaves for the level menu.
				dialogChargement.cancel();

				final Intent intentLancementMenuRooms = new Intent(Level04_04.this,
						PageMenuNiveauViolet.class);
				intentLancementMenuRooms
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// With CLEAR_TOP and finish(), this activity leaves the stack instead of staying
				// under the menu.
				Level04_04.this.startActivity(intentLancementMenuRooms);
				Level04_04.this.finish();
			}
		} else {
			traite = super.onKeyDown(pKeyCode, pEvent);
		}
		return traite;
	}

	// Builds the pause menu against the right edge of the camera, centred vertically. With no
	// saved eye count it holds Play, Restart and Exit in a 350 px panel, 23 + 3 * (86 + 23);
	// otherwise it adds Next in a 460 px panel. Each button plays the click on press and acts on
	// release.
	public void creationPauseScene() {
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);

		if (this.level04_04NombreYeux == 0) {

			// The panel touches the right edge, so borders are drawn only on top, left and bottom,
			// in Rectangle's default white.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					hauteurEcran / 2 - 175, 132, 350,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() - 3, 135, 3,
					this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350,
					this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() + 350, 135, 3,
					this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(),
					23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Resume; the menu stays built and is reused on the next pause.
						Level04_04.this.repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86,
					this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Keeps the music playing into the restarted level.
						Level04_04.this.stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(
								Level04_04.this, Level04_04.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level04_04.this.startActivity(intentLancementMenuRooms);
						Level04_04.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86,
					this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Exit leaves stopMusique set, so onPauseGame stops the music.
						dialogChargement.cancel();

						final Intent intentLancementMenuRooms = new Intent(
								Level04_04.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level04_04.this.startActivity(intentLancementMenuRooms);
						Level04_04.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
		} else {

			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					hauteurEcran / 2 - 230, 132, 460,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() - 3, 135, 3,
					this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(
					recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460,
					this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() + 460, 135, 3,
					this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(),
					23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						Level04_04.this.repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86,
					this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Level04_04.this.stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(
								Level04_04.this, Level04_04.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level04_04.this.startActivity(intentLancementMenuRooms);
						Level04_04.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(),
					spriteRestart.getY() + 23 + 86, 86, 86,
					this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();

						final Intent intentLancementMenuRooms = new Intent(
								Level04_04.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level04_04.this.startActivity(intentLancementMenuRooms);
						Level04_04.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(),
					spriteExit.getY() + 23 + 86, 86, 86,
					this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Level04_04.this.stopMusique = false;

						// Next opens level 04_05 and keeps the music playing.
						final Intent intentLancementMenuRooms = new Intent(
								Level04_04.this, Level04_05.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level04_04.this.startActivity(intentLancementMenuRooms);
						Level04_04.this.finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteNext);
			this.mPauseScene.attachChild(spriteNext);
		}
	}

	// Leaves the pause menu: restarts the running sound if the head was walking, restarts the 0.3
	// s catch delay, turns off every preview flag and ends aiming before removing the child scene.
	public void repriseJeu() {
		if (this.animDroite || this.animGauche) {
			this.sonCourse.play();
		}

		this.tempsCatch = this.mEngine.getSecondsElapsedTotal();
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		click = false;

		this.mMainScene.clearChildScene();
	}

	// Shows the end panel, saves any better result and attaches the panel as a child scene. Score
	// is 1000 per ball in the net plus 10 per remaining tenth; a timeout passes 0, so 2 balls give
	// 2000. Next appears if this game or an earlier one got at least one ball.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) {
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);

		// Impact and running sounds are stopped so none keeps playing under the panel.
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();

		final int score = (1000 * nombreYeux) + (10 * chronoRestant);

		// 352 x 602 panel with a 64 px margin on every side of the 480 x 730 play area; the
		// buttons at y 557 end at 643, inside its bottom edge at 666.
		final Rectangle recMenuPause = new Rectangle(this.positionBaseX + 64,
				this.positionBaseY + 64, 352, 602,
				this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		this.mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3,
				recMenuPause.getY() - 3, 358, 3,
				this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3,
				recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(
				recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602,
				this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
				recMenuPause.getY() + 602, 358, 3,
				this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// Exit, Next and Restart share y 557 at x 87, 197 and 307, 110 apart; when Next is not
		// offered its slot stays empty.
		final Sprite spriteExit = new Sprite(this.positionBaseX + 87,
				this.positionBaseY + 557, 86, 86, this.textureButtonExit,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Level04_04.this.sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();

					final Intent intentLancementMenuRooms = new Intent(
							Level04_04.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Level04_04.this.startActivity(intentLancementMenuRooms);
					Level04_04.this.finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(this.positionBaseX + 307,
				this.positionBaseY + 557, 86, 86, this.textureButtonRestart,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Level04_04.this.sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					Level04_04.this.stopMusique = false;

					final Intent intentLancementMenuRooms = new Intent(
							Level04_04.this, Level04_04.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Level04_04.this.startActivity(intentLancementMenuRooms);
					Level04_04.this.finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		if ((this.level04_04NombreYeux > 0) || (nombreYeux > 0)) {
			final Sprite spriteNext = new Sprite(this.positionBaseX + 197,
					this.positionBaseY + 557, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level04_04.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Level04_04.this.stopMusique = false;

						final Intent intentLancementMenuRooms = new Intent(
								Level04_04.this, Level04_05.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level04_04.this.startActivity(intentLancementMenuRooms);
						Level04_04.this.finish();
					}
					return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		}

		// No ball in the net shows only the two words; any other result shows the headline, eyes,
		// time and score.
		if (nombreYeux == 0) {
			final Text textFinToo = new Text(this.positionBaseX + 138,
					this.positionBaseY + 200, this.mBarbFontGrand, "too",
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);

			final Text textFinBad = new Text(this.positionBaseX + 170,
					this.positionBaseY + 340, this.mBarbFontGrand, "bad",
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(this.positionBaseX + 94,
					this.positionBaseY + 85, this.mBarbFontGrand, "GREAT",
					this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);

			// The fixed leading 0 makes 4 balls read eyes : 04.
			final Text textEyes = new Text(this.positionBaseX + 130,
					this.positionBaseY + 245, this.mBarbFontPetit, "eyes : 0"
							+ nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);

			Text textTime;
			// Elapsed seconds are counted from the starting 249. With 150 left, (249 - 150) / 10
			// = 9, shown as "time : 09".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(this.positionBaseX + 125,
						this.positionBaseY + 345, this.mBarbFontPetit, "time : 0"
								+ (249 - chronoRestant) / 10,
						this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textTime);
			} else {
				textTime = new Text(this.positionBaseX + 125,
						this.positionBaseY + 345, this.mBarbFontPetit, "time : "
								+ (249 - chronoRestant) / 10,
						this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textTime);
			}

			final Text textScore = new Text(this.positionBaseX + 84,
					this.positionBaseY + 445, this.mBarbFontPetit, "score : "
							+ score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Score and eye count are saved independently, each only when above the value read at
		// start; commit writes synchronously.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(
				PREFS_DONNEES, Context.MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees
				.edit();

		if (score > this.level04_04Score) {
			scoreEditor.putInt("level04_04Score", score);
		}
		if (nombreYeux > this.level04_04NombreYeux) {
			scoreEditor.putInt("level04_04NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

		// Modal for update and touch, so the level stops and only the panel's buttons respond.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	// Starts play when Play is released: balls 4, 3 and 2 get dynamic bodies in the play world
	// while ball 1 stays held, the overlay goes away so the throw gesture works, and clearing
	// finPartie starts the timer and the per-frame handler.
	public void removeButtonPlay() {
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4,
				this.bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
		this.bodyCircle4.setUserData("eye");

		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3,
				this.bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
		this.bodyCircle3.setUserData("eye");

		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2,
				this.bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
		this.bodyCircle2.setUserData("eye");

		// Touch areas are registered apart from the entity tree, so detaching alone would leave
		// the button pressable.
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		// The scene touch handler tests this visibility, and detaching does not change it, so it
		// is cleared explicitly.
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);
		this.finPartie = false;
	}

	// Pulses the countdown: scale up to 1.3 and back to 1, 0.15 s each way.
	public void coeurChrono() {
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f,
						1.3f, 1)));
	}
}
