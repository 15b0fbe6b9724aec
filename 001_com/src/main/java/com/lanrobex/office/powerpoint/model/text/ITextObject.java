package com.lanrobex.office.powerpoint.model.text;

/**
 * A piece of a text tree (a node or a run of characters) that knows its length.
 */
public interface ITextObject {

	/**
	 * Length in characters, counting all the pieces below.
	 */
	int getTextLength();
}
