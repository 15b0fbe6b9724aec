/*
 * Models a table as one row-ordered vector of cell boxes, a grid that lists each row's cell
 * indices, and cached per-row heights, widths and text lengths. The table's text is its cells'
 * text joined in vector order. Text offsets, cell indices, rows and x/y positions are converted
 * into each other by summing cell lengths, row heights and cell widths. Vertically merged cells
 * share a MergeRange, and a cell that continues a merge is measured with the width and height of
 * the range's top cell. The grid is built with addCellsAt, addCell and endRow; caches holding -1
 * are rebuilt lazily, and the inner iterators walk cells in order or over a rectangular selection.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

import java.lang.reflect.Array;
import java.util.ListIterator;
import java.util.Vector;

import com.google.common.base.Preconditions;

public class TableBox extends BaseBox {
	/**
	 * Cursor over the cells that keeps a text offset in step with the cell index. Moves and set
	 * lock the enclosing TableBox; hasNext, hasPrevious and getNext do not.
	 */
	public class TableBoxIterator implements BaseBoxIterator {
		/**
		 * The move state tells set and getYOffset whether the current cell is at _cellIndex - 1
		 * (after next) or at _cellIndex (after previous or getNext).
		 */
		private static final int NEXT = 1;
		private static final int NOT_INITED = 0;
		private static final int PREV = 2;
		private int _nextPrevState = NOT_INITED;
		/**
		 * Index of the cell next() would return; it moves in step with the wrapped list iterator.
		 */
		protected int _cellIndex;
		private ListIterator<TableCellBox> _iterator;
		/**
		 * Start of the last cell returned by next, or of cell _cellIndex after construction,
		 * previous or getNext; _cellSize is what must still be added to reach the following cell,
		 * and is 0 when this already points at cell _cellIndex.
		 */
		protected int _textOffset;
		/**
		 * Length of the last returned cell.
		 */
		protected int _textLength;
		protected int _cellSize;
		/**
		 * Stays -1 until a cell is returned; the notify methods use it to pick the row to
		 * invalidate.
		 */
		private int _lastReturnedCellIndex = -1;

		/**
		 * cellIdx may equal the cell count, which puts the cursor at the end; the offset comes
		 * from the cached row lengths.
		 */
		protected TableBoxIterator(int cellIdx) {
			synchronized (TableBox.this) {
				_cellIndex = cellIdx;
				_iterator = m_cells.listIterator(cellIdx);
				_textOffset = getCellOffset(cellIdx);
				_nextPrevState = NOT_INITED;
				_cellSize = 0;
			}
		}

		/**
		 * The caller supplies the text offset; no move has happened yet, so _cellSize is 0.
		 */
		protected TableBoxIterator(int cellIdx, int textOffset) {
			synchronized (TableBox.this) {
				_cellIndex = cellIdx;
				_iterator = m_cells.listIterator(cellIdx);
				_textOffset = textOffset;
				_nextPrevState = NOT_INITED;
				_cellSize = 0;

			}
		}

		/**
		 * The copy keeps the index and offset but starts with no move state and a zero cell size,
		 * so set and getYOffset on it need a move first.
		 */
		@Override
		public BaseBoxIterator Clone() {
			return new TableBoxIterator(_cellIndex, _textOffset);
		}

		@Override
		public boolean hasNext() {
			return _iterator.hasNext();
		}

		/**
		 * The previous cell's size is added before the returned cell's length becomes the pending
		 * size, so the offset ends at the returned cell's start. Example with lengths 3 and 5 from
		 * index 0: the first call gives offset 0 and size 3, the second gives 0 + 3 = 3 and size
		 * 5. Stamping the index lets GetCellIndex find the cell later.
		 */
		@Override
		public BaseBox next() {
			synchronized (TableBox.this) {
				TableCellBox next = _iterator.next();
				next._cellIndexInTable = _cellIndex;
				_lastReturnedCellIndex = _cellIndex;
				_cellIndex++;
				_textOffset += _cellSize;
				_cellSize = _textLength = next.Length();
				_nextPrevState = NEXT;
				return next;
			}
		}

		@Override
		public boolean hasPrevious() {
			return _iterator.hasPrevious();
		}

		/**
		 * Returns the same cell a preceding next() returned, as ListIterator does. The offset
		 * moves to the end of the pending cell and back by the returned length. Example: after
		 * next() gave cell 1 at offset 3 with size 5, this gives 3 + 5 - 5 = 3 and resets the size
		 * to 0.
		 */
		@Override
		public BaseBox previous() {
			synchronized (TableBox.this) {
				TableCellBox prev = _iterator.previous();
				_cellIndex--;
				prev._cellIndexInTable = _cellIndex;
				_lastReturnedCellIndex = _cellIndex;
				_textOffset += _cellSize;
				_cellSize = _textLength = prev.Length();
				_textOffset -= _cellSize;
				_cellSize = 0;
				_nextPrevState = PREV;
				return prev;
			}
		}

		@Override
		public int nextIndex() {
			return _cellIndex;
		}

		@Override
		public int previousIndex() {
			return _cellIndex - 1;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		/**
		 * Throws IllegalStateException before any move. After next, the length difference between
		 * the replaced cell and the new one is added to this cursor's offset and to the table's
		 * cached text size; after previous, neither is adjusted.
		 */
		@Override
		public void set(BaseBox object) {
			synchronized (TableBox.this) {
				Preconditions.checkState(_nextPrevState != NOT_INITED);
				if (_nextPrevState == NEXT) {
					TableCellBox box = m_cells.get(_cellIndex - 1);
					int diff = object.Length() - box.Length();
					_textOffset += diff;
					m_textSize += diff;
				}
				_iterator.set((TableCellBox) object);
			}
		}

		@Override
		public void add(BaseBox e) {
			throw new UnsupportedOperationException();
		}

		/**
		 * Peeks at cell _cellIndex without moving the list iterator. The pending size is added so
		 * the offset points at that cell, and the state becomes PREV. Many table methods call
		 * this, which changes the cursor's offset and state. Throws past the last cell.
		 */
		@Override
		public BaseBox getNext() {
			_textOffset += _cellSize;
			_cellSize = 0;
			TableCellBox result = m_cells.get(_cellIndex);
			result._cellIndexInTable = _cellIndex;
			_lastReturnedCellIndex = _cellIndex;
			_nextPrevState = PREV;
			return result;
		}

		public int getTextLength() {
			return _textLength;
		}

		@Override
		public int getTextOffset() {
			return _textOffset;
		}

		/**
		 * Top y of the current cell's row.
		 */
		@Override
		public int getYOffset() {
			Preconditions.checkState(_nextPrevState != NOT_INITED);
			return (_nextPrevState == NEXT ? GetCellYOffset(_cellIndex - 1) : GetCellYOffset(_cellIndex));
		}

		/**
		 * A height change recomputes the row height at once; a width change only invalidates the
		 * row and table width for later rebuilding.
		 */
		@Override
		public void notifyExtendChanged(int diffW, int diffH) {
			int row = GetRowIndexPrv(_lastReturnedCellIndex);
			if (row >= 0) {
				if (diffH != 0) {
					RecalculateRowHeight(row);
				}
				if (diffW != 0) {
					InvalidateRowWidth(row);
				}
			}
		}

		/**
		 * The row is invalidated before getCellOffset runs because getCellOffset sums cached row
		 * lengths and would otherwise read the stale one.
		 */
		@Override
		public void notifyTextSizeChanged(int diffSize) {
			synchronized (TableBox.this) {
				int row = GetRowIndexPrv(_lastReturnedCellIndex);
				if (row >= 0) {
					InvalidateRowLength(row);
				}

				_textOffset = getCellOffset(_cellIndex);
				m_textSize += diffSize;
			}
		}
	}

	/**
	 * Walks the cells of a rectangular selection row by row and reports each visible cell's text
	 * offset and length. The horizontal span is the union of the two end cells' x ranges, and each
	 * row is entered at the cell under the span's left edge.
	 */
	public class TableSelectionIterator {
		private int _textLength;
		private int _textOffset;
		private int _currentRow;
		private int _lastRow;
		private int _selLeft;
		private int _selRight;
		/**
		 * These three fields describe the cell next() will report; _textOffset and _textLength
		 * describe the last one reported.
		 */
		private int _nextCell;
		private int _nextXOffset;
		private int _nextTextOffset;

		/**
		 * Reversed ends are swapped. Example: end cells covering x 10 to 20 and 30 to 40 give a
		 * span from 10 to 40.
		 */
		public TableSelectionIterator(int cell1, int cell2) {
			if (cell2 < cell1) {
				int tmp = cell1;
				cell1 = cell2;
				cell2 = tmp;
			}
			_currentRow = GetRowIndexPrv(cell1);
			_lastRow = GetRowIndexPrv(cell2);

			int left1 = GetXOffset(_currentRow, cell1);
			TableCellBox cellBox = m_cells.get(cell1);
			int right1 = left1 + cellBox.Width();
			int left2 = GetXOffset(_lastRow, cell2);
			cellBox = m_cells.get(cell2);
			int right2 = left2 + cellBox.Width();
			if (left1 < left2) {
				_selLeft = left1;
			} else {
				_selLeft = left2;
			}
			if (right2 > right1) {
				_selRight = right2;
			} else {
				_selRight = right1;
			}

			IntRef xInRow = TypeRef.of(0);
			_nextCell = GetCellInRowByX(_currentRow, _selLeft, xInRow);
			_nextXOffset = xInRow.value;
			_nextTextOffset = getCellOffset(_nextCell);
		}

		public int getTextLength() {
			return _textLength;
		}

		public int getTextOffset() {
			return _textOffset;
		}

		/**
		 * next() leaves _nextXOffset at or past _selRight once the last row is done, which ends
		 * the walk.
		 */
		public boolean hasNext() {
			return (_nextXOffset < _selRight);
		}

		/**
		 * The x position always grows by the top cell's width, so a hidden part of a merge still
		 * takes up its column. The loop repeats while the reported cell is such a hidden part,
		 * except when the walk runs out of rows.
		 */
		public void next() {
			while (true) {
				int topCell, currentCell;
				boolean currentCellIsHidden;
				TableCellBox currentBox = m_cells.get(_nextCell);
				if (currentBox.IsMerged()) {
					topCell = currentBox.getFirstMergeCellIndex();
					if (topCell == _nextCell) {
						// do as for simple not merged cell
						currentCell = _nextCell;
						topCell = currentCell;
						currentCellIsHidden = false;
					} else {
						currentCell = _nextCell;
						currentCellIsHidden = true;
					}
				} else {
					topCell = _nextCell;
					currentCellIsHidden = false;
				}

				_textOffset = _nextTextOffset;
				_textLength = currentBox.Length();
				_nextTextOffset += _textLength;
				_nextXOffset += m_cells.get(topCell).Width();
				// On reaching the right edge, the next row is entered at the left edge, and the
				// lengths of the skipped cells are added. Example: three cells per row, each 10
				// wide and 2 long, selecting cells 1 and 4: cell 1 is reported at offset 2. Then x
				// reaches 20, and cells 2 and 3 raise the next offset from 4 to 8, which is cell
				// 4's start.
				if (_nextXOffset >= _selRight) {
					// switch to next row
					_currentRow++;
					if (_currentRow > _lastRow) {
						break;
					}

					currentCell = _nextCell;
					currentCell++;
					IntRef xInRow = TypeRef.of(0);
					_nextCell = GetCellInRowByX(_currentRow, _selLeft, xInRow);
					_nextXOffset = xInRow.value;
					while (currentCell < _nextCell) {
						_nextTextOffset += m_cells.get(currentCell).Length();
						currentCell++;
					}
				} else {
					_nextCell++;
				}
				if (!currentCellIsHidden) {
					break;
				}
			}
		}
	}

	/**
	 * Sorted cell indices of one vertical merge. The constructor adds one entry and nothing here
	 * removes any, so the first and last entries exist and are the top and bottom cells.
	 */
	public class MergeRange {
		protected Vector<Integer> m_range;

		public MergeRange(int cellIndex) {
			m_range = new Vector<Integer>();
			m_range.add(cellIndex);
		}

		/**
		 * Returns the position of cellIndex, the position that keeps the list sorted when it is
		 * absent, or -1 when it exceeds every entry. Example for [2, 5, 9]: 6 gives 2, 1 gives 0,
		 * 10 gives -1; for [5], 3 gives 0 and 7 gives -1.
		 */
		private int FindPosForCell(int cellIndex) {
			int size = m_range.size();
			int start = 0;
			int end = size - 1;
			while (end - start > 1) {
				int index = (end + start) / 2;
				int value = m_range.get(index);
				if (value > cellIndex) {
					end = index;
				} else if (value < cellIndex) {
					start = index;
				} else {
					return index;
				}
				if (start < end) {
					continue;
				}
				if (m_range.get(start) < cellIndex) {
					return start + 1;
				}
				return start;
			}
			if (m_range.get(start) < cellIndex) {
				if (m_range.get(end) < cellIndex) {
					return -1;
				}
				return end;
			}
			return start;
		}

		/**
		 * -1 means append; an index already present is inserted again beside its copy.
		 */
		public void Add(int cellIndex) {
			int i = FindPosForCell(cellIndex);
			if (i != -1) {
				m_range.insertElementAt(cellIndex, i);
			} else {
				m_range.add(cellIndex);
			}
		}

		public boolean ContainsCell(int cellIndex) {
			int pos = FindPosForCell(cellIndex);
			if (pos >= 0 && pos < m_range.size()) {
				int value = m_range.get(pos);
				return (value == cellIndex);
			}
			return false;
		}

		public int GetTopCellIndex() {
			return m_range.get(0);
		}

		public int GetBottomCellIndex() {
			return m_range.get(m_range.size() - 1);
		}

		/**
		 * Adds shift to every entry not smaller than startIndex, so order is kept. Example: [2, 5,
		 * 9] shifted from 5 by 1 becomes [2, 6, 10].
		 */
		protected void ShiftFromIndex(int startIndex, int shift) {
			int pos = FindPosForCell(startIndex);
			if (pos == -1) {
				return;
			}
			int len = m_range.size();
			for (int i = pos; i < len; i++) {
				int value = m_range.get(i);
				value += shift;
				m_range.set(i, value);
			}
		}
	}

	/**
	 * Cache marker for "not computed"; the lazy getters rebuild when they find it.
	 */
	private static final int INVALID_VALUE = -1;
	/**
	 * Builder state for addCell and endRow: whether the next cell opens a new row, and its index
	 * in m_cells.
	 */
	protected boolean m_insertInNewRow = true;
	protected int m_insertPosition = 0;
	/**
	 * Size of the scratch arrays in RecreateMerges, which assumes no row holds more cells than
	 * this.
	 */
	private static final int MAX_NUMBER_OF_COLUMNS = 64;
	private int m_rows; // num of rows
	/**
	 * Row r is read as the consecutive indices from m_table[r][0] up to row r + 1's first index,
	 * or up to the cell count for the last row, so every row needs at least one entry.
	 */
	private int m_table[][]; // rows x [cells in row indexing for m_cells]
	private int m_rowHeights[]; // rows x height
	private int m_rowWidths[]; // rows x width
	private int m_rowLengths[]; // rows x length
	private int m_tableWidth = INVALID_VALUE; // real table width
	private int m_textSize = INVALID_VALUE; // real textsize of all cells

	/**
	 * Created lazily by NewMerge; each merged cell's _merge points at one of these ranges.
	 */
	protected Vector<MergeRange> m_merges;

	/**
	 * A cell's position here is its cell index and fixes where its text falls in the table.
	 */
	protected Vector<TableCellBox> m_cells;

	/**
	 * The widest row is cached until InvalidateRowWidth resets it.
	 */
	@Override
	public int Width() {
		if (m_tableWidth == INVALID_VALUE) {
			int w = 0;
			for (int i = 0; i < m_rows; ++i) {
				w = Math.max(w, RowWidth(i));
			}
			m_tableWidth = w;
		}
		return m_tableWidth;
	}

	public int RowWidth(int row) {
		Preconditions.checkPositionIndex(row, m_rows);
		int width = m_rowWidths[row];
		if (width == INVALID_VALUE) {
			RecalculateRowWidth(row);
			width = m_rowWidths[row];
		}
		return width;
	}

	/**
	 * A merged cell counts with its range's top width. Example: widths 10 and 20 plus a cell whose
	 * top is 15 wide give 45.
	 */
	public void RecalculateRowWidth(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		int startCell = m_table[row][0];
		int endCell;
		if (row < m_rows - 1) {
			endCell = m_table[row + 1][0];
		} else {
			endCell = m_cells.size();
		}
		int width = 0;
		for (int cell = startCell; cell < endCell; ++cell) {
			TableCellBox box = m_cells.elementAt(cell);
			if (box.IsMerged()) {
				box = m_cells
						.elementAt(box._merge.GetTopCellIndex());
			}
			width += box.Width();
		}
		m_rowWidths[row] = width;
	}

	/**
	 * The table width is reset too, because the widest row may change.
	 */
	public void InvalidateRowWidth(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		m_rowWidths[row] = INVALID_VALUE;
		m_tableWidth = INVALID_VALUE;
	}

	/**
	 * Sums cached heights without recomputing; 0 before any row exists.
	 */
	@Override
	public int Height() {
		if (m_rowHeights != null) {
			int i = 0;
			for (int i1 = 0; i1 < m_rowHeights.length; ++i1) {
				i += m_rowHeights[i1];
			}
			return i;
		}
		return 0;
	}

	public int GetRowHeight(int r) {
		Preconditions.checkPositionIndex(r, m_rows);
		return m_rowHeights[r];
	}

	/**
	 * A row is as high as its tallest cell. A merged cell counts only in the bottom row of its
	 * range, with the top cell's height minus the range's rows above. Example: a 50-high cell over
	 * rows 1 and 2, with row 1 at 30, asks row 2 for 20. Upper rows must therefore be current
	 * first.
	 */
	public void RecalculateRowHeight(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		int maxHeight = 0;
		for (int col = 0; col < m_table[row].length; ++col) {
			int cellIndex = m_table[row][col];
			TableCellBox box = m_cells.get(cellIndex);
			int h;
			if (!box.IsMerged()) {
				h = box.Height();
			} else {
				if (box._merge.GetBottomCellIndex() != cellIndex) {
					continue;
				}
				int topCell = box._merge.GetTopCellIndex();
				TableCellBox box1 = m_cells.get(topCell);
				h = box1.Height();
				int startRow = GetRowIndexPrv(topCell);
				for (int i = startRow; i < row; ++i) {
					h -= m_rowHeights[i];
				}
			}
			if (h > maxHeight) {
				maxHeight = h;
			}
		}
		m_rowHeights[row] = maxHeight;
	}

	/**
	 * Applies minRowHeight as a floor after the normal recomputation.
	 */
	public void RecalculateRowHeight(int row, int minRowHeight) {
		RecalculateRowHeight(row);
		m_rowHeights[row] = Math.max(m_rowHeights[row], minRowHeight);
	}

	/**
	 * Any negative value triggers a full sum over all cells.
	 */
	@Override
	public int Length() {
		if (m_textSize < 0) {
			RecalculateLength();
		}
		return m_textSize;
	}

	/**
	 * Fills the cache that RowLength and getCellOffset read.
	 */
	public void RecalculateRowLength(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		int startCell = m_table[row][0];
		int endCell;
		if (row < m_rows - 1) {
			endCell = m_table[row + 1][0];
		} else {
			endCell = m_cells.size();
		}
		int len = 0;
		for (int cell = startCell; cell < endCell; ++cell) {
			TableCellBox box = m_cells.elementAt(cell);
			len += box.Length();
		}
		m_rowLengths[row] = len;
	}

	/**
	 * The total is reset before summing, so a table without cells stores 0 rather than
	 * INVALID_VALUE.
	 */
	protected int RecalculateLength() {
		m_textSize = 0;
		if (m_cells != null) {
			for (int i = 0; i < m_cells.size(); i++) {
				m_textSize += m_cells.get(i).Length();
			}
		}
		return m_textSize; // might be 0
	}

	/**
	 * The table's total text size is left as it is.
	 */
	public void InvalidateRowLength(int row) {
		if (row < 0 || row > m_rows) {
			return;
		}
		m_rowLengths[row] = INVALID_VALUE;
	}

	@Override
	public int Type() {
		return 2;
	}

	/**
	 * Throws IllegalStateException when a cache disagrees with the cells. Each row height must
	 * equal its tallest cell, and each row width must equal the widths summed with top-cell widths
	 * for continued merges. The table width must be unset or the widest row, and the text size
	 * must equal all cell lengths.
	 */
	@Override
	public void checkOk() {
		boolean ok = true;
		int textLen = 0;
		int tableW = 0;
		for (int r = 0; r < m_table.length; ++r) {
			int rowH = 0, rowW = 0;
			int[] row = m_table[r];
			for (int c = 0; c < row.length; ++c) {
				int idx = row[c];
				TableCellBox cell = m_cells.get(idx);
				cell.checkOk();
				rowH = Math.max(rowH, cell.Height());
				if (rowW != INVALID_VALUE) {
					if (cell.IsMerged()
							&& cell.getFirstMergeCellIndex() != idx) {
						rowW += m_cells.get(cell.getFirstMergeCellIndex())
								.Width();
					} else {
						rowW += cell.Width();
					}
				}
				textLen += cell.Length();
			}
			Preconditions.checkState(m_rowHeights[r] == rowH);
			Preconditions.checkState(m_rowWidths[r] == rowW);
			tableW = Math.max(tableW, rowW);
		}
		Preconditions.checkState(m_tableWidth == INVALID_VALUE
				|| tableW == m_tableWidth);
		Preconditions.checkState(textLen == m_textSize && ok);
	}

	/**
	 * Only the cell and merge lists are dropped; methods that test m_cells for null then return
	 * their empty results.
	 */
	@Override
	protected void clear() {
		if (m_merges != null) {
			m_merges.clear();
			m_merges = null;
		}
		if (m_cells != null) {
			m_cells.clear();
			m_cells = null;
		}
	}

	/**
	 * The first cell whose running end passes textOffset wins. Example with lengths 3 and 5:
	 * offsets 0 to 2 give cell 0, 3 to 7 give cell 1, and 8 or more give null.
	 */
	@Override
	public TableBoxIterator GetChild(int textOffset) {
		// search cell by text offset
		if (m_cells != null) {
			int offset = 0;

			int i = 0;
			for (i = 0; i < m_cells.size(); i++) {
				TableCellBox cellBox = m_cells.elementAt(i);
				offset += cellBox.Length();
				if (offset > textOffset) {
					return new TableBoxIterator(i);
				}
			}
		}
		return null;
	}

	/**
	 * Null only when cells or grid are missing.
	 */
	@Override
	public BaseBoxIterator GetChild(int offsetX, int offsetY) {
		int cell = FindCell(offsetX, offsetY);
		return cell != -1 ? new TableBoxIterator(cell) : null;
	}

	public TableBoxIterator getIterator(int startCellIdx) {
		return new TableBoxIterator(startCellIdx);
	}

	/**
	 * calculates cell index by offsetX/Y
	 * 
	 * @param offsetX
	 * @param offsetY
	 * @return
	 */
	public int FindCell(int offsetX, int offsetY) {
		// The row is the first whose bottom passes offsetY, and the cell is the first whose right
		// edge passes offsetX. A merged cell is then replaced by its range's top.
		if (m_cells != null && m_table != null) {
			int offset, row, cell;

			offset = 0;
			for (row = 0; row < m_rows; row++) {
				offset += m_rowHeights[row];
				if (offset > offsetY) {
					break;
				}
			}
			int startCellIndex = m_table[row][0];
			int endCellIndex;

			if (row < m_rows - 1) {
				endCellIndex = m_table[row + 1][0];
			} else {
				endCellIndex = m_cells.size();
			}

			offset = 0;
			cell = startCellIndex;
			for (; cell < endCellIndex; cell++) {
				offset += GetCellWidth(cell);
				if (offset > offsetX) {
					break;
				}
			}
			TableCellBox box = m_cells.get(cell);
			if (box.IsMerged()) {
				cell = box._merge.GetTopCellIndex();
			}
			return cell;
		}
		return -1;
	}

	/**
	 * calculates row index by y, starting from the given row
	 * 
	 * @param row
	 * @param y
	 * @return
	 */
	public int FindRow(int row, int y) {
		// y is measured from the given row's top; m_rows comes back when y reaches the table's
		// bottom. Example: heights 20, 30 from row 0 with y 25 give row 1.
		int h = 0;
		int r = row;
		for (; r < m_rows; ++r) {
			h += m_rowHeights[r];
			if (h > y) {
				break;
			}
		}
		return r;
	}

	/**
	 * used to find cell actual width, for merged cells - width of the top
	 * merged cell
	 * 
	 * @param cellIndex
	 * @return
	 */
	public int GetCellWidth(int cellIndex) {
		// elementAt throws for a bad index; a null entry becomes IllegalStateException.
		TableCellBox cell = m_cells.elementAt(cellIndex);
		if (cell == null) {
			throw new IllegalStateException();
		}
		if (cell.IsMerged()) {
			int topCell = cell._merge.GetTopCellIndex();
			if (cellIndex != topCell) {
				cell = m_cells.elementAt(topCell);
			}
		}
		return cell.Width();
	}

	public TableCellBox GetCell(int index) {
		return m_cells.get(index);
	}

	/**
	 * row index by cell index, fast binary search, prev version
	 * 
	 * @param cell
	 * @return
	 */
	public int GetRowIndexPrv(int cell) {
		// Binary search for the last row whose first index is at or before cell. Example: rows
		// starting at 0, 3, 5 and 8 give row 2 for cell 6 and row 3 for cell 8. Returns -1 only
		// without a grid; an index below row 0's start still gives 0.
		if (m_table != null) {
			int i = 0;
			int k = m_rows - 1, m;
			while (true) {
				if (k - i <= 1) {
					return m_table[k][0] <= cell ? k : i;
				}
				m = (i + k) / 2;
				int r = m_table[m][0];
				if (r > cell) {
					k = m;
				} else if (r < cell) {
					if ((i = m) == k) {
						return i;
					}
				} else {
					return m;
				}
			}
		}
		return -1;
	}

	/**
	 * A merged cell's visible depth is its top cell's height minus the range's rows above, and its
	 * top index is returned. -1 when no cell reaches below offsetY.
	 */
	private int FindCellInRow(int row, int offsetY) {
		int h, cell, startCellIndex, endCellIndex, startR, c;

		startCellIndex = m_table[row][0];

		if (row < m_rows - 1) {
			endCellIndex = m_table[row + 1][0];
		} else {
			endCellIndex = m_cells.size();
		}

		for (cell = startCellIndex; cell < endCellIndex; cell++) {
			c = cell;
			TableCellBox box = m_cells.elementAt(cell);
			if (box.IsMerged()) {
				c = box._merge.GetTopCellIndex();
				box = m_cells.elementAt(c);
				startR = GetRowIndexPrv(c);
				h = box.Height();
				for (int i = startR; i < row; ++i) {
					h -= m_rowHeights[i];
				}
			} else {
				h = box.Height();
			}
			if (h > offsetY) {
				return c;
			}
		}
		return -1;
	}

	/**
	 * Takes the cell's x as the widths before it in its row, then walks the adjacent row for a
	 * cell starting at exactly that x. Otherwise, exact gives -1; without it, the cell whose left
	 * edge first passes x is returned, or the row's last cell. Example: x 15 against widths 10,
	 * 10, 10 gives the third cell. Going up from row 0 gives -1.
	 */
	private int FindNextCellUpOrDown(int cellIndex, boolean bUp, boolean exact) {
		int ci = -1, len = 0, row = GetRowIndexPrv(cellIndex), offsetX, x, i;

		if (bUp) {
			if (row <= 0) {
				return ci;
			}
		} else {
			if (row >= m_rows) {
				return ci;
			}
		}

		offsetX = x = 0;
		for (len = m_table[row].length, i = 0; i < len; i++) {
			ci = m_table[row][i];
			if (ci == cellIndex) {
				break;
			}
			offsetX += GetCellWidth(ci);
		}
		if (bUp) {
			row -= 1;
		} else {
			row += 1;
		}
		for (len = m_table[row].length, i = 0; i < len; i++) {
			ci = m_table[row][i];
			if (x == offsetX) {
				return ci;
			}
			if (x > offsetX) {
				break;
			}
			x += GetCellWidth(ci);
		}
		return exact ? -1 : ci;
	}

	/**
	 * Accumulates widths, using top widths for merged cells, until a right edge passes offsetX,
	 * then returns that cell's top index with its left edge in xInRow. Example: widths 10, 20, 10
	 * and offsetX 25 give the second cell and 10. A point past the row gives the last cell.
	 */
	private int GetCellInRowByX(int row, int offsetX, IntRef xInRow) {
		// very dancerouse method: cell will present table cell only if
		// it's width actually top cell width, if table has merged cell -
		// may return cell diff from cell holding offsetX, but
		// search offsetX with utmost exactness, i.e. to the pixel
		int x = 0, startCellIndex, endCellIndex, cell, topCell = 0;
		TableCellBox cellBox = null;
		startCellIndex = m_table[row][0];
		endCellIndex = m_table[row][m_table[row].length - 1] + 1;
		for (cell = startCellIndex; cell < endCellIndex; cell++) {
			cellBox = m_cells.get(cell);
			topCell = cell;
			if (cellBox.IsMerged()) {
				topCell = cellBox.getFirstMergeCellIndex();
				if (topCell != cell) {
					cellBox = m_cells.get(topCell);
				}
			}
			x += cellBox.Width();
			if (x > offsetX) {
				break;
			}
		}
		cell = topCell;
		if (xInRow != null) {
			x -= cellBox.Width();
			xInRow.value = x;
		}
		return cell;
	}

	/**
	 * A merged cell spans the rows from its first merge cell's row to its last's; the do-while
	 * counts at least one.
	 */
	private int GetCellOutHeightPrv(int cellIndex, TableCellBox cell) {
		// merged cells span through rows
		int h = 0, row1;

		if (cell.IsMerged()) {
			int topCell = cell.getFirstMergeCellIndex();
			int lastCell = cell.getLastMergeCellIndex();
			row1 = GetRowIndexPrv(topCell);
			int row2 = GetRowIndexPrv(lastCell);
			do {
				h += GetRowHeight(row1);
			} while (++row1 <= row2);
		} else {
			row1 = GetRowIndexPrv(cellIndex);
			h = GetRowHeight(row1);
		}

		return h;
	}

	/**
	 * addCell calls this before inserting so the ranges still name the same cells.
	 */
	private void ShiftMerges(int pos, int shift) {
		if (m_merges != null) {
			int len = m_merges.size();
			for (int i = 0; i < len; i++) {
				m_merges.get(i).ShiftFromIndex(pos, shift);
			}
		}
	}

	/**
	 * Adds the cached lengths of all rows before the cell's row, then that row's cells before it.
	 * Example: rows starting at 0 and 3, every cell 2 long: cell 4 gives 6 + 2 = 8. Indices past
	 * the end are capped, giving the total; without cells the result is 0.
	 */
	private int getCellOffset(int cellIndex) {
		// cellIndex == m_cells.size() is allowed
		if (m_cells != null) {
			int len = m_cells.size();
			int i = 0;
			int row = 1;
			for (; row < m_rows && m_table[row][0] <= cellIndex; row++) {
				i += RowLength(row - 1);
			}
			int firstRowCell = m_table[row - 1][0];
			len = (cellIndex < len) ? cellIndex : len;
			for (int cell = firstRowCell; cell < len; ++cell) {
				TableCellBox box = m_cells.get(cell);
				i += box.Length();
			}
			return i;
		}
		return 0;
	}

	/**
	 * y adds the rows above; x adds the cells before it in its row, using top widths for merged
	 * ones.
	 */
	public CellCoords GetCellCoords(int cellIndex) {
		int row = GetRowIndexPrv(cellIndex);
		int firstCell = m_table[row][0];

		CellCoords result = new CellCoords();

		for (int i = 0; i < row; ++i) {
			result.y += m_rowHeights[i];
		}

		for (int i = firstCell; i < cellIndex; ++i) {
			result.x += GetCellWidth(i);
		}

		return result;
	}

	/**
	 * (0, 0) when the table has no cells.
	 */
	public CellCoords GetCellCoords(TableCellBox box) {
		Preconditions.checkNotNull(box);
		if (m_cells != null) {
			int i = GetCellIndex(box);
			if (i < 0) {
				throw new IndexOutOfBoundsException();
			}
			return GetCellCoords(i);
		}
		return new CellCoords();
	}

	/**
	 * Relies on the index stamped by addCell or an iterator move, and throws
	 * IllegalArgumentException when that slot holds a different cell, as after an insertion before
	 * it that did not restamp it.
	 */
	public int GetCellIndex(TableCellBox box) {
		Preconditions.checkArgument(box == m_cells.get(box._cellIndexInTable));
		return box._cellIndexInTable;
	}

	/**
	 * Uses the cell the iterator would return next.
	 */
	public int GetCellOutHeight(TableBoxIterator boxI) {
		int cellIndex = boxI._cellIndex;
		TableCellBox cell = m_cells.get(cellIndex);
		return GetCellOutHeightPrv(cellIndex, cell);
	}

	public int GetCellOutHeight(TableCellBox cell) {
		// boxI.getNext() or iterator (document context) must point at this cell
		// unfortunately, we always have to find cell index
		int cellIndex = GetCellIndex(cell);
		return GetCellOutHeightPrv(cellIndex, cell);
	}

	public int GetCellYOffset(int cellIndex) {
		int y = 0, row;
		row = GetRowIndexPrv(cellIndex);
		for (int i = 0; i < row; ++i) {
			y += m_rowHeights[i];
		}
		return y;
	}

	/**
	 * Moves offsetY away from the iterator's cell. Negative values search upward from the current
	 * row's top; positive ones search downward from the cell's bottom. On success, offsetY becomes
	 * the depth within the found row, negated when searching up; past either end the result is
	 * null and offsetY is unchanged.
	 */
	public BaseBoxIterator GetChild(TableBoxIterator currentChildIt,
			IntRef offsetY) {
		TableCellBox currentChild = (TableCellBox) currentChildIt.getNext();
		int row = GetRowIndex(currentChildIt);
		Preconditions.checkState(row != INVALID_VALUE);
		int cellH = currentChild.Height();
		BaseBoxIterator result = null;
		if (offsetY.value < 0) {
			// search up and backward for prev possible cell, if not found - null (beginning of the table)
			int sRowOffset = -offsetY.value;
			int h = sRowOffset;
			int r;
			for (r = row - 1; r >= 0; --r) {
				h = m_rowHeights[r];
				if (h > sRowOffset) {
					break;
				} else {
					sRowOffset -= h;
				}
			}
			if (r >= 0 && h > sRowOffset) { // row found
				int cellIndex = FindCellInRow(r, h - sRowOffset);
				Preconditions.checkState(cellIndex != INVALID_VALUE);
				offsetY.value = -sRowOffset;
				result = new TableBoxIterator(cellIndex);
			}
		} else {
			// search down and forward for next possible cell
			int sRowOffset = offsetY.value + cellH;
			int h = 0;
			int r;
			for (r = row; r < m_rows; ++r) {
				h = m_rowHeights[r];
				if (h > sRowOffset) {
					break;
				} else {
					sRowOffset -= h;
				}
			}
			if (r < m_rows && h > sRowOffset) { // row found
				int cellIndex = FindCellInRow(r, sRowOffset);
				Preconditions.checkState(cellIndex != INVALID_VALUE);
				offsetY.value = sRowOffset;
				result = new TableBoxIterator(cellIndex);
			}
		}
		return result;
	}

	/**
	 * A hidden merge cell adds the range's rows above to the offset before testing its top cell's
	 * height, and yields the top index. When no cell reaches deep enough, the row's last cell is
	 * used.
	 */
	public BaseBoxIterator GetChildByY(int offsetY) {
		int offset = 0, row = 0, cell;
		for (row = 0; row < m_rows; row++) {
			offset += m_rowHeights[row];
			if (offset > offsetY) {
				break;
			}
		}
		offset -= m_rowHeights[row];
		offset = offsetY - offset;
		int startCellIndex = m_table[row][0];
		int endCellIndex = m_table[row][m_table[row].length - 1] + 1;

		for (cell = startCellIndex; cell < endCellIndex; cell++) {
			TableCellBox cellBox = m_cells.get(cell);
			if (cellBox.IsMerged()) {
				int firstMergedCellIdx = cellBox.getFirstMergeCellIndex();
				if (firstMergedCellIdx != cell) {
					int firstRow = GetRowIndexPrv(firstMergedCellIdx);
					int rowDiff = 0;
					while (firstRow < row) {
						rowDiff += m_rowHeights[firstRow];
						firstRow++;
					}
					cellBox = m_cells.get(firstMergedCellIdx);
					if (cellBox.Height() > offset + rowDiff) {
						cell = firstMergedCellIdx;
						break;
					} else {
						continue;
					}
				} else {
					if (cellBox.Height() > offset) {
						break;
					}
				}
			} else if (cellBox.Height() > offset) {
				break;
			}
		}
		if (cell == endCellIndex) {
			cell--;
		}
		return new TableBoxIterator(cell);
	}

	public BaseBoxIterator GetChildInRowByX(int row, int offsetX,
			IntRef xInRow) {
		return new TableBoxIterator(GetCellInRowByX(row, offsetX, xInRow));
	}

	/**
	 * Null for a null cell.
	 */
	public TableBoxIterator GetIterator(TableCellBox cell) {
		if (cell != null) {
			int index = GetCellIndex(cell);
			return new TableBoxIterator(index);
		}
		return null;
	}

	/**
	 * Placed before the last cell, so next() returns it.
	 */
	public BaseBoxIterator GetLastChild() {
		if (m_cells != null) {
			int len = m_cells.size();
			return new TableBoxIterator(len - 1);
		}
		return null;
	}

	/**
	 * Calculates offset to the end of table from the row of the current
	 * cell, without the height of the current cell (unless it is a merged
	 * cell other than the top one).
	 */
	public int GetOffsetToEnd(TableBoxIterator currentChildIt) {
		// Example: heights 20, 30, 40 and a plain 25-high cell in row 1 give 70 - 25 = 45. getNext
		// below moves the iterator's offset and state.
		int row = GetRowIndex(currentChildIt);
		int h = 0;
		for (int r = row; r < m_rows; ++r) {
			h += m_rowHeights[r];
		}

		TableCellBox currentChild = (TableCellBox) currentChildIt.getNext();
		if (!currentChild.IsMerged()) {
			h -= currentChild.Height();
		} else if (currentChildIt._cellIndex == currentChild._merge
				.GetTopCellIndex()) {
			h -= currentChild.Height();
		}

		return h;
	}

	public int GetOffsetToEndFromRow(int row) {
		int h = 0;
		for (int r = row; r < m_rows; ++r) {
			h += m_rowHeights[r];
		}
		return h;
	}

	public int GetOffsetToStart(TableBoxIterator currentChildIt) {
		int row = GetRowIndex(currentChildIt);
		int h = 0;
		for (int r = row - 1; r >= 0; --r) {
			h += m_rowHeights[r];
		}
		return h;
	}

	public int GetOffsetToStartFromRow(int row) {
		int h = 0;
		for (int r = row - 1; r >= 0; --r) {
			h += m_rowHeights[r];
		}
		return h;
	}

	public int GetRowIndex(TableBoxIterator boxI) {
		int cell = boxI._cellIndex;
		return GetRowIndexPrv(cell);
	}

	public int GetRowIndex(TableCellBox box) {
		int cell = GetCellIndex(box);
		return (cell != INVALID_VALUE) ? GetRowIndexPrv(cell) : INVALID_VALUE;
	}

	/**
	 * calculates row index by y
	 * 
	 * @param y
	 * @return
	 */
	public int GetRowIndexByY(int y) {
		// m_rows when y reaches the bottom. Example: heights 20, 30 with y 20 give row 1.
		int offset = 0, row;
		for (row = 0; row < m_rows; row++) {
			offset += m_rowHeights[row];
			if (offset > y) {
				break;
			}
		}
		return row;
	}

	public int GetRowOffset(int row) {
		Preconditions.checkArgument(row < m_rows);
		int y = 0;
		for (int i = 0; i < row; ++i) {
			y += m_rowHeights[i];
		}
		return y;
	}

	/**
	 * Compares the two rows' heights, not their y offsets. Example: 20 and 30 give 10.
	 */
	public int GetRowsYDiff(int row1, int row2) {
		int dif, y1 = m_rowHeights[row1], y2 = m_rowHeights[row2];
		dif = y2 - y1;
		return dif;
	}

	/**
	 * Horizontal offset of a cell against the table border; merged cells
	 * count with the width of their top cell.
	 * 
	 * @param rowIndex
	 * @param cellIndex
	 * @return
	 */
	public int GetXOffset(int rowIndex, int cellIndex) {
		// Counts from the row's first index, so cellIndex should lie in rowIndex.
		int x = 0;
		int startIndex = m_table[rowIndex][0];
		for (int i = startIndex; i < cellIndex; ++i) {
			TableCellBox cell = m_cells.get(i);
			if (cell.IsMerged()) {
				int top;
				if ((top = cell._merge.GetTopCellIndex()) != i) {
					cell = m_cells.get(top);
				}
			}
			x += cell.Width();
		}
		return x;
	}

	public int GetXOffset(TableBoxIterator currentChildIt) {
		int row = GetRowIndex(currentChildIt);
		int index = currentChildIt._cellIndex;
		return GetXOffset(row, index);
	}

	/**
	 * getNext moves the iterator's text offset and state.
	 */
	public boolean IsCellOnLastRow(TableBoxIterator cellI) {
		if (cellI.hasNext()) {
			int cellIndex = cellI._cellIndex;
			TableCellBox cell = (TableCellBox) cellI.getNext();
			return IsCellOnLastRow(cell, cellIndex);
		}
		return false;
	}

	public boolean IsCellOnLastRow(TableCellBox cell) {
		int cellIndex = GetCellIndex(cell);
		return IsCellOnLastRow(cell, cellIndex);
	}

	/**
	 * A merge is judged by its last cell, so a range reaching the bottom row counts.
	 */
	public boolean IsCellOnLastRow(TableCellBox cell, int cellIndex) {
		int row = GetRowIndexPrv(cell.IsMerged() ? cell
				.getLastMergeCellIndex() : cellIndex);
		return row == m_rows - 1;
	}

	/*
	 * checks whether cellToCheck lies in the rectangle spanned by the first and
	 * last selected cells
	 */
	public boolean IsCellSelected(int firstselectedCell,
			int lastSelectedCell, int cellToCheck) {
		// With one end cell only that cell matches; within one row, the index range matches.
		// Across rows the cell must lie between both rows and overlap horizontally. When the first
		// cell's row is below the last's, nothing matches.
		if (firstselectedCell != lastSelectedCell) {
			int row1 = GetRowIndexPrv(firstselectedCell);
			int row2 = GetRowIndexPrv(lastSelectedCell);
			int row3 = GetRowIndexPrv(cellToCheck);
			if (row3 < row1 || row3 > row2) {
				return false;
			}
			if (row1 != row2) {
				// long test for intersected cells...
				int left = GetXOffset(row1, firstselectedCell);
				int right = GetXOffset(row2, lastSelectedCell);
				int right2 = left, left2 = right;
				if (left2 < left) {
					left = left2;
				}
				TableCellBox cellBox = m_cells.get(lastSelectedCell);
				right += cellBox.Width();
				cellBox = m_cells.get(firstselectedCell);
				right2 += cellBox.Width();
				if (right2 > right) {
					right = right2;
				}
				int x = GetXOffset(row3, cellToCheck);
				if (x < right) {
					cellBox = m_cells.get(cellToCheck);
					if (x + cellBox.Width() > left) {
						return true;
					}
				}
				return false;
			} else {
				return cellToCheck >= firstselectedCell
						&& cellToCheck <= lastSelectedCell;
			}
		} else {
			return cellToCheck == firstselectedCell;
		}
	}

	/**
	 * Creates the list on first use.
	 */
	public MergeRange NewMerge(int cellIndex) {
		MergeRange mr;
		if (m_merges != null) {
			mr = new MergeRange(cellIndex);
			m_merges.add(mr);
			return mr;
		} else {
			m_merges = new Vector<MergeRange>();
			mr = new MergeRange(cellIndex);
			m_merges.add(mr);
		}
		return mr;
	}

	/**
	 * Skipped only without a grid.
	 */
	public void RecalculateRowHeightByIndex(int cellIndex) {
		int r = GetRowIndexPrv(cellIndex); // row index prev version
		if (r != -1) {
			RecalculateRowHeight(r);
		}
	}

	/**
	 * Reads each cell's properties from tableShape at its text offset, starting from offset and
	 * advancing by cell lengths. A FIRSTMERGED cell opens a range, and a SUBMERGED cell joins the
	 * range of the aligned cell above. Alignment uses x from width property 501 while every
	 * earlier cell had type 2, then grid columns from property 504, then the column number.
	 */
	public void RecreateMerges(int offset, int level, TableShape tableShape) {
		// Left positions of the current row's cells and of the row above; swapped after each row
		// so the current row becomes the upper one.
		int upRowCellsX[] = new int[MAX_NUMBER_OF_COLUMNS];
		int upRowCellsGrid[] = new int[MAX_NUMBER_OF_COLUMNS];
		int rowCellsGrid[] = new int[MAX_NUMBER_OF_COLUMNS];
		int rowCellsX[] = new int[MAX_NUMBER_OF_COLUMNS];
		int cellOffset = offset;
		for (int r = 0; r < m_table.length; ++r) {
			// Index of the upper cell over the current position; -1 means that kind of alignment
			// is lost for this row.
			int cellX = 0, cellGrid = 0, upRowXIdx = 0, upRowGridIdx = 0;
			for (int c = 0; c < m_table[r].length; ++c) {
				int cellIdx = m_table[r][c]; // cell index in the table
				TableCellBox cell = m_cells.get(cellIdx);
				// here will be SPEED issues (no table traverser)
				ElementProperties cp = tableShape
						.getLevelPropertiesAt(cellOffset, level,
								ElementPropertiesType.TableCellProperties);
				cellOffset += cell.Length();
				EnumProperty<VMergeEnum> vmerge = (EnumProperty) cp
						.getProperty(503);
				if (vmerge != null) {
					if (vmerge.getValue() == VMergeEnum.SUBMERGED) {
						// SUBMERGED cells joining
						int upCellIdx;
						int upCell = c;
						if (upRowXIdx == -1) {
							if (upRowGridIdx != -1) {
								Preconditions
										.checkState(upRowCellsGrid[upRowGridIdx] == cellGrid);
								upCell = upRowGridIdx;
							}
						} else {
							// Advances to the first upper cell starting at or past cellX, or to a
							// non-positive entry.
							while (cellX > upRowCellsX[upRowXIdx]
									&& upRowCellsX[upRowXIdx] > 0) {
								upRowXIdx++;
							}
							upCell = upRowXIdx;
						}
						upCellIdx = m_table[r - 1][upCell];
						TableCellBox uc = m_cells.get(upCellIdx);
						// A cell already merged must share the upper cell's range; only unmerged
						// cells are added.
						Preconditions.checkState(!cell.IsMerged()
								|| cell._merge == uc._merge);
						if (cell._merge == null) {
							cell._merge = uc._merge;
							cell._merge.Add(cellIdx);
						}
					} else if (vmerge.getValue() == VMergeEnum.FIRSTMERGED
							&& cell._merge == null) {
						// FIRSTMERGED starts a new merge range
						MergeRange mr = NewMerge(cellIdx);
						cell._merge = mr;
					}
				}

				rowCellsX[c] = cellX;
				// After a cell without a usable width, cellX stays -1 for the rest of the row.
				if (cellX >= 0) {
					WidthProperty wp = (WidthProperty) cp
							.getProperty(501);
					if (wp != null && wp.getType() == 2) {
						cellX += wp.getValue();
						if (upRowXIdx != -1 && cellX > upRowCellsX[upRowXIdx]) {
							upRowXIdx++;
							if (upRowCellsX[upRowXIdx] == -1) {
								upRowXIdx = -1;
							}
						}
					} else {
						cellX = -1;
						upRowXIdx = -1;// cell with unambiguous width met -
						// renders further merged forms
					}
				}
				// The grid column advances by the cell's span, default 1, and the upper index
				// follows once it is passed.
				rowCellsGrid[c] = cellGrid;
				if (cellGrid >= 0) {
					int gridSpan = cp
							.getIntProperty(504, 1);
					cellGrid += gridSpan;
					if (upRowGridIdx != -1
							&& cellGrid > upRowCellsGrid[upRowGridIdx]) {
						upRowGridIdx++;
						if (upRowCellsGrid[upRowGridIdx] == -1) {
							upRowGridIdx = -1;
						}
					}
				}
			}
			int[] tmp = upRowCellsX;
			upRowCellsX = rowCellsX;
			rowCellsX = tmp;
			tmp = upRowCellsGrid;
			upRowCellsGrid = rowCellsGrid;
			rowCellsGrid = tmp;
		}
	}

	/**
	 * return length of the row where cells are located, must be >= 0
	 */
	public int RowLength(int row) {
		// 0 or less counts as missing, so a row of empty cells is recomputed on each call.
		Preconditions.checkArgument(row >= 0);
		Preconditions.checkArgument(row < m_rows);
		int len = m_rowLengths[row];
		if (len <= 0) { // cache null or invalid value
			RecalculateRowLength(row);
			len = m_rowLengths[row];
		}
		return len;
	}

	/**
	 * The first cell builds a 1x1 grid. Other cells go into the row holding the insertion
	 * position, or into a new row after the previous cell's row, and the position then moves past
	 * them. Merges are shifted before the insert so they keep naming the same cells.
	 */
	public void addCell(TableCellBox cellBox) {
		Preconditions.checkState(m_insertPosition != INVALID_VALUE);
		if (m_table != null) {
			int row;
			if (!m_insertInNewRow) {
				if (m_insertPosition > 0) {
					row = GetRowIndexPrv(m_insertPosition);
				} else {
					row = 0;
				}
				ShiftMerges(m_insertPosition, 1);
				m_cells.add(m_insertPosition, cellBox);
				int len = m_table[row].length;
				int newRow[] = new int[len + 1];
				boolean bFound = false;
				// Entries at or after the position move up one, and the new index replaces the one
				// equal to it, or takes the last slot. Example: [3, 4, 5] with position 4 or 6
				// both become [3, 4, 5, 6].
				for (int i = 0; i < len; i++) {
					if (m_table[row][i] >= m_insertPosition) {
						if (m_table[row][i] != m_insertPosition) {
							newRow[i + 1] = m_table[row][i] + 1;
						} else {
							newRow[i] = m_insertPosition;
							newRow[i + 1] = m_table[row][i] + 1;
							bFound = true;
						}
					} else {
						newRow[i] = m_table[row][i];
					}
				}
				if (!bFound) {
					newRow[len] = m_insertPosition;
				}
				cellBox._cellIndexInTable = m_insertPosition;
				m_table[row] = newRow;
				m_insertPosition++;
			} else {
				if (m_insertPosition <= 0) {
					row = 0;
				} else {
					// Right after the row of the cell before the insertion position.
					row = GetRowIndexPrv(m_insertPosition - 1) + 1;// insert at
					// the
					// right
					// row
				}

				int newRow[] = new int[1];
				ShiftMerges(m_insertPosition, 1);
				m_cells.add(m_insertPosition, cellBox);
				newRow[0] = m_insertPosition;
				int newTable[][] = new int[m_rows + 1][];
				int newHeight[] = new int[m_rows + 1];
				int newWidths[] = new int[m_rows + 1];
				int newLengths[] = new int[m_rows + 1];
				// Rows before stay and rows after move down one; all lengths are invalidated, and
				// the new row's height and width start at 0.
				for (int r = 0; r < m_rows; r++) {
					if (r < row) {
						newTable[r] = m_table[r];
						newHeight[r] = m_rowHeights[r];
						newWidths[r] = m_rowWidths[r];
						newLengths[r] = INVALID_VALUE;
					} else if (r > row) {
						newTable[r + 1] = m_table[r];
						newHeight[r + 1] = m_rowHeights[r];
						newWidths[r + 1] = m_rowWidths[r];
						newLengths[r + 1] = INVALID_VALUE;
					} else {
						newTable[r] = newRow;
						newTable[r + 1] = m_table[r];
						newLengths[r] = INVALID_VALUE;
					}
				}
				// The loop never reaches row when appending, so the new row is placed here.
				if (row == m_rows) { // append row
					newTable[row] = newRow;
				}
				m_rows++;
				m_table = newTable;
				m_rowHeights = newHeight;
				m_rowWidths = newWidths;
				m_rowLengths = newLengths;
				cellBox._cellIndexInTable = m_insertPosition;
				m_insertPosition++;
				// Later cells join this row until endRow asks for another.
				m_insertInNewRow = false;
			}
		} else {
			// new first cell of the table
			Preconditions.checkState(m_insertPosition == 0);
			m_table = (int[][]) Array.newInstance(Integer.TYPE, 1, 1);
			m_rowHeights = new int[1];
			m_rowWidths = new int[1];
			m_rowLengths = new int[1];
			m_rowLengths[0] = INVALID_VALUE;
			m_rows = 1;
			m_table[0][0] = 0;
			m_cells = new Vector<TableCellBox>();
			m_cells.add(0, cellBox);
			m_insertPosition++;
			m_insertInNewRow = false;
			cellBox._cellIndexInTable = 0;
		}
	}

	/**
	 * Following addCell calls insert before the iterator's cell, or at 0 for null.
	 */
	public void addCellsAt(TableBoxIterator tableChildIt) {
		if (tableChildIt != null) {
			m_insertPosition = tableChildIt._cellIndex;
		} else {
			m_insertPosition = 0;
		}
	}

	// already have intialised m_table and m_insertPosition
	public void endRow() {
		// At the end of its row, the next addCell starts a new row; otherwise the row splits at
		// the position. Throws when no cell precedes the position in its row. Example: [0, 1, 2,
		// 3] with position 2 becomes [0, 1] and [2, 3].
		if (m_insertPosition >= 0) {
			int row = GetRowIndexPrv(m_insertPosition);
			Preconditions.checkState(row != -1);
			int firstCell = m_table[row][0];
			int size = m_insertPosition - firstCell;
			Preconditions.checkState(size > 0);
			if (size != m_table[row].length) {
				m_insertInNewRow = false;
				int newTable[][] = new int[m_rows + 1][];
				int newHeight[] = new int[m_rows + 1];
				int newWidths[] = new int[m_rows + 1];
				int newLengths[] = new int[m_rows + 1];
				for (int r = 0; r < m_rows; r++) {
					if (r < row) {
						newTable[r] = m_table[r];
						newHeight[r] = m_rowHeights[r];
						newWidths[r] = m_rowWidths[r];
						newLengths[r] = INVALID_VALUE;
					} else if (r > row) {
						newTable[r + 1] = m_table[r];
						newHeight[r + 1] = m_rowHeights[r];
						newWidths[r + 1] = m_rowWidths[r];
						newLengths[r + 1] = INVALID_VALUE;
					} else {
						newLengths[r] = INVALID_VALUE;
						int newRow[] = new int[size];
						for (int i = 0; i < size; i++) {
							newRow[i] = m_table[row][i];
						}
						newTable[r] = newRow;
						firstCell = size;
						size = m_table[row].length - size;
						newRow = new int[size];
						for (int i = 0; i < size; i++) {
							newRow[i] = m_table[row][i + firstCell];
						}
						newTable[r + 1] = newRow;
					}
				}
				m_rows++;
				m_table = newTable;
				m_rowHeights = newHeight;
				m_rowWidths = newWidths;
				m_rowLengths = newLengths;
			} else {
				m_insertInNewRow = true;
			}
		}
	}

	/**
	 * Offset from the table's top-left corner; both fields start at 0.
	 */
	public static class CellCoords {
		int x;
		int y;
	}

	public int getNumberOfCells() {
		return m_cells.size();
	}

	// cellindices should be ordered like in selectedCells
	public TableSelectionIterator getSelectionIterator(
			TableCellBox firstBox, TableCellBox lastBox) {
		return new TableSelectionIterator(GetCellIndex(firstBox),
				GetCellIndex(lastBox));
	}

	/**
	 * Inclusive first and last indices. Example: rows starting at 0 and 3 give 0 and 2 for row 0.
	 */
	public void getWholeRow(TableBoxIterator tableIt, IntRef startCellIdx,
			IntRef endCellIdx) {
		int rowIdx = GetRowIndex(tableIt);
		int startIdx = m_table[rowIdx][0];
		int endIdx;
		if (rowIdx != m_rows - 1) {
			// row not last row in table, use m_table row information
			// to get index of last cell on the row
			endIdx = m_table[rowIdx + 1][0] - 1;
		} else {
			// row is last row, so the end-idx is last cell of entire
			// table
			endIdx = m_cells.size() - 1;
		}

		startCellIdx.value = startIdx;
		endCellIdx.value = endIdx;
	}

	/**
	 * @deprecated replaced by {@link #getWholeRow}; this one also extends the
	 *             range to the rows spanned by merged cells.
	 */
	@Deprecated
	public void getWholeRows(TableBoxIterator tableIt,
			IntRef startCellIdx, IntRef endCellIdx) {
		// Widens the range while a merged cell in it has its top before or its bottom after the
		// range, rescanning after each change. Example: a row 1 cell merged with row 0 pulls the
		// start to row 0's first cell.
		int rowIdx = GetRowIndex(tableIt);
		int startIdx = m_table[rowIdx][0];
		int endIdx = m_cells.size() - 1;
		if (rowIdx < m_rows - 1) {
			// row not last row in table, use m_table row information
			// to get index of last cell on the row
			endIdx = m_table[rowIdx + 1][0] - 1;
		}

		boolean resetCheck = true;
		while (resetCheck) {
			resetCheck = false;
			for (int i = startIdx; i <= endIdx; i++) {
				TableCellBox cell = m_cells.elementAt(i);
				if (cell.IsMerged()) {
					int topMergedCell = cell._merge
							.GetTopCellIndex();
					if (topMergedCell < startIdx) {
						rowIdx = GetRowIndexPrv(topMergedCell);
						startIdx = m_table[rowIdx][0];
						resetCheck = true;
					}
					int bottomMergedCell = cell._merge
							.GetBottomCellIndex();
					if (bottomMergedCell > endIdx) {
						rowIdx = GetRowIndexPrv(bottomMergedCell);
						if (rowIdx >= m_rows - 1) {
							// last row, so use idx of last cell in entire table
							endIdx = m_cells.size() - 1;
						} else {
							// not last row, so endidx is last cell of that row
							endIdx = m_table[rowIdx + 1][0] - 1;
						}
						resetCheck = true;
					}
					if (resetCheck) {
						break;
					}
				}
			}
		}

		startCellIdx.value = startIdx;
		endCellIdx.value = endIdx;
	}

	public boolean isFirstCellOnRow(TableBoxIterator cellI) {
		int cell = cellI._cellIndex;
		int row = GetRowIndexPrv(cell);
		int firstCell = m_table[row][0];
		return cell == firstCell;
	}

	/**
	 * row comes from the caller and is not checked against the cell.
	 */
	public boolean isLastCellOnRow(int row, TableBoxIterator cellI) {
		boolean result = true;
		int cell = cellI._cellIndex;
		if (row + 1 < m_rows) {
			int firstCell = m_table[row + 1][0];
			if (cell != firstCell - 1) {
				result = false;
			}
		} else {
			// last row
			if (cell < (m_cells.size() - 1)) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		// One line per cell, with each row's cells wrapped in brackets.
		final StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append("(");
		sb.append("childs:");
		for (int rowIdx = 0; rowIdx < m_rows; rowIdx++) {
			sb.append("row ").append(rowIdx).append(" :[");
			for (int cellIdx = 0; cellIdx < m_table[rowIdx].length; cellIdx++) {
				sb.append("{");
				sb.append(m_cells.get(m_table[rowIdx][cellIdx]).toString());
				sb.append("}");
				sb.append("\n");
			}
			sb.append("]");
			sb.append("\n");
		}
		return sb.toString();
	}
}
