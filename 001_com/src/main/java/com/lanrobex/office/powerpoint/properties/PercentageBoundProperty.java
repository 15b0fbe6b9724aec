package com.lanrobex.office.powerpoint.properties;

/**
 * Insets of a rectangle from each edge, in 1/1000 percent of its size (100000 is the whole size):
 * a picture's crop (srcRect) or its stretch box (fillRect).
 */
public class PercentageBoundProperty implements Property {
	private static final long serialVersionUID = 1L;

	/**
	 * Each inset is in 1/1000 percent: 25000 is a quarter of the size, and 0 leaves that edge
	 * where it is.
	 */
	private final int left;
	private final int top;
	private final int right;
	private final int bottom;

	public PercentageBoundProperty(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getRight() {
		return right;
	}

	public int getBottom() {
		return bottom;
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof PercentageBoundProperty)) {
			return false;
		}
		PercentageBoundProperty p = (PercentageBoundProperty) property;
		// Bounds are equal only when all four insets match.
		return left == p.left && top == p.top && right == p.right && bottom == p.bottom;
	}

	@Override
	public String toString() {
		return "BOUND(" + left + ", " + top + ", " + right + ", " + bottom + ")";
	}
}
