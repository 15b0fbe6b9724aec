package com.lanrobex.office.powerpoint.properties.ext;

/**
 * How a gradient fills beyond its ends: the end colours stretch, it repeats, or it repeats mirrored.
 */
public enum ShaderTileMode {
	/**
	 * Clamp extends the end colours past the ends of the gradient.
	 */
	Clamp, Repeat, Mirror
}
