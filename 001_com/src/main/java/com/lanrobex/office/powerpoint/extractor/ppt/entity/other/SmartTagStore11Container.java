/*
 * Keeps the body of a container record as raw bytes rather than parsing child records. The data
 * can be loaded through the constructor or through fillFields, and writeOut rebuilds the header so
 * its length field equals the bytes actually written.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SmartTagStore11Container extends RecordContainer {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 14003;
	public static final int SMARTTAGSTORE11CONTAINER = 0;

	private byte[] m_tagData;

	public SmartTagStore11Container() {
		// These are the option bits written back in the header of a new instance.
		setOptions((short) 15);
		setType((short) TYPE);
		m_tagData = new byte[0];
	}

	/**
	 * Loads the same way as the parsing constructor and returns the bytes consumed. Example: a
	 * header length of 10 gives a return of 8 + 10 = 18.
	 */
	public int fillFields(byte[] source, int start, int len) {

		int bytesRead = 0;

		readHeader(source, start);

		bytesRead += 8;

		// The copied size comes from the header's length field, not from len.
		m_tagData = new byte[getLength()];
		System.arraycopy(source, start + 8, m_tagData, 0, m_tagData.length);

		bytesRead += m_tagData.length;

		return bytesRead;
	}

	public SmartTagStore11Container(byte[] source, int start, int len) {
		readHeader(source, start);
		m_tagData = new byte[getLength()];
		System.arraycopy(source, start + 8, m_tagData, 0, m_tagData.length);
	}

	public void writeOut(OutputStream out) throws IOException {

		// Header with a placeholder length, followed by the raw tag data
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The options and type are packed as two little-endian shorts into the first 4 header
		// bytes.
		byte[] options_type = new byte[4];
		LittleEndian.putShort(options_type, 0, getOptions());
		LittleEndian.putShort(options_type, 2, getType());
		baos.write(options_type);
		baos.write(new byte[4]);
		baos.write(m_tagData);

		byte[] toWrite = baos.toByteArray();

		// Update the header size now we know the real value
		LittleEndian.putInt(toWrite, 4, toWrite.length - 8);

		// Write out
		out.write(toWrite);
	}
}
