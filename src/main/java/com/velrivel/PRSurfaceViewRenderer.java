package com.velrivel;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of PRSurfaceView: the first surface size starts the engine, and every frame runs the
 * queued render-thread events, then the engine's update.
 */
public class PRSurfaceViewRenderer implements GLSurfaceView.Renderer {
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		VelriVel.getInstance().onAppInit(width, height);
	}

	public void onDrawFrame(GL10 gl) {
		VelriVel.getInstance().onRenderThreadUpdate();
	}
}
