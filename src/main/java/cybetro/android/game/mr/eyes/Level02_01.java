/*
 * Runs one timed level in which a character, steered by tilting the device, carries one of four
 * balls at a time and throws it by dragging a finger toward a net that rides on a basket moving up
 * and down. The engine calls the lifecycle methods in order: engine options size the camera and
 * read saved preferences, resources load fonts, sounds and textures, and the scene builds walls,
 * sprites, two Box2D worlds and the per-frame and per-tick handlers. A Play button starts the
 * round, and a 0.1 s timer ends it when all four balls stay in the net or the time runs out. While
 * the finger drags, a second world replays the throw to draw a dotted path, and the end scene
 * saves the best score and ball count in shared preferences.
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
 * Round state lives in fields that three code paths read and write: the touch handler, the
 * per-frame handler and the 0.1 s timer. Each per-ball flag comes in a group of four, ball 1
 * first.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level02_01 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	private boolean petitEcran = false;
	private ProgressDialog dialogChargement;
	private Camera mCamera;
	private Scene mMainScene;
	// Design area in pixels that every layout coordinate is written for; positionBaseX and
	// positionBaseY shift it to the middle of the real camera.
	private static final float hauteurJeu = 730;
	private static final float largeurJeu = 480;
	// Camera size in world units, computed in onCreateEngineOptions so the 480 by 730 design area
	// fits and any spare length lies along one axis only.
	private float hauteurEcran;
	private float largeurEcran;
	private float positionBaseX;
	private float positionBaseY;
	// circleDef is used for every ball body, real or preview; wallFixtureDefMur for walls, planks
	// and basket parts in both worlds.
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	private PhysicsWorld mPhysicsWorld;
	// Second world holding copies of the walls and planks; the trajectory preview steps it, so
	// preview bodies never touch the real balls.
	private PhysicsWorld mPhysicsWorldPre;
	// Bodies of balls 1 to 4 in mPhysicsWorld, replaced by each throw and destroyed by each catch,
	// so a held ball has no live body.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// Connectors copy each ball body's position and rotation onto its sprite; a catch unregisters
	// one together with its body.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// Gravity shared by both worlds; positive Y points down the screen, the same way sprite Y
	// grows.
	private Vector2 vecPhy = new Vector2(0, 10);
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureBallon;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonRestart;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Font mPointFontChrono;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	// Sprite ballons
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Sprite that carries the temporary preview body in fakeRelease; it is never attached to the
	// scene.
	private Sprite spriteBallePre;
	// Sprite panier
	private Sprite spritePanierBas;
	// Basket copies that fakeRelease moves to the live basket's spot before giving them temporary
	// bodies.
	private Sprite spritePanierBasPre;
	private Sprite spritePanierGauche;
	private Sprite spritePanierGauchePre;
	private Sprite spritePanierDroite;
	private Sprite spritePanierDroitePre;
	// Sprite Bouton Play
	private Sprite spriteButtonPlay;
	// Layer for the ball the character carries; a ball moves here when caught and back to
	// frontBalle when thrown.
	private Entity backBalle;
	private Entity frontBalle;
	// Holds the 25 preview dots; it is emptied when a throw is released or the game pauses.
	private Entity frontPrevision;
	private Entity entityButtonPlay;
	// Coordonnées du doigt pour le tir
	private float doigtX = 0;
	private float doigtY = 0;
	// Point where the drag began, shifted by half a ball's size exactly as doigtX and doigtY are,
	// so their difference is the raw drag vector.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Set and cleared inside one fakeRelease call; it only blocks a call made while another is
	// running.
	private boolean fakeEnCours = false;
	// Set by a finger move while ball N is held and cleared on release or resume; the frame
	// handler previews the first ball whose flag is set.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// X of the character's head, clamped each frame to a 198-pixel band that starts at
	// positionBaseX + 198.
	private float posLapinX;
	// Previous and new head X; comparing them sets deplacement to 0 when still, 1 when moving
	// right, 2 when moving left.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// These make the leg animation, running sound and head tilt start once per change of direction
	// rather than on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Preview dots, made anew on each press that grabs a ball; fakeRelease puts dot i at the
	// ball's place after simulated step i.
	private Sprite rec[] = new Sprite[25];
	// Scale of the next preview dot; each step lowers it by 0.01, so the dots shrink from 0.99
	// down to 0.75, and it returns to 1 after the preview.
	private float varScalePre = 1;
	// True from a press that grabs the held ball until its release; while true the character stays
	// put and Back does not pause.
	private boolean click = false;
	// Set by a press made while no ball is held and cleared by that press's release; while set, no
	// ball can be caught.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was held, or of the last resume; a ball touching the
	// head is caught only 0.3 s or more after it.
	private float tempsCatch = 0f;
	// False means that ball sits on the head with no body; true means it is a dynamic body in
	// mPhysicsWorld. Ball 1 starts held and the rest free, and a catch needs every other flag
	// true, so at most one ball is held.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	// Son
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonClick;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;

	// Character index from settings, choosing which head and leg images get loaded.
	private int numeroPerso = 0;
	// Countdown in tenths of a second, lowered once per 0.1 s tick, so 249 ticks give a round of
	// about 25 seconds; the display shows tempsChrono / 10.
	private int tempsChrono = 249;
	// Seconds that all four balls have overlapped the net without a break; any tick where one does
	// not resets it to zero.
	private float tempsValidationPanier = 0;
	// True before Play is pressed and after the round ends; while true the physics step, the frame
	// logic and the countdown do nothing.
	private boolean finPartie = true;
	// Best ball count and best score read at startup; creationSceneFin writes a new value only
	// when it beats the stored one.
	private int level02_01NombreYeux = 0;
	private int level02_01Score = 0;

	// Vector and angle from a held ball's centre to the top centre of the net, used to turn that
	// ball toward the net.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	// Pixels per frame the character moves, set from the accelerometer's X reading.
	private float spriteSpeedX;
	private Text textChrono;

	// Cleared before a restart or a move to the next level so that onPauseGame leaves the music
	// service running for the next activity.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	// True while the basket moves up the screen; the frame handler flips it at the bottom and top
	// limits.
	private boolean mouvementPanierHaut = false;
	// The pause overlay is built once in onCreateScene; the end overlay is built when the round
	// ends.
	private Scene mPauseScene;
	private Scene mSceneFin;

	// =========================================================
	// onCreateEngineOptions
	// =========================================================

	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Sizes the camera so the 480 by 730 design area fits the screen's shape. Taller screens
		// keep width 480 and gain height: 720 by 1280 has ratio 1.78, above 1.52, giving a camera
		// of 480 by 853.3 and positionBaseY 61.7. Wider screens keep height 730: 768 by 1024 has
		// ratio 1.33, giving 547.5 by 730 and positionBaseX 33.75.
		Display display = getWindowManager().getDefaultDisplay();
		float cameraLargeur = display.getWidth();
		float cameraHauteur = display.getHeight();

		float ratio = 0;
		// Screens no wider than 480 pixels get the smaller background image in onCreateResources.
		if (cameraLargeur <= 480) {
			petitEcran = true;
		}

		// The ratio is long side over short side, so it is at least 1 whichever way the display
		// reports its size.
		if (cameraHauteur > cameraLargeur) {
			ratio = cameraHauteur / cameraLargeur;
		} else {
			ratio = cameraLargeur / cameraHauteur;
		}
		float ratioJeu = hauteurJeu / largeurJeu;
		if (ratio > ratioJeu) {
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurJeu * cameraHauteur) / cameraLargeur;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu * cameraLargeur) / cameraHauteur;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// The loading dialog stays up until onPopulateScene cancels it.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// Saved progress for this level; missing keys read as zero, which creationPauseScene
		// treats as never having scored.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level02_01NombreYeux = donneesSav.getInt("level02_01NombreYeux", 0);
		level02_01Score = donneesSav.getInt("level02_01Score", 0);

		// Each setting falls back to the field's start value: music on, sound on, character 0.
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// RatioResolutionPolicy keeps the camera's aspect ratio on the surface, and sound must be
		// enabled here before SoundFactory can build sounds.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the loop at 60 frames per second, which also sets how often the per-frame handler
		// steps physics and moves the character.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// =========================================================
	// onCreateResources
	// =========================================================

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// Each font gets its own 256 by 256 atlas: the chrono font is 54 pixels and the two
		// outline fonts are 50 and 90 pixels.
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only logged, and the field stays null.
		try {
			sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
			sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
			sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
			sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
			sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
			sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
			sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
			sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
			sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
			sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each shared atlas holds one region at 0,0 and another at 1,1, the white image first.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();

		// The background is chosen by petitEcran, yet both images are drawn at the same 548 by 854
		// size later.
		if (petitEcran) {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}

		// numeroPerso chooses the head and leg images for the character; every branch loads the
		// same white images and differs only in the coloured file names, and any value outside 0
		// to 6 falls to the last branch.
		if (numeroPerso == 0) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			// Legs are a 4 by 3 grid of 12 frames, which the running animation plays as tiles 0 to
			// 11.
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}

		// Preview dot image; each dot made in onSceneTouchEvent takes a deep copy of this region.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();

		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();

		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();

		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();

		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();

		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();

		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();

		// Tells the engine the resources are ready so it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// =========================================================
	// onCreateScene
	// =========================================================

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Builds the level in draw order, since later children draw over earlier ones: background,
		// chrono, character, carried-ball layer, free-ball layer, preview dots, net, basket,
		// planks, then the Play overlay. Walls and planks go into both worlds, while the moving
		// basket exists only in mPhysicsWorld, with copies made for each preview in fakeRelease.
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// The pause scene reads level02_01NombreYeux, so it has to be built after
		// onCreateEngineOptions has loaded that value.
		creationPauseScene();

		// Centres the 548 by 854 background on the camera whatever its size, so it can run past
		// the design area on every side.
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);

		// Chrono box in the top right of the design area; the text sits 10 and 6 pixels inside it.
		final Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// AndEngine sizes a Text's capacity from its first string, here two characters; the
		// setText calls that follow leave it showing 24, the first value of the countdown.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// *********************************************************************************************
		// Physique
		// *********************************************************************************************

		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds use gravity vecPhy, let bodies sleep, and run 8 velocity and 3 position
		// iterations per step.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// Walls get density 1, no bounce and friction 1; balls get density 1, restitution 0.7 and
		// friction 0.1.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);

		// ------ Mur ------- //
		// Sol

		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		// Each wall segment is made twice, once per world; only the main-world body gets the
		// 'wall' tag that the contact listener checks.
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		// Gauche
		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		// The left wall is three segments joined by a short slanted piece; the right wall below is
		// built the same way.
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		// Haut
		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		// The top edge has a small step in the middle and is copied into the preview world like
		// the rest.
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		// Droite
		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// ******* Mascotte ***************** //
		final float basePersoX = positionBaseX + 198;
		// Head and legs are placed from this base, and posLapinX, positionA and positionB start at
		// the head's X so the first frame sees no movement.
		final float basePersoY = positionBaseY + 310;

		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// The head turns about a point 65 pixels down its 68-pixel height, near its bottom, so
		// inclinaisonTete rocks it from the neck.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		// *********************************************************************************************
		// Ballon
		// *********************************************************************************************

		backBalle = new Entity();
		// backBalle is attached after the head and before frontBalle, so the carried ball draws
		// over the head but under the free balls.
		mMainScene.attachChild(backBalle);

		// Ball 1 starts on the head at the same offset the frame handler uses for a held ball;
		// each ball gets its own deep copy of the region.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);

		// Balls 2 to 4 start resting on the right-hand planks and get bodies only when Play is
		// pressed.
		spriteBalle2 = new Sprite(positionBaseX + 275, positionBaseY + 360, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		spriteBalle3 = new Sprite(positionBaseX + 332, positionBaseY + 360, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);

		spriteBalle4 = new Sprite(positionBaseX + 389, positionBaseY + 360, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		// ******** Fillet ********* //

		Sprite spriteFilet = new Sprite(positionBaseX + 54, positionBaseY + 293, 56, 148, textureFiletL, this.getVertexBufferObjectManager());
		// The net has no body; the round is won by sprite overlap with it, and the frame handler
		// moves it along with the basket.
		mMainScene.attachChild(spriteFilet);

		// *********************************************************************************************
		// Panier
		// *********************************************************************************************

		// ------------ Panier ------------ //
		spritePanierGauche = new Sprite(positionBaseX - 40, positionBaseY + 356, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		// Basket sides are 179 by 18 sprites turned upright, with kinematic bodies so only their
		// set velocity moves them, not gravity or impacts.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGauche, bodyPanierGauche, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		// The 'basket' tag makes ball hits on the basket and on the planks play sonBalle3.
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);

		spritePanierDroite = new Sprite(positionBaseX + 24, positionBaseY + 356, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroite, bodyPanierDroite, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);

		spritePanierBas = new Sprite(positionBaseX + 40, positionBaseY + 435, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(-5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBas, bodyPanierBas, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);

		// Turns ball 1 toward the top centre of the net before the first frame. atan2 gives the
		// angle of the vector from the ball's centre, 20 pixels in from its corner, which is
		// turned into degrees with 42 added: a vector of (-200, -100) gives about -153.4 degrees
		// and a rotation of about -111.4.
		disX = (spriteFilet.getX() + (spriteFilet.getWidth() / 2)) - (spriteBalle1.getX() + 20);
		disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(((180 * angOeil) / (float) Math.PI) + 42f);

		// Panier pour la prévision du tir

		spritePanierGauchePre = new Sprite(spritePanierGauche.getX(), spritePanierGauche.getY(), 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauchePre.setRotation(90);

		spritePanierDroitePre = new Sprite(spritePanierDroite.getX(), spritePanierDroite.getY(), 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);

		spritePanierBasPre = new Sprite(spritePanierBas.getX(), spritePanierBas.getY(), 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(-5);
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Plateau
		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 196, positionBaseY + 400, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		// Static planks exist in both worlds and carry the 'basket' tag in the main world.
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);

		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 326, positionBaseY + 400, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);

		// *********************************************************************************************
		// Son
		// *********************************************************************************************

		if (jouerSon) {
			// With sound on, the running sound loops and each effect gets a fixed volume;
			// collision sounds get their volume per hit in the contact listener.
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1.0f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		} else {
			// With sound off every volume is zero, and the contact listener skips setting
			// collision volumes, so every play call stays silent.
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

		// Contact sounds come only from the main world; the preview world has no listener.
		this.mPhysicsWorld.setContactListener(createContactListener());

		// Ticks every 0.1 s while the round runs. If all four balls overlap the net for about ten
		// ticks in a row, the round is won with the time left. Otherwise the countdown drops by
		// one, and once it goes below zero the round ends with the balls in the net counted and no
		// time bonus.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!finPartie) {
					// collidesWith tests sprite overlap, not bodies, so a ball held on the head
					// also counts if it overlaps the net.
					if (spriteBalle4.collidesWith(spriteFilet) && spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet)
							&& spriteBalle3.collidesWith(spriteFilet)) {
						tempsValidationPanier += 0.1f;
					} else {
						tempsValidationPanier = 0;
					}

					// The win check runs before the decrement, so the score uses the value shown
					// before this tick.
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					tempsChrono -= 1;

					// Tenths are dropped for display: 249 shows 24 and 100 shows 10, while 60 to
					// 99 get a leading zero, so 75 shows 07.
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
						// Timeout counts the balls overlapping the net and ends with no time
						// bonus, so three balls in give a score of 3000.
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

		// Per-frame logic while the round runs: step physics, run the preview, move the basket and
		// net, move and animate the character, keep a held ball on the head, and catch a free ball
		// that touches the head.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				if (!finPartie) {

					// While a round runs, the main world steps here by a fixed 0.03 s per frame.
					mPhysicsWorld.onUpdate(0.03f);

					// Only the held ball's flag can be set by a finger move, so at most one
					// preview runs per frame.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}

					// Turns the basket around by the left side's Y: at base + 560 or more it heads
					// up the screen, and at base + 160 or less it heads down.
					if (spritePanierGauche.getY() >= (positionBaseY + 560)) {
						mouvementPanierHaut = true;
					} else if (spritePanierGauche.getY() <= (positionBaseY + 160)) {
						mouvementPanierHaut = false;
					}

					// All three parts get the same 0.7 speed, positive being down the screen, so
					// the basket keeps its shape while it moves.
					if (!mouvementPanierHaut) {
						bodyPanierBas.setLinearVelocity(0, 0.7f);
						bodyPanierDroite.setLinearVelocity(0, 0.7f);
						bodyPanierGauche.setLinearVelocity(0, 0.7f);
					} else {
						bodyPanierBas.setLinearVelocity(0, -0.7f);
						bodyPanierDroite.setLinearVelocity(0, -0.7f);
						bodyPanierGauche.setLinearVelocity(0, -0.7f);
					}

					// Keeps the net at a fixed offset from the left side's sprite.
					spriteFilet.setPosition(spritePanierGauche.getX() + 94, spritePanierGauche.getY() - 63);

					// The character moves only while no throw is being aimed.
					if (!click) {
						if (spriteSpeedX != 0) {
							// Clamp band for the head's X. At speed 3.4 with posLapinX at maxD -
							// 2, it steps to maxD + 1.4, and the second check pulls it back to
							// maxD.
							final float maxG = positionBaseX + 198;
							final float maxD = positionBaseX + 396;
							if (posLapinX < maxG) {
								posLapinX = maxG;
							}

							if (posLapinX <= maxD) {
								posLapinX += spriteSpeedX;
							} else {
								posLapinX = maxD;
							}

							if (posLapinX < maxG) {
								posLapinX = maxG;
							} else if (posLapinX > maxD) {
								posLapinX = maxD;
							}

							// Twelve frames of 9 ms each, for tiles 0 to 11.
							long KeyframeDuration1[] = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
							// Direction this frame comes from the clamped position against the
							// last one; pinned at an edge, the position stops changing and the
							// still case runs.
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

							switch (deplacement) {
							case 0:
								// Stopped: halt the sound and legs once, show the first tile and
								// straighten the head.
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
							// Running right flips the legs and tilts the head 6 degrees; running
							// left uses unflipped legs and -6.
							case 1:
								if (!animDroite) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(KeyframeDuration1, 0, 11, true);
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
									spriteJambes.animate(KeyframeDuration1, 0, 11, true);
									inclinaisonTete(spriteTete, -6);
								}
								break;
							}

							// The head moves to the new X and the legs follow 11 pixels to its
							// left, the same offset they were created with.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						} else {
							// No tilt gives the same stop as case 0, guarded by animStop so it
							// runs only once.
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

					// The held ball, the first with its flag false, is turned toward the net and
					// kept on the head, shifted by the head's rotation over 1.5, so a 6-degree
					// tilt moves it 4 pixels.
					if (!physic1) {

						disX = (spriteFilet.getX() + (spriteFilet.getWidth() / 2)) - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(((180 * angOeil) / (float) Math.PI) + 42f);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);

						// tempsCatch tracks the clock while a ball is held, so after a throw the
						// 0.3 s catch delay counts from the release.
						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (!physic2) {
						disX = (spriteFilet.getX() + (spriteFilet.getWidth() / 2)) - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(((180 * angOeil) / (float) Math.PI) + 42f);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (!physic3) {

						disX = (spriteFilet.getX() + (spriteFilet.getWidth() / 2)) - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(((180 * angOeil) / (float) Math.PI) + 42f);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else if (!physic4) {

						disX = (spriteFilet.getX() + (spriteFilet.getWidth() / 2)) - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(((180 * angOeil) / (float) Math.PI) + 42f);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					} else {

						// With no ball held, only the first ball in order 1 to 4 that overlaps the
						// head is considered. It is caught if 0.3 s have passed since the last
						// hold or resume, no early press is active and every other ball is free;
						// then it moves to the back layer, its rotation resets, its body and
						// connector go, and it is marked held.
						if (spriteBalle1.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic2 && physic3 && physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								// The body is destroyed after this frame's world step has
								// returned, so the world is not mid-step when it is removed.
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;

							}
						} else if (spriteBalle2.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic1 && physic3 && physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);

								physic2 = false;

							}
						} else if (spriteBalle3.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic1 && physic2 && physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);

								physic3 = false;

							}
						} else if (spriteBalle4.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && !clikTropTot && physic1 && physic2 && physic3) {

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

		// The preview world is also a scene update handler, so besides the steps that fakeRelease
		// forces, it advances every frame, even before Play.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		/**
		 * Création du Bouton Play, afin d'attendre le clique du joueur
		 */

		entityButtonPlay = new Entity();
		// The overlay shows until Play is pressed, and onSceneTouchEvent checks its visibility to
		// ignore touches before the round.
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);

		// A 132-pixel black square centred on the camera, with 3-pixel borders drawn as four
		// rectangles around it.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		// Play acts on finger release: a click sound, then removeButtonPlay gives balls 2 to 4
		// their bodies and starts the round.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};

		// The touch area is registered on the main scene, and removeButtonPlay unregisters it.
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// While the pause scene is shown as a child it is the one being updated, and this stops
		// the running sound every 0.1 s.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));

		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);
	}

	// =========================================================
	// onPopulateScene
	// =========================================================

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Closes the loading dialog opened in onCreateEngineOptions once the scene is ready.
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// =========================================================
	// onSceneTouchEvent
	// =========================================================

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		// Scene touches aim and throw the held ball and are ignored while the Play overlay shows.
		// A press records the start point and makes 25 new dots, a move updates the point and
		// enables the preview, and a release throws with velocity equal to the drag divided by 16:
		// 160 pixels right and 80 up gives (10, -5). A zero drag drops the ball with no speed.
		boolean result = true;
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				// A press with a held ball stops the running and starts aiming; a press with every
				// ball free only sets clikTropTot.
				if (!(physic1 && physic2 && physic3 && physic4)) {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Half the ball size is added to both the start point and the current point,
					// so it cancels out of the drag vector.
					doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// --------------------------------------------
					frontPrevision.detachChildren();
					int x = 0;
					while (x < 25) {
						rec[x] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[x]);
						x++;
					}
					click = true;
				} else {
					clikTropTot = true;
				}
			}
			result = true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				// A move updates the point for the held ball only and allows its preview; with no
				// ball held nothing changes.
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
			result = true;
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

			if (!entityButtonPlay.isVisible()) {
				// A release with a held ball drops the dots, moves the ball to the front layer,
				// gives it a new dynamic body where its sprite is, and launches it.
				if (!physic1) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					// Direction de la balle
					float offsetX = doigtX - doigtXorigine;
					float offsetY = doigtY - doigtYorigine;
					float force = (float) Math.sqrt((offsetX * offsetX) + (offsetY * offsetY)) / 2;
					float forceAngle = (float) Math.atan2(offsetY, offsetX);
					float forceX = (float) (-force * Math.cos(forceAngle) / 4) / 2;
					float forceY = (float) (-force * Math.sin(forceAngle) / 4) / 2;
					// Each velocity part is the drag part over 16, since -forceX equals force
					// times cos over 8 and force is half the drag length.
					bodyCircle1.setLinearVelocity(new Vector2(-forceX, -forceY));
					// The tag is set again because the body is new; the contact listener compares
					// tags with ==, which matches because equal string literals are interned.
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					// Direction de la balle
					float offsetX = doigtX - doigtXorigine;
					float offsetY = doigtY - doigtYorigine;
					float force = (float) Math.sqrt((offsetX * offsetX) + (offsetY * offsetY)) / 2;
					float forceAngle = (float) Math.atan2(offsetY, offsetX);
					float forceX = (float) (-force * Math.cos(forceAngle) / 4) / 2;
					float forceY = (float) (-force * Math.sin(forceAngle) / 4) / 2;
					bodyCircle2.setLinearVelocity(new Vector2(-forceX, -forceY));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					// Direction de la balle
					float offsetX = doigtX - doigtXorigine;
					float offsetY = doigtY - doigtYorigine;
					float force = (float) Math.sqrt((offsetX * offsetX) + (offsetY * offsetY)) / 2;
					float forceAngle = (float) Math.atan2(offsetY, offsetX);
					float forceX = (float) (-force * Math.cos(forceAngle) / 4) / 2;
					float forceY = (float) (-force * Math.sin(forceAngle) / 4) / 2;
					bodyCircle3.setLinearVelocity(new Vector2(-forceX, -forceY));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					// Direction de la balle
					float offsetX = doigtX - doigtXorigine;
					float offsetY = doigtY - doigtYorigine;
					float force = (float) Math.sqrt((offsetX * offsetX) + (offsetY * offsetY)) / 2;
					float forceAngle = (float) Math.atan2(offsetY, offsetX);
					float forceX = (float) (-force * Math.cos(forceAngle) / 4) / 2;
					float forceY = (float) (-force * Math.sin(forceAngle) / 4) / 2;
					bodyCircle4.setLinearVelocity(new Vector2(-forceX, -forceY));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// A release with no ball held ends the early press, so catches are possible
					// again.
					clikTropTot = false;
				}
			}
			result = true;
		} else {
			// Any other action, such as cancel, is reported as not handled.
			result = false;
		}
		return result;
	}

	// Simulates the pending throw in the preview world and lays the 25 dots along its path. It
	// places a body on the held ball's spot, copies the basket where it is now as kinematic
	// bodies, gives the ball the velocity a release would give, then steps the world 25 times by
	// 0.05 s, with dot i taking the ball's place after step i. A last pass removes the connector
	// and temporary bodies; the frame handler calls this every frame while the drag lasts.
	private void fakeRelease(Sprite balle, int balles) {
		float offsetX;
		float offsetY;
		float force;
		float forceAngle;
		float forceX;
		float forceY;
		if (!fakeEnCours) {
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			// The basket copies get no velocity, so the preview treats the basket as frozen where
			// it is now.
			spritePanierDroitePre.setPosition(spritePanierDroite.getX(), spritePanierDroite.getY());
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierGauchePre.setPosition(spritePanierGauche.getX(), spritePanierGauche.getY());
			final Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierBasPre.setPosition(spritePanierBas.getX(), spritePanierBas.getY());
			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);

			// Direction de la balle
			offsetX = doigtX - doigtXorigine;
			offsetY = doigtY - doigtYorigine;
			force = (float) Math.sqrt((offsetX * offsetX) + (offsetY * offsetY)) / 2;
			forceAngle = (float) Math.atan2(offsetY, offsetX);
			forceX = (float) (-force * Math.cos(forceAngle) / 4) / 2;
			forceY = (float) (-force * Math.sin(forceAngle) / 4) / 2;
			bodyCircleFake.setLinearVelocity(new Vector2(-forceX, -forceY));

			// 25 steps of 0.05 s cover 1.25 s of flight, and the extra pass at i == 25 does the
			// clean-up.
			for (int i = 0; i < 26; i++) {
				if (i < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					// The inset centres a 10-pixel dot on the 40-pixel ball at 15 pixels; it uses
					// the unscaled width, so it stays 15 as the dots shrink.
					rec[i].setPosition(spriteBallePre.getX() + ((40 - rec[i].getWidth()) / 2), spriteBallePre.getY() + ((40 - rec[i].getWidth()) / 2));
				} else if (i == 25) {

					// The preview world holds only this call's connector, which is cleared before
					// the four temporary bodies are destroyed.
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

	// =========================================================
	// Acceleration sensor (Accéléromètre)
	// =========================================================

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	// A tilt beyond 0.5 either way sets the speed to 1.7 times the reading, so 2.0 gives 3.4
	// pixels per frame, and a tilt under 0.2 stops the character. Readings between 0.2 and 0.5
	// keep the last speed, so a small wobble near the threshold does not start and stop it.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}

	// =========================================================
	// inclinaisonTete
	// =========================================================

	public void inclinaisonTete(IEntity entity, int angleFinal) {
		// Turns over 0.07 s from the head's current angle to angleFinal; the start angle always
		// comes from spriteTete, whatever entity is passed.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// =========================================================
	// Collision des yeux et des murs
	// =========================================================

	private ContactListener createContactListener() {

		// Plays a collision sound whose volume is the first normal impulse over 15, but only when
		// that impulse is above 2: an impulse of 6 gives volume 0.4. All three collision sounds
		// stop first, so one plays at a time. Ball on ball plays sonBalle2, ball on wall
		// sonBalle1, and ball on basket or plank sonBalle3, with both fixture orders checked.
		ContactListener contactListener = new ContactListener() {

			public void beginContact(Contact contact) {
			}

			public void endContact(Contact contact) {
			}

			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			// postSolve runs after each contact is solved and carries the impulse that was
			// applied; the other three callbacks do nothing.
			public void postSolve(Contact contact, ContactImpulse impulse) {

				// ---- Collision :
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {

					// ---- Son :
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						// With sound off, the volume stays at the zero set in onCreateScene.
						if (jouerSon) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle2.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {

					// ---- Son :
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {

					// ---- Son :
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {

					// ---- Son :
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {

					// ---- Son :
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

	// =========================================================
	// onResumeGame
	// =========================================================

	@Override
	public void onResumeGame() {
		// When music is enabled, ServiceMusiqueNiveaux is started on every resume.
		super.onResumeGame();

		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// The accelerometer is enabled on every resume and disabled on every pause.
		this.enableAccelerationSensor(this);
	}

	// =========================================================
	// onPauseGame
	// =========================================================

	@Override
	public void onPauseGame() {
		// Stops the music unless a restart or next-level button cleared stopMusique first. Then,
		// if a round runs and no child scene is up, it shows the pause scene and stops the running
		// and collision sounds.
		super.onPauseGame();

		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		if (!finPartie) {
			// Only the dots are removed here; the held ball stays and repriseJeu cancels the aim
			// when play resumes.
			frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()) {
				// Shown this way, the main scene is still drawn, but its updates and touches stop
				// while the pause scene is up, which freezes physics and the countdown.
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}

	// =========================================================
	// onKeyDown
	// =========================================================

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// During a round, Back toggles pause unless a throw is being aimed. Before Play or after
		// the round ends, it returns to PageMenuNiveauJaune and clears the activities above it.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			sonClick.play();
			if (!finPartie) {
				if (!click) {
					if (!this.mMainScene.hasChildScene()) {
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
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
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intentLancementMenuRooms);
				this.finish();
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	// =========================================================
	// creationPauseScene
	// =========================================================

	public void creationPauseScene() {
		// Builds a column of buttons 109 pixels apart on the right edge. With no saved ball count,
		// the panel is 350 tall with Play, Restart and Exit; otherwise it is 460 tall and adds
		// Next to Level02_02. The choice uses the value read at startup and is fixed when the
		// scene is built.
		mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		if (level02_01NombreYeux == 0) { // Si l'utilisateur ne possède pas
											// encore de score
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran / 2) - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			// Each button clicks on press and acts on release; Play resumes through repriseJeu.
			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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

			// Restart launches this activity again with stopMusique cleared, so the music keeps
			// playing.
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_01.this, Level02_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level02_01.this.startActivity(intentLancementMenuRooms);
						Level02_01.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// Exit returns to PageMenuNiveauJaune and leaves stopMusique set, so onPauseGame stops
			// the music.
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_01.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level02_01.this.startActivity(intentLancementMenuRooms);
						Level02_01.this.finish();

					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

		} else {
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran / 2) - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_01.this, Level02_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level02_01.this.startActivity(intentLancementMenuRooms);
						Level02_01.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_01.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level02_01.this.startActivity(intentLancementMenuRooms);
						Level02_01.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			// Next appears only for a player who already has a saved ball count.
			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_01.this, Level02_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level02_01.this.startActivity(intentLancementMenuRooms);
						Level02_01.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
		}
	}

	// =========================================================
	// repriseJeu
	// =========================================================

	public void repriseJeu() {
		// Resumes after a pause: restarts the running sound if the character was running, restarts
		// the catch delay, cancels any aim in progress and removes the pause scene.
		if (animDroite || animGauche) {
			sonCourse.play();
		}
		// With tempsCatch reset, a ball that touches the head right after resuming cannot be
		// caught for 0.3 s.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		this.mMainScene.clearChildScene();
	}

	// =========================================================
	// creationSceneFin
	// =========================================================

	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {

		// Shows the end panel, saves records and freezes the round. The score is 1000 per ball
		// plus 10 per tick left: four balls with 150 ticks left give 4000 + 1500 = 5500, shown
		// with a time of (249 - 150) / 10 = 9, as 'time : 09'.
		mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);

		// Collision and running sounds stop, while the win or buzzer sound that the caller started
		// keeps playing.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		int score = (nombreYeux * 1000) + (chronoRestant * 10);

		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Exit sits on the left, Next in the middle when allowed, and Restart on the right, all
		// 86-pixel buttons on one row.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level02_01.this, PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Level02_01.this.startActivity(intentLancementMenuRooms);
					Level02_01.this.finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_01.this, Level02_01.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Level02_01.this.startActivity(intentLancementMenuRooms);
					Level02_01.this.finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears when this round or an earlier one put at least one ball in the net.
		if (level02_01NombreYeux > 0 || nombreYeux > 0) {
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_01.this, Level02_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						Level02_01.this.startActivity(intentLancementMenuRooms);
						Level02_01.this.finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}

		// With no ball in the net, a two-line message shows and no score; any other result shows
		// the ball count, the time taken and the score.
		if (nombreYeux == 0) {

			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);

			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);

		} else {

			// Text Gagné

			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);

			// The ball count gets a leading zero, showing 'eyes : 01' through 'eyes : 04'.
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);

			Text textTime;
			// Time taken in whole seconds, with a leading zero under 10; a timeout passes 0,
			// giving 249 / 10 = 24.
			if (((249 - chronoRestant) / 10) < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);

			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Each record is written only when beaten, and the two are compared apart, so the best
		// score and the best count can come from different rounds.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if (score > level02_01Score) {
			scoreEditor.putInt("level02_01Score", score);
		}
		if (nombreYeux > level02_01NombreYeux) {
			scoreEditor.putInt("level02_01NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

		// Shown the same way as pause, so the main scene stays drawn but no longer updates or
		// takes touches, and Back now leaves because finPartie is set.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	// =========================================================
	// removeButtonPlay
	// =========================================================

	public void removeButtonPlay() {

		// Starts the round: balls 2 to 4 get dynamic bodies where their sprites rest, ball 1 stays
		// held, the overlay goes away and finPartie is cleared so the timer and frame handler
		// begin.
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		// The 'eye' tag lets these balls trigger collision sounds just like thrown ones.
		bodyCircle4.setUserData("eye");

		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");

		// The overlay is hidden as well as detached; onSceneTouchEvent checks its visibility, so
		// setVisible(false) is what turns aiming on.
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(entityButtonPlay);
		finPartie = false;

	}

	// =========================================================
	// coeurChrono
	// =========================================================

	public void coeurChrono() {
		// Pulses the chrono up to 1.3 times its size and back over 0.3 s.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}

}
