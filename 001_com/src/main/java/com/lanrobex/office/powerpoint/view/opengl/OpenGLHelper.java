/*
 * Wraps EGL setup for rendering offscreen into a pbuffer. start() takes the default display,
 * initialises it, chooses a config with the pbuffer bit, 16-bit depth and 8-bit RGBA, and creates
 * a context. createSurface() then builds a pbuffer of the requested size and makes it current,
 * returning its GL handle. finish() releases the surface, context and display in that order.
 * Failures are checked through eglGetError and raised as OpenGLUnsupportedException, so start()
 * must come before createSurface().
 */
package com.lanrobex.office.powerpoint.view.opengl;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

import javax.annotation.Nonnull;

class OpenGLHelper {
	private EGL10 egl;
	private EGLDisplay display;
	private EGLConfig config;
	private EGLContext context;
	private EGLSurface surface;

	boolean start() throws OpenGLUnsupportedException{

		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		initEGL();
		config = chooseEGLConfig();
		context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
				null);
		// No pbuffer yet, so the first createSurface call has nothing to destroy.
		surface = null;
		// eglGetError resets the error state, so read it only once
		int error = egl.eglGetError();
		if (error == EGL10.EGL_SUCCESS) {
			return true;
		} else {
			throw new OpenGLUnsupportedException("Unknow Error. Error : "
					+ error);
		}

	}

	/**
	 * Unbinds before destroying the surface, then frees the context and terminates the display.
	 * Fields are nulled, so repeat calls skip work already done.
	 */
	public void finish() {
		if (surface != null) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, surface);
			surface = null;
		}
		if (context != null) {
			egl.eglDestroyContext(display, context);
			context = null;
		}
		if (display != null) {
			egl.eglTerminate(display);
			display = null;
		}

	}

	@Nonnull
	public GL createSurface(int width, int height)
			throws OpenGLUnsupportedException {

		// The old pbuffer is unbound and destroyed before a new size replaces it.
		if (surface != null) {
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroySurface(display, surface);
		}

		// Key-value pairs ended by EGL_NONE.
		int[] attribListPbuffer = { EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT,
				height, EGL10.EGL_NONE };

		surface = egl.eglCreatePbufferSurface(display, config,
				attribListPbuffer);

		if (surface == EGL10.EGL_NO_SURFACE) {

			// Nulled so that later finish or createSurface calls do not try to destroy a surface
			// that was never made.
			surface = null;

			int ec = egl.eglGetError();
			throw throwError(ec);

		}

		// Binding the context to the pbuffer for both draw and read sends later GL calls,
		// including glReadPixels, to this surface.
		egl.eglMakeCurrent(display, surface, surface, context);

		GL gl = context.getGL();

		return gl;

	}

	EGLConfig getEGLConfig() {
		return config;
	}

	private void initEGL() throws OpenGLUnsupportedException {
		int[] version = new int[2];
		// version receives the EGL major and minor numbers.
		egl.eglInitialize(display, version);
		int error = egl.eglGetError();
		if (error != EGL10.EGL_SUCCESS) {
			throw new OpenGLUnsupportedException("Initialize fail. Error : "
					+ error);
		}

	}

	@Nonnull
	private EGLConfig chooseEGLConfig() throws OpenGLUnsupportedException {

		int[] configSpec = new int[] { EGL10.EGL_SURFACE_TYPE,
				EGL10.EGL_PBUFFER_BIT, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_RED_SIZE,
				8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_NONE };

		// Room for one match only, so the first config EGL returns is used; the slot stays null
		// when nothing matches.
		EGLConfig[] configs = new EGLConfig[1];
		int[] numConfig = new int[1];

		egl.eglChooseConfig(display, configSpec, configs, configs.length,
				numConfig);

		EGLConfig selectedConfig = configs[0];
		if (selectedConfig == null) {
			throw new OpenGLUnsupportedException("No validate config.");
		}

		return selectedConfig;

	}

	/**
	 * Maps an EGL error code to an exception named after it. It returns the exception rather than
	 * throwing it, so the caller writes the throw.
	 */
	private OpenGLUnsupportedException throwError(int ec) {

		if (ec == EGL10.EGL_BAD_DISPLAY) {
			return new OpenGLUnsupportedException("EGL_BAD_DISPLAY");
		} else if (ec == EGL10.EGL_NOT_INITIALIZED) {
			return new OpenGLUnsupportedException("EGL_NOT_INITIALIZED");
		} else if (ec == EGL10.EGL_BAD_CONFIG) {
			return new OpenGLUnsupportedException("EGL_BAD_CONFIG");
		} else if (ec == EGL10.EGL_BAD_ATTRIBUTE) {
			return new OpenGLUnsupportedException("EGL_BAD_ATTRIBUTE");
		} else if (ec == EGL10.EGL_BAD_ALLOC) {
			return new OpenGLUnsupportedException("EGL_BAD_ALLOC");
		} else if (ec == EGL10.EGL_BAD_MATCH) {
			return new OpenGLUnsupportedException("EGL_BAD_MATCH");
		} else {
			return new OpenGLUnsupportedException("Unknow EGL ERROR : " + ec);
		}
	}


}
