/*
 * Reads the color with readColor into the inherited color field. Everything else comes from the
 * EMF SetTextColor superclass.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class SetTextColor extends com.lanrobex.mfconverter.emf.records.SetTextColor {

	public SetTextColor() {
		super(521);
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		color = isw.readColor();
	}

}
