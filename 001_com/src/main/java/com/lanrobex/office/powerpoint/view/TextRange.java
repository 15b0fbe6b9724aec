/*
 * Mutable half-open character range of _length characters starting at _startOffset; merge widens
 * it to the smallest range covering both ranges, gap included.
 */
package com.lanrobex.office.powerpoint.view;

public final class TextRange {
	private int _startOffset;
	private int _length;

	public TextRange() {
	}

	public TextRange(int startOffset, int length) {
		_startOffset = startOffset;
		_length = length;
	}

	public final boolean contains(int offset) {
		// Start 5 with length 3 contains 5, 6 and 7 but not 8; a zero length contains nothing.
		return _startOffset <= offset && offset < _startOffset + _length;
	}

	public final int getStart() {
		return _startOffset;
	}

	public final int getEnd() {
		return _startOffset + _length;
	}

	public final int getLength() {
		return _length;
	}

	public final void merge(int start, int length) {
		int begin = Math.min(start, _startOffset);
		// Merging (2,3) with (8,2) gives start 2, end 10, length 8, so the gap offsets 5 to 7
		// become included.
		int end = Math.max(start + length, _startOffset + _length);
		_startOffset = begin;
		_length = end - begin;
	}

	public final void merge(TextRange nextRange) {
		merge(nextRange._startOffset, nextRange._length);
	}

	public final void set(int start, int length) {
		_startOffset = start;
		_length = length;
	}

	public final void set(TextRange range) {
		_startOffset = range._startOffset;
		_length = range._length;
	}

	/**
	 * Moves only the start; the length is unchanged.
	 */
	public void shift(int length) {
		_startOffset += length;
	}
}
