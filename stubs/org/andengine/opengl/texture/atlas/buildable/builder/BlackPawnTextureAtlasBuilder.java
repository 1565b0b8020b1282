// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.buildable.builder;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.List;

/**
 * Lays the regions out in rows, left to right, with the given spacing and padding; throws when
 * they do not fit.
 */
public class BlackPawnTextureAtlasBuilder<S, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
	private final int mTextureAtlasBorderSpacing;
	private final int mTextureAtlasSourceSpacing;
	private final int mTextureAtlasSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pTextureAtlasBorderSpacing, final int pTextureAtlasSourceSpacing, final int pTextureAtlasSourcePadding) {
		this.mTextureAtlasBorderSpacing = pTextureAtlasBorderSpacing;
		this.mTextureAtlasSourceSpacing = pTextureAtlasSourceSpacing;
		this.mTextureAtlasSourcePadding = pTextureAtlasSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<TextureRegion> pTextureRegions) throws TextureAtlasBuilderException {
		final int border = this.mTextureAtlasBorderSpacing;
		final int gap = this.mTextureAtlasSourceSpacing + 2 * this.mTextureAtlasSourcePadding;
		int x = border;
		int y = border;
		int rowHeight = 0;
		// Only checks fit with a row layout in list order; AndEngine packs with a binary tree and
		// places each region, so results can differ.
		for(final TextureRegion textureRegion : pTextureRegions) {
			final int width = (int) textureRegion.getWidth();
			final int height = (int) textureRegion.getHeight();
			if(x + width > pTextureAtlas.getWidth() - border) {
				x = border;
				y += rowHeight + gap;
				rowHeight = 0;
			}
			if(x + width > pTextureAtlas.getWidth() - border || y + height > pTextureAtlas.getHeight() - border) {
				throw new TextureAtlasBuilderException("Could not build: a source did not fit into the texture atlas.");
			}
			x += width + gap;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
