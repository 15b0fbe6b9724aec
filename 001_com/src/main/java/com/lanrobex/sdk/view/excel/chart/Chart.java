package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A chart in a rectangle: its background, its title at the top, its grid (axes and series) in
 * the middle and the legend at the bottom. ExcelChart builds the grid from a sheet's chart.
 */
public class Chart {

	protected GridBase m_grid;
	protected Rect m_bounds = new Rect();
	protected int m_backColor = 0xffffffff;
	protected int m_textColor = 0xff000000;
	protected int m_titleColor = 0xff000000;
	protected int m_titleFill = 0;

	private String m_title;
	private String m_titleX;
	private String m_titleY;

	public void setTitle(String title) {
		m_title = title;
	}

	public void setTitleX(String title) {
		m_titleX = title;
	}

	public void setTitleY(String title) {
		m_titleY = title;
	}

	/** The text size of titles and legend: a twentieth of the chart's height. */
	protected float getTextSize() {
		// At least 1, so an empty rectangle still gives a usable size; a height of 400 gives 20.
		return Math.max(1f, m_bounds.height() / 20f);
	}

	private float lineHeight() {
		// A throwaway canvas is enough because only the paint's metrics are needed; it uses the
		// same typeface and size as draw.
		BaseDrawer drawer = new BaseDrawer(new Canvas());
		drawer.setNormalTypeface();
		drawer.setTextSize(getTextSize());
		return drawer.getTextHeight();
	}

	/** The height the title takes at the top (none without a title). */
	public float getTitleSpace() {
		if (m_title == null || m_title.length() == 0) {
			return 0;
		}
		// One and a half lines: a line of title and half a line of gap.
		return lineHeight() * 3 / 2;
	}

	/** The height the legend (and the X axis title) take at the bottom. */
	public float getLegendSpace() {
		float space = lineHeight() * 2;
		if (m_titleX != null && m_titleX.length() > 0) {
			space += lineHeight();
		}
		return space;
	}

	/** Places the chart: the grid gets the rectangle less the title and the legend. */
	public void setBounds(Rect r) {
		m_bounds.set(r);
		if (m_grid != null) {
			Rect g = new Rect(r);
			// The float space is truncated to int when added to the rectangle's edges.
			g.top += getTitleSpace();
			g.bottom -= getLegendSpace();
			if (m_titleY != null && m_titleY.length() > 0) {
				// Leaves one line at the left for the rotated Y title.
				g.left += lineHeight();
			}
			m_grid.setBounds(g);
		}
	}

	public void draw(Canvas canvas) {
		BaseDrawer drawer = new BaseDrawer(canvas);
		drawer.fillRect(m_bounds, m_backColor);
		drawer.setNormalTypeface();
		drawer.setTextSize(getTextSize());
		float lineHeight = drawer.getTextHeight();
		if (m_title != null && m_title.length() > 0) {
			float width = drawer.getTextWidth(m_title);
			float x = m_bounds.left + (m_bounds.width() - width) / 2;
			if (m_titleFill != 0) {
				// The fill covers the title's full measured width and one line of height, even
				// when the text is later truncated.
				Rect fill = new Rect((int) x, m_bounds.top, (int) (x + width), (int) (m_bounds.top + lineHeight));
				drawer.fillRect(fill, m_titleFill);
			}
			drawer.setTextColor(m_titleColor);
			// A baseline at the top minus the ascent puts the top of the text at the chart's top
			// edge.
			drawer.drawTextTrunc(m_title, Math.max(m_bounds.left, x), m_bounds.top - drawer.getTextAscent(),
					m_bounds.width());
		}
		if (m_grid == null) {
			return;
		}
		// The grid draws first; the axis titles and legend sit in the space that setBounds left
		// outside it.
		m_grid.draw(canvas);
		drawer.setTextColor(m_textColor);
		float bottom = m_bounds.bottom;
		if (m_titleX != null && m_titleX.length() > 0) {
			float width = drawer.getTextWidth(m_titleX);
			drawer.drawText(m_titleX, m_bounds.left + (m_bounds.width() - width) / 2,
					bottom - lineHeight * 2 - drawer.getTextDescent());
		}
		if (m_titleY != null && m_titleY.length() > 0) {
			canvas.save();
			// Rotated by -90 degrees, the text reads from bottom to top; starting half its width
			// below the centre centres it vertically.
			float y = m_bounds.top + (m_bounds.height() + drawer.getTextWidth(m_titleY)) / 2;
			// The pivot is moved in by the ascent so that the rotated glyphs reach, but do not
			// cross, the left edge.
			canvas.rotate(-90, m_bounds.left - drawer.getTextAscent(), y);
			drawer.drawText(m_titleY, m_bounds.left - drawer.getTextAscent(), y);
			canvas.restore();
		}
		// The bottom two lines, matching the base of getLegendSpace.
		Rect legend = new Rect(m_bounds.left, (int) (bottom - lineHeight * 2), m_bounds.right, (int) bottom);
		m_grid.drawLegend(canvas, legend, GridBase.CENTER);
	}
}
