package com.lanrobex.office.drawing.oliveart.record;

/**
 * A record of a type that isn't interpreted: its body is kept as bytes.
 */
public class UnknownOliveArtRecord extends OliveArtRecord {

	private byte[] m_data = new byte[0];

	public UnknownOliveArtRecord(short options, short type) {
		setOptions(options);
		setType(type);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		// The body is what the header says, cut to the bytes present and to at least 0.
		int length = Math.max(0, Math.min(readHeader(data, offset), data.length - offset - HEADER_SIZE));
		m_data = new byte[length];
		System.arraycopy(data, offset + HEADER_SIZE, m_data, 0, length);
		return HEADER_SIZE + length;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		System.arraycopy(m_data, 0, data, offset + HEADER_SIZE, m_data.length);
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		return HEADER_SIZE + m_data.length;
	}

	public byte[] getData() {
		// The array itself is returned; changes to it are what serialize writes.
		return m_data;
	}
}
