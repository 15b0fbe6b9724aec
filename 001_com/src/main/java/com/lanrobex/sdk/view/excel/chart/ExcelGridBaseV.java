/*
 * Formats values for a vertical chart grid, taking number formats from the workbook the grid was
 * built with. The index passed to setFormat(int) is resolved to a pattern through the workbook's
 * format table, and getValue hands the value, index and pattern to HSSFDataFormatter. The index
 * 65535 skips the formatter and uses GridBase's own getValue, with "General" stored as the
 * pattern.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.model.InternalWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBaseV extends GridBaseV {
	public ExcelGridBaseV(HSSFWorkbook workbook) {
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
			Format numberFormat = m_dataFormatter.getFormat(value, m_formatIndex, this.m_format);
			// If the formatter returns no Format, the value is shown as String.valueOf text.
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
		final InternalWorkbook workbook = this.m_workbook.getWorkbook();
		final HSSFDataFormat dataFormat = new HSSFDataFormat(workbook);
		if(this.m_formatIndex != 65535){
			this.m_format = dataFormat.getFormat((short)this.m_formatIndex);
		}else{
			this.m_format = "General";
		}
	}

	public void setFormat(String format) {	
		// Only the pattern changes here, and m_formatIndex keeps whatever setFormat(int) last
		// stored.
		if(format != null){
			m_format = format;
		}
	}

	protected int m_formatIndex = 0;
	protected String m_format;
	protected HSSFWorkbook m_workbook;
	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();	
}
