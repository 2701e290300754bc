/*
 * Runs one timed level in which a character carries eyeballs on its head and throws them into a
 * net. The engine calls onCreateEngineOptions, onCreateResources and onCreateScene in turn: the
 * camera is fitted around a 480 by 730 play area, assets load, and walls, bars and sprites go into
 * two Box2D worlds, one for real throws and one for plotting a predicted path. Once the play
 * button is pressed, a 0.1 s timer runs the countdown and the win check, while a per-frame handler
 * steps physics, moves the character by tilt and keeps the held eye on its head. Touches aim,
 * preview and throw, and the end scene saves the best results.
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
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Shared fields tie the engine callbacks together. physic1 to physic4 tell, per eye, whether it
 * has a body in mPhysicsWorld (true) or rides on the head without one (false). finPartie gates the
 * timer and the frame handler. click marks an aim in progress, and the visibility of
 * entityButtonPlay separates the start screen from play.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level02_09 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	// ===========================================================
	// Constantes
	// ===========================================================
	// PUBLIC
	public static final String PREFS_PARAMETRES = "parametres";
	// Preference file holding this level's best score and best eye count under the level02_09
	// keys. The file named by PREFS_PARAMETRES above holds the music, sound and character
	// settings.
	public static final String PREFS_DONNEES = "donneesScoreYeux";

	// Reel jeu du niveau
	private static final float hauteurJeu = 730;
	// Size in scene units of the fixed play area. Every wall, bar and sprite is placed at
	// positionBaseX or positionBaseY plus an offset inside this 480 by 730 box.
	private static final float largeurJeu = 480;

	// ===========================================================
	// Accès PROPRIETES
	// ===========================================================
	// PRIVATES
	private float hauteurEcran;
	// Camera size and the play area's offset inside it, all set in onCreateEngineOptions. In each
	// branch one offset is zero and the other centres the 480 by 730 area along the axis that has
	// spare room.
	private float largeurEcran;
	private float positionBaseX;
	private float positionBaseY;
	// True when the display is at most 480 pixels wide. onCreateResources then loads the smaller
	// background image.
	private boolean petitEcran = false;

	private Camera mCamera;
	private Scene mMainScene;
	// Modal overlays set as the main scene's child scene. The pause menu is built once in
	// onCreateScene, and the end screen is built when a round ends.
	private Scene mPauseScene;
	private Scene mSceneFin;
	private Vector2 vecPhy = new Vector2(0.0f, 10.0f); // new Vector2(Debut
														// force X, Debut force
														// Y), Debut force Y
														// positif = vers le bas

	private PhysicsWorld mPhysicsWorld;
	// mPhysicsWorld holds the real eyes and is stepped by hand in the frame handler.
	// mPhysicsWorldPre holds copies of the walls and bars but no eyes; fakeRelease creates and
	// destroys a temporary ball in it to place the aiming dots.
	private PhysicsWorld mPhysicsWorldPre;
	// Fixture parameters are density, restitution and friction. Walls and bars use 1, 0, 1, so
	// nothing bounces off them by their own restitution. Eyes use 1, 0.7, 0.1, so they bounce and
	// slide.
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;

	// Doigt
	private float doigtX = 0.0f;
	// Finger position at the latest move and at touch down, each offset by half an eye's size. The
	// throw and the preview use only their difference, so the offset cancels.
	private float doigtY = 0.0f;
	private float doigtXorigine = 0.0f;
	private float doigtYorigine = 0.0f;

	// Entity
	private Entity entityButtonPlay;
	// Draw layers. backBalle holds the eye riding on the head, frontBalle holds eyes that have
	// bodies, and frontPrevision holds the aiming dots. Their attach order in onCreateScene sets
	// the drawing order.
	private Entity frontBalle;
	private Entity backBalle;
	private Entity frontPrevision;

	// fakeEnCours guards fakeRelease. A touch move raises autorisationFake1 to 4 for the held eye,
	// and the frame handler then redraws that eye's preview, at most one per frame, eye 1 first.
	private boolean fakeEnCours = false;
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// ANIMATIONS
	private float positionA = 0.0f;
	// positionA is the head's x in the previous frame and positionB the current one. deplacement
	// records 0 for still, 1 for right or 2 for left. The anim flags make the legs animation and
	// running sound restart only when that state changes.
	private float positionB = 0.0f;
	private int deplacement = 0;
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	// Autre animation
	private Sprite[] rec = new Sprite[25];
	// rec holds the 25 aiming dots, recreated on each touch down. varScalePre drops by 0.01 per
	// dot, so rec[0] to rec[24] scale from 0.99 down to 0.75, and it is then reset to 1.
	private float varScalePre = 1;

	// Gestion jeu
	private boolean click = false;
	// clikTropTot is set when a touch starts while no eye is on the head, and it blocks catching
	// until that finger lifts. tempsCatch is the engine time of the last frame an eye was held or
	// play resumed. A catch waits until 0.3 s after it.
	private boolean clikTropTot = false;
	private float tempsCatch = 0.0f;
	// physicN is false while eye N rides the head without a body, and true once it has a body in
	// mPhysicsWorld. Eye 1 starts on the head. Eyes 2 to 4 start on the floor and get bodies when
	// play starts.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	// Countdown in tenths of a second, lowered once per 0.1 s tick. Starting at 249 gives 250
	// ticks, 25 seconds, before it drops below zero and the round ends. The display shows
	// tempsChrono / 10.
	private int tempsChrono = 249;
	// Time, in 0.1 steps, that all four eyes have overlapped the net without a break. Reaching 1
	// wins the round.
	private float tempsValidationPanier = 0;

	// Gestion menu
	private boolean finPartie = true;
	// Best eye count and best score read from PREFS_DONNEES. A nonzero eye count adds the Next
	// button to the pause menu. finPartie above is true before the play button is pressed and
	// after the round ends. While it is true, the timer, the frame handler and the
	// pause-on-background logic do nothing.
	private int level02_09NombreYeux = 0;
	private int level02_09Score = 0;

	// MUSIQUE
	private boolean stopMusique = true;
	// stopMusique stays true unless the player restarts or goes to the next level. In those cases
	// onPauseGame leaves the music service running. jouerMusique and jouerSon are overwritten from
	// the settings file.
	private boolean jouerMusique = true;

	// Scratch values used to aim the held eye at the net: the horizontal and vertical distance
	// from the eye's centre to the net's top centre, and the angle from atan2.
	private float disX = 0.0f;
	private float disY = 0.0f;
	private float angOeil = 0.0f;

	// Loading spinner shown from onCreateEngineOptions until onPopulateScene. The exit, restart
	// and next handlers also cancel it before leaving.
	private ProgressDialog dialogChargement;

	// ///////////// DEBUT DES SPECIFIQUES AU NIVEAU //////////////////////////////////////

	// Physics perso
	private float spriteSpeedX;
	// spriteSpeedX is the sideways movement in pixels per frame, taken from the tilt sensor.
	// posLapinX is the head's x, clamped each frame to the walkable span.
	private float posLapinX;

	// Physics Balles
	private Body bodyCircle1;
	// Body and connector of each eye while it flies. Both are recreated on each throw, and they
	// are destroyed or unregistered when the eye is caught back on the head.
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;

	// Objets
	private Text textChrono;
	private Sprite spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteBallePre;
	private Sprite spritePanierBasBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierGaucheBleu;

	// Sons
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonClick;
	private Sound sonRecup;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;

	// Matériel /////////////////////////////////////////////////////// /////////////////////////////////////////////////////////

	// Font
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Font mPointFontChrono;

	// Texture
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;

	private ITextureRegion textureFond;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;

	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;

	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;

	// ===========================================================
	// Gestion PROGRAMMES
	// ===========================================================
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions()
	{
		// Fits the camera so the play area keeps its 480 by 730 size and the camera grows along
		// whichever axis has spare room. For a 1080 by 1920 screen, the ratio 1.78 exceeds 730 /
		// 480 = 1.52, so the camera is 480 by 853.3 and the area sits 61.7 down. For 768 by 1024,
		// the ratio 1.33 is smaller, so the camera is 547.5 by 730 and the area sits 33.75 in.
		final Display display = getWindowManager().getDefaultDisplay();
		final float camWidth = display.getWidth();
		final float camHeight = display.getHeight();
		float ratioResol;

		if (camWidth <= largeurJeu)
		{
			petitEcran = true;
		}

		// The ratio is the longer side over the shorter one, so it is at least 1 whichever way
		// round the display reports its size.
		if (camHeight > camWidth)
		{
			ratioResol = camHeight / camWidth;
		} else
		{
			ratioResol = camWidth / camHeight;
		}

		// Ajustement zone de jeu en fonction du ratio
		if (ratioResol > hauteurJeu / largeurJeu)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * camHeight / camWidth;

			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else
		{
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * camWidth / camHeight;

			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// Shown here, before any resource loads, and cancelled in onPopulateScene once the scene
		// is ready.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		// Récuperation de vos données
		final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Missing keys give 0, so a first run counts as no eyes and no score, and the pause menu
		// then has no Next button.
		level02_09NombreYeux = donneesSav.getInt("level02_09NombreYeux", 0);
		level02_09Score = donneesSav.getInt("level02_09Score", 0);

		// Récuperation de vos parametres
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// The current field values act as defaults: music on, sound on, character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Option
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions)
	{
		// Caps the frame rate at 60. The frame handler steps physics by a fixed 0.03 s per frame,
		// so this cap also bounds how fast the simulation runs.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// ///////////// DEBUT DES SPECIFIQUES AU NIVEAU //////////////////////////////////////

		// FONTS
		final ITexture chronoFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Each font gets its own 256 by 256 atlas. The size 54 countdown font uses
		// pointFontTextureChrono, and the size 90 end-screen font uses chronoFontTexture.
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), chronoFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
		mBarbFontGrand.load();

		// SONS
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is logged through Debug, and loading stops at the failing file. Sound
		// fields after it stay unassigned.
		try
		{
			sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
			sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
			sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
			sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
			sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
			sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
			sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");
			sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
			sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
			sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e)
		{
			Debug.e(e);
		}

		// TEXTURES
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Balles
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// The Blanc region goes at (0, 0) and the plain one at (1, 1) in the same atlas. Each
		// atlas is loaded right after its regions are added.
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		// Taille texture fond
		if (petitEcran)
		{
			// FOND petit écran
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			// Both background images are later stretched to the same 548 by 854 sprite, so only
			// the source resolution differs.
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		} else
		{
			// FOND grand écran
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// Picks head and legs images for the saved character number. Values 0 to 6 choose a set,
		// and any other value falls through to the last branch. Every branch uses the same atlas
		// sizes. The legs sheet is cut into 4 columns by 3 rows, giving the 12 frames the running
		// animation plays.
		if (numeroPerso == 0)
		{
			// Personnage de base
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1)
		{
			// Personnage O
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2)
		{
			// Personnage C
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3)
		{
			// Personnage H
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4)
		{
			// Personnage D
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5)
		{
			// Personnage B
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6)
		{
			// Personnage L
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else
		{
			// Personnage S
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		// Prevision
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Small dot image for the aiming preview. On each touch down, each of the 25 dots gets its
		// own deep copy.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		// Planches
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		// Bar images. Sprites later stretch them to 72, 126, 179 or 83 pixels long and 18 thick.
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();

		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load();

		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();

		// Autre
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Button images shared by the start button, the pause menu and the end screen, each drawn
		// at 86 by 86.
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

		// Net image. Its sprite has no body and serves only for the overlap checks that decide the
		// win and the eye count.
		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();

		// Tells the engine the resources are ready so it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// Touches on the main scene go to onSceneTouchEvent. The background colour is turned off
		// because a full-size image sprite covers the view.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// MENU PAUSE
		this.creationPauseScene();

		// FOND
		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, this.textureFond, getVertexBufferObjectManager());
		// The 548 by 854 background is centred on the camera, so it slightly overflows a 480 by
		// 853 camera on each side.
		this.mMainScene.attachChild(spriteFond);

		// //////////// CHRONO /////////////////////////////////////
		// Rectangle fond du chrono
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown, placed 30, 24 into the play area.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		this.mMainScene.attachChild(recChrono);

		// Texte du chrono
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		// Together these strings contain each digit 0 to 9 once, so every glyph the countdown can
		// show passes through the font before play. The last one, 24, is 249 / 10, the value at
		// start. The two-character constructor text sets how many characters this Text can hold,
		// and every later countdown string also has two.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// //////////// FIN CHRONO /////////////////////////////////////

		// Creation du monde physique
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3); // 8 = iterations vitesse,
		// 3 = iterations position, plus eleve = + precis
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);

		// Création des murs
		// FixtureDef = Densité-Resti-Friction
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);

		// 1
		final Line ligneSol = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 453, this.positionBaseY + 706, this.getVertexBufferObjectManager());
		// Twelve line bodies trace a closed outline. The floor runs from (32, 706) to (453, 706),
		// and the other segments go up the left side, across the top and down the right side back
		// to (453, 706). Each segment is built in both worlds so the preview bounces like a real
		// throw. Only the main-world copy is tagged "wall" for the impact sounds.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		// 2
		final Line ligne2 = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 29, this.positionBaseY + 314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		// 3
		final Line ligne3 = new Line(this.positionBaseX + 29, this.positionBaseY + 314, this.positionBaseX + 37, this.positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		// 4
		final Line ligne4 = new Line(this.positionBaseX + 37, this.positionBaseY + 304, this.positionBaseX + 29, this.positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		// 5
		final Line ligne5 = new Line(this.positionBaseX + 29, this.positionBaseY + 22, this.positionBaseX + 226, this.positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		// 6
		final Line ligne6 = new Line(this.positionBaseX + 226, this.positionBaseY + 27, this.positionBaseX + 235, this.positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		// 7
		final Line ligne7 = new Line(this.positionBaseX + 235, this.positionBaseY + 21, this.positionBaseX + 442, this.positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		// 8
		final Line ligne8 = new Line(this.positionBaseX + 442, this.positionBaseY + 22, this.positionBaseX + 447, this.positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		// 9
		final Line ligne9 = new Line(this.positionBaseX + 447, this.positionBaseY + 289, this.positionBaseX + 453, this.positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		// 10
		final Line ligne10 = new Line(this.positionBaseX + 453, this.positionBaseY + 296, this.positionBaseX + 450, this.positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		// 11
		final Line ligne11 = new Line(this.positionBaseX + 450, this.positionBaseY + 573, this.positionBaseX + 457, this.positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		// 12
		final Line ligne12 = new Line(this.positionBaseX + 457, this.positionBaseY + 578, this.positionBaseX + 453, this.positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Personnage
		final float basePersoX = this.positionBaseX + 109;
		// Character origin in play-area units. The 51 by 68 head sits at (109, 616), and the legs
		// sit 11 to its left and 57 below it.
		final float basePersoY = this.positionBaseY + 616;

		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// posLapinX, positionA and positionB start equal, so the first moving frame compares
		// against the starting spot.
		this.posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotation pivots 65 px down the 68 px head, near its base, so a lean swings the top.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);

		// Creation Entity Balles
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// Eye 1 starts on the head at the offset the frame handler uses: head x + 5.3 + rotation /
		// 1.5, and 4 below the head's top. The rotation is 0 here, so the offset is 5.3.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Eyes 2 to 4 rest on the floor, spaced 72 apart. A y of 666 plus their 40 px height gives
		// 706, the floor line.
		spriteBalle2 = new Sprite(this.positionBaseX + 223, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(this.positionBaseX + 295, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(this.positionBaseX + 367, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		// Creation Entity Previsions
		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);

		// Sprite du filet
		final Sprite spriteFiletBleu = new Sprite(this.positionBaseX + 320, this.positionBaseY + 310, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		// Attached after the eyes, so the net is drawn over any eye inside it.
		this.mMainScene.attachChild(spriteFiletBleu);

		// Creation des barres du panier
		spritePanierGaucheBleu = new Sprite(this.positionBaseX + 226, this.positionBaseY + 372, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		// Rotation is set before createBoxBody, so each box body is built from the already turned
		// sprite. The two 179 px bars, stood upright, have centres at x 315.5 and 379.5 and span y
		// 291.5 to 470.5. They form the sides around the net, whose centre is at x 348.
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		// The "basket" tag selects the third impact sound in postSolve.
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(this.positionBaseX + 290, this.positionBaseY + 372, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);

		spritePanierBasBleu = new Sprite(this.positionBaseX + 306, this.positionBaseY + 451, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		// Bottom of the basket, 83 px wide and tilted 5 degrees, beneath the two sides.
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);

		// Angle oeil vers la cible
		this.disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle1.getX() + 20);
		this.disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		// Aims eye 1 at the net before the first frame. The target is the net's top centre, and
		// the eye's centre is its corner plus 20. atan2 gives radians, which are converted to
		// degrees, and a fixed 42 is added.
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(180 * angOeil / (float) Math.PI + 42);

		// Création Sprite Prévision (non ajouté à la main scene)
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());

		// Création des barres grises
		// Haut
		final Sprite spritePlancheGriseP2 = new Sprite(this.positionBaseX + 207, this.positionBaseY + 57, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		// Gray bars are obstacles built like the basket bars, in both worlds. They are also tagged
		// "basket", so they share its impact sound.
		spritePlancheGriseP2.setRotation(-90);
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP2, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP2, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP2);
		// Droite
		final Sprite spritePlancheGriseP = new Sprite(this.positionBaseX + 380, this.positionBaseY + 471, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP.setRotation(-5);
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGriseP);
		// Verticale Milieu Haut
		final Sprite spritePlancheGrise4 = new Sprite(this.positionBaseX + 181, this.positionBaseY + 263, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise4.setRotation(90);
		final Body bodyPlancheGrise4 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise4, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise4, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGrise4.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise4);
		// Verticale Milieu Bas
		final Sprite spritePlancheGrise2 = new Sprite(this.positionBaseX + 181, this.positionBaseY + 485, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(90);
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);
		// Verticale Milieu
		final Sprite spritePlancheGrise3 = new Sprite(this.positionBaseX + 176, this.positionBaseY + 375, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise3.setRotation(-90);
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise3, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise3, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise3);
		// Horizontale Bas
		final Sprite spritePlancheGrise = new Sprite(this.positionBaseX + 240, this.positionBaseY + 548, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(5);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);

		// Initialisation des volumes des sons
		if (jouerSon)
		{
			// With sound on, the running sound loops and fixed volumes are set, and sonBalle1 is
			// started once at volume 0. The three impact sounds get their volume in postSolve,
			// from the impulse. With sound off, every sound is set to 0, and postSolve leaves them
			// there because it changes volume only when jouerSon is set.
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1.0f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		} else
		{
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

		// ListenContact détection de colision
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// Timer chrono et validation du panier
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// Runs every 0.1 s on the main scene. The pause and end scenes are set as modal
				// for updates, so this timer stops while either is shown. finPartie also holds it
				// back before the play button is pressed and after the end.
				if (!finPartie)
				{
					// Validation panier = sprites au dessus 1 seconde
					if (spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletBleu) && spriteBalle4.collidesWith(spriteFiletBleu))
					{
						// The overlap test uses sprites, not bodies. All four eyes must overlap
						// the net sprite on the same tick, and any tick where one does not resets
						// the count to zero.
						tempsValidationPanier += 0.1f;
					} else
					{
						tempsValidationPanier = 0;
					}
					// About ten ticks in a row, one second, reach 1 and win with 4 eyes and the
					// remaining countdown. The return skips the decrement, so the score uses the
					// value at the moment of the win.
					if (tempsValidationPanier >= 1)
					{
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					// Decompte chrono
					tempsChrono -= 1;
					if (tempsChrono >= 0)
					{
						// The display is tempsChrono / 10 as two characters. Values 248 to 100
						// show 24 to 10, and 99 to 60 show 09 to 06 with a leading 0. From 59 on,
						// the text updates only at 59, 49, and so on down to 9, showing 05 down to
						// 00. Each of those ticks also turns it red, pulses it and beeps.
						if (tempsChrono >= 100)
						{
							textChrono.setText("" + tempsChrono / 10);
						} else if (tempsChrono >= 60)
						{
							textChrono.setText("0" + tempsChrono / 10);
						} else if (tempsChrono == 59)
						{
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 49)
						{
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 39)
						{
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 29)
						{
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 19)
						{
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 9)
						{
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						}
					} else
					{
						// Time ran out: tempsChrono reached -1 after 250 ticks. Each eye
						// overlapping the net counts, and chronoFin is 0, so the score is 1000 per
						// eye.
						sonBuzzer.play();
						finPartie = true;
						int nbYeux = 0;
						if (spriteBalle1.collidesWith(spriteFiletBleu))
						{
							nbYeux++;
						}
						if (spriteBalle2.collidesWith(spriteFiletBleu))
						{
							nbYeux++;
						}
						if (spriteBalle3.collidesWith(spriteFiletBleu))
						{
							nbYeux++;
						}
						if (spriteBalle4.collidesWith(spriteFiletBleu))
						{
							nbYeux++;
						}
						creationSceneFin(nbYeux, 0);
					}
				}
			}
		}));

		// Per-frame game logic. It steps physics, draws at most one preview and moves the
		// character. It then either keeps the first held eye on the head or checks whether a
		// flying eye has landed back on it.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset()
			{
			}

			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				if (!finPartie)
				{
					// Steps a fixed 0.03 s per frame and ignores pSecondsElapsed. mPhysicsWorld is
					// not registered as an update handler, so this is its only stepping. It halts
					// whenever finPartie is true or a modal child scene is shown.
					mPhysicsWorld.onUpdate(0.03f);

					// Appel Fausse(s) trajectoire(s)
					if (autorisationFake1)
					{
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2)
					{
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3)
					{
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4)
					{
						fakeRelease(spriteBalle4, 4);
					}

					// The character is frozen while aiming. click is set on a touch down with an
					// eye held, and cleared on release or resume.
					if (!click)
					{
						if (spriteSpeedX != 0)
						{
							// Walkable span for the head's left edge: from 38 to 480 - 83 = 397 in
							// play-area units. With the head at 390 and a speed of 17, the sum 407
							// is cut back to 397.
							final float maxG = positionBaseX + 38;
							final float maxD = positionBaseX + largeurJeu - 83;

							if (posLapinX >= maxG)
							{
								posLapinX = posLapinX + spriteSpeedX;
							} else
							{
								posLapinX = maxG;
							}
							if (posLapinX > maxD)
							{
								posLapinX = maxD;
							}
							if (posLapinX < maxG)
							{
								posLapinX = maxG;
							} else if (posLapinX > maxD)
							{
								posLapinX = maxD;
							}

							// Twelve frame durations in milliseconds, one per tile of the 4 by 3
							// legs sheet, for frames 0 to 11 played in a loop.
							long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							// Compares this frame's x with the last one to pick still (0), right
							// (1) or left (2). A head pinned at the edge of the span counts as
							// still even while the device is tilted.
							positionB = posLapinX;
							// on regarde si l'on doit mettre à jour la
							// position et l'animation
							if (positionB > positionA)
							{
								positionA = positionB;
								deplacement = 1;
							} else if (positionB < positionA)
							{
								positionA = positionB;
								deplacement = 2;
							} else
							{
								positionA = positionB;
								deplacement = 0;
							}

							switch (deplacement)
							{
							// Immobile
							case 0:
								// Each case acts only on entering its state, guarded by the anim
								// flags, so the sound, animation and lean are not restarted every
								// frame.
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
							// Droite
							case 1:
								if (!animDroite)
								{
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// Inversions images au sortir du stop
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11, true);
									// The head leans 6 degrees toward the direction of travel, -6
									// for left, and returns to 0 when still.
									inclinaisonTete(spriteTete, 6);
								}
								break;
							// Gauche
							case 2:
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
							}
							// The legs follow the head's x with the same 11 px offset set at
							// creation. Neither y changes here.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						} else
						{
							// Tilt is inside the dead zone: return once to the standing frame with
							// the head level.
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
						}
					}

					// The first eye without a body, checked in order 1 to 4, rides the head. It is
					// aimed at the net's top centre and placed at head x + 5.3 + rotation / 1.5,
					// so a 6 degree lean shifts it 4 px. tempsCatch is refreshed on every such
					// frame, so the 0.3 s catch delay counts from the frame the eye was thrown.
					if (!physic1)
					{
						// Calcul angle vers cible
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180 * angOeil / (float) Math.PI + 42);
						// positionne balle sur la tête
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic2)
					{
						// Calcul angle vers cible
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180 * angOeil / (float) Math.PI + 42);
						// positionne balle sur la tête
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic3)
					{
						// Calcul angle vers cible
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle3.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180 * angOeil / (float) Math.PI + 42);
						// positionne balle sur la tête
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (!physic4)
					{
						// Calcul angle vers cible
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth() / 2) - (spriteBalle4.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180 * angOeil / (float) Math.PI + 42);
						// positionne balle sur la tête
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					// Retour des balles sur la tête si touchée
					else if (spriteBalle1.collidesWith(spriteTete))
					{
						// Reached only when all four eyes have bodies. An eye overlapping the head
						// sprite is caught if 0.3 s have passed since the last held frame and no
						// too-early touch is down. It moves back to backBalle, its body and
						// connector are removed, and clearing its flag makes it the held eye on
						// the next frame. Only one eye is caught per frame, eye 1 first.
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
						{
							if (!clikTropTot)
							{
								if (physic2 && physic3 && physic4)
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
					} else if (spriteBalle2.collidesWith(spriteTete))
					{
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
						{
							if (!clikTropTot)
							{
								if (physic1 && physic3 && physic4)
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
					} else if (spriteBalle3.collidesWith(spriteTete))
					{
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
						{
							if (!clikTropTot)
							{
								if (physic1 && physic2 && physic4)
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
					} else if (spriteBalle4.collidesWith(spriteTete))
					{
						if ((mEngine.getSecondsElapsedTotal() - tempsCatch) >= 0.3f)
						{
							if (!clikTropTot)
							{
								if (physic1 && physic2 && physic3)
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

		// Registers
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		// //////////////////// BOUTON PLAY ///////////////////////////
		this.entityButtonPlay = new Entity();
		// The visibility of entityButtonPlay is what onSceneTouchEvent checks to ignore touches
		// before play, so removeButtonPlay hides it as well as detaching it.
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);

		// Rectangle Fond
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
		// A 132 px black square centred on the camera, framed by four 3 px strips. The 86 px
		// button sits 23 in from its corner.
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
		entityButtonPlay.attachChild(recButtonPlay);
		// Rectangle bordure
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 132 + 6, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 132 + 6, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		// Bouton play
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				// Play starts when the finger lifts. The click sounds at the same moment, and the
				// handler reports every touch on the button as handled.
				if (pSceneTouchEvent.isActionUp())
				{
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// Coupe le son de course pendant la pause
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				// While the pause scene is the active child, its own updates run, so the running
				// sound is stopped every 0.1 s for as long as the menu is up.
				sonCourse.stop();
			}
		}));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Closes the loading dialog opened in onCreateEngineOptions now that the scene is
		// complete.
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		// Touches act only once the play button is hidden. A down with an eye on the head starts
		// an aim: running stops, the origin is recorded, and 25 fresh dots replace the last
		// preview. A down with no eye held sets clikTropTot instead.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (!entityButtonPlay.isVisible())
			{
				if (!physic1 || !physic2 || !physic3 || !physic4)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					// animStop is cleared too, so after release the frame handler's still branch
					// runs its stop routine once more.
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Both the origin and later positions add half an eye's size, 20, which
					// cancels in the drag vector used for the throw.
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					frontPrevision.detachChildren();
					for (int i = 0; i < 25; i++)
					{
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					click = true;
				} else
				{
					clikTropTot = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			// Moves track the finger for the first eye without a body and flag its preview for the
			// next frame.
			if (!entityButtonPlay.isVisible())
			{
				if (!physic1)
				{
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					autorisationFake1 = true;
				} else if (!physic2)
				{
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					autorisationFake2 = true;
				} else if (!physic3)
				{
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					autorisationFake3 = true;
				} else if (!physic4)
				{
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					autorisationFake4 = true;
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			// Release throws the first held eye. It moves to frontBalle, gets a dynamic circle
			// body and connector, and starts with velocity (dx / 16, dy / 16) in the drag's
			// direction, since length / 2 times cos or sin, divided by 8, reduces to that. A drag
			// of (80, -160) px throws at (5, -10), up and to the right, as y grows downward. A
			// release with no move gives 0, and the eye just drops.
			if (!entityButtonPlay.isVisible())
			{
				if (!physic1)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, this.circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
					float lenght = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					final float shotAngle = (float) Math.atan2(dy, dx);
					float velocityX = (float) (-lenght * Math.cos(shotAngle) / 4) / 2;
					float velocityY = (float) (-lenght * Math.sin(shotAngle) / 4) / 2;
					this.bodyCircle1.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					// The "eye" tag lets postSolve tell eyes apart from walls and bars.
					this.bodyCircle1.setUserData("eye");
					// Clearing click lets the character move again. Setting physic1 passes holding
					// to the next eye still without a body, if there is one.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				} else if (!physic2)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
					float lenght = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					final float shotAngle = (float) Math.atan2(dy, dx);
					float velocityX = (float) (-lenght * Math.cos(shotAngle) / 4) / 2;
					float velocityY = (float) (-lenght * Math.sin(shotAngle) / 4) / 2;
					this.bodyCircle2.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					this.bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				} else if (!physic3)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
					float lenght = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					final float shotAngle = (float) Math.atan2(dy, dx);
					float velocityX = (float) (-lenght * Math.cos(shotAngle) / 4) / 2;
					float velocityY = (float) (-lenght * Math.sin(shotAngle) / 4) / 2;
					this.bodyCircle3.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					this.bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
					float lenght = (float) Math.sqrt(dx * dx + dy * dy) / 2;
					final float shotAngle = (float) Math.atan2(dy, dx);
					float velocityX = (float) (-lenght * Math.cos(shotAngle) / 4) / 2;
					float velocityY = (float) (-lenght * Math.sin(shotAngle) / 4) / 2;
					this.bodyCircle4.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					this.bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else
				{
					// A release with no eye held ends a too-early touch and allows catching again.
					clikTropTot = false;
				}
			}
		} else
		{
			// Any other action, such as a cancel, is reported as not handled.
			return false;
		}
		return true;
	}

	// ===========================================================
	// Gestion
	// ===========================================================

	// Simulation de la trajectoire pour afficher la prévision
	private void fakeRelease(final Sprite balle, final int balles)
	{
		// Plots the predicted path. A temporary ball at the held eye's spot gets the same velocity
		// as a real throw in mPhysicsWorldPre, which is then stepped 25 times by 0.05 s, 1.25 s in
		// all, with dot i placed where the ball is after step i. That world holds walls and bars
		// but no other eyes, so the dots show no bounces off eyes. The final loop pass removes the
		// ball and resets the guard and scale.
		if (!fakeEnCours)
		{
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, this.circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			final float dx = doigtX - doigtXorigine;
			final float dy = doigtY - doigtYorigine;
			float lenght = (float) Math.sqrt(dx * dx + dy * dy) / 2;
			final float shotAngle = (float) Math.atan2(dy, dx);
			float velocityX = (float) (-lenght * Math.cos(shotAngle) / 4) / 2;
			float velocityY = (float) (-lenght * Math.sin(shotAngle) / 4) / 2;
			bodyCircleFake.setLinearVelocity(new Vector2(-velocityX, -velocityY));

			for (int i = 0; i < 26; i++)
			{
				if (i < 25)
				{
					// The connector moves spriteBallePre on each world step, so after onUpdate the
					// sprite's position is the ball's.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					// Dots keep their unscaled 10 px width, so each is offset by (40 - 10) / 2 =
					// 15 to sit in the middle of the 40 px ball. Scaling about the dot's centre
					// keeps it there as it shrinks.
					rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth()) / 2, spriteBallePre.getY() + (40 - rec[i].getWidth()) / 2);
				} else if (i == 25)
				{
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData)
	{

	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData)
	{
		// Sideways tilt beyond 0.5 either way sets the speed to 1.7 px per frame per unit, so 2.0
		// gives 3.4. Tilt under 0.2 stops the character. Readings between 0.2 and 0.5 keep the
		// previous speed, so small wobble around the threshold does not switch it on and off.
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f)
		{
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
		{
			this.spriteSpeedX = 0.0f;
		}
	}

	// Inclinaison tete
	public void inclinaisonTete(final IEntity entity, final int angleFinal)
	{
		// Turns from the head's current rotation to angleFinal in 0.07 s. Starting from
		// getRotation means a lean changed mid-turn continues from where it is.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// Methode détection de colision
	private ContactListener createContactListener()
	{
		// Only postSolve acts. It plays one impact sound per strong contact, chosen by the pair of
		// body tags: eye with eye, eye with wall, or eye with basket, in either fixture order. The
		// tags are compared with ==, which matches because setUserData and the checks use the same
		// string literals, and Java interns those.
		final ContactListener contactListener = new ContactListener()
		{
			@Override
			public void beginContact(final Contact contact)
			{
			}

			@Override
			public void endContact(final Contact contact)
			{
			}

			@Override
			public void preSolve(final Contact contact, final Manifold oldManifold)
			{
			}

			// Son de collision
			@Override
			public void postSolve(final Contact contact, final ContactImpulse impulse)
			{
				// Only the first contact point's impulse is read. Above 2, all three impact sounds
				// are stopped so one plays at a time, at volume impulse / 15; an impulse of 6
				// gives 0.4.
				if ((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "eye"))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon)
						{
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle2.play();
					}
				} else if ((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "wall"))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f)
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
				} else if ((contact.getFixtureA().getBody().getUserData() == "wall") && (contact.getFixtureB().getBody().getUserData() == "eye"))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f)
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
				} else if ((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "basket"))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f)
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
				} else if ((contact.getFixtureA().getBody().getUserData() == "basket") && (contact.getFixtureB().getBody().getUserData() == "eye"))
				{
					if (impulse.getNormalImpulses()[0] > 2.0f)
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

	@Override
	public void onResumeGame()
	{
		super.onResumeGame();

		// Music runs in a separate service started on each resume. The tilt listener is this
		// activity; it is enabled here and disabled in onPauseGame.
		if (jouerMusique)
		{
			this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame()
	{
		super.onPauseGame();

		// stopMusique is false only when leaving for a restart or the next level, so in those
		// cases the music service carries on into the next activity.
		if (stopMusique)
		{
			this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// A round in progress is paused on leaving. The preview is cleared, and the pause menu
		// becomes a modal child, which halts the countdown and physics until repriseJeu.
		if (!finPartie)
		{
			frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene())
			{
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		boolean retour;
		// Back during play toggles the pause menu but is ignored while aiming. Before the play
		// button is pressed and after the end, finPartie is true, so back opens the level menu and
		// ends this activity. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing menu
		// instance.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			sonClick.play();

			if (!finPartie)
			{
				if (!click)
				{
					if (!this.mMainScene.hasChildScene())
					{
						// Call the menu
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} else
					{
						// Remove the menu and reset things
						this.repriseJeu();
					}
				}
			} else
			{
				this.dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intentLancementMenuRooms);
				this.finish();
			}
			retour = true;
		} else
		{
			// Other keys keep the default handling and its result.
			retour = super.onKeyDown(pKeyCode, pEvent);
		}

		return retour;
	}

	public void creationPauseScene()
	{
		// Scene
		this.mPauseScene = new Scene();
		// Built once in onCreateScene from the saved eye count, so Next appears here only if the
		// level was passed in an earlier session; the end screen checks the current round itself.
		// The panel sits against the camera's right edge, with borders on three sides.
		this.mPauseScene.setBackgroundEnabled(false);

		// Niveau pas encore réussi : pas de bouton suivant
		if (level02_09NombreYeux == 0)
		{
			// Three 86 px buttons spaced 109 apart (a 23 gap plus 86) need 23 + 3 × 109 = 350 px,
			// the panel height. The four-button layout below needs 23 + 4 × 109 = 459 within its
			// 460.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran / 2) - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);

			// Rectangle bordure
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			// SpritePlay
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// Each menu button plays the click on press and acts on lift.
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			// SpriteRestart
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						// Restart relaunches this activity. Clearing stopMusique keeps the music
						// service running through onPauseGame.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_09.this, Level02_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			// SpriteExit
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						// Exit leaves stopMusique set, so onPauseGame stops the music.
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_09.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
		}
		// Niveau déjà réussi : bouton suivant en plus
		else
		{
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran / 2) - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);

			// Rectangle bordure
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			// SpritePlay
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			// SpriteRestart
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_09.this, Level02_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			// SpriteExit
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_09.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			// SpriteNext
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_09.this, Level02_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteNext);
			this.mPauseScene.attachChild(spriteNext);
		}
	}

	public void repriseJeu()
	{
		// Resumes from the pause menu. It restarts the running loop if the character was moving
		// and restarts the 0.3 s catch delay. It drops any aim begun before the pause, then
		// removes the modal child so updates and touches reach the main scene again.
		if (animDroite || animGauche)
		{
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
	public void creationSceneFin(final int nbYeux, final int chronoFin)
	{
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);

		// Sons Stop
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// The score is 1000 per eye plus 10 per countdown tick left. Winning at tempsChrono 150
		// gives 4000 + 1500 = 5500, and a timeout with 2 eyes gives 2000.
		final int scoreFin = (nbYeux * 1000) + (chronoFin * 10);

		// The 352 by 602 panel sits 64 in from each side, since 64 + 352 + 64 = 480 and 64 + 602 +
		// 64 = 730, which centres it in the play area.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		this.mSceneFin.attachChild(recMenuPause);

		// Rectangle bordure
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		// SpriteExit
		final Sprite spriteExit = new Sprite(this.positionBaseX + 87, this.positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level02_09.this, PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		// SpriteRestart
		final Sprite spriteRestart = new Sprite(this.positionBaseX + 307, this.positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_09.this, Level02_09.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}
		};
		// The bottom row puts Exit at 87, Next at 197 and Restart at 307, all at y 557 and 110
		// apart, so Next fills the middle slot only when shown.
		mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		// SpriteNext
		if ((level02_09NombreYeux > 0) || (nbYeux > 0))
		{
			// Next is offered if the level was passed before or this round caught at least one
			// eye.
			final Sprite spriteNext = new Sprite(this.positionBaseX + 197, this.positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_09.this, Level02_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		}

		// Écriture
		if (nbYeux == 0)
		{
			// With no eyes in the net, only the two-word message is shown. Otherwise it shows eye
			// count, time and score. nbYeux is at most 4, so the leading 0 always gives two
			// digits.
			final Text textFinToo = new Text(positionBaseX + 138, this.positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, this.positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		} else
		{
			final Text textFinGagne = new Text(positionBaseX + 94, this.positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);
			final Text textEyes = new Text(positionBaseX + 130, this.positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nbYeux, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
			Text textTime;
			// Shows elapsed whole seconds, measured from 249. chronoFin 150 gives (249 - 150) / 10
			// = 9, shown as "time : 09". A timeout passes 0 and shows 24.
			if (((249 - chronoFin) / 10) < 10)
			{
				textTime = new Text(positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : 0" + ((249 - chronoFin) / 10), this.getVertexBufferObjectManager());
			} else
			{
				textTime = new Text(positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : " + ((249 - chronoFin) / 10), this.getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);
			final Text textScore = new Text(positionBaseX + 84, this.positionBaseY + 445, this.mBarbFontPetit, "score : " + scoreFin, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Enregistrement des scores
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Best score and best eye count are stored separately, each only when beaten, so they may
		// come from different rounds. commit writes synchronously before the scene is shown.
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if (scoreFin > level02_09Score)
		{
			scoreEditor.putInt("level02_09Score", scoreFin);
		}
		if (nbYeux > level02_09NombreYeux)
		{
			scoreEditor.putInt("level02_09NombreYeux", nbYeux);
		}
		scoreEditor.commit();

		// Shown as a modal child, so the main scene stops updating and receives no touches while
		// the end screen is up.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}

	// Supprimer le bouton play
	public void removeButtonPlay()
	{
		// Gives eyes 2 to 4 dynamic bodies where they rest on the floor. Eye 1 stays on the head
		// without one, matching physic1 false and the others true. The play button's touch area
		// and entity are removed. Clearing finPartie starts the countdown and the frame handler.
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		this.bodyCircle4.setUserData("eye");

		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		this.bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		this.bodyCircle2.setUserData("eye");

		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(entityButtonPlay);

		finPartie = false;
	}

	public void coeurChrono()
	{
		// Pulses the countdown text to 1.3 times its size and back, 0.15 s each way, on each
		// late-second beep.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
