package com.lanrobex.office.drawing.util;

/**
 * An integer rectangle: its top-left corner and size.
 */
public class Rectangle {

	public int x;

	public int y;

	public int width;

	public int height;

	public Rectangle() {
	}

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public String toString() {
		return "Rectangle[x=" + x + ",y=" + y + ",width=" + width + ",height=" + height + "]";
	}

	/** Whether the point lies inside, the left and top edges included. */
	public boolean contains(int px, int py) {
		// Right and bottom edges are excluded, so a zero or negative size contains no point.
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
