package com.lanrobex.office.powerpoint.model;

/**
 * The format of a picture (blip), told from its file name or record type.
 */
public enum BlipType {
	/**
	 * UNKNOW, spelled as it stands, covers any format not listed.
	 */
	JPG, PNG, EMF, WMF, BMP, DIB, GIF, TIFF, PICT, UNKNOW
}
