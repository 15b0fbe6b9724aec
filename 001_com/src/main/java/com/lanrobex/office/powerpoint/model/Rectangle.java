package com.lanrobex.office.powerpoint.model;

/**
 * An integer rectangle by its edges, as a shape's text box or a drawer's bounds.
 */
public class Rectangle {

	public int left;

	public int top;

	public int right;

	public int bottom;

	public Rectangle(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getX() {
		return left;
	}

	public int getY() {
		return top;
	}

	/**
	 * Width is right minus left: (10, 20, 30, 50) gives 20 by 30. The fields are public, so either
	 * can go negative.
	 */
	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}

	@Override
	public String toString() {
		return "Rectangle(" + left + ", " + top + ", " + right + ", " + bottom + ")";
	}
}
