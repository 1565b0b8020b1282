// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.andengine.opengl.texture.ITexture;

/**
 * Measures strings with its typeface at its size; glyphs are never rendered.
 */
public class Font {
	private final ITexture mTexture;
	private final Paint mPaint = new Paint();

	public Font(final FontManager pFontManager, final ITexture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
	}

	public float getStringWidth(final String pText) {
		// Floors at half the size per character, unlike AndEngine's sum of glyph advances.
		return Math.max(this.mPaint.measureText(pText), pText.length() * this.mPaint.getTextSize() / 2);
	}

	public float getLineHeight() {
		return this.mPaint.getTextSize();
	}

	public void load() {
		this.mTexture.load();
	}
}
