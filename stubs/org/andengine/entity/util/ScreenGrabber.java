// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

/**
 * With no renderer, a grab answers with a blank bitmap of the asked size.
 */
public class ScreenGrabber extends Entity {
	public void grab(final int pGrabX, final int pGrabY, final int pGrabWidth, final int pGrabHeight, final IScreenGrabberCallback pScreenGrabCallback) {
		// Answers at once; AndEngine grabs on the next drawn frame.
		pScreenGrabCallback.onScreenGrabbed(Bitmap.createBitmap(pGrabWidth, pGrabHeight, Bitmap.Config.ARGB_8888));
	}

	public static interface IScreenGrabberCallback {
		public void onScreenGrabbed(final Bitmap pBitmap);
		public void onScreenGrabFailed(final Exception pException);
	}
}
