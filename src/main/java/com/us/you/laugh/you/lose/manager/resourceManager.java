/*
 * Keeps the game's textures, fonts, Android views, scene references and a few settings in one
 * shared instance that other classes reach through getInstance. prepareResourceManager has to run
 * before any loader, because the loaders read the texture, font and asset managers from the
 * activity it stores. loadMenuResources and loadGameResources then point AndEngine's shared asset
 * base path at one folder at a time. They create atlases and regions into the public fields and
 * upload them. createDynamicTextureFromSource turns a picture file into a downscaled, rotated PNG
 * on external storage and loads that PNG as a separate texture. The other getters and setters
 * store flags and counters on the same instance.
 */
package com.us.you.laugh.you.lose.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.us.you.laugh.you.lose.gameActivity;
import com.us.you.laugh.you.lose.scenes.gameScene;
import com.us.you.laugh.you.lose.scenes.menuScene;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.FileBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class resourceManager {

	public ITextureRegion playTxte;
	public ITextureRegion saveTxte;
	public ITextureRegion photoTxte;
	public ITextureRegion nextTxte;
	public ITextureRegion galleryTxte;
	public ITextureRegion backgroundTxte;
	public ITextureRegion background2Txte;
	public ITextureRegion blackTxte;
	public ITextureRegion whiteTxte;

	public ITextureRegion minusTxte;
	public ITextureRegion plusTxte;
	public ITextureRegion avatarTxte;

	public ITextureRegion smashTxte;
	public ITextureRegion passTxte;
	public ITextureRegion likeTxte;
	public ITextureRegion readTxte;
	public ITextureRegion askTxte;
	public ITextureRegion logoTxte;
	public ITextureRegion orTxte;
	public ITextureRegion iconTxte;
	public ITextureRegion nextQuestionTxte;
	public ITextureRegion loadingTxte;
	public ITextureRegion rateUsTxte;
	public ITextureRegion noAdsTxte;
	public ITextureRegion redButtonTxte;
	public ITextureRegion moreTxte;
	public ITextureRegion shareTxte;
	public ITextureRegion addCommentTxte;

	public ITextureRegion blueButtonTxte;
	public ITextureRegion redButtonTxte2;
	public ITextureRegion blueCheckTxte;
	public ITextureRegion redCheckTxte;
	public ITextureRegion infoTxte;

	public ITextureRegion lifesSquareTxte;
	/**
	 * Filled only by loadGameGraphics, into gameTextureAtlas2.
	 */
	public ITextureRegion op1;
	public ITextureRegion op2;

	public ITextureRegion italianTxte;
	public ITextureRegion p11Txte;
	public ITextureRegion p12Txte;
	public ITextureRegion p13Txte;
	public ITextureRegion p14Txte;
	public ITextureRegion p15Txte;
	public ITextureRegion p16Txte;
	public ITextureRegion p17Txte;
	public ITextureRegion p18Txte;
	public ITextureRegion p19Txte;

	public ITextureRegion p1Txte;
	public ITextureRegion p2Txte;
	public ITextureRegion p3Txte;
	public ITextureRegion p4Txte;
	public ITextureRegion manTxte;
	public ITextureRegion womenTxte;
	public ITextureRegion germanTxte;
	public ITextureRegion frenchTxte;
	public ITextureRegion brazilTxte;

	public ITextureRegion p20Txte;
	public ITextureRegion p22Txte;
	public ITextureRegion p23Txte;
	public ITextureRegion p24Txte;
	public ITextureRegion p25Txte;
	public ITextureRegion p26Txte;
	public ITextureRegion p27Txte;
	public ITextureRegion p28Txte;
	public ITextureRegion p29Txte;

	public ITextureRegion p30Txte;
	public ITextureRegion p21Txte;

	public gameActivity activity;
	public Engine mEngine;
	public VertexBufferObjectManager vbo;

	private BuildableBitmapTextureAtlas menuTextureAtlas;
	private BuildableBitmapTextureAtlas gameTextureAtlas;
	private BuildableBitmapTextureAtlas gameTextureAtlas2;
	private BuildableBitmapTextureAtlas gameTextureAtlas3;

	private BuildableBitmapTextureAtlas gameTextureAtlas4;
	private BuildableBitmapTextureAtlas gameTextureAtlas5;
	private BuildableBitmapTextureAtlas gameTextureAtlas6;
	private BuildableBitmapTextureAtlas gameTextureAtlas7;
	private BuildableBitmapTextureAtlas gameTextureAtlas8;
	private BuildableBitmapTextureAtlas gameTextureAtlas9;

	private BitmapTextureAtlas backgroundTextureAtlas;
	private BitmapTextureAtlas background2TextureAtlas;
	public Font gameFont;
	public Font menuFont;
	public Font menuFontPlay;
	public Font houseAdsFont;
	public Font questionsFont;
	public Font houseAdsFont2;

	public int numberOfGameOver = 0;
	/**
	 * Set by each createDynamicTextureFromSource call before saveBitmap, which uses it as the PNG
	 * file name.
	 */
	private String name;
	/**
	 * Reused by every picture load; each call resets inJustDecodeBounds, inSampleSize,
	 * inPreferredConfig and inDither before decoding.
	 */
	private BitmapFactory.Options options = new BitmapFactory.Options();
	/**
	 * Holds the texture of the last picture loaded, so the next call can unload it before
	 * replacing it.
	 */
	private BitmapTextureAtlas objectTextureAtlas;
	/**
	 * Set by checkSizeBitmap: true whenever the EXIF rotation is 0, whatever the image's shape,
	 * and false otherwise.
	 */
	private boolean landscape = false;
	
	private boolean myQuestions = false;
	
	/**
	 * Starts at 10 until setNumberAds overwrites it.
	 */
	private int numberAds = 10;
	private boolean allowSavePercentages = false;

	/**
	 * Created when the class loads, so rManager.getInstance() inside the methods below always
	 * refers to this same object.
	 */
	public static final resourceManager rManager = new resourceManager();
	private BitmapTextureAtlas iconTextureAtlas;

	private gameScene GameScene;
	public Uri uriPicture;
	public Button skip;
	private menuScene menu;

	private boolean playInEnglish = false;
	/**
	 * Starts at 1; the shown code only stores it and never reads it.
	 */
	public int language = 1;

	public String gender = "f";
	public boolean nativeEnabled = true;
	
	public EditText edText;
	public EditText edText2;
	public EditText edText3;
	public EditText edText4;
	public FrameLayout nativeAdContainer;
	public FrameLayout nativeAdContainer2;
	public FrameLayout nativeAdContainer3;
	
	public MoPubView moPubView;
    public boolean gameSceneOn = false;
	
	
	/**
	 * Each loader sets its own asset base path before creating regions, so the calls do not depend
	 * on each other's path setting.
	 */
	public void loadMenuResources() {
		loadIconGraphic();
		loadMenuFont();
		loadMenuBackground();
		loadMenuGraphics();
	}

	/**
	 * loadMenuGraphics runs after loadGameGraphics, so it builds a new menu atlas and overwrites
	 * the menu fields. noAdsTxte and loadingTxte are set by both loaders, so they end up pointing
	 * into the menu atlas rather than gameTextureAtlas3.
	 */
	public void loadGameResources() {
		loadGameFont();
		loadGameBackground();
		loadGameGraphics();
		loadMenuGraphics();

	}

	private void loadIconGraphic() {
		// The base path is static state inside AndEngine, so it must be set here and not inherited
		// from whichever loader ran last.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/icon/");
		this.iconTextureAtlas = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 130, 130,
				TextureOptions.BILINEAR);

		// Placed at the atlas's top-left corner, so the icon must fit within the 130x130 texture.
		this.iconTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.iconTextureAtlas, this.activity,
						"ic_launcher.png", 0, 0);

		this.iconTextureAtlas.load();
	}

	private void loadMenuFont() {

		// Font
		FontFactory.setAssetBasePath("font/");
		// Each font needs its own texture. The 88-point font gets 512x512, and the rest get
		// 256x256. fontTxte3 and fontTxte4 use plain bilinear filtering, while the others use
		// premultiplied alpha.
		final ITexture fontTxte = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final ITexture fontTxte2 = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final ITexture fontTxte3 = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR);
		final ITexture fontTxte4 = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 512, 512,
				TextureOptions.BILINEAR);
		final ITexture fontTxte5 = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Each font uses the same typeface with antialiasing on and differs only in size, colour
		// and texture.
		this.menuFont = FontFactory.createFromAsset(
				this.activity.getFontManager(), fontTxte,
				this.activity.getAssets(), "dailypla__.ttf", 28f, true,
				Color.rgb(255, 255, 255));

		this.menuFontPlay = FontFactory.createFromAsset(
				this.activity.getFontManager(), fontTxte4,
				this.activity.getAssets(), "dailypla__.ttf", 88f, true,
				Color.rgb(230, 131, 1));
		
		this.houseAdsFont = FontFactory.createFromAsset(
				this.activity.getFontManager(), fontTxte2,
				this.activity.getAssets(), "dailypla__.ttf", 18f,
				true, Color.rgb(255, 255, 255));
		
		this.questionsFont = FontFactory.createFromAsset(
				this.activity.getFontManager(), fontTxte5,
				this.activity.getAssets(), "dailypla__.ttf", 25f,
				true, Color.rgb(255, 255, 255));
		
		this.houseAdsFont2 = FontFactory.createFromAsset(
				this.activity.getFontManager(), fontTxte3,
				this.activity.getAssets(), "dailypla__.ttf", 24f, true,
				Color.rgb(255, 255, 255));

		// Loading uploads each font's texture; menuFont loads last, but the order among the five
		// has no effect on their results.
		this.menuFontPlay.load();
		this.houseAdsFont.load();
		this.houseAdsFont2.load();
		this.questionsFont.load();

		this.menuFont.load();

	}

	private void loadMenuBackground() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
		// The atlas matches an 800x480 background, drawn from position 0,0.
		this.backgroundTextureAtlas = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 800, 480,
				TextureOptions.BILINEAR);

		this.backgroundTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.backgroundTextureAtlas, this.activity,
						"background.png", 0, 0);

		this.backgroundTextureAtlas.load();

	}

	private void loadMenuGraphics() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// A buildable atlas takes sources without coordinates, and build later packs them into the
		// 1600x1600 space.
		this.menuTextureAtlas = new BuildableBitmapTextureAtlas(
				this.activity.getTextureManager(), 1600, 1600,
				TextureOptions.BILINEAR);

		// Without coordinates, this call only registers the image; the region's position in the
		// atlas is known after build runs.
		this.playTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTextureAtlas, this.activity,
						"play.png");

		this.nextTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTextureAtlas, this.activity,
						"next.png");

		this.orTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "or.png");

		this.p3Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "3.png");

		this.p4Txte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "4.png");

		this.manTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "man.png");

		this.womenTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "women.png");

		this.germanTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "german.png");

		this.frenchTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "french.png");

		this.brazilTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "brazil.png");

		this.italianTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "italian.png");

		this.askTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "ask.png");

		this.readTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "read.png");

		this.logoTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.menuTextureAtlas, this.activity, "logo.png");

		this.redButtonTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTextureAtlas, this.activity,
						"redbutton.png");

		this.loadingTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTextureAtlas, this.activity,
						"loading.png");
		
		// The noAdsTxte region is read from sendButton.png.
		this.noAdsTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTextureAtlas, this.activity,
						"sendButton.png");
		
		this.rateUsTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.menuTextureAtlas, this.activity,
						"rateus.png");
		

		try {
			// The Black Pawn packer is given border spacing 0, source spacing 1 and source padding
			// 1. If the images do not fit, the exception is logged, the atlas is never loaded and
			// the regions above have no uploaded texture.
			this.menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.menuTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);

		}
	}

	private void loadGameFont() {

		try {
			// Unlike the other loaders, this one checks for a missing activity. Any exception is
			// dropped silently, leaving gameFont as it was before the call.
			if (this.activity != null) {
				// Font
				FontFactory.setAssetBasePath("font/");
				final ITexture fontTxte = new BitmapTextureAtlas(
						this.activity.getTextureManager(), 256, 256,
						TextureOptions.BILINEAR_PREMULTIPLYALPHA);
				// Stroke font: orange fill with a 2-pixel black outline at 60 points.
				this.gameFont = FontFactory.createStrokeFromAsset(
						this.activity.getFontManager(), fontTxte,
						this.activity.getAssets(), "pipedream.ttf", 60f, true,
						Color.rgb(230, 131, 1), 2, Color.rgb(0, 0, 0));

				this.gameFont.load();

			}
		} catch (final Exception e) {
		}
	}

	private void loadGameBackground() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/background/");
		// Same 800x480 layout as the menu background, but in its own atlas, so both can stay
		// loaded together.
		this.background2TextureAtlas = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 800, 480,
				TextureOptions.BILINEAR);

		this.background2Txte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.background2TextureAtlas, this.activity,
						"background2.png", 0, 0);

		this.background2TextureAtlas.load();

	}

	private void loadGameGraphics() {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// Only gameTextureAtlas2 and gameTextureAtlas3 receive images below.
		// TextureOptions.DEFAULT is used for those two, unlike the bilinear first atlas.
		this.gameTextureAtlas = new BuildableBitmapTextureAtlas(
				this.activity.getTextureManager(), 1600, 1600,
				TextureOptions.BILINEAR);

		this.gameTextureAtlas2 = new BuildableBitmapTextureAtlas(
				this.activity.getTextureManager(), 1600, 1600,
				TextureOptions.DEFAULT);

		this.op1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas2, this.activity, "op1.png");

		this.op2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas2, this.activity, "op2.png");

		this.gameTextureAtlas3 = new BuildableBitmapTextureAtlas(
				this.activity.getTextureManager(), 1600, 1600,
				TextureOptions.DEFAULT);

		// A separate region from redButtonTxte; it reads the redbutton.png under gfx/game/, not
		// the menu's copy.
		this.redButtonTxte2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"redbutton.png");

		this.blueButtonTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"bluebutton.png");
		
		// Also set by loadMenuGraphics; whichever loader runs last decides the region this field
		// holds.
		this.noAdsTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"sendButton.png");

		this.redCheckTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"redcheck.png");

		this.blueCheckTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"bluecheck.png");

		this.addCommentTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"addcomment.png");

		this.avatarTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"avatar.png");

		this.likeTxte = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.gameTextureAtlas3, this.activity, "like.png");

		this.nextQuestionTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"next.png");

		this.smashTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"smash.png");

		this.passTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"pass.png");
		
		this.loadingTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"loading.png");
		
		this.infoTxte = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.gameTextureAtlas3, this.activity,
						"info.png");

		// All three builds share one try block. If gameTextureAtlas2 fails to build,
		// gameTextureAtlas3 is neither built nor loaded.
		try {
			this.gameTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 1, 1));
			this.gameTextureAtlas.load();

			this.gameTextureAtlas2
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
			this.gameTextureAtlas2.load();

			this.gameTextureAtlas3
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 1, 1));
			this.gameTextureAtlas3.load();


		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);

		}
	}

	/**
	 * Static and writes to the single instance; it must run before loadMenuResources or
	 * loadGameResources, which use the activity stored here.
	 */
	public static void prepareResourceManager(gameActivity activity,
			Engine mEngine, VertexBufferObjectManager vbo, MoPubView moPubView,
			EditText edText, EditText edText2, EditText edText3, EditText edText4,
			FrameLayout nativeAdContainer, FrameLayout nativeAdContainer2, FrameLayout nativeAdContainer3) {
		rManager.getInstance().activity = activity;
		rManager.getInstance().mEngine = mEngine;
		rManager.getInstance().vbo = vbo;
		rManager.getInstance().moPubView = moPubView;
		rManager.getInstance().edText = edText;
		rManager.getInstance().edText2 = edText2;
		rManager.getInstance().edText3 = edText3;
		rManager.getInstance().edText4 = edText4;
		rManager.getInstance().nativeAdContainer = nativeAdContainer;
		rManager.getInstance().nativeAdContainer2 = nativeAdContainer2;
		rManager.getInstance().nativeAdContainer3 = nativeAdContainer3;

	}
	
	/**
	 * Replaces only the first container reference; the other two keep what prepareResourceManager
	 * or their own update method set.
	 */
	public static void updateNativeAdContainer(FrameLayout nativeAdContainer) {
		rManager.getInstance().nativeAdContainer = nativeAdContainer;		
	}
	
	public static void updateNativeAdContainer2(FrameLayout nativeAdContainer) {
		rManager.getInstance().nativeAdContainer2 = nativeAdContainer;		
	}
	
	public static void updateNativeAdContainer3(FrameLayout nativeAdContainer) {
		rManager.getInstance().nativeAdContainer3 = nativeAdContainer;		
	}
	
	/**
	 * Only stores the button; nothing in the shown code reads skip.
	 */
	public static void updateSkipButton(Button skip) {
		rManager.getInstance().skip = skip;
	}
	
	/**
	 * Writes through getInstance, which is this same object, so getMyQuestions returns the value
	 * set here.
	 */
	public void registerMyQuestions(boolean profile) {
		rManager.getInstance().myQuestions = profile;
	}
	

	public boolean getMyQuestions() {
		return this.myQuestions;
	}
	

	public void registerMenuScene(menuScene menu) {
		rManager.getInstance().menu = menu;
	}

	public menuScene getMenuScene() {
		return this.menu;
	}

	public static resourceManager getInstance() {
		return rManager;
	}
	
	public void setNativeEnabled(boolean enabled) {
		rManager.getInstance().nativeEnabled = enabled;		
	}
	
	public boolean getNativeEnabled() {		
		return rManager.getInstance().nativeEnabled;
	}

	/**
	 * No upper bound; after Integer.MAX_VALUE increments the int wraps to a negative number.
	 */
	public void increaseNumberOfGameOver() {
		this.numberOfGameOver = this.numberOfGameOver + 1;
	}

	public void resetNumberOfGameOver() {
		this.numberOfGameOver = 0;
	}

	public int getNumberOfGameOver() {
		return this.numberOfGameOver;
	}

	public void setGameScene(gameScene mMain) {
		this.GameScene = mMain;
	}

	public gameScene getmMain() {
		return this.GameScene;
	}
	
	
	
	/**
	 * getNumberAds reads the same field, so it returns the last value set here or 10.
	 */
	public void setNumberAds(int number) {
		rManager.getInstance().numberAds = number;
	}
	
	public int getNumberAds() {
		return this.numberAds;
	}
	
	
	
	/**
	 * Only 1 enables saving. For example, 0, 2 or -1 all store false.
	 */
	public void setAllowSetPercentages(int set) {
		if(set == 1) {
			this.allowSavePercentages = true;
		}
		else {
			this.allowSavePercentages = false;
		}		
	}
	
	public boolean getAllowPercentages() {
		return this.allowSavePercentages;
	}
		
	/**
	 * Loads an image file, scales and rotates it by its EXIF orientation, saves it as PNG under
	 * imagesToShare and uploads a copy into a new 1024x1024 texture, unloading the one of the call
	 * before. Returns the saved path.
	 * myString must name a file BitmapFactory can decode; otherwise decodeFile gives null and
	 * checkSizeBitmap throws on getWidth.
	 */
	public String createDynamicTextureFromSource(final String myString) {

		// The name is a number from 0 to 999,999,998. A repeated draw gives the same file name,
		// and saveBitmap then overwrites the earlier PNG.
		final Random rand1 = new Random();
		final int n1 = rand1.nextInt(999999999);
		this.name = String.valueOf(n1);

		// The first pass reads only the dimensions into outWidth and outHeight, without allocating
		// pixels. For example, with 4000x3000, 3000/520 is 5, and the decoder rounds that down to
		// 4, giving 1000x750. A 400x300 image gives 0, which max raises to 1, so it decodes at
		// full size.
		this.options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(myString).getAbsolutePath(), this.options);
		// Decodes at the largest power of two that keeps both sides at 520 pixels or more.
		this.options.inSampleSize = Math.max(1, Math.min(this.options.outWidth, this.options.outHeight) / 520);
		this.options.inJustDecodeBounds = false;
		// RGB_565 uses two bytes per pixel and drops alpha, and dithering reduces the banding this
		// causes.
		this.options.inPreferredConfig = Bitmap.Config.RGB_565;
		this.options.inDither = true;

		Bitmap myBitmap = BitmapFactory.decodeFile(
				new File(myString).getAbsolutePath(), this.options);

		// Rotation comes from the EXIF data of the source file, since the saved PNG is written
		// afterwards.
		myBitmap = this.checkSizeBitmap(myBitmap, myString);

		final String imagePath = this.saveBitmap(myBitmap);

		this.getBitmapRotation(imagePath);

		// Unloading first frees the previous picture's GPU texture before the field is pointed at
		// a new atlas.
		if (this.objectTextureAtlas != null) {
			this.objectTextureAtlas.unload();
		}
		this.objectTextureAtlas = new BitmapTextureAtlas(
				this.activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR);

		// The texture is built from the saved PNG, so it already carries the scaling and rotation.
		// Its longest side is at most 520, which fits the 1024x1024 atlas at 0,0.
		final FileBitmapTextureAtlasSource bitmapTextureAtlasSourceHappy = FileBitmapTextureAtlasSource
				.create(new File(imagePath));

		BitmapTextureAtlasTextureRegionFactory.createFromSource(
				objectTextureAtlas, bitmapTextureAtlasSourceHappy, 0, 0);
		objectTextureAtlas.load();

		return imagePath;
	}

	private int getBitmapRotation(final String filePath) {
		// Only the three pure rotations map to degrees. Normal, flipped, transposed or missing
		// orientations give 0, and an unreadable file also gives 0 after printing the stack trace.
		int degree = 0;
		try {
			final ExifInterface exif = new ExifInterface(filePath);
			final int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Scales to a fixed size and then applies the EXIF rotation. For example, a 1000x750 bitmap
	 * with rotation 0 is wider than tall, so it becomes 520x350. A 750x1000 one becomes 400x520.
	 * With rotation 90, any input becomes 520x400, and the rotation then makes it 400x520. The
	 * width and height locals are not read; the comparison below calls the getters again.
	 */
	private Bitmap checkSizeBitmap(final Bitmap bitmapOrg, final String imagePath) {

		final Matrix matrix = new Matrix();
		matrix.postRotate(this.getBitmapRotation(imagePath));

		Bitmap resizedBitmap;
		final float width = bitmapOrg.getWidth();

		final float height = bitmapOrg.getHeight();

		if (this.getBitmapRotation(imagePath) == 0) {
			this.landscape = true;

			if (bitmapOrg.getWidth() > bitmapOrg.getHeight()) {

				resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, 520, 350,
						true);
			} else {
				resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, 400, 520,
						true);
			}
		} else {
			this.landscape = false;
			resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, 520, 400, true);

		}

		// Creates a new bitmap through the matrix. With rotation 0 it has the same pixels as
		// resizedBitmap.
		final Bitmap rotatedBitmap = Bitmap.createBitmap(resizedBitmap, 0, 0,
				resizedBitmap.getWidth(), resizedBitmap.getHeight(), matrix,
				true);

		return rotatedBitmap;
	}

	private String saveBitmap(final Bitmap bmp) {

		// Files go to imagesToShare at the root of external storage; mkdirs creates the folder if
		// needed and does nothing if it exists.
		final String pathName = Environment.getExternalStorageDirectory()
				.toString()
				+ File.separator
				+ "imagesToShare";
		OutputStream outStream = null;
		final File file2 = new File(Environment.getExternalStorageDirectory()
				+ File.separator + "imagesToShare");
		// create a File object for the parent directory
		file2.mkdirs();
		// create a File object for the output file
		final File file = new File(pathName, this.name + ".png");
		final String finalName = pathName + "/" + this.name + ".png";
		// now attach the OutputStream to the file object, instead of a String
		// representation
		try {
			outStream = new FileOutputStream(file);
			// The quality argument is ignored for PNG, which is lossless.
			bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
		} catch (final Exception e) {
			// On failure the trace is printed and no exception reaches the caller.
			e.printStackTrace();
		} finally {
			try {
				if (outStream != null) {
					outStream.flush();
					outStream.close();
				}
			} catch (final IOException e) {

				e.printStackTrace();
			}
		}
		// The path is returned even if writing failed. The name comes from the name field, so a
		// new createDynamicTextureFromSource call must set it first.
		return finalName;
	}
}
