package com.lanrobex.office.drawing.util;

/**
 * A colour of a drawing: alpha, red, green and blue in one int (0xAARRGGBB); opaque unless an
 * alpha is given.
 */
public class Color {

	private final int value;

	/** From 0xAARRGGBB when hasAlpha, else from 0xRRGGBB made opaque. */
	public Color(int rgb, boolean hasAlpha) {
		// Without alpha the top byte is forced to 0xFF: 0x123456 becomes 0xFF123456.
		value = hasAlpha ? rgb : 0xFF000000 | rgb;
	}

	public Color(int red, int green, int blue) {
		this(red, green, blue, 255);
	}

	public Color(int red, int green, int blue, int alpha) {
		// Each part is masked to 8 bits, so 256 becomes 0.
		value = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF);
	}

	public int getRGB() {
		return value;
	}

	public int getAlpha() {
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
		return o instanceof Color && ((Color) o).value == value;
	}

	@Override
	public int hashCode() {
		return value;
	}
}
