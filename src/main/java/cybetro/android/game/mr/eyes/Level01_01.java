/*
 * Runs one timed level of a throwing game built on AndEngine with Box2D physics. A rabbit steered
 * by tilting the device carries one ball on its head, and the player drags and releases to throw
 * it. The level is won when all four balls stay in the net for about a second before a 24.9-second
 * countdown ends. After the engine callbacks load resources and build the scene, a 0.1 s timer
 * runs the countdown and the win check, while a per-frame handler steps the main physics world,
 * moves the rabbit, aims the held ball and catches balls that come back. Touch input feeds aiming
 * and throwing, and a second physics world with the same static bodies simulates a ghost ball to
 * draw the predicted path. The physic1–physic4, click and finPartie flags, together with the play
 * button's visibility, gate every one of these paths.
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The engine calls onCreateEngineOptions, onCreateEngine, onCreateResources, onCreateScene and
 * onPopulateScene in that order. The touch and acceleration listener interfaces send input from
 * the main scene and the tilt sensor into the fields below. The timer, the update loop and the
 * input callbacks all read and write those fields.
 */
@SuppressLint("FloatMath")
public class Level01_01 extends BaseGameActivity implements IOnSceneTouchListener,
		IAccelerationListener {

	//variables
	private ProgressDialog dialogChargement;
	/**
	 * Camera size in scene units, computed so that one side equals the 480x730 play area.
	 * posLapinX is the current x of the rabbit's head and is clamped by the update loop.
	 */
	private float largeurEcran, hauteurEcran, posLapinX;
	/**
	 * Offset of the 480x730 play area inside the camera. Every wall, sprite and button position
	 * adds it, so the level stays centred whatever the screen's aspect ratio.
	 */
	private float positionBaseX, positionBaseY;
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	/**
	 * Set when the display is at most 480 wide. It chooses the smaller background image in
	 * onCreateResources.
	 */
	private boolean petitEcran = false;
	/**
	 * Gravity shared by both physics worlds. Positive y points down the screen, so balls fall.
	 */
	private Vector2 vecPhy = new Vector2(0, 10);
	/**
	 * spriteSpeedX is the per-frame horizontal step set from the tilt sensor. The doigt fields
	 * hold the finger position at the start of a drag and now, both offset by half a ball's size,
	 * so only their difference matters.
	 */
	private float spriteSpeedX, doigtX = 0, doigtY = 0,
			doigtXorigine = 0,  doigtYorigine = 0;
	/**
	 * fakeEnCours guards fakeRelease against running twice at once. Each autorisationFake flag
	 * turns on the path preview for one ball once the finger moves, and is cleared on release or
	 * resume.
	 */
	private boolean fakeEnCours = false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
	// Scene && camera && autre
	private Camera mCamera;
	/**
	 * The pause and end scenes are shown as child scenes of mMainScene, which stops its updates
	 * and touches while they are up.
	 */
	private Scene mMainScene, mPauseScene, mSceneFin;
	// Font && text
	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
	/**
	 * Shows the whole seconds left as two digits.
	 */
	private Text textChrono;
	// Monde physique
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	/**
	 * Walls use density 1, no bounce and friction 1. circleDef gives balls density 1, elasticity
	 * 0.7 and friction 0.1, so they bounce noticeably.
	 */
	private FixtureDef wallFixtureDefMur, circleDef;
	// body
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// Sprite
	private Sprite spriteTete, spritePanierGauche, spritePanierDroite, spritePanierBas;
	private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteBallePre, spriteButtonPlay;
	// AnimatedSprite
	private AnimatedSprite spriteJambes;
	// Entity
	private Entity backBalle, frontBalle, frontPrevision, entityButtonPlay;
	// Texture
	private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasBallon, mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes,
		mBitmapTextureAtlasPre, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasRecBleu175, mBitmapTextureAtlasButtonExit,
		mBitmapTextureAtlasFiletM, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonNext;
	// Texture
	private ITextureRegion textureTete, textureTeteBlanc, textureFond, textureRecBleu175, texturePreBlanc, texturePre, 
		textureBallonBlanc, textureBallon, textureButtonPlay, textureFiletM, textureFiletMBlanc, 
		textureButtonExit, textureButtonRestart, textureButtonNext;
	//TiledTextureRegion
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	//Son
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep,
		sonBuzzer, sonWin, sonClick, sonRecup;
	// AnimationManager
	private float disX = 0, disY = 0, angOeil = 0, tempsCatch;
	/**
	 * physicN false means ball N sits on the rabbit's head and is placed by the update loop. True
	 * means it is free or, before play starts, lying on the floor. Only ball 1 starts held, and a
	 * catch needs the other three to be free, so at most one flag is false at a time. animDroite,
	 * animGauche and animStop make each animation start once per change of direction. clikTropTot
	 * blocks catching while a finger is down and no ball is held.
	 */
	private boolean animDroite = false, animGauche = false, animStop = false, physic1 = false,
			physic2 = true, physic3 = true, physic4 = true, clikTropTot = false, stopMusique = true;
	/**
	 * The 25 dots of the predicted path, recreated on each touch down and placed by fakeRelease.
	 */
	private Sprite rec[] = new Sprite[25];
	/**
	 * Scale of the next preview dot. It shrinks by 0.01 per dot, so the path tapers from 0.99 to
	 * 0.75, and it is reset to 1 after each preview.
	 */
	private float varScalePre = 1;
	// AnimationManager finPartie
	private float tempsValidationPanier = 0;
	// Variable importante
	private float positionA, positionB;
	/**
	 * 0 means standing, 1 moving right, 2 moving left. The value comes from comparing positionA
	 * with positionB.
	 */
	private int deplacement = 0;
	/**
	 * finPartie is true before the play button is pressed and after the level ends, and it stops
	 * the timer and the game update loop. click is true while the player is aiming and freezes the
	 * rabbit.
	 */
	private boolean finPartie = true, click = false;
	public final static String PREFS_DONNEES = "donneesScoreYeux";
	/**
	 * Best eye count and best score stored for this level, loaded at start. tempsChrono counts
	 * down in 0.1 s ticks, so 249 gives 24.9 seconds.
	 */
	private int level01_01NombreYeux = 0, level01_01Score = 0, tempsChrono = 249;
	public final static String PREFS_PARAMETRES = "parametres";
	/**
	 * Sound settings and the chosen character, loaded from the settings preferences. numeroPerso
	 * picks which head and legs images are loaded.
	 */
	private boolean jouerMusique = true, jouerSon = true;
	private int numeroPerso = 0;

	/**
	 * Sizes a camera that keeps the device's aspect ratio while fitting the 480x730 play area. It
	 * also shows the loading dialog and reads saved records and settings before the engine exists.
	 * Each stored value falls back to the field's initial value when the key is absent.
	 */
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {

		/** ****************************** CALIBRAGE SUR LA TAILLE DE L'ECRAN *********************************************************** */
		//la zone de jeu fait 480 par 730, la camera est adaptée à la résolution de l'écran
		Display display = getWindowManager().getDefaultDisplay();
		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();
		// A display width of 480 or less selects the small background.
		if (cameraWidth <= largeurJeu) {
			petitEcran = true;
		}

		//ratio grand côté / petit côté de l'écran
		float ratio;
		// Dividing the long side by the short side gives the same ratio whether the display
		// reports a portrait or a landscape size.
		if (cameraHeight > cameraWidth) {
			ratio = cameraHeight / cameraWidth;
		} else {
			ratio = cameraWidth / cameraHeight;
		}

		//écran plus allongé que la zone de jeu (730 / 480) : largeur fixée, sinon hauteur fixée
		if (ratio > 1.5208334f) {
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
			positionBaseY = 0;
		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// The dialog stays up until onPopulateScene cancels it.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		//recuperation du score et du nombre d'yeux
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level01_01NombreYeux = donneesSav.getInt("level01_01NombreYeux", level01_01NombreYeux);
		level01_01Score = donneesSav.getInt("level01_01Score", level01_01Score);
		
		//recuperation des paramètres de son
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Fullscreen and fixed portrait. RatioResolutionPolicy keeps the camera's aspect ratio
		// when scaling it to the surface.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
				largeurEcran, hauteurEcran), mCamera);

		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps the frame rate at 60. The update loop steps physics by a fixed 0.03 s per frame, so
		// this cap also sets how fast the balls move.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	/**
	 * Loads fonts, sounds and textures synchronously, then signals completion at the end. That
	 * signal lets the engine go on to onCreateScene, which uses these fields.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// ENREGISTREMENT DES FONTS
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		// Three fonts, each on its own 256x256 atlas: a 54-pixel font for the countdown, and 50-
		// and 90-pixel sizes of a second font for the end screen.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf",
				54, true, -1);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50,
				true, -1);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf",
				90, true, -1);
		mBarbFontGrand.load();

		// ENREGISTREMENT DES SONS
		SoundFactory.setAssetBasePath("mfx/");

		// A failed sound load is logged and resource loading carries on.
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

		// ENREGISTREMENT DES PNG ET JPG ET CRÉATION DES SPRITES
		// Base de la game
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

				// Where an image has a Blanc variant, both share one atlas, with the variant at
				// (0,0) and the main image at (1,1).
				mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
				this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon,
						this, "ballonBlanc.png", 0, 0);
				this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,
						"ballon.png", 0 + 1, 0 + 1);
				mBitmapTextureAtlasBallon.load();
				// Background chosen by petitEcran. Either one is drawn stretched to 548x854 in
				// onCreateScene.
				if (petitEcran) {
					mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
					textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
					mBitmapTextureAtlasFond.load();
				} else {
					mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
					textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
					mBitmapTextureAtlasFond.load();
				}
				// numeroPerso selects the character's head and legs images. Values 0 to 6 each map
				// to one set, and any other value falls through to the final set. The legs sheet
				// is a 4 by 3 grid, giving the 12 tiles that the running animation cycles through.
				if (numeroPerso == 0) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else if (numeroPerso == 1) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else if (numeroPerso == 2) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else if (numeroPerso == 3) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else if (numeroPerso == 4) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else if (numeroPerso == 5) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else if (numeroPerso == 6) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				} else  {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes,
							this, "jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png",
							1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				// Small dot image used for every preview point.
				mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
				this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this,
						"preBlanc.png", 0, 0);
				texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
				mBitmapTextureAtlasPre.load();
				// One bar image is reused, through deep copies, for the three sides of the basket.
				mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
				textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this,
						"barreBleu175.png", 0, 0);
				mBitmapTextureAtlasRecBleu175.load();
				// Button images for play, restart, exit and next, shared by the start button, the
				// pause menu and the end screen.
				mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
				textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, 
						"buttonPlay.jpg", 0, 0);
				mBitmapTextureAtlasButtonPlay.load();
				mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
				textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, 
						"buttonRestart.jpg", 0, 0);
				mBitmapTextureAtlasButtonRestart.load();
				mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
				textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this,
						"buttonExit.jpg", 0, 0);
				mBitmapTextureAtlasButtonExit.load();
				mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
				textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this,
						"buttonNext.jpg", 0, 0);
				mBitmapTextureAtlasButtonNext.load();
				// Net image. Its sprite is both the target the held ball aims at and the box the
				// win check tests.
				mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(getTextureManager(), 133, 137, TextureOptions.BILINEAR);
				textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, 
						"filet2Blanc.png", 0, 0);
				textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, 
						"filet2.png", 1, 1);
				mBitmapTextureAtlasFiletM.load();

		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	/**
	 * Builds the main scene in drawing order: background, countdown, rabbit, ball layers, preview
	 * layer, net, basket and start button. It also creates the walls and basket in both physics
	 * worlds and registers the timer and per-frame handlers. Nothing moves until the play button
	 * calls removeButtonPlay, because finPartie starts true and the timer and the game handler
	 * both check it first.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// Built here because its contents depend on the saved eye count, which
		// onCreateEngineOptions has already loaded.
		creationPauseScene();

		// The 548x854 background is centred on the camera, not on the play area offset.
		Sprite spriteFond = new Sprite((largeurEcran - 548) /2, (hauteurEcran - 854) /2, 548, 854, textureFond,
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);

		// Half-transparent black box behind the countdown, near the top right of the play area.
		Rectangle recChrono = new Rectangle(positionBaseX + 336, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		// The two-character starting text sizes the Text's buffer. Every value the timer sets
		// later is also two characters, such as "24" or "05".
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		/** *****************************  MONDES PHYSIQUES (jeu et prévision)  **************************** */
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		/** *****************************  LE DECOR  **************************** */
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		// Twelve line segments form a closed outline: the floor, the left wall, the ceiling and
		// the right wall, with short jogs between the pieces. Each segment is added to both worlds
		// so the preview bounces off the same geometry. Only the main world's bodies are tagged,
		// because only that world has the contact listener.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		/** *****************************  BALLE FAKE  **************************** */
		// balle fantôme qui sert à calculer la trajectoire prévisionnelle pendant la visée
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		
		/** *****************************  LE LAPIN  **************************** */
		final float basePersoX = positionBaseX + 309, basePersoY = positionBaseY + 616;
		// The rabbit is a head sprite at (309,616) in play-area units, with the legs drawn 11 to
		// the left and 57 below. The update loop keeps that offset when it moves them. positionA
		// and positionB start equal, so the first frame reads as standing.
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Pivot near the bottom of the 68-high head, so tilting swings its top.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		/** *****************************  BALLE  **************************** */
		backBalle = new Entity();
		// backBalle holds the ball on the head and is attached after the head, so it draws over
		// it. Thrown balls move to frontBalle, which is attached later and draws above.
		mMainScene.attachChild(backBalle);
		// Same placement formula the update loop uses for a held ball: 5.3 right of the head plus
		// rotation/1.5. A head tilt of ±6 degrees therefore shifts the ball by 4.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f,
				spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// 314 is the fixed rotation a ball gets when caught. Here it is soon replaced by the aim
		// angle.
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// The other three balls start on the floor: y 666 plus their height of 40 reaches the
		// floor line at 706, and they are spaced 57 apart. They get bodies only when
		// removeButtonPlay runs.
		spriteBalle2 = new Sprite(positionBaseX + 193, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		spriteBalle3 = new Sprite(positionBaseX + 136, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);

		spriteBalle4 = new Sprite(positionBaseX + 79, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		/** *****************************  FILET PREVISIONNEL  **************************** */
		frontPrevision = new Entity();
		// Parent of the preview dots. Calling detachChildren on it clears the whole path at once.
		mMainScene.attachChild(frontPrevision);

		/** *****************************  FILET FINAL  **************************** */
		final Sprite spriteFilet = new Sprite(positionBaseX + 108, positionBaseY + 439, 95, 97, textureFiletM, this.getVertexBufferObjectManager());
		// The win check and the timeout count both test collidesWith against this sprite's box.
		mMainScene.attachChild(spriteFilet);

		spritePanierGauche = new Sprite(positionBaseX + 39, positionBaseY + 474, 126, 18, textureRecBleu175.deepCopy(),
				this.getVertexBufferObjectManager());
		// The 126-long bar rotated 90 degrees stands upright as the left side of the basket.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGauche,
				BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGauche,
				BodyType.StaticBody, this.wallFixtureDefMur);
		// Tag read by the contact listener to play the basket sound.
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);

		spritePanierDroite = new Sprite(positionBaseX + 146, positionBaseY + 474, 126, 18, textureRecBleu175.deepCopy(),
				this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroite,
				BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroite,
				BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);

		spritePanierBas = new Sprite(positionBaseX + 92, positionBaseY + 528, 126, 18, textureRecBleu175, this.getVertexBufferObjectManager());
		// The bottom of the basket is tilted 5 degrees.
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBas,
				BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBas,
				BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);

		/** *****************************  LIGNE DE TIR  **************************** */
		disX = spriteFilet.getX() + spriteFilet.getWidth() / 2 - (spriteBalle1.getX() + spriteBalle1.getWidth() / 2);
		// disX and disY run from the held ball's centre to the net's top centre. The atan2 angle
		// converted to degrees, plus 42, turns the ball sprite to face the net, and the update
		// loop repeats this every frame while a ball is held.
		disY = spriteFilet.getY() - (spriteBalle1.getY() + spriteBalle1.getHeight() / 2);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation((180 * angOeil / 3.1415927f) + 42);
		// With sound on, fixed volumes are set here and the running sound loops. With sound off,
		// every sound is muted, so later play calls are silent. The collision sounds get their
		// volume per impact in the contact listener, and only when sound is on.
		if (this.jouerSon) {
			this.sonCourse.setLooping(true);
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
			sonCourse.setVolume(0);
			sonBalle1.setVolume(0);
			sonBalle2.setVolume(0);
			sonBalle3.setVolume(0);
		}

		/** ***************************************************   DEPLACEMENT BALLE   ******************************************************* */
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		/** ***************************************************   TIMER   ******************************************************* */
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Runs every 0.1 s while the main scene is updating. A win needs all four balls
			// overlapping the net for about ten consecutive ticks, and any tick with a ball
			// outside resets the count.
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!finPartie) {
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet)
							&& spriteBalle4.collidesWith(spriteFilet)) {
						tempsValidationPanier += 0.1f;
					} else {
						tempsValidationPanier = 0;
					}
					// Win score example: with 150 ticks left, creationSceneFin computes 4*1000 +
					// 150*10 = 5500.
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						// The chrono value passed to the score is the one before this tick's
						// decrement. The countdown below is skipped for this tick.
						creationSceneFin(4, tempsChrono);
						return;
					}

					// The display shows tempsChrono/10 in whole seconds. From 249 to 100 it shows
					// 24 down to 10, and from 99 to 60 a leading zero is added. Below that the
					// text changes only on ticks 59, 49 and so on down to 9, where it turns red,
					// pulses and beeps once per second. Between those ticks the digit already set
					// equals tempsChrono/10 anyway.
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
					} else {
						// Timeout is reached when tempsChrono hits -1. Each ball overlapping the
						// net counts as one eye and no time bonus is given, so three eyes score
						// 3000.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						if (spriteBalle2.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						if (spriteBalle3.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						if (spriteBalle4.collidesWith(spriteFilet)) {
							nombreYeux += 1;
						}
						//création de la scène de fin
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));


		/** ***************************************************   MOVE   ******************************************************* */
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {

			// Per-frame game logic. It is skipped while finPartie is true or while a child scene
			// holds the main scene's updates.
			@Override
			public void onUpdate(final float pSecondsElapsed) {

				if (!finPartie) {
					// Fixed step of 0.03 s whatever the frame time. At the 60 fps cap this is 1.8
					// simulated seconds per real second, so a lower frame rate slows the balls.
					mPhysicsWorld.onUpdate(0.03f);

					// The preview follows whichever flag the touch handler set, checked in order 1
					// to 4. It is recomputed every frame while the finger is down after moving.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}

					// The rabbit moves only when not aiming. The clamps keep the head's x between
					// 38 and 397 in play-area units (480 minus 83).
					if (!click) {
						if (spriteSpeedX != 0) {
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
							} 
							else if (posLapinX > maxD) {
								posLapinX = maxD;
							}
							// Twelve frames of 9 ms each, matching tiles 0 to 11 of the legs
							// sheet.
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							// détection du sens de déplacement
							positionB = posLapinX;
							// Comparing with last frame's x, not the sign of spriteSpeedX, means a
							// rabbit pinned at a wall reads as standing and its legs stop.
							if (positionB > positionA) {
								deplacement = 1;
								positionA = positionB;
							} 
							else if (positionB < positionA) {
								deplacement = 2;
								positionA = positionB;
							} 
							else {
								deplacement = 0;
								positionA = positionB;
							}
							// Each case acts only on the first frame of a new state, so the
							// running sound and animation are not restarted every frame. Moving
							// right flips the legs and tilts the head 6 degrees. Moving left tilts
							// it -6.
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
								default:
									break;
							}

							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						} 
						else {
							// Tilt speed is zero, so the rabbit returns to standing once.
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

					// The first held ball follows the head and aims at the net. tempsCatch is
					// refreshed every frame while the ball is held, so after the throw it holds
					// the throw time and the 0.3 s catch delay counts from there.
					if (!physic1) {
						disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + spriteBalle1.getWidth() / 2);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + spriteBalle1.getHeight() / 2);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation((180 * angOeil / 3.1415927f) + 42);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} 
					else if (!physic2) {
						disX = spriteFilet.getX() + 47.5f - (spriteBalle2.getX() + spriteBalle2.getWidth() / 2);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + spriteBalle2.getHeight() / 2);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation((180 * angOeil / 3.1415927f) + 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} 
					else if (!physic3) {
						disX = spriteFilet.getX() + 47.5f - (spriteBalle3.getX() + spriteBalle3.getWidth() / 2);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + spriteBalle3.getHeight() / 2);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation((180 * angOeil / 3.1415927f) + 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} 
					else if (!physic4) {
						disX = spriteFilet.getX() + 47.5f - (spriteBalle4.getX() + spriteBalle4.getWidth() / 2);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + spriteBalle4.getHeight() / 2);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation((180 * angOeil / 3.1415927f) + 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} 
					else {
						// Every ball is free. The first one, in order 1 to 4, that overlaps the
						// head is caught, provided 0.3 s have passed since the last throw or
						// resume and no early press is active. Catching puts it back in the back
						// layer, resets its rotation, and destroys its body and connector, so the
						// head controls it again.
						if (spriteBalle1.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot)) {
								if ((physic2) && (physic3) && (physic4)) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle1);

									backBalle.attachChild(spriteBalle1);
									spriteBalle1.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
									physic1 = false;
								}
							}
						} 
						else if (spriteBalle2.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot)) {
								if ((physic1) && (physic3) && (physic4)) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle2);

									backBalle.attachChild(spriteBalle2);
									spriteBalle2.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle2);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
									physic2 = false;
								}
							}
						} 
						else if (spriteBalle3.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot)) {
								if ((physic1) && (physic2) && (physic4)) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle3);
									backBalle.attachChild(spriteBalle3);
									spriteBalle3.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle3);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
									physic3 = false;
								}
							}
						} 
						else if (spriteBalle4.collidesWith(spriteTete)) {
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot)) {
								if ((physic1) && (physic2) && (physic3)) {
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
			}

			// Nothing to reset.
			@Override
			public void reset() {
			}
		});
		// The scene also updates the preview world each frame.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		// Start button: a black 132x132 square with a 3-pixel border, centred on the camera, with
		// the play icon inside. onSceneTouchEvent checks this entity's visibility to ignore game
		// touches until the level starts.
		this.entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, ((hauteurEcran - 132) / 2), 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);
		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(),
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Action up starts the level. Returning true marks the touch as handled here, so
				// the scene touch listener does not also get it.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}

				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		this.entityButtonPlay.attachChild(spriteButtonPlay);

		//permet d'arreter le son du deplacement du lapin lorsque la partie est pausée
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	/**
	 * Dismisses the loading dialog once the scene exists.
	 */
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Touches on the main scene drive aiming: down starts an aim if a ball is held, move tracks
	 * the finger and turns on the preview, and up throws. All three do nothing while the start
	 * button is visible. Any other action returns false, so it is not consumed.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				// No ball is held, so the press is marked, and no ball can be caught until the
				// finger lifts.
				if ((physic1) && (physic2) && (physic3) && (physic4)) {
					clikTropTot = true;
				} else {
					// Aim starts: stop running and reset the animation flags, so movement restarts
					// cleanly after the throw. Then build 25 new preview dots at (-10,-10),
					// off-screen until fakeRelease places them.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					frontPrevision.detachChildren();
					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// click freezes the rabbit until the release or a resume.
					click = true;
				}
			}
		} 
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				// The finger is tracked for the held ball only. If no ball is held, a move does
				// nothing.
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					autorisationFake1 = true;
				} 
				else if (!physic2) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					autorisationFake2 = true;
				} 
				else if (!physic3) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					autorisationFake3 = true;
				} 
				else if (!physic4) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					autorisationFake4 = true;
				}
			}
		} 
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			if (!entityButtonPlay.isVisible()) {
				if (!physic1) {
					// Release: clear the preview, move the ball to the front layer, and give it a
					// dynamic circle body whose connector updates the sprite's position and
					// rotation.
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// The throw velocity is the drag vector divided by 16: distance over 2, then
					// over 4 and over 2 again on each axis, and the two sign flips cancel.
					// Dragging 60 right and 80 down gives a distance of 50 and a velocity of
					// (3.75, 5), so the ball flies in the drag direction. Releasing without a move
					// gives zero velocity, and the ball just drops.
					final float distanceX = (doigtX - doigtXorigine);
					final float distanceY = (doigtY - doigtYorigine);
					final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					final float velocityX = ((float) (-distance * Math.cos(birdAngle) / 4)) / 2;
					final float velocityY = ((float) (-distance * Math.sin(birdAngle) / 4)) / 2;

					bodyCircle1.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					// Tag read by the contact listener.
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} 
				else if (!physic2) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					final float distanceX = (doigtX - doigtXorigine);
					final float distanceY = (doigtY - doigtYorigine);
					final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					final float velocityX = ((float) (-distance * Math.cos(birdAngle) / 4)) / 2;
					final float velocityY = ((float) (-distance * Math.sin(birdAngle) / 4)) / 2;

					bodyCircle2.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} 
				else if (!physic3) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					final float distanceX = (doigtX - doigtXorigine);
					final float distanceY = (doigtY - doigtYorigine);
					final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					final float velocityX = ((float) (-distance * Math.cos(birdAngle) / 4)) / 2;
					final float velocityY = ((float) (-distance * Math.sin(birdAngle) / 4)) / 2;

					bodyCircle3.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} 
				else if (!physic4) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					final float distanceX = (doigtX - doigtXorigine);
					final float distanceY = (doigtY - doigtYorigine);
					final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);

					final float velocityX = ((float) (-distance * Math.cos(birdAngle) / 4)) / 2;
					final float velocityY = ((float) (-distance * Math.sin(birdAngle) / 4)) / 2;

					bodyCircle4.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// Lifting a press that began with no ball held ends the block on catching.
					clikTropTot = false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Simulates one throw of the held ball in the preview world and lays the 25 dots along its
	 * path, all within one call. The ghost sprite is never attached to a scene, so it is not drawn
	 * and only its positions are read. It starts where the held ball is, gets the same velocity a
	 * release would give, and is stepped 25 times by 0.05 s, which is 1.25 s of flight. After each
	 * step, the matching dot is placed at the ghost's position.
	 */
	private void fakeRelease(Sprite balle, int balles) {
		// A second call while one is in progress does nothing. The flag is cleared on the final
		// pass of the same call.
		if (!fakeEnCours) {
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody,
					circleDef);
			final PhysicsConnector connectorCircleFake = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);

			final float distanceX = (doigtX - doigtXorigine);
			final float distanceY = (doigtY - doigtYorigine);
			final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);

			final float velocityX = ((float) (-distance * Math.cos(birdAngle) / 4)) / 2;
			final float velocityY = ((float) (-distance * Math.sin(birdAngle) / 4)) / 2;

			bodyCircleFake.setLinearVelocity(new Vector2(-velocityX, -velocityY));
			
			// The loop runs one extra pass so the last one can clean up after all 25 dots are
			// placed.
			for (int i = 0; i < 26; i++) {
				if (i < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					// (40 - 10)/2 = 15 centres a 10-wide dot on the 40-wide ghost. The offset uses
					// the unscaled width.
					rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth()) / 2,
							spriteBallePre.getY() + (40 - rec[i].getWidth()) / 2);
				} else if (i == 25) {
					// Only fakeRelease registers connectors in the preview world, so clearing them
					// all removes just the ghost's. The world is left with its static bodies for
					// the next frame.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	/**
	 * Maps device tilt to the rabbit's per-frame step. Beyond ±0.5 the step is 1.7 times the x
	 * reading, so x = 2 gives 3.4 per frame. Inside ±0.2 it is zero. Between 0.2 and 0.5 in either
	 * direction the previous value is kept, so small wobbles near a threshold do not switch
	 * movement on and off.
	 */
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			final float vitesseAccelerometreX = pAccelerationData.getX() * 1.7f;
			spriteSpeedX = vitesseAccelerometreX;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}

	/**
	 * Tilts to angleFinal over 0.07 s, starting from the head's current rotation.
	 */
	public void inclinaisonTete(IEntity entity, int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	/**
	 * Plays a collision sound for hard impacts in the main world. The tags are compared with ==,
	 * which matches because identical string literals are the same interned object.
	 */
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
			}

			@Override
			public void endContact(final Contact contact) {
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold) {
			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse) {
				// Only the first contact point's normal impulse counts. Above 2, all three sounds
				// stop so only one plays, and the volume is impulse/15, so an impulse of 6 plays
				// at 0.4. Ball against ball uses sonBalle2, and both orders of A and B are checked
				// for wall and basket.
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle2.play();
					}
				} 
				else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
					// Ball against wall uses sonBalle1.
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} 
				else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
				} 
				else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
					// Ball against basket uses sonBalle3.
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
				else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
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

	// lancement service de musique
		@Override
		public void onResumeGame() {
			super.onResumeGame();
			// The music service is started only when music is enabled, and onPauseGame stops it.
			if (jouerMusique) {
				startService(new Intent(this, ServiceMusiqueNiveaux.class));
			}
			// The tilt sensor drives the rabbit's speed. onPauseGame disables it on every pause.
			this.enableAccelerationSensor(this);
		}

	// pause du service de musique
		@Override
		public void onPauseGame() {
			super.onPauseGame();
			// The restart and next buttons clear stopMusique before starting another activity, so
			// the music service keeps running across that switch.
			if (stopMusique) {
				stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			}
			// During play, leaving the app clears the preview and opens the pause menu if no child
			// scene is up. Before play or after the end, the scene is left as it is.
			if (!finPartie) {
				frontPrevision.detachChildren();
				if (!mMainScene.hasChildScene()) {
					// The main scene stays drawn behind, but its updates and touches stop while
					// the menu is up.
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
		// Back toggles the pause menu during play and is ignored, apart from the click sound,
		// while aiming. Before the level starts or after it ends, back returns to the level menu
		// and clears the activities above it.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if (!finPartie) {
				if (!click) {
					// Not aiming: back opens the menu if it is closed, or resumes if it is open.
					if (!mMainScene.hasChildScene()) {
						/* Call the menu. */
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} 
					else {
						repriseJeu();
					}
				}
			} 
			else {
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	/**
	 * Builds the pause menu docked to the right edge: play, restart and exit buttons in a 132x350
	 * panel, which is 4 gaps of 23 plus 3 buttons of 86. Once this level has been finished with at
	 * least one eye, the panel is taller and adds a next button. The saved count is read once when
	 * the scene is built, so an eye earned in this run does not add the button here.
	 */
	public void creationPauseScene() {
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		if (level01_01NombreYeux == 0) {
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Resuming also clears the aiming state; see repriseJeu.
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
						// Restart relaunches this same activity. Clearing stopMusique keeps the
						// music service running through the pause that follows.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_01.this, Level01_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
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
						// Exit opens the level menu and finishes this activity.
						final Intent intentLancementMenuRooms = new Intent(Level01_01.this, PageMenuNiveauBleu.class);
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
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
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
						final Intent intentLancementMenuRooms = new Intent(Level01_01.this, Level01_01.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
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
						final Intent intentLancementMenuRooms = new Intent(Level01_01.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Next opens Level01_02 with the music kept running.
						stopMusique = false;
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_01.this, Level01_02.class);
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
	 * Returns from the pause menu. Any aim in progress is dropped, but the held ball stays held.
	 * Resetting tempsCatch restarts the 0.3 s catch delay, so a ball touching the head is not
	 * grabbed the moment play resumes. The running sound resumes only if the legs were running.
	 */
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

	//création de la scène de score de fin
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// Two eyes at timeout give 2*1000 + 0 = 2000.
		int score = nombreYeux * 1000 + chronoRestant * 10;
		
		//Rectangle et Sprite de la scène de fin
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level01_01.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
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
					final Intent intentLancementMenuRooms = new Intent(Level01_01.this, Level01_01.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears when this run or any saved run has at least one eye.
		if (level01_01NombreYeux > 0 || nombreYeux > 0) {
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						stopMusique = false;
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_01.this, Level01_02.class);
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

		//Texts de la scène de fin
		if (nombreYeux == 0) {
			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} 
		else {
			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// The eye count gets a leading zero, for example "eyes : 04".
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			Text textTime;
			// Elapsed seconds are measured from 249: with 150 ticks left, (249 - 150) / 10 = 9,
			// shown as "time : 09".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			} 
			else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		//enregistrement des données
		SharedPreferences enregistrementDonnees = Level01_01.this.getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Best score and best eye count are saved separately, so a run can raise one without the
		// other. commit writes them before the overlay is shown.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
        if(score > this.level01_01Score){
        	scoreEditor.putInt("level01_01Score", score);
        }
        if(nombreYeux > this.level01_01NombreYeux){
        	scoreEditor.putInt("level01_01NombreYeux", nombreYeux);
        }
        scoreEditor.commit();
		
		// Shown with updates and touches held by the overlay, so the main scene stops and only the
		// end buttons respond.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	/**
	 * Starts the level. It gives the three floor balls dynamic bodies tagged for the contact
	 * listener, removes the start button, and clears finPartie so the timer and update loop begin.
	 * Ball 1 gets no body because it starts held. The bodies must exist before finPartie changes,
	 * because the update loop destroys a ball's body when it catches it.
	 */
	public void removeButtonPlay(){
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
		
		// The button's touch area is unregistered as well as hidden, so later taps there reach the
		// scene touch listener.
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}
	
	/**
	 * Pulses the countdown to 1.3 times its size and back over 0.3 s.
	 */
	public void coeurChrono() {
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
