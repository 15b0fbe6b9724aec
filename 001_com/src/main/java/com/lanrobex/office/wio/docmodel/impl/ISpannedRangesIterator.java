package com.lanrobex.office.wio.docmodel.impl;

/**
 * The ranges at one span boundary, each telling whether it starts or ends there.
 */
public interface ISpannedRangesIterator<T> extends IRangesIterator<T> {

	/**
	 * Both of these answer for the range that next() would return.
	 */
	boolean isNextRangeStarting();

	boolean isNextRangeEnding();
}
