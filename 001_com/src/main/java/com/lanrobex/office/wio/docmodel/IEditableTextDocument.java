package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

import java.io.Serializable;

/**
 * A text document that can be edited: insert and delete text, set properties, add breaks,
 * tables, pictures and ranges; each edit goes through the word document's undo log.
 */
public interface IEditableTextDocument extends ITextDocument {

	/**
	 * Saved view states go back to this view on undo and redo; RedoViewStateCommand skips
	 * restoring when no view is set.
	 */
	void setView(IView view);

	void addTextDocumentListener(ITextDocumentListener listener);

	/**
	 * Positions and lengths are counted in chars of this text.
	 */
	void insert(int position, CharSequence chars);

	void delete(int begin, int length);

	void incrementalInsert(int position, CharSequence text);

	void incrementalDelete(int begin, int length);

	void continueDelete(int position);

	void addParagraphBreak(int position, ElementProperties properties);

	void addSectionBreak(int position, ElementProperties properties);

	void setCharacterProperties(int position, int length, ElementProperties properties);

	void setParagraphProperties(int begin, int length, ElementProperties props);

	void insertTable(int position, int rows, int cols);

	int insertPicture(ImageSource imageSource);

	void insertHyperLink(int start, int length, String linkAddress);

	/**
	 * canIncreaseListLevel takes the same kind of range and delta, so a change can be checked
	 * before it is made.
	 */
	void increaseListLevel(int begin, int length, int delta);

	void changeListAt(int position, ElementProperties listProps);

	void removeList(int begin, int length);

	void copy(int position, int length, WordDocument fromDocument, boolean joinLast);

	int paste(WordDocument clipboardDocument, int position);

	/**
	 * The state is kept with the undo log so the view can get it back through IView.restoreState.
	 */
	void pushUndoViewState(Serializable viewState);

	void pushRedoViewState(Serializable viewState);

	void addComment(int start, int length, ElementProperties properties);

	void addBookmark(int start, int length, BookmarkProperties properties);

	/**
	 * Takes the range object from getBookmark or getBookmarks, not a bookmark name.
	 */
	void removeBookmark(RangesTree.Range<BookmarkProperties> bookmark);

	void addField(int start, int length, FieldProperties field);

	/**
	 * Takes the range object from getFieldRange, not the FieldProperties alone.
	 */
	void removeField(RangesTree.Range<FieldProperties> range);
}
