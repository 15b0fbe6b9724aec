/*
 * Builds a TextDocument from a stream of loader callbacks. Text is appended, and each paragraph,
 * span and section has its properties recorded at the position of its last character. Bookmarks,
 * comments and fields become ranges opened and closed at the current text length. Tables are
 * tracked on a stack of TableLoader objects, which write TablePropertiesHolder markers into the
 * document's tables tree, so table begin and end calls must nest. Property setters must come
 * before the matching end call, which consumes and clears them. While any table is open,
 * per-paragraph and per-span notifications are held back and sent per outer row and table instead.
 */
package com.lanrobex.office.wio.docmodel.impl;

import android.util.SparseArray;

import com.lanrobex.office.wio.docmodel.ITextLoader;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.EmptyProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SingleElementProperties;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import junit.framework.Assert;

public class TextDocumentLoader implements ITextLoader {

	private Listener mListener;

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public interface Listener {
		void onEndParagraph(int level);

		void onEndSection();

		void onEndTable(int level);
	}

	/**
	 * Text offset where the current paragraph began; together with _currentTextLen it gives the
	 * length passed to notifyStyleChanged.
	 */
	private int _paragraphStart;
	private int _spanStart;
	private ElementProperties _sectionProperties;
	private ElementProperties _paragraphProperties;
	private ElementProperties _spanProperties;
	/**
	 * Text length after the last append; every range and marker position is taken from it.
	 */
	private int _currentTextLen;
	/**
	 * Open fields in order of start; endField closes the most recent one, so fields must nest.
	 */
	private ArrayList<FieldProperties> _fieldsStack;
	private SparseArray<SingleElementProperties> _comments;
	/**
	 * Open tables, innermost last; the list's size is the current table nesting depth.
	 */
	private ArrayList<TableLoader> _tables = new ArrayList<TableLoader>();
	/**
	 * Text length at which the last table closed; -1 never equals a text length, so the first
	 * table needs no separating paragraph.
	 */
	private int _lastTableEnd = -1;
	
	private TextDocument _textDoc;
	TextDocumentLoader(TextDocument textDoc)
	{
		_fieldsStack = new ArrayList<FieldProperties>();
		_comments = new SparseArray<SingleElementProperties>();
		_textDoc = textDoc;
	}
	@Override
	public void endBookmark(BookmarkProperties bkmkProps) {
		_textDoc.bookmarks.endRange(_currentTextLen, bkmkProps);		
	}

	@Override
	public void endCell() 
	{
		TableLoader table = getTable();
		if(table != null)
			table.endCell();
	}

	/**
	 * Same as endComment, except that an index with no open comment fails the JUnit assertion
	 * instead of being ignored.
	 */
	public void endComment1(int index) 
	{
		ElementProperties commentProperties = _comments.get(index);
		Assert.assertTrue(commentProperties != null);
		
		if (commentProperties != null) {
			_comments.remove(index);
			_textDoc.comments.endRange(_currentTextLen, commentProperties);
		}
	}
	
	@Override
	public void endComment(int index) 
	{
		ElementProperties commentProperties = _comments.get(index);
		
		if (commentProperties != null) {
			_comments.remove(index);
			_textDoc.comments.endRange(_currentTextLen, commentProperties);
		}
	}
	
	@Override
	public void endField() {
		// An endField with no open field makes get(-1) throw IndexOutOfBoundsException.
		FieldProperties val = _fieldsStack.get(_fieldsStack.size() - 1);
		_fieldsStack.remove(_fieldsStack.size() - 1);	
        _textDoc.fields.endRange(_currentTextLen, val);
	}

	@Override
	public void endParagraph() {
		if (_paragraphProperties == null)
			_paragraphProperties = EmptyProperties.INSTANCE;
		PropertiesHolder paragraphPropertiesHolder = new PropertiesHolder(_paragraphProperties, 0);		
		// Properties go at the last character, so the paragraph's text must be appended first;
		// e.g. a 3-character paragraph starting at 0 is marked at position 2.
		_textDoc.paragraphs.setElementAtPosition(paragraphPropertiesHolder, _currentTextLen - 1);
		// Inside a table, style changes are reported by TableLoader.endTable for the whole outer
		// table instead.
		if (!IsInTable()) {
			_textDoc.notifyStyleChanged(_paragraphStart, _currentTextLen - _paragraphStart);
		}
		_paragraphStart = _currentTextLen;
		_paragraphProperties = null;
		if (mListener != null) {
			mListener.onEndParagraph(tableLevel());
		}
	}

	@Override
	public void endRow() {
		TableLoader table = getTable();
		if(table != null) 
		{
			table.endRow();
			// Only rows of the outermost table notify, because nested rows lie within an outer row
			// that notifies when it ends.
			if (_tables.size() <= 1) {
				_textDoc.notifyTextAppended();
			}
		}
	}

	@Override
	public void endSection() {
		if (_sectionProperties == null)
			_sectionProperties = EmptyProperties.INSTANCE;

		PropertiesHolder sectionPropertiesHolder = new PropertiesHolder(_sectionProperties, 0);
		_textDoc.sections.setElementAtPosition(sectionPropertiesHolder, _currentTextLen - 1);
		_sectionProperties = null;
		if (mListener != null) {
			mListener.onEndSection();
		}
	}

	@Override
	public void endSpan() {
		if (_spanProperties == null)
			_spanProperties = EmptyProperties.INSTANCE;

		PropertiesHolder holder = new PropertiesHolder(_spanProperties, 0);
		_textDoc.spans.setElementAtPosition(holder, _currentTextLen - 1);

		if (!IsInTable()) {
			_textDoc.notifyStyleChanged(_spanStart, _currentTextLen - _spanStart);
		}
		_spanStart = _currentTextLen;
		_spanProperties = null;
	}

	@Override
	public void endTable() {
		TableLoader table = getTable();
		if(table != null)
			table.endTable();
		// The table is popped after its end marker is written, so TableLoader.endTable still
		// counts it in the depth. The listener then gets the depth after closing, e.g. 1 when a
		// nested table closes inside one outer table.
		int index = _tables.size() - 1;
		if(index >= 0) {
			_tables.remove(index);
			_lastTableEnd = _currentTextLen;
		}
		if (mListener != null) {
			mListener.onEndTable(tableLevel());
		}
	}

	private TableLoader getTable() {
		TableLoader table = null;
		int index = _tables.size() -1;
		if(index >= 0)
			table = _tables.get(index);
		return table;
	}

	private boolean IsInTable() {
		return _tables.size() > 0;
	}
	
	@Override
	public void loadFinished() {
		_textDoc.loader = null;
	}

	@Override
	public void setCellProperties(ElementProperties val) 
	{
		TableLoader table = getTable();
		if(table != null)
			table.setCellProps(val);
	}

	@Override
	public void setParagraphProperties(ElementProperties val) {
		_paragraphProperties = val;
	}

	@Override
	public void setSectionProperties(ElementProperties val) {
		_sectionProperties = val;
	}

	@Override
	public void setSpanProperties(ElementProperties val) {
		_spanProperties = val;
	}

	@Override
	public void setTableProperties(ElementProperties val) 
	{
		TableLoader table = getTable();
		if(table != null)
			table.setTableProps(val);
	}

	@Override
	public void setTableRowProperties(ElementProperties val) 
	{
		TableLoader table = getTable();
		if(table != null)
			table.setRowProps(val);
	}

	@Override
	public void startBookmark(BookmarkProperties bkmkProps) {
		_textDoc.bookmarks.beginRange(_currentTextLen, bkmkProps);
	}

	@Override
	public void startComment(int index) {
		// 1300: element type of the comment marker
		SingleElementProperties commentProperties = new SingleElementProperties(1300, IntProperty.create(index));
		// Kept by index so endComment can find and close the same properties object whose range is
		// begun here.
		_comments.append(index, commentProperties);
		_textDoc.comments.beginRange(_currentTextLen, commentProperties);
	}

	@Override
	public void startField(FieldProperties fieldProperties) {
        _textDoc.fields.beginRange(_currentTextLen, fieldProperties);
		_fieldsStack.add(fieldProperties);
	}

	@Override
	public void startTable() {
		// Without the paragraph, the new table's start would land on the holder carrying the
		// previous table's end, where getBeginElementLevel's checkState throws
		// IllegalStateException.
		if (_lastTableEnd == _currentTextLen) {
			// If a table follows a table, we need to add a new paragraph to start with.
			text("\n");
			endParagraph();
		}
		TableLoader table = new TableLoader(this);
		table.startTable();
		_tables.add(table);
	}

	private int tableLevel() {
		return _tables.size();
	}
	
	@Override
	public void text(CharSequence text) {
		_textDoc.text.appendText(text);
		// Re-read from the document after the append, so the cached length matches what the text
		// store holds.
		_currentTextLen = _textDoc.text.getTextLength();
		if (!IsInTable()) {
			_textDoc.notifyTextAppended();
		}
	}
	
	/**
	 * Per-table state: keeps the pending cell, row and table properties until the matching end
	 * call writes them to the tables tree at the current text length.
	 */
	static class TableLoader
	{
		private WeakReference<TextDocumentLoader> loader;
		private int tableStart;
		private ElementProperties tableProps;
		private ElementProperties rowProps;
		private int level;
		private ElementProperties cellProps;
	
		public TableLoader(TextDocumentLoader loader) 
		{
			tableStart = -1;
			level = 0;
			this.loader = new WeakReference<TextDocumentLoader>(loader);
			this.tableProps = null;
			this.rowProps = null;
			this.cellProps = null;
		}

		public void endCell() {
			insertCellEnd();
			cellProps = null;
		}
		
		public void endRow() {
			insertRowEnd();
			rowProps = null;
		}
		
		/**
		 * Only the outermost table reports a style change, and it spans the table's whole text;
		 * e.g. tableStart 10 and current length 42 give notifyStyleChanged(10, 32).
		 */
		public void endTable() {
			insertTableEnd();
			if (loader.get().tableLevel() == 1) {
				loader.get()._textDoc.notifyStyleChanged(tableStart, loader.get()._currentTextLen - tableStart);
			}
		}
		
		private void insertCellEnd() {			
			IElementsTree<TablePropertiesHolder> tables_tree = loader.get()._textDoc.getTablesTree();
			
			int pos = loader.get()._currentTextLen;
			int tableLevel = level;
			TablePropertiesHolder tableProperties;
			// When no holder sits exactly at pos, a new one is made at this table's level;
			// otherwise the existing one is reused, so cell, row and table ends at one position
			// share a single holder.
			boolean modifyTablePropertiesHolder = pos != tables_tree.getExactPositionOfElement(pos); 
			if (modifyTablePropertiesHolder) {
				tableProperties = new TablePropertiesHolder();
				tableProperties._tableLevel = tableLevel;
			} else {
				tableProperties = tables_tree.getElementAtPosition( pos);
			}

			if (cellProps == null)
				cellProps = EmptyProperties.INSTANCE; 

			tableProperties._cellProperties = cellProps;
			tables_tree.setElementAtPosition(tableProperties, pos);
		}

		private void insertRowEnd() {			
			IElementsTree<TablePropertiesHolder> tables_tree = loader.get()._textDoc.getTablesTree();
			
			int pos = loader.get()._currentTextLen;
			int tableLevel = level;
			TablePropertiesHolder tableProperties;
			boolean isNewerTablePropertiesHolder = pos != tables_tree.getExactPositionOfElement(pos); 
			if (isNewerTablePropertiesHolder) {
				tableProperties = new TablePropertiesHolder();
				tableProperties._tableLevel = tableLevel;
			} else {
				tableProperties = tables_tree.getElementAtPosition(pos);
			}
			
			// A row end at a fresh position also records a cell end, so the row's last cell is
			// closed even without an endCell at this position.
			if (isNewerTablePropertiesHolder) {
				if (cellProps == null)
					cellProps = EmptyProperties.INSTANCE; 
				tableProperties._cellProperties = cellProps;
			}

			if (rowProps == null)
				rowProps = EmptyProperties.INSTANCE; 

			tableProperties._rowProperties = rowProps;
			tables_tree.setElementAtPosition(tableProperties, pos);
		}

		private void insertTableEnd() {			
			IElementsTree<TablePropertiesHolder> tables_tree = loader.get()._textDoc.getTablesTree();

			int pos = loader.get()._currentTextLen;
			int tableLevel = level;
			TablePropertiesHolder tableProperties;
			boolean isNewerTablePropertiesHolder = pos != tables_tree.getExactPositionOfElement(pos); 
			if (isNewerTablePropertiesHolder) {
				tableProperties = new TablePropertiesHolder();
				tableProperties._tableLevel = tableLevel;
			} else {
				tableProperties = tables_tree.getElementAtPosition(pos);
			}
			
			if (isNewerTablePropertiesHolder) {
				if (cellProps == null)
					cellProps = EmptyProperties.INSTANCE; 
				tableProperties._cellProperties = cellProps;
			}

			// Keeps row properties already written by endRow at this position, instead of
			// overwriting them with the pending value that endRow cleared.
			if (tableProperties._rowProperties == null) {
				if (rowProps == null)
					rowProps = EmptyProperties.INSTANCE; 

				tableProperties._rowProperties = rowProps;
			}
			
			if (tableProps == null)
				tableProps = EmptyProperties.INSTANCE; 
			tableProperties._tableProperties = tableProps;
			
			tables_tree.setElementAtPosition(tableProperties, pos);
		}

		  
		/**
		 * Records where the table begins. A new holder gets the document's table level at
		 * tableStart plus one, e.g. 1 if getTableLevel returns 0. An existing holder, such as that
		 * of an outer table starting at the same position, has its begin level raised by one, e.g.
		 * from 1 to 2.
		 */
		private void insertTableStart() {

			IElementsTree<TablePropertiesHolder> tables_tree = loader.get()._textDoc.getTablesTree();
			boolean isNewerTablePropertiesHolder = false;
			
			TablePropertiesHolder tableProperties;
			int pos = tableStart;
			if(pos != tables_tree.getExactPositionOfElement(pos))
			{
				tableProperties = new TablePropertiesHolder(); 
				int begin_level = loader.get()._textDoc.getTableLevel(pos) + 1;
				tableProperties.setBeginLevel(begin_level);
				isNewerTablePropertiesHolder = true;
			}
			else
				tableProperties = tables_tree.getElementAtPosition(pos);
			
			if (isNewerTablePropertiesHolder) 
				tables_tree.setElementAtPosition(tableProperties, pos);
			else
				tableProperties.setBeginLevel(tableProperties.getBeginElementLevel() + 1);
			
			// This level becomes the _tableLevel of every end holder this loader creates.
			level = tableProperties._beginElementLevel;
		}

		public void setCellProps(ElementProperties val) {
			cellProps = val;
		}

		public void setRowProps(ElementProperties val) {
			rowProps = val;
		}

		public void setTableProps(ElementProperties val) {
			tableProps = val;
		}

		/**
		 * Must run before any end call on this loader, because the end markers rely on the level
		 * set here.
		 */
		public void startTable() {
			tableStart = loader.get()._currentTextLen;
			insertTableStart();
		}
	}
}
