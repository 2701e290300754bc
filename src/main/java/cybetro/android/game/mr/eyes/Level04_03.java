package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
 * Acts as its own scene-touch listener, for aiming and launching, and its own accelerometer
 * listener, for walking; the first is set in onCreateScene and the second is enabled in
 * onResumeGame.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_03 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener

// constante taille écran
{

	// Logical size of the playfield; the camera is widened or heightened around it, and every wall
	// and sprite is placed at positionBaseX/positionBaseY plus an offset inside this 480 by 730
	// area.
	private static final float largeurJeu = 480;
	// 730 / 480 = 1.5208334 is the threshold ratio tested in onCreateEngineOptions to decide which
	// side gets the extra bands.
	private static final float hauteurJeu = 730;

	// varialble standard
	private float positionBaseX, positionBaseY, largeurEcran, hauteurEcran;
	// Set when the display is at most 480 pixels wide; it only selects the smaller background
	// image.
	private boolean petitEcran = false;

	// X of the head sprite, advanced by spriteSpeedX each frame and clamped to the floor span
	// before being applied to the head and legs.
	private float posLapinX;

	// camera and Scene

	private Camera mCamera;

	// Scene handed to the engine; the pause and end scenes are shown as modal child scenes over
	// it.
	private Scene mMainScene;

	// Built once in onCreateScene from the saved eye count, so its set of buttons does not change
	// during a run.
	private Scene mPauseScene;

	// Created fresh by creationSceneFin when the run ends.
	private Scene mSceneFin;

	// initialisation ressources physiques
	private Vector2 vecPhy = new Vector2(0, 10);

	// World for the real balls, baskets, plank and walls; it is never registered with the scene,
	// so it advances only when the frame handler steps it while the game runs.
	private PhysicsWorld mPhysicsWorld;

	// Preview world holding copies of the walls and the grey plank; fakeRelease adds a ball and
	// basket copies to it, steps it, then removes them again.
	private PhysicsWorld mPhysicsWorldPre;

	// creation des boxBody et leurs rapport aux entites

	private Body bodyCircle1;

	// Ball bodies exist only while the matching ball is loose: created when play is tapped or on
	// release, destroyed when the ball is picked up, and replaced by a new body on the next
	// release.
	private Body bodyCircle2;

	private Body bodyCircle3;

	private Body bodyCircle4;

	// connecteurs

	private PhysicsConnector connectorCircle1;

	// Each connector copies its body's transform onto the ball sprite after every step; it is
	// unregistered on pickup so the frame handler can place the sprite on the head instead.
	private PhysicsConnector connectorCircle2;

	private PhysicsConnector connectorCircle3;

	private PhysicsConnector connectorCircle4;

	// creation des FixtureDef

	private FixtureDef wallFixtureDefMur;

	// Shared fixture for every ball: density 1, elasticity 0.7, friction 0.1; walls, baskets and
	// plank use density 1, no bounce and friction 1.
	private FixtureDef circleDef;

	// creation des variablesPourEffetCatapulte
	private float doigtX = 0;
	private float doigtY = 0;
	// Touch-down point shifted by half the 40 px ball size; the move handler applies the same
	// shift to doigtX/doigtY, so the launch vector, current minus origin, is just the finger's
	// drag distance.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// True only during a fakeRelease call; the call resets it before returning.
	private boolean fakeEnCours = false;
	// Set by a drag while the matching ball is held, cleared on release or resume; the frame
	// handler draws the preview for the first one that is set.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// variables pour clips images
	private float positionA = 0;
	// Head X from the previous and current frame; comparing them gives the walking direction
	// stored in deplacement (1 right, 2 left, 0 still).
	private float positionB = 0;
	private int deplacement = 0;
	// Remember which animation is running so the legs, run sound and head tilt are restarted only
	// when the direction changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// variable autre fake
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot; it drops by 0.01 per dot, so the 25 dots shrink from 0.99 to
	// 0.75, and it is reset to 1 after each preview.
	private float varScalePre = 1;
	// variables boolean annexes
	private boolean click = false;
	// Set by a touch-down while no ball is held and cleared by a touch-up in the same state; while
	// it is set no ball can be picked up.
	private boolean clikTropTot = false;
	// Engine time stamped every frame while a ball is held, and on resume; a pickup needs 0.3 s to
	// have passed since, so a ball that was just launched is not caught straight back.
	private float tempsCatch = 0;
	// variables booleennes activation physique
	private boolean physic1 = false;
	// False means the ball sits on the head with no body; true means it is a physics ball. Ball 1
	// starts held and balls 2 to 4 start loose, getting bodies when play is tapped. Only one ball
	// is held at a time, because a pickup requires the other three to be loose.
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	// Read from the saved settings; when false every sound volume is zeroed at setup and the
	// contact handler leaves the volumes at zero.
	private boolean jouerSon = true;
	// Saved character choice: values 0 to 6 each select their own head and legs images, and any
	// other value falls back to the last set.
	private int numeroPerso = 0;

	// variables pour compter permettant d'animer le chrono
	private int tempsChrono = 249;

	// variable gerant l'attente avant de valider le panier
	private float tempsValidationPanier = 0;

	// compteur permettant de switcher le jeu
	private boolean finPartie = true;
	// variables pour le chargement en memoire de parties precedentes
	private int level04_03NombreYeux = 0;
	// Best score and best eye count saved for this level; a non-zero eye count adds the Next
	// button to the pause and end menus.
	private int level04_03Score = 0;
	// variables pour ligne d'attente
	private float disX = 0;
	// Offset and angle from the held ball's centre to the top centre of the net, recomputed each
	// frame to turn the held ball toward it.
	private float disY = 0;
	private float angOeil = 0;

	// Cleared before restarting or going to the next level so onPauseGame leaves the music service
	// running across the activity switch.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;

	// Basket direction chosen each frame: 0 still, 1 left, 2 right.
	private int mouvementPanier = 0;

	// creation display
	private ProgressDialog dialogChargement;

	// ressources graphiques

	// background
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;

	// ballon
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;

	// recBleu115
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecBleu115;

	// recBleu250
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private ITextureRegion textureRecBleu250;

	// filetLong
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private ITextureRegion textureFiletLBlanc;
	private ITextureRegion textureFiletL;

	// recGris175
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;

	// tete
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;

	// jambes
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc;
	// Leg sheets are cut into 4 columns and 3 rows, giving the 12 frames animated as tiles 0 to
	// 11.
	private TiledTextureRegion textureJambes;

	// Pre
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;

	// buttonPlay
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;

	// buttonRestart
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;

	// buttonExit
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;

	// buttonNext
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;

	// sprites

	private Sprite spriteBalle1;

	private Sprite spriteBalle2;

	private Sprite spriteBalle3;

	private Sprite spriteBalle4;

	// Hidden preview ball: never attached to a scene, it carries the preview body so that its
	// positions can be sampled for the dots.
	private Sprite spriteBallePre;

	// The two basket side bars and the basket floor are kinematic bodies that the frame handler
	// drives by velocity to follow the character.
	private Sprite spritePanierGaucheBleu;

	private Sprite spritePanierDroiteBleu;

	// Unattached copies of the basket parts; fakeRelease moves them onto the live basket and
	// builds preview bodies from them.
	private Sprite spritePanierGauchePre;

	private Sprite spritePanierDroitePre;

	private Sprite spritePanierBasPre;

	private Sprite spritePanierBasBleu;

	private Sprite spriteTete;

	// Legs stay 11 px left of the head and run the 12-frame walk cycle while the character moves.
	private AnimatedSprite spriteJambes;

	// entités pour classer de front back

	private Entity frontBalle;
	// Holds the ball sitting on the head, while frontBalle holds loose balls; being attached
	// between the head and frontBalle, it draws the held ball over the head but under loose balls.
	private Entity backBalle;

	// Layer for the 25 preview dots, emptied on every touch-down, touch-up and pause.
	private Entity frontPrevision;

	// entités pour classer HnappButton
	private Entity entityButtonPlay;
	// spriteButtonPlay
	private Sprite spriteButtonPlay;
	// vitesse de déplacement du personnage
	private float spriteSpeedX = 0;

	private Font mPointFontChrono;

	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	// Shows tempsChrono divided by 10 as two digits; it holds at most two characters, the length
	// of its initial text.
	private Text textChrono;

	private Sound sonEjectionBalle;
	private Sound sonCourse;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;

	// Gestion des préférences utilisateurs

	public final static String PREFS_DONNEES = "donneesScoreYeux";

	// Settings file holding music, sound and character choices; PREFS_DONNEES holds the saved
	// results.
	public final static String PREFS_PARAMETRES = "parametres";

	// Picks a camera size that keeps the whole 480 by 730 playfield visible at the display's
	// aspect ratio, then reads saved results and settings. Taller screens get bands above and
	// below: 1080 by 1920 has ratio 1.78, above 730/480, so the camera is 480 by 853.3 and
	// positionBaseY is 61.7. Squarer screens get side bands: 1536 by 2048 has ratio 1.33, so the
	// camera is 547.5 by 730 and positionBaseX is 33.75. The loading dialog shown here is
	// cancelled in onPopulateScene.
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {

		// recuperation des parametres matériel via display utils du SDK Androïd
		final Display display = getWindowManager().getDefaultDisplay();
		float widthCamera = display.getWidth();
		float heightCamera = display.getHeight();
		// calcul du ratio generique
		float floatRatio = 0;

		// isloper éventuellement
		if (widthCamera <= 480) {

			petitEcran = true;
		}
		// Dividing the longer side by the shorter keeps the ratio at 1 or more in either
		// orientation.
		if (heightCamera > widthCamera) {

			floatRatio = heightCamera / widthCamera;
		} else {
			// dans le cas d'un écran paysage
			floatRatio = (widthCamera / heightCamera);
		}

		// réalisation d'un test de ratio

		// si ratio panoramique

		if (floatRatio > 1.5208334f) {

			// creaion des conditions d'affichage
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * heightCamera / widthCamera;

			// calcul des différentes posBases
			positionBaseX = 0;

			positionBaseY = (hauteurEcran - hauteurJeu) / 2;

		} else {

			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * widthCamera / heightCamera;

			positionBaseY = 0;

			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

		// creation de la camera
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// création display
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		// A missing key reads as 0, which the pause and end menus treat as a level never cleared
		// with an eye.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,
				Context.MODE_PRIVATE);
		// récupération des variables stockées
		level04_03NombreYeux = donneesSav.getInt("level04_03NombreYeux", 0);
		level04_03Score = donneesSav.getInt("level04_03Score", 0);

		SharedPreferences connaitreParametres = getSharedPreferences(
				PREFS_PARAMETRES, Context.MODE_PRIVATE);
		// The field initialisers serve as defaults when a setting was never saved.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique",
				jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		// Portrait is fixed and the ratio policy keeps the computed size's aspect, so the camera
		// maps onto the display without stretching.
		EngineOptions engineOptions = new EngineOptions(
				true,
				ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran),
				this.mCamera);
		// ouverture son
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second; since the main world is stepped a fixed 0.03 s
		// per update, game speed depends on the frame rate actually reached.
		return new LimitedFPSEngine(pEngineOptions, 60);

	}

	// Loads fonts, sounds and textures into the fields that onCreateScene uses; the engine moves
	// on to onCreateScene only after the callback at the end is signalled. Each font gets its own
	// 256 by 256 atlas, and the character images depend on numeroPerso read in
	// onCreateEngineOptions.
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// gestion du texte
		ITexture FontTexture = new BitmapTextureAtlas(this.getTextureManager(),
				256, 256, TextureOptions.BILINEAR);

		ITexture FontTexture2 = new BitmapTextureAtlas(this.getTextureManager(),
				256, 256, TextureOptions.BILINEAR);
		ITexture FontTexture3 = new BitmapTextureAtlas(this.getTextureManager(),
				256, 256, TextureOptions.BILINEAR);
		// Font, sound and texture paths below are relative to these asset folders.
		FontFactory.setAssetBasePath("font/");

		// gestionFont
		// globale
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),
				FontTexture3, this.getAssets(), "dotim7__.ttf", 54, true,
				Color.WHITE);
		this.mPointFontChrono.load();

		// petit
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),
				FontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50,
				true, Color.WHITE);
		this.mBarbFontPetit.load();

		// grand
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),
				FontTexture2, this.getAssets(), "BarbTwistedOutline.otf", 90,
				true, Color.WHITE);
		this.mBarbFontGrand.load();
		// ressources sonores

		SoundFactory.setAssetBasePath("mfx/");

		// If a load throws, the remaining assignments in the block are skipped and their sound
		// fields stay null; the error is only logged.
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(
					this.mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// chargement des textures

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// ballon

		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(
				this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallon, this,
						"ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png",
						1, 1);
		mBitmapTextureAtlasBallon.load();
		// background

		if (petitEcran) {
			// Both background images are stretched to the same 548 by 854 sprite in onCreateScene,
			// so only their resolution differs.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasFond, this,
							"fondVioletP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		} else {
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(
					this.getTextureManager(), 768, 1196,
					TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasFond, this,
							"fondViolet.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		// tete

		if (numeroPerso == 0) {
			// Every branch loads the same head and legs layout and the same shared Blanc images;
			// only the coloured file names change.
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 1) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 2) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 3) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 4) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 5) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else if (numeroPerso == 6) {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		} else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(
					this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this,
							"teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png",
							1, 1);
			mBitmapTextureAtlasTete.load();
			// jambes
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(
					this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(mBitmapTextureAtlasJambes, this,
							"jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}

		// Pre
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(
				this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// 12 by 12 dot texture, drawn as 10 by 10 sprites along the preview line.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png",
						0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		// recGris175
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(
				this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecGris175, this,
						"barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();

		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(
				this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu250, this,
						"barreBleu250.png", 0, 0);
		mBitmapTextureAtlasRecBleu250.load();

		// recBleu115
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(
				this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasRecBleu115, this,
						"barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();

		// buttonPlay
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonPlay, this,
						"buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();

		// buttonRestart
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonRestart, this,
						"buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();

		// buttonExit
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonExit, this,
						"buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();

		// buttonNext
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(
				this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasButtonNext, this,
						"buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		// filetLong
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(
				this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBitmapTextureAtlasFiletL, this,
						"filetLongBlanc.png", 0, 0);
		textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();

		// Must be called last; the engine proceeds to onCreateScene only after this.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}

	// Builds the main scene: background, countdown box, walls in both worlds, character, four
	// balls, the moving basket and net, the grey plank, the play overlay and the two update
	// handlers that drive the game. The pause scene is built first so that its timer can be
	// registered on it at the end. Nothing moves until removeButtonPlay clears finPartie.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {

		this.mMainScene = new Scene();
		// signalement à l'interface que nous utilisons des touchers de dictes
		this.mMainScene.setOnSceneTouchListener(this);

		// The background sprite covers the view, so the scene's own clear colour is turned off.
		this.mMainScene.setBackgroundEnabled(false);

		// creation de la pauseScene

		creationPauseScene();
		// création background

		final Sprite spriteFond = new Sprite((largeurEcran - 548) / 2,
				(hauteurEcran - 854) / 2, 548, 854, textureFond,
				this.getVertexBufferObjectManager());
		// The 548 by 854 background is centred on the camera rather than on the playfield.
		this.mMainScene.attachChild(spriteFond);

		// création bande chrono
		final Rectangle recChrono = new Rectangle(positionBaseX + 30,
				positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown digits.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// création variable chrono

		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6,
				mPointFontChrono, "98", this.getVertexBufferObjectManager());
		// The text's character capacity comes from its initial two-character string, so every
		// later chrono string is kept to two characters.
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");

		// creation ref physique
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);

		// création FixtureDef réutilisables (densité, élasticité, friction)
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0f, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		// creation des cloture (solLisse)
		final Line wallLineSol = new Line(positionBaseX + 32, positionBaseY
				+ 706, positionBaseX + 453, positionBaseY + 706,
				this.getVertexBufferObjectManager());
		// Each wall edge is built in both worlds so the preview bounces off the same outline as
		// real shots; only the main-world bodies get the wall tag read by the contact listener.
		// The twelve edges trace a closed outline from the floor at offset 706 up the left side,
		// across the top near 22 and down the right side back to the floor.
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLineSol, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLineSol,
				this.wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line wallLine2 = new Line(positionBaseX + 32, positionBaseY + 706,
				positionBaseX + 29, positionBaseY + 314,
				this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine2,
				this.wallFixtureDefMur);
		bodyWall2.setUserData("wall");

		final Line wallLine3 = new Line(positionBaseX + 29, positionBaseY
				+ 314, positionBaseX + 37, positionBaseY + 304,
				this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine3,
				this.wallFixtureDefMur);
		bodyWall3.setUserData("wall");

		final Line wallLine4 = new Line(positionBaseX + 37, positionBaseY
				+ 304, positionBaseX + 29, positionBaseY + 22,
				this.getVertexBufferObjectManager());

		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine4,
				this.wallFixtureDefMur);
		bodyWall4.setUserData("wall");

		final Line wallLine5 = new Line(positionBaseX + 29, positionBaseY
				+ 22, positionBaseX + 226, positionBaseY + 27,
				this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine5,
				this.wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line wallLine6 = new Line(positionBaseX + 226, positionBaseY
				+ 27, positionBaseX + 235, positionBaseY + 21,
				this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine6,
				this.wallFixtureDefMur);
		bodyWall6.setUserData("wall");

		final Line wallLine7 = new Line(positionBaseX + 235, positionBaseY
				+ 21, positionBaseX + 442, positionBaseY + 22,
				this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine7,
				this.wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line wallLine8 = new Line(positionBaseX + 442,
				positionBaseY + 22, positionBaseX + 447, positionBaseY + 289,
				this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine8,
				this.wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line wallLine9 = new Line(positionBaseX + 447,
				positionBaseY + 289, positionBaseX + 453, positionBaseY + 296,
				this.getVertexBufferObjectManager());

		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine9,
				this.wallFixtureDefMur);
		bodyWall9.setUserData("wall");

		final Line wallLine10 = new Line(positionBaseX + 453,
				positionBaseY + 296, positionBaseX + 450, positionBaseY + 573,
				this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine10,
				this.wallFixtureDefMur);
		bodyWall10.setUserData("wall");

		final Line wallLine11 = new Line(positionBaseX + 450,
				positionBaseY + 573, positionBaseX + 457, positionBaseY + 578,
				this.getVertexBufferObjectManager());

		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine11,
				this.wallFixtureDefMur);
		bodyWall11.setUserData("wall");

		final Line wallLine12 = new Line(positionBaseX + 457,
				positionBaseY + 578, positionBaseX + 453, positionBaseY + 706,
				this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld,
				wallLine12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, wallLine12,
				this.wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Sprites -------------------------------------------------------

		// le Souriquois

		final float basePersoX = positionBaseX + 111;
		final float basePersoY = positionBaseY + 616;

		// suprpositions des jambeasn et de la tête

		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY
				+ 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		// Legs are attached before the head so the head draws over them.
		this.mMainScene.attachChild(this.spriteJambes);

		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68,
				this.textureTete, this.getVertexBufferObjectManager());
		// Starting positionA and positionB at the head X makes the first moving frame compare
		// against the real starting position.
		this.posLapinX = basePersoX;
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The head tilts around a point 65 px down its 68 px height, near its base.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);

		// création entités pour classer les balles prêtes à partir en front

		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// The held ball sits 5.3 px right of the head plus rotation / 1.5, so it slides with the
		// head tilt: at +6° it is 9.3 px right of the head, at -6° only 1.3 px. The frame handler
		// reapplies this formula every frame.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f
				+ this.spriteTete.getRotation() / 1.5f,
				this.spriteTete.getY() + 4, 40, 40, this.textureBallon
						.deepCopy(), this.getVertexBufferObjectManager());
		// Placeholder rotation; the aim computation further down overwrites it before the first
		// frame.
		spriteBalle1.setRotation(314);
		this.backBalle.attachChild(this.spriteBalle1);

		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start resting along the floor at offsets 220, 293 and 366; they get bodies
		// only when play is tapped.
		this.spriteBalle2 = new Sprite(positionBaseX+220 ,positionBaseY + 666,
				40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle2);

		this.spriteBalle3 = new Sprite(positionBaseX+293 ,positionBaseY + 666,
				40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle3);

		this.spriteBalle4 = new Sprite(positionBaseX+366 ,positionBaseY + 666,
				40, 40, this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(this.spriteBalle4);

		// traits pour la ligne de tir
		frontPrevision = new Entity();
		// Attached before the net and basket sprites, so the preview dots draw behind them.
		this.mMainScene.attachChild(frontPrevision);

		// filetLong
		final Sprite spriteFilet = new Sprite(positionBaseX + 110,
				positionBaseY + 175, 56, 148, this.textureFiletL,
				this.getVertexBufferObjectManager());
		// The net has no body: the frame handler moves it with the basket, and the timer counts
		// balls by sprite overlap with it.
		this.mMainScene.attachChild(spriteFilet);

		// recBleuAngle 90

		this.spritePanierGaucheBleu = new Sprite(positionBaseX + 16,
				positionBaseY + 238, 179, 18, this.textureRecBleu250
						.deepCopy(), this.getVertexBufferObjectManager());
		// Rotated 90°, the 179 by 18 bar stands upright; the box body is built from the sprite,
		// including its rotation.
		this.spritePanierGaucheBleu.setRotation(90);

		// Kinematic bodies move only by the velocity set each frame and are not pushed by balls or
		// gravity.
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, this.spritePanierGaucheBleu,
				BodyType.KinematicBody, this.wallFixtureDefMur);

		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(
				this.spritePanierGaucheBleu, bodyPanierGauche, true, true);
		// The connector copies body position and rotation onto the sprite after each step, which
		// is why the frame handler can read basket positions from the sprites.
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		// The contact listener plays the third hit sound for bodies tagged basket; the grey plank
		// shares the tag.
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);

		// recBleuAngle -90
		this.spritePanierDroiteBleu = new Sprite(positionBaseX + 80,
				positionBaseY + 238, 179, 18, this.textureRecBleu250
						.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierDroiteBleu,
				BodyType.KinematicBody, this.wallFixtureDefMur);

		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(
				this.spritePanierDroiteBleu, bodyPanierDroite, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);

		bodyPanierDroite.setUserData("basket");

		this.mMainScene.attachChild(spritePanierDroiteBleu);

		// recBas
		this.spritePanierBasBleu = new Sprite(positionBaseX + 96,
				positionBaseY + 316, 83, 18, this.textureRecBleu115,
				this.getVertexBufferObjectManager());
		// The basket floor sits 5° off level between the two side bars.
		this.spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePanierBasBleu,
				BodyType.KinematicBody, this.wallFixtureDefMur);

		final PhysicsConnector connectorPanierBas = new PhysicsConnector(
				this.spritePanierBasBleu, bodyPanierBas, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);

		bodyPanierBas.setUserData("basket");

		this.mMainScene.attachChild(spritePanierBasBleu);

		// orientation de l'oeil vers le filet
		disX = spriteFilet.getX() + spriteFilet.getWidth() / 2
				- (spriteBalle1.getX() + 20);
		disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);

		// atan2 gives the angle from the held ball's centre (a 40 px ball, so x + 20, y + 20) to
		// the net's top centre; it is converted to degrees and offset by 42°. A net straight to
		// the right gives 42°, one straight above gives -90 + 42 = -48°.
		angOeil = (float) Math.atan2(disY, disX);

		spriteBalle1.setRotation(angOeil * 180 / 3.1415927f + 42);

		// initialisation des sprites pré

		// recBleuAngle 90

		this.spritePanierGauchePre = new Sprite(spritePanierGaucheBleu.getX(),
				spritePanierGaucheBleu.getY(), 179, 18,
				this.textureRecBleu250.deepCopy(),
				this.getVertexBufferObjectManager());
		// These copies are never attached to a scene; only their positions and rotations feed the
		// preview bodies.
		this.spritePanierGauchePre.setRotation(90);

		// recBleuAngle -90
		this.spritePanierDroitePre = new Sprite(spritePanierDroiteBleu.getX(),
				spritePanierDroiteBleu.getY(), 179, 18,
				this.textureRecBleu250.deepCopy(),
				this.getVertexBufferObjectManager());
		this.spritePanierDroitePre.setRotation(-90);

		// recBas
		this.spritePanierBasPre = new Sprite(spritePanierBasBleu.getX(),
				spritePanierBasBleu.getY(), 83, 18, this.textureRecBleu115,
				this.getVertexBufferObjectManager());
		this.spritePanierBasPre.setRotation(-5);

		// Created at the origin; fakeRelease moves it onto the held ball before building its body.
		this.spriteBallePre = new Sprite(0, 0, 40, 40,
				this.textureBallon.deepCopy(),
				this.getVertexBufferObjectManager());

		// The grey plank is a static body in both worlds, so real shots and previews both land on
		// it.
		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 187,
				positionBaseY + 441, 126, 18, this.textureRecGris175,
				this.getVertexBufferObjectManager());

		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(
				this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody,
				this.wallFixtureDefMur);

		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre,
				spritePlancheGrise, BodyType.StaticBody, this.wallFixtureDefMur);

		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);
		// With sound on, the three hit sounds get their volume from each contact's impulse later,
		// and sonBalle1 is started once at volume 0. With sound off every volume is zero and the
		// contact handler never raises it.
		if (jouerSon) {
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
		} else {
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

		// Only the main world reports contacts, so preview collisions make no sound.
		this.mPhysicsWorld.setContactListener(this.createContactListener());

		// Runs every 0.1 s: win check first, then the countdown. tempsChrono starts at 249 and the
		// run ends when it reaches -1, about 25 s of unpaused play.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {
						// Idle before play is tapped and after the run ends.
						if (!finPartie) {

							// prise du panier
							if (spriteBalle1.collidesWith(spriteFilet)
									&& spriteBalle2.collidesWith(spriteFilet)
									&& spriteBalle3.collidesWith(spriteFilet)
									&& spriteBalle4.collidesWith(spriteFilet)) {
								// définir le temps pour valider le panier
								tempsValidationPanier += 0.1f;
							} else {
								// Any ball outside the net restarts the wait; each tick with all
								// four inside adds 0.1.
								tempsValidationPanier = 0;
							}
							// si le panier est réellement validé
							if (tempsValidationPanier >= 1) {
								sonWin.play();
								finPartie = true;
								creationSceneFin(4, tempsChrono);
								return;

							}

							// Only whole tenths of the counter are shown. From 248 down to 100 it
							// shows e.g. 248 / 10 = 24; from 99 to 60 with a leading zero, e.g. 75
							// gives 07; below that the text changes only at 59, 49, down to 9,
							// each time turning red, pulsing and beeping, so 59 shows 05 until 49
							// shows 04.
							tempsChrono -= 1;
							if (tempsChrono >= 0) {
								if (tempsChrono >= 100) {
									textChrono.setText("" + tempsChrono / 10);

								} else if (tempsChrono >= 60) {
									textChrono.setText("0" + tempsChrono / 10);
								} else if (tempsChrono == 59) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono
											.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 49) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono
											.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 39) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono
											.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 29) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono
											.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 19) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono
											.setText("0" + tempsChrono / 10);
									sonBeep.play();
								} else if (tempsChrono == 9) {
									coeurChrono();
									textChrono.setColor(1, 0, 0);
									textChrono
											.setText("0" + tempsChrono / 10);
									sonBeep.play();
								}

							} else {

								// creation scene suivante
								sonBuzzer.play();
								// Time-out: balls whose sprites overlap the net are counted and 0
								// remaining time is passed, so the score is just 1000 per ball.
								finPartie = true;
								int nombreYeux = 0;
								if (spriteBalle1.collidesWith(spriteFilet)) {
									nombreYeux += 1;
								} else {

								}
								if (spriteBalle2.collidesWith(spriteFilet)) {
									nombreYeux += 1;
								} else {

								}
								if (spriteBalle3.collidesWith(spriteFilet)) {
									nombreYeux += 1;
								} else {

								}
								if (spriteBalle4.collidesWith(spriteFilet)) {
									nombreYeux += 1;
								} else {

								}

								creationSceneFin(nombreYeux, 0);
							}

						} else {

						}

					}
				}));

		// Per-frame game logic while finPartie is false: step physics, run the preview, move the
		// basket and net, move the character unless aiming, and either keep the held ball on the
		// head or check for a pickup.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() { // debut
			// Update
			// Handler

			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!finPartie) {// debut onUpdate

					// Fixed 0.03 s step whatever time really passed; this is the only place the
					// main world advances, so balls freeze whenever this handler does not run,
					// including while a modal child scene blocks the main scene's updates.
					mPhysicsWorld.onUpdate(0.03f);

					// At most one preview per frame, for the first ball whose drag flag is set.
					if (autorisationFake1) {
						fakeRelease(spriteBalle1, 1);
					} else if (autorisationFake2) {
						fakeRelease(spriteBalle2, 2);
					} else if (autorisationFake3) {
						fakeRelease(spriteBalle3, 3);
					} else if (autorisationFake4) {
						fakeRelease(spriteBalle4, 4);
					} else {

					}

					// mouvement du panier
					if (spriteTete.getX()
							- spritePanierGaucheBleu.getX() > 97) {
						// The basket trails the head: it moves when head X minus left bar X leaves
						// the 93 to 97 band, and only while the left bar stays between offsets 12
						// and 226. Example with zero offsets: head at 250 and bar at 140 give 110,
						// more than 97, so the basket moves right.
						if (spritePanierGaucheBleu.getX() < positionBaseX + 226) {
							mouvementPanier = 2;
						} else {
							mouvementPanier = 0;
						}

					} else if (spriteTete.getX()
							- spritePanierGaucheBleu.getX() < 93) {
						if (spritePanierGaucheBleu.getX() > positionBaseX + 12) {
							mouvementPanier = 1;
						} else {
							mouvementPanier = 0;
						}
					} else {
						mouvementPanier = 0;
					}

					// All three parts get the same velocity so they move as one; 1.2 world units
					// per second with the fixed 0.03 s step and the extension's default 32 px per
					// metre is about 1.15 px per frame.
					if (mouvementPanier == 1) {
						bodyPanierBas.setLinearVelocity(-1.2f, 0);

						bodyPanierDroite.setLinearVelocity(-1.2f, 0);
						bodyPanierGauche.setLinearVelocity(-1.2f, 0);
					} else if (mouvementPanier == 2) {
						bodyPanierBas.setLinearVelocity(1.2f, 0);
						bodyPanierDroite.setLinearVelocity(1.2f, 0);
						bodyPanierGauche.setLinearVelocity(1.2f, 0);
					} else {
						bodyPanierBas.setLinearVelocity(0, 0);
						bodyPanierDroite.setLinearVelocity(0, 0);
						bodyPanierGauche.setLinearVelocity(0, 0);
					}

					// The net is placed from the left bar's sprite, which its connector updated
					// during this frame's step.
					spriteFilet.setPosition(
							spritePanierGaucheBleu.getX() + 94,
							spritePanierGaucheBleu.getY() - 63);

					// The character stands still while a shot is being aimed.
					if (click == false) {
						if (spriteSpeedX != 0) {

							// Head X is kept between offsets 38 and 480 - 83 = 397 of the
							// playfield.
							final float maxPositionXg = positionBaseX + 38;
							final float maxPositionXd = positionBaseX
									+ largeurJeu - 83;

							// Inside the range the head moves by spriteSpeedX per frame. The
							// final clamp puts it back in range.
							if (posLapinX >= maxPositionXg) {
								posLapinX = posLapinX + spriteSpeedX;
							} else {
								posLapinX = maxPositionXg;

							}
							if (posLapinX > maxPositionXd) {
								posLapinX = maxPositionXd;

							}

							if (posLapinX < maxPositionXg) {
								posLapinX = maxPositionXg;

							} else if (posLapinX > maxPositionXd) {
								posLapinX = maxPositionXd;
							}

							// animations animate durées lenteur de la
							// courseP
							long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9,
									9, 9, 9 };
							// Comparing with last frame's X sets the direction; the 12 leg frames
							// last 9 ms each.
							positionB = posLapinX;

							if (positionB > positionA) {
								positionA = positionB;
								deplacement = 1;
							} else if (positionB < positionA) {
								positionA = positionB;
								deplacement = 2;
							} else {
								positionA = positionB;
								deplacement = 0;
							}

							// Each case acts only on a change of state: it restarts the looping
							// run sound, flips the legs to face the way of travel, and tilts the
							// head by +6°, -6° or back to 0.
							switch (deplacement) {
							case 1:
								if (animDroite == false) {
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes, 0, 11,
											true);
									inclinaisonTete(spriteTete, 6);
								}
								break;

							case 2:
								if (animGauche == false) {
									sonCourse.stop();
									sonCourse.play();
									animGauche = true;
									animDroite = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(vitesseJambes, 0, 11,
											true);
									inclinaisonTete(spriteTete, -6);
								}
								break;

							case 0:
								if (animStop == false) {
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

							// Legs follow the head 11 px to its left.
							spriteTete.setPosition(posLapinX,
									spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11,
									spriteJambes.getY());
						} else {

							// A zero speed from the accelerometer stops the legs and run sound
							// once.
							if (animStop == false) {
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
					// ligne d'attente

					if (physic1 == false) {

						// The first held ball is re-aimed at the net and pinned to the head each
						// frame; stamping tempsCatch here makes the pickup delay count from the
						// moment the last held ball is launched. When all four balls are loose the
						// pickup check below runs instead.
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2
								- (spriteBalle1.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle1.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle1
								.setRotation(angOeil * 180 / 3.1415927f + 42);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete
								.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic2 == false) {
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2
								- (spriteBalle2.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle2.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle2
								.setRotation(angOeil * 180 / 3.1415927f + 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete
								.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic3 == false) {
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2
								- (spriteBalle3.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle3.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle3
								.setRotation(angOeil * 180 / 3.1415927f + 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete
								.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else if (physic4 == false) {
						disX = spriteFilet.getX() + spriteFilet.getWidth() / 2
								- (spriteBalle4.getX() + 20);
						disY = spriteFilet.getY()
								- (spriteBalle4.getY() + 20);

						angOeil = (float) Math.atan2(disY, disX);

						spriteBalle4
								.setRotation(angOeil * 180 / 3.1415927f + 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f
								+ spriteTete.getRotation() / 1.5f, spriteTete
								.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} else {

						// attente avant de pouvoir recuperer la balle

						if (spriteBalle1.collidesWith(spriteTete)) {

							// A pickup needs 0.3 s since the last launch or resume and no early
							// touch pending; all balls are loose in this branch. Balls are tested
							// in order 1 to 4 and at most one is picked up per frame.
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic2
									&& physic3 && physic4) {
								// The ball moves to the held layer, gets back its carrying
								// rotation and loses its body and connector; setting physic1 false
								// makes the branch above pin it to the head from the next frame.
								sonRecup.play();
								// on detach le sprite pour le mettre en back
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);

								// on remet en position
								spriteBalle1.setRotation(314);

								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle1);

								physic1 = false;

							}

						} else if (spriteBalle2.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic1
									&& physic3 && physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;

							}

						} else if (spriteBalle3.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic1
									&& physic2 && physic4) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;

							}

						} else if (spriteBalle4.collidesWith(spriteTete)) {

							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f
									&& !clikTropTot && physic1
									&& physic2 && physic3) {

								sonRecup.play();
								frontBalle.detachChild(spriteBalle4);
								backBalle.attachChild(spriteBalle4);
								spriteBalle4.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle4);
								mPhysicsWorld
										.unregisterPhysicsConnector(connectorCircle4);
								physic4 = false;

							}

						} else {

						}

					}
				} else {

				}

			} // fin Update Handler

		});

		// The preview world is also advanced by the scene each frame; between fakeRelease calls it
		// holds only the static walls and plank.
		this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
		// sprite button play

		// entité pour contenir les composants du buttonPlay

		this.entityButtonPlay = new Entity();
		// The play overlay's visibility is what onSceneTouchEvent checks to ignore aiming input
		// before the game starts.
		this.entityButtonPlay.setVisible(true);

		this.mMainScene.attachChild(entityButtonPlay);
		// A black 132 px square centred on the camera with a 3 px frame drawn as four thin
		// rectangles, and the 86 px button inset by 23 px.
		final Rectangle recButtonPlay = new Rectangle(
				(largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132,
				this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 132 + 6, 3,
				this.getVertexBufferObjectManager());

		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(
				recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132,
				this.getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(
				recButtonPlay.getX() - 3, recButtonPlay.getY() + 132,
				132 + 6, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(),
				23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay
						.deepCopy(), this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				// The game starts on finger release over the button; every touch phase on it is
				// consumed.
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();

					removeButtonPlay();

				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);

		this.entityButtonPlay.attachChild(spriteButtonPlay);
		
		// Runs only while the pause scene is attached, keeping the run sound silenced there.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true,
				new ITimerCallback() {

					@Override
					public void onTimePassed(final TimerHandler pTimerHandler) {

						sonCourse.stop();
					}
				}));
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);

	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The loading dialog shown in onCreateEngineOptions closes once the scene is ready.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	/** TOUCHER **/
	@Override
	public boolean onSceneTouchEvent(Scene pScene, final TouchEvent pSceneTouchEvent) {

		// Touch-down starts aiming if a ball is held: walking stops, the origin is recorded and 25
		// fresh preview dots are created off screen. Without a held ball it only sets clikTropTot.
		// All aiming input is ignored while the play overlay is visible.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()) {
				// verification suremptage + positionnement sprites en position contrôle
				if (physic1 == false || physic2 == false || physic3 == false
						|| physic4 == false)

				{

					// on arrête les animJambes

					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// Touch point plus half the ball's 40 px size; the move handler adds the same
					// half, so only the drag distance matters.
					doigtXorigine = pSceneTouchEvent.getX()
							+ spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY()
							+ spriteBalle1.getHeight() / 2;

					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					// Old dots are dropped and rec is refilled, giving fakeRelease 25 dots to
					// place.
					frontPrevision.detachChildren();

					// on recrée une ligne neuve de points de prévision
					for (int i = 0; i < 25; i++) {

						rec[i] = new Sprite(-10, -10, 10, 10, texturePre
								.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}

					// click true freezes walking in the frame handler until release or resume.
					click = true;

				} else {
					clikTropTot = true;

				}

			} else {

			}

		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			// fake

			if (!entityButtonPlay.isVisible()) {
				// Dragging updates the aim point and turns on the preview for the first held ball.
				if (physic1 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()
							/ 2;
					autorisationFake1 = true;
				} else if (physic2 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()
							/ 2;
					autorisationFake2 = true;
				} else if (physic3 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()
							/ 2;
					autorisationFake3 = true;
				} else if (physic4 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()
							/ 2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()
							/ 2;
					autorisationFake4 = true;
				}

			} else {

			}

		} else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {

			if (!entityButtonPlay.isVisible()) {
				// Release launches the first held ball: it moves to the loose layer, gets a new
				// dynamic body tagged eye, and takes a velocity equal to the drag vector divided
				// by 16, pointing the way the finger moved. Example: a drag of (-80, -160) px from
				// the touch-down point gives velocity (-5, -10), up and to the left since y grows
				// downward.
				if (physic1 == false) {
					// on détache de la vue
					frontPrevision.detachChildren();
					// changement coté propriétaire scène

					this.backBalle.detachChild(spriteBalle1);

					this.frontBalle.attachChild(spriteBalle1);

					// validationPhysiqueDébeep

					this.bodyCircle1 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, this.spriteBalle1,
							BodyType.DynamicBody, this.circleDef);

					this.connectorCircle1 = new PhysicsConnector(
							this.spriteBalle1, this.bodyCircle1, true, true);

					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle1);

					// calcul vertor force

					final float distanceX = doigtX - doigtXorigine;

					final float distanceY = doigtY - doigtYorigine;

					final float distanceTotal = (float) Math
							.sqrt((distanceX * distanceX)
									+ (distanceY * distanceY)) / 2.0f;

					final float birdAngle = (float) Math.atan2(distanceY,
							distanceX);

					// prise en compte de la masse + set imaginaire entre les X
					// et les Y car la barre pousse dans un sens contraire à son
					// étirement

					final float mouvementBalleJouerX = ((float) (-distanceTotal * Math
							.cos(birdAngle) / 4.0f)) / 2.0f;// VitesseXs

					final float mouvementBalleJouerY = ((float) (-distanceTotal * Math
							.sin(birdAngle) / 4.0f)) / 2.0f;// VitesseYs

					// Affectation force à la balle
					this.bodyCircle1.setLinearVelocity(new Vector2(
							-mouvementBalleJouerX, -mouvementBalleJouerY));

					// changer userData
					bodyCircle1.setUserData("eye");

					// remise à zéro
					click = false;
					// Marking the ball loose ends aiming and hands control back to walking and the
					// pickup check.
					physic1 = true;
					autorisationFake1 = false;

					sonEjectionBalle.play();

				} else if (physic2 == false) {
					// on détache de la vue
					frontPrevision.detachChildren();
					// changement coté propriétaire scène

					this.backBalle.detachChild(spriteBalle2);

					this.frontBalle.attachChild(spriteBalle2);

					// validationPhysiqueDébeep

					this.bodyCircle2 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle2,
							BodyType.DynamicBody, this.circleDef);

					this.connectorCircle2 = new PhysicsConnector(
							spriteBalle2, this.bodyCircle2, true, true);

					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle2);

					// calcul vertor force

					final float distanceX = doigtX - doigtXorigine;

					final float distanceY = doigtY - doigtYorigine;

					final float distanceTotal = (float) Math
							.sqrt((distanceX * distanceX)
									+ (distanceY * distanceY)) / 2.0f;

					final float birdAngle = (float) Math.atan2(distanceY,
							distanceX);

					// prise en compte de la masse + set imaginaire entre les X
					// et les Y car la barre pousse dans un sens contraire à son
					// étirement

					final float mouvementBalleJouerX = ((float) (-distanceTotal * Math
							.cos(birdAngle) / 4.0f)) / 2.0f;// VitesseXs

					final float mouvementBalleJouerY = ((float) (-distanceTotal * Math
							.sin(birdAngle) / 4.0f)) / 2.0f;// VitesseYs

					// Affectation force à la balle
					this.bodyCircle2.setLinearVelocity(new Vector2(
							-mouvementBalleJouerX, -mouvementBalleJouerY));

					// changer userData
					bodyCircle2.setUserData("eye");

					// remise à zéro
					click = false;
					physic2 = true;
					autorisationFake2 = false;

					sonEjectionBalle.play();

				} else if (physic3 == false) {
					// on détache de la vue
					frontPrevision.detachChildren();
					// changement coté propriétaire scène

					this.backBalle.detachChild(spriteBalle3);

					this.frontBalle.attachChild(spriteBalle3);

					// validationPhysiqueDébeep

					this.bodyCircle3 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle3,
							BodyType.DynamicBody, this.circleDef);

					this.connectorCircle3 = new PhysicsConnector(
							spriteBalle3, this.bodyCircle3, true, true);

					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle3);

					// calcul vertor force

					final float distanceX = doigtX - doigtXorigine;

					final float distanceY = doigtY - doigtYorigine;

					final float distanceTotal = (float) Math
							.sqrt((distanceX * distanceX)
									+ (distanceY * distanceY)) / 2.0f;

					final float birdAngle = (float) Math.atan2(distanceY,
							distanceX);

					// prise en compte de la masse + set imaginaire entre les X
					// et les Y car la barre pousse dans un sens contraire à son
					// étirement

					final float mouvementBalleJouerX = ((float) (-distanceTotal * Math
							.cos(birdAngle) / 4.0f)) / 2.0f;// VitesseXs

					final float mouvementBalleJouerY = ((float) (-distanceTotal * Math
							.sin(birdAngle) / 4.0f)) / 2.0f;// VitesseYs

					// Affectation force à la balle
					this.bodyCircle3.setLinearVelocity(new Vector2(
							-mouvementBalleJouerX, -mouvementBalleJouerY));

					// changer userData
					bodyCircle3.setUserData("eye");

					// remise à zéro
					click = false;
					physic3 = true;
					autorisationFake3 = false;

					sonEjectionBalle.play();

				} else if (physic4 == false) {
					// on détache de la vue
					frontPrevision.detachChildren();
					// changement coté propriétaire scène

					this.backBalle.detachChild(spriteBalle4);

					this.frontBalle.attachChild(spriteBalle4);

					// validationPhysiqueDébeep

					this.bodyCircle4 = PhysicsFactory.createCircleBody(
							this.mPhysicsWorld, spriteBalle4,
							BodyType.DynamicBody, this.circleDef);

					this.connectorCircle4 = new PhysicsConnector(
							spriteBalle4, this.bodyCircle4, true, true);

					this.mPhysicsWorld
							.registerPhysicsConnector(this.connectorCircle4);

					// calcul vertor force

					final float distanceX = doigtX - doigtXorigine;

					final float distanceY = doigtY - doigtYorigine;

					final float distanceTotal = (float) Math
							.sqrt((distanceX * distanceX)
									+ (distanceY * distanceY)) / 2.0f;

					final float birdAngle = (float) Math.atan2(distanceY,
							distanceX);

					// prise en compte de la masse + set imaginaire entre les X
					// et les Y car la barre pousse dans un sens contraire à son
					// étirement

					final float mouvementBalleJouerX = ((float) (-distanceTotal * Math
							.cos(birdAngle) / 4.0f)) / 2.0f;// VitesseXs

					final float mouvementBalleJouerY = ((float) (-distanceTotal * Math
							.sin(birdAngle) / 4.0f)) / 2.0f;// VitesseYs

					// Affectation force à la balle
					this.bodyCircle4.setLinearVelocity(new Vector2(
							-mouvementBalleJouerX, -mouvementBalleJouerY));

					// changer userData
					bodyCircle4.setUserData("eye");

					// remise à zéro
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();

				} else {
					// Release with no held ball clears the early-touch block so pickups can happen
					// again.
					clikTropTot = false;
				}

			} else {

			}

		} else {

			// Other actions, such as a cancelled gesture, are not handled.
			return false;
		}

		return true;
	}

	// Simulates the shot that a release right now would make and places the 25 preview dots along
	// it. A body for the hidden preview ball is created at the held ball's position with the same
	// drag-based velocity as a real release, and kinematic copies of the three basket parts are
	// placed at the live basket. The preview world is then stepped 25 times by 1/20 s, 1.25 s of
	// flight, with one dot centred on the preview ball after each step, and every preview body and
	// connector is removed before returning.
	private void fakeRelease(Sprite balle, int numeroBalle) {

		if (fakeEnCours == false) {

			fakeEnCours = true;
			// création fake du corps

			spriteBallePre.setPosition(balle.getX(), balle.getY());

			float distanceX;

			float distanceY;// distance curseur/origine

			float distanceTotal; // distance totale

			float birdAngle; // angleObtenue selon direction/axes
			float mouvementBalleJouerX;
			float mouvementBalleJouerY;

			// Created on each call and destroyed at its end, so no preview body outlives the call.
			final Body bodyCircle1Pre = PhysicsFactory.createCircleBody(
					this.mPhysicsWorldPre, spriteBallePre,
					BodyType.DynamicBody, this.circleDef);

			// PhysicsConnector creation pont entre Sprite et body
			final PhysicsConnector connectorCircle1Pre = new PhysicsConnector(
					spriteBallePre, bodyCircle1Pre, true, true);

			// enregistrement par le physicsWorld préalablement branché à la
			// Scene

			this.mPhysicsWorldPre
					.registerPhysicsConnector(connectorCircle1Pre);
			spritePanierDroitePre.setPosition(
					spritePanierDroiteBleu.getX(),
					spritePanierDroiteBleu.getY());

			// The copies get no velocity, so the preview treats the basket as standing still.
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(
					this.mPhysicsWorldPre, this.spritePanierDroitePre,
					BodyType.KinematicBody, this.wallFixtureDefMur);

			spritePanierGauchePre.setPosition(
					spritePanierGaucheBleu.getX(),
					spritePanierGaucheBleu.getY());
			final Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(
					this.mPhysicsWorldPre, this.spritePanierGauchePre,
					BodyType.KinematicBody, this.wallFixtureDefMur);

			spritePanierBasPre.setPosition(spritePanierBasBleu.getX(),
					spritePanierBasBleu.getY());

			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(
					this.mPhysicsWorldPre, this.spritePanierBasPre,
					BodyType.KinematicBody, this.wallFixtureDefMur);

			distanceX = doigtX - doigtXorigine;

			distanceY = doigtY - doigtYorigine;

			// Same formula as a real release: the velocity works out to the drag vector divided by
			// 16.
			distanceTotal = (float) Math.sqrt((distanceX * distanceX)
					+ (distanceY * distanceY)) / 2.0f;// divisé par
			// deux
			// très
			// important

			birdAngle = (float) Math.atan2(distanceY, distanceX);

			// set imaginaire entre les X et les Y car la barre pousse dans un
			// sens contraire à son étirement

			mouvementBalleJouerX = ((float) (-distanceTotal * Math
					.cos(birdAngle) / 4.0f)) / 2.0f;// VitesseXs

			mouvementBalleJouerY = ((float) (-distanceTotal * Math
					.sin(birdAngle) / 4.0f)) / 2.0f;// VitesseYs

			bodyCircle1Pre.setLinearVelocity(new Vector2(
					-mouvementBalleJouerX, -mouvementBalleJouerY));

			// apparition du rectangle dans une ligne de tir
			for (int i = 0; i < 26; i++) {

				// Iterations 0 to 24 step the world and place a dot; iteration 25 only tears down.
				if (i < 25) {
					// impulsion physics
					mPhysicsWorldPre.onUpdate(1 / 20.0f);

					// mise en taille dégressive du point

					varScalePre -= 0.01f;
					// Dots shrink along the path; the offset (40 - 10) / 2 = 15 centres a 10 px
					// dot on the 40 px ball.
					rec[i].setScale(varScalePre);
					// positionnement du point par rappport à l'oeil

					rec[i].setPosition(spriteBallePre.getX()
							+ (40 - rec[i].getWidth()) / 2, spriteBallePre
							.getY()
							+ (40 - rec[i].getWidth()) / 2);

				} else if (i == 25) {
					// arriver à 0 suppressionTotal

					mPhysicsWorldPre.clearPhysicsConnectors();
					// Clearing the connectors stops syncing spriteBallePre before its body is
					// destroyed; the walls and plank stay for the next call.
					mPhysicsWorldPre.destroyBody(bodyCircle1Pre);

					mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);

					mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);

					mPhysicsWorldPre.destroyBody(bodyPanierBasPre);

					// réintialisation valeurs
					fakeEnCours = false;
					varScalePre = 1;

				} else {

				}
			}
		}

	}

	// Accuracy changes are ignored.
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	// mesure acceleration vers la droite/gauche pour diriger le personnage
	// via l'accéléromètre

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// vitesse équivalente

		// inclinaison à gauche déplacement vers la gauche
		if (pAccelerationData.getX() < -0.5f) {

			// A tilt reading beyond ±0.5 sets a per-frame speed of 1.7 times the reading, e.g. 2.0
			// gives 3.4 px per frame; inside ±0.2 the character stops; readings between 0.2 and
			// 0.5 in size keep the previous speed.
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
			// inclinaison à droite déplacement vers la droite
		} else if (pAccelerationData.getX() > .5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -.2f
				&& pAccelerationData.getX() < .2f) {
			spriteSpeedX = 0;

		}

	}

	// Rotates the head over 0.07 s from its current angle to the given one; every caller passes
	// spriteTete itself.
	public void inclinaisonTete(IEntity entity, int angle) {
		entity.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier(0.07f, this.spriteTete.getRotation(),
						angle)));
	}

	// Plays a hit sound after each solved main-world contact between a ball and another ball, a
	// wall or a basket part, using sonBalle2, sonBalle1 or sonBalle3 respectively. Only hits with
	// a first normal impulse above 2 sound, at volume impulse / 15 when sound is on, e.g. 6 gives
	// 0.4, and the other hit sounds are stopped first so one plays at a time. Tags are compared
	// with ==, which matches because each tag is the same interned string literal.
	private ContactListener createContactListener() {
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(final Contact pContact) {

			}

			@Override
			public void endContact(final Contact pContact) {

			}

			@Override
			public void preSolve(final Contact pContact,
					final Manifold pOldManifold) {

			}

			@Override
			public void postSolve(final Contact pContact,
					final ContactImpulse pImpulse) {
				if (pContact.getFixtureA().getBody().getUserData() == "eye"
						&& pContact.getFixtureB().getBody().getUserData() == "eye") {
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle2
									.setVolume((pImpulse.getNormalImpulses()[0]) / 15);
						}

						sonBalle2.play();
					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "eye"
						&& pContact.getFixtureB().getBody().getUserData() == "wall") {

					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1
									.setVolume((pImpulse.getNormalImpulses()[0]) / 15);
						}
						sonBalle1.play();

					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "wall"
						&& pContact.getFixtureB().getBody().getUserData() == "eye") {

					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1
									.setVolume((pImpulse.getNormalImpulses()[0]) / 15);
						}
						sonBalle1.play();

					}
				} else if (pContact.getFixtureA().getBody().getUserData() == "eye"
						&& pContact.getFixtureB().getBody().getUserData() == "basket") {

					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3
									.setVolume((pImpulse.getNormalImpulses()[0]) / 15);
						}
						sonBalle3.play();

					}

				} else if (pContact.getFixtureA().getBody().getUserData() == "basket"
						&& pContact.getFixtureB().getBody().getUserData() == "eye") {
					if (pImpulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3
									.setVolume((pImpulse.getNormalImpulses()[0]) / 15);
						}
						sonBalle3.play();
					}
				}

			}
		};
		return contactListener;
	}

	// Music runs as a separate service; the accelerometer listener is this activity and is enabled
	// only while the game is in the foreground.
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (jouerMusique) {
			this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);

	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();

		// stopMusique is false only when leaving for a restart or the next level, so music carries
		// over those switches.
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// A running game is paused on leaving: the preview dots are removed and the pause menu is
		// attached if no child scene is shown yet.
		if (finPartie == false) {
			frontPrevision.detachChildren();
			if (!mMainScene.hasChildScene()) {

				this.mMainScene.setChildScene(this.mPauseScene, false, true,
						true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();

			}

		}
		// The accelerometer stays off while the activity is paused; onResumeGame turns it back on.
		this.disableAccelerationSensor();

	}

	/** Gestion bouton main menu */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		// Back toggles the pause menu during play, is ignored while aiming, and before play or
		// after the run opens PageMenuNiveauViolet, clearing activities above it.
		boolean handled = true;

		if ((pKeyCode == KeyEvent.KEYCODE_BACK)
				&& (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			sonClick.play();
			// verifier si le jeu ne commence pas
			if (!finPartie) {
				if (click == false)
				// vérifier si nous ne sommes pas en train de viser

				{
					if (!this.mMainScene.hasChildScene()) {
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} else {
						repriseJeu();
					}

				} else {

				}
			} else {
				dialogChargement.cancel();

				final Intent intentLancementMenuRooms = new Intent(this,
						PageMenuNiveauViolet.class);
				intentLancementMenuRooms
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		} else {

			// Other keys keep the default handling.
			handled = super.onKeyDown(pKeyCode, pEvent);
		}
		return handled;
	}

	// Builds the pause menu once, from the eye count loaded at start: a 350 px panel with play,
	// restart and exit if the level has never been cleared with an eye, otherwise a 460 px panel
	// that adds next. The panel touches the right edge of the camera, so only top, left and bottom
	// borders are drawn, and buttons stack every 109 px (86 plus a 23 gap).
	public void creationPauseScene() {

		this.mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);

		if (level04_03NombreYeux == 0) {

			// user n'a pas encore validé le niveau
			// recMenu
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					hauteurEcran / 2 - 175, 132, 350,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause
					.getX() - 3, recMenuPause.getY() - 3, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause
					.getX() - 3, recMenuPause.getY(), 3, 350,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()
					- 3, recMenuPause.getY() + 350, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			// Click sounds on press; the action runs on release.
			final Sprite spritePlay = new Sprite(
					recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86,
					this.textureButtonPlay, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}
					// repriseJeu removes this menu and resumes play.
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();

					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			final Sprite spriteRestart = new Sprite(
					spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86,
					this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Keeps the music service alive, then relaunches this level as a fresh
						// activity and ends this one.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level04_03.this, Level04_03.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			final Sprite spriteExit = new Sprite(
					spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86,
					86, this.textureButtonExit, this
							.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}

					if (pSceneTouchEvent.isActionUp()) {
						// Exit opens PageMenuNiveauViolet without clearing stopMusique, so
						// onPauseGame stops the music.
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(
								Level04_03.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;
				}
			};

			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

		} else {

			// recMenu
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132,
					hauteurEcran / 2 - 230, 132, 460,
					this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause
					.getX() - 3, recMenuPause.getY() - 3, 135, 3,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);

			// recMenuGauche

			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause
					.getX() - 3, recMenuPause.getY(), 3, 460,
					this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);

			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()
					- 3, recMenuPause.getY() + 460, 135, 3,
					this.getVertexBufferObjectManager());

			mPauseScene.attachChild(recMenuPauseBas);

			final Sprite spritePlay = new Sprite(23
					+ recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86,
					this.textureButtonPlay, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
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

			final Sprite spriteRestart = new Sprite(
					spritePlay.getX(), 23 + spritePlay.getY() + 86, 86,
					86, this.textureButtonRestart,
					this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}

					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level04_03.this, Level04_03.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(
					spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86,
					86, this.textureButtonExit, this
							.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}

					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(
								Level04_03.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();

					}
					return true;
				}
			};

			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(),
					23 + spriteExit.getY() + 86, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}

					if (pSceneTouchEvent.isActionUp()) {

						dialogChargement.cancel();
						// Next opens Level04_04 and keeps the music running.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level04_03.this, Level04_04.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

	// Leaves the pause menu: resumes the run sound if the character was moving, restarts the
	// pickup delay, and drops any drag in progress so aiming must start with a new touch.
	public void repriseJeu() {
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
		// Removing the child scene lets the main scene's handlers run again.
		this.mMainScene.clearChildScene();
	}

	// Score = eyes * 1000 + chronoRestant * 10. The time shown is (249 - chronoRestant) / 10 whole
	// seconds, padded to two digits. Example: three eyes at time-out gives 3000 points and "time :
	// 24"; a win at chronoRestant 120 gives 5200 points and "time : 12".
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {

		// finPartie is already true when this runs, so the timer and frame handler stay idle
		// behind the modal end scene.
		this.mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);

		// Stops the hit and run sounds so none carries into the end scene.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// recMenu
		int score;
		score = nombreYeux * 1000 + chronoRestant * 10;

		// A 352 by 602 black panel at playfield offset 64 with a 3 px frame; exit, next and
		// restart sit along its bottom.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64,
				positionBaseY + 64, 352, 602,
				this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(
				recMenuPause.getX() - 3, recMenuPause.getY() - 3, 352 + 6, 3,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		// recMenuGauche

		final Rectangle recMenuPauseGauche = new Rectangle(
				recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		// recMenuDroite
		final Rectangle recMenuPauseDroite = new Rectangle(
				recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602,
				this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		// recMenuBas
		final Rectangle recMenuPauseBas = new Rectangle(
				recMenuPause.getX() - 3, recMenuPause.getY() + 602,
				352 + 6, 3, this.getVertexBufferObjectManager());

		mSceneFin.attachChild(recMenuPauseBas);

		final Sprite spriteExit = new Sprite(positionBaseX + 87,
				positionBaseY + 557, 86, 86, this.textureButtonExit,
				this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();

				}
				if (pSceneTouchEvent.isActionUp()) {

					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(
							Level04_03.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();

				}
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);

		// buttonRestart
		final Sprite spriteRestart = new Sprite(positionBaseX + 307,
				positionBaseY + 557, 86, 86, this.textureButtonRestart,
				this.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();

				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					// Restart keeps the music running.
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(
							Level04_03.this, Level04_03.class);
					intentLancementMenuRooms
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();

				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);

		// buttonNext
		if (level04_03NombreYeux > 0 || nombreYeux > 0) {
			final Sprite spriteNext = new Sprite(positionBaseX + 197,
					positionBaseY + 557, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();

					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(
								Level04_03.this, Level04_04.class);
						intentLancementMenuRooms
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteNext);
			this.mSceneFin.attachChild(spriteNext);
		}
		// No eye gives only the message; otherwise the heading, eye count, time and score are
		// shown.
		if (nombreYeux == 0) {
			final Text textFinToo = new Text(positionBaseX + 138,
					positionBaseY + 200, this.mBarbFontGrand, "too",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170,
					positionBaseY + 340, this.mBarbFontGrand, "bad",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);

		} else {

			final Text textFinGagne = new Text(positionBaseX + 94,
					positionBaseY + 85, this.mBarbFontGrand, "GREAT",
					this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// compte des eyes
			final Text textEyes = new Text(positionBaseX + 130,
					positionBaseY + 245, this.mBarbFontPetit, "eyes : 0"
							+ nombreYeux, this.getVertexBufferObjectManager());
			// Eye counts are 1 to 4 in this branch, so the fixed 0 pads them to two digits.
			mSceneFin.attachChild(textEyes);
			Text textTime = null;
			// affichage temps
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345,
						this.mBarbFontPetit, "time : 0"
								+ (249 - chronoRestant) / 10,
						this.getVertexBufferObjectManager());

			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345,
						this.mBarbFontPetit, "time : "
								+ (249 - chronoRestant) / 10,
						this.getVertexBufferObjectManager());

			}

			this.mSceneFin.attachChild(textTime);

			// compte du score

			final Text textScore = new Text(positionBaseX + 84,
					positionBaseY + 445, this.mBarbFontPetit, "score : "
							+ score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		// enregistrement préférence si supérieure
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES,
				Context.MODE_PRIVATE);
		// Score and eye count are compared with the bests loaded at start and stored
		// independently, each only if higher, so a run can raise one without the other; commit
		// writes them before the scene is shown.
		Editor scoreEditor = enregistrementDonnees.edit();
		if (score > level04_03Score) {
			scoreEditor.putInt("level04_03Score", score);
		} else {

		}

		if (nombreYeux > level04_03NombreYeux) {
			scoreEditor.putInt("level04_03NombreYeux", nombreYeux);
		} else {

		}
		scoreEditor.commit();
		// Shown modally over the main scene, blocking its touches and updates.
		this.mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	// Starts play: gives balls 2 to 4 dynamic bodies tagged eye where they rest, leaves ball 1 on
	// the head, removes the play overlay and its touch area, and clears finPartie so both handlers
	// become active. Unregistering the touch area keeps this from running a second time.
	public void removeButtonPlay() {
		// creation bodyCircle4

		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				this.spriteBalle4, BodyType.DynamicBody, this.circleDef);

		// PhysicsConnector creation pont entre Sprite et body

		this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4,
				this.bodyCircle4, true, true);

		// enregistrement par le physicsWorld préalablement branché à la
		// Scene

		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4);

		// changer userData
		this.bodyCircle4.setUserData("eye");

		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				this.spriteBalle3, BodyType.DynamicBody, this.circleDef);

		// PhysicsConnector creation pont entre Sprite et body

		this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3,
				this.bodyCircle3, true, true);

		// enregistrement par le physicsWorld préalablement branché à la
		// Scene

		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3);

		// changer userData
		this.bodyCircle3.setUserData("eye");

		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,
				this.spriteBalle2, BodyType.DynamicBody, this.circleDef);

		// PhysicsConnector creation pont entre Sprite et body

		this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2,
				this.bodyCircle2, true, true);

		// enregistrement par le physicsWorld préalablement branché à la
		// Scene

		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2);

		// changer userData
		this.bodyCircle2.setUserData("eye");
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(entityButtonPlay);
		finPartie = false;

	}

	// Pulses the countdown to 1.3 times its size and back over 0.3 s.
	public void coeurChrono() {
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(
				new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f,
						1.3f, 1)));
	}

}
