/*
 * Base for table, row and cell nodes: a half-open character-position range [start, end) plus a
 * nesting level. offset shifts both ends by the same amount, so the length is kept.
 */
package com.lanrobex.office.word.content;

abstract class TableObject extends Block {

	private int mStart;
	private int mEnd;
	private int mNestingLevel;

	protected TableObject(int start, int end, int nestingLevel) {
		mStart = start;
		mEnd = end;
		mNestingLevel = nestingLevel;
	}

	void setStart(int start) {
		mStart = start;
	}

	@Override
	public int start() {
		return mStart;
	}

	void setEnd(int end) {
		mEnd = end;
	}

	@Override
	public int end() {
		return mEnd;
	}

	@Override
	public void offset(int xOff) {
		mStart += xOff;
		mEnd += xOff;
	}

	public int nestingLevel() {
		return mNestingLevel;
	}
}
