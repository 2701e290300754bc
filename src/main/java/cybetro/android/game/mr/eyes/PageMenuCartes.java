/*
 * Runs the card-selection menu of an AndEngine game. The screen shows a rotating carousel of five
 * coloured cards, the total eyes and score summed from saved level results, a character frame, and
 * two flickering light spots. Setup runs in engine order: onCreateEngineOptions sizes the camera
 * and reads preferences, onCreateResources loads textures, fonts and the click sound,
 * onCreateScene builds the sprites and handlers, and onPopulateScene arms the first frame. Swipes
 * on a touch rectangle start a card's exit animation. A per-frame handler watches for the card
 * reaching an end position, then advances numeroCarte and animates the next card in. The selected
 * card and a one-time hint flag are saved on pause.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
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
import org.andengine.util.modifier.ease.EaseCubicOut;

/**
 * Activity holding the carousel state in fields shared by the engine callbacks, the touch
 * rectangle, the update handler and the animation methods; it is also the scene-level touch
 * listener.
 */
@SuppressLint("FloatMath")
public class PageMenuCartes extends BaseGameActivity implements IOnSceneTouchListener
{
	//-------------------------------------
	// CONSTANTES
	//-------------------------------------

	private static final float largeurJeu = 480;
	/**
	 * Together with largeurJeu (480), sets the 480 by 730 design area that all sprite coordinates
	 * below are written in; 730 / 480 = 1.5208333, the ratio threshold used when sizing the
	 * camera.
	 */
	private static final float hauteurJeu = 730;
	/**
	 * Name of the preferences file holding the selected card and the first-visit hint flag; it is
	 * read in onCreateEngineOptions and written in onPauseGame.
	 */
	public static final String PREFS_MESSAGE = "numeroCarte";
	public static final String PREFS_PARAMETRES = "parametres";
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	//-------------------------------------
	// VARIABLES
	//-------------------------------------

	private ProgressDialog dialogChargement;
	/**
	 * Camera covers largeurEcran by hauteurEcran, which is the design area stretched along one
	 * axis to match the screen's aspect ratio.
	 */
	private Camera mCamera;
	private Scene mMainScene;
	private float largeurEcran, hauteurEcran;
	/**
	 * Offset of the 480 by 730 design area inside the camera: one of the two is 0 and the other
	 * centres the area along the stretched axis.
	 */
	private float positionBaseX, positionBaseY;

	/**
	 * Set when the display is under 480 pixels wide; onCreateResources then loads the half-size
	 * image variants.
	 */
	private boolean petitEcran = false;
	/**
	 * Off until the first scene update, so the spot, carousel and music-on-resume logic stay idle
	 * while the loading dialog is shown.
	 */
	private boolean activationUpdateHandler = false;
	/**
	 * Raised in onPopulateScene and consumed on the first update frame, which closes the loading
	 * dialog.
	 */
	private boolean premierLancement = false;
	
	/**
	 * numeroCarte is the selected card, 0 to 4 (blue, yellow, orange, violet, grey). nombreYeux
	 * and score are totals over all saved levels.
	 */
	private int numeroCarte = 0, nombreYeux = 0, score = 0;
	/**
	 * Local touch coordinates of the last press on the swipe rectangle; each move or release
	 * measures its distance from them.
	 */
	private float doigtXorigine = 0, doigtYorigine = 0;

	//CHARGEMENT RESSOURCES
	
	// Police texte
	private Font mBarbFontYeux, mBarbFontScore;

	// images
	private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond, mBitmapTextureAtlasCarteBleu, mBitmapTextureAtlasCarteJaune, mBitmapTextureAtlasCarteOrange, mBitmapTextureAtlasCarteViolette, mBitmapTextureAtlasCarteGrise, mBitmapTextureAtlasLumiereGauche, mBitmapTextureAtlasLumiereDroite, mBitmapTextureAtlasPersos;
	/**
	 * Background, card and light regions. Each card colour has its own atlas, so the card shown
	 * can be swapped by choosing a region.
	 */
	private ITextureRegion textureImageMenuFond, textureCarteBleu, textureCarteJaune, textureCarteOrange, textureCarteViolette, textureCarteGrise, textureLumiereGauche, textureLumiereGaucheBlanc, textureLumiereDroite, textureLumiereDroiteBlanc;
	/**
	 * Tiled 4 by 2 sheet (8 frames); spritePersos shows the frame numbered numeroPerso.
	 */
	private TiledTextureRegion texturePersos, texturePersosBlanc;

	// sons
	private Sound sonClick;
			
	// Objets
	private Entity cartes;
	/**
	 * Created with placeholder strings whose length fixes how many characters each Text can later
	 * hold.
	 */
	private Text textScore, textYeux;
	/**
	 * spriteCarte is replaced by a new Sprite on each carousel step, so code must read this field
	 * rather than keep an earlier reference.
	 */
	private Sprite spriteLumiereSpotGauche, spriteLumiereSpotDroite, spriteCarte;
	private AnimatedSprite spritePersos;
	/**
	 * True from a press on the swipe rectangle until that gesture has fired one action, so a
	 * single drag cannot trigger two moves.
	 */
	private boolean suiteOperation = false;
	private int numeroPerso = 0;
	
	// Verification service musique
	private boolean jouerSon = true, stopMusique = true, jouerMusique = true, premiereFoisMC = true;

	/**
	 * Seconds counted by the one-second timer; the hint is shown only when it reaches exactly 2.
	 */
	private int tempsChrono = 0;
	
	private boolean cheatCodeUnlocked = false;	
	
	/**
	 * Fits the design area to the screen, shows a loading dialog and loads all saved totals and
	 * settings before the engine is built.
	 */
	@SuppressLint("WorldReadableFiles")
	@SuppressWarnings("deprecation")
	@Override
	public EngineOptions onCreateEngineOptions()
	{
		// Récupération dimension écran
		final Display display = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		float cameraWidth = display.getWidth(), cameraHeight = display.getHeight();
		// Long side over short side, independent of orientation, so it is always 1 or more.
		float rapport = 1;
		if (cameraWidth < 480)
			petitEcran = true;
		if(cameraHeight > cameraWidth)
			rapport = cameraHeight/cameraWidth;
		else
			rapport = cameraWidth/cameraHeight;
	
		// Screens taller than 730/480 keep width 480 and grow the height: 1080 by 1920 gives ratio
		// 1.778, hauteurEcran = 480 × 1920 / 1080 = 853.3 and positionBaseY = (853.3 − 730) / 2 =
		// 61.7.
		if(rapport > 1.5208334f)
		{
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu * cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-730)/2;
		}
		else
		{
			// Squarer screens keep height 730 and grow the width: 768 by 1024 gives largeurEcran =
			// 730 × 768 / 1024 = 547.5 and positionBaseX = (547.5 − 480) / 2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu * cameraWidth/cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-480)/2;
		}
		
		//  création camera
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
			
		// Stays up until the first scene update cancels it in the update handler, or until the
		// back key cancels it.
		dialogChargement = new ProgressDialog(this);
		dialogChargement.setMessage("Loading...");
		dialogChargement.show();
		
		// Récupération données
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, Context.MODE_PRIVATE);
		// Sums 60 saved counts, levels 01 to 05 each with stages 01 to 12; a level never saved
		// adds its default of 0, so a fresh install shows 0.
		nombreYeux =
		donneesSav.getInt("level01_01NombreYeux", 0)+donneesSav.getInt("level01_02NombreYeux", 0)+donneesSav.getInt("level01_03NombreYeux", 0)+donneesSav.getInt("level01_04NombreYeux", 0)+donneesSav.getInt("level01_05NombreYeux", 0)+donneesSav.getInt("level01_06NombreYeux", 0)+donneesSav.getInt("level01_07NombreYeux", 0)+donneesSav.getInt("level01_08NombreYeux", 0)+donneesSav.getInt("level01_09NombreYeux", 0)+donneesSav.getInt("level01_10NombreYeux", 0)+donneesSav.getInt("level01_11NombreYeux", 0)+donneesSav.getInt("level01_12NombreYeux", 0)
		+donneesSav.getInt("level02_01NombreYeux", 0)+donneesSav.getInt("level02_02NombreYeux", 0)+donneesSav.getInt("level02_03NombreYeux", 0)+donneesSav.getInt("level02_04NombreYeux", 0)+donneesSav.getInt("level02_05NombreYeux", 0)+donneesSav.getInt("level02_06NombreYeux", 0)+donneesSav.getInt("level02_07NombreYeux", 0)+donneesSav.getInt("level02_08NombreYeux", 0)+donneesSav.getInt("level02_09NombreYeux", 0)+donneesSav.getInt("level02_10NombreYeux", 0)+donneesSav.getInt("level02_11NombreYeux", 0)+donneesSav.getInt("level02_12NombreYeux", 0)
		+donneesSav.getInt("level03_01NombreYeux", 0)+donneesSav.getInt("level03_02NombreYeux", 0)+donneesSav.getInt("level03_03NombreYeux", 0)+donneesSav.getInt("level03_04NombreYeux", 0)+donneesSav.getInt("level03_05NombreYeux", 0)+donneesSav.getInt("level03_06NombreYeux", 0)+donneesSav.getInt("level03_07NombreYeux", 0)+donneesSav.getInt("level03_08NombreYeux", 0)+donneesSav.getInt("level03_09NombreYeux", 0)+donneesSav.getInt("level03_10NombreYeux", 0)+donneesSav.getInt("level03_11NombreYeux", 0)+donneesSav.getInt("level03_12NombreYeux", 0)
		+donneesSav.getInt("level04_01NombreYeux", 0)+donneesSav.getInt("level04_02NombreYeux", 0)+donneesSav.getInt("level04_03NombreYeux", 0)+donneesSav.getInt("level04_04NombreYeux", 0)+donneesSav.getInt("level04_05NombreYeux", 0)+donneesSav.getInt("level04_06NombreYeux", 0)+donneesSav.getInt("level04_07NombreYeux", 0)+donneesSav.getInt("level04_08NombreYeux", 0)+donneesSav.getInt("level04_09NombreYeux", 0)+donneesSav.getInt("level04_10NombreYeux", 0)+donneesSav.getInt("level04_11NombreYeux", 0)+donneesSav.getInt("level04_12NombreYeux", 0)
		+donneesSav.getInt("level05_01NombreYeux", 0)+donneesSav.getInt("level05_02NombreYeux", 0)+donneesSav.getInt("level05_03NombreYeux", 0)+donneesSav.getInt("level05_04NombreYeux", 0)+donneesSav.getInt("level05_05NombreYeux", 0)+donneesSav.getInt("level05_06NombreYeux", 0)+donneesSav.getInt("level05_07NombreYeux", 0)+donneesSav.getInt("level05_08NombreYeux", 0)+donneesSav.getInt("level05_09NombreYeux", 0)+donneesSav.getInt("level05_10NombreYeux", 0)+donneesSav.getInt("level05_11NombreYeux", 0)+donneesSav.getInt("level05_12NombreYeux", 0);
		// Same 60 keys with the Score suffix; the total is formatted into textScore in
		// onCreateScene.
		score = donneesSav.getInt("level01_01Score", 0)+donneesSav.getInt("level01_02Score", 0)+donneesSav.getInt("level01_03Score", 0)+donneesSav.getInt("level01_04Score", 0)+donneesSav.getInt("level01_05Score", 0)+donneesSav.getInt("level01_06Score", 0)+donneesSav.getInt("level01_07Score", 0)+donneesSav.getInt("level01_08Score", 0)+donneesSav.getInt("level01_09Score", 0)+donneesSav.getInt("level01_10Score", 0)+donneesSav.getInt("level01_11Score", 0)+donneesSav.getInt("level01_12Score", 0)
		+donneesSav.getInt("level02_01Score", 0)+donneesSav.getInt("level02_02Score", 0)+donneesSav.getInt("level02_03Score", 0)+donneesSav.getInt("level02_04Score", 0)+donneesSav.getInt("level02_05Score", 0)+donneesSav.getInt("level02_06Score", 0)+donneesSav.getInt("level02_07Score", 0)+donneesSav.getInt("level02_08Score", 0)+donneesSav.getInt("level02_09Score", 0)+donneesSav.getInt("level02_10Score", 0)+donneesSav.getInt("level02_11Score", 0)+donneesSav.getInt("level02_12Score", 0)
		+donneesSav.getInt("level03_01Score", 0)+donneesSav.getInt("level03_02Score", 0)+donneesSav.getInt("level03_03Score", 0)+donneesSav.getInt("level03_04Score", 0)+donneesSav.getInt("level03_05Score", 0)+donneesSav.getInt("level03_06Score", 0)+donneesSav.getInt("level03_07Score", 0)+donneesSav.getInt("level03_08Score", 0)+donneesSav.getInt("level03_09Score", 0)+donneesSav.getInt("level03_10Score", 0)+donneesSav.getInt("level03_11Score", 0)+donneesSav.getInt("level03_12Score", 0)
		+donneesSav.getInt("level04_01Score", 0)+donneesSav.getInt("level04_02Score", 0)+donneesSav.getInt("level04_03Score", 0)+donneesSav.getInt("level04_04Score", 0)+donneesSav.getInt("level04_05Score", 0)+donneesSav.getInt("level04_06Score", 0)+donneesSav.getInt("level04_07Score", 0)+donneesSav.getInt("level04_08Score", 0)+donneesSav.getInt("level04_09Score", 0)+donneesSav.getInt("level04_10Score", 0)+donneesSav.getInt("level04_11Score", 0)+donneesSav.getInt("level04_12Score", 0)
		+donneesSav.getInt("level05_01Score", 0)+donneesSav.getInt("level05_02Score", 0)+donneesSav.getInt("level05_03Score", 0)+donneesSav.getInt("level05_04Score", 0)+donneesSav.getInt("level05_05Score", 0)+donneesSav.getInt("level05_06Score", 0)+donneesSav.getInt("level05_07Score", 0)+donneesSav.getInt("level05_08Score", 0)+donneesSav.getInt("level05_09Score", 0)+donneesSav.getInt("level05_10Score", 0)+donneesSav.getInt("level05_11Score", 0)+donneesSav.getInt("level05_12Score", 0);

	    // Settings default to the fields' initial values when absent: music and sound on,
	    // character frame 0, flag off.
	    SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Context.MODE_PRIVATE );
	    jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
	    jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
	    numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
	    cheatCodeUnlocked = connaitreParametres.getBoolean("cheatCodeUnlocked", cheatCodeUnlocked);
	    
	    // A missing key restores card 0, and premiereFoisMC stays true, so the hint shows on the
	    // very first visit.
	    SharedPreferences quelleCarte = getSharedPreferences(PREFS_MESSAGE, Context.MODE_PRIVATE );
	    numeroCarte = quelleCarte.getInt("numeroCarte", 0);
		premiereFoisMC = quelleCarte.getBoolean("premiereFoisMC", premiereFoisMC);
			    
		// RatioResolutionPolicy keeps the computed aspect ratio; the camera already matches the
		// screen shape, so the scene fills it.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), this.mCamera);
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	/**
	 * Loads all assets synchronously, then signals the engine; the atlas sizes below must be large
	 * enough for the image placed at the given offset.
	 */
	@Override
	public void onCreateResources(final OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{	
		// A failed sound load is only logged, so sonClick stays null in that case.
		SoundFactory.setAssetBasePath("mfx/");
		try
		{
			sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}
		
		// Each font gets its own 256 by 256 atlas; the eyes font is drawn at size 79 and the score
		// font at size 54.
		final ITexture fontTextureScore = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		final ITexture fontTextureYeux = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		this.mBarbFontYeux = FontFactory.createFromAsset(this.getFontManager(), fontTextureYeux, this.getAssets(), "BarbTwistedOutline.otf", 79, true, Color.WHITE);
		this.mBarbFontYeux.load();		
		this.mBarbFontScore = FontFactory.createFromAsset(this.getFontManager(), fontTextureScore, this.getAssets(), "BarbTwistedOutline.otf", 54, true, Color.WHITE);
		this.mBarbFontScore.load();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Small screens load the P variants at half size (138 by 205 cards instead of 276 by 410);
		// sprites are created at fixed design sizes, so both sets are drawn at the same on-screen
		// size.
		if(petitEcran)
		{
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuCartesP.jpg", 1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
			
			this.mBitmapTextureAtlasCarteBleu = new BitmapTextureAtlas(this.getTextureManager(), 138, 205, TextureOptions.BILINEAR);
			this.textureCarteBleu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteBleu, this, "carteBleuP.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteBleu.load();
			
			this.mBitmapTextureAtlasCarteJaune = new BitmapTextureAtlas(this.getTextureManager(), 138, 205, TextureOptions.BILINEAR);
			this.textureCarteJaune = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteJaune, this, "liteCarteJauneP.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteJaune.load();

			this.mBitmapTextureAtlasCarteOrange = new BitmapTextureAtlas(this.getTextureManager(), 138, 205, TextureOptions.BILINEAR);
			this.textureCarteOrange = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteOrange, this, "liteCarteOrangeP.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteOrange.load();
			
			this.mBitmapTextureAtlasCarteViolette = new BitmapTextureAtlas(this.getTextureManager(), 138, 205, TextureOptions.BILINEAR);
			this.textureCarteViolette = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteViolette, this, "liteCarteVioletteP.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteViolette.load();
			
			this.mBitmapTextureAtlasCarteGrise = new BitmapTextureAtlas(this.getTextureManager(), 138, 205, TextureOptions.BILINEAR);
			this.textureCarteGrise = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteGrise, this, "liteCarteGriseP.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteGrise.load();
		}
		else
		{
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuCartes.jpg", 1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
			
			this.mBitmapTextureAtlasCarteBleu = new BitmapTextureAtlas(this.getTextureManager(), 276, 410, TextureOptions.BILINEAR);
			this.textureCarteBleu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteBleu, this, "carteBleu.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteBleu.load();
			
			this.mBitmapTextureAtlasCarteJaune = new BitmapTextureAtlas(this.getTextureManager(), 276, 410, TextureOptions.BILINEAR);
			this.textureCarteJaune = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteJaune, this, "liteCarteJaune.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteJaune.load();
			
			this.mBitmapTextureAtlasCarteOrange = new BitmapTextureAtlas(this.getTextureManager(), 276, 410, TextureOptions.BILINEAR);
			this.textureCarteOrange = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteOrange, this, "liteCarteOrange.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteOrange.load();
			
			this.mBitmapTextureAtlasCarteViolette = new BitmapTextureAtlas(this.getTextureManager(), 276, 410, TextureOptions.BILINEAR);
			this.textureCarteViolette = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteViolette, this, "liteCarteViolette.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteViolette.load();
			
			this.mBitmapTextureAtlasCarteGrise = new BitmapTextureAtlas(this.getTextureManager(), 276, 410, TextureOptions.BILINEAR);
			this.textureCarteGrise = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasCarteGrise, this, "liteCarteGrise.jpg", 0, 0);
			this.mBitmapTextureAtlasCarteGrise.load();
		}
	
		// Each light atlas receives two regions, the white version at (0,0) and the coloured one
		// at (1,1); only the coloured regions are given to sprites.
		this.mBitmapTextureAtlasLumiereGauche = new BitmapTextureAtlas(this.getTextureManager(), 222, 277, TextureOptions.BILINEAR);
		this.textureLumiereGaucheBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasLumiereGauche, this, "lumiereCartesBlanc.png", 0, 0);
		this.textureLumiereGauche = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasLumiereGauche, this, "lumiereCartesGauche.png", 1, 1);
		this.mBitmapTextureAtlasLumiereGauche.load();	
		
		this.mBitmapTextureAtlasLumiereDroite = new BitmapTextureAtlas(this.getTextureManager(), 222, 277, TextureOptions.BILINEAR);
		this.textureLumiereDroiteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasLumiereDroite, this, "lumiereCartesBlanc.png", 0, 0);
		this.textureLumiereDroite = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasLumiereDroite, this, "lumiereCartesDroite.png", 1, 1);
		this.mBitmapTextureAtlasLumiereDroite.load();
		
		// Both persos sheets are cut into 4 columns by 2 rows; the coloured one is placed at
		// offset (1,1).
		this.mBitmapTextureAtlasPersos = new BitmapTextureAtlas(this.getTextureManager(), 370, 326, TextureOptions.BILINEAR);
		this.texturePersosBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasPersos, this, "persosBlanc.png", 0, 0, 4, 2);
		this.texturePersos = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasPersos, this, "persos.png", 1, 1, 4, 2);
		this.mBitmapTextureAtlasPersos.load();

		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

    /**
     * Builds the scene from back to front. Later attachChild calls draw on top, so the lights are
     * above the card and the card is above the background.
     */
    @SuppressLint("WorldReadableFiles")
	@Override
	public void onCreateScene(final OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		this.mMainScene = new Scene();
        this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setBackgroundEnabled(false);

		// The 548 by 854 background is centred on the whole camera, not the design area, so it
		// also covers the margins added by the aspect fit.
		final Sprite spriteImageMenuFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854)/2, 548, 854, textureImageMenuFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteImageMenuFond);
		
		// The character frame comes from saved settings; any value outside 0 to 7 would not match
		// a tile of the 4 by 2 sheet.
		this.spritePersos = new AnimatedSprite(positionBaseX +377, positionBaseY +592, 66, 116, this.texturePersos, getVertexBufferObjectManager());
		this.spritePersos.setCurrentTileIndex(numeroPerso);
		mMainScene.attachChild(spritePersos);
		
		// The sound is always played on clicks; turning it off only sets its volume to 0.
		if(jouerSon)
			sonClick.setVolume(0.3f);
		else
			sonClick.setVolume(0.0f);
		
		// The placeholder sets the text capacity to six characters, so a longer string cannot be
		// set later. Scores are zero-padded to six digits, so 1234 shows as "001234" and 42 as
		// "000042".
		textScore = new Text(positionBaseX +76, positionBaseY +160, this.mBarbFontScore, "123456", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textScore);
		if(score > 99999)
			textScore.setText(""+score);
		else if(score > 9999)
			textScore.setText("0"+score);
		else if(score > 999)
			textScore.setText("00"+score);
		else if(score > 99)
			textScore.setText("000"+score);
		else if(score > 9)
			textScore.setText("0000"+score);
		else
			textScore.setText("00000"+score);
		// Tilted to follow the background art; rotation is about the Text's centre.
		textScore.setRotation(-8.5f);

		// The placeholder "123" limits the eyes counter to three characters, and it is padded to
		// three digits: 7 shows as "007" and 45 as "045".
		textYeux = new Text(positionBaseX +194, positionBaseY +580, this.mBarbFontYeux, "123", this.getVertexBufferObjectManager());
		mMainScene.attachChild(textYeux);
		if(nombreYeux > 99)
			textYeux.setText(""+nombreYeux);
		else if(nombreYeux > 9)
			textYeux.setText("0"+nombreYeux);
		else
			textYeux.setText("00"+nombreYeux);
		
		cartes = new Entity();
		mMainScene.attachChild(cartes);

		ITextureRegion textureCarte;
		// Any value other than 0 to 3, including a corrupt saved number, shows the grey card.
		if (numeroCarte == 0)
			textureCarte = textureCarteBleu;
		else if (numeroCarte == 1)
			textureCarte = textureCarteJaune;
		else if (numeroCarte == 2)
			textureCarte = textureCarteOrange;
		else if (numeroCarte == 3)
			textureCarte = textureCarteViolette;
		else
			textureCarte = textureCarteGrise;
		// Rest pose of every card: design position (143, 243), size 198 by 294, tilted −5 degrees.
		// The swipe and tap checks test getX() against this exact X to know the card is not
		// animating.
		spriteCarte = new Sprite(positionBaseX +143, positionBaseY +243, 198, 294, textureCarte, getVertexBufferObjectManager());
		spriteCarte.setRotation(-5);
		cartes.attachChild(spriteCarte);
			
        // Full-width band from design Y 228, 324 tall, covering the card's height; because it sits
        // at X 0, its local X equals the scene X that the card-band checks compare against.
        final Rectangle recSwipe = new Rectangle(0, (positionBaseY +228), largeurEcran, 324, getVertexBufferObjectManager()){
        	@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
        		// A touch reported outside ends the current gesture.
        		if(pSceneTouchEvent.isActionOutside())
        			suiteOperation = false;
        		
        		// Each press records the start point and arms one action for this gesture.
        		if(pSceneTouchEvent.isActionDown()) {
                	doigtXorigine = pTouchAreaLocalX;
                	doigtYorigine = pTouchAreaLocalY;
                	suiteOperation = true;
        		}
        		if(pSceneTouchEvent.isActionMove() && suiteOperation) {
        			// Moves count only inside the card's horizontal band, design X 138 to 346 (the
        			// card spans 143 to 341).
        			if(pTouchAreaLocalX > (positionBaseX +138) && pTouchAreaLocalX < (positionBaseX +346)){
	        			// Dragging more than 30 units left of the start point sends the card out
	        			// to the lower left. The action fires only when the card is at rest, then
	        			// disarms the gesture.
	        			if((doigtXorigine - pTouchAreaLocalX) > 30){
	        				if(spriteCarte.getX() == (positionBaseX +143)) {
	        					mouvementClickGauche();
	        					suiteOperation = false;
	        				}
	        			}
	        			else if((doigtXorigine - pTouchAreaLocalX) < -30){
	        				if(spriteCarte.getX() == (positionBaseX +143)) {
	        					mouvementClickDroite();
	        					suiteOperation = false;
	        				}
	        			}
        			}
        		}
        		// A release counts as a tap only if the gesture is still armed, meaning no swipe
        		// fired. Moving 30 or more in either axis voids the tap, as does releasing outside
        		// the card band.
        		if(pSceneTouchEvent.isActionUp() && suiteOperation){
        			if((doigtXorigine - pTouchAreaLocalX) < 30 && (doigtXorigine - pTouchAreaLocalX) > -30 && (doigtYorigine - pTouchAreaLocalY) < 30 && (doigtYorigine - pTouchAreaLocalY) > -30 && pTouchAreaLocalX > (positionBaseX +138) && pTouchAreaLocalX < (positionBaseX +346)) {
		         		if(spriteCarte.getX() == (positionBaseX +143)){
	        				sonClick.play();
	        				lancementMenuCartes();
	        				suiteOperation = false;
	        			}
	        		}
        		}
	            return true;
            }
        };
        // Registered before any card, so it is the area that receives carousel gestures.
        this.mMainScene.registerTouchArea(recSwipe);

		// Both lights start fully transparent; the update handler begins their flicker once
		// activationUpdateHandler is set.
		spriteLumiereSpotGauche = new Sprite(positionBaseX +96, positionBaseY +383, 158, 198, textureLumiereGauche, getVertexBufferObjectManager());
		spriteLumiereSpotGauche.setAlpha(0);
		mMainScene.attachChild(spriteLumiereSpotGauche);

		spriteLumiereSpotDroite = new Sprite(positionBaseX +219, positionBaseY +197, 158, 198, textureLumiereDroite, getVertexBufferObjectManager());
		spriteLumiereSpotDroite.setAlpha(0);
		mMainScene.attachChild(spriteLumiereSpotDroite);

		// Runs every frame and drives the carousel: it restarts the light animations and detects
		// the end of a card's exit animation.
		this.mMainScene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void reset() {}

			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				// The first frame after onPopulateScene closes the loading dialog and switches on
				// the logic below.
				if(premierLancement){
					premierLancement = false;
					dialogChargement.cancel();
					activationUpdateHandler = true;
				}
				// A light whose alpha is under 0.1 has a new flicker sequence queued by
				// gestionSpot.
				if(activationUpdateHandler){
					float alpha = spriteLumiereSpotGauche.getAlpha();
					if(alpha < 0.1f)
						gestionSpot(spriteLumiereSpotGauche);
					
					float alpha2 = spriteLumiereSpotDroite.getAlpha();
					if(alpha2 < 0.1f)
						gestionSpot(spriteLumiereSpotDroite);
					
					// Y = base + 341 is reached only at the end of mouvementClickGauche. The card
					// index then steps forward, 0→1→2→3→4→0, and mouvementAutoGauche brings the
					// new card in.
					if(spriteCarte.getY() == (positionBaseY +341)) {
						if (numeroCarte == 0)
							numeroCarte = 1;
						else if (numeroCarte == 1)
							numeroCarte = 2;
						else if (numeroCarte == 2)
							numeroCarte = 3;
						else if (numeroCarte == 3)
							numeroCarte = 4;
						else
							numeroCarte = 0;
						mouvementAutoGauche(numeroCarte);
					}
					// Y = base + 134 is reached only at the end of mouvementClickDroite. The index
					// steps back, 0→4, 1→0, 2→1, 3→2, 4→3, and mouvementAutoDroite brings the new
					// card in.
					if(spriteCarte.getY() == (positionBaseY +134)) {
						if (numeroCarte == 0)
							numeroCarte = 4;
						else if (numeroCarte == 1)
							numeroCarte = 0;
						else if (numeroCarte == 2)
							numeroCarte = 1;
						else if (numeroCarte == 3)
							numeroCarte = 2;
						else
							numeroCarte = 3;
						mouvementAutoDroite(numeroCarte);
					}
				}
			}
		});
		
		// Repeating one-second timer on the scene, so it starts counting once the scene is
		// running.
		this.mMainScene.registerUpdateHandler(new TimerHandler(1, true, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				tempsChrono += 1;
				// tempsChrono passes 2 only once, so the hint appears at most once per visit.
				// Clearing premiereFoisMC, which onPauseGame saves, keeps it from showing on later
				// visits.
				if(tempsChrono == 2 && premiereFoisMC){
					premiereFoisMC  = false;
					showDialog();
				}
			}
		}));
		
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	/**
	 * The scene already holds everything; this only arms premierLancement, so the first update
	 * frame can close the loading dialog.
	 */
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{		
		premierLancement = true;
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	/**
	 * Reports down, move and up events as handled and any other action as not handled; it performs
	 * no action itself.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
	    if((pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP))
			return true;
		else
			return false;
	}

	/**
	 * On the first resume the update handler has not run yet, so the music service is not started
	 * from here. On later resumes it is started when music is enabled.
	 */
	@Override
	public void onResumeGame(){
		super.onResumeGame();
		// activationUpdateHandler is true only after the scene's first update.
		if(this.activationUpdateHandler && jouerMusique) {
			Intent serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
			this.startService(serviceMusiqueMenu); 
		}
	}
	
	/**
	 * Stops the music unless the activity is being left for another menu screen, then saves the
	 * card and hint flag so the next visit reopens on the same card.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onPauseGame(){
		super.onPauseGame();
		
		if(stopMusique) {
			Intent serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
			this.stopService(serviceMusiqueMenu); 
		}
		
		// commit writes synchronously, so the values are stored before the activity can be
		// destroyed.
		SharedPreferences enregistrementNumeroCarte = getSharedPreferences(PREFS_MESSAGE, Context.MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementNumeroCarte.edit();
		scoreEditor.putBoolean("premiereFoisMC", premiereFoisMC);
		scoreEditor.putInt("numeroCarte",numeroCarte);
		scoreEditor.commit();
	}
	
	/**
	 * Back returns to the main menu; any other key goes to the default handling.
	 */
	@Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) 
    {
		// Cancelling the loading dialog here also covers a back press before the scene's first
		// frame has closed it.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			dialogChargement.cancel();
			sonClick.play();
			// Keeps the music service running through onPauseGame while switching to the main
			// menu.
			stopMusique = false;
			Intent intentLancementMenuRooms = new Intent(this, PageMenuPrincipal.class);
			// CLEAR_TOP reuses an existing main-menu activity on the stack, removing the
			// activities above it.
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
			return true;
		}

		return super.onKeyDown(pKeyCode, pEvent);
    }

	/**
	 * Only card 0 opens its level menu; cards 1 to 4 show the locked dialog instead.
	 */
	public void lancementMenuCartes()
	{
		// stopMusique is cleared before starting the level menu, so onPauseGame leaves the music
		// playing.
		if(numeroCarte == 0){
			stopMusique = false;
			Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauBleu.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else{
			showDialogLocked();
		}
	}
	
	/**
	 * Queues one flicker cycle on a light. It holds a near-invisible alpha of 0.01 for 0.6 to 1.5
	 * s, then shows 0.8 for 0.6 to 1.1 s, then fades from 1 to 0 over 0.1 s.
	 */
	public void gestionSpot(IEntity spot)
	{
		Random alea = new Random();
		// nextInt(10) + 6 gives 6 to 15 tenths, for example 9 gives a 0.9 s pause.
		int ecartPauseAnim = 16-6;
		int tempsPauseAnim = alea.nextInt(ecartPauseAnim)+6;
		float tempsPause = tempsPauseAnim/10f;
		
		Random alea2 = new Random();
		int ecartMarcheAnim = 12-6;
		// nextInt(6) + 6 gives 6 to 11 tenths of a second of visible light.
		int tempsMarcheAnim = alea2.nextInt(ecartMarcheAnim)+6;
		float tempsMarche = tempsMarcheAnim/10f;
		
		// Equal from and to values make the first two steps holds rather than fades, so alpha
		// changes in steps, not gradually.
		spot.registerEntityModifier(new SequenceEntityModifier(
		new AlphaModifier(tempsPause, 0.01f, 0.01f), 
		new AlphaModifier(tempsMarche, 0.8f, 0.8f), 
		new AlphaModifier(0.1f, 1, 0)));
	}
	
	/**
	 * Exit to the lower left in two 0.2 s stages: spin to 180 and shrink to 0.2 while moving to
	 * (106, 340), then spin to 360, ease out to X 20 and vanish. The last step from Y 340 to 341
	 * creates the exact end value the update handler waits for.
	 */
	public void mouvementClickGauche() {
		spriteCarte.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
		new RotationModifier(0.2f, -5, 180), 
		new ScaleModifier(0.2f, 1, 0.2f), 
		new MoveYModifier(0.2f, positionBaseY +243, positionBaseY +340),
		new MoveXModifier(0.2f, positionBaseX +143, positionBaseX +106)), 
		new ParallelEntityModifier(
		new RotationModifier(0.2f, 180, 360),
		new MoveXModifier(0.2f, positionBaseX +106, positionBaseX +20, EaseCubicOut.getInstance()),
		new MoveYModifier(0.2f, positionBaseY +340, positionBaseY +341),
		new ScaleModifier(0.2f, 0.2f, 0))));
	}
	
	/**
	 * Mirror of mouvementClickGauche toward the upper right: a first stage to (126, 135), then out
	 * to X 245 while Y moves from 135 to 134, the end value the update handler detects.
	 */
	public void mouvementClickDroite() {
		spriteCarte.registerEntityModifier(new SequenceEntityModifier(new ParallelEntityModifier(
		new RotationModifier(0.2f, -5, -180),
		new ScaleModifier(0.2f, 1, 0.2f), 
		new MoveYModifier(0.2f, positionBaseY +243, positionBaseY +135),
		new MoveXModifier(0.2f, positionBaseX +143, positionBaseX +126)), 
		new ParallelEntityModifier(new RotationModifier(0.2f, -180, -360),
		new MoveXModifier(0.2f, positionBaseX +126, positionBaseX +245, EaseCubicOut.getInstance()),
		new MoveYModifier(0.2f, positionBaseY +135, positionBaseY +134),
		new ScaleModifier(0.2f, 0.2f, 0))));
	}
	
	/**
	 * Replaces the card with numeroCarte's colour, entering from the lower left where a right
	 * swipe's card did not exit. The update handler calls it after stepping the index back.
	 */
	public void mouvementAutoDroite(int numeroCarte) {
		// The outgoing card loses its touch area and leaves the scene graph before spriteCarte is
		// pointed at the new sprite.
		mMainScene.unregisterTouchArea(spriteCarte);
		cartes.detachChild(spriteCarte);
		
		ITextureRegion textureCarte;
		if (numeroCarte == 0)
			textureCarte = textureCarteBleu;
		else if (numeroCarte == 1)
			textureCarte = textureCarteJaune;
		else if (numeroCarte == 2)
			textureCarte = textureCarteOrange;
		else if (numeroCarte == 3)
			textureCarte = textureCarteViolette;
		else
			textureCarte = textureCarteGrise;

        // The swipe rectangle, registered before any card and covering it, is asked first and
        // takes every press, so a replacement card, like the first, reacts only through it.
        spriteCarte = new Sprite(positionBaseX +143, positionBaseY +243, 198, 294, textureCarte, getVertexBufferObjectManager()){
        	@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
        		if(pSceneTouchEvent.isActionDown())
        			lancementMenuCartes();
                return true;
            }
        };
		// Starts at design Y 340, one unit off the base + 341 trigger, so the update handler does
		// not react to the incoming card.
		spriteCarte.setRotation(-5);
		spriteCarte.setPosition(positionBaseX +20, positionBaseY +340);
		cartes.attachChild(spriteCarte);
		this.mMainScene.registerTouchArea(spriteCarte);

		// Grows from scale 0 and spins to −365 degrees, which is the −5 rest tilt, ending at the
		// rest position (143, 243). The swipe checks treat it as at rest once X equals 143.
		spriteCarte.registerEntityModifier(new SequenceEntityModifier(
		new ParallelEntityModifier(
		new RotationModifier(0.2f, 0, -180),
		new MoveXModifier(0.2f, positionBaseX +20, positionBaseX +106),
		new ScaleModifier(0.2f, 0, 0.2f)),
		new ParallelEntityModifier(
		new RotationModifier(0.2f, -180, -365),
		new ScaleModifier(0.2f, 0.2f, 1),
		new MoveYModifier(0.2f, positionBaseY +340, positionBaseY +243),
		new MoveXModifier(0.2f, positionBaseX +106, positionBaseX +143))));
	}
	
	/**
	 * Replaces the card with numeroCarte's colour, entering from the upper right. The update
	 * handler calls it after stepping the index forward.
	 */
	public void mouvementAutoGauche(int numeroCarte) {
		mMainScene.unregisterTouchArea(spriteCarte);
		cartes.detachChild(spriteCarte);
		ITextureRegion textureCarte;
		if (numeroCarte == 0)
			textureCarte = textureCarteBleu;
		else if (numeroCarte == 1)
			textureCarte = textureCarteJaune;
		else if (numeroCarte == 2)
			textureCarte = textureCarteOrange;
		else if (numeroCarte == 3)
			textureCarte = textureCarteViolette;
		else
			textureCarte = textureCarteGrise;

        spriteCarte = new Sprite(positionBaseX +143, positionBaseY +243, 198, 294, textureCarte, getVertexBufferObjectManager()){
        	@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
        		if(pSceneTouchEvent.isActionDown())
        			lancementMenuCartes();
                return true;
            }
        };
        // The scale and rotation set here are overridden on the next frame by the modifiers, which
        // start at scale 0 and rotation 0.
        spriteCarte.setScale(0.2f);
		spriteCarte.setRotation(-5);
		// Starts at design Y 135, one unit off the base + 134 trigger, so the incoming card does
		// not set off another step.
		spriteCarte.setPosition(positionBaseX +245, positionBaseY +135);
		cartes.attachChild(spriteCarte);
		this.mMainScene.registerTouchArea(spriteCarte);
		
		// Spins through 180 to 355 degrees, also the −5 rest tilt, while growing to full size and
		// moving to the rest position.
		spriteCarte.registerEntityModifier(new SequenceEntityModifier(
		new ParallelEntityModifier(
		new RotationModifier(0.2f, 0, 180),
		new MoveXModifier(0.2f, positionBaseX +245, positionBaseX +126),
		new ScaleModifier(0.2f, 0, 0.2f)),
		new ParallelEntityModifier(
		new RotationModifier(0.2f, 180, 355),
		new ScaleModifier(0.2f, 0.2f, 1),
		new MoveYModifier(0.2f, positionBaseY +135, positionBaseY +243),
		new MoveXModifier(0.2f, positionBaseX +126, positionBaseX +143))));
	}
	
	/**
	 * Explicit stop of the menu music service, independent of the stopMusique flag.
	 */
	public void stopMusique(){
	    Intent serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
		this.stopService(serviceMusiqueMenu); 
	}
	
	/**
	 * Explicit start of the menu music service, independent of jouerMusique.
	 */
	public void startMusique(){
	    Intent serviceMusiqueMenu = new Intent(this, ServiceMusiqueMenu.class);
		this.startService(serviceMusiqueMenu); 
	}

    /**
     * Shows the hint dialog. It is called from the engine timer, so the dialog is built on the UI
     * thread through runOnUiThread.
     */
    protected void showDialog() {
    	runOnUiThread(new Runnable(){
    		public void run(){
    		    View alertDialogView = LayoutInflater.from(PageMenuCartes.this).inflate(R.layout.alertdialogquit, null);
    		    AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuCartes.this);
    		    adb.setView(alertDialogView);
    		    adb.setTitle(R.string.clickSlide);
    		    adb.setIcon(R.drawable.ic_launcher);
    		    adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
    		        @Override
    		        public void onClick(DialogInterface dialog, int which) {
    		            sonClick.play(); 
    		        }
    		    });
    		    // Not cancelable, so the dialog closes only through its OK button, which plays the
    		    // click.
    		    adb.setCancelable(false);
    		    adb.show();
    		}});  
    }
    
    /**
     * Shown when a card other than 0 is tapped. It is also built on the UI thread, because the
     * call comes from engine touch handling.
     */
    protected void showDialogLocked() {
    	runOnUiThread(new Runnable(){
    		public void run(){
    		    View alertDialogView = LayoutInflater.from(PageMenuCartes.this).inflate(R.layout.alertdialogquit, null);
    		    AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuCartes.this);
    		    adb.setView(alertDialogView);
    		    adb.setMessage(R.string.purchase);
    		    adb.setIcon(R.drawable.ic_launcher);
    		    // Yes plays the click and opens an external page through an ACTION_VIEW intent.
    		    // The menu stays open underneath, and stopMusique keeps its value.
    		    adb.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
    		        @Override
    		        public void onClick(DialogInterface dialog, int which) {
    		            sonClick.play(); 
    	                Intent intent = new Intent(Intent.ACTION_VIEW);
    	                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.full"));
    	                startActivity(intent);
    		        }
    		    });
    		    // No only plays the click; the dialog, which can also be cancelled with back,
    		    // closes and the carousel stays on the same card.
    		    adb.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
    		        @Override
    		        public void onClick(DialogInterface dialog, int which) {
    		            sonClick.play(); 
    		        }
    		    });
    		    adb.show();
    		}});  
    }
}
