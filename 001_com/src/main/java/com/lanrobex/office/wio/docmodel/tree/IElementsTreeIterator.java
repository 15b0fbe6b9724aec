package com.lanrobex.office.wio.docmodel.tree;

import java.util.ListIterator;

/**
 * Walks the elements of an elements tree; also tells the position of the next element.
 */
public interface IElementsTreeIterator<T> extends ListIterator<T> {

	/**
	 * The text position where the element that next() would return starts.
	 */
	int getNextElementPosition();
}
