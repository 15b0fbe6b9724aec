/*
 * Draws bars as 3D boxes. Each visible value becomes a front Rect shifted right and up by a third
 * of the grid depth, plus a top parallelogram and a right-side parallelogram that reach back by
 * the remaining depth. These faces use the grid's top and side shades of m_color. The list
 * overloads stack series through getY and getY100, and isEndPointFunction decides whether this
 * series gets a top face. One Path is reset and reused for every face.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

public class BarDrawer3D extends FunctionDrawerBase
{
    /**
     * Every bit is set, so ANDing a colour with it leaves the colour unchanged.
     */
    protected static final int TRANSPARENT = ~0;

	public BarDrawer3D()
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
		// Depth is split in two. With getZ() 30, gridZ is 10, so the front face moves 10 pixels
		// right and 10 up, and nZ becomes 20, which is how far the top and side faces reach.
		float nZ = m_grid.getZ();
		int gridZ = (int)(nZ / 3);
		nZ -= gridZ;

		Path polygon = new Path();
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = m_function.getY(x);
				float xCoord = m_grid.getXCoord(x) + m_xOffset + gridZ;
				float yCoord = m_grid.getYCoord(y) - gridZ;
				
				// The bottom stops at the base line raised by gridZ rather than one pixel above
				// it, so the front face sits on the shifted floor.
				r.set((int)xCoord, (int)yCoord, (int)(xCoord + m_drawWidth), (int) m_grid.getBaseCoord() - gridZ);
				if(r.top > r.bottom)
				{
					int t = r.bottom;
					r.bottom = r.top;
					r.top = t;
				}
				drawer.fillRect(r, m_color);
				
				// North
				int topFace = m_grid.getTopColor(m_color);
				
				// The top face joins the Rect's top edge to the same edge moved nZ right and nZ
				// up, closing back at its start.
				polygon.reset();
				polygon.moveTo(r.left, r.top);
				polygon.lineTo(r.left + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right, r.top);
				polygon.lineTo(r.left, r.top);
				drawer.fillPath(polygon, topFace);

				// East
				int sideFace = m_grid.getSideColor(m_color);
				
				// The side face does the same for the right edge, running from top to bottom.
				polygon.reset();
				polygon.moveTo(r.right, r.top);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.bottom - nZ);
				polygon.lineTo(r.right, r.bottom);
				polygon.lineTo(r.right, r.top);
				drawer.fillPath(polygon, sideFace);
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
		float nZ = m_grid.getZ();
		int gridZ = (int)(nZ / 3);
		nZ -= gridZ;

		Path polygon = new Path();
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = getY(x, arrayListF, m_function);
				float xCoord = m_grid.getXCoord(x) + offset + gridZ;
				float yCoord = m_grid.getYCoord(y) - gridZ;
				
				r.set((int)xCoord, (int)yCoord, (int)(xCoord + m_width - 2 * offset), (int) m_grid.getBaseCoord() - gridZ);
				if(r.top > r.bottom)
				{
					int t = r.bottom;
					r.bottom = r.top;
					r.top = t;
				}
				drawer.fillRect(r, m_color);
				
				// North
				if(isEndPointFunction(x, arrayListF, m_function))
				{
					int topFace = m_grid.getTopColor(m_color);

					polygon.reset();
					polygon.moveTo(r.left, r.top);
					polygon.lineTo(r.left + nZ, r.top - nZ);
					polygon.lineTo(r.right + nZ, r.top - nZ);
					polygon.lineTo(r.right, r.top);
					polygon.lineTo(r.left, r.top);
					drawer.fillPath(polygon, topFace);
				}

				// East
				int sideFace = m_grid.getSideColor(m_color);
				
				polygon.reset();
				polygon.moveTo(r.right, r.top);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.bottom - nZ);
				polygon.lineTo(r.right, r.bottom);
				polygon.lineTo(r.right, r.top);
				drawer.fillPath(polygon, sideFace);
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
		float nZ = m_grid.getZ();
		int gridZ = (int)(nZ / 3);
		nZ -= gridZ;

		Path polygon = new Path();
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = getY100(x, arrayListF, m_function);
				float xCoord = m_grid.getXCoord(x) + offset + gridZ;
				float yCoord = m_grid.getYCoord(y) - gridZ;
				
				r.set((int)xCoord, (int)yCoord, (int)(xCoord + m_width - 2 * offset), (int) m_grid.getBaseCoord() - gridZ);
				if(r.top > r.bottom)
				{
					int t = r.bottom;
					r.bottom = r.top;
					r.top = t;
				}
				drawer.fillRect(r, m_color);
				
				// North
				if(isEndPointFunction(x, arrayListF, m_function))
				{
					int topFace = m_grid.getTopColor(m_color);
	
					polygon.reset();
					polygon.moveTo(r.left, r.top);
					polygon.lineTo(r.left + nZ, r.top - nZ);
					polygon.lineTo(r.right + nZ, r.top - nZ);
					polygon.lineTo(r.right, r.top);
					polygon.lineTo(r.left, r.top);
					drawer.fillPath(polygon, topFace);
				}

				// East
				int sideFace = m_grid.getSideColor(m_color);
				
				polygon.reset();
				polygon.moveTo(r.right, r.top);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.bottom - nZ);
				polygon.lineTo(r.right, r.bottom);
				polygon.lineTo(r.right, r.top);
				drawer.fillPath(polygon, sideFace);
			}
		}
	}
	
	/**
	 * Adds, in list order, the values at x that share f's sign (zero counts as positive) and stops
	 * after f. Example: values 4, 6 with f the second give 10. A null list returns 0 before f is
	 * read.
	 */
	@Override
	protected double getY(double x, ArrayList<FunctionBase> arrayListF, FunctionBase f)
	{
		if(arrayListF == null)
			return 0.0;
		
		boolean bDown = false;
		int nCount = arrayListF.size();
		double y = 0.0;
		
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
				}
			}
			
			if(fi == f)
				break;
		}
		
		return y;
	}
	
	/**
	 * Divides the same-sign sum up to f by the absolute total of every non-null series at x, then
	 * multiplies by 100. Example: values 4 and 6 with f the first give 40. A column of zeros
	 * divides zero by zero and gives NaN.
	 */
	@Override
	protected double getY100(double x, ArrayList<FunctionBase> arrayListF, FunctionBase f)
	{
		if(arrayListF == null)
			return 0.0;
		
		boolean bDown = false;
		boolean bCountDown = false;
		int nCount = arrayListF.size();
		double y = 0.0;
		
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
		
		return (y * 100) / ysum;
	}
	
	/**
	 * Returns true only when f is defined at x with a non-negative value and is also the last
	 * series in list order that is defined there with a non-negative value. Example: for values 3,
	 * -2, 5, only the third series is the end point. A negative f, an f undefined at x, or a null
	 * list gives false.
	 */
	@Override
	protected boolean isEndPointFunction(double x, ArrayList<FunctionBase> arrayListF, FunctionBase f)
	{
		if(arrayListF == null)
			return false;
		
		FunctionBase endP = null;
		int nF = arrayListF.size();
		if(f.isXInD(x))
		{
			double yF = f.getY(x);
			
			for(int i = 0; i < nF; i++)
			{
				FunctionBase temp = arrayListF.get(i);
				if(temp != null && temp.isXInD(x))
				{
					double y = temp.getY(x);
					if(yF >= 0.0 && y >= 0.0)
						endP = temp;
				}
			}
			
			if(endP == f)
				return true;
		}

		return false;
	}
	
	/**
	 * The grid rectangle's width divided by 9. Without a grid it falls back to 2.
	 */
	@Override
	public float minimumStep()
	{
		if(m_grid == null)
			return 2;
		
		return (m_grid.m_gridRect.width() / 9);
	}
}
