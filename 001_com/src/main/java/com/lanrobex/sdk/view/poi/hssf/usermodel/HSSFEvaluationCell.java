package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.formula.EvaluationCell;
import com.lanrobex.sdk.view.poi.ss.formula.EvaluationSheet;

/** An HSSFCell as the formula evaluator reads it, with the sheet it was found on. */
final class HSSFEvaluationCell implements EvaluationCell {

	private final HSSFCell _cell;
	private final EvaluationSheet _evalSheet;

	/**
	 * Wraps the cell without copying, so the type is read live on each call.
	 */
	public HSSFEvaluationCell(HSSFCell cell, EvaluationSheet evalSheet) {
		_cell = cell;
		_evalSheet = evalSheet;
	}

	@Override
	public EvaluationSheet getSheet() {
		return _evalSheet;
	}

	@Override
	public int getCellType() {
		// A formula cell reports the formula type, not its cached result type.
		return _cell.getCellType();
	}
}
