package com.lanrobex.sdk.view.poi.ss.formula.eval;

/** The error values a cell can hold, by their BIFF8 codes, and the text Excel shows for each. */
public final class ErrorEval {

	/**
	 * These codes are stored in error cells; getText turns each one into its shown text.
	 */
	public static final int NULL_INTERSECTION = 0x00;
	public static final int DIV_ZERO = 0x07;
	public static final int VALUE_INVALID = 0x0F;
	public static final int REF_INVALID = 0x17;
	public static final int NAME_INVALID = 0x1D;
	public static final int NUM_ERROR = 0x24;
	public static final int NA = 0x2A;

	private ErrorEval() {
	}

	/** "#DIV/0!" for 7 and so on; an unknown code gives "~non~std~err(code)~". */
	public static String getText(int errorCode) {
		switch (errorCode) {
		case NULL_INTERSECTION:
			return "#NULL!";
		case DIV_ZERO:
			return "#DIV/0!";
		case VALUE_INVALID:
			return "#VALUE!";
		case REF_INVALID:
			return "#REF!";
		case NAME_INVALID:
			return "#NAME?";
		case NUM_ERROR:
			return "#NUM!";
		case NA:
			return "#N/A";
		default:
			// An unknown code still gives text and never throws, e.g. 99 gives
			// "~non~std~err(99)~".
			return "~non~std~err(" + errorCode + ")~";
		}
	}
}
