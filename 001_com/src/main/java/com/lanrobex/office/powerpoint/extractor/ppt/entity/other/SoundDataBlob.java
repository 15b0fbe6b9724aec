/*
 * Stores sound data as raw bytes in a record body. The parsing constructor sizes the array from
 * the header, setSoundData also updates the stored header length, and writeOut emits a header
 * whose length is the array's size, followed by the bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class SoundDataBlob extends RecordAtom {

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TYPE = 2023;
	public static final int SOUNDDATABLOB = 0;

	private byte[] m_soundData;

	public SoundDataBlob() {
		setOptions((short) 0);
		setType((short) TYPE);
		// An empty array means a new instance writes a header with length 0 and no body.
		m_soundData = new byte[0];
	}

	public SoundDataBlob(byte[] source, int start, int len) {
		readHeader(source, start);
		m_soundData = new byte[getLength()];
		// The copy starts after the 8-byte header and takes getLength() bytes.
		System.arraycopy(source, start + 8, m_soundData, 0, m_soundData.length);
	}

	public byte[] getSoundData() {
		return m_soundData;
	}

	public void setSoundData(byte[] soundData) {
		m_soundData = soundData;
		// Keeps the stored header length equal to the new array's size, so getLength() agrees with
		// what writeOut emits.
		setLength(m_soundData.length);
	}

	public void writeOut(OutputStream out) throws IOException {

		writeLittleEndian(getOptions(), out);
		writeLittleEndian(getType(), out);
		// The length is again taken from the array, so the output is consistent even if the stored
		// length differs.
		writeLittleEndian(m_soundData.length, out);

		out.write(m_soundData);
	}
}
