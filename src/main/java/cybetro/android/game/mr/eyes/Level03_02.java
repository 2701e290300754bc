/*
 * Runs one level: the player tilts the device to walk a character that carries one of four physics
 * balls, drags and releases to throw it, and wins by keeping all four balls over a net sprite.
 * onCreateEngineOptions fits a 480x730 play area to the screen and reads saved settings,
 * onCreateResources loads the chosen character's assets, and onCreateScene builds walls in two
 * physics worlds, a 0.1 s clock timer and a per-frame handler. Touches aim and throw while
 * fakeRelease replays the throw in the second world to draw a preview. The flags physic1-4, click
 * and finPartie gate the touch and update callbacks; creationSceneFin scores the round and saves
 * bests.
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
 * Acts as its own scene touch listener, for aiming and throwing, and as its own accelerometer
 * listener, for walking. All game state lives in fields that the engine callbacks share: physicN
 * tells whether ball N is a free physics body (true) or carried by the character (false). At most
 * one of the four is false at any time, because a ball is only thrown while carried and only
 * caught back once the other three are free. Ball 1 starts carried and balls 2 to 4 start free.
 */
@SuppressLint("FloatMath")
public class Level03_02 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	//CONSTANTES
		//dimension du jeu
		private static final float largeurJeu = 480, hauteurJeu = 730;
		//La sauvegarde se fait avec le nom "donneesScoreYeux"
		public static final String PREFS_DONNEES = "donneesScoreYeux";
		//Notre variable parametres
		public static final String PREFS_PARAMETRES = "parametres";

	//VARIABLES
		//déclaration des dimension des bordures réèls de l'écran
		private float largeurEcran, hauteurEcran, positionBaseX, positionBaseY;
		//petit écran (largeur inferieure ou egale a 480)
		private boolean petitEcran = false;
		//valeur qui contienddra la valeur du score du joueur enregistrer en memoire
		private int level03_02NombreYeux = 0, level03_02Score = 0;
		//Les paramètres (jouer la musique ou non les SFX ou non et le personnage choisi)
		private boolean jouerMusique = true, jouerSon = true;
		/**
		 * Selects the character skin in onCreateResources: 0 to 6 each map to one head and legs
		 * pair, and any other value, negative ones included, falls through to the last branch.
		 */
		private int numeroPerso = 0;
		//Boite de dialogue qui indiquera que les chargements sont en cours
		private ProgressDialog dialogChargement;
 	//SCENE
		private Scene mMainScene;
	//VARIABLE PHYSIQUE
		//gravité vers le bas, axe y+
		private Vector2 vecPhy = new Vector2(0, 10);
		//physics world pour jouer avec des balles physiques
		private PhysicsWorld mPhysicsWorld, mPhysicsWorldPre;
		//définitions physiques des murs et des balles
		private FixtureDef wallFixtureDefMur, circleDef;
		//corp des balles
		private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
		//balle physique connecteur
		private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
		//Les touches
		private float doigtX = 0, doigtY = 0, doigtXorigine = 0, doigtYorigine = 0;
		/**
		 * fakeEnCours keeps fakeRelease from starting a second preview while one is being built.
		 * autorisationFakeN turns true on a finger move while ball N is carried and is cleared by
		 * the throw or by repriseJeu; the frame handler previews only the first ball whose flag is
		 * set.
		 */
		private boolean fakeEnCours = false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
	//VARIABLES PERSONNAGE
		//position horizontale du perso
		private float posLapinX;
		// variable pour connaitre le defillement du perso initialisation
		private float positionA = 0, positionB = 0;
		/**
		 * Direction of the last frame's move: 0 still, 1 right (x grew), 2 left (x shrank). The
		 * animDroite, animGauche and animStop flags record which state was last applied, so the
		 * leg animation, head tilt and running sound are restarted only when the direction
		 * changes, not on every frame.
		 */
		private int deplacement = 0;
		private boolean animDroite = false, animGauche = false, animStop = false;
		//pre tire de la balle
		private Sprite [] rec = new Sprite[25];
		/**
		 * Scale of the next preview dot; fakeRelease lowers it by 0.01 before each of the 25 dots,
		 * so they run from 0.99 down to 0.75, and resets it to 1 after the last one.
		 */
		private float varScalePre = 1;
	//POLICES
		// déclaration de notre font
		private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
		// notre texte
		private Text textChrono;
	//BACKGROUND ENTITY
		//ENTITY POUR GERER LES COUCHE D'AFFICHAGE DE BALLONS
		private Entity backBalle, frontBalle, frontPrevision;
		//Gestion du tire
		private boolean click = false, clikTropTot = false;
		/**
		 * Engine time of the last frame in which a ball was carried, or of the last resume. A
		 * thrown ball touching the head is only caught back once at least 0.3 s have passed since
		 * then, so a ball cannot be caught again the instant it leaves the head.
		 */
		private float tempsCatch = 0;
		//état physic si le balon est en train de bouger ou non 
		private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
		/**
		 * Countdown in tenths of a second: the 0.1 s timer subtracts 1 per tick and shows
		 * tempsChrono/10, so 249 shows 24 and the round times out after 250 ticks, on the tick
		 * that reaches -1. On a win the remaining value feeds the score.
		 */
		private int tempsChrono = 249;
		//gestion fin de partie
		private float tempsValidationPanier = 0;
		/**
		 * True before Play is pressed and after the end scene is built; while true the clock timer
		 * and the frame handler do nothing, onPauseGame skips the pause overlay and the back key
		 * leaves the level. removeButtonPlay clears it, and only a win or a time-out sets it
		 * again.
		 */
		private boolean finPartie = true;
		//definie une distance entre L'oeuil et le filet
		private float disX = 0, disY = 0, angOeil = 0;
		//si l'arret fait a la pause doit mettre la musique ou non
		private boolean stopMusique = true;
	//SCENE ENTITY
		private Scene mPauseScene, mSceneFin;
		
		/**
		 * Holds the Play overlay; onSceneTouchEvent ignores scene touches while it is visible, and
		 * removeButtonPlay hides it when the round starts.
		 */
		private Entity entityButtonPlay;
	//SPRITE CLASS TOUTES LES TEXTURES DECLAREE
		// variable contenant la sprites
		private Sprite spritePlanchePanierGaucheBleu, spritePlanchePanierDroiteBleu, spritePlanchePanierBasBleu, spriteBallePre;
		private Sprite spriteButtonPlay;
		private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4, spriteTete;
		private AnimatedSprite spriteJambes;
		/**
		 * Horizontal step in pixels per frame, written by onAccelerationChanged and added to
		 * posLapinX by the frame handler; 0 means the character stands still.
		 */
		private float spriteSpeedX;
		// textures liées aux sprites
		private BitmapTextureAtlas mBitmapTextureAtlasFond, mBitmapTextureAtlasBallon, mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext, mBitmapTextureAtlasPre,
			mBitmapTextureAtlasRecGris100, mBitmapTextureAtlasRecBleu115, mBitmapTextureAtlasRecBleu250, mBitmapTextureAtlasFiletL, mBitmapTextureAtlasJambes, mBitmapTextureAtlasTete;
		private ITextureRegion textureFond, textureBallonBlanc, textureBallon, textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext, texturePreBlanc, texturePre,
			textureRecGris100, textureRecBleu115, textureRecBleu250, textureFiletLBlanc, textureFiletL, textureTeteBlanc, textureTete;
		private TiledTextureRegion textureJambesBlanc, textureJambes;
		// camera
		private Camera mCamera;
		// son de jeu
		private Sound sonBalle1, sonBalle2, sonBalle3;
		/**
		 * sonBalle1 to sonBalle3 are the collision sounds that createContactListener picks for
		 * wall, ball and basket contacts; sonCourse is set to loop, when sound is on, and plays
		 * while the character walks.
		 */
		private Sound sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonRecup, sonClick, sonWin;
	//CREATION DES RESSOURCES COMMUNES
		
  	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//l'option moteur
		Display display = getWindowManager().getDefaultDisplay();
        // Runs first in the engine's startup and sets the screen geometry everything else uses:
        // largeurEcran x hauteurEcran is the camera size, and positionBaseX/Y is the offset of the
        // 480x730 play area inside it. It also shows the loading dialog and reads the saved
        // results and settings before any resource or scene is built.
        float cameraWidth = display.getWidth();
        float cameraHeight = display.getHeight();
        float floatRatio;
        
		//Si la résolution est inferieur a 480 de largeur le jeu s'adaptera
        if(cameraWidth <= 480){petitEcran = true;}
        
        //On vérifie quel est le rapport portrait/paysage et on le stock dans floatRatio
        if(cameraHeight > cameraWidth){floatRatio = cameraHeight/cameraWidth;}
        else{floatRatio = cameraWidth/cameraHeight;}
        
        //suivant le floatRatio rapport portrait/paysage, on redimensionne la zone affichee
        if (floatRatio > hauteurJeu/largeurJeu){
        	// floatRatio is the long side over the short side, so it is at least 1 in either
        	// orientation. Here the screen is more elongated than 730/480 (about 1.52): the width
        	// is fixed at 480 and the extra height is split above and below. For a 720x1280
        	// display, ratio 1.78, hauteurEcran = 480*1280/720 = 853.3 and positionBaseY = (853.3
        	// - 730)/2 = 61.7.
        	largeurEcran = largeurJeu;
        	hauteurEcran = largeurJeu*cameraHeight/cameraWidth;
        	positionBaseX = 0;
        	positionBaseY = (hauteurEcran - hauteurJeu)/2;
        }else{
        	// Screen squarer than the play area: the height is fixed at 730 and the extra width is
        	// split on both sides. For 768x1024, ratio 1.33, largeurEcran = 730*768/1024 = 547.5
        	// and positionBaseX = (547.5 - 480)/2 = 33.75.
        	hauteurEcran = hauteurJeu;
        	largeurEcran = hauteurJeu*cameraWidth/cameraHeight;
        	positionBaseY = 0;
        	positionBaseX = (largeurEcran - largeurJeu)/2;
        }
        
        //definition de la camera suivant notre zone d'affichage
        mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
        //La boite de dialogue dit que c'est en cours de Chargement
        dialogChargement = new ProgressDialog(this);
        // The dialog stays up until onPopulateScene cancels it; the navigation buttons also cancel
        // it before leaving the level.
        dialogChargement.setMessage("Loading...");
        dialogChargement.show();
        //Lecture du score enregistré en memoire
    	SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
    	// Best eye count and score saved by creationSceneFin; the eye count decides whether the
    	// pause menu and end scene offer Next, and each value is only overwritten when beaten.
    	// Missing keys read as 0.
    	level03_02NombreYeux = donneesSav.getInt("level03_02NombreYeux",0);
    	level03_02Score = donneesSav.getInt("level03_02Score",0);
    	
    	SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
        // Each default is the field's current value, so a missing key keeps music and sound on and
        // character 0.
        jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
        jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
        numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
        
       	// RatioResolutionPolicy scales the largeurEcran x hauteurEcran view to the screen while
       	// keeping its ratio; sound is enabled so SoundFactory can load the effects in
       	// onCreateResources.
       	EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
       	engineOptions.getAudioOptions().setNeedsSound(true);
            
		//definition des options du moteur
		return engineOptions;
	}

	/**
	 * Caps the engine at 60 frames per second; this matters because the frame handler steps the
	 * main physics world by a fixed 0.03 s per frame rather than by elapsed time.
	 */
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		//Limite le moteur a 60 FPS
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
		
	/**
	 * Loads every font, sound and texture before onCreateScene runs; it reads numeroPerso and
	 * petitEcran, so onCreateEngineOptions must already have run. The callback at the end lets the
	 * engine move on to scene creation.
	 */
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		// tout le draw textures:
		ITexture mBarbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Each font gets its own 256x256 atlas; the clock font is 54 px, and the same outline font
		// is loaded at 50 px for results and at 90 px for titles.
		ITexture mBarbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture mPointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		
		//Chrono:
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), mPointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54f, true, -1);
		this.mPointFontChrono.load();
		
		//taille des lettres (Petit = résultats - Grand = titres de fin)
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), mBarbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50f, true, -1);
		this.mBarbFontPetit.load();	
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), mBarbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90f, true, -1);
		this.mBarbFontGrand.load();
			
		//MSFX ( Sound)
		SoundFactory.setAssetBasePath("mfx/");
		// Sounds load in a fixed order inside one try block: if a load throws, the error is only
		// logged, and that sound and every one after it stay null.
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
		} catch (IOException e) {
			Debug.e(e);
		}
		//ASSET Du dossier gfx
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		//ASSET BALLON
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		//ASSET FOND
		if (petitEcran) {
			// petitEcran, set for displays 480 px wide or less, picks a smaller background image
			// with a smaller atlas; onCreateScene draws either one at 548x854.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385 ,599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768 ,1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		//ASSET PERSO ESPRIT
		if (numeroPerso == 0 ) {
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			// Every character branch loads the same white head and legs images plus its own
			// colored pair into atlases of the same size; only the colored file names differ
			// between branches.
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			// The legs are a 4 x 3 tiled region, 12 frames, which the frame handler plays as
			// indices 0 to 11 with one duration per frame.
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 1 ){
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 2 ){
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 3 ){
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 4 ){
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 5 ){
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 6 ){
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else {
			//Tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			//Corp
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		//ASSET Balle Pre
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Small texture for the 25 preview dots that onSceneTouchEvent creates and fakeRelease
		// positions and shrinks.
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		//ASSETS Textures Gris
		this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
		// Grey and blue bar textures; onCreateScene stretches each one to a board's size, so the
		// 250 px blue bar is drawn at 179 px and the 100 px grey bar at 72 px.
		this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
		this.mBitmapTextureAtlasRecGris100.load();
		
		//ASSETS Textures Bleu
		this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load();
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		
		//ASSET BUTTON PLAY
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// The four menu button images each get a 120x120 atlas and are drawn at 86x86 in every
		// menu.
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		//ASSET BUTTON RESTART
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		//ASSET BUTTON EXIT
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		//ASSET BUTTON NEXT
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		//ASSET FILET LONG
		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		// Net image drawn at 56x148; that sprite's bounds decide whether a ball counts as scored.
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();
		
		// Must come last: it tells the engine the resources are ready so scene creation can start.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// Builds the main scene in drawing order, later children on top: background, clock,
		// character, the two ball layers, preview dots, net and boards, then the Play overlay.
		// creationPauseScene runs first because the pause scene receives an update handler at the
		// end of this method.
		this.mMainScene = new Scene();
		//designe l'interface des touches sur la scene
		this.mMainScene.setOnSceneTouchListener(this);
		// The background color is off because the full-size background sprite covers the view.
		this.mMainScene.setBackgroundEnabled(false);
		//Appel l'objet qui cré la Pause Scene
		creationPauseScene();
		
		//Appel l'objet qui implante le fond
		Sprite spriteFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		// The 548x854 background is centered on the whole view rather than on the play area, so it
		// overflows both sides; on a 480x853.3 view it starts at x = -34.
		this.mMainScene.attachChild(spriteFond);
		
		//Rectangle chronometre
		Rectangle recChrono = new Rectangle(positionBaseX + 335, positionBaseY + 21, 106, 61, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the clock, placed in play-area coordinates at the top
		// right.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);	
		//Appel du chronometre instancie le text dans la scene et le cache
		this.textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(textChrono);	
		this.textChrono.setAlpha(0.8f);
		// AndEngine sizes a Text's buffer from its initial string, so "98" leaves room for two
		// characters, enough for every clock value from 24 down to 00. The last setText leaves
		// "24", which is 249/10, shown until the first tick.
		this.textChrono.setText("76");
		this.textChrono.setText("53");
		this.textChrono.setText("10");
		this.textChrono.setText("24");
		
		//CREATIONS D'un NOUVEAU MONDES PHYSIQUE
		//Créé le monde un physique avec vec2 qui est la gravité
		this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		//Créé le monde physique servant a verifier si ca colle avec les fake balles
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		//Créé la physique du mur
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0.0f, 1);		
		//Créé la physique de la balle
		this.circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		// Instancie un bloc physique en tant que sol. 
	    //Ligne du sol
			Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
			//creation du corp du sol 
			Body bodyWall1 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligneSol, this.wallFixtureDefMur);
			// Every outline segment is built twice with the same geometry, once in mPhysicsWorld
			// for the real balls and once in mPhysicsWorldPre for the preview ball, so a preview
			// bounces where a throw would. Both worlds share vecPhy, 10 units downward, with 8
			// velocity and 3 position iterations. Walls use density 1, elasticity 0, friction 1;
			// balls use density 1, elasticity 0.7, friction 0.1. Only the main-world body gets
			// user data, since only that world has the contact listener.
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligneSol, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall1.setUserData("wall");
		// Instancie un bloc physique en tant que bord gauche 2.
			Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall2 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne2, this.wallFixtureDefMur);
			// The left side rises from the floor corner at y 706 to y 314; ligne3 and ligne4 add a
			// small bend out to x 37 at y 304 before the wall reaches the top at y 22.
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne2, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall2.setUserData("wall");
		// Instancie un bloc physique en tant que bord gauche 3.	
			Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall3 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne3, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne3, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall3.setUserData("wall");
		// Instancie un bloc physique en tant que bord gauche 4.	
			Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall4 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne4, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne4, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall4.setUserData("wall");
		// Instancie un bloc physique en tant que bord haut 1.	
			Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall5 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne5, this.wallFixtureDefMur);
			// The top edge runs from the left corner to x 226, bends up to y 21 at x 235 and
			// continues to the right corner at x 442.
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne5, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall5.setUserData("wall");
		// Instancie un bloc physique en tant que bord haut 2.	
			Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall6 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne6, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne6, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall6.setUserData("wall");
		// Instancie un bloc physique en tant que bord haut 3.	
			Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall7 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne7, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne7, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall7.setUserData("wall");
		// Instancie un bloc physique en tant que bord droit 1.
			Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall8 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne8, this.wallFixtureDefMur);
			// The right side descends from y 22 to 289, steps out to x 453 at y 296, and ligne10
			// to ligne12 continue down with a second bend near y 575 to the floor's right end at
			// (453, 706), closing the outline.
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne8, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall8.setUserData("wall");
		// Instancie un bloc physique en tant que bord droit 2.
			Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall9 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne9, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne9, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall9.setUserData("wall");
		// Instancie un bloc physique en tant que bord droit 3.
			Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall10 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne10, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne10, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall10.setUserData("wall");
		// Instancie un bloc physique en tant que bord droit 4.
			Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall11 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne11, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne11, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall11.setUserData("wall");
		// Instancie un bloc physique en tant que bord droit 5.
			Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
			//creation du corp physique
			Body bodyWall12 = PhysicsFactory.createLineBody(this.mPhysicsWorld, ligne12, this.wallFixtureDefMur);
			PhysicsFactory.createLineBody(this.mPhysicsWorldPre, ligne12, this.wallFixtureDefMur);
			//définition de la définition User du corp physique
			bodyWall12.setUserData("wall");
			
		//PERSO PIEDESTALE
			float basePersoX = positionBaseX + 77;
			// Character anchor in play-area coordinates. The head sprite's top-left sits here and
			// the legs 11 px left and 57 px lower; the frame handler keeps the same -11 offset
			// when it moves them.
			float basePersoY = positionBaseY + 616;
			this.spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(this.spriteJambes);
			this.spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
			// posLapinX, positionA and positionB start equal, so the first movement frame compares
			// the new position against the real start.
			this.posLapinX = basePersoX;
			this.positionA = this.posLapinX;
			this.positionB = this.posLapinX;
			// Pivot 65 px down the 68 px head, near its lower edge, so inclinaisonTete tilts the
			// head about its base rather than its center.
			this.spriteTete.setRotationCenterY(65);
			this.mMainScene.attachChild(this.spriteTete);
			
		//Balle physique
			this.backBalle = new Entity();
			this.mMainScene.attachChild(this.backBalle);
			// The carried ball sits 4 px below the head's top and 5.3 px plus rotation/1.5 to the
			// right: at the tilts of 6 and -6 used by inclinaisonTete the offset is 9.3 or 1.3 px,
			// so the ball shifts with the head. The frame handler repeats this formula while a
			// ball is carried. deepCopy gives each ball its own texture region.
			this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + this.spriteTete.getRotation()/1.5f, this.spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.spriteBalle1.setRotation(314);
			this.backBalle.attachChild(this.spriteBalle1);
			
			// Thrown balls are moved into frontBalle and caught ones back into backBalle; both
			// layers sit above the character and below the net and boards, which are attached
			// later.
			this.frontBalle = new Entity();
			this.mMainScene.attachChild(this.frontBalle);
			// Balls 2 to 4 start on the floor, their 40 px height putting their bottom on the
			// floor line at y 706. They get physics bodies only in removeButtonPlay, so they are
			// plain sprites until Play is pressed.
			this.spriteBalle2 = new Sprite(this.positionBaseX + 219, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(),this.getVertexBufferObjectManager());
			this.frontBalle.attachChild(this.spriteBalle2);
			this.spriteBalle3 = new Sprite(this.positionBaseX + 292, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(),this.getVertexBufferObjectManager());
			this.frontBalle.attachChild(this.spriteBalle3);
			this.spriteBalle4 = new Sprite(this.positionBaseX + 364, this.positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(),this.getVertexBufferObjectManager());
			this.frontBalle.attachChild(this.spriteBalle4);
			
			// Layer for the preview dots, refilled on each press and cleared on release and on
			// pause.
			this.frontPrevision = new Entity();
			this.mMainScene.attachChild(this.frontPrevision);
			
		//AFFICHAGE du FILET BLEU
			Sprite spriteFiletBleu = new Sprite(this.positionBaseX + 217, this.positionBaseY + 245, 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
			// The net sprite covers x 217 to 273 and y 245 to 393 in the play area; the win and
			// time-out checks test each ball sprite's bounds against it, and the ball rotation
			// aims at its top-center.
			this.mMainScene.attachChild(spriteFiletBleu);
			
		//AFFICHAGE PANIER GAUCHE BLEU
			this.spritePlanchePanierGaucheBleu = new Sprite(this.positionBaseX + 124, this.positionBaseY + 307, 179, 18, this.textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());
			// Rotation is set before createBoxBody because the body takes its angle from the
			// sprite when built. A 179x18 bar turned 90 degrees about its center becomes a
			// vertical wall centered at x 213.5 covering y 226.5 to 405.5; the right board centers
			// at x 276.5, so the gap between their inner faces is 267.5 - 222.5 = 45 px for a 40
			// px ball.
			this.spritePlanchePanierGaucheBleu.setRotation(90);
			Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlanchePanierGaucheBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlanchePanierGaucheBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			// The "basket" tag makes contacts with this board play sonBalle3 in the contact
			// listener; the other boards and grey planks carry the same tag.
			bodyPanierGaucheBleu.setUserData("basket");
			this.mMainScene.attachChild(this.spritePlanchePanierGaucheBleu);
			
		//AFFICHAGE PANIER DROIT BLEU
			this.spritePlanchePanierDroiteBleu = new Sprite(this.positionBaseX + 187, this.positionBaseY + 307, 179, 18, this.textureRecBleu250.deepCopy(),this.getVertexBufferObjectManager());
			this.spritePlanchePanierDroiteBleu.setRotation(-90);
			Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlanchePanierDroiteBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlanchePanierDroiteBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			bodyPanierDroiteBleu.setUserData("basket");
			this.mMainScene.attachChild(this.spritePlanchePanierDroiteBleu);
			
		//AFFICHAGE PANIER BAS BLEU
			this.spritePlanchePanierBasBleu = new Sprite(this.positionBaseX + 204, this.positionBaseY + 385, 83, 18, this.textureRecBleu115,this.getVertexBufferObjectManager());
			// Bottom of the basket: an 83x18 bar centered at (245.5, 394), tilted -5 degrees,
			// spanning the gap between the two vertical boards near their lower ends.
			this.spritePlanchePanierBasBleu.setRotation(-5);
			Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePlanchePanierBasBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePlanchePanierBasBleu, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			bodyPanierBasBleu.setUserData("basket");
			this.mMainScene.attachChild(this.spritePlanchePanierBasBleu);			
			
		//Orientation de l'oeil vers le filet
			disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (this.spriteBalle1.getX() + 20);
			// Turns the carried ball toward the net: the vector runs from the ball's center
			// (top-left + 20) to the net's top-center, atan2 gives its angle in radians, and 42
			// degrees is added after conversion. With the ball at its start, center (102.3, 640)
			// and target (245, 245) in play-area terms, the angle is about -70.1 degrees and the
			// rotation about -28.1.
			disY = spriteFiletBleu.getY() - (this.spriteBalle1.getY() + 20);
			angOeil = (float)Math.atan2(disY, disX);
			this.spriteBalle1.setRotation(42 + ((angOeil * 180)/3.1415927f));
			
			// Position carrier for the preview body in mPhysicsWorldPre; it is not attached to any
			// scene here, so only the dots placed from its positions are seen.
			this.spriteBallePre = new Sprite(0,0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
			
		//AFFICHAGE PLANCHE GRISE GAUCHE2
			Sprite spritePlancheGrise2 = new Sprite(this.positionBaseX + 117, this.positionBaseY + 388, 72, 18, this.textureRecGris100,this.getVertexBufferObjectManager());
			// Grey planks on each side of the basket, tilted 5 and -5 degrees, static in both
			// worlds and tagged "basket".
			spritePlancheGrise2.setRotation(5);
			Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise2, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise2, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			bodyPlancheGrise2.setUserData("basket");
			this.mMainScene.attachChild(spritePlancheGrise2);
			
		//AFFICHAGE PLANCHE GRISE DROITE2
			Sprite spritePlancheGrise = new Sprite(this.positionBaseX + 302, this.positionBaseY + 388, 72, 18, this.textureRecGris100,this.getVertexBufferObjectManager());
			spritePlancheGrise.setRotation(-5);
			Body bodyPlancheGrise = PhysicsFactory.createBoxBody(this.mPhysicsWorld, spritePlancheGrise, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, spritePlancheGrise, BodyDef.BodyType.StaticBody, this.wallFixtureDefMur);
			bodyPlancheGrise.setUserData("basket");
			this.mMainScene.attachChild(spritePlancheGrise);
			
		//GERE LE VOLUME DES SONS
			if (this.jouerSon) {
			// With sound on, each effect gets its own volume; sonBalle1 is played once at volume
			// 0, and the contact listener sets the three collision sounds' volume from the impact
			// before each play.
			this.sonCourse.setLooping(true);
			this.sonBalle1.setVolume(0);
			this.sonBalle1.play();
			this.sonEjectionBalle.setVolume(1.0f);
			this.sonBeep.setVolume(0.5f);
			this.sonBuzzer.setVolume(0.9f);
			this.sonWin.setVolume(0.9f);
			this.sonRecup.setVolume(0.8f);
			this.sonClick.setVolume(0.6f);
			this.sonCourse.setVolume(0.3f);	
			}else {
			// Sound off: every effect, collision sounds included, is muted; the contact listener
			// changes volume only when jouerSon is true, so they stay silent.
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
			
		//Ecoute des contacts pour jouer les sons de collision
			this.mPhysicsWorld.setContactListener(createContactListener());
			
		//Chronomètre et validation du panier
			this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
				// Runs every 0.1 s of main-scene time, so it freezes while a modal child scene is
				// shown. It first checks for a win, then advances and displays the clock.
				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
					// A ball counts when its sprite bounds overlap the net sprite. All four must
					// overlap on consecutive ticks; any tick where one does not resets
					// tempsValidationPanier to 0, so about ten ticks in a row, one second, are
					// needed before the win fires.
					if (!finPartie) {
						if(spriteBalle1.collidesWith(spriteFiletBleu)&&spriteBalle2.collidesWith(spriteFiletBleu)&&spriteBalle3.collidesWith(spriteFiletBleu)&&spriteBalle4.collidesWith(spriteFiletBleu)){
							tempsValidationPanier += 0.1f;
						}else{
							tempsValidationPanier = 0;
						}
						if (tempsValidationPanier >= 1) {
							//jouer le son de victoire
							sonWin.play();
							// finPartie is set before creationSceneFin so both handlers stop; the
							// return skips the decrement, and the untouched tempsChrono goes into
							// the score as the time left.
							finPartie=true;
							creationSceneFin(4, tempsChrono);
							return;
						}
						// The display shows tempsChrono/10 in integer division: 248 to 240 show
						// 24, 100 shows 10, and 99 to 60 show 09 to 06 with a leading zero.
						tempsChrono -= 1;
						if (tempsChrono >= 0) {					
							// Below 60 only the values 59, 49, ..., 9 reach a branch, each turning
							// the text red, pulsing it and beeping; values in between change
							// nothing, so 58 to 50 keep showing 05.
							if (tempsChrono >= 100) {
								//Affichage du chronomètre numerique
								textChrono.setText(""+tempsChrono/10);
							}else if (tempsChrono >= 60) {
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setText("0"+tempsChrono/10);
							}else if (tempsChrono == 59) {
								//Lance le boom du coeur
								coeurChrono();
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setColor(1 , 0 , 0);
								textChrono.setText("0"+tempsChrono/10);
								//jouer le son de coeur
							    sonBeep.play();
							}else if (tempsChrono == 49) {
								//Lance le boom du coeur
								coeurChrono();
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setColor(1 , 0 , 0);
								textChrono.setText("0"+tempsChrono/10);
								//jouer le son de coeur
							    sonBeep.play();
							}else if (tempsChrono == 39) {
								//Lance le boom du coeur
								coeurChrono();
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setColor(1 , 0 , 0);
								textChrono.setText("0"+tempsChrono/10);
								//jouer le son de coeur
							    sonBeep.play();
							}else if (tempsChrono == 29) {
								//Lance le boom du coeur
								coeurChrono();
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setColor(1 , 0 , 0);
								textChrono.setText("0"+tempsChrono/10);
								//jouer le son de coeur
							    sonBeep.play();
							}else if (tempsChrono == 19) {
								//Lance le boom du coeur
								coeurChrono();
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setColor(1 , 0 , 0);
								textChrono.setText("0"+tempsChrono/10);
								//jouer le son de coeur
							    sonBeep.play();
							}else if (tempsChrono == 9) {
								//Lance le boom du coeur
								coeurChrono();
								//Affichage du chronomètre numerique si chrono a 2 chiffres
								textChrono.setColor(1 , 0 , 0);
								textChrono.setText("0"+tempsChrono/10);
								//jouer le son de coeur
							    sonBeep.play();
							}
						}else{
							//jouer buzzer
							sonBuzzer.play();
							// Time-out, reached on the tick that takes tempsChrono to -1. The
							// result counts the balls whose sprites overlap the net at that
							// moment, and passing 0 as time left makes the score eyes x 1000.
							finPartie=true;
							int nombreYeux = 0;
							if (spriteBalle1.collidesWith(spriteFiletBleu)) {
								nombreYeux++;
							}
							if (spriteBalle2.collidesWith(spriteFiletBleu)) {
								nombreYeux++;
							}
							if (spriteBalle3.collidesWith(spriteFiletBleu)) {
								nombreYeux++;
							}
							if (spriteBalle4.collidesWith(spriteFiletBleu)) {
								nombreYeux++;
							}
							// Even 0 eyes opens the end scene, which then shows the losing text
							// and no Next button unless a previous round saved eyes.
							creationSceneFin(nombreYeux,0);
						}						
					}
				}
			}));
			
		//Frame Update des balls et touchés.
			this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() {}
				// Every frame while a round runs: steps the main world by a fixed 0.03 s (1.8
				// simulated seconds per real second at the 60 FPS cap), refreshes the aiming
				// preview, moves the character, then either keeps the carried ball on the head or
				// checks whether a thrown ball can be caught.
				@Override
				public void onUpdate(float pSecondsElapsed) {
					// Runs every frame but does nothing before Play is pressed or after the end
					// scene.
					if (!finPartie) {
						//s'occupe de la gestion physique
						mPhysicsWorld.onUpdate(0.03f);
						//Prévision du tir de la balle tenue
						if (autorisationFake1) {
							// Only the first ball with a preview flag set is previewed.
							// fakeRelease rebuilds the whole trajectory on each call, so the dots
							// follow the finger frame by frame.
							fakeRelease(spriteBalle1,1);
						}else if (autorisationFake2) {
							fakeRelease(spriteBalle2,2);
						}else if (autorisationFake3) {
							fakeRelease(spriteBalle3,3);
						}else if (autorisationFake4) {
							fakeRelease(spriteBalle4,4);
						}
						
						//Déplacement du person en accelerometre
						if (!click) {
							// Walking is frozen while aiming (click true), so the character stands
							// still from finger down to release.
							if (spriteSpeedX != 0) {
								//definition des bordures de mouvements
								float maxG = positionBaseX + 38;
								// Allowed range for the head's x: from base + 38 to base + 480 -
								// 83 = base + 397.
								float maxD = positionBaseX + largeurJeu - 83;
								
								//inscription dans la boucle de post mouvement du perso
								if (posLapinX >= maxG) {
									// The character moves spriteSpeedX per frame: 1.7 pixels for
									// a reading of 1.0. The clamp below keeps the result between
									// maxG and maxD.
									posLapinX = posLapinX + spriteSpeedX;
								}else {
									// If the character is already left of maxG it is pinned there
									// instead of stepped.
									posLapinX = maxG;
								}
								// The right bound is applied right after the step; the following
								// line checks both bounds again.
								if (posLapinX > maxD) {
									posLapinX = maxD;
								}							
								//On recadre si il depasse.
								if (posLapinX < maxG) {posLapinX = maxG;}else if (posLapinX > maxD) {posLapinX = maxD;}
								//FACE ANIME LIEN JAMBES et TETE
								//du 1er au 12eme image
								long[] vitesseJambes = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
								//Détermination du déplacement
								positionB = posLapinX;	
	
								// positionA holds the last frame's x, so the comparison gives the
								// direction; it is updated in every branch so the next frame
								// compares against this one.
								if (positionB > positionA) {
									positionA = positionB;
									deplacement = 1;
								}else if (positionB < positionA) {
									positionA = positionB;
									deplacement = 2;
								}else {
									positionA = positionB;
									deplacement = 0;
								}
								
								// Each case does its work only on entering a new state; the flags
								// keep the leg animation and running sound from being restarted on
								// every frame.
								switch (deplacement) {
								case 0: if(!animStop){
									sonCourse.stop();
								    animStop = true;
								    animDroite = false;
								    animGauche = false;
								    spriteJambes.stopAnimation();
								    // Tile 0 is the standing frame shown when the legs stop.
								    spriteJambes.setCurrentTileIndex(0);
								    inclinaisonTete(spriteTete,0);
								}
									break;
								case 1: 
									if(!animDroite){
										sonCourse.stop();
										sonCourse.play();
									    animDroite = true;
									    animGauche = false;
									    animStop = false;
									    // Moving right mirrors the leg frames and moving left uses
									    // them as drawn. Both loop frames 0 to 11 at 9 ms each,
									    // and the head tilts to 6 or -6 degrees.
									    spriteJambes.setFlippedHorizontal(true);
									    spriteJambes.animate(vitesseJambes, 0, 11, true);
									    inclinaisonTete(spriteTete,6);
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
									    inclinaisonTete(spriteTete,-6);
									}
									break;
								default: break;}							
								//Définition de la nouvelle position du perso
								spriteTete.setPosition(posLapinX, spriteTete.getY());
								// Only x changes; the legs follow the head at the fixed -11 px
								// offset set in onCreateScene.
								spriteJambes.setPosition(spriteTete.getX()- 11,spriteJambes.getY());
							}else{
								//Déplacement Inactif
								if(!animStop){
									// No tilt reading: the idle state is applied once, the same
									// way as case 0.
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
						
						//Attach
						if (!physic1) {
							// Carried ball: the first ball with physicN false is re-aimed at the
							// net and pinned to the head every frame, and tempsCatch is refreshed
							// so the 0.3 s catch delay counts from the last carried frame. The
							// catch tests below run only when no ball is carried.
							disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle1.getX() + 20);
							disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
							angOeil = (float)Math.atan2(disY, disX);
							spriteBalle1.setRotation(42 + ((angOeil * 180)/3.1415927f));
						    
							spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);	
							
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}else if (!physic2) {
							disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle2.getX() + 20);
							disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
							angOeil = (float)Math.atan2(disY, disX);
							spriteBalle2.setRotation(42 + ((angOeil * 180)/3.1415927f));
						    
							spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);	
							
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}else if (!physic3) {
							disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle3.getX() + 20);
							disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20);
							angOeil = (float)Math.atan2(disY, disX);
							spriteBalle3.setRotation(42 + ((angOeil * 180)/3.1415927f));
						    
							spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);	
							
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}else if (!physic4) {
							disX = spriteFiletBleu.getX() + spriteFiletBleu.getWidth()/2 - (spriteBalle4.getX() + 20);
							disY = spriteFiletBleu.getY() - (spriteBalle4.getY() + 20);
							angOeil = (float)Math.atan2(disY, disX);
							spriteBalle4.setRotation(42 + ((angOeil * 180)/3.1415927f));
						    
							spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation()/1.5f, spriteTete.getY() + 4);	
							
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}else if (spriteBalle1.collidesWith(spriteTete)) {
							// Catch: a thrown ball whose sprite overlaps the head is taken back
							// once 0.3 s have passed and no early press is pending. Balls are
							// tested in order 1 to 4, so in a frame only the lowest-numbered ball
							// overlapping the head is considered.
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								//Récupère la balle si les autres sont toutes lancées
								if (physic2 && physic3 && physic4) {
									// The ball returns to the rear layer with its resting
									// rotation; destroying the body and removing its connector
									// stop physics from moving the sprite, and physic1 false makes
									// the frame handler carry it from the next frame on.
									sonRecup.play();
									frontBalle.detachChild(spriteBalle1);
									backBalle.attachChild(spriteBalle1);
									spriteBalle1.setRotation(314);
									
									mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
									
									physic1 = false;
								}								
							}
						}else if (spriteBalle2.collidesWith(spriteTete)) {
							// Same catch steps as ball 1; each branch requires the other three
							// balls to be free.
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								//Récupère la balle si les autres sont toutes lancées
								if (physic1 && physic3 && physic4) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle2);
									backBalle.attachChild(spriteBalle2);
									spriteBalle2.setRotation(314);
									
									mPhysicsWorld.destroyBody(bodyCircle2);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
									
									physic2 = false;
								}								
							}
						}else if (spriteBalle3.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								//Récupère la balle si les autres sont toutes lancées
								if (physic1 && physic2 && physic4) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle3);
									backBalle.attachChild(spriteBalle3);
									spriteBalle3.setRotation(314);
									
									mPhysicsWorld.destroyBody(bodyCircle3);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
									
									physic3 = false;
								}									
							}
						}else if (spriteBalle4.collidesWith(spriteTete)) {
							if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								//Récupère la balle si les autres sont toutes lancées
								if (physic1 && physic2 && physic3) {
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
			});
			
		//REGISTRE le monde physique de prévision
			this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
			
		//Appel l'objet qui cré l'Ecran d'autorisation de jouer
			entityButtonPlay = new Entity();
			// Start overlay: a 132x132 black square centered on the whole view with a 3 px frame
			// drawn by four white rectangles. While it is visible, scene touches are ignored.
			entityButtonPlay.setVisible(true);
			this.mMainScene.attachChild(entityButtonPlay);
			
			//AFFICHAGE DU BACKGROUND EN RECTANGLE NOIR
				Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
				recButtonPlay.setColor(0, 0, 0);
				entityButtonPlay.attachChild(recButtonPlay);			
				Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseHaut);
				Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseGauche);
				Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseDroite);
				Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
				entityButtonPlay.attachChild(recMenuPauseBas);
				
			//AFFICHAGE DU BOUTON PLAY
				//CONFIGURATION BOUTTON PLAY
					spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
						// Play button, 86 px with a 23 px margin, centered in the square (23 + 86
						// + 23 = 132).
						@Override
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
						        // Acts on finger up: removeButtonPlay gives balls 2 to 4 bodies,
						        // hides the overlay and starts the round. Returning true claims
						        // every touch on the button.
						        if(pSceneTouchEvent.isActionUp()){
						        	sonClick.play();
						        	removeButtonPlay();
						        }
						        return true;
						}
					};
				this.mMainScene.registerTouchArea(this.spriteButtonPlay);
				entityButtonPlay.attachChild(this.spriteButtonPlay);
			
			//Arrête le son de course tant que la pause est affichée
				this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
					// While the pause scene is the modal child it is the one being updated, so
					// this timer stops the running sound every 0.1 s for as long as the menu stays
					// up.
					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						sonCourse.stop();
					}
				}));
			
		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	
	@Override
	public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		//Enleve la progresse Dialogue pour signifié que le chargement est terminé
		dialogChargement.cancel();
		
		// Resources and scene are both complete by the time this method runs, which is why the
		// loading dialog is dismissed here; the callback ends the engine's startup.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

//------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Finger down before Play does nothing but is still consumed. Afterwards, if a ball is
		// carried it starts an aim: walking and its sound stop, the origin is recorded, 25 fresh
		// dots replace the old ones and click true freezes walking. If no ball is carried,
		// clikTropTot is raised and blocks catching until the finger lifts.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			//SurTouch
			if (!this.entityButtonPlay.isVisible()) {
				if (!physic1 || !physic2 || !physic3 || !physic4) {
					//SurTouch
					//arret du son et de l'animation du lapin only si la partie n'a pas été annulé
					this.sonCourse.stop();
				    this.spriteJambes.stopAnimation();
				    this.spriteJambes.setCurrentTileIndex(0);
				    this.deplacement = 0;
				    this.animDroite = false;
				    this.animGauche = false;
				    // animStop false makes the next idle frame apply the stop branch again, which
				    // brings the head tilt back to 0 if the device is level after the throw.
				    this.animStop = false;
				    // Half the ball's size is added here and on every move, so it cancels in the
				    // drag vector doigtX - doigtXorigine.
				    this.doigtXorigine = (pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2);
					this.doigtYorigine = (pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2);
					this.doigtX = this.doigtXorigine;
		            this.doigtY = this.doigtYorigine;
		            this.frontPrevision.detachChildren();
		            // A new set of 25 dot sprites is made on every press; the previous set was
		            // detached just before.
		            for (int i = 0; i < 25; i++) {
						this.rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
			            this.frontPrevision.attachChild(this.rec[i]);
					}
		            this.click = true; 
				}else{
					//allerte au clik trop précoce
					this.clikTropTot = true;
				}               
			}
			return true;
		} else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			//Slide
			if (!this.entityButtonPlay.isVisible()) {
				// Finger move: updates the current point for the carried ball and enables its
				// preview. If the finger lifts without moving, doigtX/Y still equal the origin and
				// the throw has zero speed.
				if (!physic1) {
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					this.autorisationFake1 = true;
				}else if (!physic2) {
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2;
					this.autorisationFake2 = true;
				}else if (!physic3) {
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2;
					this.autorisationFake3 = true;
				}else if (!physic4) {
					this.doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2;
					this.doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2;
					this.autorisationFake4 = true;
				}
			}
			return true;
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
			//Leave
			if (!this.entityButtonPlay.isVisible()) {
				// Finger up throws the carried ball; if none is carried it only clears
				// clikTropTot. The ball moves to the front layer and gets a dynamic circle body
				// where its sprite is, radius 20 from its 40 px width, and the connector then
				// drives the sprite's position and rotation from the body.
				if (!physic1) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle1);
					this.frontBalle.attachChild(this.spriteBalle1);
					
					this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyDef.BodyType.DynamicBody, this.circleDef);
					this.connectorCircle1 = new PhysicsConnector(this.spriteBalle1, this.bodyCircle1, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					// distance is halved, and distance x cos(birdAngle) equals distanceX, so
					// impulseX = -distanceX/16 and the velocity set below, -impulseX, is
					// distanceX/16 in world units; the same holds for y. The ball flies the way
					// the finger moved: dragging 160 px upward gives velocity (0, -10).
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float) Math.sqrt( distanceX*distanceX + distanceY*distanceY );
	
				    //on applique une vélocité au bloc.
				    distance=distance/2;
				    //On connaît l'angle.
				    float birdAngle = (float) Math.atan2(distanceY ,distanceX);
				    //On détermine les vélocités x et y du bloc.
				    float impulseX = (float) ( (- distance * Math.cos(birdAngle) / 4) ) / 2;
				    float impulseY = (float) ( (- distance * Math.sin(birdAngle) / 4) ) / 2;
				 
				    // setLinearVelocity sets the speed outright, so the body's mass does not
				    // change the launch speed.
				    bodyCircle1.setLinearVelocity(new Vector2(-impulseX, -impulseY));
				    // The "eye" tag lets the contact listener play collision sounds for this ball.
				    bodyCircle1.setUserData("eye");
				    
				    // click false lets walking resume; physic1 true marks the ball free, so no
				    // ball is carried until one is caught.
				    this.click = false;
				    this.physic1 = true;
				    this.autorisationFake1 = false;
				    //lancement du son de la balle
				    this.sonEjectionBalle.play();
				}else if (!physic2) {
					// Same throw steps as ball 1, using ball 2's body, connector and flags.
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle2);
					this.frontBalle.attachChild(this.spriteBalle2);
					
					this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef);
					this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float) Math.sqrt( distanceX*distanceX + distanceY*distanceY );
	
				    //on applique une vélocité au bloc.
				    distance=distance/2;
				    //On connaît l'angle.
				    float birdAngle = (float) Math.atan2(distanceY ,distanceX);
				    //On détermine les vélocités x et y du bloc.
				    float impulseX = (float) ( (- distance * Math.cos(birdAngle) / 4) ) / 2;
				    float impulseY = (float) ( (- distance * Math.sin(birdAngle) / 4) ) / 2;
				 
				    bodyCircle2.setLinearVelocity(new Vector2(-impulseX, -impulseY));
				    bodyCircle2.setUserData("eye");
				    
				    this.click = false;
				    this.physic2 = true;
				    this.autorisationFake2 = false;
				    //lancement du son de la balle
				    this.sonEjectionBalle.play();
				}else if (!physic3) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle3);
					this.frontBalle.attachChild(this.spriteBalle3);
					
					this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef);
					this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float) Math.sqrt( distanceX*distanceX + distanceY*distanceY );
	
				    //on applique une vélocité au bloc.
				    distance=distance/2;
				    //On connaît l'angle.
				    float birdAngle = (float) Math.atan2(distanceY ,distanceX);
				    //On détermine les vélocités x et y du bloc.
				    float impulseX = (float) ( (- distance * Math.cos(birdAngle) / 4) ) / 2;
				    float impulseY = (float) ( (- distance * Math.sin(birdAngle) / 4) ) / 2;
				 
				    bodyCircle3.setLinearVelocity(new Vector2(-impulseX, -impulseY));
				    bodyCircle3.setUserData("eye");
				    
				    this.click = false;
				    this.physic3 = true;
				    this.autorisationFake3 = false;
				    //lancement du son de la balle
				    this.sonEjectionBalle.play();
				}else if (!physic4) {
					this.frontPrevision.detachChildren();
					this.backBalle.detachChild(this.spriteBalle4);
					this.frontBalle.attachChild(this.spriteBalle4);
					
					this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef);
					this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
					this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					final float distanceX = this.doigtX - this.doigtXorigine;
					final float distanceY = this.doigtY - this.doigtYorigine;
					float distance = (float) Math.sqrt( distanceX*distanceX + distanceY*distanceY );
	
				    //on applique une vélocité au bloc.
				    distance=distance/2;
				    //On connaît l'angle.
				    float birdAngle = (float) Math.atan2(distanceY ,distanceX);
				    //On détermine les vélocités x et y du bloc.
				    float impulseX = (float) ( (- distance * Math.cos(birdAngle) / 4) ) / 2;
				    float impulseY = (float) ( (- distance * Math.sin(birdAngle) / 4) ) / 2;
				 
				    bodyCircle4.setLinearVelocity(new Vector2(-impulseX, -impulseY));
				    bodyCircle4.setUserData("eye");
				    
				    this.click = false;
				    this.physic4 = true;
				    this.autorisationFake4 = false;
				    //lancement du son de la balle
				    this.sonEjectionBalle.play();
				}else{
					//annulé l'allerte au clik tro précoce
					this.clikTropTot = false;
				}               
			}
			return true;
		}
		// Any other action is left unhandled.
		return false;
	}
	
	/**
	 * Simulates the pending throw in mPhysicsWorldPre and lays the 25 dots along its path. The
	 * preview body starts at the carried ball's position with the same fixture and velocity
	 * formula as the real throw, is stepped 25 times by 0.05 s, covering 1.25 simulated seconds,
	 * and is then destroyed, so each call leaves the preview world with no ball in it.
	 */
	private void fakeRelease(final Sprite balle, final int balles){
		// The flag covers the whole build; the reset in the last loop pass lets the next frame
		// build again.
		if (!this.fakeEnCours) {
			this.fakeEnCours = true;
			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyDef.BodyType.DynamicBody, this.circleDef);
			PhysicsConnector connector = new PhysicsConnector(this.spriteBallePre, bodyCircleFake, true, true);
			this.mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			final float distanceX = this.doigtX - this.doigtXorigine;
			final float distanceY = this.doigtY - this.doigtYorigine;
			float distance = (float) Math.sqrt( distanceX*distanceX + distanceY*distanceY );

			//on applique une vélocité au bloc.
			distance=distance/2;
			//On connaît l'angle.
			float birdAngle = (float) Math.atan2(distanceY ,distanceX);
			//On détermine les vélocités x et y du bloc.
			float impulseX = (float) ( (- distance * Math.cos(birdAngle) / 4) ) / 2;
			float impulseY = (float) ( (- distance * Math.sin(birdAngle) / 4) ) / 2;
			 
			bodyCircleFake.setLinearVelocity(new Vector2(-impulseX, -impulseY));			

	        // Passes 0 to 24 each step the world and place one dot; pass 25 does the cleanup.
	        for (int i = 0; i < 26; i++) {
				if (i < 25) {
					// Each step also moves spriteBallePre through its connector, so its position
					// after step i is where dot i goes.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					// getWidth ignores scale and stays 10, so each dot is offset by (40 - 10)/2 =
					// 15 px to center it on the 40 px ball, and the shrinking scale is applied
					// about the dot's center.
					rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth())/2, spriteBallePre.getY() + (40 - rec[i].getWidth())/2);
				}else if (i == 25) {
					// Connectors in the preview world are only registered in this method, so
					// clearing them all removes just this one.
					this.mPhysicsWorldPre.clearPhysicsConnectors();
					this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
					this.fakeEnCours = false;
					varScalePre = 1f;
				}
			}           
		}	
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {}
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Dead band with hysteresis: a reading beyond ±0.5 sets the speed to 1.7 x reading (2.0
		// gives 3.4 px per frame, -0.6 gives -1.02), a reading within ±0.2 stops the character,
		// and readings in between keep the last speed, so the character does not flicker between
		// walking and standing near a threshold.
		if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			this.spriteSpeedX = (pAccelerationData.getX() * 1.7f);
		} else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
			this.spriteSpeedX = 0;
		}
	}
//FACE ANIME ROTATION TETE
	public void inclinaisonTete(IEntity entity, int angleFinal){
		// A 0.07 s turn from the head's current angle to angleFinal; the frame handler calls it
		// once per direction change with 6, -6 or 0.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, this.spriteTete.getRotation(), angleFinal)));
	}	
//------------------------------------------------------------------------------------------------------------------------------------
	private ContactListener createContactListener() {
		// Only postSolve acts, after the solver has computed the impulse. Tags are compared with
		// ==, which matches because every tag is set from the same string literals and Java
		// interns literals.
		ContactListener contactListener = new ContactListener() {
			@Override
			public void beginContact(Contact contact) {}
			@Override
			public void endContact(Contact contact) {}
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {}
			@Override
			public void postSolve(Contact contact,ContactImpulse impulse) {
				// Each branch needs a first normal impulse above 2; it stops all three collision
				// sounds so only one plays, and with sound on sets the volume to impulse/15, so 6
				// gives 0.4. Ball against ball plays sonBalle2, ball against wall sonBalle1, ball
				// against a "basket" board sonBalle3, whichever fixture is A.
				if (contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="eye" ) {
					//Jouerson de l'oeil avec l'oeil
			    	if (impulse.getNormalImpulses()[0] > 2f)
			        {
			    		sonBalle1.stop();
			    		sonBalle2.stop();
			    		sonBalle3.stop();
			    		if (jouerSon) {
			    			sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15f);
						}
			        	sonBalle2.play();
			        }
				}else if (contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="wall" ){
					//Jouerson de l'oeil avec le mur
					if (impulse.getNormalImpulses()[0] > 2f)
			        {
						sonBalle1.stop();
			    		sonBalle2.stop();
			    		sonBalle3.stop();
			    		if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
						}
			        	sonBalle1.play();
			        }
				}else if (contact.getFixtureA().getBody().getUserData()=="wall" && contact.getFixtureB().getBody().getUserData()=="eye" ){
					//Jouerson du mur avec l'oeil
					if (impulse.getNormalImpulses()[0] > 2f)
			        {
						sonBalle1.stop();
			    		sonBalle2.stop();
			    		sonBalle3.stop();
			    		if (jouerSon) {
			    			sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15f);
						}
			        	sonBalle1.play();
			        }
				}else if (contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="basket" ){
					//Jouerson de l'oeil avec le panier
					if (impulse.getNormalImpulses()[0] > 2f)
			        {
						sonBalle1.stop();
			    		sonBalle2.stop();
			    		sonBalle3.stop();
			    		if (jouerSon) {
			    			sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
						}
			        	sonBalle3.play();
			        }
				}else if (contact.getFixtureA().getBody().getUserData()=="basket" && contact.getFixtureB().getBody().getUserData()=="eye" ){
					//Jouerson du panier avec l'oeil
					if (impulse.getNormalImpulses()[0] > 2f)
			        {
						sonBalle1.stop();
			    		sonBalle2.stop();
			    		sonBalle3.stop();
			    		if (jouerSon) {
			    			sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15f);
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
		// The music service is started on every resume while the setting is on.
		if (jouerMusique) {
			//lancement de la musique
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
	    // Accelerometer readings drive the character. onPauseGame switches them off on every
	    // pause.
	    this.enableAccelerationSensor(this);
	}
	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is cleared only by the Restart and Next buttons, so leaving through them
		// does not stop the music service.
		if (stopMusique) {
			//arret de la musique
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// Only a running game gets the pause overlay. Before Play or after the end scene the
		// activity pauses without it. The accelerometer is switched off in every case.
		if (!finPartie) {
			// Removes any preview dots, and shows the pause menu unless a child scene is already
			// up.
			this.frontPrevision.detachChildren();
			if (!this.mMainScene.hasChildScene()){
				// modalDraw false keeps the level visible underneath; modalUpdate true freezes the
				// main scene's handlers, stopping clock and physics; modalTouch true sends touches
				// only to the menu.
				this.mMainScene.setChildScene(this.mPauseScene,false,true,true);
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
		
	}
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back toggles the pause menu during a round but is ignored mid-aim (click true). When
		// finPartie is true, before Play or on the end scene, it returns to the level menu. The
		// click sound plays for any Back press, and other keys go to the base class.
		boolean result = true;
		//si l'utilisateur appuie sur le boutton retour du téléphone
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
		{
			sonClick.play();
			if (!finPartie) {
				if (!click) {
					if (!this.mMainScene.hasChildScene()){
						this.mMainScene.setChildScene(this.mPauseScene,false,true,true);
						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();
					}else{
						repriseJeu();
					}
				}
			}else{
				//si le joueur appuie sur retour lors de la page de fin.
				dialogChargement.cancel();
				//On retourne dans le menu des niveaux
		    	Intent intentLancementMenuRooms=new Intent(this,PageMenuNiveauRouge.class);
		    	// With FLAG_ACTIVITY_CLEAR_TOP an existing menu instance in the task comes forward
		    	// with the activities above it cleared; finish closes this level either way.
		    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intentLancementMenuRooms);
		    	finish();
			}
	    } else {
	      result = super.onKeyDown(pKeyCode, pEvent);
	    }
	    return result;
	}
	
//*******créations Objettes Scenes	
	public void creationPauseScene(){
		this.mPauseScene = new Scene();
		// Built once at scene creation from the saved eye count: with no saved eyes the panel is
		// 350 px tall with Play, Restart and Exit, otherwise 460 px with Next as well. The choice
		// is not revisited during the session, so after a first win Next appears in this menu only
		// on a later launch.
		this.mPauseScene.setBackgroundEnabled(false);
		//affiche moins d'items si le niveau ne peut pas etre passé
		if (this.level03_02NombreYeux == 0) {
			//AFFICHAGE DU BACKGROUND EN RECTANGLE NOIR
			Rectangle recMenuPause = new Rectangle(this.largeurEcran - 132, this.hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());
				// Panel flush with the right edge and vertically centered, framed on the top, left
				// and bottom. Buttons sit 23 px in and 109 px apart: 23 + 3 x 86 + 2 x 23 = 327 of
				// the 350 px.
				recMenuPause.setColor(0, 0, 0);
				this.mPauseScene.attachChild(recMenuPause);			
				Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
				this.mPauseScene.attachChild(recMenuPauseHaut);
				Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
				this.mPauseScene.attachChild(recMenuPauseGauche);
				Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
				this.mPauseScene.attachChild(recMenuPauseBas);
			
			//AFFICHAGE DES BOUTIONS
				//CONFIGURATION BOUTTON PLAY
				Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
					// Down plays the click and up resumes; every menu button in this class follows
					// the same down/up pattern.
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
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
				//CONFIGURATION BOUTTON RESTART
				Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					        if(pSceneTouchEvent.isActionDown()){
					        	sonClick.play();
					        }
					        if(pSceneTouchEvent.isActionUp()){
					        	// Restart: stopMusique false keeps onPauseGame from stopping the
					        	// music, then the level relaunches itself with CLEAR_TOP and this
					        	// instance finishes.
					        	dialogChargement.cancel();
					        	stopMusique = false;
							    //On relance le niveau
							    Intent intentLancementMenuRooms=new Intent(Level03_02.this,Level03_02.class);
							    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
							    startActivity(intentLancementMenuRooms);
							    finish();
					        }
					        return true;
					}
				};
				this.mPauseScene.registerTouchArea(spriteRestart);
				this.mPauseScene.attachChild(spriteRestart);
				//CONFIGURATION BOUTTON EXIT
				Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					        if(pSceneTouchEvent.isActionDown()){
					        	sonClick.play();
					        }
					        if(pSceneTouchEvent.isActionUp()){
					        	// Exit returns to the level menu and lets onPauseGame stop the
					        	// music as usual.
					        	dialogChargement.cancel();
						    	//On retourne dans le menu des niveaux
						    	Intent intentLancementMenuRooms=new Intent(Level03_02.this,PageMenuNiveauRouge.class);
						    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    	startActivity(intentLancementMenuRooms);
     	    			    	finish();
					        }
					        return true;
					}
				};
				this.mPauseScene.registerTouchArea(spriteExit);
				this.mPauseScene.attachChild(spriteExit);
		}else{
			//AFFICHAGE DU BACKGROUND EN RECTANGLE NOIR
			Rectangle recMenuPause = new Rectangle(this.largeurEcran - 132, this.hauteurEcran/2 - 230, 132, 460, this.getVertexBufferObjectManager());
				// Taller panel for a level already completed: 23 + 4 x 86 + 3 x 23 = 436 of 460 px
				// for four buttons.
				recMenuPause.setColor(0, 0, 0);
				this.mPauseScene.attachChild(recMenuPause);			
				Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
				this.mPauseScene.attachChild(recMenuPauseHaut);
				Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
				this.mPauseScene.attachChild(recMenuPauseGauche);
				Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
				this.mPauseScene.attachChild(recMenuPauseBas);
				
			//AFFICHAGE DES BOUTIONS
				//CONFIGURATION BOUTTON PLAY
				Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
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
				//CONFIGURATION BOUTTON RESTART
				Sprite spriteRestart = new Sprite(spritePlay.getX(), 23 + spritePlay.getY() + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					        if(pSceneTouchEvent.isActionDown()){
					        	sonClick.play();
					        }
					        if(pSceneTouchEvent.isActionUp()){
					        	dialogChargement.cancel();
					        	stopMusique = false;
							    //On relance le niveau
							    Intent intentLancementMenuRooms=new Intent(Level03_02.this,Level03_02.class);
							    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
							    startActivity(intentLancementMenuRooms);
							    finish();  
					        }
					        return true;
					}
				};
				this.mPauseScene.registerTouchArea(spriteRestart);
				this.mPauseScene.attachChild(spriteRestart);
				//CONFIGURATION BOUTTON EXIT
				Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					        if(pSceneTouchEvent.isActionDown()){
					        	sonClick.play();
					        }
					        if(pSceneTouchEvent.isActionUp()){
					        	dialogChargement.cancel();
						    	//On retourne dans le menu des niveaux
						    	Intent intentLancementMenuRooms=new Intent(Level03_02.this,PageMenuNiveauRouge.class);
						    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						    	startActivity(intentLancementMenuRooms);
     	    			    	finish();
					        }
					        return true;
					}
				};
				this.mPauseScene.registerTouchArea(spriteExit);
				this.mPauseScene.attachChild(spriteExit);
				//CONFIGURATION BOUTTON NEXT
				Sprite spriteNext = new Sprite(spriteExit.getX(), 23 + spriteExit.getY() + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()){
					@Override
					public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					        if(pSceneTouchEvent.isActionDown()){
					        	sonClick.play();
					        }
					        if(pSceneTouchEvent.isActionUp()){
					        	// Next opens Level03_03 without stopping the music, like Restart.
					        	dialogChargement.cancel();
					        	stopMusique = false;
						    	//On Lance le niveau suivant si le niveau actuel est completé
						    	Intent intentLancementMenuRooms=new Intent(Level03_02.this,Level03_03.class);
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
	 * Leaves the pause menu: restarts the running sound if the character was walking, restarts the
	 * catch delay from now, and drops any half-made aim by clearing the preview flags and click,
	 * so the next press starts a fresh one. clearChildScene lets the main handlers run again.
	 */
	public void repriseJeu(){
		//joue le son de la course du lapin si il court
		if (this.animDroite || this.animGauche) {
			this.sonCourse.play();
		}
		this.tempsCatch = mEngine.getSecondsElapsedTotal();
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;
		this.mMainScene.clearChildScene();	
	}	
	
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant){
		// Ends the round: stops looping and collision sounds, builds the result panel, saves new
		// bests and shows the panel modally over the frozen level. The clock timer calls it after
		// setting finPartie, with 4 eyes and the time left on a win, or the counted eyes and 0 on
		// time-out.
		this.mSceneFin = new Scene();
		this.mSceneFin.setBackgroundEnabled(false);
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();
		
		// Score = eyes x 1000 + ticks left x 10: a win with 150 ticks left gives 4000 + 1500 =
		// 5500, and a time-out with 2 balls in gives 2000.
		final int score = (nombreYeux * 1000) + ( chronoRestant * 10);
    	//AFFICHAGE DU BACKGROUND EN RECTANGLE NOIR	
		Rectangle recMenuPause = new Rectangle(this.positionBaseX + ((largeurJeu -352)/2), this.positionBaseY + ((hauteurJeu -602)/2), 352, 602, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			this.mSceneFin.attachChild(recMenuPause);			
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(recMenuPauseDroite);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
			this.mSceneFin.attachChild(recMenuPauseBas);
			
		//AFFICHAGE DES BOUTIONS
			//CONFIGURATION BOUTTON EXIT
			Sprite spriteExit = new Sprite(this.positionBaseX + 87, this.positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				// End buttons sit on one row at y 557: Exit at x 87, Next at 197 when shown,
				// Restart at 307.
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				        if(pSceneTouchEvent.isActionDown()){
				        	sonClick.play();
				        }
				        if(pSceneTouchEvent.isActionUp()){
					    	dialogChargement.cancel();
					    	//On retourne dans le menu des niveaux
					    	Intent intentLancementMenuRooms=new Intent(Level03_02.this,PageMenuNiveauRouge.class);
					    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					    	startActivity(intentLancementMenuRooms);
 	    			    	finish(); 
				        }
				        return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteExit);
			this.mSceneFin.attachChild(spriteExit);
			//CONFIGURATION BOUTTON RESTART
			Sprite spriteRestart = new Sprite(this.positionBaseX + 307, this.positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				        if(pSceneTouchEvent.isActionDown()){
				        	sonClick.play();
				        }
				        if(pSceneTouchEvent.isActionUp()){
				        	dialogChargement.cancel();
				        	stopMusique = false;
						    //On relance le niveau
						    Intent intentLancementMenuRooms=new Intent(Level03_02.this,Level03_02.class);
						    intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
						    startActivity(intentLancementMenuRooms);
						    finish();  
				        }
				        return true;
				}
			};
			this.mSceneFin.registerTouchArea(spriteRestart);
			this.mSceneFin.attachChild(spriteRestart);

		//CONFIGURATION BOUTTON NEXT
		if (this.level03_02NombreYeux > 0 || nombreYeux > 0) {
			// Next appears if this round or any earlier saved round put at least one ball in the
			// net.
			Sprite spriteNext = new Sprite(this.positionBaseX + 197, this.positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				        if(pSceneTouchEvent.isActionDown()){
				        	sonClick.play();
				        }
				        if(pSceneTouchEvent.isActionUp()){
				        	dialogChargement.cancel();
				        	stopMusique = false;
					    	//On Lance le niveau suivant si le niveau actuel est completé
					    	Intent intentLancementMenuRooms=new Intent(Level03_02.this,Level03_03.class);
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
		
		if (nombreYeux == 0) {
			// Zero eyes shows only the two-word losing text; the score is then 0, since a round
			// with no eyes can only end by time-out.
			final Text textFinToo = new Text(this.positionBaseX + 138, this.positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textFinToo);
	    	final Text textFinBad = new Text(this.positionBaseX + 170, this.positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textFinBad);
		}else{
			//place un texte de GREAT
	    	final Text textFinGagne = new Text(this.positionBaseX + 94, this.positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textFinGagne);
	    	// At most 4 eyes, so the leading 0 always makes two digits.
	    	final Text textEyes = new Text(this.positionBaseX + 130, this.positionBaseY + 245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textEyes);
	    	Text textTime;
	    	// Elapsed seconds are (249 - chronoRestant) / 10 in integer division. A win at 150
	    	// shows 09 and a time-out with 0 shows 24; the leading 0 pads values below 10 to two
	    	// digits.
	    	if ((249 - chronoRestant)/10 < 10) {
	    		textTime = new Text(this.positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : 0"+(249 - chronoRestant)/10, this.getVertexBufferObjectManager());
	    		this.mSceneFin.attachChild(textTime);
			} else {
				textTime = new Text(this.positionBaseX + 125, this.positionBaseY + 345, this.mBarbFontPetit, "time : "+(249 - chronoRestant)/10, this.getVertexBufferObjectManager());
	    		this.mSceneFin.attachChild(textTime);
			}	    	
	    	final Text textScore = new Text(this.positionBaseX + 84, this.positionBaseY + 445, this.mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textScore);
		}
    	
	    	//Sauvegarde de la totalité du jeu j'utilise shared préférence pour enregistrer de manière locale
	    	//en utilisant la variable PREFS_DONNEES
	    	SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
	    	//on met les donnée dans l'éditeur
	    	SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
	    	//On met la sauvegarde globale en enregistrement des donnée
	    	if (score > this.level03_02Score)
	    	{scoreEditor.putInt("level03_02Score", score);}
	    	// Each best is saved on its own and only when beaten, so the stored score and eye
	    	// count can come from different rounds; commit writes them synchronously before the
	    	// panel is shown.
	    	if (nombreYeux > this.level03_02NombreYeux)
	    	{scoreEditor.putInt("level03_02NombreYeux", nombreYeux);}
	    	scoreEditor.commit();

			// Same modal child-scene settings as the pause menu, so the level stays visible and
			// frozen behind the results.
			this.mMainScene.setChildScene(this.mSceneFin,false,true,true);
	}
	
	public void removeButtonPlay(){
		// Starts a round: balls 4, 3 and 2 become dynamic bodies where they rest on the floor,
		// tagged for collision sounds, while ball 1 stays carried and gets its body only when
		// thrown. The Play button is unregistered as a touch area and the overlay hidden and
		// detached; finPartie false, set last, starts the clock and frame handlers.
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef);
		this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
		this.bodyCircle4.setUserData("eye");
		
		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef);
		this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
		this.bodyCircle3.setUserData("eye");
		
		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef);
		this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true);
		this.mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
		this.bodyCircle2.setUserData("eye");
		
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		this.entityButtonPlay.setVisible(false);
  	  	this.mMainScene.detachChild(entityButtonPlay);
  	  	this.finPartie = false;
	}
	
	public void coeurChrono(){
		// Pulses the clock text to 1.3x and back, 0.15 s each way.
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1, 1.3f), new ScaleModifier(0.15f, 1.3f, 1)));
	}
}
