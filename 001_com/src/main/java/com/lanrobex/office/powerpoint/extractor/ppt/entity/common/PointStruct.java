package com.lanrobex.office.powerpoint.extractor.ppt.entity.common;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A point struct ([MS-PPT] PointStruct): x and y as 4-byte integers.
 */
public class PointStruct {

	private int m_x;
	private int m_y;

	public PointStruct() {
	}

	public PointStruct(int x, int y) {
		m_x = x;
		m_y = y;
	}

	/**
	 * Writes x then y, 8 bytes in all. The no-argument constructor leaves both at 0.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putInt(m_x, out);
		LittleEndian.putInt(m_y, out);
	}
}
