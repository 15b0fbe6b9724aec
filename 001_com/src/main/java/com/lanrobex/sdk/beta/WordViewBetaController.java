package com.lanrobex.sdk.beta;

/**
 * The Word view's controller beyond WordViewController: statistics, and the listeners for
 * hyperlinks, notes and comments.
 */
public interface WordViewBetaController extends DocumentViewBetaController {
	/**
	 * The Word view in this build provides no statistics.
	 */
	WordDocumentStatistics getDocumentStatistics();

	void setHyperlinkListener(WordHyperlinkListener hyperlinkListener);

	void setNoteListener(WordNoteListener listener);

	void setCommentListener(WordCommentListener listener);
}
