package com.lanrobex.office.wio.docmodel.color;

/**
 * A colour by its red, green and blue channels (0 to 255).
 */
public class RGB {

	/**
	 * The fields are public and unchecked, so values outside 0 to 255 are kept as given.
	 */
	public int red;

	public int green;

	public int blue;

	public RGB(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
