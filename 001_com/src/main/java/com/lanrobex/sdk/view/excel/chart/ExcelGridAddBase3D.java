/*
 * Stacked grid for the 3D layout. reverse drawing is on by default. calcRanges unions X over the
 * non-null series, keeps the lowest minimum, and sums the maxima to get the Y top. It then settles
 * the bottom and step before running layout. For 3D areas, every AreaDrawer3D runs draw1 over the
 * full list, and only then does any of them run draw. Otherwise the superclass draws. calcZ
 * divides m_z by three when more than one series is shared.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase3D extends ExcelGridBase3D
{
	public ExcelGridAddBase3D(HSSFWorkbook workbook)
	{
		super(workbook);
		m_bReverseDraw = true;
	}

	@Override
	public void calcRanges()
	{
		// With a null list, every bound stays 0.0 and no layout runs. With an empty or all-null
		// list, layout runs on zero bounds.
		m_maxX = 0.0;
		m_minX = 0.0;
		m_maxY = 0.0;
		m_minY = 0.0;
		if (m_functions!=null)
		{
			int size = m_functions.size();
			boolean b = false;
			for (int i=0; i<size; i++)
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
						// Summing the maxima makes the Y top the height of the full stack, e.g.
						// peaks 4 and 6 give 10.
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
			}// for (int i=0; i<size; i++)
			// getMinY overrides the minimum gathered in the loop. calcStepY then runs on the final
			// minimum and maximum.
			m_minY = getMinY();
			calcStepY();
			
			initBounds();
			minYCorrection();
			initPageSize();
			initDrawersWidths();
		}
	}


	@Override
	void calcZ(int shared)
	{
		// E.g. m_z 12.0 with shared 2 becomes 4.0; shared 0 or 1 leaves it unchanged.
		if (shared > 1)
			m_z = m_z / 3.0f;		
	}
	@Override
	protected void drawFunction(FunctionDrawerBase fDrawer, BaseDrawer baseDrawer)
	{
		if (fDrawer != null )
			fDrawer.draw(baseDrawer, m_functions);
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
				// m_bReverseDraw is set in the constructor, so by default the loop runs from the
				// last series to the first. The return skips the forward loops that follow.
				if (m_bReverseDraw == true)
				{
					for (int i = size - 1; i >= 0; i--)
					{

						FunctionBase fun = m_functions.get(i);
						if (fun != null)
						{
							FunctionDrawerBase d = fun.drawer();
							// Series with a null drawer, or with a drawer that is not an
							// AreaDrawer3D, get nothing in either pass.
							if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
							{
								AreaDrawer3D d3 = (AreaDrawer3D)d;
								d3.draw1(baseDrawer, m_functions);
							}
						}// if (fun != null)
					}// 				for (int i = size - 1; i >= 0; i--)
					// This second pass starts only after draw1 has run for every qualifying
					// series.
					for (int i = size - 1; i >= 0; i--)
					{
						FunctionBase fun = m_functions.get(i);
						if (fun != null)
						{
							FunctionDrawerBase d = fun.drawer();
							if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
							{
								AreaDrawer3D d3 = (AreaDrawer3D)d;
								d3.draw(baseDrawer, m_functions);
							}
						}// if (fun != null)
					}// 					for (int i = size - 1; i >= 0; i--)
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
							d3.draw1(baseDrawer, m_functions);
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
							d3.draw(baseDrawer, m_functions);
						}
					}// if (fun != null)
				}
			}// if (m_functions != null)
		}// if (m_bArea3DDraw)
		else// if (m_bArea3DDraw)
			super.drawFunctions(baseDrawer);
	}

}
