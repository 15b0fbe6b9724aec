/*
 * Draws flat horizontal bars and reuses BarDrawer's stacking sums. The grid's Y coordinate for a
 * value becomes one side of the bar, and one pixel short of the base coordinate becomes the other.
 * The grid's X coordinate places the bar vertically.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public class BarDrawerV extends BarDrawer
{
	public BarDrawerV()
	{
		super();
		m_bStepsAdded = true;
	}
	
	@Override
	public void draw(BaseDrawer drawer)
	{
		if(m_function == null || m_grid == null)
			return;
		
		double startX = m_grid.getFirstVisibleX();
		double endX = m_grid.getLastVisibleX();
		double step = m_grid.m_step;
		
		// Draw the function points one at a time
		Rect r = new Rect();
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = m_function.getY(x);
				float xCoord = m_grid.getYCoord(y);
				// The band is mirrored within the category slot. With m_drawStep 40, m_xOffset 5
				// and m_drawWidth 10, it covers 25 to 35 pixels into the slot.
				float yCoord = m_grid.getXCoord(x) + (m_grid.m_drawStep - m_xOffset) - m_drawWidth;
				
				r.set((int)xCoord, (int)yCoord, (int) m_grid.getBaseCoord() - 1, (int)(yCoord + m_drawWidth));
				// When the value lies past the base line, left exceeds right, so the two are
				// swapped to keep the Rect ordered.
				if(r.left > r.right)
				{
					int t = r.right;
					r.right = r.left;
					r.left = t;
				}
				drawer.fillRect(r, m_color);
			}
		}
	}
	
	@Override
	public void draw(BaseDrawer drawer, ArrayList<FunctionBase> arrayListF)
	{
		if(m_function == null || m_grid == null)
			return;
		
		double startX = m_grid.getFirstVisibleX();
		double endX = m_grid.getLastVisibleX();
		double step = m_grid.m_step;
		
		// Draw the function points one at a time
		Rect r = new Rect();
		float m_width = m_grid.m_drawStep;
		float offset = m_width / 4;
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = getY(x, arrayListF, m_function);
				float xCoord = m_grid.getYCoord(y);
				// The stacked bar starts a quarter of m_drawStep into the slot and is half of
				// m_drawStep tall.
				float yCoord = m_grid.getXCoord(x) + offset;
				
				r.set((int)xCoord, (int)yCoord, (int) m_grid.getBaseCoord() - 1, (int)(yCoord + m_width - 2 * offset));
				if(r.left > r.right)
				{
					int t = r.right;
					r.right = r.left;
					r.left = t;
				}
				drawer.fillRect(r, m_color);
			}
		}
	}
	
	@Override
	public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> arrayListF)
	{
		if(m_function == null || m_grid == null)
			return;
		
		double startX = m_grid.getFirstVisibleX();
		double endX = m_grid.getLastVisibleX();
		double step = m_grid.m_step;
		
		// Draw the function points one at a time
		Rect r = new Rect();
		float m_width = m_grid.m_drawStep;
		float offset = m_width / 4;
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = getY100(x, arrayListF, m_function);
				float xCoord = m_grid.getYCoord(y);
				float yCoord = m_grid.getXCoord(x) + offset;
				
				r.set((int)xCoord, (int)yCoord, (int) m_grid.getBaseCoord() - 1, (int)(yCoord + m_width - 2 * offset));
				if(r.left > r.right)
				{
					int t = r.right;
					r.right = r.left;
					r.left = t;
				}
				drawer.fillRect(r, m_color);
			}
		}
	}
	
	/**
	 * The bounds height divided by 10, so 300 gives 30. Without a grid it falls back to 2.
	 */
	@Override
	public float minimumStep()
	{
		if(m_grid == null)
			return 2;
		
		return (m_grid.getBounds().height() / 10);
	}
}
