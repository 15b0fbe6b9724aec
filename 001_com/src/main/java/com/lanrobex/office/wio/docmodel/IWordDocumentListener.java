package com.lanrobex.office.wio.docmodel;

/**
 * Told when the word document opens an undo transaction and when it commits it.
 */
public interface IWordDocumentListener {

	void beginUndoCommandTransaction();

	/**
	 * Follows beginUndoCommandTransaction once the undo step is committed.
	 */
	void undoCommandCommitted();
}
