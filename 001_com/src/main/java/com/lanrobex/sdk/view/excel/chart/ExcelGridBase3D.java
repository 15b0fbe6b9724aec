/*
 * Formats numeric values for a 3D chart grid with spreadsheet number formats read from the
 * workbook passed to the constructor. setFormat(int) looks the index up in that workbook to get a
 * pattern string, and setFormat(String) stores a pattern directly and sets the index to 0.
 * getValue then passes the value, index and pattern to the shared HSSFDataFormatter. When the
 * index is 65535, getValue uses the base grid's own formatting instead.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.model.InternalWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase3D extends GridBase3D {
	public ExcelGridBase3D(HSSFWorkbook workbook) {
		super();
		this.m_workbook = workbook;
	}

	public HSSFDataFormatter getDataFormatter() {
		return m_dataFormatter;
	}

	@Override
	public String getValue(double value) {
		String ret = null;
		if(m_formatIndex != 65535){
			Format numberFormat = m_dataFormatter.getFormat(value, m_formatIndex, m_format);
			// When the formatter returns no Format for this index and pattern, the plain double
			// text from String.valueOf is used.
			if(numberFormat != null){
				ret = numberFormat.format(new Double(value));
			}else{
				ret = String.valueOf(value);
			}
		}else{
			ret = super.getValue(value);
		}
		return ret;
	}

	public void setFormat(int formatIndex) {
		this.m_formatIndex = formatIndex;
		// This relies on m_workbook, which the constructor sets, so the index lookup needs a
		// workbook that is not null.
		final InternalWorkbook workbook = this.m_workbook.getWorkbook();
		final HSSFDataFormat dataFormat = new HSSFDataFormat(workbook);
		if(this.m_formatIndex != 65535){
			this.m_format = dataFormat.getFormat((short)this.m_formatIndex);
		}else{
			this.m_format = "General";
		}
	}

	public void setFormat(String format) {
		if(format != null){
			this.m_formatIndex = 0;
			this.m_format = new String(format);
		}
	}

	protected int m_formatIndex = 0;
	protected String m_format;
	protected HSSFWorkbook m_workbook;
	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();
}
