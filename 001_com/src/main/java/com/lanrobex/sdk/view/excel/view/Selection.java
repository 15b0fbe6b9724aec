/*
 * Describes the sheet selection as an inclusive rectangle (top, left, bottom, right) plus an
 * active cell (selRow, selCol), with Integer.MAX_VALUE as an open bound reaching to the end.
 * bRowSelected marks whole rows (right open), bColSelected whole columns (bottom open), and both
 * together the whole sheet; the hit tests, extend and isVisible branch on these flags. read and
 * write use the same field order so a selection can be restored from a RandomAccessFile.
 */
package com.lanrobex.sdk.view.excel.view;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class Selection implements Cloneable, Serializable {
	private static final long serialVersionUID = 1L;
	
	public int selCol;
	public int selRow;
	public int top;
	public int left;
	public int bottom;
	public int right;
	public boolean bRowSelected;
	public boolean bColSelected;

	public Selection() {
		bColSelected = false;
		bRowSelected = false;
		top = left = right = bottom = 0;
		selCol = selRow = 0;
	}

	public boolean isCellSelected(int col, int rowId) {
		if (bRowSelected && bColSelected) {
			// Whole-sheet case: every cell from the top-left corner on is selected.
			if ((col >= left) && (rowId >= top))
				return true;
			else
				return false;
		}
		// Bounds are inclusive on all sides: a single cell at row 3, column 2 has top = bottom = 3
		// and left = right = 2.
		return (col >= left) && (col <= right) && (rowId >= top) && (rowId <= bottom);
	}

	public boolean isHeaderSelectedCol(int cols) {
		return (cols >= left) && (cols <= right);
	}

	public boolean isHeaderSelectedRow(int row) {
		return ((row <= bottom) && (row >= top));
	}

	public boolean isVisible(TableRange range) {
		// A null range is never visible. Only one axis is tested for overlap: without bColSelected
		// the rows are compared, with only bColSelected the columns, and a whole-sheet selection
		// is always visible.
		if (range != null) {
			if (!bColSelected) {
				if (range.firstRow > bottom) {
					return false;
				}
				if (range.lastRow < top) {
					return false;
				}
			} else if (!bRowSelected) {
				if (range.firstColumn > right) {
					return false;
				}
				if (range.lastColumn < left) {
					return false;
				}
			}
		} else {
			return false;
		}
		return true;
	}

	public void set(int top, int left, int bottom, int right, int row, int col) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
		// -1 for either column bound means all columns (0 to Integer.MAX_VALUE), and the same
		// holds for rows below.
		if ((this.left == -1) || (this.right == -1)) {
			this.left = 0;
			this.right = Integer.MAX_VALUE;
		}
		if ((this.top == -1) || (this.bottom == -1)) {
			this.top = 0;
			this.bottom = Integer.MAX_VALUE;
		}
		selRow = row;
		selCol = col;
		// The flags test the right and bottom arguments as passed, so only an explicit
		// Integer.MAX_VALUE sets them.
		bRowSelected = (right == (Integer.MAX_VALUE));
		bColSelected = (bottom == (Integer.MAX_VALUE));
	}

	public void set(int row, int col) {
		// -1 marks an open axis: set(4, 2) picks one cell, set(4, -1) row 4, set(-1, 2) column 2,
		// set(-1, -1) everything. The active cell is then overwritten with the raw arguments,
		// including any -1.
		if (row != -1) {
			if (col != -1) {
				top = row;
				bottom = row;
				left = col;
				right = col;
				bRowSelected = bColSelected = false;
			} else {
				setRowSelected(row);
			}
		} else if (col != -1) {
			setColSelected(col);
		} else {
			selectAll();
		}
		selRow = row;
		selCol = col;
	}

	public void setColSelected(int col) {
		bColSelected = true;
		left = col;
		right = col;
		top = 0;
		bottom = Integer.MAX_VALUE;
		selRow = 0;
		selCol = col;
	}
	
	public void setColSelected(int col, int col2, int selCol) {
		bColSelected = true;
		top = 0;
		left = col;
		right = col2;
		bottom = Integer.MAX_VALUE;
		this.selCol = selCol;
	}

	public void setRowSelected(int row) {
		bRowSelected = true;
		top = row;
		bottom = row;
		left = 0;
		right = Integer.MAX_VALUE;
		selRow = row;
		selCol = 0;
	}

	public void setRowsSelected(int row, int row2, int selRow) {
		bRowSelected = true;
		top = row;
		bottom = row2;
		left = 0;
		right = Integer.MAX_VALUE;
		this.selRow = selRow;
		selCol = 0;
	}

	public Object clone() {
		// Copies each field into a fresh instance instead of calling Object.clone, so the result
		// shares no state with this one.
		Selection sel = new Selection();
		sel.bColSelected = bColSelected;
		sel.bRowSelected = bRowSelected;
		sel.bottom = bottom;
		sel.left = left;
		sel.right = right;
		sel.selCol = selCol;
		sel.selRow = selRow;
		sel.top = top;
		return sel;
	}

	public void extend(int topb, int leftb, int bottomb, int rightb) {
		// Only plain rectangles grow; whole-row, whole-column and whole-sheet selections are left
		// as they are. Each side only moves outward: rows 2..2 extended with 0..5 become 0..5.
		if (!bRowSelected && !bColSelected) {
			if (topb < top) {
				top = topb;
			}
			if (leftb < left) {
				left = leftb;
			}
			if (bottomb > bottom) {
				bottom = bottomb;
			}
			if (rightb > right) {
				right = rightb;
			}
		}
	}

	public boolean isOneCell() {
		return (left == right) && (top == bottom);
	}


	public void selectAll() {
		bColSelected = bRowSelected = true;
		left = 0;
		top = 0;
		selRow = 0;
		selCol = 0;
		right = Integer.MAX_VALUE;
		bottom = Integer.MAX_VALUE;
	}

	public void read(RandomAccessFile myFile) throws IOException {
		// Order must match write: top, bottom, left, right, selRow, selCol, then the two flags,
		// giving six 4-byte ints and two 1-byte booleans, 26 bytes per selection.
		top = myFile.readInt();
		bottom = myFile.readInt();
		left = myFile.readInt();
		right = myFile.readInt();
		selRow = myFile.readInt();
		selCol = myFile.readInt();
		bRowSelected = myFile.readBoolean();
		bColSelected = myFile.readBoolean();
	}

	public void write(RandomAccessFile myFile) throws IOException {
		myFile.writeInt(top);
		myFile.writeInt(bottom);
		myFile.writeInt(left);
		myFile.writeInt(right);
		myFile.writeInt(selRow);
		myFile.writeInt(selCol);
		myFile.writeBoolean(bRowSelected);
		myFile.writeBoolean(bColSelected);
	}
}
