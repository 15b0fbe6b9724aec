/*
 * Wraps one 512-byte table block in the file that holds 128 four-byte entries for the locations
 * from startLocation up to endLocation - 1. Entries are appended in order with addDataLocation,
 * and any entry in range can later be rewritten or read back by its location.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;

import com.google.common.base.Preconditions;

public class FatSector extends OleSector {

	public static final int LOCATION_COUNT = SECTOR_SIZE / 4;

	/**
	 * Exclusive upper bound; FatManager and MiniFatManager compare it with their counts to decide
	 * whether this block still has room.
	 */
	public final long endLocation;

	private long startLocation;

	public FatSector(RandomAccessFile file, long posInFile, long startLocation, byte[] tmpBuf) throws IOException {
		super(file, posInFile, tmpBuf);

		this.startLocation = startLocation;
		endLocation = this.startLocation + LOCATION_COUNT;
	}

	public void addDataLocation(int location, byte[] tmpBuf) throws IOException {
		// At most 128 appends fit, since offset reaches 512 after the 128th.
		Preconditions.checkState(this.offset < SECTOR_SIZE);

		BufferUtils.putInt(tmpBuf, 0, location);
		file.seek(pos + offset);
		file.write(tmpBuf, 0, 4);

		offset += 4;
	}

	public void changeDataLocation(int src, int dst, byte[] tmpBuf) throws IOException {
		Preconditions.checkArgument(startLocation <= src && src < endLocation);

		BufferUtils.putInt(tmpBuf, 0, dst);
		// E.g. startLocation 128 and src 130 give byte 8 of this block.
		long offset = (src - startLocation) * 4;
		file.seek(pos + offset);
		file.write(tmpBuf, 0, 4);
	}

	public int getNextLocation(int location, byte[] tmpBuf) throws IOException {
		Preconditions.checkArgument(startLocation <= location && location < endLocation);

		long offset = (location - startLocation) * 4;
		file.seek(pos + offset);
		file.read(tmpBuf, 0, 4);
		// Bytes are assembled low byte first: bytes 05 01 00 00 give 0x105, which is 261.
		int next = 0;
		next = (next | (tmpBuf[3] & 0xff)) << 8;
		next = (next | (tmpBuf[2] & 0xff)) << 8;
		next = (next | (tmpBuf[1] & 0xff)) << 8;
		next = (next | (tmpBuf[0] & 0xff));
		return next;
	}
}
