/*
 * Drives the game through the Game harness against the test Server. Each test resets Server with
 * its config keys and seeds videos, comments or ad networks. It then starts the activity and taps
 * entities by the names Game gives them. Finally it checks the scene, the shown views, the
 * server's rows, the started intents and the logged ad calls. play and watchAndVote keep the
 * shared order: start, let the menu load, tap play and wait for a video, then play it, vote and
 * wait for the comments.
 */
package com.us.you.laugh.you.lose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.us.you.laugh.you.lose.fivestars.FiveStarsDialog;
import com.us.you.laugh.you.lose.manager.resourceManager;
import com.us.you.laugh.you.lose.scenes.gameScene;
import com.us.you.laugh.you.lose.scenes.menuScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * The game from the menu's play button.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static Game play() {
		Game game = Game.start();
		// One second lets the menu finish loading before manTxte is tapped. The 13-second wait
		// covers the ten-second delay before a video plays, plus the fetch.
		game.pass(1);
		game.tap("manTxte");
		game.await(() -> game.video() != null, 13);
		return game;
	}

	/** Plays the shown video to its end, votes and waits for the comments. */
	private static void watchAndVote(Game game, String vote) {
		game.playVideo();
		game.tap(vote);
		// nextQuestionTxte appears with the comments, so finding it marks the vote as done.
		game.await(() -> game.find("nextQuestionTxte") != null, 5);
	}

	private static String videoPath(Game game) {
		return shadowOf(game.video()).getVideoPath();
	}

	@Test
	public void playFetchesTheUnseenVideosAndPlaysTheLowestAfterTenSeconds() throws Exception {
		Server.reset();
		Server.videos(4);
		Game game = Game.start();
		DataBase db = new DataBase(game.activity).open();
		// Level 1 is stored as seen, so of video1 to video4 the lowest unseen one, video2, is the
		// one that plays.
		db.insertLevel(1);
		db.close();
		game.pass(1);
		game.tap("manTxte");
		// After nine seconds the game scene is on but the ten seconds are not up, so there is no
		// video yet.
		game.pass(9);
		assertTrue(game.scene() instanceof gameScene);
		assertNull(game.video());

		game.await(() -> game.video() != null, 3);
		assertEquals("video2.mp4", videoPath(game));
		// The progress bar shows while the video gets ready, and playVideo hides it.
		assertTrue(game.views(ProgressBar.class).get(0).isShown());

		game.playVideo();
		assertFalse(game.views(ProgressBar.class).get(0).isShown());
	}

	@Test
	public void fewerThanThreeVideosNeverPlay() throws Exception {
		Server.reset();
		Server.videos(2);
		Game game = Game.start();
		game.pass(1);
		game.tap("manTxte");

		// Fifteen seconds, well past the ten-second delay, still bring no video when the server
		// holds only two.
		game.pass(15);

		assertNull(game.video());
	}

	@Test
	public void videosFetchedAfterTheFirstTenSecondsPlayTenSecondsLater() throws Exception {
		Server.reset();
		Server.videos(3);
		Game game = Game.start();
		game.pass(1);
		game.tap("manTxte");
		game.await(() -> game.scene() instanceof gameScene, 2);

		// ten seconds go by before the server's answers are taken in
		ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
		// The wait counts from when the answers are taken in, not from the tap, so one second
		// after the clock jump there is still no video.
		game.pass(1);
		assertNull(game.video());

		game.await(() -> game.video() != null, 11);
		assertEquals("video1.mp4", videoPath(game));
	}

	@Test
	public void aVoteIsSavedAndShowsBothPercentagesThenTheComments() throws Exception {
		// showRateUs makes rateUsTxte appear with the comments.
		Server.reset("showRateUs", true);
		String[] videos = Server.videos(3);
		Game game = play();
		game.playVideo();
		assertTrue(game.texts().contains("DID NOT"));
		assertTrue(game.texts().contains("YOU"));

		game.tap("smashTxte");
		game.await(() -> game.find("0 Comments") != null, 5);

		JSONObject row = Server.get("videos", videos[0]);
		// Voting smash leaves 1 laugh and 3 loses on the first video's row. Three of four votes is
		// 75 %, so the two labels show 75 % and 25 %.
		assertEquals(1, row.getInt("laugh"));
		assertEquals(3, row.getInt("lose"));
		List<String> labels = new ArrayList<String>();
		for (TextView label : game.views(TextView.class)) {
			if (label.isShown() && !(label instanceof EditText)) {
				labels.add(label.getText().toString());
			}
		}
		assertTrue(labels.toString(), labels.contains("75 %") && labels.contains("25 %"));
		assertTrue(game.texts().contains("Votes: 3"));
		assertTrue(game.texts().contains("Votes: 1"));
		assertTrue(game.texts().contains("74 %"));
		assertTrue(game.find("rateUsTxte") != null);
	}

	private static List<String> users(Game game, String prefix) {
		List<String> users = new ArrayList<String>();
		for (String text : game.texts()) {
			if (text.startsWith(prefix)) {
				users.add(text);
			}
		}
		return users;
	}

	@Test
	public void commentsShowTheMostLikedFirstAndTakeOneLikeAVideo() throws Exception {
		Server.reset();
		String[] videos = Server.videos(3);
		// The first video gets 32 comments and the second gets 4, each with as many likes as its
		// number. The most liked are therefore more31 and user3.
		for (int i = 0; i < 32; i++) {
			Server.create("userComments", new JSONObject().put("idQuestion", videos[0]).put("username", "more" + i)
					.put("comment", "comment " + i).put("numLikes", i));
		}
		for (int i = 0; i < 4; i++) {
			Server.create("userComments", new JSONObject().put("idQuestion", videos[1]).put("username", "user" + i)
					.put("comment", "comment " + i).put("numLikes", i));
		}
		Game game = play();
		watchAndVote(game, "passTxte");
		game.await(() -> game.find("32 Comments") != null && game.find("more31") != null, 5);
		List<String> more = users(game, "more");
		// Only 30 of the 32 comments are shown, most liked first, and none from the other video.
		assertEquals(30, more.size());
		assertEquals("more31", more.get(0));
		assertTrue(users(game, "user").isEmpty());

		game.tap("nextQuestionTxte");
		watchAndVote(game, "passTxte");
		game.await(() -> game.find("4 Comments") != null && game.find("user0") != null, 5);
		assertEquals("[user3, user2, user1, user0]", users(game, "user").toString());

		// the top comment's like, then the second's with the panel up
		game.tap(720, 35);
		game.tap("SHOW MORE COMMENTS");
		game.pass(0.5f);
		assertTrue(game.texts().contains("SHOW LESS COMMENTS"));
		game.tap(720, 275);
		game.pass(1);

		JSONArray comments = Server.find("userComments");
		// substring(4) turns more31 into 31 and user2 into 2. After both taps only user3 has
		// gained a like, going from 3 to 4.
		for (int i = 0; i < comments.length(); i++) {
			JSONObject comment = comments.getJSONObject(i);
			String user = comment.getString("username");
			assertEquals(user, user.equals("user3") ? 4 : Integer.parseInt(user.substring(4)), comment.getInt("numLikes"));
		}

		// the liked sprites are gone from the touch areas: SHOW LESS, then the next button, take their taps
		game.tap("SHOW LESS COMMENTS");
		game.pass(0.5f);
		assertTrue(game.texts().contains("SHOW MORE COMMENTS"));
		Entity showMore = game.find("SHOW MORE COMMENTS");
		// With the panel down, SHOW MORE is back at scene y 105, within one unit.
		assertEquals(105, showMore.convertLocalCoordinatesToSceneCoordinates(showMore.getWidth() / 2, showMore.getHeight() / 2)[1], 1);
		game.tap("nextQuestionTxte");
		// After the second video, next leads to video3.
		assertNotNull("no next video\n" + game.screen(), game.video());
		assertEquals("video3.mp4", videoPath(game));
	}

	@Test
	public void anAddedCommentIsSavedOnlyWithTwoCharactersOrMore() throws Exception {
		Server.reset();
		String[] videos = Server.videos(3);
		Game game = play();
		watchAndVote(game, "passTxte");
		game.tap("addCommentTxte");
		EditText edText = game.activity.edText;
		assertEquals(View.VISIBLE, edText.getVisibility());

		game.type("x");
		game.tap("SEND");
		game.pass(1);
		// A one-character comment is not sent, so the server holds no userComments row.
		assertEquals(0, Server.find("userComments").length());

		game.type("So funny");
		// Typed text reaches the scene through edText's watcher while the game is on.
		assertTrue(game.texts().contains("So funny"));
		game.tap("SEND");
		game.pass(1);

		JSONObject comment = Server.find("userComments").getJSONObject(0);
		assertEquals(videos[0], comment.getString("idQuestion"));
		assertEquals("So funny", comment.getString("comment"));
		// No name was given, so the saved username starts with Anonymous.
		assertTrue(comment.getString("username").startsWith("Anonymous"));
		assertEquals(View.INVISIBLE, edText.getVisibility());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thanks !"));
	}

	@Test
	public void nextStoresTheSeenVideoAndAfterTheLastStartsOver() throws Exception {
		Server.reset();
		Server.videos(3);
		Game game = play();
		watchAndVote(game, "passTxte");

		game.tap("nextQuestionTxte");
		assertEquals("video2.mp4", videoPath(game));
		DataBase db = new DataBase(game.activity).open();
		// Moving to the second video stores it, so the highest stored level becomes 2.
		assertEquals(2, db.getMaxLevel());

		watchAndVote(game, "passTxte");
		game.tap("nextQuestionTxte");
		assertEquals("video3.mp4", videoPath(game));
		watchAndVote(game, "passTxte");
		gameScene last = resourceManager.getInstance().getmMain();
		game.tap("nextQuestionTxte");
		// After the last video, next shows no video at once. It clears the stored levels to a
		// maximum of 0, and a new game scene plays video1 after its delay.
		assertNull("the last video again\n" + game.screen(), game.video());

		assertEquals(0, db.getMaxLevel());
		db.close();
		game.await(() -> game.scene() != last && game.scene() instanceof gameScene, 2);
		game.await(() -> game.video() != null, 12);
		assertEquals("video1.mp4", videoPath(game));
	}

	@Test
	public void theRateDialogComesAfterTheConfiguredVideosAndSendsToTheStoreOrTheMail() throws Exception {
		Server.reset("numberOfQuestionsForFiveStars", 2, "showRateUs", true);
		Server.videos(3);
		Game game = play();
		watchAndVote(game, "passTxte");
		// With numberOfQuestionsForFiveStars at 2, no dialog follows the first video. It shows
		// once the second video is played.
		assertNull(ShadowDialog.getLatestDialog());
		game.tap("nextQuestionTxte");
		game.playVideo();

		// Setting the rating from code fires the listener, and five stars open the store page.
		Play.ratingBar(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setRating(5);

		Intent store = shadowOf(game.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.us.you.laugh.you.lose", store.getDataString());
		// A new dialog instance reads the same preference, so it reports itself disabled.
		assertTrue(new FiveStarsDialog(game.activity, "no@no.com", false).isDisabled());

		game.tap("passTxte");
		game.await(() -> game.find("rateUsTxte") != null, 3);
		// rateUsTxte still opens the dialog after rating has disabled it, and three stars now
		// start a mail.
		game.tap("rateUsTxte");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Play.ratingBar(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setRating(3);
		assertEquals("mailto:no@no.com", shadowOf(game.activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void backInTheGameShowsTheRateDialogWhoseClosingReturnsToTheMenu() throws Exception {
		Server.reset("adsEnabled", true);
		Server.videos(3);
		Game game = play();
		watchAndVote(game, "passTxte");

		// Back after a vote shows the rate dialog and stays in gameScene, while the video, the
		// banner and every label are hidden.
		game.back();

		assertNull(game.video());
		assertEquals(View.INVISIBLE, resourceManager.getInstance().moPubView.getVisibility());
		for (TextView label : game.views(TextView.class)) {
			assertFalse(label.isShown());
		}
		assertTrue(game.scene() instanceof gameScene);
		// Not now closes the dialog. Its closing loads menuScene, and the disabled flag stays
		// unset.
		Play.click("Not now");
		game.pass(0.1f);
		assertTrue(game.scene() instanceof menuScene);
		assertFalse(new FiveStarsDialog(game.activity, "no@no.com", false).isDisabled());
	}

	@Test
	public void backInTheGameAfterRatingGoesToTheMenuWithTheCrossPromotionsHouseAds() throws Exception {
		Server.reset("crossPromotionEnabled", true, "CrossPromotionIconMenuScreen", Server.image("video2.png"),
				"CrossPromotionIconGameScreen", Server.image("video2.png"), "CrossPromotionIcon", Server.image("video3.png"));
		Server.videos(3);
		Game game = play();
		// With rating already done, back shows a cross-promotion picture instead of the dialog.
		game.activity.getSharedPreferences("fiveStars", 0).edit().putBoolean("disabled", true).commit();
		game.pass(1);

		game.back();

		assertTrue(game.scene() instanceof gameScene);
		assertNotNull(game.find("picture"));
		// Tapping there returns to menuScene with splashScreenTextOn set.
		game.tap(660, 390);
		assertTrue(game.scene() instanceof menuScene);
		assertTrue(resourceManager.getInstance().getMenuScene().splashScreenTextOn);
	}

	private static void adNetworks(String... names) throws Exception {
		for (String name : names) {
			// Every seeded network has wall set to 1, so each one takes part in
			// decideNextAdNetwork's cycle.
			Server.create("adNetworks", new JSONObject().put("name", name).put("wall", 1).put("banner", 0).put("push", 0));
		}
	}

	@Test
	public void interstitialsFollowTheCountersThroughTheNetworksAndTheBannerShows() throws Exception {
		Server.reset("adsEnabled", true, "firstTimeAdsNumber", 1, "showAdsEvery", 2);
		Server.videos(3);
		adNetworks("admob", "facebook");
		Game game = play();
		assertTrue(game.standIns().contains("MoPubView.loadAd YOUR_MOPUB_BANNER_ID"));
		assertEquals(View.VISIBLE, resourceManager.getInstance().moPubView.getVisibility());

		watchAndVote(game, "passTxte");
		// The first vote shows admob's interstitial and not facebook's. After the second vote,
		// facebook, the next network in the cycle, is shown.
		assertTrue(game.standIns().contains("AdMob InterstitialAd.show YOUR_ADMOB_INTERSTITIAL_ID"));
		assertFalse(game.standIns().contains("Facebook InterstitialAd.show YOUR_FACEBOOK_INTERSTITIAL_ID"));

		game.tap("nextQuestionTxte");
		watchAndVote(game, "passTxte");
		assertTrue(game.standIns().contains("Facebook InterstitialAd.show YOUR_FACEBOOK_INTERSTITIAL_ID"));
	}

	@Test
	public void aFullPartnerShareSendsTheFirstInterstitialToThePartner() throws Exception {
		// A partnerShare of 101 sends the first interstitial to the partner unit instead of the
		// main AdMob one.
		Server.reset("adsEnabled", true, "firstTimeAdsNumber", 1, "partnerShare", 101);
		Server.videos(3);
		adNetworks("admob");
		Game game = play();

		watchAndVote(game, "passTxte");

		assertTrue(game.standIns().contains("AdMob InterstitialAd.show YOUR_PARTNER_INTERSTITIAL_ID"));
		assertFalse(game.standIns().contains("AdMob InterstitialAd.show YOUR_ADMOB_INTERSTITIAL_ID"));
	}

	@Test
	public void theNoAdsPreferenceStopsTheBannerAndTheInterstitials() throws Exception {
		Server.reset("adsEnabled", true, "firstTimeAdsNumber", 1);
		Server.videos(3);
		adNetworks("admob");
		Game game = Game.start();
		// noAds is stored before play is tapped, so no show call and no banner load is logged.
		PreferenceManager.getDefaultSharedPreferences(game.activity).edit().putBoolean(gameConstants.noAds, true).commit();
		game.pass(1);
		game.tap("manTxte");
		game.await(() -> game.video() != null, 13);

		watchAndVote(game, "passTxte");

		assertFalse(game.standIns().toString(), game.standIns().toString().contains(".show"));
		assertFalse(game.standIns().contains("MoPubView.loadAd YOUR_MOPUB_BANNER_ID"));
	}
}
