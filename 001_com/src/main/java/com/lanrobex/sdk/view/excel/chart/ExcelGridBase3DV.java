/*
 * Formats values for a vertical 3D chart grid using the same scheme as the other Excel grids.
 * setFormat(int) turns an index into a pattern through the workbook's format table, and
 * setFormat(String) stores a pattern directly and sets the index to 0. getValue formats through
 * HSSFDataFormatter with that index and pattern, except for index 65535, which defers to
 * GridBase3DV.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormat;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;

import java.text.Format;

public class ExcelGridBase3DV extends GridBase3DV {
	protected String m_format;
	protected int m_formatIndex = 0;
	protected HSSFWorkbook m_workbook;

	HSSFDataFormatter m_dataFormatter = new HSSFDataFormatter();

	public ExcelGridBase3DV(HSSFWorkbook workbook) {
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
			Format numberFormat = m_dataFormatter.getFormat(value, m_formatIndex,
					m_format);
			// A missing Format from the formatter falls back to String.valueOf.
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
		final HSSFDataFormat dataFormat = new HSSFDataFormat(m_workbook.getWorkbook());
		if (this.m_formatIndex != 65535) {
			this.m_format = dataFormat.getFormat((short) this.m_formatIndex);
		} else {
			this.m_format = "General";
		}
	}

	public void setFormat(String format) {
		// Storing index 0 with the pattern moves getValue off the base-grid path if 65535 was set
		// before.
		if (format != null) {
			this.m_formatIndex = 0;
			this.m_format = format;
		}
	}
}
