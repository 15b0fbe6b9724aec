/*
 * Draws 3D bars lying horizontally. The grid's X coordinate gives the vertical position, and its Y
 * coordinate gives the bar's value end, so each Rect runs from the value's coordinate to the base
 * line shifted by gridZ. Top and side faces are built the same way as in the parent. In the
 * stacked overloads, though, the top face is always drawn and the right-hand face only for the
 * end-point series.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.Rect;

import java.util.ArrayList;

public class BarDrawer3DV extends BarDrawer3D
{
    protected static final int TRANSPARENT = ~0;

	public BarDrawer3DV()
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
		float nZ = m_grid.getZ();
		int gridZ = (int)(nZ / 3);
		nZ -= gridZ;

		Path polygon = new Path();
		for (double x = startX; !(x > endX); x += step)
		{
			if (m_function.isXInD(x))
			{
				double y = m_function.getY(x);
				// The band is mirrored within the slot, measured back from its far end. With
				// m_drawStep 40, m_xOffset 5 and m_drawWidth 10 it starts 25 pixels into the slot,
				// plus gridZ, where the vertical drawer starts at 5.
				float xCoord = m_grid.getXCoord(x) + (m_grid.m_drawStep - m_xOffset) + gridZ - m_drawWidth;
				float yCoord = m_grid.getYCoord(y) - gridZ;
				
				// Arguments are left, top, right, bottom, so the value coordinate is the left edge
				// and the shifted base line is the right edge. When the value lies past the base
				// line, the two are swapped.
				r.set((int)yCoord, (int)xCoord, (int) m_grid.getBaseCoord() - gridZ, (int)(xCoord + m_drawWidth));
				if(r.left > r.right)
				{
					int t = r.right;
					r.right = r.left;
					r.left = t;
				}
				drawer.fillRect(r, m_color);
				
				// North
				int topFace = m_grid.getTopColor(m_color);

				polygon.reset();
				polygon.moveTo(r.left, r.top);
				polygon.lineTo(r.left + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right, r.top);
				polygon.lineTo(r.left, r.top);
				drawer.fillPath(polygon, topFace);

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
				// The names are swapped here: xCoord holds the horizontal value position, moved
				// gridZ left, and yCoord holds the vertical category position, moved gridZ down.
				// The bar takes the middle half of the slot's height.
				float xCoord = m_grid.getYCoord(y) - gridZ;
				float yCoord = m_grid.getXCoord(x) + offset + gridZ;
				
				r.set((int)xCoord, (int)yCoord, (int) m_grid.getBaseCoord() - gridZ, (int)(yCoord + m_width - 2 * offset));
				if(r.left > r.right)
				{
					int t = r.right;
					r.right = r.left;
					r.left = t;
				}
				// TRANSPARENT has every bit set, so the fill colour is m_color unchanged.
				drawer.fillRect(r, m_color & TRANSPARENT);
				
				// North
				int topFace = m_grid.getTopColor(m_color);

				polygon.reset();
				polygon.moveTo(r.left, r.top);
				polygon.lineTo(r.left + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right, r.top);
				polygon.lineTo(r.left, r.top);
				drawer.fillPath(polygon, topFace);
				
				// Only the end-point series gets the right-hand face, so inner segments of a
				// horizontal stack show no side face between them.
				if(isEndPointFunction(x, arrayListF, m_function))
				{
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
				double xCoord = m_grid.getYCoord(y) - gridZ;
				float yCoord = m_grid.getXCoord(x) + offset + gridZ;
				
				r.set((int)xCoord, (int)yCoord, (int) m_grid.getBaseCoord() - gridZ, (int)(yCoord + m_width - 2 * offset));
				if(r.left > r.right)
				{
					int t = r.right;
					r.right = r.left;
					r.left = t;
				}
				drawer.fillRect(r, m_color & TRANSPARENT);
				
				// North
				int topFace = m_grid.getTopColor(m_color);

				polygon.reset();
				polygon.moveTo(r.left, r.top);
				polygon.lineTo(r.left + nZ, r.top - nZ);
				polygon.lineTo(r.right + nZ, r.top - nZ);
				polygon.lineTo(r.right, r.top);
				polygon.lineTo(r.left, r.top);
				drawer.fillPath(polygon, topFace);
				
				if(isEndPointFunction(x, arrayListF, m_function))
				{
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
	}
	
	/**
	 * The grid rectangle's height divided by 9. Without a grid it falls back to 2.
	 */
	@Override
	public float minimumStep()
	{
		if(m_grid == null)
			return 2;
		
		return (m_grid.m_gridRect.height() / 9);
	}
}
