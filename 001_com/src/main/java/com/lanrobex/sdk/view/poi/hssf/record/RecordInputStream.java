package com.lanrobex.sdk.view.poi.hssf.record;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * Reads a BIFF8 stream record by record: nextRecord() moves to the next record's data; the read
 * methods read little-endian values from it and go on into a following CONTINUE record when the
 * current one is used up.
 */
public final class RecordInputStream {

	public static final short CONTINUE_SID = 0x003C;

	private final byte[] data;
	/** Where the next record's header starts. */
	private int nextRecordOffset;
	/**
	 * Stays -1 until the first nextRecord().
	 */
	private int recordOffset = -1;
	private short sid;
	private int dataStart;
	private int dataEnd;
	private int pos;

	public RecordInputStream(byte[] data) {
		this.data = data;
	}

	/** Another record follows the current one. */
	public boolean hasNextRecord() {
		// Needs room for a full four-byte header (id and length).
		return nextRecordOffset + 4 <= data.length;
	}

	/** The record after the current one is a CONTINUE of it. */
	public boolean isContinueNext() {
		return hasNextRecord() && LittleEndian.getShort(data, nextRecordOffset) == CONTINUE_SID;
	}

	/** Moves to the next record (its data is then read from its start). */
	public void nextRecord() {
		if (!hasNextRecord()) {
			throw new IllegalStateException("no more records");
		}
		recordOffset = nextRecordOffset;
		sid = LittleEndian.getShort(data, recordOffset);
		// The length is unsigned 16-bit, so a record has at most 65535 data bytes.
		int len = LittleEndian.getUShort(data, recordOffset + 2);
		dataStart = recordOffset + 4;
		// Clamped to the array's end, so a truncated last record reads only what is there.
		dataEnd = Math.min(dataStart + len, data.length);
		pos = dataStart;
		// The next header starts right after this record's data.
		nextRecordOffset = dataEnd;
	}

	public short getSid() {
		return sid;
	}

	/** The stream offset of the current record's header (what BOUNDSHEET records point at). */
	public int getRecordOffset() {
		return recordOffset;
	}

	/** Bytes left in the current record. */
	public int available() {
		return dataEnd - pos;
	}

	private void checkRecordPosition(int required) {
		// Steps into a CONTINUE only when the current record is fully used; a value split across
		// the boundary is not joined, and throws below.
		if (available() == 0 && isContinueNext()) {
			nextRecord();
		}
		if (available() < required) {
			throw new IllegalStateException("Not enough data (" + available() + ") to read requested ("
					+ required + ") bytes in record 0x" + Integer.toHexString(sid & 0xFFFF));
		}
	}

	public byte readByte() {
		checkRecordPosition(1);
		return data[pos++];
	}

	public int readUByte() {
		return readByte() & 0xFF;
	}

	public short readShort() {
		checkRecordPosition(2);
		short v = LittleEndian.getShort(data, pos);
		pos += 2;
		return v;
	}

	public int readUShort() {
		return readShort() & 0xFFFF;
	}

	public int readInt() {
		checkRecordPosition(4);
		int v = LittleEndian.getInt(data, pos);
		pos += 4;
		return v;
	}

	public double readDouble() {
		checkRecordPosition(8);
		double v = LittleEndian.getDouble(data, pos);
		pos += 8;
		return v;
	}

	public void readFully(byte[] buf) {
		checkRecordPosition(buf.length);
		System.arraycopy(data, pos, buf, 0, buf.length);
		pos += buf.length;
	}

	/** Skips n bytes, going on into CONTINUE records. */
	public void skip(int n) {
		while (n > 0) {
			checkRecordPosition(1);
			// Moves at most to the end of the current record; the next pass's check enters the
			// CONTINUE.
			int step = Math.min(n, available());
			pos += step;
			n -= step;
		}
	}

	/** The rest of the current record. */
	public byte[] readRemainder() {
		// Does not go into CONTINUE records.
		byte[] rest = new byte[available()];
		System.arraycopy(data, pos, rest, 0, rest.length);
		pos = dataEnd;
		return rest;
	}

	/**
	 * Reads n characters of a string, one byte each (compressed) or two (UTF-16LE). Where the
	 * characters go on in a CONTINUE record, that record's first byte tells their width anew.
	 */
	public String readStringChars(int n, boolean compressed) {
		StringBuilder sb = new StringBuilder(n);
		while (sb.length() < n) {
			// A string may break between characters; the next piece starts after the CONTINUE's
			// flags byte.
			if (available() == 0) {
				if (!isContinueNext()) {
					throw new IllegalStateException("string runs past its record");
				}
				nextRecord();
				// Bit 0 of that byte: 0 means one byte per character, 1 two.
				compressed = (readByte() & 0x01) == 0;
			}
			int width = compressed ? 1 : 2;
			// With 5 bytes left and two-byte characters, 2 characters are read, and the odd byte
			// then gives count 0.
			int count = Math.min(n - sb.length(), available() / width);
			// Stops a loop that would read nothing, such as one byte left for a two-byte
			// character.
			if (count == 0) {
				throw new IllegalStateException("string runs past its record");
			}
			for (int i = 0; i < count; i++) {
				if (compressed) {
					// Each compressed byte becomes the character U+0000 to U+00FF.
					sb.append((char) (data[pos] & 0xFF));
				} else {
					sb.append((char) LittleEndian.getUShort(data, pos));
				}
				pos += width;
			}
		}
		return sb.toString();
	}

	/** An XLUnicodeString: a 16-bit character count, a flags byte, the characters. */
	public String readUnicodeString16() {
		int count = readUShort();
		int flags = readUByte();
		return readStringChars(count, (flags & 0x01) == 0);
	}

	/** A ShortXLUnicodeString: an 8-bit character count, a flags byte, the characters. */
	public String readUnicodeString8() {
		int count = readUByte();
		int flags = readUByte();
		return readStringChars(count, (flags & 0x01) == 0);
	}
}
