/*
 * Runs one level of an AndEngine game in which a walking character throws four Box2D balls at a
 * basket that moves up and down, and must get all four to rest against its net before a 24.9 s
 * countdown ends. Tilting the device sets the walking speed, and dragging a finger aims the ball
 * held at the head and shows a dotted trajectory. That preview comes from replaying the throw in a
 * second physics world, while releasing the finger launches the ball in the main world. A 0.1 s
 * timer runs the countdown and checks for a win, and a per-frame handler steps the physics, moves
 * the basket and character, and recatches balls that touch the head. The best score and eye count
 * are saved to SharedPreferences, and pause, end and restart screens are child scenes that send
 * the player to the menu, this level or the next one.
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

@SuppressLint({ "FloatMath", "FloatMath" })
public class Level04_06 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	// Names of the two SharedPreferences files used here: the first stores this level's best score
	// and best eye count, the second is read for the music, sound and character settings.
	public final static String PREFS_DONNEES = "donneesScoreYeux";
	public final static String PREFS_PARAMETRES = "parametres";
	
	// Logical size of the playfield in scene units. Every layout coordinate below is an offset
	// from positionBaseX/positionBaseY inside this 480 x 730 area.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	
	// Camera size chosen in onCreateEngineOptions. One side equals the playfield side and the
	// other is stretched to match the display ratio, so the positionBase offsets center the
	// playfield in the extra space.
	private float largeurEcran;
	private float hauteurEcran;
	private float positionBaseX, positionBaseY;	
	// True when the display is at most 480 px wide. onCreateResources then loads the smaller
	// background image.
	private boolean petitEcran = false;
	
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;

	private Camera mCamera;
		
	private Scene mMainScene;
	private Scene mPauseScene;
	private Scene mSceneFin;
		
	private PhysicsWorld mPhysicsWorld;
	// Used only for the trajectory preview. It gets the same walls and grey planks as
	// mPhysicsWorld, but the moving basket is copied into it anew on each preview pass at the
	// basket's current position.
	private PhysicsWorld mPhysicsWorldPre;
	private FixtureDef circleDef;
	private FixtureDef wallFixtureDefMur;
	// Basket direction flag. false means the basket bodies get a positive Y velocity (down the
	// screen), and true means negative Y (up).
	private boolean mouvementPanierHaut = false;
	// Gravity of 10 along +Y, which points down the screen. Both worlds are built with it.
	private Vector2 vecPhy = new Vector2(0, 10);
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	// Finger positions at ACTION_DOWN (origine) and at the latest ACTION_MOVE. Each one is shifted
	// by half a ball size, so the shift cancels out and only their difference sets the throw.
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
	// Guards fakeRelease against starting a second simulation while one is running. The flag is
	// set and cleared inside one call.
	private boolean fakeEnCours = false;
	// Raised by ACTION_MOVE for whichever ball is held. While one is set, every frame of the
	// update handler reruns the preview for that ball, and ACTION_UP or repriseJeu clears it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	// Previous (A) and current (B) x of the character. Comparing them gives deplacement: 0 for no
	// change (for example, pinned at a wall), 1 for moving right, 2 for moving left.
	private float positionA = 0;
	private float positionB = 0;
	private int deplacement = 0;
	// Remember which leg animation is running, so the animation, head tilt and running sound are
	// restarted only when the direction changes and not on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Horizontal step in scene units added to the character's x on each frame. Only
	// onAccelerationChanged writes it.
	private float spriteSpeedX;
	private float posLapinX;
	// The 25 preview dots. ACTION_DOWN recreates them and fakeRelease places them, so a preview
	// needs an earlier ACTION_DOWN to have filled the array.
	private Sprite[] rec = new Sprite[25];
	// Running scale for the preview dots. It drops 0.01 per dot and goes back to 1 after each
	// preview pass.
	private float varScalePre = 1;
	// True from ACTION_DOWN while a ball is held until the throw on ACTION_UP. While it is true,
	// walking is frozen and the back key does not pause.
	private boolean click = false;
	// Set when a touch starts with no ball held and cleared when that touch lifts. While it is
	// set, no ball can be recaught.
	private boolean clikTropTot = false;
	// Engine time of the last frame a ball was held, or of the last resume. A thrown ball can be
	// recaught only 0.3 s after this.
	private float tempsCatch = 0;
	// One flag per ball: true when the ball has a dynamic body in mPhysicsWorld, false when it is
	// held at the head. Ball 1 starts held and balls 2 to 4 get bodies in removeButtonPlay.
	// Recatching needs all four true, so at most one ball is held at once.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	private boolean jouerSon = true;
	// Saved character choice. Values 0 to 6 pick a head and legs set, and any other value uses the
	// last set.
	private int numeroPerso = 0;
	
	// Countdown in tenths of a second, decremented by the 0.1 s timer. 249 gives 24.9 s, and the
	// display shows tempsChrono / 10 in whole seconds.
	private int tempsChrono = 249;
	private Text textChrono;
	// Seconds for which all four balls have overlapped the net without a break. It goes back to 0
	// as soon as one ball leaves.
	private float tempsValidationPanier = 0;
	// True before the play button is pressed and after the level ends. Both the timer and the
	// frame handler do nothing while it is set.
	private boolean finPartie = true;
	
	// Best results loaded from preferences. The eye count decides whether the pause menu offers
	// the Next button, and both values are compared in creationSceneFin before saving.
	private int level04_06NombreYeux = 0;
	private int level04_06Score = 0;
	
	// Scratch values for aiming the held ball: its offset to the top middle of the net and the
	// angle of that offset in radians.
	private float disX = 0;
	private float disY = 0;
	private float angOeil = 0;
	
	// Cleared by the Restart and Next buttons, so the next onPauseGame leaves the music service
	// running while the new activity starts.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc,textureBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
	private ITextureRegion textureFiletLBlanc,textureFiletL;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175,mBitmapTextureAtlasRecBleu250,mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecGris175,textureRecBleu250,textureRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc, textureTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc, textureJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc, texturePre;
		
	private AnimatedSprite spriteJambes;	
	private Sprite spriteTete;	
	private Entity frontPrevision, backBalle, frontBalle;	
	// The Pre sprites are never attached to a scene. They only give shape and position to the
	// bodies that fakeRelease creates in the preview world.
	private Sprite spritePanierGauche,spritePanierDroite,spritePanierBas,spritePanierGauchePre,spritePanierDroitePre,spritePanierBasPre;
	private Sprite spriteBalle1,spriteBalle2,spriteBalle3,spriteBalle4,spriteBallePre;
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonRecup,sonClick,sonWin;	
	
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	
	private ProgressDialog dialogChargement;
	
	// Fits the fixed 480 x 730 playfield into the display's aspect ratio and loads the saved
	// settings before the engine starts. For a 720 x 1280 display the ratio 1.78 is above 730/480
	// = 1.52, so the camera is 480 x 853.3 and the playfield starts 61.7 units down. A 1536 x 2048
	// display (ratio 1.33) gives a 547.5 x 730 camera with a 33.75 unit left margin.
	@SuppressLint( "WorldReadableFiles" ) @Override
	public EngineOptions onCreateEngineOptions()
	{		
		final Display display = this.getWindowManager().getDefaultDisplay(); 
		final float cameraWidth = display.getWidth(); 
		final float cameraHeight = display.getHeight(); 
		float floatRatio;
		
		if(cameraWidth <= 480.0f)
		{
			petitEcran = true;
		}
		// The ratio is always long side over short side, which is then compared with the
		// playfield's height/width ratio.
		if(cameraHeight > cameraWidth)
		{
			floatRatio = cameraHeight/cameraWidth;
		}
		else
		{
			floatRatio = cameraWidth/cameraHeight;
		}

		// A taller display than the playfield keeps the width at 480 and adds the extra height
		// above and below. Otherwise the height stays at 730 and the extra width goes to the
		// sides.
		if(floatRatio > hauteurJeu / largeurJeu)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		}
		else
		{
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu)/2;
		}
					
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// The loading dialog stays up until onPopulateScene cancels it after the scene has been
		// built.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");		
		dialogChargement.show();			
		
		// These preferences have to be read here, since onCreateScene builds the pause menu and
		// chooses the character assets from the loaded values.
		final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		level04_06NombreYeux = donneesSav.getInt("level04_06NombreYeux", 0);
		level04_06Score = donneesSav.getInt("level04_06Score", 0);
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		// RatioResolutionPolicy keeps the computed camera ratio, and the fixed portrait
		// orientation matches the layout math above.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);		
		return engineOptions;		
	}
	
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions)
	{
		// Caps rendering at 60 frames per second. The physics step in the frame handler is a fixed
		// 0.03 s per frame, so at this cap the simulation covers about 1.8 s per real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	// Loads every font, sound and texture the level uses, then signals the engine. Each texture
	// atlas is loaded to the GPU right after its regions are added.
	@Override
	public void onCreateResources(
			final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {	
		
		final ITexture barbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");	
		mPointFontChrono = FontFactory.createFromAsset(getFontManager(), pointFontTextureChrono, getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();		
		mBarbFontPetit = FontFactory.createFromAsset(getFontManager(), barbFontTexture, getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();		
		mBarbFontGrand = FontFactory.createFromAsset(getFontManager(), barbGrandFontTexture, getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();	
		
		SoundFactory.setAssetBasePath("mfx/");
		// The sounds load in one try block. If one asset fails, the error is logged and the sounds
		// after it in the block are not created.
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
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		//Ballon
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		//Fond
		if(petitEcran)
		{
			// The small background atlas is used on narrow displays. Both versions are drawn at
			// the same 548 x 854 size in onCreateScene.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondViolet.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		//Perso choisi
		if(numeroPerso == 0)
		{
			// Picks the head image and the 4 x 3 tiled leg sheet for the saved character. The 12
			// tiles are the frames 0 to 11 that the walking animation plays.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 1)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 2)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 3)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 4)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 5)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 6)
		{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{
			// Fallback for any numeroPerso outside 0 to 6.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		//Préviaualisation de trajectoire
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Sprite for the small dots that draw the trajectory preview.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		//Planche grise
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		//Planche bleue
		this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load();
		//Plancheb bleue
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		//Boutons divers
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		//Filet long
		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();
		
		// Tells the engine that resources are ready, which lets it move on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	// Builds the main scene: background, countdown, walls in both physics worlds, character,
	// balls, moving basket, grey planks, the 0.1 s game timer, the per-frame game loop and the
	// start overlay. The game stays idle behind the overlay until removeButtonPlay clears
	// finPartie.
	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);
		
		creationPauseScene();
		
		// The background is centered on the whole camera rather than on the playfield, so it also
		// fills the margins.
		Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, this.textureFond, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		// Half-transparent black panel in the playfield's top-left corner, behind the countdown
		// text.
		Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0f, 0f, 0f);
		this.mMainScene.attachChild(recChrono);
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//PlancheSol
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		// The arguments are density, elasticity and friction. Walls and planks are dense, do not
		// bounce and have full friction, while the balls bounce with elasticity 0.7 and slide
		// easily with friction 0.1.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1f);
		this.circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		// Twelve line segments joined end to end trace the outline of the play area, from the
		// floor at y 706 up the left side, across the top and down the right side. Each is added
		// to both worlds so the preview bounces the same way, and only the main-world bodies are
		// tagged "wall" for the contact sounds.
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// The head is drawn at this point. The legs sit 11 units left of it and 57 units below,
		// and the walking code keeps that offset whenever it moves the head.
		float basePersoX = positionBaseX + 74;
		float basePersoY = positionBaseY + 616;
		
		//Perso
		this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Rotating around a point 65 units down the 68-unit-tall head makes head tilts pivot near
		// its base.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);
		
		//Création Ballon 1
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		// Ball 1 starts in the back layer, held at the head. Its x follows the head's tilt, the
		// same way as in the frame handler.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + this.spriteTete.getRotation() / 1.5f, this.spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		//Création Ballon 2,3 et 4
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start at rest around the lower part of the playfield. They get physics
		// bodies only when the play button is released.
		spriteBalle2 = new Sprite(positionBaseX + 234, positionBaseY + 514, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 293, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 364, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		//Préviaualisation de trajectoire
		frontPrevision = new Entity();
		// Layer for the preview dots. It is added after the ball layers, so the dots are drawn
		// over the balls.
		this.mMainScene.attachChild(frontPrevision);

		//Filet et planche bleue
		Sprite spriteFiletBleu = new Sprite(positionBaseX + 322, positionBaseY + 88, 56, 148, this.textureFiletL, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletBleu);
		// The two side walls and the bottom of the basket are kinematic bodies, so they are moved
		// by setting their velocity. Gravity and collisions do not move them. They exist only in
		// the main world and carry the "basket" tag for the contact sounds.
		spritePanierGauche = new Sprite(positionBaseX + 228, positionBaseY + 151, 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
		spritePanierGauche.setRotation(90);
		Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGauche, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGauche, bodyPanierGauche, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		bodyPanierGauche.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGauche);
		spritePanierDroite = new Sprite(positionBaseX + 292, positionBaseY + 151, 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroite, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroite, bodyPanierDroite, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroite);
		spritePanierBas = new Sprite(positionBaseX + 308, positionBaseY + 229, 83, 18, this.textureRecBleu115, getVertexBufferObjectManager());
		spritePanierBas.setRotation(-5);
		Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBas, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBas, bodyPanierBas, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBas);
		
		// Aims the held ball at the top middle of the net. The 20 turns the ball's corner into its
		// center, and the angle is turned into degrees plus a fixed 42 for the ball image.
		// Example: a net 30 units right of the ball and 30 units above it gives atan2(-30, 30) =
		// -45 degrees, so the rotation is -3.
		disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float)Math.atan2(disY, disX);
		spriteBalle1.setRotation(180*angOeil/3.1415927f+42);
		
		// The copies start where the real basket parts are, with the same size and rotation.
		// fakeRelease moves them to the live positions before each preview.
		spritePanierGauchePre = new Sprite(spritePanierGauche.getX(), spritePanierGauche.getY(), 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
		spritePanierGauchePre.setRotation(90);
		spritePanierDroitePre = new Sprite(spritePanierDroite.getX(), spritePanierDroite.getY(), 179, 18, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);
		spritePanierBasPre = new Sprite(spritePanierBas.getX(), spritePanierBas.getY(), 83, 18, this.textureRecBleu115, getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(-5);
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		
		// Two slightly tilted grey planks are static bodies in both worlds. Their "basket" tag
		// gives ball hits on them the same sound as hits on the basket.
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 108, positionBaseY + 533, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(5);
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise2);
		Sprite spritePlancheGrise = new Sprite(positionBaseX + 271, positionBaseY + 549, 126, 18, this.textureRecGris175, getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(5);
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);
		
		// With sound on, each effect gets its own level, and the running sound loops while the
		// character walks. With sound off, every sound is set to volume 0, so the play() calls
		// elsewhere stay silent.
		if(jouerSon)
		{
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
		
		// Only the main world reports contacts. The preview world has no listener, so preview
		// collisions make no sound.
		mPhysicsWorld.setContactListener(createContactListener()); 
		
		// Game clock, fired every 0.1 s while the game is running. It checks for a win first, so a
		// win on the same tick that time runs out still counts as a win with the time that was
		// left.
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				if(!finPartie)
				{
					//Validation panier
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu)
							&& spriteBalle3.collidesWith(spriteFiletBleu) && spriteBalle4.collidesWith(spriteFiletBleu))
					{
						// All four ball sprites must overlap the net on the same tick. One miss
						// resets the run, so a win needs about ten ticks in a row, roughly one
						// second.
						tempsValidationPanier += 0.1f;					
					}
					else
					{
						tempsValidationPanier = 0;
					}				
					// A win passes 4 eyes and the remaining tenths to the end screen. For example,
					// tempsChrono 150 scores 4 x 1000 + 150 x 10 = 5500.
					if(tempsValidationPanier >= 1)
					{
						sonWin.play();
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}		
				
					//Décompte temps
					tempsChrono --;
					// Above 99 tenths the display shows two digits, for example 187 shows "18".
					// From 60 to 99 it shows a leading zero, for example 75 shows "07".
					if(tempsChrono >= 0)
					{
						if(tempsChrono >= 100)
						{
							textChrono.setText("" + tempsChrono/10);
						}
						else if(tempsChrono >= 60)
						{
							textChrono.setText("0" + tempsChrono/10);
						}
						else if(tempsChrono == 59)
						{
							// Below 60 the text changes only at 59, 49, ..., 9, the first tenth of
							// each new second. Each of these turns the text red, pulses it and
							// beeps, and the values in between keep the same tens digit.
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 49)
						{
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 39)
						{
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 29)
						{
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 19)
						{
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
						else if(tempsChrono == 9)
						{
							coeurChrono();
							textChrono.setColor(1,0,0);
							textChrono.setText("0" + tempsChrono/10);
							sonBeep.play();
						}
					}
					else
					{
						// Time is up: the buzzer plays, the balls overlapping the net are counted,
						// and the end screen gets 0 remaining time, so the score is just count x
						// 1000.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu))
							nombreYeux++;
						if(spriteBalle2.collidesWith(spriteFiletBleu))
							nombreYeux++;
						if(spriteBalle3.collidesWith(spriteFiletBleu))
							nombreYeux++;
						if(spriteBalle4.collidesWith(spriteFiletBleu))
							nombreYeux++;
						creationSceneFin(nombreYeux,0);
					}
				}
			}
		}));
		
		// Per-frame game loop while the game runs: step physics, refresh the preview, move the
		// basket and net, move the character, then either keep the held ball aimed at the net or
		// recatch a thrown ball that touches the head.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{
			@Override
			public void reset() 
			{
				
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) 
			{
				if(!finPartie)
				{
					// A fixed 0.03 s step per frame, whatever the real frame time, so the game
					// speed follows the frame rate.
					mPhysicsWorld.onUpdate(0.03f);
					
					// Only the ball that the drag is aiming gets a preview. The preview is rebuilt
					// on every frame, so it follows both the finger and the moving basket.
					if(autorisationFake1)
					{
						fakeRelease(spriteBalle1,1);
					}
					else if(autorisationFake2)
					{
						fakeRelease(spriteBalle2,2);
					}
					else if(autorisationFake3)
					{
						fakeRelease(spriteBalle3,3);
					}
					else if(autorisationFake4)
					{
						fakeRelease(spriteBalle4,4);
					}
					
					// The basket moves between the left wall's y of 151 and 407. It turns upward
					// once it reaches 407 and downward once it is back at 151, and between the two
					// limits it keeps going the same way.
					if(spritePanierGauche.getY() >= positionBaseY + 407)
					{
						mouvementPanierHaut = true;					
					}
					else if(spritePanierGauche.getY() <= positionBaseY + 151)
					{
						mouvementPanierHaut = false;
					}
					if(!mouvementPanierHaut)
					{
						bodyPanierBas.setLinearVelocity(0, 0.7f);
						bodyPanierDroite.setLinearVelocity(0, 0.7f);
						bodyPanierGauche.setLinearVelocity(0, 0.7f);
					}
					else
					{
						bodyPanierBas.setLinearVelocity(0, -0.7f);
						bodyPanierDroite.setLinearVelocity(0, -0.7f);
						bodyPanierGauche.setLinearVelocity(0, -0.7f);
					}					
					// Keeps the net at its starting offset from the left wall: 228 + 94 = 322 and
					// 151 - 63 = 88, which match where the net was first placed.
					spriteFiletBleu.setPosition(spritePanierGauche.getX() + 94, spritePanierGauche.getY() - 63);
					
					//Mouvement Perso
					if(!click)
					{
						// A speed of zero from the accelerometer goes to the else branch, which
						// stops the walk animation once.
						if(spriteSpeedX != 0)
						{
							// x is clamped to [base + 38, base + 397], where 397 = 480 - 83.
							// Clamping against the walls makes positionB equal to positionA, which
							// gives deplacement 0 and stops the legs.
							float maxG = positionBaseX + 38;
							float maxD = positionBaseX + largeurJeu - 83;
							if(posLapinX >= maxG)
							{
								posLapinX += spriteSpeedX;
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
							
							// Twelve frame times of 9 ms each, one for each tile in the 4 x 3 leg
							// sheet.
							final long[] vitesseJambes = new long[] {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};	
							
							// Compares the new x with the x from the previous frame, then stores
							// the new x as the next frame's previous x.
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
							// Each case runs its setup only on a change of direction. The flags
							// stop the running sound from being restarted 60 times a second. The
							// legs are flipped when walking right, and the head tilts 6 degrees
							// toward the direction of travel.
							switch(deplacement)
							{
								case 0:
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
								case 1:
									if(!animDroite)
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
								case 2:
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
							}	
							
							// Only x changes. The legs are kept 11 units left of the head.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
						}
						else
						{
							// The phone is held level: stop the legs, the running sound and the
							// head tilt once. animStop keeps this from repeating every frame.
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
					
					// The held ball, checked in order from 1 to 4, is aimed at the net and carried
					// at the head on every frame. Updating tempsCatch here means the 0.3 s recatch
					// delay counts from the moment of the throw.
					if(!physic1)
					{
						disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle1.setRotation(180*angOeil/3.1415927f+42);
												
						// The x offset follows the head's tilt: a 6 degree tilt adds 6 / 1.5 = 4
						// units, so the ball sits at head x + 9.3.
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();	
					}
					else if(!physic2)
					{
						disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2 - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle2.setRotation(180*angOeil/3.1415927f+42);
												
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();	
					}
					else if(!physic3)
					{
						disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2 - (spriteBalle3.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle3.setRotation(180*angOeil/3.1415927f+42);
												
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();	
					}
					else if(!physic4)
					{
						disX = spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2 - (spriteBalle4.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle4.setRotation(180*angOeil/3.1415927f+42);
												
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();	
					}
					
					else if(spriteBalle1.collidesWith(spriteTete))
					{						
						// A recatch needs the thrown ball's sprite to overlap the head, 0.3 s
						// since the last hold, and no touch that started while empty-handed.
						// Without the delay a ball would be caught again straight after the throw,
						// since it starts on top of the head.
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic2 && physic3 && physic4)
						{
							sonRecup.play();
							// The caught ball moves back to the held layer and its default
							// rotation. Its body and connector are removed, so from now on only
							// the aiming code positions it.
							frontBalle.detachChild(spriteBalle1);
							backBalle.attachChild(spriteBalle1);
							spriteBalle1.setRotation(314);
							mPhysicsWorld.destroyBody(bodyCircle1);
							mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
							physic1 = false;
						}
					}	
					else if(spriteBalle2.collidesWith(spriteTete))
					{
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic3 && physic4)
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
					else if(spriteBalle3.collidesWith(spriteTete))
					{
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic4)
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
					else if(spriteBalle4.collidesWith(spriteTete))
					{						
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot && physic1 && physic2 && physic3)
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
		// The preview world is also registered as an update handler. This runs the preview world's
		// own per-frame update in addition to the manual steps in fakeRelease.
		this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
				
		// Start overlay: a black 132 x 132 square with a 3-unit border, centered on the camera,
		// holding the play button. Its visibility is what the touch handler checks to ignore
		// aiming before the game starts.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		this.mMainScene.attachChild(entityButtonPlay);
		
		Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// Only the release of a touch starts the game. The button returns true on every touch so
		// the scene does not also treat it as an aiming touch.
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()) 
		{
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{									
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
		
		// While the pause scene is shown and updating, this keeps stopping the running sound every
		// 0.1 s.
		this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				sonCourse.stop();
			}
		}));
				
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);		
	}
	
	@Override
	public void onPopulateScene(final Scene pScene,
			final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)throws Exception {	
		// The scene is built at this point, so the loading dialog opened in onCreateEngineOptions
		// can close.
		dialogChargement.cancel();
		
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	// Turns a touch into an aim and a throw. Down starts aiming if a ball is held, move updates
	// the aim and turns on the live preview, and up launches the held ball. Every action is
	// ignored while the start overlay is visible. Down, move and up always return true so the
	// engine treats them as handled.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		boolean touche = false;
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			if(!entityButtonPlay.isVisible())
			{
				// With a ball held, walking stops and aiming starts. With no ball held the touch
				// only sets clikTropTot, which blocks recatching until the finger lifts. Clearing
				// animStop lets the walking code set up its animation again when click is
				// released.
				if(!physic1 || !physic2 || !physic3 || !physic4)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					// Records where the drag starts. Only the later difference from this point
					// matters, so the half-ball offset cancels out.
					doigtXorigine = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					frontPrevision.detachChildren();
					// The old dots are removed and 25 new ones are created off screen at (-10,
					// -10). They stay there until the first move event starts a preview.
					for(int i = 0; i< 25; i++)
					{
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					click = true;
				}
				else
					clikTropTot = true;
			}
			touche = true;
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			// Tracks the finger for whichever ball is held. Setting the matching autorisationFake
			// flag hands the preview to the frame handler.
			if(!entityButtonPlay.isVisible())
			{
				if(!physic1)
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					
					autorisationFake1 = true;
				}
				else if(!physic2)
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2;
					
					autorisationFake2 = true;
				}
				else if(!physic3)
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2;
					
					autorisationFake3 = true;
				}
				else if(!physic4)
				{
					doigtX = pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2;
					
					autorisationFake4 = true;
				}
			}
			touche = true;
		}
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			// Throws the held ball. The dots are removed, the ball moves to the front layer, it
			// gets a dynamic body in the main world, and the drag vector sets its speed.
			if(!entityButtonPlay.isVisible())
			{
				if(!physic1)
				{
					frontPrevision.detachChildren();
					
					// Moving the ball to frontBalle draws it above the held layer, and the catch
					// code checks for it there when it moves it back.
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);				
					
					// The body is created from the sprite's current position at the head, so the
					// ball starts exactly where it was drawn.
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);				
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// The two negations cancel, so the velocity is the drag vector divided by 16,
					// in the same direction as the finger moved. Example: a drag of 160 right and
					// 320 up gives (10, -20). A tap without a move gives (0, 0), so the ball just
					// drops.
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2);		
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velocityX = (float) ((-distance * Math.cos(birdAngle)) / 4)/2;
					float velocityY = (float) ((-distance * Math.sin(birdAngle)) / 4)/2;			
					bodyCircle1.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					
					// The "eye" tag lets the contact listener pick the bounce sound. The flags
					// after it end the aim and return walking control.
					bodyCircle1.setUserData("eye");	
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if(!physic2)
				{
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);				
					
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);				
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2);		
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velocityX = (float) ((-distance * Math.cos(birdAngle)) / 4)/2;
					float velocityY = (float) ((-distance * Math.sin(birdAngle)) / 4)/2;			
					bodyCircle2.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					
					bodyCircle2.setUserData("eye");	
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
				}
				else if(!physic3)
				{
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);				
					
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);				
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2);		
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velocityX = (float) ((-distance * Math.cos(birdAngle)) / 4)/2;
					float velocityY = (float) ((-distance * Math.sin(birdAngle)) / 4)/2;			
					bodyCircle3.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					
					bodyCircle3.setUserData("eye");	
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
				}
				else if(!physic4)
				{
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);				
					
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);				
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2);		
					float birdAngle = (float) Math.atan2(distanceY, distanceX);
					float velocityX = (float) ((-distance * Math.cos(birdAngle)) / 4)/2;
					float velocityY = (float) ((-distance * Math.sin(birdAngle)) / 4)/2;			
					bodyCircle4.setLinearVelocity(new Vector2(-velocityX, -velocityY));
					
					bodyCircle4.setUserData("eye");	
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else
					clikTropTot = false;
			}
			touche = true;
		}		
		return touche;
	}
	
	// Predicts the held ball's path. A copy is launched with the throw velocity into the preview
	// world alongside copies of the basket at its current position, the world is stepped 25 times
	// by 0.05 s, and a dot is dropped at the copy after each step, covering 1.25 s of flight. All
	// the temporary bodies are then destroyed, so each call starts from a world that holds only
	// the walls and planks. The balles argument is not read.
	private void fakeRelease(Sprite balle, int balles) 
	{		
		if(!fakeEnCours)
		{
			fakeEnCours = true;
			
			// The preview ball starts on the held ball's sprite, so its path starts where the real
			// throw would start.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre,  BodyType.DynamicBody, circleDef);				
			final PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			// The basket copies are kinematic bodies with no velocity, so during the preview the
			// basket stays still at the position it has at this moment.
			spritePanierDroitePre.setPosition(spritePanierDroite.getX(), spritePanierDroite.getY());
			Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierGauchePre.setPosition(spritePanierGauche.getX(), spritePanierGauche.getY());	
			Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierBasPre.setPosition(spritePanierBas.getX(), spritePanierBas.getY());
			Body bodyPanierBasPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			// The same formula as the real throw on ACTION_UP: the drag vector divided by 16.
			float distanceX = doigtX - doigtXorigine;
			float distanceY = doigtY - doigtYorigine;
			float distance = (float) (Math.sqrt((distanceX * distanceX) + (distanceY * distanceY))/2);		
			float birdAngle = (float) Math.atan2(distanceY, distanceX);
			float velocityX = (float) ((-distance * Math.cos(birdAngle)) / 4)/2;
			float velocityY = (float) ((-distance * Math.sin(birdAngle)) / 4)/2;			
			bodyCircleFake.setLinearVelocity(new Vector2(-velocityX, -velocityY));
			
			for(int i = 0; i<26; i++)
			{				
				if(i < 25)
				{
					// Each step moves the preview ball's sprite through its connector. The dot
					// shrinks from scale 0.99 for the first to 0.75 for the last.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);				
					// (40 - 10) / 2 = 15 centers each 10-unit dot inside the 40-unit ball.
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2,spriteBallePre.getY()+(40-rec[i].getWidth())/2);
				}
				else if(i == 25)
				{		
					// Cleanup runs in the extra 26th pass of the loop. Removing the connectors and
					// the four temporary bodies leaves the preview world ready for the next
					// frame's call.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);
					mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasPre);
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}		
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
				
	}

	// Sets the walking speed from the sensor's x value with a dead zone. Above 0.5 in either
	// direction the speed is x times 1.7, for example 2.0 gives 3.4 units per frame. Below 0.2 the
	// character stops. Values in between keep the last speed, so small tremors do not toggle
	// walking.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f)
		{
			spriteSpeedX = pAccelerationData.getX()*1.7f;
		}
		else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
		{
			spriteSpeedX = 0;
		}
	}
	
	// Tilts the head to angleFinal degrees over 0.07 s. The start angle is always read from
	// spriteTete, whichever entity is passed in.
	public void inclinaisonTete(final IEntity entity, int angleFinal)
	{
		entity.registerEntityModifier(
				new SequenceEntityModifier(	
						new RotationModifier(0.07f,spriteTete.getRotation(), angleFinal)
	        )
		);
	}
	
	// Plays a bounce sound for main-world collisions that involve a ball, chosen by the bodies'
	// tags: ball against ball, wall, or basket and plank.
	private ContactListener createContactListener() 
	{
		ContactListener contactListener = new ContactListener()
		{
			public void beginContact(Contact contact) {}

			public void endContact(Contact contact) {}

			public void preSolve(Contact contact, Manifold oldManifold) {}

			public void postSolve(Contact contact, ContactImpulse impulse) 
			{			
				// Ball against ball needs no check on the reversed order, since both fixtures
				// carry the same tag.
				if(contact.getFixtureA().getBody().getUserData()== "eye" && contact.getFixtureB().getBody().getUserData()== "eye")
				{
					// Impulses of 2 or less are ignored, so rolling and resting contacts make no
					// sound. The other ball sounds stop first, so only one bounce plays at a time.
					if(impulse.getNormalImpulses()[0] > 2f)
					{		
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						// The volume rises with the hit: an impulse of 6 gives 6 / 15 = 0.4. With
						// sound off the volume is not changed and stays at the 0 set in
						// onCreateScene.
						if(jouerSon)
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle2.play();
					}
				}
				else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall")
				{
					if(impulse.getNormalImpulses()[0] > 2f)
					{		
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				}
				else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye")
				{
					if(impulse.getNormalImpulses()[0] > 2f)
					{		
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				}
				else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket")
				{
					if(impulse.getNormalImpulses()[0] > 2f)
					{		
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				}
				else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye")
				{
					if(impulse.getNormalImpulses()[0] > 2f)
					{		
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				}
			}
		};
		return contactListener;
	}
	
	// Resumes the level music if it is enabled and turns the accelerometer back on, so tilting
	// moves the character again.
	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
		
		if(jouerMusique)
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		
		this.enableAccelerationSensor(this);
	}
	
	// Leaving the activity stops the music, unless a Restart or Next button cleared stopMusique. A
	// running game is paused with the pause scene, and the accelerometer is turned off.
	@Override
	public void onPauseGame()
	{
		super.onPauseGame();

		if(stopMusique)
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		
		if(!finPartie)
		{
			// Removes any preview dots, since the aim they showed is dropped when the game
			// resumes.
			frontPrevision.detachChildren();
			
			// If a child scene is already showing (the pause menu, for example), it stays as it
			// is.
			if(this.mMainScene.hasChildScene())// laisse revenir en arrière qd lui veut
			{
			}
			else
			{				
				// The flags keep the main scene drawn behind the menu but stop its update handlers
				// and its touches, so the physics, the countdown and the walking all freeze while
				// the menu is open.
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	// The back key toggles pause while a game is running and no aim is in progress. Before the
	// game starts or after it ends, finPartie is true and back goes to the level menu. Other keys
	// go to the default handling.
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) 
	{
			boolean pSucces = true;
			if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
			{
				sonClick.play();
				if(!finPartie)
				{
					// Back is ignored during an aim, so an aim in progress is not cut short by a
					// pause.
					if(!click)
					{
						if(this.mMainScene.hasChildScene())// laisse revenir en arrière qd lui veut
						{
							repriseJeu();
						}
						else
						{				
							this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							sonCourse.stop();
						}
					}
				}
				else 
				{
					// The menu activity is started with CLEAR_TOP, and this activity then
					// finishes.
					dialogChargement.cancel();
					
					final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
			}
			else 
				pSucces = super.onKeyDown(pKeyCode, pEvent);

			return pSucces;
	}
	
	// Builds the pause menu as a black panel against the right edge of the camera, centered
	// vertically, with buttons every 109 units (23 + 86). Play, Restart and Exit are always
	// present, and Next is added only if this level has already been won with at least one eye.
	// The choice is fixed when the scene is built, from the value loaded at start.
	public void creationPauseScene()
	{
		this.mPauseScene = new Scene();
		this.mPauseScene.setBackgroundEnabled(false);
		
		//Sans oeil enregistré : pas de bouton suivant
		if(level04_06NombreYeux == 0)
		{
			// A 350-unit panel fits three buttons. The frame has top, left and bottom edges only,
			// since the panel touches the right edge of the screen.
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// Each button plays the click on press but acts only on release.
			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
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
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{			
					if (pSceneTouchEvent.isActionDown()) 
					{
						sonClick.play();
					}						
					if (pSceneTouchEvent.isActionUp()) 
					{	
						// Restarting relaunches this same activity. Clearing stopMusique first
						// keeps onPauseGame from stopping the music during the switch.
						dialogChargement.cancel();	
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_06.this, Level04_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}			
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{			
					if (pSceneTouchEvent.isActionDown()) 
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) 				
					{
						// Exit keeps stopMusique set, so the music stops when this activity
						// pauses.
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level04_06.this, PageMenuNiveauViolet.class);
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
		else
		{
			// A 460-unit panel fits four buttons.
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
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
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
			Sprite spriteRestart = new Sprite(spritePlay.getX(), 86 +spritePlay.getY() + 23, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{			
					if (pSceneTouchEvent.isActionDown()) 
					{
						sonClick.play();
					}						
					if (pSceneTouchEvent.isActionUp()) 
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_06.this, Level04_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}			
			};
			this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{			
					if (pSceneTouchEvent.isActionDown()) 
					{
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) 				
					{
						dialogChargement.cancel();
						final Intent intentLancementMenuRooms = new Intent(Level04_06.this, PageMenuNiveauViolet.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}			
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
			// Next opens the following level, with the same music handling as Restart.
			Sprite spriteNext = new Sprite(spriteExit.getX(), 86 +spriteExit.getY() + 23, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{			
					if (pSceneTouchEvent.isActionDown()) 
					{
						sonClick.play();
					}						
					if (pSceneTouchEvent.isActionUp()) 
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_06.this, Level04_07.class);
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
	
	// Leaves the pause menu and clears any aim that was in progress, but a held ball stays held.
	// Running restarts the footstep sound if a walk animation was on. Resetting tempsCatch
	// restarts the 0.3 s recatch delay from this moment.
	public void repriseJeu()
	{		
		if(animDroite || animGauche)
			sonCourse.play();
		
		tempsCatch = mEngine.getSecondsElapsedTotal();	
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		this.mMainScene.clearChildScene();// keep playing!
	}
	
	// Shows the end screen for either a win or a timeout, saves any new best, and shows the screen
	// as a modal child scene. Exit and Restart are always shown, and Next appears once this level
	// has been scored with at least one eye, before or now. finPartie has already been set by the
	// caller, so the game loop is idle.
	@SuppressLint( "WorldReadableFiles" ) 
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		
		// Stops every looping or ongoing sound, since the end screen freezes the main scene's
		// updates and the walking code can no longer stop them.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// 1000 per ball in the net plus 10 per remaining tenth of a second. For example, 2 eyes at
		// a timeout give 2000, and a win with 150 tenths left gives 5500.
		int score = nombreYeux*1000 + chronoRestant*10;
		
		// 352 x 602 black panel with a 3-unit frame, inset 64 units into the playfield.
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
		{
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown()) 
				{
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()) 				
				{
					dialogChargement.cancel();
					final Intent intentLancementMenuRooms = new Intent(Level04_06.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}			
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);
		
		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
		{
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{			
				if (pSceneTouchEvent.isActionDown()) 
				{
					sonClick.play();
				}						
				if (pSceneTouchEvent.isActionUp()) 
				{
					dialogChargement.cancel();
					stopMusique = false;
					final Intent intentLancementMenuRooms = new Intent(Level04_06.this, Level04_06.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			}			
		};
		this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		// Either a saved eye count or this round's count makes Next available. It sits between
		// Exit and Restart.
		if(level04_06NombreYeux > 0||nombreYeux > 0)
		{
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{			
					if (pSceneTouchEvent.isActionDown()) 
					{
						sonClick.play();
					}						
					if (pSceneTouchEvent.isActionUp()) 
					{
						dialogChargement.cancel();
						stopMusique = false;
						final Intent intentLancementMenuRooms = new Intent(Level04_06.this, Level04_07.class);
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
		
		if(nombreYeux == 0)
		{
			// A round with no eye in the net shows only the two-word message, with no score lines.
			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// The count always gets a leading "0", so 4 is shown as "04".
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			// Elapsed seconds are (249 - chronoRestant) / 10 with integer division, so 180 tenths
			// left gives 6.
			Text textTime;
			if((249 - chronoRestant) / 10 < 10)
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			else
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			
			mSceneFin.attachChild(textTime);
			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// The best score and the best eye count are each updated separately, only when beaten. A
		// round can therefore raise one and not the other.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if(score > level04_06Score)
		{
			scoreEditor.putInt("level04_06Score", score);
		}
		if(nombreYeux > level04_06NombreYeux)
		{
			scoreEditor.putInt("level04_06NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
				
		// Same modal flags as the pause menu: the level stays visible and frozen, and only the end
		// screen's buttons take touches.
		this.mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Starts the round. Balls 2 to 4 get dynamic bodies in the main world and fall from their
	// places, while ball 1 is still held. The play overlay is hidden and removed, which turns on
	// touch aiming, and clearing finPartie starts the timer and the game loop.
	public void removeButtonPlay()
	{
		bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);				
		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);		
		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		bodyCircle4.setUserData("eye");	
		
		bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);				
		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);		
		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		bodyCircle3.setUserData("eye");
		
		bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);				
		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);		
		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		bodyCircle2.setUserData("eye");
		
		// The overlay must be hidden as well as detached, because onSceneTouchEvent reads its
		// visibility to decide if aiming is allowed.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		finPartie = false;
	}
	
	// Pulses the countdown text from scale 1 to 1.3 and back, over 0.3 s in total. It runs once at
	// each warning second.
	public void coeurChrono()
	{
		textChrono.registerEntityModifier(
	    		new SequenceEntityModifier(	
	    			    new ScaleModifier(0.15f, 1, 1.3f),	    	
	    	            new ScaleModifier(0.15f, 1.3f, 1))
	    	        );
	}
}
