package com.lanrobex.mfconverter.emf.enums;

/**
 * Modes of EMR_MODIFYWORLDTRANSFORM.
 */
public enum WorldTransformEnum {
	MWT_IDENTITY(1),
	MWT_LEFTMULTIPLY(2),
	MWT_RIGHTMULTIPLY(3),
	MWT_SET(4);

	private final int val;

	WorldTransformEnum(int val) {
		this.val = val;
	}

	public int getVal() {
		return val;
	}

	/** Returns null for an unknown mode. */
	public static WorldTransformEnum findByValue(int val) {
		// A value of 0 or above 4 matches no mode and gives null.
		for (WorldTransformEnum mode : values()) {
			if (mode.val == val) {
				return mode;
			}
		}
		return null;
	}
}
