package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.compound.util.LittleEndian;

/**
 * A complex property that holds an array: a 6-byte header (number of elements, number reserved,
 * element size) followed by the elements.
 */
public class OliveArtArrayProperty extends OliveArtComplexProperty {

	public final static byte TYPE = 6;

	private static final int HEADER_SIZE = 6;

	public OliveArtArrayProperty(short id, byte[] complexData) {
		super(id, complexData);
	}

	public OliveArtArrayProperty(short propertyNum, boolean isBlip, int size) {
		super(propertyNum, isBlip, size);
	}

	/** True when the array holds no element. */
	public boolean getComplexIsEmpty() {
		return getNumberOfElementsInArray() == 0;
	}

	public int getNumberOfElementsInArray() {
		// Data shorter than the header counts as an empty array instead of throwing.
		return m_complexData.length < HEADER_SIZE ? 0 : LittleEndian.getUShort(m_complexData, 0);
	}

	public void setNumberOfElementsInArray(int number) {
		ensureHeader();
		// The count is stored in 16 bits, so a number above 65535 wraps.
		LittleEndian.putShort(m_complexData, 0, (short) number);
		// Resizing keeps the existing elements and zero-fills new ones, or drops those past the
		// new count.
		resize();
	}

	public int getNumberOfElementsInMemory() {
		return m_complexData.length < HEADER_SIZE ? 0 : LittleEndian.getUShort(m_complexData, 2);
	}

	public void setNumberOfElementsInMemory(int number) {
		ensureHeader();
		// The reserved count does not resize the data.
		LittleEndian.putShort(m_complexData, 2, (short) number);
	}

	public short getSizeOfElements() {
		return m_complexData.length < HEADER_SIZE ? 0 : LittleEndian.getShort(m_complexData, 4);
	}

	public void setSizeOfElements(int size) {
		ensureHeader();
		LittleEndian.putShort(m_complexData, 4, (short) size);
		resize();
	}

	/** The bytes of element index. */
	public byte[] getElement(int index) {
		int size = actualSize(getSizeOfElements());
		byte[] element = new byte[size];
		System.arraycopy(m_complexData, HEADER_SIZE + index * size, element, 0, size);
		return element;
	}

	public void setElement(int index, byte[] element) {
		int size = actualSize(getSizeOfElements());
		// Bytes past the element size are ignored, and a shorter element leaves the rest of the
		// slot as it was.
		System.arraycopy(element, 0, m_complexData, HEADER_SIZE + index * size, Math.min(size, element.length));
	}

	/**
	 * Reads the array from the complex part of a property table. The simple part gave the length
	 * either with the header or (in some files) without it.
	 * @return the bytes read
	 */
	public int setArrayData(byte[] data, int offset) {
		if (m_complexData.length == 0) {
			return 0;
		}
		int number = LittleEndian.getUShort(data, offset);
		int arraySize = number * actualSize(LittleEndian.getShort(data, offset + 4));
		if (arraySize == m_complexData.length) {
			// The simple part gave the length without the header: 3 elements of 4 bytes give 12,
			// so 18 bytes are read with the header.
			m_complexData = new byte[arraySize + HEADER_SIZE];
		}
		// The header and elements are read together, so data must hold that many bytes from
		// offset.
		System.arraycopy(data, offset, m_complexData, 0, m_complexData.length);
		return m_complexData.length;
	}

	/** An element size of 0xFFF0 (negative) means 4-byte elements. */
	private static int actualSize(short sizeOfElements) {
		// 0xFFF0 is -16 as a short, and 16 >> 2 = 4. Every negative size is converted the same
		// way.
		return sizeOfElements < 0 ? (-sizeOfElements) >> 2 : sizeOfElements;
	}

	private void ensureHeader() {
		if (m_complexData.length < HEADER_SIZE) {
			byte[] grown = new byte[HEADER_SIZE];
			System.arraycopy(m_complexData, 0, grown, 0, m_complexData.length);
			m_complexData = grown;
		}
	}

	private void resize() {
		int length = HEADER_SIZE + getNumberOfElementsInArray() * actualSize(getSizeOfElements());
		if (length != m_complexData.length) {
			byte[] resized = new byte[length];
			System.arraycopy(m_complexData, 0, resized, 0, Math.min(length, m_complexData.length));
			m_complexData = resized;
		}
	}
}
