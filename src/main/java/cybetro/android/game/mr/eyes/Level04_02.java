/*
 * Runs one level of an AndEngine and Box2D game in which the player tilts the device to move a
 * character along the floor and drags on the screen to throw the ball the character holds. The
 * goal is to keep all four balls inside a moving basket for about a second before a 25-second
 * countdown runs out. Scene setup builds walls, a basket and two rotating planks in a main physics
 * world, and copies the walls into a second world that only simulates a preview path. A per-frame
 * handler moves bodies, the character and the held ball, while a 0.1 s timer runs the countdown
 * and the win check. The result is scored, saved to shared preferences and shown on an end
 * overlay.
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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Activity for one level that also acts as its own scene touch listener and accelerometer
 * listener. Most state lives in fields shared by the engine callbacks, the update handlers and the
 * touch handlers.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_02 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{

	//CONSTANTES JEUX
	private static final float largeurJeu = 480;
	// The game area is 480 by 730 scene units, and every level coordinate is written relative to
	// it. The ratio 730 / 480 ≈ 1.5208 is the threshold in onCreateEngineOptions that decides
	// which side of the camera gets extra space.
	private static final float hauteurJeu = 730;

	//DIALOG PROGRESSION CHARGEMENT ASSETS
	private ProgressDialog dialogChargement;

	//ZOOM CAMERA d'EcranCamera
	private boolean petitEcran = false;
	
	//FONT
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	//BACKGROUND
	private ITextureRegion textureFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	
	//CAMERA
	private Camera mCamera;
	private float largeurEcran;
	private float hauteurEcran;
	
	//SCENE
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	
	//PHYSIC
	private PhysicsWorld mPhysicsWorld;
	// This second world is used only by fakeRelease to trace the preview path. It receives the
	// same wall lines as the main world, and its ball, basket and plank bodies exist only during a
	// single fakeRelease call.
	private PhysicsWorld mPhysicsWorldPre;
	// Both worlds share this gravity of 10 m/s² along +y, which points down the screen because
	// scene y grows downward.
	private Vector2 vecPhy = new Vector2(0.0f, 10.0f);
	// Set in onCreateScene: balls use density 1, elasticity 0.7 and friction 0.1. Walls, basket
	// pieces and planks use density 1, elasticity 0 and friction 1, so balls bounce off them only
	// through their own elasticity.
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	
	//BALLE
	private Sprite spriteBalle1;
	// Balls 2 to 4 start resting on the floor and get bodies when play is pressed. Ball 1 starts
	// held above the head.
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private ITextureRegion textureBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	
	//CIBLE
	private ITextureRegion textureBallonBlanc;

	//LAPIN
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private ITextureRegion textureTete;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc;
	
	//BALLE PREVISION
	private Sprite spriteBallePre;
	private ITextureRegion texturePre;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc;
	
	//BALLE CALCUL
	private float doigtX = 0;
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	
	//BOOLEANS
	private boolean physic1 = false;
	// physicN is false while ball N is held at the head with no body, and true while it has a body
	// in mPhysicsWorld. Only ball 1 starts false. A pickup requires the other three flags to be
	// true, so at most one ball is held at a time.
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	//PRELOAD BODY
	private boolean fakeEnCours = false;
	// Set on a finger move for the held ball. While one of these is set, every frame reruns the
	// preview for that ball. They are cleared on release and by repriseJeu.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	// Main-world connectors and bodies of the four balls. Each is replaced when its ball is
	// released and destroyed when the head picks the ball up again.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;	
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	
	private Body bodyCircle1;
	private Body bodyCircle2;	
	private Body bodyCircle3;
	private Body bodyCircle4;
	
	//COMPTEUR ANIMATION LAPIN
	private float positionA = 0;
	// positionA keeps the character x from the previous moving frame and positionB the current
	// one. Comparing them selects deplacement 1 (moving right), 2 (moving left) or 0 (still).
	private float positionB = 0;
	private int deplacement = 0;
	
	//BACK BALLE
	private Entity backBalle;
	
	//FRONT BALLE
	private Entity frontBalle;
	
	//BOOLEEN ANIMATION JAMBES
	private boolean animDroite = false;
	// At most one of animDroite, animGauche and animStop is true. Each leg animation state is
	// therefore entered once and not restarted on every frame.
	private boolean animGauche = false;
	private boolean animStop = false;
	
	//LINE
	private Sprite[] rec = new Sprite[25];
	// The 25 preview dots, rebuilt on every touch down and positioned by fakeRelease along the
	// simulated path.
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	
	//PREVISION ATTACHEE
	private Entity frontPrevision;
	
	//PLANCHE GRISE
	private Sprite spritePlancheGrise;
	// Kinematic planks that rotate at 0.5 rad/s. Their bodies are tagged "basket", so a ball
	// hitting them plays the basket sound.
	private Sprite spritePlancheGrise2;
	
	//PLANCHE GRISE PRELOAD BODY
	private Sprite spritePlancheGrisePre;
	// Off-scene copies at the same positions. fakeRelease copies the live planks' rotation onto
	// them before it builds preview bodies.
	private Sprite spritePlancheGrise2Pre;

	//VARIABLE POINT PREVISION
	private float varScalePre = 1;
	
	//BOOELEAN DE CLIQUAGE
	private boolean click = false;
	// Set by a touch that starts while no ball is held, and cleared when that touch ends. While it
	// is set, the head cannot pick up any ball.
	private boolean clikTropTot = false;
	
	//COMPTEUR DE PRESSION
	private float tempsCatch = 0;
	
	//VALEUR ACHELLE DU JEU
	private float positionBaseX;
	// Offset of the 480 by 730 game area inside the camera, computed in onCreateEngineOptions. It
	// centres the area on the axis that has extra room.
	private float positionBaseY;
	
	//ANIMATION LAPIN
	private float spriteSpeedX;
	// spriteSpeedX is the accelerometer-driven step in scene pixels per frame. posLapinX is the
	// clamped head x that it moves.
	private float posLapinX;
	
	//SPRITE BUTTON PLAY
	private Entity entityButtonPlay;
	// Start overlay. While entityButtonPlay is visible, onSceneTouchEvent ignores scene touches
	// and finPartie stays true, so nothing moves.
	private Sprite spriteButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	
	//SPRITE RESTART & EXIT
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;

	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;

	private ITextureRegion textureButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	
	//SPRITE PANIER CIBLE
	private Sprite spritePanierGaucheBleu;
	// Three kinematic pieces of the moving basket in the main world. The matching Pre sprites are
	// never attached to the scene and are only used to place bodies in the preview world.
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	
	private Sprite spritePanierGauchePre;
	private Sprite spritePanierDroitePre;
	private Sprite spritePanierBasPre;
	
	//SPRITE FILET CIBLE
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	
	//BOOLEAN JOUER SON/MUSIQUE
	private boolean jouerSon = true;
	
	//SONS
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonWin;
	
	//CARACTERISTIQUE PERSONNAGE
	private int numeroPerso = 0;
	
	//CHRONO
	private int tempsChrono = 249;
	// tempsChrono counts tenths of a second down from 249 and is shown as whole seconds in
	// textChrono. The round times out when tempsChrono drops below 0, after 250 ticks.
	private Text textChrono;
	
	//COMPTEUR SUCCESION BALLE DANS LE PANIER
	private float tempsValidationPanier = 0;
	
	//SCORE
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// True before play is pressed and after the round ends. The update handler, the countdown
	// timer, onPauseGame and the back key all branch on it.
	private boolean finPartie = true;
	// Best eye count and best score saved for this level, read once in onCreateEngineOptions. They
	// choose the pause menu layout and whether the next button appears.
	private int level04_02NombreYeux = 0;
	private int level04_02Score = 0;
	
	//MOUVEMENT ANGLE BALLE
	private float disX = 0;
    // Vector from the held ball's centre to the top centre of the net, and its angle in radians.
    // They set the held ball's rotation on every frame.
    private float disY = 0;
    private float angOeil = 0;
    
    //PARAMETRES MUSIQUE
    public static final String PREFS_PARAMETRES = "parametres";
    // When false, onPauseGame leaves the music service running. The restart and next buttons clear
    // it just before they switch activity.
    private boolean stopMusique = true;
    // Read from the settings preferences. It decides whether onResumeGame starts the level music
    // service.
    private boolean jouerMusique = true;	
	
	//MOUVEMENT PANIER
    private boolean mouvementPanierHaut = false;
    
	//SURCLASSAGE POUR LES PARAMETRES DE CREATION DE LA VUE
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		//Calcul des écrans
		Display display = getWindowManager().getDefaultDisplay();
		// The display size in pixels decides both the camera size and the small-screen assets.
		float wE = display.getWidth();
		float hE = display.getHeight();
		
		// Displays 480 px wide or less load the smaller background image in onCreateResources.
		if(wE <= 480) {
			petitEcran = true;
		}
		// The ratio is long side over short side, whatever the orientation the display reports.
		float ratio;
		if(hE > wE) {
			ratio = hE/wE;
		} else {
			ratio = wE/hE;
		}		
		
		//On ajoute ou retire des pixels
		if(ratio > 1.5208334f) {
			// Screen taller than the game area: width stays 480 and height grows. Example: a 720
			// by 1280 display gives ratio 1.78, hauteurEcran = 480 × 1280 / 720 ≈ 853.3 and
			// positionBaseY ≈ 61.7.
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*hE/wE;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		} else {
			// Screen wider than the game area: height stays 730 and width grows. Example: a 768 by
			// 1024 display gives ratio 1.33, largeurEcran = 730 × 768 / 1024 ≈ 547.5 and
			// positionBaseX ≈ 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*wE/hE;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}
		
		//Création de la caméra
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		//DIALOG CHARGEMENT
		this.dialogChargement = new ProgressDialog(this);
		// The dialog stays up while resources and the scene are built, and is cancelled in
		// onPopulateScene.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		//Récupération des données SharedPreferences
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Missing keys default to 0, so a first play has no best score and shows the three-button
		// pause menu.
		level04_02NombreYeux = donneesSav.getInt("level04_02NombreYeux", 0);
		level04_02Score = donneesSav.getInt("level04_02Score", 0);
		
		//Récupération des données SharedPreferences
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// The current field values act as defaults, so with no saved settings music and sound are
		// on and character 0 is used.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		//Création du moteur
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Sound support must be enabled here, because onCreateResources creates every effect
		// through the engine's sound manager.
		engineOptions.getAudioOptions().setNeedsSound(true);
		
		return engineOptions;
	}
	
	//SURCLASSAGE POUR LA DEFINITION DU MOTEUR (LIMITEDFPSENGINE A 60 FPS)
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the frame rate at 60. The main world still advances a fixed 0.03 s per frame,
		// whatever time has really passed.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	//SURCLASSAGE POUR L'APPLCIATION DES RESSOURCES
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		//CHARGEMENT DES FONT
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		//dotim7__.ttf
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 256 by 256 atlas. The chrono font is drawn at 54 px, and the
		// end-screen font at 50 and 90 px.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1);
		mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
		mBarbFontGrand.load();
		
		//Charger Sons
		SoundFactory.setAssetBasePath("mfx/");
		// If any file fails to load, the exception is only logged and the assignments after it in
		// this block are skipped.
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
		
		//Textures planche, perso, button etc
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each image pair here shares one atlas: the white image sits at (0, 0) and the coloured
		// one is written over it at (1, 1). Sprites are built from the (1, 1) region.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		//Création des ressource en fonction du type d'écran
		if(petitEcran) {
			//Décors
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			// Small screens get the 385 by 599 image and others the 768 by 1196 one. Both are
			// drawn at 548 by 854 in onCreateScene.
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			//Décors
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		
		//PERSO
		if(numeroPerso==0) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			// numeroPerso values 0 to 6 each select a head and leg image, and any other value
			// falls to the last branch. The leg sheet is cut into 4 columns by 3 rows, giving the
			// 12 frames that the update handler animates.
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso==1) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso==2) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso==3) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso==4) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso==5) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}  else if(numeroPerso==6) {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			//Tete du lapin
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			//Jambes du lapin
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		
		//Texture pour la trajectoire de la balle
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Small dot image used for the 25 preview markers. Each marker is drawn 10 by 10 from a
		// deep copy of this region.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		
		//Textures des barres grises et bleues
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// Bar images: grey for the planks, the long blue one for the basket sides and the short
		// blue one for the basket bottom.
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();
		
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();
		
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		
		//Textures pour le menu Options
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Button images shared by the start overlay, the pause menu and the end screen.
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
		
		//Textures pour le filet de la cible
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		// Net image drawn 56 by 148 over the basket. It has no body.
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();
		
		//CALLBACK de la méthode
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	//SURCLASSAGE POUR LA CREATION DES DECORS
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		//Création des scènes
		mMainScene = new Scene();
		// Scene touches go to onSceneTouchEvent. The buttons are registered as touch areas and are
		// handled first by their own onAreaTouched.
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		//MENUPAUSE
		creationPauseScene();
		
		//Sprite pour le fond
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		//Rectangle pour le chrono
		final Rectangle recChrono = new Rectangle(positionBaseX+335, positionBaseY+21, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		//Texte pour le chrono
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//Création PHYSICWORLD
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds use the same gravity and sleeping, with 8 velocity and 3 position
		// iterations. This keeps the preview path close to the real throw.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		//Création des fixtures
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1);
		// The arguments are density, elasticity and friction.
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		//MUR SOL
		final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		// Each wall line is created in both worlds, but only the main-world body is tagged "wall".
		// The contact listener uses that tag to choose the impact sound.
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		//PARTIE 1 MUR
		final Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
				
		final Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);				
		bodyWall10.setUserData("wall");
				
		final Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);				
		bodyWall12.setUserData("wall");
		
		//calcul position de base
		float basePersoX = positionBaseX+318;
		// The character stands at (318, 616) in the game area. The legs are drawn 11 px left of
		// and 57 px below the head.
		float basePersoY = positionBaseY+616;
		
		//Création du corps du personnage
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		
		//Position de base du personnage
		posLapinX = basePersoX;
		// Both positions start equal, so the first move is compared against the starting x.
		positionA = posLapinX;
		positionB = posLapinX;
		
		//Origine des mouvements de la tête
		spriteTete.setRotationCenterY(65);
		
		// The head turns around y 65 of its 68 px height. It is attached after the legs, so it
		// draws over them.
		mMainScene.attachChild(spriteTete);
		
		//Back balles
		backBalle = new Entity();
		// Drawing follows attach order: head, held-ball layer, flying-ball layer, preview dots,
		// then net and basket. The net and basket therefore cover the balls inside them.
		mMainScene.attachChild(backBalle);
		
		//Attache des balles de jeu
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// A held ball sits at head x + 5.3 + rotation / 1.5 and head y + 4, the same formula the
		// update handler applies each frame. With a 6 degree tilt the x offset is 5.3 + 4 = 9.3.
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 rest at x 93, 150 and 207 with y 666. Their 40 px height puts their bottom
		// on the floor line at 706.
		spriteBalle2 = new Sprite(positionBaseX+93, positionBaseY+666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX+150, positionBaseY+666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX+207, positionBaseY+666, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		//Entity de previsions
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		//Sprite Filet Panier
		final Sprite spriteFilet = new Sprite(positionBaseX+106, positionBaseY+135, 56, 148, textureFiletL, this.getVertexBufferObjectManager());
		// The net has no body. The win check and the timeout count test each ball sprite's overlap
		// with it, and the update handler keeps it on the moving basket.
		mMainScene.attachChild(spriteFilet);

		//Sprite Panier Bleu
		spritePanierGaucheBleu = new Sprite(positionBaseX+12, positionBaseY+197, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		// The sides are 179 by 18 bars turned ±90 degrees into vertical walls, and the box body
		// takes the sprite's rotation. The connector makes each sprite follow its kinematic body
		// as the basket moves.
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGauche, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		// "basket" makes the contact listener play the basket sound for this body.
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite(positionBaseX+76, positionBaseY+197, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroite, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		
		spritePanierBasBleu = new Sprite(positionBaseX+92, positionBaseY+275, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		// The bottom bar is tilted -5 degrees between the two sides.
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBasBleu, bodyPanierBas, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		//On applique l'angle de tir
		disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2))-(spriteBalle1.getX()+20);
		disY = (spriteFilet.getY()) - (spriteBalle1.getY()+20);
        angOeil = (float) Math.atan2(disY, disX);
        // The angle is converted to degrees and offset by 42. Example at start: ball centre
        // (343.3, 640) and net top centre (134, 135) give atan2(-505, -209.3) ≈ -112.5°, so the
        // rotation is about -70.5°.
        spriteBalle1.setRotation((angOeil*180/3.1415927f)+42);
        
        //Sprite Panier Preload
		spritePanierGauchePre = new Sprite(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY(), 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		// These copies are never attached to the scene. fakeRelease moves them onto the live
		// basket before it builds preview bodies from them.
		spritePanierGauchePre.setRotation(90);
		
		spritePanierDroitePre = new Sprite(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY(), 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);
		
		spritePanierBasPre = new Sprite(spritePanierBasBleu.getX(), spritePanierBasBleu.getY(), 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(-5);
        
        //Balle Preload
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//Sprites plateformes grises
		spritePlancheGrise2 = new Sprite(positionBaseX+302, positionBaseY+195, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		// Kinematic planks at (302, 195) and (51, 491). The update handler gives them an angular
		// velocity of 0.5 rad/s.
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPlancheGrise2 = new PhysicsConnector(spritePlancheGrise2, bodyPlancheGrise2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise2);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		spritePlancheGrise = new Sprite(positionBaseX+51, positionBaseY+491, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPlancheGrise = new PhysicsConnector(spritePlancheGrise, bodyPlancheGrise, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);	
		
		//Sprites plateformes grises Preload
		spritePlancheGrise2Pre = new Sprite(positionBaseX+302, positionBaseY+195, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		// Same positions as the live planks. Only their rotation is refreshed before each preview.
		spritePlancheGrisePre = new Sprite(positionBaseX+51, positionBaseY+491, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		
		//Lancement sons
		if(jouerSon) {
			// With sound on, the running sound loops and the three impact sounds get their volume
			// from the contact listener just before each play. With sound off, every volume is 0,
			// and the listener does not raise it.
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

		//Contact Listener
        mPhysicsWorld.setContactListener(createContactListener());

        //CHRONO
        mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            // Registered on the main scene, so it is suspended while the pause or end scene is set
            // as a child, because both are added as update-modal.
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	if(!finPartie) {
	                //VALIDATION PANIER
	    			if(spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)) {
	    				// Counts ticks during which all four ball sprites overlap the net, and any
	    				// miss resets the count. About ten tenths, one second in a row, wins. The
	    				// check runs before the decrement, so the remaining ticks are passed as
	    				// chronoRestant.
	    				tempsValidationPanier = tempsValidationPanier + 0.1f;
	    			} else {
	    				tempsValidationPanier = 0;
	    			}
	    			if(tempsValidationPanier >= 1) {
	    				// A win scores 4 × 1000 plus 10 per remaining tick. For example, 150 ticks
	    				// left gives 5500. The return skips the countdown for this tick.
	    				sonWin.play();
	    				finPartie = true;
	    				creationSceneFin(4, tempsChrono);						
	    				return;
	    			}
                	
            		//CHRONO
            		tempsChrono--;
                	if(tempsChrono >= 0) {
                		if(tempsChrono >= 100) {
                			// At 100 ticks or more the text shows whole seconds, so 248 shows
                			// "24". From 60 to 99 it gets a leading 0, so 75 shows "07". Below 60
                			// the text changes only at 59, 49, …, 9, showing "05" down to "00",
                			// each time turning red, pulsing and beeping.
                			textChrono.setText(""+tempsChrono/10);
                    	} else {
                    		if(tempsChrono >= 60) {
                    			textChrono.setText("0"+tempsChrono/10);
	                    	} else {
	                    		if(tempsChrono == 59) {
	                    			coeurChrono();
	                				textChrono.setColor(1, 0, 0);
	                    			textChrono.setText("0"+tempsChrono/10);
	                    			sonBeep.play();
	                    		} else {
	                    			if(tempsChrono == 49) {
		                    			coeurChrono();
	                    				textChrono.setColor(1, 0, 0);
		                    			textChrono.setText("0"+tempsChrono/10);
		                    			sonBeep.play();
		                    		} else {
		                    			if(tempsChrono == 39) {
			                    			coeurChrono();
		                    				textChrono.setColor(1, 0, 0);
			                    			textChrono.setText("0"+tempsChrono/10);
			                    			sonBeep.play();
			                    		} else {
			                    			if(tempsChrono == 29) {
				                    			coeurChrono();
			                    				textChrono.setColor(1, 0, 0);
				                    			textChrono.setText("0"+tempsChrono/10);
				                    			sonBeep.play();
				                    		} else {
				                    			if(tempsChrono == 19) {
					                    			coeurChrono();
				                    				textChrono.setColor(1, 0, 0);
					                    			textChrono.setText("0"+tempsChrono/10);
					                    			sonBeep.play();
					                    		} else {
					                    			if(tempsChrono == 9) {
						                    			coeurChrono();
					                    				textChrono.setColor(1, 0, 0);
						                    			textChrono.setText("0"+tempsChrono/10);
						                    			sonBeep.play();
						                    		}
					                    		}
					                    	}
				                    	}
			                    	}
		                    	}
	                    	}
                    	}
                	} else {
                		// Reached when tempsChrono hits -1. The balls overlapping the net are
                		// counted (0 to 4) and the remaining time passed is 0, so the score is
                		// count × 1000.
                		sonBuzzer.play();
                		finPartie = true;
            			int nombreYeux = 0;
            			if(spriteBalle1.collidesWith(spriteFilet)) {
            				nombreYeux++;
            			}
            			if(spriteBalle2.collidesWith(spriteFilet)) {
            				nombreYeux++;
            			}
            			if(spriteBalle3.collidesWith(spriteFilet)) {
            				nombreYeux++;
            			}
            			if(spriteBalle4.collidesWith(spriteFilet)) {
            				nombreYeux++;
            			}
        				creationSceneFin(nombreYeux, 0);
                	}
            	}
            }
    	}));
		
		//UPDATE HANDLER GLOBAL
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

			// Nothing to reset; all state lives in the activity's fields.
			public void reset() {}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(!finPartie) {
					// This steps the main world by a fixed 0.03 s each frame while the round is
					// running.
					mPhysicsWorld.onUpdate(0.03f);
					
					//Mouvement fluide et systématique de la trajectoire
					if(autorisationFake1) {
						// Flags are checked in ball order, and only the first one set runs a
						// preview this frame.
						fakeRelease(spriteBalle1, 1);
					} else if(autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if(autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if(autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}
	                
					/** MOUVEMENT DU PANIER **/
	                if(spritePanierGaucheBleu.getX() >= positionBaseX+226) {
	                	// The basket moves back and forth on a 45 degree line. It flips to up-left
	                	// when the left side reaches x 226 and back to down-right at x 12. Because
	                	// both axes share the same speed, its y also shifts by the 214 px of x
	                	// travel.
	                	mouvementPanierHaut = true;
	                } else if(spritePanierGaucheBleu.getX() <= positionBaseX+12) {
	                	mouvementPanierHaut = false;
	                }
	                
	                if(mouvementPanierHaut) {
	                	// A kinematic body keeps the velocity set here. One unit is 32 scene
	                	// pixels at AndEngine's default pixel-to-meter ratio.
	                	bodyPanierBas.setLinearVelocity(-1, -1);
	                	bodyPanierDroite.setLinearVelocity(-1, -1);
	                	bodyPanierGauche.setLinearVelocity(-1, -1);
	                } else {
	                	bodyPanierBas.setLinearVelocity(1, 1);
	                	bodyPanierDroite.setLinearVelocity(1, 1);
	                	bodyPanierGauche.setLinearVelocity(1, 1);
	                }
					
	                // The net follows the left side at offset (94, -63). With the side at x 12 at
	                // start, this gives the net's initial x of 106.
	                spriteFilet.setPosition(spritePanierGaucheBleu.getX()+94, spritePanierGaucheBleu.getY()-63);
            	
					/** MOUVEMENT DE LA PLANCHE GRISE **/
	        	    
	        	    //Omega
	        	    bodyPlancheGrise.setAngularVelocity(0.5f);
	        	    bodyPlancheGrise2.setAngularVelocity(0.5f);
					
	        	    //Déplacement en fonction du click
	    			if(click == false) {
	    				// Walking is allowed only while no throw is being aimed. The head x is
	    				// kept between base + 38 and base + 397, which is 480 − 83.
	    				float maxG = positionBaseX+38;
			        	float maxD = positionBaseX+largeurJeu-83;
	    				
	    				//Déplacement X
	    				if(spriteSpeedX != 0) {
	    					//DEPLACEMENT
				    		if(posLapinX >= (maxG)) {
				        		// A tilt of 2 gives 3.4 px per frame. The clamp below always
				        		// brings the result back into [maxG, maxD].
				        		posLapinX = posLapinX + spriteSpeedX;				 
				        	} else {
				        		posLapinX = maxG;
				        	}
				    		
				        	if(posLapinX > (maxD)) {
				        		posLapinX = maxD;
				        	}
				    		
				        	if(posLapinX < (maxG)) {
				        		posLapinX = maxG;				 
				        	} else if(posLapinX > (maxD)) {
				        		posLapinX = maxD;
				        	}
					    	
					    	//ANIMATION JAMBES LAPIN
					    	long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
					    	
					    	// Three cases: x grew (deplacement 1), x shrank (2) or x did not
					    	// change (0). A change of even a fraction of a pixel counts as
					    	// movement.
					    	positionB = posLapinX;
							if(positionB > positionA) {
								positionA = positionB;
								deplacement = 1;
							} else if(positionB < positionA) {
								positionA = positionB;
								deplacement = 2;
							} else {
								positionA = positionB;
								deplacement = 0;
							}
							
							//DEPLACEMENT DU PERSONNAGE
							switch(deplacement) {
					            // Standing still stops the running loop, shows leg frame 0 and
					            // tilts the head back to 0.
					            case 0 : if(animStop == false) {
				    					sonCourse.stop();
					            		animStop = true;
											animDroite = false;
											animGauche = false;
					            			spriteJambes.stopAnimation();
					            			spriteJambes.setCurrentTileIndex(0);
					            			inclinaisonTete(spriteTete, 0);
					            		}
					                break;
				    			case 1 : if(animDroite == false) {
				    					sonCourse.stop();
				    					sonCourse.play();
				    					animDroite = true;
				    					animGauche = false;
				    					animStop = false;
					            		spriteJambes.setFlippedHorizontal(true);
					            		// Loops tiles 0 to 11 at 9 ms each. Right movement flips
					            		// the sheet horizontally, and the head tilts to 6 degrees
					            		// over 0.07 s. Left movement uses the unflipped sheet and
					            		// -6 degrees.
					            		spriteJambes.animate(vitesseJambes, 0, 11, true);
					            		inclinaisonTete(spriteTete, 6);
					            	}
					                break;
				    			case 2 : if(animGauche == false) {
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
					            default : 
					                break;
					            }
				    		// The legs follow the head 11 px to its left. Both keep their y, so
				    		// the character only moves horizontally.
				    		spriteTete.setPosition(posLapinX, spriteTete.getY());
				    		spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						
	    				} else {
	    					// With zero tilt speed the legs stop once, using the same flags as
	    					// case 0.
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
	    			
					/** PHYSIC BINTAGE **/
					if(physic1 == false) {
	    				// The first held ball in order 1 to 4 is aimed at the net and kept on the
	    				// head each frame. Refreshing tempsCatch here makes the 0.3 s pickup delay
	    				// count from the moment the ball leaves the head or play resumes.
	    				disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2))-(spriteBalle1.getX()+20);
	    		        disY = (spriteFilet.getY()) - (spriteBalle1.getY()+20);
	    		        angOeil = (float) Math.atan2(disY, disX);
	    		        spriteBalle1.setRotation((angOeil*180/3.1415927f)+42);
	    		        
	        			spriteBalle1.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
	    				tempsCatch = mEngine.getSecondsElapsedTotal();
	        		} else {
	        			if(physic2 == false) {
		    				disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2))-(spriteBalle2.getX()+20);
		    		        disY = (spriteFilet.getY()) - (spriteBalle2.getY()+20);
		    		        angOeil = (float) Math.atan2(disY, disX);
		    		        spriteBalle2.setRotation((angOeil*180/3.1415927f)+42);
		    		        
		        			spriteBalle2.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
		    				tempsCatch = mEngine.getSecondsElapsedTotal();
		        		} else {
		        			if(physic3 == false) {
			    				disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2))-(spriteBalle3.getX()+20);
			    		        disY = (spriteFilet.getY()) - (spriteBalle3.getY()+20);
			    		        angOeil = (float) Math.atan2(disY, disX);
			    		        spriteBalle3.setRotation((angOeil*180/3.1415927f)+42);
			    		        
			        			spriteBalle3.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
			    				tempsCatch = mEngine.getSecondsElapsedTotal();
			        		} else {
			        			if(physic4 == false) {
				    				disX = (spriteFilet.getX()+(spriteFilet.getWidth()/2))-(spriteBalle4.getX()+20);
				    		        disY = (spriteFilet.getY()) - (spriteBalle4.getY()+20);
				    		        angOeil = (float) Math.atan2(disY, disX);
				    		        spriteBalle4.setRotation((angOeil*180/3.1415927f)+42);
				    		        
				        			spriteBalle4.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
				    				tempsCatch = mEngine.getSecondsElapsedTotal();
				    			} else {
			    					// All four balls are in flight. The first ball, in order,
			    					// whose sprite overlaps the head is picked up if 0.3 s have
			    					// passed, no early touch is active and the other three are in
			    					// flight. Its body and connector are removed, and the next
			    					// frame places it through the held-ball branch.
			    					if((spriteBalle1.collidesWith(spriteTete)) == true) {
			    						if((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && clikTropTot == false && physic2 == true && physic3 == true && physic4 == true) {
			    	    					sonRecup.play();
			    	    					frontBalle.detachChild(spriteBalle1);
			    	    					backBalle.attachChild(spriteBalle1);
			    	    					spriteBalle1.setRotation(314);
			    							mPhysicsWorld.destroyBody(bodyCircle1);
			    							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
			    							physic1 = false;
			    						}
			    					} else {
			    						if((spriteBalle2.collidesWith(spriteTete)) == true) {
			    							if((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && clikTropTot == false && physic1 == true && physic3 == true && physic4 == true) {
			    	    						sonRecup.play();
			    	    						frontBalle.detachChild(spriteBalle2);
			    	    						backBalle.attachChild(spriteBalle2);
			    	    						spriteBalle2.setRotation(314);
						    					mPhysicsWorld.destroyBody(bodyCircle2);
						    					mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
						    					physic2 = false;
				    						}
			    						} else {
			    							if((spriteBalle3.collidesWith(spriteTete)) == true) {
			    								if((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic4 == true) {
				    	    						sonRecup.play();
				    								frontBalle.detachChild(spriteBalle3);
			    	    							backBalle.attachChild(spriteBalle3);
				    	    						spriteBalle3.setRotation(314);
							    					mPhysicsWorld.destroyBody(bodyCircle3);
							    					mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							    					physic3 = false;
					    						}
			    							} else {
			    								if((spriteBalle4.collidesWith(spriteTete)) == true) {
			    									if((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic3 == true) {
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
		    				}
	        		}
	        	}
			}
			}
		});
		
		//Register Update Handlers PHYSICWORLD
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		////////////////////////////////////////////////////////////////////////////
		////////////////////////////BUTTON PLAY////////////////////////////////////
		///////////////////////////////////////////////////////////////////////////
		entityButtonPlay = new Entity();
		// The start overlay is a 132 px black square with 3 px white borders and a play sprite. It
		// stays until play is released.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
		//Création du rectangle du menu
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		// The top and bottom borders are 138 px wide so they also cover the corners of the side
		// borders.
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		//CONTINUER
		spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Acts on release only. removeButtonPlay then creates the ball bodies and starts
				// the round.
				if(pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			};
		};
		// Registered on the main scene so it receives touches before onSceneTouchEvent.
		// removeButtonPlay unregisters it.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		//ARRET DES BRUITAGE LORSQUE LE CHRONO SE GELLE
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            // This timer runs only while the pause scene is updated as the main scene's child. It
            // keeps the running loop silent until repriseJeu.
            public void onTimePassed(final TimerHandler pTimerHandler) {
        		sonCourse.stop();
        	}
        }));
		
		//CALLBACK de la méthode
		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);
	}

	//SURCLASSAGE POUR LE CHARGEMENT DES DECORS
	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The scene is ready at this point, so the loading dialog from onCreateEngineOptions is
		// closed.
		this.dialogChargement.cancel();
		
		//CALLBACK de la méthode
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	//SURCLASSAGE POUR LES INTERACTIONS UTILISATEURS
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Returns true for down, move and up events, and false for any other action.
		boolean gestion = false;
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if(entityButtonPlay.isVisible() == false) {
				// On a touch down with a ball held, running stops and all animation flags are
				// cleared so the next walk re-enters its state. The origin is stored with half a
				// ball (20) added. The same offset is added on move, so it cancels out of the drag
				// vector.
				if(physic1 == false || physic2 == false || physic3 == false || physic4 == false) {
					sonCourse.stop();
					spriteJambes.stopAnimation();
		            spriteJambes.setCurrentTileIndex(0);
		       		deplacement = 0;
		       		animDroite = false;
		       		animGauche = false;
		       		animStop = false;
					
					doigtXorigine = pSceneTouchEvent.getX()+(spriteBalle1.getWidth()/2);
					doigtYorigine = pSceneTouchEvent.getY()+(spriteBalle1.getHeight()/2);
					
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					
					// Old dots are detached and 25 new ones are placed off screen at (-10, -10)
					// until the first preview positions them.
					frontPrevision.detachChildren();
					for(int i=0; i<25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					click = true;
				} else {
					// A touch with no ball held blocks pickups until the finger lifts.
					clikTropTot = true;
				}
			}
			gestion = true;
		} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if(entityButtonPlay.isVisible() == false) {
				// Only the first held ball, in order 1 to 4, takes the move. Its flag starts the
				// preview on the next frame.
				if(physic1 == false) {
					doigtX = pSceneTouchEvent.getX()+(spriteBalle1.getWidth()/2);
					doigtY = pSceneTouchEvent.getY()+(spriteBalle1.getHeight()/2);
					autorisationFake1 = true;
				} else {
					if(physic2 == false) {
						doigtX = pSceneTouchEvent.getX()+(spriteBalle2.getWidth()/2);
						doigtY = pSceneTouchEvent.getY()+(spriteBalle2.getHeight()/2);
						autorisationFake2 = true;
					} else {
						if(physic3 == false) {
							doigtX = pSceneTouchEvent.getX()+(spriteBalle3.getWidth()/2);
							doigtY = pSceneTouchEvent.getY()+(spriteBalle3.getHeight()/2);
							autorisationFake3 = true;
						} else {
							if(physic4 == false) {
								doigtX = pSceneTouchEvent.getX()+(spriteBalle4.getWidth()/2);
								doigtY = pSceneTouchEvent.getY()+(spriteBalle4.getHeight()/2);
								autorisationFake4 = true;
							}
						}
					}
				}
			}
			gestion = true;
		} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			if(entityButtonPlay.isVisible() == false) {
				// Release throws the first held ball. It moves to the flying layer and gets a
				// dynamic body at its current place on the head.
				if(physic1 == false) {
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// The formula reduces to velocity = drag / 16. For example, a drag of (-160,
					// -320) gives distance 178.9 and velocity (-10, -20), so the ball flies
					// up-left. With no drag the velocity is 0 and the ball just drops.
					float distanceX = doigtX - doigtXorigine;
		            float distanceY = doigtY - doigtYorigine;
		            float distance = (float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY))/2;
		            
		            float birdAngle = (float) Math.atan2(distanceY, distanceX);
		            float forceX = (float) ((-distance * Math.cos(birdAngle) / 4)/2);

		            float forceY = (float) ((-distance * Math.sin(birdAngle) / 4)/2);
		            
					bodyCircle1.setLinearVelocity(new Vector2(-forceX, -forceY));
					bodyCircle1.setUserData("eye");
					click = false;					
					physic1 = true;
					autorisationFake1 = false;	
					sonEjectionBalle.play();
				} else {
					if(physic2 == false) {
						frontPrevision.detachChildren();
						backBalle.detachChild(spriteBalle2);
						frontBalle.attachChild(spriteBalle2);
						
						bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
						connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
						mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
						
						float distanceX = doigtX - doigtXorigine;
			            float distanceY = doigtY - doigtYorigine;
			            float distance = (float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY))/2;
			            
			            float birdAngle = (float) Math.atan2(distanceY, distanceX);
			            float forceX = (float) ((-distance * Math.cos(birdAngle) / 4)/2);

			            float forceY = (float) ((-distance * Math.sin(birdAngle) / 4)/2);
			            						
						bodyCircle2.setLinearVelocity(new Vector2(-forceX, -forceY));
						bodyCircle2.setUserData("eye");
						click = false;
						physic2 = true;
						autorisationFake2 = false;
						sonEjectionBalle.play();
					} else {
						if(physic3 == false) {
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle3);
							frontBalle.attachChild(spriteBalle3);
							
							bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
							connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
							
							float distanceX = doigtX - doigtXorigine;
				            float distanceY = doigtY - doigtYorigine;
				            float distance = (float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY))/2;
				            
				            float birdAngle = (float) Math.atan2(distanceY, distanceX);
				            float forceX = (float) ((-distance * Math.cos(birdAngle) / 4)/2);

				            float forceY = (float) ((-distance * Math.sin(birdAngle) / 4)/2);
				            
							bodyCircle3.setLinearVelocity(new Vector2(-forceX, -forceY));
							bodyCircle3.setUserData("eye");
							click = false;
							physic3 = true;
							autorisationFake3 = false;	
							sonEjectionBalle.play();
						} else {
							if(physic4 == false) {
								frontPrevision.detachChildren();
								backBalle.detachChild(spriteBalle4);
								frontBalle.attachChild(spriteBalle4);
								
								bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
								connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
								mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
								
								float distanceX = doigtX - doigtXorigine;
					            float distanceY = doigtY - doigtYorigine;
					            float distance = (float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY))/2;
					            
					            float birdAngle = (float) Math.atan2(distanceY, distanceX);
					            float forceX = (float) ((-distance * Math.cos(birdAngle) / 4)/2);

					            float forceY = (float) ((-distance * Math.sin(birdAngle) / 4)/2);
					            
								bodyCircle4.setLinearVelocity(new Vector2(-forceX, -forceY));
								bodyCircle4.setUserData("eye");
								click = false;
								physic4 = true;
								autorisationFake4 = false;	
								sonEjectionBalle.play();
							} else {
								// A touch that began with no ball held ends here and allows
								// pickups again.
								clikTropTot = false;
							}
						}
					}
				}
			}
			gestion = true;
		}
		return gestion;
	}
	
	//PRELOAD DE LA TRAJECTOIRE DE LA BALLE
	private void fakeRelease(final Sprite balle, final int balles) {
		// Each call builds a fresh preview, simulates it and removes it before returning, so
		// fakeEnCours is false again at the end. The preview world is also a scene update handler,
		// so it advances every frame too. Outside a preview it holds only the wall lines.
		if(fakeEnCours == false) {
			fakeEnCours = true;
			// The preview ball starts where the held ball is drawn, and the same velocity formula
			// as the real release is applied below.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			// Basket and plank bodies are copied at their current pose with no velocity. The
			// preview therefore treats them as frozen while the ball flies.
			spritePanierDroitePre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierGauchePre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			final Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierBasPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePlancheGrisePre.setRotation(spritePlancheGrise.getRotation());
			final Body bodyPlancheGrisePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrisePre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePlancheGrise2Pre.setRotation(spritePlancheGrise2.getRotation());
			final Body bodyPlancheGrise2Pre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2Pre, BodyType.KinematicBody, wallFixtureDefMur);
			
			float distanceX = doigtX - doigtXorigine;
	        float distanceY = doigtY - doigtYorigine;
	        float distance = (float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY))/2;
	        
	        float birdAngle = (float) Math.atan2(distanceY, distanceX);
	        float forceX = (float) ((-distance * Math.cos(birdAngle) / 4)/2);

	        float forceY = (float) ((-distance * Math.sin(birdAngle) / 4)/2);
			
			bodyCircleFake.setLinearVelocity(new Vector2(-forceX, -forceY));
			
			// Twenty-five steps of 0.05 s simulate 1.25 s. After each step dot i is placed on the
			// preview ball. Its scale falls from 0.99 to 0.75, and (40 − 10) / 2 = 15 centres the
			// 10 px dot on the 40 px ball.
			for(int i=0; i<26; i++) {
				if(i < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre - 0.01f;
					rec[i].setScale(varScalePre);
					rec[i].setPosition(spriteBallePre.getX()+((40 - rec[i].getWidth())/2), spriteBallePre.getY()+((40 - rec[i].getWidth())/2));
				} else {
					if(i == 25) {
						// The last pass removes every preview body and the connector so the next
						// call starts with only the walls. It also resets the dot scale to 1.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);
						mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);
						mPhysicsWorldPre.destroyBody(bodyPanierBasPre);
						mPhysicsWorldPre.destroyBody(bodyPlancheGrisePre);
						mPhysicsWorldPre.destroyBody(bodyPlancheGrise2Pre);
						fakeEnCours = false;
						varScalePre = 1;
					}
				}
			}
		}
	}
	
	//MOUVEMENT DU PERSONNAGE
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}

	// Above 0.5 in either direction the speed is the reading × 1.7, and below 0.2 it is 0. Between
	// 0.2 and 0.5 the previous speed is kept. A reading that drops from 0.8 to 0.3 keeps 1.36, and
	// dropping to 0.1 stops the character.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if(pAccelerationData.getX() < -0.5f) {
			spriteSpeedX = pAccelerationData.getX()*1.7f;
		} else {
			if(pAccelerationData.getX() > 0.5f) {
				spriteSpeedX = pAccelerationData.getX()*1.7f;
			} else {
				if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
					spriteSpeedX = 0;
				}
			}
		}
	}

	//ROTATION TETE
	public void inclinaisonTete(IEntity entity, int angleFinal) {
		// Turns from the head's current rotation to angleFinal over 0.07 s. The start angle is
		// always read from spriteTete, whichever entity is passed.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));	
	}
	
	/************************
	 ***********Physic*******
	 ************************/
	
	//CONTACT LISTENER
	private ContactListener createContactListener() {
        // Only postSolve acts. It matches body tags in either fixture order: eye with eye plays
        // sonBalle2, eye with wall plays sonBalle1, and eye with basket or plank plays sonBalle3.
        // The listener is installed on the main world only, so preview bodies make no sound.
        ContactListener contactListener = new ContactListener() {
            @Override
            public void beginContact(Contact contact) {}

            @Override
            public void endContact(Contact contact) {}
            
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {}
            
            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            	if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
            		// Impacts with a first normal impulse of 2 or less are silent. Otherwise all
            		// three sounds stop, so one plays at a time, and the volume is impulse / 15.
            		// An impulse of 6 gives 0.4.
            		if(impulse.getNormalImpulses()[0] > 2) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if(jouerSon) {
            				sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
            			}
            			sonBalle2.play();
            		}
            	} else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
            		if(impulse.getNormalImpulses()[0] > 2) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if(jouerSon) {
            				sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
            			}
            			sonBalle1.play();
            		}
            	} else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
            		if(impulse.getNormalImpulses()[0] > 2) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if(jouerSon) {
            				sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
            			}
            			sonBalle1.play();
            		}
            	} else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
            		if(impulse.getNormalImpulses()[0] > 2) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if(jouerSon) {
            				sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
            			}
            			sonBalle3.play();
            		}
            	} else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
            		if(impulse.getNormalImpulses()[0] > 2) {
            			sonBalle1.stop();
            			sonBalle2.stop();
            			sonBalle3.stop();
            			if(jouerSon) {
            				sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
            			}
            			sonBalle3.play();
            		}
            	}
            }
        };
        return contactListener;		
	}
	
	/*******************************
	 ********MUSIQUE JEUX***********
	 *******************************/
	
	@Override
	public void onResumeGame() {
		// Starts the level music service if enabled and turns the accelerometer on with this
		// activity as listener.
		super.onResumeGame();
		if(jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}
	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Restart and next clear stopMusique before leaving, so the music keeps playing into the
		// next activity.
		if(stopMusique) {
			stopService(new Intent(Level04_02.this, ServiceMusiqueNiveaux.class));
		}		
		
		// The pause overlay is added only while a round is running. The sensor is always disabled
		// here, and onResumeGame enables it again.
		if(finPartie == false) {
			frontPrevision.detachChildren();
			// The pause overlay is added only when no child scene is showing, so it never replaces
			// the end scene or stacks on itself.
			if(!mMainScene.hasChildScene()) {
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
    			sonBalle2.stop();
    			sonBalle3.stop();
    			sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	
	//LISTENER BOUTON RETOUR
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		//TEST du bouton back
		boolean gestion = true;
		// Only the back key's down event is handled here. Every other key goes to the superclass.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if(finPartie == false) {
				// Back is ignored while a throw is being aimed. Otherwise it toggles the pause
				// overlay.
				if(click == false) {
					if(!mMainScene.hasChildScene()) {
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
				// Before play is pressed and after the round ends, back returns to the level menu.
				this.dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(Level04_02.this, PageMenuNiveauViolet.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		} else {
			gestion = super.onKeyDown(pKeyCode, pEvent);
		}
		return gestion;
	}
	
	//CREATION SCENE PAUSE
	public void creationPauseScene() {
		//Création de la scène
		mPauseScene = new Scene();
		// Built once in onCreateScene, so the layout depends on the best eye count saved before
		// this session.
		mPauseScene.setBackgroundEnabled(false);
		
		//CREATION DU BON MENU PAUSE
		if(level04_02NombreYeux == 0) {
			//Création du rectangle du menu
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-175, 132, 350, this.getVertexBufferObjectManager());
			// The panel is 132 px wide with its right side on the screen edge, so only the top,
			// left and bottom borders are drawn. Three 86 px buttons with 23 px gaps give 23 × 4 +
			// 86 × 3 = 350.
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			//CONTINUER
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					// Down plays the click and up performs the action, a pattern every menu button
					// follows.
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			//RESTART
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Clearing stopMusique keeps the music service running, and the
						// cleared-top intent with finish replaces this activity with a new copy.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_02.this, Level04_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			//EXIT
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level04_02.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		} else {
			//Création du rectangle du menu
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-230, 132, 460, this.getVertexBufferObjectManager());
			// Shown when this level was already won with at least one eye. Four buttons need 23 ×
			// 5 + 86 × 4 = 459, so the panel is 460 tall.
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			//CONTINUER
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			//RESTART
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_02.this, Level04_02.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			//EXIT
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level04_02.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			//SUIVANT
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						// Opens Level04_03, with the music kept running.
						final Intent intentLancementMenuRooms = new Intent(Level04_02.this, Level04_03.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
		}
	}
	
	//ROUTINE REPRISE JEU
	public void repriseJeu() {
		// The running loop resumes only if the character was moving when the game paused.
		if(animDroite || animGauche) {
			sonCourse.play();
		}
		
		// Restarting the pickup clock stops a ball from being caught the instant play resumes.
		// Clearing the flags drops any aim left from before the pause.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		
		//Remove la pause
		mMainScene.clearChildScene();
	}
	
	//CREATION SCENE FIN
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		//Création de la scène
		mSceneFin = new Scene();
		// All impact and running sounds stop so none plays over the end screen.
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		//Création du score
		int score = (nombreYeux*1000)+(chronoRestant*10);
		
		//Création du rectangle du menu
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		// score = eyes × 1000 + remaining ticks × 10. A timeout with 3 eyes scores 3000, and a win
		// with 150 ticks left scores 5500.
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		//EXIT
		final Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
			// Buttons sit at x 87 (exit), 197 (next) and 307 (restart), all at y 557 near the
			// panel's bottom.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level04_02.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		//RESTART
		final Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level04_02.this, Level04_02.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		//NEXT
		if(level04_02NombreYeux > 0 || nombreYeux > 0) {
			// Next appears if the level was won before or if this round netted at least one eye.
			final Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_02.this, Level04_03.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				};
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		
		//TEXTES DE FIN
		if(nombreYeux == 0) {
			//TEXTE PERDU
			final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			// Zero eyes shows only the losing words, with no time or score.
			mSceneFin.attachChild(textFinToo);
			
			final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
			
		} else {
			//TEXTE GAGNE
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
					
			//NOMBRE D'YEUX
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			// The count is 0 to 4, so a leading 0 always gives two digits, such as "eyes : 04".
			mSceneFin.attachChild(textEyes);
			
			//TEMPS
			if((249-chronoRestant)/10 < 10) {
				// Elapsed seconds are (249 - chronoRestant) / 10. A timeout passes 0, which shows
				// "time : 24". A win with 150 ticks left shows "09", and one with 240 to 249 ticks
				// left shows "00".
				final Text textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
			} else {
				final Text textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
			}
					
			//SCORE
			final Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}		
		
		//ENREGISTREMENT DES DONNEES
		SharedPreferences enregistrementDonnees = this.getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Best score and best eye count are compared and saved independently. A round with fewer
		// eyes can still raise the saved score. commit writes synchronously before the end scene
		// is shown.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
        if(score > level04_02Score) {
            scoreEditor.putInt("level04_02Score", score);
        }
        if(nombreYeux > level04_02NombreYeux){
            scoreEditor.putInt("level04_02NombreYeux", nombreYeux);
        }
        scoreEditor.commit();
        
	    //AFFICHAGE DE LA SCENE DE FIN
	    mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	//SUPPRESSION DU BOUTON PLAY ET LANCEMENT DE LA PARTIE
	public void removeButtonPlay() {
    	// Balls 2 to 4 get bodies where they rest on the floor, while ball 1 stays held. After the
    	// overlay is removed, finPartie turns false, which starts the countdown and the per-frame
    	// logic.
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
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
    	entityButtonPlay.setVisible(false);
    	mMainScene.detachChild(entityButtonPlay);
    	finPartie = false;
    }	
	
	//CHRONO
	public void coeurChrono() {
		// Grows the countdown text to 1.3 times its size and back over 0.3 s, once for each whole
		// second from 5 down to 0.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
