package com.lanrobex.office.util;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static pass-through to LittleEndian; every method forwards its arguments unchanged, so byte
 * order, range checks and exceptions are those of LittleEndian.
 */
public class OliveLittleEndian {
	
	public static byte[] getByteArray(byte[] data, int offset, int length) {
	    return LittleEndian.getByteArray(data, offset, length);
	  }

	  /**
	   *Get a double value out of the byte array from the current offset
	   */
	  public static double getDouble(byte[] data) {
		return LittleEndian.getDouble(data);
	  }

	  /**
	   *Get a double value out of the byte array starting at the given offset
	   */
	  public static double getDouble(byte[] data, int offset) {
		return LittleEndian.getDouble(data,offset);
	  }

	  /**
	   *Get an IEEE float value out of the byte array from the current offset
	   */
	  public static float getFloat(byte[] data) {
		return LittleEndian.getFloat(data);
	  }

	  /**
	   *Get an IEEE float value out of the byte array from the given offset
	   */
	  public static float getFloat(byte[] data, int offset) {
		return LittleEndian.getFloat(data,offset);
	  }

	  /**
	   *Get an integer value out of the byte array from the current offset
	   */
	  public static int getInt(byte[] data) {
		return LittleEndian.getInt(data);
	  }

	  /**
	   * Get an integer value out of the byte array from the given offset
	   */
	  public static int getInt(byte[] data, int offset) {
		return LittleEndian.getInt(data,offset);
	  }

	  /**
	   *Get a long value out of the byte array from the current offset
	   */
	  public static long getLong(byte[] data) {
		return LittleEndian.getLong(data);
	  }

	  /**
	   *Get a long value out of the byte array from the given offset
	   */
	  public static long getLong(byte[] data, int offset) {
		return LittleEndian.getLong(data,offset);
	  }

	  /**
	   *Get a short value out of the byte array from the current offset
	   */
	  public static short getShort(byte[] data) {
		  return LittleEndian.getShort(data);
	  }

	  /**
	   *Get a short value out of the byte array from the given offset
	   */
	  public static short getShort(byte[] data, int offset) {
		  return LittleEndian.getShort(data, offset);
	  }

	  /**
	   *Get an array of shorts out of the byte array starting at the
	   *given offset
	   */
	  public static short[] getShortArray(byte[] data, int offset, int length) {
		  return LittleEndian.getShortArray(data, offset, length);
	  }

	  /**
	   *Get an unsigned byte value out of the byte array from the current offset
	   */
	  public static short getUByte(byte[] data) {
		  return LittleEndian.getUByte(data);
	  }

	  /**
	   *Get an unsigned byte value out of the byte array from the given offset
	   */
	  public static short getUByte(byte[] data, int offset) {
		  return LittleEndian.getUByte(data, offset);
	  }

	  /**
	   *Get an unsigned integer value out of the byte array from the current
	   *offset
	   */
	  public static long getUInt(byte[] data) {
		  return LittleEndian.getUInt(data);
	  }

	  /**
	   *Get an unsigned integer value out of the byte array from the given offset
	   */
	  public static long getUInt(byte[] data, int offset) {
		  return LittleEndian.getUInt(data, offset);
	  }

	  /**
	   *Get an unsigned byte value out of the byte array from the given offset
	   */
	  @Deprecated
	  public static int getUnsignedByte(byte[] data, int offset) {
		  return LittleEndian.getUnsignedByte(data, offset);
	  }

	  /**
	   *Get an unsigned short value out of the byte array from the current offset
	   */
	  public static int getUShort(byte[] data) {
		  return LittleEndian.getUShort(data);
	  }

	  /**
	   *Get an unsigned short value out of the byte array from the given offset
	   */
	  public static int getUShort(byte[] data, int offset) {
		  return LittleEndian.getUShort(data, offset);
	  }

	  /**
	   *Store a byte at the given offset in the byte array
	   */
	  public static void putByte(byte[] data, int offset, int value) {
		  LittleEndian.putByte(data, offset, value);
	  }

	  /**
	   * Store a double value in a byte array at a given offset
	   */
	  public static void putDouble(byte[] data, int offset, double value) {
		  LittleEndian.putDouble(data, offset, value);
	  }

	  /**
	   *Store a double value in a stream
	   */
	  public static void putDouble(double value, OutputStream stream) throws IOException {
		  LittleEndian.putDouble(value, stream);
	  }

	  /**
	   *Store an IEEE float in a byte array at a given offset
	   */
	  public static void putFloat(byte[] data, int offset, float value) {
		  LittleEndian.putFloat(data, offset, value);
	  }

	  /**
	   *Store a float value in a stream
	   */
	  public static void putFloat(float value, OutputStream stream)
	                       throws IOException
	  {
		  LittleEndian.putFloat(value, stream);
	  }

	  /**
	   *Store an integer value in a byte array starting at the first byte
	   *
	   */
	  @Deprecated
	  public static void putInt(byte[] data, int value) {
		  LittleEndian.putInt(data, value);
	  }

	  /**
	   *Store an integer value in a byte array starting at the given offset
	   */
	  public static void putInt(byte[] data, int offset, int value) {
		  LittleEndian.putInt(data, offset, value);
	  }

	  /**
	   * Store an integer value in a stream
	   */
	  public static void putInt(int value, OutputStream stream) throws IOException {
		  LittleEndian.putInt(value, stream);
	  }

	  /**
	   *Store a long value in a byte array at a given offset
	   */
	  public static void putLong(byte[] data, int offset, long value) {
		  LittleEndian.putLong(data, offset, value);
	  }

	  /**
	   *Store a long value in a stream
	   */
	  public static void putLong(long value, OutputStream stream) throws IOException {
		  LittleEndian.putLong(value, stream);
	  }


	  /**
	   *Store a short value in a byte array starting at a given offset
	   *
	   */
	  public static void putShort(byte[] data, int offset, short value) {
		  LittleEndian.putShort(data, offset, value);
	  }

	  /**
	   *Store a short value in a byte array starting at the first byte
	   *
	   */
	  @Deprecated
	  public static void putShort(byte[] data, short value) {
		  LittleEndian.putShort(data, value);
	  }

	  /**
	   * Store a short value in a stream
	   */
	  public static void putShort(OutputStream stream, short value)
	                       throws IOException
	  {
		  LittleEndian.putShort(stream, value);
	  }

	  /**
	   *Store an array of shorts in a byte array starting at a given
	   *offset
	   */
	  public static void putShortArray(byte[] data, int startOffset, short[] value) {
		  LittleEndian.putShortArray(data, startOffset, value);
	  }

	  /**
	   * Store a byte in a byte array at the given offset
	   */
	  public static void putUByte(byte[] data, int offset, short value) {
		  LittleEndian.putUByte(data, offset, value);
	  }

	  /**
	   *Store an unsigned integer in a byte array at a given offset
	   */
	  public static void putUInt(byte[] data, int offset, long value) {
		  LittleEndian.putUInt(data, offset, value);
	  }

	  /**
	   *Store an unsigned integer in a byte array at the first byte
	   */
	  @Deprecated
	  public static void putUInt(byte[] data, long value) {
		  LittleEndian.putUInt(data, value);
	  }

	  /**
	   * Store an unsigned integer value in a stream
	   */
	  public static void putUInt(long value, OutputStream stream)
	                       throws IOException
	  {
		  LittleEndian.putUInt(value, stream);
	  }

	  /**
	   * Store an unsigned short value in a byte array at the given offset
	   */
	  public static void putUShort(byte[] data, int offset, int value) {
		  LittleEndian.putUShort(data, offset, value);
	  }

	  /**
	   * Store an unsigned short value in a stream
	   */
	  public static void putUShort(int value, OutputStream stream)
	                       throws IOException
	  {
		  LittleEndian.putUShort(value, stream);
	  }

	  /**
	   * Reads four bytes from the stream; LittleEndian throws BufferUnderrunException if the
	   * stream ends early.
	   */
	  public static int readInt(InputStream in)
	    throws IOException,
	           LittleEndian.BufferUnderrunException
	  {
	    return LittleEndian.readInt(in);
	  }

	  /**
	   * Reads eight bytes from the stream, with the same underrun rule as readInt.
	   */
	  public static long readLong(InputStream in)
	    throws IOException,
	           LittleEndian.BufferUnderrunException
	  {
	    return LittleEndian.readLong(in);
	  }

	  /**
	   * Reads two bytes as a signed short, with the same underrun rule as readInt.
	   */
	  public static short readShort(InputStream in)
	    throws IOException,
	           LittleEndian.BufferUnderrunException
	  {
	    return LittleEndian.readShort(in);
	  }

	  /**
	   * Reads two bytes as an unsigned value in an int, with the same underrun rule as readInt.
	   */
	  public static int readUShort(InputStream in)
	    throws IOException,
	           LittleEndian.BufferUnderrunException
	  {
	    return LittleEndian.readUShort(in);
	  }

	  /**
	   * Convert an unsigned byte to an int
	   */
	  public static int ubyteToInt(byte b) {
	    return LittleEndian.ubyteToInt(b);
	  }

	  /**
	   * Static helpers only; no instances.
	   */
	  private OliveLittleEndian()
	  {
	  }
}
