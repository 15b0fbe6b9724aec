package com.lanrobex.office.wio.docmodel;

import java.io.Serializable;

/**
 * A piece of a text tree (a leaf piece or a node of pieces) that knows its length in chars.
 */
public interface ITextObject extends Serializable {

	/**
	 * Counted in chars, the unit that positions in the tree use.
	 */
	int getTextLength();
}
