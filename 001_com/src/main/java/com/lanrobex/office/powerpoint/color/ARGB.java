/*
 * Serializable color type with constructors for RGB, ARGB and a packed int; their bodies are
 * empty.
 */
package com.lanrobex.office.powerpoint.color;

import java.io.Serializable;

public class ARGB implements Serializable {
	private static final long serialVersionUID = 1L;

	public ARGB(int red, int green, int blue) {
	}
	
	public ARGB(int alpha, int red, int green, int blue) {
	}

	public ARGB(int color) {
	}
	
}
