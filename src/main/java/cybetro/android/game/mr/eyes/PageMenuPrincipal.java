package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.util.Random;

import cybetro.android.game.mr.eyes.lite.R;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Main menu activity. It lays out a 480x730 game area centred in a camera sized to the screen's
 * ratio, starts the menu music service, and shows a one-time intro dialog plus a recurring
 * share/rate prompt.
 */
@SuppressLint({ "FloatMath", "FloatMath" }) public class PageMenuPrincipal  extends BaseGameActivity
implements IOnSceneTouchListener {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final float largeurJeu = 480;
	private static final float hauteurJeu =	730;
	private boolean petitEcran = false;
	private float largeurEcran;
	private float hauteurEcran;
	private float positionBaseX;
	private float positionBaseY;
	private boolean	activationUpdateHandler	= false; // ceci permet d'activer le updateHandler
	private int compteurAvantMessage = 0;
	private boolean premierLancement = false;
	private int	numeroPerso	= 0;
	private boolean jouerSon = true; // son jouer ou pas dans la page
	private boolean stopMusique = true; // stopper la musique en quittant ou pas
	private boolean jouerMusique = true; // jouer la musique en commençant ou pas
	/** le chrono pour afficher l'appel a noter */
	private int tempsChrono = 0;
	/** le dialogue s'affiche une fois en début de page */
	private boolean premiereFoisMP = true;

	public static final String PREFS_MESSAGE =	"message"; // préférence message
	public static final String PREFS_PARAMETRES = "parametres"; // préférence paramètres

	// ===========================================================
	// Fields
	// ===========================================================
	private ProgressDialog dialogChargement;
	private Sound sonClick;
	private Camera mCamera;
	private Scene mMainScene;
	private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;
	private ITextureRegion textureImageMenuFond;
	private AnimatedSprite	spritePersos;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonParam;
	private ITextureRegion textureButtonParam;
	private ITextureRegion textureButtonParamBlanc;
	private Sprite spriteButtoParam;
	private BitmapTextureAtlas mBitmapTextureAtlasLumiereSpot;
	private ITextureRegion textureLumiereSpot;
	private ITextureRegion textureLumiereSpotBlanc;
	private Sprite spriteLumiereSpot;
	private BitmapTextureAtlas mBitmapTextureAtlasPersos;
	private TiledTextureRegion texturePersos;
	private TiledTextureRegion texturePersosBlanc;
	


	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		float ratio_origine = 0; // ratio entre hauteur et largeur de l'écran
		/** Recuperation des données de l'écran */
		final Display affichage = getWindowManager().getDefaultDisplay();
		float hauteur = affichage.getHeight();
		float largeur = affichage.getWidth();
		// l'écran est petit : on utilise les images réduites
		if (largeur < 480) { petitEcran = true; }
		// refixage de la variable ratio pour qu'elle soit tjs supérieur a 1
		if (hauteur > largeur)  ratio_origine = hauteur/largeur;
		else ratio_origine = largeur/hauteur;
		
		/** Camera */
		if (ratio_origine > (hauteurJeu/largeurJeu)) { // le mobile a un format allongé
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*hauteur/largeur;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}
		else { // le mobile a un format large
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*largeur/hauteur;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		/** affichage d'une boite de dialogue pour montrer qu'on est en chargement */
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();		
		
		/** compteur du message et réglages */
		SharedPreferences comptErgonomie = getSharedPreferences(PREFS_MESSAGE, Context.MODE_PRIVATE); // ouvrir la préférence
		compteurAvantMessage = comptErgonomie.getInt("compteurAvantMessage", compteurAvantMessage); // retouver l'integer pour afficher le message
		premiereFoisMP = comptErgonomie.getBoolean("premiereFoisMP", premiereFoisMP);	
		
		SharedPreferences sauvegardeParametres = getSharedPreferences(PREFS_PARAMETRES, Context.MODE_PRIVATE); // ouvrir la préférence
		jouerMusique = sauvegardeParametres.getBoolean("jouerMusique", jouerMusique); // musique jouée ou pas
		jouerSon = sauvegardeParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = sauvegardeParametres.getInt("numeroPerso", numeroPerso);
				
		// Counts one more opening of this page. The new value is written back only in onPauseGame,
		// and the share/rate prompt fires when it equals exactly 10.
		compteurAvantMessage++;
		
		/** on retourne la variable pour régler les options de départ */
		EngineOptions moteur = new EngineOptions(
				true, // plein écran
				ScreenOrientation.PORTRAIT_FIXED, // l'ecran est en mode portrait et ne peut être pivoté
				new RatioResolutionPolicy(largeurEcran, hauteurEcran),
				mCamera);	
		// Needed before SoundFactory can create the click sound in onCreateResources.
		moteur.getAudioOptions().setNeedsSound(true); // AUTORISATION DE JOUER LES BRUITAGES
		return moteur;
	}



	@Override
	public void onCreateResources( OnCreateResourcesCallback pOnCreateResourcesCallback ) throws Exception	{
		// SONS
		SoundFactory.setAssetBasePath("mfx/");
		try	{
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
		}	catch	(final  IOException  e) { Debug.e(e); }
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// RESSOURCES DES IMAGES
		if (petitEcran) { // si l'écran est petit
			/** IMAGE MENU */
			this.mBitmapTextureAtlasImageMenuFond =	new	BitmapTextureAtlas(this.getTextureManager(),	385,	599,	TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond,	this,	"menuPrincipalP.jpg", 1,	1); // on appelle l'image a partir du dossier gfx
			this.mBitmapTextureAtlasImageMenuFond.load();
		} else { // l'écran est grand
			/** IMAGE MENU */
			this.mBitmapTextureAtlasImageMenuFond =	new	BitmapTextureAtlas(this.getTextureManager(),	768,	1196,	TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond,	this,	"menuPrincipal.jpg", 1,	1); // on appelle l'image a partir du dossier gfx
			this.mBitmapTextureAtlasImageMenuFond.load();			
		}
		
		/** LUMIERE SPOT */
		this.mBitmapTextureAtlasLumiereSpot = new BitmapTextureAtlas (this.getTextureManager(), 532, 428, TextureOptions.BILINEAR);
		this.textureLumiereSpotBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasLumiereSpot, this, "lumiereSpotBlanc.png", 0, 0); // on appelle l'image a partir du dossier gfx
		this.textureLumiereSpot = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasLumiereSpot, this, "lumiereSpot.png", 1, 1); // on appelle l'image a partir du dossier gfx
		this.mBitmapTextureAtlasLumiereSpot.load();	
		
		/** PARAMETRES */
		this.mBitmapTextureAtlasButtonParam = new BitmapTextureAtlas (this.getTextureManager(), 310, 310, TextureOptions.BILINEAR);
		this.textureButtonParamBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonParam, this, "paramBlanc.png", 0, 0); // on appelle l'image a partir du dossier gfx
		this.textureButtonParam = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasButtonParam, this, "param.png", 1, 1); // on appelle l'image a partir du dossier gfx
		this.mBitmapTextureAtlasButtonParam.load();	
		
		/** PERSOS **/
		this.mBitmapTextureAtlasPersos = new BitmapTextureAtlas (this.getTextureManager(), 370, 326, TextureOptions.BILINEAR);
		this.texturePersosBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasPersos, this, "persosBlanc.png", 0, 0, 4, 2); // on appelle l'image a partir du dossier gfx
		this.texturePersos = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasPersos, this, "persos.png", 1, 1, 4, 2); // on appelle l'image a partir du dossier gfx
		this.mBitmapTextureAtlasPersos.load();	
		pOnCreateResourcesCallback.onCreateResourcesFinished();	
	}
	
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false); // suppression du gris sur l'écran
		
		/** IMAGE DU MENU PRINCIPAL */
		Sprite spriteImageMenuFond =	new	Sprite( ( largeurEcran - 548 ) / 2,	( hauteurEcran - 854 ) / 2,	548,	854, textureImageMenuFond,	getVertexBufferObjectManager());
		mMainScene.attachChild(spriteImageMenuFond);
		
		/** PERSONNAGE */
		spritePersos = new AnimatedSprite(positionBaseX + 377, positionBaseY + 592, 66, 116, this.texturePersos, getVertexBufferObjectManager());
		// The sheet is cut into 4x2 tiles, so saved character numbers 0 to 7 match a tile.
		spritePersos.setCurrentTileIndex(numeroPerso);
		this.mMainScene.attachChild(spritePersos);	
		
		/** LUMIERE SPOT */
		spriteLumiereSpot = new Sprite(positionBaseX + 43, positionBaseY + 64,  379, 305, textureLumiereSpot, getVertexBufferObjectManager());
		// Starts invisible, which makes the first update call gestionSpot.
		spriteLumiereSpot.setAlpha(0.0f);
		this.mMainScene.attachChild(spriteLumiereSpot);
		
		/** reglage du son des bruitages en fonction des options */
		if (jouerSon) {	sonClick.setVolume(0.3f); } // réglage des sons
		else { sonClick.setVolume(0.0f);	}
		
		
		/** PLAY BUTTON */
		Rectangle recButtonPlay = new Rectangle(positionBaseX + 87, positionBaseY + 382, 301, 140, this.getVertexBufferObjectManager()) { // rectangle transparent qui permet le toucher
				@Override	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,	float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) { // on appuie sur le rectangle
						// Keeps the menu music service running into the next page. Otherwise
						// onPauseGame would stop it.
						stopMusique = false; // on ne stoppe pas la musique en changeant de page
						premiereFoisMP = false;
						sonClick.play();
						// The loading dialog may still be showing if the user acts before the
						// first update, so every exit path cancels it.
						dialogChargement.cancel(); // la boite de dialogue s'arrête 
						Intent intentLancementMenuRooms = new Intent( PageMenuPrincipal.this, PageMenuCartes.class );
						// CLEAR_TOP plus finish() leaves this menu out of the back stack. Coming
						// back recreates it and counts one more opening.
						intentLancementMenuRooms.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						startActivity( intentLancementMenuRooms );
						finish();
					}
					// Every touch inside the area is consumed, but only ACTION_DOWN acts on it.
					return	true;
				}
		};
        // Tilts the touch area by 10 degrees, so hits follow the rotated rectangle and not an
        // upright one.
        recButtonPlay.setRotation (10);
		mMainScene.registerTouchArea(recButtonPlay); // enregistrement de la zone tactile dans la scène
		
		/** OPTION BUTTON */
		spriteButtoParam = new Sprite(positionBaseX + 32, positionBaseY + 495, 221, 221, textureButtonParam, getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteButtoParam);	
		
        Rectangle recButtonOptions = new Rectangle(positionBaseX + 62, positionBaseY + 530, 154, 154, this.getVertexBufferObjectManager()) { // rectangle transparent qui permet le toucher
				@Override	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,	float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) { // on appuie sur le rectangle
						stopMusique = false; // on ne stoppe pas la musique en changeant de page
						sonClick.play();
						dialogChargement.cancel(); // la boite de dialogue s'arrête 
						Intent intentLancementMenuRooms = new Intent( PageMenuPrincipal.this, PageMenuOptions.class );
						intentLancementMenuRooms.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						startActivity( intentLancementMenuRooms );
						finish();
					}
					return	true;
				}
		};
		this.mMainScene.registerTouchArea(recButtonOptions); // enregistrement de la zone tactile dans la scène
		
		/** PARTAGE */ 
        Rectangle recButtonShare = new Rectangle(254 + positionBaseX, 574 + positionBaseY, 102, 122, this.getVertexBufferObjectManager()) { // rectangle transparent qui permet le toucher
				@Override	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,	float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown()) { // on appuie sur le rectangle
						sonClick.play();
						Intent intentMessage = new Intent(Intent.ACTION_SEND);
					    intentMessage.setType("text/plain");
					    intentMessage.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.lite");
					    startActivity(Intent.createChooser(intentMessage, "Love it ? Share it !")); // cette fonction lance la sélection du mode d'envoi : mESSAGE - EMAIL ...
					}
					return	true;
				}
		};
		this.mMainScene.registerTouchArea(recButtonShare); // enregistrement de la zone tactile dans la scène
		
		/** ---------------------------------------------	--------------------------------------------------------- */			
		/** Gestion des updateHandler */
		/** ---------------------------------------------	--------------------------------------------------------- */			
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override public void onUpdate(float pSecondsElapsed) {
				if (premierLancement) {
					premierLancement = false;	
					dialogChargement.cancel(); // la boite de dialogue s'arrête 
					// Until this flag is set, onResumeGame does not start the music. The start on
					// the first load is left to the line below.
					activationUpdateHandler = true;
					if (jouerMusique) startMusique();	// demarrage de la musique seulement si l'utilisateur a paramètré ainsi
					// The prompt fires only when the count is exactly 10. showDialogMessage
					// subtracts 10, so the count restarts from 0. Any of its three buttons sets
					// 31, and counting up from 31 never meets 10 again.
					if (compteurAvantMessage == 10) showDialogMessage(); // affichage du message partager / noter
				}	
				
				if (activationUpdateHandler) { // les handlers ne s'activent qu'après le chargement
					spriteButtoParam.setRotation(spriteButtoParam.getRotation() + 1); // rotation du bouton paramètre
					// A new blink sequence is registered only when the spot's alpha is exactly 0.
					// It starts at 0 and each sequence ends at 0, while its pause phase holds 0.01.
					if (spriteLumiereSpot.getAlpha() == 0.0f) gestionSpot(); // gestion des clignotements des lumières	
				}
			}
			@Override public void reset() {	
			}
		});	
		
		/** on lance un handler qui chrono pour que l'appel a noter s'affiche en début de page 1 seule fois et après 5 secondes */
		this.mMainScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback()
		{
		    @Override
		    public void onTimePassed(TimerHandler pTimerHandler)
		    {
		    	tempsChrono++;
		    	// The timer ticks every second and tempsChrono keeps growing, so this branch can
		    	// be reached only once per page, on the fifth tick.
		    	if (tempsChrono == 5) {
		    		// premiereFoisMP is saved in onPauseGame, so once it is false the intro dialog
		    		// never shows again. The Play button also clears it, so leaving through Play
		    		// before the fifth second suppresses the dialog for good.
		    		if (premiereFoisMP) {
			    		premiereFoisMP = false;
			    		showDialog();
		    		}
		    	}
		    }
		}));
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);	
	}
	

	
	@Override
	public void onPopulateScene( Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback ) throws Exception	{
		// Set only after the scene exists. The first update tick sees it, closes the loading
		// dialog and enables the per-frame work.
		premierLancement = true;		
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Down, move and up are reported as handled. Other actions return false.
		if     	(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		{ // On appuie sur l'écran
			return true;
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
		{ // on déplace le doigt sur l'écran
			return true;
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
		{ // l'utilisateur retire le doigt
			return	true;
		}
		return false;
	}

	
	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (activationUpdateHandler) { // l'activation des handle ne se fait que si il y a eu chargement
			if (jouerMusique) { // si la musique est autorisée
				Intent serviceMusiquePageMenuCartes = new Intent(this, ServiceMusiqueMenu.class);
				startService(serviceMusiquePageMenuCartes); 					
			}
		}
	}

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		
		// stopMusique is true unless Play or Options was pressed. Any other way of leaving the
		// page stops the menu music.
		if (stopMusique) { // si l'utilisateur a cliqué sur un bouton du menu la musique continue, s'il stoppe l'appli il faut stopper la music
			Intent serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
			stopService(serviceMusiqueMenu); // on ferme la musique du menu
		}

		/** enregistrement du compteur de message */
		SharedPreferences enregistrementMessage = getSharedPreferences(PREFS_MESSAGE, Context.MODE_PRIVATE); // ouvrir la préférence message
		SharedPreferences.Editor modifierEnregistrementMessage = enregistrementMessage.edit(); // autorise la modification
		modifierEnregistrementMessage.putInt("compteurAvantMessage", compteurAvantMessage);
		modifierEnregistrementMessage.putBoolean("premiereFoisMP", premiereFoisMP);
		// commit writes synchronously, so both values are on disk before the page goes away.
		modifierEnregistrementMessage.commit();
	}
	
	

	
	@Override public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean Ok = false;
		// Back opens a quit confirmation. Returning true stops the default Back handling from
		// closing the page at once.
		if   (pKeyCode ==	KeyEvent.KEYCODE_BACK		&& pEvent.getAction()	==	KeyEvent.ACTION_DOWN)
		{ /** La touche retour est appuyée - l'utilisateur veut quitter - on stoppe la musique de ce menu */ 
			dialogChargement.cancel(); // la boite de dialogue s'arrête 
			this.sonClick.play();
			LayoutInflater li = LayoutInflater.from(this);
	        View alertDialogView = li.inflate(R.layout.alertdialogquit, null);
	        AlertDialog.Builder adb = new AlertDialog.Builder(this);
	        adb.setView(alertDialogView);
	        adb.setTitle(R.string.quit);
	        adb.setIcon(R.drawable.ic_launcher);
	        adb.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				@Override	public	void	onClick( DialogInterface	dialog,	int	which ) {
					// Quitting stops both the menu and the level music services, not only the menu
					// one.
					stopMusique();
					sonClick.play();
					finish();
				}
	        });
	        adb.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
				@Override	public	void	onClick( DialogInterface	dialog,	int	which ) {
					sonClick.play();
				}
	        });	    
	        adb.show(); 
		
			// on attend de savoir si il y a un escape ou un OK pour faire quitter le programme
			Ok = true;
		}
		else Ok =	super.onKeyDown(pKeyCode,	pEvent);
		return Ok;
	}
	
	
	public void gestionSpot() { // tirage aléatoire des durées de pause et d'éclairage du spot
		Random rand = new Random(); // tirage aléatoire de la durée de la pause
		// 6 + nextInt(10) gives 6..15, so the pause lasts 0.6 to 1.5 seconds.
		int NombreAleatoire1 = 6+rand.nextInt(16-6);  
		float tempsPause = NombreAleatoire1;
		tempsPause = tempsPause / 10;
		Random rand2 = new Random(); // tirage aléatoire de la durée de l'éclairage
		// 6 + nextInt(6) gives 6..11, so the light stays on for 0.6 to 1.1 seconds.
		int NombreAleatoire2 = 6+rand2.nextInt(12-6);  
		float tempsMarche = NombreAleatoire2;
		tempsMarche = tempsMarche / 10;
		// pause, éclairage puis extinction du spot
		spriteLumiereSpot.registerEntityModifier(
				new SequenceEntityModifier(
						new AlphaModifier(tempsPause,	0.01f,	0.01f),
						new AlphaModifier(tempsMarche,	0.8f,	0.8f),
						new AlphaModifier(0.1f,	1.0f,	0.f)));	
	}
	
	public void stopMusique(){ // arrêt des musiques du menu et des niveaux
		Intent	serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
		stopService(serviceMusiqueMenu); // on ferme la musique du menu
		Intent	serviceMusiqueNiveaux = new Intent(this, ServiceMusiqueNiveaux.class);
		stopService(serviceMusiqueNiveaux); // on ferme la musique des niveaux
	}
	
	public void startMusique() {
		Intent serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
        startService(serviceMusiqueMenu); 
	}
	
	protected void showDialog() {
		// Timer and update callbacks run on the engine's update thread, while an AlertDialog must
		// be built on the UI thread.
		PageMenuPrincipal.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                LayoutInflater li = LayoutInflater.from(PageMenuPrincipal.this);
                View alertDialogView = li.inflate(R.layout.alertdialogquit, null);
                AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuPrincipal.this);
                adb.setView(alertDialogView);
                adb.setTitle(R.string.menuPrincipal);
                adb.setIcon(R.drawable.ic_launcher);
                //                         listener pour ok	            
                adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        			@Override	public	void	onClick( DialogInterface	dialog,	int	which ) {
        				sonClick.play();
                	}
                });	
                // Not cancelable, so only the OK button closes the intro dialog.
                adb.setCancelable(false);
                adb.show();
            }
        });
	}	
	
	protected void showDialogMessage() {
		PageMenuPrincipal.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	// Runs on the UI thread, so the count is reduced only once the dialog is really
            	// being built. If the dialog is closed without a button, the count stays at 0 and
            	// the prompt returns ten openings later.
            	compteurAvantMessage = compteurAvantMessage - 10;
                LayoutInflater li = LayoutInflater.from(PageMenuPrincipal.this);
                View alertDialogView = li.inflate(R.layout.alertdialogperso, null);
                AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuPrincipal.this);
                adb.setView(alertDialogView);
                adb.setTitle(R.string.help);
                adb.setIcon(R.drawable.ic_launcher);
                //                         listener pour partager	            
                adb.setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
        			@Override	public	void	onClick( DialogInterface	dialog,	int	which ) {
        				//Le compteur passe a 31 pour que le message ne s'affiche plus si l'utilisateur clic sur partager
        				compteurAvantMessage = 31;
        				sonClick.play();
        				//Ouvre un menu pour partager le lien de l'application (sms, mail, réseaux sociaux ...)
        				Intent MessIntent = new Intent(Intent.ACTION_SEND);
        			    MessIntent.setType("text/plain");
        			    MessIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.lite");
        			    startActivity(Intent.createChooser(MessIntent, "Share with..."));
                	}
                });
                adb.setNeutralButton(R.string.rate, new DialogInterface.OnClickListener() {
        			@Override	public	void	onClick( DialogInterface	dialog,	int	which ) {
        				//Le compteur passe a 31 pour que le message ne s'affiche plus si l'utilisateur clic sur noter
        				compteurAvantMessage = 31;
        				sonClick.play();
        				//Permet d'ouvrir google play si l'utilisateur à cliquer sur noter.
        				Intent rate = new Intent(Intent.ACTION_VIEW);
        				rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.lite"));
        				startActivity(rate);
                	}
                });
                //Si l'utilisateur ne veux pas voir cette page il doit cliquer sur non merci. Il ne la verra plus
                adb.setNegativeButton(R.string.remove, new DialogInterface.OnClickListener() {
        			@Override	public	void	onClick( DialogInterface	dialog,	int	which ) {
        				sonClick.play();
        				compteurAvantMessage = 31;
                	}
                });   
                adb.show();
            }
        });
	}			
}
