/*
 * Wraps a 4-byte color value, keeping both the whole little-endian int and its four separate
 * bytes. The flag methods read and write only the fourth byte, m_flags.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtOCR {
	private int m_value;
    private byte m_red;
    private byte m_green;
    private byte m_blue;
    private byte m_flags;
    
	public static final int fSchemeIndex = 0x08;
	
	/**
	 * Needs at least 4 bytes. The bytes are stored signed, so a channel of 0xFF reads back as -1.
	 * m_value and the byte fields are set only here, and their setters change them independently.
	 */
	public OliveArtOCR(byte[] ocrData) {
		m_value = LittleEndian.getInt(     ocrData, 0);
		m_red   = ocrData[0];
		m_green = ocrData[1];
		m_blue  = ocrData[2];
		m_flags = ocrData[3];
	}	

	public int getValue() {
		return m_value;
	}

	public void setValue(int value) {
		m_value = value;
	}

	public byte getRed() {
		return m_red;
	}

	public void setRed(byte red) {
		m_red = red;
	}

	public byte getGreen() {
		return m_green;
	}

	public void setGreen(byte green) {
		m_green = green;
	}

	public byte getBlue() {
		return m_blue;
	}

	public void setBlue(byte blue) {
		m_blue = blue;
	}

	public byte getFlags() {
		return m_flags;
	}

	public void setFlags(byte flags) {
		m_flags = flags;
	}

	public boolean isSchemeIndex() {
		return getFlag(fSchemeIndex);
	}
	
	public boolean getFlag(int bit) {
		return (getFlags() & bit) != 0;
	}
	
	/**
	 * The cast back to byte keeps only the low 8 bits, so the bit argument must fit in a byte. For
	 * flags 0x00, setFlag(fSchemeIndex, true) gives 0x08.
	 */
	public void setFlag(int bit, boolean value) {
		byte flags = getFlags();
		if(value)
			flags = (byte) (flags | bit);
		else
			flags = (byte) (flags & ~bit);
		setFlags(flags);
	}
}
