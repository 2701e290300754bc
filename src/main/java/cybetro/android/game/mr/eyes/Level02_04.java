/*
 * Runs a tilt-and-fling game level. Tilting the phone slides a character, and the ball it holds is
 * dragged and released into a Box2D world. The level is won when all four balls overlap the net
 * sprite for about a second before a 24.9 s countdown ends. A second physics world holds copies of
 * every static body and simulates the held ball's flight to place 25 preview dots. The physicN
 * flags, click and finPartie are shared by the touch handler, the per-frame handler and the 0.1 s
 * timer, and the play button must be pressed before any of them act.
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
 * The activity is its own scene touch listener, set in onCreateScene, and its own accelerometer
 * listener, enabled in onResumeGame. Touches drive aiming and release, and accelerometer readings
 * set the character's horizontal speed.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level02_04 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {


	//----- varible essentielle -----
	public static final String PREFS_PARAMETRES = "parametres";
	// Preferences file that stores this level's best eye count and best score under keys prefixed
	// level02_04. It is read once in onCreateEngineOptions and written in creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	// Camera size in game units, computed in onCreateEngineOptions. One axis equals the 480 x 730
	// play area, and the other follows the device's aspect ratio so nothing is cropped.
	private float largeurEcran;
	private float hauteurEcran;

	// Design size of the play area. Every wall, sprite and button placed below is an offset inside
	// this rectangle, shifted by positionBaseX and positionBaseY.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;

	private Camera mCamera;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	private Entity entityButtonPlay;
	private ProgressDialog dialogChargement;


	// Offsets that centre the 480 x 730 play area inside the camera. At most one of them is
	// non-zero, because only the camera axis that grew past the design size gets a margin.
	private float positionBaseX;
	private float positionBaseY;
	// Set when the reported display width is 480 pixels or less. It only selects the smaller
	// background image in onCreateResources.
	private boolean petitEcran = false;
	
	//-----varible physique -----
	private PhysicsWorld mPhysicsWorld;
	// Preview world with the same walls, net bars and planks as mPhysicsWorld but no tags and no
	// contact listener. It holds a dynamic body only inside a fakeRelease call, which creates and
	// destroys that body before returning.
	private PhysicsWorld mPhysicsWorldPre;
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	// Gravity shared by both worlds as one Vector2 object: 10 along +y, which points down the
	// screen in this engine's coordinates.
	private Vector2 vecPhy = new Vector2(0,10);




	// ----- variable lancement balle -----
	private float doigtX = 0;
	// Finger position at touch-down (the origin) and at the latest move. Both carry the same +20
	// offset of half a ball, so it cancels in the drag vector doigt minus doigtorigine that sets
	// the launch velocity.
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;

	// ----- variable filet prevision -----
	private boolean fakeEnCours = false;
	// Set on ACTION_MOVE for the currently held ball, so the frame handler recomputes its preview
	// every frame. Release clears the flag for that ball, and repriseJeu clears all four.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// ----- variable animation perso -----
	private float posLapinX;
	// Previous and current head X. Comparing them each frame gives deplacement: 1 when the head
	// moved right, 2 when it moved left, and 0 when it stayed put.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Which leg animation is running. Each switch case acts only when its own flag is not yet set,
	// so the running sound and the leg animation restart only when the direction changes.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;

	//----- variable recul filet -----
	private Sprite[] rec = new Sprite[25];
	// Scale for the next preview dot. fakeRelease lowers it by 0.01 before each dot and resets it
	// to 1 after the last, so dot 0 is drawn at 0.99 and dot 24 at 0.75.
	private float varScalePre = 1;
	
	// ----- variable de controle -----
	private float spriteSpeedX;

	// Scratch values for aiming the held ball: the vector from the ball's centre to the net's top
	// centre, and its angle in radians from atan2.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;

	// True from a touch-down that grabs the held ball until its release or a resume. While it is
	// set the character does not move and the back key does nothing.
	private boolean click = false;
	// Set by a touch-down while no ball is held, and cleared by the next touch-up. While it is
	// set, no flying ball can be caught by the head.
	private boolean clikTropTot = false;
	// Engine time stamp, refreshed every frame while a ball is held and on each resume. A catch
	// needs at least 0.3 s to have passed since this value.
	private float tempsCatch = 0;
	// False means that ball is held: it follows the head, has no body in mPhysicsWorld and sits in
	// backBalle. Ball 1 starts held and the other three start free. At most one stays false,
	// because a catch requires the other three to be true.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	// Cleared just before the restart or next-level buttons finish the activity, so onPauseGame
	// then leaves the music service running across the switch.
	private boolean stopMusique = true;
	
	private boolean jouerMusique = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	
	// Remaining time in tenths of a second, lowered by one on each 0.1 s tick. The display shows
	// it divided by 10, so 249 shows as 24.
	private int tempsChrono = 249;
	// Time during which all four balls have overlapped the net without a break. Any tick where one
	// of them is outside resets it to 0.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and again once the end screen is built. While it is
	// true the timer and the frame handler skip their work, and the back key leaves for the level
	// menu.
	private boolean finPartie = true;
	// Best eye count and best score from earlier games. The eye count also decides whether the
	// pause and end menus offer a Next button.
	private int level02_04NombreYeux = 0;
	private int level02_04Score = 0;


	// ----- resource graphique -----
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasFond ;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;


	
	// ----- resource sonore -----
	private Sound sonBalle1 ;
	private Sound sonBalle2 ;
	private Sound sonBalle3 ;
	private Sound sonCourse ;	
	private Sound sonEjectionBalle ;
	private Sound sonBeep ;	
	private Sound sonBuzzer ;	
	private Sound sonRecup ;	
	private Sound sonClick ;
	private Sound sonWin ;

	// ----- resource de text -----
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Font mPointFontChrono;	

	// ----- texture graphique -----
	private ITextureRegion textureFond;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;

	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecBleu175;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;

	
	// ----- sprite graphique -----
	private Sprite spriteButtonPlay;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Never attached to a scene. It only receives the preview body's position through a connector
	// during fakeRelease, so the dots can be placed from it.
	private Sprite spriteBallePre;
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	
	// ----- entity graphique -----
	private Entity backBalle;
	// Draw layers: backBalle, holding the held ball, is attached after the head and before
	// frontBalle. The held ball is therefore drawn over the head but under the free balls, the
	// preview dots, the net sprite and the planks attached later.
	private Entity frontBalle;
	private Entity frontPrevision;

	// ----- texte -----

	private Text textChrono;
	
	
	//----- variable physique -----

	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;

	// Bodies of the balls while they fly, with their connectors above. A release makes a new pair
	// and a catch destroys it, so a pair is stale while the matching physicN is false.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;

	
	
	///////////////////////////////////////////////////////
	///////////////////////////////////////////////////////
	///////////////////////////////////////////////////////
	///////////////////////////////////////////////////////

	//----- recuperation de la taille de l'ecran du terminal en pixel et configuration de la camera -----
	@SuppressWarnings("deprecation")
	@Override
	@SuppressLint("WorldReadableFiles")	  
	public EngineOptions onCreateEngineOptions() {

		// Uses the raw display size in pixels to pick a camera that shows the whole 480 x 730 play
		// area at the device's aspect ratio.
		Display display = getWindowManager().getDefaultDisplay();
		final float Largeur = display.getWidth();
		final float Hauteur = display.getHeight();
		final float ratio;

		if (Largeur <= 480){

			petitEcran = true;

		}

		// ratio is the long side over the short side, so it is at least 1 whichever orientation
		// the display reports.
		if (Hauteur > Largeur){
			ratio =  Hauteur / Largeur;
		}
		else{
			ratio =  Largeur / Hauteur;
		}

		// Screens longer than 730/480 (about 1.52) keep width 480 and grow in height. For 720 x
		// 1280 the camera becomes 480 x 853.3 and positionBaseY = (853.3 - 730) / 2 = 61.7.
		if (ratio > hauteurJeu/largeurJeu) {
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran*Hauteur)/Largeur;	
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;


		} else {
			// Wider screens keep height 730 and grow in width. For 768 x 1024 the width becomes
			// 730 x 768 / 1024 = 547.5 and positionBaseX = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran*Largeur)/Hauteur;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;

		}

		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// The loading dialog stays up until onPopulateScene cancels it. The other cancel calls run
		// before each switch to another activity.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Best results from earlier games. creationSceneFin compares the new result with them, and
		// creationPauseScene reads the eye count when the scene is built.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level02_04NombreYeux = donneesSav.getInt ("level02_04NombreYeux", 0);
		level02_04Score = donneesSav.getInt ("level02_04Score", 0);
		// recuperation des parametres 
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each saved setting replaces the field default only when its key exists. Any numeroPerso
		// outside 0 to 6 falls through to the last skin branch in onCreateResources.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		
		// The resolution policy is given the camera's size, whose aspect ratio was matched to the
		// display above. The orientation is fixed to portrait.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran,hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);


		return engineOptions; 
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {

		// Caps the engine at 60 updates per second. Since the main world steps a fixed 0.03 s per
		// update, at that cap simulated time runs 1.8 times faster than real time.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	
	//////////////////////////////////////////////////////////////////////////
	//------------------- creation des ressources du jeu -------------------//
	//////////////////////////////////////////////////////////////////////////
	
	//---------------------------------
	//----- preparation du texte  -----
	//---------------------------------
	
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception { // texture font

		// Each font gets its own 256 x 256 texture. The chrono font is 54 px, and the same outline
		// font is loaded at 50 px and 90 px for the end screen texts.
		final ITexture mBarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		final ITexture mBarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		final ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, -1);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, -1);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, -1);
		mBarbFontGrand.load();


		// --------------------------------------
		// ----- preparation des fichier son ----
		// --------------------------------------

		SoundFactory.setAssetBasePath("mfx/");
		// If one asset fails to load, the IOException is logged and the sounds after it in this
		// block are not assigned.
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
		} catch (final IOException e) {
			Debug.e(e);
		}

		// --------------------------------------------------
		// ----- preparation des fichier texture image ----
		// --------------------------------------------------

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// textureBallon is deep-copied for each of the five ball sprites made in onCreateScene:
		// four playing balls and the preview ball.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR); 
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		
		

		// Small screens load a 385 x 599 background instead of 768 x 1196. Both are stretched to
		// the same 548 x 854 sprite in onCreateScene.
		if (petitEcran){	
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();	
		}else{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		
		// numeroPerso picks the character skin, and only the head and leg file names differ
		// between branches. The legs are a 4 x 3 tile grid, giving 12 frames for the running
		// animation.
		if(numeroPerso == 0){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else if (numeroPerso == 1){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else if (numeroPerso == 2){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else if (numeroPerso == 3){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else if (numeroPerso == 4){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else if (numeroPerso == 5){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else if (numeroPerso == 6){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
			
		}else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0); 
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); 
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3); 
			mBitmapTextureAtlasJambes.load();
		}
	
		// Preview dot texture. It is deep-copied for each of the 25 dots built on every touch-down
		// that grabs a ball.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR); 
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();

		// Blue bars form the net's walls and floor, and grey ones form the planks. The sprites are
		// drawn 126 x 18 from 175 x 25 images.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR); 
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();

		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR); 
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();

		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); 
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();

		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); 
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();

		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); 
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();

		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); 
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();

		// Net image, drawn as a 95 x 97 sprite. That sprite is also the area the win test and the
		// final eye count check overlap against.
		mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR); 
		textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		mBitmapTextureAtlasFiletM.load();
		
		// Tells AndEngine that resources are ready, so it can go on to onCreateScene; every atlas
		// above has been loaded by this point.
		pOnCreateResourcesCallback.onCreateResourcesFinished();

	}
	
	///////////////////////////////////////////////////////////////////////////
	//------------------- creation des components du jeu -------------------//
	///////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

	
		//---------------------------------------------------------------------
		//----- appel des différentes constructeurs ou mise en place  -----
		//---------------------------------------------------------------------		
		mMainScene = new Scene();
		// Touches that no registered touch area consumes, such as those outside the play button,
		// reach onSceneTouchEvent.
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		// The pause scene must exist before the end of this method, because a timer is registered
		// on it below. Its layout depends on level02_04NombreYeux, already read in
		// onCreateEngineOptions.
		creationPauseScene();

		//----------------------------------------------------
		//----- creation de l'espace image de fond  -----
		//----------------------------------------------------		
		
		Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, textureFond , this.getVertexBufferObjectManager());
		// The background is a fixed 548 x 854 sprite centred on the camera. It covers the play
		// area plus the margins of the example screens above (547.5 wide, or 853.3 tall).
		mMainScene.attachChild(spriteFond);
		
		//-------------------------------------------------
		//----- creation du rectangle chrono  -----
		//-------------------------------------------------

		Rectangle recChrono = new Rectangle(positionBaseX+335, positionBaseY+21, 106, 61, this.getVertexBufferObjectManager());
		// Translucent black box behind the countdown, placed in the top-right corner of the play
		// area.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0,0,0);
		mMainScene.attachChild(recChrono);
		// The initial two-character string fixes the Text's character capacity. That is enough for
		// the two-digit values the timer writes.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		// After these calls the display reads 24, the whole seconds of the starting 249 tenths;
		// the first tick writes 24 again.
		textChrono.setText("76");	
		textChrono.setText("53");	
		textChrono.setText("10");	
		textChrono.setText("24");	
		
		//---------------------------------------------------------------------
		//----- creation du monde physique -----
		//---------------------------------------------------------------------
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds allow sleeping and use 8 velocity and 3 position iterations. They must be
		// built before any body below is created in them.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// Walls have density 1, no bounce and friction 1. Balls have density 1, elasticity 0.7 and
		// friction 0.1, so they bounce noticeably and slide easily.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0f, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		//---------------------------------------------------------------------
		//----- mise en place des bordures -----
		//---------------------------------------------------------------------

		final Line ligneSol = new Line(0+positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		// Twelve segments close the playfield outline: the floor at y 706, the left wall, the
		// ceiling and the right wall, with small kinks. Each is created in both worlds so previews
		// bounce off the same walls. Only the main-world body is tagged for impact sounds. The
		// Line entities are never attached, so the walls are invisible.
		Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(0+positionBaseX+32, positionBaseY+706, 0+positionBaseX+29,  positionBaseY+314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(0+positionBaseX+29, positionBaseY+314, 0+positionBaseX+37,  positionBaseY+304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(0+positionBaseX+37, positionBaseY+304, 0+positionBaseX+29,  positionBaseY+22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(0+positionBaseX+29, positionBaseY+22, 0+positionBaseX+226,  positionBaseY+27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(0+positionBaseX+226, positionBaseY+27, 0+positionBaseX+235,  positionBaseY+21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(0+positionBaseX+235, positionBaseY+21, 0+positionBaseX+442,  positionBaseY+22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(0+positionBaseX+442, positionBaseY+22, 0+positionBaseX+447,  positionBaseY+289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(0+positionBaseX+447, positionBaseY+289, 0+positionBaseX+453,  positionBaseY+296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(0+positionBaseX+453, positionBaseY+296, 0+positionBaseX+450,  positionBaseY+573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(0+positionBaseX+450, positionBaseY+573, 0+positionBaseX+457,  positionBaseY+578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(0+positionBaseX+457, positionBaseY+578, 0+positionBaseX+453,  positionBaseY+706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Off-screen ball carried by the preview body. Its position after each preview step
		// locates the next dot.
		spriteBallePre = new Sprite(0 , 0 , 40 , 40 , textureBallon.deepCopy() ,  this.getVertexBufferObjectManager());
		
		// Character anchor: the head sits at play-area (250, 192), and the legs are 11 px left of
		// it and 57 px lower. 250 is also the right end of the head's movement range.
		float basePersoX = positionBaseX + 250;
	
		float basePersoY = positionBaseY + 192;
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		
		spriteTete = new Sprite(basePersoX ,basePersoY , 51, 68 , textureTete , this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotation pivot 65 px down the 68 px head, so inclinaisonTete tilts the head about its
		// base.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		//---------------------------------------------------------------------
		//----- configuration des entity ball -----
		//---------------------------------------------------------------------

		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		
		// Ball 1 starts held, placed with the same formula the frame handler reuses. The ball
		// shifts 1 px right for every 1.5 degrees of head tilt, so a 6 degree lean moves it 4 px.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f , spriteTete.getY() +4, 40,40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		
		// Balls 2 to 4 start 57 px apart with their bottoms at y 282, the top of the two upper
		// grey planks. They get bodies only when play is pressed.
		spriteBalle2 = new Sprite(positionBaseX + 55 , positionBaseY + 242, 40,40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 55+57 , positionBaseY + 242, 40,40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 170 , positionBaseY + 242, 40,40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		

		// Net sprite, attached after the balls and dots so it is drawn over them. It is also the
		// target of every collidesWith test for the win and the final eye count.
		Sprite spriteFilet = new Sprite(positionBaseX+60 , positionBaseY+584, 95, 97, textureFiletM, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		//----- configuration des panier physique et graphique -----
		spritePanierGauche = new Sprite(positionBaseX-10, positionBaseY+620, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		// The ±90 degree rotations stand the 126 x 18 bars upright as the net's side walls.
		// createBoxBody takes the sprite's rotation, so each body matches its image in both
		// worlds.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche); // + gauche

		spritePanierDroite = new Sprite(positionBaseX+97, positionBaseY+620, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite); // + droite

		// Net floor, tilted 5 degrees. All three net bars are tagged basket, like the grey planks,
		// which selects sonBalle3 in the contact listener.
		spritePanierBas = new Sprite(positionBaseX+44, positionBaseY+674, 126, 18, textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas); // + bas

		
		//----- mise en place du regard des yeux sur le filet  -----
		disX = (spriteFilet.getX() + 95f / 2)- (spriteBalle1.getX() + 40 / 2 ) ;
		// Aims ball 1 at the top centre of the net: the angle between the two points, in degrees,
		// plus a fixed 42. With the head untilted the ball's centre is about 168 px right of and
		// 368 px above that point. atan2 then gives 114.5 degrees, so the rotation is 156.5.
		disY = (spriteFilet.getY())- (spriteBalle1.getY() + 40 / 2 );
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation((angOeil * 180/ (float) Math.PI) + 42);
		
		//----- mise en place de panier mauvais physique et graphique -----

		Sprite spritePlancheGrise3 = new Sprite(positionBaseX+42, positionBaseY+282, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		// Grey planks: two flat ones under the waiting balls, and one tilted -5 degrees on the
		// right. They are tagged basket, so they share the net's impact sound.
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise3);

		Sprite spritePlancheGrise2 = new Sprite(positionBaseX+174, positionBaseY+282, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);

		Sprite spritePlancheGrise = new Sprite(positionBaseX+247, positionBaseY+530, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-5);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyDef.BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise); // + droite
		
		//----- mise en place des differentes sons en routine -----
		
		if (jouerSon){
			
			// With sound on, volumes are set once here, and sonCourse loops while the character
			// runs. The volumes of sonBalle2 and sonBalle3 are set later per impact. With sound
			// off every volume is 0 and stays 0, because the contact listener changes volumes only
			// when jouerSon is true.
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0);
			sonBalle1.play();
			sonEjectionBalle.setVolume(1f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);			
			sonCourse.setVolume(0.3f);

		}else{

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
		//----- update chrono -----
		mPhysicsWorld.setContactListener(createContactListener());

		// Ticks every 0.1 s. The pause and end scenes are shown as update-modal children, so while
		// either is up this timer does not run and the countdown holds.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (!finPartie){
					
					// The win is checked before the countdown drops. All four balls must overlap
					// the net on consecutive ticks, and about ten such ticks push the total to 1.
					// The game then ends with 4 eyes and the tenths still left.
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)){
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					}else {
						tempsValidationPanier = 0;
					}

					if (tempsValidationPanier >= 1){
						sonWin.play();
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}

					// The display shows whole seconds: 248 shows 24 and 99 shows 09. Below 60 the
					// text changes only at 59, 49 and so on down to 9, each time turning red,
					// pulsing and beeping. So 58 to 50 keep showing 05, and the last tenths show
					// 00.
					tempsChrono = tempsChrono - 1;
					if(tempsChrono >= 0){

						if(tempsChrono >= 100){

							textChrono.setText(""+tempsChrono/10);

						}else if(tempsChrono >= 60){

							textChrono.setText("0"+tempsChrono/10);

						}else if(tempsChrono == 59){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}else if(tempsChrono == 49){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}else if(tempsChrono == 39){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}else if(tempsChrono == 29){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}else if(tempsChrono == 19){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}else if(tempsChrono == 9){

							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}
					}else{

						// At -1 time is up: the balls overlapping the net at this moment are
						// counted, and the score gets no time bonus. For example, three balls in
						// the net score 3000.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if (spriteBalle2.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if (spriteBalle3.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if (spriteBalle4.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						
						creationSceneFin(nombreYeux,0);
					}
				}
			}

		}));

		//-----------------------------------------------------------------------------------------
		//-----------------------------------------------------------------------------------------
		//----- JEU -----
		//-----------------------------------------------------------------------------------------
		//-----------------------------------------------------------------------------------------

		//----- update step du jeu -----
		mMainScene.registerUpdateHandler(new IUpdateHandler(){
			// Per-frame game logic. It runs only while a game is in progress and no modal child
			// scene is shown.
			@Override
			public void reset() {}
			@Override
			public void onUpdate(float pSecondsElapsed) {

				if (!finPartie){
					// The main world is stepped here by a fixed 0.03 s, only while a game runs.
					mPhysicsWorld.onUpdate(0.03f);

					// While a ball is being aimed, its 25 preview dots are rebuilt from scratch
					// every frame. Only the first set flag in order 1 to 4 is served.
					if (autorisationFake1){
						fakeRelease(spriteBalle1,1);
					} else if (autorisationFake2){
						fakeRelease(spriteBalle2,2);
					} else if (autorisationFake3){
						fakeRelease(spriteBalle3,3);
					} else if (autorisationFake4){
						fakeRelease(spriteBalle4,4);
					}

					// si touch down vrai alors pas de fonction POS LAPIN et anim lapin
					if (!click){
						// The character moves only while no aim is in progress, and only with a
						// non-zero tilt speed from onAccelerationChanged.
						if (spriteSpeedX != 0){

							// Keeps the head X between positionBaseX + 43 and positionBaseX + 250.
							// The last clamp is what guarantees that range, whatever the
							// check before it added.
							float maxG = positionBaseX + 43;
							float maxD = positionBaseX + 250;
							
							if ( posLapinX >= maxG){
								posLapinX += spriteSpeedX;
							} else {
								posLapinX = maxG;
							}

							if ( posLapinX > maxD){
								posLapinX = maxD;
							}

							if (posLapinX < maxG){
								posLapinX = maxG;
							} else if (posLapinX > maxD){
								posLapinX = maxD;
							}
							
							// Twelve frames of 9 ms each, covering tiles 0 to 11 of the leg sheet.
							long [] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};

							// The clamped position is compared with the previous frame's, then
							// stored for the next comparison.
							positionB = posLapinX;

							if (positionB > positionA){
								positionA = positionB;
								deplacement = 1;
							} else if (positionB < positionA){
								positionA = positionB;
								deplacement = 2;
							} else{
								positionA = positionB;
								deplacement = 0;
							}

							// Each case resets the other two flags. A later change of direction
							// therefore fires its own case once, restarting the running sound and
							// setting the leg flip and head lean (+6 right, -6 left, 0 stopped).
							switch (deplacement) {

							case 0  :
								if (!animStop){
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
								if(!animDroite){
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

							case 2 : 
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
							default : 
								break;	
							}

							// The legs follow the head 11 px to its left. Neither sprite changes
							// its y.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());

						  //----- adaptation si accélérometre à 0 -----
						}else if (!animStop){
							// With zero tilt the character stops once: the sound and animation
							// halt and the head straightens, and animStop keeps this from
							// repeating every frame.
							sonCourse.stop(); 
							animStop = true;
							animDroite = false;
							animGauche = false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete, 0);
						}
					}

					//---- positionnement balle suivant si elle doit suivre le lapin ou être stop -----
					if (!physic1){
						// The held ball, the first in order 1 to 4, is turned toward the net and
						// pinned to the head every frame. Refreshing tempsCatch here makes the 0.3
						// s catch delay count from the moment of release.
						disX = spriteFilet.getX() + 95f / 2 - (spriteBalle1.getX() + 40 / 2 ) ;
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 40 / 2 );
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation((angOeil * 180/ (float) Math.PI) + 42);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f , spriteTete.getY() +4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					//-----que une ou deux balles doivent suivre  -----
					} else if (!physic2 ){
						disX = spriteFilet.getX() + 95f / 2 - (spriteBalle2.getX() + 40 / 2 ) ;
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 40 / 2 );
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation((angOeil * 180/ (float) Math.PI) + 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f , spriteTete.getY() +4);	
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					}else if (!physic3 ){
						disX = spriteFilet.getX() + 95f / 2 - (spriteBalle3.getX() + 40 / 2 ) ;
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 40 / 2 );
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation((angOeil * 180/ (float) Math.PI) + 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f , spriteTete.getY() +4);	
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					} else if (!physic4 ){
						disX = spriteFilet.getX() + 95f / 2 - (spriteBalle4.getX() + 40 / 2 ) ;
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 40 / 2 );
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation((angOeil * 180/ (float) Math.PI) + 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f , spriteTete.getY() +4);	
						tempsCatch = mEngine.getSecondsElapsedTotal();

						
					//-----si les autres balles ne suivent pas  -----
					}else if (spriteBalle1.collidesWith(spriteTete)){	
						// With no ball held, the first ball touching the head (checked in order 1
						// to 4) is caught if 0.3 s have passed since release or resume, no
						// touch-down is pending, and the other three are free. Its body and
						// connector are removed, it moves to backBalle, and its physic flag turns
						// false so the branch above pins it next frame.
						if (mEngine.getSecondsElapsedTotal()- tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}	
					} else if (spriteBalle2.collidesWith(spriteTete)){	
						if (mEngine.getSecondsElapsedTotal()- tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}	
					} else if (spriteBalle3.collidesWith(spriteTete)){	
						if (mEngine.getSecondsElapsedTotal()- tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					} else if (spriteBalle4.collidesWith(spriteTete)){	
						if (mEngine.getSecondsElapsedTotal()- tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3){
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

		// The preview world also steps with engine time every frame, but only while no modal child
		// scene is shown.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		//----- mise en place du button jeu et du rectangle en fond -----
		entityButtonPlay = new Entity();
		// onSceneTouchEvent uses this entity's visibility to tell whether the game has started.
		// removeButtonPlay hides it.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);	
		
		// Start overlay: a 132 px black square centred on the camera with 3 px borders, and the 86
		// px play image inset 23 px.
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2f , (hauteurEcran-132)/2f , 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0,0,0);
		entityButtonPlay.attachChild(recButtonPlay);
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3 , recButtonPlay.getY()-3 , 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3 , recButtonPlay.getY() , 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132 , recButtonPlay.getY() , 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3 , recButtonPlay.getY()+132 , 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		
		// Touch area on the main scene that starts the game when the finger lifts. It returns true
		// for every event, so touches on it never reach the scene's listener.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy() ,  this.getVertexBufferObjectManager()){

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()){
					sonClick.play();
					removeButtonPlay();	
					
				}
				return true;
			}
		};

		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
				
		// While the pause menu is up, only the pause scene is updated. This timer stops the
		// running sound every 0.1 s there.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();	
			}
		}));
		//----- lancement de la scene -----
		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);	
	}

	// Closes the loading dialog opened in onCreateEngineOptions, once the scene is built.
	@Override
	public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		//----- fermeture du dialogue de chargement -----
		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}
	
	
	///////////////////////////////////////////////////////////////////////////
	//------------------- gestion evenementiel du jeu -------------------//
	///////////////////////////////////////////////////////////////////////////
	
	//----------------------------------------------
	//----- gestion evenementiel sur l'écran  -----
	//----------------------------------------------
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// le premiere tap sur l'ecran
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			// Scene touches do nothing until the play button is gone; they are still reported as
			// handled.
			if (!entityButtonPlay.isVisible()){
				// A touch-down with no ball held sets clikTropTot, which blocks catches until the
				// finger lifts. Otherwise the character stops, the drag origin is recorded, and 25
				// fresh dots are made. The dots are parked at (-10, -10) until a preview places
				// them.
				if (physic1 && physic2 && physic3 && physic4){
					clikTropTot = true;
				} else {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// Every ball is 40 px square, so ball 1's size gives the right offset
					// whichever ball is held.
					doigtXorigine = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					frontPrevision.detachChildren();
					for (int i = 0; i < 25 ; i++){
						rec[i] = new Sprite(-10 , -10 , 10 , 10 , texturePre.deepCopy() ,  this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}						
						click = true;
				}
			}
			return true;

		// touch move 
		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
			// A move updates the drag end for the held ball and enables its preview. With no ball
			// held, a move changes nothing.
			if (!entityButtonPlay.isVisible()){
				if (!physic1){
					doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				} else if (!physic2){
					doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
				} else if (!physic3){
					doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				} else if (!physic4){
					doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				} 
			}
			return true;

			// relache de l'ecran 
		}else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			// On lift, the held ball is launched. With no ball held, the lift only ends the
			// clikTropTot block.
			if (!entityButtonPlay.isVisible()){
				// The held ball moves to frontBalle and gets a fresh dynamic body at its current
				// spot. It is then launched along the drag, and its physic flag turns true so it
				// can later be caught.
				if (!physic1){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);	
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					//calcul vector
					float distanceX = doigtX - doigtXorigine;
					// The steps reduce to velocity = drag / 16, in the direction of the drag. The
					// distance is half the length, its components are dx / 2 and dy / 2, then come
					// / 4 and / 2, and the sign flips twice. Dragging 160 px right and 80 px up
					// gives (10, -5). A tap with no move gives zero, and the ball simply drops.
					float distanceY = doigtY - doigtYorigine;  
					float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velX = (float) (-distance * Math.cos(birdAngle) / 4) /2;
					float velY = (float) (-distance * Math.sin(birdAngle) / 4) /2;			
					bodyCircle1.setLinearVelocity(new Vector2(-velX, -velY));
					// The tag makes the contact listener play impact sounds for this body. It is
					// set on each new body because a catch destroys the old one.
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;	
					sonEjectionBalle.play();
				} else if (!physic2){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);	
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					//calcul vector
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;  
					float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velX = (float) (-distance * Math.cos(birdAngle) / 4) /2;
					float velY = (float) (-distance * Math.sin(birdAngle) / 4) /2;			
					bodyCircle2.setLinearVelocity(new Vector2(-velX, -velY));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;	
					autorisationFake2 = false;	
					sonEjectionBalle.play();
				} else if (!physic3){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);	
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					//calcul vector
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;  
					float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velX = (float) (-distance * Math.cos(birdAngle) / 4) /2;
					float velY = (float) (-distance * Math.sin(birdAngle) / 4) /2;			
					bodyCircle3.setLinearVelocity(new Vector2(-velX, -velY));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				} else if (!physic4){
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);	
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					//calcul vector
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;  
					float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velX = (float) (-distance * Math.cos(birdAngle) / 4) /2;
					float velY = (float) (-distance * Math.sin(birdAngle) / 4) /2;			
					bodyCircle4.setLinearVelocity(new Vector2(-velX, -velY));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;	
					autorisationFake4 = false;
					sonEjectionBalle.play();
				} else{
					// Ends the block set by a touch-down made while no ball was held.
					clikTropTot = false;
				}
			}
			return true;
		} else{
			// Any other action, such as a cancel, is left unhandled.
			return false;
		}
	}
	
	//----- déterminer la trajectoire de la balle en fonction du doigt tactile -----
	
	private void fakeRelease(Sprite balle, int balles){
		// Simulates the held ball's launch in mPhysicsWorldPre with the same velocity formula as
		// the real release. The guard flag is set and cleared within this one call, and the body
		// never outlives it.
		if (!fakeEnCours){
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(),balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			//calcul vector
			float distanceX = doigtX - doigtXorigine;
			// The drag vector is read from the same doigt fields that the release will use, so the
			// dots match the launch the finger would give now.
			float distanceY = doigtY - doigtYorigine;
			float distance = (float) Math.sqrt(distanceX * distanceX + distanceY * distanceY) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			float velX = (float) (-distance * Math.cos(birdAngle) / 4) /2;
			float velY = (float) (-distance * Math.sin(birdAngle) / 4) /2;			
			bodyCircleFake.setLinearVelocity(new Vector2(-velX, -velY));
			//mise en place des PRE
			for (int i = 0 ; i < 26; i++){

				// Twenty-five steps of 0.05 s each cover 1.25 s of flight. After each step the
				// connector has moved spriteBallePre, and dot i is centred on it: (40 - 10) / 2 =
				// 15 px in from its corner.
				if (i < 25 ){
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre-=0.01f;
					rec[i].setScale(varScalePre);
					rec[i].setPosition(spriteBallePre.getX() + (40-rec[i].getWidth())/2, spriteBallePre.getY() + (40-rec[i].getWidth())/2);
				} else if(i == 25){
					// The final pass removes the connector and the body. The next frame's call
					// then starts from a world holding only static bodies, and the scale restarts
					// at 1.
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
	}

	//----- gestion accelerometre du jeu -----
	
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// A tilt beyond ±0.5 sets the speed to 1.7 times the reading, in pixels per frame, so 2.0
		// moves the head 3.4 px each frame. Inside ±0.2 the character stops. Between 0.2 and 0.5
		// on either side the previous speed is kept.
		if (pAccelerationData.getX() < -0.5){
			spriteSpeedX = pAccelerationData.getX() * 1.7f;

		}else if(pAccelerationData.getX() > 0.5){	
			spriteSpeedX = pAccelerationData.getX() * 1.7f;

		}else if(pAccelerationData.getX() > -0.2 && pAccelerationData.getX() < 0.2){
			spriteSpeedX = 0;

		}
	}

	//----- inclinaison de la tete -----
	
	
	public void inclinaisonTete(final IEntity entity,int angleFinal){

		// Turns the head from its current angle to angleFinal over 0.07 s. The start angle is read
		// from spriteTete, the entity every caller passes.
		entity.registerEntityModifier(
				new SequenceEntityModifier(
						
						new RotationModifier(0.07f,spriteTete.getRotation(),angleFinal)
						));			
	}
	
	//---------------------------------------------------------------
	//----- Contact Listener pour les collision sur le jeu  -----
	//---------------------------------------------------------------
	
	private ContactListener createContactListener() {
		// Only postSolve acts. When an impact between tagged bodies has a normal impulse above 2,
		// all three impact sounds stop, and the one for that pair plays at volume impulse / 15, so
		// an impulse of 6 gives 0.4.
		ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(Contact contact) {

			}

			@Override
			public void endContact(Contact contact) {		

			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

				//----- eye entre eux  -----
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") {
					
					// Tags are compared with ==, which matches because every tag is set from the
					// same string literals. Ball-to-ball uses sonBalle2, ball-to-wall sonBalle1,
					// and ball-to-bar or plank sonBalle3. The wall and basket pairs are tested in
					// both fixture orders.
					if(impulse.getNormalImpulses()[0]> 2f){

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] /15);
						}
						sonBalle2.play();
						
					}
					
				//----- eye contre mur  -----
				}else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
					
					if(impulse.getNormalImpulses()[0]> 2f){

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] /15);
						}
						sonBalle1.play();
					}
					
				}else if (contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye") {
					
					if(impulse.getNormalImpulses()[0]> 2f){

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] /15);
						}
						sonBalle1.play();
					}
					
				//----- eye contre panier -----
				}else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
					
					if(impulse.getNormalImpulses()[0]> 2f){

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] /15);
						}
						sonBalle3.play();
						
					}
					
				}else if (contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
					
					if(impulse.getNormalImpulses()[0]> 2f){

						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] /15);
						}
						sonBalle3.play();
					}
				}

			}
		};
		return contactListener;
	}

	
	//------------------------------------------------------------------------------------------------------------------
	//----- OnResumeGame service de gestion de musique et accéléromètre, si resume de l'application depuis android  -----
	//------------------------------------------------------------------------------------------------------------------

	@Override
	public void onResumeGame() {
		// Music runs as a separate service, started on each resume when enabled. The accelerometer
		// is turned back on here because onPauseGame turns it off.
		super.onResumeGame();

		// The music service is started only when music is enabled in the saved settings.
		if (jouerMusique) {
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);
	}

	//----------------------------------------------------------------------------------------------------
	//----- OnPauseGame service de gestion de musique et accéléromètre, si pause de l'application depuis android  -----
	//  ----------------------------------------------------------------------------------------------------

	@Override
	public void onPauseGame() {
		// Leaving the app always turns the accelerometer off. onResumeGame turns it back on.
		super.onPauseGame();

		// The music stops unless a restart or next-level button cleared stopMusique just before
		// finishing.
		if (stopMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}

		// A running game is paused when the app is left: preview dots are removed and the pause
		// menu is shown, unless a child scene is already up.
		if (!finPartie){
			frontPrevision.detachChildren();
			if (!mMainScene.hasChildScene()){
				mMainScene.setChildScene(mPauseScene, false, true, true);	
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		disableAccelerationSensor();
	}

	//-----------------------------------------------------------------------------------------
	//----- gestion du bouton retour arriere android  -----
	//----------------------------------------------------------------------------------------- 

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

		// Back during a game toggles the pause menu, but only while no aim is in progress. Before
		// play is pressed, or after the game ends, it returns to the yellow level menu.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
	         sonClick.play();


			if (!finPartie){
				if (!click){
					if (!mMainScene.hasChildScene()) {

						mMainScene.setChildScene(mPauseScene, false, true, true);		        
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();


					}
					else{

						repriseJeu();

					}
				}
			} else {
				
				// The dialog is cancelled, the level menu is started with CLEAR_TOP, and this
				// activity finishes.
				dialogChargement.cancel();		
				Intent intentLancementMenuRooms = new Intent(this,PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();	
			}

			return true;
		}
		else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	///////////////////////////////////////////////////////////
	//------------------- menu   du jeu -------------------//
	//////////////////////////////////////////////////////////
	
	//----- creation du menu pause -----
	
	public void creationPauseScene(){
		
		// Built once during onCreateScene, so the Next button reflects the eye count saved before
		// this launch, not a result earned in this run.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
	
		
		// With no saved eye count the panel is 350 tall and holds Play, Restart and Exit.
		// Otherwise it is 460 tall and adds Next. The 86 px buttons start 23, 132, 241 and 350 px
		// below the panel top. The panel touches the right screen edge, so it has no right border.
		if (level02_04NombreYeux == 0){
			
			// rectangle et ses contours
			Rectangle recMenuPause = new Rectangle(largeurEcran-132 , hauteurEcran/2 - 175 , 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY()-3 , 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY() , 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY()+350 , 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// sprite du bouton jeu
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23,recMenuPause.getY()+23, 86, 86, textureButtonPlay ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					// Each pause button clicks on press and acts on lift.
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						 repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			// sprite restart 
			Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY() +23 + 86, 86, 86, textureButtonRestart ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						// Restart launches this same activity with CLEAR_TOP and finishes the
						// current one. Clearing stopMusique keeps the music service playing
						// through the switch.
						stopMusique = false;
												
						Intent intentLancementMenuRooms = new Intent(Level02_04.this,Level02_04.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();	
						
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// sprite menu page menu niveau
			Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() +23 + 86, 86, 86, textureButtonExit ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();						
						Intent intentLancementMenuRooms = new Intent(Level02_04.this,PageMenuNiveauJaune.class);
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
			// rectangle et ses contours
			Rectangle recMenuPause = new Rectangle(largeurEcran-132 , hauteurEcran/2 - 230 , 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY()-3 , 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY() , 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY()+460 , 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// sprites bouton
			
			// sprite du bouton jeu
			Sprite spritePlay = new Sprite(23+recMenuPause.getX(),23+recMenuPause.getY(), 86, 86, textureButtonPlay ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						 repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);

			// sprite restart 
			Sprite spriteRestart = new Sprite(spritePlay.getX(),86+(spritePlay.getY() +23), 86, 86, textureButtonRestart ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;

						Intent intentLancementMenuRooms = new Intent(Level02_04.this,Level02_04.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();	
						
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);

			// sprite menu page menu niveau
			Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() +23 + 86, 86, 86, textureButtonExit ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level02_04.this,PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
						
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);

			// sprite niveau suivant
			Sprite spriteNext = new Sprite(spriteExit.getX(),86+(spriteExit.getY() +23), 86, 86, textureButtonNext ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						
						// Next goes to the following level the same way, with the music kept
						// playing.
						Intent intentLancementMenuRooms = new Intent(Level02_04.this,Level02_05.class);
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
	
	//----- methode de reprise de jeu -----
	
	public void repriseJeu(){
		// Resumes from the pause menu. It restarts the running sound if a run animation was active
		// and delays catches by 0.3 s from now. Any aim in progress is dropped, though the held
		// ball stays held. Removing the child scene lets the main handlers run again.
		if (animDroite || animGauche){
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
	
	//----- creation du menu de fin  -----
	
	@SuppressLint("WorldReadableFiles")	  
	public void creationSceneFin(int nombreYeux,int chronoRestant){
		
		// Builds and shows the end screen, then saves records. The timer calls it once per game,
		// right after setting finPartie.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		// The score is eyes x 1000 plus tenths left x 10. A win with 150 tenths left scores 4000 +
		// 1500 = 5500. A time-out passes 0, so only eyes count.
		int score = nombreYeux*1000+chronoRestant*10;
		// rectangle et ses contours
		Rectangle recMenuPause = new Rectangle(positionBaseX+64 , positionBaseY+64 , 352, 602, this.getVertexBufferObjectManager());
		// The 352 x 602 panel sits 64 px inside the play area. Exit, Next and Restart are placed
		// left to right at x 87, 197 and 307, which is 110 px apart.
		recMenuPause.setColor(0,0,0);
		mSceneFin.attachChild(recMenuPause);
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY()-3 , 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY() , 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352 , recMenuPause.getY() , 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3 , recMenuPause.getY()+602 , 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);

		// sprite menu page menu niveau
		Sprite spriteExit = new Sprite(positionBaseX+87,positionBaseY+557, 86, 86, textureButtonExit ,  this.getVertexBufferObjectManager()){

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown()){
					 sonClick.play();
				 }

				if (pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level02_04.this,PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
					
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		// sprite restart 
		Sprite spriteRestart = new Sprite(positionBaseX+307,positionBaseY+557, 86, 86, textureButtonRestart ,  this.getVertexBufferObjectManager()){

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.isActionDown()){
					 sonClick.play();
				 }

				if (pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;

					Intent intentLancementMenuRooms = new Intent(Level02_04.this,Level02_04.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();	
					
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next appears when this game or an earlier saved one got at least one eye.
		if (level02_04NombreYeux > 0 || nombreYeux > 0){
			// sprite niveau suivant
			Sprite spriteNext = new Sprite(positionBaseX+197,positionBaseY+557, 86, 86, textureButtonNext ,  this.getVertexBufferObjectManager()){

				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					if (pSceneTouchEvent.isActionDown()){
						 sonClick.play();
					 }

					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level02_04.this,Level02_05.class);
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
		
		// With no eye the screen shows "too bad" in the large font. Otherwise it shows the title,
		// the eye count with a leading 0 (4 shows as 04), the elapsed time and the score.
		if (nombreYeux == 0){
			
			Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
			
		}else {

			Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			Text textTime; 
			// Elapsed seconds are (249 - chronoRestant) / 10. A win with 150 tenths left shows
			// time 09, and a time-out with 0 left shows 24.
			if ((249-chronoRestant)/10 < 10){

				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());

			}else{
				
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());

			}
			
			mSceneFin.attachChild(textTime);
			
			Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		// Score and eye count are kept as separate bests, each written only when beaten, so the
		// saved pair may come from different games. commit writes the preferences synchronously.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);

		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

		if (score > level02_04Score){
			scoreEditor.putInt("level02_04Score", score);
		}
		if (nombreYeux > level02_04NombreYeux){
			scoreEditor.putInt("level02_04NombreYeux", nombreYeux);
		}
		scoreEditor.commit();

		// Shown as a child modal for updates and touches. The main scene's timer and frame handler
		// stop, and touches go to the end buttons.
		mMainScene.setChildScene(mSceneFin,false, true, true);
		
	}
	
	///////////////////////////////////////////////////////////////////////////
	//------------------- methode animation du jeu -------------------//
	///////////////////////////////////////////////////////////////////////////
	
	public void removeButtonPlay(){
		
		// Starts the game. Balls 4, 3 and 2 get dynamic bodies where they rest on the grey planks,
		// while ball 1 stays held with no body.
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");
		
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		// Removes the play overlay. Its hidden state now lets onSceneTouchEvent process touches.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);	
		// Cleared last, so the timer and the frame handler only start once every free ball already
		// has a body.
		finPartie = false;
	}
	
	// Pulses the countdown up to 1.3 times its size and back, 0.15 s each way. The timer calls it
	// at the last six whole-second marks.
	public void coeurChrono(){
		textChrono.registerEntityModifier(
				new SequenceEntityModifier(

						new ScaleModifier(0.15f, 1.0f ,1.3f),
						new ScaleModifier(0.15f, 1.3f ,1.0f)
						));
	}
}
