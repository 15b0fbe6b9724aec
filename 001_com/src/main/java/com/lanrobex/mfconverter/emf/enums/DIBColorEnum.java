package com.lanrobex.mfconverter.emf.enums;

public enum DIBColorEnum {
	
	DIB_RGB_COLORS(0), DIB_PAL_COLORS(1), DIB_PAL_INDICE(2);
	private int val;
	/**
	 * Returns null for any code other than 0, 1 or 2.
	 */
	public static DIBColorEnum findByVal(int val) {
		for (DIBColorEnum mapModeEnum : DIBColorEnum.values()) {
			if (mapModeEnum.getVal() == val) {
				return mapModeEnum;
			}
		}
		return null;
	}

	private DIBColorEnum(int i) {
		val = i;
	}

	public int getVal() {
		return val;
	}

}
