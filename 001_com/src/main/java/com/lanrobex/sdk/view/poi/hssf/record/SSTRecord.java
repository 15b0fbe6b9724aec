package com.lanrobex.sdk.view.poi.hssf.record;

import com.lanrobex.office.compound.util.IntMapper;
import com.lanrobex.sdk.view.poi.hssf.record.common.UnicodeString;

/** The shared-string table (SST, 0xFC): the workbook's unique strings, read with their CONTINUEs. */
public final class SSTRecord {

	public static final short sid = 0x00FC;

	private final int numStrings;
	private final IntMapper<UnicodeString> strings = new IntMapper<UnicodeString>();

	/** Reads the table from the SST record the stream stands at. */
	public SSTRecord(RecordInputStream in) {
		// The total use count comes first, then the unique count, which decides how many strings
		// are read.
		numStrings = in.readInt();
		int numUniqueStrings = in.readInt();
		new SSTDeserializer(strings).manufactureStrings(numUniqueStrings, in);
	}

	/** How many cells use the table's strings, as the file counts them. */
	public int getNumStrings() {
		return numStrings;
	}

	public IntMapper<UnicodeString> getStrings() {
		return strings;
	}
}
