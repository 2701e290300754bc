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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

@SuppressLint({"FloatMath", "FloatMath"})

public class Level01_10 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener {
	
	/**Largeur de la zone de jeu, en pixel*/
	private static final float largeurJeu = 480;
	/**Hauteur de la zone de jeu, en pixel*/
	private static final float hauteurJeu = 730;
	
	/**Hauteur de l'écran, (qui sera peut-être plus grande que <code>hauteurJeu</code>), en pixel*/
	private float hauteurEcran;
	/**Largeur de l'écran, (qui sera peut-être plus grande que <code>largeurJeu</code>), en pixel*/
	private float largeurEcran;
	
	/**Position X de départ du jeu, en pixel*/
	private float positionBaseX;
	/**Position Y de départ du jeu, en pixel*/
	private float positionBaseY;
	
	/**true si l'écran est petit (le fond en basse résolution sera chargé)*/
	private boolean petitEcran = false;

	//Parametres
	private Camera mCamera;
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay;
	private ITextureRegion textureButtonPlay;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonRestart;
	private ITextureRegion textureButtonRestart;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonExit;
	private ITextureRegion textureButtonExit;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonNext;
	private ITextureRegion textureButtonNext;
	
	private Font mBarbFontPetit;
	private Font mBarbFontGrand;
	
	private Scene mMainScene;
	/**Scene qui est affiché lors d'une pause (activé grâce au bouton <code>retour</code> du téléphone)*/
	private Scene mPauseScene;
	
	private ProgressDialog dialogChargement;
	
	// x of the head sprite, kept within [base + 38, base + 397] by the movement code.
	private float posLapinX;
	
	/**Monde physique qui va servir à gérer les collisions entre les murs et les yeux*/
	private PhysicsWorld mPhysicsWorld;
	/**Monde physique qui va servir à gérer les collisions entre les murs et le faux oeil qui va indiquer la trajectoire de l'oeil lorsqu'il est lancé*/
	private PhysicsWorld mPhysicsWorldPre;
	/**Vecteur de la gravité appliqué au monde physique*/
	private Vector2 vecPhy = new Vector2(0, 10f);
	/**Variable FixtureDef qui est appliqué à tous les murs*/
	private FixtureDef wallFixtureDefMur;
	/**Variable FixtureDef qui est appliqué à tous les yeux*/
	private FixtureDef circleDef;
	
	/**Corps physiques et connecteurs des yeux*/
	private Body bodyCircle1;
	// A body exists only while its eye is free. Catching destroys it, and release or
	// removeButtonPlay creates a new one.
	private Body bodyCircle2;
	private Body bodyCircle3;
	private Body bodyCircle4;
	private PhysicsConnector connectorCircle1;
	private PhysicsConnector connectorCircle2;
	private PhysicsConnector connectorCircle3;
	private PhysicsConnector connectorCircle4;
	
	/**Position X du doigt du joueur sur l'écran*/
	private float doigtX = 0;
	/**Position Y du doigt du joueur sur l'écran*/
	private float doigtY = 0;
	
	/**Position X initial du doigt du joueur sur l'écran
	 * (donc l'endroit où le joueur pose son doigt la première fois)*/
	private float doigtXorigine = 0;
	/**Position Y initial du doigt du joueur sur l'écran
	 * (donc l'endroit où le joueur pose son doigt la première fois)*/
	private float doigtYorigine = 0;

	/**Texture de l'oeil (une version blanche et une normale)*/
	private BitmapTextureAtlas mBitmapTextureAtlasBallon;
	private ITextureRegion textureBallonBlanc;
	private ITextureRegion textureBallon;
	/**Texture de la tête du personnage (une version blanche et une normale)*/
	private BitmapTextureAtlas mBitmapTextureAtlasTete;
	private ITextureRegion textureTeteBlanc;
	private ITextureRegion textureTete;
	/**Texture des jambes du personnage (une version blanche et une normale)*/
	private BitmapTextureAtlas mBitmapTextureAtlasJambes;
	private TiledTextureRegion textureJambesBlanc;
	private TiledTextureRegion textureJambes;
	/**Texture du fond du jeu*/
	private BitmapTextureAtlas mBitmapTextureAtlasFond;
	private ITextureRegion textureFond;
	/**Texture des prévisionniers (une version blanche et une normale)*/
	private BitmapTextureAtlas mBitmapTextureAtlasPre;
	private ITextureRegion texturePreBlanc;
	private ITextureRegion texturePre;
	/**Texture du filet (une version blanche et une normale)*/
	private BitmapTextureAtlas mBitmapTextureAtlasFiletM;
	private ITextureRegion textureFiletMBlanc;
	private ITextureRegion textureFiletM;
	/**Texture des planches grise*/
	private BitmapTextureAtlas mBitmapTextureAtlasRecGris175;
	private ITextureRegion textureRecGris175;
	/**Texture des planches bleues*/
	private BitmapTextureAtlas mBitmapTextureAtlasRecBleu175;
	private ITextureRegion textureRecBleu175;
	
	private Entity frontBalle;
	private Entity backBalle;
	private Entity frontPrevision;
	private Sprite spriteBalle1;
	private Sprite spriteBalle2;
	private Sprite spriteBalle3;
	private Sprite spriteBalle4;
	private Sprite spriteBallePre;
	private AnimatedSprite spriteJambes;
	private Sprite spriteTete;
	private Sprite spritePanierBas;
	private Sprite spritePanierGauche;
	private Sprite spritePanierDroite;
	private Sprite spritePanierBasPre;
	private Sprite spritePanierGauchePre;
	private Sprite spritePanierDroitePre;
	private Entity entityButtonPlay;
	private Sprite spriteButtonPlay;

	/**true si la prévision de trajectoire de la balle 1 doit être calculée*/
	private boolean autorisationFake1 = false;
	/**true si la prévision de trajectoire de la balle 2 doit être calculée*/
	private boolean autorisationFake2 = false;
	/**true si la prévision de trajectoire de la balle 3 doit être calculée*/
	private boolean autorisationFake3 = false;
	/**true si la prévision de trajectoire de la balle 4 doit être calculée*/
	private boolean autorisationFake4 = false;
	/**true pendant le calcul d'une prévision de trajectoire*/
	private boolean fakeEnCours = false;
	
	/**Position précédente du lapin*/
	private float positionA = 0;
	/**Position actuelle du lapin*/
	private float positionB = 0;
	/**Sens du déplacement du personnage (0 : arrêt, 1 : droite, 2 : gauche)*/
	private int deplacement = 0;

	/**booléen à true si le personnage bouge à droite*/
	private boolean animDroite = false;
	/**booléen à true si le personnage bouge à gauche*/
	private boolean animGauche = false;
	/**booléen à true si le personnage ne bouge pas*/
	private boolean animStop = false;
	
	// One prediction dot per preview step. Its length must equal the 25 steps in fakeRelease and
	// the creation loop in onSceneTouchEvent.
	private Sprite[] rec = new Sprite[25];
	/**variable permettant de gérer la taille des prévisionniers*/
	private float varScalePre = 1f;
	
	/**meilleur nombre de yeux enregistré pour ce niveau*/
	private int level01_10NombreYeux = 0;
	/**meilleur score enregistré pour ce niveau*/
	private int level01_10Score = 0;
	/**variable booléenne à true pendant que le joueur vise avec son doigt posé sur l'écran*/
	private boolean click = false;
	/**variable booléenne permettant de vérifier si le joueur a cliqué sur son écran avant la fin de son dernier lancé de balle*/
	private boolean clikTropTot = false;
	/**temps stocké à chaque capture du lapin de la balle pour permettre la création d'un court délai avant que la balle redescende vers le lapin*/
	private float tempsCatch = 0f;
	/**false si la balle 1 est tenue par le personnage (sans corps physique)*/
	private boolean physic1 = false;
	/**false si la balle 2 est tenue par le personnage (sans corps physique)*/
	private boolean physic2 = true;
	/**false si la balle 3 est tenue par le personnage (sans corps physique)*/
	private boolean physic3 = true;
	/**false si la balle 4 est tenue par le personnage (sans corps physique)*/
	private boolean physic4 = true;
	
	/**Vitesse du lapin lorsqu'il se déplace*/
	private float spriteSpeedX;
	
	/**booléen de paramètre permettant de jouer ou non les sons*/
	private boolean jouerSon = true;
	/**booléen de paramètre permettant de jouer ou non les muiques*/
	private boolean jouerMusique = true;
	
	/**numéro correspondant au look du joueur*/
	private int numeroPerso = 0;
	
	/** sons de contact*/
	private Sound sonBalle1;
	private Sound sonBalle2;
	private Sound sonBalle3;
	/** son fait lors du lancé d'une balle*/
	private Sound sonEjectionBalle;
	/** son fait lors du temps écoulé*/
	private Sound sonBuzzer;
	/** son fait lors de la récupération d'une balle*/
	private Sound sonRecup;
	/** son fait lorsque le joueur gagne*/
	private Sound sonWin;
	/** son fait lors des coups de coeur sur le chrono*/
	private Sound sonBeep;
	/** son d'un pas de course accompagné d'un souffle*/
	private Sound sonCourse;
	/** son fait lors d'un clique sur un bouton*/
	private Sound sonClick;
	
	/**font qui sera utilisée pour le chrono*/
	private Font mPointFontChrono;
	
	/**chrono utiliser par le jeu*/
	private Text textChrono;
	/**Variable qui va dire la valeur actuelle du chrono (qui décrémente par 1 toutes les 0.10 secondes)*/
	private int tempsChrono = 249;
	/**Temps d'éxecution que la balle doit passer dans le panier pour être valider*/
	private float tempsValidationPanier = 0;
	/**true tant que la partie n'est pas en cours (avant le départ ou après la fin)*/
	private boolean finPartie = true;
	
	/**distance de l'axe X entre les deux objets à comparer*/
	private float disX = 0;
	/**distance de l'axe Y entre les deux objets à comparer*/
	private float disY = 0;
	/**angle entre les deux objets à comparer*/
	private float angOeil = 0;
	
	/**Scene de fin du jeu*/
	private Scene mSceneFin;
	
	/**variable booléenne permettant de savoir la musique doit être stopper à la sortie du jeu*/
	private boolean stopMusique = true;
	
	/**variable booléenne à true si le panier se deplace vers la droite*/
	private boolean mouvementPanierGauche = true;
	
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		
		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();		
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
				
		// Screens no wider than 480 px load the low-resolution background.
		if (cameraWidth <= largeurJeu) {petitEcran = true;}
		
		/**Variable servant à stocker le ratio de la taille d'écran du téléphone*/
		float floatRatio;
		// floatRatio is the long side divided by the short side.
		if (cameraHeight > cameraWidth) {floatRatio = cameraHeight / cameraWidth;} else {floatRatio = cameraWidth / cameraHeight;}
		
		// Fits the 480 x 730 play area (ratio about 1.52) inside the screen and centres it. A 1080
		// x 1920 screen (ratio 1.78) gives a 480 x 853.3 camera with positionBaseY = 61.7. A 768 x
		// 1024 screen (ratio 1.33) gives 547.5 x 730 with positionBaseX = 33.75.
		if (floatRatio > (hauteurJeu /largeurJeu)) {
			//Ecran large
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran * cameraHeight) / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		} else {
			//Ecran haut
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran * cameraWidth) / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		
		mCamera = new Camera(0,0, largeurEcran, hauteurEcran);
		
		dialogChargement = new ProgressDialog(Level01_10.this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Best results for this level, 0 when never saved.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);			
		level01_10NombreYeux = donneesSav.getInt("level01_10NombreYeux", 0);
		level01_10Score = donneesSav.getInt("level01_10Score", 0);
		
		// Missing settings keep the field defaults: music on, sound on, skin 0.
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES,MODE_PRIVATE);			
		jouerMusique = connaitreParametres.getBoolean("jouerMusique",jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon",jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso",numeroPerso);
		
		// RatioResolutionPolicy keeps the camera's aspect, which was derived from the display's,
		// so the game fills the screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);												
		engineOptions.getAudioOptions().setNeedsSound(true);
		
		return engineOptions;
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Caps updates at 60 per second. The per-update speeds, such as character movement and the
		// fixed physics step, depend on this rate.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}
	
 	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
	
 	 	//Chargement de la font
		final ITexture barbFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture barbGrandFontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture pointFontTextureChrono = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		this.mPointFontChrono = FontFactory.createFromAsset(this.getFontManager(), pointFontTextureChrono, getAssets(), "dotim7__.ttf", 54, true, Color.WHITE);
		this.mPointFontChrono.load();
		this.mBarbFontPetit = FontFactory.createFromAsset(this.getFontManager(), barbFontTexture, getAssets(), "BarbTwistedOutline.otf", 50, true, Color.WHITE);
		this.mBarbFontPetit.load();
		this.mBarbFontGrand = FontFactory.createFromAsset(this.getFontManager(), barbGrandFontTexture, getAssets(), "BarbTwistedOutline.otf", 90, true, Color.WHITE);
		this.mBarbFontGrand.load();
 	
 	 	//Chargement du son
		SoundFactory.setAssetBasePath("mfx/");
		// An IOException is only logged. Any sound after the failing file stays unassigned.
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
 	
 	 	//Chargement des images
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlasBallon = new BitmapTextureAtlas(this.getTextureManager(), 74, 74, TextureOptions.BILINEAR);
		this.textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballonBlanc.png", 0, 0);
		this.textureBallon = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasBallon, this, "ballon.png", 1, 1);
		this.mBitmapTextureAtlasBallon.load();
		
		if (petitEcran) {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleuP.jpg",1 ,1);
			this.mBitmapTextureAtlasFond.load();
		} else {
			this.mBitmapTextureAtlasFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFond, this, "fondBleu.jpg",1 ,1);
			this.mBitmapTextureAtlasFond.load();
		}
		
		// numeroPerso selects the skin, and any value outside 0 to 6 uses the last set. Only the
		// normal head and legs differ; the white versions are the same for every skin.
		if(numeroPerso == 0) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "tete.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambes.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso == 1) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteO.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesO.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso == 2) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteC.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesC.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso == 3) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteH.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesH.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso == 4) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteD.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesD.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso == 5) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteB.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesB.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else if(numeroPerso == 6) {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteL.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesL.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		} else {
			this.mBitmapTextureAtlasTete = new BitmapTextureAtlas(this.getTextureManager(), 92, 122, TextureOptions.BILINEAR);
			this.textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteBlanc.png", 0, 0);
			this.textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasTete, this, "teteS.png", 1, 1);
			this.mBitmapTextureAtlasTete.load();
			this.mBitmapTextureAtlasJambes = new BitmapTextureAtlas(this.getTextureManager(), 482, 212, TextureOptions.BILINEAR);
			this.textureJambesBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0, 0, 4, 3);
			this.textureJambes = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasJambes, this, "jambesS.png", 1, 1, 4, 3);
			this.mBitmapTextureAtlasJambes.load();
		}
		
		this.mBitmapTextureAtlasPre = new BitmapTextureAtlas(this.getTextureManager(), 12, 12, TextureOptions.BILINEAR);
		this.texturePreBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "preBlanc.png", 0, 0);
		this.texturePre = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasPre, this, "pre.png", 1, 1);
		this.mBitmapTextureAtlasPre.load();
		
		this.mBitmapTextureAtlasRecBleu175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecBleu175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecBleu175, this, "barreBleu175.png", 0, 0);
		this.mBitmapTextureAtlasRecBleu175.load();
		
		this.mBitmapTextureAtlasRecGris175 = new BitmapTextureAtlas(this.getTextureManager(), 175, 25, TextureOptions.BILINEAR);
		this.textureRecGris175 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasRecGris175, this, "barreGrise175.png", 0, 0);
		this.mBitmapTextureAtlasRecGris175.load();
		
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
		
		this.mBitmapTextureAtlasFiletM = new BitmapTextureAtlas(this.getTextureManager(), 133, 137, TextureOptions.BILINEAR);
		this.textureFiletMBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2Blanc.png", 0, 0);
		this.textureFiletM = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasFiletM, this, "filet2.png", 1, 1);
		this.mBitmapTextureAtlasFiletM.load();
		
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)	throws Exception {
		mMainScene = new Scene();			
			
		mMainScene.setOnSceneTouchListener(this);
		mMainScene.setBackgroundEnabled(false);
		
		//Création de la scene de pause (activé grâce au bouton du téléphone)
		creationPauseScene();
		
		// The 548 x 854 background is centred on the whole screen, not on the play area, so it
		// extends past both sides of the play area.
		Sprite spriteFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, textureFond, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFond);
		
		/**Rectangle servant de fond au chrono*/
		final Rectangle recChrono = new Rectangle(positionBaseX + 30, positionBaseY + 24, 106, 61, this.getVertexBufferObjectManager());
		recChrono.setAlpha(0.5f);
		recChrono.setColor(0, 0, 0);
		mMainScene.attachChild(recChrono);
		
		// Created with "98", which sets the text capacity to two characters. That is enough for
		// every value the chrono shows.
		textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6, this.mPointFontChrono, "98", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textChrono);
		textChrono.setAlpha(0.8f);
		// Together these strings cover all ten digits, so every glyph the chrono needs is
		// requested from the font once before play. "24" is what shows at start.
		textChrono.setText("76");
		textChrono.setText("53");
		textChrono.setText("10");
		textChrono.setText("24");
		
		//Création du monde physique du jeu
		mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
		mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
		
		// Arguments are density, elasticity, friction. Walls do not bounce and have full friction;
		// eyes bounce at 0.7 with friction 0.1.
		wallFixtureDefMur = PhysicsFactory.createFixtureDef(1f, 0f, 1f);
		circleDef = PhysicsFactory.createFixtureDef(1f, 0.7f, 0.1f);

		//Création de chaque mur
		Line ligneSol = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligneSol, wallFixtureDefMur);
		bodyWall1.setUserData("wall");
		
		Line ligne2 = new Line(positionBaseX + 32, positionBaseY + 706, positionBaseX + 29, positionBaseY + 314, this.getVertexBufferObjectManager());
		Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne2, wallFixtureDefMur);
		bodyWall2.setUserData("wall");
		
		Line ligne3 = new Line(positionBaseX + 29 , positionBaseY + 314, positionBaseX + 37, positionBaseY + 304, this.getVertexBufferObjectManager());
		Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne3, wallFixtureDefMur);
		bodyWall3.setUserData("wall");
		
		Line ligne4 = new Line(positionBaseX + 37, positionBaseY + 304, positionBaseX + 29, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne4, wallFixtureDefMur);
		bodyWall4.setUserData("wall");
		
		Line ligne5 = new Line(positionBaseX + 29, positionBaseY + 22, positionBaseX + 226, positionBaseY + 27, this.getVertexBufferObjectManager());
		Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne5, wallFixtureDefMur);
		bodyWall5.setUserData("wall");
		
		Line ligne6 = new Line(positionBaseX + 226, positionBaseY + 27, positionBaseX + 235, positionBaseY + 21, this.getVertexBufferObjectManager());
		Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne6, wallFixtureDefMur);
		bodyWall6.setUserData("wall");
		
		Line ligne7 = new Line(positionBaseX + 235, positionBaseY + 21, positionBaseX + 442, positionBaseY + 22, this.getVertexBufferObjectManager());
		Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne7, wallFixtureDefMur);
		bodyWall7.setUserData("wall");
		
		Line ligne8 = new Line(positionBaseX + 442, positionBaseY + 22, positionBaseX + 447, positionBaseY + 289, this.getVertexBufferObjectManager());
		Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne8, wallFixtureDefMur);
		bodyWall8.setUserData("wall");
		
		Line ligne9 = new Line(positionBaseX + 447, positionBaseY + 289, positionBaseX + 453, positionBaseY + 296, this.getVertexBufferObjectManager());
		Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne9, wallFixtureDefMur);
		bodyWall9.setUserData("wall");
		
		Line ligne10 = new Line(positionBaseX + 453, positionBaseY + 296, positionBaseX + 450, positionBaseY + 573, this.getVertexBufferObjectManager());
		Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne10, wallFixtureDefMur);
		bodyWall10.setUserData("wall");
		
		Line ligne11 = new Line(positionBaseX + 450, positionBaseY + 573, positionBaseX + 457, positionBaseY + 578, this.getVertexBufferObjectManager());
		Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne11, wallFixtureDefMur);
		bodyWall11.setUserData("wall");
		
		Line ligne12 = new Line(positionBaseX + 457, positionBaseY + 578, positionBaseX + 453, positionBaseY + 706, this.getVertexBufferObjectManager());
		Body bodyWall12 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne12, wallFixtureDefMur);
		PhysicsFactory.createLineBody(mPhysicsWorldPre, ligne12, wallFixtureDefMur);
		bodyWall12.setUserData("wall");
		
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		/**ressortie de la position du personnage en X sur l'écran*/
		float basePersoX = positionBaseX + 320;
		/**ressortie de la position du personnage en Y sur l'écran*/
		float basePersoY = positionBaseY + 616;
		
		spriteJambes = new AnimatedSprite(basePersoX - 11, basePersoY + 57, 69, 37, this.textureJambes, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteJambes);

		spriteTete = new Sprite(basePersoX, basePersoY, 51, 68, this.textureTete, this.getVertexBufferObjectManager());
		posLapinX = basePersoX;
		positionA = posLapinX;
		positionB = posLapinX;
        // Puts the rotation pivot near the bottom of the 68 px head, so a tilt swings the top. The
        // held eye's x offset depends on this rotation.
        spriteTete.setRotationCenterY(65);
		mMainScene.attachChild(spriteTete);
		
		// Attach order sets drawing order: legs, head, held eye (backBalle), free eyes
		// (frontBalle), prediction dots, then the net, basket boards and planks above them all.
		backBalle = new Entity();
		mMainScene.attachChild(backBalle);
		spriteBalle1 = new Sprite(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4, 40, 40, this.textureBallon.deepCopy(),this.getVertexBufferObjectManager());
		spriteBalle1.setRotation(314);
		backBalle.attachChild(spriteBalle1);
		
		frontBalle = new Entity();
		mMainScene.attachChild(frontBalle);
		
		spriteBalle2 = new Sprite(positionBaseX + 94, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle2);

		spriteBalle3 = new Sprite(positionBaseX + 151, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle3);
		
		spriteBalle4 = new Sprite(positionBaseX + 208, positionBaseY + 666, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		frontBalle.attachChild(spriteBalle4);
		
		frontPrevision = new Entity();
		mMainScene.attachChild(frontPrevision);
		
		Sprite spriteFilet = new Sprite(positionBaseX + 107, positionBaseY + 318, 95, 97, this.textureFiletM, this.getVertexBufferObjectManager());
		mMainScene.attachChild(spriteFilet);
		
		spritePanierGauche = new Sprite(positionBaseX + 38, positionBaseY + 354, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauche.setRotation(90);
		// Kinematic, so it is moved only by the velocity set each update and is never pushed by
		// the eyes. The connector copies the body's position and rotation back to the sprite.
		final Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGauche, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGauche, bodyPanierGauche, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
		bodyPanierGauche.setUserData("basket");
		mMainScene.attachChild(spritePanierGauche);
		
		spritePanierDroite = new Sprite(positionBaseX + 145, positionBaseY + 354, 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroite.setRotation(-90);
		final Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroite, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroite, bodyPanierDroite, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
		bodyPanierDroite.setUserData("basket");
		mMainScene.attachChild(spritePanierDroite);
		
		spritePanierBas = new Sprite(positionBaseX + 91, positionBaseY + 408, 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBas.setRotation(5);
		final Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBas, BodyType.KinematicBody, wallFixtureDefMur);
		PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBas, bodyPanierBas, true, true);
		mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
		bodyPanierBas.setUserData("basket");
		mMainScene.attachChild(spritePanierBas);

		//Rotation initial de la première balle en fonction de la position du filet.
		disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20);
		disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);	
		angOeil = (float) Math.atan2(disY, disX);
		spriteBalle1.setRotation((angOeil * 180 / 3.1415927f) + 42);
		
		//Planches grises fixes
		Sprite spritePlancheGrise2 = new Sprite(positionBaseX + 37, positionBaseY + 265, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise2.setRotation(5);
		final Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise2.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise2);
		
		Sprite spritePlancheGrise = new Sprite(positionBaseX + 318, positionBaseY + 265, 126, 18, this.textureRecGris175, this.getVertexBufferObjectManager());
		spritePlancheGrise.setRotation(-5);
		final Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise, BodyType.StaticBody, wallFixtureDefMur);
		bodyPlancheGrise.setUserData("basket");
		mMainScene.attachChild(spritePlancheGrise);
		
		// Preview copies of the basket boards. They are never attached to a scene and only give
		// fakeRelease boxes matching the real boards.
		spritePanierGauchePre = new Sprite(spritePanierGauche.getX(), spritePanierGauche.getY(), 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierGauchePre.setRotation(90);

		spritePanierDroitePre = new Sprite(spritePanierDroite.getX(), spritePanierDroite.getY(), 126, 18, this.textureRecBleu175.deepCopy(), this.getVertexBufferObjectManager());
		spritePanierDroitePre.setRotation(-90);
		
		spritePanierBasPre = new Sprite(spritePanierBas.getX(), spritePanierBas.getY(), 126, 18, this.textureRecBleu175, this.getVertexBufferObjectManager());
		spritePanierBasPre.setRotation(5);
		
		spriteBallePre = new Sprite(0, 0, 40, 40, this.textureBallon.deepCopy(), this.getVertexBufferObjectManager());
		
		//Lancement des sons
		if (jouerSon) {
			// sonCourse loops until stopped, so every path that stops the character or pauses also
			// stops it.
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
		} else {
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
		
 		//Création des différents récognisseur de collision
 		ContactListener listener = createContactListener();
		mPhysicsWorld.setContactListener(listener);
		
		//Récognisseur qui permet de savoir si un panier est réussi et qui gère le chrono
		mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				if (!finPartie) {
					// All four eyes must overlap the net sprite on the same tick, and any miss
					// resets the counter. A win therefore needs about ten consecutive ticks, one
					// second.
					if (spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet)) {
						tempsValidationPanier += 0.1f;	
					} else {
						tempsValidationPanier = 0;
					}

					if (tempsValidationPanier >= 1f) {
						sonWin.play();
						finPartie = true;
						// A win passes the chrono value from before this tick's decrement, and it
						// becomes the time bonus in the score.
						creationSceneFin(4,tempsChrono);
						return;
					}
					
					// The decrement happens before display. The first tick shows 248 / 10 = "24".
					// The game times out on the 250th tick, when the value reaches -1, 25 seconds
					// after start.
					tempsChrono--;							
					if (tempsChrono >= 0) {
						// Integer division turns tenths into whole seconds: 153 shows "15", 75
						// shows "07".
						if (tempsChrono >= 100) {
							textChrono.setText("" + (tempsChrono / 10));
						} else if (tempsChrono >= 60) {
							textChrono.setText("0" + (tempsChrono / 10));
						} else if (tempsChrono == 59) {						//59
							coeurChrono();
							textChrono.setColor(1f, 0f, 0f);
							textChrono.setText("0" + (tempsChrono / 10));
							sonBeep.play();
						} else if (tempsChrono == 49) {							//49
							coeurChrono();
							textChrono.setColor(1f, 0f, 0f);	
							textChrono.setText("0" + (tempsChrono / 10));
							sonBeep.play();
						} else if (tempsChrono == 39) {							//39
							coeurChrono();
							textChrono.setColor(1f, 0f, 0f);
							textChrono.setText("0" + (tempsChrono / 10));
							sonBeep.play();
						} else if (tempsChrono == 29) {							//29
							coeurChrono();
							textChrono.setColor(1f, 0f, 0f);
							textChrono.setText("0" + (tempsChrono / 10));
							sonBeep.play();
						} else if (tempsChrono == 19) {							//19
							coeurChrono();
							textChrono.setColor(1f, 0f, 0f);
							textChrono.setText("0" + (tempsChrono / 10));
							sonBeep.play();
						} else if (tempsChrono == 9) {							//9
							coeurChrono();
							textChrono.setColor(1f, 0f, 0f);
							textChrono.setText("0" + (tempsChrono / 10));
							sonBeep.play();
						}
					} else {
						sonBuzzer.play();
						finPartie = true;
						int nombreYeux = 0;
						
						// On timeout, each eye resting in the net counts, and the score gets no
						// time bonus.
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
					 	
						creationSceneFin(nombreYeux,0);
					}
				}
			}
		}));
		
		//Mise à jour du monde physique, de la prévision de trajectoire, des paniers, du personnage et de la récupération des balles
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
		 	  public void reset() { 	    }
	 	
		 		public void onUpdate(float pSecondsElapsed) {
					if (!finPartie) {
						// The main world is advanced by a fixed 0.03 s per update while a game
						// runs, independent of the real frame time.
						mPhysicsWorld.onUpdate(0.03f);	

						//calcul de la prévision de trajectoire de la balle visée
						if (autorisationFake1) {
							fakeRelease(spriteBalle1, 1);
						} else if(autorisationFake2) {
							fakeRelease(spriteBalle2, 2);
						} else if (autorisationFake3) {
							fakeRelease(spriteBalle3, 3);
						} else if (autorisationFake4) {									
							fakeRelease(spriteBalle4, 4);									
						}
						
						//Mouvement des paniers
						if (spritePanierGauche.getX() <= positionBaseX + 26) {
							mouvementPanierGauche = true;
						} else if (spritePanierGauche.getX() >= positionBaseX + 216) {
							mouvementPanierGauche = false;
						}
						if (mouvementPanierGauche) {
							bodyPanierBas.setLinearVelocity(0.7f, 0f);
							bodyPanierDroite.setLinearVelocity(0.7f, 0f);
							bodyPanierGauche.setLinearVelocity(0.7f, 0f);
						} else {
							bodyPanierBas.setLinearVelocity(-0.7f, 0f);
							bodyPanierDroite.setLinearVelocity(-0.7f, 0f);
							bodyPanierGauche.setLinearVelocity(-0.7f, 0f);
						}
						spriteFilet.setPosition(spritePanierGauche.getX() + 69, spritePanierGauche.getY() - 36);
						
						//déplacement du lapin
						if (!click) {
							if (spriteSpeedX != 0) {
								//marge en jeux
								float maxG = positionBaseX + 38;
								float maxD = (positionBaseX + largeurJeu) - 83;
								
								if (posLapinX < maxG) {
									posLapinX = maxG;
								}
								
								if (posLapinX <= maxD) {
									posLapinX = posLapinX + spriteSpeedX;
								} else {
									posLapinX = maxD;
								}
								
								// Final clamp: keeps the head x within [base + 38, base + 397],
								// where 397 = 480 - 83.
								if (posLapinX < maxG) {
									posLapinX = maxG;
								} else if (posLapinX > maxD) {
									posLapinX = maxD;
								}
									
								// Twelve frames of 9 ms, matching the 4 x 3 tiles of the legs
								// texture, looped from tile 0 to 11.
								long[] vitesseJambes = { 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9};
								
								positionB = posLapinX;
								
								// Direction comes from comparing this update's x with the previous
								// one. When pinned at a margin, the position stops changing and
								// the stop branch runs.
								if (positionB > positionA ){
									positionA = positionB;
									deplacement = 1;
								}else if(positionB < positionA ){
									positionA = positionB;
									deplacement = 2;
								}else{
									positionA = positionB;
									deplacement = 0;
								}
								
								// The anim flags make each case act once per change of direction,
								// so the legs animation and running sound do not restart every
								// update.
								switch (deplacement) {
									case 0: {
										if (!animStop) {
											sonCourse.stop();
											animStop = true;
											animDroite = false;
											animGauche = false;
											spriteJambes.stopAnimation();
											spriteJambes.setCurrentTileIndex(0);
											inclinaisonTete(spriteTete, 0);
										}
									}
									break;
									case 1: {
										if (!animDroite) {
											sonCourse.stop();
											sonCourse.play();
											animDroite = true;
											animGauche = false;
											animStop = false;
											// The legs are flipped when moving right, and the head
											// tilts 6 degrees toward the movement.
											spriteJambes.setFlippedHorizontal(true);
											spriteJambes.animate(vitesseJambes,0,11,true);
											inclinaisonTete(spriteTete, 6);
										} 
									}
									break;
									case 2: {
										if (!animGauche) {
											sonCourse.stop();
											sonCourse.play();
											animGauche = true;
											animDroite = false;
											animStop = false;
											spriteJambes.setFlippedHorizontal(false);
											spriteJambes.animate(vitesseJambes,0,11,true);
											inclinaisonTete(spriteTete, -6);
										}	
									}
									break;
								}											
								spriteTete.setPosition(posLapinX, spriteTete.getY());
								spriteJambes.setPosition(spriteTete.getX() - 11, spriteJambes.getY());
							} else {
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
					
						// The one held eye follows the head with an x offset of rotation / 1.5, so
						// a head tilted 6 degrees puts it at head x + 9.3. It is turned toward the
						// net's top centre: 47.5 is half the net width, 20 is half the eye size,
						// atan2 gives radians, and 42 degrees is added after the conversion.
						if (!physic1) {
							disX = spriteFilet.getX() + 47.5f - (spriteBalle1.getX() + 20);
							disY = spriteFilet.getY() - (spriteBalle1.getY() + 20);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle1.setRotation((angOeil * 180 / 3.1415927f) + 42);
							spriteBalle1.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
							//permet d'attendre un court delai avec la balle pour ne pas qu'elle soit contact directement avec la tete du lapin
							tempsCatch = mEngine.getSecondsElapsedTotal();
						} else if (!physic2) {
							disX = spriteFilet.getX() + 47.5f - (spriteBalle2.getX() + 20);
							disY = spriteFilet.getY() - (spriteBalle2.getY() + 20);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle2.setRotation((angOeil * 180 / 3.1415927f) + 42);
							spriteBalle2.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
							//permet d'attendre un court delai avec la balle pour ne pas qu'elle soit contact directement avec la tete du lapin
							tempsCatch = mEngine.getSecondsElapsedTotal();
						} else if (!physic3) {
							disX = spriteFilet.getX() + 47.5f - (spriteBalle3.getX() + 20);
							disY = spriteFilet.getY() - (spriteBalle3.getY() + 20);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle3.setRotation((angOeil * 180 / 3.1415927f) + 42);
							spriteBalle3.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
							//permet d'attendre un court delai avec la balle pour ne pas qu'elle soit contact directement avec la tete du lapin
							tempsCatch = mEngine.getSecondsElapsedTotal();
						} else if (!physic4) {
							disX = spriteFilet.getX() + 47.5f - (spriteBalle4.getX() + 20);
							disY = spriteFilet.getY() - (spriteBalle4.getY() + 20);
							angOeil = (float) Math.atan2(disY, disX);
							spriteBalle4.setRotation((angOeil * 180 / 3.1415927f) + 42);
							spriteBalle4.setPosition(spriteTete.getX() + 5.3f + (spriteTete.getRotation() / 1.5f), spriteTete.getY() + 4);
							//permet d'attendre un court delai avec la balle pour ne pas qu'elle soit contact directement avec la tete du lapin
							tempsCatch = mEngine.getSecondsElapsedTotal();
						} else {
							if (spriteBalle1.collidesWith(spriteTete)) {
								//permet de freiner un peu au moment de la réception de la balle sur le lapin
								if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
									//permet de vérifier que le joueur n'a pas cliqué sur son écran pendant un lancé
									if (clikTropTot) {} else {
										//permet de vérifier qu'il y a bien encore des balles présent sur le lapin au moment de l'impact
										if (physic2 && physic3 && physic4) { 
											sonRecup.play();
											// The caught eye moves back to backBalle and loses its
											// body and connector. Setting physic1 to false makes
											// the held-eye branch carry it with the head from the
											// next frame.
											frontBalle.detachChild(spriteBalle1);
											backBalle.attachChild(spriteBalle1);
											spriteBalle1.setRotation(314);
											mPhysicsWorld.destroyBody(bodyCircle1);
											mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
											physic1 = false;
										}
									}
								}
							} else if (spriteBalle2.collidesWith(spriteTete)) {
								//permet de freiner un peu au moment de la réception de la balle sur le lapin
								if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
									//permet de vérifier que le joueur n'a pas cliqué sur son écran pendant un lancé
									if (clikTropTot) {} else {
										//permet de vérifier qu'il y a bien encore des balles présent sur le lapin au moment de l'impact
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
								}
							} else if (spriteBalle3.collidesWith(spriteTete)) {
								//permet de freiner un peu au moment de la réception de la balle sur le lapin
								if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
									//permet de vérifier que le joueur n'a pas cliqué sur son écran pendant un lancé
									if (clikTropTot) {} else {
										//permet de vérifier qu'il y a bien encore des balles présent sur le lapin au moment de l'impact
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
								}
							} else if (spriteBalle4.collidesWith(spriteTete)) {
								//permet de freiner un peu au moment de la réception de la balle sur le lapin
								if (mEngine.getSecondsElapsedTotal() - tempsCatch >= 0.3f) {
									//permet de vérifier que le joueur n'a pas cliqué sur son écran pendant un lancé
									if (clikTropTot) {} else {
										//permet de vérifier qu'il y a bien encore des balles présent sur le lapin au moment de l'impact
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
					}
				}
		});

		// Between previews this world holds only static bodies, so stepping it here moves nothing.
		mMainScene.registerUpdateHandler(mPhysicsWorldPre);
		
		entityButtonPlay = new Entity();
		entityButtonPlay.setVisible(true);							
		mMainScene.attachChild(entityButtonPlay);
		
		// Start panel centred on the screen, with 3 px borders drawn around it.
		final Rectangle recButtonPlay = new Rectangle((largeurEcran - 132) / 2, (hauteurEcran - 132) / 2, 132, 132, this.getVertexBufferObjectManager());
		recButtonPlay.setColor(0, 0, 0);
		entityButtonPlay.attachChild(recButtonPlay);
		
		final Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() - 3, 138, 3,	this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseHaut);
		
		final Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseGauche);
		
		final Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX() + 132, recButtonPlay.getY(), 3, 132, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseDroite);
		
		final Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX() - 3, recButtonPlay.getY() + 132, 138, 3, this.getVertexBufferObjectManager());
		entityButtonPlay.attachChild(recMenuPauseBas);
		
		spriteButtonPlay = new Sprite(23 + recButtonPlay.getX(), 23 + recButtonPlay.getY(), 86, 86, this.textureButtonPlay.deepCopy(), this.getVertexBufferObjectManager())	
		{
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionUp()){
					sonClick.play();
					removeButtonPlay();
				}									
				return true;		
			}
		};
		mMainScene.registerTouchArea(spriteButtonPlay);
		entityButtonPlay.attachChild(spriteButtonPlay);
		
		//Recognisseur permettant d'arrêter le bruit de course car il se met en boucle
		mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback() {
			public void onTimePassed(TimerHandler pTimerHandler) {
				sonCourse.stop();
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {	  
		// Closes the loading dialog opened in onCreateEngineOptions.
		dialogChargement.cancel();	 
 
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Fonction déclenchée à chaque touche de l'écran
	 * 
	 * @param pScene : scene qui est affiché
	 * @param pSceneTouchEvent : touche de l'écran
	 */
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {	
		boolean gerer = false;
		
		//action qui se produit lorsque le doigt est appuyé sur l'écran	(pour lancer une balle)
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {	
			// Touches are ignored until the Play button has been pressed and hidden.
			if (!entityButtonPlay.isVisible()) {
				if (!physic1 || !physic2 || !physic3 || !physic4) {
					sonCourse.stop();
					spriteJambes.stopAnimation();
					spriteJambes.setCurrentTileIndex(0);
					
					deplacement = 0;
					animDroite = false;
					animGauche = false;
					animStop = false;
					
					// Half the eye size is added to both the origin and every later position, so
					// it cancels out in the drag vector and only finger movement counts.
					doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					doigtXorigine = doigtX;
					doigtYorigine = doigtY;
					
					// Discards the previous dots and creates 25 fresh ones off screen at (-10,
					// -10). rec must hold as many dots as fakeRelease has preview steps.
					frontPrevision.detachChildren();
					
					for (int i = 0; i < 25; i++) {
						rec[i] = new Sprite(-10, -10, 10, 10, this.texturePre.deepCopy(), this.getVertexBufferObjectManager());
						frontPrevision.attachChild(rec[i]);
					}
					// click freezes character movement and disables Back until the eye is
					// released.
					click = true;	
				} else {
					// Touching while every eye is in flight blocks catching until this finger
					// lifts.
					clikTropTot = true;
				}
			}
			gerer = true;
			
		//action qui se produit lorsque le doigt glisse sur l'écran (pour la prévision de la trajectoire)	
		} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
			if (!entityButtonPlay.isVisible()) {
				//on vise avec la première balle
				if (!physic1) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight() / 2);
					autorisationFake1 = true;
				//on vise avec la deuxième balle
				} else if (!physic2) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight() / 2);
					autorisationFake2 = true;
				//on vise avec la troisième balle
				} else if (!physic3) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight() / 2);
					autorisationFake3 = true;
				//on vise avec la quatrième balle
				} else if (!physic4) {
					doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth() / 2);
					doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight() / 2);
					autorisationFake4 = true;									
				}
			}
			gerer = true;
			
		//action qui se produit lorsque on lève le doigt de l'écran (donc le lancé de l'oeil vers le panier)
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
			if (!entityButtonPlay.isVisible()) {
				//on lance la première balle
				if (physic1 == false) {
					frontPrevision.detachChildren();
				
					backBalle.detachChild(spriteBalle1);
					frontBalle.attachChild(spriteBalle1);
					
					bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle1, BodyType.DynamicBody, circleDef);
					connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);	 
					mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
					
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
						
					// Launch speed. d is half the drag length and a is its angle, so the velocity
					// set below works out to (dx / 16, dy / 16). The eye flies in the direction
					// the finger moved, not against it. A drag of 160 px right and 320 px up gives
					// (10, -20). With no drag (dx = dy = 0), atan2 returns 0, d is 0, and the eye
					// is released with zero speed and simply falls.
					final float d = (float)Math.sqrt(dx*dx + dy*dy) / 2;				
					final float a = (float)Math.atan2(dy, dx);
					
					final float vx = (float) (-d * Math.cos(a) / 4.0) / 2;
					final float vy = (float) (-d * Math.sin(a) / 4.0) / 2;
					bodyCircle1.setLinearVelocity(new Vector2(-vx,-vy));	
					bodyCircle1.setUserData("eye");
					
					click = false;
					physic1 = true;
					autorisationFake1 = false;
					
					sonEjectionBalle.play();
					
				//on lance la deuxième balle
				} else if (physic2 == false) {
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle2);
					frontBalle.attachChild(spriteBalle2);
					
					bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle2, BodyType.DynamicBody, circleDef);
					connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);	 
					mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
					
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
										
					final float d = (float)Math.sqrt(dx*dx + dy*dy) / 2;				
					final float a = (float)Math.atan2(dy, dx);
					final float vx = (float) (-d * Math.cos(a) / 4.0) / 2;
					final float vy = (float) (-d * Math.sin(a) / 4.0) / 2;
										
					bodyCircle2.setLinearVelocity(new Vector2(-vx,-vy));	
					bodyCircle2.setUserData("eye");
										
					click = false;
					physic2 = true;
					autorisationFake2 = false;
					
					sonEjectionBalle.play();
				
				//on lance la troisième balle
				} else if (physic3 == false) {
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle3);
					frontBalle.attachChild(spriteBalle3);
					
					bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle3, BodyType.DynamicBody, circleDef);
					connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);	 
					mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
					
					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
										
					final float d = (float)Math.sqrt(dx*dx + dy*dy) / 2;				
					final float a = (float)Math.atan2(dy, dx);
					final float vx = (float) (-d * Math.cos(a) / 4.0) / 2;
					final float vy = (float) (-d * Math.sin(a) / 4.0) / 2;
										
					bodyCircle3.setLinearVelocity(new Vector2(-vx,-vy));	
					bodyCircle3.setUserData("eye");
										
					click = false;
					physic3 = true;
					autorisationFake3 = false;
					
					sonEjectionBalle.play();
					
				//on lance la quatrième balle
				} else if (physic4 == false) {
					frontPrevision.detachChildren();
					
					backBalle.detachChild(spriteBalle4);
					frontBalle.attachChild(spriteBalle4);
					
					bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld, spriteBalle4, BodyType.DynamicBody, circleDef);
					connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);	 
					mPhysicsWorld.registerPhysicsConnector(connectorCircle4);

					final float dx = doigtX - doigtXorigine;
					final float dy = doigtY - doigtYorigine;
										
					final float d = (float)Math.sqrt(dx*dx + dy*dy) / 2;				
					final float a = (float)Math.atan2(dy, dx);
					final float vx = (float) (-d * Math.cos(a) / 4.0) / 2;
					final float vy = (float) (-d * Math.sin(a) / 4.0) / 2;
										
					bodyCircle4.setLinearVelocity(new Vector2(-vx,-vy));	
					bodyCircle4.setUserData("eye");
										
					click = false;
					physic4 = true;
					autorisationFake4 = false;
					
					sonEjectionBalle.play();
				} else {
					clikTropTot = false;
				}
			}
			gerer = true;
		}
		
		return gerer;
	}
	
	/**
	 * Methode servant à la création les différents prévisonniers
	 * @param balle - balle que l'on veut prévoir
	 * @param balles - numero de la balle
	 * 
	 */
	private void fakeRelease(Sprite balle, int balles) {
		// The whole preview runs synchronously inside one call, so this flag only guards against
		// re-entry. It is always false again on return.
		if (!fakeEnCours) {
			fakeEnCours = true;
			// spriteBallePre is never attached to a scene. It only carries the preview body's
			// position so the dots can be placed.
			spriteBallePre.setPosition(balle.getX(), balle.getY());
			final Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre, spriteBallePre, BodyType.DynamicBody, circleDef);
			PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
			mPhysicsWorldPre.registerPhysicsConnector(connector);
			
			spritePanierDroitePre.setPosition(spritePanierDroite.getX(), spritePanierDroite.getY());
			// Each basket board is copied at its current position with zero velocity, so the
			// preview ignores the basket's motion during the flight.
			final Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierGauchePre.setPosition(spritePanierGauche.getX(), spritePanierGauche.getY());
			final Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);
			
			spritePanierBasPre.setPosition(spritePanierBas.getX(), spritePanierBas.getY());
			final Body bodyPanierBasPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);
			
			final float dx = doigtX - doigtXorigine;
			final float dy = doigtY - doigtYorigine;
				
			// Same formula as the release code in onSceneTouchEvent. The preview matches the real
			// flight only while both stay identical, together with circleDef and the gravity
			// vector the two worlds share.
			final float d = (float)Math.sqrt(dx*dx + dy*dy) / 2;				
			final float a = (float)Math.atan2(dy, dx);
			final float vx = (float) (-d * Math.cos(a) / 4.0) / 2;
			final float vy = (float) (-d * Math.sin(a) / 4.0) / 2;
			
			bodyCircleFake.setLinearVelocity(new Vector2(-vx,-vy));	
			
			// Simulates 25 steps of 0.05 s, which is 1.25 s of flight, and places one dot per
			// step. The 26th pass removes every temporary body, so the preview world again holds
			// only the walls and grey planks. Dot i ends at scale 1 - 0.01 * (i + 1), from 0.99
			// down to 0.75.
			for (int i = 0; i < 26; i++) {
				if (i < 25) {
					mPhysicsWorldPre.onUpdate(0.05f);
					varScalePre -= 0.01f;
					// Centres a 10 px dot on the 40 px preview eye: (40 - 10) / 2 = 15 px offset
					// on both axes. Relies on rec[] having been filled by the last ACTION_DOWN.
					float varScalePreMilieu = (spriteBallePre.getWidth() - rec[i].getWidth()) / 2;
					rec[i].setScale(varScalePre);
					rec[i].setPosition(spriteBallePre.getX() + varScalePreMilieu, spriteBallePre.getY() + varScalePreMilieu);		
				} else if (i == 25) {
					// clearPhysicsConnectors drops every connector of the preview world. Only the
					// one for spriteBallePre is ever registered there.
					mPhysicsWorldPre.clearPhysicsConnectors();
					mPhysicsWorldPre.destroyBody(bodyCircleFake);
					mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);
					mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);
					mPhysicsWorldPre.destroyBody(bodyPanierBasPre);
					fakeEnCours = false;
					varScalePre = 1f;
				}
			}	
		}
	}
	
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
		
	}
	
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
		// Hysteresis. A tilt beyond plus or minus 0.5 sets the speed to x * 1.7 px per update, so
		// x = 2 gives 3.4. A tilt within plus or minus 0.2 stops the character. Values in between
		// keep the previous speed.
		if (pAccelerationData.getX() <-0.5f || pAccelerationData.getX() > 0.5f) {
			spriteSpeedX = pAccelerationData.getX() * 1.7f;
		} else if (pAccelerationData.getX() > -0.2f && pAccelerationData.getX() < 0.2f) {
			spriteSpeedX = 0;
		}
	}
	
	// Turns the head from its current angle to angleFinal over 0.07 s.
	public void inclinaisonTete(IEntity entity, int angleFinal) {
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}
	
	private ContactListener createContactListener() {
		ContactListener contactListener =  new ContactListener() {
		 
			public void beginContact(Contact contact) {	}
		 
		 	public void endContact(Contact contact) {	}
	 
		 	public void preSolve(Contact contact, Manifold oldManifold) {	}
	 
		 	public void postSolve(Contact contact, ContactImpulse impulse) {
		 		// Tags are compared by identity. This works because every tag is set from a string
		 		// literal, and equal literals are the same interned object. A tag built at runtime
		 		// would never match. Only the main world has this listener, so the preview eye
		 		// makes no sound.
		 		if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "eye" ) {
		 			// Impacts with a first normal impulse of 2 or less stay silent. Above that the
		 			// volume is impulse / 15, so an impulse of 6 plays at 0.4. All three contact
		 			// sounds are stopped first so that only one plays at a time.
		 			if (impulse.getNormalImpulses()[0] > 2) {
		 				sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						// When sounds are off, the volume stays at the 0 set in onCreateScene, so
						// the play() below is silent.
						if (jouerSon) {
							sonBalle2.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle2.play();
					}
		 		} else if (contact.getFixtureA().getBody().getUserData()== "eye" && contact.getFixtureB().getBody().getUserData() == "wall" ) {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}	
		        } else if (contact.getFixtureA().getBody().getUserData()== "wall" && contact.getFixtureB().getBody().getUserData() == "eye"  ) {
		        	if (impulse.getNormalImpulses()[0] > 2) {
		        		sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle1.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle1.play();
					}
		        } else if (contact.getFixtureA().getBody().getUserData() == "eye" && contact.getFixtureB().getBody().getUserData() == "basket") {
		        	if (impulse.getNormalImpulses()[0] > 2) {
		        		sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}
		        } else if (contact.getFixtureA().getBody().getUserData()== "basket" && contact.getFixtureB().getBody().getUserData() == "eye" ) {
					if (impulse.getNormalImpulses()[0] > 2) {
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						if (jouerSon) {
							sonBalle3.setVolume(impulse.getNormalImpulses()[0] / 15);
						}
						sonBalle3.play();
					}
		        }
		 	}
		};
		return contactListener;
	}
	
	public void onResumeGame() {
		super.onResumeGame();
		if (jouerMusique) {
			Intent intent = new Intent(this, ServiceMusiqueNiveaux.class);
		    startService(intent); 
		}
	    this.enableAccelerationSensor(this);
	}
	
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is set to false only by buttons that restart or open another level, so the
		// level music service keeps playing across that switch.
		if (this.stopMusique) {
			Intent intent = new Intent(this, ServiceMusiqueNiveaux.class);
	    	stopService(intent);
		}
	    // Only a running game is paused here. The accelerometer is disabled in every case, and
	    // onResumeGame re-enables it in every case.
	    if (!finPartie) {
	    	frontPrevision.detachChildren();
			if (!mMainScene.hasChildScene()) {
				// With modal update and touch, the main scene's update handlers and touch listener
				// stop while the pause scene is shown. This freezes the chrono, the physics step
				// and aiming, while the main scene is still drawn behind.
				mMainScene.setChildScene(mPauseScene, false, true, true);	
				sonBalle1.stop();
				sonBalle2.stop();
				sonBalle3.stop();
				sonCourse.stop();
			}
		}
		this.disableAccelerationSensor();
	}
	
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean gerer = true;
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			this.sonClick.play();
			// Back toggles pause only while a game runs and no aim is in progress. Before Play is
			// pressed and after the end, finPartie is true and Back returns to the level menu.
			if (!finPartie) {
				if (!click) {
					if (!mMainScene.hasChildScene()) {
						mMainScene.setChildScene(mPauseScene, false, true, true);	
						sonBalle1.stop();
						sonBalle2.stop();
						sonBalle3.stop();
						sonCourse.stop();
					} else {
						repriseJeu();
					}
				}
			} else {
				dialogChargement.cancel();
				Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
				// CLEAR_TOP removes the activities above the menu when the menu is already in the
				// task.
				intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
				startActivity(intentLancementMenuRooms); 
				finish();
			}
		} else {
			gerer = super.onKeyDown(pKeyCode, pEvent);
		}
			return gerer;
	}
	
	/**
	 * Methode servant à la création de la scene de pause du jeu
	 */
	public void creationPauseScene() {
		// Built once, before the sprites. It is attached as a modal child by onPauseGame and by
		// Back.
		mPauseScene = new Scene();
		mPauseScene.setBackgroundEnabled(false);
		
		// The pause menu is built once, at scene creation. Its Next button therefore depends on
		// the best eye count loaded at start, not on the current game.
		if (level01_10NombreYeux == 0) {
			/**Rectangle servant au Fond du menu pause*/
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 175, 132, 350, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);					
			mPauseScene.attachChild(recMenuPause);
							
			/**Rectangle servant au Bord Haut du menu pause*/
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
							
			/**Rectangle servant au Bord Gauche du menu pause*/		
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 350, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
							
			/**Rectangle servant au Bord Bas du menu pause*/
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 350, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);			
							
			/**Bouton qui permet de reprendre le jeu*/
			Sprite spritePlay = new Sprite(recMenuPause.getX() + 23, recMenuPause.getY() + 23, 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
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
				
			/**Bouton qui permet de relancer le jeu*/
			Sprite spriteRestart = new Sprite(spritePlay.getX(), spritePlay.getY() + 23 + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						// stopMusique = false keeps the level music playing into the restarted
						// activity.
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level01_10.this, Level01_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						startActivity(intentLancementMenuRooms); 
						finish();									
					}									
					return true;		
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
				
			/**Bouton qui permet de revenir au menu principal du niveau*/	
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level01_10.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						startActivity(intentLancementMenuRooms); 
						finish();								
					}									
					return true;		
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
		} else {
			/**Rectangle servant au Fond du menu pause*/
			Rectangle recMenuPause = new Rectangle(largeurEcran - 132, hauteurEcran / 2 - 230, 132, 460, this.getVertexBufferObjectManager());
			recMenuPause.setColor(0, 0, 0);					
			mPauseScene.attachChild(recMenuPause);
							
			/**Rectangle servant au Bord Haut du menu pause*/
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
							
			/**Rectangle servant au Bord Gauche du menu pause*/		
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 460, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
							
			/**Rectangle servant au Bord Bas du menu pause*/
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 460, 135, 3, this.getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);			
							
			/**Bouton qui permet de reprendre le jeu*/
			Sprite spritePlay = new Sprite(23 + recMenuPause.getX(), 23 + recMenuPause.getY(), 86, 86, this.textureButtonPlay, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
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
				
			/**Bouton qui permet de relancer le jeu*/
			Sprite spriteRestart = new Sprite(spritePlay.getX(), 23 + spritePlay.getY() + 86, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level01_10.this, Level01_10.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						startActivity(intentLancementMenuRooms); 
						finish();								
					}									
					return true;		
				}
			};
			mPauseScene.registerTouchArea(spriteRestart);
			mPauseScene.attachChild(spriteRestart);
				
			/**Bouton qui permet de revenir au menu principal du niveau*/	
			Sprite spriteExit = new Sprite(spriteRestart.getX(), spriteRestart.getY() + 23 + 86, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						Intent intentLancementMenuRooms = new Intent(Level01_10.this, PageMenuNiveauBleu.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						startActivity(intentLancementMenuRooms); 
						finish();								
					}									
					return true;		
				}
			};
			mPauseScene.registerTouchArea(spriteExit);
			mPauseScene.attachChild(spriteExit);
			
			/**Bouton qui permet de passer au niveau suivant*/	
			Sprite spriteNext = new Sprite(spriteExit.getX(), 23 + spriteExit.getY() + 86, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level01_10.this, Level01_11.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						startActivity(intentLancementMenuRooms); 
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
	 * Methode servant à reprendre la partie lors d'une pause
	 */
	public void repriseJeu() {	
		// The running sound loops and was stopped on pause, so it restarts only if the character
		// was moving.
		if (animDroite || animGauche) {
			sonCourse.play();
		}
		
		// Resets the catch timer, so an eye touching the head at resume still waits 0.3 s before
		// it can be caught.
		tempsCatch = mEngine.getSecondsElapsedTotal();
		
		// Any aim in progress at pause time is dropped, since the finger is no longer down after
		// resume.
		this.autorisationFake1 = false;
		this.autorisationFake2 = false;
		this.autorisationFake3 = false;
		this.autorisationFake4 = false;
		this.click = false;
		
		mMainScene.clearChildScene();
	}
	
	/**
	 * Methode servant à la création de la scene de fin du jeu
	 */
	@SuppressLint("WorldReadableFiles")
	public void creationSceneFin(int nombreYeux,int chronoRestant) {
		mSceneFin = new Scene();
		mSceneFin.setBackgroundEnabled(false);
		
		sonBalle1.stop();
		sonBalle2.stop();
		sonBalle3.stop();
		sonCourse.stop();
		
		// A win with 150 ticks left scores 4 * 1000 + 150 * 10 = 5500. A timeout with two eyes in
		// the net scores 2000.
		int score = nombreYeux * 1000 + chronoRestant * 10;
		
		/**Rectangle servant au Fond du menu fin*/
		Rectangle recMenuPause = new Rectangle(positionBaseX + 64, positionBaseY + 64, 352, 602, this.getVertexBufferObjectManager());
		recMenuPause.setColor(0, 0, 0);					
		mSceneFin.attachChild(recMenuPause);
						
		/**Rectangle servant au Bord Haut du menu fin*/
		Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() - 3, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseHaut);
						
		/**Rectangle servant au Bord Gauche du menu fin*/		
		Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseGauche);
		
		/**Rectangle servant au Bord Droite du menu fin*/		
		Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX() + 352, recMenuPause.getY(), 3, 602, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseDroite);
						
		/**Rectangle servant au Bord Bas du menu fin*/
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX() - 3, recMenuPause.getY() + 602, 358, 3, this.getVertexBufferObjectManager());
		mSceneFin.attachChild(recMenuPauseBas);			
						
		/**Bouton qui permet de revenir au menu des niveaux*/
		Sprite spriteExit = new Sprite(positionBaseX + 87, positionBaseY + 557, 86, 86, this.textureButtonExit, this.getVertexBufferObjectManager())	
		{
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level01_10.this, PageMenuNiveauBleu.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					startActivity(intentLancementMenuRooms); 
					finish();																
				}									
				return true;		
			}
		};

		mSceneFin.registerTouchArea(spriteExit);
		mSceneFin.attachChild(spriteExit);
			
		/**Bouton qui permet de relancer le jeu*/
		Sprite spriteRestart = new Sprite(positionBaseX + 307, positionBaseY + 557, 86, 86, this.textureButtonRestart, this.getVertexBufferObjectManager())	
		{
			@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
				}
				if(pSceneTouchEvent.isActionUp()){
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level01_10.this, Level01_10.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					startActivity(intentLancementMenuRooms); 
					finish();																		
				}									
				return true;		
			}
		};
		mSceneFin.registerTouchArea(spriteRestart);
		mSceneFin.attachChild(spriteRestart);
		
		/**Bouton permet de passer au niveaux suivant*/
		if (level01_10NombreYeux > 0 || nombreYeux > 0) {
			Sprite spriteNext = new Sprite(positionBaseX + 197, positionBaseY + 557, 86, 86, this.textureButtonNext, this.getVertexBufferObjectManager())	
			{
				@Override public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX,final float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionDown()){
						sonClick.play();
					}
					if(pSceneTouchEvent.isActionUp()){
						dialogChargement.cancel();
						stopMusique = false;
						Intent intentLancementMenuRooms = new Intent(Level01_10.this, Level01_11.class);
						intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
						startActivity(intentLancementMenuRooms); 
						finish();								
					}									
					return true;		
				}
			};
			mSceneFin.registerTouchArea(spriteNext);
			mSceneFin.attachChild(spriteNext);
		}
		
		if (nombreYeux == 0) {
			/**Premier mot du message d'échec*/
			Text textFinToo = new Text(positionBaseX + 138, positionBaseY + 200, this.mBarbFontGrand, "too", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
			
			/**Second mot du message d'échec*/
			Text textFinBad = new Text(positionBaseX + 170, positionBaseY + 340, this.mBarbFontGrand, "bad", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinBad);
		} else {
			/**Texte qui dit que le joueur a fait au moins un oeil*/
			Text textFinGagne = new Text(positionBaseX + 94, positionBaseY + 85, this.mBarbFontGrand, "GREAT", this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			
			/**Texte qui donne le nombres de yeux réalisé*/
			Text textEyes = new Text(positionBaseX + 130, positionBaseY + 245, this.mBarbFontPetit, "eyes : 0" + nombreYeux, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			
			/**Texte qui donne le temps passé sur le niveaux*/
			Text textTime;
			// (249 - chronoRestant) / 10 is whole seconds by integer division. A win with 150 left
			// shows "time : 09"; a timeout shows "time : 24".
			if ((249 - chronoRestant) / 10 < 10) {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : 0" + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			} else {
				textTime = new Text(positionBaseX + 125, positionBaseY + 345, this.mBarbFontPetit, "time : " + (249 - chronoRestant) / 10, this.getVertexBufferObjectManager());
			}
			mSceneFin.attachChild(textTime);
			
			/**Texte qui donne le score réalisé*/
			Text textScore = new Text(positionBaseX + 84, positionBaseY + 445, this.mBarbFontPetit, "score : " + score, this.getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}
		
		SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();	
		// Only improved values are written. commit() writes synchronously before the end scene is
		// shown.
		if (score > level01_10Score) {
			scoreEditor.putInt("level01_10Score", score);
		}
		if (nombreYeux > level01_10NombreYeux) {
			scoreEditor.putInt("level01_10NombreYeux", nombreYeux);
		}			
		scoreEditor.commit();
		
		// Same modal flags as the pause scene: once the end scene is attached, nothing in the main
		// scene updates or receives touches.
		mMainScene.setChildScene(mSceneFin, false, true, true);
	}
	
	/**
	 * Methode servant à retirer le bouton play du début du jeu
	 */
	public void removeButtonPlay() {
		// Eyes 2 to 4 start on the floor in play, so they get bodies now. Eye 1 starts held on the
		// head with no body. finPartie is cleared last, which starts the chrono and the physics
		// step.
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
		
		mMainScene.unregisterTouchArea(spriteButtonPlay);
		entityButtonPlay.setVisible(false);	
		mMainScene.detachChild(entityButtonPlay);
		finPartie = false;
	}
	
	/**
	 * Methode servant à la création des battements de coeur du chrono dans les dernières secondes
	 */
	public void coeurChrono() {
		// One 0.3 s pulse: scale up to 1.3 and back to 1.
		this.textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1f, 1.3f),new ScaleModifier(0.15f, 1.3f, 1f)));
	}
}
