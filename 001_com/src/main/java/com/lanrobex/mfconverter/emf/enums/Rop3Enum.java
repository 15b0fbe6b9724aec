package com.lanrobex.mfconverter.emf.enums;

import android.util.SparseArray;

/**
 * Ternary raster operations (bit block transfers): how source, pattern (brush) and destination
 * combine. The byte at bits 16-23 of each code is its unique index.
 */
public enum Rop3Enum {
	BLACKNESS(0x00000042),
	NOTSRCERASE(0x001100A6),
	NOTSRCCOPY(0x00330008),
	SRCERASE(0x00440328),
	DSTINVERT(0x00550009),
	PATINVERT(0x005A0049),
	SRCINVERT(0x00660046),
	SRCAND(0x008800C6),
	D(0x00AA0029),
	MERGEPAINT(0x00BB0226),
	MERGECOPY(0x00C000CA),
	SRCCOPY(0x00CC0020),
	SRCPAINT(0x00EE0086),
	PATCOPY(0x00F00021),
	PATPAINT(0x00FB0A09),
	WHITENESS(0x00FF0062);

	private static final SparseArray<Rop3Enum> byIndex = new SparseArray<Rop3Enum>();
	static {
		for (Rop3Enum rop : values()) {
			byIndex.put(rop.getIndex(), rop);
		}
	}

	private final int val;

	Rop3Enum(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	public int getIndex() {
		return (val >> 16) & 0xFF;
	}

	/**
	 * Finds the operation of a full raster-operation code (or of its index byte); null if unknown.
	 */
	public static Rop3Enum findByIndex(int code) {
		if (code == BLACKNESS.val) {
			return BLACKNESS;
		}
		return byIndex.get(code > 0xFF ? (code >> 16) & 0xFF : code);
	}
}
