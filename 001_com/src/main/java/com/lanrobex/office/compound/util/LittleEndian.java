package com.lanrobex.office.compound.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes little-endian numbers in byte arrays and streams (the byte order of the
 * compound file formats).
 */
public class LittleEndian {

	/**
	 * The size in bytes of each number as stored.
	 */
	public static final int SHORT_SIZE = 2;
	public static final int INT_SIZE = 4;
	public static final int LONG_SIZE = 8;
	public static final int DOUBLE_SIZE = 8;

	/** Thrown when a stream ends before the number being read. */
	public static final class BufferUnderrunException extends IOException {
		public BufferUnderrunException() {
			super("buffer underrun");
		}
	}

	public static byte[] getByteArray(byte[] data, int offset, int length) {
		// Always a new array; offset plus length past the end throws IndexOutOfBoundsException.
		byte[] copy = new byte[length];
		System.arraycopy(data, offset, copy, 0, length);
		return copy;
	}

	public static double getDouble(byte[] data) {
		return getDouble(data, 0);
	}

	public static double getDouble(byte[] data, int offset) {
		return Double.longBitsToDouble(getLong(data, offset));
	}

	public static float getFloat(byte[] data) {
		return getFloat(data, 0);
	}

	public static float getFloat(byte[] data, int offset) {
		return Float.intBitsToFloat(getInt(data, offset));
	}

	public static int getInt(byte[] data) {
		return getInt(data, 0);
	}

	public static int getInt(byte[] data, int offset) {
		// Byte 0 is the lowest: bytes 01 02 03 04 give 0x04030201. Each byte is masked so a
		// negative byte adds no sign bits.
		return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16
				| (data[offset + 3] & 0xFF) << 24;
	}

	public static long getLong(byte[] data) {
		return getLong(data, 0);
	}

	public static long getLong(byte[] data, int offset) {
		// The low int is masked to unsigned, so its sign does not fill the high half.
		return (getInt(data, offset) & 0xFFFFFFFFL) | ((long) getInt(data, offset + 4)) << 32;
	}

	public static short getShort(byte[] data) {
		return getShort(data, 0);
	}

	public static short getShort(byte[] data, int offset) {
		// The cast keeps the sign: FF FF gives -1, where getUShort gives 65535.
		return (short) ((data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8);
	}

	public static short[] getShortArray(byte[] data, int offset, int length) {
		// An odd length drops its last byte.
		short[] values = new short[length / SHORT_SIZE];
		for (int i = 0; i < values.length; i++) {
			values[i] = getShort(data, offset + i * SHORT_SIZE);
		}
		return values;
	}

	public static short getUByte(byte[] data) {
		return getUByte(data, 0);
	}

	public static short getUByte(byte[] data, int offset) {
		// Returned as a short, so 0..255 fits without a sign.
		return (short) (data[offset] & 0xFF);
	}

	public static int getUnsignedByte(byte[] data, int offset) {
		return data[offset] & 0xFF;
	}

	public static long getUInt(byte[] data) {
		return getUInt(data, 0);
	}

	public static long getUInt(byte[] data, int offset) {
		// Unsigned 32-bit value in a long: FF FF FF FF gives 4294967295.
		return getInt(data, offset) & 0xFFFFFFFFL;
	}

	public static int getUShort(byte[] data) {
		return getUShort(data, 0);
	}

	public static int getUShort(byte[] data, int offset) {
		return getShort(data, offset) & 0xFFFF;
	}

	public static void putByte(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
	}

	public static void putUByte(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
	}

	public static void putDouble(byte[] data, int offset, double value) {
		putLong(data, offset, Double.doubleToLongBits(value));
	}

	public static void putDouble(double value, OutputStream stream) throws IOException {
		putLong(Double.doubleToLongBits(value), stream);
	}

	public static void putFloat(byte[] data, int offset, float value) {
		putInt(data, offset, Float.floatToIntBits(value));
	}

	public static void putFloat(float value, OutputStream stream) throws IOException {
		putInt(Float.floatToIntBits(value), stream);
	}

	public static void putInt(byte[] data, int value) {
		putInt(data, 0, value);
	}

	public static void putInt(byte[] data, int offset, int value) {
		// Each cast keeps the low 8 bits and >>> brings each higher byte down; the lowest byte is
		// written first.
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >>> 8);
		data[offset + 2] = (byte) (value >>> 16);
		data[offset + 3] = (byte) (value >>> 24);
	}

	public static void putInt(int value, OutputStream stream) throws IOException {
		// OutputStream.write uses only the low 8 bits of its argument, so no masking is needed.
		stream.write(value);
		stream.write(value >>> 8);
		stream.write(value >>> 16);
		stream.write(value >>> 24);
	}

	public static void putLong(byte[] data, int offset, long value) {
		putInt(data, offset, (int) value);
		// The int cast takes the low half and >>> 32 brings the high half down.
		putInt(data, offset + 4, (int) (value >>> 32));
	}

	public static void putLong(long value, OutputStream stream) throws IOException {
		putInt((int) value, stream);
		putInt((int) (value >>> 32), stream);
	}

	public static void putShort(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >>> 8);
	}

	public static void putShort(byte[] data, short value) {
		putShort(data, 0, value);
	}

	public static void putShort(OutputStream stream, short value) throws IOException {
		stream.write(value);
		stream.write(value >>> 8);
	}

	/** The same, with the value first, as the PowerPoint records call it. */
	public static void putShort(short value, OutputStream stream) throws IOException {
		putShort(stream, value);
	}

	public static void putShortArray(byte[] data, int startOffset, short[] value) {
		for (int i = 0; i < value.length; i++) {
			putShort(data, startOffset + i * SHORT_SIZE, value[i]);
		}
	}

	public static void putUInt(byte[] data, int offset, long value) {
		// Only the low 32 bits are written, so larger values wrap.
		putInt(data, offset, (int) value);
	}

	public static void putUInt(byte[] data, long value) {
		putInt(data, 0, (int) value);
	}

	public static void putUInt(long value, OutputStream stream) throws IOException {
		putInt((int) value, stream);
	}

	public static void putUShort(byte[] data, int offset, int value) {
		// Values up to 65535 fit, since the cast keeps the low 16 bits.
		putShort(data, offset, (short) value);
	}

	public static void putUShort(int value, OutputStream stream) throws IOException {
		putShort(stream, (short) value);
	}

	public static int readInt(InputStream in) throws IOException {
		return getInt(readFully(in, INT_SIZE));
	}

	public static long readLong(InputStream in) throws IOException {
		return getLong(readFully(in, LONG_SIZE));
	}

	public static short readShort(InputStream in) throws IOException {
		return getShort(readFully(in, SHORT_SIZE));
	}

	public static int readUShort(InputStream in) throws IOException {
		return getUShort(readFully(in, SHORT_SIZE));
	}

	public static int ubyteToInt(byte b) {
		return b & 0xFF;
	}

	private static byte[] readFully(InputStream in, int size) throws IOException {
		byte[] data = new byte[size];
		int read = 0;
		// read may return fewer bytes than asked, so it loops until the number is complete.
		while (read < size) {
			int n = in.read(data, read, size - read);
			// A stream that ends early throws instead of giving a partial number.
			if (n < 0) {
				throw new BufferUnderrunException();
			}
			read += n;
		}
		return data;
	}
}
