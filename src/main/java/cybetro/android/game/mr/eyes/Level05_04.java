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
 * The activity is its own scene touch listener and accelerometer listener; every field below is
 * shared between the lifecycle callbacks, the two update handlers registered in onCreateScene, the
 * touch callbacks and the contact listener.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class Level05_04 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{

	/* CONSTANTES  */
	private static final float largeurJeu = 480;   //Taille de la zone de jeu
	// Together with largeurJeu this fixes the design area at 480 by 730 world units; the ratio 730
	// / 480 = 1.5208 is the threshold tested in onCreateEngineOptions, and every level coordinate
	// is an offset inside this area.
	private static final float hauteurJeu = 730;   //Taille de la zone de jeu
	// Private preferences file holding the best results of this level under the keys
	// level05_04NombreYeux and level05_04Score; read in onCreateEngineOptions and written in
	// creationSceneFin.
	public static final String PREFS_DONNEES = "donneesScoreYeux"; // Variable contenant le nom du fichier de sauvegarde du score
	// Preferences file read for the jouerMusique, jouerSon and numeroPerso settings; this class
	// only reads it.
	public static final String PREFS_PARAMETRES = "parametres";//Fichier connaissance si musique et son ou non
		
	/* GESTION ECRAN */
	private Camera mCamera;
	// Set when the display is at most 480 pixels wide, which selects the smaller background image
	// in onCreateResources.
	private boolean petitEcran=false;
	private float hauteurEcran;    //Taille de l'ecran
	private float largeurEcran;    //Taille de l'ecran
	// Offsets of the 480 by 730 play area inside the camera: one is zero and the other centres the
	// area along the longer axis, and every wall, basket, ball and button position adds them.
	private float positionBaseY;
	private float positionBaseX;
	
	/* PHYSIQUE*/
	private PhysicsWorld mPhysicsWorld;
	// Used only for the trajectory preview; it keeps copies of the walls and grey planks for good,
	// and fakeRelease adds a preview ball and copies of the six basket bars only for the length of
	// one call.
	private PhysicsWorld mPhysicsWorldPre;
	// Gravity shared by both worlds; positive y points down the screen in AndEngine scene
	// coordinates, so balls fall toward the floor.
	private Vector2 vecPhy = new Vector2(0, 10);
	// PhysicsFactory.createFixtureDef takes density, elasticity and friction: walls, baskets and
	// planks use elasticity 0 and friction 1, balls elasticity 0.7 and friction 0.1, so the bounce
	// comes from the balls.
	private FixtureDef wallFixtureDefMur;  //parametre physique du contenant
	private FixtureDef circleDef;  //parametre physique de balle
	// A ball's body is created when it is launched (or in removeButtonPlay for balls 2 to 4) and
	// destroyed when it is caught, so once play has started each field refers to a live body only
	// while the matching physic flag is true.
	private Body bodyCircle1,bodyCircle2, bodyCircle3, bodyCircle4; 
	// Each connector copies its body's position and rotation onto the sprite on every world step;
	// it is unregistered together with the body on a catch so the frame handler can place the held
	// sprite by hand.
	private PhysicsConnector connectorCircle1,connectorCircle2,connectorCircle3, connectorCircle4;
	
	/* ANDROID */
	private ProgressDialog dialogChargement;//Message a l'ecran afin de montrer que ca travaille
	
	/*ANIMATION DES CURSEURS*/
	private TiledTextureRegion textureJambes, textureJambesBlanc;  //Object qui remplire le sprite
	private ITextureRegion textureTete, textureTeteBlanc;
	private ITextureRegion texturePre, texturePreBlanc;
	private ITextureRegion textureBallon, textureBallonBlanc, textureBallonVert;
	private ITextureRegion textureFiletP, textureFiletPBlanc;
	private ITextureRegion textureRecBleu175,textureRecBleu115,textureRecVert175, textureRecVert115;  
	// The ball, head, legs, preview and net atlases each receive a white variant at (0,0) and the
	// coloured image at (1,1); only the coloured regions are put on sprites in this class.
	private BitmapTextureAtlas mBitmapTextureAtlasJambes; //Atlas propre de la texture 
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon, mBitmapTextureAtlasBallonVert;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175,mBitmapTextureAtlasRecBleu115,mBitmapTextureAtlasRecVert175,mBitmapTextureAtlasRecVert115;    
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay,mBitmapTextureAtlasButtonRestart,mBitmapTextureAtlasButtonExit,mBitmapTextureAtlasButtonNext;//Image du bouton play
	private BitmapTextureAtlas mBitmapTextureAtlasFond;//Image de fond d'ecran
	private ITextureRegion textureFond,textureButtonPlay,textureButtonRestart,textureButtonExit,textureButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private ITextureRegion textureRecGris100;
	// Legs sprite with 12 frames (4 columns by 3 rows), animated while the character walks and
	// reset to frame 0 when it stops; it stays 11 units to the left of the head.
	private AnimatedSprite spriteJambes;//vraibale dans laquelle on met l'objet de type sprite avec les textures dedans
	private Sprite spriteTete,spritePanierGaucheVert,spritePanierDroiteVert,spritePanierBasVert,spritePanierBasBleu,spritePanierDroiteBleu,spritePanierGaucheBleu,spriteButtonPlay;
	// Copies of the six basket bars for the preview world; they are never attached to a scene and
	// only give fakeRelease a size, position and rotation to build temporary bodies from.
	private Sprite spritePanierGaucheVertPre,spritePanierDroiteVertPre,spritePanierBasVertPre,spritePanierBasBleuPre,spritePanierDroiteBleuPre,spritePanierGaucheBleuPre;
	// spriteBalle1 and 2 are aimed at the blue net, 3 and 4 at the green net; spriteBallePre only
	// carries the preview body's position during fakeRelease.
	private Sprite spriteBalle1,spriteBalle2,spriteBalle3,spriteBalle4,spriteBallePre;
	private Scene mMainScene,mPauseScene,mSceneFin ;//fenetre d'affichage des evenements
	// Current x of the head sprite; the frame handler adds spriteSpeedX to it and clamps it
	// between positionBaseX + 38 and positionBaseX + 397.
	private float posLapinX; //evalue en continu la position du lapin (en fonction d son attraction gravitationnelle )
	// Horizontal step per frame set from the accelerometer in onAccelerationChanged; zero means
	// the character stands still.
	private float spriteSpeedX; // permet d accelerer les deplacement des objets en fonction de l'inclinaison'
		/*animation lapin*/
	float doigtX=0f,doigtY=0f;
	// Finger position at touch-down and the latest position from ACTION_MOVE; both get the same
	// half-ball offset, so only their difference, the drag vector, matters for the throw.
	float doigtXorigine=0,doigtYorigine=0;
	// fakeEnCours guards fakeRelease; autorisationFake1 to 4 are set by ACTION_MOVE for the held
	// ball and cleared on release or in repriseJeu, and while one is set the frame handler runs a
	// preview every frame.
	boolean fakeEnCours=false,autorisationFake1=false,autorisationFake2=false,autorisationFake3=false,autorisationFake4=false;
	// positionA keeps the previous head x and positionB the new one; comparing them in the frame
	// handler gives deplacement (0 still, 1 right, 2 left).
	private float positionA = 0f;
	private float positionB = 0f;
	private int deplacement=0;
	// After the first change of state only one of these three is true; they make the frame handler
	// restart the leg animation, running sound and head tilt only when the direction changes, not
	// on every frame.
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	// Preview dots, recreated on each touch-down with a held ball and moved on each fakeRelease
	// call, which indexes all 25 entries.
	private Sprite[] rec =new Sprite[25];
    // Scale of the next preview dot; fakeRelease lowers it by 0.01 per dot and resets it to 1 when
    // done.
    private float varScalePre = 1;
    /* GAMEPLAY*/    
   	private boolean click=false;
   	// Set by a touch-down when no ball is held and cleared by the next finger-up; while it is set
   	// no ball can be caught.
   	boolean clikTropTot=false;
   	// Engine time, refreshed every frame while a ball is held and on resume; a catch needs at
   	// least 0.3 s since then, so a just-thrown ball still overlapping the head is not caught again
   	// at once.
   	float tempsCatch=0f;
   	// false means that ball sits on the head with no body. At most one flag is false at a time,
   	// because a catch requires the other three to be true; ball 1 starts on the head, balls 2 to 4
   	// in the level.
   	private boolean physic1=false,physic2=true,physic3=true,physic4=true;// savoir si une balles est en mouvement
   	// Sound setting from preferences; when false every sound volume is set to 0 and the contact
   	// listener leaves impact volumes alone.
   	private boolean jouerSon=true;
   	private Sound sonCourse,sonEjectionBalle,sonBalle1,sonBalle2,sonBalle3,sonCoeur,sonRecup,sonClick,sonBuzzer,sonWin;//musique
	
	/* REGLES */
	private int numeroPerso=0;
	// Countdown in tenths of a second, lowered by one each 0.1 s tick; 249 shows as 24, and the
	// round is lost when it drops below 0, 250 ticks (25 s) after start.
	private int tempsChrono=249;
	// Seconds during which all four balls have overlapped their nets without a break; reaching 1
	// wins.
	private float tempsValidationPanier=0f;
	// True before the play button is pressed and after the round ends; both update handlers and
	// the pause logic skip their work while it is true.
	private boolean finPartie=true;
	// Best ball count and best score saved for this level, read at startup; the ball count decides
	// whether the pause menu and end screen offer the next-level button.
	private int level05_04NombreYeux=0;
	private int level05_04Score=0;
	// Direction of each basket trio: true gives a positive y velocity (downward on screen), false
	// a negative one; flipped when the left bar reaches either end of its travel.
	private boolean mouvementPanierVertBas=true,mouvementPanierBleuBas=true;
	
	/* ECRITURE*/
	private Font mBarbFontPetit,mBarbFontGrand;
	// Fonts loaded in onCreateResources: the dotted one for the countdown, the other at sizes 50
	// and 90 for the end-screen texts.
	private Font mPointFontChrono;
	private Text textChrono;
	
	/*FLECHE*/
	private Entity frontBalle,backBalle,frontPrevision;
	// Vector from the held ball's centre to the top centre of its target net, and its angle in
	// radians, recomputed each frame to turn the held ball toward the net.
	float disX=0,disY=0, angOeil=0;
	// Stays true except when a restart or next-level button is pressed; false makes onPauseGame
	// leave the music service running into the next activity.
	private boolean stopMusique=true;
	// Music setting from preferences; onResumeGame starts the music service only when it is true.
	private boolean jouerMusique=true;
	// Start overlay with the play button; while it is visible onSceneTouchEvent ignores every
	// touch, and removeButtonPlay hides and detaches it.
	private Entity entityButtonPlay;

	/* FONCTIONS ET BARRIERES*/
	@SuppressLint("WorldReadableFiles")
	@Override
    public EngineOptions onCreateEngineOptions() {
		//Creation d'une camera qui va filmer a la resolution de l'ecran du portable		
		
		//On evalue la taille de l'ecran du portable a l'instant t
		final Display display = getWindowManager().getDefaultDisplay();
		// Display size in pixels; a width of 480 or less marks a small screen.
		float cameraWidth = display.getWidth(); //largeur de l ecran
		float cameraHeight = display.getHeight();//hauteur de l ecran
		if (cameraWidth<=480)
		{
			petitEcran=true;
		}
		//Pre variable qui evalue le ratio entre l ecran et la camera'affichage existe 2 types de ratios les standards (4/3; 16/9....) et les retro compatibles (3/2)
		float Ratio;
		// Ratio is the long side over the short side whichever way the display reports itself, so
		// it is at least 1.
		if(cameraHeight>cameraWidth)
		{
			Ratio=cameraHeight/cameraWidth;
		}
		else
		{
			Ratio=cameraWidth/cameraHeight;
		}
		// Compared with 730 / 480: a longer screen keeps width 480 and grows the height, e.g. 1080
		// x 1920 gives ratio 1.78, hauteurEcran 480 * 1920 / 1080 = 853.3 and positionBaseY (853.3
		// - 730) / 2 = 61.7.
		if(Ratio>1.52083333333333333333f)//si l'ecran est plus allonge que la zone de jeu
		{	
		largeurEcran=largeurJeu;
		hauteurEcran=largeurJeu*cameraHeight/cameraWidth;
		positionBaseX =0;
		positionBaseY =(hauteurEcran-hauteurJeu)/2f;
		}
		else //sinon on cale sur la hauteur
		{	
		// A shorter screen keeps height 730 and widens the view, e.g. 768 x 1024 gives
		// largeurEcran 730 * 768 / 1024 = 547.5 and positionBaseX (547.5 - 480) / 2 = 33.75.
		hauteurEcran=hauteurJeu;
		largeurEcran=hauteurJeu*cameraWidth/cameraHeight;
		positionBaseX =(largeurEcran-largeurJeu)/2f;
		positionBaseY =0;
		}    	
	

		// The camera spans the whole screen in world units so the play area is never stretched;
		// the margin around it is covered by the oversized background sprite.
		mCamera = new Camera(0, 0,largeurEcran,hauteurEcran );//creation camera

    	// Shown while resources and the scene are built; onPopulateScene cancels it.
    	dialogChargement=new ProgressDialog(this);//variable message puis on passe en argument son activity
   		dialogChargement.setMessage("Loading...");//variable message puis on passe en argument son activity
   		dialogChargement.show(); 
    	
        //On charge les preferences 
	    SharedPreferences donneesSauvegardees=getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);// On cree la variable ou les sauvegardes sont stockees , en n le nom du fichier
	    // Missing keys give 0, so a first play has no best score and no next-level button.
	    level05_04NombreYeux=donneesSauvegardees.getInt("level05_04NombreYeux", 0);	  
	    level05_04Score=donneesSauvegardees.getInt("level05_04Score", 0);
 
	    SharedPreferences connaitreParametres=getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);// On evalue le niveau du joueur		
	    // The current field values (true, true, 0) serve as defaults when the settings were never
	    // saved.
	    jouerMusique=connaitreParametres.getBoolean("jouerMusique", jouerMusique);
	    jouerSon=connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso= connaitreParametres.getInt("numeroPerso", numeroPerso);
		
    	
        // Full screen, fixed portrait, letterboxed to the computed width/height ratio; sound is
        // enabled so SoundFactory can create sounds in onCreateResources.
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
        engineOptions.getAudioOptions().setNeedsSound(true);
        return engineOptions;

    }
    @Override
    public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second; the frame handler steps the main world by a
		// fixed 0.03 s per update, so the game's physics speed follows this rate.
		return new LimitedFPSEngine(pEngineOptions,60); 
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

    	/* POLICE ECRITURE */

    	ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
    	// Each font gets its own 256 by 256 atlas and must be loaded before a Text uses it; the
    	// countdown font is 54 px, the other two 50 and 90 px.
    	ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
    	ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(),256, 256, TextureOptions.BILINEAR);
	    // The asset folders for fonts, sounds and images are each set before the matching factory
	    // calls.
	    FontFactory.setAssetBasePath("font/");
    	mPointFontChrono= FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE); //met dans la police
    	mPointFontChrono.load();
    	mBarbFontPetit= FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE); //met dans la police
    	mBarbFontPetit.load(); 
    	mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE); //met dans la police
    	mBarbFontGrand.load();   

    	/*MUSIQUE ET BRUITAGE */

    	SoundFactory.setAssetBasePath("mfx/");//dossier son
    	// If one sound fails to load, the exception is only logged, the sounds after it in this
    	// block stay unassigned, and texture loading continues.
    	try
    	{
    		this.sonBalle1 =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"balle1.ogg");
    		this.sonBalle2 =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"balle2.ogg");
    		this.sonBalle3 =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"balle3.ogg");
    		this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"course.ogg"); //charge musique en memoire
    		this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"up.ogg"); //charge musique en memoire
    		this.sonCoeur = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"beepCoeur.ogg"); //charge musique en memoire
    		this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"buzzer.ogg"); //charge musique en memoire
    		this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"recup.ogg"); //charge musique en memoire
    		this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"click.ogg");
    		this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,"win.ogg"); //charge musique en memoire
    	}
    	catch (final IOException e)
    	{
    		Debug.e(e);
    	}
		/*--------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
    	
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); //place le textureregion sur le sprite
			
		// The ball atlas holds a white ball at (0,0) and the regular one at (1,1); sprites take a
		// deepCopy of the coloured region so each ball has its own region object.
		mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(),74 , 74, TextureOptions.BILINEAR);  //mettre sprite dans l'atlas
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,"ballonBlanc.png", 0, 0); //creation instance du sprite et place texture coordonnees  
		textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,"ballon.png", 1, 1); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasBallon.load();
		
		mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(),74 , 74, TextureOptions.BILINEAR);  //mettre sprite dans l'atlas
		// textureBallonBlanc is overwritten here with the region from the green atlas; only
		// textureBallonVert from this atlas goes on sprites.
		textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,"ballonBlanc.png", 0, 0); //creation instance du sprite et place texture coordonnees  
		textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,"ballonVert.png", 1, 1); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasBallonVert.load();
		 
		// Both background images are drawn at 548 by 854 in onCreateScene, so the choice only
		// changes the source image size, not what is drawn on screen.
		if(petitEcran)//charge la texture correspondant a l'ecran
		{
		mBitmapTextureAtlasFond= new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureFond= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1,1); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasFond.load();
		}
		else //charge la texture correspondant a l'ecran
		{
		mBitmapTextureAtlasFond= new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureFond= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGris.jpg", 1,1); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasFond.load();
		}
		
		// numeroPerso picks the head and legs images; values 0 to 6 each have a branch and any
		// other value takes the last one. Every branch cuts the legs into 4 columns by 3 rows, the
		// 12 frames the walking animation plays.
		if(numeroPerso==0)
		{
		mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
		textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1,1); //creation instance du sprite et place texture coordonnees  
     	mBitmapTextureAtlasTete.load();
     	
     	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
     	
     	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); //creation instance du sprite et place texture coordonnees  
     	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3); //creation instance du sprite et place texture coordonnees  
     	mBitmapTextureAtlasJambes.load();
		}

		else if(numeroPerso==1)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==2)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==3)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==4)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==5)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso==6)
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
		else 
		{
			mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		    textureTeteBlanc= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0,0); //creation instance du sprite et place texture coordonnees  
			textureTete= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1,1); //creation instance du sprite et place texture coordonnees  
	     	mBitmapTextureAtlasTete.load();
	       	mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    	textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,4, 3); 
	    	textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3); 
	     	mBitmapTextureAtlasJambes.load();
		}
       
     	/*------*/
     	mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(),12 , 12, TextureOptions.BILINEAR);  //mettre sprite dans l'atlas
		// 12 by 12 atlas for the preview dot, which is drawn at 10 by 10 and shrunk further in
		// fakeRelease.
		texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0,0);  
    	texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1,1); 
		mBitmapTextureAtlasPre.load();
		
		// Bar atlases match their image sizes (175, 115 and 100 by 25); the sprites draw them at
		// 126, 83 and 72 by 18.
		mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasRecBleu175.load();
		
		mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasRecVert175.load();
		
		mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasRecVert115.load();
		
		mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasRecBleu115.load();
		
		mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasRecGris100.load();

		/*------*/

		mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    // The four menu buttons use 120 by 120 atlases and are drawn at 86 by 86.
	    textureButtonPlay= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasButtonPlay.load();
		
		mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    textureButtonRestart= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasButtonRestart.load();
		
		mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    textureButtonExit= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasButtonExit.load();
		
		mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
	    textureButtonNext= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0,0); //creation instance du sprite et place texture coordonnees  
		mBitmapTextureAtlasButtonNext.load();
		
     	/*------*/

		
		
     	mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR); //mettre sprite dans l'atlas
		// The net image is drawn at 56 by 99; net sprites carry no body, and only their overlap
		// with the balls counts for winning.
		textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0,0);  
		textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1,1); 
		mBitmapTextureAtlasFiletP.load();
   
     	// Lets the engine go on to onCreateScene; every texture above is loaded by now.
     	pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
    
    	// The scene background is off because the background sprite covers the whole camera.
    	mMainScene = new Scene();//creation scene
    	mMainScene.setOnSceneTouchListener(this);
    	mMainScene.setBackgroundEnabled(false);
    	// Built here so its layout can use level05_04NombreYeux, which was read in
    	// onCreateEngineOptions.
    	creationPauseScene();
        /*------*/
    	Sprite spriteFond = new Sprite((largeurEcran-548f)/2f,(hauteurEcran-854f)/2f,548f,854f,textureFond, this.getVertexBufferObjectManager());
    	mMainScene.attachChild(spriteFond);
	     	    
    	// Half-transparent black box in the top right of the play area, behind the countdown.
    	Rectangle recChrono = new Rectangle(positionBaseX+336f,positionBaseY+21f,106f,61f,this.getVertexBufferObjectManager());
    	recChrono.setAlpha(0.5f);
    	recChrono.setColor(0, 0, 0);
	 	mMainScene.attachChild(recChrono); 
	 	
	 	// In AndEngine the Text's capacity comes from the length of its initial string, two
	 	// characters here, and every countdown value shown later is two characters.
	 	textChrono = new Text(recChrono.getX() +10f, recChrono.getY()+6f,mPointFontChrono,"98",this.getVertexBufferObjectManager()); 
	 	mMainScene.attachChild(textChrono);
	 	textChrono.setAlpha(0.8f);
    	// Only the last call stays visible: 24 is 249 / 10, the value the countdown starts from.
    	textChrono.setText("76");
    	textChrono.setText("53");
    	textChrono.setText("10");
    	textChrono.setText("24");
    	
       	// Arguments are gravity, sleeping allowed, 8 velocity and 3 position iterations. The main
       	// world is stepped by hand in the frame handler only while a round runs; the preview world
       	// is registered as a scene update handler further down.
       	mPhysicsWorld = new PhysicsWorld(vecPhy, true,8,3);
       	mPhysicsWorldPre = new PhysicsWorld(vecPhy, true,8,3);


    /*====================================================================================================================================================*/

        wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1f);
        circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f); // set values to your liking
        // Twelve segments outline the room: the floor at y 706 from x 32 to 453, and the sides and
        // top made of long runs joined by short kinked pieces. Each Line only supplies geometry
        // and is never attached to the scene. Every segment gets a body in both worlds so the
        // preview bounces off the same walls, but only the main-world bodies are tagged "wall" for
        // the contact listener.
        Line ligneSol;Body bodyWall1;Line ligne2;Body bodyWall2;Line ligne3;Body bodyWall3;Line ligne4;Body bodyWall4;Line ligne5;Body bodyWall5;Line ligne6;Body bodyWall6;Line ligne7;Body bodyWall7;Line ligne8;Body bodyWall8;Line ligne9;Body bodyWall9;Line ligne10;Body bodyWall10;Line ligne11;Body bodyWall11;Line ligne12;Body bodyWall12;
        		ligneSol = new Line(positionBaseX+32f, positionBaseY+706f, positionBaseX+453f, positionBaseY+706f, this.getVertexBufferObjectManager());	
        		bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, wallFixtureDefMur);
        		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
        		bodyWall1.setUserData("wall");
        		ligne2 = new Line(positionBaseX+32f, positionBaseY+706f, positionBaseX+29f, positionBaseY+314f, this.getVertexBufferObjectManager());
        		bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, wallFixtureDefMur);
        		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, wallFixtureDefMur);
        		bodyWall2.setUserData("wall");
        		ligne3 = new Line(positionBaseX+29f, positionBaseY+314f,positionBaseX+37f, positionBaseY+304f, this.getVertexBufferObjectManager());
        		bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, wallFixtureDefMur);
        		PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, wallFixtureDefMur);
        		bodyWall3.setUserData("wall");
				ligne4 = new Line(positionBaseX+37f, positionBaseY+304f, positionBaseX+29f, positionBaseY+22f, this.getVertexBufferObjectManager());
				bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, wallFixtureDefMur);
				bodyWall4.setUserData("wall");
				ligne5 = new Line(positionBaseX+29f, positionBaseY+22f, positionBaseX+226f, positionBaseY+27f, this.getVertexBufferObjectManager());
				bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, wallFixtureDefMur);
				bodyWall5.setUserData("wall");
				ligne6 = new Line(positionBaseX+226f, positionBaseY+27f, positionBaseX+235f, positionBaseY+21f, this.getVertexBufferObjectManager());
				bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, wallFixtureDefMur);
				bodyWall6.setUserData("wall");
				ligne7 = new Line(positionBaseX+235f, positionBaseY+21f, positionBaseX+442f, positionBaseY+22f, this.getVertexBufferObjectManager());
				bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, wallFixtureDefMur);
				bodyWall7.setUserData("wall");
				ligne8 = new Line(positionBaseX+442f, positionBaseY+22f, positionBaseX+447f, positionBaseY+289f, this.getVertexBufferObjectManager());
				bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, wallFixtureDefMur);
				bodyWall8.setUserData("wall");
				ligne9 = new Line(positionBaseX+447f, positionBaseY+289f, positionBaseX+453f, positionBaseY+296f, this.getVertexBufferObjectManager());
				bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, wallFixtureDefMur);
				bodyWall9.setUserData("wall");
				ligne10 = new Line(positionBaseX+453f, positionBaseY+296f, positionBaseX+450f, positionBaseY+573f, this.getVertexBufferObjectManager());
				bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, wallFixtureDefMur);
				bodyWall10.setUserData("wall");		
				ligne11 = new Line(positionBaseX+450f, positionBaseY+573f, positionBaseX+457f, positionBaseY+578f, this.getVertexBufferObjectManager());
				bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, wallFixtureDefMur);
				bodyWall11.setUserData("wall");
				ligne12 = new Line(positionBaseX+457f, positionBaseY+578f, positionBaseX+453f, positionBaseY+706f, this.getVertexBufferObjectManager());
				bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, wallFixtureDefMur);
				PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, wallFixtureDefMur);
				bodyWall12.setUserData("wall");
						
		/*-------*/
		
	    final float posBaseX=positionBaseX+77f;
	    final float posBaseY=positionBaseY+616f;
			
		// The legs sit 11 to the left of and 57 below the head; the frame handler keeps the same x
		// offset when the head moves.
		spriteJambes = new AnimatedSprite(posBaseX-11f,posBaseY+57f,69f,37f,textureJambes,this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);//place l'evenement sur le cadre principal
		
		// posLapinX, positionA and positionB all start at the head x, so the first frame detects
		// no movement.
		spriteTete = new Sprite(posBaseX,posBaseY,51f,68f,textureTete, this.getVertexBufferObjectManager());
		posLapinX=posBaseX;
		positionA=posLapinX;
		positionB=posLapinX;
		// Rotation pivot 65 units down the 68-high head, so the tilt from inclinaisonTete swings
		// it about its lower end.
		spriteTete.setRotationCenterY(65f);
		mMainScene.attachChild(spriteTete);//place l'evenement sur le cadre principal
		
		// Draw order follows attach order: backBalle, holding the ball on the head, is drawn over
		// the character, frontBalle with the thrown balls after it, and the preview dots and
		// baskets on top of both.
		backBalle = new Entity(); //entity ou sont crees les sprites futurs a l'arriere
		mMainScene.attachChild(backBalle);
		
  		// Ball 1 starts on the head where the frame handler keeps it: x = head + 5.3 + rotation /
  		// 1.5, so a 6 degree tilt shifts it by 4, and y = head + 4.
  		spriteBalle1 =new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4f,40f,40f,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
  		spriteBalle1.setRotation(314f);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity(); //entity ou sont crees les sprites futurs a l'avant
		mMainScene.attachChild(frontBalle);
			// Balls 2 and 3 rest on the floor (666 + 40 = 706) and ball 4 on the lower grey plank
			// (432 + 40 = 472); their bodies are only created in removeButtonPlay, so they hold
			// still until play starts.
			spriteBalle2 =new Sprite(positionBaseX+331f,positionBaseY+666f,40f,40f,textureBallon.deepCopy(),this.getVertexBufferObjectManager());
			frontBalle.attachChild(spriteBalle2);
			spriteBalle3 =new Sprite(positionBaseX+266f,positionBaseY+666f,40f,40f,textureBallonVert.deepCopy(),this.getVertexBufferObjectManager());
			frontBalle.attachChild(spriteBalle3);
			spriteBalle4 =new Sprite(positionBaseX+222f,positionBaseY+432f,40f,40f,textureBallonVert.deepCopy(),this.getVertexBufferObjectManager());
			frontBalle.attachChild(spriteBalle4);
			// Holds the preview dots; attached after the balls so the dots are drawn over them.
			frontPrevision = new Entity(); //entity ou sont crees les points de prevision a l'avant
			mMainScene.attachChild(frontPrevision);

 
       	  	// Green net; the frame handler moves it with the left green bar each frame, so it
       	  	// needs no body of its own.
       	  	final Sprite spriteFiletVert =new Sprite(positionBaseX+133f,positionBaseY+378f,56f,99f,textureFiletP,this.getVertexBufferObjectManager());
       	  	mMainScene.attachChild(spriteFiletVert);//place l'evenement sur le cadre principal
       	  	
       	  	// A 126 by 18 bar turned upright forms the basket's left side. Kinematic bodies ignore
       	  	// gravity and impacts and move only at the velocity the frame handler sets; the
       	  	// connector copies the body's position and rotation back to the sprite. The "basket"
       	  	// tag selects the impact sound.
       	  	spritePanierGaucheVert = new Sprite(positionBaseX+66f,positionBaseY+415f,126f,18f,textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
       	  	spritePanierGaucheVert.setRotation(90);
       	  	final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheVert, BodyType.KinematicBody, wallFixtureDefMur);
 			PhysicsConnector connectorPanierGaucheVert= new PhysicsConnector(spritePanierGaucheVert, bodyPanierGaucheVert, true, true);
			this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheVert);
			bodyPanierGaucheVert.setUserData("basket");
       	  	mMainScene.attachChild(spritePanierGaucheVert);//place l'evenement sur le cadre principal
     

       	  	spritePanierDroiteVert = new Sprite(positionBaseX+130f,positionBaseY+415f,126f,18f,textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
       	  	spritePanierDroiteVert.setRotation(-90);
       	  	final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteVert, BodyType.KinematicBody, wallFixtureDefMur);
 			PhysicsConnector connectorPanierDroiteVert= new PhysicsConnector(spritePanierDroiteVert, bodyPanierDroiteVert, true, true);
			this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteVert);
			bodyPanierDroiteVert.setUserData("basket");
			mMainScene.attachChild(spritePanierDroiteVert);//place l'evenement sur le cadre principal
     
       	  	// Basket bottom, tilted 5 degrees; the blue one is tilted -5 degrees.
       	  	spritePanierBasVert = new Sprite(positionBaseX+120f,positionBaseY+467f,83f,18f,textureRecVert115,this.getVertexBufferObjectManager());
       	  	spritePanierBasVert.setRotation(5f);
	       	final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasVert, BodyType.KinematicBody, wallFixtureDefMur);
			PhysicsConnector connectorPanierBasVert= new PhysicsConnector(spritePanierBasVert, bodyPanierBasVert, true, true);
			this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBasVert);
			bodyPanierBasVert.setUserData("basket");
       	  mMainScene.attachChild(spritePanierBasVert);//place l'evenement sur le cadre principal
     
	/*-----------------------------------------------------------------------------------------------------------------------------------------------------*/

	       	  	final Sprite spriteFiletBleu =new Sprite(positionBaseX+297f,positionBaseY+378f,56f,99f,textureFiletP,this.getVertexBufferObjectManager());
	       	mMainScene.attachChild(spriteFiletBleu);//place l'evenement sur le cadre principal
       	  	
       	  	// The blue basket mirrors the green one 164 units to the right at the same height, so
       	  	// both trios start at y 415 and move in step.
       	  	spritePanierGaucheBleu = new Sprite(positionBaseX+230f,positionBaseY+415f,126f,18f,textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
	       	spritePanierGaucheBleu.setRotation(90);
	       	final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
 			PhysicsConnector connectorPanierGaucheBleu= new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGaucheBleu, true, true);
			this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGaucheBleu);
			bodyPanierGaucheBleu.setUserData("basket");
	       	mMainScene.attachChild(spritePanierGaucheBleu);//place l'evenement sur le cadre principal
	     

	       	spritePanierDroiteBleu = new Sprite(positionBaseX+295f,positionBaseY+415f,126f,18f,textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
	       	spritePanierDroiteBleu.setRotation(-90);
	       	final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
 			PhysicsConnector connectorPanierDroiteBleu= new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroiteBleu, true, true);
			this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroiteBleu);
			bodyPanierDroiteBleu.setUserData("basket");
			mMainScene.attachChild(spritePanierDroiteBleu);//place l'evenement sur le cadre principal
	     
	       	spritePanierBasBleu = new Sprite(positionBaseX+284f,positionBaseY+467f,83f,18f,textureRecBleu115,this.getVertexBufferObjectManager());
	       	spritePanierBasBleu.setRotation(-5f);
	       	final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
			PhysicsConnector connectorPanierBasBleu= new PhysicsConnector(spritePanierBasBleu, bodyPanierBasBleu, true, true);
			this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBasBleu);
			bodyPanierBasBleu.setUserData("basket");
		  	mMainScene.attachChild(spritePanierBasBleu);//place l'evenement sur le cadre principal
	     
	
	    /*------*/
		//phase d'initialisation des mouvements de l'oeil 
		disX=spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2f - (spriteBalle1.getX()+20f);
		// disX above and disY run from the ball's centre (40-unit sprite, hence +20) to the top
		// centre of the blue net; atan2 gives radians, turned into degrees plus 42 for the sprite,
		// e.g. a net up and to the right at 45 degrees (atan2 = -0.785) gives 42 - 45 = -3
		// degrees.
		disY=spriteFiletBleu.getY() - (spriteBalle1.getY()+20f);
		angOeil = (float) Math.atan2(disY,disX);
		spriteBalle1.setRotation(42f+(angOeil*180f)/3.141592653589f);
		
		/*------*/
		spriteBallePre =new Sprite(0,0,40f,40f,textureBallon.deepCopy(),this.getVertexBufferObjectManager());

		/*------*/
		//copies des paniers utilisees pour la prevision de trajectoire
	    spritePanierDroiteBleuPre = new Sprite(positionBaseX+312f,positionBaseY+223f,126f,18f,textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
       	// Like spriteBallePre, these copies are never attached; fakeRelease moves them onto the
       	// live bars before building bodies from them. A bar turned 90 or -90 degrees covers the
       	// same box, so their shape matches the live bars.
       	spritePanierDroiteBleuPre.setRotation(90);
	    spritePanierGaucheBleuPre = new Sprite(positionBaseX+247f,positionBaseY+223f,126f,18f,textureRecBleu175.deepCopy(),this.getVertexBufferObjectManager());
       	spritePanierGaucheBleuPre.setRotation(90);
	    spritePanierBasBleuPre = new Sprite(positionBaseX+301f,positionBaseY+277f,83f,18f,textureRecBleu115,this.getVertexBufferObjectManager());
       	spritePanierBasBleuPre.setRotation(-5f);

	    spritePanierDroiteVertPre = new Sprite(positionBaseX+312f,positionBaseY+472f,126f,18f,textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
       	spritePanierDroiteVertPre.setRotation(90);
	    spritePanierGaucheVertPre = new Sprite(positionBaseX+247f,positionBaseY+472f,126f,18f,textureRecVert175.deepCopy(),this.getVertexBufferObjectManager());
       	spritePanierGaucheVertPre.setRotation(90);
	    spritePanierBasVertPre = new Sprite(positionBaseX+301f,positionBaseY+522f,83f,18f,textureRecVert115,this.getVertexBufferObjectManager());
       	spritePanierBasVertPre.setRotation(5f);
       	
       	// Three grey planks are static bodies in both worlds; the main-world bodies are tagged
       	// "basket", so hits on a plank play the same sound as hits on a basket.
       	Sprite spritePlancheGriseP3 = new Sprite(positionBaseX+207f,positionBaseY+377f,72f,18f,textureRecGris100,this.getVertexBufferObjectManager());
     	Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);
  		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);
  		bodyPlancheGriseP3.setUserData("basket");
     	mMainScene.attachChild(spritePlancheGriseP3);//place l'evenement sur le cadre principal 
       	
       	Sprite spritePlancheGriseP2 = new Sprite(positionBaseX+372f,positionBaseY+377f,72f,18f,textureRecGris100,this.getVertexBufferObjectManager());
     	Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
  		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
  		bodyPlancheGriseP2.setUserData("basket");
     	mMainScene.attachChild(spritePlancheGriseP2);//place l'evenement sur le cadre principal 
       	
       	Sprite spritePlancheGriseP = new Sprite(positionBaseX+207f,positionBaseY+472f,72f,18f,textureRecGris100,this.getVertexBufferObjectManager());
     	Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
  		PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
  		bodyPlancheGriseP.setUserData("basket");
     	mMainScene.attachChild(spritePlancheGriseP);//place l'evenement sur le cadre principal 
       	
	    // With sound on, the running sound loops and sonBalle1 is played once at volume 0;
	    // sonBalle2 and sonBalle3 get their volume from each impact in the contact listener. With
	    // sound off every volume is 0, and the contact listener does not raise it.
	    if(jouerSon==true)
	    {
	         sonCourse.setLooping(true);
	         this.sonBalle1.setVolume(0);
			 this.sonBalle1.play();
		     this.sonEjectionBalle.setVolume(1);
		     this.sonCoeur.setVolume(0.5f);
		     this.sonBuzzer.setVolume(0.9f);
		     this.sonWin.setVolume(0.9f);
		     this.sonRecup.setVolume(0.8f);
		     this.sonClick.setVolume(0.6f);
    	     this.sonCourse.setVolume(0.3f); 
	    }
	    else
	    {
	    	 this.sonEjectionBalle.setVolume(0);
		     this.sonCoeur.setVolume(0);
		     this.sonBuzzer.setVolume(0);
		     this.sonWin.setVolume(0);
		     this.sonRecup.setVolume(0);
		     this.sonClick.setVolume(0);
    	     this.sonBalle1.setVolume(0);
	    	 this.sonBalle2.setVolume(0);
	    	 this.sonBalle3.setVolume(0);
	 	     this.sonCourse.setVolume(0); 
	    }
			 
	    // Only the main world gets the listener, so collisions in the preview make no sound.
	    mPhysicsWorld.setContactListener(createContactListener());//detection des contacts
	    //detection de la fin de partie et gestion du chrono
	    mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
	   		if(finPartie==false)
	   		{
				// Balls 1 and 2 must overlap the blue net and balls 3 and 4 the green one;
				// collidesWith tests sprite overlap, not resting inside. Each tick with all four
				// adds 0.1 s and any tick without resets to 0, so about ten ticks in a row win.
				if(spriteBalle1.collidesWith(spriteFiletBleu)&&spriteBalle2.collidesWith(spriteFiletBleu)&&spriteBalle3.collidesWith(spriteFiletVert)&&spriteBalle4.collidesWith(spriteFiletVert))
				{
					tempsValidationPanier=tempsValidationPanier+0.1f;
				}
			    else
			    {
				    tempsValidationPanier=0;
			    }
			    if(tempsValidationPanier>=1)
			    {
		    		sonWin.play();
			    	finPartie=true;
					// The win is scored before this tick's decrement: 4 balls plus the tenths
					// left, e.g. 180 left gives 4 * 1000 + 180 * 10 = 5800.
					creationSceneFin(4,tempsChrono);
					return;
			    }
		 		// The display shows whole seconds, tempsChrono / 10 with integer division: 249 to
		 		// 100 show 24 to 10, and 99 to 60 show 09 to 06 with a leading zero.
		 		tempsChrono=tempsChrono-1;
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
		 			else if(tempsChrono==59)
		 			{
		 				// Below 60 the text is only rewritten when the digit changes, at 59, 49,
		 				// ... 9; each of these ticks turns it red, pulses it with coeurChrono and
		 				// beeps, e.g. 59 shows 05 until 49 shows 04.
		 				coeurChrono();	 				
		    		    textChrono.setColor(1, 0, 0);
			    		textChrono.setText("0"+tempsChrono/10);
		    		    sonCoeur.play();
		    		    
		 			}
		 			else if(tempsChrono==49)
		 			{	 				
		 				coeurChrono();
		    		    textChrono.setColor(1, 0, 0);
			    		textChrono.setText("0"+tempsChrono/10);
		    		    sonCoeur.play();
		 			}
		 			else if(tempsChrono==39)
		 			{
		 				coeurChrono();
		    		    textChrono.setColor(1, 0, 0);
			    		textChrono.setText("0"+tempsChrono/10);
		    		    sonCoeur.play();
		 			}
		 			else if(tempsChrono==29)
		 			{
		 				coeurChrono();
		    		    textChrono.setColor(1, 0, 0);
			    		textChrono.setText("0"+tempsChrono/10);
		    		    sonCoeur.play();
		 			}
		 			else if(tempsChrono==19)
		 			{
		 				coeurChrono();
		    		    textChrono.setColor(1, 0, 0);
			    		textChrono.setText("0"+tempsChrono/10);
		    		    sonCoeur.play();
		 			}
		 			else if(tempsChrono==9)
		 			{
		 				coeurChrono();
		    		    textChrono.setColor(1, 0, 0);
		    		    textChrono.setText("0"+tempsChrono/10);
		    		    sonCoeur.play();
		 			}
				}
				else
				{
			    		// Time out, 250 ticks after start: the buzzer plays and the balls already
			    		// overlapping their nets are counted, e.g. three gives nombreYeux 3.
			    		sonBuzzer.play();
					    finPartie=true;
			    		int nombreYeux=0;
			    		if( spriteBalle1.collidesWith(spriteFiletBleu))nombreYeux=nombreYeux+1;
			    		if( spriteBalle2.collidesWith(spriteFiletBleu))nombreYeux=nombreYeux+1;
			    		if( spriteBalle3.collidesWith(spriteFiletVert))nombreYeux=nombreYeux+1;
			    		if( spriteBalle4.collidesWith(spriteFiletVert))nombreYeux=nombreYeux+1;
						
						// No time bonus on a loss: the score is nombreYeux * 1000, and the end
						// screen shows a time of 24.
						creationSceneFin(nombreYeux,0);
				}
	   		}
			}
		}));
	                  
	    // Per-frame handler; everything in it is skipped while finPartie is true.
	    mMainScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() { }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
       	 	if(finPartie==false)
       	 	{
       	            // The world advances by this fixed step once per frame while a round runs.
       	            mPhysicsWorld.onUpdate(0.03f);

            	    // At most one preview runs per frame, for the first flag set; only the held
            	    // ball's flag can be set, because ACTION_MOVE sets the flag of the first ball
            	    // whose physic flag is false.
            	    if(autorisationFake1==true)
                    {
                    	fakeRelease(spriteBalle1,1);
                    }
	        	    else if(autorisationFake2==true)
        	        {
        	        	fakeRelease(spriteBalle2,2);
        	        }
	        	    else if(autorisationFake3==true)
        	        {
        	        	fakeRelease(spriteBalle3,3);
        	        }
	        	    else if(autorisationFake4==true)
        	        {
	            		fakeRelease(spriteBalle4,4);
        	        }
	        	    
					// The left bar's y drives each trio between positionBaseY + 292 and + 415. At
					// 0.7 m/s, AndEngine's default 32 pixels per metre and the 0.03 s step, a bar
					// moves 0.672 units per frame, so the 123-unit trip takes about 183 frames,
					// about 3 s at 60 frames per second. Starting at 415, the first frame sends
					// both trios up.
					if(spritePanierGaucheVert.getY()>=positionBaseY+415f)
					{
						mouvementPanierVertBas=false;
					}
					else if(spritePanierGaucheVert.getY()<=positionBaseY+292f)
					{
						mouvementPanierVertBas=true;
					}
					// All three bars of a trio get the same velocity so the basket moves as one
					// piece; the limit test reads the sprite, which the connector updates after
					// each step.
					if(mouvementPanierVertBas==true)
					{
						bodyPanierBasVert.setLinearVelocity(0, 0.7f);
						bodyPanierDroiteVert.setLinearVelocity(0, 0.7f);
						bodyPanierGaucheVert.setLinearVelocity(0, 0.7f);
					}
					else
					{
						bodyPanierBasVert.setLinearVelocity(0,-0.7f);
						bodyPanierDroiteVert.setLinearVelocity(0,-0.7f);
						bodyPanierGaucheVert.setLinearVelocity(0, -0.7f);
					}

					if(spritePanierGaucheBleu.getY()>=positionBaseY+415f)
					{
						mouvementPanierBleuBas=false;
					}
					else if(spritePanierGaucheBleu.getY()<=positionBaseY+292f)
					{
						mouvementPanierBleuBas=true;
					}
					if(mouvementPanierBleuBas==true)
					{
						bodyPanierBasBleu.setLinearVelocity(0, 0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0,0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0, 0.7f);
					}
					else
					{
						bodyPanierBasBleu.setLinearVelocity(0,-0.7f);
						bodyPanierDroiteBleu.setLinearVelocity(0, -0.7f);
						bodyPanierGaucheBleu.setLinearVelocity(0, -0.7f);
					}
					// Each net follows its left bar at a fixed offset (68 right, 37 up), e.g. the
					// green bar at x 66 puts the net at x 134.
					spriteFiletVert.setPosition(spritePanierGaucheVert.getX()+68, spritePanierGaucheVert.getY()-37);
					spriteFiletBleu.setPosition(spritePanierGaucheBleu.getX()+68, spritePanierGaucheBleu.getY()-37);
				
					
        	        // The character only moves while no aim is in progress.
        	        if(click==false)
        	        {
	            		if(spriteSpeedX!=0)
	            		{		     
	            		
	 
	           	            // Walking limits: positionBaseX + 38 on the left and + 480 - 83 = +
	           	            // 397 on the right.
	           	            float maxG=positionBaseX+38f;
	           	            float maxD=positionBaseX+largeurJeu-83f;
		            	    // The step is only added while the head is within range; e.g. at maxD
		            	    // - 1 with a speed of 5 it reaches maxD + 4, which the tests below
		            	    // pull back to maxD.
		            	    if(posLapinX<maxG)
		            	    {
		            	    	posLapinX=maxG;
		            	    }
		            	    if(posLapinX<=maxD)
		            	    {
		            	    	posLapinX=posLapinX+spriteSpeedX;
		            	    }
		            	    else
		            	    {
		            	    	posLapinX=maxD;
		            	    }
		            	    // Whatever the addition above did, this last pair of tests clamps the
		            	    // head back into the range.
		            	    if(posLapinX<maxG)
		            	    {
		            	    	posLapinX=maxG;
		            	    }
		            	    else if(posLapinX>maxD)
		            	    {
		            	    	posLapinX=maxD;
		            	    }
		            	    // Twelve frame durations of 9 ms each, for frames 0 to 11 of the legs.
		            	    final long[] vitesseJambes={9,9,9,9,9,9,9,9,9,9,9,9};//vitesse de l'animation du lapin
		            		/*animation lapin en fonction du mouvement horizontal*/
		            		positionB=posLapinX;//reaction des jambes par anticipation
		            		// positionA holds the last x, so deplacement reflects only this
		            		// frame's motion; a non-zero speed fully blocked at a limit gives 0.
		            		if(positionB>positionA) 
		            		{
		            			positionA=positionB;
		            			deplacement=1; //droite
		            		}
		            		else if(positionB<positionA) 
		            		{
		             			positionA=positionB;
		            			deplacement=2;//gauche
		            		}
		            		else 
		            		{
		            			positionA=positionB;
		            			deplacement=0;//stop
		            		}
		            	    // Each case acts only on a change of direction: it restarts the
		            	    // running sound and the leg animation (mirrored when going right) and
		            	    // tilts the head to 0, 6 or -6 degrees.
		            	    switch (deplacement)
		            	    {
		            	    case 0:
		            		    // vitesse = 0
		            		    if(animStop==false)
		      	        	    {
		            		    	sonCourse.stop();
		                    		animStop=true;
		            		    	animDroite=false;
		            		    	animGauche=false;
		            		    	spriteJambes.stopAnimation(); // On s'arrête de marcher
		            		    	spriteJambes.setCurrentTileIndex(0); // On prend comme image celle du "milieu" du marche
		            		    	inclinaisonTete(spriteTete,0);
		               	    		}
		               	    	break;
		            	    case 1:
		            		    //quand le lapin va vers la droite
       		               	   	if(animDroite==false)
       		            	    {
       		        	        	sonCourse.stop();
       		        	        	sonCourse.play();
	       	                    	animDroite=true;
       		            		   	animGauche=false;
       		            		   	animStop=false;
       		            		   	spriteJambes.setFlippedHorizontal(true);// original
       		            		   	spriteJambes.animate(vitesseJambes, 0, 11,true);
       		            		   	inclinaisonTete(spriteTete,6);
       		               	    }
       		               	    break;
		            	    case 2:
		            		    //quand le lapin va vers la gauche
       		               	   	if(animGauche==false)
       		            	    {
       		        	        	sonCourse.stop();
       		        	        	sonCourse.play();
	       	                    	animGauche=true;
       		            		   	animDroite=false;
       		            		   	animStop=false;
       		            		   	spriteJambes.setFlippedHorizontal(false);// original
       		            		   	spriteJambes.animate(vitesseJambes, 0, 11,true);
       		            		   	inclinaisonTete(spriteTete,-6);
       		               	    }
		            	    	break;
		            	    }
		            	    // The head takes the new x and the legs keep their 11-unit offset.
		            	    spriteTete.setPosition(posLapinX, spriteTete.getY());
		            	    spriteJambes.setPosition(spriteTete.getX()-11f, spriteJambes.getY());
	            		}
	            		else
	            		{
		            	    /*animation lapin quand il ne bouge pas*/
    		            	if(animStop==false)
    	            	    {
    		            		// With no tilt the same stop sequence as case 0 runs once, guarded
    		            		// by animStop.
    		            		sonCourse.stop();
		                    	animStop=true;
    		            		animDroite=false;
    		            		animGauche=false;
    		            		spriteJambes.stopAnimation(); // On s'arrête de marcher
    		            		spriteJambes.setCurrentTileIndex(0); // On prend comme image celle du "milieu" du marche
    		            		inclinaisonTete(spriteTete,0);
    	            	    }
	            		}
        	        } 
 
		      		// The held ball (first false physic flag) rides on the head turned toward its
		      		// net: balls 1 and 2 toward the blue net, 3 and 4 toward the green one.
		      		// tempsCatch is refreshed every frame, so after a throw it holds roughly the
		      		// release time.
		      		if(physic1==false)
		      		{
		    			disX=spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2f - (spriteBalle1.getX()+20f);
		    			disY=spriteFiletBleu.getY() - (spriteBalle1.getY()+20f);
		    			angOeil = (float) Math.atan2(disY,disX);
		    			spriteBalle1.setRotation(42f+(angOeil*180f)/3.141592653589f);
		    			spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4f);//non fixe avec oeil tache
		    			tempsCatch =mEngine.getSecondsElapsedTotal();
		      		}
		      		else if(physic2==false)
		      		{

		      			disX=spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2f - (spriteBalle2.getX()+20f);
		      			disY=spriteFiletBleu.getY() - (spriteBalle2.getY()+20f);
		      			angOeil = (float) Math.atan2(disY,disX);
		      			spriteBalle2.setRotation(42f+(angOeil*180f)/3.141592653589f);
		      			spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4f);//non fixe avec oeil tache
		      			tempsCatch =mEngine.getSecondsElapsedTotal();
		      		}
		      		else if(physic3==false)
		      		{
		      			disX=spriteFiletVert.getX()+spriteFiletVert.getWidth()/2f - (spriteBalle3.getX()+20f);
		    			disY=spriteFiletVert.getY() - (spriteBalle3.getY()+20f);
		    			angOeil = (float) Math.atan2(disY,disX);
		    			spriteBalle3.setRotation(42f+(angOeil*180f)/3.141592653589f);
		    			spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4f);//non fixe avec oeil tache
		    			tempsCatch =mEngine.getSecondsElapsedTotal();
		      		}
		      		else if(physic4==false)
		      		{
		                disX=spriteFiletVert.getX()+spriteFiletVert.getWidth()/2f - (spriteBalle4.getX()+20f);
		             	disY=spriteFiletVert.getY() - (spriteBalle4.getY()+20f);
		            	angOeil = (float) Math.atan2(disY,disX);
		            	spriteBalle4.setRotation(42f+(angOeil*180f)/3.141592653589f);
		            	spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f,spriteTete.getY()+4f);//non fixe avec oeil tache
		            	tempsCatch =mEngine.getSecondsElapsedTotal();
		      		}
		      		else
		      		{	
			    		//recuperation d'une balle quand elle touche la tete
	            		if(spriteBalle1.collidesWith(spriteTete))
	            		{
	            			// Catch rule: at least 0.3 s since tempsCatch, no touch in progress
	            			// that began with no ball held, and the other three balls in play.
	            			// Only the first overlapping ball in the order 1 to 4 is examined each
	            			// frame; if it fails the rule, the others wait for the next frame.
	            			if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic2==true && physic3==true && physic4==true)
	            			{
	            				sonRecup.play();
							    // The caught ball goes back to the layer drawn over the head with
							    // the resting rotation 314 until the frame handler turns it toward
							    // its net.
							    frontBalle.detachChild(spriteBalle1);
	            				backBalle.attachChild(spriteBalle1);
			        			spriteBalle1.setRotation(314f);
			        			
			        			// Destroying the body and unregistering the connector hand the
			        			// sprite back to the frame handler; physic1 false makes it follow
			        			// the head from the next frame on.
			        			mPhysicsWorld.destroyBody(bodyCircle1);
			        			mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
			        			physic1=false;
	            			}
	            		}
	            		else if(spriteBalle2.collidesWith(spriteTete))
	            		{
	            			if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic1==true && physic3==true && physic4==true)
	            			{
	            				sonRecup.play();
	            				frontBalle.detachChild(spriteBalle2);
	        					backBalle.attachChild(spriteBalle2);
                                spriteBalle2.setRotation(314f);
                                
			        			mPhysicsWorld.destroyBody(bodyCircle2);
			        			mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
			        			physic2=false;
	            			}
	            		}
	            		else if(spriteBalle3.collidesWith(spriteTete))
	            		{
	            			if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic1==true && physic2==true && physic4==true)
	            			{
	            				sonRecup.play();
	            				frontBalle.detachChild(spriteBalle3);
	        					backBalle.attachChild(spriteBalle3);
    	                        spriteBalle3.setRotation(314f);
    	                        
			        			mPhysicsWorld.destroyBody(bodyCircle3);
			        			mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
			        			physic3=false;
	            			}
	            		}
	            		else if(spriteBalle4.collidesWith(spriteTete))
	            		{
	            			if((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot==false && physic1==true && physic2==true && physic3==true)
	            			{
	            				sonRecup.play();
	            				frontBalle.detachChild(spriteBalle4);
	        					backBalle.attachChild(spriteBalle4);
		                        spriteBalle4.setRotation(314f);
		                        
			        			mPhysicsWorld.destroyBody(bodyCircle4);
			        			mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
			        			physic4=false;
	            			}
	            		}
		      		}	
       	 	}
            	
  									
            }
		});

	    // As a scene update handler the preview world steps with the real frame time; between
	    // previews it holds only static walls and planks, and fakeRelease also steps it on its
	    // own.
	    mMainScene.registerUpdateHandler(mPhysicsWorldPre);

	    /*------*/

	    {
	          	    // Start overlay: a black 132 by 132 square centred on the camera, framed by
	          	    // 3-unit border rectangles, with the play button on it.
	          	    entityButtonPlay = new Entity();
	          		entityButtonPlay.setVisible(true);
	  	          	mMainScene.attachChild(entityButtonPlay);//place l'evenement sur le cadre principal	
	  	          	
			      	Rectangle recButtonPlay = new Rectangle((largeurEcran-132f)/2f,(hauteurEcran-132f)/2f,132f,132f,this.getVertexBufferObjectManager());
			      	recButtonPlay.setColor(0, 0, 0);
				 	entityButtonPlay.attachChild(recButtonPlay); 
				 	
				 	Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()- 3f, recButtonPlay.getY()-3, 138f ,3f,this.getVertexBufferObjectManager());
				 	entityButtonPlay.attachChild(recMenuPauseHaut);  
				 	Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()- 3f, recButtonPlay.getY(), 3f ,132f,this.getVertexBufferObjectManager());
				 	entityButtonPlay.attachChild(recMenuPauseGauche);  
				 	Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+ 132f, recButtonPlay.getY(), 3f ,132f,this.getVertexBufferObjectManager());
				 	entityButtonPlay.attachChild(recMenuPauseDroite);  
				 	Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()- 3f, recButtonPlay.getY()+132, 138f ,3f,this.getVertexBufferObjectManager());
				 	entityButtonPlay.attachChild(recMenuPauseBas);  
				 	
				 	
				 	// The play button acts on finger-up only; its handler returns true, which
				 	// keeps the touch from reaching onSceneTouchEvent.
				 	spriteButtonPlay= new Sprite(recButtonPlay.getX()+23f,recButtonPlay.getY()+23f,86f,86f,textureButtonPlay.deepCopy(),this.getVertexBufferObjectManager()) {

						@Override
						public boolean onAreaTouched(
								final TouchEvent pSceneTouchEvent,
								final float pTouchAreaLocalX,
								final float pTouchAreaLocalY) {
							if (pSceneTouchEvent.isActionUp()) {
								sonClick.play();
						    	removeButtonPlay();
							}
							return true;
						}
					};
					// Registered on the main scene; removeButtonPlay unregisters it.
					mMainScene.registerTouchArea(spriteButtonPlay);
						
		          	entityButtonPlay.attachChild(spriteButtonPlay);//place l'evenement sur le cadre principal		 	
	    }
	    // While the pause scene is shown as child it is the scene being updated, so this handler
	    // stops the running sound every 0.1 s.
	    mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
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
	
	// Handles aiming: touch-down with a ball on the head starts an aim, each move updates the drag
	// and requests a preview, and finger-up launches the ball with a velocity taken from the drag.
	// Touches are ignored while the start overlay is visible; down, move and up return true and
	// any other action false.
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
	   	if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
	   		if(entityButtonPlay.isVisible()!=true)
	   		{
		   		// A ball is held: walking stops, and the anim flags are cleared so the first still
		   		// frame after the throw runs its stop branch once.
		   		if((physic1==false)||(physic2==false)||(physic3==false)||(physic4==false))
		   		{
		   			sonCourse.stop();
		    		spriteJambes.stopAnimation(); // On s'arrête de marcher
		    		spriteJambes.setCurrentTileIndex(0); // On prend comme image celle du "milieu" du marche
		    		deplacement=0;
		    		animDroite=false;
		    		animGauche=false;
		    		animStop=false;
		    		// Origin and current point get the same +20 offset (half a 40-unit ball), so
		    		// the drag starts at zero and a tap without movement releases the ball with
		    		// zero velocity.
		    		doigtXorigine=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2f;
		    		doigtYorigine=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2f;
		    		doigtX=doigtXorigine;
		    		doigtY=doigtYorigine;
		    		
		    		// Dots from the previous aim are dropped and 25 new ones created off screen at
		    		// (-10, -10); fakeRelease then places all of them.
		    		frontPrevision.detachChildren();

					for(int a=0;a!=25;a++)
					{
		    			rec[a]= new Sprite(-10f, -10f,10f,10f,texturePre.deepCopy(), this.getVertexBufferObjectManager());
				    	frontPrevision.attachChild(rec[a]); 
					}

			   		click=true; //condition pour quitter le controle de l'angle de tir
		   		}
		   		else
		   		{
		   			// Touch with no ball held: catching is blocked until this finger lifts.
		   			clikTropTot=true;
		   		}
	   		}
       	    return true;   
	   	}
	   	else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {//quand on permmet a notre doigt de se deplacer sur le touchscreen
	   		if(entityButtonPlay.isVisible()!=true)
	   		{
		   		// Only the held ball (first false flag) follows the finger; its preview flag makes
		   		// the frame handler call fakeRelease.
		   		if(physic1==false)
		   		{
					doigtX= pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2f;//position du doigt
					doigtY= pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2f;//position du doigt
					autorisationFake1=true;
		   		}
		   		else if(physic2==false)
		   		{
		   			doigtX= pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2f;//position du doigt
					doigtY= pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2f;//position du doigt
					autorisationFake2=true;
		   		}
		   		else if(physic3==false)
		   		{
		   			doigtX= pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2f;//position du doigt
					doigtY= pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2f;//position du doigt
					autorisationFake3=true;
		   		}
		   		else if(physic4==false)
		   		{
		   			doigtX= pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2f;//position du doigt
					doigtY= pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2f;//position du doigt
					autorisationFake4=true;
		   		}

	   		}
       	    return true;   
         
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
	   		// Finger-up launches the held ball: the dots are cleared, the sprite returns to the
	   		// front layer and gets a new dynamic body at its current place, tagged "eye" for the
	   		// contact listener.
	   		if(entityButtonPlay.isVisible()!=true)
	   		{
		   		if(physic1==false)
		   		{
		    		frontPrevision.detachChildren();
		   			backBalle.detachChild(spriteBalle1);
		    		frontBalle.attachChild(spriteBalle1); 
		    		
	            	this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
	            	
		            this.connectorCircle1= new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);//collision true
	              	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
	              	 	
				    // The drag uses the last ACTION_MOVE point, not the finger-up point.
				    // balleDistance is half its length and balleX, balleY come to -d / 8 per axis,
				    // so the velocity (-balleX / 2, -balleY / 2) is the drag divided by 16 in
				    // metres per second, same direction: 160 right and 320 up gives (10, -20).
				    float recupX = doigtX-doigtXorigine; 
				    float recupY = doigtY-doigtYorigine; 
				                  	
					
				    float balleDistance= ((float) Math.sqrt(((recupX)*(recupX))+((recupY)*(recupY))))/2f;
					float balleAngle=(float) (Math.atan2(recupY,recupX));
					float balleX= (float) ((-balleDistance*Math.cos(balleAngle))/4f);
				    float balleY= (float) ((-balleDistance*Math.sin(balleAngle))/4f);
				    
					bodyCircle1.setLinearVelocity(new Vector2(-balleX/2f,-balleY/2f));
					bodyCircle1.setUserData("eye");
				    
					// click false lets the character walk again, and physic1 true lets a ball be
					// caught once 0.3 s have passed.
					click=false;
					physic1=true;
					
				    autorisationFake1=false;
				    sonEjectionBalle.play();
	
		   		}
		   		else if(physic2==false)
		   		{
		   			// Same launch for ball 2; only the sprite, body, connector and flags differ.
		   			frontPrevision.detachChildren();
		   			backBalle.detachChild(spriteBalle2);
		    		frontBalle.attachChild(spriteBalle2); 
		    		
	            	this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
	            	
		            this.connectorCircle2= new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);//collision true
	              	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
	              	 	
				    float recupX = doigtX-doigtXorigine; 
				    float recupY = doigtY-doigtYorigine; 
				                  	
					
				    float balleDistance= ((float) Math.sqrt(((recupX)*(recupX))+((recupY)*(recupY))))/2f;
					float balleAngle=(float) (Math.atan2(recupY,recupX));
					float balleX= (float) ((-balleDistance*Math.cos(balleAngle))/4f);
				    float balleY= (float) ((-balleDistance*Math.sin(balleAngle))/4f);
				    
					bodyCircle2.setLinearVelocity(new Vector2(-balleX/2f,-balleY/2f));
					bodyCircle2.setUserData("eye");
				    
					click=false;
					physic2=true;
					
				    autorisationFake2=false;
				    sonEjectionBalle.play();
	
		   		}
		   		else if(physic3==false)
		   		{
		   			// Same launch for ball 3, aimed earlier at the green net.
		   			frontPrevision.detachChildren();
		   			backBalle.detachChild(spriteBalle3);
		    		frontBalle.attachChild(spriteBalle3); 
		    		
	            	this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
	            	
		            this.connectorCircle3= new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);//collision true
	              	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
	              	 	
				    float recupX = doigtX-doigtXorigine; 
				    float recupY = doigtY-doigtYorigine; 
				                  	
					
				    float balleDistance= ((float) Math.sqrt(((recupX)*(recupX))+((recupY)*(recupY))))/2f;
					float balleAngle=(float) (Math.atan2(recupY,recupX));
					float balleX= (float) ((-balleDistance*Math.cos(balleAngle))/4f);
				    float balleY= (float) ((-balleDistance*Math.sin(balleAngle))/4f);
				    
					bodyCircle3.setLinearVelocity(new Vector2(-balleX/2f,-balleY/2f));
					bodyCircle3.setUserData("eye");
				    
					click=false;
					physic3=true;
					
					autorisationFake3=false;
				    sonEjectionBalle.play();

		   		}
		   		else if(physic4==false)
		   		{
		   			// Same launch for ball 4, aimed earlier at the green net.
		   			frontPrevision.detachChildren();
		   			backBalle.detachChild(spriteBalle4);
		    		frontBalle.attachChild(spriteBalle4); 		    		
	            	this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
	            	
		            this.connectorCircle4= new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);//collision true
	              	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
	              	 	
				    float recupX = doigtX-doigtXorigine; 
				    float recupY = doigtY-doigtYorigine; 
				                  	
					
				    float balleDistance= ((float) Math.sqrt(((recupX)*(recupX))+((recupY)*(recupY))))/2f;
					float balleAngle=(float) (Math.atan2(recupY,recupX));
					float balleX= (float) ((-balleDistance*Math.cos(balleAngle))/4f);
				    float balleY= (float) ((-balleDistance*Math.sin(balleAngle))/4f);
				    
					bodyCircle4.setLinearVelocity(new Vector2(-balleX/2f,-balleY/2f));
					bodyCircle4.setUserData("eye");
				    
					click=false;
					physic4=true;
					
					autorisationFake4=false;
				    sonEjectionBalle.play();
	
		   		}
		   		else
		   		{
					// Finger-up with no ball held ends the blocking touch, so catching is allowed
					// again.
					clikTropTot=false;
		   		}	
	   		}
       	    return true;   
		}
		else 
		{
			// Other actions, such as a cancel, are not handled, and an aim under way stays in
			// progress until the next finger-up.
			return false;
		}
	    
	}
	
	//simule le tir dans un monde physique separe pour afficher la trajectoire prevue
	private void fakeRelease(Sprite balle, int balles)
	{
		// Simulates the throw the current drag would make and lays the 25 dots along its path;
		// fakeEnCours is set on entry and cleared after cleanup.
		if(fakeEnCours==false)
		{
			fakeEnCours=true;
			// The preview ball starts where the held sprite is and uses the same circle fixture;
			// its connector moves spriteBallePre as the preview world steps, which is how the dots
			// read the path.
			spriteBallePre.setPosition(balle.getX(),balle.getY());		
	    	   Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
	           PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);//collision true
	           this.mPhysicsWorldPre.registerPhysicsConnector(connector);
	         //copie des objectifs
					spritePanierDroiteVertPre.setPosition(spritePanierDroiteVert.getX(),spritePanierDroiteVert.getY());
					Body bodyPanierDroiteVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteVertPre, BodyType.KinematicBody, wallFixtureDefMur);
					spritePanierGaucheVertPre.setPosition(spritePanierGaucheVert.getX(),spritePanierGaucheVert.getY());
					Body bodyPanierGaucheVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheVertPre, BodyType.KinematicBody, wallFixtureDefMur);
					spritePanierBasVertPre.setPosition(spritePanierBasVert.getX(),spritePanierBasVert.getY());
					Body bodyPanierBasVertPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasVertPre, BodyType.KinematicBody, wallFixtureDefMur);
			
					spritePanierDroiteBleuPre.setPosition(spritePanierDroiteBleu.getX(),spritePanierDroiteBleu.getY());
					Body bodyPanierDroiteBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierDroiteBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
					spritePanierGaucheBleuPre.setPosition(spritePanierGaucheBleu.getX(),spritePanierGaucheBleu.getY());
					Body bodyPanierGaucheBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierGaucheBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
					spritePanierBasBleuPre.setPosition(spritePanierBasBleu.getX(),spritePanierBasBleu.getY());
					Body bodyPanierBasBleuPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePanierBasBleuPre, BodyType.KinematicBody, wallFixtureDefMur);
		    		          
				    // Same formula as the real launch: the velocity is the drag divided by 16.
				    float recupX = doigtX-doigtXorigine; 
				    float recupY = doigtY-doigtYorigine; 
				                  	
					
				    float balleDistance= ((float) Math.sqrt(((recupX)*(recupX))+((recupY)*(recupY))))/2f;
					float balleAngle=(float) (Math.atan2(recupY,recupX));
					float balleX= (float) ((-balleDistance*Math.cos(balleAngle))/4f);
				    float balleY= (float) ((-balleDistance*Math.sin(balleAngle))/4f);
				    
					bodyCircleFake.setLinearVelocity(new Vector2(-balleX/2f,-balleY/2f));
    		
		 			   // Iterations 0 to 24 step the preview world by 0.05 s each, 1.25 s in all,
		 			   // and place one dot per step; iteration 25 removes the temporary bodies so
		 			   // the next call starts from the same walls and planks.
		 			   for(int c=0;c!=26;c++)
		 			   {
		 				   if(c<25)
		 				   {
		 			   this.mPhysicsWorldPre.onUpdate(0.05f);
 	 	 				       // Dot scale runs 0.99, 0.98, ... down to 0.75 for the last dot, so
 	 	 				       // the path narrows with distance.
 	 	 				       varScalePre = varScalePre-0.01f;
 	 	 				       rec[c].setScale(varScalePre);
 			 				   // getWidth is the unscaled 10, so each dot is offset by (40 - 10) /
 			 				   // 2 = 15 to sit at the preview ball's centre.
 			 				   rec[c].setPosition((spriteBallePre.getX()+(40f-rec[c].getWidth())/2f), spriteBallePre.getY()+(40f-rec[c].getWidth())/2f);
		 				   }
		 				   else if(c==25)
		 				   {
		 					   // clearPhysicsConnectors drops the one connector registered above,
		 					   // then the ball and six bar bodies are destroyed; walls and planks
		 					   // stay.
		 					   this.mPhysicsWorldPre.clearPhysicsConnectors();
		 					   this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
		 					   this.mPhysicsWorldPre.destroyBody(bodyPanierDroiteVertPre);
		 					   this.mPhysicsWorldPre.destroyBody(bodyPanierGaucheVertPre);
		 					   this.mPhysicsWorldPre.destroyBody(bodyPanierBasVertPre);
		 					   this.mPhysicsWorldPre.destroyBody(bodyPanierDroiteBleuPre);
		 					   this.mPhysicsWorldPre.destroyBody(bodyPanierGaucheBleuPre);
		 					   this.mPhysicsWorldPre.destroyBody(bodyPanierBasBleuPre);
		 					   fakeEnCours=false;
		 					   varScalePre = 1;

		 				   }
		 			   }    	 		    	
		}
	}
	//phase de detection de l'inclinaison du portable
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData	 pAccelerationData) {}

	// Tilt to speed with a dead band: beyond ±0.5 the speed is x * 1.7 units per frame (x = 2
	// gives 3.4), inside ±0.2 it is 0, and between 0.2 and 0.5 on either side the previous speed
	// is kept.
	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		if(pAccelerationData.getX() < -0.5f||pAccelerationData.getX() > 0.5f)
		{
			spriteSpeedX=pAccelerationData.getX()*1.7f; 	
		}
		else
		{
			if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
			{
				spriteSpeedX=0;
			}
		}
	}
	// Starts from spriteTete's current rotation and turns to angleFinal degrees over 0.07 s; every
	// caller passes spriteTete.
	public void inclinaisonTete(final IEntity entity, final int angleFinal) // mouvement de la tete en sequentiel
	{
		entity.registerEntityModifier(new SequenceEntityModifier( new RotationModifier(0.07f,spriteTete.getRotation(),angleFinal)));
	}
	
	//detection de la collision des evenements et pnjs
	private ContactListener createContactListener() //detection des contacts physiques de Box2D
	{
			// Only postSolve acts: a thrown ball hitting something hard enough plays one of three
			// impact sounds chosen by the body tags. Tags are compared with ==, which matches
			// because setUserData receives the same string literals and Java interns identical
			// literals; a tag built at runtime would not match.
			ContactListener contactListener = new ContactListener() {
				@Override
				public void beginContact(Contact contact) { // Quand 2 objets seront en contact
				}
	
				@Override
				public void endContact(Contact contact) {
				}
	
				@Override
				public void preSolve(Contact contact, Manifold oldManifold) {
				}
				@Override
				public void postSolve(Contact contact, ContactImpulse impulse) { //impulse = loi de conservation de la force dans le choc et reflechie le mouvement par apres
					// Ball against ball plays sonBalle2, ball against wall sonBalle1, ball against
					// a basket bar or plank sonBalle3; each mixed pair is tested in both fixture
					// orders.
					if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye") { 
						// Only the first contact point's normal impulse counts; 2 or less is
						// silent.
						if(impulse.getNormalImpulses()[0]>2)
						{
							// All three impact sounds stop first, so only the latest impact is
							// heard.
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
	        		        if(jouerSon==true)
	        		        {
			    	    		 // Volume grows with the impulse: 7.5 gives 0.5 and 15 gives full
			    	    		 // volume.
			    	    		 sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15f);
	        		        }
						sonBalle2.play();
	            		}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "wall") {
						if(impulse.getNormalImpulses()[0]>2)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
	        		        if(jouerSon==true)
	        		        {
			    	    		 sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
	        		        }
						sonBalle1.play();
	            		}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "wall" && contact.getFixtureB().getBody().getUserData() == "eye")
					{
						if(impulse.getNormalImpulses()[0]>2)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
	        		        if(jouerSon==true)
	        		        {
			    	    		 sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
	        		        }
						sonBalle1.play();
	            		}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
						if(impulse.getNormalImpulses()[0]>2)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
	        		        if(jouerSon==true)
	        		        {
			    	    		 sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
	        		        }
						sonBalle3.play();
	            		}
					}
					else if(contact.getFixtureA().getBody().getUserData() == "basket" && contact.getFixtureB().getBody().getUserData() == "eye") {
						if(impulse.getNormalImpulses()[0]>2)
						{
							sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
	        		        if(jouerSon==true)
	        		        {
			    	    		 sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
	        		        }
						sonBalle3.play();
	            		}
					}
				}

		};
	
	return contactListener;
	
}

/* FONCTION GESTION SONORE*/
@Override
public void onResumeGame()
{
    // Starts the music service when music is on and turns the accelerometer on with this activity
    // as listener.
    super.onResumeGame();
    if(jouerMusique)
    {
    	startService(new Intent(Level05_04.this, ServiceMusiqueNiveaux.class));
    }
	this.enableAccelerationSensor(this);
}
@Override
public void onPauseGame()
{
    // Stops the music service unless a restart or next-level button cleared stopMusique; during a
    // round it also drops the preview dots and shows the pause scene.
    super.onPauseGame();
    if(stopMusique)
    {
	    stopService(new Intent(Level05_04.this, ServiceMusiqueNiveaux.class));
    }
    if(finPartie==false)
    {
    	frontPrevision.detachChildren();
		if (!this.mMainScene.hasChildScene())
		{
			// setChildScene(scene, modalDraw false, modalUpdate true, modalTouch true): the level
			// stays drawn underneath, but its update handlers and touches stop until
			// clearChildScene in repriseJeu.
			this.mMainScene.setChildScene(mPauseScene, false, true,true);
			sonBalle1.stop();
			sonBalle2.stop();
			sonBalle3.stop();
			sonCourse.stop();

		}
    }
    // The sensor is re-enabled on every resume and disabled on every pause.
    this.disableAccelerationSensor();
}
// Back during a round toggles the pause scene unless an aim is in progress, in which case it is
// swallowed; before the play button is pressed or after the round ends, back goes to the level
// menu. Other keys get the default handling.
@Override
public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
	if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
	 	 
		sonClick.play();
	 
		if(finPartie==false)
		{
			if(click==false)
			{
		       	if (!mMainScene.hasChildScene()) //cree une "fenetre" si elle n'existe pas
		       	{     
		       		 mMainScene.setChildScene(mPauseScene, false,true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();

		       	} 
		       	else //supprime la fenetre et reprend le mouvement
		       	{
		       		repriseJeu(); 
		       	}
			}
		}
		else
	    {
			// If the menu is already in the task, CLEAR_TOP removes the activities above it, and
			// finish closes this level.
			dialogChargement.cancel();//arrete le message
        	Intent intentLancementMenuRooms=new Intent(Level05_04.this, PageMenuNiveauGris.class);//renvoie vers autre page
  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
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

// Builds the pause panel on the right edge, centred vertically. With no ball ever counted in this
// level it holds play, restart and exit in a 350-high panel; otherwise it adds next in a 460-high
// one. Buttons are 86 high and 109 apart (86 + 23), e.g. in the tall panel at top + 23, 132, 241
// and 350.
public void creationPauseScene() {
		mPauseScene = new Scene();//creation de la scene 2
		mPauseScene.setBackgroundEnabled(false); //il est transparent
  
		if(level05_04NombreYeux==0)
		{
        	// Panel 132 wide, flush with the right edge; borders only on top, left and bottom,
        	// since the right side is the screen edge.
        	Rectangle recMenuPause = new Rectangle(largeurEcran - 132f,(hauteurEcran/2f - 175f),132f,350f,this.getVertexBufferObjectManager());
        	recMenuPause.setColor(0, 0, 0);
		 	mPauseScene.attachChild(recMenuPause); 
		 	
		 	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY()-3, 135f ,3f,this.getVertexBufferObjectManager());  
		 	mPauseScene.attachChild(recMenuPauseHaut);  
		 	
		 	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY(), 3f ,350f,this.getVertexBufferObjectManager());  
		 	mPauseScene.attachChild(recMenuPauseGauche);  
		 	
		 	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY()+350, 135f ,3f,this.getVertexBufferObjectManager());  
		 	mPauseScene.attachChild(recMenuPauseBas);  
        	
        	// Click sound on touch-down, action on finger-up; each handler returns true so the
        	// pause scene keeps the touch.
        	Sprite spritePlay = new Sprite((recMenuPause.getX()+23f),recMenuPause.getY()+23f,86f,86f,textureButtonPlay, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
		    			repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);//place l'evenement sur le cadre principal
			
        	Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY()+23f+86f,86f,86f,textureButtonRestart, this.getVertexBufferObjectManager()) {
	
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
		            if(pSceneTouchEvent.isActionUp()) 
		            {
		            	dialogChargement.cancel();
				        // stopMusique false keeps onPauseGame from stopping the music while this
				        // level is relaunched.
				        stopMusique=false; //on garde la musique en relancant le niveau
				        Intent intentLancementMenuRooms=new Intent(Level05_04.this, Level05_04.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();
		            }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);//place l'evenement sur le cadre principal
			
        	// Exit leaves stopMusique true, so the music service stops when this activity pauses.
        	Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23f+86f,86f,86f,textureButtonExit, this.getVertexBufferObjectManager()) {
	
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
		            if(pSceneTouchEvent.isActionUp()) 
		            {
						dialogChargement.cancel();//arrete le message

				        Intent intentLancementMenuRooms=new Intent(Level05_04.this, PageMenuNiveauGris.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();
		            }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);//place l'evenement sur le cadre principal
		}
		else
		{
        	Rectangle recMenuPause = new Rectangle(largeurEcran - 132f,(hauteurEcran/2f - 230f),132f,460f,this.getVertexBufferObjectManager());
        	recMenuPause.setColor(0, 0, 0);
		 	mPauseScene.attachChild(recMenuPause); 
		 	
		 	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY()-3, 135f ,3f,this.getVertexBufferObjectManager());  
		 	mPauseScene.attachChild(recMenuPauseHaut);  
		 	
		 	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY(), 3f ,460f,this.getVertexBufferObjectManager());  
		 	mPauseScene.attachChild(recMenuPauseGauche);  
		 	
		 	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY()+460, 135f ,3f,this.getVertexBufferObjectManager());  
		 	mPauseScene.attachChild(recMenuPauseBas);  
        	
        	Sprite spritePlay = new Sprite((23f+recMenuPause.getX()),23f+recMenuPause.getY(),86f,86f,textureButtonPlay, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
		    			repriseJeu();
					}
					return true;
				}
			};
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);//place l'evenement sur le cadre principal
			
        	Sprite spriteRestart = new Sprite(spritePlay.getX(),86f+(spritePlay.getY()+23f),86f,86f,textureButtonRestart, this.getVertexBufferObjectManager()) {
	
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
		            if(pSceneTouchEvent.isActionUp()) 
		            {
		            	dialogChargement.cancel();
				        stopMusique=false; //on garde la musique en relancant le niveau
				        Intent intentLancementMenuRooms=new Intent(Level05_04.this, Level05_04.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();
		            }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);//place l'evenement sur le cadre principal
			
        	Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23f+86f,86f,86f,textureButtonExit, this.getVertexBufferObjectManager()) {
	
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
		            if(pSceneTouchEvent.isActionUp()) 
		            {
						dialogChargement.cancel();//arrete le message

				        Intent intentLancementMenuRooms=new Intent(Level05_04.this, PageMenuNiveauGris.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();
		            }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);//place l'evenement sur le cadre principal
			
        	// Next opens Level05_05 and keeps the music running.
        	Sprite spriteNext = new Sprite(spriteExit.getX(),86f+(spriteExit.getY()+23f),86f,86f,textureButtonNext, this.getVertexBufferObjectManager()) {
	
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
		            if(pSceneTouchEvent.isActionUp()) 
		            {
		     
		            	dialogChargement.cancel();
		            	stopMusique=false; //on garde la musique pour le niveau suivant
				        Intent intentLancementMenuRooms=new Intent(Level05_04.this, Level05_05.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();
		            }
					return true;
				}
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);//place l'evenement sur le cadre principal
		}

	}

// Closes the pause scene and resumes: the running sound restarts if the character was walking, the
// catch delay counts from now, and any aim in progress is dropped while the held ball stays on the
// head for a new touch.
public void repriseJeu()
{
   

	if((animDroite==true)||(animGauche==true))
	{
		    sonCourse.play();
		    
	}
	tempsCatch =mEngine.getSecondsElapsedTotal();
	autorisationFake1=false;
    autorisationFake2=false;
    autorisationFake3=false;
    autorisationFake4=false;

 	click=false; //condition pour quitter le controle de l'angle de tir
 	// Removing the child scene lets the main scene's update handlers and touches run again.
 	mMainScene.clearChildScene();//permet de detruire la fentetre de pause

}

// Ends the round: stops sounds, shows the result panel with exit, restart and, if a ball was ever
// counted, next, and saves improved records. Score = nombreYeux * 1000 + chronoRestant * 10, e.g.
// a loss with 3 balls gives 3000, a win with 180 tenths left 5800.
@SuppressLint("WorldReadableFiles")
public void creationSceneFin(int nombreYeux, int chronoRestant)
{
		// Called once per round, since both callers set finPartie true first and the timer only
		// checks while it is false.
		mSceneFin = new Scene();//creation de la scene 2
		mSceneFin.setBackgroundEnabled(false); //il est transparent

	    sonBalle1.stop();
	    sonBalle2.stop();
	    sonBalle3.stop();
	    sonCourse.stop();
    	int score=nombreYeux*1000+chronoRestant*10;
    	
     	// 352 by 602 black panel, 64 units inside the play area, with 3-unit borders on all four
     	// sides.
     	Rectangle recMenuPause = new Rectangle((positionBaseX+64), (positionBaseY+64), 352, 602,this.getVertexBufferObjectManager());
	 	recMenuPause.setColor(0, 0, 0);
	 	mSceneFin.attachChild(recMenuPause); 
     	
	 	Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY()-3, 358 ,3f,this.getVertexBufferObjectManager());  
	 	mSceneFin.attachChild(recMenuPauseHaut);  
	 	
	 	Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY(), 3f ,602,this.getVertexBufferObjectManager());  
	 	mSceneFin.attachChild(recMenuPauseGauche);  
	 	
	 	Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+ 352f, recMenuPause.getY(), 3f ,602,this.getVertexBufferObjectManager());  
	 	mSceneFin.attachChild(recMenuPauseDroite);  
	 	
	 	Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()- 3f, recMenuPause.getY()+ 602, 358 ,3f,this.getVertexBufferObjectManager());  
	 	mSceneFin.attachChild(recMenuPauseBas);  
  
    	// Buttons on one row 110 apart: exit at x 87, next at 197, restart at 307.
    	Sprite spriteExit = new Sprite((positionBaseX+87f),(positionBaseY+557),86,86,textureButtonExit, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
		            if(pSceneTouchEvent.isActionUp()) {
		     
		            	dialogChargement.cancel();
				        Intent intentLancementMenuRooms=new Intent(Level05_04.this, PageMenuNiveauGris.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();

		            }
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteExit);
			mSceneFin.attachChild(spriteExit);//place l'evenement sur le cadre principal
			
        	Sprite spriteRestart = new Sprite((positionBaseX+307),(positionBaseY+557),86,86,textureButtonRestart, this.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()) {
		    			     
		            	dialogChargement.cancel();
		            	stopMusique=false;
					    Intent intentLancementMenuRooms=new Intent(Level05_04.this, Level05_04.class);//renvoie vers autre page
			  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
			  			startActivity(intentLancementMenuRooms);
			  			finish();
					}
					return true;
				}
			};
			mSceneFin.registerTouchArea(spriteRestart);
			mSceneFin.attachChild(spriteRestart);//place l'evenement sur le cadre principal	
			// Next appears when a ball counted now or in an earlier saved result.
			if((level05_04NombreYeux>0)||(nombreYeux>0))
			{
	        	Sprite spriteNext = new Sprite((positionBaseX+197),(positionBaseY+557),86,86,textureButtonNext, this.getVertexBufferObjectManager()) {
	
					@Override
					public boolean onAreaTouched(
							final TouchEvent pSceneTouchEvent,
							final float pTouchAreaLocalX,
							final float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown()) {
							sonClick.play();
						}
			            if(pSceneTouchEvent.isActionUp()) 
			            {
			     
			            	dialogChargement.cancel();
					    	stopMusique=false; //on garde la musique pour le niveau suivant
					        Intent intentLancementMenuRooms=new Intent(Level05_04.this, Level05_05.class);//renvoie vers autre page
				  			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Drag les activités suivantes à la fermeture
				  			startActivity(intentLancementMenuRooms);
				  			finish();

			            }
						return true;
					}
				};
				mSceneFin.registerTouchArea(spriteNext);
				mSceneFin.attachChild(spriteNext);//place l'evenement sur le cadre principal
			}
			
			// With no ball counted only "too bad" is shown; otherwise the title, count, time and
			// score.
			if(nombreYeux==0)
			{
		      	Text textFinToo = new Text((positionBaseX+138), (positionBaseY+200), mBarbFontGrand, "too",this.getVertexBufferObjectManager());
		      	mSceneFin.attachChild(textFinToo);


		      	Text textFinBad = new Text((positionBaseX+170), (positionBaseY+340), mBarbFontGrand, "bad",this.getVertexBufferObjectManager());
		      	mSceneFin.attachChild(textFinBad);
			}
			else
			{
		      	Text textFinGagne = new Text((positionBaseX+94), (positionBaseY+85), mBarbFontGrand, "GREAT",this.getVertexBufferObjectManager());
		      	mSceneFin.attachChild(textFinGagne);
		      	
		      	// The count is 0 to 4, so the leading 0 always gives two digits.
		      	Text textEyes = new Text((positionBaseX+130), (positionBaseY+245), mBarbFontPetit, "eyes : 0"+nombreYeux,this.getVertexBufferObjectManager());
		      	mSceneFin.attachChild(textEyes);
		      	Text textTime;
		      	// The time shown is (249 - tenths left) / 10 whole seconds, so 150 left shows 09.
		      	// Values under 10 get a leading 0.
		      	if(((24*10+9)-chronoRestant)/10<10)
		      	{
			      	 textTime = new Text((positionBaseX+125), (positionBaseY+345), mBarbFontPetit, "time : 0"+((24*10+9)-chronoRestant)/10,this.getVertexBufferObjectManager());
			      	 
		      	}
		      	else
		      	{
		      		 textTime = new Text((positionBaseX+125), (positionBaseY+345), mBarbFontPetit, "time : "+((24*10+9)-chronoRestant)/10,this.getVertexBufferObjectManager());
		      	}
		      	mSceneFin.attachChild(textTime);
		      	Text textScore = new Text((positionBaseX+84), (positionBaseY+445), mBarbFontPetit, "score : "+score,this.getVertexBufferObjectManager());
		      	mSceneFin.attachChild(textScore);
			}
	        // On sauvegarde enregistrementDonnees
	        SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE); //ouvre fichier et permet à d'autres applications de lire le fichier
	        // Score and ball count are kept separately, each only if better than the value read at
	        // startup; commit writes synchronously before the end scene appears.
	        SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit(); //editeur qui va ecrire sur le fichier
	     	if(score>level05_04Score)
	     	{
	     		scoreEditor.putInt("level05_04Score", score);//ecriture
	     	}
		 	if(nombreYeux>level05_04NombreYeux)
		 	{
		 		scoreEditor.putInt("level05_04NombreYeux", nombreYeux);//ecriture
		    }

	        scoreEditor.commit();		
	        // Shown as a modal child scene, which stops the main scene's handlers and touches;
	        // finPartie is already true.
	        mMainScene.setChildScene(mSceneFin, false,true, true);

	}
 // Starts the round: balls 4, 3 and 2 get dynamic bodies tagged "eye" where they stand (ball 1
 // stays on the head without one), the start overlay loses its touch area and is hidden and
 // detached, and finPartie false lets both update handlers run.
 public void removeButtonPlay()
 {
 	this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
    	
    this.connectorCircle4= new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);//collision true
   	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
    bodyCircle4.setUserData("eye");
    
  this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
   	
  this.connectorCircle3= new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);//collision true
  	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
  bodyCircle3.setUserData("eye");

  this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
	
  this.connectorCircle2= new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);//collision true
	this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
  bodyCircle2.setUserData("eye");
    
 		mMainScene.unregisterTouchArea(spriteButtonPlay);

	 	
 		entityButtonPlay.setVisible(false);
    	mMainScene.detachChild(entityButtonPlay);	

    	// Set last, after the bodies exist, because the frame handler steps the world and reads
    	// the ball flags as soon as it is false.
    	finPartie=false;
 }
 
 // Pulses the countdown: scales it to 1.3 and back to 1 over 0.15 s each, 0.3 s in all.
 public void coeurChrono()
 {

  textChrono.registerEntityModifier(new SequenceEntityModifier( new ScaleModifier(0.15f,1f, 1.3f),
                                                   new ScaleModifier(0.15f,1.3f, 1f)));
 }
}
