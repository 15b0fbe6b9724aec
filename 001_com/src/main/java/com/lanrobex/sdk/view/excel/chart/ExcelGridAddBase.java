/*
 * Stacked grid for the flat layout, with reverse drawing enabled. calcRanges takes the widest X
 * span, the lowest series minimum, and the sum of all series maxima for the Y top. It then lets
 * getMinY and calcStepY settle the axis before layout. Each drawer receives the full function list
 * through draw.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase extends ExcelGridBase
{
	public ExcelGridAddBase(HSSFWorkbook workbook)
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
			for (i = 0; i<m_functions.size(); i++)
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
						// Maxima add up rather than compete, e.g. three series peaking at 3, 5 and
						// 2 give m_maxY 10.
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
			
			// The bottom found in the loop is replaced by getMinY, and the step is derived
			// afterwards from the final range.
			m_minY = getMinY();
			calcStepY();
			
			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}// if (this.m_functions != null)
	}
	@Override
	protected void drawFunction( FunctionDrawerBase functionDrawerBase,
			BaseDrawer baseDrawer) {
		if (functionDrawerBase != null )
			functionDrawerBase.draw(baseDrawer, m_functions);
	}


}
