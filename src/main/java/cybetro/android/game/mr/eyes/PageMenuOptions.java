/*
 * Runs the game's options screen as an AndEngine activity. It sizes a camera around a fixed
 * 480x730 play area, loads the menu art and a click sound, then builds a scene of invisible touch
 * rectangles laid over the background image. Sound, music and character settings are read from the
 * "parametres" preferences in onCreateEngineOptions, changed in memory by the touch handlers, and
 * written back in onPauseGame. A reset zone leads through two confirmation dialogs to resetAll,
 * which zeroes the per-level scores in the score preferences. Two hidden zones drive a step
 * counter that sets an unlock flag when tapped in the right sequence.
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
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

@SuppressLint({ "FloatMath", "FloatMath" })
public class PageMenuOptions extends BaseGameActivity implements IOnSceneTouchListener {
	
	// --- PREFERENCES
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	// PREFS_DONNEES holds the per-level scores that resetAll clears; PREFS_PARAMETRES holds the
	// option flags that are read at startup and saved on every pause.
	public static final String PREFS_PARAMETRES = "parametres";
	
	// --- RESOLUTION DU JEU
	private static final float largeurJeu = 480;
	// Logical size of the play area in camera units. Every button offset below lies inside this
	// 480x730 box and is shifted by positionBaseX/positionBaseY to centre it.
	private static final float hauteurJeu = 730;
	
	// --- RESOLUTION DE LA CAMERA ADAPTE A LA RESOLUTION DE L'ECRAN
	private float largeurEcran;
	// Camera size set in onCreateEngineOptions: one side equals the play area and the other
	// follows the display's aspect ratio.
	private float hauteurEcran;
	
	// --- VARIABLES
	private ProgressDialog dialogChargement;
	// Set when the display is narrower than 480 pixels. Its only use is to pick the smaller
	// background asset in onCreateResources.
	private boolean petitEcran = false;
	// Becomes true on the first scene update. Before that, onResumeGame does not start the music
	// service.
	private boolean activationUpdateHandler = false;
	// Raised by onPopulateScene and consumed by the first update tick, which closes the loading
	// dialog.
	private boolean premierLancement = false;
	// Top-left corner of the play area inside the camera. onCreateEngineOptions always sets one of
	// the two to zero.
	private float positionBaseX;
	private float positionBaseY;
	// Only sets the click volume (0.3 or 0); the click is still played when muted.
	private boolean jouerSon = true;
	// Tile index of the character shown by spritePersos. It is loaded and saved here but no
	// handler on this screen changes it.
	private int numeroPerso = 0;
	// Tells onPauseGame whether to stop the music service. The back-key path clears it so the
	// music keeps running into the main menu.
	private boolean stopMusique = true;
	private boolean jouerMusique = true;
	// Progress through the hidden tap sequence, from 0 to 11. It is advanced or reset by the two
	// hidden zones in onCreateScene.
	private int cheatCodeAllNiveaux = 0;
	private boolean cheatCodeUnlocked = false;	// INDIQUE SI LE CHEAT CODE A ETE DEBLOQUE

	// --- CAMERA
	private Camera mCamera;

	// --- SCENE DE CE MENU
	private Scene mMainScene;

	// --- TEXTURES ET TEXTURES REGIONS ICI
	private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;
	private ITextureRegion textureImageMenuFond;
	private BitmapTextureAtlas mBitmapTextureAtlasPersos;
	private TiledTextureRegion texturePersosBlanc;
	private TiledTextureRegion texturePersos;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonVolumeSound;
	private TiledTextureRegion textureButtonVolumeSoundBlanc;
	private TiledTextureRegion textureButtonVolumeSound;
	private BitmapTextureAtlas mBitmapTextureAtlasButtonVolumeMusic;
	private TiledTextureRegion textureButtonVolumeMusicBlanc;
	private TiledTextureRegion textureButtonVolumeMusic;

	// --- SONS / MUSIQUES ICI
	private Sound sonClick;

	// --- SPRITES ICI
	private AnimatedSprite spritePersos;
	private AnimatedSprite spriteButtonVolSound;
	private AnimatedSprite spriteButtonVolMusic;

	// --- PROPRIETES ECRAN
	@SuppressLint("WorldReadableFiles")
	@Override
	public EngineOptions onCreateEngineOptions() {
		Display display = getWindowManager().getDefaultDisplay();
		float cameraWidth = display.getWidth();
		float cameraHeight = display.getHeight();
		if(cameraWidth<largeurJeu) { petitEcran = true; }
		float floatRatio = 0;
		// The ratio is long side over short side in either orientation, so it can be compared with
		// 730/480 ≈ 1.52.
		if(cameraHeight>cameraWidth) { floatRatio = cameraHeight/cameraWidth; } else { floatRatio = cameraWidth/cameraHeight; }
		// Example: a 720x1280 display gives a ratio of 1.78 > 1.52, so the width is fixed at 480,
		// the height becomes 480*1280/720 ≈ 853.3, and positionBaseY ≈ 61.7 centres the play area
		// vertically. A 1200x1600 display gives 1.33, so the height is fixed at 730, the width
		// becomes 547.5, and positionBaseX = 33.75.
		if(floatRatio>hauteurJeu/largeurJeu) {
			// L'ecran est plus allonge que le jeu, donc on cale la largeur
			largeurEcran = largeurJeu;
			hauteurEcran = largeurJeu*cameraHeight/cameraWidth;
			positionBaseX = 0;
			positionBaseY = (hauteurEcran-hauteurJeu)/2;
		} else {
			// On fait normalement
			hauteurEcran = hauteurJeu;
			largeurEcran = hauteurJeu*cameraWidth/cameraHeight;
			positionBaseY = 0;
			positionBaseX = (largeurEcran-largeurJeu)/2;
		}
		
		mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);
		
		// The loading dialog is shown before resources load. It is cancelled by the scene's first
		// update tick or by the back key.
		this.dialogChargement = new ProgressDialog(this);
		this.dialogChargement.setMessage("Loading...");
		this.dialogChargement.show();
		
		// --- PREFERENCES
		SharedPreferences connaitreParametres = PageMenuOptions.this.getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
		jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
		numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);
		cheatCodeUnlocked = connaitreParametres.getBoolean("cheatCodeUnlocked", cheatCodeUnlocked);
		
		// The first argument requests fullscreen. RatioResolutionPolicy keeps the camera's aspect
		// ratio, and the camera already matches the display's ratio.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran),
				mCamera);
		// Sound has to be requested here, before the engine is built, because onCreateResources
		// loads the click through the engine's sound manager.
		engineOptions.getAudioOptions().setNeedsSound(true);

		return engineOptions;
	}

	// --- FONCTION QUI CHARGE LES RESSOURCES
	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

		// --- SONS / BRUITAGES ICI
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// A load failure is only logged, leaving sonClick unset; texture loading continues
			// either way.
			sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}

		// --- TEXTURES ET TEXTURES REGIONS ICI
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each background gets an atlas sized to its own image. Both are later drawn at 548x854,
		// so on narrow displays the smaller asset is scaled up.
		if(petitEcran) {
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuOptionsP.jpg" , 1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
		} else {
			this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
			this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuOptions.jpg" , 1, 1);
			this.mBitmapTextureAtlasImageMenuFond.load();
		}

		// createTiledFromAsset splits a sheet into columns x rows tiles: a 4x2 grid of characters
		// here, and a 2x1 pair of button states for the volume buttons.
		this.mBitmapTextureAtlasPersos = new BitmapTextureAtlas(this.getTextureManager(), 370, 326, TextureOptions.BILINEAR);
		this.texturePersosBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasPersos, this, "persosBlanc.png" , 0, 0, 4, 2);
		this.texturePersos = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasPersos, this, "persos.png" , 1, 1, 4, 2);
		this.mBitmapTextureAtlasPersos.load();

		// In the volume sheets, tile 0 is shown for "on" and tile 1 for "off", matching the
		// setCurrentTileIndex calls in onCreateScene.
		this.mBitmapTextureAtlasButtonVolumeSound = new BitmapTextureAtlas(this.getTextureManager(), 312, 159, TextureOptions.BILINEAR);
		this.textureButtonVolumeSoundBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasButtonVolumeSound, this, "buttonVolumeSoundBlanc.png" , 0, 0, 2, 1);
		this.textureButtonVolumeSound = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasButtonVolumeSound, this, "buttonVolumeSound.png" , 1, 1, 2, 1);
		this.mBitmapTextureAtlasButtonVolumeSound.load();

		this.mBitmapTextureAtlasButtonVolumeMusic = new BitmapTextureAtlas(this.getTextureManager(), 318, 160, TextureOptions.BILINEAR);
		this.textureButtonVolumeMusicBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasButtonVolumeMusic, this, "buttonVolumeMusicBlanc.png" , 0, 0, 2, 1);
		this.textureButtonVolumeMusic = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasButtonVolumeMusic, this, "buttonVolumeMusic.png" , 1, 1, 2, 1);
		this.mBitmapTextureAtlasButtonVolumeMusic.load();

		// Lets AndEngine move on to onCreateScene; the atlases must already be loaded by this
		// point.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	// --- FONCTION QUI CREE L'IMAGE DE FOND DU MENU ET LES BOUTONS
	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		this.mMainScene = new Scene();

		this.mMainScene.setOnSceneTouchListener(this);
		// Background clearing is turned off; the centred background sprite supplies the backdrop.
		this.mMainScene.setBackgroundEnabled(false);
		
		// The 548x854 image is centred on the camera, not on the play area. With a 480x853.3
		// camera it lands at (-34, -0.3), overflowing the sides slightly.
		Sprite spriteImageMenuFond = new Sprite((largeurEcran-548)/2, (hauteurEcran-854)/2, 548, 854, this.textureImageMenuFond, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(spriteImageMenuFond);
		// --- SPRITE PERSO
		this.spritePersos = new AnimatedSprite(positionBaseX+377, positionBaseY+592, 66, 116, this.texturePersos, this.getVertexBufferObjectManager());
		this.spritePersos.setCurrentTileIndex(numeroPerso);
		this.mMainScene.attachChild(this.spritePersos);
		// --- BOUTTON PERSONNAGE
		if(jouerSon) { sonClick.setVolume(0.3f); } else { sonClick.setVolume(0.0f); };
		// The Rectangles are registered as touch areas but never attached, so they act as undrawn
		// hit zones over artwork in the background. This zone, over the character, opens the
		// purchase dialog.
		Rectangle recButtonPerso = new Rectangle(positionBaseX+60, positionBaseY+534, 160, 127, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
					showDialogPurchase();
				}
				// Every action is reported as handled, but only ACTION_DOWN triggers anything.
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButtonPerso);
		// --- SPRITE BUTTON VOLUME SOUND
		this.spriteButtonVolSound = new AnimatedSprite(positionBaseX+32, positionBaseY+48, 112, 113, this.textureButtonVolumeSound, this.getVertexBufferObjectManager());
		// The 5-degree tilt follows the button art; its hit rectangle is given the same rotation
		// so the touch zone lines up.
		this.spriteButtonVolSound.setRotation(5);
		this.mMainScene.attachChild(this.spriteButtonVolSound);
		if(jouerSon) { this.spriteButtonVolSound.setCurrentTileIndex(0); } else { this.spriteButtonVolSound.setCurrentTileIndex(1); }
		// --- BOUTTON BUTTON VOLUME SOUND
		Rectangle recButtonSound = new Rectangle(positionBaseX+43, positionBaseY+54, 88, 90, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					// The click plays before the volume changes. Switching sound on is therefore
					// silent, and switching it off still clicks at 0.3.
					sonClick.play();
					if(jouerSon) {
						jouerSon = false;
						sonClick.setVolume(0.0f);
						spriteButtonVolSound.setCurrentTileIndex(1);
					} else {
						jouerSon = true;
						sonClick.setVolume(0.3f);
						spriteButtonVolSound.setCurrentTileIndex(0);
					}
				}
				return true;
			};
		};
		recButtonSound.setRotation(5);
		this.mMainScene.registerTouchArea(recButtonSound);
		// --- SPRITE BUTTON VOLUME MUSIC
		this.spriteButtonVolMusic = new AnimatedSprite(positionBaseX+341, positionBaseY+322, 114, 114, this.textureButtonVolumeMusic, this.getVertexBufferObjectManager());
		this.mMainScene.attachChild(this.spriteButtonVolMusic);
		if(jouerMusique) { this.spriteButtonVolMusic.setCurrentTileIndex(0); } else { this.spriteButtonVolMusic.setCurrentTileIndex(1); }
		// --- BOUTTON BUTTON VOLUME MUSIC
		Rectangle recButtonMusic = new Rectangle(positionBaseX+352, positionBaseY+336, 90, 88, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
					// Toggles both the field and the music service at once; the new value is
					// stored only when onPauseGame runs.
					if(jouerMusique) {
						jouerMusique = false;
						stopMusique();
						spriteButtonVolMusic.setCurrentTileIndex(1);
					} else {
						jouerMusique = true;
						startMusique();
						spriteButtonVolMusic.setCurrentTileIndex(0);
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButtonMusic);
		// --- BOUTTON RESET
		Rectangle recButtonReset = new Rectangle(positionBaseX+56, positionBaseY+218, 371, 104, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
					// Reset needs two confirmations: showDialog first, then showDialog2.
					showDialog();
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButtonReset);
		
		// --- CHEAT CODE POUR LES NIVEAUX
		Rectangle recButtonIntero1 = new Rectangle(positionBaseX+234, positionBaseY+479, 77, 79, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
					if(cheatCodeAllNiveaux==0) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==1) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==2) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==3) {
						// Steps 3 and 4 expect the second zone, so tapping here resets.
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==4) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==5) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==6) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==7) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else {
						cheatCodeAllNiveaux = 0;
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButtonIntero1);
		
		Rectangle recButtonIntero2 = new Rectangle(positionBaseX+346, positionBaseY+471, 68, 78, this.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					sonClick.play();
					// This zone advances only from steps 3, 4 and 8 to 10; at steps 0 to 2 and 5
					// to 7 it resets.
					if(cheatCodeAllNiveaux==0) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==1) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==2) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==3) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==4) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==5) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==6) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==7) {
						cheatCodeAllNiveaux = 0;
					} else if(cheatCodeAllNiveaux==8) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==9) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==10) {
						cheatCodeAllNiveaux = cheatCodeAllNiveaux+1;
					} else if(cheatCodeAllNiveaux==11) {
						// At step 11 the counter is left alone while the dialog opens. The dialog
						// sets cheatCodeUnlocked, so the next tap here finds it set and resets the
						// counter to 0.
						if(!cheatCodeUnlocked) { showDialogUnlocked(); } else { cheatCodeAllNiveaux = 0; };
					}
				}
				return true;
			};
		};
		this.mMainScene.registerTouchArea(recButtonIntero2);

		// --- UPDATEHANDLER DE CE MENU
		mMainScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if(premierLancement) {
					premierLancement = false;
					dialogChargement.cancel();
					activationUpdateHandler = true;
				}
			}
			@Override
			public void reset() { }
		});

		pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// Read by the update handler, so the loading dialog closes only once the scene is
		// populated and has ticked once.
		premierLancement = true;
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	// Returns true for down, move and up, marking them consumed at scene level. All button
	// behaviour comes from the registered touch areas, not from here.
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		/*
		 * getAction() : Action en cours 0 = MOUSE_DOWN 2 = MOUSE_MOVE 1 =
		 * MOUSE_UP
		 */
		return pSceneTouchEvent.getAction() == 0
				|| pSceneTouchEvent.getAction() == 2
				|| pSceneTouchEvent.getAction() == 1;
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Music is started on resume only once the scene has ticked and music is enabled; before
		// the first tick this does nothing.
		if (activationUpdateHandler && jouerMusique) {
			startService(new Intent(PageMenuOptions.this, ServiceMusiqueMenu.class));
		}
	}

	@SuppressLint("WorldReadableFiles")
	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// stopMusique is false only after the back key, so the music service survives the move to
		// the main menu.
		if (stopMusique) {
			stopService(new Intent(PageMenuOptions.this, ServiceMusiqueMenu.class));
		}

		// --- EN PLUS ON REENREGISTRE LES PARAMETRES !!!
		SharedPreferences enregistrementOtions = PageMenuOptions.this
				.getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
		SharedPreferences.Editor optionsEditor = enregistrementOtions.edit();

		optionsEditor.putInt("numeroPerso", numeroPerso);
		optionsEditor.putBoolean("jouerSon", jouerSon);
		optionsEditor.putBoolean("jouerMusique", jouerMusique);
		optionsEditor.putBoolean("cheatCodeUnlocked", cheatCodeUnlocked);

		// commit writes to storage before returning.
		optionsEditor.commit();
	}

	// Retour au menu principal avec la touche retour
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean b = false;
		if (pKeyCode == KeyEvent.KEYCODE_BACK
				&& pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Cleared before finish so the pause that follows leaves the music playing.
			stopMusique = false;
			dialogChargement.cancel();
			sonClick.play();
			Intent intentLancementMenuRooms = new Intent(PageMenuOptions.this, PageMenuPrincipal.class);
			// CLEAR_TOP closes any activities above an existing main menu in the task instead of
			// stacking another copy on top.
			intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentLancementMenuRooms);
			finish();
			b = true;
		} else {
			b = super.onKeyDown(pKeyCode, pEvent);
		}
		return b;
	}

	// Stops ServiceMusiqueMenu through an intent; used by the music toggle.
	public void stopMusique() {
		stopService(new Intent(PageMenuOptions.this, ServiceMusiqueMenu.class));
	}

	// Asks Android to start ServiceMusiqueMenu; if it is already running, the service just
	// receives another start request.
	public void startMusique() {
		startService(new Intent(PageMenuOptions.this, ServiceMusiqueMenu.class));
	}
	
	// AlertDialogs must be built on the Android UI thread, so each dialog method posts its work
	// with runOnUiThread.
	protected void showDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater factory = LayoutInflater.from(PageMenuOptions.this);
				final View alertDialogView = factory.inflate(R.layout.alertdialogquit, null);
				AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuOptions.this);
				adb.setView(alertDialogView);
				adb.setMessage(R.string.menuOptions1);
				adb.setIcon(R.drawable.ic_launcher);
				// "Yes" only moves on to the second confirmation; nothing is cleared yet.
				adb.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showDialog2();
						sonClick.play();
					}
				});
				adb.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sonClick.play();
					}
				});
				// Not cancelable, so the player must pick one of the two buttons.
				adb.setCancelable(false);
				adb.show();
			}
		});
	}

	// The button roles are swapped compared with showDialog: positive means "no" and neutral means
	// "yes". Confirming takes a different button than in the first dialog.
	protected void showDialog2() {
		runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater factory = LayoutInflater.from(PageMenuOptions.this);
				final View alertDialogView = factory.inflate(R.layout.alertdialogquit, null);
				AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuOptions.this);
				adb.setView(alertDialogView);
				adb.setMessage(R.string.menuOptions2);
				adb.setIcon(R.drawable.ic_launcher);
				adb.setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sonClick.play();
					}
				});
				adb.setNeutralButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Clears the scores, then plays the click.
						resetAll();
						sonClick.play();
					}
				});
				adb.setCancelable(false);
				adb.show();
			}
		});
	}
	
	// Writes 0 to the Score and NombreYeux keys for levels 01 to 05, stages 01 to 12, which is 120
	// keys in one commit. Keys outside that pattern keep their values. cheatCodeUnlocked is
	// cleared in memory only and saved on the next pause.
	@SuppressLint("WorldReadableFiles")
	public void resetAll() {
		// --- PREFERENCES
		SharedPreferences enregistrementDonnees = PageMenuOptions.this
				.getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
		SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();
		
		cheatCodeUnlocked = false;
		
		scoreEditor.putInt("level01_01Score", 0);
		scoreEditor.putInt("level01_01NombreYeux", 0);
		scoreEditor.putInt("level01_02Score", 0);
		scoreEditor.putInt("level01_02NombreYeux", 0);
		scoreEditor.putInt("level01_03Score", 0);
		scoreEditor.putInt("level01_03NombreYeux", 0);
		scoreEditor.putInt("level01_04Score", 0);
		scoreEditor.putInt("level01_04NombreYeux", 0);
		scoreEditor.putInt("level01_05Score", 0);
		scoreEditor.putInt("level01_05NombreYeux", 0);
		scoreEditor.putInt("level01_06Score", 0);
		scoreEditor.putInt("level01_06NombreYeux", 0);
		scoreEditor.putInt("level01_07Score", 0);
		scoreEditor.putInt("level01_07NombreYeux", 0);
		scoreEditor.putInt("level01_08Score", 0);
		scoreEditor.putInt("level01_08NombreYeux", 0);
		scoreEditor.putInt("level01_09Score", 0);
		scoreEditor.putInt("level01_09NombreYeux", 0);
		scoreEditor.putInt("level01_10Score", 0);
		scoreEditor.putInt("level01_10NombreYeux", 0);
		scoreEditor.putInt("level01_11Score", 0);
		scoreEditor.putInt("level01_11NombreYeux", 0);
		scoreEditor.putInt("level01_12Score", 0);
		scoreEditor.putInt("level01_12NombreYeux", 0);
		scoreEditor.putInt("level02_01Score", 0);
		scoreEditor.putInt("level02_01NombreYeux", 0);
		scoreEditor.putInt("level02_02Score", 0);
		scoreEditor.putInt("level02_02NombreYeux", 0);
		scoreEditor.putInt("level02_03Score", 0);
		scoreEditor.putInt("level02_03NombreYeux", 0);
		scoreEditor.putInt("level02_04Score", 0);
		scoreEditor.putInt("level02_04NombreYeux", 0);
		scoreEditor.putInt("level02_05Score", 0);
		scoreEditor.putInt("level02_05NombreYeux", 0);
		scoreEditor.putInt("level02_06Score", 0);
		scoreEditor.putInt("level02_06NombreYeux", 0);
		scoreEditor.putInt("level02_07Score", 0);
		scoreEditor.putInt("level02_07NombreYeux", 0);
		scoreEditor.putInt("level02_08Score", 0);
		scoreEditor.putInt("level02_08NombreYeux", 0);
		scoreEditor.putInt("level02_09Score", 0);
		scoreEditor.putInt("level02_09NombreYeux", 0);
		scoreEditor.putInt("level02_10Score", 0);
		scoreEditor.putInt("level02_10NombreYeux", 0);
		scoreEditor.putInt("level02_11Score", 0);
		scoreEditor.putInt("level02_11NombreYeux", 0);
		scoreEditor.putInt("level02_12Score", 0);
		scoreEditor.putInt("level02_12NombreYeux", 0);
		scoreEditor.putInt("level03_01Score", 0);
		scoreEditor.putInt("level03_01NombreYeux", 0);
		scoreEditor.putInt("level03_02Score", 0);
		scoreEditor.putInt("level03_02NombreYeux", 0);
		scoreEditor.putInt("level03_03Score", 0);
		scoreEditor.putInt("level03_03NombreYeux", 0);
		scoreEditor.putInt("level03_04Score", 0);
		scoreEditor.putInt("level03_04NombreYeux", 0);
		scoreEditor.putInt("level03_05Score", 0);
		scoreEditor.putInt("level03_05NombreYeux", 0);
		scoreEditor.putInt("level03_06Score", 0);
		scoreEditor.putInt("level03_06NombreYeux", 0);
		scoreEditor.putInt("level03_07Score", 0);
		scoreEditor.putInt("level03_07NombreYeux", 0);
		scoreEditor.putInt("level03_08Score", 0);
		scoreEditor.putInt("level03_08NombreYeux", 0);
		scoreEditor.putInt("level03_09Score", 0);
		scoreEditor.putInt("level03_09NombreYeux", 0);
		scoreEditor.putInt("level03_10Score", 0);
		scoreEditor.putInt("level03_10NombreYeux", 0);
		scoreEditor.putInt("level03_11Score", 0);
		scoreEditor.putInt("level03_11NombreYeux", 0);
		scoreEditor.putInt("level03_12Score", 0);
		scoreEditor.putInt("level03_12NombreYeux", 0);
		scoreEditor.putInt("level04_01Score", 0);
		scoreEditor.putInt("level04_01NombreYeux", 0);
		scoreEditor.putInt("level04_02Score", 0);
		scoreEditor.putInt("level04_02NombreYeux", 0);
		scoreEditor.putInt("level04_03Score", 0);
		scoreEditor.putInt("level04_03NombreYeux", 0);
		scoreEditor.putInt("level04_04Score", 0);
		scoreEditor.putInt("level04_04NombreYeux", 0);
		scoreEditor.putInt("level04_05Score", 0);
		scoreEditor.putInt("level04_05NombreYeux", 0);
		scoreEditor.putInt("level04_06Score", 0);
		scoreEditor.putInt("level04_06NombreYeux", 0);
		scoreEditor.putInt("level04_07Score", 0);
		scoreEditor.putInt("level04_07NombreYeux", 0);
		scoreEditor.putInt("level04_08Score", 0);
		scoreEditor.putInt("level04_08NombreYeux", 0);
		scoreEditor.putInt("level04_09Score", 0);
		scoreEditor.putInt("level04_09NombreYeux", 0);
		scoreEditor.putInt("level04_10Score", 0);
		scoreEditor.putInt("level04_10NombreYeux", 0);
		scoreEditor.putInt("level04_11Score", 0);
		scoreEditor.putInt("level04_11NombreYeux", 0);
		scoreEditor.putInt("level04_12Score", 0);
		scoreEditor.putInt("level04_12NombreYeux", 0);
		scoreEditor.putInt("level05_01Score", 0);
		scoreEditor.putInt("level05_01NombreYeux", 0);
		scoreEditor.putInt("level05_02Score", 0);
		scoreEditor.putInt("level05_02NombreYeux", 0);
		scoreEditor.putInt("level05_03Score", 0);
		scoreEditor.putInt("level05_03NombreYeux", 0);
		scoreEditor.putInt("level05_04Score", 0);
		scoreEditor.putInt("level05_04NombreYeux", 0);
		scoreEditor.putInt("level05_05Score", 0);
		scoreEditor.putInt("level05_05NombreYeux", 0);
		scoreEditor.putInt("level05_06Score", 0);
		scoreEditor.putInt("level05_06NombreYeux", 0);
		scoreEditor.putInt("level05_07Score", 0);
		scoreEditor.putInt("level05_07NombreYeux", 0);
		scoreEditor.putInt("level05_08Score", 0);
		scoreEditor.putInt("level05_08NombreYeux", 0);
		scoreEditor.putInt("level05_09Score", 0);
		scoreEditor.putInt("level05_09NombreYeux", 0);
		scoreEditor.putInt("level05_10Score", 0);
		scoreEditor.putInt("level05_10NombreYeux", 0);
		scoreEditor.putInt("level05_11Score", 0);
		scoreEditor.putInt("level05_11NombreYeux", 0);
		scoreEditor.putInt("level05_12Score", 0);
		scoreEditor.putInt("level05_12NombreYeux", 0);

		// A single commit applies all 120 writes together.
		scoreEditor.commit();
	}
	
	// The flag is set inside the runnable, so it changes when the UI thread runs it and is saved
	// on the next pause.
	protected void showDialogUnlocked() {
		runOnUiThread(new Runnable() {
			public void run() {
				cheatCodeUnlocked = true;
				LayoutInflater factory = LayoutInflater.from(PageMenuOptions.this);
				final View alertDialogView = factory.inflate(R.layout.alertdialogquit, null);
				AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuOptions.this);
				adb.setView(alertDialogView);
				adb.setMessage(R.string.cheatCodeUnlocked);
				adb.setIcon(R.drawable.ic_launcher);
				adb.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sonClick.play();
					}
				});
				adb.setCancelable(false);
				adb.show();
			}
		});
	}
	
	// "Yes" opens a store page with an ACTION_VIEW intent on a web URI. Unlike the other dialogs,
	// this one is left cancelable.
	protected void showDialogPurchase() {
		runOnUiThread(new Runnable() {
			public void run() {
				LayoutInflater factory = LayoutInflater.from(PageMenuOptions.this);
				final View alertDialogView = factory.inflate(R.layout.alertdialogquit, null);
				AlertDialog.Builder adb = new AlertDialog.Builder(PageMenuOptions.this);
				adb.setView(alertDialogView);
				adb.setMessage(R.string.purchase);
				adb.setIcon(R.drawable.ic_launcher);
				adb.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sonClick.play();
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=cybetro.android.game.mr.eyes.full"));
						startActivity(intent);
					}
				});
				adb.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						sonClick.play();
					}
				});
				adb.show();
			}
		});
	}
}
