// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final float mWidth;
	private final float mHeight;

	/**
	 * Texture x and y are dropped; AndEngine keeps them for UVs.
	 */
	public TextureRegion(final ITexture pTexture, final float pTextureX, final float pTextureY, final float pWidth, final float pHeight) {
		this.mTexture = pTexture;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public ITexture getTexture() { return this.mTexture; }
	@Override
	public float getWidth() { return this.mWidth; }
	@Override
	public float getHeight() { return this.mHeight; }
}
