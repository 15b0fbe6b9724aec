/*
 * Owns the 512-byte header at the start of the file: the constructor writes a fixed 80-byte prefix
 * and fills the rest with 0xFF. The add and set methods then patch single 4-byte fields in place
 * as sectors are allocated. Each patch saves the file pointer, seeks to the field, writes through
 * a 4-byte scratch buffer and seeks back, so a caller writing sectors through the same
 * RandomAccessFile continues where it was. Counts and first locations are also kept in fields, so
 * each first-time case, such as recording the start of a chain, is taken only once.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public class OleHeader {

	public static final int BIG_SECTOR_SIZE = 512;

	public static final int MINI_SECTOR_SIZE = 64;

	protected static final int MINI_STREAM_MAX_SIZE = 4096;

	/**
	 * Number of table block locations that fit in the header; further locations go to master table
	 * blocks.
	 */
	private static final int MAX_FAT_IN_HEADER = 109;
	private static final int HEADER_SIZE = 512;

	private static final int OFFSET_DIFAT_START = 68;
	private static final int OFFSET_DIFAT_COUNT = 72;
	private static final int OFFSET_FAT_COUNT = 44;
	private static final int OFFSET_FAT_FIRST = 76;
	private static final int OFFSET_MINIFAT_START = 60;
	private static final int OFFSET_MINIFAT_COUNT = 64;
	private static final int OFFSET_DIR_INDEX = 48;

	// -2 means end of chain, i.e. no sector assigned yet
	private int diFatStart = -2;
	private int diFatCount = 0;
	private int fatStart = 0;
	private int fatCount = 0;
	private int miniFatStart = -2;
	private int miniFatCount = 0;
	private int dirSector = -2;

	private static final byte[] HEADER_START;
	static {
		// Bytes this table does not set stay 0 in the header; everything after its 80 bytes
		// becomes 0xFF.
		byte[] headerStart = new byte[80];
		headerStart[0] = (byte) 0xd0;
		headerStart[1] = (byte) 0xCF;
		headerStart[2] = 0x11;
		headerStart[3] = (byte) 0xE0;
		headerStart[4] = (byte) 0xA1;
		headerStart[5] = (byte) 0xB1;
		headerStart[6] = 0x1A;
		headerStart[7] = (byte) 0xE1;
		headerStart[24] = 62;
		headerStart[26] = 3;
		headerStart[28] = (byte) 0xFE;
		headerStart[29] = (byte) 0xFF;

		headerStart[30] = 0x09;

		headerStart[32] = 6;

		headerStart[48] = (byte) 0xFE;
		headerStart[49] = (byte) 0xFF;
		headerStart[50] = (byte) 0xFF;
		headerStart[51] = (byte) 0xFF;

		headerStart[57] = 16;
		headerStart[60] = (byte) 0xFE;
		headerStart[61] = (byte) 0xFF;
		headerStart[62] = (byte) 0xFF;
		headerStart[63] = (byte) 0xFF;
		headerStart[68] = (byte) 0xFE;
		headerStart[69] = (byte) 0xFF;
		headerStart[70] = (byte) 0xFF;
		headerStart[71] = (byte) 0xFF;
		HEADER_START = headerStart;
	}

	private byte[] tmpBuf;
	private RandomAccessFile file;

	public OleHeader(RandomAccessFile file) throws IOException {
		this.tmpBuf = new byte[4];
		this.file = Preconditions.checkNotNull(file);
		writeToFile();
	}

	private void writeToFile() throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		System.arraycopy(HEADER_START, 0, header, 0, HEADER_START.length);
		Arrays.fill(header, HEADER_START.length, header.length, (byte) 0xff);

		file.seek(0);
		file.write(header);
	}

	public long getSize() {
		return HEADER_SIZE;
	}

	private void setFirstDIFatSector(int sectorIndex) throws IOException {
		long position = file.getFilePointer();
		file.seek(OFFSET_DIFAT_START);
		BufferUtils.putInt(tmpBuf, 0, sectorIndex);
		file.write(tmpBuf);
		file.seek(position);

		diFatStart = sectorIndex;
	}

	public void addDIFatSector(int sectorIndex) throws IOException {
		long position = file.getFilePointer();
		// The start field is written only on the first call; each call then increments the count
		// and rewrites it at offset 72.
		if (diFatStart == -2) {
			setFirstDIFatSector(sectorIndex);
		}
		diFatCount++;
		file.seek(OFFSET_DIFAT_COUNT);
		BufferUtils.putInt(tmpBuf, 0, diFatCount);
		file.write(tmpBuf);
		file.seek(position);
	}

	public boolean canAddFatLocation() {
		// FatManager checks this before calling addFatSector to decide whether the location also
		// needs a master table entry.
		return fatCount < MAX_FAT_IN_HEADER;
	}

	public void addFatSector(int sectorLocation) throws IOException {
		long position = file.getFilePointer();
		if (fatCount == 0) {
			fatStart = sectorLocation;
		}
		// This is read before the increment, so the 109th location still gets a header slot.
		boolean canAddFatLocation = canAddFatLocation();
		fatCount++;

		file.seek(OFFSET_FAT_COUNT);
		BufferUtils.putInt(tmpBuf, 0, fatCount);
		file.write(tmpBuf);

		if (canAddFatLocation) {
			// The nth location goes to 76 + (n - 1) * 4; e.g. the 1st goes to 76 and the 109th to
			// 508, the last 4 bytes of the header.
			file.seek(OFFSET_FAT_FIRST + (fatCount - 1) * 4);
			BufferUtils.putInt(tmpBuf, 0, sectorLocation);
			file.write(tmpBuf);
		}

		file.seek(position);
	}

	private void setFirstMiniFatSector(int sectorIndex) throws IOException {
		long position = file.getFilePointer();
		file.seek(OFFSET_MINIFAT_START);

		BufferUtils.putInt(tmpBuf, 0, sectorIndex);
		file.write(tmpBuf);
		file.seek(position);

		miniFatStart = sectorIndex;
	}

	public void addMiniFatSector(int sectorIndex) throws IOException {
		long position = file.getFilePointer();
		// Same first-call rule as addDIFatSector, with the start at offset 60 and the count at
		// offset 64.
		if (miniFatStart == -2) {
			setFirstMiniFatSector(sectorIndex);
		}
		miniFatCount++;
		file.seek(OFFSET_MINIFAT_COUNT);
		BufferUtils.putInt(tmpBuf, 0, miniFatCount);
		file.write(tmpBuf);
		file.seek(position);
	}

	/**
	 * This field is set directly rather than counted, so a second call overwrites offset 48.
	 */
	public void setFirstDirSector(int sectorIndex) throws IOException {
		long position = file.getFilePointer();
		file.seek(OFFSET_DIR_INDEX);
		BufferUtils.putInt(tmpBuf, 0, sectorIndex);
		file.write(tmpBuf);
		file.seek(position);

		dirSector = sectorIndex;
	}
}
