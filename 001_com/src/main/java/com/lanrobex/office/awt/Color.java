package com.lanrobex.office.awt;

/**
 * A colour as one int: red, green and blue in the low three bytes and alpha in the top byte, where
 * an alpha of 0 means no transparency was given.
 */
public class Color {

	private final int value;

	public Color(int value) {
		this.value = value;
	}

	public int getRGB() {
		return value;
	}

	public int getAlpha() {
		// The top byte is alpha: 0x80FF0000 gives alpha 128 and red 255.
		return (value >>> 24) & 0xFF;
	}

	public int getRed() {
		return (value >> 16) & 0xFF;
	}

	public int getGreen() {
		return (value >> 8) & 0xFF;
	}

	public int getBlue() {
		return value & 0xFF;
	}

	@Override
	public boolean equals(Object o) {
		// Alpha takes part, so 0x00FF0000 and 0xFFFF0000 are not equal.
		return o instanceof Color && ((Color) o).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}
}
