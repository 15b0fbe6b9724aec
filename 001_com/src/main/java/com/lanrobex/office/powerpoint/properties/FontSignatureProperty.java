/*
 * Wraps a FontSignature, a pair of public int arrays sized 2 and 4 by default, as a Property whose
 * equals compares both arrays element by element.
 */
package com.lanrobex.office.powerpoint.properties;

import java.io.Serializable;
import java.util.Arrays;

public class FontSignatureProperty implements Property{
	private static final long serialVersionUID = 6456109157165957484L;
	private FontSignature value;

	public FontSignatureProperty(FontSignature value) {
		super();
		this.value = value;
	}
	public FontSignature getValue() {
		return value;
	}
	@Override
	public boolean equals(Property p) {
		if(p instanceof FontSignatureProperty){
			FontSignature fs = ((FontSignatureProperty) p).value;
			// Arrays.equals treats two null arrays as equal, but a null FontSignature on either
			// side throws NullPointerException.
			return Arrays.equals(fs.fsCsb , value.fsCsb) && Arrays.equals(fs.fsUsb , value.fsUsb); 
		}else
			return false;
	}
	public static class FontSignature implements Serializable {
		private static final long serialVersionUID = 5405516314340304979L;
		public int[] fsCsb = new int[2];
		public int[] fsUsb = new int[4];

		public FontSignature() {
		}

		/**
		 * Stores the caller's arrays by reference without checking their lengths, so later changes
		 * to those arrays show through.
		 */
		public FontSignature(int[] fsCsb, int[] fsUsb) {
			super();
			this.fsCsb = fsCsb;
			this.fsUsb = fsUsb;
		}
	}
}
