/*
 * Looks up the next sector in a FAT chain, keeping one FAT sector cached in a buffer. The master
 * FAT lists the location of each FAT sector as four-byte values. A lookup finds the FAT sector
 * holding the entry, reads that sector only if it is not already cached, and returns the entry.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.annotation.Nonnegative;

public class OleFatManager {
	
	private static final int ITEM_SIZE = 4;
	private static final int MASTER_ITEM_SIZE = 4;
	
	
	private OleReader reader;
	
	private ByteBuffer masterFat;

	private final int fatSectorCount;
	private final int fatItemCount;
	
	private ByteBuffer fat;

	private int fatIndexInMaster;
	

	public OleFatManager(OleReader reader, ByteBuffer masterFat, int fatSectorCount) {
		this.reader = reader;
		this.masterFat = masterFat;
		this.fatSectorCount = fatSectorCount;
		fatItemCount = reader.sectorSize / ITEM_SIZE;
		
		fat = ByteBuffer.allocate(reader.sectorSize);
		fat.order(ByteOrder.LITTLE_ENDIAN);
		
		// -2 matches no real FAT sector index, so the first lookup always loads a sector.
		fatIndexInMaster = -2;
	}

	/**
	 * Synchronized because every call shares the cached buffer and its position; with 512-byte
	 * sectors (128 entries each), sector 300 is entry 44 of FAT sector 2, at byte 176.
	 */
	public synchronized int getNextLocation(@Nonnegative int sectorLocation) throws IOException {
		refreshFatIfNeeded(sectorLocation);
		
		int relativeLocation = sectorLocation % fatItemCount;
		((Buffer) fat).position(relativeLocation * ITEM_SIZE);
		return fat.getInt();
	}

	private void refreshFatIfNeeded(int sectorLocation) throws IOException {
		int fatIndexInMaster = sectorLocation / fatItemCount;
		if (this.fatIndexInMaster != fatIndexInMaster) {
			// A FAT sector index at or beyond the count the master FAT records means a corrupted
			// file.
			if (fatIndexInMaster >= fatSectorCount) {
				throw new OleCorruptedException();
			}
			
			((Buffer) masterFat).position(fatIndexInMaster * MASTER_ITEM_SIZE);
			int fatSectorLocation = masterFat.getInt();
			OleReader.validateSectorLocation(fatSectorLocation);
			
			((Buffer) fat).rewind();
			reader.readSector(fatSectorLocation, fat);
			
			this.fatIndexInMaster = fatIndexInMaster;
		}
	}

}
