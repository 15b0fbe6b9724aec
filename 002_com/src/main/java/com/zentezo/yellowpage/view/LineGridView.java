/*
 * Draws thin grey grid lines over a GridView's cells after the children have been drawn. The
 * column count comes from the view width divided by the first child's width. Each cell's position
 * in its row decides which of its edges get a line.
 */
package com.zentezo.yellowpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class LineGridView extends GridView {
	private int lineColor = Color.parseColor("#dbdbdb");

	public LineGridView(Context context, AttributeSet set) {
		super(context, set);
	}

	public LineGridView(Context context) {
		super(context);
	}

	public LineGridView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View firstChild = getChildAt(0);
		// Nothing to outline while the grid has no children
		if (firstChild == null) {
			return;
		}
		// Integer division, e.g. a 720px-wide grid with 240px cells gives 3 columns.
		int columns = getWidth() / firstChild.getWidth();
		int childcount = getChildCount();
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(lineColor);
		for (int i = 0; i < childcount; i++) {
			View child = getChildAt(i);
			// Only the first three children get a top edge line.
			if (i < 3)
				canvas.drawLine(child.getLeft(), child.getTop(), child.getRight(),
						child.getTop(), paint);
			// Cells in the first column also get their left edge.
			if (i % columns == 0)
				canvas.drawLine(child.getLeft(), child.getTop(), child.getLeft(),
						child.getBottom(), paint);
			// Both branches draw the cell's right and bottom edges, only in a different order.
			if ((i + 1) % columns == 0) {
				canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(),
						child.getBottom(), paint);
				canvas.drawLine(child.getRight(), child.getTop(), child.getRight(),
						child.getBottom(), paint);
			} else {
				canvas.drawLine(child.getRight(), child.getTop(), child.getRight(),
						child.getBottom(), paint);
				canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(),
						child.getBottom(), paint);
			}
		}
	}

}
