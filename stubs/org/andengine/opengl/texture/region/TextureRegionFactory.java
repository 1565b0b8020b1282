// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegionFactory {
	public static TextureRegion createFromSource(final ITexture pTexture, final IBitmapTextureAtlasSource pTextureSource, final int pTextureX, final int pTextureY) {
		return new TextureRegion(pTexture, pTextureX, pTextureY, pTextureSource.getTextureWidth(), pTextureSource.getTextureHeight());
	}
}
