/*
 * Copies a bitmap's pixels into an int array once, so the texture atlas can rebuild an ARGB_8888
 * bitmap from that array whenever it loads, without reading the source bitmap again.
 */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

public class BitmapTextureSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {

    private final int[] mColors;

    public BitmapTextureSource(final Bitmap pBitmap) {
        super(0, 0, pBitmap.getWidth(), pBitmap.getHeight());

        // Pixels are stored row by row at index width*y+x; in a 4-pixel-wide bitmap, pixel (1,2)
        // lands at index 9.
        this.mColors = new int[this.mTextureWidth * this.mTextureHeight];

        for (int y = 0; y < this.mTextureHeight; y++) {
            for (int x = 0; x < this.mTextureWidth; x++) {
                this.mColors[mTextureWidth * y + x] = pBitmap.getPixel(x, y);
            }
        }
    }

    /**
     * Both loaders ignore the requested config and mutability flag and always build ARGB_8888 from
     * the stored colors.
     */
    @Override
    public Bitmap onLoadBitmap(final Config pBitmapConfig, final boolean muteable) {
        return Bitmap.createBitmap(this.mColors, this.mTextureWidth, this.mTextureHeight, Config.ARGB_8888);
    }

    @Override
    public Bitmap onLoadBitmap(final Config pBitmapConfig) {
        return Bitmap.createBitmap(this.mColors, this.mTextureWidth, this.mTextureHeight, Config.ARGB_8888);
    }

    @Override
    public IBitmapTextureAtlasSource deepCopy() {
        // The new source copies the rebuilt bitmap's pixels into its own array, so the copy shares
        // no array with this one.
        final Bitmap argbBitmap = Bitmap.createBitmap(this.mColors, this.mTextureWidth, this.mTextureHeight, Config.ARGB_8888);
        return new BitmapTextureSource(argbBitmap);
    }
}
