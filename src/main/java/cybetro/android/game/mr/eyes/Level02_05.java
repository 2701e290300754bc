/*
 * Runs one timed level of a tilt-and-throw game built on AndEngine and Box2D. The player tilts the
 * device to walk a character, carries one ball on its head, drags to aim, and releases to throw it
 * toward a net sprite. The engine calls onCreateEngineOptions first, which sizes the camera and
 * reads saved settings, then onCreateResources, which loads fonts, sounds and textures, then
 * onCreateScene, which builds walls, baskets, balls and the per-frame handlers, then
 * onPopulateScene. The physicN flags, finPartie and the drag fields are shared by the touch
 * callback, the update handler, the contact listener and a second physics world that draws the aim
 * preview. A round ends on a win or a time out in creationSceneFin, which scores it, saves best
 * values and offers exit, restart or next.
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
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The activity listens for scene touches, which drive aiming and throwing, and for accelerometer
 * changes, which set the walking speed. Ball 1 starts on the character's head. Balls 2 to 4 start
 * at fixed spots in the playfield and have no bodies until the play button is tapped.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level02_05 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{	
	// Camera size in scene units, set in onCreateEngineOptions. One axis matches the 480 x 730
	// playfield and the other follows the display's aspect ratio, so the playfield always fits
	// inside.
	private float largeurEcran;
	private float hauteurEcran;
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	private Camera mCamera;
	private Scene mMainScene, mPauseScene, mSceneFin;
	
	private boolean petitEcran = false;
	// Offset of the 480 x 730 playfield inside the camera. Every wall, basket, sprite and
	// end-panel position adds it, which keeps the layout centred on any aspect ratio.
	private float positionBaseX;
	private float positionBaseY;
	// Current x of the head sprite. The update handler adds spriteSpeedX to it each frame, clamps
	// it to the side limits, and then moves the head and legs to it.
	private float posLapinX;
	private AnimatedSprite spriteJambes;
	private Sprite 
		spriteTete,
		spriteBallePre;
	// Draw layers. backBalle holds the carried ball, frontBalle the free balls, and frontPrevision
	// the aim dots. They are attached after the head in that order, so each layer draws over the
	// one before it.
	private Entity backBalle, frontBalle, frontPrevision;
	private TiledTextureRegion 
		textureJambes,
		textureJambesBlanc;
	private ITextureRegion
		textureTete, textureTeteBlanc,
		textureBallon, textureBallonBlanc;
	private BitmapTextureAtlas
		mBitmapTextureAtlasBallon,mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes; 
	private BitmapTextureAtlas 
		mBitmapTextureAtlasRecGris175,
		mBitmapTextureAtlasRecGris100, 
		mBitmapTextureAtlasRecBleu175;
	private ITextureRegion
		textureRecGris175,
		textureRecGris100, 
		textureRecBleu175;
	private BitmapTextureAtlas
		mBitmapTextureAtlasPre, 
		mBitmapTextureAtlasInter,
		mBitmapTextureAtlasFond, 
		mBitmapTextureAtlasFiletM,
		mBitmapTextureAtlasButtonPlay,
		mBitmapTextureAtlasButtonRestart,
		mBitmapTextureAtlasButtonExit,
		mBitmapTextureAtlasButtonNext;	
	private ITextureRegion
		texturePre, texturePreBlanc,
		textureFond, 
		textureInter, textureInterBlanc,
		textureFiletMBlanc, textureFiletM, 
		textureButtonPlay, 
		textureButtonRestart,
		textureButtonExit,
		textureButtonNext;
	private Sprite
		spriteBalle1, spriteBalle2,
		spriteBalle3, spriteBalle4;
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	// Gravity shared by both physics worlds: 10 along +y, which points down in the scene.
	private Vector2 vecPhy = new Vector2 (0, 10);
	// mPhysicsWorld holds the live game. mPhysicsWorldPre holds copies of the same walls and
	// baskets and is used only to simulate the aim preview, so preview bodies never collide with
	// live ones.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Current drag point and drag start for the aim. Both are offset by half a ball, and only
	// their difference is used, so the offset cancels out.
	private float doigtX = 0f;
	private float doigtY = 0f;
	private float doigtXorigine = 0f;
	private float doigtYorigine = 0f;
	private FixtureDef wallFixtureDefMur, circleDef;	
	// Bodies and connectors for the four balls. They are created again on each throw and destroyed
	// on each catch. Balls 2 to 4 get their first ones in removeButtonPlay.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4; 
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// Units per frame added to posLapinX while walking, set from the accelerometer in
	// onAccelerationChanged.
	private float spriteSpeedX;
	private Text textChrono;
	private Sound sonClick, sonBalle1, sonBalle2, sonBalle3, sonEjectionBalle, sonBeep, sonCourse, sonRecup, sonBuzzer, sonWin, sonInter;
	private ProgressDialog dialogChargement;
	private Font 
		mPointFontChrono,
		mBarbFontPetit,
		mBarbFontGrand;
	// Guard for fakeRelease. It is set and cleared within a single call.
	private boolean fakeEnCours = false;
	// ACTION_MOVE sets the flag for the held ball. While it is set, the update handler rebuilds
	// that ball's aim preview every frame. The flags are cleared on release and in repriseJeu.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	// positionA is the head x on the previous walking frame and positionB the current one.
	// Comparing them gives deplacement: 1 when x grew, 2 when it shrank, 0 when it stayed the
	// same, for example while the head is pinned at a side limit.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Latches that make the leg animation, head tilt and running sound change only when the
	// walking state changes, not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Aim preview dots. Each ACTION_DOWN made while a ball is held fills the array with 25 new
	// sprites, and fakeRelease positions them.
	private Sprite rec[] = new Sprite[25];
	private float varScalePre = 1;
	// click is true from the press that starts an aim until its release, and it freezes walking.
	// clikTropTot is set by a press made while no ball is held, and it blocks catching until that
	// finger lifts.
	private boolean click = false;
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was carried, or of the last resume. A ball can be
	// caught only 0.3 s or more after this time.
	private float tempsCatch = 0f;
	// physicN is false while ball N sits on the head with no body, and true while it is a free
	// physics body. Ball 1 starts held. A catch requires the other three flags to be true, so at
	// most one ball is held at a time.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	private int numeroPerso = 0;
	// Countdown in 0.1 s ticks; 249 ticks give about 25 seconds. At a win, the ticks still left
	// are passed to creationSceneFin as the time bonus.
	private int tempsChrono = 249;
	// Seconds for which all four balls have overlapped the net sprite without a break. Any tick on
	// which one ball is out resets it to 0.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after the round ends. While it is true, the tick
	// timer and the per-frame handler do nothing, and the back key leaves the level.
	private boolean finPartie = true;
	// Best eye count and best score for this level, read from preferences at start.
	// creationSceneFin writes a new value only when it beats these.
	private int level02_05NombreYeux = 0;
	private int level02_05Score = 0;
	// The moving plank, which is kinematic in the live world, and an undrawn twin that fakeRelease
	// uses to place a copy in the preview world.
	private Sprite spritePlancheGriseA, spritePlancheGriseAPre;
	// A switch hit sets Droite. Reaching the right limit swaps it for Gauche. Reaching the start
	// position clears Gauche.
	private boolean mouvementPlancheDroite = false;
	private boolean mouvementPlancheGauche = false;
	private Sprite spritePanierDroite, spritePanierGauche, spritePanierBas;
	private Sprite spriteInter;
	// Vector from the held ball's centre to the top centre of the net, and its angle in radians.
	// Both are recomputed each frame to turn the ball toward the net.
	private float disX = 0f;
	private float disY = 0f;
	private float angOeil = 0f;
	// Restart and next clear stopMusique before relaunching, so onPauseGame leaves the music
	// service running across the switch. Exit leaves it true, so the music stops.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	// Preference file names. PREFS_DONNEES holds this level's bests and PREFS_PARAMETRES holds the
	// player's settings.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	
	@SuppressWarnings("deprecation")
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		// Picks the camera size from the display's pixel size. getWidth and getHeight are
		// deprecated, which is why the annotation is there.
		final Display display = getWindowManager().getDefaultDisplay();
		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();
		
		// Displays 480 pixels wide or less get the smaller background image in onCreateResources.
		if(cameraWidth <= 480)
		{
			petitEcran = true;
		}
		else
		{
			petitEcran = false;
		}
		
		// floatRatio is the long side divided by the short side, so it is at least 1 in either
		// orientation.
		float floatRatio = 0;
		if(cameraHeight > cameraWidth)
		{
			floatRatio = cameraHeight / cameraWidth;
		}
		else
		{
			floatRatio = cameraWidth / cameraHeight;
		}
			
		// Taller displays keep the playfield width and grow the height. For a 720 x 1280 display
		// the ratio is 1.78, so the width is 480 and the height is 480 x 1280 / 720 = 853.3. The
		// playfield then sits (853.3 - 730) / 2 = 61.7 units down.
		if(floatRatio > hauteurJeu / largeurJeu ) //>1,5208334
        {
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran * cameraHeight) / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2 ;
        }
		else
		{
			// Wider displays keep the playfield height and grow the width. For 768 x 1024 the
			// ratio is 1.33, so the height is 730, the width is 730 x 768 / 1024 = 547.5, and the
			// x offset is (547.5 - 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran * cameraWidth) / cameraHeight;
			positionBaseX = (largeurEcran - largeurJeu) / 2 ;
			positionBaseY = 0;
		}
		
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		// The loading dialog stays up until onPopulateScene cancels it, which happens after
		// resources and the scene are built.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		@SuppressWarnings("static-access")
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level02_05NombreYeux = donneesSav.getInt("level02_05NombreYeux", 0);
		level02_05Score = donneesSav.getInt("level02_05Score", 0);
		
		@SuppressWarnings("static-access")
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
		// Fixed portrait with a ratio policy that matches the camera, so the scene scales to the
		// display without distortion. Sound must be enabled here for SoundFactory to create the
		// effects.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	
	public Engine onCreateEngine(final EngineOptions pEngineOptions) 
	{
		// Caps the engine at 60 frames per second. The live world advances a fixed 0.03 s per
		// frame, so on a device that reaches the cap, 60 x 0.03 = 1.8 simulated seconds pass each
		// real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	{	
		/*------------------------------------------------------------------------------------------------------------------------*/
		// Fonts :
		ITexture barbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// One 256 x 256 atlas per font: the 54-size countdown font, and the 50- and 90-size
		// outline fonts used by the end scene.
		ITexture barbGrandFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture pointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Asset file names below are relative to font/, mfx/ and gfx/ in the app's assets.
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
		/*------------------------------------------------------------------------------------------------------------------------*/
		// Sons :
		SoundFactory.setAssetBasePath("mfx/");		
		// If a file fails to load, the IOException is logged and the sounds after it in this block
		// are not created.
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
			this.sonInter = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "inter.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
		}
		catch (final IOException e){Debug.e(e);}
		/*------------------------------------------------------------------------------------------------------------------------*/
		// Textures :	
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			
		// Ball image. Every ball sprite, including the preview ghost, takes its own deep copy of
		// this region.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);//PAS ENCORE UTILISEE
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);	
		this.mBitmapTextureAtlasBallon.load();	
		
		// The background file follows petitEcran: the small image for narrow displays, the large
		// one otherwise. Either one is drawn at 548 x 854 in onCreateScene.
		if(petitEcran)
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		/*------------------------------------------------------------------------------------------------------------------------*/
		if(this.numeroPerso == 0)
		{
			// numeroPerso picks the head and leg image files. Every branch builds atlases of the
			// same sizes, and any value other than 0 to 6 falls to the last branch.
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			// The legs are a 4 x 3 sheet. The walk animation plays tiles 0 to 11, and tile 0 is
			// the standing pose set whenever walking stops.
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(this.numeroPerso == 1)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(this.numeroPerso == 2)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
			
		}
		else if(this.numeroPerso == 3)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(this.numeroPerso == 4)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(this.numeroPerso == 5)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(this.numeroPerso == 6)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);//PAS ENCORE UTILISEE
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);	
			this.mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);//PAS ENCORE UTILISEE
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);//12 tiles	
			this.mBitmapTextureAtlasJambes.load();
		}
		/*------------------------------------------------------------------------------------------------------------------------*/
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Preview dot image. It is deep-copied once per dot, so each of the 25 sprites has its own
		// region.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);//PAS ENCORE UTILISEE
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);	
		this.mBitmapTextureAtlasPre.load();	
		/*------------------------------------------------------------------------------------------------------------------------*/
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// Bar images. The blue bar is stretched for the three basket sides, and the grey ones for
		// the fixed and moving planks.
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();	
		/*------------------------------------------------------------------------------------------------------------------------*/
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();	
		/*------------------------------------------------------------------------------------------------------------------------*/
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();	
		/*------------------------------------------------------------------------------------------------------------------------*/		
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Button images shared by the play overlay, the pause scene and the end scene.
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
		/*------------------------------------------------------------------------------------------------------------------------*/		
		mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);//FILET
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);//PAS ENCORE UTILISEE
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		/*------------------------------------------------------------------------------------------------------------------------*/		
		mBitmapTextureAtlasInter = new BitmapTextureAtlas(this.getTextureManager(), 39, 121, TextureOptions.BILINEAR);//INTER
		this.textureInterBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasInter, this, "interBlanc.png", 0, 0);//PAS ENCORE UTILISEE
		this.textureInter = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasInter, this, "inter.png", 1, 1);
		this.mBitmapTextureAtlasInter.load();
		/*------------------------------------------------------------------------------------------------------------------------*/		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	} //Fin onCreateResources()
	
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		// The main scene draws no background colour; the background sprite covers it instead.
		this.mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// The pause scene is built before play. Its buttons depend on level02_05NombreYeux, which
		// is already loaded, so the next button appears only if the level was scored with at least
		// one eye before.
		creationPauseScene();
		
		// The 548 x 854 image is centred on the camera, so it runs past the camera edges on most
		// ratios. For a 480 x 853.3 camera it starts at x = -34.
		final Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
	
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);			
			
		// Created with a two-character string. In AndEngine that initial length bounds how many
		// characters later setText calls can show, which fits the two-digit countdown.
		textChrono=new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
        mMainScene.attachChild(textChrono);
        textChrono.setAlpha(0.8f);
        
        // Together these five strings pass each of the digits 0 to 9 through the font once. They
        // leave "24" on screen, which is also what the first tick shows (248 / 10).
        textChrono.setText("76");
        textChrono.setText("53");
        textChrono.setText("10");
        textChrono.setText("24");
        
		// Both worlds use gravity vecPhy, allow sleeping, and run 8 velocity and 3 position
		// iterations per step. Only mPhysicsWorldPre is registered with the scene; mPhysicsWorld
		// is stepped by hand in the update handler.
		this.mPhysicsWorld = new PhysicsWorld(this.vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(this.vecPhy, true, 8, 3);
		
		// Walls have density 1, no bounce and friction 1. Balls have density 1, elasticity 0.7 and
		// friction 0.1. The preview ball uses the same ball fixture, so its path matches a real
		// throw.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0f, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		
		// Twelve line segments trace the playfield outline, starting with the floor at y = 706.
		// Each segment is added to both worlds so preview and live balls bounce off the same
		// edges. Only the live copies get the "wall" tag that the contact listener uses to choose
		// a sound.
		final Line ligneSol = new Line(	this.positionBaseX + 32,this.positionBaseY + 706,this.positionBaseX + 453,this.positionBaseY + 706,this.getVertexBufferObjectManager());			
		final Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");

		final Line ligne2 = new Line(this.positionBaseX + 32, this.positionBaseY + 706, this.positionBaseX + 29,this.positionBaseY + 314,this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(this.positionBaseX + 29, this.positionBaseY + 314, this.positionBaseX + 37,this.positionBaseY + 304,this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(this.positionBaseX + 37, this.positionBaseY + 304, this.positionBaseX + 29,this.positionBaseY + 22,this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(this.positionBaseX + 29, this.positionBaseY + 22, this.positionBaseX + 226, this.positionBaseY + 27,this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(this.positionBaseX + 226, this.positionBaseY + 27, this.positionBaseX + 235, this.positionBaseY + 21,this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(this.positionBaseX + 235, this.positionBaseY + 21, this.positionBaseX + 442, this.positionBaseY + 22,this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(this.positionBaseX + 442, this.positionBaseY + 22, this.positionBaseX + 447,this.positionBaseY + 289,this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(this.positionBaseX + 447, this.positionBaseY + 289, this.positionBaseX + 453,this.positionBaseY + 296,this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(this.positionBaseX + 453, this.positionBaseY + 296, this.positionBaseX + 450,this.positionBaseY + 573,this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(this.positionBaseX + 450, this.positionBaseY + 573, this.positionBaseX + 457,this.positionBaseY + 578,this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(this.positionBaseX + 457, this.positionBaseY + 578, this.positionBaseX + 453,this.positionBaseY + 706,this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		//Balle fantôme servant à simuler la trajectoire de prévision dans mPhysicsWorldPre
		this.spriteBallePre = new Sprite(0f, 0f, 40f, 40f, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		/*------------------------------------------------------------------------------------------------------------------------*/
		final float basePersoX = this.positionBaseX + 319;
		// Character anchor at (319, 616) in playfield units. The head is 51 x 68, and the legs sit
		// 11 units left and 57 below the anchor.
		final float basePersoY = this.positionBaseY + 616;
		
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
        mMainScene.attachChild(spriteJambes);	
		
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());	  
		// posLapinX, positionA and positionB start equal, so the first walking frame reports the
		// real direction.
		this.posLapinX = basePersoX;
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The rotation pivot is near the bottom of the 68-unit head, so the ±6 degree tilt swings
		// the top of the head.
		this.spriteTete.setRotationCenterY(65);

		mMainScene.attachChild(spriteTete);
		
		// backBalle is attached after the head, so the carried ball draws over it.
		this.backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		
		// Ball 1 starts held. It is placed with the same head-relative formula the update handler
		// applies every frame.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + (this.spriteTete.getRotation()/1.5f), this.spriteTete.getY()+4f, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.spriteBalle1.setRotation(314f);
		this.backBalle.attachChild(this.spriteBalle1);
		
		this.frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		
		// Balls 2 and 3 rest on the floor (666 + 40 = 706) and ball 4 starts near the top. All
		// three stay as plain sprites until removeButtonPlay gives them bodies.
		this.spriteBalle2 = new Sprite(this.positionBaseX + 100, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle2);
		
		this.spriteBalle3 = new Sprite(this.positionBaseX + 203, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle3);
		
		this.spriteBalle4 = new Sprite(this.positionBaseX + 250, this.positionBaseY + 108, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		this.frontBalle.attachChild(spriteBalle4);
		
		this.frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		/*------------------------------------------------------------------------------------------------------------------------*/
		final Sprite spriteFilet = new Sprite(this.positionBaseX + 7*32, this.positionBaseY + 5.84375f*32, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		// Three blue bars form the basket: two stood upright at 90 and -90 degrees and one nearly
		// flat at 5 degrees. createBoxBody reads each sprite's rotation, so the bodies match the
		// drawn bars in both worlds.
		this.spritePanierGauche = new Sprite(this.positionBaseX + 4.84375f*32, this.positionBaseY + 6.9375f*32, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierGauche.setRotation(90.f);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGauche, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGauche, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		
		this.spritePanierDroite = new Sprite(this.positionBaseX + 8.1875f*32, this.positionBaseY + 6.9375f*32, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		this.spritePanierDroite.setRotation(-90.f);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroite, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroite, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		this.spritePanierBas = new Sprite(this.positionBaseX + 6.5f*32, this.positionBaseY + 8.625f*32, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		this.spritePanierBas.setRotation(5f);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBas, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBas, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);		
		
		// Initial aim of ball 1, toward the net's top centre (47.5 is half the net width). atan2
		// gives radians, which are converted to degrees and offset by 42 as in the update loop.
		// With the net straight above, the angle is -90 degrees and the sprite turns to -48.
		this.disX = spriteFilet.getX() + 47.5f - (this.spriteBalle1.getX() + 20f);
		this.disY = spriteFilet.getY() - (this.spriteBalle1.getY() + 20f);
		this.angOeil = (float) Math.atan2(this.disY, this.disX);
		this.spriteBalle1.setRotation(180f * this.angOeil / 3.1415927f + 42f);
		
		// Switch sprite. Its scale centre is its left edge, so clickInter squeezes it toward that
		// side.
		this.spriteInter = new Sprite(this.positionBaseX + 6.875f*32, this.positionBaseY + 9.75f*32, 28, 86, this.textureInter, this.getVertexBufferObjectManager());
		this.spriteInter.setScaleCenterX(0f);
		
		mMainScene.attachChild(spriteInter);
		// The switch's physics body comes from this undrawn 10 x 53 rectangle, tagged "inter". A
		// hard enough ball hit on it in the live world starts the moving plank.
		final Rectangle recInter = new Rectangle(this.positionBaseX + 7.4375f*32, this.positionBaseY + 10.21875f*32, 10, 53, this.getVertexBufferObjectManager());
		final Body bodyInter = PhysicsFactory.createBoxBody(this.mPhysicsWorld, recInter, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, recInter, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyInter.setUserData("inter");
		
		
		// Fixed grey planks: a long upright one and a short flat one. Both are tagged "basket", so
		// impacts on them use the basket sound.
		final Sprite spritePlancheGrise = new Sprite(this.positionBaseX + 4.84375f*32, this.positionBaseY + 10.96875f*32, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-90f);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		final Sprite spritePlancheGriseP = new Sprite(this.positionBaseX + 6.71875f*32, this.positionBaseY + 12.8125f*32, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);
		
		// Moving plank. It is kinematic, so it follows the velocity set each frame and balls do
		// not push it. The connector copies the body's position to the sprite. It exists only in
		// the live world; fakeRelease adds a copy to the preview world for each preview.
		this.spritePlancheGriseA = new Sprite(this.positionBaseX + 6.5f*32, this.positionBaseY + 4.625f*32, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGriseA = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlancheGriseA, BodyDef.BodyType.KinematicBody, this.wallFixtureDefMur);
		final PhysicsConnector connectorPlancheGriseA = new PhysicsConnector(this.spritePlancheGriseA, bodyPlancheGriseA, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPlancheGriseA);
		bodyPlancheGriseA.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseA);
		
		// Undrawn twin that fakeRelease uses to position the plank copy in the preview world.
		this.spritePlancheGriseAPre = new Sprite(this.positionBaseX + 6.5f*32, this.positionBaseY + 4.625f*32, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		/*------------------------------------------------------------------------------------------------------------------------*/		
		if(jouerSon)
		{
			// With sound on, fixed volumes are set here. The impact sounds and sonInter get their
			// volume from the impact strength in the contact listener instead. sonBalle1 is played
			// once at volume 0.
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
		}
		else
		{
			// With sound off, every effect except sonInter is set to volume 0 so later play calls
			// are silent. sonInter is only played when jouerSon is true.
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
		/*------------------------------------------------------------------------------------------------------------------------*/
		mPhysicsWorld.setContactListener(createContactListener());
		/*------------------------------------------------------------------------------------------------------------------------*/
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
		{
             // Ticks every 0.1 s while the round runs. The win check comes before the clock drops:
             // when all four balls have overlapped the net for about a second of consecutive
             // ticks, the round ends with the remaining ticks as the bonus.
             @Override
             public void onTimePassed(final TimerHandler pTimerHandler) 
             {
            	 if(! finPartie)
            	 {
            		 if(spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet) )
            		 {
            			 tempsValidationPanier += 0.1f;
            		 }
            		 else
            		 {
            			 tempsValidationPanier = 0;
            		 }
            		 
            		 if(tempsValidationPanier >= 1f)
            		 {
            			 sonWin.play();
            			 finPartie = true;
            			 creationSceneFin(4, tempsChrono);
            			 return;
            		 }
            		 
            		 // Display rules. From 248 down to 100 the text shows tempsChrono / 10 (24 to
            		 // 10), and from 99 to 60 it adds a leading zero (09 to 06). Below 60 the text
            		 // changes only at 59, 49, ... 9: it turns red, pulses, beeps and shows 05,
            		 // 04, ... 00, then holds that digit through the ticks in between.
            		 tempsChrono--;
            		 
	         		 if(tempsChrono >= 0)
	         		 {
	         			 if(tempsChrono >= 100)
	         			 {
	         				 textChrono.setText(""+tempsChrono/10);
	         			 }
	         			 else if(tempsChrono >= 60)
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
	         			 // Time out happens when tempsChrono reaches -1, 250 ticks after the
	         			 // start. The round ends with no time bonus, and each ball sprite still
	         			 // overlapping the net counts as one eye.
	         			 sonBuzzer.play();
	         			 finPartie = true;
	         			 int nombreYeux = 0;
	         			 if(spriteBalle1.collidesWith(spriteFilet))
	      				 {
	      					 nombreYeux++;
	      				 }
	      				if(spriteBalle2.collidesWith(spriteFilet))
	      				{
	      					nombreYeux++;
	      				}
	      				if(spriteBalle3.collidesWith(spriteFilet))
	      				{
	      					nombreYeux++;
	      				}
	      				if(spriteBalle4.collidesWith(spriteFilet))
	      				{
	      					nombreYeux++;
	      				}
	         			 creationSceneFin(nombreYeux, 0);
	         		 }
	          	}            	 	
             }
        }));
		/*------------------------------------------------------------------------------------------------------------------------*/
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{
			// Per-frame logic, skipped while finPartie is true. In order: step the live world,
			// refresh the aim preview, drive the plank, walk the character, then keep the held
			// ball on the head or try to catch a free one.
			public void reset() {}			
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{
				if(! finPartie)
				{
					// Steps the main world by a fixed 0.03 s here, each frame while the game runs.
					// Changing this step changes ball and plank speed.
					mPhysicsWorld.onUpdate(0.03f);
					/*------------------------------------------------------------------------------------------------------*/
					if(autorisationFake1)
					{
						// Only the first held ball with a pending preview is simulated. At most
						// one ball is held, so at most one flag can apply.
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
					/*------------------------------------------------------------------------------------------------------*/	
					if(spritePlancheGriseA.getX() >= positionBaseX + 315)
					{
						// Plank bounds: at x >= base + 315 it turns back left, and at x <= base +
						// 208, its start, it stops. The stop check runs before the velocity is
						// applied, so a new switch hit at the start still sends it right. At 0.6
						// m/s, 0.03 s per step and the library's default 32 pixels per metre, it
						// moves about 0.58 units per frame, so each way takes about 186 frames.
						mouvementPlancheDroite = false;
						mouvementPlancheGauche = true;
					}
					if(spritePlancheGriseA.getX() <= positionBaseX + 6.5f*32)
					{						
						bodyPlancheGriseA.setLinearVelocity(0, 0);
						mouvementPlancheGauche = false;
					}
					
					if(mouvementPlancheDroite)
					{
						bodyPlancheGriseA.setLinearVelocity(0.6f, 0);
					}
					
					if(mouvementPlancheGauche )
					{
						bodyPlancheGriseA.setLinearVelocity(- 0.6f, 0);
					}
					/*------------------------------------------------------------------------------------------------------*/					
					final long[] vitesseJambes = new long[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
					// Walking runs only when no aim is in progress. vitesseJambes gives each of
					// the 12 leg frames 9 ms.
					if( ! click )
					{
						if(spriteSpeedX != 0)
						{
							// Limits keep the head between base + 38 and base + 397 (480 - 83).
							// For a speed of 3.4, a head at base + 395 moves to 398.4 and is
							// clamped back to 397.
							final float maxG = positionBaseX + 1.1875f*32;
							final float maxD = positionBaseX + 15*32 - 2.59375f*32;
							
							if(posLapinX >= maxG)
							{
								posLapinX+=spriteSpeedX;
							}
							else
							{
								posLapinX = maxG;
							}
							
							if(posLapinX > maxD)
							{
								posLapinX = maxD;
							}
							
							if(posLapinX < maxG)
							{				
								posLapinX = maxG;
							}
							else if(posLapinX > maxD)
							{
								posLapinX = maxD;
							}
							
							// positionA takes the current x in every branch, so the next frame
							// compares against this one.
							positionB = posLapinX;
							if(positionB > positionA)
							{
								positionA = positionB;
								deplacement = 1;
							}
							else if(positionB < positionA)
							{
								positionA = positionB;
								deplacement = 2;
							}
							else
							{
								positionA = positionB;
								deplacement = 0;
							}
							
							// Each case acts only when entering its state. Moving right or left
							// restarts the looping running sound and the 12-frame leg loop, flips
							// the legs only for rightward motion, and tilts the head ±6 degrees.
							// Stopping shows tile 0 and levels the head.
							switch(deplacement)
							{
								case 0 :
									if( ! animStop )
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
									if( ! animDroite )
									{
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
									if( ! animGauche )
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
							
							// The legs follow the head with the same 11-unit offset used at
							// creation.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
					        spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						}
						else//spriteSpeedX = 0
						{
							// With no tilt input, the stop actions run once, guarded by animStop.
							if(! animStop)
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
					/*------------------------------------------------------------------------------------------------------*/					
					if(physic1 == false)
					{
						// Held-ball branch; each ball has one, and the first held ball wins. The
						// ball is turned toward the net and rides on the head, shifted by rotation
						// / 1.5, so a 6-degree tilt moves it 4 units. tempsCatch is stamped every
						// frame, so a catch becomes possible only 0.3 s after the ball leaves the
						// head.
						disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20f);
						disY = spriteFilet.getY() - (spriteBalle1.getY() + 20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180f * angOeil / 3.1415927f + 42f);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					} 
					else if(physic2 == false)
					{
						disX = spriteFilet.getX() + 47.5f - (spriteBalle2.getX() + 20f);
						disY = spriteFilet.getY() - (spriteBalle2.getY() + 20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle2.setRotation(180f * angOeil / 3.1415927f + 42f);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}		
					else if(physic3 == false)
					{
						disX = spriteFilet.getX() + 47.5f - (spriteBalle3.getX() + 20f);
						disY = spriteFilet.getY() - (spriteBalle3.getY() + 20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle3.setRotation(180f * angOeil / 3.1415927f + 42f);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}		
					else if(physic4 == false)
					{
						disX = spriteFilet.getX() + 47.5f - (spriteBalle4.getX() + 20f);
						disY = spriteFilet.getY() - (spriteBalle4.getY() + 20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle4.setRotation(180f * angOeil / 3.1415927f + 42f);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4f);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(spriteBalle1.collidesWith(spriteTete))
					{
						// Catch, reached only when no ball is held. The ball must overlap the
						// head, 0.3 s must have passed since the last held frame, and no stray
						// press may be in progress. The ball then moves to the carried layer,
						// takes the carried rotation, loses its body and connector, and becomes
						// held. Only the first overlapping ball in order 1 to 4 is tried each
						// frame.
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
						{
							if(! clikTropTot)
							{
								if(physic2 && physic3 && physic4)
								{
									sonRecup.play();
									frontBalle.detachChild(spriteBalle1);
									backBalle.attachChild(spriteBalle1);
									spriteBalle1.setRotation(314f);
									// The connector is removed as well, so nothing keeps writing
									// the destroyed body's position to the sprite.
									mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
									physic1 = false;
								}
							}
						}
					}
					else if(spriteBalle2.collidesWith(spriteTete))
                 	{
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
						{
                     		if(! clikTropTot)
                     		{
                     			if(physic1 && physic3 && physic4)
                     			{
				            		sonRecup.play();
				               		frontBalle.detachChild(spriteBalle2);
				               		backBalle.attachChild(spriteBalle2);
				               		spriteBalle2.setRotation(314f);
				               		mPhysicsWorld.destroyBody(bodyCircle2);
				               		mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
				               		physic2 = false;
                     			}
                     		}
						}
                 	}
					else if(spriteBalle3.collidesWith(spriteTete))
                 	{
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
						{
							if(! clikTropTot)
                     		{
                     			if(physic1 && physic2 && physic4)
                     			{
				            		sonRecup.play();
				               		frontBalle.detachChild(spriteBalle3);
				               		backBalle.attachChild(spriteBalle3);
				               		spriteBalle3.setRotation(314f);
				               		mPhysicsWorld.destroyBody(bodyCircle3);
				               		mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
				               		physic3 = false;
                     			}
                     		}
						}
                 	}
					else if(spriteBalle4.collidesWith(spriteTete))
                 	{
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
						{
                     		if(! clikTropTot)
                     		{
                     			if(physic1 && physic2 && physic3)
                     			{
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
				}
			}			
		});
		
        // The scene also steps the preview world, in addition to the manual steps in fakeRelease.
        // Between previews it holds only its static walls and baskets.
        mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
		/*------------------------------------------------------------------------------------------------------------------------*/		        
		/*Utilisation d'un recangle dont on précisera la longeur et la hauteur(rectangle n'a pas d'image de base)*/
		this.entityButtonPlay = new Entity();//permet de rassembler plusieurs entités pour les gérer ensemble
    	// While this overlay is visible, the scene touch handler ignores game input.
    	// removeButtonPlay hides and detaches it.
    	entityButtonPlay.setVisible(true);
    	mMainScene.attachChild(this.entityButtonPlay);

		// A 132 x 132 black square centred on the camera with a 3-unit border; the play icon sits
		// 23 units inside it.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
    	recButtonPlay.setColor(0, 0, 0);
    	this.entityButtonPlay.attachChild(recButtonPlay);
    	
    	final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseHaut);
    	
    	final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseGauche);
    	
    	final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseDroite);
    	
    	final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseBas);

    				
        // Starts the round on finger up. removeButtonPlay unregisters this touch area, so the
        // button cannot fire twice.
        spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionUp())
				{ 
					sonClick.play();
					removeButtonPlay() ;
                }
                return true;             
			}
        };
        
        mMainScene.registerTouchArea(spriteButtonPlay);
        this.entityButtonPlay.attachChild(spriteButtonPlay);
        /*------------------------------------------------------------------------------------------------------------------------*/
        
        mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
        {
             // While the pause scene is the child scene it keeps updating on its own, so this
             // stops the running loop every 0.1 s, whatever started it.
             @Override
             public void onTimePassed(final TimerHandler pTimerHandler) 
             {           	 
            	 sonCourse.stop();
              }
        }));
		/*------------------------------------------------------------------------------------------------------------------------*/     
		
		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);
	} //Fin onCreateScene()

	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	{
		// Closes the loading dialog once the scene is ready.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	} //Fin onPopulateScene()
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Down, move and up all return true, so the scene treats them as handled. Any other action
		// returns false.
		boolean gestionEvenement = false;
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			// Game input is ignored until the play overlay is hidden.
			if( ! entityButtonPlay.isVisible())
			{
				// A press while a ball is held starts an aim: walking stops, the start point is
				// saved, and 25 fresh dots are created. A press with no ball held sets clikTropTot
				// instead, which blocks catching until release.
				if(physic1 == false || physic2 == false || physic3 == false || physic4 == false)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
						
					// Both the start point and the current point add half the ball size. The two
					// offsets cancel when dx and dy are taken.
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
						
					// Dots from an earlier aim are removed before 25 new ones are made, so rec
					// always refers to attached dots.
					frontPrevision.detachChildren();
						
					for(int a=0 ; a < 25 ; a++)
					{
						// Each dot starts off screen at (-10, -10) until the first preview step
						// moves it.
						rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}	
					click = true;
				}
				else
				{
					clikTropTot = true;
				}
			}
			return gestionEvenement = true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			if( ! entityButtonPlay.isVisible())
			{
				// A move updates the drag point for the held ball and arms its preview. A move
				// with no ball held changes nothing.
				if(physic1 == false )
				{
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					autorisationFake1 = true;
				}
				else if(physic2 == false)
				{
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2;
					autorisationFake2 = true;
				}
				else if(physic3 == false)
				{
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2;
					autorisationFake3 = true;
				}
				else if(physic4 == false)
				{
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2;
					autorisationFake4 = true;
				}
			}
			return gestionEvenement = true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			if( ! entityButtonPlay.isVisible())
			{
				// Release throws the held ball. The preview dots go, the ball moves to the
				// free-ball layer, and it gets a new dynamic body and connector in the live world.
				if(physic1 == false)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
						
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
						
					// Launch speed from the drag. dist = |d| / 2, the variable cos holds the angle
					// atan2(dy, dx), and force = -dist × cos(angle) / 4 / 2 = -dx / 16. The body
					// gets -force, so its velocity is drag / 16 in the drag's own direction. A
					// drag of 160 right and 80 down gives (10, 5). A release with no move gives
					// zero speed, so the ball simply drops.
					final float dx = this.doigtX - this.doigtXorigine;
					final float dy = this.doigtY - this.doigtYorigine;
						
					float dist = (float) Math.sqrt((dx * dx) + (dy * dy));	
					dist /= 2f;
					float dist1 = (-dist);
					float cos = (float) Math.atan2(dy, dx);
					float force = ((float) ((dist1 * Math.cos(cos)/4.0)));
					float force2 = ((float) ((dist1 * Math.sin(cos)/4.0)));
					force/=2;
					force2/=2;							
						
					bodyCircle1.setLinearVelocity(new Vector2((-force), (-force2)));
						
					// Tag the contact listener uses to recognise balls.
					bodyCircle1.setUserData("eye");
					// Clearing click lets walking resume on the next frame, and clearing
					// autorisationFake1 stops the preview.
					this.click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if(physic2 == false)
				{
					// Balls 2 to 4 repeat the same release steps with their own body, connector
					// and flags.
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
						
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);	
						
					final float dx = this.doigtX - this.doigtXorigine;
					final float dy = this.doigtY - this.doigtYorigine;
						
					float dist = (float) Math.sqrt((dx * dx) + (dy * dy));	
					dist /= 2f;
					float dist1 = (-dist);
					float cos = (float) Math.atan2(dy, dx);
					float force = ((float) ((dist1 * Math.cos(cos)/4.0)));
					float force2 = ((float) ((dist1 * Math.sin(cos)/4.0)));
					force/=2;
					force2/=2;							
						
					bodyCircle2.setLinearVelocity(new Vector2((-force),(-force2)));
						
					bodyCircle2.setUserData("eye");
					this.click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}
				else if(physic3 == false)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
						
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);	
				
					final float dx = this.doigtX - this.doigtXorigine;
					final float dy = this.doigtY - this.doigtYorigine;
						
					float dist = (float) Math.sqrt((dx * dx) + (dy * dy));	
					dist /= 2f;
					float dist1 = (-dist);
					float cos = (float) Math.atan2(dy, dx);
					float force = ((float) ((dist1 * Math.cos(cos)/4.0)));
					float force2 = ((float) ((dist1 * Math.sin(cos)/4.0)));
					force/=2;
					force2/=2;							
						
					bodyCircle3.setLinearVelocity(new Vector2((-force),(-force2)));
						
					bodyCircle3.setUserData("eye");
					this.click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}
				else if(physic4 == false)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
						
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);	
				
					final float dx = this.doigtX - this.doigtXorigine;
					final float dy = this.doigtY - this.doigtYorigine;
						
					float dist = (float) Math.sqrt((dx * dx) + (dy * dy));	
					dist /= 2f;
					float dist1 = (-dist);
					float cos = (float) Math.atan2(dy, dx);
					float force = ((float) ((dist1 * Math.cos(cos)/4.0)));
					float force2 = ((float) ((dist1 * Math.sin(cos)/4.0)));
					force/=2;
					force2/=2;							
						
					bodyCircle4.setLinearVelocity(new Vector2((-force),(-force2)));
						
					bodyCircle4.setUserData("eye");
					this.click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else
				{
					// Releasing a press that was made with no ball held lifts the catch block.
					clikTropTot = false;
				}
			}
			return gestionEvenement = true;
		}
		else
		{
			return gestionEvenement;
		}
	}
	
	// Draws the aim preview. It copies the ball into the preview world at the ball's position,
	// with the same fixture and the same drag-based velocity as a release, and adds a kinematic
	// copy of the moving plank. It then steps that world 25 times by 0.05 s, 1.25 s ahead. After
	// each step, dot c is placed at the simulated ball, centred ((40 - 10) / 2 = 15 in) and
	// shrinking from 0.99 to 0.75. The temporary copies are removed before the call returns.
	private void fakeRelease(final Sprite balle, final int balles)
	{		
		if(this.fakeEnCours == false)
		{			
			this.fakeEnCours = true;
			
			// spriteBallePre is never attached to a scene, so it is not drawn; it only carries the
			// simulated position.
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyDef.BodyType.DynamicBody, circleDef);
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
				
			this.spritePlancheGriseAPre.setPosition(this.spritePlancheGriseA.getX(), this.spritePlancheGriseA.getY());
			// The plank copy is created at the live plank's current position and given no
			// velocity, so within the preview it stays there.
			final Body bodyPlancheGriseAPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlancheGriseAPre, BodyDef.BodyType.KinematicBody, this.wallFixtureDefMur);
			
			final float dx = this.doigtX - this.doigtXorigine;
			final float dy = this.doigtY - this.doigtYorigine;
			
			float dist = (float) Math.sqrt((dx * dx) + (dy * dy));	
			dist /= 2f;
			float dist1 = (-dist);
			float cos = (float) Math.atan2(dy, dx);
			float force = ((float) ((dist1 * Math.cos(cos)/4.0)));
			float force2 = ((float) ((dist1 * Math.sin(cos)/4.0)));
			force/=2;
			force2/=2;							
				
			bodyCircleFake.setLinearVelocity(new Vector2((-force),(-force2)));
				
			// Iterations 0 to 24 each step the world and place a dot; iteration 25 removes the
			// copies.
			for(int c=0; c<26 ; c++)
			{
				if( c < 25)
				{
					this.mPhysicsWorldPre.onUpdate(0.05f);				
					this.varScalePre-=0.01f;				
		            rec[c].setScale(this.varScalePre);
					rec[c].setPosition(this.spriteBallePre.getX() + (40 - rec[c].getWidth() ) / 2, this.spriteBallePre.getY() + ( 40 - rec[c].getWidth() ) / 2);
				}
				else if(c == 25)
				{
					// Connectors go first so spriteBallePre stops following the body, then both
					// temporary bodies are destroyed. The static walls and baskets stay for the
					// next call.
					this.mPhysicsWorldPre.clearPhysicsConnectors();					
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.mPhysicsWorldPre.destroyBody(bodyPlancheGriseAPre);
					this.fakeEnCours = false;
					// varScalePre goes back to 1 so the next preview again starts at 0.99.
					this.varScalePre = 1;
				}
			}
		}
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}

	// Tilt becomes speed with a dead band. Beyond ±0.5, speed = x × 1.7, so x = 2 gives 3.4 units
	// per frame. Within ±0.2 the speed is 0. Between 0.2 and 0.5 in size the previous speed is
	// kept, which stops the character from flickering between walking and standing.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) 
	{
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f )
		{
			spriteSpeedX = pAccelerationData.getX() * 1.7f;//Plus on est loin du zéro plus on va vite
		} 
		else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) // si l'inclinaison de la main n'est pas suffisamment accentuée : vitesse en x = 0
		{						
			spriteSpeedX = 0;
		}	
	}
	
	// Rotates the entity from the head's current rotation to angleFinal degrees over 0.07 s.
	// Starting from the current value avoids a jump when the direction changes mid-tilt. Every
	// call passes spriteTete.
	public void inclinaisonTete(IEntity entity, int angleFinal)
	{
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));		
	}
	
	// Listener on the live world only, so preview bodies never make sounds. postSolve picks a
	// sound from the tags of the two bodies: ball on ball uses sonBalle2, ball on wall sonBalle1,
	// ball on basket sonBalle3, and ball on switch sonInter, which also starts the plank. The
	// other three callbacks do nothing.
	private ContactListener createContactListener()
    {
        final ContactListener contactListener = new ContactListener(){
            
                public void beginContact(Contact contact) {
                }

                public void endContact(Contact contact) {
                }

                public void preSolve(Contact contact, Manifold oldManifold) {
                }

                public void postSolve(Contact contact, ContactImpulse impulse) 
                {
                	// Tags are compared with ==. This matches because every tag is set and tested
                	// with the same string literals, which Java interns. Each pair is checked in
                	// both orders, except ball on ball, where order does not matter.
                	if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye")
                    {
                		// Only impacts whose impulse at the first contact point exceeds 2 count.
                		// Volume is impulse / 15, so an impulse of 6 gives 0.4 and 15 or more
                		// gives full volume.
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						// The three impact sounds are stopped first, so a new impact replaces
    						// whichever impact sound is still playing.
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							// Volume is set only when sound is on. With sound off, the three
							// impact sounds stay at the 0 set in onCreateScene, so play is silent.
							if(jouerSon)
    						{
    							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
    						}
    						sonBalle2.play();
    					}
                    }
                	else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall")
        			{
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon)
    						{
    							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
    						}
    						sonBalle1.play();
    					}
        			}
                    else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye")
                    {
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon)
    						{
    							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
    						}
    						sonBalle1.play();
    					}
                    }
                    else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket")
                    {
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon)
    						{
    							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
    						}
    						sonBalle3.play();				
    					}
                    }
                    else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye")
                    {
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon)
    						{
    							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
    						}
    						sonBalle3.play();				
    					}
                    }
                    else if(contact.getFixtureA().getBody().getUserData() == "inter" && contact.getFixtureB().getBody().getUserData() == "eye")
                    {
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon)
    						{
    							sonInter.setVolume(impulse.getNormalImpulses()[0] / 15);
            					sonInter.play();
    						}
            				
            				// A hard switch hit sends the plank right from wherever it is and
            				// pulses the switch sprite, whether or not sound is on.
            				mouvementPlancheGauche = false;
    						mouvementPlancheDroite = true;
            				clickInter();
    					}
                    }
                    else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "inter")
                    {
                		if(impulse.getNormalImpulses()[0] > 2)
    					{
    						sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							if(jouerSon)
    						{
    							sonInter.setVolume(impulse.getNormalImpulses()[0] / 15);
            					sonInter.play();
    						}
            				
            				mouvementPlancheGauche = false;
    						mouvementPlancheDroite = true;
            				clickInter();
    					}
                    }
                }
            };
            
        return contactListener;
    }
	
	// Builds the pause menu once, before play. With no saved eyes it has play, restart and exit on
	// a 350-tall panel at the right edge. Otherwise a 460-tall panel adds next, which opens
	// Level02_06. Buttons are 86 units, placed 109 (23 + 86) apart, and each one clicks on press
	// and acts on release.
	public void creationPauseScene()
	{
		this.mPauseScene = new Scene();	
		mPauseScene.setBackgroundEnabled(false);
				
		if(level02_05NombreYeux == 0)
		{
		    final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());
		    recMenuPause.setColor(0,0,0);
		    mPauseScene.attachChild(recMenuPause);
		    
		    final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseHaut);
		    
		    final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseGauche);
		    
		    final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseBas);
		    
		    final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
		    {
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{ 
						// repriseJeu closes the pause scene and resets the aim and catch state.
						repriseJeu();
	                }
	                return true;             
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{
						// Restart relaunches this activity with CLEAR_TOP and finishes this one.
						// stopMusique is cleared first, so onPauseGame keeps the music service
						// running.
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_05.this, Level02_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
                        finish();
	                }
	                return true;            
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager() )
			{
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						// Exit goes to PageMenuNiveauJaune. stopMusique stays true, so onPauseGame
						// stops the level music.
						final Intent intentLancementMenuRooms = new Intent(Level02_05.this, PageMenuNiveauJaune.class);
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
		    // Same layout with next as a fourth button, on a taller panel.
		    final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 230, 132, 460, this.getVertexBufferObjectManager());
		    recMenuPause.setColor(0,0,0);
		    mPauseScene.attachChild(recMenuPause);
		    
		    final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseHaut);
		    
		    final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseGauche);
		    
		    final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
		    mPauseScene.attachChild(recMenuPauseBas);
		    
		    final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
		    {
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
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
			
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_05.this, Level02_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
                        finish();
	                }
	                return true;            
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager() )
			{
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level02_05.this, PageMenuNiveauJaune.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
                        finish();
	                }
	                return true;              
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						// Next opens Level02_06 and keeps the music service running, as restart
						// does.
						final Intent intentLancementMenuRooms = new Intent(Level02_05.this, Level02_06.class);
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
	
	@Override
	public void onResumeGame()
	{
		// Each resume restarts the music service when music is enabled, and turns tilt input back
		// on after onPauseGame turned it off.
		super.onResumeGame();
		
		if(jouerMusique)
		{
			startService(new Intent(Level02_05.this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(this);
	}
	
	// If the round is running, the preview dots are removed, the pause scene is shown with modal
	// update (freezing clock and physics). Tilt input is always turned off, and comes back in
	// onResumeGame.
	@Override
	public void onPauseGame()
	{
		super.onPauseGame();		
		// stopMusique is true unless a button has just launched this level again or the next one.
		if(this.stopMusique)
		{
			stopService(new Intent(Level02_05.this, ServiceMusiqueNiveaux.class));
		}
		
		if(! this.finPartie)
		{
			frontPrevision.detachChildren();
			// The check stops the pause scene from being set again while it is already showing.
			if( ! mMainScene.hasChildScene()) 
			{
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{	
		// Back key handling. During a round and not mid-aim it opens the pause scene, or resumes
		// if a child scene is showing. Mid-aim it is consumed and does nothing. When finPartie is
		// true, which is both before play and after the end, it goes to the level menu.
		if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN))
		{
			sonClick.play();
			if(! finPartie)
			{
				if(! click)
				{
					if( ! mMainScene.hasChildScene()) 
					{
						// Same pause as onPauseGame. Modal touch also routes touches to the pause
						// scene instead of the game.
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else
					{
						// A showing child scene here can only be the pause scene, since the end
						// scene appears only once finPartie is true.
						repriseJeu();
					}
				}
			}
			else
			{
				dialogChargement.cancel();
				final Intent intentLancementMenuRooms = new Intent(Level02_05.this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
        		finish();
			}
			return true;
		}
		else
		{
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	// Resumes from pause. It restarts the running sound if the character was walking, restarts the
	// catch delay so a ball touching the head waits 0.3 s, and removes the pause scene.
	public void repriseJeu()
	{
		if(animDroite||animGauche)
		{
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		// Any aim pressed before pausing is dropped: walking can resume and the preview stops,
		// while a held ball stays held.
		click = false;
		mMainScene.clearChildScene();
	}
	
	// Shows the result, saves best values and freezes the round. Score = eyes × 1000 + remaining
	// ticks × 10. A win with 120 ticks left gives 4000 + 1200 = 5200, and a time out with two
	// balls in gives 2000.
	@SuppressWarnings("deprecation")
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		mSceneFin = new Scene();	
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		final int score = (nombreYeux*1000) + (chronoRestant*10);
		
	    // A 352 x 602 panel at (64, 64) in playfield units with a 3-unit border. Exit, next and
	    // restart sit left to right along y = 557.
	    final Rectangle recMenuPause = new Rectangle(this.positionBaseX + 64, this.positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
	    recMenuPause.setColor(0,0,0);
	    mSceneFin.attachChild(recMenuPause);
	    
	    final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
	    mSceneFin.attachChild(recMenuPauseHaut);
	    
	    final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
	    mSceneFin.attachChild(recMenuPauseGauche);
	    
	    final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
	    mSceneFin.attachChild(recMenuPauseDroite);
	    
	    final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
	    mSceneFin.attachChild(recMenuPauseBas);
	    
	    final Sprite spriteExit = new Sprite(this.positionBaseX + 87, this.positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
	    {
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{ 
					sonClick.play();
                }
				if(pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level02_05.this, PageMenuNiveauJaune.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
                    finish();
                }
                return true;              
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		final Sprite spriteRestart = new Sprite(this.positionBaseX + 307, this.positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
		{
			@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.isActionDown())
				{ 
					sonClick.play();
                }
				if(pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level02_05.this, Level02_05.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
                    finish();
                }
                return true;            
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next appears if this round or a saved one scored at least one eye.
		if(level02_05NombreYeux > 0 || nombreYeux >0)
		{
			final Sprite spriteNext = new Sprite(this.positionBaseX + 197, this.positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
	            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
					{ 
						sonClick.play();
	                }
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level02_05.this, Level02_06.class);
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
		
		// With no eyes, only "too bad" is shown. Otherwise the panel shows the result, the count
		// with a leading zero (eyes : 04), the time used and the score.
		if(nombreYeux == 0)
		{
			final Text textFinToo = new Text(this.positionBaseX + 138, this.positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			final Text textFinBad = new Text(this.positionBaseX + 170, this.positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			final Text textFinGagne = new Text(this.positionBaseX + 94, this.positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			final Text textEyes = new Text(this.positionBaseX + 130, this.positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			final Text textTime;
			// 249 is used as the full time here. For example, 120 ticks left shows "time : 12",
			// and a time out shows "time : 24".
			if( (249 - chronoRestant) / 10 < 10)
			{
				textTime = new Text(this.positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			else
			{
				textTime = new Text(this.positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			final Text textScore = new Text(this.positionBaseX + 84, this.positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Best score and best eye count are kept separately, each written only when it is greater
		// than the value loaded at start. A round with more eyes but a lower score updates only
		// the count. commit writes synchronously.
		@SuppressWarnings("static-access")
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if(score > this.level02_05Score)
		{
			scoreEditor.putInt("level02_05Score", score);
		}
		if(nombreYeux > this.level02_05NombreYeux)
		{
			scoreEditor.putInt("level02_05NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		
		// Modal update and touch: the main scene stops updating and takes no touches, so only the
		// end buttons work while the playfield stays drawn behind.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Starts the round from the play button. It creates dynamic bodies tagged "eye" for balls 2 to
	// 4 at their sprites' positions; ball 1 is already held. It then hides and removes the overlay
	// and clears finPartie, so the timer and update handler begin running.
	public void removeButtonPlay()
	{		
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef);
		this.connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
    	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);	
    	this.bodyCircle4.setUserData("eye");
    	
		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef);
		this.connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
    	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);	
    	this.bodyCircle3.setUserData("eye");
    	
		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef);
		this.connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
    	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);	
    	this.bodyCircle2.setUserData("eye");           	
            
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
        finPartie = false;         
    }
	
	public void coeurChrono()
	{
		// Pulses the countdown text to 1.3 times its size and back over 0.3 s, once per red
		// second.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f),new ScaleModifier(0.15f, 1.3f, 1)));	
	}
	
	public void clickInter()
	{
		// Squeezes the switch to 0.7 scale and back over 0.3 s. The left-edge scale centre set in
		// onCreateScene keeps its left side fixed horizontally.
		spriteInter.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 0.7f),new ScaleModifier(0.15f, 0.7f, 1)));	
	}
}
