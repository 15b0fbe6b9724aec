package com.lanrobex.sdk;

import java.util.List;

/**
 * The controller of a Word document view: search, bookmarks, selection and its text, and (where
 * the view is editable) the span style of a range, undo, redo and save.
 */
public interface WordViewController extends DocumentViewController {

	/** How tracked changes show: the final text, the original, or the original with the marks. */
	enum RevisingStyle {
		FinalStat, OriginalStat, OriginalShowReviStat
	}

	/** Told how saving goes. */
	interface SaveListener {
		void onSaveProgressChanged(int progress);

		void onSaveFinished();

		void onSaveError(String message, Throwable e);

		void onSaveCancelled();
	}

	/** The character style of a range; a null field is not set (or not the same over the range). */
	class SpanStyle {
		public Integer fontSize;
		public Integer textColor;
		public Boolean bold;
		public Boolean italic;
		public Boolean underline;
		public Boolean strikethrough;
	}

	/**
	 * Starts a search; findNext and findPrev then step through the matches until finishSearch ends
	 * it.
	 */
	void search(String pattern, boolean matchCase);

	boolean findNext();

	boolean findPrev();

	void finishSearch();

	List<String> listBookmarks();

	void goToBookmark(String bookmarkName);

	int getSelectionStart();

	int getSelectionEnd();

	/**
	 * The positions are character offsets; the result says whether the selection was set.
	 */
	boolean setSelection(int selStartPos, int selEndPos);

	/**
	 * Returns the text between the two indices without its formatting.
	 */
	String getPlainText(int startIndex, int endIndex);

	InternalCopyListener setInternalCopyListener(InternalCopyListener listener);

	SelectionListener setSelectionListener(SelectionListener listener);

	DocumentChangeListener setDocumentChangeListener(DocumentChangeListener listener);

	void setRevisingStyle(RevisingStyle revisingStyle);

	/**
	 * In a SpanStyle, a null field means not set, as the class comment explains.
	 */
	void setSpanStyle(int start, int end, SpanStyle spanStyle);

	SpanStyle getSpanStyle(int start, int end);

	boolean isDocumentDirty();

	void save(SaveListener listener);

	boolean canUndo();

	boolean canRedo();

	boolean undo();

	boolean redo();
}
