package com.lanrobex.sdk.view.poi.ddf;

/** OfficeArtChildAnchor: a grouped shape's rectangle in its group's coordinates. */
public class EscherChildAnchorRecord extends EscherRecord {

	/**
	 * The id is a negative short; compare it with getRecordId(), also a short, not with an int
	 * literal.
	 */
	public static final short RECORD_ID = (short) 0xF00F;

	/**
	 * Group coordinates, kept as plain ints.
	 */
	private int dx1, dy1, dx2, dy2;

	public int getDx1() {
		return dx1;
	}

	public void setDx1(int dx1) {
		this.dx1 = dx1;
	}

	public int getDy1() {
		return dy1;
	}

	public void setDy1(int dy1) {
		this.dy1 = dy1;
	}

	public int getDx2() {
		return dx2;
	}

	public void setDx2(int dx2) {
		this.dx2 = dx2;
	}

	public int getDy2() {
		return dy2;
	}

	public void setDy2(int dy2) {
		this.dy2 = dy2;
	}
}
