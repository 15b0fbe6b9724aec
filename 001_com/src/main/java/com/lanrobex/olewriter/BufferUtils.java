/*
 * Writes fixed-width values into byte arrays in little-endian order, checking first with Guava
 * Preconditions that the whole value fits.
 */
package com.lanrobex.olewriter;

import java.util.Arrays;

import com.google.common.base.Preconditions;

public class BufferUtils {

	protected static void prepareForNewBlock(byte[] buf) {
		// Every 4-byte slot then reads as -1.
		Arrays.fill(buf, (byte) 0xFF);
	}

	/**
	 * 写字符到buffer中
	 * @param buf
	 * @param offset
	 * @param value
	 */
	public static void putChar(byte[] buf, final int offset, final char value) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		// Checking against length - 1 means offset can be at most length - 2, so both bytes fit;
		// in a 128-byte array the largest offset is 126.
		Preconditions.checkElementIndex(offset, buf.length - 1, "Char index");
		buf[offset + 0] = (byte) ((value) & 0xFF);
		buf[offset + 1] = (byte) ((value >> 8) & 0xFF);
	}

	/**
	 * 写int到buffer中
	 * @param buf
	 * @param offset
	 * @param value
	 */
	public static void putInt(byte[] buf, final int offset, final int value) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		// Checking against length - 3 leaves room for all four bytes; in a 128-byte array the
		// largest offset is 124.
		Preconditions.checkElementIndex(offset, buf.length - 3, "Int index");
		buf[offset + 0] = (byte) ((value >> 0) & 0xFF);
		buf[offset + 1] = (byte) ((value >> 8) & 0xFF);
		buf[offset + 2] = (byte) ((value >> 16) & 0xFF);
		buf[offset + 3] = (byte) ((value >> 24) & 0xFF);
	}

	/**
	 * 写short到buffer中
	 * @param buf
	 * @param offset
	 * @param value
	 */
	public static void putShort(byte[] buf, final int offset, final short value) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		Preconditions.checkElementIndex(offset, buf.length - 1, "Short index");
		buf[offset + 0] = (byte) ((value >> 0) & 0xFF);
		buf[offset + 1] = (byte) ((value >> 8) & 0xFF);
	}

	/**
	 * 将浮点数以16.16定点数格式写入buffer
	 * @param buf
	 * @param offset
	 * @param value
	 */
	@Deprecated
	public static void putFixedPoint(byte[] buf, final int offset,
			final float value) {
		Preconditions.checkNotNull(buf, "Buffer null.");
		Preconditions.checkElementIndex(offset, buf.length - 3, "Float index");
		// The integer part goes to bytes 2-3 and the fraction times 65536 to bytes 0-1, so 1.5
		// gives 00 80 01 00.
		final int integer = (int) value;
		final float fraction = value - (short) integer;
		int tmp = (short) integer;
		buf[offset + 2] = (byte) ((tmp >> 0) & 0xFF);
		buf[offset + 3] = (byte) ((tmp >> 8) & 0xFF);
		tmp = (short) (fraction * 65536);
		buf[offset + 0] = (byte) ((tmp >> 0) & 0xFF);
		buf[offset + 1] = (byte) ((tmp >> 8) & 0xFF);
	}
}
