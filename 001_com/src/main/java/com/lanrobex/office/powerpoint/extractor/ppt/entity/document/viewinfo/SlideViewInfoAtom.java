package com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The SlideViewInfoAtom is a record that specifies snap to grid and snap to
 * shape settings.
 */
public class SlideViewInfoAtom extends RecordAtom {

	public static final int TYPE = 1022;
	private byte m_unused;
	private byte m_snapToGrid;
	private byte m_snapToShape;
	public static final int SLIDEVIEWINFOATOM = 0;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public SlideViewInfoAtom() {
		// Set version and type
		this.setOptions((short) SlideViewInfoAtom.SLIDEVIEWINFOATOM);
		this.setType((short) 1022);
		// Body length 3 matches the three bytes written by writeOut.
		this.setLength(3);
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
	public SlideViewInfoAtom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);

		// Three single bytes follow the 8-byte header at body offsets 0, 1 and 2.
		m_unused = source[start + 0 + 8];
		m_snapToGrid = source[start + 1 + 8];
		m_snapToShape = source[start + 2 + 8];

	}

	public byte getUnused() {
		return m_unused;
	}

	public void setUnused(byte unused) {
		this.m_unused = unused;
	}

	public byte getSnapToGrid() {
		return m_snapToGrid;
	}

	public void setSnapToGrid(byte snapToGrid) {
		this.m_snapToGrid = snapToGrid;
	}

	public byte getSnapToShape() {
		return m_snapToShape;
	}

	public void setSnapToShape(byte snapToShape) {
		this.m_snapToShape = snapToShape;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);

		// Write order must match the read offsets used by the constructor.
		out.write(m_unused);
		out.write(m_snapToGrid);
		out.write(m_snapToShape);

	}

}
