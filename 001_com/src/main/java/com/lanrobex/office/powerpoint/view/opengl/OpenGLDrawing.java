/*
 * Renders frames offscreen through an IOpenGLRenderer and returns their pixels as an int array. A
 * static probe loads the GL and EGL classes to decide whether OpenGL is available. Callers
 * construct the object, call setRenderer once, which starts the EGL helper, then call
 * drawNewFrame. A size change only sets a flag, so the surface is rebuilt and the renderer
 * re-initialised on the next frame.
 */
package com.lanrobex.office.powerpoint.view.opengl;

import com.lanrobex.build.DebugConfig;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class OpenGLDrawing {

	/**
	 * True only when every probed GL and EGL class loads.
	 */
	private static boolean OpenGLSupported;

	static {
		try {
			Class.forName("javax.microedition.khronos.opengles.GL");
			Class.forName("javax.microedition.khronos.egl.EGL10");
			Class.forName("javax.microedition.khronos.egl.EGLConfig");
			Class.forName("javax.microedition.khronos.egl.EGLContext");
			Class.forName("javax.microedition.khronos.egl.EGLDisplay");
			Class.forName("javax.microedition.khronos.egl.EGLSurface");
			OpenGLSupported = true;
		} catch (ClassNotFoundException e) {
			OpenGLSupported = false;
		}
	}

	public static boolean isOpenGLSupported() {
		return OpenGLSupported;
	}

	private GL10 gl;
	private IOpenGLRenderer renderer;
	private OpenGLHelper openGLHelper;

	private int width;
	private int height;

	/**
	 * Starts true so that the first frame creates the surface.
	 */
	private boolean sizeChanged;

	public OpenGLDrawing(int w, int h) {

		try {
			openGLHelper = new OpenGLHelper();
			sizeChanged = true;
			width = w;
			height = h;
		} catch (Exception e) {
			// A construction error is only logged, which leaves the object without its helper.
			DebugConfig.w(e);
		}

	}

	public void onSizeChange(int w, int h) {
		// Identical dimensions leave the current surface in use.
		if (width != w || height != h) {
			width = w;
			height = h;
			sizeChanged = true;
		}
	}

	public void setRenderer(IOpenGLRenderer renderer)
			throws OpenGLUnsupportedException {

		guardRun();

		// A renderer can be set only once, so the helper's EGL context is started once.
		if (this.renderer != null)
			throw new IllegalStateException("Renderer already set.");
		this.renderer = renderer;
		openGLHelper.start();

	}

	public int[] drawNewFrame() throws OpenGLUnsupportedException,
			OutOfMemoryError {

		if (renderer == null)
			throw new IllegalStateException("Set renderer first.");

		// One int per pixel; each holds the four RGBA bytes that glReadPixels writes.
		int[] result = new int[width * height];

		if (sizeChanged) {

			// A new pbuffer of the current size, followed by the renderer's creation and resize
			// callbacks before it draws.
			gl = (GL10) openGLHelper.createSurface(width, height);
			renderer.onSurfaceCreated(gl, openGLHelper.getEGLConfig());
			renderer.onSurfaceChanged(gl, width, height);
			sizeChanged = false;
		}

		renderer.onDrawFrame(gl);

		IntBuffer pixelBuffer = IntBuffer.allocate(width * height);

		pixelBuffer.position(0);
		// Reads the whole surface. GL rows start at the bottom-left, so row 0 of the result is the
		// bottom row of the image.
		gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixelBuffer);
		pixelBuffer.position(0);
	    pixelBuffer.get(result);

		System.gc();

		return result;

	}

	private void guardRun() throws OpenGLUnsupportedException {
		if (!OpenGLSupported) {
			throw new OpenGLUnsupportedException();
		}
	}

}
