/*
 * Maps a mini sector number to the place where its bytes sit inside the mini stream, which is a
 * chain of regular sectors. Each regular sector holds sectorSize / miniSectorSize mini sectors.
 * The manager walks the FAT to the regular sector holding the requested mini sector and caches it,
 * so forward requests continue from it, and getOffsetInMiniSector gives the byte offset within
 * that sector.
 */
package com.lanrobex.olereader;

import java.io.IOException;

import javax.annotation.Nonnegative;

public class OleMiniStreamManager {
	
	private OleReader reader;
	private int miniStreamSectorStartLocation;
	private int miniStreamSize;
	
	
	/**
	 * Mini sectors per regular sector, for example 512 / 64 = 8.
	 */
	private final int miniSectorItemCount;
	
	private int miniStreamIndex;
	private int sectorLocation;
	
	
	public OleMiniStreamManager(OleReader reader, int miniStreamSectorStart, int miniStreamSize) {
		this.reader = reader;
		this.miniStreamSectorStartLocation = miniStreamSectorStart;
		this.miniStreamSize = miniStreamSize;
		miniSectorItemCount = reader.sectorSize / reader.miniSectorSize;
		miniStreamIndex = Integer.MAX_VALUE;
		sectorLocation = -2;
	}
	
	public synchronized int getStreamSectorLocation(@Nonnegative int miniSectorLocation) throws IOException {
		int measureSize = miniSectorLocation * reader.miniSectorSize;
		// Only a mini sector that starts before the mini stream's size maps to a sector; mini
		// sector 19 is regular sector index 2 of the chain, at offset 192 from
		// getOffsetInMiniSector.
		if(measureSize < miniStreamSize) {
			int miniStreamIndex = miniSectorLocation / miniSectorItemCount;
			if(this.miniStreamIndex != miniStreamIndex) {
				int location = miniStreamSectorStartLocation;
				int loopIndex = miniStreamIndex;
				// Forward moves continue from the cached sector, and the initial MAX_VALUE index
				// forces a walk from the start.
				if(this.miniStreamIndex < miniStreamIndex) {
					location = sectorLocation;
					loopIndex = miniStreamIndex - this.miniStreamIndex;
				}
				for(; loopIndex > 0; loopIndex--) {
					location = reader.fat.getNextLocation(location);
					OleReader.validateSectorLocation(location);
				}
				sectorLocation = location;
				this.miniStreamIndex = miniStreamIndex;
			}
			return sectorLocation;
		} else {
			// beyond the mini stream: end of chain
			return -2;
		}
	}
	
	public int getOffsetInMiniSector(int miniSectorLocation) {
		int off = miniSectorLocation % miniSectorItemCount;
		return reader.miniSectorSize * off;
	}

}
