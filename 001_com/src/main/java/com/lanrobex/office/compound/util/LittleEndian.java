package com.lanrobex.office.compound.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads and writes little-endian numbers in byte arrays and streams, as the compound-file and
 * Office binary formats store them.
 */
public final class LittleEndian {
	public static final int BYTE_SIZE = 1;
	public static final int SHORT_SIZE = 2;
	public static final int INT_SIZE = 4;
	public static final int LONG_SIZE = 8;
	public static final int DOUBLE_SIZE = 8;

	/** A stream ended before the number that was asked for. */
	public static final class BufferUnderrunException extends IOException {
		public BufferUnderrunException() {
			super("buffer underrun");
		}
	}

	private LittleEndian() {
	}

	// ---- byte arrays: reading

	public static short getShort(byte[] data, int offset) {
		return (short) ((data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8));
	}

	public static short getShort(byte[] data) {
		return getShort(data, 0);
	}

	public static int getUShort(byte[] data, int offset) {
		return getShort(data, offset) & 0xffff;
	}

	public static int getUShort(byte[] data) {
		return getUShort(data, 0);
	}

	public static short[] getShortArray(byte[] data, int offset, int size) {
		short[] result = new short[size / SHORT_SIZE];
		for (int i = 0; i < result.length; i++) {
			result[i] = getShort(data, offset + i * SHORT_SIZE);
		}
		return result;
	}

	public static int getInt(byte[] data, int offset) {
		return (data[offset] & 0xff) | ((data[offset + 1] & 0xff) << 8) | ((data[offset + 2] & 0xff) << 16)
				| ((data[offset + 3] & 0xff) << 24);
	}

	public static int getInt(byte[] data) {
		return getInt(data, 0);
	}

	public static int getInteger(byte[] data, int offset) {
		return getInt(data, offset);
	}

	public static long getUInt(byte[] data, int offset) {
		return getInt(data, offset) & 0xffffffffL;
	}

	public static long getUInt(byte[] data) {
		return getUInt(data, 0);
	}

	public static long getLong(byte[] data, int offset) {
		return getUInt(data, offset) | ((long) getInt(data, offset + INT_SIZE) << 32);
	}

	public static long getLong(byte[] data) {
		return getLong(data, 0);
	}

	public static float getFloat(byte[] data, int offset) {
		return Float.intBitsToFloat(getInt(data, offset));
	}

	public static float getFloat(byte[] data) {
		return getFloat(data, 0);
	}

	public static double getDouble(byte[] data, int offset) {
		return Double.longBitsToDouble(getLong(data, offset));
	}

	public static double getDouble(byte[] data) {
		return getDouble(data, 0);
	}

	public static short getUByte(byte[] data, int offset) {
		return (short) (data[offset] & 0xff);
	}

	public static short getUByte(byte[] data) {
		return getUByte(data, 0);
	}

	public static int getUnsignedByte(byte[] data, int offset) {
		return data[offset] & 0xff;
	}

	public static int ubyteToInt(byte b) {
		return b & 0xff;
	}

	public static byte[] getByteArray(byte[] data, int offset, int size) {
		byte[] copy = new byte[size];
		System.arraycopy(data, offset, copy, 0, size);
		return copy;
	}

	// ---- byte arrays: writing

	public static void putByte(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
	}

	public static void putUByte(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
	}

	public static void putShort(byte[] data, int offset, short value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >>> 8);
	}

	public static void putShort(byte[] data, short value) {
		putShort(data, 0, value);
	}

	public static void putUShort(byte[] data, int offset, int value) {
		putShort(data, offset, (short) value);
	}

	public static void putShortArray(byte[] data, int offset, short[] value) {
		for (int i = 0; i < value.length; i++) {
			putShort(data, offset + i * SHORT_SIZE, value[i]);
		}
	}

	public static void putInt(byte[] data, int offset, int value) {
		data[offset] = (byte) value;
		data[offset + 1] = (byte) (value >>> 8);
		data[offset + 2] = (byte) (value >>> 16);
		data[offset + 3] = (byte) (value >>> 24);
	}

	public static void putInt(byte[] data, int value) {
		putInt(data, 0, value);
	}

	public static void putUInt(byte[] data, int offset, long value) {
		putInt(data, offset, (int) value);
	}

	public static void putUInt(byte[] data, long value) {
		putUInt(data, 0, value);
	}

	public static void putLong(byte[] data, int offset, long value) {
		putInt(data, offset, (int) value);
		putInt(data, offset + INT_SIZE, (int) (value >>> 32));
	}

	public static void putFloat(byte[] data, int offset, float value) {
		putInt(data, offset, Float.floatToIntBits(value));
	}

	public static void putDouble(byte[] data, int offset, double value) {
		putLong(data, offset, Double.doubleToLongBits(value));
	}

	// ---- streams: writing

	public static void putShort(OutputStream out, short value) throws IOException {
		out.write(value & 0xff);
		out.write((value >>> 8) & 0xff);
	}

	public static void putShort(short value, OutputStream out) throws IOException {
		putShort(out, value);
	}

	public static void putUShort(int value, OutputStream out) throws IOException {
		putShort(out, (short) value);
	}

	public static void putInt(int value, OutputStream out) throws IOException {
		out.write(value & 0xff);
		out.write((value >>> 8) & 0xff);
		out.write((value >>> 16) & 0xff);
		out.write((value >>> 24) & 0xff);
	}

	public static void putUInt(long value, OutputStream out) throws IOException {
		putInt((int) value, out);
	}

	public static void putLong(long value, OutputStream out) throws IOException {
		putInt((int) value, out);
		putInt((int) (value >>> 32), out);
	}

	public static void putFloat(float value, OutputStream out) throws IOException {
		putInt(Float.floatToIntBits(value), out);
	}

	public static void putDouble(double value, OutputStream out) throws IOException {
		putLong(Double.doubleToLongBits(value), out);
	}

	// ---- streams: reading

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) {
			throw new BufferUnderrunException();
		}
		return b;
	}

	public static short readShort(InputStream in) throws IOException {
		return (short) readUShort(in);
	}

	public static int readUShort(InputStream in) throws IOException {
		return readByte(in) | (readByte(in) << 8);
	}

	public static int readInt(InputStream in) throws IOException {
		return readUShort(in) | (readUShort(in) << 16);
	}

	public static long readLong(InputStream in) throws IOException {
		return (readInt(in) & 0xffffffffL) | ((long) readInt(in) << 32);
	}
}
