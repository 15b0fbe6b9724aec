/*
 * Holds the 32-byte body of a time-node atom: five ints (reserved, restart, node type, fill,
 * reserved), one reserved byte, three unused bytes, a duration int and a flag int. The parsing
 * constructor reads these fields behind the 8-byte header, and writeOut emits them in the same
 * order. The flag helpers work on m_flags, the last int, through getFlag and setFlag. The restart,
 * fill, node type and duration setters store values without changing those bits.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeNodeType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeNodeAtom extends RecordAtom implements TimeNodeType{
	public final static int TYPE = 0xF127;
	public final static int TIMENODEATOM = 0;


	@Override
	public long getRecordType() {
		return TYPE;
	}

	private int m_reserved1;
	private int m_restart;
	private int m_timeNodeType;
	private int m_fill;
	private int m_reserved2;
	private byte m_reserved3;
	private byte[] m_unused;
	private int m_duration;
	private int m_flags;
	
	public TimeNodeAtom() {
		setOptions((short) TIMENODEATOM);
		setType((short) TYPE);
		// 0x20 is 32 bytes: five ints (20) plus 1 byte plus 3 bytes plus two ints (8), which is
		// what writeOut emits after the header.
		setLength((byte) 0x20);
		
		// These three bytes fill the gap between the reserved byte at body offset 20 and the
		// duration at offset 24.
		m_unused = new byte[3];
		for (int i = 0; i != m_unused.length; ++i) {
			m_unused[i] = 0;
		}
	}

	/**
	 * Offsets are body-relative plus 8 for the header, and the reads cover bytes position through
	 * position + 39.
	 */
	public TimeNodeAtom(byte[] pSource, int position, int pRecordLength) {
		readHeader(pSource, position);

		m_reserved1 = LittleEndian.getInt(pSource, position + 0 + 8);
		m_restart = LittleEndian.getInt(pSource, position + 4 + 8);

		m_timeNodeType = LittleEndian.getInt(pSource, position + 8 + 8);
		m_fill = LittleEndian.getInt(pSource, position + 12 + 8);

		m_reserved2 = LittleEndian.getInt(pSource, position + 16 + 8);
		// This is read as a single raw byte rather than an int, so body bytes 21 to 23 are left
		// for m_unused.
		m_reserved3 = pSource[position + 20 + 8];
		m_unused = new byte[3];
		System.arraycopy(pSource, position + 21 + 8, m_unused, 0, m_unused.length);

		m_duration = LittleEndian.getInt(pSource, position + 24 + 8);

		m_flags = LittleEndian.getInt(pSource, position + 28 + 8);
	}

	public int getReserved1() {
		return m_reserved1;
	}

	public void setReserved1(int reserved1) {
		m_reserved1 = reserved1;
	}

	public int getRestart() {
		return m_restart;
	}

	public void setRestart(int restart) {
		m_restart = restart;
	}

	public int getTimeNodeType() {
		return m_timeNodeType;
	}

	public void setTimeNodeType(int timeNodeType) {
		m_timeNodeType = timeNodeType;
	}

	public int getFill() {
		return m_fill;
	}

	public void setFill(int fill) {
		m_fill = fill;
	}

	public int getReserved2() {
		return m_reserved2;
	}

	public void setReserved2(int reserved2) {
		m_reserved2 = reserved2;
	}

	public byte getReserved3() {
		return m_reserved3;
	}

	public void setReserved3(byte reserved3) {
		m_reserved3 = reserved3;
	}

	public byte[] getUnused() {
		return m_unused;
	}

	/**
	 * The array must stay three bytes long. writeOut writes it whole, so any other length shifts
	 * the duration and flags and no longer fits the 32-byte length.
	 */
	public void setUnused(byte[] unused) {
		m_unused = unused;
	}

	public int getDuration() {
		return m_duration;
	}

	public void setDuration(int duration) {
		m_duration = duration;
	}

	public int getFlags() {
		return m_flags;
	}

	public void setFlags(int flags) {
		m_flags = flags;
	}

	/**
	 * Each constant is one bit of m_flags, so they can be combined and tested together.
	 */
	public static final int fFillProperty = 0x1;
	public static final int fRestartProperty = 0x2;
	public static final int fGroupingTypeProperty = 0x8;
	public static final int fDurationProperty = 0x10;
	
	public boolean isFillProperty() {
		return getFlag(fFillProperty);
	}

	public void setFillPropertyFlag(boolean isFillProperty) {
		setFlag(fFillProperty, isFillProperty);
	}

	public boolean isRestartProperty() {
		return getFlag(fRestartProperty);
	}

	public void setRestartPropertyFlag(boolean isRestartProperty) {
		setFlag(fRestartProperty, isRestartProperty);
	}

	public boolean isGroupingTypeProperty() {
		return getFlag(fGroupingTypeProperty);
	}

	public void setGroupingTypePropertyFlag(boolean isGroupingTypeProperty) {
		setFlag(fGroupingTypeProperty, isGroupingTypeProperty);
	}

	public boolean isDurationProperty() {
		return getFlag(fDurationProperty);
	}

	public void setDurationPropertyFlag(boolean isDurationProperty) {
		setFlag(fDurationProperty, isDurationProperty);
	}

	public boolean getFlag(int flag) {
		return ((getFlags() & flag) != 0);
	}

	/**
	 * Sets or clears only the given bits. Example: flags 0x03 with fDurationProperty and true
	 * gives 0x13, and clearing it again returns 0x03.
	 */
	public void setFlag(int flag, boolean result) {
		int flags = getFlags();

		if (result) {
			flags |= flag;
		} else {
			flags &= ~flag;
		}

		setFlags(flags);
	}

	@Override
	public void writeOut(OutputStream pOut) throws IOException {
		writeOutHeader(pOut);
		writeLittleEndian(m_reserved1, pOut);
		writeLittleEndian(m_restart, pOut);
		writeLittleEndian(m_timeNodeType, pOut);
		writeLittleEndian(m_fill, pOut);
		writeLittleEndian(m_reserved2, pOut);
		// OutputStream.write(int) writes only the low 8 bits, which matches the single byte read
		// in the constructor.
		pOut.write(m_reserved3);
		pOut.write(m_unused);
		writeLittleEndian(m_duration, pOut);
		writeLittleEndian(m_flags, pOut);
	}

	
}
