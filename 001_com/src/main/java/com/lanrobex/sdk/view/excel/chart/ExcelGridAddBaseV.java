/*
 * Stacked grid for the flat V layout with reverse drawing on. calcRanges takes the widest X span
 * and sums the series maxima into the Y top, then settles the bottom and step. Layout follows.
 * Each drawer is called through draw with the full function list.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBaseV extends ExcelGridBaseV
{
	public ExcelGridAddBaseV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_bReverseDraw = true;
	}


	@Override
	public void calcRanges()
	{
		m_maxY = 0.0;
		m_minY = 0.0;
		m_maxX = 0.0;
		m_minX = 0.0;
		if (this.m_functions != null)
		{
			int i;
			boolean b = false;
			int size = m_functions.size();
			for (i = 0; i<size; i++)
			{
				FunctionBase f = m_functions.get(i);
				if (f != null)
				{
					if (b)
					{
						if (m_minX > f.minX())
							m_minX = f.minX();
						if (m_maxX < f.maxX())
							m_maxX = f.maxX();
						if (m_minY > f.minY())
							m_minY = f.minY();
						// The Y top grows by each later series' maximum, e.g. 1.5 and 2.5 give
						// 4.0.
						m_maxY += f.maxY();
					}
					else
					{
						b = true;
						m_minX = f.minX();
						m_maxX = f.maxX();
						m_minY = f.minY();
						m_maxY = f.maxY();
					}
				}
			}
			
			// getMinY replaces the loop's minimum; the step is derived afterwards, and only then
			// do the layout calls run.
			m_minY = getMinY();
			calcStepY();

			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}// if (this.m_functions != null)
	}
	@Override
	protected void drawFunction( FunctionDrawerBase fDrawer, BaseDrawer baseDrawer)
	{
		if (fDrawer != null )
			fDrawer.draw(baseDrawer, m_functions);
	}
}
