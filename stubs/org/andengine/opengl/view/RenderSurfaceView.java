// Stand-in for AndEngine (GLES2 AnchorCenter): only what this project calls; nothing is drawn.
package org.andengine.opengl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

/**
 * The render view draws nothing; it turns its touches into engine touches in camera coordinates.
 */
public class RenderSurfaceView extends View {
	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(final MotionEvent pMotionEvent) {
		final Camera camera = this.mEngine.getCamera();
		final float x = pMotionEvent.getX() * camera.getWidth() / this.getWidth();
		final float y = (this.getHeight() - pMotionEvent.getY()) * camera.getHeight() / this.getHeight();
		return this.mEngine.onTouchEvent(new TouchEvent(x, y, pMotionEvent.getActionMasked()));
	}
}
