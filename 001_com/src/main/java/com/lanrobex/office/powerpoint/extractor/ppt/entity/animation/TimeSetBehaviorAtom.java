package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TimeAnimateBehaviorValueType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Two-int atom: a property mask followed by a value type taken from TimeAnimateBehaviorValueType.
 */
public class TimeSetBehaviorAtom extends RecordAtom implements
		TimeAnimateBehaviorValueType {
	public static final int TYPE = 0xf13a;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	public static final int TIMESETBEHAVIOR = 0x0;

	// The MSOBPMASK structure specifies the property mask used in the
	// TimeSetBehaviorAtom record
	public static final int fToPropertyUsed = 0x00000001;
	public static final int fValueTypePropertyUsed = 0x00000002;

	private int m_masks; // The MSOBPMASK
	private int m_valueType;

	public TimeSetBehaviorAtom() {
		setOptions((short) TIMESETBEHAVIOR);
		setType((short) TYPE);
		// Mask plus value type, 4 bytes each, for an 8-byte body.
		setLength(4 * 2);
	}

	/**
	 * Constructor
	 * 
	 * @param source
	 *            The source byte array
	 * @param start
	 *            Start position in the source
	 * @param len
	 *            The length of the record
	 */
	public TimeSetBehaviorAtom(byte[] source, int start, int len) {
		readHeader(source, start);
		// Body begins after the 8-byte header; len is not checked, so 16 bytes from start must be
		// present.
		int offset = start + 8;
		m_masks = LittleEndian.getInt(source, offset);
		offset += 4;
		m_valueType = LittleEndian.getInt(source, offset);
	}

	/**
	 * Get msoBPMASK
	 * 
	 * @return
	 */
	public int getMasks() {
		return m_masks;
	}

	/**
	 * Set msoBPMASK
	 * 
	 * @param masks
	 */
	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * To Property Used
	 * 
	 * @return
	 */
	public boolean isToPropertyUsed() {
		return getFlag(fToPropertyUsed);
	}

	/**
	 * To Property Used
	 * 
	 * @param isToPropertyUsed
	 */
	public void setToPropertyUsed(boolean isToPropertyUsed) {
		setFlag(fToPropertyUsed, isToPropertyUsed);
	}

	/**
	 * Value Type Property Used
	 * 
	 * @return
	 */
	public boolean isValueTypePropertyUsed() {
		return getFlag(fValueTypePropertyUsed);
	}

	/**
	 * Value Type Property Used
	 * 
	 * @param isValueTypePropertyUsed
	 */
	public void setValueTypePropertyUsed(boolean isValueTypePropertyUsed) {
		setFlag(fValueTypePropertyUsed, isValueTypePropertyUsed);
	}

	/**
	 * Get flag
	 * 
	 * @param bit
	 * @return
	 */
	public boolean getFlag(int bit) {
		// True if any bit of the given mask is set in m_masks.
		return ((getMasks() & bit) != 0);
	}

	/**
	 * Set flag
	 * 
	 * @param bit
	 * @param value
	 */
	public void setFlag(int bit, boolean value) {
		// Clearing one bit leaves the other intact; masks 0x3 cleared of 0x1 becomes 0x2.
		int masks = getMasks();
		if (value) {
			masks |= bit;
		} else {
			masks &= ~bit;
		}
		setMasks(masks);
	}

	/**
	 * Get value type
	 * 
	 * @return
	 */
	public int getValueType() {
		return m_valueType;
	}

	/**
	 * Set value type
	 * 
	 * @param valueType
	 */
	public void setValueType(int valueType) {
		m_valueType = valueType;
	}

	/**
	 * Write the raw record content out to an output stream.
	 * 
	 * @param out
	 *            The output stream to write to.
	 * @throws java.io.IOException
	 *             if there is an error writing.
	 */
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// Order must match the constructor: mask first, then value type.
		writeOutHeader(out);
		writeLittleEndian(m_masks, out);
		writeLittleEndian(m_valueType, out);
	}
}
