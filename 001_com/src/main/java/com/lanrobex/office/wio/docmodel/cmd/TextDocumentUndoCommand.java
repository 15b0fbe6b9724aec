/*
 * Groups the undo steps of one text document change: the text change and the element trees for
 * spans, paragraphs, sections, tables, comments, bookmarks and fields. Other code fills the public
 * fields, and any left null is skipped. undo and redo both run in the same order: spans,
 * paragraphs, sections, tables, then the text, then comments, bookmarks and fields. Each tree
 * command is given the matching tree of the document, while the text command runs on its own.
 * clear clears each present sub-command and then sets it to null, so a second clear does nothing.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

/**
 * This class represents undoCommand for TextDocument modification.
 * It undoes and redoes the changes of the text and of the element trees.
 */
public class TextDocumentUndoCommand extends UndoCommand {
	private static final long serialVersionUID = 5072873565391503238L;
	public TextDocument textDocument;
	/**
	 * Undone and redone with no argument, unlike the tree commands below, which are each given the
	 * document tree they act on.
	 */
	public UndoCommand textUndoCommand;

	public DeleteParagraphsCommand paragraphsUndoCommand;
	public DeleteSectionsUndoCommand sectionsUndoCommand;
	public DeleteSpansCommand spansUndoCommand;
	/**
	 * The three range commands share one generic type and differ only in the property type and in
	 * the range tree they are given.
	 */
	public RangesTree.RangeDeleteUndoCommand<FieldProperties> fieldsUndoCommand;
	public RangesTree.RangeDeleteUndoCommand<BookmarkProperties> bookmarksUndoCommand;
	public RangesTree.RangeDeleteUndoCommand<ElementProperties> commentsUndoCommand;
	public DeleteTablesUndoCommand tablesUndoCommand;

	TextDocumentUndoCommand(TextDocument textDocument) {
		this.textDocument = textDocument;
	}

	@Override
	public void undo() {

		if (spansUndoCommand!=null) {
			spansUndoCommand.undo(textDocument.spans);
		}
		if (paragraphsUndoCommand!=null) {
			paragraphsUndoCommand.undo(textDocument.paragraphs);
		}
		if (sectionsUndoCommand!=null) {
			sectionsUndoCommand.undo(textDocument.sections);
		}
		if (tablesUndoCommand!=null) {
			tablesUndoCommand.undo(textDocument.tables);
		}
		// The text step runs after the span, paragraph, section and table trees and before the
		// comment, bookmark and field ranges, in undo as in redo.
		if (textUndoCommand!=null) {
			textUndoCommand.undo();
		}
		if (commentsUndoCommand != null) {
			commentsUndoCommand.undo(textDocument.comments);
		}
		if (bookmarksUndoCommand != null) {
			bookmarksUndoCommand.undo(textDocument.bookmarks);
		}
		if (fieldsUndoCommand != null) {
			fieldsUndoCommand.undo(textDocument.fields);
		}
	}

	@Override
	public void redo() {
		if (spansUndoCommand!=null) {
			spansUndoCommand.redo(textDocument.spans);
		}
		if (paragraphsUndoCommand!=null) {
			paragraphsUndoCommand.redo(textDocument.paragraphs);
		}
		if (sectionsUndoCommand!=null) {
			sectionsUndoCommand.redo(textDocument.sections);
		}
		if (tablesUndoCommand!=null) {
			tablesUndoCommand.redo(textDocument.tables);
		}
		if (textUndoCommand!=null) {
			textUndoCommand.redo();
		}
		if (commentsUndoCommand != null) {
			commentsUndoCommand.redo(textDocument.comments);
		}
		if (bookmarksUndoCommand != null) {
			bookmarksUndoCommand.redo(textDocument.bookmarks);
		}
		if (fieldsUndoCommand != null) {
			fieldsUndoCommand.redo(textDocument.fields);
		}
	}

	@Override
	public void clear() {
		// Each sub-command is cleared before its reference is dropped, so its own resources are
		// released and this command no longer uses it.
		if (spansUndoCommand != null) {
			spansUndoCommand.clear();
			spansUndoCommand = null;
		}
		if (paragraphsUndoCommand != null) {
			paragraphsUndoCommand.clear();
			paragraphsUndoCommand = null;
		}
		if (sectionsUndoCommand != null) {
			sectionsUndoCommand.clear();
			sectionsUndoCommand = null;
		}
		if (textUndoCommand != null) {
			textUndoCommand.clear();
			textUndoCommand = null;
		}
		if (tablesUndoCommand != null) {
			tablesUndoCommand.clear();
			tablesUndoCommand = null;
		}
		if (commentsUndoCommand != null) {
			commentsUndoCommand.clear();
			commentsUndoCommand = null;
		}
		if (bookmarksUndoCommand != null) {
			bookmarksUndoCommand.clear();
			bookmarksUndoCommand = null;
		}
		if (fieldsUndoCommand != null) {
			fieldsUndoCommand.clear();
			fieldsUndoCommand = null;
		}
	}
}
