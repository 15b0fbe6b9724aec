/*
 * Holds a 16-bit path value and extracts three bit fields from it by masking.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.drawing.oliveart.constant.OlivePathType;

public class OliveArtPathEscapeInfo implements OlivePathType {
	public static final int fPathType = 0x00000007;
	public static final int fPathEscape = 0x000000F8;
	public static final int fPathSegments = 0x0000FF00;
	
	private short m_value;
	
	public OliveArtPathEscapeInfo(short escapeInfo) {
		m_value = escapeInfo;
	}

	public short getValue() {
		return m_value;
	}

	public void setValue(short value) {
		m_value = value;
	}

	public short getPathType() {
		return (short) (m_value & fPathType);
	}

	
	/**
	 * Fields are masked but not shifted, so results keep their bit positions. For value 0x0312,
	 * getPathType gives 2, getPathEscape 0x10 and getPathSegments 0x0300.
	 */
	public short getPathEscape() {
		return (short) (m_value & fPathEscape);
	}

	public short getPathSegments() {
		return (short) (m_value & fPathSegments);
	}
	
}
