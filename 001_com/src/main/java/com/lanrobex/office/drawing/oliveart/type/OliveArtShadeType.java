/*
 * Holds an int of shade flag bits, where each constant is a distinct single bit. The bits are
 * queried with getFlag and changed with setFlag.
 */
package com.lanrobex.office.drawing.oliveart.type;

public class OliveArtShadeType {
	public static final int fShadeNone = 0x0001;
	public static final int fShadeGamma = 0x0002;
	public static final int fShadeSigma = 0x0004;
	public static final int fShadeBand  = 0x0008;
	public static final int fShadeOneColor = 0x0010;
	
	/**
	 * There is no constructor, so the value starts at 0 with every flag off until setValue or
	 * setFlag is called.
	 */
	private int m_value;
	
	public int getValue() {
		return m_value;
	}
	
	public void setValue(int value) {
		m_value = value;
	}
	
	public boolean isShadeNone() {
		return getFlag(fShadeNone);
	}
	
	public boolean isShadeGamma() {
		return getFlag(fShadeGamma);
	}
	
	public boolean isShadeSigma() {
		return getFlag(fShadeSigma);
	}
	
	public boolean isShadeBand() {
		return getFlag(fShadeBand);
	}
	
	public boolean isShadeOneColor() {
		return getFlag(fShadeOneColor);
	}

	public boolean getFlag(int bit) {
		return (getValue() & bit) != 0;
	}
	
	/**
	 * Sets or clears one bit and keeps the rest. Starting from 0, setFlag(fShadeBand, true) gives
	 * 8.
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
