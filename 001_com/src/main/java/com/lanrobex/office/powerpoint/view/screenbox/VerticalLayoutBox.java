/*
 * Stacks child boxes vertically and keeps their total height, text length and a cached width.
 * Children sit in a list of groups, each with its own height and length sums, so lookups by text
 * offset or Y coordinate skip whole groups before walking single boxes. Both GetChild overloads
 * return a VerticalLayoutIterator positioned on the found box; its add, remove, set and notify
 * methods change children and update group totals, box totals and the iterator's running offsets
 * together under the box's lock.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import com.lanrobex.office.powerpoint.util.LinkedListNoSync;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import junit.framework.Assert;

/**
 * 纵向排列Box， 本身有自己的属性（BaseBox），同时有多个RowBox构成。
 * 
 */
public class VerticalLayoutBox extends BaseBox {
	protected int _boxHeight;

	/**
	 * Cached maximum child width; -1 marks it stale so the next Width() call recomputes it.
	 */
	protected int _boxWidth;

	protected int _textSize;

	/**
	 * The constructor and clear() each leave one empty group, and remove() drops an emptied group
	 * only when another remains, so lookups have a group to land on.
	 */
	protected List<BoxGroup> _groups = new LinkedListNoSync<BoxGroup>();

	public VerticalLayoutBox() {
		BoxGroup firstGroup = new BoxGroup();
		this._groups.add(firstGroup);
	}

	@Override
	public VerticalLayoutIterator GetChild(int textOffset) {
		synchronized (this) {
			ListIterator<BoxGroup> groupIt = _groups.listIterator();
			BoxGroup group = null;
			int y = 0;
			int l = 0;
			while (groupIt.hasNext()) {
				group = groupIt.next();
				// Stops at the group containing textOffset, or at the last group when the offset
				// is past them all. Example: groups of length 10 and 20 with textOffset 15: the
				// first fails 10 > 15, so l becomes 10, and the second passes 30 > 15.
				if (group._textSize + l > textOffset || !groupIt.hasNext()) {
					break;
				}

				y += group._height;
				l += group._textSize;
			}

			ListIterator<BaseBox> boxIt = group._childs.listIterator();
			while (boxIt.hasNext()) {
				BaseBox box = boxIt.next();
				int s = box.Length();
				// Stops at the box containing textOffset and steps back so next() returns it, with
				// y and l at its start. Example: rows of length 5 and 7, offset 6: the first row
				// fails 5 > 6, so l is 5; the second passes 12 > 6.
				if (s + l > textOffset) {
					boxIt.previous();
					break;
				}
				y += box.Height();
				l += s;
			}
			return createIterator(groupIt, group, boxIt, y, l);
		}
	}

	/**
	 * Factory hook for the iterator type; TableCellBox overrides it to add its top margin to Y
	 * offsets.
	 */
	protected VerticalLayoutIterator createIterator(
			ListIterator<BoxGroup> iterator, BoxGroup currentGroup,
			ListIterator<BaseBox> boxIterator, int y, int l) {
		return new VerticalLayoutIterator(iterator, currentGroup, boxIterator,
				y, l);
	}

	@Override
	public VerticalLayoutIterator GetChild(int offsetX, int offsetY) {
		synchronized (this) {
			ListIterator<BoxGroup> groupIt = _groups.listIterator();
			BoxGroup group = null;
			int y = 0;
			int l = 0;
			boolean bFound = false;
			
			while (groupIt.hasNext()) {
				group = groupIt.next();
				// If offsetY lies below every group, the loop ends on the last group, and y and l
				// are then backed up to that group's start.
				if (group._height + y > offsetY) {
					bFound = true;
					break;
				}
				y += group._height;
				l += group._textSize;
			}

			if (!bFound) {
				y -= group._height;
				l -= group._textSize;
			}

			ListIterator<BaseBox> boxIt = group._childs.listIterator();

			BaseBox box = null;
			int h = 0;
			bFound = false;
			while (boxIt.hasNext()) {
				box = boxIt.next();
				h = box.Height();
				if (h + y > offsetY) {
					bFound = true;
					break;
				}
				y += h;
				l += box.Length();
			}

			// When offsetY lies below every row, the last row is chosen: its height and length are
			// taken back out so y and l name its start.
			if (!bFound && box != null) {
				y -= h;
				l -= box.Length();
			}
			// Steps back one box so next() returns the chosen box; an empty group has nothing to
			// step back over.
			if (boxIt.hasPrevious()) {
				boxIt.previous();
			}

			return createIterator(groupIt, group, boxIt, y, l);
		}
	}

	@Override
	public int Width() {
		synchronized (this) {
			if (_boxWidth < 0) {
				calculateWidth();
			}
			return _boxWidth;
		}
	}

	private void calculateWidth() {
		// Walks children from text offset 0 with a fresh iterator and keeps the largest width; an
		// empty box yields 0.
		VerticalLayoutIterator it = this.GetChild(0);
		_boxWidth = 0;
		while (it.hasNext()) {
			BaseBox box = it.next();
			_boxWidth = Math.max(_boxWidth, box.Width());
		}
	}

	@Override
	public int Height() {
		synchronized (this) {
			return _boxHeight;
		}
	}

	@Override
	public int Length() {
		synchronized (this) {
			return _textSize;
		}
	}

	/**
	 * 
	 * Override from BaseBox.
	 */
	@Override
	public int Type() {
		return GENERALBOX;
	}

	@Override
	public void checkOk() {
		// Each child must pass its own checkOk, and each group's sums and the box totals must
		// equal the sums recomputed from the children; any mismatch fails a JUnit assertion.
		int allL = 0;
		int allH = 0;

		Iterator<BoxGroup> groupIt = _groups.iterator();
		while (groupIt.hasNext()) {
			BoxGroup group = groupIt.next();
			int l = 0;
			int h = 0;

			Iterator<BaseBox> it = group._childs.iterator();
			while (it.hasNext()) {
				BaseBox box = it.next();
				box.checkOk();
				l += box.Length();
				h += box.Height();
			}
			Assert.assertEquals(l, group._textSize);
			Assert.assertEquals(h, group._height);
			allL += l;
			allH += h;
		}

		Assert.assertEquals(allL, _textSize);
		Assert.assertEquals(allH, _boxHeight);
	}

	@Override
	protected void clear() {
		synchronized (this) {
			ListIterator<BoxGroup> regIt = _groups.listIterator();
			while (regIt.hasNext()) {
				BoxGroup group = regIt.next();
				group._childs.clear();
			}
			// Leaves one empty group and zero totals, like a freshly built box.
			_groups.clear();
			_groups.add(new BoxGroup());
			_boxHeight = 0;
			_textSize = 0;
			_boxWidth = 0;
		}
	}

	/**
	 * toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(getClass().getSimpleName());
		builder.append(" [");
		builder.append("Length = ");
		builder.append(_textSize);
		builder.append(',');

		builder.append("Width = ");
		builder.append(this.Width());
		builder.append(',');

		builder.append("Height = ");
		builder.append(this.Height());
		builder.append(',');

		builder.append("]");

		int regCount = 0;
		Iterator<BoxGroup> iterator = _groups.iterator();
		while (iterator.hasNext()) {
			builder.append("\n\t");
			builder.append(regCount++);
			builder.append("-");

			BoxGroup registry = iterator.next();
			builder.append(registry.toString());
		}

		return builder.toString();
	}

	protected static class BoxGroup {
		/**
		 * Sums of Length() and Height() over _childs, kept current by the iterator and verified by
		 * checkOk.
		 */
		int _textSize;

		int _height;

		LinkedListNoSync<BaseBox> _childs = new LinkedListNoSync<BaseBox>();

		/**
		 * toString.
		 */
		@Override
		public String toString() {
			StringBuilder builder = new StringBuilder();
			builder.append(getClass().getSimpleName());

			int childCount = 0;
			for (Iterator<BaseBox> iterator = _childs.iterator(); iterator
					.hasNext();) {
				builder.append("\n\t\t");
				builder.append(childCount++);
				builder.append("-");

				BaseBox child = iterator.next();
				builder.append(child.toString());
			}

			return builder.toString();
		}
	}

	/**
	 * A group is split before an add once it holds more than this many boxes: an add into 101
	 * boxes splits, an add into 100 does not.
	 */
	public static final int MAX_BOXES_IN_GROUP = 100;

	public class VerticalLayoutIterator implements BaseBoxIterator {

		/**
		 * Size of the box last returned by next(), used to rewind the running offsets on remove or
		 * set; previous() zeroes them because its offsets already exclude that box.
		 */
		protected int _removeHeight = 0;

		protected int _removeLength = 0;

		protected ListIterator<BoxGroup> _groupIterator;

		protected BoxGroup _currentGroup;

		protected ListIterator<BaseBox> _iterator;

		/**
		 * Running cursor position: the start of the box that next() would return.
		 */
		protected int _textOffset;

		protected int _yOffset;

		/**
		 * Snapshots of the box totals, changed only by this iterator's own edits; if another
		 * iterator changes the totals, they differ and the offset getters throw
		 * ConcurrentModificationException.
		 */
		protected int _expectedBoxHeight;

		protected int _expectedTextSize;

		/**
		 * Start offsets of the box last returned; any edit sets them to -1, so the getters throw
		 * IllegalStateException until the next move.
		 */
		protected int _returnedBoxYOffset = -1;

		protected int _returnedBoxTextOffset = -1;

		protected BaseBox _returnedBox = null;

		/**
		 * True after next(), false after previous(); tells set and the notify methods whether the
		 * cursor lies past the changed box, so the running offsets must move too.
		 */
		protected boolean _afterLastReturned;

		public VerticalLayoutIterator(ListIterator<BoxGroup> iterator,
				BoxGroup currentGroup, ListIterator<BaseBox> boxIterator,
				int y, int l) {
			synchronized (VerticalLayoutBox.this) {
				this._groupIterator = iterator;
				this._currentGroup = currentGroup;
				this._iterator = boxIterator;
				this._textOffset = l;
				this._yOffset = y;
				_returnedBoxTextOffset = _textOffset;
				_returnedBoxYOffset = _yOffset;
				_expectedBoxHeight = _boxHeight;
				_expectedTextSize = _textSize;
			}
		}

		/**
		 * // 以VechivalLayoutBox本身的取值来判断属性是否有效
		 * 
		 * // 例如： // expectedTextSize != this.textSize等…… // iterator不检测。
		 */

		@Override
		public void add(BaseBox object) {
			synchronized (VerticalLayoutBox.this) {
				// Splits first: the boxes from the cursor onward move to a new group that becomes
				// current, so the new box is inserted at the front of that group.
				if (_currentGroup._childs.size() > MAX_BOXES_IN_GROUP) {
					splitCurrentGroup();
				}

				BoxGroup group = _currentGroup;
				// ListIterator.add inserts before the cursor, so next() skips the new box and the
				// running offsets advance past it.
				this._iterator.add(object);

				int h = object.Height();
				int l = object.Length();
				group._height += h;
				group._textSize += l;

				_yOffset += h;
				_textOffset += l;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				_returnedBox = null;

				_boxHeight += h;

				// Widens only a width that is already known; a stale value of -1 stays stale, and
				// 0 (empty) is widened as well.
				if (_boxWidth >= 0) {
					_boxWidth = Math.max(_boxWidth, object.Width());
				}

				_textSize += l;
				_expectedBoxHeight += h;
				_expectedTextSize += l;
			}
		}

		/**
		 * 创建group，将现在的group中待添加点以后节点全部置入该新建group中
		 * 
		 * 切换当前工作group到该新建group
		 */
		private void splitCurrentGroup() {
			BoxGroup newGroup = new BoxGroup();
			LinkedListNoSync<BaseBox> src = _currentGroup._childs.split(
					_iterator);
			newGroup._childs = src;

			// The moved boxes' sums are recomputed and subtracted from the old group, so neither
			// group is rescanned in full.
			recalculateGroup(newGroup);

			_currentGroup._height -= newGroup._height;
			_currentGroup._textSize -= newGroup._textSize;

			// The group cursor sits after the current group, so the new group is inserted right
			// after it.
			_groupIterator.add(newGroup);
			_currentGroup = newGroup;

			_iterator = src.listIterator();
		}

		private void recalculateGroup(BoxGroup newGroup) {
			ListIterator<BaseBox> boxer = newGroup._childs.listIterator();
			int hight = 0;
			int size = 0;
			while (boxer.hasNext()) {
				BaseBox currentBox = boxer.next();
				hight += currentBox.Height();
				size += currentBox.Length();
			}

			newGroup._height = hight;
			newGroup._textSize = size;
		}

		@Override
		public boolean hasNext() {
			synchronized (VerticalLayoutBox.this) {
				return _groupIterator.hasNext() || _iterator.hasNext();
			}
		}

		@Override
		public boolean hasPrevious() {
			synchronized (VerticalLayoutBox.this) {
				boolean bHasPrevious = _iterator.hasPrevious();
				if (!bHasPrevious) {
					// Steps the group iterator back over the current group to ask whether an
					// earlier group exists, then forward again to restore its position.
					_groupIterator.previous();
					bHasPrevious = _groupIterator.hasPrevious();
					@SuppressWarnings("unused")
					BoxGroup nexter = _groupIterator.next();
				}

				return bHasPrevious;
			}
		}

		@Override
		public BaseBox next() {
			synchronized (VerticalLayoutBox.this) {
				// Moves into the next group when the current one is exhausted; the returned box's
				// start offsets are recorded before advancing.
				if (!_iterator.hasNext()) {
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.listIterator();
				}

				_returnedBoxTextOffset = _textOffset;
				_returnedBoxYOffset = _yOffset;
				BaseBox result = _iterator.next();
				int len = result.Length();
				int height = result.Height();
				_textOffset += len;
				_yOffset += height;

				_removeLength = len;
				_removeHeight = height;
				_returnedBox = result;
				_afterLastReturned = true;

				return result;
			}
		}

		@Override
		public BaseBox previous() {
			synchronized (VerticalLayoutBox.this) {
				if (!_iterator.hasPrevious()) {
					// The group cursor sits after the current group: two previous() calls pass the
					// current and preceding groups, and one next() makes the preceding group
					// current, whose boxes are then walked from the end.
					_groupIterator.previous();
					@SuppressWarnings("unused")
					BoxGroup prevGroup = _groupIterator.previous();
					_currentGroup = _groupIterator.next();
					_iterator = _currentGroup._childs.reverseListIterator();
				}

				BaseBox result = _iterator.previous();
				_yOffset -= result.Height();
				_textOffset -= result.Length();

				_returnedBoxYOffset = _yOffset;
				_returnedBoxTextOffset = _textOffset;

				_removeLength = 0;
				_removeHeight = 0;
				_returnedBox = result;
				_afterLastReturned = false;

				return result;
			}
		}

		@Override
		public int nextIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public int previousIndex() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void remove() {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}

				// The running offsets shrink by the removed box only after next(); after
				// previous() the remove sizes are 0.
				_iterator.remove();
				_yOffset -= _removeHeight;
				_textOffset -= _removeLength;
				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

				// The container totals are updated inside the synchronized block.
				int len = _returnedBox.Length();
				_currentGroup._textSize -= len;
				_expectedTextSize -= len;
				_textSize -= len;

				int h = _returnedBox.Height();
				_currentGroup._height -= h;
				_expectedBoxHeight -= h;
				_boxHeight -= h;

				_boxWidth = -1;
				_returnedBox = null;

				// An emptied group is dropped unless it is the only one; the cursor moves to the
				// start of the following group, or to the end of the preceding group when the
				// dropped one was last.
				if (_currentGroup._childs.size() == 0 && _groups.size() > 1) {
					_groupIterator.remove();
					if (_groupIterator.hasNext()) {
						_currentGroup = _groupIterator.next();
						_iterator = _currentGroup._childs.listIterator();
					} else {
						_currentGroup = _groupIterator.previous();
						_iterator = _currentGroup._childs.reverseListIterator();

						@SuppressWarnings("unused")
						BoxGroup nextGroup = _groupIterator.next();
					}
				}
			}

		}

		@Override
		public void set(BaseBox object) {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}

				_iterator.set(object);

				// Example after next() over a box of length 4 at offset 10: _textOffset is 14,
				// rewinds to 10, and a replacement of length 6 brings it to 16.
				_yOffset -= _removeHeight;
				_textOffset -= _removeLength;
				if (_afterLastReturned) {
					_yOffset += object.Height();
					_textOffset += object.Length();
				}

				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;

				int diff = object.Length() - _returnedBox.Length();
				_currentGroup._textSize += diff;
				_expectedTextSize += diff;
				_textSize += diff;

				diff = object.Height() - _returnedBox.Height();
				_currentGroup._height += diff;
				_expectedBoxHeight += diff;
				_boxHeight += diff;

				_boxWidth = -1;
				_returnedBox = null;
			}
		}

		@Override
		public BaseBox getNext() {
			// Returns the box after the cursor without moving it; the state then matches a plain
			// previous() call.
			synchronized (VerticalLayoutBox.this) {
				this.next();
				return this.previous();
			}
		}

		@Override
		public int getTextOffset() {
			checkIteratorTextOffsetValid();

			if (_returnedBoxTextOffset < 0) {
				throw new IllegalStateException();
			}

			return _returnedBoxTextOffset;
		}

		private void checkIteratorTextOffsetValid() {
			if (_expectedTextSize != _textSize) {
				throw new ConcurrentModificationException();
			}

		}

		@Override
		public int getYOffset() {
			checkIteratorYOffsetValid();

			if (_returnedBoxYOffset < 0) {
				throw new IllegalStateException();
			}

			return _returnedBoxYOffset;
		}

		private void checkIteratorYOffsetValid() {
			if (_expectedBoxHeight != _boxHeight) {
				throw new ConcurrentModificationException();
			}

		}

		@Override
		public void notifyExtendChanged(int widthExtend, int heightExtend) {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}

				// Only after next() does the cursor lie below the resized box, so only then does
				// its Y offset grow.
				if (_afterLastReturned) {
					_yOffset += heightExtend;
				}

				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				_currentGroup._height += heightExtend;
				_expectedBoxHeight += heightExtend;
				_boxHeight += heightExtend;

				if (widthExtend != 0) {
					_boxWidth = -1;
				}
				_returnedBox = null;
			}
		}

		@Override
		public void notifyTextSizeChanged(int diffSize) {
			synchronized (VerticalLayoutBox.this) {
				if (_returnedBox == null) {
					throw new IllegalStateException();
				}

				if (_afterLastReturned) {
					_textOffset += diffSize;
				}
				_removeLength = 0;
				_removeHeight = 0;
				_returnedBoxTextOffset = -1;
				_returnedBoxYOffset = -1;
				_currentGroup._textSize += diffSize;
				_expectedTextSize += diffSize;
				_textSize += diffSize;

				_returnedBox = null;
			}
		}

		@Override
		public BaseBoxIterator Clone() {
			// A fresh lookup at the current text offset, not a copy of this iterator's group and
			// cursor state.
			return GetChild(_textOffset);
		}
	}

}
