package com.lanrobex.mfconverter.base;

/**
 * A record or a GDI object (pen, brush, font) that applies itself to the playback device.
 */
public interface DrawableObject {

	/**
	 * Applies this object to the device's current state or canvas.
	 */
	void draw(PlaybackDevice playback);
}
