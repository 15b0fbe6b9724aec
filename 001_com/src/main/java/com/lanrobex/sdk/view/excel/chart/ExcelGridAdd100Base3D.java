/*
 * Percentage-stacked variant of the 3D grid. The constructor turns off m_AddV and turns on reverse
 * drawing. calcRanges takes the X range from the series and fixes the Y axis top at 100 with a
 * step of 10. Drawing passes the whole function list to each drawer through its draw100 entry
 * points. For 3D area drawing, every AreaDrawer3D gets draw1100 first and then draw100, so the
 * first pass is done for all series before the second starts. Axis labels are whole numbers with a
 * percent sign.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAdd100Base3D extends ExcelGridBase3D
{
	public ExcelGridAdd100Base3D(HSSFWorkbook workbook)
	{
		super(workbook);
		m_AddV = false;
		m_bReverseDraw = true;
	}

	@Override
	public void calcRanges()
	{
		// All four bounds start at 0.0. If m_functions is null the method stops with them there.
		// An empty list, or one holding only nulls, still reaches the layout steps with X at
		// 0.0..0.0.
		m_maxY = 0.0;
		m_minY = 0.0;
		m_maxX = 0.0;
		m_minX = 0.0;
		if (this.m_functions!= null)
		{
			int i;
			boolean b = false;
			for (i = 0; i<m_functions.size(); i++)
			{
				FunctionBase f = m_functions.get(i);
				if (f != null)
				{
					// b turns true once the first non-null series has seeded the bounds; later
					// series can only widen X, e.g. spans 0..4 and 2..9 give 0..9.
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
			// The Y bounds seeded from the first series are replaced here: the bottom comes from
			// getMinY100 and the top is fixed at 100.
			m_maxY = 100;
			m_stepY = 10;
			
			// These layout steps run only after every range field, m_stepY included, holds its
			// final value.
			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}
	}
	@Override
	void calcZ(int shared)
	{
		// With more than one shared series m_z drops to a third, e.g. 30.0 becomes 10.0; one
		// series keeps it unchanged.
		if (shared > 1)
			m_z = m_z / 3.0f;		
	}
	@Override
	protected void drawFunction(FunctionDrawerBase functionDrawerBase,
			BaseDrawer baseDrawer)
	{
		if (functionDrawerBase != null )
			functionDrawerBase.draw100(baseDrawer, m_functions);
	}
	@Override
	protected void drawFunctions(  BaseDrawer baseDrawer)
	{
		if (this.m_bArea3DDraw)
		{
			assert(baseDrawer != null);
			if (m_functions != null)
			{
		
				int size = m_functions.size();
				// The constructor sets m_bReverseDraw, so by default the series are walked from
				// last to first; the return stops the forward loops from also running.
				if (m_bReverseDraw == true)
				{
					for (int i = size - 1; i >= 0; i--)
					{

						FunctionBase fun = m_functions.get(i);
						if (fun != null)
						{
							FunctionDrawerBase d = fun.drawer();
							// In this branch, series whose drawer is not an AreaDrawer3D are
							// skipped in both passes.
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
	 * The cast truncates toward zero, so 37.9 gives "37%" and -0.5 gives "0%".
	 */
	@Override
	public String getValue(double dvalue)
	{
		String value = new String(Integer.toString((int)dvalue));
		return value + "%";
	}
}
