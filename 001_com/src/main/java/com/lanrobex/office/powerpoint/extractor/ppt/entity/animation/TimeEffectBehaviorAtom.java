package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TimeEffectBehaviorAtom
 * The TimeEffectBehaviorAtom record specifies behaviors for time-based effects within a TimeEffectBehaviorContainer.
 */
@SuppressWarnings("ALL")
public class TimeEffectBehaviorAtom extends RecordAtom {

	/**
	 * The record type is 0xF136 written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61750;
	public static final int TIMEEFFECTBEHAVIORATOM = 0;

	/**
	 * A bit field made of the f* flags below.
	 */
	private int m_masks;
	/**
	 * MUST specify a TimeEffectID.
	 * If the fTransitionPropertyUsed bit of the masks field is 0, the value of the field SHOULD be ignored.
	 */
	private int m_effectTransition; //TimeEffectID

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * A new atom has masks 0, so every f* flag is clear and effectTransition should be ignored.
	 */
	public TimeEffectBehaviorAtom() {
        setOptions((short) ((0x00 << 4) + 0));
        setType((short) (0xf136 - 0x10000));
        // The body length 8 holds two 4-byte ints: masks and effectTransition.
        setLength(0x08);
	}

	/**
	 * Two little-endian ints are read after the 8-byte header. The len argument is not checked, so
	 * the source needs start + 16 bytes.
	 */
	public TimeEffectBehaviorAtom(byte[] source, int start,
			int len) {
        readHeader(source, start);
        int pos = 0;
        m_masks = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_effectTransition = LittleEndian.getInt(source, start + pos + 8);
	}

	/**
	 * A bit field made of the f* flags below.
	 */
	public int getMasks() {
		return m_masks;
	}

	/**
	 * A bit field made of the f* flags below.
	 */
	public void setMasks(int masks) {
		m_masks = masks;
	}

	/**
	 * This bit specifies whether the value of the effectTransition field was explicitly set to TimeEffectID.craw (2).
	 */
	public static final int fTransitionPropertyUsed = 0x00000001;

	/**
	 * This bit specifies whether the effect property MUST be used to determine the type of the effect behavior. If
	 * this bit is not present, the effect SHALL be treated as "unknown".
	 */
	public static final int fTypePropertyUsed = 0x00000002;

	/**
	 * This bit specifies whether the progress property was explicitly set on this object. In the absence of an explicit
	 * setting, the default value for the progress effect property is used.
	 */
	public static final int fProgressPropertyUsed = 0x00000004;

	/**
	 * If this bit is set, the runtime context for this object can be disregarded and does not have any side
	 * effects.
	 */
	public static final int fRuntimeContextObsolete = 0x00000008;

	/**
	 * This bit specifies whether the value of the effectTransition field was explicitly set to TimeEffectID.craw (2).
	 */
	public boolean isTransitionPropertyUsed() {
		return getFlag(fTransitionPropertyUsed);
	}

	/**
	 * This bit specifies whether the value of the effectTransition field was explicitly set to TimeEffectID.craw (2).
	 */
	public void setTransitionPropertyUsed(boolean isTransitionPropertyUsed) {
		setFlag(fTransitionPropertyUsed, isTransitionPropertyUsed);
	}

	/**
	 * This bit specifies whether the effect property MUST be used to determine the type of the effect behavior. If
	 * this bit is not present, the effect SHALL be treated as "unknown".
	 */
	public boolean isTypePropertyUsed() {
		return getFlag(fTypePropertyUsed);
	}

	/**
	 * This bit specifies whether the effect property MUST be used to determine the type of the effect behavior. If
	 * this bit is not present, the effect SHALL be treated as "unknown".
	 */
	public void setTypePropertyUsed(boolean isTypePropertyUsed) {
		setFlag(fTypePropertyUsed, isTypePropertyUsed);
	}

	/**
	 * This bit specifies whether the progress property was explicitly set on this object. In the absence of an explicit
	 * setting, the default value for the progress effect property is used.
	 */
	public boolean isProgressPropertyUsed() {
		return getFlag(fProgressPropertyUsed);
	}

	/**
	 * This bit specifies whether the progress property was explicitly set on this object. In the absence of an explicit
	 * setting, the default value for the progress effect property is used.
	 */
	public void setProgressPropertyUsed(boolean isProgressPropertyUsed) {
		setFlag(fProgressPropertyUsed, isProgressPropertyUsed);
	}

	/**
	 * If this bit is set, the runtime context for this object can be disregarded and does not have any side
	 * effects.
	 */
	public boolean isRuntimeContextObsolete() {
		return getFlag(fRuntimeContextObsolete);
	}

	/**
	 * If this bit is set, the runtime context for this object can be disregarded and does not have any side
	 * effects.
	 */
	public void setRuntimeContextObsolete(boolean isRuntimeContextObsolete) {
		setFlag(fRuntimeContextObsolete, isRuntimeContextObsolete);
	}

	/**
	 * This returns true if any bit in the given mask is set. A mask that combines several flags
	 * therefore tests "any", not "all".
	 */
	public boolean getFlag(int bit) {
		return (getMasks() & bit) != 0;
	}

	/**
	 * Only the bits in the given mask change. Other flags keep their values because the update
	 * goes through getMasks and setMasks.
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getMasks();
		if (value) {
			flags |= bit;
		} else {
			// Clearing uses the complement of bit. For example, clearing 0x2 from masks 0xF gives
			// 0xD.
			flags &= ~bit;
		}
		setMasks(flags);
	}

	/**
	 * MUST specify a TimeEffectID.
	 * If the fTransitionPropertyUsed bit of the masks field is 0, the value of the field SHOULD be ignored.
	 */
	public int getEffectTransition() {
		return m_effectTransition;
	}

	/**
	 * MUST specify a TimeEffectID.
	 * If the fTransitionPropertyUsed bit of the masks field is 0, the value of the field SHOULD be ignored.
	 */
	public void setEffectTransition(int effectTransition) {
		m_effectTransition = effectTransition;
	}

	@Override
	public void writeOut(OutputStream out) throws IOException {
        // The body order, masks then effectTransition, must match the read order in the parsing
        // constructor.
        writeOutHeader(out);
        writeLittleEndian(m_masks, out);
        writeLittleEndian(m_effectTransition, out);
	}

}
