package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Display;
import android.view.KeyEvent;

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
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

@SuppressLint({ "FloatMath", "FloatMath" })
public class PageIntro extends BaseGameActivity implements IAccelerationListener{
	
	//taille de l'acran de rfrence
	private static final float largeurJeu = 480;
	// All positions are in units of this 480x730 reference area.
	private static final float hauteurJeu = 730;
			
	//taille de l'cran en cours d'utilisation
	private float largeurEcran;
	private float hauteurEcran;

	//position de la zone imprimable
	private float positionBaseX;
	// This is the offset of the reference area inside the camera. One of the two is always 0.
	private float positionBaseY;
	
	//variable pour le miroir
	private float positionA = 0;
	private float positionB = 0;
	// 0 means not moving, 1 means moving right and 2 means moving left.
	private int deplacement = 0;
	private float posLapinX;
	
	private Camera mCamera;
	
	private Scene mMainScene;
	
	//son
	private Sound sonCourse;
	private Sound sonEjectionBalle;
	private Sound sonRecup;
	
	//fenetre d'attente de chargement
	private ProgressDialog dialogChargement;
	
	//sprite
	private Entity backBalle;
	private Sprite spriteTete;
	private AnimatedSprite spriteJambes;
	private float spriteSpeedX;
	private AnimatedSprite spriteAndengineLogo;
	private Sprite spriteBalle1;
	private Sprite spriteCoeur1;
	private Sprite spriteCoeur2;
	private Sprite spriteCoeur3;
	
	//variables booleennes pour savoir quelle animation est active
	private boolean animDroite = false, animGauche = false, animStop = false;
	private boolean physic1 = false;
	
	//atlas de texture support des sprites
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private BitmapTextureAtlas mBitmapTextureAtlasAndengine;
	private BitmapTextureAtlas mBitmapTextureAtlasCreated;
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasCoeur;
	
	//texture region des sprites
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;
	private TiledTextureRegion textureAndengine;
	private ITextureRegion textureCreated;
	private ITextureRegion textureCoeur;
	
	private float disX = 0, disY = 0;
	private float angOeil = 0;
	
	//variable de callback
	private int tempsChrono = 0;
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		//creation d'une camera / de l'options du moteur
		
		//evaluation de la taille de l'cran de l'appareil
		final Display display = getWindowManager().getDefaultDisplay();
		final float vWidth = display.getWidth();
		final float vHeight = display.getHeight();
		
		//recherche de la valeur du ratio de l'cran
		float f = 1;
		// The ratio is always taken as long side over short side, so f is at least 1 in either
		// orientation.
		if(vHeight > vWidth) //si le tellphone est en orientation PORTRAIT
			f = vHeight/vWidth;
		else //si le tellphone est en orientation LANDSCAPE
			f = vWidth/vHeight;
		
		//recherche de la taille de la zone imprimable sur l'cran de l'appareil
		if(f > 1.5208334f){
			// The device is taller than the 480x730 reference (730/480 = 1.5208334), so the width
			// stays at 480 and the height grows. For example, 720x1280 gives f = 1.778,
			// hauteurEcran = 853.3 and positionBaseY = 61.7, which centres the game area
			// vertically.
			largeurEcran = 480f; //on choisit de prendre en rfrence la largeur de l'acran de l'appareil
			hauteurEcran = largeurEcran * vHeight / vWidth; //Htlphone
			
			positionBaseX = 0f;
			positionBaseY = (hauteurEcran - hauteurJeu)/2f;
		}else{
			// The device is as tall as or wider than the reference ratio, so the height stays at
			// 730 and the width grows. For example, 768x1024 gives largeurEcran = 547.5 and
			// positionBaseX = 33.75, which centres the game area horizontally.
			hauteurEcran = 730f; //on choisit de prendre en rfrence la hauteur de l'acran de l'appareil
			largeurEcran = hauteurEcran * vWidth / vHeight; //Ltlphone
			
			positionBaseY = 0f;
			positionBaseX = (largeurEcran - largeurJeu)/2f;
		}
		
		// cration d'une camera
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		//dialogd'attente de chargement
		dialogChargement = new ProgressDialog(this);
		// The dialog is shown before the engine starts and is cancelled only in onPopulateScene.
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
	
		//cration de l'options du moteur
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}
	
	public Engine onCreateEngine(EngineOptions pEngineOptions) {
		//creation du moteur de jeu
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		//creation des ressourcesdu jeu

		// Chargement des bruitages
		SoundFactory.setAssetBasePath("mfx/");
		// If loading fails, the error is only logged and the fields stay null.
		try {
			//creation des sons
			this.sonCourse = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
			this.sonRecup = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		
		// creation de l'lment servant charger les images en mmoire
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// cration de l'atlas
		//on cre les diffrents cadres qui seront contenus dans l'atlas ( taille, nombre de lignes/colones, destination, ...)
		//on charge les images stockes dans le dossier assets dans les cadres
		//on charge le tout en mmoire
		
		//ballon
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonVert.png", 1, 1);
		
		this.mBitmapTextureAtlasBallon.load();
		
		//tete
		this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
		this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
		this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
		
		this.mBitmapTextureAtlasTete.load();
		
		//jambes
		this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
		// The sheet is cut into 4 columns and 3 rows, giving 12 frames.
		this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
		this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
		
		this.mBitmapTextureAtlasJambes.load();
		
		//Andengine
		this.mBitmapTextureAtlasAndengine = new BitmapTextureAtlas(this.getTextureManager(), 580, 290, TextureOptions.BILINEAR);
		// There are two tiles: 0 is shown first, and 1 is shown after the logo shrinks.
		this.textureAndengine = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasAndengine, this, "andBal.jpg", 0, 0, 2, 1);
		
		this.mBitmapTextureAtlasAndengine.load();
		
		//Created
		this.mBitmapTextureAtlasCreated = new BitmapTextureAtlas(this.getTextureManager(), 457, 359, TextureOptions.BILINEAR);
		this.textureCreated = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCreated, this, "created.jpg", 0, 0);
		
		this.mBitmapTextureAtlasCreated.load();
		
		//Cur
		this.mBitmapTextureAtlasCoeur = new BitmapTextureAtlas(this.getTextureManager(), 138, 169, TextureOptions.BILINEAR);
		this.textureCoeur = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCoeur, this, "coeur.jpg", 0, 0);
		
		this.mBitmapTextureAtlasCoeur.load();
					
		//on ferme le Callback
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		//cration de la scne
		
		//stop les musiques de menu
		stopMusique();
		
		// These sounds are used without null checks, so all three must have loaded.
		sonRecup.setVolume(0.8f);
		sonEjectionBalle.setVolume(1f);
		
		this.mMainScene = new Scene();
		//dfinition du fond
		this.mMainScene.setBackground(new Background(1f, 1f, 1f));
		
		//creation du sprite
		
		//creation de position de base
		float posBaseX = positionBaseX + 310f;
		float posBaseY = positionBaseY + 400f;
		
		// The legs sit 11 units left of the head. The same offset is reapplied after each move.
		this.spriteJambes = new AnimatedSprite(posBaseX - 11, posBaseY + 57f, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteJambes);	
		
		this.spriteTete = new Sprite(posBaseX, posBaseY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		// positionA and positionB start at the head's x, so the first frame does not read as
		// movement.
		posLapinX = posBaseX;
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The head turns about a point near the bottom of its 68-unit-high sprite.
		this.spriteTete.setRotationCenterY(65);
		this.mMainScene.attachChild(this.spriteTete);	
		
		// The same offsets are reapplied in onUpdate. Change both places together.
		Sprite spriteCreated = new Sprite(this.spriteTete.getX() - 100f, this.spriteTete.getY() + 100f, 250, 220, this.textureCreated, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteCreated);	
		
		//cration du pivot centr balle
		backBalle = new Entity();
		this.mMainScene.attachChild(backBalle);
		
		this.spriteAndengineLogo = new AnimatedSprite(this.positionBaseX + 5f, this.positionBaseY + 5f, 200, 200, this.textureAndengine, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteAndengineLogo);	
		
		// The ball's x follows the head tilt. A tilt of 6 degrees shifts it 4 units.
		this.spriteBalle1 = new Sprite(this.spriteTete.getX() + 5.3f + this.spriteTete.getRotation() / 1.5f, this.spriteTete.getY() + 4f, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		// This rotation is overwritten by the aiming further down.
		this.spriteBalle1.setRotation(314);
		backBalle.attachChild(this.spriteBalle1);	
		
		this.spriteCoeur3 = new Sprite(this.spriteTete.getX() + 16f, this.spriteTete.getY() - 205f, 100, 121, this.textureCoeur, this.getVertexBufferObjectManager());
		this.spriteCoeur3.setRotation(14);
		// A scale of 0 hides the hearts until apparitionBallon grows them.
		this.spriteCoeur3.setScale(0);
		this.mMainScene.attachChild(this.spriteCoeur3);	
		
		this.spriteCoeur2 = new Sprite(this.spriteTete.getX() - 35f, this.spriteTete.getY() - 113f, 63, 76, this.textureCoeur, this.getVertexBufferObjectManager());
		this.spriteCoeur2.setRotation(-30);
		this.spriteCoeur2.setScale(0);
		this.mMainScene.attachChild(this.spriteCoeur2);	
		
		this.spriteCoeur1 = new Sprite(this.spriteTete.getX() + 18f, this.spriteTete.getY() - 58f, 45, 53, this.textureCoeur, this.getVertexBufferObjectManager());
		this.spriteCoeur1.setRotation(18);
		this.spriteCoeur1.setScale(0);
		this.mMainScene.attachChild(this.spriteCoeur1);	
		
		//balle vers logo
		this.disX = this.spriteAndengineLogo.getX() + 45f - (this.spriteBalle1.getX() + 20f) ;
		this.disY = this.spriteAndengineLogo.getY() + 45f - (this.spriteBalle1.getY() + 20f) ;
        this.angOeil = (float) (Math.atan2(this.disY, this.disX));
		this.spriteBalle1.setRotation((180f * this.angOeil / 3.1415927f) + 42);
		
		//paramtres bruitage
		this.sonCourse.setLooping(true);
		// The run sound loops until it is stopped on a halt, on pause or when leaving.
		this.sonCourse.setVolume(0.3f);
		
		//vrification de dpart des sons
		this.mMainScene.registerUpdateHandler(new TimerHandler(0.01f, true, new ITimerCallback()
		{
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				tempsChrono ++;
				if(tempsChrono == 200){
					apparitionBallon();
					sonRecup.play();
					
				} else if(tempsChrono == 235) {
					sonEjectionBalle.play();
					
				} else if(tempsChrono == 500){
					// The looping sound must be stopped before leaving, or it keeps playing.
					sonCourse.stop();
					lancementMenuPrincipal();
				}
			}
		}));
		
		this.mMainScene.registerUpdateHandler(new IUpdateHandler() {

			@Override
			public void reset() {
				
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				//fin d'animation Andengine
				if(spriteAndengineLogo.getScaleX() < 0.1f && spriteAndengineLogo.getCurrentTileIndex() == 0){
					spriteAndengineLogo.setCurrentTileIndex(1);
				}
				
				//position crated
				spriteCreated.setPosition(spriteTete.getX() - 100f, spriteTete.getY() + 100f);
				
				//position coeur
				spriteCoeur3.setPosition(spriteTete.getX() + 16f, spriteTete.getY() - 205f);
				spriteCoeur2.setPosition(spriteTete.getX() - 35f, spriteTete.getY() - 113f);
				spriteCoeur1.setPosition(spriteTete.getX() + 18f, spriteTete.getY() - 58f);
				
				// spriteSpeedX is set only by onAccelerationChanged. The head moves between
				// positionBaseX + 120 and + 310, and it starts at the right wall.
				if(spriteSpeedX != 0){
					final float spriteMaxG = positionBaseX + 120f; //mur gauche
					final float spriteMaxD= positionBaseX + 310f; //mur droit
					
					// Inside the walls the speed is added once, so a speed of 1.7 moves the head
					// 1.7 units per frame. The final clamp below keeps the result within the
					// walls.
					if(posLapinX >= spriteMaxG){
						posLapinX += spriteSpeedX ;
					}else{
						posLapinX = spriteMaxG;
					}
					
					if(posLapinX > spriteMaxD){
						posLapinX = spriteMaxD;
					}

					if(posLapinX < spriteMaxG){
						posLapinX = spriteMaxG;
					}else if(posLapinX > spriteMaxD){
						posLapinX = spriteMaxD;
					}
					
					// There are 12 frames at 9 ms each, matching the 4x3 tiles of the legs texture
					// and the frame range 0 to 11.
					long[] vitesseJambes = new long [] { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
					
					//on dfinit les variablesxposition
					positionB = posLapinX;
					
					//on teste la corrlation des deux variables
					if(positionB > positionA){
						positionA= positionB;
						deplacement = 1;
						//le personnage se dplace vers la droite
					}else if(positionB < positionA){
						positionA= positionB;
						deplacement = 2;
						//le personnage se dplace vers la gauche
					}else{
						positionA= positionB;
						deplacement = 0;
						//le personnage ne se dplace pas
					}
					//on teste la valeur de la variable de dplacement
					switch(deplacement){
						case 0:
							// Each animation flag makes a state's setup run only on a change of
							// state, not every frame. The looping run sound is therefore restarted
							// only when the direction changes.
							if(!animStop){
								sonCourse.stop();
								animStop = true;
								animDroite = false;
								animGauche = false;
								spriteJambes.stopAnimation();
								spriteJambes.setCurrentTileIndex(0);
								inclinaisonTete(spriteTete, 0);
							}
							break;
						case 1:
							//si l'animation droite est teinte
							if(!animDroite){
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
						case 2:
							//si l'animation gauche est teinte
							if(!animGauche){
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
					//on inclu le mouvement I"axe X
					spriteTete.setPosition(posLapinX, spriteTete.getY());
					spriteJambes.setPosition(spriteTete.getX() - 11f, spriteJambes.getY());
				}else{
					if(!animStop){
						sonCourse.stop();
						animStop = true;
						animDroite = false;
						animGauche = false;
						spriteJambes.stopAnimation();
						spriteJambes.setCurrentTileIndex(0);
						inclinaisonTete(spriteTete, 0);
					}
				}	
				
				//calcul langle entre la balle et le logo
				if(!physic1){					
					
					disX = spriteAndengineLogo.getX() + 45f - (spriteBalle1.getX() + 20f) ;
					disY = spriteAndengineLogo.getY() + 45f - (spriteBalle1.getY() + 20f) ;
			        angOeil = (float) (Math.atan2(disY, disX));
					spriteBalle1.setRotation((180f * angOeil / 3.1415927f) + 42);
					
					spriteBalle1.setPosition(spriteTete.getX() + 5.3f + spriteTete.getRotation() / 1.5f, spriteTete.getY() + 4f);
				}	
			}
			
		});
		
		//on ferme le Callback
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	
	public void onPopulateScene(Scene pScene,OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		//chargement de la scne en mmoire
		
		//on arrte la boite de dialogue
		dialogChargement.cancel();
	
		//on ferme le Callback
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		
	}

	@Override
	public void onAccelerationChanged(AccelerationData  pAccelerationData) {
		//dplacement du personnage en fonction de l'acclromtre
		
		//dplacement
		if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f){
			// The thresholds form a dead zone with hysteresis. Beyond ±0.5 the head moves, and
			// within ±0.2 it stops. Between the two the previous speed is kept. For example, x =
			// 1.0 gives 1.7 units per frame.
			spriteSpeedX = pAccelerationData.getX()*1.7f;
		}else if(pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f){
			spriteSpeedX = 0;
		}
	}
		
	
	//-----------------------------------------------------------------------
	//--------------------AUTRES METHODES------------------------------------
	//-----------------------------------------------------------------------
	//clacul d'angle de rotation de la tte
	public void inclinaisonTete(IEntity pEntity, int angleFinal){
	    //fait varier la rotation de la tte  I"orientation du dplacement
		pEntity.registerEntityModifier(new SequenceEntityModifier(
	        new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)
	    ));
	}
	
	//-----------------------------------------------------------------------
	//--------------------RETOUR ACTIVITES-----------------------------------
	//-----------------------------------------------------------------------
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The sensor is active only between resume and pause.
		this.enableAccelerationSensor(this);
	}
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Stopping the loop here keeps the run sound from playing while paused.
		this.sonCourse.stop();
		this.disableAccelerationSensor();
	}
	
	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Back finishes the activity, but the event is still passed on to super.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	//-----------------------------------------------------------------------
	//--------------------DEMARRAGE ACTIVITES--------------------------------
	//-----------------------------------------------------------------------
	public void lancementMenuPrincipal(){
		Intent intentLancementMenuRooms = new Intent(PageIntro.this, PageMenuPrincipal.class);
		// Together with finish(), this keeps the intro out of the back stack.
		intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentLancementMenuRooms);
		this.finish();
	}
	
	//-----------------------------------------------------------------------
	//--------------------ANIMATION BALLON-----------------------------------
	//-----------------------------------------------------------------------	
	public void apparitionBallon(){
		//effet de mouvement sur le logo et apparition des coeurs
		spriteAndengineLogo.registerEntityModifier(new SequenceEntityModifier(
	        new ScaleModifier(0.2f, 1, 0),
	        new ScaleModifier(0.2f, 0, 1.2f),
	        new ScaleModifier(0.1f, 1.2f, 0.9f),
	        new ScaleModifier(0.1f, 0.9f, 1.1f),
	        new ScaleModifier(0.1f, 1.1f, 1f)
	    ));
		// The hearts stay at scale 0 for 0.7, 0.8 and 0.9 s, then grow in 0.2 s, smallest first.
		// The logo sequence lasts 0.7 s in total.
		spriteCoeur1.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.7f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		spriteCoeur2.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.8f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
		spriteCoeur3.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.9f, 0, 0), new ScaleModifier(0.2f, 0, 1)));
	}
			
	//-----------------------------------------------------------------------
	//--------------------AUTRES METHODE-------------------------------------
	//-----------------------------------------------------------------------
	public void stopMusique(){
		//arrter la musique prcdemment en cours
		stopService(new Intent(PageIntro.this, ServiceMusiqueMenu.class));
		// Both music services are stopped so that no music plays under the intro sounds.
		stopService(new Intent(PageIntro.this, ServiceMusiqueNiveaux.class));
		}
	
}
