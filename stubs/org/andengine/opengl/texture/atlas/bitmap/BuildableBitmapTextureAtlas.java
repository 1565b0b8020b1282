// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;

import java.util.ArrayList;

/**
 * Collects regions without a place; build gives each one its place.
 */
public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
	private final ArrayList<TextureRegion> mTextureRegionsToPlace = new ArrayList<TextureRegion>();

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	public void addTextureRegionToPlace(final TextureRegion pTextureRegion) {
		this.mTextureRegionsToPlace.add(pTextureRegion);
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
		// The builder only checks that the regions fit; regions hold no position, while
		// AndEngine's build gives each its place in the atlas.
		pTextureAtlasBuilder.build(this, this.mTextureRegionsToPlace);
		this.mTextureRegionsToPlace.clear();
		return this;
	}
}
