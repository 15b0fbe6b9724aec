package com.lanrobex.office.awt;

/** A width and a height. */
public class Dimension {

	/**
	 * Public and mutable; the empty constructor leaves both at 0.
	 */
	public int width;
	public int height;

	public Dimension() {
	}

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
