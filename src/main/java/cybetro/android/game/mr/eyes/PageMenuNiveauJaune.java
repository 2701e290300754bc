/*
 * Shows a twelve-level selection menu on an AndEngine scene, laid out on a fixed 480×730 design
 * area centred in a camera sized to the device's aspect ratio. onCreateEngineOptions measures the
 * display, computes that camera and the centring offset, and reads per-level eye counts and
 * music/sound settings from SharedPreferences. onCreateResources loads the click sound, font and
 * textures. onCreateScene builds the background, the total "NN / 48" counter, a spinning eye, and
 * for each level an invisible touch zone plus a tiled badge chosen from its saved count. A level
 * unlocks only when the previous level's count is above zero; a tap stores choixNiveau and calls
 * lancementNiveaux, which swaps the menu music service for the level music service and starts the
 * matching Level02_NN activity. onPopulateScene raises premierLancement, and the first update
 * frame then closes the loading dialog, enables the eye animation and starts the menu music.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;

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
 * Driven by BaseGameActivity's callbacks in engine order: onCreateEngineOptions,
 * onCreateResources, onCreateScene, onPopulateScene. It also receives raw scene touches, while the
 * level buttons are handled by their own touch areas.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class PageMenuNiveauJaune extends BaseGameActivity implements IOnSceneTouchListener {
	
	//		Informations du jeu 
	private static final float largeurJeu = 480;
	// Design size in scene units. Every placed element sits at positionBaseX/Y plus an offset
	// inside this 480 by 730 area, and 730/480 ≈ 1.5208 is the threshold used when sizing the
	// camera.
	private static final float hauteurJeu = 730;
	
	// Camera size in scene units, set in onCreateEngineOptions. One side equals the design size
	// and the other follows the display's aspect ratio, so the scene fills the screen without
	// distortion.
	private float largeurEcran;
	private float hauteurEcran;
	
	// True when the display is narrower than 480 pixels; onCreateResources then loads the smaller
	// background image.
	private boolean petitEcran = false;
	
	//		Divers
	private Camera mCamera;
	private Scene mMainScene;
	// Loading dialog shown while the engine starts. The first update frame cancels it, and it is
	// cancelled again before this activity is left.
	private ProgressDialog dialogChargement;
	// Turns true on the first update frame. It gates the eye rotation and lets onResumeGame
	// restart the menu music only after that first start has happened.
	private boolean activationUpdateHandler = false;
	// Set by onPopulateScene and cleared by the update handler on its first pass, so the
	// first-frame work runs a single time.
	private boolean premierLancement = false;
	//		Niveaux
	private int choixNiveau = 1;
	//		Score
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Shows the sum of all twelve counts. In AndEngine the initial seven-character string sets how
	// many characters later setText calls may use, and "NN / 48" fits that length.
	private Text textYeux;
	// Sum of the twelve per-level counts read in onCreateEngineOptions. For instance, counts 3, 2
	// and 1 with zeros elsewhere give 6, displayed as "06 / 48".
	private int nombreYeuxTotal = 0;
	// Saved eye count for each level. A value above zero both picks that level's badge tile and
	// unlocks the next level's button; level 12's count only affects its own badge.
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
	//		Musiques et Sons
	public static final String PREFS_PARAMETRES = "parametres";
	// Sound preference, applied once as the click volume in onCreateScene.
	private boolean jouerSon = true;
	// A field, distinct from the method of the same name. While true, onPauseGame stops the menu
	// music service; only the back key sets it to false, so that music keeps playing into the next
	// screen.
	private boolean stopMusique = true;
	// Music preference. When false, onResumeGame, startMusique and stopMusique start and stop no
	// music service.
	private boolean jouerMusique = true;
	//		positionnement
	private float positionBaseX;
	// Offset of the 480×730 design area inside the camera. One of the two is zero, and the other
	// centres the area along the axis that has spare room.
	private float positionBaseY;

	//		Sons
	private Sound sonClick;
	
	//		Polices
	private Font mBarbFontYeux;

	//		Images
	private BitmapTextureAtlas mBitmapTextureAtlasGrosOeil;
	private ITextureRegion textureGrosOeilBlanc;
	private ITextureRegion textureGrosOeil;
	private TiledTextureRegion textureNombreBallonBlanc;
	// One column of six tiles. Locked levels show tile 0, and unlocked levels show tiles 1 to 5
	// for saved counts 0, 1, 2, 3, and any other value.
	private TiledTextureRegion textureNombreBallon;
	private BitmapTextureAtlas mBitmapTextureAtlasNombreBallon;
	
	//		Image Fond
	private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;
	// Background region, taken from the small or the large image depending on petitEcran; it is
	// always drawn at 548×854.
	private ITextureRegion textureImageMenuFond;
	
	//		Chargement des écrans
	@Override
	@SuppressLint("WorldReadableFiles")
	public EngineOptions onCreateEngineOptions() {
		//		Récuperer la taille de l'écran
		Display display = getWindowManager().getDefaultDisplay();
		// Pixel size of the current display. It sets both the small-screen flag and the aspect
		// ratio used below.
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		//		Adaptation & orientation automatique de l'affichage en fonction du format d'écran du mobile ou tablette
		float floatRatio;
		if(cameraWidth < 480){
			petitEcran = true;
		}
		// The ratio is long side over short side, so it is at least 1 whatever the orientation.
		if(cameraHeight > cameraWidth){
			floatRatio = cameraHeight / cameraWidth;
		}else{
			floatRatio = cameraWidth / cameraHeight;
		}
		// The threshold is hauteurJeu/largeurJeu (730/480). A taller display keeps the width at
		// 480 and grows the height; e.g. 480×800 gives ratio 1.667, hauteurEcran = 480·800/480 =
		// 800 and positionBaseY = (800−730)/2 = 35.
		if(floatRatio > 1.5208334f){
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurJeu * cameraHeight) / cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran - hauteurJeu) / 2;
		}else{
			// A wider or equal display keeps the height at 730 and grows the width; e.g. 768×1024
			// gives ratio 1.333, largeurEcran = 730·768/1024 = 547.5 and positionBaseX =
			// (547.5−480)/2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurJeu * cameraWidth) / cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran - largeurJeu) / 2;
		}
		//		Composition de la caméra
		this.mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		//		Composition de l'ecran de chargement en cas d'attente
		this.dialogChargement = new ProgressDialog( this );
		// Shown before resources load, so something is on screen during startup; the update
		// handler cancels it once the scene is populated.
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show();
		//		Récuperer les données "préférences" des scores
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		// Missing keys default to 0, so with nothing saved every count is zero and only level 1 is
		// unlocked.
		nombreYeuxLevel01 = donneesSav.getInt("level02_01NombreYeux", 0);
		nombreYeuxLevel02 = donneesSav.getInt("level02_02NombreYeux", 0);
		nombreYeuxLevel03 = donneesSav.getInt("level02_03NombreYeux", 0);
		nombreYeuxLevel04 = donneesSav.getInt("level02_04NombreYeux", 0);
		nombreYeuxLevel05 = donneesSav.getInt("level02_05NombreYeux", 0);
		nombreYeuxLevel06 = donneesSav.getInt("level02_06NombreYeux", 0);
		nombreYeuxLevel07 = donneesSav.getInt("level02_07NombreYeux", 0);
		nombreYeuxLevel08 = donneesSav.getInt("level02_08NombreYeux", 0);
		nombreYeuxLevel09 = donneesSav.getInt("level02_09NombreYeux", 0);
		nombreYeuxLevel10 = donneesSav.getInt("level02_10NombreYeux", 0);
		nombreYeuxLevel11 = donneesSav.getInt("level02_11NombreYeux", 0);
		nombreYeuxLevel12 = donneesSav.getInt("level02_12NombreYeux", 0);
		// Computed only here, so the counter reflects the values saved when this activity was
		// created.
		nombreYeuxTotal = nombreYeuxLevel01+nombreYeuxLevel02+nombreYeuxLevel03+nombreYeuxLevel04+nombreYeuxLevel05+nombreYeuxLevel06+nombreYeuxLevel07+nombreYeuxLevel08+nombreYeuxLevel09+nombreYeuxLevel10+nombreYeuxLevel11+nombreYeuxLevel12;
		//		Récuperer les données "préférences" & gestion des musiques & son
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES,MODE_PRIVATE);        
        // Each field's initial value serves as the default, so missing settings leave music and
        // sound on.
        jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
        jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
        //		Propriétés du lancement
        final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
        // Audio must be enabled for sonClick. The engine runs fullscreen in fixed portrait, with a
        // RatioResolutionPolicy built from the computed camera size, which has the display's own
        // ratio.
        engineOptions.getAudioOptions().setNeedsSound(true);
        return engineOptions;
	}
	
	//		Chargement des images, Polices...
	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		//		Chargement des sons/musiques
		SoundFactory.setAssetBasePath("mfx/");
		try{
			// The sound factory reads from the "mfx/" folder set just above. An IOException is
			// logged, and resource loading continues.
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
		}catch (final IOException e){
			Debug.e(e);
		}
		//		Chargement des polices
		ITexture barbFontTextureYeux = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		// Each factory keeps its asset base path as static state, so the path is set right before
		// the loads that rely on it.
		FontFactory.setAssetBasePath("font/");
		// Font rendered at size 60 into its own 256×256 atlas; load() uploads it so the counter
		// Text can draw with it.
		this.mBarbFontYeux = FontFactory.createFromAsset(this.getFontManager(), barbFontTextureYeux, this.getAssets(), "BarbTwistedOutline.otf", 60, true, -1);
		this.mBarbFontYeux.load();
		//		Chargement des images
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		//		Image Fond
		if(petitEcran){
			// Small screens load the smaller image into a 385×599 atlas. The sprite in
			// onCreateScene still stretches it to 548×854.
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxJauneP.jpg",1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
		}else{
			// Larger screens use a 768×1196 atlas for the full-size background image.
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxJaune.jpg",1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
		}
		// 	Image Gros Oeil
		this.mBitmapTextureAtlasGrosOeil = new BitmapTextureAtlas(getTextureManager(), 189, 189, TextureOptions.BILINEAR);
		this.textureGrosOeilBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil, this, "grosOeilBlanc.png", 0, 0);
		this.textureGrosOeil = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil, this, "grosOeil.png",1, 1);
		this.mBitmapTextureAtlasGrosOeil.load();
		//		Image nombre Ballon & noir & blanc
		this.mBitmapTextureAtlasNombreBallon = new BitmapTextureAtlas(getTextureManager(), 115, 152, TextureOptions.BILINEAR);
		// Two strips of 1 column by 6 rows share one 115×152 atlas at different positions, loaded
		// by the one load() call below.
		this.textureNombreBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasNombreBallon, this, "nombreBallonBlanc.png", 0, 0, 1, 6);
		this.textureNombreBallon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasNombreBallon, this, "nombreBallon.png", 1, 1, 1, 6);
		this.mBitmapTextureAtlasNombreBallon.load();
		// Signals that resources are ready, which lets the engine move on to onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}
	
	//		Composition de la scène
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		// Background colour drawing is turned off; the full-size image attached next covers the
		// view.
		this.mMainScene.setBackgroundEnabled(false);
		//		Composition de l'image de Fond
		Sprite spriteImageMenuFond = new Sprite((largeurEcran-548)/2,(hauteurEcran-854)/2, 548, 854, this.textureImageMenuFond,this.mEngine.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteImageMenuFond);
		//		Gestion du son
		if(jouerSon){this.sonClick.setVolume(0.3f);}else{this.sonClick.setVolume(0.0f);}
		//		Composition nombre total d'oeil
		this.textYeux = new Text(positionBaseX+205, positionBaseY+595, this.mBarbFontYeux, "06 / 48", this.mEngine.getVertexBufferObjectManager());
		this.textYeux.setRotation(2);
		this.mMainScene.attachChild(this.textYeux);
		// Zero-pads single digits: a total of 7 shows "07 / 48" and a total of 15 shows "15 / 48".
		if(nombreYeuxTotal > 9){this.textYeux.setText(nombreYeuxTotal+" / 48");}else{this.textYeux.setText("0"+nombreYeuxTotal+" / 48");}
		//		Composition gros oeil
		final Sprite spriteGrosOeil = new Sprite(positionBaseX+47, positionBaseY+557, 134, 134, this.textureGrosOeil,this.mEngine.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteGrosOeil);
	
		//		***** COMPOSITION DU SCORE *****		
		//		Niveau 01
		Rectangle recButton01 = new Rectangle(positionBaseX+63, positionBaseY+40, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only the down action acts. Returning true for every action marks the touch as
				// handled.
				if(pSceneTouchEvent.isActionDown()){
					sonClick.play();
					// Cancels the loading dialog before lancementNiveaux finishes this activity.
					dialogChargement.cancel();
					// Level 1 has no unlock condition. The number goes into a field because
					// lancementNiveaux reads it from there.
					choixNiveau = 1;
					lancementNiveaux();
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton01);
		// The badge sits 4 units right of and 84 below its zone's corner. Saved count 0 gives tile
		// 1, 1 gives 2, 2 gives 3, 3 gives 4, and any other value gives tile 5.
		if(nombreYeuxLevel01 == 0){
			// deepCopy gives each badge its own region object instead of every sprite sharing
			// textureNombreBallon.
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(1);
			this.mMainScene.attachChild(nb01);	
		}else if(nombreYeuxLevel01 == 1){
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(2);
			this.mMainScene.attachChild(nb01);	
		}else if(nombreYeuxLevel01 == 2){
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(3);
			this.mMainScene.attachChild(nb01);	
		}else if(nombreYeuxLevel01 == 3){
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(4);
			this.mMainScene.attachChild(nb01);	
		}else{
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(5);
			this.mMainScene.attachChild(nb01);
		}
		//		Niveau 02
		Rectangle recButton02 = new Rectangle(positionBaseX+193, positionBaseY+40, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Level 2 reacts only when level 1's saved count is above zero; otherwise the
					// tap is consumed with no sound and no change of screen.
					if(nombreYeuxLevel01 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 2;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton02);
		// The same unlock test chooses the badge. With level 1 at 0, the sprite is left at its
		// default tile 0, the locked look.
		if(nombreYeuxLevel01 > 0){
			if(nombreYeuxLevel02 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel02 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel02 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel02 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}
		}else{
			// No tile index is set, so the sprite shows tile 0.
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 03
		Rectangle recButton03 = new Rectangle(positionBaseX+323, positionBaseY+40, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Unlocks on level 2's count, continuing the chain in which each level depends
					// only on the one before it.
					if(nombreYeuxLevel02 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 3;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton03);
		if(nombreYeuxLevel02 > 0){
			if(nombreYeuxLevel03 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel03 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel03 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel03 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+124, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 04
		Rectangle recButton04 = new Rectangle(positionBaseX+63, positionBaseY+171, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Reacts only when level 3's saved count is above zero.
					if(nombreYeuxLevel03 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 4;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton04);
		if(nombreYeuxLevel03 > 0){
			if(nombreYeuxLevel04 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel04 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel04 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel04 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 05
		Rectangle recButton05 = new Rectangle(positionBaseX+193, positionBaseY+171, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 4's count.
					if(nombreYeuxLevel04 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 5;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton05);
		// Badge tile chosen from level 5's count only when level 4 is unlocked; otherwise tile 0.
		if(nombreYeuxLevel04 > 0){
			if(nombreYeuxLevel05 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel05 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel05 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel05 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 06
		Rectangle recButton06 = new Rectangle(positionBaseX+323, positionBaseY+171, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 5's count.
					if(nombreYeuxLevel05 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 6;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton06);
		if(nombreYeuxLevel05 > 0){
			if(nombreYeuxLevel06 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel06 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel06 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel06 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+254, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 07
		Rectangle recButton07 = new Rectangle(positionBaseX+63, positionBaseY+300, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 6's count.
					if(nombreYeuxLevel06 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 7;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton07);
		if(nombreYeuxLevel06 > 0){
			if(nombreYeuxLevel07 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel07 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel07 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel07 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}		
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 08
		Rectangle recButton08 = new Rectangle(positionBaseX+193, positionBaseY+300, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 7's count.
					if(nombreYeuxLevel07 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 8;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton08);
		if(nombreYeuxLevel07 > 0){
			if(nombreYeuxLevel08 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel08 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel08 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel08 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}		
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 09
		Rectangle recButton09 = new Rectangle(positionBaseX+323, positionBaseY+300, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 8's count.
					if(nombreYeuxLevel08 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 9;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton09);
		if(nombreYeuxLevel08 > 0){
			if(nombreYeuxLevel09 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel09 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel09 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel09 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+384, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 10
		Rectangle recButton10 = new Rectangle(positionBaseX+63, positionBaseY+431, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 9's count.
					if(nombreYeuxLevel09 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 10;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton10);
		if(nombreYeuxLevel09 > 0){
			if(nombreYeuxLevel10 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel10 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel10 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel10 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}		
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+67, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 11
		Rectangle recButton11 = new Rectangle(positionBaseX+193, positionBaseY+431, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 10's count.
					if(nombreYeuxLevel10 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 11;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton11);
		if(nombreYeuxLevel10 > 0){
			if(nombreYeuxLevel11 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel11 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel11 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel11 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}		
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		//		Niveau 12
		Rectangle recButton12 = new Rectangle(positionBaseX+323, positionBaseY+431, 90, 106, this.mEngine.getVertexBufferObjectManager()) { 
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()){
					// Gated by level 11's count. Level 12's own count only changes the badge
					// below.
					if(nombreYeuxLevel11 > 0){
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 12;
						lancementNiveaux();
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButton12);
		// Badge tile chosen from level 12's count only when level 11 is unlocked; otherwise tile
		// 0.
		if(nombreYeuxLevel11 > 0){
			if(nombreYeuxLevel12 == 0){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel12 == 1){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel12 == 2){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				this.mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel12 == 3){
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				this.mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				this.mMainScene.attachChild(nb);
			}		
		}else{
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327, positionBaseY+514, 82, 19, this.textureNombreBallon.deepCopy(),this.mEngine.getVertexBufferObjectManager());
			this.mMainScene.attachChild(nb);
		}
		
		//		Update
		this.mMainScene.registerUpdateHandler(new IUpdateHandler(){
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// premierLancement is only set by onPopulateScene, so this block runs once, on the
				// first frame after the scene is ready.
				if(premierLancement){
					premierLancement = false;
					dialogChargement.cancel();
					activationUpdateHandler = true;
					if(jouerMusique){
						// startMusique stops the level music service before starting the menu one,
						// which covers arriving here from a level.
						startMusique();
					}
				}
				// Adds one degree per update and ignores pSecondsElapsed, so the spin speed
				// follows the update rate; 360 updates make one full turn.
				if(activationUpdateHandler){
					//		Animation de l'oeil
					spriteGrosOeil.setRotation(spriteGrosOeil.getRotation()+1);
				}
			}
			// Nothing to restore.
			@Override
			public void reset() {
			}
		});
				
		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}
	
	//		Actions primordiales à effectuer durant le rendu de la scène
	@Override
	public void onPopulateScene(Scene pScene,IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Arms the one-time first-frame work in the update handler.
		this.premierLancement = true;
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}
	
	//		Actions sur les touches de la scène
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// Reports down, move and up touches as handled and does nothing else. Level taps are
		// handled by the touch areas' own callbacks.
		return pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP;
	}

	//		Reprise & pause de la musique du menu
	@Override
	public void onResumeGame() {
		// On the first start activationUpdateHandler is still false, so the update handler starts
		// the music instead. Later resumes restart the menu service here.
		super.onResumeGame();
		if(activationUpdateHandler){
			if(jouerMusique){
				startService(new Intent(this, ServiceMusiqueMenu.class));
			}
		}
	}
	@Override
	@SuppressLint("WorldReadableFiles")
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is still true when the app goes to the background or a level is launched, so
		// the menu service is stopped. The back key clears it first, so the music carries on into
		// the next screen.
		if(stopMusique){
			stopService(new Intent(this, ServiceMusiqueMenu.class));
		}
	}
	
	//		Actions sur les touches retour, home, volume...
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent){
		// Back returns to PageMenuCartes. CLEAR_TOP removes the activities above an existing
		// instance of it, and finish() closes this menu.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN){
			this.dialogChargement.cancel();
			this.sonClick.play();
			// Cleared before finish() so that the following onPauseGame leaves the menu music
			// running.
			this.stopMusique = false;
			final Intent intentLancementMenuRooms = new Intent(this, PageMenuCartes.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
			return true;
		}else{
			// Other keys keep the default behaviour.
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}
	
	//		Décisions des niveaux
	public void lancementNiveaux(){
		// The music switches first. A choixNiveau outside 1 to 12 matches no branch below and
		// starts nothing.
		stopMusique();
		// Each value maps to the Level02 activity with the same number; e.g. 7 starts Level02_07.
		// Every branch sets CLEAR_TOP and then finishes this menu, so the menu does not stay on
		// the back stack.
		if(choixNiveau == 1){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_01.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 2){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_02.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 3){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_03.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 4){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_04.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 5){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_05.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 6){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_06.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 7){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_07.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 8){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_08.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 9){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_09.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 10){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_10.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 11){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_11.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau == 12){
			final Intent intentLancementMenuRooms = new Intent(this, Level02_12.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
	}
	
	//		arrêt de la musique du menu et lancement de celle des niveaux
	public void stopMusique(){
		// Swaps menu music for level music. Both calls are skipped when music is off.
		if(jouerMusique){
			stopService(new Intent(this, ServiceMusiqueMenu.class));
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
	}
	//		relancement de la musique du menu
	public void startMusique(){
		// Reverse of stopMusique(). Stopping a service that is not running has no effect, so this
		// also works on the first launch.
		if(jouerMusique){
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			startService(new Intent(this, ServiceMusiqueMenu.class));
		}
	}
}
