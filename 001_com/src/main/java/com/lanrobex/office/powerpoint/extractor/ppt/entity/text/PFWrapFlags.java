/*
 * Wraps a 16-bit bit field and exposes its three low bits through named getters and setters. Every
 * flag setter goes through setValue(int, boolean), so bits other than the one named are kept
 * unchanged. writeOut emits the whole field, including any unnamed bits, as stored.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PFWrapFlags {

	public static final int CHARWRAP = 0x0001;
	public static final int WORDWRAP = 0x0002;
	public static final int OVERFLOW = 0x0004;

	private short m_value;

	public PFWrapFlags() {
		super();
	}

	public PFWrapFlags(short value) {
		super();
		this.m_value = value;
	}

	public short getValue() {
		return m_value;
	}

	public void setValue(short value) {
		this.m_value = value;
	}

	/**
	 * Sets or clears the given mask in place; for example, value 0x0003 with WORDWRAP and false
	 * gives 0x0003 & ~0x0002 = 0x0001.
	 */
	public void setValue(int bit, boolean b) {
		short value = getValue();
		if (b)
			value = (short) (value | bit);
		else
			value = (short) (value & ~bit);
		setValue(value);
	}

	public boolean isCharWrap() {
		if ((m_value & CHARWRAP) != 0)
			return true;
		else
			return false;
	}

	public void setCharWrapFlag(boolean isCharWrap) {
		setValue(CHARWRAP, isCharWrap);
	}

	public boolean isWordWrap() {
		if ((m_value & WORDWRAP) != 0)
			return true;
		else
			return false;
	}

	public void setWordWrapFlag(boolean isWordWrap) {
		setValue(WORDWRAP, isWordWrap);
	}

	public boolean isOverFlow() {
		if ((m_value & OVERFLOW) != 0)
			return true;
		else
			return false;
	}

	public void setOverFlowFlag(boolean isOverFlow) {
		setValue(OVERFLOW, isOverFlow);
	}

	public void writeOut(OutputStream out) throws IOException {
		// Writes exactly two bytes, low byte first.
		LittleEndian.putShort(this.m_value, out);
	}

}
