package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A sheet's split or frozen panes: the split's column and row, and the first visible column and
 * row of the right and lower panes.
 */
public class PaneInformation {

	private final short x;
	private final short y;
	private final short topRow;
	private final short leftColumn;
	private final boolean frozen;

	public PaneInformation(short x, short y, short top, short left, boolean frozen) {
		this.x = x;
		this.y = y;
		this.topRow = top;
		this.leftColumn = left;
		this.frozen = frozen;
	}

	/** The number of frozen columns (or the vertical split's place). */
	public short getVerticalSplitPosition() {
		return x;
	}

	/** The number of frozen rows (or the horizontal split's place). */
	public short getHorizontalSplitPosition() {
		return y;
	}

	/**
	 * The first visible row of the lower pane.
	 */
	public short getHorizontalSplitTopRow() {
		return topRow;
	}

	/**
	 * The first visible column of the right pane.
	 */
	public short getVerticalSplitLeftColumn() {
		return leftColumn;
	}

	/**
	 * True for frozen panes, false for a plain split.
	 */
	public boolean isFreezePane() {
		return frozen;
	}
}
