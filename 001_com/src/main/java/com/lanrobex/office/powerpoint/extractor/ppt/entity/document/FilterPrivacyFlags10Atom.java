/*
 * Models a fixed-size record whose 4-byte body is a single int bit mask, read after the 8-byte
 * header and written back in the same order. The remove-PII bit is the only named flag, and its
 * accessors go through getFlag and setFlag.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.document;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class FilterPrivacyFlags10Atom extends RecordAtom {

	public static final int FILTERPRIVACYFLAGS10ATOM = 0;
	public static final int TYPE = 14000;

	public static final int fRemovePII = 1;

	private int m_masks;

	public long getRecordType() {
		return TYPE;
	}

	public FilterPrivacyFlags10Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
	}

	public FilterPrivacyFlags10Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		m_masks = LittleEndian.getInt(source, start + 8);
	}

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int n) {
		m_masks = n;
	}

	public boolean isRemovePII() {
		return getFlag(fRemovePII);
	}

	public void setRemovePII(boolean b) {
		setFlag(fRemovePII, b);
	}

	/**
	 * True when any bit of flag is set in the mask, so a multi-bit argument does not need all of
	 * its bits set.
	 */
	public boolean getFlag(int flag) {
		return (getMasks() & flag) != 0;
	}

	public void setFlag(int flag, boolean value) {
		int n = getMasks();
		if (value) {
			n |= flag;
		} else {
			n &= ~flag;
		}
		setMasks(n);
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_masks, out);
	}

}
