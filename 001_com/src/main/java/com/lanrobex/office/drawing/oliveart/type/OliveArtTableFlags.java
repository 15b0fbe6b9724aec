/*
 * Wraps an int of table flag bits. The three constants are distinct single bits, tested by getFlag
 * and changed by setFlag.
 */
package com.lanrobex.office.drawing.oliveart.type;

public class OliveArtTableFlags {
	
	public static final int fIsTable = 0x01;
	public static final int fIsTablePlaceholder = 0x02;
	public static final int fIsTableRTL = 0x04;
	
	private int m_value;
	
	public OliveArtTableFlags(int tableFlags) {
		m_value = tableFlags;
	}
	
	public int getValue() {
		return m_value;
	}

	public void setValue(int value) {
		m_value = value;
	}
	
	public boolean isTable() {
		return getFlag(fIsTable);
	}
	
	public boolean isTablePlaceholder() {
		return getFlag(fIsTablePlaceholder);
	}
	
	public boolean isTableRTL() {
		return getFlag(fIsTableRTL);
	}

	/**
	 * True when any bit in the argument is set, so getFlag(fIsTable | fIsTableRTL) is true for
	 * value 0x04.
	 */
	public boolean getFlag(int bit) {
		return (getValue() & bit) != 0;
	}
	
	/**
	 * Read-modify-write: value 0x07 with setFlag(fIsTablePlaceholder, false) becomes 0x05.
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getValue();
		if(value)
			flags = flags | bit;
		else
			flags = flags & ~bit;
		setValue(flags);
	}

}
