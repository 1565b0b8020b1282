/*
 * Runs the script from the play system property against a started game, one step at a time. Each
 * step is split into a command word and the rest, then sent to a Game call or to one of the dialog
 * and push helpers here. The screen is printed after every step. A push step replaces the running
 * game with the one the push starts, so later steps act on that game.
 */
package com.us.you.laugh.you.lose;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: launches gameActivity and plays the script in -Dplay, steps split by ';', printing
 * what the screen shows after each. Steps: tap X Y | tap WORDS | back | wait S | type TEXT | video
 * | click LABEL | rate N | push.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	@Test
	public void play() {
		Game game = Game.start();
		System.out.println("> start\n" + game.screen());
		// With no play property, the script is the single step "wait 3".
		for (String step : System.getProperty("play", "wait 3").split(";")) {
			// Splits at the first space only, so the rest may itself hold spaces, as in "tap
			// REMOVE ADS".
			String[] words = step.trim().split(" ", 2);
			String rest = words.length > 1 ? words[1] : "";
			switch (words[0]) {
			case "tap":
				// Two numbers, possibly signed or decimal, are read as x and y; anything else is
				// matched as on-screen words.
				if (rest.matches("[-0-9.]+ [-0-9.]+")) {
					game.tap(Float.parseFloat(rest.split(" ")[0]), Float.parseFloat(rest.split(" ")[1]));
				} else {
					game.tap(rest);
				}
				break;
			case "back": game.back(); break;
			case "wait": game.pass(Float.parseFloat(rest)); break;
			case "type": game.type(rest); break;
			case "video": game.playVideo(); break;
			case "click": click(rest); break;
			// Sets the rating on the first RatingBar in the latest dialog; if the dialog has none,
			// ratingBar returns null and this line throws.
			case "rate": ratingBar(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setRating(Float.parseFloat(rest)); break;
			case "push": game = push(game); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println("> " + step.trim() + "\n" + game.screen());
		}
	}

	/**
	 * Clicks the latest dialog's first button whose text equals the label, checking positive, then
	 * negative, then neutral; throws if none matches.
	 */
	static void click(String label) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
			Button button = dialog.getButton(which);
			if (button != null && label.contentEquals(button.getText())) {
				button.performClick();
				return;
			}
		}
		throw new IllegalArgumentException("no button " + label);
	}

	/**
	 * Depth-first search that returns the first RatingBar, the view itself included, or null when
	 * there is none; the instanceof check in the loop condition makes views that are not groups
	 * skip the loop.
	 */
	static RatingBar ratingBar(View view) {
		if (view instanceof RatingBar) {
			return (RatingBar) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			RatingBar found = ratingBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Delivers a Parse push-open broadcast, each with its own hash, and follows the activity that the receiver starts. */
	static Game push(Game game) {
		// The nanoTime hex gives each push a different hash.
		String pushHash = Long.toHexString(System.nanoTime());
		Intent open = new Intent("com.parse.push.intent.OPEN").putExtra("com.parse.Data", "{\"alert\":\"New videos\",\"push_hash\":\"" + pushHash + "\"}");
		new MyReceiver().onReceive(game.activity, open);
		// Two seconds let the receiver start its activity before the started intent is read.
		game.pass(2);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The old activity is paused, stopped and destroyed before a new game starts from the
		// captured intent.
		game.controller.pause().stop().destroy();
		Game next = Game.start(started);
		next.pass(3);
		return next;
	}
}
