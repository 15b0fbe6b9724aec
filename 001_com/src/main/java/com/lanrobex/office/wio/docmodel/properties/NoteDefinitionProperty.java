/*
 * Holds footnote or endnote settings as four ints, set at construction: position, numbering
 * format, start number and restart type. The class provides ready-made default instances for each
 * note kind. The `POS_` and `RESTART_` constants give the values those fields take. `equals`
 * compares all four fields, and `toString` prints them in constructor order.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class NoteDefinitionProperty extends Property {
	
	private static final long serialVersionUID = -8506604741086634422L;
	
	public static final int DEFAULT_NUMBERING_ENDNOTE = 3;

	public static final int DEFAULT_NUMBERING_FOOTNOTE = 0;

	public static final int DEFAULT_POS_ENDNOTE = 3;
	
	public static final int DEFAULT_POS_FOOTNOTE = 0;

	public static final int DEFAULT_RESTART = 0;

	public static final int DEFAULT_START = 1;

	public static final int POS_BENEATHTEXT = 1;

	public static final int POS_DOCEND = 3;

	public static final int POS_PAGEBOTTOM = 0;

	public static final int POS_SECTEND = 2;

	public static final int RESTART_CONTINUOUS = 0;

	public static final int RESTART_EACH_PAGE = 2;

	public static final int RESTART_EACH_SECT = 1;
	
	/**
	 * Endnotes default to `POS_DOCEND` (3), numbering format 3, start 1 and `RESTART_CONTINUOUS`.
	 */
	public static final NoteDefinitionProperty ENDNOTE_DEFAULTS = new NoteDefinitionProperty(DEFAULT_POS_ENDNOTE, DEFAULT_NUMBERING_ENDNOTE, DEFAULT_START, DEFAULT_RESTART);
	
	/**
	 * Footnotes default to `POS_PAGEBOTTOM` (0), numbering format 0, start 1 and
	 * `RESTART_CONTINUOUS`.
	 */
	public static final NoteDefinitionProperty FOOTNOTE_DEFAULTS = new NoteDefinitionProperty(DEFAULT_POS_FOOTNOTE, DEFAULT_NUMBERING_FOOTNOTE, DEFAULT_START, DEFAULT_RESTART);
	
	protected int _pos;
	
	protected int _numberingFormat;
	
	protected int _startNumber;
	
	protected int _restartType;
	
	public NoteDefinitionProperty(int pos, int numberingFormat, int startNumber, int restartType) {
		_pos = pos;
		_numberingFormat = numberingFormat;
		_startNumber = startNumber;
		_restartType = restartType;
	}
	
	@Override
	public boolean equals(Property prop) {
		boolean flag;
		if ((prop instanceof NoteDefinitionProperty) && (_pos == (((NoteDefinitionProperty)prop)._pos)) && (_numberingFormat == (((NoteDefinitionProperty)prop)._numberingFormat)) && (_startNumber == (((NoteDefinitionProperty)prop)._startNumber)) && (_restartType == (((NoteDefinitionProperty)prop)._restartType))) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
	
	public int getNumberingFormat() {
		return _numberingFormat;
	}
	
	public int getPosition() {
		return _pos;
	}
	
	public int getRestartType() {
		return _restartType;
	}
	
	public int getStartNumber() {
		return _startNumber;
	}
	
	@Override
	public String toString() {
		return "NoteProps("+_pos+", "+_numberingFormat+", "+_startNumber+", "+_restartType+")";
	}

}
