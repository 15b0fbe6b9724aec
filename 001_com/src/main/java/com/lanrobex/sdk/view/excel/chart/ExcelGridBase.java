/*
 * Grid base that formats axis values with the workbook's number formats. m_formatIndex and
 * m_format are set together through setFormat. getValue passes both to the shared
 * HSSFDataFormatter and renders the value with the Format it returns. The index 65535 switches
 * labelling to the GridBase formatting.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase extends GridBase 
{
	protected String m_format;
	/**
	 * One formatter per grid, exposed through getDataFormatter and used on every getValue call.
	 */
	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();
	/**
	 * Starts at 0, while m_format starts null until a setFormat call.
	 */
	protected int m_formatIndex = 0;
	protected HSSFWorkbook m_workbook;
	
	public ExcelGridBase(HSSFWorkbook workbook)
	{
		m_workbook = workbook;
	}
	public HSSFDataFormatter getDataFormatter()
	{
		return m_dataFormatter;
	}
	@Override
	public String getValue(double value)
	{
		String str;
		// When no Format comes back, the plain double text is used, e.g. 2.5 gives "2.5".
		if(m_formatIndex != 65535)
		
		{
			Format format = m_dataFormatter.getFormat( value, m_formatIndex, m_format  );
			if(format != null)
			{
				str = format.format(new Double(value));
			}
			else
				str = String.valueOf(value);
		}
		else
			return super.getValue(value);
		
		return str;
	}
	public void setFormat(int index)
	{
		m_formatIndex = index;
		// The format text is looked up from the index in this grid's workbook, so a workbook must
		// have been passed to the constructor.
		HSSFDataFormat format = new HSSFDataFormat(m_workbook.getWorkbook());
		if(m_formatIndex != 65535)
		{
			String s = format.getFormat((short)index);
			m_format = new String(s);
		}
		else
		{
			m_format = new String("General");
		}
	}
	public void setFormat(String f)
	{
		// A null argument clears the format string and leaves the index as it was. A non-null one
		// also resets the index to 0, which moves getValue off the superclass path.
		m_format = null;
		if(f != null)
		{
			m_formatIndex = 0;
			m_format = new String(f);
		}
	}
	
}
