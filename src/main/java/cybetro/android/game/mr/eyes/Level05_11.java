/*
 * Runs one level of an AndEngine Box2D game: the player tilts the device to slide a character
 * sideways and drags a finger to fling the eye sitting on its head, aiming eyes 1 and 2 into the
 * blue net and eyes 3 and 4 into the green net. The engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in turn. The scene then carries a per-frame
 * handler for physics, movement, aiming and pickup, and a 0.1 s timer for the win check and
 * countdown. A second world with the same static geometry simulates each drag to draw preview
 * dots. Pause and end screens are modal child scenes, and best results go to SharedPreferences.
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
 * The activity is its own scene touch listener and accelerometer listener. onSceneTouchEvent
 * drives aiming and launching, and onAccelerationChanged sets the horizontal speed that the
 * per-frame handler applies. Nearly all game state lives in the fields below and is shared between
 * those callbacks, the scene handlers and the menu buttons.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level05_11 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	// ======================================================
	// CONSTANTES
	// ======================================================

	// Préférences
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Settings file read for music, sound and character choice. PREFS_DONNEES above holds this
	// level's best score and best eye count under the keys level05_11Score and
	// level05_11NombreYeux.
	public static final String PREFS_PARAMETRES = "parametres";

	// Taille de la scène
	private static final float largeurJeu = 480;
	// The level is laid out in a 480 × 730 design area. Every position in onCreateScene is an
	// offset from positionBaseX/Y, which centre that area inside the camera, and 730 / 480 =
	// 1.5208334 is the ratio tested in onCreateEngineOptions.
	private static final float hauteurJeu = 730;

	// ======================================================
	// VARIABLES NON SAUVEGARDEES
	// ======================================================

	// Détection de la taille de l'écran
	private boolean petitEcran = false;
	// Camera size in scene units, not device pixels. One side is fixed to the design area and the
	// other follows the device ratio, so on a portrait display the camera is at least 480 wide and
	// 730 high.
	private float largeurEcran;
	private float hauteurEcran;

	// Dialog de chargement
	private ProgressDialog dialogChargement;

	// Variables pour la physique
	private Vector2 vecPhy = new Vector2(0, 10); // Gravité vers le bas
	// Shared fixture settings: wallFixtureDefMur for every static wall, net bar and plank, and
	// circleDef for each eye body in both worlds.
	private FixtureDef wallFixtureDefMur, circleDef;
	// Real-world bodies of the four eyes, created at each launch (or when play is pressed for eyes
	// 2 to 4) and destroyed at each pickup. A body is only meaningful while the matching physicN
	// flag is true.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	// Each connector makes its eye sprite follow its body's position and rotation. At pickup it is
	// unregistered at the same moment its body is destroyed.
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;

	// Variables pour tirer la balle
	private float doigtX = 0;
	private float doigtY = 0;
	// Touch point at ACTION_DOWN plus half an eye's size. The drag vector doigtX/Y minus this
	// origin sets both the preview path and the launch velocity.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Guard set and cleared within a single fakeRelease call.
	private boolean fakeEnCours = false;
	// An autorisationFake flag is set on ACTION_MOVE for the eye on the head and cleared at launch
	// or resume. While it is set, the frame handler redraws that eye's preview on every frame.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// Variables pour la direction et la position du lapin + animations
	private float posLapinX;
	// positionA holds last frame's x and positionB holds this frame's x. Comparing the two chooses
	// the leg animation.
	private float positionA = 0;
	private float positionB = 0;
	// deplacement is 1 when x grew this frame, 2 when it shrank and 0 when it did not change.
	private int deplacement = 0;
	// These flags record which animation is running, so each one is started once per change of
	// direction rather than on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// 25 preview dots, rebuilt on each ACTION_DOWN that grabs an eye and placed along the
	// simulated path by fakeRelease.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot. fakeRelease lowers it by 0.01 per dot and resets it to 1
	// after the last one.
	private float varScalePre = 1.0f;
	// click is true from an ACTION_DOWN that grabs an eye until launch or resume. While it is
	// true, the character does not move and the back key does nothing beyond its click sound.
	private boolean click = false;
	// clikTropTot is true while a press that began with no eye on the head is still down. It
	// blocks picking an eye up during that press.
	private boolean clikTropTot = false;
	// Engine time in seconds, refreshed on every frame while an eye sits on the head and again on
	// resume. A pickup must wait until 0.3 s after it.
	private float tempsCatch = 0;

	// Yeux soumis à la physique (false = oeil sur la tête du lapin)
	private boolean physic1 = false;
	// Only eye 1 starts on the head; eyes 2 to 4 start as free bodies once play is pressed. At
	// most one flag is ever false, because a pickup requires the other three to be true and a
	// launch sets the flag back to true.
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;

	// Variables Game
	private boolean jouerSon = true;
	// Character index from settings. Values 0 to 6 pick specific head and legs images, and any
	// other value uses the last set.
	private int numeroPerso = 0;
	// Countdown in tenths of a second, lowered once per 0.1 s tick. It is shown as tempsChrono /
	// 10, so 249 displays 24, and the game ends on the tick where it drops below 0.
	private int tempsChrono = 249;
	// Seconds, in 0.1 steps, that all four eyes have stayed in their nets without a break. Any
	// tick where one eye is out resets it to 0.
	private float tempsValidationPanier = 0;
	// finPartie is true before play is pressed and after the game ends. While it is true, both
	// game handlers do nothing and the back key leaves the level.
	private boolean finPartie = true;
	// Best saved results, loaded in onCreateEngineOptions. The eye count also decides whether the
	// pause menu and end menu offer the next level.
	private int level05_11NombreYeux = 0;
	private int level05_11Score = 0;

	// Caméra
	private Camera mCamera;
	// Offset of the 480 × 730 design area inside the camera; at least one of the two is 0.
	private float positionBaseX;
	private float positionBaseY;

	// Scratch values for aiming the held eye at its net, reused by the setup code and by each
	// branch of the frame handler.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	// Scene
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// Horizontal step per frame in scene units. The accelerometer callback sets it and the frame
	// handler reads it.
	private float spriteSpeedX;

	// Physics
	private PhysicsWorld mPhysicsWorld;
	// mPhysicsWorldPre holds the same static geometry but never any eye body, and it is used only
	// for trajectory previews. mPhysicsWorld is stepped manually by the frame handler.
	private PhysicsWorld mPhysicsWorldPre;

	// Param petit menu
	private boolean stopMusique = true;
	// jouerMusique comes from settings and starts ServiceMusiqueNiveaux on resume. stopMusique,
	// just above, is cleared before this activity starts another level so that onPauseGame leaves
	// that service running.
	private boolean jouerMusique = true;

	// ======================================================
	// VARIABLES TEXTURE
	// ======================================================

	// Sprites
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	// backBalle holds the eye on the head and frontBalle holds the flying ones. Eyes move between
	// these parents at launch and pickup, which changes their draw order.
	private Entity backBalle;
	private Entity frontBalle;
	// Parent of the preview dots. It is emptied with detachChildren on every new aim, launch and
	// pause.
	private Entity frontPrevision;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Sprite moved by the preview body and never attached to the scene, so it is not drawn and
	// only its coordinates are read.
	private Sprite spriteBallePre;
	private Sprite spritePanierGaucheVert;
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	// Countdown display. It is created with a two-character string, so its AndEngine Text buffer
	// holds two glyphs and every later setText must stay at two characters.
	private Text textChrono;

	// Fonds
	private ITextureRegion textureFond;

	// Sprites
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallonVert;
	// 4 × 3 tiles, giving the 12 frames that the leg animation loops through.
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureFiletP;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecVert175;
	private ITextureRegion textureRecVert115;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureRecGris175;

	// Buttons
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;

	// BitmapTextureAtlas
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;

	// Font
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// MFX
	private Sound sonBalle1;
	// sonBalle1, sonBalle2 and sonBalle3 are impact sounds chosen in postSolve by what an eye
	// hits. Their volume is set from the impulse on each hit.
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonClick;
	private Sound sonRecup;

	// ======================================================
	// GESTION TAILLE ET FPS DU JEU
	// ======================================================

	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions()
	{
		// Récupération des données d'affichage du téléphone
		Display menuDisplay = getWindowManager().getDefaultDisplay();
		// The display size is only used for the small-screen test and the aspect ratio; all layout
		// works in camera units.
		float phoneWidth = menuDisplay.getWidth();
		float phoneHeight = menuDisplay.getHeight();

		// Détection si l'écran est petit
		if (phoneWidth <= 480)
		{
			// Displays at most 480 pixels wide load the smaller background image in
			// onCreateResources.
			petitEcran = true;
		}

		// Donne le ratio d'écran à l'appareil
		float phoneRatio;
		// The ratio is long side over short side, so it is at least 1 whichever way the display
		// reports its size.
		if (phoneHeight > phoneWidth)
		{
			phoneRatio = phoneHeight / phoneWidth;
		}
		else
		{
			phoneRatio = phoneWidth / phoneHeight;
		}

		// Comparaison avec le ratio du jeu (730/480)
		if (phoneRatio > 1.5208334f)
		{
			// Largeur fixée à 480, la hauteur suit le ratio de l'écran
			this.largeurEcran = largeurJeu;
			// The display is taller than the design area. For example, 1080 × 1920 gives a height
			// of 480 × 1920 / 1080 ≈ 853.3 and a vertical margin of (853.3 − 730) / 2 ≈ 61.7 above
			// and below the design area.
			this.hauteurEcran = this.largeurEcran * phoneHeight / phoneWidth;
			this.positionBaseX = 0;
			this.positionBaseY = (this.hauteurEcran - hauteurJeu) / 2;
		}
		else
		{
			// Hauteur fixée à 730, la largeur suit le ratio de l'écran
			this.hauteurEcran = hauteurJeu;
			// The display is wider than the design area. For example, 768 × 1024 gives a width of
			// 730 × 768 / 1024 = 547.5 and a horizontal margin of (547.5 − 480) / 2 = 33.75 on
			// each side.
			this.largeurEcran = this.hauteurEcran * phoneWidth / phoneHeight;
			this.positionBaseY = 0;
			this.positionBaseX = (this.largeurEcran - largeurJeu) / 2;
		}

		// Détermine la taille de la caméra
		this.mCamera = new Camera(0, 0, this.largeurEcran, this.hauteurEcran);

		// Dialog affiché pendant le chargement
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		// The dialog is shown here so it stays up through resource and scene creation;
		// onPopulateScene cancels it.
		dialogChargement.show();

		// Récupération des données sauvegardées
		SharedPreferences donneesSav = Level05_11.this.getSharedPreferences(PREFS_DONNEES,
				MODE_PRIVATE);
		// Missing keys read as 0, so a first run has no best score and no eyes, and the pause menu
		// is built without the next-level button.
		level05_11NombreYeux = donneesSav.getInt("level05_11NombreYeux", 0);
		level05_11Score = donneesSav.getInt("level05_11Score", 0);

		// Récup des paramètres
		SharedPreferences connaitreParametres = Level05_11.this.getSharedPreferences(
				PREFS_PARAMETRES, MODE_PRIVATE);
		// Each setting falls back to the field's initial value when it is absent: music on, sound
		// on, character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Le jeu est plein ecran mais a une orientation fixe
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(this.largeurEcran,
						this.hauteurEcran), this.mCamera);

		// Active les sons
		engineOptions.getAudioOptions().setNeedsSound(true);

		// Renvoie les résultats
		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions)
	{
		// Caps frames at 60 per second. The frame handler steps physics a fixed 0.03 s per frame,
		// so at a steady 60 fps simulated time runs 0.03 × 60 = 1.8 times faster than real time.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// ======================================================
	// PREPARATION DES RESSOURCES
	// ======================================================

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{

		// ======================================================
		// FONT
		// ======================================================

		// Preparation de la font
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256,
				256, TextureOptions.BILINEAR);

		// Creation de la font + ajout des caracteres speciaux
		FontFactory.setAssetBasePath("font/");
		// All three fonts load from the font folder. The two BarbTwistedOutline fonts differ only
		// in size (50 and 90), and each font has its own 256 × 256 texture.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),
				pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		// Each font is loaded here, before any Text in onCreateScene or creationSceneFin uses it.
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture,
				this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture,
				this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();

		// ======================================================
		// MFX
		// ======================================================
		SoundFactory.setAssetBasePath("mfx/");
		// The sound files are loaded in order. An IOException is logged, and the files after the
		// failing one in this block are not loaded.
		try
		{
			sonBalle1 = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
			sonBalle2 = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
			sonBalle3 = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
			sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"course.ogg");
			sonEjectionBalle = SoundFactory
					.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
			sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"beepCoeur.ogg");
			sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"buzzer.ogg");
			sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"recup.ogg");
			sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
					"click.ogg");
			sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}

		// ======================================================
		// SPRITES
		// ======================================================
		// Chargement de la texture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Each small atlas gets a white variant at the origin and the coloured image at (1, 1).
		// The sprites in onCreateScene are built from the coloured regions.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasBallon.load();

		// Déclaration des éléments
		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		// Green eye image, used for eyes 3 and 4, which count only in the green net.
		textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasBallonVert.load();

		// en fonction de la taille de l'écran
		// Déclaration des éléments
		if (petitEcran)
		{
			// Small screens get a 385 × 599 background and larger ones get 768 × 1196. Both are
			// drawn stretched to the same 548 × 854 sprite, so the layout does not change between
			// them.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasFond.load();
		}
		else
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasFond.load();
		}

		// en fonction du numero du perso
		if (numeroPerso == 0)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			// Each character index swaps only the head and legs image files. Sizes, atlas layout
			// and the 4-column × 3-row leg tiles are the same for every character.
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "tete.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 1)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 2)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 3)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 4)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 5)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();

		}
		else if (numeroPerso == 6)
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}
		else
		{
			// Déclaration des éléments
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasTete.load();

			// Déclaration des éléments
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212,
					TextureOptions.BILINEAR);
			// On charge toutes les parties de l'image désirée
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
					mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);

			// plus besoin du mbitmap donc je le charge
			mBitmapTextureAtlasJambes.load();
		}

		// Déclaration des éléments
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		// Preview dot image, copied for each of the 25 dots built at ACTION_DOWN.
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre,
				this, "pre.png", 1, 1);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasPre.load();

		// Déclaration des éléments
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasRecBleu175.load();

		// Déclaration des éléments
		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasRecVert175.load();

		// Déclaration des éléments
		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasRecVert115.load();

		// Déclaration des éléments
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasRecBleu115.load();

		// Déclaration des éléments
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasRecGris175.load();

		// Déclaration des éléments
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasButtonPlay.load();

		// Déclaration des éléments
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120,
				120, TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasButtonRestart.load();

		// Déclaration des éléments
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasButtonExit.load();

		// Déclaration des éléments
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasButtonNext.load();

		// Déclaration des éléments
		mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140,
				TextureOptions.BILINEAR);
		// On charge toutes les parties de l'image désirée
		textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);

		// plus besoin du mbitmap donc je le charge
		mBitmapTextureAtlasFiletP.load();

		// Tells the engine that resources are ready, so onCreateScene runs next. Every texture,
		// font and sound above must be set up before this call.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// ======================================================
	// PREPARATION DE LA SCENE
	// ======================================================

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception
	{
		// ======================================================
		// MAIN SCENE RAPIDITES
		// ======================================================
		this.mMainScene = new Scene();
		// The activity receives raw scene touches for aiming and launching. The play button and
		// the menu buttons use registered touch areas instead.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// ======================================================
		// PAUSE SCENE
		// ======================================================
		creationPauseScene();

		// ======================================================
		// SPRITES
		// ======================================================

		Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854,
				textureFond, this.getVertexBufferObjectManager());
		// The background is centred on the camera rather than on the design area, at a fixed 548 ×
		// 854.
		mMainScene.attachChild(spriteFond);

		// ======================================================
		// RECTANGLES
		// ======================================================

		Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61, this
				.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown digits.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);

		// ======================================================
		// TEXTS
		// ======================================================

		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, mPointFontChrono, "98",
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		// Only the last of these texts stays visible. Its value, 24, is what 249 / 10 shows, so
		// the display matches the countdown before the first tick.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// ======================================================
		// PHYSICS
		// ======================================================
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds share gravity (0, 10), allow sleeping and use 8 velocity and 3 position
		// iterations. The preview world never receives eye bodies, so previews do not account for
		// the other eyes.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);

		// definition de la force des objets dans le monde

		// 1er parametre = densité : si je veux faire une balle de golf, il faut
		// diminuer, si je veux une enclume, il faut augmenter
		// 2eme parametre = friction 0 a 1, 0 c'est super glissant, 1 pas du
		// tout
		// 3eme parametre = élasticité (rebond)
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		// PhysicsFactory.createFixtureDef takes density, elasticity and friction in that order.
		// Walls, nets and planks therefore get density 1, elasticity 0 and friction 1, and eyes
		// get density 1, elasticity 0.7 and friction 0.1.
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);

		// Mur du bas
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453,
				positionBaseY + 706, this.getVertexBufferObjectManager());
		// Every static piece is built in both worlds so previews bounce off the same outline. Only
		// the real-world body gets a tag, because the contact listener is set on mPhysicsWorld
		// alone.
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		// The "wall" tag selects sonBalle1 in postSolve.
		bodyWall1.setUserData("wall");

		// Mur gauche
		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29,
				positionBaseY + 314, this.getVertexBufferObjectManager());
		// The twelve segments form a closed outline, each starting where the previous one ends:
		// the bottom edge, the left side with a small kink between y 304 and 314, the top with a
		// kink between x 226 and 235, and the right side with kinks near y 289 and 573, ending
		// back at (453, 706).
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37,
				positionBaseY + 304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29,
				positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226,
				positionBaseY + 27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235,
				positionBaseY + 21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442,
				positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447,
				positionBaseY + 289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453,
				positionBaseY + 296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450,
				positionBaseY + 573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457,
				positionBaseY + 578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453,
				positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// ======================================================
		// CREATION DU PERSO
		// ======================================================

		float basePersoX = positionBaseX + 239;
		// Head top-left corner in design coordinates. The legs sit 57 below and 11 to the left,
		// and the frame handler keeps that horizontal offset as the head moves.
		float basePersoY = positionBaseY + 96;

		// Définition des positions
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes,
				this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this
				.getVertexBufferObjectManager());
		// Seeding positionA and positionB with the start x means the first movement frame is
		// compared against the true start position.
		posLapinX = spriteTete.getX();
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotation pivot 65 down a 68-high head, so tilting swings the head around its base, just
		// above the legs.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		// ==============================================
		// CREATION DES BALLES
		// ==============================================

		backBalle = new Entity();
		// Layer order matters. backBalle is added after the head so the held eye draws over it,
		// frontBalle and the preview dots come next, and the nets and bars come after them, so the
		// nets draw over flying eyes.
		mMainScene.attachChild(backBalle);

		// Placement of the held eye: x is the head's x plus 5.3 plus rotation / 1.5 (a 6° tilt
		// adds 4), and y is 4 below the head's top.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f,
				spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		// This angle is replaced by the aiming code further down before the first frame.
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);

		// Eyes 2 to 4 start resting on the grey shelves: top 146 plus height 40 equals 186, the
		// shelves' top edge. They get bodies only when play is pressed.
		spriteBalle2 = new Sprite(positionBaseX + 57, positionBaseY + 146, 40, 40, textureBallon
				.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		// Eyes 3 and 4 use the green texture and count only in the green net.
		spriteBalle3 = new Sprite(positionBaseX + 115, positionBaseY + 146, 40, 40,
				textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);

		spriteBalle4 = new Sprite(positionBaseX + 171, positionBaseY + 146, 40, 40,
				textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		// ======================================================
		// RECTANGLES PREVISIONS
		// ======================================================
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);

		// ======================================================
		// CREATION DES FILETS
		// ======================================================
		Sprite spriteFiletVert = new Sprite(positionBaseX + 198, positionBaseY + 322, 56, 99,
				textureFiletP, this.getVertexBufferObjectManager());
		// Scoring uses only the net sprites' rectangles, through collidesWith in the timer. The
		// coloured bars around each net form its physical rim.
		mMainScene.attachChild(spriteFiletVert);

		spritePanierGaucheVert = new Sprite(positionBaseX + 131, positionBaseY + 359, 126, 18,
				textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		// setRotation comes before createBoxBody so the static body is built at the sprite's
		// angle. A 126 × 18 bar turned 90° about its centre stands 126 high, here spanning y 305
		// to 431 around centre (194, 368).
		spritePanierGaucheVert.setRotation(90);

		Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody,
				wallFixtureDefMur);
		// Rim bars and grey planks share the "basket" tag, so all of them play sonBalle3 on
		// impact.
		bodyPanierGaucheVert.setUserData("basket");

		mMainScene.attachChild(spritePanierGaucheVert);

		spritePanierDroiteVert = new Sprite(positionBaseX + 195, positionBaseY + 359, 126, 18,
				textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);

		Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPanierDroiteVert.setUserData("basket");

		mMainScene.attachChild(spritePanierDroiteVert);

		// The short bottom bar closes the net. It is tilted 5°, and the blue net's bottom bar is
		// tilted −5°.
		spritePanierBasVert = new Sprite(positionBaseX + 185, positionBaseY + 410, 83, 18,
				textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);

		Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPanierBasVert.setUserData("basket");

		mMainScene.attachChild(spritePanierBasVert);

		// Blue net near the bottom left, the target for eyes 1 and 2.
		Sprite spriteFiletBleu = new Sprite(positionBaseX + 52, positionBaseY + 589, 56, 99,
				textureFiletP, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);

		// The left blue bar starts at x −15 in design coordinates. After the 90° turn it spans x
		// 39 to 57 around centre x 48, just left of the net sprite's 52 to 108.
		spritePanierGaucheBleu = new Sprite(positionBaseX - 15, positionBaseY + 628, 126, 18,
				textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);

		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");

		mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(positionBaseX + 49, positionBaseY + 628, 126, 18,
				textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);

		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld,
				spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");

		mMainScene.attachChild(spritePanierDroiteBleu);

		spritePanierBasBleu = new Sprite(positionBaseX + 38, positionBaseY + 679, 83, 18,
				textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);

		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");

		mMainScene.attachChild(spritePanierBasBleu);

		// Regarde automatiquement vers le panier
		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2
				- (spriteBalle1.getX() + 20);
		// Aim angle from the eye's centre (x + 20, y + 20 for a 40 × 40 sprite) to the middle of
		// the net's top edge. atan2 gives radians, which are converted to degrees and shifted by a
		// fixed 42°.
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2((double) disY, (double) disX);
		spriteBalle1.setRotation(180 * angOeil / (float) Math.PI + 42);

		// Preview sprite, left unattached so it is never drawn. fakeRelease reads its position as
		// the preview body moves it.
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this
				.getVertexBufferObjectManager());

		// Grey planks: one vertical divider and two horizontal shelves, built in both worlds and
		// tagged like the net bars.
		Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 217, positionBaseY + 260, 126, 18,
				textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise3.setRotation(90);

		Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");

		mMainScene.attachChild(spritePlancheGrise3);

		Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 35, positionBaseY + 186, 126, 18,
				textureRecGris175, this.getVertexBufferObjectManager());

		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");

		mMainScene.attachChild(spritePlancheGrise2);

		Sprite spritePlancheGrise = new Sprite(positionBaseX + 164, positionBaseY + 186, 126, 18,
				textureRecGris175, this.getVertexBufferObjectManager());

		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise,
				BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody,
				wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");

		mMainScene.attachChild(spritePlancheGrise);

		// ======================================================
		// FIN DE LA CREATION, TOUT LE RESTE DU CODE EST DANS UN HANDLER QUI
		// VERIFIE LA CONDITION DE VICTOIRE
		// ======================================================

		// ======================================================
		// MFX
		// ======================================================
		if (jouerSon == true)
		{
			// With sound on, sonCourse loops while the character runs. The volumes of sonBalle2
			// and sonBalle3 are left for postSolve to set on each impact.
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
		}
		else
		{
			// With sound off, every sound is muted here, and postSolve raises impact volumes only
			// when jouerSon is true, so all later play calls stay silent.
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

		// ======================================================
		// GESTION DES COLLISIONS
		// ======================================================

		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// ======================================================
		// Verifie la fin de partie
		// ======================================================
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
		{

			// Runs every 0.1 s while the main scene has no modal child. It checks the win, then
			// counts down, and once the count drops below 0 it ends the game and scores the eyes
			// found in their nets.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// Before play is pressed and after the end, the timer keeps firing but does
				// nothing.
				if (finPartie == false)
				{
					// Vérif condition de victoire
					if (spriteBalle1.collidesWith(spriteFiletBleu)
							&& spriteBalle2.collidesWith(spriteFiletBleu)
							&& spriteBalle3.collidesWith(spriteFiletVert)
							&& spriteBalle4.collidesWith(spriteFiletVert))
					{
						// Overlap is tested on sprite rectangles, not physics contacts. About ten
						// unbroken ticks (one second) are needed, so an eye that bounces out for a
						// single tick restarts the count.
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					}
					else
					{
						tempsValidationPanier = 0;
					}

					// Niveau réussi et Fin de partie si yeux dans les filets
					if (tempsValidationPanier >= 1.0f)
					{
						// The win passes tempsChrono as it stands on this tick, so the score is
						// 4000 + 10 × tempsChrono. A win at 150 gives 5500.
						sonWin.play();
						// finPartie is set first so that both handlers stop before the end scene
						// is built.
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}

					// Défilement du chrono
					tempsChrono = tempsChrono - 1;

					// The display is tempsChrono / 10 with integer division: 248 down to 240 show
					// 24, and 99 shows 09.
					if (tempsChrono >= 0)
					{
						if (tempsChrono >= 100)
						{
							textChrono.setText("" + tempsChrono / 10);
						}
						else if (tempsChrono >= 60)
						{
							// Values 60 to 99 give one digit, which is padded with 0 to keep the
							// two characters the Text buffer holds.
							textChrono.setText("0" + tempsChrono / 10);
						}
						else
						{
							// Below 60 the text changes only at 59, 49, … 9, the first tick of
							// each new tens value. At each of those ticks it also turns red,
							// pulses and beeps; for example, 59 shows 05 and 9 shows 00.
							if (tempsChrono == 59)
							{
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0" + tempsChrono / 10);
								sonBeep.play();
							}
							else if (tempsChrono == 49)
							{
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0" + tempsChrono / 10);
								sonBeep.play();
							}
							else if (tempsChrono == 39)
							{
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0" + tempsChrono / 10);
								sonBeep.play();
							}
							else if (tempsChrono == 29)
							{
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0" + tempsChrono / 10);
								sonBeep.play();
							}
							else if (tempsChrono == 19)
							{
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0" + tempsChrono / 10);
								sonBeep.play();
							}
							else if (tempsChrono == 9)
							{
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0" + tempsChrono / 10);
								sonBeep.play();
							}
						}
					}
					else
					{
						// Time ran out on the 250th tick, when tempsChrono reached −1. The end
						// scene gets the number of eyes inside their own net and no time bonus, so
						// 3 eyes score 3000.
						sonBuzzer.play();
						finPartie = true;
						// Calcul du scoreFinal
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFiletBleu))
						{
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle2.collidesWith(spriteFiletBleu))
						{
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle3.collidesWith(spriteFiletVert))
						{
							nombreYeux = nombreYeux + 1;
						}
						if (spriteBalle4.collidesWith(spriteFiletVert))
						{
							nombreYeux = nombreYeux + 1;
						}

						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));

		// ======================================================
		// HANDLER DU PERSO PENDANT LE JEU
		// ======================================================
		this.mMainScene.registerUpdateHandler(new IUpdateHandler()
		{

			// Runs every frame while the main scene updates. It steps the real world, redraws any
			// preview, moves the character by spriteSpeedX, keeps the held eye on the head aimed
			// at its net, and, when every eye is flying, lets the head pick one up.
			@Override
			public void onUpdate(float pSecondsElapsed)
			{
				if (finPartie == false)
				{
					// This steps the real world a fixed 0.03 s each frame while a game runs.
					mPhysicsWorld.onUpdate(0.03f);

					// fun fake
					if (autorisationFake1 == true)
					{
						// Only the first set flag is served; since only one eye can be on the
						// head, at most one preview runs per frame.
						fakeRelease(spriteBalle1, 1);
					}
					else if (autorisationFake2 == true)
					{
						fakeRelease(spriteBalle2, 2);
					}
					else if (autorisationFake3 == true)
					{
						fakeRelease(spriteBalle3, 3);
					}
					else if (autorisationFake4 == true)
					{
						fakeRelease(spriteBalle4, 4);
					}

					// The character does not move while aiming, and ACTION_DOWN has already
					// stopped the legs.
					if (click == false)
					{
						if (spriteSpeedX != 0) // Quand une vitesse est donnée
						{
							// Mur Gauche
							float maxG = positionBaseX + 40;
							// Mur Droite
							float maxD = positionBaseX + 239;

							// Evite de tomber au mur Gauche
							if (posLapinX >= maxG)
							{
								// The speed is added once per frame when the rabbit is inside
								// both limits. Starting at 100 with speed 3.4 it reaches 103.4.
								// The clamp below keeps it in [base + 40, base + 239]: starting
								// at 238 with speed 3.4 it ends at 239.
								// maxD equals basePersoX, so the rabbit starts at its right limit.
								posLapinX = posLapinX + spriteSpeedX;
							}
							else
							{
								posLapinX = maxG;
							}

							// Evite de tomber au mur Droite
							if (posLapinX > maxD)
							{
								posLapinX = maxD;
							}

							// Evite la position qui dépasse les Murs Gauche et Droite
							if (posLapinX < maxG)
							{
								posLapinX = maxG;
							}
							else if (posLapinX > maxD)
							{
								posLapinX = maxD;
							}

							// Définition
							final long vitesseJambes[] =
							{ 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

							// Comparing against last frame's x means that pressing against a limit
							// leaves x unchanged and counts as standing still, even while a tilt
							// is held.
							positionB = posLapinX;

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

							switch (deplacement)
							{
								case 1:
									// Each case starts its sound, flip and leg loop only on the
									// first frame of that direction; later frames in the same
									// direction skip it.
									if (animDroite == false)
									{
										sonCourse.stop();
										sonCourse.play();
										animDroite = true;
										animGauche = false;
										animStop = false;
										spriteJambes.setFlippedHorizontal(true);
										// Loops frames 0 to 11 of the 12-tile legs texture, 9 ms
										// per frame.
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										// The head tilts 6° toward the motion over 0.07 s; moving
										// left uses −6 and stopping uses 0.
										inclinaisonTete(spriteTete, 6);
									}

									break;

								case 2:
									if (animGauche == false)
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

								case 0:
									if (animStop == false)
									{
										sonCourse.stop();
										animStop = true;
										animDroite = false;
										animGauche = false;
										spriteJambes.stopAnimation();
										// Stopped legs always show tile 0.
										spriteJambes.setCurrentTileIndex(0);
										inclinaisonTete(spriteTete, 0);
									}

									break;
							}

							// Head and legs move together. Only x changes, and the legs stay 11 to
							// the left of the head.
							spriteTete.setPosition(posLapinX, spriteTete.getY());

							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						}
						else if (animStop == false)// Quand la vitesse est égale
													// à 0
						{
							// Zero speed stops the animation only once, guarded by animStop.
							sonCourse.stop();
							animStop = true;
							animDroite = false;
							animGauche = false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete, 0);
						}
					}

					// The held eye is re-aimed and re-placed every frame so it follows the head's
					// movement and tilt. Eyes 1 and 2 aim at the blue net, and eyes 3 and 4 at the
					// green net.
					if (physic1 == false)
					{

						// Regarde automatiquement vers le panier
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2
								- (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2((double) disY, (double) disX);
						spriteBalle1.setRotation(180 * angOeil / (float) Math.PI + 42);

						// Repositionnement sur la tête du lapin
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						// Refreshed on every frame while the eye is held, so after a launch the
						// 0.3 s pickup delay counts from the last frame the eye was on the head.
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic2 == false)
					{
						// Regarde automatiquement vers le panier
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2
								- (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2((double) disY, (double) disX);
						spriteBalle2.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle2.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic3 == false)
					{
						// Regarde automatiquement vers le panier
						disX = spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2
								- (spriteBalle3.getX() + 20);
						disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2((double) disY, (double) disX);
						spriteBalle3.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle3.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if (physic4 == false)
					{
						// Regarde automatiquement vers le panier
						disX = spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2
								- (spriteBalle4.getX() + 20);
						disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2((double) disY, (double) disX);
						spriteBalle4.setRotation(180 * angOeil / (float) Math.PI + 42);

						spriteBalle4.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else
					{

						// All four eyes are flying here. The first one overlapping the head,
						// checked in order 1 to 4, may be picked up.
						if (spriteBalle1.collidesWith(spriteTete))
						{
							// Permet de ramasser les balles après le temps de
							// vol et réduit le nombre de balles
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{
								// A pickup needs 0.3 s since the last hold or resume and no press
								// still down that began with no eye held. An eye launched straight
								// up that lands back within 0.3 s is not caught.
								if (clikTropTot == false)
								{
									// Le lapin récupère l'oeil sur sa tête
									if (physic2 == true && physic3 == true && physic4 == true)
									{
										sonRecup.play();
										// Moving the eye back under backBalle restores its draw
										// order above the head.
										frontBalle.detachChild(spriteBalle1);
										backBalle.attachChild(spriteBalle1);
										spriteBalle1.setRotation(314);

										// The body is destroyed and its connector removed so the
										// sprite stops following physics. On the next frame the
										// holding branch places the eye on the head and aims it.
										mPhysicsWorld.destroyBody(bodyCircle1);
										mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);

										physic1 = false;
									}
								}
							}
						}
						else if (spriteBalle2.collidesWith(spriteTete))
						{
							// Permet de ramasser les balles après le temps de
							// vol et réduit le nombre de balles
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{
								if (clikTropTot == false)
								{
									// Le lapin récupère l'oeil sur sa tête
									if (physic1 == true && physic3 == true && physic4 == true)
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
						}
						else if (spriteBalle3.collidesWith(spriteTete))
						{
							// Permet de ramasser les balles après le temps de
							// vol et réduit le nombre de balles
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{
								if (clikTropTot == false)
								{
									// Le lapin récupère l'oeil sur sa tête
									if (physic1 == true && physic2 == true && physic4 == true)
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
						}
						else if (spriteBalle4.collidesWith(spriteTete))
						{
							// Permet de ramasser les balles après le temps de
							// vol et réduit le nombre de balles
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
							{
								if (clikTropTot == false)
								{
									// Le lapin récupère l'oeil sur sa tête
									if (physic1 == true && physic2 == true && physic3 == true)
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
			}

			@Override
			public void reset()
			{
				// Inutilisée pour le moment
			}
		});
		// The preview world also steps with each scene frame, in addition to the manual steps
		// inside fakeRelease.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// ======================================================
		// BOUTON PLAY AU DEMARRAGE
		// ======================================================

		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		// A 132 × 132 black square centred on the camera, framed by four 3-pixel bars.
		Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2,
				(hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);

		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY()
				- 3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);

		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(),
				3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);

		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132,
				recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);

		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3,
				recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);

		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86,
				textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			// Starts the game when the finger lifts. It returns true for every event, so every
			// touch on the button is consumed.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					sonClick.play();
					removeButtonPlay();
				}

				return true;
			}
		};
		// The button is registered as a touch area, so it receives its touches apart from
		// onSceneTouchEvent. removeButtonPlay unregisters it.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);

		// ======================================================
		// ARRET DU SON DE COURSE PENDANT LA PAUSE
		// ======================================================

		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
		{
			// While the pause scene is shown, this stops the running sound every 0.1 s.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler)
			{
				// On arrete le son de course
				sonCourse.stop();
			}
		}));

		// Appel/création de la scene finie
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// ======================================================
	// LANCEMENT DE LA SCENE
	// ======================================================

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Closes the loading dialog opened in onCreateEngineOptions once the scene is ready.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// ======================================================
	// FUN FAKE
	// ======================================================
	private void fakeRelease(Sprite balle, int balles)
	{
		// The preview runs synchronously: a fresh body is created, stepped 25 times and destroyed
		// within this one call. It requires rec to hold 25 dots, which the ACTION_DOWN that
		// grabbed the eye creates before any move can set an autorisationFake flag.
		if (fakeEnCours == false)
		{
			fakeEnCours = true;

			// Déplacement à la position du fake desiré
			spriteBallePre.setPosition(balle.getX(), balle.getY());

			// Application de la physique
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre,
					spriteBallePre, BodyType.DynamicBody, this.circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true,
					true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			// Calcul et aplication de la vélocité
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			// The velocity works out to the drag vector divided by 16: distance is half the
			// vector's length, a and b apply a further 1/8, and their signs are flipped back. For
			// example, dragging 160 right and 80 up (dy −80) gives a half-length of ≈ 89.44 and a
			// velocity of (10, −5).
			float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
			final float birdAngle = (float) Math.atan2(distanceY, distanceX);
			final float a = (float) ((-distance * Math.cos(birdAngle)) / 4) / 2;
			final float b = (float) ((-distance * Math.sin(birdAngle)) / 4) / 2;
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));

			// The loop runs 26 times. Passes c = 0 to 24 each step the preview world 0.05 s and
			// place one dot, covering 1.25 s of flight; pass c = 25 tears the body down.
			for (int c = 0; c < 26; c++)
			{
				if (c < 25)
				{
					mPhysicsWorldPre.onUpdate(1 / 20.0f);
					// Dots shrink along the path: dot 0 has scale 0.99 and dot 24 has scale 0.75.
					varScalePre = varScalePre - 0.01f;
					rec[c].setScale(varScalePre);
					// getWidth ignores scale and stays 10, so each dot's top-left corner is the
					// preview eye's plus 15, which centres the dot on the 40-pixel eye.
					rec[c].setPosition(spriteBallePre.getX() + (40 - rec[c].getWidth()) / 2,
							spriteBallePre.getY() + (40 - rec[c].getWidth()) / 2);
				}
				else if (c == 25)
				{
					// The preview world holds no other connectors, so clearing them all removes
					// just this one before its body goes.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);

					fakeEnCours = false;
					varScalePre = 1.0f;
				}
			}
		}
	}

	// ======================================================
	// GESTION DE L'ACCELEROMETRE
	// ======================================================
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData)
	{
		// Inutilisée pour le moment
	}

	// Maps the device's X tilt to spriteSpeedX with a dead band. Beyond ±0.5 the speed is X × 1.7
	// (X = 2 gives 3.4 per frame); inside ±0.2 it is 0; between 0.2 and 0.5 in either direction
	// the previous speed is kept.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData)
	{
		// Gauche et droite, 0.5 est la déviation
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f)
		{
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		}
		else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)// Déviation
																						// de
																						// 0.2
		{
			spriteSpeedX = 0;
		}
	}

	// ======================================================
	// GESTION DE LA QUANTITE (ANGLE) DE LA TETE DU LAPIN
	// ======================================================
	public void inclinaisonTete(final IEntity entity, int angleFinal)
	{
		// Starts a 0.07 s rotation from the head's current angle to angleFinal. The start angle is
		// always read from spriteTete, whatever entity is passed in.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f,
				spriteTete.getRotation(), angleFinal)));
	}

	// ======================================================
	// GESTION DES SONS DE COLLISION
	// ======================================================
	private ContactListener createContactListener()
	{
		// Only postSolve acts. The listener is set on mPhysicsWorld alone, so preview bodies never
		// make sound.
		final ContactListener contactListener = new ContactListener()
		{

			@Override
			public void beginContact(Contact contact)
			{
				// Inutilisée pour le moment
			}

			@Override
			public void endContact(Contact contact)
			{
				// Inutilisée pour le moment
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold)
			{
				// Inutilisée pour le moment
			}

			// Picks an impact sound from the tags of the two bodies, in either order: eye with eye
			// plays sonBalle2, eye with wall plays sonBalle1, and eye with basket plays sonBalle3.
			// Tags are compared with ==, which matches because every tag is set from a string
			// literal and equal literals are the same interned String. Untagged pairs make no
			// sound.
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse)
			{
				// Détection, même balle ou balles différentes (bleu/vert)
				if (((String) contact.getFixtureA().getBody().getUserData()) == "eye")
				{
					if (((String) contact.getFixtureB().getBody().getUserData()) == "eye")
					{
						// son balle2, vert ou bleu
						if (impulse.getNormalImpulses()[0] > 2.0f)
						{
							// Only impulses above 2 make a sound. All three impact sounds are
							// stopped first so at most one plays, at a volume of impulse / 15; an
							// impulse of 6 gives 0.4.
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							// When sound is off the volume stays at 0, so the play call below is
							// silent.
							if (jouerSon == true)
							{
								sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
							}
							sonBalle2.play();
						}
					}
					else if (((String) contact.getFixtureB().getBody().getUserData()) == "wall")
					{
						// son balle1, contre des murs
						if (impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if (jouerSon == true)
							{
								sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
							}
							sonBalle1.play();
						}
					}
					else if (((String) contact.getFixtureB().getBody().getUserData()) == "basket")
					{
						// son balle3, dans un panier
						if (impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if (jouerSon == true)
							{
								sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
							}
							sonBalle3.play();
						}
					}
				}
				else if (((String) contact.getFixtureA().getBody().getUserData()) == "wall")
				{
					if (((String) contact.getFixtureB().getBody().getUserData()) == "eye")
					{
						// son balle1, contre des murs
						if (impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if (jouerSon == true)
							{
								sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
							}
							sonBalle1.play();
						}
					}
				}
				else if (((String) contact.getFixtureA().getBody().getUserData()) == "basket")
				{
					if (((String) contact.getFixtureB().getBody().getUserData()) == "eye")
					{
						// son balle3, dans un panier
						if (impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if (jouerSon == true)
							{
								sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
							}
							sonBalle3.play();
						}
					}
				}
			}
		};
		return contactListener;
	}

	// ======================================================
	// CONTROLE DU TACTILE
	// ======================================================
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// ACTION_DOWN starts an aim only after play is pressed and while an eye sits on the head.
		// Any other press after play marks clikTropTot instead.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if (entityButtonPlay.isVisible() == false)
			{
				if (physic1 == false || physic2 == false || physic3 == false || physic4 == false)
				{
					// Arret du mouvement du lapin
					sonCourse.stop();

					// Aiming freezes the character: the legs reset to tile 0 and the direction
					// flags clear, so the next movement restarts its animation and sound.
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);

					// definition de toutes les variables à 0
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// Points = position autour de la premiere balle
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					// The same half-size offset is added to every later point, so it cancels out
					// in the drag vector. Only the finger's movement since this press matters, not
					// where on the screen it touched.
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;

					// Point = position du doigt autour de la balle
					doigtX = doigtXorigine;
					// Starting the current point at the origin gives a zero drag until the first
					// move.
					doigtY = doigtYorigine;

					// supprimer les rectangles précédent et on recreer des
					// rec
					frontPrevision.detachChildren();

					// 25 fresh dots are made for each aim, parked off-screen at (−10, −10) until
					// fakeRelease places them.
					for (int a = 0; a < 25; a++)
					{
						rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this
								.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}
					// click stops the character's movement until launch or resume.
					click = true;
				}
				else
				{
					// Pressing while every eye is in flight blocks pickup until the finger lifts.
					clikTropTot = true;
				}
			}
			return true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			if (entityButtonPlay.isVisible() == false)
			{
				// Each move updates the drag point for the held eye and turns on its preview for
				// the frame handler.
				if (physic1 == false)
				{
					// Détermination du rectangle autour du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight() / 2;
					autorisationFake1 = true;
				}
				else if (physic2 == false)
				{
					// Détermination du rectangle autour du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight() / 2;
					autorisationFake2 = true;
				}
				else if (physic3 == false)
				{
					// Détermination du rectangle autour du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight() / 2;
					autorisationFake3 = true;
				}
				else if (physic4 == false)
				{
					// Détermination du rectangle autour du doigt
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight() / 2;
					autorisationFake4 = true;
				}
			}
			return true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			if (entityButtonPlay.isVisible() == false)
			{
				// Lifting the finger launches the held eye. It moves to the front layer, gets a
				// new dynamic body tagged "eye" with the drag velocity, and becomes a flying eye.
				if (physic1 == false)
				{
					frontPrevision.detachChildren();

					// The new body is created wherever the sprite currently sits on the head.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);

					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1,
							BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

					// Distance entre le doigt et la balle
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					// Calcul distance pour la force
					float distance = (float) Math
							.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					final float a = (float) ((-distance * Math.cos(birdAngle)) / 4) / 2;
					final float b = (float) ((-distance * Math.sin(birdAngle)) / 4) / 2;
					// A lift without movement gives a zero vector, and atan2(0, 0) = 0, so the eye
					// simply drops from the head under gravity.
					bodyCircle1.setLinearVelocity(new Vector2(-a, -b));

					bodyCircle1.setUserData("eye");

					// Clearing click lets the character move again on the next frame.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if (physic2 == false)
				{
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);

					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,
							BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

					// Distance entre le point d'origine et la balle
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					// Calcul distance pour la force
					float distance = (float) Math
							.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					final float a = (float) ((-distance * Math.cos(birdAngle)) / 4) / 2;
					final float b = (float) ((-distance * Math.sin(birdAngle)) / 4) / 2;
					bodyCircle2.setLinearVelocity(new Vector2(-a, -b));

					bodyCircle2.setUserData("eye");

					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}
				else if (physic3 == false)
				{
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);

					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,
							BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

					// Distance entre le point d'origine et la balle
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					// Calcul distance pour la force
					float distance = (float) Math
							.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					final float a = (float) ((-distance * Math.cos(birdAngle)) / 4) / 2;
					final float b = (float) ((-distance * Math.sin(birdAngle)) / 4) / 2;
					bodyCircle3.setLinearVelocity(new Vector2(-a, -b));

					bodyCircle3.setUserData("eye");

					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}
				else if (physic4 == false)
				{
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);

					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,
							BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					// Distance entre le point d'origine et la balle
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					// Calcul distance pour la force
					float distance = (float) Math
							.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					final float birdAngle = (float) Math.atan2(distanceY, distanceX);
					final float a = (float) ((-distance * Math.cos(birdAngle)) / 4) / 2;
					final float b = (float) ((-distance * Math.sin(birdAngle)) / 4) / 2;
					bodyCircle4.setLinearVelocity(new Vector2(-a, -b));

					bodyCircle4.setUserData("eye");

					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else
				{
					// Ends a press that began with no eye held, allowing pickups again.
					clikTropTot = false;
				}
			}
			return true;
		}
		// Other actions, such as cancel, are not consumed.
		return false;
	}

	// ======================================================
	// GESTION DE LA MISE EN PAUSE
	// ======================================================
	@Override
	public void onResumeGame()
	{
		// Runs on every resume. It starts ServiceMusiqueNiveaux when music is on and turns the
		// accelerometer back on with this activity as the listener.
		super.onResumeGame();

		if (jouerMusique == true)
		{
			this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame()
	{
		// ServiceMusiqueNiveaux is stopped unless stopMusique was cleared before a restart or
		// level change.
		super.onPauseGame();

		if (stopMusique == true)
		{
			this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		if (finPartie == false)
		{
			// Pausing mid-aim drops the preview dots, and repriseJeu later clears click and the
			// preview flags.
			frontPrevision.detachChildren();

			// Skipped when the pause scene is already shown, so repeated pauses never stack it.
			if (!mMainScene.hasChildScene()) // On vérifie s'il n'y a pas de
												// calque
			{
				// Modal update and touch, but not modal draw: the game stays drawn underneath, but
				// its handlers, physics and countdown stop, and touches go only to the pause
				// scene.
				mMainScene.setChildScene(mPauseScene, false, true, true);

				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}

		// The accelerometer is turned off on every pause, and onResumeGame turns it on again.
		this.disableAccelerationSensor();
	}

	// ======================================================
	// GESTION DU BOUTON RETOUR
	// ======================================================

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// Back plays a click. During play it toggles the pause scene unless an aim is in progress,
		// in which case nothing else happens. Before play or after the end it opens
		// PageMenuNiveauGris and closes this activity.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			sonClick.play();
			if (finPartie == false)
			{
				if (click == false)
				{
					if (!mMainScene.hasChildScene()) // On vérifie s'il n'y a
														// pas de calque
					{
						mMainScene.setChildScene(mPauseScene, false, true, true);

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else
					{
						// While playing, the only child scene is the pause scene, since the end
						// scene appears only with finPartie already true.
						repriseJeu();
					}
				}
			}
			else
			{
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauGris.class);
				// CLEAR_TOP brings an existing PageMenuNiveauGris forward and closes activities
				// above it, and finish closes this one too.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}

			return true;
		}
		else
			return super.onKeyDown(pKeyCode, pEvent);
	}

	// ======================================================
	// GESTION DE LA SCENE DE PAUSE
	// ======================================================

	public void creationPauseScene()
	{
		// Built once in onCreateScene from the saved eye count. With no eyes ever scored it offers
		// resume, restart and exit; otherwise it adds a button that opens Level05_12.
		this.mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		if (level05_11NombreYeux == 0)
		{
			// The panel hugs the right edge, centred vertically, with frame bars on the top, left
			// and bottom only. Three buttons spaced at 23 + 3 × 86 + 2 × 23 + 23 = 350 fill its
			// height.
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132,
					350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86,
					86, textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// Each menu button plays its click on press and acts on lift.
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
			mPauseScene.attachChild(spritePlay);

			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86,
					86, textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						// Restart relaunches this same activity, and clearing stopMusique keeps
						// onPauseGame from stopping ServiceMusiqueNiveaux.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
								Level05_11.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86,
					86, textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
								PageMenuNiveauGris.class);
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
			// Four-button panel: 23 + 4 × 86 + 3 × 23 = 436, which leaves 24 below the last button
			// in the 460 height.
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132,
					460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
					recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86,
					86, textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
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
			mPauseScene.attachChild(spritePlay);

			Sprite spriteRestart = new Sprite(spritePlay.getX(), 86 + (spritePlay.getY() + 23), 86,
					86, textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
								Level05_11.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86,
					86, textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
								PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}

					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			Sprite spriteNext = new Sprite(spriteExit.getX(), 86 + (spriteExit.getY() + 23), 86, 86,
					textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp())
					{
						// Next opens Level05_12 and, like restart, keeps ServiceMusiqueNiveaux
						// running.
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
								Level05_12.class);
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

	// ======================================================
	// Reprise du jeu
	// ======================================================
	public void repriseJeu()
	{
		// The running sound resumes only if the character was moving when paused, because the
		// pause scene's timer kept stopping it.
		if (animDroite == true || animGauche == true)
		{
			sonCourse.play();
		}

		// Resetting tempsCatch makes pickups wait 0.3 s after resuming.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		// Any aim in progress is cancelled: the eye stays on the head, and a new press is needed
		// to aim again.
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		// Removing the child scene lets the main scene's handlers and touches run again.
		mMainScene.clearChildScene(); // on effaçe la scene enfant créée
										// précédement
	}

	// ======================================================
	// GESTION DE LA SCENE DE FIN
	// ======================================================

	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		// Initialisation
		mSceneFin = new Scene();
		// The score is 1000 per eye in its net plus 10 per tick left. A timeout passes 0 ticks, so
		// 2 eyes score 2000.
		mSceneFin.setBackgroundEnabled(false);
		// Impact and running sounds are stopped; the win or buzzer sound played just before is
		// left alone.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// Calcul du Score en fonction de l'essai
		int score = 1000 * nombreYeux + 10 * chronoRestant;

		// Affichage de la Scene
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602,
				this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);

		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3,
				recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);

		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(),
				3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);

		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(),
				3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);

		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3,
				recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// Exit and restart are always offered, and next is added only when eyes were scored on
		// this try or before.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86,
				textureButtonExit, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
				}

				if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
							PageMenuNiveauGris.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}

				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);

		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86,
				textureButtonRestart, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
				}

				if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
							Level05_11.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}

				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);

		// Next appears with at least one eye in a net on this try or a saved eye count above 0.
		if (level05_11NombreYeux > 0 || nombreYeux > 0)
		{
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86,
					textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}

					if (pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level05_11.this,
								Level05_12.class);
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

		// With no eye in a net, only "too bad" is shown; otherwise the eye count, time and score
		// are shown.
		if (nombreYeux == 0)
		{
			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand,
					"too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);

			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand,
					"bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand,
					"GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// nombreYeux is 1 to 4 here, so the leading 0 always yields two digits.
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit,
					"eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			Text textTime;
			// The shown time is elapsed seconds measured from 249. Remaining 180 gives (249 - 180)
			// / 10 = 6, shown as "time : 06".
			if ((249 - chronoRestant) / 10 < 10)
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit,
						"time : 0" + (249 - chronoRestant) / 10, this
								.getVertexBufferObjectManager());
			}
			else
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit,
						"time : " + (249 - chronoRestant) / 10, this
								.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);

			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit,
					"score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		// Enregistrement des donnees si le score est superieur
		SharedPreferences enregistrementDonnees = Level05_11.this.getSharedPreferences(
				PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		// Score and eye count are saved independently, each only when it beats its stored best,
		// and commit writes them synchronously.
		if (score > level05_11Score)
		{
			scoreEditor.putInt("level05_11Score", score);
		}

		if (nombreYeux > level05_11NombreYeux)
		{
			scoreEditor.putInt("level05_11NombreYeux", nombreYeux);
		}

		// Sauvegarde des scores
		scoreEditor.commit();

		// Shown like the pause scene: drawn over the frozen game, which no longer updates or takes
		// touches.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	// On supprime le button play
	public void removeButtonPlay()
	{
		// Application de la physique
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,
				BodyType.DynamicBody, this.circleDef);
		// Eyes 4, 3 and 2 get their bodies only now, so they stay still on the shelves until play
		// is pressed. Eye 1 stays on the head without a body.
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		// The "eye" tag enables impact sounds, including the eye-with-eye case, in postSolve.
		bodyCircle4.setUserData("eye");

		// Application de la physique
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,
				BodyType.DynamicBody, this.circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");

		// Application de la physique
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,
				BodyType.DynamicBody, this.circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");

		// Le bouton play n'est plus cliquable
		mMainScene.unregisterTouchArea(spriteButtonPlay);

		// On cache le menu
		entityButtonPlay.setVisible(false);
		// The entity is hidden and detached. onSceneTouchEvent checks its visibility to know that
		// play was pressed, so it must stay hidden from here on.
		mMainScene.detachChild(entityButtonPlay);

		// Demarre le chrono
		finPartie = false;
	}

	// Animation pulsation du chrono
	public void coeurChrono()
	{
		// Pulses the countdown: its scale goes from 1 to 1.3 in 0.15 s, then back to 1 in 0.15 s.
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f,
				1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
	}
}
