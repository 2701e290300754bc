/*
 * Shows a menu of twelve selectable levels as an AndEngine scene, unlocking each level only when
 * the level before it has a saved eye count above zero. onCreateEngineOptions sizes a camera
 * around a 480x730 design area, shows a loading dialog and reads the saved counts and audio flags
 * from shared preferences. onCreateResources and onCreateScene then build the background, the
 * running total, one invisible touch rectangle per level and a tile badge per level.
 * onPopulateScene raises a flag that the first update frame consumes to close the dialog, start
 * the menu music and begin spinning the eye sprite. A touch on an unlocked level, or the back key,
 * swaps music services through startService/stopService and replaces this activity with the target
 * screen.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;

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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * Activity that BaseGameActivity drives through the fixed AndEngine order onCreateEngineOptions,
 * onCreateResources, onCreateScene, onPopulateScene; the fields filled by each step are read by
 * the later steps, so that order must be kept.
 */
@SuppressLint({"FloatMath", "FloatMath"})
public class PageMenuNiveauGris extends BaseGameActivity implements IOnSceneTouchListener {
	
	// Name of the preferences file whose "jouerMusique" and "jouerSon" booleans are read in
	// onCreateEngineOptions.
	public static final String PREFS_PARAMETRES = "parametres";
	// Name of the preferences file holding one saved int per level under keys
	// "level05_01NombreYeux" through "level05_12NombreYeux".
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	
	// Design width in scene units; every button, badge and text position below is an offset inside
	// this 480 by 730 area.
	private static final float largeurJeu = 480;
	private static final float hauteurJeu = 730;
	
	// Set when the display is narrower than 480 pixels, which makes onCreateResources load the
	// smaller background asset.
	private boolean petitEcran = false;
 
	// Camera size in scene units: one side equals the design size and the other is stretched to
	// the display's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	
	// Offset that centres the design area inside the camera; it is added to every hard-coded
	// position, so one of the pair is always zero.
	private float positionBaseX;
	private float positionBaseY;
	
	// Font of the eye total text, 60 units high, white, built in onCreateResources.
	private Font mBarbFontYeux;
	
	private Camera mCamera;
	private Scene mMainScene;
	private Sound sonClick;
	private ITextureRegion textureImageMenuFond;
	private ITextureRegion textureGrosOeilBlanc;
	private ITextureRegion textureGrosOeil;
	private Text textYeux;
	// Strip of six tiles stacked vertically; badges of locked levels keep their initial tile, and
	// unlocked ones use tiles 1 to 5 according to the level's count.
	private TiledTextureRegion textureNombreBallon;
	private TiledTextureRegion textureNombreBallonBlanc;
	
	// Raised on the first update frame; it switches on the eye rotation and lets onResumeGame
	// restart the menu music.
	private boolean activationUpdateHandler = false;
	// Raised by onPopulateScene and cleared by the first update frame, so the one-time start work
	// runs exactly once.
	private boolean premierLancement = false;
	
	// Shown during onCreateEngineOptions; cancelled by the first update frame, by any level launch
	// and by the back key.
	private ProgressDialog dialogChargement;
	
	// Level number 1 to 12 set by a touch handler right before lancementNiveaux reads it to pick
	// the screen to open.
	private int choixNiveau = 1;
	// Sum of the twelve saved counts, filled once in onCreateEngineOptions and shown in textYeux.
	private int nombreYeuxTotal = 0;
	// Saved count for each level; a value above zero unlocks the next level's button and its badge
	// tile.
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
	// Chooses the click volume in onCreateScene: 0.3 when true, 0 when false, so the sound still
	// plays but silently.
	private boolean jouerSon = true;
	// Read by onPauseGame; the back key clears it so the menu music service keeps running while
	// the next menu screen opens.
	private boolean stopMusique = true;
	
	// Defaults to true and keeps that value when the preferences file has no "jouerMusique" entry.
	private boolean jouerMusique = true;	
	
    // Atlases are kept as fields so their textures stay referenced while the scene uses them.
    private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;
    private BitmapTextureAtlas mBitmapTextureAtlasGrosOeil;
    private BitmapTextureAtlas mBitmapTextureAtlasNombreBallon;

	// ===========================================================
	// Creation des ressources
	// ===========================================================
	
	
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		
		// Display size in raw pixels, used only to pick the camera size and the small-screen flag.
		final Display display = getWindowManager().getDefaultDisplay();
		final float cameraWidth = display.getWidth();
		final float cameraHeight = display.getHeight();
		
		if(cameraWidth < largeurJeu) {
			petitEcran = true;
		}
		
		// Long side divided by short side, so the test below gives the same answer whichever side
		// the display reports as width.
		float floatRatio;
		
		if(cameraHeight > cameraWidth){
	        floatRatio = cameraHeight/cameraWidth;
		}else{
	        floatRatio = cameraWidth/cameraHeight;
		}

		// 1.5208334 is 730 divided by 480, the design area's own ratio; a taller screen keeps
		// width 480 and grows the height, e.g. 1080x1920 gives ratio 1.778, hauteurEcran
		// 480*1920/1080 = 853.33 and positionBaseY (853.33-730)/2 = 61.67.
		if(floatRatio > 1.5208334f){
			largeurEcran = largeurJeu;
			hauteurEcran = (largeurEcran*cameraHeight)/cameraWidth;
			positionBaseX = 0f;
			positionBaseY = (hauteurEcran-hauteurJeu)/2f;
		}else{
			// Wider screens keep height 730 and grow the width, e.g. 768x1024 gives ratio 1.333,
			// largeurEcran 730*768/1024 = 547.5 and positionBaseX (547.5-480)/2 = 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (hauteurEcran*cameraWidth)/cameraHeight;
			positionBaseY = 0f;
			positionBaseX = (largeurEcran-largeurJeu)/2f;
		}
		
	    // Camera origin at 0,0, so scene coordinates run from the top-left corner to largeurEcran
	    // by hauteurEcran.
	    mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
	    
		// Chargement du dialog
		dialogChargement = new ProgressDialog(PageMenuNiveauGris.this);
		// The dialog is shown before the engine starts and stays up until the first update frame
		// of the finished scene cancels it.
		dialogChargement.setMessage("Loading...");
        dialogChargement.show();
		
		// A key that has never been written reads as 0, which leaves that level's successor
		// locked.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, Activity.MODE_PRIVATE);
		nombreYeuxLevel01 = donneesSav.getInt("level05_01NombreYeux", 0);
		nombreYeuxLevel02 = donneesSav.getInt("level05_02NombreYeux", 0);
		nombreYeuxLevel03 = donneesSav.getInt("level05_03NombreYeux", 0);
		nombreYeuxLevel04 = donneesSav.getInt("level05_04NombreYeux", 0);
		nombreYeuxLevel05 = donneesSav.getInt("level05_05NombreYeux", 0);
		nombreYeuxLevel06 = donneesSav.getInt("level05_06NombreYeux", 0);
		nombreYeuxLevel07 = donneesSav.getInt("level05_07NombreYeux", 0);
		nombreYeuxLevel08 = donneesSav.getInt("level05_08NombreYeux", 0);
		nombreYeuxLevel09 = donneesSav.getInt("level05_09NombreYeux", 0);
		nombreYeuxLevel10 = donneesSav.getInt("level05_10NombreYeux", 0);
		nombreYeuxLevel11 = donneesSav.getInt("level05_11NombreYeux", 0);
		nombreYeuxLevel12 = donneesSav.getInt("level05_12NombreYeux", 0);
		// Plain int sum of the twelve counts; it is shown against the fixed "/ 48" and is not
		// limited to that value.
		nombreYeuxTotal = nombreYeuxLevel01+nombreYeuxLevel02+nombreYeuxLevel03+nombreYeuxLevel04+nombreYeuxLevel05+nombreYeuxLevel06+nombreYeuxLevel07+nombreYeuxLevel08+nombreYeuxLevel09+nombreYeuxLevel10+nombreYeuxLevel11+nombreYeuxLevel12;
		
		// Connaitre les parametres
		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, Activity.MODE_PRIVATE);
		// Each flag falls back to its field's current value, true, when the key is absent.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		
		// Full-screen, portrait-locked engine; RatioResolutionPolicy keeps the camera's aspect
		// ratio, which was already matched to the display above.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
        // Sound support must be on before onCreateResources asks the engine's sound manager to
        // build the click sound.
        engineOptions.getAudioOptions().setNeedsSound(true);
		return engineOptions;
	}

	// Loads the sound, font and textures in the order the scene needs them, then reports
	// completion so the engine moves on to onCreateScene.
	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {
		
		// Asset paths are relative to "mfx/", so "click.ogg" is read from "mfx/click.ogg".
		SoundFactory.setAssetBasePath("mfx/");
		// A failed load is only logged and resource loading continues with sonClick left
		// unassigned.
		try {
           this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
        } catch (final IOException e) {
           Debug.e(e);
        }
		
		// creation des polices
		final ITexture barbFontTextureYeux = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		FontFactory.setAssetBasePath("font/");
		// Size 60, antialiased, white fill.
		this.mBarbFontYeux = FontFactory.createFromAsset(getFontManager(), barbFontTextureYeux, getAssets(), "BarbTwistedOutline.otf", 60f, true, Color.WHITE);
		this.mBarbFontYeux.load();

		// Creation des feuilles
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
	    // Both background variants get a region at offset 1,1 and are later stretched to the same
	    // 548x854 sprite, so only image sharpness differs.
	    if(petitEcran) {
			// Image du menu fond
	        mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
	        textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxGrisP.jpg", 1, 1);
	        mBitmapTextureAtlasImageMenuFond.load();
		}else {
	        mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
	        textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxGris.jpg", 1, 1);
	        mBitmapTextureAtlasImageMenuFond.load();
		}
	    // Both eye images share one 189x189 atlas, placed at 0,0 and 1,1; only the 1,1 region is
	    // drawn in the scene.
	    mBitmapTextureAtlasGrosOeil = new BitmapTextureAtlas(getTextureManager(), 189, 189, TextureOptions.BILINEAR);
	    textureGrosOeilBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasGrosOeil, this, "grosOeilBlanc.png", 0, 0);
	    textureGrosOeil = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasGrosOeil, this, "grosOeil.png", 1, 1);
        mBitmapTextureAtlasGrosOeil.load();
        
        // Two tiled images share one 115x152 atlas, each cut into 1 column by 6 rows of tiles.
        mBitmapTextureAtlasNombreBallon = new BitmapTextureAtlas(getTextureManager(), 115, 152, TextureOptions.BILINEAR);
        textureNombreBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasNombreBallon, this, "nombreBallonBlanc.png", 0, 0, 1, 6);
	    textureNombreBallon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasNombreBallon, this, "nombreBallon.png", 1, 1, 1, 6);
        mBitmapTextureAtlasNombreBallon.load();
	    
		// Must run last, after every atlas load, so the engine only builds the scene once the
		// textures exist.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// Builds the whole menu in one pass; every element is placed once and never moved except the
	// rotating eye.
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		mMainScene = new Scene();
		mMainScene.setOnSceneTouchListener(this);
		// With the scene background off, only the attached sprites are drawn.
		mMainScene.setBackgroundEnabled(false);
		
		// Image de fond
		Sprite spriteImageMenuFond = new Sprite((largeurEcran-548f)/2f, (hauteurEcran-854f)/2f, 548, 854, textureImageMenuFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteImageMenuFond);
		
		// The volume is set once here, so a settings change made elsewhere only applies the next
		// time this scene is built.
		if(jouerSon) {
			sonClick.setVolume(0.3f);
		}else {
			sonClick.setVolume(0f);
		}
		
		// AndEngine sizes a Text's buffer from its initial string, so the seven characters of "06
		// / 48" cap the length of any later setText.
		textYeux = new Text(positionBaseX+205f, positionBaseY+595f, mBarbFontYeux, "06 / 48", this.getVertexBufferObjectManager());
		textYeux.setRotation(2f);
		mMainScene.attachChild(textYeux);
		
		// Pads single digits with a zero so the label keeps seven characters, e.g. a total of 7
		// shows "07 / 48" and 12 shows "12 / 48".
		if(nombreYeuxTotal>9) {
			textYeux.setText(nombreYeuxTotal+" / 48");
		}else {
			textYeux.setText("0"+nombreYeuxTotal+" / 48");			
		}
        
		// The eye sprite is final so the update handler below can rotate it.
		final Sprite spriteGrosOeil = new Sprite(positionBaseX+47f, positionBaseY+557f, 134f, 134f, textureGrosOeil, this.getVertexBufferObjectManager());
        mMainScene.attachChild(spriteGrosOeil);
		
		// Level 1 is always selectable; its 90x106 rectangle is registered as a touch area but
		// never attached, so it receives touches without being drawn.
		final Rectangle recButton01 = new Rectangle(positionBaseX+63f, positionBaseY+40f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    // Only the down action launches the level, once per press; the handler returns true
		    // for every action so it always consumes the touch.
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown()) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 1;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		// Registration alone makes the scene hit-test this rectangle against touches.
		mMainScene.registerTouchArea(recButton01);
		// Count to tile: 0 gives tile 1, 1 gives 2, 2 gives 3, 3 gives 4, and any other value
		// gives tile 5; the badge sits near the bottom of its button.
		if(nombreYeuxLevel01==0) {
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(1);
	        mMainScene.attachChild(nb01);
		}else if(nombreYeuxLevel01==1) {
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(2);
	        mMainScene.attachChild(nb01);
		}else if(nombreYeuxLevel01==2) {
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(3);
	        mMainScene.attachChild(nb01);
		}else if(nombreYeuxLevel01==3) {
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(4);
	        mMainScene.attachChild(nb01);
		}else{
			// Covers counts of 4 and above and also negative values.
			AnimatedSprite nb01 = new AnimatedSprite(positionBaseX+67f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(5);
	        mMainScene.attachChild(nb01);
		}

		// Same 90x106 button one column to the right; from here on each button is only active
		// while the previous level's count is above zero.
		final Rectangle recButton02 = new Rectangle(positionBaseX+193f, positionBaseY+40f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        // The lock is checked at touch time against the counts read at startup, so a count
		        // written while this screen is open does not unlock anything until the screen is
		        // rebuilt.
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel01>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 2;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton02);
		// A locked level still gets a badge, but it keeps the initial tile; only an unlocked level
		// shows its own count's tile.
		if(nombreYeuxLevel01>0) {
			if(nombreYeuxLevel02==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel02==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel02==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel02==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			// Locked badge: no tile index is set, so the sprite shows its initial tile.
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Third button of the first row, gated on level 2's count; its badge follows the same tile
		// mapping.
		final Rectangle recButton03 = new Rectangle(positionBaseX+323f, positionBaseY+40f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel02>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 3;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton03);
		if(nombreYeuxLevel02>0) {
			if(nombreYeuxLevel03==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);

			}else if(nombreYeuxLevel03==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);

			}else if(nombreYeuxLevel03==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);

			}else if(nombreYeuxLevel03==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);

			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);

			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+124f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Second row starts at y 171; level 4 is gated on level 3's count.
		final Rectangle recButton04 = new Rectangle(positionBaseX+63f, positionBaseY+171f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel03>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 4;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton04);
		// With level 3 still at 0, level 4 shows the locked badge whatever its own saved count is.
		if(nombreYeuxLevel03>0) {
			if(nombreYeuxLevel04==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel04==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel04==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel04==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Level 5, middle of row two, gated on level 4.
		final Rectangle recButton05 = new Rectangle(positionBaseX+193f, positionBaseY+171f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel04>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 5;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton05);
		if(nombreYeuxLevel04>0) {
			if(nombreYeuxLevel05==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);

			}else if(nombreYeuxLevel05==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);

			}else if(nombreYeuxLevel05==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);

			}else if(nombreYeuxLevel05==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);

			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Level 6, right of row two, gated on level 5.
		final Rectangle recButton06 = new Rectangle(positionBaseX+323f, positionBaseY+171f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel05>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 6;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton06);
		if(nombreYeuxLevel05>0) {
			if(nombreYeuxLevel06==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel06==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel06==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel06==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+254f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Third row starts at y 300; level 7 is gated on level 6.
		final Rectangle recButton07 = new Rectangle(positionBaseX+63f, positionBaseY+300f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel06>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 7;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton07);
		if(nombreYeuxLevel06>0) {
			if(nombreYeuxLevel07==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel07==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel07==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel07==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Level 8, gated on level 7.
		final Rectangle recButton08 = new Rectangle(positionBaseX+193f, positionBaseY+300f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel07>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 8;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton08);

		if(nombreYeuxLevel07>0) {
			if(nombreYeuxLevel08==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel08==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel08==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel08==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Level 9, gated on level 8.
		final Rectangle recButton09 = new Rectangle(positionBaseX+323f, positionBaseY+300f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel08>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 9;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton09);
		
		if(nombreYeuxLevel08>0) {
			if(nombreYeuxLevel09==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel09==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel09==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel09==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+384f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Fourth row starts at y 431; level 10 is gated on level 9.
		final Rectangle recButton10 = new Rectangle(positionBaseX+63f, positionBaseY+431f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel09>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 10;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton10);
		if(nombreYeuxLevel09>0) {
			if(nombreYeuxLevel10==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel10==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel10==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel10==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+67f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}

		// Level 11, gated on level 10.
		final Rectangle recButton11 = new Rectangle(positionBaseX+193f, positionBaseY+431f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel10>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 11;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton11);
		if(nombreYeuxLevel10>0) {
			if(nombreYeuxLevel11==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel11==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel11==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel11==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+197f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Level 12, gated on level 11; the gates form a chain, so every earlier level needs a
		// count above zero before level 12 can open.
		final Rectangle recButton12 = new Rectangle(positionBaseX+323f, positionBaseY+431f, 90f,  106f, this.getVertexBufferObjectManager()) {
		    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		        if(pSceneTouchEvent.isActionDown() && nombreYeuxLevel11>0) {
		        	sonClick.play();
		        	dialogChargement.cancel();
		        	choixNiveau = 12;
		        	lancementNiveaux();
		        }
		        return true;
		    }
		};
		mMainScene.registerTouchArea(recButton12);
		// Last badge; after it only the update handler and the scene hand-off remain.
		if(nombreYeuxLevel11>0) {
			if(nombreYeuxLevel12==0) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel12==1) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel12==2) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
		        mMainScene.attachChild(nb);
			}else if(nombreYeuxLevel12==3) {
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
		        mMainScene.attachChild(nb);
			}else{
				AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
		        mMainScene.attachChild(nb);
			}
		}else {
			AnimatedSprite nb = new AnimatedSprite(positionBaseX+327f, positionBaseY+514f, 82f, 19f, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
	        mMainScene.attachChild(nb);
		}
		
		// Runs on every engine update for the life of the scene; its only work is the one-time
		// start and the eye rotation.
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
    		@Override
            public void reset() { }
			
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// premierLancement only becomes true in onPopulateScene, so this block waits until
				// the scene is fully built and running.
				if(premierLancement) {
					premierLancement = false;
					dialogChargement.cancel();
					activationUpdateHandler = true;
					if(jouerMusique) {
    					startMusique();
    				}
				}
				// Rotation is driven by this flag, so the eye stays still until the first frame
				// has closed the dialog.
				if(activationUpdateHandler) {
					// Adds one degree per update call, ignoring pSecondsElapsed, so the spin speed
					// follows the frame rate.
					spriteGrosOeil.setRotation(spriteGrosOeil.getRotation()+1);
				}
			}
		 });

		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	// Called after onCreateScene; the flag set here is the signal the update handler waits for.
	@Override
	public void onPopulateScene(final Scene pScene, final OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		this.premierLancement = true;
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Scene-wide touch listener registered in onCreateScene.
	@Override
	public boolean onSceneTouchEvent(Scene mScene,TouchEvent pSceneTouchEvent) {
		// Reports down, move and up actions as handled and any other action as not handled; it
		// starts no action of its own.
		return pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN
				|| pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE
				|| pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP;
	}
	
	// Restarts the menu music when the game resumes after a pause.
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// On the very first resume activationUpdateHandler is still false, so the music's first
		// start comes from the update handler through startMusique instead.
		if(this.activationUpdateHandler && jouerMusique) {
        	startService(new Intent(this, ServiceMusiqueMenu.class));
		}
	}
	
	// Stops the menu music whenever the game pauses, unless the back key cleared stopMusique.
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// After lancementNiveaux the flag is still true, so the menu service is stopped again
		// here; lancementNiveaux has already stopped it and started the level music.
		if(stopMusique) {
			stopService(new Intent(this, ServiceMusiqueMenu.class));
		}
	}
	
	// Intercepts only the back key; all other keys fall through to the default handling.
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// The press closes any pending dialog, plays the click and returns to PageMenuCartes.
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			dialogChargement.cancel();
			this.sonClick.play();
        	
			// Cleared before finish() triggers onPauseGame, so the menu music keeps playing across
			// the change of screen.
			this.stopMusique = false;
			
        	// FLAG_ACTIVITY_CLEAR_TOP reuses an existing PageMenuCartes in the task and closes
        	// anything above it; finish() then removes this screen.
        	Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,PageMenuCartes.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
        	finish();
        	
        	// Returning true consumes the event so the default back handling does not also run.
        	return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	// Switches to the level music, then opens the Level05_NN activity that matches choixNiveau and
	// finishes this screen.
	public void lancementNiveaux(){

		// Music is switched before the branch, so a choixNiveau outside 1 to 12 still swaps the
		// music but opens nothing.
		stopMusique();

		// Each branch builds a CLEAR_TOP intent for its own Level05 class; the twelve branches
		// differ only in that class.
		if(choixNiveau==1){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_01.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==2){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_02.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==3){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_03.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==4){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_04.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==5){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_05.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==6){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_06.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==7){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_07.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==8){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_08.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==9){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_09.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==10){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_10.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==11){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_11.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}else if(choixNiveau==12){
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauGris.this,Level05_12.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
	}
	
	// When music is enabled, stops the menu music service and starts the level music service; with
	// music off it changes nothing.
	public void stopMusique(){
		if(jouerMusique) {
			stopService(new Intent(this, ServiceMusiqueMenu.class));
			startService(new Intent(this, ServiceMusiqueNiveaux.class));
		}
	}
	
	// Reverse of stopMusique: stops the level music service and starts the menu one, again only
	// when music is enabled.
	public void startMusique(){
		if(jouerMusique) {
			stopService(new Intent(this, ServiceMusiqueNiveaux.class));
			startService(new Intent(this, ServiceMusiqueMenu.class));
		}
	}
}
