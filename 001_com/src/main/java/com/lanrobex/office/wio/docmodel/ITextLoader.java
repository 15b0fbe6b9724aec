package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

/**
 * Takes a text as an importer reads it: text runs, then the properties and ends of the spans,
 * paragraphs, sections and tables that hold them, and the ranges of comments, bookmarks and fields.
 */
public interface ITextLoader {

	/**
	 * Text comes first, and the properties and end calls of the elements holding it follow.
	 */
	void text(CharSequence text);

	void setSpanProperties(ElementProperties val);

	void endSpan();

	void setParagraphProperties(ElementProperties val);

	void endParagraph();

	void setSectionProperties(ElementProperties val);

	void endSection();

	void startTable();

	void setTableProperties(ElementProperties val);

	void setTableRowProperties(ElementProperties val);

	void setCellProperties(ElementProperties val);

	void endCell();

	void endRow();

	void endTable();

	/**
	 * Comments open and close by index, while bookmarks pass their properties to both ends.
	 */
	void startComment(int index);

	void endComment(int index);

	void startBookmark(BookmarkProperties bkmkProps);

	void endBookmark(BookmarkProperties bkmkProps);

	void startField(FieldProperties fieldProperties);

	/**
	 * Unlike endBookmark and endComment, this names no field.
	 */
	void endField();

	void loadFinished();
}
