/*
 * Stand-in for the engine library's GL surface view, which no package registry serves: a
 * GLSurfaceView that draws with the engine as its renderer and hands its touches to the engine.
 */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import engine.Engine;

/**
 * Unlike the engine library's view, this one does not size itself by the engine's resolution
 * policy and keeps GLSurfaceView's own measuring.
 */
public class RenderSurfaceView extends GLSurfaceView {
	private Engine engine;

	public RenderSurfaceView(final Context context) {
		super(context);
	}

	public RenderSurfaceView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRenderer(final Engine engine) {
		this.engine = engine;
		super.setRenderer(engine);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		return engine != null ? engine.onTouch(this, event) : super.onTouchEvent(event);
	}
}
