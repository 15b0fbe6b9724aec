/*
 * Reads a small stream stored in mini sectors, following its chain through the mini FAT and
 * fetching each mini sector through the reader. The buffer holds one mini sector, and
 * miniSectorLocation records which one, so a seek can skip reloading it.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;

public class OleMiniFatInputStream extends OleInputStream {
	
	private int miniSectorLocation;

	OleMiniFatInputStream(OleReader reader, OleDirManager.DirEntry entry) throws IOException {
		super(reader, entry, reader.miniSectorSize);
		// -2 marks the end of a sector chain, i.e. an empty stream
		if (entry.sectorStart == -2) {
			// An empty stream gets an exhausted buffer and the end marker as its location; a
			// non-empty stream with no start sector is rejected.
			if (entry.streamSize == 0) {
				((Buffer) sector).position(reader.miniSectorSize);
				miniSectorLocation = -2;
			} else {
				throw new IOException("Invalidate Entry.");
			}
		} else {
			readMiniSector(entry.sectorStart);
		}
	}

	@Override
	protected void readNextSector() throws IOException {
		int miniSectorLocation = reader.miniFat.getNextLocation(this.miniSectorLocation);
		OleReader.validateSectorLocation(miniSectorLocation);
		readMiniSector(miniSectorLocation);
	}

	private void readMiniSector(int sectorLocation) throws IOException {
		((Buffer) sector).clear();
		reader.readMiniSector(sectorLocation, sector);
		((Buffer) sector).flip();
		miniSectorLocation = sectorLocation;
	}

	@Override
	protected void reset(int position) throws IOException {
		// For an empty stream, reset(0) rebuilds the exhausted state instead of walking a chain
		// that does not exist.
		if (position == 0 && entry.sectorStart == -2) {
			((Buffer) sector).position(reader.miniSectorSize);
			miniSectorLocation = -2;
		} else {
			int miniSectorIndex = position / reader.miniSectorSize;
			int skip = position % reader.miniSectorSize;

			// Always walks from the chain start; with 64-byte mini sectors, position 200 is mini
			// sector index 3 at offset 8.
			int location = entry.sectorStart;
			for (int loop = miniSectorIndex; loop > 0; loop--) {
				location = reader.miniFat.getNextLocation(location);
				OleReader.validateSectorLocation(location);
			}

			if (location != miniSectorLocation) {
				readMiniSector(location);
			}

			((Buffer) sector).position(skip);

		}
	}
	
}
