package com.lanrobex.office.powerpoint.view.opengl;

import android.graphics.Canvas;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a 3-D scene with OpenGL, and the 2-D parts over it (labels) on a canvas.
 */
public interface IOpenGLRenderer {

	void onSurfaceCreated(GL10 gl, EGLConfig config);

	void onSurfaceChanged(GL10 gl, int width, int height);

	void onDrawFrame(GL10 gl);

	/**
	 * Draws the 2-D parts, such as labels, over the 3-D frame.
	 */
	void onExternal2DDrawing(Canvas canvas);
}
