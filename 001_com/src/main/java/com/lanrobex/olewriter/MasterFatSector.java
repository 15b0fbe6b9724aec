/*
 * Handles one 512-byte master table block: table block locations are appended from its start, and
 * its last 4 bytes, at offset 508, hold the location of the next master block, which is set to end
 * of chain when the block is reserved.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;

public class MasterFatSector extends OleSector {

	public MasterFatSector(RandomAccessFile file, long posInFile, byte[] tmpBuf) throws IOException {
		super(file, posInFile, tmpBuf);
	}

	@Override
	public int getFreeSpace() {
		// Subtracts the 4-byte link so the block reports full after 127 entries: offset 508 gives
		// 512 - 508 - 4 = 0.
		return super.getFreeSpace() - 4;
	}

	public void addFatSectorLocation(int location, byte[] tmpBuf) throws IOException {
		// There is no room check here; FatManager replaces a full block before calling this.
		BufferUtils.putInt(tmpBuf, 0, location);
		file.seek(pos + offset);
		file.write(tmpBuf, 0, 4);

		offset += 4;
	}

	public void setNextMasterFatSectorLocation(int location, byte[] tmpBuf) throws IOException {
		BufferUtils.putInt(tmpBuf, 0, location);
		file.seek(508 + pos);
		file.write(tmpBuf, 0, 4);
	}

	@Override
	protected void reserveInFile(byte[] tmpBuf) throws IOException {
		BufferUtils.prepareForNewBlock(tmpBuf);
		// Mark the link to the next master FAT sector as end of chain.
		BufferUtils.putInt(tmpBuf, 508, 0xfffffffe);
		file.seek(pos);
		file.write(tmpBuf);
	}
}
