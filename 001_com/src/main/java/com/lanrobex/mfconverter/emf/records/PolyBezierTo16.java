/*
 * Same as PolyBezierTo under type 88, except that the points are read with readS rather than
 * readL.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class PolyBezierTo16 extends PolyBezierTo {

	public PolyBezierTo16 () {
		super(88);
	}
	
	@Override
	public void read(InputStreamWrapper is, int size) throws IOException {
		super.readS(is, size);
	}
}
