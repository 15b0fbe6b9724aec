/*
 * Reads a raster operation and a rectangle, adds the rectangle's corners to the stream wrapper's
 * min/max values, and on draw hands the rectangle to ImageArtist with the device's bitmap, canvas
 * and brush paint.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.InputStreamWrapperImpl;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.Rop3Enum;
import com.lanrobex.mfconverter.raster.ImageArtist;

import java.io.IOException;

public class PATBLT extends EMFRecord {

	private int rasterOperation;
	private int height;
	private int width;
	private int yLeft;
	private int xLeft;

	public PATBLT() {
		super(1565);

	}

	@Override
	public void draw(PlaybackDevice playbackDevice) {
		ImageArtist imageArtist = new ImageArtist();

		Rop3Enum rop3Enum = Rop3Enum.findByIndex(rasterOperation);
		imageArtist.drawImage(null, playbackDevice.getBitmap(),
				playbackDevice.getCanvas(), playbackDevice.getBrushPaint(), 0,
				0, 0, 0, xLeft, yLeft, width, height, rop3Enum);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// The raw DWord is kept as is and only mapped through Rop3Enum.findByIndex when draw runs.
		rasterOperation = isw.readDWord();
		height = isw.readSignedShort();
		width = isw.readSignedShort();
		yLeft = isw.readSignedShort();
		xLeft = isw.readSignedShort();
		((InputStreamWrapperImpl) isw).updateMinMaxValues(xLeft, yLeft);
		((InputStreamWrapperImpl) isw).updateMinMaxValues(xLeft + width, yLeft
				+ height);
	}

}
