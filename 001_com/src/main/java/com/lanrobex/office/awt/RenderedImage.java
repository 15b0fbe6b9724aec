/*
 * Exposes getData and getColorModel, which return null and 0.
 */
package com.lanrobex.office.awt;

public class RenderedImage {
	public Object getData(){
		return null;
	}
	
	public int getColorModel(){
		return 0;
	}
}
