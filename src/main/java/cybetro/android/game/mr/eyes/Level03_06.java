/*
 * Runs one level of a physics throwing game built on AndEngine and Box2D. A character steered by
 * tilting the device carries one ball at a time, and the player drags to throw it; the level is
 * won when two balls sit in each of two baskets that slide up and down. The engine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in that order. The
 * scene callback builds the walls, baskets and balls, then registers two handlers: a 0.1 second
 * timer for the countdown and win check, and a per-frame handler for movement, catching and
 * stepping the main physics world. Touch events set the aiming state that the per-frame handler
 * reads, and fakeRelease replays the pending throw in a second physics world to place preview
 * dots. The shared flag finPartie gates both handlers: removeButtonPlay clears it, and
 * creationSceneFin is called after it is set again, then saves the best results and offers
 * restart, exit or next level.
 */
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The activity is its own scene touch listener, set in onCreateScene for the aiming drag, and its
 * own acceleration listener, enabled in onResumeGame for steering.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_06 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	// Name of the preferences file that stores this level's best score and best eye count; it is
	// read in onCreateEngineOptions and written in creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Name of the preferences file read for the music, sound and character settings.
	public static final String PREFS_PARAMETRES = "parametres";
	
	// Holds the start button and its frame. onSceneTouchEvent checks its visibility to ignore
	// aiming touches until removeButtonPlay hides it.
	private Entity entityButtonPlay;
	
	// World in which the balls, walls and baskets really move; the update handler steps it by a
	// fixed 0.03 s per frame while finPartie is false.
	private PhysicsWorld mPhysicsWorld;
	// Second world holding copies of the walls and the gray plank. fakeRelease briefly adds a ball
	// and basket copies here to predict a throw without touching the real bodies.
	private PhysicsWorld mPhysicsWorldPre;
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Gravity for both worlds. Scene y grows down the screen here (the floor line is at y 706 and
	// the ceiling near 22), so balls fall toward the floor.
	private Vector2 vecPhy = new Vector2(0, 10);
	
	// Set when the display width is 480 pixels or less; it selects the smaller background image in
	// onCreateResources.
	private boolean petitEcran = false;
	// True before the play button is pressed and again once the result screen appears. While it is
	// true, the countdown timer and the per-frame handler do nothing and the back key leaves the
	// level.
	private boolean finPartie = true;
	
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonRecup;
	private Sound sonEjectionBalle;
	private Sound sonClick;
	private Sound sonWin;
	
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureFond;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureFiletP;
	private ITextureRegion textureBallonVert;
	
	private AnimatedSprite spriteJambes;
	// Balls 1 and 2 score in the blue net and balls 3 and 4 in the green net; ball 1 starts held
	// on the character's head.
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteBallePre;
	private Sprite spriteTete;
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
	private Sprite spriteButtonPlay;
	
	// Layers for the balls: a held ball sits in backBalle and a free one in frontBalle. The sprite
	// moves between them when caught or thrown, so a held ball draws below the free ones.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	
	private Text textChrono;
	
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	// Left x of the head sprite. The update handler advances it by spriteSpeedX each frame and
	// clamps it to the game area.
	private float posLapinX;
	// Pixels per frame added to posLapinX, set from the accelerometer's x reading; zero stops the
	// running animation.
	private float spriteSpeedX;
	// Offset of the 480 by 730 game area inside the camera, so every layout coordinate is written
	// as positionBase plus a fixed value. onCreateEngineOptions always leaves one of the two at
	// zero.
	private float positionBaseX;
	private float positionBaseY;
	
	// Connectors and bodies exist only while the matching ball is free. Catching destroys them,
	// and throwing creates new ones at the sprite's current position.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	
	// Current and starting touch points of the aiming drag, each shifted by half a ball width.
	// Only their difference is used, so the shift cancels out.
	private float doigtX = 0;
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	
	// Keeps fakeRelease from starting a second simulation while the bodies of one are still set
	// up.
	private boolean fakeEnCours = false;
	// Set by a drag move while the matching ball is held. It makes the update handler call
	// fakeRelease each frame until the throw, or a resume, clears it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	// Head x from the previous frame and from this frame. Comparing them gives deplacement: 1 for
	// moving right, 2 for left and 0 for standing still.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	
	// Record which leg animation and head tilt are running, so each is started once per change of
	// direction rather than every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	
	// The 25 trajectory dots, recreated on every touch down of an aim and repositioned by
	// fakeRelease.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next dot in fakeRelease; it shrinks by 0.01 per dot and is reset to 1 after
	// each run.
	private float varScalePre = 1;
	
	// True from the touch down to the release of an aim. While it is true the character does not
	// move and the back key is ignored.
	private boolean click = false;
	// Set by a touch down while no ball is held and cleared on that touch's release; while it is
	// set, no ball can be caught.
	private boolean clikTropTot = false;
	
	// Engine time of the last frame in which a ball was held, or of the last resume. A free ball
	// can be caught only 0.3 s after it.
	private float tempsCatch = 0;
	// False means that ball is held on the head and has no body. Catching requires all other flags
	// to be true, so at most one ball is held at a time; ball 1 starts held.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	private Camera mCamera;
	
	// Camera size in scene units; onCreateEngineOptions fixes one of the two at 480 wide or 730
	// high.
	private float largeurEcran;
	private float hauteurEcran;
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	
	// Remaining time in tenths of a second, decremented by the 0.1 s timer. 249 gives just under
	// 25 seconds, and the display shows tempsChrono / 10.
	private int tempsChrono = 249;
	
	// Seconds for which all four balls have overlapped their nets without a break; reaching 1.0
	// wins.
	private float tempsValidationPanier = 0;
	
	private ProgressDialog dialogChargement;
	
	// Best eye count and best score saved for this level, loaded once at start. creationSceneFin
	// compares against both, and creationPauseScene uses the eye count to decide whether to offer
	// the next level.
	private int level03_06NombreYeux = 0;
	private int level03_06Score = 0;
	
	// Direction of each basket group, true for moving down the screen. The update handler flips it
	// when the group's left wall reaches y 160 or 525 below positionBaseY.
	private boolean mouvementPanierVertBas = true;
	private boolean mouvementPanierBleuBas = true;
	
	// Vector from the held ball's center toward its net's top center, and its angle; used to turn
	// the held ball toward the net.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	
	// Cleared before starting another run of this level or the next level, so that onPauseGame
	// leaves the music service running across the switch.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	
	// Fits the 480 by 730 game area into the display's aspect ratio, sizes the camera, shows the
	// loading dialog and loads saved progress and settings, all before the engine exists.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		final Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		// ratioDevice is the long side over the short side, so the comparison below does not
		// depend on which way the display reports its size.
		float ratioDevice = 0;
		if(cameraWidth<=largeurJeu){
			petitEcran = true;
		}
		if (cameraHeight>cameraWidth){		
			ratioDevice = cameraHeight/cameraWidth;		
		}else{		
			ratioDevice = cameraWidth / cameraHeight;		
		}
		// A display more elongated than 730/480 (about 1.52) keeps the width at 480 and grows the
		// height. For 720 by 1280 the ratio is 1.78, hauteurEcran = 480 * 1280 / 720 = 853.3, and
		// the game area is centered with positionBaseY = 61.7.
		if(ratioDevice > (hauteurJeu/largeurJeu)){
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX =0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}else{
			hauteurEcran = hauteurJeu;	
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		mCamera = new Camera(0,0,largeurEcran,hauteurEcran);
		
		// Shown here and cancelled in onPopulateScene once the scene exists.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Missing keys default to 0, so a level never finished has no best score and no eyes.
		SharedPreferences donneesSav = this.getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE); 
        level03_06NombreYeux = donneesSav.getInt("level03_06NombreYeux", 0);
        level03_06Score = donneesSav.getInt("level03_06Score", 0);
        
        SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
        // The current field values serve as defaults, so without saved settings music and sound
        // are on and character 0 is used.
        jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
        jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
        numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
        
		// The camera was sized from the display's own width and height, so the ratio policy gets
		// the display's aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// The engine's sound manager, used by SoundFactory in onCreateResources, is only available
		// when sound is requested here.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Movement, basket bounce checks and the fixed physics step all run per frame, so their
		// pace is tied to this 60 fps cap.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	// Loads fonts, sounds and textures, then signals the engine. Everything onCreateScene uses
	// must be loaded before the callback at the end.
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Three separate atlases are used because each font renders its glyphs into its own
		// texture.
		FontFactory.setAssetBasePath("font/");
		
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54.0f, true, Color.WHITE); 
		mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50.0f, true, Color.WHITE);
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90.0f, true, Color.WHITE);
		mBarbFontGrand.load();
		
		// A failure to load any sound is only logged; that sound and every one after it in the
		// block stay null.
		SoundFactory.setAssetBasePath("mfx/"); 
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
		} 
		catch (final IOException e) { 
			Debug.e(e); 
		}
		//ballon
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each atlas holds a white region at 0,0 and the colored region at 1,1; only the colored
		// regions are given to sprites in this level.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this , "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this , "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this , "ballonBlanc.png", 0, 0);
		textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this , "ballonVert.png", 1, 1);
		mBitmapTextureAtlasBallonVert.load();
		//fond
		if(petitEcran==true){
			// Smaller background for displays at most 480 wide. Both images are drawn at 548 by
			// 854 in onCreateScene, so only the source resolution differs.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this , "fondRougeP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}else{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this , "fondRouge.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		//lapin
		if(numeroPerso==0){
			// numeroPerso picks the head and leg images of the chosen character, while the white
			// regions are the same for all. Any value outside 0 to 6 falls into the final else
			// branch.
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			// The legs are a 4 by 3 sheet, giving the 12 frames animated by the update handler.
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso==1){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso==2){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso==3){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso==4){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso==5){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso==6){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}else{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this , "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		//prevision
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this , "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this , "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		//paniers
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// Bar images: 175 wide for basket walls, 115 for basket bottoms, and the gray one for the
		// fixed plank. Sprites stretch them to 126 or 83 pixels.
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this , "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();
		
		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert175, this , "barreVert175.png", 0, 0);
		mBitmapTextureAtlasRecVert175.load();
		
		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert115, this , "barreVert115.png", 0, 0);
		mBitmapTextureAtlasRecVert115.load();
		
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this , "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this , "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();
		
		//bouton
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this , "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this , "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this , "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this , "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		
		//filetPetit
		mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		// Net image drawn at each basket; a ball's overlap with it decides scoring.
		textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this , "filetPetitBlanc.png", 0, 0);
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this , "filetPetit.png", 1, 1);
		mBitmapTextureAtlasFiletP.load();
				
		// Must come last so the engine moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	// Builds the scene: outline walls, character, balls, both baskets, the plank, sound volumes,
	// the two update handlers and the start button. It then hands the scene to the engine.
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		
		mMainScene = new Scene();		
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		// Built before everything else so it exists whenever onPauseGame or the back key shows it.
		creationPauseScene();
		// Centered on the camera rather than on the game area, so it also extends into the margins
		// added by onCreateEngineOptions.
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854,
				textureFond ,this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, 
				this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		// A Text's buffer size is set by its initial string, so it is created with two characters.
		// Every later value is also two characters: "24" to "10", or a zero plus one digit.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6,mPointFontChrono, "98",
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		// Leaves "24" on screen, which is tempsChrono 249 after integer division by 10.
		textChrono.setText("24");
		
		// Both worlds share the gravity vector and allow sleeping bodies, with 8 velocity and 3
		// position iterations per step.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		// Walls and baskets: density 1, elasticity 0, friction 1. Balls: density 1, elasticity
		// 0.7, friction 0.1, so all the bounce comes from the balls.
		this.wallFixtureDefMur= PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);
		
		// Twelve line segments form a closed outline that starts and ends on the floor line from x
		// 32 to 453 at y 706. Each is added to both worlds so the preview collides with the same
		// shape, but only the main-world copies are tagged for the bounce sounds.
		final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453,positionBaseY+706, 
				this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
		// The contact listener compares this tag by reference. It matches because every "wall"
		// literal in the class is the same interned String.
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(positionBaseX+32,positionBaseY+706, positionBaseX+29,positionBaseY+314, 
				this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX+29,positionBaseY+314, positionBaseX+37,positionBaseY+304, 
				this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(positionBaseX+37,positionBaseY+304, positionBaseX+29,positionBaseY+22, 
				this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX+29,positionBaseY+22, positionBaseX+226,positionBaseY+27, 
				this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(positionBaseX+226,positionBaseY+27, positionBaseX+235,positionBaseY+21, 
				this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX+235,positionBaseY+21, positionBaseX+442,positionBaseY+22, 
				this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(positionBaseX+442,positionBaseY+22, positionBaseX+447,positionBaseY+289, 
				this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(positionBaseX+447,positionBaseY+289, positionBaseX+453,positionBaseY+296, 
				this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(positionBaseX+453,positionBaseY+296, positionBaseX+450,positionBaseY+573, 
				this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(positionBaseX+450,positionBaseY+573, positionBaseX+457,positionBaseY+578, 
				this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX+457,positionBaseY+578, positionBaseX+453,positionBaseY+706, 
				this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		
		// Character origin in game-area coordinates; the head is placed here and the legs 11 to
		// the left and 57 below.
		float basePersoX = positionBaseX+195;
		float basePersoY = positionBaseY+616;
		
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, 
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, 
				textureTete,this.getVertexBufferObjectManager());
		// positionA and positionB start equal, so the first movement frame compares against the
		// starting x.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = positionA;
		// Rotating around a point 65 down the 68-high head makes inclinaisonTete tilt it near its
		// bottom edge rather than its center.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
		
		// Attached after the head, so a held ball draws over it, and before frontBalle, so free
		// balls draw over a held one.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);		
		// The held position is 5.3 right of and 4 below the head's corner, shifted by two thirds
		// of the head's tilt in degrees; a 6 degree tilt moves it 4 pixels right. The update
		// handler uses the same formula each frame.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4, 40, 40, 
				textureBallon.deepCopy(),  this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 and 3 start with their bottom edge at y 260, the top of the gray plank they rest
		// on, and ball 4 starts on the floor at 666 + 40 = 706. None has a body until
		// removeButtonPlay.
		spriteBalle2 = new Sprite(positionBaseX+263, positionBaseY+220, 40, 40, 
				textureBallon.deepCopy(),  this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX+177, positionBaseY+220, 40, 40, 
				textureBallonVert.deepCopy(),  this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX+266, positionBaseY+666, 40, 40, 
				textureBallonVert.deepCopy(),  this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		// The nets have no bodies. The update handler moves each one with its basket's left wall,
		// and the timer scores by sprite overlap with them.
		final Sprite spriteFiletVert = new Sprite(positionBaseX+103, positionBaseY+488, 56, 99, 
				textureFiletP, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletVert);
		
		// Each basket is three kinematic boxes: two upright walls and a slightly tilted bottom.
		// They move only by the velocities set in the update handler, and their sprites follow
		// them through the connectors.
		spritePanierGaucheVert = new Sprite(positionBaseX+36, positionBaseY+525, 126, 18, 
				textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		// createBoxBody takes the sprite's size, position and rotation, so the rotation must be
		// set before this call.
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGaucheVert = new PhysicsConnector(spritePanierGaucheVert, bodyPanierGaucheVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheVert);
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);
		
		spritePanierDroiteVert = new Sprite(positionBaseX+100, positionBaseY+525, 126, 18, 
				textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroiteVert = new PhysicsConnector(spritePanierDroiteVert, bodyPanierDroiteVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteVert);
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);
		
		spritePanierBasVert = new Sprite(positionBaseX+90, positionBaseY+577, 83, 18, 
				textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBasVert = new PhysicsConnector(spritePanierBasVert, bodyPanierBasVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBasVert);
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);
		
		// The blue basket is built the same way 365 pixels higher, at the top of the range both
		// baskets travel.
		final Sprite spriteFiletBleu = new Sprite(positionBaseX+320, positionBaseY+121, 56, 99, 
				textureFiletP, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);
		
		spritePanierGaucheBleu = new Sprite(positionBaseX+253, positionBaseY+160, 126, 18, 
				textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGaucheBleu = new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGaucheBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheBleu);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite(positionBaseX+317, positionBaseY+160, 126, 18, 
				textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroiteBleu = new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroiteBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteBleu);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		
		spritePanierBasBleu = new Sprite(positionBaseX+307, positionBaseY+212, 83, 18, 
				textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBasBleu = new PhysicsConnector(spritePanierBasBleu, bodyPanierBasBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBasBleu);
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		// Turns ball 1 toward the blue net's top center before the first frame: atan2 gives
		// radians, which are converted to degrees and offset by a fixed 42.
		disX = spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
		disY = spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
		angOeil = (float) Math.atan2(disY,disX);
		spriteBalle1.setRotation(180*angOeil/(float)Math.PI+42);
		
		// Ball sprite used only in the preview world and never attached to the scene; fakeRelease
		// gives it a body for each prediction.
		spriteBallePre = new Sprite(0, 0, 40, 40, 
				textureBallon.deepCopy(),  this.getVertexBufferObjectManager());
		
		// Copies of the six basket parts for the preview world. fakeRelease moves them to the real
		// baskets' positions before creating bodies, so their starting positions here do not
		// matter.
		spritePanierDroiteBleuPre = new Sprite(positionBaseX+312, positionBaseY+223, 126, 18, 
				textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleuPre.setRotation(90);
		
		spritePanierGaucheBleuPre = new Sprite(positionBaseX+247, positionBaseY+223, 126, 18, 
				textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
		spritePanierGaucheBleuPre.setRotation(90);
		
		spritePanierBasBleuPre = new Sprite(positionBaseX+301, positionBaseY+277, 83, 18, 
				textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleuPre.setRotation(-5);
		
		spritePanierDroiteVertPre = new Sprite(positionBaseX+312, positionBaseY+472, 126, 18, 
				textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVertPre.setRotation(90);
		
		spritePanierGaucheVertPre = new Sprite(positionBaseX+247, positionBaseY+472, 126, 18, 
				textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVertPre.setRotation(90);
		
		spritePanierBasVertPre = new Sprite(positionBaseX+301, positionBaseY+522, 83, 18, 
				textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVertPre.setRotation(5);
		
		// Fixed plank present in both worlds; it is tagged basket, so hits on it use the basket
		// bounce sound.
		final Sprite spritePlancheGrise = new Sprite(positionBaseX+177, positionBaseY+260, 126, 18, 
				textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// With sound on, each sound gets its volume here and the bounce sounds get theirs per
		// impact. With sound off, every volume is zeroed so the play calls elsewhere stay silent.
		if(jouerSon){
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0f);
			sonBalle1.play();
			
			sonEjectionBalle.setVolume(1.0f);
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
			sonBalle1.setVolume(0f);
			sonBalle2.setVolume(0f);
			sonBalle3.setVolume(0f);
			sonCourse.setVolume(0f);
		}
		
		// Only the main world reports contacts, so the preview world makes no sounds.
		mPhysicsWorld.setContactListener(createContactListener());	
		
		// Every 0.1 s while playing, checks the win condition, then counts down and ends the game
		// at zero.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, 
					new ITimerCallback(){
				@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						if(!finPartie){
							// A win needs balls 1 and 2 on the blue net and balls 3 and 4 on the
							// green net at the same time; any break resets the count.
							if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu)
									&& spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)){
									tempsValidationPanier += 0.1f;
								}else{
									tempsValidationPanier = 0;
								}
								// Reached after about ten consecutive ticks, one second of all
								// four balls staying in. The result is shown with 4 eyes and the
								// time left.
								if(tempsValidationPanier >= 1.0f){
									sonWin.play();
									finPartie = true;
									creationSceneFin(4, tempsChrono);
									return;
								}
								// The win check runs before the decrement, so a win keeps the
								// current value as remaining time.
								tempsChrono = tempsChrono-1;
								if(tempsChrono>=0){
									// Three-digit values show their first two digits, so 183 shows
									// "18"; values from 60 to 99 get a leading zero, so 75 shows
									// "07".
									if(tempsChrono>=100){
										textChrono.setText(""+tempsChrono/10);
									}else if(tempsChrono>=60){
										textChrono.setText("0"+tempsChrono/10);
									}else if(tempsChrono == 59){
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
									// Time out after 250 ticks. The balls resting in their nets at
									// this moment are counted as eyes, and no time bonus is given.
									sonBuzzer.play();
									finPartie = true;
									int nombreYeux = 0;
									if(spriteBalle1.collidesWith(spriteFiletBleu)){
										nombreYeux ++;
									}
									if(spriteBalle2.collidesWith(spriteFiletBleu)){
										nombreYeux ++;
									}
									if(spriteBalle3.collidesWith(spriteFiletVert)){
										nombreYeux ++;
									}
									if(spriteBalle4.collidesWith(spriteFiletVert)){
										nombreYeux ++;
									}
									creationSceneFin(nombreYeux, 0);
								}
								
						}	
					}
				}));
		
		// Runs every frame while playing: steps the main world, updates the preview, moves the
		// baskets and the character, keeps a held ball on the head and catches a free one.
		mMainScene.registerUpdateHandler(new IUpdateHandler(){

			@Override
			public void reset() {}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(!finPartie){
					// A fixed 0.03 s step, so the simulated time per real second depends on the
					// frame rate; at 60 fps it is 1.8 s.
					mPhysicsWorld.onUpdate(0.03f);
					// Only the first ball with a pending preview is simulated.
					if(autorisationFake1){
						fakeRelease(spriteBalle1, 1);
					}else if(autorisationFake2){
						fakeRelease(spriteBalle2, 2);
					}else if(autorisationFake3){
						fakeRelease(spriteBalle3, 3);
					}else if(autorisationFake4){
						fakeRelease(spriteBalle4, 4);
					}
					// Both basket groups reverse when their left wall reaches y 525 (then move up)
					// or y 160 (then move down). Green starts at 525 and blue at 160, so they
					// travel in opposite directions.
					if(spritePanierGaucheVert.getY()>=positionBaseY+525){
						mouvementPanierVertBas = false;
					}else if(spritePanierGaucheVert.getY()<=positionBaseY+160){
						mouvementPanierVertBas = true;
					}
					if(mouvementPanierVertBas){
						// 0.7 m/s over a 0.03 s step is about 0.67 pixels per frame at AndEngine's
						// default 32 pixels per meter, so a 365 pixel trip takes about 540 frames.
						bodyPanierBasVert.setLinearVelocity(0,0.7f);
						bodyPanierDroiteVert.setLinearVelocity(0,0.7f);
						bodyPanierGaucheVert.setLinearVelocity(0,0.7f);
					}else{
						bodyPanierBasVert.setLinearVelocity(0,-0.7f);
						bodyPanierDroiteVert.setLinearVelocity(0,-0.7f);
						bodyPanierGaucheVert.setLinearVelocity(0,-0.7f);
					}
					
					if(spritePanierGaucheBleu.getY()>=positionBaseY+525){
						mouvementPanierBleuBas = false;
					}else if(spritePanierGaucheBleu.getY()<=positionBaseY+160){
						mouvementPanierBleuBas = true;
					}
					if(mouvementPanierBleuBas){
						bodyPanierBasBleu.setLinearVelocity(0,0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0,0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0,0.7f);
					}else{
						bodyPanierBasBleu.setLinearVelocity(0,-0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0,-0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0,-0.7f);
					}
					// Nets are repositioned after the step so they stay 68 right of and 37 above
					// each basket's left wall sprite.
					spriteFiletVert.setPosition(spritePanierGaucheVert.getX()+68, spritePanierGaucheVert.getY()-37);
					spriteFiletBleu.setPosition(spritePanierGaucheBleu.getX()+68, spritePanierGaucheBleu.getY()-37);
					// While aiming, the character stays put.
					if(click==false){
						if(spriteSpeedX != 0){
							// The head's x is kept between 38 and 397 pixels from the game area's
							// left edge. At 395 with speed 3.4, the sum 398.4 is cut back to 397.
							float maxG = positionBaseX+38;
							float maxD = positionBaseX+largeurJeu-83;
							if(posLapinX < maxG){
								posLapinX = maxG;
							}
							if(posLapinX <= maxD){
								posLapinX += spriteSpeedX;
							}else{
								posLapinX = maxD;
							}
							if(posLapinX < maxG){
								posLapinX = maxG;
							}else if(posLapinX > maxD){
								posLapinX = maxD;
							}
							// Twelve durations of 9 ms, one for each leg frame.
							final long vitesseJambes[]= new long[] {9,9,9,9,9,9,9,9,9,9,9,9};
							// A frame pinned at an edge gives equal positions and so counts as
							// standing still.
							positionB = posLapinX;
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
							
							// Each case starts its animation, running sound and head tilt only
							// once, when its flag is first seen false. The legs are flipped
							// horizontally when moving right.
							switch(deplacement){
								case 1:
									if(animDroite == false){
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
									if(animGauche == false){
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
								case 0:
									if(animStop == false){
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
							// The head keeps its y, and the legs stay 11 pixels left of it.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}else{
							// Zero speed from the accelerometer stops the run the same way as case
							// 0.
							if(animStop == false){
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
					// The first held ball is kept on the head and turned toward its net.
					// tempsCatch is refreshed every frame, so after a throw it holds the moment of
					// release.
					if(physic1==false){
						disX = spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
						disY = spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle1.setRotation(180*angOeil/(float)Math.PI+42);
						
						spriteBalle1.setPosition(spriteTete.getX()+ 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else if(physic2==false){
						disX = spriteFiletBleu.getX()+(spriteFiletBleu.getWidth()/2)-(spriteBalle2.getX()+20);
						disY = spriteFiletBleu.getY()-(spriteBalle2.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle2.setRotation(180*angOeil/(float)Math.PI+42);
						
						spriteBalle2.setPosition(spriteTete.getX()+ 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else if(physic3==false){
						// Balls 3 and 4 aim at the green net instead of the blue one.
						disX = spriteFiletVert.getX()+(spriteFiletVert.getWidth()/2)-(spriteBalle3.getX()+20);
						disY = spriteFiletVert.getY()-(spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle3.setRotation(180*angOeil/(float)Math.PI+42);
						
						spriteBalle3.setPosition(spriteTete.getX()+ 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else if(physic4==false){								
						disX = spriteFiletVert.getX()+(spriteFiletVert.getWidth()/2)-(spriteBalle4.getX()+20);
						disY = spriteFiletVert.getY()-(spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle4.setRotation(180*angOeil/(float)Math.PI+42);
						
						spriteBalle4.setPosition(spriteTete.getX()+ 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else if(spriteBalle1.collidesWith(spriteTete)){						
						// At least 0.3 s must pass after the throw or a resume, so a ball is not
						// caught again at once. No catch happens while a touch that began without
						// a held ball is down.
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if(!clikTropTot){
								if(physic2==true){
									if(physic3==true){
										if(physic4==true){
											sonRecup.play();
											// Catching moves the sprite back to the held layer,
											// resets its angle, removes its body and connector and
											// marks it held. From the next frame it is placed on
											// the head.
											frontBalle.detachChild(spriteBalle1);
											backBalle.attachChild(spriteBalle1);
											spriteBalle1.setRotation(314);
											mPhysicsWorld.destroyBody(bodyCircle1);
											mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
											physic1 = false;
										}
									}
								}
							}
						}
					}else if(spriteBalle2.collidesWith(spriteTete)){						
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if(!clikTropTot){
								if(physic1==true){
									if(physic3==true){
										if(physic4==true){
											sonRecup.play();
											frontBalle.detachChild(spriteBalle2);
											backBalle.attachChild(spriteBalle2);
											spriteBalle2.setRotation(314);
											mPhysicsWorld.destroyBody(bodyCircle2);
											mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
											physic2 = false;
										}
									}
								}
							}
						}
					}else if(spriteBalle3.collidesWith(spriteTete)){						
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if(!clikTropTot){
								if(physic1==true){
									if(physic2==true){
										if(physic4==true){
											 sonRecup.play();
											frontBalle.detachChild(spriteBalle3);
											backBalle.attachChild(spriteBalle3);
											spriteBalle3.setRotation(314);
											mPhysicsWorld.destroyBody(bodyCircle3);
											mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
											physic3 = false;
										}
									}
								}
							}
						}
					}else if(spriteBalle4.collidesWith(spriteTete)){						
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if(!clikTropTot){
								if(physic1==true){
									if(physic2==true){
										if(physic3==true){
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
			
		});
		
		// The preview world is stepped by the scene. Showing a child scene with modal update stops
		// it along with the handlers above.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// The start button inside a 3 pixel frame, centered on the camera. The scene ignores
		// aiming touches while this entity is visible.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132,
				this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, 
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, 
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, 
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, 
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// As a registered touch area that always returns true, it consumes its touches before
		// onSceneTouchEvent sees them. Release starts the game.
		spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, 
				textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionUp()){
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);	
		
		
		// While the pause scene is shown, the running sound is stopped every 0.1 s.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, 
				new ITimerCallback(){
			@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					sonCourse.stop();
			}}));
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);

	}
	
	// Runs after the scene is built and only closes the loading dialog.
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished(); 
	}
	// Drives aiming: touch down starts an aim if a ball is held, moves update the drag and turn on
	// the preview, and release throws the held ball. It returns false only for other actions.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(entityButtonPlay.isVisible()==false){
				// An aim can only start when a ball is held; otherwise clikTropTot blocks catching
				// until release.
				if(physic1==false || physic2==false || physic3==false || physic4==false){
					sonCourse.stop();
					// The leg animation and its flags are reset, so movement restarts cleanly
					// after the throw.
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
									
					// Offset by half a ball width like the move points; the offset cancels in the
					// drag vector.
					doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth()/2);
					doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight()/2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
										
					// Old dots are detached, and 25 new ones are created off screen at -10, -10
					// until the preview places them.
					frontPrevision.detachChildren();
					for(int a = 0 ; a < 25 ; a++){
						rec[a] = new Sprite(-10, -10, 10, 10, 
								texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}
					// Freezes the character and blocks the back key until release.
					click = true;
				}else{
					clikTropTot = true;
				}
			}
		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			if(entityButtonPlay.isVisible()==false){
				// The drag only feeds the first held ball and turns on its preview.
				if(physic1==false){
					doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth()/2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight()/2);
					autorisationFake1 = true;
				}else if(physic2==false){
					doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth()/2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight()/2);
					autorisationFake2 = true;
				}else if(physic3==false){
					doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth()/2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight()/2);
					autorisationFake3 = true;
				}else if(physic4==false){
					doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth()/2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight()/2);
					autorisationFake4 = true;
				}
			}
		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			if(entityButtonPlay.isVisible()==false){
				// Release throws the held ball: it gets a new dynamic body at the sprite's current
				// position and a velocity from the drag.
				if(physic1==false){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// The velocity is the drag divided by 16 on each axis, in the drag's
					// direction: distance * cos(angle) is half of distanceX, so a = -distanceX /
					// 16. A drag 160 pixels up gives (0, -10) m/s. With no move event the drag is
					// zero and the ball just drops.
					float distanceX = doigtX-doigtXorigine;
					float distanceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					bodyCircle1.setLinearVelocity(new Vector2(-a , -b));
					// Tagged so the contact listener plays bounce sounds for this body.
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}else if(physic2==false){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
				
					float distanceX = doigtX-doigtXorigine;
					float distanceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					bodyCircle2.setLinearVelocity(new Vector2(-a , -b));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}else if(physic3==false){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					float distanceX = doigtX-doigtXorigine;
					float distanceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					bodyCircle3.setLinearVelocity(new Vector2(-a , -b));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}else if(physic4==false){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					float distanceX = doigtX-doigtXorigine;
					float distanceY = doigtY-doigtYorigine;
					float distance = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2f;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					bodyCircle4.setLinearVelocity(new Vector2(-a , -b));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}else{
					// Ends the touch that set clikTropTot, allowing catches again.
					clikTropTot = false;
				}
			}
		}else{
			// Other actions, such as cancel, are not consumed.
			return false;
		}
		return true;
	}	
	
	// Simulates the throw in a separate physics world to place the trajectory preview dots
	private void fakeRelease(final Sprite balle, final int balles) {
		// Called every frame while a drag is active. Within this one call it builds the preview
		// bodies, runs the whole prediction and removes them; rec must already hold the dots made
		// on touch down.
		if(fakeEnCours==false){
			fakeEnCours = true;
			// Starts from the held ball's sprite position, where the real body will be created on
			// release.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			// Basket copies are placed at the real baskets' current positions as kinematic bodies
			// with no velocity, so the preview treats the baskets as standing still.
			spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(), spritePanierDroiteVert.getY());
			final Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(), spritePanierGaucheVert.getY());
			final Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(), spritePanierBasVert.getY());
			final Body bodyPanierBasVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			final Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			final Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			final Body bodyPanierBasBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			// Same drag-to-velocity formula as the release in onSceneTouchEvent, so the preview
			// follows the throw that would be made now.
			final float distanceX = doigtX-doigtXorigine;
			final float distanceY = doigtY-doigtYorigine;
			final float distance = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2f;
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);
			final float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
			final float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
			bodyCircleFake.setLinearVelocity(new Vector2(-a , -b));
			// 25 steps of 0.05 s predict 1.25 s of flight, one dot per step, with dot scale
			// falling from 0.99 to 0.75. The 26th pass only tears down the preview bodies.
			for(int c = 0 ; c<26 ; c++){
				if(c<25){
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre-0.01f;
					rec[c].setScale(varScalePre);
					// Centers a 10 pixel dot on the 40 pixel ball, an offset of 15; getWidth
					// ignores the scale.
					rec[c].setPosition(spriteBallePre.getX()+((40-rec[c].getWidth())/2), spriteBallePre.getY()+((40-rec[c].getWidth())/2));
				}else if(c==25){
					// Removing the connector and these bodies leaves only the permanent walls and
					// plank, so the scene's own steps of this world between frames move nothing.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
					mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
					mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
					mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
		
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}
	// Readings beyond 0.5 either way set the speed to 1.7 times the reading, so 2.0 gives 3.4
	// pixels per frame. Readings within 0.2 either way stop the character, and values in between
	// keep the previous speed.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
        if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
        	spriteSpeedX = pAccelerationData.getX()*1.7f;
        }else{
        	if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
        		spriteSpeedX = 0;
        	}
        }
	}
	
	// Tilts the given entity from spriteTete's current angle to angleFinal over 0.07 s; every
	// caller passes spriteTete.
	public void inclinaisonTete(IEntity entity, int angleFinal){
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	// Builds the main world's listener, which plays a bounce sound after each solved contact and
	// picks the sound from the two bodies' tags.
	private ContactListener createContactListener()
	{
		ContactListener contactListener =new ContactListener()
		{
			@Override
			public void beginContact(Contact contact) {}
			@Override
			public void endContact(Contact contact) {}
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {}
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				// Tags are compared by reference against the same literals set with setUserData.
				// Ball against ball uses sonBalle2, ball against wall uses sonBalle1, and ball
				// against basket or plank uses sonBalle3; both fixture orders are handled for the
				// last two.
				if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye"){
					// Only impacts whose first normal impulse exceeds 2 make a sound. All three
					// bounce sounds are stopped first so only one plays, at volume impulse / 15
					// (an impulse of 6 gives 0.4). With sound off the volume stays at 0.
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle2.play();
					}
				}else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall"){
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				}else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye"){
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				}else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket"){
					if(impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				}else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye"){
					if(impulse.getNormalImpulses()[0]>2){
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
	
	// Restarts the level music service if music is enabled, and re-enables the accelerometer with
	// this activity as listener.
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if(jouerMusique){
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this); 
	}
	// Stops the music unless a restart or next-level button cleared stopMusique. Shows the pause
	// scene if the game is running and no other child scene is up, then turns off the
	// accelerometer.
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if(stopMusique){
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		if(finPartie==false){
			frontPrevision.detachChildren();
			if(!mMainScene.hasChildScene()){
				// Not modal for drawing, so the frozen level stays visible behind the menu.
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}	
		}
		this.disableAccelerationSensor();
	}
	
	// Back toggles the pause scene during play but does nothing while aiming. Before the start and
	// after the result it returns to the level menu.
	@Override 
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if(finPartie==false){
				if(click==false){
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
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this,PageMenuNiveauRouge.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			return true; 	
		}else{
			return super.onKeyDown(pKeyCode, pEvent); 
		}
	}
	
	// Built once during onCreateScene, so the next-level button depends on the eye count saved at
	// load time. With none saved, three buttons fill a 350 high panel (4 * 23 + 3 * 86); otherwise
	// four buttons fill 460.
	public void creationPauseScene() {
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		
		if(level03_06NombreYeux==0){

			// Panel against the right edge of the camera, vertically centered, with a 3 pixel
			// frame on the top, left and bottom.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, 
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, 
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, 
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, 
					textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					// Click sound on press, action on release; the other buttons follow the same
					// pattern.
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();		
					}
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, 
					textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					// Restart relaunches this activity with CLEAR_TOP and finishes this one.
					// stopMusique is cleared first so onPauseGame keeps the music playing.
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_06.this,Level03_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, 
					textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					// Exit returns to the level menu, and onPauseGame stops the music service.
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level03_06.this,PageMenuNiveauRouge.class);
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
		
			// Same layout with a fourth slot, for the next-level button.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, 
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, 
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);			
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, 
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, 
					textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();					
					}
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 23+spritePlay.getY()+86, 86, 86, 
					textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_06.this, Level03_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, 
					textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level03_06.this,PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, 
					textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();						
					}
					// Next opens the following level and keeps the music running, like restart.
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_06.this, Level03_07.class);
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
	
	// Returns from the pause scene: restarts the running sound if the legs were animating,
	// restarts the 0.3 s catch delay, drops any pending aim and removes the child scene.
	public void repriseJeu(){
		if(animDroite || animGauche){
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

	// Shows the result panel, saves any new best score and eye count, and displays the panel as a
	// modal child scene. The timer calls it once per game, after setting finPartie.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// 1000 per eye plus 10 per remaining tenth of a second. A win with tempsChrono 120 scores
		// 4000 + 1200 = 5200, while a time out scores only the eyes.
		int score = nombreYeux*1000 + chronoRestant*10;
		
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602,
				this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, 
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, 
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, 
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, 
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, 
				textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level03_06.this, PageMenuNiveauRouge.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, 
				textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level03_06.this,Level03_06.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		
		// Next is offered if any eye was scored now or was saved before.
		if(level03_06NombreYeux>0 || nombreYeux>0){
			Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, 
					textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_06.this, Level03_07.class);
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
		if(nombreYeux == 0){
			Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}else{
			Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// nombreYeux is at most 4, so the leading zero always gives two digits.
			Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// Elapsed seconds are (249 - remaining) / 10. With 120 left this shows "time : 12".
			if((249-chronoRestant)/10<10){
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10,
						this.getVertexBufferObjectManager());
			}else{
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10,
						this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score,
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		SharedPreferences enregistrementDonnees = this  
                .getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);  
        SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit(); 
        
        // Score and eye count are saved separately, each only when it beats the value loaded at
        // start; commit writes synchronously.
        if(score>level03_06Score){
			scoreEditor.putInt("level03_06Score", score); 
		}
		if(nombreYeux>level03_06NombreYeux){
			scoreEditor.putInt("level03_06NombreYeux", nombreYeux); 
		}
		scoreEditor.commit();
		// Modal for update and touch, so the level stops behind the result panel.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Starts the game: gives balls 2 to 4 their bodies while ball 1 stays held, removes the start
	// button, and clears finPartie so the timer and update handler begin.
	public void removeButtonPlay(){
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
	
	// Pulses the countdown text to 1.3 times its size and back, 0.15 s each way.
	public void coeurChrono(){
		textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
	}
	
}
