/*
 * Draws one function as a polyline across the grid's visible X range, stepping by the grid's step
 * and optionally marking each defined point with a filled square. The three draw methods share one
 * loop and differ only in where Y comes from: the function itself, the inherited getY over the
 * sibling functions, or getY100. Any X outside the function's domain breaks the line, and the last
 * point before such a break gets a square even when marks are off.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * 主要用于线图的绘制，本绘制可以绘制标记带颜色的点；
 * 
 */
public class LineDrawer extends FunctionDrawerBase
{
	protected boolean m_bMark = false;

	/*
	 * 绘图
	 */
	@Override
	public void draw(BaseDrawer drawer)
	{
		if (m_function != null && m_grid != null)
		{
			double nStepX, nLastX;
			float nScreenX1 = 0, nScreenY1 = 0;
			float nScreenX2, nScreenY2;
			boolean bDrawUndefLine = false;
			double nY;

			nStepX = m_grid.getFirstVisibleX();
			nLastX = m_grid.getLastVisibleX();

			drawer.setColor(m_color);
			drawer.painter.setStrokeWidth(2.0f);

			// Half the side of a marker square, from integer division of the grid width. A
			// 600-pixel grid gives 600 / 120 = 5, so squares are 10 pixels wide; grids narrower
			// than 120 pixels give zero-size squares.
			float nHalf = (m_grid.m_gridRect.width() / 120);
			Rect r = new Rect();
			// 将线向中线偏移半个柱体，避免线与柱体重合；
			float _offx = m_drawWidth / 2.0f;

			// Only this method forces the mark for a lone point; the variants that take a function
			// list draw a lone point without a square unless m_bMark is set.
			boolean mark = m_bMark;
			if (nStepX + m_grid.m_step >= nLastX)
			{
				// 因为这时只有一个点，所以必须做点标记；
				mark = true;
			}
			// nScreenX1/Y1 keep the previous defined point, and bDrawUndefLine tells whether that
			// point exists, so a segment is drawn only between consecutive defined X values.
			while (!(nStepX > nLastX))
			{
				if (bDrawUndefLine)
				{
					// The run of defined points ends here, so its last point gets a square and
					// stays visible even when it had no neighbours.
					if (!m_function.isXInD(nStepX))
					{
						r.set((int) (nScreenX1 - nHalf), (int) (nScreenY1 - nHalf),
								(int) (nScreenX1 + nHalf), (int) (nScreenY1 + nHalf));

						drawer.fillRect(r, m_color);

						bDrawUndefLine = false;
					}
					else
					{
						nY = m_function.getY(nStepX);
						nScreenX2 = m_grid.getXCoord(nStepX) + _offx;
						nScreenY2 = m_grid.getYCoord(nY);

						drawer.line(nScreenX1, nScreenY1, nScreenX2, nScreenY2);

						// The new point becomes the start of the next segment; the block below
						// recomputes the same coordinates.
						nScreenX1 = nScreenX2;
						nScreenY1 = nScreenY2;
					}
				}

				// An undefined X leaves no start point, so the next defined X starts a fresh run
				// without a connecting segment.
				if (!m_function.isXInD(nStepX))
				{
					bDrawUndefLine = false;
				}
				else
				{
					nY = m_function.getY(nStepX);
					nScreenX1 = m_grid.getXCoord(nStepX) + _offx;
					nScreenY1 = m_grid.getYCoord(nY);
					bDrawUndefLine = true;

					if (mark)
					{
						r.set((int) (nScreenX1 - nHalf), (int) (nScreenY1 - nHalf),
								(int) (nScreenX1 + nHalf), (int) (nScreenY1 + nHalf));

						drawer.fillRect(r, m_color);
					}
				}
				// The loop test !(x > last) includes the last visible X, subject to floating-point
				// drift from repeated adding.
				nStepX += m_grid.m_step;
			}
		}
	}

	/**
	 * Walks the points the same way as draw(BaseDrawer), but Y comes from getY over the whole
	 * function list.
	 */
	@Override
	public void draw(BaseDrawer drawer, ArrayList<FunctionBase> functions)
	{
		if (functions != null && m_function != null && m_grid != null)
		{
			double nStepX, nLastX;
			float nScreenX1 = 0, nScreenY1 = 0;
			float nScreenX2, nScreenY2;
			boolean bDrawUndefLine = false;
			double nY;

			nStepX = m_grid.getFirstVisibleX();
			nLastX = m_grid.getLastVisibleX();

			drawer.setColor(m_color);
			drawer.painter.setStrokeWidth(2.0f);

			float nHalf = (m_grid.m_gridRect.width() / 120);
			Rect r = new Rect();

			// 将线向中线偏移半个柱体，避免线与柱体重合；
			float _offx = m_drawWidth / 2.0f;

			while (!(nStepX > nLastX))
			{
				if (bDrawUndefLine)
				{
					if (!m_function.isXInD(nStepX))
					{
						r.set((int) (nScreenX1 - nHalf), (int) (nScreenY1 - nHalf),
								(int) (nScreenX1 + nHalf), (int) (nScreenY1 + nHalf));

						drawer.fillRect(r, m_color);

						bDrawUndefLine = false;
					}
					else
					{
						nY = getY(nStepX, functions, m_function);
						nScreenX2 = m_grid.getXCoord(nStepX) + _offx;
						nScreenY2 = m_grid.getYCoord(nY);

						drawer.line(nScreenX1, nScreenY1, nScreenX2, nScreenY2);

						nScreenX1 = nScreenX2;
						nScreenY1 = nScreenY2;
					}
				}

				if (!m_function.isXInD(nStepX))
				{
					bDrawUndefLine = false;
				}
				else
				{
					nY = getY(nStepX, functions, m_function);
					nScreenX1 = m_grid.getXCoord(nStepX) + _offx;
					nScreenY1 = m_grid.getYCoord(nY);
					bDrawUndefLine = true;

					if (m_bMark)
					{
						r.set((int) (nScreenX1 - nHalf), (int) (nScreenY1 - nHalf),
								(int) (nScreenX1 + nHalf), (int) (nScreenY1 + nHalf));

						drawer.fillRect(r, m_color);
					}
				}

				nStepX += m_grid.m_step;
			}
		}
	}

	/**
	 * Walks the points the same way again, with Y from getY100 over the function list.
	 */
	@Override
	public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> functions)
	{
		if (functions != null && m_function != null && m_grid != null)
		{
			double nStepX, nLastX;
			float nScreenX1 = 0, nScreenY1 = 0;
			float nScreenX2, nScreenY2;
			boolean bDrawUndefLine = false;
			double nY;

			nStepX = m_grid.getFirstVisibleX();
			nLastX = m_grid.getLastVisibleX();
			drawer.setColor(m_color);

			drawer.painter.setStrokeWidth(2.0f);

			float nHalf = (m_grid.m_gridRect.width() / 120);
			Rect r = new Rect();

			// 将线向中线偏移半个柱体，避免线与柱体重合；
			float _offx = m_drawWidth / 2.0f;

			while (!(nStepX > nLastX))
			{
				if (bDrawUndefLine)
				{
					if (!m_function.isXInD(nStepX))
					{
						r.set((int) (nScreenX1 - nHalf), (int) (nScreenY1 - nHalf),
								(int) (nScreenX1 + nHalf), (int) (nScreenY1 + nHalf));

						drawer.fillRect(r, m_color);

						bDrawUndefLine = false;
					}
					else
					{
						nY = getY100(nStepX, functions, m_function);
						nScreenX2 = m_grid.getXCoord(nStepX) + _offx;
						nScreenY2 = m_grid.getYCoord(nY);
						drawer.line(nScreenX1, nScreenY1, nScreenX2, nScreenY2);

						nScreenX1 = nScreenX2;
						nScreenY1 = nScreenY2;
					}
				}

				if (!m_function.isXInD(nStepX))
				{
					bDrawUndefLine = false;
				}
				else
				{
					nY = getY100(nStepX, functions, m_function);
					nScreenX1 = m_grid.getXCoord(nStepX) + _offx;
					nScreenY1 = m_grid.getYCoord(nY);
					bDrawUndefLine = true;

					if (m_bMark)
					{
						r.set((int) (nScreenX1 - nHalf), (int) (nScreenY1 - nHalf),
								(int) (nScreenX1 + nHalf), (int) (nScreenY1 + nHalf));

						drawer.fillRect(r, m_color);
					}
				}

				nStepX += m_grid.m_step;
			}
		}
	}

	/**
	 * A twentieth of the width of the grid bounds, for example 400 gives 20, or 2 when no grid is
	 * attached.
	 */
	@Override
	public float minimumStep()
	{
		float minimum = 0;

		if (m_grid == null)
		{
			minimum = 2f;
		}
		else
		{
			minimum = m_grid.getBounds().width() / 20;
		}

		return minimum;
	}

	/**
	 * @param isMark
	 *            the isMark to set
	 */
	public void setMark(boolean isMark)
	{
		this.m_bMark = isMark;
	}
}
