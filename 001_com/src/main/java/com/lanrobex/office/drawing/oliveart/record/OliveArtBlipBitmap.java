package com.lanrobex.office.drawing.oliveart.record;

/**
 * A bitmap picture record (JPEG, PNG, DIB, TIFF): id(s), a one-byte marker, then the image file.
 */
public class OliveArtBlipBitmap extends OliveArtBlip {

	@Override
	public byte[] getPicturedata() {
		// Skips the id(s) and the one-byte marker; a body no longer than these gives an empty
		// picture.
		int start = uidSize() + 1;
		if (field_pictureData.length <= start) {
			return new byte[0];
		}
		byte[] image = new byte[field_pictureData.length - start];
		System.arraycopy(field_pictureData, start, image, 0, image.length);
		return image;
	}
}
