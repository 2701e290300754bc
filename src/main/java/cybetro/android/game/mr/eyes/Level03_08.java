package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
 * The activity is both the main scene's touch listener and the accelerometer listener, and nearly
 * all game state lives in its fields, which the timer, the frame handler and the input callbacks
 * read and write.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_08 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{

	//SHARED PREFERENCES
	public static final String PREFS_PARAMETRES = "parametres";
	// Preference file holding this level's best eye count and best score under the keys
	// level03_08NombreYeux and level03_08Score; it is read at start and written only by
	// creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";


	//CREATEENGINEOPTION	
	private ProgressDialog dialogChargement;
	// Set when the display is at most 480 pixels wide; it only selects the smaller background
	// image, which is still drawn at 548x854.
	private boolean petitEcran = false;
	// Camera width and height in scene units, computed in onCreateEngineOptions so that one side
	// equals the 480x730 play area and the other follows the display's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	private Camera mCamera;
	// Fixed design size of the play area; walls, planks, nets, balls and the character are all
	// laid out in these coordinates.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	// Offset of the 480x730 play area inside the camera: zero on one axis and half the spare space
	// on the other, added to play-area coordinates so the layout stays centred.
	private float positionBaseX;
	private float positionBaseY;

	// Horizontal pixels per frame the character moves, set by onAccelerationChanged and read by
	// the frame handler; 0 means stand still.
	private float spriteSpeedX;	


	//PREFERENCES
	private boolean jouerMusique = true;
	// Sound switch, music switch and character index come from the parametres preferences; the
	// values here apply only when a key is missing.
	private boolean jouerSon = true;
	// Selects which head and legs images onCreateResources loads; 0 to 6 pick distinct files and
	// any other value falls to the last branch.
	private int numeroPerso = 0;
	// Countdown in tenths of a second, lowered by one on each 0.1 s tick; starting from 249, time
	// runs out when it reaches -1, after 250 ticks, and the value left at a win feeds the score.
	private int tempsChrono = 249;
	// Seconds all four balls have stayed together in their target nets; any tick with one ball out
	// resets it to 0, and a win needs it to reach 1.
	private float tempsValidationPanier = 0;
	// True before Play is pressed and after the round ends; while true the timer and frame handler
	// do nothing and the back key leaves the level.
	private boolean finPartie = true;

	//LEVEL03_08 NOMBRE YEUX ET SCORE
	private int level03_08NombreYeux = 0;
	// Best score and best eye count stored before this launch; level03_08NombreYeux also decides
	// whether the pause menu and end screen offer the next-level button.
	private int level03_08Score = 0;


	//ANALYSE MOUVEMENTS DIFFERENTS SERPENT
	private float tempsCatch;
	// Per-ball state: false means the ball rides on the head with no body in the main world, true
	// means it is a free dynamic body. Ball 1 starts held and balls 2 to 4 start free. At most one
	// flag is false at a time, because a ball is only caught while all four are true.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	// Set when a touch starts while no ball is held and cleared when such a touch is released;
	// while set no ball can be caught, so a catch cannot land in the middle of a drag that had no
	// ball to throw.
	private boolean clikTropTot = false;


	//SCENE ET ENTITES SERPENT ROUGE
	private Scene mMainScene;				
	private Scene mSceneFin;

	//BACK-FRONT SERPENT ROUGE
	private Entity entityButtonPlay;
	// Layer holding the ball carried on the head; it is attached after spriteTete so that ball
	// draws over the head.
	private Entity backBalle;
	// Layer holding the free balls; a ball moves between backBalle and frontBalle each time it is
	// caught or thrown.
	private Entity frontBalle;
	// Layer holding the 25 trajectory dots; attached after frontBalle so dots draw over the balls,
	// and emptied on release and on pause.
	private Entity frontPrevision;	

	//PHYSICS SERPENT ROUGE
	private PhysicsWorld mPhysicsWorldPre;
	// Both worlds get the same walls and planks. mPhysicsWorld simulates the real balls and is
	// stepped by the frame handler; mPhysicsWorldPre only ever holds a temporary dynamic body that
	// fakeRelease creates, steps and destroys to trace the throw preview.
	private PhysicsWorld mPhysicsWorld;
	// Connector and body for each ball, created when the ball is thrown or the round starts and
	// destroyed when it is caught, so they refer to a removed body while the matching physic flag
	// is false.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// Gravity of 10 along +y, toward the bottom of the screen, shared by both worlds.
	private Vector2 vecPhy =new Vector2(0, 10);
	// Fixture settings built in onCreateScene: static geometry gets density 1, no bounce and
	// friction 1, balls get density 1, elasticity 0.7 and friction 0.1.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;


	//DEPLACEMENT SERPENT ROUGE
	private float doigtX = 0;
	// Finger position at the start of the drag (origine) and now, each shifted by half a ball (20
	// px) so they refer to a ball centre; their difference sets the launch velocity.
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Guard that keeps fakeRelease from starting a second preview while one is being traced.
	private boolean fakeEnCours = false;
	// Set by a drag move for the held ball, asking the frame handler to rebuild the preview each
	// frame; cleared on release and on resume.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// Previous and current head X, compared on each moving frame to pick deplacement: 1 for right,
	// 2 for left, 0 for no change.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Head X that the frame handler advances and clamps before moving the head and legs sprites to
	// it.
	private float posLapinX;
	// Which legs animation is running; the frame handler uses them to start an animation, sound
	// and head tilt only when the direction changes rather than on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// The 25 trajectory dots, recreated on each touch down while a ball is held and repositioned
	// by fakeRelease.
	private Sprite[] rec = new Sprite[25];
	// Running dot scale during one preview, lowered by 0.01 per dot and reset to 1 afterwards.
	private float varScalePre = 1;
	// True from a touch down with a ball held until that ball is thrown or the game resumes; while
	// true the character stops walking and the back key does nothing beyond its click sound.
	private boolean click = false;

	//TEXT ET CHRONO
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Text textChrono;

	//SONS SERPENT ROUGE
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

	//SPRITES SERPENT ROUGE
	private Sprite spriteButtonPlay;	
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private Sprite spriteBallePre;	
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;	
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;

	//TEXTUREREGION SERPENT ROUGE
	private ITextureRegion textureBallon;	
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureBallonVert;	
	private ITextureRegion textureFond;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;	
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecBleu115;


	//BITMAPTEXTUREATLAS SERPENT ROUGE
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;	
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;	
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;	
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;


	//SCENES MENUS PAUSE DEBUT ET FIN
	private Scene mPauseScene;	

	// Cleared just before restarting this level or opening the next one, so onPauseGame leaves the
	// music service running across the switch; exiting to the menu leaves it true.
	private boolean stopMusique = true;

	// Scratch values for aiming the held ball: offset from the ball centre to the top middle of
	// its target net, and that offset's angle in radians.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;




	//ENGINE AVEC MODE DE RESOLUTION RATIO RESOLUTION POLICY 
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {

		//ECRAN RECOIS
		Display display = getWindowManager().getDefaultDisplay();
		// Raw display size in pixels, used only for the aspect ratio and the small-screen test.
		float largeurTotal = display.getWidth();
		float hauteurTotal = display.getHeight();


		//ADAPTATION DU JEU A TOUT LES ECRANS AVEC RATIO ET BON REPOSITIONNEMENT DES SCENES INTERNES AU JEU
		float realFinalRatio;

		// A display at most 480 pixels wide counts as small and gets the lower-resolution
		// background.
		if(largeurTotal <= 480) {
			petitEcran = true;
		}

		// The ratio is always the long side over the short side, so it is at least 1 whichever way
		// the display reports its size.
		if(hauteurTotal > largeurTotal) {
			realFinalRatio = hauteurTotal/largeurTotal;
		}else {
			realFinalRatio = largeurTotal/hauteurTotal;
		}

		// Displays longer than the play area's 730/480 (about 1.52) keep the width at 480, grow
		// the height and centre vertically; others keep the height at 730, grow the width and
		// centre horizontally. For 720x1280: ratio 1.78, camera 480x853.3, positionBaseY (853.3 -
		// 730) / 2 = 61.7. For 768x1024: ratio 1.33, camera 547.5x730, positionBaseX (547.5 - 480)
		// / 2 = 33.75.
		if(realFinalRatio > (hauteurJeu/largeurJeu)) {
			largeurEcran = largeurJeu; 
			hauteurEcran = (largeurEcran * hauteurTotal) / largeurTotal; 
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}else {
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran * largeurTotal) / hauteurTotal;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
			positionBaseY = 0;
		}


		//CAMERA 
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);


		// Loading dialog shown until onPopulateScene cancels it; the buttons that leave the level
		// cancel it too.
		this.dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");		
		dialogChargement.show();	


		// Best results must be read here, before onCreateScene calls creationPauseScene, which
		// picks its layout from level03_08NombreYeux.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		level03_08NombreYeux = donneesSav.getInt("level03_08NombreYeux", 0);
		level03_08Score = donneesSav.getInt("level03_08Score", 0);



		// User settings are read before onCreateResources runs, which needs numeroPerso to pick
		// the character images.
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Context.MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique); //par défaut on lance la musique
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);	
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);


		// Portrait-only engine whose RatioResolutionPolicy keeps the computed camera aspect, with
		// sound enabled so SoundFactory can create the effects.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}




	//ENGINE AVEC 60 FPS LIMITE
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second, which bounds how often the fixed-step frame
		// handler runs.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}



	//CHARGEMENT RESSOURCES - FONT MUSIQUE TEXTURES
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		//FONT
		ITexture barbFontTexture;
		ITexture barbGrandFontTexture;
		ITexture pointFontTextureChrono;

		// Each of the three fonts gets its own 256x256 atlas.
		barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");	

		//FONT DU CHRONO
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1);
		this.mPointFontChrono.load();

		// The Barb font is loaded twice: 50 px for the end-screen details and 90 px for the
		// headline words; the chrono font above is 54 px.
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
		this.mBarbFontPetit.load();	

		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
		this.mBarbFontGrand.load();



		//MUSIQUE
		SoundFactory.setAssetBasePath("mfx/");
		// Sound effects come from mfx/; an IOException is logged with Debug.e and loading goes on
		// with the textures.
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

		} catch (IOException e) {
			Debug.e(e);
		}


		// All textures below come from gfx/; several atlases pack a second image at (0,0) under
		// the one drawn at (1,1).
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");



		//BALLE SERPENT ROUGE
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);			
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);	
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);		
		this.mBitmapTextureAtlasBallon.load();	

		//BALLE VERTE SERPENT ROUGE
		this.mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);			
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);	
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);		
		this.mBitmapTextureAtlasBallonVert.load();		


		//FOND SERPENT ROUGE
		if(petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		//TETE SERPENT ROUGE
		if(numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();	
		}else if(numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}else if(numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}else if(numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}else if(numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}else if(numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}else if(numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}else {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);	
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);			
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);		
			this.mBitmapTextureAtlasTete.load();

			//JAMBES SERPENT ROUGE
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);	
			this.textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();			
		}

		//PREVISION CHEMIN SERPENT ROUGE
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);			
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);				
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);		
		this.mBitmapTextureAtlasPre.load();


		//RECTANGLE BLEU SERPENT ROUGE
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);	
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);				
		this.mBitmapTextureAtlasRecBleu175.load();

		//RECTANGLE VERT SERPENT ROUGE
		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);	
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);				
		this.mBitmapTextureAtlasRecVert175.load();

		//RECTANGLE VERT SERPENT ROUGE
		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);	
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);				
		this.mBitmapTextureAtlasRecVert115.load();

		//RECTANGLE BLEU SERPENT ROUGE
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);	
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);				
		this.mBitmapTextureAtlasRecBleu115.load();

		//RECTANGLE GRIS SERPENT ROUGE
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);	
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);				
		this.mBitmapTextureAtlasRecGris100.load();

		//RECTANGLE GRIS SERPENT ROUGE
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);	
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);				
		this.mBitmapTextureAtlasRecGris175.load();

		//BOUTONS SCENE FIN SERPENT
		final float sizeMenuFin = 86;
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), (int)sizeMenuFin + 34, (int)sizeMenuFin + 34, TextureOptions.BILINEAR);	
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonPlay.load();	

		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), (int)sizeMenuFin + 34, (int)sizeMenuFin + 34, TextureOptions.BILINEAR);	
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonRestart.load();		

		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), (int)sizeMenuFin + 34, (int)sizeMenuFin + 34, TextureOptions.BILINEAR);	
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonExit.load();	

		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), (int)sizeMenuFin + 34, (int)sizeMenuFin + 34, TextureOptions.BILINEAR);	
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);		
		this.mBitmapTextureAtlasButtonNext.load();


		//FILETS  SERPENT ROUGE
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);			
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);			
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);	
		this.mBitmapTextureAtlasFiletP.load();



		// Signals the engine that onCreateScene may run; every font and texture above has been
		// loaded by then.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}


	//CREATION SCENES
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)throws Exception {		

		//CREATION SCENE PRINCIPALE
		this.mMainScene = new Scene();   
		// Every touch on the main scene that no touch area consumes goes to onSceneTouchEvent,
		// which drives aiming and throwing.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);


		//CREATION SCENE PAUSE SERPENT ROUGE
		this.creationPauseScene();

		//FOND SERPENT ROUGE
		Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());	
		this.mMainScene.attachChild(spriteFond);


		//CHRONO
		Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());		
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);	
		this.mMainScene.attachChild(recChrono);

		// A Text's capacity is the length of its first string, here two characters, so every later
		// setText value is kept to two characters; the value left showing at start is "24".
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98",this.getVertexBufferObjectManager());	
		this.mMainScene.attachChild(textChrono);
		this.textChrono.setAlpha(0.8f);		
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		//CREATION MONDE PHYSIQUE EVENT ET PREVISION SERPENT ROUGE
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3); //8 iterations vitesse 3 iterations position
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3); //8 iterations vitesse 3 iterations position



		//MUR PHYSIQUE SERPENT ROUGE	
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);



		//CREATION DES MURS DU CHAMP DE TIR SERPENT ROUGE
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur); 
		bodyWall1.setUserData("wall");

		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur); 
		bodyWall2.setUserData("wall");

		Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur); 
		bodyWall3.setUserData("wall");

		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur); 
		bodyWall4.setUserData("wall");

		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur); 
		bodyWall5.setUserData("wall");

		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur); 
		bodyWall6.setUserData("wall");

		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur); 
		bodyWall7.setUserData("wall");

		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur); 
		bodyWall8.setUserData("wall");

		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur); 
		bodyWall9.setUserData("wall");

		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur); 
		bodyWall10.setUserData("wall");

		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur); 
		bodyWall11.setUserData("wall");

		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur); 
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur); 
		bodyWall12.setUserData("wall");


		//PERSONNAGE SERPENT ROUGE		
		float basePersoX = positionBaseX + 147; 	
		float basePersoY = positionBaseY + 616;	


		//JAMBES SERPENT ROUGE
		this.spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);


		//TETE SERPENT ROUGE
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// positionA and positionB start equal to the head X, so the first moving frame compares
		// against the starting spot.
		this.posLapinX = basePersoX;
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The head rotates about a point 3 px above its bottom edge, so inclinaisonTete tilts it
		// around its base.
		this.spriteTete.setRotationCenterY(spriteTete.getHeight() - 3);
		this.mMainScene.attachChild(spriteTete);



		//CREATION ENTITY BACKBALLE SERPENT ROUGE
		this.backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);

		//CREATION BALLON FIXE SUR LA TETE DU SERPENT ROUGE
		this.spriteBalle1 = new Sprite(spriteTete.getX()+5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314);
		this.backBalle.attachChild(spriteBalle1);		



		//CREATION SPRITEBALLE SERPENT ROUGE
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);

		//BALLE AU FOND DROIT
		this.spriteBalle2 = new Sprite(positionBaseX + 290, positionBaseY + 408, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle2);

		//BALLE ENTRE FILETS BLANCS
		this.spriteBalle3 = new Sprite(positionBaseX + 290, positionBaseY + 129, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle3);	

		//BALLE ENTRE FILETS BLANCS
		this.spriteBalle4 = new Sprite(positionBaseX + 74, positionBaseY + 270, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle4);

		//CREATION FRONTPREVISION FRONTPREVISION
		this.frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);


		//FILETS VERT	
		Sprite spriteFiletVert = new Sprite(positionBaseX + 315, positionBaseY + 465, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);

		//CREATION DE LA PLANCHE GAUCHE PANIER VERT
		this.spritePanierGaucheVert = new Sprite(positionBaseX + 247, positionBaseY + 502, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGaucheVert.setRotation(90);
		Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGaucheVert, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheVert, BodyType.StaticBody, this.wallFixtureDefMur);
		// Tagged "basket" so hits on it play sonBalle3 in the contact listener.
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);


		//CREATION DE LA PLANCHE DROITE PANIER VERT
		this.spritePanierDroiteVert = new Sprite(positionBaseX + 312, positionBaseY + 502, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierDroiteVert.setRotation(-90);	
		Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroiteVert, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteVert, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);

		//CREATION DE LA PLANCHE BAS PANIER VERT
		this.spritePanierBasVert = new Sprite(positionBaseX + 301, positionBaseY + 553, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
		// The green basket's bottom tilts 5 degrees and the blue one's -5.
		this.spritePanierBasVert.setRotation(5);
		Body bodyPanierBasVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBasVert, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasVert, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);


		//FILETS BLEUS
		Sprite spriteFiletBleu = new Sprite(positionBaseX + 315, positionBaseY + 184, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);

		//CREATION DE LA PLANCHE GAUCHE PANIER BLEU
		this.spritePanierGaucheBleu = new Sprite(positionBaseX + 247, positionBaseY + 223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGaucheBleu.setRotation(90);
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGaucheBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);


		//CREATION DE LA PLANCHE DROITE PANIER BLEU
		this.spritePanierDroiteBleu = new Sprite(positionBaseX + 312, positionBaseY + 223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierDroiteBleu.setRotation(-90);	
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroiteBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);

		//CREATION DE LA PLANCHE BAS PANIER BLEU
		this.spritePanierBasBleu = new Sprite(positionBaseX + 301, positionBaseY + 274, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		this.spritePanierBasBleu.setRotation(-5);
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBasBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasBleu, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		
		
		//ORIENTATION DE LA BALLE VERS LE FILET BLEU
		this.disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2 ) - (spriteBalle1.getX() + 20);
		this.disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
	    this.angOeil = (float) Math.atan2(disY, disX);		
		this.spriteBalle1.setRotation(180 * angOeil / 3.1415927f + 42);

		// Proxy ball for the preview; it is never attached to a scene, so its body moves it
		// invisibly and only the dots show its path.
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());



		// Grey planks are static obstacles in both worlds, tagged "basket" like the baskets so
		// hits on them play the same sound.
		Sprite spritePlancheGrise = new Sprite(positionBaseX + 325, positionBaseY + 337, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-5); 	
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);

		Sprite spritePlancheGriseP = new Sprite(positionBaseX + 30, positionBaseY + 310, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);


		//SI MUSIQUE SERPENT ROUGE	
		if(jouerSon == true) {	

			// The running sound loops until the frame handler or the pause paths stop it.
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
		}else {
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

		//ENREGISTREMENT PHYSIC SERPENT ROUGE CONTACT WORLD
		this.mPhysicsWorld.setContactListener(this.createContactListener());




		//TIMER CHRONOMETRE 24 SECONDES
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if(!finPartie) {

					// A ball counts when its sprite box overlaps its target net's box; all four
					// must overlap on consecutive ticks, and any miss restarts the count.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)) {
						tempsValidationPanier += 0.1f;
					}else {
						tempsValidationPanier = 0;
					}
					// 0.1 added ten times reaches about 1, so a win needs the balls in place for
					// roughly a second; the end screen then scores the tenths still left in
					// tempsChrono.
					if(tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}	

					// The tick that just won returns above; finPartie then keeps later ticks from
					// doing anything. Display is tempsChrono / 10 in whole seconds: 100 to 248
					// shows "10" to "24", and 60 to 99 shows "06" to "09".
					tempsChrono = tempsChrono - 1;	

					//SI LE TEMPS N'EST PAS ECOULE	
					if(tempsChrono >= 0) {
						//SI LE TEMPS EST SUPERIEUR A 10s
						if(tempsChrono >= 100) {
							textChrono.setText(""+tempsChrono/10);	
						}else if(tempsChrono >= 60) {					
							textChrono.setText("0"+tempsChrono/10);
						}else if(tempsChrono == 59) {
							// Below 60 the text changes only at 59, 49, 39, 29, 19 and 9, where
							// tempsChrono / 10 drops to a new digit; each of those ticks turns the
							// text red, pulses it and beeps, so the last six seconds get one beep
							// each. 59 shows "05" and 9 shows "00".
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 49) {	
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();	

						}else if(tempsChrono == 39) {	
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();	

						}else if(tempsChrono == 29) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();				
						}else if(tempsChrono == 19) {	
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();	

						}else if(tempsChrono == 9) {	
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();	
						}				
					}else {
						// tempsChrono reached -1: each ball still overlapping its target net
						// counts as one eye, and the end screen gets 0 time left, so the score is
						// eyes times 1000.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu)) {
							nombreYeux++;
						}
						if(spriteBalle2.collidesWith(spriteFiletBleu)) {
							nombreYeux++;
						}
						if(spriteBalle3.collidesWith(spriteFiletVert)) {
							nombreYeux++;
						}
						if(spriteBalle4.collidesWith(spriteFiletVert)) {
							nombreYeux++;
						}
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));




		//HANDLER POUR LES FREQUENCES DEPENDANTES DU MOTEUR PHYSIQUE PRINCIPAL
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			// Per-frame game logic, skipped while finPartie is set: step the main world, rebuild
			// the throw preview, walk the character unless a drag is in progress, then either keep
			// the held ball on the head and aimed at its net, or try to catch a free ball touching
			// the head.
			@Override
			public void onUpdate(float pSecondsElapsed) {

				// While the round runs, the main world is stepped here by a fixed 0.03 s per
				// frame.
				if(!finPartie) {

					//AVANCEMENT DU MONDE PHYSIQUE PRINCIPAL
					mPhysicsWorld.onUpdate(0.03f);


					// Only the held ball's flag can be set, since a drag move sets the flag of the
					// first ball whose physic flag is false; fakeRelease then rebuilds the preview
					// from the current drag each frame.
					if(autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					}else if(autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					}else if(autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					}else if(autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					}


					// Walking is frozen while a drag is in progress, so the held ball stays where
					// the drag began.
					if(click == false) {

						// A speed of 0 takes the else branch, which stops the legs, the running
						// sound and the head tilt once.
						if(spriteSpeedX != 0) {
							// Head X is kept between 38 and 397 px from the play area's left edge
							// (480 - 83 on the right).
							float maxG = positionBaseX + 38; 
							float maxD = positionBaseX + largeurJeu - 83; 

							// The head moves spriteSpeedX per frame, e.g. 3.4 px for a speed of
							// 3.4. The checks that follow clamp the result back into [maxG, maxD].
							if(posLapinX >= maxG) {
								posLapinX = posLapinX + spriteSpeedX;
							}else {
								posLapinX = maxG;
							}
							if(posLapinX > maxD) {
								posLapinX = maxD;
							}

							if(posLapinX < maxG) {
								posLapinX = maxG;
							}else if(posLapinX > maxD) {
								posLapinX = maxD;
							}


							// Twelve durations of 9 ms, one per frame of the 4x3 legs sheet.
							long[] vitesseJambes ={9,9,9,9,9,9,9,9,9,9,9,9};
							positionB = posLapinX;

							// Compared after clamping, so pushing against a side gives deplacement
							// 0 and the idle pose even though spriteSpeedX is not 0.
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

							// Each case acts only on the first frame of a new direction, guarded
							// by its anim flag: it restarts the running sound, sets the legs flip
							// and animation, and tilts the head 6 degrees toward the motion or
							// back to 0.
							switch (deplacement){

							case 0:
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
							case 1: 
								if(animDroite == false) {
									sonCourse.stop();
									sonCourse.play();

									animDroite = true;
									animGauche = false;
									animStop = false;
									// Moving right flips the legs sheet horizontally; moving left
									// draws it as stored.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									inclinaisonTete(spriteTete, 6);	
								}
								break;

							case 2:   
								if(animGauche == false) {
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
							// The legs follow the head with the same 11 px offset set in
							// onCreateScene.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}else {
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


					// The first ball whose flag is false is glued to the head each frame and aimed
					// at its net: balls 1 and 2 at spriteFiletBleu, balls 3 and 4 at
					// spriteFiletVert. tempsCatch is refreshed every frame while a ball is held,
					// so after a throw it holds the release time.
					if(physic1 == false) {
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2 ) - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
					    angOeil = (float) Math.atan2(disY, disX);		
						spriteBalle1.setRotation(180 * angOeil / 3.1415927f + 42);	
						spriteBalle1.setPosition(spriteTete.getX()+5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);


						tempsCatch = mEngine.getSecondsElapsedTotal();

					}else if(physic2 == false){
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2 ) - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
					    angOeil = (float) Math.atan2(disY, disX);		
						spriteBalle2.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle2.setPosition(spriteTete.getX()+5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);


						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else if(physic3 == false){
						disX = spriteFiletVert.getX() + (spriteFiletVert.getWidth() / 2 ) - (spriteBalle3.getX() + 20);
						disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20);
					    angOeil = (float) Math.atan2(disY, disX);		
						spriteBalle3.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle3.setPosition(spriteTete.getX()+5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);

						tempsCatch = mEngine.getSecondsElapsedTotal();

					}else if(physic4 == false){
						disX = spriteFiletVert.getX() + (spriteFiletVert.getWidth() / 2 ) - (spriteBalle4.getX() + 20);
						disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
					    angOeil = (float) Math.atan2(disY, disX);		
						spriteBalle4.setRotation(180 * angOeil / 3.1415927f + 42);
						spriteBalle4.setPosition(spriteTete.getX()+5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);



						tempsCatch = mEngine.getSecondsElapsedTotal();

					}else{
						//RECUPERER LA BALLE SI TOUCHE BALLE 1
						if(spriteBalle1.collidesWith(spriteTete)){


							//CONDITIONS BALLES AT REST	
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic2 == true && physic3 == true && physic4 == true) {

								// No ball is held here, so a free ball touching the head is caught
								// once 0.3 s have passed since the last throw or resume and no
								// early touch is pending. The chain tests ball 1 first, so at most
								// one ball is caught per frame.
								sonRecup.play();

								//REMETTRE LA BALLE SUR LA TETE DU SERPENT ROUGE
								frontBalle.detachChild(spriteBalle1);
								// Catching reverses a throw: the sprite returns to backBalle and
								// leaves the physics simulation.
								backBalle.attachChild(spriteBalle1);

								//POSITION ORIGINE BALLE BACKBACK
								spriteBalle1.setRotation(314);

								//DESTRUCTION DU CORPS BALLE PHYSIQUE SERPENT ROUGE
								mPhysicsWorld.destroyBody(bodyCircle1);
								// The connector is unregistered so the sprite stops following the
								// destroyed body.
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								// Clearing the flag hands the ball to the held-ball branch from
								// the next frame, which re-aims it, so the 314 degree rotation
								// above lasts only until then.
								physic1 = false;	
							}
						}else if(spriteBalle2.collidesWith(spriteTete)){

							//CONDITIONS BALLES AT REST
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic1 == true && physic3 == true && physic4 == true) {

								// Balls 2 to 4 go through the same catch steps with their own
								// body, connector and flag.
								sonRecup.play();

								//REMETTRE LA BALLE SUR LA TETE DU SERPENT ROUGE
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);

								//POSITION ORIGINE BALLE BACKBACK
								spriteBalle2.setRotation(314);

								//DESTRUCTION DU CORPS BALLE PHYSIQUE SERPENT ROUGE
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);

								physic2 = false;

							}
						}else if(spriteBalle3.collidesWith(spriteTete)){

							//CONDITIONS BALLES AT REST
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic4 == true) {

								sonRecup.play();

								//REMETTRE LA BALLE SUR LA TETE DU SERPENT ROUGE
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);

								//POSITION ORIGINE BALLE BACKBACK
								spriteBalle3.setRotation(314);

								//DESTRUCTION DU CORPS BALLE PHYSIQUE SERPENT ROUGE
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);

								physic3 = false;
							}	
						}else if(spriteBalle4.collidesWith(spriteTete)){

							//CONDITIONS BALLES AT REST
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic3 == true) {

								sonRecup.play();

								//REMETTRE LA BALLE SUR LA TETE DU SERPENT ROUGE
								frontBalle.detachChild(spriteBalle4);
								backBalle.attachChild(spriteBalle4);

								//POSITION ORIGINE BALLE BACKBACK
								spriteBalle4.setRotation(314);

								//DESTRUCTION DU CORPS BALLE PHYSIQUE SERPENT ROUGE
								mPhysicsWorld.destroyBody(bodyCircle4);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);

								physic4 = false;
							}	
						}
					}
				}
			}
		});

		// The scene also steps the preview world every frame, but fakeRelease creates and destroys
		// that world's only dynamic body within one call, so these steps move nothing.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre); 


		// Overlay with the start button; onSceneTouchEvent tests its visibility, so no aiming
		// works until removeButtonPlay hides it.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);


		//BOUTON PLAY
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());	
		entityButtonPlay.attachChild(recMenuPauseHaut);

		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());	
		entityButtonPlay.attachChild(recMenuPauseGauche);

		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());	
		entityButtonPlay.attachChild(recMenuPauseDroite);

		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());	
		entityButtonPlay.attachChild(recMenuPauseBas);

		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				// Play starts on finger up; returning true keeps the touch from reaching
				// onSceneTouchEvent.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();	


				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// While the pause scene is showing, its own 0.1 s timer keeps stopping the looping running
		// sound.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));



		//FIN ONCREATESCENE
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}


	//POPULATE SCENE ENLEVE LE CHARGEMENT
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback)throws Exception {
		// Scene built, so the loading dialog from onCreateEngineOptions is dismissed.
		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}






	//TOUCHSCENECALLBACK TOUS LES DEPLACEMENTS LAPIN ROUGE
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {



		// Nothing happens until the Play overlay is hidden. Down with a ball held records the drag
		// origin and creates 25 fresh dots; down with none held sets clikTropTot. Each move
		// updates the finger for the first held ball and turns on its preview, and up throws it.
		// Every branch uses the same order, ball 1 to ball 4, taking the first flag that is false.
		if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_DOWN) {


			if(entityButtonPlay.isVisible() == false) {

				if(physic1 == false || physic2 == false || physic3 == false || physic4 == false) {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);	
					deplacement = 0;
					animDroite = false;
					animGauche = false;	
					animStop = false;

					// Origin and current point start equal, so a release without any move throws
					// with zero velocity and the ball simply falls.
					doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);

					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// Old dots are detached and 25 new ones are created off-screen at (-10, -10),
					// ready for fakeRelease to place.
					this.frontPrevision.detachChildren();	

					for (int a = 0; a < 25; a++) {	

						rec[a] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						this.frontPrevision.attachChild(rec[a]);	

					}

					// Freezes walking and silences the back key until release.
					click = true;
				}else  {

					// Touch with no ball in hand: catching is blocked until this touch ends.
					clikTropTot = true;
				}
			}
		}else if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_MOVE) {

			if(entityButtonPlay.isVisible() == false) {

				// Move events update only the current point; the origin stays at the touch-down
				// position.
				if(physic1 == false) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					autorisationFake1 = true;
				}else{		
					if(physic2 == false) {
						doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth() / 2);
						doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight() / 2);
						autorisationFake2 = true;
					}else {
						if(physic3 == false) {
							doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth() / 2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight() / 2);
							autorisationFake3 = true;
						}else {
							if(physic4 == false) {
								doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth() / 2);
								doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight() / 2);
								autorisationFake4 = true;
							}
						}
					}
				}
			}
		}else if (pSceneTouchEvent.getAction()==MotionEvent.ACTION_UP) {

			if(entityButtonPlay.isVisible() == false) {
				if(physic1 == false) {
					// Throwing ball 1: dots removed, sprite moved to frontBalle and a dynamic
					// circle body created at its current spot, with a connector that copies the
					// body's position and rotation onto the sprite.
					this.frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle1);				
					this.frontBalle.attachChild(spriteBalle1);

					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// Launch velocity works out to the drag vector divided by 16, in the drag's
					// direction: distance is half the drag length, a and b are -distance / 4 times
					// cos and sin, and the velocity is -a / 2 and -b / 2. A drag of 160 px right
					// and 320 px down gives distance 178.9 and velocity (10, 20).
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = ((float) ((-distance) * Math.cos(birdAngle) / 4));
					float b = ((float) ((-distance) * Math.sin(birdAngle) / 4));
					bodyCircle1.setLinearVelocity(new Vector2(-a/2, -b/2));
					// Tag read by the contact listener; bounce sounds depend on it.
					bodyCircle1.setUserData("eye");

					// Ends the walk freeze; the flag set to true makes the frame handler stop
					// holding the sprite.
					click = false;	
					physic1 = true;			
					autorisationFake1 = false;

					this.sonEjectionBalle.play();

				}else{		
					// Balls 2 to 4 repeat the same release steps with their own body and connector
					// fields.
					if(physic2 == false) {
						this.frontPrevision.detachChildren();						

						backBalle.detachChild(spriteBalle2);				
						this.frontBalle.attachChild(spriteBalle2);

						bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
						connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
						this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

						float distanceX = doigtX - doigtXorigine;
						float distanceY = doigtY - doigtYorigine;
						float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
						float birdAngle = (float) Math.atan2(distanceY, distanceX);
						float a = ((float) ((-distance) * Math.cos(birdAngle) / 4));
						float b = ((float) ((-distance) * Math.sin(birdAngle) / 4));
						bodyCircle2.setLinearVelocity(new Vector2(-a/2, -b/2));
						bodyCircle2.setUserData("eye");

						click = false;
						physic2 = true;					
						autorisationFake2 = false;

						this.sonEjectionBalle.play();

					}else {
						if(physic3 == false) {
							this.frontPrevision.detachChildren();

							backBalle.detachChild(spriteBalle3);				
							this.frontBalle.attachChild(spriteBalle3);

							bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
							connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
							this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

							float distanceX = doigtX - doigtXorigine;
							float distanceY = doigtY - doigtYorigine;
							float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
							float birdAngle = (float) Math.atan2(distanceY, distanceX);
							float a = ((float) ((-distance) * Math.cos(birdAngle) / 4));
							float b = ((float) ((-distance) * Math.sin(birdAngle) / 4));
							bodyCircle3.setLinearVelocity(new Vector2(-a/2, -b/2));
							bodyCircle3.setUserData("eye");

							click = false;
							physic3 = true;					
							autorisationFake3 = false;

							this.sonEjectionBalle.play();
						}else {
							if(physic4 == false) {
								this.frontPrevision.detachChildren();		

								backBalle.detachChild(spriteBalle4);				
								this.frontBalle.attachChild(spriteBalle4);

								bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
								connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
								this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

								float distanceX = doigtX - doigtXorigine;
								float distanceY = doigtY - doigtYorigine;
								float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
								float birdAngle = (float) Math.atan2(distanceY, distanceX);
								float a = ((float) ((-distance) * Math.cos(birdAngle) / 4));
								float b = ((float) ((-distance) * Math.sin(birdAngle) / 4));
								bodyCircle4.setLinearVelocity(new Vector2(-a/2, -b/2));
								bodyCircle4.setUserData("eye");

								click = false;
								physic4 = true;					
								autorisationFake4 = false;

								this.sonEjectionBalle.play();
							}else {
								// Up with no ball held ends the early touch, so catches are
								// allowed again.
								clikTropTot = false;
							}
						}	
					}
				}
			}
		}else {
			// Other actions, such as a cancel, are not handled.
			return false;
		}

		return true;
	}




	// Traces where the held ball would go if released now: a proxy body in mPhysicsWorldPre gets
	// the same launch velocity as a real throw and is stepped 25 times by 0.05 s, 1.25 s of
	// flight, with one dot placed after each step. The body and connector are removed before
	// returning. rec must already hold 25 sprites, which touch down creates.
	private void fakeRelease(Sprite balle, int balles) {

		if(fakeEnCours == false) {
			fakeEnCours = true;

			// Starts from the held ball's sprite position, which the frame handler keeps on the
			// head.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);

			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);

			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			float a = ((float) ((-distance) * Math.cos(birdAngle) / 4));
			float b = ((float) ((-distance) * Math.sin(birdAngle) / 4));
			bodyCircleFake.setLinearVelocity(new Vector2(-a/2, -b/2));


			// The loop runs 26 times: 25 steps that each place a dot, then one pass that cleans
			// up.
			for (int c = 0; c < 26; c++) {			

				if(c < 25) {

					mPhysicsWorldPre.onUpdate(0.05f);

					// Dots shrink from 0.99 for the first to 0.75 for the twenty-fifth.
					this.varScalePre = this.varScalePre - 0.01f;					

					rec[c].setScale(varScalePre);
					// getWidth ignores scale, so the offset is (40 - 10) / 2 = 15 px, centring
					// each dot on the 40 px proxy ball.
					rec[c].setPosition(spriteBallePre.getX()+((40 - rec[c].getWidth()) / 2), spriteBallePre.getY()+((40 - rec[c].getWidth()) / 2));	
				}else if(c == 25){
					// Removes the only connector the preview world holds, then its body, so the
					// next preview starts from an empty world.
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);	

					this.fakeEnCours = false;
					this.varScalePre = 1;
				}
			}
		}
	}



	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	// Tilt steering with a dead band: a reading beyond ±0.5 sets the speed to 1.7 times the
	// reading (-1 gives -1.7 px per frame), a reading inside ±0.2 stops the character, and
	// readings between 0.2 and 0.5 in either direction keep the last speed, so small wobbles do
	// not toggle walking.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX()*1.7f;

		}else if( pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}


	// Rotates the entity from spriteTete's current rotation to angleFinal degrees over 0.07 s; the
	// start angle is read from spriteTete whatever entity is passed.
	public void inclinaisonTete(IEntity entity, int angleFinal){

		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}



	//ECOUTEUR QUI PERMET DE GERER LES COLISSIONS EN FONCTION DE L'IMPULSCONTACT
	private ContactListener createContactListener() {
		// Only postSolve acts. When an impact's first normal impulse exceeds 2 it stops all three
		// bounce sounds and plays one, chosen by the two tags: eye with eye plays sonBalle2, eye
		// with wall sonBalle1, eye with basket sonBalle3, with wall and basket matched in either
		// fixture order. With sound on the volume is impulse / 15, so 3 gives 0.2 and 6 gives 0.4.
		ContactListener contactListener = new ContactListener() {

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


				//COLISION DE DEUX BALLES
				if (contact.getFixtureA().getBody().getUserData() == "eye" 
						&& contact.getFixtureB().getBody().getUserData() == "eye") 	{

					// Impacts at or below 2 stay silent; the tags are compared with ==, which
					// matches here because every tag comes from an identical string literal and
					// Java interns literals.
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();	

						// With sound off the volume was set to 0 in onCreateScene and stays there.
						if(jouerSon == true) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);		
						}
						sonBalle2.play();
					}

					//COLISION BALLE ET Mur
				}else if (contact.getFixtureA().getBody().getUserData() == "eye" 
						&& contact.getFixtureB().getBody().getUserData() == "wall") 	{

					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);	
						}
						sonBalle1.play();

					}

					//COLISION MUR ET BALLE INVERSE
				}else if (contact.getFixtureA().getBody().getUserData() == "wall" 
						&& contact.getFixtureB().getBody().getUserData() == "eye") {

					//CONDITIONS SUR L'IMPULSION A ATTEINDRE POUR FAIRE LE BRUIT DE BALLE
					//SI L'IMPULSION EST SUPER A 2
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon == true) {	
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);	
						}
						sonBalle1.play();
					}

					//COLLISION BALLE ET PANIER
				}else if (contact.getFixtureA().getBody().getUserData() == "eye" 
						&& contact.getFixtureB().getBody().getUserData() == "basket") 	{

					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if(jouerSon == true) {	
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}

					//COLLISION BALLE ET PANIER INVERSE
				}else if (contact.getFixtureA().getBody().getUserData() == "basket" 
						&& contact.getFixtureB().getBody().getUserData() == "eye") 	{

					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();

						if(jouerSon == true) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}






	//ON ENTRE DANS LE JEU
	@Override
	public void onResumeGame() {
		// The level music starts on every resume when music is on. The accelerometer is enabled on
		// every resume, and onPauseGame disables it on every pause.
		super.onResumeGame();

		if(jouerMusique == true) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);


	}


	//QUAND ON SORT DU JEU
	@Override
	public void onPauseGame() {


		// Stops the music service unless a restart or next-level button cleared stopMusique. A
		// running round gets the pause scene as a modal child, which freezes the timer, physics
		// and main-scene touches; before Play or after the end nothing is added. The accelerometer
		// is turned off on every pause.
		super.onPauseGame();
		if(stopMusique == true) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		if(finPartie == false) {
			frontPrevision.detachChildren();
			// Skipped when a child scene is already showing, such as the pause menu itself.
			if (this.mMainScene.hasChildScene() == false) {
				this.mMainScene.setChildScene(mPauseScene, false, true, true);		
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		disableAccelerationSensor();
	}


	//ONKEYDOWN PERMET DE GERER LE BOUTON RETOUR
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		// Back while playing and not dragging toggles the pause menu, and back during a drag only
		// plays the click. Back before Play or after the round returns to the level menu. Other
		// keys go to the default handling.
		boolean retour = true;

		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {

			sonClick.play();

			if(finPartie == false) {
				if(click == false) {
					//SI LA TOUCHE RETOUR EST ENFONCEE SI LA SCENE PAUSE N'EST PAS AFFICHEE
					if (this.mMainScene.hasChildScene() == false) {					
						this.mMainScene.setChildScene(mPauseScene, false, true, true);		
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();	
						sonCourse.stop();
					}else{
						this.repriseJeu();
					}
				}
			}else {
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauRouge.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing menu instance
				// instead of stacking a new one on top.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
				startActivity(intentLancementMenuRooms);
				finish();
			}		
		}else{
			retour = super.onKeyDown(pKeyCode, pEvent);
		}

		return retour;
	}



	// Builds the pause menu once, at scene creation, as a black panel against the right edge and
	// centred vertically. With no saved eyes it offers resume, restart and exit; otherwise a
	// taller panel adds a button to Level03_09. Each button sits 86 + 23 = 109 px below the
	// previous one.
	public void creationPauseScene() {
		this.mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		// The layout is fixed at creation, so eyes won in this round do not add a next button
		// here; the end screen offers it instead.
		if(level03_08NombreYeux == 0) {

			//FOND DU MENU PAUSE
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran/2) - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());	
			mPauseScene.attachChild(recMenuPauseHaut);

			//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());	
			mPauseScene.attachChild(recMenuPauseGauche);

			//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());	
			mPauseScene.attachChild(recMenuPauseBas);



			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					// Click sound on finger down, action on finger up, as with the other buttons.
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {

						repriseJeu();

					}
					return true;
				}
			};

			mPauseScene.registerTouchArea(spritePlay);	
			mPauseScene.attachChild(spritePlay);


			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					// Restart starts a fresh instance of this activity and finishes this one;
					// stopMusique is cleared first so the pause that follows leaves the music
					// running.
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_08.this, Level03_08.class);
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
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					// Exit goes to the level menu and keeps stopMusique true, so onPauseGame stops
					// the level music.
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level03_08.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};

			mPauseScene.registerTouchArea(spriteExit);	
			mPauseScene.attachChild(spriteExit);		

		}else {

			//FOND DU MENU PAUSE
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran/2) - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());	
			mPauseScene.attachChild(recMenuPauseHaut);

			//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());	
			mPauseScene.attachChild(recMenuPauseGauche);

			//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());	
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {

						repriseJeu();

					}
					return true;
				}
			};

			mPauseScene.registerTouchArea(spritePlay);	
			mPauseScene.attachChild(spritePlay);


			Sprite spriteRestart = new Sprite(spritePlay.getX(), 86 + (spritePlay.getY() + 23), 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_08.this, Level03_08.class);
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
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level03_08.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};

			mPauseScene.registerTouchArea(spriteExit);	
			mPauseScene.attachChild(spriteExit);



			Sprite spriteNext = new Sprite(spriteExit.getX(), 86 + (spriteExit.getY() + 23), 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						// Next opens Level03_09, keeping the music running the same way restart
						// does.
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_08.this, Level03_09.class);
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

	// Resumes from the pause menu: restarts the running sound if the legs were animating, resets
	// tempsCatch so no free ball is caught in the first 0.3 s, drops any drag in progress, and
	// removes the pause scene so updates and touches reach the main scene again.
	public void repriseJeu() {
		if(animDroite || animGauche) {
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();

		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;

		this.mMainScene.clearChildScene();
	}

	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		this.mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);

		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		int score = (nombreYeux * 1000) + (chronoRestant * 10);

		//FOND DU MENU DE FIN
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());	
		mSceneFin.attachChild(recMenuPauseHaut);

		//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());	
		mSceneFin.attachChild(recMenuPauseGauche);

		//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());	
		mSceneFin.attachChild(recMenuPauseDroite);

		//UNE REPRISE DES DIMENSIONS POUR UNE MICRO BORDURE
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());	
		mSceneFin.attachChild(recMenuPauseBas);	

		// Exit, next and restart share one row, at x 87, 197 and 307 in play-area coordinates.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level03_08.this, PageMenuNiveauRouge.class);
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
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level03_08.this, Level03_08.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};

		mSceneFin.registerTouchArea(spriteRestart);	
		mSceneFin.attachChild(spriteRestart);	

		// Next is offered when the level has been finished with at least one eye, either before
		// this launch or in this round.
		if(level03_08NombreYeux > 0 || nombreYeux > 0) {
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level03_08.this, Level03_09.class);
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


		// Zero eyes shows only "too bad"; otherwise eyes, elapsed time and score are listed, and
		// since nombreYeux is at most 4, "0" + nombreYeux gives two digits.
		if(nombreYeux == 0) {

			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);	

			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);	

		}else {

			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);	

			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			Text textTime;
			// Time shown is (249 - chronoRestant) / 10 whole seconds, e.g. 120 left gives "time :
			// 12" and 180 left gives "time : 06".
			if((249 - chronoRestant)/10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0"+(249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			}else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : "+(249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);

			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		//GERER LE ENREGISTREMET DES DONNEES POUR LES NIVEAUX AVEC LES YEUX
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		// Best score and best eye count are kept separately, each replaced only when beaten, so
		// they can come from different rounds; commit writes them synchronously before the screen
		// is shown.
		if(score > level03_08Score) {
			scoreEditor.putInt("level03_08Score", score);
		}

		if(nombreYeux > level03_08NombreYeux) {
			scoreEditor.putInt("level03_08NombreYeux", nombreYeux);
		}		
		scoreEditor.commit();		


		// Modal update stops the main scene's handlers, and modal touch sends touches to the end
		// screen only.
		this.mMainScene.setChildScene(mSceneFin, false, true, true);		
	}


	// Starts the round when Play is released: balls 4, 3 and 2 get dynamic bodies tagged "eye" so
	// they fall from their start spots, ball 1 stays on the head, and the Play overlay is
	// unregistered, hidden and detached. Clearing finPartie last lets the timer and frame handler
	// run from their next call.
	public void removeButtonPlay() {
		//CREATION DES CORPS PHYSIQUES DES BALLES 4, 3 ET 2


		//BALLE 4
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");



		//BALLE 3
		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");		




		//BALLE 2
		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);	
		bodyCircle2.setUserData("eye");

		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Hiding the overlay matters beyond detaching it, because onSceneTouchEvent tests its
		// visibility before allowing any aiming.
		entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(entityButtonPlay);

		finPartie = false;
	}



	// Pulses the countdown text to 1.3 times its size and back over 0.3 s, once for each beep.
	public void coeurChrono() {
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f),
				new ScaleModifier(0.15f, 1.3f, 1)));
	}

}
