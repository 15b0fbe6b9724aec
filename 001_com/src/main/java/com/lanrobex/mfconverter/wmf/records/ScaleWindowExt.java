/*
 * Stores y and x numerator and denominator words from the constructor or from read. Nothing in
 * this class divides them.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

public class ScaleWindowExt extends EMFRecord {

	private int yDenom;
	private int yNum;
	private int xDenom;
	private int xNum;

	public ScaleWindowExt() {
		super(1040);
	}

	public ScaleWindowExt(int yDenom, int yNum, int xDenom, int xNum) {
		this();
		this.yDenom = yDenom;
		this.yNum = yNum;
		this.xDenom = xDenom;
		this.xNum = xNum;
	}

	@Override
	public void read(InputStreamWrapper isw, int recordLength)
			throws IOException {
		// Each pair is denominator first, then numerator, and y comes before x.
		yDenom = isw.readWord();
		yNum = isw.readWord();
		xDenom = isw.readWord();
		xNum = isw.readWord();
	}

}
