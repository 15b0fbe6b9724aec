package com.lanrobex.office.OOXML.DrawML;

/**
 * Collects what a blipFill says about its picture: the relationship id of the image part.
 */
public class PictureBuilder {

	protected String _blipId;

	public String getBlipId() {
		return _blipId;
	}

	/**
	 * A later blip overwrites an earlier id; only the last is kept.
	 */
	public void setBlipId(String blipId) {
		_blipId = blipId;
	}
}
