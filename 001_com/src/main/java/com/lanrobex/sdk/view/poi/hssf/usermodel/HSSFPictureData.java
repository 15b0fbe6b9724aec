package com.lanrobex.sdk.view.poi.hssf.usermodel;

/** A picture's bytes and its format (HSSFWorkbook.PICTURE_TYPE_*). */
public class HSSFPictureData {

	private final byte[] data;
	private final int format;

	HSSFPictureData(byte[] data, int format) {
		this.data = data;
		this.format = format;
	}

	public byte[] getData() {
		// The array itself: writing to it changes the picture.
		return data;
	}

	public int getFormat() {
		return format;
	}
}
