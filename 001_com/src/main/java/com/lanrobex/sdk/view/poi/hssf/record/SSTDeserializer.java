package com.lanrobex.sdk.view.poi.hssf.record;

import com.lanrobex.office.compound.util.IntMapper;
import com.lanrobex.sdk.view.poi.hssf.record.common.UnicodeString;

class SSTDeserializer {
	private IntMapper<UnicodeString> strings;

	public SSTDeserializer(IntMapper<UnicodeString> strings) {
		this.strings = strings;
	}

	/**
	 * Builds the UnicodeStrings from the SST and any CONTINUE records
	 * that follow it. Units are processed one at a time and a unit may
	 * span two records
	 */
	public void manufactureStrings(int stringCount, RecordInputStream in) {

		for (int i = 0; i < stringCount; i++) {
			UnicodeString str;

			// Once both the current record and any CONTINUE records are exhausted, empty strings
			// fill the remaining slots. This keeps the table at stringCount entries, so later
			// indexes still line up.
			if (in.available() == 0 && !in.hasNextRecord()) {
				System.err
						.println("Ran out of data before creating all the strings! String at index "
								+ i);
				str = new UnicodeString("");
			} else {
				// just let the str constructor do the work for us!
				str = new UnicodeString(in);
			}

			addToStringTable(strings, str);
		}

	}

	/**
	 * adds a string to the table.
	 */
	public static void addToStringTable(
			IntMapper<UnicodeString> strings, UnicodeString str) {
		// Strings are appended in the order they are read, so a string's table index equals its
		// position in the SST.
		strings.add(str);
	}
}
