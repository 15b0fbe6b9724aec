/*
 * Growable little-endian byte buffer. Each put writes at the cursor, doubling the backing array
 * when it lacks room, then advances the cursor and extends the length whenever the cursor passes
 * it.
 */
package com.lanrobex.util;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ByteArray {
	
	private byte[] buffer;
	private int length;
	private int position;

	public ByteArray(int initialSize) {
		// A zero size would leave the doubling in resizeBuffer stuck at zero.
		Assert.assertTrue(initialSize > 0);
		buffer = new byte[initialSize];
	}
	
	private void checkBuffer(int lengthToWrite) {
		int currentSpace = buffer.length - position;
		if(currentSpace < lengthToWrite) {
			resizeBuffer(lengthToWrite - currentSpace);
		}
	}

	private void resizeBuffer(int lengthToAppend) {
		int currentLength = buffer.length;
		// Doubles until the new size covers the shortfall. For example, size 4, cursor 3 and a
		// 4-byte write need 3 more, a target of 7, which gives 8.
		while(currentLength < buffer.length + lengthToAppend) {
			currentLength *= 2;
		}
		byte[] newBuffer = new byte[currentLength];
		System.arraycopy(buffer, 0, newBuffer, 0, length);
		buffer = newBuffer;
		Assert.assertTrue(currentLength - length >= lengthToAppend);
	}
	
	private void updatePosition(int newPosition) {
		position = newPosition;
		Preconditions.checkPositionIndex(position, buffer.length);
		if(position > length) {
			length = position;
		}
	}

	/**
	 * Returns the backing array itself, which can be longer than getLength().
	 */
	public byte[] getByteBuffer() {
		return buffer;
	}
	
	public byte[] getAsByteArray() {
		byte[] result = new byte[length];
		System.arraycopy(buffer, 0, result, 0, length);
		return result;
	}
	
	public int getLength() {
		return length;
	}

	public int position() {
		return position;
	}

	public int setPosition(int pos) {
		// The cursor may only move within written data, up to and including its end.
		Preconditions.checkPositionIndex(pos, length);
		position = pos;
		return position;
	}

	/**
	 * Keeps the allocated array, so later writes overwrite the old bytes.
	 */
	public void reset() {
		length = 0;
		position = 0;
	}

	public void putByte(byte val) {
		checkBuffer(1);
		buffer[position] = val;
		updatePosition(position + 1);
	}

	public void putUByte(short val) {
		putByte((byte) (val & 0xFF));
	}

	public void putShort(short val) {
		checkBuffer(2);
		buffer[position] = (byte) (val & 0x00FF);
		buffer[position + 1] = (byte) ((val & 0xFF00) >> 8);
		updatePosition(position + 2);
	}

	public void putUShort(int value) {
		putShort((short) (value & 0xFFFF));
	}

	/**
	 * Stores the low byte first, so 0x12345678 becomes 78 56 34 12.
	 */
	public void putInt(int val) {
		checkBuffer(4);
		buffer[position] = (byte) (val & 0x000000FF);
		buffer[position + 1] = (byte) ((val & 0x0000FF00) >> 8);
		buffer[position + 2] = (byte) ((val & 0x00FF0000) >> 16);
		buffer[position + 3] = (byte) ((val & 0xFF000000) >> 24);
		updatePosition(position + 4);
	}

	public void write(byte[] buf) {
		write(buf, 0, buf.length);
	}

	/**
	 * Here length is the argument, which hides the field of the same name.
	 */
	public void write(byte[] buf, int start, int length) {
		checkBuffer(length);
		System.arraycopy(buf, start, this.buffer, position, length);
		updatePosition(position + length);
	}

}
