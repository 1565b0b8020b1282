// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public interface IBitmapTextureAtlasSource {
	public int getTextureWidth();
	public int getTextureHeight();
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig);
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig, final boolean pMutable);
	public IBitmapTextureAtlasSource deepCopy();
}
