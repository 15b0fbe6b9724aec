/*
 * Keeps a character-position range [start, end) that can be changed in place through set,
 * intersect and extend, while offset is refused with UnsupportedOperationException; normalize
 * snaps the bounds to the layout and widens them over document ranges cut by either edge.
 */
package com.lanrobex.office.word.view;

import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class Selection extends CPRange {
	private static final boolean DEBUG = false;

	private int mStart;
	private int mEnd;

	/**
	 * -1 for both ends marks a selection not yet placed.
	 */
	public Selection() {
		this.mStart = -1;
		this.mEnd = -1;
	}

	public Selection(int start, int end) {
		this.mStart = start;
		this.mEnd = end;
	}

	public Selection(Selection sel) {
		this.mStart = sel.mStart;
		this.mEnd = sel.mEnd;
	}

	@Override
	public int start() {
		return mStart;
	}

	@Override
	public int end() {
		return mEnd;
	}

	@Override
	public void offset(int deltaOffset) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Arguments may come in either order; set(8, 3) stores [3, 8).
	 */
	public void set(int start, int end) {
		this.mStart = Math.min(start, end);
		this.mEnd = Math.max(start, end);
	}

	/**
	 * Clamps to the overlap of both ranges and throws when the given range is reversed or does not
	 * meet this one; [2, 10) intersected with (5, 15) becomes [5, 10).
	 */
	public void intersect(int start, int end) {
		if (start > end) {
			throw new IllegalArgumentException("wrong range: [" + start + ", " + end + ")");
		}

		if (!intersects(start, end)) {
			throw new IllegalArgumentException(this + " has no intersection with given selection [" + start + ", " + end + ")");
		}

		this.mStart = Math.max(start, mStart);
		this.mEnd = Math.min(end, mEnd);
	}

	/**
	 * Grows to the smallest range covering both, with no overlap required; [5, 10) extended by
	 * (12, 20) becomes [5, 20).
	 */
	public void extend(int start, int end) {
		if (start > end) {
			throw new IllegalArgumentException("wrong range: [" + start + ", " + end + ")");
		}

		this.mStart = Math.min(start, mStart);
		this.mEnd = Math.max(end, mEnd);
	}

	/**
	 * 按布局对齐选区，并扩展到完整包含与选区边界相交的区域
	 * 
	 * <p>
	 * 会覆盖原selection
	 */
	public void normalize(WordDoc wordDoc, WordLayout wordLayout) {
		wordLayout.normalizeSelection(this);
		if (mStart < mEnd) {
			
			// Ranges holding the first character whose end lies inside the selection pull the
			// start back to their start; for a selection [10, 20) and a range [5, 15), the result
			// is [5, 20).
			RangesTree.Range[] rngs = wordDoc.getContainingRanges(mStart);
			
			for (RangesTree.Range rng : rngs) {
				if (contains(rng.getEnd())) {
					extend(rng.getStart(), mEnd);
				}
			}
			
			// Ranges holding the last character, mEnd - 1, whose position just before their start
			// lies inside the selection then push the end out to their end, using the start
			// already widened above.
			rngs = wordDoc.getContainingRanges(mEnd - 1);
			for (RangesTree.Range rng : rngs) {
				if (contains(rng.getStart() - 1)) {
					extend(mStart, rng.getEnd());
				}
			}
		}
	}

	@Override
	public String toString() {
		return new StringBuilder(getClass().getSimpleName()).append("[").append(mStart).append(", ").append(mEnd).append(")").toString();
	}

}
