/*
 * Models one 44-byte recolor entry: a flag word, a target color, a target index, a spare byte and
 * a 34-byte tail holding either a color or a brush variant. Both constructors pick the variant
 * from a type value (when parsing, the tail's first short) and leave at most one variant field
 * set; writeOut emits the leading fields and then that variant.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.common.WideColorStruct;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * It contains color information for recoloring a color or brush.
 */
public class RecolorEntry {
	public final static int fDoRecolor = 0x0001;

	private short m_masks;
	private WideColorStruct m_toColor;
	private byte m_toIndex;
	private byte m_unused; // Should be 0
	private byte[] m_colorOrBrush; // Length = 34
	private RecolorEntryColor m_entryColor;
	private RecolorEntryBrush m_entryBrush;

	public RecolorEntry(int type) {
		m_toColor = new WideColorStruct();
		if (RecolorEntryColor.VT_RecolorEntryColor == type) {
			m_entryColor = new RecolorEntryColor();
			m_entryBrush = null;
		} else if (RecolorEntryBrush.VT_RecolorEntryBrush == type) {
			m_entryColor = null;
			m_entryBrush = new RecolorEntryBrush();
		}
	}

	/**
	 * Expects at least 44 bytes: flags at 0, target color at 2 to 7, index at 8, spare byte at 9
	 * and the tail at 10 to 43.
	 */
	public RecolorEntry(byte[] srcBytes) {
		m_masks = LittleEndian.getShort(srcBytes, 0);
		byte[] dst = new byte[6];
		System.arraycopy(srcBytes, 2, dst, 0, dst.length);
		m_toColor = new WideColorStruct(dst);
		m_toIndex = srcBytes[8];
		m_unused = srcBytes[9];
		m_colorOrBrush = new byte[34];
		System.arraycopy(srcBytes, 10, m_colorOrBrush, 0,
				m_colorOrBrush.length);
		// A value of 0 selects the color form and 1 the brush form; any other value leaves both
		// variant fields null.
		short vt = LittleEndian.getShort(m_colorOrBrush, 0);

		if (RecolorEntryColor.VT_RecolorEntryColor == vt) {
			m_entryColor = new RecolorEntryColor(m_colorOrBrush);
			m_entryBrush = null;
		} else if (RecolorEntryBrush.VT_RecolorEntryBrush == vt) {
			m_entryColor = null;
			m_entryBrush = new RecolorEntryBrush(m_colorOrBrush);
		}
	}

	public boolean isDoRecolor() {
		return getFlag(fDoRecolor);
	}

	/**
	 * Get the value of a flag
	 */
	public boolean getFlag(int mask) {
		// True when any bit of mask is set, not only when all of them are.
		int masks = getMasks();
		return (masks & mask) != 0;
	}

	/**
	 * Set the value of a flag
	 */
	public void setFlag(int mask, boolean value) {
		int masks = getMasks();
		if (value) {
			masks |= mask;
		} else {
			masks &= ~mask;
		}
		// The cast keeps only the low 16 bits of the flags.
		setMasks((short) masks);
	}

	public short getMasks() {
		return m_masks;
	}

	public void setMasks(short flags) {
		m_masks = flags;
	}

	public WideColorStruct getToColor() {
		return m_toColor;
	}

	public void setToColor(WideColorStruct toColor) {
		m_toColor = toColor;
	}

	public byte getToIndex() {
		return m_toIndex;
	}

	public void setToIndex(byte toIndex) {
		m_toIndex = toIndex;
	}

	public byte getUnused() {
		return m_unused;
	}

	public void setUnused(byte unused) {
		m_unused = unused;
	}

	public byte[] getColorOrBrush() {
		return m_colorOrBrush;
	}

	public void setColorOrBrush(byte[] colorOrBrush) {
		m_colorOrBrush = colorOrBrush;
	}

	public RecolorEntryColor getEntryColor() {
		return m_entryColor;
	}

	public void setEntryColor(RecolorEntryColor entryColor) {
		m_entryColor = entryColor;
	}

	public RecolorEntryBrush getEntryBrush() {
		return m_entryBrush;
	}

	public void setEntryBrush(RecolorEntryBrush entryBrush) {
		m_entryBrush = entryBrush;
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	public void writeOut(OutputStream out) throws IOException {
		// The raw m_colorOrBrush bytes are never written; the tail comes from the parsed variant
		// object, so changes made to the raw array do not reach the output.
		LittleEndian.putShort(m_masks, out);
		m_toColor.writeOut(out);
		out.write(m_toIndex);
		out.write(m_unused);
		// When both or neither variant is set, nothing is written after the spare byte.
		if (m_entryColor != null && m_entryBrush == null) {
			m_entryColor.writeOut(out);
		} else if (m_entryColor == null && m_entryBrush != null) {
			m_entryBrush.writeOut(out);
		}
	}

}
