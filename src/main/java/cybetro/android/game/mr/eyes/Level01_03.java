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
 * Activity for this level. It takes scene touches for aiming and throwing, and accelerometer
 * updates for moving the character; all game state lives in the fields below and is shared between
 * the engine callbacks, the two update handlers and the touch and key handlers.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level01_03 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	// ===========================================================
	// Constants (Taille Ecran Base)
	// ===========================================================

	private static final float hauteurJeu = 730;
	// The design area is 480 wide by 730 high. Every wall, sprite and button position in the level
	// is written as an offset from positionBaseX and positionBaseY inside this area, so the layout
	// stays the same whatever the screen's aspect ratio.
	private static final float largeurJeu = 480;
	
	// ===========================================================
	// Fields
	// ===========================================================
	
	// Ecran
	private Camera mCamera;
	
	// Set in onCreateEngineOptions when the display is 480 pixels wide or less. onCreateResources
	// then loads the smaller background image, which is still drawn at 548 by 854.
	private boolean petitEcran = false;
	// Camera size in game units. One side equals the matching design dimension and the other is
	// stretched to the device's aspect ratio, so the camera can be wider or taller than 480 by
	// 730, but never smaller in either direction.
	private float hauteurEcran, largeurEcran;
	// Offsets that centre the 480 by 730 design area inside the camera. Only one of them is
	// non-zero, on the axis where the camera is larger than the design area.
	private float positionBaseX, positionBaseY; 
	
	// Shown as soon as the engine options are built and cancelled in onPopulateScene. Every path
	// that leaves the activity also cancels it first.
	private ProgressDialog dialogChargement;
	
	// Scene
	private Scene mMainScene;
	// A new end scene is built on each call to creationSceneFin and set as a child of the main
	// scene.
	private Scene mSceneFin;
	// Built once by creationPauseScene, before onCreateScene registers a timer on it. The menu
	// holds three or four buttons, depending on whether this level has already been completed.
	private Scene mPauseScene;

	// Texture
	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasPre, mBitmapTextureAtlasTete,
	mBitmapTextureAtlasFond, mBitmapTextureAtlasRecBleu175, mBitmapTextureAtlasJambes, mBitmapTextureAtlasFiletM,
	mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;

	// Each atlas holding two images places a "Blanc" variant at (0,0) and the coloured variant at
	// (1,1) of the same atlas. The sprites built here use the coloured region, or the single
	// region for atlases that hold only one image.
	private ITextureRegion textureBallonBlanc, textureBallon, texturePreBlanc, texturePre, textureTeteBlanc, textureTete,
	textureFond, textureRecBleu175, textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext, textureFiletMBlanc, textureFiletM;
	
	// Leg animation strip cut into 4 columns by 3 rows, which gives frames 0 to 11; the game loop
	// cycles through all twelve and shows frame 0 when the character stands still.
	private TiledTextureRegion textureJambesBlanc, textureJambes;

	// Police
	private Font mBarbFontGrand, mBarbFontPetit, mPointFontChrono;
	// Shows whole seconds left, two characters wide. The timer handler updates it from
	// tempsChrono, which counts in tenths of a second.
	private Text textChrono;

	// Sprite
	private AnimatedSprite spriteJambes;
	// The game loop moves the head sprite horizontally to posLapinX. Both its X position and its
	// rotation feed the formula that places the held ball on top of it, and collisions with it
	// decide when a thrown ball is caught back.
	private Sprite spriteTete;
	private Sprite spriteButtonPlay;
	// The three kinematic bars that form the net: two vertical sides and a slightly tilted bottom.
	// The game loop moves all three at the same velocity so they travel together.
	private Sprite spritePanierGauche, spritePanierDroite, spritePanierBas;
	// Copies of the three bars used only by fakeRelease. They are moved to the real bars' current
	// positions before each prediction, so the predicted path hits the net where it is now.
	private Sprite spritePanierGauchePre, spritePanierDroitePre, spritePanierBasPre;
	// The four balls. Ball 1 starts on the head; balls 2 to 4 start on the floor and receive
	// dynamic bodies when the play button is pressed.
	private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4;
	// Never attached to a scene. During fakeRelease it follows the fake body through the
	// prediction world, and the dots copy its position after each step.
	private Sprite spriteBallePre;
	
	// Entity
	private Entity backBalle, frontBalle, frontPrevision, entityButtonPlay;

	// Gestion Physique
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Connectors and bodies of the four balls in the main world. They exist only while the
	// matching physicN flag is true; a catch destroys the body and unregisters the connector, and
	// a throw creates new ones.
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;

	// Definition des differents composants d'un objet physique (densité, accroche, rebond)
	private FixtureDef circleDef, wallFixtureDefMur;
	private Vector2 vecPhy = new Vector2(0, 10);
	
	// Gestion MFX
	private Sound sonBalle1, sonBalle2, sonBalle3;
	// Run sound. It loops when sound is enabled and is stopped and restarted only when the
	// movement direction changes, or when the game pauses or ends.
	private Sound sonBeep, sonBuzzer, sonCourse;
	private Sound sonRecup, sonClick, sonEjectionBalle, sonWin;
	
	// Variables Utiles
	private float doigtX = 0, doigtY = 0;
	// Touch-down point plus half a ball's size. The drag point stored in doigtX and doigtY gets
	// the same offset, so the offset cancels out and their difference is the raw drag vector used
	// for both the throw and the prediction.
	private float doigtXorigine = 0, doigtYorigine = 0;
	// The character's X position. It changes by spriteSpeedX every frame and is clamped between
	// the play area's side limits in the game loop.
	private float posLapinX;
	// positionA holds last frame's X and positionB this frame's X. Comparing them sets deplacement
	// to standing, moving right or moving left.
	private float positionA, positionB;
	// Horizontal speed in units per frame, written by onAccelerationChanged and read by the game
	// loop.
	private float spriteSpeedX;
	// Scratch values used to turn the held ball so it faces the top centre of the net.
	private float disX, disY, angOeil;
	// Engine time at the last frame a ball was held, or at the last resume. A thrown ball touching
	// the head is caught back only once 0.3 s have passed since then, which stops a ball from
	// being recaught the moment it leaves the head.
	private float tempsCatch = 0;
	// Grows by 0.1 on each timer tick while all four balls overlap the net and resets to 0 on any
	// tick where they do not; reaching 1 wins the level.
	private float tempsValidationPanier = 0;
	// Scale of the next prediction dot. It drops by 0.01 per dot, so the 25 dots shrink from 0.99
	// down to 0.75, and it is reset to 1 after each prediction.
	private float varScalePre = 1;

	// stopMusique is set to false just before restarting the level or moving to the next one, so
	// the onPauseGame that follows leaves the music service running.
	private boolean stopMusique = true, jouerMusique = true;
	// Movement-state latches. Each case in the game loop's switch runs only when its latch is
	// false, so the leg animation, head tilt and run sound restart only when the direction
	// changes, not on every frame.
	private boolean animDroite = false, animGauche = false, animStop = false;
	// fakeEnCours guards fakeRelease so it is not re-entered. An autorisationFakeN flag is set on
	// drag for the ball currently held, which asks the game loop to redraw that ball's predicted
	// path.
	private boolean fakeEnCours = false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false;
	// click is true from a touch-down while a ball is held until the release that throws it, and
	// freezes the character meanwhile. clikTropTot is set by a touch-down while no ball is held
	// and blocks catches until the next release.
	private boolean autorisationFake4 = false, jouerSon = true, click = false, clikTropTot = false;
	// mouvementPanierGauche gives the net's current direction (true means moving right). finPartie
	// starts true, becomes false when play is pressed and true again at the end, and both update
	// handlers do nothing while it is true.
	private boolean mouvementPanierGauche = true, finPartie = true;
	
	// false means the ball is held on the head, true means it is free in the world. A throw sets
	// the held ball to true and a catch is allowed only when the other three are true, so at most
	// one flag is false at any time.
	private boolean physic1 = false, physic2 = true;
	private boolean physic3 = true, physic4 = true;
	
	// numeroPerso selects the character textures: 0 to 6 each have their own files and any other
	// value uses the last set. deplacement is 0 when standing, 1 when moving right and 2 when
	// moving left.
	private int numeroPerso = 0, deplacement = 0;
	// Countdown in tenths of a second, lowered by 1 on each 0.1 s tick. Starting from 249, the
	// first tick shows 24, and the game ends on the tick that takes it below 0.
	private int tempsChrono = 249;
	
	// Variables SharedPreferences
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Preference file names. The first holds this level's best score and best eye count; the
	// second holds the music, sound and character settings.
	public static final String PREFS_PARAMETRES = "parametres";
	
	// Best score and eye count saved for this level, read at startup. creationSceneFin writes new
	// values only when they are higher, and a non-zero eye count unlocks the next-level buttons.
	private int level01_03Score = 0;
	private int level01_03NombreYeux = 0;

	// The 25 dots of the predicted path. A new set is created and attached to frontPrevision on
	// each touch-down while a ball is held, and fakeRelease moves them.
	private Sprite [] rec = new Sprite[25];

	// Works out the camera size from the display's aspect ratio, shows the loading dialog, reads
	// saved progress and settings, and returns portrait, fullscreen engine options with sound
	// enabled.
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {

		// Raw display size in pixels. It is used only to compute the aspect ratio and the
		// small-screen flag.
		final Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		
		// Test de l'écran (taille et ratio)
		if (cameraWidth <= 480) {
			// Read by onCreateResources to pick the smaller background image.
			petitEcran = true;
		}
		// Long side divided by short side, so the value is at least 1 whichever way round the
		// display reports.
		float ratio;
		if(cameraHeight > cameraWidth){
			ratio = cameraHeight/cameraWidth;
		} else {
			ratio = cameraWidth/cameraHeight;
		}
		
		// Si l'écran est plus haut : on base la largeur et la hauteur de la zone de jeu sur la largeur de l'écran sinon sur la hauteur
		if(ratio > 1.5208334f){
			// 1.5208334 is 730 divided by 480, the design area's own ratio. On taller screens the
			// width is fixed to 480 and the height grows; for example, 1080 by 1920 gives a height
			// of 480*1920/1080 = 853.3 and positionBaseY = (853.3-730)/2 = 61.7. On wider screens
			// the height is fixed to 730; for example, 768 by 1024 gives a width of 547.5 and
			// positionBaseX = 33.75.
			largeurEcran = largeurJeu; 
			hauteurEcran = largeurJeu*cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*cameraWidth/cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}
		
		// The camera covers the whole computed area starting at 0,0, so every scene coordinate in
		// the class is in these game units.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// on cree le dialog
		dialogChargement = new ProgressDialog(this); 
		//on change le texte
		dialogChargement.setMessage("Loading...");
		//et maintenant on le rend visible
		dialogChargement.show();
		
		// On recupère le score sauvegarde
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Both values default to 0 when nothing has been saved yet, which means the level has not
		// been completed and the pause menu leaves out the next-level button.
		level01_03NombreYeux = donneesSav.getInt("level01_03NombreYeux", 0);
		level01_03Score = donneesSav.getInt("level01_03Score", 0);
		
		// on atribue les reglages sauvegardes
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each setting falls back to the field's initial value (music on, sound on, character 0)
		// when the key is missing.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// RatioResolutionPolicy keeps the camera's aspect ratio on screen, and the camera ratio
		// already matches the display, so the view fills the screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second. The game loop moves the character per frame
		// and steps the main world a fixed 0.03 s per frame, so at a full 60 frames per second the
		// simulation runs 1.8 simulated seconds per real second.
		return new LimitedFPSEngine(pEngineOptions,60);
	}

	// Loads the fonts, sounds and textures the scene needs. pOnCreateResourcesCallback must be
	// called last so the engine continues to onCreateScene.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// On cree les polices
		final ITexture BarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Each font gets its own 256 by 256 texture, and every font must be loaded before its Text
		// objects are created in onCreateScene.
		final ITexture BarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture PointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Asset paths given afterwards to FontFactory are relative to the font folder.
		FontFactory.setAssetBasePath("font/");

		// The dotted font draws the countdown; the two sizes of the outlined font draw the
		// end-scene text.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), PointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();

		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), BarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), BarbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();
		
		// On definit le chemin des sons
		SoundFactory.setAssetBasePath("mfx/");
		// On cree les sons
		try {
			// All of these share the mfx base path set just above. An IOException is logged
			// through Debug.e and loading carries on with the rest of the resources.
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

		// On definit le chemin des textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// On cree les textures
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// Both ball images share one 74 by 74 atlas. The coloured one, at 1,1, is copied with
		// deepCopy for each ball sprite.
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		// Picks the background size to match the flag set in onCreateEngineOptions. onCreateScene
		// draws either one at 548 by 854, centred on the camera.
		if (petitEcran == true) {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			mBitmapTextureAtlasFond.load(); 
		}
			
		// Selects head and leg images by character index 0 to 6; any other value takes the final
		// branch. Every branch uses the same atlas sizes and the same 4 by 3 leg grid, so only the
		// file names differ.
		if(numeroPerso == 0) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load(); 
		} else if (numeroPerso == 1) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load(); 
		} else if (numeroPerso == 2) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load(); 
		}
		
		// Tiny dot texture for the predicted path; each dot takes its own deepCopy of the coloured
		// region.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		
		// A single bar image, drawn at 126 by 18 for the three net sides and their prediction
		// copies.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();
		
		// Each menu button has its own 120 by 120 atlas holding one image at 0,0.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		
		// The net image, drawn in onCreateScene at 95 by 97.
		mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		mBitmapTextureAtlasFiletM.load();

		// Tells the engine that resources are ready, which lets it move on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	// Builds the whole level: background and countdown, the two physics worlds with identical
	// walls, the character, the four balls, the net, the 0.1 s timer, the per-frame game loop and
	// the play-button overlay. Nothing moves until removeButtonPlay sets finPartie to false.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// On lance la musique
		if(jouerMusique) startService(new Intent(Level01_03.this, ServiceMusiqueNiveaux.class)); 
		
		// on cree la scene et on attribue les fonctions
		this.mMainScene = new Scene();
		// Touches anywhere on the main scene go to onSceneTouchEvent for aiming and throwing.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// On appelle la fonction de creation de la pause scene
		this.creationPauseScene();

		// Associe au fond la texture correspondant a la taille de l'ecran
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		// Attached first, so it is drawn behind everything else. For example, a camera width of
		// 480 puts it at x = -34, so the wider image overlaps both sides equally.
		this.mMainScene.attachChild(spriteFond);
		
		// Association du chronometre
		final Rectangle recChrono = new Rectangle(positionBaseX+336, positionBaseY+21, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown digits.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);
					
		// Creation du chrono
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		// AndEngine sizes a Text's character buffer from its initial string, so "98" allows two
		// characters; every later countdown string stays two characters long.
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		// On test les differents temps du chrono
		textChrono.setText("76");
		// The last value set, "24", is what shows before the first tick; it matches 249/10.
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Monde physique general + imitation du monde physique (prevision de trajectoire)
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds use gravity (0,10), which points down the screen, with sleeping allowed and
		// 8 velocity and 3 position iterations. The prediction world must match the main world in
		// these settings and in its walls, or the dots would not follow the real flight.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		// Definition des differents composants d'un objet physique (densité, accroche, rebond)
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef( 1, 0f, 1f);
		// createFixtureDef takes density, elasticity and friction. The walls and bars do not
		// bounce and have full friction; the balls bounce at 0.7 with little friction.
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		// Creation du sol
		final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		// Each wall Line is turned into a static body in both worlds; only the main-world body is
		// tagged "wall" so the contact listener can play bounce sounds. The twelve segments join
		// end to end and close back on the floor's right end, so the balls cannot leave the area.
		// The Lines themselves are never attached to the scene.
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Creation de l'imitation des balles
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		// Creation des jambes
		float basePersoX = positionBaseX+309;
		// The character's base position inside the design area; the head starts here and the legs
		// are placed relative to it.
		float basePersoY = positionBaseY+616;
		
		// The legs sit 11 units left of and 57 below the head; the game loop keeps the same
		// 11-unit offset when it moves the head.
		spriteJambes = new AnimatedSprite(basePersoX-11,basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		
		// Creation de la tete
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// All three start at the same X, so the first movement check finds no change and reports
		// standing.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;

		// Transfert de la tete
		spriteTete.setRotationCenterY(65f);
		// A rotation centre near the bottom of the 68-high head makes the tilt pivot at its base
		// rather than its middle.
		this.mMainScene.attachChild(spriteTete);

		// Creation de la premiere balle dans son support
		backBalle = new Entity();
		// The layers are attached in this order: legs, head, held ball, free balls, prediction
		// dots, net, then bars. The ball on the head is therefore drawn over it, and a thrown ball
		// is moved from backBalle to frontBalle.
		this.mMainScene.attachChild(backBalle);
		// Held-ball position: 5.3 right of the head plus the head's rotation divided by 1.5, and 4
		// below its top. A tilt of 6 shifts the ball 4 units right and a tilt of -6 shifts it 4
		// left, so the ball stays on the leaning head; the game loop repeats this formula every
		// frame.
		spriteBalle1 = new Sprite((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4), 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		// Creation des autres balles dans le support
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 sit 57 units apart at y 666; being 40 tall, they rest on the floor at 706.
		spriteBalle2 = new Sprite(positionBaseX+193, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		spriteBalle3 = new Sprite(positionBaseX+136, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX+79, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);
		
		// Creation du filet
		final Sprite spriteFilet = new Sprite(positionBaseX+95, positionBaseY+333, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		// Purely a sprite with no body. The game loop moves it with the left bar, and all win and
		// eye counts test whether balls overlap it.
		this.mMainScene.attachChild(spriteFilet);

		// Creation des differents paniers
		spritePanierGauche = new Sprite(positionBaseX+26, positionBaseY+369, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		// The 126 by 18 bar turned 90 degrees becomes a vertical side of the net. Kinematic bodies
		// move only by the velocity set on them and are not pushed by gravity or by the balls; the
		// connector copies the body's position and rotation back to the sprite, and the "basket"
		// tag selects the net's bounce sound.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierGauche, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGauche, bodyPanierGauche, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
        bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGauche);
		
		spritePanierDroite = new Sprite(positionBaseX+133, positionBaseY+369, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierDroite, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroite, bodyPanierDroite, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
        bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas = new Sprite(positionBaseX+80, positionBaseY+423, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld,spritePanierBas, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBas, bodyPanierBas, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
        bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBas);

		// On oriente la balle en fonction de la position du filet
		disX = (spriteFilet.getX()+47.5f) - (spriteBalle1.getX()+20);
		// Points the held ball at the net's top centre: the angle from the ball's centre (x+20,
		// y+20) to the net's x+47.5, y is turned from radians into degrees, then shifted by a
		// fixed 42 to suit the sprite's artwork.
		disY = (spriteFilet.getY()) - (spriteBalle1.getY()+20);
		angOeil = (float)Math.atan2(disY,disX);
		spriteBalle1.setRotation(180*angOeil/3.1415927f+42);
		
		// Creation des paniers fake
		spritePanierGauchePre = new Sprite(spritePanierGauche.getX(), spritePanierGauche.getY(), 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		// The prediction copies start with the same positions and angles as the real bars;
		// fakeRelease moves them again before each use.
		spritePanierGauchePre.setRotation(90);
		spritePanierDroitePre = new Sprite(spritePanierDroite.getX(), spritePanierDroite.getY(), 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);
		spritePanierBasPre = new Sprite(spritePanierBas.getX(), spritePanierBas.getY(), 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(5);
			
		// Creation de la balle imitation
		spriteBallePre =  new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//gestion du son de la course et niveau sonore
		if(jouerSon) {
			// With sound on, the fixed volumes are set here and the contact listener later sets
			// the bounce volumes per impact. With sound off, every sound is set to 0; the listener
			// changes volume only when jouerSon is true, so they stay silent.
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
		
		// On cree l'ecouteur des contacts physiques (sons des chocs)
		mPhysicsWorld.setContactListener(createContactListener());
		
		// On cree un timer pour executer periodiquement une commande (gestion du chronometre et de la duree de maintien du panier)
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() { 

			// Runs every 0.1 s while the level is live. It first checks for a win, then moves the
			// countdown on one step.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {	

				// Keeps the timer idle before the play button is pressed and after the end scene
				// has appeared.
				if(finPartie == false) {
					// The test uses sprite overlap with the net sprite, not physics contacts, and
					// all four balls must overlap it on the same tick.
					if((spriteBalle1.collidesWith(spriteFilet))&&(spriteBalle2.collidesWith(spriteFilet))&&(spriteBalle3.collidesWith(spriteFilet))
							&&(spriteBalle4.collidesWith(spriteFilet))) {
						// About ten tenths, so roughly one second of all four balls staying in the
						// net, are needed to reach the win threshold below.
						tempsValidationPanier = tempsValidationPanier+0.1f;
					} else {
						tempsValidationPanier = 0f;
					}
					
					// A win scores 4 eyes plus the tenths left on the clock, and return skips this
					// tick's countdown step so the remaining time is not reduced.
					if(tempsValidationPanier >= 1f){
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}
					
					// Gestion du chronometre
					tempsChrono = tempsChrono-1;
					// The display shows tempsChrono/10 in whole seconds. At 100 or more it is
					// already two digits; from 99 down to 60 a 0 is added in front, for example 99
					// shows "09".
					if(tempsChrono >= 0) {
						if(tempsChrono >= 100) {
							textChrono.setText(""+tempsChrono/10);
						} else if(tempsChrono >= 60) {
							textChrono.setText("0"+tempsChrono/10);
						} else if(tempsChrono == 59) {
							// Below 60 the text changes only when the tens digit drops, at 59, 49
							// and so on down to 9; values such as 58 to 50 still show "05", so
							// those ticks leave the text as it is. Each of these six steps turns
							// the digits red, pulses them and beeps.
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if(tempsChrono == 49) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if(tempsChrono == 39) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if(tempsChrono == 29) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if(tempsChrono == 19) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						} else if(tempsChrono == 9) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					} else {
						// Time is up: the buzzer plays and the game stops, and every ball still
						// overlapping the net counts as one eye.
						sonBuzzer.play();
						finPartie = true;
						
						// Counts 0 to 4. A time-out passes 0 seconds remaining, so its score is
						// the eye count times 1000.
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFilet) == true) {
							nombreYeux++;
						};
						if(spriteBalle2.collidesWith(spriteFilet) == true) {
							nombreYeux++;
						};
						if(spriteBalle3.collidesWith(spriteFilet) == true) {
							nombreYeux++;
						};
						if(spriteBalle4.collidesWith(spriteFilet) == true) {
							nombreYeux++;
						};
						
						// creationSceneFin saves the result and sets the end scene as a child
						// scene, which stops the main scene's handlers.
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));
		
		// On cree la boucle de jeu permettant les déplacements, animations...
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			
			// Nothing to reset; the loop keeps all its state in fields.
			@Override
			public void reset() {

			}
			
			// Each frame while live: step the main world, redraw the prediction if the player is
			// dragging, move the net, move and animate the character from the tilt, then either
			// keep the held ball on the head or check whether a free ball can be caught.
			@Override
			public void onUpdate(final float pSecondElapsed) {

				// Keeps the physics, the character and the catch logic frozen before play and
				// after the end.
				if(finPartie == false) {
					// Steps the world by a fixed 0.03 s each frame.
					mPhysicsWorld.onUpdate(0.03f);

					// pour creer la fake balle
					if(autorisationFake1 == true) {
						// Only the held ball's flag can be set, because a drag targets the first
						// ball whose physicN flag is false. The path is re-simulated from scratch
						// each frame while the drag lasts.
						fakeRelease(spriteBalle1, 1);
					} else if(autorisationFake2 == true) {
						fakeRelease(spriteBalle2, 2);
					} else if(autorisationFake3 == true) {
						fakeRelease(spriteBalle3, 3);
					} else if(autorisationFake4 == true) {
						fakeRelease(spriteBalle4, 4);
					}

					// on cree les limites du mouvement des paniers
					if(spritePanierGauche.getX() <= positionBaseX+26) {
						// The left bar's X moves between offsets 26 and 216, and crossing either
						// limit flips the direction. At 0.7 m/s with AndEngine's default 32 pixels
						// per metre, each 0.03 s step moves the net about 0.67 units, so a
						// 190-unit crossing takes about 283 frames, roughly 4.7 s at 60 fps.
						mouvementPanierGauche = true;
					} else if(spritePanierGauche.getX() >= positionBaseX+216) {
						mouvementPanierGauche = false;
					}

					// All three bars get the same velocity so the net keeps its shape while it
					// moves.
					if(mouvementPanierGauche) {
						bodyPanierBas.setLinearVelocity(0.7f,0);
						bodyPanierDroite.setLinearVelocity(0.7f,0);
						bodyPanierGauche.setLinearVelocity(0.7f,0);
					} else {
						bodyPanierBas.setLinearVelocity(-0.7f,0);
						bodyPanierDroite.setLinearVelocity(-0.7f,0);
						bodyPanierGauche.setLinearVelocity(-0.7f,0);
					}
					
					// Keeps the net image over the bars at a fixed offset from the left bar, whose
					// sprite the connector updated during this frame's physics step.
					spriteFilet.setPosition(spritePanierGauche.getX()+69, spritePanierGauche.getY()-36);
					
					// gestion du déplacement du lapin
					if(click != true) {
						// Movement stops while aiming, because click is true between touch-down
						// and release.
						if(spriteSpeedX != 0) {
							
							// Side limits for the head's X: offset 38 on the left and 480-83 = 397
							// on the right. For example, at 395 with a speed of 3.4 the head would
							// reach 398.4 and is held at 397.
							float maxG = positionBaseX+38;
							float maxD = positionBaseX+largeurJeu-83;
							
							// Inside both limits the head moves spriteSpeedX per frame. The final
							// check clamps any overshoot.
							if(posLapinX >= maxG) {
								posLapinX += spriteSpeedX;
							} else {
								posLapinX = maxG;
							}
							
							if(posLapinX > maxD) {
								posLapinX = maxD;
							}
							
							if(posLapinX < maxG) {
								posLapinX = maxG;
							} else if(posLapinX > maxD) {
								posLapinX = maxD;
							}
							
							// Animation du lapin
							final long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};
							// Comparing with the previous frame sets the direction. A head pinned
							// against a limit does not change X, so it reports standing even while
							// the device is tilted.
							positionB = posLapinX;
							if(positionB > positionA) {
								positionA = positionB;
								deplacement = 1;
							} else if (positionB < positionA) {
								positionA = positionB;
								deplacement = 2;
							} else {
								positionA = positionB;
								deplacement = 0;
							}

							// Each case acts only on a change of state. Moving right or left
							// restarts the looping run sound and plays frames 0 to 11 at 9 ms
							// each, and standing shows frame 0; the head tilts by 6, -6 or 0.
							switch(deplacement) {
							case 0 : 
								if(animStop == false) {
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0); 
									inclinaisonTete(spriteTete, 0);
								}
								break;
							case 1 :
								if(animDroite != true) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// The leg images are flipped horizontally when moving right.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete, 6);
								}
								break;
							case 2 : 
								if(animGauche != true) {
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

							// The head takes the new X and keeps its Y, and the legs follow 11
							// units to its left.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
							
						} else {
							// With no tilt speed, the character goes back to standing once; the
							// latch keeps this from repeating every frame.
							if(animStop == false) {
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
					
					// The first ball whose flag is false is the held one. It follows the head and
					// turns toward the net, and tempsCatch is refreshed on every frame it is held,
					// so the 0.3 s catch delay counts from the frame after the throw.
					if(physic1 != true) {
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle1.getX()+20);
						disY = (spriteFilet.getY()) - (spriteBalle1.getY()+20);
						angOeil = (float)Math.atan2(disY,disX);
						spriteBalle1.setRotation(180*angOeil/3.1415927f+42);
						spriteBalle1.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(physic2 != true) {
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle2.getX()+20);
						disY = (spriteFilet.getY()) - (spriteBalle2.getY()+20);
						angOeil = (float)Math.atan2(disY,disX);
						spriteBalle2.setRotation(180*angOeil/3.1415927f+42);
						spriteBalle2.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(physic3 != true) {
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle3.getX()+20);
						disY = (spriteFilet.getY()) - (spriteBalle3.getY()+20);
						angOeil = (float)Math.atan2(disY,disX);
						spriteBalle3.setRotation(180*angOeil/3.1415927f+42);
						spriteBalle3.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(physic4 != true) {
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle4.getX()+20);
						disY = (spriteFilet.getY()) - (spriteBalle4.getY()+20);
						angOeil = (float)Math.atan2(disY,disX);
						spriteBalle4.setRotation(180*angOeil/3.1415927f+42);
						spriteBalle4.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(spriteBalle1.collidesWith(spriteTete)) {
						// recuperation de la balle touchant la tete
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot != true
								&& physic2 != false && physic3 != false && physic4 != false ) {
							// A catch needs three things: 0.3 s since the ball was last held, no
							// pending early press, and the other three balls all free. The ball is
							// then moved back to the layer behind, turned to its resting angle,
							// and loses its body and connector; with its flag false, the held-ball
							// branch positions it from the next frame on. The else-if chain means
							// only the first ball touching the head is examined each frame.
							sonRecup.play();
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);

							spriteBalle1.setRotation(314);
							
							// The body is destroyed first and then its connector is unregistered,
							// so the sprite stops following physics and the game loop can place it
							// freely.
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					} else if(spriteBalle2.collidesWith(spriteTete)) {
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot != true
								&& physic1 != false && physic3 != false && physic4 != false ) {
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);

							spriteBalle2.setRotation(314);
							
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					} else if(spriteBalle3.collidesWith(spriteTete)) {
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot != true
								&& physic1 != false && physic2 != false && physic4 != false ) {
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);

							spriteBalle3.setRotation(314);
							
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					} else if((spriteBalle4.collidesWith(spriteTete)) && (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot != true
							&& physic1 != false && physic2 != false && physic3 != false )) {
						// Ball 4 puts the overlap and timing checks in one condition, but the rule
						// is the same as for the other three balls.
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
		});

		// On lance le fake monde physique
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

        // sprite play button
    	entityButtonPlay = new Entity();
    	// While this overlay is visible, onSceneTouchEvent ignores every touch, so no aiming or
    	// throwing can happen before play starts.
    	entityButtonPlay.setVisible(true);
    	this.mMainScene.attachChild(entityButtonPlay);
    	
    	// A 132 by 132 black box centred on the camera, with a 3-unit white border built from four
    	// thin rectangles around it.
    	final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
    	recButtonPlay.setColor(0,0,0);
    	entityButtonPlay.attachChild(recButtonPlay);
    	
        final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseHaut);
        
        final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseGauche);
        
        final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseDroite);
            
        final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseBas);
        
        // The button sits 23 units inside the box. Releasing a touch on it plays the click and
        // calls removeButtonPlay, which removes the overlay and starts the level.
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
        entityButtonPlay.attachChild(spriteButtonPlay);
        
        // setChildScene is called with modal update, so while the pause scene is the child the
        // main scene's handlers stop and this timer runs instead, stopping the run sound every 0.1
        // s during the pause.
        this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() { 
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {	
					// gestion du bruit de la course
					sonCourse.stop();
			}						
		}));
        
		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// Only closes the loading dialog, since the scene is fully built in onCreateScene.
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The dialog was shown from onCreateEngineOptions; it stays up until this point, with all
		// resources loaded and the scene built.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Handles aiming in three steps: touch-down starts an aim if a ball is held, a move updates
	// the drag point and asks for a new prediction, and release turns the held ball into a dynamic
	// body with a velocity taken from the drag. Every step is ignored while the play overlay is
	// visible.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

			// While the overlay is still visible, the touch is consumed without any effect.
			if(entityButtonPlay.isVisible() != true) {

				// True when some ball is held. Starting an aim stops the run animation and sound
				// and clears the latches, so movement shows correctly once the aim ends.
				if(physic1 != true || physic2 != true || physic3 != true || physic4 != true){ 

					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					// Adding half the ball's size here and on every move point means the offset
					// cancels in doigtX - doigtXorigine.
					doigtXorigine = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					
					// Removes any dots left from an earlier aim before 25 fresh ones are created
					// at -10,-10, off screen until fakeRelease places them.
					frontPrevision.detachChildren();
					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10,-10,10,10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					
					// click freezes the character in the game loop until the release clears it.
					click = true;
				} else {
					// A press with no ball held marks an early press, which blocks catches until
					// the matching release clears it.
					clikTropTot = true;
				}
			}

			return true;
		} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

			if(entityButtonPlay.isVisible() != true) {

				// Only the held ball can be aimed. Its flag tells the game loop to run fakeRelease
				// for it on the next frame.
				if(physic1 != true) {
					doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				} else if(physic2 != true) {
					doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
				} else if(physic3 != true) {
					doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				} else if(physic4 != true) {
					doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				}

			}
			
			return true;
		} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			if(entityButtonPlay.isVisible() != true) {

				// The release throws the held ball and clears the dots.
				if(physic1 != true) {

					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
	
					// The body is created where the sprite currently sits, on the head, so the
					// throw starts from there.
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// The velocity works out to the drag vector divided by 16, pointing the same
					// way as the drag. For example, a drag of (-80,-60) gives a length of 100, v =
					// 50, vitesseForceX = (-50*(-0.8)/4)/2 = 5 and vitesseForceY = 3.75, so the
					// body gets (-5, -3.75) m/s.
					float xA = (doigtX - doigtXorigine);
					float yA = (doigtY - doigtYorigine);
					float v = (float) (Math.sqrt(xA*xA+yA*yA))/2;
					float angleBall = (float)Math.atan2(yA,xA);
					float vitesseForceX = (float) ((-v*Math.cos(angleBall)/4))/2;
					float vitesseForceY = (float) ((-v*Math.sin(angleBall)/4))/2;
					
					// The "eye" tag lets the contact listener recognise ball impacts.
					bodyCircle1.setLinearVelocity(new Vector2(-vitesseForceX, -vitesseForceY));
					bodyCircle1.setUserData("eye");
	
					// Lets the character move again and marks the ball as free. Clearing the fake
					// flag stops the prediction from being redrawn.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
					
				} else if(physic2 != true) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
	
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					float xA = (doigtX - doigtXorigine);
					float yA = (doigtY - doigtYorigine);
					float v = (float) (Math.sqrt(xA*xA+yA*yA))/2;
					float angleBall = (float)Math.atan2(yA,xA);
					float vitesseForceX = (float) ((-v*Math.cos(angleBall)/4))/2;
					float vitesseForceY = (float) ((-v*Math.sin(angleBall)/4))/2;
					
					bodyCircle2.setLinearVelocity(new Vector2(-vitesseForceX, -vitesseForceY));
					bodyCircle2.setUserData("eye");
	
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();

				} else if(physic3 != true) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
	
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					float xA = (doigtX - doigtXorigine);
					float yA = (doigtY - doigtYorigine);
					float v = (float) (Math.sqrt(xA*xA+yA*yA))/2;
					float angleBall = (float)Math.atan2(yA,xA);
					float vitesseForceX = (float) ((-v*Math.cos(angleBall)/4))/2;
					float vitesseForceY = (float) ((-v*Math.sin(angleBall)/4))/2;
					
					bodyCircle3.setLinearVelocity(new Vector2(-vitesseForceX, -vitesseForceY));
					bodyCircle3.setUserData("eye");
	
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();

				} else if(physic4 != true) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
	
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					float xA = (doigtX - doigtXorigine);
					float yA = (doigtY - doigtYorigine);
					float v = (float) (Math.sqrt(xA*xA+yA*yA))/2;
					float angleBall = (float)Math.atan2(yA,xA);
					float vitesseForceX = (float) ((-v*Math.cos(angleBall)/4))/2;
					float vitesseForceY = (float) ((-v*Math.sin(angleBall)/4))/2;
					
					bodyCircle4.setLinearVelocity(new Vector2(-vitesseForceX, -vitesseForceY));
					bodyCircle4.setUserData("eye");
	
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();

				} else {
					// A release with no ball held ends the early press, which allows catches
					// again.
					clikTropTot = false;
				}
			}

			return true;
		}
		
		return false;
	}

	//pour creer la fake balle
	private void fakeRelease(Sprite balle, int balles) {

		// Runs one complete prediction within a single call. It places a fake ball at the held
		// ball's position and copies of the three bars at the current net position, gives the fake
		// ball the same velocity as a real throw, steps the prediction world 25 times by 0.05 s,
		// and puts dot i at the fake ball's position after step i. The 25 dots therefore cover
		// 1.25 simulated seconds; the bar copies have no velocity, so the prediction treats the
		// net as still.
		if(fakeEnCours == false) {
			fakeEnCours = true;

			// The fake body is created at the sprite's position, so the sprite is moved first.
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			// The prediction world already holds copies of the static walls, so the fake ball
			// bounces off the same outline as a real one.
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre,spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			// Kinematic copies of the bars at their current positions; they are destroyed at the
			// end of the call together with the fake ball.
			spritePanierDroitePre.setPosition(spritePanierDroite.getX(), spritePanierDroite.getY());
			Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierGauchePre.setPosition(spritePanierGauche.getX(), spritePanierGauche.getY());
			Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);

			spritePanierBasPre.setPosition(spritePanierBas.getX(), spritePanierBas.getY());
			Body bodyPanierBasPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre,spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);

			// Same formula as the real throw in onSceneTouchEvent: the velocity is the drag vector
			// divided by 16.
			float xB = (doigtX - doigtXorigine);
			float yB = (doigtY - doigtYorigine);
			float v = (float) (Math.sqrt(xB*xB+yB*yB))/2;
			float angleBall = (float)Math.atan2(yB,xB);
			float vitesseForceX = (float) ((-v*Math.cos(angleBall)/4))/2;
			float vitesseForceY = (float) ((-v*Math.sin(angleBall)/4))/2;

			// The velocity is the negative of vitesseForceX and vitesseForceY, as in the real
			// throw.
			bodyCircleFake.setLinearVelocity(new Vector2(-vitesseForceX, -vitesseForceY));

			// Iterations 0 to 24 simulate and place dots; iteration 25 removes every body and
			// connector this call added and clears the guard.
			for(int i = 0; i < 26; i++) {
				if(i<25) {
					// Each manual step advances only the prediction world; the main world is not
					// touched.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre-0.01f;
					rec[i].setScale(varScalePre);
					// The dots are 10 units wide, so an offset of (40-10)/2 = 15 centres each one
					// on the 40-unit fake ball.
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2, spriteBallePre.getY()+(40-rec[i].getWidth())/2);
				} else if (i==25){
					// Clearing the connectors stops spriteBallePre from following a body that is
					// about to be destroyed.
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
	
	// Accuracy changes are not used.
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		
	}

	// Converts the device's sideways tilt into the character's speed, with a gap between the on
	// and off thresholds.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// A tilt beyond 0.5 either way sets the speed to 1.7 times the tilt, for example 2.0 gives
		// 3.4 units per frame. A tilt inside 0.2 sets it to 0, and between 0.2 and 0.5 the
		// previous speed is kept, which stops the character from flickering near level.
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX()*1.7f;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0f;
		}
	}
	
	// pour l'inclinaison de la tete
	public void inclinaisonTete(IEntity entity, int angleFinal) {
		// A 0.07 s turn from spriteTete's current angle to angleFinal. The start angle is read
		// from spriteTete, so the call is meant for the head, which is what every caller passes.
		SequenceEntityModifier sem1 = new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal));
		entity.registerEntityModifier(sem1);					
	}

	// creation du lien physique entre les objets
	private ContactListener createContactListener() {

		// Only postSolve is used. For ball impacts against another ball, a wall or the net, in
		// either fixture order, with a first normal impulse above 2, it stops all three bounce
		// sounds and plays the matching one. When sound is on, its volume is the impulse divided
		// by 15, so an impulse of 6 plays at 0.4.
		ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(Contact pContact) {

			}

			@Override
			public void endContact(Contact pContact) {

			}

			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {

			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse pImpulse) {

				// The tags are compared by reference. setUserData and these checks use the same
				// string literals, which Java interns, so matching tags compare equal.
				if ((pContact.getFixtureA().getBody().getUserData()=="eye")&&(pContact.getFixtureB().getBody().getUserData()=="eye")) {
					// Impulses of 2 or less are ignored, so resting contacts and light touches
					// stay silent.
					if(pImpulse.getNormalImpulses()[0]>2) {

						//stop sound if running, set the volume and start it
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon) {
							// Volume changes only when sound is on. With sound off, the volumes
							// set to 0 in onCreateScene stay in place and play() is silent.
							sonBalle2.setVolume(pImpulse.getNormalImpulses()[0]/15);
						}
						sonBalle2.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData()=="eye")&&(pContact.getFixtureB().getBody().getUserData()=="wall")) {
					if(pImpulse.getNormalImpulses()[0]>2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon) {
							sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData()=="wall")&&(pContact.getFixtureB().getBody().getUserData()=="eye")) {
					if(pImpulse.getNormalImpulses()[0]>2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon) {
							sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData()=="eye")&&(pContact.getFixtureB().getBody().getUserData()=="basket")) {
					if(pImpulse.getNormalImpulses()[0]>2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon) {
							sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				} else if ((pContact.getFixtureA().getBody().getUserData()=="basket")&&(pContact.getFixtureB().getBody().getUserData()=="eye")) {
					if(pImpulse.getNormalImpulses()[0]>2) {

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon) {
							sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);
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
		// Restarts the level music when it is enabled, and turns the accelerometer back on so tilt
		// moves the character again.
		super.onResumeGame();
		if(jouerMusique) {
			startService(new Intent(Level01_03.this, ServiceMusiqueNiveaux.class)); 
		}
		this.enableAccelerationSensor(this);
	}

	// On pause it stops the music unless a restart or next level asked to keep it, shows the pause
	// menu if the level is running, and turns the accelerometer off.
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		
		// Restart and next-level buttons clear stopMusique before finishing, so the music
		// continues into the next activity.
		if(stopMusique) {
			stopService(new Intent(Level01_03.this, ServiceMusiqueNiveaux.class)); 	
		}

		// Pausing after the game has ended leaves the end scene in place. The accelerometer is
		// disabled in every case; onResumeGame re-enables it.
		if(finPartie != true) {
			frontPrevision.detachChildren();
			
			// The pause menu is added only when no child scene is showing, so an open pause menu
			// is not added again.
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
	
	// The back key toggles the pause menu while the level is live and no aim is in progress, and
	// leaves to the level menu when finPartie is true, which is both before play and after the
	// end.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		 boolean acceptee = true;
	     // Only key presses of the back key are handled here; every other key goes to the
	     // superclass.
	     if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {

	    	 sonClick.play();
	    	 
	    	 // During an aim the back key only plays the click, so a throw cannot be left half
	    	 // done behind the pause menu.
	    	 if(finPartie != true) {
		    	 if(click != true) {
			    	 if (!mMainScene.hasChildScene()) {
			    		 mMainScene.setChildScene(mPauseScene, false, true, true);
			    		 sonBalle1.stop();
			    		 sonBalle2.stop();
			    		 sonBalle3.stop();
			    		 sonCourse.stop();
			    	 } else {
			    		 repriseJeu();
			    	 }
		    	 }
	    	 } else {
	    		 // Uses the same exit path as the end scene's exit button: cancel the dialog, open
	    		 // the level menu with CLEAR_TOP, and finish.
	    		 dialogChargement.cancel();
	    		 final Intent intentLancementMenuRooms = new Intent(Level01_03.this, PageMenuNiveauBleu.class);
	    		 intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		 startActivity(intentLancementMenuRooms);
					Level01_03.this.finish();
			}
	     } else {
	    	 // The superclass result is returned for every other key.
	    	 acceptee = super.onKeyDown(pKeyCode, pEvent);
	     }
		return acceptee;
	 }
	
	//pour creer l'image menu
	public void creationPauseScene() {
		// Builds the pause menu once, as a black column on the right edge of the camera, centred
		// vertically. It has play, restart and exit, plus next when this level has a saved eye
		// count. Each button plays the click on press and acts on release.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		// A saved eye count of zero means the level has not been completed, so the next-level
		// button is left out.
		if(level01_03NombreYeux == 0) {
			// Three 86-unit buttons with four 23-unit gaps make 350; the four-button version adds
			// 86+23 and is rounded to 460. The column ends at the camera's right edge, so only the
			// top, left and bottom borders are drawn.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);

			// Buttons are stacked 23+86 = 109 units apart, each one placed from the previous
			// button's position.
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			// The resume button calls repriseJeu, which also removes this child scene.
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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

			// Restart opens this same activity again with CLEAR_TOP and keeps the music playing;
			// stopMusique is cleared before finish so onPauseGame does not stop it.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// The level is restarted by starting a fresh copy of the activity rather
						// than by resetting fields.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_03.this, Level01_03.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_03.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Exit leaves stopMusique true, so the music service is stopped when this
						// activity pauses.
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_03.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_03.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

		} else {
			// The taller column leaves room for the fourth, next-level button.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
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

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), (spritePlay.getY()+23)+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_03.this, Level01_03.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_03.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_03.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_03.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			// Next opens the following level and keeps the music service running, like restart
			// does.
			final Sprite spriteNext = new Sprite(spriteExit.getX(), (spriteExit.getY()+23)+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) { 
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_03.this, Level01_04.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_03.this.finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
		}
	}

	//pour le retour au jeu
	public void repriseJeu() {
		if(animDroite == true || animGauche == true) {
			sonCourse.play();
		}
		
		// Restarting the catch delay from now stops a ball that touched the head during the pause
		// from being caught the instant play resumes.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		
		// Clearing all fake flags stops prediction until the next drag, since the dots were
		// removed when the game paused.
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		
		// An aim cut off by the pause is dropped, so the character can move again.
		click = false;
		// Removing the child scene lets the main scene's handlers run again.
		mMainScene.clearChildScene();
	}

	//pour creer la scene de fin
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		// Stops the sounds, scores the result, builds the end panel with exit, restart and, if
		// earned, next; shows either a failure message or the eyes, time and score; saves any new
		// bests; then shows the panel as a child scene.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// Each eye is worth 1000 and each tenth of a second left is worth 10. For example, a win
		// with 150 tenths left scores 4000+1500 = 5500, and a time-out with 2 eyes scores 2000.
		final int score = nombreYeux*1000+chronoRestant*10;

		// A 352 by 602 black panel inside the design area, with a 3-unit border on all four sides.
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0,0,0);
		mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// The buttons along the bottom of the panel are exit on the left, next in the middle and
		// restart on the right.
		final Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level01_03.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					Level01_03.this.finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					// Restart keeps the music playing, as in the pause menu.
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level01_03.this, Level01_03.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					Level01_03.this.finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next appears if this run scored eyes or an earlier run did.
		if(level01_03NombreYeux > 0 || nombreYeux > 0) {
			final Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_03.this, Level01_04.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_03.this.finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		
		// No eyes shows "too bad" with no score line. Any eyes show the eye count, the elapsed
		// time and the score.
		if(nombreYeux == 0) {
			final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);

			final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// The eye count is 1 to 4 here, so the added 0 gives two digits, such as "04".
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, this.mBarbFontPetit, "eyes : 0"+ nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			// ajout d'un zero devant les temps a un seul chiffre
			final Text textTime;
			// Elapsed time in whole seconds, zero-padded to two digits. Example: 150 ticks left
			// gives (249 - 150) / 10 = 9, shown as "time : 09". A time-out (0 left) shows "24".
			if((249-chronoRestant)/10 < 10) {
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : 0"+ (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : "+ (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			final Text textScore = new Text(positionBaseX+84, positionBaseY+445, this.mBarbFontPetit, "score : "+ score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Each best is updated on its own, so a run can raise the best eye count without raising
		// the best score, or the reverse.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		// The comparison uses the values loaded at startup, which still hold since
		// creationSceneFin runs once per activity.
		if(score >  level01_03Score) {
			scoreEditor.putInt("level01_03Score", score);
		}

		if(nombreYeux > level01_03NombreYeux) {
			scoreEditor.putInt("level01_03NombreYeux", nombreYeux);
		}
		// commit writes the changes synchronously, before the end panel appears.
		scoreEditor.commit();
		
		// With modal update, the main scene's timer and game loop stop while the end panel is
		// showing.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	//pour enlever le play et lancer le jeu
	public void removeButtonPlay() {
		// Gives balls 2 to 4 dynamic bodies where they sit on the floor, tagged "eye"; ball 1
		// stays held because physic1 is false. The bodies must exist before finPartie goes false,
		// because the game loop may destroy them when a ball is caught.
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");

		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");

		// Unregistering and hiding the overlay lets onSceneTouchEvent accept aiming, and detaching
		// it removes it from drawing.
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		// Starts both the 0.1 s timer and the game loop.
		finPartie = false;
	}

	// pour l'animation du chronomètre
	public void coeurChrono() {
		// A 0.3 s pulse that scales the countdown up to 1.3 and back to 1.
		SequenceEntityModifier sem1 = new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f));
		textChrono.registerEntityModifier(sem1);					
	}
}
