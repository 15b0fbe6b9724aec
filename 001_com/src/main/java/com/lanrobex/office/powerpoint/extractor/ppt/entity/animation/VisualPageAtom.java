package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeVisualElement;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Four-byte atom holding a TimeVisualElement value.
 */
public class VisualPageAtom extends RecordAtom implements TimeVisualElement {
	public static final int TYPE = 0x2b01;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int VISUALPAGEATOM = 0x0;

	// TimeVisualElement value
	private int m_elemType;

	public VisualPageAtom() {
		setOptions((short) 0);
		setType((short) TYPE);
		setLength(4);
		// New atoms default the element type to 1.
		m_elemType = 1;
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            Start position in the source
	 * @param len
	 *            The length of the record
	 */
	public VisualPageAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// The single int follows the 8-byte header; len is not checked.
		m_elemType = LittleEndian.getInt(source, start + 8);
	}

	/**
	 * Get the element type of this visual page atom
	 * 
	 * @return
	 */
	public int getElemType() {
		return m_elemType;
	}

	/**
	 * Set the element type of this visual page atom
	 * 
	 * @param elemType
	 */
	public void setElemType(int elemType) {
		m_elemType = elemType;
	}

	/**
	 * Write the raw record content out to an output stream.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws java.io.IOException
	 *             if there is an error writing.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		writeLittleEndian(m_elemType, out);
	}
}
