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
 * Activity for this level; it receives scene touches and accelerometer data itself, and every
 * piece of game state below is shared between the touch handler, the per-frame handler and the 0.1
 * s timer, all of which run on the engine's update thread.
 */
@SuppressLint("FloatMath")
public class Level03_01 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

    // CONSTANTES //

    private static final float largeurJeu = 480;
    /**
     * Height of the play area in camera units; with the width of 480 the area's height-to-width
     * ratio is 730/480 ≈ 1.521, the threshold used in onCreateEngineOptions.
     */
    private static final float hauteurJeu = 854f - 124f;

    /**
     * SharedPreferences file holding the best ball count and best score for this level, read in
     * onCreateEngineOptions and written in creationSceneFin.
     */
    public static final String PREFS_DONNEES = "donneesScoreYeux";
    /**
     * SharedPreferences file holding the music, sound and character settings read in
     * onCreateEngineOptions.
     */
    public static final String PREFS_PARAMETRES = "parametres";


    // DONNEES DE BASE //

    private Camera mCamera;
    /**
     * mPauseScene is built once in onCreateScene and reused for every pause; mSceneFin is built in
     * creationSceneFin when the game ends. Both are shown as modal child scenes of mMainScene,
     * which stops the main scene's updates and touches while they are up.
     */
    private Scene mMainScene, mPauseScene, mSceneFin;

    /**
     * Empty group entities whose attach order sets draw order: backBalle holds the ball the
     * character carries, frontBalle the thrown balls, and frontPrevision the trajectory dots.
     */
    private Entity backBalle, frontBalle, frontPrevision;
    /**
     * Set when the device width is 480 px or less; it selects the smaller background image.
     */
    private boolean petitEcran = false;
    /**
     * Camera size in game units as computed in onCreateEngineOptions; one side always equals the
     * play area's side.
     */
    private float largeurEcran, hauteurEcran;
    /**
     * Offset of the 480×730 play area inside the camera; every game coordinate below adds it so
     * the area is centred on any aspect ratio.
     */
    private float positionBaseX, positionBaseY;

    // RESSOURCES //

    private Font mBarbFontPetit, mBarbFontGrand;
    private Font mPointFontChrono;

    /**
     * Sound effects loaded from the mfx folder. Their volumes are set in onCreateScene; the three
     * impact sounds get a new volume on each hit in the contact listener.
     */
    private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;

    private ITextureRegion textureFond, textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext;
    private ITextureRegion textureBallon, textureBallonBlanc;
    private ITextureRegion texturePre, texturePreBlanc;
    private ITextureRegion textureRecBleu250;
    private ITextureRegion textureRecBleu115;
    private ITextureRegion textureRecGris175;
    private ITextureRegion textureFiletL;
    private ITextureRegion textureFiletLBlanc;
    private ITextureRegion textureTete, textureTeteBlanc;
    /**
     * Leg animation sheets cut into 4 columns by 3 rows, 12 frames, matching the animate range 0
     * to 11 used in the frame handler.
     */
    private TiledTextureRegion textureJambes, textureJambesBlanc;

    private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
    private BitmapTextureAtlas mBitmapTextureAtlasBallon;
    private BitmapTextureAtlas mBitmapTextureAtlasPre;
    private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
    private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
    private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
    private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
    private BitmapTextureAtlas mBitmapTextureAtlasTete;
    private BitmapTextureAtlas mBitmapTextureAtlasJambes;

    // PHYSIQUE //

    private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
    /**
     * Body and connector for each ball while it is free; they are created when a ball is thrown or
     * released at start, and destroyed when the character catches it.
     */
    private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
    /**
     * Also compared against nothing else: the contact listener recognises these bodies only by
     * their "eye" user data.
     */
    private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
    private FixtureDef circleDef, wallFixtureDefMur;

    /**
     * Gravity shared by both worlds, 10 units per second squared along +y, which is downward on
     * screen.
     */
    private Vector2 vecPhy = new Vector2(0, 10);

    // DEPLACEMENT //

    private AnimatedSprite spriteJambes;
    private Sprite spriteTete;
    /**
     * Current x of the head sprite; the frame handler adds spriteSpeedX to it and clamps it to the
     * range noted in the frame handler.
     */
    private float posLapinX;
    /**
     * positionA keeps last frame's x and positionB this frame's, so comparing them gives the
     * direction of travel.
     */
    private float positionA, positionB;
    /**
     * Direction of the last move: 0 still, 1 right, 2 left.
     */
    private int deplacement = 0;

    // ANIMATION //

    private boolean animDroite = false;
    private boolean animGauche = false;
    private boolean animStop = false;

    /**
     * Pixels added to posLapinX per frame, set from the accelerometer in onAccelerationChanged.
     */
    private float spriteSpeedX;

    // BALLE //

    private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteBallePre;
    /**
     * Three bars of the basket around the net; each also has a static box body tagged "basket" in
     * the main world and an untagged copy in the preview world.
     */
    private Sprite spritePanierGaucheBleu, spritePanierDroiteBleu, spritePanierBasBleu;

    // FAKE //

    private Sprite[] rec = new Sprite[25];
    /**
     * Scale of the next trajectory dot; fakeRelease lowers it by 0.01 per dot and resets it to 1
     * after each preview.
     */
    private float varScalePre = 1f;

    // VISEE //

    private float doigtX = 0, doigtY = 0;
    /**
     * Finger position at touch-down plus the same half-width offset; throws use only the
     * difference from doigtX/doigtY, so the offset cancels.
     */
    private float doigtXorigine = 0, doigtYorigine = 0;
    /**
     * disX, disY and angOeil are scratch values for aiming the held ball at the net's top centre;
     * they are recomputed before each use.
     */
    private float disX;
    private float disY;
    private float angOeil;

    // AUTORISATION //

    private boolean click = false;
    /**
     * Set by a touch-down when no ball is held and cleared on release; while set, no ball can be
     * caught, so keeping a finger down blocks catching.
     */
    private boolean clikTropTot = false;

    /**
     * Guards fakeRelease so one preview finishes before another starts.
     */
    private boolean fakeEnCours = false;
    /**
     * One flag per ball, set by a finger move while that ball is held; the frame handler reruns
     * the preview for the set flag each frame. They are cleared on release and on resume.
     */
    private boolean autorisationFake1 = false;
    private boolean autorisationFake2 = false;
    private boolean autorisationFake3 = false;
    private boolean autorisationFake4 = false;

    /**
     * Engine time of the last frame a ball was held, or of the last resume; a free ball touching
     * the head is caught only 0.3 s or more after this.
     */
    private float tempsCatch = 0;

    // RELEASE //

    private boolean physic1 = false;
    private boolean physic2 = true;
    private boolean physic3 = true;
    private boolean physic4 = true;

    // ENTITES //

    private Entity entityButtonPlay;
    private Sprite spriteButtonPlay;

    // TEXTE //

    private Text textChrono;

    // JEU //

    private int numeroPerso = 0;
    /**
     * Clock in ticks of the 0.1 s timer: 249 ticks is 24.9 s, shown as whole seconds by dividing
     * by 10.
     */
    private int tempsChrono = 249;
    /**
     * Seconds for which all four balls have overlapped the net without a break; reset to 0 on any
     * tick where one is outside.
     */
    private float tempsValidationPanier = 0;
    /**
     * True before the start button is pressed and after the game ends; both handlers and the pause
     * logic do nothing while it is set.
     */
    private boolean finPartie = true;
    private boolean jouerMusique = true, jouerSon = true;

    /**
     * Best ball count and best score saved from earlier runs; the count also decides the pause
     * menu layout and whether Next is shown at the end.
     */
    private int level03_01NombreYeux = 0;
    private int level03_01Score = 0;

  	/**
  	 * Cleared by the restart and next buttons so onPauseGame leaves the music service running into
  	 * the next activity.
  	 */
  	private boolean stopMusique = true;


    /**
     * Loading dialog shown while the engine starts and cancelled in onPopulateScene.
     */
    private ProgressDialog dialogChargement;


    // *************************************************************************** //
    // *************************************************************************** //
    // *************************************************************************** //

    @SuppressLint("WorldReadableFiles") @Override
    public EngineOptions onCreateEngineOptions() {
        // Fits the camera around the 480×730 play area while keeping the device's aspect ratio,
        // then loads saved progress and settings so resource loading and scene building can use
        // them.
        final Display display = getWindowManager().getDefaultDisplay();

        float largeurAndroid, hauteurAndroid, proportion, CAMERA_WIDTH, CAMERA_HEIGHT;
        largeurAndroid = display.getWidth();
        hauteurAndroid = display.getHeight();
        // Only the width is tested, so a device reporting 480 px or fewer across gets the small
        // background regardless of its height.
        if(largeurAndroid <= 480) petitEcran = true;

        // Long side over short side, so the ratio is at least 1 whichever way the display reports
        // its size.
        if(hauteurAndroid > largeurAndroid) proportion = hauteurAndroid / largeurAndroid;
        else proportion = largeurAndroid / hauteurAndroid;

        // Taller screens keep width 480 and gain height; wider ones keep height 730 and gain
        // width. Example: 1080×1920 gives 1.778 > 1.521, so the camera is 480 × 853.3 and
        // positionBaseY = (853.3 − 730) / 2 ≈ 61.7; 768×1024 gives 1.333, so the camera is 547.5 ×
        // 730 and positionBaseX = 33.75.
        if(proportion > hauteurJeu / largeurJeu){
            largeurEcran = largeurJeu;
            hauteurEcran = largeurEcran * hauteurAndroid / largeurAndroid;
            CAMERA_WIDTH = largeurEcran;
            CAMERA_HEIGHT = hauteurEcran;
            positionBaseX = 0;
            positionBaseY = (hauteurEcran - hauteurJeu) / 2;
        }else{
            hauteurEcran = hauteurJeu;
            largeurEcran = hauteurEcran * largeurAndroid / hauteurAndroid;
            CAMERA_WIDTH = largeurEcran;
            CAMERA_HEIGHT = hauteurEcran;
            positionBaseX = (largeurEcran - largeurJeu) / 2;
            positionBaseY = 0;
        }
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // The dialog must exist before any button handler calls cancel on it; onPopulateScene
        // closes it once the scene is ready.
        dialogChargement = new ProgressDialog(this);
        dialogChargement.setMessage("Loading...");
        dialogChargement.show();

        // Missing keys read as 0, so a first run has no saved balls and the pause menu is built
        // without Next.
        SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        this.level03_01NombreYeux = donneesSav.getInt("level03_01NombreYeux", 0);
        this.level03_01Score = donneesSav.getInt("level03_01Score", 0);

        // Defaults are the fields' initial values: music on, sound on, character 0.
        SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
        this.jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
        this.jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
        this.numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

        // Fixed portrait orientation; the resolution policy keeps the computed camera ratio when
        // the view is scaled.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(this.largeurEcran, this.hauteurEcran), this.mCamera);
        engineOptions.getAudioOptions().setNeedsSound(true);

        return engineOptions;
    }

    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
        // Frame rate is capped at 60. The main physics world advances a fixed 0.03 s per frame, so
        // at the cap play runs 1.8 simulated seconds per real second and slows with the frame
        // rate, while the clock timer uses elapsed time.
        return new LimitedFPSEngine(pEngineOptions, 60);
    }


    /**
     * Loads fonts, sounds and texture regions into the fields that onCreateScene reads, so it must
     * finish first. Regions sharing an atlas are placed at (0,0) and (1,1), and each atlas is
     * loaded after its regions are added.
     */
    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception{

        final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

        FontFactory.setAssetBasePath("font/");
        // Each font has its own 256×256 texture; the 54-size font is the clock, the 50 and 90
        // sizes are the end-screen texts.
        this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
        this.mPointFontChrono.load();
        this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
        this.mBarbFontPetit.load();
        this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
        this.mBarbFontGrand.load();

        SoundFactory.setAssetBasePath("mfx/");
        // An IOException here is only logged; everything later calls methods on these sound fields
        // and expects them all to be set.
        try {
            sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
            sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
            sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
            sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
            sonEjectionBalle  = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,"up.ogg");
            sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
            sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
            sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
            sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
            sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
        } catch (final IOException e) {
            Debug.e(e);
        }

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
        this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
        this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
        // Every ball sprite later takes a deepCopy of textureBallon, so they share the loaded
        // atlas but have separate region objects.
        this.mBitmapTextureAtlasBallon.load();

        // The small background is a smaller image, but onCreateScene still draws it at 548×854, so
        // it is scaled up on small screens.
        if(petitEcran) {
            this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
            this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
            this.mBitmapTextureAtlasFond.load();
        } else {
            this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
            this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
            this.mBitmapTextureAtlasFond.load();
        }

        // Values 0 to 6 each pick a matching head and leg image, and any other value falls to the
        // last branch; the other image in each atlas is the same in every branch. The leg sheets
        // are tiled 4×3 for the 12 animation frames.
        if(numeroPerso == 0){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();

        } else if(numeroPerso == 1){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();

        } else if(numeroPerso == 2){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();

       } else if(numeroPerso == 3){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();

        } else if(numeroPerso == 4){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();

        } else if(numeroPerso == 5){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();
            
        } else if(numeroPerso == 6){
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();

        } else{
            this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
            this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
            this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
            this.mBitmapTextureAtlasTete.load();
            this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
            this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
            this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
            this.mBitmapTextureAtlasJambes.load();
       }

        // Dot texture for the trajectory preview; each dot sprite is 10×10.
        this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
        this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
        this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
        this.mBitmapTextureAtlasPre.load();

        // Bar textures for the grey planks and the blue basket sides and floor; sprites later
        // stretch them to 126, 179 and 83 px widths.
        this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
        this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
        this.mBitmapTextureAtlasRecGris175.load();

        this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
        this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
        this.mBitmapTextureAtlasRecBleu250.load();

        this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
        this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
        this.mBitmapTextureAtlasRecBleu115.load();

        // Button textures for start, restart, exit and next; buttons are drawn at 86×86.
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

        this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
        this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
        this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
        this.mBitmapTextureAtlasFiletL.load();

        // Must be called for the engine to move on to onCreateScene.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    /**
     * Builds the whole level: background, clock, walls and platforms in both physics worlds, the
     * character and four balls, the net and basket, sounds, the 0.1 s game timer, the per-frame
     * handler, and the start button. Nothing moves until removeButtonPlay clears finPartie, since
     * both handlers test it.
     */
    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        this.mMainScene = new Scene();
        this.mMainScene.setOnSceneTouchListener(this);
        this.mMainScene.setBackgroundEnabled(false);
        // The pause scene is built before play, so its button layout is fixed by the ball count
        // loaded at start.
        creationPauseScene();

        // Drawn at a fixed 548×854 centred on the camera, whatever size the camera got, so parts
        // can fall outside the view.
        Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, this.textureFond, getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteFond);
  
        // Half-transparent black box behind the clock text in the play area's top-left corner.
        Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, getVertexBufferObjectManager());
        recChrono.setAlpha(0.5f);
        recChrono.setColor(0, 0, 0);
        mMainScene.attachChild(recChrono);
        // The text is created with two characters, which sets how many it can hold. Between them
        // the setText calls use each digit 0 to 9 once, and the last, "24", matches the starting
        // count 249 / 10.
        textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", getVertexBufferObjectManager());
        mMainScene.attachChild(textChrono);
        textChrono.setAlpha(0.8f);
        textChrono.setText("76");
        textChrono.setText("53");
        textChrono.setText("10");
        textChrono.setText("24");

        // Arguments are gravity, sleep allowed, and 8 velocity and 3 position iterations. The main
        // world is never registered with the scene and is stepped only in the frame handler; the
        // preview world is registered below and also stepped inside fakeRelease.
        mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
        mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
        
        // Density, elasticity, friction: walls and bars do not bounce and have full friction,
        // balls bounce with 0.7 elasticity and 0.1 friction.
        wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0f, 1);
        circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);

        // The twelve lines from here run end to end and close on the floor's right end, forming
        // the arena outline. Each line is added to both worlds so previews bounce like real
        // throws, but only the main-world body gets a "wall" tag, which the contact listener uses
        // for sounds.
        Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
        Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
        bodyWall1.setUserData("wall");

        Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
        Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
        bodyWall2.setUserData("wall");

        Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
        Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
        bodyWall3.setUserData("wall");

        Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
        Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
        bodyWall4.setUserData("wall");

        Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
        Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
        bodyWall5.setUserData("wall");

        Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
        Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
        bodyWall6.setUserData("wall");

        Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
        Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
        bodyWall7.setUserData("wall");

        Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
        Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
        bodyWall8.setUserData("wall");

        Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
        Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
        bodyWall9.setUserData("wall");

        Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
        Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
        bodyWall10.setUserData("wall");

        Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
        Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
        bodyWall11.setUserData("wall");

        Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
        Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
        bodyWall12.setUserData("wall");

        // Character start point; the head's x here, base + 106, is also the right end of its
        // movement range.
        float basePersoX = positionBaseX + 106;
        float basePersoY = positionBaseY + 495;
        // Legs sit 11 px left of and 57 px below the head; the frame handler keeps that offset
        // when moving them.
        this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, getVertexBufferObjectManager());
        mMainScene.attachChild(spriteJambes);
        this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, getVertexBufferObjectManager());
        this.posLapinX = basePersoX;
        this.positionA = posLapinX;
        this.positionB = posLapinX;
        // Rotation pivot 65 px down a 68 px head, so tilting swings it about its bottom edge.
        this.spriteTete.setRotationCenterY(65);
        mMainScene.attachChild(spriteTete);

        // Attach order is draw order: legs, head, held ball, thrown balls, preview dots, then the
        // net, basket and planks over them.
        this.backBalle = new Entity();
        mMainScene.attachChild(backBalle);
        // Ball 1 starts held, placed with the same formula the frame handler uses; with rotation 0
        // it sits 5.3 px right and 4 px below the head's top-left.
        spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
        spriteBalle1.setRotation(314);
        backBalle.attachChild(spriteBalle1);

        this.frontBalle = new Entity();
        mMainScene.attachChild(frontBalle);
        // Balls 2 to 4 sit on the grey shelf: 40 px tall at y 120, their bottoms touch the shelf
        // line at 160. They get bodies only when play starts.
        spriteBalle2 = new Sprite(positionBaseX + 231, positionBaseY + 120, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle2);
        spriteBalle3 = new Sprite(positionBaseX + 312, positionBaseY + 120, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle3);
        spriteBalle4 = new Sprite(positionBaseX + 393, positionBaseY + 120, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle4);

        this.frontPrevision = new Entity();
        mMainScene.attachChild(frontPrevision);

        // The net has no body; only the overlap of its sprite with the ball sprites counts for the
        // win and for the count at timeout, and its top centre is the aim point.
        Sprite spriteFiletBleu = new Sprite(positionBaseX + 320, positionBaseY + 310, 56, 148, this.textureFiletL, getVertexBufferObjectManager());
        mMainScene.attachChild(spriteFiletBleu);

        // Bars are rotated about their centre and createBoxBody takes the sprite's rotation, so
        // this 179×18 bar becomes an upright wall centred at x ≈ base + 315.5, spanning about y
        // 291 to 470.
        this.spritePanierGaucheBleu = new Sprite(positionBaseX + 226, positionBaseY + 372, 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
        this.spritePanierGaucheBleu.setRotation(90);
        Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
        PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
        bodyPanierGaucheBleu.setUserData("basket");
        mMainScene.attachChild(spritePanierGaucheBleu);

        // The matching right wall, centred at x ≈ base + 379.5, about 64 px from the left one.
        this.spritePanierDroiteBleu = new Sprite(positionBaseX + 290, positionBaseY + 372, 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
        spritePanierDroiteBleu.setRotation(-90);
        Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
        PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
        bodyPanierDroiteBleu.setUserData("basket");
        mMainScene.attachChild(spritePanierDroiteBleu);

        // Basket floor, 83 px wide and tilted −5°, centred near x base + 347.5, y base + 459
        // between the two walls.
        this.spritePanierBasBleu = new Sprite(positionBaseX + 306, positionBaseY + 450, 83, 18, this.textureRecBleu115, getVertexBufferObjectManager());
        spritePanierBasBleu.setRotation(-5);
        Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
        PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
        bodyPanierBasBleu.setUserData("basket");
        mMainScene.attachChild(spritePanierBasBleu);


        // Initial aim: the ball centre is about 216.7 px left of and 209 px below the net's top
        // centre, so atan2 gives about −44° and the sprite rotation becomes about 42 − 44 ≈ −2°.
        disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2-(spriteBalle1.getX()+20);
        disY = spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
        angOeil = (float) Math.atan2(disY, disX);
        spriteBalle1.setRotation(42+(angOeil*180)/3.1415927f);

        // Never attached to the scene; it exists so the preview body's connector has a sprite
        // whose position fakeRelease can read after each step.
        this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());

        // Shelf for balls 2 to 4. The two grey sprites have no bodies; collisions come from three
        // lines: the top at y 160 from x 190 to 428, a short left edge, and the underside at y
        // 178.
        Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 304, positionBaseY + 160, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
        this.mMainScene.attachChild(spritePlancheGrise3);
        Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 190, positionBaseY + 160, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
        this.mMainScene.attachChild(spritePlancheGrise2);
        Line lignePanier1 = new Line(positionBaseX + 190, positionBaseY + 160, positionBaseX + 428, positionBaseY + 160, this.getVertexBufferObjectManager());
        Body bodyPanier1 = PhysicsFactory.createLineBody(mPhysicsWorld, lignePanier1, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, lignePanier1, wallFixtureDefMur);
        bodyPanier1.setUserData("basket");
        Line lignePanier2 = new Line(positionBaseX + 190, positionBaseY + 161, positionBaseX + 190, positionBaseY + 177, this.getVertexBufferObjectManager());
        Body bodyPanier2 = PhysicsFactory.createLineBody(mPhysicsWorld, lignePanier2, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, lignePanier2, wallFixtureDefMur);
        bodyPanier2.setUserData("basket");
        Line lignePanier3 = new Line(positionBaseX + 190, positionBaseY + 178, positionBaseX + 428, positionBaseY + 178, this.getVertexBufferObjectManager());
        Body bodyPanier3 = PhysicsFactory.createLineBody(mPhysicsWorld, lignePanier3, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, lignePanier3, wallFixtureDefMur);
        bodyPanier3.setUserData("basket");

        // Left platform with a box body tagged "basket", so hits on it play the basket sound.
        Sprite spritePlancheGrise = new Sprite(positionBaseX + 32, positionBaseY + 585, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
        Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
        PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
        bodyPlancheGrise.setUserData("basket");
        this.mMainScene.attachChild(spritePlancheGrise);

        // With sound on, the running sound loops and sonBalle1 is started once at volume 0; the
        // impact sounds get their volume per hit in the contact listener. With sound off every
        // volume is 0, and the listener skips its setVolume calls, so they stay silent.
        if(jouerSon){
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
        } else{
            sonEjectionBalle.setVolume(0);
            sonBeep.setVolume(0f);
            sonBuzzer.setVolume(0f);
            sonWin.setVolume(0f);
            sonRecup.setVolume(0f);
            sonClick.setVolume(0f);
            sonBalle1.setVolume(0f);
            sonBalle2.setVolume(0f);
            sonBalle3.setVolume(0f);
            sonCourse.setVolume(0);
        }

        // Only the main world reports contacts; previews make no sound.
        mPhysicsWorld.setContactListener(createContactListener());

        // Game clock: every 0.1 s while play runs it checks for a win, counts down, and ends the
        // game at timeout. As a handler of the main scene it stops while the pause or end scene is
        // shown.
        mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {

                if(!finPartie){
                    // All four ball sprites must overlap the net on the same tick; one outside
                    // resets the count, so the balls must stay in for about ten ticks in a row.
                    if(spriteBalle1.collidesWith(spriteFiletBleu)
                            && spriteBalle2.collidesWith(spriteFiletBleu)
                            && spriteBalle3.collidesWith(spriteFiletBleu)
                            && spriteBalle4.collidesWith(spriteFiletBleu)){
                        tempsValidationPanier += 0.1f;
                    } else{
                        tempsValidationPanier = 0;
                    }

                    // A win ends play with 4 balls and the ticks still left; the return skips the
                    // countdown so that remainder goes into the score.
                    if(tempsValidationPanier >= 1){
                        sonWin.play();
                        finPartie = true;
                        creationSceneFin(4, tempsChrono);
                        return;
                    }

                    // Counted after the win check, so a tick that produces a win does not lose
                    // time.
                    tempsChrono--;

                    // At 100 or more the text is the two-digit second count, e.g. 149 gives "14";
                    // from 60 to 99 a zero is added, e.g. 75 gives "07". Below 60 the text changes
                    // only at 59, 49, 39, 29, 19 and 9, showing "05" down to "00" in red with a
                    // pulse and a beep, and holds between those ticks.
                    if(tempsChrono >= 0){
                        if(tempsChrono >= 100){
                            textChrono.setText("" + tempsChrono / 10);
                        } else if(tempsChrono >= 60){
                            textChrono.setText("0" + tempsChrono / 10);
                        } else{
                            if(tempsChrono == 59){
                                coeurChrono();
                                textChrono.setColor(1, 0, 0);
                                textChrono.setText("0" + tempsChrono / 10);
                                sonBeep.play();
                            } else if(tempsChrono == 49){
                                coeurChrono();
                                textChrono.setColor(1, 0, 0);
                                textChrono.setText("0" + tempsChrono / 10);
                                sonBeep.play();
                            } else if(tempsChrono == 39){
                                coeurChrono();
                                textChrono.setColor(1, 0, 0);
                                textChrono.setText("0" + tempsChrono / 10);
                                sonBeep.play();
                            } else if(tempsChrono == 29){
                                coeurChrono();
                                textChrono.setColor(1, 0, 0);
                                textChrono.setText("0" + tempsChrono / 10);
                                sonBeep.play();
                            } else if(tempsChrono == 19){
                                coeurChrono();
                                textChrono.setColor(1, 0, 0);
                                textChrono.setText("0" + tempsChrono / 10);
                                sonBeep.play();
                            } else if(tempsChrono == 9){
                                coeurChrono();
                                textChrono.setColor(1, 0, 0);
                                textChrono.setText("0" + tempsChrono / 10);
                                sonBeep.play();
                            }

                        }


                    } else{
                        // Reached when the count hits −1, after 250 ticks of unpaused play. The
                        // balls overlapping the net right now are counted, and 0 time is passed,
                        // so the score is the count × 1000.
                        sonBuzzer.play();
                        finPartie = true;

                        int nombreYeux = 0;
                        if(spriteBalle1.collidesWith(spriteFiletBleu)){
                            nombreYeux++;
                        }
                        if(spriteBalle2.collidesWith(spriteFiletBleu)){
                            nombreYeux++;
                        }
                        if(spriteBalle3.collidesWith(spriteFiletBleu)){
                            nombreYeux++;
                        }
                        if(spriteBalle4.collidesWith(spriteFiletBleu)){
                            nombreYeux++;
                        }
                        creationSceneFin(nombreYeux, 0);
                    }
                }
            }
        }));



        // Runs every frame while play is on: steps the main physics world, updates the throw
        // preview, moves and animates the character, keeps the held ball on the head aimed at the
        // net, and catches a free ball that touches the head.
        mMainScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                if(!finPartie){
                    // Fixed step of 0.03 s per frame; the frame's real elapsed time is not used.
                    mPhysicsWorld.onUpdate(0.03f);

                    // Only the held ball's flag can be set, since only it is updated by finger
                    // moves, so at most one preview runs per frame.
                    if(autorisationFake1){
                        fakeRelease(spriteBalle1, 1);
                    } else if(autorisationFake2){
                        fakeRelease(spriteBalle2, 2);
                    } else if(autorisationFake3){
                        fakeRelease(spriteBalle3, 3);
                    } else if(autorisationFake4){
                        fakeRelease(spriteBalle4, 4);
                    }

                    // While a drag is in progress the character stays put, so the throw starts
                    // from where the aim began.
                    if(!click){
                        if(spriteSpeedX != 0){
                            // The head's x stays between base + 39 and base + 106. The final check
                            // after the move puts it back in range whatever the speed. The
                            // character starts at base + 106, the right end.
                            float maxG = positionBaseX + 39;
                            float maxD = positionBaseX + 106;
                            if(posLapinX >= maxG){
                                posLapinX = posLapinX + spriteSpeedX;
                            } else{
                                posLapinX = maxG;
                            }
                            if(posLapinX > maxD){
                                posLapinX = maxD;
                            }
                            if(posLapinX < maxG){
                                posLapinX = maxG;
                            } else if(posLapinX > maxD){
                                posLapinX = maxD;
                            }

                            // Twelve frame durations of 9 ms each for leg frames 0 to 11.
                            final long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9 };

                            // Direction comes from this frame's clamped x against last frame's:
                            // from 100 to 103.4 gives right. Pressed against either end of the
                            // range, x does not change, so movement reads as still and the running
                            // animation stops even while tilted.
                            positionB = posLapinX;

                            if(positionB > positionA){
                                positionA = positionB;
                                deplacement = 1;
                            } else if(positionB < positionA){
                                positionA = positionB;
                                deplacement = 2;
                            } else{
                                positionA = positionB;
                                deplacement = 0;
                            }

                            // Each case acts only when its flag shows a change; calling animate
                            // every frame would restart the leg cycle each time.
                            switch(deplacement){
                                case 0:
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
                                case 1:
                                    if(!animDroite){
                                        sonCourse.stop();
                                        sonCourse.play();
                                        animDroite = true;
                                        animGauche = false;
                                        animStop = false;
                                        // Moving right flips the legs and tilts the head to +6°;
                                        // moving left unflips them and tilts it to −6°; stopping
                                        // shows frame 0 and levels the head.
                                        spriteJambes.setFlippedHorizontal(true);
                                        spriteJambes.animate(vitesseJambes, 0, 11, true);
                                        inclinaisonTete(spriteTete, 6);
                                    }
                                    break;
                                case 2:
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
                            // Legs follow the head with the same 11 px offset used at creation.
                            spriteTete.setPosition(posLapinX, spriteTete.getY());
                            spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());

                        } else{
                            // Tilt dropped into the dead zone: stop the run once, guarded by
                            // animStop.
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



                    // The first ball whose physic flag is false is the held one. Each frame it is
                    // aimed at the net's top centre and placed on the head, and tempsCatch is set
                    // to now so the 0.3 s catch delay counts from the last held frame.
                    if(!physic1){
                        disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2-(spriteBalle1.getX()+20);
                        disY = spriteFiletBleu.getY()-(spriteBalle1.getY()+20);
                        angOeil = (float) Math.atan2(disY, disX);
                        spriteBalle1.setRotation(42+(angOeil*180)/3.1415927f);
                        // The head's tilt shifts the ball sideways by rotation / 1.5, so ±6° moves
                        // it ±4 px.
                        spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
                        tempsCatch = mEngine.getSecondsElapsedTotal();
                    }
                    else if(!physic2){
                        disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2-(spriteBalle2.getX()+20);
                        disY = spriteFiletBleu.getY()-(spriteBalle2.getY()+20);
                        angOeil = (float) Math.atan2(disY, disX);
                        spriteBalle2.setRotation(42+(angOeil*180)/3.1415927f);
                        spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
                        tempsCatch = mEngine.getSecondsElapsedTotal();
                    }
                    else if(!physic3){
                        disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2-(spriteBalle3.getX()+20);
                        disY = spriteFiletBleu.getY()-(spriteBalle3.getY()+20);
                        angOeil = (float) Math.atan2(disY, disX);
                        spriteBalle3.setRotation(42+(angOeil*180)/3.1415927f);
                        spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
                        tempsCatch = mEngine.getSecondsElapsedTotal();
                    }
                    else if(!physic4){
                        disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2-(spriteBalle4.getX()+20);
                        disY = spriteFiletBleu.getY()-(spriteBalle4.getY()+20);
                        angOeil = (float) Math.atan2(disY, disX);
                        spriteBalle4.setRotation(42+(angOeil*180)/3.1415927f);
                        spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
                        tempsCatch = mEngine.getSecondsElapsedTotal();
                    }
                    else if(spriteBalle1.collidesWith(spriteTete)){
                        if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
                            if(!clikTropTot){
                                if(physic2 && physic3 && physic4){
                                    sonRecup.play();
                                    // Moving the sprite into backBalle draws it under the thrown
                                    // balls. Destroying the body and dropping its connector stops
                                    // physics from moving it, and setting the flag to false lets
                                    // the held-ball branch place it from the next frame.
                                    frontBalle.detachChild(spriteBalle1);
                                    backBalle.attachChild(spriteBalle1);
                                    spriteBalle1.setRotation(314);
                                    mPhysicsWorld.destroyBody(bodyCircle1);
                                    mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
                                    physic1 = false;
                                }
                            }
                        }
                    }
                    else if(spriteBalle2.collidesWith(spriteTete)){
                        // Same catch for ball 2, requiring balls 1, 3 and 4 to be free.
                        if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
                            if(!clikTropTot){
                                if(physic1 && physic3 && physic4){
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
                    else if(spriteBalle3.collidesWith(spriteTete)){
                        // Same catch for ball 3.
                        if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
                            if(!clikTropTot){
                                if(physic1 && physic2 && physic4){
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
                    else if(spriteBalle4.collidesWith(spriteTete)){
                        // Same catch for ball 4.
                        if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
                            if(!clikTropTot){
                                if(physic1 && physic2 && physic3){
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

        // Registered so the preview world is stepped with the scene each frame; between
        // fakeRelease calls it holds only static bodies, so these steps move nothing.
        this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);

        // Start overlay: a black 132 px square centred on the camera with 3 px borders in the
        // default rectangle colour and the play button inside. While it is visible, scene touches
        // are ignored.
        this.entityButtonPlay = new Entity();
        this.entityButtonPlay.setVisible(true);
        this.mMainScene.attachChild(entityButtonPlay);
        Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, getVertexBufferObjectManager());
        recButtonPlay.setColor(0, 0, 0);
        this.entityButtonPlay.attachChild(recButtonPlay);

        Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, getVertexBufferObjectManager());
        this.entityButtonPlay.attachChild(recMenuPauseHaut);

        Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
        this.entityButtonPlay.attachChild(recMenuPauseGauche);

        Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
        this.entityButtonPlay.attachChild(recMenuPauseDroite);

        Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, getVertexBufferObjectManager());
        this.entityButtonPlay.attachChild(recMenuPauseBas);


        this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Acts on release only; it starts play and removes this overlay.
                if(pSceneTouchEvent.isActionUp()){
                    sonClick.play();
                    removeButtonPlay();
                }
                return true;
            }
        };
        this.mMainScene.registerTouchArea(spriteButtonPlay);
        this.entityButtonPlay.attachChild(spriteButtonPlay);

        
        // Runs only while the pause scene is the main scene's child and stops the running sound
        // every 0.1 s, so a sound started at the moment of pausing does not keep looping.
        this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                sonCourse.stop();
            }
        }));

        pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
        // Closes the loading dialog opened in onCreateEngineOptions once the scene exists.
        dialogChargement.cancel();
        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

 // *************************************************** //
 // ************* GESTION TACTILE ********************* //
 // *************************************************** //



    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // Turns a drag into a throw in three steps: touch-down starts aiming the held ball, moves
        // update the aim and enable the preview, and release throws. While the start overlay is
        // visible these three actions do nothing, and any other action returns false.
        if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
            if(!entityButtonPlay.isVisible()){
                // With no ball held, a touch only blocks catching until the finger lifts.
                if(physic1 && physic2 && physic3 && physic4){
                    clikTropTot = true;
                } else{
                    // Stops the run, resets the animation flags so movement restarts cleanly after
                    // the throw, and records where the drag began.
                    sonCourse.stop();
                    spriteJambes.stopAnimation();
                    spriteJambes.setCurrentTileIndex(0);
                    deplacement = 0;
                    animDroite = false;
                    animGauche = false;
                    animStop = false;
                    doigtXorigine = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
                    doigtYorigine = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
                    doigtX = doigtXorigine;
                    doigtY = doigtYorigine;

                    // Old dots are removed and 25 fresh ones are attached off-screen at (−10, −10)
                    // until fakeRelease places them.
                    frontPrevision.detachChildren();


                    for(int i=0; i<25; i++){
                        rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), getVertexBufferObjectManager());
                        frontPrevision.attachChild(rec[i]);
                    }

                    // Freezes movement in the frame handler until release.
                    click = true;
                }
            }
        } else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){
            if(!entityButtonPlay.isVisible()){
                // With no ball held, moves change nothing; otherwise they track the finger and
                // enable the preview for that ball.
                if(!physic1){
                doigtX = pSceneTouchEvent.getX() + this.spriteBalle1.getWidth()/2;
                doigtY = pSceneTouchEvent.getY() + this.spriteBalle1.getHeight()/2;
                autorisationFake1 = true;
                } else if(!physic2){
                    doigtX = pSceneTouchEvent.getX() + this.spriteBalle2.getWidth()/2;
                    doigtY = pSceneTouchEvent.getY() + this.spriteBalle2.getHeight()/2;
                    autorisationFake2 = true;
                } else if(!physic3){
                    doigtX = pSceneTouchEvent.getX() + this.spriteBalle3.getWidth()/2;
                    doigtY = pSceneTouchEvent.getY() + this.spriteBalle3.getHeight()/2;
                    autorisationFake3 = true;
                } else if(!physic4){
                    doigtX = pSceneTouchEvent.getX() + this.spriteBalle4.getWidth()/2;
                    doigtY = pSceneTouchEvent.getY() + this.spriteBalle4.getHeight()/2;
                    autorisationFake4 = true;
                }
            }
        } else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
            if(!entityButtonPlay.isVisible()){
                // Release throws the held ball: dots removed, the sprite moved to the thrown-ball
                // group, and a dynamic body created at its current position and rotation with a
                // connector that copies the body's position and angle back to the sprite.
                if(!physic1){
                    frontPrevision.detachChildren();
                    backBalle.detachChild(spriteBalle1);
                    frontBalle.attachChild(spriteBalle1);
                    bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
                    connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
                    mPhysicsWorld.registerPhysicsConnector(connectorCircle1);

                    // The maths reduces to velocity = (dx / 16, dy / 16), in the direction the
                    // finger moved at 1/16 of its distance: force is half the drag length, each
                    // component is divided by 4 and negated, then divided by 2 and negated again.
                    // Example: a drag 160 right and 80 up gives (10, −5). With no drag the
                    // velocity is 0 and the ball simply drops from the head.
                    final float distanceX = doigtX - doigtXorigine;
                    final float distanceY = doigtY - doigtYorigine;
                    final float forceTotal = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
                    final float force = forceTotal/2;

                    float birdAngle = (float) Math.atan2(distanceY,distanceX);
                    final float forceX=-(float) ((force * Math.cos(birdAngle))/4);
                    final float forceY=-(float) ((force * Math.sin(birdAngle))/4);
                    final float coeffVitesse = 2;

                    bodyCircle1.setLinearVelocity(new Vector2(-(forceX/coeffVitesse), -(forceY/coeffVitesse)));

                    // The tag lets the contact listener play hit sounds for this ball.
                    bodyCircle1.setUserData("eye");
                    click = false;

                    // Marks the ball free, so the catch checks handle it from the next frame, and
                    // ends the preview.
                    physic1 = true;

                    autorisationFake1 = false;

                    sonEjectionBalle.play();

                } else if(!physic2){
                    // Same throw for ball 2, with its own body and connector fields.
                    frontPrevision.detachChildren();
                    backBalle.detachChild(spriteBalle2);
                    frontBalle.attachChild(spriteBalle2);
                    bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
                    connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
                    mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

                    final float distanceX = doigtX - doigtXorigine;
                    final float distanceY = doigtY - doigtYorigine;
                    final float forceTotal = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
                    final float force = forceTotal/2;

                    float birdAngle = (float) Math.atan2(distanceY,distanceX);
                    final float forceX=-(float) ((force * Math.cos(birdAngle))/4);
                    final float forceY=-(float) ((force * Math.sin(birdAngle))/4);
                    final float coeffVitesse = 2;

                    bodyCircle2.setLinearVelocity(new Vector2(-(forceX/coeffVitesse), -(forceY/coeffVitesse)));

                    bodyCircle2.setUserData("eye");
                    click = false;
                    physic2 = true;
                    autorisationFake2 = false;
                    sonEjectionBalle.play();

                } else if(!physic3){
                    // Same throw for ball 3.
                    frontPrevision.detachChildren();
                    backBalle.detachChild(spriteBalle3);
                    frontBalle.attachChild(spriteBalle3);
                    bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
                    connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
                    mPhysicsWorld.registerPhysicsConnector(connectorCircle3);

                    final float distanceX = doigtX - doigtXorigine;
                    final float distanceY = doigtY - doigtYorigine;
                    final float forceTotal = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
                    final float force = forceTotal/2;

                    float birdAngle = (float) Math.atan2(distanceY,distanceX);
                    final float forceX=-(float) ((force * Math.cos(birdAngle))/4);
                    final float forceY=-(float) ((force * Math.sin(birdAngle))/4);
                    final float coeffVitesse = 2;

                    bodyCircle3.setLinearVelocity(new Vector2(-(forceX/coeffVitesse), -(forceY/coeffVitesse)));

                    bodyCircle3.setUserData("eye");
                    click = false;
                    physic3 = true;
                    autorisationFake3 = false;
                    sonEjectionBalle.play();

                } else if(!physic4){
                    // Same throw for ball 4.
                    frontPrevision.detachChildren();

                    backBalle.detachChild(spriteBalle4);
                    frontBalle.attachChild(spriteBalle4);
                    bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
                    connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
                    mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

                    final float distanceX = doigtX - doigtXorigine;
                    final float distanceY = doigtY - doigtYorigine;
                    final float forceTotal = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
                    final float force = forceTotal/2;

                    float birdAngle = (float) Math.atan2(distanceY,distanceX);
                    final float forceX=-(float) ((force * Math.cos(birdAngle))/4);
                    final float forceY=-(float) ((force * Math.sin(birdAngle))/4);
                    final float coeffVitesse = 2;

                    bodyCircle4.setLinearVelocity(new Vector2(-(forceX/coeffVitesse), -(forceY/coeffVitesse)));
                    bodyCircle4.setUserData("eye");

                    click = false;
                    physic4 = true;
                    autorisationFake4 = false;
                    sonEjectionBalle.play();
                } else{
                    // Release without a held ball ends the block on catching set at touch-down.
                    clikTropTot = false;
                }
            }
        } else {
            return false;
        }
        return true;
    }
// ************************************************************** //

    // Simulates the throw in the preview world to place the trajectory dots
    private void fakeRelease(Sprite balle, int balles) {
        // The guard keeps one preview at a time. A temporary ball starts at the held ball's
        // position with the same velocity formula as a real throw, then the preview world is
        // stepped 25 times by 0.05 s, 1.25 simulated seconds, and dot i is placed where the ball
        // is after step i + 1.
        if(!fakeEnCours){
            fakeEnCours = true;

            // The hidden preview sprite is moved first because createCircleBody places the body at
            // the sprite's position.
            spriteBallePre.setPosition(balle.getX(), balle.getY());
            Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
            PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
            mPhysicsWorldPre.registerPhysicsConnector(connector);

            final float distanceX = doigtX - doigtXorigine;
            final float distanceY = doigtY - doigtYorigine;

            final float forceTotal = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY));
            final float force = forceTotal/2;

            float birdAngle = (float) Math.atan2(distanceY,distanceX);
            final float forceX=-(float) ((force * Math.cos(birdAngle))/4);
            final float forceY=-(float) ((force * Math.sin(birdAngle))/4);

            final float coeffVitesse = 2;

            bodyCircleFake.setLinearVelocity(new Vector2(-(forceX/coeffVitesse), -(forceY/coeffVitesse)));

            // Iterations 0 to 24 step and place dots; the extra iteration 25 only cleans up.
            for(int i=0; i<26; i++){
                if(i<25){
                    mPhysicsWorldPre.onUpdate(0.05f);
                    // Dots shrink along the path: the first has scale 0.99, the last 0.75.
                    varScalePre -= 0.01f;
                    rec[i].setScale(varScalePre);
                    // The dot's unscaled width is 10, so adding (40 − 10) / 2 = 15 centres it on
                    // the 40 px ball.
                    rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2, spriteBallePre.getY()+(40-rec[i].getWidth())/2);
                } else if(i==25){
                    // Removing the connector and the body leaves the preview world with only
                    // static bodies again, ready for the next frame's preview.
                    mPhysicsWorldPre.clearPhysicsConnectors();
                    mPhysicsWorldPre.destroyBody(bodyCircleFake);
                    fakeEnCours = false;
                    varScalePre = 1f;
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}

    /**
     * Tilt beyond ±0.5 sets the speed to 1.7 × x pixels per frame, e.g. x = −2 gives −3.4; tilt
     * within ±0.2 stops the character; between 0.2 and 0.5 the last speed is kept, so once moving
     * the character keeps going until the device is nearly level.
     */
    @Override
    public void onAccelerationChanged(AccelerationData pAccelerationData) {
        if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f){
            spriteSpeedX = pAccelerationData.getX() * 1.7f;
       } else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
            spriteSpeedX = 0;
        }
    }


    /**
     * Turns the entity from the head's current angle to angleFinal over 0.07 s. The start angle is
     * read from spriteTete whichever entity is passed; every call here passes spriteTete.
     */
    public void inclinaisonTete(IEntity entity, int angleFinal){
        entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
    }

    /**
     * Plays a hit sound after the solver resolves a contact in the main world: ball against ball
     * uses sonBalle2, ball against wall sonBalle1, ball against basket or platform sonBalle3, in
     * either fixture order. Tags are compared by identity, which matches because every tag here is
     * set from a string literal in this class.
     */
    private ContactListener createContactListener()
    {
        ContactListener contactListener = new ContactListener()
        {
            public void beginContact(final Contact pContact) {}
            public void endContact(final Contact pContact) {}
            public void preSolve(final Contact pContact, final Manifold pOldManifold) {}
            public void postSolve(final Contact pContact, final ContactImpulse pImpulse)
            {

                if((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "eye"))
                {
                    // Only impulses above 2 make a sound; each hit stops the three impact sounds
                    // first so only one plays. Volume is impulse / 15, so an impulse of 6 plays at
                    // 0.4. With sound off the volume is left at 0.
                    if(pImpulse.getNormalImpulses()[0]>2){
                        sonBalle1.stop();
                        sonBalle2.stop();
                        sonBalle3.stop();
                        if(jouerSon) sonBalle2.setVolume((pImpulse.getNormalImpulses()[0])/15);
                        sonBalle2.play();
                    }
                }
                else if((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "wall"))
                {
                    if(pImpulse.getNormalImpulses()[0]>2){
                        sonBalle1.stop();
                        sonBalle2.stop();
                        sonBalle3.stop();
                        if(jouerSon) sonBalle1.setVolume((pImpulse.getNormalImpulses()[0])/15);
                        sonBalle1.play();
                    }
                }
                else if((pContact.getFixtureA().getBody().getUserData() == "wall") && (pContact.getFixtureB().getBody().getUserData() == "eye"))
                {
                    if(pImpulse.getNormalImpulses()[0]>2){
                        sonBalle1.stop();
                        sonBalle2.stop();
                        sonBalle3.stop();
                        if(jouerSon) sonBalle1.setVolume((pImpulse.getNormalImpulses()[0])/15);
                        sonBalle1.play();
                    }
                }
                else if((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "basket"))
                {
                    if(pImpulse.getNormalImpulses()[0]>2){
                        sonBalle1.stop();
                        sonBalle2.stop();
                        sonBalle3.stop();
                        if(jouerSon) sonBalle3.setVolume((pImpulse.getNormalImpulses()[0])/15);
                        sonBalle3.play();
                    }
                }
                else if((pContact.getFixtureA().getBody().getUserData() == "basket") && (pContact.getFixtureB().getBody().getUserData() == "eye"))
                {
                    if(pImpulse.getNormalImpulses()[0]>2){
                        sonBalle1.stop();
                        sonBalle2.stop();
                        sonBalle3.stop();
                        if(jouerSon) sonBalle3.setVolume((pImpulse.getNormalImpulses()[0])/15);
                        sonBalle3.play();
                    }
                }
            }
        };
        return contactListener;
    }

    /**
     * Starts the music service if music is on and turns the accelerometer back on; both are undone
     * in onPauseGame.
     */
    @Override
    public void onResumeGame() {
        super.onResumeGame();

        if(jouerMusique){
            Intent intent = new Intent(Level03_01.this, ServiceMusiqueNiveaux.class);
            startService(intent);
        }

        this.enableAccelerationSensor(this);
    }



    /**
     * Stops the music service on every pause unless a restart or next button cleared stopMusique
     * just before switching activity.
     */
    @Override
    public void onPauseGame() {
        super.onPauseGame();

        if(stopMusique){
        	Intent intent = new Intent(Level03_01.this, ServiceMusiqueNiveaux.class);
            stopService(intent);
        }

        // During play, leaving the app shows the pause scene and removes the preview dots. The
        // accelerometer is turned off on every pause and switched back on in onResumeGame.
        if(!finPartie){
            this.frontPrevision.detachChildren();
            // If a child scene is already shown, such as the end scene, nothing is added over it.
            if(!this.mMainScene.hasChildScene()){
                this.mMainScene.setChildScene(mPauseScene, false, true, true);
                sonBalle1.stop();
                sonBalle2.stop();
                sonBalle3.stop();
                sonCourse.stop();
            }
        }
        this.disableAccelerationSensor();
    }

    /**
     * Back during play toggles the pause scene, but does nothing while a drag is in progress.
     * Before the start button is pressed and after the game ends, finPartie is true, so back
     * returns to the level menu and closes this activity. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        boolean retour = true;

        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            sonClick.play();

            if(!finPartie){
                if(!click){
                    if(!this.mMainScene.hasChildScene()){
                        this.mMainScene.setChildScene(mPauseScene, false, true, true);
                        sonBalle1.stop();
                        sonBalle2.stop();
                        sonBalle3.stop();
                        sonCourse.stop();
                    } else {
                        repriseJeu();
                    }
                }
            } else{
                dialogChargement.cancel();
                Intent intentLancementMenuRooms = new Intent(Level03_01.this, PageMenuNiveauRouge.class);
                intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentLancementMenuRooms);
                finish();
            }
        }
        else {
            retour = super.onKeyDown(pKeyCode, pEvent);
        }
        return retour;
    }
 
    /**
     * Builds the pause menu once: a black 132 px panel flush with the right edge and centred
     * vertically, with 86 px buttons every 109 px (23 + 86). With no saved balls it is 350 px tall
     * with play, restart and exit; otherwise 460 px with next added.
     */
    public void creationPauseScene() {

        this.mPauseScene = new Scene();
        this.mPauseScene.setBackgroundEnabled(false);

        if(level03_01NombreYeux == 0){
            Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, getVertexBufferObjectManager());
            recMenuPause.setColor(0, 0, 0);
            this.mPauseScene.attachChild(recMenuPause);

            Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
            this.mPauseScene.attachChild(recMenuPauseHaut);

            Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
            this.mPauseScene.attachChild(recMenuPauseGauche);

            Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, getVertexBufferObjectManager());
            this.mPauseScene.attachChild(recMenuPauseBas);



            // Every button plays the click on press and acts on release.
            Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        repriseJeu();
                    }
                    return true;
                }
            };
            this.mPauseScene.registerTouchArea(spritePlay);
            this.mPauseScene.attachChild(spritePlay);

            // Restart relaunches this activity with CLEAR_TOP and finishes this one; clearing
            // stopMusique keeps the music running across the switch.
            Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        dialogChargement.cancel();
                        stopMusique = false;
                        Intent intentLancementMenuRooms = new Intent(Level03_01.this, Level03_01.class);
                        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLancementMenuRooms);
                        finish();
                    }
                    return true;
                }
            };
            this.mPauseScene.registerTouchArea(spriteRestart);
            this.mPauseScene.attachChild(spriteRestart);


            // Exit returns to the level menu; stopMusique stays set, so the music stops on pause.
            Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        dialogChargement.cancel();
                        Intent intentLancementMenuRooms = new Intent(Level03_01.this, PageMenuNiveauRouge.class);
                        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLancementMenuRooms);
                        finish();

                    }
                    return true;
                }
            };
            this.mPauseScene.registerTouchArea(spriteExit);
            this.mPauseScene.attachChild(spriteExit);

        } else{
            // Same panel, 460 px tall to fit four buttons; y starts at half the height minus 230.
            Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 230, 132, 460, getVertexBufferObjectManager());
            recMenuPause.setColor(0, 0, 0);
            this.mPauseScene.attachChild(recMenuPause);

            Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, getVertexBufferObjectManager());
            this.mPauseScene.attachChild(recMenuPauseHaut);

            Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
            this.mPauseScene.attachChild(recMenuPauseGauche);

            Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, getVertexBufferObjectManager());
            this.mPauseScene.attachChild(recMenuPauseBas);

            Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        repriseJeu();
                    }
                    return true;
                }
            };
            this.mPauseScene.registerTouchArea(spritePlay);
            this.mPauseScene.attachChild(spritePlay);

            Sprite spriteRestart = new Sprite(spritePlay.getX(), (spritePlay.getY() + 23) + 86, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        dialogChargement.cancel();
                        stopMusique = false;
                        Intent intentLancementMenuRooms = new Intent(Level03_01.this, Level03_01.class);
                        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLancementMenuRooms);
                        finish();
                    }
                    return true;
                }
            };
            this.mPauseScene.registerTouchArea(spriteRestart);
            this.mPauseScene.attachChild(spriteRestart);


            Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        dialogChargement.cancel();
                        Intent intentLancementMenuRooms = new Intent(Level03_01.this, PageMenuNiveauRouge.class);
                        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLancementMenuRooms);
                        finish();
                    }
                    return true;
                }
            };
            this.mPauseScene.registerTouchArea(spriteExit);
            this.mPauseScene.attachChild(spriteExit);


            // Next opens Level03_02, keeping the music running.
            Sprite spriteNext = new Sprite(spriteExit.getX(), (spriteExit.getY() + 23) + 86, 86, 86, this.textureButtonNext, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        dialogChargement.cancel();
                        stopMusique = false;
                        Intent intentLancementMenuRooms = new Intent(Level03_01.this, Level03_02.class);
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


    /**
     * Leaves the pause scene, which lets the main scene update again. The running sound restarts
     * if the character was moving, tempsCatch is reset so no catch happens in the first 0.3 s, and
     * an interrupted drag is dropped: the ball stays held and a new touch starts a new aim.
     */
    public void repriseJeu(){
        if(animDroite || animGauche){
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


    /**
     * Called once per game by the clock timer, right after finPartie is set. Score = balls × 1000
     * + remaining ticks × 10: a win with 150 ticks left gives 4000 + 1500 = 5500; a timeout with 3
     * balls in gives 3000.
     */
    @SuppressLint("WorldReadableFiles") public void creationSceneFin(int nombreYeux, int chronoRestant) {
        this.mSceneFin = new Scene();
        this.mSceneFin.setBackgroundEnabled(false);

        // Impact and running sounds are stopped so none carries on over the results.
        sonBalle1.stop();
        sonBalle2.stop();
        sonBalle3.stop();
        sonCourse.stop();

        final int score = (nombreYeux*1000)+(chronoRestant*10);


        // Black 352×602 results panel inside the play area with 3 px borders, buttons along its
        // bottom: exit on the left, next in the middle, restart on the right.
        Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
        recMenuPause.setColor(0, 0, 0);
        this.mSceneFin.attachChild(recMenuPause);

        Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, getVertexBufferObjectManager());
        this.mSceneFin.attachChild(recMenuPauseHaut);

        Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
        this.mSceneFin.attachChild(recMenuPauseGauche);

        Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
        this.mSceneFin.attachChild(recMenuPauseDroite);

        Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, getVertexBufferObjectManager());
        this.mSceneFin.attachChild(recMenuPauseBas);



        Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, getVertexBufferObjectManager()){
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    sonClick.play();
                }
                if(pSceneTouchEvent.isActionUp()){
                    dialogChargement.cancel();
                    Intent intentLancementMenuRooms = new Intent(Level03_01.this, PageMenuNiveauRouge.class);
                    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLancementMenuRooms);
                    finish();

                }
                return true;
            }
        };
        this.mSceneFin.registerTouchArea(spriteExit);
        this.mSceneFin.attachChild(spriteExit);

        Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, getVertexBufferObjectManager()){
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if(pSceneTouchEvent.isActionDown()){
                    sonClick.play();
                }
                if(pSceneTouchEvent.isActionUp()){
                    dialogChargement.cancel();
                    stopMusique = false;
                    Intent intentLancementMenuRooms = new Intent(Level03_01.this, Level03_01.class);
                    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentLancementMenuRooms);
                    finish();
                }
                return true;
            }
        };
        this.mSceneFin.registerTouchArea(spriteRestart);
        this.mSceneFin.attachChild(spriteRestart);


        // Next is offered if this run or an earlier saved run got at least one ball into the net.
        if((level03_01NombreYeux > 0) || (nombreYeux > 0)){
            Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, getVertexBufferObjectManager()){
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                    if(pSceneTouchEvent.isActionDown()){
                        sonClick.play();
                    }
                    if(pSceneTouchEvent.isActionUp()){
                        dialogChargement.cancel();
                        stopMusique = false;
                        Intent intentLancementMenuRooms = new Intent(Level03_01.this, Level03_02.class);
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


        // With no ball in the net the panel says "too bad"; otherwise it shows the count with a
        // leading zero, e.g. "eyes : 04", the time taken and the score.
        if(nombreYeux == 0){
            Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", getVertexBufferObjectManager());
            this.mSceneFin.attachChild(textFinToo);

            Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
            this.mSceneFin.attachChild(textFinBad);

        } else{
            Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
            this.mSceneFin.attachChild(textFinGagne);

            Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux, getVertexBufferObjectManager());
            this.mSceneFin.attachChild(textEyes);

            Text textTime;
            // Shown time is (249 − chronoRestant) / 10 in whole seconds. For example,
            // chronoRestant 150 gives 99 / 10 = 9, shown as "time : 09". A timeout passes 0, so it
            // shows 24.
            if((249 - chronoRestant) / 10 < 10){
                textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
            } else{
                textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, getVertexBufferObjectManager());
            }
            this.mSceneFin.attachChild(textTime);

            final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, getVertexBufferObjectManager());
            this.mSceneFin.attachChild(textScore);
        }

        // Best score and best ball count are saved separately, so a run can raise one without the
        // other. commit writes the file before returning; the in-memory best values are not
        // updated.
        SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
        if(score > level03_01Score){
            scoreEditor.putInt("level03_01Score", score);
        }
        if(nombreYeux > level03_01NombreYeux){
            scoreEditor.putInt("level03_01NombreYeux", nombreYeux);
        }
        scoreEditor.commit();

        // Shown as a modal child, so the main scene's handlers and touches stop for good and only
        // these buttons respond.
        mMainScene.setChildScene(mSceneFin, false, true, true);
    }


    /**
     * Starts play: balls 4, 3 and 2 get dynamic bodies tagged "eye" and a push of 1 unit per
     * second to the left along the shelf, while ball 1 stays held. The start button's touch area
     * and overlay are removed, and clearing finPartie enables the clock and the frame handler.
     */
    public void removeButtonPlay() {
        bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
        bodyCircle4.setUserData("eye");
        bodyCircle4.setLinearVelocity(-1, 0);

        bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
        bodyCircle3.setUserData("eye");
        bodyCircle3.setLinearVelocity(-1, 0);

        bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
        mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
        bodyCircle2.setUserData("eye");
        bodyCircle2.setLinearVelocity(-1, 0);


        mMainScene.unregisterTouchArea(spriteButtonPlay);
        this.entityButtonPlay.setVisible(false);
        this.mMainScene.detachChild(entityButtonPlay);
        finPartie = false;
    }

    /**
     * Pulses the clock text from scale 1 to 1.3 and back over 0.3 s; called on each of the
     * last-seconds ticks.
     */
    public void coeurChrono(){
        textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
    }

}
