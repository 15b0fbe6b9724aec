/*
 * Lays out a chart whose categories stack up the vertical axis and whose values run along the
 * horizontal one, so the inherited X/Y names are turned sideways. m_scrollX holds the vertical row
 * offset, getXCoord returns a y position, and getYCoord returns an x position. drawVGrid or
 * drawVGridText must run before getYCoord and getBaseCoord, because those passes set m_startY and
 * m_endY. Horizontal scrolling is disabled.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;

/**
 * Grid for charts with a vertical category axis and a horizontal value axis.
 */
public class GridBaseV extends GridBase
{
	@Override
	public void setScrollY(int scrollY)
	{
		// The offset is stored inverted, so a scroll of 0 gives the largest offset. Example:
		// m_minX 0, m_maxX 10, step 1, page 4 and draw step 20 give a maximum of 120, so scroll 0
		// stores 120.
		m_scrollX = getMaxScrollY() - scrollY;
	}

	@Override
	public void setScrollX(int scrollX)
	{

	};

	@Override
	public double getLastVisibleX()
	{
		// Example: with m_scrollX 40, draw step 20 and step 1, two rows are scrolled. The last
		// visible category is 0 + 2 + 4 + 1 = 7 and the first is 2 - 1 = 1, each clamped to the
		// category range.
		double d = m_minX + m_scrollX / m_drawStep * m_step + m_page * m_step + m_step;
		if (d > m_maxX)
			d = m_maxX;
		return d;
	}

	@Override
	public double getFirstVisibleX()
	{
		double d = m_minX + m_scrollX / m_drawStep * m_step - m_step;
		if (d < m_minX)
			d = m_minX;
		return d;
	}

	@Override
	public void drawCategoryGrid(BaseDrawer baseDrawer)
	{
		if (m_step != 0) {
			baseDrawer.setColor(0xaaffffff & m_linesColor);
			double sX = m_minX;
			float textSize = getGridTextSize();

			float x;

			// Rows start at the grid bottom shifted by the scroll offset and move up one draw step
			// per category. Each line begins half a digit width left of the grid, as a tick.
			float y = (float) (m_gridRect.bottom + m_scrollX);
			x = m_gridRect.left;
			baseDrawer.setNormalTypeface();
			baseDrawer.setTextSize(textSize);
			baseDrawer.setTextColor(m_textColor);
			float hg0 = baseDrawer.getTextWidth("0") / 2;

			while (!(sX > m_maxX)) {
				baseDrawer.line(x - hg0, y, m_gridRect.right, y);

				y -= m_drawStep;
				sX += m_step;
			}
		}
	}

	@Override
	public void drawCategoryGridText(BaseDrawer baseDrawer)
	{
		if (m_step != 0) {
			baseDrawer.setColor(0xaaffffff & m_linesColor);
			double sX = m_minX;
			float textSize = getGridTextSize();

			float x;

			float y = (float) (m_gridRect.bottom + m_scrollX);
			x = m_bounds.left + 2;
			baseDrawer.setNormalTypeface();
			baseDrawer.setTextSize(textSize);
			baseDrawer.setTextColor(m_textColor);

			while (!(sX > m_maxX)) {
				String sValue = getCategory(sX);

				// Labels start 2 pixels inside the bounds' left edge, at the vertical middle of
				// their row. Categories without a name get no label but keep their row.
				if (sValue != null)
					baseDrawer.drawText(sValue, x, y - m_drawStep / 2);
				y -= m_drawStep;
				sX += m_step;
			}
		}
	}

	@Override
	public void drawCategoryGridPointed(BaseDrawer baseDrawer)
	{
		
	}

	@Override
	public void drawCategoryGridPointedText(BaseDrawer baseDrawer)
	{

	}

	@Override
	public int getMaxScrollY()
	{
		// Total row height beyond one page, never negative.
		int i = (int) ((m_maxX - m_page * m_step - m_minX) / m_step * m_drawStep);
		if (i < 0)
			i = 0;
		return i;
	}

	@Override
	public float getXCoord(double X)
	{
		// A category maps to the top edge of its row: m_minX gives the grid bottom plus the scroll
		// offset minus one draw step.
		return (float) ((float) m_gridRect.bottom + (float) m_scrollX - ((X - m_minX) / m_step * m_drawStep + m_drawStep));
	}

	@Override
	public void drawVGrid(BaseDrawer baseDrawer)
	{
		if (m_step != 0) {
			baseDrawer.setColor(0xaaffffff & m_linesColor);
			double startValue = m_minY / m_stepY;
			double endValue = m_maxY / m_stepY;
			if (m_AddV && endValue >= 0)
				endValue += 1;

			// These steps widen the range to whole steps below a negative minimum. The label pass
			// widens it the same way, so the two passes agree on the range.
			if (startValue == 0 && m_minY < 0)
				startValue -= 1;

			if (startValue < 0 && endValue >= 0)
				startValue -= 1;

			endValue *= m_stepY;
			startValue *= m_stepY;

			m_startY = startValue;
			m_endY = endValue;

			// draw first grid line one step after the start value
			double firstStep = startValue + m_stepY;
			// Number of steps across the range; for example, -35 to 50 at step 10 gives 8.5. A
			// zero count skips drawing, which also avoids dividing by it.
			float dX = (float) ((endValue - startValue) / m_stepY);
			if (dX != 0) {
				dX = (float) (m_gridRect.width()) / dX;
				float textSize = getGridTextSize();
				float gridX = m_gridRect.left;
				baseDrawer.setNormalTypeface();
				baseDrawer.setTextSize(textSize);
				baseDrawer.setTextColor(m_textColor);
				float hg0 = baseDrawer.getTextWidth("0") / 2;

				gridX += dX;

				while (!(firstStep >= endValue)) {
					baseDrawer.line(gridX, m_gridRect.bottom + hg0, gridX, m_gridRect.top);
					firstStep += m_stepY;
					gridX += dX;
				}
				// line for the end value
				baseDrawer.line(gridX, m_gridRect.bottom + hg0, gridX, m_gridRect.top);
			}
		}
	}

	@Override
	public void drawVGridText(BaseDrawer baseDrawer)
	{
		if (m_step != 0) {
			baseDrawer.setColor(0xaaffffff & m_linesColor);
			double startValue = m_minY / m_stepY;
			double endValue = m_maxY / m_stepY;
			if (m_AddV && endValue >= 0)
				endValue += 1;

			if (startValue == 0 && m_minY < 0)
				startValue -= 1;

			if (startValue < 0 && endValue >= 0)
				startValue -= 1;

			endValue *= m_stepY;
			startValue *= m_stepY;

			m_startY = startValue;
			m_endY = endValue;

			// draw first label one step after the start value
			double firstStep = startValue + m_stepY;
			float dX = (float) ((endValue - startValue) / m_stepY);
			if (dX != 0) {
				dX = (float) (m_gridRect.width()) / dX;
				float y = m_gridRect.bottom;
				float textSize = getGridTextSize();
				float gridX = m_gridRect.left;
				baseDrawer.setNormalTypeface();
				baseDrawer.setTextSize(textSize);
				baseDrawer.setTextColor(m_textColor);
				String sValue;
				// Labels hang one text height below the grid bottom, with their left edge on the
				// step line.
				float y0 = baseDrawer.getTextHeight();

				gridX += dX;

				while (!(firstStep >= endValue)) {
					sValue = getValue(firstStep);
					baseDrawer.drawText(sValue, gridX, y+y0);
					firstStep += m_stepY;
					gridX += dX;
				}
				sValue = getValue(endValue);
				baseDrawer.drawText(sValue, gridX, y+y0);
			}
		}
	}

	@Override
	public float getYCoord(double Y)
	{
		double d = Y - m_startY;
		// Maps linearly from the stored range onto the grid width. With -35 to 50 across 170
		// pixels, value 0 lands 70 pixels right of the left edge, which getBaseCoord also returns
		// as the bar base.
		return (float) (m_gridRect.left + m_gridRect.width() * d / (m_endY - m_startY));
	}

	@Override
	public float getBaseCoord()
	{
		if (m_startY < 0) {
			double d = -m_startY;
			return (float) (m_gridRect.left + (m_gridRect.width()) * d / (m_endY - m_startY));
		} else
			return m_gridRect.left;
	}

	@Override
	public int getMaxScrollX()
	{
		return 0;
	}

	@Override
	protected float getGridWidth()
	{
		return m_gridRect.height();
	}

	@Override
	protected float getGridHeight()
	{
		return m_gridRect.width() - 1;
	}

	@Override
	protected float getMaxYAxisTextWidth()
	{
		float maxW = 0;
		double sX = m_minX;
		// This drawer works on a new Canvas and is used only to measure text.
		BaseDrawer baseDrawer = new BaseDrawer(new Canvas());
		float textSize = getGridTextSize();
		baseDrawer.setNormalTypeface();
		baseDrawer.setTextSize(textSize);

		while (!(sX > m_maxX)) {
			String sValue = getCategory(sX);
			if (sValue != null) {
				float w = baseDrawer.getTextWidth(sValue);
				if (maxW < w)
					maxW = w;
			}
			sX += m_step;
		}

		// The width is capped at a quarter of the bounds width, and reaching the cap clears
		// m_bRightAlignYAx.
		float w = m_bounds.width() / 4;
		if (maxW > w) {
			maxW = w;
			m_bRightAlignYAx = false;
		}
		return maxW;
	}
}
