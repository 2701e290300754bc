/*
 * Runs one level of a physics game on AndEngine with Box2D. Tilting the device moves a character
 * whose head holds one of four balls ("eyes"). Dragging a finger aims the held eye and draws a
 * preview of its path, simulated in a second physics world. Lifting the finger launches the eye. A
 * loose eye that touches the head is picked up again after a short delay. The level is won when
 * eyes 1 and 2 overlap the blue net and eyes 3 and 4 overlap the red one for a full second before
 * the 24.9 s timer runs out. The engine calls onCreateEngineOptions, onCreateResources,
 * onCreateScene and onPopulateScene in that order, and removeButtonPlay starts the round by
 * clearing finPartie, which both update handlers check on every tick. At the end, creationSceneFin
 * shows the result and saves any better record to SharedPreferences.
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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Acts as the main scene's touch listener, registered in onCreateScene, and as its own
 * accelerometer listener, enabled in onResumeGame. All the fields below are shared by those
 * callbacks, by the timer and frame handlers built in onCreateScene, and by the button handlers of
 * the pause and end scenes.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level02_06 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener  {

	// Name of the private preferences file that holds this level's best records under the keys
	// level02_06NombreYeux and level02_06Score. onCreateEngineOptions reads them, and
	// creationSceneFin writes each one only when a round beats it.
	public final static String PREFS_DONNEES = "donneesScoreYeux";
	// Preferences file read once in onCreateEngineOptions for the music switch, the sound switch
	// and the chosen character; this class only reads it.
	public final static String PREFS_PARAMETRES = "parametres";
	
	// Covers the whole largeurEcran by hauteurEcran area computed in onCreateEngineOptions, which
	// is the playfield plus any margin the screen shape adds.
	private Camera mCamera;
	// mMainScene holds the game. mPauseScene and mSceneFin are put over it as child scenes that
	// are modal for updates and touches, so while either is up the main scene's handlers, physics
	// and touch listener are halted.
	private Scene mMainScene;
	private Scene mSceneFin;
	private Scene mPauseScene;

	// True when the display is at most 480 pixels wide; its only use is to choose the smaller
	// background image in onCreateResources.
	private boolean petitEcran = false;
	private float largeurEcran;
	private float hauteurEcran;
	// Logical size of the playfield. Every wall, plank, net and sprite is placed by an offset from
	// positionBaseX/positionBaseY inside this 480 by 730 box, whatever the screen size.
	private final static float largeurJeu = 480;
	private final static float hauteurJeu = 730; 
	// Offsets that centre the 480x730 playfield in the camera area; onCreateEngineOptions sets one
	// of the two to 0 and the other to half the spare length.
	private float positionBaseX;
	private float positionBaseY;

	//Physique
	private PhysicsWorld mPhysicsWorld;
	// Second world holding copies of the walls and planks, plus the preview ball for the length of
	// one fakeRelease call, so that predicted paths bounce like real ones without touching
	// mPhysicsWorld or its contact listener.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity shared by both worlds; positive y points down the screen in this engine's
	// coordinates, so eyes fall toward the floor line.
	private Vector2 vecPhy = new Vector2(0, 10);
	// Walls and planks use density 1, elasticity 0 and friction 1, in PhysicsFactory's density,
	// elasticity, friction order, so they add no bounce of their own.
	private FixtureDef wallFixtureDefMur;
	// Eyes use density 1, elasticity 0.7 and friction 0.1. The same definition is used for the
	// real and the preview bodies, so both move alike from the same start.
	private FixtureDef circleDef;

	//Action joueur utilisation touchscreen
	private float doigtX = 0;
	// doigtX/doigtY hold the current finger position, and doigtXorigine/doigtYorigine hold the one
	// recorded on ACTION_DOWN, each shifted by half a ball (20 px). Only their difference is used,
	// as the drag vector that sets both the preview and the launch velocity.
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Set while fakeRelease runs its simulation so that a nested call would do nothing; it is back
	// to false by the time fakeRelease returns.
	private boolean fakeEnCours = false;
	// One flag per eye, set on ACTION_MOVE for the held eye so that the frame handler redraws that
	// eye's preview every frame. Each flag is cleared on launch and in repriseJeu.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	//Utilisation capteur
	private Sprite spriteTete;
	// The legs are a separate animated sprite that follows the head 11 px to its left; only the
	// head's x is driven, and the legs copy it each moving frame.
	private AnimatedSprite spriteJambes;
	// posLapinX is the head's x and moves by spriteSpeedX each frame. positionA keeps the previous
	// frame's x and positionB the new one; comparing them gives deplacement, where 1 is right, 2
	// is left and 0 is still.
	private float posLapinX;
	private float spriteSpeedX;
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// These flags record which running state is already playing, so the leg animation, running
	// sound and head tilt start only when the direction changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	//Fake
	private Sprite[] rec = new Sprite[25];
	// rec holds the 25 dots of the predicted path; onSceneTouchEvent makes them anew on each
	// ACTION_DOWN and fakeRelease moves them. varScalePre is the next dot's scale: it drops 0.01
	// per dot, giving 0.99 for the first and 0.75 for the 25th, and is then reset to 1.
	private float varScalePre = 1.0f;
    
	//Balle joueur
	private Sprite spriteBalle1;
	// Eyes 1 and 2 score in the blue net and eyes 3 and 4 in the red one. Eye 1 starts held on the
	// head, and the other three start on the floor.
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Preview ball. It is never attached to a scene; it only carries the preview body's position
	// so fakeRelease can place the dots.
	private Sprite spriteBallePre;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallonRouge;
	// Main-world bodies of the eyes. Each one is created on launch, or in removeButtonPlay for
	// eyes 2 to 4, and destroyed together with its connector when the eye is picked up, so it
	// exists only while that eye is loose.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// Each connector copies its body's position and rotation onto its sprite at every main-world
	// step; without it the sprite would stay where it was launched.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// The held eye sits in backBalle and loose eyes sit in frontBalle. Moving a sprite between the
	// two entities on launch and on pickup changes its drawing order.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	// True from an ACTION_DOWN that found a held eye until the launch on ACTION_UP. While it is
	// set, the character does not move and the back key does not pause.
	private boolean click = false;
    // Set when a touch begins with no eye held. It blocks pickups until that finger is lifted, so
    // an eye that rolls onto the head during such a touch stays loose.
    private boolean clikTropTot = false;
	// Engine time of the last frame an eye was held, or of the last resume. A pickup needs 0.3 s
	// since then, so an eye just launched from the head is not caught again at once.
	private float tempsCatch = 0;
	// physicN false means eye N is held on the head and has no body. At most one of the four is
	// false: only eye 1 starts held, and a pickup happens only when all four are true.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;

	//Retour menu et rejouer
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonNext;
	private Sprite spriteButtonPlay;
	private Entity entityButtonPlay;

	//Chronometre
	private Text textChrono;

	//Reglages du jeu
	private boolean jouerSon = true; //On/Off son
	// Character choice from preferences. Values 0 to 6 each pick a texture set in
	// onCreateResources, and any other value falls to the last branch there.
	private int numeroPerso = 0; 
	// Remaining time in tenths of a second, so 249 is 24.9 s. Each 0.1 s timer tick lowers it by
	// 1, and the win branch passes what is left to the end scene as a bonus.
	private int tempsChrono = 249;
	// Seconds for which all four eyes have stayed in their nets without a break. It goes back to 0
	// as soon as any eye leaves, and the round is won when it reaches 1.
	private float tempsValidationPanier = 0;
	// True before Play is pressed and after the round ends. Both update handlers do nothing while
	// it is set, onPauseGame shows no pause menu, and the back key leaves the level.
	private boolean finPartie = true;
	
	//Score et HightScore
	private int level02_06NombreYeux = 0;
	// Best eye count and best score read from preferences at start. creationSceneFin compares the
	// round against them, and a best eye count above 0 adds a Next button to both menus.
	private int level02_06Score = 0;

	//Plancher/Plateforme/Filet
	private Sprite spritePlancheGaucheRouge;
	// Planks around the two nets. Each also gets a static box body in both worlds, and the
	// main-world body is tagged basket for the contact sounds.
	private Sprite spritePlancheDroiteRouge;
	private Sprite spritePlancheBasRouge;
	private Sprite spritePlancheGaucheBleu;
	private Sprite spritePlancheDroiteBleu;
	private Sprite spritePlancheBasBleu;
	private ITextureRegion textureRecRouge250;
	private ITextureRegion textureRecRouge115;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;

	//Texture du lapin
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;

	//Texture du fake
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;

	//Texture du fond
	private ITextureRegion textureFond;
	
	//Orientation de l'oeil vers son filet
	private float disX = 0;
	// Scratch values for aiming the held eye at its net: disX and disY are the target minus the
	// eye's centre, and angOeil is atan2 of those in radians.
	private float disY = 0;
	private float angOeil = 0;
	
	//Parametres musique
	private boolean stopMusique = true;
	// When false, onResumeGame does not start the music service.
	private boolean jouerMusique = true; //On/Off musique

	//Police et écrture des SCORE/CHRONO
	private Font mBarbFontGrand;
	private Font mBarbFontPetit;
	private Font mPointFontChrono;

	//Son
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonEjectionBalle;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonCourse;
	private Sound sonWin;
	private Sound sonBeep;
	private Sound sonBuzzer;

	//Création des textures utilisées pour le jeu
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes; 
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonRouge;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecRouge115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;

	//Création du dialogue permettant d'attendre que la création des différentes textures utilisées pour le jeu soit terminé
	private ProgressDialog dialogChargement;

	//Gestion/Creation scene
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {

		//On défini la taille de l'écran 
		Display display = getWindowManager().getDefaultDisplay();
		// Raw display size in pixels; it only decides the aspect ratio, the camera size and
		// petitEcran.
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		//On vérifie si l'écran est petit
		if(cameraWidth <= 480){
			// Only the background choice depends on this; every other size comes from the logical
			// playfield.
			petitEcran = true;
		}

		//Ratio du mode écran (PORTRAIT)
		float ratio;

		// Long side over short side, so the ratio is at least 1 whichever way round the display
		// reports itself.
		if(cameraHeight > cameraWidth){
			ratio = cameraHeight / cameraWidth;
		} else {
			ratio = cameraWidth / cameraHeight;
		}

		// Screens longer than 730/480 (about 1.52) keep a width of 480 and grow in height, and the
		// others keep a height of 730 and grow in width. For 1080x1920, the ratio is 1.78, the
		// height is 480*1920/1080 = 853.3 and positionBaseY is (853.3-730)/2 = 61.7. For 768x1024,
		// the ratio is 1.33, the width is 730*768/1024 = 547.5 and positionBaseX is 33.75.
		if(ratio > hauteurJeu / largeurJeu){
			largeurEcran = largeurJeu;
			hauteurEcran = largeurEcran*cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurEcran*cameraWidth/cameraHeight;
			positionBaseX = (largeurEcran - largeurJeu)/2;
			positionBaseY = 0;			
		}


		// The camera shows the whole computed area, margins included, so the playfield appears
		// centred with background visible around it.
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		//création du dialogue permettant d'attendre que la création des différentes textures utilisées pour le jeu soit terminé
		dialogChargement = new ProgressDialog(this);
		// Shown before any resource is built, so it stays up through onCreateResources and
		// onCreateScene until onPopulateScene cancels it.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		//Lecture des scores enregistrés précédemment
		final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Missing keys give 0, so a first play starts with no records; this also decides the pause
		// menu's layout in creationPauseScene.
		level02_06NombreYeux = donneesSav.getInt("level02_06NombreYeux", 0);
		level02_06Score = donneesSav.getInt("level02_06Score", 0);
		
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// The defaults are the fields' current values, so missing keys leave music and sound on
		// and character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);  //si retour positif alors Musiques on sinon off
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);  //si retour positif alors Son on sinon off
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Full screen in fixed portrait. The ratio given to RatioResolutionPolicy is the display's
		// own, so the camera area fills the screen without bars.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		// Needed for the engine's sound manager, which onCreateResources loads every effect into.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps engine updates at 60 per second. The frame handler's steps, 0.03 s of physics and
		// up to a few pixels of movement, are per frame rather than per second, so they depend on
		// this rate.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		//Création Font pour ce niveau
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR); 
		// Each font gets its own 256x256 atlas. The timer font is 54 px, and the small and large
		// title fonts are 50 and 90 px from the same file.
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR); 
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR); 

		// Asset paths below are relative to font/, mfx/ and gfx/ in turn; each setAssetBasePath
		// call applies to the factory calls after it.
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1);
		this.mPointFontChrono.load();

		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
		this.mBarbFontGrand.load();

		//Creation des sons utilisées pour ce jeu
		SoundFactory.setAssetBasePath("mfx/");
		// A failed load is only logged, and the sounds after the failing one are left unset.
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

		// Creation des textureRegion utilisées pour ce jeu
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each image pair shares one atlas, with the white region at (0,0) and the coloured one at
		// (1,1).
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR); 
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);

		this.mBitmapTextureAtlasBallon.load();

		// textureBallonBlanc is assigned again here, now from the red atlas, in the same layout as
		// the atlas above.
		this.mBitmapTextureAtlasBallonRouge = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR); 
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonBlanc.png", 0, 0);
		this.textureBallonRouge = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonRouge, this, "ballonRouge.png", 1, 1);

		this.mBitmapTextureAtlasBallonRouge.load();

		//on vérifie si l'écran est PETIT ou GRAND et l'on adapte l'image du fond selon l'écran
		if(petitEcran){
			// Only the image file and atlas size change with the screen; onCreateScene draws
			// either image at 548x854.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		//On modifie la sprite si le joueur à choisi de jouer avec un autre lapin
		if(numeroPerso == 0){
			// Each branch loads the same white head and legs plus a head and a 4x3 leg sheet for
			// the chosen character. The 12 leg frames are the ones played by animate(..., 0, 11,
			// true) in the frame handler.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else {
			// Catch-all for any character number outside 0 to 6.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1 , 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}

		// 12x12 atlas for the preview dots; the rec sprites draw it at 10x10 and are then scaled
		// down further.
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR); 
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);

		this.mBitmapTextureAtlasPre.load();

		// Bar textures: the 250-wide ones serve the upright sides of the nets, the 115-wide ones
		// the net bottoms, and the 100-wide one the grey plank. The sprites draw them at 179, 83
		// and 72 px wide.
		this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR); 
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);

		this.mBitmapTextureAtlasRecBleu250.load();

		this.mBitmapTextureAtlasRecRouge250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR); 
		this.textureRecRouge250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge250, this, "barreRouge250.png", 0, 0);

		this.mBitmapTextureAtlasRecRouge250.load();

		this.mBitmapTextureAtlasRecRouge115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR); 
		this.textureRecRouge115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecRouge115, this, "barreRouge115.png", 0, 0);

		this.mBitmapTextureAtlasRecRouge115.load();

		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR); 
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR); 
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);

		this.mBitmapTextureAtlasRecGris100.load();

		// Each button image has its own 120x120 atlas and is drawn at 86x86 in the start overlay,
		// the pause menu and the end scene.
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

		// Net image, drawn at 56x148 for both nets. Those sprites' bounds are also what the timer
		// tests the eyes against to score.
		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();

		// Tells the engine to go on to onCreateScene, which uses every region loaded above.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}


	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The scene's own background is off because the background sprite below covers the view.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// Built first so that mPauseScene exists when its timer is registered at the end of this
		// method.
		creationPauseScene();

		//Sprite contenant l'image du fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		// The 548x854 background is centred on the camera. On a 480x853.3 camera it starts at
		// (-34, -0.3), so it overhangs the short side rather than leaving a gap.
		this.mMainScene.attachChild(spriteFond);

		// Half-transparent black box behind the timer, placed 30 px right and 24 px down inside
		// the playfield.
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// The initial string's length sets how many characters this Text can hold, so every later
		// text the timer writes is kept to two characters.
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);
		// Only the last of these, "24", stays on screen, which is 249/10 before the first tick.
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		// Both worlds have the same gravity, 8 velocity iterations and 3 position iterations. Only
		// mPhysicsWorld gets the contact listener and the manual 0.03 s step in the frame handler.
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);
		// Fixture definitions are built once and shared by every wall, plank and eye body in both
		// worlds.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0f, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);

		//Définition des différents murs
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		// The twelve segments form one closed outline, each starting where the last ends, from
		// (32,706) round to (453,706). Each is built in both worlds, but only the main-world body
		// is tagged wall for the contact sounds.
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

		// The character stands 80 px from the left and 616 px down inside the playfield; the legs
		// sit 11 px left of and 57 px below the head.
		final float basePersoX = positionBaseX + 80;
		final float basePersoY = positionBaseY + 616;
		
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// positionA and positionB start at the head's x so that the first moving frame compares
		// against the true start.
		this.posLapinX = basePersoX;
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The head's rotation pivots 65 px down its 68 px height, near its bottom edge, so a tilt
		// swings its top.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		//Balles back
		this.backBalle = new Entity();
		// backBalle is attached before frontBalle and frontPrevision, so the held eye draws
		// beneath loose eyes and preview dots.
		this.mMainScene.attachChild(this.backBalle);
		// Held-eye placement, also applied every frame while held: head x + 5.3 + rotation/1.5,
		// head y + 4. A 6 degree tilt moves the eye 4 px right.
		this.spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314.0f);
		this.backBalle.attachChild(this.spriteBalle1);

		//Balles front
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);
		// Floor eyes are at x offsets 232, 290 and 346 and y 666; being 40 px tall, they rest with
		// their bottoms on the floor line at y 706. They get bodies only in removeButtonPlay.
		this.spriteBalle2 = new Sprite(positionBaseX + 232, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle2);

		// Eyes 3 and 4 use the red texture and count only when they overlap the red net.
		this.spriteBalle3 = new Sprite(positionBaseX + 290, positionBaseY + 666, 40, 40, this.textureBallonRouge.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle3);

		this.spriteBalle4 = new Sprite(positionBaseX + 346, positionBaseY + 666, 40, 40, this.textureBallonRouge.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle4);

		// Holds the preview dots; attached after the eye layers so the dots draw over the eyes.
		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);

		// Red net zone: the net sprite plus two upright bars and a bottom plank. A 179x18 bar at x
		// 213 rotated 90 degrees about its centre stands at x 302.5, and the other at 366.5; both
		// span y 166.5 to 345.5 around the net's 307 to 363.
		final Sprite spriteFiletRouge = new Sprite(positionBaseX + 307, positionBaseY + 184, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletRouge);
		this.spritePlancheGaucheRouge = new Sprite(positionBaseX + 213, positionBaseY + 247, 179, 18, this.textureRecRouge250.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePlancheGaucheRouge.setRotation(90);
		// The box is made after setRotation so the body takes the bar's rotated pose. The same box
		// goes into the preview world untagged, since that world has no listener.
		final Body bodyPlancheGaucheRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheGaucheRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheGaucheRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGaucheRouge.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheGaucheRouge);

		this.spritePlancheDroiteRouge = new Sprite(positionBaseX + 277, positionBaseY + 247, 179, 18, this.textureRecRouge250.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePlancheDroiteRouge.setRotation(-90);
		final Body bodyPlancheDroiteRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheDroiteRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheDroiteRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheDroiteRouge.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheDroiteRouge);

		this.spritePlancheBasRouge = new Sprite(positionBaseX + 293, positionBaseY + 325, 83, 18, this.textureRecRouge115, this.getVertexBufferObjectManager());
		this.spritePlancheBasRouge.setRotation(5);
		final Body bodyPlancheBasRouge = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheBasRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheBasRouge, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheBasRouge.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheBasRouge);

		// Blue net zone, built the same way: uprights at x 215.5 and 279.5 around the net's 220 to
		// 276, and a bottom plank tilted -5 degrees instead of +5.
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 220, positionBaseY + 277, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		this.spritePlancheGaucheBleu = new Sprite(positionBaseX + 126, positionBaseY + 340, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePlancheGaucheBleu.setRotation(90);
		final Body bodyPlancheGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheGaucheBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheGaucheBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheGaucheBleu);

		this.spritePlancheDroiteBleu = new Sprite(positionBaseX + 190, positionBaseY + 340, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePlancheDroiteBleu.setRotation(-90);
		final Body bodyPlancheDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheDroiteBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheDroiteBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheDroiteBleu);

		this.spritePlancheBasBleu = new Sprite(positionBaseX + 206, positionBaseY + 418, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		this.spritePlancheBasBleu.setRotation(-5);
		final Body bodyPlancheBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheBasBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheBasBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheBasBleu.setUserData("basket");
		this.mMainScene.attachChild(this.spritePlancheBasBleu);

		// Aims held eye 1 at the blue net's top centre. The target x is net x + 28 and the target
		// y is the net's top; the eye's centre is its corner + 20. atan2 gives radians, which are
		// turned into degrees and offset by 42.
		this.disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (this.spriteBalle1.getX() + 20);
		this.disY = spriteFiletBleu.getY() - (this.spriteBalle1.getY() + 20);
		this.angOeil = (float) Math.atan2(this.disY , this.disX);
        this.spriteBalle1.setRotation(180 * this.angOeil / 3.1415927f + 42);

        //Balle utilisée pour simuler la trajectoire prévue
        this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

        // Grey plank 380 px right and 403 px down, tilted -5 degrees. It is tagged basket like the
        // net planks, so its hits use the same sound.
        final Sprite spritePlancheGris1 = new Sprite(positionBaseX + 380, positionBaseY + 403, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGris1.setRotation(-5);
		final Body bodyPlancheGris1 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGris1, BodyType.StaticBody, this.wallFixtureDefMur);
        PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGris1, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGris1.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGris1);

		// With sound on, effect volumes are fixed here except for sonBalle2 and sonBalle3, which
		// postSolve sets per hit; sonBalle1 is started once at volume 0. With sound off every
		// volume is 0, so later play calls are silent.
		if(jouerSon){
			this.sonCourse.setLooping(true);

			this.sonBalle1.setVolume(0.0f);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		} else {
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

		// Only the main world reports contacts, so preview collisions make no sound.
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		//Gere le temps du chrono et la validation du joueur à gagner
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// On every 0.1 s tick of a running round, the handler checks for a win, then
				// counts down, then checks for time out. Nothing happens before Play, after the
				// end, or while a modal child scene halts the main scene.
				if(!finPartie){
					// This tests overlap of sprite bounds with the net sprites, not physics
					// contact. All four eyes must stay in their nets for about 10 ticks in a row.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletRouge) && spriteBalle4.collidesWith(spriteFiletRouge)){
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					} else {
						tempsValidationPanier = 0;
					}

					// On a win, the remaining tenths go to the end scene: 120 left gives 4*1000 +
					// 120*10 = 5200. Returning here skips this tick's countdown.
					if(tempsValidationPanier >= 1){
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					tempsChrono = tempsChrono - 1;

					if(tempsChrono >= 0){
						// The display shows whole seconds, tempsChrono/10: values 249 to 100 show
						// 24 to 10, and 99 to 60 show 09 to 06. Below that the text changes only
						// at 59, 49 and so on down to 9, each time turning red, beeping and
						// pulsing, so it reads 05 down to 00.
						if(tempsChrono >= 100){
							textChrono.setText("" + tempsChrono/10);
						} else if (tempsChrono >= 60){
							textChrono.setText("0" + tempsChrono/10);
						} else if (tempsChrono == 59){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono == 49){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono == 39){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono == 29){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono == 19){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						} else if (tempsChrono == 9){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
					} else {
						// Time out comes on the tick the count passes below 0. The eyes in the
						// right net at that moment are counted, 0 to 4, and the end scene gets no
						// time bonus.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu)){
							nombreYeux++;
						}
						if(spriteBalle2.collidesWith(spriteFiletBleu)){
							nombreYeux++;
						}
						if(spriteBalle3.collidesWith(spriteFiletRouge)){
							nombreYeux++;
						}
						if(spriteBalle4.collidesWith(spriteFiletRouge)){
							nombreYeux++;
						}
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));

		//Gère les différentes actions si le lapin est en mouvement, si l'on défini un fake et si une balle est utilisée
		this.mMainScene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset()
			{

			}
			
			// Each frame this steps the game, redraws the preview, moves the character, and then
			// keeps the held eye on the head or picks a loose one up.
			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				// The real world is stepped by a fixed 0.03 s per frame whatever pSecondsElapsed
				// is, and only while the round runs, so physics freezes before Play, at the end
				// and during pause. After that, only the held eye's preview flag can be set, and
				// its path is rebuilt from scratch from the current drag.
				if(!finPartie){
					//Définition de l'actualisation du jeu
					mPhysicsWorld.onUpdate(0.03f);

					//Affichage des fakes
					if(autorisationFake1){
						fakeRelease(spriteBalle1, 1); 	
					} else if (autorisationFake2){
						//Fake
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3){
						//Fake
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4){
						//Fake
						fakeRelease(spriteBalle4, 4);
					}

					// The character stands still while aiming, keeping its last position and,
					// since the touch handler stopped the legs, no running animation.
					if(!click){
						//Si le lapin est en mouvement
						if (spriteSpeedX != 0){

							final float maxG = positionBaseX + 38; //positionBaseX n'est egal à 0 que si le mode Portrait est dans une proportion de 1.5208334 sinon cela correspond à le décalage du contenu
							final float maxD = positionBaseX + largeurJeu - 83; //positionBaseX n'est egal à 0 que si le mode Portrait est dans une proportion de 1.5208334 sinon cela correspond à le décalage du contenu

							// Below maxG the position is snapped to maxG instead of being moved.
							// maxD is base + 397, and with a tilt reading of 3 the speed is 5.1 px
							// per frame.
							if(posLapinX >= maxG){
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = maxG;
							}

							if(posLapinX > maxD){
								posLapinX = maxD;
							}

							// Whatever the addition above did, posLapinX ends inside [maxG,
							// maxD].
							if(posLapinX < maxG){
								posLapinX = maxG;
							} else if(posLapinX > maxD){
								posLapinX = maxD;
							}

							// 12 leg frames of 9 ms each, looped while running.
							final long vitesseJambes[] = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 }; 
							// Direction comes from last frame's x. When the character is pressed
							// against an edge, the clamp leaves x unchanged, so deplacement is 0
							// and the stop branch runs even while the device is tilted.
							positionB = posLapinX;
							if(positionB > positionA){
								positionA = positionB;
								deplacement = 1;
							} else if(positionB < positionA){
								positionA = positionB;
								deplacement = 2;
							} else {
								positionA = positionB;
								deplacement = 0;
							}

							// Thanks to the anim flags, each case runs once per change of state:
							// it restarts the looping run sound, starts or stops the legs, and
							// tilts the head 6 degrees toward the motion or back to 0.
							switch(deplacement){
							case 1: //Droite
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
							case 2: //Gauche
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
							case 0: //Stop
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
							}
							
							// Legs follow the head 11 px to its left; neither sprite's y changes.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						} else {
							// Tilt has dropped inside the dead zone, so the same stop handling
							// runs, once, as when blocked at an edge.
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

					
					//Oriente l'oeil tenu vers son filet, sinon récupère un oeil qui touche la tête
					if(!physic1){
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY , disX);
						spriteBalle1.setRotation(180 * angOeil / 3.1415927f + 42);

						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(!physic2){
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY , disX);
						spriteBalle2.setRotation(180 * angOeil / 3.1415927f + 42);

						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(!physic3){
						disX = spriteFiletRouge.getX() + spriteFiletRouge.getWidth() / 2 - (spriteBalle3.getX() + 20);
						disY = spriteFiletRouge.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY , disX);
						spriteBalle3.setRotation(180 * angOeil / 3.1415927f + 42);

						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(!physic4){
						disX = spriteFiletRouge.getX() + spriteFiletRouge.getWidth() / 2 - (spriteBalle4.getX() + 20);
						disY = spriteFiletRouge.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY , disX);
						spriteBalle4.setRotation(180 * angOeil / 3.1415927f + 42);

						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if(spriteBalle1.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4){  
							sonRecup.play();
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314.0f);
							//Destruction des Bodies 
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}   
					} else if (spriteBalle2.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4){   
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314.0f);
							//Destruction des Bodies 
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					} else if(spriteBalle3.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4){   
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314.0f);
							//Destruction des Bodies 
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					} else if(spriteBalle4.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3){  
							sonRecup.play();
							frontBalle.detachChild(spriteBalle4);
							backBalle.attachChild(spriteBalle4);
							spriteBalle4.setRotation(314.0f);
							//Destruction des Bodies 
							mPhysicsWorld.destroyBody(bodyCircle4);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
							physic4 = false;
						}
					}
				}
			}
		});
		// The preview world also steps with each frame's elapsed time as a scene update handler,
		// besides the manual steps in fakeRelease. It has no moving body between previews, since
		// fakeRelease destroys its ball before returning.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);


		//Bouton play de démarrage de la partie
		this.entityButtonPlay = new Entity();
		// The start overlay stays visible until Play; onSceneTouchEvent checks this visibility to
		// ignore every touch before the round starts.
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(this.entityButtonPlay);
		
		// 132 px black square centred on the camera, with four 3 px bars of the default white
		// colour around it as a border.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);

		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3 , 138, 3, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);
		
		// On finger up it removes the overlay and starts the round. It is registered as a touch
		// area only until removeButtonPlay unregisters it, so it fires once.
		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.attachChild(this.spriteButtonPlay);

		// While the pause scene is shown, this stops the running sound every 0.1 s, since the main
		// scene's own handlers are halted then.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				sonCourse.stop();
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	//Fermeture du dialogue de chargement
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Loading is over once the scene is populated, so the dialog can go.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished(); 
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// ACTION_DOWN, ACTION_MOVE and ACTION_UP are consumed. Any other action returns false.
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {

			// Touches are ignored while the start overlay is visible; removeButtonPlay hides it,
			// and that is what enables aiming.
			if(!this.entityButtonPlay.isVisible()){
				// A touch with an eye held starts aiming. Running stops, and all anim flags are
				// cleared so the next movement starts its animation again. The origin is recorded
				// and 25 fresh dots are made.
				if(!physic1 || !physic2 || !physic3 || !physic4){
					this.sonCourse.stop();

					this.spriteJambes.stopAnimation();
					this.spriteJambes.setCurrentTileIndex(0);

					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// Shifted by half the 40 px ball. Every eye is the same size, so eye 1's width
					// serves whichever eye is held.
					this.doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					this.doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					this.doigtX = this.doigtXorigine;
					this.doigtY = this.doigtYorigine;

					// Drops the previous touch's dots before making new ones, so only one set is
					// ever attached.
					this.frontPrevision.detachChildren();

					for(int i = 0; i < 25; i++){
						this.rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(this.rec[i]);
					}
					this.click = true;  
				} else {
					// No eye is held: this touch is marked early, which blocks pickups until
					// ACTION_UP clears it.
					this.clikTropTot = true;
				}        
			}

			return true;
		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {

			// Dragging updates the finger position for the held eye and turns on its preview,
			// using the same 1-to-4 priority as the frame handler.
			if(!this.entityButtonPlay.isVisible()){
				//Fake
				if(!physic1){
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					this.autorisationFake1 = true;
				} else if (!physic2){
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					this.autorisationFake2 = true;
				} else if (!physic3){
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					this.autorisationFake3 = true;
				} else if (!physic4){
					this.doigtX = pSceneTouchEvent.getX()+ spriteBalle4.getWidth() / 2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					this.autorisationFake4 = true;
				}
			}

			return true;
		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

			// After Play, a release either launches the held eye or ends an early touch.
			if(!this.entityButtonPlay.isVisible()){
				//Lancement de la balle tenue
				if(!physic1){
					// The dots disappear at launch, and the eye moves to the front layer so it
					// draws over the held-eye layer.
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle1);
					this.frontBalle.attachChild(this.spriteBalle1);

					// The dynamic body is made at the eye's current spot on the head, and the
					// connector then drives the sprite from it.
					this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyType.DynamicBody, this.circleDef);

					this.connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle1);

					// The velocity equals the drag vector divided by 16, in the drag's own
					// direction. A drag of 160 px right and 320 px up gives a distance of 357.8/2
					// = 178.9, impulses of (-10, 20) and a velocity of (10, -20).
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY , distanceX);

					float impulseX = (float)(-distance*Math.cos(birdAngle)/4)/2;
					float impulseY = (float)(-distance*Math.sin(birdAngle)/4)/2;

					this.bodyCircle1.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					this.bodyCircle1.setUserData("eye");          

					// Returns the eye to the loose state; clearing click lets the frame handler
					// move the character again.
					this.click = false;
					this.physic1 = true;
					this.autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle2);
					this.frontBalle.attachChild(this.spriteBalle2);

					this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);

					this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);

					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY , distanceX);

					float impulseX = (float)(-distance*Math.cos(birdAngle)/4)/2;
					float impulseY = (float)(-distance*Math.sin(birdAngle)/4)/2;

					this.bodyCircle2.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					this.bodyCircle2.setUserData("eye");          

					this.click = false;
					this.physic2 = true;
					this.autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle3);
					this.frontBalle.attachChild(this.spriteBalle3);

					this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);

					this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);

					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2; 
					final float birdAngle = (float)Math.atan2(distanceY , distanceX);

					float impulseX = (float)(-distance*Math.cos(birdAngle)/4)/2;
					float impulseY = (float)(-distance*Math.sin(birdAngle)/4)/2;

					this.bodyCircle3.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					this.bodyCircle3.setUserData("eye");          

					this.click = false;
					this.physic3 = true;
					this.autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4){
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle4);
					this.frontBalle.attachChild(this.spriteBalle4);

					this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);

					this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);

					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
					final float birdAngle = (float)Math.atan2(distanceY , distanceX);

					float impulseX = (float)(-distance*Math.cos(birdAngle)/4)/2;
					float impulseY = (float)(-distance*Math.sin(birdAngle)/4)/2;

					this.bodyCircle4.setLinearVelocity(new Vector2(-impulseX, -impulseY));
					this.bodyCircle4.setUserData("eye");          

					this.click = false;
					this.physic4 = true;
					this.autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					// No eye was held, so lifting the finger ends the early touch and allows
					// pickups again.
					this.clikTropTot = false;
				}
			}

			return true;
		}
		return false;
	}

	//Gestion du fake 
	private void fakeRelease(final Sprite balle, int balles){
		// Runs a throwaway copy of the launch in mPhysicsWorldPre and leaves the 25 dots along its
		// path. The frame handler calls it every frame while aiming, and it needs rec filled by an
		// earlier ACTION_DOWN.
		if(!this.fakeEnCours){
			this.fakeEnCours = true;

			// The preview ball starts where the held eye is, so its body starts from the same spot
			// as the real launch.
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyType.DynamicBody, this.circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);

			// Same velocity formula as the real launch in onSceneTouchEvent, so both start alike.
			final float distanceX = this.doigtX - this.doigtXorigine;
			final float distanceY = this.doigtY - this.doigtYorigine;
			float distance = (float)Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2;
			final float birdAngle = (float)Math.atan2(distanceY , distanceX);

			float impulseX = (float)(-distance*Math.cos(birdAngle)/4)/2;
			float impulseY = (float)(-distance*Math.sin(birdAngle)/4)/2;

			//Velocité donnée
			bodyCircleFake.setLinearVelocity(new Vector2(-impulseX, -impulseY));

			// 25 steps of 0.05 s cover 1.25 s of flight, with one dot per step. Each dot is
			// centred on the ball, (40 - 10)/2 = 15 px in, since getWidth ignores scale. The extra
			// pass at i == 25 cleans up.
			for(int i = 0; i <= 25; i++){
				if(i < 25){
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre - 0.01f;
					this.rec[i].setScale(varScalePre);
					this.rec[i].setPosition((spriteBallePre.getX() + (40 - this.rec[i].getWidth())/2), (spriteBallePre.getY() + (40 - this.rec[i].getWidth())/2));
				} else if (i == 25) {
					// Removes the connectors and the preview body so the preview world holds only
					// the static outline and planks again, ready for the next frame's call.
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
	}

	//Définition de l'écoute du capteur
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	//Déplacement du lapin en fonction du capteur
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Tilt beyond ±0.5 sets the speed to 1.7 px per frame per unit, so x = 2 gives 3.4. Inside
		// ±0.2 the character stops. Between 0.2 and 0.5 the last speed is kept, so small jitter
		// neither starts nor stops it.
		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f){
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
			spriteSpeedX = 0;
		}
	}
	
	//Utilisé pour définir l'inclinaison du lapin en fonction de son déplacement
    public void inclinaisonTete(IEntity entity, int angleFinal) {
            // Turns from spriteTete's current angle to angleFinal over 0.07 s; every caller passes
            // spriteTete as the entity.
            entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
    }

    
	//Définition des interactions des balles avec les différents éléments du jeu
	private ContactListener createContactListener() {
		ContactListener contactListener = new ContactListener(){

			@Override
			public void beginContact(final Contact pContact) {
			}

			@Override
			public void endContact(final Contact pContact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				// The hit sound is picked by the pair of body tags: eye with eye plays sonBalle2,
				// eye with wall plays sonBalle1, and eye with basket plays sonBalle3, in either
				// fixture order. The tags are string literals, so == compares the same interned
				// objects. Only hits with a first normal impulse above 2 make a sound.
				if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye"){
					if(impulse.getNormalImpulses()[0] > 2){
						// All three are stopped first so only one hit sound plays at a time. Its
						// volume is the impulse divided by 15, so 6 gives 0.4, and with sound off
						// the volume stays at the 0 set in onCreateScene.
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle2.play();
					}
				} else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall"){
					if(impulse.getNormalImpulses()[0] > 2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					} 
				} else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye"){
					if(impulse.getNormalImpulses()[0] > 2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				} else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket"){
					if(impulse.getNormalImpulses()[0] > 2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				} else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye"){
					if(impulse.getNormalImpulses()[0] > 2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				}        
			}
		};
		return contactListener;
	}

	//Lancement de la musique via un service
	@Override
	public void onResumeGame(){
		super.onResumeGame();

		// The music runs in a separate service, so it lives across activity switches; onPauseGame
		// decides whether to stop it.
		if(jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class)); 
		}

		// The accelerometer is on only between onResumeGame and onPauseGame, which turns it off
		// again.
		this.enableAccelerationSensor(this);
	}


	@Override
	public void onPauseGame(){
		super.onPauseGame();

		// Restart and Next set stopMusique to false just before leaving, so the music keeps
		// playing into the next activity; otherwise it stops here.
		if(stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		// Before Play is pressed finPartie is still true, so leaving the app then shows no pause
		// menu. The sensor is turned off in every case and turned on again in onResumeGame.
		if(!finPartie){
			// Drops the preview dots and opens the pause scene unless it is already shown,
			// stopping every looping or hit sound.
			this.frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()) {
				// Modal for updates and touches, so the main scene's handlers and physics stop
				// until repriseJeu clears the child scene.
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			} 
		}
		this.disableAccelerationSensor();
	}

	//Touche retour : pause/reprise pendant la partie, sinon retour à l'écran Menu
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		// During a round, back toggles the pause menu, but does nothing while aiming. Before Play
		// or after the end, it returns to the level menu. The key is consumed in every case.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{
			this.sonClick.play();
			
			if(!this.finPartie){       
				//Permet que l'utilisateur appui une seconde fois sur la touche Back si l'écran Pause est apparu pour revenir dans le jeu
				if(!click){
					if (!this.mMainScene.hasChildScene()) {
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);  
						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();
					} else { 
						repriseJeu();
					}    
				}     
			} else {
				// CLEAR_TOP brings back an existing menu instance by closing what sits above it,
				// and finish closes this level.
				dialogChargement.cancel();

				final Intent intentLancementMenuRooms= new Intent(this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();   
			}
			return true;              
		} else {
			// Other keys keep the default handling.
			return super.onKeyDown(pKeyCode, pEvent);
		}

	}

	//Création de l'écran Pause 
	public void creationPauseScene() {
		// Built once in onCreateScene, so its layout depends on the best eye count saved when the
		// level started, not on the current round.
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);

		if(level02_06NombreYeux == 0){
			// Panel on the right edge, 132x350 and centred vertically. The 86 px buttons have 23
			// px gaps, so Play, Restart and Exit sit 23, 132 and 241 px down.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3 , 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			// Click sound on finger down and action on finger up, as for every button in both
			// menus.
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}

					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}

					// Restart relaunches this same activity; setting stopMusique to false keeps
					// the music service alive through onPauseGame.
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel(); 
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_06.this, Level02_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						// Exit leaves stopMusique true, so onPauseGame stops the music on the way
						// to the menu.
						final Intent intentLancementMenuRooms = new Intent(Level02_06.this, PageMenuNiveauJaune.class);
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
			// With a saved eye count, the panel grows to 460 to fit a fourth button, Next, 350 px
			// down, whose 86 px end at 436.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3 , 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}

					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel(); 
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_06.this, Level02_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}   

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_06.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}   

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel(); 
						stopMusique = false;
						// Next opens Level02_07 and keeps the music running.
						final Intent intentLancementMenuRooms = new Intent(Level02_06.this, Level02_07.class);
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

	// Lancement du retour jeu 	et effacement du menu pause	
	public void repriseJeu(){
		// Restarts the running sound if the character was moving when the game paused; the pause
		// scene's timer had stopped it.
		if(this.animDroite || this.animGauche){
			sonCourse.play();
		}

		// Delays any pickup by 0.3 s after resuming.
		this.tempsCatch = mEngine.getSecondsElapsedTotal();

		// Clears the aiming state so that no preview or held touch survives the pause.
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;

		// Removing the child scene lets the main scene update and take touches again.
		this.mMainScene.clearChildScene();
	}

	//Création de l'écran de fin
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		// Builds the end panel for a win (4 eyes) or a time out, saves any better record, and
		// shows the panel modally.
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);

		// Cuts any hit or run sound still playing as the round ends.
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();

		// 1000 per eye plus 10 per remaining tenth, so a time out with 3 eyes scores 3000.
		final int score = (nombreYeux * 1000) + (chronoRestant * 10);
		
		// 352x602 black panel 64 px in from the playfield corner, with a 3 px border; its buttons
		// sit along the bottom.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		this.mSceneFin.attachChild(recMenuPause);

		//Définis la bordure de l'écran de victoire ou défaire
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3 , 358, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);
		
		// Exit, Next and Restart are placed along the bottom at x 87, 197 and 307, 557 px down.
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}

				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level02_06.this, PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}

				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel(); 
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_06.this, Level02_06.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		// Next appears when either this round or a saved one reached at least one eye.
		if(level02_06NombreYeux > 0 || nombreYeux > 0){
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}

					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel(); 
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_06.this, Level02_07.class);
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

		//Définis le message si le joueur à gagné ou perdu
		if(nombreYeux == 0){
			// With no eye the panel shows only "too bad"; otherwise it shows the heading, the eye
			// count, the time and the score.
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		} else {
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);

			//Ecriture du score selon le temps restant et le nombre d'yeux récuperés
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);

			final Text textTime;

			// Elapsed seconds are (249 - remaining) / 10 with integer division. 120 left shows
			// "time : 12" and a time-out (0 left) shows "time : 24".
			if((249 - chronoRestant)/10 < 10){
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);

			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		//Enregistrement du score/temps de chrono restant obtenu si un meilleur score était obtenu
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// The score and the eye count are saved separately, each only when beaten, so the stored
		// pair can come from different rounds.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		if(score > level02_06Score){
			scoreEditor.putInt("level02_06Score", score);
		}

		if(nombreYeux > level02_06NombreYeux){
			scoreEditor.putInt("level02_06NombreYeux", nombreYeux);
		}

		// commit writes synchronously before the panel is shown.
		scoreEditor.commit();

		// Modal for updates and touches, so the main scene stays frozen behind the panel;
		// finPartie is already true.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}
	
	//Efface le bouton play de départ et crée les corps physiques des balles au sol
	public void removeButtonPlay(){
		//Création de la balle physique
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef);
		// Eyes 4, 3 and 2 get dynamic bodies tagged eye where they lie on the floor, while eye 1
		// stays held without one. Each connector ties a body to its sprite.
		this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);
		this.bodyCircle4.setUserData("eye");
		//Création de la balle physique
		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);
		this.bodyCircle3.setUserData("eye");	
		//Création de la balle physique
		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef);
		this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);
		this.bodyCircle2.setUserData("eye");			

		// The Play area is unregistered so it cannot fire again. Hiding the overlay is what
		// onSceneTouchEvent checks before allowing aiming.
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);

		// Starts the countdown timer and the frame handler.
		this.finPartie = false;
	}

	//utilisée pour battre le coeur de chrono
	public void coeurChrono(){
		// Pulses the timer text from scale 1 to 1.3 and back over 0.3 s, which is three timer
		// ticks.
		this.textChrono.registerEntityModifier(
				new SequenceEntityModifier(
						new ScaleModifier(0.15f, 1, 1.3f),
						new ScaleModifier(0.15f, 1.3f, 1)));
	}


}
