package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.impl.IRangeSpansIterator;
import com.lanrobex.office.wio.docmodel.impl.IRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.view.bean.TextRange;

import java.util.Collection;

/**
 * A text of a word document (the main text, a header, a footnote...): its chars, the properties
 * of its paragraphs, spans, sections and tables by position, and its comment, bookmark and field
 * ranges.
 */
public interface ITextDocument {

	IWordDocument getWordDocument();

	/**
	 * Positions run from 0 up to this length.
	 */
	int getTextLength();

	/**
	 * Gives at most maxLength chars from fromPos.
	 */
	CharSequence getText(int fromPos, int maxLength);

	/**
	 * Gives the properties of the element of that type holding pos. DocxParagraphWriter reads a
	 * paragraph's properties at its first char and its mark's span properties at its last.
	 */
	ElementProperties getPropertiesAt(int pos, ElementPropertiesType type);

	ElementProperties getLevelPropertiesAt(int position, int level, ElementPropertiesType type);

	int getBeginingOfElementAt(int pos, ElementPropertiesType type);

	int getBeginingOfLevelElementAt(int position, int level, ElementPropertiesType type);

	/**
	 * Callers such as DocxParagraphWriter clamp this to at least 1. A zero length then still moves
	 * a walk over elements forward by one char.
	 */
	int howLongIsElementAt(int position, ElementPropertiesType type);

	int howLongIsLevelElementAt(int position, int level, ElementPropertiesType type);

	int getNumElements(int begin, int end, ElementPropertiesType type);

	int getTableLevel(int pos);

	boolean canIncreaseListLevel(int from, int to, int dlvl);

	boolean shouldInsertInLeftSpan(int position);

	Object getCommentsLock();

	boolean isInComment(int position);

	IRangesIterator<ElementProperties> getCommentsAtPosition(int pos);

	IRangeSpansIterator<ElementProperties> getCommentSpans();

	int getBeginOfCommentSpan(int pos);

	int howLongIsCommentSpan(int pos);

	boolean hasBookmarks();

	RangesTree.Range<BookmarkProperties> getBookmark(String name);

	Collection<RangesTree.Range<BookmarkProperties>> getBookmarks();

	IRangeSpansIterator<BookmarkProperties> getBookmarkSpans();

	Object getFieldsLock();

	RangesTree.Range<FieldProperties> getFieldRange(FieldProperties field, int positionHint);

	/**
	 * Writes the start and end into range rather than returning a new object.
	 */
	void getFieldStartAndEnd(FieldProperties field, int positionHint, TextRange range);

	IRangesIterator<FieldProperties> getFieldsAtPosition(int pos);

	IRangeSpansIterator<FieldProperties> getFieldSpans();

	IRangeSpansIterator<FieldProperties> getFieldSpans(int begin, int end);

	int howLongIsFieldSpan(int pos);
}
