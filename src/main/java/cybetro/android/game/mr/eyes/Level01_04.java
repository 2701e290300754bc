/*
 * One playable level in which a character at the bottom is steered by tilting the phone and
 * carries one ball on its head. The player drags on the screen to throw that ball, and wins when
 * all four balls stay over the net on the right before a clock of 249 tenths of a second runs out.
 * Startup follows AndEngine's order: engine options fit a 480x730 design area into the screen and
 * read saved data, then resources load, then the scene builds two Box2D worlds with the same
 * static geometry. One world is for play; the other is simulated ahead to draw the predicted path.
 * While playing, a 0.1 s timer applies the rules and runs the clock, and a per-frame handler steps
 * physics, moves the character and holds or catches balls. Pause and end scenes are pushed as
 * modal child scenes whose buttons restart, leave or go on to the next level.
 */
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
import org.andengine.entity.modifier.IEntityModifier;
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

/*
 * Niveau 4.
 */

@SuppressLint({"FloatMath", "FloatMath"})
public class Level01_04 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {

	//---------
	// CONSTANTES
	//---------
	
	private static final float largeurJeu = 480;
	// The level is laid out in a fixed 480 by 730 design space; the ratio 730/480 ≈ 1.52 decides
	// in onCreateEngineOptions which camera side is stretched.
	private static final float hauteurJeu = 730;
	
	//---------
	// VARIABLES
	//---------
	
	private float largeurEcran;
	private float hauteurEcran;
	// Offsets that center the design area inside the camera. Every wall, sprite and in-game panel
	// is placed at these offsets plus a design coordinate; at most one of the two is nonzero,
	// depending on which side was stretched.
	private float positionBaseX;	// d'apr?s le point en haut ? gauche
	private float positionBaseY;
	
	// Set for screens at most 480 pixels wide, so that onCreateResources loads the smaller
	// background image.
	private boolean petitEcran = false;
	
	// caméra
	private Camera mCamera;	
	
	// ressources
	private Font mPointFontChrono;
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;
	
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTete;
	private ITextureRegion textureTeteBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	// Tiled 4 columns by 3 rows, which gives the 12 frames (tiles 0 to 11) that the run animation
	// cycles through.
	private TiledTextureRegion textureJambes;
	private TiledTextureRegion textureJambesBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePre;
	private ITextureRegion texturePreBlanc;
	
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletM;
	private ITextureRegion textureFiletMBlanc;
	
	// sons
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	private Sound sonRecup;
	private Sound sonEjectionBalle;
	private Sound sonWin;
	private Sound sonBuzzer;
	private Sound sonBeep;
	// Looped running sound, started when the character changes direction and stopped when it
	// stops, a press begins, the game pauses or the level ends.
	private Sound sonCourse;
	private Sound sonClick;
	
	// scènes
	private Scene mMainScene;
	// Created fresh by creationSceneFin each time a game ends, then attached as a modal child of
	// the main scene.
	private Scene mSceneFin;
	// Built once in creationPauseScene before the main scene, and attached or removed as a child
	// scene on back, on activity pause and on resume.
	private Scene mPauseScene;
	
	// physique
	private PhysicsWorld mPhysicsWorld;
	// Gravity shared by both worlds so the preview falls like a real throw; positive y points down
	// in AndEngine scene coordinates, toward the floor at design y 706.
	private Vector2 vecPhy = new Vector2(0, 10); 
	// Holds copies of every static wall, basket side and plank, plus the short-lived preview ball
	// body created and destroyed inside each fakeRelease call.
	private PhysicsWorld mPhysicsWorldPre;
		
	// sprite pré
	private Sprite spriteBallePre;
	
	// coordonnées du doigt
	private float doigtX = 0;
	// Finger positions, shifted by half a ball (20 units). The origin is where the press began and
	// doigtX/doigtY the latest move; their difference is the drag vector used both for the preview
	// and for the real throw.
	private float doigtY = 0;
	private float doigtXorigine = 0;
	private float doigtYorigine = 0;
	
	// autorisation pour le pré du tir
	private boolean fakeEnCours = false;
	// One flag per ball. The first move of a drag on the held ball raises it, after which every
	// frame rebuilds the preview. Release or resume clears it.
	private boolean autorisationFake1 = false;
	private boolean autorisationFake2 = false;
	private boolean autorisationFake3 = false;
	private boolean autorisationFake4 = false;
	
	// autorisation des animations
	private float positionA = 0;
	// positionA keeps the character's x from the previous moving frame and positionB the current
	// one. deplacement is 0 for still, 1 for right and 2 for left. The three anim flags make each
	// state start its animation, sound and head tilt once rather than on every frame.
	private float positionB = 0;
	private int deplacement = 0;
	private boolean animDroite = false;
	private boolean animGauche = false;
	private boolean animStop = false;
	
	// points du pré du tir
	private Sprite [] rec = new Sprite[25];
	// variable pour le scale du pré
	private float varScalePre = 1;

	// autorisations pour les physiques
	private boolean click = false;
	private boolean clikTropTot = false; 	// ?vite de pouvoir recup sa balle avant 0,3 seconde
	// Engine time of the last frame a ball was held, or of the last resume; a thrown ball can be
	// caught back only 0.3 s or more after it.
	private float tempsCatch = 0;
	// false means that ball sits on the head with no Box2D body; true means it has a body in the
	// main world. Only ball 1 starts held, and a catch requires all four flags true, so at most
	// one is false at any time. The if-else chains therefore always act on that single held ball.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
		
	// physique box2D
	private PhysicsConnector connectorCircle1;
	// Each throw creates a new body and connector for the ball, and each catch destroys the body
	// and unregisters the connector; the connector keeps the sprite following its body in between.
	private Body bodyCircle1;
	private PhysicsConnector connectorCircle2;
	private Body bodyCircle2;
	private PhysicsConnector connectorCircle3;
	private Body bodyCircle3;
	private PhysicsConnector connectorCircle4;
	private Body bodyCircle4;
	private FixtureDef wallFixtureDefMur;
	private FixtureDef circleDef;
	
	// son volume
	private boolean jouerSon = true;
	
	// perso
	private int numeroPerso = 0;
	
	// sprites
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	// Horizontal step in design units per frame, written only by onAccelerationChanged and read by
	// the per-frame handler.
	private float spriteSpeedX;
	
	// balle
	private float posLapinX;
	// Children draw in attach order: head, backBalle, frontBalle, preview dots, net, then basket
	// sides. A held ball under backBalle appears over the head, and balls in the net appear behind
	// the net image.
	private Entity frontBalle;
	private Entity backBalle;
	private Entity frontPrevision;
	
	private Sprite spritePanierGauche;
	private Sprite spritePanierBas;
	private Sprite spritePanierDroite;
	
	// bouton play
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;
	
	// chronom?tre
	private Text textChrono;
	// The timer decrements before testing, and ends the game on the tick where the value becomes
	// -1. That is the 250th tick, about 25 s after Play.
	private int tempsChrono = 249;	// en dixi?mes de seconde
	
	// autre
	private float tempsValidationPanier = 0;
	
	// main chrono ?couteur
	private boolean finPartie = true;
	
	// donn?e enregistr?e
	private int level01_04NombreYeux = 0;
	// Best results read from preferences at startup. They choose the pause-menu layout, decide
	// whether the end scene offers Next, and serve as the bar that creationSceneFin must beat
	// before writing.
	private int level01_04Score = 0;
	
	// emplacement du filet
	private float disX = 0;
	private float disY = 0;
	// Scratch values used to aim the held ball: the vector from its center to the top middle of
	// the net, and the atan2 angle of that vector in radians.
	private float angOeil = 0;
	
	// preference stuff
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";
	
	// parametres audio et musique
	private boolean stopMusique = true;
	// stopMusique stays true except just before a restart or a move to the next level, so that
	// onPauseGame then leaves the level music service running across the activity switch.
	private boolean jouerMusique = true;
	
	// dialog
	private ProgressDialog dialogChargement;

	//-----------------------------
	// FONCTIONS DE CR?ATION DU JEU
	//-----------------------------
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
         // Screen size in pixels, used only for its aspect ratio and for the small-screen test;
         // the game itself is drawn in design units.
         Display d = getWindowManager().getDefaultDisplay(); 
         float width = d.getWidth();
         float height = d.getHeight();
         
         // The background sprite is still drawn at 548x854, so this choice changes only the
         // texture loaded, not the layout.
         if(width <= 480) {
        	 // permet de charger un fond plus petit
        	 petitEcran = true;
         }        
         
         // ajustement de la taille de l'?cran
         float ratioEcran;
         // The ratio is long side over short side, so it comes out the same whichever way the
         // display reports its orientation.
         if (height > width) { 
               ratioEcran = height / width; 
         } 
         else {
             ratioEcran = width / height; 
         } 
         
         // Screens taller than 1.52 keep width 480 and get a vertical margin. For 1080x1920 the
         // ratio is 1.78, giving a 480x853.3 camera with positionBaseY 61.7. For 768x1024 the
         // ratio is 1.33, giving a 547.5x730 camera with positionBaseX 33.75.
         if(ratioEcran > (hauteurJeu/largeurJeu)) {
        	 largeurEcran = largeurJeu;
        	 hauteurEcran = largeurJeu*height/width;
        	 positionBaseX = 0;
        	 positionBaseY = (hauteurEcran - hauteurJeu)/2;
         }
         else {
        	 hauteurEcran = hauteurJeu;
        	 largeurEcran = hauteurJeu*width/height;
        	 positionBaseY = 0;
        	 positionBaseX = (largeurEcran - largeurJeu)/2;
         }
         
         // The camera starts at the origin and spans the whole computed area, which is why design
         // coordinates need the base offsets added.
         mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
         
     	// message de chargement
     	dialogChargement = new ProgressDialog(this);
 		// Shown here and cancelled in onPopulateScene once the scene is ready; every exit and
 		// restart path also cancels it before finishing the activity.
 		dialogChargement.setMessage("Loading...");
 		dialogChargement.show();
         
 		
         // R?cup?ration des donn?es enregistr?es
 		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE); 
 		// Missing keys give 0, meaning no eye has ever been scored on this level; that value
 		// selects the three-button pause menu.
 		level01_04NombreYeux = donneesSav.getInt("level01_04NombreYeux", 0);
 		level01_04Score = donneesSav.getInt("level01_04Score", 0);
 		
 		// parametres
 		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
 		// Each setting falls back to the field's own initial value when absent: music on, sound
 		// on, character 0.
 		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
 		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
 		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
 		
		// Portrait only, with a ratio policy matching the computed camera so the view keeps its
		// aspect ratio. setNeedsSound must be true for SoundFactory to create the sounds loaded
		// later.
		EngineOptions engineOp = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOp.getAudioOptions().setNeedsSound(true);
		return engineOp;
	}
	
	@Override
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The main world is stepped by a fixed 0.03 s per update,
		// so this cap also bounds how fast the simulation runs in real time.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// fonts
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		// Each font gets its own 256x256 texture and must be loaded before any Text uses it: the
		// dot font at size 54 for the clock, and the outlined font at 50 for results and 90 for
		// headlines.
		mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		mPointFontChrono.load();
		mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50f, true, Color.WHITE);
		mBarbFontPetit.load();
		mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90f, true, Color.WHITE);
		mBarbFontGrand.load();
		
		
		// sons sound/mfx/
		SoundFactory.setAssetBasePath("mfx/");
		// A failed sound load is only logged by Debug.e, and resource loading continues with the
		// graphics.
		try {
			this.sonBalle1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "balle1.ogg");
			this.sonBalle2 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "balle2.ogg");
			this.sonBalle3 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "balle3.ogg");
			this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "up.ogg");
			this.sonBeep = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "beepCoeur.ogg");
			this.sonBuzzer = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "buzzer.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "recup.ogg");
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "click.ogg");
			this.sonWin = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), Level01_04.this, "win.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// --> gfx/
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// balles
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, Level01_04.this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, Level01_04.this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
				
		// background
		if(petitEcran) {
			// The two background atlases differ only in size (385x599 against 768x1196); both are
			// drawn through the same sprite size in onCreateScene.
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, Level01_04.this, "fondBleuP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, Level01_04.this, "fondBleu.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
				
		// les persos
		if(numeroPerso == 0) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			// Every character branch uses the same atlas sizes and the same white head and legs
			// images, and differs only in the coloured head and legs files. Any number above 6
			// falls through to the last branch.
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			// The white and coloured legs sheets share one 482x212 atlas, offset by one pixel,
			// each cut into the same 4x3 grid.
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}	
		else if(numeroPerso == 1) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 2) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}	
		else if(numeroPerso == 3) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 4) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 5) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		else if(numeroPerso == 6) {
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}		
		else {	// autres persos
			// tete
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, Level01_04.this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			
			// jambes
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, Level01_04.this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		// pr?
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		// Dot texture for the trajectory preview; the dots are drawn at 10x10 and then shrunk
		// further by fakeRelease.
		this.texturePreBlanc  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre , Level01_04.this, "preBlanc.png", 0, 0);
		this.texturePre  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre , Level01_04.this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		// plateformes
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, Level01_04.this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();	
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, Level01_04.this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();	
		
		// boutons
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		// Each button image gets its own 120x120 atlas and is drawn at 86x86 in the overlays and
		// menus.
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, Level01_04.this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, Level01_04.this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, Level01_04.this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, Level01_04.this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		// filet
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, Level01_04.this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, Level01_04.this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		
		// fin du chargement des ressources //
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the whole level: background, clock, walls in both worlds, character, balls, basket
	// and planks, sound volumes, then the rule timer, the per-frame handler and the preview world,
	// and finally the Play overlay. Nothing moves until Play is pressed, because both handlers
	// skip their work while finPartie is true and the main world is stepped only from the
	// per-frame handler.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		
		
		// scene
		mMainScene = new Scene();
		// Touches not taken by a touch area go to onSceneTouchEvent in this class.
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		// cr?ation de la scene de pause
		creationPauseScene();
		
		//------ sprites ------//
		
		// sprite fond
		final Sprite spriteFond = new Sprite((largeurEcran - 548f)/2, (hauteurEcran - 854f)/2, 548, 854, this.textureFond,
			this.getVertexBufferObjectManager());
		// Centered on the camera rather than on the design area. 548x854 just exceeds the
		// 547.5-wide and 853.3-tall cameras from the examples in onCreateEngineOptions.
		mMainScene.attachChild(spriteFond);
		
		// affichage du chronom?tre
		Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, 
				mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);	// entre 0 et 1 (donc fonction du back)
		// The Text was created with the two-character string "98", which in AndEngine fixes its
		// capacity at two characters. Every clock value shown later ("24", "09", "05" and so on)
		// is two characters long. These calls leave "24" on screen, the first display of 249
		// tenths.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		/********************************************/
		
		// physics
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);	// true ou false si les objets doivent dormir ou non
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);	// true ou false si les objets doivent dormir ou non
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 1.0f);	// densit? = masse, elasticit? = (0;1), friction = glisse
		// Balls bounce with restitution 0.7 and slide with friction 0.1. Box2D combines
		// restitution by taking the larger of the two values, so ball-wall hits still bounce at
		// 0.7 even though walls have 0.
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);
		
		// murs du niveau (des lignes car on ne peut pas faire de Rectangle avec des diagonales)
		
		// sol
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		// Walls are invisible segments: each Line only supplies two endpoints and is never
		// attached to the scene. Every segment is created in both worlds, but only the main-world
		// body is tagged "wall", because the contact listener is installed on the main world only.
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		// mur de gauche
		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		// The outline runs from the floor up the left side (with a small jog between y 304 and
		// 314), along the ceiling (with a kink near x 226 to 235), down the right side with two
		// jogs, and back to the floor's right end, closing the box.
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		Line ligne3 = new Line(positionBaseX + 29, positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		// plafond
		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		// mur de droite
		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		//----------------------------------------------------------------------//
		
		// cr?ation des sprites ? la position de la balle
		spriteBallePre = new Sprite(0, 0, 40, 40, 
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		// lapin
		
		float tETx = positionBaseX + 346;
		// Head top-left in design units; the legs sit 11 units left of it and 57 below.
		// spriteBallePre above is never attached to the scene: it only carries the positions of
		// the preview body.
		float tETy = positionBaseY + 616;
		
		// jambes
		spriteJambes = new AnimatedSprite(tETx - 11, tETy + 57, 69, 37, 
				this.textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);
		// tete
		spriteTete = new Sprite(tETx, tETy, 51, 68, 
				this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = tETx;
		positionA = posLapinX;
		positionB = posLapinX;
		// The head is 68 tall, so the pivot at 65 sits near its bottom edge and a tilt leans the
		// head over the legs rather than spinning it about its middle.
		spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
			
		// balle derri?re
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		// Held-ball placement relative to the head: x offset 5.3 plus rotation / 1.5. A 6-degree
		// tilt shifts the ball 4 units right and a -6-degree tilt 4 units left; the per-frame
		// handler repeats this formula while a ball is held.
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4, 40, 40, 
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);

		// balles devant
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
        // Balls 2 to 4 start on the floor, 57 units apart, touching the floor line at y 706 (666 +
        // 40). They get dynamic bodies only when Play is pressed, in removeButtonPlay.
        spriteBalle2 = new Sprite(positionBaseX + 58, positionBaseY + 666, 40, 40, 
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);
        spriteBalle3 = new Sprite(positionBaseX + 115, positionBaseY + 666, 40, 40, 
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
        spriteBalle4 = new Sprite(positionBaseX + 172, positionBaseY + 666, 40, 40, 
				this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		// entity du pr? au tir
		frontPrevision = new Entity();
		// Parent of the 25 preview dots; onSceneTouchEvent refills it on each press and empties it
		// on release, and onPauseGame empties it too.
		mMainScene.attachChild(frontPrevision);
		
		// filet
		final Sprite spriteFilet = new Sprite(positionBaseX + 334, positionBaseY + 313, 95, 97, this.textureFiletM,
				this.getVertexBufferObjectManager());
		// The net has no body: it is only a 95x97 area tested with collidesWith by the rule timer,
		// and it is attached after the balls so they appear inside it.
		mMainScene.attachChild(spriteFilet);
		
		// panier gauche
		spritePanierGauche = new Sprite(positionBaseX + 265, positionBaseY + 349, 126, 18, this.textureRecBleu175.deepCopy(),
				this.getVertexBufferObjectManager());
		// The rotation is set before createBoxBody because the body copies the sprite's center,
		// size and rotation when created; rotating afterwards would turn only the picture. Turned
		// 90 degrees about its center, the 126x18 bar stands upright as the basket's left side.
		spritePanierGauche.setRotation(90);
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauche, BodyType.StaticBody, wallFixtureDefMur);
		// Only the main-world copy is tagged, so that postSolve can pick the basket bounce sound.
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		// panier droite
		spritePanierDroite = new Sprite(positionBaseX + 372, positionBaseY + 349, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroite, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);	
		// panier bas
		spritePanierBas = new Sprite(positionBaseX + 318, positionBaseY + 403, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBas, BodyType.StaticBody, wallFixtureDefMur);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);
		
		// angle vers le filet
		this.disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20);
		this.disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		this.angOeil = (float) Math.atan2(this.disY, disX);
		spriteBalle1.setRotation( 180 * this.angOeil/3.1415927f + 42 );
		
		// sprite plancheGrise
		final Sprite spritePlancheGrise3 = new Sprite(positionBaseX + 331, positionBaseY + 62, 126, 18, 
				this.textureRecGris175, this.getVertexBufferObjectManager());
		// The grey planks are static obstacles in both worlds, and are tagged "basket" so that
		// hitting them plays the same sound as hitting the basket sides.
		spritePlancheGrise3.setRotation(45);
		final Body bodyPlancheGrise3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise3, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise3.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise3);
		
		final Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 205, positionBaseY + 300, 126, 18, 
				this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(-5);
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		final Sprite spritePlancheGrise = new Sprite(positionBaseX + 32, positionBaseY + 546, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(5);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// sons
		if(jouerSon) {
			// With sound on, the run sound is set to loop and the fixed volumes are set; the three
			// bounce sounds get their volume per hit in postSolve. With sound off every volume is
			// 0, and postSolve leaves them at 0 because it changes volumes only when jouerSon is
			// true.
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
		else {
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
		
		/***********************************************************/
		
		// v?rification des collisions
		mPhysicsWorld.setContactListener(createContactListener());
		
		// teste la r?ussite du niveau
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {

			// Runs every 0.1 s while the main scene updates, and does nothing before Play or after
			// the end. Each tick checks the win before moving the clock, so a win passes the
			// tenths still left to creationSceneFin. Winning with 150 left scores 4 × 1000 + 150 ×
			// 10 = 5500.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
				if(!finPartie) {
				
					// la condition de fin heureuse du niveau
					if(spriteBalle1.collidesWith(spriteFilet) &&
							spriteBalle2.collidesWith(spriteFilet) &&
							spriteBalle3.collidesWith(spriteFilet) &&
							spriteBalle4.collidesWith(spriteFilet)) {
						// Counts time with all four balls over the net; any tick with one ball
						// outside resets it. About a second of continuous overlap is therefore
						// needed, and balls that only bounce through do not win.
						tempsValidationPanier += 0.1f;
					}
					else {
						tempsValidationPanier = 0;
					}
					if(tempsValidationPanier >= 1) {
						// Setting finPartie first stops this timer and the per-frame handler from
						// doing more work once the end scene is shown.
						sonWin.play();
						finPartie = true;
						creationSceneFin(4, tempsChrono);
						return;
					}
					
					// le chronom?tre
					tempsChrono--;
					// The display shows whole seconds in two digits: 248 shows "24" and 99 shows
					// "09". Below 60, only ticks 59, 49 and so on down to 9 redraw the text, turn
					// it red, beep and pulse it, so "05" stays on screen through 50.
					if (tempsChrono >= 0) {
						if (tempsChrono >= 100) {
							textChrono.setText(tempsChrono / 10 + "");
						} 
						else if (tempsChrono >= 60) {
							textChrono.setText("0" + tempsChrono / 10 + "");
						} 
						else if (tempsChrono == 59) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10 + "");
							sonBeep.play();
						} 
						else if (tempsChrono == 49) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10 + "");
							sonBeep.play();
						} 
						else if (tempsChrono == 39) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10 + "");
							sonBeep.play();
						} 
						else if (tempsChrono == 29) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10 + "");
							sonBeep.play();
						} 
						else if (tempsChrono == 19) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10 + "");
							sonBeep.play();
						} 
						else if (tempsChrono == 9) {
							coeurChrono();
							textChrono.setColor(1, 0, 0);
							textChrono.setText("0" + tempsChrono / 10 + "");
							sonBeep.play();
						}
					} 
					else {
						// On timeout the balls still over the net are counted and the clock is
						// passed as 0, so the score is eyes × 1000: 2 eyes give 2000. No eyes give
						// 0, which never beats a stored score.
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if (spriteBalle1.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						if (spriteBalle2.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						if (spriteBalle3.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						if (spriteBalle4.collidesWith(spriteFilet)) {
							nombreYeux++;
						}
						creationSceneFin(nombreYeux, 0);
					}
				
				}
				
			}
		}));
		
		// update des physique, du pr?, de la position des balles en pr?paration et du mouvement du perso
		mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				
			}

			// Per-frame order: step the main world by a fixed 0.03 s (not the real frame time),
			// rebuild the preview if a drag is under way, move the character unless a press is
			// held, then either keep the held ball on the head or, when none is held, catch a
			// thrown ball touching the head.
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				if(!finPartie) {
					
					// physique
					mPhysicsWorld.onUpdate(0.03f);
					
					// cr?er le pr?
		            if(autorisationFake1) {
		            	// Only the first raised flag is previewed, which is the held ball's;
		            	// fakeRelease rebuilds the whole predicted path on every frame of the
		            	// drag.
		            	fakeRelease(spriteBalle1, 1);
					} 
		            else if(autorisationFake2) {
		            	fakeRelease(spriteBalle2, 2);
					} 
		            else if(autorisationFake3) {
		            	fakeRelease(spriteBalle3, 3);
					} 
		            else if(autorisationFake4) {
		            	fakeRelease(spriteBalle4, 4);
					} 
		            
		            // lapin
		            if(!click) {
						// The character is frozen while a press is held (click), so a throw starts
						// from a fixed point; with zero speed it goes to the stop branch below.
						if(spriteSpeedX != 0) {
							
							// Allowed head x range in design units: 38 to 397 (480 - 83).
							float maxG = positionBaseX + 38;
							float maxD = positionBaseX + largeurJeu - 83;	// 480 ?tant largeur du jeu
							
							// Clamping: the step is added only when the position is not left of
							// maxG, and any result outside the range is pulled back to the nearest
							// limit. Standing at maxD with speed 3.4 gives maxD + 3.4, which is
							// reset to maxD; positionB then equals positionA and the frame counts
							// as standing still.
							if(posLapinX >= maxG) {
								posLapinX += spriteSpeedX;
							}
							else {
								posLapinX = maxG;
							}
							if(posLapinX > maxD) {
								posLapinX = maxD;
							}
							
							if(posLapinX < maxG) {
								posLapinX = maxG;
							}
							else if(posLapinX > maxD) {
								posLapinX = maxD;
							}
							
							// en fonction du sens de course du perso, il tourne
							long vitesseJambes[] = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
							// The direction comes from comparing this frame's x with the last;
							// positionA is updated in every case so the next frame compares
							// against this one.
							positionB = posLapinX;
							if(positionB > positionA) {
								positionA = positionB;
								deplacement = 1;
							}
							else if(positionB < positionA) {
								positionA = positionB;
								deplacement = 2;
							}
							else {
								positionA = positionB;
								deplacement = 0;
							}
							// Each case acts only on a change of state. Right flips the legs and
							// tilts the head +6 degrees, left unflips them and tilts -6, and stop
							// shows tile 0 and levels the head. The run sound is stopped and
							// started again so it restarts on each change of direction.
							switch(deplacement) {
							case 0 : 
								if(!animStop) {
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
								if(!animDroite) {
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
								if(!animGauche) {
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
							
							// The legs follow the head 11 units to its left; only x changes, since
							// the character never moves vertically.
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());					
						}
						else {
							// Zero speed runs the same stop sequence as case 0, once, guarded by
							// animStop.
							if(!animStop) {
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
		            
		            // d?placement de la balle avec le lapin
		            if(!physic1) {
						
						// fixe l'angle de la balle jusqu'au tir
		            	disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20);
		            	disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
		            	angOeil = (float) Math.atan2(disY, disX);
		    	        spriteBalle1.setRotation( 180 * angOeil/3.1415927f + 42 );
						
		    	        // la position de la balle qui avance ou recule
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						// Refreshed on every frame while held, so after a throw tempsCatch holds
						// the release moment and the 0.3 s catch delay counts from there.
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
		            else if(!physic2) {
		            	
		            	// Same aiming and placement as ball 1, for ball 2 while it is the held
		            	// one.
		            	disX = spriteFilet.getX() + 47.5f - (spriteBalle2.getX() + 20);
		            	disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
		            	angOeil = (float) Math.atan2(disY, disX);
		    	        spriteBalle2.setRotation( 180 * angOeil/3.1415927f + 42 );
						
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic3) {
						
						disX = spriteFilet.getX() + 47.5f - (spriteBalle3.getX() + 20);
		            	disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
		            	angOeil = (float) Math.atan2(disY, disX);
		    	        spriteBalle3.setRotation( 180 * angOeil/3.1415927f + 42 );
		    	        				
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					else if(!physic4) {
						
						disX = spriteFilet.getX() + 47.5f - (spriteBalle4.getX() + 20);
		            	disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
		            	angOeil = (float) Math.atan2(disY, disX);
		    	        spriteBalle4.setRotation( 180 * angOeil/3.1415927f + 42 );
		    	        		
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation()/1.5f), spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}
					
					else {
						// r?cup?ration d'une balle qui touche la t?te (au moins 0,3s apr?s le dernier tir)
						if(spriteBalle1.collidesWith(spriteTete)) {
							// Catch rules: at least 0.3 s since the last held frame or resume, and
							// no press made while no ball was held (clikTropTot). The ball loses
							// its body and connector, returns under backBalle and becomes the held
							// ball, so the aiming branch takes it over on the next frame. Only the
							// first ball found touching the head is considered each frame.
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								if(physic2 && physic3 && physic4) {
									sonRecup.play();
									// Moving the sprite between the two layers changes only its
									// drawing order.
									frontBalle.detachChild(spriteBalle1);
									backBalle.attachChild(spriteBalle1);
									spriteBalle1.setRotation(314);
									// The body is destroyed and its connector unregistered, so the
									// sprite is no longer driven by physics and can be placed on
									// the head.
									mPhysicsWorld.destroyBody(bodyCircle1);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
									physic1 = false;	// autorise le tir de la prochaine balle
								}
							}
						}
						else if(spriteBalle2.collidesWith(spriteTete)) {
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								if(physic1 && physic3 && physic4) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle2);
									backBalle.attachChild(spriteBalle2);
									spriteBalle2.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle2);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
									physic2 = false;	// autorise le tir de la prochaine balle
								}	
							}
						}
						else if(spriteBalle3.collidesWith(spriteTete)) {
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								if(physic1 && physic2 && physic4) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle3);
									backBalle.attachChild(spriteBalle3);
									spriteBalle3.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle3);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
									physic3 = false;	// autorise le tir de la prochaine balle
								}
							}
						}
						else if(spriteBalle4.collidesWith(spriteTete)) {
							if(mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f && !clikTropTot) {
								if(physic1 && physic2 && physic3) {
									sonRecup.play();
									frontBalle.detachChild(spriteBalle4);
									backBalle.attachChild(spriteBalle4);
									spriteBalle4.setRotation(314);
									mPhysicsWorld.destroyBody(bodyCircle4);
									mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
									physic4 = false;	// autorise le tir de la prochaine balle
								}
							}
						}
					}
					
				}
				
			}
		});
		
		// d?part de la gestion des physique pr?
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		
		//----------------------------//
		// INFORMATION DE DEPART DU JEU
		//-----------------------------	
		
		// affichage du "play"
		entityButtonPlay = new Entity();
		// The visibility of this overlay is the switch that onSceneTouchEvent reads to ignore
		// touches before the game starts.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		// A 132-unit black square centered on the camera, framed by four 3-unit rectangles in
		// AndEngine's default white.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132)/2, 
				(hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		// contour du bouton play
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite= new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas= new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		// sprite play
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(),
				this.getVertexBufferObjectManager()){
			// Acts on release only, but returns true for every action, so the touch area marks
			// each event on the button as handled.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					sonClick.play();
					removeButtonPlay();
				}
				return true;
			}
		};
		// Registered on the main scene; removeButtonPlay unregisters it so later touches in this
		// spot reach onSceneTouchEvent.
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		/*************************/
		
		// stop le son au chargement de la scene de pause
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback(){

			// The pause scene is attached with modal update, so while it shows, the main scene's
			// timer, physics and character handlers are frozen and this handler runs instead,
			// silencing the run sound every 0.1 s.
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
			
		}));
		
		// fin du chargement du level //
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The loading dialog opened in onCreateEngineOptions closes only once the scene is
		// populated.
		dialogChargement.cancel();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	// gestion du tir au doigt
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				
		// A press prepares a throw if a ball is held, moves track the drag and enable the preview,
		// and a release throws. Nothing happens while the Play overlay is visible. Pause and end
		// scenes are attached with modal touch, so touches do not reach this method while they
		// show.
		if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			
			// si le bouton play n'est pas visible (si ce n'est pas le d?but du niveau)
			if(!entityButtonPlay.isVisible()) {
								
				// si il reste au moins une balle qui n'est pas utilis?e
				if(!physic1 || !physic2 || !physic3 || !physic4) {
					
					// arr?tation de la course du persos s'il ?tait en train d'avancer
					sonCourse.stop();
					// The press stops any run in progress and clears all three anim flags, so
					// whichever state the next free frame finds starts its animation and head tilt
					// afresh.
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					// r?cup?ration de la position de clic du doigt
					doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
		            doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
		            // Both points start equal, so a release with no move gives a zero drag and a
		            // zero velocity: the ball simply drops from the head.
		            doigtX = doigtXorigine;
		            doigtY = doigtYorigine;
		            		           
		            // cr?ation des points sous la balle
		            frontPrevision.detachChildren();
					// Each press replaces the array with 25 new dot sprites at (-10, -10), just
					// off screen until fakeRelease positions them; the old dots were detached by
					// the line above.
					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
		            
		            // click stays true until a release throws, or until repriseJeu clears it.
		            click = true;
		        }
				else {
					// si l'utilisateur clic/press? l'?cran alors qu'il n'y a plus de balle,
					// l'utilisateur ne ratera pas la bonne balle en la lan?ant trop t?t, 
					// donc si il ? re?u la balle et qu'il l'a press? alors que le chrono n'a pas
					// sonn? 0,3s, il sera sous entendu qu'il avait appuy? avant la disparition de la balle, donc pour la balle s?lectionn?e
					clikTropTot = true;
				}
			}
			
			return true;
			
		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE) {
			
			if(!entityButtonPlay.isVisible()) {
				
				// Moves only update the drag for the held ball; the first move raises that ball's
				// preview flag, which stays raised until release or resume.
				if(!physic1) {
					
					doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
					
					autorisationFake1 = true;	// autorise le premier fake
					
				}
				else if(!physic2) {
					
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2;
		            doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2;
			        
		            autorisationFake2 = true;	// autorise le premier fake
		            
				}
				else if(!physic3) {
					
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2;
					        
					autorisationFake3 = true;	// autorise le premier fake
					
				}
				else if(!physic4) {
					
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2;
					doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2;
					        
					autorisationFake4 = true;	// autorise le premier fake
					
				}
				
			}
			
			return true;
			
		} else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
			
			if(!entityButtonPlay.isVisible()) {
				
				// The throw velocity is the drag divided by 16 on each axis: the length is halved,
				// divided by 4 and then by 2, and applied along the drag's atan2 direction.
				// Dragging 160 right and 120 up (dy -120) gives length 200, then 100, 25 and 12.5,
				// split as (10, -7.5). The ball flies in the same direction as the drag.
				if(!physic1) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle1);
			    	frontBalle.attachChild(spriteBalle1);
			    	
			    	// A dynamic circle body is created where the sprite now is, sized from the
			    	// sprite, and the connector then moves and rotates the sprite with it.
			    	bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					
					float distanceMoyenne = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					
					float accY=0,accX=0,d;

		   			accX=distanceX;
		   			accY=distanceY;
		   			
		   			// valeur de la directio du clic
			        d=(float)Math.atan2(accY, accX);
			        
	        	    accX=(float) ((distanceMoyenne*Math.cos(d))/4.0);
	        	    accY=(float) ((distanceMoyenne*Math.sin(d))/4.0);
	        	    accY=accY/2;
	        	    accX=accX/2;	        	    
				
					bodyCircle1.setLinearVelocity(new Vector2(accX, accY));
					// The contact listener reads this tag to choose a bounce sound for hits
					// involving this ball.
					bodyCircle1.setUserData("eye");
					
					// click false unfreezes the character; physic1 true means no ball is held
					// until one is caught back.
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					
					sonEjectionBalle.play();
					
				}
				else if(!physic2) {
					
					// Same throw as ball 1, for ball 2 while it is the held one.
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
			    	frontBalle.attachChild(spriteBalle2);
					
			    	bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					
					float distanceMoyenne = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					
					float accY=0,accX=0,d;

		   			accX=distanceX;
		   			accY=distanceY;
		   			
		   			// valeur de la directio du clic
			        d=(float)Math.atan2(accY, accX);
			        
	        	    accX=(float) ((distanceMoyenne*Math.cos(d))/4.0);
	        	    accY=(float) ((distanceMoyenne*Math.sin(d))/4.0);
	        	    accY=accY/2;
	        	    accX=accX/2;
	        	    
	        	    bodyCircle2.setLinearVelocity(new Vector2(accX, accY));
	        	    bodyCircle2.setUserData("eye");
	        	    
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					
					sonEjectionBalle.play();
				}
				else if(!physic3) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
			    	frontBalle.attachChild(spriteBalle3);
					
			    	bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					
					float distanceMoyenne = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					
					float accY=0,accX=0,d;

		   			accX=distanceX;
		   			accY=distanceY;
		   			
		   			// valeur de la directio du clic
			        d=(float)Math.atan2(accY, accX);
			        
	        	    accX=(float) ((distanceMoyenne*Math.cos(d))/4.0);
	        	    accY=(float) ((distanceMoyenne*Math.sin(d))/4.0);
	        	    accY=accY/2;
	        	    accX=accX/2;	        	    
				
	        	    bodyCircle3.setLinearVelocity(new Vector2(accX, accY));
	        	    bodyCircle3.setUserData("eye");
	        	    
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					
					sonEjectionBalle.play();
				}
				else if(!physic4) {
					
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
			    	frontBalle.attachChild(spriteBalle4);
					
			    	bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					
					float distanceX = doigtX - doigtXorigine;
					float distanceY = doigtY - doigtYorigine;
					
					float distanceMoyenne = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					
					float accY=0,accX=0,d;

		   			accX=distanceX;
		   			accY=distanceY;
		   			
		   			// valeur de la directio du clic
			        d=(float)Math.atan2(accY, accX);
			        
	        	    accX=(float) ((distanceMoyenne*Math.cos(d))/4.0);
	        	    accY=(float) ((distanceMoyenne*Math.sin(d))/4.0);
	        	    accY=accY/2;
	        	    accX=accX/2;	        	    
					
	        	    bodyCircle4.setLinearVelocity(new Vector2(accX, accY));
	        	    bodyCircle4.setUserData("eye");
				
	        	    click = false;
					physic4 = true;	
					autorisationFake4 = false;
					
					sonEjectionBalle.play();
				}
				else {
					// autorise la prochaine balle ? ?tre lanc?e
					clikTropTot = false;
				}
			}
			
			return true;
		}
        
		// Other actions, such as a cancel, are left unhandled.
		return false;
	}
	
	// Simulates a throw in the preview world and lays the 25 dots along it, all within one call.
	// The invisible preview ball starts on the held ball with the velocity a release would give
	// it, and the world is stepped 25 times by 0.05 s (1.25 s of flight), one dot per step. The
	// dots shrink from scale 0.99 to 0.75. Requires the 25 dots created by the press in
	// onSceneTouchEvent.
	private void fakeRelease(Sprite balle, int balles) {
		
		// si une pr?vision n'?tait pas en cours
		if(!fakeEnCours) {
			
			// Set and cleared within this same call, so every frame of a drag starts a new preview
			// from the current drag.
			fakeEnCours = true;
			
			// Copying the held ball's top-left puts the 40-unit preview ball exactly over it.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			
			// r?f?rence physic du Faker
	    	final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connectorCircleFake = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true); 
			mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);
			
			// Same velocity formula as the real release in onSceneTouchEvent, so the predicted
			// path matches the throw; a 160, -120 drag again gives (10, -7.5).
			float distanceX = doigtX - doigtXorigine;
            float distanceY = doigtY - doigtYorigine;
            
            float distanceMoyenne = (float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
            
            float accY=0,accX=0,d;

   			accX=distanceX;
   			accY=distanceY;
   			
   			// valeur de la directio du clic
	        d=(float)Math.atan2(accY, accX);
	        
    	    accX=(float) ((distanceMoyenne*Math.cos(d))/4.0);
    	    accY=(float) ((distanceMoyenne*Math.sin(d))/4.0);
    	    accY=accY/2;
    	    accX=accX/2;
			
			bodyCircleFake.setLinearVelocity(new Vector2(accX, accY));
			
			// update et destruction de la faker ? la fin de la boucle
			for (int i = 0; i < 26; i++) {
				if (i < 25) {
					// Each step moves the preview sprite through its connector; each dot is then
					// centered on it, (40 - 10) / 2 = 15 units in from the ball's corner, using
					// its unscaled width of 10.
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					rec[i].setScale(varScalePre);
					rec[i].setPosition(spriteBallePre.getX() + (40 - rec[i].getWidth())/2, 
							spriteBallePre.getY() + (40 - rec[i].getWidth())/2);
				} 
				else if (i == 25) {
					// clearPhysicsConnectors removes every connector of the preview world, and
					// this call creates the only one; destroying the body and resetting the scale
					// leave the world with only static bodies until the next frame.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre = 1;
				}

			}
			
		}
		
	}

	//-----------------------
	// RÉCUPÉRATION DES DONNÉES
	//-----------------------
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	// gestion de la vitesse du lapin
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		
		  //----------------------------------------------------------------------//
	     // Vitesse en fonction de l'inclinaison du t?l?phone
	     //----------------------------------------------------------------------//
		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f) {
			// The X tilt works with hysteresis. Beyond ±0.5 the speed follows the tilt times 1.7,
			// so 2.0 gives 3.4 units per frame, positive to the right. Inside ±0.2 the character
			// stops. Between 0.2 and 0.5 the previous speed is kept, so small wobbles do not
			// toggle running.
			spriteSpeedX = pAccelerationData.getX()* 1.7f ;
		}
		else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
		
	}

	//-----------------------
	// ANIMATION DE LA TETE
	//-----------------------
	
	public void inclinaisonTete(final IEntity entity, final int angleFinal) {
		// Turns the given entity over 0.07 s from the head's current rotation to angleFinal
		// degrees. The start angle is always read from spriteTete, and each caller here passes
		// spriteTete.
		IEntityModifier inclinaison = new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal);
		entity.registerEntityModifier(new SequenceEntityModifier(inclinaison));	 
	}
	
	//-----------------------
	// COLLISIONS DE PHYSIQUE
	//-----------------------
	
	private ContactListener createContactListener() {
		// Only postSolve acts. When a ball tagged "eye" hits another ball, a wall or a basket side
		// or plank with a normal impulse above 2, all three bounce sounds are stopped and one is
		// played: ball-ball uses sonBalle2, ball-wall sonBalle1, ball-basket sonBalle3. The volume
		// is the impulse over 15, so an impulse of 6 gives 0.4.
		ContactListener contactListener = new ContactListener() {

			
			@Override
			public void beginContact(Contact pContact) {
				
			}

			
			@Override
			public void endContact(Contact pContact) {
				
			}

			
			@Override
			public void preSolve(Contact pContact, Manifold pOldManifold) {
				
			}

			@Override
			public void postSolve(Contact pContact, ContactImpulse impulse) {
				
				// Tags are compared by reference. This matches because setUserData and these
				// checks use the same string literals, which Java interns into a single shared
				// instance.
				if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "eye") {
					// Only the first contact point's impulse is used, so soft rolling contacts at
					// 2 or below stay silent.
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();	// sinon m?me son
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle2.play();
					}
				}
				else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "wall") {
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();	// sinon m?me son
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				}
				else if(pContact.getFixtureA().getBody().getUserData() == "wall" && pContact.getFixtureB().getBody().getUserData() == "eye") {
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();	// sinon m?me son
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle1.play();
					}
				}
				else if(pContact.getFixtureA().getBody().getUserData() == "eye" && pContact.getFixtureB().getBody().getUserData() == "basket") {
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();	// sinon m?me son
						sonBalle2.stop();
						sonBalle3.stop();
						if(jouerSon)
							sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
						sonBalle3.play();
					}
				}
				else if(pContact.getFixtureA().getBody().getUserData() == "basket" && pContact.getFixtureB().getBody().getUserData() == "eye") {
					if(impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();	// sinon m?me son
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
	
	//---------------------
	// REPRISE ET PAUSE DE L'ACTIVITE
	//---------------------
	
	@Override
	public void onResumeGame() {
		// The music service is started on each resume when music is enabled. The accelerometer is
		// enabled here and disabled in onPauseGame, so tilt has no effect while the activity is in
		// the background.
		super.onResumeGame();
		if(jouerMusique) startService(new Intent(this, ServiceMusiqueNiveaux.class));
		this.enableAccelerationSensor(this);
	}
	
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is false only when this activity is about to be replaced by a restart or the
		// next level, so the music carries over; leaving for the menu stops it.
		if(stopMusique) stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		// Before Play and after the end finPartie is true, so no pause menu is pushed. The
		// sensor is turned off on every pause.
		if(!finPartie) {
			// Preview dots are removed, and the pause scene is attached with modal update, so play
			// stays frozen on return until the player presses play; the hasChildScene check keeps
			// an already shown pause scene in place.
			frontPrevision.detachChildren();
			if(!mMainScene.hasChildScene()) {
				mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	
	//-----------------------------------
	// MISE EN PAUSE ET REPRISE DU JEU
	//-----------------------------------
	
	// mise en pause du jeu ou arr?t du jeu lorsque le jeu est en pause
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// Back while playing toggles the pause scene, but does nothing more while a press is held
		// (click). Back before Play or after the end returns to the level menu. Every back press
		// plays the click sound and counts as handled; other keys go to the base class.
		boolean gereTouche = true;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			sonClick.play();
			if(!finPartie) {
				if(!click) {
					if(!mMainScene.hasChildScene()) {
						mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else {	// si le menu pause est affiché
						repriseJeu();
					}
				}
			}
			else {
				// CLEAR_TOP brings the menu activity forward, removing any activities above it in
				// the task, and this level then finishes.
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				this.finish();
			}
		} else {
			gereTouche = super.onKeyDown(pKeyCode, pEvent);
		}
		return gereTouche;
	}
	
	// création de la scene de pause
	public void creationPauseScene() {
		// Built once before the main scene, with its layout chosen from the eye count read at
		// startup. With none saved, play, restart and exit fill a 350-tall panel: 4 gaps of 23
		// plus 3 buttons of 86. With eyes saved, a fourth Next button is added in a 460-tall panel
		// (5 × 23 + 4 × 86 = 459).
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		if(level01_04NombreYeux == 0) {
			
			// affichage du menu pause
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, 
					hauteurEcran/2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			// contour du menu pause
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas= new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// sprite play
			final Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Click sound on press, action on release; returning true marks each action on
					// the button as handled.
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			// sprite restart
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						// Keeps the music service running through onPauseGame while this activity
						// is replaced by a new copy of itself.
						stopMusique = false;
						// Restart launches this same level class with CLEAR_TOP and finishes the
						// current instance, so all state is rebuilt from onCreateEngineOptions.
						Intent intentLancementMenuRooms = new Intent(Level01_04.this, Level01_04.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_04.this.finish();
					}
				return true;
				};
			};
			
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			// sprite exit
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						// Exit leaves stopMusique true, so onPauseGame stops the level music on
						// the way to the menu.
						Intent intentLancementMenuRooms = new Intent(Level01_04.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_04.this.finish();
					}
				return true;
				};
			};
			
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		}
		else {
			
			// affichage du menu pause
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, 
					hauteurEcran/2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);
			mPauseScene.attachChild(recMenuPause);
			// contour du menu pause
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			final Rectangle recMenuPauseBas= new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);
			
			// sprite play
			final Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			
			mPauseScene.registerTouchArea(spritePlay);
			mPauseScene.attachChild(spritePlay);
			// sprite restart
			final Sprite spriteRestart = new Sprite(spritePlay.getX(), 23 + spritePlay.getY() + 86, 86, 86, this.textureButtonRestart,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level01_04.this, Level01_04.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_04.this.finish();
					}
				return true;
				};
			};
			
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
			// sprite exit
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level01_04.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_04.this.finish();
					}
				return true;
				};
			};
			
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			// sprite next
			final Sprite spriteNext = new Sprite(spriteExit.getX(), 23 + spriteExit.getY() + 86, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						// Next opens the following level and, like restart, keeps the music
						// running.
						Intent intentLancementMenuRooms = new Intent(Level01_04.this, Level01_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_04.this.finish();
					}
					return true;
				};
			};
			mPauseScene.registerTouchArea(spriteNext);
			mPauseScene.attachChild(spriteNext);
		}
	}
	
	// retirer la scene de pause et continuer le jeu
	public void repriseJeu() {
		// Resumes after a pause. The run sound restarts if the character was mid-run, and
		// tempsCatch is reset to now so a catch needs 0.3 s more. Any drag in progress is dropped,
		// while the held ball stays held. Clearing the child scene lets the main scene update
		// again.
		if(animDroite || animGauche)
			sonCourse.play();
		tempsCatch = mEngine.getSecondsElapsedTotal();
		autorisationFake1 = false;
		autorisationFake2 = false;
		autorisationFake3 = false;
		autorisationFake4 = false;
		click = false;
		mMainScene.clearChildScene();
	}
	
	//----------------------
	// CHARGEMENT DE LA SCENE DE FIN
	//----------------------
	
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux, int chronoRestant) {
		
		// Builds a new end scene on each call; the caller has already set finPartie, so play has
		// stopped. The scene is attached modally at the end, after the results are saved.
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// Win at 200 tenths left: 4 × 1000 + 200 × 10 = 6000. Timeout with 3 eyes: 3 × 1000 + 0 =
		// 3000.
		int score = nombreYeux * 1000 + chronoRestant*10;
		
		// affichage du menu de fin
		final Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);
		mSceneFin.attachChild(recMenuPause);
		// contour du menu de fin
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		final Rectangle recMenuPauseDroite= new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
		final Rectangle recMenuPauseBas= new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);
		
		// sprite exit
		final Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit,
				this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level01_04.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					Level01_04.this.finish();
				}
			return true;
			};
		};
		
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
		// sprite restart
		final Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart,
				this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level01_04.this, Level01_04.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					Level01_04.this.finish();
				}
			return true;
			};
		};
		
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		// sprite level suivant
		if(level01_04NombreYeux > 0 || nombreYeux > 0) {
			// Next appears if this run or any earlier saved run scored at least one eye.
			final Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext,
					this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()) {
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level01_04.this, Level01_05.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						Level01_04.this.finish();
					}
					return true;
				};
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		
		// texte en gros au dessus du menu (too bad ou great)
		if(nombreYeux == 0) {
			// With no eyes only "too" and "bad" are shown, with no time or score lines.
			final Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, mBarbFontGrand,
					"too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			final Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, mBarbFontGrand,
					"bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else {
			final Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, mBarbFontGrand,
					"GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// textes qui pr?sente les r?sultats
			final Text textEyes = new  Text(positionBaseX + 130, positionBaseY + 245, mBarbFontPetit, 
					"eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			// The "0" prefix gives two digits, such as "eyes : 04", since at most four eyes can be
			// counted.
			mSceneFin.attachChild(textEyes);
			Text textTime;
			// Time used in whole seconds out of 249 tenths: 150 left shows "time : 09".
			if((249-chronoRestant)/10 < 10) {
				textTime = new  Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, 
						"time : 0" + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			else {
				textTime = new  Text(positionBaseX + 125, positionBaseY + 345, mBarbFontPetit, 
						"time : " + (249-chronoRestant)/10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			Text textScore = new  Text(positionBaseX + 84, positionBaseY + 445, mBarbFontPetit, 
					"score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}	
		
		// Enregistrement du score et du nombre d'yeux
		// creation du SharedPreferences
 		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE); 
 		// editor
 		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
 		
 		// Best score and best eye count are kept separately: with 4 eyes and 5500 stored, a new
 		// 4-eye run of 6000 writes only the score. commit writes synchronously before the end
 		// scene is shown.
 		if(score > level01_04Score) {
 			scoreEditor.putInt("level01_04Score", score);
 		}
		if(nombreYeux > level01_04NombreYeux) {
			scoreEditor.putInt("level01_04NombreYeux", nombreYeux);
		}
 		
		// commit
		scoreEditor.commit();
				
		// affichage de la scene de fin (sceneFin)
		mMainScene.setChildScene(mSceneFin, false, true, true);
		
	}
	
	// retrait du bouton play et création des corps des yeux
	public void removeButtonPlay() {
		
		// Starts the level. Balls 4, 3 and 2 get dynamic bodies where they rest on the floor,
		// while ball 1 stays held with no body. The Play overlay and its touch area are removed,
		// and clearing finPartie lets the timer and the per-frame handler start working.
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
		
		// Hiding the overlay is also what unlocks onSceneTouchEvent, which checks its visibility
		// before handling a press, move or release.
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);
		// From here on the clock runs and the main world is stepped on every frame.
		finPartie = false;
	}
	
	// fonction qui fait battre le coeur du chronom?tre quand la fin approche
	public void coeurChrono() {
		// One heartbeat: the clock text scales to 1.3 and back over 0.3 s in total. The timer
		// calls this at 59, 49 and so on down to 9 tenths, six beats, each finishing well within
		// the second between calls.
		IEntityModifier batementChrono1 = new ScaleModifier(0.15f, 1, 1.3f);
		IEntityModifier batementChrono2 = new ScaleModifier(0.15f, 1.3f, 1);
		textChrono.registerEntityModifier(new SequenceEntityModifier(batementChrono1, batementChrono2));
	}
	
}
