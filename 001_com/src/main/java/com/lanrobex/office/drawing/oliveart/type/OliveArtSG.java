/*
 * Holds a 16-bit mask word and three short parameters, built either from values or from 8
 * little-endian bytes. The low 13 bits of the mask are a value read by getSgf. The top three bits
 * are flags read and changed through getFlag and setFlag.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.compound.util.LittleEndian;

public class OliveArtSG {
	/**
	 * fSgf covers bits 0 to 12 and the three flags take bits 13 to 15, so the four masks never
	 * overlap.
	 */
	public static final int fSgf = 0x1FFF;
	public static final int fCalculatedParam1 = 0x2000;
	public static final int fCalculatedParam2 = 0x4000;
	public static final int fCalculatedParam3 = 0x8000;
	
	private short m_masks;
	private short m_param1;
	private short m_param2;
	private short m_param3;
	
	public OliveArtSG(short masks, short param1, short param2, short param3) {
		m_masks = masks;
		m_param1 = param1;
		m_param2 = param2;
		m_param3 = param3;
	}
	
	/**
	 * Reads four shorts at offsets 0, 2, 4 and 6, so the array needs at least 8 bytes.
	 */
	public OliveArtSG(byte[] sgData) {
		m_masks = LittleEndian.getShort(sgData, 0);
		m_param1= LittleEndian.getShort(sgData, 2);
		m_param2= LittleEndian.getShort(sgData, 4);
		m_param3= LittleEndian.getShort(sgData, 6);
	}
	
	public short getMasks() {
		return m_masks;
	}
	
	public void setMasks(short masks) {
		m_masks = masks;
	}
	
	public short getSgf() {
		return (short) (m_masks & fSgf);
	}
	
	public boolean isCalculatedParam1() {
		return getFlag(fCalculatedParam1);
	}
	
	public boolean isCalculatedParam2() {
		return getFlag(fCalculatedParam2);
	}
	
	public boolean isCalculatedParam3() {
		return getFlag(fCalculatedParam3);
	}

	/**
	 * The short is sign-extended to int, which leaves bits 0 to 15 unchanged. Testing
	 * fCalculatedParam3 (0x8000) therefore still works when the mask is negative.
	 */
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}
	
	/**
	 * The cast back to short keeps the low 16 bits. For masks 0x0005, setFlag(fCalculatedParam1,
	 * true) gives 0x2005, and getSgf still returns 5.
	 */
	public void setFlag(int bit, boolean value) {
		short flags = getMasks();
		if(value)
			flags = (short) (flags | bit);
		else
			flags = (short) (flags & ~bit);
		setMasks(flags);
	}

	public short getParam1() {
		return m_param1;
	}
	
	public void setParam1(short param1) {
		m_param1 = param1;
	}
	
	public short getParam2() {
		return m_param2;
	}
	
	public void setParam2(short param2) {
		m_param2 = param2;
	}
	
	public short getParam3() {
		return m_param3;
	}
	
	public void setParam3(short param3) {
		m_param3 = param3;
	}
	
}
