// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.andengine.opengl.texture.atlas.source.BaseTextureAtlasSource;

import java.io.File;

/**
 * Sized from the image file's bounds; the pixels are decoded when loaded.
 */
public class FileBitmapTextureAtlasSource extends BaseTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final File mFile;

	private FileBitmapTextureAtlasSource(final File pFile, final BitmapFactory.Options pBounds) {
		super(0, 0, pBounds.outWidth, pBounds.outHeight);
		this.mFile = pFile;
	}

	public static FileBitmapTextureAtlasSource create(final File pFile) {
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pFile.getAbsolutePath(), bounds);
		return new FileBitmapTextureAtlasSource(pFile, bounds);
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig) {
		// The config is ignored here, and so is the mutable flag, unlike AndEngine, which asks the
		// decoder for the given config.
		return BitmapFactory.decodeFile(this.mFile.getAbsolutePath());
	}

	@Override
	public Bitmap onLoadBitmap(final Bitmap.Config pBitmapConfig, final boolean pMutable) {
		return this.onLoadBitmap(pBitmapConfig);
	}

	@Override
	public IBitmapTextureAtlasSource deepCopy() {
		return FileBitmapTextureAtlasSource.create(this.mFile);
	}
}
