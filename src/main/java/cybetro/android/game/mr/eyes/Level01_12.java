/*
 * Runs one level of a ball-throwing game as an AndEngine activity. Device tilt slides a
 * head-and-legs figure along the floor. One of four balls rides on the head, a finger drag aims it
 * with a dotted trajectory preview, and release throws it at a net. Two Box2D worlds hold the same
 * walls and obstacles: the main one moves the real balls, and fakeRelease runs the other ahead to
 * draw the preview. A 0.1 s timer counts down about 25 seconds and ends the level when all four
 * balls stay in the net for about a second or when time runs out. It then shows an end panel and
 * saves the best result. Nothing runs until Play is pressed (removeButtonPlay); the flags
 * physic1..physic4, click and finPartie are the state shared by the touch handler, the per-frame
 * update and the menus.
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
 * An AndEngine game activity that is also the scene's touch listener (onSceneTouchEvent) and the
 * accelerometer listener (onAccelerationChanged). All game state lives in its fields, and the
 * engine's update thread and the touch callbacks both read and write them.
 */
@SuppressLint({"FloatMath","FloatMath"})
public class Level01_12 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	//Strings
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Preferences file for the music, sound and character settings, read once in
	// onCreateEngineOptions; nothing here writes to it.
	public static final String PREFS_PARAMETRES = "parametres";
	// Preferences file in which menuCarteEnJaune stores the key numeroCarte with the value 1
	// before opening PageMenuCartes.
	public static final String PREFS_MESSAGE = "numeroCarte";
    
	//Variable écrans
	private static final float largeurJeu = 480f;
	private static final float hauteurJeu = 730f;		
	// Camera size in scene units. One side equals the play area and the other is stretched to the
	// screen's aspect ratio.
	private float largeurEcran,hauteurEcran;
	private Camera mCamera;
	// Set when the display is 480 px wide or less; it picks the smaller background image in
	// onCreateResources.
	private boolean petitEcran = false;
	// Offset of the play area inside the camera. It is non-zero only on the stretched axis and
	// centres the play area there.
	private float positionBaseX, positionBaseY;
	
	//Scènes
	private Scene mMainScene, mPauseScene, mSceneFin;
	// mPhysicsWorld simulates the real balls. mPhysicsWorldPre gets copies of every static body
	// and is used only by fakeRelease to run a throw ahead of time.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	
	//Variables Physic
	private Vector2 vecPhy = new Vector2(0, 10);
	// PhysicsFactory.createFixtureDef takes density, elasticity and friction. Walls and obstacles
	// use 1, 0, 1; balls use 1, 0.7, 0.1, so balls bounce while static surfaces absorb nothing.
	private FixtureDef wallFixtureDefMur, circleDef;
	// A ball has a body and connector only while it is loose in the main world. Catching a ball
	// destroys its body, and releasing it builds a new one.
	private Body bodyCircle1,bodyCircle2,bodyCircle3,bodyCircle4;
	private PhysicsConnector connectorCircle1,connectorCircle2,connectorCircle3,connectorCircle4;
	
	//Variables Touch events
	private float doigtX=0, doigtY=0, doigtXorigine=0, doigtYorigine=0;
	// autorisationFakeN lets the per-frame update draw the preview for ball N. It is set on
	// ACTION_MOVE and cleared on ACTION_UP and in repriseJeu. fakeEnCours keeps fakeRelease from
	// starting a second preview while one is running.
	private boolean fakeEnCours = false,autorisationFake1 = false,autorisationFake2 = false,autorisationFake3 = false,autorisationFake4 = false;
	// Previous and current head x. The update handler compares them each frame to derive
	// deplacement.
	private float positionA=0,positionB=0;
	// Movement state from the last frame: 0 still, 1 moving toward larger x, 2 toward smaller x.
	private int deplacement=0;
	// Current animation state. Each switch case checks its own flag, so the running sound and leg
	// animation start only once per state change instead of every frame.
	private boolean animDroite=false,animGauche=false,animStop=false;
	// The 25 preview dots. They are rebuilt on every ACTION_DOWN that starts an aim, and
	// fakeRelease needs them to exist before it runs.
	private Sprite rec[] = new Sprite[25];
	// Scale for the next preview dot. It starts at 1 and drops by 0.01 per dot inside fakeRelease,
	// which puts it back to 1 at the end.
	private float varScalePre  = 1f;
	// click is true from an ACTION_DOWN that grabs the aim until ACTION_UP; it freezes walking and
	// makes the back key do nothing. clikTropTot is true while a finger is down with no ball held,
	// and it blocks catching.
	private boolean click = false, clikTropTot=false;
	// Engine time of the last frame a ball was held, or of the last resume. A loose ball can be
	// caught only 0.3 s after that.
	private float tempsCatch=0;
	// physicN false means ball N sits on the head with no body. Ball 1 starts held; balls 2 to 4
	// start loose and get bodies in removeButtonPlay. The catch checks require the other three to
	// be loose, so at most one is held.
	private boolean physic1=false,physic2=true,physic3=true,physic4=true;
	private boolean jouerSon=true;
	// Character selection. Values 0 to 6 each load their own head and leg images, and any other
	// value falls to the last branch.
	private int numeroPerso=0;
	// Remaining time in tenths of a second, decremented by the 0.1 s timer. The start value 249
	// gives roughly 25 seconds, and what is left at a win adds 10 points per tenth.
	private int tempsChrono = 249;
	// Seconds for which all four balls have overlapped the net without a break. Reaching 1 wins.
	private float tempsValidationPanier=0;
	// True before Play and after the level ends. The timer body, the per-frame body and the pause
	// menu all do nothing while it is set.
	private boolean finPartie=true;
	
	//Variables score
	private int  level01_12NombreYeux = 0,level01_12Score=0;
	
	//Graphiques Moteur
	private ITextureRegion textureBallon, textureBallonBlanc;
	private ITextureRegion textureFiletM, textureFiletMBlanc, textureFond;
	private ITextureRegion textureButtonPlay, textureButtonRestart, textureButtonExit,textureButtonNext;
	private ITextureRegion textureTete, texturePre, texturePreBlanc, textureTeteBlanc,textureRecGris175,textureRecBleu175;
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasFond,mBitmapTextureAtlasRecBleu175, mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart,mBitmapTextureAtlasButtonExit,mBitmapTextureAtlasButtonNext, mBitmapTextureAtlasFiletM;
	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
	private BitmapTextureAtlas mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre;
	
	//Sprites divers
	private Text textChrono;
	// Collision sounds (sonBalle1..3) have their volume set per impact by the contact listener.
	// sonCourse loops while walking.
	private Sound sonBalle1,sonBalle2,sonBalle3,sonCourse;
	private Sound sonEjectionBalle,sonBeep,sonBuzzer,sonRecup,sonClick,sonWin;
	// Layer entities, drawn in attach order. backBalle holds the ball on the head, frontBalle
	// holds the loose balls, and frontPrevision holds the preview dots above them.
	private Entity backBalle,frontBalle,frontPrevision;
	//Sprites jeu
	private Sprite spriteTete, spriteBalle1,spriteBalle2,spriteBalle3,spriteBalle4,spriteBallePre, spritePanierBas, spritePanierDroite, spritePanierGauche, spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	private Entity entityButtonPlay;
	//Perso
	private float posLapinX;	
	//variables calculs tajectoire
    private float spriteSpeedX; // vitesse des sprites
    // Scratch values for aiming the held ball at the net; recomputed each frame it is held.
    private float disX=0, disY=0;
    private float angOeil=0;
    // stopMusique is cleared by every Restart button so onPauseGame leaves the level's music
    // service running into the new instance. jouerMusique comes from the settings.
    private boolean stopMusique=true, jouerMusique=true;
    
    
	
	// Shown while the engine loads and dismissed in onPopulateScene. Every exit path cancels it
	// again before leaving.
	private ProgressDialog dialogChargement;
	
    //--------------FONCTIONS PRINCIPALES-------------------//

	@SuppressLint("WorldReadableFiles")
	@Override
	//Début de la création du jeu
	//Position des caméras
	
	public EngineOptions onCreateEngineOptions() {

		// Display width and height in pixels. Only their ratio and the 480 px small-screen test
		// are used.
		Display display = getWindowManager().getDefaultDisplay();
		float largeurEcranZoom=display.getWidth();
		float hauteurEcranZoom=display.getHeight();
		
		if(largeurEcranZoom <=480){petitEcran = true;}//si la largeur en pixels est inférieure ou égale à 480
		
		float ratio = 2;
		
		// ratio is long side over short side whatever the reported orientation, so the starting
		// value 2 is always overwritten.
		if (hauteurEcranZoom > largeurEcranZoom) ratio = hauteurEcranZoom/largeurEcranZoom;
		else ratio = largeurEcranZoom/hauteurEcranZoom;
		
		// 1.5208334 is hauteurJeu/largeurJeu. Example, a 720×1280 display: ratio 1.778 takes this
		// branch, so width 480, height 480×1280/720 = 853.3, and the play area is pushed down by
		// (853.3−730)/2 = 61.7.
		if(ratio>1.5208334f)//écran plus allongé que la zone de jeu : la largeur est fixée
		{
		largeurEcran = largeurJeu; 
		hauteurEcran= largeurJeu*hauteurEcranZoom/largeurEcranZoom;
		positionBaseX = 0;
		positionBaseY = (hauteurEcran-hauteurJeu)/2;
		}
		else//sinon la hauteur est fixée
		{
		// Example, a 768×1024 display: ratio 1.333 takes this branch, so height 730, width
		// 730×768/1024 = 547.5, and the play area is pushed right by (547.5−480)/2 = 33.75.
		hauteurEcran = hauteurJeu;
		largeurEcran = hauteurJeu*largeurEcranZoom/hauteurEcranZoom;
		positionBaseY = 0;
		positionBaseX = (largeurEcran-largeurJeu)/2;
		}
		// The camera shows the whole stretched area, so the margins around the play area are
		// visible and covered by the background sprite.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// Shown here because this is the first lifecycle callback; onPopulateScene cancels it once
		// the scene is ready.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		//Variables score
    			final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
    			// Both default to 0 on the first run. creationPauseScene reads
    			// level01_12NombreYeux later, so this load must happen before onCreateScene.
    			level01_12NombreYeux = donneesSav.getInt("level01_12NombreYeux", 0); 
    			level01_12Score = donneesSav.getInt("level01_12Score", 0);
    			
		//on charge les paramètres
			final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
			// The current field values serve as defaults, so a missing setting leaves music and
			// sound on and character 0.
			jouerMusique = (boolean) connaitreParametres.getBoolean("jouerMusique", jouerMusique);
			jouerSon = (boolean) connaitreParametres.getBoolean("jouerSon", jouerSon);
			numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
    			// Full screen, portrait only, and a RatioResolutionPolicy with the computed camera
    			// size, so the view keeps that aspect ratio. Sound has to be enabled here for the
    			// SoundFactory calls in onCreateResources to get a sound manager.
    			final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, 
	    			new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
    			engineOptions.getAudioOptions().setNeedsSound(true);
    			
    			return engineOptions;
	}
	
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps rendering at 60 frames per second. The main world advances a fixed 0.03 s per
		// frame, so at a full 60 fps the balls move 1.8 simulated seconds per real second, and
		// slower at lower frame rates.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	//Préparation et chargement des ressources graphiques (animations, images, sons etc...)
	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// One 256×256 atlas per font: the chronometer face at size 54 and one outlined face at
		// sizes 50 and 90 for the end panel. Each font is loaded right after it is created.
		final ITexture mBarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mBarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR); //on prépare la texture
     	FontFactory.setAssetBasePath("font/");
     	mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
     	mPointFontChrono.load(); 
     	mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
     	mBarbFontPetit.load();
     	mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
     	mBarbFontGrand.load();

     	
     	
     	// All sounds come from assets under mfx/. An IOException is logged with Debug.e and
     	// loading carries on with the graphics.
     	SoundFactory.setAssetBasePath("mfx/");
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
       		
     				
     		}	catch (final IOException e) {Debug.e(e);}
		
		// Each two-image atlas here loads a white variant at (0,0) and the coloured image at
		// (1,1). Only the coloured regions are used in the scene.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		//gestion des écrans
		if (petitEcran==true){
			
			// The small image is still drawn at 548×854 in onCreateScene, so only the texture
			// resolution changes on small screens.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
			
		}
		
		else{
			
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		
		// Only the coloured head and leg files change between characters; the white variants are
		// shared. The legs image is cut into 4×3 = 12 tiles, which matches the animate(…, 0, 11,
		// …) calls in the update handler.
		if (numeroPerso==0){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		
		else if (numeroPerso==1){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		else if (numeroPerso==2){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		else if (numeroPerso==3){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		else if (numeroPerso==4){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		else if (numeroPerso==5){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		else if (numeroPerso==6){
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		else{
			
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		
		
		
		// 12×12 atlas for the dot texture that every preview dot copies.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		// Blue and grey bar images, 175×25, later drawn scaled to 126×18 for the net sides and the
		// grey planks.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();
		
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();
		
		// Button images used on the Play overlay, the pause menu and the end panel; each has its
		// own 120×120 atlas.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		
		mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM= BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		mBitmapTextureAtlasFiletM.load();		
		
		// Must come last, because the engine moves on to onCreateScene only after this callback.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}

	//Création de la scène (puiqu'il faut bien entendu peupler la scène de sprites, liens physics etc...) 
	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		// ❶ - on prépare la scène
		this.mMainScene = new Scene();
		// Touches on the main scene go to onSceneTouchEvent. The scene's own background is off
		// because spriteFond covers the camera.
		this.mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// Built before the game layer because it depends only on the best result loaded at
		// startup; its layout stays fixed for this activity instance.
		creationPauseScene();
		
		// The 548×854 background is centred on the camera, which covers both worked cases in
		// onCreateEngineOptions (547.5 wide or 853.3 tall).
		Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		// Half-transparent black box behind the chronometer in the top-left corner of the play
		// area.
		Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		// In AndEngine a Text built from a string can hold that many characters, here two. Every
		// string the timer sets later is two characters ("24", "09").
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Both worlds use gravity vecPhy, allow bodies to sleep, and run 8 velocity and 3 position
		// iterations per step.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0f, 1.0f);
		circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);
		
		//Creation des parois
		
		Line ligneSol = new Line(positionBaseX+32,positionBaseY+706, positionBaseX+453,positionBaseY+706, this.getVertexBufferObjectManager());
		// The twelve segments form a closed outline of the play area: floor at y+706, left and
		// right walls with small jogs, and a ceiling near y+22. Each is built in both worlds so
		// the preview bounces off the same geometry. The Line objects are never attached and serve
		// only as shapes.
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		// Only main-world bodies get tags, because only mPhysicsWorld has the contact listener
		// that reads them.
		bodyWall1.setUserData("wall");
		
		Line ligne2 = new Line(positionBaseX+32,positionBaseY+706, positionBaseX+29,positionBaseY+314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		Line ligne3 = new Line(positionBaseX+29,positionBaseY+314, positionBaseX+37,positionBaseY+304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		Line ligne4 = new Line(positionBaseX+37,positionBaseY+304, positionBaseX+29,positionBaseY+22, this.getVertexBufferObjectManager());
		Body bodyWall4= PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		Line ligne5 = new Line(positionBaseX+29,positionBaseY+22, positionBaseX+226,positionBaseY+27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		Line ligne6 = new Line(positionBaseX+226,positionBaseY+27, positionBaseX+235,positionBaseY+21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6,wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		Line ligne7 = new Line(positionBaseX+235,positionBaseY+21, positionBaseX+442,positionBaseY+22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		Line ligne8 = new Line(positionBaseX+442,positionBaseY+22, positionBaseX+447,positionBaseY+289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		Line ligne9 = new Line(positionBaseX+447,positionBaseY+289, positionBaseX+453,positionBaseY+296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		Line ligne10 = new Line(positionBaseX+453,positionBaseY+296, positionBaseX+450,positionBaseY+573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		Line ligne11 = new Line(positionBaseX+450,positionBaseY+573, positionBaseX+457,positionBaseY+578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		Line ligne12 = new Line(positionBaseX+457,positionBaseY+578, positionBaseX+453,positionBaseY+706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// Base position of the head. The legs and the held ball are placed relative to the head
		// from this point on.
		final float basePersoX = positionBaseX+77;
		final float basePersoY = positionBaseY+616;
		
		// Never attached to the scene. Its connector copies the preview body's position onto it,
		// and fakeRelease reads that position to place the dots.
		this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		// The legs sit 11 left of and 57 below the head; the update handler keeps the same 11 px
		// offset when it moves them.
		this.spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		
		// posLapinX, positionA and positionB start equal, so the first moving frame compares
		// against the start position. The rotation centre at y 65 of the 68-tall head puts the
		// tilt pivot near its bottom edge.
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		spriteTete.setRotationCenterY(65f);
		mMainScene.attachChild(spriteTete);
		
		// Attached after the head so the held ball draws on top of it.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		
		// Ball 1 starts held, placed by the same head-relative formula the update handler uses.
		// Its 314 rotation is replaced by the aim computed a few lines below.
		this.spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		
		// Balls 2 to 4 rest on the floor: top at 666 plus 40 px height reaches the floor line at
		// 706. They get bodies only when Play is pressed.
		this.spriteBalle2 = new Sprite(positionBaseX+164, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		this.spriteBalle3 = new Sprite(positionBaseX+221, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		this.spriteBalle4 = new Sprite(positionBaseX+278, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		// Dot layer attached after both ball layers so the preview draws above the balls.
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		// The net has no body. Scoring and the win test use sprite overlap with this 95×97
		// rectangle, while the three blue bars around it are what balls collide with.
		Sprite spriteFilet = new Sprite(positionBaseX+253, positionBaseY+422, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		// Each blue bar is a 126×18 sprite rotated about its centre. createBoxBody copies that
		// rotation, so the bodies stand upright as the net's sides, and the bottom bar tilts by 5
		// degrees.
		spritePanierGauche = new Sprite(positionBaseX+184, positionBaseY+457, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauche.setRotation(90);
		Body bodyPanierGauche= PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		
		spritePanierDroite = new Sprite(positionBaseX+291, positionBaseY+457, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas= new Sprite(positionBaseX+237, positionBaseY+511, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);
		
		// Aims the held ball at the net's top centre: 47.5 is half the net's 95 width and 20 is
		// half the ball's 40 size.
		disX = (spriteFilet.getX()+47.5f) - (spriteBalle1.getX()+20);
    	disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
    	angOeil = (float) Math.atan2(disY, disX); 
		spriteBalle1.setRotation( (180f*angOeil/(float)Math.PI) + 42 ); // rotation de l'oeil car compensation de l'orientation du palet
		
		// Grey planks are static obstacles in both worlds. They carry the same "basket" tag, so
		// hitting them plays the same sound as the net sides.
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX+291, positionBaseY+611, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(90);
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		Sprite spritePlancheGrise = new Sprite(positionBaseX+184, positionBaseY+310, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-90);
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// With sound on, sonBalle1 is played once at zero volume, and the three collision sounds
		// get their real volume per impact in postSolve.
		if (jouerSon==true){
			//Parametrage des sons
			this.sonCourse.setLooping(true);
			
			this.sonBalle1.setVolume(0f);
			this.sonBalle1.play();
			
			this.sonEjectionBalle.setVolume(1f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}
		else{
		    	// With sound off every volume is zero. postSolve changes volume only when jouerSon
		    	// is true, so collisions stay silent.
		    	this.sonEjectionBalle.setVolume(0f);
		    	this.sonBeep.setVolume(0f);
		    	this.sonBuzzer.setVolume(0f);
		    	this.sonWin.setVolume(0f);
		    	this.sonRecup.setVolume(0f);
		    	this.sonClick.setVolume(0f);
		    	this.sonBalle1.setVolume(0f);
		    	this.sonBalle2.setVolume(0f);
		    	this.sonBalle3.setVolume(0f);
		    	this.sonCourse.setVolume(0f);
		}
		
		// Collision sounds come only from the main world; preview runs in mPhysicsWorldPre make no
		// sound.
		this.mPhysicsWorld.setContactListener(createContactListener());
		
		// Repeating 0.1 s timer that drives the win check and the countdown. It belongs to the
		// main scene, so it stops whenever a modal child scene (pause or end) is shown.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
	    {
	        @Override
	        public void onTimePassed(final TimerHandler pTimerHandler)
	        {
	        	//Gestion chrono
	        	
	        	if (finPartie==false){
	        		
	        		// Overlap is tested sprite against sprite, so a ball touching the net's
	        		// rectangle from outside also counts. Any ball leaving resets the counter to
	        		// 0.
	        		if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)){
		        		
		        		tempsValidationPanier+=0.1f;
		        		
		        	}
		        	else tempsValidationPanier=0;
		        	// About ten ticks in a row are needed. The win reports 4 eyes and the unspent
		        	// tenths, and the return skips this tick's decrement, so the bonus uses the
		        	// time at that moment.
		        	if (tempsValidationPanier>=1){
		        		
		        		sonWin.play();
		        		finPartie = true;
		        		creationSceneFin(4, tempsChrono);
		        		return;
		        	}
	        		
		        	
		        	
		            tempsChrono--;
		            if (tempsChrono>=0){
		            	// The display is tempsChrono/10 in whole seconds: 248 shows "24".
		            	if (tempsChrono>=100){
		            		
		    	        	textChrono.setText(tempsChrono/10+"");
		    	        	
		    	        }
		    	        else if (tempsChrono>=60){ 
		    	        	
		    	        	// Below 100 a leading zero keeps two characters: 75 shows "07".
		    	        	textChrono.setText("0"+tempsChrono/10);
		    	        	
		    	        }
		    	        
		    	        else if (tempsChrono==59){
		    	        	
		    	        	// tempsChrono/10 changes only when the count passes a value ending in
		    	        	// 9, so updating at 59, 49 … 9 is enough: 59 shows "05" until 49 shows
		    	        	// "04". From here each second turns the text red, pulses it through
		    	        	// coeurChrono and beeps.
		    	        	coeurChrono();
		    	        	textChrono.setColor(1, 0, 0);
		    	            textChrono.setText("0"+tempsChrono/10);
		    	            sonBeep.play();
		    	            
		    	        }
		    	        
		    	        else if (tempsChrono==49){
		    	        	
		    	        	coeurChrono();
		    	        	textChrono.setColor(1, 0, 0);
		    	            textChrono.setText("0"+tempsChrono/10);
		    	            sonBeep.play();
		    	            
		    	        }
		    	        
		    	        else if (tempsChrono==39){
		    	        	
		    	        	coeurChrono();
		    	        	textChrono.setColor(1, 0, 0);
		    	            textChrono.setText("0"+tempsChrono/10);
		    	            sonBeep.play();
		    	            
		    	        }
		    	        
		    	        else if (tempsChrono==29){
		    	        	
		    	        	coeurChrono();
		    	        	textChrono.setColor(1, 0, 0);
		    	            textChrono.setText("0"+tempsChrono/10);
		    	            sonBeep.play();
		    	            
		    	            
		    	        }
		    	        else if (tempsChrono==19){
		    	        	
		    	        	coeurChrono();
		    	        	textChrono.setColor(1, 0, 0);
		    	            textChrono.setText("0"+tempsChrono/10);
		    	            sonBeep.play();
		    	            
		    	            
		    	        }
		    	        else if (tempsChrono==9){
		    	        	
		    	        	coeurChrono();
		    	        	textChrono.setColor(1, 0, 0);
		    	            textChrono.setText("0"+tempsChrono/10);
		    	            sonBeep.play();
		    	            
		    	            
		    	        }
		            	
		            }else{
		            	// Reached when the count hits −1, about 25 s after Play. Each ball
		            	// overlapping the net counts as one eye and no time bonus is given.
		            	sonBuzzer.play();
		            	finPartie = true;
		            	int nombreYeux = 0;
		            	if (spriteBalle1.collidesWith(spriteFilet))nombreYeux++;
		        		if (spriteBalle2.collidesWith(spriteFilet))nombreYeux++;
		        		if (spriteBalle3.collidesWith(spriteFilet))nombreYeux++;
		        		if (spriteBalle4.collidesWith(spriteFilet))nombreYeux++;
		            	
		        		creationSceneFin(nombreYeux, 0);
		            	
		            }
	        	}
	            
	            
	        }
	    }));
		
		// Per-frame handler that steps the main world and handles the preview, walking, the held
		// ball and catching. Like the timer, it freezes while a modal child scene is shown.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
	    {
		//Les fonctions onUpdate	
	        @Override
	        public void onUpdate(final float pSecondsElapsed) 
	        { 	
						
	        	if (finPartie==false){
	        	
	        		// While a game is running, the main world gets this fixed 0.03 s step each
	        		// frame.
	        		mPhysicsWorld.onUpdate(0.03f);
	       	
	        		// Only the first held ball in order 1 to 4 gets a preview. fakeRelease runs a
	        		// complete 25-step simulation every frame while aiming.
	        		if(autorisationFake1 == true)fakeRelease(spriteBalle1,1);
	        		else if(autorisationFake2 == true)fakeRelease(spriteBalle2,2);
	        		else if(autorisationFake3 == true)fakeRelease(spriteBalle3,3);
	        		else if(autorisationFake4 == true)fakeRelease(spriteBalle4,4);
	        	
	        		
	        	
		  //déplacement du personnage selon l'accéléromètre
	        		if(click==false){
			    	
	        		// Walking is skipped while aiming (click) and happens only while the tilt
	        		// gives a non-zero speed.
	        		if( spriteSpeedX != 0 ){ // si ça bouge
					    	
					    	final float decaleAouestV = positionBaseX +38;
				        	final float decaleAestV = positionBaseX +289;
				        	    	
				    		// When posLapinX is inside both bounds, spriteSpeedX is added once,
				    		// so a speed of 3.4 moves 3.4 px per frame.
				    		if(posLapinX >= decaleAouestV) posLapinX += spriteSpeedX;
				    		else posLapinX=decaleAouestV;
				    		
				        	if(posLapinX > decaleAestV) posLapinX=decaleAestV;
				        	
				        	// This final clamp keeps the head between positionBaseX+38 and
				        	// positionBaseX+289 whatever the addition above did.
				        	if (posLapinX<decaleAouestV) posLapinX=decaleAouestV;
				        	else if(posLapinX>decaleAestV) posLapinX=decaleAestV;
				        	
					        // Twelve frame durations of 9 ms each, one per leg tile 0 to 11.
					        final long vitesseJambes[] ={9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
					        // Direction is derived from the clamped position, so tilting against a
					        // wall gives deplacement 0 and stops the running animation.
					        positionB=posLapinX;
					        if(positionB>positionA){
					        	positionA=positionB;
					        	deplacement=1;
					        	
					        }
					        else if(positionB<positionA){
					        	positionA=positionB;
					        	deplacement=2;
					        	
					        }
					        else{
					        	positionA=positionB;
					        	deplacement=0;
								
					        }		
					        			        
					        switch(deplacement){
					        
					        	case 0:           
					        		if(animStop==false){
					        			
					        			sonCourse.stop();
					        			animStop=true;
					        			animDroite=false;
								        animGauche=false;
								        
	    								spriteJambes.stopAnimation();
	    								spriteJambes.setCurrentTileIndex(0);
					        			
	    								inclinaisonTete(spriteTete, 0);
				        				
	    							}
						        	break;                                                
						        	                               
						        case 1:                                                  
						        	if(animDroite==false){
						        		
						        		sonCourse.stop();
						        		sonCourse.play();
	    								animDroite=true;
	    								animGauche=false;
	    								animStop=false;
	    								
	    								// Leg frames are mirrored for movement toward larger x and
	    								// unmirrored toward smaller x. The head tilts 6 degrees in
	    								// the direction of travel.
	    								spriteJambes.setFlippedHorizontal(true);
	        					        spriteJambes.animate(vitesseJambes, 0, 11, true);	
	        					        
	        					        inclinaisonTete(spriteTete, 6);
				        				
	        					        
	    							}
				        			break;

						        case 2:                                                  
						        	if(animGauche==false){
						        		
						        		sonCourse.stop();
						        		sonCourse.play();
	    								animGauche=true;
	    								animDroite=false;
	    								animStop=false;
	    								
	    								spriteJambes.setFlippedHorizontal(false);
	        					        spriteJambes.animate(vitesseJambes, 0, 11, true);
	        					        
	        					        inclinaisonTete(spriteTete, -6);
				        				
	        					        
	    							}
				        			break;

					        }
					        

					        // The head takes the clamped x and keeps its y; the legs follow with
					        // the 11 px offset set up in onCreateScene.
					        spriteTete.setPosition(posLapinX, spriteTete.getY());  
					        spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
					        
		                }
					    
					    else{
					    	
					    	// Zero speed: stop the sound and animation once and level the head.
					    	// animStop keeps this from repeating every frame.
					    	if(animStop==false){
					        			
					        			sonCourse.stop();
					        			animStop=true;
					        			animDroite=false;
								        animGauche=false;
								        
	    								spriteJambes.stopAnimation();
	    								spriteJambes.setCurrentTileIndex(0);
					        			
	    								inclinaisonTete(spriteTete, 0);
				        				
	    							}
					    	
					    }
	        		}	
		        	       			        
			    // While a ball is held, each frame re-aims it at the net and moves it with the
			    // head. Refreshing tempsCatch each frame means the 0.3 s catch delay counts from
			    // the moment of release.
			    if (physic1==false){
			    	
			    	
			    	disX = (spriteFilet.getX()+47.5f) - (spriteBalle1.getX()+20);
			    	disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
			    	angOeil = (float) Math.atan2(disY, disX); 
			    	spriteBalle1.setRotation( (180f*angOeil/(float)Math.PI) + 42 ); // rotation de l'oeil car compensation de l'orientation du palet
			    	
			    	// x follows the head's tilt: a rotation of ±6 degrees shifts the ball ±4 px
			    	// (6/1.5).
			    	spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
			    	tempsCatch=mEngine.getSecondsElapsedTotal();
					
					}
					
					else if (physic2 ==false){
						
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle2.getX()+20);
				    	disY = spriteFilet.getY() - (spriteBalle2.getY()+20);
				    	angOeil = (float) Math.atan2(disY, disX); 
				    	spriteBalle2.setRotation( (180f*angOeil/(float)Math.PI) + 42 ); // rotation de l'oeil car compensation de l'orientation du palet
				    	
				    	spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					
					else if (physic3 ==false){
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle3.getX()+20);
				    	disY = spriteFilet.getY() - (spriteBalle3.getY()+20);
				    	angOeil = (float) Math.atan2(disY, disX); 
				    	spriteBalle3.setRotation( (180f*angOeil/(float)Math.PI) + 42 ); // rotation de l'oeil car compensation de l'orientation du palet
				    	
				    	spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					
					else if (physic4 ==false){
						disX = (spriteFilet.getX()+47.5f) - (spriteBalle4.getX()+20);
				    	disY = spriteFilet.getY() - (spriteBalle4.getY()+20);
				    	angOeil = (float) Math.atan2(disY, disX); 
				    	spriteBalle4.setRotation( (180f*angOeil/(float)Math.PI) + 42 ); // rotation de l'oeil car compensation de l'orientation du palet
				    	
				    	spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					
					else{
						
						// No ball held: the first ball in order 1 to 4 that overlaps the head is
						// the only one tried this frame.
						if (spriteBalle1.collidesWith(spriteTete)){
							// At least 0.3 s since the last release or resume, and no finger down
							// (clikTropTot). Otherwise the ball just bounces off.
							if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && clikTropTot==false){
								 
								if (physic2 ==true && physic3 ==true && physic4 ==true){
									
									sonRecup.play();
									// The sprite moves to the back layer. Destroying the body and
									// removing the connector hands positioning back to the
									// held-ball branch above on the next frame.
									frontBalle.detachChild(spriteBalle1);
									backBalle.attachChild(spriteBalle1);
								   	spriteBalle1.setRotation(314);
								    mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
									
									physic1=false;
									
								}
								
								
							}
						}
						else if (spriteBalle2.collidesWith(spriteTete)){
							if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && clikTropTot==false){
								
								if (physic1 ==true && physic3 ==true && physic4 ==true){
									
									sonRecup.play();
									frontBalle.detachChild(spriteBalle2);
									backBalle.attachChild(spriteBalle2); 
									spriteBalle2.setRotation(314);
								    mPhysicsWorld.destroyBody(bodyCircle2);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2); 
									
									physic2=false;
									
								}
								
						 
							}
						}
						else if (spriteBalle3.collidesWith(spriteTete)){
							if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && clikTropTot==false){
								
								if (physic1 ==true && physic2 ==true && physic4 ==true){
									
									sonRecup.play();
									frontBalle.detachChild(spriteBalle3);
									backBalle.attachChild(spriteBalle3);
									spriteBalle3.setRotation(314);
								    mPhysicsWorld.destroyBody(bodyCircle3);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
									
									physic3=false;
									
								}
								
								
								
							}
						}
						else if (spriteBalle4.collidesWith(spriteTete)){
							if (mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && clikTropTot==false){
								
								if (physic1 ==true && physic2 ==true && physic3 ==true){
									
									sonRecup.play();
									frontBalle.detachChild(spriteBalle4);
									backBalle.attachChild(spriteBalle4);
									spriteBalle4.setRotation(314);
								    mPhysicsWorld.destroyBody(bodyCircle4);  
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
									
									physic4=false;
									
								}
								
							}
						}
							
					}
	        	}
	        	
		     }

		     @Override
		     public void reset() {

		     }

		});
		
		// The preview world is also stepped by the scene as an update handler. It steps every
		// frame, including before Play is pressed.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		// While this overlay is visible, onSceneTouchEvent ignores every touch. It is a 132-unit
		// black square centred on the camera with a 3-unit white frame.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas= new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// Starts the level on finger release. The touch area is removed in removeButtonPlay, so it
		// fires at most once.
		spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			   @Override
			   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			   if ( pSceneTouchEvent.isActionUp() ) {
				   
				   sonClick.play();
				   removeButtonPlay();  
				   
			   }
			     return true;
			   };
			 };
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
				
		// The pause scene runs its own updates while it is shown, so this 0.1 s timer keeps the
		// running sound silent during pause.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
	    {
	        @Override
	            public void onTimePassed(final TimerHandler pTimerHandler)
	            {
	                sonCourse.stop();
	            }
	    }));
        
		// ❹ - On renvoie la scène à notre Manager pour pouvoir l'afficher
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	//Fin du chargement
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Loading is over once the scene is populated.
		dialogChargement.cancel();
	    pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	//Les actions lors d'un touché du joueur sur l'écran
	@Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Down, move and up are reported as handled; any other action returns false.
		boolean evenementTraité = false;
		
		// On vérifie qu'il s'agit d'une pression sur l'écran
        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){ // si je touche
        	
        	if (!entityButtonPlay.isVisible()){
        	
	        	// Pressing with a ball held starts an aim: walking stops, and the animation flags
	        	// are cleared so the next movement restarts its sound and animation.
	        	if (physic1==false ||physic2==false ||physic3==false ||physic4==false){
	        	
		        	sonCourse.stop();
		        	spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement=0;
					animDroite=false;
					animGauche=false;
					animStop=false;
	        	
					// The press point, offset by half a ball, becomes the drag origin. For
					// example, touching (200, 400) stores (220, 420).
					doigtXorigine = pSceneTouchEvent.getX() +spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() +spriteBalle1.getHeight()/2;
	    			
	    			doigtX = doigtXorigine;
	    			doigtY = doigtYorigine;
	        	
	    			// The previous dots are removed and 25 fresh ones are created off screen at
	    			// (−10, −10) until fakeRelease places them.
	    			frontPrevision.detachChildren();
	    			for(int i=0;i<25;i++){
	    		    	
	    		    	rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
	    		    	frontPrevision.attachChild(rec[i]);
	    		    	
	    		    }
	    					
	        		    	click=true;
	        	}
	        	else clikTropTot=true;
        	}
        	
        
        	evenementTraité = true;
        }
                
        else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){// si je bouge
        
        
			// Only the first held ball's finger position is updated, and its preview is switched
			// on.
			if (!entityButtonPlay.isVisible()){
			
				if (physic1==false){
	    			
	    			doigtX = pSceneTouchEvent.getX() +spriteBalle1.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() +spriteBalle1.getHeight()/2;
	    			
	    			autorisationFake1 = true;
					
					
				}
				
				else if(physic2==false){
					
					doigtX = pSceneTouchEvent.getX() +spriteBalle2.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() +spriteBalle2.getHeight()/2;
	    			
	    			autorisationFake2 = true;
				}
				
				else if(physic3==false){
					
					doigtX = pSceneTouchEvent.getX() +spriteBalle3.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() +spriteBalle3.getHeight()/2;
	    			
	    			autorisationFake3 = true;
					
					
				}
				
				else if(physic4==false){
					
					doigtX = pSceneTouchEvent.getX() +spriteBalle4.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() +spriteBalle4.getHeight()/2;
	    			
	    			autorisationFake4 = true;
					
				}
				
			
			}
			
    		evenementTraité = true;
		}

        else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){// si je relâche
        	
        	// Release throws the held ball (first in order 1 to 4). With no ball held it only
        	// clears clikTropTot, which re-enables catching.
        	if (!entityButtonPlay.isVisible()){
        	
        		if (physic1==false){
        			
        			
        			frontPrevision.detachChildren();
        			
        			backBalle.detachChild(spriteBalle1);
        			frontBalle.attachChild(spriteBalle1);
        			
        			// The new body starts where the sprite is, on the head. The connector copies
        			// the body's position and rotation back onto the sprite every step.
        			bodyCircle1= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
			        connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
				    	
					// The throw velocity equals the drag vector divided by 16, in the drag's
					// direction. A drag of 160 right and 320 up (dy −320) gives distance 178.9, so
					// velocity (10, −20). A press and release without moving gives zero velocity,
					// and the ball falls from the head.
					final float distanceX = doigtX - doigtXorigine;
				    final float distanceY = doigtY - doigtYorigine;
				    final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
				    
				    final float birdAngle = (float) Math.atan2(distanceY, distanceX);
						
				    final float velocityX = (float) ((-distance*Math.cos(birdAngle))/4)/2;
				    final float velocityY = (float) ((-distance*Math.sin(birdAngle))/4)/2;
				    	
				    this.bodyCircle1.setLinearVelocity(new Vector2(-velocityX, -velocityY));
				    
					// The "eye" tag lets postSolve pick a collision sound for this ball.
					bodyCircle1.setUserData("eye");
					
					
					// Walking resumes and the preview stops. From now on the 0.3 s catch delay
					// counts from the last held frame.
					click=false;
					physic1=true;
					autorisationFake1 = false;
					
					sonEjectionBalle.play();
					
					
				}
				
				else if(physic2==false){
					
					
					frontPrevision.detachChildren();
					
        			backBalle.detachChild(spriteBalle2);
        			frontBalle.attachChild(spriteBalle2);
					
					bodyCircle2= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
			        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
				    	
					final float distanceX = doigtX - doigtXorigine;
				    final float distanceY = doigtY - doigtYorigine;
				    final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
				    
				    final float birdAngle = (float) Math.atan2(distanceY, distanceX);
						
				    final float velocityX = (float) ((-distance*Math.cos(birdAngle))/4)/2 ;
				    final float velocityY = (float) ((-distance*Math.sin(birdAngle))/4)/2 ;
				    	
				    this.bodyCircle2.setLinearVelocity(new Vector2(-velocityX, -velocityY));
				    
					bodyCircle2.setUserData("eye");
					
					click=false;
					physic2=true;
					autorisationFake2 = false;
					
					sonEjectionBalle.play();
					
				}
				
				else if(physic3==false){
					
					frontPrevision.detachChildren();
					
        			backBalle.detachChild(spriteBalle3);
        			frontBalle.attachChild(spriteBalle3);
					
					bodyCircle3= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
			        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
				    	
					final float distanceX = doigtX - doigtXorigine;
				    final float distanceY = doigtY - doigtYorigine;
				    final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
				    
				    final float birdAngle = (float) Math.atan2(distanceY, distanceX);
						
				    final float velocityX = (float) ((-distance*Math.cos(birdAngle))/4)/2;
				    final float velocityY = (float) ((-distance*Math.sin(birdAngle))/4)/2;
				    	
				    this.bodyCircle3.setLinearVelocity(new Vector2(-velocityX, -velocityY));
				    
					bodyCircle3.setUserData("eye");
					
					click=false;
					physic3=true;
					autorisationFake3 = false;
					
					sonEjectionBalle.play();
				}
				
				else if(physic4==false){
					
					frontPrevision.detachChildren();
					
        			backBalle.detachChild(spriteBalle4);
        			frontBalle.attachChild(spriteBalle4);
					
					bodyCircle4= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
			        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
				    	
					final float distanceX = doigtX - doigtXorigine;
				    final float distanceY = doigtY - doigtYorigine;
				    final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
				    
				    final float birdAngle = (float) Math.atan2(distanceY, distanceX);
						
				    final float velocityX = (float) ((-distance*Math.cos(birdAngle))/4)/2;
				    final float velocityY = (float) ((-distance*Math.sin(birdAngle))/4)/2;
				    	
				    this.bodyCircle4.setLinearVelocity(new Vector2(-velocityX, -velocityY));
				    
					bodyCircle4.setUserData("eye");
					
					click=false;
					physic4=true;
					autorisationFake4 = false;
					
					sonEjectionBalle.play();
				}
				
				else clikTropTot=false;
        	}
        	
        	evenementTraité = true;
        }

        return evenementTraité;
	}
	
	//Simulation de la trajectoire dans le monde physique de prévision
	private void fakeRelease(Sprite balle, int balles){
		
		// Runs the whole preview synchronously in one call, so fakeEnCours is always false again
		// on return.
		if (fakeEnCours == false){
			fakeEnCours = true;
				
			// The preview starts at the held ball's current top-left, the same point its real body
			// would start from.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			    
			// A temporary ball body in the preview world, with the real ball's fixture.
			final Body bodyCircleFake= PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			    	
			// Same velocity formula as the release in onSceneTouchEvent (drag vector / 16), so the
			// preview follows the throw the current drag would make.
			final float distanceX = doigtX - doigtXorigine;
			final float distanceY = doigtY - doigtYorigine;
			final float distance = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
			    
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					
			final float velocityX = (float) ((-distance*Math.cos(birdAngle))/4)/2;
			final float velocityY = (float) ((-distance*Math.sin(birdAngle))/4)/2;
			    	
			bodyCircleFake.setLinearVelocity(new Vector2(-velocityX, -velocityY));
	
			// Iterations 0 to 24 step the preview world and place one dot each; iteration 25
			// cleans up.
			for(int i=0;i<26;i++){
				
				if (i <25){
					
				    // Each step is 0.05 s against the main world's 0.03 s per frame, so the 25
				    // dots span 1.25 simulated seconds of flight.
				    mPhysicsWorldPre.onUpdate(0.05f/1f);
				    
				    // Dots shrink along the path, from 0.99 for the first to 0.75 for the last.
				    varScalePre = varScalePre -0.01f;
				    rec[i].setScale(varScalePre);
				    	    
				    // Centres the dot on the preview ball: (40 − 10)/2 = 15 added to both
				    // coordinates.
				    rec[i].setPosition((spriteBallePre.getX()+(40-rec[i].getWidth())/2), (spriteBallePre.getY()+(40-rec[i].getWidth())/2));
					
				}
				
				else if(i==25)
			    {
			    	// Removes the preview body and every connector of the preview world, so each
			    	// call leaves mPhysicsWorldPre with only its static bodies.
			    	mPhysicsWorldPre.clearPhysicsConnectors();
			    	mPhysicsWorldPre.destroyBody(bodyCircleFake);
			    	
			    	fakeEnCours = false;
			    	varScalePre  = 1f;
				    
			    }
			    
			}
		}
	    
	}
	
    //----------------ACTION----------------------------//

	//Gestion de l'accéléromètre
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}
	
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		
		// Dead zone with a gap: above 0.5 in size sets speed = x × 1.7 (2.0 gives 3.4 per frame),
		// below 0.2 stops, and readings in between keep the last speed.
		if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f){
			
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
			
		}
		
		else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f){
			
			spriteSpeedX = 0;
		}
		
		
		
	}
	
	
	// Tilts the head to angleFinal degrees over 0.07 s, starting from its current rotation.
	public void inclinaisonTete(IEntity entity,int angleFinal) {
		
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
		
	}
	
	// Only postSolve does work. It picks a collision sound from the tags of the two bodies that
	// touched.
	private ContactListener createContactListener()
	{
	    ContactListener contactListener = new ContactListener()
	    {
	        @Override
	        public void beginContact(final Contact pContact){}
	 

	        @Override
	        public void endContact(final Contact pContact){}

	 

	        @Override
	        public void preSolve(final Contact pContact, final Manifold pOldManifold){}

	 

	        @Override
	        public void postSolve(final Contact pContact, final ContactImpulse pImpulse)
	        {
	        	
	            // Two balls colliding use sonBalle2; a ball against a wall uses sonBalle1; a ball
	            // against a net side or plank uses sonBalle3. Both fixture orders are checked for
	            // wall and basket.
	            if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "eye")
	            {
	            	
	            	// Impacts with a first normal impulse of 2 or less are silent. Louder ones set
	            	// the volume to impulse/15, so an impulse of 6 plays at 0.4.
	            	if (pImpulse.getNormalImpulses()[0] >2){
            	    	
	            		// All three collision sounds are stopped first, so only the latest impact
	            		// is heard.
	            		sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
            	    	if (jouerSon==true){sonBalle2.setVolume(pImpulse.getNormalImpulses()[0]/15);}
            	    	
            	    	sonBalle2.play();
	            		
	            	}
	            	
	            }
	            
	            else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "wall")
	            {
	            	
	            	if (pImpulse.getNormalImpulses()[0] >2){
            	    	
	            		sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
            	    	if (jouerSon==true){sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);}
            	    	
            	    	sonBalle1.play();
	            		
	            	}
	            	
	            }
	            
	            else if(pContact.getFixtureA().getBody().getUserData() == "wall" && pContact.getFixtureB().getBody().getUserData() == "eye")
	            {
	            	
	            	if (pImpulse.getNormalImpulses()[0] >2){
            	    	
	            		sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
            	    	if (jouerSon==true){sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);}
            	    	
            	    	sonBalle1.play();
	            		
	            	}
	            	
	            }
	            
	            else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "basket")
	            {
	            	
	            	if (pImpulse.getNormalImpulses()[0] >2){
            	    	
	            		sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
            	    	if (jouerSon==true){sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);}
            	    	
            	    	sonBalle3.play();
	            		
	            	}
	            	
	            }
	            
	            else if(pContact.getFixtureA().getBody().getUserData() == "basket" && pContact.getFixtureB().getBody().getUserData() == "eye")
	            {
	            	
	            	if (pImpulse.getNormalImpulses()[0] >2){
            	    	
	            		sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();
            	    	if (jouerSon==true){sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);}
            	    	
            	    	sonBalle3.play();
	            		
	            	}
	            	
	            }
	           
	        }
	    };
	    return contactListener;
	}
	
	
	
	//En cas de reprise de l'application (le joueur revient sur l'application)
	@Override
	public void onResumeGame() {
	    // Starts ServiceMusiqueNiveaux when music is enabled, and turns the accelerometer back on
	    // with this activity as listener.
	    super.onResumeGame();
	    if (jouerMusique==true){
	    	final Intent serviceMusiqueNiveaux = new Intent(Level01_12.this, ServiceMusiqueNiveaux.class);
		    startService(serviceMusiqueNiveaux);
	    }
	    this.enableAccelerationSensor(this);
	}
	
	//En cas de mise en Pause de l'application (le joueur quitte brutalement)
	@Override
	public void onPauseGame() {
	    super.onPauseGame();
	    // Restart clears stopMusique before finishing, so that pause leaves the service running
	    // for the next instance.
	    if (stopMusique==true){
	    	final Intent serviceMusiqueNiveaux = new Intent(Level01_12.this, ServiceMusiqueNiveaux.class);
		    stopService(serviceMusiqueNiveaux);
	    }
	    // The pause menu only applies during play. Before Play and after the end it is skipped.
	    // The sensor is turned off on every pause.
	    if (finPartie==false){
	    	
	    	frontPrevision.detachChildren();
    		
    			// The pause menu is added only if no child scene is shown, so a pause menu or end
    			// panel already on screen stays.
    			if (!this.mMainScene.hasChildScene()) {
    			
    				mMainScene.setChildScene(mPauseScene, false, true, true);
    					sonBalle1.stop();
    					sonBalle2.stop();
    					sonBalle3.stop();
    					sonCourse.stop();
    			
    			}
    			
	    }
	    this.disableAccelerationSensor();
	}
	
	//Gestion des touches appuyées par le joueur sur l'appareil
	@Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {

		
		boolean evenementTraité = true;

        // During play the back key toggles the pause menu, but does nothing while aiming. Before
        // Play and after the end it leaves for PageMenuNiveauBleu.
        if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {

        	sonClick.play();
        	if (finPartie==false){
        		
        		
	            if(click==false){     
	
	        		if (!this.mMainScene.hasChildScene()) {
	        			
	        			
	        			mMainScene.setChildScene(mPauseScene, false, true, true);
	        			sonBalle1.stop();
    					sonBalle2.stop();
    					sonBalle3.stop();
	        			sonCourse.stop();
	        			
	        			
	        		} else {
	        			
	            		// Back pressed with a child scene already shown resumes the game.
	            		repriseJeu();
	        			
	        		}
	        		
	            }
	        
        	}
        	
        	else{
        		
        		dialogChargement.cancel();
      	     
      	         Intent intentLancementMenuRooms = new Intent(Level01_12.this, PageMenuNiveauBleu.class);
      	         intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			     startActivity(intentLancementMenuRooms);
			     finish();
        		
        	}

        } 
        
        else {

        // Every other key goes to the base activity.
        evenementTraité = super.onKeyDown(pKeyCode, pEvent);

        }

        return evenementTraité;
    }
	
	//Génération du visuel du menu Pause 
	public void creationPauseScene(){
		
		// The pause menu sits flush against the right edge of the camera, so its frame has only
		// top, left and bottom strips.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false); 
		
		// With no eyes recorded for this level, the menu has three buttons; otherwise it also gets
		// Next.
		if (level01_12NombreYeux==0){
			
			// Three 86-unit buttons with 23-unit gaps need 23 + 3 × 109 = 350 units, centred by
			// starting at half the height minus 175.
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas= new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// Pause buttons click on press and act on release. Play calls repriseJeu, which closes
			// the menu.
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {
					   
					   repriseJeu();  

				   }
				     return true;
				   };
				 };
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {
					   // Restart starts a fresh Level01_12 with CLEAR_TOP and finishes this one.
					   // stopMusique is cleared first so onPauseGame leaves the music running.
					   dialogChargement.cancel();
					   		stopMusique = false;
					        Intent intentLancementMenuRooms = new Intent(Level01_12.this, Level01_12.class);
					        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    startActivity(intentLancementMenuRooms);
						    finish();
				   }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {

						// Exit opens PageMenuNiveauBleu and finishes this activity.
						dialogChargement.cancel();
			        	
			 	         Intent intentLancementMenuRooms = new Intent(Level01_12.this, PageMenuNiveauBleu.class);
			 	         intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
						 startActivity(intentLancementMenuRooms);
						 finish();
							    
				   }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
		}
		
		else{
			
			// Four buttons need 23 + 4 × 109 = 459 units, hence the 460-tall panel starting 230
			// above centre.
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas= new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {
					   
					   repriseJeu();  

				   }
				     return true;
				   };
				 };
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {

					   dialogChargement.cancel();
					   		stopMusique = false;
					        Intent intentLancementMenuRooms = new Intent(Level01_12.this, Level01_12.class);
					        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    startActivity(intentLancementMenuRooms);
						    finish();		    
						    
  
				   }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {

						dialogChargement.cancel();
			        	
			 	         Intent intentLancementMenuRooms = new Intent(Level01_12.this, PageMenuNiveauBleu.class);
			 	         intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
						 startActivity(intentLancementMenuRooms);
						 finish();
							    
				   }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {

							// Next first runs menuCarteEnJaune (music switch and preference write)
							// and then opens PageMenuCartes.
							dialogChargement.cancel();
							menuCarteEnJaune();
							
				 	         Intent intentLancementMenuRooms = new Intent(Level01_12.this, PageMenuCartes.class);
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
	
	//Action permettant la reprise du jeu lorsque le joueur a choisi de ne pas quitter l'application (retour du Menu Pause)
	public void repriseJeu(){
		
		// The running sound restarts only if the figure was moving when paused.
		if (animDroite==true||animGauche==true) sonCourse.play();
		// Resetting tempsCatch blocks catching for 0.3 s after the resume.
		tempsCatch=mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
autorisationFake2 = false;
autorisationFake3 = false;
autorisationFake4 = false;
		click=false;
		// Removing the child scene lets the main scene's timer and update handlers run again.
		mMainScene.clearChildScene();
		
		
	}
	
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant){
		
		// Built fresh at each level end, stopping all collision and running sounds first.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false); 
		sonBalle1.stop();
    	sonBalle2.stop();
    	sonBalle3.stop();
    	sonCourse.stop();
    	// 1000 per eye plus 10 per remaining tenth. A win with 150 tenths left scores 4000 + 1500
    	// = 5500; a timeout with 2 eyes scores 2000.
    	int score = nombreYeux*1000 + chronoRestant*10;
    	
    	// 352×602 black panel inset 64 units into the play area, framed on all four sides.
    	Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas= new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		// Exit on the left, Restart on the right, and Next in the middle when it is shown.
		Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager()){
			   @Override
			   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			   if ( pSceneTouchEvent.isActionDown() ) {
				   
				   sonClick.play();
				   
			   }
			   if ( pSceneTouchEvent.isActionUp() ) {

					dialogChargement.cancel();
		        	
		 	         Intent intentLancementMenuRooms = new Intent(Level01_12.this, PageMenuNiveauBleu.class);
		 	         intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
					 startActivity(intentLancementMenuRooms);
					 finish();
						    
			   }
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager()){
			   @Override
			   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
			   if ( pSceneTouchEvent.isActionDown() ) {
				   
				   sonClick.play();
				   
			   }
			   if ( pSceneTouchEvent.isActionUp() ) {
				   dialogChargement.cancel();
				   		stopMusique = false;
				        Intent intentLancementMenuRooms = new Intent(Level01_12.this, Level01_12.class);
				        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intentLancementMenuRooms);
					    finish();
			   }
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next appears if this run or an earlier saved run got at least one eye.
		if (level01_12NombreYeux>0||nombreYeux>0){
			
			Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager()){
				   @Override
				   public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				   if ( pSceneTouchEvent.isActionDown() ) {
					   
					   sonClick.play();
					   
				   }
				   if ( pSceneTouchEvent.isActionUp() ) {

						dialogChargement.cancel();
						menuCarteEnJaune();
						
			 	         Intent intentLancementMenuRooms = new Intent(Level01_12.this, PageMenuCartes.class);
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
		
		// Zero eyes shows a two-line message instead of the result lines.
		if (nombreYeux==0){
			
			Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
			
		}
		
		else{
	    	
	    	Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
	    	// nombreYeux is 0 to 4 here, so the leading "0" always gives two digits.
	    	Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			// The time used is measured from 249. With 150 left it shows "time : 09". With 240
			// or more left, Java's truncating division gives 0, so it shows "time : 00".
			if ((249-chronoRestant)/10<10){
				
				Text textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
				
			}
			else{
				
				Text textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
				
			}
	    	
			
			// Shows the score computed above; the stored best is not shown.
			Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
	    	
		}

		
		// Best score and best eye count are compared and saved separately, so the stored pair can
		// come from different runs. A tie keeps the old value.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE); 
    	final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit(); 
    	if (score>level01_12Score){scoreEditor.putInt("level01_12Score", score);}
    	if (nombreYeux>level01_12NombreYeux){scoreEditor.putInt("level01_12NombreYeux", nombreYeux);}
    	scoreEditor.commit();
    	
    	
		// The end panel is shown modally, which freezes the main scene's timer and physics behind
		// it.
		mMainScene.setChildScene(mSceneFin, false, true, true);
		
	}
	
	public void removeButtonPlay(){
		
		//lancement des yeux 2 à 4 dans le monde physique
		bodyCircle4= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		bodyCircle3= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		bodyCircle2= PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		// Removing the touch area and hiding the overlay lets onSceneTouchEvent take touches from
		// now on.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		// Clearing finPartie starts the countdown, physics stepping and walking on their next
		// tick.
		finPartie = false;
	
	}
	
	public void coeurChrono(){
		
		// Pulses the chronometer text to 1.3 times its size and back over 0.3 s.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
		
	}
	
	
	
	public void menuCarteEnJaune(){
		
	    // When music is enabled, stops ServiceMusiqueNiveaux and starts ServiceMusiqueMenu before
	    // the map screen opens.
	    if (jouerMusique==true){
	    	final Intent serviceMusiqueMenu = new Intent(Level01_12.this, ServiceMusiqueMenu.class);
    		final Intent serviceMusiqueNiveaux = new Intent(Level01_12.this, ServiceMusiqueNiveaux.class);
    		stopService(serviceMusiqueNiveaux);
    		startService(serviceMusiqueMenu);
	    }
		
		final SharedPreferences enregistrementNumeroCarte = getSharedPreferences(PREFS_MESSAGE, MODE_PRIVATE); 
    	final SharedPreferences.Editor scoreEditor = enregistrementNumeroCarte.edit(); 

    		// Stores 1 under numeroCarte in the PREFS_MESSAGE file and commits it synchronously.
    		scoreEditor.putInt("numeroCarte", 1);
    	

    	scoreEditor.commit();
		
	}
	
		
}
