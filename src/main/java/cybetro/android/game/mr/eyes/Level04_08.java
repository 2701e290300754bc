/*
 * Runs one level of a throwing game. A character, moved sideways by tilting the device, carries a
 * ball on its head, and a drag-and-release throws it; the aim is to get balls 1 and 2 into the
 * blue net and balls 3 and 4 into the green one. The engine-option, resource and scene callbacks
 * fit a 480x730 design area to the screen and build a real Box2D world plus a twin preview world.
 * Touches set drag state that the per-frame handler and fakeRelease read, and a 0.1 s timer counts
 * down and decides the end. The finPartie flag gates all game logic.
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
 * Activity for one level. It is its own scene touch listener, which drives aiming and throwing,
 * and its own acceleration listener, which sets the character's sideways speed. The sensor is
 * switched on in onResumeGame and off in onPauseGame.
 */
@SuppressLint ({ "FloatMath", "FloatMath" })
public class Level04_08 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
    
	///////////////////////////
	// Préférences
	///////////////////////////
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Names of the two private preference files. PREFS_DONNEES keeps this level's best score and
	// best ball count. PREFS_PARAMETRES keeps the music, sound and character choices read at
	// start-up.
	public static final String PREFS_PARAMETRES = "parametres";
	
	///////////////////////////
	// Dimensions écran
	///////////////////////////
	private static final float largeurJeu = 480.0f;
	// Design size of the play area. Every layout coordinate below is written in these units and
	// shifted by positionBaseX and positionBaseY. The ratio 730 / 480 ≈ 1.52 is the threshold used
	// when fitting the camera.
	private static final float hauteurJeu = 730.0f;
	
	// Camera width in design units, set in onCreateEngineOptions. One camera side equals the
	// design size and the other is stretched to the screen's aspect ratio.
	private float largeurEcran;
	// Camera height in design units, paired with largeurEcran; it is also used to centre overlays
	// and panels vertically.
	private float hauteurEcran;
	
	// True when the display width is at most 480 pixels; it only selects the smaller background
	// image in onCreateResources.
	private boolean petitEcran = false;
	
	// Margin that centres the 480x730 design area inside the camera. It is non-zero on at most one
	// axis, the stretched one.
	private float positionBaseX;
	private float positionBaseY;
	
	///////////////////////////
	// Physique
	///////////////////////////
	private Vector2 vecPhy = new Vector2(0, 10);
	
	// Real world holding the walls, baskets and thrown balls. The update handler steps it 0.03 s
	// per frame, and only while finPartie is false, so it stays still before play and after the
	// end.
	private PhysicsWorld mPhysicsWorld;
	// Preview world with copies of the same static walls and baskets but no balls, so previewed
	// paths ignore the other balls. fakeRelease steps it by hand, and it is also registered as an
	// update handler on the main scene.
	private PhysicsWorld mPhysicsWorldPre;
	
	// Wall and basket fixture: density 1, no bounce, friction 1, in the order density, elasticity,
	// friction that PhysicsFactory.createFixtureDef takes.
	private FixtureDef wallFixtureDefMur;
	// Ball fixture: density 1, elasticity 0.7, friction 0.1. Box2D uses the larger elasticity of
	// two touching fixtures, so balls still bounce off the zero-bounce walls.
	private FixtureDef circleDef;
	
	// Body of ball 1 in the real world. It exists only between a release and the next catch, so it
	// is null until the first throw. Balls 2 to 4 get their bodies in removeButtonPlay and lose
	// them when caught.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	
	// Connectors copy body position and rotation onto the sprites on each step. A caught ball's
	// connector is unregistered so the update handler can place its sprite on the head.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	
	// Current finger point, offset by half a ball (20) like the origin. The offset cancels in
	// doigtX - doigtXorigine, the drag vector used for both the preview and the throw.
	private float doigtX = 0;
	private float doigtY = 0;
	// Finger point at touch down, fixed until the next press with a ball held.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	
	// True only while fakeRelease is inside its simulation. It stops a second preview from
	// starting before the first one has destroyed its ghost body.
	private boolean fakeEnCours = false;
	// Set by ACTION_MOVE for the held ball and cleared on release and by repriseJeu. While one is
	// set, the update handler reruns the preview every frame, so the dots follow the finger.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	///////////////////////////
	// Animation
	///////////////////////////
	private float posLapinX;
	// Head x from the previous frame. positionB holds the current one, and comparing the two picks
	// the run direction.
	private float positionA = 0;
	private float positionB = 0;
	// Direction of the last moving frame: 0 still, 1 right, 2 left.
	private int deplacement = 0;
	// Which of the three leg states is active. The animation, run sound and head tilt restart only
	// when the direction changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// The 25 trajectory dots. They are recreated on each touch down while a ball is held, placed
	// by fakeRelease, and detached on release and on pause.
	private Sprite[] rec = new Sprite[25];
	
	// Scale for the next dot. fakeRelease lowers it by 0.01 per dot, from 0.99 down to 0.75, then
	// resets it to 1.
	private float varScalePre = 1;
	
	// Sideways step in design units per frame. onAccelerationChanged writes it and the update
	// handler adds it to posLapinX.
	private float spriteSpeedX;
	
	// True from a touch down with a ball held until that ball's release or until repriseJeu. While
	// true, the character does not move and the back key does nothing.
	private boolean click = false;
	// Set by a touch down made while all four balls fly, and cleared by the next touch up with
	// none held. While set, no ball can be caught.
	private boolean clikTropTot = false;

	// Engine time refreshed every frame while a ball is held, and on resume. After a throw it
	// therefore holds the throw time, and a catch needs 0.3 s to have passed since then.
	private float tempsCatch = 0;
	
	// One flag per ball: true while the ball flies as a body, false while it rides the head. Ball
	// 1 starts held, and a catch happens only when all four are true, so at most one is false.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	// Sound switch read from settings. When false, every sound stays at volume 0 and the contact
	// listener never raises it.
	private boolean jouerSon = true;
	
	// Character choice from settings. Values 0 to 6 each load their own head and leg files, and
	// any other value falls to the last branch.
	private int numeroPerso = 0;
	
	// Countdown in tenths of a second, decremented on every 0.1 s tick and shown divided by 10.
	// From 249 the first tick shows 24. The game times out on the tick that takes it to -1, which
	// is 250 ticks, or 25 s, after start.
	private int tempsChrono = 249;
	// Seconds for which all four balls have overlapped their nets without a break; any tick with
	// one ball out resets it to 0.
	private float tempsValidationPanier = 0;
	
	// True before the play button and again after a win or a timeout. While true, the timer and
	// the update handler do nothing and the back key leaves for PageMenuNiveauViolet.
	private boolean finPartie = true;
	
	// Best ball count and best score for this level, read at start-up. The count also decides
	// whether the pause panel offers a next button, and both are compared with the new result in
	// creationSceneFin.
	private int level04_08NombreYeux = 0;
	private int level04_08Score = 0;
	
	// Shared scratch for aiming: the vector from the held ball's centre to its net's top centre,
	// and its atan2 in radians.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	
	// While left true, onPauseGame stops the music service. The restart and next buttons set it
	// false first, so the music keeps playing across the switch to the new activity.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	///////////////////////////
	// Autres
	///////////////////////////	
	private ProgressDialog dialogChargement;
	
	/** textures **/

	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	// Leg frames are cut as 4 columns by 3 rows from a 482x212 atlas, giving the 12 tiles, indices
	// 0 to 11, that the run animation cycles.
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	// Texture for the trajectory dots, each drawn 10x10 from a 12x12 atlas.
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private ITextureRegion textureRecVert175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private ITextureRegion textureRecVert115;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecBleu115;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureFiletPBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	
	/** fonts **/

	private Font mPointFontChrono;
	// Two sizes of the same outlined font: 90 for the end panel's headlines and 50 for its lines.
	private Font mBarbFontGrand;
	private Font mBarbFontPetit;
	
	private Camera mCamera;
	
	// The main scene carries the game. The pause and end scenes are shown as its child scenes
	// through setChildScene with modal update and touch, so while one is up the main scene's
	// timer, physics and touch handling stop.
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	
	private Sprite spriteTete;
	// Balls 1 and 2 count when they overlap the blue net, balls 3 and 4 when they overlap the
	// green net. Ball 1 starts on the head and the others on the grey planks.
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	
	// Ghost ball moved by the preview world. It is never attached to a scene; only its position is
	// read to place the dots.
	private Sprite spriteBallePre;
	
	// A ball on the head sits in backBalle and a thrown ball in frontBalle. The attach order in
	// onCreateScene (head, backBalle, frontBalle, dots, then nets and plates) decides which draws
	// over which.
	private Entity backBalle;
	private Entity frontBalle;
	
	private Entity frontPrevision;

	// Three impact sounds. The contact listener plays sonBalle1 for wall hits, sonBalle2 for
	// ball-on-ball hits and sonBalle3 for basket and plank hits, stopping all three first.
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
	
	// Legs animate separately from the head and are moved to 11 units left of it on each frame the
	// character moves.
	private AnimatedSprite spriteJambes;
	
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;
	
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	
	// Container of the start overlay. Its visibility is what onSceneTouchEvent checks to know
	// whether the game has started.
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	
	private Text textChrono;
	
	/* 
	 * Creation du jeu
	 * Réglage des dimensions écran:
	 * Largeur= 480, Hauteur= 730 dans le desing de base et gardé le ratio ecran
	 */
	
	@SuppressLint ("WorldReadableFiles")

	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// Fits the design area into the screen. The ratio is the longer display side over the
		// shorter; above 730 / 480 the width is pinned to 480, otherwise the height is pinned to
		// 730. Example: 1080x1920 gives 1.78, so the camera is 480x853.3 with positionBaseY 61.7;
		// 1200x1600 gives 1.33, so the camera is 547.5x730 with positionBaseX 33.75. The method
		// also shows the loading dialog and reads saved values before the engine starts.
		Display display = getWindowManager().getDefaultDisplay();
		
	    float cameraWidth = display.getWidth();
	    float cameraHeight = display.getHeight();
	    
	    // Compares raw display pixels with the design width.
	    if (cameraWidth <= largeurJeu) {
	    	petitEcran = true;
	    }
	    
	    float ratioEcran;
	    
	    if (cameraHeight > cameraWidth) {
	    	ratioEcran = cameraHeight / cameraWidth;
	    } else {
	    	ratioEcran = cameraWidth / cameraHeight;
	    }
	    
		// Taller than the design: pin the width and centre vertically. Otherwise pin the height
		// and centre horizontally.
		if (ratioEcran > (hauteurJeu / largeurJeu)) {
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurJeu * cameraHeight) / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu * cameraWidth) / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
	    		
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// Shown here, before resources load, and cancelled in onPopulateScene once the scene
		// exists.
		dialogChargement = new ProgressDialog(this);
        dialogChargement.setMessage("Loading...");
        dialogChargement.show();
        
        // chargement des préférences
        
        SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        
        // Missing keys read as 0, so a first play has no best and the pause panel has no next
        // button.
        level04_08NombreYeux = donneesSav.getInt("level04_08NombreYeux", 0);
        level04_08Score = donneesSav.getInt("level04_08Score", 0);
        
        SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
        
        // Defaults are the field initialisers, so a missing key leaves music and sound on and
        // selects character 0.
        jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
        jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
        
        numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Portrait-locked engine whose resolution policy keeps the camera's aspect ratio. Sound is
		// enabled so SoundFactory can create the effects later.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		
		return engineOptions;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {		
		// Caps updates at 60 per second. The real world advances a fixed 0.03 s per frame, so a
		// lower frame rate slows the simulation.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads what the scene needs in the order fonts, sounds, textures, then signals the callback.
	// petitEcran picks the background size and numeroPerso picks the character files.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		/** Load the font this time from Assest*/
		
		final ITexture barbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			
	    FontFactory.setAssetBasePath("font/");
		
		// Each font gets its own 256x256 texture; size 54 is for the countdown digits.
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
		this.mBarbFontGrand.load();
		
		/** Sounds */
		
		SoundFactory.setAssetBasePath("mfx/");
		
		// One IOException ends the whole block, so every sound after the failing one stays null;
		// the error is only logged.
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
		} catch (final IOException e) {Debug.e(e); }
				
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        
		// ballon blanc
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
        // Each two-image atlas places the white variant at (0, 0) and the coloured one at (1, 1).
        textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
        mBitmapTextureAtlasBallon.load();
        
        // ballon vert
     	mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
        textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
        textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
        mBitmapTextureAtlasBallonVert.load();
        
        // fond
		if (petitEcran) {
           	// Small 385x599 or large 768x1196 image; onCreateScene stretches either to 548x854.
           	mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
   			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
   			mBitmapTextureAtlasFond.load();
		} else {
           	mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
   			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
   			mBitmapTextureAtlasFond.load();
		}
		
		// tête et jambes

		if (numeroPerso == 0) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			// All character branches share the white head and leg files and the same atlas sizes;
			// only the suffix of the coloured file changes.
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		} else if (numeroPerso == 1 ) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 2) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 3) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 4) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 5) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		} else if (numeroPerso == 6) {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		} else {

			// tête

        	mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
        	mBitmapTextureAtlasTete.load();
	        
	        // jambes

	        mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();

		}

        // prévision
        
        mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
        mBitmapTextureAtlasPre.load();

        // panier bleu 175
        
        mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
        // Bar textures are 175 or 115 wide and 25 high; the sprites draw them at 126x18 and 83x18.
        textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
        mBitmapTextureAtlasRecBleu175.load();
        
        // panier vert 175
        
        mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
        textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
        mBitmapTextureAtlasRecVert175.load();
        
        // panier vert 115
        
        mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
        textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
        mBitmapTextureAtlasRecVert115.load();
		
        // panier bleu 115
        
        mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
        textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
        mBitmapTextureAtlasRecBleu115.load();
        
        // planche grise
        
        mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
        textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
        mBitmapTextureAtlasRecGris175.load();
        
        // bouton play
        
        mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Button images are 120x120 and drawn at 86x86.
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		
		// bouton restart
        
        mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		
		// bouton exit
        
        mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		
		// bouton next
        
        mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
        
        // filet
        
        mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(getTextureManager(), 79, 140, TextureOptions.BILINEAR);
        textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		mBitmapTextureAtlasFiletP.load();
		
		// The engine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	// Builds the level in drawing order and wires its logic. The 12-segment outline and the
	// baskets go into both worlds, but only the real world gets the contact listener. Two handlers
	// run the game: a 0.1 s timer for the countdown and the end checks, and a per-frame handler
	// for physics, movement, aiming, preview and catching. Balls 2 to 4 stay on their planks
	// without bodies until removeButtonPlay.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		mMainScene = new Scene();
		
		// Touches on the main scene go to onSceneTouchEvent. The scene background is off because a
		// sprite draws the background.
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// Built first because its layout depends on level04_08NombreYeux, read in
		// onCreateEngineOptions.
		creationPauseScene();
		
		// Fond
		
        final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, textureFond, getVertexBufferObjectManager());
        mMainScene.attachChild(spriteFond);
        
        // Chrono coin haut
        
        final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, getVertexBufferObjectManager());
        recChrono.setAlpha(0.5f);
        recChrono.setColor(0, 0, 0);
    	mMainScene.attachChild(recChrono);
    		
    	// The two-character initial string sizes the Text's glyph buffer, which is enough for the
    	// timer's two-digit strings.
    	textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", getVertexBufferObjectManager());		
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		// Each call replaces the one before, so "24" is what shows until the timer's first tick
		// writes the text again.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Mise physique
		
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds share gravity (0, 10), which pulls toward the floor because y grows downward
		// here. Both allow sleeping bodies and use 8 velocity and 3 position iterations.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
	      
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		// Mur / Fond
		
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, getVertexBufferObjectManager());
        // The 12 segments form one closed outline, each ending where the next begins: floor at y
        // 706, up the left side to the top near y 22, then down the right side back to the floor's
        // right end. The Line objects are only geometry and are never attached. Each body is made
        // twice, once per world, and only the real one is tagged.
        final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		// The "wall" tag lets the contact listener pick the wall sound.
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, getVertexBufferObjectManager());
        final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
        
        final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, getVertexBufferObjectManager());
        final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
        
        final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, getVertexBufferObjectManager());
        final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
        
        final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, getVertexBufferObjectManager());
        final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
        
        final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, getVertexBufferObjectManager());
        final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
        
        final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, getVertexBufferObjectManager());
        final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
        
        final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, getVertexBufferObjectManager());
        final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
        
        final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, getVertexBufferObjectManager());
        final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
        final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, getVertexBufferObjectManager());
        final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
        final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, getVertexBufferObjectManager());
        final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
        final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, getVertexBufferObjectManager());
        final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// Design-space spot of the head at start. Its x, 190, is also the left end of the rail.
		final float basePersoX = positionBaseX + 190;
		final float basePersoY = positionBaseY + 177;
		
        // Jambes
		
        spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes, getVertexBufferObjectManager());
        // Attached before the head, so the head draws over the legs. The legs sit 11 units left of
        // and 57 units below the head's top-left corner.
        mMainScene.attachChild(spriteJambes);
        
        // Tête
		
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, getVertexBufferObjectManager());
		
		// All three start equal, so the first moving frame compares against the start point.
		posLapinX = basePersoX;	
		positionA = posLapinX;
		positionB = posLapinX;
		// The tilt pivot is 65 units down a 68-high head, so inclinaisonTete swings the head from
		// its base.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
        
		// Création des balles
		
		backBalle = new Entity();
		// Attached right after the head, so a held ball draws over the head but under the thrown
		// balls.
		mMainScene.attachChild(backBalle);
		
        // Held-ball spot: 5.3 units right of the head plus rotation / 1.5 (a 6-degree tilt adds
        // 4), and 4 units below the head's top. The update handler applies the same formula every
        // frame.
        spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
        
        // 314 degrees, replaced straight away by the aimed rotation computed from the net.
        spriteBalle1.setRotation(270 + 44);
        backBalle.attachChild(spriteBalle1);
        
    	// Création des balles (suite)
        
        frontBalle = new Entity();
        mMainScene.attachChild(frontBalle);
        
        // Each 40-high ball placed at y 227 rests on a plank whose top is at y 267: ball 2 on the
        // left plank, balls 3 and 4 on the right one.
        spriteBalle2 = new Sprite(positionBaseX + 259, positionBaseY + 227, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle2);
        
        spriteBalle3 = new Sprite(positionBaseX + 316, positionBaseY + 227, 40, 40, textureBallonVert.deepCopy(), getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle3);
		
        spriteBalle4 = new Sprite(positionBaseX + 371, positionBaseY + 227, 40, 40, textureBallonVert.deepCopy(), getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle4);
		
		//filet prévision
        
        frontPrevision = new Entity();
	    // Dots container attached above the balls.
	    mMainScene.attachChild(frontPrevision);
	    
	    // Filet
        
        final Sprite spriteFiletVert = new Sprite(positionBaseX + 296, positionBaseY + 593, 56, 99, textureFiletP, getVertexBufferObjectManager());
        // The nets have no bodies. The win and timeout checks test the ball sprites against these
        // net sprites.
        mMainScene.attachChild(spriteFiletVert);

        // Plaques
        
		spritePanierGaucheVert = new Sprite(positionBaseX + 229, positionBaseY + 630, 126, 18, textureRecVert175.deepCopy(), getVertexBufferObjectManager());
		// Each basket is three static boxes: 126x18 bars turned 90 and -90 degrees for the sides,
		// and an 83x18 floor tilted 5 degrees (-5 for the blue basket). createBoxBody takes the
		// sprite's rotation, so the bodies match the drawings.
		spritePanierGaucheVert.setRotation(90);
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);
		
		spritePanierDroiteVert = new Sprite(positionBaseX + 293, positionBaseY + 630, 126, 18, textureRecVert175.deepCopy(), getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);

		spritePanierBasVert = new Sprite(positionBaseX + 282, positionBaseY + 681, 83, 18, textureRecVert115, getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);
		
        // Blue net at (210, 507), left of and above the green one at (296, 593).
        final Sprite spriteFiletBleu = new Sprite(positionBaseX + 210, positionBaseY + 507, 56, 99, textureFiletP, getVertexBufferObjectManager());
        mMainScene.attachChild(spriteFiletBleu);
		
		spritePanierGaucheBleu = new Sprite(positionBaseX + 142, positionBaseY + 547, 126, 18, textureRecBleu175.deepCopy(), getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite(positionBaseX + 207, positionBaseY + 547, 126, 18, textureRecBleu175.deepCopy(), getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		
		spritePanierBasBleu = new Sprite(positionBaseX + 196, positionBaseY + 598, 83, 18, textureRecBleu115, getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
        
        // procedure de l'angle et de la distance euclidien restant
		
		disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2)) - (spriteBalle1.getX() + 20);
		// Aim vector from the ball centre (x + 20, y + 20) to the blue net's top centre. Both ends
		// include positionBase, so the margin cancels.
		disY = (spriteFiletBleu.getY()) - (spriteBalle1.getY() + 20);
		
		angOeil = (float) Math.atan2(disY, disX);
		// Converts the atan2 radians to degrees and adds 42. Example: an untilted head at its
		// start puts the ball centre at (215.3, 201) and the target at (238, 507). atan2(306,
		// 22.7) ≈ 1.497 rad ≈ 85.8°, so the rotation is about 127.8°.
		spriteBalle1.setRotation(42 + ((180 * angOeil) / (3.1415927f)));
		
		// Ghost sprite for the preview. Its position is set by fakeRelease and moved by the
		// preview world.
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
		
		// planches grises
		
		final Sprite spritePlancheGriseG2 = new Sprite(positionBaseX + 189, positionBaseY + 267, 126, 18, textureRecGris175, getVertexBufferObjectManager());
		final Body bodyPlancheGriseG2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseG2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseG2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseG2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseG2);
		
		final Sprite spritePlancheGriseG = new Sprite(positionBaseX + 318, positionBaseY + 267, 126, 18, textureRecGris175, getVertexBufferObjectManager());
		final Body bodyPlancheGriseG = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseG, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseG, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseG.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseG);
		
		// volume des sons
		
		if (jouerSon) {
			// With sound on, the run sound loops, fixed volumes are set, and sonBalle1 is started
			// once at volume 0. The three impact sounds then get their volume from each hit's
			// impulse.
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
			// With sound off, everything is muted, and the contact listener leaves the volumes
			// alone because it checks jouerSon.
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
		
		// Sons des collisions
		
	    mPhysicsWorld.setContactListener(createContactListener());
		
		// Timer du chrono => Timer principal
				
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            // Runs every 0.1 s on the main scene: first the win check, then one countdown step.
            // Both stop once finPartie is set, and a modal child scene stops the timer entirely.
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
    			
    			if (!finPartie) {

	    			// A tick counts toward the win only if all four balls overlap their nets at
	    			// the same time. Adding 0.1 per tick reaches 1 after about ten such ticks in a
	    			// row, roughly one second.
	    			if (spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)) {
	    				tempsValidationPanier += 0.1f;
	    			} else {
	    				tempsValidationPanier = 0;
	    			}

	    			if (tempsValidationPanier >= 1) {
	    				
	    				sonWin.play();
						finPartie = true;
			            // A win passes all four balls and the time left, so winning at tempsChrono
			            // 150 scores 4 × 1000 + 150 × 10 = 5500. The return skips this tick's
			            // countdown step.
			            creationSceneFin(4, tempsChrono);
			            return;
	    			}

		            // The countdown is shown in whole seconds through integer division.
		            tempsChrono--;

		            if (tempsChrono >= 0) {
		            	// Two-digit display: 248 shows "24" and 75 shows "07". Below 60, only the
		            	// first tick of each second (59, 49, ..., 9) rewrites the text; the other
		            	// ticks would show the same digit. Those ticks also turn the text red,
		            	// pulse it and beep.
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

		            	// Reached on the tick that takes the count from 0 to -1.
		            	sonBuzzer.play();
						finPartie = true;
						
		            	// Balls are counted one by one, unlike the win check, which needs all four
		            	// at once.
		            	int nombreYeux = 0;
		            	
		            	if (spriteBalle1.collidesWith(spriteFiletBleu)) {
		            		nombreYeux++;
		            	}

		            	if (spriteBalle2.collidesWith(spriteFiletBleu)) {
		            		nombreYeux++;
		            	}

		            	if (spriteBalle3.collidesWith(spriteFiletVert)) {
		            		nombreYeux++;
		            	}

		            	if (spriteBalle4.collidesWith(spriteFiletVert)) {
		            		nombreYeux++;
		            	}

		            	// Passes 0 as the time left, so a timeout earns no time bonus: two balls
		            	// in give 2000.
		            	creationSceneFin(nombreYeux, 0);
		            }
    			}
            }
        }));
		
		// ---------------------------------------------
		// UpdateHandler
		// ---------------------------------------------
		
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() { }

			// Per-frame game logic, inert while finPartie is true. It runs one physics step, the
			// preview, the rail movement, and then either places the held ball or tries to catch a
			// flying one.
			@Override
			public void onUpdate(final float pSecondsElapsed) {

    			if (!finPartie) {

					// Fixed 0.03 s step whatever pSecondsElapsed is.
					mPhysicsWorld.onUpdate(0.03f);

					// check si le joueur appuie sur l'écran
		    		if (autorisationFake1) {
		    			// Only the first flag that is set gets a preview; in practice only the
		    			// held ball's flag is set.
		    			fakeRelease(spriteBalle1, 1);
		    		} else if (autorisationFake2) {
		    			fakeRelease(spriteBalle2, 2);
		    		} else if (autorisationFake3) {
		    			fakeRelease(spriteBalle3, 3);
		    		} else if (autorisationFake4) {
		    			fakeRelease(spriteBalle4, 4);
		    		}
		    		
		    		// déplacement du personnage
		    		
					if (!click) {

						// chemin de fer
						
						if (spriteSpeedX != 0) {

							// Rail limits: x from 190 to 388 in design units.
							final float maxG = positionBaseX + 190;
							final float maxD = positionBaseX + 388;

							// The tilt step is applied only from at or right of the left end; a
							// position left of it snaps to 190.
							if (posLapinX >= maxG) {
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = maxG;
							}

							if (posLapinX > maxD) {
								posLapinX = maxD;
							}

							// Final clamp: whatever the steps above did, posLapinX ends inside
							// [maxG, maxD].
							if (posLapinX < maxG) {
								posLapinX = maxG;
							} else if (posLapinX > maxD) {
								posLapinX = maxD;
							}
							
							// Détection de la position pour l'animation		
							
							final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
							
							// positionB takes the clamped position, so a frame pinned at either
							// end reads as no movement.
							positionB = posLapinX;
							
							// Animation droite et gauche
							
							if (positionB > positionA) {
								// The direction comes from the change since the previous frame,
								// and positionA then catches up.
								positionA = positionB;
								deplacement = 1;
							} else if (positionB < positionA) {
								positionA = positionB;
								deplacement = 2;
							} else {
								positionA = positionB;
								deplacement = 0;
							}
							
							switch (deplacement) {
							// Still: stop the sound and legs, show tile 0 and straighten the head,
							// once per stop.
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
							// Right: restart the looping run sound, mirror the legs, cycle the
							// tiles and tilt the head to 6 degrees. Left does the same without
							// mirroring and with -6.
							case 1:
								if (!animDroite) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
						        	spriteJambes.setFlippedHorizontal(true);
									// Twelve 9 ms durations, one per tile 0 to 11, looping.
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
							}
							
							// Only x changes; the legs follow 11 units to the left.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
							
						} else {
							
							// Stop animation si position statique
							
							if (!animStop) {
								// No tilt input at all also stops the run, once.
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


					// At most one ball is held. The first non-flying ball is re-aimed at its net
					// and put on the head every frame, and tempsCatch is refreshed with it. Balls
					// 1 and 2 aim at the blue net, balls 3 and 4 at the green one.
					if (!physic1) {

						// Premier angle de lancer balle 1
						
						disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2)) - (spriteBalle1.getX() + 20);
						disY = (spriteFiletBleu.getY()) - (spriteBalle1.getY() + 20);
						
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(42 + ((180 * angOeil) / (3.1415927f)));
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);		
					    tempsCatch = mEngine.getSecondsElapsedTotal();
						
					} else if (!physic2) {

						// Premier angle de lancer balle 2
						
						disX = (spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2)) - (spriteBalle2.getX() + 20);
						disY = (spriteFiletBleu.getY()) - (spriteBalle2.getY() + 20);
						
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(42 + ((180 * angOeil) / (3.1415927f)));
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					} else if (!physic3) {

						// Premier angle de lancer balle 3
						
						disX = (spriteFiletVert.getX() + (spriteFiletVert.getWidth() / 2)) - (spriteBalle3.getX() + 20);
						disY = (spriteFiletVert.getY()) - (spriteBalle3.getY() + 20);
						
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(42 + ((180 * angOeil) / (3.1415927f)));
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					} else if (!physic4) {

						// Premier angle de lancer balle 4
						
						disX = (spriteFiletVert.getX() + (spriteFiletVert.getWidth() / 2)) - (spriteBalle4.getX() + 20);
						disY = (spriteFiletVert.getY()) - (spriteBalle4.getY() + 20);
						
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(42 + ((180 * angOeil) / (3.1415927f)));
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);		
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					} else {

						// Recuperer les balles 1 à 4	
						
						if (spriteBalle1.collidesWith(spriteTete)) {
							// A flying ball touching the head is caught only if 0.3 s or more have
							// passed since the last throw or resume and no early touch is pending.
							// The chain stops at the first ball overlapping the head, even if that
							// ball cannot be caught yet.
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic2 && physic3 && physic4) {
										sonRecup.play();
										// Moving the sprite back to backBalle draws it under the
										// thrown balls again.
										frontBalle.detachChild(spriteBalle1);
										backBalle.attachChild(spriteBalle1);
										spriteBalle1.setRotation(270 + 44);
										// Destroying the body and dropping its connector leaves
										// the sprite to the held-ball branch. Setting physic1 to
										// false makes it the held ball from the next frame.
										mPhysicsWorld.destroyBody(bodyCircle1);
										mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
										physic1 = false;
									}
								}
							}		 
						} else if (spriteBalle2.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic3 && physic4) {
										sonRecup.play();
										frontBalle.detachChild(spriteBalle2);
										backBalle.attachChild(spriteBalle2);
										spriteBalle2.setRotation(270 + 44);
										mPhysicsWorld.destroyBody(bodyCircle2);
										mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
										physic2 = false;
									}
								}
							}		 
						} else if (spriteBalle3.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic2 && physic4) {
										sonRecup.play();
										frontBalle.detachChild(spriteBalle3);
										backBalle.attachChild(spriteBalle3);
										spriteBalle3.setRotation(270 + 44);
										mPhysicsWorld.destroyBody(bodyCircle3);
										mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
										physic3 = false;
									}
								}
							}		 
						} else if (spriteBalle4.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
								if (!clikTropTot) {
									if (physic1 && physic2 && physic3) {
										sonRecup.play();
										frontBalle.detachChild(spriteBalle4);
										backBalle.attachChild(spriteBalle4);
										spriteBalle4.setRotation(270 + 44);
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
		});
		
		// As a registered update handler, the preview world also steps with the real elapsed time
		// on each frame the main scene updates.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		/** Main Scene buttons */
		
		entityButtonPlay = new Entity();
		// Visible until removeButtonPlay; onSceneTouchEvent ignores game touches while it is.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
  		// A 132x132 black square centred on the camera, framed below by four 3-unit strips.
  		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, getVertexBufferObjectManager());
  		recButtonPlay.setColor(0, 0, 0);
  		entityButtonPlay.attachChild(recButtonPlay);
  		
  		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 132 + 6, 3, getVertexBufferObjectManager());
  		entityButtonPlay.attachChild(recMenuPauseHaut);
  		
  		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
  		entityButtonPlay.attachChild(recMenuPauseGauche);
  		
  		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
  		entityButtonPlay.attachChild(recMenuPauseDroite);
  		
  		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 132 + 6, 3, getVertexBufferObjectManager());
  		entityButtonPlay.attachChild(recMenuPauseBas);
  		
		// The play button acts on finger lift: it plays the click and starts the game through
		// removeButtonPlay. Returning true stops touches on it from reaching the scene listener.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
	            	removeButtonPlay();
				}
            
				return true;
			}};
		
	    // Registered on the main scene; removeButtonPlay unregisters it.
	    mMainScene.registerTouchArea(spriteButtonPlay);
	    entityButtonPlay.attachChild(spriteButtonPlay);
	    
	    // While the pause scene is up the main scene does not update, so this timer on the pause
	    // scene stops the run sound every 0.1 s.
	    mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
            	
            	sonCourse.stop();
            }
		}));

		// Hands the main scene to the engine; onPopulateScene follows.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		
		// The loading dialog shown in onCreateEngineOptions is dismissed once the scene is ready.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}

	// Influence des mouvements (touches de l'écran) sur la scene
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		// Touch down, ignored until play is pressed. With a ball held, it stops the run, records
		// the start point, recreates the dots and sets click. With all four flying, it only sets
		// clikTropTot. The event is consumed either way.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			
			/** Main Scene controles */

			if (!entityButtonPlay.isVisible()) {
			
				// With every ball flying there is nothing to aim, so the press only blocks catches
				// until its release.
				if (physic1 && physic2 && physic3 && physic4) {
					clikTropTot = true;
				} else {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Half a ball (20) is added to both points, so it cancels in the drag vector.
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Dots from an earlier press are removed before 25 new ones are made
					// off-screen at (-10, -10).
					frontPrevision.detachChildren();
				
					for (int i = 0; i < 25; i++){
						rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// The rail stays frozen until release or resume.
					click = true;
				}
			}			
			return true;
			
		}  else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			
			if (!entityButtonPlay.isVisible()) {
				// Move: tracks the finger for the held ball, the first non-flying one, and turns
				// on its preview.
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					autorisationFake1 = true;
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					autorisationFake2 = true;
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					autorisationFake3 = true;
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					autorisationFake4 = true;
				}
			}
			return true;
			
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			
			/** Main Scene controles */

			if (!entityButtonPlay.isVisible()) {
				// Release: the held ball moves to frontBalle, gets a dynamic body at its current
				// spot and a velocity from the drag, and its flag flips to flying. The velocity
				// works out to the drag vector divided by 16: a drag of (-80, 60) gives distance
				// 50 and velocity (-5, 3.75). A release without any move gives zero velocity, so
				// the ball simply drops.
				if (!physic1) {
					
					// The dots disappear at release.
					frontPrevision.detachChildren();
					
					// The sprite moves from the held layer to the thrown layer.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					// The body is made at the sprite's current position on the head, with the ball
					// fixture.
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// Drag vector from the press to the last move.
					float Xfinal = doigtX - doigtXorigine;
					float Yfinal = doigtY - doigtYorigine;
					
					// Distance parcourue par le doigt (théorème de Pythagore)
					
					float distance = (float) Math.sqrt((Xfinal * Xfinal) + (Yfinal * Yfinal)) / 2;
					
					float birdAngle = (float) Math.atan2(Yfinal, Xfinal);
					float calculX = (float) (((-distance * Math.cos(birdAngle)) / 4)) / 2;
					float calculY = (float) (((-distance * Math.sin(birdAngle)) / 4)) / 2;
					
					bodyCircle1.setLinearVelocity(new Vector2(-calculX, -calculY));  
					// Tagged so the contact listener treats it as a ball.
					bodyCircle1.setUserData("eye");
					// Clearing click lets the character move again.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					float Xfinal = doigtX - doigtXorigine;
					float Yfinal = doigtY - doigtYorigine;
					
					// Distance parcourue par le doigt (théorème de Pythagore)
					
					float distance = (float) Math.sqrt((Xfinal * Xfinal) + (Yfinal * Yfinal)) / 2;
					
					float birdAngle = (float) Math.atan2(Yfinal, Xfinal);
					float calculX = (float) (((-distance * Math.cos(birdAngle)) / 4)) / 2;
					float calculY = (float) (((-distance * Math.sin(birdAngle)) / 4)) / 2;
					
					bodyCircle2.setLinearVelocity(new Vector2(-calculX, -calculY));  
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					float Xfinal = doigtX - doigtXorigine;
					float Yfinal = doigtY - doigtYorigine;
					
					// Distance parcourue par le doigt (théorème de Pythagore)
					
					float distance = (float) Math.sqrt((Xfinal * Xfinal) + (Yfinal * Yfinal)) / 2;
					
					float birdAngle = (float) Math.atan2(Yfinal, Xfinal);
					float calculX = (float) (((-distance * Math.cos(birdAngle)) / 4)) / 2;
					float calculY = (float) (((-distance * Math.sin(birdAngle)) / 4)) / 2;
					
					bodyCircle3.setLinearVelocity(new Vector2(-calculX, -calculY));  
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4) {

					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					float Xfinal = doigtX - doigtXorigine;
					float Yfinal = doigtY - doigtYorigine;
					
					// Distance parcourue par le doigt (théorème de Pythagore)
					
					float distance = (float) Math.sqrt((Xfinal * Xfinal) + (Yfinal * Yfinal)) / 2;
					
					float birdAngle = (float) Math.atan2(Yfinal, Xfinal);
					float calculX = (float) (((-distance * Math.cos(birdAngle)) / 4)) / 2;
					float calculY = (float) (((-distance * Math.sin(birdAngle)) / 4)) / 2;
					
					bodyCircle4.setLinearVelocity(new Vector2(-calculX, -calculY));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else {
					clikTropTot = false;
				}			
			}
			return true;
		}

		// Other actions, such as cancel, are not handled.
		return false;
	}
	
	// Balle Prévision des balle 1 à 4
	
	private void fakeRelease(Sprite balle, int balles) {

		// Simulates a throw of the held ball with the current drag, without touching the real
		// world. A ghost body starts at the ball's spot in the preview world and gets the same
		// velocity formula as a real release. Then 25 steps of 0.05 s (1.25 s in all) place one
		// dot per step. The whole run happens inside one call, so it starts from scratch on each
		// frame a preview flag is set.
		if (!fakeEnCours) {
			fakeEnCours = true;
			// The ghost starts where the held ball is, so preview and throw share a starting
			// point.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			final float xFake = doigtX - doigtXorigine;
			final float yFake = doigtY - doigtYorigine;
			final float fakePrecision = (float) Math.sqrt((xFake * xFake) + (yFake * yFake)) / 2;
			final float angleFAke = (float) Math.atan2(yFake, xFake);
			final float calculFakeX = (float) (((-fakePrecision * Math.cos(angleFAke)) / 4)) / 2;
			final float calculFakeY = (float) (((-fakePrecision * Math.sin(angleFAke)) / 4)) / 2;
			// Same formula as the release in onSceneTouchEvent: the velocity is the drag vector
			// divided by 16.
			bodyCircleFake.setLinearVelocity(new Vector2(-calculFakeX, -calculFakeY));

			// Simulation de la trajectoire puis destruction de la fausse balle

			for (int ii = 0; ii < 26; ii++) {
				if (ii < 25) {
					// Each manual step also moves the ghost sprite through its connector.
					mPhysicsWorldPre.onUpdate(0.05f);
					// Dots shrink from 0.99 to 0.75 along the path.
					varScalePre = varScalePre - 0.01f;
					rec[ii].setScale(varScalePre);
					// Centres each 10-unit dot on the 40-unit ghost at an offset of (40 - 10) / 2
					// = 15; getWidth gives the unscaled width.
					rec[ii].setPosition(spriteBallePre.getX() + ((40 - rec[ii].getWidth()) / 2), spriteBallePre.getY() + ((40 - rec[ii].getWidth()) / 2));
				} else {
					if (ii == 25) {
						// On the last pass, clearing the connectors and destroying the ghost body
						// leaves the preview world with only its static parts for the next call.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						fakeEnCours = false;
						varScalePre = 1;
					}
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}
	
	// Maps the x tilt to the rail speed with a dead zone and hysteresis. Beyond ±0.5 the speed is
	// 1.7 × x (x = 2 gives 3.4 units per frame). Inside ±0.2 it is 0. Between 0.2 and 0.5 it keeps
	// its last value.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {

		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else {
			if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
				spriteSpeedX = 0;
			}
		}
		
	}
	
	// Tilts the head to angleFinal over 0.07 s. The start angle is read from spriteTete whatever
	// entity is passed, and every call here passes spriteTete.
	public void inclinaisonTete(IEntity entity, int angleFinal) {
	    
	    entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	    
	}
	
	// Builds the real world's listener that turns impacts into sounds; only postSolve acts, once
	// the impulse is known. Pairs are matched on the two bodies' tags. The == tests compare
	// references, which match because every tag comes from the same string literals, which Java
	// interns.
	private ContactListener createContactListener() {
		
		final ContactListener contactListener = new ContactListener() {
	         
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
	        	 
	        	 // balle contre balle
	        	 
	             if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
	            	 // Only hits with a normal impulse above 2 make a sound. The volume is impulse
	            	 // / 15, so 6 gives 0.4 and 15 gives 1. The three impact sounds are stopped
	            	 // first so at most one plays.
	            	 if (impulse.getNormalImpulses()[0] > 2) {
		            	 sonBalle1.stop();
		            	 sonBalle2.stop();
		            	 sonBalle3.stop();
		        		 if (jouerSon) {
		        			 sonBalle2.setVolume((impulse.getNormalImpulses()[0]) / 15);
		        		 }
		        		 sonBalle2.play();
	            	 }
	             } else {
		        	 // balle contre mur
	            	 
	            	 if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
	            		 // A ball hitting a wall, in either fixture order, uses sonBalle1.
	            		 if (impulse.getNormalImpulses()[0] > 2) {
			            	 sonBalle1.stop();
			            	 sonBalle2.stop();
			            	 sonBalle3.stop();
			        		 if (jouerSon) {
			        			 sonBalle1.setVolume((impulse.getNormalImpulses()[0]) / 15);
			        		 }
			        		 sonBalle1.play();
		            	 }
		        	 } else {
	            	 
			        	 // mur contre balle
			    		 
			            if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
			            	 if (impulse.getNormalImpulses()[0] > 2) {
				            	 sonBalle1.stop();
				            	 sonBalle2.stop();
				            	 sonBalle3.stop();
				        		 if (jouerSon) {
				        			 sonBalle1.setVolume((impulse.getNormalImpulses()[0]) / 15);
				        		 }
				        		 sonBalle1.play();
			            	 }
			            } else {
			            	
				        	 // balle contre panier
				    		 
				            if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
				            	 // A ball hitting a basket or plank, in either order, uses
				            	 // sonBalle3.
				            	 if (impulse.getNormalImpulses()[0] > 2) {
					            	 sonBalle1.stop();
					            	 sonBalle2.stop();
					            	 sonBalle3.stop();
					        		 if (jouerSon) {
					        			 sonBalle3.setVolume((impulse.getNormalImpulses()[0]) / 15);
					        		 }
					        		 sonBalle3.play();
				            	 }
				        	 } else {
				        		 
						        // panier contre balle
						    		 
						        if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
						        	 if (impulse.getNormalImpulses()[0] > 2) {
						        		 sonBalle1.stop();
						        		 sonBalle2.stop();
						        		 sonBalle3.stop();
						        		 if (jouerSon) {
						        			 sonBalle3.setVolume((impulse.getNormalImpulses()[0]) / 15);
						        		 }
						        		 sonBalle3.play();
						        	 }
						        } 
				        	 }
			            }  
		        	}
	        	}   
	        }
        };
        
		return contactListener;
	}
	
	// fonction Service Jouer Music
    
    @Override
    public void onResumeGame() {
    	// Starts the ServiceMusiqueNiveaux service if music is enabled and turns on the
    	// accelerometer; onPauseGame undoes both.
    	super.onResumeGame();
		
    	if (jouerMusique) {
    		 startService(new Intent(this, ServiceMusiqueNiveaux.class));
    	}
		
		enableAccelerationSensor(this);
    }
    
    // On leaving, stops the music unless a level switch is under way. Mid-game it also puts up the
    // pause scene and silences the running sounds. The accelerometer stays off until the next
    // resume.
    @Override
    public void onPauseGame() {
    	super.onPauseGame();
    	
    	if (stopMusique) {
    		 stopService(new Intent(this, ServiceMusiqueNiveaux.class));
    	}
    	
    	// Only during a running game; before play or after the end nothing is paused.
    	if (!finPartie) {
    	
	    	frontPrevision.detachChildren();
	    	
	    	// Skips if a child scene is already up, so a second pause does not replace it.
	    	if (!mMainScene.hasChildScene()) {
	    		mMainScene.setChildScene(mPauseScene, false, true, true);
	    		sonBalle1.stop();
	    		sonBalle2.stop();
	    		sonBalle3.stop();
	    		sonCourse.stop();
	    	}
    	}
    	disableAccelerationSensor();
    }
	
	// Back key: mid-game, and not while aiming, it toggles pause. Before play or after the end it
	// goes to PageMenuNiveauViolet. Other keys go to the base class.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		
		boolean returnValue = true;
		
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			sonClick.play();
			
			if (!finPartie) {
				// While aiming, back does nothing, so a drag is never left half-done under a pause
				// panel.
				if (!click) {
					if(!mMainScene.hasChildScene()) {
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} else {
						// Back while paused resumes through repriseJeu.
						repriseJeu();
					}
				}
			} else {
				this.dialogChargement.cancel();
				
				// lancement du menu
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class);
				// CLEAR_TOP drops activities above an existing instance of the target; finish
				// closes this level.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			
		} else {
			returnValue = super.onKeyDown(pKeyCode, pEvent);
		}	
		
		return returnValue;
	}
	
	// Builds the pause panel flush with the right edge. With no saved ball count it holds play,
	// restart and exit in a 350-high box; otherwise a 460-high box adds next. Buttons sit 109
	// units apart (23 margin plus 86 height), at 23, 132, 241 and 350, so the fourth ends at 436,
	// inside 460.
	public void creationPauseScene() {
		
		this.mPauseScene = new Scene();
		
		mPauseScene.setBackgroundEnabled(false);
		
		// rectangles pause scene
		
		if (level04_08NombreYeux == 0) {

	  		// Centred vertically: the top is half the camera height minus half of 350.
	  		final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350, getVertexBufferObjectManager());
	  		recMenuPause.setColor(0, 0, 0);
	  		mPauseScene.attachChild(recMenuPause);
	  		
	  		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 132 + 3, 3, getVertexBufferObjectManager());
	  		mPauseScene.attachChild(recMenuPauseHaut);
	  		
	  		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
	  		mPauseScene.attachChild(recMenuPauseGauche);
	  		
	  		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 132 + 3, 3, getVertexBufferObjectManager());
	  		mPauseScene.attachChild(recMenuPauseBas);
		
	  		// Pause boutons
			
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, textureButtonPlay, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			            
				// Click sound on press, action on lift.
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					repriseJeu();
				}
							
				return true;
			}};
		
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			            
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						// Restart relaunches this same activity class and finishes the current
						// one. Setting stopMusique false keeps the music playing across the
						// switch.
						dialogChargement.cancel();
						stopMusique = false;
						// relance du niveau
						Intent intentLancementMenuRooms = new Intent(Level04_08.this, Level04_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
							
					return true;
				}};
		
				mPauseScene.registerTouchArea(spriteRestart);
				mPauseScene.attachChild(spriteRestart);
				
				final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit, getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				            
						if (pSceneTouchEvent.isActionDown()) {
							sonClick.play();
						}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							// lancement du menu
							Intent intentLancementMenuRooms = new Intent(Level04_08.this, PageMenuNiveauViolet.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
								
						return true;
					}};
			
					mPauseScene.registerTouchArea(spriteExit);
					mPauseScene.attachChild(spriteExit);
		} else {

	  		// Taller box so the fourth button fits.
	  		final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, getVertexBufferObjectManager());
	  		recMenuPause.setColor(0, 0, 0);
	  		mPauseScene.attachChild(recMenuPause);
	  		
	  		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 132 + 3, 3, getVertexBufferObjectManager());
	  		mPauseScene.attachChild(recMenuPauseHaut);
	  		
	  		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
	  		mPauseScene.attachChild(recMenuPauseGauche);
	  		
	  		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 132 + 3, 3, getVertexBufferObjectManager());
	  		mPauseScene.attachChild(recMenuPauseBas);
		
	  		// Pause boutons
			
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, textureButtonPlay, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			            
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					repriseJeu();
				}
							
				return true;
			}};
		
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 86 + (spritePlay.getY() + 23), 86, 86, textureButtonRestart, getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			            
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						// relance du niveau
						Intent intentLancementMenuRooms = new Intent(Level04_08.this, Level04_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
							
					return true;
				}};
		
				mPauseScene.registerTouchArea(spriteRestart);
				mPauseScene.attachChild(spriteRestart);
				
				final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit, getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				            
						if (pSceneTouchEvent.isActionDown()) {
							sonClick.play();
						}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							// lancement du menu
							Intent intentLancementMenuRooms = new Intent(Level04_08.this, PageMenuNiveauViolet.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
								
						return true;
					}};
			
					mPauseScene.registerTouchArea(spriteExit);
					mPauseScene.attachChild(spriteExit);
					
					// Next opens Level04_09 the same way restart relaunches this level.
					final Sprite spriteNext = new Sprite(spriteExit.getX(), 86 + (spriteExit.getY() + 23), 86, 86, textureButtonNext, getVertexBufferObjectManager()) {
						@Override
						public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					            
							if (pSceneTouchEvent.isActionDown()) {
								sonClick.play();
							}
							if (pSceneTouchEvent.isActionUp()) {
								dialogChargement.cancel();
								stopMusique = false;
								// lancement du niveau suivant
								Intent intentLancementMenuRooms = new Intent(Level04_08.this, Level04_09.class);
								intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intentLancementMenuRooms);
								finish();
							}
									
							return true;
						}};
				
						mPauseScene.registerTouchArea(spriteNext);
						mPauseScene.attachChild(spriteNext);
		}
	}
	
	// fonction pour relancer le jeu
	
	public void repriseJeu() {
		
		// Resumes after a pause. It restarts the run sound if a direction was active, restarts the
		// 0.3 s catch delay, drops any half-made drag and lets the character move again.
		if (animDroite || animGauche) {
			sonCourse.play();
		}
		
		tempsCatch = mEngine.getSecondsElapsedTotal();
		
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		// Removing the pause panel lets the main scene's handlers and touches run again.
		mMainScene.clearChildScene();
	}
	
	// Ends the game; both callers set finPartie first. It stops sounds, scores nombreYeux × 1000 +
	// chronoRestant × 10, and builds a 352x602 panel with exit, restart and, when a ball has ever
	// counted, next. It then writes the texts, saves any improved best and shows the panel as a
	// modal child scene.
	@SuppressLint ("WorldReadableFiles")

	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		
		mSceneFin = new Scene();
		
		mSceneFin.setBackgroundEnabled(false);
		
		// Stop sons

		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// Example: a timeout with three balls in scores 3000; a win at tempsChrono 150 scores
		// 5500.
		final int score = (nombreYeux * 1000) + (chronoRestant * 10);
		
		// rectangle scene fin

  		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
  		recMenuPause.setColor(0, 0, 0);
  		mSceneFin.attachChild(recMenuPause);
  		
  		// Border strips on all four sides of the panel.
  		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 352 + 6, 3, getVertexBufferObjectManager());
  		mSceneFin.attachChild(recMenuPauseHaut);
  		
  		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
  		mSceneFin.attachChild(recMenuPauseGauche);
  		
  		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
  		mSceneFin.attachChild(recMenuPauseDroite);
  		
  		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 352 + 6, 3, getVertexBufferObjectManager());
  		mSceneFin.attachChild(recMenuPauseBas);
		
        // ------------------------------------------------------------------------------
        // Fin de partie
  		// ------------------------------------------------------------------------------
        
  		// bouton exit fin
        
		final Sprite spriteExitFin = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, textureButtonExit, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					// lancement du menu
					Intent intentLancementMenuRooms = new Intent(Level04_08.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
						
				return true;
			}};
	
		mSceneFin.registerTouchArea(spriteExitFin);
		mSceneFin.attachChild(spriteExitFin);
		
  		// bouton restart fin
        
		final Sprite spriteRestartFin = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	            
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					// relance du niveau
					Intent intentLancementMenuRooms = new Intent(Level04_08.this, Level04_08.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
						
				return true;
			}};
	
			mSceneFin.registerTouchArea(spriteRestartFin);
			mSceneFin.attachChild(spriteRestartFin);
			
  		// bouton next fin
			
			if (level04_08NombreYeux > 0 || nombreYeux > 0) {
				// Next appears only after at least one ball has counted, in this game or a saved
				// one.
				final Sprite spriteNextFin = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext, getVertexBufferObjectManager()) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				            
						if (pSceneTouchEvent.isActionDown()) {
							sonClick.play();
						}
						if (pSceneTouchEvent.isActionUp()) {
							dialogChargement.cancel();
							stopMusique = false;
							// lancement du niveau suivant
							Intent intentLancementMenuRooms = new Intent(Level04_08.this, Level04_09.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
								
						return true;
					}};
			
				mSceneFin.registerTouchArea(spriteNextFin);
				mSceneFin.attachChild(spriteNextFin);
			}
        
  		// Textes
			
			if (nombreYeux == 0) {
				// With no ball in, shows "too" and "bad" on two lines; otherwise shows the ball
				// count, time used and score.
				final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinToo);
				
				final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinBad);
			} else {
				final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinGagne);
				
				// The count gets a leading zero, so four balls read "eyes : 04".
				final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux, getVertexBufferObjectManager());
				mSceneFin.attachChild(textEyes);
				
				Text textTime;
				
				// Integer division. Chrono 150 gives 99 / 10 = 9, shown as "time : 09". A timeout
				// gives "time : 24". Values from 240 to 249 give 0.
				if ((249 - chronoRestant) / 10 < 10) {
					textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
				} else {
					textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
				}
				
				mSceneFin.attachChild(textTime);
				
				final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, getVertexBufferObjectManager());
				mSceneFin.attachChild(textScore);
			}
			
			// score
			
			SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
			
			SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
			
			// Best score and best count are updated separately, so the saved pair can come from
			// different games.
			if (score > level04_08Score) {
				scoreEditor.putInt("level04_08Score", score);
			}
			
			if (nombreYeux > level04_08NombreYeux) {
				scoreEditor.putInt("level04_08NombreYeux", nombreYeux);
			}
			
			// commit writes synchronously before the panel is shown.
			scoreEditor.commit();
			
			// Modal update and touch keep the main scene's timer, physics and input frozen under
			// the panel.
			mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// lancement de la partie
	
	public void removeButtonPlay() {
		
		// Starts play: balls 4, 3 and 2 get dynamic bodies where they sit, so they settle on the
		// planks. Ball 1 stays held because physic1 is still false.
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
		
    	// The hidden button can no longer take touches.
    	mMainScene.unregisterTouchArea(spriteButtonPlay);
    	
    	// Invisibility is what onSceneTouchEvent checks; detaching also stops the overlay from
    	// drawing.
    	entityButtonPlay.setVisible(false);
    	mMainScene.detachChild(entityButtonPlay);
    	
    	// From here the timer and the update handler run.
    	finPartie = false;
	}
	
	// Pulses the countdown text from scale 1 to 1.3 and back, 0.15 s each way.
	public void coeurChrono() {
		
		// seq chrono
		
		textChrono.registerEntityModifier(
			new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f),
				new ScaleModifier(0.15f, 1.3f, 1)
			)
		);
	}
	
}
