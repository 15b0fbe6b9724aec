package com.lanrobex.office.powerpoint.extractor.ppt.entity.shape;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This shape property identifies general Boolean properties that may apply to
 * the current shape.
 */
public class ShapeFlagsAtom extends RecordAtom {
	/** The type of the record */
	public static final int TYPE = 3035;
	/**
	 * Bit 0 of the single flag byte.
	 */
	public final static int fAlwaysOnTop = 0x01;

	public static final int SHAPEFLAGSATOM = 0;

	private byte m_masks;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public ShapeFlagsAtom() {
		setOptions((short) SHAPEFLAGSATOM);
		setType((short) TYPE);
		// The body is one byte. The header comes from the base class, and the length must stay in
		// step with what writeOut emits.
		setLength(1);
	}

	/** Constructs a shape flags record from its constituent parts */
	public ShapeFlagsAtom(byte[] source, int start, int len) {
		// Get the header
		readHeader(source, start);
		// Grab the data, which follows the 8 byte header
		m_masks = source[start + 8];
	}

	public byte getMasks() {
		return m_masks;
	}
	
	public void setMasks(byte masks) {
		m_masks = masks;
	}

	public boolean isAlwaysOnTop() {
		return getFlag(fAlwaysOnTop);
	}
	
	public void setAlwaysOnTop(boolean isAlwaysOnTop) {
		setFlag(fAlwaysOnTop, isAlwaysOnTop);
	}
	
	/** Get the value of a flag */
	public boolean getFlag(int mask) {
		byte masks = getMasks();
		return (masks & mask) != 0;
	}

	/** Set the value of a flag */
	public void setFlag(int mask, boolean value) {
		byte masks = getMasks();
		if (value) {
			// Mask bits above 0xFF are silently dropped by the implicit narrowing to byte.
			masks |= mask;
		} else {
			masks &= ~mask;
		}
		setMasks(masks);
	}

	/**
	 * Write the contents of the record back, so it can be written to disk
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		writeOutHeader(out);
		out.write(m_masks);
	}
}
