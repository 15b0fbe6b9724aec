package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import proguard.annotation.Keep;

/**
 * An entry of the blip store: a picture's type, id (MD4 of its data), size, reference count and
 * offset in the picture stream, and its blip record when it is stored here.
 */
public class OliveArtBSE extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF007;

	/**
	 * The fixed fields are two type bytes, a 16-byte id, a 2-byte tag, four 4-byte ints and four
	 * single bytes, 36 bytes in all.
	 */
	private static final int FIXED_SIZE = 36;

	private byte m_blipTypeWin32;
	private byte m_blipTypeMacOS;
	private byte[] m_uid = new byte[16];
	private short m_tag;
	private int m_size;
	private int m_ref;
	private int m_offset;
	private byte m_usage;
	private byte m_name;
	private byte m_unused2;
	private byte m_unused3;
	private OliveArtRecord m_blipRecord;
	private byte[] m_remainingData = new byte[0];

	public OliveArtBSE() {
		setVer((short) 0x0002);
		setType(TYPE);
	}

	/** An entry for a picture of the given type (its instance), the same type on both platforms. */
	public OliveArtBSE(byte blipType) {
		this();
		// The instance holds the blip type.
		setInstance(blipType);
		m_blipTypeWin32 = blipType;
		m_blipTypeMacOS = blipType;
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int bytesRemaining = readHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		m_blipTypeWin32 = data[pos];
		m_blipTypeMacOS = data[pos + 1];
		System.arraycopy(data, pos + 2, m_uid, 0, 16);
		m_tag = LittleEndian.getShort(data, pos + 18);
		m_size = LittleEndian.getInt(data, pos + 20);
		m_ref = LittleEndian.getInt(data, pos + 24);
		m_offset = LittleEndian.getInt(data, pos + 28);
		m_usage = data[pos + 32];
		m_name = data[pos + 33];
		m_unused2 = data[pos + 34];
		m_unused3 = data[pos + 35];
		pos += FIXED_SIZE;
		// Only what the header length gives beyond the fixed fields counts, capped at the array's
		// end; a header length of 36 leaves nothing.
		int rest = Math.max(0, Math.min(bytesRemaining - FIXED_SIZE, data.length - pos));
		m_blipRecord = null;
		m_remainingData = new byte[0];
		// More than a record header and a factory are needed to parse a nested blip record;
		// otherwise the bytes are kept raw so serialize writes them back unchanged.
		if (rest > HEADER_SIZE && recordFactory != null) {
			// the picture is stored in the entry itself
			m_blipRecord = recordFactory.createRecord(data, pos);
			m_blipRecord.fillFields(data, pos, recordFactory);
		} else if (rest > 0) {
			m_remainingData = new byte[rest];
			System.arraycopy(data, pos, m_remainingData, 0, rest);
		}
		// The count comes from the header length, not from what the blip record parsed.
		return HEADER_SIZE + FIXED_SIZE + rest;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		data[pos] = m_blipTypeWin32;
		data[pos + 1] = m_blipTypeMacOS;
		System.arraycopy(m_uid, 0, data, pos + 2, 16);
		LittleEndian.putShort(data, pos + 18, m_tag);
		LittleEndian.putInt(data, pos + 20, m_size);
		LittleEndian.putInt(data, pos + 24, m_ref);
		LittleEndian.putInt(data, pos + 28, m_offset);
		data[pos + 32] = m_usage;
		data[pos + 33] = m_name;
		data[pos + 34] = m_unused2;
		data[pos + 35] = m_unused3;
		pos += FIXED_SIZE;
		// A blip record, when set, is written in place of the raw bytes.
		if (m_blipRecord != null) {
			pos += m_blipRecord.serialize(data, pos);
		} else {
			System.arraycopy(m_remainingData, 0, data, pos, m_remainingData.length);
			pos += m_remainingData.length;
		}
		return pos - offset;
	}

	@Override
	public int getRecordSize() {
		// This must match what serialize writes, or the record's neighbours land at the wrong
		// offsets.
		int rest = m_blipRecord != null ? m_blipRecord.getRecordSize() : m_remainingData.length;
		return HEADER_SIZE + FIXED_SIZE + rest;
	}

	public byte getBlipTypeWin32() {
		return m_blipTypeWin32;
	}

	public void setBlipTypeWin32(byte blipType) {
		m_blipTypeWin32 = blipType;
	}

	public byte getBlipTypeMacOS() {
		return m_blipTypeMacOS;
	}

	public void setBlipTypeMacOS(byte blipType) {
		m_blipTypeMacOS = blipType;
	}

	public byte[] getUid() {
		return m_uid;
	}

	public void setUid(byte[] uid) {
		m_uid = uid;
	}

	public short getTag() {
		return m_tag;
	}

	public void setTag(short tag) {
		m_tag = tag;
	}

	public int getSize() {
		return m_size;
	}

	public void setSize(int size) {
		m_size = size;
	}

	public int getRef() {
		return m_ref;
	}

	public void setRef(int ref) {
		m_ref = ref;
	}

	/** Offset of the picture in the picture stream (foDelay). */
	public int getOffset() {
		return m_offset;
	}

	public void setOffset(int offset) {
		m_offset = offset;
	}

	public byte getUsage() {
		return m_usage;
	}

	public void setUsage(byte usage) {
		m_usage = usage;
	}

	/** Length of the entry's name (cbName). */
	public byte getName() {
		return m_name;
	}

	public void setName(byte name) {
		m_name = name;
	}

	public byte getUnused2() {
		return m_unused2;
	}

	public byte getUnused3() {
		return m_unused3;
	}

	public OliveArtRecord getBlipRecord() {
		return m_blipRecord;
	}

	public void setBlipRecord(OliveArtRecord blipRecord) {
		m_blipRecord = blipRecord;
	}
}
