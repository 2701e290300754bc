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

// classe du niveau 01_11
@SuppressLint({ "FloatMath", "FloatMath" })
public class Level01_11 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	
	//declaration des variables---------------------------
	public static final String PREFS_DONNEES = "donneesScoreYeux"; //pour sauver
	public static final String PREFS_PARAMETRES = "parametres"; //pour mes paramétres
	
	private static final float largeurJeu = 480; //largeur de l'écran 
	private static final float hauteurJeu = 730; //hauteur de l'écran

	private ProgressDialog dialogChargement; //gestion de la fenetre de chargement
	
	private float largeurEcran; //variable de la largeur de reference de taille à l'écran
	private float hauteurEcran; //variable de la hauteur de reference de taille à l'écran
	private float positionBaseX = 0; //position de base X du jeu à l'écran
	private float positionBaseY = 0; //position de base Y du jeu à l'écran
	private boolean petitEcran = false;
	
	private Camera mCamera; //la camera
	private Scene mMainScene; //la scene principale du jeu
	private Scene mPauseScene; //la scene affichée lorsque l'on est en pause
	private Scene mSceneFin; //la scene affichée lorsque l'on a fini le niveau
	
	private ITextureRegion textureFond; //fond d'ecran
	private ITextureRegion textureBallon; //la balle du lapin
	private ITextureRegion textureBallonBlanc; //la balle pour les effets
	private ITextureRegion textureTete; //la tete du lapin
	private ITextureRegion textureTeteBlanc; //la tete du lapin pour les effets
	private TiledTextureRegion textureJambes; //les jambes du lapin
	private TiledTextureRegion textureJambesBlanc; //les jambes du lapin pour les effets
	private ITextureRegion texturePre; //le rectangle de la prévision
	private ITextureRegion texturePreBlanc; //le rectangle de la prévision pour les effets
	private ITextureRegion textureFiletL; //le filet long
	private ITextureRegion textureFiletLBlanc; //le filet long pour les effets

	private ITextureRegion textureRecBleu250; //rectangle utile au raquette horizontale
	private ITextureRegion textureRecBleu115; //rectangle utile au raquette oblique
	private ITextureRegion textureButtonPlay; //rectangle pour le bouton play
	private ITextureRegion textureButtonRestart; //rectangle pour le bouton restart
	private ITextureRegion textureButtonExit; //rectangle pour le bouton exit
	private ITextureRegion textureButtonNext; //rectangle pour le bouton next
	
	private BitmapTextureAtlas mBitmapTextureAtlasFond; //pour le fond d'ecran
	private BitmapTextureAtlas mBitmapTextureAtlasBallon; //pour la texture de la balle
	private BitmapTextureAtlas mBitmapTextureAtlasTete; //pour la tête du lapin
	private BitmapTextureAtlas mBitmapTextureAtlasJambes; //pour les jambes du lapin
	private BitmapTextureAtlas mBitmapTextureAtlasPre; //texture pour le rectangle de la prévision
	private BitmapTextureAtlas mBitmapTextureAtlasFiletL; //pour le stockage du filet long

	private Font mBarbFontPetit; //Font pour la police d'écriture
	private Font mBarbFontGrand; //Font pour la police d'écriture
	private Font mPointFontChrono; //Font pour la police d'écriture
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu250; //pour les panneaux de raquette horizontaux
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115; //pour les panneaux de raquette obliques
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay; //pour le bouton play
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart; //pour le bouton restart
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit; //pour le bouton exit
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext; //pour le bouton next
	
	private Entity frontBalle; //entité pour avant les sprites des balles
	private Entity backBalle; //entité pour arriere des sprites des balles

	private Entity frontPrevision; //entité pour avant la prévision
	
	private Entity entityButtonPlay; //entité pour le bouton play au debut du jeu
	private Sprite spriteButtonPlay; //Sprite pour le bouton play
	
	private Text textChrono; //Text pour le chrono
	
	// One entry per preview step; must match the 25 steps of fakeRelease.
	private Sprite[] rec = new Sprite[25]; //un tableau de rectangles contenant des sprites
	private Sprite spritePanierDroiteBleu; //Sprite pour la raquette verticale droite du panier
	private Sprite spritePanierGaucheBleu; //Sprite pour la raquette verticale du panier lapinos
	private Sprite spritePanierBasBleu; //Sprite pour la raquette oblique inférieure du panier lapinos
	private Sprite spritePanierDroitePre; //Sprite pour la raquette verticale de la prévision
	private Sprite spritePanierGauchePre; //Sprite pour la raquette verticale de la prévision
	private Sprite spritePanierBasPre; //Sprite pour la raquette oblique de la prévision
	
	private PhysicsWorld mPhysicsWorld; //création du monde physique
	private PhysicsWorld mPhysicsWorldPre; //monde physique pour la prévision
	private Vector2 vecPhy = new Vector2(0,10.0f); // gravité à 10
	private FixtureDef wallFixtureDefMur; //création du FixtureDef pour les caractéristiques principales (physiques) des briques
	private FixtureDef circleDef; //création du FixtureDef pour la balle
	
	private float doigtX = 0; //la ou se trouve mon doigt en X
	private float doigtY = 0; //la ou se trouve mon doigt en Y
	
	private Sprite spriteBalle1; //balle n°1
	private Sprite spriteBalle2; //balle n°2 au fond
	private Sprite spriteBalle3; //balle n°3
	private Sprite spriteBalle4; //balle n°4
	private Sprite spriteBallePre; // balle pour les prévision
	private Sprite spriteTete; //sprite de la tête du lapin
	private AnimatedSprite spriteJambes; //sprite des jambes du lapin
	private float posLapinX; //position du lapin en X
	private Body bodyCircle1; //body de la balle n°1
	private Body bodyCircle2; //body de la balle n°2
	private Body bodyCircle3; //body de la balle n°3
	private Body bodyCircle4; //body de la balle n°4
	private PhysicsConnector connectorCircle1; //Physic de la balle n°1
	private PhysicsConnector connectorCircle2; //Physic de la balle n°2
	private PhysicsConnector connectorCircle3; //Physic de la balle n°3
	private PhysicsConnector connectorCircle4; //Physic de la balle n°4
 
	private float doigtXorigine = 0; //là où j'ai appuyé le doigt en X
	private float doigtYorigine = 0; //là où j'ai appuyé le doigt en Y
	
	// Engine time in seconds of the last frame a ball was held, or of the last resume.
	private float tempsCatch; //variable pour le temps de capture d'une balle (pour evité le clik multiple sur une meme balle)
	private boolean click = false; //variable pour un boolean de detection d'appui sur écran
	private boolean clikTropTot = false; //clik survenu trop tot par rapport au temps de capture de la balle
	private boolean physic1 = false; //balle 1 déclanchée ou pas ?
	// physicN true means the ball is not held. At most one of the four is false. Balls 2 to 4
	// start true but have no body until Play.
	private boolean physic2 = true; //balle 2 déclanchée ou pas ?
	private boolean physic3 = true; //balle 3 déclanchée ou pas ?
	private boolean physic4 = true; //balle 4 déclanchée ou pas ?
 
	private boolean fakeEnCours = false; //gere le fake
	private boolean autorisationFake1 = false; //autorise le fake
	private boolean autorisationFake2 = false; //autorise le fake
	private boolean autorisationFake3 = false; //autorise le fake
	private boolean autorisationFake4 = false; //autorise le fake
	
	private float positionA = 0; //position précédente du lapin
	private float positionB = 0; //position actuelle du lapin
	
	// True until Play is pressed and again once the level ends. The timer and frame handler do
	// nothing while it is true.
	private boolean finPartie = true; //si finPartie est true alors le jeu est arreté, utile en dehors du chronomètre
	private Sound sonBalle1; //bruit de la balle 1
	private Sound sonBalle2; //bruit de la balle 2
	private Sound sonBalle3; //bruit de la balle 3
	private Sound sonCourse; //bruit pour la course
	private Sound sonEjectionBalle; //bruit pour l'ejection de la balle
	private Sound sonBeep; //bruit pour la fin du chrono
	private Sound sonBuzzer; //bruit pour la fin de partie sans avoir eu le score parfait
	private Sound sonRecup; //bruit de la balle qui est récupérée
	private Sound sonClick; //bruit du doigt qui touche l'écran
	private Sound sonWin; //bruit  de la victoire si le score est parfait
	private boolean jouerSon = true; //gere le son
	private boolean jouerMusique = true; //gere la musique
	private boolean stopMusique = true; //stop le demarrage de le musique au redemarrage d'un niveau
	
	// variable pour l'animation du lapin
	private int deplacement = 0; //var pour savoir si le lapin va a droite ou à gauche
	private boolean animDroite = false; //le lapin à l'air d'aller à droite ?
	private boolean animGauche = false; //le lapin à l'air d'aller à gauche ?
	private boolean animStop = false; //le lapin à l'air d'etre arretée ?
	
	// taille intermédiaire
	private float varScalePre = 1; //variable d'echelle intermédiaire
	
	// variable pour le panier lapinos
	private float disX = 0; //distance en X entre le filet et la balle
	private float disY = 0; //distance en Y
	private float angOeil = 0; //angle entre la balle et le filet
	private int mouvementPanier = 0; //sens du mouvement du panier qui suit le lapin
	
	// accelerometre
	private float spriteSpeedX; // vitesse du sprite sur l'axe des X

	// variable pour les records
	private int level01_11NombreYeux = 0; //variable du nombre d'yeux utilisées par le joueur
	private int level01_11Score = 0; //Même chose pour le score
	
	//variable pour le personnage
	private int numeroPerso = 0; //variable pour le numero du personnage
	
	//variable pour le chrono
	private int tempsChrono = 249; //le temps du niveau (en dixieme de secondes est compté entier)
	private float tempsValidationPanier = 0; // variable pour le temps de validation du panier

	//--------------------------------------------------
	
	// contructeur du niveau 01_11
    @SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// determination de la taille de référence de l'écran
    	final Display display = getWindowManager().getDefaultDisplay();
		final float ecranW = display.getWidth(); //resolution largeur de l'écran du téléphone
		final float ecranH = display.getHeight(); //resolution hauteur de l'écran du téléphone
		float ratioEcran; // où on va retrouver le ratio de rectangle a l'écran
		// Screens 480 pixels wide or less load the smaller background image.
		if (ecranW <= 480){ petitEcran = true;} //pour changer les résolutions des textures
    	// The ratio is the long side over the short side. Above 730/480 (about 1.52) the screen is
    	// taller than the game area: the width is fixed at 480 and the extra height is split above
    	// and below. A 720x1280 screen gives a height of about 853 and positionBaseY of about 62.
    	// Otherwise the height is fixed at 730 and the extra width is split left and right:
    	// 768x1024 gives a width of about 547 and positionBaseX of about 34.
    	if(ecranH > ecranW){
			ratioEcran = ecranH/ecranW;
		}else{
			ratioEcran = ecranW/ecranH;
		}
    	if (ratioEcran > (hauteurJeu/largeurJeu)){
    		largeurEcran = largeurJeu; //largeur de reference
    		hauteurEcran = (largeurJeu*ecranH)/ecranW; //hauteur de reference
    		positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2; //modifie la position de base du jeu
			
		} else {
			hauteurEcran = hauteurJeu; //hauteur de reference
			largeurEcran = (hauteurJeu*ecranW)/ecranH; //largeur de reference
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2; //modifie la position de base du jeu
		}
		
		// The camera covers the whole reference area. All game coordinates are offset by
		// positionBaseX/Y so the 480x730 play area stays centred.
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran); //definit la camera de référence
		
		this.dialogChargement = new ProgressDialog(this); //créé l'emplacement pour le dialogue du chargement
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show(); //montre l'écran du dialogue
	
		//on va pouvoir recuperer les données depuis les préférences systeme
    	final SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
    	level01_11NombreYeux = donneesSav.getInt("level01_11NombreYeux", 0);
		level01_11Score = donneesSav.getInt("level01_11Score", 0);
		
		//parametres
		final SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
    	jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
    	numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
    	
		final EngineOptions vOpt = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
    	vOpt.getAudioOptions().setNeedsSound(true);  
    	return vOpt;
	}
	
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) //fonction pour lancer le moteur du jeu
	{
		// Frames are capped at 60 per second; the physics step in the frame handler is fixed, not
		// tied to elapsed time.
		return new LimitedFPSEngine(pEngineOptions,60); //60 images par seconde maximum
	}
    
    // creation des ressources (sprites, fontes, polices, bouton ...) liées au jeu
	@Override
	public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		//preparation du télechargement des fontes
		final ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture fontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture fontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		
		//preparation du chargement des fontes d'écritures telechargées
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), fontTextureChrono, this.getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), fontTexture2, this.getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
		
		SoundFactory.setAssetBasePath("mfx/");
		try{
			this.sonBalle1= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle1.ogg");
			this.sonBalle2= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle2.ogg");
			this.sonBalle3= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "balle3.ogg");
			this.sonCourse= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "course.ogg");
			this.sonEjectionBalle= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "up.ogg");
			this.sonBeep= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "beepCoeur.ogg");
			this.sonBuzzer= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "buzzer.ogg");
			this.sonRecup= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "recup.ogg");
			this.sonClick= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
			this.sonWin= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "win.ogg");
	      } catch (final IOException e){
	         Debug.e(e);
	      }
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/"); //chemin de stockage des textures
		
		//preparatifs pour stocker les textures dans la memoire bitMap
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR); //preparation de la texture de la balle
		// Both images share the 74x74 atlas, so a larger image would need a larger atlas.
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0); //texture de la balle traité
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1); //texture de la balle non traitée
		this.mBitmapTextureAtlasBallon.load();
		
		
		if(petitEcran){//si l'écran est trop petit je diminue la taille de mes textures
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleuP.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}else{
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondBleu.jpg", 1, 1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		//textures du personnage choisi
		if(numeroPerso == 0){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 1){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 2){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 3){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 4){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 5){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else if(numeroPerso == 6){
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}else{
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
	        // preparatifs pour les jambes du lapin
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		this.mBitmapTextureAtlasRecBleu250 = new BitmapTextureAtlas(this.getTextureManager(), 250, 25, TextureOptions.BILINEAR);
		this.textureRecBleu250 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu250.load();
		
		this.mBitmapTextureAtlasRecBleu115 = new BitmapTextureAtlas(this.getTextureManager(), 115, 25, TextureOptions.BILINEAR);
		this.textureRecBleu115 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu115.load();
		
		this.mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonPlay.load();
		
		this.mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonRestart.load();
		
		this.mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonExit.load();
		
		this.mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(this.getTextureManager(), 120, 120, TextureOptions.BILINEAR);
		this.textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg", 0, 0);
		this.mBitmapTextureAtlasButtonNext.load();
		
		this.mBitmapTextureAtlasFiletL = new BitmapTextureAtlas(this.getTextureManager(), 79, 208, TextureOptions.BILINEAR);
		this.textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png", 0, 0);
		this.textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLong.png", 1, 1);
		this.mBitmapTextureAtlasFiletL.load();
		
		pOnCreateResourcesCallback.onCreateResourcesFinished(); //message de fin et de validation de création des ressources
	}

	// création de la scène
	@Override
	public void onCreateScene(final IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// création de la scene de base
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this); //pour le contact à l'écran
		this.mMainScene.setBackgroundEnabled(false); //retire le fond noir par défaut et bloque la couleur lors de la manifestation de l'écran de pause
		
		// création de la scene appellée quand l'on appui sur la touche -return back-
		this.creationPauseScene(); //creation du menu de pause (scene)
		
    	// The 548x854 background is centred on the whole camera, not on the play area. It covers
    	// the two examples above (547 wide, 853 high). A taller screen, such as 1080x2160 which
    	// gives 960, leaves bands at top and bottom.
    	final Sprite spriteFond = new Sprite(((largeurEcran-548)/2), ((hauteurEcran-854)/2), 548, 854, textureFond, this.getVertexBufferObjectManager());//le fond est décalé pour le calage
    	this.mMainScene.attachChild(spriteFond);
    	
    	//racordement du recangle du chronomètre
		final Rectangle recChrono = new Rectangle(positionBaseX+335, positionBaseY+21, 106, 61, this.getVertexBufferObjectManager());
    	recChrono.setAlpha(0.5f);
    	recChrono.setColor(0,0,0);
    	this.mMainScene.attachChild(recChrono);
    		
    	//racordement du Text du chronomètre
		this.textChrono = new Text(recChrono.getX()+10, recChrono.getY()+6,this.mPointFontChrono,"98" , this.getVertexBufferObjectManager());
    	this.mMainScene.attachChild(textChrono);
    	textChrono.setAlpha(0.8f);
    	// Each setText asks the font for those glyphs. Together the five strings use every digit 0
    	// to 9 once, so every digit the chrono can show is requested before play. The last, 24, is
    	// also what the first tick shows (248/10).
    	textChrono.setText("76");
    	textChrono.setText("53");
    	textChrono.setText("10");
    	textChrono.setText("24");

    	// Gravity 10 pointing down the screen; sleeping allowed; 8 velocity and 3 position
    	// iterations. The second world is for the preview only.
    	this.mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3); //creation du mondre où j'integre la gravité
		this.mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		// Density, elasticity, friction: the walls don't bounce and have full friction; balls
		// bounce at 0.7 with little friction.
		this.wallFixtureDefMur = PhysicsFactory.createFixtureDef(1.0f, 0, 1.0f); //creation des matiere(s)
		this.circleDef = PhysicsFactory.createFixtureDef(1.0f, 0.7f, 0.1f); //creation des matiere(s)
		
        // The floor and the eleven lines after it form one closed outline: each starts where the
        // last ends, and the last ends at the floor's right end. Each line is also added to the
        // preview world, but only the main world's copies are tagged.
        final Line ligneSol = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
    	bodyWall1.setUserData("wall");
    	
    	final Line ligne2 = new Line(positionBaseX+32, positionBaseY+706, positionBaseX+29, positionBaseY+314 , this.getVertexBufferObjectManager());
		final Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
    	bodyWall2.setUserData("wall");
    	
    	final Line ligne3 = new Line(positionBaseX+29, positionBaseY+314, positionBaseX+37, positionBaseY+304 , this.getVertexBufferObjectManager());
		final Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
    	bodyWall3.setUserData("wall");
    	
    	final Line ligne4 = new Line(positionBaseX+37, positionBaseY+304, positionBaseX+29, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
    	bodyWall4.setUserData("wall");
    	
    	final Line ligne5 = new Line(positionBaseX+29, positionBaseY+22, positionBaseX+226, positionBaseY+27, this.getVertexBufferObjectManager());
		final Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
    	bodyWall5.setUserData("wall");
    	
    	final Line ligne6 = new Line(positionBaseX+226, positionBaseY+27, positionBaseX+235, positionBaseY+21, this.getVertexBufferObjectManager());
		final Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
    	bodyWall6.setUserData("wall");
    	
    	final Line ligne7 = new Line(positionBaseX+235, positionBaseY+21, positionBaseX+442, positionBaseY+22, this.getVertexBufferObjectManager());
		final Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
    	bodyWall7.setUserData("wall");
    	
    	final Line ligne8 = new Line(positionBaseX+442, positionBaseY+22, positionBaseX+447, positionBaseY+289, this.getVertexBufferObjectManager());
		final Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
    	bodyWall8.setUserData("wall");
    	
    	final Line ligne9 = new Line(positionBaseX+447, positionBaseY+289, positionBaseX+453, positionBaseY+296, this.getVertexBufferObjectManager());
		final Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
    	bodyWall9.setUserData("wall");
    	
    	final Line ligne10 = new Line(positionBaseX+453, positionBaseY+296, positionBaseX+450, positionBaseY+573, this.getVertexBufferObjectManager());
		final Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
    	bodyWall10.setUserData("wall");
    	
    	final Line ligne11 = new Line(positionBaseX+450, positionBaseY+573, positionBaseX+457, positionBaseY+578, this.getVertexBufferObjectManager());
		final Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
    	bodyWall11.setUserData("wall");
    	
    	final Line ligne12 = new Line(positionBaseX+457, positionBaseY+578, positionBaseX+453, positionBaseY+706, this.getVertexBufferObjectManager());
		final Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
    	bodyWall12.setUserData("wall");
    	
    	final float terrainMilieuX = positionBaseX+111;
		final float terrainMilieuY = positionBaseY+616;
		
	    //création du sprite des jambes du lapin
    	this.spriteJambes = new AnimatedSprite((terrainMilieuX-11), (terrainMilieuY+57), 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
    	this.mMainScene.attachChild(this.spriteJambes);
    	
		//création du sprite tête du lapin
    	this.spriteTete = new Sprite(terrainMilieuX, (terrainMilieuY), 51, 68, this.textureTete, this.getVertexBufferObjectManager());
    	this.posLapinX = terrainMilieuX; //position du lapin en X
		this.positionA = this.posLapinX;
		this.positionB = this.posLapinX;
		// The pivot sits near the bottom of the 68 high head, so a tilt turns it about the neck.
		this.spriteTete.setRotationCenterY(65); //on definit l'axe de rotation
    	this.mMainScene.attachChild(this.spriteTete);
		
		this.backBalle = new Entity(); //derrière le visuel des balles
		this.mMainScene.attachChild(this.backBalle);
		
		//création du Sprite balle n°1
		this.spriteBalle1 = new Sprite((this.spriteTete.getX()+5.3f+(this.spriteTete.getRotation()/1.5f)), (this.spriteTete.getY()+4), 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
    	this.spriteBalle1.setRotation(314);
    	this.backBalle.attachChild(this.spriteBalle1);
    	
		//création de l'entité avant la balle (pour la fake)
		this.frontBalle = new Entity();
		this.mMainScene.attachChild(this.frontBalle);
		
		//création du Sprite balle n°2
    	this.spriteBalle2 = new Sprite((positionBaseX+220), (positionBaseY+666), 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
    	this.frontBalle.attachChild(this.spriteBalle2);
		
		//création du Sprite balle n°3
    	this.spriteBalle3 = new Sprite((positionBaseX+293), (positionBaseY+666), 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
    	this.frontBalle.attachChild(this.spriteBalle3);
		
		//création du Sprite balle n°4
    	this.spriteBalle4 = new Sprite((positionBaseX+366), (positionBaseY+666), 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
    	this.frontBalle.attachChild(this.spriteBalle4);

    	this.frontPrevision = new Entity();
		this.mMainScene.attachChild(this.frontPrevision);
		
    	final Sprite spriteFilet = new Sprite((positionBaseX+110), (positionBaseY+175), 56, 148, this.textureFiletL, this.getVertexBufferObjectManager());
    	this.mMainScene.attachChild(spriteFilet);
    	
    	// The two 179 long bars are turned 90 degrees to stand as the basket sides. Their centres
    	// are 64 apart, leaving 46 between the inner faces for a 40 wide ball. The bottom bar's
    	// centre, 137.5, lies halfway between them.
    	this.spritePanierGaucheBleu = new Sprite(positionBaseX+16, positionBaseY+238, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
    	this.spritePanierGaucheBleu.setRotation(90);
	    final Body bodyPanierGauche = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierGaucheBleu, BodyDef.BodyType.KinematicBody, wallFixtureDefMur); //creation du panneau sur lequel va sauter la balle en physic
		final PhysicsConnector connectorPanierGauche = new PhysicsConnector(this.spritePanierGaucheBleu, bodyPanierGauche, true, true); //jointer
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche); //ajout du panneau sur le monde de physic
		bodyPanierGauche.setUserData("basket");
    	this.mMainScene.attachChild(this.spritePanierGaucheBleu);
    	
    	this.spritePanierDroiteBleu = new Sprite(positionBaseX+80, positionBaseY+238, 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
    	this.spritePanierDroiteBleu.setRotation(-90);
	    final Body bodyPanierDroite = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierDroiteBleu, BodyDef.BodyType.KinematicBody, wallFixtureDefMur); //creation du panneau sur lequel va sauter la balle en physic
		final PhysicsConnector connectorPanierDroite = new PhysicsConnector(this.spritePanierDroiteBleu, bodyPanierDroite, true, true); //jointer
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite); //ajout du panneau sur le monde de physic
		bodyPanierDroite.setUserData("basket");
    	this.mMainScene.attachChild(this.spritePanierDroiteBleu);
    	
    	this.spritePanierBasBleu = new Sprite(positionBaseX+96, positionBaseY+316, 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
    	this.spritePanierBasBleu.setRotation(-5);
	    final Body bodyPanierBas = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.spritePanierBasBleu, BodyDef.BodyType.KinematicBody, wallFixtureDefMur); //creation du panneau sur lequel va sauter la balle en physic
		final PhysicsConnector connectorPanierBas = new PhysicsConnector(this.spritePanierBasBleu, bodyPanierBas, true, true); //jointer
		this.mPhysicsWorld.registerPhysicsConnector(connectorPanierBas); //ajout du panneau sur le monde de physic
		bodyPanierBas.setUserData("basket");
    	this.mMainScene.attachChild(this.spritePanierBasBleu);
    	
		// The angle from the ball centre to the top middle of the net, turned from radians into
		// degrees, plus a fixed 42 degrees.
		this.disX = ((spriteFilet.getX()+spriteFilet.getWidth()/2)-(this.spriteBalle1.getX()+20));
		this.disY = ((spriteFilet.getY())-(this.spriteBalle1.getY()+20));
		this.angOeil = (float) Math.atan2(disY, disX); //angle de la balle en visuelle
		this.spriteBalle1.setRotation((180*(this.angOeil)/(float)Math.PI)+42);
				
		this.spritePanierGauchePre = new Sprite(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY(), 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
    	this.spritePanierGauchePre.setRotation(90);
    	this.spritePanierDroitePre = new Sprite(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY(), 179, 18, this.textureRecBleu250.deepCopy(), this.getVertexBufferObjectManager());
    	this.spritePanierDroitePre.setRotation(-90);
    	this.spritePanierBasPre = new Sprite(spritePanierBasBleu.getX(), spritePanierBasBleu.getY(), 83, 18, this.textureRecBleu115, this.getVertexBufferObjectManager());
    	this.spritePanierBasPre.setRotation(-5);
    	
    	// This sprite is never attached, so it is never drawn. Only its position is read to place
    	// the dots.
    	this.spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());//Ball sprite
    	
    	if (jouerSon == true){
			this.sonCourse.setLooping(true);
	    	this.sonBalle1.setVolume(0); //ne pas enlever sinon le son ne tournera plus
	    	this.sonBalle1.play(); //ne pas enlever sinon le son ne tournera plus
	    	this.sonEjectionBalle.setVolume(1);
	    	this.sonBeep.setVolume(0.5f);
	    	this.sonBuzzer.setVolume(0.9f);
	    	this.sonWin.setVolume(0.9f);
	    	this.sonRecup.setVolume(0.8f);
	    	this.sonClick.setVolume(0.6f);
	    	this.sonCourse.setVolume(0.3f);
    	}else{
    		this.sonEjectionBalle.setVolume(0);
	    	this.sonBeep.setVolume(0);
	    	this.sonBuzzer.setVolume(0);
	    	this.sonWin.setVolume(0);
	    	this.sonRecup.setVolume(0);
	    	this.sonClick.setVolume(0);
	    	this.sonBalle1.setVolume(0); //ne pas enlever sinon le son ne tournera plus
	    	this.sonBalle2.setVolume(0); //ne pas enlever sinon le son ne tournera plus
	    	this.sonBalle3.setVolume(0); //ne pas enlever sinon le son ne tournera plus
	    	this.sonCourse.setVolume(0);
    	}
    	
    	
    	
    	this.mPhysicsWorld.setContactListener(createContactListener()); //ecouteur de physic
    	
    	// update du scene
    	
    	this.mMainScene.registerUpdateHandler(new TimerHandler(.1f, true, new ITimerCallback() // toutes les 0.1 secondes
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				if(finPartie == false){
					// The basket is validated only when all four balls overlap the net at the same
					// tick. Any tick with one ball out resets the wait to zero.
					if(spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)){
						tempsValidationPanier = tempsValidationPanier + 0.1f;
					}else{
						tempsValidationPanier = 0;
					}

					// Ten consecutive ticks of full overlap, about one second, win the level.
					// finPartie stops later ticks and the countdown below is skipped in this
					// tick, so the end screen gets the value before any decrement.
					if(tempsValidationPanier >= 1){
						sonWin.play();
						finPartie = true;
						creationSceneFin(4,tempsChrono);
						return;
					}

					tempsChrono = tempsChrono-1;
					if(tempsChrono >= 0){

				    	// Display is tenths/10 in two digits. From 248 down to 100 it shows
				    	// 24..10, and from 99 to 60 it shows 09..06. Below 60 the text changes
				    	// only at 59, 49, ..., 9, which is when the value/10 changes anyway. Each
				    	// of those ticks also turns the text red, pulses it and beeps: 59 shows
				    	// "05" and 9 shows "00".
				    	if(tempsChrono >= 100){
				    		textChrono.setText(""+tempsChrono/10);
				    	}else if(tempsChrono >= 60){
				    		textChrono.setText("0"+tempsChrono/10);
				    	}else if(tempsChrono == 59){
				    		coeurChrono();
				    		textChrono.setColor(1, 0, 0);
				    		textChrono.setText("0"+tempsChrono/10);
				    		sonBeep.play();
				    	}else if(tempsChrono == 49){
				    		coeurChrono();
				    		textChrono.setColor(1, 0, 0);
				    		textChrono.setText("0"+tempsChrono/10);
				    		sonBeep.play();
				    	}else if(tempsChrono == 39){
				    		coeurChrono();
				    		textChrono.setColor(1, 0, 0);
				    		textChrono.setText("0"+tempsChrono/10);
				    		sonBeep.play();
				    	}else if(tempsChrono == 29){
				    		coeurChrono();
				    		textChrono.setColor(1, 0, 0);
				    		textChrono.setText("0"+tempsChrono/10);
				    		sonBeep.play();
				    	}else if(tempsChrono == 19){
				    		coeurChrono();
				    		textChrono.setColor(1, 0, 0);
				    		textChrono.setText("0"+tempsChrono/10);
				    		sonBeep.play();
				    	}else if(tempsChrono == 9){
				    		coeurChrono();
				    		textChrono.setColor(1, 0, 0);
				    		textChrono.setText("0"+tempsChrono/10);
				    		sonBeep.play();
				    	}
					}else{
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						if(spriteBalle1.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if(spriteBalle2.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if(spriteBalle3.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						if(spriteBalle4.collidesWith(spriteFilet)){
							nombreYeux ++;
						}
						creationSceneFin(nombreYeux,0);
					}
				}
			}
		}));
    	
    	// update du scene
    	this.mMainScene.registerUpdateHandler(new IUpdateHandler()
    	{
    		@Override
			public void reset()
			{
			}
			@Override
			public void onUpdate(float pSecondsElapsed) //utilisation du temps entre deux frames
			{
				if(finPartie == false){
					
					// The main world moves a fixed 0.03 s each frame.
					mPhysicsWorld.onUpdate(0.03f); //à chaque frame on avance le monde de physic de 30 millisecondes
					
					
					if(autorisationFake1){
						fakeRelease(spriteBalle1, 1);
						
					}else if(autorisationFake2){
						fakeRelease(spriteBalle2, 2);
						
					}else if(autorisationFake3){
						fakeRelease(spriteBalle3, 3);
						
					}else if(autorisationFake4){
						fakeRelease(spriteBalle4, 4);
					}
					
					// déplacement du panier du lapinos
					if((spriteTete.getX()-positionBaseX+127)-(spritePanierGaucheBleu.getY()-positionBaseY)>2){
						if(spritePanierGaucheBleu.getY()<positionBaseY+550){
							mouvementPanier = 2;
						}else{
							mouvementPanier = 0;
						}
					}else if((spriteTete.getX()-positionBaseX+127)-(spritePanierGaucheBleu.getY()-positionBaseY)<-2){
						if(spritePanierGaucheBleu.getY()>positionBaseY+150){
							mouvementPanier = 1;
						}else{
							mouvementPanier = 0;
						}
					}else{
						mouvementPanier = 0;
					}
				
					// All three basket parts get the same velocity so they keep their shape. They
					// are kinematic, so balls hitting them never push them.
					if(mouvementPanier == 1){
						bodyPanierBas.setLinearVelocity(0,-1);
						bodyPanierDroite.setLinearVelocity(0,-1);
						bodyPanierGauche.setLinearVelocity(0,-1);
					}else if(mouvementPanier == 2){
						bodyPanierBas.setLinearVelocity(0,1);
						bodyPanierDroite.setLinearVelocity(0,1);
						bodyPanierGauche.setLinearVelocity(0,1);
					}else{
						bodyPanierBas.setLinearVelocity(0,0);
						bodyPanierDroite.setLinearVelocity(0,0);
						bodyPanierGauche.setLinearVelocity(0,0);
					}
					
					// The net is a plain sprite with no body, so it is moved by hand after the
					// bars each frame. With the bar at x 16, y 238 this gives 110, 175, the same
					// spot it was created at, so changing one offset means changing the other.
					spriteFilet.setPosition(spritePanierGaucheBleu.getX()+94, (spritePanierGaucheBleu.getY()-63));//place le filet derriere le panier d'office
					
					if(!click){
						//deplacement avec accelerometre
						if (spriteSpeedX != 0) 
				   		{
							final float margeDroite = 83;
							final float maximumDroite = (positionBaseX+ largeurJeu - margeDroite);
							final float maximumGauche = (positionBaseX+ 38);
							
							// Inside the limits the head moves the speed once per frame: a tilt
							// of 1.0 moves it 1.7 pixels. The checks below then clamp it to
							// 38..397 from positionBaseX.
							if(posLapinX >= maximumGauche){
								posLapinX = posLapinX + spriteSpeedX;
							}else{
								posLapinX = maximumGauche;
							}
							
							if(posLapinX > maximumDroite){
								posLapinX = maximumDroite;
							}
							
							if (posLapinX < maximumGauche)
							{
								posLapinX = maximumGauche; 
							}
							else if(posLapinX > maximumDroite)
							{
								posLapinX = maximumDroite;
							}
					      
							//jambes
							final long[] vitesseJambes = new long[]{9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
							positionB = posLapinX;
				      
							// The animation and the running sound restart only when the direction
							// changes. The anim flags stop them from being restarted every frame.
							if(positionB > positionA){ //si la nouvelle position dépasse la plus vielle, alors va à droite
								positionA = positionB;
								deplacement = 1;
							}else if(positionB < positionA){ //même chose inversement
								positionA = positionB;
								deplacement = 2;
							}else{
								positionA = positionB;
								deplacement = 0;
							}
							switch(deplacement)
				      		{
				      		case 0: //si l'on avance pas
				      			if(animStop == false){
				      				sonCourse.stop();
				      				animStop = true;
				      				animDroite = false;
				      				animGauche = false;
				      				spriteJambes.stopAnimation();
				      				spriteJambes.setCurrentTileIndex(0);
				      				inclinaisonTete(spriteTete,0);
				      			}
					      		break;
							case 1: //si l'on va à droite
			      				if(animDroite == false){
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
							case 2: //si l'on va à gauche
			      				if(animGauche == false){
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
							spriteTete.setPosition(posLapinX, spriteTete.getY());
							spriteJambes.setPosition((spriteTete.getX()-11), spriteJambes.getY());
						} else if(animStop == false){
				      		sonCourse.stop();
				      		animStop = true;
		      				animDroite = false;
		      				animGauche = false;
		      				spriteJambes.stopAnimation();
		      				spriteJambes.setCurrentTileIndex(0);
		      				inclinaisonTete(spriteTete,0);
			      		}
					}
		      			      		
					// balle tag n°1
					if (physic1 == false)
					{
						disX = ((spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle1.getX()+20));
						disY = ((spriteFilet.getY())-(spriteBalle1.getY()+20));
						angOeil = (float) Math.atan2(disY, disX); //angle de la balle en visuelle
						spriteBalle1.setRotation((180*(angOeil)/(float)Math.PI)+42);
						
						// The held ball shifts with the head's tilt: at the ±6 degrees set by
						// inclinaisonTete that is ±4 pixels (6/1.5).
						spriteBalle1.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
						tempsCatch = mEngine.getSecondsElapsedTotal();
				    }else{
				    	if (physic2 == false)
						{
				    		disX = ((spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle2.getX()+20));
							disY = ((spriteFilet.getY())-(spriteBalle2.getY()+20));
							angOeil = (float) Math.atan2(disY, disX); //angle de la balle en visuelle
							spriteBalle2.setRotation((180*(angOeil)/(float)Math.PI)+42);
							
				    		spriteBalle2.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
				    		tempsCatch = mEngine.getSecondsElapsedTotal();
				    	}else{
				    		if (physic3 == false)
							{
				    		disX = ((spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle3.getX()+20));
							disY = ((spriteFilet.getY())-(spriteBalle3.getY()+20));
							angOeil = (float) Math.atan2(disY, disX); //angle de la balle en visuelle
							spriteBalle3.setRotation((180*(angOeil)/(float)Math.PI)+42);
							
								spriteBalle3.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
					    		tempsCatch = mEngine.getSecondsElapsedTotal();
							}else{
								if (physic4 == false)
								{
						    		disX = ((spriteFilet.getX()+spriteFilet.getWidth()/2)-(spriteBalle4.getX()+20));
									disY = ((spriteFilet.getY())-(spriteBalle4.getY()+20));
									angOeil = (float) Math.atan2(disY, disX); //angle de la balle en visuelle
									spriteBalle4.setRotation((180*(angOeil)/(float)Math.PI)+42);
									
									spriteBalle4.setPosition((spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f)), (spriteTete.getY()+4));
									tempsCatch = mEngine.getSecondsElapsedTotal();
								}else{
				    				// With no ball held, a ball touching the head is caught back.
				    				// This needs at least 0.3 s since the last throw or resume,
				    				// and no press made while nothing was held. Its body and
				    				// connector are removed so it moves with the head again, and
				    				// it goes back into backBalle.
				    				if(spriteBalle1.collidesWith(spriteTete)){
										if((mEngine.getSecondsElapsedTotal()-tempsCatch) >= 0.3f){
											if(clikTropTot == false){
												if(physic2 && physic3 && physic4){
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
									}else{
										if(spriteBalle2.collidesWith(spriteTete)){
											if((mEngine.getSecondsElapsedTotal()-tempsCatch) >= 0.3f){
												if(clikTropTot == false){
													if(physic1 && physic3 && physic4){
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
										}else if(spriteBalle3.collidesWith(spriteTete)){
											if((mEngine.getSecondsElapsedTotal()-tempsCatch) >= 0.3f){
												if(clikTropTot == false){
													if(physic1 && physic2 && physic4){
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
										}else if(spriteBalle4.collidesWith(spriteTete)){
											if((mEngine.getSecondsElapsedTotal()-tempsCatch) >= 0.3f){
												if(clikTropTot == false){
													if(physic1 && physic2 && physic3){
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
				    		}
				    	}
				    }
				}				
			 }
    	});
    	
    	this.mMainScene.registerUpdateHandler(this.mPhysicsWorldPre);
    	
    	// racordement du visuel du bouton play
    	this.entityButtonPlay = new Entity();
    	this.entityButtonPlay.setVisible(true);
    	this.mMainScene.attachChild(this.entityButtonPlay);
    		
    	// A 132 square is centred on screen with a 3 pixel frame. The 86 button inset by 23 fills
    	// it: 23+86+23 = 132.
    	final Rectangle recMenuPause = new Rectangle((largeurEcran - 132)/2, (hauteurEcran - 132)/2, 132, 132, this.getVertexBufferObjectManager());
    	recMenuPause.setColor(0,0,0);
    	this.entityButtonPlay.attachChild(recMenuPause);
    		
    	final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132+6, 3, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseHaut);
    		
    	final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 132, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseGauche);
    		
    	final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+132, recMenuPause.getY(), 3, 132, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseDroite);
    		
    	final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+132, 132+6, 3, this.getVertexBufferObjectManager());
    	this.entityButtonPlay.attachChild(recMenuPauseBas);
    		
    	this.spriteButtonPlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(),86,86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager()){
    		@Override
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
    			if (pSceneTouchEvent.isActionUp()){
    				sonClick.play();
    				removeButtonPlay();
    			}
    			return true;
    		}
    	};
    		
    	this.mMainScene.registerTouchArea(this.spriteButtonPlay);
    	this.entityButtonPlay.attachChild(this.spriteButtonPlay);
    	
    	// Runs only while the pause scene is shown. It keeps the running sound silent there, since
    	// a restart from the movement code could otherwise carry over.
    	this.mPauseScene.registerUpdateHandler(new TimerHandler(.1f, true, new ITimerCallback() // toutes les 0.1 secondes
		{
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				sonCourse.stop();
			}

		}));
    	
    	pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
    	
	}
	
	@Override
	public void onPopulateScene(final Scene pScene, final IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Closes the dialog opened in onCreateEngineOptions once everything is loaded.
		this.dialogChargement.cancel(); //arret du visuel de chargement
		pOnPopulateSceneCallback.onPopulateSceneFinished(); //confirmation de fin du chargement
	}
	
    // fonction lorsque le contacte tactile à l'écran
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) //Fonction du scene touch listener
	{	
		boolean reponse = false; //pour valider ou invalidé le toucher occasionnée
  
		///clique à l'écran////////////////////////////////////////////////////////////////
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) //si j'appui sur l'écran (je touche l'écran)
			{
				if(this.entityButtonPlay.isVisible() == false){
					// A press only starts aiming if a ball is held. Running stops and the
					// animation flags are cleared, with animStop false, so the frame handler
					// settles the rabbit to standing once aiming ends.
					if((this.physic1 == false) || (this.physic2 == false) || (this.physic3 == false) || (this.physic4 == false)){
						this.sonCourse.stop();
						this.spriteJambes.stopAnimation();
						this.spriteJambes.setCurrentTileIndex(0);
						this.deplacement = 0;
						this.animDroite = false;
						this.animGauche = false;
						this.animStop = false;
						
						// Half the ball width (20) is added to both the origin and every later
						// finger position, so it cancels out of the drag vector.
						this.doigtXorigine=pSceneTouchEvent.getX()+this.spriteBalle1.getWidth()/2;
						this.doigtYorigine=pSceneTouchEvent.getY()+this.spriteBalle1.getHeight()/2;
						
						this.doigtX=this.doigtXorigine;
						this.doigtY=this.doigtYorigine;
						
						// A fresh set of 25 dots is made for each press and the previous set is
						// detached. rec must be filled here before fakeRelease reads it.
						this.frontPrevision.detachChildren();
						for(int indexSpr = 0; indexSpr < 25; indexSpr++){ //on remplit le tableau avec les points de la prévision
							rec[indexSpr] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
							this.frontPrevision.attachChild(this.rec[indexSpr]);
			    		}
						
						this.click = true;
					}else{
						// A press while every ball is in play blocks all catches until that finger
						// is lifted. The release below clears the flag only when no ball is held.
						this.clikTropTot = true;
					}
				}
				
				reponse = true;
			}
			
			///déplacement du doigt sur l'écran/////////////////////////////////////////////
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) //si je déplace le doigt sur l'écran
			{
				if(this.entityButtonPlay.isVisible() == false){
					// Moving the finger only updates the aim of the held ball and turns on its
					// preview. Moves before Play is dismissed are ignored.
					if(this.physic1 == false){
						this.doigtX=pSceneTouchEvent.getX()+this.spriteBalle1.getWidth()/2;
						this.doigtY=pSceneTouchEvent.getY()+this.spriteBalle1.getHeight()/2;
						
						this.autorisationFake1 = true;
						
					}else{
						if(this.physic2 == false){
							this.doigtX=pSceneTouchEvent.getX()+this.spriteBalle2.getWidth()/2;
							this.doigtY=pSceneTouchEvent.getY()+this.spriteBalle2.getHeight()/2;
							
							this.autorisationFake2 = true;
							
						}else{
							if(this.physic3 == false){
								this.doigtX=pSceneTouchEvent.getX()+this.spriteBalle3.getWidth()/2;
								this.doigtY=pSceneTouchEvent.getY()+this.spriteBalle3.getHeight()/2;
								
								this.autorisationFake3 = true;
								
							}else{
								if(this.physic4 == false){
									this.doigtX=pSceneTouchEvent.getX()+this.spriteBalle4.getWidth()/2;
									this.doigtY=pSceneTouchEvent.getY()+this.spriteBalle4.getHeight()/2;
									
									this.autorisationFake4 = true;
                					
								}
							}
						}
					}
				}
				reponse = true;
			}
			
			/////relache du doight//
			else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) //si je relache la pression de l'écran (je ne touche plus l'écran)
			{
				if(this.entityButtonPlay.isVisible() == false){
					// On release the held ball gets a dynamic body at its current sprite position,
					// the dots are removed, and the ball goes to frontBalle.
					if(this.physic1 == false){
						this.frontPrevision.detachChildren();
						this.backBalle.detachChild(this.spriteBalle1);
						this.frontBalle.attachChild(this.spriteBalle1);
						this.bodyCircle1 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle1, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle au centre
						this.connectorCircle1 = new PhysicsConnector(this.spriteBalle1, this.bodyCircle1, true, true); // on joint le cercle
						this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle1); //ajout du cercle

						// The drag turns into the launch velocity. Half the drag length, cos/sin
						// of its angle, then /4 and /2, so each component is the drag divided by
						// 16. The two minus signs cancel, so the ball flies in the direction the
						// finger moved. Example: a drag of 160 right and 320 up (dx 160, dy -320)
						// gives a velocity of (10, -20). A release with no move gives zero length;
						// atan2(0,0) is 0, so the ball simply drops.
						final float distanceX = this.doigtX-this.doigtXorigine; //distance entre le doigt et l'axe du vecteur (X)
						final float distanceY = this.doigtY-this.doigtYorigine; // idem mais pour le (Y)
						final float magnitude_square = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2; //Puissance en 2D pour le calcul de l'angle
						final float angle_for_circle = (float)Math.atan2(distanceY,distanceX); //Fonction Arc Tangeante de maths pour connaitre l'angle entre la balle et le doigt
						
						final float speedX = (float) ((-magnitude_square*Math.cos(angle_for_circle))/4)/2; //angle et vitesse
						final float speedY = (float) ((-magnitude_square*Math.sin(angle_for_circle))/4)/2; //angle et vitesse
						
						this.bodyCircle1.setLinearVelocity(new Vector2(-speedX, -speedY)); //réapplication	
						
						// The tag is set after the body exists. The contact listener compares tags
						// with ==, which matches only because both sides are the same string
						// literal. A tag built at run time would not match.
						this.bodyCircle1.setUserData("eye");
						this.click = false;
						this.physic1 = true;
						this.autorisationFake1 = false;
						sonEjectionBalle.play();
					}else{
						if(this.physic2 == false){
							this.frontPrevision.detachChildren();
							this.backBalle.detachChild(this.spriteBalle2);
							this.frontBalle.attachChild(this.spriteBalle2);
							this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle 2
							this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true); // on joint le cercle 2
							this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2); //ajout du cercle 2
		
							final float distanceX = this.doigtX-this.doigtXorigine; //distance entre le doigt et l'axe du vecteur (X)
							final float distanceY = this.doigtY-this.doigtYorigine; // idem mais pour le (Y)
							float magnitude_square = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2; //Puissance en 2D pour le calcul de l'angle
							float angle_for_circle = (float)Math.atan2(distanceY,distanceX); //Fonction Arc Tangeante de maths pour connaitre l'angle entre la balle et le doigt
							
							float speedX = (float) ((-magnitude_square*Math.cos(angle_for_circle))/4)/2; //angle et vitesse
							float speedY = (float) ((-magnitude_square*Math.sin(angle_for_circle))/4)/2; //angle et vitesse
							
							this.bodyCircle2.setLinearVelocity(new Vector2(-speedX, -speedY)); //réapplication
		
							this.bodyCircle2.setUserData("eye");
							this.click = false;
							this.physic2 = true;
							this.autorisationFake2 = false;
							sonEjectionBalle.play();
						}else{
							if(this.physic3 == false){
								this.frontPrevision.detachChildren();
								this.backBalle.detachChild(this.spriteBalle3);
								this.frontBalle.attachChild(this.spriteBalle3);
								this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle
								this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true); // on joint le cercle
								this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3); //ajout du cercle
		
								final float distanceX = this.doigtX-this.doigtXorigine; //distance entre le doigt et l'axe du vecteur (X)
								final float distanceY = this.doigtY-this.doigtYorigine; // idem mais pour le (Y)
								final float magnitude_square = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2; //Puissance en 2D pour le calcul de l'angle
								final float angle_for_circle = (float)Math.atan2(distanceY,distanceX); //Fonction Arc Tangeante de maths pour connaitre l'angle entre la balle et le doigt
								
								final float speedX = (float) ((-magnitude_square*Math.cos(angle_for_circle))/4)/2; //angle et vitesse
								final float speedY = (float) ((-magnitude_square*Math.sin(angle_for_circle))/4)/2; //angle et vitesse
								
								this.bodyCircle3.setLinearVelocity(new Vector2(-speedX, -speedY)); //réapplication
		
								this.bodyCircle3.setUserData("eye");
								this.click = false;
								this.physic3 = true;
								this.autorisationFake3 = false;
								sonEjectionBalle.play();
							}else{
								if(this.physic4 == false){
									this.frontPrevision.detachChildren();
									this.backBalle.detachChild(this.spriteBalle4);
									this.frontBalle.attachChild(this.spriteBalle4);
									this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle
									this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true); // on joint le cercle
									this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4); //ajout du cercle
			
									final float distanceX = this.doigtX-this.doigtXorigine; //distance entre le doigt et l'axe du vecteur (X)
									final float distanceY = this.doigtY-this.doigtYorigine; // idem mais pour le (Y)
									final float magnitude_square = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2; //Puissance en 2D pour le calcul de l'angle
									final float angle_for_circle = (float)Math.atan2(distanceY,distanceX); //Fonction Arc Tangeante de maths pour connaitre l'angle entre la balle et le doigt
									
									final float speedX = (float) ((-magnitude_square*Math.cos(angle_for_circle))/4)/2; //angle et vitesse
									final float speedY = (float) ((-magnitude_square*Math.sin(angle_for_circle))/4)/2; //angle et vitesse
									
									this.bodyCircle4.setLinearVelocity(new Vector2(-speedX, -speedY)); //réapplication	
									
									this.bodyCircle4.setUserData("eye");
									this.click = false;
									this.physic4 = true;
									this.autorisationFake4 = false;
									sonEjectionBalle.play();
								}else{
									// Release of a press that started with no ball held; catches
									// are allowed again.
									this.clikTropTot = false;
								}
							}
						}
					}
					
				}
				reponse = true;
			}
		////////////////////////////////////////////////////////////////////////////////
		return reponse;
	}
	// Draws the predicted path of the held ball using the second physics world, which holds only
	// copies of the walls. It sets up a throw from the held ball's position with the same velocity
	// formula as a real release, plus kinematic copies of the basket where it stands now. It then
	// steps that world 25 times by 0.05 s (1.25 s ahead) and puts one dot of rec at each step.
	// Everything created here is destroyed on the last pass, so each call starts from an empty
	// preview. It is called every frame while aiming.
	private void fakeRelease(final Sprite balle, final int balles)
	{
		if (this.fakeEnCours == false)
		{
			this.fakeEnCours = true;

			this.spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(this.mPhysicsWorldPre, this.spriteBallePre, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle au centre
			final PhysicsConnector connector = new PhysicsConnector(this.spriteBallePre, bodyCircleFake, true, true); // on joint le cercle
			this.mPhysicsWorldPre.registerPhysicsConnector(connector); //ajout du cercle

			spritePanierDroitePre.setPosition(spritePanierDroiteBleu.getX(), spritePanierDroiteBleu.getY());
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierDroitePre, BodyDef.BodyType.KinematicBody, wallFixtureDefMur); //creation du panneau sur lequel va sauter la balle en physic
	
			spritePanierGauchePre.setPosition(spritePanierGaucheBleu.getX(), spritePanierGaucheBleu.getY());
			final Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierGauchePre, BodyDef.BodyType.KinematicBody, wallFixtureDefMur); //creation du panneau sur lequel va sauter la balle en physic
	
			spritePanierBasPre.setPosition(spritePanierBasBleu.getX(), spritePanierBasBleu.getY());
			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(this.mPhysicsWorldPre, this.spritePanierBasPre, BodyDef.BodyType.KinematicBody, wallFixtureDefMur); //creation du panneau sur lequel va sauter la balle en physic
						
				final float distanceX = this.doigtX-this.doigtXorigine; //distance entre le doigt et l'axe du vecteur (X)
				final float distanceY = this.doigtY-this.doigtYorigine; // idem mais pour le (Y)
				final float magnitude_square = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY)/2; //Puissance en 2D pour le calcul de l'angle
				final float angle_for_circle = (float)Math.atan2(distanceY,distanceX); //Fonction Arc Tangeante de maths pour connaitre l'angle entre la balle et le doigt
				
				final float speedX = (float) ((-magnitude_square*Math.cos(angle_for_circle))/4)/2; //angle et vitesse
				final float speedY = (float) ((-magnitude_square*Math.sin(angle_for_circle))/4)/2; //angle et vitesse
						
			bodyCircleFake.setLinearVelocity(new Vector2(-speedX, -speedY)); //réapplication	
						
						// The loop runs to 26 so that the last pass (index 25) does the cleanup.
						// Indices 0 to 24 must stay within rec's 25 entries, which are filled on
						// ACTION_DOWN.
						for(int incF = 0; incF < 26; incF++){
							if(incF < 25){
								this.mPhysicsWorldPre.onUpdate(0.05f); //on avance le monde de prévision de 50 millisecondes
								
								// Each dot is 1% smaller than the one before: dot 0 at 0.99, dot
								// 24 at 0.75. The scale is set back to 1 on cleanup so the next
								// preview starts the same way.
								this.varScalePre = this.varScalePre - 0.01f;
								this.rec[incF].setScale(varScalePre); 
								// The dot is 10 wide inside a 40 wide ball, so (40-10)/2 = 15
								// centres it. getWidth is the unscaled width, so the offset stays
								// 15 whatever the scale.
								this.rec[incF].setPosition(((this.spriteBallePre.getX())+((40-rec[incF].getWidth())/2)), (this.spriteBallePre.getY())+((40-rec[incF].getWidth())/2));
								
							}else{
								if(incF == 25){
									// The connectors go first, then the preview ball and the three
									// basket copies. The wall bodies made in onCreateScene stay in
									// this world for good.
									this.mPhysicsWorldPre.clearPhysicsConnectors();
									
									this.mPhysicsWorldPre.destroyBody(bodyCircleFake);
									
									this.mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);
									this.mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);
									this.mPhysicsWorldPre.destroyBody(bodyPanierBasPre);
									
									this.fakeEnCours = false;
									this.varScalePre = 1;
								}
							}
						}
		}
	}
	
	@Override
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData)
	{

	}

	@Override
	public void onAccelerationChanged(final AccelerationData pAccelerationData)
	{
		//accelerometre
		   if(pAccelerationData.getX() < -0.5f || pAccelerationData.getX() > 0.5f)
		   {
		      spriteSpeedX = pAccelerationData.getX() * 1.7f; // 1.7 est un coefficient facilitant la vitesse du lapin
		   }
		   else
		   {
		      if(pAccelerationData.getX()>-0.2f && pAccelerationData.getX()<0.2f)
		      {
		         spriteSpeedX = 0;
		      }
		   }
	}
	
	//fonction qui applique l'inclinaison de la tête
	public void inclinaisonTete(IEntity entity, int angleFinal)
	{
		// Turns from the current angle to the target in 0.07 s.
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f ,spriteTete.getRotation() , angleFinal)));
	}
	
	private ContactListener createContactListener() //joue le son des chocs selon les objets touchés
	{
		ContactListener contactListener = new ContactListener()
		{
	        @Override
	        public void beginContact(final Contact contact) {
	        }
	        @Override
	        public void endContact(final Contact contact) {
	        }
	        @Override
	        public void preSolve(final Contact contact, final Manifold oldManifold) {
	        }
	        @Override
	        public void postSolve(final Contact contact, final ContactImpulse impulse)
	        {
	        	// Each contact sound depends on the pair of tags: eye/eye plays sonBalle2,
	        	// eye/wall sonBalle1 and eye/basket sonBalle3, in either fixture order. Only
	        	// impulses above 2 are heard, and all three sounds are stopped first so just one
	        	// plays. Volume is impulse/15: an impulse of 3 gives 0.2 and 15 gives 1. With
	        	// sound off the volume is left at 0. The preview world has no listener, so
	        	// predicted bounces are silent.
	        	if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "eye")){
		        	if(impulse.getNormalImpulses()[0] > 2){
		        		sonBalle1.stop();
		        		sonBalle2.stop();
		        		sonBalle3.stop();
		        		if (jouerSon == true){
		        			sonBalle2.setVolume(impulse.getNormalImpulses()[0]/15);
		        		}
		        		sonBalle2.play();
		        	}
	        	}else{
	        		if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "wall")){
	                	if(impulse.getNormalImpulses()[0] > 2){
	                		sonBalle1.stop();
	                		sonBalle2.stop();
	                		sonBalle3.stop();
	                		if (jouerSon == true){
	                    		sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
	                    	}
	                		sonBalle1.play();
	                	}
		        	}else{
		        		if((contact.getFixtureA().getBody().getUserData() == "wall") && (contact.getFixtureB().getBody().getUserData() == "eye")){
		                	if(impulse.getNormalImpulses()[0] > 2){
		                		sonBalle1.stop();
		                		sonBalle2.stop();
		                		sonBalle3.stop();
		                		if (jouerSon == true){
		                			sonBalle1.setVolume(impulse.getNormalImpulses()[0]/15);
		                    	}
		                		sonBalle1.play();
		                	}
			        	}else{
			        		if((contact.getFixtureA().getBody().getUserData() == "eye") && (contact.getFixtureB().getBody().getUserData() == "basket")){
			                	if(impulse.getNormalImpulses()[0] > 2){
			                		sonBalle1.stop();
			                		sonBalle2.stop();
			                		sonBalle3.stop();
			                		if (jouerSon == true){
			                    		sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
			                    	}
			                		sonBalle3.play();
			                	}
				        	}else if((contact.getFixtureA().getBody().getUserData() == "basket") && (contact.getFixtureB().getBody().getUserData() == "eye")){
			                	if(impulse.getNormalImpulses()[0] > 2){
			                		sonBalle1.stop();
			                		sonBalle2.stop();
			                		sonBalle3.stop();
			                		if (jouerSon == true){
			                    		sonBalle3.setVolume(impulse.getNormalImpulses()[0]/15);
			                    	}
			                		sonBalle3.play();
			                	}
			        		}
		        		}
		        	}
	        	}
	        }
		};
		return contactListener;
	}
	
	@Override
	public void onResumeGame() //quand reprise de jeu on active l'accéléromètre
	{
		super.onResumeGame();
		if (this.jouerMusique == true){
			// Music is started on every resume when enabled, not only at first launch.
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		this.enableAccelerationSensor(Level01_11.this);
	}
	
	@Override
	public void onPauseGame() //quand pause du jeu on desactive l'accéléromètre
	{
		super.onPauseGame();
		// stopMusique is false only when leaving for a restart or the next level, so the music
		// keeps playing across the switch.
		if (this.stopMusique == true){
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
		// The pause scene is shown only while a game is running; the accelerometer is always turned off.
		if (this.finPartie == false)
		{
			this.frontPrevision.detachChildren();
			
			if(!this.mMainScene.hasChildScene())
			{
		        /* Display the pause scene. */
				this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
				this.sonBalle1.stop();
				this.sonBalle2.stop();
				this.sonBalle3.stop();
				this.sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) //fonction du return back
	{
		boolean reponse;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) //si je clique sur la touche (return back)
		{
			this.sonClick.play();
        	if (this.finPartie == false){
				// Back does nothing while aiming. A second Back resumes. After the game ends, Back
				// returns to the level menu.
				if (this.click == false){
					if(!this.mMainScene.hasChildScene())
					{
						/* Display the pause scene. */
						this.mMainScene.setChildScene(this.mPauseScene, false, true, true);
						this.sonBalle1.stop();
						this.sonBalle2.stop();
						this.sonBalle3.stop();
						this.sonCourse.stop();
					}
					else
					{
						this.repriseJeu();
					}
				}
			} else {
				this.dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(Level01_11.this, PageMenuNiveauBleu.class); //retour au menu des niveaux

				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentLancementMenuRooms);

				finish();
			}
			reponse = true;
		}
		else
		{
			reponse = super.onKeyDown(pKeyCode, pEvent);
		}
		return reponse;
	}
	
	// Built once when the scene is created, so the Next button depends on the record saved before
	// this level was opened, not on a result won in this run.
	public void creationPauseScene() //création de l'écran de pause
	{
		// visuel de l'écran de pause
		this.mPauseScene = new Scene(); //préparation de la scene correspondant au mode pause
		this.mPauseScene.setBackgroundEnabled(false); //retire le fond noir par défaut et bloque la couleur lors de la manifestation de l'écran de pause
		
		
		//si le niveau n'a jamais été réussi : pas de bouton next
		if (this.level01_11NombreYeux == 0){

			// Three 86 buttons with 23 gaps: 23 + 3 × 109 = 350. The panel is flush with the right
			// edge, so it has no right border.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran/2)-175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			this.mPauseScene.attachChild(recMenuPause);
	    		
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
	    		
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
	    		
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+350, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
	    		
			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(),86,86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
	    	final Sprite spriteRestart = new Sprite(spritePlay.getX(), ((spritePlay.getY()+23+86)),86,86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						// Keeps onPauseGame from stopping the music service while the level
						// restarts. The same applies before Next.
						stopMusique = false;
						
						Intent intentLancementMenuRooms = new Intent(Level01_11.this, Level01_11.class); //relance du niveau
	
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
	
						finish();
					}
					return true;
				}
			};
	    	this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
	    	
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), ((spriteRestart.getY()+23+86)),86,86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level01_11.this, PageMenuNiveauBleu.class); //retour au menu des niveaux

						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);

						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
			
		} else {
			
			// Four buttons need 23 + 4 × 109 = 459, rounded to 460.
			final Rectangle recMenuPause = new Rectangle(largeurEcran - 132, (hauteurEcran/2)-230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			this.mPauseScene.attachChild(recMenuPause);
	    		
			final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseHaut);
	    		
			final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseGauche);
	    		
			final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+460, 132+3, 3, this.getVertexBufferObjectManager());
			this.mPauseScene.attachChild(recMenuPauseBas);
	    		
			final Sprite spritePlay = new Sprite(23+recMenuPause.getX(), 23+recMenuPause.getY(),86,86, this.textureButtonPlay, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						repriseJeu();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spritePlay);
			this.mPauseScene.attachChild(spritePlay);
			
	    	final Sprite spriteRestart = new Sprite(spritePlay.getX(), ((spritePlay.getY()+23+86)),86,86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						
						Intent intentLancementMenuRooms = new Intent(Level01_11.this, Level01_11.class); //relance du niveau
	
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);
	
						finish();
					}
					return true;
				}
			};
	    	this.mPauseScene.registerTouchArea(spriteRestart);
			this.mPauseScene.attachChild(spriteRestart);
	    	
			final Sprite spriteExit = new Sprite(spriteRestart.getX(), ((spriteRestart.getY()+23+86)),86,86, this.textureButtonExit, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level01_11.this, PageMenuNiveauBleu.class); //retour au menu des niveaux

						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentLancementMenuRooms);

						finish();
					}
					return true;
				}
			};
			this.mPauseScene.registerTouchArea(spriteExit);
			this.mPauseScene.attachChild(spriteExit);
	    	
			final Sprite spriteNext = new Sprite(spriteExit.getX(), ((spriteExit.getY()+23+86)),86,86, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						
						Intent intentLancementMenuRooms = new Intent(Level01_11.this, Level01_12.class); //passage au niveau suivant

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
	
	// Resetting tempsCatch gives 0.3 s after resume before a ball can be caught. An aim in
	// progress is dropped; the held ball stays held.
	public void repriseJeu() //fonction pour relancer le jeu aprés un pause
	{
		if (this.animDroite == true || this.animGauche == true){
			this.sonCourse.play();
		}
		this.tempsCatch = mEngine.getSecondsElapsedTotal();
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;
		this.mMainScene.clearChildScene(); //vide l'écran de pause et joue
	}
	
    @SuppressLint("WorldReadableFiles")
	public void creationSceneFin(final int nombreYeux, final int chronoRestant) //création de l'écran de fin
	{
		// visuel de l'écran de fin
		this.mSceneFin = new Scene(); //préparation de la scene de fin
		this.mSceneFin.setBackgroundEnabled(false); //retire le fond noir par défaut et bloque la couleur lors de la manifestation de l'écran de pause
		
		this.sonBalle1.stop();
		this.sonBalle2.stop();
		this.sonBalle3.stop();
		this.sonCourse.stop();
		
		// Each eye is worth 1000 and each remaining tenth 10: 4 eyes with 120 left gives 4000 +
		// 1200 = 5200. A timeout always passes 0.
		final int score = (nombreYeux*1000)+(chronoRestant*10);
		
		final Rectangle recMenuPause = new Rectangle(positionBaseX+64, positionBaseY+64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0,0,0);
		this.mSceneFin.attachChild(recMenuPause);
    		
		final Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()-3, 352+6, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseHaut);
    		
		final Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseGauche);
    		
		final Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseDroite);
    		
		final Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY()+602, 352+6, 3, this.getVertexBufferObjectManager());
		this.mSceneFin.attachChild(recMenuPauseBas);
    		
		final Sprite spriteExit = new Sprite((positionBaseX+87),(positionBaseY+557),86,86, this.textureButtonExit, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level01_11.this, PageMenuNiveauBleu.class); //retour au menu des niveaux

					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);

					finish();
				}
				return true;
			}
		};
		this.mSceneFin.registerTouchArea(spriteExit);
		this.mSceneFin.attachChild(spriteExit);
		
		
		final Sprite spriteRestart = new Sprite((positionBaseX+307),(positionBaseY+557),86,86, this.textureButtonRestart, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				if (pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if (pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;

					Intent intentLancementMenuRooms = new Intent(Level01_11.this, Level01_11.class); //relance du niveau

					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);

					finish();
				}
				return true;
			}
		};
    	this.mSceneFin.registerTouchArea(spriteRestart);
		this.mSceneFin.attachChild(spriteRestart);
		
		// Next appears if this run or any earlier one got at least one eye.
		if(this.level01_11NombreYeux > 0 || nombreYeux > 0){
			final Sprite spriteNext = new Sprite((positionBaseX+197),(positionBaseY+557),86,86, this.textureButtonNext, this.getVertexBufferObjectManager()){
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
					if (pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if (pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;

						Intent intentLancementMenuRooms = new Intent(Level01_11.this, Level01_12.class); //passage au niveau suivant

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
    	
		if(nombreYeux == 0){
	    	final Text textFinToo = new Text(positionBaseX+138, positionBaseY+200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textFinToo);
	    	
	    	final Text textFinBad = new Text(positionBaseX+170, positionBaseY+340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textFinBad);
	    	
		}else{
			final Text textFinGagne = new Text(positionBaseX+94, positionBaseY+85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textFinGagne);
	    	
			// nombreYeux is 4 at most, so one leading zero always gives two digits.
			final Text textEyes = new Text(positionBaseX+130, positionBaseY+245, this.mBarbFontPetit, "eyes : 0"+nombreYeux, this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textEyes);
	    	
	    	Text textTime;
			// 249 minus the tenths left, shown in whole seconds: 120 left gives 12, so "time :
			// 12"; 0 left gives 24.
			if(((249-chronoRestant)/10)<10){
		    	textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit, "time : 0"+(249-chronoRestant)/10, this.getVertexBufferObjectManager());
		    	this.mSceneFin.attachChild(textTime);
			}else{
				textTime = new Text(positionBaseX+125, positionBaseY+345, this.mBarbFontPetit,"time : "+ (249-chronoRestant)/10, this.getVertexBufferObjectManager());
		    	this.mSceneFin.attachChild(textTime);
			}
	    	
	    	final Text textScore = new Text(positionBaseX+84, positionBaseY+445, this.mBarbFontPetit,"score : " + score, this.getVertexBufferObjectManager());
	    	this.mSceneFin.attachChild(textScore);
		}
		//on va pouvoir recuperer les données depuis les préférences systeme
    	final SharedPreferences enregistrementDonnees  = this.getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		//on va pouvoir modifier les données enregistrées
    	final SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
    	//on verifie si le score n'est pas supérieur au record
		if(score>this.level01_11Score){
			scoreEditor.putInt("level01_11Score", score);
		}
    	//on verifie si le nombre de yeux effectués n'est pas supérieur au record
		if(nombreYeux>this.level01_11NombreYeux){
			scoreEditor.putInt("level01_11NombreYeux", nombreYeux);
		}
		//on recommit les données
    	scoreEditor.commit();
		// Shown as a modal child, so play stays frozen behind the end screen.
		this.mMainScene.setChildScene(this.mSceneFin, false, true, true); //ajout de la scene de fin
	}
	
	// Starts play. Balls 2 to 4 get their bodies, ball 1 being held. The Play overlay is removed,
	// and finPartie false lets the timer and frame handler run.
	public void removeButtonPlay()
	{
		this.bodyCircle4 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle4, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle
		this.connectorCircle4 = new PhysicsConnector(this.spriteBalle4, this.bodyCircle4, true, true); // on joint le cercle
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle4); //ajout du cercle
		this.bodyCircle4.setUserData("eye");
		
		this.bodyCircle3 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle3, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle
		this.connectorCircle3 = new PhysicsConnector(this.spriteBalle3, this.bodyCircle3, true, true); // on joint le cercle 3
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle3); //ajout du cercle 3
		this.bodyCircle3.setUserData("eye");
		
		this.bodyCircle2 = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.spriteBalle2, BodyDef.BodyType.DynamicBody, this.circleDef); // ajout d'un cercle 2
		this.connectorCircle2 = new PhysicsConnector(this.spriteBalle2, this.bodyCircle2, true, true); // on joint le cercle 2
		this.mPhysicsWorld.registerPhysicsConnector(this.connectorCircle2); //ajout du cercle 2
		this.bodyCircle2.setUserData("eye");
		
		this.mMainScene.unregisterTouchArea(this.spriteButtonPlay);
		// The touch handlers test isVisible, which stays false after the overlay is detached.
		this.entityButtonPlay.setVisible(false);
		this.mMainScene.detachChild(this.entityButtonPlay);
		this.finPartie = false;
	}
	public void coeurChrono() //petit animation pour faire battre le coeur du chrono
	{
		// Grows to 1.3 and back in 0.15 s each, a 0.3 s pulse.
		textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
	}
}
