/*
 * Serializes a count followed by an array of smart tag indexes, each as a 4-byte little-endian
 * int, with no record header of its own.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class SmartTags {
	private int m_count;
	private int[] m_smartTagIndexes;

	public SmartTags() {
		m_count = 0;
		m_smartTagIndexes = new int[0];
	}

	public SmartTags(int count, int[] smartTagIndexes) {
		super();
		this.m_count = count;
		// Copies only the first count entries, and throws if count is negative or larger than the
		// given array's length.
		m_smartTagIndexes = new int[count];
		System.arraycopy(smartTagIndexes, 0, m_smartTagIndexes, 0, count);
	}

	public int getCount() {
		return m_count;
	}

	public void setCount(int count) {
		this.m_count = count;
	}

	public int[] getSmartTagIndexes() {
		return m_smartTagIndexes;
	}

	public void setSmartTagIndexes(int[] smartTagIndexes) {
		this.m_smartTagIndexes = smartTagIndexes;
	}

	public void writeOut(OutputStream out) throws IOException {
		
		// m_count is written as stored, then every element of the array whatever its length; a
		// null array writes only the count.
		LittleEndian.putInt(this.m_count, out);
		if (m_smartTagIndexes != null) {
			if (m_smartTagIndexes.length > 0) {
				for (int i = 0; i != m_smartTagIndexes.length; i++)
					LittleEndian.putInt(m_smartTagIndexes[i], out);
			}
		}
	}

}
