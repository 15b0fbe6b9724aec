package com.lanrobex.mfconverter.wmf.objects;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * WMF ColorRef: red, green, blue and a reserved byte.
 */
public class ColorRef {

	/**
	 * Holds whatever readColor returns; no channel is split out or checked here.
	 */
	private final int color;

	public ColorRef(InputStreamWrapper in) throws IOException {
		color = in.readColor();
	}

	public int getColor() {
		return color;
	}
}
