package com.lanrobex.sdk.view.poi.ddf;

/** OfficeArtClientAnchorSheet: a shape's cell anchor (flag, two corners with their offsets). */
public class EscherClientAnchorRecord extends EscherRecord {

	/**
	 * The id is a negative short; compare it with getRecordId(), not with an int literal.
	 */
	public static final short RECORD_ID = (short) 0xF010;

	private short flag;
	/**
	 * The fields are shorts, so values above 32767 read back negative; mask with 0xFFFF for
	 * unsigned use.
	 */
	private short col1, dx1, row1, dy1, col2, dx2, row2, dy2;

	public short getFlag() {
		return flag;
	}

	public void setFlag(short flag) {
		this.flag = flag;
	}

	public short getCol1() {
		return col1;
	}

	public void setCol1(short col1) {
		this.col1 = col1;
	}

	public short getDx1() {
		return dx1;
	}

	public void setDx1(short dx1) {
		this.dx1 = dx1;
	}

	public short getRow1() {
		return row1;
	}

	public void setRow1(short row1) {
		this.row1 = row1;
	}

	public short getDy1() {
		return dy1;
	}

	public void setDy1(short dy1) {
		this.dy1 = dy1;
	}

	public short getCol2() {
		return col2;
	}

	public void setCol2(short col2) {
		this.col2 = col2;
	}

	public short getDx2() {
		return dx2;
	}

	public void setDx2(short dx2) {
		this.dx2 = dx2;
	}

	public short getRow2() {
		return row2;
	}

	public void setRow2(short row2) {
		this.row2 = row2;
	}

	public short getDy2() {
		return dy2;
	}

	public void setDy2(short dy2) {
		this.dy2 = dy2;
	}
}
