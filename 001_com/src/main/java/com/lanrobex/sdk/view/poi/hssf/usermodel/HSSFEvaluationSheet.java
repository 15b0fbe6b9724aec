/*
 * Adapts a sheet for the formula evaluator, looking cells up by row and column and wrapping each
 * one found with a reference back to this adapter.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.formula.EvaluationCell;
import com.lanrobex.sdk.view.poi.ss.formula.EvaluationSheet;

/**
 * Wrapper for a HSSFSheet used by the formula evaluator
 */
final class HSSFEvaluationSheet implements EvaluationSheet {

	private final HSSFSheet _hs;

	public HSSFEvaluationSheet(HSSFSheet hs) {
		_hs = hs;
	}

	public HSSFSheet getHSSFSheet() {
		return _hs;
	}
	
	/**
	 * Returns null when the row or the cell is absent; each cell found gets a new wrapper.
	 */
	@Override
	public EvaluationCell getCell(int rowIndex, int columnIndex) {
		HSSFCell hssfCell = null;
		HSSFRow row = _hs.getRow(rowIndex);
		if (row != null) {
			hssfCell = row.getCell(columnIndex);
			if (hssfCell != null) {
				return new HSSFEvaluationCell(hssfCell, this);
			}
		}
		return null;
	}
}
