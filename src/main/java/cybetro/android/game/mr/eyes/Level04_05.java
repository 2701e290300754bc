package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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

@SuppressLint({"FloatMath", "FloatMath"})
public class Level04_05 extends BaseGameActivity implements IOnSceneTouchListener , IAccelerationListener {
	//Préfèrences	
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Name of the preferences file holding the player's settings; it is only read here, for the
	// music flag, the sound flag and the character number.
	public static final String PREFS_PARAMETRES = "parametres";
	//Taille du jeu
	//taille de base
		private static final float largeurJeu = 480;
		private static final float hauteurJeu = 730;
	//taille de l'écran + caméra
		private Camera mCamera;
		// Camera size in scene units; one side equals the design area and the other follows the
		// display's aspect ratio.
		private float largeurEcran;
		private float hauteurEcran;
		// Offset that centres the 480 by 730 design area inside the camera; each branch of
		// onCreateEngineOptions sets one of the two to 0.
		private float positionBaseX;
		private float positionBaseY;
		//Petit écran (largeur en pixels)
			private boolean petitEcran = false;
	//Scènes
		private Scene mMainScene;
		private Scene mPauseScene;
		private Scene mSceneFin;
	//AndEngine
		private FixtureDef wallFixtureDefMur;
		// Fixture shared by every thrown ball and by the preview ball, so a preview bounces the
		// same way as the real throw; its values are set in onCreateScene.
		private FixtureDef circleDef;
		private ProgressDialog dialogChargement;
	//box2D
		private PhysicsWorld mPhysicsWorld;
		// Second world holding copies of all static bodies but no real balls; fakeRelease adds a
		// single temporary ball to it to trace an aim line, and contacts in it make no sound
		// because only the main world gets the contact listener.
		private PhysicsWorld mPhysicsWorldPre;
		// Gravity vector passed to both worlds so previews fall like real throws; positive y
		// points down the screen in AndEngine, so bodies fall downward.
		private Vector2 vecPhy = new Vector2(0, 10);
	//Images
		//ballon
			private BitmapTextureAtlas mBitmapTextureAtlasBallon;
				private ITextureRegion textureBallonBlanc;
				private ITextureRegion textureBallon;
			private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
				private ITextureRegion textureBallonVert;
		//fond
			private BitmapTextureAtlas mBitmapTextureAtlasFond;
				private ITextureRegion textureFond;
		//perso
			private BitmapTextureAtlas mBitmapTextureAtlasTete;
				private ITextureRegion textureTeteBlanc;
				private ITextureRegion textureTete;
			private BitmapTextureAtlas mBitmapTextureAtlasJambes;
				private TiledTextureRegion textureJambesBlanc;
				private TiledTextureRegion textureJambes;
		//point prévision
			private BitmapTextureAtlas mBitmapTextureAtlasPre;
				private ITextureRegion texturePreBlanc;
				private ITextureRegion texturePre;
		//plateforme
			//rectangle bleu175
				private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
					private ITextureRegion textureRecBleu175;
			//rectangle vert175
				private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
					private ITextureRegion textureRecVert175;
			//rectangle vert115
				private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
					private ITextureRegion textureRecVert115;
			//rectangle bleu115
				private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
					private ITextureRegion textureRecBleu115;
		//plateforme fixe
			//rectangle gris100
				private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
					private ITextureRegion textureRecGris100;
			//rectangle gris175
				private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
					private ITextureRegion textureRecGris175;		
		//boutton
			//play
				private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
					private ITextureRegion textureButtonPlay;	
			//restart
				private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
					private ITextureRegion textureButtonRestart;	
			//exit
				private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
					private ITextureRegion textureButtonExit;	
			//next
				private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
					private ITextureRegion textureButtonNext;	
		//filet
			//petit
				//normal
					private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
						private ITextureRegion textureFiletPBlanc;
						private ITextureRegion textureFiletP;
	//Entity
		//background
			private Entity backBalle;
		//foregroud
			private Entity frontBalle;
		//messages
			//prévision(point)
				private Entity frontPrevision;
	//Son
		//bruitBalle
			private Sound sonBalle1;
			private Sound sonBalle2;
			private Sound sonBalle3;
			private Sound sonCourse;
			private Sound sonEjectionBalle;
			private Sound sonBeep;
			private Sound sonBuzzer;
			private Sound sonWin;
			private Sound sonRecup;
			private Sound sonClick;
	//Body
		//balle
			private Body bodyCircle1;
			// The ball bodies and connectors are replaced on each release (and for balls 2 to 4
			// when play starts) and destroyed on each pickup; bodyCircle1 stays null until ball 1
			// is first thrown.
			private Body bodyCircle2;
			private Body bodyCircle3;
			private Body bodyCircle4;
	//Connector
		//balle
			private PhysicsConnector connectorCircle1;
			private PhysicsConnector connectorCircle2;
			private PhysicsConnector connectorCircle3;
			private PhysicsConnector connectorCircle4;
	//Sprite		
		//balle
			private Sprite spriteBalle1;
			// Balls 1 and 2 use the plain ball image and must end in the blue net; balls 3 and 4
			// use the green image and must end in the green net.
			private Sprite spriteBalle2;
			private Sprite spriteBalle3;
			private Sprite spriteBalle4;
		// Never attached to the scene: it only gives the preview body a sprite to copy its
		// position into, which fakeRelease then reads to place each dot.
		private Sprite spriteBallePre;
		//panier
			private Sprite spritePanierGaucheVert;
			private Sprite spritePanierGaucheBleu;
			private Sprite spritePanierDroiteVert;
			private Sprite spritePanierDroiteBleu;
			private Sprite spritePanierBasVert;
			private Sprite spritePanierBasBleu;
		private Sprite spriteTete;
		private AnimatedSprite spriteJambes;
		//button
			private Sprite spriteButtonPlay;
			// Holds the start button; its visibility tells onSceneTouchEvent whether play has
			// begun.
			private Entity entityButtonPlay   ;
	//Text
		private Text textChrono;
	//Police
		//font point
			private Font mPointFontChrono;
			private Font mBarbFontPetit;
			private Font mBarbFontGrand;
	//Variable
		//balle
			private float doigtX = 0;
			// doigtX and doigtY track the finger during a drag, and doigtXorigine and
			// doigtYorigine hold the touch-down point, all shifted by half a ball; only their
			// difference sets the throw, so the shift cancels out.
			private float doigtY = 0;
			private float doigtXorigine = 0;
			private float doigtYorigine = 0;
			// Set and cleared within one fakeRelease call, so it only stops that method from
			// starting a second preview while one is being traced.
			private boolean fakeEnCours = false;
			// One flag per ball: a drag sets it while that ball is held, and a release or resume
			// clears it; while it is set, the frame handler redraws the aim dots every frame.
			private boolean autorisationFake1 = false;
			private boolean autorisationFake2 = false;
			private boolean autorisationFake3 = false;
			private boolean autorisationFake4 = false;
		// Target x of the head, clamped to the walking range in the frame handler; the legs follow
		// it 11 units to the left.
		private float posLapinX;
		// Units per frame added to posLapinX, set from the accelerometer; 0 means stand still.
		private float spriteSpeedX;
		//position
			private float positionA = 0;
			// positionA holds the head x of the previous frame and positionB the current one;
			// comparing them chooses deplacement.
			private float positionB = 0;
			// Direction found on the last walking frame: 0 still, 1 right, 2 left.
			private int deplacement = 0;
			// The three anim flags record which leg state is running, so each start or stop setup
			// runs only once per change of direction.
			private boolean animDroite = false;
			private boolean animGauche = false;
			private boolean animStop = false;
		//pré
			private Sprite[] rec = new Sprite[25];
			// Scale of the next of the 25 aim dots in rec; fakeRelease lowers it by 0.01 per dot
			// and puts it back to 1 at the end.
			private float varScalePre = 1;
		//click
			private boolean click = false;
			// click is true from a touch-down while a ball is held until its release, and it
			// freezes walking and the back key; clikTropTot is set by a touch-down with no ball
			// held and blocks any pickup until the next release with no ball held clears it.
			private boolean clikTropTot = false;
		//tempscatch
			private float tempsCatch = 0;
	// physicN is false while ball N sits on the head with no body; ball 1 starts held, and the
	// others wait on the planks until the start button gives them bodies.
	private boolean physic1 = false;
	private boolean physic2 = true;
	private boolean physic3 = true;
	private boolean physic4 = true;
	//son
		private boolean jouerSon = true;
		private boolean jouerMusique = true;
	// Character number from the settings, choosing the head and legs images; any value other than
	// 0 to 6 uses the last image set.
	private int  numeroPerso = 0;
	// Clock in tenths of a second, lowered once per 0.1 s timer tick; 249 shows as 24, and the
	// clock runs out after 250 ticks.
	private int tempsChrono = 249;
	// Seconds for which all four balls have lain in their nets without a break; it goes back to 0
	// as soon as one leaves.
	private float tempsValidationPanier = 0;
	// True before the start button is pressed and after the end scene; while it is true, the timer
	// and frame handler do nothing and the back key leaves the level.
	private boolean finPartie = true;
	//score / nombre d'yeux
		private int level04_05NombreYeux = 0;
		// Best values saved from earlier runs and loaded at start; the eye count decides the pause
		// menu layout and whether the end scene offers the next-level button.
		private int level04_05Score = 0;
	//inclinaison
		private float disX = 0;
		// disX, disY and angOeil are scratch values for aiming the held ball at its net, shared by
		// onCreateScene and the frame handler.
		private float disY = 0;
		private float angOeil = 0;
		// Cleared just before starting a restart or the next level, so onPauseGame leaves the
		// level music service running across the switch; it stays true otherwise, including on
		// exit to the menu.
		private boolean stopMusique = true;
		
	
	
	//************************************************************************************************************************************************		
	//Déclaration des options du jeu et création de la caméra
		@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//Récupération de la taille de l'écran
		Display display = getWindowManager().getDefaultDisplay();
		// Display size in pixels, read before the engine exists; a width of 480 or less selects
		// the smaller background.
		float cW = display.getWidth();
		float cH = display.getHeight();
		if(cW <= 480){
			petitEcran = true;
		}
		//On créé un rectangle de base pour mettre à l'échelle le jeu
		//Selon si l'écran est en portrait ou paysage
		float ratio;
		// ratio is the long side over the short side, so it is at least 1 in either orientation.
		if(cH > cW){
			ratio = cH / cW;
		}
		else{
			ratio = cW / cH;
		}
		//Écran plus allongé que le jeu
		if(ratio > hauteurJeu/largeurJeu){
			largeurEcran = largeurJeu;		
			hauteurEcran = largeurJeu * cH / cW;			
			positionBaseX = 0;
			positionBaseY = (hauteurEcran- hauteurJeu) / 2;
		}
		//Écran plus large que le jeu
		else{
			// Example: a 1536 by 2048 display has ratio 1.33, so the camera is 730 tall and 730 ×
			// 1536 / 2048 = 547.5 wide, with the design area 33.75 in from the left.
			hauteurEcran = hauteurJeu;		
			largeurEcran = hauteurJeu * cW / cH;			
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}			
		//Lancement de la caméra
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		//Chargement
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();	
		
		//Récupération du score et du nombre d'yeux du niveau
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
		level04_05NombreYeux = donneesSav.getInt("level04_05NombreYeux", 0);
		level04_05Score = donneesSav.getInt("level04_05Score", 0);
		
		//Récupération des paramètres
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Context.MODE_PRIVATE);
		// Each default is the field's own initial value, so missing keys give music on, sound on
		// and character 0.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique" , jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon" , jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		
        // Full screen, locked to portrait; RatioResolutionPolicy keeps the camera's aspect ratio
        // on the surface, so scene units scale evenly on both axes.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	
	//Limitation à 60 images par seconde

		@Override
		public Engine onCreateEngine(EngineOptions pEngineOptions) {
			// Caps updates at 60 frames per second, which also bounds how fast the fixed physics
			// step in the frame handler advances.
			return new LimitedFPSEngine(pEngineOptions, 60);
		}
	//Chargement des polices, sons et images
		@Override
		public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
			
			
			// Loads three fonts, then ten sounds, then the textures, and reports back to the
			// engine; each font gets its own 256 by 256 atlas.
			ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			FontFactory.setAssetBasePath("font/");
			// The clock font is 54 units high; the same outline typeface is loaded at 50 and 90
			// for the small and large end-scene texts.
			mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54f, true, Color.WHITE);
			mPointFontChrono.load();
			mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50f, true, Color.WHITE);
			mBarbFontPetit.load();
			mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90f, true, Color.WHITE);
			mBarbFontGrand.load();
			


			// Any IOException from loading a sound is only logged, and loading moves on to the
			// textures.
			SoundFactory.setAssetBasePath("mfx/");
			try {			
				this.sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"balle1.ogg");
				this.sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"balle2.ogg");
				this.sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"balle3.ogg");
				this.sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"course.ogg");
				this.sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"up.ogg");
				this.sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"beepCoeur.ogg");
				this.sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"buzzer.ogg");
				this.sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"recup.ogg");
				this.sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"click.ogg");
				this.sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"win.ogg");		
			} 
			catch (final IOException e) {
				Debug.e(e);
			}
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			// The white and coloured images share one 74 by 74 atlas, placed at (0,0) and (1,1).
			mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(),74, 74, TextureOptions.BILINEAR);
			textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,"ballonBlanc.png", 0, 0);
			textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this,"ballon.png", 1, 1);
			mBitmapTextureAtlasBallon.load();	
			
			mBitmapTextureAtlasBallonVert = new BitmapTextureAtlas(this.getTextureManager(),74, 74, TextureOptions.BILINEAR);
			textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,"ballonBlanc.png", 0, 0);
			textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this,"ballonVert.png", 1, 1);
			mBitmapTextureAtlasBallonVert.load();
			
			// Both backgrounds are later drawn at 548 by 854, so the smaller one is scaled up on
			// small screens.
			if (petitEcran) {
				mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(),385, 599, TextureOptions.BILINEAR);
				textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this,"fondVioletP.jpg", 1, 1);
				mBitmapTextureAtlasFond.load();
			}
			else{
				mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(),768, 1196, TextureOptions.BILINEAR);
				textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this,"fondViolet.jpg", 1, 1);
				mBitmapTextureAtlasFond.load();
			}	
			
			//perso	
			//sans chapeau
				if (numeroPerso == 0) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"tete.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambes.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau O
				else if (numeroPerso == 1) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteO.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesO.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau C
				else if (numeroPerso == 2) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteC.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesC.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau H
				else if (numeroPerso == 3) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteH.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesH.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau D
				else if (numeroPerso == 4) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteD.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesD.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau B
				else if (numeroPerso == 5) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteB.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesB.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau L
				else if (numeroPerso == 6) {
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteL.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesL.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
				//chapeau S
				else {
					// Any other character number, including a negative one, lands here.
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(),92, 122, TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteBlanc.png", 0, 0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this,"teteS.png", 1, 1);
					mBitmapTextureAtlasTete.load();
					
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(),482, 212, TextureOptions.BILINEAR);
					textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesBlanc.png", 0, 0, 4, 3);
					textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this,"jambesS.png", 1, 1, 4, 3);
					mBitmapTextureAtlasJambes.load();
				}
			//Point de prévision
			mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(),12, 12, TextureOptions.BILINEAR);
			texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this,"preBlanc.png", 0, 0);
			texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this,"pre.png", 1, 1);
			mBitmapTextureAtlasPre.load();
			
			//plateforme	
			//Rectangle bleu175
			mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(),175, 25, TextureOptions.BILINEAR);
			textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this,"barreBleu175.png", 0, 0);
			mBitmapTextureAtlasRecBleu175.load();
			//Rectangle vert175
			mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(),175, 25, TextureOptions.BILINEAR);
			textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this,"barreVert175.png", 0, 0);
			mBitmapTextureAtlasRecVert175.load();
			//Rectangle vert115
			mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(),115, 25, TextureOptions.BILINEAR);
			textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this,"barreVert115.png", 0, 0);
			mBitmapTextureAtlasRecVert115.load();
			//rectangle bleu115
			mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(),115, 25, TextureOptions.BILINEAR);
			textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this,"barreBleu115.png", 0, 0);
			mBitmapTextureAtlasRecBleu115.load();
			
			//plateform fixe	
			//Rectangle gris100
			mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(),100, 25, TextureOptions.BILINEAR);
			// Grey bars are used for the fixed planks.
			textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this,"barreGrise100.png", 0, 0);
			mBitmapTextureAtlasRecGris100.load();
			//Rectangle gris175
			mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(),175, 25, TextureOptions.BILINEAR);
			textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this,"barreGrise175.png", 0, 0);
			mBitmapTextureAtlasRecGris175.load();
			
			//boutton
			//play
			this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);	
			// Button images for the start, pause and end scenes; each atlas is 120 by 120, and the
			// buttons are drawn at 86 by 86.
			textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
			mBitmapTextureAtlasButtonPlay.load();		
			//restart
			this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);	
			textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
			mBitmapTextureAtlasButtonRestart.load();	
			//exit
			this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);	
			textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
			mBitmapTextureAtlasButtonExit.load();
			//next
			this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(),120, 120, TextureOptions.BILINEAR);	
			textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
			mBitmapTextureAtlasButtonNext.load();	
			
			//Filet
			//petit
				//normal
				mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
				// Net image, drawn twice (blue and green nets) at 56 by 99; both nets share this
				// region.
				textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this,"filetPetitBlanc.png", 0, 0);
				textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this,"filetPetit.png", 1, 1);
				mBitmapTextureAtlasFiletP.load();
			
			// The engine waits for this call before moving on to onCreateScene.
			pOnCreateResourcesCallback.onCreateResourcesFinished();
		}
	
	//Création de la scène
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {		
		//OnSceneTouch
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		// Built here because its layout depends on the best eye count loaded in
		// onCreateEngineOptions.
		creationPauseScene();
		
		//Fond
		Sprite spriteFond = new Sprite((largeurEcran-548)/2,(hauteurEcran-854)/2,548,854, textureFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteFond);
		
		//Chrono
		final Rectangle recChrono=new Rectangle(positionBaseX +335,positionBaseY +21,106,61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		this.mMainScene.attachChild(recChrono);	
		
		// AndEngine's Text sizes its buffer from the initial string, so the clock holds two
		// characters, which fits every value the timer writes (such as 24 or 09); the last setText
		// leaves 24 on screen, matching 249 tenths.
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//Mondes physiques (jeu + prévision)
		mPhysicsWorld = new PhysicsWorld(vecPhy, true,8,3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true,8,3);
		//Fixture
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0.0f, 1.0f);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.70f, 0.1f);		
		
		
		//SOL
			final Line ligneSol = new Line( positionBaseX +32,positionBaseY +706,positionBaseX +453,positionBaseY +706, this.getVertexBufferObjectManager());
			final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
			bodyWall1.setUserData("wall");
			
		//GAUCHE
			final Line ligne2 = new Line( positionBaseX +32,positionBaseY +706,positionBaseX +29,positionBaseY +314, this.getVertexBufferObjectManager());
			final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
			bodyWall2.setUserData("wall");
			
		//ANGLE GAUCHE
			final Line ligne3 = new Line( positionBaseX +29,positionBaseY +314,positionBaseX +37,positionBaseY +304, this.getVertexBufferObjectManager());
			final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
			bodyWall3.setUserData("wall");
			
		//GAUCHE
			final Line ligne4 = new Line( positionBaseX +37,positionBaseY +304,positionBaseX +29,positionBaseY +22, this.getVertexBufferObjectManager());
			final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
			bodyWall4.setUserData("wall");	
			
		//HAUT
			final Line ligne5 = new Line( positionBaseX +29,positionBaseY +22,positionBaseX +226,positionBaseY +27, this.getVertexBufferObjectManager());
			final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
			bodyWall5.setUserData("wall");
			
		//ANGLE DROITE
			final Line ligne6 = new Line( positionBaseX +226,positionBaseY +27,positionBaseX +235,positionBaseY +21, this.getVertexBufferObjectManager());
			final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
			bodyWall6.setUserData("wall");
			
		//HAUT
			final Line ligne7 = new Line( positionBaseX +235,positionBaseY +21,positionBaseX +442,positionBaseY +22, this.getVertexBufferObjectManager());
			final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
			bodyWall7.setUserData("wall");		
	
		//DROITE
			final Line ligne8 = new Line( positionBaseX +442,positionBaseY +22,positionBaseX +447,positionBaseY +289, this.getVertexBufferObjectManager());
			final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
			bodyWall8.setUserData("wall");	
			
		//ANGLE_DROITE
			final Line ligne9 = new Line( positionBaseX +447,positionBaseY +289,positionBaseX +453,positionBaseY +296, this.getVertexBufferObjectManager());
			final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
			bodyWall9.setUserData("wall");	
			
		//DROITE
			final Line ligne10 = new Line( positionBaseX +453,positionBaseY +296,positionBaseX +450,positionBaseY +573, this.getVertexBufferObjectManager());
			final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
			bodyWall10.setUserData("wall");
			
		//ANGLE_DROITE
			final Line ligne11 = new Line( positionBaseX + 450,positionBaseY +573,positionBaseX +457,positionBaseY +578, this.getVertexBufferObjectManager());
			final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
			bodyWall11.setUserData("wall");	
			
		//DROITE
			final Line ligne12 = new Line( positionBaseX +457,positionBaseY +578,positionBaseX +453,positionBaseY +706, this.getVertexBufferObjectManager());
			final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
			PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
			bodyWall12.setUserData("wall");
	//POSITION DU PERSO	
			float basePersoX = positionBaseX + 233;
			float basePersoY = positionBaseY + 334;
			
		//Rectangle		
			//Perso
			spriteJambes = new AnimatedSprite(basePersoX - 11 , basePersoY + 57, 69, 37, textureJambes, this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(spriteJambes);
			
			spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, textureTete, this.getVertexBufferObjectManager());
			// Setting all three to the head's x makes the first frame see no movement.
			posLapinX = spriteTete.getX();
			positionA = spriteTete.getX();
			positionB = spriteTete.getX();
			// Tilts turn the head about a point 65 units down, near the bottom of its 68-unit
			// height.
			spriteTete.setRotationCenterY(65);
			this.mMainScene.attachChild(spriteTete);
			
		//BallonA
			//background
			backBalle = new Entity();
			this.mMainScene.attachChild(backBalle);
			// Held-ball position, recomputed every frame the ball is held: x is the head's x + 5.3
			// + tilt / 1.5 (9.3 when tilted 6 degrees, 1.3 at -6), and y is 4 below the head's
			// top.
			spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());
			spriteBalle1.setRotation(314);
			backBalle.attachChild(spriteBalle1);
			
		//BallonB
			//foreground
			frontBalle = new Entity();
			this.mMainScene.attachChild(frontBalle);
			// Balls 2 to 4 start 40 units above y + 424, the top of the two large grey planks, and
			// have no body until the start button calls removeButtonPlay.
			spriteBalle2 = new Sprite( this.positionBaseX +53 , this.positionBaseY +384 , 40 , 40 , textureBallon.deepCopy() , this.getVertexBufferObjectManager());
			frontBalle.attachChild(spriteBalle2);
			
			spriteBalle3 = new Sprite( this.positionBaseX +110 , this.positionBaseY +384 , 40 , 40 , textureBallonVert.deepCopy() , this.getVertexBufferObjectManager());
			frontBalle.attachChild(spriteBalle3);
			
			spriteBalle4 = new Sprite( this.positionBaseX +167 , this.positionBaseY +384 , 40 , 40 , textureBallonVert.deepCopy() , this.getVertexBufferObjectManager());
			frontBalle.attachChild(spriteBalle4);
			
		//Point prévision
			frontPrevision = new Entity();
			this.mMainScene.attachChild(frontPrevision);
		//PanierVert	
			//filet
			Sprite spriteFiletVert = new Sprite( this.positionBaseX +216 , this.positionBaseY +595 , 56 , 99 , textureFiletP , this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(spriteFiletVert);
			//plateforme gauche
			spritePanierGaucheVert = new Sprite(this.positionBaseX +149, this.positionBaseY +632, 126, 18, textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
			final Body bodyPanierGaucheVert;
			spritePanierGaucheVert.setRotation(90);
			bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierGaucheVert.setUserData("basket");
			this.mMainScene.attachChild(spritePanierGaucheVert);
			
			//plateforme droite
			spritePanierDroiteVert = new Sprite(this.positionBaseX +213, this.positionBaseY +632, 126, 18, textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
			final Body bodyPanierDroiteVert;
			spritePanierDroiteVert.setRotation(-90);
			bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierDroiteVert.setUserData("basket");
			this.mMainScene.attachChild(spritePanierDroiteVert);
			
			//plateforme basse
			spritePanierBasVert = new Sprite(this.positionBaseX +202 , this.positionBaseY +683, 83, 18, textureRecVert115, this.getVertexBufferObjectManager());
			final Body bodyPanierBasVert;
			// This floor tilts 5 degrees, and the blue net's floor tilts -5.
			spritePanierBasVert.setRotation(5);
			bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierBasVert.setUserData("basket");
			this.mMainScene.attachChild(spritePanierBasVert);
		//PanierBleu
			//filet
			Sprite spriteFiletBleu = new Sprite( this.positionBaseX +109 , this.positionBaseY +139 , 56 , 99 , textureFiletP , this.getVertexBufferObjectManager());
			// Upper blue net, built the same way as the green one; its image is the target balls 1
			// and 2 are aimed at.
			this.mMainScene.attachChild(spriteFiletBleu);
			//plateforme gauche
			spritePanierGaucheBleu = new Sprite(this.positionBaseX +42, this.positionBaseY +178, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
			final Body bodyPanierGaucheBleu;
			spritePanierGaucheBleu.setRotation(90);
			bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierGaucheBleu.setUserData("basket");
			this.mMainScene.attachChild(spritePanierGaucheBleu);
			
			//plateforme droite
			spritePanierDroiteBleu = new Sprite(this.positionBaseX +106, this.positionBaseY +178, 126, 18, textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
			final Body bodyPanierDroiteBleu;
			spritePanierDroiteBleu.setRotation(-90);
			bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierDroiteBleu.setUserData("basket");
			this.mMainScene.attachChild(spritePanierDroiteBleu);
			
			//plateforme basse
			spritePanierBasBleu = new Sprite(this.positionBaseX +95 , this.positionBaseY +229, 83, 18, textureRecBleu115, this.getVertexBufferObjectManager());
			final Body bodyPanierBasBleu;
			spritePanierBasBleu.setRotation(-5);
			bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
			PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
			bodyPanierBasBleu.setUserData("basket");
			this.mMainScene.attachChild(spritePanierBasBleu);
	
	//Angle initial
		disX =  spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20);
		disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
		angOeil = (float) Math.atan2(disY,disX);
		spriteBalle1.setRotation(42 + ((angOeil * 180) / 3.141592653589793f));

	//Balle prévision
		spriteBallePre = new Sprite(0, 0, 40, 40, textureBallon.deepCopy(), this.getVertexBufferObjectManager());	
			
	//GRISE 2      
         Sprite spritePlancheGriseG2 = new Sprite(this.positionBaseX +31 , this.positionBaseY +424, 126, 18, textureRecGris175 , this.getVertexBufferObjectManager()); 
         Body bodyPlancheGriseG2;
         bodyPlancheGriseG2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseG2, BodyType.StaticBody, wallFixtureDefMur); 
         PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseG2, BodyType.StaticBody, wallFixtureDefMur); 
         bodyPlancheGriseG2.setUserData("basket");
         this.mMainScene.attachChild(spritePlancheGriseG2);
         
        //GRISE 1      
         Sprite spritePlancheGriseG = new Sprite(this.positionBaseX +161 , this.positionBaseY +424, 126, 18, textureRecGris175 , this.getVertexBufferObjectManager()); 
         Body bodyPlancheGriseG;
         bodyPlancheGriseG = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseG, BodyType.StaticBody, wallFixtureDefMur); 
         PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseG, BodyType.StaticBody, wallFixtureDefMur); 
         bodyPlancheGriseG.setUserData("basket");
         this.mMainScene.attachChild(spritePlancheGriseG); 
         
        //GRISE 2      
         Sprite spritePlancheGriseP2 = new Sprite(this.positionBaseX +180 , this.positionBaseY +222, 72, 18, textureRecGris100 , this.getVertexBufferObjectManager()); 
         spritePlancheGriseP2.setRotation(-5);
         Body bodyPlancheGriseP2;
         bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur); 
         PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
         bodyPlancheGriseP2.setUserData("basket");
         this.mMainScene.attachChild(spritePlancheGriseP2);     
         
        //GRISE 1    
         Sprite spritePlancheGriseP = new Sprite(this.positionBaseX +34 , this.positionBaseY +305, 72, 18, textureRecGris100 , this.getVertexBufferObjectManager()); 
         Body bodyPlancheGriseP;
         bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur); 
         PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur); 
         bodyPlancheGriseP.setUserData("basket");
         this.mMainScene.attachChild(spritePlancheGriseP);     
	//SON
		if (jouerSon) {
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
		else{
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
	//Chrono et fin de partie
		final TimerHandler timerMort;
		// Contact sounds come only from the main world; the preview world has no listener.
		mPhysicsWorld.setContactListener(createContactListener());
		// Every 0.1 s while play runs, the timer first checks for a win and then takes one tick
		// off the clock.
		timerMort = new TimerHandler(0.1f, true, new ITimerCallback() {
	        public void onTimePassed(final TimerHandler pTimerHandler) {
	        	if (!finPartie) {
		        			// partie gagne
		        	//si les paniers sont bons
		            if (spriteBalle1.collidesWith(spriteFiletBleu)
		            	&&spriteBalle2.collidesWith(spriteFiletBleu)
		            	&&spriteBalle3.collidesWith(spriteFiletVert)
		            	&&spriteBalle4.collidesWith(spriteFiletVert)){
		            		// permet de vérifier si le panier est resté bon pendant 1 seconde 
		            		tempsValidationPanier = tempsValidationPanier + 0.1f;               		
		            }
		            else{
		            		tempsValidationPanier = 0;               		
		            }
		            // About ten ticks in a row, roughly one second, are needed. The score then
		            // uses the clock left: for example, 150 tenths left gives 4 × 1000 + 150 × 10
		            // = 5500.
		            if (tempsValidationPanier >= 1) {
		            		sonWin.play();
		            		finPartie = true;
		            		//partie gagnée
			                creationSceneFin(4 , tempsChrono);
			                return;
		            }
		           
		            //décompte du chrono
		            tempsChrono--;
		            // The shown value is tempsChrono / 10 with integer division: 248 gives 24, and
		            // 75 gives 07.
		            if (tempsChrono >= 0) {
		            		// From 100 up, the two digits show as they are; from 60 to 99, the
		            		// text updates every tick with a leading 0.
		            		if (tempsChrono >= 100) {
		            			textChrono.setText(""+ tempsChrono/10);
		            		}
		            		else if (tempsChrono >= 60) {
		            				textChrono.setText("0"+ tempsChrono/10);
							}
							else if (tempsChrono == 59) {
								// Below 60 the text only changes at 59, 49, and so on down to 9,
								// the ticks where tempsChrono / 10 drops a digit; each of these
								// also turns the clock red, pulses it and beeps.
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0"+ tempsChrono/10);
		            			//bruitage chrono
								sonBeep.play();
							}
	            			else if (tempsChrono == 49) {
	            				coeurChrono();
	            				textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0"+ tempsChrono/10);
		            			//bruitage chrono
		            			sonBeep.play();
	            			}
                			else if (tempsChrono == 39) {
	            				coeurChrono();
	            				textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0"+ tempsChrono/10);
		            			//bruitage chrono
		            			sonBeep.play();
	            			}
                			else if (tempsChrono == 29) {
	            				coeurChrono();
	            				textChrono.setColor(1, 0, 0);
		            			textChrono.setText("0"+ tempsChrono/10);
		            			//bruitage chrono
		            			sonBeep.play();
	            			}
							else if (tempsChrono == 19) {
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0"+ tempsChrono/10);
								//bruitage chrono
								sonBeep.play();
							}
							else if (tempsChrono == 9) {
								coeurChrono();
								textChrono.setColor(1, 0, 0);
								textChrono.setText("0"+ tempsChrono/10);
								//bruitage chrono
								sonBeep.play();
							}
	            		}
	            else{
	                //temps écoulé
	            	sonBuzzer.play();
            		// Time runs out on the tick that takes the clock below 0. Each ball
            		// overlapping its own net adds one eye, and the score is 1000 per eye with no
            		// time bonus.
            		finPartie = true;
            		//vérification des yeux
            		int nombreYeux = 0;
            		if (spriteBalle1.collidesWith(spriteFiletBleu)) {
            			nombreYeux++;
            		}
            		if (spriteBalle2.collidesWith(spriteFiletBleu)) {
            			nombreYeux++;
            		}
            		if (spriteBalle3.collidesWith(spriteFiletVert)) {
            			nombreYeux++;
            		}
            		if (spriteBalle4.collidesWith(spriteFiletVert)) {
            			nombreYeux++;
            		}
                   creationSceneFin(nombreYeux , 0);
	            }
	        	}}
		});
		// Registered on the main scene, so it stops while a modal child scene (pause or end) is
		// shown.
		mMainScene.registerUpdateHandler(timerMort);
	//Mouvement des balles
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Runs once per frame while play is on, in this order: physics step, aim preview,
				// walking, then holding or picking up a ball.
				if (!finPartie) {
					// Fixed 0.03 s step per frame instead of pSecondsElapsed; at the 60 fps cap
					// that is 1.8 s of simulation per real second, and the simulation slows
					// whenever the frame rate drops.
					mPhysicsWorld.onUpdate(0.03f);
					// Only the first ball whose preview is allowed gets one; because only one ball
					// is held at a time, that is the held ball.
					if (autorisationFake1) {
			    		fakeRelease(spriteBalle1 , 1);
					}
					else if (autorisationFake2) {
						fakeRelease(spriteBalle2 , 2);
					}
					else if (autorisationFake3) {
						fakeRelease(spriteBalle3 , 3);
					}
					else if (autorisationFake4) {
						fakeRelease(spriteBalle4 , 4);
					}
					//Déplacement du perso + animation jambes
					if(click == false){
						if(spriteSpeedX !=0){
							//limites gauche et droite
							float limiteGauche = positionBaseX +34;	
							float limiteDroite = positionBaseX +233;
							// A head already left of the range is snapped back instead of moved.
							if(posLapinX >= limiteGauche){
								posLapinX = posLapinX + spriteSpeedX;
							}
							else {
								posLapinX = limiteGauche;
							}	
							if(posLapinX > limiteDroite){
								posLapinX = limiteDroite;				
							}						
							if (posLapinX < limiteGauche) {
								posLapinX = limiteGauche;
							} else if (posLapinX > limiteDroite) {
								posLapinX = limiteDroite;
							}
								//		Animation jambes //
							long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
								//			Stop 0				//
								//			Droite 1			//
								//			Gauche 2			//
							positionB = posLapinX;								
							// Direction comes from this frame's x compared with the last one, so a
							// head pinned at a limit counts as still even while the device stays
							// tilted.
							if (positionB > positionA) {
								positionA = positionB;
								deplacement = 1;	
							} else if (positionB < positionA) {
								positionA = positionB;
								deplacement = 2;	
							} else {
								positionA = positionB;
								deplacement = 0;								
							}					
						    switch (deplacement) {
					         case 0:
					        	 	//			STOP TOTAL 			//
					        	 	if (animStop  == false) {
					        	 		sonCourse.stop();
					        	 		animStop = true;
					        	 		animDroite = false;
				    	 				animGauche = false;
				        	   			spriteJambes.stopAnimation();
				    	 				spriteJambes.setCurrentTileIndex(0);
				    	 				inclinaisonTete(spriteTete , 0);					        	 			
					        	 	}
					        	 break;
					         case 1:		
					        	 	//			ANIMATION DROITE			//
				    	 			if (animDroite  == false) {
				    	 				sonCourse.stop();
				    	 				sonCourse.play();
				        	 			animDroite = true;
				    	 				animGauche = false;
				    	 				animStop = false;
				    	 				// The legs are mirrored for rightward walking and
				    	 				// unmirrored for leftward walking, and the head leans 6
				    	 				// degrees toward the move.
				    	 				spriteJambes.setFlippedHorizontal(true);
				    	 				spriteJambes.animate(vitesseJambes, 0, 11, true);
				    	 				inclinaisonTete(spriteTete , 6);
				    	 			}
					        	 break;
					         case 2:		
					        	 	//			ANIMATION GAUCHE			//
				    	 			if (animGauche  == false) {
				    	 				sonCourse.stop();
				    	 				sonCourse.play();
				        	 			animGauche = true;
				    	 				animDroite = false;
				        	 			animStop = false;
				    	 				spriteJambes.setFlippedHorizontal(false); 	        	 			
				    	 				spriteJambes.animate(vitesseJambes, 0, 11, true);
				    	 				inclinaisonTete(spriteTete , -6);
				    	 			}
					        	 break;
					        }
						    // The head takes the clamped x, and the legs keep their 11-unit
						    // offset.
						    spriteTete.setPosition(posLapinX , spriteTete.getY());
						    spriteJambes.setPosition(spriteTete.getX()-11 , spriteJambes.getY());
						}
						else if (animStop  == false) {
							//			STOP TOTAL B		//
							sonCourse.stop();
		        	 		animStop = true;
		        	 		animDroite = false;
	    	 				animGauche = false;
	        	   			spriteJambes.stopAnimation();
	    	 				spriteJambes.setCurrentTileIndex(0);
	    	 				inclinaisonTete(spriteTete , 0);
						}
					}
					// The first held ball found (physicN false) is aimed at its own net each frame
					// (blue for balls 1 and 2, green for 3 and 4) and kept on the head. tempsCatch
					// is refreshed on every held frame, so after a release 0.3 s must pass before
					// a pickup.
					if (physic1 == false) {
						disX =  spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle1.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle1.getY() + 20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle1.setRotation(42 + ((angOeil * 180) / 3.141592653589793f));
						spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();									
					}
					else if (physic2 == false) {
						disX =  spriteFiletBleu.getX() + spriteFiletBleu.getWidth() / 2 - (spriteBalle2.getX() + 20);
						disY = spriteFiletBleu.getY() - (spriteBalle2.getY() + 20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle2.setRotation(42 + ((angOeil * 180) / 3.141592653589793f));
						spriteBalle2.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();									
					}
					else if (physic3 == false) {
						disX =  spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2 - (spriteBalle3.getX() + 20);
						disY = spriteFiletVert.getY() - (spriteBalle3.getY() + 20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle3.setRotation(42 + ((angOeil * 180) / 3.141592653589793f));
						spriteBalle3.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();								
					}
					else if (physic4 == false) {
						disX =  spriteFiletVert.getX() + spriteFiletVert.getWidth() / 2 - (spriteBalle4.getX() + 20);
						disY = spriteFiletVert.getY() - (spriteBalle4.getY() + 20);
						angOeil = (float) Math.atan2(disY,disX);
						spriteBalle4.setRotation(42 + ((angOeil * 180) / 3.141592653589793f));
						spriteBalle4.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4);
						tempsCatch = mEngine.getSecondsElapsedTotal();									
					}
					else {
						// With no ball held, the first ball whose sprite overlaps the head is
						// picked up, checked in order 1 to 4, at most one per frame. A pickup
						// needs 0.3 s since tempsCatch and no early touch pending.
						if(spriteBalle1.collidesWith(spriteTete)){
							if ((mEngine.getSecondsElapsedTotal()- tempsCatch)>= 0.3f && clikTropTot == false && physic2 == true && physic3 == true && physic4 == true) {
								sonRecup.play();
								// A pickup moves the sprite back to backBalle, resets its
								// rotation, destroys its body and unregisters its connector, then
								// marks the ball held so the aiming branch takes over from the
								// next frame.
								frontBalle.detachChild(spriteBalle1);
								backBalle.attachChild(spriteBalle1);
								spriteBalle1.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle1);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1); 	
								physic1 = false;
							}				
						}
						else if(spriteBalle2.collidesWith(spriteTete)){
							if ((mEngine.getSecondsElapsedTotal()- tempsCatch)>= 0.3f && clikTropTot == false && physic1 == true && physic3 == true && physic4 == true) {
								sonRecup.play();
								frontBalle.detachChild(spriteBalle2);
								backBalle.attachChild(spriteBalle2);
								spriteBalle2.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle2);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
								physic2 = false;
							}
						}
						else if(spriteBalle3.collidesWith(spriteTete)){
							if ((mEngine.getSecondsElapsedTotal()- tempsCatch)>= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic4 == true) {
								sonRecup.play();
								frontBalle.detachChild(spriteBalle3);
								backBalle.attachChild(spriteBalle3);
								spriteBalle3.setRotation(314);
								mPhysicsWorld.destroyBody(bodyCircle3);
								mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
								physic3 = false;
							}
						}
						else if(spriteBalle4.collidesWith(spriteTete)){
							if ((mEngine.getSecondsElapsedTotal()- tempsCatch)>= 0.3f && clikTropTot == false && physic1 == true && physic2 == true && physic3 == true) {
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
		// The preview world is stepped through the main scene's updates, so it also stops while a
		// modal child scene is shown.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
	//BOUTON PLAY
		entityButtonPlay = new Entity();
		// The start button; its visibility gates onSceneTouchEvent, so scene touches do nothing
		// until it is pressed.
		entityButtonPlay.setVisible(true);
		mMainScene.attachChild(entityButtonPlay);
		// A 132 by 132 black square centred on the camera with 3-unit borders that keep
		// Rectangle's default white; the 86-unit button inside sits 23 in from each side (23 + 86
		// + 23 = 132).
		Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2,(hauteurEcran-132)/2,132,132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);			
			entityButtonPlay.attachChild(recButtonPlay);
		
		Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()-3,132+6,3, this.getVertexBufferObjectManager());	
			entityButtonPlay.attachChild(recMenuPauseHaut);
			
		Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY(),3,132, this.getVertexBufferObjectManager());	
			entityButtonPlay.attachChild(recMenuPauseGauche);
			
		Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132,recButtonPlay.getY(),3,132, this.getVertexBufferObjectManager());	
			entityButtonPlay.attachChild(recMenuPauseDroite);
			
		Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()+132,132+6,3, this.getVertexBufferObjectManager());	
			entityButtonPlay.attachChild(recMenuPauseBas);
			
		spriteButtonPlay = new Sprite(23+recButtonPlay.getX() , 23+recButtonPlay.getY() , 86, 86, textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
		{	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts on release and starts the round through removeButtonPlay.
				if(pSceneTouchEvent.isActionUp()){
					sonClick.play();
					//Disparition du bouton play et début de la partie
					removeButtonPlay();
				}
				// Returning true keeps this touch away from onSceneTouchEvent.
				return true;
			};
		};
		//Enregistrement du sprite en zone touchée
		mMainScene.registerTouchArea(spriteButtonPlay);
		//Attache le sprite (le clic) au menu
		entityButtonPlay.attachChild(spriteButtonPlay);	
		
		// This timer lives on the pause scene, so it runs only while that scene is the child
		// scene, and it keeps the run sound stopped every 0.1 s.
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
	          public void onTimePassed(final TimerHandler pTimerHandler) { 
	        	  sonCourse.stop();
	          }
		}));
		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	
	//Fin du chargement
		@Override
		public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
			// The scene is ready, so the loading dialog opened in onCreateEngineOptions is closed.
			dialogChargement.cancel();
			pOnPopulateSceneCallback.onPopulateSceneFinished();
		}
		
	//Gestion du toucher (visée et lancer des balles)
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Handles aiming in three phases: a touch-down starts an aim if a ball is held, a move
		// updates the finger point and turns on the preview, and a release throws the held ball.
		// All three return true, and other actions return false; nothing changes while the start
		// button is still showing.
		boolean test = false;
		//			ACTION DOWN			//
		if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)) {
			if (!entityButtonPlay.isVisible()) {
				// A touch-down with a ball held stops the character at once and resets the anim
				// flags, so walking restarts cleanly after the throw.
				if (physic1 == false || physic2 == false || physic3 == false || physic4 == false) {
					//immobilisation du bonhomme lors de la prise des balles
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
    	 			deplacement = 0;
	 				animDroite = false;
    	 			animGauche = false;
    	 			animStop = false;
    	 			// The origin and the current point both start at the touch, so a tap without
    	 			// moving throws with zero speed and the ball just falls from the head.
    	 			doigtXorigine = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
    	 			doigtYorigine = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
        			doigtX = doigtXorigine;
        			doigtY = doigtYorigine;
        			// Old dots are dropped, and 25 new ones are made off screen at (-10, -10)
        			// until fakeRelease places them.
        			frontPrevision.detachChildren();
        			for(int a = 0 ; a < 25 ; a++)
	        		{
        				rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager());
        				frontPrevision.attachChild(rec[a]);
	        		}
					click = true;
				}
				else{
					// Touching with no ball held sets clikTropTot, which blocks pickups until the
					// matching release clears it.
					clikTropTot = true;					
				}
			}
			test = true;
		}
		//		ACTION DOWN + MOVE		//
		else if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)) {
			if (!entityButtonPlay.isVisible()) {
				//Point ou ce trouve le doigt.
				if (physic1 == false) {
	    			doigtX = pSceneTouchEvent.getX() + spriteBalle1.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() + spriteBalle1.getHeight()/2;
	    			autorisationFake1 = true;
				}
				else if (physic2 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle2.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() + spriteBalle2.getHeight()/2;
	    			autorisationFake2 = true;
				}
				else if (physic3 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle3.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() + spriteBalle3.getHeight()/2;
	    			autorisationFake3 = true;		
				}
				else if (physic4 == false) {
					doigtX = pSceneTouchEvent.getX() + spriteBalle4.getWidth()/2;
	    			doigtY = pSceneTouchEvent.getY() + spriteBalle4.getHeight()/2;
	    			autorisationFake4 = true;		
				}
			}
			test = true;
		}
        //			ACTION UP			//
		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				if (!entityButtonPlay.isVisible()) {
					// A release throws the held ball: the dots are removed, the sprite moves to
					// frontBalle, a dynamic circle body is created where the sprite is and tied to
					// it, and the speed is set from the drag.
					if (physic1 == false) {					
		        		//enleve les previsions 
			        	frontPrevision.detachChildren();
					    //ballon quitte le fond
			        	backBalle.detachChild(spriteBalle1);
			        	//ballon rejoint le premier plan
						frontBalle.attachChild(spriteBalle1);
						  
			        	//Création d'un corps circulaire dans le monde physique
			        	bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1,BodyType.DynamicBody, circleDef);
			        		//relie le sprite du rectangle avec son propre corps
			        		connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
			        		mPhysicsWorld.registerPhysicsConnector(connectorCircle1); 
		            	
			        	//Récupération des coordonnées du point de décollage		
			        	float disX = doigtX - doigtXorigine;
						float disY = doigtY - doigtYorigine;
						float hyp = (float) (Math.sqrt(disX * disX + disY * disY)) /2; 
						float birdAngle = (float) Math.atan2(disY, disX);
						
			        	float velX = (float) -(hyp * Math.cos(birdAngle) / 4) /2;
			        	float velY = (float) -(hyp * Math.sin(birdAngle) / 4) /2;
			        	bodyCircle1.setLinearVelocity(new Vector2(-velX, -velY));	        	
			        	// The eye tag makes this body's impacts play bounce sounds; click, physic1
			        	// and the preview flag are reset, so walking and pickups resume.
			        	bodyCircle1.setUserData("eye");
			        	click = false;
			        	physic1 = true;
			        	autorisationFake1 = false;
			        	sonEjectionBalle.play();
			       }
			       else if (physic2 == false) {
			        	frontPrevision.detachChildren();
					    //ballon quitte le fond
			        	backBalle.detachChild(spriteBalle2);
			        	//ballon rejoint le premier plan
						frontBalle.attachChild(spriteBalle2);
			        	//Création d'un corps circulaire dans le monde physique
			        	bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,BodyType.DynamicBody, circleDef);
			        		//relie le sprite du rectangle avec son propre corps
			        		connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
			        		mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
       
			        	//Récupération des coordonnées du point de décollage		
			        	float disX = doigtX - doigtXorigine;
						float disY = doigtY - doigtYorigine;
						
						float hyp = (float) (Math.sqrt(disX * disX + disY * disY)) /2; 
			        	float birdAngle = (float) Math.atan2(disY, disX);
							
			        	float velX = (float) -(hyp * Math.cos(birdAngle) / 4) /2;
			        	float velY = (float) -(hyp * Math.sin(birdAngle) / 4) /2;
			        	bodyCircle2.setLinearVelocity(new Vector2(-velX, -velY));	        	
			        	bodyCircle2.setUserData("eye");
			        	click = false;
			        	physic2 = true;
			        	autorisationFake2 = false;
			        	sonEjectionBalle.play();
			       }
			       else if (physic3 == false) {
		    	   		frontPrevision.detachChildren();
					    //ballon quitte le fond
			        	backBalle.detachChild(spriteBalle3);
			        	//ballon rejoint le premier plan
						frontBalle.attachChild(spriteBalle3);
			        	//Création d'un corps circulaire dans le monde physique
			        	bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,BodyType.DynamicBody, circleDef);
			        		//relie le sprite du rectangle avec son propre corps
			        		connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
			        		mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
       
			        	//Récupération des coordonnées du point de décollage		
			        	float disX = doigtX - doigtXorigine;
						float disY = doigtY - doigtYorigine;
						
						float hyp = (float) (Math.sqrt(disX * disX + disY * disY)) /2; 
			        	float birdAngle = (float) Math.atan2(disY, disX);
							
			        	float velX = (float) -(hyp * Math.cos(birdAngle) / 4) /2;
			        	float velY = (float) -(hyp * Math.sin(birdAngle) / 4) /2;
			        	bodyCircle3.setLinearVelocity(new Vector2(-velX, -velY));	        	
			        	bodyCircle3.setUserData("eye");
			        	click = false;
			        	physic3 = true;
			        	autorisationFake3 = false;
			        	sonEjectionBalle.play();				       			
			       }
			       else if (physic4 == false) {
		    		   frontPrevision.detachChildren();
					    //ballon quitte le fond
			        	backBalle.detachChild(spriteBalle4);
			        	//ballon rejoint le premier plan
						frontBalle.attachChild(spriteBalle4);
			        	//Création d'un corps circulaire dans le monde physique
			        	bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,BodyType.DynamicBody, circleDef);
			        		//relie le sprite du rectangle avec son propre corps
			        		connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
			        		mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
       
			        	//Récupération des coordonnées du point de décollage		
			        	float disX = doigtX - doigtXorigine;
						float disY = doigtY - doigtYorigine;
						
						float hyp = (float) (Math.sqrt(disX * disX + disY * disY)) /2; 
			        	float birdAngle = (float) Math.atan2(disY, disX);
							
			        	float velX = (float) -(hyp * Math.cos(birdAngle) / 4) /2;
			        	float velY = (float) -(hyp * Math.sin(birdAngle) / 4) /2;
			        	bodyCircle4.setLinearVelocity(new Vector2(-velX, -velY));	        	
			        	bodyCircle4.setUserData("eye");
			        	click = false;
			        	physic4 = true;
			        	autorisationFake4 = false;
			        	sonEjectionBalle.play();
			       }
			       else {
			    	   // A release with no ball held ends the early touch and allows pickups
			    	   // again.
			    	   clikTropTot = false;
			       }
				}
			test = true;
		}else {
			test = false;
		}
		return test;
	
	}
	// Traces the throw the current drag would make. A temporary body with the ball fixture and the
	// real-release velocity formula is put in the preview world at the held ball's spot and
	// stepped 25 times by 0.05 s (1.25 s of flight), and after each step one dot is placed on the
	// preview ball. Only static bodies share that world, so the other balls play no part in the
	// trace.
	private void fakeRelease(Sprite balle , int balles){
		if (!fakeEnCours) {
			fakeEnCours = true;
			   spriteBallePre.setPosition(balle.getX(), balle.getY());
        		//Création d'un corps circulaire dans le monde physique de prévision
			   Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre,BodyType.DynamicBody, circleDef);
        		//relie le sprite du rectangle avec son propre corps
			   PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
        
        	//Récupération des coordonnées du point de décollage		
        	float disX = doigtX - doigtXorigine;
			float disY = doigtY - doigtYorigine;
			
			float hyp = (float) (Math.sqrt(disX * disX + disY * disY)) /2; 
        	float birdAngle = (float) Math.atan2(disY, disX);
				
        	float velX = (float) -(hyp * Math.cos(birdAngle) / 4) /2;
        	float velY = (float) -(hyp * Math.sin(birdAngle) / 4) /2;
        	// The same formula as a real throw: velocity = drag / 16.
        	bodyCircleFake.setLinearVelocity(new Vector2(-velX, -velY));
        	//Simulation de la trajectoire et placement des points de prévision
            for (int c = 0; c < 26; c++) {
				if(c < 25)
				{
			    	// Each step moves the body and, through the connector, the unattached preview
			    	// sprite, whose position is then read.
			    	mPhysicsWorldPre.onUpdate(0.05f);		
					// Each dot shrinks by 0.01, so the first is at scale 0.99 and the last at
					// 0.75.
					varScalePre -= 0.01f;
					rec[c].setScale(varScalePre);
					// Centres each dot on the ball: getWidth returns the unscaled 10, so the
					// offset is (40 - 10) / 2 = 15 at any scale.
					rec[c].setPosition((spriteBallePre.getX() + ((40 - rec[c].getWidth())/2)), (spriteBallePre.getY() + ((40 - rec[c].getWidth())/2)));
				}									
				else if (c == 25) {
					// The last pass removes the preview connector and body and resets the dot
					// scale, leaving only static bodies in the preview world until the next frame
					// rebuilds the trace.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					fakeEnCours = false;
					varScalePre = 1;
				}
            }    	
		}
		
	}
	// Accuracy changes are ignored.
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}
	
	// Readings past ±0.5 set the walking speed to 1.7 units per frame per unit of reading (a
	// reading of 2 gives 3.4), and readings inside ±0.2 set it to 0. Readings between 0.2 and 0.5
	// either way keep the last speed.
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		//Changement de vitesse selon l'angle
		//Déplacement complet
	if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f){
		spriteSpeedX = (pAccelerationData.getX() * 1.7f);
	}
	//Arrêt
	else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
		spriteSpeedX = 0;
	}
	}
	// Turns the head from its current angle to angleFinal over 0.07 s; the start angle comes from
	// spriteTete, and every call here passes spriteTete as the entity.
	public void inclinaisonTete(IEntity entity, int angleFinal){
		final SequenceEntityModifier seqModifier = new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal));	
		entity.registerEntityModifier(seqModifier);
	}
	
	//Détecter la colision
	private ContactListener createContactListener() {
	    // Only postSolve does any work: after Box2D resolves a contact in the main world, it plays
	    // one bounce sound when the first normal impulse exceeds 2.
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
	        public void postSolve(Contact contact, ContactImpulse impulse) {
	               // The sound depends on the tags: two eyes play sonBalle2, an eye and a wall
	               // play sonBalle1, and an eye and a net or plank play sonBalle3; wall and basket
	               // are checked in both fixture orders. All three bounce sounds are stopped
	               // first, so only one plays. With sound on the volume is impulse / 15, so an
	               // impulse of 6 gives 0.4.
	               if((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "eye"))
	               {
	            	   if(impulse.getNormalImpulses()[0] > 2f){
	            		   sonBalle1.stop();
	            		   sonBalle2.stop();	
	            		   sonBalle3.stop();
		                if(jouerSon){
		                	sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
		                }
		                sonBalle2.play();}
	               }
	               else if ((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "wall")) {
	            	   if(impulse.getNormalImpulses()[0] > 2f){
	            		   sonBalle1.stop();
	            		   sonBalle2.stop();	
	            		   sonBalle3.stop();
		                if(jouerSon){
		                	sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
		                }
		                sonBalle1.play();}
				}
	               else if ((contact.getFixtureA().getBody().getUserData() == "wall")&&(contact.getFixtureB().getBody().getUserData() == "eye")) {
	            	   if(impulse.getNormalImpulses()[0] > 2f){
	            		   sonBalle1.stop();
	            		   sonBalle2.stop();	
	            		   sonBalle3.stop();
		                if(jouerSon){
		                	sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
		                }
		                sonBalle1.play();}
				}
	               else if ((contact.getFixtureA().getBody().getUserData() == "eye")&&(contact.getFixtureB().getBody().getUserData() == "basket")) {
	            	   if(impulse.getNormalImpulses()[0] > 2f){
	            		   sonBalle1.stop();
	            		   sonBalle2.stop();	
	            		   sonBalle3.stop();
		                if(jouerSon){
		                	sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
		                }
		                sonBalle3.play();}
				}
	               else if ((contact.getFixtureA().getBody().getUserData() == "basket")&&(contact.getFixtureB().getBody().getUserData() == "eye")) {
	            	   if(impulse.getNormalImpulses()[0] > 2f){
	            		   sonBalle1.stop();
	            		   sonBalle2.stop();	
	            		   sonBalle3.stop();
		                if(jouerSon){
		                	sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
		                }
		                sonBalle3.play();}
				}
	        }
	    };

	    return contactListener;
	}
	
	//Touche
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Handles the back button only. During play with no aim in progress it opens or closes the
		// pause menu; before the start button or after the end it leaves for the violet level
		// menu. During an aim it is consumed with no effect, and other keys go to the base
		// activity.
		boolean test = true;
		if((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
			sonClick.play();
			if (!finPartie) {
				if (click == false) {
					if(!this.mMainScene.hasChildScene()) {
						// ouvre le menu			
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					}
					else {
						repriseJeu();				
					}					
				}
			}
			else {
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this,PageMenuNiveauViolet.class);
				// FLAG_ACTIVITY_CLEAR_TOP brings an existing menu activity forward and closes
				// those above it, and finish then ends this level.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);
				finish();							
			}
		}
	  else
	  {
	    test = super.onKeyDown(pKeyCode, pEvent);
	  }
		return test;
	}
	
	//Menu de pause
		public void creationPauseScene(){
			// Builds the pause menu once, at scene creation: a black panel on the right edge,
			// centred vertically, with borders on three sides and 86-unit buttons 23 apart. The
			// best eye count saved before this run chooses the layout. A count of 0 gives resume,
			// restart and exit in a 350-tall panel (4 × 23 + 3 × 86); otherwise a next-level
			// button is added, and the buttons fill 459 of a 460-tall panel.
			mPauseScene = new Scene();
			mPauseScene.setBackgroundEnabled(false);
			
			if(level04_05NombreYeux == 0){
				Rectangle recMenuPause = new Rectangle(largeurEcran - 132 , hauteurEcran/2-175,132,350, this.getVertexBufferObjectManager());
				recMenuPause.setColor(0, 0, 0);		
				mPauseScene.attachChild(recMenuPause);	

				Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,132+3,3, this.getVertexBufferObjectManager());	
					mPauseScene.attachChild(recMenuPauseHaut);
					
				Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,350, this.getVertexBufferObjectManager());	
					mPauseScene.attachChild(recMenuPauseGauche);
				
				Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+350,132+3,3, this.getVertexBufferObjectManager());	
				mPauseScene.attachChild(recMenuPauseBas);
	
				//Création du bouton play
				float largeurBouton = 86;
				float hauteurBouton = largeurBouton;
				Sprite spritePlay = new Sprite(23+recMenuPause.getX() , 23+recMenuPause.getY() , largeurBouton, hauteurBouton, textureButtonPlay, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//Action DOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//Action UP
						if(pSceneTouchEvent.isActionUp()){
							repriseJeu();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spritePlay);
				mPauseScene.attachChild(spritePlay);
				//Création du bouton restart
				Sprite spriteRestart = new Sprite(spritePlay.getX() , 23+(spritePlay.getY() + hauteurBouton) , largeurBouton, hauteurBouton, textureButtonRestart, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//ActionDOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//ActionUP
						if(pSceneTouchEvent.isActionUp()){
							// Restart relaunches this same level as a new activity; stopMusique is
							// cleared first, so onPauseGame keeps the music service going.
							dialogChargement.cancel();
							stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level04_05.this, Level04_05.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();		
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteRestart);
				mPauseScene.attachChild(spriteRestart);			
				//Création du bouton exit
				Sprite spriteExit = new Sprite(spriteRestart.getX() , 23+(spriteRestart.getY() + hauteurBouton) , largeurBouton, hauteurBouton, textureButtonExit, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//ActionDOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//ActionUP
						if(pSceneTouchEvent.isActionUp()){
							// Exit leaves stopMusique true, so the music service stops when this
							// activity pauses.
							dialogChargement.cancel();
							Intent intentLancementMenuRooms = new Intent(Level04_05.this,PageMenuNiveauViolet.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();		
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteExit);
				mPauseScene.attachChild(spriteExit);								
			}
			else{
				Rectangle recMenuPause = new Rectangle(largeurEcran - 132 , hauteurEcran/2-230,132,460, this.getVertexBufferObjectManager());
				recMenuPause.setColor(0, 0, 0);		
				mPauseScene.attachChild(recMenuPause);	
				
				Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,132+3,3, this.getVertexBufferObjectManager());	
					mPauseScene.attachChild(recMenuPauseHaut);
					
				Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,460, this.getVertexBufferObjectManager());	
					mPauseScene.attachChild(recMenuPauseGauche);					

				
				Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+460,132+3,3, this.getVertexBufferObjectManager());	
				mPauseScene.attachChild(recMenuPauseBas);
				
				//Même taille pour les 4 boutons
					float largeurBouton = 86;
					float hauteurBouton = largeurBouton;	
					
				//reprise du jeu
				Sprite spritePlay = new Sprite(23+recMenuPause.getX() , 23+recMenuPause.getY() , largeurBouton, hauteurBouton, textureButtonPlay, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//Action DOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//Action UP
						if(pSceneTouchEvent.isActionUp()){
							repriseJeu();
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spritePlay);
				mPauseScene.attachChild(spritePlay);
					
				//niveau recommencé
				Sprite spriteRestart = new Sprite(spritePlay.getX() , 23+(spritePlay.getY() + hauteurBouton) , largeurBouton, hauteurBouton, textureButtonRestart, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//ActionDOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//ActionUP
						if(pSceneTouchEvent.isActionUp()){
							dialogChargement.cancel();
							stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level04_05.this, Level04_05.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();		
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteRestart);
				mPauseScene.attachChild(spriteRestart);	
				//retour menu
				Sprite spriteExit = new Sprite(spriteRestart.getX() , 23+(spriteRestart.getY() + hauteurBouton) , largeurBouton, hauteurBouton, textureButtonExit, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//ActionDOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//ActionUP
						if(pSceneTouchEvent.isActionUp()){
							dialogChargement.cancel();
							Intent intentLancementMenuRooms = new Intent(Level04_05.this,PageMenuNiveauViolet.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();		
						}
						return true;
					};
				};
				mPauseScene.registerTouchArea(spriteExit);
				mPauseScene.attachChild(spriteExit);	
				
				//niveau suivant
				Sprite spriteNext = new Sprite(spriteExit.getX() , 23+(spriteExit.getY() + hauteurBouton) , largeurBouton, hauteurBouton, textureButtonNext, this.getVertexBufferObjectManager())
				{	
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						//ActionDOWN
						if(pSceneTouchEvent.isActionDown()){
							sonClick.play();
						}
						//ActionUP
						if(pSceneTouchEvent.isActionUp()){
							// Next goes to Level04_06 with the music kept running.
							dialogChargement.cancel();
							stopMusique = false;
							Intent intentLancementMenuRooms = new Intent(Level04_05.this, Level04_06.class);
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
	//repriseDuJeu
		public void repriseJeu(){
			// Closes the pause menu. The run sound restarts if the legs were animating, and
			// tempsCatch is reset so no pickup happens in the first 0.3 s. The preview flags and
			// click are cleared because a release made while the menu was open never reaches
			// onSceneTouchEvent, which would otherwise leave walking frozen.
			if (animDroite || animGauche) {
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
		
	// Shows the end panel over the frozen level and saves the results. The score is 1000 per eye
	// plus 10 per tenth left on the clock, and the clock part is nonzero only on a win. The panel
	// always offers exit and restart, plus the next level when an eye was won in this run or
	// before. It shows "too bad" for 0 eyes, otherwise GREAT with the eyes, time and score.
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux , int chronoRestant){
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		//Score
		final int score = (nombreYeux*1000)+ (chronoRestant*10);
		
		
		// A 352 by 602 panel, 64 in from each side of the 480 by 730 design area.
		Rectangle recMenuPause = new Rectangle(positionBaseX +64	, positionBaseY +64	, 352,602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);		
		mSceneFin.attachChild(recMenuPause);	

		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,352+6,3, this.getVertexBufferObjectManager());	
			mSceneFin.attachChild(recMenuPauseHaut);
			
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY(),3,602, this.getVertexBufferObjectManager());	
			mSceneFin.attachChild(recMenuPauseGauche);
					
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352,recMenuPause.getY(),3,602, this.getVertexBufferObjectManager());	
			mSceneFin.attachChild(recMenuPauseDroite);
					
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+602,352+6,3, this.getVertexBufferObjectManager());	
		mSceneFin.attachChild(recMenuPauseBas);

		//Création du bouton exit
		float largeurBouton = 86;
		float hauteurBouton = largeurBouton;
		// The three buttons sit on one row at y + 557, 110 apart: exit at 87, next at 197, restart
		// at 307.
		Sprite spriteExit = new Sprite(positionBaseX +22+65 , positionBaseY + 557 , largeurBouton, hauteurBouton, textureButtonExit, this.getVertexBufferObjectManager())
		{	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				//ActionDOWN
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				//ActionUP
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level04_05.this,PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();		
				}
				return true;
			};
		};
		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);		
		
		//Création du bouton restart
		Sprite spriteRestart = new Sprite(positionBaseX + 307 , positionBaseY + 557 , largeurBouton, hauteurBouton, textureButtonRestart, this.getVertexBufferObjectManager())
		{	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				//ActionDOWN
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				//ActionUP
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level04_05.this, Level04_05.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();		
				}
				return true;
			};
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);	
		if (level04_05NombreYeux > 0 || nombreYeux > 0) {
			//Création du bouton niveau suivant
			Sprite spriteNext = new Sprite(positionBaseX +132+65 , positionBaseY + 557 , largeurBouton, hauteurBouton, textureButtonNext, this.getVertexBufferObjectManager())
			{	
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					//ActionDOWN
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					//ActionUP
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level04_05.this, Level04_06.class);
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
		
		if(nombreYeux == 0){
			//too bad
			//too
			Text textFinToo = new Text(positionBaseX + 138,positionBaseY + 200,  mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			//bad
			Text textFinBad = new Text(positionBaseX + 170,positionBaseY + 340,  mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		}
		else{
			//great
			Text textFinGagne = new Text(positionBaseX + 94,positionBaseY + 85,  mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			//Yeux
			Text textEyes = new Text(positionBaseX +130,positionBaseY +245, mBarbFontPetit, "eyes : 0" + nombreYeux,this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			//Temps
			Text textTime;
			// Elapsed seconds from 249 tenths: 150 left gives 9, shown as "time : 09". A time-out
			// passes 0 and shows 24.
			if(((249-chronoRestant)/10)<10){
				textTime = new Text(positionBaseX +125,positionBaseY +345,mBarbFontPetit, "time : 0" + ((249-chronoRestant)/10) , this.getVertexBufferObjectManager());
			}
			else{
				textTime = new Text(positionBaseX +125,positionBaseY +345,mBarbFontPetit, "time : " + ((249-chronoRestant)/10) , this.getVertexBufferObjectManager());
			}			
			mSceneFin.attachChild(textTime);
			
			//Score
			Text textScore = new Text(positionBaseX +84,positionBaseY +445, mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);				
		}
		
		//Enregistrement des sauvegardes
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		// Score and eye count are each saved only when they beat the stored best, so the two bests
		// may come from different runs; commit writes synchronously.
		if(score>level04_05Score){
			scoreEditor.putInt("level04_05Score", score);
		}
		if(nombreYeux>level04_05NombreYeux){
			scoreEditor.putInt("level04_05NombreYeux", nombreYeux);
		}
		scoreEditor.commit();
		
		// Modal for update and touch, so the clock and frame handler stay stopped and only the end
		// buttons respond.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true);
	}
	
	// Starts the round: balls 4, 3 and 2 get dynamic bodies tagged eye where they rest, and then
	// the start button is removed and finPartie is cleared so the timer and frame handler start.
	// Ball 1 gets no body because it begins held.
	public void removeButtonPlay(){	
		//Creation physic balle 4
	        bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4,BodyType.DynamicBody, circleDef);
	        connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
	        mPhysicsWorld.registerPhysicsConnector(connectorCircle4); 

        	bodyCircle4.setUserData("eye"); 
	        
		//Creation physic balle 3
	        bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3,BodyType.DynamicBody, circleDef);
	        connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
	        mPhysicsWorld.registerPhysicsConnector(connectorCircle3); 	        	

        	bodyCircle3.setUserData("eye");        	

        //Creation physic balle 2
	        bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2,BodyType.DynamicBody, circleDef);
	        connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
	        mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
        	
        	bodyCircle2.setUserData("eye");
        	
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);
		mMainScene.detachChild(entityButtonPlay);		
		finPartie = false;	
	}
	// Pulses the clock up to 1.3 times its size and back over 0.3 s.
	public void coeurChrono(){
			final SequenceEntityModifier seqModifier = new SequenceEntityModifier(
					new ScaleModifier(0.15f, 1f, 1.3f),
					new ScaleModifier(0.15f, 1.3f, 1f));
			textChrono.registerEntityModifier(seqModifier);
	}
	// On every resume the music service starts if music is on, and tilt events start reaching
	// onAccelerationChanged.
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if(jouerMusique){
			startService(new Intent(this,ServiceMusiqueNiveaux.class));
		}
		enableAccelerationSensor(this);
	}
	
	// The music service is stopped unless a restart or the next level was just launched.
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if(stopMusique){
			stopService(new Intent(this,ServiceMusiqueNiveaux.class));
		}
		// Leaving during a game opens the pause menu and clears the aiming dots. The accelerometer
		// is disabled on every pause.
		if (!finPartie) {
			frontPrevision.detachChildren();
			if(!mMainScene.hasChildScene()) {
				// ouvre le menu			
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}		
		this.disableAccelerationSensor();
	}
}
