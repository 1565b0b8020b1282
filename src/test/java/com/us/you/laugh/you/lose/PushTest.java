/*
 * Robolectric tests of opening a Parse push. Each test resets the server, optionally adds one
 * houseAds row to adNetworks, plays the push through Play.push and waits for menuScene2. It then
 * checks server events, started activities, toasts, and the second menu's buttons and timing.
 */
package com.us.you.laugh.you.lose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.us.you.laugh.you.lose.scenes.gameScene;
import com.us.you.laugh.you.lose.scenes.menuScene2;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A Parse push opened, and the second menu it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * These serve as the houseAds link, img and img2, so any link that gets started can be traced
	 * back to this list.
	 */
	private static final String[] LINKS = {"market://details?id=a.game", "market://details?id=b.game", "market://details?id=c.game"};

	/**
	 * The wall and push flags are written as given and the banner as 0; the game runs one second
	 * before the push.
	 */
	private static Game pushed(int houseAdsWall, int houseAdsPush) throws Exception {
		Server.reset();
		Server.create("adNetworks", new JSONObject().put("name", "houseAds").put("wall", houseAdsWall).put("push", houseAdsPush)
				.put("banner", 0).put("link", LINKS[0]).put("img", LINKS[1]).put("img2", LINKS[2]));
		Game game = Game.start();
		game.pass(1);
		Game pushed = Play.push(game);
		pushed.await(() -> pushed.scene() instanceof menuScene2, 3);
		return pushed;
	}

	/**
	 * Lists the events logged after the first seen ones; an IOException becomes an AssertionError,
	 * so callers such as await conditions handle no checked exception.
	 */
	private static String eventsSince(int seen) {
		try {
			return Server.events().subList(seen, Server.events().size()).toString();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void anOpenedPushReachesTheServerAndStartsTheGameOnTheSecondMenu() throws Exception {
		Server.reset();
		Game game = Game.start();
		game.pass(1);
		// Counting the events before the push keeps earlier events out of the checks.
		int seen = Server.events().size();

		Game pushed = Play.push(game);

		pushed.await(() -> pushed.scene() instanceof menuScene2, 3);
		assertTrue(pushed.activity.getIntent().hasExtra("com.parse.Data"));
		String customEvent = "{\"event\":\"CustomPushOpen\",\"dimensions\":{\"AppIsOpen\":\"Open\"}}";
		pushed.await(() -> eventsSince(seen).contains("\"AppOpened\"") && eventsSince(seen).contains(customEvent), 10);
	}

	@Test
	public void houseAdsShowTheirOverlayWhoseOkOpensALinkAndXCloses() throws Exception {
		Game game = pushed(1, 0);
		// Nothing is started until OK is tapped.
		assertNull(shadowOf(game.activity).peekNextStartedActivity());

		game.tap("OK");
		// Any of the three links is accepted.
		assertTrue(Arrays.asList(LINKS).contains(shadowOf(game.activity).getNextStartedActivity().getDataString()));

		game.tap("X");
		assertFalse(game.activity.houseAds);
		assertFalse(game.texts().contains("OK"));
	}

	@Test
	public void houseAdsWithPushOnOpenTheLinkAtOnce() throws Exception {
		Game game = pushed(1, 1);

		assertEquals(LINKS[0], shadowOf(game.activity).getNextStartedActivity().getDataString());

		// with no app for the link, a toast says so and the overlay stays
		shadowOf(game.activity.getApplication()).checkActivities(true);
		Game again = pushed(1, 1);
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
		assertTrue(again.texts().contains("OK"));
	}

	@Test
	public void withoutHouseAdsThePlayButtonAnswersAfterFiveSeconds() throws Exception {
		Game game = pushed(0, 0);
		// The first tap, followed by 1.5 seconds, still leaves menuScene2; after four more seconds
		// the same tap leads to gameScene.
		game.tap(660, 240);
		game.pass(1.5f);
		assertTrue(game.scene() instanceof menuScene2);

		game.pass(4);
		game.tap(660, 240);
		game.await(() -> game.scene() instanceof gameScene, 2);
	}

	@Test
	public void aReceivedSurveyPromptHoldsTheButtonsAndLeadsToPollFishAndBackCloses() throws Exception {
		Game game = pushed(0, 0);
		// Even after a survey arrives and 5 seconds pass, the tap at 660,240 still leaves the game
		// on menuScene2.
		game.activity.onPollfishSurveyReceived(false, 1);
		game.pass(5);
		game.tap(660, 240);
		game.pass(1.5f);
		assertTrue(game.scene() instanceof menuScene2);

		game.tap("REMOVE ADS");
		assertTrue(game.standIns().contains("PollFish.show"));

		game.back();
		// This text is lower case, unlike the "Closing . . ." of the first menu.
		assertTrue(game.texts().contains("closing . . ."));
		assertTrue(game.activity.isFinishing());
	}
}
