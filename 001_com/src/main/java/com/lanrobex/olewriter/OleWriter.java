/*
 * Builds an OLE compound file: the constructor truncates the target file and writes the header,
 * FAT and directory, and every later sector is appended at pos, which grows by whatever the FAT,
 * MiniFAT and directory managers report they added. Storages and streams are created through the
 * directory manager. Each stream gets an OleStream kept in a list whose index is handed to the
 * returned OleOutputStream; the methods that write, seek, restore or close a stream by that index
 * run synchronized on this writer. Streams closed at under 4096 bytes are packed into the
 * ministream: a chain of 512-byte sectors divided into 64-byte mini sectors that the MiniFAT
 * tracks.
 */
package com.lanrobex.olewriter;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class OleWriter implements Closeable {
	
	/**
	 * Compound-file sector markers for a free sector, the end of a chain, a FAT sector and a DIFAT
	 * sector; as ints they are -1, -2, -3 and -4.
	 */
	public static final int SECTOR_FREE = 0xFFFFFFFF;
	public static final int END_OF_CHAIN = 0xFFFFFFFE;
	public static final int SECTOR_FAT = 0xFFFFFFFD;
	public static final int SECTOR_DIFAT = 0xFFFFFFFC;
	
	/**
	 * Shared 512-byte scratch buffer passed to the managers and sectors.
	 */
	private byte[] buf;
	
	private RandomAccessFile file;
	
	private OleHeader header;
	private FatManager fat;
	private DirManager dir;
	private MiniFatManager miniFat;
	
	/**
	 * Byte offset where the next appended data goes.
	 */
	private long pos;
	
	private ArrayList<OleStream> streams;
	/**
	 * Last regular sector of the ministream; new mini sectors go into it until fewer than 64 bytes
	 * remain.
	 */
	private OleSector miniStream;
	/**
	 * FAT index of that sector, or SECTOR_FREE before the ministream exists; it is used as the
	 * predecessor when the next ministream sector is chained.
	 */
	private int miniSectorLocation;
	/**
	 * Bytes used in the current ministream sector, kept at a multiple of 64.
	 */
	private int miniStreamOffset;
	/**
	 * Total ministream length, growing by 64 for each mini sector handed out.
	 */
	private int miniStreamSize;
	
	public OleWriter(String filePath) throws InvalidParameterException, SecurityException, IOException {
		this(new File(filePath));
	}
	
	public OleWriter(File file) throws IOException {
		buf = new byte[512];
		this.file = new RandomAccessFile(file, "rw");
		pos = 0;
		
		streams = new ArrayList<OleStream>();
		miniStream = null;
		miniSectorLocation = SECTOR_FREE;
		miniStreamOffset = 0;
		miniStreamSize = 0;
		init();
	}
	
	private void prepareFile() throws IOException {
		long len;
		
		// Truncating an existing file keeps old content from lingering past the new data.
		file.seek(0);
		len = file.length();
		if (len > 0) {
			file.setLength(0);
		}
	}
	
	private void init() throws IOException {
		// The order sets the file layout: header, then FAT, then directory, with pos advanced past
		// each. The MiniFAT manager is only created here and is initialised on the first
		// ministream write.
		prepareFile();

		header = new OleHeader(file);
		pos += header.getSize();

		fat = new FatManager(file);
		pos += fat.init(header, pos, buf);
		
		miniFat = new MiniFatManager(file);
		
		dir = new DirManager(file);
		pos += dir.init(pos, fat, header, buf);
	}
	
	@Override
	public void close() throws IOException {
		// Every stream is closed before the file, so buffered data and sizes reach the directory;
		// a stream already closed through closeStream does nothing here.
		for (OleStream stream : streams) {
			if (stream != null) {
				stream.close(this);
			}
		}
		
		file.close();
	}
	
	public void createStorage(String name) throws IOException{
		pos += dir.createStorage(header, fat, pos, name, null, buf);
	}
	
	public void createStorage(String name, byte[] classID) throws IOException {
		pos += dir.createStorage(header, fat, pos, name, classID, buf);
	}
	
	public boolean openStorage(String name) {
		return dir.openStorage(name);
	}
	
	public void goBack() {
		dir.goBack();
	}
	
	public OleOutputStream createStream(String name) throws IOException {
		pos += dir.createStream(header, fat, pos, name, buf);
		// Must be read right after createStream, while the new entry is still the last one.
		int dirIndex = dir.getLastEntryIndex();
		OleStream stream = new OleStream(dirIndex);
		streams.add(stream);
		// The stream's list index, not its directory index, is what identifies it to
		// OleOutputStream.
		int streamIndex = streams.size() - 1;
		return new OleOutputStream(this, streamIndex);
	}
	
	public void closeStream(int stream) throws IOException {
		synchronized(this) {
			if (stream>= 0 && stream < streams.size()) {
				OleStream s = streams.get(stream);
				if (s != null) {
					s.close(this);
				}
			}
		}
	}
	
	int getLastSectorLocation(){
		// Index of the most recently added FAT entry; OleStream takes this plus one as the index
		// its next sector will receive.
		return fat.getLocationCount() - 1;
	}
	
	int getNextSectorLocation(int location) throws IOException {
		return fat.getNextLocation(location, buf);
	}
	
	OleSector createDataSector(int prevLocation, byte[] data, int start, int len) throws IOException {
		// The sector is written at pos, then pos moves past it and the FAT entry linking it after
		// prevLocation is added, along with any bytes the FAT manager appended.
		OleSector sector = new OleSector(file, pos, data, start, len, buf);
		pos += 512;
		pos += fat.addSector(header, pos, prevLocation, buf);
		return sector;
	}
	
	OleSector createEmptyDataSector(int prevSectorLocation) throws IOException {
		OleSector sector = new OleSector(file, pos, buf);
		pos += 512;
		pos += fat.addSector(header, pos, prevSectorLocation, buf);
		return sector;
	}
	
	OleSector getDataSector(int location) {
		// Sector n starts at (n+1)*512 because the header holds the first 512 bytes; location 3
		// starts at byte 2048.
		int pos = ((location + 1) * 512);
		return new OleSector(file, pos);
	}
	
	void seekStream(int stream, long pos) throws IOException {
		synchronized (this) {
			if (stream>= 0 && stream < streams.size()) {
				OleStream s = streams.get(stream);
				if (s != null) {
					s.seek(this, pos);
				}
			}
		}
	}
	
	void restoreStreamPos(int stream) {
		synchronized (this) {
			if (stream>= 0 && stream < streams.size()) {
				OleStream s = streams.get(stream);
				if (s != null) {
					s.restorePos();
				}
			}
		}
	}
	
	void writeToStream(int stream, byte[] data, int start, int len) throws IOException {
		synchronized (this) {
			if (stream>= 0 && stream < streams.size()) {
				OleStream s = streams.get(stream);
				if (s != null) {
					s.write(this, data, start, len);
				}
			}
		}
	}
	
	void writeToMiniStream(int dirIndex, byte[] data, int dataSize) throws IOException {
		if (dataSize > 0) {
			// Init MiniFAT if needed
			if (miniFat.isEmpty()) {
				pos += miniFat.init(header, fat, pos, buf);
			}
			
			boolean firstSectInMiniStream = false;
			
			if (miniStream == null) {
				firstSectInMiniStream = true;
			}
			
			// The MiniFAT count before any entries are added is the first mini sector this stream
			// will occupy, and it is recorded as the stream's start location.
			int startLocation =  miniFat.getLocationCount();
			// Starts at SECTOR_FREE so the stream's first mini sector is chained after no earlier
			// one.
			int miniStreamStart = SECTOR_FREE;
			int dataStart = 0;
			
			if (miniStream != null) {
				// Check if there are still free minisectors available
				do {
					// Less than one 64-byte mini sector is left, so a new regular sector is
					// allocated instead.
					if ((512 - miniStreamOffset) < 64) {
						break;
					}
					
					int dataWriten = miniStream.write(data, dataStart, dataSize);
					// Rounds up to whole mini sectors: 100 bytes take (99+64)/64 = 2 mini sectors
					// and move the offset by 128, so the next stream starts on a 64-byte boundary.
					int miniSectorCount = (dataWriten - 1 + 64) / 64; 
					miniStreamOffset += miniSectorCount * 64;
					miniStream.setOffset(miniStreamOffset);
					
					dataSize -= dataWriten;
					dataStart += dataWriten;
					
					miniStreamStart = increaseMiniStream(miniSectorCount, miniStreamStart);
				}
				while (dataSize > 0);
			}
			
			while (dataSize > 0) {
				int newLocation = getLastSectorLocation() + 1;
				// Chained after the previous ministream sector, so the ministream forms one FAT
				// chain.
				miniStream = createDataSector(miniSectorLocation, data, dataStart, dataSize);
				miniSectorLocation = newLocation;
				
				int dataWriten = Math.min(512, dataSize);
				int miniSectorCount = (dataWriten - 1 + 64) / 
						64;
				miniStreamOffset = miniSectorCount * 64;
				miniStream.setOffset(miniStreamOffset);
				
				if (firstSectInMiniStream) {
					firstSectInMiniStream = false;
					// Only the ministream's first regular sector becomes its start location in the
					// directory.
					dir.setMiniStreamStartLocation(miniSectorLocation);
				}
				
				dataSize -= dataWriten;
				dataStart += dataWriten;
				
				miniStreamStart = increaseMiniStream(miniSectorCount, miniStreamStart);
			}
			
			dir.setMiniStreamSize(miniStreamSize);
			dir.setEntryStartLocation(dirIndex, startLocation);
		}
	}
	
	/**
	 * Adds ministreamSect MiniFAT entries, each chained after the one before and the first after
	 * prevLocation, and returns the last index so the next call continues the same chain.
	 */
	private int increaseMiniStream(int ministreamSect, int prevLocation) throws IOException {
		miniStreamSize += ministreamSect * 64;
		
		for (int i = 0; i < ministreamSect; i++)
		{
			pos += miniFat.addSector(header, fat, pos, prevLocation, buf);
			prevLocation = miniFat.getLocationCount() - 1; 
		}
		
		return prevLocation;
	}
	
	void setStreamStartLocation(int dirIndex, int location) throws IOException {
		dir.setEntryStartLocation(dirIndex, location);
	}
	
	int getStreamStartLocation(int dirIndex) throws IOException {
		return dir.getEntryStartLocation(dirIndex);
	}
	
	void setStreamSize(int dirIndex, long size) throws IOException {
		dir.setEntryStreamSize(dirIndex, size);
	}
}
