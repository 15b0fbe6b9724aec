package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import java.util.Collections;
import java.util.List;

/**
 * A record of the binary drawing format (Office Art): an 8-byte header (version and instance in
 * the options word, the record type, the body length) and a body that each record type reads.
 */
public abstract class OliveArtRecord {

	public static final int HEADER_SIZE = 8;

	private short m_options;

	private short m_type;

	private int m_length;

	private OliveArtRecord m_parent;

	/**
	 * Reads the record (header and body) from data at offset.
	 * @return the bytes read
	 */
	public abstract int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory);

	public int fillFields(byte[] data, OliveArtRecordFactory recordFactory) {
		return fillFields(data, 0, recordFactory);
	}

	/**
	 * Reads the header at offset.
	 * @return the length of the body
	 */
	protected int readHeader(byte[] data, int offset) {
		// The options word comes first: its low 4 bits are the version, the upper 12 the instance.
		m_options = LittleEndian.getShort(data, offset);
		m_type = LittleEndian.getShort(data, offset + 2);
		m_length = LittleEndian.getInt(data, offset + 4);
		return m_length;
	}

	/**
	 * Writes the record (header and body) into data at offset.
	 * @return the bytes written
	 */
	public abstract int serialize(byte[] data, int offset);

	public byte[] serialize() {
		// Sized by getRecordSize, so serialize(data, offset) must write no more than that.
		byte[] data = new byte[getRecordSize()];
		serialize(data, 0);
		return data;
	}

	/** The size of the record with its header. */
	public abstract int getRecordSize();

	/** The size of the body. */
	public int getRecordLength() {
		return getRecordSize() - HEADER_SIZE;
	}

	public String getRecordName() {
		return getClass().getSimpleName();
	}

	public short getOptions() {
		return m_options;
	}

	public void setOptions(short options) {
		m_options = options;
	}

	public short getVer() {
		return (short) (m_options & 0x000F);
	}

	public void setVer(short ver) {
		m_options = (short) ((m_options & 0xFFF0) | (ver & 0x000F));
	}

	public short getInstance() {
		// The mask drops the sign bits the shift brings in. Example: options 0xF00F gives instance
		// 0xF00 and version 0xF.
		return (short) ((m_options >> 4) & 0x0FFF);
	}

	public void setInstance(short instance) {
		// The version bits are kept; instance bits above 12 are lost in the short.
		m_options = (short) ((instance << 4) | (m_options & 0x000F));
	}

	public short getType() {
		return m_type;
	}

	public void setType(short type) {
		m_type = type;
	}

	/** The body length as the header gave or as set. */
	public int getLength() {
		return m_length;
	}

	public void setLength(int length) {
		m_length = length;
	}

	/** A container's version is 0xF: its body is a list of records. */
	public boolean isContainerRecord() {
		return getVer() == 0x000F;
	}

	public List<OliveArtRecord> getChildRecords() {
		return Collections.emptyList();
	}

	public void setChildRecords(List<OliveArtRecord> childRecords) {
		// Only a subclass that overrides this takes child records.
		throw new UnsupportedOperationException(getRecordName() + " has no child records");
	}

	public OliveArtRecord getChild(int index) {
		// With the default empty list any index throws IndexOutOfBoundsException.
		return getChildRecords().get(index);
	}

	public OliveArtRecord getParent() {
		return m_parent;
	}

	public void setParent(OliveArtRecord parent) {
		m_parent = parent;
	}

	/** Writes the header: options, type and the body length of getRecordSize. */
	protected int writeHeader(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length comes from getRecordSize, not the stored length, so setLength never changes
		// the header written.
		LittleEndian.putInt(data, offset + 4, getRecordSize() - HEADER_SIZE);
		return HEADER_SIZE;
	}
}
