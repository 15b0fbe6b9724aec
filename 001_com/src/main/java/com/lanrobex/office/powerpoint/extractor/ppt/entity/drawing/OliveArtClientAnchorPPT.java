package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;

/**
 * The client anchor of a shape on a slide ([MS-PPT] OfficeArtClientAnchor): its rectangle in master
 * units, top, left, right, bottom, as 2-byte values (SmallRectStruct) or, in a 16-byte body, as
 * 4-byte values (RectStruct). The fields keep the names of the Office Art anchor: flag is the top,
 * col1 the left, dx1 the right and row1 the bottom.
 */
public class OliveArtClientAnchorPPT extends OliveArtClientAnchor {

	private int m_flag;
	private int m_col1;
	private int m_dx1;
	private int m_row1;
	private boolean m_wide;

	public OliveArtClientAnchorPPT() {
		setType(TYPE);
		setLength(8);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory factory) {
		readHeader(data, offset);
		int p = offset + HEADER_SIZE;
		m_wide = getLength() >= 16;
		if (m_wide) {
			m_flag = LittleEndian.getInt(data, p);
			m_col1 = LittleEndian.getInt(data, p + 4);
			m_dx1 = LittleEndian.getInt(data, p + 8);
			m_row1 = LittleEndian.getInt(data, p + 12);
		} else {
			m_flag = LittleEndian.getShort(data, p);
			m_col1 = LittleEndian.getShort(data, p + 2);
			m_dx1 = LittleEndian.getShort(data, p + 4);
			m_row1 = LittleEndian.getShort(data, p + 6);
		}
		return HEADER_SIZE + getLength();
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		LittleEndian.putInt(data, offset + 4, getRecordSize() - HEADER_SIZE);
		int p = offset + HEADER_SIZE;
		if (m_wide) {
			LittleEndian.putInt(data, p, m_flag);
			LittleEndian.putInt(data, p + 4, m_col1);
			LittleEndian.putInt(data, p + 8, m_dx1);
			LittleEndian.putInt(data, p + 12, m_row1);
		} else {
			LittleEndian.putShort(data, p, (short) m_flag);
			LittleEndian.putShort(data, p + 2, (short) m_col1);
			LittleEndian.putShort(data, p + 4, (short) m_dx1);
			LittleEndian.putShort(data, p + 6, (short) m_row1);
		}
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + (m_wide ? 16 : 8);
	}

	/** The top. */
	public int getFlag() {
		return m_flag;
	}

	public void setFlag(int top) {
		m_flag = top;
	}

	/** The left. */
	public int getCol1() {
		return m_col1;
	}

	public void setCol1(int left) {
		m_col1 = left;
	}

	/** The right. */
	public int getDx1() {
		return m_dx1;
	}

	public void setDx1(int right) {
		m_dx1 = right;
	}

	/** The bottom. */
	public int getRow1() {
		return m_row1;
	}

	public void setRow1(int bottom) {
		m_row1 = bottom;
	}
}
