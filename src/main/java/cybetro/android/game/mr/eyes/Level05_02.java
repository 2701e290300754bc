/*
 * Runs one level in which tilting the device walks a character that carries one of four balls, a
 * drag aims it and lifting the finger throws it toward a basket sliding left and right. The level
 * is won when all four balls touch the net for about a second before a countdown of about 25
 * seconds runs out. The engine callbacks build things in order: engine options and saved
 * preferences, then fonts, sounds and textures, then the scene with two Box2D worlds. One world
 * plays the level and the other only simulates a throw to draw a dotted trajectory. Nothing moves
 * until Play is tapped and finPartie is cleared; a 0.1 s timer then drives the clock and win
 * check, while a per-frame handler steps physics, moves basket and character, and holds or catches
 * balls. Pause and end panels are modal child scenes whose buttons restart, exit or open the next
 * level, and the end panel saves the best results.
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
import com.badlogic.gdx.physics.box2d.BodyDef;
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
 * As the activity, the class is also the main scene's touch listener and the accelerometer
 * listener. Its state lives in fields shared by the engine callbacks, the two update handlers, the
 * touch handler and the menu buttons.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level05_02  extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	// Preference file names. The first holds this level's best score and best ball count; they are
	// read at start and written by the end scene. The second holds the music, sound and character
	// settings, which are only read here.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	
	private Camera mCamera;
	private float largeurEcran;
	private float hauteurEcran;
	// Fixed game area of 480 by 730 units. All level geometry is laid out inside it, offset by
	// positionBaseX and positionBaseY, which centre it in the camera.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	// Set when the display width is at most 480 pixels, and then the smaller background image is
	// loaded.
	private boolean petitEcran = false;
	private float positionBaseX;
	private float positionBaseY;

	private ProgressDialog dialogChargement;

	private Scene mMainScene, mPauseScene, mSceneFin;

	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Gravity shared by both physics worlds: 10 units per second squared pointing down, because
	// scene y grows downward.
	private Vector2 vecPhy = new Vector2(0, 10);
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Bodies and connectors of the four balls. A ball has a body only while its physicN flag is
	// true: a catch destroys it and each throw creates a new one, so these references are replaced
	// on every throw.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;

	private Sound sonWin, sonBalle1, sonBalle2, sonBalle3, sonEjectionBalle, sonBeep,
			sonBuzzer, sonRecup, sonClick, sonCourse;

	// Touch points shifted by half a ball (20 units). The origin is fixed at ACTION_DOWN and the
	// current point follows ACTION_MOVE; their difference is the drag vector used by both the
	// preview and the real throw.
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;

	// fakeEnCours guards fakeRelease while a preview is being simulated. autorisationFakeN is set
	// by a drag while ball N is held, and it makes the per-frame handler redraw that ball's
	// preview.
	private boolean fakeEnCours = false, autorisationFake1 = false,
			autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;

	// positionA is the character's x on the previous frame and positionB the new one. deplacement
	// is 0 for still, 1 for right and 2 for left, and the anim flags make each animation and sound
	// change happen once per change of direction.
	private float positionA = 0, positionB = 0;
	private int deplacement = 0;
	private boolean animDroite = false, animGauche = false, animStop = false;

	// Twenty-five trajectory dots, recreated on each ACTION_DOWN while a ball is held and
	// positioned by fakeRelease. varScalePre shrinks them along the path.
	private Sprite[] rec = new Sprite[25];
	private float varScalePre = 1;

	// click is true while a ball is being aimed; it freezes the character and makes the back key
	// do nothing. clikTropTot is set when a finger goes down with no ball held and blocks catching
	// until it lifts. tempsCatch is the engine time last seen with a ball held, which gives the
	// 0.3 s delay before a ball can be caught.
	private boolean click = false, clikTropTot = false;
	private float tempsCatch = 0;

	// physicN is false while ball N rests on the head and true while it has a body. Ball 1 starts
	// held; the others start true because removeButtonPlay gives them bodies. At most one flag is
	// false at a time, since a catch needs the other three to be true.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;

	// Countdown in 0.1 s ticks: 249 ticks is 24.9 s, and the clock shows tempsChrono / 10 as whole
	// seconds. tempsValidationPanier adds up how long all four balls have touched the net without
	// a break.
	private int tempsChrono = 249;
	private float tempsValidationPanier = 0;

	// finPartie is true before Play is tapped and again once the end scene opens. Both update
	// handlers, onPauseGame and the back key check it. The two level05_02 fields are the saved
	// best ball count and best score.
	private boolean finPartie = true;
	private int level05_02NombreYeux = 0;
	private int level05_02Score = 0;
	// Scratch values for aiming the held ball: the offset from the ball's centre to the top centre
	// of the net, and that offset's angle in radians.
	private float disX = 0, disY = 0, angOeil = 0;

	// stopMusique is cleared before this level or the next one is launched, so onPauseGame leaves
	// the music service running. mouvementPanierHaut is true while the basket moves left.
	private boolean stopMusique = true, jouerMusique = true, mouvementPanierHaut = false;

	private Font mPointFontChrono, mBarbFontGrand, mBarbFontPetit;

	private BitmapTextureAtlas mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes,
			mBitmapTextureAtlasFond, mBitmapTextureAtlasPre, mBitmapTextureAtlasBallon,
			mBitmapTextureAtlasFiletL;
	private ITextureRegion textureTete, textureTeteBlanc, textureFond, texturePre,
			texturePreBlanc, textureBallon, textureBallonBlanc , textureFiletL, 
			textureFiletLBlanc;
	private TiledTextureRegion textureJambes, textureJambesBlanc;

	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasRecBleu250, mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecGris100, textureRecBleu250, textureRecBleu115;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay,mBitmapTextureAtlasButtonRestart,mBitmapTextureAtlasButtonExit,mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonPlay,textureButtonRestart,textureButtonExit,textureButtonNext;


	private AnimatedSprite spriteJambes;
	private Sprite spriteTete, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4,
			spritePanierGaucheBleu, spritePanierDroiteBleu, spritePanierBasBleu,spriteBallePre, spritePanierGauchePre, spritePanierDroitePre, spritePanierBasPre;
	// posLapinX is the x of the character's head, moved by spriteSpeedX each frame. backBalle
	// holds the ball on the head, frontBalle the balls in flight and frontPrevision the dots. They
	// are attached in that order, so the held ball draws beneath flying balls and the dots draw
	// above both.
	private float posLapinX, spriteSpeedX;
	private Entity frontBalle, backBalle, frontPrevision, entityButtonPlay;
	private Sprite spriteButtonPlay;

	private Text textChrono;

	// Sizes the camera so the 480 by 730 game area fits the screen with its shape kept, padding
	// the longer side. Example for a 1080 by 1920 portrait screen: the ratio 1.78 exceeds 730 /
	// 480 = 1.52, so the camera is 480 by 853.3 and positionBaseY is (853.3 - 730) / 2 = 61.7. For
	// 1536 by 2048 the ratio 1.33 is smaller, so the camera is 547.5 by 730 and positionBaseX is
	// 33.75.
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		Display display = getWindowManager().getDefaultDisplay();

		float width = display.getWidth();
		float height = display.getHeight();

		float ratio = 0;

		if (width <= largeurJeu)
			petitEcran = true;
		// The ratio is always long side over short side, so this test does not depend on which way
		// the display reports its size.
		if (height > width)
			ratio = height / width;
		else
			ratio = width / height;

		if (ratio > (hauteurJeu / largeurJeu)) {
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * height / width;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * width / height;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
			positionBaseY = 0;
		}

		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// The loading dialog stays up until onPopulateScene cancels it.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// Saved best results seed the fields. When a key is absent, the field keeps its initial
		// value of 0 as the default.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,
				Context.MODE_PRIVATE);
		level05_02NombreYeux = donneesSav.getInt("level05_02NombreYeux", level05_02NombreYeux);
		level05_02Score = donneesSav.getInt("level05_02Score", level05_02Score);

		SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, Context.MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Full screen and fixed portrait. RatioResolutionPolicy keeps the aspect ratio computed
		// above, so the game area is not stretched.
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);

		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	// Caps the engine at 60 frames per second. Since the game world steps a fixed 0.03 s per
	// frame, it advances at most 60 × 0.03 = 1.8 s per real second.
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads fonts, sounds and textures, then tells the engine it may call onCreateScene, which
	// uses every field set here. Each atlas is loaded right after its regions are added.
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture BarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		FontFactory.setAssetBasePath("font/");
        // The clock font is 54 units high; the outline font is loaded at 50 and at 90 units, each
        // font on its own 256 by 256 atlas.
        this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTexture, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
        this.mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(),"BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), BarbGrandFontTexture, this.getAssets(),"BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// If a sound file fails to load, the exception is only logged, and the sounds after it in
		// this block stay null.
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

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		
		// Ball atlas with a white image at (0,0) and the coloured ball at (1,1). Each ball sprite
		// takes a deepCopy of the region, so every sprite has its own region object.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74,TextureOptions.BILINEAR);
		this.textureBallonBlanc =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		// Small screens get the smaller background file; either one is drawn at 548 by 854 in
		// onCreateScene.
		if (petitEcran) {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this
					.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondGrisP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this
					.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(this.mBitmapTextureAtlasFond, this,
							"fondGris.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}


		// numeroPerso, from the settings, picks the head and leg images. Every branch builds
		// atlases of the same size, with legs cut into 4 columns by 3 rows; any value outside 0 to
		// 6 takes the last branch.
		if (numeroPerso == 0) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png",
							1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {

			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this
					.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this
					.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}

		
	
		// Image for the trajectory dots, which are drawn 10 units square.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc =BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		
		// Bar images: gray for the three planks, blue for the basket's two walls and its floor.
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load();
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		
		// Button images, each on its own 120 by 120 atlas and drawn at 86 units square.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();

		
		// Net image for the sprite that scores balls by overlap.
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();


		// Signals that resources are ready, so the engine can go on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the main scene: background, clock, both physics worlds with matching static walls,
	// the character, the four balls, the moving basket and net, the planks, two update handlers
	// and the Play overlay. creationPauseScene must run first, because a timer is added to the
	// pause scene at the end. The ball groups are attached before the net and basket, so those
	// draw over the balls.
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		

		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		// The background colour is off; a full-size background sprite covers the view instead.
		mMainScene.setBackgroundEnabled(false);

		creationPauseScene();

		// The background is centred in the camera, not in the game area, so it also fills the
		// padding. For a 480 by 853.3 camera it starts at (-34, -0.3).
		Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, textureFond,
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		// Half-transparent black box behind the clock, at the top left of the game area.
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);

		// The last of these calls leaves "24", the same text the first ticks show for 249 / 10.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Both worlds use the same gravity: mPhysicsWorld plays the level and mPhysicsWorldPre
		// only predicts throws. The next arguments let bodies sleep and set 8 velocity and 3
		// position iterations per step.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

		// The arguments are density, elasticity and friction. Walls don't bounce (0) and grip
		// fully (1); balls bounce at 0.7 with friction 0.1.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);

		// Each outline segment gets a static line body in both worlds, so previews bounce off the
		// same walls. Only the game-world copy is tagged "wall", because only that world has a
		// contact listener. The twelve segments join end to end: the floor at y 706, up the left
		// side, across the top near y 22 and down the right side back to the floor.
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX	+ 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX	+ 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX	+ 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX	+ 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX	+ 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX	+ 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX	+ 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX	+ 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX	+ 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX	+ 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX	+ 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// The head starts at base + 83 across and base + 616 down. The legs sit 11 units left of
		// the head and 57 below it, an offset kept whenever the head moves.
		float basePersoX = positionBaseX + 82 + 1;
		float basePersoY = positionBaseY + 573 + 43;

		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());

		// positionA and positionB start at the head's x, so the first frame reads as standing
		// still.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotating about y 65, near the bottom of the 68-unit head, tilts it from the neck.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts on the head, in backBalle and without a body. The rotation / 1.5 term
		// shifts it with the head's tilt, so a 6-degree tilt moves it 4 units.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f , spriteTete.getY() + 4 , 40, 40, textureBallon.deepCopy() , this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start resting on the three gray planks. They get dynamic bodies only when
		// Play is tapped, so until then they stay in place.
		spriteBalle2 = new Sprite(positionBaseX + 227 , positionBaseY + 70 , 40, 40, textureBallon.deepCopy() , this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 81 , positionBaseY + 149 , 40, 40, textureBallon.deepCopy() , this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 355 , positionBaseY + 202 , 40, 40, textureBallon.deepCopy() , this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		// The net has no body. It is used only for collidesWith tests in the win and scoring
		// checks, and the per-frame handler keeps it 94 units right of and 63 units above the left
		// basket wall's sprite origin.
		final Sprite  spriteFilet=new Sprite(positionBaseX + 218 , positionBaseY + 341 , 56, 148, textureFiletL , this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		
		// A 179 by 18 bar rotated 90 degrees about its centre becomes a vertical wall, and
		// createBoxBody takes that rotation. The three basket parts are kinematic bodies in the
		// game world only; each frame sets their velocity, and they are tagged "basket" for the
		// contact sounds.
		spritePanierGaucheBleu = new Sprite(positionBaseX + 227 - 102 , positionBaseY + 416 - 12 , 179, 18 , textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu , BodyDef.BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector( spritePanierGaucheBleu , bodyPanierGauche , true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite( positionBaseX + 188 , positionBaseY + 416 - 12 , 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu , BodyDef.BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector( spritePanierDroiteBleu , bodyPanierDroite , true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		// The basket floor is a shorter bar tilted 5 degrees.
		spritePanierBasBleu = new Sprite( positionBaseX + 205 , positionBaseY + 490 - 8 , 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierBasBleu , BodyDef.BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBas = new PhysicsConnector( spritePanierBasBleu , bodyPanierBas , true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		// Initial aim of ball 1 at the net's top centre: 20 is half a ball, and 42 is added to the
		// angle in degrees. An offset of (100, 0) gives angle 0 and rotation 42; straight up, (0,
		// -100), gives -90 + 42 = -48.
		disX = (spriteFilet.getX() + spriteFilet.getWidth() / 2) - (spriteBalle1.getX() + 20);
		disY = (spriteFilet.getY()) - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(42 + (180 * angOeil) / 3.14159265f);
		
		
		// Preview copies of the basket sprites. fakeRelease moves them to the current basket
		// position and gives them short-lived bodies in the preview world, which holds no basket
		// of its own.
		spritePanierGauchePre=new Sprite(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY(), 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauchePre.setRotation(90);
		
		spritePanierDroitePre=new Sprite( spritePanierDroiteBleu.getX() , spritePanierDroiteBleu.getY() , 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);
		
		spritePanierBasPre=new Sprite( spritePanierBasBleu.getX(), spritePanierBasBleu.getY(), 83, 18, textureRecBleu115     , this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(-5);
		
		// Moved by the preview world's short-lived ball body and used as the position for each
		// dot; it is never attached to the scene.
		spriteBallePre=new Sprite(0 , 0 , 40, 40, textureBallon.deepCopy() , this.getVertexBufferObjectManager());
		
		// Gray planks are static in both worlds. In the game world they carry the "basket" tag, so
		// hitting one plays the basket sound.
		final Sprite spritePlancheGriseP3 = new Sprite( positionBaseX + 210 , positionBaseY + 110 , 72, 18, textureRecGris100    , this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP3 , BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP3 , BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP3);

		final Sprite spritePlancheGriseP2 = new Sprite( positionBaseX + 35 , positionBaseY + 189 , 72, 18, textureRecGris100    , this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP2 ,BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2 ,BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP2);

		final Sprite spritePlancheGriseP = new Sprite( positionBaseX + 370 , positionBaseY + 242 , 72, 18, textureRecGris100    , this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP , BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP , BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);

		// With sound off every volume is 0, so later play() calls run silently instead of being
		// skipped. The contact listener raises a hit volume only when jouerSon is true.
		if (jouerSon) {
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

		// Only the game world reports contacts; the preview world has no listener.
		mPhysicsWorld.setContactListener(createContactListener());


		// Every 0.1 s while the level runs, the win check comes first, then the clock. A win needs
		// all four balls touching the net on consecutive ticks, and any tick without that resets
		// the count. About ten ticks in a row (1 s) end the level, passing on the ticks left for
		// the time bonus.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true , new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {

				if (!finPartie) {
					
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet)&& spriteBalle4.collidesWith(spriteFilet)) {
						tempsValidationPanier += 0.1f;
					} else {
						tempsValidationPanier = 0;
					}
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}
					
					// The clock counts down from 249 ticks and shows whole seconds. At 100 or more
					// it prints, for example, 156 / 10 = "15"; from 99 to 60 it pads with a zero,
					// so 75 gives "07".
					tempsChrono--;
					if(tempsChrono>=0){
					
					if (tempsChrono >= 100) {
						textChrono.setText("" + (tempsChrono / 10));
					} else if (tempsChrono >= 60) {
						textChrono.setText(0 + "" + (tempsChrono / 10));
						
					} else if (tempsChrono==59) {
						// From 59 down, the text changes only on 59, 49 and so on to 9, each the
						// first tick of a new second, when it turns red, pulses and beeps. 59
						// shows "05" until 49 shows "04", and 9 shows "00".
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText(0 + "" + (tempsChrono / 10));

						sonBeep.play();
					} else if (tempsChrono==49) {
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText(0 + "" + (tempsChrono / 10));

						sonBeep.play();
					} else if (tempsChrono==39) {
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText(0 + "" + (tempsChrono / 10));

						sonBeep.play();
					} else if (tempsChrono==29) {
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText(0 + "" + (tempsChrono / 10));

						sonBeep.play();
					} else if (tempsChrono==19) {
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText(0 + "" + (tempsChrono / 10));

						sonBeep.play();
					} else if (tempsChrono==9) {
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText(0 + "" + (tempsChrono / 10));

						sonBeep.play();
					}
					
					} else {
						// Once the clock drops below 0, after 250 ticks, the buzzer plays. The
						// result counts the balls touching the net at that moment with no time
						// bonus, so 3 balls score 3000.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFilet)){nombreYeux++;}
						if(spriteBalle2.collidesWith(spriteFilet)){nombreYeux++;}
						if(spriteBalle3.collidesWith(spriteFilet)){nombreYeux++;}
						if(spriteBalle4.collidesWith(spriteFilet)){nombreYeux++;}
						creationSceneFin(nombreYeux, 0);
						}
					
				}

			}
		}));

			
		// Per-frame logic while finPartie is false: step the game world, redraw the preview for a
		// dragged ball, move the basket and net, move the character, then either keep the held
		// ball on the head or catch a ball that lands on it.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				if (!finPartie) {
	
					// The game world is stepped here by a fixed 0.03 s per frame, whatever the
					// frame time.
					mPhysicsWorld.onUpdate(0.03f);

					
					// Only one preview runs per frame, for the first flag that is set. Only the
					// held ball's flag is set on ACTION_MOVE.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}
					
					// The basket turns around at the ends of its run. Once the left wall's sprite
					// x reaches base + 226 it moves left at 1 unit per second; at base + 12 or
					// less it moves right again. All three parts get the same velocity, so they
					// keep their shape.
					if (spritePanierGaucheBleu.getX()>=positionBaseX + 226) {
						mouvementPanierHaut=true;
					}else if (spritePanierGaucheBleu.getX()<=positionBaseX + 125 - 113) {
						mouvementPanierHaut=false;
					} 
					if (mouvementPanierHaut) {
						bodyPanierBas.setLinearVelocity(new Vector2(-1, 0));
						bodyPanierDroite.setLinearVelocity(new Vector2(-1, 0));
						bodyPanierGauche.setLinearVelocity(new Vector2(-1, 0));
					}else {
						bodyPanierBas.setLinearVelocity(new Vector2(1, 0));
						bodyPanierDroite.setLinearVelocity(new Vector2(1, 0));
						bodyPanierGauche.setLinearVelocity(new Vector2(1, 0));
					}
					spriteFilet.setPosition(spritePanierGaucheBleu.getX() + 113 - 19, spritePanierGaucheBleu.getY() - 53 - 10);
					
					
					// The character walks only while no ball is being aimed.
					if (!click) {
						if (spriteSpeedX != 0) {

							// The head's x stays between base + 38 and base + 397. The first test
							// moves the head only when it is not left of that range, and the
							// clamps then keep it inside, so at the right edge a positive speed
							// leaves x unchanged.
							float maxG = positionBaseX + 38, maxD = positionBaseX + largeurJeu - 83;

							if (posLapinX >= maxG)
								posLapinX += spriteSpeedX;
							else
								posLapinX = maxG;
							if (posLapinX > maxD)
								posLapinX = maxD;

							if (posLapinX < maxG)
								posLapinX = maxG;
							else if (posLapinX > maxD)
								posLapinX = maxD;

							// Twelve frames of 9 ms each, looping over tiles 0 to 11 of the 4 by 3
							// leg sheet.
							long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							// Comparing with last frame's x gives the direction. A head pinned at
							// an edge counts as still, which stops the running animation and
							// sound.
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

							// Each case acts only when the direction changes, guarded by its flag.
							// The running sound restarts, the legs face the way of travel (flipped
							// when going right) and the head tilts 6 degrees toward it, or back to
							// 0 when stopping.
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

							// Only x changes; the legs follow, 11 units left of the head.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11,spriteJambes.getY());

						} else {
							// No tilt speed stops the animation once, the same way as case 0.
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
					// The first ball whose flag is false is the held one. Each frame it is aimed
					// at the net and pinned to the head, and tempsCatch is refreshed, so it keeps
					// the last frame a ball was held. When no ball is held, the final branch tests
					// balls 1 to 4 in order for landing on the head.
					if (!physic1) {
						disX = (spriteFilet.getX() + spriteFilet.getWidth() / 2) - (spriteBalle1.getX() + 20);
						disY = (spriteFilet.getY()) - (spriteBalle1.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle1.setRotation(42 + (180 * angOeil) / 3.14159265f);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic2) {
						disX = (spriteFilet.getX() + spriteFilet.getWidth() / 2) - (spriteBalle2.getX() + 20);
						disY = (spriteFilet.getY()) - (spriteBalle2.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle2.setRotation(42 + (180 * angOeil) / 3.14159265f);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic3) {
						disX = (spriteFilet.getX() + spriteFilet.getWidth() / 2) - (spriteBalle3.getX() + 20);
						disY = (spriteFilet.getY()) - (spriteBalle3.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle3.setRotation(42 + (180 * angOeil) / 3.14159265f);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic4) {
						disX = (spriteFilet.getX() + spriteFilet.getWidth() / 2) - (spriteBalle4.getX() + 20);
						disY = (spriteFilet.getY()) - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle4.setRotation(42 + (180 * angOeil) / 3.14159265f);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else {
						// A ball touching the head is caught only if at least 0.3 s have passed
						// since a ball was last held, clikTropTot is clear and the other three
						// balls are free. A catch moves it back to backBalle, resets its rotation,
						// removes its body and connector and clears its flag, so from the next
						// frame the branch above holds it.
						if (spriteBalle1.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f	&& !clikTropTot) {
								if ((physic2 && physic3 && physic4)) {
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
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f	&& !clikTropTot) {
								if ((physic1 && physic3 && physic4)) {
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
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f	&& !clikTropTot) {
								if ((physic1 && physic2 && physic4)) {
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
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f	&& !clikTropTot) {
								if ((physic1 && physic2 && physic3)) {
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
		});
		// The preview world is also an update handler of the scene, so besides the 25 manual steps
		// in fakeRelease it advances by frame time on each update.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);

					
		// Play overlay centred in the camera: a black 132-unit square with 3-unit borders and the
		// 86-unit button inset by 23. While it is visible, touches on the scene are ignored and
		// the level doesn't run.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		final Rectangle recButtonPlay = new Rectangle( (largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3 ,  recButtonPlay.getY() - 3 , 138 , 3 ,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3 ,  recButtonPlay.getY() , 3 , 132 ,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132 ,  recButtonPlay.getY() , 3 , 132 ,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3 ,  recButtonPlay.getY() +  132, 138 , 3 ,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		spriteButtonPlay = new Sprite(recButtonPlay.getX() + 23, recButtonPlay.getY() + 23, 86, 86, textureButtonPlay.deepCopy(),
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Acts on release. removeButtonPlay unregisters this touch area and detaches the
				// overlay, which starts the level.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Stops the running sound every 0.1 s; being a handler of the pause scene, it runs while
		// that scene is the child scene.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true , new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		

		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);

	}

	// Closes the loading dialog once the scene is built; nothing more is added here.
	public void onPopulateScene( Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)throws Exception {
		
		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}

	// ACTION_DOWN starts an aim if a ball is held, ACTION_MOVE records the drag and asks for a
	// preview, and ACTION_UP throws the held ball. None of these act while the Play overlay is
	// visible, and other actions return false, leaving the event unhandled.
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				if (!physic1 || !physic2 || !physic3 || !physic4) {
	
					// Starting an aim stops the running animation and sound and clears all three
					// anim flags, so the next movement starts them again.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// The origin and the later points get the same half-ball shift, so the shift
					// cancels out of the drag vector.
					doigtXorigine = pSceneTouchEvent.getX()
							+ (spriteBalle1.getWidth() / 2);
					doigtYorigine = pSceneTouchEvent.getY()
							+ (spriteBalle1.getHeight() / 2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// Old dots are dropped and 25 new ones are parked off screen at (-10, -10)
					// until fakeRelease places them; fakeRelease depends on this array being
					// filled.
					frontPrevision.detachChildren();

					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy() , this.getVertexBufferObjectManager());

						frontPrevision.attachChild(rec[i]);
					}
					click = true;
				}else {
					// A press with no ball held sets clikTropTot, which stops balls from being
					// caught until the finger lifts.
					clikTropTot = true;
				}
				
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				// The point belongs to the held ball, the first with a false flag, and setting its
				// flag makes the next frame redraw its preview.
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle1.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle1.getHeight() / 2);
					autorisationFake1 = true;
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle2.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle2.getHeight() / 2);
					autorisationFake2 = true;
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle3.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle3.getHeight() / 2);
					autorisationFake3 = true;
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX()
							+ (spriteBalle4.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY()
							+ (spriteBalle4.getHeight() / 2);
					autorisationFake4 = true;
				}
			}

		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if (!entityButtonPlay.isVisible()) {
				// The held ball is thrown: dots are removed, the ball moves to frontBalle and gets
				// a new dynamic body, and its velocity is the drag vector divided by 16, in the
				// direction the finger moved. Example: a drag of 160 right and 320 up (dy = -320)
				// gives a half-length of 178.9, vx = -178.9 × 0.447 / 8 = -10 and vy = 20, so the
				// body gets (10, -20). With no ACTION_MOVE the drag is zero and the ball just
				// drops.
				if (!physic1) {
	
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1,bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					float dragDistanceX = doigtX - doigtXorigine;
					float dragDistanceY = doigtY - doigtYorigine;

					float dragDistance = (float) Math.sqrt((dragDistanceX * dragDistanceX)
											+ (dragDistanceY * dragDistanceY)) / 2;

					float birdAngle = (float) Math.atan2(dragDistanceY,dragDistanceX);
					float vx = (float) (-dragDistance * Math.cos( birdAngle) / 4) / 2;
					float vy = (float) (-dragDistance * Math.sin(birdAngle) / 4) / 2;
	
					bodyCircle1.setLinearVelocity(new Vector2(-vx, -vy));

					// The "eye" tag is set after the body is created and lets the contact listener
					// pick this body's sounds.
					bodyCircle1.setUserData("eye");
					// Clearing click lets the character walk again. Setting the flag ends the
					// hold, so tempsCatch keeps the throw time for the 0.3 s catch delay.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,
							spriteBalle2, BodyDef.BodyType.DynamicBody,
							circleDef);
					connectorCircle2 = new PhysicsConnector(
							spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					float dragDistanceX = doigtX - doigtXorigine;
					float dragDistanceY = doigtY - doigtYorigine;
	
					float dragDistance = (float) Math.sqrt((dragDistanceX
							* dragDistanceX)
							+ (dragDistanceY * dragDistanceY)) / 2;

					float birdAngle = (float) Math.atan2(dragDistanceY,
							dragDistanceX);
					float vx = (float) (-dragDistance * Math.cos(birdAngle) / 4) / 2;
					float vy = (float) (-dragDistance * Math.sin(birdAngle) / 4) / 2;

					bodyCircle2.setLinearVelocity(new Vector2(-vx, -vy));

					bodyCircle2.setUserData("eye");

					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3) {
	
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,
							BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					float dragDistanceX = doigtX - doigtXorigine;
					float dragDistanceY = doigtY - doigtYorigine;
	
					float dragDistance = (float) Math.sqrt((dragDistanceX * dragDistanceX)
							+ (dragDistanceY  * dragDistanceY)) / 2;

					float birdAngle = (float) Math.atan2( dragDistanceY,
							dragDistanceX);
					float vx = (float) (-dragDistance * Math.cos(birdAngle) / 4) / 2;
					float vy = (float) (-dragDistance * Math.sin(birdAngle) / 4) / 2;
	
					bodyCircle3.setLinearVelocity(new Vector2(-vx, -vy));
	
					bodyCircle3.setUserData("eye");
	
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4) {

					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,
							BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					float dragDistanceX = doigtX - doigtXorigine;
					float dragDistanceY = doigtY - doigtYorigine;
	
					float dragDistance = (float) Math.sqrt((dragDistanceX * dragDistanceX)
							+ (dragDistanceY  * dragDistanceY)) / 2;

					float birdAngle = (float) Math.atan2( dragDistanceY,
							dragDistanceX);
					float vx = (float) (-dragDistance * Math.cos(birdAngle) / 4) / 2;
					float vy = (float) (-dragDistance * Math.sin(birdAngle) / 4) / 2;
	
					bodyCircle4.setLinearVelocity(new Vector2(-vx, -vy));
	
					bodyCircle4.setUserData("eye");
	
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}else {
					// A release with no ball held only clears the flag that blocked catching.
					clikTropTot = false;}
				
			}
		} else {
			return false;
		}

		return true;
	}

	// Simulates the throw in the preview world and places the trajectory dots along it.
	private void fakeRelease(Sprite balle, int balles) {

		// The whole preview runs inside this one call: 25 steps of 0.05 s, that is 1.25 s of
		// flight, then cleanup, so fakeEnCours is false again on return. It starts from the held
		// ball's position and uses the same velocity formula as the real throw.
		if (!fakeEnCours) {

			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre,bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			// Preview basket bodies copy the basket's current position but get no velocity, so the
			// preview treats the basket as still for the whole 1.25 s.
			spritePanierDroitePre.setPosition(spritePanierDroiteBleu.getX() , spritePanierDroiteBleu.getY());
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroitePre, BodyDef.BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierGauchePre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			final Body bodyPanierGauchePre =PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauchePre, BodyDef.BodyType.KinematicBody,wallFixtureDefMur);
			spritePanierBasPre.setPosition(spritePanierBasBleu.getX() , spritePanierBasBleu.getY() );
			
			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasPre,BodyDef.BodyType.KinematicBody, wallFixtureDefMur);
			float dragDistanceX = doigtX - doigtXorigine;
			float dragDistanceY = doigtY - doigtYorigine;
			float dragDistance = (float) Math.sqrt((dragDistanceX * dragDistanceX)
											+ (dragDistanceY * dragDistanceY)) / 2;

			float birdAngle = (float) Math.atan2(dragDistanceY, dragDistanceX);
			float vx = (float) (-dragDistance * Math.cos(birdAngle) / 4) / 2;
			float vy = (float) (-dragDistance * Math.sin(birdAngle) / 4) / 2;

			bodyCircleFake.setLinearVelocity(new Vector2(-vx, -vy));

			// Iterations 0 to 24 each step the preview world and put one dot at the preview ball;
			// iteration 25 only cleans up.
			for (int i2 = 0; i2 < 26; i2++) {
				if (i2 < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);

					// Dots shrink by 0.01 per step, from scale 0.99 for the first to 0.75 for the
					// last. getWidth ignores scale, so each dot is offset (40 - 10) / 2 = 15 to
					// sit at the centre of the 40-unit ball.
					varScalePre -= 0.01f;
					rec[i2].setScale(varScalePre);
					rec[i2].setPosition(
							spriteBallePre.getX() + (40 - rec[i2].getWidth()) / 2,
							spriteBallePre.getY() + (40 - rec[i2].getWidth()) / 2);

				} else if (i2 == 25) {
					// Removing the connectors and the four short-lived bodies leaves only the
					// static walls and planks in the preview world, and varScalePre goes back to 1
					// for the next preview.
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

	// A tilt past 0.5 either way sets the speed to 1.7 units per frame per unit of tilt, so 1.0
	// gives 1.7 and -2.0 gives -3.4. A tilt inside ±0.2 stops the character, and between 0.2 and
	// 0.5 the previous speed is kept, so small shakes neither start nor stop it.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5F || pAccelerationData.getX() > 0.5F)
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		else if (pAccelerationData.getX() > -0.2F && pAccelerationData.getX() < 0.2F)
			spriteSpeedX = 0;
	}

	// Turns the head from its current rotation to angleFinal degrees over 0.07 s. Every caller
	// passes spriteTete, whose rotation is also the start angle.
	public void inclinaisonTete(IEntity entity, int angleFinal) {

		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// Plays a hit sound after the solver resolves a game-world contact. Tags are compared with ==,
	// which matches because setUserData received the same string literals and Java shares
	// identical literals; a tag built at runtime would not match. Walls and baskets are each
	// checked in both fixture orders.
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener()	{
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
				if ((contact.getFixtureA().getBody().getUserData() == "eye")&& (contact.getFixtureB().getBody().getUserData() == "eye")) {
					// Contacts with a normal impulse of 2 or less make no sound. Otherwise all
					// three hit sounds stop so only one plays, and with sound on the volume is the
					// impulse / 15, so 6 gives 0.4; with sound off it stays 0.
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/ 15);
						
							sonBalle2.play();
						
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye"		&& contact.getFixtureB().getBody().getUserData() == "wall") {
					// A ball against a wall segment uses the first hit sound; the next branch is
					// the same test with the fixtures swapped.
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/ 15);
						
							sonBalle1.play();
						
					}

				} else if (contact.getFixtureA().getBody().getUserData() == "wall"		&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/ 15);
						
							sonBalle1.play();
						
					}

				}  else if (contact.getFixtureA().getBody().getUserData() == "eye"&& contact.getFixtureB().getBody().getUserData() == "basket") {
					// A ball against a basket part or a gray plank uses the third hit sound.
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/ 15);
						
							sonBalle3.play();
						
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "basket"&& contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/ 15);
						
							sonBalle3.play();
						
					}
				}

			}

		};
		return contactListener;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();

		// Starts the level music service when music is on in the settings.
		if (jouerMusique)
			startService(new Intent(this,ServiceMusiqueNiveaux.class));

		// The accelerometer drives the head. It is released again in onPauseGame.
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		// The restart and next buttons clear stopMusique before leaving, so the music carries on
		// into the next activity; any other pause stops it.
		if (stopMusique)
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));

		// Only a running game opens the pause menu. Before Play and after the end scene, nothing
		// is paused. The sensor is released in every case.
		if (!finPartie) {
			frontPrevision.detachChildren();

			// The pause scene is added only when no child scene is shown, so an open pause or end
			// panel stays as it is.
			if (!mMainScene.hasChildScene()) {
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}

		this.disableAccelerationSensor();
	}

	// Back during play toggles the pause scene, except while aiming, when it is consumed and does
	// nothing. Before Play and after the end panel it opens the level menu with
	// FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing menu activity, and
	// finishes this one. Other keys go to the base class.
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean back = true;

		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if (!finPartie) {

				if (!click) {

					if (!mMainScene.hasChildScene()) {
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop(); 
					} else {
						// With the pause scene open, back resumes. The end panel sets finPartie,
						// so back then takes the menu branch instead.
						repriseJeu();
					}
				}
			} else {
				dialogChargement.cancel();

				Intent intentLancementMenuRooms = new Intent(
						Level05_02.this,
						PageMenuNiveauGris.class);
				intentLancementMenuRooms
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		} else {
			back = super.onKeyDown(pKeyCode, pEvent);
		}

		return back;
	}

	// Builds the pause panel as a black column at the camera's right edge, vertically centred,
	// with 86-unit buttons 109 units apart. If the saved ball count is 0 it holds Play, Restart
	// and Exit in a 350-tall panel; otherwise a 460-tall panel adds Next. The choice uses the
	// count loaded at start, so a first success in this run shows Next only on the end panel.
	public void creationPauseScene() {

		mPauseScene = new Scene();

		mPauseScene.setBackgroundEnabled(false);

		if (level05_02NombreYeux == 0) {
			
			
			final Rectangle recMenuPause = new Rectangle( largeurEcran - 132 ,  hauteurEcran/2 - 175 , 132 , 350 ,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() - 3 , 135 , 3 ,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() , 3 , 350 ,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() +  350, 135 , 3 ,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
	
			final Sprite spritePlay = new Sprite(
					recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86,
					86, textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Each button in these panels plays the click on press and acts on release.
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
	
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),
					spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
	
						// Restart launches this same activity again with CLEAR_TOP and finishes
						// this one, leaving the music playing.
						Intent intentLancementMenuRooms = new Intent(
								Level05_02.this, Level05_02.class);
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
					spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit,
					this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
	
						Intent intentLancementMenuRooms = new Intent(
								Level05_02.this,
								PageMenuNiveauGris.class);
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
		
		}else {
			
			final Rectangle recMenuPause = new Rectangle( largeurEcran - 132 ,  hauteurEcran/2 - 230 , 132 , 460 ,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() - 3 , 135 , 3 ,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() , 3 , 460 ,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() +  460, 135 , 3 ,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			
			final Sprite spritePlay = new Sprite(
					23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86,
					86, textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
	
			final Sprite spriteRestart = new Sprite(
					spritePlay.getX(), 23 + spritePlay.getY() + 86, 86,
					86, textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
	
						Intent intentLancementMenuRooms = new Intent(
								Level05_02.this, Level05_02.class);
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
	
			
			
			final Sprite spriteExit = new Sprite(
					spriteRestart.getX(), 23 + spriteRestart.getY() + 86, 86,
					86, textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
	
						Intent intentLancementMenuRooms = new Intent(
								Level05_02.this,
								PageMenuNiveauGris.class);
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
			
			final Sprite spriteNext = new Sprite(
					spriteExit.getX(), 23 + spriteExit.getY() + 86, 86,
					86, textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
	
						Intent intentLancementMenuRooms = new Intent(
								Level05_02.this, Level05_03.class);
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

	// Closes the pause scene and resumes. The running sound restarts if the character was moving,
	// and tempsCatch is reset so no ball is caught in the first 0.3 s. Preview and aim flags are
	// cleared, so an aim under way before the pause needs a new touch, while the ball stays on the
	// head.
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

	// Builds the end panel, saves the records and shows the panel as a modal child scene, which
	// halts the main scene's update handlers and touches. The score is 1000 per ball plus 10 per
	// tick left: a win with 150 ticks left gives 4 × 1000 + 1500 = 5500, while a timeout passes 0
	// ticks.
	@SuppressLint("WorldReadableFiles") public void creationSceneFin(int nombreYeux , int chronoRestant){
		int score;
		mSceneFin = new Scene();

		mSceneFin.setBackgroundEnabled(false);

		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		score = nombreYeux * 1000 + chronoRestant * 10;
			
			// A 352 by 602 panel inset 64 units into the game area, with 3-unit borders. Exit,
			// Next and Restart sit in one row at base + 557.
			final Rectangle recMenuPause = new Rectangle( positionBaseX + 64 ,  positionBaseY + 64 , 352 , 602 ,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mSceneFin.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() - 3 , 358 , 3 ,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseHaut);
			
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() , 3 , 602 ,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseGauche);
			
			final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352 ,  recMenuPause.getY() , 3 , 602 ,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseDroite);
			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3 ,  recMenuPause.getY() +  602, 358 , 3 ,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseBas);
			

			final Sprite spriteExit = new Sprite(						positionBaseX + 87 ,positionBaseY + 557,
							86, 86, textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
	
						Intent intentLancementMenuRooms = new Intent(Level05_02.this,PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteExit);
			mSceneFin.attachChild(spriteExit);
	
			final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557,
					86, 86, textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown())
						sonClick.play();
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
	
						Intent intentLancementMenuRooms = new Intent(Level05_02.this, Level05_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteRestart);
			mSceneFin.attachChild(spriteRestart);
	
			// Next appears if the saved ball count is above 0 or this run ended with at least one
			// ball in the net.
			if (level05_02NombreYeux > 0 || nombreYeux > 0) {
				final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557,
								86, 86, textureButtonNext, this.getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown())
							sonClick.play();
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							stopMusique = false;
		
							Intent intentLancementMenuRooms = new Intent(Level05_02.this, Level05_03.class);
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
			
			// With no ball in the net only a two-word message is shown; otherwise the panel lists
			// balls, time and score. The ball count always gets a leading 0, as in "eyes : 04".
			if (nombreYeux == 0) {
				final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200,
				mBarbFontGrand, "too", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinToo);
				final Text textFinBad = new Text(positionBaseX + 170,	positionBaseY + 340, 
				mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinBad);
				
			}else {
				final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, 
				mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinGagne);
				
				final Text textEyes=new Text(positionBaseX + 130, positionBaseY + 245, 
						mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textEyes);
				Text textTime;
				// Shows whole seconds used, (249 - ticks left) / 10, padded to two digits; 150
				// ticks left shows "09". Integer division truncates toward zero, so values from
				// 240 to 249 show 0.
				if((249 - chronoRestant) / 10 < 10){
				textTime=new Text(positionBaseX + 125, positionBaseY + 345, 
						mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
				} else {
				textTime=new Text(positionBaseX + 125, positionBaseY + 345, 
						mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
				}
				mSceneFin.attachChild(textTime);
				final Text textScore=new Text(positionBaseX + 84, positionBaseY + 445, 
						mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textScore);
			}

			// Best score and best ball count are each replaced only when beaten, so they may come
			// from different runs. commit writes them before the panel is shown.
			final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
			final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

			if (score > level05_02Score) {
				scoreEditor.putInt("level05_02Score", score);
			}
			if (nombreYeux > level05_02NombreYeux) {
				scoreEditor.putInt("level05_02NombreYeux", nombreYeux);
			}

			scoreEditor.commit();
		// Modal update and touch freeze the level behind the panel; the caller has already set
		// finPartie.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Starts the level. Balls 4, 3 and 2 get dynamic bodies where they were placed, the Play
	// overlay and its touch area are removed, and finPartie is cleared so both update handlers and
	// the clock begin. Ball 1 stays on the head without a body, since physic1 is already false.
	public void removeButtonPlay(){

		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		finPartie = false;

	}
	
	
	// Pulses the clock text to 1.3 times its size and back, 0.15 s each way.
	public void coeurChrono() {

		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f , 1f , 1.3f), new ScaleModifier(0.15f , 1.3f , 1f)));

	}
	
}
