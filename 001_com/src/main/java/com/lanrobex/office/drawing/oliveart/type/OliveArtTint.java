/*
 * Decodes a 4-byte tint value into the whole little-endian int, a short from bytes 0 and 1, and
 * single bytes 2 and 3.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtTint {
	private int m_value;
	private short m_reserved1;
    private byte m_amount;
    private byte m_reserved2;
    
	/**
	 * Needs at least 4 bytes. The parts overlap m_value, and the setters do not keep them in step.
	 */
	public OliveArtTint(byte[] tintData) {
		m_value = LittleEndian.getInt(     tintData, 0);
		m_reserved1 = LittleEndian.getShort(tintData, 0);
		m_amount = tintData[2];
		m_reserved2 = tintData[3];
	}

	public int getValue() {
		return m_value;
	}

	public void setValue(int value) {
		m_value = value;
	}

	public short getReserved1() {
		return m_reserved1;
	}

	public void setReserved1(short reserved1) {
		this.m_reserved1 = reserved1;
	}

	/**
	 * Returns the signed byte widened to short, so an amount byte of 0x80 or more comes back
	 * negative; for example, 0xC0 gives -64.
	 */
	public short getAmount() {
		return m_amount;
	}

	public void setAmount(byte amount) {
		m_amount = amount;
	}

	public byte getReserved2() {
		return m_reserved2;
	}

	public void setReserved2(byte reserved2) {
		m_reserved2 = reserved2;
	}
    
    
}
