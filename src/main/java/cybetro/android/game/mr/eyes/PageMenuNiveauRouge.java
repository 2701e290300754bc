/*
 * Shows a selection screen for twelve levels. It fits a camera around a fixed 480 by 730 layout
 * area, reads each level's saved count from preferences, and loads a sound, a font and textures.
 * It then builds a scene of a background, a total counter, a rotating eye and twelve touch
 * rectangles with badges. The engine calls onCreateEngineOptions, onCreateResources, onCreateScene
 * and onPopulateScene in that order, and each reads fields the one before it set. Level n opens
 * only once level n-1 has a nonzero count: a touch stores n in choixNiveau, and lancementNiveaux
 * swaps the two music services and starts that level's activity.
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
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * The activity is also its own scene touch listener, so onSceneTouchEvent receives only the
 * touches that no registered rectangle has already handled.
 */
@SuppressLint({ "FloatMath", "FloatMath" })
public class PageMenuNiveauRouge extends BaseGameActivity implements IOnSceneTouchListener
{

	// ===========================================================
	// Constants
	// ===========================================================

	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// Name of the preferences file read for the jouerMusique and jouerSon switches. PREFS_DONNEES
	// above names the file holding the per-level counts, under the keys level03_01NombreYeux
	// through level03_12NombreYeux.
	public static final String PREFS_PARAMETRES = "parametres";

	// Height and width of the layout area in camera units. Every button and sprite position is an
	// offset inside this 480 by 730 rectangle, shifted by positionBaseX and positionBaseY.
	// onCreateEngineOptions also uses the literals 730 and 480 directly, so both must change
	// together.
	private static final float hauteurJeu = 730;
	private static final float largeurJeu = 480;

	// ===========================================================
	// Fields
	// ===========================================================

	private Camera mCamera;

	// Background atlas. petitEcran picks its size and asset in onCreateResources.
	private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;
	private ITextureRegion textureImageMenuFond;

	// Atlas for the eye images. The rotating sprite in onCreateScene draws textureGrosOeil.
	private BitmapTextureAtlas mBitmapTextureAtlasGrosOeil;
	private ITextureRegion textureGrosOeilBlanc;
	private ITextureRegion textureGrosOeil;

	// Atlas for the badge strips. Each region is cut into one column of six tiles, and the tile a
	// level's badge shows encodes that level's saved count or its locked state.
	private BitmapTextureAtlas mBitmapTextureAtlasNombreBallon;
	private TiledTextureRegion textureNombreBallonBlanc;
	private TiledTextureRegion textureNombreBallon;

	// Played on each accepted button press and on the back key. Its volume is set to 0.3 or 0 from
	// jouerSon in onCreateScene, so play() is always called and silence comes from the volume.
	private Sound sonClick;

	private Scene mMainScene;

	// Shown from onCreateEngineOptions until the first scene update, a level launch or the back
	// key cancels it.
	private ProgressDialog dialogChargement;

	// Font for textYeux, which shows the summed count of all twelve levels as two digits followed
	// by / 48.
	private Font mBarbFontYeux;
	private Text textYeux;

	// True when the display is narrower than 480 pixels, in which case the smaller background
	// bitmap is loaded.
	private boolean petitEcran = false;

	// Camera size in game units. One side is fixed at 480 or 730 and the other is stretched to
	// match the screen's aspect ratio.
	private float largeurEcran;
	private float hauteurEcran;
	// Offset of the 480 by 730 layout area inside the camera. It is zero on one axis and half the
	// spare length on the other, which centers the layout.
	private float positionBaseX;
	private float positionBaseY;

	// Set by the first scene update. It gates the eye rotation and the music restart in
	// onResumeGame.
	private boolean activationUpdateHandler = false;
	// Raised in onPopulateScene and cleared by the first update that sees it, so the start-up work
	// in the update handler runs once.
	private boolean premierLancement = false;

	// Level from 1 to 12 chosen by the last accepted touch. lancementNiveaux reads it, and for any
	// other value it launches nothing.
	private int choixNiveau = 1;
	// Saved counts per level, 0 when a key is absent. Each count picks its own badge tile and,
	// when above zero, unlocks the next level. The total is their sum.
	private int nombreYeuxTotal = 0;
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

	// Sound switch loaded from PREFS_PARAMETRES. The initial true is the default when the key is
	// absent.
	private boolean jouerSon = true;

	// Stays true except when the back key clears it, so that onPauseGame leaves the menu music
	// running into the next screen. The method stopMusique() does not read or change this field.
	private boolean stopMusique = true;

	// Music switch from PREFS_PARAMETRES. When false, startMusique, stopMusique() and onResumeGame
	// start or stop no service, though onPauseGame still calls stopService.
	private boolean jouerMusique = true;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions()
	{

		// Runs before any resource or scene exists. It sizes the camera from the raw display
		// pixels, shows the loading dialog and loads all saved values, so the later callbacks can
		// rely on these fields.
		Display display = getWindowManager().getDefaultDisplay();

		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();

		// Only the width is tested, so a display exactly 480 pixels wide counts as large.
		if (cameraWidth < 480)
		{
			petitEcran = true;
		}

		// Rapport hauteur largeur téléphone
		float floatRatio = 0;
		// Long side divided by short side, so the ratio is at least 1 in either orientation.
		if (cameraHeight > cameraWidth)
		{
			floatRatio = cameraHeight / cameraWidth;
		}
		else
		{
			floatRatio = cameraWidth / cameraHeight;
		}

		// Screen relatively taller than the 730/480 layout (about 1.52): keep width 480 and grow
		// the height. Example, 1080 by 1920: ratio 1.78, height 480*1920/1080 = 853.3,
		// positionBaseY = (853.3-730)/2 = 61.7.
		if (floatRatio > (730f / 480))
		{
			largeurEcran = largeurJeu;
			hauteurEcran = (480 * cameraHeight) / cameraWidth;

			positionBaseX = 0;
			positionBaseY = (hauteurEcran - 730) / 2;
		}
		else
		{
			// Screen no taller than the layout: keep height 730 and grow the width. Example, 768
			// by 1024: ratio 1.33, width 730*768/1024 = 547.5, positionBaseX = (547.5-480)/2 =
			// 33.75.
			hauteurEcran = hauteurJeu;
			largeurEcran = (730 * cameraWidth) / cameraHeight;

			positionBaseY = 0;
			positionBaseX = (largeurEcran - 480) / 2;
		}

		// The camera covers exactly the computed size, and every coordinate in onCreateScene is in
		// these units.
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

		// Created here, ahead of the scene, because the button handlers, the update handler and
		// onKeyDown all call cancel() on it.
		dialogChargement = new ProgressDialog(this);

		dialogChargement.setMessage("Loading...");

		dialogChargement.show();

		// A missing key reads as 0, which keeps that level's successor locked and gives it badge
		// tile 1 once the level itself is open.
		SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);

		nombreYeuxLevel01 = donneesSav.getInt("level03_01NombreYeux", 0);
		nombreYeuxLevel02 = donneesSav.getInt("level03_02NombreYeux", 0);
		nombreYeuxLevel03 = donneesSav.getInt("level03_03NombreYeux", 0);
		nombreYeuxLevel04 = donneesSav.getInt("level03_04NombreYeux", 0);
		nombreYeuxLevel05 = donneesSav.getInt("level03_05NombreYeux", 0);
		nombreYeuxLevel06 = donneesSav.getInt("level03_06NombreYeux", 0);
		nombreYeuxLevel07 = donneesSav.getInt("level03_07NombreYeux", 0);
		nombreYeuxLevel08 = donneesSav.getInt("level03_08NombreYeux", 0);
		nombreYeuxLevel09 = donneesSav.getInt("level03_09NombreYeux", 0);
		nombreYeuxLevel10 = donneesSav.getInt("level03_10NombreYeux", 0);
		nombreYeuxLevel11 = donneesSav.getInt("level03_11NombreYeux", 0);
		nombreYeuxLevel12 = donneesSav.getInt("level03_12NombreYeux", 0);

		// Example: counts 4, 3 and 1 with nine zeros give 8, displayed as 08 / 48.
		nombreYeuxTotal = nombreYeuxLevel01 + nombreYeuxLevel02 + nombreYeuxLevel03 + nombreYeuxLevel04
				+ nombreYeuxLevel05 + nombreYeuxLevel06 + nombreYeuxLevel07 + nombreYeuxLevel08 + nombreYeuxLevel09
				+ nombreYeuxLevel10 + nombreYeuxLevel11 + nombreYeuxLevel12;

		SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		// The fields' current values, both true, serve as defaults, so sound and music stay on
		// until saved otherwise.
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);

		// Fullscreen, fixed portrait, and a ratio policy given the same width and height as the
		// camera, so the view keeps the computed aspect.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED,
				new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);

		// Enables the sound manager that onCreateResources uses to build sonClick.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception
	{
		// Each factory resolves file names against a static base folder, so each folder must be
		// set before that factory's create calls.
		SoundFactory.setAssetBasePath("mfx/");

		try
		{
			// An IOException here is logged with Debug.e, and loading continues.
			this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
		}
		catch (final IOException e)
		{
			Debug.e(e);
		}

		// Glyphs are rendered into this 256 by 256 atlas. The font is created at size 60 with
		// anti-aliasing on and opaque white as its ARGB color.
		final ITexture barbFontTextureYeux = new BitmapTextureAtlas(this.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);

		FontFactory.setAssetBasePath("font/");
		this.mBarbFontYeux = FontFactory.createFromAsset(this.getFontManager(), barbFontTextureYeux, this.getAssets(),
				"BarbTwistedOutline.otf", 60, true, 0xFFFFFFFF);
		// Font and atlases are loaded here, before onCreateScene draws them. Each atlas below is
		// loaded only after all its regions are placed on it.
		this.mBarbFontYeux.load();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Small screens get a smaller bitmap (atlas of 385 by 599 against 768 by 1196). Both are
		// drawn at 548 by 854 in onCreateScene, so only the sharpness differs.
		if (petitEcran)
		{
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599,
					TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxRougeP.jpg", 1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
		}
		else
		{
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196,
					TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxRouge.jpg", 1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
		}

		// Both eye images share this atlas, placed at (0,0) and (1,1).
		this.mBitmapTextureAtlasGrosOeil = new BitmapTextureAtlas(this.getTextureManager(), 189, 189,
				TextureOptions.BILINEAR);
		this.textureGrosOeilBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasGrosOeil, this, "grosOeilBlanc.png", 0, 0);
		this.textureGrosOeil = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil,
				this, "grosOeil.png", 1, 1);
		this.mBitmapTextureAtlasGrosOeil.load();

		this.mBitmapTextureAtlasNombreBallon = new BitmapTextureAtlas(this.getTextureManager(), 115, 152,
				TextureOptions.BILINEAR);
		// Each badge image is split into 1 column and 6 rows, which gives tile indices 0 to 5.
		// Both strips share this atlas.
		this.textureNombreBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.mBitmapTextureAtlasNombreBallon, this, "nombreBallonBlanc.png", 0, 0, 1, 6);
		this.textureNombreBallon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				this.mBitmapTextureAtlasNombreBallon, this, "nombreBallon.png", 1, 1, 1, 6);
		this.mBitmapTextureAtlasNombreBallon.load();

		// Reports resources ready, which lets the engine call onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception
	{
		// Builds the whole menu once from the counts loaded earlier. Everything except the
		// background is placed at positionBaseX/Y plus a layout offset, which keeps it centered.
		this.mMainScene = new Scene();
		this.mMainScene.setOnSceneTouchListener(this);
		// Background clearing is off, so what shows behind the scene is the menu image attached
		// next.
		this.mMainScene.setBackgroundEnabled(false);

		// Centered on the camera, not on the layout area. Example: a camera of 480 by 853.3 gives
		// x = -34 and y = -0.35, so the image overflows the edges slightly.
		final Sprite spriteImageMenuFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854,
				textureImageMenuFond, getVertexBufferObjectManager());
		mMainScene.attachChild(spriteImageMenuFond);

		// Sound volume follows jouerSon: 0.3 when on, 0 when off.
		if (jouerSon)
		{
			sonClick.setVolume(0.3f);
		}
		else
		{
			sonClick.setVolume(0);
		}

		// The placeholder's seven characters set how many characters this Text can later hold,
		// which fits any total of two digits. Its content is replaced just below.
		textYeux = new Text(positionBaseX + 205, positionBaseY + 595, mBarbFontYeux, "06 / 48",
				getVertexBufferObjectManager());
		textYeux.setRotation(2);
		mMainScene.attachChild(textYeux);
		// Totals below 10 get a leading zero: 7 becomes 07 / 48, and 12 stays 12 / 48.
		if (nombreYeuxTotal > 9)
		{
			textYeux.setText(nombreYeuxTotal + " / 48");
		}
		else
		{
			textYeux.setText("0" + nombreYeuxTotal + " / 48");
		}

		// This sprite is declared final so the anonymous update handler can rotate it each frame.
		final Sprite spriteGrosOeil = new Sprite(positionBaseX + 47, positionBaseY + 557, 134, 134, textureGrosOeil,
				getVertexBufferObjectManager());
		mMainScene.attachChild(spriteGrosOeil);

		// Button grid: columns at x 63, 193 and 323, rows at y 40, 171, 300 and 431, each 90 by
		// 106. Levels are numbered left to right, top to bottom.
		final Rectangle recButton01 = new Rectangle(positionBaseX + 63, positionBaseY + 40, 90, 106,
				getVertexBufferObjectManager())
		{
			// Level 1 has no lock. Like every handler here, it acts on the down action only and
			// returns true for any action, so the touch is consumed even when a level is locked.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					sonClick.play();
					dialogChargement.cancel();
					choixNiveau = 1;
					lancementNiveaux();
				}
				return true;
			}
		};
		// The rectangle is registered as a touch area but never attached, so it gives a hit area
		// and is not drawn.
		this.mMainScene.registerTouchArea(recButton01);
		// Tile from count: 0 gives tile 1, 1 gives 2, 2 gives 3, 3 gives 4, and any other value
		// gives 5. Tile 0 is used only for locked levels.
		if (nombreYeuxLevel01 == 0)
		{
			// AnimatedSprite stores its current tile in its TiledTextureRegion, so each badge gets
			// its own deepCopy. Otherwise setting one badge's tile would change every badge.
			final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(1);
			mMainScene.attachChild(nb01);
		}
		else if (nombreYeuxLevel01 == 1)
		{
			final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(2);
			mMainScene.attachChild(nb01);
		}
		else if (nombreYeuxLevel01 == 2)
		{
			final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(3);
			mMainScene.attachChild(nb01);
		}
		else if (nombreYeuxLevel01 == 3)
		{
			final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(4);
			mMainScene.attachChild(nb01);
		}
		else
		{
			final AnimatedSprite nb01 = new AnimatedSprite(positionBaseX + 67, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			nb01.setCurrentTileIndex(5);
			mMainScene.attachChild(nb01);
		}

		// Level 2 opens only when level 1's count is above zero. A touch while it is locked plays
		// no sound and launches nothing.
		final Rectangle recButton02 = new Rectangle(positionBaseX + 193, positionBaseY + 40, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel01 > 0)
					{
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
		// The badge follows the same lock. Open levels map their own count to tiles 1 to 5, and a
		// locked level keeps tile 0 because its copy never has a tile set.
		if (nombreYeuxLevel01 > 0)
		{
			if (nombreYeuxLevel02 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel02 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel02 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel02 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// Third column of the first row, locked on level 2's count.
		final Rectangle recButton03 = new Rectangle(positionBaseX + 323, positionBaseY + 40, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel02 > 0)
					{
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
		if (nombreYeuxLevel02 > 0)
		{
			if (nombreYeuxLevel03 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel03 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel03 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel03 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 124, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// Second row: buttons at y 171, badges at y 254.
		final Rectangle recButton04 = new Rectangle(positionBaseX + 63, positionBaseY + 171, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel03 > 0)
					{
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
		if (nombreYeuxLevel03 > 0)
		{
			if (nombreYeuxLevel04 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel04 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel04 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel04 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 254, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// Level 5 is locked on level 4. Its handler and badge below test the same field, so the
		// visible lock and the touch rule agree.
		final Rectangle recButton05 = new Rectangle(positionBaseX + 193, positionBaseY + 171, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel04 > 0)
					{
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
		if (nombreYeuxLevel04 > 0)
		{
			if (nombreYeuxLevel05 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel05 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel05 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel05 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 254, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		final Rectangle recButton06 = new Rectangle(positionBaseX + 323, positionBaseY + 171, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel05 > 0)
					{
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
		if (nombreYeuxLevel05 > 0)
		{
			if (nombreYeuxLevel06 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel06 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel06 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel06 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 254, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// Third row: buttons at y 300, badges at y 384.
		final Rectangle recButton07 = new Rectangle(positionBaseX + 63, positionBaseY + 300, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel06 > 0)
					{
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 7;
						lancementNiveaux();
					}
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(recButton07);
		if (nombreYeuxLevel06 > 0)
		{
			if (nombreYeuxLevel07 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel07 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel07 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel07 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 384, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		final Rectangle recButton08 = new Rectangle(positionBaseX + 193, positionBaseY + 300, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel07 > 0)
					{
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 8;
						lancementNiveaux();
					}
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(recButton08);
		if (nombreYeuxLevel07 > 0)
		{
			if (nombreYeuxLevel08 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel08 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel08 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel08 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 384, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		final Rectangle recButton09 = new Rectangle(positionBaseX + 323, positionBaseY + 300, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel08 > 0)
					{
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 9;
						lancementNiveaux();
					}
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(recButton09);
		if (nombreYeuxLevel08 > 0)
		{
			if (nombreYeuxLevel09 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel09 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel09 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel09 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 384, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// Fourth row: buttons at y 431, badges at y 514. The counter text at y 595 and the eye at
		// y 557 sit below this row.
		final Rectangle recButton10 = new Rectangle(positionBaseX + 63, positionBaseY + 431, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel09 > 0)
					{
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 10;
						lancementNiveaux();
					}
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(recButton10);
		if (nombreYeuxLevel09 > 0)
		{
			if (nombreYeuxLevel10 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel10 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel10 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel10 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 67, positionBaseY + 514, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		final Rectangle recButton11 = new Rectangle(positionBaseX + 193, positionBaseY + 431, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel10 > 0)
					{
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 11;
						lancementNiveaux();
					}
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(recButton11);
		if (nombreYeuxLevel10 > 0)
		{
			if (nombreYeuxLevel11 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel11 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel11 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel11 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 197, positionBaseY + 514, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// The last level opens once level 11 has a count. Nothing further reads nombreYeuxLevel12
		// apart from its badge and the total.
		final Rectangle recButton12 = new Rectangle(positionBaseX + 323, positionBaseY + 431, 90, 106,
				getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
					final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown())
				{
					if (nombreYeuxLevel11 > 0)
					{
						sonClick.play();
						dialogChargement.cancel();
						choixNiveau = 12;
						lancementNiveaux();
					}
				}
				return true;
			}
		};
		this.mMainScene.registerTouchArea(recButton12);
		if (nombreYeuxLevel11 > 0)
		{
			if (nombreYeuxLevel12 == 0)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(1);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel12 == 1)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(2);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel12 == 2)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(3);
				mMainScene.attachChild(nb);
			}
			else if (nombreYeuxLevel12 == 3)
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(4);
				mMainScene.attachChild(nb);
			}
			else
			{
				final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19,
						(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
				nb.setCurrentTileIndex(5);
				mMainScene.attachChild(nb);
			}
		}
		else
		{
			final AnimatedSprite nb = new AnimatedSprite(positionBaseX + 327, positionBaseY + 514, 82, 19,
					(TiledTextureRegion) textureNombreBallon.deepCopy(), getVertexBufferObjectManager());
			mMainScene.attachChild(nb);
		}

		// Runs every frame. The first frame after onPopulateScene does the one-time start: it
		// closes the loading dialog, enables rotation and starts the menu music, which
		// onResumeGame skips until this has run.
		mMainScene.registerUpdateHandler(new IUpdateHandler()
		{
			@Override
			public void onUpdate(final float pSecondsElapsed)
			{
				if (premierLancement)
				{
					premierLancement = false;
					dialogChargement.cancel();
					activationUpdateHandler = true;
					if (jouerMusique)
					{
						startMusique();
					}
				}
				if (activationUpdateHandler)
				{
					// Turns one degree per update, not scaled by pSecondsElapsed, so the speed
					// follows the frame rate. At 60 updates a second the eye turns 60 degrees a
					// second.
					spriteGrosOeil.setRotation(spriteGrosOeil.getRotation() + 1);
				}
			}

			@Override
			public void reset()
			{
			}
		});

		// Hands the finished scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
	{
		// Read by the first update, so the dialog closes and the music starts only once the scene
		// is actually running.
		premierLancement = true;
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Claims down, move and up so they go nowhere else. Any other action returns false.
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			return true;
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE)
		{
			return true;
		}
		else if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
		{
			return true;
		}
		return false;
	}

	@Override
	public void onResumeGame()
	{
		// On the first resume activationUpdateHandler is still false, and the update handler
		// starts the music instead. Later resumes restart the menu music service here.
		super.onResumeGame();
		if (activationUpdateHandler)
		{
			if (jouerMusique)
			{
				startService(new Intent(this, ServiceMusiqueMenu.class));
			}
		}
	}

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onPauseGame()
	{
		// The field stays true after a level launch, so the menu service is stopped here as well.
		// Only the back key clears it.
		super.onPauseGame();
		if (stopMusique)
		{
			stopService(new Intent(this, ServiceMusiqueMenu.class));
		}
	}

	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent)
	{
		// Back opens the PageMenuCartes screen. Clearing stopMusique before finish() keeps the
		// menu music running through the switch. FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an
		// existing instance of that activity in the task and drop the activities above it.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
		{
			dialogChargement.cancel();
			sonClick.play();
			stopMusique = false;
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, PageMenuCartes.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
			return true;
		}
		// All other keys keep the default handling.
		return super.onKeyDown(pKeyCode, pEvent);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	public void lancementNiveaux()
	{
		// Called from the touch handlers after choixNiveau is set. It switches to level music
		// first, then opens the Level03_ activity for choixNiveau and finishes this menu. A value
		// outside 1 to 12 only swaps the music.
		stopMusique();
		if (choixNiveau == 1)
		{
			// Each branch differs only in the target class. The new activity starts before
			// finish() ends this one.
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_01.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 2)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_02.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 3)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_03.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 4)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_04.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 5)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_05.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 6)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_06.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 7)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_07.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 8)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_08.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 9)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_09.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 10)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_10.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 11)
		{
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_11.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
		else if (choixNiveau == 12)
		{
			// Level 12 is the last branch, and no branch matches values past it.
			Intent intentLancementMenuRooms = new Intent(PageMenuNiveauRouge.this, Level03_12.class);
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
		}
	}

	// Swaps services rather than only stopping: it stops the menu music and starts the level
	// music. Both steps are skipped when jouerMusique is false.
	public void stopMusique()
	{
		if (jouerMusique)
		{
			stopService(new Intent(PageMenuNiveauRouge.this, ServiceMusiqueMenu.class));
			startService(new Intent(PageMenuNiveauRouge.this, ServiceMusiqueNiveaux.class));
		}
	}

	// The reverse of stopMusique(): it stops the level music and starts the menu music. It is
	// called only from the first scene update.
	public void startMusique()
	{
		if (jouerMusique)
		{
			stopService(new Intent(PageMenuNiveauRouge.this, ServiceMusiqueNiveaux.class));
			startService(new Intent(PageMenuNiveauRouge.this, ServiceMusiqueMenu.class));
		}
	}

}
