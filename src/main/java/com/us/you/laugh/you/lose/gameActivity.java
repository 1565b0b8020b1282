/*
 * Hosts the AndEngine game inside an Android FrameLayout. The render view is at the bottom, and
 * hidden banner, text-entry, native-ad, skip, loading and percentage views are stacked above it
 * and handed to resourceManager. The engine calls onCreateEngineOptions, onCreateResources,
 * onCreateScene and onPopulateScene in that order. The last of these loads the menu and starts a
 * background Parse read whose rows fill adNetworks, houseAdsNetwork and adnPollfish.
 * decideNextAdNetwork later cycles through that list to choose an interstitial. The billing
 * service is bound in onCreate and unbound in onDestroy, and its binder lives in mService while it
 * is connected.
 */
package com.us.you.laugh.you.lose;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParsePushBroadcastReceiver;
import com.parse.ParseQuery;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.main.PollFish;
import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.manager.sceneManager;
import com.us.you.laugh.you.lose.network.AdNetwork;
import com.us.you.laugh.you.lose.scenes.menuScene;
import com.us.you.laugh.you.lose.scenes.menuScene2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The start: the engine with the Android views laid over its render view, the ad networks read
 * from the server, and the ad, survey and billing services that the scenes call.
 */
public class gameActivity extends BaseGameActivity implements PollfishSurveyReceivedListener, PollfishSurveyCompletedListener {

	// Networks that showNextAdNetwork shows by their index here; 6 is the partner's.
	private static final List<String> INTERSTITIAL_NETWORKS = Arrays.asList("admob", "facebook");
	/**
	 * Any index that is neither this nor facebook's index falls to the main AdMob interstitial in
	 * showNextAdNetwork.
	 */
	private static final int PARTNER_NETWORK = 6;

	public RenderSurfaceView surfaceView;
	public FrameLayout frameLayout;
	public EditText edText;
	private MoPubView moPubView;
	private ProgressBar loadingView;
	private TextView firstPercentage;
	private TextView secondPercentage;

	/**
	 * Stays false until the server's houseAds row arrives, and then takes that row's wall value.
	 */
	public boolean houseAds = false;
	private AdNetwork houseAdsNetwork;
	public AdNetwork adnPollfish;
	private final List<AdNetwork> adNetworks = new ArrayList<AdNetwork>();
	/**
	 * Starts at -1 so that the first step in decideNextAdNetwork lands on index 0.
	 */
	private int currentAdNetwork = -1;
	public boolean adsEnabled = true;
	/**
	 * The Pollfish callbacks set these flags to true, and nothing here sets them back.
	 */
	public boolean surveyReceived = false;
	public boolean surveyCompleted = false;

	public com.facebook.ads.InterstitialAd fbInterstitial;
	public NativeAd currentNativeAd;
	public NativeAd currentNativeAd2;
	private InterstitialAd mInterstitialAd;
	private InterstitialAd mInterstitialAdPartner;
	public GoogleApiClient mGoogleApiClient;
	public IInAppBillingService mService;

	/**
	 * mService is null before the bind completes and again after a disconnect.
	 */
	private final ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Parse is set up before super.onCreate so that it is ready before any engine callback,
		// and the ParseQuery in loadAdNetworks, can reach the server.
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
		super.onCreate(savedInstanceState);
		// Since Android 5.0, bindService rejects an implicit intent, so the store's package is
		// named explicitly.
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bind in onCreate, so each activity instance unbinds the connection it
		// bound.
		unbindService(mServiceConn);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The first argument asks for full screen. The ratio policy keeps the camera's
		// width-to-height ratio on any screen, and the BoundCamera covers exactly the camera's
		// area.
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(gameConstants.cameraWidth, gameConstants.cameraHeight),
				new BoundCamera(0, 0, gameConstants.cameraWidth, gameConstants.cameraHeight));
	}

	@Override
	protected void onSetContentView() {
		// Children are drawn in the order they are added, so the render view comes first and every
		// overlay added later is drawn over it.
		frameLayout = new FrameLayout(this);
		surfaceView = new RenderSurfaceView(this);
		surfaceView.setRenderer(mEngine);
		frameLayout.addView(surfaceView);
		moPubView = addHidden(new MoPubView(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		edText = addHidden(new EditText(this), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
		// edText forwards to the game's comment while the game is on. edText2 always forwards to
		// the menu's text. edText3 and edText4 get no watcher here.
		edText.addTextChangedListener(forwardText(true));
		EditText edText2 = addHidden(new EditText(this), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
		edText2.addTextChangedListener(forwardText(false));
		EditText edText3 = addHidden(new EditText(this), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
		EditText edText4 = addHidden(new EditText(this), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
		FrameLayout nativeAdContainer = addHidden(new FrameLayout(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		FrameLayout nativeAdContainer2 = addHidden(new FrameLayout(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		FrameLayout nativeAdContainer3 = addHidden(new FrameLayout(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		Button skip = addHidden(new Button(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
		skip.setText("Skip");
		loadingView = addHidden(new ProgressBar(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		firstPercentage = addHidden(new TextView(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		secondPercentage = addHidden(new TextView(this), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// The views are already attached to the content view when prepareResourceManager receives
		// them.
		setContentView(frameLayout);
		resourceManager.prepareResourceManager(this, mEngine, getVertexBufferObjectManager(), moPubView,
				edText, edText2, edText3, edText4, nativeAdContainer, nativeAdContainer2, nativeAdContainer3);
		resourceManager.updateSkipButton(skip);
	}

	/**
	 * Every overlay starts INVISIBLE, with the given width, a wrapped height and a position set by
	 * gravity. Returning the view with its own type lets callers keep it without a cast.
	 */
	private <T extends View> T addHidden(T view, int width, int gravity) {
		view.setVisibility(View.INVISIBLE);
		frameLayout.addView(view, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
		return view;
	}

	/**
	 * What is typed goes to the game's comment while the game is on, else to the menu's text.
	 */
	private TextWatcher forwardText(final boolean toGameComment) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				resourceManager res = resourceManager.getInstance();
				// If the flag is false, or if gameSceneOn is false, the text goes to the menu
				// scene.
				if (toGameComment && res.gameSceneOn) {
					res.getmMain().updateTextComment(s.toString());
				} else {
					res.getMenuScene().updateText(s.toString());
				}
			}
		};
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		fbInterstitial = new com.facebook.ads.InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_ID");
		currentNativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_ID");
		currentNativeAd2 = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_ID_2");
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
		mInterstitialAdPartner = new InterstitialAd(this);
		mInterstitialAdPartner.setAdUnitId("YOUR_PARTNER_INTERSTITIAL_ID");
		// Only the partner interstitial starts loading here, so showAdMobInterstitialPartner can
		// find one ready. mInterstitialAd loads only through requestNewInterstitial.
		mInterstitialAdPartner.loadAd(new AdRequest.Builder().build());
		mGoogleApiClient = new GoogleApiClient.Builder(this).build();
		PollFish.customInit(this, "YOUR_POLLFISH_API_KEY", Position.BOTTOM_RIGHT, 0);
		// Everything above is built synchronously. The callback then lets the engine go on to
		// onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// sceneManager builds the menu scene and passes it to the callback as the engine's first
		// scene.
		sceneManager.getSceneInstance().createMenuScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		sceneManager.getSceneInstance().loadMenuScene();
		resourceManager.getInstance().getMenuScene().getConfig();
		resourceManager.getInstance().getMenuScene().initSuperSonic();
		// The server read runs in the background, and onPopulateSceneFinished is called without
		// waiting for it.
		loadAdNetworks();
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Reads the server's adNetworks rows; then the menu lifts its loading screen, and a start from a
	 * push shows menuScene2.
	 */
	private void loadAdNetworks() {
		ParseQuery.getQuery("adNetworks").findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> rows, ParseException e) {
				// On an error no rows are added, so adNetworks stays empty, decideNextAdNetwork
				// shows nothing and houseAds keeps false.
				if (e == null) {
					for (ParseObject row : rows) {
						AdNetwork network = new AdNetwork(row.getString("name"), row.getInt("banner"), row.getInt("wall"),
								row.getInt("push"), row.getString("link"), row.getString("img"), row.getInt("customBanner"), row.getString("img2"));
						adNetworks.add(network);
						// If several rows share a name, the last one wins for houseAdsNetwork and
						// adnPollfish, but every row stays in adNetworks.
						if (network.getName().equals("houseAds")) {
							houseAdsNetwork = network;
							houseAds = network.getWall();
						} else if (network.getName().equals("pollfish")) {
							adnPollfish = network;
						}
					}
				}
				// Runs on success and on failure alike, and tells hideLoading whether the read
				// failed.
				resourceManager.getInstance().getMenuScene().hideLoading(e != null);
				// A launch from a Parse push carries KEY_PUSH_DATA in its intent. In that case
				// menuScene2 replaces the menu loaded in onPopulateScene.
				if (getIntent().hasExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA)) {
					mEngine.setScene(new menuScene2());
				}
			}
		});
	}

	public AdNetwork gethouseAdsNetwork() {
		return houseAdsNetwork;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Scene scene = mEngine.getScene();
			// closing is decided before onBackKeyPressed, which may change the scene's state.
			// menuScene2 always closes. menuScene closes only when neither splash flag is set. For
			// example, with splashScreenOn true, back reaches the scene but the activity stays
			// open.
			boolean closing = scene instanceof menuScene2 || (scene instanceof menuScene
					&& !((menuScene) scene).splashScreenOn && !((menuScene) scene).splashScreenTextOn);
			((BaseScene) scene).onBackKeyPressed();
			if (closing) {
				finish();
			}
			// Back is consumed in every case, so the default handling never runs and only closing
			// calls finish.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean getAds() {
		// Ads are on unless noAds was stored as true, and a missing key counts as false.
		return !PreferenceManager.getDefaultSharedPreferences(this).getBoolean(gameConstants.noAds, false);
	}

	/**
	 * Shows the next network, after the last one shown, whose wall is on.
	 */
	public void decideNextAdNetwork() {
		// i only counts tries, at most one full pass, while currentAdNetwork wraps with the
		// modulo. For example, with [houseAds, admob, facebook] and currentAdNetwork 1, the first
		// try is 2, facebook, which is index 1 of INTERSTITIAL_NETWORKS. With no match,
		// currentAdNetwork ends where it started. An empty list skips the loop, so the modulo
		// never runs with zero.
		for (int i = 0; i < adNetworks.size(); i++) {
			currentAdNetwork = (currentAdNetwork + 1) % adNetworks.size();
			AdNetwork network = adNetworks.get(currentAdNetwork);
			if (network.getWall() && INTERSTITIAL_NETWORKS.contains(network.getName())) {
				showNextAdNetwork(INTERSTITIAL_NETWORKS.indexOf(network.getName()));
				return;
			}
		}
	}

	/**
	 * network is an index into INTERSTITIAL_NETWORKS or PARTNER_NETWORK. Any other value, such as
	 * 0 for admob, takes the last branch.
	 */
	public void showNextAdNetwork(int network) {
		if (network == PARTNER_NETWORK) {
			showAdMobInterstitialPartner();
		} else if (network == INTERSTITIAL_NETWORKS.indexOf("facebook")) {
			fbInterstitial.show();
			// Requests the next Facebook ad right after showing this one.
			fbInterstitial.loadAd();
		} else {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			}
			// A new request goes out whether or not an ad was shown, so the next call can find one
			// loaded.
			requestNewInterstitial();
		}
	}

	public void requestNewInterstitial() {
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void showAdMobInterstitialPartner() {
		if (mInterstitialAdPartner.isLoaded()) {
			mInterstitialAdPartner.show();
		}
		// Requests a new partner ad whether or not one was shown, so the next call can find one
		// loaded.
		mInterstitialAdPartner.loadAd(new AdRequest.Builder().build());
	}

	public void loadMoPubBanner() {
		// With noAds set, the view gets no unit and no request, and it stays hidden.
		if (getAds()) {
			moPubView.setAdUnitId("YOUR_MOPUB_BANNER_ID");
			moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
				@Override
				public void onBannerLoaded(MoPubView banner) {
					// A loaded banner is only reported here, and the game scene's showBanner
					// decides how to show it.
					resourceManager.getInstance().getmMain().showBanner();
				}
			});
			moPubView.loadAd();
		}
	}

	public void showSkipButton() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Button skip = resourceManager.getInstance().skip;
				// Each call replaces the previous click listener. A click hides the native ad and
				// then the button itself.
				skip.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resourceManager.getInstance().getmMain().hideNative();
						skip.setVisibility(View.INVISIBLE);
					}
				});
				skip.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
		surveyReceived = true;
	}

	@Override
	public void onPollfishSurveyCompleted(boolean playfulSurvey, int surveyPrice) {
		surveyCompleted = true;
	}

	public int getCurrentAvailablePriority() {
		return PreferenceManager.getDefaultSharedPreferences(this).getInt(gameConstants.priority, 0);
	}

	/**
	 * Reads the value and then writes it lowered by one. Starting from the default of 0, one call
	 * stores -1 and two calls store -2.
	 */
	public void decreaseCurrentAvailablePriority() {
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putInt(gameConstants.priority, getCurrentAvailablePriority() - 1).apply();
	}

	public void showLoadingView() {
		setVisibleOnUiThread(loadingView, View.VISIBLE);
	}

	public void hideLoadingView() {
		setVisibleOnUiThread(loadingView, View.INVISIBLE);
	}

	public void showFirstPercentage(float percentage) {
		showPercentage(firstPercentage, percentage);
	}

	public void hideFirstPercentage() {
		setVisibleOnUiThread(firstPercentage, View.INVISIBLE);
	}

	public void showSecondPercentage(float percentage) {
		showPercentage(secondPercentage, percentage);
	}

	public void hideSecondPercentage() {
		setVisibleOnUiThread(secondPercentage, View.INVISIBLE);
	}

	private void showPercentage(final TextView label, final float percentage) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// %.0f rounds to a whole number and %% prints a percent sign, so 74.6 shows as "75
				// %".
				label.setText(String.format("%.0f %%", percentage));
				label.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The scenes call from the engine's thread; views change on the UI thread.
	 */
	private void setVisibleOnUiThread(final View view, final int visibility) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				view.setVisibility(visibility);
			}
		});
	}
}
