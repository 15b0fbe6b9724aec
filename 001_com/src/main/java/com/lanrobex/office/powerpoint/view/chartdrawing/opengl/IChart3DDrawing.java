package com.lanrobex.office.powerpoint.view.chartdrawing.opengl;

import android.graphics.Canvas;

import javax.microedition.khronos.opengles.GL10;

/**
 * A part of a 3-D chart's drawing: created with the GL surface, drawn in 3-D and then on the canvas
 * over it, destroyed with the surface.
 */
public interface IChart3DDrawing {

	void onCreate(GL10 gl);

	void onDraw(GL10 gl);

	/**
	 * Draws the 2-D parts over the 3-D frame.
	 */
	void onDraw(Canvas canvas);

	void onDestroy();
}
