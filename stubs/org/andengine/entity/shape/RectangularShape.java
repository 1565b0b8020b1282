// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;

/**
 * A touch holds when it falls inside the shape's scene bounds (position, size, scale, parents).
 */
public class RectangularShape extends Entity implements ITouchArea {
	public RectangularShape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Tests the scene box of two opposite corners, which is axis-aligned; AndEngine tests the
		// transformed rectangle itself, rotation included.
		final float[] bottomLeft = this.convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] topRight = this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight);
		return pX >= Math.min(bottomLeft[0], topRight[0]) && pX <= Math.max(bottomLeft[0], topRight[0])
				&& pY >= Math.min(bottomLeft[1], topRight[1]) && pY <= Math.max(bottomLeft[1], topRight[1]);
	}

	@Override
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] bottomLeft = this.convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] topRight = this.convertLocalCoordinatesToSceneCoordinates(this.mWidth, this.mHeight);
		return new float[] {(pX - bottomLeft[0]) * this.mWidth / (topRight[0] - bottomLeft[0]), (pY - bottomLeft[1]) * this.mHeight / (topRight[1] - bottomLeft[1])};
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
