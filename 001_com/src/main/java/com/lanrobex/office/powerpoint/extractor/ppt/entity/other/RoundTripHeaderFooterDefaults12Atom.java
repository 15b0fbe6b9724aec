/*
 * Holds a one-byte record body whose bits mark whether date, footer, header and slide number are
 * included. The body is read from just after the 8-byte header, bits are tested and changed
 * through getFlag and setFlag, and writeOut emits the header followed by the flag byte.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class RoundTripHeaderFooterDefaults12Atom extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 1060;
	public static final int ROUNDTRIPHEADERFOOTERDEFAULTS12ATOM = 0;

	/**
	 * Bit set built from the fInclude masks below; a new instance starts at 0, with every
	 * inclusion off.
	 */
	private byte m_flags;

	/**
	 * Single-bit masks to pass to getFlag and setFlag; combining all four gives 15.
	 */
	public static final int fIncludeDate = 1;
	public static final int fIncludeFooter = 2;
	public static final int fIncludeHeader = 4;
	public static final int fIncludeSlideNumber = 8;

	public RoundTripHeaderFooterDefaults12Atom() {
		setOptions((short) 0);
		setType((short) TYPE);
		// The body is exactly the one flag byte.
		setLength(1);
	}

	public RoundTripHeaderFooterDefaults12Atom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The body begins after the 8-byte header, so the flag byte sits at start + 8.
		m_flags = source[start + 8];
	}

	public byte getFlags() {
		return m_flags;
	}

	public void setFlags(byte flags) {
		m_flags = flags;
	}

	public boolean isIncludeDate() {
		return getFlag(fIncludeDate);
	}

	public void setIncludeDate(boolean isIncludeDate) {
		setFlag(fIncludeDate, isIncludeDate);
	}

	public boolean isIncludeFooter() {
		return getFlag(fIncludeFooter);
	}

	public void setIncludeFooter(boolean isIncludeFooter) {
		setFlag(fIncludeFooter, isIncludeFooter);
	}

	public boolean isIncludeHeader() {
		return getFlag(fIncludeHeader);
	}

	public void setIncludeHeader(boolean isIncludeHeader) {
		setFlag(fIncludeHeader, isIncludeHeader);
	}

	public boolean isIncludeSlideNumber() {
		return getFlag(fIncludeSlideNumber);
	}

	public void setIncludeSlideNumber(boolean isIncludeSlideNumber) {
		setFlag(fIncludeSlideNumber, isIncludeSlideNumber);
	}

	public boolean getFlag(int bit) {
		// Example: with flags 0x05, getFlag(4) gives true and getFlag(2) gives false.
		return (getFlags() & bit) != 0;
	}

	public void setFlag(int bit, boolean value) {
		byte flags = getFlags();
		// The int result is narrowed back to a byte by the compound assignment. Example: flags
		// 0x05 with setFlag(4, false) becomes 0x01.
		if (value)
			flags |= bit;
		else
			flags &= ~bit;
		setFlags(flags);
	}

	public void writeOut(OutputStream out) throws IOException {

		writeOutHeader(out);

		// OutputStream.write(int) writes only the low 8 bits, which is the whole flag byte.
		out.write(m_flags);

	}
}
