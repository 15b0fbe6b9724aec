package com.lanrobex.office.wio.view.bean;

/** A Rect holds four integer coordinates for a rectangle. The rectangle is
 * represented by the coordinates of its 4 edges (left, top, right bottom).
 * These fields can be accessed directly. Use width() and height() to retrieve
 * the rectangle's width and height. Note: most methods do not check to see that
 * the coordinates are sorted correctly (i.e. left <= right and top <= bottom).
 */
public class BRect {
	public int top;
	public int bottom;
	public int left;
	public int right;

	public BRect() {
		this.top = 0;
		this.bottom = 0;
		this.left = 0;
		this.right = 0;
	}

	/**
	 * Create a new {@linkplain BRect} with the specified coordinates. Note: no
	 * range checking is performed, so the caller must ensure that
	 * <code>left &lt;= right</code> and <code>top &lt;= bottom</code>.
	 *
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public BRect(final int left, final int top, final int right, final int bottom) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	/**
	 * Returns true if (x,y) is inside the rectangle. The left and top are
	 * considered to be inside, while the right and bottom are not. This means
	 * that for a x,y to be contained: left <= x < right and top <= y < bottom.
	 * An empty rectangle never contains any point.
	 *
	 * @param x
	 *            The X coordinate of the point being tested for containment
	 * @param y
	 *            The Y coordinate of the point being tested for containment
	 * @return true iff (x,y) are contained by the rectangle, where containment
	 *         means left <= x < right and top <= y < bottom
	 */
	public boolean contains(final int x, final int y) {
		// The emptiness test comes first, so an inverted rectangle such as left=5, right=2
		// contains nothing even when x lies between the two values.
		return left < right && top < bottom // check for empty first
				&& x >= left && x < right && y >= top && y < bottom;
	}

	public int height() {
		return bottom - top;
	}

	/**
	 * If the specified rectangle intersects this rectangle, set this rectangle
	 * to that intersection, otherwise set this rectangle to the empty
	 * rectangle. A null rectangle leaves this one unchanged.
	 *
	 * @param src
	 */
	public void intersect(final BRect src) {
		if (src != null) {
			// Each edge moves inward only. For example, (0,0,10,10) intersected with (5,5,20,20)
			// gives (5,5,10,10).
			left = left < src.left ? src.left : left;
			top = top < src.top ? src.top : top;
			right = right > src.right ? src.right : right;
			bottom = bottom > src.bottom ? src.bottom : bottom;
			// Rectangles that touch or do not overlap leave an inverted or zero-size result. That
			// result is reset to all zeros, so callers see one canonical empty rectangle.
			if (!isValid()) {
				left = 0;
				top = 0;
				right = 0;
				bottom = 0;
			}
		}
	}

	/**
	 * Return true if the rectangle is non-empty (left < right and top < bottom)
	 *
	 * @return true if the rectangle is non-empty (left < right and top <
	 *         bottom)
	 */
	public boolean isValid() {
		return left < right && top < bottom;
	}

	/**
	 * Offset the rectangle by adding dx to its left and right coordinates, and
	 * adding dy to its top and bottom coordinates.
	 *
	 * @param dx
	 *            The amount to add to the rectangle's left and right
	 *            coordinates
	 * @param dy
	 *            The amount to add to the rectangle's top and bottom
	 *            coordinates
	 */
	public void move(final int dx, final int dy) {
		left += dx;
		right += dx;
		top += dy;
		bottom += dy;
	}

	/**
	 * Only the coordinates are copied, so later changes to src do not affect this rectangle. A
	 * null src throws NullPointerException.
	 */
	public void set(final BRect src) {
		top = src.top;
		bottom = src.bottom;
		left = src.left;
		right = src.right;
	}

	/**
	 * The last two arguments are a width and a height, unlike the four-edge constructor. For
	 * example, set(2,3,10,4) gives left=2, top=3, right=12, bottom=7.
	 */
	public void set(final int left, final int top, final int width, final int height) {
		this.top = top;
		this.bottom = top + height;
		this.left = left;
		this.right = left + width;
	}

	@Override
	public String toString() {
		final String l = "left=" + left;
		final String t = ",top=" + top;
		final String r = ",right=" + right;
		final String b = ",bottom=" + bottom;

		// The output has no closing parenthesis. Code that parses this text must not expect one.
		return "attributes(" + l + t + r + b;
	}

	public int width() {
		return right - left;
	}

}
