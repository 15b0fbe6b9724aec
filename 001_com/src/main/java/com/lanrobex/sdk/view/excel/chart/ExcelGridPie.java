/*
 * Formats slice values for a pie chart grid using number formats from its workbook. setFormat(int)
 * resolves the index through the workbook's format table, and setFormat(String) takes a literal
 * pattern with index 0. getValue formats through HSSFDataFormatter unless the index is 65535, in
 * which case GridBasePie's formatting is used.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridPie extends GridBasePie {

	public ExcelGridPie(HSSFWorkbook workbook) {
		super();
		this.m_workbook = workbook;
	}

	public HSSFDataFormatter getDataFormatter() {
		return m_dataFormatter;
	}

	@Override
	public String getValue(double value) {
		String ret = null;
		if (m_formatIndex != 65535) {
			Format numberFormat = m_dataFormatter.getFormat(value, m_formatIndex, this.m_format);
			// Without a Format from the formatter, getValue returns the String.valueOf text of the
			// value.
			if (numberFormat != null) {
				ret = numberFormat.format(new Double(value));
			} else {
				ret = String.valueOf(value);
			}
		} else {
			ret = super.getValue(value);
		}
		return ret;
	}

	public void setFormat(int formatIndex) {
		this.m_formatIndex = formatIndex;
		final HSSFDataFormat dataFormat = new HSSFDataFormat(this.m_workbook.getWorkbook());
		if (this.m_formatIndex != 65535) {
			this.m_format = new String(dataFormat.getFormat((short) this.m_formatIndex));
		} else {
			this.m_format = new String("General");
		}
	}

	public void setFormat(String format) {
		// The pattern is cleared first, so a null argument leaves m_format null while keeping the
		// previous index.
		this.m_format = null;
		if (format != null) {
			this.m_formatIndex = 0;
			this.m_format = new String(format);
		}
	}

	protected int m_formatIndex = 0;
	protected String m_format;
	protected HSSFWorkbook m_workbook;
	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();
}
