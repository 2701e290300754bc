/*
 * Runs one level of a Box2D game in which a character, steered by tilting the device, carries one
 * of four balls on its head and throws it with a drag and release; the level is won when all four
 * balls stay in a moving basket for about a second before the countdown runs out. AndEngine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in that order. The
 * scene step builds the walls twice, once in the live world and once in a preview world, and adds
 * a 0.1 s timer for the clock and win check plus a per-frame handler for motion, aiming and
 * pickups. The physic1 to physic4 flags are shared by the touch handler, the per-frame handler and
 * fakeRelease: a false flag marks the ball on the head, dragging turns on a per-frame trajectory
 * preview, and releasing gives that ball a body and a velocity. Neither main-scene loop does
 * anything until the play button calls removeButtonPlay, and creationSceneFin ends the run, saves
 * best results and offers restart, exit or next.
 */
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
public class Level04_10 extends BaseGameActivity implements IOnSceneTouchListener, IAccelerationListener
{
	// Names of the two SharedPreferences files: the first holds this level's best score and eye
	// count, the second holds the sound, music and character settings read at start-up.
	public static final String PREFS_DONNEES = "donneesScoreYeux";
	public static final String PREFS_PARAMETRES = "parametres";

	// Size of the fixed design area in which every level coordinate is written; the camera is at
	// least this large, and positionBaseX/positionBaseY shift the area so it sits centred.
	private static final float largeurJeu = 480; private static final float hauteurJeu = 730;
	// Camera size computed in onCreateEngineOptions from the screen ratio, and the offsets added
	// to every design coordinate to centre the 480 x 730 area inside the camera.
	private float largeurEcran, hauteurEcran, positionBaseX, positionBaseY;
	// mPhysicsWorld runs the real game; mPhysicsWorldPre holds copies of the same walls and gets
	// temporary bodies only inside fakeRelease, to trace the throw preview. mPauseScene and
	// mSceneFin are shown as child scenes over mMainScene.
	private Camera mCamera; private Scene mMainScene, mSceneFin, mPauseScene; private PhysicsWorld mPhysicsWorldPre, mPhysicsWorld;
	// Gravity shared by both worlds. Y grows downward in these scene coordinates, so positive y
	// pulls balls toward the floor line at y 706.
	private Vector2 vecPhy=  new Vector2(0,10); private FixtureDef wallFixtureDefMur, circleDef;
	private ProgressDialog dialogChargement; private Entity entityButtonPlay;
		// Current finger position during a drag, shifted by half a ball size just like the origin
		// below, so the shift cancels out in the throw vector doigtX - doigtXorigine.
		private float doigtX = 0, doigtY = 0;
		// Finger position at touch-down plus half a ball size; set only when a ball is held.
		private float doigtXorigine = 0, doigtYorigine = 0;
		// spriteSpeedX is the per-frame horizontal step set from the accelerometer. The three anim
		// flags record which leg animation is running, so it restarts only when the direction
		// changes. posLapinX is the head's clamped x position.
		private float spriteSpeedX; private boolean animDroite, animGauche, animStop; private float posLapinX;
		private ITextureRegion textureFond, textureTete;
		private Sprite spriteTete, spriteBalle1, spriteBalle2, spriteBalle3, spriteBalle4;
		private Sprite spritePlancheGrise2, spritePlancheGrise, spritePanierGaucheBleu, spritePanierDroiteBleu, spritePanierBasBleu;
		private AnimatedSprite spriteJambes; private TiledTextureRegion textureJambes, textureJambesBlanc;
		// Previous and current head x, compared each frame to tell whether the character moved
		// right, left or not at all.
		private float positionA, positionB;
		private Entity backBalle, frontBalle, frontPrevision;
		// Movement code for the frame: 0 still, 1 right, 2 left.
		private int deplacement;
		private ITextureRegion texturePre,	texturePreBlanc;
		// Scratch values for aiming the held ball at the top centre of the net; recomputed every
		// frame while a ball is held.
		private float disX, disY, angOeil;
		// Dots of the throw preview, one per simulated step. New sprites are made on every
		// touch-down that grabs a held ball, and fakeRelease places them.
		private Sprite[] rec = new Sprite[25];
	// Scale of the next preview dot. It drops by 0.01 per dot so the dots shrink along the path,
	// and goes back to 1 after each preview.
	private float varScalePre =1;
		private Body bodyCircle1, bodyCircle2, bodyCircle3, bodyCircle4;
		private PhysicsConnector connectorCircle1, connectorCircle2, connectorCircle3, connectorCircle4;
		// physicN false means ball N rides on the head with no body; true means it is free in the
		// live world. click is true from a touch-down on a held ball until release, and it freezes
		// the character. clikTropTot marks a touch-down made with no ball held and blocks pickups
		// until that finger lifts. finPartie is true before the play button and after the end, and
		// it stops both main-scene handlers.
		private boolean click = false, clikTropTot = false, physic1 = false, physic2 = true, physic3 = true, physic4 = true, jouerSon = true, petitEcran = false, finPartie = true;
		// fakeEnCours keeps a preview from starting inside another one. autorisationFakeN is set
		// by a drag and lets the per-frame handler draw the preview for ball N until release or
		// resume.
		private boolean fakeEnCours =false, autorisationFake1 = false, autorisationFake2 = false, autorisationFake3 = false, autorisationFake4 = false;
		// Direction latches for the oscillating basket and the two planks. Each one flips only at
		// a travel limit, so the object keeps going until it reaches the other end.
		private boolean mouvementPanierHaut =false, mouvementPlancheGrise = false, mouvementPlancheGrise2 = false;
		private Text textChrono; private Font mPointFontChrono, mBarbFontPetit, mBarbFontGrand;
			private Sound sonBalle1, sonBalle2, sonBalle3, sonCourse, sonEjectionBalle, sonBeep, sonBuzzer, sonWin, sonRecup, sonClick;
			private boolean jouerMusique = true;
			private boolean stopMusique = true;
				// tempsChrono counts 0.1 s ticks down from 249, and the display shows
				// tempsChrono/10 whole seconds. tempsValidationPanier adds up the seconds during
				// which all four balls touch the net. tempsCatch is the engine time at which a
				// ball was last held or the game resumed; a pickup waits 0.3 s after it.
				private int tempsChrono = 249; private float tempsValidationPanier =0, tempsCatch=0;
				private BitmapTextureAtlas mBitmapTextureAtlasRecBleu115, mBitmapTextureAtlasRecGris175, mBitmapTextureAtlasRecBleu250;
				private ITextureRegion textureRecBleu115, 	textureRecGris175,	textureRecBleu250;

					private BitmapTextureAtlas mBitmapTextureAtlasFiletL;
					private ITextureRegion textureFiletL, textureFiletLBlanc;
					private BitmapTextureAtlas mBitmapTextureAtlasButtonPlay, mBitmapTextureAtlasButtonRestart, mBitmapTextureAtlasButtonExit, mBitmapTextureAtlasButtonNext;
					private ITextureRegion textureButtonPlay, textureButtonRestart, textureButtonExit, textureButtonNext;
					private Sprite spriteButtonPlay;
						private BitmapTextureAtlas mBitmapTextureAtlasBallon;
						private ITextureRegion textureBallonBlanc, textureBallon, 	textureTeteBlanc;
				private BitmapTextureAtlas mBitmapTextureAtlasFond;
				private BitmapTextureAtlas mBitmapTextureAtlasTete;
				private BitmapTextureAtlas mBitmapTextureAtlasJambes;
				private BitmapTextureAtlas mBitmapTextureAtlasPre;
				private Sprite spriteBallePre, spritePlancheGrise2Pre, spritePlancheGrisePre, spritePanierGauchePre, spritePanierDroitePre, spritePanierBasPre;
				// Character skin index read from the settings. Values 0 to 6 pick distinct head
				// and leg textures, and any other value uses the last set.
				private int numeroPerso = 0;
								// Best eye count and score stored for this level, read at
								// start-up. They decide whether the Next button appears and
								// whether a new result is saved.
								private int level04_10NombreYeux = 0; private int level04_10Score = 0;


			// Computes a camera that shows the whole 480 x 730 design area at the screen's aspect
			// ratio, shows the loading dialog, reads saved results and settings, and asks for a
			// fixed-portrait engine with sound.
			@SuppressLint("WorldReadableFiles")
				public EngineOptions onCreateEngineOptions()
		{
				Display display = getWindowManager().getDefaultDisplay();
				float width = display.getWidth();
				float height = display.getHeight();
				// Screens no wider than the design width load the smaller background image in
				// onCreateResources.
				if(width<=largeurJeu)
				{
					petitEcran=true;
				}
				// Ratio of the long side to the short side, so it is at least 1 whichever way the
				// display reports its size.
				float ratio;
				if(height>width)
				{
					ratio = height/width;
				}
				else
				{
					ratio = width/height;
				}

				// 1.5208334 is 730 / 480, the design ratio. A taller screen keeps width 480 and
				// grows the height: 480 x 800 gives ratio 1.667, hauteurEcran 800 and
				// positionBaseY (800 - 730) / 2 = 35. A wider screen keeps height 730: 768 x 1024
				// gives ratio 1.333, largeurEcran 730 * 768 / 1024 = 547.5 and positionBaseX
				// 33.75.
				if(ratio>(1.5208334f))
				{
					largeurEcran = largeurJeu;
					hauteurEcran = (largeurEcran*height)/width;
					positionBaseX=0;
					positionBaseY=(hauteurEcran-hauteurJeu)/2;
				}
				else
				{
					hauteurEcran = hauteurJeu;
					largeurEcran = (hauteurEcran*width)/height;
					positionBaseY=0;
					positionBaseX=(largeurEcran-largeurJeu)/2;
				}

				mCamera= new Camera(0,0,largeurEcran,hauteurEcran);

				// The dialog stays up until onPopulateScene cancels it after the scene is built.
				dialogChargement = new ProgressDialog(this);
				dialogChargement.setMessage("Loading...");
				dialogChargement.show();

				// Missing keys read as zero, so a first play has no stored eyes or score.
				SharedPreferences donneesSav = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
				level04_10NombreYeux = donneesSav.getInt("level04_10NombreYeux", 0);
				level04_10Score = donneesSav.getInt("level04_10Score", 0);

				SharedPreferences connaitreParametres = getSharedPreferences(PREFS_PARAMETRES, MODE_PRIVATE);
				// Each setting falls back to the field's current default when it is absent.
				jouerMusique = connaitreParametres.getBoolean("jouerMusique", jouerMusique);
				jouerSon = connaitreParametres.getBoolean("jouerSon", jouerSon);
				numeroPerso = connaitreParametres.getInt("numeroPerso", numeroPerso);

				// RatioResolutionPolicy keeps the computed aspect ratio, so the design area is
				// scaled without stretching.
				EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(largeurEcran, hauteurEcran), mCamera);
						engineOptions.getAudioOptions().setNeedsSound(true);
				return engineOptions;
		}
			@Override
		public Engine onCreateEngine(EngineOptions pEngineOptions)
		{
			// Caps the frame rate at 60. The per-frame handler steps the live world by a fixed
			// 0.03 s, so game speed follows the frame rate.
			return new LimitedFPSEngine(pEngineOptions,60);
		}
		// Loads the three fonts, the ten sounds and every texture atlas, choosing head and leg
		// textures by numeroPerso. It then reports completion through the callback, which
		// AndEngine needs before it builds the scene.
		public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception{
			ITexture barbFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			ITexture barbGrandFontTexture = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);
			ITexture pointFontTextureChrono = new BitmapTextureAtlas(getTextureManager(), 256, 256, TextureOptions.BILINEAR);

			FontFactory.setAssetBasePath("font/");
			mPointFontChrono = FontFactory.createFromAsset(getFontManager(), pointFontTextureChrono, getAssets(), "dotim7__.ttf", 54f, true, Color.WHITE);
			mPointFontChrono.load();

			// Both sizes come from the same outline font file, 50 and 90 points, each in its own
			// 256 x 256 atlas.
			mBarbFontPetit = FontFactory.createFromAsset(getFontManager(), barbFontTexture, getAssets(), "BarbTwistedOutline.otf", 50f, true, Color.WHITE);
	mBarbFontPetit.load();
	mBarbFontGrand = FontFactory.createFromAsset(getFontManager(), barbGrandFontTexture, getAssets(), "BarbTwistedOutline.otf", 90f, true, Color.WHITE);
			mBarbFontGrand.load();


			SoundFactory.setAssetBasePath("mfx/");
			// A failed sound load is only logged, and every sound after the failing one stays
			// null.
			try
			{
				sonBalle1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle1.ogg");
				sonBalle2 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle2.ogg");
				sonBalle3 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "balle3.ogg");
				sonCourse = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "course.ogg");
				sonEjectionBalle = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "up.ogg");
				sonBeep = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "beepCoeur.ogg");
				sonBuzzer = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "buzzer.ogg");
				sonRecup = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "recup.ogg");
				sonClick = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "click.ogg");
				sonWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "win.ogg");
			}

			catch(final IOException e)
			{
				Debug.e(e);
			}


				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
				// Atlases of this kind pack a white variant at (0,0) and the coloured one at
				// (1,1).
				mBitmapTextureAtlasBallon = new BitmapTextureAtlas(getTextureManager(),74,74,TextureOptions.BILINEAR);
				textureBallonBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballonBlanc.png",0,0);
				textureBallon = 		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasBallon, this, "ballon.png",1,1);
				mBitmapTextureAtlasBallon.load();
				// Small screens get a 385 x 599 background image and others 768 x 1196;
				// onCreateScene draws either one stretched to 548 x 854.
				if(petitEcran)
				{
				mBitmapTextureAtlasFond = 	new BitmapTextureAtlas(getTextureManager(), 385, 599, TextureOptions.BILINEAR);
				textureFond =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondVioletP.jpg", 1 ,1);
				mBitmapTextureAtlasFond.load();
				}
				else
				{
				mBitmapTextureAtlasFond = 	new BitmapTextureAtlas(getTextureManager(), 768, 1196, TextureOptions.BILINEAR);
				textureFond =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFond, this, "fondViolet.jpg"	, 1 ,1);
				mBitmapTextureAtlasFond.load();
				}
				// Each branch loads the shared white head and legs plus a skin-specific coloured
				// pair. The leg sheets are cut into 4 x 3 tiles, and the per-frame handler
				// animates these 12 frames as 0 to 11.
				if (numeroPerso==0)
			{

				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "tete.png",1,1);
				mBitmapTextureAtlasTete.load();

				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),482,212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambes.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}
			else if ( numeroPerso==1)
			{
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteO.png",1,1);
				mBitmapTextureAtlasTete.load();
				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),482,212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesO.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}
				else if (numeroPerso==2)
				{
					mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
					textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
					textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteC.png",1,1);
					mBitmapTextureAtlasTete.load();
					mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),482,212,TextureOptions.BILINEAR);
					textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,  4, 3);
					textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesC.png",1,1,  4, 3);
					mBitmapTextureAtlasJambes.load();
				}
			else if ( numeroPerso==3)
			{
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteH.png",1,1);
				mBitmapTextureAtlasTete.load();

				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),482,212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesH.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}

			else if (numeroPerso==4)
			{
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(), 92, 122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteD.png",1,1);
				mBitmapTextureAtlasTete.load();
				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesD.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}
			else if (numeroPerso==5)
			{
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteB.png",1,1);
				mBitmapTextureAtlasTete.load();

				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(), 482, 212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png", 0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesB.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}
			else if (numeroPerso==6)
			{
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteL.png",1,1);
				mBitmapTextureAtlasTete.load();
				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),482,212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesL.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}
			else
			{
				mBitmapTextureAtlasTete = new BitmapTextureAtlas(getTextureManager(),92,122,TextureOptions.BILINEAR);
				textureTeteBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteBlanc.png",0,0);
				textureTete = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasTete, this, "teteS.png",1,1);
				mBitmapTextureAtlasTete.load();
				mBitmapTextureAtlasJambes = new BitmapTextureAtlas(getTextureManager(),482,212,TextureOptions.BILINEAR);
				textureJambesBlanc =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesBlanc.png",0,0,  4, 3);
				textureJambes =  BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlasJambes, this, "jambesS.png",1,1,  4, 3);
				mBitmapTextureAtlasJambes.load();
			}
				// Texture for the trajectory dots, which are drawn at 10 x 10.
				mBitmapTextureAtlasPre = 	new BitmapTextureAtlas(getTextureManager(), 12, 12, TextureOptions.BILINEAR);
				texturePreBlanc =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "preBlanc.png"	, 0 ,0);
				texturePre =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasPre, this, "pre.png"	, 1 ,1);
			mBitmapTextureAtlasPre.load();


				// The grey bar is drawn as the two moving planks, the long blue bar as the basket
				// sides and the short blue bar as the basket bottom.
				mBitmapTextureAtlasRecGris175 =		new BitmapTextureAtlas(getTextureManager(),175,25,TextureOptions.BILINEAR);
				textureRecGris175 = 	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecGris175, this, "barreGrise175.png",0,0);
				mBitmapTextureAtlasRecGris175.load();

				mBitmapTextureAtlasRecBleu250 = 	new BitmapTextureAtlas(getTextureManager(),250,25,TextureOptions.BILINEAR);
				textureRecBleu250 = 	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu250, this, "barreBleu250.png",0,0);
				mBitmapTextureAtlasRecBleu250.load();

				mBitmapTextureAtlasRecBleu115 = 	new BitmapTextureAtlas(getTextureManager(),115,25,TextureOptions.BILINEAR);
				textureRecBleu115 = 	BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasRecBleu115, this, "barreBleu115.png",0,0);
				mBitmapTextureAtlasRecBleu115.load();

			// Button textures shared by the play overlay, the pause panel and the end panel.
			mBitmapTextureAtlasButtonPlay = new BitmapTextureAtlas(getTextureManager(),120,120,TextureOptions.BILINEAR);
			textureButtonPlay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonPlay, this, "buttonPlay.jpg",0,0);
			mBitmapTextureAtlasButtonPlay.load();
			mBitmapTextureAtlasButtonRestart = new BitmapTextureAtlas(getTextureManager(),120,120,TextureOptions.BILINEAR);
			textureButtonRestart = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonRestart, this, "buttonRestart.jpg",0,0);
			mBitmapTextureAtlasButtonRestart.load();
			mBitmapTextureAtlasButtonExit = new BitmapTextureAtlas(getTextureManager(),120,120,TextureOptions.BILINEAR);
			textureButtonExit = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonExit, this, "buttonExit.jpg",0,0);
			mBitmapTextureAtlasButtonExit.load();
			mBitmapTextureAtlasButtonNext = new BitmapTextureAtlas(getTextureManager(),120,120,TextureOptions.BILINEAR);
			textureButtonNext = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasButtonNext, this, "buttonNext.jpg",0,0);
			mBitmapTextureAtlasButtonNext.load();

			// Net image drawn between the basket sides; its sprite is the target of the win test.
			mBitmapTextureAtlasFiletL =  new BitmapTextureAtlas(getTextureManager(),79,208,TextureOptions.BILINEAR);
			textureFiletLBlanc = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLongBlanc.png",0,0);
			textureFiletL = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlasFiletL, this, "filetLong.png",1,1);
			mBitmapTextureAtlasFiletL.load();
			pOnCreateResourcesCallback.onCreateResourcesFinished();
		}

			// Builds the main scene: background, chrono, the wall outline in both worlds, the
			// character, the four balls, the moving basket and planks with their preview copies,
			// sound volumes, the 0.1 s clock timer, the per-frame game handler and the play
			// overlay. The pause scene is built first because the pause timer is registered on it
			// at the end.
			public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) throws Exception{
					mMainScene = new Scene();
					mMainScene.setOnSceneTouchListener(this);
					// The scene background is off; the background sprite covers the view instead.
					mMainScene.setBackgroundEnabled(false);


				creationPauseScene();
				// At 548 x 854 the image is bigger than the 480 x 730 design area, and it is
				// centred on the camera, so the extra margins around the design area are covered
				// too.
				Sprite spriteFond = new Sprite((largeurEcran-548)/2,(hauteurEcran-854)/2,548,854, textureFond, getVertexBufferObjectManager());
					mMainScene.attachChild(spriteFond);


					Rectangle recChrono = new Rectangle(335+positionBaseX,21+positionBaseY,106,61,getVertexBufferObjectManager());
					recChrono.setAlpha(0.5f);
					recChrono.setColor(0,0,0);
					mMainScene.attachChild(recChrono);

					// The length of the initial text, two characters, sets how many glyphs this
					// Text can hold; every countdown string set later also has two characters.
					textChrono = new Text(recChrono.getX() + 10, recChrono.getY() + 6 ,this.mPointFontChrono,"98",getVertexBufferObjectManager());
					mMainScene.attachChild(textChrono);
					textChrono.setAlpha(0.8f);
					textChrono.setText(""+76);
					textChrono.setText(""+53);
					textChrono.setText(""+10);
					textChrono.setText(""+24);

				// Both worlds use the same gravity and solver settings (8 velocity and 3 position
				// iterations), so a preview matches a real throw.
				mPhysicsWorld = new PhysicsWorld(vecPhy, true, 8, 3);
				mPhysicsWorldPre = new PhysicsWorld(vecPhy, true, 8, 3);
				// The arguments are density, elasticity and friction: walls don't bounce and grip
				// fully, while balls bounce at 0.7 and slide with friction 0.1.
				wallFixtureDefMur = PhysicsFactory.createFixtureDef(1, 0, 1);
				circleDef = PhysicsFactory.createFixtureDef(1, 0.7f, 0.1f);



				// Twelve segments chained end to end close the play area. This floor runs from x
				// 32 to 453 at y 706, and the last segment ends where this one starts. Each
				// segment is made in both worlds, but only the live-world bodies get the "wall"
				// tag read by the contact listener.
				Line ligneSol = new Line(32+ positionBaseX, 706+positionBaseY, 453+ positionBaseX, 706+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall1 = PhysicsFactory.createLineBody(mPhysicsWorld, ligneSol, wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligneSol, wallFixtureDefMur);
				bodyWall1.setUserData("wall");

				Line ligne2 = new Line(32+ positionBaseX, 706+positionBaseY, 29+ positionBaseX, 314+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall2 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne2,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne2, wallFixtureDefMur);
				bodyWall2.setUserData("wall");

				Line ligne3 = new Line(29+ positionBaseX, 314+positionBaseY, 37+ positionBaseX, 304+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall3 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne3,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne3, wallFixtureDefMur);
				bodyWall3.setUserData("wall");

				Line ligne4 = new Line(37+ positionBaseX, 304+positionBaseY, 29+ positionBaseX, 22+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall4 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne4,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne4, wallFixtureDefMur);
				bodyWall4.setUserData("wall");

				Line ligne5 = new Line(29+ positionBaseX, 22+positionBaseY, 226+ positionBaseX, 27+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall5 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne5,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne5, wallFixtureDefMur);
				bodyWall5.setUserData("wall");

				Line ligne6 = new Line(226+ positionBaseX, 27+positionBaseY, 235+ positionBaseX, 21+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall6 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne6,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne6, wallFixtureDefMur);
				bodyWall6.setUserData("wall");


				Line ligne7 = new Line(235+ positionBaseX, 21+positionBaseY, 442+ positionBaseX, 22+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall7 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne7,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne7, wallFixtureDefMur);
				bodyWall7.setUserData("wall");

				Line ligne8 = new Line(442+ positionBaseX, 22+positionBaseY, 447+ positionBaseX, 289+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall8 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne8,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne8, wallFixtureDefMur);
				bodyWall8.setUserData("wall");


				Line ligne9 = new Line(447+ positionBaseX, 289+positionBaseY, 453+ positionBaseX, 296+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall9 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne9,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne9, wallFixtureDefMur);
				bodyWall9.setUserData("wall");


				Line ligne10 = new Line(453+ positionBaseX, 296+positionBaseY, 450+ positionBaseX, 573+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall10 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne10,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne10, wallFixtureDefMur);
				bodyWall10.setUserData("wall");

				Line ligne11 = new Line(450+ positionBaseX, 573+positionBaseY, 457+ positionBaseX, 578+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall11 = PhysicsFactory.createLineBody(mPhysicsWorld, ligne11,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne11, wallFixtureDefMur);
				bodyWall11.setUserData("wall");

				Line ligne12 = new Line(457+ positionBaseX, 578+positionBaseY, 453+ positionBaseX, 706+positionBaseY, getVertexBufferObjectManager());
				Body bodyWall12 =PhysicsFactory.createLineBody(mPhysicsWorld, ligne12,wallFixtureDefMur);
				PhysicsFactory.createLineBody(mPhysicsWorldPre,ligne12, wallFixtureDefMur);
				bodyWall12.setUserData("wall");


				// Character anchor in design coordinates; the legs sit 11 px left of the head and
				// 57 px below it.
				float basePersoX = 318+positionBaseX;
				float basePersoY = 616+positionBaseY;
				spriteJambes = new AnimatedSprite(basePersoX-11,basePersoY+57,69,37,textureJambes,getVertexBufferObjectManager());
				mMainScene.attachChild(spriteJambes);

				spriteTete = new Sprite(basePersoX,basePersoY,51,68,textureTete,getVertexBufferObjectManager());
				posLapinX = basePersoX;
				positionA = posLapinX;
				positionB = posLapinX;
				// Pivot 3 px above the bottom edge of the head, so inclinaisonTete tilts the head
				// about that point.
				spriteTete.setRotationCenterY(spriteTete.getHeight()-3);
				mMainScene.attachChild(spriteTete);


				// Layers are attached in the order legs, head, backBalle, frontBalle, preview
				// dots, net, basket. The held ball lives in backBalle; it moves to frontBalle on
				// release and back again on pickup.
				backBalle = new Entity();
				mMainScene.attachChild(backBalle);
				// Held position: 5.3 px right of the head plus rotation/1.5, so a 6-degree tilt
				// shifts the ball 4 px, and 4 px below the head's top edge. The per-frame handler
				// reuses the same formula.
				spriteBalle1 = new Sprite(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f),spriteTete.getY()+4,40,40,textureBallon.deepCopy(),getVertexBufferObjectManager());
				spriteBalle1.setRotation(314f);
				backBalle.attachChild(spriteBalle1);

				frontBalle = new Entity();
				mMainScene.attachChild(frontBalle);
				// Balls 2 to 4 wait on the floor at x 93, 150 and 207, 57 px apart, and get bodies
				// only when the play button is pressed.
				spriteBalle2 = new Sprite(positionBaseX+93,positionBaseY+666,40,40,textureBallon.deepCopy(),getVertexBufferObjectManager());
				frontBalle.attachChild(spriteBalle2);
				spriteBalle3 = new Sprite(positionBaseX+150,positionBaseY+666,40,40,textureBallon.deepCopy(),getVertexBufferObjectManager());
				frontBalle.attachChild(spriteBalle3);
				spriteBalle4 = new Sprite(positionBaseX+207,positionBaseY+666,40,40,textureBallon.deepCopy(),getVertexBufferObjectManager());
				frontBalle.attachChild(spriteBalle4);




				frontPrevision = new Entity();
				mMainScene.attachChild(frontPrevision);
				// The net sprite has no body. The per-frame handler moves it with the basket, and
				// the win and time-out checks test ball overlap against it.
				Sprite spriteFilet = new Sprite(97+positionBaseX,153+positionBaseY,56,148,textureFiletL,getVertexBufferObjectManager());
				mMainScene.attachChild(spriteFilet);


				// Left side of the basket: a 179 x 18 bar turned 90 degrees. createBoxBody takes
				// the sprite's rotation, and the connector copies body position and angle back
				// onto the sprite each step. Kinematic bodies move only by the velocity set each
				// frame and are not pushed by gravity or hits.
				spritePanierGaucheBleu = new Sprite(4+positionBaseX , 216+positionBaseY,179,18,	textureRecBleu250.deepCopy(),getVertexBufferObjectManager());
				spritePanierGaucheBleu.setRotation(90);
				Body bodyPanierGauche = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierGaucheBleu, BodyType.KinematicBody, wallFixtureDefMur);
				PhysicsConnector connectorPanierGauche = new PhysicsConnector(spritePanierGaucheBleu, bodyPanierGauche, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorPanierGauche);
				bodyPanierGauche.setUserData("basket");
				mMainScene.attachChild(spritePanierGaucheBleu);




				// Right side at x 67, mirrored by the -90 rotation. All three basket parts get the
				// same velocity each frame, so the basket keeps its shape.
				spritePanierDroiteBleu = new Sprite(67+positionBaseX,216+positionBaseY,	179,18,	textureRecBleu250.deepCopy(),getVertexBufferObjectManager());
				spritePanierDroiteBleu.setRotation(-90);
				Body bodyPanierDroite = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierDroiteBleu, BodyType.KinematicBody, wallFixtureDefMur);
				PhysicsConnector connectorPanierDroite = new PhysicsConnector(spritePanierDroiteBleu, bodyPanierDroite, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorPanierDroite);
				bodyPanierDroite.setUserData("basket");
				mMainScene.attachChild(spritePanierDroiteBleu);


				// Basket floor, tilted 5 degrees.
				spritePanierBasBleu = new Sprite(84+positionBaseX,294+positionBaseY,83 ,18,	textureRecBleu115,getVertexBufferObjectManager());
				spritePanierBasBleu.setRotation(-5);
				Body bodyPanierBas = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePanierBasBleu, BodyType.KinematicBody, wallFixtureDefMur);
				PhysicsConnector connectorPanierBas = new PhysicsConnector(spritePanierBasBleu, bodyPanierBas, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorPanierBas);
				bodyPanierBas.setUserData("basket");
				mMainScene.attachChild(spritePanierBasBleu);


				// Initial aim: the angle from the ball centre (a 40 px ball, so +20) to the top
				// middle of the net, in degrees plus a fixed 42. A target straight to the right
				// gives angle 0 and rotation 42.
				disX = (spriteFilet.getX()+ spriteFilet.getWidth()/2 ) - (spriteBalle1.getX()+20 );
				disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
				angOeil = (float)Math.atan2(disY, disX);
				spriteBalle1.setRotation((180*angOeil)/3.1415927f + 42);



				// Preview copies of the basket parts, with the same size and rotation; fakeRelease
				// places them and gives them bodies only while it runs.
				spritePanierGauchePre = new Sprite(spritePanierGaucheBleu.getX() , spritePanierGaucheBleu.getY(),179,18,textureRecBleu250.deepCopy(),getVertexBufferObjectManager());
				spritePanierGauchePre.setRotation(90);
				spritePanierDroitePre = new Sprite(spritePanierDroiteBleu.getX() , spritePanierDroiteBleu.getY(),179,18,	textureRecBleu250.deepCopy(),getVertexBufferObjectManager());
				spritePanierDroitePre.setRotation(-90);
				spritePanierBasPre = new Sprite(spritePanierBasBleu.getX() , spritePanierBasBleu.getY(),83,18,	textureRecBleu115,getVertexBufferObjectManager());
				spritePanierBasPre.setRotation(-5);

				// The preview ball is never attached to a scene; it only carries the simulated
				// ball position for fakeRelease.
				spriteBallePre = new Sprite( 0,0,40,40,textureBallon.deepCopy(),getVertexBufferObjectManager());

				// Grey planks are kinematic and tagged "basket" like the basket parts, so balls
				// hitting them play the same sound. The upper plank starts at x 275 and the lower
				// at x 85, the two ends of their shared travel range.
				spritePlancheGrise2 = new Sprite(275+positionBaseX,368+positionBaseY,126,18,textureRecGris175,getVertexBufferObjectManager());
				Body bodyPlancheGrise2 = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise2, BodyType.KinematicBody,wallFixtureDefMur);
				PhysicsConnector connectorPlancheGrise2 = new PhysicsConnector(spritePlancheGrise2, bodyPlancheGrise2, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise2);
				bodyPlancheGrise2.setUserData("basket");
				mMainScene.attachChild(spritePlancheGrise2);

				spritePlancheGrise = new Sprite(85+positionBaseX,487+positionBaseY,126,18,textureRecGris175,getVertexBufferObjectManager());
				Body bodyPlancheGrise = PhysicsFactory.createBoxBody(mPhysicsWorld, spritePlancheGrise, BodyType.KinematicBody,wallFixtureDefMur);
				PhysicsConnector connectorPlancheGrise = new PhysicsConnector(spritePlancheGrise, bodyPlancheGrise, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorPlancheGrise);
				bodyPlancheGrise.setUserData("basket");
				mMainScene.attachChild(spritePlancheGrise);

				// Preview copies of the planks, positioned from the live ones at each preview.
				spritePlancheGrise2Pre = new Sprite(275+positionBaseX,368+positionBaseY,126,18,textureRecGris175,getVertexBufferObjectManager());
				spritePlancheGrisePre = new Sprite(85+positionBaseX,487+positionBaseY,126,18,textureRecGris175,getVertexBufferObjectManager());



				// With sound on, the run sound loops and each effect gets its volume. With sound
				// off every volume is zero, and the contact listener changes ball volumes only
				// when jouerSon is true, so they stay silent.
				if (jouerSon)
				{
					sonCourse.setLooping(true);
					sonBalle1.setVolume(0.0f);
					sonBalle1.play();

					sonEjectionBalle.setVolume(1f);


					sonBeep.setVolume(0.5f);
					sonBuzzer.setVolume(0.9f);
					sonWin.setVolume(0.9f);
					sonRecup.setVolume(0.8f);
					sonClick.setVolume(0.6f);
					sonCourse.setVolume(0.3f);
					}
				else
				{
					sonEjectionBalle.setVolume(0);
					sonBeep.setVolume(0);
					sonBuzzer.setVolume(0);
					sonWin.setVolume(0);
					sonRecup.setVolume(0);
					sonClick.setVolume(0);

					sonBalle1.setVolume(0.0f);
					sonBalle2.setVolume(0.0f);
					sonBalle3.setVolume(0.0f);

					sonCourse.setVolume(0);


				}
				// Ball impact sounds come only from the live world; the preview world has no
				// listener.
				mPhysicsWorld.setContactListener(this.createContactListener());
				// Every 0.1 s while playing, the win check runs first and then the countdown, so a
				// win ends the run before the clock ticks.
				mMainScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
				{
				@Override
						public void onTimePassed(TimerHandler pTimerHandler)
				{
				if(finPartie==false)
					{
						// collidesWith tests whether each ball sprite's rectangle overlaps the net
						// sprite. All four must overlap on consecutive ticks, and a single tick
						// with any ball out resets the sum to 0.
						if(spriteBalle1.collidesWith(spriteFilet) && spriteBalle2.collidesWith(spriteFilet) && spriteBalle3.collidesWith(spriteFilet) && spriteBalle4.collidesWith(spriteFilet))
				{
					tempsValidationPanier=tempsValidationPanier+0.1f;

				}else
						{
						tempsValidationPanier=0;
					}
				// Ten consecutive ticks of 0.1 reach about 1. The win passes all four balls and
				// the remaining ticks to creationSceneFin, which turns them into the score.
				if (tempsValidationPanier>=1)
				{
					sonWin.play();

					finPartie =true;
					creationSceneFin(4, tempsChrono);
					return;
				}


					// The display shows whole seconds: 248 shows 24, and 99 shows 09 through the
					// branch below.
					tempsChrono = tempsChrono -1;	
					if (tempsChrono >=0)
					{
						// From 100 up the two digits appear directly; from 60 to 99 a leading 0 is
						// added.
						if(tempsChrono >=100)
						{
						textChrono.setText(""+tempsChrono/10);

					}else if (tempsChrono >=60)
					{

						textChrono.setText("0"+tempsChrono/10);
					}
					else if (tempsChrono ==59)
					{
						// Below 60 the text is updated only at 59, 49, 39, 29, 19 and 9, the first
						// tick of each new displayed second. Each of these ticks also turns the
						// text red, pulses it and beeps: 59 shows 05 and 9 shows 00.
						coeurChrono();
						textChrono.setColor(1,0,0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if (tempsChrono ==49)
					{
						coeurChrono();
						textChrono.setColor(1,0,0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if (tempsChrono ==39)
					{
						coeurChrono();
						textChrono.setColor(1,0,0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if (tempsChrono ==29)
					{
						coeurChrono();
						textChrono.setColor(1,0,0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if (tempsChrono ==19)
					{
						coeurChrono();

						textChrono.setColor(1,0,0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					else if (tempsChrono ==9)
					{
						coeurChrono();
						textChrono.setColor(1,0,0);
						textChrono.setText("0"+tempsChrono/10);
						sonBeep.play();
					}
					}
					else{
						// The clock went below 0, so the run ends on the buzzer. It counts the
						// balls overlapping the net at this moment and gives no time bonus, so
						// chronoRestant is 0.
						sonBuzzer.play();
						finPartie = true;

						int nombreYeux =0;
						if (spriteBalle1.collidesWith(spriteFilet))
						{
							nombreYeux = nombreYeux +1;
						}
						if (spriteBalle2.collidesWith(spriteFilet))
						{
								nombreYeux = nombreYeux +1;
						}
						if (spriteBalle3.collidesWith(spriteFilet))
						{
							nombreYeux = nombreYeux +1;
						}
						if (spriteBalle4.collidesWith(spriteFilet))
						{
							nombreYeux = nombreYeux +1;
						}
						creationSceneFin(nombreYeux,0);
					}}
				}
				}));
				// Per-frame game logic, active only while finPartie is false: steps the live
				// world, draws the preview, moves the basket and planks, moves the character,
				// keeps the held ball on the head and handles pickups.
				mMainScene.registerUpdateHandler(new IUpdateHandler() {
					public void reset() {
					}
					public void onUpdate(float pSecondsElapsed) {
				if(finPartie==false)
				{
					// Fixed 0.03 s step, whatever pSecondsElapsed is.
					mPhysicsWorld.onUpdate(0.03f);
				// Only the first ball with an active preview flag is previewed; a drag sets the
				// flag only for the held ball.
				if (autorisationFake1==true)
					fakeRelease(spriteBalle1,1);
				else if (autorisationFake2==true)
					fakeRelease(spriteBalle2,2);
				else if (autorisationFake3==true)
					fakeRelease(spriteBalle3,3);
				else if (autorisationFake4==true)
					fakeRelease(spriteBalle4, 4);

					// The basket travels between x 4 and 229 of the design area. The latch turns
					// true at the right end, sending all three parts left at 1 m/s, and false at
					// the left end, sending them right; in between it keeps its value. At
					// AndEngine's default of 32 px per metre that is 32 px per second.
					if (spritePanierGaucheBleu.getX()>=229+positionBaseX)
					{
						mouvementPanierHaut=true;

					} else if (spritePanierGaucheBleu.getX()<=4+positionBaseX)
					{
						mouvementPanierHaut=false;

					}
			if (mouvementPanierHaut)
					{
					bodyPanierBas.setLinearVelocity(-1, 0);
					bodyPanierDroite.setLinearVelocity(-1, 0);
					bodyPanierGauche.setLinearVelocity(-1, 0);

					} else
					{
					bodyPanierBas.setLinearVelocity(1, 0);
					bodyPanierDroite.setLinearVelocity(1, 0);
					bodyPanierGauche.setLinearVelocity(1, 0);

					}
					// The net follows the left side, 94 px right of it and 63 px up.
					spriteFilet.setPosition(spritePanierGaucheBleu.getX()+94, spritePanierGaucheBleu.getY()-63);

			// Planks travel between x 85 and 275. The lower plank starts at 85 and heads right;
			// the upper one starts at 275 and heads left, so they move in opposite directions.
			if (spritePlancheGrise.getX()<=85+positionBaseX)
					{
						mouvementPlancheGrise=true;
					} else if (spritePlancheGrise.getX()>=275+positionBaseX)
					{
						mouvementPlancheGrise=false;
					}
			if (mouvementPlancheGrise)
					{
					bodyPlancheGrise.setLinearVelocity(1, 0);
					bodyPlancheGrise.setLinearVelocity(1, 0);
					bodyPlancheGrise.setLinearVelocity(1, 0);

								} else
					{
						bodyPlancheGrise.setLinearVelocity(-1, 0);
						bodyPlancheGrise.setLinearVelocity(-1, 0);
						bodyPlancheGrise.setLinearVelocity(-1, 0);
							}
			if (spritePlancheGrise2.getX()<=85+positionBaseX)
					{
						mouvementPlancheGrise2=true;
					} else if (spritePlancheGrise2.getX()>=275+positionBaseX)
					{
						mouvementPlancheGrise2=false;
					}
			if (mouvementPlancheGrise2)
					{
					bodyPlancheGrise2.setLinearVelocity(1, 0);
					bodyPlancheGrise2.setLinearVelocity(1, 0);
					bodyPlancheGrise2.setLinearVelocity(1, 0);

								} else
					{
						bodyPlancheGrise2.setLinearVelocity(-1, 0);
						bodyPlancheGrise2.setLinearVelocity(-1, 0);
						bodyPlancheGrise2.setLinearVelocity(-1, 0);
							}

			// The character moves only while no throw is being aimed, by spriteSpeedX pixels per
			// frame, clamped between x 38 and 397 (480 - 83) of the design area. For example,
			// posLapinX 396 plus a step of 3.4 gives 399.4, which is clamped to 397.
			if(click==false)
				{
				if(spriteSpeedX!=0)
						{
						float maxG = 38+positionBaseX;
						float maxD= largeurJeu+positionBaseX-83;
			if (posLapinX>=maxG)
							{
								posLapinX = posLapinX + spriteSpeedX;
							}else{posLapinX =maxG;}
			if (posLapinX>maxD)
							{
								posLapinX =maxD;
							}
			if(posLapinX<maxG)
							{
								posLapinX =maxG;
							}
							else
			if(posLapinX>maxD)
							{
								posLapinX =maxD;
							}


						// Twelve frames of 9 ms each for the 12-tile leg sheet.
						long[] vitesseJambes = {9,9,9,9,9,9,9,9,9,9,9,9};
						// Comparing with last frame's x gives the direction; a position held at a
						// limit by the clamp counts as still.
						positionB = posLapinX;
						if (positionB > positionA){
							positionA = positionB; 
							deplacement = 1;
						}
						else
			if  (positionB < positionA){
							positionA = positionB; 
							deplacement = 2;
						}
						else
						{
							positionA = positionB; 
							deplacement = 0;
						}
						// Each case acts only on a change of direction, so the looping run sound
						// and the leg animation aren't restarted every frame. The head tilts +6
						// degrees going right, -6 going left, and back to 0 when still.
						switch (deplacement)
						{
			case 0 : if  (animStop==false)
			{sonCourse.stop(); animStop = true; animDroite= false; animGauche=false; spriteJambes.stopAnimation();spriteJambes.setCurrentTileIndex(0); inclinaisonTete(spriteTete, 0);} break ;

			case 1 : if (animDroite==false)
			{sonCourse.stop(); sonCourse.play(); animDroite = true; animGauche = false; animStop=false; spriteJambes.setFlippedHorizontal(true); spriteJambes.animate(vitesseJambes, 0, 11, true); inclinaisonTete(spriteTete, +6);}
			break ;
			case 2 : if (animGauche == false)
			{sonCourse.stop(); sonCourse.play(); animGauche = true; animDroite = false; animStop=false; spriteJambes.setFlippedHorizontal(false); spriteJambes.animate(vitesseJambes, 0, 11, true); inclinaisonTete(spriteTete, -6);}
			break ;	
						}
						// The legs stay 11 px left of the head, as placed at start.
						spriteTete.setPosition(posLapinX,spriteTete.getY());
						spriteJambes.setPosition(spriteTete.getX()-11,spriteJambes.getY());
					}
			else{

				// No tilt: the run stops as in case 0.
				if  (animStop==false)
					{sonCourse.stop(); animStop = true; animDroite= false; animGauche=false; spriteJambes.stopAnimation();spriteJambes.setCurrentTileIndex(0); inclinaisonTete(spriteTete, 0);}

			}
					}
			// The first ball with a false flag is the held one. It is kept on the head and aimed
			// at the net, and tempsCatch is refreshed every frame, so the 0.3 s pickup delay
			// counts from the moment of release.
			if (physic1 == false)
					{

						disX = (spriteFilet.getX()+ spriteFilet.getWidth()/2 ) - (spriteBalle1.getX()+20 );
						disY = spriteFilet.getY() - (spriteBalle1.getY()+20);
						angOeil = (float)Math.atan2(disY, disX);
						spriteBalle1.setRotation((180*angOeil)/3.1415927f + 42);

						spriteBalle1.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f),spriteTete.getY()+4);
						tempsCatch = mEngine.getSecondsElapsedTotal();
					}else
			if (physic2 == false)
			{

				disX = (spriteFilet.getX()+ spriteFilet.getWidth()/2 ) - (spriteBalle2.getX()+20 );
				disY = spriteFilet.getY() - (spriteBalle2.getY()+20);
				angOeil = (float)Math.atan2(disY, disX);
				spriteBalle2.setRotation((180*angOeil)/3.1415927f + 42);

				spriteBalle2.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f),spriteTete.getY()+4);
				tempsCatch = mEngine.getSecondsElapsedTotal();
			}else
			if (physic3 == false)
			{

				disX = (spriteFilet.getX()+ spriteFilet.getWidth()/2 ) - (spriteBalle3.getX()+20 );
				disY = spriteFilet.getY() - (spriteBalle3.getY()+20);
				angOeil = (float)Math.atan2(disY, disX);
				spriteBalle3.setRotation((180*angOeil)/3.1415927f + 42);


				spriteBalle3.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f),spriteTete.getY()+4);
				tempsCatch = mEngine.getSecondsElapsedTotal();
			}else
			if (physic4 == false)
			{

				disX = (spriteFilet.getX()+ spriteFilet.getWidth()/2 ) - (spriteBalle4.getX()+20 );
				disY = spriteFilet.getY() - (spriteBalle4.getY()+20);
				angOeil = (float)Math.atan2(disY, disX);
				spriteBalle4.setRotation((180*angOeil)/3.1415927f + 42);

				spriteBalle4.setPosition(spriteTete.getX()+5.3f+(spriteTete.getRotation()/1.5f),spriteTete.getY()+4);
				tempsCatch = mEngine.getSecondsElapsedTotal();
			}else
			if (spriteBalle1.collidesWith(spriteTete))
			{
			if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot ==false && physic2==true && physic3==true && physic4==true)
			{

				// Pickup reverses a release: the sprite returns to the back layer with its resting
				// rotation, and its body and connector are removed from the live world before the
				// flag marks it held.
				sonRecup.play();
				frontBalle.detachChild(spriteBalle1);
				backBalle.attachChild(spriteBalle1);
				spriteBalle1.setRotation(314);
				mPhysicsWorld.destroyBody(bodyCircle1);
				mPhysicsWorld.unregisterPhysicsConnector(connectorCircle1);
				physic1 = false;
			}}
			else
			if (spriteBalle2.collidesWith(spriteTete))
			{
			if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot ==false && physic1==true && physic3==true && physic4==true)
			{
				sonRecup.play();
				frontBalle.detachChild(spriteBalle2);
				backBalle.attachChild(spriteBalle2);
				spriteBalle2.setRotation(314);
				mPhysicsWorld.destroyBody(bodyCircle2);
				mPhysicsWorld.unregisterPhysicsConnector(connectorCircle2);
				physic2 = false;
			}}
			else
			if (spriteBalle3.collidesWith(spriteTete))
			{
			if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot ==false && physic1==true && physic2==true && physic4==true)
			{
				sonRecup.play();
				frontBalle.detachChild(spriteBalle3);
				backBalle.attachChild(spriteBalle3);
				spriteBalle3.setRotation(314);
				mPhysicsWorld.destroyBody(bodyCircle3);
				mPhysicsWorld.unregisterPhysicsConnector(connectorCircle3);
				physic3 = false;
			}}
			else
			if (spriteBalle4.collidesWith(spriteTete))
			{
			if ((mEngine.getSecondsElapsedTotal()-tempsCatch)>=0.3f && clikTropTot ==false&& physic1==true && physic2==true && physic3==true)
			{
				sonRecup.play();

				frontBalle.detachChild(spriteBalle4);
				backBalle.attachChild(spriteBalle4);
				spriteBalle4.setRotation(314);
				mPhysicsWorld.destroyBody(bodyCircle4);
				mPhysicsWorld.unregisterPhysicsConnector(connectorCircle4);
				physic4 = false;
			}}
				}
					}
				});
					// The scene steps the preview world with the frame time; outside fakeRelease
					// it holds only the static wall segments.
					mMainScene.registerUpdateHandler(mPhysicsWorldPre);
					// The touch handler checks the overlay's visibility: while it is visible,
					// scene touches are ignored.
					entityButtonPlay = new Entity(); entityButtonPlay.setVisible(true);
					mMainScene.attachChild(entityButtonPlay);
					// A 132 x 132 black box centred on the camera, framed by four 3 px rectangles.
					Rectangle recButtonPlay = new Rectangle((largeurEcran-132)/2,(hauteurEcran-132)/2, 132, 132, getVertexBufferObjectManager());
					recButtonPlay.setColor(0, 0, 0);
					entityButtonPlay.attachChild(recButtonPlay);
					Rectangle recMenuPauseHaut = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()-3,138,3,getVertexBufferObjectManager());
					entityButtonPlay.attachChild(recMenuPauseHaut);
					Rectangle recMenuPauseGauche = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY(),3,132,getVertexBufferObjectManager());
					entityButtonPlay.attachChild(recMenuPauseGauche);
					Rectangle recMenuPauseDroite = new Rectangle(recButtonPlay.getX()+132,recButtonPlay.getY(),3,132,getVertexBufferObjectManager());
					entityButtonPlay.attachChild(recMenuPauseDroite);
					Rectangle recMenuPauseBas = new Rectangle(recButtonPlay.getX()-3,recButtonPlay.getY()+132,138,3,getVertexBufferObjectManager());
					entityButtonPlay.attachChild(recMenuPauseBas);
					// Releasing a touch on the play button starts the game through
					// removeButtonPlay.
					spriteButtonPlay = new Sprite(recButtonPlay.getX()+23,recButtonPlay.getY()+23,86,86,  textureButtonPlay.deepCopy(),getVertexBufferObjectManager())
					{
						public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
						{
							if (pSceneTouchEvent.isActionUp())
							{
								sonClick.play();
								removeButtonPlay();
							}
							return true;
						};
					};
					mMainScene.registerTouchArea(spriteButtonPlay);
					entityButtonPlay.attachChild(spriteButtonPlay);
					// While the pause scene is the modal child, the main scene's handlers stop and
					// this timer runs instead, stopping the run sound every 0.1 s.
					mPauseScene.registerUpdateHandler(new TimerHandler(0.1f, true, new ITimerCallback()
					{
						@Override
						public void onTimePassed(TimerHandler pTimerHandler)
						{
							sonCourse.stop();
						}
					}));


					pOnCreateSceneCallback.onCreateSceneFinished(mMainScene);
			}
		public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception
		{
			// The scene is ready, so the loading dialog opened in onCreateEngineOptions is closed.
			dialogChargement.cancel();
			pOnPopulateSceneCallback.onPopulateSceneFinished();
		}
		// Turns finger input into a throw once the play overlay is gone. Down on a held ball
		// records the origin, builds fresh preview dots and sets click to freeze the character;
		// down with no ball held sets clikTropTot. Move stores the finger and turns on the
		// preview; up launches the held ball or clears clikTropTot. Down, move and up return true
		// and other actions return false.
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
		{

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			{
						if(entityButtonPlay.isVisible()==false)
					{
						if (physic1==false || physic2 ==false || physic3==false || physic4==false )
					{
						sonCourse.stop();
						spriteJambes.stopAnimation();
						spriteJambes.setCurrentTileIndex(0);
						deplacement = 0;
						animDroite= false; animGauche=false; animStop=false;

						// Half a ball width and height (20 px) is added here and again on move, so
						// it cancels in the drag vector.
						doigtXorigine = pSceneTouchEvent.getX() + (spriteBalle1.getWidth()/2);
						doigtYorigine = pSceneTouchEvent.getY() + (spriteBalle1.getHeight()/2);
						doigtX = doigtXorigine;
						doigtY = doigtYorigine;

						// The old dots are removed, and 25 new ones wait off-screen at (-10,-10)
						// until fakeRelease places them.
						frontPrevision.detachChildren();
						for( int a = 0; a <25; a++)
						{

							rec[a] = new Sprite(-10,-10,	10, 10,texturePre.deepCopy(),getVertexBufferObjectManager());
							frontPrevision.attachChild(rec[a]);
						}
						click = true;
					} else{
						clikTropTot = true;

					}}
				return true;}

			else
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
							if(entityButtonPlay.isVisible()==false)
					{
		// Only the first held ball, in order 1 to 4, takes the drag.
		if (physic1 == false)
						{
							doigtX = pSceneTouchEvent.getX() + (spriteBalle1.getWidth()/2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle1.getHeight()/2);
							autorisationFake1 = true;

						}
						else
		if (physic2 == false)
						{
							doigtX = pSceneTouchEvent.getX() + (spriteBalle2.getWidth()/2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle2.getHeight()/2);
							autorisationFake2 = true;

						}
						else				if (physic3 == false)
						{
							doigtX = pSceneTouchEvent.getX() + (spriteBalle3.getWidth()/2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle3.getHeight()/2);
							autorisationFake3 = true;

						} else
		if (physic4 == false)
						{
							doigtX = pSceneTouchEvent.getX() + (spriteBalle4.getWidth()/2);
							doigtY = pSceneTouchEvent.getY() + (spriteBalle4.getHeight()/2);
							autorisationFake4 = true;

						}

					}
				return true;
				}

			else
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
					{
							if(entityButtonPlay.isVisible()==false)
					{
						// Release: the ball moves to the front layer, gets a dynamic body where
						// its sprite is, and is launched.
						if (physic1 == false)
						{

							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle1);
							frontBalle.attachChild(spriteBalle1);
							bodyCircle1 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle1, BodyType.DynamicBody, circleDef);
							connectorCircle1 = new PhysicsConnector(spriteBalle1, bodyCircle1, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle1);
							// The formula reduces to velocity = drag / 16 in the drag's own
							// direction: distance is half the drag length, a =
							// -(length/2)(dx/length)/8 = -dx/16, and the velocity is (-a, -b).
							// Dragging 80 px left and 60 px down gives (-5, 3.75) m/s, and
							// dragging 160 px straight up gives (0, -10). A release without a move
							// leaves doigtX equal to the origin, so the velocity is 0 and the ball
							// just drops.
							float distanceX = doigtX - doigtXorigine;
							float distanceY = doigtY - doigtYorigine;
							float distance =(float) Math.sqrt((float) (distanceX * distanceX) + (float) (distanceY * distanceY)) / 2;
							float birdAngle = (float) Math.atan2((double) distanceY, (double) distanceX );
							float a  = (float) (-distance * Math.cos(birdAngle) /4)/2;
							float b = (float) (-distance * Math.sin(birdAngle) /4) /2 ;
							bodyCircle1.setLinearVelocity(new Vector2(-a,-b));
							bodyCircle1.setUserData("eye");
							// Clearing click lets the character move again, and dropping the
							// preview flag stops the per-frame handler from redrawing dots.
							click = false;
							physic1=true;
							autorisationFake1 = false;
							sonEjectionBalle.play();



						}
						else
		if (physic2 == false)
						{
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle2);
							frontBalle.attachChild(spriteBalle2);
							bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2, BodyType.DynamicBody, circleDef);
							connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle2);

							float distanceX = doigtX - doigtXorigine;
							float distanceY = doigtY - doigtYorigine;
							float distance =(float) Math.sqrt((float) (distanceX * distanceX) + (float) (distanceY * distanceY)) / 2;
							float birdAngle = (float) Math.atan2((double) distanceY, (double) distanceX );
							float a  = (float) (-distance * Math.cos(birdAngle) /4)/2;
							float b = (float) (-distance * Math.sin(birdAngle) /4) /2 ;
							bodyCircle2.setLinearVelocity(new Vector2(-a,-b));
							bodyCircle2.setUserData("eye");
							click = false;
							physic2=true;
							autorisationFake2 = false;
							sonEjectionBalle.play();

						}else
						if (physic3 == false)
						{
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle3);
							frontBalle.attachChild(spriteBalle3);
							bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3, BodyType.DynamicBody, circleDef);
							connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
							float distanceX = doigtX - doigtXorigine;
							float distanceY = doigtY - doigtYorigine;
							float distance =(float) Math.sqrt((float) (distanceX * distanceX) + (float) (distanceY * distanceY)) / 2;
							float birdAngle = (float) Math.atan2((double) distanceY, (double) distanceX );
							float a  = (float) (-distance * Math.cos(birdAngle) /4)/2;
							float b = (float) (-distance * Math.sin(birdAngle) /4) /2 ;
							bodyCircle3.setLinearVelocity(new Vector2(-a,-b));
							bodyCircle3.setUserData("eye");
							click = false;
							physic3=true;
							autorisationFake3 = false;
							sonEjectionBalle.play();


						}
						else
		if (physic4 == false)
						{
							frontPrevision.detachChildren();
							backBalle.detachChild(spriteBalle4);
							frontBalle.attachChild(spriteBalle4);
							bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4, BodyType.DynamicBody, circleDef);
							connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
							mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
							float distanceX = doigtX - doigtXorigine;
							float distanceY = doigtY - doigtYorigine;
							float distance =(float) Math.sqrt((float) (distanceX * distanceX) + (float) (distanceY * distanceY)) / 2;
							float birdAngle = (float) Math.atan2((double) distanceY, (double) distanceX );
							float a  = (float) (-distance * Math.cos(birdAngle) /4)/2;
							float b = (float) (-distance * Math.sin(birdAngle) /4) /2 ;
							bodyCircle4.setLinearVelocity(new Vector2(-a,-b));
							bodyCircle4.setUserData("eye");
							click = false;
							physic4=true;
							autorisationFake4 = false;
							sonEjectionBalle.play();

						} else
						{
							// A touch that found no held ball ends here, which allows pickups
							// again.
							clikTropTot = false;
						}
					}
				return true;

				}
				return false;
		}

		// Simulates the throw in the preview world and lays the trajectory dots along it.
		private void fakeRelease(Sprite balle, int balles)
		{
			// A preview that would start inside another one is skipped. Each preview is built,
			// simulated and torn down within this single call.
			if (fakeEnCours == false)
			{
				fakeEnCours= true;

				// The simulated ball starts where the held ball is. Kinematic copies of the basket
				// and planks are placed at the live parts' current positions but get no velocity,
				// so the preview treats them as standing still.
				spriteBallePre.setPosition(balle.getX(), balle.getY());
				Body bodyCircleFake = PhysicsFactory.createCircleBody(mPhysicsWorldPre,spriteBallePre, BodyType.DynamicBody, circleDef);
				PhysicsConnector connector = new PhysicsConnector(spriteBallePre, bodyCircleFake, true, true);
				mPhysicsWorldPre.registerPhysicsConnector(connector);

				spritePanierDroitePre.setPosition(spritePanierDroiteBleu.getX(),spritePanierDroiteBleu.getY());
 Body bodyPanierDroitePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierDroitePre, BodyType.KinematicBody, wallFixtureDefMur);

 spritePanierGauchePre.setPosition(spritePanierGaucheBleu.getX(),spritePanierGaucheBleu.getY());
 Body bodyPanierGauchePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierGauchePre, BodyType.KinematicBody, wallFixtureDefMur);

 spritePanierBasPre.setPosition(spritePanierBasBleu.getX(),spritePanierBasBleu.getY());
 Body bodyPanierBasPre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePanierBasPre, BodyType.KinematicBody, wallFixtureDefMur);

				spritePlancheGrisePre.setPosition(spritePlancheGrise.getX(), spritePlancheGrise.getY());
				Body bodyPlancheGrisePre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrisePre, BodyType.KinematicBody,wallFixtureDefMur);

				spritePlancheGrise2Pre.setPosition(spritePlancheGrise2.getX(),spritePlancheGrise2.getY());
				Body bodyPlancheGrise2Pre = PhysicsFactory.createBoxBody(mPhysicsWorldPre, spritePlancheGrise2Pre, BodyType.KinematicBody,wallFixtureDefMur);

				// Same velocity formula as the release in onSceneTouchEvent, so the dots follow
				// the real launch speed.
				float distanceX = doigtX - doigtXorigine;
				float distanceY = doigtY - doigtYorigine;
				float distance =(float) Math.sqrt((float) (distanceX * distanceX) + (float) (distanceY * distanceY)) / 2;
				float birdAngle = (float) Math.atan2((double) distanceY, (double) distanceX );
				float a  = (float) (-distance * Math.cos(birdAngle) /4)/2;
				float b = (float) (-distance * Math.sin(birdAngle) /4) /2 ;
				bodyCircleFake.setLinearVelocity(new Vector2(-a,-b));
				// Steps 0 to 24 each advance the preview world by 0.05 s, 1.25 s of flight in all,
				// and put one dot on the simulated ball. Dot scale goes 0.99, 0.98 ... 0.75, and
				// the offset (40 - 10) / 2 = 15 centres the 10 px dot in the 40 px ball, since
				// getWidth gives the unscaled size.
				for (int c = 0; c<26; c=c+1)
				{
					if(c<25)
					{

						mPhysicsWorldPre.onUpdate(0.05f);


						varScalePre =varScalePre-0.01f;
						rec[c].setScale((varScalePre));
						rec[c].setPosition(spriteBallePre.getX()+(40-rec[c].getWidth())/2,spriteBallePre.getY()+(40-rec[c].getWidth())/2);
					}
		else if(c==25)
					{

						// Step 25 removes the preview ball's connector and all six temporary
						// bodies, leaving only the walls for the next call, and then resets the
						// guard and the dot scale.
						mPhysicsWorldPre.clearPhysicsConnectors();
						mPhysicsWorldPre.destroyBody(bodyCircleFake);
						mPhysicsWorldPre.destroyBody(bodyPanierDroitePre);
						mPhysicsWorldPre.destroyBody(bodyPanierGauchePre);
						mPhysicsWorldPre.destroyBody(bodyPanierBasPre);
						mPhysicsWorldPre.destroyBody(bodyPlancheGrisePre);
						mPhysicsWorldPre.destroyBody(bodyPlancheGrise2Pre);



						fakeEnCours = false;
						varScalePre=1;
					}}

			}

		}
			@SuppressLint("Override")  public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData)
	{

	}
			// A tilt beyond 0.5 in either direction sets the step to 1.7 times the reading, so 2.0
			// gives 3.4 px per frame. Inside ±0.2 the step is 0, and between 0.2 and 0.5 the
			// previous step is kept, so small wobbles don't start and stop the character.
			public void onAccelerationChanged(final AccelerationData pAccelerationData)
	{

		if (pAccelerationData.getX()<-0.5f)
		spriteSpeedX = (pAccelerationData.getX()*1.7f);
		else if (pAccelerationData.getX()>0.5f)
		spriteSpeedX = (pAccelerationData.getX()*1.7f);
		else if (pAccelerationData.getX() >-0.2f && pAccelerationData.getX()<0.2f)
		{
			spriteSpeedX=0;
		}

	}

		// Turns the entity from spriteTete's current rotation to angleFinal in 0.07 s; the callers
		// pass spriteTete with 0 or ±6.
		public void inclinaisonTete(IEntity entity,  int angleFinal)
	{
		entity.registerEntityModifier(new SequenceEntityModifier(new RotationModifier(0.07f, spriteTete.getRotation(), angleFinal)));
	}

		// Plays impact sounds after each solved contact in the live world. The pair is matched by
		// body tags for eye-eye, eye-wall and eye-basket in either order, and an impact counts
		// when the first normal impulse exceeds 2. The three ball sounds are stopped first so only
		// one plays, and with sound on the volume is impulse / 15, so an impulse of 6 gives 0.4.
		private ContactListener createContactListener()
	{
		ContactListener contactListener = new ContactListener() {
			@SuppressLint("Override")	public void beginContact(Contact contact) {}
								@SuppressLint("Override")		public void endContact(Contact contact) {}
								@SuppressLint("Override")		public void preSolve(Contact contact, Manifold oldManifold) {}
								@SuppressLint("Override")			public void postSolve(Contact contact, ContactImpulse impulse) {
									// Ball-on-ball uses the second ball sound, wall hits use the
									// first, and basket or plank hits use the third.
									if (contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="eye")
					{
						if (impulse.getNormalImpulses()[0]>2)
						{
							sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
	if(jouerSon==true)
		sonBalle2.setVolume((impulse.getNormalImpulses()[0])/15);

							sonBalle2.play();
						}}
					else
		if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="wall")
					{
						if (impulse.getNormalImpulses()[0]>2)
						{
							sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
	if(jouerSon==true)
		sonBalle1.setVolume((impulse.getNormalImpulses()[0])/15);
							sonBalle1.play();
						}				
									}

					else
		if(contact.getFixtureA().getBody().getUserData()=="wall" && contact.getFixtureB().getBody().getUserData()=="eye")
									{
												if (impulse.getNormalImpulses()[0]>2)
							{
										sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
	if(jouerSon==true)
		sonBalle1.setVolume((impulse.getNormalImpulses()[0])/15);
										sonBalle1.play();
									}
									}
									else
		if(contact.getFixtureA().getBody().getUserData()=="eye" && contact.getFixtureB().getBody().getUserData()=="basket")
									{
		if (impulse.getNormalImpulses()[0]>2)
											{
											sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();

	if(jouerSon==true)
		sonBalle3.setVolume((impulse.getNormalImpulses()[0])/15);

										sonBalle3.play();

												}

									}	else
		if(contact.getFixtureA().getBody().getUserData()=="basket" && contact.getFixtureB().getBody().getUserData()=="eye")
																{
			if (impulse.getNormalImpulses()[0]>2)
																{
				sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();

	if(jouerSon==true)
		sonBalle3.setVolume((impulse.getNormalImpulses()[0])/15);

			sonBalle3.play();
															}
				}
									}
					};
								return contactListener;
							}
							// Starts the level music service when music is enabled, and turns the
							// accelerometer back on.
							@Override
							public void onResumeGame() {
								super.onResumeGame();


					if( jouerMusique)
				startService(new Intent(this,ServiceMusiqueNiveaux.class));

							enableAccelerationSensor(this);
							}
							// Music stops unless a restart or next button cleared stopMusique,
							// which lets it run on into the new activity. Mid-game, the preview
							// dots are removed and the pause scene is shown unless a child scene
							// is already up. The accelerometer is then turned off.
							@Override
							public void onPauseGame() {
								super.onPauseGame();
								if (stopMusique)
					stopService(new Intent(this,ServiceMusiqueNiveaux.class));
							if (finPartie==false)
					{
					frontPrevision.detachChildren();
					if (mMainScene.hasChildScene() == false)
					{
						// Modal update and touch: the main scene's handlers and touches stop until
						// the child is cleared, which freezes physics and the clock.
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
						sonCourse.stop();
					}
							}
				disableAccelerationSensor();
							}

			// Back key: mid-game it toggles the pause scene, and while a throw is being aimed only
			// the click sound plays. Before the play button or after the end it returns to the
			// level menu. The key is consumed in every case.
			@SuppressLint("Override")
			public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
		{
				final boolean consumed;
				if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN)
			{
				sonClick.play();
				if (finPartie==false)
			{
					if (click == false)
				{
						if (mMainScene.hasChildScene() == false)
					{
						mMainScene.setChildScene(mPauseScene, false, true, true);
						sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
						sonCourse.stop();
					}
					else{
						repriseJeu();
					}
				}
			}
				else{
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(this, PageMenuNiveauViolet.class); 
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
			consumed = true;
		}
				else
			{
				consumed =  super.onKeyDown(pKeyCode, pEvent);
		}
				return consumed;
		}
		// Builds the pause panel at the right edge, with play, restart and exit stacked 109 px
		// apart (23 px gap + 86 px button). Once this level has any stored eyes, the panel grows
		// from 350 to 460 px and adds a Next button leading to the next level.
		public void creationPauseScene()
	{
			mPauseScene = new Scene();
			mPauseScene.setBackgroundEnabled(false);

			if (level04_10NombreYeux == 0)
		{

			// 350 px tall, centred vertically and flush with the camera's right edge; the frame
			// covers the top, left and bottom only.
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-175, 132, 350, getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,135,3,getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 350 , getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
		Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+350,135,3,getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

		Sprite spritePlay = new Sprite(recMenuPause.getX()+23,recMenuPause.getY()+23,86,86,textureButtonPlay,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown()) sonClick.play();
				if (pSceneTouchEvent.isActionUp())
				{
					repriseJeu();
				}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spritePlay);
	mPauseScene.attachChild(spritePlay);

		// Restart reopens this level with FLAG_ACTIVITY_CLEAR_TOP; clearing stopMusique keeps the
		// music service running through onPauseGame.
		Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY()+23+86,86,86,textureButtonRestart,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown())		sonClick.play();
				if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, Level04_10.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spriteRestart);
	mPauseScene.attachChild(spriteRestart);

		// Exit opens the level menu, and with stopMusique still true the music stops when this
		// activity pauses.
		Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86,86,86,textureButtonExit,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown())		sonClick.play();
				if (pSceneTouchEvent.isActionUp())
				{

					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();

					}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spriteExit);
	mPauseScene.attachChild(spriteExit);


		}
		else
		{
			Rectangle recMenuPause = new Rectangle(largeurEcran-132, (hauteurEcran/2)-230, 132, 460, getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mPauseScene.attachChild(recMenuPause);
			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,135,3,getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, 460 , getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseGauche);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+460,135,3,getVertexBufferObjectManager());
			mPauseScene.attachChild(recMenuPauseBas);

			Sprite spritePlay = new Sprite(23+recMenuPause.getX(),23+recMenuPause.getY(),86,86,textureButtonPlay,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown())		sonClick.play();
				if (pSceneTouchEvent.isActionUp())
				{
					repriseJeu();
				}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spritePlay);
	mPauseScene.attachChild(spritePlay);

		Sprite spriteRestart = new Sprite(spritePlay.getX(),spritePlay.getY()+23+86,86,86,textureButtonRestart,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown())	sonClick.play();
				if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, Level04_10.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spriteRestart);
	mPauseScene.attachChild(spriteRestart);

		Sprite spriteExit = new Sprite(spriteRestart.getX(),spriteRestart.getY()+23+86,86,86,textureButtonExit,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown())			sonClick.play();
				if (pSceneTouchEvent.isActionUp())
				{

					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();

					}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spriteExit);
	mPauseScene.attachChild(spriteExit);

			
				// Next opens Level04_11 with the music kept running.
				Sprite spriteNext = new Sprite(spriteExit.getX(),spriteExit.getY()+23+86,86,86,textureButtonNext,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown()) 		sonClick.play();
					if (pSceneTouchEvent.isActionUp())
				{
							dialogChargement.cancel();
					stopMusique = false;
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, Level04_11.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
			};
			mPauseScene.registerTouchArea(spriteNext);
	mPauseScene.attachChild(spriteNext);
		}
			}


			// Clears whichever child scene is shown and resumes. The run sound restarts if the
			// character was moving, tempsCatch restarts the 0.3 s pickup delay, and any aim in
			// progress is dropped by clearing click and the preview flags.
			public void repriseJeu()
		{
			if (animDroite || animGauche)
		sonCourse.play();
				tempsCatch = mEngine.getSecondsElapsedTotal();
				autorisationFake1= false;
				autorisationFake2= false;
				autorisationFake3= false;
				autorisationFake4= false;

				this.click = false;
			mMainScene.clearChildScene();
		}
		// Ends a run: stops sounds, builds the end panel with exit, restart and, when earned,
		// next, shows the result, saves any improvement, and shows the panel as a modal child so
		// the game stops.
		@SuppressLint("WorldReadableFiles")
		public void creationSceneFin(final int nombreYeux, final int chronoRestant)
	{

			mSceneFin = new Scene();
			mSceneFin.setBackgroundEnabled(false);
			sonBalle1.stop(); sonBalle2.stop(); sonBalle3.stop();
			sonCourse.stop();

			// 1000 per eye plus 10 per remaining tick. A win with tempsChrono 150 scores 4000 +
			// 1500 = 5500, and a time-out with two balls in the net scores 2000.
			final int score = (1000*nombreYeux) + (10*chronoRestant);

		int largeur = 352; int hauteur = 602;

			// A 352 x 602 panel centred in the design area, 64 px in from its corner on both axes:
			// (480 - 352) / 2 = 64 and (730 - 602) / 2 = 64.
			Rectangle recMenuPause = new Rectangle((positionBaseX+(480-largeur)/2),positionBaseY+((730-hauteur)/2),largeur,hauteur,getVertexBufferObjectManager());
			recMenuPause.setColor(0,0,0);
			mSceneFin.attachChild(recMenuPause);

			Rectangle recMenuPauseHaut = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()-3,largeur+6,3,getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseHaut);
			Rectangle recMenuPauseGauche = new Rectangle(recMenuPause.getX()-3, recMenuPause.getY(), 3, hauteur , getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseGauche);

			Rectangle recMenuPauseDroite = new Rectangle(recMenuPause.getX()+largeur, recMenuPause.getY(), 3, hauteur , getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseDroite);
			Rectangle recMenuPauseBas = new Rectangle(recMenuPause.getX()-3,recMenuPause.getY()+hauteur,largeur+6,3,getVertexBufferObjectManager());
			mSceneFin.attachChild(recMenuPauseBas);

		Sprite spriteExit = new Sprite(87+positionBaseX,557+positionBaseY,86,86,textureButtonExit,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown()) 		sonClick.play();
					if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, PageMenuNiveauViolet.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
			};
			mSceneFin.registerTouchArea(spriteExit);
	mSceneFin.attachChild(spriteExit);

		Sprite spriteRestart = new Sprite(307+positionBaseX,557+positionBaseY,86,86,textureButtonRestart,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown()) 	sonClick.play();
					if (pSceneTouchEvent.isActionUp())
				{
					dialogChargement.cancel();
					stopMusique = false;
					
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, Level04_10.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
			};
			mSceneFin.registerTouchArea(spriteRestart);
	mSceneFin.attachChild(spriteRestart);

			// Next appears if this run or an earlier one put at least one eye in the net.
			if (level04_10NombreYeux>0 || nombreYeux>0)
		{
			Sprite spriteNext = new Sprite(197+positionBaseX,557+positionBaseY,86,86,textureButtonNext,getVertexBufferObjectManager())
			{
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
					if (pSceneTouchEvent.isActionDown()) 		sonClick.play();
					if (pSceneTouchEvent.isActionUp())
				{

					dialogChargement.cancel();
					stopMusique = false;

					
					Intent intentLancementMenuRooms = new Intent(Level04_10.this, Level04_11.class);
					intentLancementMenuRooms.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentLancementMenuRooms);
					finish();
				}
				return true;
			};
			};
			mSceneFin.registerTouchArea(spriteNext);
	mSceneFin.attachChild(spriteNext);
		}

			// With no eyes only "too bad" is shown; otherwise the eyes, time and score are shown.
			if (nombreYeux==0)
		{
			final Text textFinToo = new Text(138+positionBaseX, 200+positionBaseY,this.mBarbFontGrand,"too",getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinToo);
				final Text textFinBad = new Text(170+positionBaseX, 340+positionBaseY,this.mBarbFontGrand,"bad",getVertexBufferObjectManager());
				mSceneFin.attachChild(textFinBad);

		}else
		{
				final Text textFinGagne = new Text(94+positionBaseX, 85+positionBaseY,this.mBarbFontGrand,"GREAT",getVertexBufferObjectManager());
			mSceneFin.attachChild(textFinGagne);
			// The leading 0 gives two digits for the 1 to 4 eyes possible here.
			final Text textEyes = new Text(130+positionBaseX, 245+positionBaseY,this.mBarbFontPetit,"eyes : 0"+nombreYeux,getVertexBufferObjectManager());
			mSceneFin.attachChild(textEyes);
			// Elapsed whole seconds. chronoRestant 150 gives (249 - 150) / 10 = 9, shown as "09".
			// A time-out gives 24.
			if ((249-chronoRestant)/10<10)
		{
				final Text textTime = new Text(125+positionBaseX, 345+positionBaseY,this.mBarbFontPetit,"time : 0"+(249-chronoRestant)/10,getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
		}

		else
		{
				final Text textTime = new Text(125+positionBaseX, 345+positionBaseY,this.mBarbFontPetit,"time : "+(249-chronoRestant)/10,getVertexBufferObjectManager());
				mSceneFin.attachChild(textTime);
		}
			final Text textScore = new Text(84+positionBaseX, 445+positionBaseY,this.mBarbFontPetit,"score : "+score,getVertexBufferObjectManager());
			mSceneFin.attachChild(textScore);
		}

			// Score and eye count are kept as separate bests, so a run can raise one without the
			// other. commit writes synchronously, before the panel appears.
			SharedPreferences enregistrementDonnees = getSharedPreferences(PREFS_DONNEES, MODE_PRIVATE);
			SharedPreferences.Editor scoreEditor = enregistrementDonnees.edit();

			if (score>level04_10Score)
			scoreEditor.putInt("level04_10Score", score);
			if (nombreYeux>level04_10NombreYeux)
			scoreEditor.putInt("level04_10NombreYeux", nombreYeux);

			scoreEditor.commit();

			// As a modal child the panel stops the main handlers, so physics and the clock freeze
			// behind it.
			mMainScene.setChildScene(mSceneFin, false, true, true);
	}
			// Called from the play button. It gives balls 2 to 4 their dynamic bodies where they
			// rest (ball 1 starts held), removes the overlay so touches reach the game, and clears
			// finPartie to start both update loops.
			public void removeButtonPlay()
		{
				bodyCircle4 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle4, BodyType.DynamicBody, circleDef);
				connectorCircle4 = new PhysicsConnector(spriteBalle4, bodyCircle4, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorCircle4);
				bodyCircle4.setUserData("eye");
				bodyCircle3 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle3, BodyType.DynamicBody, circleDef);
				connectorCircle3 = new PhysicsConnector(spriteBalle3, bodyCircle3, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorCircle3);
				bodyCircle3.setUserData("eye");
				bodyCircle2 = PhysicsFactory.createCircleBody(mPhysicsWorld,spriteBalle2, BodyType.DynamicBody, circleDef);
				connectorCircle2 = new PhysicsConnector(spriteBalle2, bodyCircle2, true, true);
				mPhysicsWorld.registerPhysicsConnector(connectorCircle2);
				bodyCircle2.setUserData("eye");

				mMainScene.unregisterTouchArea(spriteButtonPlay);
				entityButtonPlay.setVisible(false);
				mMainScene.detachChild(entityButtonPlay);
				finPartie = false;

		}
			// Pulses the clock text from scale 1 to 1.3 and back over 0.3 s.
			public void coeurChrono()
		{
			textChrono.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.15f, 1 , 1.3f), new ScaleModifier(0.15f, 1.3f, 1f)));
		}

}
