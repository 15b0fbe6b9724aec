package com.lanrobex.sdk.view.poi.ss.util;

/**
 * One cell's A1 reference: "$B$3" is column 1, row 2 (both absolute). An optional sheet name
 * comes before '!'.
 */
public class CellReference {

	private static final char ABSOLUTE_REFERENCE_MARKER = '$';

	private final String _sheetName;
	private final int _rowIndex;
	private final int _colIndex;

	/**
	 * "$B$3" gives column 1, row 2. A missing column or row part throws IllegalArgumentException,
	 * and a non-numeric row throws NumberFormatException.
	 */
	public CellReference(String cellRef) {
		String[] parts = separateRefParts(cellRef);
		_sheetName = parts[0];
		String colRef = parts[1];
		if (colRef.length() < 1) {
			throw new IllegalArgumentException("Invalid Formula cell reference: '" + cellRef + "'");
		}
		if (colRef.charAt(0) == ABSOLUTE_REFERENCE_MARKER) {
			colRef = colRef.substring(1);
		}
		_colIndex = convertColStringToIndex(colRef);
		String rowRef = parts[2];
		if (rowRef.length() < 1) {
			throw new IllegalArgumentException("Invalid Formula cell reference: '" + cellRef + "'");
		}
		if (rowRef.charAt(0) == ABSOLUTE_REFERENCE_MARKER) {
			rowRef = rowRef.substring(1);
		}
		// Rows are stored from 0, so "3" becomes 2.
		_rowIndex = Integer.parseInt(rowRef) - 1;
	}

	public CellReference(int row, int col) {
		_sheetName = null;
		_rowIndex = row;
		_colIndex = col;
	}

	public int getRow() {
		return _rowIndex;
	}

	public int getCol() {
		return _colIndex;
	}

	public String getSheetName() {
		return _sheetName;
	}

	/** "A" is 0, "Z" 25, "AA" 26; a leading '$' is skipped. */
	public static int convertColStringToIndex(String ref) {
		int retval = 0;
		char[] refs = ref.toUpperCase().toCharArray();
		for (int k = 0; k < refs.length; k++) {
			char thechar = refs[k];
			// '$' is accepted only as the first character.
			if (thechar == ABSOLUTE_REFERENCE_MARKER) {
				if (k != 0) {
					throw new IllegalArgumentException("Bad col ref format '" + ref + "'");
				}
				continue;
			}
			// Base 26 with no zero digit: "AA" is 1*26+1 = 27, and subtracting 1 gives index 26.
			retval = (retval * 26) + (thechar - 'A' + 1);
		}
		return retval - 1;
	}

	/** 0 is "A", 26 is "AA". */
	public static String convertNumToColString(int col) {
		// Shifted to count from 1 so the loop works in base 26 with no zero digit.
		int excelColNum = col + 1;
		StringBuilder colRef = new StringBuilder(2);
		int colRemain = excelColNum;
		while (colRemain > 0) {
			int thisPart = colRemain % 26;
			// A remainder of 0 stands for 'Z', so 26 gives "Z" and 27 gives "AA".
			if (thisPart == 0) {
				thisPart = 26;
			}
			colRemain = (colRemain - thisPart) / 26;
			colRef.insert(0, (char) (thisPart + 'A' - 1));
		}
		return colRef.toString();
	}

	/**
	 * Splits "Sheet1!$A$12" into the sheet name (or null), the column part ("$A") and the row part
	 * ("$12").
	 */
	public static String[] separateRefParts(String reference) {
		// The last '!' splits, so a '!' inside a quoted sheet name stays in the name.
		int plingPos = reference.lastIndexOf('!');
		String sheetName = null;
		if (plingPos >= 0) {
			sheetName = reference.substring(0, plingPos);
			// The quotes are removed and doubled quotes undone: "'It''s'" gives "It's".
			if (sheetName.length() > 1 && sheetName.charAt(0) == '\'' && sheetName.endsWith("'")) {
				sheetName = sheetName.substring(1, sheetName.length() - 1).replace("''", "'");
			}
		}
		// With no '!', plingPos is -1 and the whole text is the cell part.
		String cell = reference.substring(plingPos + 1).toUpperCase();
		int len = cell.length();
		int i = 0;
		if (i < len && cell.charAt(i) == ABSOLUTE_REFERENCE_MARKER) {
			i++;
		}
		// The column part is the leading letters; the rest, including any '$', is the row part.
		while (i < len && Character.isLetter(cell.charAt(i))) {
			i++;
		}
		return new String[] { sheetName, cell.substring(0, i), cell.substring(i) };
	}

	public String formatAsString() {
		// Row 2, column 1 gives "B3"; no '$' marks are written.
		return convertNumToColString(_colIndex) + (_rowIndex + 1);
	}
}
