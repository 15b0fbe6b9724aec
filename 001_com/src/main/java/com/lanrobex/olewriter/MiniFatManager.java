/*
 * Keeps the mini allocation table as one FatSector block per 128 mini-sector locations, each block
 * stored in a big sector allocated through FatManager. The big-sector locations of these blocks
 * form a single chain in the big table, extended by passing the previous block's location to
 * FatManager.addSector, and each one is reported to the header. init must run before addSector,
 * which fails on an empty block list. locationCount counts mini-sector locations, while
 * currentSectorLocation holds the big-sector location of the newest block.
 */
package com.lanrobex.olewriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class MiniFatManager {

	private RandomAccessFile file;
	private List<FatSector> fat;

	private int locationCount;
	/**
	 * Stays -1 until init runs; isEmpty reads it as its flag.
	 */
	private int currentSectorLocation;

	public MiniFatManager(RandomAccessFile file) {
		this.file = file;
		fat = new ArrayList<FatSector>();
		locationCount = 0;
		currentSectorLocation = -1;
	}

	public boolean isEmpty() {
		return currentSectorLocation == -1;
	}

	public int init(OleHeader header, FatManager fat, long firstMiniFatFilePos, byte[] tmpBuf) throws IOException {
		FatSector fatSector = new FatSector(file, firstMiniFatFilePos, locationCount, tmpBuf);
		this.fat.add(fatSector);
		long filePos = firstMiniFatFilePos + OleHeader.BIG_SECTOR_SIZE;

		// This is read before addSector because that call gives the new big sector the current
		// count; e.g. with 40 big sectors assigned, this block becomes location 40.
		int location = fat.getLocationCount();

		// The block's own 512 bytes plus any big table bytes that FatManager wrote after it.
		int bytesWritten = OleHeader.BIG_SECTOR_SIZE + fat.addSector(header, filePos, -1, tmpBuf);
		currentSectorLocation = location;
		header.addMiniFatSector(currentSectorLocation);

		return bytesWritten;
	}

	private int addNewMiniFatSector(OleHeader header, FatManager fat, long filePos, byte[] tmpBuf) throws IOException {

		FatSector newFatSector = new FatSector(file, filePos, locationCount, tmpBuf);
		this.fat.add(newFatSector);
		// -2 marks the end of a chain
		newFatSector.addDataLocation(-2, tmpBuf);
		locationCount++;

		int bytesWritten = OleHeader.BIG_SECTOR_SIZE;
		int currentMiniFatIndex = fat.getLocationCount();
		// Links the previous block to this one in the big table, so the mini table stays a single
		// chain.
		bytesWritten += fat.addSector(header, filePos + OleHeader.BIG_SECTOR_SIZE, currentSectorLocation, tmpBuf);
		currentSectorLocation = currentMiniFatIndex;
		header.addMiniFatSector(currentSectorLocation);
		return bytesWritten;
	}

	public int addSector(OleHeader header, FatManager fat, long filePos, int prevSectorLocation, byte[] tmpBuf)
			throws IOException {
		int size = this.fat.size();
		FatSector lastFatSector = this.fat.get(size - 1);
		int newSectorLocation = locationCount;
		int bytesWritten = 0;
		// Same rule as the big table: the block covering 0..127 has room until locationCount
		// reaches 128.
		if (lastFatSector.endLocation > locationCount) {
			lastFatSector.addDataLocation(-2, tmpBuf);
			locationCount++;
		} else {
			bytesWritten += addNewMiniFatSector(header, fat, filePos, tmpBuf);
			size = this.fat.size();
			lastFatSector = this.fat.get(size - 1);
		}
		// E.g. prevSectorLocation 130 rewrites entry 2 of block 1 to point at the new mini sector.
		if (prevSectorLocation != -1) {
			int fatId = prevSectorLocation / FatSector.LOCATION_COUNT;
			FatSector targetFatSector = this.fat.get(fatId);
			targetFatSector.changeDataLocation(prevSectorLocation, newSectorLocation, tmpBuf);
		}
		return bytesWritten;
	}

	public int getLocationCount() {
		return locationCount;
	}
}
