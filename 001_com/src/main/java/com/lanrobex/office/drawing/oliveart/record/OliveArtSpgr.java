package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * A group shape's coordinate space: the rectangle its children's anchors are in.
 */
public class OliveArtSpgr extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF009;

	private int m_rectX1;
	private int m_rectY1;
	private int m_rectX2;
	private int m_rectY2;

	public OliveArtSpgr() {
		// Version 1 and a fixed 16-byte body: x1, y1, x2, y2 in that order.
		setVer((short) 0x0001);
		setType(TYPE);
		setLength(16);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		readHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		m_rectX1 = LittleEndian.getInt(data, pos);
		m_rectY1 = LittleEndian.getInt(data, pos + 4);
		m_rectX2 = LittleEndian.getInt(data, pos + 8);
		m_rectY2 = LittleEndian.getInt(data, pos + 12);
		// Always 16 body bytes are read, whatever length the header gave.
		return HEADER_SIZE + 16;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		LittleEndian.putInt(data, pos, m_rectX1);
		LittleEndian.putInt(data, pos + 4, m_rectY1);
		LittleEndian.putInt(data, pos + 8, m_rectX2);
		LittleEndian.putInt(data, pos + 12, m_rectY2);
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + 16;
	}

	public int getRectX1() {
		return m_rectX1;
	}

	public void setRectX1(int x1) {
		m_rectX1 = x1;
	}

	public int getRectY1() {
		return m_rectY1;
	}

	public void setRectY1(int y1) {
		m_rectY1 = y1;
	}

	public int getRectX2() {
		return m_rectX2;
	}

	public void setRectX2(int x2) {
		m_rectX2 = x2;
	}

	public int getRectY2() {
		return m_rectY2;
	}

	public void setRectY2(int y2) {
		m_rectY2 = y2;
	}
}
