/*
 * Shows a level-selection screen for twelve levels as an AndEngine game activity.
 * onCreateEngineOptions sizes a virtual camera around a 480 x 730 design area, shows a loading
 * dialog and reads each level's eye count and the player's settings from shared preferences.
 * onCreateResources loads the click sound, font and textures, and onCreateScene builds the
 * background, the total counter, a spinning eye, and for each level a touch rectangle plus a
 * balloon sprite whose tile shows that level's score or locked state. A touch stores the level in
 * choixNiveau and calls lancementNiveaux, which swaps the menu music service for the level music
 * service, starts the level activity and finishes this one. From the seventh level on, a press
 * that fails its unlock test opens a purchase dialog. onPopulateScene raises premierLancement, and
 * the first frame update then closes the loading dialog and starts the menu music.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import java.io.IOException;

import cybetro.android.game.mr.eyes.lite.R;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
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

/**
 * The activity is its own scene touch listener, registered in onCreateScene. The twelve level
 * buttons are separate touch areas with their own handlers.
 */
@SuppressLint("FloatMath")
public class PageMenuNiveauBleu  extends BaseGameActivity implements IOnSceneTouchListener{

	// ======================================================
	// CONSTANTES PARAMETRES
	// ======================================================
	public final static String PREFS_DONNEES = "donneesScoreYeux";
	/**
	 * Name of the preferences file read for the music, sound and unlock flags. PREFS_DONNEES is
	 * the file that holds the per-level eye counts, stored under keys such as
	 * level01_01NombreYeux.
	 */
	public final static String PREFS_PARAMETRES = "parametres";

	// ======================================================
    // CONSTANTES DOCUMENT
    // ======================================================
	private final static float largeurJeu = 480;
	/**
	 * Design height in virtual units. Every hard-coded button and sprite coordinate in
	 * onCreateScene lies inside a 480 x 730 box, which is then shifted by positionBaseX and
	 * positionBaseY to centre it in the camera.
	 */
	private final static float hauteurJeu = 730;

	/**
	 * Camera width in virtual units, computed in onCreateEngineOptions. One camera axis equals the
	 * design size and the other stretches to match the device aspect ratio.
	 */
	private float largeurEcran;
	private float hauteurEcran; 
	/**
	 * Horizontal offset that centres the design box in the camera. Each branch of
	 * onCreateEngineOptions sets one of positionBaseX and positionBaseY to 0 and the other to half
	 * the extra space.
	 */
	private float positionBaseX;
	private float positionBaseY;

	/**
	 * Set when the display reports a width below 480 pixels. onCreateResources reads it to load
	 * the smaller background image.
	 */
	private boolean petitEcran = false;
	/**
	 * Stays false until the first frame after the scene is populated. Once true, the eye starts
	 * rotating and onResumeGame is allowed to restart the menu music.
	 */
	private boolean activationUpdateHandler = false;
	/**
	 * One-shot flag. onPopulateScene sets it and the first onUpdate clears it, so the
	 * first-display work runs exactly once.
	 */
	private boolean premierLancement = false;

	/**
	 * Level picked by the last button press, from 1 to 12. lancementNiveaux reads it to choose the
	 * activity to start. Any other value makes lancementNiveaux do nothing.
	 */
	private int choixNiveau = 1; // par défaut on affiche le premier niveau
	/**
	 * Sum of the twelve per-level counts. It is computed once in onCreateEngineOptions and shown
	 * as the counter text.
	 */
	private int nombreYeuxTotal = 0;
	/**
	 * Each count is read from preferences and defaults to 0. A count above 0 is what unlocks the
	 * next level's button and balloon in onCreateScene, and for levels 7 and 8 cheatCodeUnlocked
	 * is required as well.
	 */
	private int nombreYeuxLevel01 = 0;
	private int nombreYeuxLevel02 = 0;
	private int nombreYeuxLevel03 = 0;
	private int nombreYeuxLevel04 = 0;
	private int nombreYeuxLevel05 = 0;
	private int nombreYeuxLevel06 = 0;
	private int nombreYeuxLevel07 = 0;
	private int nombreYeuxLevel08 = 0;
	private int nombreYeuxLevel09 = 0;
	private int nombreYeuxLevel10 = 0;
	private int nombreYeuxLevel11 = 0;
	private int nombreYeuxLevel12 = 0;

	/**
	 * Starts as true and is overwritten from preferences. onCreateScene uses it to set the click
	 * sound's volume to 0.3 or to 0.
	 */
	private boolean jouerSon = true;
	/**
	 * Tells onPauseGame whether to stop the menu music service. Only the back-key path sets it to
	 * false, so the music keeps playing while returning to the card menu.
	 */
	private boolean stopMusique = true;
	/**
	 * Default true, replaced by the stored preference. startMusique and stopMusique do nothing
	 * when it is false.
	 */
	private boolean jouerMusique = true;
	/**
	 * Default false, replaced by the stored preference. Levels 7 and 8 require it, in addition to
	 * the previous level's count, before they can be launched or show a score.
	 */
	private boolean cheatCodeUnlocked = false;
	
    // ===========================================================
    // Fields
    // ===========================================================

    private Camera mCamera;

    /**
     * Only scene of this activity. It is built in onCreateScene and handed to the engine through
     * the callback.
     */
    private Scene mMainScene;

    /**
     * Atlas for the background image. Its size depends on petitEcran and matches the image that
     * gets loaded.
     */
    private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;
    private ITextureRegion textureImageMenuFond;

    /**
     * One atlas holding both eye images. The images are placed at offsets 0,0 and 1,1 and are
     * uploaded together by a single load().
     */
    private BitmapTextureAtlas mBitmapTextureAtlasGrosOeil;
    private ITextureRegion textureGrosOeil;
    private ITextureRegion textureGrosOeilBlanc;

    /**
     * Atlas holding two tiled balloon strips, each one column by six rows. Tile 0 is the locked
     * look, and tiles 1 to 5 stand for counts 0, 1, 2, 3 and anything else.
     */
    private BitmapTextureAtlas mBitmapTextureAtlasNombreBallon;
    private TiledTextureRegion textureNombreBallon;
    private TiledTextureRegion textureNombreBallonBlanc;

    /**
     * Font used by the counter text. It is built from an asset at size 60 with antialiasing.
     */
    private Font mBarbFontYeux;
    /**
     * Counter text showing the total count followed by " / 48".
     */
    private Text textYeux;

    /**
     * Click sound, played by every button handler and dialog button. If loading it throws
     * IOException, the error is only logged and the field keeps its default.
     */
    private Sound sonClick;
    
    /**
     * Loading dialog shown while the engine starts. It is closed by the first frame update, by any
     * level launch, or by the back key.
     */
    private ProgressDialog dialogChargement;

	/**
	 * Called first by the engine. It fixes the virtual resolution, shows the loading dialog and
	 * reads the saved state that onCreateScene depends on.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
    public EngineOptions onCreateEngineOptions() {

		// The raw pixel size of the display is used only to get the aspect ratio and the
		// small-screen test. Everything drawn later uses virtual units.
		final Display display = this.getWindowManager().getDefaultDisplay();

		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();

		// The small-screen test uses the raw pixel width, not the virtual width computed below.
		if(cameraWidth < 480){
			this.petitEcran = true;
		}

		// Long side divided by short side, so the ratio is at least 1 whatever order width and
		// height come in.
		float floatRatio;
		if(cameraHeight > cameraWidth){
			floatRatio = cameraHeight / cameraWidth;
		}else{
			floatRatio = cameraWidth / cameraHeight;
		}
		
		// Example: 720 x 1280 gives 1.78, which is above 730/480 = 1.52. So the width is fixed at
		// 480, the height becomes 480*1280/720 = 853.3, and positionBaseY = (853.3-730)/2 = 61.7.
		if(floatRatio > (hauteurJeu / largeurJeu)){
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran * cameraHeight / cameraWidth);
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}
		else{
			// Example: 768 x 1024 gives 1.33, which is not above 1.52. So the height is fixed at
			// 730, the width becomes 730*768/1024 = 547.5, and positionBaseX = (547.5-480)/2 =
			// 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran * cameraWidth / cameraHeight);
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}

        // The camera covers the whole virtual area starting at 0,0. Scene coordinates are
        // therefore virtual units, with the design box offset by positionBaseX and positionBaseY.
        this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

        // Dialog d'attente pour le chargement de l'application
        this.dialogChargement = new ProgressDialog(this);
        // The dialog is shown before any resource is loaded, so it stays visible through resource
        // and scene creation until something cancels it.
        this.dialogChargement.setMessage("Loading...");
        this.dialogChargement.show();
        
        // Connaitre le nombre d'yeux obtenus
        SharedPreferences donneesSav = this.getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        
		// on lit dans les préférences le nombre d'yeux obtenus pour chaque niveau
		this.nombreYeuxLevel01 = donneesSav.getInt("level01_01NombreYeux", 0);
		// Each read returns 0 when the key is absent. On a first run only the level 1 button is
		// active and every other balloon shows the locked tile.
		this.nombreYeuxLevel02 = donneesSav.getInt("level01_02NombreYeux", 0);
		this.nombreYeuxLevel03 = donneesSav.getInt("level01_03NombreYeux", 0);
		this.nombreYeuxLevel04 = donneesSav.getInt("level01_04NombreYeux", 0);
		this.nombreYeuxLevel05 = donneesSav.getInt("level01_05NombreYeux", 0);
		this.nombreYeuxLevel06 = donneesSav.getInt("level01_06NombreYeux", 0);
		this.nombreYeuxLevel07 = donneesSav.getInt("level01_07NombreYeux", 0);
		this.nombreYeuxLevel08 = donneesSav.getInt("level01_08NombreYeux", 0);
		this.nombreYeuxLevel09 = donneesSav.getInt("level01_09NombreYeux", 0);
		this.nombreYeuxLevel10 = donneesSav.getInt("level01_10NombreYeux", 0);
		this.nombreYeuxLevel11 = donneesSav.getInt("level01_11NombreYeux", 0);
		this.nombreYeuxLevel12 = donneesSav.getInt("level01_12NombreYeux", 0);
		// Plain sum of the twelve counts. For example, 3, 2 and 1 on the first three levels and 0
		// elsewhere give 6.
		this.nombreYeuxTotal = this.nombreYeuxLevel01 + this.nombreYeuxLevel02 + this.nombreYeuxLevel03 + this.nombreYeuxLevel04 + this.nombreYeuxLevel05 + this.nombreYeuxLevel06
				+ this.nombreYeuxLevel07 + this.nombreYeuxLevel08 + this.nombreYeuxLevel09 + this.nombreYeuxLevel10 + this.nombreYeuxLevel11 + this.nombreYeuxLevel12;

        
		// on lit dans les préférences la volonté du joueur : jouer la musique, les sons, avoir le code
		SharedPreferences connaitreParametres = this.getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// On récupere les paramètres de jeu
		this.jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		// The current field values act as defaults, so a missing key leaves sound and music on and
		// the unlock flag off.
		this.jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		this.cheatCodeUnlocked = connaitreParametres.getBoolean("cheatCodeUnlocked", cheatCodeUnlocked);

        // Full screen, locked to portrait. RatioResolutionPolicy keeps the camera's aspect ratio
        // when it scales to the surface, which is why the camera size was derived from the display
        // ratio above.
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(this.largeurEcran, this.hauteurEcran), this.mCamera);

        // Turn on Audio
        engineOptions.getAudioOptions().setNeedsSound(true);

        // Sound is enabled on the options before they are returned. Without it the SoundFactory
        // call in onCreateResources would have no sound manager to use.
        return engineOptions;
	}

    /**
     * Runs after onCreateEngineOptions. Everything it loads must be in place before onCreateScene
     * builds sprites from these regions and sets the click sound's volume.
     */
    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
        // on charge l'effet sonore
        SoundFactory.setAssetBasePath("mfx/");

        try {
            // The sound comes from the mfx/ asset folder set on the line above.
            this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
        } catch (final IOException e) {
            // A failure here is only logged and loading carries on with the font and textures.
            Debug.e(e);
        }

        // on commence par charger la font
        final ITexture barbFontTextureYeux = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        FontFactory.setAssetBasePath("font/");
        // The font is rendered into the 256 x 256 texture created above, at size 60 with
        // antialiasing. load() uploads it so the counter text can be drawn.
        this.mBarbFontYeux = FontFactory.createFromAsset(this.getFontManager(), barbFontTextureYeux, this.getAssets(), "BarbTwistedOutline.otf", 60, true, -1);
        this.mBarbFontYeux.load();

        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Two background assets exist for the two screen classes. Both are drawn at the same 548 x
        // 854 size in onCreateScene, so the small one is scaled up.
        if(this.petitEcran){
        	// Atlas sized for the small image, which is placed at offset 1,1.
        	this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
        	this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxBleuP.jpg", 1, 1);
        	this.mBitmapTextureAtlasImageMenuFond.load();
        }
        else{ // les images de grande dimension
        	// Atlas sized for the large image, also placed at offset 1,1.
        	this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
        	this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxBleu.jpg", 1, 1);
        	this.mBitmapTextureAtlasImageMenuFond.load();            	
        }

        // The two eye images share one 189 x 189 atlas at offsets 0,0 and 1,1.
        this.mBitmapTextureAtlasGrosOeil = new BitmapTextureAtlas(this.getTextureManager(), 189, 189, TextureOptions.BILINEAR);
        this.textureGrosOeilBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil, this, "grosOeilBlanc.png", 0, 0);
        this.textureGrosOeil = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil, this, "grosOeil.png", 1, 1);
        this.mBitmapTextureAtlasGrosOeil.load();

        this.mBitmapTextureAtlasNombreBallon = new BitmapTextureAtlas(this.getTextureManager(), 115, 152, TextureOptions.BILINEAR);
        // Each strip is split into 1 column and 6 rows, giving tile indices 0 to 5 for
        // setCurrentTileIndex.
        this.textureNombreBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasNombreBallon, this, "nombreBallonBlanc.png", 0, 0, 1, 6);
        this.textureNombreBallon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasNombreBallon, this, "nombreBallon.png", 1, 1, 1, 6);
        this.mBitmapTextureAtlasNombreBallon.load();
        
        // Reports completion so the engine moves on to onCreateScene. If it is never called, scene
        // creation never starts.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
        // Builds the whole menu in one pass from the counts and flags read in
        // onCreateEngineOptions. The scene is not rebuilt later, so a count that changes while the
        // activity is alive is not shown.
        this.mMainScene = new Scene();
        this.mMainScene.setOnSceneTouchListener(this);
        // The background colour is turned off because the full-size sprite below covers the view.
        this.mMainScene.setBackgroundEnabled(false);

        // The background is centred on the camera rather than on the design box. With a 480 x
        // 853.3 camera it sits at x = -34 and y ≈ -0.3, so the wider image is cropped at the
        // sides.
        final Sprite spriteImageMenuFond = new Sprite((largeurEcran - 548)/2, (hauteurEcran - 854) /2, 548, 854, this.textureImageMenuFond, this.getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteImageMenuFond);

        // on update le son de l'appli en fonction du parametrage
		if(this.jouerSon){this.sonClick.setVolume(0.3f);}else{this.sonClick.setVolume(0);}

		// The placeholder string is replaced right away by the branch below. The text is tilted 2
		// degrees.
		this.textYeux = new Text(positionBaseX + 205, positionBaseY + 595, this.mBarbFontYeux, "06 / 48", this.getVertexBufferObjectManager());
		this.textYeux.setRotation(2);
		this.mMainScene.attachChild(this.textYeux);

		// Zero-pads single-digit totals. A total of 7 shows "07 / 48" and 12 shows "12 / 48".
		if(this.nombreYeuxTotal > 9){
			this.textYeux.setText(this.nombreYeuxTotal + " / 48");
		}
		else{
			this.textYeux.setText("0" + this.nombreYeuxTotal + " / 48");
		}

		
		// This eye is the sprite the update handler turns by one degree per frame.
		final Sprite spriteGrosOeil = new Sprite(positionBaseX + 47, positionBaseY + 557, 134, 134, this.textureGrosOeil, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteGrosOeil);
				
		// mis en place de la zone cliquable pour lancer le premier niveau
		final Rectangle recButton01 = new Rectangle(positionBaseX + 63, positionBaseY + 40, 90, 106, this.getVertexBufferObjectManager()){
	        // The level 1 button has no lock. A press plays the click, closes the loading dialog
	        // and routes through lancementNiveaux to the tutorial-choice dialog.
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            // Only the down action reacts, but returning true consumes move and up events over
	            // the area as well.
	            if (pSceneTouchEvent.isActionDown()) {
	    			sonClick.play();
	    			dialogChargement.cancel();
	    			choixNiveau = 1;
	    			lancementNiveaux();
	            }
	            return true;
	        }
	    };
		// The rectangle is registered as a touch area but never attached to the scene, so it is
		// not drawn and acts only as a hit area.
		this.mMainScene.registerTouchArea(recButton01);	
		
    	// affichage des ballons et des points de scores
        if(nombreYeuxLevel01 == 0){
        	// Count to tile: 0 → 1, 1 → 2, 2 → 3, 3 → 4, and any other value → 5. deepCopy gives
        	// each balloon its own region so its tile index is independent of the others.
        	final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(1);
			this.mMainScene.attachChild(nb01);	
        }
        else if(nombreYeuxLevel01 == 1){
        	final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(2);
			this.mMainScene.attachChild(nb01);	
        }
        else if(nombreYeuxLevel01 == 2){
        	final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(3);
			this.mMainScene.attachChild(nb01);	
        }
        else if(nombreYeuxLevel01 == 3){
        	final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(4);
			this.mMainScene.attachChild(nb01);	
        }
        else{
        	final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(5);
			this.mMainScene.attachChild(nb01);	
        }

        // Level 2 opens only when level 1 has a count above 0. A press on the locked button does
        // nothing, and unlike levels 7 to 12 it plays no click.
        final Rectangle recButton02 = new Rectangle(positionBaseX + 193, positionBaseY + 40, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	        		if(nombreYeuxLevel01 > 0){
	        			sonClick.play();
	        			dialogChargement.cancel();
	        			choixNiveau = 2;
	        			lancementNiveaux();	            			
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton02);
        // The score balloon follows the same unlock test as the button, so a locked button always
        // shows a locked balloon.
        if(nombreYeuxLevel01 > 0){
            if(nombreYeuxLevel02 == 0){final AnimatedSprite nb02 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb02.setCurrentTileIndex(1);this.mMainScene.attachChild(nb02);}
            else if(nombreYeuxLevel02 == 1){final AnimatedSprite nb02 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb02.setCurrentTileIndex(2);this.mMainScene.attachChild(nb02);}
            else if(nombreYeuxLevel02 == 2){final AnimatedSprite nb02 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb02.setCurrentTileIndex(3);this.mMainScene.attachChild(nb02);}
            else if(nombreYeuxLevel02 == 3){final AnimatedSprite nb02 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb02.setCurrentTileIndex(4);this.mMainScene.attachChild(nb02);}
            else{final AnimatedSprite nb02 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb02.setCurrentTileIndex(5);this.mMainScene.attachChild(nb02);}
        }
        else{
			// No tile index is set here, so the sprite keeps tile 0, the locked look.
			final AnimatedSprite nb02 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb02);	
        }

        // Level 3 opens only when level 2 has a count above 0. A press on the locked button does
        // nothing.
        final Rectangle recButton03 = new Rectangle(positionBaseX + 323, positionBaseY + 40, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	        		if(nombreYeuxLevel02 > 0){
	        			sonClick.play();
	        			dialogChargement.cancel();
	        			choixNiveau = 3;
	        			lancementNiveaux();	            			
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton03);
        // The balloon shows level 3's score only when level 2 has been scored.
        if(nombreYeuxLevel02 > 0){
            if(nombreYeuxLevel03 == 0){final AnimatedSprite nb03 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb03.setCurrentTileIndex(1);this.mMainScene.attachChild(nb03);}
            else if(nombreYeuxLevel03 == 1){final AnimatedSprite nb03 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb03.setCurrentTileIndex(2);this.mMainScene.attachChild(nb03);}
            else if(nombreYeuxLevel03 == 2){final AnimatedSprite nb03 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb03.setCurrentTileIndex(3);this.mMainScene.attachChild(nb03);}
            else if(nombreYeuxLevel03 == 3){final AnimatedSprite nb03 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb03.setCurrentTileIndex(4);this.mMainScene.attachChild(nb03);}
            else{final AnimatedSprite nb03 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb03.setCurrentTileIndex(5);this.mMainScene.attachChild(nb03);}
        }
        else{
			final AnimatedSprite nb03 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb03);	
        }
        
        // Level 4 opens only when level 3 has a count above 0.
        final Rectangle recButton04 = new Rectangle(positionBaseX + 63, positionBaseY + 171, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	        		if(nombreYeuxLevel03 > 0){
	        			sonClick.play();
	        			dialogChargement.cancel();
	        			choixNiveau = 4;
	        			lancementNiveaux();	            			
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton04);
        // Balloons in this row use y offset 254, which is 130 below the first row's 124, matching
        // the 131-unit step between button rows.
        if(nombreYeuxLevel03 > 0){
            if(nombreYeuxLevel04 == 0){final AnimatedSprite nb04 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb04.setCurrentTileIndex(1);this.mMainScene.attachChild(nb04);}
            else if(nombreYeuxLevel04 == 1){final AnimatedSprite nb04 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb04.setCurrentTileIndex(2);this.mMainScene.attachChild(nb04);}
            else if(nombreYeuxLevel04 == 2){final AnimatedSprite nb04 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb04.setCurrentTileIndex(3);this.mMainScene.attachChild(nb04);}
            else if(nombreYeuxLevel04 == 3){final AnimatedSprite nb04 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb04.setCurrentTileIndex(4);this.mMainScene.attachChild(nb04);}
            else{final AnimatedSprite nb04 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb04.setCurrentTileIndex(5);this.mMainScene.attachChild(nb04);}
        }
        else{
			final AnimatedSprite nb04 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb04);	
        }
                
        // Level 5 opens only when level 4 has a count above 0.
        final Rectangle recButton05 = new Rectangle(positionBaseX + 193, positionBaseY + 171, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	        		if(nombreYeuxLevel04 > 0){
	        			sonClick.play();
	        			dialogChargement.cancel();
	        			choixNiveau = 5;
	        			lancementNiveaux();	            			
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton05);
        // The balloon shows level 5's score only when level 4 has been scored, otherwise the
        // locked tile.
        if(nombreYeuxLevel04 > 0){
            if(nombreYeuxLevel05 == 0){final AnimatedSprite nb05 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb05.setCurrentTileIndex(1);this.mMainScene.attachChild(nb05);}
            else if(nombreYeuxLevel05 == 1){final AnimatedSprite nb05 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb05.setCurrentTileIndex(2);this.mMainScene.attachChild(nb05);}
            else if(nombreYeuxLevel05 == 2){final AnimatedSprite nb05 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb05.setCurrentTileIndex(3);this.mMainScene.attachChild(nb05);}
            else if(nombreYeuxLevel05 == 3){final AnimatedSprite nb05 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb05.setCurrentTileIndex(4);this.mMainScene.attachChild(nb05);}
            else{final AnimatedSprite nb05 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb05.setCurrentTileIndex(5);this.mMainScene.attachChild(nb05);}
        }
        else{
			final AnimatedSprite nb05 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb05);	
        }
                
        // Level 6 opens only when level 5 has a count above 0.
        final Rectangle recButton06 = new Rectangle(positionBaseX + 323, positionBaseY + 171, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	        		if(nombreYeuxLevel05 > 0){
	        			sonClick.play();
	        			dialogChargement.cancel();
	        			choixNiveau = 6;
	        			lancementNiveaux();	            			
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton06);
        // The balloon shows level 6's score only when level 5 has been scored.
        if(nombreYeuxLevel05 > 0){
            if(nombreYeuxLevel06 == 0){final AnimatedSprite nb06 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb06.setCurrentTileIndex(1);this.mMainScene.attachChild(nb06);}
            else if(nombreYeuxLevel06 == 1){final AnimatedSprite nb06 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb06.setCurrentTileIndex(2);this.mMainScene.attachChild(nb06);}
            else if(nombreYeuxLevel06 == 2){final AnimatedSprite nb06 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb06.setCurrentTileIndex(3);this.mMainScene.attachChild(nb06);}
            else if(nombreYeuxLevel06 == 3){final AnimatedSprite nb06 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb06.setCurrentTileIndex(4);this.mMainScene.attachChild(nb06);}
            else{final AnimatedSprite nb06 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb06.setCurrentTileIndex(5);this.mMainScene.attachChild(nb06);}
        }
        else{
			final AnimatedSprite nb06 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb06);	
        }
                        
        // From here on the click plays on every press, before the lock test. Level 7 needs a level
        // 6 count above 0 and cheatCodeUnlocked, otherwise the purchase dialog opens and the
        // loading dialog is not cancelled.
        final Rectangle recButton07 = new Rectangle(positionBaseX + 63, positionBaseY + 300, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	    			sonClick.play();
	        		if(nombreYeuxLevel06 > 0 && cheatCodeUnlocked){
	        			dialogChargement.cancel();
	        			choixNiveau = 7;
	        			lancementNiveaux();	            			
	        		}
	        		else{
	        			showDialogPurchase();
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton07);
        // Same two-part test as the button, so the balloon shows a score only when the button
        // would launch the level.
        if(nombreYeuxLevel06 > 0 && cheatCodeUnlocked){
	        if(nombreYeuxLevel07 == 0){final AnimatedSprite nb07 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb07.setCurrentTileIndex(1);this.mMainScene.attachChild(nb07);}
	        else if(nombreYeuxLevel07 == 1){final AnimatedSprite nb07 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb07.setCurrentTileIndex(2);this.mMainScene.attachChild(nb07);}
	        else if(nombreYeuxLevel07 == 2){final AnimatedSprite nb07 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb07.setCurrentTileIndex(3);this.mMainScene.attachChild(nb07);}
	        else if(nombreYeuxLevel07 == 3){final AnimatedSprite nb07 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb07.setCurrentTileIndex(4);this.mMainScene.attachChild(nb07);}
	        else{final AnimatedSprite nb07 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb07.setCurrentTileIndex(5);this.mMainScene.attachChild(nb07);}
        }
        else{
			final AnimatedSprite nb07 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb07);	
        }
        
        // Level 8 needs a level 7 count above 0 and cheatCodeUnlocked, otherwise the purchase
        // dialog opens.
        final Rectangle recButton08 = new Rectangle(positionBaseX + 193, positionBaseY + 300, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	    			sonClick.play();
	        		if(nombreYeuxLevel07 > 0 && cheatCodeUnlocked){
	        			dialogChargement.cancel();
	        			choixNiveau = 8;
		        		lancementNiveaux();	            			
	        		}
	        		else{
	        			showDialogPurchase();
	        		}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton08);
		// The balloon uses the same condition as the level 8 button.
		if(nombreYeuxLevel07 > 0 && cheatCodeUnlocked){
	        if(nombreYeuxLevel08 == 0){final AnimatedSprite nb08 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb08.setCurrentTileIndex(1);this.mMainScene.attachChild(nb08);}
	        else if(nombreYeuxLevel08 == 1){final AnimatedSprite nb08 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb08.setCurrentTileIndex(2);this.mMainScene.attachChild(nb08);}
	        else if(nombreYeuxLevel08 == 2){final AnimatedSprite nb08 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb08.setCurrentTileIndex(3);this.mMainScene.attachChild(nb08);}
	        else if(nombreYeuxLevel08 == 3){final AnimatedSprite nb08 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb08.setCurrentTileIndex(4);this.mMainScene.attachChild(nb08);}
	        else{final AnimatedSprite nb08 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb08.setCurrentTileIndex(5);this.mMainScene.attachChild(nb08);}
		}
		else{
			final AnimatedSprite nb08 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb08);	
        }
   
        // Ninth button. The click plays on every press, and the test on nombreYeuxLevel08 then
        // either launches level 9 or opens the purchase dialog.
        final Rectangle recButton09 = new Rectangle(positionBaseX + 323, positionBaseY + 300, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	    			sonClick.play();
	        		if(nombreYeuxLevel08 < -1){
	        			dialogChargement.cancel();
	        			choixNiveau = 9;
		        		lancementNiveaux();	            			
	        		}
	        		else{
	        			showDialogPurchase();
	        		}
	            }
	            return true;
	        }
	    };
		// The balloon below uses the same test as this button.
		this.mMainScene.registerTouchArea(recButton09);
		if(nombreYeuxLevel08 < -1){
	        if(nombreYeuxLevel09 == 0){final AnimatedSprite nb09 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb09.setCurrentTileIndex(1);this.mMainScene.attachChild(nb09);}
	        else if(nombreYeuxLevel09 == 1){final AnimatedSprite nb09 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb09.setCurrentTileIndex(2);this.mMainScene.attachChild(nb09);}
	        else if(nombreYeuxLevel09 == 2){final AnimatedSprite nb09 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb09.setCurrentTileIndex(3);this.mMainScene.attachChild(nb09);}
	        else if(nombreYeuxLevel09 == 3){final AnimatedSprite nb09 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb09.setCurrentTileIndex(4);this.mMainScene.attachChild(nb09);}
	        else{final AnimatedSprite nb09 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb09.setCurrentTileIndex(5);this.mMainScene.attachChild(nb09);}
		}
		else{
			final AnimatedSprite nb09 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb09);	
        }
                
        // Level 10 checks only that level 9 has a count above 0. cheatCodeUnlocked is not part of
        // the test, and a failed test opens the purchase dialog.
        final Rectangle recButton10 = new Rectangle(positionBaseX + 63, positionBaseY + 431, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	    			sonClick.play();
	    			if(nombreYeuxLevel09 > 0){
	        			dialogChargement.cancel();
	        			choixNiveau = 10;
	        			lancementNiveaux();	            			
	    			}
	    			else{
	    				showDialogPurchase();
	    			}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton10);
        // The balloon shows level 10's score only when level 9 has been scored.
        if(nombreYeuxLevel09 > 0){
            if(nombreYeuxLevel10 == 0){final AnimatedSprite nb10 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb10.setCurrentTileIndex(1);this.mMainScene.attachChild(nb10);}
            else if(nombreYeuxLevel10 == 1){final AnimatedSprite nb10 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb10.setCurrentTileIndex(2);this.mMainScene.attachChild(nb10);}
            else if(nombreYeuxLevel10 == 2){final AnimatedSprite nb10 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb10.setCurrentTileIndex(3);this.mMainScene.attachChild(nb10);}
            else if(nombreYeuxLevel10 == 3){final AnimatedSprite nb10 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb10.setCurrentTileIndex(4);this.mMainScene.attachChild(nb10);}
            else{final AnimatedSprite nb10 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb10.setCurrentTileIndex(5);this.mMainScene.attachChild(nb10);}
        }
        else{
			final AnimatedSprite nb10 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb10);	
        }
                
        // Level 11 needs a level 10 count above 0, otherwise the purchase dialog opens.
        final Rectangle recButton11 = new Rectangle(positionBaseX + 193, positionBaseY + 431, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	    			sonClick.play();
	    			if(nombreYeuxLevel10 > 0){
	        			dialogChargement.cancel();
	        			choixNiveau = 11;
	        			lancementNiveaux();	            			
	    			}
	    			else{
	    				showDialogPurchase();
	    			}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton11);
        // The balloon shows level 11's score only when level 10 has been scored.
        if(nombreYeuxLevel10 > 0){
            if(nombreYeuxLevel11 == 0){final AnimatedSprite nb11 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb11.setCurrentTileIndex(1);this.mMainScene.attachChild(nb11);}
            else if(nombreYeuxLevel11 == 1){final AnimatedSprite nb11 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb11.setCurrentTileIndex(2);this.mMainScene.attachChild(nb11);}
            else if(nombreYeuxLevel11 == 2){final AnimatedSprite nb11 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb11.setCurrentTileIndex(3);this.mMainScene.attachChild(nb11);}
            else if(nombreYeuxLevel11 == 3){final AnimatedSprite nb11 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb11.setCurrentTileIndex(4);this.mMainScene.attachChild(nb11);}
            else{final AnimatedSprite nb11 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb11.setCurrentTileIndex(5);this.mMainScene.attachChild(nb11);}
        }
        else{
			final AnimatedSprite nb11 = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb11);	
        }
        
        // Level 12 needs a level 11 count above 0, otherwise the purchase dialog opens.
        final Rectangle recButton12 = new Rectangle(positionBaseX + 323, positionBaseY + 431, 90, 106, this.getVertexBufferObjectManager()){
	        @Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
	            if(pSceneTouchEvent.isActionDown()){
	    			sonClick.play();
	    			if(nombreYeuxLevel11 > 0){
	        			dialogChargement.cancel();
	        			choixNiveau = 12;
	        			lancementNiveaux();	            			
	    			}
	    			else{
	    				showDialogPurchase();
	    			}
	            }
	            return true;
	        }
	    };
		this.mMainScene.registerTouchArea(recButton12);
        // The balloon shows level 12's score only when level 11 has been scored.
        if(nombreYeuxLevel11 > 0){
            if(nombreYeuxLevel12 == 0){final AnimatedSprite nb12 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb12.setCurrentTileIndex(1);this.mMainScene.attachChild(nb12);}
            else if(nombreYeuxLevel12 == 1){final AnimatedSprite nb12 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb12.setCurrentTileIndex(2);this.mMainScene.attachChild(nb12);}
            else if(nombreYeuxLevel12 == 2){final AnimatedSprite nb12 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb12.setCurrentTileIndex(3);this.mMainScene.attachChild(nb12);}
            else if(nombreYeuxLevel12 == 3){final AnimatedSprite nb12 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb12.setCurrentTileIndex(4);this.mMainScene.attachChild(nb12);}
            else{final AnimatedSprite nb12 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());nb12.setCurrentTileIndex(5);this.mMainScene.attachChild(nb12);}
        }
        else{
			final AnimatedSprite nb12 = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19, this.textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb12);	
        }
        
        // The engine calls this handler on every frame update while the scene is active.
        this.mMainScene.registerUpdateHandler(new IUpdateHandler() {

            @Override
            public void onUpdate(final float pSecondsElapsed) {
				// The first frame after onPopulateScene closes the loading dialog, enables
				// rotation and starts the menu music. Clearing the flag first keeps this from
				// running again on later frames.
				if(premierLancement){
					premierLancement = false;
	        		dialogChargement.cancel();
					activationUpdateHandler = true;
					// lancer la musique de fond lorsque lon est sur l'activity
					if(jouerMusique){startMusique();}
				}
				if(activationUpdateHandler){ // rotation du gros oeil une fois la scène affichée
					// The eye turns a fixed 1 degree per frame, so its speed depends on the frame
					// rate. At 60 frames per second a full turn takes 6 seconds.
					spriteGrosOeil.setRotation(spriteGrosOeil.getRotation()+1);
				}
            }

            @Override
            public void reset() { }
        });

        // Hands the finished scene to the engine. The engine then calls onPopulateScene.
        pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
    	// The update handler reads this flag, so the first-display work happens on the first frame
    	// rather than here.
    	this.premierLancement = true;
    	pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // Consumes down, move and up events that reach the scene and returns false for any other
        // action, such as cancel.
        return (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP);
    }


	@Override
	public void onResumeGame(){
		super.onResumeGame();
		// The menu music is restarted only once the first frame has run, because the first start
		// is done by the update handler through startMusique.
		if(this.activationUpdateHandler && this.jouerMusique){this.startService(new Intent(this, ServiceMusiqueMenu.class));}
	}
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// The menu music stops on every pause unless the back-key path has cleared stopMusique
		// just before finishing.
		if(this.stopMusique){this.stopService(new Intent(this, ServiceMusiqueMenu.class));}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean bKeyDown;
		// Only a back-key down is intercepted. It cancels the loading dialog, plays the click and
		// clears stopMusique so that the pause caused by finish() leaves the menu music running.
		if (pKeyCode == KeyEvent.KEYCODE_BACK	&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			this.dialogChargement.cancel();
			// On joue le son du bouton pressé
			this.sonClick.play();
			
			//on ne stop pas la musique car nous ne changeons pas d'endroit
			this.stopMusique= false;
			
			// retour au menu des cartes
	    	final Intent intentLancementMenuRooms = new Intent(this,PageMenuCartes.class);
	    	// CLEAR_TOP brings back an existing PageMenuCartes and removes the activities above
	    	// it. finish() then closes this screen as well.
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();

			
			bKeyDown = true;
		} else {
			// Every other key goes to the default activity handling.
			bKeyDown = super.onKeyDown(pKeyCode, pEvent);
		}
		return bKeyDown;
	}
	
	/**
	 * Maps choixNiveau to a destination. Level 1 opens the tutorial-choice dialog without leaving,
	 * and levels 2 to 12 switch to level music, start Level01_NN with CLEAR_TOP and finish this
	 * activity.
	 */
	public void lancementNiveaux() {
		if (this.choixNiveau ==1){
			// No activity starts here. The dialog's buttons decide between the tutorial, level 1,
			// or staying on this menu.
			this.showDialog();			
		}
		else if(this.choixNiveau == 2){
			// The music is switched before the new activity starts. The later onPauseGame call
			// still stops the menu service, because stopMusique has not been cleared on this path.
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_02.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 3){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_03.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 4){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_04.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 5){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_05.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 6){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_06.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 7){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_07.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 8){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_08.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 9){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_09.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 10){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_10.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 11){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_11.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
		else if(this.choixNiveau == 12){
			this.stopMusique();
	    	final Intent intentLancementMenuRooms = new Intent(this,Level01_12.class);
	    	intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	this.startActivity(intentLancementMenuRooms);
			this.finish();
		}
	}


	
	/**
	 * When music is enabled, stops the menu music service and starts the level music service. When
	 * it is disabled, neither service is touched.
	 */
	public void stopMusique() {
		if(this.jouerMusique){
			this.stopService(new Intent(this,ServiceMusiqueMenu.class));
	    	this.startService(new Intent(this,ServiceMusiqueNiveaux.class));			
		}
	}
	
	/**
	 * Does the reverse of stopMusique when music is enabled: stops the level music service and
	 * starts the menu one. The update handler calls it on the first frame.
	 */
	public void startMusique() {
		if(this.jouerMusique){
			this.stopService(new Intent(this,ServiceMusiqueNiveaux.class));
			this.startService(new Intent(this,ServiceMusiqueMenu.class));
		}
	}
		
	/**
	 * Posts to the UI thread because the dialog must be built there, while its caller runs inside
	 * an engine touch handler.
	 */
	protected void showDialog() {	
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				final LayoutInflater inflater = LayoutInflater.from(PageMenuNiveauBleu.this);
				final View alertDialogView = inflater.inflate(R.layout.alertdialogquit, null);
	
				// Créer un AlertDialog Builder
				final AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuNiveauBleu.this);			
				
				// Ajout du alert dialog view dans l alert dialog builder
				adb.setView(alertDialogView);
				// The inflated layout fills the body, and the title holds the question about the
				// tutorial.
				adb.setTitle(R.string.choixLevelTuto);
				adb.setIcon(R.drawable.ic_launcher);			
	
				// GESTION DES 3 BOUTONS			
	            adb.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
					// Yes: plays the click, switches to level music, starts LevelTuto and finishes
					// this menu.
					public void onClick(final DialogInterface dialog, final int which) {
						sonClick.play();
		    			stopMusique();
		    			final Intent intentLancementMenuRooms = new Intent(PageMenuNiveauBleu.this,LevelTuto.class);
		    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			startActivity(intentLancementMenuRooms);
		    			finish();
					}
				});
	            
	            adb.setNeutralButton(R.string.no,new DialogInterface.OnClickListener() {
					// No: same steps as yes, but starts Level01_01 and skips the tutorial.
					public void onClick(final DialogInterface dialog, final int which) {
						sonClick.play();
						stopMusique();
		    			final Intent intentLancementMenuRooms = new Intent(PageMenuNiveauBleu.this,Level01_01.class);
		    			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			startActivity(intentLancementMenuRooms);
		    			finish();
					}
				});
	            
	            adb.setNegativeButton(R.string.menu,new DialogInterface.OnClickListener() {
					// The third button only plays the click, and the dialog closes on its own,
					// leaving the player on this menu.
					public void onClick(final DialogInterface dialog, final int which) {
	    				sonClick.play();
					}
				});
	
				// Not cancelable, so the back key cannot dismiss it and one of the three buttons
				// must be pressed.
				adb.setCancelable(false);
				adb.show();
			}
		});
	
	}

	/**
	 * Shown by levels 7 to 12 when their unlock test fails. It is posted to the UI thread for the
	 * same reason as showDialog.
	 */
	protected void showDialogPurchase(){
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				final LayoutInflater inflater = LayoutInflater.from(PageMenuNiveauBleu.this);
				final View alertDialogView = inflater.inflate(R.layout.alertdialogquit, null);
	
				// Créer un AlertDialog Builder
				final AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuNiveauBleu.this);			
				
				// Ajout du alert dialog view dans l alert dialog builder
				adb.setView(alertDialogView);
				// Unlike showDialog it sets a message instead of a title. Cancelable is left
				// unset, so the back key can dismiss it.
				adb.setMessage(R.string.purchase);
				adb.setIcon(R.drawable.ic_launcher);			
	
				// GESTION DES 2 BOUTONS			
	            adb.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
					// Yes: plays the click and opens the store page with a VIEW intent. This
					// activity is not finished, so the menu is still there when the player comes
					// back.
					public void onClick(final DialogInterface dialog, final int which) {
	
	    				sonClick.play();
	    				Intent intent = new Intent("android.intent.action.VIEW");
	    				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.full"));
	    				startActivity(intent);
					}
				});
	            
	            adb.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
					// No: only plays the click, and the dialog closes on its own.
					public void onClick(final DialogInterface dialog, final int which) {
	    				sonClick.play();
					}
				});
	
				// Shown on top of the game view. The level buttons stay registered, so later
				// presses can open further dialogs.
				adb.show();
			}
		});	
	}

}
