package com.lanrobex.office.wio.docmodel.impl;

import java.util.ListIterator;

/**
 * Walks the ranges (comments, bookmarks, fields) that cover a position; the empty ones come last.
 */
public interface IRangesIterator<T> extends ListIterator<T> {

	/**
	 * The empty ranges come last, so this tells where the non-empty ones end.
	 */
	boolean isNextRangeEmpty();
}
