/*
 * Robolectric tests of the menu scene: each one resets the Parse server config through Server,
 * starts the game through Game, and advances or awaits game time. It then checks the texts, touch
 * areas, scene fields, toasts and preferences left behind. Config keys passed to Server.reset
 * switch menu features on, such as the rate-us entry, the cross-promotion icon and the
 * cross-promotion splash.
 */
package com.us.you.laugh.you.lose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ProgressBar;

import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.scenes.gameScene;
import com.us.you.laugh.you.lose.scenes.menuScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start and the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/**
	 * True only when no text reads "Loading . . ." and the first ProgressBar found is not shown;
	 * get(0) throws if the screen holds no ProgressBar at all.
	 */
	private static boolean loadingLifted(Game game) {
		return !game.texts().contains("Loading . . .") && !game.views(ProgressBar.class).get(0).isShown();
	}

	@Test
	public void startShowsTheMenuAndLiftsLoadingWhenTheAdNetworksArrive() throws Exception {
		Server.reset("showRateUs", true);
		Game game = Game.start();

		game.await(() -> loadingLifted(game), 5);
		// Waits up to 5 seconds for the rate-us text, with showRateUs switched on by the reset
		// above.
		game.await(() -> game.find("rateUsTxte") != null, 5);
		assertTrue(game.texts().contains(game.activity.getString(R.string.ready)));
		assertNotNull(game.find("logoTxte"));
		assertTrue(game.scene().getTouchAreas().contains(game.find("manTxte")));
	}

	@Test
	public void crossPromotionShowsItsIconInsteadOfRateUs() throws Exception {
		Server.reset("showRateUs", true, "crossPromotionEnabled", true, "CrossPromotionIconMenuScreen", Server.image("video2.png"),
				"CrossPromotionIconMenuScreenText", "Our other game");
		Game game = Game.start();

		game.await(() -> game.find("picture") != null, 5);
		assertTrue(game.scene().getTouchAreas().contains(game.find("picture")));
		// With cross promotion on, the icon is found and rateUsTxte is not, even though showRateUs
		// is also true.
		assertNull(game.find("rateUsTxte"));
	}

	@Test
	public void backOnTheMenuSaysClosingAndFinishes() throws Exception {
		Server.reset();
		Game game = Game.start();
		game.pass(1);

		game.back();

		assertTrue(game.texts().contains("Closing . . ."));
		assertTrue(game.activity.isFinishing());
	}

	@Test
	public void backWithTheCrossSplashOpenClosesTheSplashOnly() throws Exception {
		Server.reset("crossPromotionEnabled", true, "showCrossPromoImage", true, "CrossPromotionSplashScreen", Server.image("video3.png"),
				"CrossPromotionIconMenuScreen", Server.image("video2.png"));
		Game game = Game.start();
		menuScene menu = resourceManager.getInstance().getMenuScene();
		// Both the splash flag and the icon must be up before back is pressed; otherwise back
		// reaches the plain menu, whose closing path the previous test checks.
		game.await(() -> menu.splashScreenOn && game.find("picture") != null, 5);

		game.back();

		assertFalse(menu.splashScreenOn);
		assertFalse(game.texts().contains("Closing . . ."));
		assertFalse(game.activity.isFinishing());
	}

	@Test
	public void theMenuAsksTheStoreForThePremiumPriceAfterTwoSeconds() throws Exception {
		Server.reset();
		Game game = Game.start();
		menuScene menu = resourceManager.getInstance().getMenuScene();
		// After 1.5 seconds the price is still null; one more second brings the total to 2.5, past
		// the two-second mark.
		game.pass(1.5f);
		assertNull(menu.premiumPrice);

		game.pass(1);

		assertEquals("freetopremium", menu.premiumId);
		assertEquals("$1.99", menu.premiumPrice);
	}

	@Test
	public void offerwallCreditsAfterTheGameAskedTurnAdsOff() throws Exception {
		Server.reset();
		Game game = Game.start();
		game.pass(1);
		game.tap("manTxte");
		game.await(() -> game.scene() instanceof gameScene, 2);
		menuScene menu = resourceManager.getInstance().getMenuScene();
		assertTrue(game.activity.getAds());

		// A credit that arrives before the game has asked leaves ads on.
		menu.onOfferwallAdCredited(5, 5, false);
		assertTrue(game.activity.getAds());
		// The from-game flag is set before the offerwall closes; closing then asks Supersonic for
		// credits and shows the offerWarning toast.
		menu.setIsFromGame(true);
		menu.onOfferwallClosed();
		game.pass(0.1f);

		assertTrue(game.standIns().contains("Supersonic.getOfferwallCredits"));
		assertEquals(game.activity.getString(R.string.offerWarning), ShadowToast.getTextOfLatestToast());

		// the credits asked for at closing come after it
		menu.onOfferwallAdCredited(5, 5, false);
		game.pass(0.1f);

		assertFalse(game.activity.getAds());
		// Turning ads off stores a positive adsTimeElapsed in the default preferences, hides the
		// native ad container and unregisters the Facebook native ad view.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(game.activity).getLong(gameConstants.adsTimeElapsed, 0) > 0);
		assertEquals(View.INVISIBLE, resourceManager.getInstance().nativeAdContainer.getVisibility());
		assertTrue(game.standIns().contains("Facebook NativeAd.unregisterView YOUR_FACEBOOK_NATIVE_ID"));
	}
}
