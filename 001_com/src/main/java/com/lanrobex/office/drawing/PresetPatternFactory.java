package com.lanrobex.office.drawing;

import android.graphics.Bitmap;

import javax.annotation.Nonnull;

public final class PresetPatternFactory {
	private PresetPatternFactory() {
	}

	/**
	 * convert a preset pattern into a bitmap
	 * 
	 * @param pattern
	 *            preset pattern
	 * @param foreground
	 *            foreground color
	 * @param background
	 *            background color
	 * @return bitmap
	 */
	@Nonnull
	public static Bitmap create(@Nonnull PresetPattern pattern, int foreground, int background) {
		// The bitmap is 8 by 8 ARGB_8888, with set pattern bits painted in the foreground color.
		return pattern.create(foreground, background);
	}

	/**
	 * convert a preset pattern into windows DIB file
	 */
	@Nonnull
	public static byte[] createDIB(@Nonnull PresetPattern pattern) {
		// Yields a complete 94-byte monochrome BMP using a fixed white and black palette; the
		// colors chosen at render time are not stored in it.
		return pattern.createDIB();
	}
}
