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
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The activity listens to scene touches, which aim and throw the held ball, and to the
 * accelerometer, which sets the character's walking speed.
 */
public class Level02_03 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{
	
	//configuration
	private float largeurEcran;
	/**
	 * largeurEcran and this field hold the camera size in game units, computed in
	 * onCreateEngineOptions so that one side matches the fixed play field and the other side
	 * stretches to the device's aspect ratio.
	 */
	private float hauteurEcran;
	/**
	 * Every level element is placed at positionBaseX/positionBaseY plus an offset inside this 480
	 * by 730 field, so the layout stays the same and is only centred on screens with a different
	 * shape.
	 */
	private static final float largeurJeu = 480; //taille fenetre de jeu
	private static final float hauteurJeu = 730;
	/**
	 * Set when the display is 480 pixels wide or less; it selects the smaller background image in
	 * onCreateResources.
	 */
	private boolean petitEcran = false;
	private Camera mCamera;
	/**
	 * Shown while resources and the scene are built and cancelled in onPopulateScene; every path
	 * that leaves the activity cancels it again before it starts another activity.
	 */
	private ProgressDialog dialogChargement;
	
	//scene background
	private Scene mMainScene;
	/**
	 * The pause scene is built once in onCreateScene; the end scene is built new by
	 * creationSceneFin each time a round finishes.
	 */
	private Scene mPauseScene; //scene pause
	private Scene mSceneFin; //scene fin
	private ITextureRegion textureFond;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private Sprite spriteButtonPlay;
	/**
	 * Holds the start overlay; onSceneTouchEvent ignores every touch while this entity is visible,
	 * and removeButtonPlay hides it.
	 */
	private Entity entityButtonPlay;
	
	//perso
	private ITextureRegion textureTete; private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private TiledTextureRegion textureJambes; private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambesBlanc;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	/**
	 * posLapinX is the head sprite's x position, moved by the tilt speed and clamped to the field;
	 * positionBaseX and positionBaseY are the offsets that centre the play field on the camera.
	 */
	private float posLapinX;
	private float positionBaseX;
	private float positionBaseY;
	
	//ball
	private Entity backBalle;
	/**
	 * backBalle holds the ball the character carries and frontBalle holds the balls in flight;
	 * backBalle is attached before frontBalle, so a carried ball is drawn above the head but below
	 * the loose balls.
	 */
	private Entity frontBalle;
	private Sprite spriteBalle1; private Sprite spriteBalle2; private Sprite spriteBalle3; private Sprite spriteBalle4;
	/**
	 * Never attached to the scene; it only carries the ghost body's position in the preview world
	 * so that fakeRelease can read where the ghost is after each step.
	 */
	private Sprite spriteBallePre;
	private ITextureRegion textureBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
    private ITextureRegion textureBallonBlanc;
    
    //elements decors
	private ITextureRegion textureFiletL; private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private ITextureRegion textureFiletLBlanc; 
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private ITextureRegion textureRecGris100; private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private ITextureRegion textureRecBleu250; private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private ITextureRegion textureRecBleu115; private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	
	//bouttons
	private ITextureRegion textureButtonPlay; private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonExit; private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonRestart; private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonNext; private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	
	//physic
	private PhysicsWorld mPhysicsWorld;
	/**
	 * wallFixtureDefMur is used for every static body, and circleDef is used for both the real
	 * balls and the ghost ball, so the preview bounces the same way a real throw does.
	 */
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	/**
	 * Gravity shared by both physics worlds: 10 along +y, which points down the screen because
	 * scene y grows downward.
	 */
	private Vector2 vecPhy = new Vector2(0.0f, 10.0f);
	
	//prevision
	private float doigtX = 0.0f;
	/**
	 * doigtXorigine/doigtYorigine store the touch-down point and doigtX/doigtY store the latest
	 * drag point, each offset by half a ball; the difference between them is the pull vector that
	 * sets the throw velocity.
	 */
	private float doigtY = 0.0f;
	private float doigtXorigine = 0.0f;
	private float doigtYorigine = 0.0f;
	/**
	 * fakeEnCours stops fakeRelease from starting again while a ghost body exists; each
	 * autorisationFake flag is set on a drag for the held ball and makes the per-frame handler
	 * redraw that ball's preview.
	 */
	private boolean fakeEnCours = false;
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	/**
	 * frontPrevision holds the 25 trajectory dots and is drawn above the balls; mPhysicsWorldPre
	 * contains only the static walls, baskets and planks plus a short-lived ghost ball, so the
	 * preview ignores the other balls.
	 */
	private Entity frontPrevision;
	private PhysicsWorld mPhysicsWorldPre;
	
	//modifier pas fluide
	private float positionA = 0.0f;
	/**
	 * positionA is the character's x from the previous frame and positionB is its x in this frame;
	 * deplacement is 0 when standing, 1 when moving right and 2 when moving left. The three anim
	 * flags make sure each animation setup runs only once per change of direction.
	 */
	private float positionB = 0.0f;
	private int deplacement = 0;
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	
	//rectangle preview balle
	private ITextureRegion texturePre; private BitmapTextureAtlas mBitmapTextureAtlasPre;
	/**
	 * The 25 slots of rec are refilled with new dot sprites on each touch-down; varScalePre
	 * shrinks by 0.01 for each dot so later points of the path draw smaller.
	 */
	private ITextureRegion texturePreBlanc;
	private Sprite[] rec = new Sprite[25];
	private float varScalePre = 1.0f;
	
    //balance
	private float spriteSpeedX;
	
	//variable generale
	private Text textChrono;
	/**
	 * mPointFontChrono draws the countdown; mBarbFontPetit and mBarbFontGrand draw the end-scene
	 * texts at two sizes.
	 */
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	/**
	 * click is true between a touch-down while a ball is held and the release, which blocks
	 * walking and the back key; clikTropTot is true when a touch started with no ball held, and it
	 * blocks catching a ball until that finger is lifted.
	 */
	private boolean click = false;
	private boolean clikTropTot = false;
	/**
	 * tempsCatch is the engine time of the last frame a ball was held, or of the last resume; a
	 * ball touching the head can only be caught 0.3 s after that.
	 */
	private float tempsCatch = 0.0f;
	/**
	 * Each physic flag is false while its ball is held, with no body, and true while the ball is
	 * loose. At most one is false at a time because a catch requires the other three to be true;
	 * ball 1 starts held.
	 */
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	/**
	 * The countdown in tenths of a second, lowered by one on each 0.1 s timer tick; 249 ticks plus
	 * the tick that reaches -1 give about 25 seconds of play.
	 */
	private int tempsChrono = 249;
	/**
	 * Seconds during which all four balls have overlapped the net without a break; any tick where
	 * one ball is outside resets it to zero.
	 */
	private float tempsValidationPanier = 0.0f;
	/**
	 * True before the start button is pressed and after the round ends; the timer and the
	 * per-frame handler do nothing while it is set.
	 */
	private boolean finPartie = true;
	/**
	 * A ball's body and connector are created when it is thrown, or for balls 2 to 4 when play
	 * starts, and they are destroyed when the character catches the ball, so they exist only while
	 * that ball's physic flag is true.
	 */
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	/**
	 * The best eye count and best score read from SharedPreferences; creationSceneFin overwrites
	 * each one only when the new value is higher, and a saved eye count above zero adds the Next
	 * button to the menus.
	 */
	private int level02_03NombreYeux = 0;
	private int level02_03Score = 0;
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	/**
	 * Scratch values for turning the held ball toward the net: the offset from the ball's centre
	 * to the top-centre of the net and its angle in radians.
	 */
	private float disX = 0.0f;
	private float disY = 0.0f;
	private float angOeil = 0.0f;
	/**
	 * onPauseGame stops the music service only while stopMusique is true; the restart and
	 * next-level buttons set it to false first so the music keeps playing into the new activity.
	 * jouerMusique is the user setting that decides whether the service is started.
	 */
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	//sons
	private Sound sonBalle1; private Sound sonBalle2; private Sound sonBalle3; 
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;


/*-------------------------------------------------------------------------------------------OPTIONS DU MOTEUR-----------------------------------------------------------------------------------------------------------*/
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//Definie la taille de l'ecran
		final Display display = getWindowManager().getDefaultDisplay();
		// Raw display size in pixels, used only to choose the camera size and whether the screen
		// counts as small.
		float variableLargeurEcran = display.getWidth();
		float variableHauteurEcran = display.getHeight();
		if((variableLargeurEcran <= 480)){ petitEcran = true; }
		//Mise en ratio du resize de la fenetre de jeu
		float ratio = 0;
		// The ratio is long side divided by short side whatever the orientation, so it is always 1
		// or more and can be compared with the field's 730/480 ratio.
		if (variableHauteurEcran > variableLargeurEcran){ ratio = variableHauteurEcran / variableLargeurEcran; }
		else { ratio = variableLargeurEcran / variableHauteurEcran; }
		// 1.5208334 equals 730/480. On a taller screen the width is fixed at 480 and the field is
		// centred vertically: 1080x1920 gives a ratio of 1.78, a height of 1920*480/1080 = 853.3
		// and positionBaseY = 61.7. On a wider screen the height is fixed at 730: 768x1024 gives a
		// width of 547.5 and positionBaseX = 33.75.
		if(ratio > 1.5208334f){
			largeurEcran = largeurJeu;
			hauteurEcran = (variableHauteurEcran * largeurEcran) / variableLargeurEcran;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}else{
			hauteurEcran = hauteurJeu;
			largeurEcran = (variableLargeurEcran * hauteurEcran) / variableHauteurEcran;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		// The camera covers the whole virtual screen from the top-left corner, so scene
		// coordinates equal these game units.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// The loading dialog is shown here, before any resources load, and cancelled once the
		// scene is populated.
		dialogChargement = new ProgressDialog(Level02_03.this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		//récup donnée sauvegardé
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Both keys default to 0 when the level has never been finished; these values must be
		// loaded before onCreateScene builds the pause menu, because its layout depends on the eye
		// count.
		level02_03NombreYeux = donneesSav.getInt("level02_03NombreYeux", 0);
		level02_03Score = donneesSav.getInt("level02_03Score", 0);
		// Each setting falls back to the field's current value when it has never been saved: music
		// and sound on, and character 0.
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		// The first argument requests full screen; RatioResolutionPolicy keeps the computed aspect
		// ratio, and the fixed portrait orientation matches the width and height logic above.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Turns on the engine's sound manager, which every SoundFactory call in onCreateResources
		// uses.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Frames are capped at 60 per second; since the main world advances a fixed 0.03 s per
		// frame, a full 60 fps simulates 1.8 seconds of physics per real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

/*-------------------------------------------------------------------------------------------LOAD RESOURCES--------------------------------------------------------------------------------------------------------*/
	
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		//Font
		BitmapTextureAtlas mPointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // Each font gets its own 256x256 atlas that it bakes its glyphs into.
        BitmapTextureAtlas mBarbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        BitmapTextureAtlas mBarbFontTextureGrand = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        FontFactory.setAssetBasePath("font/");
        // Point sizes are 54 for the countdown, 50 and 90 for the end texts; the last argument -1
        // is the colour as an ARGB int, that is opaque white.
        mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54f, true, -1);
        mPointFontChrono.load();
        mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50f, true, -1);
        mBarbFontPetit.load();
        mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTextureGrand, this.getAssets(), "BarbTwistedOutline.otf", 90f, true, -1);
        mBarbFontGrand.load();
		
		//Music
		SoundFactory.setAssetBasePath("mfx/");
		// All sounds load inside one try block: if one asset throws IOException it is logged, and
		// that sound and every sound after it stay null.
		try {
			sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
			sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
			sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
			sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
			sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
			sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
			sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
			sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
			sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
			sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
		} catch (final IOException e) {
			Debug.e(e);}
		
		//Textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each atlas is sized to the images loaded into it; the white variant sits at 0,0 and the
		// coloured one at 1,1 in the same atlas.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		// The small background is chosen for narrow displays; both images are drawn at 548x854 in
		// onCreateScene, so the small one is stretched to that size.
		if(petitEcran){
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}else{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		
		// numeroPerso picks the head and leg images; values 0 to 6 have their own branch and any
		// other value falls through to the last branch. Every leg sheet is cut into 4 columns by 3
		// rows, which gives frames 0 to 11, the range animate uses.
		if(numeroPerso == 0){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 1){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 2){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 3){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 4){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 5){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 6){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
	
		//preview de la balle
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// The dot texture is 10 pixels, drawn as 10x10 sprites whose scale shrinks along the path.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		
		//decors
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		// The grey planks and blue bars are drawn at smaller sizes than their atlases, for example
		// 72x18 from the 100x25 grey image.
		textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		mBitmapTextureAtlasRecGris100.load();
		
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();
		
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		
		//panier bleu
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		// The long net image, drawn at 56x148 over the basket.
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();
		
		//bouttons pause
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// All four button images use 120x120 atlases and are drawn at 86x86.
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
        
		//fin création ressources
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

/*--------------------------------------------------------------------------------------------------CREATE SCENE---------------------------------------------------------------------------------------------------------*/	
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)	throws Exception {
		// Touches on empty scene space go to onSceneTouchEvent; the background colour is turned
		// off because the full-screen background sprite covers it.
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// The pause scene must exist before the timer registered on mPauseScene near the end of
		// this method, and it reads level02_03NombreYeux, which onCreateEngineOptions has already
		// loaded.
		creationPauseScene();
		
		// The 548x854 background is centred on the whole virtual screen rather than on the play
		// field, so it covers the margins on either aspect ratio.
		Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, textureFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		//chrono
		Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21 , 106, 61, getVertexBufferObjectManager());
		// A half-transparent black box behind the countdown at the top right of the field.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		mMainScene.attachChild(recChrono);
		// An AndEngine Text can hold only as many characters as its first string, here two, which
		// fits the largest value shown, 249 / 10 = 24.
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY()+ 6 , mPointFontChrono, "98", getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//physic world
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds allow bodies to sleep and run 8 velocity and 3 position iterations per step;
		// the preview world gets the same static bodies as the main world so the preview path
		// matches the real one.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// PhysicsFactory.createFixtureDef takes density, elasticity and friction: walls are fully
		// grippy and do not bounce, and balls bounce at 0.7 with low friction.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		
		//decors physic
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		// Twelve line segments form a closed outline: the floor at y 706 from x 32 to 453, the
		// left side with a kink near y 304 to 314, the top near y 21 to 27 with a notch at x 226
		// to 235, and the right side with kinks near y 289 to 296 and y 573 to 578. Only the
		// main-world copies are tagged "wall", because only that world has the contact listener
		// that reads the tags.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		// Like every segment below, this Line is only used as geometry for the two bodies and is
		// never attached to the scene.
		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// The character's reference point; the head is drawn here and the legs are placed relative
		// to it.
		float basePersoX = positionBaseX + 77;
		float basePersoY = positionBaseY + 616;
		
		// The legs sit 11 pixels left of and 57 pixels below the head; the per-frame handler keeps
		// the same 11-pixel offset when it moves them.
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		// posLapinX, positionA and positionB start equal, so the first movement frame compares
		// like values and only a real change of x starts an animation.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// The pivot at 65 of the head's 68-pixel height lets the head tilt from its base when
		// inclinaisonTete rotates it.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);
		
		// The attach order sets the draw order: the held-ball layer, then loose balls, then the
		// trajectory dots, then the net and baskets attached below.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		
		// A held ball sits 5.3 pixels right of the head plus the head's rotation divided by 1.5,
		// so a head tilted 6 degrees moves the ball 4 pixels right; its rotation is replaced a few
		// lines below.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f +(spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		
		// Balls 2 to 4 start resting on the three grey planks: their tops at y 133, 260 and 368
		// plus a 40-pixel height meet the plank tops at 173, 300 and 408.
		spriteBalle2 = new Sprite(positionBaseX + 358, positionBaseY + 133, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		spriteBalle3 = new Sprite(positionBaseX + 261, positionBaseY + 260, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX + 366, positionBaseY + 368, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		// Dots are attached here on touch-down and detached on release and on pause.
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		//decors ecran
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 147, positionBaseY + 220, 56, 148, textureFiletL, this.getVertexBufferObjectManager());
		// The net has no body; the win check in the timer only tests whether the ball sprites
		// overlap this sprite.
		this.mMainScene.attachChild(spriteFiletBleu);
		
		// Rotation turns the 179x18 bars upright about their centres, and it is set before the
		// body is made because createBoxBody copies the sprite's rotation. The two walls end up
		// centred at x 143.5 and 206.5, leaving a gap of 45 pixels between their inner faces for a
		// 40-pixel ball.
		spritePanierGaucheBleu = new Sprite(positionBaseX + 54, positionBaseY + 283, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite(positionBaseX + 117, positionBaseY + 283, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);

		// The basket floor, tilted 5 degrees; like the walls and the grey planks it is tagged
		// "basket", so all of them use the same impact sound.
		spritePanierBasBleu = new Sprite(positionBaseX + 134, positionBaseY + 362, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleu, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		// The held ball is turned toward the top-centre of the net: 20 is half the ball, and the
		// atan2 angle in radians is converted to degrees with 42 added. A net straight to the
		// right gives an angle of 0 and a rotation of 42.
		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float)Math.atan2(disY, disX);
		spriteBalle1.setRotation(42 + (angOeil * 180) /3.1415927f);
		
		// Uses its own copy of the ball region, so it matches the real ball's 40x40 size for the
		// ghost body.
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//planches grises pour le décors
		Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 372, positionBaseY + 173, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());
		// Each plank gets one static body in each world, and the main-world body is tagged
		// "basket".
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise3, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise3, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise3);
		
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 216, positionBaseY + 300, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		Sprite spritePlancheGrise = new Sprite(positionBaseX + 380, positionBaseY + 408, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		//volume sonidos
		if(jouerSon){	
			// With sound on, the running loop repeats while the character walks. With sound off
			// every volume is set to zero, and the contact listener only raises the impact volumes
			// when jouerSon is true, so they stay silent.
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0.0f);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1.0f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		}else{
			// These zero volumes are never raised later in the round, because every place that
			// sets a volume checks jouerSon first.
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
		
		//Listener contact
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		
		//timer waitWin
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            // Runs every 0.1 s, so each call is one tenth of the countdown; it does nothing until
            // removeButtonPlay clears finPartie.
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
				if(!finPartie){
					// All four balls must overlap the net at once; ten or so ticks in a row bring
					// tempsValidationPanier to 1.0.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletBleu) && spriteBalle4.collidesWith(spriteFiletBleu)){
						tempsValidationPanier += 0.1f;
					}else { tempsValidationPanier = 0.0f;}
				
					// A win scores 4 eyes plus the tenths that remain and returns before the
					// countdown drops, so the remaining time is the value shown on that tick.
					if(tempsValidationPanier >= 1.0f ){ 
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;}
	            
					// Counting down first means the first tick displays 248 / 10 = "24".
					tempsChrono -= 1;
					
					if(tempsChrono >= 0){
						// From 100 up the text is the whole seconds; from 60 to 99 it gets a
						// leading zero, so 85 shows "08". Below 60 the text changes only on the
						// ticks 59, 49, 39, 29, 19 and 9, which turn it red, pulse it, beep and
						// show "05" down to "00" (9 / 10 = 0).
						if(tempsChrono >= 100){ textChrono.setText((tempsChrono / 10) + "");
						}else if(tempsChrono >= 60){ textChrono.setText("0" + tempsChrono / 10);
						}else if(tempsChrono == 59){ coeurChrono(); textChrono.setColor(1.0f, 0.0f, 0.0f); textChrono.setText("0" + tempsChrono / 10); sonBeep.play();
						}else if(tempsChrono == 49){ coeurChrono(); textChrono.setColor(1.0f, 0.0f, 0.0f); textChrono.setText("0" + tempsChrono / 10); sonBeep.play();
						}else if(tempsChrono == 39){ coeurChrono(); textChrono.setColor(1.0f, 0.0f, 0.0f); textChrono.setText("0" + tempsChrono / 10); sonBeep.play();
						}else if(tempsChrono == 29){ coeurChrono(); textChrono.setColor(1.0f, 0.0f, 0.0f); textChrono.setText("0" + tempsChrono / 10); sonBeep.play();
						}else if(tempsChrono == 19){ coeurChrono(); textChrono.setColor(1.0f, 0.0f, 0.0f); textChrono.setText("0" + tempsChrono / 10); sonBeep.play();
						}else if(tempsChrono == 9){ coeurChrono(); textChrono.setColor(1.0f, 0.0f, 0.0f); textChrono.setText("0" + tempsChrono / 10); sonBeep.play();}
					}else{
						// Reached on the tick when tempsChrono becomes -1: the round ends, the
						// balls overlapping the net are counted, and the result is passed with 0
						// time remaining.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu)){ nombreYeux++;}							
						if(spriteBalle2.collidesWith(spriteFiletBleu)){ nombreYeux++;}
						if(spriteBalle3.collidesWith(spriteFiletBleu)){ nombreYeux++;}
						if(spriteBalle4.collidesWith(spriteFiletBleu)){ nombreYeux++;}
						creationSceneFin(nombreYeux, 0);}
	         }
			}
		}));
	
		//physic, vitesse ball, inclinaison perso
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
			// The per-frame handler steps the main world, redraws the preview, walks the character
			// and moves or catches the held ball, all only while a round is active.
			@Override
            public void onUpdate(final float pSecondsElapsed) {
            	if(!finPartie){
            	// The main world is stepped here by a fixed 0.03 s per frame, so changing it
            	// changes how fast the eyes fly. This fixed step runs only while a round is active.
            	mPhysicsWorld.onUpdate(0.03f);
        		
            	//fake
            	if(autorisationFake1){ fakeRelease(spriteBalle1, 1);
            	}else if(autorisationFake2){ fakeRelease(spriteBalle2, 2); 
            	}else if(autorisationFake3){ fakeRelease(spriteBalle3, 3); 
            	}else if(autorisationFake4){ fakeRelease(spriteBalle4, 4);}
            	
            	
            	//déplacement perso
				if(!click){
					    // Walking runs only while no throw is being aimed; a speed of exactly zero
					    // goes to the else branch, which stops the walking animation.
					    if(spriteSpeedX != 0){              
				                	
				                	// The character's x is limited to 38 to 397 inside the field,
				                	// 397 being 480 - 83; a position below the left bound is
				                	// snapped to it instead of being moved.
				                	float maxG = positionBaseX + 38;
									float maxD = positionBaseX + largeurJeu - 83;
									
				                	if(posLapinX >= maxG){
				                		posLapinX = posLapinX + spriteSpeedX;
				                	}else{
				                		posLapinX = maxG;
				                	}
				                	
				                	if(posLapinX > maxD){
				                		posLapinX = maxD;
				                	}
				                	
				                	// Final clamp to [positionBaseX + 38, positionBaseX + 397].
				                	// The addition above can overshoot by one speed step.
				                	if(posLapinX < maxG){
				                		posLapinX = maxG;
				                	}else if(posLapinX > maxD){
				                		posLapinX = maxD;
				                	}
				                	
				                	// Twelve frames of 9 ms each, matching the 4x3 leg sheet, so
				                	// one walking cycle lasts 108 ms.
				                	final long[] vitesseJambes = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
				                	
				                	//animation transitoires
				                	positionB = posLapinX;
				                	// Direction comes from this frame's x compared with the last
				                	// one; when the character is pinned against a bound while the
				                	// device is still tilted, x does not change and deplacement
				                	// falls to 0, which stops the animation.
				                	if (positionB > positionA){
				                		positionA = positionB;
				                		deplacement = 1;
				                	} else if (positionB < positionA) {
				                		positionA = positionB;
				                		deplacement = 2;
				                	} else {
				                		positionA = positionB;
				                		deplacement = 0;
				                	}
				                	
				                	//animations perso
				                	switch (deplacement) {
				                	// Each case runs its setup only when its flag is not yet set:
				                	// walking right frame after frame keeps animDroite true and
				                	// skips the setup, so the animation and the sound are not
				                	// restarted every frame.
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
				  					case 1:
				                    	if(!animDroite){
				                    		sonCourse.stop();
				                    		sonCourse.play();
				                    		animDroite = true;
				                        	animGauche = false;
				                        	animStop = false;
				                            // The leg sheet faces left by default, so it is
				                            // flipped for rightward walking; the head tilts 6
				                            // degrees toward the direction of travel.
				                            spriteJambes.setFlippedHorizontal(true);
				                            spriteJambes.animate(vitesseJambes, 0, 11, true);
				                            inclinaisonTete(spriteTete, 6);
				                    	}
				                    break;
				                    case 2:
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
				  					default:
				    				break;}
				                	
				                	//fin animation transitoires
				                	spriteTete.setPosition(posLapinX, spriteTete.getY());
				                	// The legs follow the head at the same 11-pixel offset used
				                	// when they were created.
				                	spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());			                
				                	
					    }else{
					    	// Zero tilt speed resets the same state as standing still in case 0,
					    	// once until walking starts again.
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
				
				//ball bouge
				if(!physic1){
					// Only one physic flag can be false, so this chain finds the held ball. Each
					// frame it is turned toward the net and placed on the head, and tempsCatch is
					// stamped, so the 0.3 s catch delay counts from the moment of the throw.
					disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20);
					disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
					angOeil = (float)Math.atan2(disY, disX);
					spriteBalle1.setRotation(42 + (angOeil * 180) /3.1415927f);
					spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
				}else if(!physic2){
					disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle2.getX() + 20);
					disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
					angOeil = (float)Math.atan2(disY, disX);
					spriteBalle2.setRotation( 42 + (angOeil * 180) /3.1415927f);
					spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
				}else if(!physic3){
					disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle3.getX() + 20);
					disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20);
					angOeil = (float)Math.atan2(disY, disX);
					spriteBalle3.setRotation( 42 + (angOeil * 180) /3.1415927f);
					spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
				}else if(!physic4){
					disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle4.getX() + 20);
					disY = spriteFiletBleu.getY() - (spriteBalle4.getY() + 20);
					angOeil = (float)Math.atan2(disY, disX);
					spriteBalle4.setRotation( 42 + (angOeil * 180) /3.1415927f);
					spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
				}else if(spriteBalle1.collidesWith(spriteTete)){
					if((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot && physic2 && physic3 && physic4)){
						sonRecup.play();
						// Moving the caught ball back to the held layer, destroying its body and
						// unregistering its connector hands it back to the tracking branch above
						// from the next frame on.
						frontBalle.detachChild(spriteBalle1);
						backBalle.attachChild(spriteBalle1);
						spriteBalle1.setRotation(314);
						mPhysicsWorld.destroyBody(bodyCircle1);
				        mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
				        physic1 = false;
					}
				}else if(spriteBalle2.collidesWith(spriteTete)){
					if((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot && physic1 && physic3 && physic4)){
						sonRecup.play();
						frontBalle.detachChild(spriteBalle2);
						backBalle.attachChild(spriteBalle2);
						spriteBalle2.setRotation(314);
						mPhysicsWorld.destroyBody(bodyCircle2);
				        mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
				        physic2 = false;
					}
				}else if(spriteBalle3.collidesWith(spriteTete)){
					if((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot && physic1 && physic2 && physic4)){
						sonRecup.play();
						frontBalle.detachChild(spriteBalle3);
						backBalle.attachChild(spriteBalle3);
						spriteBalle3.setRotation(314);
						mPhysicsWorld.destroyBody(bodyCircle3);
				        mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
				        physic3 = false;
					}
				}else if(spriteBalle4.collidesWith(spriteTete)){
					if((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && (!clikTropTot && physic1 && physic2 && physic3)){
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
            // Nothing is reset here; round state lives in the activity's fields.
            @Override
            public void reset() {
        }
		});
		
		// The preview world is also stepped by the engine each frame. The ghost body exists only
		// within one fakeRelease call, so this step never moves it.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		// On créé la zone du bouton de lancement et on l'attache à la scene.
		entityButtonPlay = new Entity();
		// The start overlay is a 132-pixel black square centred on the virtual screen, with four
		// 3-pixel rectangles in the default white as its border.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/ 2, (hauteurEcran - 132) / 2, 132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
		entityButtonPlay.attachChild(recButtonPlay);
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		//création du boutton play puis attache à l'écran et à la scene.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
            // The 86-pixel button is inset 23 pixels on each side, since 23 + 86 + 23 = 132;
            // releasing it plays a click and starts the round through removeButtonPlay.
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionUp()) {
                	sonClick.play();
                	removeButtonPlay();
                }
                return true;
            }
       };
		// It must be registered as a touch area on the main scene to receive onAreaTouched;
		// removeButtonPlay unregisters it again.
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		//timer waitMuteSonCourse
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
          // The pause and end scenes are attached with modal update, so while one of them shows,
          // the main scene's timer and physics handlers stop. This timer runs only while the pause
          // scene is shown and silences the running loop every 0.1 s.
          @Override
          public void onTimePassed(final TimerHandler pTimerHandler) {
					sonCourse.stop();
       }
		}));
		
		//fin création scene
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

/*---------------------------------------------------------------------------------------------------------UPDATE---------------------------------------------------------------------------------------------------------*/	
	
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The scene is complete by now, so the loading dialog is dismissed before the first frame.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

/*-------------------------------------------------------------------------------------------------TOUCH EVENT------------------------------------------------------------------------------------------------------*/	
	
	@Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
            // A touch-down while a ball is held starts aiming; a touch-down with all four balls
            // loose only sets clikTropTot, which blocks catching until that finger is lifted.
            if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            	// Touches are ignored while the start overlay is still showing.
            	if(!entityButtonPlay.isVisible()){
					if(physic1 && physic2 && physic3 && physic4){
						clikTropTot = true;
					}else{
						// Walking is stopped while aiming. animStop is cleared so that, after the
						// release, the first movement frame runs the standing or walking setup
						// again.
						sonCourse.stop();
						spriteJambes.stopAnimation();
                		spriteJambes.setCurrentTileIndex(0);
                		deplacement = 0;
		                animDroite = false;
		                animGauche = false;
		                animStop = false;
						// Both the origin and the current point get the same half-ball offset,
						// which cancels out in the pull vector.
						doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
						doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
						doigtX = doigtXorigine;
						doigtY = doigtYorigine;
						// Old dots are detached and 25 new ones are made off screen at -10,-10;
						// fakeRelease moves them into place on the first drag frame.
						frontPrevision.detachChildren();
						for(int r = 0; r < 25; r++){
					    	rec[r] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
					    	frontPrevision.attachChild(rec[r]);
					    }
						click = true;
					}
				}
            }else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
            		if(!entityButtonPlay.isVisible()){
						// A drag moves the current point for the held ball only and turns on its
						// preview; a drag with no ball held changes nothing.
						if(!physic1){
							doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
							autorisationFake1 = true;
						}else if(!physic2){
							doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth() / 2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight() / 2);
							autorisationFake2 = true;
						}else if(!physic3){
							doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth() / 2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight() / 2);
							autorisationFake3 = true;
						}else if(!physic4){
							doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth() / 2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight() / 2);
							autorisationFake4 = true;
						}
            		}
            }else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
	            	// On release the held ball moves to the loose layer and gets a new dynamic
	            	// body at its current sprite position, which sits on the head.
	            	if(!entityButtonPlay.isVisible()){	
	            		if(!physic1){
	            			frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle1);
							frontBalle.attachChild(spriteBalle1);
							bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					        connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					        mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					    	// The velocity works out to the pull vector divided by 16: half the
					    	// length, times the direction, divided by 8, with the two minus signs
					    	// cancelling. A 160-pixel drag straight up gives (0, -10), and a
					    	// release without dragging gives zero velocity, so the ball just
					    	// drops.
					    	float distanceX = doigtX - doigtXorigine;
					    	float distanceY = doigtY - doigtYorigine;
					        
		            		float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					        float ang = (float) Math.atan2(distanceY , distanceX);
					        float forceX = (float) (-distance * Math.cos(ang) / 4) / 2;
					        float forceY = (float) (-distance * Math.sin(ang) / 4) / 2;
					        bodyCircle1.setLinearVelocity(new Vector2(-forceX, -forceY));
					        bodyCircle1.setUserData("eye");
					        // Clearing click lets the character walk again, and setting physic1
					        // sends the next frames to the catch branch instead of the tracking
					        // branch.
					        click = false;
	            			physic1 = true;
	            			autorisationFake1 = false;
	            			sonEjectionBalle.play();
	            		}else if(!physic2){
	            			frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle2);
							frontBalle.attachChild(spriteBalle2);
							bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
					        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					        mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					    	float distanceX = doigtX - doigtXorigine;
					    	float distanceY = doigtY - doigtYorigine;
					        
		            		float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					        float ang = (float) Math.atan2(distanceY , distanceX);
					        float forceX = (float) (-distance * Math.cos(ang) / 4) / 2;
					        float forceY = (float) (-distance * Math.sin(ang) / 4) / 2;
					        bodyCircle2.setLinearVelocity(new Vector2(-forceX, -forceY));
					        bodyCircle2.setUserData("eye");
					        click = false;
	            			physic2 = true;
	            			autorisationFake2 = false;
	            			sonEjectionBalle.play();
	            		}else if(!physic3){
	            			frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle3);
							frontBalle.attachChild(spriteBalle3);
							bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
					        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					        mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					    	float distanceX = doigtX - doigtXorigine;
					    	float distanceY = doigtY - doigtYorigine;
					        
		            		float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					        float ang = (float) Math.atan2(distanceY , distanceX);
					        float forceX = (float) (-distance * Math.cos(ang) / 4) / 2;
					        float forceY = (float) (-distance * Math.sin(ang) / 4) / 2;
					        bodyCircle3.setLinearVelocity(new Vector2(-forceX, -forceY));
					        bodyCircle3.setUserData("eye");
					        click = false;
	            			physic3 = true;
	            			autorisationFake3 = false;
	            			sonEjectionBalle.play();
	            		}else if(!physic4){
	            			frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle4);
							frontBalle.attachChild(spriteBalle4);
							bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
					        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					        mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					    	float distanceX = doigtX - doigtXorigine;
					    	float distanceY = doigtY - doigtYorigine;
					        
		            		float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					        float ang = (float) Math.atan2(distanceY , distanceX);
					        float forceX = (float) (-distance * Math.cos(ang) / 4) / 2;
					        float forceY = (float) (-distance * Math.sin(ang) / 4) / 2;
					        bodyCircle4.setLinearVelocity(new Vector2(-forceX, -forceY));
					        bodyCircle4.setUserData("eye");
					        click = false;
	            			physic4 = true;
	            			autorisationFake4 = false;
	            			sonEjectionBalle.play();
	            		}else if(clikTropTot){
	            			clikTropTot = false;
						}
	            	}
            }else{
            	// Actions other than down, move and up are left to the caller as unhandled.
            	return false;
            }
            return true;
    }

	//fonction fake release
    private void fakeRelease(final Sprite balle, final int balles){
    	// Runs the whole preview within one call: a ghost body is created, stepped 25 times, and
    	// destroyed in the final pass of the loop. fakeEnCours keeps a new ghost from starting
    	// while the old one still exists.
    	if(!fakeEnCours){
			fakeEnCours = true;
			// The ghost starts where the held ball is drawn and gets the same velocity formula as
			// the real release, so the dots trace the path the ball will take if released now.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			float distanceX = doigtX - doigtXorigine;
		    float distanceY = doigtY - doigtYorigine;
		    float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
		    float ang = (float) Math.atan2(distanceY , distanceX);
		    float forceX = (float) (-distance * Math.cos(ang) / 4) / 2;
		    float forceY = (float) (-distance * Math.sin(ang) / 4) / 2;
		    bodyCircleFake.setLinearVelocity(new Vector2(-forceX, -forceY));
		    // Passes 0 to 24 each step the preview world by 0.05 s, 1.25 s in total, and place one
		    // dot; pass 25 only cleans up.
		    for(int i = 0; i < 26; i++){
	    		if(i < 25){
	    			mPhysicsWorldPre.onUpdate(0.05f);
	    			// Dot scales run from 0.99 for the first dot down to 0.75 for the last.
	    			varScalePre -= 0.01f;
	    			rec[i].setScale(varScalePre);
	    			// getWidth returns the unscaled width of 10, so (40 - 10) / 2 = 15 puts each
	    			// dot's centre at the ghost ball's centre.
	    			rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth())/2, spriteBallePre.getY() + (40 -  rec[i].getWidth())/2);
	    		}else if(i == 25){
	    			// Removing every connector is enough because the ghost's is the only one in
	    			// the preview world, and resetting fakeEnCours and the scale prepares the next
	    			// frame's preview.
	    			mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);	
					fakeEnCours = false;
					varScalePre = 1.0f;
	    		}
		    }
    	}
    }
	
	
/*--------------------------------------------------------------------------------BALANCE----------------------------------------------------------------------------------------------*/
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) { }

	/**
	 * Accuracy changes are not used.
	 */
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {	
		// Gives spriteSpeedX, the character's x change per frame. A tilt beyond ±0.5 sets the
		// speed to 1.7 times the reading, so 2.0 gives 3.4 pixels per frame; a tilt within ±0.2
		// stops the character; readings in between keep the previous speed, so the character does
		// not flicker between walking and standing.
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f){
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		}else if ((pAccelerationData.getX() > (-0.2f)) && (pAccelerationData.getX() < 0.2f)){
			spriteSpeedX = 0.0f;
		}	
	}
	
/*----------------------------------------------------------------------------------------------Tete----------------------------------------------------------------------------------------------*/
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		// Turns the entity from the head's current angle to the target in 0.07 s, so a new tilt
		// starts from wherever the last one stopped; every caller passes spriteTete, so the start
		// angle and the target belong to the same sprite.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
/*----------------------------------------------------------------------------------------------ContactListener----------------------------------------------------------------------------------------------*/
	private ContactListener createContactListener(){
        // Builds the main world's contact listener; only postSolve acts, choosing an impact sound
        // from the tags on the two bodies in contact.
        final ContactListener contactListener = new ContactListener() {
                @Override
                public void beginContact(final Contact pContact) {}

                @Override
                public void endContact(final Contact pContact) {}
                
				@Override
                public void preSolve(final Contact pContact, final Manifold pOldManifold) { }
                
				// An impulse above 2 plays a sound at volume impulse / 15, so an impulse of 6
				// gives 0.4. The three impact sounds are stopped first, so only the newest one
				// plays.
				@Override
                public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
						// The tags are compared by identity with the same string literals that
						// were stored with setUserData. Ball-on-ball needs only one test because
						// both tags are the same.
						if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "eye"){
                			if(pImpulse.getNormalImpulses()[0] > 2){
                				sonBalle1.stop();
                				sonBalle2.stop();
                				sonBalle3.stop();
                				if(jouerSon) { sonBalle2.setVolume(pImpulse.getNormalImpulses()[0] / 15); }
                				sonBalle2.play();}
						}else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "wall"){
                			if(pImpulse.getNormalImpulses()[0] > 2){
                				sonBalle1.stop();
                				sonBalle2.stop();
                				sonBalle3.stop();
                				if(jouerSon) { sonBalle1.setVolume(pImpulse.getNormalImpulses()[0] / 15); }
                				sonBalle1.play();}
						} else if(pContact.getFixtureA().getBody().getUserData() == "wall" && pContact.getFixtureB().getBody().getUserData() == "eye"){
							if(pImpulse.getNormalImpulses()[0] > 2){
								sonBalle1.stop();
                				sonBalle2.stop();
                				sonBalle3.stop();
								if(jouerSon) { sonBalle1.setVolume(pImpulse.getNormalImpulses()[0] / 15); }
                				sonBalle1.play();}
                		} else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "basket"){
                			if(pImpulse.getNormalImpulses()[0] > 2){
                				sonBalle1.stop();
                				sonBalle2.stop();
                				sonBalle3.stop();
                				if(jouerSon) { sonBalle3.setVolume(pImpulse.getNormalImpulses()[0] / 15); }
                				sonBalle3.play();}
                		} else if(pContact.getFixtureA().getBody().getUserData() == "basket" && pContact.getFixtureB().getBody().getUserData() == "eye" ){
							if(pImpulse.getNormalImpulses()[0] > 2){
								sonBalle1.stop();
                				sonBalle2.stop();
                				sonBalle3.stop();
                				if(jouerSon) { sonBalle3.setVolume(pImpulse.getNormalImpulses()[0] / 15); }
                				sonBalle3.play();}
                		}
                }
        };

        return contactListener;

    }

/*----------------------------------------------------------------------------Pause Resume Exit---------------------------------------------------------------------------------------------*/
    @Override
	public void onResumeGame() {
		// Runs on first start and on every return to the activity: the music service starts only
		// when the setting allows it, and the accelerometer is attached with this activity as
		// listener.
		super.onResumeGame();
		if(jouerMusique){ startService(new Intent(this, ServiceMusiqueNiveaux.class)); }
		this.enableAccelerationSensor(this);
	}
	
    @Override
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is false only when a button is about to start a level activity, so the music
		// carries on into it.
		if(stopMusique){	stopService(new Intent(this, ServiceMusiqueNiveaux.class)); }
		// During an active round the dots are cleared and the pause menu is shown if no child
		// scene is open, so the game is paused when the app returns.
		if(!finPartie){
			frontPrevision.detachChildren();
										
			if(!mMainScene.hasChildScene()){
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
				}
			}
		// Tilt input stops until onResumeGame turns it on again.
		this.disableAccelerationSensor();
	}

/*-------------------------------------------------------------------------------------------Another Scene-------------------------------------------------------------------------------------------------------*/

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent){
		boolean processed = true;
		// Back plays a click. During an active round it opens the pause menu, or resumes if the
		// menu is already open, but does nothing while a throw is being aimed; before the start
		// and after the end it returns to the level menu.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			sonClick.play();
			if(!finPartie){
				if(!click){
					if(!mMainScene.hasChildScene()){
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}else{
						repriseJeu();
					}
				}
			}else{
				// The menu is started with CLEAR_TOP and this activity is finished, so back does
				// not return to this level.
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class) ;
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		}else{
			// All other keys get the platform's default handling.
			processed = super.onKeyDown(pKeyCode, pEvent);
        }
        return processed;
	}

	/**
	 * Builds the pause menu as a black panel against the right screen edge with a white border on
	 * the three inner sides. With no saved eyes the panel is 350 tall, which fits play, restart
	 * and exit (4 gaps of 23 plus 3 buttons of 86); otherwise it is 460 tall and adds next, since
	 * 5 x 23 + 4 x 86 = 459.
	 */
	public void creationPauseScene(){
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		
		if(level02_03NombreYeux == 0){
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/ 2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// Every menu button plays the click on touch-down and acts on touch-up; play calls
			// repriseJeu, which closes the menu.
			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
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
			
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
	            @Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            	if (pSceneTouchEvent.isActionDown()) {
	                	sonClick.play();
	                }
	                if (pSceneTouchEvent.isActionUp()) {
	                	// Restart launches this same level again with CLEAR_TOP and finishes this
	                	// instance; stopMusique is cleared first so onPauseGame leaves the music
	                	// running.
	                	dialogChargement.cancel();
	                	stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_03.this, Level02_03.class) ;
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
	                }
	                return true;
	            }
	       };
	       mPauseScene.registerTouchArea(spriteRestart);
	       mPauseScene.attachChild(spriteRestart);
	       
	       Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
	            @Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            	if (pSceneTouchEvent.isActionDown()) {
	                	sonClick.play();
	                }
	                // Exit keeps stopMusique true, so the music service stops when this activity
	                // pauses on the way to the menu.
	                if (pSceneTouchEvent.isActionUp()) {
	                	dialogChargement.cancel();
	                	final Intent intentLancementMenuRooms = new Intent(Level02_03.this, PageMenuNiveauJaune.class) ;
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
	                }
	                return true;
	            }
	       };
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
       }else{
    	   // The taller layout used once at least one eye has been saved, stacking play, restart,
    	   // exit and next.
    	   Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/ 2 - 230, 132, 460, this.getVertexBufferObjectManager());
   		   recMenuPause.setColor(0.0f, 0.0f, 0.0f);
   		   mPauseScene.attachChild(recMenuPause);
   		   Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
   		   mPauseScene.attachChild(recMenuPauseHaut);
   		   Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
   		   mPauseScene.attachChild(recMenuPauseGauche);
   		   Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
   		   mPauseScene.attachChild(recMenuPauseBas);
   		   
   		//création du boutton play puis attache à l'écran et à la scene.
		Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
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
		
		Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if (pSceneTouchEvent.isActionDown()) {
                	sonClick.play();
                }
                if (pSceneTouchEvent.isActionUp()) {
                	dialogChargement.cancel();
                	stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_03.this, Level02_03.class) ;
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
                }
                return true;
            }
       };
       mPauseScene.registerTouchArea(spriteRestart);
       mPauseScene.attachChild(spriteRestart);
       
       Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if (pSceneTouchEvent.isActionDown()) {
                	sonClick.play();
                }
                if (pSceneTouchEvent.isActionUp()) {
                	dialogChargement.cancel();
                	final Intent intentLancementMenuRooms = new Intent(Level02_03.this, PageMenuNiveauJaune.class) ;
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
                }
                return true;
            }
       };
		mPauseScene.registerTouchArea(spriteExit);
		mPauseScene.attachChild(spriteExit);
		
		// Next opens Level02_04 and keeps the music running, like restart.
		Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23+86, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if (pSceneTouchEvent.isActionDown()) {
                	sonClick.play();
                }
                if (pSceneTouchEvent.isActionUp()) {
                	dialogChargement.cancel();
                	stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_03.this, Level02_04.class) ;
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
     * Closes the pause menu and brings back the state a touch may have left behind while paused.
     */
    public void repriseJeu(){
    	// The running loop was silenced during the pause, so it restarts if the character was
    	// walking when the game paused.
    	if(animDroite || animGauche){ sonCourse.play();}
    	// Stamping the time makes the 0.3 s catch delay start again, so a ball resting on the head
    	// is not caught the instant play resumes.
    	tempsCatch = mEngine.getSecondsElapsedTotal();

    	// The touch that was in progress may have ended while the menu was open, so preview and
    	// aiming state are cleared to let the next touch start fresh.
    	autorisationFake1 = false;
    	autorisationFake2 = false;
    	autorisationFake3 = false;
    	autorisationFake4 = false;
    	click = false;
    	// Removing the child scene lets the main scene's timer and physics handlers run again.
    	mMainScene.clearChildScene();
    }
    
    @SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant){
    	// Builds and shows the result panel and saves the best values. The score is 1000 per eye
    	// plus 10 per remaining tenth: 4 eyes with 150 tenths left give 4000 + 1500 = 5500, and a
    	// timeout with 2 eyes gives 2000.
    	mSceneFin = new Scene();
    	mSceneFin.setBackgroundEnabled(false);
    	// Every looping or impact sound is stopped, because the main scene's handlers halt once
    	// this scene is shown.
    	sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		//temps en dixière de secondes
		final int score = (nombreYeux * 1000) + (chronoRestant * 10);
		
		// A 352x602 black panel inset 64 pixels inside the play field, with a 3-pixel white border
		// on all four sides.
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		mSceneFin.attachChild(recMenuPause);
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		// Exit sits at the bottom left and restart at the bottom right; next, when shown, goes
		// between them at x 197.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if (pSceneTouchEvent.isActionDown()) {
                	sonClick.play();
                }
                if (pSceneTouchEvent.isActionUp()) {
                	dialogChargement.cancel();
                	final Intent intentLancementMenuRooms = new Intent(Level02_03.this, PageMenuNiveauJaune.class) ;
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
                }
                return true;
            }
       };
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
            	if (pSceneTouchEvent.isActionDown()) {
                	sonClick.play();
                }
                if (pSceneTouchEvent.isActionUp()) {
                	dialogChargement.cancel();
                	stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_03.this, Level02_03.class) ;
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
                }
                return true;
            }
       };
       mSceneFin.registerTouchArea(spriteRestart);
       mSceneFin.attachChild(spriteRestart);
       
       // Next is offered when this round scored an eye or an earlier round did, which is the same
       // rule the pause menu uses.
       if((level02_03NombreYeux > 0) || (nombreYeux > 0)){
    	   Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
	            @Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            	if (pSceneTouchEvent.isActionDown()) {
	                	sonClick.play();
	                }
	                if (pSceneTouchEvent.isActionUp()) {
	                	dialogChargement.cancel();
	                	stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_03.this, Level02_04.class) ;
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
		
		// A round with no eye shows only the two words; any other result shows the eye count, the
		// time and the score.
		if(nombreYeux == 0){
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}else{
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// The count gets a fixed leading zero, so 4 eyes reads "eyes : 04".
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux, getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			final Text textTime;
			// Shows elapsed time as whole seconds. With 150 tenths left, 99 tenths have passed,
			// giving "time : 09".
			if((249 - chronoRestant) < 100 ){
				// After a timeout chronoRestant is 0, so the elapsed time is 249 / 10, shown as
				// "time : 24".
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
			}else{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			// The score text uses the same value that is compared with the saved best below.
			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		//enregistrer score et nomberre de yeux
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Best score and best eye count are stored separately, each written only when it beats the
		// value loaded at start, so a higher score with fewer eyes keeps the old eye count.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if(score > level02_03Score){
			scoreEditor.putInt("level02_03Score", score);
		}
		if(nombreYeux > level02_03NombreYeux){
			scoreEditor.putInt("level02_03NombreYeux", nombreYeux);
		}
		// commit writes synchronously before the end scene is shown.
		scoreEditor.commit();
		
		// Modal update and touch stop the main scene's handlers and touches, so nothing moves
		// after the result is shown.
		mMainScene.setChildScene(mSceneFin, false, true, true);
    }
    
    /**
     * Starts the round: balls 2 to 4 get dynamic bodies where they rest on the planks, while ball
     * 1 stays held without a body because physic1 is false.
     */
    public void removeButtonPlay(){
		//physic des balles
    	bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
        // Each connector is registered so the body's position and rotation update the sprite every
        // step; each body is tagged "eye" for the contact listener.
        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
        bodyCircle4.setUserData("eye");
    	bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
        bodyCircle3.setUserData("eye");
    	bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
        bodyCircle2.setUserData("eye");
    	
    	//suppression interface
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Hiding the overlay is what opens touches in onSceneTouchEvent, and it stays hidden after
		// it is detached.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		// From here the countdown timer and the per-frame physics handler start acting.
		finPartie = false;
    }
    
    /**
     * Pulses the countdown from scale 1 to 1.3 and back, over 0.3 s in total, on each one-second
     * warning tick of the last six seconds.
     */
    public void coeurChrono(){
    	textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f),new ScaleModifier(0.15f, 1.3f, 1)));
    }
}
