/*
 * Renders a ChartRenderer off screen and returns the frame as an int pixel array. A class-load
 * check records whether the EGL classes exist. createChartDrawing then initialises the default EGL
 * display, picks an 8-bit RGBA pbuffer config, and creates a context and a pbuffer of the
 * requested size. It binds them and runs the renderer's surface-created, surface-changed and draw
 * callbacks once before reading the pixels back. The EGL objects are released in a finally block,
 * so they are torn down on failure as well as on success.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLUnsupportedException;

import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class OpenGLChartDrawing {

	private ChartRenderer renderer;

	private static boolean OPENGL_VALID = false;

	static {
		// Loading the EGL context class by name tells whether the OpenGL ES APIs are present; a
		// missing class only logs a warning and leaves the flag false.
		try {
			Class.forName("javax.microedition.khronos.egl.EGLContext");
			OPENGL_VALID = true;
		} catch (ClassNotFoundException e) {
			DebugConfig.w("OpenGL APIs which are not present.");
			OPENGL_VALID = false;
		}
	}

	/**
	 * Copied from OPENGL_VALID when the instance is created; while false, createChartDrawing
	 * throws before doing any work.
	 */
	private boolean openGlValid;

	public OpenGLChartDrawing(ChartRenderer renderer) {
		this.renderer = renderer;
		this.openGlValid = OPENGL_VALID;
	}

	public boolean isOpenGLSupported() {
		return OPENGL_VALID;
	}

	public int[] createChartDrawing(int width, int height)
			throws OpenGLUnsupportedException, OutOfMemoryError {
		if (!openGlValid) {
			throw new OpenGLUnsupportedException();
		}
		// One int per pixel, so 400 x 300 needs 120000 ints; this array is allocated before any
		// EGL work starts.
		int[] result = new int[width * height];
		EGL10 egl = (EGL10) EGLContext.getEGL();
		EGLDisplay eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
		EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
		try {
			initEGL(egl, eglDisplay);
			EGLConfig eglConfig = configEGL(egl, eglDisplay);
			eglContext = egl.eglCreateContext(eglDisplay, eglConfig,
					EGL10.EGL_NO_CONTEXT, null);
			// Context creation reports failure by returning EGL_NO_CONTEXT rather than throwing,
			// so the sentinel has to be checked explicitly.
			if (eglContext == EGL10.EGL_NO_CONTEXT) {
				throw new OpenGLUnsupportedException("No egl context!");
			}
			eglSurface = createSurface(egl, eglDisplay, eglConfig,
					width, height);
			if (eglSurface == EGL10.EGL_NO_SURFACE) {
				// throwError throws in every branch, turning the EGL error code into an
				// OpenGLUnsupportedException named after that code.
				int ec = egl.eglGetError();
				throwError(ec);
				result = null;
			} else {
				if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface,
						eglContext)) {
					throw new OpenGLUnsupportedException("bind failed ECODE:"
							+ egl.eglGetError());
				} else {
					GL10 gl = (GL10) eglContext.getGL();
					// Each callback runs exactly once, so the returned image is the first frame
					// the renderer draws.
					renderer.onSurfaceCreated(gl, eglConfig);
					renderer.onSurfaceChanged(gl, width, height);
					renderer.onDrawFrame(gl);
					final IntBuffer pixelBuffer = IntBuffer.allocate(width * height);
					pixelBuffer.position(0);
					// glReadPixels starts at the lower-left corner, so the first row of the array
					// is the bottom row of the image; each int holds the four RGBA bytes of one
					// pixel.
					gl.glReadPixels(0, 0, width, height, GL10.GL_RGBA,
							GL10.GL_UNSIGNED_BYTE, pixelBuffer);
					pixelBuffer.position(0);
					pixelBuffer.get(result);
					System.gc();
				}
			}
		} finally {
			// Releasing the current binding lets the surface and context be destroyed right away.
			// The sentinel checks skip any object that was never created.
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
				egl.eglDestroySurface(eglDisplay, eglSurface);
			}
			if (eglContext != null && eglContext != EGL10.EGL_NO_CONTEXT) {
				egl.eglDestroyContext(eglDisplay, eglContext);
			}
			egl.eglTerminate(eglDisplay);
		}
		return result;
	}

	private void initEGL(EGL10 egl, EGLDisplay eglDisplay)
			throws OpenGLUnsupportedException {
		final int[] eglVersion = new int[2];
		egl.eglInitialize(eglDisplay, eglVersion);
		checkError(egl, "Initialize fail.");
	}

	private EGLConfig configEGL(EGL10 egl, EGLDisplay eglDisplay)
			throws OpenGLUnsupportedException {
		// Asks for a config that can back a pbuffer, with 8 bits each for red, green, blue and
		// alpha; the key/value list ends with EGL_NONE.
		final int requestedAttribs[] = { EGL10.EGL_SURFACE_TYPE,
				EGL10.EGL_PBUFFER_BIT,

				EGL10.EGL_RED_SIZE, 8,

				EGL10.EGL_GREEN_SIZE, 8,

				EGL10.EGL_BLUE_SIZE, 8,

				EGL10.EGL_ALPHA_SIZE, 8,

				EGL10.EGL_NONE, };

		EGLConfig eglConfig = null;
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfig = new int[1];
		// Only one config is requested, and the first match is used. If nothing matches,
		// configs[0] stays null and is reported as having no suitable config.
		egl.eglChooseConfig(eglDisplay, requestedAttribs, configs, 1,
				numConfig);
		checkError(egl, "Choose config fail.");
		if (configs[0] == null) {
			throw new OpenGLUnsupportedException("No suitable config.");
		} else {
			eglConfig = configs[0];
		}
		return eglConfig;
	}

	private EGLSurface createSurface(EGL10 egl, EGLDisplay eglDisplay,
			EGLConfig eglConfig, int width, int height) {
		final int[] attribListPbuffer = { EGL10.EGL_WIDTH, width,

		EGL10.EGL_HEIGHT, height,

		EGL10.EGL_NONE, };
		EGLSurface surface = null;
		surface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig,
				attribListPbuffer);
		return surface;
	}

	private void checkError(EGL10 egl, String message)
			throws OpenGLUnsupportedException {
		// Reads the error left by the latest EGL call, so this must run right after that call; any
		// code other than EGL_SUCCESS becomes an exception.
		int errorCode = egl.eglGetError();
		if (errorCode != EGL10.EGL_SUCCESS) {
			String s;
			if (message != null) {
				s = "OPENGL ERROR : " + errorCode + " : " + message;
			} else {
				s = "OPENGL ERROR : " + errorCode;
			}
			throw new OpenGLUnsupportedException(s);
		}
	}

	private void throwError(int ec) throws OpenGLUnsupportedException {
		if (ec == EGL10.EGL_BAD_DISPLAY) {
			throw new OpenGLUnsupportedException("EGL_BAD_DISPLAY");
		} else if (ec == EGL10.EGL_NOT_INITIALIZED) {
			throw new OpenGLUnsupportedException("EGL_NOT_INITIALIZED");
		} else if (ec == EGL10.EGL_BAD_CONFIG) {
			throw new OpenGLUnsupportedException("EGL_BAD_CONFIG");
		} else if (ec == EGL10.EGL_BAD_ATTRIBUTE) {
			throw new OpenGLUnsupportedException("EGL_BAD_ATTRIBUTE");
		} else if (ec == EGL10.EGL_BAD_ALLOC) {
			throw new OpenGLUnsupportedException("EGL_BAD_ALLOC");
		} else if (ec == EGL10.EGL_BAD_MATCH) {
			throw new OpenGLUnsupportedException("EGL_BAD_MATCH");
		} else {
			// Codes not listed above still throw, with the raw number in the message.
			throw new OpenGLUnsupportedException("Unknow EGL ERROR : " + ec);
		}
	}
}
