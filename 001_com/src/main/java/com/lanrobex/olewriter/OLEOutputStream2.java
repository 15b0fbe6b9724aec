/*
 * Writes little-endian values and UTF-16 strings into an OleOutputStream while tracking its own
 * position and the highest byte reached as the stream size. Every put method encodes into a shared
 * 32-byte scratch buffer and passes through writeBuffer, which advances position and grows
 * streamSize. seek moves only within the written bytes; any target at or past the end snaps back
 * to the end through restorePos.
 */
package com.lanrobex.olewriter;

import java.io.IOException;

import com.google.common.base.Preconditions;

public class OLEOutputStream2 {

	public enum SeekType {
		begin, current, end
	};

	/**
	 * The static converters fill a caller's buffer low byte first and return the byte count; e.g.
	 * convertInt of 0x01020304 yields 04 03 02 01 and returns 4.
	 */
	public static int convertByte(byte[] buffer, byte s) {
		buffer[0] = (byte) (s & 0xFF);
		return 1;
	}

	public static int convertInt(byte[] buffer, int i) {
		buffer[0] = (byte) (i & 0xFF);
		buffer[1] = (byte) ((i & 0xFF00) >> 8);
		buffer[2] = (byte) ((i & 0xFF0000) >> 16);
		buffer[3] = (byte) ((i & 0xFF000000) >> 24);
		return 4;
	}

	public static int convertShort(byte[] buffer, short s) {
		buffer[0] = (byte) (s & 0xFF);
		buffer[1] = (byte) ((s & 0xFF00) >> 8);
		return 2;
	}

	private byte[] buffer;

	private long streamSize;
	private long position;

	private OleOutputStream stream;

	public OLEOutputStream2(OleOutputStream stream) {
		this.buffer = new byte[32];
		this.stream = stream;
		position = 0;
		streamSize = 0;
	}

	public void close() throws IOException {
		stream.close();
	}

	public long getLength() {
		return streamSize;
	}

	public long position() {
		return position;
	}

	public void seek(SeekType seekType, int pos) throws IOException {
		long newPos = pos;
		if (seekType == SeekType.end) {
			newPos = (streamSize + pos);
		} else if (seekType == SeekType.current) {
			newPos = position + pos;
		}

		// A seek cannot go past the end: with streamSize 100, seek(end, 5) gives 105 and lands at
		// 100, while seek(current, -10) from 100 seeks the stream to 90.
		if (newPos >= streamSize) {
			stream.restorePos();
			position = streamSize;
		} else {
			// Only a target below the end is range-checked, so a negative target throws
			// IllegalArgumentException.
			Preconditions.checkArgument(newPos >= 0);
			stream.seek(newPos);
			position = newPos;
		}
	}

	public void putByte(byte value) throws IOException {
		buffer[0] = (byte) (value & 0xFF);
		writeBuffer(buffer, 0, 1);
	}

	public void putUByte(short value) throws IOException {
		buffer[0] = (byte) (value & 0xFF);
		writeBuffer(buffer, 0, 1);
	}

	public void putChar(char value) throws IOException {
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value & 0xFF00) >> 8);
		writeBuffer(buffer, 0, 2);
	}

	public void putShort(short value) throws IOException {
		buffer[0] = (byte) (value & 0xFF);
		buffer[1] = (byte) ((value & 0xFF00) >> 8);
		writeBuffer(buffer, 0, 2);
	}

	public void putUShort(int value) throws IOException {
		buffer[0] = (byte) (value & 0x00FF);
		buffer[1] = (byte) ((value & 0xFF00) >> 8);
		writeBuffer(buffer, 0, 2);
	}

	public void putInt(int value) throws IOException {
		buffer[0] = (byte) (value & 0xff);
		buffer[1] = (byte) ((value & 0xFF00) >> 8);
		buffer[2] = (byte) ((value & 0xFF0000) >> 16);
		buffer[3] = (byte) ((value & 0xFF000000) >> 24);
		writeBuffer(buffer, 0, 4);
	}

	/**
	 * Writes the low 32 bits of the long, low byte first.
	 */
	public void putUInt(long value) throws IOException {
		buffer[0] = (byte) (value & 0x00ff);
		buffer[1] = (byte) ((value & 0xff00) >> 8);
		buffer[2] = (byte) ((value & 0xFF0000) >> 16);
		buffer[3] = (byte) ((value & 0xFF000000) >> 24);
		writeBuffer(buffer, 0, 4);
	}

	/**
	 * Writes a 2-byte character count, then 2 bytes per char with no terminator; the return value
	 * counts both, e.g. "abc" gives 8.
	 */
	public int putUTF16SizedString(String string) throws IOException {
		int len = string.length();
		putUShort(len);
		for (int i = 0; i < len; i++) {
			putShort((short) string.charAt(i));
		}

		return (len + 1) * 2;
	}

	/**
	 * There is no length prefix; with the 2-byte zero terminator, "abc" takes 8 bytes.
	 */
	public void putUTF16ZeroString(String name) throws IOException {
		short len = (short) name.length();
		for (short i = 0; i < len; i++) {
			putShort((short) name.charAt(i));
		}
		putShort((short) 0);
	}

	/**
	 * The prefix holds the char count without the terminator, so "abc" writes 3 and then 8 more
	 * bytes, 10 in total.
	 */
	public void putUTF16SizedZeroString(String name) throws IOException {
		short len = (short) name.length();
		putShort(len);
		for (short i = 0; i < len; i++) {
			putShort((short) name.charAt(i));
		}
		putShort((short) 0);
	}

	public void write(byte[] buf) throws IOException {
		writeBuffer(buf, 0, buf.length);
	}

	public void write(byte[] buf, int start, int length) throws IOException {
		writeBuffer(buf, start, length);
	}

	protected void writeBuffer(byte[] buffer, int start, int length) throws IOException {
		Preconditions.checkArgument(buffer.length >= start + length);
		stream.write(buffer, start, length);
		position += length;
		// Overwriting inside the stream leaves the size alone: at position 90 of 100, writing 4
		// bytes gives position 94 and size 100, while writing 20 bytes gives 110 for both.
		streamSize = Math.max(position, streamSize);
	}

}
