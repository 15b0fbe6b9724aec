package com.lanrobex.olewriter;

/**
 * Holds one 64-byte mini sector in memory and appends bytes to it until it is full.
 */
public class OleMiniSector {

	public static final int SECTOR_SIZE = OleHeader.MINI_SECTOR_SIZE;

	private int offset;
	private byte[] data;

	public OleMiniSector() {
		data = new byte[SECTOR_SIZE];
		clear();
	}

	private void clear() {
		BufferUtils.prepareForNewBlock(data);
		offset = 0;
	}

	public int getFreeSpace() {
		return SECTOR_SIZE - offset;
	}

	public int write(byte[] buf) {
		int size = buf.length;
		int space = getFreeSpace();
		// A buffer larger than the free space is cut short; e.g. at offset 40, a 30-byte buffer
		// copies 24 bytes and returns 24.
		if (size > space) {
			size = space;
		}
		System.arraycopy(buf, 0, data, offset, size);
		offset += size;
		return size;
	}

}
