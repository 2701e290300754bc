/*
 * Runs one level of an AndEngine physics game as an activity. A character slides left and right
 * with the device's tilt and carries one ball at a time on its head; the player drags a touch and
 * releases it to throw that ball. Balls 1 and 2 must overlap the blue net and balls 3 and 4 the
 * green net while both baskets slide up and down; holding that for about a second wins, otherwise
 * a 24.9-second countdown ends the round with a count of balls in place. The engine callbacks
 * build the camera, the resources and the scene in turn, then removeButtonPlay clears finPartie,
 * which lets the 0.1 s timer and the per-frame update handler run, and fakeRelease replays the
 * pending throw in a second physics world to draw predicted dots. creationSceneFin shows the
 * result and saves the best score and ball count to shared preferences.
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

/**
 * The touch listener drives aiming and the acceleration listener drives walking. All game state
 * lives in the fields below and is shared by the engine callbacks, the countdown timer, the update
 * handler and the touch and key handlers.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_07 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{
	// ===========================================================
	// Constants
	// ===========================================================
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Two preference files. The first holds this level's best score and best ball count, read in
	// onCreateEngineOptions and written in creationSceneFin. The second holds the music, sound and
	// character settings, which are only read, once at start.
	public static final String PREFS_PARAMETRES = "parametres";
	
	// Fixed game area of 480 by 730 camera units. onCreateEngineOptions grows one side of the
	// camera to match the screen's aspect, and every object is placed at positionBaseX/Y plus an
	// offset inside this area, so the layout stays centered with spare room on one axis.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	// ===========================================================
	// Fields
	// ===========================================================
	private float hauteurEcran;
	private float largeurEcran;
	// Offset of the game area inside the camera. One of the two is always 0 and the other is half
	// the spare length, e.g. 61.67 on Y for a 720 by 1280 screen, whose camera is 480 by 853.33.
	private float positionBaseX;
	private float positionBaseY;
	private Camera mCamera;
	// True when the display is at most 480 pixels wide; it only chooses the smaller background
	// image and does not change the camera size.
	private boolean petitEcran = false;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// Two worlds with the same gravity: mPhysicsWorld holds the real balls and moving baskets and
	// is stepped by hand in the update handler, while mPhysicsWorldPre holds only walls, gray
	// planks and the short-lived copies that fakeRelease builds to predict a throw.
	private PhysicsWorld mPhysicsWorld;	
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity of 10 along +y, which points down the screen because y grows downward here; both
	// worlds share it so the predicted path matches the real one.
	private Vector2 vecPhy = new Vector2(0,10);
	// Current touch point, shifted by half a ball's width (20) on each axis; with
	// doigtXorigine/doigtYorigine it forms the drag vector that sets the throw velocity in
	// onSceneTouchEvent and in fakeRelease.
	private float doigtX = 0f;
	private float doigtY = 0f;
	private float doigtXorigine = 0f;
	private float doigtYorigine = 0f;
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	// Set while fakeRelease builds and runs a prediction; fakeRelease clears it only after
	// destroying every temporary body it made.
	private boolean fakeEnCours = false;
	// One flag per ball, raised by ACTION_MOVE while that ball is held; the update handler then
	// calls fakeRelease for the first raised flag every frame. Cleared by the throw and by
	// repriseJeu.
	private boolean autorisationFake1 = false;	
	private boolean autorisationFake2 = false;	
	private boolean autorisationFake3 = false;	
	private boolean autorisationFake4 = false;	
	
	// Character x on the previous and the current frame; comparing them gives deplacement, 1 for
	// moving right, 2 for moving left and 0 for standing, which picks the leg animation.
	private float positionA = 0.0F;
	private float positionB = 0.0F;
	private int deplacement = 0;
	// Each switch case in the update handler acts only while its own flag is false, then sets it
	// and clears the other two, so the animation, running sound and head tilt start once per
	// change of direction instead of every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// The 25 dots of the predicted path. They are recreated and attached to frontPrevision on each
	// ACTION_DOWN that starts aiming and detached on release or pause; fakeRelease only moves and
	// scales them.
	private Sprite[] rec = new Sprite[25];
	// Running dot scale inside fakeRelease: lowered by 0.01 before each dot, so dots go 0.99, 0.98
	// down to 0.75, then reset to 1 for the next prediction.
	private float varScalePre = 1.0f;
	// True from the ACTION_DOWN that starts aiming until the throw; while true the character does
	// not move and the back key does nothing but click.
	private boolean click = false;
	// Set when the screen is pressed while no ball is held and cleared on the next ACTION_UP;
	// while set no ball can be caught, so keeping a finger down blocks catching.
	private boolean clikTropTot = false;
	// Engine time, refreshed every frame while a ball is held, so after a throw it holds the throw
	// time; a catch needs 0.3 s since then, which stops the ball just thrown from being caught
	// again while it still overlaps the head.
	private float tempsCatch = 0f;
	// False means that ball is held: it has no body and its sprite follows the head. True means it
	// has a dynamic body in mPhysicsWorld. Ball 1 starts held and the others free; a catch needs
	// the other three true, so at most one ball is held at any time.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	private boolean jouerSon = true;
	
	private int numeroPerso = 0;
	
	// Countdown in tenths of a second, lowered by one on each 0.1 s tick: 249 gives 24.9 s. The
	// display shows tempsChrono/10, so 248 shows 24 and 59 shows 05.
	private int tempsChrono = 249;
	
	// Time, in 0.1 s steps, that all four balls have overlapped their nets without a break; any
	// tick with one ball out resets it to 0, and reaching 1.0 wins.
	private float tempsValidationPanier = 0f;
	
	// True before the play button is pressed and after the round ends. While true the timer and
	// the update handler do nothing, so the main world stays frozen, and the back key leaves to
	// the menu.
	private boolean finPartie = true;
	
	private Text textChrono;
	private Font mPointFontChrono;
	
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureFond;	
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureTete;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonVert;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureTeteBlanc;
	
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
	
	private ProgressDialog dialogChargement;
	
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	private Entity entityButtonPlay;
	// Draw layers: backBalle holds the ball on the head, frontBalle the free balls and
	// frontPrevision the dots. They are attached after the character and before nets and baskets,
	// so balls and dots draw over the character and under the nets.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	
	
	private PhysicsConnector connectorCircle1;
	private Body bodyCircle1;
	private Sprite spriteBalle1;
	
	private PhysicsConnector connectorCircle2;
	private Body bodyCircle2;
	private Sprite spriteBalle2;
	
	private PhysicsConnector connectorCircle3;
	private Body bodyCircle3;
	private Sprite spriteBalle3;
	
	
	private PhysicsConnector connectorCircle4;
	private Body bodyCircle4;
	private Sprite spriteBalle4;
	
	// Character x, kept between positionBaseX + 38 and positionBaseX + 397 by the update handler;
	// head and legs are placed from it on each frame it moves.
	private float posLapinX;
	// Pixels moved per frame, written by onAccelerationChanged and read by the update handler; 0
	// means stand still.
	private float spriteSpeedX;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	private Sprite spriteButtonPlay;
	
	// Best ball count and best score saved for this level, read once at start. The count decides
	// whether the pause menu and end scene offer Next; both are compared with the new result in
	// creationSceneFin.
	private int level04_07NombreYeux = 0;
	private int level04_07Score = 0;
	
	// Direction of the green basket: true moves it down (+y), false up. The update handler flips
	// it when the left side reaches a bound.
	private boolean mouvementPanierVertBas = true;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;	
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;
	
	private Sprite spritePanierGaucheBleuPre;
	private Sprite spritePanierDroiteBleuPre;
	private Sprite spritePanierBasBleuPre;
	private Sprite spritePanierGaucheVertPre;
	private Sprite spritePanierDroiteVertPre;
	private Sprite spritePanierBasVertPre;
	// Unattached sprite that the preview ball's connector moves; fakeRelease reads its position
	// after each step to place a dot. Created once and reused by every prediction.
	private Sprite spriteBallePre;
	
	private boolean mouvementPanierBleuBas = true;
	
	// Vector from the held ball's center (sprite position + 20) to the top middle of its target
	// net, and that vector's angle in radians; the held ball is turned to face that point.
	private float disX = 0f;
	private float disY = 0f;
	private float angOeil= 0f;
	
	// When true, onPauseGame stops the music service. Restart and Next set it false before
	// finishing, so the music keeps playing into the next activity; Exit leaves it true.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// Sizes the camera so the 480 by 730 game area fits whole, shows the loading dialog and
		// reads the saved scores and settings. The reads must happen here, before
		// onCreateResources and onCreateScene, because the character images and the pause menu
		// depend on them.
		final Display display = getWindowManager().getDefaultDisplay();
		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();
		
		// Déterminer la taille de l'écran. Si la largeur est au plus 480 (px), alors on utilise des images plus petites.
		if (cameraWidth <= largeurJeu) {
			petitEcran = true;
		}
		
		// Rapport entre la grande et la petite dimension de l'écran.
		float finDimensionsEcran;
		// Long side over short side, so the ratio is at least 1 and can be compared with 730/480 =
		// 73/48 whatever the reported orientation.
		if (cameraHeight > cameraWidth) {
			finDimensionsEcran = cameraHeight / cameraWidth;
		} else {
			finDimensionsEcran = cameraWidth / cameraHeight;
		}
		
		// Dimension de l'image à utiliser pour l'entité de base.
		// 0 correspond au départ en haut et à gauche.
		// Sinon, modifier x ou y pour recentrer.
		
		if (finDimensionsEcran > 73/48f) {
			// Screen relatively taller than the game area, e.g. 720 by 1280 (ratio 1.78 > 1.52):
			// camera 480 by 480 * 1280 / 720 = 853.33, game area shifted down by (853.33 - 730) /
			// 2 = 61.67.
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0f;
			positionBaseY = (hauteurEcran - hauteurJeu)/2f;
		} else {
			// Screen relatively wider, e.g. 768 by 1024 (ratio 1.33): camera 730 * 768 / 1024 =
			// 547.5 by 730, game area shifted right by (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0f;
			positionBaseX = (largeurEcran - largeurJeu)/2f;
		}
		// Création de la caméra
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// Affichage de la barre de chargement
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		// The dialog stays up until onPopulateScene cancels it; the exit, restart and next paths
		// also cancel it before leaving.
		dialogChargement.show();
		
		//...================================ Lecture des préférences utilisateurs
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Both default to 0 when nothing is saved, which gives the three-button pause menu and
		// hides the end scene's Next button unless this round places a ball.
		level04_07NombreYeux = donneesSav.getInt("level04_07NombreYeux", 0);
		level04_07Score = donneesSav.getInt("level04_07Score", 0);
		
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Missing settings keep the field values: music on, sound on, character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Portrait is fixed. The ratio policy keeps the camera's aspect, which was just chosen to
		// equal the screen's, and sound support is switched on because every effect is a Sound.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
		
	}

	// Caps the engine at 60 updates per second. The main world is stepped by a fixed 0.03 s per
	// update, so the pace of play follows this frame rate rather than real time.
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// LimitedFPSEngine : limite le nombre de rafraichissements par seconde.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads fonts, then sounds, then textures, then signals the engine. Several atlases hold a
	// white image at (0,0) and the colored one at (1,1); only the colored regions are drawn in
	// this level. Head and legs depend on numeroPerso, and the background on petitEcran.
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		//...================================ Création des polices de caractères
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);	

		FontFactory.setAssetBasePath("font/");
		
		// Three 256 by 256 font textures: the chrono font at size 54, the small one at 50 and the
		// large one at 90, all white so that setColor can tint them, as the chrono does in red.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
			
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();
		
		SoundFactory.setAssetBasePath("mfx/");	
		// If one sound file cannot be read, the error is logged and the sounds after it in this
		// block are not created; image loading still goes on.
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
		} catch (IOException e) {
			Debug.e(e);
		}
		
		// Construction et/ou chargement de l'image dans la mémoire.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		//...================================ Balle
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		//...================================ Ballon vert
		this.mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();
		
		//...================================ Fond
		if(petitEcran){
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		//...================================ Persos	
		if(numeroPerso == 0){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			// numeroPerso values 0 to 6 each pick their own head and legs image, and any other
			// value falls to the last branch; every branch uses the same atlas sizes and white
			// images.
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			// The legs image is cut into 4 columns by 3 rows, giving tiles 0 to 11, which the run
			// animation loops; tile 0 is shown whenever the character stops.
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 1){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 2){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 3){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 4){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 5){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 6){
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
			
		}else{
			//...============================ Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), (int)(95 * 0.96875f), (int)(126*0.96875f), TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);		
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();
			
			//...============================ Jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), (int)(498*0.96875), (int)(219*0.96875), TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		//...================================ Prévision
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Dot image for the predicted path, held in a 12 by 12 atlas; the dot sprites are drawn 10
		// by 10.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		//...================================ Planche bleue
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		
		//...================================ Planche verte
		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();
		
		//...================================ Planche verte
		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();
		
		//...================================ Planche bleue
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		
		//...================================ Planche grise
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();
		
		//...================================ ButtonPlay
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), (int)(100*1.2f), (int)(100*1.2f), TextureOptions.BILINEAR);
		// Button images come from 120 by 120 atlases (100 * 1.2) and are drawn 86 by 86.
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		//...================================ ButtonRestart
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), (int)(100*1.2f), (int)(100*1.2f), TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		//...================================ ButtonExit
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), (int)(100*1.2f), (int)(100*1.2f), TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		//...================================ ButtonNext
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), (int)(100*1.2f), (int)(100*1.2f), TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		//...================================ Filet
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), (int)(66f*1.2f), (int)(117f*1.2f), TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();
		
		
		//...================================ 
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the level in draw order: background, chrono, legs and head, ball layers, nets and
	// baskets, gray planks, and on top the play button overlay. It also wires the contact
	// listener, the countdown timer and the per-frame update handler, all of which stay idle until
	// finPartie is cleared.
	@SuppressLint("FloatMath")
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

		// Mettre en place la scene.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		// Built first because the timer registered on it near the end of this method needs it.
		creationPauseScene();
		
		//...================================ Fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		// The 548 by 854 background is centered on the camera rather than on the game area, so it
		// also reaches into the spare room on either side.
		this.mMainScene.attachChild(spriteFond);

		//...================================ Fond du chrono
		final Rectangle recChrono = new Rectangle(positionBaseX + (largeurJeu - 145), positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		// Translucent black chrono box in the top right of the game area, x from base + 335 to
		// base + 441 and y from base + 21 to base + 82.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		this.mMainScene.attachChild(recChrono);
		
		// Ajout du chono
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
			
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//...================================ Information physiques
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);	
		// Both worlds: gravity vecPhy, sleeping allowed, 8 velocity and 3 position iterations per
		// step.
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);
		
		// Fixture settings are density, elasticity, friction: walls and baskets get 1, 0 and 1,
		// balls get 1, 0.7 and 0.1, so balls bounce and slide.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0f, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1,0.7f,0.1f);
		
		//...================================ Mur
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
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
		
		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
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
		
		
		//...================================ Lapin
		final float basePersoX = positionBaseX + 288;
		// Character anchor at base + (288, 616): the 51 by 68 head sits there and the 69 by 37
		// legs 11 to the left and 57 below, spanning y 673 to 710 around the floor line at 706.
		final float basePersoY = positionBaseY + 616;
		
		//...================================
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());			
		this.mMainScene.attachChild(this.spriteJambes);	
		
		//...================================
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// positionA and positionB start at the head's x, so the first update sees no movement.
		posLapinX = this.spriteTete.getX();
		this.positionA = posLapinX;
		this.positionB = posLapinX;
		// The head turns about a point 65 down its 68 height, near its bottom, so a tilt swings
		// its top.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);
		
		//...================================
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// Ball 1 starts held: it is placed with the same formula the update handler applies every
		// frame, x = head x + 5.3 + rotation / 1.5 and y = head y + 4, so a 6-degree tilt moves it
		// 4 units right. It gets no body until thrown.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + this.spriteTete.getRotation()/1.5f, this.spriteTete.getY() + 4.0f, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager()); 
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		//...================================
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start at x base + 370 with bottoms exactly on the gray planks: ball 3 at 95
		// + 40 = 135 on the top plank, ball 2 at 167 + 40 = 207 on the middle one, ball 4 at 238 +
		// 40 = 278 on the lowest. Balls 1 and 2 use the plain image, 3 and 4 the green one; their
		// bodies are created only in removeButtonPlay.
		this.spriteBalle2 = new Sprite(positionBaseX + 370, positionBaseY + 167, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
	
		this.spriteBalle3 = new Sprite(positionBaseX + 370, positionBaseY + 95, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		this.spriteBalle4 = new Sprite(positionBaseX + 370, positionBaseY + 238, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		//...================================
		frontPrevision= new Entity();
		this.mMainScene.attachChild(frontPrevision);
				
		//...================================
		final Sprite spriteFiletVert = new Sprite(positionBaseX + 107, positionBaseY + 491, (int)(66*0.85f), (int)(117*0.85f), textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);
		
		//...================================
		this.spritePanierGaucheVert = new Sprite(positionBaseX + 40, positionBaseY + 528, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
        this.spritePanierGaucheVert.setRotation(90.0f);
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierGaucheVert = new PhysicsConnector(this.spritePanierGaucheVert, bodyPanierGaucheVert, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheVert);	
        bodyPanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierGaucheVert);
		
		//...================================
		this.spritePanierDroiteVert = new Sprite(positionBaseX + 105, positionBaseY + 528, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
        this.spritePanierDroiteVert.setRotation(-90.0f);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierDroiteVert= new PhysicsConnector(this.spritePanierDroiteVert, bodyPanierDroiteVert, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteVert);	
        bodyPanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierDroiteVert);
		
		//...================================
		this.spritePanierBasVert = new Sprite(positionBaseX + 94, positionBaseY + 579, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
		this.spritePanierBasVert.setRotation(5.0f);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierBasVert= new PhysicsConnector(this.spritePanierBasVert, bodyPanierBasVert, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierBasVert);	
        bodyPanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierBasVert);
		
		//...================================
		final Sprite spriteFiletBleu = new Sprite(positionBaseX+107, positionBaseY+87, (int)(66*0.85f), (int)(117*0.85f), textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		
		//...================================
		this.spritePanierGaucheBleu = new Sprite(positionBaseX + 40, positionBaseY + 126, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
        this.spritePanierGaucheBleu.setRotation(90.0f);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierGaucheBleu = new PhysicsConnector(this.spritePanierGaucheBleu, bodyPanierGaucheBleu, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheBleu);	
        bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierGaucheBleu);
		
		//...================================
		this.spritePanierDroiteBleu = new Sprite(positionBaseX + 105, positionBaseY + 126, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
        this.spritePanierDroiteBleu.setRotation(-90.0f);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierDroiteBleu= new PhysicsConnector(this.spritePanierDroiteBleu, bodyPanierDroiteBleu, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteBleu);	
        bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierDroiteBleu);
		
		//...================================
		this.spritePanierBasBleu = new Sprite(positionBaseX + 94, positionBaseY + 177, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		this.spritePanierBasBleu.setRotation(-5.0f);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierBasBleu= new PhysicsConnector(this.spritePanierBasBleu, bodyPanierBasBleu, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorPanierBasBleu);	
        bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierBasBleu);
		
		//...================================
		this.disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (this.spriteBalle1.getX()+20);
		this.disY = spriteFiletBleu.getY() - (this.spriteBalle1.getY()+20);
		this.angOeil = (float)Math.atan2(disY, disX);
		this.spriteBalle1.setRotation(180f * angOeil / 3.1415927f + 42.0f);
		
		this.spriteBallePre = new Sprite(0,0,40,40,this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		this.spritePanierDroiteBleuPre = new Sprite(positionBaseX + 312, positionBaseY + 223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
        this.spritePanierDroiteBleuPre.setRotation(90.0f);
		this.spritePanierGaucheBleuPre = new Sprite(positionBaseX + 247, positionBaseY + 223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGaucheBleuPre.setRotation(90.0f);
		this.spritePanierBasBleuPre = new Sprite(positionBaseX + 301, positionBaseY + 277, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
        this.spritePanierBasBleuPre.setRotation(-5.0f);
        this.spritePanierDroiteVertPre = new Sprite(positionBaseX + 312, positionBaseY + 472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
        this.spritePanierDroiteVertPre.setRotation(90.0f);
		this.spritePanierGaucheVertPre = new Sprite(positionBaseX + 247, positionBaseY + 472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGaucheVertPre.setRotation(90.0f);
		this.spritePanierBasVertPre= new Sprite(positionBaseX + 301, positionBaseY + 522, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
        this.spritePanierBasVertPre.setRotation(5.0f);
		
		//...================================
		final Sprite spritePlancheGriseP3 = new Sprite(positionBaseX + 239 + 131, positionBaseY + 16 + 119, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);
        bodyPlancheGriseP3.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP3);
		
		//...================================
		final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX + 239 + 131, positionBaseY + 16 + 191, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
        bodyPlancheGriseP2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP2);
		
		//...================================
		final Sprite spritePlancheGriseP = new Sprite(positionBaseX + 239 + 131, positionBaseY + 16 + 262, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
        bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);

		
		//...================================
		if(jouerSon){
			// With sound on each effect gets its own volume; with sound off every volume is 0, and
			// the contact listener then leaves the ball sounds at 0 because it sets their volume
			// only when jouerSon is true.
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0.0f);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);	
		}else{
			sonEjectionBalle.setVolume(0.0f);
			sonBeep.setVolume(0.0f);
			sonBuzzer.setVolume(0.0f);
			sonWin.setVolume(0.0f);
			sonRecup.setVolume(0.0f);
			sonClick.setVolume(0.0f);
			sonBalle1.setVolume(0.0f);
			sonBalle2.setVolume(0.0f);
			sonBalle3.setVolume(0.0f);
			sonCourse.setVolume(0.0f);
		}
		// Implementation des regles de collisions.
		this.mPhysicsWorld.setContactListener(createContactListener());
		
		//...================================
		final TimerHandler chronometre = new TimerHandler(0.1f, true, new ITimerCallback(){
			// Every 0.1 s while play runs: first the win test, then the countdown. The win needs
			// balls 1 and 2 over the blue net and 3 and 4 over the green net on about ten ticks in
			// a row; otherwise tempsChrono drops by one, and once it goes below 0 the round ends
			// with the balls that overlap their nets at that moment.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				if(!finPartie){
					// Détermine si le panier est validé.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)){
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					}else{
						tempsValidationPanier = 0f;
					}
					// Win: with 180 tenths left, creationSceneFin(4, 180) scores 4 * 1000 + 180 *
					// 10 = 5800. Returning here skips this tick's decrement.
					if(tempsValidationPanier >= 1.0f){
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}
					
					// The first tick turns 249 into 248, which shows 24.
					tempsChrono = tempsChrono - 1;
					if(tempsChrono >= 0){
						
						// Affichage du temps.
						if(tempsChrono >=100){
							// From 248 to 100 integer division gives two digits, e.g. 248 / 10 =
							// 24; from 99 to 60 a leading 0 is added, e.g. 75 shows 07.
							textChrono.setText(""+tempsChrono/10);
						}else if(tempsChrono >=60){
							textChrono.setText("0"+tempsChrono/10);
						}else if(tempsChrono == 59){
							// Below 60 the text changes only on 59, 49 down to 9, when tempsChrono
							// / 10 drops a digit; each of those turns it red, pulses it and beeps.
							// Ticks in between leave the text, which already reads right, e.g. 55
							// still shows 05 and 9 shows 00.
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 49){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 39){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 29){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 19){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 9){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					}else{
						// Time out: each ball overlapping its own net counts one, so three in
						// place give creationSceneFin(3, 0) and score 3000, while none gives the
						// too bad screen.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu)){
							nombreYeux++;
						}
						if(spriteBalle2.collidesWith(spriteFiletBleu)){
							nombreYeux++;
						}
						if(spriteBalle3.collidesWith(spriteFiletVert)){
							nombreYeux++;
						}
						if(spriteBalle4.collidesWith(spriteFiletVert)){
							nombreYeux++;
						}	
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		});
		this.mMainScene.registerUpdateHandler(chronometre);
		
		//...================================
		final IUpdateHandler mouvement = new IUpdateHandler(){
			@Override
			public void reset(){}
			// Runs every frame while finPartie is false, in this order: step the main world by a
			// fixed 0.03 s, refresh the prediction if aiming, move both baskets and their nets,
			// move the character unless aiming, then either keep the held ball on the head or test
			// whether a free ball touches the head to catch it.
			@Override
			public void onUpdate(final float pSecondsElapsed){
				//...================================ 
				if(!finPartie){
					// Moteur physique
					mPhysicsWorld.onUpdate(0.03f);
					
					// At most one ball is held, so at most one of these flags is set; the
					// prediction is rebuilt from the current drag every frame while the finger
					// moves.
					if(autorisationFake1){
						fakeRelease(spriteBalle1, 1);
					}else if(autorisationFake2){
						fakeRelease(spriteBalle2, 2);
					}else if(autorisationFake3){
						fakeRelease(spriteBalle3, 3);
					}else if(autorisationFake4){
						fakeRelease(spriteBalle4, 4);
					}
					
					//...================================
					if(spritePanierGaucheVert.getY() >= positionBaseY + 528){
						mouvementPanierVertBas = false;
					}else if(spritePanierGaucheVert.getY() <=  positionBaseY + 418){
						mouvementPanierVertBas = true;
					}
						
					if(mouvementPanierVertBas){
						bodyPanierBasVert.setLinearVelocity(0,+0.7f);
						bodyPanierDroiteVert.setLinearVelocity(0,+0.7f);
						bodyPanierGaucheVert.setLinearVelocity(0,+0.7f);
					}else{
						bodyPanierBasVert.setLinearVelocity(0,-0.7f);
						bodyPanierDroiteVert.setLinearVelocity(0,-0.7f);
						bodyPanierGaucheVert.setLinearVelocity(0,-0.7f);
					}
					
					//...================================
					if(spritePanierGaucheBleu.getY() >= positionBaseY + 236){
						mouvementPanierBleuBas = false;
					}else if(spritePanierGaucheBleu.getY() <=  positionBaseY + 126){
						mouvementPanierBleuBas = true;
					}
						
					if(mouvementPanierBleuBas){
						bodyPanierBasBleu.setLinearVelocity(0,+0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0,+0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0,+0.7f);
					}else{
						bodyPanierBasBleu.setLinearVelocity(0,-0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0,-0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0,-0.7f);
					}
					// Nets have no bodies, so they are moved here after the physics step to follow
					// the baskets; the timer's overlap tests use these positions.
					spriteFiletVert.setPosition(spritePanierGaucheVert.getX()+68, spritePanierGaucheVert.getY()-37);
					spriteFiletBleu.setPosition(spritePanierGaucheBleu.getX()+68, spritePanierGaucheBleu.getY()-37);
					
					
					//...================================
					if(!click){
						if(spriteSpeedX != 0){
							//...================================
							final float maxG = positionBaseX + 38;
							final float maxD = positionBaseX + largeurJeu - 83;
							
							
							if(posLapinX >= maxG){
								posLapinX = posLapinX + spriteSpeedX;
							}else{
								posLapinX = maxG;
							}
							
							if(posLapinX > maxD){
								posLapinX = maxD;
							}
							//.................................
							if(posLapinX < maxG){
								posLapinX = maxG;
							}else if(posLapinX > maxD){
								posLapinX = maxD;
							}
							//...================================
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
							//...================================
							positionB = posLapinX;
							
							// A change from the previous frame's x picks case 1 or 2; pinned
							// against a bound with the speed still set, x does not change and case
							// 0 stops the legs.
							if(positionB > positionA){
								positionA = positionB;
								deplacement = 1;
							}else if(positionB < positionA){
								positionA = positionB;
								deplacement = 2;
							}else{
								positionA = positionB;
								deplacement = 0;
							}
							
							// Case 1 flips the legs to face right, loops tiles 0 to 11 at 9 ms
							// each and tilts the head to 6 degrees; case 2 does the same unflipped
							// with -6; case 0 stops on tile 0 and straightens the head. Each new
							// direction restarts the looping run sound.
							switch(deplacement){
								//...================================
								case 0:
									if(!animStop){	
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
									if(!animDroite){	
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

								case 2 :
									if(!animGauche){	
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
	
						//...================================
						spriteTete.setPosition(posLapinX, spriteTete.getY());
						spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());	
						}else{
							// Speed is 0: stop the legs and straighten the head once, behind the
							// same animStop guard.
							if(!animStop){	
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
				    // Held ball: it follows the head every frame and turns toward its own net,
				    // blue for balls 1 and 2 and green for 3 and 4, matching the win test.
				    // tempsCatch is refreshed here so that it holds the throw time afterwards.
				    if(!physic1){
				    	//...============================ 1ère balle tenue par le perso
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle1.getX()+20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle1.setRotation(180f * angOeil / 3.1415927f + 42.0f);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4.0f); 
						tempsCatch = mEngine.getSecondsElapsedTotal();
								
				    }else if(!physic2){
				    	disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle2.getX()+20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle2.setRotation(180f * angOeil / 3.1415927f + 42.0f);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4.0f); 
						tempsCatch = mEngine.getSecondsElapsedTotal();
				    
				    }else if(!physic3){
					    disX = spriteFiletVert.getX() + (spriteFiletVert.getWidth()/2) - (spriteBalle3.getX()+20);
					    disY = spriteFiletVert.getY() - (spriteBalle3.getY()+20);
					    angOeil = (float)Math.atan2(disY, disX);
					    spriteBalle3.setRotation(180f * angOeil / 3.1415927f + 42.0f);
					    spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4.0f); 
					    tempsCatch = mEngine.getSecondsElapsedTotal();
					    	
					}else if(!physic4){
						disX = spriteFiletVert.getX() + (spriteFiletVert.getWidth()/2) - (spriteBalle4.getX()+20);
						disY = spriteFiletVert.getY() - (spriteBalle4.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle4.setRotation(180f * angOeil / 3.1415927f + 42.0f);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4.0f); 
						tempsCatch = mEngine.getSecondsElapsedTotal();
					    	
					    	
					}else if(spriteBalle1.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4){	
							sonRecup.play();						
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
					    	mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					}else if(spriteBalle2.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4){	
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314);
					    	mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					}else if(spriteBalle3.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4){	
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314);
					    	mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					}else if(spriteBalle4.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3){	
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
		};
		// The main world is stepped only by this handler, so it is frozen before the start and
		// after the end. While the pause or end scene is set as a child with modal update, the
		// main scene's handlers are held, which stops chrono, physics and movement together. The
		// preview world, registered just below, is also stepped by the scene each frame, besides
		// the steps fakeRelease takes.
		this.mMainScene.registerUpdateHandler(mouvement);


		//...================================
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		// Play overlay: a black 132 by 132 square centered on the camera, a 3-unit frame in the
		// rectangles' default white, and the play button inside; touches on the scene do nothing
		// while it is visible.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
		entityButtonPlay.attachChild(recButtonPlay);
		
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 132+6, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 132+6, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

	
		// Releasing on the button starts the round through removeButtonPlay; the area reports
		// every touch as handled, so it does not also reach onSceneTouchEvent.
		spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.isActionUp()){
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);	
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		
		//...================================
		final TimerHandler test = new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		});
		// Registered on the pause scene, so it runs only while that scene is shown as a child, and
		// stops the looping run sound every 0.1 s during the pause; repriseJeu starts it again if
		// needed.
		mPauseScene.registerUpdateHandler(test);
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Closes the loading dialog opened in onCreateEngineOptions once the scene exists.
		this.dialogChargement.cancel();
		// Appel de la fonction suivante après le chargement de la Scene.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	// ACTION_DOWN with a ball held stops the character, records the start point and creates fresh
	// dots; ACTION_MOVE updates the current point and turns on the prediction; ACTION_UP throws
	// the held ball with a velocity taken from the drag. Nothing happens while the play button is
	// visible; DOWN, MOVE and UP report handled and other actions do not.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean handled;
		//...==================================
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
			// Ignored until removeButtonPlay has hidden the play overlay.
			if(!entityButtonPlay.isVisible()){
			//...================================ Si la boule physique n'a pas été lancer
				if(!physic1 || !physic2 || !physic3 || !physic4){
					// Arrêter la course du perso.
					sonCourse.stop();
					// Stopping the legs here and clearing all three animation flags makes the
					// update handler restart the right animation, or straighten the character,
					// once aiming ends.
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					this.deplacement = 0;
					this.animDroite = false;
					this.animGauche = false;
					this.animStop = false;
					
					//...======================== Positions d'origine (clic sur la boule souris, mais centrage sur le centre de la boule astuce du boule.getWidth()/2)
					this.doigtXorigine = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
					this.doigtYorigine = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
					//...======================== Création d'un élement fictif pour les gérer des positions future
					this.doigtX = this.doigtXorigine;
					this.doigtY = this.doigtYorigine;
					
					frontPrevision.detachChildren();
					
					// 25 new dots parked off screen at (-10, -10) until fakeRelease places them;
					// the previous set was detached just above.
					for (int i=0 ; i<25 ; i++){
		    			rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
		    			frontPrevision.attachChild(rec[i]);
		    		}
					click = true;
					
				}else{
					// Pressed with no ball held: this blocks catching until the finger lifts.
					clikTropTot = true;
				}
			}
			handled = true;
		}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){
			if(!entityButtonPlay.isVisible()){
				// Only the held ball's flag is raised; a move with no ball held changes nothing.
				if(!physic1){
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
					// Autorisation de leVisée
					this.autorisationFake1 = true;
						    	
				}else if(!physic2){
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle2.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle2.getHeight()/2;
					// Autorisation de leVisée
					this.autorisationFake2 = true;
						    			
				}else if(!physic3){
					this.doigtX = pSceneTouchEvent.getX() + this.spriteBalle3.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + this.spriteBalle3.getHeight()/2;
					// Autorisation de leVisée
					this.autorisationFake3 = true;
							    	
				}else if(!physic4){
					this.doigtX = pSceneTouchEvent.getX() +  this.spriteBalle4.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() +  this.spriteBalle4.getHeight()/2;
					// Autorisation de leVisée
					this.autorisationFake4 = true;
							    			
				}
			}
			handled = true;
		}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
			if(!entityButtonPlay.isVisible()){
				// Throw: the dots go, the ball moves to frontBalle and gets a dynamic body at its
				// current spot. force is half the drag length and x, y are minus force * cos / 8
				// and force * sin / 8, so the velocity (-x, -y) is the drag divided by 16: 160
				// right and 320 up gives (10, -20), up and to the right. A release with no move
				// gives 0 and the ball just drops.
				if(!physic1){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyType.DynamicBody, this.circleDef);
			    	this.connectorCircle1 = new PhysicsConnector(this.spriteBalle1, this.bodyCircle1, true, true);
	
			    	this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle1);
			    	
	    			final float xa = doigtX - doigtXorigine;
					final float yb = doigtY - doigtYorigine;
			    			
					final float force = (float)Math.sqrt((xa * xa) + (yb * yb))/2;
					final float angle = (float)Math.atan2(yb, xa);
			    			
					final float x = (float)(-(force * Math.cos(angle))/4) / 2;
					final float y = (float)(-(force * Math.sin(angle))/4) / 2;
			    			
					this.bodyCircle1.setLinearVelocity(new Vector2(-x, -y));
					// The "eye" tag lets the contact listener play impact sounds for this body;
					// removeButtonPlay tags balls 2 to 4 the same way.
					this.bodyCircle1.setUserData("eye");
						    	
					this.click = false;
					this.physic1 = true;
					this.autorisationFake1 = false;
					sonEjectionBalle.play();
				}else if(!physic2){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
			    	connectorCircle2 = new PhysicsConnector(this.spriteBalle2, bodyCircle2, true, true);
	
			    	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
			    	
	    			final float xa = doigtX - doigtXorigine;
					final float yb = doigtY - doigtYorigine;
			    			
					final float force = (float)Math.sqrt((xa * xa) + (yb * yb))/2;
					final float angle = (float)Math.atan2(yb, xa);
			    			
					final float x = (float)(-(force * Math.cos(angle))/4) / 2;
					final float y = (float)(-(force * Math.sin(angle))/4) / 2;
			    			
					bodyCircle2.setLinearVelocity(new Vector2(-x, -y));
					bodyCircle2.setUserData("eye");
						    	
					click = false;
					physic2 = true;
					this.autorisationFake2 = false;
					sonEjectionBalle.play();
					
				}else if(!physic3){

					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
			    	connectorCircle3 = new PhysicsConnector(this.spriteBalle3, bodyCircle3, true, true);
	
			    	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
			    	
	    			final float xa = doigtX - doigtXorigine;
					final float yb = doigtY - doigtYorigine;
			    			
					final float force = (float)Math.sqrt((xa * xa) + (yb * yb))/2;
					final float angle = (float)Math.atan2(yb, xa);
			    			
					final float x = (float)(-(force * Math.cos(angle))/4) / 2;
					final float y = (float)(-(force * Math.sin(angle))/4) / 2;
			    			
					bodyCircle3.setLinearVelocity(new Vector2(-x, -y));
					bodyCircle3.setUserData("eye");
						    	
					click = false;
					physic3 = true;
					this.autorisationFake3 = false;
					sonEjectionBalle.play();	
					
				}else if(!physic4){
					
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
			    	connectorCircle4 = new PhysicsConnector(this.spriteBalle4, bodyCircle4, true, true);
	
			    	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
			    	
	    			final float xa = doigtX - doigtXorigine;
					final float yb = doigtY - doigtYorigine;
			    			
					final float force = (float)Math.sqrt((xa * xa) + (yb * yb))/2;
					final float angle = (float)Math.atan2(yb, xa);
			    			
					final float x = (float)(-(force * Math.cos(angle))/4) / 2;
					final float y = (float)(-(force * Math.sin(angle))/4) / 2;
			    			
					bodyCircle4.setLinearVelocity(new Vector2(-x, -y));
					bodyCircle4.setUserData("eye");
						    	
					click = false;
					physic4 = true;
					this.autorisationFake4 = false;
					sonEjectionBalle.play();		
				}else{
					// Release with no ball held lifts the catch block set on ACTION_DOWN.
					clikTropTot = false;
				}
			}
			handled = true;
		}else{
			handled = false;
		}
    	return handled;
    }
	
	// Predicts the throw that a release would make. It puts the preview ball where the held ball
	// is, copies the six basket parts into the preview world at their current positions, gives the
	// ball the same velocity as onSceneTouchEvent, then steps 25 times by 0.05 s and places a dot
	// at the ball after each step. The path covers 1.25 s, leaves out the other balls, and every
	// body made here is destroyed before returning.
	private void fakeRelease(Sprite balle, int balles){
		if(!fakeEnCours){
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyType.DynamicBody, this.circleDef);
			final PhysicsConnector connector = new PhysicsConnector(this.spriteBallePre, bodyCircleFake, true, true);
	    	this.mPhysicsWorldPre.registerPhysicsConnector(connector);
			
	    	spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(), spritePanierDroiteVert.getY());
	    	final Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteVertPre, BodyType.KinematicBody, this.wallFixtureDefMur);
			spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(), spritePanierGaucheVert.getY());
			final Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheVertPre, BodyType.KinematicBody, this.wallFixtureDefMur);
			spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(), spritePanierBasVert.getY());
			final Body bodyPanierBasVertPre= PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasVertPre, BodyType.KinematicBody, this.wallFixtureDefMur);
			
			spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			final Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteBleuPre, BodyType.KinematicBody, this.wallFixtureDefMur);
			spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			final Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheBleuPre, BodyType.KinematicBody, this.wallFixtureDefMur);
			spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			final Body bodyPanierBasBleuPre= PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasBleuPre, BodyType.KinematicBody, this.wallFixtureDefMur);
			
			final float xa = doigtX - doigtXorigine;
			final float yb = doigtY - doigtYorigine;
	    	final float force = (float)Math.sqrt((xa * xa) + (yb * yb))/2;
			final float angle = (float)Math.atan2(yb, xa);
	    	final float x = (float)(-(force * Math.cos(angle))/4) / 2;
			final float y = (float)(-(force * Math.sin(angle))/4) / 2;
			
			// The basket copies get no velocity, so the prediction treats the baskets as standing
			// still.
			bodyCircleFake.setLinearVelocity(new Vector2(-x, -y));
			
			// Prévision en interne
			for(int etape=0; etape<26; etape++){
				if(etape<25){
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre - 0.01f;
					rec[etape].setScale(varScalePre);
					// Dots are 10 wide and the ball 40, so adding (40 - 10) / 2 = 15 puts each
					// dot's center on the ball's center; getWidth ignores the scale, so the offset
					// stays 15 as the dots shrink.
					rec[etape].setPosition(spriteBallePre.getX()+((40-rec[etape].getWidth())/2), spriteBallePre.getY()+((40-rec[etape].getWidth())/2));
				//...============================ Supppression des recepteur et émetteur physique
				}else if(etape == 25){
					// The last pass removes the connector and the seven temporary bodies, leaving
					// only walls and gray planks in the preview world, and resets the flag and
					// scale for the next frame's call.
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					
					this.mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
					this.mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
					this.mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
				
					this.mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
					this.mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
					this.mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);
	
					fakeEnCours = false;
					varScalePre = 1f;
				}
			}
		}
	}
	@Override
    public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
    }
    
	// Tilt along x sets the walking speed: beyond ±0.5 it is x * 1.7 pixels per frame, e.g. 2.0
	// gives 3.4; within ±0.2 it is 0; between 0.2 and 0.5 in either direction the previous speed
	// is kept, so small shakes neither start nor stop the character.
	@Override
    public void onAccelerationChanged(final AccelerationData pAccelerationData) {
           if((pAccelerationData.getX()  < -0.5f)||(pAccelerationData.getX()  > 0.5f)){
           	spriteSpeedX = pAccelerationData.getX()*1.7f;
           }else if((pAccelerationData.getX()  > -0.2f) && (pAccelerationData.getX()  < 0.2f)){
           	spriteSpeedX = 0;
           }
    }
	
    // Turns the entity from the head's current angle to angleFinal over 0.07 s; the start angle is
    // always read from spriteTete, which is the only entity passed here.
    public void inclinaisonTete(final IEntity entity, final int angleFinal) {
        entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
    }
 
    // After each solved contact in the main world, plays an impact sound chosen by the two bodies'
    // tags: ball on ball sonBalle2, ball on wall sonBalle1, ball on basket or gray plank
    // sonBalle3. All three are stopped first, so only the latest impact sounds. The preview world
    // has no listener, so predictions stay silent.
    private ContactListener createContactListener()
	{
		ContactListener contactListener = new ContactListener()
		{
			public void beginContact(final Contact pContact)
			{}
			public void endContact(final Contact pContact) {}
			public void preSolve(final Contact pContact, final Manifold pOldManifold) {}
			public void postSolve(final Contact pContact,final ContactImpulse pImpulse)
			{
				if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "eye"){
					// Only the first contact point's impulse counts; above 2 it plays, with volume
					// impulse / 15, e.g. 6 gives 0.4.
					if(pImpulse.getNormalImpulses()[0] > 2f){
						sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
				    	if(jouerSon){sonBalle2.setVolume(pImpulse.getNormalImpulses()[0]/15f);}
						sonBalle2.play();	
					}
									
				}else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "wall"){
	
					if(pImpulse.getNormalImpulses()[0] > 2f){
						sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
				    	if(jouerSon){sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15f);}
						sonBalle1.play();	
					}
								
				}else if(pContact.getFixtureA().getBody().getUserData() == "wall" && pContact.getFixtureB().getBody().getUserData() == "eye"){
					if(pImpulse.getNormalImpulses()[0] > 2f){
						sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
						if(jouerSon){sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15f);}
						sonBalle1.play();	
					}
							
				}else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "basket"){
					
					if(pImpulse.getNormalImpulses()[0] > 2f){
						sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
				    	if(jouerSon){sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15f);}
						sonBalle3.play();
					}
									
				}else if(pContact.getFixtureA().getBody().getUserData() == "basket" && pContact.getFixtureB().getBody().getUserData() == "eye"){
			
					if(pImpulse.getNormalImpulses()[0] > 2f){
						sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
				    	if(jouerSon){sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15f);}
						sonBalle3.play();
					}		
				}
			}
		};
		return contactListener;
	}

    // Starts the music service when music is on, and turns the accelerometer back on after
    // onPauseGame turned it off.
    @Override
    public void onResumeGame() {
            super.onResumeGame();
            if(jouerMusique){startService(new Intent(this, ServiceMusiqueNiveaux.class));}
            this.enableAccelerationSensor(this);
    }
    // Stops the music service unless a restart or next-level jump has just cleared stopMusique.
    @Override
    public void onPauseGame() {
            super.onPauseGame();
            if(stopMusique){stopService(new Intent(this, ServiceMusiqueNiveaux.class));}
           
    		// Pausing mid-game clears the preview dots and shows the pause menu. Before the start
    		// or after the end, nothing is shown. The accelerometer is turned off on every pause.
    		if(!finPartie){
    			frontPrevision.detachChildren();
	            if (!mMainScene.hasChildScene()) {
	                    mMainScene.setChildScene(mPauseScene, false, true, true);
	                    sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();sonCourse.stop();
	            }
    		}
    		this.disableAccelerationSensor();
    }
    
    // Back key only. It clicks, then during play toggles the pause menu unless aiming, when it
    // does nothing more; before the start or after the end it opens PageMenuNiveauViolet and
    // finishes this activity. Back is always reported handled, so the default back action never
    // runs; other keys go to the superclass.
    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
            boolean handled = true;
           
            if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            	sonClick.play();
            	
            	if(!finPartie){
            		if(!click){
            			if (!mMainScene.hasChildScene()) { // ouverture menu pause 
	                            mMainScene.setChildScene(mPauseScene, false, true, true);
	                            sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();sonCourse.stop();
	                    }else{ // fermeture du menu pause.
	                    	repriseJeu();
	                    }
            		}
            	}else{
            		dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
					this.startActivity(intentLancementMenuRooms);
					this.finish();
            	}
            }else{
                    handled = super.onKeyDown(pKeyCode, pEvent);
            }
           
            return handled;
    }
    
    // ===========================================================
	// Methods
	// ===========================================================
 
 	public void creationPauseScene() {
 		
 		// Built once: a black column on the right edge of the camera, centered vertically, framed
 		// on three sides, with 86-unit buttons spaced 23 apart. With no ball ever placed on this
 		// level it holds play, restart and exit in 23 + 3 * 109 = 350 units; otherwise Next is
 		// added and the column is 460.
 		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		
		//...================================
		if(level04_07NombreYeux == 0){
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			//...================================
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					// Each button clicks on press and acts on release; play resumes through
					// repriseJeu.
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);	
			
			//...================================
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						// Restart relaunches this same activity with CLEAR_TOP and finishes this
						// one; stopMusique is cleared first so onPauseGame leaves the music
						// running.
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level04_07.this, Level04_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			//...================================
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Exit opens PageMenuNiveauViolet; stopMusique stays true, so onPauseGame
						// stops the music service.
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level04_07.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
				
	    }else{
	    	final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			//...================================
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);	
			
			//...================================
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level04_07.this, Level04_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			//...================================
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level04_07.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
			//...================================
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						// Next opens Level04_08 and keeps the music running, like restart.
						Intent intentLancementMenuRooms = new Intent(Level04_07.this, Level04_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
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
	
	// Closes the pause menu. The run sound restarts if the character was running; tempsCatch is
	// reset so no ball can be caught in the first 0.3 s; aiming flags are cleared, so a drag cut
	// by the pause must begin again with a new touch.
	public void repriseJeu(){
		if(this.animDroite || this.animGauche){
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;autorisationFake2 = false;autorisationFake3 = false;autorisationFake4 = false;
		click = false;
		// Removing the child scene gives updates and touches back to the main scene.
		mMainScene.clearChildScene();
	}
	
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		
		// Shows the end panel over the frozen main scene and saves results. The score is 1000 per
		// ball in place plus 10 per tenth left: (4, 180) gives 5800 and (2, 0) gives 2000. Next
		// appears if the level was passed before or this round placed a ball; 0 balls shows too
		// bad, otherwise GREAT with balls, time and score.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
			
		sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();sonCourse.stop();
		
		final int score = (nombreYeux*1000) + (chronoRestant*10);
		
		//...================================
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		// Panel 352 by 602 at base + 64 with a 3-unit frame on all four sides; the buttons sit
		// along its foot at y base + 557, exit on the left, next in the middle and restart on the
		// right.
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		mSceneFin.attachChild(recMenuPause);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 352+6, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 352+6, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level04_07.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level04_07.this, Level04_07.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		if(level04_07NombreYeux > 0 || nombreYeux > 0){
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level04_07.this, Level04_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // suppression des activités au-dessus de la cible.
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		
		//...================================
		if(nombreYeux == 0){
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}else{
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			//...================================
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			// nombreYeux is 1 to 4 here, so the leading 0 gives two digits, e.g. "eyes : 03".
			mSceneFin.attachChild(textEyes);
			
			final Text textTime;
			// This is elapsed whole seconds measured from 249: 180 tenths left shows "time : 06".
			// A time-out passes 0 and shows 24.
			if((249-chronoRestant)/10 < 10){
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}else{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		//...================================ Mise à jour des préférences
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Best score and best count are saved separately, each only when beaten, so a fast round
		// with fewer balls can raise the score without lowering the count; commit writes before
		// returning.
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		if(score > level04_07Score){
			scoreEditor.putInt("level04_07Score", score);
		}
		if(nombreYeux > level04_07NombreYeux){
			scoreEditor.putInt("level04_07NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

        mMainScene.setChildScene(mSceneFin, false, true, true); // ModalDraw = false (la scène principale reste affichée), ModalUpdate = true, ModalTouch = true.
	}
	
	
	// Starts the round: dynamic bodies for balls 4, 3 and 2 where they rest on the gray planks
	// (ball 1 stays held with no body), removal of the play overlay and its touch area, and
	// finally finPartie = false, which lets the timer and the update handler run.
	public void removeButtonPlay(){
		
		//...================================ 
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
    	this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
		this.bodyCircle4.setUserData("eye");
		
		//...================================
		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
    	this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
		this.bodyCircle3.setUserData("eye");
				
		//...================================
		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
    	this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
		this.bodyCircle2.setUserData("eye");
	
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}
	
	// Pulses the chrono text to 1.3 times its size and back, 0.15 s each way; called with each red
	// beep at 5.9, 4.9 down to 0.9 seconds left.
	public void coeurChrono(){	
		textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f),
				new ScaleModifier(0.15f, 1.3f, 1)	
		));
	}
}
