package com.lanrobex.mfconverter.emf.enums;

import java.util.HashMap;

/**
 * Stock object handles: an object index with the high bit set selects one of these.
 */
public enum StockObjectEnum {
	/**
	 * With the high bit set, every value is a negative Java int.
	 */
	WHITE_BRUSH(0x80000000),
	LTGRAY_BRUSH(0x80000001),
	GRAY_BRUSH(0x80000002),
	DKGRAY_BRUSH(0x80000003),
	BLACK_BRUSH(0x80000004),
	NULL_BRUSH(0x80000005),
	WHITE_PEN(0x80000006),
	BLACK_PEN(0x80000007),
	NULL_PEN(0x80000008),
	OEM_FIXED_FONT(0x8000000A),
	ANSI_FIXED_FONT(0x8000000B),
	ANSI_VAR_FONT(0x8000000C),
	SYSTEM_FONT(0x8000000D),
	DEVICE_DEFAULT_FONT(0x8000000E),
	DEFAULT_PALETTE(0x8000000F),
	SYSTEM_FIXED_FONT(0x80000010),
	DEFAULT_GUI_FONT(0x80000011),
	DC_BRUSH(0x80000012),
	DC_PEN(0x80000013);

	private static final HashMap<Integer, StockObjectEnum> all = new HashMap<Integer, StockObjectEnum>();
	static {
		for (StockObjectEnum o : values()) {
			// Keyed by the full handle, so 0x80000004 finds BLACK_BRUSH, while 4 alone and
			// 0x80000009 give null.
			all.put(o.val, o);
		}
	}

	private final int val;

	StockObjectEnum(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	/** Returns null for an index that names no stock object. */
	public static StockObjectEnum findByVal(int val) {
		return all.get(val);
	}
}
