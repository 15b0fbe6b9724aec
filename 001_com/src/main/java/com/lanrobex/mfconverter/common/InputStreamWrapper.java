package com.lanrobex.mfconverter.common;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Little- or big-endian reader of metafile data: the record readers take their fields through it.
 */
public interface InputStreamWrapper {

	int read() throws IOException;

	int read(byte[] b) throws IOException;

	void skip(int len) throws IOException;

	InputStream getInputStream();

	/**
	 * True when multi-byte fields are read least significant byte first.
	 */
	boolean getLittleEndian();

	byte readByte() throws EOFException, IOException;

	byte[] readByte(int length) throws IOException;

	byte[] readByte_(int len) throws IOException;

	void readByte(int len, byte[] buffer, int offset) throws IOException;

	int readUnsignedByte() throws IOException;

	int[] readUnsignedByte(int len) throws IOException;

	boolean readBool() throws IOException;

	short readShort() throws IOException;

	int readSignedShort() throws IOException;

	int readUnsignedShort() throws IOException;

	int readInt() throws IOException;

	int readSignedInt() throws IOException;

	int readUInt() throws IOException;

	long readUnsignedInt() throws IOException;

	long readLong() throws IOException;

	int readLong_() throws IOException;

	int readULong() throws IOException;

	int[] readLong(int len) throws IOException;

	float readFloat() throws IOException;

	double readDouble() throws IOException;

	int readWord() throws IOException;

	int readDWord() throws IOException;

	int[] readDWord(int len) throws IOException;

	String readWChar(int size) throws IOException;

	int readColor() throws IOException;

	int readColor16() throws IOException;

	/**
	 * Reads a point of 16-bit coordinates; readPointL reads 32-bit ones.
	 */
	Point readPointS() throws IOException;

	/**
	 * With true, the point also widens the tracked minimum and maximum, which resetMaxMinValues
	 * clears.
	 */
	Point readPointS(boolean updateMinMaxValues) throws IOException;

	Point[] readPointS(int len) throws IOException;

	Point[] readPointL(int len) throws IOException;

	Point readPointL() throws IOException;

	Point readPointL(boolean updateMinMaxValues) throws IOException;

	Rect readSizeL() throws IOException;

	/**
	 * A rectangle of 16-bit values; readRectL reads 32-bit ones.
	 */
	Rect readRectShort() throws IOException;

	Rect readRect() throws IOException;

	Rect readRectL() throws IOException;

	Matrix readMatrix() throws IOException;

	Matrix getMatrix();

	void setMatrix(Matrix m);

	/**
	 * Clears the tracked extent before points of a new record are counted.
	 */
	void resetMaxMinValues();

	void updateMinMaxValues(float x, float y);
}
