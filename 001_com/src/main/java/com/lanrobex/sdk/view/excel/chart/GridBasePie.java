/*
 * Draws a pie chart and its legend from the first function in m_functions only, over an empty
 * background. The legend places one coloured square and one label per in-domain category, in as
 * many columns as the target rectangle allows. getMaxLegendWidth supplies the label width on which
 * drawLegend bases its column width.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

public class GridBasePie extends GridBase
{

	@Override
	public void draw(Canvas canvas)
	{
		BaseDrawer baseDrawer = new BaseDrawer(canvas);
		drawBack(baseDrawer);
		drawFunctions(baseDrawer);
	}
	
	@Override
	public void drawBack(BaseDrawer baseDrawer)
	{
	}

	@Override
	protected void drawFunctions(BaseDrawer baseDrawer)
	{
		if (baseDrawer == null)
			throw new AssertionError();
		if (m_functions == null)
			return;

		FunctionBase f = m_functions.get(0);
		if (f != null) {
			FunctionDrawerBase fd = f.drawer();
			if (fd != null) {
				fd.draw(baseDrawer);
			}
		}
	}

	@Override
	public void drawLegend(Canvas cCanvas, Rect drawRect, int align)
	{
		double x;
		Rect r = null;
		FunctionBase f;
		float w = 1;
		float h = 1;
		float hg;
		float fx = 1;
		int i = 0, k = 0;
		String s;
		// get function and step
		if (m_functions == null)
			return;
		if (m_functions.size() > 0) {
			f = m_functions.get(0);
			if (f == null)
				return;
		} else
			return;
		// draw strings in several columns, depending on window size
		int maxCol = (int) ((m_maxX - m_minX) / m_step);
		
		BaseDrawer baseDrawer = new BaseDrawer(cCanvas);
		float textSize = getLegendTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textSize);
		baseDrawer.setTextColor(m_textColor);

		hg = -baseDrawer.getTextAscent();
		w = getMaxLegendWidth(baseDrawer, drawRect);
		// A column is the widest label plus three text heights, which leaves room for the square
		// and spacing.
		w += 3*hg;
		int windowCol = (int)(drawRect.width()/w);
		h = baseDrawer.getTextHeight();
		if (windowCol != 0) {
			// Columns are added until there are enough slots. Example: categories 0 to 9 at step 1
			// give maxCol 9; with 4 rows and 5 columns available, k goes 4, 8, 12, so three
			// columns are used.
			int windowRow = (int) (drawRect.height() / h) - 1;
			i = 1;
			k = windowRow;
			while (i < windowCol && k < maxCol) {
				k += windowRow;
				i++;

			}
			maxCol = i;
			// calc position of legend strings block: 0 - left, 2 - centered, otherwise right
			switch (align) {
			case 0:
				fx = drawRect.left + (hg / 2);
				break;
			case 2:
				fx = drawRect.left + (drawRect.width() - maxCol * w) / 2;
				break;
			default:
				fx = drawRect.left + (drawRect.width() - maxCol * w);
				break;
			}
			if (fx < drawRect.left)
				fx = drawRect.left;


		} else {
			// column is too large, need draw one column, not centered
			fx = drawRect.left + (hg / 2);
			maxCol = 1;
		}


		i = 0;
		k = 1;
		x = m_minX;
		r = new Rect();
		while (!(x > m_maxX)) {
			if (f.isXInD(x)) {
				s = getCategory(x);
				if (s == null) {
					// A category without a name is labelled by its 1-based position counted from
					// m_minX.
					s = Integer.toString((int)(x - m_minX + 1));
				}
				r.left = (int) (fx + i * w);
				r.top = (int) (drawRect.top + h/2 + (k-1)*h );
				r.bottom = (int) (r.top + hg);
				r.right = (int) (r.left + hg);
				baseDrawer.fillRect(r, f.getColor(x, this));
				float fStrWidth = r.right + hg / 2;
				float fStrHeight = r.bottom;
				float fWidth = drawRect.right - fStrWidth;


					// The label starts half a text height after its square and is truncated at the
					// right edge of drawRect.
					baseDrawer.drawTextTrunc(s, fStrWidth,
							fStrHeight,  fWidth);
 
				i++;
				if (i >= maxCol) {
					i = 0;
					k++;
				}

			}
			x += m_step;
		}
		// k ends one past the rows used, which adds margin below the last row. The frame is drawn
		// only if it fits inside drawRect.
		if (i<maxCol && i>0)
			k++;
		r = new Rect();
		r.left = (int) (fx - hg / 2) - 1;
		r.top = drawRect.top - 1;
		r.right = (int) (r.left + maxCol * w)+1;
		r.bottom = (int)(drawRect.top + k * h)+1; 
		if (r.bottom < drawRect.bottom  && r.right <drawRect.right)
			drawLegendFrame(baseDrawer, r);
		
	}

	@Override
	public float getMaxLegendWidth(BaseDrawer baseDrawer,Rect r)
	{
		// Returns 1 when there is no first function; otherwise returns the widest in-domain label,
		// or 0 if there is none. Measuring stops once a label is as wide as r.
		float maxW = 1f;

		if (m_functions == null)
			return maxW;
		FunctionBase f = m_functions.get(0);
		if (f == null) {
			return maxW;
		}
		maxW = 0f;
		double x = m_minX;
		while (!(x > m_maxX)) {
			if (f.isXInD(x)) {
				String s = getCategory(x);
				if (s == null) {
					s = Integer.toString((int)(x - m_minX + 1));
				}
				float  w = baseDrawer.getTextWidth(s);
				if (maxW < w)
					maxW = w;

				if (maxW>=r.width()) {
					break;
				}
			}
			x += m_step;
		}
		return maxW;
	}
}
