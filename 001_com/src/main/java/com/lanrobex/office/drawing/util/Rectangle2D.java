package com.lanrobex.office.drawing.util;

/**
 * A rectangle in fractional coordinates; one made with no values is empty, at the origin.
 */
public class Rectangle2D {

	public double getX() {
		return 0;
	}

	public double getY() {
		return 0;
	}

	public double getWidth() {
		return 0;
	}

	public double getHeight() {
		return 0;
	}

	/** The smallest integer rectangle that holds this one. */
	public Rectangle getBounds() {
		int left = (int) Math.floor(getX());
		int top = (int) Math.floor(getY());
		// Floor of the near edge, ceiling of the far one: x 0.5 with width 1.2 gives x 0, width 2.
		int right = (int) Math.ceil(getX() + getWidth());
		int bottom = (int) Math.ceil(getY() + getHeight());
		return new Rectangle(left, top, right - left, bottom - top);
	}

	/** A rectangle of double values. */
	public static class Double extends Rectangle2D {

		/**
		 * Public fields: changing them changes what the getters and getBounds report.
		 */
		public double x;

		public double y;

		public double width;

		public double height;

		public Double(double x, double y, double width, double height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		@Override
		public double getX() {
			return x;
		}

		@Override
		public double getY() {
			return y;
		}

		@Override
		public double getWidth() {
			return width;
		}

		@Override
		public double getHeight() {
			return height;
		}
	}
}
