package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import android.opengl.GLU;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Test renderer that draws one square, tilted and rotated about the x and y axes.
 */
public class OpenGLRendererX implements ChartRenderer {

	/** The square */
	private Square square = new Square();

	/** The rotation angle of the square. */
	private float triangleAngle = 45.0f;

	/**
	 * Overriding the OpenGL context creation, setting some initial variables.
	 * This routine is called right after the surface is created.
	 * 
	 * @param gl
	 *            The GL Interface used.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set the background color ( rgba ).
		gl.glClearColor(0, 0, 0, 0.5f);
		// Enables smooth color shading.
		gl.glShadeModel(GL10.GL_SMOOTH);
		// Depth buffer setup.
		gl.glClearDepthf(1.0f);
		// Depth testing needs a depth buffer, but configEGL asks for no depth size, so whether one
		// exists depends on the chosen config.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// The type of depth testing to do.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// Really nice perspective calculations.
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

	/**
	 * Sets up the viewport and a perspective projection for the new size.
	 * 
	 * @param gl
	 *            The GL Interface used.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// 90 degree vertical field of view with near 0.1 and a far plane near Integer.MAX_VALUE. A
		// height of 0 would make the aspect ratio infinite.
		GLU.gluPerspective(gl, 90.0f, (float) width / height, 0.1f,
				2.1474836E9f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * Here we do our drawing and advance the rotation of the square.
	 * 
	 * @param gl
	 *            The GL Interface used.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// Adds half a degree on each call. A one-shot render therefore draws the square at 45.5
		// degrees.
		triangleAngle += 0.5f;
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		/* Reset the modelview matrix */
		gl.glLoadIdentity();
		// Moves the square 10 units away so it sits inside the frustum, in front of the camera.
		gl.glTranslatef(0, 0, -10);
		gl.glRotatef(triangleAngle, 1, 0, 0);
		gl.glRotatef(triangleAngle, 0, 1, 0);
		square.draw(gl);
	}

	/**
	 * A square drawn as two triangles.
	 */
	public static class Square {
		/** The buffer holding the vertices */
		private FloatBuffer vertexBuffer;
		/** The buffer holding the indices */
		private ShortBuffer indexBuffer;

		/**
		 * The Z = 0 square spans -1..1 on both axes.
		 */
		private static final float[] Vertices = { -1.0f, 1.0f, 0.0f, // 0,
																		// Top
																		// Left
				-1.0f, -1.0f, 0.0f, // 1, Bottom Left
				1.0f, -1.0f, 0.0f,// 2, Bottom Right
				1.0f, 1.0f, 0.0f, // 3, Top Right
		};

		/**
		 * Two counter-clockwise triangles (0-1-2 and 0-2-3) that share the diagonal from vertex 0
		 * to vertex 2.
		 */
		private static final short[] Indices = { 0, 1, 2, 0, 2, 3 };

		public Square() {
			ByteBuffer vbb = ByteBuffer.allocateDirect(Vertices.length * 4);
			vbb.order(ByteOrder.nativeOrder());
			vertexBuffer = vbb.asFloatBuffer();
			vertexBuffer.put(Vertices);
			vertexBuffer.position(0);

			ByteBuffer ibb = ByteBuffer.allocateDirect(Indices.length * 2);
			ibb.order(ByteOrder.nativeOrder());
			indexBuffer = ibb.asShortBuffer();
			indexBuffer.put(Indices);
			indexBuffer.position(0);
		}

		/**
		 * This is the main draw method for a square.
		 * 
		 * @param gl
		 *            a reference to the GL class.
		 */
		public void draw(GL10 gl) {

			// Back faces are culled, so at some rotation angles the single-sided square
			// disappears.
			gl.glFrontFace(GL10.GL_CCW);
			gl.glEnable(GL10.GL_CULL_FACE);
			gl.glCullFace(GL10.GL_BACK);
			// Enabled the vertices buffer for writing and to be used during
			// rendering.
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			// Specifies the location and data format of an array of vertex
			// coordinates to use when rendering.
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);

			gl.glDrawElements(GL10.GL_TRIANGLES, Indices.length,
					GL10.GL_UNSIGNED_SHORT, indexBuffer);

			// Disable the vertices buffer.
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

			gl.glDisable(GL10.GL_CULL_FACE);
		}
	}

}
