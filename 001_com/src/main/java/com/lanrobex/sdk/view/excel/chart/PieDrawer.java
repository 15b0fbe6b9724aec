/*
 * Fills a pie chart from one function. A first pass sums the absolute Y of each defined X from
 * minX to maxX. A second pass turns each Y into a slice whose size in degrees comes from Gradus,
 * starting at 270, which is the top of the circle in Android's clockwise angles.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;

public class PieDrawer extends FunctionDrawerBase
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

			int width = m_grid.m_gridRect.width();
			int height = m_grid.m_gridRect.height();
			RectF rectf = new RectF();
			// The radius is half the shorter side of the grid rectangle; the circle is centred
			// horizontally in the bounds and vertically in the grid.
			float r = width > height ? height : width;

			r /= 2.0f;

			rectf.left = m_grid.m_bounds.width() / 2 + m_grid.m_bounds.left - r;
			rectf.top = m_grid.m_gridRect.top + height / 2 - r;
			rectf.right = rectf.left + 2 * r;
			rectf.bottom = rectf.top + 2 * r;

			int angle = 270;
			int preangle = angle;

			nX = start;
			while (nX <= end)
			{
				if (m_function.isXInD(nX))
				{
					nY = m_function.getY(nX);

					// The last X closes the circle at 270 whatever the rounded angles add up to,
					// so the rounding error ends up in the final slice.
					if (nX != end)
					{
						int gradus = Gradus(nY, sum);
						angle += gradus;
					}
					else
					{
						angle = 270;
					}

					int color = m_function.getColor(nX, m_grid);

					// Here must fill the area with color;
					Path p = new Path();
					p.moveTo(rectf.left + r, rectf.top + r);
					// A slice that crosses 360 is filled as two wedges, from preangle to 360 and
					// then from 0 to the remainder, which keeps angle below 360 for the next
					// slice.
					if (angle >= 360)
					{
						p.arcTo(rectf, preangle, 360 - preangle);
						p.lineTo(rectf.left + r, rectf.top + r);
						drawer.fillPath(p, color);

						angle -= 360;
						p.reset();
						p.moveTo(rectf.left + r, rectf.top + r);
						p.arcTo(rectf, 0, angle);
						p.lineTo(rectf.left + r, rectf.top + r);
						drawer.fillPath(p, color);
					}
					else
					{
						p.arcTo(rectf, preangle, angle - preangle);
						p.lineTo(rectf.left + r, rectf.top + r);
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
	protected int Gradus(double value, double sum)
	{
		int nRet = 0;
		if (value < 0)
		{
			value = -value;
		}

		// Adding sum / 2 before the truncating cast rounds to the nearest degree: a value of 1
		// with a sum of 7 gives (360 + 3.5) / 7 = 51.9, which casts to 51.
		nRet = (int) ((360.0 * value + sum / 2) / sum);

		return nRet;
	}

	@Override
	public float minimumStep()
	{
		return 1.0f;
	}
}
