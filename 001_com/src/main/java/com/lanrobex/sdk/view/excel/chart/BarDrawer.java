/*
 * Fills one flat vertical bar for each visible category of the function in m_function. It steps x
 * across the grid's visible range and turns each value into a Rect that runs from the value's
 * coordinate down to one pixel short of the base line. The single-argument draw uses this drawer's
 * own offset and width. The list overloads stack the series: getY sums same-sign values up to this
 * function, and getY100 turns that sum into a percentage of the absolute total at x. Nothing is
 * drawn unless both m_function and m_grid are set.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

public class BarDrawer extends FunctionDrawerBase
{
	public BarDrawer()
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
		// The test includes endX itself. m_step must be positive, or x never passes endX and the
		// loop does not end.
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = m_function.getY(x);
				float xCoord = m_grid.getXCoord(x) + m_xOffset;
				float yCoord = m_grid.getYCoord(y);
				
				r.set((int)xCoord, (int)yCoord, (int)(xCoord + m_drawWidth), (int) m_grid.getBaseCoord() - 1);
				// A value whose coordinate lies past the base line gives top > bottom, so the
				// edges are swapped to keep the Rect ordered before it is filled.
				if(r.top > r.bottom)
				{
					int t = r.bottom;
					r.bottom = r.top;
					r.top = t;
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
		// The stacked bar fills the middle half of the category slot and ignores m_xOffset and
		// m_drawWidth. With m_drawStep 40 the offset is 10, so the bar spans 10 to 30 pixels into
		// the slot.
		float offset = m_width / 4;
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = getY(x, arrayListF, m_function);
				float xCoord = m_grid.getXCoord(x) + offset;
				float yCoord = m_grid.getYCoord(y);
				
				r.set((int)xCoord, (int)yCoord, (int)(xCoord + m_width - 2 * offset), (int) m_grid.getBaseCoord() - 1);
				if(r.top > r.bottom)
				{
					int t = r.bottom;
					r.bottom = r.top;
					r.top = t;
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
				float xCoord = m_grid.getXCoord(x) + offset;
				float yCoord = m_grid.getYCoord(y);
				
				r.set((int)xCoord, (int)yCoord, (int)(xCoord + m_width - 2 * offset), (int) m_grid.getBaseCoord() - 1);
				if(r.top > r.bottom)
				{
					int t = r.bottom;
					r.bottom = r.top;
					r.top = t;
				}
				drawer.fillRect(r, m_color);
			}
		}
	}
	
	/**
	 * Walks the list in order and adds each non-null series' value at x only when it has the same
	 * sign as f's own value, with zero counting as positive. It stops after f. Example: for values
	 * 3, -2, 5, f the third gives 3 + 5 = 8, and f the second gives -2. A null list gives 0; if f
	 * is absent, every same-sign value is summed.
	 */
	@Override
	protected double getY(double x, ArrayList<FunctionBase> arrayListF, FunctionBase f)
	{
		double y = 0.0;
		
		if(arrayListF != null)
		{
			boolean bDown = false;
			int nCount = arrayListF.size();
			
			double y0 = f.getY(x);
			if(y0 < 0.0)
				bDown = true;
			
			for (int i = 0; i < nCount; i++)
			{
				FunctionBase fi = arrayListF.get(i);
				if(fi != null)
				{
					double yi = fi.getY(x);
					
					if(yi < 0.0)
					{
						if(bDown == true)
							y += yi;
					}
					else
					{
						if(bDown == false)
							y += yi;
						else if(yi < 0.0 && bDown == true)
							y += yi;
					}
				}
				
				if(fi == f)
					break;
			}
		}
		
		return y;
	}
	
	/**
	 * Builds the same partial sum as getY but keeps walking past f, adding the absolute value of
	 * every non-null series, and returns the partial sum as a percentage of that total. Example:
	 * values 3, -2, 5 with f the first give 3 * 100 / 10 = 30. An all-zero column makes the double
	 * division give NaN.
	 */
	@Override
	protected double getY100(double x, ArrayList<FunctionBase> arrayListF, FunctionBase f)
	{
		double y = 0.0;
		
		if(arrayListF != null)
		{
			boolean bDown = false;
			boolean bCountDown = false;
			int nCount = arrayListF.size();
			
			double y0 = f.getY(x);
			if(y0 < 0.0)
				bDown = true;
			
			double ysum = 0.0;
			for (int i = 0; i < nCount; i++)
			{
				FunctionBase fi = arrayListF.get(i);
				if(fi != null)
				{
					double yi = fi.getY(x);
					if(bCountDown == false)
					{
						if(yi < 0.0)
						{
							if(bDown == true)
								y += yi;
						}
						else
						{
							if(bDown == false)
								y += yi;
						}
					}
					
					if(yi < 0.0)
						yi = -yi;
					
					ysum += yi;
				}
				
				if(fi == f)
					bCountDown = true;
			}
			
			y = (y * 100) / ysum;
		}
		
		return y;
	}
	
	/**
	 * The bounds width divided by 20, so a 400-pixel width gives 20. Without a grid it falls back
	 * to 2.
	 */
	@Override
	public float minimumStep()
	{
		if(m_grid == null)
			return 2;
		
		return (m_grid.getBounds().width() / 20);
	}
}
