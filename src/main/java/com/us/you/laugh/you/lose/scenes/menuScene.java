/*
 * Builds and runs the game's main menu scene on AndEngine. It picks a question language from the
 * device locale and shows a loading cover until the host activity hides it. Its buttons set the
 * language or gender on the shared resourceManager and ask sceneManager for game scene 2. Parse
 * config values drive an optional cross-promotion banner, a splash image, a rate-us button and
 * house-ad overlays, and decoded bitmaps become textures on the update thread. A suggestion form
 * saves two choices to a per-language Parse class with the next idQ, at high priority (paid from
 * the activity's priority counter or earned through the Supersonic offerwall) or at normal
 * priority, while a premium screen buys through in-app billing API version 3 with the product
 * details fetched two seconds after construction. The suggestion form, house ads and premium
 * screen unregister the menu's touch areas when they open and register them again when they close.
 */
package com.us.you.laugh.you.lose.scenes;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.parse.ConfigCallback;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.GetDataCallback;
import com.parse.ParseConfig;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.supersonic.adapters.supersonicads.SupersonicConfig;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.us.you.laugh.you.lose.BaseScene;
import com.us.you.laugh.you.lose.DataBase;
import com.us.you.laugh.you.lose.R;
import com.us.you.laugh.you.lose.fivestars.FiveStarsDialog;
import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.manager.sceneManager;
import com.us.you.laugh.you.lose.network.AdNetwork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OfferwallListener so the Supersonic agent set up in initSuperSonic or doSuggest
 * reports credits, failures and closing back to this scene.
 */
public class menuScene extends BaseScene implements OfferwallListener {


	private Rectangle close;

	/**
	 * Singletons shared with the rest of the game; res carries the activity, fonts, textures and
	 * the current language and gender that later scenes read.
	 */
	resourceManager res = resourceManager.getInstance();
	sceneManager scene = sceneManager.getSceneInstance();

	/**
	 * Logical scene size in engine coordinates; positions below are entity centres with y growing
	 * upward, so h - 35 lies near the top edge.
	 */
	private int w = 800;
	private int h = 480;

	/**
	 * Copied once from the activity when the scene is built; later writes to
	 * res.activity.houseAds, as in the close handlers, leave this field unchanged, and it decides
	 * between rMore and tycoon in the touch-area helpers.
	 */
	boolean showHouseAds = res.activity.houseAds;

	private Rectangle fullrct;
	private Rectangle firstQ;
	private Text firstQ_txt;
	private Rectangle secondQ;
	private Text secondQ_txt;
	private Rectangle send;
	private Rectangle later;
	
	private Text currentText;

	/**
	 * House-ad network taken from the activity at construction, asked for a fresh link each time
	 * rMore is released.
	 */
	AdNetwork houseAds = res.activity.gethouseAdsNetwork();

	private String link;

	/**
	 * Offerwall user id: the advertising id with a random numeric suffix, rebuilt on each call to
	 * initSuperSonic or doSuggest.
	 */
	private String adverstisingId;
	public Supersonic mMediationAgent;
	
	/**
	 * True while the suggestion form is open; onOfferwallAdCredited sends the pending question
	 * only when this is set, and removeSuggest clears it.
	 */
	private boolean UserSendQuestion = false;

	private boolean priorityIsApproved = false;
	/**
	 * Written into the saved question as its priority: 1 for a paid or offerwall-earned
	 * submission, 0 otherwise, and it must be set before getLastIdQAndInsert runs.
	 */
	private int isPriority = 0;
	/**
	 * Set through setIsFromGame before the offerwall is opened from outside the suggestion form; a
	 * credited offer then turns ads off instead of sending a question.
	 */
	public boolean isFromGame = false;
	private int maxIdQ;
	/**
	 * Question being saved; shared between the query callback that creates it and the save
	 * callback that reads its object id.
	 */
	private ParseObject Message;
	private boolean inAppPurchaseEnabled = true;
	private Text yesPriority;
	private Text noPriority;
	private Text infoPriority;

	private boolean showRateUs = true;
	private Sprite rateUs;
	private DataBase db;

	private FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Direction flag for the tilting play sprite: true while rotation climbs toward 11 degrees,
	 * false while it falls toward -11.
	 */
	boolean rotationPositive = true;

	private AdColonyV4VCAd ad;

	/**
	 * Reset from the params row in getParseParams together with initialVideoLeft.
	 */
	private int videoLeft = 3;

	private boolean isLoading = true;
	private Rectangle rctStaticCross;
	private Sprite sHardPlay;
	private Sprite sMediumPlay;
	private Text noTxt;

	private Text englishTxt;
	private Text spanishTxt;
	private Text germanTxt;
	private Sprite tycoon;
	private Sprite play;
	private Sprite ok;

	/**
	 * Order matters here: res.language is seeded from the locale, the scene is registered with res
	 * before any callback looks it up, and the loading cover is built last so it draws above
	 * everything attached before it.
	 */
	public  menuScene() {


		final Sprite logo = new Sprite(40, h - 35, res.logoTxte,
				res.vbo);
		attachChild(logo);


		db = new DataBase(res.activity);
		getLanguage();
		// Only prepares a Looper for the constructing thread; see createAds.
		createAds();
		

		res.registerMenuScene(this);
		defineBackground();
		defineButtons();
		createLoading();

		// Starts the two-second one-shot timer that runs getInApp.
		registerUpdateHandler(countdown);


	}

	private Rectangle rctLoading;
	private Sprite loading;
	private float scaleLoading;
	private Text loadingTxt;
	/**
	 * Full-screen green cover with an enlarged logo and a Loading label; being attached after the
	 * menu it hides it until hideLoading detaches it, and the activity is asked to show its own
	 * loading view at the same time.
	 */
	private void createLoading() {
		
		rctLoading = new Rectangle(w/2, h/2, w, h, res.vbo);
		rctLoading.setColor(android.graphics.Color.GREEN);
		final Sprite logo = new Sprite(w/2 - 10, h/2 + 100, res.logoTxte, res.vbo);
		rctLoading.attachChild(logo);
		logo.setScale(1.5f);
		
		loading = new Sprite(w/2, h/2 - 50, res.loadingTxte, res.vbo);

		loadingTxt = new Text(w/2 + 5, h/2 - 150, res.menuFont, "Loading . . .", res.vbo);
		loadingTxt.setScale(1.2f);
		loadingTxt.setColor(0.2f, 0.2f, 0.2f);
		res.activity.showLoadingView();
		
		rctLoading.attachChild(loadingTxt);

		attachChild(rctLoading);
	}
	
	/**
	 * Hides the activity's loading view and removes the cover; the hasParent check lets it be
	 * called more than once without a second detach, and WithError does not change what happens.
	 */
	public void hideLoading(boolean WithError){
		res.activity.hideLoadingView();
		
		if(rctLoading.hasParent())
			detachChild(rctLoading);
	}

	/**
	 * The background texture is centred at (400, 240), the middle of the 800 by 480 scene.
	 */
	public void defineBackground() {
		this.setBackground(new SpriteBackground(new Sprite(400, 240,
				res.backgroundTxte, res.vbo)));
	}

	private Text frenchTxt;
	private Text italianTxt;
	private Text portugueseTxt;
	private Rectangle rctFrench; private Rectangle rctEnglish; private Rectangle rctSpanish;
	private Rectangle rctItalian; private Rectangle rctPortugese; 
	private Rectangle rctGerman; 
	private Rectangle rctwould18; private Sprite would18;
	private Text wouldText;
	/**
	 * Maps the device language to the numeric code used across the game: es 1, en and any unlisted
	 * language 2, pt 3, de 4, fr 5, it 6. For example a device set to de gives 4, which
	 * getLastIdQAndInsert turns into the preguntasDE class.
	 */
	private void getLanguage() {
		if (Locale.getDefault().getLanguage().contentEquals("es")) {
			res.language = 1;
		} else if (Locale.getDefault().getLanguage().contentEquals("pt")) {
			res.language = 3;
		} else if (Locale.getDefault().getLanguage().contentEquals("de")) {
			res.language = 4;
		} else if (Locale.getDefault().getLanguage().contentEquals("fr")) {
			res.language = 5;
		} else if (Locale.getDefault().getLanguage().contentEquals("it")) {
			res.language = 6;
		} else {
			res.language = 2;
		}

	}

	private Rectangle rPlayInEnglish;
	private Text rOverviewText;
	private Text rSuggestText;

	private Rectangle rct_houseAds;

	private Sprite crossPromoSprite;

	private String crossSplashLink;
	
	/**
	 * Fetches Parse config in the background and on success stores the links, banner text and
	 * flags, then downloads the banner and splash images. Scene changes from these callbacks are
	 * posted with runOnUpdateThread because the engine's update thread owns the scene graph. On
	 * failure nothing changes, so crossEnabled and showCrossPromoImage stay false and showRateUs
	 * keeps its previous value.
	 */
	public void getConfig() {
		ParseConfig.getInBackground(new ConfigCallback() {
			@Override
			public void done(ParseConfig config, ParseException e) {
				if (e == null) {
					link = config.getString("crossPromotionSplashScreenLink");
					crossLink = config.getString("CrossPromotionIconMenuScreenLink");
					crossText = config.getString("CrossPromotionIconMenuScreenText");
					crossEnabled = config.getBoolean("crossPromotionEnabled");
					showRateUs = config.getBoolean("showRateUs");
					showCrossPromoImage = config.getBoolean("showCrossPromoImage");
					
					// Rate-us appears at once only when no banner is coming; with the banner on,
					// it is added later from the close boxes of the splash overlays.
					if (showRateUs && !crossEnabled) {
						showRateUs();
					}

					
					if (crossEnabled) {
						// The banner is built only if neither the house-ad text overlay nor the
						// splash image is due, because closing either of those calls
						// createStaticCross itself.
						ParseFile file = (ParseFile) config.get("CrossPromotionIconMenuScreen");
						file.getDataInBackground(new GetDataCallback() {
							
							@Override
							public void done(byte[] data, ParseException e) {
								if (e == null) {
									// decodeByteArray gives null for data it cannot decode, and
									// createStaticCross then draws nothing.
									crossIcon = BitmapFactory.decodeByteArray(data, 0, data.length);
									if (!splashScreenTextOn && !showCrossPromoImage) {
										res.activity.runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												createStaticCross();
											}
										});
									}
								} else {
									Log.i("info", e.getMessage());
								}								
							}
						});
					}
					
					// Same config key as link above, kept in its own field for the splash sprite's
					// tap handler.
					crossSplashLink = config.getString("crossPromotionSplashScreenLink");
					
					if (showCrossPromoImage) {
						ParseFile file = (ParseFile) config.get("CrossPromotionSplashScreen");
						file.getDataInBackground(new GetDataCallback() {
							
							@Override
							public void done(byte[] data, ParseException e) {
								if (e == null) {
									crossSplashBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
									Log.e("crossSplashBitmap", "crossSplashBitmap retrieved");
									// With a splash already on screen the bitmap is only stored;
									// otherwise the splash sprite is built on the update thread.
									if (!splashScreenOn) {
										res.activity.runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												createSplashCross();
											}
										});
									}
								} else {
									Log.i("info", e.getMessage());
								}								
							}
						});
					}
					
				}
			}
		});
	}
	
	private Bitmap crossSplashBitmap;
	/**
	 * Decoded banner bitmap, null until the config download finishes; createStaticCross does
	 * nothing while it is null.
	 */
	public Bitmap crossIcon;
	private boolean crossEnabled;
	private Sprite crossBannerSprite;
	private String crossLink;
	private String crossText;
	private Rectangle rct;

	private boolean showCrossPromoImage = false;
	/**
	 * True while the house-ad text overlay from showHouseAds is open; read by onBackKeyPressed and
	 * by getConfig's banner callback.
	 */
	public boolean splashScreenTextOn = false;
	/**
	 * Set as soon as createSplashCross starts and cleared by its close box or by the back key.
	 */
	public boolean splashScreenOn = false;
	// Loads the in-app product details shortly after the menu is shown
	private TimerHandler countdown = new TimerHandler(2f, new ITimerCallback() 
	{
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) 
		{
			// Removes the spent timer from the scene before the billing query, so getInApp runs
			// once per scene.
			menuScene.this.unregisterUpdateHandler(countdown);
			getInApp();


		}
	});
	private Rectangle rMore;
	
	private Rectangle rRemove;

	/**
	 * Builds the menu's labels, divider bars and buttons. Most buttons set res.language or
	 * res.gender, call res.registerMyQuestions and ask sceneManager for game scene 2, and each
	 * scales its entity to 1.1 on press and back to 1 on release. Apart from the title text, only
	 * the play sprite is attached and registered unconditionally; tycoon is added only when
	 * adnPollfish's second image string names the package checked below.
	 */
	public void defineButtons() {
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(res.activity);

		final Text selectLan = new Text(w / 2, 440,
				res.menuFont, res.activity.getResources().getString(R.string.ready),
				res.vbo);

		attachChild(selectLan);
		selectLan.setColor(0.2f, 0.2f, 0.2f);

		final Rectangle selectLanRct = new Rectangle(w / 2, 410, w, 5, res.vbo);

		final Rectangle selectLanRctBottom = new Rectangle(w / 2, 195, w, 5,
				res.vbo);

		final Rectangle selectLanRctMoreBottom = new Rectangle(w / 2, 80, w, 5,
				res.vbo);

		selectLanRct.setColor(android.graphics.Color.RED);
		selectLanRctBottom.setColor(android.graphics.Color.RED);
		selectLanRctMoreBottom.setColor(android.graphics.Color.RED);

		final Sprite rPlayOld = new Sprite(660, 380, res.playTxte,
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					
					scene.loadAndCreateGameScene(1);

					setScale(1f);
				}
				return true;
			}

			@Override
			public void onManagedUpdate(float pSecondsElapsed){
				super.onManagedUpdate(pSecondsElapsed);


				// Tilts by 0.04 degrees per frame whatever the elapsed time, sweeping between
				// about 11 and -11; at 60 frames per second one 22-degree sweep takes 550 frames,
				// about 9 seconds.
				if(getRotation() < 11 && rotationPositive){
					setRotation(getRotation() + 0.04f);
				}else{
					rotationPositive = false;
					setRotation(getRotation() - 0.04f);
					if(getRotation() < -11){
						rotationPositive = true;

					}
				}
			}
		};

		
		rSuggest = new Rectangle(280, 30, 400, 130, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
					rSuggestText.setColor(android.graphics.Color.YELLOW);
				} else if (pTouchEvent.isActionUp()) {
					rSuggestText.setColor(android.graphics.Color.WHITE);
					// A spare priority credit from the activity opens the suggestion form; with
					// none, the premium offer is shown whatever the survey state.
					if(res.activity.getCurrentAvailablePriority() >= 1){
						doSuggest();
					}else{
						if(res.activity.surveyReceived && res.activity.getCurrentAvailablePriority() < 1){
							showInApp();
						}else{
							showInApp();
						}
					}
					setScale(1f);
				}
				return true;
			}
		};

		rOverview = new Rectangle(650, 30, 400, 130, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					rOverview.setScale(1.1f);
					rOverviewText.setColor(android.graphics.Color.YELLOW);
				} else if (pTouchEvent.isActionUp()) {
					rOverviewText.setColor(android.graphics.Color.WHITE);
					setScale(1f);
					// Reads the local ranking table, which getLastIdQAndInsert's save callback
					// fills through db.setRanking; at least one row opens game scene 2 in
					// my-questions mode, otherwise a toast says there are none, and the cursor and
					// database are closed on both paths.
					db.open();
					Cursor cur = db.getRanking();
					if (cur.moveToNext()) {
						if (res.activity.surveyCompleted) {
							res.registerMyQuestions(true);
							scene.loadAndCreateGameScene(2);

						} else if (res.activity.surveyReceived) {
							res.registerMyQuestions(true);
							scene.loadAndCreateGameScene(2);

						} else {							
							res.registerMyQuestions(true);
							scene.loadAndCreateGameScene(2);
						}
					} else {
						// Toasts must be made on the UI thread, not on the engine thread that
						// delivers touches.
						res.activity.runOnUiThread(new Runnable(){

							@Override
							public void run(){    
								Toast.makeText(res.activity, "You do not have questions",
										Toast.LENGTH_LONG).show();
							}
						});

					}
					cur.close();
					db.close();
				}
				return true;
			}
		};
		
		rPlay = new Rectangle(200, 360, 400, 240,
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					// Re-reads the locale so a language picked by an earlier button does not carry
					// over into this play.
					getLanguage();
					res.registerMyQuestions(false);
					// Database access and the scene switch run on the UI thread; either EULA
					// outcome loads game scene 2.
					res.activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){ 
							db.open();
							scene.setNameScene("Game");
							if(db.getEULA() != 999){
								scene.loadAndCreateGameScene(2);		
							}else{
								scene.loadAndCreateGameScene(2);
							}
							db.close();
						}
					});

					setScale(1f);
				}
				return true;
			}
		};
		
		Sprite rPlayEnglish = new Sprite(100, h - 130, res.manTxte, res.vbo);

		englishTxt = new Text(200, h - 130,
				res.menuFont, "English",
				res.vbo);
		// Each language button hard-codes its code from getLanguage's table: English 2, Spanish 1,
		// German 4, French 5, Italian 6 and Portuguese 3.
		rctEnglish = new Rectangle(200, h - 130, 300, 70, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					englishTxt.setColor(android.graphics.Color.YELLOW);
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					englishTxt.setColor(android.graphics.Color.WHITE);
					res.language = 2;
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				return true;
			};
		};


        Sprite rPlaySpanish = new Sprite(350, h - 130, res.womenTxte, res.vbo);

        spanishTxt = new Text(470, h - 130,
				res.menuFont, "Español",
				res.vbo);

		rctSpanish = new Rectangle(470, h - 130, 300, 70, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					spanishTxt.setColor(android.graphics.Color.YELLOW);
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					spanishTxt.setColor(android.graphics.Color.WHITE);
					res.language = 1;
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				return true;
			};
		};

        Sprite rPlayGerman = new Sprite(600, h - 130, res.germanTxte, res.vbo);

		germanTxt = new Text(720, h - 130,
				res.menuFont, "Deutsch",
				res.vbo);

		rctGerman = new Rectangle(720, h - 130, 300, 70, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					germanTxt.setColor(android.graphics.Color.YELLOW);
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					germanTxt.setColor(android.graphics.Color.WHITE);
					res.language = 4;
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				return true;
			};
		};

        Sprite rPlayFrench = new Sprite(100, h - 230, res.frenchTxte, res.vbo);

        frenchTxt = new Text(220, h - 230,
				res.menuFont, "Français",
				res.vbo);
		rctFrench = new Rectangle(200, h - 230, 300, 70, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					frenchTxt.setColor(android.graphics.Color.YELLOW);
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					frenchTxt.setColor(android.graphics.Color.WHITE);
					res.language = 5;
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				return true;
			};
		};

        Sprite rPlayItalian = new Sprite(350, h - 230, res.italianTxte, res.vbo);

        italianTxt = new Text(470, h - 230,
				res.menuFont, "Italiano",
				res.vbo);

		rctItalian = new Rectangle(470, h - 230, 300, 70, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
					italianTxt.setColor(android.graphics.Color.YELLOW);
				} else if (pTouchEvent.isActionUp()) {
					italianTxt.setColor(android.graphics.Color.WHITE);
					res.language = 6;
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				return true;
			};
		};

        Sprite rPlayPortuguese = new Sprite(600, h - 230, res.brazilTxte, res.vbo);

        portugueseTxt = new Text(735, h - 230,
				res.menuFont, "Português",
				res.vbo);
		rctPortugese = new Rectangle(720, h - 230, 300, 70, res.vbo) {

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					portugueseTxt.setColor(android.graphics.Color.YELLOW);
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					portugueseTxt.setColor(android.graphics.Color.WHITE);
					res.language = 3;
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					setScale(1f);
				}
				return true;
			};
		};
		
		

		// Picks the male gender, loads game scene 2 and removes the cross-promotion banner when
		// one is enabled.
		this.play = new Sprite(w / 2, 300, res.manTxte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					setScale(1f);
					res.gender = "m";
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
					if (crossEnabled) {
							hideStaticCross();
					}
				}
				return true;
			}
		};
		new Sprite(550, 300, res.womenTxte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					setScale(1f);
					res.gender = "f";
					res.registerMyQuestions(false);
					scene.setNameScene("Game");
					scene.loadAndCreateGameScene(2);
				}
				return true;
			}
		};

		this.attachChild(this.play);
		this.registerTouchArea(this.play);

		// When called from the constructor crossEnabled still holds its default false, so the
		// title moves to y 380 and the play sprite to the vertical centre.
		if (!crossEnabled) {
			selectLan.setY(380);
			play.setY(h /2);
		}

		rPlayInEnglish = new Rectangle(200, 120,
				400, 240, res.vbo) {
			@Override
			public boolean onAreaTouched(final TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					// An English-locale device gets the Spanish set (code 1) and every other
					// locale the English set (code 2), matching the label text chosen further
					// down.
					if(Locale.getDefault().getLanguage().contentEquals("en")){
						res.language = 1;
					}else{
						res.language = 2;
					}

					res.registerMyQuestions(false);
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							db.open();
							scene.setNameScene("Game");
							if(db.getEULA() != 999){
								scene.loadAndCreateGameScene(2);

							}else{
								scene.loadAndCreateGameScene(2);
							}
							db.close();
						}
					});

					setScale(1f);
				}
				return true;
			}
		};
		

		tycoon = new Sprite(600, 120, res.p3Txte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					// Opens link only with house ads on and a link already supplied by config;
					// ActivityNotFoundException means no app handles the view intent and is
					// reported with a toast.
					if(showHouseAds){
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									if (link != null)
										res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
								} catch (ActivityNotFoundException e) {
									Toast.makeText(res.activity,
											"You don't have Google Play installed", Toast.LENGTH_LONG)
											.show();
								}
							}
						});
					}
					setScale(1f);
				}
				return true;
			}
		};
		
		
		rMore = new Rectangle(600, 170, 400, 120, res.vbo){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					// With house ads on, link is refreshed from the house-ad network just before
					// the view intent; otherwise the activity's interstitial is asked to load.
					if(showHouseAds){
						link = houseAds.getLink();
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
								} catch (ActivityNotFoundException e) {
									Toast.makeText(res.activity,
											"You don't have Google Play installed", Toast.LENGTH_LONG)
											.show();
								}
							}
						});
					}else{
						res.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								res.activity.fbInterstitial.loadAd();
							}
						});


					}
					setScale(1f);
				}
				return true;
			}
		};
		
		rRemove = new Rectangle(600, 65, 400, 130, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(1.1f);
				} else if (pTouchEvent.isActionUp()) {
					setScale(1f);
				}
				return true;
			}
		};
		
		rPlay.setColor(0.47f, 0.4f, 1f);
		rPlayInEnglish.setColor(0.57f, 0.6f, 1f);
		// Alpha 0 hides the fill of the suggest and my-questions buttons, leaving only their icon
		// and label visible.
		rSuggest.setColor(0.51f, 0.09f, 0.09f, 0);
		rOverview.setColor(0.47f, 0.8f, 1f, 0);
		rMore.setColor(0.85f, 0.99f, 0.09f);


		// adnPollfish can be null; tycoon is attached and made tappable only when its second image
		// string contains this package name.
		if (res.activity.adnPollfish != null) {
			if (res.activity.adnPollfish.getImg2().contains("com.us.tube.tycoon")) {
				attachChild(tycoon);
				registerTouchArea(tycoon);

			} else if (!res.activity.adnPollfish.getImg2().contains("com.us.tube.tycoon")) {

			}
		}
		
	
		rSuggest.attachChild(new Sprite(0, rSuggest.getHeight()/2 , res.askTxte, res.vbo));
		
		
		rSuggestText = new Text(rSuggest.getWidth()/2, rSuggest.getHeight()/2,
				res.menuFont,
				res.activity.getResources().getString(R.string.suggest),
				res.vbo);
		rOverviewText = new Text(rSuggest.getWidth()/2, rSuggest.getHeight()/2, 
				res.menuFont,
				res.activity.getResources().getString(R.string.myQuestions),
				res.vbo);

		
		// Left-aligns both labels: each centre sits half the label's width right of a point 120
		// left of the 400-wide button's centre, so every label starts 80 from the left edge;
		// rOverview has the same width, so the offset holds there too.
		rSuggestText.setX(rSuggest.getWidth()/2 -120 + rSuggestText.getWidth()/2);
		rOverviewText.setX(rSuggest.getWidth()/2 -120 + rOverviewText.getWidth()/2);
		rSuggest.attachChild(rSuggestText);
		rOverview.attachChild(rOverviewText);
		rOverview.attachChild(new Sprite(0, rOverview.getHeight()/2 , res.readTxte, res.vbo));
		rctwould18 = new Rectangle(610, 140, 400, 130, res.vbo);
		// The rectangle itself is invisible; only its icon and yellow label are meant to show.
		rctwould18.setAlpha(0);
		would18 = new Sprite(0, rctwould18.getHeight()/2 , res.p4Txte, res.vbo);

		wouldText = new Text(rctwould18.getWidth()/2, rctwould18.getHeight()/2,
				res.menuFont,
				res.activity.getResources().getString(R.string.death)+"\n"+"+18 Version",
				res.vbo);
        wouldText.setColor(android.graphics.Color.YELLOW);
		rctwould18.attachChild(wouldText);
		// Same left alignment as the suggest label: the text begins 80 from the rectangle's left
		// edge.
		wouldText.setX(rctwould18.getWidth()/2 -120 + wouldText.getWidth()/2);

        Text rPlayTxt = new Text(rPlay.getWidth()/2, rPlay.getHeight()/2,
                res.menuFontPlay,
                res.activity.getResources().getString(R.string.play),
                res.vbo);

        Text rPlayEnglishTxt;

		// The label mirrors the choice rPlayInEnglish makes: English-locale devices are told they
		// will play in Spanish.
		if(Locale.getDefault().getLanguage().contentEquals("en")){
            rPlayEnglishTxt = new Text(rPlay.getWidth()/2, rPlay.getHeight()/2,
					res.menuFontPlay,
					"       PLAY\n (in Spanish)",
					res.vbo);
		}else{
            rPlayEnglishTxt = new Text(rPlay.getWidth()/2, rPlay.getHeight()/2,
					res.menuFontPlay,
					"       PLAY\n (in English)",
					res.vbo);
		}
        rPlayEnglishTxt.setScale(0.8f);

		rPlay.attachChild(rPlayTxt);
		rPlayInEnglish.attachChild(rPlayEnglishTxt);

		Text rMoretxt = new Text(rMore.getWidth()/2, rMore.getHeight()/2,
				res.menuFont,
				"MORE GAMES",
				res.vbo);
		rMoretxt.setColor(android.graphics.Color.BLACK);
		
		rMore.attachChild(rMoretxt);


		Rectangle rct = new Rectangle(610, h/2+5, 400, 15, res.vbo);
		rct.setColor(android.graphics.Color.YELLOW);

		Rectangle rct2 = new Rectangle(w/2 + 5, h/2, 15, h, res.vbo);
		rct2.setColor(android.graphics.Color.YELLOW);

		Rectangle rct3 = new Rectangle(610, 350, 400, 15, res.vbo);
		rct3.setColor(android.graphics.Color.YELLOW);



	}

	/**
	 * Filled by getInApp from the billing details; showInApp shows the price only when it is
	 * non-null, and the buy button passes premiumId to getBuyIntent.
	 */
	public String premiumPrice;
	public String premiumId;
	
	/**
	 * Queries the bound billing service (API version 3) for the one product id listed here;
	 * RESPONSE_CODE 0 is success, and each JSON entry in DETAILS_LIST overwrites premiumId and
	 * premiumPrice, so the last entry wins. Nothing happens while the service is unbound, remote
	 * and JSON errors are only printed, and the call is synchronous on the thread that fires the
	 * timer.
	 */
	public void getInApp(){
		if (res.activity.mService != null){
			ArrayList<String> skuList = new ArrayList<String> ();
			skuList.add("freetopremium");

			Bundle querySkus = new Bundle();
			querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

			try{
				Bundle skuDetails =
						res.activity.mService.getSkuDetails(3, res.activity.getPackageName(), "inapp", querySkus);
				int response = skuDetails.getInt("RESPONSE_CODE");
				if(response == 0){
					ArrayList<String> responseList
					= skuDetails.getStringArrayList("DETAILS_LIST");
					Log.e("responseList", "responseList:"+responseList.toString());

					for (String thisResponse : responseList) {
						JSONObject object = new JSONObject(thisResponse);
						premiumId = object.getString("productId");
						premiumPrice = object.getString("price");

					}					
				}else{
					Log.e("response inApp", "The response is " + String.valueOf(response));
				}
			} catch (RemoteException e) {

				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Back closes the topmost layer first: the splash image, then the house-ad text overlay, each
	 * bringing back the banner when enabled. With neither open it removes the banner and play
	 * sprite and shows a double-size logo with a closing label. Closing the house-ad overlay also
	 * clears res.activity.houseAds so createStaticCross will not reopen it.
	 */
	@Override
	public void onBackKeyPressed() {
		if (splashScreenOn) {
			splashScreenOn = false;
			removeSplashCross();
			if (crossEnabled) {
				createStaticCross();
			}
		} else if (splashScreenTextOn) {
			splashScreenTextOn = false;			
			removeHouseAds();
			res.activity.houseAds = false;
			if (crossEnabled) {
				createStaticCross();
			}
		} else {
			if (crossEnabled) {
				hideStaticCross();
			}			

			if(play.hasParent()) detachChild(play);
			final Sprite spriteLogo = new Sprite(400, 240, res.logoTxte,
					res.vbo);
			final Text txt = new Text(spriteLogo.getWidth() / 2,
					spriteLogo.getHeight() / 2 - 100, res.menuFont,
					"Closing . . .", res.vbo);
			spriteLogo.attachChild(txt);
			attachChild(spriteLogo);
			spriteLogo.setScale(2f);
		}
	}

	@Override
	public sceneManager.sceneType getSceneType() {
		return null;
	}

	@Override
	public void disposeScene() {

	}

	/**
	 * Sets up the offerwall with this scene as listener and client-side callbacks, so credits come
	 * back through onOfferwallAdCredited. getAdvertisingIdInfo blocks and throws
	 * IllegalStateException on the main thread; that and the other failures are only printed,
	 * adverstisingId then keeps its previous value, and a null value concatenates as the text null
	 * before the suffix.
	 */
	public void initSuperSonic(){

		try {
			adverstisingId = AdvertisingIdClient.getAdvertisingIdInfo(res.activity).getId();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}

		Random rnd = new Random(); //append a random suffix to the advertising id to build the offerwall user id
		// nextInt(999999) yields 0 to 999998, so the suffix is 1 to 999999; an id abc with a draw
		// of 41 becomes abc42.
		int ran = rnd.nextInt(999999) + 1;
		adverstisingId = adverstisingId + String.valueOf(ran);

		mMediationAgent = SupersonicFactory.getInstance();
		mMediationAgent.setOfferwallListener(this);
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		mMediationAgent.initOfferwall(res.activity, "YOUR_SUPERSONIC_APP_KEY", adverstisingId);
	}

	/**
	 * Opens the suggestion form: re-initialises the offerwall exactly as initSuperSonic does,
	 * disables the menu's touch areas and puts a 90 percent black cover holding SEND, EXIT and two
	 * tappable fields on top. UserSendQuestion stays true until removeSuggest, which is what lets
	 * a later offerwall credit send this question.
	 */
	private void doSuggest() {
		UserSendQuestion = true;

		try {
			adverstisingId = AdvertisingIdClient.getAdvertisingIdInfo(res.activity).getId();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		}


		Random rnd = new Random(); //append a random suffix to the advertising id to build the offerwall user id
		int ran = rnd.nextInt(999999) + 1;
		adverstisingId = adverstisingId + String.valueOf(ran);

		mMediationAgent = SupersonicFactory.getInstance();
		mMediationAgent.setOfferwallListener(this);
		SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
		mMediationAgent.initOfferwall(res.activity, "YOUR_SUPERSONIC_APP_KEY", adverstisingId);

		this.unRegisterTouchAreas();
		fullrct = new Rectangle(w / 2, h / 2, w, h, res.vbo);
		fullrct.setColor(0f, 0f, 0f, 0.9f);
		this.attachChild(fullrct);

		// SEND and EXIT sit side by side 250 left and right of centre, near the bottom at one
		// 11.2th of the cover height.
		send = new Rectangle(w / 2 - 250, fullrct.getHeight() / 11.2f, 250,
				100, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					// Checks run in order, so an untouched first field is reported before anything
					// about the second; the placeholders compared here must match the ones set
					// below. Each field holds at most 60 characters, so a 61-character choice is
					// refused with a toast.
					if (firstQ_txt.getText().toString().contentEquals("Insert first")) {
						res.activity.runOnUiThread(new Runnable(){

							@Override
							public void run(){         
								Toast.makeText(res.activity, "Fill the first choice", Toast.LENGTH_LONG).show();
							}
						});
					} else if (secondQ_txt.getText().toString().contentEquals("Insert second")){
						res.activity.runOnUiThread(new Runnable(){

							@Override
							public void run(){         
								Toast.makeText(res.activity, "Fill the second choice", Toast.LENGTH_LONG)
								.show();
							}
						});
					} else if (firstQ_txt.getText().toString().length() > 60){
						res.activity.runOnUiThread(new Runnable(){

							@Override
							public void run(){         
								Toast.makeText(res.activity, "First choice too long", Toast.LENGTH_LONG).show();
							}
						});
					} else if (secondQ_txt.getText().toString().length() > 60){
						res.activity.runOnUiThread(new Runnable(){
							@Override
							public void run(){   
								Toast.makeText(res.activity, "Second choice too long", Toast.LENGTH_LONG).show();
							}
						});
					} else {
						// The form's controls go first so the confirmation texts stand alone on
						// the dim cover, which stays attached until removeSuggest.
						fullrct.detachChild(later);
						fullrct.detachChild(send);
						fullrct.detachChild(firstQ);
						fullrct.detachChild(secondQ);
						unregisterTouchArea(later);
						unregisterTouchArea(send);
						unregisterTouchArea(firstQ);
						unregisterTouchArea(secondQ);
						
						


						// With no stored priority credit the yes/no choice appears; otherwise one
						// credit is spent, the question is saved with priority 1 and the counter
						// is decreased.
						if(res.activity.getCurrentAvailablePriority() < 1){
							showPriorityConfirmation();
						}else{
							isPriority = 1;
							getLastIdQAndInsert();
							res.activity.decreaseCurrentAvailablePriority();
							removeSuggest();
							res.activity.runOnUiThread(new Runnable(){
								@Override
								public void run(){  
									Toast.makeText(res.activity, "CONGRATULATIONS!  Your question was sent as high priority. Status: Pending approval", Toast.LENGTH_LONG).show();
								}
							});	
						}

					}
					setScale(1f);
				}
				return true;
			}
		};
		Text yesTxt = new Text(send.getWidth() / 2, send.getHeight() / 2,
				res.menuFont, "SEND", res.vbo);
		yesTxt.setScale(0.6f);
		send.attachChild(yesTxt);
		send.setColor(0.47f, 0.4f, 1f);
		this.fullrct.attachChild(send);
		this.registerTouchArea(send);
		later = new Rectangle(w / 2 + 250, fullrct.getHeight() / 11.2f, 250,
				100, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					// EXIT discards the form without saving anything and restores the menu through
					// removeSuggest.
					fullrct.detachChild(later);
					fullrct.detachChild(send);
					fullrct.detachChild(firstQ);
					fullrct.detachChild(secondQ);
					unregisterTouchArea(later);
					unregisterTouchArea(send);
					unregisterTouchArea(firstQ);
					unregisterTouchArea(secondQ);
					removeSuggest();
				}
				return true;
			}
		};
		Text noTxt = new Text(later.getWidth() / 2, later.getHeight() / 2,
				res.menuFont, "EXIT", res.vbo);
		noTxt.setScale(0.6f);
		later.attachChild(noTxt);
		later.setColor(0.47f, 0.4f, 1f);
		this.fullrct.attachChild(later);
		this.registerTouchArea(later);
		firstQ = new Rectangle(w / 2, fullrct.getHeight() / 1.4f, 650, 150,
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					// Later updateText calls write into this field; the activity's edit box is
					// made visible on the UI thread to collect the text.
					currentText = firstQ_txt;
					res.activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){    
							resourceManager.getInstance().edText.setVisibility(View.VISIBLE);
						}
					});


				}
				return true;
			}
		};
		firstQ.setColor(0.51f, 0.09f, 0.09f);
		fullrct.attachChild(firstQ);
		this.registerTouchArea(firstQ);
		// The long blank initial string sizes the Text's character buffer, which caps how much
		// typed text setText can show later; the placeholder replaces it at once.
		firstQ_txt = new Text(firstQ.getWidth()/2, firstQ.getHeight()/2, res.menuFont, "                                                                                         ", res.vbo);
		firstQ_txt.setText("Insert first");
		firstQ_txt.setScale(0.6f);
		firstQ.attachChild(firstQ_txt);
		
		
		
		secondQ = new Rectangle(w / 2, fullrct.getHeight() / 2.3f, 650, 150,
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					// Points updateText at the second field and reveals the activity's second edit
					// box.
					currentText = secondQ_txt;
					res.activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){    
							resourceManager.getInstance().edText2.setVisibility(View.VISIBLE);
						}
					});
					setScale(1f);

				}
				return true;
			}
		};
		secondQ.setColor(0.47f, 0.4f, 1f);
		fullrct.attachChild(secondQ);
		this.registerTouchArea(secondQ);
		secondQ_txt = new Text(secondQ.getWidth()/2, secondQ.getHeight()/2, res.menuFont, "                                                                                         ", res.vbo);
		secondQ_txt.setText("Insert second");
		secondQ_txt.setScale(0.6f);
		secondQ.attachChild(secondQ_txt);

	}

	/**
	 * Shown on the dim cover when no priority credit is left. Yes opens the offerwall and leaves
	 * the question pending until onOfferwallAdCredited reports credits; No saves it at once with
	 * priority 0 and closes the form. Both texts rest at scale 2.2 and grow to 2.5 while pressed.
	 */
	private void showPriorityConfirmation() {

		infoPriority = new Text(w/2, h/2 + 100, res.houseAdsFont,
				res.activity.getResources().getString(R.string.priorityInfo),
				res.vbo);
		infoPriority.setScale(1.4f);
		fullrct.attachChild(infoPriority);
		
		
		yesPriority = new Text(w / 2 - 250, fullrct.getHeight() / 6.2f,
				res.houseAdsFont2,
				res.activity.getResources().getString(R.string.yesPriority),
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(2.5f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(2.2f);
					
					// mMediationAgent was set up by doSuggest, which runs before this confirmation
					// can appear.
					mMediationAgent.showOfferwall();
					
					res.activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){   
							Toast.makeText(res.activity, "The question will be send automatically after this offer is completed", 
									Toast.LENGTH_LONG).show();
						}
					});		

				}
				return true;
			}
		};

		noPriority = new Text(w / 2 + 230, fullrct.getHeight() / 6.2f,
				res.houseAdsFont2,
				res.activity.getResources().getString(R.string.noPriority),
				res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(2.5f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(2.2f);
					res.activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){  
							Toast.makeText(res.activity, "Question sent without priority! Status: Pending approval", 
									Toast.LENGTH_LONG).show();
						}
					});	
					
					isPriority = 0;
					getLastIdQAndInsert();
					removeSuggest();
				}
				return true;
			}
		};
		
		yesPriority.setScale(2.2f);
		noPriority.setScale(2.2f);
		
		yesPriority.setColor(android.graphics.Color.YELLOW);
		noPriority.setColor(android.graphics.Color.YELLOW);
		
		fullrct.attachChild(yesPriority);
		fullrct.attachChild(noPriority);
		
		registerTouchArea(yesPriority);
		registerTouchArea(noPriority);

	}

	/**
	 * Receives typed text and sets whichever field was tapped last; before either field has been
	 * tapped, currentText is null and the call does nothing.
	 */
	public void updateText(String s) {
		if (currentText != null)
			currentText.setText(s);
	}



	private Rectangle rSuggest;
	private Rectangle rOverview;
	private Rectangle rPlay;

	/**
	 * Opens the house-ad welcome overlay: sets splashScreenTextOn, disables menu touches and
	 * attaches a 91 percent black cover with the icon, texts, an OK button and a close box. OK
	 * opens link only when it is longer than 5 characters, and the close box and back key undo all
	 * of it through removeHouseAds.
	 */
	public void showHouseAds() {
		splashScreenTextOn = true;
		unRegisterTouchAreas();

		rct_houseAds = new Rectangle(400, 240, w, h, res.vbo);
		rct_houseAds.setColor(0, 0, 0, 0.91f);
		
		Rectangle line = new Rectangle(w/2, h - 120, 600, 2, res.vbo);
		line.setColor(android.graphics.Color.WHITE);
		rct_houseAds.attachChild(line);

		// The icon sprite is optional; any exception while building it leaves the overlay without
		// an icon.
		try {
			Sprite crossIconTexture = new Sprite(100, h/2 + 120, res.iconTxte, res.vbo);
			rct_houseAds.attachChild(crossIconTexture);
		} catch (Exception e) {
			
		}

		Text welcome = new Text(w / 2, h - 70, res.menuFont,
				res.activity.getResources().getString(R.string.welcome), res.vbo);



		Text appName = new Text(w / 2, h - 100, res.menuFont,
				res.activity.getResources().getString(R.string.app_name), res.vbo);
		appName.setColor(1f, 0.5f, 1f);
		
		Text info = new Text(w/2, h/2 - 20, res.menuFont,
				res.activity.getResources().getString(R.string.houseAds),
				res.vbo);

		rct_houseAds.attachChild(welcome);
		rct_houseAds.attachChild(appName);
		rct_houseAds.attachChild(info);


		ok = new Sprite(w/2, rct_houseAds.getHeight() / 11f, res.noAdsTxte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					ok.setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					ok.setScale(1f);
					Answers.getInstance().logCustom(new CustomEvent("Cross SplashScreen Clicked"));
					res.activity.runOnUiThread(new Runnable(){
						@Override
						public void run(){  
							try {
								if (link != null && link.length() > 5)
									res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
							} catch (ActivityNotFoundException e) {
								Toast.makeText(res.activity,
										"You don't have Google Play installed", Toast.LENGTH_LONG).show();
							}
						}
					});

				}
				return true;
			}
		};

		

		Text yesTxt = new Text(ok.getWidth() / 2, ok.getHeight() / 2,
				res.menuFont, "OK", res.vbo);
		yesTxt.setScale(0.6f);
		
		ok.attachChild(yesTxt);
		
		ok.setScale(1f);
		
		close = new Rectangle(w - 50, h - 50, 30, 30, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					// Clearing res.activity.houseAds matters: createStaticCross re-shows this
					// overlay while both that flag and showHouseAds are set.
					splashScreenTextOn = false;
					removeHouseAds();
					res.activity.houseAds = false;
					
					if (crossEnabled) {
						createStaticCross();
					}
					
					if (showRateUs) {
						showRateUs();
					}
				}
				return true;
			}
		};
		Text noTxt = new Text(close.getWidth() / 2, close.getHeight() / 2,
				res.menuFont, "X", res.vbo);
		noTxt.setScale(0.6f);
		close.attachChild(noTxt);
		// The box fill has alpha 0, so only its X label shows.
		close.setColor(1f, 0.5f, 0f, 0);


		this.attachChild(rct_houseAds);
		this.attachChild(ok);
		this.attachChild(close);
		
		
		this.registerTouchArea(ok);
		this.registerTouchArea(close);
	}

	/**
	 * Disables the menu buttons before an overlay opens so taps cannot reach what lies beneath.
	 * tycoon is dropped only without house ads, and rMore and rRemove only with them, matching how
	 * they are registered elsewhere.
	 */
	private void unRegisterTouchAreas() {

		unregisterTouchArea(rctEnglish);
		unregisterTouchArea(rctSpanish);
		unregisterTouchArea(rctGerman);
		unregisterTouchArea(rctFrench);
		unregisterTouchArea(rctItalian);
		unregisterTouchArea(rctPortugese);
		unregisterTouchArea(would18);
		unregisterTouchArea(rPlay);
		unregisterTouchArea(rPlayInEnglish);
		if (!showHouseAds) {
			unregisterTouchArea(tycoon);
		}else {
			unregisterTouchArea(rMore);
		}
		unregisterTouchArea(rSuggest);
		unregisterTouchArea(rOverview);
		if (showHouseAds) {
			unregisterTouchArea(rRemove);
		}

	}

	/**
	 * Undoes showHouseAds: detaches its cover, OK and close box, then registers the language
	 * buttons, both play rectangles and, with house ads on, rMore again.
	 */
	private void removeHouseAds() {
		detachChild(rct_houseAds);

		detachChild(ok);
		detachChild(close);
		
		unregisterTouchArea(ok);
		unregisterTouchArea(close);
		
		registerTouchArea(rctEnglish);
		registerTouchArea(rctSpanish);
		registerTouchArea(rctGerman);
		registerTouchArea(rctFrench);
		registerTouchArea(rctItalian);
		registerTouchArea(rctPortugese);
		registerTouchArea(rPlay);
		registerTouchArea(rPlayInEnglish);
		
		if (showHouseAds) {
			registerTouchArea(rMore);
		}
	}

	/**
	 * Closes the suggestion form by detaching the cover and restoring the menu touch areas. The
	 * three confirmation texts are created together in showPriorityConfirmation, so a non-null
	 * noPriority means all exist; each is detached only while still attached.
	 */
	private void removeSuggest(){
		registerTouchArea(would18);
		UserSendQuestion = false;

		detachChild(fullrct);
		
		if(noPriority != null){
			if(noPriority.hasParent()){
				fullrct.detachChild(noPriority);
				unregisterTouchArea(noPriority);
			}
			if(yesPriority.hasParent()){
				fullrct.detachChild(yesPriority);
				unregisterTouchArea(yesPriority);
			}
			if(infoPriority.hasParent()){
				fullrct.detachChild(infoPriority);
				
			}
		}

		registerTouchArea(rctEnglish);
		registerTouchArea(rctSpanish);
		registerTouchArea(rctGerman);
		registerTouchArea(rctFrench);
		registerTouchArea(rctItalian);
		registerTouchArea(rctPortugese);
		registerTouchArea(rPlay);
		registerTouchArea(rPlayInEnglish);

		if (showHouseAds) {
			registerTouchArea(rMore);
		}



	}

	private Sprite yes;
	private Text yesTxt;
	private Rectangle borderInApp;
	
	/**
	 * Builds the premium offer: a border, a dark 95 percent panel with title, description and
	 * feature texts, a buy sprite labelled with premiumPrice when it is known, and a close box.
	 * Menu touches are disabled first and removeSurveyAdvice restores them.
	 */
	private void showInApp() {
		unRegisterTouchAreas();

		borderInApp = new Rectangle(400, 240, 605, 405, res.vbo);
		attachChild(borderInApp);

		rct = new Rectangle(400, 240, 600, 400, res.vbo);
		rct.setColor(0.2f, 0.2f, 0.2f, 0.95f);
		
		Rectangle rctFeatures = new Rectangle(300, 180, 580, 200, res.vbo);
		rctFeatures.setColor(0.95f, 0.95f, 0.95f);
		
		rct.attachChild(rctFeatures);

		Text info = new Text(w/2 - 50, h - 130, res.menuFont,
				res.activity.getResources()
                        .getString(R.string.premiumTitle),
				res.vbo);
		info.setX(125 + info.getWidth()/2);
		info.setColor(Color.WHITE);
		info.setScale(1.8f);
		rct.attachChild(info);

		Text info4 = new Text(w/2, h - 170, res.menuFont,
				res.activity.getResources()
						.getString(R.string.premiumDesc),
				res.vbo);
		info4.setX(75 + info4.getWidth()/2);
		info4.setColor(Color.WHITE);
		info4.setScale(1.2f);
		rct.attachChild(info4);
		
		Text info3 = new Text(w/2, h - 260, res.menuFont,
				res.activity.getResources()
						.getString(R.string.premiumDescItems),
				res.vbo);
		info3.setX(50 + info3.getWidth()/2);
		info3.setColor(0.2f, 0.2f, 0.2f);
		rct.attachChild(info3);
		
		Text info5 = new Text(w/2, h - 330, res.menuFont,
				res.activity.getResources()
						.getString(R.string.premiumPriority),
				res.vbo);
		info5.setX(-10 + info5.getWidth()/2);
		info5.setColor(142f/255f, 142f/255f, 142f/255f);
		info5.setScale(0.8f);
		rct.attachChild(info5);
		
		

		yes = new Sprite(w/2, 80, res.noAdsTxte, res.vbo) {
			@Override

			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					this.setScale(1.2f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1f);
					removeSurveyAdvice();
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// Asks the billing service for a purchase intent for premiumId,
								// which stays null until getInApp has received details; the fixed
								// string is passed as the developer payload. The result arrives in
								// the activity's onActivityResult under request code 1001.
								Bundle buyIntentBundle = res.activity.mService.getBuyIntent(3, res.activity.getPackageName(),
										res.getMenuScene().premiumId, "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
								PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
								res.activity.startIntentSenderForResult(pendingIntent.getIntentSender(),
										1001, new Intent(), Integer.valueOf(0),
										Integer.valueOf(0), Integer.valueOf(0));
							} catch (RemoteException e) {
								e.printStackTrace();
							} catch (IntentSender.SendIntentException e) {
								e.printStackTrace();
							}
						}
					});		
				}

				return true;
			}
		};
		yes.setScale(0.8f);
		
		// Without a price from getInApp the buy sprite shows no price label.
		if (res.getMenuScene().premiumPrice != null) {
			Text yesTxt = new Text(yes.getWidth()/2, yes.getHeight()/2, res.menuFont,
					res.getMenuScene().premiumPrice, res.vbo);
			yes.attachChild(yesTxt);
		}
		

		// The no field is shared with createSplashCross; whichever overlay was built last owns it.
		no = new Rectangle(w - 140, rct.getHeight() - 10, 30, 30, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {

					removeSurveyAdvice();
				}
				return true;
			}
		};
		Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2,
				res.menuFont, "X", res.vbo);
		no.attachChild(noTxt);
		no.setColor(0.9f, 0.9f, 0.9f);

		this.attachChild(rct);
		this.attachChild(yes);
		

		this.attachChild(no);
		this.registerTouchArea(yes);
		this.registerTouchArea(no);
	}

	private Rectangle no;
	private static final int REQUEST_CODE_EMAIL = 1;
	/**
	 * Closes the premium panel. The buy sprite is not detached: it is moved to y 636, above the
	 * 480-high scene, and faded to 0.6. The language buttons are registered again and, with house
	 * ads on, rMore and rRemove too.
	 */
	private void removeSurveyAdvice() {
		this.detachChild(rct);
		if (borderInApp != null) {
			detachChild(borderInApp);
		}
		yes.setPosition(10, 636);
		yes.setAlpha(0.6f);

		this.detachChild(no);
		this.unregisterTouchArea(no);
		registerTouchArea(rctEnglish);
		registerTouchArea(rctSpanish);
		registerTouchArea(rctGerman);
		registerTouchArea(rctFrench);
		registerTouchArea(rctItalian);
		registerTouchArea(rctPortugese);
		if (showHouseAds) {
			registerTouchArea(rMore);
		}
		if (showHouseAds) {
			registerTouchArea(rRemove);
		}
	}

	/**
	 * Registers the main play rectangle and either tycoon or rMore by the same showHouseAds rule
	 * as unRegisterTouchAreas.
	 */
	private void registerTouchAreas(){
		registerTouchArea(rPlay);
		if(!showHouseAds)
			registerTouchArea(tycoon);
		else
			registerTouchArea(rMore);
	}

	private int initialVideoLeft = 3;

	/**
	 * Reads the params class; each returned row overwrites the flags, so with several rows the
	 * last one wins, and videoLeft is reset to the new initial count. An empty result keeps the
	 * defaults of purchases enabled and 3 videos.
	 */
	private void getParseParams(){
		ParseQuery<ParseObject> query = ParseQuery.getQuery("params");

		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> Messages, ParseException e) {
				if (e == null) {
					// The query was successful.
					for (ParseObject msg : Messages) {
						inAppPurchaseEnabled = msg.getBoolean("inAppPurchaseEnabled");
						initialVideoLeft = msg.getInt("videoLeft");
						videoLeft = initialVideoLeft;
					}
				} else {
					// Something went wrong.
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});

	}


	/**
	 * Saves the current question: picks the Parse class for res.language (1 preguntas, 2
	 * preguntasEN, 3 preguntasPT, 4 preguntasDE, 5 preguntasFR, 6 preguntasIT, anything else
	 * preguntasEN), finds the highest idQ and adds a row one higher. A top row with idQ 41 makes
	 * the new one 42, and an empty class makes it 1. The field texts are read when the query
	 * returns, not when SEND was tapped.
	 */
	private void getLastIdQAndInsert() {
		ParseQuery<ParseObject> query;

		maxIdQ = 0;

		switch (res.language) {
		case 1:
			query = ParseQuery.getQuery("preguntas");
			break;
		case 2:
			query = ParseQuery.getQuery("preguntasEN");
			break;
                case 3:
                    query = ParseQuery.getQuery("preguntasPT");
                    break;
                case 4:
                    query = ParseQuery.getQuery("preguntasDE");
                    break;
                case 5:
                    query = ParseQuery.getQuery("preguntasFR");
                    break;
                case 6:
                    query = ParseQuery.getQuery("preguntasIT");
                    break;
            default:
			query = ParseQuery.getQuery("preguntasEN");
			break;
		}    
		query.orderByDescending("idQ");
		query.getFirstInBackground(new GetCallback<ParseObject>() {
			@Override
			public void done(ParseObject object, ParseException e) {
				// An empty class comes back as OBJECT_NOT_FOUND and still goes on to insert; any
				// other failure stops with a toast.
				if (object == null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
					Log.d("score", "The getFirst request failed.");
					Toast.makeText(res.activity, "Your question could not be sent", Toast.LENGTH_LONG).show();
				} else {
					maxIdQ = object != null ? object.getInt("idQ") : 0;
					maxIdQ++;

					switch (res.language) {
					case 1:
						Message = new ParseObject("preguntas");
						break;
					case 2:
						Message = new ParseObject("preguntasEN");
						break;
                        case 3:
                            Message = new ParseObject("preguntasPT");
                            break;
                        case 4:
                            Message = new ParseObject("preguntasDE");
                            break;
                        case 5:
                            Message = new ParseObject("preguntasFR");
                            break;
                        case 6:
                            Message = new ParseObject("preguntasIT");
                            break;
                    default:
						Message = new ParseObject("preguntasEN");
						break;
					}    
					Message.put("first", firstQ_txt.getText().toString());
					Message.put("second", secondQ_txt.getText().toString());
					Message.put("priority", isPriority);
					// High-priority questions are saved already approved; normal ones carry no
					// approved field.
					if(isPriority == 1){
						Message.put("approved", 1);
					}
					Message.put("idQ", maxIdQ);
					Message.saveInBackground(new SaveCallback() {
						@Override
						public void done(ParseException e) {
							if (e == null) {
								// Records the new object id in the local ranking table with value
								// 1, which the my-questions button reads; a missing id or a
								// database error is ignored.
								db.open();
								try{
									String m = Message.getObjectId();
									db.setRanking(m, 1);
								}catch(Exception ex){

								}
								
								db.close();
							}
						}
					});
				}
			}
		});
	}

	/**
	 * A failed credit query ends any pending remove-ads flow started from a game.
	 */
	@Override
	public void onGetOfferwallCreditsFail(SupersonicError arg0) {
		isFromGame = false;
	}

	/**
	 * Credits serve one purpose per call: a pending suggestion comes first and is sent with
	 * priority 1, otherwise an offerwall opened from a game turns ads off. Zero credits do
	 * nothing.
	 */
	@Override
	public boolean onOfferwallAdCredited(int credits, int totalCredits,
			boolean totalCreditsFlag) {
		if(UserSendQuestion && credits > 0){
			res.activity.runOnUiThread(new Runnable(){
				@Override
				public void run(){  
					Toast.makeText(res.activity, "CONGRATULATIONS!  Your question was sent as high priority. Status: Pending approval", Toast.LENGTH_LONG).show();
				}
			});	
			isPriority = 1;
			getLastIdQAndInsert();
			removeSuggest();


		}else if(isFromGame && credits > 0){
			res.activity.runOnUiThread(new Runnable(){
				@Override
				public void run(){  
					Toast.makeText(res.activity, "CONGRATULATIONS!  You have disabled Ads", Toast.LENGTH_LONG).show();
				}
			});	
			
			isFromGame = false;
			res.getmMain().hideNative();
			
			Date date = new Date();
			SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(resourceManager.getInstance().activity);
			SharedPreferences.Editor editor = sharedPref2.edit();
			// noAds and the current time in milliseconds go to default shared preferences; commit
			// writes them synchronously.
			editor.putBoolean("noAds", true);
			editor.putLong("adsTimeElapsed", date.getTime());
			editor.commit();
		}

		return false;
	}
	
	/**
	 * Callers set this before opening the offerwall so a later credit is applied to ad removal.
	 */
	public void setIsFromGame(boolean value){
		isFromGame = value;
	}

	
	/**
	 * Asks the agent for the credit balance, which comes back through onOfferwallAdCredited or
	 * onGetOfferwallCreditsFail.
	 */
	@Override
	public void onOfferwallClosed() {
		mMediationAgent.getOfferwallCredits();
		res.activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){   
				final Toast toast = Toast.makeText(res.activity.getApplicationContext(), 
						res.activity.getResources().getString(R.string.offerWarning), Toast.LENGTH_SHORT);
				toast.show();
				// Shows the short warning again on each one-second tick for 10 seconds so it stays
				// on screen, then cancels it.
				new CountDownTimer(10000, 1000){
					@Override
					public void onTick(long l){toast.show();}
					@Override
					public void onFinish(){toast.cancel();}
				}.start();
			}
		});
		
	}

	@Override
	public void onOfferwallInitFail(SupersonicError arg0) {
	}

	@Override
	public void onOfferwallInitSuccess() {
	}

	@Override
	public void onOfferwallOpened() {

	}

	@Override
	public void onOfferwallShowFail(SupersonicError arg0) {
	}

	/**
	 * Looper.prepare throws if the calling thread already has a looper; that is swallowed, so the
	 * constructing thread has a looper either way.
	 */
	public void createAds() {
		try {
			Looper.prepare();
		} catch (Exception e) {
			
		}
	}

	/**
	 * Turns crossIcon into a texture in an 805 by 512 atlas and shows it as a tappable banner near
	 * the bottom. Nothing appears while crossIcon is null, without a texture manager, or if any
	 * step of building the texture throws. Tapping logs an Answers event and opens crossLink.
	 */
	private void createStaticCross() {
		TextureRegion textureRegion = null;
		if (crossIcon != null) {
			BitmapTextureSource source = new BitmapTextureSource(crossIcon);
			try {
				if (res.activity.getTextureManager() != null) {
					BitmapTextureAtlas texture = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
					texture.addTextureAtlasSource(source, 0, 0);
					texture.load();
					textureRegion = TextureRegionFactory.createFromSource(texture, source, 0, 0);
				}
			} catch (Exception e) {
				
			}
			if (textureRegion != null) {
				final Text crossTextTxt = new Text(rctwould18.getWidth()/2, rctwould18.getHeight()/2,
						res.menuFont, crossText, res.vbo);
				crossBannerSprite = new Sprite(w/2, 55, textureRegion, res.vbo) {
					@Override
					public boolean onAreaTouched(TouchEvent pTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pTouchEvent.isActionDown()) {
							setScale(1.1f);
							crossTextTxt.setColor(android.graphics.Color.YELLOW);
						} else if (pTouchEvent.isActionUp()) {
							crossTextTxt.setColor(android.graphics.Color.WHITE);
							Answers.getInstance().logCustom(new CustomEvent("Cross MenuScene Clicked"));
							res.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(crossLink)));
									} catch (ActivityNotFoundException e) {
										Toast.makeText(res.activity,
												"You don't have Google Play installed", Toast.LENGTH_LONG).show();
									}
								}
							});
							setScale(1f);
						}
						return true;
					}
				};
				attachChild(crossBannerSprite);
				registerTouchArea(crossBannerSprite);
				// Slides the banner from x 1000, beyond the 800-wide scene, to the centre in half
				// a second.
				MoveXModifier xmov = new MoveXModifier(0.5f, 1000, w/2);
				crossBannerSprite.registerEntityModifier(xmov);
				// Re-creating the house-ad overlay attaches it after the banner, so it draws above
				// the banner again.
				if (showHouseAds && res.activity.houseAds) {
					removeHouseAds();
					showHouseAds();
				}
			}
		}
	}

	/**
	 * Adds the half-size rate-us button once; the guard at the top prevents a second copy while
	 * one is attached. Tapping opens the five-star dialog on the UI thread.
	 */
	private void showRateUs() {
		if (rateUs != null && rateUs.hasParent()) {
			return;
		}
		rateUs = new Sprite(650, h/2, res.rateUsTxte, res.vbo) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pTouchEvent.isActionDown()) {
					setScale(0.55f);
				} else if (pTouchEvent.isActionUp()) {
					setScale(0.5f);
					res.activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							FiveStarsDialog dialog = new FiveStarsDialog(res.activity, "no@no.com", false);
							dialog.showByClick();
						}
					});
				}
				return true;
			}
		};
		if (rateUs != null && !rateUs.hasParent()) {
			attachChild(rateUs);
			registerTouchArea(rateUs);
		}
		rateUs.setScale(0.5f);
	}

	/**
	 * Shows the downloaded splash bitmap centred on screen with a close box attached to the
	 * sprite. splashScreenOn is set before the bitmap check, so it reads true even when no sprite
	 * gets built.
	 */
	public void createSplashCross() {
		splashScreenOn = true;
		TextureRegion textureRegion = null;
		if (crossSplashBitmap != null) {
			try {
				if (res.activity.getTextureManager() != null) {
					BitmapTextureSource source = new BitmapTextureSource(crossSplashBitmap);
					BitmapTextureAtlas texture = new BitmapTextureAtlas(res.activity.getTextureManager(), 805, 512);
					texture.addTextureAtlasSource(source, 0, 0);
					texture.load();
					textureRegion = TextureRegionFactory.createFromSource(texture, source, 0, 0);
				}
			} catch (Exception e) {
				
			}
			if (textureRegion != null) {
				crossPromoSprite = new Sprite(w/2, h/2, textureRegion, res.vbo) {
					@Override
					public boolean onAreaTouched(TouchEvent pTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pTouchEvent.isActionDown()) {
							setScale(1.1f);
						} else if (pTouchEvent.isActionUp()) {
							setScale(1f);
							Answers.getInstance().logCustom(new CustomEvent("Cross SplashScreen Clicked"));
							res.activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										res.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(crossSplashLink)));
									} catch (ActivityNotFoundException e) {
										Toast.makeText(res.activity,
												"You don't have Google Play installed", Toast.LENGTH_LONG).show();
									}
								}
							});
							setScale(1f);
						}
						return true;
					}
				};
				no = new Rectangle(w - 30, h - 30, 30, 30, res.vbo) {
					@Override
					public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
							float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionUp()) {
							// Closing the splash mirrors the back key, then brings in the banner
							// and rate-us when config enabled them.
							splashScreenOn = false;
							removeSplashCross();
							res.activity.houseAds = false;
							
							if (crossEnabled) {
								createStaticCross();
							}
							
							if (showRateUs) {
								showRateUs();
							}
						}
						return true;
					}
				};
				Text noTxt = new Text(no.getWidth() / 2, no.getHeight() / 2,
						res.menuFont, "X", res.vbo);
				noTxt.setScale(0.8f);
				no.attachChild(noTxt);
				no.setColor(0.9f, 0.9f, 0.9f, 0);
				if (!no.hasParent()) {
					crossPromoSprite.attachChild(no);
					registerTouchArea(no);
				}
				if (!crossPromoSprite.hasParent()) {
					attachChild(crossPromoSprite);
					registerTouchArea(crossPromoSprite);
				}
			}
		}
	}

	/**
	 * Acts only while the splash sprite is attached, so a second call does nothing.
	 */
	private void removeSplashCross() {
		if (crossPromoSprite != null && crossPromoSprite.hasParent()) {
			detachChild(crossPromoSprite);
			detachChild(no);
			unregisterTouchArea(crossPromoSprite);
			unregisterTouchArea(no);
		}
	}

	/**
	 * Detaches and disables the banner while it is shown; createStaticCross builds a new one when
	 * it is needed again.
	 */
	private void hideStaticCross() {
		if (crossBannerSprite != null && crossBannerSprite.hasParent()) {
			detachChild(crossBannerSprite);
			unregisterTouchArea(crossBannerSprite);
		}
	}
}
