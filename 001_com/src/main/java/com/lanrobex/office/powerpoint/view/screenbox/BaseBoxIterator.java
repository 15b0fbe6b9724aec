package com.lanrobex.office.powerpoint.view.screenbox;

import java.util.ListIterator;

/**
 * An iterator over the child boxes of a box (rows, cells) that also knows the text offset and the
 * vertical offset of where it stands, and passes a child's change of size or text length on to the
 * boxes above.
 */
public interface BaseBoxIterator extends ListIterator<BaseBox> {

	/** The next box, without moving. */
	BaseBox getNext();

	int getTextOffset();

	int getYOffset();

	/**
	 * Passes a child's change in size up to the boxes above.
	 */
	void notifyExtendChanged(int widthExtend, int heightExtend);

	/**
	 * diffSize is the change in text length, negative when text was removed.
	 */
	void notifyTextSizeChanged(int diffSize);

	/**
	 * A copy that moves on its own, leaving this iterator where it stands.
	 */
	BaseBoxIterator Clone();
}
