/*
 * Looks up the next mini sector in a mini FAT chain. The mini FAT is itself stored in regular
 * sectors chained through the FAT. One of those sectors is cached, along with its index in that
 * chain and its location, so lookups that move forward resume from the cached sector rather than
 * from the start.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.annotation.Nonnegative;

public class OleMiniFatManager {

	private static final int ITEM_SIZE = 4;

	private OleReader reader;

	private int miniFatSectorStartLocation;
	private int miniFatSectorCount;

	private final int miniFatItemCount;
	
	private ByteBuffer miniFat;
	
	private int miniFatSectorIndex;
	
	private int sectorLocation;

	public OleMiniFatManager(OleReader reader, int miniFatSectorStartLocation, int miniFatSectorCount) {
		this.reader = reader;
		this.miniFatSectorStartLocation = miniFatSectorStartLocation;
		this.miniFatSectorCount = miniFatSectorCount;

		miniFatItemCount = reader.sectorSize / ITEM_SIZE;
		
		miniFat = ByteBuffer.allocate(reader.sectorSize);
		miniFat.order(ByteOrder.LITTLE_ENDIAN);
		
		// MAX_VALUE is never below a requested index, so the first load walks from the start of
		// the chain.
		miniFatSectorIndex = Integer.MAX_VALUE;
		sectorLocation = -2;
	}

	/**
	 * With 512-byte sectors each mini FAT sector holds 128 entries, so mini sector 300 is entry 44
	 * of mini FAT sector 2, at byte 176.
	 */
	public synchronized int getNextLocation(@Nonnegative int miniSectorLocation) throws IOException {
		refreshMiniFatIfNeeded(miniSectorLocation);

		int relativeLocation = miniSectorLocation % miniFatItemCount;
		((Buffer) miniFat).position(relativeLocation * ITEM_SIZE);
		return miniFat.getInt();
	}

	private void refreshMiniFatIfNeeded(int miniSectorIndex) throws IOException {
		int miniFatSectorIndex = miniSectorIndex / miniFatItemCount;
		// Checked on every call, before the cache: an index past the recorded mini FAT sector
		// count means a corrupted file.
		if (miniFatSectorIndex >= miniFatSectorCount) {
			throw new OleCorruptedException();
		}
		if (this.miniFatSectorIndex != miniFatSectorIndex) {
			int location = miniFatSectorStartLocation;
			int indexLoop = miniFatSectorIndex;
			
			// Forward moves walk only the difference, so going from cached index 1 to 3 takes two
			// FAT steps; backward moves restart at the chain start.
			if(this.miniFatSectorIndex < miniFatSectorIndex) {
				location = sectorLocation;
				indexLoop = miniFatSectorIndex - this.miniFatSectorIndex;
			}
			
			for (; indexLoop > 0; indexLoop--) {
				location = reader.fat.getNextLocation(location);
				OleReader.validateSectorLocation(location);
			}
			((Buffer) miniFat).rewind();
			reader.readSector(location, miniFat);
			this.miniFatSectorIndex = miniFatSectorIndex;
			this.sectorLocation = location;
		}
	}

}
