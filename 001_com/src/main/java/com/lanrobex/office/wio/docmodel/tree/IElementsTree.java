package com.lanrobex.office.wio.docmodel.tree;

import java.io.Serializable;

/**
 * Elements at positions of a text (paragraph, span, section, table properties): an element holds
 * from its position up to the next element's.
 */
public interface IElementsTree<T extends Serializable> {

	boolean isEmpty();

	void setElementAtPosition(T element, int position);

	/**
	 * Returns the element in force at position: the last one set at or before it.
	 */
	T getElementAtPosition(int position);

	/**
	 * The position where the element in force at position starts.
	 */
	int getExactPositionOfElement(int position);

	int getPreviousElementPosition(int position);

	IElementsTreeIterator<T> getIterator(int position);

	void deletePositions(int start, int end);

	void removeElements(int start, int end);

	int getNumElements(int start, int end);

	/**
	 * Moves elements from position on later by offset, for text inserted there.
	 */
	void shiftRight(int position, int offset);
}
