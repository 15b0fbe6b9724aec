/*
 * Holds the 20-byte body of a rotation-behavior atom: a mask word followed by the "by", "from",
 * "to" and rotation-direction ints, all little-endian. The parsing constructor reads these ints
 * behind the 8-byte header, and writeOut emits them in the same order. The is/set helpers flip
 * single bits of the mask through getFlag and setFlag and leave the value fields unchanged.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeRotationBehaviorAtom extends RecordAtom {
	public final static int TYPE = 0xF138;
	public final static int TIMEROTATIONBEHAVIORATOM = 0;

	@Override
	public long getRecordType() {
		return TYPE;
	}

	private int m_masks;
	private int m_by;
	private int m_from;
	private int m_to;
	private int m_rotationDirection;

	public TimeRotationBehaviorAtom() {
		setOptions((short) TIMEROTATIONBEHAVIORATOM);
		setType((short) TYPE);
		// 0x14 is 20 bytes, which is five 4-byte ints.
		setLength((byte) 0x14);
	}

	/**
	 * Each field is read at its body offset plus 8 for the header, and bytes position through
	 * position + 27 are touched.
	 */
	public TimeRotationBehaviorAtom(byte[] pSource, int position, int pRecordLength) {
		readHeader(pSource, position);

		m_masks = LittleEndian.getInt(pSource, position + 0 + 8);
		m_by = LittleEndian.getInt(pSource, position + 4 + 8);

		m_from = LittleEndian.getInt(pSource, position + 8 + 8);
		m_to = LittleEndian.getInt(pSource, position + 12 + 8);

		m_rotationDirection = LittleEndian.getInt(pSource, position + 16 + 8);
	}

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * Each constant is one bit within m_masks, so they can be set together.
	 */
	public static final int fByPropertyUsed = 0x0001;
	public static final int fFromPropertyUsed = 0x0002;
	public static final int fToPropertyUsed = 0x0004;
	public static final int fDirectionPropertyUsed = 0x0008;

	public boolean isByPropertyUsed() {
		return getFlag(fByPropertyUsed);
	}

	public void setByPropertyUsed(boolean isByPropertyUsed) {
		setFlag(fByPropertyUsed, isByPropertyUsed);
	}

	public boolean isFromPropertyUsed() {
		return getFlag(fFromPropertyUsed);
	}

	public void setFromPropertyUsed(boolean isFromPropertyUsed) {
		setFlag(fFromPropertyUsed, isFromPropertyUsed);
	}

	public boolean isToPropertyUsed() {
		return getFlag(fToPropertyUsed);
	}

	public void setToPropertyUsed(boolean isToPropertyUsed) {
		setFlag(fToPropertyUsed, isToPropertyUsed);
	}

	public boolean isDirectionPropertyUsed() {
		return getFlag(fDirectionPropertyUsed);
	}

	public void setDirectionPropertyUsed(boolean isDirectionPropertyUsed) {
		setFlag(fDirectionPropertyUsed, isDirectionPropertyUsed);
	}

	/**
	 * Returns true when any bit of flag is set in m_masks.
	 */
	public boolean getFlag(int flag) {
		return ((getMasks() & flag) != 0);
	}

	/**
	 * Read-modify-write on m_masks that keeps all other bits. Example: 0x000F with
	 * fDirectionPropertyUsed and false gives 0x000F & ~0x0008 = 0x0007.
	 */
	public void setFlag(int flag, boolean result) {
		int flags = getMasks();

		if (result) {
			flags |= flag;
		} else {
			flags &= ~flag;
		}

		setMasks(flags);
	}

	public int getBy() {
		return m_by;
	}

	public void setBy(int by) {
		m_by = by;
	}

	public int getFrom() {
		return m_from;
	}

	public void setFrom(int from) {
		m_from = from;
	}

	public int getTo() {
		return m_to;
	}

	public void setTo(int to) {
		m_to = to;
	}

	public int getRotationDirection() {
		return m_rotationDirection;
	}

	public void setRotationDirection(int rotationDirection) {
		m_rotationDirection = rotationDirection;
	}

	@Override
	public void writeOut(OutputStream pOut) throws IOException {
		writeOutHeader(pOut);
		writeLittleEndian(m_masks, pOut);
		writeLittleEndian(m_by, pOut);
		writeLittleEndian(m_from, pOut);
		writeLittleEndian(m_to, pOut);
		writeLittleEndian(m_rotationDirection, pOut);
	}

}
