/*
 * Parses an A1-style cell reference such as "B12" or "$A$1:B2" into a column number and a row
 * number. The constructor parses at once, and valid tells whether the parse succeeded.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class CellCoord {
	public boolean valid;
	public String text;
	public int left = 0;
	public int top = 0;
	/**
	 * On success this is the index where scanning stopped: the ':' of a range, or the text length.
	 */
	public int endPosInStr = 0;

	public CellCoord(String _text) {
		valid = false;
		text = _text;
		init();
	}

	/**
	 * Example "B12": 'B' gives column 2, and '1' switches to the digit state without advancing, so
	 * the row becomes 12. Result: left=2, top=12, endPosInStr=3. Empty text also yields valid with
	 * zeros.
	 */
	protected void init() {
		valid = false;
		int nState = 0;
		boolean bError = false;
		int nCol = 0;
		int nRow = 0;
		int nPos = 0;
		int nLen = text.length();

		scan:
		while (nPos < nLen && !bError) {
			char cCur = text.charAt(nPos);
			switch (nState) {
			case 1:
				if (cCur < '0' || cCur > '9') {
					if (cCur == ':') {
						// stop at the range separator
						break scan;
					} else
						bError = true;
				} else
					nRow = nRow * 10 + (cCur - '0');
				break;
			default:
				// Column letters accumulate in base 26 with A=1, so "AB" gives 1*26+2=28;
				// lowercase letters are errors.
				nState = 0;
				if (cCur >= 'A' && cCur <= 'Z')
					nCol = nCol * 26 + (cCur - 'A' + 1);
				else if (cCur >= '0' && cCur <= '9') {
					nState = 1;
					// The digit is not consumed here, so it is read again by the row state.
					continue;
				} else if (cCur == '$') {
					// A leading '$' is skipped, while a later '$' starts the row part; in "$A$1"
					// the second '$' precedes row 1.
					if (nPos != 0)
						nState = 1;
				} else {
					bError = true;
					break;
				}
			}
			nPos++;
		}

		// After an error the fields keep their previous values and valid stays false.
		if (false == bError) {
			left = nCol;
			top = nRow;
			endPosInStr = nPos;
			valid = true;
		}
	}
}
