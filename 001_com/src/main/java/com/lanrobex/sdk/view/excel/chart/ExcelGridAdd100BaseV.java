/*
 * Percentage-stacked grid for the flat V layout. It clears m_AddV and sets reverse drawing.
 * calcRanges takes the X range across the series and pins Y to a top of 100 in steps of 20. Each
 * series drawer is called with draw100 and the full function list, and labels are integers with a
 * percent sign.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100BaseV extends ExcelGridBaseV
{
	public ExcelGridAdd100BaseV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_AddV = false;
		m_bReverseDraw = true;
	}

	@Override
	public void calcRanges()
	{
		m_maxY = 0.0;
		m_minY = 0.0;
		m_maxX = 0.0;
		m_minX = 0.0;
		if (this.m_functions!= null)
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
			// percentage charts always span up to 100%
			m_minY = getMinY100();
			// Whatever Y the first series seeded is overwritten: Y always ends at 100 here, with
			// getMinY100 supplying the bottom.
			m_maxY = 100;
			m_stepY = 20;
			
			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}
	}
	@Override
	protected void drawFunction(FunctionDrawerBase functionDrawerBase,
			BaseDrawer baseDrawer)
	{
		if (functionDrawerBase != null )
			functionDrawerBase.draw100(baseDrawer, m_functions);
	}

	/**
	 * The int cast drops the fraction, e.g. 12.7 is labelled "12%".
	 */
	@Override
	public String getValue(double dvalue)
	{
		String value = new String(Integer.toString((int)dvalue));
		return value + "%";
	}
}
