package com.lanrobex.office.wio.docmodel.impl;

import java.util.Iterator;

/**
 * Walks the positions where ranges start or end; each step gives the ranges at that position.
 */
public interface IRangeSpansIterator<T> extends Iterator<ISpannedRangesIterator<T>> {

	/**
	 * The position that the ranges of the next step belong to.
	 */
	int getNextPos();
}
