package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * TimeIterateDataAtom
 * The TimeIterateDataAtom record specifies the behaviors of the iteration for an information container.
 */
@SuppressWarnings("ALL")
public class TimeIterateDataAtom extends RecordAtom {

	/**
	 * The record type is 0xF140 written in decimal. It must match the value passed to setType in
	 * the default constructor.
	 */
	public static final int TYPE = 61760;
	public static final int TIMEITERATEDATAATOM = 0;

	/**
	 * This field specifies the time interval for the iteration in a number of bullet points or character groups.
	 * This field MUST be a nonnegative number.
	 */
	private int m_iterateInterval;
	/**
	 * This field specifies the type of iteration, one of the IterateType_* values.
	 */
	private int m_iterateType;
	/**
	 * This field specifies the direction of iteration, one of the IterateDirection_* values.
	 */
	private int m_iterateDirection;
	/**
	 * This field specifies the type of an iterateInterval, one of the IterateIntervalType_* values.
	 */
	private int m_iterateIntervalType;
	/**
	 * A bit field made of the f* flags below.
	 */
	private int m_flags;

	@Override
	public long getRecordType() {
        return (long)TYPE;
    }
	
	/**
	 * A new atom has all fields 0. That means AllAtOnce, Backwards, Seconds and no PropertyUsed
	 * flags.
	 */
	public TimeIterateDataAtom() {
        setOptions((short) ((0x00 << 4) + 0));
        setType((short) (0xf140 - 0x10000));
        // The body length 0x14 is 20 bytes, which holds five 4-byte ints.
        setLength(0x14);
	}

	/**
	 * Five little-endian ints are read after the 8-byte header. The len argument is not checked,
	 * so the source needs start + 28 bytes.
	 */
	public TimeIterateDataAtom(byte[] source, int start,
			int len) {
        readHeader(source, start);
        int pos = 0;
        // The read order must stay identical to writeOut: interval, type, direction, intervalType,
        // flags.
        m_iterateInterval = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_iterateType = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_iterateDirection = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_iterateIntervalType = LittleEndian.getInt(source, start + pos + 8); pos += 4;
        m_flags = LittleEndian.getInt(source, start + pos + 8);
	}

	/**
	 * This field specifies the time interval for the iteration in a number of bullet points or character groups.
	 * This field MUST be a nonnegative number.
	 */
	public int getIterateInterval() {
		return m_iterateInterval;
	}

	/**
	 * This field specifies the time interval for the iteration in a number of bullet points or character groups.
	 * This field MUST be a nonnegative number.
	 */
	public void setIterateInterval(int iterateInterval) {
		m_iterateInterval = iterateInterval;
	}

	/**
	 * This field specifies the type of iteration, one of the IterateType_* values.
	 */
	public int getIterateType() {
		return m_iterateType;
	}

	/**
	 * This field specifies the type of iteration, one of the IterateType_* values.
	 */
	public void setIterateType(int iterateType) {
		m_iterateType = iterateType;
	}

	/**
	 * This field specifies the direction of iteration, one of the IterateDirection_* values.
	 */
	public int getIterateDirection() {
		return m_iterateDirection;
	}

	/**
	 * This field specifies the direction of iteration, one of the IterateDirection_* values.
	 */
	public void setIterateDirection(int iterateDirection) {
		m_iterateDirection = iterateDirection;
	}

	/**
	 * This field specifies the type of an iterateInterval, one of the IterateIntervalType_* values.
	 */
	public int getIterateIntervalType() {
		return m_iterateIntervalType;
	}

	/**
	 * This field specifies the type of an iterateInterval, one of the IterateIntervalType_* values.
	 */
	public void setIterateIntervalType(int iterateIntervalType) {
		m_iterateIntervalType = iterateIntervalType;
	}

	/**
	 * A bit field made of the f* flags below.
	 */
	public int getFlags() {
		return m_flags;
	}

	/**
	 * A bit field made of the f* flags below.
	 */
	public void setFlags(int flags) {
		m_flags = flags;
	}

	/**
	 * Flag bit: the iterateDirection field is used.
	 */
	public static final int fIterateDirectionPropertyUsed = 0x00000001;

	/**
	 * Flag bit: the iterateType field is used.
	 */
	public static final int fIterateTypePropertyUsed = 0x00000002;

	/**
	 * Flag bit: the iterateInterval field is used.
	 */
	public static final int fIterateIntervalPropertyUsed = 0x00000004;

	/**
	 * Flag bit: the iterateIntervalType field is used.
	 */
	public static final int fIterateIntervalTypePropertyUsed = 0x00000008;

	/**
	 * Whether the iterateDirection field is used.
	 */
	public boolean isIterateDirectionPropertyUsed() {
		return getFlag(fIterateDirectionPropertyUsed);
	}

	/**
	 * Sets whether the iterateDirection field is used.
	 */
	public void setIterateDirectionPropertyUsed(boolean isIterateDirectionPropertyUsed) {
		setFlag(fIterateDirectionPropertyUsed, isIterateDirectionPropertyUsed);
	}

	/**
	 * Whether the iterateType field is used.
	 */
	public boolean isIterateTypePropertyUsed() {
		return getFlag(fIterateTypePropertyUsed);
	}

	/**
	 * Sets whether the iterateType field is used.
	 */
	public void setIterateTypePropertyUsed(boolean isIterateTypePropertyUsed) {
		setFlag(fIterateTypePropertyUsed, isIterateTypePropertyUsed);
	}

	/**
	 * Whether the iterateInterval field is used.
	 */
	public boolean isIterateIntervalPropertyUsed() {
		return getFlag(fIterateIntervalPropertyUsed);
	}

	/**
	 * Sets whether the iterateInterval field is used.
	 */
	public void setIterateIntervalPropertyUsed(boolean isIterateIntervalPropertyUsed) {
		setFlag(fIterateIntervalPropertyUsed, isIterateIntervalPropertyUsed);
	}

	/**
	 * Whether the iterateIntervalType field is used.
	 */
	public boolean isIterateIntervalTypePropertyUsed() {
		return getFlag(fIterateIntervalTypePropertyUsed);
	}

	/**
	 * Sets whether the iterateIntervalType field is used.
	 */
	public void setIterateIntervalTypePropertyUsed(boolean isIterateIntervalTypePropertyUsed) {
		setFlag(fIterateIntervalTypePropertyUsed, isIterateIntervalTypePropertyUsed);
	}

	/**
	 * This returns true if any bit in the given mask is set. A combined mask therefore tests
	 * "any", not "all".
	 */
	public boolean getFlag(int bit) {
		return (getFlags() & bit) != 0;
	}

	/**
	 * Only the bits in the given mask change, and the other flags are preserved. For example,
	 * clearing 0x4 from flags 0xF gives 0xB.
	 */
	public void setFlag(int bit, boolean value) {
		int flags = getFlags();
		if (value) {
			flags |= bit;
		} else {
			flags &= ~bit;
		}
		setFlags(flags);
	}

	/**
	 * Iterate the effect by letter.
	 */
	public static final int IterateType_ByLetter = 2;

	/**
	 * Iterate the effect by word.
	 */
	public static final int IterateType_ByWord = 1;

	/**
	 * Do not iterate the effect.
	 */
	public static final int IterateType_AllAtOnce = 0;

	/**
	 * The value of iterateInterval indicates a number of bullet points or character groups.
	 */
	public static final int IterateIntervalType_Percentage = 1;

	/**
	 * Interpret the value of iterateInterval as a number of seconds.
	 */
	public static final int IterateIntervalType_Seconds = 0;

	/**
	 * Iterate the effect in the forward direction under normal reading order.
	 */
	public static final int IterateDirection_Forwards = 1;

	/**
	 * Iterate the effect in the backward direction under normal reading order.
	 */
	public static final int IterateDirection_Backwards = 0;

	@Override
	public void writeOut(OutputStream out) throws IOException {
        // After the header, the body is exactly five ints, or 20 bytes. This matches the length
        // set in the default constructor.
        writeOutHeader(out);
        writeLittleEndian(m_iterateInterval, out);
        writeLittleEndian(m_iterateType, out);
        writeLittleEndian(m_iterateDirection, out);
        writeLittleEndian(m_iterateIntervalType, out);
        writeLittleEndian(m_flags, out);
	}

}
