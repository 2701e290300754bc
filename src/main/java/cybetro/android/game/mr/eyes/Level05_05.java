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

//activite du jeu qui se lance
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level05_05 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	//declaration des variables
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// onCreateEngineOptions reads the keys jouerMusique, jouerSon and numeroPerso from this file.
	// The score file declared above is read there too, and only creationSceneFin writes to it.
	public static final String PREFS_PARAMETRES = "parametres";
	
	// Set in onCreateEngineOptions when the display is 480 pixels wide or less. onCreateResources
	// then loads the smaller background image, which is still drawn at 548 by 854 like the large
	// one.
	private boolean petitEcran = false;
	
	// Design size of the playfield in scene units. Every wall, sprite and end-menu position is an
	// offset from positionBaseX and positionBaseY inside this 480 by 730 area.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	// Camera size in scene units, plus the offset that centres the 480 by 730 playfield inside it,
	// all computed once in onCreateEngineOptions. One axis equals the design size and the other
	// stretches to the screen's proportions.
	private float largeurEcran, hauteurEcran, positionBaseX, positionBaseY;
	
	// Cancelled in onPopulateScene, and cancelled again before every jump to another activity.
	private ProgressDialog dialogChargement;
	
	private Camera mCamera;

	private Scene mMainScene, mPauseScene, mSceneFin;
	private Entity entityButtonPlay;
	
	// Two worlds with identical static walls and planks. mPhysicsWorld carries the balls in play,
	// while mPhysicsWorldPre only ever holds a temporary body inside fakeRelease, used to trace
	// the aiming preview. Both are built from the same gravity vector object.
	private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
	private Vector2 vecPhy = new Vector2(0, -10);
	// Walls and planks use density 1, no bounce and friction 1. Balls use density 1, elasticity
	// 0.7 and friction 0.1 in both worlds, so the preview bounces like a real throw.
	private FixtureDef wallFixtureDefMur, circleDef;
	
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;
	
	// Bodies of the four balls in mPhysicsWorld. A body exists only while its ball is free: it is
	// created on launch or in removeButtonPlay, and destroyed when the ball is caught on the head.
	// bodyCircle1 stays null until the first throw.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	
	// Horizontal step added to posLapinX on each frame, taken from the accelerometer in
	// onAccelerationChanged. Zero stops the character.
	private float spriteSpeedX;
	
	// Drag start and current touch point, both shifted by half a ball (20 units). Only their
	// difference matters, since it sets both the launch velocity and the preview.
	private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
	
	// fakeEnCours marks a preview being built in fakeRelease. Each autorisationFake flag is raised
	// by a drag move for the held ball and cleared on release or in repriseJeu. The frame handler
	// previews only the first raised flag.
	private boolean fakeEnCours = false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
	
	// posLapinX is the head's x position. positionA holds the previous frame's value and positionB
	// the new one, and comparing them sets deplacement.
	private float posLapinX, positionA = 0, positionB = 0; 
	// 0 when the character did not move this frame, 1 when x grew, 2 when x shrank.
	private int deplacement = 0;
	
	// These record which animation is running, so the frame handler starts the legs, the head tilt
	// and the running sound once per change of direction rather than on every frame.
	private boolean animDroite = false, animGauche = false, animStop = false;
	
	// The 25 dots of the aiming preview, created fresh on each touch down and positioned by
	// fakeRelease.
	private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot. fakeRelease lowers it by 0.01 before each dot, giving 0.99
	// for the first and 0.75 for the last, then resets it to 1.
	private float varScalePre=1;
	
	private boolean click = false; //determine si on a click les balles pour ne pas faire fonctionner l'accelerometre
	
	// Set when a touch goes down while no ball is held, and cleared when that touch lifts. While
	// it is set, the frame handler skips every pickup.
	private boolean clikTropTot = false; //empeche de recuperer une balle dans la queue
	// Engine time of the last frame in which a ball was held. A free ball touching the head is
	// caught only 0.3 s or more after this moment, so a ball just launched is not grabbed straight
	// back.
	private float tempsCatch = 0;
	
	// false means the ball sits on the head with no body and follows the character; true means it
	// has a body in mPhysicsWorld. Ball 1 starts held, and balls 2 to 4 get their bodies in
	// removeButtonPlay.
	private boolean physic1 = false,
					physic2 = true,
					physic3 = true,
					physic4 = true; //permet d'activer seulement une balle avec la physic et creer un effet queue
	
	private boolean jouerSon = true; //permet d'activer ou non le son
	
	// Character choice that selects the head and leg images in onCreateResources.
	private int numeroPerso = 0;
	
	private Font mPointFontChrono;
	private Font mBarbFontPetit, mBarbFontGrand;
	private Text textChrono;
	// Remaining time in tenths of a second, lowered by 1 on each 0.1 s tick. The display shows
	// tempsChrono/10, so 249 appears as 24 and the round lasts about 25 seconds.
	private int tempsChrono = 249;
	
	// Seconds during which all four balls have overlapped the net without a break. It resets to 0
	// on any tick where one ball is outside.
	private float tempsValidationPanier = 0;
	
	// true before the play button is pressed and after the end menu opens. While it is true, the
	// timer and frame handlers do nothing, and the back key leaves the level instead of pausing.
	private boolean finPartie = true;
	
	// Best ball count and best score saved for this level, read at start. The saved count decides
	// whether the pause menu offers Next, and it also counts toward Next in the end menu.
	private int level05_05NombreYeux = 0;
	private int level05_05Score = 0;
	
	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasFond, mBitmapTextureAtlasTete, mBitmapTextureAtlasJambes, mBitmapTextureAtlasPre,
							   mBitmapTextureAtlasRecGris175, mBitmapTextureAtlasRecBleu175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
	
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	
	private ITextureRegion textureBallonBlanc, textureBallon, textureFond,
						   textureTeteBlanc, textureTete, texturePreBlanc, texturePre,
						   textureRecGris175, textureRecBleu175,
						   textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext,
						   textureFiletMBlanc, textureFiletM;
	
	private TiledTextureRegion textureJambesBlanc, textureJambes;
	
	private Sprite spriteTete, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteBallePre, spriteButtonPlay,
				   spritePanierGauche, spritePanierDroite, spritePanierBas;
	private AnimatedSprite spriteJambes;
	
	// Layers that set draw order. The held ball lives in backBalle, free balls in frontBalle, and
	// preview dots in frontPrevision, attached in that order after the character.
	private Entity frontPrevision, backBalle, frontBalle;
	
	// These link each free ball's sprite to its body, so position and rotation follow the
	// simulation. They are registered on launch and unregistered on pickup.
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	
	// Scratch values for aiming: the vector from the held ball's centre to the net's top middle,
	// and that vector's angle in radians.
	private float disX = 0, disY = 0, angOeil = 0;
	// Cleared just before restarting or moving to the next level, so that onPauseGame leaves the
	// music service running across the switch.
	private boolean stopMusique = true;
	
	// Read from settings. When false, onResumeGame does not start the music service.
	private boolean jouerMusique = true;

    //initialisation et parametrage du jeu
	@Override
	@SuppressLint({ "WorldReadableFiles", "WorldReadableFiles" })
	public EngineOptions onCreateEngineOptions() {
		
		//creation d'un float pour avoir la taille de l'ecran du smartphone
		Display display = getWindowManager().getDefaultDisplay();
        // Raw display size in pixels. It only feeds the small-screen test and the aspect ratio
        // below.
        float cameraWidth = display.getWidth();
        float cameraHeight = display.getHeight();
        
        // A width at or below the 480-unit design width marks a small screen, which gets the
        // lighter background texture.
        if(cameraWidth <= largeurJeu)
        	petitEcran = true;
        
        //ajustement de la taille de la camera, du jeu et de ses elements pour s'adapter au format du smartphone
        float ratio;
        // Long side over short side, so the ratio is the same whichever way round the display
        // reports its size.
        if(cameraHeight>cameraWidth)
            ratio = cameraHeight/cameraWidth;
        else
            ratio = cameraWidth/cameraHeight;
        
        // Screens taller in proportion than 730/480 (about 1.52) keep width 480 and grow in
        // height; wider ones keep height 730. For 1080 by 1920 pixels the ratio is 1.78, giving
        // height 480*1920/1080 = 853.3 and positionBaseY = (853.3-730)/2 = 61.7. For 1200 by 1600
        // the ratio is 1.33, giving width 730*1200/1600 = 547.5 and positionBaseX = 33.75.
        if(ratio > hauteurJeu/largeurJeu)
        {	//on pose la largeur de l'ecran 
            largeurEcran=largeurJeu;
            hauteurEcran=largeurEcran*cameraHeight/cameraWidth;
            positionBaseX = 0;
            positionBaseY = (hauteurEcran - hauteurJeu)/2;
        }
        else
        {			//puis ajustement en hauteur selon les proportions
            hauteurEcran=hauteurJeu;
            largeurEcran=hauteurEcran*cameraWidth/cameraHeight;
            positionBaseY = 0;
            positionBaseX = (largeurEcran - largeurJeu)/2;
        }
        
        //creation de la camera selon l'ecran du smartphone
        mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		
		// Shown before any resource loads, so it covers both onCreateResources and onCreateScene.
		dialogChargement = new ProgressDialog(this); //barre de chargement au lancement du jeu
        dialogChargement.setMessage("Loading...");
        dialogChargement.show();
        
        //appel des valeurs des scores depuis la memoire
        SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        // Missing keys give 0, so on a first run there is no saved count and the pause menu has no
        // Next button.
        level05_05NombreYeux = donneesSav.getInt("level05_05NombreYeux", 0);
        level05_05Score = donneesSav.getInt("level05_05Score", 0);
		
        //appel des parametres de la memoire
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
	    // The current field values serve as defaults, so missing settings leave music and sound on
	    // and select character 0.
	    jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique); //jouer la musique de fond du jeu
	    jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon); //activer les sons du jeu
	    numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
        //parametrage et renvoi du jeu
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		
		// Sound support must be requested here, before onCreateResources creates sounds through
		// the engine's sound manager.
		engineOptions.getAudioOptions().setNeedsSound(true);
		
		return engineOptions;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// The frame handler steps the play world by a fixed 0.03 s per update, so with this cap
		// simulated time runs at up to 60 * 0.03 = 1.8 seconds per real second.
		return new LimitedFPSEngine(pEngineOptions, 60); //le jeu se joue a 60 images par seconde
	}

	@Override
	//import des polices, des sons et des textures
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// Each font gets its own 256 by 256 texture. The chrono font is size 54, and the outlined
		// font is loaded twice, at 50 and at 90, for the end menu texts.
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
		
		
		// These sounds are shared by the whole level. onCreateScene sets their volumes according
		// to jouerSon.
		SoundFactory.setAssetBasePath("mfx/");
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
		
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// In onCreateScene, this ball region is copied with deepCopy for each ball sprite.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0); 
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1); 
		mBitmapTextureAtlasBallon.load();
		
		// The background is chosen by petitEcran. onCreateScene draws either image at 548 by 854.
		if(petitEcran==true)
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1); 
			mBitmapTextureAtlasFond.load();
		}
		else
		{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1); 
			mBitmapTextureAtlasFond.load();
		}
		
		// The branches differ only in the head and leg image names. The legs are tiled 4 columns
		// by 3 rows, giving 12 frames that match the 0 to 11 range animated in the frame handler.
		// Values other than 0 to 6 fall into the final branch.
		if(numeroPerso==0)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==1)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		else if(numeroPerso==2)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		else if(numeroPerso==3)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		else if(numeroPerso==4)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		else if(numeroPerso==5)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		else if(numeroPerso==6)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		else
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			mBitmapTextureAtlasJambes.load();	
		}
		
		// Preview dot image, shown as 10 by 10 sprites created in onSceneTouchEvent.
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0); 
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1); 
		mBitmapTextureAtlasPre.load();
		
		// The grey and blue 175 by 25 bars are drawn at 126 by 18 for the planks and the net
		// walls.
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0); 
		mBitmapTextureAtlasRecGris175.load();
		
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0); 
		mBitmapTextureAtlasRecBleu175.load();
		
		// Menu button images, each shown at 86 by 86 in the play overlay, the pause menu and the
		// end menu.
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0); 
		mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0); 
		mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0); 
		mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0); 
		mBitmapTextureAtlasButtonNext.load();
		
		// Net image, drawn rotated by 180 degrees in onCreateScene.
		mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0); 
		textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1); 
		mBitmapTextureAtlasFiletM.load();
		
		// Tells AndEngine that loading is done, which lets it go on to onCreateScene. This call
		// must stay after every load.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	//creation de la scene
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Touches anywhere in the scene reach onSceneTouchEvent, in addition to the touch areas
		// registered below. creationPauseScene runs next and reads level05_05NombreYeux, so it
		// depends on onCreateEngineOptions having loaded that value.
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this); //on active l'ecoutte du toucher de l'utilisateur
		mMainScene.setBackgroundEnabled(false); //pas de couleur de fond
		//on appelle le fond qui s'affichera quand le jeu est en pause
		creationPauseScene();
		
		//creation du fond du jeu
		Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, textureFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		//creation des rectangles noirs du chronometre
		Rectangle recChrono = new Rectangle(positionBaseX+336, positionBaseY+21, 106, 61, getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		// The text is built with a two-character string, which sets how many characters it can
		// hold; the chrono never shows more than two. The last setText leaves 24, which is 249/10,
		// the starting display.
		textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6, mPointFontChrono, "98", getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//creation des moondes physique
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		//definition des caracteristiques physiques des murs et des balles
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		//creation des murs que doit respecter les balles
		Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		// Never attached to the scene. It only carries the temporary preview body in fakeRelease.
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//creation des element du lapin
		float basePersoX = positionBaseX+293;
		float basePersoY = positionBaseY+616;
		spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
		// All three start at the anchor, so the first frame sees no movement.
		posLapinX = basePersoX; 
		positionA = posLapinX; 
		positionB = posLapinX; 
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);		
		
		//creation des balles disponibles pour lancer
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Held position is the head's x plus 5.3 plus rotation/1.5, so a 6 degree tilt shifts the
		// ball 4 units along with the head; y is 4 below the head's top. The frame handler applies
		// the same formula on every frame.
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		// Balls 2 to 4 start on the floor at x 45, 102 and 155, and get bodies only when the play
		// button is pressed.
		spriteBalle2 = new Sprite(positionBaseX+45, positionBaseY+598, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX+102, positionBaseY+598, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX+155, positionBaseY+598, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		// Layer for the preview dots, attached after the balls so the dots draw over them.
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		//creation du filet a atteindre
		final Sprite spriteFilet = new Sprite(positionBaseX+113, positionBaseY+100, 95, 97, textureFiletM, this.getVertexBufferObjectManager()); 
		spriteFilet.setRotation(180);
		mMainScene.attachChild(spriteFilet);
		
		//creation des murs avec physique du filet 
		spritePanierGauche = new Sprite(positionBaseX+43, positionBaseY+143, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		
		spritePanierDroite = new Sprite(positionBaseX+150, positionBaseY+143, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas = new Sprite(positionBaseX+97, positionBaseY+90, 126, 18, textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(-5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);
		
		//orientation de la premiere balle vers le filet
		disX = spriteFilet.getX() + spriteFilet.getWidth()/2 - (spriteBalle1.getX()+20);
		disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
		angOeil = (float)Math.atan2(disY, disX);
		spriteBalle1.setRotation((180 * angOeil) / 3.1415927f + 42);
					
		//planches grises avec physique
		Sprite spritePlancheGrise3 = new Sprite(positionBaseX+60, positionBaseY+580, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise3);
			
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX+65, positionBaseY+374, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		Sprite spritePlancheGrise = new Sprite(positionBaseX+225, positionBaseY+374, 126, 18, textureRecGris175, this.getVertexBufferObjectManager());
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// With sound on, the impact sounds sonBalle1 to 3 get their volume per hit in the contact
		// listener. With sound off, every volume is 0 and stays there, because the listener sets a
		// volume only when jouerSon is true.
		if(jouerSon==true)
		{
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0); sonBalle1.play();
			sonEjectionBalle.setVolume(1);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		}
		else
		{
			sonEjectionBalle.setVolume(0); sonBeep.setVolume(0); sonBuzzer.setVolume(0); sonWin.setVolume(0); sonRecup.setVolume(0); sonClick.setVolume(0);
			sonBalle1.setVolume(0); sonBalle2.setVolume(0); sonBalle3.setVolume(0); sonCourse.setVolume(0);
		}
			
		//creation du listener qui permet de declencher un bruit selon l'objet avec lequel entre en collision un autre
		this.mPhysicsWorld.setContactListener(this.createContactListener());
		
		//definition de l'update du chronometre
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
            	if(finPartie==false)
            	{
            	//definition d'un temps determindant le panier n'etant pas completement dedans
	            	if(spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) &&
		    			spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet))
	    		    	{
	    		    		tempsValidationPanier += 0.1f;
	    		    	}
	            	else
	            	{
	            		tempsValidationPanier = 0;
	            	}
		            // The win is checked before the decrement, so the remaining time passed on is
		            // the value reached on the previous tick. A win with 150 tenths left scores
		            // 4*1000 + 150*10 = 5500 in creationSceneFin.
		            if(tempsValidationPanier >= 1) //si les balles sont dedans pendant au moins 1 seconde
		    	    {
		    	    	sonWin.play();
		    	    	finPartie = true;
		  				creationSceneFin(4, tempsChrono);
		  				return;
		    	    }
            	
		            tempsChrono --;
		            
		            //definition de l'affichae du chrono
			        if(tempsChrono>=0)
			        {
			        	// From 100 up the two digits show directly (249 shows 24), and 60 to 99
			        	// get a leading zero (75 shows 07). Below that only the values ending in 9
			        	// match a branch, which is exactly when tempsChrono/10 drops to a new
			        	// digit. Each digit from 5 down to 0 therefore arrives with a red pulse
			        	// and a beep, and other values leave the text unchanged.
			        	if(tempsChrono>=100)
			        		textChrono.setText(""+tempsChrono/10);
			        	else if(tempsChrono>=60)
			        		textChrono.setText("0"+tempsChrono/10);
			        	else if(tempsChrono==59)
			        	{
			        		// The red colour stays for the rest of the round, since nothing sets
			        		// it back.
			        		coeurChrono();
			        		textChrono.setColor(1, 0, 0);
			        		textChrono.setText("0"+tempsChrono/10);
			        		sonBeep.play();
			        	}
			        	else if(tempsChrono==49)
			        	{
			        		coeurChrono();
			        		textChrono.setColor(1, 0, 0);
			        		textChrono.setText("0"+tempsChrono/10);
			        		sonBeep.play();
			        	}
			        	else if(tempsChrono==39)
			        	{
			        		coeurChrono();
			        		textChrono.setColor(1, 0, 0);
			        		textChrono.setText("0"+tempsChrono/10);
			        		sonBeep.play();
			        	}
			        	else if(tempsChrono==29)
			        	{
			        		coeurChrono();
			        		textChrono.setColor(1, 0, 0);
			        		textChrono.setText("0"+tempsChrono/10);
			        		sonBeep.play();
			        	}
			        	else if(tempsChrono==19)
			        	{
			        		coeurChrono();
			        		textChrono.setColor(1, 0, 0);
			        		textChrono.setText("0"+tempsChrono/10);
			        		sonBeep.play();
			        	}
			        	else if(tempsChrono==9)
			        	{
			        		coeurChrono();
			        		textChrono.setColor(1, 0, 0);
			        		textChrono.setText("0"+tempsChrono/10);
			        		sonBeep.play();
			        	}
			        }
			        else
			        {
			        	// Timeout at -1: the round scores the number of balls overlapping the net
			        	// at this moment, times 1000, with no time bonus.
			        	sonBuzzer.play();
			        	finPartie = true;
			        	int nombreYeux=0;
			        	if(spriteBalle1.collidesWith(spriteFilet)) {nombreYeux++;}
				    	if(spriteBalle2.collidesWith(spriteFilet)) {nombreYeux++;}
				    	if(spriteBalle3.collidesWith(spriteFilet)) {nombreYeux++;}
				    	if(spriteBalle4.collidesWith(spriteFilet)) {nombreYeux++;}
			        	creationSceneFin(nombreYeux, 0);
			        }
            	}
            }
        }));
		
		// Runs on every frame, but nothing happens before play or after the end.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
			}

			@Override //a chaque image
			public void onUpdate(final float pSecondsElapsed) {
				if(finPartie==false)
            	{
					// Fixed step, independent of pSecondsElapsed.
					mPhysicsWorld.onUpdate(0.03f);
					//definition les fakes pour chaques balles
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
					
					// The character moves only while no drag is in progress, so it stays still
					// while the player aims.
					if(click == false)
					{
						if(spriteSpeedX != 0) //si l'angle de l'accelerometre est different de 0
				    	{
							
							// Allowed x range for the head: base+38 up to base+480-83, which is
							// base+397.
							float maxG = positionBaseX+38;
							float maxD = (positionBaseX+largeurJeu)-83;
							
				    		// Speed is added only while x is inside the left bound, then both
				    		// bounds are applied. With x at base+396 and a speed of 3.4, x becomes
				    		// 399.4 and is clamped back to 397.
				    		if(posLapinX >= maxG) //collision avec le mur de gauche
				    			posLapinX = posLapinX + spriteSpeedX;
				    		else
				    			posLapinX = maxG;
				    		
				    		if(posLapinX > maxD) //collision avec le mur de droite
				    			posLapinX = maxD;
				    		
				    		if(posLapinX < maxG)// empeche le lapin de depasser en certain point
				    			posLapinX = maxG;
				    		else if(posLapinX > maxD)// empeche le lapin de depasser en certain point
				    			posLapinX = maxD;
				    		
							// Twelve frames of 9 ms each for the running legs.
							long vitesseJambes[] = {9, 9, 9,
													9, 9, 9, 
													9, 9, 9,
													9, 9, 9};
							
							// Compares with last frame's x to pick the direction; positionA is
							// updated in every branch.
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
							
							// Each case acts only on a change of state, guarded by the anim flags.
							// Stopping freezes the legs on tile 0 and straightens the head. Moving
							// restarts the running sound, loops frames 0 to 11, flips the legs
							// when moving right, and tilts the head by 6 or -6 degrees.
							switch(deplacement)
							{
								case 0:
									if(animStop==false)
									{
										sonCourse.stop();
										animStop=true; animDroite=false; animGauche=false;
										spriteJambes.stopAnimation();
										spriteJambes.setCurrentTileIndex(0);
										
										inclinaisonTete(spriteTete, 0);
									}
								break;
								
								case 1:
									if(animDroite==false)
									{
										sonCourse.stop();
										sonCourse.play();
										animDroite=true; animGauche=false; animStop=false;
										spriteJambes.setFlippedHorizontal(true);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										
										inclinaisonTete(spriteTete, 6);
									}
								break;
								
								case 2:
									if(animGauche==false)
									{
										sonCourse.stop();
										sonCourse.play();
										animGauche=true; animDroite=false; animStop=false;
										spriteJambes.setFlippedHorizontal(false);
										spriteJambes.animate(vitesseJambes, 0, 11, true);
										
										inclinaisonTete(spriteTete, -6);
									}
								break;
								
							}
				    		// The head takes the clamped x, and the legs follow 11 units to its
				    		// left.
				    		spriteTete.setPosition(posLapinX, spriteTete.getY());
				    		spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
				    	}
						else
						{
							if(animStop==false)
							{
								sonCourse.stop();
								animStop=true; animDroite=false; animGauche=false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								
								inclinaisonTete(spriteTete, 0);
							}
						}
					}
					
					//condition pour faire suivre les balles selon les deplacements de l'utilisateur routinierement	
					if(physic1 == false) 
					{
						disX = spriteFilet.getX() + spriteFilet.getWidth()/2 - (spriteBalle1.getX()+20);
						disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle1.setRotation((180 * angOeil) / 3.1415927f + 42);
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(physic2 == false)
					{
						disX = spriteFilet.getX() + spriteFilet.getWidth()/2 - (spriteBalle2.getX()+20);
						disY = spriteFilet.getY() - (spriteBalle2.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle2.setRotation((180 * angOeil) / 3.1415927f + 42);
						spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(physic3 == false)
					{
						disX = spriteFilet.getX() + spriteFilet.getWidth()/2 - (spriteBalle3.getX()+20);
						disY = spriteFilet.getY() - (spriteBalle3.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle3.setRotation((180 * angOeil) / 3.1415927f + 42);
						spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(physic4 == false)
					{
						disX = spriteFilet.getX() + spriteFilet.getWidth()/2 - (spriteBalle4.getX()+20);
						disY = spriteFilet.getY() - (spriteBalle4.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle4.setRotation((180 * angOeil) / 3.1415927f + 42);
						spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
						
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(spriteBalle1.collidesWith(spriteTete))
							{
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
												mPhysicsWorld.destroyBody(bodyCircle1);
												mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
												physic1 = false;
											}
										}
									}
							}
							else if(spriteBalle2.collidesWith(spriteTete))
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
							else if(spriteBalle3.collidesWith(spriteTete))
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
							else if(spriteBalle4.collidesWith(spriteTete))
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
		
		// As a scene update handler, the preview world advances with the real frame time on every
		// frame, including before play and after the end.
		mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);

		//definition du clic sur le bouton play
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
		// A 132 by 132 black square centred on the camera, with 3-unit borders. The 86 by 86
		// button sits 23 units in, since 23 + 86 + 23 = 132.
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut); Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche); Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite); Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					// Play starts when the finger lifts, not when it presses.
					if(pSceneTouchEvent.isActionUp())
					{
						sonClick.play();
						removeButtonPlay();
					}
					return true;
				}
			};
		// Registered on the main scene and unregistered in removeButtonPlay, so the button cannot
		// fire twice.
		mMainScene.registerTouchArea(spriteButtonPlay);
			
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		//arreter le son de course pendant la pause
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
    			sonCourse.stop();
            }
        }));
		
		// Hands the finished main scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		dialogChargement.cancel(); //arreter la barre de chargement de la page
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	// Drag-to-throw input. Down starts aiming when a ball is held, move updates the target and
	// asks for a preview, and up launches the held ball. Before play, all three are ignored but
	// still reported as handled.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		boolean action = false;
		
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) { //lorsque l'on touche la surface de l'ecran
			 if(!entityButtonPlay.isVisible())
			 {
				 // When a ball is held, this stops the character, leaves every anim flag false so
				 // the next still frame runs the stop branch once, saves the drag origin and
				 // rebuilds the preview dots. When no ball is held, clikTropTot blocks pickups
				 // until the finger lifts.
				 if(physic1 == false || physic2 == false || physic3 == false || physic4 == false)
				 {
						sonCourse.stop();
						spriteJambes.stopAnimation();
						spriteJambes.setCurrentTileIndex(0);
					 
						deplacement = 0;
						animDroite=false; animGauche=false; animStop=false;
						// The origin is the touch point plus half a ball. Later points get the
						// same shift, so the drag vector equals the raw finger offset.
						doigtXorigine = (pSceneTouchEvent.getX()+spriteBalle1.getWidth() / 2);
						doigtYorigine = (pSceneTouchEvent.getY()+spriteBalle1.getHeight() / 2);
						doigtX = doigtXorigine; doigtY = doigtYorigine;
						
						// Old dots are dropped before new ones are made, so the layer never holds
						// more than one set.
						frontPrevision.detachChildren();
						
						for(int i = 0; i < 25 ; i++)
						{
							// Dots start off-screen at (-10, -10) until the first preview moves
							// them.
							rec[i] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
							frontPrevision.attachChild(rec[i]);
						}
						click = true;
				 }
				 else
					 clikTropTot = true;
			 }
			 action = true;
		 } 
		 else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) { //lorsque l'on deplace le doigt sur l'ecran
			 if(!entityButtonPlay.isVisible())
			 {
				 // Only the held ball's drag flag is raised. The preview itself is drawn on the
				 // next frame by fakeRelease.
				 if(physic1 == false)
				 {
		        	 doigtX = (pSceneTouchEvent.getX()+spriteBalle1.getWidth() / 2); 
		        	 doigtY = (pSceneTouchEvent.getY()+spriteBalle1.getHeight() / 2);
		        	 autorisationFake1 = true;
				 }
				 else if(physic2 == false)
				 {
		        	 doigtX = (pSceneTouchEvent.getX()+spriteBalle2.getWidth() / 2); 
		        	 doigtY = (pSceneTouchEvent.getY()+spriteBalle2.getHeight() / 2);
		        	 autorisationFake2 = true;
				 }
				 else if(physic3 == false)
				 {
		        	 doigtX = (pSceneTouchEvent.getX()+spriteBalle3.getWidth() / 2); 
		        	 doigtY = (pSceneTouchEvent.getY()+spriteBalle3.getHeight() / 2);
		        	 autorisationFake3 = true;
				 }
				 else if(physic4 == false)
				 {
		        	 doigtX = (pSceneTouchEvent.getX()+spriteBalle4.getWidth() / 2); 
		        	 doigtY = (pSceneTouchEvent.getY()+spriteBalle4.getHeight() / 2);
		        	 autorisationFake4 = true;
				 }
			 }
			 
			 action = true;
		 } 
		 else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) { //lorsque l'on leve le doigt de l'ecran
			 if(!entityButtonPlay.isVisible())
			 {
				 // Launch: the sprite moves to the front layer, and a dynamic body is created at
				 // its current place and linked, so position and rotation follow the simulation
				 // from now on.
				 if(physic1 == false)
				 {
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// Halving the length, splitting it with cos and sin, dividing by 8 and
					// negating twice gives a velocity equal to the drag vector divided by 16, in
					// the drag's own direction. A drag of 160 right and 320 down gives (10, 20). A
					// release with no move gives zero velocity, since the length is 0.
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance =(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY) / 2;//donne la distance entre le doigt et sa position initiale
					float birdAngle =(float) Math.atan2(distanceY, distanceX); //donne l'angle entre le doigt et sa position initiale
					float impulseX =(float) (-distance*Math.cos(birdAngle)/4) / 2; //decompose l'energie en valeur X
					float impulseY =(float) (-distance*Math.sin(birdAngle)/4) / 2; //decompose l'energie en valeur Y
					
					bodyCircle1.setLinearVelocity(new Vector2(-impulseX,-impulseY));
					bodyCircle1.setUserData("eye");
					// Clearing click lets the character move again. Setting physic1 true ends the
					// hold, so the 0.3 s pickup delay runs from the last held frame.
					click = false; physic1 = true; autorisationFake1 = false;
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
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance =(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY) / 2;//donne la distance entre le doigt et sa position initiale
					float birdAngle =(float) Math.atan2(distanceY, distanceX); //donne l'angle entre le doigt et sa position initiale
					float impulseX =(float) (-distance*Math.cos(birdAngle)/4) / 2; //decompose l'energie en valeur X
					float impulseY =(float) (-distance*Math.sin(birdAngle)/4) / 2; //decompose l'energie en valeur Y
					
					bodyCircle2.setLinearVelocity(new Vector2(-impulseX,-impulseY));
					bodyCircle2.setUserData("eye");

					click = false; physic2 = true; autorisationFake2 = false;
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
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance =(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY) / 2;//donne la distance entre le doigt et sa position initiale
					float birdAngle =(float) Math.atan2(distanceY, distanceX); //donne l'angle entre le doigt et sa position initiale
					float impulseX =(float) (-distance*Math.cos(birdAngle)/4) / 2; //decompose l'energie en valeur X
					float impulseY =(float) (-distance*Math.sin(birdAngle)/4) / 2; //decompose l'energie en valeur Y
					
					bodyCircle3.setLinearVelocity(new Vector2(-impulseX,-impulseY));
					bodyCircle3.setUserData("eye");

					click = false; physic3 = true; autorisationFake3 = false;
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
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					float distance =(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY) / 2;//donne la distance entre le doigt et sa position initiale
					float birdAngle =(float) Math.atan2(distanceY, distanceX); //donne l'angle entre le doigt et sa position initiale
					float impulseX =(float) (-distance*Math.cos(birdAngle)/4) / 2; //decompose l'energie en valeur X
					float impulseY =(float) (-distance*Math.sin(birdAngle)/4) / 2; //decompose l'energie en valeur Y
					
					bodyCircle4.setLinearVelocity(new Vector2(-impulseX,-impulseY));
					bodyCircle4.setUserData("eye");

					click = false; physic4 = true; autorisationFake4 = false;
					sonEjectionBalle.play();
				 }
				 else
				 {
					 // A lift after a press made with no ball held: pickups are allowed again.
					 clikTropTot = false;
				 }
			 }
			 action = true;
		 }
		// true for down, move and up; any other action is reported as unhandled.
		return action;
	}
	
	//simulation de la trajectoire de la balle pour afficher la prevision
	private void fakeRelease(Sprite balleDePlaque, int balles)
	{
		// Traces where the held ball would go if released now. A copy body starts at the ball's
		// place in the preview world with the same velocity formula as a real launch, and is
		// stepped 25 times by 0.05 s (1.25 s in all), with one dot placed at its position after
		// each step. The preview world holds only walls and planks, so the trace ignores the other
		// balls. fakeEnCours is set and cleared within the same call.
		if(fakeEnCours==false)
		{
			fakeEnCours = true;
			
			spriteBallePre.setPosition(balleDePlaque.getX(), balleDePlaque.getY());
					
			// The body is created and destroyed within this call, so the scene's own stepping of
			// the preview world never moves it.
			Body body = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
						
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, body, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
				float distanceX = doigtX - doigtXorigine;
				float distanceY = doigtY - doigtYorigine;
				float distance =(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY) / 2;//donne la distance entre le doigt et sa position initiale
				float birdAngle =(float) Math.atan2(distanceY, distanceX); //donne l'angle entre le doigt et sa position initiale
				float impulseX =(float) (-distance*Math.cos(birdAngle)/4) / 2; //decompose l'energie en valeur X
				float impulseY =(float) (-distance*Math.sin(birdAngle)/4) / 2; //decompose l'energie en valeur Y
			
			body.setLinearVelocity(new Vector2(-impulseX,-impulseY));
			
			// 26 passes: 25 steps that each place a dot, then one last pass for cleanup.
			for(int i = 0; i < 26 ; i++)
			{
				if(i < 25)
				{
					mPhysicsWorldPre.onUpdate(0.05f);
					
					varScalePre -= 0.01f;
					
					rec[i].setScale(varScalePre);						
					// The 10 by 10 dot is centred on the 40 by 40 preview ball by an offset of (40
					// - 10)/2 = 15.
					rec[i].setPosition(spriteBallePre.getX()+(40-rec[i].getWidth())/2, spriteBallePre.getY()+(40-rec[i].getWidth())/2);
				}
				else if(i == 25)
				{
					// Clearing every preview connector and destroying the body returns the preview
					// world to walls and planks only, ready for the next frame's call.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(body); 
					fakeEnCours = false;
					varScalePre = 1;
				}
			}
		}
	}

	@Override
	public void onAccelerationAccuracyChanged( AccelerationData pAccelerationData) {

	}

	// A tilt beyond 0.5 either way sets the speed to 1.7 times the x reading, so a reading of 2.0
	// moves the head 3.4 units per frame. Readings within 0.2 of zero stop the character, and
	// readings between 0.2 and 0.5 keep the last speed.
	@Override //accelerometre
	public void onAccelerationChanged(final AccelerationData pAccelerationData){
		if (pAccelerationData.getX() < -0.5)
		{
        	spriteSpeedX = (pAccelerationData.getX()*1.7f);	
		}
		else if (pAccelerationData.getX() > 0.5)
		{
        	spriteSpeedX = (pAccelerationData.getX()*1.7f);	
		}
		else if(pAccelerationData.getX() > -0.2 && pAccelerationData.getX() < 0.2)
    	{
			spriteSpeedX = 0;
    	}
	}
	
	//definition de l'animation des changements d'angle de la tete
	public void inclinaisonTete(final IEntity entity, int angleFinal)
	{
		// A single 0.07 s rotation from the head's current angle to angleFinal. The start angle is
		// always read from spriteTete, whatever entity is passed.
		entity.registerEntityModifier(new SequenceEntityModifier( new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	
	//configuration du listner de collision qui fait jouer le son suivant l'endroit touche
	private ContactListener createContactListener() {
		// Plays one impact sound per strong hit in the play world, chosen by the two bodies' tags:
		// eye with eye plays sonBalle2, eye with wall plays sonBalle1, and eye with basket plays
		// sonBalle3, in either fixture order. Comparing the tags with == works because setUserData
		// received the same interned string literals.
		final ContactListener contactListener = new ContactListener() {

        @Override
        public void beginContact(final Contact pContact) {
        }

        @Override
        public void endContact(final Contact pContact) {
        }

        @Override
        public void preSolve(final Contact pContact, final Manifold pOldManifold) {
             
        }

        @Override
        public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
        if((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "eye"))
        {
        	// Hits with a normal impulse of 2 or less stay silent. Any impact sound already
        	// playing is stopped first, and the volume is impulse/15, so an impulse of 6 plays at
        	// 0.4.
        	if(pImpulse.getNormalImpulses()[0]>2)
        	{
        		sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
        		if(jouerSon==true)
        			sonBalle2.setVolume(pImpulse.getNormalImpulses()[0]/15);
        		sonBalle2.play();
        	}
        }
         else if((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "wall"))
        {
        	if(pImpulse.getNormalImpulses()[0]>2)
        	{
        		sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
        		if(jouerSon==true)
        			sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);
        		sonBalle1.play();
        	}
        }
        else if((pContact.getFixtureA().getBody().getUserData() == "wall") && (pContact.getFixtureB().getBody().getUserData() == "eye"))
        {
        	if(pImpulse.getNormalImpulses()[0]>2)
        	{
        		sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
        		if(jouerSon==true)
        			sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);
        		sonBalle1.play();
        	}
        }
        else if((pContact.getFixtureA().getBody().getUserData() == "eye") && (pContact.getFixtureB().getBody().getUserData() == "basket"))
        {
        	if(pImpulse.getNormalImpulses()[0]>2)
        	{
        		sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
        		if(jouerSon==true)
        			sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);
        		sonBalle3.play();
        	}
        }
        else if((pContact.getFixtureA().getBody().getUserData() == "basket") && (pContact.getFixtureB().getBody().getUserData() == "eye"))
        {
        	if(pImpulse.getNormalImpulses()[0]>2)
        	{
        		sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
        		if(jouerSon==true)
        			sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);
        		sonBalle3.play();
        	}
        }
        }
    	};
    	
    return contactListener;
	}
	
	// Starts the music service when music is enabled, and turns on the accelerometer that
	// onPauseGame turns off.
	@Override
	public void onResumeGame(){
		super.onResumeGame();
		if(jouerMusique==true)
			startService(new Intent(this, ServiceMusiqueNiveaux.class)); //demarrer le service de musique
		enableAccelerationSensor(this); //demarrer l'accelerometre
	}
	
	// The music service is stopped unless stopMusique was cleared for a level switch. The modal
	// pause scene freezes the main scene's timer and frame handlers until repriseJeu clears it,
	// and it is not attached again if a menu is already showing.
	@Override
	public void onPauseGame(){
		super.onPauseGame();
		// Pausing during a game also shows the pause scene. Pausing always turns the
		// accelerometer off; onResumeGame turns it back on.
		if(stopMusique == true)
			stopService(new Intent(this, ServiceMusiqueNiveaux.class)); //arreter le service de musique
		if(finPartie==false)
		{
			// Drops the preview dots of an unfinished drag.
			frontPrevision.detachChildren();
			
			if(!this.mMainScene.hasChildScene())
			{
				this.mMainScene.setChildScene(mPauseScene, false, true, true); //appel le decor de pause si le jeu n'est pas en train d'etre joue
				sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop(); sonCourse.stop();
				
			}
		}
		disableAccelerationSensor(); //arreter l'accelerometre
	}
	
	//menu pause
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// During play, back opens the pause menu or resumes from it; while a drag is in progress
		// it does nothing beyond the click sound. Before play or after the end, it returns to the
		// level menu.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) { //lorsque l'on press le bouton retour du smartphone
			sonClick.play();
			if(finPartie==false)
			{
				if(click == false)
            	{
					if(!this.mMainScene.hasChildScene())
					{
						this.mMainScene.setChildScene(mPauseScene, false, true, true); //appel le decor de pause si le jeu n'est pas en train d'etre joue
						sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop(); sonCourse.stop();
						
					}
					else
					{
						repriseJeu(); //sinon lance la suite
					}
            	}
			}
			else if(finPartie==true)
			{
				dialogChargement.cancel();
				
				Intent intentLancementMenuRooms = new Intent(Level05_05.this, PageMenuNiveauGris.class);
				// CLEAR_TOP together with finish removes this level from the back stack.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		    return true; //et on lee retourne
		}
		else{
		return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	// Builds the side pause menu once, from onCreateScene. With no eyes saved yet, the panel is
	// 350 high with Play, Restart and Exit; otherwise it is 460 high and adds Next, which leads to
	// Level05_06. Buttons stack 23 units apart: 23 + 3*86 + 2*23 = 327 fits in 350, and 23 + 4*86
	// + 3*23 = 436 fits in 460. The panel is flush with the camera's right edge, so only its top,
	// left and bottom borders are drawn.
	public void creationPauseScene() //creation du fond de pause
	{
	    mPauseScene = new Scene();	
	    mPauseScene.setBackgroundEnabled(false); 
	    
	    if(level05_05NombreYeux==0)
		{
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut); Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
		
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, textureButtonPlay, this.getVertexBufferObjectManager())
				{
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						// Click sound on press and action on lift, as for every menu button in
						// this class.
						if(pSceneTouchEvent.isActionDown())
							sonClick.play();
						
						if(pSceneTouchEvent.isActionUp())
						{
							repriseJeu();
						}
						return true;
					}
				};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager())
				{
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(pSceneTouchEvent.isActionDown())
							sonClick.play();
						
						if(pSceneTouchEvent.isActionUp())
						{
							dialogChargement.cancel();
			        		
			        		// Restart opens a new copy of this level. stopMusique is cleared so
			        		// that the pause caused by the switch keeps the music running.
			        		stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level05_05.this, Level05_05.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					}
				};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						// Exit returns to the level menu with stopMusique still set, so
						// onPauseGame stops the music service.
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level05_05.this, PageMenuNiveauGris.class);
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
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut); Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
		
			Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, textureButtonPlay, this.getVertexBufferObjectManager())
				{
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(pSceneTouchEvent.isActionDown())
							sonClick.play();
						
						if(pSceneTouchEvent.isActionUp())
						{
							repriseJeu();
						}
						return true;
					}
				};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager())
				{
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(pSceneTouchEvent.isActionDown())
							sonClick.play();
						
						if(pSceneTouchEvent.isActionUp())
						{
							dialogChargement.cancel();
			        		
			        		stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level05_05.this, Level05_05.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
						}
						return true;
					}
				};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, textureButtonExit, this.getVertexBufferObjectManager())
				{
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(pSceneTouchEvent.isActionDown())
							sonClick.play();
						
						if(pSceneTouchEvent.isActionUp())
						{
							dialogChargement.cancel();
							Intent intentLancementMenuRooms = new Intent(Level05_05.this, PageMenuNiveauGris.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();		
						}
						return true;
					}
				};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			// Next leads to Level05_06 and keeps the music running, like Restart.
			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, textureButtonNext, this.getVertexBufferObjectManager())
				{
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
					{
						if(pSceneTouchEvent.isActionDown())
							sonClick.play();
						
						if(pSceneTouchEvent.isActionUp())
						{
							dialogChargement.cancel();
			        		
			        		stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level05_05.this, Level05_06.class);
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

	// Closes the child menu and restores the play state. The running sound resumes if the legs
	// were moving, the pickup delay restarts from now, and any half-done drag is dropped, though a
	// held ball stays held.
	public void repriseJeu()
	{
		if(animDroite==true || animGauche==true)
		{
			sonCourse.play();
		}
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false; autorisationFake2 = false; autorisationFake3 = false; autorisationFake4 = false;
		click = false;
		mMainScene.clearChildScene(); //efface le menu pause ou le menu fin
	}
	
	//creation du menu de fin
	@SuppressLint({ "WorldReadableFiles" })
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		// Shows the end panel and saves records. The score is nombreYeux*1000 plus
		// chronoRestant*10, so a timeout with 2 balls in gives 2000 and a win with 150 tenths left
		// gives 5500. Next appears if this round or an earlier one ended with at least one ball
		// in. The best score and the best ball count are kept separately, each written only when
		// beaten, so they may come from different rounds.
		mSceneFin = new Scene();	//creation de l'interface du menu
		mSceneFin.setBackgroundEnabled(false); 
		
		// Impact and running sounds are cut as soon as the round ends.
		sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop(); sonCourse.stop(); 
		
		int score = 0;
		score = nombreYeux*1000+chronoRestant*10;
		
		// A 352 by 602 black panel with 3-unit borders on all four sides.
		Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut); Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche); Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
	
		// Exit, Next and Restart sit in one row at y base+557, at x 87, 197 and 307 respectively.
		Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, textureButtonExit, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
		        		
		        		Intent intentLancementMenuRooms = new Intent(Level05_05.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, textureButtonRestart, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
		        		
		        		stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level05_05.this, Level05_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
					}
					return true;
				}
			};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		if(level05_05NombreYeux>0 || nombreYeux>0)
		{
			Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, textureButtonNext, this.getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.isActionDown())
						sonClick.play();
					
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
		        		
		        		stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level05_05.this, Level05_06.class);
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
		
		// With zero balls in, only the two-line failure text is shown; otherwise the menu shows a
		// title, the ball count, the elapsed time and the score.
		if(nombreYeux==0)
		{
			Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else {

			Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// nombreYeux is at most 4, so the leading 0 always yields two digits.
			Text textEyes = new Text(positionBaseX+130, positionBaseY+245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			Text textTime;
			// For example, 150 tenths left gives (249 - 150)/10 = 9, shown as "time : 09".
			if((249-chronoRestant)/10<10)
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			else
				textTime = new Text(positionBaseX+125, positionBaseY+345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textTime);
			
			Text textScore = new Text(positionBaseX+84, positionBaseY+445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Each value is written only when this round beats the saved one, and commit stores them
		// before the end menu appears.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		if(score > level05_05Score)
			scoreEditor.putInt("level05_05Score", score);

		if(nombreYeux > level05_05NombreYeux)
			scoreEditor.putInt("level05_05NombreYeux", nombreYeux);

		scoreEditor.commit();
		
		// Modal child scene: the main scene's handlers stop, and only the end menu takes touches.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}

	//suppression du bouton de lancement du jeu
	public void removeButtonPlay()
	{
		// Starts the round. Balls 2 to 4 get dynamic bodies where they rest, tagged eye for the
		// contact listener, while ball 1 stays held on the head. The play button is then
		// unregistered, hidden and detached, and clearing finPartie lets the timer and frame
		// handlers run.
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
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		// Hiding matters beyond drawing: onSceneTouchEvent tests this visibility before accepting
		// throws.
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		
		finPartie = false;
	}
	
	//animer le chronometre
	public void coeurChrono()
    {
    	// Pulses the chrono text to 1.3 times its size and back over 0.3 s. The timer calls it
    	// each time the display drops to a new digit, from 5 down to 0.
    	textChrono.registerEntityModifier(
    		    new SequenceEntityModifier( 
    		        new ScaleModifier(0.15f, 1, 1.3f), 
    		        new ScaleModifier(0.15f, 1.3f, 1)
    		        ));
    }
}
