package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A little-endian data stream of a .doc file (a stream of the compound file, or a buffer): typed
 * reads and writes at a position that can be sought.
 */
public interface IOLEDataStream {

	/**
	 * All multi-byte values are little-endian.
	 */
	boolean eof();

	byte getByte() throws IOException;

	byte[] getByteArray(int length) throws IOException;

	char getChar() throws IOException;

	int getInt() throws IOException;

	short getShort() throws IOException;

	long getSize();

	String getString(int byteLength, String encoding) throws IOException;

	/**
	 * Unsigned reads widen the type: a byte comes back as a short, a 16-bit value as an int, so
	 * values above the signed range stay positive.
	 */
	short getUByte() throws IOException;

	int getUShort() throws IOException;

	long position();

	void putByte(byte value) throws IOException;

	void putByteArray(byte[] array);

	void putInt(int value) throws IOException;

	void putShort(short value) throws IOException;

	void putUByte(short value) throws IOException;

	int read(byte[] buf) throws IOException;

	int read(byte[] buf, int length) throws IOException;

	int read(byte[] buffer, int start, int length) throws IOException;

	void read(char[] buffer) throws IOException;

	String readString(int numberTextLength) throws IOException;

	/**
	 * Returns the new position.
	 */
	long seek(OLEOutputStream2.SeekType type, long pos) throws IOException;

	boolean ensureAvailiable(int count) throws IOException;
}
