/*
 * Runs one level in an AndEngine activity: the player tilts the device to slide a character, drags
 * and releases to throw the ball it holds, and wins by keeping all four balls inside a net for one
 * second before a 25-second countdown ends. After the create callbacks build resources and layout,
 * a 0.1 s timer runs the countdown and win test while a per-frame handler steps physics, moves the
 * platform and character and catches balls. Touch events launch balls, and a second physics world
 * simulates the aim preview. Pause and end overlays are child scenes, and best results persist in
 * shared preferences.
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

@SuppressLint({ "FloatMath", "FloatMath" })
public class Level05_03 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	// Preference file names: PREFS_PARAMETRES holds the music, sound and character settings read
	// at start, PREFS_DONNEES this level's best eye count and best score.
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Size of the playfield in world pixels; every layout coordinate below is an offset inside
	// this 480 x 730 area.
	private static final float largeurJeu = 480f, hauteurJeu = 730f;
	// Camera size and the playfield's offset inside it, set once in onCreateEngineOptions; adding
	// positionBaseX/Y to each coordinate centres the playfield on screens whose ratio differs from
	// 730/480.
	private float largeurEcran, hauteurEcran, positionBaseX, positionBaseY;
	// True when the display width is at most 480, which selects the smaller background image.
	private boolean petitEcran = false;
	private Camera mCamera;
	// mPauseScene and mSceneFin are shown as modal child scenes of mMainScene.
	private Scene mMainScene, mPauseScene, mSceneFin;
	// mPhysicsWorld drives the real balls; mPhysicsWorldPre holds copies of the static walls and
	// baskets and only briefly hosts a preview ball inside fakeRelease.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	// Gravity shared by both worlds: 10 along +y, which points down on screen.
	private Vector2 vecPhy = new Vector2(0, 10);
	private ITextureRegion textureFond, textureBallonBlanc, textureBallon, textureTeteBlanc, 
						   textureTete, textureFiletLBlanc, textureFiletL, texturePreBlanc, 
						   texturePre, textureRecBleu250, textureRecBleu115,
						   textureRecGris100, textureRecGris175, textureInterBlanc, textureInter,
						   textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext;
	// Leg frames cut as a 4 x 3 tile grid, giving the 12 frames animated in onUpdate.
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes, mBitmapTextureAtlasBallon,
							   mBitmapTextureAtlasFiletL, mBitmapTextureAtlasPre, mBitmapTextureAtlasRecBleu250, mBitmapTextureAtlasRecBleu115,
							   mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasRecGris175,  mBitmapTextureAtlasInter,
							   mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
    // spriteBalle1 to spriteBalle4 are the four balls; spriteBallePre and spritePlancheGrisePPre
    // are never attached and only carry positions for the preview bodies.
    private Sprite spriteBallePre, spritePlancheGriseP, spritePlancheGrisePPre, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteButtonPlay, spriteTete;
    private Sprite spritePanierGaucheBleu, spritePanierDroiteBleu, spritePanierBasBleu;
    private AnimatedSprite spriteJambes;
	// Draw layers: backBalle holds the ball carried on the head, frontBalle the loose balls,
	// frontPrevision the aim dots, entityButtonPlay the start overlay; attach order in
	// onCreateScene fixes their depth.
	private Entity backBalle, frontBalle, frontPrevision, entityButtonPlay;
	// Walls and baskets use density 1, no bounce and friction 1; balls use density 1, elasticity
	// 0.7 and friction 0.1, so they bounce.
	private FixtureDef wallFixtureDefMur, circleDef;
	// Body and connector of each ball while it moves freely; they are built on each throw and
	// destroyed on each catch, so they are valid only after Play and while the matching physicN is
	// true.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// Touch points shifted by half a ball (20 px); the drag vector, current minus origin, sets the
	// launch speed and direction.
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
	// fakeEnCours guards fakeRelease; autorisationFakeN, set on finger move while ball N is held,
	// asks onUpdate to redraw the aim preview for that ball.
	private boolean fakeEnCours = false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
    // posLapinX is the character's x, positionA its x on the previous frame, positionB the new
    // one; spriteSpeedX is the tilt-driven shift in pixels per frame.
    private float posLapinX, positionA = 0, positionB = 0, spriteSpeedX;
    // Movement this frame: 0 still, 1 right, 2 left.
    private int deplacement = 0;
    // Current animation state; the switch in onUpdate restarts legs, head tilt and running sound
    // only when the state changes.
    private boolean animDroite = false, animGauche = false, animStop = false;
    // The 25 aim-preview dots, recreated on each finger down and positioned by fakeRelease.
    private Sprite[] rec = new Sprite[25];	
	// Scale of the next preview dot, shrinking by 0.01 per dot and reset to 1 after each preview.
	private float varScalePre = 1f;
	
	// click is true while the player is aiming and freezes walking; clikTropTot marks a press made
	// while no ball was held and blocks catching until the finger lifts.
	private boolean click = false, clikTropTot = false;
	// Engine time of the last frame a ball sat on the head, or of the last resume; a ball can be
	// caught only 0.3 s later, so a fresh throw does not land straight back on the head.
	private float tempsCatch = 0f;
	// physicN false means ball N sits on the head with no body; true means it has a body or,
	// before Play, waits on the shelf. Ball 1 starts held.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
		
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse,
				  sonBeep, sonEjectionBalle, sonRecup, sonBuzzer, sonWin, sonClick, sonInter;
	// Sound and music switches and the character index, overwritten from preferences at start.
	private boolean jouerSon = true;
	private int numeroPerso = 0;	
	
	private Text textChrono;
	private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
	// Countdown in tenths of a second, decremented by the 0.1 s timer; from 249 it goes negative
	// after 250 ticks, about 25 s.
	private int tempsChrono = 249;
	// Seconds, in 0.1 steps, that all four balls have touched the net without a break.
	private float tempsValidationPanier = 0f;
	// True before Play and after the end scene; while true the timer, per-frame handler and pause
	// toggle do nothing and Back leaves the level.
	private boolean finPartie = true;
	// Best eye count and best score from earlier runs; creationSceneFin writes each only when
	// beaten.
	private int level05_03NombreYeux = 0, level05_03Score = 0;
	// Direction of the moving platform: a switch hit sets right, the right limit flips it to left,
	// the left limit stops it.
	private boolean mouvementPlancheDroite = false, mouvementPlancheGauche = false;
	// Scratch values for turning the held ball toward the net.
	private float disX = 0f, disY = 0f, angOeil = 0f;
	private Sprite spriteInter;
	
	// Shown while resources load and cancelled in onPopulateScene.
	private ProgressDialog dialogChargement;
    // stopMusique is cleared before moving to another level so onPauseGame leaves the music
    // service running.
    private boolean stopMusique = true, jouerMusique = true;
	
	// Fits the camera to the display ratio, shows the loading dialog and reads saved results and
	// settings before the engine starts. Example for a 720 x 1280 display: ratio 1.78 exceeds
	// 730/480 = 1.52, so the camera is 480 x 853.3 and the playfield sits 61.7 px down; a 768 x
	// 1024 display has ratio 1.33, giving a 547.5 x 730 camera with the playfield 33.75 px in from
	// the left.
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() 
	{		
		Display display = getWindowManager().getDefaultDisplay();		
		float ecranLargeur = display.getWidth(), ecranHauteur = display.getHeight();
		// Narrow displays use the half-size background asset.
		if(ecranLargeur <= largeurJeu)
		{
			petitEcran = true;
		}
		// Longer side over shorter side, compared below with the playfield's 730/480.
		float ecranRatio;
		if(ecranHauteur > ecranLargeur)
		{
			ecranRatio = ecranHauteur/ecranLargeur;
		}
		else
		{
			ecranRatio = ecranLargeur/ecranHauteur;
		}		
		// A display relatively taller than the playfield keeps the full 480 width and gains
		// height; otherwise it keeps the full 730 height and gains width, so the whole playfield
		// fits in portrait.
		if(ecranRatio > hauteurJeu/largeurJeu)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*ecranHauteur/ecranLargeur;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu)/2;
		}
		else
		{
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*ecranLargeur/ecranHauteur;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu)/2;
		}
		// Camera origin is the top-left of the visible area; the playfield starts at
		// positionBaseX/Y inside it.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);					    
		dialogChargement = new ProgressDialog(this);
	    dialogChargement.setMessage("Loading...");	   
	    dialogChargement.show();	    
	    // Missing keys fall back to the field defaults: 0 eyes, score 0, music and sound on,
	    // character 0.
	    SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
	    level05_03NombreYeux = donneesSav.getInt("level05_03NombreYeux", level05_03NombreYeux);		  
		level05_03Score = donneesSav.getInt("level05_03Score", level05_03Score);
	    SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
	    jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
	    // Fixed portrait, and RatioResolutionPolicy keeps the computed aspect by letterboxing if
	    // the surface differs.
	    final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
	    		              new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Sound must be enabled here for SoundFactory to create the effects later.
		engineOptions.getAudioOptions().setNeedsSound(true);	
	    return engineOptions;
	}
	
	// Caps the engine at 60 updates per second; the fixed physics step and the per-pixel walking
	// shift both run once per update, so their real-time speed follows this cap.
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions)
	{
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	// Loads fonts, sounds and textures from the font/, mfx/ and gfx/ asset folders, choosing the
	// background by screen size and the head and legs by numeroPerso, then signals the engine to
	// build the scene.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// Three 256 x 256 font textures: the countdown font at size 54 and the outline font at 50
		// and 90 for the end screen.
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(),256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(),256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(),256, 256, TextureOptions.BILINEAR);	
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();		
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException skips the remaining sound loads and is only logged; texture loading still
		// goes on.
		try
		{	
			this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
			this.sonInter = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "inter.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Paired regions share one atlas at offsets (0,0) and (1,1); load() sends the atlas to the
		// GPU.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();
		// Displays at most 480 wide get the 385 x 599 background; both versions are drawn
		// stretched to 548 x 854 in onCreateScene.
		if(petitEcran)
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		else
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);
			mBitmapTextureAtlasFond.load();
		}
		// numeroPerso 0 to 6 picks the head and legs image set and any other value takes the final
		// else; every branch uses the same atlas sizes and white images, and the legs are a 4 x 3
		// tiled sheet.
		if(numeroPerso == 0)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);		
		    mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 1)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 2)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 3)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 4)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 5)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 6)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		else
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);		
			mBitmapTextureAtlasTete.load();
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
		    mBitmapTextureAtlasJambes.load();
		}
		// Atlas for the preview dot; the dots are drawn at 10 x 10.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		mBitmapTextureAtlasPre.load();
		// Bar images, stretched to the sizes given in onCreateScene.
		mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		textureRecBleu250 =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);		
		mBitmapTextureAtlasRecBleu250.load();
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		textureRecGris100 =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		mBitmapTextureAtlasRecGris100.load();
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();
		mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		textureFiletLBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		textureFiletL =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		mBitmapTextureAtlasFiletL.load();		
		mBitmapTextureAtlasInter = new BitmapTextureAtlas(this.getTextureManager(), 39, 121, TextureOptions.BILINEAR);
		textureInterBlanc =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasInter, this, "interBlanc.png", 0, 0);
		textureInter =  BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasInter, this, "inter.png", 1, 1);
		mBitmapTextureAtlasInter.load();	
		// Must run last; it hands control to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	// Builds the playfield: background, countdown box, walls in both physics worlds, character,
	// balls, net, baskets, switch, moving platform, sound volumes, the two game-loop handlers and
	// the Play overlay that starts the game.
	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception			
	{
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		creationPauseScene();
	
		// Background 548 x 854 centred on the camera, larger than the 480 x 730 playfield so
		// margins such as the 480 x 853.3 camera of a 16:9 display stay covered.
		final Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		// Half-transparent black box behind the countdown, top-left of the playfield.
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0f, 0f, 0f);
		mMainScene.attachChild(recChrono);
		
		// Text capacity comes from the initial two-character string, which fits every value the
		// countdown shows.
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f); 
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		// Both worlds use vecPhy as gravity, allow sleeping, and solve with 8 velocity and 3
		// position iterations.
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);		
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0f, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);		
		// Twelve segments trace the closed outline of the playfield, each built in both worlds so
		// the preview bounces the same way; only the main-world bodies are tagged "wall" for the
		// contact sounds.
		Line ligne = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne, wallFixtureDefMur);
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
		
		// Character anchor at (239, 467) in the playfield; legs sit 11 px left and 57 px below the
		// head, and positionA/B start equal so the first frame reads as standing still.
		float basePersoX = positionBaseX + 239, basePersoY = positionBaseY + 467;
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());		
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// Head tilts about a point 65 px down its 68 px height, near its base.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);

		// Attached after the head, so a held ball draws over it; frontBalle follows, so loose
		// balls draw over a held one, and the net and bars attached later cover both.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Ball 1 starts on the head; the held-ball offset is 5.3 px right plus head rotation /
		// 1.5, so a 6 degree tilt shifts it 4 px.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);		
        // Balls 2 to 4 rest 56 px apart with their bottoms on the shelves at y 557, and get bodies
        // when Play is pressed.
        spriteBalle2 = new Sprite(positionBaseX + 53, positionBaseY + 517, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle2);
        spriteBalle3 = new Sprite(positionBaseX + 109, positionBaseY + 517, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle3);	
        spriteBalle4 = new Sprite(positionBaseX + 165, positionBaseY + 517, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
        frontBalle.attachChild(spriteBalle4);		
        
        frontPrevision = new Entity();
        mMainScene.attachChild(frontPrevision);
		// Switch sprite on the left wall; scale centre x 0 keeps its left edge fixed when
		// clickInter squashes it.
		spriteInter = new Sprite(positionBaseX + 27, positionBaseY + 311, 28, 86, textureInter, this.getVertexBufferObjectManager()); 
		spriteInter.setScaleCenterX(0);
		mMainScene.attachChild(spriteInter);
		// Net image; the 0.1 s timer tests each ball's overlap with this sprite to decide the
		// result, and the held ball is turned toward its top centre.
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 265, positionBaseY + 170, 56, 148, textureFiletL, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);
		
		// Basket sides: 179 x 18 bars turned 90 and -90 degrees about their centres into uprights,
		// centred at x 261.5 and 325.5, leaving a 46 px gap for a 40 px ball; createBoxBody takes
		// the sprite's rotation, so the bodies stand upright too.
		spritePanierGaucheBleu = new Sprite(positionBaseX + 172, positionBaseY + 234, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager()); 
		spritePanierGaucheBleu.setRotation(90);
		// Static in both worlds so the preview bounces off the basket too; only the main-world
		// body is tagged, for the sound choice.
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);

		spritePanierDroiteBleu = new Sprite(positionBaseX + 236, positionBaseY + 234, 179, 18, textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		
		// Basket floor, tilted 5 degrees, also static in both worlds.
		spritePanierBasBleu = new Sprite(positionBaseX + 252, positionBaseY + 312, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager()); 		
		spritePanierBasBleu.setRotation(-5);
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBasBleu.setUserData("basket");		
		mMainScene.attachChild(spritePanierBasBleu);
		
		// Initial aim of the held ball: the angle from its centre (x + 20, y + 20) to the net's
		// top centre, converted to degrees with 180 / pi plus a fixed 42; onUpdate repeats this
		// every frame.
		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX()+20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY()+20);
		angOeil = (float) Math.atan2(disY, disX);					
		spriteBalle1.setRotation((180 * angOeil)/3.1415927f + 42);
		
		// Invisible 10 x 53 box behind the switch sprite, never attached; only its body, tagged
		// "inter", reacts to hits.
		final Rectangle recInter = new Rectangle(positionBaseX + 45, positionBaseY + 326, 10, 53, this.getVertexBufferObjectManager());	
		Body bodyInter = PhysicsFactory.createBoxBody(mPhysicsWorld, recInter, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, recInter, BodyType.StaticBody, wallFixtureDefMur);
		bodyInter.setUserData("inter");				
		
		// Never attached: it only gives the preview body its size and reads back its simulated
		// position.
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());	
		// Two static shelves; tagged "basket", so striking them also plays sonBalle3.
		Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 37, positionBaseY + 557, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise3);
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 167, positionBaseY + 557, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);	
		
		// Moving platform: a kinematic body in the main world only, whose velocity onUpdate sets
		// to slide it between x 258 and 352.
		spritePlancheGriseP = new Sprite(positionBaseX + 258, positionBaseY + 132, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());		
		final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.KinematicBody, wallFixtureDefMur);		
		// Both flags true: the sprite follows the body's position and rotation.
		PhysicsConnector connectorPlancheGriseP = new PhysicsConnector(spritePlancheGriseP, bodyPlancheGriseP, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPlancheGriseP);		
		bodyPlancheGriseP.setUserData("basket");
		mMainScene.attachChild(spritePlancheGriseP);	
					
		// Copy of the platform used only to place a kinematic box in the preview world at the
		// platform's current spot; that box gets no velocity, so the preview treats the platform
		// as still.
		spritePlancheGrisePPre = new Sprite(positionBaseX + 258, positionBaseY + 132, 72, 18, textureRecGris100, this.getVertexBufferObjectManager());

		// With sound on, effect volumes are set here while sonBalle2, sonBalle3 and sonInter get
		// theirs from the contact listener by impact; with sound off every effect is muted and
		// sonInter is never played.
		if(jouerSon)
    	{
    		// Running sound loops until the animation code, a pause or the end scene stops it.
    		sonCourse.setLooping(true);
    		sonBalle1.setVolume(0f);
    		sonBalle1.play();
    		sonEjectionBalle.setVolume(1f);    	   
    		sonBeep.setVolume(0.5f);
    		sonBuzzer.setVolume(0.9f);
    		sonWin.setVolume(0.9f);
    		sonRecup.setVolume(0.8f);
    		sonClick.setVolume(0.6f);
    		sonCourse.setVolume(0.3f);
    	}
    	else
    	{
    		sonEjectionBalle.setVolume(0f);    	    
    		sonBeep.setVolume(0f);
    		sonBuzzer.setVolume(0f);
    		sonWin.setVolume(0f);
    		sonRecup.setVolume(0f);
    		sonClick.setVolume(0f);
    		sonBalle1.setVolume(0f);
    		sonBalle2.setVolume(0f);
    		sonBalle3.setVolume(0f);
    		sonCourse.setVolume(0f);
    	}
		
		// Only the main world gets the listener, so preview collisions make no sound.
		mPhysicsWorld.setContactListener(createContactListener());		
		
		// Every 0.1 s while playing: the win check runs first, then the countdown and its display.
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()				 									  		 
		{	
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{	
				if(finPartie == false)
				{
					// Win: all four balls overlap the net for about ten ticks in a row, so
					// tempsValidationPanier reaches 1.0 and the level ends with 4 eyes plus the
					// remaining tenths as a bonus.
					if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletBleu) && spriteBalle4.collidesWith(spriteFiletBleu))
					{
						// Grows only while all four touch the net; any gap resets it.
						tempsValidationPanier += 0.1f;
				    }
				    else
				    {
				    	tempsValidationPanier = 0f;
				    }
				    
				    // Returns before the decrement, so the score uses the countdown as it stood on
				    // the winning tick.
				    if(tempsValidationPanier >= 1.0f)
				    {						
				    	sonWin.play();				    	
				    	// Set before creationSceneFin so this timer and the frame loop do nothing
				    	// from the next call.
				    	finPartie = true;
				    	creationSceneFin(4, tempsChrono);				    	
				    	return;
				    }
				    
					// The display shows whole seconds, tempsChrono / 10: 248 shows "24", 75 shows
					// "07". From 59 on, each ten-tick step (59, 49, ... 9) turns the text red,
					// pulses it and beeps; values between keep the last text, which already holds
					// the right digit.
					tempsChrono -= 1;
					if(tempsChrono >= 0)
					{
						if(tempsChrono >= 100)
					    {
							textChrono.setText("" + (tempsChrono/10));
					    }
					    else if(tempsChrono >= 60)
					    {
					    	textChrono.setText("0" + (tempsChrono/10));
					    }
					    else if(tempsChrono == 59)
					    {			    	
					    	coeurChrono();				    	
					    	textChrono.setColor(1f, 0, 0f);
					    	textChrono.setText("0" + (tempsChrono/10));
					    	sonBeep.play();
					    }
					    else if(tempsChrono == 49)
					    {	
					    	coeurChrono();						    	
					    	textChrono.setColor(1f, 0, 0f);
					    	textChrono.setText("0" + (tempsChrono/10));
					    	sonBeep.play();
					    }
					    else if(tempsChrono == 39)
					    {	
					    	coeurChrono();					 		    	
					    	textChrono.setColor(1f, 0, 0f);
					    	textChrono.setText("0" + (tempsChrono/10));
					    	sonBeep.play();
					    }
					    else if(tempsChrono == 29)
					    {		
					    	coeurChrono();					 		    				    	
					    	textChrono.setColor(1f, 0, 0f);
					    	textChrono.setText("0" + (tempsChrono/10));
					    	sonBeep.play();
					    }
					    else if(tempsChrono == 19)
					    {		
					    	coeurChrono();					 		    				    	
					    	textChrono.setColor(1f, 0, 0f);
					    	textChrono.setText("0" + (tempsChrono/10));
					    	sonBeep.play();
					    }
					    else if(tempsChrono == 9)
					    {		
					    	coeurChrono();					 		    				    	
					    	textChrono.setColor(1f, 0, 0f);
					    	textChrono.setText("0" + (tempsChrono/10));
					    	sonBeep.play();
					    }
					}
					else
					{
						// Time ran out (tempsChrono went from 0 to -1): the balls touching the net
						// count as eyes and the level ends with no time bonus.
						sonBuzzer.play();
						finPartie = true;							
						int nombreYeux = 0;						
						if(spriteBalle1.collidesWith(spriteFiletBleu))
						{
							nombreYeux += 1;	
						}
						if(spriteBalle2.collidesWith(spriteFiletBleu))
						{
							nombreYeux += 1;
						}
						if(spriteBalle3.collidesWith(spriteFiletBleu))
						{
							nombreYeux += 1;	
						}
						if(spriteBalle4.collidesWith(spriteFiletBleu))
						{
							nombreYeux += 1;
						}										
					    creationSceneFin(nombreYeux, 0);								   
					}
				}					
			}
		}));
				
		// Per-frame game loop, active only while playing: steps the main world, refreshes the aim
		// preview, drives the platform, walks the character from the tilt unless aiming, keeps the
		// held ball on the head and catches a returning ball.
		mMainScene.registerUpdateHandler(new IUpdateHandler()
		{	
			@Override
			public void reset(){}

			@Override
			public void onUpdate(final float pSecondsElapsed)
			{	
				if(finPartie == false)
				{
					// A fixed 0.03 s step per frame rather than the elapsed time, so physics speed
					// follows the frame rate; paused or ended games skip it because this handler
					// stops.
					mPhysicsWorld.onUpdate(0.03f);
					
					// Only the first ball whose preview flag is set is simulated, which is the
					// held ball since only one ball can be held at a time.
					if(autorisationFake1 == true)
					{
						fakeRelease(spriteBalle1, 1);
					}
					else if(autorisationFake2 == true)
					{
						fakeRelease(spriteBalle2, 2);
					}
					else if(autorisationFake3 == true)
					{
						fakeRelease(spriteBalle3, 3);
					}
					else if(autorisationFake4 == true)
					{
						fakeRelease(spriteBalle4, 4);
					}					
					
					// Platform limits: at x 352 or more it reverses. At 1 unit per second with
					// AndEngine's default 32 px per metre it covers the 94 px span in about 2.9 s
					// of world time.
					if(spritePlancheGriseP.getX() >= positionBaseX + 352)
				    {
						mouvementPlancheDroite = false;
						mouvementPlancheGauche = true;
				    }
					
					// Zeroed before the direction flags apply, so a platform resting at x 258
					// still starts right when the switch sets mouvementPlancheDroite.
					if(spritePlancheGriseP.getX() <= positionBaseX + 258)
				    {
						bodyPlancheGriseP.setLinearVelocity(0, 0);
						mouvementPlancheGauche = false;
				    }
					
					if(mouvementPlancheDroite == true)
					{
						bodyPlancheGriseP.setLinearVelocity(1, 0);
					}
									
					if(mouvementPlancheGauche == true)
					{
						bodyPlancheGriseP.setLinearVelocity(-1, 0);
					}
					
				    // Walking is frozen while aiming.
				    if(click == false)
				    {
					    if(spriteSpeedX != 0)
					    {
							// Character x stays between 39 and 239 inside the playfield. Example:
							// at x 238 with speed 3.4 the sum 241.4 is clamped to 239.
							float maxGauche = positionBaseX + 39, maxDroite = positionBaseX + 239;
					  	    if(posLapinX >= maxGauche)
							{
							    posLapinX = posLapinX + spriteSpeedX;
							}
							else
							{
								posLapinX = maxGauche;
							}
							if(posLapinX > maxDroite)
							{
								posLapinX = maxDroite;
							}
							if(posLapinX < maxGauche)
							{
								posLapinX = maxGauche;
							}
							else if(posLapinX > maxDroite)
							{
								posLapinX = maxDroite;
							}
							// One 9 ms duration for each of the 12 leg frames.
							long[] vitesseJambes = new long[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9 , 9 , 9};
							// Direction comes from comparing with last frame's x, so a clamped
							// position that does not change counts as stopped.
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
							// Each case acts only on entering its state, so the looping leg
							// animation and running sound are not restarted every frame; moving
							// right flips the legs and tilts the head 6 degrees, left tilts -6,
							// stopping shows tile 0 with the head upright.
							switch(deplacement)
							{
								case 0:
								{
									if(animStop == false)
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
								}
								case 1:
								{
									if(animDroite == false)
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
								}
								case 2:
								{
									if(animGauche == false)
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
							}
							// Legs follow the head 11 px to its left.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
					    }
					    else
					    {
					    	// Zero tilt: same stop handling as case 0.
					    	if(animStop == false)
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
				    
					// The held ball follows the head and faces the net every frame; tempsCatch
					// keeps being set to now, so after a throw it holds the time of the last held
					// frame.
					if(physic1 == false)
					{
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX()+20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);					
						spriteBalle1.setRotation((180 * angOeil)/3.1415927f + 42);
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(physic2 == false)
					{		
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle2.getX()+20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);					
						spriteBalle2.setRotation((180 * angOeil)/3.1415927f + 42);
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(physic3 == false)
					{
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle3.getX()+20);
						disY = spriteFiletBleu.getY() - (spriteBalle3.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);					
						spriteBalle3.setRotation((180 * angOeil)/3.1415927f + 42);
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(physic4 == false)
					{
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle4.getX()+20);
						disY = spriteFiletBleu.getY() - (spriteBalle4.getY()+20);
						angOeil = (float) Math.atan2(disY, disX);					
						spriteBalle4.setRotation((180 * angOeil)/3.1415927f + 42);
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
				    else
				    {
					    // No ball held: catch the first ball, in order 1 to 4, overlapping the
					    // head, if at least 0.3 s passed since one was last held and no
					    // empty-handed press is in progress. Catching destroys its body and
					    // connector and moves it back to the head layer, so it is frozen until
					    // thrown again.
					    if(spriteBalle1.collidesWith(spriteTete))
					    {	
					    	if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
					    	{
					    		if(clikTropTot == false	&& physic2 == true && physic3 == true && physic4 == true)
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
					    else if(spriteBalle2.collidesWith(spriteTete))
					    {
					    	if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
					    	{
					    		if(clikTropTot == false	&& physic1 == true && physic3 == true && physic4 == true)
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
					    else if(spriteBalle3.collidesWith(spriteTete))
					    {
					    	if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
					    	{
					    		if(clikTropTot == false	&& physic1 == true && physic2 == true && physic4 == true)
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
					    else if(spriteBalle4.collidesWith(spriteTete))
					    {
					    	if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f)
					    	{
					    		if(clikTropTot == false	&& physic1 == true && physic2 == true && physic3 == true)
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
		
		// The scene also steps the preview world every frame; between previews it holds only
		// static bodies, so those steps move nothing.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
        // Start overlay: a black square with a 3 px frame and the Play button; its visibility
        // doubles as the game-started flag read by onSceneTouchEvent.
        entityButtonPlay = new Entity();
        entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0f, 0f, 0f);	
		entityButtonPlay.attachChild(recButtonPlay);
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() -3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() -3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{	
				// Starts the game on finger up, after the click sound.
				if (pSceneTouchEvent.isActionUp())
			    {			  			
					sonClick.play();
					removeButtonPlay();
			    }
				return true;
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		// Runs while the pause scene is shown and keeps the running sound silenced every 0.1 s.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()				 									  		 
		{	
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{	
				sonCourse.stop();			
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);			
	}

	// Called once the scene exists; only closes the loading dialog.
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	// Touches count only after Play. Down: if a ball is held, stop walking, record the start
	// point, lay out 25 fresh dots and enter aiming; otherwise set clikTropTot. Move: track the
	// finger and ask for a preview of the held ball. Up: throw the held ball, or clear clikTropTot
	// if none was held.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{	
			if(entityButtonPlay.isVisible() == false)
			{
				// Aiming needs a held ball.
				if(physic1 == false || physic2 == false || physic3 == false || physic4 == false)
				{
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					// Start and current points share the same +20 px shift, so it cancels out of
					// the drag vector.
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;	
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					// Old dots are removed before new ones are made so they do not pile up across
					// presses.
					frontPrevision.detachChildren();
					for(int a = 0; a < 25; a++)
					{
						// Each dot gets its own copy of the region and starts off screen at (-10,
						// -10) until the first preview places it.
						rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}
					click = true;
				}
				else
				{
					// Blocks catching while this press lasts, so a ball landing on the head under
					// the finger is not thrown by the same lift.
					clikTropTot = true;
				}				
			}
			return true;
		}	
		else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			if(entityButtonPlay.isVisible() == false)
			{
				// With no ball held a move does nothing.
				if(physic1 == false)
				{
		    	     doigtX = pSceneTouchEvent.getX()+ spriteBalle1.getWidth()/2;
		    	     doigtY = pSceneTouchEvent.getY()+ spriteBalle1.getHeight()/2;		    	     
		    	     autorisationFake1 = true;
				}
				else if(physic2 == false)
				{
		    	     doigtX = pSceneTouchEvent.getX()+ spriteBalle2.getWidth()/2;
		    	     doigtY = pSceneTouchEvent.getY()+ spriteBalle2.getHeight()/2;		    	     
		    	     autorisationFake2 = true;
				}
				else if(physic3 == false)
				{
		    	     doigtX = pSceneTouchEvent.getX()+ spriteBalle3.getWidth()/2;
		    	     doigtY = pSceneTouchEvent.getY()+ spriteBalle3.getHeight()/2;		    	     
		    	     autorisationFake3 = true;
				}
				else if(physic4 == false)
				{
		    	     doigtX = pSceneTouchEvent.getX()+ spriteBalle4.getWidth()/2;
		    	     doigtY = pSceneTouchEvent.getY()+ spriteBalle4.getHeight()/2;		    	     
		    	     autorisationFake4 = true;
				}
			}
			return true;     
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
		{
			if(entityButtonPlay.isVisible() == false)
			{
				if(physic1 == false)
				{	
					// Release: drop the dots, move the ball to the front layer and give it a
					// dynamic body at the sprite's current spot.
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);					
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
			        connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
			        mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
			        // Launch velocity works out to the drag vector / 16 in the drag direction:
			        // distance = |drag| / 2, a = -distance cos / 8, and the body gets (-a, -b).
			        // Example: a drag of 160 px right and 320 px up gives (10, -20). A release
			        // with no move has zero drag, so the ball just falls.
			        float distanceX = (doigtX - doigtXorigine), distanceY = (doigtY - doigtYorigine);
			        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY *distanceY) / 2;							 				     
				    float birdAngle = (float) Math.atan2(distanceY, distanceX);			 
				    float a = (float)((-distance*Math.cos(birdAngle))/4)/2.0f, b = (float)((-distance*Math.sin(birdAngle))/4)/2.0f;			     
				    bodyCircle1.setLinearVelocity(new Vector2(-a, -b));
			     	// Tag used by the contact listener to pick the bounce sound.
			     	bodyCircle1.setUserData("eye");							    
					// Ends aiming so walking resumes.
					click = false;					
					physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
				}
				else if(physic2 == false)
				{	
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);					
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
			        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
			        mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
			        float distanceX = (doigtX - doigtXorigine), distanceY = (doigtY - doigtYorigine);
			        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY *distanceY) / 2;	
					float birdAngle = (float) Math.atan2(distanceY, distanceX);			 
					float a = (float)((-distance*Math.cos(birdAngle))/4)/2.0f, b = (float)((-distance*Math.sin(birdAngle))/4)/2.0f;			     
					bodyCircle2.setLinearVelocity(new Vector2(-a, -b));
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
			        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
			        mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
			        float distanceX = (doigtX - doigtXorigine), distanceY = (doigtY - doigtYorigine);
			        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY *distanceY) / 2;	
					float birdAngle = (float) Math.atan2(distanceY, distanceX);			 
					float a = (float)((-distance*Math.cos(birdAngle))/4)/2.0f, b = (float)((-distance*Math.sin(birdAngle))/4)/2.0f;			     
					bodyCircle3.setLinearVelocity(new Vector2(-a, -b));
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
			        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
			        mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
			        float distanceX = (doigtX - doigtXorigine), distanceY = (doigtY - doigtYorigine);
			        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY *distanceY) / 2;	
					float birdAngle = (float) Math.atan2(distanceY, distanceX);			 
					float a = (float)((-distance*Math.cos(birdAngle))/4)/2.0f, b = (float)((-distance*Math.sin(birdAngle))/4)/2.0f;			     
					bodyCircle4.setLinearVelocity(new Vector2(-a, -b));
					bodyCircle4.setUserData("eye");							    
					click = false;					
					physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
				}
				else
				{
					// Finger up with nothing held: catching is allowed again.
					clikTropTot = false;		
				}				    
			}
			return true;
		}
		else
		{
			// Other actions are not consumed.
			return false;
		}
	}
	
	// Draws the aim preview for the held ball: puts a dynamic ball with the same launch velocity
	// and a still copy of the platform into the preview world, steps it 25 times by 0.05 s (1.25 s
	// of world time), drops one dot at the ball's position after each step, then destroys both
	// bodies. It runs each frame while a move is pending, each time from scratch.
	private void fakeRelease(Sprite balle, int balles)
	{
		// fakeEnCours is set and cleared within the same call, so it only blocks re-entry during
		// the loop.
		if(fakeEnCours == false)
		{				
		    fakeEnCours = true;
			// Starts from the held ball's sprite position, the same point the real body is built
			// from on release.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);				
			spritePlancheGrisePPre.setPosition(spritePlancheGriseP.getX(), spritePlancheGriseP.getY());
			Body bodyPlancheGrisePPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrisePPre, BodyType.KinematicBody, wallFixtureDefMur);
			float distanceX = (doigtX - doigtXorigine), distanceY = (doigtY - doigtYorigine);
	        float distance = (float) Math.sqrt(distanceX * distanceX + distanceY *distanceY) / 2;								
		    float birdAngle = (float) Math.atan2(distanceY, distanceX);			 
		    float a = (float)((-distance*Math.cos(birdAngle))/4)/2.0f, b = (float)((-distance*Math.sin(birdAngle))/4)/2.0f;			     
			// Same drag-to-velocity formula as the real throw in onSceneTouchEvent, so preview and
			// throw share a start.
			bodyCircleFake.setLinearVelocity(new Vector2(-a, -b));
			// Twenty-six passes: 25 steps that each place a dot, then one pass that cleans up.
			for(int c = 0; c < 26; c++)
			{
			    if(c < 25)
			    {
			    	mPhysicsWorldPre.onUpdate(0.05f);
			    	// Dot scales run 0.99, 0.98 ... 0.75 along the path.
			    	varScalePre -= 0.01f;
			        rec[c].setScale(varScalePre);
			        // (40 - 10) / 2 = 15 centres the 10 px dot in the 40 px ball; getWidth gives
			        // the unscaled width.
			        rec[c].setPosition(spriteBallePre.getX() + (40 - rec[c].getWidth())/2, spriteBallePre.getY() + (40 - rec[c].getWidth())/2);
			    }
			    else if(c == 25)
			    {
			    	// Removes the preview connector, leaving the preview world with only its
			    	// static walls and baskets.
			    	mPhysicsWorldPre.clearPhysicsConnectors();
			    	mPhysicsWorldPre.destroyBody(bodyCircleFake);
				    mPhysicsWorldPre.destroyBody(bodyPlancheGrisePPre);
			    	fakeEnCours = false;
			    	varScalePre = 1f;
			    }
			}
		}
	}
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}
	
	// Tilt speed with hysteresis: beyond 0.5 either way the speed is x * 1.7 pixels per frame (x =
	// 2 gives 3.4); within 0.2 of zero it stops; between 0.2 and 0.5 the last speed is kept.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) 
	{
		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f)
		{
		    spriteSpeedX = pAccelerationData.getX() * 1.7f;
		}
		else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
		{		
			spriteSpeedX = 0;		
		}
	}

	// Turns the head to angleFinal degrees over 0.07 s, starting from spriteTete's current
	// rotation whatever entity is passed.
	public void inclinaisonTete(final IEntity entity, final int angleFinal)
	{ 
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	// Contact listener for the main world. After each solve, if the first normal impulse exceeds 2
	// it silences the three bounce sounds and plays one chosen by the tag pair, either order:
	// eye-eye sonBalle2, eye-wall sonBalle1, eye-basket sonBalle3, eye-switch sonInter. Volume is
	// impulse / 15, so an impulse of 6 gives 0.4. Tags are compared by reference, which matches
	// because each is the same string literal passed to setUserData.
	private ContactListener createContactListener()
	{
	    ContactListener contactListener = new ContactListener()
	    {
	    @Override
	    public void beginContact(Contact contact){}

		@Override
		public void endContact(Contact contact)	{}	    
	 
		@Override
		public void preSolve(Contact contact, Manifold oldManifold){}	 
		
		@Override
		public void postSolve(Contact contact, ContactImpulse impulse)
		{
		if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye")
		{
			// Only the first manifold point's impulse is read; softer touches make no sound.
			if(impulse.getNormalImpulses()[0] > 2)
			{
				sonBalle1.stop();
			    sonBalle2.stop();
			    sonBalle3.stop();
				// With sound off the volume stays 0 from onCreateScene, so play() is silent.
				if(jouerSon)
				{
					sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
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
					sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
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
					sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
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
					sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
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
					sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
				}
				sonBalle3.play();			
			}
		}
		else if(contact.getFixtureA().getBody().getUserData() == "inter" && contact.getFixtureB().getBody().getUserData() == "eye")
		{				
			// A firm hit on the switch sends the platform right, even if it was returning left,
			// and pulses the switch sprite.
			if(impulse.getNormalImpulses()[0] > 2)
			{
				sonBalle1.stop();
			    sonBalle2.stop();
			    sonBalle3.stop();
				if(jouerSon)
				{
					sonInter.setVolume(impulse.getNormalImpulses()[0]/15);
					sonInter.play();
				}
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
					sonInter.setVolume(impulse.getNormalImpulses()[0]/15);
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
	
	// Restarts the level music service if enabled and listens to the accelerometer while visible.
	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
		if (jouerMusique)
		{
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);
	}

	// Stops music unless leaving for another level, opens the pause menu if a game is running and
	// stops the accelerometer; the aim dots are cleared but a held ball stays on the head.
	@Override
	public void onPauseGame()
	{
		super.onPauseGame();
		if (stopMusique)
		{
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Only a running game gets the pause menu; before Play or after the end nothing is added.
		if(finPartie == false)
	    {
	    	frontPrevision.detachChildren();
			if(mMainScene.hasChildScene() == false)
			{
				// Modal update and touch: the main scene's handlers, including the physics step
				// and countdown, stop until the child scene is cleared.
				mMainScene.setChildScene(mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
	    } 
		disableAccelerationSensor();
	}
	
	// Back key: while playing and not aiming it toggles the pause menu; before Play or after the
	// end it returns to the level menu, clearing activities above it.
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		if((pKeyCode == KeyEvent.KEYCODE_BACK) && pEvent.getAction() == KeyEvent.ACTION_DOWN)					
		{	
			sonClick.play();
			if(finPartie == false)
			{		
				if(click == false)
				{
					// During play the only child scene is the pause menu, so its presence means
					// resume.
					if(mMainScene.hasChildScene())
					{
						repriseJeu();
					}
					else
					{
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
				}			
			}
			else
			{
				dialogChargement.cancel();
			    Intent intentLancementMenuRooms = new Intent(Level05_03.this, PageMenuNiveauGris.class);
		        intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
		        startActivity(intentLancementMenuRooms);
			    finish();
			}
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	// Builds the pause menu once, at scene creation: a black panel against the right edge with a 3
	// px frame on its open sides and 86 px buttons every 109 px. The Next button is added only
	// when an earlier run earned an eye, since level05_03NombreYeux is read at start and not
	// updated during play.
	public void creationPauseScene()
	{
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		// Three buttons: 23 + 3 x (86 + 23) = 350 px tall.
		if(level05_03NombreYeux == 0)
		{
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() -3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() -3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					// Click sound on press, action on release.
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
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
				    if (pSceneTouchEvent.isActionUp())
				    {			
				    	// Restart relaunches this activity; stopMusique false keeps the music
				    	// playing across the switch.
				    	dialogChargement.cancel();
				    	stopMusique = false;
					    Intent intentLancementMenuRooms = new Intent(Level05_03.this, Level05_03.class);
					    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
				        startActivity(intentLancementMenuRooms);
					    finish();
				    }
				    return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
				    if (pSceneTouchEvent.isActionUp())
				    {					    	
				    	// Exit returns to the level menu; music stops in onPauseGame because
				    	// stopMusique is still true.
				    	dialogChargement.cancel();
				    	Intent intentLancementMenuRooms = new Intent(Level05_03.this, PageMenuNiveauGris.class);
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
			// Four buttons need 23 + 4 x 109 = 459 px; the panel is 460.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran/2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			mPauseScene.attachChild(recMenuPause);
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, textureButtonPlay, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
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
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
				    if (pSceneTouchEvent.isActionUp())
				    {		
				    	dialogChargement.cancel();
				    	stopMusique = false;
					    Intent intentLancementMenuRooms = new Intent(Level05_03.this, Level05_03.class);
					    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
				        startActivity(intentLancementMenuRooms);
					    finish();
				    }
				    return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
				    if (pSceneTouchEvent.isActionUp())
				    {					    	
				    	dialogChargement.cancel();
				    	Intent intentLancementMenuRooms = new Intent(Level05_03.this, PageMenuNiveauGris.class);
					    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
				        startActivity(intentLancementMenuRooms);
					    finish();
					}
				    return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY() + 23 + 86, 86, 86, textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
				    if (pSceneTouchEvent.isActionUp())
				    {	
				    	dialogChargement.cancel();
				    	stopMusique = false;
					    // Next opens Level05_04 with the music kept running.
					    Intent intentLancementMenuRooms = new Intent(Level05_03.this, Level05_04.class);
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
	// Resumes from the pause menu: restarts the running sound if the legs were moving, resets the
	// catch delay, cancels any aim and preview so walking resumes, then removes the pause scene.
	public void repriseJeu()
	{	
		if(animDroite == true || animGauche == true)
		{
			sonCourse.play();
		}	
		// A ball touching the head must now wait 0.3 s before it can be caught.
		tempsCatch = mEngine.getSecondsElapsedTotal();		
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;	
		click = false;	
		mMainScene.clearChildScene();
	}
	
	// Shows the result overlay and saves records. Score is eyes x 1000 + remaining tenths x 10: a
	// win with tempsChrono 150 scores 4000 + 1500 = 5500; a timeout with two eyes scores 2000.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		// Silences bounce and running sounds before the overlay appears.
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		int score = ((nombreYeux*1000) + (chronoRestant*10));
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0f, 0f, 0f);
		mSceneFin.attachChild(recMenuPause);
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);	
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
				}
			    if (pSceneTouchEvent.isActionUp())
			    {					    	
			    	dialogChargement.cancel();
			    	Intent intentLancementMenuRooms = new Intent(Level05_03.this, PageMenuNiveauGris.class);
				    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
			        startActivity(intentLancementMenuRooms);
				    finish();
				}
			    return true;
			}
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
				}
			    if (pSceneTouchEvent.isActionUp())
			    {		
			    	dialogChargement.cancel();
			    	stopMusique = false;
				    Intent intentLancementMenuRooms = new Intent(Level05_03.this, Level05_03.class);
				    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);        
			        startActivity(intentLancementMenuRooms);
				    finish();
			    }
			    return true;
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		// Next appears if this run or an earlier one scored an eye.
		if(level05_03NombreYeux > 0 || nombreYeux > 0)
		{
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if (pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
				    if (pSceneTouchEvent.isActionUp())
				    {	
				    	dialogChargement.cancel();
				    	stopMusique = false;
					    Intent intentLancementMenuRooms = new Intent(Level05_03.this, Level05_04.class);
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
		// No eyes shows "too bad"; otherwise eyes, elapsed time and score.
		if(nombreYeux == 0)
		{
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);	
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);	
			// Eyes never exceed 4, so the leading 0 gives two digits.
			final Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// Elapsed whole seconds = (249 - remaining) / 10: remaining 150 gives 9, shown "09"; a
			// timeout gives 24.
			if(((249 - chronoRestant)/10 < 10))
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0" + (249 - chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			else
			{
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : " + (249 - chronoRestant)/10, this.getVertexBufferObjectManager());			
			}
			mSceneFin.attachChild(textTime);
			final Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}	
		// Score and eye count are kept separately, each written only when it beats the stored
		// best; commit() writes synchronously.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		if(score > level05_03Score)
		{
			scoreEditor.putInt("level05_03Score", score);
		}
		if(nombreYeux > level05_03NombreYeux)
		{
			scoreEditor.putInt("level05_03NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		// Modal like the pause menu, so the game stops updating behind it.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Play pressed: gives balls 2 to 4 dynamic bodies at their shelf spots, removes the overlay
	// and sets finPartie false, which starts the timer and the per-frame loop. Ball 1 gets no body
	// because it starts held, and the overlay stays invisible after detaching, so later touches
	// reach the game.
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
		// Dropping the touch area keeps Play from firing again.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}
	
	// Pulses the countdown text from scale 1 to 1.3 and back over 0.3 s.
	public void coeurChrono()
	{
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
	}
	
	// Squashes the switch to 0.7 and back over 0.3 s, anchored at its left edge.
	public void clickInter()
	{
		spriteInter.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 0.7f), new ScaleModifier(0.15f, 0.7f, 1f)));
	}
}
