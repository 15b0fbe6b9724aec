/*
 * Holds the fixed 32-byte body of a motion-behavior atom as eight little-endian ints: a mask word,
 * the x and y "by", "from" and "to" values, and a behavior origin. The parsing constructor reads
 * these ints at fixed offsets behind the 8-byte header. writeOut writes the header and then the
 * same eight ints in the same order, so the two must stay aligned for a round trip. The is/set
 * helpers test and change single bits of the mask word through getFlag and setFlag. The coordinate
 * setters only store values and never touch the mask.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TimeMotionBehaviorAtom extends RecordAtom {
	public final static int TYPE = 0xF137;
	public final static int TIMEMOTIONBEHAVIORATOM = 0;


	@Override
	public long getRecordType() {
		return TYPE;
	}

	private int m_masks;
	private int m_xBy;
	private int m_yBy;
	private int m_xFrom;
	private int m_yFrom;
	private int m_xTo;
	private int m_yTo;
	private int m_behaviorOrigin;
	
	public TimeMotionBehaviorAtom() {
		setOptions((short) TIMEMOTIONBEHAVIORATOM);
		setType((short) TYPE);
		// 0x20 is 32 bytes, which is eight 4-byte ints and exactly the body that writeOut emits
		// after the header.
		setLength((byte) 0x20);
	}

	/**
	 * Each field is read at position plus its body offset plus 8, where the extra 8 skips the
	 * record header read first. The reads touch bytes position through position + 39 of the
	 * source.
	 */
	public TimeMotionBehaviorAtom(byte[] pSource, int position, int pRecordLength) {
		readHeader(pSource, position);
		
		m_masks = LittleEndian.getInt(pSource, position + 0 + 8);
		m_xBy = LittleEndian.getInt(pSource, position + 4 + 8);
		
		m_yBy = LittleEndian.getInt(pSource, position + 8 + 8);
		m_xFrom = LittleEndian.getInt(pSource, position + 12 + 8);
		
		m_yFrom = LittleEndian.getInt(pSource, position + 16 + 8);
		m_xTo = LittleEndian.getInt(pSource, position + 20 + 8);
		
		m_yTo = LittleEndian.getInt(pSource, position + 24 + 8);
		m_behaviorOrigin = LittleEndian.getInt(pSource, position + 28 + 8);
	}

	public int getMasks() {
		return m_masks;
	}

	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * Each constant is a single bit, so several can be set at once in m_masks and tested together.
	 */
	public static final int fByPropertyUsed = 0x0001;
	public static final int fFromPropertyUsed = 0x0002;
	public static final int fToPropertyUsed = 0x0004;
	public static final int fOriginPropertyUsed = 0x0008;
	public static final int fPathPropertyUsed = 0x0010;
	public static final int fEditRotationPropertyUsed = 0x0040;
	public static final int fPointsTypesPropertyUsed = 0x0080;
	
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

	public boolean isOriginPropertyUsed() {
		return getFlag(fOriginPropertyUsed);
	}

	public void setOriginPropertyUsed(boolean isOriginPropertyUsed) {
		setFlag(fOriginPropertyUsed, isOriginPropertyUsed);
	}

	public boolean isPathPropertyUsed() {
		return getFlag(fPathPropertyUsed);
	}

	public void setPathPropertyUsed(boolean isPathPropertyUsed) {
		setFlag(fPathPropertyUsed, isPathPropertyUsed);
	}

	public boolean isEditRotationPropertyUsed() {
		return getFlag(fEditRotationPropertyUsed);
	}

	public void setEditRotationPropertyUsed(boolean isEditRotationPropertyUsed) {
		setFlag(fEditRotationPropertyUsed, isEditRotationPropertyUsed);
	}

	public boolean isPointsTypesPropertyUsed() {
		return getFlag(fPointsTypesPropertyUsed);
	}

	public void setPointsTypesPropertyUsed(boolean isPointsTypesPropertyUsed) {
		setFlag(fPointsTypesPropertyUsed, isPointsTypesPropertyUsed);
	}

	/**
	 * Returns true when any bit of flag is set in the mask. Passing a combined value such as
	 * fByPropertyUsed | fToPropertyUsed therefore answers whether either one is set.
	 */
	public boolean getFlag(int flag) {
		return ((getMasks() & flag) != 0);
	}

	/**
	 * Read-modify-write on the mask: OR sets the given bits, and AND with the complement clears
	 * them, leaving all other bits alone. Example: masks 0x0003 with fFromPropertyUsed and false
	 * gives 0x0003 & ~0x0002 = 0x0001.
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

	public int getXBy() {
		return m_xBy;
	}

	public void setXBy(int xBy) {
		m_xBy = xBy;
	}

	public int getYBy() {
		return m_yBy;
	}

	public void setYBy(int yBy) {
		m_yBy = yBy;
	}

	public int getXFrom() {
		return m_xFrom;
	}

	public void setXFrom(int xFrom) {
		m_xFrom = xFrom;
	}

	public int getYFrom() {
		return m_yFrom;
	}

	public void setYFrom(int yFrom) {
		m_yFrom = yFrom;
	}

	public int getXTo() {
		return m_xTo;
	}

	public void setXTo(int xTo) {
		m_xTo = xTo;
	}

	public int getYTo() {
		return m_yTo;
	}

	public void setYTo(int yTo) {
		m_yTo = yTo;
	}

	public int getBehaviorOrigin() {
		return m_behaviorOrigin;
	}

	public void setBehaviorOrigin(int behaviorOrigin) {
		m_behaviorOrigin = behaviorOrigin;
	}

	@Override
	public void writeOut(OutputStream pOut) throws IOException {
		writeOutHeader(pOut);
		writeLittleEndian(m_masks, pOut);
		writeLittleEndian(m_xBy, pOut);
		writeLittleEndian(m_yBy, pOut);
		writeLittleEndian(m_xFrom, pOut);
		writeLittleEndian(m_yFrom, pOut);
		writeLittleEndian(m_xTo, pOut);
		writeLittleEndian(m_yTo, pOut);
		writeLittleEndian(m_behaviorOrigin, pOut);
	}

	
}
