package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How a gradient continues past its ends.
 */
public enum ShaderTileMode {
	/**
	 * Clamp is the only tile mode this enum offers.
	 */
	Clamp
}
