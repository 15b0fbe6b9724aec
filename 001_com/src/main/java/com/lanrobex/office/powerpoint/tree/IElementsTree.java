package com.lanrobex.office.powerpoint.tree;

import java.io.Serializable;

/**
 * Elements at positions of a sequence (a text's paragraph or run properties, a table's rows and
 * cells): an element holds from its position up to the next element's.
 */
public interface IElementsTree<T extends Serializable> {

	void deletePositions(int startPos, int endPos);

	/**
	 * Returns the element in force at the position: the last one set at or before it.
	 */
	T getElementAtPosition(int position);

	/**
	 * The position where that element starts.
	 */
	int getExactPositionOfElement(int position);

	IElementsTreeIterator<T> getIterator(int position);

	int getNumElements(int startPosition, int endPosition);

	int getPreviousElementPosition(int position);

	boolean isEmpty();

	void removeElements(int startPos, int endPos);

	void setElementAtPosition(T element, int position);

	/**
	 * Moves every element at or after the position count places on, as text is inserted.
	 */
	void shiftRight(int position, int count);
}
