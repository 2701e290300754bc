/*
 * Runs one level of a physics throwing game on AndEngine with Box2D. A character moved by tilting
 * the device carries one of four eye balls, and the player drags and releases on the screen to
 * throw it at a net. Setup goes through onCreateEngineOptions, onCreateResources, onCreateScene
 * and onPopulateScene, but the round only starts when the play button calls removeButtonPlay,
 * which clears finPartie. While it runs, a per-frame handler steps physics, moves the character
 * and carries or catches balls, and a 0.1 s timer counts down and checks the net. Touch events
 * share the physicN, click and autorisationFake flags with those handlers, and creationSceneFin
 * scores the round and stores the best results.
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

import com.badlogic.gdx.math.MathUtils;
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
 * The activity is also the scene touch listener and the accelerometer listener: onSceneTouchEvent
 * drives aiming and throwing, and onAccelerationChanged drives running.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level02_12 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	// Logical play-area size. onCreateEngineOptions sizes the camera so this 480 by 730 box always
	// fits, and every wall, sprite and button of the level is placed relative to positionBaseX and
	// positionBaseY.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	// Camera size in scene units, set in onCreateEngineOptions. One side equals the play area's
	// side and the other follows the screen's aspect.
	private float largeurEcran;
	private float hauteurEcran;
	// Offset of the play area's top-left corner inside the camera. Adding it everywhere keeps the
	// area centred on the longer side.
	private float positionBaseX;
	private float positionBaseY;
	// True when the display is at most 480 pixels wide; onCreateResources then loads the smaller
	// background image.
	private boolean petitEcran = false;
	// Static line bodies of the main world. Their user data "wall" makes postSolve choose the wall
	// impact sound.
	private Body bodyWall1, bodyWall2, bodyWall3, bodyWall4, bodyWall5, bodyWall6, bodyWall7, bodyWall8, bodyWall9, bodyWall10, bodyWall11, bodyWall12;
	// Static box bodies for the basket sides, basket bottom and the two grey planks. They are all
	// tagged "basket", so any hit on them plays the same sound.
	private Body bodyPanierBasRouge, bodyPanierDroiteRouge, bodyPanierGaucheRouge, bodyPlancheGrise, bodyPlancheGrise2;
	// Dynamic bodies of the four balls while they are free. A body is destroyed when its ball is
	// caught and a new one is made on the next throw; bodies 2 to 4 are first made in
	// removeButtonPlay.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// wallFixtureDefMur has density 1, elasticity 0 and friction 1. circleDef has density 1,
	// elasticity 0.7 and friction 0.1, so balls bounce off walls that do not bounce themselves.
	private FixtureDef wallFixtureDefMur, circleDef;
	// Gravity of 10 toward positive y, which is downward on screen. Both worlds share it, so a
	// preview flies like the real throw.
	private Vector2 vecPhy = new Vector2(0.0f, 10.0f);
	// The current finger point and the point where the press began are both shifted by half a ball
	// size. Only their difference, the drag vector, is used, so the shift cancels out.
	private float doigtX = 0.0f;
	private float doigtY = 0.0f;
	private float doigtXorigine = 0.0f;
	private float doigtYorigine = 0.0f;
	// Set while fakeRelease has a preview body alive in the preview world.
	private boolean fakeEnCours = false;
	// Set by a drag for the carried ball's slot and read each frame to redraw the trajectory
	// preview. A release clears its own flag, and repriseJeu clears all four.
	private boolean autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	// Horizontal run speed in scene units per frame. The accelerometer writes it and the frame
	// loop adds it to posLapinX.
	private float spriteSpeedX;
	// Head x position, kept each frame between positionBaseX + 121 and positionBaseX + 324.
	private float posLapinX;
	// Previous and current head x. Comparing them sets deplacement: 0 for still, 1 for right, 2
	// for left.
	private float positionA = 0, positionB = 0;
	private int deplacement = 0;
	// Which leg state is active. Animation, running sound and head tilt then start only when the
	// direction changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Layers are attached after the head and before the net, so balls and dots draw over the
	// character and under the net. backBalle holds the carried ball, frontBalle the free balls,
	// and frontPrevision the trajectory dots.
	private Entity backBalle, frontBalle, frontPrevision;
	// spriteBallePre is only moved by the preview body's connector in fakeRelease and is not
	// attached to any scene. Each real ball gets its own deep copy of the ball texture region.
	private Sprite spriteBallePre, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4;
	private Sprite spritePanierGaucheRouge, spritePanierDroiteRouge, spritePanierBasRouge;
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	// Scratch vector from a ball's centre to the top centre of the net, and its angle in radians.
	// They are used to turn the carried ball toward the net.
	private float disX, disY;
	private float angOeil;
	// Trajectory dots. Each press that grabs a carried ball fills them with 25 new sprites, and
	// fakeRelease needs them to exist before it runs.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot. It drops by 0.01 per dot, so dot 0 is at 0.99 and dot 24 at
	// 0.75, and it is reset to 1 after each preview.
	private float varScalePre = 1;
	@SuppressWarnings("unused")
	private boolean click = false, clikTropTot = false;
	// Engine time of the last frame on which a ball was carried. A free ball can only be caught
	// 0.3 s after it.
	private float tempsCatch = 0;
	// physicN is false while ball N is carried by the head and true while it is free. Ball 1
	// starts carried and the others start resting on the planks. At most one flag is false at a
	// time, because a catch needs the other three to be true.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
	// Preference file names: the best results of this level, the settings read at start, and the
	// file that menuCarteEnJaune writes.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_MESSAGE = "numeroCarte";
	// Chooses in onCreateScene between real volumes and muting every sound. postSolve also sets
	// impact volumes only when it is true, so with sound off the impact sounds stay at volume 0.
	private boolean jouerSon = true;
	@SuppressWarnings("unused")
	private boolean stopMusique = true, jouerMusique = true;
	// Character choice from the settings. It selects which head and leg colour images load, and
	// any value other than 0 to 6 takes the last branch.
	private int numeroPerso = 0;
	// Remaining time in tenths of a second. The 0.1 s timer lowers it by 1 per tick, so 249 lasts
	// about 25 s, and the chrono shows tempsChrono / 10.
	private int tempsChrono = 249;
	private Text textChrono;
	// Seconds for which all four balls have touched the net without a break. Reaching 1 wins the
	// round.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after the round ends. While it is true, the
	// physics step, running, carrying, catching and the chrono are all skipped.
	private boolean finPartie = true;
	@SuppressWarnings("unused")
	private int level02_12NombreYeux = 0, level02_12Score = 0;
	// Shown from onCreateEngineOptions and dismissed in onPopulateScene once the scene is ready.
	private ProgressDialog dialogChargement;
	private Camera mCamera;
	// mPauseScene and mSceneFin are shown as child scenes of mMainScene with modal update, so the
	// main scene's handlers stop while either is up.
	private Scene mMainScene, mPauseScene, mSceneFin;
	// mPhysicsWorld holds the real play. mPhysicsWorldPre holds copies of the walls, baskets and
	// planks plus a short-lived preview ball.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;

	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;

	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private ITextureRegion textureFiletL, textureFiletLBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallon, textureBallonBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTete, textureTeteBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambes, textureJambesBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePre, texturePreBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private ITextureRegion textureRecBleu250;

	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecBleu115;

	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;

	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;

	// Fits the camera to the screen, loads the saved results and settings, and shows the loading
	// dialog before the engine starts.
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		// These local width and height variables shadow the fields of the same names. The fields
		// receive the camera size below, not the raw display size.
		final Display display = getWindowManager().getDefaultDisplay();
		float largeurEcran = display.getWidth();
		float hauteurEcran = display.getHeight();
		if(largeurEcran <= 480) {
			this.petitEcran = true;
		}
		float ratio;
		// ratio is the long side over the short side, so it is at least 1.
		if (hauteurEcran > largeurEcran) {
			ratio = hauteurEcran / largeurEcran;
		} else {
			ratio = largeurEcran / hauteurEcran;
		}

		// Keep the 480x730 play area fully visible and centre it on the longer side
		if (ratio > (hauteurJeu / largeurJeu)) {
			// The screen is relatively taller than 730 / 480 (about 1.52), so the width is fixed
			// at 480 and the height follows the screen. For example, 1080 x 1920 gives a 480 x
			// 853.3 camera with positionBaseY = (853.3 - 730) / 2 = 61.7.
			this.largeurEcran = largeurJeu;
			this.hauteurEcran = largeurJeu * hauteurEcran / largeurEcran;
			this.positionBaseX = 0;
			this.positionBaseY = (this.hauteurEcran - hauteurJeu) / 2;
		} else {
			// The screen is relatively wider, so the height is fixed at 730. For example, 768 x
			// 1024 gives 730 * 768 / 1024 = 547.5 wide and positionBaseX = (547.5 - 480) / 2 =
			// 33.75.
			this.hauteurEcran = hauteurJeu;
			this.largeurEcran = hauteurJeu * largeurEcran / hauteurEcran;
			this.positionBaseY = 0;
			this.positionBaseX = (this.largeurEcran - largeurJeu) / 2;
		}
		this.mCamera = new Camera(0, 0, this.largeurEcran, this.hauteurEcran);
		this.dialogChargement = new ProgressDialog(this);
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show();
		// Missing keys give 0, which this level reads as having no stored result yet.
		final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE); 
		this.level02_12NombreYeux = donneesSav.getInt("level02_12NombreYeux", 0);
		this.level02_12Score = donneesSav.getInt("level02_12Score", 0);
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE); 
		// Absent settings fall back to the fields' initial values: music on, sound on, character
		// 0.
		this.jouerMusique = connaitreParametres.getBoolean("jouerMusique", this.jouerMusique);
		this.jouerSon = connaitreParametres.getBoolean("jouerSon", this.jouerSon);
		this.numeroPerso = connaitreParametres.getInt("numeroPerso", this.numeroPerso);

		// RatioResolutionPolicy keeps the camera's aspect, so the computed camera maps onto the
		// screen without distortion.
		final EngineOptions eo = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(this.largeurEcran, this.hauteurEcran), this.mCamera);
		eo.getAudioOptions().setNeedsSound(true);
		return eo;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The frame loop steps the main world by a fixed 0.03 s per
		// update, so at 60 frames simulated time runs 1.8 s per real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads the fonts, sounds and textures, loading each atlas right after its regions are placed
	// in it. The ball, head, leg, dot and net atlases each receive two images, one at (0, 0) and
	// one at (1, 1).
	@Override
	public void onCreateResources(
			final OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {
		// Each font gets its own 256 x 256 atlas.
		final ITexture barbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(getFontManager(), pointFontTextureChrono, getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(getFontManager(), barbFontTexture, getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(getFontManager(), barbGrandFontTexture, getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is only logged, and the sounds after the failing one in this block stay
		// unset.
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

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		// Both background sizes are drawn at 548 x 854 in onCreateScene, so the small image is
		// stretched to the same size.
		if(this.petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// Only the head and leg colour images differ between characters. Every branch uses the
		// same atlas sizes, the same white images and a 4 x 3 leg tile grid, which gives the 12
		// frames the run animation plays.
		if(this.numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(this.numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(this.numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(this.numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(this.numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(this.numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(this.numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}

		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load();

		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();

		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();

		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();

		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();

		// AndEngine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the main scene: the background and chrono, the two physics worlds with identical
	// static geometry, the character and balls, the baskets and planks, the sound volumes, the 0.1
	// s game timer, the per-frame loop, and the play button that starts the round.
	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		this.mMainScene = new Scene();
		// The scene handles its own touches through onSceneTouchEvent, while the play button is a
		// separate touch area.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		// The pause scene is built first because it reads the stored eyes count to choose its
		// layout.
		creationPauseScene();

		// The background is centred on the camera rather than on the play area, so it also fills
		// the margins.
		final Sprite spriteFond = new Sprite((this.largeurEcran - 548) / 2, (this.hauteurEcran - 854) / 2, 548, 854, this.textureFond, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		// The chrono panel is a half-transparent black box at the play area's top-left.
		final Rectangle recChrono = new Rectangle(this.positionBaseX + 30, this.positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
		// AndEngine sizes a Text from its first string, so this two-character text caps the chrono
		// at two characters. Every later chrono string is exactly two digits.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		// The chrono ends up showing "24", the whole seconds of the starting 249 tenths.
		this.textChrono.setText("24");

		// The second world is only used to simulate the aiming trajectory
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		// Both worlds allow sleeping and use 8 velocity and 3 position iterations.
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);

		// The arguments are density, elasticity and friction.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);
		// The twelve segments join end to end into a closed outline. It runs along the floor at y
		// 706, up the left side, across the top at about y 22, down the right side and back to the
		// floor's right end.
		final Line ligneSol = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 453, this.positionBaseY + 706, getVertexBufferObjectManager());
		this.bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		// Each segment is also added to the preview world so a preview bounces off the same
		// outline. Only the main-world copy is tagged, because only that world has a contact
		// listener.
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
		this.bodyWall1.setUserData("wall");
		final Line ligne2 = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 29, this.positionBaseY + 314, getVertexBufferObjectManager());
		this.bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
		this.bodyWall2.setUserData("wall");
		final Line ligne3 = new Line(this.positionBaseX + 29, this.positionBaseY + 314, this.positionBaseX + 37, this.positionBaseY + 304, getVertexBufferObjectManager());
		this.bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
		this.bodyWall3.setUserData("wall");
		final Line ligne4 = new Line(this.positionBaseX + 37, this.positionBaseY + 304, this.positionBaseX + 29, this.positionBaseY + 22, getVertexBufferObjectManager());
		this.bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
		this.bodyWall4.setUserData("wall");
		final Line ligne5 = new Line(this.positionBaseX + 29, this.positionBaseY + 22, this.positionBaseX + 226, this.positionBaseY + 27, getVertexBufferObjectManager());
		this.bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
		this.bodyWall5.setUserData("wall");
		final Line ligne6 = new Line(this.positionBaseX + 226, this.positionBaseY + 27, this.positionBaseX + 235, this.positionBaseY + 21, getVertexBufferObjectManager());
		this.bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
		this.bodyWall6.setUserData("wall");
		final Line ligne7 = new Line(this.positionBaseX + 235, this.positionBaseY + 21, this.positionBaseX + 442, this.positionBaseY + 22, getVertexBufferObjectManager());
		this.bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
		this.bodyWall7.setUserData("wall");
		final Line ligne8 = new Line(this.positionBaseX + 442, this.positionBaseY + 22, this.positionBaseX + 447, this.positionBaseY + 289, getVertexBufferObjectManager());
		this.bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
		this.bodyWall8.setUserData("wall");
		final Line ligne9 = new Line(this.positionBaseX + 447, this.positionBaseY + 289, this.positionBaseX + 453, this.positionBaseY + 296, getVertexBufferObjectManager());
		this.bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
		this.bodyWall9.setUserData("wall");
		final Line ligne10 = new Line(this.positionBaseX + 453, this.positionBaseY + 296, this.positionBaseX + 450, this.positionBaseY + 573, getVertexBufferObjectManager());
		this.bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
		this.bodyWall10.setUserData("wall");
		final Line ligne11 = new Line(this.positionBaseX + 450, this.positionBaseY + 573, this.positionBaseX + 457, this.positionBaseY + 578, getVertexBufferObjectManager());
		this.bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
		this.bodyWall11.setUserData("wall");
		final Line ligne12 = new Line(this.positionBaseX + 457, this.positionBaseY + 578, this.positionBaseX + 453, this.positionBaseY + 706, getVertexBufferObjectManager());
		this.bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
		this.bodyWall12.setUserData("wall");

		// The head starts at positionBaseX + 121, the left end of its running range, with the legs
		// 11 units left of it and 57 below.
		final float basePersoX = this.positionBaseX + 121;
		final float basePersoY = this.positionBaseY + 198;
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, getVertexBufferObjectManager());
		this.posLapinX = basePersoX;
		// A and B start equal, so the first movement is measured from the start position.
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The pivot sits near the bottom of the 68-high head, so inclinaisonTete tilts it around
		// its lower edge.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);
		this.backBalle = new Entity();
		this.mMainScene.attachChild(this.backBalle);
		// The carried ball sits 5.3 units right of the head plus rotation / 1.5, and 4 below the
		// head's top. The frame loop uses the same formula, so a 6 degree tilt shifts the ball 4
		// units right.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + (this.spriteTete.getRotation()/1.5f), this.spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314);
		this.backBalle.attachChild(this.spriteBalle1);

		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);
		// Balls 2 to 4 sit with their bottom at y 288 (248 + 40), the top of the grey planks. They
		// get bodies only when play is pressed, so they rest there without falling.
		this.spriteBalle2 = new Sprite(this.positionBaseX + 197, this.positionBaseY + 248, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle2);
		this.spriteBalle3 = new Sprite(this.positionBaseX + 255, this.positionBaseY + 248, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle3);
		this.spriteBalle4 = new Sprite(this.positionBaseX + 312, this.positionBaseY + 248, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle4);

		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);
		// The net has no body. It serves only as a rectangle for the overlap tests that decide a
		// win and count the balls at the end.
		final Sprite spriteFiletRouge = new Sprite(this.positionBaseX + 217, this.positionBaseY + 543, 56, 148, this.textureFiletL, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletRouge);
		this.spritePanierGaucheRouge = new Sprite(this.positionBaseX + 124, this.positionBaseY + 607, 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
		// The rotation is set before the box body is made, because the body takes its angle from
		// the sprite. An 18-thick bar of length 179 turned 90 degrees becomes an upright basket
		// side.
		this.spritePanierGaucheRouge.setRotation(90);
		this.bodyPanierGaucheRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGaucheRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		this.bodyPanierGaucheRouge.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierGaucheRouge);
		this.spritePanierDroiteRouge = new Sprite(this.positionBaseX + 188, this.positionBaseY + 607, 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
		this.spritePanierDroiteRouge.setRotation(-90);
		this.bodyPanierDroiteRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroiteRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		this.bodyPanierDroiteRouge.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierDroiteRouge);
		// The basket bottom is tilted -5 degrees; like the sides, its body also copies the
		// sprite's angle.
		this.spritePanierBasRouge = new Sprite(this.positionBaseX + 204, this.positionBaseY + 684, 83, 18, this.textureRecBleu115, getVertexBufferObjectManager());
		this.spritePanierBasRouge.setRotation(-5);
		this.bodyPanierBasRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBasRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		this.bodyPanierBasRouge.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierBasRouge);

		// Turn the held eye towards the top of the net
		this.disX = (spriteFiletRouge.getX() + (spriteFiletRouge.getWidth()/2)) - (this.spriteBalle1.getX() + (this.spriteBalle1.getWidth()/2));
		this.disY = spriteFiletRouge.getY() - (this.spriteBalle1.getY() + (this.spriteBalle1.getHeight()/2));
		// atan2 gives the angle in radians from the ball's centre to the net's top centre.
		this.angOeil = (float)Math.atan2(this.disY, this.disX);
		// The angle is converted to degrees and a fixed 42 is added. For example, a net straight
		// below gives atan2(positive, 0) = π/2, so 90 + 42 = 132 degrees.
		this.spriteBalle1.setRotation(((180 * this.angOeil)/MathUtils.PI) + 42);

		// The preview ball has the same 40 x 40 size as a real ball, so its circle body gets the
		// same radius.
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		// Two planks at y 288 hold balls 2 to 4 at the start. Together they span x 119 to 375,
		// with a 4-unit gap between 245 and 249.
		final Sprite spritePlancheGrise2 = new Sprite(this.positionBaseX + 119, this.positionBaseY + 288, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
		this.bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, this.wallFixtureDefMur);
		this.bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);
		final Sprite spritePlancheGrise = new Sprite(this.positionBaseX + 249, this.positionBaseY + 288, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
		this.bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, this.wallFixtureDefMur);
		this.bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);

		// With sound on, postSolve sets the impact volumes on each hit. With sound off every sound
		// is muted here, and postSolve leaves the volumes at 0.
		if (this.jouerSon) {
			// The running sound loops until a stop in direction, a touch or a pause stops it.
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

		// Only the main world reports contacts, so preview bodies make no sound.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// Every 0.1 s: check the win condition and count the chrono down
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Before play and after the end this timer does nothing, and while a child scene
				// is up it is not updated at all.
				if (!Level02_12.this.finPartie) {
					// All four balls must overlap the net in the same tick, and a single miss
					// resets the accumulated time to 0.
					if (Level02_12.this.spriteBalle1.collidesWith(spriteFiletRouge) && Level02_12.this.spriteBalle2.collidesWith(spriteFiletRouge)
							&& Level02_12.this.spriteBalle3.collidesWith(spriteFiletRouge) && Level02_12.this.spriteBalle4.collidesWith(spriteFiletRouge)) {
						Level02_12.this.tempsValidationPanier = Level02_12.this.tempsValidationPanier + 0.1f;
					} else {
						Level02_12.this.tempsValidationPanier = 0;
					}

					// At 0.1 per tick this takes about ten ticks in a row, roughly one second. The
					// win is scored with 4 eyes and the remaining tenths, and the early return
					// keeps the chrono from ticking again.
					if (Level02_12.this.tempsValidationPanier >= 1) {
						Level02_12.this.sonWin.play();
						Level02_12.this.finPartie = true;
						creationSceneFin(4, Level02_12.this.tempsChrono);
						return;
					}

					// For example, 249 shows "24" and 75 shows "07". From 59 down, the text
					// changes only at 59, 49, 39, 29, 19 and 9, exactly where tempsChrono / 10
					// drops. The whole-second display therefore stays right, while each of those
					// steps also turns it red, pulses it and beeps.
					Level02_12.this.tempsChrono = Level02_12.this.tempsChrono - 1;
					if(Level02_12.this.tempsChrono >= 0) {
						// At 100 and above, the quotient already has two digits, so no leading
						// zero is added.
						if(Level02_12.this.tempsChrono >= 100) {
							Level02_12.this.textChrono.setText("" + Level02_12.this.tempsChrono/10);
						} else if(Level02_12.this.tempsChrono >= 60) {
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
						} else if(Level02_12.this.tempsChrono == 59) {
							coeurChrono();
							Level02_12.this.textChrono.setColor(1, 0, 0);
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
							Level02_12.this.sonBeep.play();
						} else if(Level02_12.this.tempsChrono == 49) {
							coeurChrono();
							Level02_12.this.textChrono.setColor(1, 0, 0);
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
							Level02_12.this.sonBeep.play();
						} else if(Level02_12.this.tempsChrono == 39) {
							coeurChrono();
							Level02_12.this.textChrono.setColor(1, 0, 0);
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
							Level02_12.this.sonBeep.play();
						} else if(Level02_12.this.tempsChrono == 29) {
							coeurChrono();
							Level02_12.this.textChrono.setColor(1, 0, 0);
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
							Level02_12.this.sonBeep.play();
						} else if(Level02_12.this.tempsChrono == 19) {
							coeurChrono();
							Level02_12.this.textChrono.setColor(1, 0, 0);
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
							Level02_12.this.sonBeep.play();
						} else if(Level02_12.this.tempsChrono == 9) {
							coeurChrono();
							Level02_12.this.textChrono.setColor(1, 0, 0);
							Level02_12.this.textChrono.setText("0" + Level02_12.this.tempsChrono/10);
							Level02_12.this.sonBeep.play();
						}
					} else {
						// Time has run out on the tick that takes 0 to -1. The round ends with
						// however many balls touch the net and no time bonus.
						Level02_12.this.sonBuzzer.play();
						Level02_12.this.finPartie = true;
						int nombreYeux = 0;
						if (Level02_12.this.spriteBalle1.collidesWith(spriteFiletRouge)) {
							nombreYeux++;
						}
						if (Level02_12.this.spriteBalle2.collidesWith(spriteFiletRouge)) {
							nombreYeux++;
						}
						if (Level02_12.this.spriteBalle3.collidesWith(spriteFiletRouge)) {
							nombreYeux++;
						}
						if (Level02_12.this.spriteBalle4.collidesWith(spriteFiletRouge)) {
							nombreYeux++;
						}
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));

		// The per-frame game loop, in order: a physics step, the trajectory preview, running, then
		// carrying or catching a ball.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (!Level02_12.this.finPartie) {
					// Fixed step of 0.03 s, taken only while play runs.
					Level02_12.this.mPhysicsWorld.onUpdate(0.03f);

					// Only one preview runs per frame, and a drag only sets the flag of the
					// carried ball.
					if (Level02_12.this.autorisationFake1) {
						fakeRelease(Level02_12.this.spriteBalle1, 1);
					} else if (Level02_12.this.autorisationFake2) {
						fakeRelease(Level02_12.this.spriteBalle2, 2);
					} else if (Level02_12.this.autorisationFake3) {
						fakeRelease(Level02_12.this.spriteBalle3, 3);
					} else if (Level02_12.this.autorisationFake4) {
						fakeRelease(Level02_12.this.spriteBalle4, 4);
					}

					// There is no running while aiming, so the character stays put during a throw.
					if(!Level02_12.this.click) {
						// Speed is in units per frame and is not scaled by elapsed time. For
						// example, a tilt reading of 2 gives 3.4 units per frame, about 204 per
						// second at 60 frames.
						if (Level02_12.this.spriteSpeedX != 0) {
							final float maxG = Level02_12.this.positionBaseX + 121;
							final float maxD = Level02_12.this.positionBaseX + 324;
							// Together with the checks below, this keeps posLapinX within [maxG,
							// maxD]. For example, with positionBaseX 0, a position of 320 plus a
							// speed of 8 ends at 324.
							if (Level02_12.this.posLapinX >= maxG) {
								Level02_12.this.posLapinX = Level02_12.this.posLapinX + Level02_12.this.spriteSpeedX;
							} else {
								Level02_12.this.posLapinX = maxG;
							}

							if (Level02_12.this.posLapinX > maxD) {
								Level02_12.this.posLapinX = maxD;
							}

							if (Level02_12.this.posLapinX < maxG) {
								Level02_12.this.posLapinX = maxG;
							} else if (Level02_12.this.posLapinX > maxD) {
								Level02_12.this.posLapinX = maxD;
							}

							// The run animation shows 12 frames of 9 ms each, one for each tile of
							// the leg image.
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9  };
							Level02_12.this.positionB = Level02_12.this.posLapinX;
							// Against a limit the clamped position stops changing, so deplacement
							// becomes 0 and the legs stop even while the device stays tilted.
							if(Level02_12.this.positionB > Level02_12.this.positionA) {
								Level02_12.this.positionA = Level02_12.this.positionB;
								Level02_12.this.deplacement = 1;
							} else if (Level02_12.this.positionB < Level02_12.this.positionA) {
								Level02_12.this.positionA = Level02_12.this.positionB;
								Level02_12.this.deplacement = 2;
							} else {
								Level02_12.this.positionA = Level02_12.this.positionB;
								Level02_12.this.deplacement = 0;
							}

							// The anim flags make each case act once per change of direction. It
							// restarts the running sound and tilts the head to 0, +6 or -6
							// degrees.
							switch(Level02_12.this.deplacement) {
							case 0:
								if (!Level02_12.this.animStop) {
									Level02_12.this.sonCourse.stop();
									Level02_12.this.animStop = true;
									Level02_12.this.animDroite = false;
									Level02_12.this.animGauche = false;
									Level02_12.this.spriteJambes.stopAnimation();
									Level02_12.this.spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(Level02_12.this.spriteTete, 0);
								}
								break;
							case 1:
								if (!Level02_12.this.animDroite) {
									Level02_12.this.sonCourse.stop();
									Level02_12.this.sonCourse.play();
									Level02_12.this.animDroite = true;
									Level02_12.this.animGauche = false;
									Level02_12.this.animStop = false;
									// Running right shows the leg image flipped.
									Level02_12.this.spriteJambes.setFlippedHorizontal(true);
									Level02_12.this.spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(Level02_12.this.spriteTete, 6);
								}
								break;
							case 2:
								if (!Level02_12.this.animGauche) {
									Level02_12.this.sonCourse.stop();
									Level02_12.this.sonCourse.play();
									Level02_12.this.animGauche = true;
									Level02_12.this.animDroite = false;
									Level02_12.this.animStop = false;
									Level02_12.this.spriteJambes.setFlippedHorizontal(false);
									Level02_12.this.spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(Level02_12.this.spriteTete, -6);
								}
								break;
							}

							// The head's y never changes, and the legs follow 11 units to its
							// left.
							Level02_12.this.spriteTete.setPosition(Level02_12.this.posLapinX, Level02_12.this.spriteTete.getY());
							Level02_12.this.spriteJambes.setPosition(Level02_12.this.spriteTete.getX() - 11, Level02_12.this.spriteJambes.getY());
						} else {
							// A speed of 0 stops the legs and the sound once and straightens the
							// head.
							if (!Level02_12.this.animStop) {
								Level02_12.this.sonCourse.stop();
								Level02_12.this.animStop = true;
								Level02_12.this.animDroite = false;
								Level02_12.this.animGauche = false;
								Level02_12.this.spriteJambes.stopAnimation();
								Level02_12.this.spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(Level02_12.this.spriteTete, 0);
							}
						}
					}

					// A held eye follows the head; a free eye touching the head is caught again
					if(!Level02_12.this.physic1) {
						// The carried ball is re-aimed at the net's top centre every frame, with
						// the same formula as at setup, and then pinned to the head.
						Level02_12.this.disX = (spriteFiletRouge.getX() + (spriteFiletRouge.getWidth()/2)) - (Level02_12.this.spriteBalle1.getX() + (Level02_12.this.spriteBalle1.getWidth()/2));
						Level02_12.this.disY = spriteFiletRouge.getY() - (Level02_12.this.spriteBalle1.getY() + (Level02_12.this.spriteBalle1.getHeight()/2));
						Level02_12.this.angOeil = (float)Math.atan2(Level02_12.this.disY, Level02_12.this.disX);
						Level02_12.this.spriteBalle1.setRotation(((180 * Level02_12.this.angOeil)/MathUtils.PI) + 42);
						Level02_12.this.spriteBalle1.setPosition(Level02_12.this.spriteTete.getX() + 5.3f + (Level02_12.this.spriteTete.getRotation()/1.5f), Level02_12.this.spriteTete.getY() + 4);
						// tempsCatch keeps the time of the last carried frame, so after a throw
						// 0.3 s must pass before any ball can be caught.
						Level02_12.this.tempsCatch = Level02_12.this.mEngine.getSecondsElapsedTotal();
					} else if(!Level02_12.this.physic2) {
						Level02_12.this.disX = (spriteFiletRouge.getX() + (spriteFiletRouge.getWidth()/2)) - (Level02_12.this.spriteBalle2.getX() + (Level02_12.this.spriteBalle2.getWidth()/2));
						Level02_12.this.disY = spriteFiletRouge.getY() - (Level02_12.this.spriteBalle2.getY() + (Level02_12.this.spriteBalle2.getHeight()/2));
						Level02_12.this.angOeil = (float)Math.atan2(Level02_12.this.disY, Level02_12.this.disX);
						Level02_12.this.spriteBalle2.setRotation(((180 * Level02_12.this.angOeil)/MathUtils.PI) + 42);
						Level02_12.this.spriteBalle2.setPosition(Level02_12.this.spriteTete.getX() + 5.3f + (Level02_12.this.spriteTete.getRotation()/1.5f), Level02_12.this.spriteTete.getY() + 4);
						Level02_12.this.tempsCatch = Level02_12.this.mEngine.getSecondsElapsedTotal();
					} else if(!Level02_12.this.physic3) {
						Level02_12.this.disX = (spriteFiletRouge.getX() + (spriteFiletRouge.getWidth()/2)) - (Level02_12.this.spriteBalle3.getX() + (Level02_12.this.spriteBalle3.getWidth()/2));
						Level02_12.this.disY = spriteFiletRouge.getY() - (Level02_12.this.spriteBalle3.getY() + (Level02_12.this.spriteBalle3.getHeight()/2));
						Level02_12.this.angOeil = (float)Math.atan2(Level02_12.this.disY, Level02_12.this.disX);
						Level02_12.this.spriteBalle3.setRotation(((180 * Level02_12.this.angOeil)/MathUtils.PI) + 42);
						Level02_12.this.spriteBalle3.setPosition(Level02_12.this.spriteTete.getX() + 5.3f + (Level02_12.this.spriteTete.getRotation()/1.5f), Level02_12.this.spriteTete.getY() + 4);
						Level02_12.this.tempsCatch = Level02_12.this.mEngine.getSecondsElapsedTotal();
					} else if(!Level02_12.this.physic4) {
						Level02_12.this.disX = (spriteFiletRouge.getX() + (spriteFiletRouge.getWidth()/2)) - (Level02_12.this.spriteBalle4.getX() + (Level02_12.this.spriteBalle4.getWidth()/2));
						Level02_12.this.disY = spriteFiletRouge.getY() - (Level02_12.this.spriteBalle4.getY() + (Level02_12.this.spriteBalle4.getHeight()/2));
						Level02_12.this.angOeil = (float)Math.atan2(Level02_12.this.disY, Level02_12.this.disX);
						Level02_12.this.spriteBalle4.setRotation(((180 * Level02_12.this.angOeil)/MathUtils.PI) + 42);
						Level02_12.this.spriteBalle4.setPosition(Level02_12.this.spriteTete.getX() + 5.3f + (Level02_12.this.spriteTete.getRotation()/1.5f), Level02_12.this.spriteTete.getY() + 4);
						Level02_12.this.tempsCatch = Level02_12.this.mEngine.getSecondsElapsedTotal();
					} else {
						// All balls are free here. The first ball, in order 1 to 4, that overlaps
						// the head is the only one tested this frame; if its catch conditions
						// fail, later balls wait for the next frames.
						if(Level02_12.this.spriteBalle1.collidesWith(Level02_12.this.spriteTete)) {
							// Catching needs 0.3 s since the last carried frame and no finger down
							// without a ball. The other three flags are already true in this
							// branch.
							if((Level02_12.this.mEngine.getSecondsElapsedTotal() - Level02_12.this.tempsCatch) >= 0.3f && !Level02_12.this.clikTropTot && Level02_12.this.physic2 && Level02_12.this.physic3 && Level02_12.this.physic4) {
								Level02_12.this.sonRecup.play();
								// On a catch the ball returns to the carried layer and takes
								// rotation 314 until the aiming code turns it. It loses its body
								// and connector, so the carried-ball code can set its position
								// freely.
								Level02_12.this.frontBalle.detachChild(Level02_12.this.spriteBalle1);
								Level02_12.this.backBalle.attachChild(Level02_12.this.spriteBalle1);
								Level02_12.this.spriteBalle1.setRotation(314);
								Level02_12.this.mPhysicsWorld.destroyBody(Level02_12.this.bodyCircle1);
								Level02_12.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_12.this.connectorCircle1);
								// The next frame takes ball 1's carried branch.
								Level02_12.this.physic1 = false;
							}
						} else if(Level02_12.this.spriteBalle2.collidesWith(Level02_12.this.spriteTete)) {
							if((Level02_12.this.mEngine.getSecondsElapsedTotal() - Level02_12.this.tempsCatch) >= 0.3f && !Level02_12.this.clikTropTot && Level02_12.this.physic1 && Level02_12.this.physic3 && Level02_12.this.physic4) {
								Level02_12.this.sonRecup.play();
								Level02_12.this.frontBalle.detachChild(Level02_12.this.spriteBalle2);
								Level02_12.this.backBalle.attachChild(Level02_12.this.spriteBalle2);
								Level02_12.this.spriteBalle2.setRotation(314);
								Level02_12.this.mPhysicsWorld.destroyBody(Level02_12.this.bodyCircle2);
								Level02_12.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_12.this.connectorCircle2);
								Level02_12.this.physic2 = false;
							}
						} else if(Level02_12.this.spriteBalle3.collidesWith(Level02_12.this.spriteTete)) {
							if((Level02_12.this.mEngine.getSecondsElapsedTotal() - Level02_12.this.tempsCatch) >= 0.3f && !Level02_12.this.clikTropTot && Level02_12.this.physic1 && Level02_12.this.physic2 && Level02_12.this.physic4) {
								Level02_12.this.sonRecup.play();
								Level02_12.this.frontBalle.detachChild(Level02_12.this.spriteBalle3);
								Level02_12.this.backBalle.attachChild(Level02_12.this.spriteBalle3);
								Level02_12.this.spriteBalle3.setRotation(314);
								Level02_12.this.mPhysicsWorld.destroyBody(Level02_12.this.bodyCircle3);
								Level02_12.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_12.this.connectorCircle3);
								Level02_12.this.physic3 = false;
							}
						} else if(Level02_12.this.spriteBalle4.collidesWith(Level02_12.this.spriteTete)) {
							if((Level02_12.this.mEngine.getSecondsElapsedTotal() - Level02_12.this.tempsCatch) >= 0.3f && !Level02_12.this.clikTropTot && Level02_12.this.physic1 && Level02_12.this.physic2 && Level02_12.this.physic3) {
								Level02_12.this.sonRecup.play();
								Level02_12.this.frontBalle.detachChild(Level02_12.this.spriteBalle4);
								Level02_12.this.backBalle.attachChild(Level02_12.this.spriteBalle4);
								Level02_12.this.spriteBalle4.setRotation(314);
								Level02_12.this.mPhysicsWorld.destroyBody(Level02_12.this.bodyCircle4);
								Level02_12.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_12.this.connectorCircle4);
								Level02_12.this.physic4 = false;
							}
						}
					}
				}
			}
		});
		// The registered preview world is stepped every frame from the engine's elapsed time.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		// The overlay is a black square with a 3-unit border and the play sprite, centred on the
		// camera. While it is visible, scene touches do not aim or throw.
		this.entityButtonPlay = new Entity();
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(this.entityButtonPlay);
		final Rectangle recButtonPlay = new Rectangle((this.largeurEcran-132)/2, (this.hauteurEcran-132)/2, 132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);
		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The round starts on finger up. Returning true handles every action here, so it
				// does not reach onSceneTouchEvent.
				if (pSceneTouchEvent.isActionUp()) {
					Level02_12.this.sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.attachChild(this.spriteButtonPlay);

		// With modal update, only this child scene's handlers run while the game is paused. This
		// timer stops the running sound every 0.1 s while the pause menu is up.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				Level02_12.this.sonCourse.stop();
			}
		}));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// Dismisses the loading dialog once the scene is built.
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Press, drag and release on the scene aim and throw the carried ball, but only after the play
	// button is gone. The three actions return true, and any other action returns false.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(!this.entityButtonPlay.isVisible()) {
				// When a ball is carried, the press stops running, records the drag origin and
				// makes 25 fresh preview dots. Otherwise the press only sets clikTropTot, which
				// blocks catching until release.
				if(!this.physic1 || !this.physic2 || !this.physic3 || !this.physic4) {
					this.sonCourse.stop();
					this.spriteJambes.stopAnimation();
					this.spriteJambes.setCurrentTileIndex(0);
					this.deplacement = 0;
					this.animDroite = false;
					this.animGauche = false;
					this.animStop = false;
					// Origin and current point start equal, so a release without moving throws at
					// zero velocity and the ball simply falls.
					this.doigtXorigine = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
					this.doigtYorigine = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
					this.doigtX = this.doigtXorigine;
					this.doigtY = this.doigtYorigine;
					// Dots from an earlier press are removed before new ones are made.
					this.frontPrevision.detachChildren();
					for(int i=0; i<25; i++) {
						this.rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), getVertexBufferObjectManager());
						this.frontPrevision.attachChild(this.rec[i]);
					}
					this.click = true;
				} else {
					this.clikTropTot = true;
				}
			}
			return true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if(!this.entityButtonPlay.isVisible()) {
				// Only the carried ball's branch runs. It updates the drag end and sets the flag
				// that makes the frame loop redraw the preview.
				if (!this.physic1) {
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
					this.autorisationFake1 = true;
				} else if (!this.physic2) {
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle2.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle2.getHeight()/2;
					this.autorisationFake2 = true;
				} else if (!this.physic3) {
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle3.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle3.getHeight()/2;
					this.autorisationFake3 = true;
				} else if (!this.physic4) {
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle4.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle4.getHeight()/2;
					this.autorisationFake4 = true;
				}
			}
			return true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if(!this.entityButtonPlay.isVisible()) {
				// On release, the carried ball moves to the free layer and gets a dynamic body at
				// its current place, a connector that syncs position and rotation, and a velocity
				// from the drag.
				if (!this.physic1) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle1);
					this.frontBalle.attachChild(this.spriteBalle1);
					this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle1 = new PhysicsConnector(this.spriteBalle1, this.bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle1);
					// The velocity is the drag divided by 16, in the drag's direction. distance is
					// half the drag length, so times cos or sin it gives half of each component;
					// then come / 4 and / 2, and the two negations cancel. For example, a drag of
					// (160, -320) gives distance 178.9, vitesse (-10, 20) and a velocity of (10,
					// -20), i.e. up and right.
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					final float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float vitesseX = (float)(- distance * Math.cos(birdAngle) / 4)/2; 
					final float vitesseY = (float)(- distance * Math.sin(birdAngle) / 4)/2;
					this.bodyCircle1.setLinearVelocity(new Vector2(- vitesseX, - vitesseY));
					// The tag lets postSolve pick the impact sound.
					this.bodyCircle1.setUserData("eye");
					this.click = false;
					this.physic1 = true;
					this.autorisationFake1 = false;
					this.sonEjectionBalle.play();
				} else if (!this.physic2) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle2);
					this.frontBalle.attachChild(this.spriteBalle2);
					this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					final float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float vitesseX = (float)(- distance * Math.cos(birdAngle) / 4)/2; 
					final float vitesseY = (float)(- distance * Math.sin(birdAngle) / 4)/2;
					this.bodyCircle2.setLinearVelocity(new Vector2(- vitesseX, - vitesseY));
					this.bodyCircle2.setUserData("eye");
					this.click = false;
					this.physic2 = true;
					this.autorisationFake2 = false;
					this.sonEjectionBalle.play();
				} else if (!this.physic3) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle3);
					this.frontBalle.attachChild(this.spriteBalle3);
					this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					final float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float vitesseX = (float)(- distance * Math.cos(birdAngle) / 4)/2; 
					final float vitesseY = (float)(- distance * Math.sin(birdAngle) / 4)/2;
					this.bodyCircle3.setLinearVelocity(new Vector2(- vitesseX, - vitesseY));
					this.bodyCircle3.setUserData("eye");
					this.click = false;
					this.physic3 = true;
					this.autorisationFake3 = false;
					this.sonEjectionBalle.play();
				} else if (!this.physic4) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle4);
					this.frontBalle.attachChild(this.spriteBalle4);
					this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					final float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY, distanceX);
					final float vitesseX = (float)(- distance * Math.cos(birdAngle) / 4)/2; 
					final float vitesseY = (float)(- distance * Math.sin(birdAngle) / 4)/2;
					this.bodyCircle4.setLinearVelocity(new Vector2(- vitesseX, - vitesseY));
					this.bodyCircle4.setUserData("eye");
					this.click = false;
					this.physic4 = true;
					this.autorisationFake4 = false;
					this.sonEjectionBalle.play();
				} else {
					this.clikTropTot = false;
				}
			}
			return true;
		}
		return false;
	}

	// Simulates a throw in the preview world and places the trajectory dots along it
	private void fakeRelease(final Sprite balle, final int balles) {
		if(!this.fakeEnCours) {
			this.fakeEnCours = true;
			// The preview ball starts where the carried ball is drawn and gets the same velocity
			// formula as a real release. The dots therefore trace the throw that releasing now
			// would make.
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyType.DynamicBody, this.circleDef);
			final PhysicsConnector connector = new PhysicsConnector(this.spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);
			final float distanceX = this.doigtX - this.doigtXorigine;
			final float distanceY = this.doigtY - this.doigtYorigine;
			final float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY)/2;
			final float birdAngle = (float)Math.atan2(distanceY, distanceX);
			final float vitesseX = (float)(- distance * Math.cos(birdAngle) / 4)/2; 
			final float vitesseY = (float)(- distance * Math.sin(birdAngle) / 4)/2;
			bodyCircleFake.setLinearVelocity(new Vector2(- vitesseX, - vitesseY));
			// 25 steps of 0.05 s show 1.25 s of flight. After each step a dot goes to the preview
			// ball's place, offset by (40 - 10) / 2 = 15 to centre the dot's unscaled 10-unit
			// width in the 40-unit ball. The 26th pass removes the preview body.
			for (int i=0; i<26; i++) {
				if(i<25) {
					// The world is stepped directly here. The body is destroyed within this same
					// call, so the engine's own per-frame step of this world never moves it.
					this.mPhysicsWorldPre.onUpdate(0.05f);
					this.varScalePre = this.varScalePre - 0.01f;
					this.rec[i].setScale(this.varScalePre);
					this.rec[i].setPosition(this.spriteBallePre.getX() + (40-this.rec[i].getWidth())/2, this.spriteBallePre.getY() + (40-this.rec[i].getWidth())/2);
				} else if (i==25) {
					// Only fakeRelease registers connectors in this world, so clearing them all
					// removes just the preview ball's connector.
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.fakeEnCours = false;
					this.varScalePre = 1;
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {

	}

	// Readings beyond ±0.5 set the speed to 1.7 times the reading, and readings within ±0.2 stop
	// it. Between 0.2 and 0.5 the last speed is kept, so a slight tilt neither starts nor stops
	// running. For example, 1.0 gives 1.7 and 0.3 keeps the previous value.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else {
			if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
				this.spriteSpeedX = 0;
			}
		}
	}

	// Rotates the entity over 0.07 s to angleFinal degrees. The start angle is read from
	// spriteTete, not from the entity passed in.
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		final SequenceEntityModifier seqEnt = new SequenceEntityModifier(
				new RotationModifier(0.07f, this.spriteTete.getRotation(), angleFinal));
		entity.registerEntityModifier(seqEnt);
	}

	// Plays an impact sound scaled by the collision impulse
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(final Contact contact) {
			}

			@Override
			public void endContact(final Contact contact) {
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			// An eye hitting an eye plays sonBalle2, an eye with a wall plays sonBalle1, and an
			// eye with a basket side or plank plays sonBalle3. The fixture order does not matter.
			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {
				// User data are compared with ==, which matches because every tag is set from a
				// string literal and equal literals are the same interned object.
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
					// Only hits with a first normal impulse above 2 make a sound, at volume
					// impulse / 15 (6 gives 0.4). All three impact sounds are stopped first so
					// only one plays.
					if (impulse.getNormalImpulses()[0] > 2) {
						Level02_12.this.sonBalle1.stop();
						Level02_12.this.sonBalle2.stop();
						Level02_12.this.sonBalle3.stop();
						if (Level02_12.this.jouerSon) {
							Level02_12.this.sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15 );
						}
						Level02_12.this.sonBalle2.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level02_12.this.sonBalle1.stop();
						Level02_12.this.sonBalle2.stop();
						Level02_12.this.sonBalle3.stop();
						if (Level02_12.this.jouerSon) {
							Level02_12.this.sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15 );
						}
						Level02_12.this.sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level02_12.this.sonBalle1.stop();
						Level02_12.this.sonBalle2.stop();
						Level02_12.this.sonBalle3.stop();
						if (Level02_12.this.jouerSon) {
							Level02_12.this.sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15 );
						}
						Level02_12.this.sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level02_12.this.sonBalle1.stop();
						Level02_12.this.sonBalle2.stop();
						Level02_12.this.sonBalle3.stop();
						if (Level02_12.this.jouerSon) {
							Level02_12.this.sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15 );
						}
						Level02_12.this.sonBalle3.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						Level02_12.this.sonBalle1.stop();
						Level02_12.this.sonBalle2.stop();
						Level02_12.this.sonBalle3.stop();
						if (Level02_12.this.jouerSon) {
							Level02_12.this.sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15 );
						}
						Level02_12.this.sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}

	// Starts the level music service if music is enabled, and turns on the accelerometer that
	// drives running.
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if(this.jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}

	// Leaving the activity stops the music unless a restart cleared stopMusique, opens the pause
	// menu during a round and turns off the accelerometer.
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if(this.stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		if(!this.finPartie) {
			// The trajectory dots of an aim in progress are removed.
			this.frontPrevision.detachChildren();
			// This is skipped when the pause menu is already up, so it is never attached twice.
			if (!this.mMainScene.hasChildScene()) {
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}

	// During a round, back toggles the pause menu but does nothing while aiming. Before play is
	// pressed and after the end finPartie is true, so back returns to the level menu.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean flag = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			this.sonClick.play();
			if(!this.finPartie) {
				if(!this.click) {
					if (this.mMainScene.hasChildScene()) {
						repriseJeu();
					} else {
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();
					}
				}
			} else {
				this.dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(pKeyCode, pEvent);
		}
		return flag;
	}

	// Builds the pause menu once, at the right edge of the camera. With no stored eyes for this
	// level it has play, restart and exit; otherwise it also has next and the panel grows from 350
	// to 460 high. Buttons step down by 23 + 86 = 109 units.
	public void creationPauseScene() {
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		if(this.level02_12NombreYeux == 0) {
			final Rectangle recMenuPause = new Rectangle(this.largeurEcran-132, (this.hauteurEcran/2)-175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					// Relaunching this activity with CLEAR_TOP and finishing the current one gives
					// a fresh round. Clearing stopMusique keeps the level music playing across the
					// switch.
					if (pSceneTouchEvent.isActionUp()) {
						Level02_12.this.dialogChargement.cancel();
						Level02_12.this.stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_12.this, Level02_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					// Exit returns to the level menu, clearing activities above it.
					if (pSceneTouchEvent.isActionUp()) {
						Level02_12.this.dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_12.this, PageMenuNiveauJaune.class);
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
			final Rectangle recMenuPause = new Rectangle(this.largeurEcran-132, (this.hauteurEcran/2)-230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						Level02_12.this.dialogChargement.cancel();
						Level02_12.this.stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_12.this, Level02_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						Level02_12.this.dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_12.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					// menuCarteEnJaune switches the music and records the map number before the
					// cards menu opens.
					if (pSceneTouchEvent.isActionUp()) {
						Level02_12.this.dialogChargement.cancel();
						menuCarteEnJaune();
						final Intent intentLancementMenuRooms = new Intent(Level02_12.this, PageMenuCartes.class);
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

	// Closes the pause menu and abandons any aim in progress. The running sound resumes if the
	// legs were running, and tempsCatch restarts the 0.3 s catch delay so a ball resting on the
	// head is not caught at once.
	public void repriseJeu() {
		if (this.animDroite || this.animGauche) {
			this.sonCourse.play();
		}
		this.tempsCatch = this.mEngine.getSecondsElapsedTotal();
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;
		this.mMainScene.clearChildScene();
	}

	// Ends the round: it stops the impact and running sounds, builds the result panel with its
	// buttons, saves any better results and shows the panel over the main scene.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) {
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();
		// Score = eyes x 1000 + remaining tenths x 10. For example, a win with 120 tenths left
		// scores 4000 + 1200 = 5200, and a timeout with 3 eyes scores 3000.
		final int score = (nombreYeux*1000) + (chronoRestant*10);

		final Rectangle recMenuPause = new Rectangle(this.positionBaseX + 64, this.positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		this.mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// Exit, next and restart share one row at y 557, left to right.
		final Sprite spriteExit = new Sprite(this.positionBaseX + 87, this.positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Level02_12.this.sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					Level02_12.this.dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level02_12.this, PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(this.positionBaseX + 307, this.positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					Level02_12.this.sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					Level02_12.this.dialogChargement.cancel();
					Level02_12.this.stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_12.this, Level02_12.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		// Next appears once the level has been finished with at least one eye, this round
		// included.
		if (this.level02_12NombreYeux > 0 || nombreYeux > 0) {
			final Sprite spriteNext = new Sprite(this.positionBaseX + 197, this.positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						Level02_12.this.sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						Level02_12.this.dialogChargement.cancel();
						menuCarteEnJaune();
						final Intent intentLancementMenuRooms = new Intent(Level02_12.this, PageMenuCartes.class);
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

		// With no eyes only "too bad" is shown, with no eyes, time or score lines.
		if(nombreYeux == 0) {
			final Text textFinToo = new Text(this.positionBaseX + 138, this.positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(this.positionBaseX + 170, this.positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(this.positionBaseX + 94, this.positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);
			// The count is shown with a leading 0, so 3 gives "eyes : 03".
			final Text textEyes = new Text(this.positionBaseX + 130, this.positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
			Text textTime;
			// Elapsed whole seconds on the 249-tenths scale, e.g. 120 left gives 12. Below 10 a
			// leading 0 is added.
			if((249-chronoRestant)/10 < 10) {
				textTime = new Text(this.positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(this.positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : " + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);
			final Text textScore = new Text(this.positionBaseX + 84, this.positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);

		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		// Score and eyes are separate bests, and each is written only when beaten. commit writes
		// them synchronously before the panel shows.
		if(score > this.level02_12Score) {
			scoreEditor.putInt("level02_12Score", score);
		}if(nombreYeux > this.level02_12NombreYeux) {
			scoreEditor.putInt("level02_12NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		// Modal update and modal touch stop the main scene's loop and touches behind the panel.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	// Starts the round. Balls 4, 3 and 2 get dynamic bodies and drop onto the planks they already
	// touch, while ball 1 stays carried with no body.
	public void removeButtonPlay() {
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
		this.bodyCircle4.setUserData("eye");

		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
		this.bodyCircle3.setUserData("eye");

		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
		this.bodyCircle2.setUserData("eye");

		// Hiding the overlay matters as well as detaching it, because onSceneTouchEvent checks its
		// visibility before allowing a throw.
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);

		// Clearing finPartie last lets the timer and frame loop run only once the bodies exist.
		this.finPartie = false;
	}

	// Pulses the chrono text up to 1.3 times its size and back, 0.15 s each way.
	public void coeurChrono() {
		final SequenceEntityModifier seqEnt = new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f), 
				new ScaleModifier(0.15f, 1.3f, 1));
		this.textChrono.registerEntityModifier(seqEnt);
	}

	// If music is on, swaps the level music service for the menu one. It then stores 2 under the
	// key numeroCarte in the preferences file of the same name.
	public void menuCarteEnJaune() {
		if(this.jouerMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			startService(new Intent(this, ServiceMusiqueMenu.class));
		}
		final SharedPreferences enregistrementNumeroCarte = getSharedPreferences(PREFS_MESSAGE, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementNumeroCarte.edit();
		scoreEditor.putInt(PREFS_MESSAGE, 2);
		scoreEditor.commit();
	}
}
