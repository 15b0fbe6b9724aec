/*
 * Base for streams read out of an OLE file. It keeps one sector in a buffer, whose remaining bytes
 * are the unread part of that sector, together with a byte position within the stream. Reads drain
 * the buffer and call readNextSector when it is empty. Seeks, skips and mark resets call
 * reset(int), which subclasses implement by walking their sector chain to the target sector and
 * placing the buffer at the byte's offset.
 */
package com.lanrobex.olereader;

import com.lanrobex.office.io.PositionInputStream;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class OleInputStream extends PositionInputStream {

	protected OleReader reader;

	protected OleDirManager.DirEntry entry;

	protected ByteBuffer sector;

	/**
	 * Bytes consumed so far; reads never move it beyond entry.streamSize.
	 */
	protected int position;

	private int markPosition;

	protected OleInputStream(OleReader reader, OleDirManager.DirEntry entry, int sectorSize) throws IOException {
		this.reader = reader;
		this.entry = entry;
		this.sector = ByteBuffer.allocate(sectorSize);
		markPosition = 0;
		position = 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.io.PositionInputStream#position()
	 */
	@Override
	public synchronized long position() {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.io.PositionInputStream#size()
	 */
	@Override
	public long size() {
		return entry.streamSize;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.io.PositionInputStream#position(long)
	 */
	@Override
	public synchronized void position(long position) throws IOException {
		if (position < 0 || position > entry.streamSize) {
			throw new IllegalArgumentException();
		} else if (position == entry.streamSize) {
			// A seek to the very end lands on the last byte and reads it, leaving an empty buffer
			// at streamSize; reset(1024) on a 1024-byte stream with 512-byte sectors would need a
			// third sector.
			reset((int) (position - 1));
			this.position = (int) (position - 1);
			read();
		} else {
			reset((int) position);
			this.position = (int) position;
		}
	}

	/* (non-Javadoc)
	 * @see com.lanrobex.office.io.PositionInputStream#read()
	 */
	@Override
	public int read() throws IOException {
		if (this.position < entry.streamSize) {
			// An empty buffer means the current sector is used up, so the next sector in the chain
			// is loaded before taking a byte.
			if (sectorAvailable() == 0) {
				readNextSector();
			}
			int result = (int)sector.get() & 0xFF;
			this.position++;
			return result;
		} else {
			return -1;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.io.PositionInputStream#read(byte[], int, int)
	 */
	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (this.position < entry.streamSize) {
			int maxRead = (int) (entry.streamSize - this.position);
			int sectorAvailable = sectorAvailable();

			// A request larger than the buffered bytes is copied sector by sector, each step
			// capped by the buffer and by the bytes left in the stream; if the stream ends first,
			// the count copied so far is returned.
			if (sectorAvailable < len) {
				int remain = len;
				while (remain > 0) {
					if (maxRead == 0) {
						return len - remain;
					} else if (sectorAvailable == 0) {
						readNextSector();
						sectorAvailable = sectorAvailable();
					}
					int want = Math.min(remain, sectorAvailable);
					want = Math.min(want, maxRead);
					sector.get(b, len - remain + off, want);
					this.position += want;
					sectorAvailable = sectorAvailable();
					remain -= want;
					maxRead -= want;
				}
				return len;
			} else {
				// The request fits in the current sector, so at most the bytes left in the stream
				// are copied.
				len = Math.min(maxRead, len);
				sector.get(b, off, len);
				this.position += len;
			}
		} else {
			return -1;
		}
		return len;
	}

	@Override
	public int available() throws IOException {
		return (int) (entry.streamSize - this.position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrobex.office.io.PositionInputStream#skip(long)
	 */
	@Override
	public long skip(long byteCount) throws IOException {
		if (byteCount < 0) {
			throw new IOException();
		}
		long offset = this.position + byteCount;
		// The target is clamped to the stream end, so near the end skip returns fewer bytes than
		// were asked for.
		int finalOffset = (int) Math.min(offset, entry.streamSize);

		int skip = finalOffset - this.position;
		int available = sectorAvailable();
		// A target inside the buffered sector just moves the buffer, and one farther away goes
		// through reset with the same end handling as position(long); at offset 100 of a 512-byte
		// sector, skipping 300 stays in the buffer.
		if (skip <= available) {
			((Buffer) sector).position(sector.position() + skip);
			this.position = finalOffset;
		} else {
			if (finalOffset == entry.streamSize) {
				reset(finalOffset - 1);
				this.position = finalOffset - 1;
				read();
			} else {
				reset(finalOffset);
				this.position = finalOffset;
			}
		}
		return skip;
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void mark(int readlimit) {
		// readlimit is ignored, because any earlier position can be reloaded.
		markPosition = this.position;
	}

	@Override
	public synchronized void reset() throws IOException {
		// A mark at a nonzero stream end goes through position(long); an empty stream's mark of 0
		// goes straight to reset(0).
		if (markPosition > 0 && markPosition == entry.streamSize) {
			position(markPosition);
		} else {
			reset(markPosition);
			this.position = markPosition;
		}
	}

	private int sectorAvailable() {
		return sector.remaining();
	}

	public String getStreamName() {
		return entry.name;
	}

	/**
	 * Must fill the buffer with the sector after the current one, ready to read from its start.
	 */
	protected abstract void readNextSector() throws IOException;

	/**
	 * Must load the sector holding the byte at this position and set the buffer to that byte's
	 * offset; callers then update the position field.
	 */
	protected abstract void reset(int position) throws IOException;

}
