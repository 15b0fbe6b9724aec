package com.lanrobex.sdk.view.poi.hssf.usermodel;

/** A drawing object of a sheet: its parent (null at the top level) and its anchor. */
public abstract class HSSFShape {

	private final HSSFShape parent;
	private final HSSFAnchor anchor;

	/**
	 * Both are kept as passed; a shape at the top level of the drawing has a null parent.
	 */
	protected HSSFShape(HSSFShape parent, HSSFAnchor anchor) {
		this.parent = parent;
		this.anchor = anchor;
	}

	public HSSFShape getParent() {
		return parent;
	}

	public HSSFAnchor getAnchor() {
		return anchor;
	}
}
