/*
 * Shows a shape by rendering TestGLRenderer off screen and painting the read-back pixels onto the
 * canvas. Each status change re-renders into the cached pixel array, and onDraw blits that array
 * whenever it is present.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing.test;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.lanrobex.office.powerpoint.model.objects.Sheet;
import com.lanrobex.office.powerpoint.model.shape.GraphicFrameShape;
import com.lanrobex.office.powerpoint.view.IGroupScaleProvider;
import com.lanrobex.office.powerpoint.view.ShapeView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.opengl.OpenGLUnsupportedException;

public class TestGLShapeView extends ShapeView<GraphicFrameShape> {
	private OpenGLChartDrawing drawing;

	private int[] cache;

	private int fixWidth;

	private int fixHeight;

	public TestGLShapeView(GraphicsContext graphicsContext, Sheet sheet,
			GraphicFrameShape shape, IGroupScaleProvider groupScale) {
		super(graphicsContext, sheet, shape, groupScale);
		drawing = new OpenGLChartDrawing(new TestGLRenderer());
		fixWidth = (int) getWidth();
		fixHeight = (int) getHeight();
		// The measured size is overwritten, so rendering always uses a fixed 400 x 300 pixel area.
		fixWidth = 400;
		fixHeight = 300;
	}

	private void create() {
		load();
	}

	private void load() {
		cache = null;
		System.gc();
		// On any rendering failure the error is printed and cache stays null, so onDraw paints
		// only what the superclass draws.
		if (fixWidth > 0 && fixHeight > 0) {
			try {
				cache = drawing.createChartDrawing(fixWidth, fixHeight);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			} catch (OpenGLUnsupportedException e) {
				e.printStackTrace();
			}
		}
		invalidate();
	}

	@Override
	public void onStatusChanged() {
		super.onStatusChanged();
		create();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (cache != null) {
			Paint paint = new Paint();
			// Swap the red and blue channels of the read-back pixels.
			ColorMatrix m = new ColorMatrix(new float[] { 0, 0, 1, 0, 0, 0, 1,
					0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0 });

			paint.setColorFilter(new ColorMatrixColorFilter(m));

			// The stride equals fixWidth because the pixels are packed row after row with no
			// padding; the image is placed at (10, 10) and drawn with its alpha channel.
			canvas.drawBitmap(cache, 0, fixWidth, 10, 10, fixWidth, fixHeight,
					true, paint);
		}
	}
}
