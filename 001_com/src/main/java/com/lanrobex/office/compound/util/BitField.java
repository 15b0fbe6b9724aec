package com.lanrobex.office.compound.util;

/**
 * A field of bits within an int (a flag or a small number), given by its mask.
 */
public class BitField {

	private final int mask;
	private final int shiftCount;

	public BitField(int mask) {
		this.mask = mask;
		// The shift is the position of the lowest mask bit: mask 0x0070 gives shift 4, so
		// getValue(0x0035) is 3.
		this.shiftCount = mask == 0 ? 0 : Integer.numberOfTrailingZeros(mask);
	}

	/** The field's value in holder, shifted down. */
	public int getValue(int holder) {
		// >>> keeps a field in the top bit positive: mask 0x80000000 gives 1, not -1.
		return (holder & mask) >>> shiftCount;
	}

	/** Whether any bit of the field is set in holder. */
	public boolean isSet(int holder) {
		return (holder & mask) != 0;
	}

	/** holder with the field set to value. */
	public int setValue(int holder, int value) {
		// Value bits beyond the field are dropped: value 9 into mask 0x0070 stores 1.
		return (holder & ~mask) | ((value << shiftCount) & mask);
	}

	public short setShortValue(short holder, short value) {
		// The short is sign-extended here, but the cast back keeps only its low 16 bits.
		return (short) setValue(holder, value);
	}

	/** holder with all the field's bits set or cleared. */
	public int setBoolean(int holder, boolean flag) {
		return flag ? holder | mask : holder & ~mask;
	}

	public byte setByteBoolean(byte holder, boolean flag) {
		return (byte) setBoolean(holder, flag);
	}

	public short setShortBoolean(short holder, boolean flag) {
		return (short) setBoolean(holder, flag);
	}
}
