/*
 * Runs one level of a physics game: the player tilts the device to slide a character (a head on
 * animated legs) along the floor, and drags on the screen to fling four balls, one at a time from
 * the head, into two baskets before a 24.9 s clock runs out. The AndEngine callbacks size the
 * camera, load fonts, sounds and textures, then build the scene and two Box2D worlds: a real one
 * that moves the balls and a copy holding only static geometry, used to trace the aim preview. A
 * repeating 0.1 s timer counts the clock down and checks the nets, while a per-frame handler steps
 * the real world, moves the head and catches balls landing on it. Touch events aim, preview and
 * launch, and the end screen scores the round and stores the best results in shared preferences.
 * All of this shares state through fields, chiefly finPartie, click and the flags physic1 to
 * physic4.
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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The engine calls onCreateEngineOptions, onCreateEngine, onCreateResources, onCreateScene and
 * onPopulateScene in that order, so values set early (camera size, saved results, chosen
 * character) are ready when the later steps read them. The activity also receives every touch on
 * the main scene and the accelerometer readings, which it switches on in onResumeGame and off in
 * onPauseGame.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_07 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	// ---------------------------------------------
	// CONSTANTES PERSONNALISEES
	// ---------------------------------------------
	
	private static final float largeurJeu = 480, hauteurJeu = 730;
	// Preference file names: the settings file is only read here, while the data file holds this
	// level's best score and ball count, read at start and written at the end of a round.
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	// ---------------------------------------------
	// CAMERA et ECRAN
	// ---------------------------------------------

	private Camera mCamera;
	// Camera size, recomputed in onCreateEngineOptions so that one side equals the play area and
	// the other stretches to the device's aspect ratio.
	private float largeurEcran = 480, hauteurEcran = 730;
	// Offsets that centre the 480 by 730 play area inside the camera; each branch of
	// onCreateEngineOptions sets one of them to 0.
	private float positionBaseX = 0, positionBaseY = 0;
	// Set when the display is 480 pixels wide or less, which selects the lower-resolution
	// background image.
	private boolean petitEcran = false;
	// Shown while resources load; cancelled in onPopulateScene and again before any switch to
	// another activity.
	private ProgressDialog dialogChargement;
	
	// ---------------------------------------------
	// SCENES
	// ---------------------------------------------
	
	private Scene mMainScene, mPauseScene, mSceneFin;
	
	// ---------------------------------------------
	// PHYSIQUE
	// ---------------------------------------------
	
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Gravity given to both physics worlds: 10 units per second squared along +y, which points
	// down the screen.
	private Vector2 vecPhy = new Vector2(0, 10.0f);
	// Fixture settings for all static geometry (walls, basket parts, planks) and for the ball
	// bodies; their values are set in onCreateScene.
	private FixtureDef wallFixtureDefMur, circleDef;
	// Bodies of the four balls in the real world. A body exists only while its ball is in play: it
	// is created at launch (balls 2 to 4 also at the start) and destroyed when the ball is caught
	// on the head.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	// Each connector copies its body's position and rotation onto the ball sprite; it is
	// unregistered together with the body on a catch.
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// Finger position at touch down and the latest one, both shifted by half a ball width. Only
	// their difference sets the launch velocity, so the shift cancels out.
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
	// Reentry guard for fakeRelease; it is set and cleared within a single call.
	private boolean fakeEnCours = false;
	// One flag per ball: set by a drag while that ball is on the head, which makes the frame
	// handler redraw its aim preview; cleared by the launch and by repriseJeu.
	private boolean autorisationFake1 = false,autorisationFake2 = false,autorisationFake3 = false,autorisationFake4 = false;

	// ---------------------------------------------
	// OBJETS SPRITES
	// ---------------------------------------------

	private AnimatedSprite spriteJambes;
	private Sprite spriteTete, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteButtonPlay;
	// Layers, attached in this order so that later ones draw on top: backBalle holds the ball
	// resting on the head, frontBalle the balls in play, frontPrevision the preview dots and
	// entityButtonPlay the start overlay. A ball moves between backBalle and frontBalle when it is
	// launched or caught.
	private Entity backBalle,frontBalle,frontPrevision,entityButtonPlay;
	// Horizontal head speed in pixels per frame, written by onAccelerationChanged and applied by
	// the frame handler.
	private float spriteSpeedX;
	// posLapinX is the head's x position; positionA and positionB hold the previous and current x
	// so the frame handler can tell which way the head went.
	private float posLapinX;
	private float positionA = 0, positionB = 0;
	// Direction found on the last moving frame: 0 still, 1 right, 2 left.
	private int deplacement = 0;
	// Which animation is running, so the running sound, leg loop and head tilt are restarted only
	// when the direction changes, not on every frame.
	private boolean animDroite = false, animGauche = false, animStop = false;
	
	// ---------------------------------------------
	// TEXTURES 
	// ---------------------------------------------

	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasBallonVert, mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes;
	private ITextureRegion textureBallonBlanc, textureBallon, textureBallonVert, textureTeteBlanc, textureTete;
	private TiledTextureRegion textureJambesBlanc, textureJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc, texturePre;
	private Sprite spriteBallePre;
	// The 25 dots of the aim preview. They are created anew on each touch down and placed by
	// fakeRelease, which expects them to exist.
	private Sprite[] rec = new Sprite[25];
	// Scale for the next preview dot; fakeRelease lowers it by 0.01 per dot and resets it to 1
	// when done.
	private float varScalePre = 1.0f;

	private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasRecBleu175, mBitmapTextureAtlasRecVert175, mBitmapTextureAtlasRecVert115,
			mBitmapTextureAtlasRecBleu115, mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasFiletP, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureFond, textureRecBleu175, textureRecVert175, textureRecVert115, textureRecBleu115, textureRecGris100, textureFiletP, textureFiletPBlanc, textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext;
	private Sprite spritePanierBasVert, spritePanierBasBleu, spritePanierGaucheVert, spritePanierDroiteVert, spritePanierGaucheBleu, spritePanierDroiteBleu;
	
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	
	private float disX = 0, disY = 0, angOeil = 0;
	
	// ---------------------------------------------
	// SONS
	// ---------------------------------------------
	
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;
	// Set when the screen is touched while no ball is on the head; catching is blocked until that
	// finger is lifted.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball rode on the head, or of the last resume; a ball must
	// have left at least 0.3 s after this before the head can catch it.
	private float tempsCatch = 0;
	// True while that ball is a body in the real world, false while it rides on the head. Only
	// ball 1 starts on the head, a launch sets its flag back to true, and a catch requires the
	// other three to be true, so at most one flag is false at any time.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
	// Settings from preferences. stopMusique is cleared before restarting or moving on so that
	// onPauseGame leaves the music service running.
	private boolean jouerSon = true, stopMusique = true, jouerMusique = true;
	// Chosen character from preferences; selects which head and leg images onCreateResources
	// loads.
	private int numeroPerso = 0;
	
	// ---------------------------------------------
	// TEXTE et INFO JEU
	// ---------------------------------------------
	
	private Text textChrono;
	private Font mBarbFontPetit, mBarbFontGrand, mPointFontChrono;
	// Clock in tenths of a second, lowered by 1 on each 0.1 s timer tick; 249 gives 24.9 s of
	// play.
	private int tempsChrono = 249; 
	// Seconds during which all four balls have overlapped their nets without a break; reaching 1
	// wins the round.
	private float tempsValidationPanier = 0;
	// finPartie is true before the start button is pressed and again once the round ends; both
	// handlers skip their game logic while it is set. click is true from a touch down with a ball
	// on the head until the launch, and it freezes the head in place.
	private boolean finPartie = true, click = false;	
	// Best ball count and best score from earlier rounds of this level, loaded in
	// onCreateEngineOptions and compared against at the end.
	private int level03_07NombreYeux = 0, level03_07Score = 0;

	// ---------------------------------------------
	// ANDROID
	// ---------------------------------------------
	
	@Override
	@SuppressLint({ "WorldReadableFiles" })
	public EngineOptions onCreateEngineOptions() {
		// Uses the raw display size, in pixels, to fit the camera to the device.
		Display display = getWindowManager().getDefaultDisplay();
		float hauteur = display.getHeight();
		float largeur = display.getWidth();
		
		if (largeur <= 480) {// Petite résolution
			petitEcran = true;
		}

		// Long side over short side, so the ratio is at least 1 whichever orientation the display
		// reports.
		float ratio;

		if (hauteur > largeur) {
			ratio = hauteur / largeur;
		} else {
			ratio = largeur / hauteur;
		}

		// The play area's ratio is 730 / 480, about 1.52. A taller screen such as 1080 by 1920
		// (1.78) keeps the width at 480 and gets a height of 480 × 1920 / 1080 = 853.3, putting
		// the play area 61.7 px down. A wider one such as 768 by 1024 (1.33) keeps the height at
		// 730, gets a width of 547.5 and an x offset of 33.75.
		if (ratio > (hauteurJeu / largeurJeu)) {
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * hauteur / largeur;
			positionBaseX = 0;
			positionBaseY = ((hauteurEcran - hauteurJeu) / 2);
		} else {
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * largeur / hauteur;
			positionBaseY = 0;
			positionBaseX = ((largeurEcran - largeurJeu) / 2);
		}
		// The camera starts at the origin, so every scene coordinate is a camera pixel.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// Dialogue de chargement
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Chargement des données
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Saved results for this level, 0 when absent. creationPauseScene reads the ball count to
		// choose its layout, so it must be loaded before onCreateScene runs.
		level03_07NombreYeux = donneesSav.getInt("level03_07NombreYeux", 0);
		level03_07Score = donneesSav.getInt("level03_07Score", 0);
		
		// Chargement des paramètres
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// Each setting keeps its field default when the key is absent.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Full screen, locked to portrait and scaled to keep the camera's ratio. Sound is switched
		// on because onCreateResources creates its sounds through the engine's sound manager.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps frames at 60 per second. The real world advances a fixed 0.03 s per frame, so at
		// the full 60 frames it simulates 1.8 s each second, and a lower frame rate slows the
		// balls.
		return new LimitedFPSEngine(pEngineOptions,60);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// POLICES
		ITexture mBarbFontTexturePetit = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture mBarbFontTextureGrand = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Each font renders into its own 256 by 256 texture: the clock font at 54 px, the outlined
		// font at 50 and 90 px, all in white.
		FontFactory.setAssetBasePath("font/");
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf",54f, true, Color.WHITE);
		mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexturePetit, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTextureGrand, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();
		
		// SONS
		SoundFactory.setAssetBasePath("mfx/");

		// Sounds are read from assets/mfx; an IOException is logged and loading carries on.
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// IMAGES
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// Each atlas holds a plain image at (0,0) and the coloured one at (1,1); the ball sprites
		// draw the coloured region, and each takes its own deepCopy of it.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(),74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,"ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,"ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		this.mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(),74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,"ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,"ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();
		
		// Either image is drawn at 548 by 854 and centred on the camera, so only the source
		// resolution changes with screen size.
		if (petitEcran){
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(),385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this,"fondRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(),768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this,"fondRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		// numeroPerso selects the head and leg images: values 0 to 6 have their own files and any
		// other value takes the last branch. All branches use the same atlas sizes, and the legs
		// are a 4 by 3 sheet, giving the 12 frames the frame handler loops through.
		if (numeroPerso == 0){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
				
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambes.png",1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else{
			if (numeroPerso == 1){
				this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
				this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
				this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteO.png", 1, 1);
				this.mBitmapTextureAtlasTete.load();
					
				this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
				this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
				this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesO.png",1, 1, 4, 3);
				this.mBitmapTextureAtlasJambes.load();
			}else{
				if (numeroPerso == 2){
					this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteC.png", 1, 1);
					this.mBitmapTextureAtlasTete.load();
						
					this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesC.png",1, 1, 4, 3);
					this.mBitmapTextureAtlasJambes.load();
				}else{
					if (numeroPerso == 3){
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteH.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
							
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesH.png",1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}else{
						if (numeroPerso == 4){
							this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
							this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
							this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteD.png", 1, 1);
							this.mBitmapTextureAtlasTete.load();
								
							this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
							this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
							this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesD.png",1, 1, 4, 3);
							this.mBitmapTextureAtlasJambes.load();
						}else{
							if (numeroPerso == 5){
								this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
								this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
								this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteB.png", 1, 1);
								this.mBitmapTextureAtlasTete.load();
									
								this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
								this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
								this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesB.png",1, 1, 4, 3);
								this.mBitmapTextureAtlasJambes.load();
							}else{
								if (numeroPerso == 6){
									this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
									this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
									this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteL.png", 1, 1);
									this.mBitmapTextureAtlasTete.load();
										
									this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
									this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
									this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesL.png",1, 1, 4, 3);
									this.mBitmapTextureAtlasJambes.load();
								}else{
									this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
									this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
									this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteS.png", 1, 1);
									this.mBitmapTextureAtlasTete.load();
										
									this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
									this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
									this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesS.png",1, 1, 4, 3);
									this.mBitmapTextureAtlasJambes.load();
								}
							}
						}
					}
				}
			}
		}
		
		// Preview dot image, drawn 10 by 10 on screen.
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(),12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this,"preBlanc.png", 0, 0);	
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this,"pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		// Bar images for basket sides (175 long), basket bottoms (115) and planks (100);
		// onCreateScene draws them shorter, at 126, 83 and 72 px.
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(),175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this,"barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		
		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(),175, 25, TextureOptions.BILINEAR);
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this,"barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();
		
		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(),115, 25, TextureOptions.BILINEAR);
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this,"barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();
		
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(),115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this,"barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(),100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this,"barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();
		
		// Button images, drawn 86 by 86 in the overlay, the pause menu and the end screen.
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this,"buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this,"buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this,"buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this,"buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		// Net image shared by the green and blue nets.
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(),79, 140, TextureOptions.BILINEAR);
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this,"filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this,"filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();
		
		// Renvoie le controle
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Scenes
		this.mMainScene = new Scene();
		// Every touch on the main scene reaches onSceneTouchEvent; the background is turned off
		// because the background sprite covers the whole camera.
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		// Built before anything else so the pause menu exists before any pause can happen.
		creationPauseScene();
		
		// Chargement du Fond
		Sprite spriteFond = new Sprite((this.largeurEcran - 548) / 2, (this.hauteurEcran - 854) / 2,548, 854, this.textureFond, getVertexBufferObjectManager());	
		// Centred on the camera: with a 480 by 853.3 camera it starts at x = -34 and y = -0.35.
		this.mMainScene.attachChild(spriteFond);
		
		// Rectangle Chrono
		Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, getVertexBufferObjectManager());
		// Half-transparent black box behind the clock, 30 px right and 24 px below the play area's
		// corner.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		this.mMainScene.attachChild(recChrono);	

		// Texte Chrono
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, mPointFontChrono, "98", getVertexBufferObjectManager());
		// The Text is created with a two-character string, which fixes how many characters it can
		// show; the clock only ever displays two.
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		// Création du Monde Physique
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		// Both worlds get the same gravity, allow sleeping and run 8 velocity and 3 position
		// iterations per step. The real world receives the balls; the preview world only receives
		// copies of the static geometry plus a temporary ball inside fakeRelease, so the preview
		// ignores the other balls and the head.
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);	
		// createFixtureDef takes density, elasticity and friction: static parts do not bounce and
		// grip fully (1, 0, 1), while balls bounce back with 0.7 and slide with 0.1 friction.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f);
		
		// Création des objets Physique
		final Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager()); //sol	
		// Twelve line segments form a closed outline of the play area: the floor, then up the left
		// side, across the top and down the right side to the floor's right end. The lines are
		// never attached to the scene, so they are invisible. Each is added to both worlds, and
		// only the real-world body is tagged "wall", which the contact listener uses to pick a
		// bounce sound.
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);			
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);		
		bodyWall1.setUserData("wall");
			
		final Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager()); //mur gauche
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);				
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);	
		bodyWall2.setUserData("wall");
				
		final Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);				
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);	
		bodyWall3.setUserData("wall");	
				
		final Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);		
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);	
		bodyWall4.setUserData("wall");
				
		final Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);			
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);	
		bodyWall5.setUserData("wall");
				
		final Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);			
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);	
		bodyWall6.setUserData("wall");
			
		final Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);			
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);	
		bodyWall7.setUserData("wall");
				
		final Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);			
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);	
		bodyWall8.setUserData("wall");
				
		final Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);				
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);	
		bodyWall9.setUserData("wall");
				
		final Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);			
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);	
		bodyWall10.setUserData("wall");
				
		final Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);				
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);	
		bodyWall11.setUserData("wall");
				
		final Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);	
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);	
		bodyWall12.setUserData("wall");

		// Création des Sprites
		final float basePersoX = positionBaseX + 78, basePersoY = positionBaseY + 616; 
		
		// The legs sit 11 px left of and 57 px below the head; the frame handler keeps the same 11
		// px offset when the head moves.
		this.spriteJambes = new AnimatedSprite(basePersoX - 11 ,basePersoY + 57,69, 37, this.textureJambes, this.getVertexBufferObjectManager()); //jambes
		this.mMainScene.attachChild(this.spriteJambes);

		// The head has no body: balls pass through it, and the frame handler catches them by
		// overlap tests.
		this.spriteTete = new Sprite(basePersoX, basePersoY,51, 68, this.textureTete, this.getVertexBufferObjectManager()); //tête
		// Both direction trackers start at the head's x, so the first frame reads as not moving.
		this.posLapinX = basePersoX; 		
		this.positionA = posLapinX; this.positionB = posLapinX;
		// Pivot near the bottom of the 68 px head, so the tilt from inclinaisonTete swings its
		// top.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);
		
		this.backBalle = new Entity();
		this.mMainScene.attachChild(this.backBalle);	
		// Ball 1 starts on the head at the same offset the frame handler uses each frame: head x
		// plus 5.3 plus the tilt divided by 1.5, with the tilt still 0 here.
		this.spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4,40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager()); //ballon in
		this.spriteBalle1.setRotation(314.0f);
		this.backBalle.attachChild(spriteBalle1);
		
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);		
		// Balls 2 to 4 start on the floor: 40 px tall with their tops at 666, so their bottoms
		// touch the floor line at 706. They get bodies only when play starts, in removeButtonPlay.
		this.spriteBalle2 = new Sprite(positionBaseX + 232, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager()); //ballon out
		this.frontBalle.attachChild(spriteBalle2);
		// Balls 3 and 4 use the green image and count only in the green net; balls 1 and 2 count
		// in the blue net.
		this.spriteBalle3 = new Sprite(positionBaseX + 290, positionBaseY + 666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager()); //ballonVerte out
		this.frontBalle.attachChild(spriteBalle3);
		this.spriteBalle4 = new Sprite(positionBaseX + 346, positionBaseY + 666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager()); //ballonVerte out
		this.frontBalle.attachChild(spriteBalle4);
		
		this.frontPrevision = new Entity(); // Prévision
		this.mMainScene.attachChild(this.frontPrevision);
		
		// The net sprite has no body; it only serves the overlap tests that decide whether balls 3
		// and 4 are scored.
		Sprite spriteFiletVert = new Sprite(positionBaseX + 115, positionBaseY + 347, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletVert);
		
		// Each basket is two upright sides and a bottom, each a static box in both worlds tagged
		// "basket". PhysicsFactory builds the box from the sprite's position, size and rotation,
		// so setRotation has to come before the body is created.
		spritePanierGaucheVert = new Sprite(positionBaseX + 48, positionBaseY + 385, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager()); //panierGaucheVert
		spritePanierGaucheVert.setRotation(90);
		final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, this.wallFixtureDefMur);	
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, this.wallFixtureDefMur);	
		bodyPanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheVert);	
		
		spritePanierDroiteVert = new Sprite(positionBaseX + 112, positionBaseY + 385, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager()); //panierDroiteVert
		spritePanierDroiteVert.setRotation(-90);
		final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, this.wallFixtureDefMur);	
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, this.wallFixtureDefMur);	
		bodyPanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteVert);	
		
		// The green basket's bottom is tilted 5 degrees, the blue one's -5.
		spritePanierBasVert = new Sprite(positionBaseX + 102, positionBaseY + 436, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager()); //panierVert
		spritePanierBasVert.setRotation(5);
		final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, this.wallFixtureDefMur);	
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, this.wallFixtureDefMur);	
		bodyPanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasVert);	
		
		// Net for balls 1 and 2, also used to aim them while they ride on the head.
		Sprite spriteFiletBleu = new Sprite(positionBaseX + 249, positionBaseY + 256, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		
		spritePanierGaucheBleu = new Sprite(positionBaseX + 182, positionBaseY + 296, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager()); //panierGaucheBleu
		spritePanierGaucheBleu.setRotation(90);
		final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, this.wallFixtureDefMur);	
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, this.wallFixtureDefMur);	
		bodyPanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);	
		
		spritePanierDroiteBleu = new Sprite(positionBaseX + 246, positionBaseY + 296, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager()); //panierDroiteBleu
		spritePanierDroiteBleu.setRotation(-90);
		final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, this.wallFixtureDefMur);	
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, this.wallFixtureDefMur);	
		bodyPanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);	
		
		spritePanierBasBleu = new Sprite(positionBaseX + 235, positionBaseY + 347, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager()); //panierBleu
		spritePanierBasBleu.setRotation(-5);
		final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, this.wallFixtureDefMur);	
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, this.wallFixtureDefMur);	
		bodyPanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);	
		
		// Points ball 1 at the blue net's top middle: the atan2 angle in radians is turned into
		// degrees and a fixed 42 degrees added, the same formula the frame handler applies each
		// frame.
		disX = (spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2) -(spriteBalle1.getX()+20); 
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY()+20);  
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(180 * angOeil / 3.1415927f + 42.0f);
		
		// Ballon Prévisionnel
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager()); //ballon prévision
		
		// Planks are static boxes tagged "basket", so hits on them play the same sound as the
		// baskets.
		Sprite spritePlancheGriseP2 = new Sprite(positionBaseX + 187, positionBaseY + 373, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager()); //Planche
		spritePlancheGriseP2.setRotation(-5);
		final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGriseP2.setUserData("basket");	
		mMainScene.attachChild(spritePlancheGriseP2);

		Sprite spritePlancheGriseP = new Sprite(positionBaseX + 37, positionBaseY + 506, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager()); //Planche
		spritePlancheGriseP.setRotation(5);
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");	
		mMainScene.attachChild(spritePlancheGriseP);

		// Gestion du Volume
		if (jouerSon) {
			// With sound on, each sound gets a fixed volume and the running sound loops; the three
			// bounce sounds get their volume per hit from the contact listener. With sound off
			// every volume is 0, and the listener only changes volumes when jouerSon is true, so
			// they stay silent.
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);
		}else{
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
		
		// Collisions
		this.mPhysicsWorld.setContactListener(createContactListener());
		
		// Test Fin de partie
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Runs every 0.1 s while the main scene updates. The pause and end scenes are set as
			// children that block updates, which stops this timer and so freezes the clock.
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				// Nothing happens before the start or after the round ends.
				if (!finPartie) {
					// Si panier validé
					if (spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert)) {
						// All four balls must overlap their nets at once, and any tick where one
						// does not resets the count, so about ten unbroken ticks are needed.
						tempsValidationPanier += 0.1f;
					} else {
						tempsValidationPanier = 0;
					}
					// Si gagné
					if (tempsValidationPanier >= 1) {
						sonWin.play();
						finPartie = true;
						// chronoRestant is the value from before this tick's decrement. The rest
						// of this tick is skipped.
						creationSceneFin(4, tempsChrono);
						return;
					}
				
					// Perte du temps
					tempsChrono -= 1;
					// Si temps pas écoulé
					if (tempsChrono >= 0) {
						// The display shows whole seconds. From 248 to 100 it shows tempsChrono /
						// 10, e.g. 248 gives "24"; from 99 to 60 a zero is prefixed, e.g. 75 gives
						// "07". Below 60 the text changes only at 59, 49 and so on down to 9, each
						// time turning red, pulsing and beeping, and at 9 it reads "00".
						if (tempsChrono >= 100) {
							textChrono.setText("" + tempsChrono / 10);
						} else if (tempsChrono >= 60) {
							textChrono.setText("0" + tempsChrono / 10);
						}  else if (tempsChrono == 59) {
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						}  else if (tempsChrono == 49) {
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 39) {
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 29) {
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 19) {
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						} else if (tempsChrono == 9) {
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0" + tempsChrono / 10);
							sonBeep.play();
						}
					} else { // Temps écoulé
						// Reached on the tick where the clock goes from 0 to -1. The balls are
						// counted with the same net pairing as the win test, and chronoRestant is
						// 0, so the score has no time bonus.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						// Compte le nombre d'yeux
						if (spriteBalle1.collidesWith(spriteFiletBleu)) {nombreYeux += 1;}
						if (spriteBalle2.collidesWith(spriteFiletBleu)) {nombreYeux += 1;}
						if (spriteBalle3.collidesWith(spriteFiletVert)) {nombreYeux += 1;}
						if (spriteBalle4.collidesWith(spriteFiletVert)) {nombreYeux += 1;}
						creationSceneFin(nombreYeux, 0);
					}
				}
			}
		}));
		
		// Per-frame handler. The steps run in a set order: the world is stepped, the preview is
		// redrawn, the head moves, and only then is the ball on the head placed, so it is drawn at
		// the head's new position.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (!finPartie) {
					// While a game runs, the real world is stepped here by a fixed 0.03 s.
					mPhysicsWorld.onUpdate(0.03f);
					// The else chain checks the flags in order 1 to 4 and draws at most one
					// preview per frame.
					if (autorisationFake1){
						fakeRelease(spriteBalle1, 1);
					}else{
						if (autorisationFake2){
							fakeRelease(spriteBalle2, 2);	
						}else{
							if (autorisationFake3){
								fakeRelease(spriteBalle3, 3);
							}else{
								if (autorisationFake4){
									fakeRelease(spriteBalle4, 4);
								}
							}
						}
					}
					/*
					 * 
					 * DEPLACEMENTS DE LA TETE
					 * 
					 */
					if(!click){ // Si le joueur n'est pas actuellement en train d'injecter un ballon
						// The head does not move while aiming, so the launch point stays fixed.
						if (spriteSpeedX != 0){
							// Travel limits for the head's x: 38 px from the play area's left edge
							// up to 397 px, which is 480 - 83.
							float maxG = positionBaseX + 48-10, maxD = positionBaseX + largeurJeu - 73-10;
							// The head moves by spriteSpeedX on each frame. The checks after the
							// move then clamp the result to [maxG, maxD].
							if(posLapinX >= maxG){ // pas de débordement à gauche
								posLapinX += spriteSpeedX;
							}else{
								posLapinX = maxG;
							}
							if(posLapinX > maxD){  // débordement à droite
								posLapinX = maxD;
							}
									
							if(posLapinX < maxG){
								posLapinX = maxG;
							}else{
								if(posLapinX > maxD){
									posLapinX = maxD;
								}
							}
						
							/*
							 * ANIMATIONS
							 */	
							final long[] vitesseJambes = new long[] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };	
									
							// Twelve frames of 9 ms each for the leg loop. The direction comes
							// from the change in x since the last frame, so a head held at a limit
							// reads as stopped.
							positionB = posLapinX; // La position suivante est égale à la position actuelle
							if (positionB > positionA) { //positionSuivante > positionActuelle 
								positionA = positionB; // La position actuelle devient égale à la position suivante
								deplacement = 1; // Déplacement vers la droite 
							} else if (positionB < positionA) { //positionSuivante < positionActuelle 
								positionA = positionB; // La position actuelle devient égale à la position suivante
								deplacement = 2; // Déplacement vers la gauche
							} else { 
								positionA = positionB; // La position actuelle devient égale à la position suivante
								deplacement = 0; // 
							}
							// Each case acts only on the frame the direction changes, guarded by
							// the anim flags: it restarts the running sound, faces the legs that
							// way and tilts the head 6 degrees toward it, or stops everything and
							// straightens the head.
							switch (deplacement) {
								case 0:
									if(!animStop){
										sonCourse.stop(); // son Cours stop
										animStop = true;
										animDroite = false;
										animGauche = false;
										spriteJambes.stopAnimation(); 
										spriteJambes.setCurrentTileIndex(0);
										inclinaisonTete(spriteTete, 0); // tête non inclinée
									}
									break;
								case 1:
									if (!animDroite) {
										sonCourse.stop(); // son Cours stop
										sonCourse.play(); // son Cours play
										animDroite = true;
										animGauche = false;
										animStop = false;
										spriteJambes.setFlippedHorizontal(true); // jambes tournées
										spriteJambes.animate(vitesseJambes, 0, 11, true); // jambes animées
										inclinaisonTete(spriteTete, 6); // tête inclinée à droite
									}
									break;
								case 2:
									if (!animGauche) {
										sonCourse.stop(); // son Cours stop
										sonCourse.play(); // son Cours play
										animGauche = true;
										animDroite = false;
										animStop = false;
										spriteJambes.setFlippedHorizontal(false); // jambes non tournées
										spriteJambes.animate(vitesseJambes, 0, 11, true); // jambes animées
										inclinaisonTete(spriteTete, -6); // tête inclinée à gauche
									}
									break;
								default:
									break;
							}	
							// The head follows posLapinX and the legs keep their 11 px offset; y
							// never changes.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition((spriteTete.getX() - 11), spriteJambes.getY());
						} else{
							// No tilt at all: the same stop as case 0, done once until movement
							// resumes.
							if(!animStop){
								sonCourse.stop(); // son Cours stop
								animStop = true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation(); 
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete, 0); // tête non inclinée
							}
						}
					}
					/*
					 * Replacement des 4 sprites ballons 
					 */
					if (!physic1){ // Si le ballon 1 n'est pas encore injecté
						// While a ball rides the head it is re-aimed at its net and placed on the
						// head each frame, shifted by the tilt: at 6 degrees the ball sits 5.3 + 4
						// px right of the head's x. tempsCatch takes this frame's time, so the 0.3
						// s catch delay counts from the launch.
						disX = (spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2) -(spriteBalle1.getX() + 20); // distance entre le filet et le joueur (X)
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20); // distance entre le filet et le joueur (Y)
						angOeil = (float) Math.atan2(disY, disX); // Récupère l'angle d'orientation de l'oeil en fonction du vecteur sous forme d'angle
						spriteBalle1.setRotation(180 * angOeil / 3.1415927f + 42.0f); // Place l'oeil face au filet

						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else{
						if (!physic2){
							disX = (spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2) -(spriteBalle2.getX() + 20); // distance entre le filet et le joueur (X)
							disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20); // distance entre le filet et le joueur (Y)
							angOeil = (float) Math.atan2(disY, disX); // Récupère l'angle d'orientation de l'oeil en fonction du vecteur sous forme d'angle
							spriteBalle2.setRotation(180 * angOeil / 3.1415927f + 42.0f); // Place l'oeil face au filet	
							
							spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}else{
							if (!physic3){
								// Balls 3 and 4 aim at the green net instead of the blue one.
								disX = (spriteFiletVert.getX() + spriteFiletVert.getWidth()/2) -(spriteBalle3.getX() + 20); // distance entre le filet et le joueur (X)
								disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20); // distance entre le filet et le joueur (Y)
								angOeil = (float) Math.atan2(disY, disX); // Récupère l'angle d'orientation de l'oeil en fonction du vecteur sous forme d'angle
								spriteBalle3.setRotation(180 * angOeil / 3.1415927f + 42.0f); // Place l'oeil face au filet
									
								spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
								tempsCatch = mEngine.getSecondsElapsedTotal();
							}else{
								if (!physic4){
									disX = (spriteFiletVert.getX() + spriteFiletVert.getWidth()/2) -(spriteBalle4.getX() + 20); // distance entre le filet et le joueur (X)
									disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20); // distance entre le filet et le joueur (Y)
									angOeil = (float) Math.atan2(disY, disX); // Récupère l'angle d'orientation de l'oeil en fonction du vecteur sous forme d'angle
									spriteBalle4.setRotation(180 * angOeil / 3.1415927f + 42.0f); // Place l'oeil face au filet
										
									spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
									tempsCatch = mEngine.getSecondsElapsedTotal();
								} else { 
									/*
									 * CATCH DU BALLON SUR LA TETE 
									 */
									if (spriteBalle1.collidesWith(spriteTete)){ // Si le ballon 1 est sur la tête
										// A ball in play that overlaps the head is caught once 0.3
										// s have passed, unless a touch with nothing to throw is
										// still held. It goes back to the rear layer, takes its
										// resting rotation and loses its body and connector, so
										// physics stops moving it. Only the first overlapping ball
										// in order 1 to 4 is examined each frame.
										if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && clikTropTot == false && physic2 == true && physic3 == true && physic4 == true) {
											sonRecup.play();
											frontBalle.detachChild(spriteBalle1);
											backBalle.attachChild(spriteBalle1);
											spriteBalle1.setRotation(314.0f);
										
											mPhysicsWorld.destroyBody(bodyCircle1);
											mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);					
											physic1 = false;
										}
									}else{
										if (spriteBalle2.collidesWith(spriteTete)){ // Si le ballon 2 est sur la tête
											if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && clikTropTot == false && physic1 == true && physic3 == true && physic4 == true) {
												sonRecup.play();
												frontBalle.detachChild(spriteBalle2);
												backBalle.attachChild(spriteBalle2);
												spriteBalle2.setRotation(314.0f);
										
												mPhysicsWorld.destroyBody(bodyCircle2);
												mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);					
												physic2 = false;
											}
										}else{
											if (spriteBalle3.collidesWith(spriteTete)){ // Si le ballon 3 est sur la tête
												if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && clikTropTot == false && physic1 == true && physic2 == true && physic4 == true) {
													sonRecup.play();
													frontBalle.detachChild(spriteBalle3);
													backBalle.attachChild(spriteBalle3);
													spriteBalle3.setRotation(314.0f);
										
													mPhysicsWorld.destroyBody(bodyCircle3);
													mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);					
													physic3 = false;
												}
											}else{
												if (spriteBalle4.collidesWith(spriteTete)){ // Si le ballon 4 est sur la tête
													if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && clikTropTot == false && physic1 == true && physic2 == true && physic3 == true) {
														sonRecup.play();
														frontBalle.detachChild(spriteBalle4);
														backBalle.attachChild(spriteBalle4);
														spriteBalle4.setRotation(314.0f);
										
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
					}
				}
			}
		});
		// The preview world also steps with the frame time through this registration. It holds
		// only static bodies between fakeRelease calls, so stepping it here moves nothing.
		mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
		
		// Menu Pause
		entityButtonPlay = new Entity();
		// Start overlay: a black 132 px square with a 3 px frame and the play button, centred on
		// the camera. While it is visible, onSceneTouchEvent ignores all touches, and finPartie
		// stays true.
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		
		Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0.0f, 0.0f, 0.0f);
		entityButtonPlay.attachChild(recButtonPlay);
		
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// Play starts when the finger lifts inside the button; removeButtonPlay then gives the
		// floor balls their bodies and starts the round.
		this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);	
	
		// While the pause scene is shown the main scene's handlers are suspended, and this timer
		// keeps the running sound stopped every 0.1 s.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		
		// Renvoie le controle
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Resources and the scene are ready, so the loading dialog is closed.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();	
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A touch down while a ball is on the head starts aiming: running stops, the legs return
		// to their first frame, the direction flags are cleared so movement restarts its animation
		// later, the finger position is recorded and 25 new dots replace the old preview. With
		// nothing to throw, clikTropTot is set instead.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (!entityButtonPlay.isVisible()){
				if (!physic1 || !physic2 || !physic3 || !physic4){
					sonCourse.stop();
					spriteJambes.stopAnimation(); 
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;					
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Origin and current point get the same half-ball shift, so only the drag
					// vector matters.
					doigtXorigine = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth() / 2;
					doigtYorigine = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight() / 2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					
					frontPrevision.detachChildren();
					
					// Dots start off-screen at (-10, -10) until fakeRelease places them.
					for (int a = 0; a < 25; a++){
						rec[a] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager()); //Mini visée
						frontPrevision.attachChild(rec[a]);
					}
					click = true;
				}else{
					clikTropTot = true;
				}
			}
			
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			// A drag updates the aim for the ball on the head and sets that ball's flag, so the
			// frame handler redraws its preview on the next frame.
			if (!entityButtonPlay.isVisible()){
				if (!physic1){
					doigtX = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth() / 2;
					doigtY = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight() / 2;
					autorisationFake1 = true;				
				}else{
					if (!physic2){
						doigtX = pSceneTouchEvent.getX() + this.spriteBalle2.getWidth() / 2;
						doigtY = pSceneTouchEvent.getY() + this.spriteBalle2.getHeight() / 2;
						autorisationFake2 = true;
					}else{
						if (!physic3){
							doigtX = pSceneTouchEvent.getX() + this.spriteBalle3.getWidth() / 2;
							doigtY = pSceneTouchEvent.getY() + this.spriteBalle3.getHeight() / 2;
							autorisationFake3 = true;
						}else{
							if (!physic4){
								doigtX = pSceneTouchEvent.getX() + this.spriteBalle4.getWidth() / 2;
								doigtY = pSceneTouchEvent.getY() + this.spriteBalle4.getHeight() / 2;
								autorisationFake4 = true;
							}
						}
					}
				}
			}
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			// Lifting the finger launches the ball on the head: it moves to the front layer, gets
			// a dynamic circle body tagged "eye" and a velocity along the drag. The maths reduces
			// to drag / 16 in each axis: distance is half the drag length, and cos and sin split
			// it before dividing by 8. A drag 160 px right and 320 px up gives (10, -20); a tap
			// without a drag gives 0, and the ball just drops.
			if (!entityButtonPlay.isVisible()){
				/*
				 *  LANCEMENT DU BALLON
				 */
				if (!physic1){
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyType.DynamicBody, this.circleDef); // ballon vole
					connectorCircle1 = new PhysicsConnector(this.spriteBalle1, bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
			
					final float distanceX = doigtX - doigtXorigine;
					final float distanceY = doigtY - doigtYorigine;
					final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float a = ((float) (-(distance * Math.cos(birdAngle)) / 4) / 2);
					float b = ((float) (-(distance * Math.sin(birdAngle)) / 4) / 2);

					bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle1.setUserData("eye");
					// Aiming ends, so the head can move again and the frame handler stops placing
					// this ball on the head.
					click = false;
					physic1 = true;
					
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}else{
					// Same launch for ball 2; only the fields differ.
					if (!physic2){
						frontPrevision.detachChildren();
						
						backBalle.detachChild(spriteBalle2);
						frontBalle.attachChild(spriteBalle2);
						bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef); // ballon vole
						connectorCircle2 = new PhysicsConnector(this.spriteBalle2, bodyCircle2, true, true);
						this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
									
						final float distanceX = doigtX - doigtXorigine;
						final float distanceY = doigtY - doigtYorigine;
						final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
						float birdAngle = (float) Math.atan2(distanceY, distanceX);
						float a = ((float) (-(distance * Math.cos(birdAngle)) / 4) / 2);
						float b = ((float) (-(distance * Math.sin(birdAngle)) / 4) / 2);

						bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
						bodyCircle2.setUserData("eye");
						click = false;
						physic2 = true;
						
						autorisationFake2 = false;
						sonEjectionBalle.play();
					}else{
						if (!physic3){
							frontPrevision.detachChildren();
							
							backBalle.detachChild(spriteBalle3);
							frontBalle.attachChild(spriteBalle3);
							bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef); // ballon vole
							connectorCircle3 = new PhysicsConnector(this.spriteBalle3, bodyCircle3, true, true);
							this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
													
							final float distanceX = doigtX - doigtXorigine;
							final float distanceY = doigtY - doigtYorigine;
							final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
							float birdAngle = (float) Math.atan2(distanceY, distanceX);
							float a = ((float) (-(distance * Math.cos(birdAngle)) / 4) / 2);
							float b = ((float) (-(distance * Math.sin(birdAngle)) / 4) / 2);
	
							bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
							bodyCircle3.setUserData("eye");
							click = false;
							physic3 = true;
							
							autorisationFake3 = false;
							sonEjectionBalle.play();
						}else{
							if (!physic4){
								frontPrevision.detachChildren();
								
								backBalle.detachChild(spriteBalle4);
								frontBalle.attachChild(spriteBalle4);
								bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef); // ballon
								connectorCircle4 = new PhysicsConnector(this.spriteBalle4, bodyCircle4, true, true);
								this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
														
								final float distanceX = doigtX - doigtXorigine;
								final float distanceY = doigtY - doigtYorigine;
								final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
								float birdAngle = (float) Math.atan2(distanceY, distanceX);
								float a = ((float) (-(distance * Math.cos(birdAngle)) / 4) / 2);
								float b = ((float) (-(distance * Math.sin(birdAngle)) / 4) / 2);

								bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
								bodyCircle4.setUserData("eye");
								click = false;
								physic4 = true;

								autorisationFake4 = false;
								sonEjectionBalle.play();
							}else{
								// Lifting a finger that touched down with nothing to throw clears
								// clikTropTot, so catches are allowed again.
								clikTropTot = false;
							}
						}
					}
				}				
			}
		} else { // Autres actions
			// Other actions, such as a cancel, are not consumed.
			return false;
		}
		return true;
	}
	
	// Draws the predicted flight for the current drag. The hidden preview sprite is put at the
	// ball's position and given a body in the preview world with the same velocity formula as a
	// real launch; that world is then stepped 25 times by 0.05 s, about 1.25 s of flight, with one
	// dot placed after each step. Afterwards the body and connector are removed, leaving the
	// preview world with only static geometry again.
	private void fakeRelease(Sprite balle, int balles) {// balle = balle à envoyer en prévision, balles = Numéro (étiquette)
		if (!fakeEnCours) {
			fakeEnCours = true;
			// spriteBallePre is never attached to a scene; only the dots are seen.
			spriteBallePre.setPosition(balle.getX(), balle.getY()); // déplacement de la balle en prévision
			
			Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyType.DynamicBody, this.circleDef); // création du corps physique
			PhysicsConnector connector = new PhysicsConnector(this.spriteBallePre, bodyCircleFake, true, true); // asocie le corps du sprite
			this.mPhysicsWorldPre.registerPhysicsConnector(connector); // enregistrement du corps physique
					
			final float distanceX = doigtX - doigtXorigine; 
			final float distanceY = doigtY - doigtYorigine;
			final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			float a = ((float) (-(distance * Math.cos(birdAngle)) / 4) / 2);
			float b = ((float) (-(distance * Math.sin(birdAngle)) / 4) / 2);
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b)); 
					
			// Passes 0 to 24 place dots and pass 25 cleans up. Dot c gets scale 1 - 0.01 × (c +
			// 1), from 0.99 down to 0.75, and is centred on the 40 px ball at (40 - 10) / 2 = 15
			// px in, because getWidth returns the unscaled width.
			for (int c = 0;c < 26; c++){
				if (c < 25){	
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					
					rec[c].setScale(varScalePre);
					rec[c].setPosition(spriteBallePre.getX() + (40 - rec[c].getWidth()) / 2, spriteBallePre.getY() + (40 - rec[c].getWidth()) / 2); // centrage de prévision
				}else{
					if (c == 25){
						// Removes every connector of the preview world, which only ever holds this
						// one.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						fakeEnCours = false;
						varScalePre = 1.0f;
					}
				}
			}
		}
	}
	
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
		// Not in use
	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		// Tilt beyond ±0.5 sets the speed to 1.7 times the x reading, e.g. 2.0 gives 3.4 px per
		// frame with the reading's sign; within ±0.2 the head stops. Between 0.2 and 0.5 the
		// previous speed is kept, so small jitter near the thresholds does not start and stop the
		// head.
		if((pAccelerationData.getX() < -0.5f) || (pAccelerationData.getX() > 0.5f)){
			this.spriteSpeedX = pAccelerationData.getX() * 1.7f;
		}else{
			if((pAccelerationData.getX() > -0.2f) && (pAccelerationData.getX() < 0.2f)){
				this.spriteSpeedX = 0;
			}
		}
	}

	// Turns the head from its current angle to angleFinal degrees over 0.07 s. The start angle is
	// read from spriteTete, and every caller passes spriteTete.
	public void inclinaisonTete(IEntity entity, int angleFinal){
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

	// Builds the real world's contact listener, which only plays bounce sounds. postSolve compares
	// the two bodies' tags: eye against eye plays sonBalle2, eye against wall sonBalle1, and eye
	// against basket or plank sonBalle3, in either fixture order.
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
				// Not in use
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				// Tags are matched with ==, which holds because setUserData received the same
				// string literals, and Java interns literals.
				if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye" ){//Yeux chocs					
					// Only a first normal impulse above 2 makes a sound. All three bounce sounds
					// are stopped first so one plays at a time, and the volume is the impulse
					// divided by 15: 6 gives 0.4 and 15 gives 1.0.
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle2.setVolume((impulse.getNormalImpulses()[0]/15));}
						sonBalle2.play();
					}					
				} else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall" ){//Yeux murs
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle1.setVolume((impulse.getNormalImpulses()[0]/15));}
						sonBalle1.play();
					}
				} else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye" ){//Yeux murs				
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle1.setVolume((impulse.getNormalImpulses()[0]/15));}
						sonBalle1.play();
					}
				} else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket" ){//Yeux filet chute
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle3.setVolume((impulse.getNormalImpulses()[0]/15));}
						sonBalle3.play();
					}
				}else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {//Yeux filet chute
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon){sonBalle3.setVolume((impulse.getNormalImpulses()[0]/15));}
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}
	
	@Override
	public void onResumeGame() {
		// Restarts the level music service if music is on and turns the accelerometer back on;
		// onPauseGame undoes both.
		super.onResumeGame();
		if (jouerMusique){
			this.startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}
	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Restart and next-level buttons clear stopMusique first, so the music service keeps
		// running into the next activity.
		if (stopMusique){
			this.stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Pausing mid-round clears any aim preview and shows the pause menu, unless the pause or
		// end scene is already shown.
		if (!finPartie){
			frontPrevision.detachChildren();
			
			if (mMainScene.hasChildScene() == false) {
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}		
		}
		// The sensor is turned off on every pause and back on at every resume.
		this.disableAccelerationSensor();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back during a round toggles the pause menu and is ignored while aiming. Before the start
		// and after the end, when finPartie is true, it goes to the level menu instead.
		if( pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if (!finPartie){
				if (!click){
					if ( mMainScene.hasChildScene() == false) {
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}else{
						// The pause menu is showing, so back resumes the round.
						repriseJeu();
					}
				}
			}else{
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauRouge.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				startActivity(intentLancementMenuRooms);
				finish();	
			}
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	// Builds the pause menu at the camera's right edge, centred vertically. If the loaded ball
	// count is 0 it offers resume, restart and exit; otherwise a taller column adds a next-level
	// button. The choice uses the count loaded at start, so a first completion during this run
	// does not change it.
	public void creationPauseScene() {
		mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		
		if (level03_07NombreYeux == 0){//Partie non terminée
			// Column height: three 86 px buttons, each after a 23 px gap, need 3 × 109 + 23 = 350;
			// the four-button column below needs 4 × 109 + 23 = 459, inside its 460.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2-175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			// Each button plays the click on finger down and acts on finger up.
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			// Restart launches this same level and finishes this one; stopMusique is cleared first
			// so onPauseGame keeps the music playing.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_07.this, Level03_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						startActivity(intentLancementMenuRooms);
						finish();	
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			// Exit opens the level menu; stopMusique stays true, so onPauseGame stops the music
			// service.
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level03_07.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						startActivity(intentLancementMenuRooms);
						finish();	
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		}else{//Partie terminée
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2-230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f);
			this.mPauseScene.attachChild(recMenuPause);

			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_07.this, Level03_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						startActivity(intentLancementMenuRooms);
						finish();	
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level03_07.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						startActivity(intentLancementMenuRooms);
						finish();	
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			// Next opens Level03_08 and keeps the music playing.
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_07.this, Level03_08.class);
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
	
	// Leaves the pause menu as if the finger had been lifted without a launch: any aim in progress
	// is dropped. The running sound restarts only if the head was moving before the pause.
	public void repriseJeu() {
		if ((animDroite == true) || (animGauche == true)){
			sonCourse.play(); // son Cours play
		}
		tempsCatch = mEngine.getSecondsElapsedTotal(); // setTimer pour ne pas perdrle ballon à la fin de la pause
		autorisationFake1 = false;autorisationFake2 = false;autorisationFake3 = false;autorisationFake4 = false;// Pas de prévision lors de la pause (fakeRelease arrété)
		click = false;
		mMainScene.clearChildScene(); // destruction de la pauseScene
	}
	
	// Builds and shows the end screen, computes the score and saves the best values. The timer
	// calls it once per round, with 4 balls and the remaining tenths on a win, or the ball count
	// and 0 on a timeout.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant){
		mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		
		// Arrêt de tous les sons
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// 1000 per ball in its net plus 10 per remaining tenth: a win with 150 tenths left gives
		// 4000 + 1500 = 5500; a timeout with three balls gives 3000.
		int score = (nombreYeux * 1000) + (chronoRestant * 10);
		
		// The panel covers the play area with a 64 px margin on each side.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0.0f, 0.0f, 0.0f);
		this.mSceneFin.attachChild(recMenuPause);

		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite= new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);
		
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY +557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level03_07.this, PageMenuNiveauRouge.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					startActivity(intentLancementMenuRooms);
					finish();	
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level03_07.this, Level03_07.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					startActivity(intentLancementMenuRooms);
					finish();	
				}
				return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next is offered once any round of this level, earlier or this one, has put at least one
		// ball in its net.
		if (level03_07NombreYeux > 0 || nombreYeux > 0){//Déjà fini
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {sonClick.play();}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level03_07.this, Level03_08.class);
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
		
		// With no ball scored the screen only says so; otherwise it shows the count, the time
		// taken and the score. The count is prefixed with 0, so four balls read "eyes : 04".
		if (nombreYeux == 0){
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinBad);
		}else{
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textFinGagne);
			
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux, getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textEyes);
			
			// After a timeout chronoRestant is 0, so the time shown is 249 / 10 = 24.
			Text textTime;
			// Elapsed seconds are measured from 249 tenths. With 150 left, (249 - 150) / 10 = 9,
			// shown as "time : 09". The leading zero keeps two digits under 10 s.
			if ((249 - chronoRestant) < 100){
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + ((249-chronoRestant) / 10), getVertexBufferObjectManager());
			}else{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + ((249-chronoRestant) / 10), getVertexBufferObjectManager());
			}
			this.mSceneFin.attachChild(textTime);

			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, getVertexBufferObjectManager());
			this.mSceneFin.attachChild(textScore);
		}

		// Sauvgarde des données
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Each value is saved only when it beats the stored one, and the two are checked
		// separately: a round can raise the best score without raising the best ball count, or the
		// reverse.
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		if (score > level03_07Score){scoreEditor.putInt("level03_07Score", score);}
		if (nombreYeux > level03_07NombreYeux){scoreEditor.putInt("level03_07NombreYeux", nombreYeux);}

		// Enregistrement des données
		scoreEditor.commit();
		
		// Lancement Scene de fin
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Starts the round: the three balls on the floor become dynamic bodies tagged "eye", the start
	// overlay and its touch area go away, and finPartie turns false so the timer and frame
	// handlers run the game. Ball 1 gets no body because it starts on the head with physic1 false.
	public void removeButtonPlay(){
		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyType.DynamicBody, this.circleDef); // création du corps physique
		connectorCircle4 = new PhysicsConnector(this.spriteBalle4, bodyCircle4, true, true); // asocie le corps du sprite
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4); // enregistrement du corps physique
		bodyCircle4.setUserData("eye");

		bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyType.DynamicBody, this.circleDef); // création du corps physique				
		connectorCircle3 = new PhysicsConnector(this.spriteBalle3, bodyCircle3, true, true); // asocie le corps du sprite
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3); // enregistrement du corps physique
		bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyType.DynamicBody, this.circleDef); // création du corps physique		
		connectorCircle2 = new PhysicsConnector(this.spriteBalle2, bodyCircle2, true, true); // asocie le corps du sprite
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2); // enregistrement du corps physique
		bodyCircle2.setUserData("eye");
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		// onSceneTouchEvent ignores touches while this overlay is visible, so hiding it is what
		// enables aiming.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		finPartie = false;		
	}
	
	// Pulses the clock text: scale 1 to 1.3 and back, 0.15 s each way, 0.3 s in all.
	public void coeurChrono(){
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
	}
}
