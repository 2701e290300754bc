/*
 * Runs one game level: the player tilts the device to slide a character sideways, drags on the
 * screen to aim the eye sitting on its head, and releases to fling it. The goal is to land two
 * eyes in each of two moving nets before a countdown runs out. The AndEngine lifecycle first sizes
 * the camera and reads saved settings, then loads fonts, sounds and textures, then builds the
 * scene, two Box2D worlds, the timers and the pause menu; play begins only when the overlay button
 * is tapped. A 0.1 s timer runs the countdown and the win and timeout checks, a per-frame handler
 * steps physics, moves nets and character and lets a free eye be caught again, and touch callbacks
 * write the finger fields and flags that handler and the trajectory preview read. The end scene
 * saves the best score and eye count to shared preferences.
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

/**
 * Acts at once as the game activity, the main scene's touch listener and the accelerometer
 * listener, so all three feed the same fields. Those fields are the only channel between the
 * update handler, the countdown timer, the touch callback and the Box2D contact listener, all of
 * which read and write them without any other coordination.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level03_04 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	/**
     * VARIABLES D'ECRAN
     */
	private static final float 	 hauteurJeu = 730f;
	// Together with hauteurJeu this fixes a 480 by 730 design area. Every level coordinate is
	// written as an offset from positionBaseX and positionBaseY, which center that area inside
	// whatever camera size the display produces.
	private static final float    largeurJeu = 480f;
	// Set in onCreateEngineOptions when the display is 480 px wide or less; its only effect in
	// this class is choosing the smaller background asset, which is still drawn at the same 548 by
	// 854 size.
	private        boolean             petitEcran = false;
	// Camera size in world units. One of the two always equals the matching design size and the
	// other is stretched so the camera keeps the display's ratio.
	private            float          hauteurEcran;
	private            float 			largeurEcran;
	// Left margin of the design area inside the camera; it is zero unless the display is
	// relatively wider than 480:730.
	private            float         positionBaseX;
	// Top margin of the design area; it is zero unless the display is relatively taller than
	// 730:480.
	private            float         positionBaseY;
    
    /**
     * VARIABLES GENERALES
     */
	private 		    Scene                      mMainScene;
	private 		    Camera                         mCamera;
	// Preferences file holding this level's best eye count and best score under the keys
	// level03_04NombreYeux and level03_04Score; read in onCreateEngineOptions and written only in
	// creationSceneFin.
	public  static final String              PREFS_DONNEES = "donneesScoreYeux";  //Pour sauvegarder le score
	// Preferences file supplying the music, sound and character choices; this class only reads it.
	public  static final String            PREFS_PARAMETRES = "parametres";  //Pour sauvegarder les paramètres
	// Shown as soon as the engine options are built and dismissed in onPopulateScene; every path
	// that leaves the activity cancels it again before starting the next screen.
	private       ProgressDialog             dialogChargement;             //Barre de chargement
				   
	/**
     * VARIABLES DE MATIERES DU MONDE PHYSIQUE
     */
	private    	     PhysicsWorld                         mPhysicsWorld;
	// Holds permanent copies of the walls and the plank; fakeRelease adds a ghost eye and copies
	// of the basket pieces, simulates them, then removes them again, so outside a preview nothing
	// moves in it.
	private    	     PhysicsWorld                      mPhysicsWorldPre;             //Monde de prévisualisation du tir
	// Gravity shared by both worlds: 10 along +y, which points down the screen since the scene's y
	// axis grows downward (the floor wall sits at design y 706).
	private 		 final Vector2                             vecPhy = new Vector2(0,10);
	// A body exists only while its eye is free: it is created on release, or in removeButtonPlay
	// for eyes 2 to 4, and destroyed when the eye is caught, so a body must not be used while the
	// matching physic flag is false.
	private 		     Body                    bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	// Eye fixture with density 1, elasticity 0.7 and friction 0.1; the ghost eye in the preview
	// uses the same definition so its bounces match a real shot.
	private 	       FixtureDef                                 circleDef;
	// Each connector copies its body's position and rotation onto the eye sprite every step of the
	// main world; it is unregistered when the eye is caught so the held eye can be placed by hand.
	private 	       PhysicsConnector                     connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	// Fixture for walls, baskets and plank: density 1, no bounce and friction 1.
	private 	       FixtureDef                             wallFixtureDefMur;
	// Scratch vector from a held eye's center to the top middle of its target net, recomputed
	// every frame while an eye is held.
	private            float                                       disX, disY;
	// Radians from Math.atan2 over disX and disY, converted to degrees before it turns the eye
	// sprite.
	private            float                                      angOeil; //Angle entre un oeil et le filet
    
    /**
     * VARIABLES DE GRAPHIQUES
     */
	private    AnimatedSprite                             spriteJambes;
	// Drawing layers. backBalle is attached just after the head and holds the held eye, frontBalle
	// holds the free eyes and frontPrevision holds the preview dots; moving an eye between the
	// first two changes only its drawing order, not its position.
	private                     Entity                         frontBalle, backBalle, frontPrevision;  
	private    	          Sprite                      spriteTete,  spriteBalle1,  spriteBalle2,  spriteBalle3,  spriteBalle4;
	private    	          Sprite                   spriteButtonPlay;
	// The sprites ending in Pre are never attached to a scene; they only give size, position and
	// rotation to the temporary basket bodies that fakeRelease builds in the preview world.
	private    	          Sprite                spritePanierBasBleu, spritePanierBasVert, spritePanierBasBleuPre, spritePanierBasVertPre;
	private 				 Sprite            spritePanierDroiteBleu, spritePanierDroiteBleuPre, spritePanierDroiteVert, spritePanierDroiteVertPre;
	private    	             Sprite            spritePanierGaucheBleu, spritePanierGaucheVert, spritePanierGaucheBleuPre, spritePanierGaucheVertPre;
	// Ghost eye for the preview, never attached to the scene; fakeRelease reads its position after
	// each simulated step to place the dots.
	private    	          Sprite                       spriteBallePre;
	private             ITextureRegion                        textureFond, textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext;
	private    BitmapTextureAtlas   mBitmapTextureAtlasFond, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
    private             Entity                              entityButtonPlay;
    private           Scene                                    mPauseScene, mSceneFin;  
    
    // Two-digit countdown display, updated by the 0.1 s timer only when the shown whole-second
    // value needs to change.
    private            Text          textChrono;
    private                          Font     mPointFontChrono;
	private  BitmapTextureAtlas                                  mBitmapTextureAtlasFiletP, mBitmapTextureAtlasPre, mBitmapTextureAtlasJambes, mBitmapTextureAtlasTete, mBitmapTextureAtlasBallon, mBitmapTextureAtlasBallonVert;
	private    	   ITextureRegion                                   textureFiletPBlanc, textureFiletP, texturePreBlanc, textureTeteBlanc, textureTete, texturePre, textureBallonBlanc, textureBallon, textureBallonVert;
	private     TiledTextureRegion                                   textureJambes, textureJambesBlanc;
    private                  Font     mBarbFontPetit, mBarbFontGrand;
	private     BitmapTextureAtlas    mBitmapTextureAtlasRecBleu175, mBitmapTextureAtlasRecGris175, mBitmapTextureAtlasRecVert175,  mBitmapTextureAtlasRecVert115, mBitmapTextureAtlasRecBleu115;
	private       ITextureRegion    		  textureRecBleu175, textureRecGris175, textureRecVert175, textureRecVert115, textureRecBleu115;
	// Horizontal pixels per frame for the head, written by onAccelerationChanged and read by the
	// per-frame handler; zero means the character stands still.
	private float spriteSpeedX;

	/**
     * AUTRES VARIABLES
     */
	private                  float                 doigtX, doigtY, doigtXorigine, doigtYorigine;
	// fakeEnCours guards fakeRelease against running inside itself. Each autorisationFake flag is
	// raised by a drag while its eye is held, tells the per-frame handler which eye to preview,
	// and is cleared on release or on resuming from pause.
	private            boolean                               fakeEnCours=false, autorisationFake1=false, autorisationFake2=false, autorisationFake3=false, autorisationFake4=false;
	// Head x on the previous frame (positionA) and on this frame (positionB); comparing them gives
	// the walking direction stored in deplacement.
	private              float                           positionA=0.0f,positionB=0.0f;
	private                int           				       deplacement=0; /*0=rien, 1=droite, 2=gauche*/
	// Records which leg animation is running so the per-frame switch starts a run or a stop only
	// when the direction changes, instead of restarting the animation and the running sound every
	// frame.
	private            boolean                      animDroite=false, animGauche=false, animStop=false;      
	// Preview dots. Every touch down with a held eye fills all 25 slots with fresh sprites, and
	// fakeRelease indexes 0 to 24, so a preview relies on a touch down having filled the array
	// first.
	private Sprite[]                    			      rec=new Sprite [25];
	// Current dot scale during a preview: it drops by 0.01 per simulated step and is set back to 1
	// when the preview ends.
	private  float                           varScalePre=1;
	// click is true from a touch down on a held eye until its release and freezes the character
	// meanwhile. clikTropTot is set by a touch down while no eye is held and blocks catching any
	// eye until that finger lifts.
	private    boolean           click=false, clikTropTot=false;
	// Head x that the per-frame handler moves by spriteSpeedX and clamps to the design area before
	// copying it onto the head sprite.
	private         float        posLapinX;
	// Engine time when an eye was last held on the head or the game last resumed; a free eye
	// touching the head is caught only when at least 0.3 s has passed since then.
	private         float 							            tempsCatch=0;
	private            Sound   sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonWin, sonBuzzer, sonRecup, sonClick;
	// False means that eye sits on the head with no body. Eye 1 starts held; a release sets its
	// flag true and a catch needs all three other flags true, so at most one flag is false at any
	// time.
	private            boolean              physic1=false, physic2=true, physic3=true, physic4=true;
	private            boolean                                                     jouerSon=true;
	// Character number from the settings: 0 to 6 each select a head and legs skin, and any other
	// value falls to the last, default skin.
	private                    int          numeroPerso=0;// Pour personnage
	// Countdown in tenths of a second, so 249 starts the display at 24 and the timeout comes after
	// 250 ticks of the 0.1 s timer, about 25 seconds.
	private 				  int                                           tempsChrono=249; //En dixièmes de seconde
	// Time, in 0.1 s steps, during which all four eyes have overlapped their nets without a break;
	// it drops back to 0 as soon as any eye leaves.
	private               float                                         tempsValidationPanier=0.0f; //Afin de dire si les oeils ont été dedans
	// True before the play overlay is tapped and again after a win or timeout. While true the
	// per-frame handler and the countdown do nothing, the back key leaves to the level menu and
	// pausing shows no pause menu.
	private            boolean                                                     finPartie=true; //Pour dire si la partie est finie
	// Best results saved for this level, loaded at start. creationSceneFin compares against them,
	// and the eye count also decides whether the pause menu offers a next-level button.
	private                int                             level03_04NombreYeux=0, level03_04Score=0;
	// True while that net group moves left; the per-frame handler flips it when the group's left
	// piece reaches either horizontal bound.
	private            boolean                              mouvementPanierVertGauche=true, mouvementPanierBleuGauche=true;
	// Cleared just before a restart or next-level launch so onPauseGame leaves the music service
	// running across the switch; exiting to the menu keeps it true, which stops the music.
	private            boolean 																 stopMusique = true;
	// Read from the settings; onResumeGame starts the music service only when this is true.
	private            boolean                                                     jouerMusique = true;
    /**
     * CREATION DU DOCUMENT
     */
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() 
	{
		//Recuperer la resolution utile
		final Display display = getWindowManager().getDefaultDisplay();  
		// Display size in pixels, used only to pick the camera size and the small-screen flag.
		final float cameraWidth = display.getWidth();   
		final float cameraHeight = display.getHeight(); 
		float floatRatio;
		
	    // 480 px or less selects the smaller background image in onCreateResources.
	    if (cameraWidth <= 480) // Si petit ecran
	    {
	    	petitEcran=true;
	    }
				    
		// Long side over short side, so the ratio is at least 1 whatever the orientation.
		if (cameraHeight > cameraWidth) // Si portrait
		{
			floatRatio=(cameraHeight/cameraWidth);			
		}
		else //si paysage
		{
			floatRatio=(cameraWidth/cameraHeight);
		}
		
		// Taller than the design: the width is pinned to 480. For a 720 by 1280 display the ratio
		// is 1.78, so hauteurEcran = 1280 × 480 / 720 = 853.3 and positionBaseY = (853.3 − 730) /
		// 2 = 61.7.
		if (floatRatio>1.5208334f) /** si ecran plus allonge que le jeu (730/480) */ 
		{
			largeurEcran=largeurJeu;
			hauteurEcran=(cameraHeight*largeurEcran/cameraWidth);
			positionBaseX=0f;
			positionBaseY=(hauteurEcran-hauteurJeu)/2;
		} 
		else
		{
			// Otherwise the height is pinned to 730. For a 768 by 1024 display the ratio is 1.33,
			// so largeurEcran = 768 × 730 / 1024 = 547.5 and positionBaseX = (547.5 − 480) / 2 =
			// 33.75.
			hauteurEcran=hauteurJeu;
			largeurEcran=(cameraWidth*hauteurEcran/cameraHeight);
			positionBaseX=(largeurEcran-largeurJeu)/2;
			positionBaseY=0f;
		}
	    // Camera in world units; every sprite position in this class lives in this space, not in
	    // display pixels.
	    mCamera=new Camera (0, 0, largeurEcran, hauteurEcran);
        
        //Loading au cas où
        dialogChargement = new ProgressDialog(this);
    	// Stays up while resources load; onPopulateScene closes it once the scene is ready.
    	dialogChargement.setMessage("Loading...");
    	dialogChargement.show();
        
        //Recuperation des scores
        SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        // Default 0 means the level has never been completed; level03_04NombreYeux then also
        // selects the three-button pause menu.
        level03_04NombreYeux = donneesSav.getInt("level03_04NombreYeux", 0);
        level03_04Score = donneesSav.getInt("level03_04Score", 0);
    	
        // Récupérer les données nécessaires
	    SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
	    // Defaults are the field initial values, so a missing setting leaves music and sound on
	    // and character 0.
	    jouerMusique = connaitreParametres.getBoolean("jouerMusique", this.jouerMusique);
	    this.jouerSon = connaitreParametres.getBoolean("jouerSon", this.jouerSon);
	    this.numeroPerso = connaitreParametres.getInt("numeroPerso", this.numeroPerso);
	
	    // Full screen, fixed portrait, and a resolution policy that keeps the camera's ratio so
	    // the design area is never distorted.
	    final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
	    // Sound support must be requested here for SoundFactory to create the sounds in
	    // onCreateResources.
	    engineOptions.getAudioOptions().setNeedsSound(true);
	    return engineOptions;
	} 
	
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) 
	{
		// Caps updates at 60 per second. Because the main world advances a fixed 0.03 s per frame,
		// 60 frames give 1.8 s of simulated time per real second, and a device that renders fewer
		// frames plays the level slower.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}  
	
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) 
			throws Exception 
	{
		//CHARGEMENT DES FONTS
		final ITexture mFontTexturePetit = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        // Each font gets its own 256 by 256 glyph texture so the three sizes do not share atlas
        // space.
        final ITexture mFontTextureGrand = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        final ITexture mFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
                       
        // Font files are looked up under font/ in the assets.
        FontFactory.setAssetBasePath("font/");
        // Countdown font at size 54; the final argument -1 is opaque white as an ARGB int, the
        // same for the two other fonts.
        this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54f, true, -1);
        this.mPointFontChrono.load();
        this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mFontTexturePetit, this.getAssets(), "BarbTwistedOutline.otf", 50f, true, -1);
        this.mBarbFontPetit.load();
        this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mFontTextureGrand, this.getAssets(), "BarbTwistedOutline.otf", 90f, true, -1);
        this.mBarbFontGrand.load();  
		
		//CHARGEMENT DES SONS
		SoundFactory.setAssetBasePath("mfx/");
		
        // The sounds load in order inside one try block, so if one load throws IOException that
        // sound and every later one stay null and the error is only logged.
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
            this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
        } 
        catch (final IOException e) {Debug.e(e);}
		
		
		//CHARGEMENT DES IMAGES
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");	
		
		// Each two-image atlas puts a white variant at (0, 0) and the coloured image at (1, 1)
		// inside the same texture; the sprites in this class draw the coloured region.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR); 
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR); 
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		this.mBitmapTextureAtlasBallonVert.load();	
		
		// Same 548 by 854 drawing size either way; only the source image resolution changes with
		// the small-screen flag.
		if (petitEcran)
		{
			//chargement du fond
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);  
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else
		{
			//chargement du fond
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);  
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}	
				
		//chargement de la tete
		if (numeroPerso== 0)
		{ 
			// Every character branch loads the same white head and legs and differs only in its
			// coloured images. The legs are cut as a 4 by 3 grid, giving the 12 frames that the
			// run animation plays from 0 to 11.
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso== 1)
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso== 2)
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso== 3)
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso== 4)
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso== 5)
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if (numeroPerso== 6)
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else
		{ 
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); 
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();

			//chargement des jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);  
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,4,3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png",1,1,4,3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		//chargement des petits ronds
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);  
		// Texture of the preview dots; each dot is drawn as a 10 by 10 sprite and then shrunk per
		// step.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png",0,0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1,1);
		this.mBitmapTextureAtlasPre.load();
		
		//chargement des barres
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);  
		// Bars come in 175 and 115 px lengths and are stretched onto 126 by 18 and 83 by 18
		// sprites for the basket sides, basket floors and the grey plank.
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);  
		this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		this.mBitmapTextureAtlasRecVert175.load();
		this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);  
		this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		this.mBitmapTextureAtlasRecVert115.load();
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);  
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);  
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
		//chargement des boutons
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);  
		// Button textures are shared by the overlay, the pause menu and the end scene.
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
		
		//chargement du panier
		this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);  
		// Net image drawn over each basket; the win and timeout checks test eye overlap against
		// these net sprites.
		this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
		this.mBitmapTextureAtlasFiletP.load();
		
		
		// Tells the engine that loading is done; it must stay last so onCreateScene never runs
		// before every texture and sound exists.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	@Override
	public void onCreateScene(
			final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	{
		// The activity itself receives all touches on the main scene through onSceneTouchEvent.
		this.mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		// The background sprite covers the whole camera, so no clear colour is drawn.
		mMainScene.setBackgroundEnabled(false);
		// Built before anything else in the scene because the pause handler registered at the end
		// of this method attaches to mPauseScene; it reads level03_04NombreYeux, which
		// onCreateEngineOptions has already loaded.
		this.creationPauseScene();
		
		/**
         * AFFICHAGE FOND
         */
		Sprite spriteFond= new Sprite((largeurEcran-548f)/2, (hauteurEcran-854f)/2, 548f, 854f, this.textureFond, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		/**
         * CARRE CHRONO
         */
        Rectangle recChrono = new Rectangle(positionBaseX+30, positionBaseY+24, 106, 61, this.getVertexBufferObjectManager());
        // Half-transparent black box in the top-left corner of the design area behind the
        // countdown.
        recChrono.setAlpha(0.5f);
        recChrono.setColor(0,0,0);
        mMainScene.attachChild(recChrono);
        
        // The Text buffer is sized by its initial two-character string, so later setText calls
        // stay within two characters, which every countdown value does.
        this.textChrono = new Text (recChrono.getX()+10, recChrono.getY()+6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
        mMainScene.attachChild(textChrono);
        textChrono.setAlpha(0.8f);
        textChrono.setText("76");
        textChrono.setText("53");
        textChrono.setText("10");
        // The last of these calls leaves "24" showing, the value 249 / 10 that the countdown
        // starts from.
        textChrono.setText("24");
        
		
		/**
	     * INITIALISATION DE LA PHYSIQUE
	     */
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds use the same gravity, allow bodies to sleep, and run 8 velocity and 3
		// position iterations per step.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3); //Monde de prévisualisation du tir
		 
		// Arguments are density, elasticity and friction.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		//Black wall 01
		Line ligne01 = new Line(     positionBaseX+32,      positionBaseY+706,      positionBaseX+453,     positionBaseY+706, this.getVertexBufferObjectManager());
        // The Line is never attached to the scene; it only supplies a segment for one static line
        // body in each world. The twelve segments join end to end into a closed outline that
        // starts along the floor at design y 706 and returns there.
        final Body bodWall01 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne01, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne01, wallFixtureDefMur);
        // Only the main-world copy is tagged, so the contact listener can tell an eye hitting a
        // wall; the preview copy stays untagged and makes no sound since the preview world has no
        // listener.
        bodWall01.setUserData("wall");
        
		//Black wall 02
		Line ligne02 = new Line(     positionBaseX+32,      positionBaseY+706,       positionBaseX+29,     positionBaseY+314, this.getVertexBufferObjectManager());
        final Body bodWall02 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne02, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne02, wallFixtureDefMur);
        bodWall02.setUserData("wall");
        
		//Black wall 03
		Line ligne03 = new Line(     positionBaseX+29,      positionBaseY+314,       positionBaseX+37,     positionBaseY+304, this.getVertexBufferObjectManager());
        final Body bodWall03 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne03, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne03, wallFixtureDefMur);
        bodWall03.setUserData("wall");
        
		//Black wall 04
		Line ligne04 = new Line(    positionBaseX+37,       positionBaseY+304,       positionBaseX+29,      positionBaseY+22, this.getVertexBufferObjectManager());
        final Body bodWall04 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne04, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne04, wallFixtureDefMur);
        bodWall04.setUserData("wall");
                
		//Black wall 05
		Line ligne05 = new Line(     positionBaseX+29,     positionBaseY+22,     positionBaseX+226,        positionBaseY+27, this.getVertexBufferObjectManager());
        final Body bodWall05 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne05, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne05, wallFixtureDefMur);
        bodWall05.setUserData("wall");
        
		//Black wall 06
		Line ligne06 = new Line(     positionBaseX+226,        positionBaseY+27,     positionBaseX+235,       positionBaseY+21, this.getVertexBufferObjectManager());
        final Body bodWall06 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne06, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne06, wallFixtureDefMur);
        bodWall06.setUserData("wall");
        
		//Black wall 07
		Line ligne07 = new Line(     positionBaseX+235,       positionBaseY+21,     positionBaseX+442,      positionBaseY+22, this.getVertexBufferObjectManager());
        final Body bodWall07 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne07, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne07, wallFixtureDefMur);
        bodWall07.setUserData("wall");
        
		//Black wall 08
		Line ligne08 = new Line(     positionBaseX+442,      positionBaseY+22,       positionBaseX+447,      positionBaseY+289, this.getVertexBufferObjectManager());
        final Body bodWall08 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne08, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne08, wallFixtureDefMur);
        bodWall08.setUserData("wall");
        
		//Black wall 09
		Line ligne09 = new Line(     positionBaseX+447,      positionBaseY+289,     positionBaseX+453,      positionBaseY+296, this.getVertexBufferObjectManager());
        final Body bodWall09 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne09, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne09, wallFixtureDefMur);
        bodWall09.setUserData("wall");
        
		//Black wall 10
		Line ligne10 = new Line(     positionBaseX+453,      positionBaseY+296,     positionBaseX+450,     positionBaseY+573, this.getVertexBufferObjectManager());
        final Body bodWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
        bodWall10.setUserData("wall");
        
		//Black wall 11
		Line ligne11 = new Line(     positionBaseX+450,     positionBaseY+573,     positionBaseX+457,     positionBaseY+578, this.getVertexBufferObjectManager());
        final Body bodWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
        bodWall11.setUserData("wall");
        
		//Black wall 12
		Line ligne12 = new Line(     positionBaseX+457,     positionBaseY+578,     positionBaseX+453,    positionBaseY+706, this.getVertexBufferObjectManager());
        final Body bodWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
        PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
        bodWall12.setUserData("wall");
        
        /**
         * CONCEPTION PERSONNAGE
         */
        //Variables services
        final float positionBaseX2= positionBaseX+78f;
        // Anchor for the character: the head's top-left corner, 78 px from the left and 616 px
        // from the top of the design area.
        final float positionBaseY2= positionBaseY+616f;
		
		//Jambes
        this.spriteJambes = new AnimatedSprite(positionBaseX2-11, positionBaseY2+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteJambes);
		
		//Tete
		this.spriteTete = new Sprite(positionBaseX2, positionBaseY2, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// posLapinX, positionA and positionB start equal, so the first moving frame compares
		// against the true starting point.
		posLapinX = positionBaseX2;
		positionA=posLapinX;
		positionB=posLapinX;
		// The head is 68 px tall, so a pivot at y 65 sits near its bottom and tilting swings the
		// top of the head.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(spriteTete); 
		
		//Balle arriere
		backBalle = new Entity();
		// Attached right after the head, so the held eye is drawn over the head but under the free
		// eyes.
		this.mMainScene.attachChild(backBalle);
				
		//Balle 1
		this.spriteBalle1 = new Sprite (spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// Replaced a few steps further on, once the aim toward the blue net is known.
		this.spriteBalle1.setRotation(314f);
		backBalle.attachChild(spriteBalle1); 
		
		//Balle avant
		frontBalle = new Entity();
		this.mMainScene.attachChild(frontBalle);
				
		//Balle 2
		this.spriteBalle2 = new Sprite (positionBaseX+235, positionBaseY+666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// Eyes 2, 3 and 4 wait in a row on the floor at design y 666, 57 px apart; they get bodies
		// only when the play button is tapped.
		frontBalle.attachChild(spriteBalle2);
		
		//Balle 3
		this.spriteBalle3 = new Sprite (positionBaseX+292, positionBaseY+666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		// Eyes 3 and 4 use the green texture; they aim at and score in the green net, while eyes 1
		// and 2 belong to the blue one.
		frontBalle.attachChild(spriteBalle3);
		
		//Balle 4
		this.spriteBalle4 = new Sprite (positionBaseX+349, positionBaseY+666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);

		//Entity previsualisation
		frontPrevision= new Entity();
		// Attached after both eye layers so the preview dots are drawn on top of every eye.
		mMainScene.attachChild(frontPrevision);
		
		/**
         * CARRE BALLON + REFERENCE
         */
		
		//filet top vert
		Sprite spriteFiletV=new Sprite(positionBaseX+315, positionBaseY+435, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		// Only a visual and the overlap target for the win and timeout checks; the per-frame
		// handler keeps it 68 px right of and 37 px above the green basket's left piece.
		this.mMainScene.attachChild(spriteFiletV);
		
		//panier gauche vert
		spritePanierGaucheVert = new Sprite (positionBaseX+247, positionBaseY+472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		// Rotating by 90 degrees stands the 126 by 18 bar upright as the basket's left wall; the
		// box body copies that rotation.
		spritePanierGaucheVert.setRotation(90);
		// Kinematic bodies ignore gravity and impacts and move only at the velocity the per-frame
		// handler sets on them.
		final Body bodySpritePanierGaucheVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);
		// The connector moves the sprite with its body, which is how the moving basket's position
		// reaches the screen and the net-following code.
		PhysicsConnector facePhysiqueCarre = new PhysicsConnector(spritePanierGaucheVert, bodySpritePanierGaucheVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysiqueCarre);
		// Tags read by the contact listener to choose the basket hit sound.
		bodySpritePanierGaucheVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheVert);
		
		//panier droite vert
		spritePanierDroiteVert = new Sprite(positionBaseX+312, positionBaseY+472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90f);
		final Body bodySpritePanierDroiteVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector facePhysiquePanierDroiteVert = new PhysicsConnector(spritePanierDroiteVert, bodySpritePanierDroiteVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysiquePanierDroiteVert);
		bodySpritePanierDroiteVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteVert);
		
		//panier bas vert
		spritePanierBasVert = new Sprite(positionBaseX+301, positionBaseY+524, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
		// The floor of the green basket is tilted 5 degrees; the blue floor below uses −5.
		spritePanierBasVert.setRotation(5);
		final Body bodySpritePanierBasVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector facePhysiquePanierBasVert = new PhysicsConnector(spritePanierBasVert, bodySpritePanierBasVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysiquePanierBasVert);
		bodySpritePanierBasVert.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasVert);
		
		
		//filet top bleu
		Sprite spriteFiletB=new Sprite(positionBaseX+315, positionBaseY+184, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFiletB);
		
		//panier gauche bleu
		spritePanierGaucheBleu = new Sprite (positionBaseX+247, positionBaseY+223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		final Body bodySpritePanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector facePhysiquePanierGaucheBleu = new PhysicsConnector(spritePanierGaucheBleu, bodySpritePanierGaucheBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysiquePanierGaucheBleu);
		bodySpritePanierGaucheBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierGaucheBleu);
		
		//panier droite bleu
		spritePanierDroiteBleu = new Sprite(positionBaseX+312, positionBaseY+223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90f);
		final Body bodySpritePanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector facePhysiquePanierDroiteBleu = new PhysicsConnector(spritePanierDroiteBleu, bodySpritePanierDroiteBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysiquePanierDroiteBleu);
		bodySpritePanierDroiteBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierDroiteBleu);
		
		//panier bas bleu
		spritePanierBasBleu = new Sprite(positionBaseX+301, positionBaseY+275, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		// Same three-piece basket as the green one but higher up the design area; its floor is
		// tilted −5 degrees.
		spritePanierBasBleu.setRotation(-5);
		final Body bodySpritePanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector facePhysiquePanierBasBleu = new PhysicsConnector(spritePanierBasBleu, bodySpritePanierBasBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(facePhysiquePanierBasBleu);
		bodySpritePanierBasBleu.setUserData("basket");
		this.mMainScene.attachChild(spritePanierBasBleu);
		
		//Orientation de l'oeil vers le filet bleu
		disX = spriteFiletB.getX()+spriteFiletB.getWidth()/2-(spriteBalle1.getX()+20);
		// Vector from eye 1's center, 20 px into its 40 px sprite, to the top middle of the blue
		// net.
		disY = spriteFiletB.getY()-(spriteBalle1.getY()+20);
		
		// For a net straight above the eye, disX = 0 and disY is negative, so atan2 gives −90
		// degrees and the eye is turned to −90 + 42 = −48.
		angOeil = (float) Math.atan2(disY,disX);
		spriteBalle1.setRotation(42+(angOeil*180/3.1415927f));
		
		//Balle de prévisualisation du tir
		spriteBallePre = new Sprite (0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//Paniers pour la prévisualisation
		//panier droite bleuPRE
		spritePanierDroiteBleuPre = new Sprite(positionBaseX+312, positionBaseY+223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		// Never attached and never moved by a connector; fakeRelease sets each position before
		// building a body from it. A 90 or −90 rotation gives the same upright box.
		spritePanierDroiteBleuPre.setRotation(90);
		
		//panier gauche bleuPRE
		spritePanierGaucheBleuPre = new Sprite(positionBaseX+247, positionBaseY+223, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleuPre.setRotation(90);
		
		//panier bas bleuPRE
		spritePanierBasBleuPre = new Sprite(positionBaseX+301, positionBaseY+277, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleuPre.setRotation(-5);
		
		//panier droite vertPRE
		spritePanierDroiteVertPre = new Sprite (positionBaseX+312, positionBaseY+472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVertPre.setRotation(90);
		
		//panier gauche vertPRE
		spritePanierGaucheVertPre = new Sprite (positionBaseX+247, positionBaseY+472, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVertPre.setRotation(90);
		
		//panier bas vertPRE
		spritePanierBasVertPre = new Sprite(positionBaseX+301, positionBaseY+522, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVertPre.setRotation(5);
		
		//planche grise
		Sprite spritePlancheGrise = new Sprite(positionBaseX+177, positionBaseY+350, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		// Static plank present in both worlds, so the preview trajectory bounces off it exactly as
		// a real eye would.
		final Body bodySpritePlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		// Tagged like a basket, so hitting the plank plays the basket sound.
		bodySpritePlancheGrise.setUserData("basket");
		this.mMainScene.attachChild(spritePlancheGrise);
		
		
		/**
         * MUSIQUES
         */
		if(jouerSon)
		{
			// With sound on, volumes are set once here and the running sound loops until stopped.
			// With sound off every volume is zeroed, so later play calls stay silent, and the
			// contact listener raises a volume only when jouerSon is true.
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
		}
		else
		{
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
		
		//On permet d'avoir la physique
		mPhysicsWorld.setContactListener(createContactListener());
		
		/**
         * HANDLER ENCORE UN
         */
		TimerHandler timerHandlerChrono = new TimerHandler (.1f, true, new ITimerCallback() 
        {
        	// Called every 0.1 s while the main scene updates, so it halts whenever the pause or
        	// end scene is shown as a modal child.
        	public void onTimePassed(TimerHandler pTimerHandler) 
        	{
        		// Nothing runs before the play button is tapped or after the game ended.
        		if(!finPartie) //Si la partie a commencée
        		{
        		//Si les oeils sont dedans
        		if(spriteBalle1.collidesWith(spriteFiletB) && spriteBalle2.collidesWith(spriteFiletB) && spriteBalle3.collidesWith(spriteFiletV) && spriteBalle4.collidesWith(spriteFiletV))
        		{
        			// All four eyes must overlap their own nets at the same tick; eyes 1 and 2 go
        			// to the blue net, eyes 3 and 4 to the green one.
        			tempsValidationPanier=tempsValidationPanier+0.1f;
        		}
        		else
        		{
        			tempsValidationPanier=0;
        		}
        		
        		// Reached after roughly ten consecutive ticks with every eye inside, about one
        		// second.
        		if(tempsValidationPanier>=1.0f)//Gagné le haut score
        		{
        			sonWin.play();
        			finPartie=true;
        			// Passes the chrono value from before this tick's decrement. The rest of this
        			// callback is skipped after the win.
        			creationSceneFin(4, tempsChrono);
        			return;
        		}
        		
        		//Chrono
        		tempsChrono--;
        		
        		// Negative only after 250 decrements from 249, i.e. once the countdown has passed
        		// zero.
        		if(tempsChrono>=0)
        		{
	        		// Integer division by 10 shows whole seconds: 248 shows "24", 100 shows "10".
	        		if(tempsChrono>=100)
		        	{
		        		textChrono.setText(""+tempsChrono/10);
		        	}
		        	else if(tempsChrono>=60)
		        	{
		        		// Values 99 down to 60 show "09" to "06", padded to two digits.
		        		textChrono.setText("0"+tempsChrono/10);
		        	}
		        	else if(tempsChrono==59)
		        	{
		        		// Below 6 seconds each whole second (59, 49, … 9) pulses the text, turns
		        		// it red and beeps. The values between skip every branch because the text
		        		// already holds the right digit: 58 to 50 all divide to 5, as set at 59.
		        		coeurChrono();
		        		textChrono.setColor(1,0,0);
		        		textChrono.setText("0"+tempsChrono/10);
		        		sonBeep.play();
		        	}
		        	else if(tempsChrono==49)
		        	{
		        		coeurChrono();
		        		textChrono.setColor(1,0,0);
		        		textChrono.setText("0"+tempsChrono/10);
		        		sonBeep.play();
		        	}
		        	else if(tempsChrono==39)
		        	{
		        		coeurChrono();
		        		textChrono.setColor(1,0,0);
		        		textChrono.setText("0"+tempsChrono/10);
		        		sonBeep.play();
		        	}
		        	else if(tempsChrono==29)
		        	{
		        		coeurChrono();
		        		textChrono.setColor(1,0,0);
		        		textChrono.setText("0"+tempsChrono/10);
		        		sonBeep.play();
		        	}
		        	else if(tempsChrono==19)
		        	{
		        		coeurChrono();
		        		textChrono.setColor(1,0,0);
		        		textChrono.setText("0"+tempsChrono/10);
		        		sonBeep.play();
		        	}
		        	else if(tempsChrono==9)
		        	{
		        		coeurChrono();
		        		textChrono.setColor(1,0,0);
		        		textChrono.setText("0"+tempsChrono/10);
		        		sonBeep.play();
		        	}
        		}
        		else
        		{
        			// Timeout: the game ends with whatever eyes overlap their nets now, each worth
        			// one eye in the result.
        			sonBuzzer.play();
        			finPartie=true;
        			int nombreYeux=0;
        			if(spriteBalle1.collidesWith(spriteFiletB))
        			{
        				nombreYeux++;
        			}
        			if(spriteBalle2.collidesWith(spriteFiletB))
        			{
        				nombreYeux++;
        			}
        			if(spriteBalle3.collidesWith(spriteFiletV))
        			{
        				nombreYeux++;
        			}
        			if(spriteBalle4.collidesWith(spriteFiletV))
        			{
        				nombreYeux++;
        			}
        			
        			// A timeout passes 0 as the remaining time, so the score is just 1000 per eye.
        			creationSceneFin(nombreYeux, 0);
        		}
        		}
        	}	
        });
        
		// Registered on the main scene, so a modal pause or end scene stops the countdown along
		// with it.
		this.mMainScene.registerUpdateHandler(timerHandlerChrono);
		
		/**
         * HANDLER 1
         */
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
		{	
			@Override
			public void reset(){}
			
			@Override
			public void onUpdate(float pSecondsElapsed) 
			{		
				// The main world is stepped here by a fixed 0.03 s rather than by frame time, and
				// only while a game runs, so physics stands still before play and after the end.
				if(!finPartie) //Si la partie a commencée
        		{
					/**
	                 * SYSTEME PHYSIQUE
	                 */
					mPhysicsWorld.onUpdate(0.03f);
					
					// Only the first flagged eye is previewed. fakeRelease finishes within this
					// call and clears fakeEnCours, so the whole trajectory is recomputed every
					// frame while the finger is down.
					if(autorisationFake1)
					{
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
					
					
					// Bounds are tested on the left piece only, and all three pieces then get the
					// same velocity, so each basket moves as one unit. The left piece starts
					// exactly at the right bound of 247 with the flag true, so both groups first
					// move left.
					if (spritePanierGaucheVert.getX()<=positionBaseX+38) // si le panier touche le bord gauche
					{
						mouvementPanierVertGauche=false;
					}
					else if (spritePanierGaucheVert.getX()>=positionBaseX+247) // si le panier touche le bord droit
					{
						mouvementPanierVertGauche=true;
					}
					
					if(mouvementPanierVertGauche)
					{
						// Box2D velocity in metres per second along x; the green group moves at
						// 0.7, faster than the blue at 0.5.
						bodySpritePanierBasVert.setLinearVelocity(-0.7f, 0.0f);
						bodySpritePanierDroiteVert.setLinearVelocity(-0.7f, 0.0f);
						bodySpritePanierGaucheVert.setLinearVelocity(-0.7f, 0.0f);
					}
					else 
					{
						bodySpritePanierBasVert.setLinearVelocity(0.7f, 0.0f);
						bodySpritePanierDroiteVert.setLinearVelocity(0.7f, 0.0f);
						bodySpritePanierGaucheVert.setLinearVelocity(0.7f, 0.0f);
					}
					
					// Same bounds as the green group, so both baskets sweep the same horizontal
					// range.
					if (spritePanierGaucheBleu.getX()<=positionBaseX+38) // si le panier touche le bord gauche
					{
						mouvementPanierBleuGauche=false;
					}
					else if (spritePanierGaucheBleu.getX()>=positionBaseX+247) // si le panier touche le bord droite
					{
						mouvementPanierBleuGauche=true;
					}
					
					if(mouvementPanierBleuGauche)
					{
						bodySpritePanierBasBleu.setLinearVelocity(-0.5f, 0.0f);
						bodySpritePanierDroiteBleu.setLinearVelocity(-0.5f, 0.0f);
						bodySpritePanierGaucheBleu.setLinearVelocity(-0.5f, 0.0f);
					}
					else 
					{
						bodySpritePanierBasBleu.setLinearVelocity(0.5f, 0.0f);
						bodySpritePanierDroiteBleu.setLinearVelocity(0.5f, 0.0f);
						bodySpritePanierGaucheBleu.setLinearVelocity(0.5f, 0.0f);
					}
					
					//filet top vert position
					spriteFiletV.setPosition(spritePanierGaucheVert.getX()+68, spritePanierGaucheVert.getY()-37);
					//filet top bleu position
					spriteFiletB.setPosition(spritePanierGaucheBleu.getX()+68, spritePanierGaucheBleu.getY()-37);
					
					/**
	                 * PERSONNAGE
	                 */
					if(!click)
					{
						// With zero speed the character goes to the stop state in the else branch
						// instead.
						if(spriteSpeedX!=0)
			        	{
							final float positionMin=positionBaseX+38;
							// For a zero base, the head's top-left x is kept between 38 and 480 −
							// 83 = 397.
							final float positionMax=positionBaseX+largeurJeu-83;
							
				        	// The head moves by spriteSpeedX per frame. The clamp below brings it
				        	// back within the limits.
				        	if (posLapinX>=positionMin) // si le lapin est dans les cote gauche
				        	{
				        		posLapinX=posLapinX+spriteSpeedX;
				        	}
				        	else
				        	{
				        		posLapinX=positionMin;
				        	}
			
				        	if (posLapinX>positionMax) // si le lapin sort de la cote droite
				        	{
				        		posLapinX=positionMax;
				        	}
				        	
				        	if(posLapinX<positionMin) // si le lapin sort des coins
				        	{
				        		posLapinX=positionMin;
				        	}
				        	else if(posLapinX>positionMax)
				        	{
				        		posLapinX=positionMax;
				        	}
				        	
				        	// Twelve frame durations of 9 ms each, one per leg frame.
				        	long[] vitesseJambes = new long[]{9,9,9,9,9,9,9,9,9,9,9,9};
				        	
				        	// Comparing with the previous frame: moving from x 120 to 123.4 gives
				        	// deplacement 1, from 120 to 116.6 gives 2, and no change gives 0.
				        	positionB=posLapinX;
				        	if(positionB>positionA) // si le lapin va a droite
				        	{
				        		positionA=positionB;
				        		deplacement=1;
				        	}
				        	else if(positionB<positionA) // si le lapin va a gauche
				        	{
				        		positionA=positionB;
				        		deplacement=2;
				        	}
				        	else//si le lapin ne bouge pas
				        	{
				        		positionA=positionB;
				        		deplacement=0;
				        	}
				        	
				        	switch (deplacement)
				        	{
				        		case 0:
				        			// Each case acts once per change of direction because of the
				        			// anim flags, so the running sound and leg animation are not
				        			// restarted every frame.
				        			if(!animStop)
				        			{
				        				sonCourse.stop();
				        				animStop=true;
				        				animDroite=false;
				        				animGauche=false;
				        				spriteJambes.stopAnimation();
				        				spriteJambes.setCurrentTileIndex(0);
				        				inclinaisonTete(spriteTete, 0);
				        			}
				        			break;
				        		case 1:
				        			if(!animDroite)
				        			{
				        				// The looping run sound is stopped and restarted on each
				        				// new direction; facing right flips the legs, and the head
				        				// tilts 6 degrees toward the movement.
				        				sonCourse.stop();
				        				sonCourse.play();
				        				animDroite=true;
				        				animGauche=false;
				        				animStop=false;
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
				        				animGauche=true;
				        				animDroite=false;
				        				animStop=false;
				        				spriteJambes.setFlippedHorizontal(false);
				        				spriteJambes.animate(vitesseJambes, 0, 11, true);
				        				inclinaisonTete(spriteTete, -6);
				        			}
				        			break;
				        	} 
				        	
				        	// Only x changes; the head and legs keep their heights.
				        	spriteTete.setPosition(posLapinX, spriteTete.getY());
                    		spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());  
			        	}
						else
						{
							// Zero speed: same stop handling as case 0 of the switch, run once per
							// stop.
							if(!animStop)
		        			{
		        				sonCourse.stop();
		        				animStop=true;
		        				animDroite=false;
		        				animGauche=false;
		        				spriteJambes.stopAnimation();
		        				spriteJambes.setCurrentTileIndex(0);
		        				inclinaisonTete(spriteTete, 0);
		        			}
						}
						
					}
					
					/** 
	                 * ENERGISTER LA BALLE
	                 */
					//Si oeil 01 pas encore libre
					if(!physic1)
					{
						// Eye 1 is held: it is turned toward the blue net and carried with the
						// head. tempsCatch is refreshed on every held frame, so the 0.3 s catch
						// delay counts from the moment of release.
						disX = spriteFiletB.getX()+spriteFiletB.getWidth()/2-(spriteBalle1.getX()+20);
						disY = spriteFiletB.getY()-(spriteBalle1.getY()+20);
						
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle1.setRotation(42+(angOeil*180/3.1415927f));
						
						// The head's tilt shifts the eye sideways: a 6 degree tilt moves it 6 /
						// 1.5 = 4 px right, −6 moves it 4 px left.
						spriteBalle1.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					else if(!physic2) //si le 2
					{		
						disX = spriteFiletB.getX()+spriteFiletB.getWidth()/2-(spriteBalle2.getX()+20);
						disY = spriteFiletB.getY()-(spriteBalle2.getY()+20);
						
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle2.setRotation(42+(angOeil*180/3.1415927f));
						
						spriteBalle2.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					else if(!physic3)
					{
						// Eyes 3 and 4 aim at the green net instead of the blue one.
						disX = spriteFiletV.getX()+spriteFiletV.getWidth()/2-(spriteBalle3.getX()+20);
						disY = spriteFiletV.getY()-(spriteBalle3.getY()+20);
						
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle3.setRotation(42+(angOeil*180/3.1415927f));
						
						spriteBalle3.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					else if(!physic4)
					{
						disX = spriteFiletV.getX()+spriteFiletV.getWidth()/2-(spriteBalle4.getX()+20);
						disY = spriteFiletV.getY()-(spriteBalle4.getY()+20);
						
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle4.setRotation(42+(angOeil*180/3.1415927f));
						
						spriteBalle4.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch=mEngine.getSecondsElapsedTotal();
					}
					else
					{
						//recuperer 01
						if(spriteBalle1.collidesWith(spriteTete))
						{
							// An eye is caught only when 0.3 s have passed since the last release
							// or resume, no early touch is pending, and no other eye is held.
							// Released at 10.0 s and touching at 10.2 s it is ignored; at 10.3 s
							// it is caught. The else-if chain checks one touching eye per frame,
							// in order 1 to 4.
							if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic2 && physic3 && physic4 ) 
							{
								sonRecup.play();
								// Moving the eye to the back layer makes it draw under the free
								// eyes again, and the rotation is reset before the held-eye code
								// reaims it next frame.
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								
								// The body goes away and the flag turns false, so from the next
								// frame the held-eye branch positions this eye by hand.
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1=false;
							}
						}
						//recuperer 02
						else if(spriteBalle2.collidesWith(spriteTete))
						{
							if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic1 && physic3 && physic4 ) 
							{
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2=false;
							}
						}
						//recuperer 03
						else if(spriteBalle3.collidesWith(spriteTete))
						{
							if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic1 && physic2 && physic4 ) 
							{
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314);
								
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3=false;
							}
						}
						//recuperer 04
						else if(spriteBalle4.collidesWith(spriteTete))
						{
							if(mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && !clikTropTot && physic1 && physic2 && physic3 ) 
							{
								sonRecup.play();
								frontBalle.detachChild(spriteBalle4);
								backBalle.attachChild(spriteBalle4);
								spriteBalle4.setRotation(314);
								
								mPhysicsWorld.destroyBody(bodyCircle4);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
								physic4=false;
							}
						}
					}
				}
			}
		});
		
		// The preview world also steps with frame time. Between previews it holds only walls and
		// the plank.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		/**
	     * ENTITY BUTTON PLAY
	     */
		entityButtonPlay = new Entity();
		// Besides showing the button, this visibility is what onSceneTouchEvent checks to ignore
		// game touches until the overlay is dismissed.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		
		// A 132 px black square centered on the camera; the four 3 px strips around it keep the
		// rectangles' default white colour and form its border.
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132f)/2,  (hauteurEcran-132f)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0,0,0); 
		entityButtonPlay.attachChild(recButtonPlay);
		
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseHaut);
        Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseGauche);
        Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseDroite);
        Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
        entityButtonPlay.attachChild(recMenuPauseBas);
		
		// The 86 px button sits 23 px inside the square, and 23 + 86 + 23 = 132.
		spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
        {
	        @Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                // Acts on the finger lift, which starts the game through removeButtonPlay.
	                if(pSceneTouchEvent.isActionUp())
					{
						sonClick.play();
						removeButtonPlay();
					}
	                return true;
	        }
	    };
	    mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		/**
         * HANDLER PAUSE GAME
         */
		//Coupe le son de course pendant la pause
		mPauseScene.registerUpdateHandler(new TimerHandler (.1f, true, new ITimerCallback() 
        {
	        // Runs only while the pause scene updates, and keeps the running sound silent for as
	        // long as the menu is shown.
	        public void onTimePassed(TimerHandler pTimerHandler) 
	        {
	        	sonCourse.stop();
	        }
        }));
		
		// Hands the main scene to the engine; onPopulateScene runs after this.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	
	@Override
	public void onPopulateScene(
			Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws Exception 
	{
		// The scene is ready, so the loading dialog opened in onCreateEngineOptions is dismissed.
		this.dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * GESTION DES TOUCHES DANS LE JEU
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) 
	{
		// Down, move and up events report true as handled; any other action reports false.
		boolean a =false;
		
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) //Clic down
		{
			if(!entityButtonPlay.isVisible())
			{
				// Aiming needs a held eye. Without one, the touch only marks an early touch, which
				// blocks catching an eye until the finger lifts.
				if(!physic1 || !physic2 || !physic3 || !physic4) //On peut clicker
				{
					// Stops the legs and clears all three anim flags, so once click is cleared the
					// next frame's switch starts whichever animation fits the movement.
					sonCourse.stop();
    				spriteJambes.stopAnimation();
    				spriteJambes.setCurrentTileIndex(0);
    				deplacement=0;
    				animDroite=false;
    				animGauche=false;
    				animStop=false;

					// Origin of the drag; the same +20 shift is applied to later finger positions,
					// so it cancels in the launch vector.
					doigtXorigine = pSceneTouchEvent.getX()+ this.spriteBalle1.getWidth()/2;
			        doigtYorigine = pSceneTouchEvent.getY()+ this.spriteBalle1.getHeight()/2;
			        doigtX=doigtXorigine;
			        doigtY=doigtYorigine;
			        
					// Fresh dots for this drag, in slots 0 to 24 that fakeRelease fills with the
					// predicted path.
					frontPrevision.detachChildren();
			        for(int i=0; i<25; i++)
			    	{
			    		rec[i]=new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
			    		frontPrevision.attachChild(rec[i]);
			    	}
			        
			        // Freezes the character until release, since the per-frame movement code runs
			        // only while click is false.
			        click = true;
				}
				else
				{
					clikTropTot=true;
				}
			}
			a=true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) //Clic move
		{
			if(!entityButtonPlay.isVisible())
			{					
				// Only the held eye's flag is raised, so the per-frame handler previews exactly
				// that eye.
				if(!physic1) //Energie chargee premier oeil
				{
				doigtX = pSceneTouchEvent.getX() +this.spriteBalle1.getWidth()/2;
				doigtY = pSceneTouchEvent.getY() +this.spriteBalle1.getHeight()/2;
				
				autorisationFake1 =true;
				}
				else if(!physic2)//Autres oeils
				{
				doigtX = pSceneTouchEvent.getX() +this.spriteBalle2.getWidth()/2;
				doigtY = pSceneTouchEvent.getY() +this.spriteBalle2.getHeight()/2;
				autorisationFake2 =true;
				}
				else if(!physic3)
				{
				doigtX = pSceneTouchEvent.getX() +this.spriteBalle3.getWidth()/2;
				doigtY = pSceneTouchEvent.getY() +this.spriteBalle3.getHeight()/2;
				autorisationFake3 =true;
				}
				else if(!physic4)
				{
				doigtX = pSceneTouchEvent.getX() +this.spriteBalle4.getWidth()/2;
				doigtY = pSceneTouchEvent.getY() +this.spriteBalle4.getHeight()/2;
				autorisationFake4 =true;
				}
			}		
			a=true;
		}
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) // Clic up
		{	
			if(!entityButtonPlay.isVisible())
			{	
				// Release: the held eye gets a dynamic body where it sits on the head, moves to
				// the front layer and is launched.
				if(!physic1)
				{
					frontPrevision.detachChildren();
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
		        	mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
		        	
		        	// Launch velocity equals the drag vector divided by 16. Dragging 80 px left
		        	// and 320 px up gives distance = 329.8 / 2 = 164.9, and the two sign flips
		        	// yield a velocity of (−5, −20).
		        	final float distanceX = doigtX - doigtXorigine;
		        	final float distanceY = doigtY - doigtYorigine;
		        	
		        	final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
		        	final float angle = (float) Math.atan2(distanceY, distanceX);
	
			        final float velX = (float) (-distance * Math.cos(angle) / 4) / 2;
			        final float velY = (float) (-distance * Math.sin(angle) / 4) / 2;
			        
			        bodyCircle1.setLinearVelocity(new Vector2(-velX, -velY));
			        
			        // Tag that lets the contact listener choose bounce sounds for this eye.
			        bodyCircle1.setUserData("eye");
			        
			        
			    	// Clearing click lets the character move again, and clearing the preview flag
			    	// stops the per-frame preview.
			    	click = false;
			    	physic1=true;
			    	autorisationFake1 =false;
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
		        	
		        	final float distanceX = doigtX - doigtXorigine;
		        	final float distanceY = doigtY - doigtYorigine;
		        	
		        	final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
		        	final float angle = (float) Math.atan2(distanceY, distanceX);
		        	
			        final float velX = (float) (-distance * Math.cos(angle) / 4) / 2;
			        final float velY = (float) (-distance * Math.sin(angle) / 4) / 2;
			        bodyCircle2.setLinearVelocity(new Vector2(-velX, -velY));
			        
			        bodyCircle2.setUserData("eye");
			        
			    	click = false;
			    	physic2=true;
			    	autorisationFake2 =false;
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
		        	
		        	final float distanceX = doigtX - doigtXorigine;
		        	final float distanceY = doigtY - doigtYorigine;
		        	
		        	final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
		        	final float angle = (float) Math.atan2(distanceY, distanceX);
	
			        final float velX = (float) (-distance * Math.cos(angle) / 4) / 2;
			        final float velY = (float) (-distance * Math.sin(angle) / 4) / 2;
			        
			        bodyCircle3.setLinearVelocity(new Vector2(-velX, -velY));
			        
			        bodyCircle3.setUserData("eye");
			        
			    	click = false;
			    	physic3=true;
			    	autorisationFake3 =false;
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
		        	
		        	final float distanceX = doigtX - doigtXorigine;
		        	final float distanceY = doigtY - doigtYorigine;
		        	
		        	final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
		        	final float angle = (float) Math.atan2(distanceY, distanceX);
	
			        final float velX = (float) (-distance * Math.cos(angle) / 4) / 2;
			        final float velY = (float) (-distance * Math.sin(angle) / 4) / 2;
			        
			        bodyCircle4.setLinearVelocity(new Vector2(-velX, -velY));
			        
			        bodyCircle4.setUserData("eye");
			        
			    	click = false;
			    	physic4=true;
			    	autorisationFake4 =false;
			    	sonEjectionBalle.play();
				}
				else
				{
					// Finger lifted with no held eye: the early-touch block is lifted, so free
					// eyes can be caught again.
					clikTropTot=false;
				}
			}	
			a=true;
		}
		
		return a;
	}
	
	/**
	 * FONCTION FAKERELEASE
	 */
	private void fakeRelease(Sprite balle, int balles)
	{
		// Runs the whole preview inside one call and clears the flag at the end, so each call
		// starts from scratch.
		if(!fakeEnCours)
		{
			//On initialise ON et rien d'autre
			fakeEnCours = true;
			
			// The ghost starts exactly where the held eye sits.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connectorFake = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connectorFake);
			
			// Copies of the six basket pieces are placed where the real ones are now. Being
			// kinematic with no velocity set, they stay still during the preview while the real
			// baskets keep moving.
			spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(), spritePanierDroiteVert.getY());
			final Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteVertPre, BodyType.KinematicBody, wallFixtureDefMur);

			spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(), spritePanierGaucheVert.getY());
			final Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(), spritePanierBasVert.getY());
			final Body bodyPanierBasVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			final Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleuPre, BodyType.KinematicBody, wallFixtureDefMur);

			spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			final Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			final Body bodyPanierBasBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			// Same velocity formula as the real release, so the ghost flies as the eye would if
			// the finger lifted now.
			final float distanceX = doigtX - doigtXorigine;
        	final float distanceY = doigtY - doigtYorigine;
        	
        	final float distance = (float) Math.sqrt((distanceX * distanceX) + (distanceY * distanceY)) / 2;
        	final float angle = (float) Math.atan2(distanceY, distanceX);

	        final float velX = (float) (-distance * Math.cos(angle) / 4) / 2;
	        final float velY = (float) (-distance * Math.sin(angle) / 4) / 2;
	        
	        bodyCircleFake.setLinearVelocity(new Vector2(-velX, -velY));

				// Twenty-five simulated steps, then cleanup on the twenty-sixth pass.
				for(int i=0; i<26; i++)
				{
					if(i<25)
					{
						// Each step is 0.05 s, so the dots trace 25 × 0.05 = 1.25 s of flight.
						mPhysicsWorldPre.onUpdate(0.05f);
						
						// The first dot has scale 0.99 and the last 0.75, so the path shrinks
						// toward its end.
						varScalePre=varScalePre-0.01f;
						rec[i].setScale(varScalePre);
						// getWidth returns the unscaled 10 px, so (40 − 10) / 2 = 15 places each
						// dot on the ghost eye's center.
						rec[i].setPosition(spriteBallePre.getX()+(40f-rec[i].getWidth())/2, spriteBallePre.getY()+(40f-rec[i].getWidth())/2);
					}
					else if(i==25)
					{
						// Connectors go first so nothing writes from a destroyed body; this also
						// removes every other connector registered in the preview world.
						mPhysicsWorldPre.clearPhysicsConnectors();
						
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
						mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
						mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
						mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
						mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
						mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);

						// Reset so the next frame's call rebuilds the preview and the dots start
						// again from scale 1.
						fakeEnCours = false;
						varScalePre=1;
					}
				}
			}
	}
	
	/**
	 * GESTION DE L'ACCELLEROMETRE
	 */
	
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData){}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) 
	{
		// Tilts beyond 0.5 either way set the speed to 1.7 pixels per frame per unit, so −2 gives
		// −3.4. Inside 0.2 the character stops, and readings between 0.2 and 0.5 keep the previous
		// speed.
		if(pAccelerationData.getX()<-0.5f)
		{
			spriteSpeedX=(pAccelerationData.getX())*1.7f;
		}
		else if(pAccelerationData.getX()>0.5f)
		{
			spriteSpeedX=(pAccelerationData.getX())*1.7f;
		}
		else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
		{
			spriteSpeedX=0;
		}
	}
	
	public void inclinaisonTete(final IEntity tete, int angleFinal)
	{
		// Turns from the head's current rotation to the target over 0.07 s around the pivot set in
		// onCreateScene.
		tete.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	/**
	 * @return ContactListener
	 * Detection physique
	 */
	
	private ContactListener createContactListener()
	{
		// Only postSolve reacts; contacts in the main world pick a sound from the two bodies'
		// tags.
		ContactListener contactListener = new ContactListener() 
		{
		    @Override
		    public void beginContact(Contact contact) 
		    {
		    }
	
		    @Override
		    public void endContact(Contact contact) 
		    {
		    }
	
		    @Override
		    public void preSolve(Contact contact, Manifold oldManifold) 
		    {
		    }
	
		    @Override
		    public void postSolve(Contact contact, ContactImpulse impulse) 
		    {
		    	if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="eye") //si oeil sur oeil
		    	{
		    		// Ignores soft contacts with a first normal impulse of 2 or less; an impulse
		    		// of 6 plays at volume 6 / 15 = 0.4.
		    		if(impulse.getNormalImpulses()[0] > 2)
		    		{
		    			// All three bounce sounds are stopped first, so only the latest hit is
		    			// heard.
		    			sonBalle1.stop();
		    			sonBalle2.stop();
		    			sonBalle3.stop();
		    			if(jouerSon)
		    			{
		    			sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
		    			}
		    			sonBalle2.play();
		    		}
		    	}
		    	else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="wall") //si oeil sur mur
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
		    	else if(contact.getFixtureA().getBody().getUserData()=="wall" && contact.getFixtureB().getBody().getUserData()=="eye") //si oeil sur mur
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
		    	else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="basket") //si oeil sur panier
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
		    	else if(contact.getFixtureA().getBody().getUserData()=="basket" && contact.getFixtureB().getBody().getUserData()=="eye")//si panier sur oeil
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
		    }
		};
		return contactListener;
	}
	
	/**
	 * AFFICHAGE MUSIQUE
	 */
	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
		// Music runs in a separate service, started again on every resume when music is enabled.
		if(jouerMusique)
		{
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		
		// Tilt control is on only while the activity is in the foreground; onPauseGame turns it
		// off.
		this.enableAccelerationSensor(this);
	}

	/**
	 * QUAND TU PAUSE
	 */
	@Override
	public void onPauseGame()
	{
		super.onPauseGame();
		
		// False only during a restart or next-level switch, so the music service then keeps
		// running into the new activity.
		if(stopMusique)
		{
	        stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		
		// Only a running game gets the pause menu. Once finPartie is true, it does not appear.
		// The accelerometer is always turned off.
		if(!finPartie)
		{
			// Removes any preview dots left from an unfinished drag.
			frontPrevision.detachChildren();
			if(!mMainScene.hasChildScene())
	        {
	        	// The main scene stays drawn under the menu, but its updates and touches stop,
	        	// freezing the countdown, physics and character.
	        	mMainScene.setChildScene(mPauseScene, false, true, true);
	        	
	        	sonBalle1.stop();
	        	sonBalle2.stop();
	        	sonBalle3.stop();
	        	sonCourse.stop();
	        }
					
		}
		
		this.disableAccelerationSensor();
	}
	
	  /**
	* QUAND TU APPUIE SUR RETOUR
	*/
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		// The back key is always reported as handled; other keys go to the superclass.
		boolean a=true;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			sonClick.play();
			if(!finPartie)
			{
				// While aiming, back only plays the click sound. Otherwise it toggles the pause
				// menu.
				if(!click)
				{
			        if(!mMainScene.hasChildScene())
			        {
			        	mMainScene.setChildScene(mPauseScene, false, true, true);
			        	
			        	sonBalle1.stop();
			            sonBalle2.stop();
			        	sonBalle3.stop();
			        	sonCourse.stop();
			        }
			        else
			        {
			        	this.repriseJeu();
			        }
				}
			}
			else
			{
				// Before play or after the end, back leaves for the level menu and closes this
				// activity.
				this.dialogChargement.cancel();
				Intent _Intent = new Intent (this, PageMenuNiveauRouge.class);
				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(_Intent);
				finish();
			} 
		}
		else
		{
			a=super.onKeyDown(pKeyCode, pEvent);
		}
		
	    return a;
	}
	
	/**
	 * CREATION MENU PAUSE
	 */
	public void creationPauseScene()
	{
        // Built once at scene creation, so the next-level button reflects the saved eye count at
        // launch, not a win during this session.
        mPauseScene = new Scene();
        mPauseScene.setBackgroundEnabled(false);
        
        if(level03_04NombreYeux==0)//Pas encore gagné
        {
        // Panel flush with the camera's right edge and centered vertically; its border covers only
        // the top, left and bottom since the right side meets the screen edge.
        Rectangle recMenuPause = new Rectangle (largeurEcran-132,  hauteurEcran/2-175, 132, 350, this.getVertexBufferObjectManager());
        recMenuPause.setColor(0,0,0); 
        mPauseScene.attachChild(recMenuPause);
        
        Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause. getY()-3, 135, 3, this.getVertexBufferObjectManager());
        mPauseScene.attachChild(recMenuPauseHaut);
        Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
        mPauseScene.attachChild(recMenuPauseGauche);
        Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
        mPauseScene.attachChild(recMenuPauseBas);
        
        // Buttons are 86 px and spaced 23 + 86 = 109 px apart; three of them fill 23 + 3 × 109 =
        // 350 px, the panel height.
        Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
        {
	        @Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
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
	    
		Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
    	{
	        @Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                if(pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						// Keeps the music running while this level restarts as a new activity.
						stopMusique = false;
						
        				Intent _Intent = new Intent (Level03_04.this, Level03_04.class);
        				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(_Intent);
        				finish();
					}
	                return true;
	        }
	    };
	    mPauseScene.registerTouchArea(spriteRestart);
    	mPauseScene.attachChild(spriteRestart);
    	
    	Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
	    {
	        @Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                if(pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						
        				Intent _Intent = new Intent (Level03_04.this, PageMenuNiveauRouge.class);
        				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(_Intent);
        				finish();
					}
	                return true;
	        }
	    };
	    mPauseScene.registerTouchArea(spriteExit);
    	mPauseScene.attachChild(spriteExit);
        }
        else //dejé gagné
        {
        	// Four buttons need 23 + 4 × 109 = 459 px, hence the taller 460 px panel.
        	Rectangle recMenuPause = new Rectangle (largeurEcran-132,  hauteurEcran/2-230, 132, 460, this.getVertexBufferObjectManager());
            recMenuPause.setColor(0,0,0); 
            mPauseScene.attachChild(recMenuPause);
            
            Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause. getY()-3, 135, 3, this.getVertexBufferObjectManager());
            mPauseScene.attachChild(recMenuPauseHaut);
            Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
            mPauseScene.attachChild(recMenuPauseGauche);
            Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
            mPauseScene.attachChild(recMenuPauseBas);
            
            Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
            {
    	        @Override
    	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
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
    	    
    		Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
        	{
    	        @Override
    	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    	        {
    	                if(pSceneTouchEvent.isActionDown())
    					{
    						sonClick.play();
    					}
    					if(pSceneTouchEvent.isActionUp())
    					{
    						dialogChargement.cancel();
    						stopMusique = false;
    						
            				Intent _Intent = new Intent (Level03_04.this, Level03_04.class);
            				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            				startActivity(_Intent);
            				finish();
    					}
    	                return true;
    	        }
    	    };
    	    mPauseScene.registerTouchArea(spriteRestart);
        	mPauseScene.attachChild(spriteRestart);
        	
        	Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
    	    {
    	        @Override
    	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    	        {
    	                if(pSceneTouchEvent.isActionDown())
    					{
    						sonClick.play();
    					}
    					if(pSceneTouchEvent.isActionUp())
    					{
    						dialogChargement.cancel();
    						
            				Intent _Intent = new Intent (Level03_04.this, PageMenuNiveauRouge.class);
            				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            				startActivity(_Intent);
            				finish();
    					}
    	                return true;
    	        }
    	    };
    	    mPauseScene.registerTouchArea(spriteExit);
        	mPauseScene.attachChild(spriteExit);
        	
        	Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
    	    {
    	        @Override
    	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
    	        {
    	                if(pSceneTouchEvent.isActionDown())
    					{
    						sonClick.play();
    					}
    					if(pSceneTouchEvent.isActionUp())
    					{
    						dialogChargement.cancel();
    						stopMusique = false;
    						
            				// Next opens Level03_05 and keeps the music running.
            				Intent _Intent = new Intent (Level03_04.this, Level03_05.class);
            				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            				startActivity(_Intent);
            				finish();
    					}
    	                return true;
    	        }
    	    };
    	    mPauseScene.registerTouchArea(spriteNext);
        	mPauseScene.attachChild(spriteNext);
        }
	}
	
	/**
	 * REPRENDRE APRES UNE PAUSE
	 */
	public void repriseJeu()
	{
	    // Resumes the running sound that the pause handler kept stopped.
	    if(animDroite || animGauche)
		{
	    	sonCourse.play();
		}

	   // Restarts the catch delay, so a free eye touching the head is not caught in the first 0.3
	   // s after resuming.
	   tempsCatch=this.mEngine.getSecondsElapsedTotal();
			autorisationFake1 = false;
			autorisationFake2 = false;
			autorisationFake3 = false;
		    autorisationFake4 = false;
			click = false;
	        // Removing the modal child lets the main scene update and take touches again.
	        mMainScene.clearChildScene(); 
	}
	/**
	 * CREATION LA SCENE A LA FIN DU JEU
	 */
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant)
	{
		// The texts are filled only when at least one eye counted.
		String   stringBestScore = null;
        String   stringEyes = null;
        String   stringTime = null;
        Text  textTime;
        
        mSceneFin = new Scene();
        mSceneFin.setBackgroundEnabled(false);
        
        // Silences all game sounds before the end scene shows.
        sonBalle1.stop();
    	sonBalle2.stop();
    	sonBalle3.stop();
    	sonCourse.stop();
    
    	// 1000 per eye plus 10 per remaining tenth: a win with 150 tenths left scores 4000 + 1500
    	// = 5500.
    	int score=nombreYeux*1000+chronoRestant*10;
    	
        // A 352 by 602 black panel framed by four white 3 px strips, placed 64 px inside the
        // design area.
        Rectangle recMenuPause = new Rectangle (positionBaseX+64,  positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
        recMenuPause.setColor(0,0,0); 
        mSceneFin.attachChild(recMenuPause);
        
        Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause. getY()-3, 358, 3, this.getVertexBufferObjectManager());
        mSceneFin.attachChild(recMenuPauseHaut);
        Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
        mSceneFin.attachChild(recMenuPauseGauche);
        Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
        mSceneFin.attachChild(recMenuPauseDroite);
        Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
        mSceneFin.attachChild(recMenuPauseBas);
        
        Sprite spriteExit = new Sprite(positionBaseX+87, positionBaseY+557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
	    {
	        @Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                if(pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						
        				Intent _Intent = new Intent (Level03_04.this, PageMenuNiveauRouge.class);
        				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(_Intent);
        				finish();
					}
	                return true;
	        }
	    };
	    mSceneFin.registerTouchArea(spriteExit);
	    mSceneFin.attachChild(spriteExit);
	    
		Sprite spriteRestart = new Sprite(positionBaseX+307, positionBaseY+557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
    	{
	        @Override
	        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
	                if(pSceneTouchEvent.isActionDown())
					{
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp())
					{
						dialogChargement.cancel();
						stopMusique = false;
						
        				Intent _Intent = new Intent (Level03_04.this, Level03_04.class);
        				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        				startActivity(_Intent);
        				finish();
					}
	                return true;
	        }
	    };
	    mSceneFin.registerTouchArea(spriteRestart);
    	mSceneFin.attachChild(spriteRestart);
		
		// The next-level button appears once the level has ever been finished with an eye, or this
		// result has at least one.
		if(level03_04NombreYeux>0 || nombreYeux>0) //si on a déja fini ou peu fini le niveau
		{
			Sprite spriteNext = new Sprite(positionBaseX+197, positionBaseY+557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
	    	{
	            @Override
	            public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	            {
	                    if(pSceneTouchEvent.isActionDown())
	    					{
	    						sonClick.play();
	    					}
	    					if(pSceneTouchEvent.isActionUp())
	    					{
	    						dialogChargement.cancel();
	    						stopMusique = false;
	        					
	            				Intent _Intent = new Intent (Level03_04.this, Level03_05.class);
	            				_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            				startActivity(_Intent);
	            				finish();
	    					}
                    return true;
	            }
	        };
	        mSceneFin.registerTouchArea(spriteNext);
        	mSceneFin.attachChild(spriteNext);
		}
        
		// With no eye counted only the message is shown, and the score written below is 0.
		if(nombreYeux==0)
		{	
			Text textFinToo = new Text (positionBaseX+138, positionBaseY+200, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			Text textFinBad = new Text (positionBaseX+170, positionBaseY+340, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else
		{
			Text textFinGagne = new Text (positionBaseX+94, positionBaseY+85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// The eye count is padded with a fixed 0, giving "eyes : 03" for three eyes.
			stringEyes="eyes : 0"+""+nombreYeux;
			Text textEyes = new Text (positionBaseX+130, positionBaseY+245, mBarbFontPetit, stringEyes, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			 
			// Elapsed seconds are counted from the starting 249. With 150 tenths left,
			// (249 - 150) / 10 = 9, shown as "time : 09". A timeout passes 0 and shows 24.
			if((249-chronoRestant)/10<10)
			{
				stringTime="time : 0"+(249-chronoRestant)/10;
				textTime = new Text (positionBaseX+125, positionBaseY+345, mBarbFontPetit, stringTime, this.getVertexBufferObjectManager());
			}
			else
			{
				stringTime="time : "+(249-chronoRestant)/10;
				textTime = new Text (positionBaseX+125, positionBaseY+345, mBarbFontPetit, stringTime, this.getVertexBufferObjectManager());
			}
			
			mSceneFin.attachChild(textTime);
			
			stringBestScore="score : "+score+"";
			Text textScore = new Text (positionBaseX+84, positionBaseY+445, mBarbFontPetit, stringBestScore, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		// Best score and best eye count are kept apart: a result with more eyes but a lower score
		// updates only the eye count.
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
    	SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
    	if(score>level03_04Score)
    	{
    		scoreEditor.putInt("level03_04Score", score);
    	}
    	if(nombreYeux>level03_04NombreYeux)
    	{
    		scoreEditor.putInt("level03_04NombreYeux", nombreYeux);
    	}
		// commit writes the preferences before the end scene appears.
		scoreEditor.commit();
    	
        // Modal like the pause menu, so the main scene stays visible but frozen and takes no
        // touches.
        mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	/**
	 * SUPPRESSION DU BOUTON PLAY
	 */
	public void removeButtonPlay()
	{
		// Eyes 2 to 4 become dynamic bodies where they rest on the floor; eye 1 stays held on the
		// head without a body.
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
    	
		// The overlay stops receiving touches and is hidden, which also lets onSceneTouchEvent
		// start handling game touches.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		// Game start: after this step finPartie is false, so the countdown and the per-frame
		// handler begin running.
		mMainScene.detachChild(entityButtonPlay);
		
		//On lance la partie et le chrono
		finPartie=false;
	}
	
	/**
	 * TEMPS DU CHRONO
	 */
	public void coeurChrono()
	{
		// Pulses the countdown to 1.3 times its size and back over 0.3 s in total.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
	}
}
