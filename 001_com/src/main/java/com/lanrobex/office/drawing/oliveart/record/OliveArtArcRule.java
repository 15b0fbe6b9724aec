package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * A rule of the solver container: the arc shape it applies to.
 */
public class OliveArtArcRule extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF014;

	private int m_ruleId;

	private int m_shapeId;

	public OliveArtArcRule() {
		setType(TYPE);
		// The body is two 4-byte ints: the rule id, then the arc shape's id.
		setLength(8);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int length = readHeader(data, offset);
		m_ruleId = LittleEndian.getInt(data, offset + HEADER_SIZE);
		m_shapeId = LittleEndian.getInt(data, offset + HEADER_SIZE + 4);
		// Returns the length from the header, so a longer body is skipped even though only 8 bytes
		// are read.
		return HEADER_SIZE + length;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		LittleEndian.putInt(data, offset + HEADER_SIZE, m_ruleId);
		LittleEndian.putInt(data, offset + HEADER_SIZE + 4, m_shapeId);
		// The returned size is always 16, whatever length the header held.
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + 8;
	}

	public int getRuleId() {
		return m_ruleId;
	}

	public int getShapeId() {
		return m_shapeId;
	}
}
