package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The GridSpacing10Atom is a record that specifies the distance between
 * alignment grid.
 */
public class GridSpacing10Atom extends RecordAtom {

	public static final int TYPE = 1037;
	private int m_x;
	private int m_y;
	public static final int GRIDSPACING10ATOM = 0;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public GridSpacing10Atom() {
		// Set version and type
		this.setOptions((short) GridSpacing10Atom.GRIDSPACING10ATOM);
		this.setType((short) 1037);
		// Body length 8 covers the two 4-byte ints written by writeOut; changing the fields means
		// changing this too.
		this.setLength(8);
	}

	/**
	 * Reads the record from its serialized bytes
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            The start of the record we're interested in
	 * @param len
	 *            The length of the record we're interested in
	 */
	public GridSpacing10Atom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);

		// The body starts 8 bytes after start, past the record header; x is at body offset 0 and y
		// at offset 4, both little-endian.
		m_x = LittleEndian.getInt(source, start + 0 + 8);
		m_y = LittleEndian.getInt(source, start + 4 + 8);

	}

	public int getX() {
		return m_x;
	}

	public void setX(int x) {
		this.m_x = x;
	}

	public int getY() {
		return m_y;
	}

	public void setY(int y) {
		this.m_y = y;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);

		// Field order must match the constructor's read order: x then y.
		writeLittleEndian(m_x, out);
		writeLittleEndian(m_y, out);

	}

}
