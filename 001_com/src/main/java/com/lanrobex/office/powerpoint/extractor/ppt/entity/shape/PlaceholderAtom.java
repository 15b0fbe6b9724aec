package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.Placeholder;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.PlaceholderSize;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A placeholder record appears as a child of a shape and describes the
 * placeholder that shape stands for.
 */
public class PlaceholderAtom extends RecordAtom implements Placeholder,
		PlaceholderSize {
	/** The type of the record */
	public static final int TYPE = 3011;
	/**
	 * Options value written into the header by the no-argument constructor; 0 means no version or
	 * instance bits are set.
	 */
	public static final int PLACEHOLDERATOM = 0;
	private int m_position;
	private byte m_placementId;
	private byte m_size;
	private short m_unused;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public PlaceholderAtom() {
		setOptions((short) PLACEHOLDERATOM);
		setType((short) TYPE);
		// The body is always 8 bytes: a 4-byte position, a 1-byte placement id, a 1-byte size and
		// a 2-byte unused field.
		setLength(8);
	}

	/**
	 * Constructs a Placeholder record from its constituent parts
	 */
	public PlaceholderAtom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);
		// Grab the data, which follows the 8 byte header
		m_position = LittleEndian.getInt(source, start
				+ 8 + 0);
		// Single bytes are read as signed, so values above 127 come back negative.
		m_placementId = source[start + 8 + 4];
		m_size = source[start + 8 + 5];
		// The unused field is kept only so that writeOut can reproduce the original bytes exactly.
		m_unused = LittleEndian.getShort(source, start
				+ 8 + 6);
	}

	/** Get the position of the placeholder */
	public int getPosition() {
		return m_position;
	}

	/** Set the position of the placeholder */
	public void setPosition(int pos) {
		m_position = pos;
	}

	/** Get the placement id, tells what kind of placeholder this is */
	public byte getPlacementId() {
		return m_placementId;
	}

	/** set the placement id, tells what kind of placeholder this is */
	public void setPlacementId(byte id) {
		m_placementId = id;
	}

	/** Get the size, tells if this is a full-sized placeholder or not */
	public byte getSize() {
		return m_size;
	}

	/** set the size, tells if this is a full-sized placeholder or not */
	public void setSize(byte size) {
		m_size = size;
	}

	/** Get the unused value (might be uninitalised temp space) */
	public short getUnused() {
		return m_unused;
	}

	/** Set the unused value (might be uninitalised temp space) */
	public void setUnused(short unused) {
		m_unused = unused;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Field order must match the constructor's read order (4 + 1 + 1 + 2 bytes), or the record
		// will not read back the same.
		writeOutHeader(out);
		writeLittleEndian(m_position, out);
		out.write(m_placementId);
		out.write(m_size);
		writeLittleEndian(m_unused, out);
	}

}
