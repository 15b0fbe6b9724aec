/*
 * Stacked grid for the 3D V layout with reverse drawing turned on. The Y top is the sum of the
 * series maxima, and the X span is the widest found among the series. getMinY and calcStepY then
 * finish the axis before layout. In 3D area mode, each AreaDrawer3D gets draw1 over the full list,
 * and only then do they all get draw, so both passes are complete and never interleaved. Outside
 * that mode the superclass handles drawing.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelGridAddBase3DV extends ExcelGridBase3DV
{
	public ExcelGridAddBase3DV(HSSFWorkbook workbook)
	{
		super(workbook);
		m_bReverseDraw = true;
	}

	@Override
	public void calcRanges()
	{
		// A fresh reset on each call. A null list returns with all bounds at 0.0.
		m_maxY = 0.0;
		m_minY = 0.0;
		m_maxX = 0.0;
		m_minX = 0.0;
		if (m_functions != null)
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
						// Maxima accumulate, e.g. 2, 2 and 7 give a top of 11, while minY keeps
						// the smallest minimum.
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
		// Only when more than one series is shared does m_z shrink, e.g. 9.0 becomes 3.0.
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
			if (m_functions != null)
			{
				int size = m_functions.size();
				// The default reverse walk is followed by a return, so the forward loops run only
				// when m_bReverseDraw is false.
				if (m_bReverseDraw == true)
				{
					for (int i = size - 1; i >= 0; i--)
					{

						FunctionBase fun = m_functions.get(i);
						if (fun != null)
						{
							FunctionDrawerBase d = fun.drawer();
							if (d != null && d instanceof com.lanrobex.sdk.view.excel.chart.AreaDrawer3D)
							{
								AreaDrawer3D d3 = (AreaDrawer3D)d;
								d3.draw1(baseDrawer, m_functions);
							}
						}
					}
					// draw runs only after every qualifying series has finished draw1.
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
