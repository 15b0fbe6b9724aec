package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import android.opengl.GLU;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TestGLRenderer implements ChartRenderer {

	/** How many series will be charted. */
	private int seriesCount = 3;

	/** How many categories will be charted. */
	private int categoryCount = 4;

	/** Width Factor is to calculate how much space to leave when drawing */
	private float widthFactor = 1.5f;

	/** Depth Factor is to calculate depth of the axis. */
	private float depthFactor = 1.5f;

	/** The value to how much to preserve around the areas in the axis. */
	private float depthPadding = 1.5f;

	/** The depth of the axis, used as the far clipping plane. */
	private float axisDepth;

	/** The width of the axis, which is basically the width of the screen. */
	private float axisWidth;

	/** The height of the axis, which is basically the height of the screen. */
	private float axisHeight;

	/** The width of a single data point. */
	private float dataPointWidth;

	/** The depth of a data point. */
	private float dataPointDepth;

	/** This is how much you can see on the screen. */
	private float fieldOfView = 90.0f;

	/**
	 * This method is called to draw the current frame.
	 * 
	 * @param gl
	 *            the GL interface
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// Clear the color and depth buffers.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// This only sets the value used by the next clear; the clear above has already run.
		gl.glClearDepthf(1.0f);
		/* Initialize with the identity matrix */
		gl.glLoadIdentity();
		// move the model into the screen -- z is into the screen.
		gl.glTranslatef(-2f, -2.5f, -5f);

	}

	/**
	 * This method is called when the surface has been created.
	 * 
	 * @param gl
	 *            the GL interface
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set the background color to transparent black ( rgba ).
		gl.glClearColor(0, 0, 0, 0);
		// Flat color shading.
		gl.glShadeModel(GL10.GL_FLAT);
		// Depth buffer setup.
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The type of depth testing to do.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// Really nice perspective calculations.
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

	}

	/**
	 * This method is called when the surface changed, e.g. screen orientation.
	 * 
	 * @param gl
	 *            the GL interface
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Store the axis dimensions from the new surface size.
		this.axisWidth = width;
		this.axisHeight = height;
		// Splits the width into categoryCount groups, each with room for seriesCount bars plus
		// widthFactor of spacing. With width 400: 400 / 4 / 4.5 ≈ 22.2.
		this.dataPointWidth = (float) width / categoryCount
				/ (seriesCount + widthFactor);
		// dataPointDepth starts at 0 and is only ever multiplied, so it stays 0.
		this.dataPointDepth = dataPointDepth * depthFactor;
		// Because dataPointDepth is 0, axisDepth is 0, which gives a far plane in front of the 0.1
		// near plane.
		this.axisDepth = dataPointDepth * (1.0f + depthPadding);

		// Sets the current view port to the new size.
		gl.glViewport(0, 0, width, height);
		// Select the projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Reset the projection matrix
		gl.glLoadIdentity();
		// Calculate the perspective projection
		GLU.gluPerspective(gl, this.fieldOfView, (float) width / (float) height,
				0.1f, axisDepth);
		// Select the modelview matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Reset the modelview matrix
		gl.glLoadIdentity();
	}

}
