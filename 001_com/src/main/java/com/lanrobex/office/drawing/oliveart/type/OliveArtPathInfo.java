/*
 * Holds a 16-bit path value split by masks into a 3-bit type and the remaining upper bits.
 */
package com.lanrobex.office.drawing.oliveart.type;

import com.lanrobex.office.drawing.oliveart.constant.OlivePathType;

public class OliveArtPathInfo implements OlivePathType {
	public static final int fPathType = 0x0007;
	public static final int fPathSegments = 0xFFF8;
	
	private short m_value;
	
	public OliveArtPathInfo(short info) {
		m_value = info;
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
	 * The field is not shifted. For value 0x0019 the type is 1 and this returns 0x0018, which is 3
	 * << 3.
	 */
	public short getPathSegments() {
		return (short) (m_value & fPathSegments);
	}

}
