/*
 * Draws the grid of a horizontal bar chart with a depth effect. Category rows run up the vertical
 * axis and values run along the horizontal one, and every line and the backdrop are offset by m_z
 * to form a back wall, a left panel and a floor. setBounds derives m_z from the grid height, and
 * initDrawersWidths splits the row band and the depth among the function drawers and then shrinks
 * m_z. Every drawing and size method reads m_z afterwards.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Base grid for 3d bar chart
 * It is same as GridBaseV ,but draw 3d axis (add z coordinate)
 * 
 */
public class GridBase3DV extends GridBaseV
{
	
	/**
	 * Depth offset in pixels, applied rightward and upward, so a front-plane point (x, y) appears
	 * on the back wall at (x + m_z, y - m_z).
	 */
	protected float			m_z					= 1;
	
	@Override
	public void setBounds(Rect bounds)
	{
		super.setBounds(bounds);
		// Rect.height() and 15 are both int, so the division truncates: a 160-pixel grid gives 10,
		// not 10.67. This is the only place that restores m_z after calcZ has divided it.
		m_z = m_gridRect.height() / 15;
	}

	@Override
	public float getZ()
	{
		return m_z;
	}

	@Override
	public void drawCategoryGrid(BaseDrawer baseDrawer)
	{
		if (m_step != 0) {
			baseDrawer.setColor(0xaaffffff & m_linesColor);
			double sX = m_minX;
			float textSize = getGridTextSize();

			float x;

			float y = (float) (m_gridRect.bottom + m_scrollX);
			x = m_gridRect.left;
			baseDrawer.setNormalTypeface();
			baseDrawer.setTextSize(textSize);
			baseDrawer.setTextColor(m_textColor);
			float hg0 = baseDrawer.getTextWidth("0") / 2;

			while (!(sX > m_maxX)) {
				// Each row draws a tick left of the front edge, then a diagonal to the back wall,
				// then the row line along the back wall to the right edge.
				baseDrawer.line(x - hg0, y, m_gridRect.left, y);

				baseDrawer.line(x, y, x + m_z, y - m_z);
				baseDrawer.line(x + m_z, y - m_z, m_gridRect.right, y - m_z);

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
	public void drawBack(BaseDrawer baseDrawer)
	{
		// The back wall is the grid with its left edge moved right and its bottom moved up by m_z;
		// the two paths that follow fill the left panel and the floor between the front edges and
		// the wall.
		Rect r = new Rect(m_gridRect);
		r.left += m_z;
		r.bottom -= m_z;
		baseDrawer.fillRect(r, m_color);

		int c = getTopColor(m_color);
		Path path = new Path();
		path.reset();
		path.moveTo(m_gridRect.left , m_gridRect.top + m_z);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.top); 
		path.lineTo(m_gridRect.left + m_z, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.bottom);
		path.lineTo(m_gridRect.left , m_gridRect.top + m_z);
		baseDrawer.fillPath(path, c);
		
		c = getSideColor(m_color);
		path.reset();
		path.moveTo(m_gridRect.left, m_gridRect.bottom);
		path.lineTo(m_gridRect.left + m_z, m_gridRect.bottom - m_z);
		path.lineTo(m_gridRect.right, m_gridRect.bottom - m_z);
		path.lineTo(m_gridRect.right - m_z, m_gridRect.bottom);
		path.lineTo(m_gridRect.left, m_gridRect.bottom);
		baseDrawer.fillPath(path, c);		
	}

	@Override
	public void drawFrame(BaseDrawer baseDrawer)
	{
		baseDrawer.setColor(m_linesColor);

		baseDrawer.line(m_gridRect.left, m_gridRect.top + m_z, m_gridRect.left, m_gridRect.bottom);
		baseDrawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.right - m_z, m_gridRect.bottom);
		baseDrawer.line(m_gridRect.left , m_gridRect.top + m_z, m_gridRect.left + m_z, m_gridRect.top);
		
		baseDrawer.setColor(m_linesColor);

		baseDrawer.line(m_gridRect.left + m_z, m_gridRect.top, m_gridRect.right, m_gridRect.top);
		baseDrawer.line(m_gridRect.right, m_gridRect.top, m_gridRect.right, m_gridRect.bottom - m_z);
		baseDrawer.line(m_gridRect.right - m_z, m_gridRect.bottom, m_gridRect.right, m_gridRect.bottom - m_z);
		baseDrawer.line(m_gridRect.left, m_gridRect.bottom, m_gridRect.left + m_z, m_gridRect.bottom - m_z);
	}

	@Override
	protected void initDrawersWidths()
	{
		if(m_functions==null){
			return;
		}
		int i;
		// The first pass counts drawers that add steps, which share the row band side by side, and
		// drawers moved in depth, which share m_z front to back.
		int cnt = m_functions.size();
		int funcW = 0;
		int zFuncW = 0;

		i = 0;
		while (i < cnt) {
			FunctionBase f = m_functions.get(i);
			if (f != null) {
				FunctionDrawerBase fd = f.drawer();
				if (fd != null) {
					if (fd.stepsAdded())
						funcW++;
					if (fd.isZMoved())
						zFuncW++;
				}
			}
			i++;
		}

		// Bars use 5/6 of a row, leaving 1/12 on each side. With m_drawStep 24 and two stepping
		// drawers, the band is 20 and the gap 2, so each bar is 20 / 2 - 1 = 9 pixels, placed at
		// offsets 2 and 12.
		float allColumnsStartWidth = m_drawStep * 5 / 6;
		float gapWidth = (m_drawStep - allColumnsStartWidth) / 2;
		float allColumnsWidth = allColumnsStartWidth;

		if (funcW > 1)
			allColumnsWidth /= funcW;
		allColumnsWidth -=1; // frames plus gap
		if (allColumnsWidth < 0)
			allColumnsWidth = 0;

		float allColumnsZWidth = m_z;
		
		// With m_z 10 and two depth-moved drawers, each gets a depth of 5 at z offsets 0 and 5.
		// The depth is never below one pixel.
		if (zFuncW > 1) 
		{
			allColumnsZWidth = m_z/zFuncW;
			// need reverse bars, so first bar is in back
			m_bReverseDraw = true;
		}
		if (allColumnsZWidth < 1)
			allColumnsZWidth = 1;

		float ofs = gapWidth; 
		float ofsZ = 0.0f; 
		
		i = 0;
		while (i < cnt) {
			FunctionBase f = m_functions.get(i);
			if (f != null) {
				FunctionDrawerBase fd = f.drawer();
				if (fd != null) {
					if (!fd.stepsAdded()) 
					{
						fd.setDrawWidth(allColumnsWidth);
						fd.setXOffset(gapWidth);
					} 
					else 
					{
						fd.setDrawWidth(allColumnsWidth);
						fd.setXOffset(ofs);
					}
					if (fd.isZMoved())
					{ // -- 3D bars 
						fd.setZOffset(ofsZ);
						fd.setZWidth(allColumnsZWidth);
					}
				}
			}
			// Offsets advance for every list index, including null entries and non-stepping
			// drawers, so a bar's slot follows its position in the list.
			ofs += allColumnsWidth+1; //frames plus gap
			ofsZ +=allColumnsZWidth;
			i++;
		}
		// Depths were taken above from the full m_z; only now is m_z divided, by the count of
		// stepping drawers.
		calcZ(funcW);
	}


	/**
	 * Changes Z-width if need
	 * @param zFuncW
	 */
	void calcZ(int zFuncW)
	{
		// The reduced value stays until setBounds recomputes it, so another call with more than
		// one stepping drawer divides it again.
		if (zFuncW > 1)
			m_z /= zFuncW;
	}

	@Override
	public void drawVGrid(BaseDrawer baseDrawer)
	{
		if (m_step != 0) {
			baseDrawer.setColor(0xaaffffff & m_linesColor);
			// The range is widened the same way in drawVGridText, and the result is stored for
			// coordinate mapping. Example: m_minY -25, m_maxY 50 and m_stepY 10 give ratios -2.5
			// to 5, widened to -3.5, so the stored range is -35 to 50.
			double startValue = m_minY / m_stepY;
			double endValue = m_maxY / m_stepY;
			if (m_AddV && endValue >= 0)
				endValue += 1;
			if (startValue >= 0) {
				if (startValue == 0 && m_minY < 0)
					startValue -= 1;
			} else {
				startValue -= 1;
			}

			endValue *= m_stepY;
			startValue *= m_stepY;

			m_startY = startValue;
			m_endY = endValue;

			// draw first grid line one step after the start value
			double firstStep = startValue + m_stepY;
			float dX = (float) ((endValue - startValue) / m_stepY);
			if (dX != 0) {
				// Spacing uses the width minus m_z, because each line continues onto the back wall
				// shifted right by m_z. With 8.5 steps, a width of 180 and m_z 10, that is 20
				// pixels per step.
				dX = (m_gridRect.width() - m_z) / dX; 
				
				float y = m_gridRect.bottom;
				float textSize = getGridTextSize();
				float gridX = m_gridRect.left;
				baseDrawer.setNormalTypeface();
				baseDrawer.setTextSize(textSize);
				baseDrawer.setTextColor(m_textColor);
				float hg0 = y - baseDrawer.getTextAscent();
				float hg0W =  baseDrawer.getTextWidth("0") / 2;
				gridX += dX;

				// This loop includes the end value itself. Each line is a tick below the front
				// bottom, a floor diagonal, and a vertical on the back wall.
				while (!(firstStep > endValue)) {

					baseDrawer.line(gridX, m_gridRect.bottom + hg0W, gridX, m_gridRect.bottom);
					baseDrawer.line(gridX, m_gridRect.bottom, gridX + m_z, m_gridRect.bottom - m_z);
					baseDrawer.line(gridX + m_z, m_gridRect.bottom - m_z, gridX + m_z, m_gridRect.top);
					
					firstStep += m_stepY;
					gridX += dX;
				}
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
			if (startValue >= 0) {
				if (startValue == 0 && m_minY < 0)
					startValue -= 1;
			} else {
				startValue -= 1;
			}

			endValue *= m_stepY;
			startValue *= m_stepY;
			
			m_startY = startValue;
			m_endY = endValue;

			// draw first grid line one step after the start value
			double firstStep = startValue + m_stepY;
			float dX = (float) ((endValue - startValue) / m_stepY);
			if (dX != 0) {
				dX = (m_gridRect.width() - m_z ) / dX; 
				
				float y = m_gridRect.bottom;
				float textSize = getGridTextSize();
				float gridX = m_gridRect.left;
				baseDrawer.setNormalTypeface();
				baseDrawer.setTextSize(textSize);
				baseDrawer.setTextColor(m_textColor);
				// The first label marks the start value at the left edge. Every label is shifted
				// left by half the width of this first label's text.
				String sValue = getValue(startValue);
				float hgW = baseDrawer.getTextWidth(sValue);
				float hg0 = y - baseDrawer.getTextAscent();
				baseDrawer.drawText(sValue, gridX - hgW / 2, hg0);
				gridX += dX;

				while (!(firstStep > endValue)) {
					// A step exactly at zero also gets a front vertical line, running from the
					// bottom to m_z above the top.
					if (firstStep == 0) {
						baseDrawer.line(gridX, m_gridRect.bottom, gridX, m_gridRect.top - m_z);
					}
					sValue = getValue(firstStep);
					baseDrawer.drawText(sValue, gridX - hgW / 2, hg0);
					firstStep += m_stepY;
					gridX += dX;
				}
			}
		}
	}

	@Override
	protected float getGridWidth()
	{
		// With the axes swapped, the category length is the grid height and the value length is
		// the width, each less the depth.
		return m_gridRect.height() - m_z;
	}

	@Override
	protected float getGridHeight()
	{
		return m_gridRect.width() - m_z -1;
	}
}
