/*
 * Reads little-endian values from a window of a byte array, bounded by start (inclusive) and end
 * (exclusive), and advances position as it goes. position is an index into the whole array, not
 * relative to start, so for a window that starts at 10, position() returns 10 before any read.
 * Each fixed-size getter checks the remaining bytes first and throws EOFStreamException without
 * moving position when too few remain, while the read methods return a shorter count instead. An
 * instance built with the no-argument constructor has no buffer until wrap is called.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEBufferStream implements IOLEDataStream {
    private byte[] buffer;
	private int start;		//!< first valid byte's number
	private int end;		//!< one byte after the last one
	private int position;			//!< next byte number

    public OLEBufferStream() {
    }

	public OLEBufferStream(byte[] buffer) {
		this(buffer, 0, buffer.length);
	}

	public OLEBufferStream(byte[] buffer, int start, int length) {
		// Rejects a window that runs past the array: start + length must be at most buffer.length.
		Preconditions.checkArgument(buffer.length >= start + length);
		this.start = start;
		this.buffer = buffer;
		end = start + length;
		position = start;
	}

	public int available() {
		return end - position;
	}

	@Override
	public boolean eof() {
		return position == end;
	}

	@Override
	public byte getByte() throws IOException {
		if (position == end) {
			throw new EOFStreamException();
		}
		byte result = buffer[position++];
		return result;
	}

	@Override
	public byte[] getByteArray(int length) throws IOException {
		if (length > available()) {
			throw new EOFStreamException();
		}
		byte[] result = new byte[length];
		if (read(result) != length) {
			throw new EOFStreamException();
		}
		return result;
	}

	@Override
	public char getChar() throws IOException {
		if (position + 2 > end) {
			throw new EOFStreamException();
		}
		// Low byte first, so bytes 0x41, 0x00 give 'A' (0x0041).
		char result = (char) (
				((buffer[position + 0] & 0xFF) << 0) |
				((buffer[position + 1] & 0xFF) << 8));
		position += 2;
		return result;
	}

	@Override
	public int getInt() throws IOException {
		if (position + 4 > end) {
			throw new EOFStreamException();
		}
		// Little-endian, so bytes 01 02 03 04 give 0x04030201.
		int result =
				((buffer[position + 0] & 0xFF) << 0) |
				((buffer[position + 1] & 0xFF) << 8) |
				((buffer[position + 2] & 0xFF) << 16) |
				((buffer[position + 3] & 0xFF) << 24);
		position += 4;
		return result;
	}

	@Override
	public short getShort() throws IOException {
		if (position + 2 > end) {
			throw new EOFStreamException();
		}
		// Same byte order as getUShort, but the cast keeps the sign, so bytes FF FF give -1 here
		// and 65535 from getUShort.
		short result = (short) (
				((buffer[position + 0] & 0xFF) << 0) |
				((buffer[position + 1] & 0xFF) << 8));
		position += 2;
		return result;
	}

	@Override
	public long getSize() {
		// Window length, which does not change as reading moves forward.
		return end - start;
	}

	@Override
	public String getString(int byteLength, String encoding) throws IOException {
		// Consumes byteLength bytes and decodes them with the named charset, then moves two more
		// bytes forward so the next read starts after them.
		byte[] tmp = getByteArray(byteLength);
		String result = new String(tmp, 0, byteLength, encoding);
		seek(OLEOutputStream2.SeekType.current, 2);
		return result;
	}

	@Override
	public short getUByte() throws IOException {
		if (position == end) {
			throw new EOFStreamException();
		}
		// Masking gives 0..255, so byte 0xFF returns 255 rather than -1.
		short result = (short) (buffer[position++] & 0xFF);
		return result;
	}

	@Override
	public int getUShort() throws IOException {
		if (position + 2 > end) {
			throw new EOFStreamException();
		}
		int result =
				((buffer[position + 0] & 0xFF) << 0) |
				((buffer[position + 1] & 0xFF) << 8);
		position += 2;
		return result;
	}

	@Override
	public long position() {
		return position;
	}

	@Override
	public void putByte(byte value) throws IOException {
	}

	@Override
	public void putByteArray(byte[] array) {
	}

	@Override
	public void putInt(int value) throws IOException {
	}

	@Override
	public void putShort(short value) throws IOException {
	}

	@Override
	public void putUByte(short value) throws IOException {
	}

	@Override
	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	@Override
	public int read(byte[] buf, int length) throws IOException {
		return read(buf, 0, length);
	}

	@Override
	public int read(byte[] buffer, int start, int length) throws IOException {
		Preconditions.checkArgument(start + length <= buffer.length);
		Preconditions.checkArgument(start >= 0 && length >= 0);
		// Copies at most what remains, so at the end of the window it returns 0, and a short read
		// returns the smaller count without throwing.
		int result = Math.min(length, available());
		System.arraycopy(this.buffer, position, buffer, start, result);
		position += result;
		return result;
	}

	@Override
	public void read(char[] buffer) throws IOException {
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = getChar();
		}
	}

	@Override
	public String readString(int numberTextLength) throws IOException {
		// Each character takes two bytes, and the long multiply keeps a large count from
		// overflowing int before the comparison. The check fails up front, so a string that runs
		// past the end consumes nothing.
		if ((long) numberTextLength * 2 > available()) {
			throw new EOFStreamException();
		}
		char[] tmp = new char[numberTextLength];
		for (int i = 0; i < numberTextLength; i++) {
			tmp[i] = getChar();
		}
		return new String(tmp);
	}

	@Override
	public long seek(OLEOutputStream2.SeekType type, long pos) {
		if (type == OLEOutputStream2.SeekType.begin) {
			// With begin, pos is taken as an index into the array itself, the same way position is
			// stored.
			position = (int) pos;
		} else if (type == OLEOutputStream2.SeekType.current) {
			position = (int) (position + pos);
		} else {
			position = (int) (end + pos);
		}
		// Throws IllegalArgumentException when the new position lies outside 0..end.
		Preconditions.checkArgument(position >= 0 && position <= end);
		// Trim position if it's invalid for some reasons.
		if (position < 0) {
			position = 0;
		}
		if (position > end) {
			position = end;
		}
		return position;
	}

	/**
	 * Points this instance at a new window with the same check as the three-argument constructor
	 * and rewinds position to start; it must be called before any read on an instance made without
	 * a buffer.
	 */
	public void wrap(byte[] buffer, int start, int length) {
		Preconditions.checkArgument(buffer.length >= start + length);
		this.start = start;
		this.buffer = buffer;
		end = start + length;
		position = start;
	}

	@Override
	public boolean ensureAvailiable(int count) throws IOException {
		// Answers without throwing: true when count more bytes fit before end.
		return position + count <= end;
	}

};
