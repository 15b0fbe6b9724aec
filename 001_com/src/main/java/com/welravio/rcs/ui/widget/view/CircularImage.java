/*
 * Supplies the mask bitmap that MaskedImage asks for through createMask: an opaque oval filling
 * the view's bounds on an otherwise transparent bitmap.
 */
package com.welravio.rcs.ui.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		// The mask is sized to the current view, so this needs layout to have run;
		// Bitmap.createBitmap throws for a zero width or height.
		Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		paint.setColor(0xff000000);

		float width = (float) getWidth();
		float height = (float) getHeight();

		// The oval is inscribed in the full bounds: a 100x100 view gives a circle, and a 100x60
		// view gives an ellipse.
		canvas.drawOval(new RectF(0, 0, width, height), paint);

		return mask;
	}
}
