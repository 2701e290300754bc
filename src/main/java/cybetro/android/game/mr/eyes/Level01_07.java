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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Activity for this level; it is its own scene touch listener and accelerometer listener, so
 * onSceneTouchEvent and onAccelerationChanged write the state that the handlers built in
 * onCreateScene read every frame and every tick.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level01_07 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{

	// ===========================================================
	// Constants
	// ===========================================================

	private static final float hauteurJeu = 730;
	// Design size of the playfield in scene pixels, 480 wide by 730 high with hauteurJeu above;
	// every layout coordinate in this class is an offset from positionBaseX and positionBaseY
	// inside this box.
	private static final float largeurJeu = 480;

	// SharedPreferences file holding the player settings read at startup: music on or off, sound
	// on or off, and the chosen character.
	public static final String PREFS_PARAMETRES = "parametres";
	// SharedPreferences file for per-level results; this level reads and writes only the keys
	// level01_07NombreYeux and level01_07Score.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	// ===========================================================
	// Fields
	// ===========================================================
	private boolean petitEcran = false;
	// Shown from onCreateEngineOptions until onPopulateScene cancels it; the buttons that leave
	// the activity also cancel it.
	private ProgressDialog dialogChargement;
	// Camera size in scene pixels, chosen in onCreateEngineOptions so one side equals the
	// playfield side and the other follows the display's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	// Offset of the 480x730 playfield inside the camera; onCreateEngineOptions sets one of the two
	// to 0 and uses the other to centre the playfield along the axis with spare room.
	private float positionBaseX;
	private float positionBaseY;
	private Camera mCamera;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
	// Gravity shared by both worlds; in AndEngine scene coordinates y grows downward, so a
	// positive y pulls balls toward the floor.
	private Vector2 vecPhy = new Vector2(0, 10);
	// Main world with walls, baskets and thrown balls; it is stepped only by the frame handler,
	// and only while a round is running.
	private PhysicsWorld mPhysicsWorld;
	// Holds a copy of every static wall and basket so the aiming preview meets the same obstacles
	// as a real throw; its contacts are not listened to.
	private PhysicsWorld mPhysicsWorldPre;
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Current finger position plus half a ball size, refreshed on each move while a ball is held.
	private float doigtX = 0;
	private float doigtY = 0;
	// Finger position plus half a ball size at the press that began aiming; the launch vector is
	// doigtX/doigtY minus these.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Guard for fakeRelease, set only while one preview computation is running.
	private boolean fakeEnCours = false;
	// One flag per ball; a finger move while that ball is held sets it so the frame handler
	// rebuilds the preview, and release or repriseJeu clears it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// Target x of the head sprite, changed by spriteSpeedX each frame and clamped to the
	// playfield.
	private float posLapinX;
	// positionA keeps last frame's x and positionB the new one; comparing them sets deplacement to
	// 0 for still, 1 for right and 2 for left.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Which legs animation is running, so the animation and running sound are changed once per
	// change of direction and not every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Horizontal pixels per frame taken from the accelerometer; 0 means the character stands
	// still.
	private float spriteSpeedX;
	// The 25 dots of the aiming preview, recreated on every press that starts aiming.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot, lowered by 0.01 per dot and reset to 1 after each preview.
	private float varScalePre = 1;
	// True from a press that starts aiming until the release that throws; the character does not
	// move while it is set.
	private boolean click = false;
	// Set by a press made while no ball is held and cleared when that touch lifts; while it is set
	// no ball can be caught.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was held, or of the last resume; a ball can be caught
	// only 0.3 s after it.
	private float tempsCatch = 0;
	// Ball 1 starts on the head (false); balls 2 to 4 start true and receive their bodies from
	// removeButtonPlay.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	// Remaining time in tenths of a second, lowered once per 0.1 s tick; 249 first shows as "24"
	// and the buzzer sounds on the 250th tick, when it reaches -1.
	private int tempsChrono = 249;
	// Seconds for which all four balls have overlapped the net without a break.
	private float tempsValidationPanier = 0;
	// True before Play is pressed and after the round ends; the timer and frame handler do nothing
	// while it is set, and the Back key then leaves the level.
	private boolean finPartie = true;
	// Best ball count and best score for this level as read at startup; creationSceneFin compares
	// the round's results against them.
	private int level01_07NombreYeux = 0;
	private int level01_07Score = 0;
	// Vector from the held ball's centre to the top centre of the net and its angle in radians,
	// used to turn the held ball toward the net.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	// Cleared just before starting another level activity so onPauseGame leaves the music service
	// running.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;

	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;

	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;

	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;

	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;

	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;

	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;

	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;

	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureFiletM;
	
	private Text textChrono;
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	// Never attached to a scene; it only carries the preview body's position between preview steps
	// in fakeRelease.
	private Sprite spriteBallePre;
	private Sprite spriteTete;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Blue bars of the basket: two upright sides and a slightly tilted bottom, each with a static
	// body in both worlds.
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBas;
	private AnimatedSprite spriteJambes;
	// Holds the start-screen Play button and its frame; its visibility tells onSceneTouchEvent
	// whether the round has begun.
	private Entity entityButtonPlay;
	// The held ball lives in backBalle and thrown balls in frontBalle, so balls in flight draw
	// over the held one.
	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	private Sprite spriteButtonPlay;

	// Body and connector of each ball while it is in flight; a throw creates them and a catch
	// destroys them.
	private Body bodyCircle1;
	private PhysicsConnector connectorCircle1;
	private Body bodyCircle2;
	private PhysicsConnector connectorCircle2;
	private Body bodyCircle3;
	private PhysicsConnector connectorCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle4;
	
	//sons
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonWin;
	private Sound sonRecup;
	private Sound sonClick;

	
	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		// Sizes the camera so the whole 480x730 playfield fits and any spare display area is split
		// evenly on both sides, then loads saved results and settings before the engine options
		// are built.
		final Display display = getWindowManager().getDefaultDisplay();
		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();
		float floatRatio;

		// Displays 480 pixels wide or narrower get the smaller background file in
		// onCreateResources.
		if(cameraWidth <= largeurJeu){
			petitEcran = true;
		}

		// Ratio of the longer display side to the shorter one, compared below with 730/480, about
		// 1.5208334.
		if(cameraHeight > cameraWidth)
		{
			floatRatio = cameraHeight/cameraWidth;
		}
		else
		{
			floatRatio = cameraWidth/cameraHeight;
		}

		// Display taller than the playfield: the width is fixed at 480 and the height follows the
		// display. For 720x1280 the ratio is about 1.78, hauteurEcran = 480*1280/720 ≈ 853.3 and
		// positionBaseY ≈ 61.7, leaving equal bands above and below.
		if(floatRatio > 1.5208334f){

			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		}
		else
		{
			// Display as tall as or wider than the playfield: the height is fixed at 730. For
			// 800x1200 the ratio is 1.5, largeurEcran = 730*800/1200 ≈ 486.7 and positionBaseX ≈
			// 3.3.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*cameraWidth/cameraHeight;
			positionBaseX = (largeurEcran - largeurJeu)/2;
			positionBaseY = 0;
		}

		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// dialog de chargement
		dialogChargement = new ProgressDialog(Level01_07.this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();

		//Charger nombre d'yeux et score
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level01_07NombreYeux = donneesSav.getInt("level01_07NombreYeux", 0);
		level01_07Score = donneesSav.getInt("level01_07Score", 0);

		//parametres
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// The field values serve as defaults, so with no saved settings music and sound are on and
		// character 0 is used.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);


		// Portrait is fixed; the ratio policy keeps the camera's aspect, which was just made to
		// match the display.
		final EngineOptions engineOption = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);

		// AndEngine refuses to hand out the sound manager unless this is enabled, and
		// onCreateResources needs it for every sound.
		engineOption.getAudioOptions().setNeedsSound(true);

		return engineOption;
	}

	// Caps the engine at 60 updates per second; the frame handler steps physics by a fixed 0.03 s
	// per update, so game speed follows the real update rate.
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	// Loads fonts, sounds and textures, choosing the background by screen size and the head and
	// legs by numeroPerso, then must call the callback last so the engine moves on to
	// onCreateScene.
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {

		// Each font gets its own 256x256 atlas; the two Barb fonts differ only in size, 50 and 90.
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();

		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();

		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is only logged; any sound after the failing file in this block stays
		// unassigned.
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

		//gfx
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();

		// Small or large background file depending on petitEcran; onCreateScene draws either at
		// 548x854.
		if(petitEcran){
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}

		// numeroPerso picks the head and legs images of the chosen character; values 0 to 6 have
		// their own files and any other value takes the last branch. Legs are a 4x3 tiled sheet,
		// giving the 12 frames the running animation cycles through.
		if(numeroPerso == 0){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 1){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 2){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 3){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 4){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso == 5){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} 
		else if (numeroPerso == 6){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}

		// Texture of the small preview dots drawn along the aiming path.
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();

		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();

		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();

		// The 120x120 button atlases are shared by the Play screen, the pause scene and the end
		// scene.
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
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
		
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();


		pOnCreateResourcesCallback.onCreateResourcesFinished();
		}

	// Builds the main scene: background, chrono, both physics worlds with identical static
	// geometry, the character, the four balls, the net and baskets, then the 0.1 s timer, the
	// frame handler and the Play button. creationPauseScene runs first because a handler is
	// registered on mPauseScene near the end.
	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		creationPauseScene();

		// Background 548x854 centred on the camera, so it also covers the bands outside the
		// playfield.
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, textureFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);

		// rectangle chrono
		final Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);

		// A Text built from a two-character string can hold two characters, enough for every value
		// the chrono shows; the last setText leaves "24", which is tempsChrono 249 divided by 10.
		this.textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");

		// Both worlds allow sleeping and use 8 velocity and 3 position iterations.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// createFixtureDef takes density, elasticity and friction: walls do not bounce and grip
		// fully, balls bounce at 0.7 and slide easily.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7F, 0.1F);

		// /////////////////////////////////////////////////////////////////////////////////////////////
		// 		Murs
		// /////////////////////////////////////////////////////////////////////////////////////////////
		// MUR 1
		final Line muri1 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, muri1, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri1, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		// MUR 2
		final Line muri2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, muri2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		// MUR 3
		final Line muri3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, muri3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		// MUR 4
		final Line muri4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, muri4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		// MUR 5
		final Line muri5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, muri5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		// MUR 6
		final Line muri6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, muri6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		// MUR 7
		final Line muri7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, muri7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		// MUR 8
		final Line muri8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, muri8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		// MUR 9
		final Line muri9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, muri9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		// MUR 10
		final Line muri10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, muri10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		// MUR 11
		final Line muri11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, muri11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		// MUR 12
		final Line muri12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, muri12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, muri12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		// /////////////////////////////////////////////////////////////////////////////////////////////
		// 	CREATION BILLE ET PERSONNAGE
		// /////////////////////////////////////////////////////////////////////////////////////////////
		this.spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());

		// PERSONNAGE
		final float basePersoX = positionBaseX+213;
		final float basePersoY = positionBaseY+616;
		this.spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, getVertexBufferObjectManager());
		posLapinX = basePersoX;
		// Equal start values make the first frame's comparison read as standing still.
		positionA = posLapinX;
		positionB = posLapinX;
		// Pivot near the bottom of the 68-pixel-high head, so tilting rocks it on the legs rather
		// than about its centre.
		spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete);
		
		//BALLES
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// Held position is head x + 5.3 + rotation/1.5 and head y + 4, so a 6° tilt moves the ball
		// 4 px sideways; the rotation set here is replaced a few steps below.
		this.spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314f);
		this.backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 wait on the floor: y 666 plus their 40-pixel height reaches the floor line
		// at 706. They have no bodies until Play is pressed.
		this.spriteBalle2 = new Sprite(positionBaseX+57, positionBaseY+666, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle2);
		this.spriteBalle3 = new Sprite(positionBaseX+127, positionBaseY+666, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle3);
		this.spriteBalle4 = new Sprite(positionBaseX+387, positionBaseY+666, 40, 40, textureBallon.deepCopy(), getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle4);
		
		//FRONT PREVISION
		frontPrevision = new Entity();
		this.mMainScene.attachChild(frontPrevision);

		//FILET
		final Sprite spriteFilet = new Sprite(positionBaseX+197, positionBaseY+193, 95, 97, textureFiletM, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFilet);
		// The box body takes the sprite's scene centre and rotation, so these 126-long bars stand
		// upright as the basket's sides.
		spritePanierGauche = new Sprite(positionBaseX+128, positionBaseY+229, 126, 18, textureRecBleu175.deepCopy(), getVertexBufferObjectManager());
		spritePanierGauche.setRotation(90);
		Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGauche);

		spritePanierDroite = new Sprite(positionBaseX+235, positionBaseY+229, 126, 18, textureRecBleu175.deepCopy(), getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroite);

		spritePanierBas = new Sprite(positionBaseX+182, positionBaseY+283, 126, 18, textureRecBleu175, getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBas);

		// Points ball 1 at the net before the first frame; the frame handler repeats this sum for
		// whichever ball is held. With the net straight above the ball, disX is 0 and disY
		// negative, atan2 gives -π/2 and the rotation is -90 + 42 = -48°.
		disX = spriteFilet.getX()+47.5f-(spriteBalle1.getX()+20);
		disY = spriteFilet.getY()-(spriteBalle1.getY()+20);
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation(180*angOeil/3.1415927f+42f);
		
		//PLANCHES GRISES
		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX+34, positionBaseY+539, 126, 18, textureRecGris175, getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(5);
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);
		
		final Sprite spritePlancheGrise = new Sprite(positionBaseX+321, positionBaseY+539, 126, 18, textureRecGris175, getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-5);
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);
		
		//sons
		if(jouerSon){
			// The running sound loops until the character stops, aiming starts, the game pauses or
			// the round ends.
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
		else{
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
		
		// Only the main world reports contacts; collisions in the preview world stay silent.
		mPhysicsWorld.setContactListener(createContactListener());
		// Runs every 0.1 s of scene time; it freezes while the pause or end scene is shown, since
		// both are set as child scenes with modal update.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) { // toutes les 0.1 secondes

				if(!finPartie){
					// VALIDATION PANIER
					if(spriteBalle1.collidesWith(spriteFilet)&&spriteBalle2.collidesWith(spriteFilet)&&spriteBalle3.collidesWith(spriteFilet)&&spriteBalle4.collidesWith(spriteFilet)){
						tempsValidationPanier += 0.1f;
					}
					else{
						tempsValidationPanier = 0f;
					}
					if(tempsValidationPanier >= 1){
						sonWin.play();
						finPartie = true;
						// This passes the chrono before this tick's decrement, and the same tick
						// skips the chrono code below.
						creationSceneFin(4, tempsChrono);
						return;
					}

					// CHRONO
					tempsChrono -= 1;
					// The text changes only when tempsChrono/10 changes: two digits from 100 up, a
					// leading zero from 60 to 99, and at 59, 49, 39, 29, 19 and 9 it also turns
					// red, pulses and beeps. Ticks in between keep the previous text, which
					// already shows the right digit: 58 still reads "05" from 59, and 0 to 8 keep
					// "00".
					if(tempsChrono >= 0){
						if(tempsChrono >= 100){
							textChrono.setText(""+tempsChrono/10);
						}
						else if(tempsChrono >= 60){
							textChrono.setText("0"+tempsChrono/10);
						}
						else if(tempsChrono == 59){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 49){
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 39){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();

						}
						else if(tempsChrono == 29){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();	
						}
						else if(tempsChrono == 19){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 9){
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
					}
					else{
						// After 250 ticks tempsChrono is -1: the round ends and each ball
						// overlapping the net counts as one eye, with no time bonus.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFilet)){
							nombreYeux += 1;
						}
						if(spriteBalle2.collidesWith(spriteFilet)){
							nombreYeux += 1;
						}
						if(spriteBalle3.collidesWith(spriteFilet)){
							nombreYeux += 1;
						}
						if(spriteBalle4.collidesWith(spriteFilet)){
							nombreYeux += 1;
						}
						creationSceneFin(nombreYeux, 0);
					}
				} 
			}
		}));

		// Per-frame handler: steps the main world, draws the aiming preview, moves the character
		// from the tilt, keeps the held ball on the head and catches balls that touch it.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() { }

			@Override
			public void onUpdate(float pSecondsElapsed) {

				if(!finPartie){

					// Stepped by a fixed 0.03 s here instead of being registered with the scene,
					// so physics stops whenever finPartie is set or a modal child scene freezes
					// updates.
					mPhysicsWorld.onUpdate(0.03f);
					
					// FAKE RELEASE
					if(autorisationFake1){
						fakeRelease(spriteBalle1, 1);
					}
					else if(autorisationFake2){
						fakeRelease(spriteBalle2, 2);
					}
					else if(autorisationFake3){
						fakeRelease(spriteBalle3, 3);
					}
					else if(autorisationFake4){
						fakeRelease(spriteBalle4, 4);
					}

					// DEPLACEMENT DU PERSONNAGE
					if(!click){
						if(spriteSpeedX != 0){

							// Head x is kept between base+38 and base+397 (480-83).
							float maxG = positionBaseX+38;
							float maxD = positionBaseX+largeurJeu-83;

							if(posLapinX >= maxG){
								posLapinX = posLapinX+spriteSpeedX;
							}
							else{
								posLapinX = maxG;
							}
							if(posLapinX > maxD){
								posLapinX = maxD;
							}

							if(posLapinX < maxG){
								posLapinX = maxG;
							}
							else if (posLapinX > maxD){
								posLapinX = maxD;
							}

							// Twelve frames of 9 ms each, one per tile of the legs sheet.
							final long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};
							// This frame's x against last frame's gives 1 for right, 2 for left,
							// and 0 when a clamp held the character against a side.
							positionB = posLapinX;
							if(positionB > positionA){
								positionA = positionB;
								deplacement = 1;
							}
							else if(positionB < positionA){
								positionA = positionB;
								deplacement = 2;
							}
							else{
								positionA = positionB;
								deplacement = 0;
							}

							// Each case acts only when the direction changes, guarded by the anim
							// flags, so the looping sound and legs animation are not restarted
							// every frame.
							switch(deplacement){
							case 0 :
								if(!animStop){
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
									// Legs are flipped when running right and unflipped when
									// running left, and the head leans 6° toward the run.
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
							}
							spriteTete.setPosition(posLapinX,spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
						}
						else{
							// Speed 0 switches to the standing pose once: sound off, first leg
							// tile, head upright.
							if(!animStop){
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

					// control des balles
					if(!physic1){
						disX = spriteFilet.getX()+47.5f-(spriteBalle1.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180*angOeil/3.1415927f+42f);

						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}	
					else if(!physic2){	
						disX = spriteFilet.getX()+47.5f-(spriteBalle2.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle2.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180*angOeil/3.1415927f+42f);
						spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);			
						tempsCatch = mEngine.getSecondsElapsedTotal();

					}
					else if(!physic3){
						disX = spriteFilet.getX()+47.5f-(spriteBalle3.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180*angOeil/3.1415927f+42f);
						spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);							tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic4){
						disX = spriteFilet.getX()+47.5f-(spriteBalle4.getX()+20);
						disY = spriteFilet.getY()-(spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180*angOeil/3.1415927f+42f);
						spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);									tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(spriteBalle1.collidesWith(spriteTete)){ // recup balle 1
						// Catch rule: at least 0.3 s since the last held frame, so a ball just
						// thrown that still overlaps the head is not caught straight back, and no
						// touch begun empty-handed may still be down.
						if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f&&!clikTropTot&&physic2&&physic3&&physic4){
							sonRecup.play();
							// The caught sprite moves behind, and its body and connector are
							// removed so physics no longer moves it and the held-ball code can
							// place it.
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314f);

							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					}
					else if(spriteBalle2.collidesWith(spriteTete)){ // recup balle 2
						if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f&&!clikTropTot&&physic1&&physic3&&physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle2);
							backBalle.attachChild(spriteBalle2);
							spriteBalle2.setRotation(314f);

							mPhysicsWorld.destroyBody(bodyCircle2);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
							physic2 = false;
						}
					}
					else if(spriteBalle3.collidesWith(spriteTete)){ // recup balle 3
						if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f&&!clikTropTot&&physic1&&physic2&&physic4){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle3);
							backBalle.attachChild(spriteBalle3);
							spriteBalle3.setRotation(314f);

							mPhysicsWorld.destroyBody(bodyCircle3);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
							physic3 = false;
						}
					}
					else if(spriteBalle4.collidesWith(spriteTete)){ // recup balle 4
						if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f&&!clikTropTot&&physic1&&physic2&&physic3){
							sonRecup.play();
							frontBalle.detachChild(spriteBalle4);
							backBalle.attachChild(spriteBalle4);
							spriteBalle4.setRotation(314f);

							mPhysicsWorld.destroyBody(bodyCircle4);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
							physic4 = false;
						}
					}
				}
			}
		});

		// The preview world is registered here, but fakeRelease removes its only dynamic body
		// within the same call, so per-frame stepping finds nothing to move.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);

		// BOUTON PLAY
		this.entityButtonPlay = new Entity();
		this.entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		this.entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
		this.entityButtonPlay.attachChild(recMenuPauseBas);

		// Acts on lift; removeButtonPlay unregisters this touch area, so it fires at most once.
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					sonClick.play();
					Level01_07.this.removeButtonPlay();
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);	
		this.entityButtonPlay.attachChild(spriteButtonPlay);
		
		//pour gérer le son
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) { // toutes les 0.1 secondes
				sonCourse.stop();
			}
		}));

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);

		}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Closes the loading dialog once the scene is ready to show.
		dialogChargement.cancel();

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Touches do nothing until the Play button is hidden. A press while holding a ball starts
		// aiming; a press while empty-handed sets clikTropTot until it lifts.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if(!entityButtonPlay.isVisible()){
				if(!physic1||!physic2||!physic3||!physic4){ //une balle est tenue
					// Aiming halts the run: legs back to the first tile, and animStop false so the
					// standing branch runs again once moving resumes without tilt.
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;

					// Half the 40-pixel ball size is added to both the start and the current
					// finger point, so it cancels out of the launch vector.
					doigtXorigine = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;          
					doigtYorigine = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;        
					doigtY = doigtYorigine;
					// Old dots are removed and 25 new ones created off-screen at (-10, -10) until
					// the first preview places them.
					frontPrevision.detachChildren();

					for(int i=0 ; i<25 ; i++){
						rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					click = true;
					
				}
				else{
					clikTropTot = true;
				}
			}
			return true;
		} 
		else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){
			// A move records the finger and flags the held ball so the frame handler rebuilds the
			// preview from the new vector.
			if(!entityButtonPlay.isVisible()){
				if(!physic1){ //directon fake balle 1
					doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				}
				else if(!physic2){ //directon fake balle 2
					doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
					autorisationFake2 = true;

				}
				else if(!physic3){//directon fake balle 3
					doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				}
				else if(!physic4){//directon fake balle 4
					doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				}
			}
			return true;
		} 
		else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
			// A lift throws the held ball, or clears clikTropTot if none is held.
			if(!entityButtonPlay.isVisible()){
				if(!physic1){ //lancement réel balle 1
					frontPrevision.detachChildren();
					// The ball moves to the front entity and gets a fresh dynamic body at its
					// sprite position; the connector copies the body's position and rotation back
					// to the sprite after each step.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					// The halving, cos/sin, sign flips and divisions reduce to a velocity of the
					// drag vector divided by 16, in the direction of the drag. Dragging 160 px
					// straight up gives d = (0, -160), distance 80, angle -π/2, X = 0 and Y = 10,
					// so velocity (0, -10): upward. A lift with no move gives a zero vector and
					// the ball just drops.
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)));				
					distance = distance/2;
					float birdAngle = (float) (Math.atan2(distanceY, distanceX));
					float X =(float) ((distance * Math.cos(birdAngle) * -1)/4);
					float Y =(float) ((distance * Math.sin(birdAngle) * -1)/4);
					X = X/2; 
					Y = Y/2;    
					bodyCircle1.setLinearVelocity(new Vector2(-X, -Y));
					// The tag lets the contact listener recognise the ball.
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;

					sonEjectionBalle.play();
				}
				else if(!physic2){ //lancement réel balle  2
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)));				
					distance = distance/2;
					float birdAngle = (float) (Math.atan2(distanceY, distanceX));
					float X =(float) ((distance * Math.cos(birdAngle) * -1)/4);
					float Y =(float) ((distance * Math.sin(birdAngle) * -1)/4);
					X = X/2; 
					Y = Y/2;    
					bodyCircle2.setLinearVelocity(new Vector2(-X, -Y));
					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;

					sonEjectionBalle.play();
				}
				else if(!physic3){//lancement réel balle  3
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)));				
					distance = distance/2;
					float birdAngle = (float) (Math.atan2(distanceY, distanceX));
					float X =(float) ((distance * Math.cos(birdAngle) * -1)/4);
					float Y =(float) ((distance * Math.sin(birdAngle) * -1)/4);
					X = X/2; 
					Y = Y/2;    
					bodyCircle3.setLinearVelocity(new Vector2(-X, -Y));
					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;

					sonEjectionBalle.play();
				}
				else if(!physic4){ //lancement réel balle 4
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;

					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)));				
					distance = distance/2;
					float birdAngle = (float) (Math.atan2(distanceY, distanceX));
					float X =(float) ((distance * Math.cos(birdAngle) * -1)/4);
					float Y =(float) ((distance * Math.sin(birdAngle) * -1)/4);
					X = X/2; 
					Y = Y/2;    
					bodyCircle4.setLinearVelocity(new Vector2(-X, -Y));
					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;

					sonEjectionBalle.play();
				}
				else{
					clikTropTot = false;
				}
			}
			return true;
		}  
		// Other touch actions are left unhandled.
		return false;
	}

	private void fakeRelease(Sprite balle, int balles){
		// Simulates a throw from the held ball's position in the preview world and lays the 25
		// dots along the path; the body is destroyed before the call returns, so the preview world
		// has no dynamic body between calls.
		if(!fakeEnCours){
			fakeEnCours = true;
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			// Same fixture and same velocity formula as a real throw, so the simulated ball starts
			// with the launch velocity the release would give.
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);

			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);

			float distanceX = doigtX- doigtXorigine;
			float distanceY =doigtY - doigtYorigine;

			float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)));				
			distance = distance/2;
			float birdAngle = (float) (Math.atan2(distanceY, distanceX));
			float X =(float) ((distance * Math.cos(birdAngle) * -1)/4);
			float Y =(float) ((distance * Math.sin(birdAngle) * -1)/4);
			X = X/2; 
			Y = Y/2;    
			bodyCircleFake.setLinearVelocity(new Vector2(-X, -Y)); 


			// Dot i shows the preview ball after i+1 steps of 0.05 s, so the dots span 1.25 s of
			// flight, with scales falling 0.99, 0.98 … down to 0.75. Each 10-pixel dot is offset
			// by (40-10)/2 = 15 to sit at the ball's centre, since getWidth gives the unscaled 10.
			for(int i=0 ; i<26 ; i++){
				if(i<25){
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2, spriteBallePre.getY()+(40-rec[i].getWidth())/2);
				}
				else if(i==25){

					// Final pass removes the connector and body and resets the scale, ready for
					// the next frame's preview.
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

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

		// Beyond ±0.5 the speed is the tilt times 1.7 px per frame, so x = 2.0 gives 3.4 px per
		// frame and a positive x moves right; inside ±0.2 it stops; between 0.2 and 0.5 in
		// magnitude the previous speed stays, so small jitter around one threshold does not toggle
		// it.
		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f){ 
			spriteSpeedX = pAccelerationData.getX()* 1.7f;

		}
		else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
			spriteSpeedX = 0;

		}
	}

	public void inclinaisonTete(IEntity entity, int angleFinal){
		// Turns over 0.07 s from spriteTete's current rotation to angleFinal; the start angle is
		// read from spriteTete whatever entity is passed, and every caller passes spriteTete.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07F, spriteTete.getRotation(), angleFinal)));
	}

	//gestion des collisions
	private ContactListener createContactListener() {
		// Plays an impact sound from postSolve, where Box2D supplies the collision impulse.
		final ContactListener contactListener = new ContactListener() {

			@Override
			public void beginContact(Contact contact) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {

				//EYES ET EYES
				if(((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "eye"))){
					// Only the first contact point's normal impulse is read; hits of 2 or less
					// stay silent, and above that the volume is impulse/15, so an impulse of 6
					// plays at 0.4.
					if(impulse.getNormalImpulses()[0] > 2.0F){
						// All three impact sounds are stopped first, so a new hit replaces any
						// still playing.
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						// With sound off the volume stays at 0 from onCreateScene, so play() makes
						// no sound.
						if(jouerSon){
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle2.play();
					}
				}
				// EYES ET WALL
				else if (((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "wall"))) {
					if(impulse.getNormalImpulses()[0] > 2.0F){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				}
				//WALL ET EYES
				else if(((contact.getFixtureA().getBody().getUserData() == "wall") && (contact.getFixtureB().getBody().getUserData() == "eye"))){
					if(impulse.getNormalImpulses()[0] > 2.0F){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle1.play();
					}
				}
				//EYES ET BASKET
				else if(((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "basket"))){
					if(impulse.getNormalImpulses()[0] > 2.0F){
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon){
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						}
						sonBalle3.play();
					}
				}
				//BASKET ET EYES
				else if(((contact.getFixtureA().getBody().getUserData() == "basket")&&(contact.getFixtureB().getBody().getUserData() == "eye"))){
					if(impulse.getNormalImpulses()[0] > 2.0F){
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
	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The level music runs as a service while the activity is in front, and tilt input resumes
		// with this activity as listener.
		if(jouerMusique){
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);
	}
	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is false only when this activity is launching itself or the next level, so
		// the music carries on into it.
		if(stopMusique){
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		
		// Pause handling applies only during play. The end scene and the Play screen are left as
		// they are.
		if(!finPartie){
			// Preview dots are removed because repriseJeu cancels any aim in progress.
			frontPrevision.detachChildren();

			// If the pause scene is already up it stays as it is.
			if(!mMainScene.hasChildScene()){
				mMainScene.setChildScene(mPauseScene,false,true,true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		disableAccelerationSensor();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, android.view.KeyEvent pEvent){
		// Back during play toggles the pause scene and is ignored while aiming; before Play or
		// after the round ends it returns to the level menu.
		if(pKeyCode == KeyEvent.KEYCODE_BACK	&& pEvent.getAction() == KeyEvent.ACTION_DOWN){
			sonClick.play();
			if(!finPartie){
				if(!click){
					if(!mMainScene.hasChildScene()){
						mMainScene.setChildScene(mPauseScene,false,true,true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else{
						repriseJeu();
					}
				}
			}
			else{
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
				// CLEAR_TOP removes activities above the menu from the back stack.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);  	
	}

	//pause
	public void creationPauseScene(){

		// Built once in onCreateScene from the eyes count loaded at startup: with no saved eyes it
		// offers Play, Restart and Exit, otherwise Next as well. The panel sits against the right
		// edge of the camera, so it has no right border.
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);

		if(level01_07NombreYeux == 0){
			// 350 high fits three 86-pixel buttons with four 23-pixel gaps (3*86 + 4*23 = 350),
			// centred vertically.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			//bouton play 
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						Level01_07.this.repriseJeu();
					}
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			//bouton restart
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Restart relaunches this same activity and keeps the music playing.
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_07.this, Level01_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			//bouton exit
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						// Exit leaves stopMusique true, so onPauseGame stops the music.
						final Intent intentLancementMenuRooms = new Intent(Level01_07.this, PageMenuNiveauBleu.class);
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
		else{
			// 460 high fits four buttons: 4*86 + 5*23 = 459.
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);

			//bouton play 
			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, textureButtonPlay, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						Level01_07.this.repriseJeu();
					}
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);

			//bouton restart
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_07.this, Level01_07.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);

			//bouton exit
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level01_07.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}	
					return true;
				}
			};

			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);

			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, textureButtonNext, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						// Next opens Level01_08 and keeps the music playing.
						final Intent intentLancementMenuRooms = new Intent(Level01_07.this, Level01_08.class);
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


	public void repriseJeu(){

		// Closes the pause scene and cancels any aim in progress; the running loop restarts if the
		// legs were animating, and the catch timer restarts from now, so no ball is caught in the
		// first 0.3 s after resuming.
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

	// scene de fin de partie
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant){
		// Called once per round, after finPartie has been set; stops the impact and running sounds
		// before building the result panel.
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();

		// Win at tempsChrono 150: 4*1000 + 150*10 = 5500. Timeout with two balls in the net:
		// 2*1000 + 0 = 2000.
		int score = (nombreYeux*1000) + (chronoRestant*10);

		// 352x602 black panel inside the playfield with a 3-pixel frame on all four sides.
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		this.mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);

		//bouton exit
		final Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, textureButtonExit, getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level01_07.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}	
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);
		
		//bouton restart
		final Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, textureButtonRestart, getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) {
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level01_07.this, Level01_07.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}	
				return true;
			}
		};

		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		//bouton next
		if(level01_07NombreYeux > 0||nombreYeux > 0){
			final Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, textureButtonNext, getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level01_07.this, Level01_08.class);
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

		if(nombreYeux == 0){
			final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, this.mBarbFontGrand, "too", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, this.mBarbFontGrand, "bad", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else{
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, this.mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);

			// The count is a single digit from 1 to 4 here, printed with a leading zero.
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);

			Text textTime;
			// For example, a win at chronoRestant 150 shows (249-150)/10 = 9 as "time : 09". A
			// timeout always shows 24.
			if((249-chronoRestant)/10<10){
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, getVertexBufferObjectManager());
			}
			else{
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : "+(249-chronoRestant)/10, getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);

			final Text textScore = new Text(positionBaseX+84, positionBaseY+445, this.mBarbFontPetit, "score : "+score, getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

		// Best score and best count are updated independently, each only when beaten, against the
		// values read at startup; commit writes them before returning.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if(score > level01_07Score){
			scoreEditor.putInt("level01_07Score", score);
		}
		if(nombreYeux > level01_07NombreYeux){
			scoreEditor.putInt("level01_07NombreYeux", nombreYeux);
		}
		
		scoreEditor.commit();

		// Modal update freezes the main scene, so physics and the timer stop; modal touch sends
		// touches only to this scene's buttons.
		this.mMainScene.setChildScene(mSceneFin,false,true,true);
	}
	
	public void removeButtonPlay(){
		// Gives balls 4, 3 and 2 their bodies where they lie on the floor while ball 1 stays held,
		// then removes the button and clears finPartie, which starts the timer and frame handler.
		// The bodies must exist first, because a catch in the frame handler destroys them.
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true,true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");

		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true,true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");

		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true,true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");

		// Unregistering the touch area keeps the hidden button from firing again.
		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);

		finPartie = false;
	}

	public void coeurChrono(){
		// Pulses the chrono text to 1.3 times its size and back, over 0.3 s in total.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
