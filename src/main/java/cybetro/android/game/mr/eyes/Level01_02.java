/*
 * Runs one timed level as an AndEngine activity: the player slings four balls ("eye" bodies) from
 * a character's head into a net area before a countdown ends. onCreateEngineOptions fits the
 * camera to the screen ratio and reads saved progress, onCreateResources loads fonts, sounds and
 * textures, and onCreateScene builds the field in two physics worlds, one for real play and one
 * only for the aiming preview. Two scene handlers drive play: a 0.1 s timer runs the countdown and
 * the win check, and a per-frame handler steps the real world, moves the character from the
 * accelerometer, keeps the held ball on its head and catches balls back. Touch down, move and up
 * aim and launch the held ball, with fakeRelease drawing the predicted path. The flags finPartie,
 * click and physic1 to physic4 are shared by all of these; removeButtonPlay starts the round, and
 * creationSceneFin ends it, shows the result and saves the best score.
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

@SuppressLint({ "FloatMath", "FloatMath" })
public class Level01_02 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	//	MENU
	public static final String PREFS_DONNEES = "donneesScoreYeux";	//	Nom de la sauvegarde
	// Preferences file that holds the music, sound and character choices read at start-up.
	public static final String PREFS_PARAMETRES = "parametres";		//	Nom de la sauvegarde
	// Shown from onCreateEngineOptions until onPopulateScene cancels it; every path that leaves
	// the activity also cancels it first.
	private ProgressDialog dialogChargement;						//	Affichage d'un message de chargement
	//	CAMERA
	private static final float largeurJeu = 480;		//	x axis
	// Together with largeurJeu this gives the fixed 480 by 730 design area; all layout coordinates
	// are offsets inside it, shifted by positionBaseX and positionBaseY.
	private static final float hauteurJeu = 730;	//	y axis
	private Camera mCamera;	
	// Camera width in world units. One of largeurEcran and hauteurEcran equals the design size and
	// the other is stretched to the display ratio, as set in onCreateEngineOptions.
	private float largeurEcran;
	private float hauteurEcran;
	// True when the display is at most 480 pixels wide; it selects the smaller background image in
	// onCreateResources.
	private boolean petitEcran = false;
	// Offset that centres the design area inside the camera along the stretched axis; it is zero
	// on the other axis.
	private float positionBaseX;
	private float positionBaseY;
	//	DONNEES
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Real play world holding the balls, walls and boards. Only the frame handler steps it, and
	// only while a round runs.
	private PhysicsWorld mPhysicsWorld;
	// Second world with the same static outline and boards, used only to simulate the aiming
	// preview. It is also registered as a scene update handler, but the preview ball only exists
	// inside one fakeRelease call.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity shared by both worlds: positive y points down the screen, so balls fall towards the
	// floor line.
	private Vector2  vecPhy = new Vector2(0, 10.0f);
	private float doigtX = 0;			//	Position de position du doigt	
	private float doigtY = 0;			//	Position de position du doigt	
	// Both origin and current finger values carry the same half-ball offset, so their differences
	// are pure drag vectors.
	private float doigtXorigine = 0;	//	Position de position du doigt au moment où le jouer commence à viser	
	private float doigtYorigine = 0;	//	Position de position du doigt au moment où le jouer commence à viser	
	// Guard for fakeRelease, true only while a preview body exists in mPhysicsWorldPre during one
	// call.
	private boolean fakeEnCours = false;
	// Set by a drag move while the matching ball is held. The frame handler then redraws the
	// preview every frame until release or resume clears it, checking the flags lowest number
	// first.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	//	TEMPORAIRE
	private float posLapinX;
	// Per-frame horizontal step for the character, set by onAccelerationChanged; zero means stand
	// still. The head's x position (posLapinX) is clamped by the frame handler between
	// positionBaseX+38 and positionBaseX+397.
	private float spriteSpeedX;
	// positionA holds the previous head x and positionB the current one; comparing them each frame
	// gives the running direction.
	private float positionA = 0;
	private float positionB = 0;
	// 0 when the head did not move this frame, 1 when its x grew, 2 when it shrank.
	private int deplacement = 0;
	// Record which leg animation is running, so the switch in the frame handler restarts the
	// animation and the looping run sound only when the direction changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// The 25 preview dots, rebuilt on each touch down with a held ball and placed along the
	// simulated path by fakeRelease.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot. fakeRelease lowers it by 0.01 before each dot, so the dots
	// shrink from 0.99 to 0.75, then resets it to 1.
	private float varScalePre = 1.0f;
	// True from a touch down with a held ball until its release or a resume; it freezes character
	// movement and makes the back key do nothing.
	private boolean click = false;
	// Set when the player touches while no ball is held and cleared when that touch is lifted;
	// while set, no ball can be caught.
	private boolean clikTropTot = false;
	// Engine time stamp refreshed on every frame that a ball is held and on resume. A ball can be
	// caught only when at least 0.3 s have passed since it.
	private float tempsCatch = 0;
	// Layer for balls that are free in the physics world; it is attached after backBalle, so free
	// balls draw above the held one.
	private Entity frontBalle;
	// Layer for the ball held on the head; it is attached after the head sprite, so the held ball
	// draws above the head.
	private Entity backBalle;
	// Layer for the preview dots, attached last among the play objects so the dots draw above the
	// balls.
	private Entity frontPrevision;
	// A false flag means that ball is held on the head with no physics body. Catching requires the
	// other three flags to be true, so at most one ball is held at a time; ball 1 starts held and
	// balls 2 to 4 get bodies in removeButtonPlay.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private boolean jouerMusique = true;
	// Bodies of the four balls in mPhysicsWorld. A body is destroyed when its ball is caught and
	// created again when it is launched.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// Chosen character skin; values 0 to 6 pick a set of head and leg images and any other value
	// uses the last set.
	private int numeroPerso = 0;
	// Countdown in ticks of 0.1 s, shown divided by ten. Starting at 249 it first displays "24",
	// and the round ends on the tick after it reaches 0.
	private int tempsChrono = 249;
	// Grows by 0.1 on each timer tick while all four balls overlap the net and drops back to zero
	// otherwise; the round is won once it reaches 1.0, about one second of continuous overlap.
	private float tempsValidationPanier = 0;
	// True before the Play button is pressed and after the round ends. While it is true both play
	// handlers do nothing, pausing has no effect and the back key leaves the level.
	private boolean finPartie = true;
	// Best number of balls ever saved for this level. When it is above zero the pause menu and the
	// end menu offer the Next button.
	private int level01_02NombreYeux = 0;
	private int level01_02Score = 0;
	private Entity entityButtonPlay;
	// Scratch values for pointing the held ball at the net: the vector from the ball centre to the
	// net and its angle in radians.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	// Set to false just before this activity starts another level or itself again, so onPauseGame
	// leaves the music service running for the next screen.
	private boolean stopMusique = true;
	//	FONT
	private Font mPointFontChrono;
	private Text textChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	//	SON
	private Sound sonCourse;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonClick;
	private Sound sonRecup;
	//	SPRITES
	private Sprite spriteBallePre;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	private Sprite spriteButtonPlay;
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	//	TEXTURES
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;

	// Sizes the camera to the display's aspect ratio, shows the loading dialog and reads saved
	// progress and settings before the engine starts.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		@SuppressWarnings("deprecation")
		final Display display = getWindowManager().getDefaultDisplay();
		// Raw display size in pixels, used only for its ratio and for the small-screen test.
		final float maxX = display.getWidth();
		final float maxY = display.getHeight();

		if (maxX <= 480) petitEcran = true;

		final float rapport;
		// Long side over short side, so the ratio is at least 1 whichever way the display reports
		// itself.
		if (maxY > maxX) rapport = maxY / maxX;
		else rapport = maxX / maxY;

		/**	Choix de la résolution en fonction du ratio */
		if (rapport > (hauteurJeu/largeurJeu)) {
			//	Définition du redimensionage
			largeurEcran = largeurJeu;
			// Taller than the design ratio 730/480 (about 1.52): keep the width at 480 and stretch
			// the height. Example: 720 by 1280 gives ratio 1.78, height 480*1280/720 = 853.3 and
			// positionBaseY = (853.3-730)/2 = 61.7.
			hauteurEcran = largeurEcran*maxY/maxX;
			//	Définition de la position de la base du jeu
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		} else {
			//	Définition du redimensionage
			hauteurEcran = hauteurJeu;
			// Wider than the design ratio: keep the height at 730 and stretch the width. Example:
			// 768 by 1024 gives ratio 1.33, width 730*768/1024 = 547.5 and positionBaseX =
			// (547.5-480)/2 = 33.75.
			largeurEcran = hauteurEcran*maxX/maxY;
			//	Définition de la position de la base du jeu
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		//	Charger la sauvegarde
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Missing keys default to 0, so on a first run the pause menu has no Next button.
		level01_02NombreYeux = donneesSav.getInt("level01_02NombreYeux", 0);
		level01_02Score = donneesSav.getInt("level01_02Score", 0);
		//	Charger si on joue la musique
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// The current field values act as defaults, so music and sound are on and the first
		// character is chosen when nothing was saved.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Full screen, fixed portrait; the ratio policy keeps the camera's aspect ratio on the
		// real display.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	// Caps rendering at 60 frames per second; the frame handler still steps physics by a fixed
	// amount per frame.
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads every font, sound and texture this level uses, then tells the engine it may build the
	// scene.
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		//			FONT
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Each font gets its own 256 by 256 texture for its glyphs.
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
		//			SONS
		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only logged; the remaining sound fields are then left unset.
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), Level01_02.this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		//			IMAGES
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each atlas is sized for its images and loaded to the GPU right after its regions are
		// defined.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		// Small screens get the smaller background file; both are drawn at the same 548 by 854
		// size in onCreateScene.
		if (petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		
		// The head and legs images depend on the chosen character. The legs are 4 by 3 tiles,
		// which gives the 12 frames that the run animation steps through.
		if (numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();
		
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();
		
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		mBitmapTextureAtlasFiletM.load();

		// The engine waits for this call before it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the main scene: background, countdown display, the wall outline and boards in both
	// physics worlds, the character and balls, sounds, both play handlers and the Play overlay.
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();
		// The background is drawn by a full sprite, so the scene's own clear colour is turned off.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// Built here because its layout depends on level01_02NombreYeux, which
		// onCreateEngineOptions has already read.
		creationPauseScene();

		// Background centred on the camera whatever its stretched size.
		final Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		// Half-transparent black box behind the countdown at the top right of the design area.
		final Rectangle recChrono = new Rectangle(positionBaseX + 385-49, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0f, 0f, 0f);
		this.mMainScene.attachChild(recChrono);
		
		// A Text keeps the capacity given by its first string, two characters here, which fits
		// every countdown value shown (at most "24"). The calls that follow leave "24" displayed,
		// the value of the first tick.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Both worlds use the same gravity, allow sleeping bodies and run 8 velocity and 3
		// position iterations per step.
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		// Arguments are density, elasticity and friction: walls do not bounce and grip fully,
		// while balls bounce at 0.7 and slide with low friction.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0f, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		// Twelve segments form a closed outline that starts and ends at (32, 706) from the design
		// origin. Each segment is built in both worlds so the preview meets the same walls, but
		// only the real-world body gets the "wall" tag used by the contact listener.
		final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");
				
		// Preview ball, never attached to the scene; it only carries the position of the body that
		// fakeRelease simulates.
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//========================================================================//
		//	Chargement de la tête du joueur et son positionnement sur le terrain	//
		//========================================================================//
		final float xTete = positionBaseX + 118-38;
		// Head placed near the bottom left of the floor; the legs sit 11 to the left and 57 lower
		// so they meet under it.
		final float yTete = positionBaseY + 677-61;
		spriteJambes = new AnimatedSprite(xTete-11, yTete+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(xTete, yTete, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// A and B start equal, so the first frame with movement finds the true direction.
		posLapinX = xTete;
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotation pivot near the bottom of the 68-high head, so a tilt swings its top.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);
		
		//=======================//
		//	Création des ballons	//
		//=======================//
		backBalle = new Entity();
		// Attached before frontBalle, so the held ball draws under free balls but above the head.
		this.mMainScene.attachChild(backBalle);
		
		// Held-ball position follows the head's tilt: a rotation of 6 degrees moves the ball 4
		// units along x.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		
		// Balls 2 to 4 start resting on the floor: y 666 plus their 40 height reaches the floor
		// line at 706.
		spriteBalle2 = new Sprite(positionBaseX + 250, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		spriteBalle3 = new Sprite(positionBaseX + 307, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX + 365, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);

		//===========================================//
		//	Création du filet sur le haut du terrain	//
		//===========================================//
		final Sprite spriteFilet = new Sprite(positionBaseX + 318-40, positionBaseY + 381-197, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFilet);

		//=============================================//
		//	Création des trois planches bas du filet	//
		//=============================================//
			//	Planche Gauche
			spritePanierGauche = new Sprite(positionBaseX + 209, positionBaseY + 220, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
			spritePanierGauche.setRotation(90);
			final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierGauche.setUserData("basket");
			this.mMainScene.attachChild(spritePanierGauche);
			//	Planche Droite
			spritePanierDroite = new Sprite(positionBaseX+316, positionBaseY+220, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
			spritePanierDroite.setRotation(-90);
			final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierDroite.setUserData("basket");
			this.mMainScene.attachChild(spritePanierDroite);
			//	Planche Bas
			spritePanierBas = new Sprite(positionBaseX + 262, positionBaseY + 274, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
			spritePanierBas.setRotation(5);
			final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierBas.setUserData("basket");
			this.mMainScene.attachChild(spritePanierBas);

		//========================================================================//
		//	Chargement de la rotation de la première balle qui note son inclinaison	//
		//========================================================================//
		disX = (spriteFilet.getX()+47.5f)-(spriteBalle1.getX()+20f);
		// Points the held ball at the net: the vector runs from the ball centre to the middle of
		// the net's top edge, and the angle is turned to degrees plus 42. Example: disX = 100,
		// disY = -100 gives -0.785 rad, so -45 + 42 = -3 degrees.
		disY = spriteFilet.getY()-(spriteBalle1.getY()+20f);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(180*angOeil/3.1415927f+42);
		
		//===========================//
		//	Création d'une plancher	//
		//===========================//
		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 22, positionBaseY + 68, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-45);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);
		
		//=========================//
		//	Chargement des sons	//
		//=========================//
		if (this.jouerSon) {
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
		
		// Only the real world gets the listener, so preview collisions make no sound.
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		
		//===================//
		//	UPDATE HANDLERS	//
		//===================//
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Runs every 0.1 s of scene time. Nothing happens until the round starts or after it
			// ends.
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!finPartie) {
					// The win counter grows only while all four balls overlap the net at the same
					// tick.
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)) {
						tempsValidationPanier+=0.1f;
					} else {
						tempsValidationPanier=0;
					}
					// A win ends the round with all four balls counted and the remaining ticks
					// added to the score.
					if (tempsValidationPanier>=1.0f) {
						sonWin.play();
						finPartie=true;
						creationSceneFin(4, tempsChrono);
						return;
					}
					
					// Decrement first, so the first tick shows 248/10 = 24.
					tempsChrono--;
					if (tempsChrono>=0) {
						// From 100 up the integer division gives two digits, for example 248
						// becomes "24"; from 60 to 99 a leading zero is added, for example 75
						// becomes "07".
						if (tempsChrono>=100) {
							textChrono.setText(""+tempsChrono/10);
						} else if (tempsChrono>=60) {
							textChrono.setText("0"+tempsChrono/10);
						} else if (tempsChrono==59) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono==49) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono==39) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono==29) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono==19) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono==9) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					} else {
						// Time is up on the tick after 0: the result counts how many balls overlap
						// the net at that moment and scores no time bonus.
						sonBuzzer.play();
						finPartie=true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)) nombreYeux++;
						if (spriteBalle2.collidesWith(spriteFilet)) nombreYeux++;
						if (spriteBalle3.collidesWith(spriteFilet)) nombreYeux++;
						if (spriteBalle4.collidesWith(spriteFilet)) nombreYeux++;
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));
		
		// Per-frame play logic: steps the real world, refreshes the preview, moves the character,
		// keeps the held ball on the head and catches a free ball that touches it.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override public void reset() {}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!finPartie) {
					// A fixed 0.03 s step per frame rather than the elapsed time, so simulation
					// speed follows the frame rate: at the 60 fps cap, 1.8 s are simulated per
					// real second.
					mPhysicsWorld.onUpdate(0.03f);
					// Only the lowest-numbered ball being aimed gets a preview each frame.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}
					
					// The character stays still while the player is aiming.
					if (!click) {
						if (spriteSpeedX!=0) {
							// Twelve frame durations of 9 ms, one per leg tile.
							final long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};
							
							// Limits for the head's x: 38 and 480-83 = 397 inside the design area.
							final float min = positionBaseX+38;
							final float max = positionBaseX+largeurJeu-83;
							
							// Together the checks below keep posLapinX within min and max; for
							// example a head at 395 moving by 3.4 is held at 397.
							if (posLapinX>=min) {
								posLapinX+=spriteSpeedX;
							} else {
								posLapinX=min;
							}
							
							if (posLapinX>max) {
								posLapinX=max;
							}
							
							if (posLapinX<min) posLapinX=min;
							else if (posLapinX>max) posLapinX=max;

							// Compare with last frame's position to pick the direction, then
							// remember the new position.
							positionB = posLapinX;
							if (positionB>positionA) {
								positionA=positionB;
								deplacement=1;
							} else if (positionB<positionA) {
								positionA=positionB;
								deplacement=2;
							} else {
								positionA=positionB;
								deplacement=0;
							}

							// Each case acts only when the state changes, so the looping sound and
							// animation are not restarted every frame. Running right flips the
							// legs horizontally and tilts the head 6 degrees.
							switch (deplacement) {
							case 0: if (!animStop) {
								sonCourse.stop();
								animStop = true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete, 0);
							} break;
							case 1: if (!animDroite) {
								sonCourse.stop();
								sonCourse.play();
								animDroite = true;
								animGauche = false;
								animStop = false;
								spriteJambes.setFlippedHorizontal(true);
								spriteJambes.animate(vitesseJambes, 0, 11, true);
								inclinaisonTete(spriteTete, 6);
							} break;
							case 2: if (!animGauche) {
								sonCourse.stop();
								sonCourse.play();
								animGauche = true;
								animDroite = false;
								animStop = false;
								spriteJambes.setFlippedHorizontal(false);
								spriteJambes.animate(vitesseJambes, 0, 11, true);
								inclinaisonTete(spriteTete, -6);
							} break;
							} //fin du switch
							
							// The legs follow the head, 11 to its left.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						} else if (!animStop) {
							sonCourse.stop();
							animStop = true;
							animDroite = false;
							animGauche = false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete, 0);
						}
					}
					
					// The first held ball is pointed at the net and kept on the head. Refreshing
					// tempsCatch here makes the 0.3 s catch delay count from the moment of
					// release.
					if (!physic1) {
						disX = (spriteFilet.getX()+47.5f)-(spriteBalle1.getX()+20f);
						disY = spriteFilet.getY()-(spriteBalle1.getY()+20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180*angOeil/3.1415927f+42);
						
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic2) {
						disX = (spriteFilet.getX()+47.5f)-(spriteBalle2.getX()+20f);
						disY = spriteFilet.getY()-(spriteBalle2.getY()+20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180*angOeil/3.1415927f+42);
						
						spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic3) {
						disX = (spriteFilet.getX()+47.5f)-(spriteBalle3.getX()+20f);
						disY = spriteFilet.getY()-(spriteBalle3.getY()+20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180*angOeil/3.1415927f+42);
						
						spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic4) {
						disX = (spriteFilet.getX()+47.5f)-(spriteBalle4.getX()+20f);
						disY = spriteFilet.getY()-(spriteBalle4.getY()+20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180*angOeil/3.1415927f+42);
						
						spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (spriteBalle1.collidesWith(spriteTete)) {
						// Catching needs 0.3 s since the last release, no touch that began with no
						// ball held, and the other three balls free. The ball moves to the back
						// layer, loses its body and connector, and becomes the held ball.
						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic2 && physic3 && physic4) {
							sonRecup.play();
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					} else if (spriteBalle2.collidesWith(spriteTete)) {
						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic1 && physic3 && physic4) {
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					} else if (spriteBalle3.collidesWith(spriteTete)) {
						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic1 && physic2 && physic4) {
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					} else if (spriteBalle4.collidesWith(spriteTete)) {
						if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic1 && physic2 && physic3) {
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
		});
		// The preview world is also stepped with elapsed time each frame; the preview body itself
		// only exists inside fakeRelease.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
		
		// Overlay with the Play button, shown before the round starts. While it is visible, scene
		// touches are ignored.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		//===================//
		//	Menu du jouer	//
		//===================//
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-2*66)/2, (hauteurEcran-2*66)/2, 2*66, 2*66, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0f, 0f, 0f);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 2*69, 3, this.getVertexBufferObjectManager());
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 2*66, this.getVertexBufferObjectManager());
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+2*66, recButtonPlay.getY(), 3, 2*66, this.getVertexBufferObjectManager());
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+2*66, 2*69, 3, this.getVertexBufferObjectManager());

		// Starts the round on release of the touch; returning true keeps the touch from reaching
		// the scene listener.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);

		entityButtonPlay.attachChild(recButtonPlay);
		entityButtonPlay.attachChild(recMenuPauseHaut);
		entityButtonPlay.attachChild(recMenuPauseGauche);
		entityButtonPlay.attachChild(recMenuPauseDroite);
		entityButtonPlay.attachChild(recMenuPauseBas);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		// While the pause scene shows, the run sound is stopped every 0.1 s.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		// The loading dialog stays up until onPopulateScene runs.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Only hides the loading dialog; the scene is already complete.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Drag aiming: down records the start point when a ball is held, move updates the drag and
	// turns the preview on, up launches the held ball with a velocity taken from the drag.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// No touch is handled while the Play overlay is visible.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				// Aiming starts only when a ball is held: running stops and all animation flags
				// are cleared, so the next still frame is not blocked by animStop.
				if (!physic1 || !physic2 || !physic3 || !physic4) {
					
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					// The half-width offset of 20 is added to both start and current points, so it
					// cancels out in the drag vector.
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					//	Création des 25 rectangles qui vont servir de prévisualisation
					frontPrevision.detachChildren();
					// New dot sprites are made on each press, after the old ones are detached.
					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					click = true;
				} else {
					clikTropTot = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// The drag updates the current point of the held ball and lets the frame handler draw
			// its preview.
			if (!entityButtonPlay.isVisible()) {
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			// Release launches the held ball, if any; without a held ball it only ends a touch
			// that began too early.
			if (!entityButtonPlay.isVisible()) {
				// The ball moves to the front layer and gets a fresh dynamic body whose connector
				// updates both position and rotation.
				if (!physic1) {
					 frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, this.circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// Calcul de la puissance du tir 
					final float differenceX = doigtX-doigtXorigine;
					// The drag becomes a velocity in the same direction as the drag, of one
					// sixteenth of its length: length/2, divided by 4, then by 2. Example: a drag
					// of (160, -320) gives a velocity of (10, -20), to the right and up. A drag of
					// zero length gives no velocity, and the ball falls from the head.
					final float differenceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt((differenceX*differenceX) + (differenceY*differenceY))/2f;
					// Calcul de l'angle du tir 
					final float birdAngle = (float) Math.atan2(differenceY, differenceX);
					// Calculs des vitesses X et Y
					float speedX = (float) ((-distance * Math.cos(birdAngle))/4);
					float speedY = (float) ((-distance * Math.sin(birdAngle))/4);
					speedX/= 2;
					speedY/= 2;

					// Donne la nouvelle direction à la balle en fonction du tir
					bodyCircle1.setLinearVelocity(new Vector2(-speedX, -speedY));
					
					// Tagging the body lets the contact listener pick the hit sounds.
					bodyCircle1.setUserData("eye");
					
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					// The branches below repeat the ball 1 launch for the other balls; only one
					// ball is held at a time, so just one branch runs.
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, this.circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					// Calcul de la puissance du tir 
					final float differenceX = doigtX-doigtXorigine;
					final float differenceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt((differenceX*differenceX) + (differenceY*differenceY))/2f;
					// Calcul de l'angle du tir 
					final float birdAngle = (float) Math.atan2(differenceY, differenceX);
					// Calculs des vitesses X et Y
					float speedX = (float) ((-distance * Math.cos(birdAngle))/4);
					float speedY = (float) ((-distance * Math.sin(birdAngle))/4);
					speedX/= 2;
					speedY/= 2;

					// Donne la nouvelle direction à la balle en fonction du tir
					bodyCircle2.setLinearVelocity(new Vector2(-speedX, -speedY));
					
					bodyCircle2.setUserData("eye");
					
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3) {
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, this.circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					// Calcul de la puissance du tir 
					final float differenceX = doigtX-doigtXorigine;
					final float differenceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt((differenceX*differenceX) + (differenceY*differenceY))/2f;
					// Calcul de l'angle du tir 
					final float birdAngle = (float) Math.atan2(differenceY, differenceX);
					// Calculs des vitesses X et Y
					float speedX = (float) ((-distance * Math.cos(birdAngle))/4);
					float speedY = (float) ((-distance * Math.sin(birdAngle))/4);
					speedX/= 2;
					speedY/= 2;

					// Donne la nouvelle direction à la balle en fonction du tir
					bodyCircle3.setLinearVelocity(new Vector2(-speedX, -speedY));
					
					bodyCircle3.setUserData("eye");
					
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4) {
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, this.circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					// Calcul de la puissance du tir 
					final float differenceX = doigtX-doigtXorigine;
					final float differenceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt((differenceX*differenceX) + (differenceY*differenceY))/2f;
					// Calcul de l'angle du tir 
					final float birdAngle = (float) Math.atan2(differenceY, differenceX);
					// Calculs des vitesses X et Y
					float speedX = (float) ((-distance * Math.cos(birdAngle))/4);
					float speedY = (float) ((-distance * Math.sin(birdAngle))/4);
					speedX/= 2;
					speedY/= 2;

					// Donne la nouvelle direction à la balle en fonction du tir
					bodyCircle4.setLinearVelocity(new Vector2(-speedX, -speedY));
					
					bodyCircle4.setUserData("eye");
					
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// A touch that began with no ball held ends here, which allows catching again.
					clikTropTot = false;
				}
			}
		} else {
			// Other touch actions are not consumed.
			return false;
		}
		return true;
	}
	
	// Simulates a launch of the held ball in the preview world and lays the 25 dots along its
	// path. The whole simulation runs in one call, so the dots show the first 1.25 s (25 steps of
	// 0.05 s) of the path from the current drag.
	private void fakeRelease(final Sprite balle, final int balles) {
		if (!fakeEnCours) {
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			
			Body bodyCircleFake;
			PhysicsConnector connectorCircleFake;
			
			// A temporary body starts where the held ball is and gets the same velocity formula as
			// a real launch, so the preview matches what release will do.
			bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, this.circleDef);
			connectorCircleFake = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);
			
			// Calcul de la puissance du tir et donc de la longueur
			final float differenceX = doigtX-doigtXorigine;
			final float differenceY = doigtY-doigtYorigine;
			float distance = (float) Math.sqrt((differenceX*differenceX) + (differenceY*differenceY))/2f;
			// Calcul de l'angle du tir 
			final float birdAngle = (float) Math.atan2(differenceY, differenceX);
			// Calculs des vitesses X et Y
			float speedX = (float) ((-distance * Math.cos(birdAngle))/4);
			float speedY = (float) ((-distance * Math.sin(birdAngle))/4);
			
			speedX/= 2;
			speedY/= 2;
			
			// Donne la nouvelle direction à la balle de prévisualisation en fonction du tir
			bodyCircleFake.setLinearVelocity(new Vector2(-speedX, -speedY));
			
			// Steps 0 to 24 advance the world and place one dot each; step 25 removes the
			// temporary body and resets the guard and dot scale.
			for (int i = 0; i < 26; i++) {
				if (i<25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre-=0.01f;
					rec[i].setScale(varScalePre);
					// Dots are centred on the 40-unit preview ball using their unscaled width of
					// 10, an offset of 15.
					rec[i].setPosition(spriteBallePre.getX() + (40-rec[i].getWidth())/2, spriteBallePre.getY() + (40-rec[i].getWidth())/2);
				} else if (i==25) {
					//================================================//
					// Suppression des <connectorCircle> et <body> //
					//================================================//
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					
					fakeEnCours=false;
					
					varScalePre=1;
				}
			}
		}
	}
	
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) { }

	// Maps the accelerometer's x axis to the running speed with a dead band. Example: x = 2 gives
	// a step of 3.4 per frame, while readings between 0.2 and 0.5 in size keep the previous speed.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}

	public void inclinaisonTete(IEntity entity, int angleFinal) {
		// Turns the head from its current angle to the target over 0.07 s; the start angle is
		// always read from spriteTete.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	//	CONTACT LISTENER
	private ContactListener createContactListener() {
		// Plays a hit sound for ball collisions in the real world, picking the sound from the pair
		// of body tags.
		final ContactListener contactListener = new ContactListener()
		{
			@Override public void beginContact(Contact contact) {}
			@Override public void endContact(final Contact pContact) {}
			@Override public void preSolve(final Contact pContact, final Manifold pOldManifold) { }

			// Runs after each solved contact. Tags are compared by reference with the same string
			// literals used in setUserData, which are shared constants within the class.
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				// Ball against ball uses the second sound, ball against wall the first, and ball
				// against board the third, whichever fixture comes first.
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
					// Only a first normal impulse above 2 makes a sound; the three hit sounds are
					// stopped first, so just one plays at a time.
					if (impulse.getNormalImpulses()[0]>2) {	
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						// Volume grows with the impulse: 6 gives 0.4. With sound off the volume
						// stays at 0 from onCreateScene.
						if (jouerSon) sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle2.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
					if (impulse.getNormalImpulses()[0]>2) {	
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0]>2) {	
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
					if (impulse.getNormalImpulses()[0]>2) {	
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				} else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
					if (impulse.getNormalImpulses()[0]>2) {	
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}
	
	//	PAUSE ET REPRISE
	@Override
	public void onResumeGame() {
		// Starts the music service when music is on and listens to the accelerometer again.
		super.onResumeGame();
		if (this.jouerMusique) startService(new Intent(this, ServiceMusiqueNiveaux.class));
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is false only when this activity is about to start another level screen, so
		// the music keeps playing into it.
		if (this.stopMusique) stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		// Outside a running game there is nothing to pause. The accelerometer is always turned off.
		this.disableAccelerationSensor();
		// During a round, leaving the app clears the preview and opens the pause scene unless a
		// child scene already shows.
		if (!finPartie) {
			frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()) {
				// The child scene blocks updates and touches of the main scene, so both play
				// handlers and aiming stop while paused.
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
	}

	//	TOUCHE RETOUR
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// The back key toggles pause during a round, except while aiming; before the round starts
		// or after it ends it returns to the level menu. Other keys go to the default handling.
		boolean handled = true;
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
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		} else {
			handled = super.onKeyDown(pKeyCode, pEvent);
		}
		return handled;    
	}
	
	//	JOUER
	public void creationPauseScene() {
		// Builds the pause menu as a panel at the right edge of the screen, centred vertically:
		// Play, Restart and Exit, plus Next when the level was cleared before.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		// Three buttons need 350 units: four gaps of 23 and three buttons of 86 (92 + 258). The
		// four-button panel uses 460. The panel touches the screen's right edge, so it has no
		// right border strip.
		if (level01_02NombreYeux==0) {
			Rectangle recMenuPause = new Rectangle(largeurEcran-132.0f, hauteurEcran/2-175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			this.mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			// Every menu button plays the click on touch down and acts on touch up.
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Restart relaunches this same level with CLEAR_TOP and keeps the music
						// running.
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_02.this, Level01_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_02.this, PageMenuNiveauBleu.class);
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
			Rectangle recMenuPause = new Rectangle(largeurEcran-132.0f, hauteurEcran/2-230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			this.mPauseScene.attachChild(recMenuPause);
			
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			Sprite spriteRestart = new Sprite(spritePlay.getX(), 86+(spritePlay.getY()+23), 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_02.this, Level01_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_02.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			// Next opens the following level and keeps the music running.
			Sprite spriteNext = new Sprite(spriteExit.getX(), 86+(spriteExit.getY()+23), 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_02.this, Level01_03.class);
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
	
	// Leaves pause. Resetting tempsCatch stops a ball from being caught as soon as play resumes,
	// and clearing the aiming state drops any drag that started before the pause.
	public void repriseJeu() {
		if (animDroite || animGauche) {
			sonCourse.play();
		}
		// The run sound starts again only if the legs were running when play paused.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		this.mMainScene.clearChildScene();
	}
	
	// Shows the end-of-round panel, saves any new best, and opens the panel as a modal child
	// scene.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) {
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// Each ball in the net is worth 1000 and each remaining tick 10. Example: a win at 120
		// ticks left gives 4000 + 1200 = 5200; a timeout always has 0 ticks left.
		int score = 1000*nombreYeux + 10*chronoRestant;
		
		Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0f, 0f, 0f);
		mSceneFin.attachChild(recMenuPause);

		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level01_02.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level01_02.this, Level01_02.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		// Next appears when this round or an earlier one counted at least one ball.
		if (level01_02NombreYeux>0 || nombreYeux>0) {
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_02.this, Level01_03.class);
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
		
		// No ball counted gives "too bad"; otherwise the panel shows balls, time used and score.
		if (nombreYeux==0) {
			Text	textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			Text	textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} else {
			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// Elapsed seconds are counted from 249 ticks. Example: 120 ticks left gives "time :
			// 12", and 150 left gives "time : 09".
			if ((249-chronoRestant)/10<10) textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			else textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textTime);
			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}	
		
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);

		// Best score and best ball count are saved apart, so they can come from different rounds;
		// the commit writes at once.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if (score>level01_02Score) scoreEditor.putInt("level01_02Score", score);
		if (nombreYeux>level01_02NombreYeux) scoreEditor.putInt("level01_02NombreYeux", nombreYeux);
		scoreEditor.commit();

		// The end panel blocks updates and touches of the main scene, like the pause scene.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	public void removeButtonPlay() {
		// Balls 2 to 4 get dynamic bodies here; ball 1 stays held, so its flag remains false until
		// launch.
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, this.circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, this.circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, this.circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		// The Play button stops taking touches and its overlay is removed, which lets scene
		// touches through.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		// Clearing finPartie starts both play handlers from the next update.
		finPartie=false;
	}
	
	public void coeurChrono() {
		// Pulses the countdown to 1.3 times its size and back, over 0.3 s in all.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f,1,1.3f),new ScaleModifier(0.15f,1.3f,1)));
	}
}
