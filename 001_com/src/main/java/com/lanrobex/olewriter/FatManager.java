/*
 * Builds the big-sector allocation table on disk as a list of FatSector blocks of 128 entries
 * each. It appends one entry for each allocated sector and links chains by rewriting the entry of
 * the sector before. init runs once, before addSector, and puts the first table block at location
 * 0. When the last block is full, addNewFatSector appends a new block and records it in the
 * OleHeader; once the header's 109 slots are used, it also records it in MasterFatSector blocks.
 * locationCount is the next free location, shared by all these steps, and each returned byte count
 * says how much table space was written at filePos.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

public class FatManager {

	private RandomAccessFile file;
	private MasterFatSector masterFatSector;
	private List<FatSector> fats;
	/**
	 * Next unassigned sector location; it also equals the number of entries written across all
	 * blocks, since each appended entry increments it once.
	 */
	private int locationCount;

	public FatManager(RandomAccessFile file) {
		this.file = file;
		masterFatSector = null;
		fats = new ArrayList<FatSector>();
		locationCount = 0;
	}

	public int init(OleHeader header, long filePos, byte[] tmpBuf) throws IOException {
		Preconditions.checkState(locationCount == 0);

		FatSector fatSector = new FatSector(file, filePos, 0, tmpBuf);
		// -3 marks a sector holding FAT data
		fatSector.addDataLocation(-3, tmpBuf);
		fats.add(fatSector);
		header.addFatSector(0);
		locationCount++;

		return OleHeader.BIG_SECTOR_SIZE;
	}

	public int getLocationCount() {
		return locationCount;
	}

	public int getNextLocation(int location, byte[] tmpBuf) throws IOException {
		// The block index is location / 128 because each block covers 128 consecutive locations
		// starting at a multiple of 128; e.g. location 300 reads block 2, which covers 256..383.
		int index = location / FatSector.LOCATION_COUNT;
		FatSector fat = fats.get(index);
		return fat.getNextLocation(location, tmpBuf);
	}

	public int addSector(OleHeader header, long filePos, int prevSecotrLocation, byte[] tmpBuf) throws IOException {

		int size = fats.size();
		FatSector lastFatSector = fats.get(size - 1);
		// The data sector gets the current count whether or not a new block is needed, because
		// addNewFatSector writes the -2 entry for it before the new block's own entry.
		int newSectorIndex = locationCount;
		int bytesWritten = 0;
		// E.g. a block covering 0..127 still has room while locationCount is 127, but at 128 a new
		// block starting at location 128 is created.
		if (lastFatSector.endLocation > newSectorIndex) {
			// -2 marks the end of a chain
			lastFatSector.addDataLocation(-2, tmpBuf);
			locationCount++;
		} else {
			bytesWritten += addNewFatSector(header, filePos, tmpBuf);
		}
		// -1 means the new sector starts a chain; otherwise the predecessor's entry, which held
		// -2, is overwritten to point at the new sector.
		if (prevSecotrLocation != -1) {
			int fatID = prevSecotrLocation / FatSector.LOCATION_COUNT;
			FatSector fat = fats.get(fatID);
			fat.changeDataLocation(prevSecotrLocation, newSectorIndex, tmpBuf);
		}

		// Only table bytes are counted: 0 when an existing block had room, 512 or 1024 when a new
		// block, and possibly a master block, was written.
		return bytesWritten;
	}

	private int addNewFatSector(OleHeader header, long filePos, byte[] tmpBuf) throws IOException {
		FatSector newFatSector = new FatSector(file, filePos, locationCount, tmpBuf);
		fats.add(newFatSector);
		newFatSector.addDataLocation(-2, tmpBuf);
		locationCount++;

		int fatLocation = locationCount;
		newFatSector.addDataLocation(-3, tmpBuf);
		locationCount++;

		int bytesWritten = OleHeader.BIG_SECTOR_SIZE;
		long masterFilePos = filePos + OleHeader.BIG_SECTOR_SIZE;
		if (header.canAddFatLocation()) {
			header.addFatSector(fatLocation);
		} else {
			header.addFatSector(fatLocation);

			// A master block holds 127 locations because its last 4 bytes link to the next one;
			// when full, it is linked to locationCount, the location the new master block is about
			// to get, and then dropped.
			if (masterFatSector != null && masterFatSector.getFreeSpace() <= 0) {
				masterFatSector.setNextMasterFatSectorLocation(locationCount, tmpBuf);
				masterFatSector = null;
			}
			if (masterFatSector == null) {
				masterFatSector = new MasterFatSector(file, masterFilePos, tmpBuf);
				bytesWritten += OleHeader.BIG_SECTOR_SIZE;
				header.addDIFatSector(locationCount);
				// -4 marks a master FAT (DIFAT) sector
				newFatSector.addDataLocation(-4, tmpBuf);
				locationCount++;
			}
			// Once 109 locations are in use, the header's addFatSector only raises its count, so
			// the location is stored here instead.
			masterFatSector.addFatSectorLocation(fatLocation, tmpBuf);
		}

		return bytesWritten;
	}

}
