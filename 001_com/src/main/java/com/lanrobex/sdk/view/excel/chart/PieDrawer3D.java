/*
 * Draws a tilted pie: the same two passes as the flat pie sum the absolute Y values and turn each
 * into a rounded angle starting at 270. Each slice is filled on a flattened top ellipse. Where its
 * arc lies between 0 and 180 degrees, the front half, a side wall in the colour from the grid's
 * get3DColor is filled first, so the top face covers the wall's upper edge.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class PieDrawer3D extends FunctionDrawerBase
{
	@Override
	public void draw(BaseDrawer drawer)
	{
		if (m_function != null && m_grid != null)
		{
			double start = m_function.minX();
			double end = m_function.maxX();
			double nX = start;

			double sum = 0;
			double nY;
			while (!(nX > end))
			{
				if (m_function.isXInD(nX))
				{
					nY = m_function.getY(nX);
					if (nY < 0)
					{
						nY = -nY;
					}

					sum += nY;
				}

				nX += m_grid.m_step;
			}

			drawer.painter.setStrokeWidth(1.0f);

			RectF top = new RectF();
			RectF bottom = new RectF();
			RectF t2 = new RectF();

			float r = m_grid.m_gridRect.width();
			if (r > m_grid.m_gridRect.height())
			{
				r = m_grid.m_gridRect.height();
			}
			r /= 2.0f;

			top.top = m_grid.m_gridRect.top
					+ (m_grid.m_gridRect.height() / 2 - r);
			top.left = m_grid.m_bounds.left
					+ (m_grid.m_bounds.width() / 2 - r);
			top.right = top.left + 2 * r;
			top.bottom = top.top + 2 * r;

			bottom.set(top);

			// z is a third of the radius. With r = 90, z = 30, so the top ellipse spans top+30 to
			// top+120 and the bottom one spans top+60 to top+150; both are r tall and z apart.
			float z = 2 * r / 3;
			z = z / 2;

			top.bottom -= 2 * z;
			top.top += z;
			bottom.top += 2 * z;
			bottom.bottom -= z;

			// t2 is the top ellipse raised by 1 pixel, and z grows by the same pixel, so the
			// wall's vertical edges reach from the bottom ellipse up to t2.
			t2.set(top);
			float off = 1.0f;
			t2.top = t2.top - off;
			t2.bottom = t2.bottom - off;

			// z1 is half the radius, so top.top + r - z1 is the vertical centre of the top
			// ellipse, which is r tall; that centre is the apex of every wedge.
			float z1 = r / 2;
			z += off;

			int angle = 270;
			int preangle = angle;
			int temp;

			nX = start;
			while (nX <= end)
			{
				if (m_function.isXInD(nX))
				{
					nY = m_function.getY(nX);

					if (nX != end)
					{
						angle += gradus(nY, sum);
					}
					else
					{
						angle = 270;
					}

					int color = m_function.getColor(nX, m_grid);
					int color3D = m_grid.get3DColor(color);

					// Here must fill the area with color;
					if (angle >= 360)
					{
						// 绘制3D表面
						// 第一段圆弧（片）
						temp = 180;
						// The wall from preangle up to 180 exists only when preangle is still
						// below 180.
						if (temp > preangle)
						{
							Path p2 = new Path();
							p2.reset();

							// 先绘制周边的立体面
							p2.arcTo(bottom, preangle, temp - preangle);
							// The wall runs along the bottom arc, up by z, back along t2 in
							// reverse, and down by z, closing a band.
							p2.rLineTo(0, -z);
							p2.arcTo(t2, temp, preangle - temp);
							p2.rLineTo(0, z);

							drawer.fillPath(p2, color3D);
						}

						// 第二段圆弧（片）
						temp = angle - 360;
						// After the wrap, the wall runs from 0 to the remainder, capped at 180
						// where the back half starts.
						if (temp > 180)
						{
							temp = 180;
						}
						if (temp > 0)
						{
							Path p2 = new Path();
							p2.reset();

							// 先绘制周边的立体面
							p2.arcTo(bottom, 0, temp);
							p2.rLineTo(0, -z);
							p2.arcTo(t2, temp, -temp);
							p2.rLineTo(0, z);

							drawer.fillPath(p2, color3D);
						}

						Path p = new Path();
						p.reset();
						p.moveTo(top.left + r, top.top + r - z1);
						p.arcTo(top, preangle, 360 - preangle);
						p.lineTo(top.left + r, top.top + r - z1);
						drawer.fillPath(p, color);

						angle -= 360;
						p.reset();
						p.moveTo(top.left + r, top.top + r - z1);
						p.arcTo(top, 0, angle);
						p.lineTo(top.left + r, top.top + r - z1);
						drawer.fillPath(p, color);
					}
					else
					{
						temp = angle;
						// Clamping at 180 keeps walls off the back half, so a slice lying wholly
						// past 180 gets no wall.
						if (temp > 180)
						{
							temp = 180;
						}
						if (temp > preangle)
						{
							Path p2 = new Path();
							p2.reset();

							// 先绘制周边的立体面
							p2.arcTo(bottom, preangle, temp - preangle);
							p2.rLineTo(0, -z);
							p2.arcTo(t2, temp, preangle - temp);
							p2.rLineTo(0, z);

							drawer.fillPath(p2, color3D);
						}

						Path p = new Path();
						p.reset();
						p.moveTo(top.left + r, top.top + r - z1);
						p.arcTo(top, preangle, angle - preangle);

						p.lineTo(top.left + r, top.top + r - z1);

						drawer.fillPath(p, color);
					}
				}

				preangle = angle;
				nX += m_grid.m_step;
			}
		}
	}

	@Override
	public void draw(BaseDrawer drawer, ArrayList<FunctionBase> functions)
	{
		draw(drawer);
	}

	@Override
	public void draw100(BaseDrawer drawer, ArrayList<FunctionBase> functions)
	{
		draw(drawer);
	}

	/**
	 * 按数值占总和的比例换算成的角度（四舍五入）
	 */
	protected int gradus(double value, double sum)
	{
		int nRet = 0;
		if (value < 0)
		{
			value = -value;
		}

		// Rounds the same way as the flat pie: a value of 5 with a sum of 12 gives (1800 + 6) / 12
		// = 150.5, which casts to 150.
		nRet = (int) ((360.0 * value + sum / 2) / sum);

		return nRet;
	}

	@Override
	public float minimumStep()
	{
		return 1.0f;
	}
}
