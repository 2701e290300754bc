/*
 * Runs one timed level in which a character steered by tilting the device carries four balls, one
 * at a time, and throws each with a finger drag, so that two land in each of two moving nets.
 * Startup fits a 480x730 play area into the screen, reads saved best results and settings, loads
 * fonts, sounds and textures, and builds a scene with two Box2D worlds: one plays the real round,
 * and the other is stepped ahead on demand to draw a dotted path for the next throw. A 0.1 s timer
 * counts down and judges the round, a per-frame handler moves the baskets, the character and the
 * carried ball, and touch events start, preview and release throws. Nothing moves until the play
 * button is pressed, and the round ends in an end scene that saves any better result. Shared flags
 * such as finPartie, click and physic1 to physic4 decide which of these handlers act.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The activity is also the scene touch listener that handles throws and the accelerometer listener
 * that sets walking speed. All state is kept in fields, so the engine callbacks, the timer, the
 * frame handler and the touch code below read and write the same flags.
 */
@SuppressLint({"FloatMath", "FloatMath",})
public class Level05_09 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	// Shown in onCreateEngineOptions and cancelled in onPopulateScene; every button that leaves
	// the level cancels it again before starting the next activity.
	private ProgressDialog dialogChargement;
	// Camera size and the offset of the 480x730 play area inside it, set once in
	// onCreateEngineOptions. Every wall, sprite, bound and menu inside the play area is placed
	// relative to positionBaseX and positionBaseY, so the play area stays centred whatever the
	// screen shape.
	private float largeurEcran, hauteurEcran, positionBaseX, positionBaseY;
	// Design size of the play area; its ratio, 730/480 ≈ 1.52, is compared with the screen ratio
	// to choose which side of the camera is fixed.
	private static final float largeurJeu=480, hauteurJeu=730;
	private Camera mCamera;
	private Scene mMainScene, mPauseScene, mSceneFin;
	// True when the display is at most 480 pixels wide; onCreateResources then loads the smaller
	// background image, which is still drawn at 548x854.
	private boolean petitEcran=false;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasFond, mBitmapTextureAtlasTete, mBitmapTextureAtlasButtonPlay,
	mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre, mBitmapTextureAtlasRecVert175, mBitmapTextureAtlasRecVert115, mBitmapTextureAtlasRecBleu115,
	mBitmapTextureAtlasRecBleu175, mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext,
	mBitmapTextureAtlasFiletP, mBitmapTextureAtlasBallonVert;
	private ITextureRegion textureBallonBlanc, textureFond, textureButtonPlay, texturePre, texturePreBlanc, textureRecVert175, textureRecVert115,
	textureRecBleu115, textureRecBleu175, textureRecGris100, textureButtonRestart, textureButtonExit, textureButtonNext, textureFiletP, textureFiletPBlanc,
	textureBallonVert, textureBallon;
	private TiledTextureRegion textureJambesBlanc, textureJambes;
	private ITextureRegion textureTeteBlanc, textureTete;
	// The sprites ending in Pre are never attached to the scene; fakeRelease moves them onto the
	// real basket pieces and builds bodies from them in the prediction world. spriteBalle1 and 2
	// score in the blue net, spriteBalle3 and 4 in the green one.
	private Sprite spriteTete, spriteButtonPlay, spritePanierBasVert, spritePanierBasBleu, spritePanierDroiteVert, spritePanierDroiteBleu, spritePanierGaucheVert, spritePanierGaucheBleu, 
	spriteBallePre, spritePanierGaucheVertPre, spritePanierGaucheBleuPre, spritePanierBasBleuPre, spritePanierDroiteBleuPre, spritePanierBasVertPre, spritePanierDroiteVertPre, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4;
	// backBalle holds the carried ball and frontBalle holds balls that have a body; a ball moves
	// between the two on pick-up and on throw. frontPrevision holds the preview dots. Because they
	// are attached in this order after the head, the carried ball is drawn over the head and the
	// dots over every ball.
	private Entity backBalle, frontBalle, entityButtonPlay, frontPrevision;
	private AnimatedSprite spriteJambes;
	private FixtureDef wallFixtureDefMur, circleDef;
	// mPhysicsWorld plays the real round. mPhysicsWorldPre gets copies of the walls and grey
	// planks, and fakeRelease adds a ball and the six basket pieces to it only while it traces a
	// throw. It has no contact listener, so traced bounces play no sound.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Gravity shared by both worlds; positive y points down in scene coordinates, so balls fall
	// towards the floor line.
	private Vector2 vecPhy= new Vector2(0, 10);
	// spriteSpeedX comes from the accelerometer and is added to posLapinX once per frame. The
	// doigt values hold the finger position at the press and now, both offset by half a ball.
	// positionA and positionB hold last and current x so the frame handler can tell the walking
	// direction.
	private float spriteSpeedX, doigtX=0, doigtY=0, doigtXorigine=0, doigtYorigine=0, posLapinX, positionA, positionB;
	// A body exists only while its ball is free: it is destroyed on pick-up and created again on
	// the throw. Ball 1 starts carried, so bodyCircle1 stays null until the first throw.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// autorisationFakeN becomes true when the finger moves while ball N is carried, and is cleared
	// by the throw or by repriseJeu. The frame handler then calls fakeRelease for the first true
	// flag, once per frame. fakeEnCours keeps a trace from starting inside another one.
	private boolean fakeEnCours=false, autorisationFake1=false, autorisationFake2=false, autorisationFake3=false, autorisationFake4=false;
	// Walking direction found each frame: 0 standing, 1 right, 2 left.
	private int deplacement;
	// Record which leg animation is running, so the frame handler starts the animation, the run
	// sound and the head tilt only when the direction changes, not on every frame.
	private boolean animDroite=false, animGauche=false, animStop=false;
	// Preview dots, rebuilt at each press while a ball is carried. fakeRelease indexes 0 to 24, so
	// the array must have been filled by a press before any trace runs.
	private Sprite[] rec= new Sprite[25]; 
	// Scale given to successive dots during one trace; lowered by 0.01 per dot and reset to 1 when
	// the trace ends.
	private float varScalePre=1;
	// click is true from a press to its release while a ball is carried; it stops walking and
	// stops the back key from pausing. clikTropTot marks a press made while no ball was carried,
	// and it blocks pick-up until that finger lifts.
	private boolean click=false, clikTropTot=false;
	// Engine time of the last frame a ball was carried, or of the last resume; a ball can be
	// picked up only 0.3 s or more after it.
	private float tempsCatch=0;
	// physicN is false while ball N is carried and has no body, and true while it has a body in
	// the real world. Pick-up runs only when all four are true, so at most one ball is carried at
	// a time. At the start ball 1 is carried.
	private boolean physic1=false, physic2=true, physic3=true, physic4=true;
	private Text textChrono;
	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
	private boolean jouerSon=true;
	private Sound sonBalle1, sonBalle2, sonBalle3, sonEjectionBalle, sonBeep, sonCourse, sonBuzzer, sonWin, sonRecup, sonClick;
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	// tempsChrono counts tenths of a second: 249 gives about 25 s of play. numeroPerso picks the
	// head and legs images in onCreateResources.
	private int  numeroPerso=0, tempsChrono=249;
	// Grows by 0.1 per timer tick while all four balls overlap their nets at once, and drops to 0
	// on any tick where one does not.
	private float tempsValidationPanier=0;
	// True before the play button is pressed and after the round ends. The timer, the frame
	// handler, pausing and the back key's pause toggle act only while it is false.
	private boolean finPartie=true;
	// Best eye count and score loaded from preferences. The saved eye count also decides whether
	// the pause menu and the end scene offer the Next button.
	private int level05_09NombreYeux=0;
	private int level05_09Score=0;
	// Direction flags for the two baskets. They are always set together from the green left
	// piece's position, so both baskets move in step.
	private boolean mouvementPanierVertGauche=true, mouvementPanierBleuGauche=true;
	// Scratch values for pointing the carried ball at its net: offset from the ball centre to the
	// net's top centre, and its angle in radians.
	private float disX=0, disY=0, angOeil=0;
	// stopMusique is set to false just before Restart or Next finish the activity, so onPauseGame
	// leaves the music service running into the new level. jouerMusique comes from the settings.
	private boolean stopMusique=true, jouerMusique=true;



	// Sizes the camera so the 480x730 play area fits the display and is centred, shows the loading
	// dialog, reads saved results and settings, and returns full-screen portrait options with
	// sound enabled. It runs before resources and scene, so the fields it sets are used by both.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		final Display display = getWindowManager().getDefaultDisplay();

		float width = display.getWidth(); 
		float height = display.getHeight(); // déclaration de largeur et hauteur de la resolution
		float ratio;
		if (width<=largeurJeu){petitEcran=true;}// si l'écran est plus petit ou égal a 480 de large alors on chargera le fond en petite resolution
		// Long side over short side, so the ratio is at least 1 whichever way the display reports
		// its size.
		if (height>width){ratio=height/width;} else {ratio=width/height;} // on calcule le ratio de la resolution choisie
		// Example: a 720x1280 display gives 1.78 > 1.52, so the camera is 480 wide and
		// 480*1280/720 ≈ 853.3 tall, with positionBaseY ≈ 61.7. A 768x1024 display gives 1.33, so
		// the camera is 730 tall and 547.5 wide, with positionBaseX = 33.75.
		if (ratio>(hauteurJeu/largeurJeu)){//si il est superieur au ratio du jeu
			largeurEcran=largeurJeu;
			hauteurEcran=largeurJeu*height/width;
			positionBaseX=0;
			positionBaseY=(hauteurEcran-hauteurJeu)/2;} // alors il cadre l'ecran par la largeur et centre le jeu en hauteur
		else {//sinon il cadre l'écran par la hauteur et centre le jeu en largeur
			hauteurEcran=hauteurJeu;
			largeurEcran=hauteurJeu*width/height;
			positionBaseY=0;
			positionBaseX=(largeurEcran-largeurJeu)/2;}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran); //on crée la camera

		// Shown here because this is the first callback of the engine's startup; onPopulateScene
		// closes it once the scene exists.
		dialogChargement=new ProgressDialog(this); //dialogue de chargement
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		//je récupère le score sauvegardé (PREFS_DONNEES est le fichier où les données sont stockées)
		final SharedPreferences donneesSav= getSharedPreferences(PREFS_DONNEES, Activity.MODE_PRIVATE);
		// With nothing saved, both results read as 0, which gives the three-button pause menu and
		// no Next button until an eye is scored.
		level05_09NombreYeux=donneesSav.getInt("level05_09NombreYeux", 0); // je recharge les données sauvegardées dans les variables
		level05_09Score=donneesSav.getInt("level05_09Score", 0);
		
		final SharedPreferences connaitreParametres= getSharedPreferences(PREFS_PARAMETRES, Activity.MODE_PRIVATE);
		// The current field values serve as defaults, so music and sound are on and character 0 is
		// used when no setting was saved.
		jouerMusique=connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon=connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso=connaitreParametres.getInt("numeroPerso", numeroPerso);

		// RatioResolutionPolicy keeps the camera's aspect ratio, so the computed camera size fills
		// the screen without stretching the play area.
		EngineOptions optionDuMoteur = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran),this.mCamera );// option de creation du moteur en plein ecran avec l'orientation
		optionDuMoteur.getAudioOptions().setNeedsSound(true); // autorisation de son
		return optionDuMoteur;
	}

	//création du moteur
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// The engine runs at no more than 60 updates a second. The frame handler steps physics by
		// a fixed 0.03 s and moves the character by a fixed amount each frame, so the pace of the
		// game follows the frame rate.
		return new LimitedFPSEngine(pEngineOptions, 60); //60 fps pour un moteur physique 
	}

	//création des ressources graphique et sonores (avec un premier plan de chargement)
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception { 
		// Each font gets its own 256x256 atlas and is loaded right away: 54 px for the chrono
		// digits, 50 and 90 px for the end-scene texts.
		ITexture FontTexture1=new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);//fiche de texture
		ITexture FontTexture2=new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture FontTexture4=new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");//definition du dossier des fonts
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),FontTexture4,this.getAssets(),"dotim7__.ttf",54, true,Color.WHITE);//creation de la police
		mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),FontTexture1,this.getAssets(),"BarbTwistedOutline.otf",50, true,Color.WHITE);//creation de la police
		mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),FontTexture2,this.getAssets(),"BarbTwistedOutline.otf",90, true,Color.WHITE);//creation de la police
		mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// All ten sounds are read from mfx/. An IOException is only logged, which leaves that
		// sound and every sound after it in the list unset.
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
		} catch (final IOException e) {
			Debug.e(e);
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); // définition du dossier des fichiers graphique

		// Each atlas below holds its images at fixed pixel offsets and is loaded into the texture
		// manager right after its regions are defined.
		this.mBitmapTextureAtlasBallon=new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureBallonBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
		this.textureBallon=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();	

		this.mBitmapTextureAtlasBallonVert=new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureBallonBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
		this.textureBallonVert=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		mBitmapTextureAtlasBallonVert.load();  

		// Both choices are drawn at 548x854 in onCreateScene; petitEcran only chooses the smaller
		// source image.
		if (petitEcran) {
			this.mBitmapTextureAtlasFond=new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);//creation de la fiche de texture
			this.textureFond=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);// entre la fiche et le fichier, le x et y
			mBitmapTextureAtlasFond.load();} 
		else{
			this.mBitmapTextureAtlasFond=new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);//creation de la fiche de texture
			this.textureFond=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);//entre la fiche et le fichier, le x et y
		mBitmapTextureAtlasFond.load();	} 
		// Every branch uses the same atlas sizes and differs only in file names. Values 0 to 6
		// have their own files, and any other value takes the last branch. The legs sheet is cut
		// into 4x3 = 12 tiles, which the walking animation plays as frames 0 to 11.
		if (numeroPerso==0){
		this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
		this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
		mBitmapTextureAtlasTete.load();

		this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
		this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
		mBitmapTextureAtlasJambes.load();}
		else 
			if (numeroPerso==1){
				this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
				this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
				this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
				mBitmapTextureAtlasTete.load();

				this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
				this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
				this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
				mBitmapTextureAtlasJambes.load();}
			else 
				if (numeroPerso==2){
					this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
					this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
					this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
					mBitmapTextureAtlasTete.load();

					this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
					this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
					this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
					mBitmapTextureAtlasJambes.load();}
				else 
					if (numeroPerso==3){
						this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
						this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
						this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
						mBitmapTextureAtlasTete.load();

						this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
						this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
						this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
						mBitmapTextureAtlasJambes.load();}
					else 
						if (numeroPerso==4){
							this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
							this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
							this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
							mBitmapTextureAtlasTete.load();

							this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
							this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
							this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
							mBitmapTextureAtlasJambes.load();}
						else 
							if (numeroPerso==5){
								this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
								this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
								this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
								mBitmapTextureAtlasTete.load();

								this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
								this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
								this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
								mBitmapTextureAtlasJambes.load();}
							else 
								if (numeroPerso==6){
									this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
									this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
									this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
									mBitmapTextureAtlasTete.load();

									this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
									this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
									this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
									mBitmapTextureAtlasJambes.load();}
								else {
								this.mBitmapTextureAtlasTete=new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);//creation de la fiche de texture
								this.textureTeteBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
								this.textureTete=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
								mBitmapTextureAtlasTete.load();

								this.mBitmapTextureAtlasJambes=new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);//creation de la fiche de texture
								this.textureJambesBlanc=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);// entre la fiche et le fichier, le x et y                                                                                                       
								this.textureJambes=BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);// entre la fiche et le fichier, le x et y, 4 cases en longueur et 3 en hauteur
								mBitmapTextureAtlasJambes.load();}
		// The dot image is 12x12 in its atlas but each preview dot is drawn at 10x10.
		this.mBitmapTextureAtlasPre=new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.texturePreBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
		this.texturePre=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		// Bar images for the basket pieces (175 and 115 wide) and for the grey planks (100 wide);
		// the sprites draw them at 126, 83 and 72 pixels.
		this.mBitmapTextureAtlasRecBleu175=new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureRecBleu175=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);// entre la fiche et le fichier, le x et y
		mBitmapTextureAtlasRecBleu175.load();

		this.mBitmapTextureAtlasRecVert175=new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureRecVert175=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);// entre la fiche et le fichier, le x et y
		mBitmapTextureAtlasRecVert175.load();

		this.mBitmapTextureAtlasRecVert115=new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureRecVert115=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);// entre la fiche et le fichier, le x et y
		mBitmapTextureAtlasRecVert115.load();

		this.mBitmapTextureAtlasRecBleu115=new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureRecBleu115=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);// entre la fiche et le fichier, le x et y
		mBitmapTextureAtlasRecBleu115.load();

		this.mBitmapTextureAtlasRecGris100=new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureRecGris100=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);// entre la fiche et le fichier, le x et y
		mBitmapTextureAtlasRecGris100.load();

		// Button images are 120x120 in their atlases and drawn at 86x86 on every menu.
		this.mBitmapTextureAtlasButtonPlay=new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureButtonPlay=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay,this,"buttonPlay.jpg",0,0);// entre la fiche et le fichier, le x et y                                                                                 
		mBitmapTextureAtlasButtonPlay.load();

		this.mBitmapTextureAtlasButtonRestart=new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureButtonRestart=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart,this,"buttonRestart.jpg",0,0);// entre la fiche et le fichier, le x et y                                                                                 
		mBitmapTextureAtlasButtonRestart.load();

		this.mBitmapTextureAtlasButtonExit=new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureButtonExit=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit,this,"buttonExit.jpg",0,0);// entre la fiche et le fichier, le x et y                                                                                 
		mBitmapTextureAtlasButtonExit.load();

		this.mBitmapTextureAtlasButtonNext=new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureButtonNext=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext,this,"buttonNext.jpg",0,0);// entre la fiche et le fichier, le x et y                                                                                 
		mBitmapTextureAtlasButtonNext.load();

		this.mBitmapTextureAtlasFiletP=new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);//creation de la fiche de texture
		this.textureFiletPBlanc=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);// entre la fiche et le fichier, le x et y
		this.textureFiletP=BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		mBitmapTextureAtlasFiletP.load();

		// Tells the engine resources are ready; onCreateScene is called next, so every texture,
		// font and sound above is in place before any sprite uses it.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	} 

	//création de la scene
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)	throws Exception {


		// Builds the level: background, chrono, walls and planks in both worlds, the character and
		// four balls, the two moving baskets with their nets, the timer that judges the round, the
		// per-frame handler, and the play button that starts it all.
		this.mMainScene= new Scene(); // création de la scene
		this.mMainScene.setOnSceneTouchListener(this); // votre activité doit implanter IOnSceneTouchListener sinon cela ne fonctionnera pas
		mMainScene.setBackgroundEnabled(false); 
		// Built before the update handler at the end of this method is registered on it. Its
		// layout is fixed by the saved eye count read in onCreateEngineOptions.
		this.creationPauseScene(); // creation de la scene de pause

		Sprite spriteFond;
		// Centred on the whole camera rather than on the play area, so it also fills the bands
		// around it.
		spriteFond= new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());//sprite de fond
		mMainScene.attachChild(spriteFond); // ajout du fond comme enfant (notion de hierachie)

		Rectangle recChrono;
		recChrono=new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());//rec pouvant accueillir le chrono
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0,0,0);
		mMainScene.attachChild(recChrono);

		// In AndEngine the initial string's length sets how many characters a Text can hold. Every
		// value shown later is two characters long, such as "24", "09" or "05".
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", getVertexBufferObjectManager());//ecriture du chrono
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		// These strings, with "98" above, pass through every digit 0 to 9 and leave "24" showing,
		// the same value as the first tick's 248/10.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// Both worlds use the same gravity, allow sleeping bodies, and do 8 velocity and 3
		// position iterations per step.
		this.mPhysicsWorld= new PhysicsWorld(vecPhy, true, 8, 3);//definition du monde de la physique
		this.mPhysicsWorldPre= new PhysicsWorld(vecPhy, true, 8, 3);

		// Walls have no bounce and full friction. Balls get restitution 0.7 and low friction, so
		// they bounce off walls, planks and baskets.
		this.wallFixtureDefMur= PhysicsFactory.createFixtureDef(1f, 0.0f, 1f);//les paramètres de densité, elasticité et friction
		this.circleDef= PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f); 

		Line ligneSol;
		// The twelve lines trace a closed outline from the floor at y 706 round the sides and top
		// back to the start. Each is built in both worlds, but only the real world's bodies are
		// tagged "wall", the tag the contact listener checks for the bounce sound.
		ligneSol=new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());//on creer une ligne ou on veut pour chaque mur
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);//on creer l'element, avec le mur, la surface, et les paramètres (sinon rien)
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		Line ligne2;
		ligne2= new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		Line ligne3;
		ligne3= new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		Line ligne4;
		ligne4= new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		Line ligne5;
		ligne5= new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		Line ligne6;
		ligne6= new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		Line ligne7;
		ligne7= new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		Line ligne8;
		ligne8= new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		Line ligne9;
		ligne9= new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		Line ligne10;
		ligne10= new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		Line ligne11;
		ligne11= new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		Line ligne12;
		ligne12= new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Starting head position; the legs sit 11 px left of it and 57 px below.
		final float BaseX=positionBaseX + 78;
		final float BaseY=positionBaseY + 616;

		spriteJambes=new AnimatedSprite(BaseX -11, BaseY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());//creation de la sprite
		mMainScene.attachChild(spriteJambes);

		spriteTete=new Sprite(BaseX, BaseY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// posLapinX is the x the frame handler moves and clamps; positionA and positionB start
		// equal to it so the first walking frame sees no motion.
		posLapinX=BaseX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Puts the rotation centre 65 px down the 68 px head, so the tilt turns the head about its
		// bottom.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		backBalle= new Entity();
		mMainScene.attachChild(backBalle);
		// The carried ball sits 5.3 px right of and 4 px below the head's corner, shifted by
		// rotation/1.5: a 6 degree tilt moves it 4 px. The 314 rotation is replaced at the end of
		// this method once the net exists.
		this.spriteBalle1= new Sprite(spriteTete.getX() +5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4, 40, 40,this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle= new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start on the floor 57 px apart and get bodies only in removeButtonPlay.
		// Each ball gets its own copy of the texture region.
		this.spriteBalle2= new Sprite(positionBaseX + 235,  positionBaseY + 666, 40, 40,this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		frontBalle.attachChild(spriteBalle2);

		// Balls 3 and 4 use the green ball image and count only in the net that follows the green
		// basket.
		this.spriteBalle3= new Sprite(positionBaseX + 235 + 57,  positionBaseY + 666, 40, 40,this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		frontBalle.attachChild(spriteBalle3);

		this.spriteBalle4= new Sprite(positionBaseX + 235 + 57 + 57,  positionBaseY + 666, 40, 40,this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		frontBalle.attachChild(spriteBalle4);

		frontPrevision= new Entity();
		mMainScene.attachChild(frontPrevision);

		final Sprite spriteFiletVert;
		// The net has no body: the frame handler moves it each frame to 68 px right of and 37 px
		// above the green left piece, and its overlap with a ball decides scoring.
		spriteFiletVert=new Sprite(positionBaseX + 147, positionBaseY + 267, 56, 99, this.textureFiletP, getVertexBufferObjectManager());//creation de la sprite
		mMainScene.attachChild(spriteFiletVert);
		// Each basket is three kinematic boxes, two upright side bars and a slightly tilted
		// bottom. A kinematic body moves only by the velocity the frame handler sets; balls cannot
		// push it, but it pushes them. Every piece is tagged "basket" for the hit sound.
		spritePanierGaucheVert=new Sprite(positionBaseX + 80, positionBaseY + 304, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite

		spritePanierGaucheVert.setRotation(90);
		// createBoxBody takes the sprite's position, size and rotation; the connector then copies
		// the body's position and rotation back to the sprite on each physics update.
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);//on rends la cible impassible
		final PhysicsConnector connectorPanierGaucheVert = new PhysicsConnector(spritePanierGaucheVert, bodyPanierGaucheVert, true, true);//on lie la sprite au corps
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheVert);//on lie avec la physique
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);


		// The right bar is turned -90 degrees and the left one 90; a box turned either way covers
		// the same area.
		spritePanierDroiteVert=new Sprite(positionBaseX + 144, positionBaseY + 304, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);//on rends la cible impassible
		final PhysicsConnector connectorPanierDroiteVert = new PhysicsConnector(spritePanierDroiteVert, bodyPanierDroiteVert, true, true);//on lie la sprite au corps
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteVert);//on lie avec la physique
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);

		// The bottom piece keeps the same texture region as its prediction copy, since both are
		// drawn from textureRecVert115 without deepCopy.
		spritePanierBasVert=new Sprite(positionBaseX + 133, positionBaseY + 355, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());//creation de la sprite
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);//on rends la cible impassible
		final PhysicsConnector connectorPanierBasVert = new PhysicsConnector(spritePanierBasVert, bodyPanierBasVert, true, true);//on lie la sprite au corps
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBasVert);//on lie avec la physique
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);

		final Sprite spriteFiletBleu; 
		spriteFiletBleu=new Sprite(positionBaseX + 278, positionBaseY + 267, 56, 99, this.textureFiletP, getVertexBufferObjectManager());//creation de la sprite
		mMainScene.attachChild(spriteFiletBleu);
		spritePanierGaucheBleu=new Sprite(positionBaseX + 211, positionBaseY + 304, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);//on rends la cible impassible
		final PhysicsConnector connectorPanierGaucheBleu = new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGaucheBleu, true, true);//on lie la sprite au corps
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheBleu);//on lie avec la physique
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);


		spritePanierDroiteBleu=new Sprite(positionBaseX + 275, positionBaseY + 304, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);//on rends la cible impassible
		final PhysicsConnector connectorPanierDroiteBleu = new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroiteBleu, true, true);//on lie la sprite au corps
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteBleu);//on lie avec la physique
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);


		spritePanierBasBleu=new Sprite(positionBaseX + 265, positionBaseY + 355, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());//creation de la sprite
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);//on rends la cible impassible
		final PhysicsConnector connectorPanierBasBleu = new PhysicsConnector(spritePanierBasBleu, bodyPanierBasBleu, true, true);//on lie la sprite au corps
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBasBleu);//on lie avec la physique
		bodyPanierBasBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);

		// Offset from the ball's centre (40 px sprite, so +20) to the top centre of the blue net.
		// atan2 gives the direction in radians; it is turned into degrees and 42 is added.
		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);//valeurs pour angle
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY, disX);
		// Example: with the net straight above the ball, disX is 0 and disY is negative, so atan2
		// gives -π/2, -90 degrees, and the ball is turned to -48.
		spriteBalle1.setRotation(180 * angOeil / 3.141592653f + 42);

		// Never attached to the scene: it only gives the prediction ball's body its size and
		// reports its position to the dots in fakeRelease.
		this.spriteBallePre= new Sprite(0,0, 40, 40,this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// The positions given to these prediction pieces are overwritten in fakeRelease; only
		// their size and rotation matter.
		this.spritePanierDroiteBleuPre=new Sprite(positionBaseX + 312, positionBaseY + 223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		this.spritePanierDroiteBleuPre.setRotation(90);
		this.spritePanierGaucheBleuPre=new Sprite(positionBaseX + 247, positionBaseY + 223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		this.spritePanierGaucheBleuPre.setRotation(90);
		this.spritePanierBasBleuPre=new Sprite(positionBaseX + 301, positionBaseY + 277, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());//creation de la sprite
		this.spritePanierBasBleuPre.setRotation(-5);
		this.spritePanierDroiteVertPre=new Sprite(positionBaseX + 312, positionBaseY + 472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		this.spritePanierDroiteVertPre.setRotation(90);
		this.spritePanierGaucheVertPre=new Sprite(positionBaseX + 247, positionBaseY + 472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());//creation de la sprite
		this.spritePanierGaucheVertPre.setRotation(90);
		this.spritePanierBasVertPre=new Sprite(positionBaseX + 301, positionBaseY + 522, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());//creation de la sprite
		this.spritePanierBasVertPre.setRotation(5);

		Sprite spritePlancheGriseP4;
		// The grey planks are static bodies in both worlds, so traced and real throws bounce off
		// them alike. They are tagged "basket", so hitting them plays the basket sound.
		spritePlancheGriseP4=new Sprite(positionBaseX + 50, positionBaseY + 228, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());//creation de la sprite
		final Body bodyPlancheGriseP4 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP4, BodyType.StaticBody, wallFixtureDefMur);//on fixe
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP4, BodyType.StaticBody, wallFixtureDefMur);//on fixe
		bodyPlancheGriseP4.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP4);

		Sprite spritePlancheGriseP3;
		spritePlancheGriseP3=new Sprite(positionBaseX + 207, positionBaseY + 228, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());//creation de la sprite
		final Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);//on rends la cible impassible
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);//on rends la cible impassible
		bodyPlancheGriseP3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP3);

		Sprite spritePlancheGriseP2;
		spritePlancheGriseP2=new Sprite(positionBaseX + 356, positionBaseY + 228, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());//creation de la sprite
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);//on rends la cible impassible
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);//on rends la cible impassible
		bodyPlancheGriseP2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP2);

		// With sound on, sonBalle2 and sonBalle3 keep their default volume here; postSolve sets
		// the volume of each ball sound from the impact strength just before playing it.
		if (jouerSon) {
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0f);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f); }
		else {
			sonEjectionBalle.setVolume(0f);
			sonBeep.setVolume(0f);
			sonBuzzer.setVolume(0f);
			sonWin.setVolume(0f);
			sonRecup.setVolume(0f);
			sonClick.setVolume(0f);
			sonBalle1.setVolume(0);
			sonBalle2.setVolume(0);
			sonBalle3.setVolume(0);
			sonCourse.setVolume(0f);}

		// ajout de l'ecouteur de collision
		mPhysicsWorld.setContactListener(createContactListener()); 

		// Every 0.1 s while the round runs: checks for a win first, then counts down, updates the
		// display, and ends the round on time out.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (finPartie==false) {
					// All four balls must overlap their own nets on the same tick; one miss resets
					// the count, so a ball bouncing out restarts it.
					if (spriteBalle1.collidesWith(spriteFiletBleu)&&spriteBalle2.collidesWith(spriteFiletBleu)&&spriteBalle3.collidesWith(spriteFiletVert)&&spriteBalle4.collidesWith(spriteFiletVert)){
						tempsValidationPanier=tempsValidationPanier+0.1f;				
					}else{tempsValidationPanier=0;}

					// After about ten tenths in a row (one second) the round is won with 4 eyes.
					// The time passed is the value before this tick's decrement, and the return
					// skips the countdown.
					if (tempsValidationPanier>=1) {sonWin.play();finPartie=true;creationSceneFin(4, tempsChrono);return;}

					// tempsChrono is in tenths, and the display shows whole seconds as two digits.
					tempsChrono=tempsChrono-1; 
					if(tempsChrono>=0){
						// Example: the first tick takes 249 to 248 and shows "24"; 99 shows "09".
						// Below 60 the text changes only at 59, 49, ..., 9, showing "05" down to
						// "00" in red, each time with a pulse and a beep.
						if(tempsChrono>=100){
							textChrono.setText("" + tempsChrono / 10);}
						else
							if(tempsChrono>=60){
								textChrono.setText("0" + tempsChrono / 10);}
							else
								if (tempsChrono==59){coeurChrono();textChrono.setColor(1,0,0);textChrono.setText("0" + tempsChrono / 10);sonBeep.play();}
								else if (tempsChrono==49){coeurChrono();textChrono.setColor(1,0,0);textChrono.setText("0" + tempsChrono / 10);sonBeep.play();}
								else if (tempsChrono==39){coeurChrono();textChrono.setColor(1,0,0);textChrono.setText("0" + tempsChrono / 10);sonBeep.play();}
								else if (tempsChrono==29){coeurChrono();textChrono.setColor(1,0,0);textChrono.setText("0" + tempsChrono / 10);sonBeep.play();}
								else if (tempsChrono==19){coeurChrono();textChrono.setColor(1,0,0);textChrono.setText("0" + tempsChrono / 10);sonBeep.play();}
								else if (tempsChrono==9){coeurChrono();textChrono.setColor(1,0,0);textChrono.setText("0" + tempsChrono / 10);sonBeep.play();}
					}else{sonBuzzer.play();
						// Reached on the 250th tick, when tempsChrono goes below 0. Each ball
						// overlapping its own net counts one eye, and the time passed as 0 makes
						// the score eyes times 1000.
						finPartie=true;	int nombreYeux=0;if (spriteBalle1.collidesWith(spriteFiletBleu)) {nombreYeux++;};if (spriteBalle2.collidesWith(spriteFiletBleu)) {nombreYeux++;};if (spriteBalle3.collidesWith(spriteFiletVert)) {nombreYeux++;};if (spriteBalle4.collidesWith(spriteFiletVert)) {nombreYeux++;};
						creationSceneFin(nombreYeux, 0);}
					}
			}
		}));


		// Runs once per frame while the round is on: one physics step, the throw preview, basket
		// motion, walking, then either the carried ball's aim or a pick-up check.
		mMainScene.registerUpdateHandler(new IUpdateHandler() { // régénération de l'état du monde physique à chaque frame

			@Override
			public void reset() {
			}
			@Override public void onUpdate(final float pSecondsElapsed) {if (finPartie==false) {
				// This fixed 0.03 s step runs only while a round is on.
				mPhysicsWorld.onUpdate(0.03f);

				// Only the first ball with a preview flag is traced. It is traced again every
				// frame, even when the finger is still, so the dots keep up with the baskets.
				if (autorisationFake1) {fakeRelease(spriteBalle1, 1);}else{
					if (autorisationFake2) {fakeRelease(spriteBalle2, 2);}else{
						if (autorisationFake3) {fakeRelease(spriteBalle3, 3);}else{
							if (autorisationFake4) {fakeRelease(spriteBalle4, 4);}
						}
					}
				}

				// The green left piece's x stays between base+35 and base+127. Between those
				// bounds the flags keep their value, so the baskets move the whole way before
				// turning. Example: starting at base+80 they move left to base+35, then right to
				// base+127.
				if (spritePanierGaucheVert.getX()<=positionBaseX + 35) {mouvementPanierVertGauche=false;mouvementPanierBleuGauche=false;}else{
					if (spritePanierGaucheVert.getX()>=positionBaseX + 127) {mouvementPanierVertGauche=true;mouvementPanierBleuGauche=true;}
				}
				// The velocity is in Box2D units; the kinematic pieces hold it against any
				// collision until the flags flip.
				if (mouvementPanierVertGauche) {bodyPanierBasVert.setLinearVelocity(-0.7f, 0);bodyPanierDroiteVert.setLinearVelocity(-0.7f, 0);bodyPanierGaucheVert.setLinearVelocity(-0.7f, 0);}else{bodyPanierBasVert.setLinearVelocity(0.7f, 0);bodyPanierDroiteVert.setLinearVelocity(0.7f, 0);bodyPanierGaucheVert.setLinearVelocity(0.7f, 0);}
				if (mouvementPanierBleuGauche) {bodyPanierBasBleu.setLinearVelocity(-0.7f, 0);bodyPanierDroiteBleu.setLinearVelocity(-0.7f, 0);bodyPanierGaucheBleu.setLinearVelocity(-0.7f, 0);}else{bodyPanierBasBleu.setLinearVelocity(0.7f, 0);bodyPanierDroiteBleu.setLinearVelocity(0.7f, 0);bodyPanierGaucheBleu.setLinearVelocity(0.7f, 0);}
				// Nets are placed after this frame's step, so they follow the pieces' new
				// positions.
				spriteFiletVert.setPosition(spritePanierGaucheVert.getX() + 68, spritePanierGaucheVert.getY() - 37);
				spriteFiletBleu.setPosition(spritePanierGaucheBleu.getX() + 68, spritePanierGaucheBleu.getY() - 37);


				// Walking stops while a throw is being dragged (click true).
				if (click==false) {
					if (spriteSpeedX!=0) {
						final float maxG=positionBaseX + 38;
						final float maxD=positionBaseX + largeurJeu -83;
						// posLapinX stays within [base+38, base+397]. Example: at base+396 with
						// speed 1.7 it reaches base+397.7 and is clamped to base+397.
						if (posLapinX >= maxG) {posLapinX = posLapinX + spriteSpeedX;}else{posLapinX = maxG;}
						if (posLapinX > maxD) {posLapinX = maxD;}
						if (posLapinX < maxG) {posLapinX = maxG;}else if (posLapinX > maxD) {posLapinX = maxD;}					 

						// Twelve frames of 9 ms each, matching the twelve tiles of the legs sheet.
						final long[] vitesseJambes={9,9,9,9,9,9,9,9,9,9,9,9};

						// Position is compared with the last frame. When the clamp pins the
						// character against a bound, both are equal and the legs stop even though
						// the device is still tilted.
						positionB = posLapinX;
						if (positionB > positionA) {positionA = positionB;deplacement = 1;} 
						else if (positionB < positionA) {positionA = positionB;deplacement = 2;} 
						else {positionA = positionB;deplacement = 0;}

						// Each case acts only when its flag shows a change, so sound and animation
						// are not restarted every frame. Right flips the legs and tilts the head 6
						// degrees, left tilts it -6, and standing still returns it to 0.
						switch (deplacement) {
						case 0:if(animStop==false){sonCourse.stop();animStop=true;animDroite=false;animGauche=false;spriteJambes.stopAnimation();spriteJambes.setCurrentTileIndex(0);inclinaisonTete(spriteTete, 0);}break;
						case 1:if(animDroite==false){sonCourse.stop();sonCourse.play();animDroite=true;animGauche=false;animStop=false;spriteJambes.setFlippedHorizontal(true);spriteJambes.animate(vitesseJambes, 0, 11, true);inclinaisonTete(spriteTete, 6);}break;
						case 2:if(animGauche==false){sonCourse.stop();sonCourse.play();animGauche=true;animDroite=false;animStop=false;spriteJambes.setFlippedHorizontal(false);spriteJambes.animate(vitesseJambes, 0, 11, true);inclinaisonTete(spriteTete, -6);}break;
						default:
						}
						// The head follows posLapinX first, and the legs then follow the head,
						// keeping their 11 px offset.
						spriteTete.setPosition(posLapinX, spriteTete.getY());
						// With no tilt speed the legs stop once, guarded by animStop, like case 0.
						spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());}else{if(animStop==false){sonCourse.stop();animStop=true;animDroite=false;animGauche=false;spriteJambes.stopAnimation();spriteJambes.setCurrentTileIndex(0);inclinaisonTete(spriteTete, 0);}}}

				// The carried ball, the first with a false physic flag, sticks to the head and
				// turns towards its net's top centre: the blue net for balls 1 and 2, the green
				// one for 3 and 4.
				if (physic1==false) {disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
				disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
				angOeil = (float) Math.atan2(disY, disX);
				spriteBalle1.setRotation(180 * angOeil / 3.141592653f + 42);
				spriteBalle1.setPosition(spriteTete.getX() +5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
				// Refreshed on every frame a ball is carried, so after a throw the 0.3 s pick-up
				// delay counts from the release, and a ball still overlapping the head cannot be
				// caught back at once.
				tempsCatch=mEngine.getSecondsElapsedTotal();} 
				else{if (physic2==false) {disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle2.getX() + 20);
				disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
				angOeil = (float) Math.atan2(disY, disX);
				spriteBalle2.setRotation(180 * angOeil / 3.141592653f + 42);
				spriteBalle2.setPosition(spriteTete.getX() +5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
				tempsCatch=mEngine.getSecondsElapsedTotal();}
				else{if (physic3==false) {disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2 - (spriteBalle3.getX() + 20);
				disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20);
				angOeil = (float) Math.atan2(disY, disX);
				spriteBalle3.setRotation(180 * angOeil / 3.141592653f + 42);
				spriteBalle3.setPosition(spriteTete.getX() +5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
				tempsCatch=mEngine.getSecondsElapsedTotal();}
				else{if (physic4==false) {disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2 - (spriteBalle4.getX() + 20);
				disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
				angOeil = (float) Math.atan2(disY, disX);
				spriteBalle4.setRotation(180 * angOeil / 3.141592653f + 42);
				spriteBalle4.setPosition(spriteTete.getX() +5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
				// When no ball is carried, the else chain after this line checks balls 1 to 4 in
				// order, and only the first that overlaps the head is considered this frame. A
				// pick-up needs 0.3 s since tempsCatch and no early press pending. It moves the
				// sprite to backBalle, destroys its body, unregisters its connector and marks it
				// carried.
				tempsCatch=mEngine.getSecondsElapsedTotal();}
				else{if (spriteBalle1.collidesWith(spriteTete)){if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic2 && physic3 && physic4) {sonRecup.play();frontBalle.detachChild(spriteBalle1);backBalle.attachChild(spriteBalle1);spriteBalle1.setRotation(314);mPhysicsWorld.destroyBody(bodyCircle1);mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);physic1=false;}}
				else{if (spriteBalle2.collidesWith(spriteTete)){if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic1 && physic3 && physic4) {sonRecup.play();frontBalle.detachChild(spriteBalle2);backBalle.attachChild(spriteBalle2);spriteBalle2.setRotation(314);mPhysicsWorld.destroyBody(bodyCircle2);mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);physic2=false;}}
				else{if (spriteBalle3.collidesWith(spriteTete)){if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic1 && physic2 && physic4) {sonRecup.play();frontBalle.detachChild(spriteBalle3);backBalle.attachChild(spriteBalle3);spriteBalle3.setRotation(314);mPhysicsWorld.destroyBody(bodyCircle3);mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);physic3=false;}}
				else{if (spriteBalle4.collidesWith(spriteTete)){if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic1 && physic2 && physic3) {sonRecup.play();frontBalle.detachChild(spriteBalle4);backBalle.attachChild(spriteBalle4);spriteBalle4.setRotation(314);mPhysicsWorld.destroyBody(bodyCircle4);mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);physic4=false;}}}}}}}}
			}
				}}});

		// Registered as a scene handler, the prediction world is also stepped with real frame
		// time. Between traces it holds only walls and planks, so these steps move nothing.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		//bouton play de depart
		entityButtonPlay= new Entity();
		// The play button group, a 132 px black square with a 3 px frame and the 86 px button, is
		// centred on the camera.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		Rectangle recButtonPlay;
		recButtonPlay=new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());//rectangle du fond
		recButtonPlay.setColor(0,0,0);
		entityButtonPlay.attachChild(recButtonPlay);

		//tour du bouton
		Rectangle recMenuPauseHaut;
		recMenuPauseHaut=new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		Rectangle recMenuPauseGauche;
		recMenuPauseGauche=new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		Rectangle recMenuPauseDroite;
		recMenuPauseDroite=new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		Rectangle recMenuPauseBas;
		recMenuPauseBas=new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		// A finger lifted on the button starts the round through removeButtonPlay; a press alone
		// does nothing.
		spriteButtonPlay = new Sprite(recButtonPlay.getX() + 23,recButtonPlay.getY() + 23,86,86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {sonClick.play();removeButtonPlay();}
				return true;
			}
		};
		// Touch areas are checked before the scene's own listener, so taps on the button reach
		// here. removeButtonPlay unregisters it so it cannot fire twice.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Runs only while the pause scene is shown. It is set as a modal-update child, so the main
		// scene's timer, physics and walking stop, and this handler keeps the run sound off.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,new ITimerCallback() {
			@Override public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			} }));

		// Hands the main scene to the engine; onPopulateScene follows.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);} 


	//peuplement de la scene
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		//une fois que l'on est certain que notre menu premier peut être affiché on enleve le premier plan de chargement
		dialogChargement.cancel();
		// The scene is ready, so the loading dialog is closed.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Drives throws: a press starts aiming, a move updates the finger and turns on the preview,
	// and a lift throws the carried ball. Everything is ignored while the play button is still
	// shown, and all three actions report the event as handled.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		boolean retour=false;
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){//si on append un click
			if (entityButtonPlay.isVisible()==false){
				// A press acts only when a ball is carried. It stops walking and resets the
				// animation flags, so walking restarts cleanly after the throw.
				if (physic1==false || physic2==false || physic3==false || physic4==false) {
					sonCourse.stop();spriteJambes.stopAnimation();spriteJambes.setCurrentTileIndex(0);deplacement = 0;animDroite=false;animGauche=false;animStop=false;
				// The same half-ball offset is added to the start and to every later finger
				// position, so it cancels out of the throw vector.
				doigtXorigine=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
				doigtYorigine=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
				doigtX=doigtXorigine;
				doigtY=doigtYorigine;
				frontPrevision.detachChildren();
				// Old dots are dropped and 25 new ones are placed off-screen at (-10, -10) until
				// the first trace moves them.
				for (int i = 0; i < 25; i++) {this.rec[i]=new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());frontPrevision.attachChild(rec[i]);} 

				// A press with no ball carried sets clikTropTot, which blocks pick-up until the
				// lift clears it.
				click=true;}else{clikTropTot=true;}}
			retour = true;
		}else{

			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){//si on glisse son doigt (on ne leve pas en doigt alors)
				if (entityButtonPlay.isVisible()==false){
					// Only the first carried ball follows the finger, and its preview flag lets
					// the next frame trace the throw.
					if (physic1==false) {doigtX=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;doigtY=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;autorisationFake1=true;}
					else{if (physic2==false) {doigtX=pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;doigtY=pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;autorisationFake2=true;}
					else{if (physic3==false) {doigtX=pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;doigtY=pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;autorisationFake3=true;}
					else{if (physic4==false) {doigtX=pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;doigtY=pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;autorisationFake4=true;}}}}
				}
				retour = true;
			}else{

				// The lift throws whichever ball is carried, checking balls 1 to 4 in order.
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){//si on clic et qu'on soulève son doigt
					if (entityButtonPlay.isVisible()==false){

						// The ball moves to the front layer and gets a new dynamic body where its
						// sprite is, tagged "eye" so the contact listener can tell it from walls
						// and baskets.
						if (physic1==false) {		frontPrevision.detachChildren();									
						backBalle.detachChild(spriteBalle1);frontBalle.attachChild(spriteBalle1);
						this.bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody,circleDef);
						this.connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
						mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
						final float dx=doigtX - doigtXorigine;
						final float dy=doigtY - doigtYorigine; //la longueur du doigt pour arriver a appuyer sur le lapin
						// The halving here, the division by force (4) and the final halving reduce
						// to a speed of drag length / 16 along the drag direction.
						final float distanceDoigtSurscene=(float) Math.sqrt(dx * dx + dy * dy)/2; //on calcule la longueur exacte (intuitif)
						final float angleDoigt =(float) Math.atan2(dy, dx);	//et on calcule l'angle en fonction de x et y
						float force= 4;		
						final float vx=(float) ((-(distanceDoigtSurscene)*Math.cos(angleDoigt)/force))/2; //la vitesse en x
						final float vy=(float) ((-(distanceDoigtSurscene)*Math.sin(angleDoigt)/force))/2; //la vitesse en y
						// Net velocity is (dx/16, dy/16). Example: dragging 160 px straight up
						// gives (0, -10), an upward launch. A tap without moving gives 0, and the
						// ball just drops from the head.
						this.bodyCircle1.setLinearVelocity(new Vector2(-vx,-vy));
						bodyCircle1.setUserData("eye");

						// Walking resumes, the ball counts as free so the pick-up check can run
						// again, and the preview for this ball stops.
						click=false; physic1=true; autorisationFake1=false;
						sonEjectionBalle.play();}
						else{if (physic2==false) {	frontPrevision.detachChildren();									
						// Same steps as ball 1 for ball 2, then for balls 3 and 4 below; only the
						// sprite, body and flags differ.
						backBalle.detachChild(spriteBalle2);frontBalle.attachChild(spriteBalle2);
						this.bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody,circleDef);
						this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
						mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
						final float dx=doigtX - doigtXorigine;
						final float dy=doigtY - doigtYorigine; //la longueur du doigt pour arriver a appuyer sur le lapin
						final float distanceDoigtSurscene=(float) Math.sqrt(dx * dx + dy * dy)/2; //on calcule la longueur exacte (intuitif)
						final float angleDoigt =(float) Math.atan2(dy, dx);	//et on calcule l'angle en fonction de x et y
						float force= 4;		
						final float vx=(float) ((-(distanceDoigtSurscene)*Math.cos(angleDoigt)/force))/2; //la vitesse en x
						final float vy=(float) ((-(distanceDoigtSurscene)*Math.sin(angleDoigt)/force))/2; //la vitesse en y
						this.bodyCircle2.setLinearVelocity(new Vector2(-vx,-vy));
						bodyCircle2.setUserData("eye");


						click=false; physic2=true; autorisationFake2=false;
						sonEjectionBalle.play();}							
						else{if (physic3==false) {	frontPrevision.detachChildren();									
						backBalle.detachChild(spriteBalle3);frontBalle.attachChild(spriteBalle3);
						this.bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody,circleDef);
						this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
						mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
						final float dx=doigtX - doigtXorigine;
						final float dy=doigtY - doigtYorigine; //la longueur du doigt pour arriver a appuyer sur le lapin
						final float distanceDoigtSurscene=(float) Math.sqrt(dx * dx + dy * dy)/2; //on calcule la longueur exacte (intuitif)
						final float angleDoigt =(float) Math.atan2(dy, dx);	//et on calcule l'angle en fonction de x et y
						float force= 4;		
						final float vx=(float) ((-(distanceDoigtSurscene)*Math.cos(angleDoigt)/force))/2; //la vitesse en x
						final float vy=(float) ((-(distanceDoigtSurscene)*Math.sin(angleDoigt)/force))/2; //la vitesse en y
						this.bodyCircle3.setLinearVelocity(new Vector2(-vx,-vy));
						bodyCircle3.setUserData("eye");

						click=false; physic3=true; autorisationFake3=false;
						sonEjectionBalle.play();}							
						else{if (physic4==false) {		frontPrevision.detachChildren();									
						backBalle.detachChild(spriteBalle4);frontBalle.attachChild(spriteBalle4);
						this.bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody,circleDef);
						this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
						mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
						final float dx=doigtX - doigtXorigine;
						final float dy=doigtY - doigtYorigine; //la longueur du doigt pour arriver a appuyer sur le lapin
						final float distanceDoigtSurscene=(float) Math.sqrt(dx * dx + dy * dy)/2; //on calcule la longueur exacte (intuitif)
						final float angleDoigt =(float) Math.atan2(dy, dx);	//et on calcule l'angle en fonction de x et y
						float force= 4;		
						final float vx=(float) ((-(distanceDoigtSurscene)*Math.cos(angleDoigt)/force))/2; //la vitesse en x
						final float vy=(float) ((-(distanceDoigtSurscene)*Math.sin(angleDoigt)/force))/2; //la vitesse en y
						this.bodyCircle4.setLinearVelocity(new Vector2(-vx,-vy));
						bodyCircle4.setUserData("eye");

						click=false; physic4=true; autorisationFake4=false;
						// A lift with no ball carried ends the early press, so pick-up is allowed
						// again.
						sonEjectionBalle.play();}else{clikTropTot=false;}

						}}}}
					retour = true;}
			}}
		return retour;
	}

	// Traces where the carried ball would fly if released now. It builds a copy of the ball and of
	// the six basket pieces in the prediction world, gives the ball the same launch velocity as a
	// real throw, steps that world 25 times, puts a dot at each step, then removes every body it
	// added. The preview dots must already exist from the last press.
	@SuppressWarnings("static-access")
	private void fakeRelease(final Sprite balle, final int balles){
		// The trace sets and clears fakeEnCours within one call, so this only keeps a trace from
		// starting inside another.
		if (fakeEnCours==false) {fakeEnCours = true;				
		// The sprite is placed first because createCircleBody takes the body's start position from
		// it.
		spriteBallePre.setPosition(balle.getX(),balle.getY());
		Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody,circleDef);
		PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
		mPhysicsWorldPre.registerPhysicsConnector(connector);

		// The basket copies start where the real pieces are now but get no velocity, so the trace
		// treats the baskets as standing still.
		spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(), spritePanierDroiteVert.getY());
		Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVertPre, BodyType.KinematicBody, wallFixtureDefMur);
		spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(), spritePanierGaucheVert.getY());
		Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVertPre, BodyType.KinematicBody, wallFixtureDefMur);
		spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(), spritePanierBasVert.getY());
		Body bodyPanierBasVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVertPre, BodyType.KinematicBody, wallFixtureDefMur);

		spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
		Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
		spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
		Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
		spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
		Body bodyPanierBasBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleuPre, BodyType.KinematicBody, wallFixtureDefMur);

		// Same formula as the real throw in onSceneTouchEvent, so the traced launch matches the
		// real one: (dx/16, dy/16).
		final float dx=doigtX - doigtXorigine;
		final float dy=doigtY - doigtYorigine; //la longueur du doigt pour arriver a appuyer sur le lapin
		final float distanceDoigtSurscene=(float) Math.sqrt(dx * dx + dy * dy)/2; //on calcule la longueur exacte (intuitif)
		final float angleDoigt =(float) Math.atan2(dy, dx);	//et on calcule l'angle en fonction de x et y
		float force= 4;		
		final float vx=(float) ((-(distanceDoigtSurscene)*Math.cos(angleDoigt)/force))/2; //la vitesse en x
		final float vy=(float) ((-(distanceDoigtSurscene)*Math.sin(angleDoigt)/force))/2; //la vitesse en y
		bodyCircleFake.setLinearVelocity(new Vector2(-vx,-vy));
		// 25 steps of 0.05 s trace 1.25 s of flight. Dot i goes to the ball after step i+1 with
		// scale 0.99 down to 0.75. Its unscaled width is 10, so the offset (40-10)/2 = 15 centres
		// it on the 40 px ball.
		for (int i = 0; i < 26; i++) {
			if(i<25){mPhysicsWorldPre.onUpdate(0.05f);varScalePre=varScalePre-0.01f;rec[i].setScale(varScalePre);rec[i].setPosition(spriteBallePre.getX() + (40-rec[i].getWidth())/2, spriteBallePre.getY()+ (40-rec[i].getWidth())/2);}
			else{if (i==25) {
				// The last pass removes the trace: its one connector is cleared and the seven
				// added bodies are destroyed, leaving only walls and planks.
				this.mPhysicsWorldPre.clearPhysicsConnectors();
				mPhysicsWorldPre.destroyBody(bodyCircleFake);
				mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
				mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
				mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
				mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
				mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
				mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);
				fakeEnCours = false;
				varScalePre=1f;}
			}
		}}}

	//comme il n'ya pas de bouton, la detection se fait a la main
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {}

	//deplacement du personnage selon l'inclinaison
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Tilts beyond ±0.5 set a speed of 1.7 times the reading, and tilts within ±0.2 stop the
		// character. Between those bands the last speed is kept. Example: 0.8 gives 1.36 px per
		// frame, and a later 0.3 keeps 1.36.
		if (pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f ) 
		{spriteSpeedX = (pAccelerationData.getX() )*1.7f;}else{if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() <0.2f) {spriteSpeedX=0;}}}

	//inclinaison de la tete
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));}

	//après chaque collision enregistrée.
	private ContactListener createContactListener() {
		// Only postSolve acts: it picks one of three ball sounds from the two bodies' tags and
		// sets its volume from the impact strength.
		ContactListener contactListener = new ContactListener() {

			@Override public void beginContact(final Contact contact) {}
			@Override public void endContact(final Contact contact) {}
			@Override public void preSolve(final Contact contact,final Manifold oldManifold) {}

			@Override
			public void postSolve(Contact contact, final ContactImpulse impulse) {
				// == compares references; it matches because setUserData was given the same string
				// literals, and Java interns literals. Two balls hitting each other play
				// sonBalle2.
				if (contact.getFixtureA().getBody().getUserData()=="eye"&&contact.getFixtureB().getBody().getUserData()=="eye") {
					if (impulse.getNormalImpulses()[0]>2){//le bruit se fais que si l'impulsion est supérieure a 2 (pour que les petits chocs ne se fassent pas entendre en éxès).
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						// Only the first contact point's impulse is read. Hits at 2 or below are
						// silent, and the volume is impulse/15: an impulse of 6 plays at 0.4. The
						// other two sounds are stopped first, so only the latest hit is heard.
						if(jouerSon){sonBalle2.setVolume((impulse.getNormalImpulses()[0])/15);};
						sonBalle2.play();
					}
				}else if (contact.getFixtureA().getBody().getUserData()=="eye"&&contact.getFixtureB().getBody().getUserData()=="wall") {
					// A ball and a wall, with the ball as fixture A, play sonBalle1.
					if (impulse.getNormalImpulses()[0]>2){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){sonBalle1.setVolume((impulse.getNormalImpulses()[0])/15);};
						sonBalle1.play();
					}

				}else
					if (contact.getFixtureA().getBody().getUserData()=="wall"&&contact.getFixtureB().getBody().getUserData()=="eye") {
						if (impulse.getNormalImpulses()[0]>2){
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon){sonBalle1.setVolume((impulse.getNormalImpulses()[0])/15);};
							sonBalle1.play();
						}										
					}else
						if (contact.getFixtureA().getBody().getUserData()=="eye"&&contact.getFixtureB().getBody().getUserData()=="basket") {
							if (impulse.getNormalImpulses()[0]>2){
								sonBalle1.stop();
								sonBalle2.stop();
								sonBalle3.stop();
								if(jouerSon){sonBalle3.setVolume((impulse.getNormalImpulses()[0])/15);};
								sonBalle3.play();
							}
						}else
							if (contact.getFixtureA().getBody().getUserData()=="basket"&&contact.getFixtureB().getBody().getUserData()=="eye") {
								if (impulse.getNormalImpulses()[0]>2){
									sonBalle1.stop();
									sonBalle2.stop();
									sonBalle3.stop();
									if(jouerSon){sonBalle3.setVolume((impulse.getNormalImpulses()[0])/15);};
									sonBalle3.play();
								}
							}

			}

		};
		return contactListener;
	}

	// Starts the music service when enabled and turns the tilt sensor back on. A round paused in
	// onPauseGame stays paused until Play is pressed.
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (jouerMusique){
			startService(new Intent(this, ServiceMusiqueNiveaux.class));    		
		};
		this.enableAccelerationSensor(this);
	}

	// Stops the music unless the level is being restarted or left for the next one, and pauses a
	// running round.
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Pause only during a round. The tilt sensor is turned off on every pause, and
		// it is re-enabled on every resume.
		if (finPartie==false) {
			// Preview dots are removed. The pause scene is set only if no child scene is shown
			// yet, and the ball and run sounds are stopped.
			frontPrevision.detachChildren();
			if(!mMainScene.hasChildScene()) { mMainScene.setChildScene(mPauseScene,false,true,true);sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();sonCourse.stop();}
		}
		this.disableAccelerationSensor();	}

//bouton retour
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back is always reported as handled; other keys go to the default handling.
		boolean retour = true;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {sonClick.play();
			if (finPartie==false) {
				// During a drag the back key does nothing. Otherwise it shows the pause scene, or
				// resumes if a child scene is already shown.
				if (click==false) {
					if(!mMainScene.hasChildScene()) { mMainScene.setChildScene(mPauseScene,false,true,true);sonBalle1.stop();sonBalle2.stop();sonBalle3.stop();sonCourse.stop();}
					else {repriseJeu();}		}		}
			else{dialogChargement.cancel();
				final Intent lancementMenuJeux = new Intent(Level05_09.this,PageMenuNiveauGris.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux); finish();
			}
		} else {
			retour = super.onKeyDown(pKeyCode, pEvent);
		}
		return retour;
	}

	//element de menu pause en coordonnée front camera (position relative a l'écran, le point (0,0) étant le coin haut gauche)
	public void creationPauseScene(){
		// Builds the pause menu on the right edge of the camera, centred vertically, with Play,
		// Restart and Exit, plus Next when a saved result already has an eye. It is set as a child
		// of the main scene; touch and update are modal, so only its buttons respond and the round
		// stands still behind it.
		this.mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		// Chosen once, from the saved eye count. An eye first scored during this visit does not
		// add Next here until the level is opened again.
		if (level05_09NombreYeux==0) {
			Rectangle recMenuPause;
			// A 350 px panel fits three 86 px buttons at a 109 px pitch starting 23 px in (23 +
			// 3*86 + 2*23 = 327). Only top, left and bottom strips frame it, because it touches
			// the camera's right edge.
			recMenuPause=new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);

			//tour du menu pause
			Rectangle recMenuPauseHaut;
			recMenuPauseHaut=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			Rectangle recMenuPauseGauche;
			recMenuPauseGauche=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			Rectangle recMenuPauseBas;
			recMenuPauseBas=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);



			Sprite spritePlay;
			// Each menu button plays the click on press and acts on release.
			spritePlay = new Sprite(recMenuPause.getX() + 23,recMenuPause.getY() + 23,86,86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
					if (pSceneTouchEvent.isActionUp()) {				
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			Sprite spriteRestart;
			// Restart starts this same level again with CLEAR_TOP and finishes the current one.
			spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY() + 23 + 86,86,86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
					if (pSceneTouchEvent.isActionUp()) {		
						dialogChargement.cancel();
						// Cleared before finish so the coming onPauseGame leaves the music service
						// running.
						stopMusique=false;
						final Intent lancementMenuJeux = new Intent(Level05_09.this,Level05_09.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);mPauseScene.attachChild(spriteRestart);
			Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() + 23 + 86,86,86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
					if (pSceneTouchEvent.isActionUp()) {		
						dialogChargement.cancel();
						// Exit leaves stopMusique true, so the music service is stopped when this
						// activity pauses.
						final Intent lancementMenuJeux = new Intent(Level05_09.this,PageMenuNiveauGris.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
						finish();							}
					return true;}};
					mPauseScene.registerTouchArea(spriteExit);mPauseScene.attachChild(spriteExit);}else{

						Rectangle recMenuPause;
						// The taller 460 px panel fits four buttons (23 + 4*86 + 3*23 = 436).
						recMenuPause=new Rectangle(largeurEcran - 132, hauteurEcran/2 -230, 132, 460, this.getVertexBufferObjectManager());recMenuPause.setColor(0,0,0);
						mPauseScene.attachChild(recMenuPause);

						//tour du menu pause
						Rectangle recMenuPauseHaut;
						recMenuPauseHaut=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
						mPauseScene.attachChild(recMenuPauseHaut);

						Rectangle recMenuPauseGauche;
						recMenuPauseGauche=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
						mPauseScene.attachChild(recMenuPauseGauche);

						Rectangle recMenuPauseBas;
						recMenuPauseBas=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
						mPauseScene.attachChild(recMenuPauseBas);	

				Sprite spritePlay;spritePlay = new Sprite(23 + recMenuPause.getX(),23 + recMenuPause.getY(),86,86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

						if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
						if (pSceneTouchEvent.isActionUp()) {			
							repriseJeu();
						}
						return true;}};
						mPauseScene.registerTouchArea(spritePlay);mPauseScene.attachChild(spritePlay);Sprite spriteRestart;spriteRestart = new Sprite(spritePlay.getX(),86 + (spritePlay.getY() + 23),86,86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
							@Override
							public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {


								if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
								if (pSceneTouchEvent.isActionUp()) {		
									dialogChargement.cancel();
									stopMusique=false;
									final Intent lancementMenuJeux = new Intent(Level05_09.this,Level05_09.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
									finish();}
								return true;}};
								mPauseScene.registerTouchArea(spriteRestart);mPauseScene.attachChild(spriteRestart);Sprite spriteExit;spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() + 23 + 86,86,86, this.textureButtonExit, this.getVertexBufferObjectManager()){
									@Override
									public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {


										if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
										if (pSceneTouchEvent.isActionUp()) {	
											dialogChargement.cancel();
											final Intent lancementMenuJeux = new Intent(Level05_09.this,PageMenuNiveauGris.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
											finish();}
										return true;}};
										mPauseScene.registerTouchArea(spriteExit);mPauseScene.attachChild(spriteExit);
										// Next keeps the music running and opens Level05_10.
										Sprite spriteNext = new Sprite(spriteExit.getX(),86 + (spriteExit.getY() + 23),86,86, this.textureButtonNext, this.getVertexBufferObjectManager()){
											@Override
											public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {										

												if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
												if (pSceneTouchEvent.isActionUp()) {	
													dialogChargement.cancel();
													stopMusique=false;
													final Intent lancementMenuJeux = new Intent(Level05_09.this,Level05_10.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
													finish();}											
												return true;}};
												mPauseScene.registerTouchArea(spriteNext);mPauseScene.attachChild(spriteNext);
					}



				}

	// Closes the pause scene. tempsCatch is reset so nothing is picked up within 0.3 s of
	// resuming. A drag cut by the pause ends without a throw, because click and the preview flags
	// are cleared while the ball stays carried. The run sound restarts if a walking animation was
	// active.
	public void repriseJeu(){if (animDroite || animGauche) {sonCourse.play();}tempsCatch=mEngine.getSecondsElapsedTotal();
		autorisationFake1=false;autorisationFake2=false;autorisationFake3=false;autorisationFake4=false;
		click=false;
		// Removing the child scene lets the main scene's timer, physics and touch run again.
		mMainScene.clearChildScene();}

	// Builds and shows the end scene: stops sounds, works out the score, draws a framed panel with
	// Exit, Restart and, when earned, Next, writes "too bad" or the eyes, time and score, and
	// saves any better result.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant){
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		// Example: a win with tempsChrono 200 scores 4*1000 + 200*10 = 6000. A time out with three
		// eyes scores 3000, since chronoRestant is 0.
		final int score=nombreYeux*1000+chronoRestant*10;

		//fond noir et tour du menu de fin
		Rectangle recMenuPause;recMenuPause=new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());recMenuPause.setColor(0,0,0);
		mSceneFin.attachChild(recMenuPause);
		Rectangle recMenuPauseHaut;recMenuPauseHaut=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche;recMenuPauseGauche=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite;recMenuPauseDroite=new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas;recMenuPauseBas=new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Buttons run along the bottom: Exit at the left, Next in the middle when shown, and
		// Restart at the right.
		Sprite spriteExit = new Sprite(positionBaseX + 87,positionBaseY + 557,86,86, this.textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
				if (pSceneTouchEvent.isActionUp()) {		
					dialogChargement.cancel();
					final Intent lancementMenuJeux = new Intent(Level05_09.this,PageMenuNiveauGris.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
					finish();							}
				return true;}};
				mSceneFin.registerTouchArea(spriteExit);mSceneFin.attachChild(spriteExit);

				Sprite spriteRestart;spriteRestart = new Sprite(positionBaseX + 307,positionBaseY + 557,86,86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

						if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
						if (pSceneTouchEvent.isActionUp()) {		
							dialogChargement.cancel();
							stopMusique=false;
							final Intent lancementMenuJeux = new Intent(Level05_09.this,Level05_09.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
							finish();}
						return true;}};
						mSceneFin.registerTouchArea(spriteRestart);mSceneFin.attachChild(spriteRestart);

						// Next appears if a saved result already had an eye or this round scored
						// at least one.
						if (level05_09NombreYeux>0 || nombreYeux>0) {
							Sprite	spriteNext = new Sprite(positionBaseX + 197,positionBaseY + 557,86,86, this.textureButtonNext, this.getVertexBufferObjectManager()){
								@Override
								public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,final float pTouchAreaLocalY) {

									if (pSceneTouchEvent.isActionDown()) {sonClick.play();};
									if (pSceneTouchEvent.isActionUp()) {		
										dialogChargement.cancel();
										stopMusique=false;
										final Intent lancementMenuJeux = new Intent(Level05_09.this,Level05_10.class); lancementMenuJeux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(lancementMenuJeux);
										finish();}
									return true;}};

									mSceneFin.registerTouchArea(spriteNext);mSceneFin.attachChild(spriteNext);
						}


						// No eyes shows "too bad"; otherwise GREAT with eyes, time and score.
						if (nombreYeux==0) {

							Text textFinToo;textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", getVertexBufferObjectManager());
							mSceneFin.attachChild(textFinToo);
							Text textFinBad;textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
							mSceneFin.attachChild(textFinBad);}

						else {
							Text textFinGagne;textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
							mSceneFin.attachChild(textFinGagne);
							// The count is always one digit (1 to 4), so the leading "0" gives
							// "01" to "04".
							Text textEyes;textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0"+ nombreYeux, getVertexBufferObjectManager());
							mSceneFin.attachChild(textEyes);
							// Time used in whole seconds, counted from 249: 120 left shows 12, and
							// a time out shows 24.
							Text textTime;if (((249-chronoRestant)/10)<10) {textTime= new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + (249-chronoRestant)/10, getVertexBufferObjectManager());}else{textTime= new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249-chronoRestant)/10, getVertexBufferObjectManager());}
							mSceneFin.attachChild(textTime);
							Text textScore;textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, getVertexBufferObjectManager());
							mSceneFin.attachChild(textScore);
						}

						//sauvegarde des données
						//je récupère le fichier de sauvegarde (PREFS_DONNEES est le fichier où les données sont stockées)
						final SharedPreferences donneesSav= getSharedPreferences(PREFS_DONNEES, Activity.MODE_PRIVATE);
						final SharedPreferences.Editor editorEnregistrement = donneesSav.edit(); //editeur du fichier

						// Score and eye count are saved separately, each only when it beats its
						// own saved best, so the two may come from different rounds. commit writes
						// them before the end scene is shown.
						if (score>level05_09Score) {editorEnregistrement.putInt("level05_09Score", score);}
						if (nombreYeux>level05_09NombreYeux) {editorEnregistrement.putInt("level05_09NombreYeux", nombreYeux);}
						editorEnregistrement.commit(); //enregistrement des données

			//declaration de la nouvelle scène
			mMainScene.setChildScene(mSceneFin,false,true,true);}
								// Starts the round: gives balls 2 to 4 their bodies, removes the
								// play button and clears finPartie. Ball 1 is carried and gets no
								// body. The bodies must exist before finPartie turns false,
								// because pick-up destroys them.
								public void removeButtonPlay(){
									this.bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody,circleDef);
									this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
									mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
									bodyCircle4.setUserData("eye");
									this.bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody,circleDef);
									this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
									mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
									bodyCircle3.setUserData("eye");
									this.bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody,circleDef);
									this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
									mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
									bodyCircle2.setUserData("eye");

									// Unregistering the touch area stops a later tap from running
									// this method again, and detaching the group lets the touch
									// handler act on presses.
									mMainScene.unregisterTouchArea(spriteButtonPlay);
									entityButtonPlay.setVisible(false);
									mMainScene.detachChild(entityButtonPlay);
									// From now on the 0.1 s timer and the frame handler run their
									// round logic.
									finPartie=false;

								}

								// Pulses the chrono text from scale 1 to 1.3 and back over 0.3 s;
								// the timer calls it at 5.9 s, 4.9 s and so on down to 0.9 s left.
								public void coeurChrono(){
									textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f),new ScaleModifier(0.15f, 1.3f, 1)));
								}}
