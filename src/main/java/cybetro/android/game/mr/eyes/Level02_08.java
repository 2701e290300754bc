/*
 * Runs one tilt-and-throw physics level. Tilting the device slides a character along the floor,
 * and a drag on the screen throws the ball it holds. The round is won when all four balls stay
 * inside the net for about a second before a 25 second countdown runs out. Walls and platforms
 * exist twice: in a real world and in a preview world that fakeRelease uses to draw the aim path.
 * A per-frame handler moves the character, carries and catches balls and steps the real world,
 * while a 0.1 s timer runs the countdown and the win test; both act only after removeButtonPlay
 * clears finPartie, and either ending calls creationSceneFin, which saves best results.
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

/**
 * Scene touches reach onSceneTouchEvent through the listener set on the main scene in
 * onCreateScene. Tilt readings reach onAccelerationChanged only between enableAccelerationSensor
 * in onResumeGame and disableAccelerationSensor in onPauseGame. Both callbacks only write plain
 * fields that the per-frame handler reads; neither moves sprites directly.
 */
@SuppressLint({"FloatMath","FloatMath"})
public class Level02_08 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	//Declaration du fichier de preferences
	public static final String PREFS_DONNEES = "donneesScoreYeux"; 
	//Declaration du fichier des parametres
	public static final String PREFS_PARAMETRES = "parametres";
	
	//Declaration des variables caracterisant la taille de la camera
	private static final float largeurJeu = 480f, hauteurJeu = 730f;
	// Camera width and height in game units, fixed once in onCreateEngineOptions. In both branches
	// one of them equals the 480 x 730 play area and the other grows to match the screen ratio, so
	// every play-area coordinate in this class is offset by positionBaseX or positionBaseY.
	private float largeurEcran;
	private float hauteurEcran;
	
	//Pi en float pour les conversions radians / degres
	private static final float PI = (float) Math.PI;
	
	//Variables liees à la position du jeu par rapport a la camera
	private float positionBaseX ,positionBaseY;
	
	//Permet de charger un fond plus petit sur les petits ecrans
	private boolean petitEcran = false;
	
	//Declaration des composantes liees a la camera
	private Camera mCamera;
	// Main scene holding everything. The pause and end scenes are shown as its child scene, so
	// hasChildScene tells whether one of them is up.
	private Scene mMainScene;
	// End-of-round scene, built fresh by creationSceneFin when the round finishes.
	private Scene mSceneFin;
	
	//Declaration de la scene de pause
	private Scene mPauseScene;
	// Loading dialog shown while the engine starts and cancelled in onPopulateScene. The menu,
	// restart and next handlers cancel it again before leaving.
	private ProgressDialog dialogChargement;
	
	//Declaratiion du mondePhysique
	private Vector2 vecPhy = new Vector2(0, 10);
	// World the four balls really move in. Only the per-frame handler steps it, and only while a
	// round runs, so balls are frozen before Play and behind the pause and end scenes.
	private PhysicsWorld mPhysicsWorld;
	// Second world that holds a copy of every static wall, bar and plank but no balls, so
	// fakeRelease can simulate a throw ahead of time without touching the real one.
	private PhysicsWorld mPhysicsWorldPre;
	
	//Declaration du pointeur de position du doigt
	private float doigtX = 0f, doigtY = 0f;
	// Touch point where the current drag began, shifted by half a ball. The throw velocity comes
	// from the difference between doigtX/doigtY and this origin.
	private float doigtXorigine = 0f, doigtYorigine = 0f;
	
	//Variables utilisees pour la tragectoire avec le fake release
	private boolean fakeEnCours = false;
	// Each flag is set by ACTION_MOVE for the ball being aimed, so that the frame handler redraws
	// the trajectory preview for it. It is cleared when that ball is thrown or when repriseJeu
	// resumes the game.
	private boolean autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
	
	//Variables utilisees pour les 25 points de prevision du tir
	private Sprite[] rec = new Sprite [25];
	// Scale given to the next preview dot. fakeRelease lowers it by 0.01 per dot and puts it back
	// to 1 after the run, so the dots shrink from 0.99 to 0.75 along the path.
	private float varScalePre = 1f;
	
	//clik gere la division des tir
	private boolean click = false;
	// Set by a touch-down that happens while no ball is held, and cleared by the matching
	// touch-up. While it is set, no ball can be caught on the head.
	private boolean clikTropTot = false;
	// Engine time at which the held ball was last carried or the game last resumed. A ball can be
	// caught only when at least 0.3 s has passed since this time.
	private float tempsCatch = 0f;
	// False means that ball sits on the character's head and has no body in mPhysicsWorld; true
	// means it is a live physics body. Ball 1 starts held and balls 2 to 4 start in the level. The
	// handlers test the flags in order 1 to 4, and a catch requires the other three flags to be
	// true, so at most one ball is held.
	private boolean physic1 = false, physic2 = true, physic3 = true, physic4 = true;
	
	//OptionsSon
	private boolean jouerSon = true;

	//Choix personnage
	private int numeroPerso = 0;
	
	//Variables du chrono
	private int tempsChrono = 249;
	
	//Validation du panier
	private float tempsValidationPanier = 0f;
	
	//Variables du deroulement du jeu
	private boolean finPartie = true;
	// Best eye count and best score stored for this level, read once at startup. The eye count
	// chooses the pause-menu layout and, together with the round's result, decides whether Next
	// appears. Saving compares against these values but does not update them.
	private int level02_08NombreYeux = 0, level02_08Score = 0;
	// Scratch values shared by all four carry branches: the vector from the held ball's centre to
	// the top middle of the net, and its angle in radians.
	private float disX = 0f, disY =0f, angOeil = 0f;
	
	//Variable pour l'arret de la musique
	private boolean stopMusique = true;
	
	//Musique de fond ou pas
	private boolean jouerMusique = true;
	
	//Declaration des services de resources
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	private Font mPointFontChrono;
	
	//Declaration des bitmaps
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250;
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL;	
	
	//Definition des texture
	private ITextureRegion textureFond;
	private ITextureRegion textureBallon, textureBallonBlanc;
	private ITextureRegion textureTete, textureTeteBlanc;
	private TiledTextureRegion textureJambes, textureJambesBlanc;
	private ITextureRegion texturePre, texturePreBlanc;
	private ITextureRegion textureRecGris100;
	private ITextureRegion textureRecBleu250;
	private ITextureRegion textureRecBleu115;
	private ITextureRegion textureButtonPlay;
	private ITextureRegion textureButtonRestart;
	private ITextureRegion textureButtonExit;
	private ITextureRegion textureButtonNext;
	private ITextureRegion textureFiletL, textureFiletLBlanc;
	
	//Declaration Sons
	private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle;
	private Sound sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;
	
	//Declaration des variables de deplacement du lapin
	private Sprite spriteTete;
	// Animated legs with 12 tiles; tile 0 is the standing pose that every stop sets.
	private AnimatedSprite spriteJambes;
	// Character x position. The head sprite is moved to it each frame, and the legs follow 11
	// units to its left.
	private float posLapinX;
	// Previous and current x, used only to tell which way the character moved since the last
	// frame.
	private float positionA = 0, positionB = 0;
	// Motion code read by the leg animation switch: 0 standing, 1 moving right, 2 moving left.
	private int deplacement = 0;
	// Which animation is already running. Each switch case starts its animation and the running
	// sound once per change of direction, not on every frame.
	private boolean animDroite = false, animGauche = false, animStop = false;
	// Horizontal speed in units per frame. onAccelerationChanged writes it and the frame handler
	// adds it to posLapinX.
	private float spriteSpeedX;
	
	//Declaration des objects ballon
	private Sprite spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4;
	// The ball on the head is a child of backBalle; thrown balls and level balls are children of
	// frontBalle. frontBalle is attached later, so moving a sprite between the two changes its
	// drawing order.
	private Entity backBalle, frontBalle;
	
	//Declaration des objects paniers
	private Sprite spritePanierGaucheBleu, spritePanierDroiteBleu, spritePanierBasBleu;
	
	//Declaration objets divers
	private Entity frontPrevision;
	// Helper sprite that is never attached to the scene. A temporary body in mPhysicsWorldPre
	// drives its position during fakeRelease, and its coordinates place the dots.
	private Sprite spriteBallePre;
	// Countdown display. It is created with the two-character string "98", which sets its
	// character capacity in AndEngine, and every later value written to it also has two
	// characters.
	private Text textChrono;
	
	//Declaration des composants du bouton de lancement
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	
	//Declaration des definitions physiques des balles, des murs ...
	private FixtureDef circleDef;
	// All static walls, bars and planks in both worlds share wallFixtureDefMur (density 1,
	// restitution 0, friction 1). Every ball body uses circleDef (density 1, restitution 0.7,
	// friction 0.1).
	private FixtureDef wallFixtureDefMur;
	// Bodies and connectors of the four balls in mPhysicsWorld. They are recreated on every throw
	// and destroyed on every catch, so each is valid only while the matching physic flag is true.
	private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
	private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
	
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		//Connaitre la resolution de l'ecran de la tablette ou le telephone
		final Display display = getWindowManager().getDefaultDisplay();
		// Raw display size in pixels. Only the ratio between the two is used to size the camera,
		// plus the width test for petitEcran.
		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();
		float floatRatio = 0f;
		
		//Si l'ecran est petit alors on active une variable servant de modificateur au jeu
		if (cameraWidth <= 480.0f){
			// A display 480 pixels wide or narrower loads the 385 x 599 background instead of the
			// 768 x 1196 one. The background sprite is drawn at 548 x 854 in both cases.
			petitEcran = true;
		}
		
		//Le ratio de la resolution de l'ecran
		if (cameraHeight > cameraWidth){floatRatio = cameraHeight / cameraWidth;}
		else {floatRatio = cameraWidth / cameraHeight;}
		
		//Si le ratio est superieur a celui du jeu (730 / 480)
		if (floatRatio > 1.52083333f){
			//On conserve la dimension de notre jeu a savoir 480 de largeur
			largeurEcran = largeurJeu;
			//La hauteur de notre camera varie suivant le ratio de l'ecran 
			hauteurEcran = largeurJeu * cameraHeight / cameraWidth;
			// Screen taller than the game: the width stays 480 and the height stretches. Example:
			// 1080 x 1920 has ratio 1.78, so the camera is 480 x 853.3 and the play area starts
			// (853.3 - 730) / 2 = 61.7 units down.
			positionBaseX = 0;
			//Centrage
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}
		else {
			//La hauteur n'etant pas le facteur limitant alors on conserve celle du jeu et on ajuste la largeur en fonction de l'ecran
			hauteurEcran = hauteurJeu;
			// Ratio equal to or wider than the game's: the height stays 730. Example: 768 x 1024
			// has ratio 1.33, so the camera is 547.5 x 730 and the play area shifts (547.5 - 480)
			// / 2 = 33.75 units right.
			largeurEcran = hauteurJeu * cameraWidth / cameraHeight;
			positionBaseY = 0;
			//Centrage
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		
		//On initialise la camera
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// Shown in the first engine callback; the dialog stays up until onPopulateScene cancels
		// it.
		dialogChargement = new ProgressDialog(this);
    	dialogChargement.setMessage("Loading...");
    	dialogChargement.show();
    	
    	//Variables de scores
    		//Declaration du fichier de sauvegarde des donnees
			SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES , MODE_PRIVATE);
			
			//Nombre de yeux captures
			level02_08NombreYeux = donneesSav.getInt("level02_08NombreYeux", 0);
			
			//Score
			level02_08Score = donneesSav.getInt("level02_08Score", 0);
    	
    	//Preferences (activation ou desactivation de la musique)
    		//Declaration du fichier des parametres
			SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES , MODE_PRIVATE);
			
			//Variable qui reserve a verifier l'etat de la musique
			jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
			//Variable qui reserve a verifier l'etat des bruitages
			jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
			//Variable qui reserve a garder en memoire le numero de personnage
			numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
    	
		//On cree le moteur de jeu
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		// Sound has to be requested in the options before the engine is built, otherwise
		// mEngine.getSoundManager in onCreateResources cannot be used.
		engineOptions.getAudioOptions().setNeedsSound(true);
		
		return engineOptions;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps the engine at 60 updates per second. Character speed is added per frame and the
		// real world takes a fixed step per frame, so game speed follows the frame rate.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		//font Barb
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		
		//font point
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		//font Chrono
		FontFactory.setAssetBasePath("font/");
		// Dot-style font at size 54, used only for the countdown. The two Barb fonts, at 50 and
		// 90, are used only by the end scene. Each font gets its own 256 x 256 atlas and must be
		// loaded before Text can draw with it.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
		
		//fontScore
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		mBarbFontPetit.load();
		
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		mBarbFontGrand.load();
		
		
		//Chargement des sons
		SoundFactory.setAssetBasePath("mfx/");
			// A failed load is only logged. Later code calls play and setVolume on these ten
			// fields directly, so it relies on all ten files being present under mfx/.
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
			
		//Creation des textures
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
					//Ballon
					this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
					this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
					this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
					// load() sends the atlas to the GPU; the regions created from it can be drawn
					// only after this call.
					this.mBitmapTextureAtlasBallon.load();
					
					//Fond
					if (petitEcran){
						// Small-screen variant. Its region is still drawn at 548 x 854 by the
						// background sprite, so it is scaled up on screen.
						this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
						this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJauneP.jpg", 1, 1);
						this.mBitmapTextureAtlasFond.load();
					}
					else {
						this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
						this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondJaune.jpg", 1, 1);
						this.mBitmapTextureAtlasFond.load();
					}
					
					//Personnage
					if (numeroPerso == 0){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						// The branches differ only in the file names of the coloured head and
						// legs. Any numeroPerso outside 0 to 6 falls through to the final else.
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						// The legs are cut into a 4 x 3 grid, which gives the 12 frames 0 to 11
						// that the run animation loops through.
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else if (numeroPerso == 1){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else if (numeroPerso == 2){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else if (numeroPerso == 3){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else if (numeroPerso == 4){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else if (numeroPerso == 5){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else if (numeroPerso == 6){
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					else {
						//Tete
						this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
						this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
						this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
						this.mBitmapTextureAtlasTete.load();
						
						//Jambes
						this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
						this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
						this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
						this.mBitmapTextureAtlasJambes.load();
					}
					
					//Prevision du tir
					this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
					this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
					// Dot used for the 25 trajectory markers; each marker made on touch-down takes
					// its own deepCopy of this region.
					this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
					this.mBitmapTextureAtlasPre.load();
					
					//Plateforme Grise
					this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
					this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
					this.mBitmapTextureAtlasRecGris100.load();
					
					//Plateformes Bleu
					this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
					this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
					this.mBitmapTextureAtlasRecBleu250.load();
					
					this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
					this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
					this.mBitmapTextureAtlasRecBleu115.load();
					
					//Boutons du menu pause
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
					
					//Filet Long
					this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
					this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
					this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
					this.mBitmapTextureAtlasFiletL.load();
			
		// Called last, after every atlas and font has loaded; the engine moves on to onCreateScene
		// only after this call.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		//On cree la scene à afficher
		this.mMainScene = new Scene();
		//On autorise l'activite a ecouter les evenements tactiles sur la scene
		this.mMainScene.setOnSceneTouchListener(this);
		//On a juste besoin a voir la surface a interagir
		this.mMainScene.setBackgroundEnabled(false);
		
		//Cree la scene pause
		creationPauseScene();
		
		//Fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548f)/2, (hauteurEcran - 854f)/2 , 548F, 854F, this.textureFond, getVertexBufferObjectManager());
		// Centred on the whole camera rather than offset by positionBaseX/Y, so the background
		// also fills the side or top margins, up to 548 x 854 units.
		mMainScene.attachChild(spriteFond);
		
		//Rectangle noir du chrono
		final Rectangle recChrono = new Rectangle(positionBaseX + 335f, positionBaseY + 21f, 106f, 61f, this.getVertexBufferObjectManager());
		// Half-transparent black box behind the countdown, at the top right of the play area.
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0f, 0f, 0f); 
		this.mMainScene.attachChild(recChrono);
		
		//Texte chrono
		textChrono = new Text(recChrono.getX() + 10f, recChrono.getY() + 6f, mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		// Only the last value remains. "24" equals the start count in integer division, 249 / 10,
		// and the first timer tick shows the same value, 248 / 10 = 24.
		textChrono.setText("76");textChrono.setText("53");textChrono.setText("10");textChrono.setText("24");
		
		//On lance le monde physique et celui de la prevision
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		// Both worlds share the gravity vecPhy (0, 10), allow sleeping bodies, and use 8 velocity
		// and 3 position iterations. Because these match, the preview path follows the real throw.
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		//Initialisation physique du mur
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0f, 1f);
		
		//Initialisation physique des balles
		circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);
		
		//Murs
				//sol
				final Line ligneSol = new Line(positionBaseX + 32f, positionBaseY + 706f, positionBaseX + 453f, positionBaseY + 706f, getVertexBufferObjectManager());
				// Each wall is built twice from the same Line, once per world. Only the main-world
				// body is tagged, because only mPhysicsWorld gets a contact listener.
				final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
				 bodyWall1.setUserData("wall"); 
				//2
						final Line ligne2 = new Line(positionBaseX + 32f, positionBaseY + 706f, positionBaseX + 29f, positionBaseY + 314f, getVertexBufferObjectManager());
						// Segments 2 to 12 continue the outline end to end, each starting where
						// the previous one ended, and close the arena at the floor's right end
						// (453, 706).
						final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
						 bodyWall2.setUserData("wall"); 
				//3
						final Line ligne3 = new Line(positionBaseX + 29f, positionBaseY + 314f, positionBaseX + 37f, positionBaseY + 304f, getVertexBufferObjectManager());
						final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
						 bodyWall3.setUserData("wall"); 
				//4 
						final Line ligne4 = new Line(positionBaseX + 37f, positionBaseY + 304f, positionBaseX + 29f, positionBaseY + 22f, getVertexBufferObjectManager());
						final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
						 bodyWall4.setUserData("wall"); 
				//5
						final Line ligne5 = new Line(positionBaseX + 29f, positionBaseY + 22f, positionBaseX + 226f, positionBaseY + 27f, getVertexBufferObjectManager());
						final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
						 bodyWall5.setUserData("wall"); 
				//6
						final Line ligne6 = new Line(positionBaseX + 226f, positionBaseY + 27f, positionBaseX + 235f, positionBaseY + 21f, getVertexBufferObjectManager());
						final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
						 bodyWall6.setUserData("wall");
				//7
						final Line ligne7 = new Line(positionBaseX + 235f, positionBaseY + 21f, positionBaseX + 442f, positionBaseY + 22f, getVertexBufferObjectManager());
						final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
						 bodyWall7.setUserData("wall"); 
				//8
						final Line ligne8 = new Line(positionBaseX + 442f, positionBaseY + 22f, positionBaseX + 447f, positionBaseY + 289f, getVertexBufferObjectManager());
						final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
						 bodyWall8.setUserData("wall"); 
				//9
						final Line ligne9 = new Line(positionBaseX + 447f, positionBaseY + 289f, positionBaseX + 453f, positionBaseY + 296f, getVertexBufferObjectManager());
						final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
						 bodyWall9.setUserData("wall"); 
				//10
						final Line ligne10 = new Line(positionBaseX + 453f, positionBaseY + 296f, positionBaseX + 450f, positionBaseY + 573f, getVertexBufferObjectManager());
						final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
						 bodyWall10.setUserData("wall"); 
				//11
						final Line ligne11 = new Line(positionBaseX + 450f, positionBaseY + 573f, positionBaseX + 457f, positionBaseY + 578f, getVertexBufferObjectManager());
						final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
						 bodyWall11.setUserData("wall"); 
				//12
						final Line ligne12 = new Line(positionBaseX + 457f, positionBaseY + 578f, positionBaseX + 453f, positionBaseY + 706f, getVertexBufferObjectManager());
						final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
						PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
						 bodyWall12.setUserData("wall"); 
				
		// Character anchor in play-area coordinates. The legs sit 11 units left of and 57 units
		// below the head's top-left corner.
		float basePersoX = positionBaseX + 335f;
		float basePersoY = positionBaseY + 616f;
		
		//Variables Deplacement Lapin
		this.spriteJambes = new AnimatedSprite(basePersoX - 11f, basePersoY + 57f, 69f, 37f, this.textureJambes, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
				
		this.spriteTete = new Sprite(basePersoX, basePersoY, 51f, 68f, this.textureTete, getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
		// The head rotates about a point 65 units down, near its base, so inclinaisonTete tilts it
		// instead of spinning it about its centre.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
				
		//Ballon backArriere.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		//Ballon sur tete
		spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4f, 40f, 40f, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		spriteBalle1.setRotation(314f);
		backBalle.attachChild(spriteBalle1);
		
		//Ballon frontAvant.
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		//Ballons places dans le niveau
		spriteBalle2 = new Sprite(positionBaseX + 79f, positionBaseY + 49f, 40f, 40f, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
		spriteBalle3 = new Sprite(positionBaseX + 240f, positionBaseY + 423f, 40f, 40f, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		spriteBalle4 = new Sprite(positionBaseX + 97f, positionBaseY + 261f, 40f, 40f, this.textureBallon.deepCopy(), getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		//Visee
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		//Filet du lvl
		final Sprite spriteFiletBleu = new Sprite(positionBaseX + 122f, positionBaseY + 319f, 56f, 148f, this.textureFiletL, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFiletBleu);
		
		//Plateformes
						spritePanierGaucheBleu = new Sprite(positionBaseX + 28f, positionBaseY + 382f, 179f, 18f, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
						spritePanierGaucheBleu.setRotation(90f);
						final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
						PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
						bodyPanierGaucheBleu.setUserData("basket");
						mMainScene.attachChild(spritePanierGaucheBleu);
						
						spritePanierDroiteBleu = new Sprite(positionBaseX + 92f, positionBaseY + 382f, 179f, 18f, this.textureRecBleu250.deepCopy(), getVertexBufferObjectManager());
						spritePanierDroiteBleu.setRotation(-90f);
						final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
						PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
						bodyPanierDroiteBleu.setUserData("basket");
						mMainScene.attachChild(spritePanierDroiteBleu);
						
						// Bottom bar of the net, tilted by 5 degrees.
						spritePanierBasBleu = new Sprite(positionBaseX + 108f, positionBaseY + 460f, 83f, 18f, this.textureRecBleu115, getVertexBufferObjectManager());
						spritePanierBasBleu.setRotation(-5f);
						final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
						PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
						bodyPanierBasBleu.setUserData("basket");
						mMainScene.attachChild(spritePanierBasBleu);
			
						//Direction de la premiere balle au lancement du level
						disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle1.getX() + 20f);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20f);
						angOeil = (float) Math.atan2(disY, disX);
						spriteBalle1.setRotation(180 * angOeil / PI + 42f);
						
						//Ballon pour le fake release
						this.spriteBallePre = new Sprite(0, 0, 40f, 40f, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
						

		//Obstacles
				//plateforme grise en haut a gauche
				 final Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 35f, positionBaseY + 89f, 72f, 18f, this.textureRecGris100, this.getVertexBufferObjectManager());
				 // Grey planks are tagged "basket" like the net bars, so hits on them play the
				 // same sound.
				 final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
				 PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
				 bodyPlancheGrise3.setUserData("basket");
				 mMainScene.attachChild(spritePlancheGrise3);
				 
				//plateforme grise sous les bleus
				 final Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 34f, positionBaseY + 463f, 72f, 18f, this.textureRecGris100, this.getVertexBufferObjectManager());
				 final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
				 PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
				 bodyPlancheGrise2.setUserData("basket");
				 mMainScene.attachChild(spritePlancheGrise2);		

				//plateforme grise sous les bleus
				 final Sprite spritePlancheGrise = new Sprite(positionBaseX + 193f, positionBaseY + 463f, 72f, 18f, this.textureRecGris100, this.getVertexBufferObjectManager());
				 final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
				 PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
				 bodyPlancheGrise.setUserData("basket");
				 mMainScene.attachChild(spritePlancheGrise);
		
		//Sons 
		if (jouerSon){
			// Volumes are set only in the sound-on branch, and sonBalle2 and sonBalle3 keep their
			// default volume until a contact sets it. In the sound-off branch all ten sounds are
			// muted, and the contact listener then leaves volumes unchanged, so later play calls
			// stay silent.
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
		else{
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

				
		//Ecoute des contacts du monde physique
		mPhysicsWorld.setContactListener(createContactListener());
		//Liee au panier
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			 // Runs every 0.1 s on the main scene, so it stops while the pause or end scene is the
			 // modal child. It does nothing before Play is pressed or after the round ends,
			 // because finPartie is true then.
			 public void onTimePassed(final TimerHandler pTimerHandler) {
				 if (!finPartie){
					 		//Si les balles sont bien contenu dans le filet
							if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletBleu) && spriteBalle4.collidesWith(spriteFiletBleu)){
								// Each tick with all four balls overlapping the net adds 0.1, and
								// any tick with one outside resets the total to zero. The four
								// balls must therefore stay in for about ten ticks in a row.
								tempsValidationPanier += 0.1f;
							}
							else{
								tempsValidationPanier = 0f;
							}
							//On gagne le level
							if (tempsValidationPanier >=1){
								// Win: 4 eyes plus the remaining count. Example: with tempsChrono
								// at 150 the score is 4 x 1000 + 150 x 10 = 5500. The return skips
								// this tick's countdown step.
								sonWin.play();
								finPartie = true;
								creationSceneFin(0x00000004, tempsChrono);
								return;
							}
							
							//Chrono
							tempsChrono = tempsChrono - 1;
							// The display is the count divided by ten. Counts of 100 and up show
							// two digits, and 60 to 99 get a leading zero. Below 60 the text is
							// rewritten only at 59, 49, ... 9, which are exactly the points where
							// count / 10 drops (60 shows "06", 59 shows "05"). Each of those
							// points also turns the text red, beeps and pulses it.
							if (tempsChrono >=0){
								if (tempsChrono >= 100){
										textChrono.setText(""+tempsChrono/10);
								}
								else if (tempsChrono >= 60){
										textChrono.setText("0"+tempsChrono/10);
								}
								else if (tempsChrono == 59){
										coeurChrono();
										textChrono.setColor(1f, 0f, 0f);
										textChrono.setText("0"+tempsChrono/10);
										sonBeep.play();
								}
								else if (tempsChrono == 49){
										coeurChrono();
										textChrono.setColor(1f, 0f, 0f);
										textChrono.setText("0"+tempsChrono/10);
										sonBeep.play();
								}
								else if (tempsChrono == 39){
										coeurChrono();
										textChrono.setColor(1f, 0f, 0f);
										textChrono.setText("0"+tempsChrono/10);
										sonBeep.play();
								}
								else if (tempsChrono == 29){
										coeurChrono();
										textChrono.setColor(1f, 0f, 0f);
										textChrono.setText("0"+tempsChrono/10);
										sonBeep.play();
								}
								else if (tempsChrono == 19){
										coeurChrono();
										textChrono.setColor(1f, 0f, 0f);
										textChrono.setText("0"+tempsChrono/10);
										sonBeep.play();
								}
								else if (tempsChrono == 9){
										coeurChrono();
										textChrono.setColor(1f, 0f, 0f);
										textChrono.setText("0"+tempsChrono/10);
										sonBeep.play();
								}
							}
							else{
								// Time-out once the count reaches -1, 250 ticks or about 25 s
								// after Play. Only balls overlapping the net at that moment count.
								// Example: two balls inside give creationSceneFin(2, 0), for a
								// score of 2000.
								sonBuzzer.play(); 
								finPartie = true;
								int nombreYeux = 0;
								
								if (spriteBalle1.collidesWith(spriteFiletBleu)){
									nombreYeux++;
								}
								if (spriteBalle2.collidesWith(spriteFiletBleu)){
									nombreYeux++;
								}
								if (spriteBalle3.collidesWith(spriteFiletBleu)){
									nombreYeux++;
								}
								if (spriteBalle4.collidesWith(spriteFiletBleu)){
									nombreYeux++;
								}
								creationSceneFin(nombreYeux, 0);
							}
				 }
			 }
		}));
		
		//Deplacement Lapin et gestion des axes de direction des balles gauche droite etc...
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
		
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// All of the per-frame work below needs a running round.
				if (!finPartie){
					 	// While a round runs, the main world is advanced by a fixed 0.03 s each
					 	// frame.
					 	mPhysicsWorld.onUpdate(0.03f);
					 	// At most one preview is drawn per frame, for the first ball whose aiming
					 	// flag is set. fakeRelease redraws the whole path from the current drag
					 	// every time it runs.
					 	if (autorisationFake1){
					 		fakeRelease(spriteBalle1, 1);
					 	}
					 	else if (autorisationFake2){
					 		fakeRelease(spriteBalle2, 2);
					 	}
					 	else if (autorisationFake3){
					 		fakeRelease(spriteBalle3, 3);
					 	}
					 	else if (autorisationFake4){
					 		fakeRelease(spriteBalle4, 4);
					 	}
						 // Movement is skipped while a touch-down on a held ball is in progress
						 // (click), so the character and its ball stay still during aiming.
						 if (!click){
							//Si spriteSpeedX n'est pas nulle,  c'est à dire que l'axe du téléphone est incliné
							if (spriteSpeedX != 0){
								
								//Creation de la limitation gauche de la plateforme lapin
								final float maxG = positionBaseX + 38f;
								//Creation de la limitation droite de la plateforme lapin
								final float maxD = positionBaseX + largeurJeu - 83f;
						            
								//Si la position X du lapin n'est pas sortie de la plateforme par la gauche
								if (posLapinX >= maxG){
									//On peut bouger
									posLapinX = posLapinX + spriteSpeedX ;
								}
								else {
									//On le limite à la bordure de la plateforme
									posLapinX = maxG ;
								}
								
								//Si la position X du lapin est sortie de la plateforme par la droite
								if (posLapinX > maxD){
									//On le limite à la bordure de la plateforme
									posLapinX = maxD ;
								}
								
								// Final clamp to the range [maxG, maxD]; with positionBaseX at 0,
								// that range is 38 to 397.
								if (posLapinX < maxG ){
									posLapinX = maxG;
								}
								else if (posLapinX > maxD){
									posLapinX = maxD;
								}
						            
							    //Variables de vitesses de l'animation du lapin
							    final long [] vitesseJambes = new long [] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
								
								//Peut importe la position, on associe ce chiffre au lapin a la position B
								positionB = posLapinX;
								//Si le lapin se déplace vers la droite ..
								if (positionB > positionA ){
									positionA = positionB;
									deplacement = 1;
								}
								//Si le lapin se deplace vers la gauche ..
								else if (positionB < positionA)	{
									positionA = positionB;
									deplacement = 2;
								}
								else {
									positionA = positionB;
									deplacement = 0;
								}
								// Example: while moving right, deplacement is 1. If animDroite is
								// already true nothing restarts, so the looping leg animation (12
								// frames of 9 ms each) and sonCourse just carry on.
								switch (deplacement){
									case 0 :
										if (!animStop){
											//On coupe le son de la course
											sonCourse.stop();
											animStop = true;
											animDroite = false;
											animGauche = false;
											//Si le lapin s'arrete, on coupe l'animation et on le arrete.
											spriteJambes.stopAnimation();
											spriteJambes.setCurrentTileIndex(0);
											// The head returns to upright over 0.07 s.
											inclinaisonTete(spriteTete, 0);
										}
										break;
									case 1 :
										//Sinon, si l'animation n'est pas en droite on lance l'animation
										if (!animDroite){
											//On relance le son de la course
											sonCourse.stop();
											sonCourse.play(); 
											animDroite = true;
											animGauche = false;
											animStop = false;
											// The legs are mirrored when moving right and drawn
											// unflipped when moving left. The head tilts to +6
											// degrees for right and -6 for left.
											spriteJambes.setFlippedHorizontal(true);
											spriteJambes.animate(vitesseJambes, 0, 11, true);
											inclinaisonTete(spriteTete, 6);
										}
										break;
									case 2 :
										//Sinon, si l'animation n'est pas en gauche on lance l'animation
										if (!animGauche){
											//On relance le son de la course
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
								// The legs keep a fixed 11-unit offset from the head, and neither
								// sprite's y ever changes.
								spriteTete.setPosition(posLapinX, spriteTete.getY());
								spriteJambes.setPosition(spriteTete.getX()-11f, spriteJambes.getY());
							}
							else {
								// No tilt input: the stop runs once, and animStop keeps it from
								// repeating on every frame.
								if (!animStop){
									//On coupe le son de la course
									sonCourse.stop();
									animStop = true;
									animDroite= false;
									animGauche = false;
									spriteJambes.stopAnimation();
									spriteJambes.setCurrentTileIndex(0);
									inclinaisonTete(spriteTete, 0);
								}
							}
						}
						 
						//La balle suit la position du lapin si ce dernier se deplace
						if (!physic1){
							// Held-ball branch. The ball rides on the head and turns to face the
							// top middle of the net, plus 42 degrees. tempsCatch is refreshed on
							// every frame, so the 0.3 s catch delay counts from the moment of
							// release. Example: a head rotation of 6 gives an x offset of 5.3 + 6
							// / 1.5 = 9.3.
							disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle1.getX() + 20f);
							disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20f);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle1.setRotation(180 * angOeil / PI + 42f);
							spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4f);
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}
						else if (!physic2){
							// Same carry logic for balls 2 to 4; the first false flag in order 1
							// to 4 decides which ball is carried.
							disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle2.getX() + 20f);
							disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20f);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle2.setRotation(180 * angOeil / PI + 42f);
							spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4f);
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}
						else if (!physic3){
							disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle3.getX() + 20f);
							disY = spriteFiletBleu.getY() - (spriteBalle3.getY() + 20f);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle3.setRotation(180 * angOeil / PI + 42f);
							spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4f);
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}
						else if (!physic4){
							disX = spriteFiletBleu.getX() + (spriteFiletBleu.getWidth()/2) - (spriteBalle4.getX() + 20f);
							disY = spriteFiletBleu.getY() - (spriteBalle4.getY() + 20f);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle4.setRotation(180 * angOeil / PI + 42f);
							spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4f);
							tempsCatch = mEngine.getSecondsElapsedTotal();
						}
						else if (spriteBalle1.collidesWith(spriteTete)){
							// A catch needs 0.3 s since the last release or resume, no early touch
							// pending, and no other ball held.
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && !clikTropTot && physic2 && physic3 && physic4){
								sonRecup.play();
								// A catch reverses a throw. The sprite moves back under backBalle
								// and gets the resting rotation 314, and its body and connector
								// leave the main world before the flag marks it as held again.
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314f);
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
								physic1 = false;
							}	
						}
						else if (spriteBalle2.collidesWith(spriteTete)){
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && !clikTropTot && physic1 && physic3 && physic4){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314f);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;
							}
						}
						else if (spriteBalle3.collidesWith(spriteTete)){
							if ((mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && !clikTropTot && physic1 && physic2 && physic4){
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314f);
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;
							}
						}
						else if (spriteBalle4.collidesWith(spriteTete) && (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) && !clikTropTot && physic1 && physic2 && physic3){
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
		});
		// The preview world is also stepped by the scene with the real frame time.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
				
				//Bouton de lancement de la partie
						entityButtonPlay = new Entity();
						// Play overlay: a black 132 x 132 square centred on the camera, 3-unit
						// edges, and the button 23 units inside the square.
						entityButtonPlay.setVisible(true);
						mMainScene.attachChild(entityButtonPlay);
				
						final Rectangle recButtonPlay = new Rectangle((largeurEcran-132f)/2, (hauteurEcran-132f)/2, 132f, 132f, this.getVertexBufferObjectManager());
						recButtonPlay.setColor(0f, 0f, 0f); 
						this.entityButtonPlay.attachChild(recButtonPlay);
						
						final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3f,recButtonPlay.getY() - 3f, 138f, 3f, this.getVertexBufferObjectManager());
						entityButtonPlay.attachChild(recMenuPauseHaut);
						
						final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3f,recButtonPlay.getY(), 3f, 132f, this.getVertexBufferObjectManager());
						entityButtonPlay.attachChild(recMenuPauseGauche);
						
						final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132f,recButtonPlay.getY(), 3f, 132f, this.getVertexBufferObjectManager());
						entityButtonPlay.attachChild(recMenuPauseDroite);
						
						final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3f,recButtonPlay.getY() + 132f, 138f, 3f, this.getVertexBufferObjectManager());
						entityButtonPlay.attachChild(recMenuPauseBas);
						
						this.spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(),23 + recButtonPlay.getY(), 86f, 86f, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
						{
		                        @Override
		                        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,
		                                        final float pTouchAreaLocalX, final float pTouchAreaLocalY)
		                        {
		                                // Au relachement du doigt on lance la partie
		                                if(pSceneTouchEvent.isActionUp())
		                                {
		                                	sonClick.play();
		                                	
		                                	// The round starts only on finger-up. Down and move
		                                	// events are still consumed, because the handler
		                                	// returns true.
		                                	removeButtonPlay();
		                                }
		                                // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
		                                return true;
		                        };
		                };
		        // Registered as a touch area of the main scene and unregistered by
		        // removeButtonPlay. The overlay's visibility is what onSceneTouchEvent checks to
		        // ignore touches before the round starts.
		        this.mMainScene.registerTouchArea(this.spriteButtonPlay);
		        entityButtonPlay.attachChild(this.spriteButtonPlay);
		        
		// While the pause scene is up, the main scene's handlers are frozen. This timer on the
		// pause scene therefore keeps stopping the running sound every 0.1 s.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			 public void onTimePassed(final TimerHandler pTimerHandler) {
				 sonCourse.stop();
			 }
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	
	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		//dialogue de chargement s'arrete
		dialogChargement.cancel();
		// The scene was fully built in onCreateScene, so population here only closes the loading
		// dialog.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		
	}
	
	// Turns a drag into a throw. Down starts aiming if a ball is held, move updates the target and
	// asks for a preview, and up launches the held ball. All three are ignored while the Play
	// overlay is visible, and each of them returns true.
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
				if (!entityButtonPlay.isVisible()){
						if (!physic1 || !physic2 || !physic3 || !physic4){
							//On coupe le son de la course
							sonCourse.stop();
							// Aiming stops the run animation and sound and clears all three
							// animation flags. After the throw, the next tilt therefore restarts
							// the matching animation.
							spriteJambes.stopAnimation();
							spriteJambes.setCurrentTileIndex(0);
							deplacement = 0;
							animDroite = false;
							animGauche = false;
							animStop = false;
							//On revient a la position du doigt
							doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
							doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
							doigtX = doigtXorigine; 
							doigtY = doigtYorigine;
							// A fresh set of 25 dots replaces any left from the previous aim.
							// fakeRelease indexes rec[0] to rec[24] and relies on this touch-down
							// having created them.
							frontPrevision.detachChildren();
							for(int i = 0; i < 25; i++){
								this.rec[i] = new Sprite(-10, -10, 10f, 10f, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
								frontPrevision.attachChild(rec[i]); 
							}
							click = true;
						}
						else{
							// Touch-down with no ball held: the flag stops a ball that lands on
							// the head during this touch from being caught.
							clikTropTot = true;
						}
				}
				return true;
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE){
				if (!entityButtonPlay.isVisible()){
						// Only the held ball, the first false flag in order, takes the move. When
						// no ball is held, the move changes nothing.
						if (!physic1){
							doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
							doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
							autorisationFake1 = true;
						}
						else if (!physic2){
							doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2;
							doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2;
							autorisationFake2 = true;
						}
						else if (!physic3){
							doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2;
							doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2;
							autorisationFake3 = true;
						}
						else if (!physic4){
							doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2;
							doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2;
							autorisationFake4 = true;
						}
				}
				return true;
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
				if (!entityButtonPlay.isVisible()){
						// Release: the preview is cleared and the held ball becomes a dynamic body
						// at its current sprite position, with the 20-unit radius of its 40-unit
						// sprite.
						if (!physic1){
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle1);
							frontBalle.attachChild(spriteBalle1);
							bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
							// The connector copies the body's position and rotation onto the
							// sprite on every world step, so the sprite no longer needs to be
							// moved by hand.
							connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
							 // The velocity works out to the drag vector divided by 16. norme x
							 // cos(angle) is half of dx; dividing by 4 and then by 2, with the
							 // double negation, gives dx / 16, and y works the same way. Example:
							 // a drag of 160 right and 80 down launches at (10, 5), right and
							 // downward. A zero drag gives atan2(0, 0) = 0 and zero speed, so the
							 // ball just falls.
							 float xBody = doigtX - doigtXorigine;
						     float yBody = doigtY - doigtYorigine;
						     float norme = (float) (Math.sqrt(xBody * xBody + yBody * yBody)) / 2;
						     float angle = (float) (Math.atan2(yBody, xBody));
						     float vitX = (float) (-norme*Math.cos(angle) / 4.0) / 2;
						     float vitY = (float) (-norme*Math.sin(angle) / 4.0) / 2;
						     this.bodyCircle1.setLinearVelocity(new Vector2(-vitX, -vitY));
						     // Tagged "eye" so that the contact listener plays impact sounds for
						     // it.
						     bodyCircle1.setUserData("eye");
						     // Clearing click and the aiming flag lets movement resume and stops
						     // previews for this ball.
						     click=false;
						     physic1 = true;
						     autorisationFake1 = false;
						     sonEjectionBalle.play(); 
						}
						else if (!physic2){
							// Same release steps for balls 2 to 4.
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle2);
							frontBalle.attachChild(spriteBalle2);
							bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
							connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
							float xBody = doigtX - doigtXorigine; 
						     float yBody = doigtY - doigtYorigine; 
						     float norme = (float) (Math.sqrt(xBody * xBody + yBody * yBody)) / 2; 
						     float angle = (float) (Math.atan2(yBody, xBody)); 
						     float vitX = (float) (-norme*Math.cos(angle) / 4.0) / 2; 
						     float vitY = (float) (-norme*Math.sin(angle) / 4.0) / 2; 
						     this.bodyCircle2.setLinearVelocity(new Vector2(-vitX, -vitY)); 
						     bodyCircle2.setUserData("eye");
						     click=false;
						     physic2 = true;
						     autorisationFake2 = false;
						     sonEjectionBalle.play();
						}
						else if (!physic3){
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle3);
							frontBalle.attachChild(spriteBalle3);
							bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
							connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
							float xBody = doigtX - doigtXorigine; 
						     float yBody = doigtY - doigtYorigine; 
						     float norme = (float) (Math.sqrt(xBody * xBody + yBody * yBody)) / 2; 
						     float angle = (float) (Math.atan2(yBody, xBody)); 
						     float vitX = (float) (-norme*Math.cos(angle) / 4.0) / 2; 
						     float vitY = (float) (-norme*Math.sin(angle) / 4.0) / 2; 
						     this.bodyCircle3.setLinearVelocity(new Vector2(-vitX, -vitY)); 
						     bodyCircle3.setUserData("eye");
						     click=false;
						     physic3 = true;
						     autorisationFake3 = false;
						     sonEjectionBalle.play();
						}
						else if (!physic4){
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle4);
							frontBalle.attachChild(spriteBalle4);
							bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
							connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
							float xBody = doigtX - doigtXorigine; 
						     float yBody = doigtY - doigtYorigine; 
						     float norme = (float) (Math.sqrt(xBody * xBody + yBody * yBody)) / 2; 
						     float angle = (float) (Math.atan2(yBody, xBody)); 
						     float vitX = (float) (-norme*Math.cos(angle) / 4.0) / 2; 
						     float vitY = (float) (-norme*Math.sin(angle) / 4.0) / 2; 
						     this.bodyCircle4.setLinearVelocity(new Vector2(-vitX, -vitY));
						     bodyCircle4.setUserData("eye");
						     click=false;
						     physic4 = true;
						     autorisationFake4 = false;
						     sonEjectionBalle.play();
						}
						else{
							// Touch-up with no ball held ends the early touch, so balls can be
							// caught again.
							clikTropTot = false;
						}
					}
					return true;
			}

			// Any other action is left unhandled.
			return false;
	}
	
	// Simulates the throw the current drag would make and lays the 25 preview dots along its path.
	// A temporary body starts in mPhysicsWorldPre at the held ball's spot, with the same velocity
	// rule as a real release. The world is then stepped 25 times by 0.05 s, covering 1.25 s of
	// flight, and dot n goes where the body is after step n. At index 25 the connector and body
	// are removed and the state is reset, so the preview world again holds only its static bodies.
	private void fakeRelease(Sprite balle, int balles) {
		if (!fakeEnCours){ 
			fakeEnCours = true;
			// The body is created at the sprite's position, so the sprite is moved onto the held
			// ball first.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
		    Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
		    PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
		    mPhysicsWorldPre.registerPhysicsConnector(connector); 
		    float xBody = doigtX - doigtXorigine; 
		    float yBody = doigtY - doigtYorigine; 
		    float norme = (float) (Math.sqrt(xBody * xBody + yBody * yBody)) / 2; 
		    float angle = (float) (Math.atan2(yBody, xBody)); 
		    float vitX = (float) (-norme*Math.cos(angle) / 4.0) / 2; 
		    float vitY = (float) (-norme*Math.sin(angle) / 4.0) / 2; 
		    bodyCircleFake.setLinearVelocity(new Vector2(-vitX, -vitY)); 
	
	
		for(int step = 0; step < 26; step++){
				 if (step < 25){
					 this.mPhysicsWorldPre.onUpdate(0.05f);
					 // The scale drops before it is used, so dot 0 gets 0.99 and dot 24 gets 0.75.
					 varScalePre -= 0.01f;
					 this.rec[step].setScale(varScalePre);
					 // Dots are centred on the 40-unit ball using their unscaled 10-unit width, an
					 // offset of (40 - 10) / 2 = 15.
					 this.rec[step].setPosition(spriteBallePre.getX() + (40f-this.rec[step].getWidth())/2, spriteBallePre.getY() + (40f-this.rec[step].getWidth())/2);
				 }
				 else if (step == 25){
					 // Only the temporary ball is affected here, because the static bodies in the
					 // preview world have no connectors.
					 mPhysicsWorldPre.clearPhysicsConnectors();
					 mPhysicsWorldPre.destroyBody(bodyCircleFake);
					 fakeEnCours = false;
					 varScalePre = 1f;
				 }
		}
				
		}
	}

	@Override
	public void onAccelerationAccuracyChanged(
			AccelerationData pAccelerationData) {}
	
	// Maps sideways tilt to character speed, with a dead zone. A reading beyond ±0.5 gives a speed
	// of 1.7 times the reading, a reading inside ±0.2 gives zero, and a reading between those
	// bands keeps the previous speed. Example: a reading of 2 gives 3.4 units per frame to the
	// right, and a following reading of 0.3 keeps 3.4.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		//spriteSpeedX remplacera la position du sprite contre sa vitesse
				if (pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) 
					spriteSpeedX = pAccelerationData.getX() * 1.7f;
				
				if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f)
					spriteSpeedX = 0f;
	}

	// Rotates the entity from spriteTete's current angle to angleFinal over 0.07 s. The start
	// angle is read from spriteTete, and every caller passes spriteTete.
	public void inclinaisonTete(final IEntity entity, int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	// After the solver runs, plays an impact sound for a contact in mPhysicsWorld whose first
	// normal impulse exceeds 2. Ball against ball plays sonBalle2, ball against wall plays
	// sonBalle1, and ball against any basket-tagged bar or plank plays sonBalle3. All three are
	// stopped first, so only one impact sound plays at a time. With sound on, the volume scales
	// with the hit: an impulse of 6 gives 0.4.
	private ContactListener createContactListener() {
		 final ContactListener contactListener =  new ContactListener()
		 {
		     @Override
		     public void beginContact(final Contact pContact) {}

		     @Override
		     public void endContact(final Contact pContact) {}

		     @Override
		     public void preSolve(final Contact pContact, final Manifold pOldManifold) {}
	
		     @Override
		     public void postSolve(final Contact pContact, final ContactImpulse pImpulse) {
		    	 //Si les objects qui entre en contacte sont des boules alors..
		    	 if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "eye" ){
		    		 if (pImpulse.getNormalImpulses()[0] >2f){
		    			 sonBalle1.stop();
		    			 sonBalle2.stop();
		    			 sonBalle3.stop();
		    			 if (jouerSon)
		    			 sonBalle2.setVolume(pImpulse.getNormalImpulses()[0]/15);
		    			 sonBalle2.play();
		    		 }
		    	 }
		    	 //Si les objects qui entre en contacte sont des bouleen contact avec un mur ..
		    	 else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "wall" ){
		    		 if (pImpulse.getNormalImpulses()[0] >2f){
		    			 sonBalle1.stop();
		    			 sonBalle2.stop();
		    			 sonBalle3.stop();
		    			 if (jouerSon)
		    			 sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);
		    			 sonBalle1.play();
		    		 }
		    	 }
		    	 else if(pContact.getFixtureA().getBody().getUserData() == "wall" && pContact.getFixtureB().getBody().getUserData() == "eye" ){
		    		 if (pImpulse.getNormalImpulses()[0] >2f){
		    			 sonBalle1.stop();
		    			 sonBalle2.stop();
		    			 sonBalle3.stop();
		    			 if (jouerSon)
		    			 sonBalle1.setVolume(pImpulse.getNormalImpulses()[0]/15);
		    			 sonBalle1.play();
		    		 }
		    	 }
		    	 else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "basket" ){
		    		 if (pImpulse.getNormalImpulses()[0] >2f){
		    			 sonBalle1.stop();
		    			 sonBalle2.stop();
		    			 sonBalle3.stop();
		    			 if (jouerSon)
		    			 sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);
		    			 sonBalle3.play();
		    		 }
		    	 }
		    	 else if(pContact.getFixtureA().getBody().getUserData() == "basket" && pContact.getFixtureB().getBody().getUserData() == "eye" ){
		    		 if (pImpulse.getNormalImpulses()[0] >2f){
		    			 sonBalle1.stop();
		    			 sonBalle2.stop();
		    			 sonBalle3.stop();
		    			 if (jouerSon)
		    			 sonBalle3.setVolume(pImpulse.getNormalImpulses()[0]/15);
		    			 sonBalle3.play();
		    		 }
		    	 }
		     }
		 };
		 
		 return contactListener;
	}
	
	// Starts the level music service only when music is enabled in the settings read at startup.
	public void onResumeGame() {
		super.onResumeGame();
		if (jouerMusique)
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		// Tilt input runs from every resume. onPauseGame turns it off on every pause.
		this.enableAccelerationSensor(this);
	}

	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is cleared just before restarting or moving to the next level, so the music
		// service keeps running across that switch. Leaving for the menu does not clear it, so the
		// music stops.
		if (stopMusique)
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		// The pause scene applies only while a round runs. The accelerometer is turned off on
		// every pause.
		if (!finPartie){
			// The preview dots are removed because the aim in progress is dropped; repriseJeu
			// clears click and the aiming flags when the game resumes.
			frontPrevision.detachChildren();
			if (!mMainScene.hasChildScene()) {
	            /* Affiche la scene de pause */
	               mMainScene.setChildScene(mPauseScene, false, true, true);
	               sonBalle1.stop();
	     		   sonBalle2.stop();
	     		   sonBalle3.stop();
	     		   sonCourse.stop();
	        }
		}
		this.disableAccelerationSensor();
	}
	
	// Back key. During a round it toggles the pause scene, except while aiming (click), when only
	// the click sound plays. Outside a round, before Play or after the end, it returns to the
	// level menu. Other keys go to the default handling.
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		boolean bool = true;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			//Appui sur la touche retour
			sonClick.play();
			if (!finPartie){
				if (!click){
					// While finPartie is false, the only child scene this class sets is the pause
					// scene, because the end scene is added only after finPartie becomes true.
					if (!mMainScene.hasChildScene()) {
			            /* Affiche la scene de pause */
			               mMainScene.setChildScene(mPauseScene, false, true, true);
			               sonBalle1.stop();
			     		   sonBalle2.stop();
			     		   sonBalle3.stop();
			     		   sonCourse.stop();
		            } else {
		               /* Enleve la scene */
		               repriseJeu();
		            }
				}
			}
			else{
				dialogChargement.cancel();
				// If the menu activity is already in the task, CLEAR_TOP removes the activities
				// above it; finish() closes this level in either case.
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauJaune.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();
			}
		}else {
			bool = super.onKeyDown(pKeyCode, pEvent);
		}
		return bool;
	}
	
	// Builds the pause panel once, during scene creation, at the right edge of the camera. A level
	// never won before (stored eye count 0) gets Play, Restart and Exit in a 350-unit column: 4
	// gaps of 23 plus 3 buttons of 86. Otherwise a Next button is added and the column is 460
	// tall. Because the panel is built once, a first win in this session does not add Next to it.
	public void creationPauseScene() {
			/* Cree la scene pause */
			mPauseScene = new Scene();
			mPauseScene.setBackgroundEnabled(false);
			//Si le niveau n'a encore jamais ete gagne
			if (level02_08NombreYeux == 0){
				// Rectangle central du menu pause
				final Rectangle recMenuPause = new Rectangle(largeurEcran - 132f, hauteurEcran / 2f - 175f, 132f, 350f, this.getVertexBufferObjectManager());
				recMenuPause.setColor(0.0f, 0.0f, 0.0f); 
				this.mPauseScene.attachChild(recMenuPause);
				
				final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY() - 3f, 135f, 3f, this.getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseHaut);
				
				final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY(), 3f, 350f, this.getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseGauche);
				
				final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY() + 350f, 135f, 3f, this.getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseBas);
					
				//Button Play
				final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23f,recMenuPause.getY() + 23f, 86f, 86f, this.textureButtonPlay, this.getVertexBufferObjectManager())
				{
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	// Touch-down plays the click and touch-up resumes the round.
				            	repriseJeu();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spritePlay);
				this.mPauseScene.attachChild(spritePlay);
				
				//Button Restart
				final Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY() + 23f + 86f, 86f, 86f, this.textureButtonRestart, this.getVertexBufferObjectManager())
				{
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	// Restart relaunches this same activity. stopMusique is cleared
				            	// first, so onPauseGame leaves the music running into the new
				            	// instance.
				            	dialogChargement.cancel();
				            	stopMusique = false;
				    			Intent intentLancementMenuRooms = new Intent(Level02_08.this, Level02_08.class);
				    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			startActivity(intentLancementMenuRooms);
				    			finish();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spriteRestart);
				this.mPauseScene.attachChild(spriteRestart);
				
				//Button Exit
				final Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() + 23f + 86f, 86f, 86f, this.textureButtonExit, this.getVertexBufferObjectManager()){
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	dialogChargement.cancel();
				            	// Exit goes back to the level menu without clearing stopMusique,
				            	// so the music service stops on pause.
				            	Intent intentLancementMenuRooms = new Intent(Level02_08.this, PageMenuNiveauJaune.class);
				    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			startActivity(intentLancementMenuRooms);
				    			finish();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spriteExit);
				this.mPauseScene.attachChild(spriteExit);
			}
			//Si le niveau a deja ete gagne
			else{
				// Rectangle central du menu pause
				final Rectangle recMenuPause = new Rectangle(largeurEcran - 132f, hauteurEcran / 2f - 230f, 132f, 460f, this.getVertexBufferObjectManager());
				recMenuPause.setColor(0.0f, 0.0f, 0.0f); 
				this.mPauseScene.attachChild(recMenuPause);
				
				final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY() - 3f, 135f, 3f, this.getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseHaut);
				
				final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY(), 3f, 460f, this.getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseGauche);
				
				final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY() + 460f, 135f, 3f, this.getVertexBufferObjectManager());
				mPauseScene.attachChild(recMenuPauseBas);
					
				//Button Play
				final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(),23 + recMenuPause.getY(), 86f, 86f, this.textureButtonPlay, this.getVertexBufferObjectManager())
				{
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	repriseJeu();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spritePlay);
				this.mPauseScene.attachChild(spritePlay);
				
				//Button Restart
				final Sprite spriteRestart = new Sprite(spritePlay.getX(), 23 + spritePlay.getY() + 86, 86f, 86f, this.textureButtonRestart, this.getVertexBufferObjectManager())
				{
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	dialogChargement.cancel();
				            	stopMusique = false;
				    			Intent intentLancementMenuRooms = new Intent(Level02_08.this, Level02_08.class);
				    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			startActivity(intentLancementMenuRooms);
				    			finish();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spriteRestart);
				this.mPauseScene.attachChild(spriteRestart);
				
				//Button Exit
				final Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY() + 23f + 86f, 86f, 86f, this.textureButtonExit, this.getVertexBufferObjectManager()){
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	dialogChargement.cancel();
				            	Intent intentLancementMenuRooms = new Intent(Level02_08.this, PageMenuNiveauJaune.class);
				    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			startActivity(intentLancementMenuRooms);
				    			finish();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spriteExit);
				this.mPauseScene.attachChild(spriteExit);
				
				//Button Next
				final Sprite spriteNext = new Sprite(spriteExit.getX(),23 + spriteExit.getY() + 86, 86f, 86f, this.textureButtonNext, this.getVertexBufferObjectManager())
				{
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	dialogChargement.cancel();
				            	stopMusique = false;
				    			// Next opens the following level and, like Restart, keeps the
				    			// music running.
				    			Intent intentLancementMenuRooms = new Intent(Level02_08.this, Level02_09.class);
				    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			startActivity(intentLancementMenuRooms);
				    			finish();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mPauseScene.registerTouchArea(spriteNext);
				this.mPauseScene.attachChild(spriteNext);
			}
	}
	
	// Closes the pause scene and returns input to a neutral state. The running sound restarts only
	// if the legs were animating, and tempsCatch is reset so no ball can be caught in the first
	// 0.3 s after resuming. Any aim in progress is dropped.
	public void repriseJeu(){
		if (animDroite || animGauche)
        	sonCourse.play();
		//Relance du temps pour toucher la balle 1
     	tempsCatch = mEngine.getSecondsElapsedTotal();
     	autorisationFake1 = false;
     	autorisationFake2 = false;
     	autorisationFake3 = false;
     	autorisationFake4 = false;
		click = false;
		mMainScene.clearChildScene();
	}
	
	// Shows the result panel and saves the bests. The timer calls it once per round: with 4 and
	// the remaining count on a win, or with the number of balls in the net and 0 on time-out.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant){
		/* Cree la scene fin */
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// The score is 1000 per eye plus 10 per remaining tick. Example: 3 eyes at time-out give
		// 3000, and a win with 120 ticks left gives 5200.
		final int score = nombreYeux * 1000 + chronoRestant * 10;
			
			// Rectangle central du menu fin
			final Rectangle recMenuPause = new Rectangle(positionBaseX + 64f, positionBaseY + 64f, 352f, 602f, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0.0f, 0.0f, 0.0f); 
			this.mSceneFin.attachChild(recMenuPause);
				
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY() - 3f, 358f, 3, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseHaut);
				
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY(), 3f, 602f, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseGauche);
			
			final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352f,recMenuPause.getY(), 3f, 602f, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseDroite);
				
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3f,recMenuPause.getY() + 602f, 358f, 3f, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseBas);
			
			//Button Exit
			final Sprite spriteExit = new Sprite(positionBaseX + 87f,positionBaseY + 557f, 86f, 86f, this.textureButtonExit, this.getVertexBufferObjectManager()){
			        @Override
			        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
			            if(pSceneTouchEvent.isActionUp()){
			            	dialogChargement.cancel();
			            	Intent intentLancementMenuRooms = new Intent(Level02_08.this, PageMenuNiveauJaune.class);
			    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    			startActivity(intentLancementMenuRooms);
			    			finish();
			            }
			            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
			            return true;
			        };
			};
			this.mSceneFin.registerTouchArea(spriteExit);
			this.mSceneFin.attachChild(spriteExit);
							
			//Button Restart
			final Sprite spriteRestart = new Sprite(positionBaseX + 307f,positionBaseY + 557f, 86f, 86f, this.textureButtonRestart, this.getVertexBufferObjectManager())
			{
				    @Override
				    public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				        if(pSceneTouchEvent.isActionUp()){
				        	dialogChargement.cancel();
				        	stopMusique = false;
				    		Intent intentLancementMenuRooms = new Intent(Level02_08.this, Level02_08.class);
				    		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    		startActivity(intentLancementMenuRooms);
				    		finish();
				        }
				        // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				        return true;
				};
			};
			this.mSceneFin.registerTouchArea(spriteRestart);
			this.mSceneFin.attachChild(spriteRestart);
							
			//Button next
			if (level02_08NombreYeux > 0 || nombreYeux > 0){
				final Sprite spriteNext = new Sprite(positionBaseX + 197f,positionBaseY + 557f, 86f, 86f, this.textureButtonNext, this.getVertexBufferObjectManager()){
				        @Override
				        public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
							if(pSceneTouchEvent.isActionDown()){
								sonClick.play();
							}
				            if(pSceneTouchEvent.isActionUp()){
				            	dialogChargement.cancel();
				            	stopMusique = false;
				    			Intent intentLancementMenuRooms = new Intent(Level02_08.this, Level02_09.class);
				    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				    			startActivity(intentLancementMenuRooms);
				    			finish();
				            }
				            // Important : il faut renvoyer true pour indiquer qu'on a geré l'événement
				            return true;
				        };
				};
				this.mSceneFin.registerTouchArea(spriteNext);
				this.mSceneFin.attachChild(spriteNext);
			}
				
				
			// Zero eyes shows only "too bad"; otherwise the panel shows eyes, time and score. The
			// eye count is a single digit (at most 4), so the leading 0 is fixed.
			if (nombreYeux == 0){
				final Text textFinToo = new Text(positionBaseX + 138f, positionBaseY + 200f, mBarbFontGrand, "too", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinToo);
				
				final Text textFinBad = new Text(positionBaseX + 170f, positionBaseY + 340f, mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinBad);
			}
			else{ 
				final Text textFinGagne = new Text(positionBaseX + 94f, positionBaseY + 85f, mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinGagne);
				
				final Text textEyes = new Text(positionBaseX + 130f, positionBaseY + 245f, mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textEyes);
				
				Text textTime;
				// Elapsed seconds are counted from 249. Example: chronoRestant 180 gives
				// (249 - 180) / 10 = 6, shown as "time : 06".
				if ((249-chronoRestant)/10 < 10){
					textTime = new Text(positionBaseX + 125f, positionBaseY + 345f, mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				}
				else{
					textTime = new Text(positionBaseX + 125f, positionBaseY + 345f, mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
				}
				
				mSceneFin.attachChild(textTime);
				
				final Text textScore = new Text(positionBaseX + 84f, positionBaseY + 445f, mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
				mSceneFin.attachChild(textScore);
			}
			
			//Enregistrement des yeux captures ainsi que du meilleur score
			//Declaration du fichier de sauvegarde des donnees
			SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES , MODE_PRIVATE);
			
			//On edite ces donnees
			final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
			//Si le score est superieur ..
			if (score > level02_08Score){
				//On enregistre le nouveau score
				scoreEditor.putInt("level02_08Score", score);
			}
			//Si le nombre d'yeux est superieur ..
			if (nombreYeux > level02_08NombreYeux){
				//On enregistre le nouveau nombre d'yeux
				scoreEditor.putInt("level02_08NombreYeux", nombreYeux);
			}
			// The best score and the best eye count are kept independently, so a round can raise
			// one and not the other. Example: with 5500 and 4 stored, a round of 3000 with 3 eyes
			// changes nothing. commit writes synchronously, before the panel is shown.
			scoreEditor.commit();

			// Shown modally, which also freezes the main scene's handlers, so the round cannot
			// keep running behind the panel.
			mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	// Starts the round. Balls 4, 3 and 2 get dynamic bodies tagged "eye" at their placed
	// positions, the Play overlay and its touch area are removed, and only then is finPartie
	// cleared, which lets the timer and the frame handler run. Ball 1 stays on the head until it
	// is thrown.
	public void removeButtonPlay(){
		//Creation des bodies des 3 balles placees dans le niveau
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
	        
        // The overlay's hidden state stays readable after it is detached, and onSceneTouchEvent
        // uses it to accept touches from now on.
        mMainScene.unregisterTouchArea(spriteButtonPlay);
        entityButtonPlay.setVisible(false);
        mMainScene.detachChild(entityButtonPlay);
        
        finPartie = false;
	}
	
	// Pulses the countdown: it grows to 1.3 over 0.15 s and shrinks back to 1 over 0.15 s, each
	// time the count reaches 59, 49, ... 9.
	public void coeurChrono(){
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f,1.0f,1.3f),new ScaleModifier(0.15f,1.3f,1.0f)));
	}
}
