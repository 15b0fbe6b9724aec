package com.lanrobex.sdk.view.poi.ss.formula;

/** A sheet as the formula evaluator reads it: a cell by row and column, or null when empty. */
public interface EvaluationSheet {

	/**
	 * Callers must handle null, since an empty cell has no object.
	 */
	EvaluationCell getCell(int rowIndex, int columnIndex);
}
