package com.lanrobex.sdk.view.poi.hssf.usermodel;

/** A grouped shape's place inside its group, in the group's own coordinates. */
public final class HSSFChildAnchor extends HSSFAnchor {

	/**
	 * There is no column or row: all four values are in the group's coordinate space.
	 */
	public HSSFChildAnchor(int dx1, int dy1, int dx2, int dy2) {
		super(dx1, dy1, dx2, dy2);
	}
}
