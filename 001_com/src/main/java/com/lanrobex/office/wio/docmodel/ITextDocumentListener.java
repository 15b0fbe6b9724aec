package com.lanrobex.office.wio.docmodel;

/**
 * Told of each change of a text document's text and styles.
 */
public interface ITextDocumentListener {

	void notifyTextAppended();

	void notifyTextInserted(int pos, int length);

	void notifyTextDeleted(int pos, int length);

	void notifyTextStyleChanged(int pos, int length);

	/**
	 * Change notices between this and endGroupNotify belong to one group.
	 */
	void startGroupNotify();

	void endGroupNotify();
}
