/*
 * Base for one 512-byte sector at a fixed file position, where offset counts the bytes already
 * used. A constructor either only records the position, reserves the sector through the
 * overridable reserveInFile, or writes up to 512 bytes of data and pads the rest. write then
 * appends at pos + offset until the sector is full.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;

public class OleSector {

	public static final int SECTOR_SIZE = OleHeader.BIG_SECTOR_SIZE;

	protected RandomAccessFile file;
	protected long pos;
	protected int offset;

	public OleSector(RandomAccessFile file, long pos) {
		this.file = file;
		this.pos = pos;
		offset = 0;
	}

	public OleSector(RandomAccessFile file, long pos, byte[] tmpBuf) throws IOException {
		this(file, pos);

		reserveInFile(tmpBuf);
	}

	public OleSector(RandomAccessFile file, long posInFile, byte[] data, int offset, int len, byte[] tmpBuf)
			throws IOException {
		this(file, posInFile);

		// Data beyond 512 bytes is dropped; e.g. len 200 writes 200 bytes and then 312 padding
		// bytes from tmpBuf, which must hold at least 512 - len bytes.
		if (len > SECTOR_SIZE) {
			len = SECTOR_SIZE;
		}
		this.offset = write(data, offset, len);

		if (len < SECTOR_SIZE) {
			BufferUtils.prepareForNewBlock(tmpBuf);
			file.seek(pos + this.offset);
			file.write(tmpBuf, 0, SECTOR_SIZE - len);
		}
	}

	/**
	 * This runs from the constructor; MasterFatSector overrides it to set its link field as well.
	 */
	protected void reserveInFile(byte[] tmpBuf) throws IOException {
		BufferUtils.prepareForNewBlock(tmpBuf);
		file.seek(pos);
		file.write(tmpBuf);
	}

	public int write(byte[] buf, int offset, int len) throws IOException {
		int free = getFreeSpace();
		int lenToRead = len;
		// E.g. at offset 500, a 30-byte request writes 12 bytes and returns 12.
		if (lenToRead > free) {
			lenToRead = free;
		}
		file.seek(pos + this.offset);
		file.write(buf, offset, lenToRead);
		this.offset += lenToRead;

		return lenToRead;
	}

	public int getFreeSpace() {
		return SECTOR_SIZE - offset;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
