package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * The colours last used on the fill, line, line-style and 3D menus.
 */
public class OliveArtSplitMenuColor extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF11E;

	private int m_color1;
	private int m_color2;
	private int m_color3;
	private int m_color4;

	public OliveArtSplitMenuColor() {
		// Instance 4 and a fixed 16-byte body of four 4-byte colours.
		setInstance((short) 4);
		setType(TYPE);
		setLength(16);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		readHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		m_color1 = LittleEndian.getInt(data, pos);
		m_color2 = LittleEndian.getInt(data, pos + 4);
		m_color3 = LittleEndian.getInt(data, pos + 8);
		m_color4 = LittleEndian.getInt(data, pos + 12);
		// Always 16 body bytes are read, whatever length the header gave.
		return HEADER_SIZE + 16;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		LittleEndian.putInt(data, pos, m_color1);
		LittleEndian.putInt(data, pos + 4, m_color2);
		LittleEndian.putInt(data, pos + 8, m_color3);
		LittleEndian.putInt(data, pos + 12, m_color4);
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + 16;
	}
}
