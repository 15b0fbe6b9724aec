/*
 * Collects one stream's bytes in a 4096-byte buffer and, when the buffer overflows, flushes it
 * into a chain of 512-byte sectors that the OleWriter allocates and links. The fields sector and
 * location track the last sector written, so each flush first fills that sector's remaining space
 * and only then asks the writer for new sectors. A stream that never overflowed its buffer goes to
 * the writer's ministream on close. Seeking installs a Seeker that overwrites bytes already
 * written, either in the buffer or in the sector chain, until it reaches the old end; after that,
 * writes append again.
 */
package com.lanrobex.olewriter;

import java.io.IOException;

public class OleStream {
	
	
	private static final int BUFFER_SIZE = 4096;
	/**
	 * Directory entry index for this stream, used when its start location and size are recorded.
	 */
	private final int dirIndex;
	/**
	 * Bytes already flushed to sectors; when the data goes to the ministream instead, this is set
	 * to the buffered count.
	 */
	private long size;
	private boolean closed;

	private byte[] buf;
	/**
	 * Number of valid bytes in buf, which is also where the next appended byte goes.
	 */
	private int offset;
	
	
	/**
	 * Non-null while writes overwrite earlier data after a seek.
	 */
	private Seeker seeker;
	
	/**
	 * FAT index of the last sector allocated for this stream, or SECTOR_FREE before the first
	 * flush; it is passed as the predecessor when the next sector is chained.
	 */
	private int location;
	private OleSector sector;
	
	public OleStream(int dirIndex) {
		this.dirIndex = dirIndex;
		size = 0;
		closed = false;
		
		buf = new byte[BUFFER_SIZE];
		offset = 0;
		
		seeker = null;
		
		location = OleWriter.SECTOR_FREE;
		sector = null;
	}
	
	/**
	 * Copies as much as fits in the remaining buffer space and returns that count, which is 0 when
	 * the buffer is full.
	 */
	private int copyToBuf(byte[] data, int start, int len) {
		if (BUFFER_SIZE - offset < len) {
			len = BUFFER_SIZE - offset;
		}
		
		if (len > 0) {
			System.arraycopy(data, start, buf, offset, len);
			offset += len;
		}
		else {
			len = 0;
		}
		
		return len;
	}
	
	private void writeBuf(OleWriter writer) throws IOException {
		if (closed) {
			throw new IOException("Stream closed");
		}
		
		if (offset > 0) {
			// Write buf to sectors
			int start = 0;
			int length = offset;
			// offset is reset before the sectors are written, so buf counts as empty and can be
			// refilled afterwards.
			offset = 0;
			
			// Tops up the partly filled last sector first; if it absorbs everything, no new sector
			// is needed.
			if (sector != null) {
				int bytesWritten;
				bytesWritten = sector.write(buf, start, length);
				size += bytesWritten;
				
				if (bytesWritten == length) {
					return;
				}
				
				start += bytesWritten;
				length -= bytesWritten;
			}
			
			// True only when the stream has no sectors yet, so the first sector created here
			// becomes its start location in the directory.
			boolean noStream = (location == OleWriter.SECTOR_FREE);
			int startLocation = OleWriter.SECTOR_FREE;
			
			while (length > 0) {
				int lenToWrite = length;
				if (lenToWrite > 512) {
					lenToWrite = 512;
				}
				
				// Read before createDataSector, taking the next FAT index as the one the new
				// sector will receive; the old location is passed so the FAT links the new sector
				// behind the old tail.
				int newLocation = writer.getLastSectorLocation() + 1;
				sector = writer.createDataSector(location, buf, start, lenToWrite);
				location = newLocation;
				size += lenToWrite;
				
				if (noStream && (startLocation == OleWriter.SECTOR_FREE)) {
					startLocation = location;
				}
				
				// Stepping by a full 512 even for a short last piece drives length to zero or
				// below and ends the loop; 1100 bytes give pieces of 512, 512 and 76.
				length -= 512;
				start += 512;
			}
			
			if (noStream) {
				writer.setStreamStartLocation(dirIndex, startLocation);
			}
		}
	}

	/**
	 * Example: 5000 bytes into an empty buffer copy 4096, flush them as eight sectors, then copy
	 * the remaining 904.
	 */
	public void write(OleWriter writer, byte[] data, int start, int len) throws IOException {
		if (closed) {
			throw new IOException("Stream closed");
		}
		
		if (seeker != null) {
			int bytesIn = seeker.write(writer, data, start, len);
			// Once the seeker has overwritten up to the old end, it is dropped so later writes
			// append.
			if (seeker.endReached()) {
				seeker = null;
			}
			
			// Seeker got full. Write rest of data to buffer.
			start += bytesIn;
			len -= bytesIn;
			if (len <= 0) {
				return;
			}
		}
		
		// Copy everything into buf
		int bytesCopyed = copyToBuf(data, start, len);
		
		if (bytesCopyed != len) {
			// buffer is full dump it to disk.
			while (bytesCopyed < len) {
				writeBuf(writer);
				
				// Recopy the rest to buffer
				start += bytesCopyed;
				len -= bytesCopyed;
				
				bytesCopyed = copyToBuf(data, start, len);
			}
		}
	}
	
	/**
	 * Any earlier seeker is discarded; a position at or past the current end sets no new seeker,
	 * so writes keep appending at the end.
	 */
	public void seek(OleWriter writer, long pos) throws IOException {
		if (seeker != null) {
			seeker = null;
		}
		
		if (closed) {
			throw new IOException("Invalid Ole seek");
		}
		
		if (sector == null) {
			// Nothing in big stream yet. Therefore we are working in buffer
			if (pos < offset) {
				seeker = new MiniSeeker((int)pos, offset, buf);
			}
		}
		else {
			// Flushing first makes size cover all data, so the BigSeeker can reach every byte
			// through the sector chain.
			writeBuf(writer);
			if (pos < size) {
				int startLocation = writer.getStreamStartLocation(dirIndex);
				seeker = new BigSeeker(writer, (int)pos, startLocation, (int)size);
			}
		}
	}
	
	/**
	 * Drops the seeker so the next write appends at the end.
	 */
	public void restorePos() {
		if (seeker != null) {
			seeker = null;
		}
	}
	
	public void close(OleWriter writer) throws IOException {
		if (!closed) {
			// With no sector yet and a buffer that is not exactly full, fewer than 4096 bytes were
			// written and they go to the ministream; exactly 4096 bytes are flushed as regular
			// sectors.
			if (sector == null && BUFFER_SIZE != offset) {
				// Data is still in buf but could fit in ministream
				writer.writeToMiniStream(dirIndex, buf, offset);
				size = offset;
			}
			else {
				writeBuf(writer);
			}
			
			writer.setStreamSize(dirIndex, size);
			// Set after the size is recorded; later calls then do nothing.
			closed = true;
		}
	}
	
	protected static abstract class Seeker {
		public Seeker() {
		}
		
		public abstract boolean endReached();
		public abstract int write(OleWriter writer, byte[] data, int start, int len) throws IOException;
	}
	
	protected static class BigSeeker extends Seeker {
		private OleSector sector;
		private int offset;
		private int streamSize;
		private int sectorOffset;
		private int location;
		
		public BigSeeker(OleWriter writer, int offset, int startLocation, int streamSize) throws IOException{
			super();
			
			this.offset = offset;
			this.location = startLocation;
			this.streamSize = streamSize;
			
			initBlock(writer);
		}
		
		private void initBlock(OleWriter writer) throws IOException {
			// Walks the chain to the sector holding offset; for offset 1000 it advances once
			// (0+512 < 1000), stops because 1024 is not below 1000, and writing starts 488 bytes
			// into the second sector.
			sectorOffset = 0;
			while (sectorOffset + 512 < offset) {
				location = writer.getNextSectorLocation(location);
				if (location == OleWriter.SECTOR_FREE) {
					throw new IOException();
				}
				sectorOffset += 512;
			}
			
			sector = writer.getDataSector(location);
			sector.setOffset(offset - sectorOffset);
		}
		
		@Override
		public boolean endReached() {
			return (streamSize - offset <= 0);
		}
		
		@Override
		public int write(OleWriter writer, byte[] data, int start, int len) throws IOException {
			// Copy new data over old one
			len = Math.min(len, streamSize - offset);
			
			if (len > 0) {
				int ret = 0;
				while (len > 0) {
					int writen = sector.write(data, start, len);
					start += writen;
					len -= writen;
					ret += writen;
					offset += writen;
					
					// Check if there are more sectors
					if (sector.getFreeSpace() <= 0) {
						location = writer.getNextSectorLocation(location);
						if (location == OleWriter.SECTOR_FREE) {
							throw new IOException();
						}
						sectorOffset += 512;
						// At the chain's end nothing more can be overwritten, so the count written
						// so far is returned.
						if (location == OleWriter.END_OF_CHAIN) {
							return ret;
						}
						sector = writer.getDataSector(location);
						sector.setOffset(0);
					}
				}
				return ret;
			}
			else {
				return 0;
			}
		}
	}
	
	protected static class MiniSeeker extends Seeker {
		
		private int offset;
		private int streamSize;
		private byte[] streamData;
		
		/**
		 * data is the owning stream's own buffer, so overwrites land directly in bytes that have
		 * not been flushed yet.
		 */
		public MiniSeeker(int offset, int streamSize, byte[] data) {
			super();
			this.offset = offset;
			this.streamSize = streamSize;
			this.streamData = data;
		}

		@Override
		public boolean endReached() {
			return (streamSize - offset <= 0);
		}

		@Override
		public int write(OleWriter writer, byte[] data, int start, int len) throws IOException {
			// Copy new data over old one
			len = Math.min(len, streamSize - offset);
			
			if (len > 0) {
				System.arraycopy(data, start, streamData, offset, len);
				offset += len;
				return len;
			}
			else {
				return 0;
			}
		}
	}
}
