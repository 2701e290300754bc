/*
 * Runs the purple level-select screen as an AndEngine activity. It fits a camera around a fixed
 * 480 by 730 play area, reads the saved per-level eye counts and the sound settings from shared
 * preferences, and builds a scene with a background, a running total, a spinning eye and a grid of
 * twelve touch zones, each with a balloon badge. The engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in that order, and each step reads fields
 * set by the earlier ones. Level n opens only when level n−1 has a nonzero count. The first frame
 * update closes the loading dialog, starts the menu music and begins the rotation.
 */
package cybetro.android.game.mr.eyes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

@SuppressLint({"FloatMath", "FloatMath"})
public class PageMenuNiveauViolet extends BaseGameActivity implements IOnSceneTouchListener {

    // ===========================================================
    // Constantes
    // ===========================================================

    // Dimensions fixes de la zone de jeu
    private static final float largeurJeu = 480;
    // The design area is 480 by 730 units, and every position in onCreateScene is an offset inside
    // it. Its aspect ratio, 730/480 ≈ 1.521, is the threshold that onCreateEngineOptions uses to
    // choose which camera side to stretch.
    private static final float hauteurJeu = 730;

    // Preferences pour sauver les parametres
    public static final String PREFS_PARAMETRES = "parametres";
    // Name of the preferences file that holds the per-level eye counts. This screen reads the keys
    // level04_01NombreYeux to level04_12NombreYeux from it. PREFS_PARAMETRES names the file that
    // holds the jouerMusique and jouerSon switches.
    public static final String PREFS_DONNEES = "donneesScoreYeux";

    // ===========================================================
    // Champs
    // ===========================================================

    // Dimensions et position du menu
    private float largeurEcran;
    // Camera size in game units, not pixels. One of the two always equals the matching play-area
    // side, and the other is stretched to the display's aspect ratio.
    private float hauteurEcran;
    private float positionBaseX;
    // Offset of the play area's top-left corner inside the camera, which centres the 480 by 730
    // grid. In each branch of the size calculation one of the two offsets is set to 0.
    private float positionBaseY;

    // Variable permettant de savoir que le menu est chargé
    private boolean activationUpdateHandler = false;
    // One-shot flag that onPopulateScene sets and the first onUpdate clears. The work it triggers
    // therefore runs exactly once, after the scene is live.
    private boolean premierLancement = false;

    // Camera
    private Camera mCamera;

    // Image du gros oeil qui tourne
    private BitmapTextureAtlas mBitmapTextureAtlasGrosOeil;

    // Region drawn by the 134 by 134 eye sprite that the update handler rotates.
    private ITextureRegion textureGrosOeil;
    private ITextureRegion textureGrosOeilBlanc;

    // Sonnerie appui
    private Sound sonClick;

    // Paramètres son et musique
    private boolean jouerSon = true;
    // Stays true unless the back key is pressed. When it is true, onPauseGame stops the menu music
    // service. The back path sets it to false so that leaving to the map screen does not stop that
    // service.
    private boolean stopMusique = true;
    // The default true is replaced in onCreateEngineOptions by the saved jouerMusique preference.
    // When it is false, stopMusique and startMusique do nothing and onResumeGame starts no
    // service.
    private boolean jouerMusique = true;

    // Shown as soon as the engine options are built, before any resource loads. It is cancelled on
    // the first update, on a level touch and on the back key, so several of these cancel calls can
    // hit an already closed dialog.
    private ProgressDialog dialogChargement;

    // Scene de jeu
    private Scene mMainScene;

    // Police texte
    private Font mBarbFontYeux;

    // Label that shows the summed eye count in the form "NN / 48".
    private Text textYeux;

    // Sum of the twelve level counts, computed once when the preferences are read.
    private int nombreYeuxTotal = 0;
    // Per-level eye counts read from preferences, 0 when no key is saved. Each count chooses its
    // own badge tile and also gates the next level's button.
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

    // Level number from 1 to 12. Each touch handler writes it just before calling
    // lancementNiveaux, which reads it to pick the activity to start.
    private int choixNiveau = 1;

    // Set when the display is narrower than 480 pixels. It makes onCreateResources load the
    // smaller background image.
    private boolean petitEcran = false;

    private BitmapTextureAtlas mBitmapTextureAtlasImageMenuFond;

    private ITextureRegion textureImageMenuFond;

    private BitmapTextureAtlas mBitmapTextureAtlasNombreBallon;

    // Six stacked tiles in one column. Tile 0 is left in place for locked levels, and tiles 1 to 5
    // are chosen from the level's count.
    private TiledTextureRegion textureNombreBallon;
    private TiledTextureRegion textureNombreBallonBlanc;

    // ===========================================================
    // Méthodes
    // ===========================================================

    @SuppressLint("WorldReadableFiles")
    @Override
    public EngineOptions onCreateEngineOptions() {

        // On récupère les dimensions de l'écran
        final Display display = this.getWindowManager().getDefaultDisplay();
        // Raw pixel size of the default display in its current orientation. Only the ratio of
        // these two values and the 480-pixel width test are used afterwards.
        final float ecranLargeur = display.getWidth();
        final float ecranHauteur = display.getHeight();

        // On Vérifie si le téléphone a un petit écran
        if (ecranLargeur < 480) {
            // A width below 480 pixels selects the 385 by 599 background asset instead of the 768
            // by 1196 one. Both are later drawn at the same 548 by 854 size.
            petitEcran = true;
        }

        // On calcule le ratio de l'écran et on adapte la zone de jeu
        float mRatioEcran = 1.0f;
        // Long side divided by short side, so the ratio is always at least 1 and does not depend
        // on which side is the height.
        if (ecranHauteur > ecranLargeur) {
            mRatioEcran = ecranHauteur / ecranLargeur;
        } else {
            mRatioEcran = ecranLargeur / ecranHauteur;
        }

        // A display more elongated than the 730/480 play area keeps the camera width at 480 and
        // adds height. Otherwise it keeps the height at 730 and adds width. In both branches the
        // camera aspect equals the display's own width-to-height ratio.
        if (mRatioEcran > (hauteurJeu / largeurJeu)) {
            // Largeur de la camera est égale à celle du jeu
            largeurEcran = largeurJeu;
            // Calcule de la hauteur de la camera
            hauteurEcran = largeurJeu * ecranHauteur / ecranLargeur;
            // Calcul de la position de départ du jeu par rapport à la camera
            positionBaseX = 0;
            // Example with a 480 by 800 display: the ratio 1.667 exceeds 1.521, so the camera is
            // 480 by 800 and the grid starts 35 units down, from (800 − 730) / 2.
            positionBaseY = (hauteurEcran - hauteurJeu) / 2;
        } else {
            // Hauteur de la camera est égale à celle du jeu
            hauteurEcran = hauteurJeu;
            // Calcule de la largeur de la camera
            largeurEcran = hauteurJeu * ecranLargeur / ecranHauteur;
            // Calcul de la position de départ du jeu par rapport à la camera
            positionBaseY = 0;
            // Example with a 768 by 1024 display: the ratio 1.333 is below 1.521, so the camera is
            // 547.5 by 730 and the grid starts 33.75 units in, from (547.5 − 480) / 2.
            positionBaseX = (largeurEcran - largeurJeu) / 2;
        }

        // On initialise enfin la camera
        mCamera = new Camera(0, 0, largeurEcran, hauteurEcran);

        // On crée le dialogue de chargement
        dialogChargement = new ProgressDialog(this);
        dialogChargement.setMessage("Loading...");
        // The dialog is shown here, on the activity, while the engine still has to load resources
        // and build the scene. The first onUpdate closes it.
        dialogChargement.show();

        // Récupération des préférences
        SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
        // A missing key yields 0. On a fresh install every count is therefore 0, every badge shows
        // a low or locked tile and only level 1 can be opened.
        nombreYeuxLevel01 = donneesSav.getInt("level04_01NombreYeux", 0);
        nombreYeuxLevel02 = donneesSav.getInt("level04_02NombreYeux", 0);
        nombreYeuxLevel03 = donneesSav.getInt("level04_03NombreYeux", 0);
        nombreYeuxLevel04 = donneesSav.getInt("level04_04NombreYeux", 0);
        nombreYeuxLevel05 = donneesSav.getInt("level04_05NombreYeux", 0);
        nombreYeuxLevel06 = donneesSav.getInt("level04_06NombreYeux", 0);
        nombreYeuxLevel07 = donneesSav.getInt("level04_07NombreYeux", 0);
        nombreYeuxLevel08 = donneesSav.getInt("level04_08NombreYeux", 0);
        nombreYeuxLevel09 = donneesSav.getInt("level04_09NombreYeux", 0);
        nombreYeuxLevel10 = donneesSav.getInt("level04_10NombreYeux", 0);
        nombreYeuxLevel11 = donneesSav.getInt("level04_11NombreYeux", 0);
        nombreYeuxLevel12 = donneesSav.getInt("level04_12NombreYeux", 0);

        // Plain sum of the twelve counts. For example, counts of 4, 3 and then all zeros give 7,
        // which is later displayed as "07 / 48".
        nombreYeuxTotal = nombreYeuxLevel01 + nombreYeuxLevel02 + nombreYeuxLevel03 + nombreYeuxLevel04 + nombreYeuxLevel05 + nombreYeuxLevel06
                + nombreYeuxLevel07 + nombreYeuxLevel08 + nombreYeuxLevel09 + nombreYeuxLevel10 + nombreYeuxLevel11 + nombreYeuxLevel12;

        // Recuperation des parcamètres
        SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
        // Each switch falls back to its field's current value, true, when no preference has been
        // saved.
        jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
        jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);

        // On initialise les paramètres de jeu
        EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);

        // Sound support must be enabled here or the engine offers no sound manager for
        // SoundFactory in onCreateResources.
        engineOptions.getAudioOptions().setNeedsSound(true);

        return engineOptions;
    }

    @Override
    public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {

        // Son
        SoundFactory.setAssetBasePath("mfx/");
        try {
            this.sonClick = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "click.ogg");
        } catch (IOException e) {
            Debug.e(e);
        }

        // A 256 by 256 bilinear atlas holds the glyphs generated for the outline font.
        ITexture barbFontTextureYeux = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        FontFactory.setAssetBasePath("font/");
        // The font is 60 units high, antialiased and white. It must be loaded before the Text in
        // onCreateScene can draw with it.
        this.mBarbFontYeux = FontFactory.createFromAsset(this.getFontManager(), barbFontTextureYeux, this.getAssets(), "BarbTwistedOutline.otf", 60f, true, Color.WHITE);
        this.mBarbFontYeux.load();

        // Image pour le menu
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // The atlas sizes match the two background images, with one spare pixel because the region
        // is placed at (1, 1).
        if (petitEcran) {
            this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 385, 599, TextureOptions.BILINEAR);
            this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxVioletP.jpg", 1, 1);
            this.mBitmapTextureAtlasImageMenuFond.load();
        } else {
            this.mBitmapTextureAtlasImageMenuFond = new BitmapTextureAtlas(this.getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
            this.textureImageMenuFond = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasImageMenuFond, this, "menuNiveauxViolet.jpg", 1, 1);
            this.mBitmapTextureAtlasImageMenuFond.load();
        }

        // Both eye images share one 189 by 189 atlas. Only textureGrosOeil, placed at (1, 1), is
        // used to build a sprite in this class.
        this.mBitmapTextureAtlasGrosOeil = new BitmapTextureAtlas(this.getTextureManager(), 189, 189, TextureOptions.BILINEAR);
        this.textureGrosOeilBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil, this, "grosOeilBlanc.png", 0, 0);
        this.textureGrosOeil = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlasGrosOeil, this, "grosOeil.png", 1, 1);
        this.mBitmapTextureAtlasGrosOeil.load();

        // Nombre du ballon
        this.mBitmapTextureAtlasNombreBallon = new BitmapTextureAtlas(this.getTextureManager(), 115, 152, TextureOptions.BILINEAR);
        // Each balloon image is cut into 1 column and 6 rows. The tile number that onCreateScene
        // picks therefore selects one horizontal strip of nombreBallon.png.
        this.textureNombreBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasNombreBallon, this, "nombreBallonBlanc.png", 0, 0, 1, 6);
        this.textureNombreBallon = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlasNombreBallon, this, "nombreBallon.png", 1, 1, 1, 6);
        this.mBitmapTextureAtlasNombreBallon.load();

        // The engine moves on to onCreateScene only after this callback runs. It must therefore
        // come after every atlas load above.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {

        // On initialise la scene
        this.mMainScene = new Scene();
        // Sends raw scene touches to onSceneTouchEvent. The level buttons are handled separately
        // through their registered touch areas.
        this.mMainScene.setOnSceneTouchListener(this);
        // The scene draws no background colour of its own. The centred image attached below
        // provides the visible backdrop.
        this.mMainScene.setBackgroundEnabled(false);

        // Image de fond
        final Sprite spriteImageMenuFond = new Sprite((largeurEcran - 548) / 2, (hauteurEcran - 854) / 2, 548, 854, this.textureImageMenuFond, this.getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteImageMenuFond);

        if (jouerSon) {
            // The click sound is still played in every handler. Only its volume depends on the
            // jouerSon preference: 0.3 when it is enabled, 0 when it is disabled.
            this.sonClick.setVolume(0.3f);
        } else {
            this.sonClick.setVolume(0f);
        }

        // The text sits at offset (205, 595) in the play area and is tilted 2 degrees. Its initial
        // string is replaced by the branch just below.
        this.textYeux = new Text((positionBaseX + 205), (positionBaseY + 595), mBarbFontYeux, "06 / 48", this.getVertexBufferObjectManager());
        this.textYeux.setRotation(2);
        this.mMainScene.attachChild(this.textYeux);

        // Totals of 9 or less get a leading zero so the label keeps two digits. A total of 7
        // prints "07 / 48" and a total of 12 prints "12 / 48".
        if (nombreYeuxTotal > 9) {
            this.textYeux.setText(nombreYeuxTotal + " / 48");
        } else {
            this.textYeux.setText("0" + nombreYeuxTotal + " / 48");
        }

        // A 134 by 134 sprite at offset (47, 557). The update handler turns it about its centre
        // once activationUpdateHandler is set.
        final Sprite spriteGrosOeil = new Sprite((positionBaseX + 47), (positionBaseY + 557), 134, 134, this.textureGrosOeil, this.getVertexBufferObjectManager());
        this.mMainScene.attachChild(spriteGrosOeil);

        // Rectangle choix niveau 01
        final Rectangle recButton01 = new Rectangle((positionBaseX + 63), (positionBaseY + 40), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Only the down action starts a level. Returning true consumes every action on the
                // zone, including move and up, so the touch does not reach other areas.
                if (pSceneTouchEvent.isActionDown()) {
                    sonClick.play();
                    // The dialog is cancelled before the activity finishes, in case the first
                    // update has not yet closed it.
                    dialogChargement.cancel();

                    // choixNiveau must be written before lancementNiveaux runs, because that
                    // method reads the field rather than taking a parameter.
                    choixNiveau = 1;
                    lancementNiveaux();
                }
                return true;
            }
        };
        this.mMainScene.registerTouchArea(recButton01);

        // Level 1's badge is always drawn as unlocked. The tile is the count plus one while the
        // count is 0 to 3, and tile 5 covers every other value, including counts above 3 and
        // negative ones.
        if (nombreYeuxLevel01 == 0) {
            // Each badge gets its own deepCopy because in AndEngine the current tile index is
            // stored on the TiledTextureRegion. Shared regions would make every badge show the
            // last tile that was set.
            AnimatedSprite nb01 = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            nb01.setCurrentTileIndex(1);
            mMainScene.attachChild(nb01);
        } else if (nombreYeuxLevel01 == 1) {
            AnimatedSprite nb01 = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            nb01.setCurrentTileIndex(2);
            mMainScene.attachChild(nb01);
        } else if (nombreYeuxLevel01 == 2) {
            AnimatedSprite nb01 = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            nb01.setCurrentTileIndex(3);
            mMainScene.attachChild(nb01);
        } else if (nombreYeuxLevel01 == 3) {
            AnimatedSprite nb01 = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            nb01.setCurrentTileIndex(4);
            mMainScene.attachChild(nb01);
        } else {
            AnimatedSprite nb01 = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            nb01.setCurrentTileIndex(5);
            mMainScene.attachChild(nb01);
        }

        // Rectangle choix niveau 02
        final Rectangle recButton02 = new Rectangle((positionBaseX + 193), (positionBaseY + 40), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {

                    // Unlock rule: a level responds only when the previous level's saved count is
                    // above 0. A touch on a locked zone is still consumed but does nothing, not
                    // even the click sound.
                    if (nombreYeuxLevel01 > 0) {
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

        // The badge uses the same condition as the touch handler above. If the unlock rule
        // changes, both places must change together or the badge will contradict the button.
        if (nombreYeuxLevel01 > 0) {
            if (nombreYeuxLevel02 == 0) {
                // The badge sits 4 units right of the zone and 84 units below its top edge, at
                // (197, 124), near the zone's lower edge.
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel02 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel02 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel02 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            // For a locked level no tile index is set, so the sprite keeps tile 0 of the strip,
            // the one that is never used for unlocked levels.
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 03
        final Rectangle recButton03 = new Rectangle((positionBaseX + 323), (positionBaseY + 40), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    // Level 3 opens once level 2 has any eyes. For example, with a level 2 count
                    // of 1, this branch runs and choixNiveau becomes 3.
                    if (nombreYeuxLevel02 > 0) {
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

        // Example: with nombreYeuxLevel02 = 2 and nombreYeuxLevel03 = 0, this block shows tile 1
        // at (327, 124), an unlocked level with no eyes yet.
        if (nombreYeuxLevel02 > 0) {
            if (nombreYeuxLevel03 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel03 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel03 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel03 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 124), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 04
        final Rectangle recButton04 = new Rectangle((positionBaseX + 63), (positionBaseY + 171), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel03 > 0) {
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

        // Level 4's badge sits at y offset 254, which is 83 below its zone's top. The first row's
        // badges are 84 below, at 124.
        if (nombreYeuxLevel03 > 0) {
            if (nombreYeuxLevel04 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel04 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel04 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel04 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            // The locked badge for level 4 stays at tile 0 until level 3 records at least one eye.
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 05
        final Rectangle recButton05 = new Rectangle((positionBaseX + 193), (positionBaseY + 171), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel04 > 0) {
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

        // With nombreYeuxLevel04 = 3 and nombreYeuxLevel05 = 3, the fourth branch runs and selects
        // tile 4 at (197, 254).
        if (nombreYeuxLevel04 > 0) {
            if (nombreYeuxLevel05 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel05 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel05 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel05 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 06
        final Rectangle recButton06 = new Rectangle((positionBaseX + 323), (positionBaseY + 171), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel05 > 0) {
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

        // A count of 4 or more for level 6 falls to the final else branch and shows tile 5, the
        // highest tile used.
        if (nombreYeuxLevel05 > 0) {
            if (nombreYeuxLevel06 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel06 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel06 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel06 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 254), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 07
        final Rectangle recButton07 = new Rectangle((positionBaseX + 63), (positionBaseY + 300), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel06 > 0) {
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

        // The third row's badges sit at y offset 384, 84 below the zone's top, like the first row.
        if (nombreYeuxLevel06 > 0) {
            if (nombreYeuxLevel07 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel07 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel07 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel07 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 08
        final Rectangle recButton08 = new Rectangle((positionBaseX + 193), (positionBaseY + 300), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel07 > 0) {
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

        // Example: with nombreYeuxLevel07 = 0, level 8's badge takes the locked branch below and
        // its touch handler ignores touches.
        if (nombreYeuxLevel07 > 0) {
            if (nombreYeuxLevel08 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel08 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel08 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel08 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 09
        final Rectangle recButton09 = new Rectangle((positionBaseX + 323), (positionBaseY + 300), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel08 > 0) {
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

        // The badge at (327, 384) follows the same count-to-tile mapping as every other unlocked
        // badge: 0 to 3 map to tiles 1 to 4, and anything else maps to 5.
        if (nombreYeuxLevel08 > 0) {
            if (nombreYeuxLevel09 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel09 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel09 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel09 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 384), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 10
        final Rectangle recButton10 = new Rectangle((positionBaseX + 63), (positionBaseY + 431), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel09 > 0) {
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

        // The fourth row's badges sit at y offset 514, 83 below the zone's top.
        if (nombreYeuxLevel09 > 0) {
            if (nombreYeuxLevel10 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel10 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel10 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel10 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 67), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 11
        final Rectangle recButton11 = new Rectangle((positionBaseX + 193), (positionBaseY + 431), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel10 > 0) {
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

        // Example: with nombreYeuxLevel10 = 1 and nombreYeuxLevel11 = 1, the second branch shows
        // tile 2 at (197, 514).
        if (nombreYeuxLevel10 > 0) {
            if (nombreYeuxLevel11 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel11 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel11 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel11 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 197), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Rectangle choix niveau 12
        final Rectangle recButton12 = new Rectangle((positionBaseX + 323), (positionBaseY + 431), 90, 106, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                if (pSceneTouchEvent.isActionDown()) {
                    if (nombreYeuxLevel11 > 0) {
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

        // Level 12's badge is unlocked by level 11's count, like the other badges. Level 12's own
        // count only chooses the tile and the total.
        if (nombreYeuxLevel11 > 0) {
            if (nombreYeuxLevel12 == 0) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(1);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel12 == 1) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(2);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel12 == 2) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(3);
                mMainScene.attachChild(nb);
            } else if (nombreYeuxLevel12 == 3) {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(4);
                mMainScene.attachChild(nb);
            } else {
                AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
                nb.setCurrentTileIndex(5);
                mMainScene.attachChild(nb);
            }
        } else {
            AnimatedSprite nb = new AnimatedSprite((positionBaseX + 327), (positionBaseY + 514), 82, 19, textureNombreBallon.deepCopy(), this.getVertexBufferObjectManager());
            mMainScene.attachChild(nb);
        }

        // Update Handler
        this.mMainScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void onUpdate(final float pSecondsElapsed) {

                // Clearing the flag first means the startup branch runs on the first update after
                // onPopulateScene and never again.
                if (premierLancement) {
                    premierLancement = false;

                    // Closing the dialog here, rather than in onPopulateScene, keeps it visible
                    // until the engine is actually updating the built scene.
                    dialogChargement.cancel();
                    // On active l'Update Handler afin que l'oeil se mette à tourner
                    activationUpdateHandler = true;

                    if (jouerMusique) {
                        // startMusique checks jouerMusique again, so the outer test only avoids a
                        // call that would do nothing.
                        startMusique();
                    }
                }

                if (activationUpdateHandler) {
                    // Adds 1 degree per update without using pSecondsElapsed, so the speed follows
                    // the frame rate. At 60 updates per second the eye turns 60 degrees per
                    // second, a full turn every 6 seconds.
                    spriteGrosOeil.setRotation(spriteGrosOeil.getRotation() + 1f);
                }
            }

            // Required by IUpdateHandler. Nothing needs resetting here.
            public void reset() {

            }
        });

        // Hands the finished scene to the engine, which then calls onPopulateScene.
        pOnCreateSceneCallback.onCreateSceneFinished(this.mMainScene);
    }

    @Override
    public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

        // Arms the one-shot startup step that the update handler performs.
        this.premierLancement = true;

        pOnPopulateSceneCallback.onPopulateSceneFinished();
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

        // Down, move and up are reported as handled, and every other action, such as cancel, is
        // reported as not handled. No action changes any state, because the level zones have their
        // own handlers.
        if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == MotionEvent.ACTION_MOVE
                || pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
            return true;
        }

        return false;
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();

        // The menu music restarts on resume only after the first update has run. Before that the
        // flag is still false, and the first update starts the music itself.
        if (activationUpdateHandler == true) {
            if (jouerMusique) {
                final Intent i = new Intent(this, ServiceMusiqueMenu.class);
                this.startService(i);
            }
        }
    }

    @SuppressLint("WorldReadableFiles")
    @Override
    public void onPauseGame() {
        super.onPauseGame();

        // Every pause stops the menu music service, including backgrounding and the pause after a
        // level is launched. The back-key path clears stopMusique first so that this stop is
        // skipped.
        if (stopMusique) {
            final Intent i = new Intent(this, ServiceMusiqueMenu.class);
            this.stopService(i);
        }
    }

    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {

        boolean retour = false;

        // Only the down event of the back key is handled. Every other key, and the back key's up
        // event, goes to the default handling below.
        if ((pKeyCode == KeyEvent.KEYCODE_BACK) && (pEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            dialogChargement.cancel();
            this.sonClick.play();
            // This must be cleared before finish, because the pause that follows reads it to
            // decide whether to stop the menu music.
            this.stopMusique = false;

            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, PageMenuCartes.class);
            // CLEAR_TOP brings back an existing PageMenuCartes instance instead of stacking a new
            // one when one is already in the task. finish then removes this screen.
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();

            retour = true;
        } else {
            // Returning the superclass result keeps the default behaviour for all other keys.
            retour = super.onKeyDown(pKeyCode, pEvent);
        }

        return retour;
    }

    public void lancementNiveaux() {

        // The music is switched from the menu service to the level service before the level
        // activity starts. stopMusique leaves stopMusique true, so the pause that follows stops
        // the menu service once more.
        stopMusique();

        // Values 1 to 12 map to Level04_01 through Level04_12. Any other value starts no activity
        // and does not finish this one, but the music switch above has already happened.
        if (choixNiveau == 1) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_01.class);
            // Each branch uses the same CLEAR_TOP launch followed by finish, so this screen is
            // closed once the level is started.
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 2) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_02.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 3) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_03.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 4) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_04.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 5) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_05.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 6) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_06.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 7) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_07.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 8) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_08.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 9) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_09.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 10) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_10.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 11) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_11.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        } else if (choixNiveau == 12) {
            Intent intentLancementMenuRooms = new Intent(PageMenuNiveauViolet.this, Level04_12.class);
            intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLancementMenuRooms);
            finish();
        }
    }

    // ===========================================================
    // Methodes pour lancer ou arrêter la musique
    // ===========================================================

    public void stopMusique() {

        // When music is disabled, neither service is touched. Whatever was already running keeps
        // running.
        if (jouerMusique) {
            final Intent i = new Intent(this, ServiceMusiqueMenu.class);
            // The menu service is stopped before the level service starts, so the two tracks are
            // not left running together.
            this.stopService(i);
            final Intent j = new Intent(this, ServiceMusiqueNiveaux.class);
            // Starts the music service used during levels, which a level activity can leave
            // running.
            this.startService(j);
        }

    }

    public void startMusique() {

        // The mirror of stopMusique. It is called from the first update to bring back the menu
        // track, for example when returning from a level.
        if (jouerMusique) {
            final Intent i = new Intent(this, ServiceMusiqueNiveaux.class);
            // The level service is stopped first, in case it is still running after a previous
            // level, and then the menu service starts.
            this.stopService(i);
            final Intent j = new Intent(this, ServiceMusiqueMenu.class);
            this.startService(j);
        }

    }

}
