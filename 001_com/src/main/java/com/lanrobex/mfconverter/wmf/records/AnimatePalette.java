package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.Palette;

import java.io.IOException;

/**
 * Instance of this class represents a palette animation record,
 * which carries a Palette object.
 */

public class AnimatePalette extends EMFRecord {
	/**
	 * Stays null until read fills it in, or whatever the second constructor was given.
	 */
	private Palette palette;

	public AnimatePalette() {
		this(null);
	}

	public AnimatePalette(Palette palette) {
		super(1078);
		this.palette = palette;
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {
		// Replaces any palette passed to the constructor; len is ignored, so Palette alone decides
		// how many bytes are consumed.
		palette = new Palette(wmf);
	}
}
