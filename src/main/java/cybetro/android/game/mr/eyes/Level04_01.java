/*
 * Runs one timed level: the player tilts the device to slide a character along the bottom and
 * drags to throw four balls into a net, winning when all four overlap it for about a second before
 * the chrono reaches zero. The engine calls onCreateEngineOptions, onCreateResources and
 * onCreateScene in turn, building a Box2D world and a twin preview world with identical static
 * walls. A 0.1 s timer and a per-frame loop idle while finPartie is true, until the play button
 * starts them. Touch events, the loop and the timer share the physic1 to physic4 flags, where
 * false means the ball is held on the head.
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
 * Holds all level state in fields shared by the engine callbacks, the touch listener and the
 * accelerometer listener. Each ball is either held (its physicN flag false, sprite under
 * backBalle, no body) or free (flag true, sprite under frontBalle, with a dynamic body in
 * mPhysicsWorld). Ball 1 starts held and balls 2 to 4 start free; the catch rule in the game loop
 * keeps at most one ball held at a time.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_01 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	// constantes
	private static final float largeurJeu = 480;
	// Design size of the play area in scene units. Its ratio 730 / 480 ≈ 1.52 is compared with the
	// screen ratio in onCreateEngineOptions to decide whether the spare space goes above and below
	// or at the sides.
	private static final float hauteurJeu = 730;
	// PREFS_PARAMETRES holds the music, sound and character settings read at startup;
	// PREFS_DONNEES holds this level's best score and eye count, read at startup and written by
	// creationSceneFin.
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";

	// moteurs
	private Camera mCamera;
	// mPauseScene and mSceneFin are shown as child scenes of mMainScene with modal update and
	// touch, so while either is up the main scene's timer, game loop and touch listener stop, but
	// the main scene is still drawn underneath.
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// vitesse selon x
	private float spriteSpeedX;

	// dimensions de l'ecran
	private float largeurEcran;
	// Camera size chosen in onCreateEngineOptions; one side always equals the design size.
	// positionBaseX and positionBaseY are the offset of the 480 by 730 area inside the camera, and
	// every level coordinate adds them so the layout stays centred on any screen ratio.
	private float hauteurEcran;
	private float positionBaseX;
	private float positionBaseY;
	// determiner si on est dans un petit ecran (largeur <= 480)
	private boolean petitEcran = false;

	// vecteur pour les physic worlds
	private Vector2 vecPhy = new Vector2( -10, 0);
	// position du doigt pour les calculs de trajectoire des balles
	private float doigtX = 0;
	// Finger position during a drag and where it went down. Both get half a ball width (20) added,
	// so the offset cancels in the drag vector doigt minus doigtOrigine used for the throw and the
	// preview.
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// faire ou non les balles prevision
	private boolean fakeEnCours = false;
	// Set by ACTION_MOVE for the held ball and cleared on release or resume; while one is set the
	// game loop calls fakeRelease every frame to redraw the trajectory dots. fakeEnCours is true
	// only while one preview simulation runs.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// animation du perso
	private float positionA = 0;
	// positionA keeps the head x from the previous moving frame and positionB the current one;
	// comparing them sets deplacement to 0 (still), 1 (right) or 2 (left). The anim flags remember
	// which leg animation is running so it is only restarted when the direction changes.
	private float positionB = 0;
	private int deplacement = 0;
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// tableau pointe du vecteur de previsions
	private Sprite rec[] = new Sprite[25];
	// Scale of the next trajectory dot; fakeRelease lowers it by 0.01 per dot, from 0.99 for the
	// first to 0.75 for the 25th, and resets it to 1 afterwards.
	private float varScalePre = 1;

	// valeurs logiques pour les clicks et les physic worlds
	private boolean click = false;
	// click is true from a press with a held ball until its release, and freezes walking while
	// aiming. clikTropTot is set by a press made with no ball held and cleared by its release;
	// while it is set no ball can be caught, so a ball caught mid-press cannot be thrown by a
	// release whose drag origin and dots were never set up.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was held, or of the last resume. A thrown ball can only
	// be caught 0.3 s after it, so a ball just released is not caught straight back by the head it
	// starts on.
	private float tempsCatch = 0;
	// True means the ball is free in mPhysicsWorld, false means it sits on the head. Ball 1 starts
	// held; balls 2 to 4 start true, and their bodies are only created in removeButtonPlay.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	// jouer sons ou non
	private boolean jouerSon = true;
	// numero du personnage choisi
	private int numeroPerso = 0;
	// temps pour le chrono, en dixiemes de seconde (24 max = 24sec)
	private int tempsChrono = 24 * 10 + 9;
	// pour tester si les balles restent dans le filet
	private float tempsValidationPanier = 0;

	// pour mettre fin à la partie
	private boolean finPartie = true;
	// nombre d'yeux et score for limitation de level
	private int level04_01NombreYeux = 0;
	// Best eye count and score stored for this level, loaded in onCreateEngineOptions. The eye
	// count decides whether the pause menu and end screen offer the next level; both are compared
	// with the new result when the end screen saves.
	private int level04_01Score = 0;

	// angle de l'oeil par rapport au filet
	private float disX = 0;
	// Vector from the held ball's centre (ball position + 20) to the point at the net's x plus
	// half its width and the net's y, and its angle in radians; recomputed each frame to turn the
	// held eye toward the net.
	private float disY = 0;
	private float angOeil = 0;

	// stopper la musique dans onPauseGame
	private boolean stopMusique = true;
	// jouer musique ou non
	private boolean jouerMusique = true;

	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		// les dimensions de base sont : largeur = 480, hauteur = 730
		// les dimensions seront définies selon le ratio

		// pour calculer la taille
		Display affichage = getWindowManager().getDefaultDisplay();
		// Raw display size in pixels; only its ratio matters, since the camera is then expressed
		// in design units.
		float cameraWidth = affichage.getWidth();
		float cameraHeight = affichage.getHeight();

		// ecran petit ou non
		if( cameraWidth <= 480)
		{
			// Screens 480 pixels wide or less get the smaller background image in
			// onCreateResources.
			petitEcran = true;
		}

		float floatRatio;

		// ratio
		if(cameraHeight > cameraWidth)
		{
			// Long side over short side, so the comparison below works whichever way the display
			// reports its size.
			floatRatio = cameraHeight / cameraWidth;
		}
		else
		{
			floatRatio = cameraWidth / cameraHeight;
		}

		// on compare le ratio de l'ecran a celui du jeu
		// bandes en haut et en bas
		if ( floatRatio > (hauteurJeu / largeurJeu))
		{
			// Screen taller than the design: width fixed at 480 and the extra height split above
			// and below. For 720 by 1280 pixels: ratio 1.78 > 1.52, hauteurEcran = 480 * 1280 /
			// 720 ≈ 853.3, positionBaseY ≈ 61.7.
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran * cameraHeight) / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}
		// bandes sur les cotes
		else
		{
			// Screen wider than the design: height fixed at 730 and the extra width split to the
			// sides. For 768 by 1024 pixels: ratio 1.33, largeurEcran = 730 * 768 / 1024 = 547.5,
			// positionBaseX = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran * cameraWidth) / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran -  largeurJeu) / 2;
		}

		// camera
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// loading...
		dialogChargement = new ProgressDialog(this);
		// Shown before resources load and dismissed in onPopulateScene once the scene is built.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// charger SharedPreferrences pour le score max
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, Activity.MODE_PRIVATE);
		// Preferences are read in this first lifecycle callback because numeroPerso picks the
		// textures in onCreateResources and level04_01NombreYeux shapes the pause menu built in
		// onCreateScene. Missing keys give 0, or the field's initial value for the settings.
		level04_01NombreYeux = donneesSav.getInt("level04_01NombreYeux", 0);
		level04_01Score = donneesSav.getInt("level04_01Score", 0);
	
		// parametres musique et son
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Activity.MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// creer l'objet EngineOptions
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);

		// on gère le son
		engineOptions.getAudioOptions().setNeedsSound(true);
		// RatioResolutionPolicy keeps the camera's aspect, which equals the screen's because the
		// camera was sized from the display above.
		return engineOptions;
	}

	// Caps rendering at 60 frames per second. The game loop steps the physics by a fixed 0.03 s
	// per frame, so at this cap 1.8 simulated seconds pass per real second, and the simulation
	// slows if the frame rate drops.
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// creer le moteur limité à 60FPS
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// TextureRegion
	private ITextureRegion textureBallon;
	// Texture regions filled in onCreateResources; where sprites are created several are
	// deepCopy'd so each sprite gets its own region object.
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;

	// BitmapTextureAtlas
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;

	// textes et polices
	private Text textChrono;
	// mPointFontChrono draws the chrono; the two Barb fonts are the same file at 50 and 90 px for
	// the end-screen texts. Each font has its own 256 by 256 atlas.
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// sound
	private Sound sonBalle1;
	// sonBalle1, 2 and 3 are the bounce sounds for eye against wall, eye against eye and eye
	// against basket, with volumes set from the impact in postSolve. sonCourse is set to loop when
	// sound is on and plays while the character walks.
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;

	// bodys
	private Body bodyCircle1;
	// Bodies of the free balls in mPhysicsWorld. They are created on release (or, for balls 2 to
	// 4, when play starts) and destroyed on catch, so while a ball is held its field refers to a
	// destroyed body.
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// connecteurs
	private PhysicsConnector connectorCircle1;
	// Connectors copy each body's position and rotation to its sprite on every physics step; they
	// are registered and unregistered together with their body.
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// sprites balles
	private Sprite spriteBalle1;
	// The four balls. Held, a ball is a child of backBalle and placed by the game loop; free, it
	// is a child of frontBalle and placed by its connector.
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// projectile faux
	private Sprite spriteBallePre;
	// balles tenues par le perso
	private Entity backBalle;
	// balles lancées
	private Entity frontBalle;
	// trajectoire dotts
	private Entity frontPrevision;
	//box2d
	private PhysicsWorld mPhysicsWorld;
	// Twin world used only to simulate the trajectory preview. It holds the same walls and basket
	// pieces as mPhysicsWorld but never the other balls, so the dots ignore collisions between
	// balls.
	private PhysicsWorld mPhysicsWorldPre;
	// proprietes des physic fixtures
	private FixtureDef wallFixtureDefMur;
	// circleDef (density 1, elasticity 0.7, friction 0.1) is used for every ball, real and
	// preview; wallFixtureDefMur (density 1, elasticity 0, friction 1) for every static piece.
	private FixtureDef circleDef;
	// sprite panier bas
	private Sprite spritePanierBas;
	// sprite panier droite
	private Sprite spritePanierDroite;
	// sprite panier gauche
	private Sprite spritePanierGauche;

	// ANIMATIONS DIVERSES
	// characters
	// tete
	private Sprite spriteTete;
	// jambes
	private AnimatedSprite spriteJambes;
	// Head x that walking updates; the legs follow at 11 to its left and the held ball is placed
	// from the head.
	private float posLapinX;

	// menu start
	// button play
	private Sprite spriteButtonPlay;
	// entity button play
	private Entity entityButtonPlay;
	// progress dialog
	private ProgressDialog dialogChargement;

	// Loads fonts, sounds and textures; it runs after onCreateEngineOptions, so petitEcran and
	// numeroPerso are already set.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)throws Exception {

		// fonts
		ITexture barbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture barbGrandFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture pointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		// Asset names are relative to the base path set just above; load() makes each font usable
		// for Text.
		mPointFontChrono = FontFactory.createFromAsset(getFontManager(), pointFontTextureChrono, getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();

		mBarbFontPetit = FontFactory.createFromAsset(getFontManager(), barbFontTexture, getAssets(), "BarbTwistedOutline.otf", 50 , true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(getFontManager(), barbGrandFontTexture, getAssets(), "BarbTwistedOutline.otf", 90 , true, Color.WHITE);
		mBarbFontGrand.load();

		// sound effects
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is only logged: the sound fields from the failing one onward stay null,
		// and the rest of the class calls them without checks.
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

		// textures regions
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// 74 by 74 atlas holding a white ball at (0,0) and the coloured ball at (1,1); every ball
		// sprite, real or preview, is drawn at 40 by 40 from the coloured region.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();		
		
		// fond ecran
		if (petitEcran)
		{
			// Two sizes of the same background; either one is stretched to 548 by 854 in
			// onCreateScene.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		else
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		
		// numeroPerso chooses the head and leg images: 0 uses the plain files, 1 to 6 each use a
		// lettered variant, and any other value takes the last branch. Atlas sizes and the white
		// images are the same in every branch.
		if (numeroPerso == 0)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			// animations
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			// Legs are a 4 by 3 sheet, giving the 12 tiles, 0 to 11, that the walk animation
			// cycles through.
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 1)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 2)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 3)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 4)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 5)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 6)
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else
		{
			// tete
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}

		// preballon
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// 12 by 12 images for the trajectory dots, which are drawn at 10 by 10.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		// barres
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		// The grey bar is used for the shelf above ball 4, the blue one for the three basket
		// pieces.
		textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		mBitmapTextureAtlasRecGris100.load();
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();
		// buttons
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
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
		// filetM
		mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		// Net image, drawn at 95 by 97 and rotated 90 degrees in onCreateScene.
		textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this,  "filet2Blanc.png", 0,0);
		textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this,  "filet2.png", 1,1);
		mBitmapTextureAtlasFiletM.load();


		// fin du chargement des ressources
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	// Builds the main scene in drawing order (background, chrono, legs, head, held ball, free
	// balls, dots, net and basket, play menu), sets up both physics worlds, and registers the
	// chrono timer and the game loop. Nothing moves until removeButtonPlay clears finPartie.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)throws Exception {
		// creer la scene
		this.mMainScene = new Scene();

		// ecoute des touches
		this.mMainScene.setOnSceneTouchListener(this);
		// desactive le background
		this.mMainScene.setBackgroundEnabled(false);	

		// pause scene
		creationPauseScene();
		
		// fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,(hauteurEcran - 854) / 2, 548, 854, textureFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);

		// rectangle pour le chrono
		Rectangle recChrono = new Rectangle(positionBaseX + 336, positionBaseY + 21, 106 , 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0,0,0);
		mMainScene.attachChild(recChrono);

		// chrono
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, mPointFontChrono, "98", getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
	    textChrono.setText("53");
	    textChrono.setText("10");
	    textChrono.setText("24");
	    
		// mondes physiques
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
	    this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

	    // mur
	    this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);

	    // commun
	    this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);

	    // murs
	    // sol
	    final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, getVertexBufferObjectManager());
	    // Each static piece is created in both worlds so the preview bounces off the same outline
	    // as the real ball. Only the real-world body gets a tag, because only mPhysicsWorld has
	    // the contact listener that reads it.
	    final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
	    // Tags are compared by reference in postSolve; that matches because each "wall", "eye" and
	    // "basket" in this class is the same interned string literal.
	    bodyWall1.setUserData("wall");
	    // gauche
	    final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, getVertexBufferObjectManager());
	    final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
	    bodyWall2.setUserData("wall");
	    final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, getVertexBufferObjectManager());
	    final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
	    bodyWall3.setUserData("wall");
	    final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, getVertexBufferObjectManager());
	    final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
	    bodyWall4.setUserData("wall");
	    // haut
	    final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, getVertexBufferObjectManager());
	    final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
	    bodyWall5.setUserData("wall");
	    final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, getVertexBufferObjectManager());
	    final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
	    bodyWall6.setUserData("wall");
	    final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, getVertexBufferObjectManager());
	    final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
	    bodyWall7.setUserData("wall");
	    // droite
	    final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, getVertexBufferObjectManager());
	    final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
	    bodyWall8.setUserData("wall");
	    final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, getVertexBufferObjectManager());
	    final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
	    bodyWall9.setUserData("wall");
	    final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, getVertexBufferObjectManager());
	    final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
	    bodyWall10.setUserData("wall");
	    final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, getVertexBufferObjectManager());
	    final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
	    bodyWall11.setUserData("wall");
	    final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, getVertexBufferObjectManager());
	    final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
	    PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
	    bodyWall12.setUserData("wall");

	     // création préballon
	    this.spriteBallePre = new Sprite( 0, 0, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());

	    // position de base du perso
	    final float positionTeteX = positionBaseX + 309;
	    // Start position of the head; the legs sit 11 to the left of it and 57 below.
	    final float positionTeteY = positionBaseY + 616;

	    // perso
	    // jambes
	    this.spriteJambes = new AnimatedSprite(positionTeteX - 11, positionTeteY + 57, 69, 37, textureJambes, getVertexBufferObjectManager());
	    mMainScene.attachChild(spriteJambes);
	    // tete
	    this.spriteTete = new Sprite(positionTeteX, positionTeteY, 51, 68, textureTete, getVertexBufferObjectManager());
	    posLapinX = positionTeteX;
	    positionA = posLapinX;
	    positionB = posLapinX;
	    // Rotation pivot 65 down the head's 68 height, so the tilt from inclinaisonTete swings the
	    // head about its base.
	    spriteTete.setRotationCenterY(65);
	    mMainScene.attachChild(spriteTete);

	    // le back
	    this.backBalle = new Entity();
	    // backBalle is added after the head so the held ball draws over it; frontBalle, added
	    // next, holds the free balls.
	    mMainScene.attachChild(backBalle);

	    // yeux
	    // balle 1 collée à la tete
	    spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
	    // 314 degrees is the orientation a ball gets when attached to the head; the aiming step of
	    // the game loop replaces it with the net-facing angle.
	    spriteBalle1.setRotation(314);
	    backBalle.attachChild(spriteBalle1);

	    // front balle
	    this.frontBalle = new Entity();
	    mMainScene.attachChild(frontBalle);

	    // balle 2
	    spriteBalle2 = new Sprite(positionBaseX + 32, positionBaseY + 666, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
	    // Balls 2 to 4 start as plain sprites stacked in the lower left of the play area; their
	    // bodies are created in removeButtonPlay.
	    frontBalle.attachChild(spriteBalle2);
	    // balle 3
	    spriteBalle3 = new Sprite(positionBaseX + 60, positionBaseY + 637, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
	    frontBalle.attachChild(spriteBalle3);
	    // balle 4
	    spriteBalle4 = new Sprite(positionBaseX + 31, positionBaseY + 609, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
	    frontBalle.attachChild(spriteBalle4);

	    // rectangle prévision
	    this.frontPrevision = new Entity();
	    mMainScene.attachChild(frontPrevision);

	    // filetM
	    final Sprite spriteFilet = new Sprite(positionBaseX + 115, positionBaseY + 111, 95, 97, textureFiletM, getVertexBufferObjectManager());
	    // The net sprite is also the target of the win test: the timer counts balls whose sprites
	    // overlap it.
	    spriteFilet.setRotation(90);
	    mMainScene.attachChild(spriteFilet);

	    // Three static boxes frame the net: two horizontal bars above and below it (y 97 and 205)
	    // and one rotated 85 degrees on its left side. All three are tagged basket for the bounce
	    // sound.
	    spritePanierGauche = new Sprite(positionBaseX + 103, positionBaseY + 97, 126, 18, textureRecBleu175.deepCopy(), getVertexBufferObjectManager());
	    Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
	    PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
	    bodyPanierGauche.setUserData("basket");
	    mMainScene.attachChild(spritePanierGauche);

	    spritePanierDroite = new Sprite(positionBaseX + 103, positionBaseY + 205, 126, 18, textureRecBleu175.deepCopy(), getVertexBufferObjectManager());
	    Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
	    PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
	    bodyPanierDroite.setUserData("basket");
	    mMainScene.attachChild(spritePanierDroite);

	    spritePanierBas = new Sprite(positionBaseX + 50, positionBaseY + 151, 126, 18, textureRecBleu175, getVertexBufferObjectManager());
	    spritePanierBas.setRotation(85);
	    Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
	    PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
	    bodyPanierBas.setUserData("basket");
	    mMainScene.attachChild(spritePanierBas);
	     
	    // Points the held ball 1 at the net before the first frame. With the default layout the
	    // vector is about (-171.8, -529), atan2 gives about -108 degrees, and the rotation becomes
	    // -108 + 42 = -66.
	    disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle1.getX() + 20);
	    disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
	    angOeil = (float) Math.atan2(disY, disX);
	    spriteBalle1.setRotation(((180 * angOeil) / 3.1415927f) + 42);
	      
	    // Grey shelf just above ball 4's start position; tagged basket, so hits on it play the
	    // basket bounce sound.
	    final Sprite spritePlancheGriseP  =  new Sprite(positionBaseX + 32, positionBaseY + 591, 72, 18, textureRecGris100, getVertexBufferObjectManager());
	    Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
	    PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
	    bodyPlancheGriseP.setUserData("basket");
	    mMainScene.attachChild(spritePlancheGriseP);
	     
		// mettre en place les sons
		if (jouerSon)
	    {
			this.sonCourse.setLooping(true);
			// With sound on, sonBalle1 starts at volume 0 and every bounce sound gets its volume
			// in postSolve before it plays. With sound off every volume is set to 0 and postSolve
			// leaves them there, so each play stays silent.
			this.sonBalle1.setVolume(0.0f);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1.0f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
		    this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
	    }
		else
		{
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
		
		// contact listener sur le physic world
		mPhysicsWorld.setContactListener(createContactListener());

		//////////////////////////////////////// CHRONOMETRE ///////////////////////////////////////////////

		// on update handler Timer
		mMainScene.registerUpdateHandler(new TimerHandler( 0.1f, true, new ITimerCallback() {
			  // Chrono tick every 0.1 s, doing nothing while finPartie is true. Each tick first
			  // runs the win test, then counts tempsChrono down from its start of 249 tenths.
			  @Override
			  public void onTimePassed( final TimerHandler pTimerHandler ) {
			
				if (!finPartie)
				{				  
					// test si les 4 balles sont dans le filet
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet))
					{
			  			// Adds the tick length while all four ball sprites overlap the net and
			  			// resets to 0 as soon as one does not, so the balls must stay in over
			  			// consecutive ticks.
			  			tempsValidationPanier = tempsValidationPanier + 0.1f;
					}
					else
					{
						tempsValidationPanier = 0;
					}
					
					// About ten consecutive ticks, one second, reach the threshold. finPartie is
					// set before the end screen opens, which stops this timer and the game loop.
					if (tempsValidationPanier >= 1)
					{
						sonWin.play();
						
				  		finPartie = true;
				  		// The remaining time is passed before this tick's decrement.
				  		creationSceneFin(4, tempsChrono);
				  		return;
					}
					
					// chrono
					tempsChrono = tempsChrono - 1;
	
					// After the decrement the valid range is 0 to 248. The display shows whole
					// seconds, tempsChrono / 10: the first tick gives 248, shown "24", and 100 is
					// the last value shown unpadded, as "10".
					if(tempsChrono >= 0)
					{
						if(tempsChrono >= 100)
						{
							textChrono.setText(""+ (tempsChrono / 10));
						}
						else if (tempsChrono >= 60)
						{
							// From 99 to 60 the seconds get a leading zero, 99 giving "09". Below
							// 60 the text changes only on values ending in 9, so each of the last
							// six seconds is shown once with a beep, down to "00" at 9.
							textChrono.setText("0"+ (tempsChrono / 10));
						}
						else if (tempsChrono == 59)
				  		{
				  			// alerte fin du chrono
				  			coeurChrono();
				  			// The text turns red at 59 and stays red, since the chrono only counts
				  			// down and the game ends at -1.
				  			textChrono.setColor(1f,0,0);
				  			textChrono.setText("0"+ (tempsChrono / 10));
				  			sonBeep.play();
				  		}
						else if (tempsChrono == 49)
				  		{
				  			// alerte fin du chrono
				  			coeurChrono();
				  			textChrono.setColor(1f,0,0);
				  			textChrono.setText("0"+ (tempsChrono / 10));
				  			sonBeep.play();
				  		}
				  		else if (tempsChrono == 39)
				  		{
				  			// alerte fin du chrono
				  			coeurChrono();
				  			textChrono.setColor(1f,0,0);
				  			textChrono.setText("0"+ (tempsChrono / 10));
				  		sonBeep.play();
				  		}
				  		else if (tempsChrono == 29)
				  		{
				  			// alerte fin du chrono
				  			coeurChrono();
				  			textChrono.setColor(1f,0,0);
				  			textChrono.setText("0"+ (tempsChrono / 10));
				  			sonBeep.play();
				  		}
				  		else if (tempsChrono == 19)
				  		{
				  			// alerte fin du chrono
				  			coeurChrono();
				  			textChrono.setColor(1f,0,0);
				  			textChrono.setText("0"+ (tempsChrono / 10));
				  		sonBeep.play();
				  		}
				  		else if (tempsChrono == 9)
				  		{
				  			// alerte fin du chrono
				  			coeurChrono();
				  			textChrono.setColor(1f,0,0);
				  			textChrono.setText("0"+ (tempsChrono / 10));
				  		sonBeep.play();
				  		}
					}
					else
					{
						// la partie est finie - on va voir le score
						sonBuzzer.play();
				  		// At -1, after 250 ticks, time is up: finPartie stops both loops and each
				  		// ball sprite still overlapping the net counts as one eye, 0 to 4.
				  		finPartie = true;
				  		int nombreYeux = 0;
				  		if(spriteBalle1.collidesWith(spriteFilet))
				  		{
				  			nombreYeux = nombreYeux + 1;
				  		}
				  		if(spriteBalle2.collidesWith(spriteFilet))
				  		{
				  			nombreYeux = nombreYeux + 1;
				  		}
				  		if(spriteBalle3.collidesWith(spriteFilet))
				  		{
				  			nombreYeux = nombreYeux + 1;
				  		}
				  		if(spriteBalle4.collidesWith(spriteFilet))
				  		{
				  			nombreYeux = nombreYeux + 1;
				  		}
				  		// A timeout passes 0 tenths left, so the score is eyes * 1000 and the end
				  		// screen shows time 24.
				  		creationSceneFin(nombreYeux, 0);
					}
				}
			
			  }	
		}));
			
		//////////////////////////////////////// BOUCLE JEU /////////////////////////////////////////////////
		// on update handler
    	mMainScene.registerUpdateHandler(new IUpdateHandler() {
			  @Override
			  public void reset() { }
			
			  // Per-frame game loop, idle while finPartie is true. Order: physics step, trajectory
			  // preview, walking, then either aiming the held ball or catching a free one.
			  @Override
			  public void onUpdate( final float pSecondsElapsed ) {
			
				if (!finPartie)
				{
					// Fixed 0.03 s step regardless of pSecondsElapsed. The world is not registered
					// as an update handler, so it only advances here and freezes with this loop on
					// pause or game over.
					mPhysicsWorld.onUpdate(0.03f);

					// trajectoire de prevision
					if(autorisationFake1)
					{
						// Only the first set flag gets a preview; it belongs to the held ball
						// because ACTION_MOVE sets the flag of the ball that is held.
						fakeRelease(spriteBalle1, 1);
					}
					else if(autorisationFake2)
					{
						fakeRelease(spriteBalle2, 2);
					}
					else if(autorisationFake3)
					{
						fakeRelease(spriteBalle3, 3);
					}
					else if(autorisationFake4)
					{
						fakeRelease(spriteBalle4, 4);
					}

					// deplacements
					if (!click)
					{

						// Walking runs only when not aiming. A zero speed goes to the else branch,
						// which stops the run sound and legs once.
						if((spriteSpeedX != 0))
						{
							// Head x is kept between base + 38 and base + 480 - 83 = base + 397.
							// At base + 396 with speed 3.4 the head reaches base + 399.4 and is
							// clamped back to base + 397.
							float maxG = positionBaseX + 38;
							float maxD = ((positionBaseX + largeurJeu) - 83);

							// Déplacement et collision murs
							// on check déjà si on touche le mur ou non
	
							if(posLapinX >= maxG)
							{
								posLapinX = posLapinX + spriteSpeedX;
							}
							else
							{
								posLapinX = maxG;
							}
	
							if(posLapinX > maxD)
							{
								posLapinX = maxD;
							}
	
							// test pour voir si le perso touche les murs ou non
							if(posLapinX < maxG)
							{
								posLapinX = maxG;
							}
							else if (posLapinX > maxD)
							{
								posLapinX = maxD;
							}
	
							// vitesse de l'animation des jambes
							long vitesseJambes [] = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };
	
							// calcule le déplacement par comparaison des positions X
							positionB = posLapinX;
							// positionA always ends equal to positionB, so the next frame compares
							// against this one; a frame clamped against a wall counts as still.
							if (positionB > positionA)
							{
								positionA = positionB;
								deplacement = 1;
							}
							else if (positionB < positionA)
							{
								positionA = positionB;
								deplacement = 2;
							}
							else
							{
								positionA = positionB;
								deplacement = 0;
							}
	
							// on sélectionne l'animation selon le cas
							switch (deplacement){
								// Each case acts only on the first frame of a new state, guarded
								// by its anim flag, so the animation and run sound are not
								// restarted every frame.
								case 0 :
									// si tous le corps reste immobile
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
									break;
								case 1 :
									// si tous le corps se déplace à droite
									if(!animDroite)
									{
										sonCourse.stop();
										sonCourse.play();
										animDroite = true;
										animGauche = false;
										animStop = false;
										spriteJambes.setFlippedHorizontal(true);
										// Loops tiles 0 to 11 at 9 ms each; moving right flips the
										// legs and tilts the head +6 degrees, moving left uses the
										// unflipped legs and -6.
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										inclinaisonTete(spriteTete, 6);
									}
									break;
								case 2 :
									// si tous le corps se déplace à gauche
									if(!animGauche)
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
								default : break;
							}
	
							// Head and legs move together, the legs keeping their 11 offset to the
							// left of the head.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						}
						else
						{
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

					///////// YEUX IMMOBILISES

					// si la balle 1 n'a pas été lancée

					if (!physic1)
					{
						// Aims the held ball: only the first false physicN flag is handled, and
						// the angle in degrees plus 42 turns the eye toward the net from wherever
						// the head is.
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(((180 * angOeil) / 3.1415927f) + 42);
						// The held ball sits 4 below the head top and 5.3 from its left plus the
						// head's rotation / 1.5, so a +6 degree tilt gives 9.3 and a -6 tilt 1.3.
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						// Refreshed every frame while a ball is held, so after a throw tempsCatch
						// holds the time of the last held frame.
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					// si la balle 2 n'a pas été lancée
					else if (!physic2)
					{
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(((180 * angOeil) / 3.1415927f) + 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					// si la balle 3 n'a pas été lancée
					else if (!physic3)
					{
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(((180 * angOeil) / 3.1415927f) + 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);

						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					// si la balle 4 n'a pas été lancée
					else if (!physic4)
					{
						disX = spriteFilet.getX() + (spriteFilet.getWidth() / 2) - (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(((180 * angOeil) / 3.1415927f) + 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					// sinon on reattache les balles
					// si la balle 1 touche la tete
					else if (spriteBalle1.collidesWith(spriteTete))
					{
						// A free ball touching the head is caught only if 0.3 s have passed since
						// the last held frame, no ballless press is under way, and the other three
						// balls are free. Only the first ball, in order 1 to 4, that overlaps the
						// head is tested each frame.
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4)
						{
							// détacher le body 1 du physic world et l'attacher au back
							sonRecup.play();
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
							// Destroying the body and unregistering its connector stop physics
							// from moving the sprite; the aiming branch places it from the next
							// frame on.
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					}
					// si la balle 2 touche la tete
					else if (spriteBalle2.collidesWith(spriteTete))
					{
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4)
						{
							// détacher le body 2 du physic world et l'attacher au back
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					}
					// si la balle 3 touche la tete
					else if (spriteBalle3.collidesWith(spriteTete))
					{
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4)
						{
							// détacher le body 3 du physic world et l'attacher au back
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					}
					// si la balle 4 touche la tete
					else if (spriteBalle4.collidesWith(spriteTete))
					{
						// détacher le body 4 du physic world et l'attacher au back
						if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3)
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
			});

	    // The preview world is registered, but its one body is created and destroyed inside
	    // fakeRelease, so the engine step here finds no dynamic body.
	    mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
	    // menu b-play
		entityButtonPlay = new Entity();
	    entityButtonPlay.setVisible(true);
	    this.mMainScene.attachChild(entityButtonPlay);
			
	    // Start menu: a 132 square black box centred on the camera, a 3 unit border made of four
	    // thin rectangles, and the 86 square play button inset by 23.
	    Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, getVertexBufferObjectManager());
	    recButtonPlay.setColor(0,0,0);
	    entityButtonPlay.attachChild(recButtonPlay);

	    Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, getVertexBufferObjectManager());
	    entityButtonPlay.attachChild(recMenuPauseHaut);
	    Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
	    entityButtonPlay.attachChild(recMenuPauseGauche);
	    Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
	    entityButtonPlay.attachChild(recMenuPauseDroite);
	    Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, getVertexBufferObjectManager());
	    entityButtonPlay.attachChild(recMenuPauseBas);
	   	    
		// Releasing the play button starts the level through removeButtonPlay. It is a registered
		// touch area; onSceneTouchEvent ignores every touch while this menu is visible.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), getVertexBufferObjectManager()){
			@Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				 if(pSceneTouchEvent.isActionUp()) {
				    	sonClick.play();
					    removeButtonPlay();
				    }				
				    return true;
				}
		};
		
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
	    // The pause scene needs its own timer because the main scene stops updating under it;
	    // stopping sonCourse every 0.1 s keeps the run loop silent while paused.
	    mPauseScene.registerUpdateHandler(new TimerHandler( 0.1f, true, new ITimerCallback() {
			  @Override
			  public void onTimePassed( final TimerHandler pTimerHandler ) {
				  sonCourse.stop();
			  }
		}));
	    
		// fin de la création de la scene
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// Last lifecycle step: the scene already exists, so only the loading dialog is dismissed.
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback)throws Exception {

		dialogChargement.cancel();
	    
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Handles the aim-and-throw gesture once the play menu is gone. DOWN with a ball held records
	// the origin and creates the dots, MOVE follows the finger and enables the preview, UP throws
	// the held ball with the drag vector. Other actions return false.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// zone d'appui
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{	
			// entityButtonPlay is made invisible when play starts and stays invisible after being
			// detached, so this test keeps working.
			if (!entityButtonPlay.isVisible())
			{
				// si une balle est tenue par le perso
				if(!physic1 || !physic2 || !physic3 || !physic4)
				{
					// arreete les sons de marche au cas ou
					sonCourse.stop();
					// stoppe l'animation
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					// indique au switch qu il y a pas de deplacement
					deplacement = 0;
					// indique les animations
					this.animDroite = false;
					this.animGauche = false;
					this.animStop = false;
					// calcul du tir
					doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					// The origin is the touch point, not the ball: the velocity depends only on
					// how far the finger moves from where it went down.
					doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// creation des points de prevision
					frontPrevision.detachChildren();
					for (int i = 0; i < 25; i++) {
						// Creates 25 fresh dots at (-10, -10), off screen, replacing the previous
						// set; rec keeps them for fakeRelease to position.
						rec[i]  =  new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// click stops walking and makes the back key ignore pause until the release.
					click = true;
				}
				else
				{
					// A press made with no ball held blocks catching until this finger is lifted.
					clikTropTot = true;
				}
			}
			  
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			if (!entityButtonPlay.isVisible())
			{
	    		// mise à jour de la position du doigt
	    		if (!physic1)
	    		{
	    			// doigtX and doigtY follow the finger for whichever ball is held, and the
	    			// matching flag starts the preview in the game loop. Moving with no ball held
	    			// changes nothing.
	    			doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
	    			doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
	    			autorisationFake1 = true;
	    		}
	    		else if (!physic2)
	    		{
	    			doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth() / 2);
	    			doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight() / 2);
	    			autorisationFake2 = true;
	    		}
	    		else if (!physic3)
	    		{
	    			doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth() / 2);
	    			doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight() / 2);
	    			autorisationFake3 = true;
	    		}
	    		else if (!physic4)
	    		{
	    			doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth() / 2);
	    			doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight() / 2);
	    			autorisationFake4 = true;
	    		}
			}
		}
		// release du doigt
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			if (!entityButtonPlay.isVisible())
			{
			
		  		// attacher la balle au front et lui ajouter un body
		  		if (!physic1)
		  		{   		    
		  			// Release: the dots go, and the held sprite moves from backBalle to frontBalle
		  			// before a dynamic body is created at its current position, so the ball starts
		  			// from the head.
		  			frontPrevision.detachChildren();
		  			backBalle.detachChild(spriteBalle1);
	      		    frontBalle.attachChild(spriteBalle1);
		  		    /// AJOUT BODY CIRCLE						
	    		    this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, this.circleDef);
	    		    
	    		    // Both flags true: the connector updates the sprite's position and its
	    		    // rotation from the body.
	    		    this.connectorCircle1 = new PhysicsConnector(spriteBalle1, this.bodyCircle1, true, true);
	    		    
	    		    this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

	    		    // force du tir
	    		    float distanceX = doigtX - doigtXorigine;
				    float distanceY = doigtY - doigtYorigine;
				    // Velocity equals the drag vector divided by 16, in the drag's direction:
				    // forceX = -(|d| / 2) cos / 8, and the sign is flipped again when set.
				    // Dragging 160 right and 320 down gives |d| ≈ 357.8, forceX ≈ -10, forceY ≈
				    // -20, velocity (10, 20). A release without moving gives zero velocity.
				    float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float forceX = (float) (-1 * distance * Math.cos(birdAngle) / 4) / 2;
					float forceY = (float) (-1 * distance * Math.sin(birdAngle) / 4) / 2;

	    		    // ajoute la vitesse (inverse l'angle)
					this.bodyCircle1.setLinearVelocity(new Vector2(-forceX, -forceY));	   
					// Tagging the body "eye" makes its bounces play sounds in postSolve.
					this.bodyCircle1.setUserData("eye");
					// Clearing click lets walking resume; setting physic1 hands the ball to
					// physics, and after this no ball is held until one is caught.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
	      	    	
					// sons
					sonEjectionBalle.play();
		  		}
	      	    // balle 2
		  		else if (!physic2)
	      		{  		   			
	      			frontPrevision.detachChildren();
		  			backBalle.detachChild(spriteBalle2);
	            	frontBalle.attachChild(spriteBalle2);            	
	      			/// AJOUT BODY CIRCLE
	      			this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, this.circleDef);

	      			this.connectorCircle2 = new PhysicsConnector(spriteBalle2, this.bodyCircle2, true, true); 
	      			
	      			this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

	      			// force du tir
	    		    float distanceX = doigtX - doigtXorigine;
				    float distanceY = doigtY - doigtYorigine;
				    float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
		
					float forceX = (float) (-1 * distance * Math.cos(birdAngle) / 4) / 2;
					float forceY = (float) (-1 * distance * Math.sin(birdAngle) / 4) / 2;

	      			// ajoute la vitesse (inverse l'angle)
					this.bodyCircle2.setLinearVelocity(new Vector2(-forceX, -forceY));	   
					this.bodyCircle2.setUserData("eye");
		      	    click = false;
		      	    physic2 = true;
		      	    autorisationFake2 = false;
		      	    
		      	    // sons
		      	    sonEjectionBalle.play();
	      		}
	      		
	      		// balle 3
	      		else if (!physic3)
		  		{   		    
		  			frontPrevision.detachChildren();
		  			backBalle.detachChild(spriteBalle3);
	      		    frontBalle.attachChild(spriteBalle3);	
	      		    /// AJOUT BODY CIRCLE
	          		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, this.circleDef);
	    		    
	          		this.connectorCircle3 = new PhysicsConnector(spriteBalle3, this.bodyCircle3, true, true); 
	    		    this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	    		    
	    		    // force du tir
	    		    float distanceX = doigtX - doigtXorigine;
				    float distanceY = doigtY - doigtYorigine;
				    float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float forceX = (float) (-1 * distance * Math.cos(birdAngle) / 4) / 2;
					float forceY = (float) (-1 * distance * Math.sin(birdAngle) / 4) / 2;

	    		    // ajoute la vitesse (inverse l'angle)
					this.bodyCircle3.setLinearVelocity(new Vector2(-forceX, -forceY));	   
					this.bodyCircle3.setUserData("eye");
		      	    click = false;
		      	    physic3 = true;
		      	    autorisationFake3 = false;
		      	    
		      	    // sons
		      	    sonEjectionBalle.play();
		  		}
		  		
		  		// balle 4
		  		else if (!physic4)
		  		{  		    
		  			frontPrevision.detachChildren();
		  			backBalle.detachChild(spriteBalle4);
	      		    frontBalle.attachChild(spriteBalle4);	      			
	          		/// AJOUT BODY CIRCLE
	          		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, this.circleDef);
	          		
	          		this.connectorCircle4 = new PhysicsConnector(spriteBalle4, this.bodyCircle4, true, true); 
	    		    this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

	    		    // force du tir
	    		    float distanceX = doigtX - doigtXorigine;
				    float distanceY = doigtY - doigtYorigine;
				    float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float forceX = (float) (-1 * distance * Math.cos(birdAngle) / 4) / 2;
					float forceY = (float) (-1 * distance * Math.sin(birdAngle) / 4) / 2;

	    		    // ajoute la vitesse (inverse l'angle)
					this.bodyCircle4.setLinearVelocity(new Vector2(-forceX, -forceY));	   
					this.bodyCircle4.setUserData("eye");
					click = false;
		      	    physic4 = true;
		      	    autorisationFake4 = false;
		      	    // sons
		      	    sonEjectionBalle.play();
		  		}
		  		else
		  		{
		  			// Release of a press that began with no ball held: catching is allowed again.
		  			clikTropTot = false;
		  		}
			}
		}
		else
		{
			// Actions other than down, move and up are not consumed.
			return false;
		}
		
		return true;
	}

	// Draws the trajectory of the held ball by simulating a copy in mPhysicsWorldPre: a body at
	// the ball's position gets the velocity a release would give, the preview world is stepped 25
	// times, and each rec dot is placed where the copy is after its step. The body is removed
	// before returning, so the preview world has no dynamic body between calls. Relies on the rec
	// dots made by the ACTION_DOWN branch.
	private void fakeRelease(Sprite balle, int balles) {
		if (!fakeEnCours)
		{
			fakeEnCours = true;

			// The copy starts where the held ball is drawn this frame.
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			
			Body bodyCircleFake;
			bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, this.circleDef);
			
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);
			
		    // force du tir
		    float distanceX = doigtX - doigtXorigine;
		    float distanceY = doigtY - doigtYorigine;
		    float distance = (float)Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
		
			// Same formula as the release in onSceneTouchEvent, so the preview velocity matches
			// the throw: drag / 16.
			float forceX = (float) (-1 * distance * Math.cos(birdAngle) / 4) / 2;
			float forceY = (float) (-1 * distance * Math.sin(birdAngle) / 4) / 2;
			// ajoute la vitesse (inverse l'angle)
			bodyCircleFake.setLinearVelocity(new Vector2(-forceX, -forceY));

	    
			// Passes 0 to 24 step the world and place one dot each; pass 25 only cleans up.
			for (int i = 0; i < 26; i++) {
				// déplacer en fonction de la fake
				if(i < 25)
				{
					// Each step is 0.05 s, so the 25 dots span 1.25 s of flight; after each step
					// the connector moves spriteBallePre to the body's new position.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre = varScalePre - 0.01f;
					rec[i].setScale(varScalePre);
					// Centres the 10 unit dot on the 40 unit ball with an offset of (40 - 10) / 2
					// = 15; getWidth ignores scale, so the offset stays 15 as the dots shrink.
					rec[i].setPosition( spriteBallePre.getX()  +  (40 - rec[i].getWidth()) / 2,  spriteBallePre.getY()  +  (40 - rec[i].getWidth()) / 2);
				}
				else if(i == 25)
				{
					// Removes the single connector and the body so the next call starts clean, and
					// resets the dot scale.
					mPhysicsWorldPre.clearPhysicsConnectors();		
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre = 1;
				}
			}		    
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		// nothing
	}

	// Only the x tilt is used. Above 0.5 in magnitude the speed follows the tilt, under 0.2 it is
	// zero, and between 0.2 and 0.5 the previous speed is kept, so the character does not flicker
	// between walking and stopping near the threshold.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// accelerometre
		if((pAccelerationData.getX() < -0.5f) || (pAccelerationData.getX() > 0.5f))
		{
			// Speed in units per frame: a tilt of 2.0 moves the head 3.4 per frame, and a negative
			// tilt moves it left.
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		}
		else if ( pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
		{
			spriteSpeedX = 0;
		}
	}

	/*
	 * inclinaison de la tete selon l'angle
	 */
	public void inclinaisonTete(final IEntity entity, int angleFinal){
	    // Rotates the given entity over 0.07 s to angleFinal degrees, always starting from
	    // spriteTete's current rotation.
	    entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	 
	// Listener for mPhysicsWorld only, so preview bounces are silent; it plays one bounce sound
	// per strong contact, chosen from the two bodies' tags.
	private ContactListener createContactListener()
	{
		ContactListener contactListener = new ContactListener()
		{
	
			@Override
			public void beginContact(Contact contact) {
			}
			
			@Override
			public void endContact(Contact contact) {
			}
			

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			// The tag pair picks the sound: eye and eye plays sonBalle2, eye and wall sonBalle1,
			// eye and basket sonBalle3, in either fixture order. Other pairs, such as wall and
			// basket, are silent.
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
	    	   // joue les bruitages de rebonds
		       if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "eye"))
		       {
		    	   // Contacts whose first normal impulse is 2 or less are ignored. The volume is
		    	   // the impulse / 15, so an impulse of 6 plays at 0.4.
		    	   if (impulse.getNormalImpulses()[0] > 2)
		    	   {
		    		   // All three bounce sounds are stopped first, so only the latest impact is
		    		   // heard.
		    		   sonBalle1.stop();
		    		   sonBalle2.stop();
		    		   sonBalle3.stop();
		    		   // With sound off the volume stays at the 0 set in onCreateScene, so the
		    		   // play below is silent.
		    		   if (jouerSon)
		    		   {
		    			   sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
		    		   }
		    		   sonBalle2.play();
		    	   }
		       }
		    	   
               // joue les bruitages de contact yeux/mur
		       else if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "wall"))
		       {
		    	   if (impulse.getNormalImpulses()[0] > 2)
		    	   {
		    		   sonBalle1.stop();
		    		   sonBalle2.stop();
		    		   sonBalle3.stop();
		    		   if (jouerSon)
		    		   {
		    			   sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
		    		   }
		    		   sonBalle1.play();
		    	   }
		       }
	    	   
	    	   
		        else if((contact.getFixtureA().getBody().getUserData() == "wall") && (contact.getFixtureB().getBody().getUserData() == "eye"))
		        {
		     	   if (impulse.getNormalImpulses()[0] > 2)
		        	   {
		     		   sonBalle1.stop();
		    		   sonBalle2.stop();
		    		   sonBalle3.stop();
		     		   if (jouerSon)
			    		   {
			    			   sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
			    		   }
		        		   sonBalle1.play();
		        	   }
		        }
		        
               // joue les bruitages de panier yeux/cerceaux
		    	else if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "basket"))
		    	{
		    		if (impulse.getNormalImpulses()[0] > 2)
		    		{
		    			sonBalle1.stop();
		    		   sonBalle2.stop();
		    		   sonBalle3.stop();
		    		   if (jouerSon)
		    		   {
		    			   sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
		    		   }
		    			sonBalle3.play();
		    		}
		    	}

		        else if((contact.getFixtureA().getBody().getUserData() == "basket") && (contact.getFixtureB().getBody().getUserData() == "eye"))
		        {
		     	   if (impulse.getNormalImpulses()[0] > 2)
		        	   {
		    		   sonBalle1.stop();
		    		   sonBalle2.stop();
		    		   sonBalle3.stop();
		    		   if (jouerSon)
		    		   {
		    			   sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
		    		   }
		        		   sonBalle3.play();
		        	   }
		        }
		        
			}
 	};
	 	         
	return contactListener;
	}

	// Runs on every resume: starts ServiceMusiqueNiveaux when music is enabled and turns back on
	// the accelerometer that onPauseGame turns off.
	@Override
	public void onResumeGame() {
	    super.onResumeGame();

    	if(jouerMusique){
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
	    }
    	
	    enableAccelerationSensor(this);
	}

	// When the activity pauses mid-game the dots are removed and the pause scene shown unless a
	// child scene is already up. ServiceMusiqueNiveaux is stopped unless a restart or next button
	// cleared stopMusique to keep it running into the new activity.
	@Override
	public void onPauseGame() {
	    super.onPauseGame();	    

	    // Pause of the music
	    if(stopMusique){
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
	    }
    	
		// quand la partie n'est pas finie
		if(!finPartie)
		{
			// enlever la fleche si elle est la
			frontPrevision.detachChildren();
 			// afficher le menu pause
 			if( !mMainScene.hasChildScene())
 			{
 				// The flags after the scene are modal draw, modal update and modal touch: the main
 				// scene stays drawn underneath but its handlers and touches stop.
 				mMainScene.setChildScene(mPauseScene, false, true, true);
 				sonBalle1.stop();
 				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
 			}
		}
		// The accelerometer is disabled on every pause. onResumeGame enables it again.
		disableAccelerationSensor();
	}

	// Back toggles the pause scene during play, except while aiming; after the game ends it
	// returns to PageMenuNiveauViolet. Each back press plays the click and is consumed; other keys
	// get the default handling.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean retour = true;
	       
			if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			    sonClick.play();
				if(!finPartie)
				{
					// quand on n'est pas en train de viser
					if (!click)
					{
			    		// si on a pas l'écran de pause
		    			if( !mMainScene.hasChildScene())
		    			{
		    				mMainScene.setChildScene(mPauseScene, false, true, true);
	    		    		sonBalle1.stop();
	    		    		sonBalle2.stop();
	    					sonBalle3.stop();
	    					sonCourse.stop();
		    			}
		    			else
		    			{
		    				// A second back press while the pause scene is up resumes the game.
		    				repriseJeu();
		    			}
					}
				}
				else
				{
					// With FLAG_ACTIVITY_CLEAR_TOP an existing menu instance in the task is
					// brought forward with the activities above it closed; finish ends this level
					// either way.
					dialogChargement.cancel();
					// détruit la current game activity
					Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(intentLancementMenuRooms);    
				    finish();				
				}
			}
			else
			{
		       	retour = super.onKeyDown(pKeyCode, pEvent);
			}

		return retour;		
	}

	// creer l'écran menu pause
	public void creationPauseScene() {
		// Builds the pause panel once, at scene creation, against the right edge of the camera.
		// Play, restart and exit are always offered, plus next when the stored eye count is above
		// 0. Its buttons are registered on mPauseScene, so they only respond while it is the child
		// scene.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		
		if (level04_01NombreYeux == 0)
		{
		    // Panel height fits three buttons: 23 + 86 + 23 + 86 + 23 + 86 + 23 = 350, centred
		    // vertically by hauteurEcran / 2 - 175.
		    Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350, getVertexBufferObjectManager());
		    recMenuPause.setColor(0,0,0);
		    mPauseScene.attachChild(recMenuPause);

		    // Border on the top, left and bottom only; the right side lies on the camera edge.
		    Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseHaut);
		    Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseGauche);
		    Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseBas);
		   
			// spritePlay
			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, textureButtonPlay, getVertexBufferObjectManager()){
				// Each button plays the click on press and acts on release.
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp())
				    {
						repriseJeu();
				    }
				    return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
		    // spriteRestart
			Sprite spriteRestart = new Sprite(spritePlay.getX() , spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart, getVertexBufferObjectManager())
			{
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    	if(pSceneTouchEvent.isActionDown())
			    	{
			    		sonClick.play();
			    	}
			    	if(pSceneTouchEvent.isActionUp())
			    	{
			    		dialogChargement.cancel();
					    // stopMusique = false keeps the music service running through onPauseGame
					    // while this activity is replaced by a fresh instance of itself.
					    stopMusique = false;
						// détruit la current game activity
						Intent intentLancementMenuRooms = new Intent(Level04_01.this, Level04_01.class);					
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intentLancementMenuRooms);    
					    finish();
			    	}
				    return true;
				}
			};

		    mPauseScene.registerTouchArea(spriteRestart);
		    mPauseScene.attachChild(spriteRestart);
		    
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit, getVertexBufferObjectManager())
			{	    
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    	if(pSceneTouchEvent.isActionDown()){
			    		sonClick.play();
			    	}
			    	if(pSceneTouchEvent.isActionUp()) {
			    		dialogChargement.cancel();
						// détruit la current game activity
						Intent intentLancementMenuRooms = new Intent(Level04_01.this, PageMenuNiveauViolet.class);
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
		
		else
		{			    
		    // Four buttons: 5 * 23 + 4 * 86 = 459, inside the 460 panel.
		    Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, getVertexBufferObjectManager());
		    recMenuPause.setColor(0,0,0);
		    mPauseScene.attachChild(recMenuPause);

		    Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseHaut);
		    Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseGauche);
		    Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseBas);
		   
			// spritePlay
			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, textureButtonPlay, getVertexBufferObjectManager()){
				@Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp())
				    {
						repriseJeu();
				    }
				    return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
		    // spriteRestart
			Sprite spriteRestart = new Sprite(spritePlay.getX() ,86 + (spritePlay.getY() + 23), 86, 86, textureButtonRestart, getVertexBufferObjectManager())
			{
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    	if(pSceneTouchEvent.isActionDown())
			    	{
			    		sonClick.play();
			    	}
			    	if(pSceneTouchEvent.isActionUp())
			    	{
			    		dialogChargement.cancel();
					    stopMusique = false;
						// détruit la current game activity
						Intent intentLancementMenuRooms = new Intent(Level04_01.this, Level04_01.class);					
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intentLancementMenuRooms);    
					    finish();
			    	}
				    return true;
				}
			};

		    mPauseScene.registerTouchArea(spriteRestart);
		    mPauseScene.attachChild(spriteRestart);
		    
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit, getVertexBufferObjectManager())
			{	    
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    	if(pSceneTouchEvent.isActionDown()){
			    		sonClick.play();
			    	}
			    	if(pSceneTouchEvent.isActionUp()) {
			    		dialogChargement.cancel();
						// détruit la current game activity
						Intent intentLancementMenuRooms = new Intent(Level04_01.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    startActivity(intentLancementMenuRooms);
					    finish();
			    	}
					return true;
				}
			};

		    mPauseScene.registerTouchArea(spriteExit);
		    mPauseScene.attachChild(spriteExit);
		    
		    // Next starts Level04_02 and, like restart, keeps the music service running across the
		    // switch.
		    Sprite spriteNext = new Sprite(spriteExit.getX() ,86 + (spriteExit.getY() + 23), 86, 86, textureButtonNext, getVertexBufferObjectManager())
			{
			    @Override
			    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			    	if(pSceneTouchEvent.isActionDown())
			    	{
			    		sonClick.play();
			    	}
			    	if(pSceneTouchEvent.isActionUp())
			    	{
			    		dialogChargement.cancel();
					    stopMusique = false;
						// détruit la current game activity
						Intent intentLancementMenuRooms = new Intent(Level04_01.this, Level04_02.class);					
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

	// reprendre le jeu
	public void repriseJeu() {
			// Resumes from the pause scene: the run sound restarts if a walk animation was
			// running, the 0.3 s catch delay counts from now, and any aim in progress is dropped
			// before the child scene is removed. A held ball stays held.
			if(animDroite || animGauche)
			{
				sonCourse.play();
			}
			tempsCatch = mEngine.getSecondsElapsedTotal();
			this.autorisationFake1 = false;
			this.autorisationFake2 = false;
			this.autorisationFake3 = false;
			this.autorisationFake4 = false;
			this.click = false;
			// enleve la scene pause
			mMainScene.clearChildScene();
	}

	// creer l'écran de fin de jeu
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin( int nombreYeux, int chronoRestant){
		
		// Builds and shows the end screen for nombreYeux eyes and chronoRestant tenths left, then
		// saves records. It runs once per game, because both callers set finPartie first and the
		// timer does nothing afterwards.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);

		// arreter les sons
	    sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		// The score computed next is 1000 per eye plus 10 per tenth left: a win with 150 tenths
		// left gives 4 * 1000 + 150 * 10 = 5500, and a timeout with 2 eyes gives 2000.
		sonCourse.stop();
		
		// calcul du score
		int score = nombreYeux * 1000 +  chronoRestant * 10;
		
		// cadre de fin
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
		// The frame is centred in the design area: 64 + 352 + 64 = 480 wide and 64 + 602 + 64 =
		// 730 high.
		recMenuPause.setColor(0,0,0);
		mSceneFin.attachChild(recMenuPause);
	
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
				
		// Buttons along the bottom of the frame, 110 apart: exit at 87, next at 197 when shown,
		// restart at 307.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, textureButtonExit, getVertexBufferObjectManager()){
		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    	if(pSceneTouchEvent.isActionDown()){
		    		sonClick.play();
		    	}
		    	if(pSceneTouchEvent.isActionUp()) {
		    		dialogChargement.cancel();
					// détruit la current game activity
					Intent intentLancementMenuRooms = new Intent(Level04_01.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(intentLancementMenuRooms);
				    finish();
		    	}
				return true;
			}
		};
		
	    mSceneFin.registerTouchArea(spriteExit);
	    mSceneFin.attachChild(spriteExit);
			
		// spriteReplay
		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart, getVertexBufferObjectManager()){

		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    	if(pSceneTouchEvent.isActionDown()){
		    		sonClick.play();
		    	}
		    	if(pSceneTouchEvent.isActionUp()) {
			    	dialogChargement.cancel();
					stopMusique = false;
					// détruit la current game activity
					Intent intentLancementMenuRooms = new Intent(Level04_01.this, Level04_01.class);
					
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    startActivity(intentLancementMenuRooms);    
				    finish();
		    	}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
	    mSceneFin.attachChild(spriteRestart);
	    
	    // Next appears if this level was scored with eyes before or this game scored at least one.
	    if( level04_01NombreYeux > 0 ||  nombreYeux > 0)
	    {
		// spriteNext
		Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext, getVertexBufferObjectManager()){

		    @Override
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		    	if(pSceneTouchEvent.isActionDown()){
		    		sonClick.play();
		    	}
		    	if(pSceneTouchEvent.isActionUp()) {
			    	dialogChargement.cancel();
					stopMusique = false;
					// détruit la current game activity
					Intent intentLancementMenuRooms = new Intent(Level04_01.this, Level04_02.class);
					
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
		    // No eyes shows a two-word message; otherwise the title, eye count, time and score are
		    // shown.
		    if (nombreYeux == 0)
			{
				final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand,"too", getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinToo);

				final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand,"bad", getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinBad);
			}
			else
			{
				final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand,"GREAT", getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinGagne);

				// At most 4 eyes, so the fixed leading zero always gives two digits, such as "04".
				final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit,"eyes : 0"+ nombreYeux, getVertexBufferObjectManager());
				mSceneFin.attachChild(textEyes);

				// temps
				Text textTime;
				// The elapsed time is measured from 249 and padded to two digits. 150 tenths left
				// gives 99 / 10 = 9, shown "time : 09". A timeout gives "time : 24".
				if ((249 - chronoRestant) / 10 < 10)
				{
					textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit,"time : 0"+ (249 - chronoRestant) / 10, getVertexBufferObjectManager());
				}
				else
				{ 
					textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit,"time : "+ (249 - chronoRestant) / 10, getVertexBufferObjectManager());
				}

				mSceneFin.attachChild(textTime);

				// score
				Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit,"score : "+ score, getVertexBufferObjectManager());
				mSceneFin.attachChild(textScore);
			}
			    	
		  	// sauvegarde du score
		    SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, Activity.MODE_PRIVATE);
			// Score and eye count are saved independently, each only when it beats the stored
			// value, so the best score and best eye count can come from different games.
			SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
			// si on depasse le point
	    	if (score > level04_01Score)
	    	{
	    		scoreEditor.putInt("level04_01Score", score);		    			
			}
	    	// si on depasse le nombre de yeux
	    	if (nombreYeux > level04_01NombreYeux)
	    	{
	    		scoreEditor.putInt("level04_01NombreYeux", nombreYeux);		    			
			}

			// commit writes the preferences synchronously before the end screen is shown.
			scoreEditor.commit();
		    
		    // Shown with the same modal flags as the pause scene, so the main scene stays frozen
		    // underneath.
		    mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	// Starts the game from the play button: balls 2 to 4 get dynamic bodies where their sprites
	// stand, the menu is removed, and clearing finPartie lets the timer and game loop run. Ball 1
	// stays held on the head with no body.
	public void removeButtonPlay() {
		
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, this.circleDef);
		
		this.connectorCircle4 = new PhysicsConnector(spriteBalle4, this.bodyCircle4, true, true); 
	    this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
	    this.bodyCircle4.setUserData("eye");
      	
      	// balle 3
      	this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, this.circleDef);
      	
      	this.connectorCircle3 = new PhysicsConnector(spriteBalle3, this.bodyCircle3, true, true); 
	    this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	    this.bodyCircle3.setUserData("eye");
	    
	    // balle 2
      	this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, this.circleDef);

      	this.connectorCircle2 = new PhysicsConnector(spriteBalle2, this.bodyCircle2, true, true); 	
	    this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
	    this.bodyCircle2.setUserData("eye");
	    
  		// enlever le clic
  		// enlever le menu
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
	    // setVisible(false) is what onSceneTouchEvent tests; detaching alone would leave isVisible
	    // true.
	    entityButtonPlay.setVisible(false);
	    mMainScene.detachChild(entityButtonPlay);
	    this.finPartie = false;
	
	}

	// battement du chrono
	public void coeurChrono() {
		// Scales the chrono to 1.3 over 0.15 s and back to 1.0 over 0.15 s, one pulse per alert.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
	}

}
