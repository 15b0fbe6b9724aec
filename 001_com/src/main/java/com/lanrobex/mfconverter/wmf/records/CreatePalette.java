package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.Palette;

import java.io.IOException;

/**
 * Instance of this class represents a palette creation record;
 * the palette is stored on the playback device.
 */

public class CreatePalette extends EMFRecord {

	private Palette palette;

	public CreatePalette() {
		super(247);
	}
	
	public CreatePalette(Palette palette) {
		this();
		this.palette = palette;
	}

	/**
	 * The device's returned slot is not kept here, unlike the brush, font and pen records.
	 */
	@Override
	public void draw(PlaybackDevice playbackDevice) {		
		// palette is null unless read or the second constructor supplied it.
		playbackDevice.saveRecordObject(palette);
	}

	@Override
	public void read(InputStreamWrapper wmf, int len) throws IOException {		
		this.palette = new Palette(wmf);
	}

}
