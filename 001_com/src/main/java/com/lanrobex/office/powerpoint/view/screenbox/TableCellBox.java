/*
 * Represents a table cell as a vertical stack of rows framed by margins, with per-side borders and
 * an optional merge range. Hit-testing subtracts the top and left margins before delegating to
 * VerticalLayoutBox, and the cell's iterator adds the top margin back to each Y offset, so callers
 * work in cell coordinates. Width and height include the margins unless a fixed size above zero
 * has been set.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import java.util.ListIterator;

public class TableCellBox extends VerticalLayoutBox {

	int _cellIndexInTable;

	/**
	 * Zero or less, including the default -1, means no fixed height; Height() then uses content
	 * height plus top and bottom margins.
	 */
	int _fixedHeight = -1;

	private int _fixedWidth = -1;

	protected TableBox.MergeRange _merge = null;

	@Override
	public synchronized VerticalLayoutIterator GetChild(int offsetX, int offsetY) {
		// Points in the top or left margin are clamped to zero, so they resolve to the content's
		// top or left edge.
		offsetY -= _topMargin;
		if (offsetY < 0)
			offsetY = 0;
		
		offsetX-=_leftMargin;
		if(offsetX<0){
			offsetX =0;
		}
		return super.GetChild(offsetX, offsetY);
	}

	@Override
	public int Width() {
		
		// Example: content width 200 with left margin 5 and right margin 7 gives 212 when no fixed
		// width is set.
		return _fixedWidth<=0 ? super.Width() + _leftMargin + _rightMargin: _fixedWidth;
	}

	@Override
	public int Height() {
			return _fixedHeight <= 0 ?  super.Height() + _topMargin + _bottomMargin :_fixedHeight;
	}

	public void setHeight(int h) {
		_fixedHeight = h;
	}

	@Override
	public int Type() {
		return TABLE_CELLBOX;
	}

	@Override
	protected synchronized void clear() {
		super.clear();
		// Dropping the merge range makes IsMerged() report false afterwards.
		_merge = null;
	}

	@Override
	protected TableCellBoxIterator createIterator(
			ListIterator<BoxGroup> iterator, BoxGroup currentGroup,
			ListIterator<BaseBox> boxIterator, int y, int l) {
		return new TableCellBoxIterator(iterator, currentGroup, boxIterator, y,
				l);
	}

	public class TableCellBoxIterator extends VerticalLayoutIterator {

		public TableCellBoxIterator(ListIterator<BoxGroup> iterator,
				BoxGroup currentGroup, ListIterator<BaseBox> boxIterator,
				int y, int l) {
			super(iterator, currentGroup, boxIterator, y, l);
		}

		@Override
		public int getYOffset() {
			return super.getYOffset() + _topMargin;
		}

	}

	public boolean IsMerged() {
		return _merge != null;
	}

	public int getFirstMergeCellIndex() {
		return _merge == null ? -1 : _merge.GetTopCellIndex();
	}

	public int getLastMergeCellIndex() {
		return _merge == null ? -1 : _merge.GetBottomCellIndex();
	}

	private int _leftBorder = 1;

	private int _leftMargin = 0;

	private int _rightBorder = 1;

	private int _rightMargin = 0;

	private int _topBorder = 1;

	private int _topMargin = 0;

	private int _bottomBorder = 1;

	private int _bottomMargin = 0;

	public int getBottomBorder() {
		return _bottomBorder;
	}

	public void setBottomBorder(float b) {
		// Border and margin setters round half up for non-negative values, e.g. 2.5 becomes 3 and
		// 2.4 becomes 2; the cast truncates toward zero.
		this._bottomBorder = (int) (b + 0.5);
	}

	public int getBottomMargin() {
		return _bottomMargin;
	}

	public void setBottomMargin(float b) {
		this._bottomMargin = (int) (b + 0.5);
	}

	public int getLeftBorder() {
		return _leftBorder;
	}

	public void setLeftBorder(float l) {
		this._leftBorder = (int) (l + 0.5);
	}

	public int getLeftMargin() {
		return _leftMargin;
	}

	public void setLeftMargin(float l) {
		this._leftMargin = (int) (l + 0.5);
	}

	public int getRightBorder() {
		return _rightBorder;
	}

	public void setRightBorder(float r) {
		this._rightBorder = (int) (r + 0.5);
	}

	public int getRightMargin() {
		return _rightMargin;
	}

	public void setRightMargin(float r) {
		this._rightMargin = (int) (r + 0.5);
	}

	public int getTopBorder() {
		return _topBorder;
	}

	public void setTopBorder(float t) {
		this._topBorder = (int) (t + 0.5);
	}

	public int getTopMargin() {
		return _topMargin;
	}

	public void setTopMargin(float t) {
		this._topMargin = (int) (t + 0.5);
	}

	public void setFixedWidth(int _fixedWidth) {
		this._fixedWidth = _fixedWidth;
	}

	public int getFixedWidth() {
		return _fixedWidth;
	}

}
