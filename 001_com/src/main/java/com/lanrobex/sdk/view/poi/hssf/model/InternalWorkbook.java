package com.lanrobex.sdk.view.poi.hssf.model;

import com.lanrobex.sdk.view.poi.hssf.record.common.UnicodeString;
import com.lanrobex.office.compound.util.IntMapper;

import java.util.Map;
import java.util.TreeMap;

/**
 * The workbook-wide tables below the user model: the number formats the file defines (by their
 * index) and the shared strings.
 */
public final class InternalWorkbook {

	/**
	 * TreeMap keeps indexes in order, so findFormat gives the lowest index of a string defined
	 * twice.
	 */
	private final Map<Integer, String> formats = new TreeMap<Integer, String>();
	private IntMapper<UnicodeString> sst = new IntMapper<UnicodeString>();

	/** The format string of a format index that the file defines, or null. */
	public String getFormatString(int index) {
		return formats.get(index);
	}

	public void addFormat(int index, String format) {
		// An existing index is overwritten.
		formats.put(index, format);
	}

	/** The index of a defined format string, or -1. */
	public int findFormat(String format) {
		for (Map.Entry<Integer, String> e : formats.entrySet()) {
			if (e.getValue().equals(format)) {
				return e.getKey();
			}
		}
		return -1;
	}

	/** The first free index for a user format (they start at 164). */
	public int nextFormatIndex() {
		// Skips past the highest key at or above 164; e.g. keys 5, 164, 170 give 171. Gaps are not
		// reused.
		int next = 164;
		for (Integer k : formats.keySet()) {
			if (k >= next) {
				next = k + 1;
			}
		}
		return next;
	}

	public void setSST(IntMapper<UnicodeString> strings) {
		// The given mapper is held, not copied.
		sst = strings;
	}

	public IntMapper<UnicodeString> getSST() {
		return sst;
	}

	public UnicodeString getSSTString(int index) {
		return sst.get(index);
	}
}
