/*
 * Runs one level of a physics throwing game on AndEngine with Box2D. The player tilts the device
 * to walk a character along a ledge, drags on the screen to aim the ball resting on its head, and
 * lifts the finger to launch it toward two moving nets: green for balls 1 and 4, blue for balls 2
 * and 3. The framework calls onCreateEngineOptions, onCreateEngine, onCreateResources,
 * onCreateScene and onPopulateScene in that order. The scene uses two Box2D worlds: the live one,
 * and a prediction world where fakeRelease steps a ghost ball ahead to place the trajectory dots.
 * A 0.1-second timer counts down and checks the nets, while a per-frame handler steps the live
 * world, moves the baskets, walks the character and lets it catch returning balls. The flags
 * physic1 to physic4, click and finPartie link the touch handler, the frame handler and the timer;
 * play only begins once removeButtonPlay clears finPartie, and creationSceneFin ends it and saves
 * the best results.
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Activity for this level; scene touches arrive through onSceneTouchEvent and device tilt through
 * onAccelerationChanged, and all game state lives in instance fields shared by the engine
 * callbacks, the two scene handlers and the touch code.
 */
@SuppressLint("FloatMath")
public class Level04_11 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	//Préférences
	public static final String PREFS_DONNEES = "donneesScoreYeux";
    /**
     * Preference file with the user's music, sound and character choices, read once at start-up.
     */
    public static final String PREFS_PARAMETRES = "parametres";
	
	//Constantes
    private static final float largeurJeu = 480f;
    private static final float hauteurJeu = 730f;
	
    //Ecran
	private boolean petitEcran = false;
	/**
	 * Camera size chosen so that the 480 by 730 playfield fits the screen's aspect ratio; one side
	 * equals the playfield side and the other grows.
	 */
	private float hauteurEcran,largeurEcran;
	/**
	 * Offsets that centre the playfield inside the camera along the side that grew; the other
	 * offset stays zero.
	 */
	private float positionBaseX, positionBaseY;
	
	//Caméra
	private Camera mCamera;
	
	//Fenêtre de chargement
	private ProgressDialog dialogChargement;
	
	//Variables physiques
	private PhysicsWorld mPhysicsWorld; 
	/**
	 * Second Box2D world used only for trajectory previews; it permanently holds copies of the
	 * walls and grey planks, and receives a ghost ball and basket copies for the length of each
	 * fakeRelease call.
	 */
	private PhysicsWorld mPhysicsWorldPre;
	/**
	 * Gravity shared by both worlds; AndEngine's y axis points down the screen, so a positive y
	 * makes balls fall.
	 */
	private Vector2 vecPhy = new Vector2(0.0f, 10.0f);
	/**
	 * Finger position at the start of a drag and its latest position, both shifted by half a ball
	 * width; only their difference is used, so the shift cancels out.
	 */
	private float doigtX = 0,doigtY = 0, doigtXorigine = 0, doigtYorigine = 0 ;
	/**
	 * fakeEnCours keeps fakeRelease from starting a second preview before the first one has
	 * cleaned up; each autorisationFake flag is raised by a drag move on the held ball and asks
	 * the frame handler to redraw that ball's preview.
	 */
	private boolean fakeEnCours = false, autorisationFake1 = false,autorisationFake2 = false,autorisationFake3 = false,
			autorisationFake4 = false;
	/**
	 * Bodies of the four balls while they fly; a body is destroyed when its ball is caught on the
	 * head and a new one is created on each throw.
	 */
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	
	//Scènes
	private Scene mMainScene, mPauseScene, mSceneFin;
	
	//Variables déplacement personnage
	private float posLapinX, spriteSpeedX;
	/**
	 * Head x of the previous and the current frame; comparing them decides whether the legs
	 * animate to the right, to the left, or stand still.
	 */
	private float positionA = 0, positionB = 0;
	/**
	 * 0 standing, 1 moving right, 2 moving left.
	 */
	private int deplacement = 0;
	/**
	 * Record which animation is running, so the looping legs animation and the running sound start
	 * only when the movement state changes rather than on every frame.
	 */
	private boolean animDroite = false, animGauche = false, animStop = false;
	/**
	 * The 25 dots of the trajectory preview, recreated on each press and repositioned by every
	 * fakeRelease call.
	 */
	private Sprite[] rec = new Sprite[25];
	/**
	 * Live basket pieces, three per colour (left wall, right wall, floor), and their Pre copies,
	 * which are never attached to the scene and only give their position, size and rotation to the
	 * bodies built in the prediction world.
	 */
	private Sprite spritePanierGaucheVert,spritePanierDroiteVert,spritePanierBasVert,
		spritePanierGaucheBleu,spritePanierDroiteBleu,spritePanierBasBleu,spritePanierGaucheVertPre,
		spritePanierDroiteVertPre,spritePanierBasVertPre, spritePanierGaucheBleuPre,spritePanierDroiteBleuPre,
		spritePanierBasBleuPre;
	/**
	 * Scale given to the next preview dot; it drops by 0.01 per dot and goes back to 1 at the end
	 * of each preview.
	 */
	private float varScalePre = 1f;
	/**
	 * click is true from a press that grabs the held ball until the finger lifts, and freezes
	 * walking meanwhile; clikTropTot is set by a press made while no ball is held and blocks every
	 * catch until that finger lifts.
	 */
	private boolean click = false, clikTropTot = false;
	/**
	 * Engine time at which a ball was last held or the game resumed; a flying ball can only be
	 * caught 0.3 seconds after it.
	 */
	private float tempsCatch = 0;
	/**
	 * physicN is false while ball N rests on the head without a body, and true while it flies.
	 * Ball 1 starts on the head. A catch needs the other three flags to be true, so no more than
	 * one ball is held at once. jouerSon is the sound preference.
	 */
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true,jouerSon = true;
	/**
	 * Character chosen in the settings; it picks the head and legs images, and any value other
	 * than 0 to 6 takes the last branch.
	 */
	private int numeroPerso = 0;
	
	//Variables décompte déclenchement
	private int tempsChrono = 249;
	/**
	 * Seconds during which all four balls have overlapped their nets without a break; reaching one
	 * second wins the level.
	 */
	private float tempsValidationPanier = 0;
	/**
	 * True before the play button is pressed and again once the end screen appears; while it is
	 * true the timer and frame handler do nothing and the back key leaves the level.
	 */
	private boolean finPartie = true;
	
	
	//Textes
	private Font mPointFontChrono,mBarbFontPetit,mBarbFontGrand;
	/**
	 * Two-digit countdown drawn over the translucent black box in the top-left corner of the
	 * playfield.
	 */
	private Text textChrono;
	
	//Variables scores
	private int level04_11NombreYeux = 0;
	private int level04_11Score = 0;
	/**
	 * Direction of each moving basket: true moves it left and false moves it right; the frame
	 * handler flips it when the basket's left piece reaches either end of its travel.
	 */
	private boolean mouvementPanierVertGauche = true, mouvementPanierBleuGauche = true; 
			
	//Variables pour l'orientation => au débiut on donne une valeur à 0
	private float disX = 0, disY = 0;
	private float angOeil = 0;
	
	//Sprites pour les boutons
	private Sprite spriteButtonPlay;
	/**
	 * Holds the start overlay (frame and play button); while it is visible, onSceneTouchEvent
	 * ignores every touch.
	 */
	private Entity entityButtonPlay;
	
	//Autorisation son musique
	private boolean stopMusique = true, jouerMusique = true;
	
	//Atlas
	private BitmapTextureAtlas mBitmapTextureAtlasBallon,mBitmapTextureAtlasBallonVert, mBitmapTextureAtlasFiletP,
	mBitmapTextureAtlasFond,mBitmapTextureAtlasTete,mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre,
	mBitmapTextureAtlasRecVert175,mBitmapTextureAtlasRecBleu175,mBitmapTextureAtlasRecVert115,
	mBitmapTextureAtlasRecBleu115,mBitmapTextureAtlasRecGris175, mBitmapTextureAtlasButtonPlay,
	mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
	
	//Textures
	private ITextureRegion textureBallonBlanc,textureBallon,textureBallonVert,textureFond,textureTeteBlanc,
		textureTete, texturePreBlanc, texturePre, textureRecVert175,textureRecBleu175,textureRecVert115,textureRecBleu115,
		textureRecGris175,textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext,textureFiletP,
		textureFiletPBlanc;
	/**
	 * Legs sheets cut into 4 columns by 3 rows, giving the 12 frames that the walking animation
	 * loops over.
	 */
	private TiledTextureRegion textureJambesBlanc,textureJambes;

	//Sprites
	private Sprite spriteTete, spriteBalle1,spriteBallePre, spriteBalle2, spriteBalle3, spriteBalle4;
	private AnimatedSprite spriteJambes;
	
	//Entité => réservation de mémoire pour contenir les balles
	private Entity backBalle,frontBalle,frontPrevision;
	
	
	
	 //Son
	private Sound sonCourse, sonBalle1, sonBalle2, sonBalle3, sonEjectionBalle, sonBeep, sonBuzzer, sonRecup, sonClick, sonWin;

	//Description de la densité, de la friction et de la restitution de l'objet
	private FixtureDef wallFixtureDefMur, circleDef;
	
	/**
	 * Sizes the camera from the display, shows the loading dialog, reads the saved results and
	 * user settings, and returns portrait engine options with sound enabled. Resource loading and
	 * scene building read petitEcran, numeroPerso, jouerSon and the saved values, so this method
	 * has to run before them.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		//lecture de la taille de l'écran
		final Display display = getWindowManager().getDefaultDisplay();
		// Raw pixel size of the display, from which the camera size and the small-screen choice
		// are derived.
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
					
		//définition du type d'écran
		if (cameraWidth <= largeurJeu)
			petitEcran = true;
			
		//définition du cadrage de l'écran
		float floatRatio;
					
		// Ratio of the longer side to the shorter one, so the comparison below does not depend on
		// which side the display reports as width.
		if (cameraHeight > cameraWidth) 
			floatRatio = cameraHeight / cameraWidth;
		else
			floatRatio = cameraWidth / cameraHeight;
					
		// 730 / 480 is about 1.52. A screen taller than that keeps the width at 480 and gains
		// height: 1080 by 1920 has ratio 1.78, so hauteurEcran = 480 * 1920 / 1080 = 853.3 and
		// positionBaseY = (853.3 - 730) / 2 = 61.7.
		if (floatRatio > hauteurJeu / largeurJeu)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = largeurEcran * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2f;
		}
		else
		{
			// A wider screen keeps the height at 730 and gains width: 1200 by 1600 has ratio 1.33,
			// so largeurEcran = 730 * 1200 / 1600 = 547.5 and positionBaseX = (547.5 - 480) / 2 =
			// 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurEcran * cameraWidth / cameraHeight;								
			positionBaseX = (largeurEcran - largeurJeu) / 2f;
			positionBaseY = 0;
		}
					
		//cadrage camera
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		//Fenêtre de chargement
		dialogChargement = new ProgressDialog(this);
		// The dialog stays on screen until onPopulateScene cancels it once the scene is ready.
		dialogChargement.setMessage("Loading...");
    	dialogChargement.show();
			    	
		//Ouverture de la mémoire
		final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);

	    //On souhaite connaître le trophée et le score du niveau 04_11
				
		level04_11NombreYeux = donneesSav.getInt("level04_11NombreYeux", 0);
		// A default of 0 means the level has never been finished; this turns off the next buttons
		// and sets the bar that new results must beat before creationSceneFin saves them.
		level04_11Score = donneesSav.getInt("level04_11Score", 0);
					
		//Lecture des préférences de l'utilisateur pour savoir si son et musique sont activés
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Stored settings replace the field defaults only when the key exists; jouerSon sets the
		// sound volumes in onCreateScene and jouerMusique starts the music service in
		// onResumeGame.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
	
		//initialisation du moteur
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		
		//initialisation audio
		engineOptions.getAudioOptions().setNeedsSound(true);
					
		// RatioResolutionPolicy keeps the camera's aspect ratio on the rendering surface, so the
		// camera size worked out above is shown without stretching.
		return engineOptions;	
	}

	/**
	 * Caps the engine at 60 updates per second. The frame handler steps the live world by a fixed
	 * 0.03 seconds per update, so at this cap one real second advances the simulation by 1.8
	 * seconds, and a device that runs fewer updates runs the simulation more slowly.
	 */
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) 
	{
		final Engine engine = new LimitedFPSEngine(pEngineOptions, 60);
		return engine;
	}

	/**
	 * Loads fonts, sounds and texture atlases from the assets, picking the background by screen
	 * size and the head and legs by numeroPerso, then reports completion to the engine. Each atlas
	 * is loaded right after its regions are placed on it.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{
		//Police d'écriture 
		final ITexture BarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture BarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture PointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		FontFactory.setAssetBasePath("font/");
		
		// Dotted digit font at size 54, used only for the countdown.
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), PointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE_ABGR_PACKED_INT);
		this.mPointFontChrono.load();
		
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), BarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE_ABGR_PACKED_INT);
		this.mBarbFontPetit.load();
				
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), BarbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE_ABGR_PACKED_INT);
		this.mBarbFontGrand.load();
		
		//Son
		SoundFactory.setAssetBasePath("mfx/");
		// A sound file that fails to load is only logged, so resource loading still finishes and
		// the engine still moves on to building the scene.
		try 
		{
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
		catch (final IOException e) 
		{
			Debug.e(e);
		}

		//Balle
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each image atlas puts a white variant at (0, 0) and the coloured image at (1, 1), and
		// the scene draws the coloured regions.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		this.mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();
		
		//Fond écran
		if(petitEcran)
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		//Têtes
		if(numeroPerso == 0)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 1)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 2)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 3)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 4)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 5)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 6)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		//Prévisons de trajectoires
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		//Barre verte
		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();
		
		//Barre verte 2
		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();
		
		//Barre bleue
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		
		//Barre bleue 2
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		
		//Barre grise
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
		//Bouton play
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		//Bouton restart
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		//Bouton home
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		//Bouton next
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		//Filet petit
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();
		
		// Tells the engine that resources are ready so it can go on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	
	/**
	 * Builds the main scene: background, countdown, the outline walls in both worlds, the
	 * character, four balls, two moving baskets with their nets, fixed planks, sound volumes, the
	 * contact listener, the timer and frame handlers, and the start overlay. Nothing moves until
	 * the play button calls removeButtonPlay, because both handlers do nothing while finPartie is
	 * true.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		this.mMainScene = new Scene();
		// Touches not claimed by a registered touch area reach onSceneTouchEvent; the background
		// sprite covers the screen, so no clear colour is drawn.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		//Création du menu de pause
		this.creationPauseScene();
		
		//Ajout du fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548f)/ 2f, (hauteurEcran - 854f)/ 2f , 548f, 854f, this.textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		//Affichage du chronomètre
		final Rectangle recChrono = new Rectangle(positionBaseX + 30,positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		mMainScene.attachChild(recChrono);
		
		//Création du texte qui s'affichera dans le rectangle
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");
		
		//initialisation physique
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		//Différentes densités, frictions et restitutions de la ligne de bordure
		//La densité influe sur la vitesse et l'accélération de l'objet
		//La friction influe sur le glissemment de l'objet
		//La restitution influe sur la propriété de rebond de l'objet
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f,0.7f,0.1f);
		
		//Murs invisibles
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
		
		//Création du personnage
		final float basePersoX = positionBaseX + 250, basePersoY = positionBaseY + 192;
		
		// Legs sit 11 pixels left of and 57 below the head; the walking code keeps the same
		// horizontal offset.
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57,  69, 37, textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		//Ajout de la tête
		this.spriteTete = new Sprite(basePersoX,basePersoY,51,68,textureTete,this.getVertexBufferObjectManager());
		posLapinX=basePersoX;
		positionA=posLapinX;
		positionB=posLapinX;
		// Head tilts pivot 65 pixels down the 68-pixel head, close to its bottom edge.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);
		
		// Layers in drawing order: backBalle holds the ball resting on the head, drawn over the
		// head; frontBalle holds flying balls; frontPrevision holds the dots. Nets, baskets and
		// planks are attached after these, so they are drawn over the balls.
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		
		// Ball 1 starts on the head with the same offset the frame handler applies each frame: x =
		// head x + 5.3 + head rotation / 1.5, which moves it by 4 pixels when the head tilts 6
		// degrees.
		this.spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f , spriteTete.getY()+4,40,40,textureBallonVert.deepCopy(),this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		
		// Balls 2, 3 and 4 start in a row resting on the grey planks, whose top is at base + 282,
		// and get their bodies only when play is pressed.
		this.spriteBalle2 = new Sprite(positionBaseX + 55, positionBaseY + 242,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		this.spriteBalle3 = new Sprite(positionBaseX + 112, positionBaseY + 242,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		this.spriteBalle4 = new Sprite(positionBaseX + 170, positionBaseY + 242,40,40,textureBallonVert.deepCopy(),this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);
		
		//Filet vert
		final Sprite spriteFiletVert = new Sprite(positionBaseX + 97, positionBaseY + 551,56,99,textureFiletP,this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);
		
		//Panier mobile 1 gauche
		this.spritePanierGaucheVert = new Sprite(positionBaseX + 30, positionBaseY + 588,126,18,this.textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierGaucheVert.setRotation(90);
		// The body is built after setRotation, so it takes the sprite's quarter turn and stands
		// upright as a wall.
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGaucheVert = new PhysicsConnector(this.spritePanierGaucheVert, bodyPanierGaucheVert, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheVert);
		bodyPanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheVert);
		
		//Panier mobile 1 droite
		this.spritePanierDroiteVert = new Sprite(positionBaseX + 94, positionBaseY + 588,126,18,this.textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroiteVert = new PhysicsConnector(this.spritePanierDroiteVert, bodyPanierDroiteVert, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteVert);
		bodyPanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteVert);
		
		//Panier mobile 1 bas
		this.spritePanierBasVert = new Sprite(positionBaseX + 83, positionBaseY + 639,83,18,this.textureRecVert115,this.getVertexBufferObjectManager());
		this.spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBasVert = new PhysicsConnector(this.spritePanierBasVert, bodyPanierBasVert, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBasVert);
		bodyPanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasVert);
		
		//Filet bleu
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 335, positionBaseY + 372,56,99,textureFiletP,this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		
		//Panier mobile 2 gauche
		this.spritePanierGaucheBleu = new Sprite(positionBaseX + 268, positionBaseY + 411,126,18,this.textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierGaucheBleu = new PhysicsConnector(this.spritePanierGaucheBleu, bodyPanierGaucheBleu, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheBleu);
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);
		
		//Panier mobile 2 droite
		this.spritePanierDroiteBleu = new Sprite(positionBaseX + 332, positionBaseY + 411,126,18,this.textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierDroiteBleu= new PhysicsConnector(this.spritePanierDroiteBleu, bodyPanierDroiteBleu, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteBleu);
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);
		
		//Panier mobile 2 bas
		this.spritePanierBasBleu = new Sprite(positionBaseX + 322, positionBaseY + 462,83,18, this.textureRecBleu115,this.getVertexBufferObjectManager());
		this.spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, this.spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		final PhysicsConnector connectorPanierBasBleu = new PhysicsConnector(this.spritePanierBasBleu, bodyPanierBasBleu, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBasBleu);
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);
		
		//AU DEBUT:positionnement de l'objet lancé face au centre du panier vert
		disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2f - (spriteBalle1.getX() + 20);
		disY = spriteFiletVert.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) (Math.atan2((disY), disX));
		this.spriteBalle1.setRotation(42 + (180 * angOeil / 3.1415927f));
		
		// Ghost ball for previews; never attached to the scene, it only carries the prediction
		// body's position through its connector so fakeRelease can read it.
		this.spriteBallePre = new Sprite(0,0,40,40,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		
		//Copie de prévision du panier bleu droite
		this.spritePanierDroiteBleuPre = new Sprite(positionBaseX + 312, positionBaseY + 223,126,18,this.textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierDroiteBleuPre.setRotation(90);
		
		//Copie de prévision du panier bleu gauche
		this.spritePanierGaucheBleuPre = new Sprite(positionBaseX + 247, positionBaseY + 223,126,18,this.textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierGaucheBleuPre.setRotation(90);
		
		//Copie de prévision du panier bleu bas
		this.spritePanierBasBleuPre = new Sprite(positionBaseX + 301, positionBaseY + 277,83,18,this.textureRecBleu115,this.getVertexBufferObjectManager());
		this.spritePanierBasBleuPre.setRotation(-5);
		
		//Copie de prévision du panier vert droite
		this.spritePanierDroiteVertPre = new Sprite(positionBaseX + 312, positionBaseY + 472,126,18,this.textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierDroiteVertPre.setRotation(90);
		
		//Copie de prévision du panier vert gauche
		this.spritePanierGaucheVertPre = new Sprite(positionBaseX + 247, positionBaseY + 472,126,18,this.textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
		this.spritePanierGaucheVertPre.setRotation(90);
		
		//Copie de prévision du panier vert bas
		this.spritePanierBasVertPre = new Sprite(positionBaseX + 301, positionBaseY + 522,83,18,this.textureRecVert115,this.getVertexBufferObjectManager());
		this.spritePanierBasVertPre.setRotation(5);
		
		//Plateaux fixes gris
		final Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 42, positionBaseY + 282,126,18,this.textureRecGris175,this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise3);
		
		//Plateaux fixes gris
		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 174, positionBaseY + 282,126,18,this.textureRecGris175,this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);
		
		//Son activé
		if (jouerSon)
		{
			// The running sound loops until the walking, touch, pause or end code stops it.
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}
		//Son désactivé
		else 
		{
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
		
		//contact entre balles et corps
		this.mPhysicsWorld.setContactListener(createContactListener());
	
		//Timer pour la vérification des filets et le chronomètre
		mMainScene.registerUpdateHandler(new TimerHandler (0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				if(!finPartie)
				{
					//Déclenchement balle dans fil s'il le fait
					if( (spriteBalle1.collidesWith(spriteFiletVert)) && (spriteBalle2.collidesWith(spriteFiletBleu)) && (spriteBalle3.collidesWith(spriteFiletBleu)) && (spriteBalle4.collidesWith(spriteFiletVert)) )
					{
						tempsValidationPanier = tempsValidationPanier + 0.1f;
				    }
					else
			    		tempsValidationPanier = 0;
					
					// A win passes the tenths still left to creationSceneFin as the time bonus;
					// finPartie is set first, so neither handler acts again.
					if (tempsValidationPanier >= 1)
					{
						//bruit de clochette de victoire
						sonWin.play();
						
						finPartie = true;
						
						//4 yeux et temps restant
						creationSceneFin(4,tempsChrono);
						return;
					}
					
					//Gestion du timer
					tempsChrono--;
					if(tempsChrono >= 0)
		    		{
		    			if (tempsChrono >= 100)
		    				textChrono.setText("" + tempsChrono/10);
		    			else if (tempsChrono >= 60)
		    				textChrono.setText("0" + tempsChrono/10);
		    			
		    			//Dernières secondes pour battre le temps
		    			else 
		    			{
		    				if (tempsChrono==59)
		    				{
		    					coeurChrono();
		    					textChrono.setColor(1,0,0);
		    					textChrono.setText("0" + tempsChrono/10);
		    					sonBeep.play();
		    				}
		    				else if (tempsChrono==49)
		    				{
		    					coeurChrono();
		    					textChrono.setColor(1,0,0);
		    					textChrono.setText("0" + tempsChrono/10);
		    					sonBeep.play();
		    				}
		    				else if (tempsChrono==39)
		    				{
		    					coeurChrono();
		    					textChrono.setColor(1,0,0);
		    			    	textChrono.setText("0" + tempsChrono/10);
		    			    	sonBeep.play();
		    				}
		    				else if (tempsChrono==29)
		    				{
		    					coeurChrono();
		    					textChrono.setColor(1,0,0);
		    			    	textChrono.setText("0" + tempsChrono/10);
		    			    	sonBeep.play();
		    				}
		    				else if (tempsChrono==19)
		    				{
		    					coeurChrono();
		    					textChrono.setColor(1,0,0);
		    			    	textChrono.setText("0" + tempsChrono/10);
		    			    	sonBeep.play();
		    				}
		    				else if (tempsChrono==9)
		    				{
		    					coeurChrono();
		    					textChrono.setColor(1,0,0);
		    			    	textChrono.setText("0" + tempsChrono/10);
		    			    	sonBeep.play();
		    				}
		    			}
		    			
		    		}
		    		else
		    		{
		    			// Past zero the level ends on time: the buzzer plays and every ball
		    			// overlapping its net counts as one eye, with no time bonus, so two balls
		    			// score 2 * 1000 = 2000.
		    			sonBuzzer.play();
		    			
		    			finPartie = true;
		    			
		    			//calcul du nombre de balle dans les filets
		    			int nombreYeux = 0;
				    	if (spriteBalle1.collidesWith(spriteFiletVert))
							nombreYeux++;
			    		if (spriteBalle2.collidesWith(spriteFiletBleu))
							nombreYeux++;
			    		if (spriteBalle3.collidesWith(spriteFiletBleu))
							nombreYeux++;
			    		if (spriteBalle4.collidesWith(spriteFiletVert))
							nombreYeux++;
		    			
		    			creationSceneFin(nombreYeux,0);
		    		}
				}
			}
		}));
		
		//Mise à jour des actions de déclenchement
		mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{
			@Override
			public void reset() 
			{
			}

			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(!finPartie)
				{
					// monteur de ms avançant simultanément à la physique
					mPhysicsWorld.onUpdate(0.03f);
					
					//vérification de l'autorisation d'un fake
					if(autorisationFake1)
					{
						fakeRelease(spriteBalle1, 1);
					}
					else if (autorisationFake2)
					{
						fakeRelease(spriteBalle2, 2);
					}
					else if (autorisationFake3)
					{
						fakeRelease(spriteBalle3, 3);
					}
					else if (autorisationFake4)
					{
						fakeRelease(spriteBalle4, 4);
					}
					
					//Gestion du mouvements des paniers mobiles
					//Gestions du déplacement
					if (spritePanierGaucheVert.getX()<=positionBaseX + 30)
		    		{
		    			mouvementPanierVertGauche = false;
		    		}
		    		else if (spritePanierGaucheVert.getX()>=positionBaseX + 268)
		    		{
		    			mouvementPanierVertGauche = true;
		    		}
					
					if (mouvementPanierVertGauche)
		    		{
		    			bodyPanierBasVert.setLinearVelocity(-0.5f, 0.0f);
		        		bodyPanierDroiteVert.setLinearVelocity(-0.5f, 0.0f);
		        		bodyPanierGaucheVert.setLinearVelocity(-0.5f, 0.0f);
		    		}
		    		else
		    		{
		    			bodyPanierBasVert.setLinearVelocity(0.5f, 0.0f);
		        		bodyPanierDroiteVert.setLinearVelocity(0.5f, 0.0f);
		        		bodyPanierGaucheVert.setLinearVelocity(0.5f, 0.0f);
		    		}
					
					if (spritePanierGaucheBleu.getX()<=positionBaseX + 30)
		    		{
		    			mouvementPanierBleuGauche = false;
		    		}
		    		else if (spritePanierGaucheBleu.getX()>=positionBaseX + 268)
		    		{
		    			mouvementPanierBleuGauche = true;
		    		}
					
					if (mouvementPanierBleuGauche)
		    		{
		    			bodyPanierBasBleu.setLinearVelocity(-0.5f, 0.0f);
		        		bodyPanierDroiteBleu.setLinearVelocity(-0.5f, 0.0f);
		        		bodyPanierGaucheBleu.setLinearVelocity(-0.5f, 0.0f);
		    		}
		    		else
		    		{
		    			bodyPanierBasBleu.setLinearVelocity(0.5f, 0.0f);
		        		bodyPanierDroiteBleu.setLinearVelocity(0.5f, 0.0f);
		        		bodyPanierGaucheBleu.setLinearVelocity(0.5f, 0.0f);
		    		}
					
					//Gestion de la position des filets en conséquence
					spriteFiletVert.setPosition(spritePanierGaucheVert.getX() + 68, spritePanierGaucheVert.getY() - 37);	
		    		spriteFiletBleu.setPosition(spritePanierGaucheBleu.getX() + 68, spritePanierGaucheBleu.getY() - 37);

		    		//Vérifie si on a cliqué sinon on peut bouger notre lapin
					if(!click)
					{
						//La vitesse est définie via l'accéléromètre
						if (spriteSpeedX != 0)
			    		{
			    			// The head's x stays between base + 43 and base + 250. With
			    			// spriteSpeedX = -3.4 and the head at base + 45, one frame gives base
			    			// + 41.6, and the clamp below moves it to base + 43.
			    			final float posGauche = positionBaseX + 43;
			        		final float posDroite = positionBaseX + 250;
			        		
			        		//Mettre le sprite en mouvement tant qu'il ne touche pas la bordure du miroir
			        		if (posLapinX >= posGauche)
			        			posLapinX += spriteSpeedX;
			        		else
			        			posLapinX = posGauche;
			        		
			        		if (posLapinX > posDroite)
			        			posLapinX = posDroite;
			        		
			        		//S'assurer que le sprite reste entre les limites du miroir
			        		if (posLapinX < posGauche)
			        			posLapinX = posGauche;
			        		else if (posLapinX > posDroite)
			        			posLapinX = posDroite;
			        		
			        		//Déplacement pattes   
			        		long[] vitesseJambes = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
			        		
			        		// positionA still holds last frame's x; equal positions, as when the
			        		// head is pinned at a bound, count as standing still.
			        		positionB = posLapinX;
			        		if (positionB > positionA)
			        		{
			        			positionA = positionB;
			        			deplacement=1;
			        		}
			        		else 
			        			if (positionB < positionA)
			        			{
			        				positionA = positionB;
			        				deplacement=2;
			        			}
			        			else
			        			{
			        				positionA = positionB;   
			        				deplacement=0;
			        			}
			        		
			        		// Each case acts only when entering its state; the flags keep the
			        		// animation and running sound from restarting on every frame of the
			        		// same movement.
			        		switch(deplacement)
			        		{
			        			case 0:
			        			//Sprite statique en vertical
			        			if (!animStop)
			        			{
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
			        			//Sprite déplace horizontalement droite
			        			if (!animDroite)
			        			{
			        				sonCourse.stop();
			        				sonCourse.play();
			        				animDroite = true;
			        				animGauche = false;
			        				animStop = false;
			        				// The right-facing walk uses the horizontally flipped legs
			        				// frames, the left-facing walk the unflipped ones.
			        				spriteJambes.setFlippedHorizontal(true);
			        				spriteJambes.animate(vitesseJambes, 0, 11, true);
			        				
			        				// The head leans 6 degrees toward the direction of travel and
			        				// returns to 0 when the character stands still.
			        				inclinaisonTete(spriteTete, 6);
			        			}
			        			break;
			        			
			        			case 2:
			        			//Sprite déplace horizontalement gauche
			        			if (!animGauche)
			        			{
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
			        			break;
			        		}
			        		
			        		//Affectation du changement dans le vecteur
			        		spriteTete.setPosition(posLapinX,spriteTete.getY());
			        		
			        		//positionnement du corps par rapport à la tête
			        		spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
			    		}	
			    		else
			    		{
			    			// A zero speed from the accelerometer's dead zone stops the legs and
			    			// straightens the head once, like standing still.
			    			if(!animStop)
		        			{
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
				         				
		    		//Permet de toujours repositionner les coups dans la bonne position
		         	if (!physic1)
		         	{
		         		//Définition de la direction de la flèche de la balle à lancer
		         		disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2f - (spriteBalle1.getX() + 20);
		         		disY = spriteFiletVert.getY() - (spriteBalle1.getY() + 20);
		         		angOeil = (float) (Math.atan2((disY), disX));
		         		spriteBalle1.setRotation(42 + (180 * angOeil / 3.1415927f));
		         		
		         		//La balle se place sur la tête
		         		spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);
		        		tempsCatch = mEngine.getSecondsElapsedTotal();
		         	}
		         	else if (!physic2)
		         	{
		         		//Définition de la direction de la flèche de la balle à lancer
		         		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2f - (spriteBalle2.getX() + 20);
		         		disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
		         		angOeil = (float) (Math.atan2((disY), disX));
		         		spriteBalle2.setRotation(42 + (180 * angOeil / 3.1415927f));
		         		
		         		//La balle se place sur la tête
		         		spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);
		         		tempsCatch = mEngine.getSecondsElapsedTotal();
		         	}
		         	else if (!physic3)
		         	{
		         		//Définition de la direction de la flèche de la balle à lancer
		         		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2f - (spriteBalle3.getX() + 20);
		         		disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20);
		         		angOeil = (float) (Math.atan2((disY), disX));
		         		spriteBalle3.setRotation(42 + (180 * angOeil / 3.1415927f));
		         		
		         		//La balle se place sur la tête
		         		spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);
		         		tempsCatch = mEngine.getSecondsElapsedTotal();
		         	}
		         	else if (!physic4)
		         	{
		         		//Définition de la direction de la flèche de la balle à lancer
		         		disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2f - (spriteBalle4.getX() + 20);
		         		disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
		         		angOeil = (float) (Math.atan2((disY), disX));
		         		spriteBalle4.setRotation(42 + (180 * angOeil / 3.1415927f));
		         		
		         		//La balle se place sur la tête
		         		spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY()+4);
		         		tempsCatch = mEngine.getSecondsElapsedTotal();
		         	}
		    		else
		    		{
		    			if(spriteBalle1.collidesWith(spriteTete))
		    			{
		    				if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
		    				{
					        	if ((!clikTropTot) && physic2 && physic3 && physic4)
				    			{
					        		sonRecup.play();
					        		frontBalle.detachChild(spriteBalle1);
				    				backBalle.attachChild(spriteBalle1);
			    					spriteBalle1.setRotation(314);
					    			mPhysicsWorld.destroyBody(bodyCircle1);
								    mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
					    				physic1 = false;
					    		}
		    				}		    				
					    }
		    			else if(spriteBalle2.collidesWith(spriteTete))
		    			{
		    				if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
		    				{
					    		if ((!clikTropTot) && physic1 && physic3 && physic4)
		    					{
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
		    			else if(spriteBalle3.collidesWith(spriteTete))
		    			{
		    				if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
		    				{
			    				if ((!clikTropTot) && physic1 && physic2 && physic4)
								{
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
		    			else if(spriteBalle4.collidesWith(spriteTete))
		    			{
		    				if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
		    				{
			    				if ((!clikTropTot) && physic1 && physic2 && physic3)
			    				{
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
		});
		
		//Rappel des compteurs et physics world pour être dans les updates handers
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
    	
    	//Affichage de bouton play
    	this.entityButtonPlay = new Entity();
    	this.entityButtonPlay.setVisible(true);
    	mMainScene.attachChild(entityButtonPlay);
    	
    	final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132f) / 2f, (hauteurEcran - 132f) / 2f, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
    	entityButtonPlay.attachChild(recButtonPlay);
    		
    	final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
    	entityButtonPlay.attachChild(recMenuPauseHaut);
    		
    	final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
    	entityButtonPlay.attachChild(recMenuPauseGauche);
    		
    	final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
    	entityButtonPlay.attachChild(recMenuPauseDroite);

    	final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
    	entityButtonPlay.attachChild(recMenuPauseBas);
    		
    	// Only lifting the finger on the play button starts the level, with a click sound.
    	this.spriteButtonPlay = new Sprite(recButtonPlay.getX()+23,recButtonPlay.getY()+23,86,86,textureButtonPlay.deepCopy(),this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{
					sonClick.play();
					removeButtonPlay();
				}
				return true;	
			}
		};
		
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
				
		//Arrêt son course si changement de menu via certaines options
		mPauseScene.registerUpdateHandler(new TimerHandler (0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				sonCourse.stop();
			}
		}));
		
		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{
		// Closes the loading dialog opened in onCreateEngineOptions once the scene is in place.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Turns a press, drag and lift into a throw of the held ball; touches are ignored while the
	 * start overlay is visible. Returns true for press, move and lift, and false for any other
	 * action so it is left unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		//le code s'exécute tant que l'utilisateur n'a pas enlevé ou posé son doigt sur l'écran
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
    	{
			if(!entityButtonPlay.isVisible())
			{
				// Pressing grabs the held ball: walking stops, the press point becomes the drag
				// origin, and a fresh set of 25 dots is attached for the preview.
				if ((!physic1) || (!physic2) || (!physic3) || (!physic4))
				{
	    			sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement=0;
	    			animDroite = false;
	    			animGauche = false;
	    			// animStop is cleared so that, after the finger lifts, the walking logic runs
	    			// its stop step again and shows the idle frame.
	    			animStop = false;
	    			
	    			//calcul du doigt par rapport à la tête circle
	        		doigtXorigine = pSceneTouchEvent.getX()+ spriteBalle1.getWidth()/2f;
	        		doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2f;
	        		doigtX = doigtXorigine;
	        		doigtY = doigtYorigine;
					
	        		// Dots from an earlier press are removed before the new ones are created.
	        		frontPrevision.detachChildren();
	        		
	        		//Elaboration de la courbe sous forme de points
	        		//Création de rectangles et les ajouter à une classe array
	        		for (int a = 0 ; a < 25 ;a++)
	        		{
	        			// Each dot starts off screen at (-10, -10) until fakeRelease places it.
	        			rec[a] = new Sprite(-10,-10,10,10,texturePre.deepCopy(),this.getVertexBufferObjectManager());
	        			frontPrevision.attachChild(rec[a]);
	        		}
	        	
	     		    //on appuie sur le clik
	     		    click = true;  
				}
				else
					//le doigt a cliqué trop tôt dès un replacement
					clikTropTot = true;
			}
	    }
    	else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
	    {
    		// Each move records the finger for the first held ball and switches on that ball's
    		// preview in the frame handler.
    		if(!entityButtonPlay.isVisible())
			{
    			if(!physic1)
	 			{
    				//calcul du doigt
	        		doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2f; 
	        		doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2f;
	        		autorisationFake1 = true;    				
	 			}
    			else if(!physic2)
	 			{
    				//calcul du doigt
	        		doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2f; 
	        		doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2f;
	        		autorisationFake2 = true;    				
	 			}
    			else if(!physic3)
	 			{
    				//calcul du doigt
	        		doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2f; 
	        		doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2f;
	        		autorisationFake3 = true;    				
	 			}
    			else if(!physic4)
	 			{
    				//calcul du doigt
	        		doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2f; 
	        		doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2f;
	        		autorisationFake4 = true;    				
	 			}

			}
    		
	    }
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
	    {
			if(!entityButtonPlay.isVisible())
			{
				// Lifting throws the held ball: it moves to the front layer, gets a dynamic circle
				// body tagged "eye", and takes the drag vector divided by 16, in the drag's
				// direction. Traced: len / 2 * cos / 4 / 2 = dx / 16, and the two negations
				// cancel; a drag of 160 right and 80 down gives velocity (10, 5).
				if (!physic1)
	    		{
    				//disparition des rectangles de la courbe
    				frontPrevision.detachChildren();
    				
    				backBalle.detachChild(spriteBalle1);
    				frontBalle.attachChild(spriteBalle1);
	        		
    				// The body is created from the sprite where it sits now, on the head, so the
    				// throw starts from there.
    				bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
	        		connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
	             	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
	             		         		
	             	final float disSourisX = doigtX - doigtXorigine; 
	     			final float disSourisY = doigtY - doigtYorigine;
	             	
	             	final float lenSouris = (float)Math.sqrt(disSourisX * disSourisX + disSourisY * disSourisY)/ 2.0f;
	     			final float angSouris=(float)Math.atan2(disSourisY,disSourisX); 
	     			final float xImp = (float)(-lenSouris*Math.cos(angSouris) / 4.0);
	     			final float yImp = (float)(-lenSouris*Math.sin(angSouris) / 4.0);
	             		         		
	             	final float xVel = (xImp / 2f);
	             	final float yVel = (yImp / 2f);
	             		         		
	             	bodyCircle1.setLinearVelocity(new Vector2(-xVel,-yVel));
				    
	             	//Permet de différencier les choc que l'on veut répertorier de ceux qui ne le sont pas
	             	bodyCircle1.setUserData("eye");
	        		
				    click = false;
				    // Marking the ball as flying stops the frame handler from holding it on the
				    // head and makes it catchable again later.
				    physic1 = true;    
				    autorisationFake1 = false;
				    sonEjectionBalle.play();
	    		}
				else if (!physic2)
	    		{
    				//disparition des rectangles de la courbe
    				frontPrevision.detachChildren();
    				
    				backBalle.detachChild(spriteBalle2);
    				frontBalle.attachChild(spriteBalle2);
	        		
    				bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
	        		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
	             	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
	             		         		
	             	final float disSourisX = doigtX - doigtXorigine; 
	     			final float disSourisY = doigtY - doigtYorigine;
	             	
	             	final float lenSouris = (float)Math.sqrt(disSourisX * disSourisX + disSourisY * disSourisY)/ 2.0f;
	     			final float angSouris=(float)Math.atan2(disSourisY,disSourisX); 
	     			final float xImp = (float)(-lenSouris*Math.cos(angSouris) / 4.0);
	     			final float yImp = (float)(-lenSouris*Math.sin(angSouris) / 4.0);
	             		         		
	             	final float xVel = (xImp / 2f);
	             	final float yVel = (yImp / 2f);
	             		         		
	             	bodyCircle2.setLinearVelocity(new Vector2(-xVel,-yVel));
				    
	             	//Permet de différencier les choc que l'on veut répertorier de ceux qui ne le sont pas
	             	bodyCircle2.setUserData("eye");
	        		
				    click = false;
				    physic2 = true;    
				    autorisationFake2 = false;
				    sonEjectionBalle.play();
	    		}
				else if (!physic3)
	    		{
    				//disparition des rectangles de la courbe
    				frontPrevision.detachChildren();
    				
    				backBalle.detachChild(spriteBalle3);
    				frontBalle.attachChild(spriteBalle3);
	        		
    				bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
	        		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
	             	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	             		         		
	             	final float disSourisX = doigtX - doigtXorigine; 
	     			final float disSourisY = doigtY - doigtYorigine;
	             	
	             	final float lenSouris = (float)Math.sqrt(disSourisX * disSourisX + disSourisY * disSourisY)/ 2.0f;
	     			final float angSouris=(float)Math.atan2(disSourisY,disSourisX); 
	     			final float xImp = (float)(-lenSouris*Math.cos(angSouris) / 4.0);
	     			final float yImp = (float)(-lenSouris*Math.sin(angSouris) / 4.0);
	             		         		
	             	final float xVel = (xImp / 2f);
	             	final float yVel = (yImp / 2f);
	             		         		
	             	bodyCircle3.setLinearVelocity(new Vector2(-xVel,-yVel));
				    		        		
	             	//Permet de différencier les choc que l'on veut répertorier de ceux qui ne le sont pas
	             	bodyCircle3.setUserData("eye");
	        		
				    click = false;
				    physic3 = true;    
				    autorisationFake3 = false;
				    sonEjectionBalle.play();
	    		}
				else if (!physic4)
	    		{
    				//disparition des rectangles de la courbe
    				frontPrevision.detachChildren();
    							        		
    				backBalle.detachChild(spriteBalle4);
    				frontBalle.attachChild(spriteBalle4);
	        		
    				bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
	        		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
	             	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
	             		         		
	             	final float disSourisX = doigtX - doigtXorigine; 
	     			final float disSourisY = doigtY - doigtYorigine;
	             	
	             	final float lenSouris = (float)Math.sqrt(disSourisX * disSourisX + disSourisY * disSourisY)/ 2.0f;
	     			final float angSouris=(float)Math.atan2(disSourisY,disSourisX); 
	     			final float xImp = (float)(-lenSouris*Math.cos(angSouris) / 4.0);
	     			final float yImp = (float)(-lenSouris*Math.sin(angSouris) / 4.0);
	             		         		
	             	final float xVel = (xImp / 2f);
	             	final float yVel = (yImp / 2f);
	             		         		
	             	bodyCircle4.setLinearVelocity(new Vector2(-xVel,-yVel));
				    			        		
	             	//Permet de différencier les choc que l'on veut répertorier de ceux qui ne le sont pas
	             	bodyCircle4.setUserData("eye");
	        		
				    click = false;
				    physic4 = true;    
				    autorisationFake4 = false;
				    sonEjectionBalle.play();
	    		}
				else
					// on évite un clique involontaire
					clikTropTot = false;	
			}
	    }
		else
			return false;
		return true; 
	}
	
	//Prévision de la trajectoire de la balle
	private void fakeRelease(Sprite balle, int balles) 
	 {
		 if (!fakeEnCours)
		 {
			 fakeEnCours = true;
		     
			 // The basket copies are kinematic and get no velocity, so in the preview they stay
			 // still at their present positions.
			 spriteBallePre.setPosition(balle.getX(),balle.getY());
			 final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			 final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			 mPhysicsWorldPre.registerPhysicsConnector(connector);
			 
			 //Réapparition des paniers aux endroits actuels lors de la prévision
			 spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(),spritePanierDroiteVert.getY());
			 final Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			 spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(),spritePanierGaucheVert.getY());
			 final Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			 spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(),spritePanierBasVert.getY());
			 final Body bodyPanierBasVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			 spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(),spritePanierDroiteBleu.getY());
			 final Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroiteBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			 spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(),spritePanierGaucheBleu.getY());
			 final Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGaucheBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			 spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(),spritePanierBasBleu.getY());
			 final Body bodyPanierBasBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			 
			 //calcul des forces par rapport à la tête et donc le doigt
			 final float disSourisX = doigtX - doigtXorigine; 
     		 final float disSourisY = doigtY - doigtYorigine;
		             	
	         final float lenSouris = (float)Math.sqrt(disSourisX * disSourisX + disSourisY * disSourisY)/ 2.0f;
	         final float angSouris=(float)Math.atan2(disSourisY,disSourisX); 
	         final float xImpFake = (float)(-lenSouris*Math.cos(angSouris) / 4.0);
	         final float yImpFake = (float)(-lenSouris*Math.sin(angSouris) / 4.0);
	             		         		
	         final float xVelFake = (xImpFake / 2f);
	         final float yVelFake = (yImpFake / 2f);

		 //rajout de la vélocité à l'objet créé
		 bodyCircleFake.setLinearVelocity(new Vector2(-xVelFake,-yVelFake));

		 //effectue jusqu'à ce que la prévision soit détruite
		 for (int c = 0 ; c < 26 ; c++)
		 {
			 //déplace les rectangles, les redimensionne et détermine si l'itération est terminée
			 if (c < 25)
			 {
				 // Dot scales run 0.99, 0.98, down to 0.75 from first to last, so the traced path
				 // thins with distance.
				 mPhysicsWorldPre.onUpdate(0.050f);
	     		 //permettre un rétrécissement
				 varScalePre = varScalePre - 0.01f;

				 //change l'échelle du rectangle
				 rec[c].setScale(varScalePre);

				 //place le rectangle à la position appropriée
				 rec[c].setPosition(spriteBallePre.getX() + (40f - rec[c].getWidth())/ 2f, spriteBallePre.getY() + (40f - rec[c].getWidth())/ 2f);
			  }
			  else if (c == 25)
			  {
		 		 //supprime les corps de la prévision
				 mPhysicsWorldPre.clearPhysicsConnectors();
				 mPhysicsWorldPre.destroyBody(bodyCircleFake);
				 mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
				 mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
				 mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
				 mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
				 mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
				 mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);

				 //remet les variables par défaut
				 fakeEnCours = false;
				 varScalePre =1.0f;
		      }
		  }
	  }
	}

	//Gestion de l'accéléromètre
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) 
	{
		
	}

	/**
	 * Sets the walking speed from the x axis with hysteresis: beyond ±0.5 the speed is x * 1.7
	 * pixels per frame (x = -2 gives -3.4), inside ±0.2 it is 0, and between 0.2 and 0.5 the
	 * previous speed is kept, so small shakes near a threshold do not switch walking on and off.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData)
	{
		if ((pAccelerationData.getX() < -0.5f) || (pAccelerationData.getX() > 0.5f))
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		else if ((pAccelerationData.getX()> -0.2f) && (pAccelerationData.getX() < 0.2f))
			spriteSpeedX = 0;		
	}
	
	//Gestion de l'inclinaison de la tête
	public void inclinaisonTete(final IEntity pEntity, final int angleFinal)
	{
		pEntity.registerEntityModifier( new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	//Sons des chocs entre les balles, les murs et les paniers
	private ContactListener createContactListener()
	{
		final ContactListener contactListener = new ContactListener() 
		{
			@Override
			public void beginContact(Contact contact) 
			{
				
			}

			@Override
			public void endContact(Contact contact) 
			{
				
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) 
			{
				
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) 
			{
				//Permet de savoir si les corps contenus dans les fixtures ont des noms en commun et remplir le son
				if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "eye"))
				{
					// Only impulses above 2 make a sound, louder for harder hits: an impulse of 6
					// gives volume 6 / 15 = 0.4. All three impact sounds are stopped first so only
					// one plays at a time.
					if (impulse.getNormalImpulses()[0]>2) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15f);
						sonBalle2.play();
					}
				}
				else if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "wall"))
				{
					if (impulse.getNormalImpulses()[0]>2) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
						sonBalle1.play();
					}
				}
				else if((contact.getFixtureA().getBody().getUserData() == "wall") && (contact.getFixtureB().getBody().getUserData() == "eye"))
				{
					if (impulse.getNormalImpulses()[0]>2) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
						sonBalle1.play();
					}
				}
				else if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "basket"))
				{
					if (impulse.getNormalImpulses()[0]>2) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
						sonBalle3.play();
					}
				}
				else if((contact.getFixtureA().getBody().getUserData() == "basket") && (contact.getFixtureB().getBody().getUserData() == "eye"))
				{
					if (impulse.getNormalImpulses()[0]>2) 
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
						sonBalle3.play();
					}
				}
			}
		};

		return contactListener;
	}
	
	//Quand l'application revient
	@Override
	public void onResumeGame()
	{	
		// Restarts the level music service when music is enabled in the settings.
		super.onResumeGame();
        if(jouerMusique)
        	startService(new Intent(this, ServiceMusiqueNiveaux.class));
        // Enabled on every resume. It feeds spriteSpeedX through onAccelerationChanged and is
        // disabled again on every pause.
        enableAccelerationSensor(this);
	}

	//Quand on appuie sur le bouton home ou lorsque l'écran se barre
	@Override
	public void onPauseGame()
	{
		// Stops the music service unless a restart or next button cleared stopMusique, leaving the
		// service running into the activity that follows. If the game is running, the preview dots
		// are removed and the pause menu shown unless a child scene is already up; the sensor is
		// disabled in every case.
		super.onPauseGame();
		if (stopMusique)
            stopService(new Intent(Level04_11.this, ServiceMusiqueNiveaux.class));
		
		if(!finPartie)
    	{
			//disparition des rectangles de la ligne de courbe de prévisualisation
	    	frontPrevision.detachChildren();
	    	
	    	if (!mMainScene.hasChildScene())
			{
				//Permet d'afficher les boutons restart/pause et home
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
    			sonBalle2.stop();
    			sonBalle3.stop();
    			sonCourse.stop();
			}
    	}  
		disableAccelerationSensor();
	}
	
	//Lorsque l'utilisateur va cliquer sur le bouton retour physique
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
	      // Back during a running game toggles the pause menu, but does nothing while a ball is
	      // being aimed. Before play is pressed or once the end screen is up, finPartie is true
	      // and back returns to the level menu, clearing the activities above it.
	      if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
	      {
	    	  sonClick.play();
	    	  if(!finPartie)
	    	  {
	    		  if(!click)
	    		  {
	    			  if(!mMainScene.hasChildScene())
		    		  {
	    				  mMainScene.setChildScene(mPauseScene, false, true, true);
		    			  sonBalle1.stop();
		    			  sonBalle2.stop();
		    			  sonBalle3.stop();
		    			  sonCourse.stop();
		    		  }
		       		  else 
		       			  repriseJeu();
	    		  }
	    	  }
	    	  else 
	    	  {
	    		  dialogChargement.cancel();
	    		  
	          	  final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class);
	          	  intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		  startActivity(intentLancementMenuRooms);
	          	  finish();
	    	  }
	         return true;
	      }
	      else
	    	  return super.onKeyDown(pKeyCode, pEvent);
	   }
	
	//Création menu par balayage à droite pour pauses mode normal
	public void creationPauseScene()
	{
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
    	
    	//Déclaration et implémentation du fond noir
    	if(level04_11NombreYeux == 0)
		{
	    	final Rectangle recMenuPause = new Rectangle(largeurEcran - 132f, (hauteurEcran)/2f - 175f, 132, 350, this.getVertexBufferObjectManager());
	    	recMenuPause.setColor(0.0f, 0.0f, 0.0f);
	    	mPauseScene.attachChild(recMenuPause);
	    		
	    	final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
	    	mPauseScene.attachChild(recMenuPauseHaut);
	    		
	    	final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
	    	mPauseScene.attachChild(recMenuPauseGauche);

	    	final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
	    	mPauseScene.attachChild(recMenuPauseBas);
	    		
	    	final Sprite spritePlay = new Sprite(recMenuPause.getX()+23,recMenuPause.getY()+23,86,86,textureButtonPlay,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					// The press only clicks; the lift resumes play.
					if(pSceneTouchEvent.isActionUp())
						repriseJeu();
					
					return true;	
				}
			};
				
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY()+23+86,86,86,textureButtonRestart,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						// Restart relaunches this activity; stopMusique is cleared first so
						// onPauseGame leaves the music running.
						stopMusique = false;
						
						//Redémarrage de l'activity si on appuie sur le bouton rejouer
						final Intent intentLancementMenuRooms = new Intent(Level04_11.this, Level04_11.class);
		          		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
		          		finish();	
					}

					return true;	
				}
			};
			
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86,86,86,textureButtonExit,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						// Exit leaves stopMusique set, so the pause on the way out stops the level
						// music.
						dialogChargement.cancel();
						
					  	final Intent intentLancementMenuRooms = new Intent(Level04_11.this, PageMenuNiveauViolet.class);
					  	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        	startActivity(intentLancementMenuRooms);
		          		finish();	
					}

					return true;	
				}
			};
				
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
		}
		//Affichage d'un bouton next lorsque l'on est déjà passé par ici
		else
		{
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132f, (hauteurEcran)/2f - 230f, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			mPauseScene.attachChild(recMenuPause);
	    		
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
	    		
	    	final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
	    	mPauseScene.attachChild(recMenuPauseGauche);
	    		
	    	final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
	    	mPauseScene.attachChild(recMenuPauseBas);
	    		
	    	final Sprite spritePlay = new Sprite(23+recMenuPause.getX(),23+recMenuPause.getY(),86,86,textureButtonPlay,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
						repriseJeu();
					
					return true;	
				}
			};
				
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),86+(spritePlay.getY()+23),86,86,textureButtonRestart,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						
						//Redémarrage de l'activity si on appuie sur le bouton rejouer
						final Intent intentLancementMenuRooms = new Intent(Level04_11.this, Level04_11.class);
		           		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			       		startActivity(intentLancementMenuRooms);
		           		finish();
					}
							
					return true;	
				}
			};
					
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86,86,86,textureButtonExit,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						
						final Intent intentLancementMenuRooms = new Intent(Level04_11.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
			    		finish();	
					}

					return true;	
				}
			};
				
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
			final Sprite spriteNext = new Sprite(spriteExit.getX(),86+(spriteExit.getY()+23),86,86,textureButtonNext,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						// Next opens the following level with the music left running.
						stopMusique = false;
						
						//Démarrage du niveau suivant si on appuie sur le bouton next
						final Intent intentLancementMenuRooms = new Intent(Level04_11.this, Level04_12.class);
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
	
	//Fonction reprise du jeu depuis pause
	public void repriseJeu()
	{
		//Si on est entrain de bouger quand on est reparti dans le menu
		if ((animDroite) || (animGauche))
		{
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
	
	@SuppressWarnings("deprecation")
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant)
	{
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// 1000 points per ball plus 10 per tenth left: a win with 150 tenths left scores 4 * 1000
		// + 150 * 10 = 5500.
		final int score = (nombreYeux * 1000) + (chronoRestant * 10);
		
		//Déclaration et implémentation du fond noir
    	final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
    	recMenuPause.setColor(0.0f, 0.0f, 0.0f);
    	mSceneFin.attachChild(recMenuPause);
    		
    	final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
    	mSceneFin.attachChild(recMenuPauseHaut);
    		
    	final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
    	mSceneFin.attachChild(recMenuPauseGauche);
    		
    	final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
    	mSceneFin.attachChild(recMenuPauseDroite);

    	final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
    	mSceneFin.attachChild(recMenuPauseBas);
  
    	final Sprite spriteExit = new Sprite(positionBaseX + 87,positionBaseY + 557,86,86,textureButtonExit,this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
					sonClick.play();
				
				if(pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					
					//Démarrage de l'activité Niveaux si on appuie sur le bouton home
	           		final Intent intentLancementMenuRooms = new Intent(Level04_11.this, PageMenuNiveauViolet.class);
	           		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
		          	finish();
				}
						
				return true;	
			}
		};
				
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);
		
		final Sprite spriteRestart = new Sprite(positionBaseX + 307,positionBaseY + 557,86,86,textureButtonRestart,this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
					sonClick.play();
				
				if(pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					
					//Redémarrage de l'activity si on appuie sur le bouton rejouer
					final Intent intentLancementMenuRooms = new Intent(Level04_11.this, Level04_11.class);
	           		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
		           	finish();
				}

				return true;	
			}
		};
		
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		// The next button is shown when this run or a saved earlier run put at least one ball in a
		// net.
		if ((level04_11NombreYeux > 0) || (nombreYeux > 0))
		{	
			final Sprite spriteNext = new Sprite(positionBaseX + 197,positionBaseY + 557,86,86,textureButtonNext,this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						
						//Démarrage du niveau suivant si on appuie sur le bouton next
		           		final Intent intentLancementMenuRooms = new Intent(Level04_11.this, Level04_12.class);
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
		
		//Affichage de too bad
		if (nombreYeux == 0)
		{
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
		
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		//Affichage de great, eyes:0x, time:xxx, score:xxx
		else
		{
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			final Text textEyes = new Text(positionBaseX + 130,positionBaseY + 245,this.mBarbFontPetit,"eyes : 0" + nombreYeux,this.getVertexBufferObjectManager());
		    mSceneFin.attachChild(textEyes);
		    
		    Text textTime;
		    
		    // Elapsed whole seconds from 249 tenths: 150 left shows "time : 09", and a timeout
		    // shows "time : 24".
		    if ((249 - chronoRestant) / 10 < 10)
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			else
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
				
		    mSceneFin.attachChild(textTime);

			final Text textScore = new Text(positionBaseX + 84,positionBaseY + 445,this.mBarbFontPetit,"score : " + score,this.getVertexBufferObjectManager());
		    mSceneFin.attachChild(textScore);
		}
		
		//Calcul score
    	final SharedPreferences enregistrementDonnees = getSharedPreferences(Level04_11.PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		//Sauvegarde du meilleur score
		if(score > level04_11Score)
			scoreEditor.putInt("level04_11Score", score);
					
		//Sauvegarde du meilleur nombre de balle dans le filet ==> 4 balles maximums
		if (nombreYeux > level04_11NombreYeux)
			scoreEditor.putInt("level04_11NombreYeux", nombreYeux);
					
		scoreEditor.commit();
			
		// The end panel is shown over the main scene, which stays drawn but no longer updates or
		// takes touches.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}
	
	/**
	 * Starts the level: gives balls 4, 3 and 2 dynamic bodies tagged "eye" so they settle on the
	 * planks, removes the start overlay and its touch area, and clears finPartie so the timer and
	 * frame handler begin. Ball 1 gets no body because it is held on the head.
	 */
	public void removeButtonPlay()
	{
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
    	connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
     	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
     	bodyCircle4.setUserData("eye");
     	
     	bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
    	connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
     	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
     	bodyCircle3.setUserData("eye");
     	
     	bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
    	connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
     	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
     	bodyCircle2.setUserData("eye");
		
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}
	
	//Type coeur chronomètre
	public void coeurChrono()
	{
		// Pulses the countdown: grows it to 1.3 times over 0.15 seconds, then back to normal size
		// over another 0.15.
		this.textChrono.registerEntityModifier( new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f),
		          new ScaleModifier(0.15f, 1.3f, 1)));
	}
	
}
