/*
 * Percentage-stacked grid for the 3D V layout. It clears m_AddV and enables reverse drawing.
 * calcRanges widens X over the series, then fixes the Y axis at a top of 100 with a step of 20
 * before running the layout steps. When m_bArea3DDraw is set, every AreaDrawer3D runs draw1100
 * over the whole list, and only then does any of them run draw100. Otherwise drawing goes through
 * the superclass, and each drawer is called with draw100. Labels print as truncated integers
 * followed by "%".
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100Base3DV extends ExcelGridBase3DV
{
	public ExcelGridAdd100Base3DV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_AddV = false;
		m_bReverseDraw = true;
	}

	@Override
	public void calcRanges()
	{
		// Bounds reset to 0.0 each call, so nothing from an earlier call carries over; a null list
		// leaves them at zero and skips layout.
		m_maxY = 0.0;
		m_minY = 0.0;
		m_maxX = 0.0;
		m_minX = 0.0;
		if (m_functions != null)
		{
			boolean b = false;
			for (int i = 0; i<m_functions.size(); i++)
			{
				FunctionBase f = m_functions.get(i);
				if (f != null)
				{
					// The first non-null series sets all bounds; each later non-null one only
					// extends minX or maxX, and null entries are passed over.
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
			// The step of 20 with a top of 100 gives ticks at 20, 40, 60, 80 and 100 above a zero
			// bottom.
			m_maxY = 100;
			m_stepY = 20;
			
			// Layout is computed from the range and step just set, so these calls follow the
			// assignments.
			initBounds();
			minYCorrection();
			initPageSize() ;
			initDrawersWidths();
		}
	}
	void CalcZ(int shared)
	{
		if (shared > 0)
			m_z = m_z / 3.0f;		
	}
	@Override
	protected void drawFunction(FunctionDrawerBase functionDrawerBase,
			BaseDrawer baseDrawer) {
		if (functionDrawerBase != null)
			functionDrawerBase.draw100(baseDrawer, m_functions);
	}

	@Override
	protected void drawFunctions(BaseDrawer baseDrawer) {
		if (this.m_bArea3DDraw)
		{
			if (m_functions != null)
			{
				int size = m_functions.size();
				// The reverse walk is the default from the constructor; returning here keeps each
				// series from being drawn twice.
				if (m_bReverseDraw == true)
				{
					for (int i = size - 1; i >= 0; i--)
					{
						FunctionBase fun = m_functions.get(i);
						if (fun != null)
						{
							FunctionDrawerBase d = fun.drawer();
							// Only AreaDrawer3D drawers take part in the two passes; other drawer
							// types draw nothing in this branch.
							if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
							{
								AreaDrawer3D d3 = (AreaDrawer3D)d;
								d3.draw1100(baseDrawer, m_functions);
							}
						}
					}
					for (int i = size - 1; i >= 0; i--)
					{
						FunctionBase fun = m_functions.get(i);
						if (fun != null)
						{
							FunctionDrawerBase d = fun.drawer();
							if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
							{
								AreaDrawer3D d3 = (AreaDrawer3D)d;
								d3.draw100(baseDrawer, m_functions);
							}
						}
					}
					return;
				}// if (m_bReverseDraw == true)

				for (int i = 0; i < size; i++)
				{
					FunctionBase fun = m_functions.get(i);
					if (fun != null)
					{
						FunctionDrawerBase d = fun.drawer();
						if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
						{
							AreaDrawer3D d3 = (AreaDrawer3D) d;
							d3.draw1100(baseDrawer, m_functions);
						}
					}// if (fun != null) 
				}
				for (int i = 0; i < size; i++)
				{
					FunctionBase fun = m_functions.get(i);
					if (fun != null)
					{
						FunctionDrawerBase d = fun.drawer();
						if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
						{
							AreaDrawer3D d3 = (AreaDrawer3D) d;
							d3.draw100(baseDrawer, m_functions);
						}
					}// if (fun != null) 
				}
			}// if (m_functions != null)
		}// if (m_bArea3DDraw == true)
		else
			super.drawFunctions(baseDrawer);
	}

	/**
	 * E.g. 99.99 truncates to "99%", not "100%".
	 */
	@Override
	public String getValue(double dvalue)
	{
		String value = new String(Integer.toString((int)dvalue));
		return value + "%";
	}

}
