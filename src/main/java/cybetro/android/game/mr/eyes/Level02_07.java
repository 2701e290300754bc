/*
 * Runs one timed level of an AndEngine game in which the player tilts the device to slide a
 * character along the floor, drags a finger to throw the ball it carries, and wins by keeping all
 * four balls inside a net sprite. The engine lifecycle fixes the order: onCreateEngineOptions
 * sizes the camera and reads saved preferences, onCreateResources loads fonts, sounds and
 * textures, and onCreateScene builds two Box2D worlds, the sprites and the update handlers.
 * Nothing moves until the Play overlay is tapped, which creates the floor balls' bodies and clears
 * finPartie, the flag both scene handlers check. Touch events, the per-frame handler and the 0.1 s
 * timer share the physic, click and autorisationFake flags: a held ball has no body in the main
 * world, and a thrown one is moved only by its body. The end scene computes the score, saves best
 * results to shared preferences and offers exit, restart and, once this level has scored an eye,
 * the next level.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The class is both the scene's touch listener, registered on mMainScene in onCreateScene, and the
 * accelerometer listener, enabled in onResumeGame and disabled in onPauseGame.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level02_07 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{

	//-------------------------------------
	// CONSTANTES
	//-------------------------------------

	private static final float hauteurJeu = 730.0f;
	// Fixed 480 by 730 design area that every level coordinate is laid out in; positionBaseX and
	// positionBaseY centre it inside whatever camera size onCreateEngineOptions derives from the
	// screen.
	private static final float largeurJeu = 480.0f;
	// Preference file holding per-level bests; this class reads and writes only the keys
	// level02_07NombreYeux and level02_07Score in it.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_MESSAGE = "numeroCarte";
	// Settings file read once at startup for the music, sound and character choices.
	public static final String PREFS_PARAMETRES = "parametres";
		
	//-------------------------------------
	// VARIABLES
	//-------------------------------------
	
	// INFORMATIONS ECRAN
	private float largeurEcran;
	// Camera size in game units: one side equals the design size and the other is stretched to
	// match the screen's aspect ratio.
	private float hauteurEcran;
	// Offset of the design area inside the camera; at most one of the two is non-zero, and both
	// are zero when the screen has exactly the design aspect.
	private float positionBaseX;
	private float positionBaseY;
	
	// BARRE DE CHARGEMENT
	private ProgressDialog dialogChargement;

	// MOTEUR
	private Camera mCamera;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// Gravity for both physics worlds: 10 units per second squared toward larger y, which is
	// downward on screen.
	private Vector2 vecPhy = new Vector2(0,10);
	
	// JOYSTICK
	private float doigtX = 0.0f;
	// Finger position during a drag and where it went down, each shifted by half a ball's size;
	// only their difference feeds the throw, so the shift cancels out.
	private float doigtY = 0.0f;
	private float doigtXorigine = 0.0f;
	private float doigtYorigine = 0.0f;
	// Guards fakeRelease against re-entry while a trajectory preview is being computed.
	private boolean fakeEnCours = false;
	// Set by ACTION_MOVE for the held ball so the frame handler recomputes that ball's trajectory
	// preview; cleared on release and by repriseJeu.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	// POSITION ET DEPLACEMENT PERSONNAGE
	private float posLapinX;
	// Last and current x of the character, compared each frame to decide the walking direction;
	// both start at the character's spawn x.
	private float positionA = 0.0f;
	private float positionB = 0.0f;
	// Walking direction found on the last frame: 0 still, 1 right, 2 left.
	private int deplacement = 0;
	// Which animation is running, so the legs, head tilt and running sound restart only when the
	// direction changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Play button of the start overlay; removeButtonPlay unregisters its touch area.
	private Sprite spriteButtonPlay;
	// Dots of the trajectory preview, one per simulated step; a fresh set of 25 is created on
	// every finger-down while a ball is held.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot, lowered by 0.01 per dot so later points look smaller, and set
	// back to 1 after each preview.
	private float varScalePre = 1.0f;
	// True from finger-down to release while a ball is held; it stops tilt movement and makes the
	// back key ignore the pause toggle.
	private boolean click = false;
	// Set when the finger goes down while no ball is held; while it is set no ball can be caught,
	// and a finger-up with no ball held clears it.
	private boolean clikTropTot = false;
	// Engine time at which a ball was last held or the game resumed; a loose ball can be caught
	// only 0.3 s after it.
	private float tempsCatch = 0.0f;
	// False means that ball sits on the head with no body in mPhysicsWorld; true means it is
	// loose. Ball 1 starts held and the other three start on the floor.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	// Defaults passed to the preference lookups in onCreateEngineOptions, which overwrite them
	// with the saved settings.
	private boolean jouerSon = true;
	// Character choice: 0 to 6 select a skin in onCreateResources, and any other value falls to
	// the last branch there.
	private int numeroPerso = 0;
	// Countdown in tenths of a second, decremented by the 0.1 s timer; 249 shows as 24 at the
	// start, and the round ends once it drops below 0.
	private int tempsChrono = 249;
	// Time in seconds during which all four balls have overlapped the net without a break; it
	// resets to zero whenever one is out, and reaching 1 wins.
	private float tempsValidationPanier = 0.0f;
	// True before Play is tapped and after the round ends; both scene handlers do nothing while it
	// is set, and the back key then leaves the level.
	private boolean finPartie = true;
	// Best eye count and best score saved for this level, read at startup; they decide whether
	// Next buttons appear and whether a new result gets saved.
	private int level02_07NombreYeux = 0;
	private int level02_07Score = 0;
	// Offset and angle from a held ball's centre to the top centre of the net, used to turn that
	// ball toward it.
	private float disX = 0.0f;
	private float disY = 0.0f;
	private float angOeil = 0.0f;
	// Stays true unless the player restarts or goes to the next level, in which case onPauseGame
	// leaves the music service running.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	// Overlay holding the Play button; its visibility also tells onSceneTouchEvent whether the
	// round has started.
	private Entity entityButtonPlay;

	// INTERACTIONS AVEC LES VIEWS
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureTete;
	private ITextureRegion textureFond;
	private ITextureRegion textureBallon;
	private ITextureRegion texturePre;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion texturePreBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;

	// PHYSIQUE
	private PhysicsWorld mPhysicsWorld;
	// Second world with the same walls and baskets, used by fakeRelease to simulate a throw ahead
	// of time; it has no contact listener and its bodies carry no user data.
	private PhysicsWorld mPhysicsWorldPre;
	private FixtureDef wallFixtureDefMur;

	// SPRITE DIVERS
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spritePanierBas;
	private Sprite spritePanierDroite;
	private Sprite spriteTete;
	private Sprite spritePanierGauche;
	private Sprite spritePlancheGrise;
	private Sprite spritePlancheGrise2;
	private AnimatedSprite spriteJambes;
	// Ball sprite moved by the preview world in fakeRelease; it is never attached to the scene, so
	// only the dots it leaves are seen.
	private Sprite spriteBallePre;
	private Sprite spritePlancheGrise2Pre;
	private Sprite spritePlancheGrisePre;
	// Horizontal step in pixels per frame taken from the accelerometer, 0 when the device is held
	// level.
	private float spriteSpeedX;
	// Draw-order layers: backBalle holds the ball on the head, frontBalle the loose balls,
	// frontPrevision the preview dots; attach order draws them in that order above the character
	// and below the net and baskets.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;

	// POLICE D'ECRITURE
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	// Countdown text, updated by the 0.1 s timer and pulsed by coeurChrono during the last
	// seconds.
	private Text textChrono;
	
	// SON ET PHYSIQUE BALLON
	private FixtureDef circleDef;
	// Main-world bodies and connectors of the four balls; each is created on release, or on Play
	// for balls 2 to 4, and destroyed when that ball is caught.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// sonBalle1, sonBalle2 and sonBalle3 are the bounce sounds for walls, other balls and baskets;
	// their volume follows the contact impulse.
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonWin;
	private Sound sonBuzzer;
	private Sound sonBeep;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	
	//-------------------------------------
	// INITIALISATION CAMERA
	//-------------------------------------
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Reads the screen size in pixels; a width of 480 or less selects the smaller background
		// in onCreateResources.
		Display display = getWindowManager().getDefaultDisplay(); 
		float w = display.getWidth();
		float h = display.getHeight();
		// petitEcran is declared lower in the class, but as an instance field initializer it is
		// already false before this runs.
		if(w<=480){
			petitEcran = true;
		}
		// Long side over short side, so the ratio does not depend on which side the display
		// reports as width.
		float ratio ;
		if(h>w){
			ratio = h/w;
		}else{
			ratio = w/h;
		}
		// 1.5208334 is 730 / 480, the design area's aspect. A taller screen keeps width 480 and
		// grows the height: 1080 by 1920 gives a ratio of 1.78, a height of 1920 * 480 / 1080 =
		// 853.3 and positionBaseY = (853.3 - 730) / 2 = 61.7.
		if(ratio>1.5208334f){
			largeurEcran = largeurJeu;
			hauteurEcran = (h*largeurJeu)/w;
			positionBaseX = 0.0f;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		}else{
			// A wider screen keeps height 730 and grows the width: 768 by 1024 gives 730 * 768 /
			// 1024 = 547.5 and positionBaseX = (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu*w)/h;
			positionBaseX = (largeurEcran-largeurJeu)/2;
			positionBaseY = 0.0f;
		}
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// The loading dialog stays up until onPopulateScene cancels it.
		this.dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// The stored bests must be read before onCreateScene, which builds the pause menu from
		// level02_07NombreYeux.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		this.level02_07NombreYeux = donneesSav.getInt("level02_07NombreYeux", 0);
		this.level02_07Score = donneesSav.getInt("level02_07Score", 0);

		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		this.jouerMusique = connaitreParametres.getBoolean("jouerMusique", this.jouerMusique);
		this.jouerSon = connaitreParametres.getBoolean("jouerSon", this.jouerSon);
		this.numeroPerso = connaitreParametres.getInt("numeroPerso", this.numeroPerso);
		
		// RatioResolutionPolicy scales the camera to the screen at the camera's aspect, which
		// matches because the camera size was derived from the screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		
		return engineOptions;
	}
	
	// Caps the engine at 60 frames per second; tilt movement and the main physics step advance a
	// fixed amount per frame, so this cap also bounds their speed.
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	//-------------------------------------
	// CHARGEMENT RESSOURCES
	//-------------------------------------
	
	private boolean petitEcran = false;
	
	// Each font gets its own 256 by 256 atlas: the countdown font at 54 px and one outline font
	// file loaded twice, at 50 and 90 px, for the end panel.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// POLICE
		ITexture tex = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture tex2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture tex3 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), tex3, this.getAssets(), "dotim7__.ttf", 54.0f, true, -1);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), tex, this.getAssets(), "BarbTwistedOutline.otf", 50.0f, true, -1);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), tex2, this.getAssets(), "BarbTwistedOutline.otf", 90.0f, true, -1);
		this.mBarbFontGrand.load();
		// SON
		SoundFactory.setAssetBasePath("mfx/");
		// If any sound file fails to load, the catch only logs it, and the sound fields from the
		// failing one onward stay null.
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
		// TEXTURE
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// BALLON
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// The white and coloured versions of an image share one atlas, the second placed at (1,1);
		// the same pattern repeats for the head, legs, preview dot and net.
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		// FOND
		if(this.petitEcran){
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		// LAPIN ET COULEURS SUPPLEMENTAIRE
		if(this.numeroPerso == 0){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			// The legs are a 4 by 3 grid, 12 tiles, matching the animation over tiles 0 to 11 in
			// the frame handler.
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(this.numeroPerso == 1){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(this.numeroPerso == 2){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(this.numeroPerso == 3){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(this.numeroPerso == 4){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(this.numeroPerso == 5){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(this.numeroPerso == 6){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		// AUTRE
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		// BARRE BLEUE
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		// BARRE GRISE
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		// MENU
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		// FILET METALLIQUE
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		
		// Called only after every atlas has loaded, which lets the engine move on to
		// onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureFiletM;
	
	//-------------------------------------
	// MISE EN PLACE DES COMPOSANT DE LA VUE
	//-------------------------------------
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		//------------------------------------
		// MOTEUR
		//------------------------------------
		
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		// The pause scene is built here, once, from the saved eye count loaded in
		// onCreateEngineOptions.
		this.creationPauseScene(); 

		//------------------------------------
		// FOND
		//------------------------------------

		final Sprite spriteFond = new Sprite((largeurEcran-548.0f)/2,(hauteurEcran-854.0f)/2, 548.0f, 854.0f, this.textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		//------------------------------------
		// CHRONOMETRE
		//------------------------------------
		
		final Rectangle recChrono = new Rectangle(30.0f+this.positionBaseX, 24.0f+this.positionBaseY, 106.0f, 61.0f, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		this.mMainScene.attachChild(recChrono);

		// The Text is created with two characters, which in this engine fixes how many characters
		// later setText calls can show; the countdown never needs more than two.
		this.textChrono = new Text(recChrono.getX()+10.0f, recChrono.getY()+6.0f, this.mPointFontChrono,"98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		this.textChrono.setAlpha(0.8f);
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		// The last value, 24, is what tempsChrono 249 divided by 10 shows before the first tick.
		this.textChrono.setText("24");

		//------------------------------------
		// GLOBAL WORLD, FIXTURE, AMBIANCE
		//------------------------------------

		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);
		// Walls: density 1, no bounce, friction 1. Balls: density 1, elasticity 0.7, friction 0.1.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1);
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		//------------------------------------
		// DECOUPE TERRAIN
		//------------------------------------
		
		final Line ligneSol = new Line(this.positionBaseX+32.0f, this.positionBaseY+706.0f, this.positionBaseX+453.0f, this.positionBaseY+706.0f, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(this.positionBaseX+32.0f, this.positionBaseY+706.0f, this.positionBaseX+29.0f, this.positionBaseY+314.0f , this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(this.positionBaseX+29.0f, this.positionBaseY+314.0f, this.positionBaseX+37.0f, this.positionBaseY+304.0f , this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(this.positionBaseX+37.0f, this.positionBaseY+304.0f, this.positionBaseX+29.0f, this.positionBaseY+22.0f , this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(this.positionBaseX+29.0f, this.positionBaseY+22.0f, this.positionBaseX+226.0f, this.positionBaseY+27.0f , this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(this.positionBaseX+226.0f, this.positionBaseY+27.0f, this.positionBaseX+235.0f, this.positionBaseY+21.0f , this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(this.positionBaseX+235.0f, this.positionBaseY+21.0f, this.positionBaseX+442.0f, this.positionBaseY+22.0f , this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		// The right side runs from the top corner down to the floor's right end at (453, 706),
		// closing the outline.
		final Line ligne8 = new Line(this.positionBaseX+442.0f, this.positionBaseY+22.0f, this.positionBaseX+447.0f, this.positionBaseY+289.0f , this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(this.positionBaseX+447.0f, this.positionBaseY+289.0f, this.positionBaseX+453.0f, this.positionBaseY+296.0f , this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(this.positionBaseX+453.0f, this.positionBaseY+296.0f, this.positionBaseX+450.0f, this.positionBaseY+573.0f , this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(this.positionBaseX+450.0f, this.positionBaseY+573.0f, this.positionBaseX+457.0f, this.positionBaseY+578.0f , this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(this.positionBaseX+457.0f, this.positionBaseY+578.0f, this.positionBaseX+453.0f, this.positionBaseY+706.0f , this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		//------------------------------------
		// ETAT GLOBAL
		//------------------------------------

		this.spriteBallePre = new Sprite(0.0f,0.0f, 40.0f, 40.0f, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Character spawn point in design coordinates; the legs sit 11 px left of and 57 px below
		// the head.
		final float basePersoX = this.positionBaseX+320.0f; final float basePersoY= this.positionBaseY+616.0f;
		
		this.spriteJambes = new AnimatedSprite(basePersoX-11.0f, basePersoY+57.0f, 69.0f, 37.0f, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);
		
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51.0f, 68.0f, this.textureTete, this.getVertexBufferObjectManager());
		this.posLapinX = basePersoX;
		this.positionA = this.posLapinX; this.positionB = this.posLapinX; // INITIALISATION POUR LE MODIFIER DE INCLINAITONTETE
		// Rotation pivot 65 px down a 68 px tall head, so tilting swings the top while the base
		// stays near the legs.
		this.spriteTete.setRotationCenterY(65.0f);
		this.mMainScene.attachChild(this.spriteTete);
		
		this.backBalle = new Entity();
		this.mMainScene.attachChild(this.backBalle);
		// Ball 1 starts held, drawn 5.3 px right and 4 px down from the head's corner plus
		// rotation / 1.5, the same formula the frame handler uses to keep it there; a 6 degree
		// tilt adds 4 px.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + (this.spriteTete.getRotation() / 1.5f), this.spriteTete.getY() + 4.0f, 40.0f, 40.0f, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314.0f);
		this.backBalle.attachChild(this.spriteBalle1);
		
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);
		// Balls 2 to 4 start on the floor: 40 px tall with tops at y 666, so their bottoms touch
		// the floor line at 706, spaced 57 px apart. They get bodies only in removeButtonPlay.
		this.spriteBalle2 = new Sprite(this.positionBaseX+57.0f+38.0f, this.positionBaseY+666.0f, 40.0f, 40.0f, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle2);
		
		this.spriteBalle3 = new Sprite(this.positionBaseX+114.0f+38.0f, this.positionBaseY+666.0f, 40.0f, 40.0f, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle3);
		
		this.spriteBalle4 = new Sprite(this.positionBaseX+171.0f+38.0f, this.positionBaseY+666.0f, 40.0f, 40.0f, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle4);

		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);

		//------------------------------------
		// OBJETS DE L'ENVIRONNEMENT
		//------------------------------------
		
		final Sprite spriteFilet = new Sprite(this.positionBaseX+290.0f,this.positionBaseY+187.0f, 95.0f, 97.0f, this.textureFiletM, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFilet);
		
		// The three basket sides are static boxes built from rotated 126 by 18 sprites; the
		// rotation is set before each body is made so the box takes the sprite's angle, and each
		// is duplicated in the preview world.
		this.spritePanierGauche = new Sprite(this.positionBaseX+221.0f,this.positionBaseY+223.0f, 126.0f, 18.0f, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGauche.setRotation(90.0f);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGauche, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGauche, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierGauche);
		

		this.spritePanierDroite = new Sprite(this.positionBaseX+328.0f,this.positionBaseY+223.0f, 126.0f, 18.0f, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierDroite.setRotation(-90.0f);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroite, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroite, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierDroite);
		
		// The bottom of the basket is tilted by 5 degrees.
		this.spritePanierBas = new Sprite(this.positionBaseX+275.0f,this.positionBaseY+277.0f, 126.0f, 18.0f, this.textureRecBleu175, this.getVertexBufferObjectManager());
		this.spritePanierBas.setRotation(5.0f);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBas, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBas, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(this.spritePanierBas);
		
		// Turns ball 1 toward the net before the first frame: atan2 of the offset from the ball's
		// centre to the net's top centre, converted to degrees, plus 42. This replaces the 314 set
		// above.
		this.disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2)) - (this.spriteBalle1.getX()+(20.0f));
		this.disY = (spriteFilet.getY()) - (this.spriteBalle1.getY()+(20.0f));
		this.angOeil = (float) Math.atan2(this.disY, this.disX);
		this.spriteBalle1.setRotation(180*this.angOeil/3.1415927f+42.0f);

		// Two rotating planks: kinematic bodies whose connectors copy position and rotation back
		// to the sprites. They exist only in the main world, and fakeRelease builds fresh copies
		// in the preview world at their current angle for each preview. Tagged basket, so hits
		// play the basket sound.
		this.spritePlancheGrise2 = new Sprite(this.positionBaseX+114.0f+38.0f,this.positionBaseY+343.0f, 126.0f, 18.0f, this.textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheGrise2, BodyType.KinematicBody, this.wallFixtureDefMur);
		final PhysicsConnector connectorPlancheGrise2 = new PhysicsConnector(this.spritePlancheGrise2, bodyPlancheGrise2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise2);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheGrise2);
		
		this.spritePlancheGrise = new Sprite(this.positionBaseX+8.0f+38.0f,this.positionBaseY+447.0f, 126.0f, 18.0f, this.textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheGrise, BodyType.KinematicBody, this.wallFixtureDefMur);
		final PhysicsConnector connectorPlancheGrise = new PhysicsConnector(this.spritePlancheGrise, bodyPlancheGrise, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheGrise);
		
		// COPIES NON AFFICHEES DES PLANCHES, UTILISEES PAR LA SIMULATION DU FAKERELEASE
		this.spritePlancheGrise2Pre = new Sprite(this.positionBaseX+114.0f+38.0f,this.positionBaseY+343.0f, 126.0f, 18.0f, this.textureRecGris175, this.getVertexBufferObjectManager());
		this.spritePlancheGrisePre = new Sprite(this.positionBaseX+8.0f+38.0f,this.positionBaseY+447.0f, 126.0f, 18.0f, this.textureRecGris175, this.getVertexBufferObjectManager());
		
		// With sound on, sonBalle1 starts silently and sonBalle2 and sonBalle3 keep their loaded
		// volume until a contact sets one. With sound off every volume is 0, and the contact
		// listener leaves them there because it changes volumes only when jouerSon is true.
		if(this.jouerSon){
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0.0f);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1.0f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}else{
			this.sonEjectionBalle.setVolume(0.0f);
			this.sonBeep.setVolume(0.0f);
			this.sonBuzzer.setVolume(0.0f);
			this.sonWin.setVolume(0.0f);
			this.sonRecup.setVolume(0.0f);
			this.sonClick.setVolume(0.0f);
			this.sonBalle1.setVolume(0.0f);
			this.sonBalle2.setVolume(0.0f);
			this.sonBalle3.setVolume(0.0f);
			this.sonCourse.setVolume(0.0f);
		}
		
		// Only the main world gets the listener, so preview collisions make no sound.
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		//------------------------------------
		// HANDLER
		//------------------------------------

		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(!Level02_07.this.finPartie){

					// All four ball sprites must overlap the net on the same tick; one outside
					// resets the count.
					if(Level02_07.this.spriteBalle1.collidesWith(spriteFilet) && Level02_07.this.spriteBalle2.collidesWith(spriteFilet) && Level02_07.this.spriteBalle3.collidesWith(spriteFilet) && Level02_07.this.spriteBalle4.collidesWith(spriteFilet)){
						Level02_07.this.tempsValidationPanier += 0.1f;
					}else{
						Level02_07.this.tempsValidationPanier = 0.0f;
					}
					// About ten ticks in a row, one second, win the round with four eyes and the
					// remaining tenths: 150 left scores 4 * 1000 + 150 * 10 = 5500.
					if(Level02_07.this.tempsValidationPanier >= 1.0f){
						Level02_07.this.sonWin.play();
						Level02_07.this.finPartie = true;
						Level02_07.this.creationSceneFin(4, Level02_07.this.tempsChrono);
						return;
					}

					Level02_07.this.tempsChrono--;

					// The display shows whole seconds. From 249 down to 100 it shows tempsChrono /
					// 10, so 183 shows 18; from 99 to 60 it gets a leading zero, so 75 shows 07.
					if(Level02_07.this.tempsChrono >= 0){
						if(Level02_07.this.tempsChrono >= 100){
							Level02_07.this.textChrono.setText(""+Level02_07.this.tempsChrono/10);
						}else if(Level02_07.this.tempsChrono >= 60){
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
						}else if(Level02_07.this.tempsChrono == 59){
							coeurChrono();
							Level02_07.this.textChrono.setColor(1.0f, 0.0f, 0.0f);
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
							Level02_07.this.sonBeep.play();
						}else if(Level02_07.this.tempsChrono == 49){
							coeurChrono();
							Level02_07.this.textChrono.setColor(1.0f, 0.0f, 0.0f);
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
							Level02_07.this.sonBeep.play();
						}else if(Level02_07.this.tempsChrono == 39){
							coeurChrono();
							Level02_07.this.textChrono.setColor(1.0f, 0.0f, 0.0f);
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
							Level02_07.this.sonBeep.play();
						}else if(Level02_07.this.tempsChrono == 29){
							coeurChrono();
							Level02_07.this.textChrono.setColor(1.0f, 0.0f, 0.0f);
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
							Level02_07.this.sonBeep.play();
						}else if(Level02_07.this.tempsChrono == 19){
							coeurChrono();
							Level02_07.this.textChrono.setColor(1.0f, 0.0f, 0.0f);
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
							Level02_07.this.sonBeep.play();
						}else if(Level02_07.this.tempsChrono == 9){
							coeurChrono();
							Level02_07.this.textChrono.setColor(1.0f, 0.0f, 0.0f);
							Level02_07.this.textChrono.setText("0"+Level02_07.this.tempsChrono/10);
							Level02_07.this.sonBeep.play();
						}
					}else{
						// Time is up once the count goes below 0: the buzzer plays and the balls
						// then inside the net are counted, with no time bonus, so three in the net
						// score 3000.
						Level02_07.this.sonBuzzer.play();
						Level02_07.this.finPartie = true;
						int nombreYeux = 0;
						if(Level02_07.this.spriteBalle1.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if(Level02_07.this.spriteBalle2.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if(Level02_07.this.spriteBalle3.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if(Level02_07.this.spriteBalle4.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						Level02_07.this.creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));

		// Runs every frame while the round is on: steps the main world, refreshes the trajectory
		// preview, spins the planks, moves the character by tilt, keeps a held ball on the head
		// and catches a loose ball that touches the head.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				
				if(!Level02_07.this.finPartie){
					// GESTION DES DEPLACEMENT
					Level02_07.this.mPhysicsWorld.onUpdate(0.03f);

					// GESTION FAKERELEASE
					if(Level02_07.this.autorisationFake1){
						// At most one ball is held, so at most one preview runs per frame; it is
						// redone on every frame of a drag so the dots follow the finger and the
						// planks' current angle.
						Level02_07.this.fakeRelease(Level02_07.this.spriteBalle1, 1);
					}else if(Level02_07.this.autorisationFake2){
						Level02_07.this.fakeRelease(Level02_07.this.spriteBalle2, 2);
					}else if(Level02_07.this.autorisationFake3){
						Level02_07.this.fakeRelease(Level02_07.this.spriteBalle3, 3);
					}else if(Level02_07.this.autorisationFake4){
						Level02_07.this.fakeRelease(Level02_07.this.spriteBalle4, 4);
					}

					// Angular velocity of 0.3 rad/s is set again each frame, so the planks turn
					// continuously.
					bodyPlancheGrise.setAngularVelocity(0.3f);
					bodyPlancheGrise2.setAngularVelocity(0.3f);

					// The character cannot walk while a drag is in progress.
					if(!Level02_07.this.click){
						if((Level02_07.this.spriteSpeedX != 0.0f)){

							// Allowed x range for the head: from 38 px past the design area's left
							// edge to 83 px before its right edge.
							final float maxG = Level02_07.this.positionBaseX+38.0f; final float maxD = Level02_07.this.positionBaseX+largeurJeu-83.0f;

							if(Level02_07.this.posLapinX>=maxG){
								// Clamping example: with maxG 38, posLapinX 40 and speed -5 the
								// sum is 35, which the checks below pull back to 38.
								Level02_07.this.posLapinX = Level02_07.this.posLapinX + Level02_07.this.spriteSpeedX;
							}else{
								Level02_07.this.posLapinX = maxG;
							}
							if(Level02_07.this.posLapinX>maxD){
								Level02_07.this.posLapinX = maxD;
							}
							if(Level02_07.this.posLapinX < maxG){
								Level02_07.this.posLapinX = maxG;
							}else if(Level02_07.this.posLapinX > maxD){
								Level02_07.this.posLapinX = maxD;
							}
							// Twelve frames of 9 ms each, one per tile of the legs.
							final long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};

							// Comparing with last frame's x gives the direction; pinned against a
							// side, the position stops changing, so the direction becomes 0 even
							// while the device is tilted.
							Level02_07.this.positionB = Level02_07.this.posLapinX;
							if(Level02_07.this.positionB > Level02_07.this.positionA){
								Level02_07.this.positionA = Level02_07.this.positionB;
								Level02_07.this.deplacement = 1;
							}else if(Level02_07.this.positionB < Level02_07.this.positionA){
								Level02_07.this.positionA = Level02_07.this.positionB;
								Level02_07.this.deplacement = 2;
							}else{
								Level02_07.this.positionA = Level02_07.this.positionB;
								Level02_07.this.deplacement = 0;
							}

							// Each case acts only on a change of direction: it restarts the
							// running sound and the legs, flips the legs for right-hand motion and
							// tilts the head +6 degrees for right or -6 for left, or stops
							// everything and levels the head on 0.
							switch(Level02_07.this.deplacement){
							case 0 :
								if(!Level02_07.this.animStop){
									Level02_07.this.sonCourse.stop();
									Level02_07.this.animStop = true; Level02_07.this.animDroite = false; Level02_07.this.animGauche = false;
									Level02_07.this.spriteJambes.stopAnimation();
									Level02_07.this.spriteJambes.setCurrentTileIndex(0);

									inclinaisonTete(Level02_07.this.spriteTete, 0);
								}
								break;
							case 1 :
								if(!Level02_07.this.animDroite){
									Level02_07.this.sonCourse.stop();
									Level02_07.this.sonCourse.play();
									Level02_07.this.animDroite = true; Level02_07.this.animGauche = false; Level02_07.this.animStop = false;
									Level02_07.this.spriteJambes.setFlippedHorizontal(true);
									Level02_07.this.spriteJambes.animate(vitesseJambes, 0, 11, true);

									inclinaisonTete(Level02_07.this.spriteTete, 6);
								}
								break;
							case 2 :
								if(!Level02_07.this.animGauche){
									Level02_07.this.sonCourse.stop();
									Level02_07.this.sonCourse.play();
									Level02_07.this.animGauche = true; Level02_07.this.animDroite = false; Level02_07.this.animStop = false;
									Level02_07.this.spriteJambes.setFlippedHorizontal(false);
									Level02_07.this.spriteJambes.animate(vitesseJambes, 0, 11, true);

									inclinaisonTete(Level02_07.this.spriteTete, -6);
								}
								break;
							}

							Level02_07.this.spriteTete.setPosition(Level02_07.this.posLapinX, Level02_07.this.spriteTete.getY());
							// The legs follow the head 11 px to its left.
							Level02_07.this.spriteJambes.setPosition(Level02_07.this.spriteTete.getX() - 11.0f, Level02_07.this.spriteJambes.getY());

						}else{
							// Device held level: stop once, as for direction 0.
							if(!Level02_07.this.animStop){
								Level02_07.this.sonCourse.stop();
								Level02_07.this.animStop = true; Level02_07.this.animDroite = false; Level02_07.this.animGauche = false;
								Level02_07.this.spriteJambes.stopAnimation();
								Level02_07.this.spriteJambes.setCurrentTileIndex(0);

								inclinaisonTete(Level02_07.this.spriteTete, 0);
							}
						}
					}

					// Held ball: re-aim it at the net, pin it to the head and restamp tempsCatch
					// each frame, so the 0.3 s catch delay counts from the release. Ball 1 is
					// checked first, then 2, 3 and 4.
					if(!Level02_07.this.physic1){
						Level02_07.this.disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2)) - (Level02_07.this.spriteBalle1.getX()+(20.0f));
						Level02_07.this.disY = (spriteFilet.getY()) - (Level02_07.this.spriteBalle1.getY()+(20.0f));
						Level02_07.this.angOeil = (float) Math.atan2(Level02_07.this.disY, Level02_07.this.disX);
						Level02_07.this.spriteBalle1.setRotation(180*Level02_07.this.angOeil/3.1415927f+42.0f);
						Level02_07.this.spriteBalle1.setPosition(Level02_07.this.spriteTete.getX() + 5.3f + (Level02_07.this.spriteTete.getRotation() / 1.5f), Level02_07.this.spriteTete.getY() + 4.0f);
						Level02_07.this.tempsCatch = Level02_07.this.mEngine.getSecondsElapsedTotal();
					}else if(!Level02_07.this.physic2){
						Level02_07.this.disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2)) - (Level02_07.this.spriteBalle2.getX()+(20.0f));
						Level02_07.this.disY = (spriteFilet.getY()) - (Level02_07.this.spriteBalle2.getY()+(20.0f));
						Level02_07.this.angOeil = (float) Math.atan2(Level02_07.this.disY, Level02_07.this.disX);
						Level02_07.this.spriteBalle2.setRotation(180*Level02_07.this.angOeil/3.1415927f+42.0f);
						Level02_07.this.spriteBalle2.setPosition(Level02_07.this.spriteTete.getX() + 5.3f + (Level02_07.this.spriteTete.getRotation() / 1.5f), Level02_07.this.spriteTete.getY() + 4.0f);
						Level02_07.this.tempsCatch = Level02_07.this.mEngine.getSecondsElapsedTotal();
					}else if(!Level02_07.this.physic3){
						Level02_07.this.disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2)) - (Level02_07.this.spriteBalle3.getX()+(20.0f));
						Level02_07.this.disY = (spriteFilet.getY()) - (Level02_07.this.spriteBalle3.getY()+(20.0f));
						Level02_07.this.angOeil = (float) Math.atan2(Level02_07.this.disY, Level02_07.this.disX);
						Level02_07.this.spriteBalle3.setRotation(180*Level02_07.this.angOeil/3.1415927f+42.0f);
						Level02_07.this.spriteBalle3.setPosition(Level02_07.this.spriteTete.getX() + 5.3f + (Level02_07.this.spriteTete.getRotation() / 1.5f), Level02_07.this.spriteTete.getY() + 4.0f);
						Level02_07.this.tempsCatch = Level02_07.this.mEngine.getSecondsElapsedTotal();
					}else if(!Level02_07.this.physic4){
						Level02_07.this.disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2)) - (Level02_07.this.spriteBalle4.getX()+(20.0f));
						Level02_07.this.disY = (spriteFilet.getY()) - (Level02_07.this.spriteBalle4.getY()+(20.0f));
						Level02_07.this.angOeil = (float) Math.atan2(Level02_07.this.disY, Level02_07.this.disX);
						Level02_07.this.spriteBalle4.setRotation(180*Level02_07.this.angOeil/3.1415927f+42.0f);
						Level02_07.this.spriteBalle4.setPosition(Level02_07.this.spriteTete.getX() + 5.3f + (Level02_07.this.spriteTete.getRotation() / 1.5f), Level02_07.this.spriteTete.getY() + 4.0f);
						Level02_07.this.tempsCatch = Level02_07.this.mEngine.getSecondsElapsedTotal();
					}else if(Level02_07.this.spriteBalle1.collidesWith(Level02_07.this.spriteTete)){
						if(Level02_07.this.mEngine.getSecondsElapsedTotal()-Level02_07.this.tempsCatch >= 0.3f && !Level02_07.this.clikTropTot && Level02_07.this.physic2 && Level02_07.this.physic3 && Level02_07.this.physic4){
							Level02_07.this.sonRecup.play();
							Level02_07.this.frontBalle.detachChild(Level02_07.this.spriteBalle1);
							Level02_07.this.backBalle.attachChild(Level02_07.this.spriteBalle1);
							Level02_07.this.spriteBalle1.setRotation(314.0f);
							Level02_07.this.mPhysicsWorld.destroyBody(Level02_07.this.bodyCircle1);
							Level02_07.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_07.this.connectorCircle1);
							Level02_07.this.physic1 = false;
						}
					}else if(Level02_07.this.spriteBalle2.collidesWith(Level02_07.this.spriteTete)){
						if(Level02_07.this.mEngine.getSecondsElapsedTotal()-Level02_07.this.tempsCatch >= 0.3f && !Level02_07.this.clikTropTot && Level02_07.this.physic1 && Level02_07.this.physic3 && Level02_07.this.physic4){
							Level02_07.this.sonRecup.play();
							Level02_07.this.frontBalle.detachChild(Level02_07.this.spriteBalle2);
							Level02_07.this.backBalle.attachChild(Level02_07.this.spriteBalle2);
							Level02_07.this.spriteBalle2.setRotation(314.0f);
							Level02_07.this.mPhysicsWorld.destroyBody(Level02_07.this.bodyCircle2);
							Level02_07.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_07.this.connectorCircle2);
							Level02_07.this.physic2 = false;
						}
					}else if(Level02_07.this.spriteBalle3.collidesWith(Level02_07.this.spriteTete)){
						if(Level02_07.this.mEngine.getSecondsElapsedTotal()-Level02_07.this.tempsCatch >= 0.3f && !Level02_07.this.clikTropTot && Level02_07.this.physic1 && Level02_07.this.physic2 && Level02_07.this.physic4){
							Level02_07.this.sonRecup.play();
							Level02_07.this.frontBalle.detachChild(Level02_07.this.spriteBalle3);
							Level02_07.this.backBalle.attachChild(Level02_07.this.spriteBalle3);
							Level02_07.this.spriteBalle3.setRotation(314.0f);
							Level02_07.this.mPhysicsWorld.destroyBody(Level02_07.this.bodyCircle3);
							Level02_07.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_07.this.connectorCircle3);
							Level02_07.this.physic3 = false;
						}
					}else if(Level02_07.this.spriteBalle4.collidesWith(Level02_07.this.spriteTete)){
						if(Level02_07.this.mEngine.getSecondsElapsedTotal()-Level02_07.this.tempsCatch >= 0.3f && !Level02_07.this.clikTropTot && Level02_07.this.physic1 && Level02_07.this.physic2 && Level02_07.this.physic3){
							Level02_07.this.sonRecup.play();
							Level02_07.this.frontBalle.detachChild(Level02_07.this.spriteBalle4);
							Level02_07.this.backBalle.attachChild(Level02_07.this.spriteBalle4);
							Level02_07.this.spriteBalle4.setRotation(314.0f);
							Level02_07.this.mPhysicsWorld.destroyBody(Level02_07.this.bodyCircle4);
							Level02_07.this.mPhysicsWorld.unregisterPhysicsConnector(Level02_07.this.connectorCircle4);
							Level02_07.this.physic4 = false;
						}
					}

				}
			}
		});

		//------------------------------------
		// FIN HANDLER
		//------------------------------------

		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		//------------------------------------
		// BOUTON JOUER
		//------------------------------------

		this.entityButtonPlay = new Entity();
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(this.entityButtonPlay);

		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132.0f)/2, (hauteurEcran-132.0f)/2, 132.0f, 132.0f, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
		this.entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 132.0f+6, 3.0f, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3.0f, 132.0f, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132.0f, recButtonPlay.getY(), 3.0f, 132.0f, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132.0f, 132.0f+6, 3.0f, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);

		// Acts on finger-up only, and returns true on every event so the touch is consumed.
		this.spriteButtonPlay = new Sprite(23.0f+recButtonPlay.getX(),23.0f+recButtonPlay.getY(), 86.0f, 86.0f, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					Level02_07.this.sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.attachChild(this.spriteButtonPlay);

		// While paused, the main scene's handlers are suspended, but this handler on the pause
		// scene keeps stopping the running sound every 0.1 s.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				Level02_07.this.sonCourse.stop();
			}
		}));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The scene exists now, so the loading dialog shown since onCreateEngineOptions is
		// dismissed.
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	//-------------------------------------
	// GESTION DU TOUCHER ECRAN
	//-------------------------------------
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Nothing reacts while the Play overlay is visible. A finger-down with a ball held starts
		// a drag: it stops walking, records the start point and creates 25 new preview dots off
		// screen at (-10, -10). A finger-down with no ball held sets clikTropTot instead, which
		// blocks catching until the finger lifts.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(!this.entityButtonPlay.isVisible()){
				if(!this.physic1 || !this.physic2 || !this.physic3 || !this.physic4){
					this.sonCourse.stop();
					this.spriteJambes.stopAnimation();
					this.spriteJambes.setCurrentTileIndex(0);
					this.deplacement = 0; this.animDroite = false; this.animGauche = false; this.animStop = false;
					this.doigtXorigine = pSceneTouchEvent.getX()+(this.spriteBalle1.getWidth()/2);
					this.doigtYorigine = pSceneTouchEvent.getY()+(this.spriteBalle1.getHeight()/2);
					this.doigtX = this.doigtXorigine; this.doigtY = this.doigtYorigine;
					this.frontPrevision.detachChildren();
					for(int a = 0; a<25; a++){
						this.rec[a] = new Sprite(-10.0f, -10.0f, 10.0f, 10.0f, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(this.rec[a]);
					}
					this.click = true;
				}else{
					this.clikTropTot = true;
				}
			}
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			// Moving only updates the finger point for the held ball and turns on its preview; a
			// move with no ball held changes nothing.
			if(!this.entityButtonPlay.isVisible()){
				if(!this.physic1){
					this.doigtX = pSceneTouchEvent.getX()+(this.spriteBalle1.getWidth()/2);
					this.doigtY = pSceneTouchEvent.getY()+(this.spriteBalle1.getHeight()/2);
					this.autorisationFake1 = true;
				}else if(!this.physic2){
					this.doigtX = pSceneTouchEvent.getX()+(this.spriteBalle2.getWidth()/2);
					this.doigtY = pSceneTouchEvent.getY()+(this.spriteBalle2.getHeight()/2);
					this.autorisationFake2 = true;
				}else if(!this.physic3){
					this.doigtX = pSceneTouchEvent.getX()+(this.spriteBalle3.getWidth()/2);
					this.doigtY = pSceneTouchEvent.getY()+(this.spriteBalle3.getHeight()/2);
					this.autorisationFake3 = true;
				}else if(!this.physic4){
					this.doigtX = pSceneTouchEvent.getX()+(this.spriteBalle4.getWidth()/2);
					this.doigtY = pSceneTouchEvent.getY()+(this.spriteBalle4.getHeight()/2);
					this.autorisationFake4 = true;
				}
			}
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			if(!this.entityButtonPlay.isVisible()){
				// Release throws the held ball: it moves to the front layer and gets a dynamic
				// circle body and connector in the main world. distance is half the drag length,
				// and cos and sin of the drag angle recover the components, so -a = dx / 16 and -b
				// = dy / 16. Dragging 160 px right and 320 px up gives a velocity of (10, -20),
				// toward the drag; with no drag the ball just falls from the head.
				if(!this.physic1){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle1);
					this.frontBalle.attachChild(this.spriteBalle1);
					this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle1 = new PhysicsConnector(this.spriteBalle1, this.bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle1);
					final float distanceX = (this.doigtX-this.doigtXorigine); // DISTANCE
					final float distanceY = (this.doigtY-this.doigtYorigine); // DISTANCE
					final float distance = (float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY))/2.0f; // LONGUEUR
					final float birdAngle = (float) Math.atan2(distanceY, distanceX); // RADIAN
					final float a = (float) ((-distance*Math.cos(birdAngle)/4)/2.0f); // X
					final float b = (float) ((-distance*Math.sin(birdAngle)/4)/2.0f); // Y
					this.bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
					// The eye tag lets the contact listener pick a bounce sound for this body.
					this.bodyCircle1.setUserData("eye");
					this.click = false;
					// Clearing click lets the character walk again; physic1 true ends the hold and
					// stops this ball's preview.
					this.physic1 = true; this.autorisationFake1 = false;
					this.sonEjectionBalle.play();
				}else if(!this.physic2){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle2);
					this.frontBalle.attachChild(this.spriteBalle2);
					this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
					final float distanceX = (this.doigtX-this.doigtXorigine); // DISTANCE
					final float distanceY = (this.doigtY-this.doigtYorigine); // DISTANCE
					final float distance = (float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY))/2.0f; // LONGUEUR
					final float birdAngle = (float) Math.atan2(distanceY, distanceX); // RADIAN
					final float a = (float) ((-distance*Math.cos(birdAngle)/4)/2.0f); // X
					final float b = (float) ((-distance*Math.sin(birdAngle)/4)/2.0f); // Y
					this.bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
					this.bodyCircle2.setUserData("eye");
					this.click = false;
					this.physic2 = true; this.autorisationFake2 = false;
					this.sonEjectionBalle.play();
				}else if(!this.physic3){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle3);
					this.frontBalle.attachChild(this.spriteBalle3);
					this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
					final float distanceX = (this.doigtX-this.doigtXorigine); // DISTANCE
					final float distanceY = (this.doigtY-this.doigtYorigine); // DISTANCE
					final float distance = (float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY))/2.0f; // LONGUEUR
					final float birdAngle = (float) Math.atan2(distanceY, distanceX); // RADIAN
					final float a = (float) ((-distance*Math.cos(birdAngle)/4)/2.0f); // X
					final float b = (float) ((-distance*Math.sin(birdAngle)/4)/2.0f); // Y
					this.bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
					this.bodyCircle3.setUserData("eye");
					this.click = false;
					this.physic3 = true; this.autorisationFake3 = false;
					this.sonEjectionBalle.play();
				}else if(!this.physic4){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle4);
					this.frontBalle.attachChild(this.spriteBalle4);
					this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
					this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
					final float distanceX = (this.doigtX-this.doigtXorigine); // DISTANCE
					final float distanceY = (this.doigtY-this.doigtYorigine); // DISTANCE
					final float distance = (float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY))/2.0f; // LONGUEUR
					final float birdAngle = (float) Math.atan2(distanceY, distanceX); // RADIAN
					final float a = (float) ((-distance*Math.cos(birdAngle)/4)/2.0f); // X
					final float b = (float) ((-distance*Math.sin(birdAngle)/4)/2.0f); // Y
					this.bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
					this.bodyCircle4.setUserData("eye");
					this.click = false;
					this.physic4 = true; this.autorisationFake4 = false;
					this.sonEjectionBalle.play();
				}else{
					this.clikTropTot = false;
				}
			}
		}else{
			// Other actions, such as cancel, are left unhandled.
			return false;
		}
		return true;
	}

	//-------------------------------------
	// METHODE FAKE RELEASE ET AUTRE
	//-------------------------------------
	
	private void fakeRelease(final Sprite balle, final int balles){
		// Simulates the held ball's throw in the preview world: the preview ball starts where the
		// held ball is and gets the same velocity a release would give. The plank copies are built
		// at the planks' current angles but get no angular velocity, so the simulation treats them
		// as still.
		if(!this.fakeEnCours){
			this.fakeEnCours = true;
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyType.DynamicBody, this.circleDef);
			final PhysicsConnector connector = new PhysicsConnector(this.spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);
			this.spritePlancheGrisePre.setRotation(this.spritePlancheGrise.getRotation());
			final Body bodyPlancheGrisePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheGrisePre, BodyType.KinematicBody, this.wallFixtureDefMur);
			this.spritePlancheGrise2Pre.setRotation(this.spritePlancheGrise2.getRotation());
			final Body bodyPlancheGrise2Pre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheGrise2Pre, BodyType.KinematicBody, this.wallFixtureDefMur);
			final float distanceX = (this.doigtX-this.doigtXorigine); // DISTANCE
			final float distanceY = (this.doigtY-this.doigtYorigine); // DISTANCE
			final float distance = (float) Math.sqrt((distanceX*distanceX)+(distanceY*distanceY))/2.0f; // LONGUEUR
			final float birdAngle = (float) Math.atan2(distanceY, distanceX); // RADIAN
			final float a = (float) ((-distance*Math.cos(birdAngle)/4)/2.0f); // X
			final float b = (float) ((-distance*Math.sin(birdAngle)/4)/2.0f); // Y
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
			// 25 steps of 0.05 s cover 1.25 s of flight, each dot marking the ball after one more
			// step. Dots are centred on the 40 px ball by (40 - 10) / 2 = 15 px, since getWidth
			// stays 10 whatever the scale, and their scales run 0.99, 0.98, down to 0.75.
			for(int c = 0; c<26; c++){
				if(c<25){
					this.mPhysicsWorldPre.onUpdate(0.05f);
					this.varScalePre -= 0.01f;
					this.rec[c].setScale(this.varScalePre);
					this.rec[c].setPosition(this.spriteBallePre.getX()+((40.0f-this.rec[c].getWidth())/2.0f),this.spriteBallePre.getY()+((40.0f-this.rec[c].getWidth())/2.0f));
				}else if(c == 25){
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.mPhysicsWorldPre.destroyBody(bodyPlancheGrisePre);
					this.mPhysicsWorldPre.destroyBody(bodyPlancheGrise2Pre);
					this.fakeEnCours = false;
					this.varScalePre = 1.0f;
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}
	// Tilt beyond plus or minus 0.5 sets a speed of 1.7 px per frame per unit, so 2.0 gives 3.4 px
	// per frame; within plus or minus 0.2 it stops; between 0.2 and 0.5 the previous speed is
	// kept, so a reading drifting in that band neither starts nor stops the walk.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if((pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f)){
			this.spriteSpeedX = pAccelerationData.getX()*1.7f;
		}else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f){
			this.spriteSpeedX = 0.0f;
		}
	}
	// Rotates the entity from the head's current angle to angleFinal in 0.07 s; the start angle
	// always comes from spriteTete, whatever entity is passed.
	public void inclinaisonTete(IEntity entity, int angleFinal){
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, this.spriteTete.getRotation(), angleFinal)));
	}

	//-------------------------------------
	// GESTION DE COLLISION
	//-------------------------------------
	
	private ContactListener createContactListener(){
		// Plays a bounce sound for main-world contacts after solving: ball against ball, ball
		// against wall or ball against basket, in either fixture order. The user data is compared
		// with == against the same string literals set on the bodies; Java interns literals, so
		// each tag is a single object.
		final ContactListener contactListener = new ContactListener()
		{
			@Override
			public void beginContact(final Contact contact){

			}

			@Override
			public void endContact(final Contact contact){

			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold){

			}

			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse){
				if((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "eye")){

					// Only hits whose first normal impulse is above 2 make a sound. All three
					// bounce sounds are stopped first so one plays at a time, and with sound on
					// the volume is impulse / 15, so 6 gives 0.4.
					if(impulse.getNormalImpulses()[0]>2.0f){
						Level02_07.this.sonBalle1.stop();Level02_07.this.sonBalle2.stop();Level02_07.this.sonBalle3.stop();
						if(Level02_07.this.jouerSon){
							Level02_07.this.sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15.0f);
						}
						Level02_07.this.sonBalle2.play();
					}

				}else if((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "wall")){

					if(impulse.getNormalImpulses()[0]>2.0f){
						Level02_07.this.sonBalle1.stop();Level02_07.this.sonBalle2.stop();Level02_07.this.sonBalle3.stop();
						if(Level02_07.this.jouerSon){
							Level02_07.this.sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15.0f);
						}
						Level02_07.this.sonBalle1.play();
					}

				}else if((contact.getFixtureA().getBody().getUserData() == "wall")&&(contact.getFixtureB().getBody().getUserData() == "eye")){

					if(impulse.getNormalImpulses()[0]>2.0f){
						Level02_07.this.sonBalle1.stop();Level02_07.this.sonBalle2.stop();Level02_07.this.sonBalle3.stop();
						if(Level02_07.this.jouerSon){
							Level02_07.this.sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15.0f);
						}
						Level02_07.this.sonBalle1.play();
					}

				}else if((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "basket")){

					if(impulse.getNormalImpulses()[0]>2.0f){
						Level02_07.this.sonBalle1.stop();Level02_07.this.sonBalle2.stop();Level02_07.this.sonBalle3.stop();
						if(Level02_07.this.jouerSon){
							Level02_07.this.sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15.0f);
						}
						Level02_07.this.sonBalle3.play();
					}

				}else if((contact.getFixtureA().getBody().getUserData() == "basket")&&(contact.getFixtureB().getBody().getUserData() == "eye")){

					if(impulse.getNormalImpulses()[0]>2.0f){
						Level02_07.this.sonBalle1.stop();Level02_07.this.sonBalle2.stop();Level02_07.this.sonBalle3.stop();
						if(Level02_07.this.jouerSon){
							Level02_07.this.sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15.0f);
						}
						Level02_07.this.sonBalle3.play();
					}

				}
			}
		};
		return contactListener;
	}

	//-------------------------------------
	// GESTION DES EVENEMENTS D'APPLICATION
	//-------------------------------------
	
	@Override
	public void onResumeGame() {
		// Music runs in a service started on each resume when enabled; the accelerometer feeds
		// onAccelerationChanged only between resume and pause.
		super.onResumeGame();
		if(this.jouerMusique){
			this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}
	@Override
	public void onPauseGame() {
		// Music stops whenever the activity pauses, except after Restart or Next, which clear
		// stopMusique.
		super.onPauseGame();
		if(this.stopMusique){
			this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Before Play and after the end, finPartie is true, so nothing is paused here; the
		// accelerometer is disabled in every case.
		if(!this.finPartie){
			// repriseJeu clears the drag and preview flags, so dots left here would stay in place
			// until the next drag. If the pause scene is already showing, nothing else changes.
			this.frontPrevision.detachChildren();
			if(!this.mMainScene.hasChildScene()){
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}

	//-------------------------------------
	// GESTION DU BOUTON RETOUR
	//-------------------------------------
	
	@Override
	public boolean onKeyDown( final int pKeyCode, final KeyEvent pEvent ) {
		// Back during play toggles the pause menu, but does nothing while a drag is in progress.
		// Before Play and after the round ends it returns to the level menu, clearing activities
		// above it; stopMusique is still true there, so onPauseGame stops the music.
		if(( pKeyCode == KeyEvent.KEYCODE_BACK)&& (pEvent.getAction() == KeyEvent.ACTION_DOWN) ){
			this.sonClick.play();
			if(!this.finPartie){
				if(!this.click){
					if(!this.mMainScene.hasChildScene()){
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();
					}else{
						repriseJeu();
					}
				}
			}else{
				this.dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			return true;
		}
		else{
			return super.onKeyDown( pKeyCode, pEvent );
		}
	}
	
	//-------------------------------------
	// GESTION DU MENU PAUSE
	//-------------------------------------
	
	public void creationPauseScene(){
		// Built once from the saved eye count: with none saved, the panel on the right edge is 350
		// px tall with Play, Restart and Exit; otherwise it is 460 px tall and adds Next. Buttons
		// are 86 px, the first 23 px from the panel top, each 109 px below the last. The border
		// has no right side because the panel touches the camera's right edge.
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		if(this.level02_07NombreYeux==0){
			final Rectangle recMenuPause = new Rectangle(this.largeurEcran-132.0f, (this.hauteurEcran/2)-175.0f, 132.0f, 350.0f, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132.0f+3, 3.0f, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3.0f, 350.0f, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350.0f, 132.0f+3, 3.0f, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			// Each button plays the click on finger-down and acts on finger-up.
			final Sprite spritePlay = new Sprite(23.0f+recMenuPause.getX(),23.0f+recMenuPause.getY(), 86.0f, 86.0f, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			// Restart relaunches this same level with FLAG_ACTIVITY_CLEAR_TOP and finishes this
			// instance; clearing stopMusique keeps the music running across the switch.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),23.0f+spritePlay.getY()+86.0f, 86.0f, 86.0f, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						Level02_07.this.dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level02_07.this, Level02_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),23.0f+spriteRestart.getY()+86.0f, 86.0f, 86.0f, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						Level02_07.this.dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level02_07.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
		}else{
			final Rectangle recMenuPause = new Rectangle(this.largeurEcran-132.0f, (this.hauteurEcran/2)-230.0f, 132.0f, 460.0f, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132.0f+3, 3.0f, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3.0f, 460.0f, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460.0f, 132.0f+3, 3.0f, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(23.0f+recMenuPause.getX(),23.0f+recMenuPause.getY(), 86.0f, 86.0f, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),23.0f+spritePlay.getY()+86.0f, 86.0f, 86.0f, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						Level02_07.this.dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level02_07.this, Level02_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),23.0f+spriteRestart.getY()+86.0f, 86.0f, 86.0f, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						Level02_07.this.dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level02_07.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			// Next opens Level02_08, also keeping the music running.
			final Sprite spriteNext = new Sprite(spriteExit.getX(),23.0f+spriteExit.getY()+86.0f, 86.0f, 86.0f, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						Level02_07.this.dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level02_07.this, Level02_08.class);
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
	
	//-------------------------------------
	// METHODE REPRISE JEU
	//-------------------------------------
	
	public void repriseJeu(){
		// Closes the pause menu and restores the round minus any drag: the running sound resumes
		// if walking was in progress, the catch delay restarts from now, and the drag and preview
		// flags clear, so a held ball stays held and needs a new touch to be thrown.
		if(Level02_07.this.animDroite || Level02_07.this.animGauche ){
			Level02_07.this.sonCourse.play();
		}
		Level02_07.this.tempsCatch = Level02_07.this.mEngine.getSecondsElapsedTotal();
		Level02_07.this.autorisationFake1 = false; Level02_07.this.autorisationFake2 = false; Level02_07.this.autorisationFake3 = false; Level02_07.this.autorisationFake4 = false;
		Level02_07.this.click = false;
		// Removing the child scene lets the main scene's handlers and touch run again.
		Level02_07.this.mMainScene.clearChildScene();
	}
	
	//-------------------------------------
	// METHODE SCENE DE FIN
	//-------------------------------------
	
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant){
		// Ends the round: silences the running and bounce sounds, builds the result panel, saves
		// any new best and shows the panel as a child scene.
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();
		int score = 0;
		// Each eye in the net is worth 1000 and each remaining tenth 10: a win with 120 left gives
		// 4 * 1000 + 1200 = 5200, and a time-out with two eyes gives 2000.
		score = nombreYeux*1000+(chronoRestant*10);

		final Rectangle recMenuPause = new Rectangle(this.positionBaseX+64.0f, this.positionBaseY+64.0f, 352.0f, 602.0f, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		this.mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 352.0f+6, 3.0f, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3.0f, 602.0f, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352.0f, recMenuPause.getY(), 3.0f, 602.0f, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602.0f, 352.0f+6, 3.0f, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// Exit and Restart sit at the panel's bottom corners; Next, when shown, sits between them.
		final Sprite spriteExit = new Sprite(this.positionBaseX+87.0f,this.positionBaseY+557.0f, 86.0f, 86.0f, this.textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
				if(pSceneTouchEvent.isActionUp()){
					Level02_07.this.dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level02_07.this, PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(this.positionBaseX+307.0f,this.positionBaseY+557.0f, 86.0f, 86.0f, this.textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
				if(pSceneTouchEvent.isActionUp()){
					Level02_07.this.dialogChargement.cancel();
					Level02_07.this.stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level02_07.this, Level02_07.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		// Next appears if this level has ever scored an eye, this round included.
		if(Level02_07.this.level02_07NombreYeux>0 || nombreYeux>0){
			final Sprite spriteNext = new Sprite(this.positionBaseX+197.0f,this.positionBaseY+557.0f, 86.0f, 86.0f, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){Level02_07.this.sonClick.play();}
					if(pSceneTouchEvent.isActionUp()){
						Level02_07.this.dialogChargement.cancel();
						Level02_07.this.stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level02_07.this, Level02_08.class);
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

		// No eyes shows only "too bad"; otherwise the eye count with a leading zero, 04 at most,
		// the elapsed time and the score.
		if(nombreYeux == 0){
			final Text textFinToo = new Text(this.positionBaseX+143.0f-5.0f, this.positionBaseY+190.0f+10.0f, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(this.positionBaseX+170.0f, this.positionBaseY+330.0f+10.0f, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		}else{
			final Text textFinGagne = new Text(this.positionBaseX+100.0f-6.0f, this.positionBaseY+75.0f+10.0f, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);
			final Text textEyes = new Text(this.positionBaseX+140.0f-10.0f, this.positionBaseY+235.0f+10.0f, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
			final Text textTime;
			// Elapsed whole seconds counted from 249. chronoRestant 150 gives (249 - 150) / 10 =
			// 9, shown as "time : 09". Values under 10 get a leading zero.
			if(((249-chronoRestant)/10)<10){
				textTime = new Text(this.positionBaseX+135.0f-10.0f, this.positionBaseY+335.0f+10.0f, this.mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}else{
				textTime = new Text(this.positionBaseX+135.0f-10.0f, this.positionBaseY+335.0f+10.0f, this.mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);
			final Text textScore = new Text(this.positionBaseX+94.0f-10.0f, this.positionBaseY+435.0f+10.0f, this.mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Best score and best eye count are saved separately against the values read at startup,
		// so one round can raise one and not the other; commit writes synchronously.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		if(score > this.level02_07Score){scoreEditor.putInt( "level02_07Score", score);}
		if(nombreYeux > this.level02_07NombreYeux){scoreEditor.putInt( "level02_07NombreYeux", nombreYeux);}
		scoreEditor.commit();

		// Shown over the main scene, which stays drawn underneath while its updates and touch are
		// suspended.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}
	
	//-------------------------------------
	// SUPPRESSION BOUTON JOUER
	//-------------------------------------
	
	public void removeButtonPlay(){
		// Starts the round: the three floor balls get dynamic bodies tagged eye, ball 1 staying
		// held until its first throw; the Play overlay stops taking touches and leaves the scene,
		// and clearing finPartie lets the timer and frame handlers run.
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
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		// Hiding still matters after the detach, since onSceneTouchEvent reads this visibility to
		// know the round has begun.
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);
		this.finPartie = false;
	}

	//-------------------------------------
	// AUTRE METHODE
	//-------------------------------------	
	
	public void coeurChrono(){
        // Pulses the countdown from scale 1 to 1.3 and back over 0.3 s, on each red tick.
        this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
	}
	
}
