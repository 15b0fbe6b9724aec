/*
 * Decodes a 36-byte little-endian block into a flag word and eight int values, each with a getter
 * and setter. The boolean is* queries and setFlag all go through getMasks and setMasks, so m_masks
 * is the only state the flag methods share.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtADJH {
	/**
	 * Each constant is a single bit, and no two share one, so they can be OR-ed together into
	 * m_masks and tested one at a time.
	 */
	public static final int fahInverseX = 0x0001;
	public static final int fahInverseY = 0x0002;
	public static final int fahSwitchPosition = 0x0004;
	public static final int fahPolar = 0x0008;
	public static final int fahMap = 0x0010;
	public static final int fahPin = 0x0020;
	public static final int fahxMin = 0x0080;
	public static final int fahxMax = 0x0100;
	public static final int fahyMin = 0x0200;
	public static final int fahyMax = 0x0400;
	public static final int fahxRange = 0x0800;
	public static final int fahyRange = 0x1000;
	public static final int fahPolarPin = 0x2000;
	
	private int m_masks;
	private int m_apX;
	private int m_apY;
	private int m_xRange;
	private int m_yRange;
	private int m_xMin;
	private int m_xMax;
	private int m_yMin;
	private int m_yMax;
	
	/**
	 * The array must hold at least 36 bytes. Nine ints are read at offsets 0, 4, ..., 32 in field
	 * order, so the masks word comes first and yMax last.
	 */
	public OliveArtADJH(byte[] adjhData) {
		m_masks = LittleEndian.getInt(adjhData, 0);
		m_apX   = LittleEndian.getInt(adjhData, 4);
		m_apY   = LittleEndian.getInt(adjhData, 8);
		m_xRange= LittleEndian.getInt(adjhData, 12);
		m_yRange= LittleEndian.getInt(adjhData, 16);
		m_xMin  = LittleEndian.getInt(adjhData, 20);
		m_xMax  = LittleEndian.getInt(adjhData, 24);
		m_yMin  = LittleEndian.getInt(adjhData, 28);
		m_yMax  = LittleEndian.getInt(adjhData, 32);
	}

	public int getMasks() {
		return m_masks;
	}
	
	public void setMasks(int masks) {
		m_masks = masks;
	}
	
	public boolean isAhInverseX() {
		return getFlag(fahInverseX);
	}
	
	public boolean isAhInverseY() {
		return getFlag(fahInverseY);
	}
	
	public boolean isAhSwitchPosition() {
		return getFlag(fahSwitchPosition);
	}
	
	public boolean isAhPolar() {
		return getFlag(fahPolar);
	}
	
	public boolean isAhMap() {
		return getFlag(fahMap);
	}
	
	public boolean isAhPin() {
		return getFlag(fahPin);
	}
	
	public boolean isAhxMin() {
		return getFlag(fahxMin);
	}
	
	public boolean isAhxMax() {
		return getFlag(fahxMax);
	}
	
	public boolean isAhyMin() {
		return getFlag(fahyMin);
	}
	
	public boolean isAhyMax() {
		return getFlag(fahyMax);
	}
	
	public boolean isAhxRange() {
		return getFlag(fahxRange);
	}
	
	public boolean isAhPolarPin() {
		return getFlag(fahPolarPin);
	}
	
	/**
	 * True when any bit of the argument is set in the masks. A combined argument such as fahxMin |
	 * fahxMax (0x0180) is true if either flag is on.
	 */
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}

	/**
	 * Read-modify-write of the masks word: OR sets the bit, AND with its complement clears it, and
	 * other bits stay. For masks 0x0081, setFlag(fahxMin, false) leaves 0x0001.
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getMasks();
		if(value)
			flags = flags | bit;
		else
			flags = flags & ~bit;
		setMasks(flags);
	}
	
	public int getApX() {
		return m_apX;
	}
	
	public void setApX(int apX) {
		m_apX = apX;
	}
	
	public int getApY() {
		return m_apY;
	}
	
	public void setApY(int apY) {
		m_apY = apY;
	}
	
	public int getXRange() {
		return m_xRange;
	}
	
	public void setXRange(int xRange) {
		m_xRange = xRange;
	}
	
	public int getYRange() {
		return m_yRange;
	}
	
	public void setYRange(int yRange) {
		m_yRange = yRange;
	}
	
	public int getXMin() {
		return m_xMin;
	}
	
	public void setXMin(int xMin) {
		m_xMin = xMin;
	}
	
	public int getXMax() {
		return m_xMax;
	}
	
	public void setXMax(int xMax) {
		m_xMax = xMax;
	}
	
	public int getYMin() {
		return m_yMin;
	}
	
	public void setYMin(int yMin) {
		m_yMin = yMin;
	}
	
	public int getYMax() {
		return m_yMax;
	}
	
	public void setYMax(int yMax) {
		m_yMax = yMax;
	}

}
