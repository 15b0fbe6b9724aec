/*
 * Keeps a cell range as plain ints, each -1 until filled, so it can be copied from a
 * CellRangeAddress and rebuilt into one with the same sheet.
 */
package com.lanrobex.sdk.view.excel.chart;

import com.lanrobex.sdk.view.poi.hssf.util.CellRangeAddress;

class HSSFChart2Range {

	public int m_bottomCell = -1;
	public int m_leftCell = -1;
	public int m_rightCell = -1;
	public int m_sheet = -1;
	public int m_topCell = -1;

	public void setCellRange(CellRangeAddress cellRange) {
		if(cellRange == null)
			return;
		
		m_sheet = cellRange.get_sheet();
		m_topCell = cellRange.getFirstRow();
		m_leftCell = cellRange.getFirstColumn();
		m_rightCell = cellRange.getLastColumn();
		m_bottomCell = cellRange.getLastRow();
	}
	
	/**
	 * Valid only when all four corners are non-negative; the sheet is not checked.
	 */
	public boolean isValidate()
	{
		if(m_topCell<0||m_leftCell<0||m_rightCell<0||m_bottomCell<0)
			return false;
		else
			return true;
	}
	
	public CellRangeAddress cellRangeAddress()
	{
		CellRangeAddress cellRange = new CellRangeAddress(m_topCell,m_bottomCell,m_leftCell,m_rightCell);
		cellRange.set_sheet(m_sheet);
		return cellRange;
	}
}
