/*
 * Holds the measured metrics of one horizontal row: text length, length without trailing spaces,
 * width with and without trailing spaces, height, baseline offset and optional list numbering. It
 * is a leaf: both GetChild overloads return null, so BaseBox.free() calls its empty clear()
 * instead of descending.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import junit.framework.Assert;

/**
 * 横向布局box，是VerticalLayoutBox的子节点，同时只管理它自身的属性信息。
 * 
 */
public class RowBox extends BaseBox {

	protected int _textSize;

	protected int _lengthWithoutSpaces;

	protected int _width;

	/**
	 * Kept apart from _width; only _width is returned by Width(), so only _width feeds the
	 * containing box's maximum width.
	 */
	protected int _widthWithLastSpaces;

	protected int _height;

	protected int _baselineOffset;

	protected ListItemInfo _listItemInfo;

	public int getBaseLineOffset() {
		return _baselineOffset;
	}

	public void setBaseLineOffset(int baseLineOffset) {
		_baselineOffset = baseLineOffset;
	}

	public void setWidth(int newWidth) {
		_width = newWidth;
	}

	public void setHeight(int newHeight) {
		_height = newHeight;
	}

	/**
	 * The length goes into _textSize, which Length() returns; VerticalLayoutBox adds that value to
	 * its group and box totals when the row is added.
	 */
	public void setLength(int newLength) {
		_textSize = newLength;
	}

	public int getLengthWithoutSpaces() {
		return _lengthWithoutSpaces;
	}

	public void setLengthWithoutSpaces(int _lengthWithoutSpaces) {
		this._lengthWithoutSpaces = _lengthWithoutSpaces;
	}

	public int getWidthWithLastSpaces() {
		return _widthWithLastSpaces;
	}

	public void setWidthWithLastSpaces(int _widthWithLastSpaces) {
		this._widthWithLastSpaces = _widthWithLastSpaces;
	}

	public ListItemInfo getListItemInfo() {
		return _listItemInfo;
	}

	public void setListItemInfo(ListItemInfo _listItemInfo) {
		this._listItemInfo = _listItemInfo;
	}

	@Override
	public BaseBoxIterator GetChild(int offsetX, int offsetY) {
		return null;
	}

	@Override
	public BaseBoxIterator GetChild(int textOffset) {
		return null;
	}

	@Override
	public int Width() {
		return _width;
	}

	@Override
	public int Height() {
		return _height;
	}

	@Override
	public int Length() {
		return _textSize;
	}

	/**
	 * 
	 * Override from BaseBox.
	 */
	@Override
	public int Type() {
		return ROWBOX;
	}

	@Override
	protected void clear() {

	}

	@Override
	public void checkOk() {
		// A row passes only with a non-negative height and at least one character; a zero-length
		// row fails the JUnit assertion.
		Assert.assertTrue(_height >= 0 && _textSize > 0);
	}

	/**
	 * toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(getClass().getSimpleName());
		builder.append(" [");
		builder.append("Length=");
		builder.append(_textSize);
		builder.append(',');

		builder.append("LengthWithouSpaces=");
		builder.append(_lengthWithoutSpaces);
		builder.append(',');

		builder.append("Width=");
		builder.append(_width);
		builder.append(',');

		builder.append("WidthLastSpaces=");
		builder.append(_widthWithLastSpaces);
		builder.append(',');

		builder.append("Height=");
		builder.append(_height);
		builder.append(',');

		builder.append("BaselineOffset=");
		builder.append(_baselineOffset);
		builder.append(',');

		builder.append("ListItemInfo=");
		// A missing list info is printed as the word null rather than left out.
		String listItemInfo = _listItemInfo == null ? "null" : _listItemInfo
				.toString();
		builder.append(listItemInfo);
		builder.append(']');

		return builder.toString();
	}

}
