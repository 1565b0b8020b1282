/*
 * Keeps one flag, disabled, in the private fiveStars preferences, and every instance opened on the
 * same app sees it. show reads the flag and shows nothing once it is set, while showByClick
 * ignores it. The rating listener is the only code here that sets it. Each showByClick call builds
 * a new rating bar and dialog, so no dialog state carries over between calls.
 */
package com.us.you.laugh.you.lose.fivestars;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.RatingBar;

import com.us.you.laugh.you.lose.manager.sceneManager;

/**
 * Asks for a rating: four or five stars open the game's store page, fewer an e-mail to the
 * support address. Once rated it is disabled; "Not now" only closes it. With loadMenuOnClose,
 * closing it in any way loads the menu scene.
 */
public class FiveStarsDialog {

	private static final String PREFERENCES = "fiveStars";
	private static final String DISABLED = "disabled";

	private final Context context;
	private final String supportEmail;
	private final boolean loadMenuOnClose;
	private final SharedPreferences preferences;

	public FiveStarsDialog(Context context, String supportEmail, boolean loadMenuOnClose) {
		this.context = context;
		this.supportEmail = supportEmail;
		this.loadMenuOnClose = loadMenuOnClose;
		// The preferences are opened once per instance, but the file is shared, so a flag set
		// through one dialog is reported by a new instance's isDisabled.
		this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public boolean isDisabled() {
		return preferences.getBoolean(DISABLED, false);
	}

	public void show() {
		if (!isDisabled()) {
			showByClick();
		}
	}

	public void showByClick() {
		final RatingBar ratingBar = new RatingBar(context);
		ratingBar.setNumStars(5);
		// A step of 1 keeps the rating whole, so the test below splits 1 to 3 from 4 and 5.
		ratingBar.setStepSize(1);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("Rate this game")
				.setView(ratingBar)
				.setNegativeButton("Not now", null)
				.create();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
				// fromUser is not checked, so a rating set from code also takes a branch. For
				// example, setRating(3) opens the mail, and 5 opens the store page.
				if (rating >= 4) {
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
				} else {
					context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
				}
				// apply writes to disk in the background, but isDisabled sees the new value at
				// once.
				preferences.edit().putBoolean(DISABLED, true).apply();
				dialog.dismiss();
			}
		});
		// Without this flag no dismiss listener is set, and closing leaves the current scene as it
		// was.
		if (loadMenuOnClose) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					sceneManager.getSceneInstance().loadMenuScene();
				}
			});
		}
		dialog.show();
	}
}
