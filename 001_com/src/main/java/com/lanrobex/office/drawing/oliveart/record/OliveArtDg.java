package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * A drawing's counts: the number of shapes and the last shape id used. The instance is the
 * drawing id.
 */
public class OliveArtDg extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF008;

	private int m_numShapes;

	private int m_lastShapeId;

	public OliveArtDg() {
		setType(TYPE);
		// The body is always two 4-byte ints: the shape count, then the last shape id.
		setLength(8);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		readHeader(data, offset);
		m_numShapes = LittleEndian.getInt(data, offset + HEADER_SIZE);
		m_lastShapeId = LittleEndian.getInt(data, offset + HEADER_SIZE + 4);
		// Always 8 body bytes are read and reported, whatever length the header gave.
		return HEADER_SIZE + 8;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		LittleEndian.putInt(data, offset + HEADER_SIZE, m_numShapes);
		LittleEndian.putInt(data, offset + HEADER_SIZE + 4, m_lastShapeId);
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + 8;
	}

	public int getNumShapes() {
		return m_numShapes;
	}

	public void setNumShapes(int numShapes) {
		m_numShapes = numShapes;
	}

	/** The id of the last shape of the drawing. */
	public void setLastMSOSPID(int lastShapeId) {
		m_lastShapeId = lastShapeId;
	}

	/** The drawing id is the instance. */
	public void setDrawingId(short drawingId) {
		// Only the low 12 bits fit the instance; higher bits of drawingId are lost.
		setInstance(drawingId);
	}

	/** The drawing id is the instance. */
	public short getDrawingGroupId() {
		return getInstance();
	}
}
