/*
 * Runs one timed level of an AndEngine and Box2D game as a full-screen portrait activity. The goal
 * is to get balls 1 and 2 into the upper (blue) net and balls 3 and 4 into the lower (green) net.
 * The accelerometer slides a character along the floor, and the one ball resting on its head is
 * aimed by dragging a finger and launched on release. A second physics world traces a dotted
 * preview of the throw. A 0.1 s timer counts down and checks the nets, and a win or a timeout
 * opens a result scene and stores best values in shared preferences.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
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
 * Acts as its own scene touch listener (set on the main scene) and its own accelerometer listener
 * (enabled in onResumeGame). Player input therefore arrives in onSceneTouchEvent and
 * onAccelerationChanged. Those methods turn it into field state that the update handlers
 * registered in onCreateScene read on every tick or frame.
 */
@SuppressLint({"FloatMath", "FloatMath"}) public class Level05_06 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener 
{
	//==================================================
	   // Constantes
	   //==================================================
	   private static final float largeurJeu = 480, hauteurJeu = 730;

	   //==================================================
	   // Enregistrement des données
	   //==================================================
	   public static final String PREFS_PARAMETRES = "parametres";  
	   // Preferences file for this level's best score and best eye count. It is read in
	   // onCreateEngineOptions and written in creationSceneFin under the keys level05_06Score and
	   // level05_06NombreYeux.
	   public static final String PREFS_DONNEES = "donneesScoreYeux";
	   
	   //==================================================
	   // Variables moteur
	   //==================================================
	   private float largeurEcran ;
	   // Camera size in game units, set in onCreateEngineOptions. One of the pair always equals
	   // the matching side of the 480 x 730 play area, and the other is stretched to the display's
	   // aspect ratio.
	   private float hauteurEcran ;
	   // True when the display is at most 480 pixels wide; onCreateResources then loads the
	   // smaller background image.
	   private boolean petitEcran = false;
	   // Offset of the 480 x 730 play area inside the camera, centring it along the stretched
	   // axis. Every wall, basket, ball and panel position below is written as base plus a fixed
	   // value. One of the two offsets is always zero.
	   private float positionBaseX;
	   private float positionBaseY;
	   // Loading dialog shown during engine start and dismissed in onPopulateScene. The later
	   // cancel calls made before leaving the activity act on this same dialog.
	   private ProgressDialog dialogChargement;
	   
	   private Camera mCamera;
	   private Scene mMainScene;
	   private Scene mSceneFin;
	   private Scene mPauseScene;
	   
	   // Main world holding the walls, baskets, planks and launched balls. It has no update
	   // handler of its own: the per-frame handler steps it by hand, and only while a round is
	   // running.
	   private PhysicsWorld mPhysicsWorld;
	   // Preview world with a copy of every static wall, basket and plank but none of the balls.
	   // fakeRelease uses it to simulate a throw without affecting the real game.
	   private PhysicsWorld mPhysicsWorldPre;
	   // Gravity shared by both worlds. Positive y points down the screen, as in AndEngine scene
	   // coordinates.
	   private Vector2 vecPhy = new Vector2(0.0f,10.0f);
	   private FixtureDef wallFixtureDefMur;
	   private FixtureDef circleDef;
	   
	   // Finger position now and at the start of the drag, both shifted by half a ball width. The
	   // launch uses only their difference, so the shift cancels out.
	   private float doigtX=0, doigtY=0;
	   private float doigtXorigine=0, doigtYorigine=0;
	   // Raised for the length of one preview computation in fakeRelease and lowered at its last
	   // step.
	   private boolean fakeEnCours=false;
	   // One flag per ball. A finger move raises it while that ball is held, and release or resume
	   // lowers it. While one is up, the frame handler redraws the preview for the first raised
	   // flag in ball order.
	   private boolean autorisationFake1=false;
	   private boolean autorisationFake2=false;
	   private boolean autorisationFake3=false;
	   private boolean autorisationFake4=false;
	   
	   // Head x on the previous and the current frame. Comparing them tells the movement code
	   // which way the character went.
	   private float positionA=0;
	   private float positionB=0;
	   // Direction of the last movement: 0 still, 1 right, 2 left.
	   private int deplacement=0;
	   // Which leg state is active. Each case of the movement switch restarts the sound and
	   // animation only when its own flag is not already set.
	   private boolean animDroite=false;
	   private boolean animGauche=false;
	   private boolean animStop =false;
	   // The 25 dots of the throw preview. They are rebuilt on each touch down and moved by
	   // fakeRelease.
	   private Sprite[] rec = new Sprite[25];
	   // Scale of the next preview dot. It starts at 1 and drops by 0.01 per dot, so dot 0 gets
	   // 0.99 and dot 24 gets 0.75; it then returns to 1.
	   private float varScalePre=1;
	   // True from a touch down on a held ball until its release. While set, the character does
	   // not move and the back key does not open the pause menu.
	   private boolean click=false;
	   // Set by a touch down when no ball is held and cleared by the following touch up. While
	   // set, no ball in flight can be caught by the head.
	   private boolean clikTropTot=false;
	   // Engine time of the last frame a ball sat on the head, or of the last resume. A ball in
	   // flight can be caught only 0.3 s after this time.
	   private float tempsCatch=0;
	   
	   // False means that ball sits on the head without a physics body; true means it is on the
	   // field. Ball 1 starts held and the others start on the field. At most one flag is ever
	   // false, because a catch requires the other three to be true.
	   private boolean physic1=false;
	   private boolean physic2=true;
	   private boolean physic3=true;
	   private boolean physic4=true;
	   // Sound setting from preferences. When false, all effect volumes are zeroed in
	   // onCreateScene and the contact listener never raises them.
	   private boolean jouerSon=true;
	   // Character chosen in preferences; it selects the head and leg images in onCreateResources.
	   private int numeroPerso = 0;
	   // Remaining time in tenths of a second. 249 is first shown as 24, and the round times out
	   // on the tick that takes it below zero.
	   private int tempsChrono = 249;
	   // Time all four balls have stayed in their nets without a break. Reaching one second wins
	   // the round.
	   private float tempsValidationPanier = 0;
	   // True before the play button is pressed and after the round ends. While it is set, the
	   // timer and the frame handler do nothing, and the back key leaves the level.
	   private boolean finPartie = true;
	   
	   // Best eye count and score from earlier rounds, or zero if never saved. A non-zero eye
	   // count adds a next-level button to the pause menu and to the result scene.
	   private int level05_06NombreYeux = 0;
	   private int level05_06Score = 0;
	   
	   //==================================================
	   // Variables physics balle
	   //==================================================
	   private float disX=0, disY=0;
	   // Angle in radians from the held ball's centre to the top middle of its target net. It is
	   // recomputed each frame to turn the ball toward that net.
	   private float angOeil=0;
	   
	   //==================================================
	   // Section sprite
	   //==================================================
	   private Sprite spriteBallePre;
	   private Sprite spriteTete;
	   private AnimatedSprite spriteJambes;
	   // Horizontal speed in scene units per frame. onAccelerationChanged writes it and the frame
	   // handler adds it to posLapinX.
	   private float spriteSpeedX;
	   // Left edge of the head sprite; the legs and the held ball are placed from it.
	   private float posLapinX;
	   // Layer for the held ball; launched balls go to frontBalle. Both layers are attached after
	   // the character but before the nets, baskets and planks, so those are drawn over every
	   // ball.
	   private Entity backBalle;
	   private Sprite spriteBalle1;
	   private Sprite spriteBalle2;
	   private Sprite spriteBalle3;
	   private Sprite spriteBalle4;
	   private Entity frontBalle;
	   // Layer for the preview dots, attached after both ball layers so the dots show above the
	   // balls.
	   private Entity frontPrevision;
	   private Sprite spritePanierBasBleu;
	   private Sprite spritePanierGaucheBleu;
	   private Sprite spritePanierDroiteBleu;
	   private Sprite spritePanierBasVert;
	   private Sprite spritePanierGaucheVert;
	   private Sprite spritePanierDroiteVert;
	   private Sprite spriteButtonPlay;
	   private Entity entityButtonPlay;
	   
	   //========================================
	   //Déclaration des bodies
	   //========================================
	   private Body bodyCircle1;
	   private Body bodyCircle2;
	   private Body bodyCircle3;
	   private Body bodyCircle4;
	   
	   //========================================
	   //Déclaration des connectors
	   //========================================
	   private PhysicsConnector connectorCircle1;
	   private PhysicsConnector connectorCircle2;
	   private PhysicsConnector connectorCircle3;
	   private PhysicsConnector connectorCircle4;
	   
	   //==================================================
	   // Textes
	   //==================================================
	   private Font mPointFontChrono;
	   private Font mBarbFontPetit;
	   private Font mBarbFontGrand;
	   private Text textChrono;
	   
	   //==================================================
	   // Sons et musique
	   //==================================================
	   private boolean jouerMusique = true;
	   // Cleared just before a restart or next-level launch, so onPauseGame leaves the music
	   // service running into the new activity. Exit keeps it true, so the music stops.
	   private boolean stopMusique = true;
	   private Sound sonBalle1;
	   private Sound sonBalle2;
	   private Sound sonBalle3;
	   private Sound sonClick;
	   private Sound sonBeep;
	   private Sound sonBuzzer;
	   private Sound sonCourse;
	   private Sound sonWin;
	   private Sound sonRecup;
	   private Sound sonEjectionBalle;
	   
	   //==================================================
	   // Textures/AtlasBitmap
	   //==================================================
	   private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	   private BitmapTextureAtlas mBitmapTextureAtlasBallonVert;
	   private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	   private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	   private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	   private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	   private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	   private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115;
	   private BitmapTextureAtlas mBitmapTextureAtlasRecVert175;
	   private BitmapTextureAtlas mBitmapTextureAtlasRecVert115;
	   private BitmapTextureAtlas mBitmapTextureAtlasRecGris100;
	   private BitmapTextureAtlas mBitmapTextureAtlasFond;
	   private BitmapTextureAtlas mBitmapTextureAtlasTete;
	   private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	   private BitmapTextureAtlas mBitmapTextureAtlasFiletP;
	   private BitmapTextureAtlas mBitmapTextureAtlasPre;
	   
	   //==================================================
	   // Texture region
	   //==================================================
	   private ITextureRegion textureBallon;
	   private ITextureRegion textureBallonBlanc;
	   private ITextureRegion textureBallonVert;
	   private ITextureRegion textureButtonExit;
	   private ITextureRegion textureButtonRestart;
	   private ITextureRegion textureButtonPlay;
	   private ITextureRegion textureButtonNext;
	   private ITextureRegion textureRecBleu175;
	   private ITextureRegion textureRecBleu115;
	   private ITextureRegion textureRecVert175;
	   private ITextureRegion textureRecVert115;
	   private ITextureRegion textureRecGris100;
	   private ITextureRegion textureFond;
	   private ITextureRegion textureTeteBlanc;
	   private ITextureRegion textureTete;
	   private TiledTextureRegion textureJambesBlanc;
	   private TiledTextureRegion textureJambes;
	   private ITextureRegion textureFiletPBlanc;
	   private ITextureRegion textureFiletP;
	   private ITextureRegion texturePreBlanc;
	   private ITextureRegion texturePre;
	   
	   //==================================================
	   // Création du moteur
	   //==================================================
	   @SuppressLint("WorldReadableFiles")
	   @Override
	   public EngineOptions onCreateEngineOptions() 
	   {
	      // Recherche de la taille de l'écran
		  Display display = getWindowManager().getDefaultDisplay();
		  // Raw pixel size of the default display, used only to derive the camera size and the
		  // screen class below.
		  float cameraWidth = display.getWidth();	
		  float cameraHeight = display.getHeight();
		  
		  // A width of 480 px or less selects the small background in onCreateResources.
		  if(cameraWidth<=480)
		  {
			  petitEcran = true;
		  }
		  
		  // Rapport entre le grand et le petit côté de l'écran
		  float floatRatio;
		  // Ratio of the long side to the short side, so the test below does not depend on which
		  // side the display reports first.
		  if(cameraHeight>cameraWidth)
		  {
			  floatRatio = cameraHeight/cameraWidth;
		  }
		  
		  else
		  {
			  floatRatio = cameraWidth/cameraHeight;
		  }
		  
		  // 1.5208334 is 730 / 480, the play area's own ratio. A taller screen keeps width 480 and
		  // grows the height: 1080 x 1920 has ratio 1.78, giving height 480 * 1920 / 1080 = 853.3
		  // and a vertical offset of (853.3 - 730) / 2 = 61.7. A wider screen keeps height 730:
		  // 768 x 1024 gives width 730 * 768 / 1024 = 547.5 and a horizontal offset of 33.75.
		  if(floatRatio>1.5208334f)
		  {
			  largeurEcran = largeurJeu;
			  hauteurEcran = largeurJeu*cameraHeight/cameraWidth;
			  positionBaseX = 0;
			  positionBaseY = (hauteurEcran-hauteurJeu)/2; 
		  }
		  
		  else
		  {
			  hauteurEcran = hauteurJeu;
			  largeurEcran = hauteurJeu*cameraWidth/cameraHeight;
			  positionBaseX = (largeurEcran-largeurJeu)/2;
			  positionBaseY = 0;
		  }		  

		  // The camera spans the whole stretched size, so the play area sits centred with equal
		  // margins on one axis.
		  mCamera = new Camera(0, 0,largeurEcran,hauteurEcran);
	      						
		  // Shown at this first engine callback and dismissed in onPopulateScene once the scene is
		  // built.
		  dialogChargement = new ProgressDialog(this);
		  dialogChargement.setMessage("Loading...");
		  dialogChargement.show();
		  
		  //Récupération des données de score
		  SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);		  
		  // Saved best values; the current field values (0) act as defaults when nothing has been
		  // saved yet.
		  level05_06NombreYeux = donneesSav.getInt("level05_06NombreYeux", level05_06NombreYeux);
		  level05_06Score = donneesSav.getInt("level05_06Score", level05_06Score);
		  
		  //Connaitre les paramètres
		  SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Context.MODE_PRIVATE);
		  // These settings drive the music service, the sound volumes and the character images.
		  jouerMusique = connaitreParametres.getBoolean("jouerMusique",jouerMusique);
		  jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		  numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		  
	      // Crée les options
	      final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran,hauteurEcran), mCamera);
	      // Enables the sound manager that onCreateResources loads the effects into.
	      engineOptions.getAudioOptions().setNeedsSound(true);

	      return engineOptions;
	   }
	   
	   // Caps engine updates at 60 per second. The frame handler steps physics by a fixed amount
	   // per frame, so game speed follows the frame rate.
	   @Override
	   public Engine onCreateEngine(final EngineOptions pEngineOptions) 
	   {
		   //Fréquence 
	      return new LimitedFPSEngine(pEngineOptions, 60);
	   }
	   
	   //==================================================
	   //On créé les ressources à utiliser
	   //==================================================
	   @Override
	   public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception 
	   {
	      // Création des différentes bitmaps fonts
	      final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	      final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	      final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
	      FontFactory.setAssetBasePath("font/");
	      this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
	      this.mPointFontChrono.load();
	      
	      this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
	      this.mBarbFontPetit.load();
	      
	      this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
	      this.mBarbFontGrand.load();
	      
	      //Initialisation des bruitages
	      SoundFactory.setAssetBasePath("mfx/");
	      // If one file fails to load, the exception is only logged, and the sounds after it in
	      // this block are not created.
	      try 
	      {
	         this.sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
	         this.sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
	         this.sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
	         this.sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
	         this.sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
	         this.sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
	         this.sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
	         this.sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
	         this.sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
	         this.sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
	      }
	      catch (final IOException e) 
	      {
	    	  Debug.e(e);
	      }
	      
	      //Images
	      BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	      
	      //On crée les ballons exterieurs
	      this.mBitmapTextureAtlasBallon= new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
	      this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
	      this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
	      this.mBitmapTextureAtlasBallon.load();
	      
	      //On crée les ballons vert
	      this.mBitmapTextureAtlasBallonVert= new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
	      // Overwrites the region assigned from the first ball atlas, so textureBallonBlanc ends
	      // up pointing into the green atlas.
	      this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonBlanc.png", 0, 0);
	      this.textureBallonVert = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallonVert, this, "ballonVert.png", 1, 1);
	      this.mBitmapTextureAtlasBallonVert.load();
	      
	      //On crée les images de fonds
	      if(petitEcran==true)
		  {
	    	  this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
	    	  this.textureFond= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGrisP.jpg", 1, 1);
	    	  this.mBitmapTextureAtlasFond.load();
		  }
	      
	      else
	      {
	    	  this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
	    	  this.textureFond= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondGris.jpg", 1, 1);
	    	  this.mBitmapTextureAtlasFond.load();
	      }
	      
	      //On crée les têtes et les jambes du personnages <=== variable selon le perso
	      if(numeroPerso==0)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else if(numeroPerso==1)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else if(numeroPerso==2)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else if(numeroPerso==3)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else if(numeroPerso==4)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else if(numeroPerso==5)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else if(numeroPerso==6)
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      else
	      {
	    	  this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		      this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		      this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
		      this.mBitmapTextureAtlasTete.load();
		      
		      this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		      this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		      this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
		      this.mBitmapTextureAtlasJambes.load();
	      }
	      
	      //Image de la balle de prévision
	      this.mBitmapTextureAtlasPre= new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
	      this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
	      this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
	      this.mBitmapTextureAtlasPre.load();
	      
	      //On créé les paniers bleus
	      this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
	      this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
	      this.mBitmapTextureAtlasRecBleu175.load();	      
	      
	      //On créé les paniers verts
	      this.mBitmapTextureAtlasRecVert175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
	      this.textureRecVert175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert175, this, "barreVert175.png", 0, 0);
	      this.mBitmapTextureAtlasRecVert175.load();
	      
	      //On créé les paniers verts 115 pixels
	      this.mBitmapTextureAtlasRecVert115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
	      this.textureRecVert115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecVert115, this, "barreVert115.png", 0, 0);
	      this.mBitmapTextureAtlasRecVert115.load();
	      
	      //On créé les paniers bleus 115 pixels
	      this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
	      this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
	      this.mBitmapTextureAtlasRecBleu115.load();
	      
	      //On créé les planches grises
	      this.mBitmapTextureAtlasRecGris100 = new BitmapTextureAtlas(this.getTextureManager(), 100, 25, TextureOptions.BILINEAR);
	      this.textureRecGris100 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris100, this, "barreGrise100.png", 0, 0);
	      this.mBitmapTextureAtlasRecGris100.load();
	      
	      //On créé les boutons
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
	      
	      //On créé les filets
	      
	      this.mBitmapTextureAtlasFiletP = new BitmapTextureAtlas(this.getTextureManager(), 79, 140, TextureOptions.BILINEAR);
	      this.textureFiletPBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetitBlanc.png", 0, 0);
	      this.textureFiletP = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletP, this, "filetPetit.png", 1, 1);
	      this.mBitmapTextureAtlasFiletP.load();
	      	      
	      // Must be called for the engine to move on to onCreateScene.
	      pOnCreateResourcesCallback.onCreateResourcesFinished();
	   }
	   
	   //==================================================
	   // Création de la scène principal
	   //==================================================
	   @Override
	   public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception 
	   {
		  //===================================================================	      
	      // Création de la scène principal (mMainScene) et de la surcouche de pause (mPauseScene)
		  //===================================================================
	      this.mMainScene = new Scene();
	      this.mMainScene.setOnSceneTouchListener(this);
	      this.mMainScene.setBackgroundEnabled(false);
	      // Built here so it exists before any pause. Its button set depends on
	      // level05_06NombreYeux, already read in onCreateEngineOptions.
	      this.creationPauseScene();
	      
	      //===================================================================
	      // Rectangles de présentation du jeu
		  //===================================================================
		  final Sprite spriteFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureFond, this.getVertexBufferObjectManager());
		  this.mMainScene.attachChild(spriteFond);
		  
		  //===================================================================
		  //Chronomètre
		  //===================================================================
		  final Rectangle recChrono = new Rectangle(positionBaseX +30, positionBaseY +24, 106, 61, this.getVertexBufferObjectManager());
		  recChrono.setAlpha(0.5f);
		  recChrono.setColor(0,0,0);
		  mMainScene.attachChild(recChrono);
		  
		  // The two-character initial string sets how many characters this Text can hold, which
		  // fits every countdown value shown later.
		  this.textChrono = new Text(recChrono.getX()+ 10, recChrono.getY()+ 6, this.mPointFontChrono,"98", this.getVertexBufferObjectManager());
		  this.mMainScene.attachChild(this.textChrono);
		  this.textChrono.setAlpha(0.8f);
		  
		  // Together with the initial string, these calls pass through all ten digits. The last
		  // one, 24, is the display for 249 tenths.
		  this.textChrono.setText("76");
		  this.textChrono.setText("53");
		  this.textChrono.setText("10");
		  this.textChrono.setText("24");
	    		    
		  //===================================================================
	      // Physic world
		  //===================================================================
		  mPhysicsWorld = new PhysicsWorld(vecPhy ,true, 8, 3);
		  mPhysicsWorldPre = new PhysicsWorld(vecPhy ,true, 8, 3);
		  
		  //==================================================
		  wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f,0.0f, 1.0f);
		  circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f,0.1f);
		  
		  //===================================================================
		  // Création de la scène
		  //===================================================================		  
		  //Sol
		  final Line res = new Line(positionBaseX +32, positionBaseY +706, positionBaseX +453, positionBaseY +706, this.getVertexBufferObjectManager());
		  final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, res, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res, wallFixtureDefMur);
		  // The "wall" label makes the contact listener play sonBalle1 when a ball hits this edge.
		  bodyWall1.setUserData("wall");
		  		  
		  //Mur de gauche du cadre
		  final Line res2 = new Line(positionBaseX +32, positionBaseY +706, positionBaseX +29, positionBaseY +314, this.getVertexBufferObjectManager());
		  // The left side runs in three edges from the floor corner up to the top corner. It
		  // slopes slightly up to y 314, jogs 8 px right, then rises to y 22.
		  final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, res2, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res2, wallFixtureDefMur);
		  bodyWall2.setUserData("wall");
		  
		  final Line res2P2 = new Line(positionBaseX +29, positionBaseY +314, positionBaseX +37, positionBaseY +304, this.getVertexBufferObjectManager());
		  final Body bodyWall2P2 = PhysicsFactory.createLineBody(mPhysicsWorld, res2P2, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res2P2, wallFixtureDefMur);
		  bodyWall2P2.setUserData("wall");
		  
		  final Line res2P3 = new Line(positionBaseX +37, positionBaseY +304, positionBaseX +29, positionBaseY +22, this.getVertexBufferObjectManager());
		  final Body bodyWall2P3 = PhysicsFactory.createLineBody(mPhysicsWorld, res2P3, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res2P3, wallFixtureDefMur);
		  bodyWall2P3.setUserData("wall");
		  
		  //Mur du haut du cadre
		  final Line res3 = new Line(positionBaseX +29, positionBaseY +22, positionBaseX +226, positionBaseY +27, this.getVertexBufferObjectManager());
		  // The top side has a small V between x 226 and 235, set between two nearly level edges.
		  final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, res3, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res3, wallFixtureDefMur);
		  bodyWall3.setUserData("wall");
		  
		  final Line res3P2 = new Line(positionBaseX +226, positionBaseY +27, positionBaseX +235, positionBaseY +21, this.getVertexBufferObjectManager());
		  final Body bodyWall3P2 = PhysicsFactory.createLineBody(mPhysicsWorld, res3P2, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res3P2, wallFixtureDefMur);
		  bodyWall3P2.setUserData("wall");
		  
		  final Line res3P3 = new Line(positionBaseX +235, positionBaseY +21, positionBaseX +442, positionBaseY +22, this.getVertexBufferObjectManager());
		  final Body bodyWall3P3 = PhysicsFactory.createLineBody(mPhysicsWorld, res3P3, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res3P3, wallFixtureDefMur);
		  bodyWall3P3.setUserData("wall");
		  
		  //Mur de droite du cadre
		  final Line res4 = new Line(positionBaseX +442, positionBaseY +22, positionBaseX +447, positionBaseY +289, this.getVertexBufferObjectManager());
		  // The right side runs down in five edges, with two small outward steps at y 289 to 296
		  // and y 573 to 578, and ends at the floor's right end.
		  final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, res4, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res4, wallFixtureDefMur);
		  bodyWall4.setUserData("wall");
		  		  
		  final Line res5 = new Line(positionBaseX +447, positionBaseY +289, positionBaseX +453, positionBaseY +296, this.getVertexBufferObjectManager());
		  final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, res5, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res5, wallFixtureDefMur);
		  bodyWall5.setUserData("wall");
		  
		  final Line res6 = new Line(positionBaseX +453, positionBaseY +296, positionBaseX +450, positionBaseY +573, this.getVertexBufferObjectManager());
		  final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, res6, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res6, wallFixtureDefMur);
		  bodyWall6.setUserData("wall");
		  
		  final Line res7 = new Line(positionBaseX +450, positionBaseY +573, positionBaseX +457, positionBaseY +578, this.getVertexBufferObjectManager());
		  final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, res7, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res7, wallFixtureDefMur);
		  bodyWall7.setUserData("wall");  
		  
		  final Line res8 = new Line(positionBaseX +457, positionBaseY +578, positionBaseX +453, positionBaseY +706, this.getVertexBufferObjectManager());
		  final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, res8, wallFixtureDefMur);
		  PhysicsFactory.createLineBody(mPhysicsWorldPre, res8, wallFixtureDefMur);
		  bodyWall8.setUserData("wall");
		  
		  //======================================
		  //Héros
		  //======================================
		  float basePersoX = positionBaseX +49;
		  float basePersoY = positionBaseY +616;
		  
		  spriteJambes = new AnimatedSprite(basePersoX-11, basePersoY+57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
          this.mMainScene.attachChild(spriteJambes);
          
          spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
          this.posLapinX = basePersoX; 
          positionA = posLapinX;
          positionB = posLapinX;
          // Pivot near the bottom of the 68 px head, so a tilt turns it around its base.
          spriteTete.setRotationCenterY(65);
          this.mMainScene.attachChild(spriteTete);
          
          //===================================================================
          //Balles
          //===================================================================
          ///Balle derrière
          backBalle = new Entity ();
          mMainScene.attachChild(backBalle);
          
          /////balle 1
          this.spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
          spriteBalle1.setRotation(314);
          backBalle.attachChild(spriteBalle1);
          
          ///Balles devant
          frontBalle = new Entity ();
          mMainScene.attachChild(frontBalle);
          
          // Ball 2 starts mid-field and balls 3 and 4 on the floor. None of them has a body until
          // the play button runs removeButtonPlay.
          this.spriteBalle2 = new Sprite(positionBaseX +215, positionBaseY +146, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
          frontBalle.attachChild(spriteBalle2);
          
          ///balle 3
          this.spriteBalle3 = new Sprite(positionBaseX +114, positionBaseY +666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
          frontBalle.attachChild(spriteBalle3);
          
          ///balle 4
          this.spriteBalle4 = new Sprite(positionBaseX +171, positionBaseY +666, 40, 40, this.textureBallonVert.deepCopy(), this.getVertexBufferObjectManager());
          frontBalle.attachChild(spriteBalle4);
          
          frontPrevision = new Entity ();
          mMainScene.attachChild(frontPrevision);
          	          
          //===================================================================
          //Filets
          //===================================================================
          
          //Filet vert
          final Sprite spriteFiletVert = new Sprite(positionBaseX +240, positionBaseY +514, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
          mMainScene.attachChild(spriteFiletVert);
          
          //===================================================================
          //Paniers
          //===================================================================
          
          //Panier Verts
          //panier gauche
          spritePanierGaucheVert = new Sprite(positionBaseX +173, positionBaseY +551, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
          spritePanierGaucheVert.setRotation(90);
          final Body bodyPanierGaucheVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheVert, BodyType.StaticBody, wallFixtureDefMur);
          // The "basket" label selects sonBalle3 in the contact listener.
          bodyPanierGaucheVert.setUserData("basket");
          mMainScene.attachChild(spritePanierGaucheVert);
          
          //Panier droite
          spritePanierDroiteVert = new Sprite(positionBaseX +237, positionBaseY +551, 126, 18, this.textureRecVert175.deepCopy(), this.getVertexBufferObjectManager());
          spritePanierDroiteVert.setRotation(-90);
          final Body bodyPanierDroiteVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteVert, BodyType.StaticBody, wallFixtureDefMur);
          bodyPanierDroiteVert.setUserData("basket");
          mMainScene.attachChild(spritePanierDroiteVert);

          //Panier bas
          spritePanierBasVert=new Sprite(positionBaseX +227, positionBaseY +602, 83, 18, this.textureRecVert115, this.getVertexBufferObjectManager());
          // The green basket's bottom is tilted 5 degrees; the blue one uses -5.
          spritePanierBasVert.setRotation(5);
          final Body bodyPanierBasVert = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasVert, BodyType.StaticBody, wallFixtureDefMur);
          bodyPanierBasVert.setUserData("basket");
          mMainScene.attachChild(spritePanierBasVert);
          
          //Filet bleu
          final Sprite spriteFiletBleu = new Sprite(positionBaseX +240, positionBaseY +278, 56, 99, this.textureFiletP, this.getVertexBufferObjectManager());
          mMainScene.attachChild(spriteFiletBleu);
          
          //Panier Bleus
          //Panier gauche
          spritePanierGaucheBleu = new Sprite(positionBaseX +173, positionBaseY +317, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
          spritePanierGaucheBleu.setRotation(90);
          final Body bodyPanierGaucheBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGaucheBleu, BodyType.StaticBody, wallFixtureDefMur);
          bodyPanierGaucheBleu.setUserData("basket");
          mMainScene.attachChild(spritePanierGaucheBleu);
          
          //Panier droite
          spritePanierDroiteBleu = new Sprite(positionBaseX +237, positionBaseY +317, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
          spritePanierDroiteBleu.setRotation(-90);
          final Body bodyPanierDroiteBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroiteBleu, BodyType.StaticBody, wallFixtureDefMur);
          bodyPanierDroiteBleu.setUserData("basket");
          mMainScene.attachChild(spritePanierDroiteBleu);
          
          //Panier bas
          spritePanierBasBleu=new Sprite(positionBaseX +227, positionBaseY +368, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
          spritePanierBasBleu.setRotation(-5);
          final Body bodyPanierBasBleu = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasBleu, BodyType.StaticBody, wallFixtureDefMur);
          bodyPanierBasBleu.setUserData("basket");
          mMainScene.attachChild(spritePanierBasBleu);
                    
          //===================================================================
          //Oeil du joueur
          //===================================================================
          disX = (spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
    	  disY = (spriteFiletBleu.getY())-(spriteBalle1.getY()+20);
    	  angOeil = (float)Math.atan2(disY, disX);
    	  spriteBalle1.setRotation(42+(180*angOeil/3.1415927f));
    	  
    	  //===============================================================
          //Balle de prévision
          //===============================================================
          spriteBallePre = new Sprite(0, 0, 40,40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
          
          //===================================================================
          //Planches grises cachées et retenues
          //===================================================================
          //Haut
          final Sprite spritePlancheGriseP3 = new Sprite(positionBaseX +200, positionBaseY +213, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
          spritePlancheGriseP3.setRotation(-90);
          final Body bodyPlancheGriseP3 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP3, BodyType.StaticBody, wallFixtureDefMur);
          bodyPlancheGriseP3.setUserData("basket");          
          mMainScene.attachChild(spritePlancheGriseP3);
          
          //Milieu
          final Sprite spritePlancheGriseP2 = new Sprite(positionBaseX +200, positionBaseY +435, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
          spritePlancheGriseP2.setRotation(90);
          final Body bodyPlancheGriseP2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP2, BodyType.StaticBody, wallFixtureDefMur);
          bodyPlancheGriseP2.setUserData("basket");          
          mMainScene.attachChild(spritePlancheGriseP2);
          
          //Bas
          final Sprite spritePlancheGriseP = new Sprite(positionBaseX +200, positionBaseY +655, 72, 18, this.textureRecGris100, this.getVertexBufferObjectManager());
          spritePlancheGriseP.setRotation(-90);
          final Body bodyPlancheGriseP = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
          PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGriseP, BodyType.StaticBody, wallFixtureDefMur);
          bodyPlancheGriseP.setUserData("basket");          
          mMainScene.attachChild(spritePlancheGriseP);
	      
	      //===================================================================
          //Réglages des sons et activation du son de course
		  //===================================================================	      
	      if(jouerSon == true)
	      {
	    	  this.sonCourse.setLooping(true);
	    	  this.sonBalle1.setVolume(0);
	    	  this.sonBalle1.play();
	    	  this.sonEjectionBalle.setVolume(1f);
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
	      
	      
	      //===============================================================
          //Appel du physicWorld
          //===============================================================
          mPhysicsWorld.setContactListener(this.createContactListener());
   	      
          //===============================================================
          //Update Handler de win
          //===============================================================
          this.mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() { //calcul toute les 0.1 sec
        	  
	             @Override
	             public void onTimePassed(TimerHandler pTimerHandler) 
	             {
	            	//Win
	            	 if(finPartie==false)
	            	  { 
	            		  //Toutes les balles dans leur filet =======================> WIN
	            		  if(spriteBalle1.collidesWith(spriteFiletBleu) && spriteBalle2.collidesWith(spriteFiletBleu) && spriteBalle3.collidesWith(spriteFiletVert) && spriteBalle4.collidesWith(spriteFiletVert))
	                	  {
	                		  // Grows by 0.1 per tick only while all four balls overlap their
	                		  // nets, and any miss resets it. About ten straight ticks are
	                		  // therefore needed.
	                		  tempsValidationPanier +=0.1f;
	                	  }	                
	                  
	                	  else
	                	  {
	                		  tempsValidationPanier = 0;
	                	  }
	                	
	                	  if(tempsValidationPanier>=1)
	                	  {
	                		  sonWin.play();
	                		  finPartie = true;
	                		  // Passes the remaining tenths before this tick's decrement. The
	                		  // return skips the rest of this call, and later ticks are skipped
	                		  // because finPartie is now true.
	                		  creationSceneFin(4, tempsChrono); //=> 4 balles, temps restant
	                		  return;
	                	  } 
	                	  
	                	
	                	  //Moins le temps restant par 1/10e de seconde
	                
	                	  tempsChrono -=1;
	                	  if(tempsChrono>=0)
	                	  {	                	  
	                		  //Affichage du temps courant
	                		  if(tempsChrono>=100)
	                		  {
	                			 textChrono.setText(tempsChrono/10+"");
	                		  }
	                	
	                		  else if(tempsChrono>=60)
	                		  {
	                			  textChrono.setText("0"+(tempsChrono/10));
	                		  }
	                	
	                		  else 
	                		  {
	                			  // From 5.9 s down, each step to a new second (59, 49 and so on
	                			  // to 9) turns the text red, pulses it and beeps. Other ticks
	                			  // leave the text, which already shows the right digit. At 9 the
	                			  // display reads 00.
	                			  if(tempsChrono==59)
		                		  {
		                			  coeurChrono();
			                		  textChrono.setColor(1,0,0);
			                		  textChrono.setText("0"+(tempsChrono/10));
			                		  sonBeep.play();
		                		  }
	                			  
	                			  else if(tempsChrono==49)
		                		  {
		                			  coeurChrono();
			                		  textChrono.setColor(1,0,0);
			                		  textChrono.setText("0"+(tempsChrono/10));
			                		  sonBeep.play();
		                		  }
	                			  
	                			  else if(tempsChrono==39)
		                		  {
		                			  coeurChrono();
			                		  textChrono.setColor(1,0,0);
			                		  textChrono.setText("0"+(tempsChrono/10));
			                		  sonBeep.play();
		                		  }
	                			  
	                			  else if(tempsChrono==29)
		                		  {
		                			  coeurChrono();
			                		  textChrono.setColor(1,0,0);
			                		  textChrono.setText("0"+(tempsChrono/10));
			                		  sonBeep.play();
		                		  }

	                			  else if(tempsChrono==19)
		                		  {
		                			  coeurChrono();
			                		  textChrono.setColor(1,0,0);
			                		  textChrono.setText("0"+(tempsChrono/10));
			                		  sonBeep.play();
		                		  }
	                			  
	                			  else if(tempsChrono==9)
		                		  {
		                			  coeurChrono();
			                		  textChrono.setColor(1,0,0);
			                		  textChrono.setText("0"+(tempsChrono/10));
			                		  sonBeep.play();
		                		  }
	                		  }
	                	  }

	                	  
	                	  else
	                	  {
		                	  // Reached on the tick that takes tempsChrono from 0 to -1. That is
		                	  // 250 unpaused ticks after the start, since pausing freezes the main
		                	  // scene's handlers.
		                	  if(tempsChrono<0)
	            			  {
	            				  sonBuzzer.play();
	            				  finPartie = true;
	            				  
	            				  //on check combien de balles ont totchées l'oeil du joueur
	            				  int nombreYeux = 0;
	            				  
	            				  // At timeout a ball counts if it overlaps its own net at that
	            				  // moment, with no hold time needed: balls 1 and 2 the blue net,
	            				  // balls 3 and 4 the green net.
	            				  if(spriteBalle1.collidesWith(spriteFiletBleu))
		                    	  {
	            					  nombreYeux +=1;
		                    	  }
	                    		  
	                    		  if(spriteBalle2.collidesWith(spriteFiletBleu))
		                    	  {
	                    			  nombreYeux +=1;
		                    	  }
	                    		  
	                    		  if(spriteBalle3.collidesWith(spriteFiletVert))
		                    	  {
	                    			  nombreYeux +=1;
		                    	  }
	                    		  
	                    		  if(spriteBalle4.collidesWith(spriteFiletVert))
		                    	  {
	                    			  nombreYeux +=1;
		                    	  }
	                    		  
	            				  creationSceneFin(nombreYeux, 0); //=> nombre d'yeux touchés, 0 secondes restantes.
	                			}
	                		}
	                	}
	             }
        	 }));
          
	      //===================================================================
          //Update Handler de physique
		  //===================================================================
          this.mMainScene.registerUpdateHandler(new IUpdateHandler() 
	      {

	         @Override
	         public void onUpdate(final float pSecondsElapsed) 
	         {
	        	 // Before play and after the end nothing runs, so the main world and the held ball
	        	 // stay frozen.
	        	 if(finPartie==false)
	        	 { 
	        		 // Adds a fixed 0.03 s step each frame while play is on.
	        		 mPhysicsWorld.onUpdate(0.03F);
	        		 
	        		 // The preview runs for at most one ball per frame, checked in ball order. It
	        		 // recomputes the whole path every frame until release, whether or not the
	        		 // finger moved.
	        		 if(autorisationFake1==true)
	        		 {
	        			 fakeRelease(spriteBalle1,1); 
	        		 }
	        		 
	        		 else if(autorisationFake2==true)
	        		 {
	        			 fakeRelease(spriteBalle2, 2);
	        		 }
	        		 
	        		 else if(autorisationFake3==true)
	        		 {
	        			 fakeRelease(spriteBalle3, 3);
	        		 }
	        		 
	        		 else if(autorisationFake4==true)
	        		 {
	        			 fakeRelease(spriteBalle4, 4);
	        			 
	        		 }
	        		 
	        		 // While aiming, the character stays where it is.
	        		 if(click == false)
	        		 {
	        			  //inputs jouer + déplacement sprite
	        	   	      if(spriteSpeedX!= 0)
	        	   	      {
	        	   	    	  // The head's x position is kept between base+38 and base+170. The
	        	   	    	  // final checks below bring posLapinX back into that range whatever
	        	   	    	  // the earlier addition did.
	        	   	    	  float maxG = positionBaseX +38;
	        	   	    	  float maxD = positionBaseX +170;
	        	   	    	  
	        	   	    	  // Example with base 0: at x 39 with speed -2 the sum gives 37, which
	        	   	    	  // the checks below raise back to 38. At x 169 with speed 3 it gives
	        	   	    	  // 172, which is lowered to 170.
	        	   	    	  if(posLapinX>=maxG)
	        	   	    	  {
	        	   	    		  posLapinX += spriteSpeedX;
	        	   	    	  }
	        	   	    	  else
	        	   	    	  {
	        	   	    		  posLapinX=maxG;
	        	   	    	  }
	        	             
	        	   	    	  if(posLapinX>maxD)
	        	   	    	  {
	        	   	    		  posLapinX=maxD;
	        	   	    	  }
	        	          
	        	   	    	  if(posLapinX < maxG)
	        	   	    	  {
	        	   	    		  posLapinX = maxG;
	        	   	    	  }
	        	   	    	  else if(posLapinX > maxD)
	        	   	    	  {
	        	   	    		  posLapinX = maxD;
	        	   	    	  }
	        	   	    	  
	        	   	    	  // Twelve frame durations of 9 ms each, one per tile of the 4 x 3 leg
	        	   	    	  // sheet.
	        	   	    	  long vitesseJambes [] = {9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9}; 
	        	   	    	  
	        	   	    	  // Against a limit the clamp keeps the head still, so positionB
	        	   	    	  // equals positionA. The legs then stop even while the phone stays
	        	   	    	  // tilted.
	        	   	    	  positionB=posLapinX;
	        	          
	        	          
	        	   	    	  if(positionB>positionA)
	        	   	    	  {
	        	   	    		  positionA = positionB;
	        	   	    		  deplacement=1;
	        	   	    	  }
	        	   	    	  
	        	   	    	  else if(positionB<positionA)
	        	   	    	  {
	        	   	    		  positionA = positionB;
	        	   	    		  deplacement = 2;
	        	   	    	  }
	        	   	    	  
	        	   	    	  else
	        	   	    	  {
	        	   	    		  positionA=positionB;
	        	   	    		  deplacement=0;
	        	   	    	  }
	        	          
	        	          
	        	   	    	  // Each case acts only on a change of state, guarded by its anim
	        	   	    	  // flag. The run sound and animation therefore restart once per
	        	   	    	  // direction change, not every frame.
	        	   	    	  switch(deplacement)
	        	   	    	  {
	        	   	    	  	case 0:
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
	        	   	    	  		// Stopping then playing restarts the looping run sound from
	        	   	    	  		// its beginning.
	        	   	    	  		sonCourse.stop();
	        	   	    	  		sonCourse.play();
        	   	    	  			
	        	   	    	  		animDroite=true;
	        	   	    	  		animGauche=false;
	        	   	    	  		animStop=false;
	        	   	    	  		// The leg sheet is mirrored when running right.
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
	        	             
	        	   	    	  	default:
	        	   	    	  	break;
	        	             
	        	   	    	  }
	        	          
	        	   	    	  // Only x changes; the legs follow 11 px left of the head.
	        	   	    	  spriteTete.setPosition(posLapinX, spriteTete.getY());
	        	   	    	  spriteJambes.setPosition(spriteTete.getX()-11, spriteJambes.getY());
	        	   	      }
	        	   	      else
	        	   	      {
	        	   	    	  // No tilt input: the legs stop on tile 0 and the head straightens,
	        	   	    	  // once per stop.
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
	             
	        		 // Only the held ball (the one with a false flag) is handled here. It turns
	        		 // toward its net and follows the head, and tempsCatch is set to now, so the
	        		 // catch delay counts from the moment it leaves the head.
	        		 if(physic1==false)
	        		 {
	        			 disX = (spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle1.getX()+20);
	       	    		  disY = (spriteFiletBleu.getY())-(spriteBalle1.getY()+20);
	       	    		  angOeil = (float)Math.atan2(disY, disX);
	       	    		  // Radians are converted to degrees with the same 42 degree offset used
	       	    		  // in onCreateScene.
	       	    		  spriteBalle1.setRotation(42+(180*angOeil/3.1415927f));
	       	    		  
	       	    		  spriteBalle1.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
	       	    		  Level05_06.this.tempsCatch = Level05_06.this.mEngine.getSecondsElapsedTotal();
	        		 }
	        		 
	        		 else if(physic2==false)
	        		 {
	        			 disX = (spriteFiletBleu.getX()+spriteFiletBleu.getWidth()/2)-(spriteBalle2.getX()+20);
	       	    		  disY = (spriteFiletBleu.getY())-(spriteBalle2.getY()+20);
	       	    		  angOeil = (float)Math.atan2(disY, disX);
	       	    		  spriteBalle2.setRotation(42+(180*angOeil/3.1415927f));
	       	    		  
	       	    		  spriteBalle2.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
	       	    		  tempsCatch = mEngine.getSecondsElapsedTotal();
	        		 }
	        		 
	        		 else if(physic3==false)
	        		 {
	        			 // Balls 3 and 4 aim at the green net instead of the blue one.
	        			 disX = (spriteFiletVert.getX()+spriteFiletVert.getWidth()/2)-(spriteBalle3.getX()+20);
	       	    		  disY = (spriteFiletVert.getY())-(spriteBalle3.getY()+20);
	       	    		  angOeil = (float)Math.atan2(disY, disX);
	       	    		  spriteBalle3.setRotation(42+(180*angOeil/3.1415927f));
	       	    		  
	       	    		  spriteBalle3.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
	       	    		  tempsCatch = mEngine.getSecondsElapsedTotal();
	        		 }
	        		 
	        		 else if(physic4==false)
	        		 {
	        			 disX = (spriteFiletVert.getX()+spriteFiletVert.getWidth()/2)-(spriteBalle4.getX()+20);
	       	    		  disY = (spriteFiletVert.getY())-(spriteBalle4.getY()+20);
	       	    		  angOeil = (float)Math.atan2(disY, disX);
	       	    		  spriteBalle4.setRotation(42+(180*angOeil/3.1415927f));
	       	    		  
	       	    		  spriteBalle4.setPosition(spriteTete.getX()+5.3f+spriteTete.getRotation()/1.5f, spriteTete.getY()+4);
	       	    		  tempsCatch = mEngine.getSecondsElapsedTotal();
	        		 }
	        		 
	        		 else
	        		 {
	        			 // Every ball is in flight here. A ball touching the head is caught if 0.3
	        			 // s have passed since the last launch or resume and no early touch is
	        			 // pending. Only the first overlapping ball, in order 1 to 4, is tested
	        			 // each frame, even when its test fails.
	        			 if(spriteBalle1.collidesWith(spriteTete)==true)
							{
	        					 if(Level05_06.this.mEngine.getSecondsElapsedTotal()-tempsCatch>=0.3f && clikTropTot==false && physic2==true && physic3==true && physic4==true)
								 {
	        						 // On a catch the ball moves to the back layer, takes the held
	        						 // rotation, and loses its body and connector so it stops
	        						 // colliding. Clearing its flag makes the branches above carry
	        						 // it from the next frame.
	        						 sonRecup.play();
									 
									 frontBalle.detachChild(spriteBalle1);
									 backBalle.attachChild(spriteBalle1);
									 spriteBalle1.setRotation(314);
									
									 mPhysicsWorld.destroyBody(bodyCircle1);
									 mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
									 physic1 = false;
								 }
							}
							
			            	else  if(spriteBalle2.collidesWith(spriteTete)==true)
							{
								if(Level05_06.this.mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot==false && physic1==true && physic3==true && physic4==true)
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
								
			            	else if(spriteBalle3.collidesWith(spriteTete)==true)
							{
								if(Level05_06.this.mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot==false && physic1==true && physic2==true && physic4==true)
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
							
			            	else if(spriteBalle4.collidesWith(spriteTete)==true)
							{
								if(Level05_06.this.mEngine.getSecondsElapsedTotal()-tempsCatch >= 0.3f && clikTropTot==false && physic1==true && physic2==true && physic3==true)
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
	         
	         @Override
	         public void reset() 
	         {
	            
	         }
	      });
	      
	      // The preview world is stepped as an update handler of the main scene. It therefore
	      // freezes with it when a modal child scene is shown.
	      this.mMainScene.registerUpdateHandler(mPhysicsWorldPre);
	      
	      //===================================================================
          //Bouton play
		  //===================================================================
	      entityButtonPlay = new Entity();
	      entityButtonPlay.setVisible(true);
	      this.mMainScene.attachChild(entityButtonPlay);
	      
	      // A 132 px black square centred in the camera, with 3 px borders on all four sides in
	      // the default rectangle colour.
	      final Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2, (hauteurEcran-132)/2, 132, 132, this.getVertexBufferObjectManager());
		  recButtonPlay.setColor(0,0,0);
		  entityButtonPlay .attachChild(recButtonPlay);
		  
		  final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()-3, 138, 3, this.getVertexBufferObjectManager());
	      entityButtonPlay .attachChild(recMenuPauseHaut);
	      
	      final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
	      entityButtonPlay .attachChild(recMenuPauseGauche);
	      
	      final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
	      entityButtonPlay .attachChild(recMenuPauseDroite);
	      
	      final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3, recButtonPlay.getY()+132, 138, 3, this.getVertexBufferObjectManager());
	      entityButtonPlay .attachChild(recMenuPauseBas);
		  
		  // Acts on finger up with a click sound and removeButtonPlay, which starts the round.
		  spriteButtonPlay = new Sprite(23+recButtonPlay.getX(), 23+recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())
	      {

	            @Override
	            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	            {
	               if(pSceneTouchEvent.isActionUp()) 
	               {
	            	   sonClick.play();
	            	   
	            	   removeButtonPlay();
	               }
	               return true;
	            }
	      };
	      
	      this.mMainScene.registerTouchArea(spriteButtonPlay);
	      entityButtonPlay .attachChild(spriteButtonPlay);
	      
	      //Update handler (au cas où)
	      this.mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() 
	      { //calcul toute les 0.1 sec
	        	  
	             @Override
	             public void onTimePassed(TimerHandler pTimerHandler) 
	             {
	            	  sonCourse.stop(); 
	            	  
	             }
	      
	      }));
	      
	      // Hands the main scene to the engine, which then calls onPopulateScene.
	      pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	   }
	   
	   //==================================================
	   // Population de la scène
	   //==================================================
	   @Override
	   public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception 
	   {
		  
		   // The scene is ready, so the loading dialog is dismissed.
		   dialogChargement.cancel();
		   pOnPopulateSceneCallback.onPopulateSceneFinished();
	   }
	   
	   //==================================================
	   // Clic du joueur
	   //==================================================
	   @Override
	   public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	   {
		  //get la position du joueur
	      if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
	      {
	    	  // Before play, touches are ignored. With a ball held, a touch down starts aiming;
	    	  // otherwise it marks an early touch that blocks catching until the finger lifts.
	    	  if(entityButtonPlay.isVisible()==false)
	    	  {
	    		  // Clearing all three anim flags makes the movement code re-run whichever case
	    		  // applies on the first frame after release.
	    		  if(physic1==false || physic2==false || physic3==false || physic4==false)
	    		  {
		    		  //Reset des valeurs du clic
					  sonCourse.stop();
					  spriteJambes.stopAnimation();
					  spriteJambes.setCurrentTileIndex(0);
					  deplacement = 0;
					  animDroite=false;
					  animGauche=false;
					  animStop=false; 
					  
		    		  //Calcul de la force du joueur
					  doigtXorigine=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					  doigtYorigine=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2;
					  doigtX=doigtXorigine;
					  doigtY=doigtYorigine;
					  
					  //Reset du frontPrevision et placement du sprite pre sur cet endroit
					  frontPrevision.detachChildren(); 
					  for(int a=0; a<25; a++)
					  {
						  rec[a] = new Sprite(-10, -10, 10, 10, texturePre.deepCopy(), this.getVertexBufferObjectManager()); // et on créé les fakes
						  frontPrevision.attachChild(rec[a]);
					  }
					  
					  click=true; 
	    		  }
	    		  
	    		  else
	    		  { 
	    			  //Si tout le monde est en jeu
	    			  clikTropTot=true;
	    		  }
	    	  }
		  }
	      
	      else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
		  {
	    	  if(entityButtonPlay.isVisible()==false)
	    	  {
	    		  // Tracks the finger for the held ball and switches on its preview.
	    		  if(physic1==false)
	    		  {
	    			  doigtX=pSceneTouchEvent.getX()+spriteBalle1.getWidth()/2;
					  doigtY=pSceneTouchEvent.getY()+spriteBalle1.getHeight()/2; 
					  
		    		  autorisationFake1=true;
	    		  }
	    		  
	    		  else if(physic2==false)
	    		  {
	    			  doigtX=pSceneTouchEvent.getX()+spriteBalle2.getWidth()/2;
					  doigtY=pSceneTouchEvent.getY()+spriteBalle2.getHeight()/2; 
					  
		    		  autorisationFake2=true;
	    		  }
	    		 
	    		  else if(physic3==false)
	    		  {
	    			  doigtX=pSceneTouchEvent.getX()+spriteBalle3.getWidth()/2;
					  doigtY=pSceneTouchEvent.getY()+spriteBalle3.getHeight()/2; 
					  
		    		  autorisationFake3=true;
	    		  }
	    		  
	    		  else if(physic4==false)
	    		  {
	    			  doigtX=pSceneTouchEvent.getX()+spriteBalle4.getWidth()/2;
					  doigtY=pSceneTouchEvent.getY()+spriteBalle4.getHeight()/2; 
					  
		    		  autorisationFake4=true;
	    		  }
	    	  }

	      }
		  
	      else if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
		  {
	    	  if(entityButtonPlay.isVisible()==false)
	    	  {
				  // Release launches the held ball from where it sits. It moves to the front layer
				  // and gets a dynamic circle body and a connector in the main world.
				  if(physic1==false)
				  {
					  frontPrevision.detachChildren();
					
					  backBalle.detachChild(spriteBalle1);
					  frontBalle.attachChild(spriteBalle1);
							
					  bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle1,BodyType.DynamicBody,circleDef);
					  
					  connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
					  mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
						 
					  float distanceX=doigtX-doigtXorigine;
					  float distanceY=doigtY-doigtYorigine;
					  
					  // The halving, the cos and sin, and the /4/2 reduce to velocity = drag / 16
					  // in the drag's own direction, because a and b are negated again below. For
					  // example, dragging 160 px right and 80 px up gives (10, -5).
					  float distance=(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					  float birdAngle = (float) Math.atan2(distanceY, distanceX);
					  
					  float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					  float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					  
					  bodyCircle1.setLinearVelocity(new Vector2(-a,-b));
					  // The "eye" label marks a ball for the contact listener.
					  bodyCircle1.setUserData("eye");
					  
					  // Ends aiming, puts the ball in flight and stops its preview.
					  click=false;				 
					  physic1=true;
					  autorisationFake1=false;
					  sonEjectionBalle.play();
				  }
				
				  else if(physic2==false)
				  {
					  frontPrevision.detachChildren();
					
					  backBalle.detachChild(spriteBalle2);
					  frontBalle.attachChild(spriteBalle2);
							
					  bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle2,BodyType.DynamicBody,circleDef);
						  					 
					  connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
					  mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
						 
					  float distanceX=doigtX-doigtXorigine;
					  float distanceY=doigtY-doigtYorigine;
					  
					  float distance=(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					  float birdAngle = (float) Math.atan2(distanceY, distanceX);
					  
					  float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					  float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					  
					  bodyCircle2.setLinearVelocity(new Vector2(-a,-b));
					  bodyCircle2.setUserData("eye");
					  
					  click=false;				 
					  physic2=true;
					  autorisationFake2=false;
					  sonEjectionBalle.play();
				  }
				
				  else if(physic3==false)
				  {
					  frontPrevision.detachChildren();
					
					  backBalle.detachChild(spriteBalle3);
					  frontBalle.attachChild(spriteBalle3);
					
					  bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle3,BodyType.DynamicBody,circleDef);
							
					  connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
					  mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
						 
					  float distanceX=doigtX-doigtXorigine;
					  float distanceY=doigtY-doigtYorigine;
					  
					  float distance=(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					  float birdAngle = (float) Math.atan2(distanceY, distanceX);
					  
					  float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					  float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					  
					  bodyCircle3.setLinearVelocity(new Vector2(-a,-b));
					  bodyCircle3.setUserData("eye");
					  
					  click=false;				 
					  physic3=true;
					  autorisationFake3=false;  
					  sonEjectionBalle.play();
				  }
				
				  else if(physic4==false)
				  {
					  frontPrevision.detachChildren();
					
					  backBalle.detachChild(spriteBalle4);
					  frontBalle.attachChild(spriteBalle4);
							
					  bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle4,BodyType.DynamicBody,circleDef);
					
					  connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
					  mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
					  
					  float distanceX=doigtX-doigtXorigine;
					  float distanceY=doigtY-doigtYorigine;
					  
					  float distance=(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
					  float birdAngle = (float) Math.atan2(distanceY, distanceX);
					  
					  float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
					  float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
					  
					  bodyCircle4.setLinearVelocity(new Vector2(-a,-b));
					  bodyCircle4.setUserData("eye");
					  
					  click=false;				 
					  physic4=true;
					  autorisationFake4=false;
					  sonEjectionBalle.play();
				  }
				  
				  else
				  {
					  // No ball is held: the touch that set clikTropTot ends here, so catching is
					  // allowed again.
					  clikTropTot=false; 
				  }
	    	  }
		  }
	      
	      else
	      {
	    	  // Other actions, such as cancel, are not consumed.
	    	  return false;
	      }
	      return true;
	   }

		//==========================================================================	
		// Création du fake
		//==========================================================================
		private void fakeRelease(final Sprite balle, int balles)
		{
			// The guard is raised for the whole computation below and lowered at its last step.
			if(fakeEnCours==false)
	        {
				fakeEnCours=true;
				Body bodyCircleFake;
				
				// Starts from the held ball's position with the same velocity formula as a real
				// release. This runs in the preview world, which has the walls, baskets and planks
				// but no other balls.
				spriteBallePre.setPosition(balle.getX(), balle.getY());
				bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre,spriteBallePre,BodyType.DynamicBody,circleDef);
				
				PhysicsConnector connectorCircleFake= new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
				mPhysicsWorldPre.registerPhysicsConnector(connectorCircleFake);
				
				float distanceX=doigtX-doigtXorigine;
				float distanceY=doigtY-doigtYorigine;
				
				float distance=(float) Math.sqrt(distanceX*distanceX+distanceY*distanceY)/2;
				float birdAngle = (float) Math.atan2(distanceY, distanceX);
				
				float a = (float) (-distance*Math.cos(birdAngle)/4)/2;
				float b = (float) (-distance*Math.sin(birdAngle)/4)/2;
				
				bodyCircleFake.setLinearVelocity(new Vector2(-a,-b));
				
				// Twenty-five steps of 0.05 s trace 1.25 s of flight, with one dot placed after
				// each step. The twenty-sixth pass removes the preview body and resets the dot
				// scale. The main world instead advances 0.03 per frame.
				for(int c=0; c<26; c++)
    			{
					if(c<25)
					{
						mPhysicsWorldPre.onUpdate(0.05f);
						
						varScalePre -=0.01f;
						
						rec[c].setScale(varScalePre);
						// Centres each 10 px dot on the 40 px preview ball: (40 - 10) / 2 = 15 on
						// both axes.
						rec[c].setPosition(spriteBallePre.getX()+(40-rec[c].getWidth())/2, spriteBallePre.getY()+(40-rec[c].getWidth())/2);
					}
					
					else if(c==25)
					{
						// Clears the preview world's connectors, which here is only this one, then
						// destroys the body so the next frame starts from an empty world.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						
						fakeEnCours=false;
						varScalePre=1;
					}
    			}
	        }
		}
		
		//==========================================================================	
		// Méthodes gérant l'accéléromètre du joueur
		//==========================================================================
		@Override
	   public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) 
		{
		  
	   }

	   @Override
	   public void onAccelerationChanged(final AccelerationData pAccelerationData) 
	   {
		  // A tilt past 0.5 either way sets speed to 1.7 times the reading, so 1.0 gives 1.7 px
		  // per frame. Below 0.2 the character stops. Between 0.2 and 0.5 the old speed is kept,
		  // so small wobbles neither start nor stop movement.
		  if(pAccelerationData.getX()<-0.5f || pAccelerationData.getX()>0.5f)
		  {
			  spriteSpeedX = pAccelerationData.getX()*1.7f;		
		  }
		  
		  else if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
		  {
			  spriteSpeedX = 0.0f;
		  }	   
	   }
	   
		//==========================================================================	
		// Méthode gérant l'inclinaison de la tête du joueur
		//==========================================================================
		public void inclinaisonTete(IEntity entity, int angleFinal)
		{
			// Turns to angleFinal over 0.07 s, starting from spriteTete's current rotation. Every
			// caller passes spriteTete, so the start angle and the target belong to the same
			// sprite.
			entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f,spriteTete.getRotation(), angleFinal)));
		}
		
		//==========================================================================	
		// Méthode gérant la physique et le bruit des balles
		//==========================================================================
		private ContactListener createContactListener()
		{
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
					  // Labels are compared by identity. They are all the same string literals,
					  // which Java interns, so matching labels compare equal. Each pairing has one
					  // sound: ball with ball plays sonBalle2, ball with wall sonBalle1, and ball
					  // with basket sonBalle3; mixed pairs are checked in both fixture orders.
					  if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="eye")
					  {
						  // Only impacts whose first-point normal impulse is above 2 make a sound.
						  // All three sounds are stopped first, so only one plays at a time.
						  if(impulse.getNormalImpulses()[0]>2)
						  {
							  sonBalle1.stop();
							  sonBalle2.stop();
							  sonBalle3.stop();
							  
							  if(jouerSon==true)
							  {
								  // Volume scales with the hit: impulse 6 gives 0.4 and impulse 15
								  // gives 1.
								  sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
							  }
							  sonBalle2.play();
						  }
					  }	
					  
					  else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="wall")
					  {
						  if(impulse.getNormalImpulses()[0]>2)
						  {
							  sonBalle1.stop();
							  sonBalle2.stop();
							  sonBalle3.stop();
							  
							  if(jouerSon==true)
							  {
								  sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
							  }
							  sonBalle1.play();
						  }
					  }
					  
					  else if(contact.getFixtureA().getBody().getUserData()=="wall" && contact.getFixtureB().getBody().getUserData()=="eye")
					  {
						  if(impulse.getNormalImpulses()[0]>2)
						  {
							  sonBalle1.stop();
							  sonBalle2.stop();
							  sonBalle3.stop();
							  
							  if(jouerSon==true)
							  {
								  sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
							  }
							  sonBalle1.play();
						  }
					  }
					  
					  else if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="basket")
					  {
						  if(impulse.getNormalImpulses()[0]>2)
						  {
							  sonBalle1.stop();
							  sonBalle2.stop();
							  sonBalle3.stop();
							  
							  if(jouerSon==true)
							  {
								  sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
							  }
							  sonBalle3.play();
						  }
					  }
					  
					  else if(contact.getFixtureA().getBody().getUserData()=="basket" && contact.getFixtureB().getBody().getUserData()=="eye")
					  {
						  if(impulse.getNormalImpulses()[0]>2)
						  {
							  sonBalle1.stop();
							  sonBalle2.stop();
							  sonBalle3.stop();
							  
							  if(jouerSon==true)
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
		
	   	//===================================================================
	   	// Gestion du son
	   	//===================================================================
	   	@Override
	   	public void onResumeGame() 
	   	{
	   		super.onResumeGame();
	   		
	   		// The music service starts on every resume when music is on. From here the
	   		// accelerometer feeds onAccelerationChanged.
	   		if (jouerMusique==true)
	   		{
	   			startService(new Intent(this, ServiceMusiqueNiveaux.class));
	   		}
	   		
	   		enableAccelerationSensor(this);
	   	}
	   	
	   	@Override
	   	public void onPauseGame() 
	   	{
	   		super.onPauseGame();
	   		
	   		// stopMusique is false only while a restart or next level is starting, so in that case
	   		// the music carries over.
	   		if(stopMusique==true)
	   		{
	   			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
	   		}
	   		// During a round the preview dots are removed and the pause menu is shown, unless a
	   		// child scene is already up.
	   		if(finPartie==false)
	   		{
	   			frontPrevision.detachChildren();
	   			if (!mMainScene.hasChildScene()) 
	   			{
	   				// Not modal for drawing but modal for update and touch. The board stays
	   				// visible, while the timer, the physics and main-scene touches stop until
	   				// clearChildScene.
	   				this.mMainScene.setChildScene(mPauseScene, false, true, true);
	   				sonBalle1.stop();
					sonBalle2.stop();
					sonBalle3.stop();
					sonCourse.stop();
	   			} 
	   		}
	   		// The accelerometer is disabled on every pause. onResumeGame
	   		// enables it again every time.
	   		disableAccelerationSensor();
	   	}
	   	
	   	@Override
	   	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	   	{
	   		boolean retour = true;
	   		
	   		// During a round, back toggles the pause menu, and does nothing while aiming. Before
	   		// play or after the end it leaves for the level menu. The key is consumed in every
	   		// case.
	   		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) 
	   		{
	   			sonClick.play();
	   			
	   			if(finPartie==false)
	   			{
		   			if (!click) 
		   			{
		   				if (!this.mMainScene.hasChildScene()) 
		   				{
		   					this.mMainScene.setChildScene(mPauseScene, false, true, true);
		   					sonBalle1.stop();
							sonBalle2.stop();
							sonBalle3.stop();
							sonCourse.stop();
		   				} 
						
		   				else 
		   				{
		   					// During a round the only possible child scene is the pause menu, so
		   					// this resumes play.
		   					repriseJeu();
		   				}
		   			}
	   			}	   			
	   			
	   			else
	   			{
	   				dialogChargement.cancel();
	   				// Clears the activities above the menu and finishes this one.
	   				final Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauGris.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
	   			}
	   		}
	   		
	   		else
	   		{
	   			retour =  super.onKeyDown(pKeyCode, pEvent);
	   		}
	   		
	   		return retour;
	   	}
	   	
	   	//===================================================================
	   	// Scènes
	   	//===================================================================
	   	public void creationPauseScene () 
	   	{
	   		this.mPauseScene = new Scene();
	   		this.mPauseScene.setBackgroundEnabled(false);
	   		
	   		// Without a saved eye count, the panel holds three buttons in 350 px: 23 + 3 x 86 + 2
	   		// x 23 + 23. With a saved count, a fourth (next level) button makes it 460 px. The
	   		// panel sits on the right edge, so only its top, left and bottom get borders.
	   		if(level05_06NombreYeux==0)
	   		{
		   		final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-175, 132, 350, this.getVertexBufferObjectManager());
		   		recMenuPause.setColor(0,0,0);
		   		
		   		this.mPauseScene.attachChild(recMenuPause);
		   		
		   		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
		   		this.mPauseScene.attachChild(recMenuPauseHaut);
		   		
		   		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
		   		this.mPauseScene.attachChild(recMenuPauseGauche);
		   		
		   		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 135, 3, this.getVertexBufferObjectManager());
		   		this.mPauseScene.attachChild(recMenuPauseBas);
		   		
		   		final Sprite spritePlay = new Sprite(recMenuPause.getX()+23, recMenuPause.getY()+23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				// Click sound on finger down and action on finger up, as with every button
		   				// in this class.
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
		   		
		   		this.mPauseScene.registerTouchArea(spritePlay);
		   		this.mPauseScene.attachChild(spritePlay);
		   	
		   		// Buttons stack 109 px apart: 86 px of button and a 23 px gap.
		   		final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				if(pSceneTouchEvent.isActionDown()) 
		   				{
		   					sonClick.play();
		   				}
		   				
		   				if(pSceneTouchEvent.isActionUp()) 
		   				{
		   					dialogChargement.cancel();
		   					
		   					// Restart relaunches this same level and keeps the music running.
		   					stopMusique = false;
		   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, Level05_06.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
		   				}
		   				return true;
		   			}
		   		};
		   		
		   		this.mPauseScene.registerTouchArea(spriteRestart);
		   		this.mPauseScene.attachChild(spriteRestart);
		   		
		   		final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				if(pSceneTouchEvent.isActionDown()) 
		   				{
		   					sonClick.play();
		   				}
		   				
		   				if(pSceneTouchEvent.isActionUp()) 
		   				{
		   					dialogChargement.cancel();
		   					
		   					// Exit leaves stopMusique set, so onPauseGame stops the music.
		   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, PageMenuNiveauGris.class);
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
	   			final Rectangle recMenuPause = new Rectangle(largeurEcran-132, hauteurEcran/2-230, 132, 460, this.getVertexBufferObjectManager());
		   		recMenuPause.setColor(0,0,0);
		   		
		   		this.mPauseScene.attachChild(recMenuPause);
		   		
		   		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 135, 3, this.getVertexBufferObjectManager());
		   		this.mPauseScene.attachChild(recMenuPauseHaut);
		   		
		   		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
		   		this.mPauseScene.attachChild(recMenuPauseGauche);
		   		
		   		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 135, 3, this.getVertexBufferObjectManager());
		   		this.mPauseScene.attachChild(recMenuPauseBas);
		   		
		   		final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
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
		   		
		   		this.mPauseScene.registerTouchArea(spritePlay);
		   		this.mPauseScene.attachChild(spritePlay);
		   	
		   		final Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY()+23+86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				if(pSceneTouchEvent.isActionDown()) 
		   				{
		   					sonClick.play();
		   				}
		   				
		   				if(pSceneTouchEvent.isActionUp()) 
		   				{
		   					dialogChargement.cancel();
		   					
		   					stopMusique = false;
		   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, Level05_06.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
		   				}
		   				return true;
		   			}
		   		};
		   		
		   		this.mPauseScene.registerTouchArea(spriteRestart);
		   		this.mPauseScene.attachChild(spriteRestart);
		   		
		   		final Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY()+23+86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				if(pSceneTouchEvent.isActionDown()) 
		   				{
		   					sonClick.play();
		   				}
		   				
		   				if(pSceneTouchEvent.isActionUp()) 
		   				{
		   					dialogChargement.cancel();
		   					
		   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, PageMenuNiveauGris.class);
							intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intentLancementMenuRooms);
							finish();
		   				}
		   				return true;
		   			}
		   		};
		    
		   		this.mPauseScene.registerTouchArea(spriteExit);
		   		this.mPauseScene.attachChild(spriteExit);
		   		
		   		final Sprite spriteNext = new Sprite(spriteExit.getX(), spriteExit.getY()+23+86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
	            {
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				if(pSceneTouchEvent.isActionDown()) 
		   				{
		   					sonClick.play();
		   				}
		   				
		   				if(pSceneTouchEvent.isActionUp()) 
		   				{
		   					dialogChargement.cancel();
		   					
		   					stopMusique = false;
		   					// Opens the next level with the music kept running.
		   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, Level05_07.class);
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
	   	
	   	public void repriseJeu()
	   	{
	   		// If the character was running, the run sound that pausing stopped starts again.
	   		if(animDroite==true || animGauche==true)
			  {
				 sonCourse.play(); 
			  }
			  
	   		// Restarts the 0.3 s catch delay from now and cancels any drag cut off by the pause. A
	   		// held ball stays held.
	   		tempsCatch = mEngine.getSecondsElapsedTotal();
	   		autorisationFake1=false;
			autorisationFake2=false;
			autorisationFake3=false;
			autorisationFake4=false;
			
			click=false;
			// Removing the child scene lets the main scene update and take touches again.
			mMainScene.clearChildScene();
	   	}
	   	
	   	// Builds and shows the result scene from the number of balls in their nets and the tenths
	   	// left, then saves any new best.
	   	@SuppressLint("WorldReadableFiles")
		public void creationSceneFin(int nombreYeux, int chronoRestant) 
		{
	   		this.mSceneFin = new Scene();
			this.mSceneFin.setBackgroundEnabled(false);
			// Ball and run sounds are stopped; the win or buzzer sound started just before keeps
			// playing.
			this.sonBalle1.stop();
			this.sonBalle2.stop();
			this.sonBalle3.stop();
			this.sonCourse.stop();
			
			// A win with tempsChrono at 150 scores 4 x 1000 + 150 x 10 = 5500. A timeout with two
			// balls in place scores 2000.
			int score = nombreYeux*1000 + chronoRestant*10;
			
			// A 352 x 602 panel with a 3 px border on every side.
			final Rectangle recMenuPause = new Rectangle(positionBaseX +64, positionBaseY +64, 352, 602, this.getVertexBufferObjectManager());
	   		recMenuPause.setColor(0,0,0);
	   		this.mSceneFin.attachChild(recMenuPause);
	   		
	   		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 358, 3, this.getVertexBufferObjectManager());
	   		this.mSceneFin.attachChild(recMenuPauseHaut);
	   		
	   		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
	   		this.mSceneFin.attachChild(recMenuPauseGauche);
	   		
	   		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
	   		this.mSceneFin.attachChild(recMenuPauseDroite);
	   		
	   		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 358, 3, this.getVertexBufferObjectManager());
	   		this.mSceneFin.attachChild(recMenuPauseBas);
	   		
	   		final Sprite spriteExit = new Sprite(positionBaseX +87, positionBaseY +557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())
            {

	   			@Override
	   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	   			{
	   				if(pSceneTouchEvent.isActionDown()) 
	   				{
	   					sonClick.play();
	   				}
	   				
	   				if(pSceneTouchEvent.isActionUp()) 
	   				{
	   					dialogChargement.cancel();
	   					
	   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, PageMenuNiveauGris.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
	   				}
	   				return true;
	   			}
	   		}; 
	    
	   		this.mSceneFin.registerTouchArea(spriteExit);
	   		this.mSceneFin.attachChild(spriteExit);
	   		
	   		final Sprite spriteRestart = new Sprite(positionBaseX +307, positionBaseY +557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())
            {

	   			@Override
	   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
	   			{
	   				if(pSceneTouchEvent.isActionDown()) 
	   				{
	   					sonClick.play();
	   				}
	   				
	   				if(pSceneTouchEvent.isActionUp()) 
	   				{
	   					dialogChargement.cancel();
	   					
	   					stopMusique = false;
	   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, Level05_06.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
						finish();
	   				}
	   				return true;
	   			}
	   		};
	   		
	   		this.mSceneFin.registerTouchArea(spriteRestart);
	   		this.mSceneFin.attachChild(spriteRestart);
	   		
	   		//il gagne des yeux
	   		if(level05_06NombreYeux>0 || nombreYeux>0)
	   		{
		   		final Sprite spriteNext = new Sprite(positionBaseX +197, positionBaseY +557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())
		   		{
	
		   			@Override
		   			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
		   			{
		   				if(pSceneTouchEvent.isActionDown()) 
		   				{
		   					sonClick.play();
		   				}
		   				
		   				if(pSceneTouchEvent.isActionUp()) 
		   				{
		   					dialogChargement.cancel();
		   					
		   					stopMusique = false;
		   					final Intent intentLancementMenuRooms = new Intent(Level05_06.this, Level05_07.class);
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
    		    
	   		// With no eyes the scene reads "too bad". Otherwise it shows eyes, time and score,
	   		// with the eye count written after a fixed 0.
	   		if(nombreYeux==0)
	   		{
	   			final Text textFinToo = new Text(positionBaseX +138, positionBaseY +200, this.mBarbFontGrand, "too",this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textFinToo);
			 
				final Text textFinBad = new Text(positionBaseX +170, positionBaseY +340, this.mBarbFontGrand,"bad",this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textFinBad);
	   		}
	   		
	   		else
	   		{
	   			final Text textFinGagne = new Text(positionBaseX +94, positionBaseY +85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textFinGagne);
				
				final Text textEyes = new Text(positionBaseX +130, positionBaseY +245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textEyes);
				
				// Elapsed whole seconds are counted from 249. Example: chronoRestant 150 gives 9,
				// shown as "time : 09".
				if((249-chronoRestant)/10<10)
				{
					final Text textTime = new Text(positionBaseX +125, positionBaseY +345, this.mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
					this.mSceneFin.attachChild(textTime);
				}
				
				else
				{
					final Text textTime = new Text(positionBaseX +125, positionBaseY +345, this.mBarbFontPetit, "time : "+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
					this.mSceneFin.attachChild(textTime);
				}
				
				final Text textScore = new Text(positionBaseX +84, positionBaseY +445, this.mBarbFontPetit, "score : "+score, this.getVertexBufferObjectManager());
				this.mSceneFin.attachChild(textScore);
	   		}
		    
			// Each best is updated on its own, so the saved score and eye count can come from
			// different rounds. commit writes them before returning.
			SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES,Context.MODE_PRIVATE);
			SharedPreferences.Editor scoreEditor=enregistrementDonnees.edit();
			
			if(score>level05_06Score)
			{
				scoreEditor.putInt("level05_06Score", score);
			}
			
			if(nombreYeux>level05_06NombreYeux)
			{
				scoreEditor.putInt("level05_06NombreYeux",nombreYeux);
			}
			
			scoreEditor.commit();
		    
			// Like the pause menu, this stops main-scene updates and touches, so only its own
			// buttons respond.
			this.mMainScene.setChildScene(mSceneFin, false, true, true);	
		}
	   	
	   	public void removeButtonPlay()
	   	{
	   		// Gives balls 4, 3 and 2 dynamic bodies at their sprite positions. Ball 1 stays on the
	   		// head with no body until its first launch.
	   		bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle4,BodyType.DynamicBody,circleDef);
			connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
			mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
			bodyCircle4.setUserData("eye");
				
			bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle3,BodyType.DynamicBody,circleDef);
			connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
			mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
			bodyCircle3.setUserData("eye");
				
			bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld,spriteBalle2,BodyType.DynamicBody,circleDef);
			connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true); 
			mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
			bodyCircle2.setUserData("eye");

	   		// The play touch area is removed, and its group is hidden and detached. The hidden
	   		// state is what onSceneTouchEvent checks from now on.
	   		this.mMainScene.unregisterTouchArea(spriteButtonPlay);
	    	  
	    	entityButtonPlay.setVisible(false);
	    	mMainScene.detachChild(entityButtonPlay);
	    	  
	    	// Starts the timer and the frame handler.
	    	finPartie = false;
	   	}
	   	
		public void coeurChrono()
		{
			// Pulses the countdown up to 1.3 times its size and back, taking 0.15 s each way.
			textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1.0f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1.0f)));
		}
}
