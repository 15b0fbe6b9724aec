package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Ruler whose optional fields follow the mask in a fixed order that is not the order of their bit
 * values: cLevels, default tab size, tab stops, then margin and indent pairs for each of levels 1
 * to 5.
 */
public class TextRuler {

	public static final int fCLevels = 0x02;

	public static final int fDefaultTabSize = 0x01;

	public static final int fTabStops = 0x04;

	public static final int fLeftMargin1 = 0x08;

	public static final int fLeftMargin2 = 0x10;

	public static final int fLeftMargin3 = 0x20;

	public static final int fLeftMargin4 = 0x40;

	public static final int fLeftMargin5 = 0x80;

	public static final int fIndent1 = 0x0100;

	public static final int fIndent2 = 0x0200;

	public static final int fIndent3 = 0x0400;

	public static final int fIndent4 = 0x0800;

	public static final int fIndent5 = 0x1000;

	private int m_masks;

	private short m_cLevels;

	private short m_defaultTabSize;

	private TabStops m_tabStops;

	private short m_leftMargin1;

	private short m_indent1;

	private short m_leftMargin2;

	private short m_indent2;

	private short m_leftMargin3;

	private short m_indent3;

	private short m_leftMargin4;

	private short m_indent4;

	private short m_leftMargin5;

	private short m_indent5;

	public TextRuler() {
		// 0x1FFF sets all thirteen flag bits; the tab-stop bit is cleared until tab stops are set,
		// so a new ruler writes every other field, including zero defaults.
		this.m_masks = 0x1FFF & ~fTabStops;
	}

	public TextRuler(byte[] source, int start, int len) {
		int offset = start;

		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;

		// Bit 0x02 (cLevels) is read before bit 0x01 (default tab size); swapping these would
		// shift every later field.
		boolean cLevels = getFlag(fCLevels);
		if (cLevels) {
			m_cLevels = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		boolean defaultTabSize = getFlag(fDefaultTabSize);
		if (defaultTabSize) {
			m_defaultTabSize = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		boolean tabs = getFlag(fTabStops);
		if (tabs) {
			short tabsCount = LittleEndian.getShort(source, offset);
			offset += 2;

			// The bound is the smaller of the array end and the declared length, so an inflated
			// len cannot push reads past the array.
			int end = Math.min(source.length, start + len);
			// Each tab stop is four bytes, and the product is widened to long before comparing. A
			// negative count or a count too large for the remaining bytes is rejected before the
			// array is allocated.
			if (tabsCount < 0 || (long) tabsCount * 4 > end - offset) {
				throw new IllegalArgumentException("Invalid tab stop count: "
						+ tabsCount);
			}

			TabStop[] ts = new TabStop[tabsCount];

			for (int i = 0; i != tabsCount; i++) {

				short pos = LittleEndian.getShort(source, offset);
				offset += 2;

				short tp = LittleEndian.getShort(source, offset);
				offset += 2;

				ts[i] = new TabStop(pos, tp);
			}

			m_tabStops = new TabStops(tabsCount, ts);
		}

		// The margin for each level is read before that level's indent, which interleaves bits
		// 0x08 and 0x0100 and so on, rather than following bit order.
		if (getFlag(fLeftMargin1)) {
			m_leftMargin1 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fIndent1)) {
			m_indent1 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fLeftMargin2)) {
			m_leftMargin2 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fIndent2)) {
			m_indent2 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fLeftMargin3)) {
			m_leftMargin3 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fIndent3)) {
			m_indent3 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fLeftMargin4)) {
			m_leftMargin4 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fIndent4)) {
			m_indent4 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fLeftMargin5)) {
			m_leftMargin5 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

		if (getFlag(fIndent5)) {
			m_indent5 = LittleEndian.getShort(source, offset);
			offset += 2;
		}

	}

	/**
	 * @return Returns the masks.
	 */
	public int getMasks() {
		return m_masks;
	}

	/**
	 * @param masks
	 *            The masks to set.
	 */
	public void setMasks(int masks) {
		this.m_masks = masks;
	}

	/**
	 * @param bit
	 *            the flag to check
	 */
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}

	/**
	 * @param bit
	 *            the flag to set or clear
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getMasks();
		if (value)
			flags |= bit;
		else
			flags &= ~bit;
		setMasks(flags);
	}

	/**
	 * @return Returns the CLevels.
	 */
	public short getCLevels() {
		return m_cLevels;
	}

	/**
	 * @param cLevels
	 *            The CLevels to set.
	 */
	public void setCLevels(short cLevels) {
		this.m_cLevels = cLevels;
		setFlag(fCLevels, true);
	}

	/**
	 * @return Returns the DefaultTabSize.
	 */
	public short getDefaultTabSize() {
		return m_defaultTabSize;
	}

	/**
	 * @param defaultTabSize
	 *            The DefaultTabSize to set.
	 */
	public void setDefaultTabSize(short defaultTabSize) {
		this.m_defaultTabSize = defaultTabSize;
		setFlag(fDefaultTabSize, true);
	}

	/**
	 * @return Returns the tabStops.
	 */
	public TabStops getTabStops() {
		return m_tabStops;
	}

	/**
	 * @param tabStops
	 *            The tabStops to set.
	 */
	public void setTabStops(TabStops tabStops) {
		this.m_tabStops = tabStops;
		setFlag(fTabStops, true);
	}

	/**
	 * @return Returns the leftMargin1.
	 */
	public short getLeftMargin1() {
		return m_leftMargin1;
	}

	/**
	 * @param leftMargin1
	 *            The leftMargin1 to set.
	 */
	public void setLeftMargin1(short leftMargin1) {
		this.m_leftMargin1 = leftMargin1;
		setFlag(fLeftMargin1, true);
	}

	/**
	 * @return Returns the indent1.
	 */
	public short getIndent1() {
		return m_indent1;
	}

	/**
	 * @param indent1
	 *            The indent1 to set.
	 */
	public void setIndent1(short indent1) {
		this.m_indent1 = indent1;
		setFlag(fIndent1, true);
	}

	/**
	 * @return Returns the leftMargin2.
	 */
	public short getLeftMargin2() {
		return m_leftMargin2;
	}

	/**
	 * @param leftMargin2
	 *            The leftMargin2 to set.
	 */
	public void setLeftMargin2(short leftMargin2) {
		this.m_leftMargin2 = leftMargin2;
		setFlag(fLeftMargin2, true);
	}

	/**
	 * @return Returns the indent2.
	 */
	public short getIndent2() {
		return m_indent2;
	}

	/**
	 * @param indent2
	 *            The indent2 to set.
	 */
	public void setIndent2(short indent2) {
		this.m_indent2 = indent2;
		setFlag(fIndent2, true);
	}

	/**
	 * @return Returns the leftMargin3.
	 */
	public short getLeftMargin3() {
		return m_leftMargin3;
	}

	/**
	 * @param leftMargin3
	 *            The leftMargin3 to set.
	 */
	public void setLeftMargin3(short leftMargin3) {
		this.m_leftMargin3 = leftMargin3;
		setFlag(fLeftMargin3, true);
	}

	/**
	 * @return Returns the indent3.
	 */
	public short getIndent3() {
		return m_indent3;
	}

	/**
	 * @param indent3
	 *            The indent3 to set.
	 */
	public void setIndent3(short indent3) {
		this.m_indent3 = indent3;
		setFlag(fIndent3, true);
	}

	/**
	 * @return Returns the leftMargin4.
	 */
	public short getLeftMargin4() {
		return m_leftMargin4;
	}

	/**
	 * @param leftMargin4
	 *            The leftMargin4 to set.
	 */
	public void setLeftMargin4(short leftMargin4) {
		this.m_leftMargin4 = leftMargin4;
		setFlag(fLeftMargin4, true);
	}

	/**
	 * @return Returns the indent4.
	 */
	public short getIndent4() {
		return m_indent4;
	}

	/**
	 * @param indent4
	 *            The indent4 to set.
	 */
	public void setIndent4(short indent4) {
		this.m_indent4 = indent4;
		setFlag(fIndent4, true);
	}

	/**
	 * @return Returns the leftMargin5.
	 */
	public short getLeftMargin5() {
		return m_leftMargin5;
	}

	/**
	 * @param leftMargin5
	 *            The leftMargin5 to set.
	 */
	public void setLeftMargin5(short leftMargin5) {
		this.m_leftMargin5 = leftMargin5;
		setFlag(fLeftMargin5, true);
	}

	/**
	 * @return Returns the indent5.
	 */
	public short getIndent5() {
		return m_indent5;
	}

	/**
	 * @param indent5
	 *            The indent5 to set.
	 */
	public void setIndent5(short indent5) {
		this.m_indent5 = indent5;
		setFlag(fIndent5, true);
	}

	public void writeOut(OutputStream out) throws IOException {

		LittleEndian.putInt(m_masks, out);

		boolean cLevels = getFlag(fCLevels);
		if (cLevels)
			LittleEndian.putShort(m_cLevels, out);

		boolean defaultTabSize = getFlag(fDefaultTabSize);
		if (defaultTabSize)
			LittleEndian.putShort(m_defaultTabSize, out);

		boolean tabs = getFlag(fTabStops);
		// A set tab-stop bit with no TabStops object writes nothing, so the output no longer
		// matches its own mask.
		if (tabs && m_tabStops != null)
			m_tabStops.writeOut(out);

		boolean leftMargin1 = getFlag(fLeftMargin1);
		if (leftMargin1)
			LittleEndian.putShort(m_leftMargin1, out);

		boolean indent1 = getFlag(fIndent1);
		if (indent1)
			LittleEndian.putShort(m_indent1, out);

		boolean leftMargin2 = getFlag(fLeftMargin2);
		if (leftMargin2)
			LittleEndian.putShort(m_leftMargin2, out);

		boolean indent2 = getFlag(fIndent2);
		if (indent2)
			LittleEndian.putShort(m_indent2, out);

		boolean leftMargin3 = getFlag(fLeftMargin3);
		if (leftMargin3)
			LittleEndian.putShort(m_leftMargin3, out);

		boolean indent3 = getFlag(fIndent3);
		if (indent3)
			LittleEndian.putShort(m_indent3, out);

		boolean leftMargin4 = getFlag(fLeftMargin4);
		if (leftMargin4)
			LittleEndian.putShort(m_leftMargin4, out);

		boolean indent4 = getFlag(fIndent4);
		if (indent4)
			LittleEndian.putShort(m_indent4, out);

		boolean leftMargin5 = getFlag(fLeftMargin5);
		if (leftMargin5)
			LittleEndian.putShort(m_leftMargin5, out);

		boolean indent5 = getFlag(fIndent5);
		if (indent5)
			LittleEndian.putShort(m_indent5, out);

	}

}
