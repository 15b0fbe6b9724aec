/*
 * Wraps a font signature made of usb and csb int arrays as a property; equals compares both arrays
 * element by element with Arrays.equals, and toString prints their contents.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;
import java.util.Arrays;

public class FontSignatureProperty extends Property {

	private static final long serialVersionUID = -1997809997564564431L;
	
	public static class FontSignature implements Serializable {
		private static final long serialVersionUID = 6121327658173212169L;

		/**USB signature */
		public int[] usb;
		/**CSB signature */
		public int[] csb;
		
		public FontSignature() {
			usb = new int[4];
			csb = new int[2];
		}
		
		/**
		 * Stores the given arrays by reference, whereas the no-argument constructor allocates four
		 * usb zeros and two csb zeros.
		 */
		public FontSignature(int[] usb, int[] csb) {
			this.usb = usb;
			this.csb = csb;
		}
	}

	private FontSignature value; 
	public FontSignatureProperty(FontSignature value) {
		this.value = value;
	}

	public FontSignature getValue() {
		return value;
	}
	
	@Override
	public boolean equals(Property obj) {
		boolean result = false;
		if (obj instanceof FontSignatureProperty) {
			FontSignatureProperty other = (FontSignatureProperty)obj;
			result = Arrays.equals(value.usb, other.value.usb) && Arrays.equals(value.csb, other.value.csb);
		}
		return result;
	}

	@Override
	public String toString() {
		// Reads usb[0] to usb[3] and csb[0] to csb[1], so shorter arrays throw. The numbers run
		// together; for example, usb {1,2,3,4} prints as USB(1234).
		return
				"FontSignature( USB(" +
				value.usb[0] + value.usb[1] + value.usb[2] + value.usb[3] +
				"), CSB(" + value.csb[0] + value.csb[1] + "))";
	}

}
