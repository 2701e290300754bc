/*
 * Runs one timed level as an AndEngine activity: the player tilts the device to move a character,
 * drags on the screen to aim the ball it holds, and releases to throw it, trying to land four
 * balls in a net within 25 seconds of unpaused timer ticks. Two Box2D worlds share the same walls
 * and boards: mPhysicsWorld moves the real balls, while mPhysicsWorldPre is used by fakeRelease to
 * simulate a throw and lay 25 dots along its path. The physic1..physic4 flags record whether each
 * ball is held by the character (false) or is a body in the world (true), and the touch handler,
 * the per-frame update handler and the 0.1 s timer all branch on them. The round starts only when
 * removeButtonPlay clears finPartie, and it ends in creationSceneFin, which scores it, saves any
 * better result to shared preferences and shows the end panel. During play the back key and
 * pausing show a pause scene whose modal update freezes the main scene's handlers until repriseJeu
 * removes it.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
 * The activity is its own scene-touch listener, set on the main scene in onCreateScene, and its
 * own acceleration listener, enabled in onResumeGame and disabled in onPauseGame.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_11 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{
	
	// Size of the fixed play area in camera units; every playfield coordinate below is an offset
	// from positionBaseX/positionBaseY inside this 480 x 730 box, whatever the screen's shape.
	private static final float hauteurJeu = 730;
	private static final float largeurJeu = 480;	
	// Camera size chosen in onCreateEngineOptions; one of the two is set to the matching play-area
	// size and the other scales with the display's aspect.
	private float largeurEcran;
	private float hauteurEcran;
	// Offsets that centre the play area inside the camera along the axis with spare room; the
	// other offset is 0.
	private float positionBaseX;
	private float positionBaseY;

	private Camera mCamera;
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;

	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureFond;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecGris175;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	private ITextureRegion textureFiletL;
	private ITextureRegion textureFiletLBlanc;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;

	private Entity backBalle;
	private Entity frontBalle;
	private Entity frontPrevision;
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private Sprite spriteBallePre;
	
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonEjectionBalle;
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonWin;
	private Sound sonCourse;
	
	// Gravity shared by both physics worlds: 10 along +y, which points down the screen because
	// AndEngine's y axis grows downward.
	private Vector2 vecPhy = new Vector2(0.0f,10.0f);
	// mPhysicsWorld holds the thrown balls and is stepped by hand in the update handler;
	// mPhysicsWorldPre gets copies of the same walls and boards and is used only to simulate a
	// throw for the aiming dots.
	private PhysicsWorld mPhysicsWorld;
	private PhysicsWorld mPhysicsWorldPre;
	// Bodies and connectors of the four balls; each exists only while its ball is free in the
	// world, created on launch or in removeButtonPlay and destroyed when the character picks the
	// ball up.
	private Body bodyCircle1;
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	// Finger position during an aim and where that press started, both shifted by half a ball
	// width; their difference is the drag vector used for the throw speed and for the preview.
	private float doigtX = 0;
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	// Guard that keeps fakeRelease from entering itself; the simulation runs to its end within one
	// call, so it is false again whenever fakeRelease returns.
	private boolean fakeEnCours = false;
	// Set by a finger move while the matching ball is held; the update handler then calls
	// fakeRelease for the first set flag every frame, and the release or repriseJeu clears it.
	private boolean autorisationFake1=false;
	private boolean autorisationFake2=false;
	private boolean autorisationFake3=false;
	private boolean autorisationFake4=false;
	// positionA holds the character's last x and positionB the new one; comparing them each frame
	// sets deplacement to 1 when x grew, 2 when it shrank and 0 when it stayed the same.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Which leg animation is running, so each case in the update handler restarts the animation
	// and sound only on a change of direction, not every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Horizontal step in pixels per frame taken from the accelerometer, e.g. a reading of 2 gives
	// 3.4; posLapinX is the character's x, clamped to the play area every frame it moves.
	private float spriteSpeedX;
	private float posLapinX;
	private Sprite[] rec=new Sprite[25]; //rectangles resultants du fake (precedent)
	// Scale of the next preview dot; fakeRelease lowers it by 0.01 per dot, 0.99 down to 0.75, and
	// puts it back to 1 at the end.
	private float varScalePre =  1f;
	// True while a finger is down aiming a held ball; it stops the tilt movement and makes the
	// back key do nothing.
	private boolean click =false;
	// Set by a press that began while no ball was held and cleared when that finger lifts; while
	// set, balls touching the head are not picked up.
	private boolean clikTropTot = false;
	// Engine time refreshed every frame a ball is held and in repriseJeu; a free ball can be
	// picked up only 0.3 s after it, so a ball just thrown is not caught again at once.
	private float tempsCatch = 0;
	// False means that ball sits on the character with no body; true means it is a body in
	// mPhysicsWorld. Ball 1 starts held and the other three start free.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	public  static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Set when the display width is at most 480, which selects the smaller background image.
	private boolean petitEcran = false;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	private Text textChrono;
	// Countdown in tenths of a second, lowered once per 0.1 s tick: from 249 it goes below 0 on
	// the 250th tick, so the round lasts 25 seconds of unpaused play.
	private int tempsChrono = 249;
	// Seconds in a row, in 0.1 steps, during which all four balls overlap the net; reaching 1 wins
	// the round.
	private float tempsValidationPanier = 0;
	// True before Play is pressed and after the round ends; while true the timer, physics and
	// movement code does nothing.
	private boolean finPartie = true;
	// Best eye count and score saved for this level, read at start; they choose the pause menu's
	// layout and the end screen's Next button, and new results are saved only when higher.
	private int level03_11NombreYeux = 0;
	private int level03_11Score = 0;
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	// Vector from the held ball's centre to the top-centre of the net and its angle in radians,
	// used to point the held ball at the net.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	// Loading dialog shown while the engine is set up and dismissed in onPopulateScene.
	private ProgressDialog dialogChargement;
	// Cleared by Restart and Next so the music service keeps running into the activity they start;
	// left true, onPauseGame stops it.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	// Fits the play area to the display. When the long/short ratio exceeds 730/480 (about 1.52)
	// the camera is 480 wide and the play area is centred vertically; otherwise it is 730 high and
	// centred horizontally. For 720 x 1280: ratio 1.78, camera 480 x 853.3, positionBaseY 61.7.
	// For 768 x 1024: ratio 1.33, camera 547.5 x 730, positionBaseX 33.75.
	@SuppressLint("WorldReadableFiles") @Override
	public EngineOptions onCreateEngineOptions() {
		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		if (cameraWidth<=480){
			petitEcran =true;
		}
		float floatRatio;
		if(cameraHeight>cameraWidth){
			floatRatio = cameraHeight/cameraWidth;
		}
		else{
			floatRatio = cameraWidth/cameraHeight;
		}
		if(floatRatio > hauteurJeu/largeurJeu){
			largeurEcran = largeurJeu;
			hauteurEcran = largeurEcran * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		}
		else{
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurEcran * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu)/2;
		}
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// Shown here, before resources load, and cancelled in onPopulateScene once the scene is
		// built.
		dialogChargement=new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
	
		
	
		//--- récupération des données score ---//
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		// Saved best results, 0 when nothing has been saved yet; they must be read before
		// onCreateScene builds the pause menu from them.
		level03_11NombreYeux=donneesSav.getInt("level03_11NombreYeux",0);
		level03_11Score=donneesSav.getInt("level03_11Score",0);
		//--- récupération des préférences utilisateurs ---//
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Context.MODE_PRIVATE);
		// Each preference falls back to the field's own initial value when it has never been
		// saved.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Portrait-fixed, with a ratio policy of the camera's own size so the view keeps the
		// camera's proportions on the display.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		// Sound has to be requested here for SoundFactory to create the sounds in
		// onCreateResources.
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates a second; the update handler steps mPhysicsWorld by a
		// fixed 0.03 s, so at that rate the balls move 1.8 simulated seconds per real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{	
		// Each font gets its own 256 x 256 atlas; the three fonts are created from files under
		// font/ and loaded before any Text uses them.
		ITexture mBarbTwistedFont = new BitmapTextureAtlas(this.getTextureManager(),256,256, TextureOptions.BILINEAR);
		ITexture mBarbTwistedFontGrand = new BitmapTextureAtlas(this.getTextureManager(),256,256, TextureOptions.BILINEAR);
		ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(),256,256, TextureOptions.BILINEAR);
		
		FontFactory.setAssetBasePath("font/");

		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),mBarbTwistedFont, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE );
		this.mBarbFontPetit.load();
		
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),mBarbTwistedFontGrand, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE );
		this.mBarbFontGrand.load();

		
		//---MUSIQUES---//
		SoundFactory.setAssetBasePath("mfx/");
		// A sound that fails to load is logged, and it and those after it in this block stay
		// unassigned.
		try 
		{
			this.sonBalle1=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
			this.sonWin=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
			
			
		} 
		catch (final IOException e) 
		{
			Debug.e(e);
		}
		//--- Inititalisations des variables BitmapStexture---//
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Two images share each such atlas: the one suffixed Blanc at (0,0) and the plain one
		// placed one pixel in at (1,1); the atlas is loaded after both regions are added.
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);		
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);

		this.mBitmapTextureAtlasBallon.load();
		
		// A 385 x 599 background for small screens and a 768 x 1196 one otherwise; both are drawn
		// at the same 548 x 854 size in onCreateScene.
		if(petitEcran==true)//fond selon la taille de l'ecran
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR); 
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);	
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR); 
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);	
			this.mBitmapTextureAtlasFond.load();
		}
		// numeroPerso picks the character's head and leg images: values 0 to 6 each have their own
		// files and any other value falls to the last branch; only the file names differ between
		// branches.
		if (numeroPerso==0)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			// Leg sheet cut as 4 columns by 3 rows, 12 frames, which the run animation loops
			// through as frames 0 to 11.
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==1)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso==2)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==3)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==4)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==5)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==6)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3); // 3x4
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3); // 3x4
			this.mBitmapTextureAtlasJambes.load();
		}
		// The 12 x 12 preview-dot image; each aim creates 25 sprites from copies of this region.
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);		
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
			
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);		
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
		
		// Button images shared by the start button, the pause menu and the end screen.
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
		
		// Tells the engine resources are ready so it moves on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// Its background is off; the background sprite attached first is drawn under everything
		// attached after it.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
	
		// Must run before the pause scene's timer is registered near the end of this method, which
		// uses mPauseScene.
		this.creationPauseScene(); //créer le menu pause dès que possible

	//--------------------------------------- Creation du decor ---------------------------------------------------
		
		final Sprite spriteFond = new Sprite((largeurEcran-548)/2,(hauteurEcran-854)/2,548, 854, textureFond, getVertexBufferObjectManager());
		// The 548 x 854 background is centred on the camera, not the play area, so any overhang is
		// split evenly; on a 480 x 853.3 camera it starts at (-34, -0.3).
		this.mMainScene.attachChild(spriteFond);
		
		// Half-transparent black box behind the countdown at the top-left of the play area.
		final Rectangle recChrono = new Rectangle(positionBaseX +30,positionBaseY +24,106,61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0,0,0);
		this.mMainScene.attachChild(recChrono);
		// AndEngine sizes a Text's buffer from its first string, so the two-character "98" leaves
		// room for the two-character values the timer writes. Only the last setText below stays on
		// screen: 24, which is 249 tenths in whole seconds, the same value shown after the first
		// tick.
		this.textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98",getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.textChrono);
		this.textChrono.setAlpha(0.8f);
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");
		
		// Both worlds: gravity vecPhy, sleeping allowed, 8 velocity and 3 position iterations per
		// step.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true,8,3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true,8,3);
		
		// Arguments are density, elasticity and friction: walls have elasticity 0 and friction 1,
		// balls elasticity 0.7 and friction 0.1.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1f);       
		
		circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f); 

		//création des murs qui delimitent la zone de sortie
		final Line ligneSol = new Line(positionBaseX +32, positionBaseY +706, positionBaseX +453, positionBaseY +706 , getVertexBufferObjectManager());
		// Twelve segments, from this floor line round through ligne12, join end to end into one
		// closed outline of the play area. Each goes into both worlds, but only the mPhysicsWorld
		// body gets the "wall" tag the contact listener looks for.
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(positionBaseX +32, positionBaseY +706, positionBaseX +29, positionBaseY +314 , getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(positionBaseX +29, positionBaseY +314, positionBaseX +37, positionBaseY +304, getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
				
		final Line ligne4 = new Line(positionBaseX +37, positionBaseY +304, positionBaseX +29, positionBaseY +22, getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(positionBaseX +29, positionBaseY +22, positionBaseX +226, positionBaseY +27, getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");

		final Line ligne6 = new Line(positionBaseX +226, positionBaseY +27, positionBaseX +235, positionBaseY +21, getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(positionBaseX +235, positionBaseY +21, positionBaseX +442, positionBaseY +22, getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");

		final Line ligne8 = new Line(positionBaseX +442, positionBaseY +22, positionBaseX +447, positionBaseY +289, getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");

		final Line ligne9 = new Line(positionBaseX +447, positionBaseY +289, positionBaseX +453, positionBaseY +296, getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(positionBaseX +453, positionBaseY +296, positionBaseX +450, positionBaseY +573, getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(positionBaseX +450, positionBaseY +573, positionBaseX +457, positionBaseY +578, getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(positionBaseX +457, positionBaseY +578, positionBaseX +453, positionBaseY +706, getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");

		// Character anchor: head at (352, 616) in play-area terms, legs 11 px to its left and 57
		// px below it.
		final float basePersoX = positionBaseX +  352;
		final float basePersoY = positionBaseY +  616;
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX,basePersoY,51,68,this.textureTete, getVertexBufferObjectManager());
		// posLapinX, positionA and positionB all start at the head's x, so the first frame reads
		// as no movement.
		posLapinX = spriteTete.getX();
		positionA = spriteTete.getX();
		positionB = spriteTete.getX();
		// Head rotations pivot 65 px down its 68 px height, near the neck.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
		// Layering follows attach order: backBalle, for the held ball, is above the character but
		// below frontBalle with the free balls, the preview dots, the net and the boards.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts held, placed by the same formula the update handler uses every frame: head
		// x + 5.3 + rotation / 1.5, head y + 4.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start on the floor, 57 px apart; they get bodies only when Play is pressed.
		spriteBalle2 = new Sprite(positionBaseX +  93,positionBaseY +  666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 150,positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 207,positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		
		// Holds the 25 preview dots of the current aim; it is emptied on each new press, on
		// release and on pause.
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		// The timer's overlap tests against this sprite decide which balls count as in the net,
		// and its top-centre is the aim point for the held ball.
		final Sprite spriteFilet = new Sprite(positionBaseX +  206,positionBaseY +  411, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		
		// Blue boards forming the basket: two 179-long boards turned upright and a short bottom
		// tilted -5 degrees. They are kinematic in mPhysicsWorld, static in the preview world, and
		// tagged "basket".
		spritePanierGaucheBleu = new Sprite(positionBaseX +  112,positionBaseY +  474, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(positionBaseX +  176,positionBaseY +  474, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);

		spritePanierBasBleu = new Sprite(positionBaseX +  192,positionBaseY +  552, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBasBleu);
		
		// Points ball 1 at the net's top-centre before the first frame: atan2 of the vector from
		// the ball centre (x+20, y+20), turned to degrees, plus 42. A net straight to the right
		// would give 42 degrees.
		disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle1.getX()+20);
		disY = spriteFilet.getY()-(spriteBalle1.getY()+20);
		angOeil =  (float) Math.atan2(disY,disX);
		spriteBalle1.setRotation(angOeil*180/3.1415927f +42);

		
		// Carrier for the preview body; it is not attached to any scene here, so it is never drawn
		// and only gives fakeRelease the simulated position.
		spriteBallePre = new Sprite(0,0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// Grey boards are static in both worlds and are also tagged "basket", so hits on them play
		// the same sound as the blue boards.
		final Sprite spritePlancheGriseP = new Sprite(positionBaseX +  260,positionBaseY +  185, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		spritePlancheGriseP.setRotation(90);
		Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);

		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX +  233,positionBaseY +  322, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(-90);
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);

		final Sprite spritePlancheGrise = new Sprite(positionBaseX +  61,positionBaseY +  580, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// With sound on, volumes are set here and sonBalle1..3 get theirs per hit in the contact
		// listener. With sound off all ten are set to 0, and the listener leaves them there
		// because it changes volume only when jouerSon is true.
		if(jouerSon==true)
		{
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0.0f); //première lecture muette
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
		
		//----------------------------------------------------GESTION DE LA PHYSIC--------------------------------------------------//
		mPhysicsWorld.setContactListener(createContactListener());
		
		// Round timer, every 0.1 s while the round runs. Each tick first checks the win: all four
		// balls on the net for ten ticks in a row, about one second, ends the round with 4 eyes
		// and the remaining time. Otherwise the countdown drops by one; below 0 the buzzer ends
		// the round, each ball still on the net counting as an eye with no time bonus.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
        {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			if(finPartie==false)
			{
				
				// collidesWith tests each ball sprite against the net sprite, so a ball only
				// touching its edge counts; any tick with one ball off resets the count to 0.
				if(spriteBalle1.collidesWith(spriteFilet)==true && spriteBalle2.collidesWith(spriteFilet)==true && spriteBalle3.collidesWith(spriteFilet)==true && spriteBalle4.collidesWith(spriteFilet)==true)
				{
					tempsValidationPanier+=0.1f;
				}
				else
				{
					tempsValidationPanier=0;
				}
				// The win is checked before the decrement, so creationSceneFin gets the value from
				// the previous tick: 120 left gives a score of 4 x 1000 + 120 x 10 = 5200.
				if(tempsValidationPanier>=1)
				{
					sonWin.play();
					finPartie =true;
					creationSceneFin(4,tempsChrono);
					return;
				}
				tempsChrono--;

				// The text shows whole seconds, tempsChrono / 10, with a leading 0 below 100: 150
				// shows "15", 75 shows "07". Below 60 it changes only at 59, 49, ... 9, each time
				// turning red, pulsing and beeping, so 55 still shows "05" and 9 shows "00".
				if(tempsChrono>=0)
				{
					if(tempsChrono>=100)
					{
						textChrono.setText(""+tempsChrono/10);
					}
					else if(tempsChrono>=60)
					{
						textChrono.setText("0"+tempsChrono/10);
					}
					else if(tempsChrono == 59)
					{
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if(tempsChrono == 49)
					{
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if(tempsChrono == 39)
					{
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if(tempsChrono == 29)
					{
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if(tempsChrono == 19)
					{
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if(tempsChrono == 9)
					{
						coeurChrono();
						textChrono.setColor(1, 0, 0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
				}
				else
				{
					// The tick that takes the count to -1 ends the round here; the remaining time
					// passed on is 0.
					sonBuzzer.play();
					finPartie=true;
					int nombreYeux=0;
					if(spriteBalle1.collidesWith(spriteFilet)==true)
					{
						nombreYeux++;
					}
					if(spriteBalle2.collidesWith(spriteFilet)==true)
					{
						nombreYeux++;
					}
					if(spriteBalle3.collidesWith(spriteFilet)==true)
					{
						nombreYeux++;
					}
					if(spriteBalle4.collidesWith(spriteFilet)==true)
					{
						nombreYeux++;
					}
					// Zero eyes is passed on too and gives the "too bad" screen.
					creationSceneFin(nombreYeux,0);
				}
			}
		}
        }));
		//------------------------------------------------------GESTION DU DPLACEMENT------------------------------------------------//
		mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{
			@Override
			public void reset() {}
				    
			// Per frame, only while the round runs: steps the real world a fixed 0.03 s, refreshes
			// the aiming preview, moves the character by tilt unless aiming, keeps a held ball on
			// the head pointed at the net, and otherwise picks up a free ball that touches the
			// head.
			@Override
			public void onUpdate(final float pSecondsElapsed) 
			{
				if(finPartie==false)
				{
					// A fixed step rather than pSecondsElapsed, so ball speed follows the frame
					// rate.
					mPhysicsWorld.onUpdate(0.03f);	
					
					// fakeRelease rebuilds the dots from the current drag every frame once the
					// finger has moved; only the first set flag in order 1 to 4 is served.
					if(autorisationFake1 == true)
					{
						fakeRelease(spriteBalle1,1);
					}
					else if(autorisationFake2 == true)
					{
						fakeRelease(spriteBalle2,2);
					}
					else if(autorisationFake3 == true)
					{
						fakeRelease(spriteBalle3,3);
					}
					else if(autorisationFake4 == true)
					{
						fakeRelease(spriteBalle4,4);
					}
					// Tilt movement runs only while no aim is in progress.
					if(click==false)
					{
						if (spriteSpeedX != 0)//si l'utilisateur tourne son device (pas a plat sur une table)
						{
							// Limits keep the 51 px head inside the play area: 38 and 397 from its
							// left edge. The checks below leave posLapinX in that range whatever
							// the step; at 395 with a step of 3.4 it becomes 398.4 and is clamped
							// to 397.
							final float maxG = positionBaseX + 38;//maximum gauche
							final float maxD = positionBaseX + largeurJeu -83;//maximum droite
							if(posLapinX >=maxG)
							{
								posLapinX = posLapinX + spriteSpeedX; 
							}	
							else//si il a depasse la limite de largeur
							{
								posLapinX = maxG;
							}
							if(posLapinX >maxD)//si il a depasse la limite de largeur
							{
								posLapinX = maxD;
							}
							if (posLapinX<maxG)
							{
								posLapinX = maxG;
							}
							else if (posLapinX>maxD)
							{
								posLapinX = maxD;
							}
										
							// Twelve frames at 9 ms each, frames 0 to 11 of the leg sheet, looped.
							final long[] vitesseJambes = new long[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9,9};

					         //------------------------------------------------GESTION L'ANIMATION DES JAMBES--------------------------------------------------//
							
							
							positionB = posLapinX;
							// Clamping at an edge leaves x unchanged, which reads as case 0 and
							// stops the run even though the device is still tilted.
							if(positionB > positionA)		//position deplacement droite
							{
								positionA = positionB;
								deplacement = 1;
							}
							else if(positionB < positionA)	//postion deplacement gauche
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
								if (animDroite == false )// si il n'est pas entrain de courrir a droite
								{
									sonCourse.stop();
									sonCourse.play();
									animDroite = true;
									animGauche = false;
									animStop = false;
									// Running right uses the leg sheet flipped horizontally and
									// tilts the head to 6 degrees; running left uses it unflipped
									// and tilts to -6.
									spriteJambes.setFlippedHorizontal(true);
									spriteJambes.animate(vitesseJambes,0,11,true);
									inclinaisonTete(spriteTete,6);
								}
							break;
							
							case 2:
								if (animGauche == false )// si il n'est pas entrain de courrir a gauche
								{
									sonCourse.stop();
									sonCourse.play();
									animGauche = true;
									animDroite = false;
									animStop = false;
									spriteJambes.setFlippedHorizontal(false);
									spriteJambes.animate(vitesseJambes,0,11,true);
									inclinaisonTete(spriteTete,-6);
								}
							break;											
								
							case 0:
								if(animStop == false)// si il n'est pas entrain de courrir, s'arrete
								{
									sonCourse.stop();
									animStop = true;
									animDroite = false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete,0);
								}
							}
							// Legs follow the head 11 px to its left, the same offset used when
							// they were created.
							spriteTete.setPosition(posLapinX,spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX()-11,spriteJambes.getY());
						}
						else if(animStop == false)// si il n'est pas entrain de courrir, s'arrete
						{
							sonCourse.stop();
							animStop = true;
							animDroite = false;
							animGauche = false;
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							inclinaisonTete(spriteTete,0);
						}
					}
					
					//-------------------------------------------CHOIX DE LA POSITION DE LA 1ere BALLE EN FONCTION DE LA POSITION DU LAPIN--------------------------------------//		
					
				if(physic1 == false)
				{
					//rotation de balle selon le premier mouvement possible
					disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle1.getX()+20);
					// Held ball: aimed at the net and kept on the head each frame. Refreshing
					// tempsCatch here makes the 0.3 s pickup delay count from the throw. Only the
					// first held ball in order 1 to 4 is handled, and no pickup is tried while any
					// ball is held.
					disY = spriteFilet.getY()-(spriteBalle1.getY()+20);
					angOeil =  (float) Math.atan2(disY,disX);
					spriteBalle1.setRotation(angOeil*180/3.1415927f +42);
					spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
				}
				else if(physic2 == false)
				{
					// Same as ball 1, for ball 2; the four branches differ only in which ball they
					// use.
					disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle2.getX()+20);
					disY = spriteFilet.getY()-(spriteBalle2.getY()+20);
					angOeil =  (float) Math.atan2(disY,disX);
					spriteBalle2.setRotation(angOeil*180/3.1415927f +42);
					spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
					
				}
				else if(physic3 == false)
				{
					disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle3.getX()+20);
					disY = spriteFilet.getY()-(spriteBalle3.getY()+20);
					angOeil =  (float) Math.atan2(disY,disX);
					spriteBalle3.setRotation(angOeil*180/3.1415927f +42);
					spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
				}
				else if(physic4 == false)
				{
					disX = spriteFilet.getX()+spriteFilet.getWidth()/2-(spriteBalle4.getX()+20);
					disY = spriteFilet.getY()-(spriteBalle4.getY()+20);
					angOeil =  (float) Math.atan2(disY,disX);
					spriteBalle4.setRotation(angOeil*180/3.1415927f +42);
					spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4);
					tempsCatch = mEngine.getSecondsElapsedTotal();
					
				}
				else if( spriteBalle1.collidesWith(spriteTete)==true)
				{
					// Pickup: a free ball overlapping the head is taken back once 0.3 s have
					// passed since the last throw, no stray press is active and no other ball is
					// held. It moves back to backBalle and points at 314 degrees until the next
					// frame re-aims it, and its body and connector are dropped. At most one ball
					// is taken per frame, checked in order 1 to 4.
					if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f)
					{
						if(clikTropTot == false)
						{
							if(physic2 == true && physic3 == true && physic4 == true)
							{
								sonRecup.play();
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								// The body is destroyed and its connector unregistered; the next
								// throw of this ball creates both anew.
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;
							}
						}				
					}
				}
				else if(spriteBalle2.collidesWith(spriteTete)==true)
				{
					if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f)
					{
						if(clikTropTot == false)
						{
							if(physic1 == true && physic3 == true && physic4 == true)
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
				else if(spriteBalle3.collidesWith(spriteTete)==true)
				{
					if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f)
					{
						if(clikTropTot == false)
						{
							if(physic1 == true && physic2 == true && physic4 == true)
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
				else if(spriteBalle4.collidesWith(spriteTete)==true)
				{
					if(mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f)
					{
						if(clikTropTot == false)
						{
							if(physic1 == true && physic2 == true && physic3 == true)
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
		
		// The scene steps the preview world every frame; it holds no moving body outside
		// fakeRelease, which adds and removes its body within one call.
		mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		//--------------------------------------------------Creation du Menu du debut-------------------------------------------------------//

		this.entityButtonPlay = new Entity();
		// Its visibility is what the touch handler checks: while visible, scene touches are
		// ignored; removeButtonPlay hides it.
		this.entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
		// Start button box: 132 px square centred on the camera, framed by four 3 px strips.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2,(hauteurEcran-132)/2,132,132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0,0,0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()-3,138,3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY(),3,132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132,recButtonPlay.getY(),3,132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()+132,138,3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
			
		// Starts the round when the press on it is released; returning true marks every touch on
		// it as handled.
		this.spriteButtonPlay = new Sprite(23+recButtonPlay.getX(),23+recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(),this.getVertexBufferObjectManager())
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
            {
				
				if (pSceneTouchEvent.isActionUp()) 
				{
					sonClick.play();
					removeButtonPlay();
				}	
            return true;
            };
		};
		this.mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		
		// While the pause scene shows, the main scene's handlers are frozen, so this timer keeps
		// the running sound stopped every 0.1 s; repriseJeu restarts it if the character was
		// running.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
        {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			sonCourse.stop();
		}
        }));		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Closes the loading dialog opened in onCreateEngineOptions; the scene is fully built by
		// now.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Aim and throw. A press while a ball is held records the start point and creates 25 new
	// preview dots; a move updates the finger point and turns on the preview; lifting the finger
	// launches the held ball. Touches are ignored while the Play button shows. Only down, move and
	// up are handled; any other action returns false.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) // lorsqu'on touche l'ecran
		{
			if(entityButtonPlay.isVisible()==false)
			{
				// Stopping the legs and clearing the run flags here means the next tilt frame
				// after the throw sets the legs up again from a clean state.
				if(physic1 == false || physic2 == false || physic3 == false || physic4 == false)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Origin and current point get the same +20 offset, so it cancels out of the
					// drag vector.
					doigtXorigine = pSceneTouchEvent.getX() +spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() +spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;

					frontPrevision.detachChildren();
		
					// Fresh dot sprites for each press, parked at (-10, -10) until fakeRelease
					// places them; the old ones were detached just above.
					for (int i =0; i<25;i++)
					{
						rec[i]=new Sprite(-10,-10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					click = true;
				}
				else
				{
					// Press with no ball held: pickups stay blocked until this finger lifts.
					clikTropTot = true;
				}
			}
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) //lorsqu'on glisse sur l'ecran
		{
			if(entityButtonPlay.isVisible()==false)
			{
				// Only the first held ball in order 1 to 4 is aimed; the move also turns on its
				// preview flag.
				if(physic1 == false)
				{
					doigtX = pSceneTouchEvent.getX() +spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() +spriteBalle1.getHeight()/2;

					autorisationFake1 = true;
				}
				else if(physic2 == false)
				{
					doigtX = pSceneTouchEvent.getX() +spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() +spriteBalle2.getHeight()/2;

					autorisationFake2 = true;
				}
				else if(physic3 == false)
				{
					doigtX = pSceneTouchEvent.getX() +spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() +spriteBalle3.getHeight()/2;

					autorisationFake3 = true;
				}
				else if(physic4 == false)
				{
					doigtX = pSceneTouchEvent.getX() +spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() +spriteBalle4.getHeight()/2;

					autorisationFake4 = true;
				}
			}
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)// lorsqu'on enleve le doigt
		{
			if(entityButtonPlay.isVisible()==false)
			{
				if(physic1 == false)
				{
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					// Launch: the ball moves to frontBalle and gets a new dynamic circle body at
					// its held position, plus a connector that copies the body's position and
					// rotation back to the sprite.
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1=new PhysicsConnector(spriteBalle1,bodyCircle1,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// Speed from the drag: distance is half the drag length, and cos and sin of
					// its angle give half of each component; after dividing by 4 and 2 and
					// negating twice the velocity is the drag vector / 16, in the drag's
					// direction. A drag of (160, -320) gives (10, -20), up and right; no drag
					// gives zero and the ball just falls.
					final float distanceX = doigtX-doigtXorigine;					
					final float distanceY = doigtY-doigtYorigine;
		            final float distance = ((float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY)))/2f;

		            final float birdAngle = (float) Math.atan2(distanceY, distanceX);
		            float birdVX = (float) (-distance * Math.cos(birdAngle)/4);
		            float birdVY = (float) (-distance * Math.sin(birdAngle)/4);
		            birdVX = birdVX/2;
		            birdVY = birdVY/2;
		            
					bodyCircle1.setLinearVelocity(new Vector2(-birdVX,-birdVY));

					// The tag has to be this literal: the contact listener compares tags with ==,
					// which matches because equal string literals are the same interned object.
					bodyCircle1.setUserData("eye");
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if(physic2 == false)
				{
					// Same launch for ball 2; the four branches differ only in which ball, body,
					// connector and flags they use.
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2=new PhysicsConnector(spriteBalle2,bodyCircle2,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					final float distanceX = doigtX-doigtXorigine;					
					final float distanceY = doigtY-doigtYorigine;
		            final float distance = ((float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY)))/2f;

		            final float birdAngle = (float) Math.atan2(distanceY, distanceX);
		            float birdVX = (float) (-distance * Math.cos(birdAngle)/4);
		            float birdVY = (float) (-distance * Math.sin(birdAngle)/4);
		            birdVX = birdVX/2;
		            birdVY = birdVY/2;
		            
					bodyCircle2.setLinearVelocity(new Vector2(-birdVX,-birdVY));

					bodyCircle2.setUserData("eye");
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}
				else if(physic3 == false)
				{
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3=new PhysicsConnector(spriteBalle3,bodyCircle3,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					final float distanceX = doigtX-doigtXorigine;					
					final float distanceY = doigtY-doigtYorigine;
		            final float distance = ((float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY)))/2f;

		            final float birdAngle = (float) Math.atan2(distanceY, distanceX);
		            float birdVX = (float) (-distance * Math.cos(birdAngle)/4);
		            float birdVY = (float) (-distance * Math.sin(birdAngle)/4);
		            birdVX = birdVX/2;
		            birdVY = birdVY/2;
		            
					bodyCircle3.setLinearVelocity(new Vector2(-birdVX,-birdVY));

					bodyCircle3.setUserData("eye");
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}
				else if(physic4 == false)
				{
					frontPrevision.detachChildren();

					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4=new PhysicsConnector(spriteBalle4,bodyCircle4,true,true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					final float distanceX = doigtX-doigtXorigine;					
					final float distanceY = doigtY-doigtYorigine;
		            final float distance = ((float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY)))/2f;

		            final float birdAngle = (float) Math.atan2(distanceY, distanceX);
		            float birdVX = (float) (-distance * Math.cos(birdAngle)/4);
		            float birdVY = (float) (-distance * Math.sin(birdAngle)/4);
		            birdVX = birdVX/2;
		            birdVY = birdVY/2;
		            
					bodyCircle4.setLinearVelocity(new Vector2(-birdVX,-birdVY));

					bodyCircle4.setUserData("eye");
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else
				{
					// Release with no ball held ends the stray press, allowing pickups again.
					clikTropTot = false;
				}
			}
		}
		else
		{
			return false;
		}
		return true;
	}
	
	// Draws the aiming preview. It copies the held ball's position to the hidden carrier, gives a
	// preview body the velocity a release would use, then steps mPhysicsWorldPre 25 times by 0.05
	// s, placing dot i at the carrier's centre after step i, so the dots cover 1.25 s of flight.
	// The body is removed and the dot scale reset before returning. rec must already hold the 25
	// dots made by the current press.
	private void fakeRelease(Sprite balle,int balles)
	{
		if(fakeEnCours==false)
		{
			this.fakeEnCours = true;
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre,bodyCircleFake,true,true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			final float distanceX = doigtX-doigtXorigine;					
			final float distanceY = doigtY-doigtYorigine;
            final float distance = ((float) Math.sqrt((distanceX*distanceX) + (distanceY*distanceY)))/2f;

            final float birdAngle = (float) Math.atan2(distanceY, distanceX);
            float birdVX = (float) (-distance * Math.cos(birdAngle)/4);
            float birdVY = (float) (-distance * Math.sin(birdAngle)/4);
            birdVX = birdVX/2;
            birdVY = birdVY/2;

			bodyCircleFake.setLinearVelocity(new Vector2(-birdVX,-birdVY));

			// Index 25 is the cleanup pass after the 25 steps.
			for(int i = 0; i<26; i++)
			{
				if(i<25)
				{
					// The world's update also runs its connectors, so the carrier sprite holds the
					// body's new position when read just below.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;				
					rec[i].setScale(varScalePre);
					// getWidth is the unscaled 10, so each dot sits 15 px in from the carrier's
					// corner, at the centre of the 40 px ball; the shrinking scale only changes
					// how big it is drawn.
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2, spriteBallePre.getY()+(40-rec[i].getWidth())/2);
				}
				else
				{
					if(i ==25)
					{
						// Clears every connector of the preview world, which only ever holds this
						// one.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						fakeEnCours = false;
						varScalePre =  1f;
					}
				}	
			}
		}		
		else
		{
			return;
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {	}
	
	// Readings beyond plus or minus 0.5 set the step to 1.7 times the x reading; readings inside
	// plus or minus 0.2 stop movement; between 0.2 and 0.5 either way the last step is kept, so
	// readings near the threshold do not keep starting and stopping the character.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f)
		{
			spriteSpeedX=pAccelerationData.getX()*1.7f;
		}
		else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
		{
			spriteSpeedX=0;
		}
	}
	
	// Rotates the given entity over 0.07 s to angleFinal degrees, starting from spriteTete's
	// current angle, which every caller also passes as entity; 6 is used for running right, -6 for
	// left and 0 for stopped.
	public void inclinaisonTete(final IEntity entity, int angleFinal)//inclinaison de la tête
	{
		entity.registerEntityModifier(new SequenceEntityModifier((new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal))));
	}	
	
	// Builds the listener set on mPhysicsWorld in onCreateScene. After each solved contact whose
	// first normal impulse is above 2, it stops all three hit sounds and plays one by what was
	// hit: eye on eye sonBalle2, eye on wall sonBalle1, eye on board sonBalle3, at volume impulse
	// / 15 when sound is on, so an impulse of 6 gives 0.4. Other pairs make no sound.
	private ContactListener createContactListener()
	{
	    ContactListener contactListener = new ContactListener()
	    {
	    	@Override public void beginContact(Contact contact){}
	        @Override public void endContact(Contact contact){}
	        @Override public void preSolve(Contact contact, Manifold oldManifold){}
	        @Override
			public void postSolve(Contact contact, ContactImpulse impulse) 
			{
				// Eye on eye needs no mirrored test because both tags are the same.
				if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye")
				{
					if(impulse.getNormalImpulses()[0] > 2.0f)
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon==true)
						{
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15.0f);
						}
						sonBalle2.play();
					}
				}
				else
				{//si la balle entre en contact avec le mur
					// Box2D sets no fixed order for the two fixtures of a contact, so each mixed
					// tag pair is tested both ways round.
					if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall")
					{	
						if(impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon==true)
							{
								sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15.0f);
							}
							sonBalle1.play();
						}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye")
					{	
						if(impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon==true)
							{
								sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15.0f);
							}
							sonBalle1.play();
						}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket")
					{
						if(impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon==true)
							{
								sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15.0f);
							}
							sonBalle3.play();
						}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye")
					{
						if(impulse.getNormalImpulses()[0] > 2.0f)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon==true)
							{
								sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15.0f);
							}
							sonBalle3.play();
						}
					}
				}
			}
	    };
	    return contactListener;
	}

	
	// Starts the level music service when music is on and turns the tilt sensor back on;
	// onPauseGame turns the sensor off again.
	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
		if(jouerMusique==true)
		{
			startService(new Intent(this,ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}

	@Override
	public void onPauseGame() 
	{
		super.onPauseGame();
		// Restart and Next clear stopMusique before leaving, so the music service keeps playing
		// into the activity they start.
		if(stopMusique==true)
		{
			stopService(new Intent(this,ServiceMusiqueNiveaux.class));
		}
		// Before Play and after the end screen nothing is paused. During play the pause scene is
		// shown once and any preview dots are removed. The sensor is turned off on every pause,
		// and onResumeGame always turns it back on.
		if(finPartie==false)
		{
			frontPrevision.detachChildren();
			if (mMainScene.hasChildScene() == false)// apparition du menu pause si il n'est pas deja present
			{
				mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}	

	// Back during play toggles the pause menu but does nothing while aiming; before Play or after
	// the round it leaves for the level menu. Every back press plays the click, and other keys get
	// the default handling.
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
		boolean actionEffectuee = true;
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{
			sonClick.play();
			if(finPartie==false)
			{
				if (click==false)
				{
					if (mMainScene.hasChildScene() == false)// apparition du menu pause si il n'est pas deja present
					{
						mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else
					{
						repriseJeu();
					}
				}
			}
			else
			{
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(Level03_11.this, PageMenuNiveauRouge.class);
				// CLEAR_TOP closes any activities above the level menu if it is already in the
				// task, and finish() closes this one.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
				startActivity(intentLancementMenuRooms);
				finish();
			}
		}
		else
		{
			actionEffectuee = super.onKeyDown(pKeyCode, pEvent);
		}
		return actionEffectuee;
	}

	// Builds the pause panel vertically centred at the right edge of the camera, bordered on three
	// sides. With no eyes saved it stacks Play, Restart and Exit in a 350 px panel (23 + 3 x 109,
	// buttons 86 tall, 109 apart); with eyes saved a 460 px panel adds Next. The layout is fixed
	// when onCreateScene runs, so eyes won in this round do not add Next here.
	public void creationPauseScene()//creation du menu pause
	{
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		
		if(level03_11NombreYeux==0)
		{
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132,hauteurEcran/2-175,132,350, getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			this.mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,135,3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,350, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+350,135,3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// Each button plays the click on press and acts on release.
			final Sprite spritePlay = new Sprite(recMenuPause.getX()+23,recMenuPause.getY()+23, 86, 86, this.textureButtonPlay,this.getVertexBufferObjectManager())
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
	            };
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			// Restart launches this same level anew and keeps the music running.
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart,this.getVertexBufferObjectManager())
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
						final Intent intentLancementMenuRooms = new Intent(Level03_11.this, Level03_11.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
						startActivity(intentLancementMenuRooms);
						finish();
					}	
	            return true;
	            };
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			// Exit goes back to the level menu; stopMusique stays true, so the music stops when
			// this activity pauses.
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit,this.getVertexBufferObjectManager())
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
						final Intent intentLancementMenuRooms = new Intent(Level03_11.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
						startActivity(intentLancementMenuRooms);
						finish();
					}	
	            return true;
	            };
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		}
		else
		{
			final Rectangle recMenuPause = new Rectangle(largeurEcran-132,hauteurEcran/2-230,132,460, getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			this.mPauseScene.attachChild(recMenuPause);
			
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,135,3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,460, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+460,135,3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(),23+recMenuPause.getY(), 86, 86, this.textureButtonPlay,this.getVertexBufferObjectManager())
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
	            };
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(),23+spritePlay.getY()+86, 86, 86, this.textureButtonRestart,this.getVertexBufferObjectManager())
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
						final Intent intentLancementMenuRooms = new Intent(Level03_11.this, Level03_11.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
						startActivity(intentLancementMenuRooms);
						finish();
					}	
	            return true;
	            };
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit,this.getVertexBufferObjectManager())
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
						final Intent intentLancementMenuRooms = new Intent(Level03_11.this, PageMenuNiveauRouge.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
						startActivity(intentLancementMenuRooms);
						finish();
					}	
	            return true;
	            };
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			// Next opens the following level and keeps the music running.
			final Sprite spriteNext = new Sprite(spriteExit.getX(),23+spriteExit.getY()+86, 86, 86, this.textureButtonNext,this.getVertexBufferObjectManager())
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
						final Intent intentLancementMenuRooms = new Intent(Level03_11.this, Level03_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
						startActivity(intentLancementMenuRooms);
						finish();
					}	
	            return true;
	            };
			};
			this.mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
		}
	}
	
	// Leaves the pause menu: resumes the running sound if the character was running, restarts the
	// 0.3 s pickup delay, drops any aim in progress and removes the child scene so the main
	// scene's handlers run again.
	public void repriseJeu()//methode appeler lors de la reprise de l'action apres que le menu ai disparu
	{
		if(animDroite == true || animGauche ==true)
		{
			sonCourse.play();
		}
		
		tempsCatch = mEngine.getSecondsElapsedTotal();

		autorisationFake1=false;
		autorisationFake2=false;
		autorisationFake3=false;
		autorisationFake4=false;
		click =false;
		mMainScene.clearChildScene();
	}
	
	// Ends the round: stops the hit and running sounds, scores nombreYeux x 1000 + chronoRestant x
	// 10, builds the end panel, saves any better eye count or score, then sets the panel as a
	// modal child scene, which freezes the main scene's handlers. Both calls come from the timer,
	// after finPartie is set.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)//creation de l'ecran de fin
	{
		this.mSceneFin = new Scene();
		this .mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		int score =nombreYeux*1000+chronoRestant*10;
		
		// Panel 352 x 602 at (64, 64) in the play area; its three buttons share the row at y 557:
		// Exit at 87, Next at 197, Restart at 307.
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64,positionBaseY + 64,352,602, getVertexBufferObjectManager());
		recMenuPause.setColor(0,0,0);
		mSceneFin.attachChild(recMenuPause);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,358,3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352,recMenuPause.getY(),3,602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+602,358,3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit,this.getVertexBufferObjectManager())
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
					final Intent intentLancementMenuRooms = new Intent(Level03_11.this, PageMenuNiveauRouge.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
					startActivity(intentLancementMenuRooms);
					finish();
				}	
            return true;
            };
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart,this.getVertexBufferObjectManager())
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
					final Intent intentLancementMenuRooms = new Intent(Level03_11.this, Level03_11.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
					startActivity(intentLancementMenuRooms);
					finish();
				}	
            return true;
            };
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next shows once the level has yielded an eye, saved earlier or in this round.
		if(level03_11NombreYeux>0 || nombreYeux>0)
		{
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext,this.getVertexBufferObjectManager())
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
						final Intent intentLancementMenuRooms = new Intent(Level03_11.this, Level03_12.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);;
						startActivity(intentLancementMenuRooms);
						finish();
					}	
	            return true;
	            };
			};
			this.mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		// No eyes: only "too bad" and the buttons; otherwise the eye count, time and score.
		if(nombreYeux==0)
		{
			final Text textFinToo = new Text(positionBaseX+138,positionBaseY+200, mBarbFontGrand, "too", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			final Text textFinBad = new Text(positionBaseX+170,positionBaseY+340, mBarbFontGrand, "bad", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);	
		}
		else
		{
			final Text textFinGagne = new Text(positionBaseX+94,positionBaseY+85, mBarbFontGrand, "GREAT", getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// The eye count gets a leading 0, e.g. "eyes : 04".
			final Text textEyes = new Text(positionBaseX+130,positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			Text textTime;
			
			// 24 - chronoRestant + 225 is 249 - chronoRestant, the tenths elapsed since the
			// display first read 24; /10 turns that into whole seconds. 120 left gives "time :
			// 12", and 150 left gives 9, shown as "time : 09".
			if(((24-chronoRestant+225)/10) < 10)
			{
				textTime = new Text(positionBaseX+125,positionBaseY+345, mBarbFontPetit, "time : 0"+(24-chronoRestant+225)/10, getVertexBufferObjectManager());
			}
			else
			{
				textTime = new Text(positionBaseX+125,positionBaseY+345, mBarbFontPetit, "time : "+(24-chronoRestant+225)/10, getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			final Text textScore = new Text(positionBaseX+84,positionBaseY+445, mBarbFontPetit, "score : "+score, getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		//--- Enregistrement des nouvelles donnees si elles ont dépassé les précédentes ---//
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		// Best score and best eye count are kept apart, each written only when beaten; commit
		// writes them before the panel shows.
		if(score > level03_11Score)
		{
			scoreEditor.putInt("level03_11Score", score);
		}
		if(nombreYeux>level03_11NombreYeux)
		{
			scoreEditor.putInt("level03_11NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		
		mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}
	
	
	// Starts the round from the Play button: gives balls 2 to 4 dynamic bodies where they rest,
	// tagged "eye", removes the button and its touch area, hides it so the scene touch handler
	// starts taking touches, then clears finPartie, which starts the timer, physics and movement.
	// Ball 1 stays held with no body.
	public void removeButtonPlay()
	{
		// Each body is created from its sprite's current position, so the balls start where they
		// were laid out.
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		connectorCircle4 = new PhysicsConnector(spriteBalle4,bodyCircle4,true,true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

		bodyCircle4.setUserData("eye");
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		connectorCircle3=new PhysicsConnector(spriteBalle3,bodyCircle3,true,true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		
		bodyCircle3.setUserData("eye");
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		connectorCircle2=new PhysicsConnector(spriteBalle2,bodyCircle2,true,true);
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		
		bodyCircle2.setUserData("eye");
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		finPartie = false;
	}
	
	// Pulses the countdown text, scaling it to 1.3 and back in 0.15 s each, 0.3 s in all.
	public void coeurChrono()
	{
		
		this.textChrono.registerEntityModifier(new SequenceEntityModifier((new ScaleModifier(0.15f, 1f, 1.3f)),(new ScaleModifier(0.15f, 1.3f, 1f))));
	}
	
}
