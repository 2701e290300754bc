package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Registered as the main scene's touch listener in onCreateScene and as the accelerometer listener
 * in onResumeGame, so both callbacks write fields that the per-frame loop reads.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level05_08 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener{
	
	//parametres
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Settings file read once at engine setup for jouerMusique, jouerSon and numeroPerso; a
	// missing key keeps the field's initial value.
	public static final String PREFS_PARAMETRES = "parametres";
	//taille ecran
	private boolean petitEcran = false;
	// Camera size in game units, set in onCreateEngineOptions: one of the two equals the play-area
	// size and the other is stretched to the screen's aspect ratio, so the whole 480×730 area
	// always fits.
	private float largeurEcran;
	private float hauteurEcran;
	//taille de base du jeu
	private static final float largeurJeu = 480;
	// Every level coordinate below is written in this 480×730 space and shifted by positionBaseX
	// and positionBaseY to centre it inside the camera.
	private static final float hauteurJeu = 730;
		
	//objets phisiques
	private Body bodyCircle1;
	// Bodies of the balls in flight. bodyCircle1 first exists on the first throw, bodies 2 to 4
	// are created by removeButtonPlay, and each is destroyed when its ball is caught again, so a
	// body field is only valid while the matching physicN flag is true.
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	// Connectors copy each ball body's position and rotation onto its sprite on every physics
	// step; they are registered and unregistered together with the bodies.
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	// Ball fixture: density 1, elasticity 0.7, friction 0.1, in PhysicsFactory's density,
	// elasticity, friction order.
	private FixtureDef circleDef;
	// Fixture for walls, baskets and the grey plank: density 1, elasticity 0, friction 1. Box2D
	// mixes restitution by taking the larger of the pair, so a ball still bounces with its own 0.7
	// off these surfaces.
	private FixtureDef wallFixtureDefMur;
	
	//entities
	private Entity backBalle;
	// Draw layers, attached after the character in this order: the held ball sits in backBalle,
	// thrown or loose balls in frontBalle, and frontPrevision on top holds the 25 trajectory dots.
	private Entity frontBalle;
	private Entity frontPrevision;
	
	// Start overlay holding the Play button; while it is visible onSceneTouchEvent ignores aiming
	// and throwing, and removeButtonPlay hides and detaches it.
	private Entity entityButtonPlay;
	
	//vecteur de la physic
	private Vector2 vecPhy = new Vector2(0,10);
	
	//toute les music de ce niveau///////////////////////////////////////////////////////////////////////////////////
	private Sound sonBalle1;
	// Impact sounds chosen by the contact listener: sonBalle1 for a ball against a wall, sonBalle2
	// for ball against ball, sonBalle3 for a ball against a basket piece or the plank.
	private Sound sonBalle2;
	private Sound sonBalle3;
	// Looping run sound, started when the character changes direction and stopped when it stops,
	// when an aim starts, on pause and at the end.
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonBeep;
	private Sound sonBuzzer;
	private Sound sonRecup;
	private Sound sonClick;
	private Sound sonWin;
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	//pre d'ejection de l'oeil
	private float doigtX = 0;
	// Current finger position plus half a ball's size, updated on every move while a ball is held.
	private float doigtY = 0;
	// Finger position at touch-down with the same half-ball offset; the offset cancels in doigtX -
	// doigtXorigine, so only the drag vector matters for the throw and for the preview.
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	
	//autorisation fake
	private boolean fakeEnCours = false;
	// Set by a move event for the held ball; while set, the main loop calls fakeRelease every
	// frame to redraw the predicted path. Throwing that ball or repriseJeu clears it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;

	//position et perso du lapin
	private float posLapinX;
	// Character skin index from settings; values 0 to 6 pick a named head and leg image pair, and
	// any other value falls into the final branch of onCreateResources.
	private int numeroPerso;
	
	/**
	 * position de lapin, A & B permette de comparer les positions de lapin pour ensuite changer l'image dans 
	 * le sens qui correspond au deplacement
	 **/
	private float positionA = 0;
	// Both start at the character's base x in onCreateScene, so the first moving frame is compared
	// against the start position.
	private float positionB = 0;
	// Horizontal speed in pixels per frame, written by onAccelerationChanged and added to
	// posLapinX by the loop; zero means the character stands still.
	private float spriteSpeedX; //acceleration de l'UC
    //deplacement de lapin
    private int deplacement = 0; 
    // Direction-state flags: each switch case in the loop acts only when its own flag is false,
    // then sets it and clears the other two, so animation, head tilt and run sound restart once
    // per change of direction instead of every frame.
    private boolean animDroite = false; 
    private boolean animGauche = false;
    private boolean animStop = false;
	
	//points de prevision de la trajectoire avant lancer//////////////////////////////////////////////////////////////////
    private Sprite[] rec = new Sprite[25]; 
	// Preview ball sprite, never attached to a scene; a temporary body in mPhysicsWorldPre moves
	// it, and fakeRelease reads its position to place the dots.
	private Sprite spriteBallePre;
	// Dot scale, lowered by 0.01 before each dot so dot 0 is drawn at 0.99 and dot 24 at 0.75,
	// then put back to 1 at the end of fakeRelease.
	private float varScalePre = 1; 
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	//scenes
	private Scene mMainScene;
	// Pause and end overlays are shown as modal child scenes of mMainScene, which stops the main
	// scene's update handlers and touch handling while one is up.
	private Scene mPauseScene;
	private Scene mSceneFin;
	
	//decalage de la zone de jeu dans l'ecran
    private float positionBaseX;
    // Offsets that centre the play area in the camera; onCreateEngineOptions always sets one of
    // the two to 0.
    private float positionBaseY;	
	
	// Camera of size largeurEcran×hauteurEcran; RatioResolutionPolicy scales it to the screen
	// keeping that ratio.
	private Camera mCamera;
    //indique qu'une balle est en cours de visee
	private boolean click = false;
	//clik plus tot que prevu pour eviter le bugg des double contact
	private boolean clikTropTot = false;
    // Engine time of the last frame in which a ball was held, also reset by repriseJeu; a loose
    // ball touching the head is caught only 0.3 s or more after it.
    private float tempsCatch = 0;
    //element qui gere le collision
	private PhysicsWorld mPhysicsWorld;
	// Second world with the same gravity, walls and grey plank as mPhysicsWorld; fakeRelease adds
	// the ball and basket bodies only for the length of one prediction.
	private PhysicsWorld mPhysicsWorldPre;
	//booleans chaque balles
	private boolean physic1 = false;
	// physicN false means ball N is held by the character and has no body; true means it is loose
	// in the main world. Ball 1 starts held, and every check tests the flags in order 1 to 4, so
	// the first false one is taken as the held ball.
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	
	//activation des sons
	private boolean jouerSon = true;
	
	//ProgressDialog
	private ProgressDialog dialogChargement;

	//chrono/////////////////////////////////////////////////////////
	// temps restant en dixiemes de seconde
	private int tempsChrono = 249;
	/////////////////////////////////////////////////////////////////
	
	//temps pour valider les 2 paniers
	private float tempsValidationPanier = 0;
	
	//boolean indiquant la fin de la partie
	private boolean finPartie = true;

	/**sauvegarde des donnees du joueur en local*/
	private int level05_08NombreYeux = 0;
	// Best score and eye count saved by earlier rounds; a nonzero eye count adds the Next button
	// to the pause menu and to the end screen, and creationSceneFin only overwrites a value that
	// the new round beats.
	private int level05_08Score = 0;
	
	//sens du mouvement des paniers bleu et vert
	private boolean mouvementPanierVertBas = true;
	// Movement direction of the two baskets, flipped at their travel limits in the main loop: true
	// moves green right and blue down.
	private boolean mouvementPanierBleuBas = true;
	
	//pour la prevision//////////////////////////////////
	private float disX = 0;
	// Scratch values shared by the held-ball code: the vector from the held ball's centre to the
	// top centre of its net, and its angle in radians, recomputed every frame a ball is held.
	private float disY = 0;
	private float angOeil = 0;
	//////////////////////////////////////////////////////
	
	//boolean pour savoir si c'est necessaire d'interrompre la musque lorsque l'on quite le level
	private boolean stopMusique = true;
	// stopMusique is cleared only just before launching another level activity, so onPauseGame
	// then leaves the level music service running; jouerMusique comes from settings and gates
	// starting that service in onResumeGame.
	private boolean jouerMusique = true;
	
	//textures des balles
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallon;
	private ITextureRegion textureBallonBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	private ITextureRegion textureBallonVert;
	
	//Spite des balles
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	
	//textures du fond
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;

	//textures du lapin
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	
	//textures du lapin
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	// Leg strips are tiled 4 columns by 3 rows, giving the 12 frames, 0 to 11, that the run
	// animation cycles through.
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;	
	
	//textures de la prevision
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	
	//textures des paniers
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	// Basket bars come as 175 and 115 px wide images; the sprites draw them at 126×18 and 83×18.
	private ITextureRegion textureRecBleu175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	private ITextureRegion textureRecVert175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	private ITextureRegion textureRecVert115;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private ITextureRegion textureRecBleu115;
	
	//texture de la planche grise
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	
	//textures des boutons de fin de partie
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	
	//textures des filets
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private ITextureRegion textureFiletPBlanc;
	private ITextureRegion textureFiletP;
		
	//Sprites des paniers
	private Sprite spritePanierGaucheVert;
	// Basket pieces: per colour, two side walls turned ±90° and a slightly tilted bottom, each
	// driven by a kinematic body in the main world.
	private Sprite spritePanierDroiteVert;
	private Sprite spritePanierBasVert;
	private Sprite spritePanierGaucheBleu;
	private Sprite spritePanierDroiteBleu;
	private Sprite spritePanierBasBleu;
	
	//Sprites des paniers de la balle de previsualisation
	private Sprite spritePanierGaucheVertPre;
	// Copies of the six basket pieces for the preview world; fakeRelease moves them onto the real
	// pieces' positions before building bodies from them. They are never attached to a scene.
	private Sprite spritePanierDroiteVertPre;
	private Sprite spritePanierBasVertPre;
	private Sprite spritePanierGaucheBleuPre;
	private Sprite spritePanierDroiteBleuPre;
	private Sprite spritePanierBasBleuPre;
	
	//sprite du menu play
	private Sprite spriteButtonPlay;
	
	//sprite du lapin
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	
	//Font chrono
	private Font mPointFontChrono;
	private Text textChrono;
	
	//Font ecriture Menu Pause et Menu fin
	private Font mBarbFontGrand;
	private Font mBarbFontPetit;
	
	
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------lancement du jeux-----------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {

		// Display width and height in pixels for the current orientation; the engine is then
		// locked to portrait.
		Display display = getWindowManager().getDefaultDisplay();

		/*-------------------------------*/
		/*taille reel du telephone*/
		
		final float cameraWidth = display.getWidth();
        final float cameraHeight = display.getHeight();
        
        //ratio qui permet de gerer le zoom de la camera en fonction des dimenssions de l'ecran 
        final float ratio;
        
        //si la taille en largeur est plus petite que la largeur de base, le jeu est derformer (niveau comprehension de la taille) ;)
        if(cameraWidth <= largeurJeu){
        	// A width at or below 480 px selects the smaller background image in
        	// onCreateResources.
        	petitEcran = true; 
        }
       
        
        //ratio = Hauteur de l'ecran / Largeur de l'ecran
        if(cameraHeight > cameraWidth){ 
        	
        	// ratio is always the long side over the short side, so it is at least 1; for a
        	// 720×1280 screen it is 1280 / 720 ≈ 1.78.
        	ratio = cameraHeight / cameraWidth;
        	
		//ratio = largeur de l'ecran / hauteur de l'ecran      
        }else{ 
        	
        	ratio =  cameraWidth / cameraHeight;       
        }
        
        //jeu base sur le rapport 480/730
        if(ratio > hauteurJeu/largeurJeu ){//hauteur donc on prend 480
        	// Screen taller than 730 / 480 ≈ 1.52: keep width 480 and stretch the height. For
        	// 720×1280, hauteurEcran = 480 × 1280 / 720 ≈ 853.3 and positionBaseY = (853.3 − 730)
        	// / 2 ≈ 61.7, centring the area vertically.
        	largeurEcran = largeurJeu;
        	
        	hauteurEcran = ( largeurEcran * cameraHeight)/ cameraWidth;
        	
        	positionBaseX = 0;
            
        	positionBaseY = (hauteurEcran - hauteurJeu)/2;
        	   
        }else{//largeur donc on prend 730
        	// Squarer screen: keep height 730 and widen. For 1024×1280 (ratio 1.25), largeurEcran
        	// = 730 × 1024 / 1280 = 584 and positionBaseX = (584 − 480) / 2 = 52.
        	hauteurEcran = hauteurJeu;
        	
        	largeurEcran = (hauteurEcran * cameraWidth)/ cameraHeight;
        	
        	positionBaseY = 0;
        	
        	positionBaseX = (largeurEcran - largeurJeu)/2;
        }
        
        //cree la camera
        mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
        
        
        /*-------------------------------*/
        
        /*-------------------------------*/

        dialogChargement = new ProgressDialog(this);
		// The dialog stays up through resource and scene creation and is cancelled in
		// onPopulateScene; the exit paths cancel it again before leaving the activity.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
        /*-------------------------------*/
        
        /*-------------------------------*/
        
        //lecture des donnees sauvegardees
        final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
		
        // Both default to 0 when the level was never finished; the eye count decides in
        // creationPauseScene whether the pause menu gets a Next button.
        level05_08NombreYeux = donneesSav.getInt("level05_08NombreYeux", 0);
        level05_08Score = donneesSav.getInt("level05_08Score", 0);
		
        final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES,Context.MODE_PRIVATE);
		// Each read passes the field's current value as its default, so missing settings mean
		// music on, sound on and skin 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon= connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

		//options du moteur
		EngineOptions eo =   new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
        // Audio is requested here so that SoundFactory can load the effects in onCreateResources.
        eo.getAudioOptions().setNeedsSound(true); 
        return eo;
	}

	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 frames per second; the main loop advances physics by a set 0.03 s
		// per frame, so at a full 60 fps the world runs 1.8 simulated seconds per real second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------Tout les setting ici--------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	
	
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		/*-------------------------------*/
		/*Chargement des polices d'ecritures et d'info*/

		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);		
		// Each font renders into its own 256×256 atlas.
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);		
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,TextureOptions.BILINEAR);
		
		//Chargement des fonts
		FontFactory.setAssetBasePath("font/");
		// Fonts load from the font/ asset folder: the clock font at size 54 and the menu font at
		// 50 and 90, all white so setColor can tint them.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(),pointFontTextureChrono,this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE_ABGR_PACKED_INT);	
		mPointFontChrono.load();
		
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(),barbFontTexture,this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE_ABGR_PACKED_INT);	
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(),barbGrandFontTexture,this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE_ABGR_PACKED_INT);	
		mBarbFontGrand.load();
		
		//chargement des sons
		SoundFactory.setAssetBasePath("mfx/");
        // Sounds load from mfx/. On an IOException the error is logged and the sounds from the
        // failing file onward stay null.
        try {  
        	sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
        	sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
        	sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
        	sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
        	sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
        	sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
        	sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");
        	sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
        	sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
        	sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
        } catch (final IOException e) {
        	Debug.e(e);
        }
		
		
		/*-------------------------------*/
		/*gfx*/
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		/*-------------------------------*/
		/*les balles*/
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// The white image at (0,0) and the coloured ball at (1,1) share one 74×74 atlas; the ball
		// sprites take deep copies of the coloured region.
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		mBitmapTextureAtlasBallon.load();	
		
		/*-------------------------------*/
		/*les balles vertes*/
		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		// textureBallonBlanc is reassigned here to the matching region of the green atlas.
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
		textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
		mBitmapTextureAtlasBallonVert.load();	
		
		/*-------------------------------*/
		/*texture du fond selon la taille de l'ecran*/
		if(petitEcran){
			// Both backgrounds are drawn at 548×854 in onCreateScene, so on small screens the
			// lower-resolution image is scaled up to the same size.
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);					
			mBitmapTextureAtlasFond.load();
		}else{
			mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);					
			mBitmapTextureAtlasFond.load();
		}
		
		/*-------------------------------*/
		/*texture du perso du joueur*/
		if(numeroPerso == 0){
			// The skin branches differ only in the head and leg file names; every branch loads the
			// same atlas sizes and the same 4×3 leg grid.
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);					
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 1){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);					
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 2){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);					
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 3){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);					
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 4){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);					
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();
			
		}else if(numeroPerso == 5){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);					
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();

		}else if(numeroPerso == 6){
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);					
			mBitmapTextureAtlasTete.load();

			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();

		}else {
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);					
			mBitmapTextureAtlasTete.load();
			
			mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0,4,3);		
			textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1,4,3);
			mBitmapTextureAtlasJambes.load();
			
		}
		
		/*-------------------------------*/
		/*prevision/preLancer de la balle*/
		mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Dot texture for the 25 trajectory markers; each marker gets a deep copy and is drawn at
		// 10×10.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);					
		mBitmapTextureAtlasPre.load();
		
		/*-------------------------------*/
		/*paniers*/
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// Bars for the basket walls and bottoms; each colour has a long wall image and a short
		// bottom image.
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		mBitmapTextureAtlasRecBleu175.load();	
		
		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
		mBitmapTextureAtlasRecVert175.load();	
		
		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
		mBitmapTextureAtlasRecVert115.load();	
		
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		mBitmapTextureAtlasRecBleu115.load();	
		
		mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		// Grey bar for the fixed plank in the middle of the field.
		textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		mBitmapTextureAtlasRecGris175.load();	
		
		/*-------------------------------*/
		/*boutons de fin de partie*/
		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Button images shared by the Play overlay, the pause menu and the end screen.
		textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		mBitmapTextureAtlasButtonPlay.load();	
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		mBitmapTextureAtlasButtonRestart.load();	
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		mBitmapTextureAtlasButtonExit.load();	
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		mBitmapTextureAtlasButtonNext.load();	
		
		/*-------------------------------*/
		/*filet*/
		mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
		// Net image, drawn at 56×99 for both nets; the nets have no bodies and serve as the
		// overlap targets for scoring.
		textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);					
		mBitmapTextureAtlasFiletP.load();
			
		
		/*-------------------------------*/
		/*-------------------------------*/
		/*Chargement termniner*/
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		
	}

		
	// Builds the playing field once: scene, pause overlay, clock, walls mirrored into both worlds,
	// character, four balls, two moving baskets with nets, the preview copies, sound volumes,
	// contact listener, the clock timer, the per-frame loop and the Play overlay. Nothing moves
	// until removeButtonPlay sets finPartie false.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

        /*-------------------------------------------------------------------------------*/
		/*-------------------------------------------------------------------------------*/
		//                            Creation de la scene                             //
		/*-------------------------------------------------------------------------------*/
		/*-------------------------------------------------------------------------------*/
		
		mMainScene = new Scene();
		// Touches not taken by a registered touch area go to onSceneTouchEvent.
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// The pause scene is built now, before play, and reads the eye count loaded in
		// onCreateEngineOptions.
		creationPauseScene();
		
		/*-------------------------------*/
		/*mise en place fond*/
		
		Sprite spriteFond = new Sprite(((largeurEcran-548)/2),((hauteurEcran-854)/2),548,854, textureFond, this.getVertexBufferObjectManager()); 
		mMainScene.attachChild(spriteFond);
		
		/*-------------------------------*/
		/*-------------------------------*/
		/*chrono*/
		
		Rectangle recChrono = new Rectangle((30+positionBaseX), (24+positionBaseY), 106, 61, this.getVertexBufferObjectManager()); //zone du temps dans optionFond
		// Half-transparent black box behind the clock digits.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0.0f, 0.0f, 0.0f);
		mMainScene.attachChild(recChrono);
		
		// The Text is created with two characters, which in AndEngine sets its capacity at two;
		// every value the clock shows, such as 24 or 05, is two characters long.
		textChrono = new Text((recChrono.getX()+10), (recChrono.getY()+6),	mPointFontChrono,"98",this.getVertexBufferObjectManager());
	    mMainScene.attachChild(textChrono);
	    textChrono.setAlpha(0.8f);
	    // Together the five strings use each digit 0 to 9 once, so all ten glyphs have been set
	    // before play; 24 stays as the first value shown.
	    textChrono.setText("76");
	    textChrono.setText("53");
	    textChrono.setText("10");
	    textChrono.setText("24");
		
		/*-------------------------------*/
		/*-------------------------------*/
		/*gestion physic*/
		
	    mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
	    mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
	    // createFixtureDef takes density, elasticity and friction in that order.
	    wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1f);
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f,0.1f);

		/*-------------------------------*/
		/*-------------------------------*/
		/*mur et sol*/
		
		final Line ligneSol = new Line(32+positionBaseX, 706+positionBaseY, 453+positionBaseX, 706+positionBaseY, this.getVertexBufferObjectManager());
		// The Line objects only carry coordinates and are never attached. The twelve segments
		// chain end to end from the floor around and back to its end point, closing the field
		// outline. Each is built in both worlds, but only the main-world body gets the wall tag
		// that the contact listener tests.
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		// Same segment in the preview world, so predicted bounces match real ones.
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		final Line ligne2 = new Line(32+positionBaseX, 706+positionBaseY, 29+positionBaseX, 314+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		final Line ligne3 = new Line(29+positionBaseX, 314+positionBaseY, 37+positionBaseX, 304+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		final Line ligne4 = new Line(37+positionBaseX, 304+positionBaseY, 29+positionBaseX, 22+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		final Line ligne5 = new Line(29+positionBaseX, 22+positionBaseY, 226+positionBaseX, 27+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		final Line ligne6 = new Line(226+positionBaseX, 27+positionBaseY, 235+positionBaseX, 21+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		final Line ligne7 = new Line(235+positionBaseX, 21+positionBaseY, 442+positionBaseX, 22+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		final Line ligne8 = new Line(442+positionBaseX, 22+positionBaseY, 447+positionBaseX, 289+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		final Line ligne9 = new Line(447+positionBaseX, 289+positionBaseY, 453+positionBaseX, 296+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		final Line ligne10 = new Line(453+positionBaseX, 296+positionBaseY, 450+positionBaseX, 573+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		final Line ligne11 = new Line(450+positionBaseX, 573+positionBaseY, 457+positionBaseX, 578+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		final Line ligne12 = new Line(457+positionBaseX, 578+positionBaseY, 453+positionBaseX, 706+positionBaseY, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");	
 
		
		/*-------------------------------*/
		/*positionnement du lapin*/
		
		float basePersoX = positionBaseX + 315;
		float basePersoY = positionBaseY + 616;
		
		// Legs sit 11 px left of and 57 px below the head; the loop keeps the 11 px offset
		// whenever it moves the character.
		spriteJambes = new AnimatedSprite(basePersoX-11,basePersoY+57,69,37, textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		

		spriteTete = new Sprite(basePersoX,basePersoY,51,68, textureTete, this.getVertexBufferObjectManager());

		// posLapinX is the single horizontal position the loop updates; head and legs are placed
		// from it.
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		
		/*-------------------------------*/
		/*-------------------------------*/
		/*et en fin le lapin :)*/
		
		spriteTete.setRotationCenterY(65);
		// With the rotation centre set just above to 65 of the head's 68 px height, the tilts from
		// inclinaisonTete pivot near the bottom of the head.
		mMainScene.attachChild(spriteTete);
		

		/*-------------------------------*/
		/*-------------------------------*/
		/*creation des balles*/
		
		backBalle = new Entity();
		// Attached after the head and legs, so every ball draws over the character.
		mMainScene.attachChild(backBalle);
		
		// Held-ball spot: head x + 5.3 + head rotation / 1.5, head y + 4. With the head tilted 6°
		// the ball shifts 4 px right, to head x + 9.3.
		spriteBalle1 = new Sprite(((spriteTete.getX() + 5.3f) + (spriteTete.getRotation()/1.5f)), spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		
		// Balls 2 and 3 rest on the floor and ball 4 higher on the left; they have no bodies until
		// removeButtonPlay, so they stay put. Balls 1 and 2 score over the blue net and balls 3
		// and 4, drawn green, over the green net.
		spriteBalle2 = new Sprite(143+positionBaseX,666+positionBaseY,40,40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		
		spriteBalle3 = new Sprite(75+positionBaseX,666+positionBaseY,40,40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(175+positionBaseX,285+positionBaseY,40,40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		

		/*-------------------------------*/
		/*-------------------------------*/
		/*creation des objets physics*/
		
		/**
		* Creer un filet au milieu de deux paniers
		* le filet rejoindra donc simplement les paniers
		**/
				
		Sprite spriteFiletVert = new Sprite(103+positionBaseX, 123+positionBaseY, 56, 99, textureFiletP, this.getVertexBufferObjectManager());
		// The net has no body; the loop moves it with the basket's left wall, and its bounding box
		// is what the clock timer tests the balls against.
		mMainScene.attachChild(spriteFiletVert);
		
		// Walls are 126×18 bars turned ±90° about their centre. The left one is centred at x 36 +
		// 63 = 99 and spans y 106 to 232; the right one is centred at x 163, leaving a 46 px gap
		// between their inner faces, just over the 40 px ball.
		spritePanierGaucheVert = new Sprite(36+positionBaseX,160+positionBaseY,126,18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVert.setRotation(90);
		// createBoxBody copies the sprite's size, position and rotation; a kinematic body moves
		// only by the velocity set on it and is not pushed by balls.
		Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierGaucheVert = new PhysicsConnector(spritePanierGaucheVert, bodyPanierGaucheVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheVert);
		// The basket tag makes ball hits on this piece play sonBalle3.
		bodyPanierGaucheVert.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheVert);
		
		spritePanierDroiteVert = new Sprite(100+positionBaseX,160+positionBaseY,126,18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVert.setRotation(-90);
		Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierDroiteVert = new PhysicsConnector(spritePanierDroiteVert, bodyPanierDroiteVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteVert);
		bodyPanierDroiteVert.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteVert);
		
		// Bottom bar, 83×18 at y 211 and tilted 5°, closes the basket below the two walls.
		spritePanierBasVert = new Sprite(90+positionBaseX,211+positionBaseY,83,18, this.textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVert.setRotation(5);
		Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierBasVert = new PhysicsConnector(spritePanierBasVert, bodyPanierBasVert, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBasVert);
		bodyPanierBasVert.setUserData("basket");
		mMainScene.attachChild(spritePanierBasVert);
		
		Sprite spriteFiletBleu = new Sprite(103+positionBaseX, 487+positionBaseY, 56, 99, textureFiletP, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);
		
		// The blue basket has the same shape 367 px lower (527 − 160); its bottom tilts −5°
		// instead of 5°.
		spritePanierGaucheBleu = new Sprite(36+positionBaseX,527+positionBaseY,126,18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleu.setRotation(90);
		Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierGaucheBleu = new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGaucheBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheBleu);
		bodyPanierGaucheBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierGaucheBleu);
		
		spritePanierDroiteBleu = new Sprite(100+positionBaseX,527+positionBaseY,126,18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleu.setRotation(-90);
		Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierDroiteBleu = new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroiteBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteBleu);
		bodyPanierDroiteBleu.setUserData("basket");
		mMainScene.attachChild(spritePanierDroiteBleu);
		
		spritePanierBasBleu = new Sprite(90+positionBaseX,578+positionBaseY,83,18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleu.setRotation(-5);
		Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierBasBleu = new PhysicsConnector(spritePanierBasBleu, bodyPanierBasBleu, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBasBleu);
		bodyPanierBasBleu.setUserData("basket");	
		mMainScene.attachChild(spritePanierBasBleu);
		
		//orientation initiale de la balle tenue vers le filet bleu
		disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		// Aims the held ball at the top centre of the blue net. With positionBase 0 the ball sits
		// at (320.3, 620), so disX = 131 − 340.3 = −209.3 and disY = 487 − 640 = −153; atan2 gives
		// about −143.8°, and adding 42 sets the rotation to about −101.8°.
		angOeil = (float)Math.atan2(disY, disX);
		spriteBalle1.setRotation((180 * angOeil/(float)Math.PI)+42);
		
		/*-------------------------------*/
		/*-------------------------------*/
		/*Creation des sprites de previsualisations*/
		
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleuPre = new Sprite(312+positionBaseX,223+positionBaseY,126,18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteBleuPre.setRotation(90);
		spritePanierGaucheBleuPre = new Sprite(247+positionBaseX,223+positionBaseY,126,18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheBleuPre.setRotation(90);
		spritePanierBasBleuPre = new Sprite(301+positionBaseX,277+positionBaseY,83,18, this.textureRecBleu115, this.getVertexBufferObjectManager());
		spritePanierBasBleuPre.setRotation(-5);
		spritePanierDroiteVertPre = new Sprite(312+positionBaseX,472+positionBaseY,126,18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroiteVertPre.setRotation(90);
		spritePanierGaucheVertPre = new Sprite(247+positionBaseX,472+positionBaseY,126,18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGaucheVertPre.setRotation(90);
		spritePanierBasVertPre = new Sprite(301+positionBaseX,522+positionBaseY,83,18, this.textureRecVert115, this.getVertexBufferObjectManager());
		spritePanierBasVertPre.setRotation(5);
		
		// Fixed grey plank, vertical after the 90° turn: centred at (192, 388), it spans x 183 to
		// 201 and y 325 to 451. It is static in both worlds and tagged basket for the impact
		// sound.
		Sprite spritePlancheGrise = new Sprite(129+positionBaseX, 379+positionBaseY, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(90);
		Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
				
		/*-------------------------------*/
		/*-------------------------------*/
		/*reglage des sons*/

		
		if(jouerSon){
			// Sound on: the run loop is set to repeat and each effect gets its volume; the impact
			// sounds get theirs per hit from the contact listener.
			sonCourse.setLooping(true);
			sonBalle1.setVolume(0f);
			sonBalle1.play();//compensation du delai de balle1.play() au premier play
			sonEjectionBalle.setVolume(1f);
			sonBeep.setVolume(0.5f);
			sonBuzzer.setVolume(0.9f);
			sonWin.setVolume(0.9f);
			sonRecup.setVolume(0.8f);
			sonClick.setVolume(0.6f);
			sonCourse.setVolume(0.3f);
		}else{
			// Sound off: every effect is muted, and since the contact listener sets impact volumes
			// only when jouerSon is true, they stay silent.
			sonEjectionBalle.setVolume(0f);
			sonBeep.setVolume(0f);
			sonBuzzer.setVolume(0f);
			sonWin.setVolume(0f);
			sonRecup.setVolume(0f);
			sonClick.setVolume(0);
			sonBalle1.setVolume(0);
			sonBalle2.setVolume(0);
			sonBalle3.setVolume(0);
			sonCourse.setVolume(0f);		
		}
		
		/*-------------------------------*/
		/*-------------------------------*/
		/*gestion des collisions*/
		
		
		mPhysicsWorld.setContactListener(createContactListener());
		
			
		/**
		------------------------------------------------------------------------------------ 
		----------------------------La partie commence ici--------------------------------- 
		------------------------------------------------------------------------------------ 
		*/
		
		
		/*boucle gerant le chrono*/
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Runs every 0.1 s while finPartie is false. The win check comes before the decrement,
			// so a win on a tick keeps that tenth in the score.
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				if(!finPartie){
					
					// A win needs balls 1 and 2 over the blue net and balls 3 and 4 over the green
					// net, by bounding-box overlap, on consecutive ticks; one failed tick resets
					// the count to 0, so about ten ticks in a row, one second, are needed.
					if(spriteBalle1.collidesWith(spriteFiletBleu)&& spriteBalle2.collidesWith(spriteFiletBleu)&& spriteBalle3.collidesWith(spriteFiletVert) &&spriteBalle4.collidesWith(spriteFiletVert)){
						tempsValidationPanier += 0.1f; 	
					}else{
						tempsValidationPanier = 0; 
					}
					if(tempsValidationPanier >= 1){//duree de validation des 2 panier
						sonWin.play();
						finPartie = true;
						// The remaining tenths become the time part of the score: a win with 180
						// left scores 4 × 1000 + 180 × 10 = 5800.
						creationSceneFin(4/*nombre yeux*/,tempsChrono/*temps restant donc score*/);
						return;
					}
					
					// The clock starts at 249, so the first tick shows 248 / 10 = 24.
					tempsChrono -= 1;
					
					if(tempsChrono >= 0){

						// Shows whole seconds by integer division: 248 shows 24 and 75 shows 07.
						// Below 60 the text changes only at 59, 49, 39, 29, 19 and 9, each of
						// which also turns it red, pulses it and beeps; 9 shows 00.
						if(tempsChrono >=100){
							textChrono.setText(""+tempsChrono/10);
							
						}else if(tempsChrono >= 60){
							textChrono.setText("0"+tempsChrono/10);
							
						}else if(tempsChrono == 59){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
							
						}else if(tempsChrono == 49){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
							
						}else if(tempsChrono == 39){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 29){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 19){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}else if(tempsChrono == 9){
							coeurChrono();
							textChrono.setColor(1.0f, 0.0f, 0.0f);
							textChrono.setText("0"+tempsChrono/10);
							sonBeep.play();
						}
						
					}else {
						// faire buzzer
						sonBuzzer.play();
						finPartie = true;
						// Time is up, tempsChrono having reached −1 after 250 ticks: each ball
						// over its own net counts one eye, and the score gets no time part, so
						// three eyes score 3000.
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFiletBleu)){
							nombreYeux +=1;
						}
						if(spriteBalle2.collidesWith(spriteFiletBleu)){
							nombreYeux +=1;
						}
						if(spriteBalle3.collidesWith(spriteFiletVert)){
							nombreYeux +=1;
						}
						if(spriteBalle4.collidesWith(spriteFiletVert)){
							nombreYeux +=1;
						}
						
						creationSceneFin(nombreYeux/*nombre yeux*/,0/*temps restant donc score*/);
						
					}
				}
				
			}
		}));
		
		/*boucle principale du jeu : physique, paniers, deplacement du lapin et balles*/
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

				// Runs every frame while finPartie is false: steps physics, refreshes the preview,
				// moves the baskets and nets, moves the character from the tilt when not aiming,
				// then places the held ball or handles a catch.
				public void onUpdate(float pSecondsElapsed) {
					
					if(!finPartie){
					// Fixed 0.03 s step of the main world.
					mPhysicsWorld.onUpdate(0.03f);
					
					/*animation des fake envoie des balles*/
					if(autorisationFake1){
						// The else chain refreshes the preview for at most one ball per frame, the
						// first one whose flag is set.
						fakeRelease(spriteBalle1,1);
										
					}else if(autorisationFake2){
						fakeRelease(spriteBalle2,2);
										
					}else if(autorisationFake3){
						fakeRelease(spriteBalle3,3);
						
					}else if(autorisationFake4){
						fakeRelease(spriteBalle4,4);
						
					}
					

					/**
					 * systeme permettant de changer le sens de deplacement des paniers 
					 * verticalement et horizontalement.
					 **/
					
					if(spritePanierGaucheVert.getX() >= 248+positionBaseX){//limite droite atteinte
						// The green basket sweeps its left wall between x 36 and 248. At 0.7 m/s
						// and 32 px per metre, each 0.03 s step moves 0.672 px, so one 212 px
						// crossing takes about 315 frames.
						mouvementPanierVertBas = false;
					}else if(spritePanierGaucheVert.getX() <= 36+positionBaseX){//limite gauche atteinte
						mouvementPanierVertBas = true;
					}
					
					if(mouvementPanierVertBas){ //deplacement vers la droite
						bodyPanierBasVert.setLinearVelocity(0.7f, 0);
						bodyPanierDroiteVert.setLinearVelocity(0.7f, 0);
						bodyPanierGaucheVert.setLinearVelocity(0.7f, 0);
					}else{//deplacement vers la gauche
						bodyPanierBasVert.setLinearVelocity(-0.7f, 0);
						bodyPanierDroiteVert.setLinearVelocity(-0.7f, 0);
						bodyPanierGaucheVert.setLinearVelocity(-0.7f, 0);
					}

					
					// The blue basket moves between y 315 and 527. It starts at 527, so the first
					// frame already sets it moving up.
					if(spritePanierGaucheBleu.getY() >= 527+positionBaseY){
						mouvementPanierBleuBas = false;
					}else if(spritePanierGaucheBleu.getY() <= 315+positionBaseY){
						mouvementPanierBleuBas = true;
					}
					
					if(mouvementPanierBleuBas){ //bascule descend
						bodyPanierBasBleu.setLinearVelocity(0f, 0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0f, 0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0f, 0.7f);
					}else{ //bascule monte
						bodyPanierBasBleu.setLinearVelocity(0f, -0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0f, -0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0f, -0.7f);
					}

					
					/**
					 * Les filet suivent les paniers
					 **/
					
					spriteFiletVert.setPosition(spritePanierGaucheVert.getX()+68, spritePanierGaucheVert.getY()-37);
					spriteFiletBleu.setPosition(spritePanierGaucheBleu.getX()+68, spritePanierGaucheBleu.getY()-37);
					
					// The character only moves while no aim is in progress, so it stands still
					// between touch-down and release.
					if(!click){
						/** Systeme de positionnement de lapin en fonction du senseur X **/		
						
						if(spriteSpeedX != 0){//deplacement du lapin
							
							
							// Limits for posLapinX: 38 to 480 − 83 = 397 in play-area units; with
							// positionBaseX 52 that becomes 90 to 449.
							float maxG = 38+positionBaseX;
							float maxD = largeurJeu+positionBaseX-83; //larguer d'ecran (on en oublie la taille du lapin qui est à la gauche)
						
							/** attribut une valeur minimal et max a lapin pour qu'il ne disparaisse pas de l'ecran **/
							
							if(posLapinX >= maxG){//suffisament grand pour etre mis a jour
								// Inside the range, only this check adds the speed, so the
								// character moves spriteSpeedX per frame. Example: tilt x = 2
								// gives 3.4, so 3.4 px per frame.
								posLapinX += spriteSpeedX;
							}else{ //inferieur face quelquechose qui n'irais pas
								// Left of the range: snapped back to the limit without adding
								// speed this frame.
								posLapinX = maxG;
							}
							
							if(posLapinX > maxD){ //superieur face quelquechose qui n'irais pas
								posLapinX = maxD;
							}
							
							// Final clamp, since the addition above can overshoot either limit.
							if(posLapinX < maxG) {//reste dans l'ecran
								posLapinX = maxG;
							}else if(posLapinX > maxD){
								posLapinX = maxD;
							}

							/** Changement de l'image en fonction de la direction **/

			        		long[] vitesseJambes = {9,9,9,9, 9, 9, 9, 9, 9, 9, 9, 9};		        		
			        		
			        		// Twelve frames at 9 ms each make one leg cycle last 108 ms.
			        		positionB = posLapinX; //deplacement dans la boucle
			        		

			        		if(positionB > positionA){ //droite
			        			positionA = positionB;
			        			deplacement = 1;
			        		}else if(positionB < positionA){ //gauche
			        			positionA = positionB;
			        			deplacement = 2;
			        		}else{ //stop
			        			positionA = positionB;
			        			deplacement = 0;
			        		}
			                
			        		// deplacement 0 means stop, 1 right, 2 left. Going right flips the
			        		// legs and turns the head to 6°, going left turns it to −6°.
			        		switch (deplacement) {
							
							case 0:
								if( !animStop){
			        				sonCourse.stop();
			        				animStop = true;
			        				animDroite = false;
			        				animGauche = false;
			        				spriteJambes.stopAnimation();
			        				spriteJambes.setCurrentTileIndex(0);
			        				inclinaisonTete(spriteTete,0);
				        		}
								break;
								
							case 1://droite
								if( !animDroite){
			        				sonCourse.stop();
			        				sonCourse.play();
			        				animDroite = true;
			        				animGauche = false;
			        				animStop = false;
			        				spriteJambes.setFlippedHorizontal(true);
			        				spriteJambes.animate(vitesseJambes, 0, 11, true);
			        				inclinaisonTete(spriteTete,6);
				        		}
								break;
							case 2://gauche
								if( !animGauche){
			        				sonCourse.stop();
			        				sonCourse.play();
			        				animGauche = true;
			        				animDroite = false;
			        				animStop = false;
			        				spriteJambes.setFlippedHorizontal(false);
			        				spriteJambes.animate(vitesseJambes, 0, 11, true);
			        				inclinaisonTete(spriteTete,-6);
				        		}
								break;
			        			
			        		}
					
			        		/** Appliquer la nouvelle positon du perso **/
							
			        		spriteTete.setPosition(posLapinX,spriteTete.getY());
			        		spriteJambes.setPosition(spriteTete.getX()-11,spriteJambes.getY());
			        	
						}else{// arret du court
		        			// No tilt speed: enters the stop state once, with the same steps as
		        			// case 0.
		        			if( !animStop){
		        				sonCourse.stop();
		        				animStop = true;
		        				animDroite = false;
		        				animGauche = false;
		        				spriteJambes.stopAnimation();
		        				spriteJambes.setCurrentTileIndex(0);
		        				inclinaisonTete(spriteTete,0);
			        		}
						}

						
					}
					

					/**
					 * Orientation de la balle tenue vers son filet, ou recuperation d'une balle touchee par le lapin
					 **/
					
					if(!physic1){
						// While a ball is held it follows the head and turns toward its net each
						// frame: balls 1 and 2 toward the blue net, 3 and 4 toward the green.
						// tempsCatch is refreshed on every held frame, so the 0.3 s catch delay
						// counts from the throw.
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY()  - (spriteBalle1.getY() + 20);
						
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle1.setRotation((180 * angOeil/(float)Math.PI)+42);
						
						spriteBalle1.setPosition((spriteTete.getX() + 5.3f) + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					}else if(!physic2){
						disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY()  - (spriteBalle2.getY() + 20);
						
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle2.setRotation((180 * angOeil/(float)Math.PI)+42);
						
						spriteBalle2.setPosition((spriteTete.getX() + 5.3f) + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					}else if(!physic3){
						disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2 - (spriteBalle3.getX() + 20);
						disY = spriteFiletVert.getY()  - (spriteBalle3.getY() + 20);
						
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle3.setRotation((180 * angOeil/(float)Math.PI)+42);
						
						spriteBalle3.setPosition((spriteTete.getX() + 5.3f) + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					}else if(!physic4){
						disX = spriteFiletVert.getX() + spriteFiletVert.getWidth()/2 - (spriteBalle4.getX() + 20);
						disY = spriteFiletVert.getY()  - (spriteBalle4.getY() + 20);
						
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle4.setRotation((180 * angOeil/(float)Math.PI)+42);
						
						spriteBalle4.setPosition((spriteTete.getX() + 5.3f) + (spriteTete.getRotation()/1.5f), spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
						
					}else if(spriteBalle1.collidesWith(spriteTete)){
						// Catch: reached only when every ball is loose, and only for the first
						// ball in order 1 to 4 that overlaps the head. It needs 0.3 s since the
						// last held frame and no press in progress that began with no ball held,
						// so that press's release cannot throw the ball just caught.
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if( !clikTropTot && physic2 && physic3 && physic4){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								
								spriteBalle1.setRotation(314);
								
								// Destroying the body and removing its connector stops physics
								// from moving the sprite; from the next frame the held-ball branch
								// places it at the head.
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;
							}
						}
					}else if(spriteBalle2.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if( !clikTropTot && physic1 && physic3 && physic4){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								
								spriteBalle2.setRotation(314);
								
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;
							}
						}
					}else if(spriteBalle3.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if( !clikTropTot && physic1 && physic2 && physic4){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								
								spriteBalle3.setRotation(314);
								
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;
							}
						}
					}else if(spriteBalle4.collidesWith(spriteTete)){
						if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f){
							if( !clikTropTot && physic1 && physic2 && physic3){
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

				@Override
				public void reset() {	
				}
			});
		
		
		// The preview world steps every frame through its handler. It only has its static
		// bodies between previews.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		
		// Play overlay: a 132 px black square centred on the camera with a 3 px border made of
		// four default-white rectangles; the 86 px button is inset 23 px on each side.
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);

		Rectangle recButtonPlay = new Rectangle(((largeurEcran-132)/2), ((hauteurEcran-132)/2), 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0f, 0f, 0f);
		entityButtonPlay.attachChild(recButtonPlay);
		
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// Starts the round on finger up. Returning true for every action marks the press as
		// handled, so it is not also taken as an aim.
		spriteButtonPlay = new Sprite(recButtonPlay.getX()+23, recButtonPlay.getY()+23, 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionUp()){
					sonClick.play();
					
					removeButtonPlay();					
				}
				return true;
			};
		};	
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		
		/*timer qui coupe le son de course pendant la pause*/
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			// Runs while the pause scene is the main scene's child, stopping the run sound every
			// 0.1 s during the pause; repriseJeu restarts it if the character was moving.
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));	
	
		/*-------------------------------*/
		/*-------------------------------*/
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	
	@Override
	public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {	
		// All resources and the scene exist now, so the loading dialog is dismissed.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------Gestion du jeux-------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	
	
	/*visee et lancer de la balle au toucher*/
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		
		// Touch handler for aiming and throwing; before Play, touches are only marked handled.
		// Down starts an aim if a ball is held, move updates the drag and asks for a preview, up
		// throws. Returns true for these three actions and false for any other.
		boolean touch = false;
		
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){

			if(!entityButtonPlay.isVisible()){
				
				// Starting an aim stops the run sound and legs and clears all three direction
				// flags, so the first free frame after the throw re-runs the matching state and
				// restarts animation and sound.
				if(!physic1  || !physic2 || !physic3 ||! physic4 ){//une balle est tenue
					
					sonCourse.stop();
					spriteJambes.stopAnimation();
    				spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
    				animDroite = false;
    				animGauche = false;
    				animStop = false;
					
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					
					doigtX = doigtXorigine;
					doigtY = doigtYorigine;
					
					// Old dots are dropped and 25 new ones created off-screen at (−10, −10); they
					// stay there until a move triggers the first preview.
					frontPrevision.detachChildren();
					for(int a=0;a<25;a++){
						rec[a] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[a]);
					}
					
					// click keeps the character from moving until release.
					click = true;
				}else{
					// A press with no ball held blocks catching until this press ends.
					clikTropTot = true;
				}
			}
			
		touch = true;		

		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE){
			
			if(!entityButtonPlay.isVisible()){
			  //recuperer une prevision du chemin de la balle dans la scene pre
			  
			  if(!physic1){
				  // Only the held ball's branch runs; it stores the finger position for
				  // fakeRelease and the throw, and raises the flag the main loop checks.
				  doigtX =( pSceneTouchEvent.getX()) + spriteBalle1.getWidth()/2;
				  doigtY =( pSceneTouchEvent.getY()) + spriteBalle1.getHeight()/2;
				  
				  autorisationFake1 = true;
						
				  
			  }else if(!physic2){
				  doigtX =( pSceneTouchEvent.getX()) + spriteBalle2.getWidth()/2;
				  doigtY =( pSceneTouchEvent.getY()) + spriteBalle2.getHeight()/2;
				
				  autorisationFake2 = true;
				  
			  }else if(!physic3){
				  doigtX =( pSceneTouchEvent.getX()) + spriteBalle3.getWidth()/2;
				  doigtY =( pSceneTouchEvent.getY()) + spriteBalle3.getHeight()/2;
			
				  autorisationFake3 = true;
				  
			  }else if(!physic4){
				  doigtX =( pSceneTouchEvent.getX()) + spriteBalle4.getWidth()/2;
				  doigtY =( pSceneTouchEvent.getY()) + spriteBalle4.getHeight()/2;
		
				  autorisationFake4 = true;
				  
			  }
			 
			}
			touch = true;	
			  
		}else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP){
			
			if(!entityButtonPlay.isVisible()){
				// Throwing the held ball: dots cleared, sprite moved to the front layer, a dynamic
				// body created at its current spot and given the drag velocity.
				if(!physic1){
					//let's go
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
									
					bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
				
					// The velocity works out to the drag vector divided by 16, in m/s: force ×
					// cos(angle) = dX / 2, so moveX = −dX / 16 and the x velocity set is dX / 16.
					// A 160 px drag upward gives (0, −10) m/s; a press without movement gives zero
					// velocity and the ball just falls.
					float dX = doigtX-doigtXorigine;
					float dY = doigtY-doigtYorigine;
					float force = ((float) Math.sqrt(dX*dX+dY*dY)/2);
					float angle = (float)Math.atan2(dY, dX);
					float moveX = (float) ((-(force)*Math.cos(angle))/4)/2;
					float moveY = (float) ((-(force)*Math.sin(angle))/4)/2;
					bodyCircle1.setLinearVelocity(new Vector2(-moveX,-moveY));
					// The eye tag lets the contact listener play impact sounds for this ball.
					bodyCircle1.setUserData("eye");
					
					// Clearing click lets the character move again; physic1 true marks the ball
					// loose, and clearing its flag stops further previews.
					click = false;
					
					this.physic1 = true;
					autorisationFake1 = false;
					sonEjectionBalle.play();
					
				}else if(!physic2){//balle2
					
					// Ball 2: the same throw steps and the same velocity formula as ball 1.
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
									
					bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
				
					float dX = doigtX-doigtXorigine;
					float dY = doigtY-doigtYorigine;
					float force = ((float) Math.sqrt(dX*dX+dY*dY)/2);
					float angle = (float)Math.atan2(dY, dX);
					float moveX = (float) ((-(force)*Math.cos(angle))/4)/2;
					float moveY = (float) ((-(force)*Math.sin(angle))/4)/2;
					bodyCircle2.setLinearVelocity(new Vector2(-moveX,-moveY));
					bodyCircle2.setUserData("eye");
					
					click = false;
					
					this.physic2 = true;
					autorisationFake2 = false;
					sonEjectionBalle.play();
					
				}else if(!physic3){//balle3
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
									
					bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
				
					float dX = doigtX-doigtXorigine;
					float dY = doigtY-doigtYorigine;
					float force = ((float) Math.sqrt(dX*dX+dY*dY)/2);
					float angle = (float)Math.atan2(dY, dX);
					float moveX = (float) ((-(force)*Math.cos(angle))/4)/2;
					float moveY = (float) ((-(force)*Math.sin(angle))/4)/2;
					bodyCircle3.setLinearVelocity(new Vector2(-moveX,-moveY));
					bodyCircle3.setUserData("eye");
					
					click = false;
					
					this.physic3 = true;
					autorisationFake3 = false;
					sonEjectionBalle.play();
					
				}else if(!physic4){//balle4
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
									
					bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
				
					float dX = doigtX-doigtXorigine;
					float dY = doigtY-doigtYorigine;
					float force = ((float) Math.sqrt(dX*dX+dY*dY)/2);
					float angle = (float)Math.atan2(dY, dX);
					float moveX = (float) ((-(force)*Math.cos(angle))/4)/2;
					float moveY = (float) ((-(force)*Math.sin(angle))/4)/2;
					bodyCircle4.setLinearVelocity(new Vector2(-moveX,-moveY));
					bodyCircle4.setUserData("eye");
					
					click = false;
					
					this.physic4 = true;
					autorisationFake4 = false;
					sonEjectionBalle.play();
					
				}else{
					// Ends a press that began with no ball held, allowing catches again.
					clikTropTot = false;
				}

				
			}
				
			touch = true;
		}
		
		return touch;
	}
	
	
	/*simule le lancer dans le monde de prevision et place les points de trajectoire*/
	private void fakeRelease(Sprite balle , int balles){
		
		// Computes a whole prediction in one call: builds a ball body at the held ball's spot and
		// kinematic copies of the six basket pieces at their current places, gives the ball the
		// velocity a real throw would get, steps the preview world 25 times by 0.05 s placing dot
		// c where the ball is after step c + 1, then destroys those bodies. fakeEnCours is set on
		// entry and cleared on the last pass.
		if(!fakeEnCours){
			
			fakeEnCours = true;
			
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			// Copies take the real pieces' current x and y; being kinematic with no velocity set,
			// they stand still during the prediction.
			spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(), spritePanierDroiteVert.getY());
			Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(), spritePanierGaucheVert.getY());
			Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(), spritePanierBasVert.getY());
			Body bodyPanierBasVertPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			Body bodyPanierBasBleuPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			// Same formula as the real throw, so the preview ball starts at the drag vector / 16
			// m/s.
			float dX = doigtX-doigtXorigine;
			float dY = doigtY-doigtYorigine;
			float force = ((float) Math.sqrt(dX*dX+dY*dY)/2);
			float angle = (float)Math.atan2(dY, dX);
			float moveX = (float) ((-(force)*Math.cos(angle))/4)/2;
			float moveY = (float) ((-(force)*Math.sin(angle))/4)/2;
			bodyCircleFake.setLinearVelocity(new Vector2(-moveX,-moveY));
			
			
			// Passes 0 to 24 step the world and place a dot; pass 25 cleans up. The dots cover 25
			// × 0.05 = 1.25 s of simulated flight.
			for(int c = 0; c<26; c++){
				if( c< 25){					
					mPhysicsWorldPre.onUpdate(0.05f);
					
					varScalePre = varScalePre - 0.01f;
					rec[c].setScale(varScalePre);
					// Centres the 10 px dot on the 40 px ball with an offset of (40 − 10) / 2 =
					// 15; getWidth is the unscaled width, and the dot scales about its own centre,
					// so it stays centred.
					rec[c].setPosition(spriteBallePre.getX()+(40-rec[c].getWidth())/2, spriteBallePre.getY()+(40-rec[c].getWidth())/2);
					
				}else if(c == 25){
					
					// Removes the preview ball's connector, the only one registered in this world.
					mPhysicsWorldPre.clearPhysicsConnectors();
					
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					
					// The basket copies are destroyed; the walls and plank stay for the next
					// prediction.
					mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
					mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
					mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
					mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);
					
					fakeEnCours = false;
					varScalePre = 1;
				}
				
			}
		
		}	
		
	
	}
	
	/** ---------------------------------------------------------------**/
	
	
    @Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {
	}

	// Tilt on the x axis sets the run speed: beyond ±0.5 it is x × 1.7 px per frame, within ±0.2
	// it is zero, and between those bands the previous speed is kept. So after a tilt of 0.6 gives
	// 1.02, easing to 0.3 keeps 1.02 until the tilt falls under 0.2.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		
		if(pAccelerationData.getX() < -0.5f  || pAccelerationData.getX() > 0.5f){
			spriteSpeedX = pAccelerationData.getX() * 1.7f;

		}else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
			spriteSpeedX = 0;
		}
	}
    
	// Turns the entity to angleFinal degrees over 0.07 s, starting from spriteTete's current
	// rotation; every caller in this class passes spriteTete.
	public void inclinaisonTete(IEntity entity,int angleFinal) {		
	
		entity.registerEntityModifier(
				new SequenceEntityModifier(
						new RotationModifier(0.07f , spriteTete.getRotation(),angleFinal)
				));		
	}
	

	/**	collision	*/

	private ContactListener createContactListener(){
		// Used for impact sounds only: postSolve picks a sound from the two bodies' tags, ignores
		// impulses of 2 or less, stops all three impact sounds so one plays at a time, and sets
		// the volume to impulse / 15, so an impulse of 6 plays at 0.4. Tags are compared with ==,
		// which matches because every tag is a string literal and equal literals are one interned
		// object.
		ContactListener contactListener = new ContactListener() {
	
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
			public void postSolve(Contact contact,ContactImpulse impulse) {
								
				// Only the first contact point's normal impulse is read.
				if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye"){
					
					if(impulse.getNormalImpulses()[0] > 2)								
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						
						if(jouerSon)
						sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15.0f );
						
						sonBalle2.play();
					}
					
				}else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall"){
					
					if(impulse.getNormalImpulses()[0] > 2)									
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						
						if(jouerSon)
						sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15.0f );
						
						sonBalle1.play();
					}
					
				}else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye"){
					
					if(impulse.getNormalImpulses()[0] > 2)									
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						
						if(jouerSon)
						sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15.0f );
						
						sonBalle1.play();
					}
					
				}else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket"){
					
					if(impulse.getNormalImpulses()[0] > 2)									
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						
						if(jouerSon)
						sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15.0f );
						
						sonBalle3.play();
					}
					
				}else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye"){
					
					if(impulse.getNormalImpulses()[0] > 2)									
					{
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						
						if(jouerSon)
						sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15.0f);
						
						sonBalle3.play();
					}
					
				}
			}
		};
	
		return contactListener;
		
	}	

	
	/** ---------------------------------------------------------------**/


	@Override
	public void onResumeGame() {
		
		super.onResumeGame();
		
		// The level music service is started on every resume when music is enabled.
		if(jouerMusique)
		startService(new Intent(this,  ServiceMusiqueNiveaux.class));
		
		// Tilt input resumes here with this activity as listener; onPauseGame turns it off.
		this.enableAccelerationSensor(this);
		
		}
	
	
	// The music service stops unless a level switch set stopMusique to false. A running game is
	// paused with the pause overlay, and the accelerometer is always turned off.
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		
		if(stopMusique)
		stopService(new Intent(this,  ServiceMusiqueNiveaux.class));
		
		// finPartie is true before Play and after the end, so no pause overlay is added then.
		if(!finPartie){

			// Dots from an aim in progress are removed; the ball stays held.
			frontPrevision.detachChildren();
						
			// Modal for updates and touch, so the clock, the main loop and the world handler stop
			// until the overlay is cleared.
			if(!mMainScene.hasChildScene()){
				mMainScene.setChildScene(mPauseScene, false, true, true);	
				
				// Impact and run sounds stop while paused.
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
				
			}
		}
		
		// The sensor is turned off on every pause, before Play and after the end too.
		this.disableAccelerationSensor();
	}
	
	
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		  // Back key: while playing and not aiming it opens the pause overlay or, if a child scene
		  // is up, resumes; while aiming it only plays the click; before Play and after the end it
		  // returns to the level menu. Other keys get the default handling.
		  if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			  
			  sonClick.play();
	
		
			  if(!finPartie){
				  
				  if(!click){
					  if(!mMainScene.hasChildScene())
					  {
						  mMainScene.setChildScene(mPauseScene, false, true, true);	
						  
						  sonBalle1.stop();
						  sonBalle2.stop();
						  sonBalle3.stop();
						  sonCourse.stop();
						  
					  }else{
						  repriseJeu();
					  }
				  }
			  
			  }else{
				  
				  // The dialog is cancelled before leaving; stopMusique stays true, so onPauseGame
				  // stops the music.
				  dialogChargement.cancel();
				  Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauGris.class);
				  intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
				  startActivity(intentLancementMenuRooms);				  
				  finish();
			  }
			  
			  return true;
			  
	    }
		  
		    return super.onKeyDown(pKeyCode, pEvent);
	}
	
	
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------menu de pause---------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//


	public void creationPauseScene(){
	
		
		// Builds the pause overlay once: a black panel on the camera's right edge, vertically
		// centred, with a 3 px border on its top, left and bottom. Each button clicks on down and
		// acts on up. Without a saved eye count it holds three buttons and is 350 px tall, 23 + 3
		// × (86 + 23); with one, Next is added below and the panel is 460 px.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		
		// The choice uses the eye count saved before this session, so an eye scored now does not
		// add Next to this pause menu.
		if(level05_08NombreYeux == 0){//pas de menu next
		
			Rectangle recMenuPause = new Rectangle((largeurEcran-132), ((hauteurEcran/2)-175), 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			mPauseScene.attachChild(recMenuPause);
			

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						// Resumes by clearing the overlay.
						repriseJeu();					
					}
					
					
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			// Buttons are stacked 86 + 23 px apart.
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						
						// Restart relaunches this activity with CLEAR_TOP and finishes this one;
						// clearing stopMusique keeps the music service running across the switch.
						stopMusique = false;
						
						Intent intentLancementMenuRooms = new Intent(Level05_08.this, Level05_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
						startActivity(intentLancementMenuRooms);				  
						finish();
						
					}
					
					
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						
						// Exit returns to the level menu and leaves stopMusique true, so the music
						// stops.
						Intent intentLancementMenuRooms = new Intent(Level05_08.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
						startActivity(intentLancementMenuRooms);				  
						finish();
					}
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
		}else{//menu Next
			
			Rectangle recMenuPause = new Rectangle((largeurEcran-132), ((hauteurEcran/2)-230), 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0f, 0f, 0f);
			mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						
						stopMusique = false;
						
						Intent intentLancementMenuRooms = new Intent(Level05_08.this, Level05_08.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
						startActivity(intentLancementMenuRooms);				  
						finish();
						
					}
					
					
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level05_08.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
						startActivity(intentLancementMenuRooms);				  
						finish();
					}
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			
			Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						
						stopMusique = false;
						
						// Next opens Level05_09 and keeps the music running.
						Intent intentLancementMenuRooms = new Intent(Level05_08.this, Level05_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
						startActivity(intentLancementMenuRooms);				  
						finish();
					}
					return true;
				};
			};		
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
			
		}
		
	}

	// Resumes play from the back key or the pause Play button: restarts the run sound if the
	// character was moving, resets tempsCatch so no catch happens in the next 0.3 s, drops any aim
	// or preview in progress while the ball stays held, then clears the overlay so the clock and
	// loop run again.
	public void repriseJeu(){//fonction qui gere la reponse du joueur que cela soit le clique sur le back ou sur le menu play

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

	
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------menu de fin-----------------------------//
	//----------------------------------§§§§§----------------------------------//
	//----------------------------------§§§§§----------------------------------//

	
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant){
		
		
		// Shows the end overlay; the clock timer calls it after setting finPartie true. It stops
		// the sounds, computes the score, builds the panel and buttons, shows either the result or
		// a fail message, saves any better result and then attaches the overlay as a modal child.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		//score = nombreYeux*1000 + chronoRestant*10
		int score = (nombreYeux*1000)+(chronoRestant*10);
		
		// The 352×602 panel with a 64 px margin centres exactly in the 480×730 area: 64 + 352 + 64
		// = 480 and 64 + 602 + 64 = 730.
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0f, 0f, 0f);
		mSceneFin.attachChild(recMenuPause);
		
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		
		// Bottom row: Exit at 87, Next at 197, Restart at 307, each 86 wide with 24 px between
		// them.
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level05_08.this, PageMenuNiveauGris.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
					startActivity(intentLancementMenuRooms);				  
					finish();
				}
				
				return true;
			};
		};		
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		
		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					
					stopMusique = false;
					
					Intent intentLancementMenuRooms = new Intent(Level05_08.this, Level05_08.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
					startActivity(intentLancementMenuRooms);				  
					finish();
					
				}
				
				
				return true;
			};
		};		
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		// Next appears if an earlier round saved an eye or this round scored one.
		if(level05_08NombreYeux > 0 || nombreYeux > 0){
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						
						stopMusique = false;
						
						Intent intentLancementMenuRooms = new Intent(Level05_08.this, Level05_09.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		 
						startActivity(intentLancementMenuRooms);				  
						finish();
					}
					return true;
				};
			};		
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		
		// No eye: only the two-line fail message, with no eye count, time or score.
		if(nombreYeux == 0){
			Text textFinToo = new Text(positionBaseX + 138,positionBaseY + 200,	mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);

			Text textFinBad = new Text(positionBaseX + 170,positionBaseY + 340,	mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);

		}else {
			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			// The count is at most 4, so the leading 0 always gives two digits.
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			Text textTime;
			// Elapsed seconds computed from 249. Example: 180 left gives (249-180)/10 = 6, shown
			// as "time : 06".
			if(249-chronoRestant < 100){
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				
			}else{
				// On a timeout chronoRestant is 0, so 249 / 10 = 24 and this branch shows time :
				// 24.
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				
			}
			mSceneFin.attachChild(textTime);
			
			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
			
		}

		// Score and eye count are kept as separate bests, each written only when beaten, so the
		// stored pair can come from different rounds.
		final SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
	
		final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
	
		
		if(score > level05_08Score)
		scoreEditor.putInt("level05_08Score", score);
		
		if(nombreYeux > level05_08NombreYeux)
		scoreEditor.putInt("level05_08NombreYeux", nombreYeux);
		
		// commit writes the changes synchronously, before the overlay appears.
		scoreEditor.commit();
	
		// Modal for updates and touches, so the clock, main loop and main-scene input stop and
		// only the end buttons respond.
		mMainScene.setChildScene(mSceneFin, false, true, true);
				
	}

	
	////----------------------------------§§§§§-------------------------------------------------//
	 ////----------------------------------§§§§§-------------------------------------------------//
	 ////-------------------- fonction----------///---------------§§§§§----------------//
	 ////----------------------------------§§§§§-------------------------------------------------//
	 ////----------------------------------§§§§§-------------------------------------------------//
	
		
	 public void removeButtonPlay(){

		 /*creation des balles 2, 3 et 4 dans mPhysicsWorld*/
		 
		 bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
		 // Play pressed: balls 2 to 4 get dynamic bodies tagged eye and start falling, while ball
		 // 1 stays held with no body.
		 connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
		 mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		 bodyCircle4.setUserData("eye");//user data a utiliser pour les colision

		 bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
		 connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
		 mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		 bodyCircle3.setUserData("eye");//user data a utiliser pour les colision
		 
		 bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
		 connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
		 mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		 bodyCircle2.setUserData("eye");//user data a utiliser pour les colision
		 
		 // Unregistering the area stops further Play presses; hiding the overlay is what lets
		 // onSceneTouchEvent accept aims.
		 mMainScene.unregisterTouchArea(spriteButtonPlay);
		 entityButtonPlay.setVisible(false);
		 mMainScene.detachChild(entityButtonPlay);

		 // The clock, main loop, pause and catch logic all start working from here.
		 finPartie = false;

	 }
	 
	 public void coeurChrono(){
		 
			// Pulses the clock: scale 1 to 1.3 and back, 0.15 s each way, 0.3 s in all; called at
			// the 59, 49, 39, 29, 19 and 9 ticks.
			textChrono.registerEntityModifier(
					new SequenceEntityModifier(
							new ScaleModifier(0.15f ,1f,1.3f),
							new ScaleModifier(0.15f ,1.3f,1f)
							));
		 
	 }
	 
	 
}
