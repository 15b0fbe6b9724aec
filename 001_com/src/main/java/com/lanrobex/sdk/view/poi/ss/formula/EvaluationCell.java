package com.lanrobex.sdk.view.poi.ss.formula;

/** A cell as the formula evaluator reads it. */
public interface EvaluationCell {

	/**
	 * The sheet that holds this cell.
	 */
	EvaluationSheet getSheet();

	/**
	 * Callers choose how to read the value from this code.
	 */
	int getCellType();
}
