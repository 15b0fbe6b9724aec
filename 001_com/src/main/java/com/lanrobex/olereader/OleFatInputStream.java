/*
 * Reads a stream stored in regular sectors, following its chain through the FAT one sector at a
 * time. It remembers the buffered sector's location and its index in the chain, so a seek can
 * resume from that sector.
 */
package com.lanrobex.olereader;

import java.io.IOException;
import java.nio.Buffer;

public class OleFatInputStream extends OleInputStream {

	/**
	 * Position of the buffered sector within the stream's chain, 0 for the first.
	 */
	private int sectorIndex;
	
	private int sectorLocation;

	OleFatInputStream(OleReader reader, OleDirManager.DirEntry entry) throws IOException {
		super(reader, entry, reader.sectorSize);
		OleReader.validateSectorLocation(this.entry.sectorStart);
		readSector(this.entry.sectorStart);
		sectorIndex = 0;

	}

	@Override
	protected void readNextSector() throws IOException {
		int sectorIndexInFile = reader.fat.getNextLocation(sectorLocation);
		OleReader.validateSectorLocation(sectorIndexInFile);
		readSector(sectorIndexInFile);
		sectorIndex++;
	}

	private void readSector(int sectorLocation) throws IOException {
		((Buffer) sector).clear();
		// The last argument is false only for the sector at reader.maxSectorLocation.
		reader.readSector(sectorLocation, sector, sectorLocation != reader.maxSectorLocation);
		((Buffer) sector).flip();
		this.sectorLocation = sectorLocation;
	}

	@Override
	protected void reset(int position) throws IOException {
		int sectorIndex = position / reader.sectorSize;
		int skip = position % reader.sectorSize;

		int location = entry.sectorStart;
		int loop = sectorIndex;
		if (loop >= this.sectorIndex) {
			location = sectorLocation;
			loop -= this.sectorIndex;
		}

		for (; loop > 0; loop--) {
			location = reader.fat.getNextLocation(location);
			OleReader.validateSectorLocation(location);
		}

		if (location != sectorLocation) {
			readSector(location);
			this.sectorIndex = sectorIndex;
		}

		((Buffer) sector).position(skip);
	}

}
