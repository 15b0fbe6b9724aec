package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TabStops structure specifies the placement of a series of tab stops. 
 * 
 */
public class TabStops {
	private short m_count; // A 2-byte, signed integer that specifies the number of tabs in the tabs array. 
	private TabStop[] m_tabStops; // An array of TabStop structures. The size of the tabs array MUST be equal to the value specified by the count field.

	public TabStops() {
		super();
		m_count = 0;
		m_tabStops = new TabStop[0];
	}
	
	/**
	 * Copies the first count entries into a new array. A count larger than tabStops.length, or a
	 * negative count, makes arraycopy or the allocation throw.
	 */
	public TabStops(short count, TabStop[] tabStops) {
		super();
		m_count = count;
		m_tabStops = new TabStop[count];
		System.arraycopy(tabStops, 0, m_tabStops, 0, count);
	}

	/**
	 * @return A 2-byte, signed integer that specifies the number of tabs in the tabs array. 
	 */
	public short getCount() {
		return m_count;
	}

	/**
	 * @param count A 2-byte, signed integer that specifies the number of tabs in the tabs array. 
	 */
	public void setCount(short count) {
		m_count = count;
	}

	/**
	 * @return An array of TabStop structures. The size of the tabs array MUST be equal to the value specified by the count field. 
	 */
	public TabStop[] getTabStops() {
		return m_tabStops;
	}

	/**
	 * @param tabStops
	 * An array of TabStop structures. The size of the tabs array MUST be equal to the value specified by the count field. 
	 */
	public void setTabStops(TabStop[] tabStops) {
		// Replaces the array without updating m_count, so callers must keep the two equal.
		m_tabStops = tabStops;
	}
	
	/**
	 * Writes the count first, then m_count TabStop entries. If the array is null or empty, only
	 * the 2-byte count is written, even when the count is nonzero.
	 */
	public void writeOut(OutputStream out) throws IOException {
		LittleEndian.putShort(m_count, out);
		if (m_tabStops != null && m_tabStops.length > 0) {
			// Loops on m_count rather than the array length, so a count larger than the array
			// throws, and a smaller count writes only a prefix.
			for (int i = 0; i != m_count; i++) {
				m_tabStops[i].writeOut(out);
			}
		}
	}
}
