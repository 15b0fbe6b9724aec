/*
 * Holds a pair of int indices, a key index and a value index, and writes them as 8 bytes: the key
 * index first, then the value index, each as a little-endian 4-byte int.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class Property {
	
	private int m_keyIndex;
	private int m_valueIndex;
	
	public Property(int keyIndex, int valueIndex) {
		this.m_keyIndex = keyIndex;
		this.m_valueIndex = valueIndex;
	}
	public int getKeyIndex() {
		return m_keyIndex;
	}
	public void setKeyIndex(int keyIndex) {
		this.m_keyIndex = keyIndex;
	}
	public int getValueIndex() {
		return m_valueIndex;
	}
	public void setValueIndex(int valueIndex) {
		this.m_valueIndex = valueIndex;
	}
	public void writeOut(OutputStream out) throws IOException{
		LittleEndian.putInt(m_keyIndex, out);
		LittleEndian.putInt(m_valueIndex, out);
	}

}
