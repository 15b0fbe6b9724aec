/*
 * Writes a span of document text as WordprocessingML, opening and closing table, row and cell tags
 * around paragraphs as the text moves into and out of tables. writeText walks the text one
 * paragraph at a time, with the paragraph writer doing the paragraph output and returning the next
 * offset. Each open table is kept as a DocxTable on a stack whose depth follows
 * _currentTableLevel, and its stored end offsets decide which closing tags follow each paragraph.
 * For a table whose cells all carry usable widths, DocxTable also builds a column grid from those
 * widths, which feeds the tblGrid element and each cell's grid span.
 */
package com.lanrobex.office.wio.convert.docx.writers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.writers.OOXMLMainTagWriter;
import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.office.OOXML.writers.XMLNamespace;
import com.lanrobex.office.wio.convert.docx.DocxStrings;
import com.lanrobex.office.wio.convert.docx.IDocxDocumentProvider;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Stack;
import java.util.TreeSet;

/**
 * Writes the text of a document, including nested tables, to an OOXML
 * stream writer.
 */
public abstract class DocxTextWriter extends OOXMLMainTagWriter {

	/**
	 * State for one open table: the end offsets of its current cell, current row and whole table,
	 * plus an optional column grid and a cursor into it for the row being written.
	 */
	static class DocxTable {
		/**
		 * Sorted left-edge offsets of every column boundary across all rows, starting at 0; null
		 * when no grid could be built.
		 */
		TreeSet<Integer> _grid;
		Iterator<Integer> _gridIterator;
		int _currentRowWidth;
		int _nextRowEnd;
		int _nextCellEnd;
		int _tableEnd;

		/**
		 * Walks every row and cell of the table that starts at start and adds each cell's running
		 * right edge within its row to the grid, so rows with different cell splits share one set
		 * of column boundaries.
		 */
		public void createTableGrid(int start, int tableLevel,
				IEditableTextDocument text) {
			int tableEnd = start
					+ text.howLongIsLevelElementAt(start, tableLevel,
							ElementPropertiesType.tableProperties);
			TreeSet<Integer> grid = new TreeSet<Integer>();
			grid.add(Integer.valueOf(0));
			while (start < tableEnd) {
				int pos = start
						+ text.howLongIsLevelElementAt(start, tableLevel,
								ElementPropertiesType.tableRowProperties);
				// Reset for each row, so every row's boundaries are measured from the table's left
				// edge.
				int rowEnd = 0;
				// if width is not specified in all columns, treat it as no width
				// calculation
				while (start < pos) {
					int cellEnd = start
							+ text.howLongIsLevelElementAt(start, tableLevel,
									ElementPropertiesType.cellProperties);
					ElementProperties cellProps = text.getLevelPropertiesAt(
							start, tableLevel,
							ElementPropertiesType.cellProperties);
					WidthProperty widthProp = cellProps == null ? null
							: (WidthProperty) cellProps.getProperty(503);
					// A single cell without a width, or with a width of type 3, abandons the grid:
					// _grid stays null, so the table gets no tblGrid and every cell a span of 1.
					if (widthProp == null
							|| widthProp.getType() == 3)
						return;

					rowEnd += widthProp.getValue();
					// The set merges boundaries that several rows share. Rows of 2000+3000 and
					// 3000+2000 give {0, 2000, 3000, 5000}.
					grid.add(Integer.valueOf(rowEnd));
					start = cellEnd;
				}
			}
			_grid = grid;
		}

		/**
		 * Advances the row's grid cursor until it reaches the boundary at the current width plus
		 * this cell's width, and returns how many boundaries it passed. With grid {0, 2000, 3000,
		 * 5000} and a first cell 3000 wide, it passes 2000 and then matches 3000, so the span is
		 * 2. With no match the cursor is left exhausted, so this cell and every later cell in the
		 * row get 1.
		 */
		public int getGridSpan(int value) {
			if (_grid == null) {
				// default value
				return 1;
			}

			int nextRowWidth = value + _currentRowWidth;
			int i = 1;
			while (_gridIterator.hasNext()) {
				int result = _gridIterator.next();
				if (result == nextRowWidth) {
					_currentRowWidth = nextRowWidth;
					return i;
				}
				i++;
			}
			// min value
			return 1;
		}

		/**
		 * Moves the grid cursor forward by value boundaries without matching a width, and stops
		 * early at the end of the grid.
		 */
		public void moveGridSpan(int value) {
			if (_grid == null)
				return;
			for (int i = 0; i < value; i++) {
				if (_gridIterator.hasNext()) {
					_currentRowWidth = _gridIterator.next();
				} else
					break;
			}
		}

		/**
		 * Must run before the row's first getGridSpan call. It restarts the cursor and consumes
		 * the leading 0, so width matching starts at the table's left edge.
		 */
		public void startRow() {
			if (_grid == null)
				return;
			_gridIterator = _grid.iterator();
			if (_gridIterator.hasNext())
				_currentRowWidth = _gridIterator.next();
		}
	}

	protected IEditableTextDocument _text;
	protected Stack<DocxTable> _tableStack;
	protected int _currentTableLevel;
	protected DocxParagraphWriter _paragraphWriter;
	protected IDocxDocumentProvider _docx;

	/**
	 * The namespace list is set before any output: it is a fixed WordprocessingML set when the
	 * provider has no original docx, and otherwise is copied from the original document.
	 */
	public DocxTextWriter(IDocxDocumentProvider docx, byte[] tagName) {
		super(tagName);
		_docx = docx;

		if (!_docx.hasDocxOriginal()) {
			_namespaces = new LinkedList<XMLNamespace>();

			_namespaces.add(new XMLNamespace("ve",
					"http://schemas.openxmlformats.org/markup-compatibility/2006"));
			_namespaces.add(new XMLNamespace("o",
					"urn:schemas-microsoft-com:office:office"));
			_namespaces
					.add(new XMLNamespace(
							"r",
							"http://schemas.openxmlformats.org/officeDocument/2006/relationships"));
			_namespaces.add(new XMLNamespace("m",
					"http://schemas.openxmlformats.org/officeDocument/2006/math"));
			_namespaces.add(new XMLNamespace("v",
					"urn:schemas-microsoft-com:vml"));
			_namespaces
					.add(new XMLNamespace(
							"wp",
							"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"));
			_namespaces.add(new XMLNamespace("w10",
					"urn:schemas-microsoft-com:office:word"));
			_namespaces.add(new XMLNamespace("wne",
					"http://schemas.microsoft.com/office/word/2006/wordml"));
			// w is made the default namespace and is also put in the declared list, so unprefixed
			// tags resolve to it.
			_defaultNamespace = new XMLNamespace("w",
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main");
			_namespaces.add(_defaultNamespace);
		} else {
			_namespaces = _docx.getDocumentNamespaces();
			_defaultNamespace = _docx.getDefaultDocumentNamespace();
		}

		// The paragraph writer is created with no document; subclasses must give it one before
		// writeText is called.
		_paragraphWriter = new DocxParagraphWriter(_docx, null);
		_tableStack = new Stack<DocxTable>();
	}

	private void endCell(OOXMLStreamWriter writer) throws IOException {
		writer.endTag(DocxStrings.DOCXB_tc);
	}

	private void endRow(OOXMLStreamWriter writer) throws IOException {
		writer.endTag(DocxStrings.DOCXB_tr);
	}

	private void endTable(OOXMLStreamWriter writer) throws IOException {
		writer.endTag(DocxStrings.DOCXB_tbl);
	}

	private void startCell(OOXMLStreamWriter writer, ElementProperties props,
			DocxTable table) throws IOException, OOXMLException {
		writer.startTag(DocxStrings.DOCXB_tc);
		// Without a grid or cell properties, the cell is written with no span. A cell that has
		// properties but no width gets no tcPr written at all.
		if (table._grid == null || props == null) {
			((DocxStreamWriter) writer).writeTableCellProperties(props);
		} else {
			WidthProperty width = (WidthProperty) props
					.getProperty(503);
			if (width != null) {
				int gridSpan = table.getGridSpan((int) width.getValue());
				if (gridSpan >= 1) {
					((DocxStreamWriter) writer).writeTableCellProperties(props,
							gridSpan);
				}
			}
		}
	}

	private void startRow(OOXMLStreamWriter writer, ElementProperties props,
			DocxTable table) throws IOException, OOXMLException {
		writer.startTag(DocxStrings.DOCXB_tr);
		((DocxStreamWriter) writer).writeTableRowProperties(props);
		table.startRow();
	}

	/**
	 * Writes the table properties and then, if a grid exists, one gridCol for each gap between
	 * neighbouring boundaries.
	 */
	private void startTable(OOXMLStreamWriter writer, ElementProperties props,
			TreeSet<Integer> gridColumns) throws IOException, OOXMLException {
		writer.startTag(DocxStrings.DOCXB_tbl);
		((DocxStreamWriter) writer).writeTableProperties(props);

		if (gridColumns == null || gridColumns.size() < 1)
			return;
		// write table grid element
		writer.startTag(DocxStrings.DOCXB_tblGrid);
		Iterator<Integer> gridIterator = gridColumns.iterator();
		int pos = gridIterator.next();
		while (gridIterator.hasNext()) {
			int currentPos = gridIterator.next();
			// Grid {0, 2000, 3000, 5000} gives gridCol widths 2000, 1000 and 2000.
			int gridWidth = currentPos - pos;
			writer.startAttributedTag(DocxStrings.DOCXB_gridCol);
			writer.writeIntAttribute(DocxStrings.DOCXB_w, gridWidth);
			writer.endAttributesOnlyTag();
			pos = currentPos;
		}
		writer.endTag(DocxStrings.DOCXB_tblGrid);
	}

	/**
	 * Writes every paragraph from start to end. Before each paragraph it opens one table per level
	 * that the text has entered. After it, the innermost table's end offsets decide whether to
	 * close the table, move to a new row, move to a new cell, or do nothing.
	 */
	protected void writeText(OOXMLStreamWriter writer, int start, int end)
			throws IOException, OOXMLException {

		int length = end - start;
		int startTextPos = start;
		while (start < end) {
			int newTableLevel = _text.getTableLevel(start);
			// A paragraph deeper than the current level opens each missing level in turn, so a
			// cell that begins with a nested table opens both tables at the same offset.
			while (_currentTableLevel < newTableLevel) {
				_currentTableLevel++;
				ElementProperties tableProps = _text.getLevelPropertiesAt(
						start, _currentTableLevel,
						ElementPropertiesType.tableProperties);

				DocxTable table = new DocxTable();
				table._nextCellEnd = start
						+ _text.howLongIsLevelElementAt(start,
								_currentTableLevel,
								ElementPropertiesType.cellProperties);

				table._nextRowEnd = start
						+ _text.howLongIsLevelElementAt(start,
								_currentTableLevel,
								ElementPropertiesType.tableRowProperties);

				table._tableEnd = start
						+ _text.howLongIsLevelElementAt(start,
								_currentTableLevel,
								ElementPropertiesType.tableProperties);

				// The grid has to exist before startTable, because startTable writes tblGrid from
				// it and startRow resets its cursor.
				table.createTableGrid(start, _currentTableLevel, _text);

				startTable(writer, tableProps, table._grid);
				startRow(writer, _text.getLevelPropertiesAt(start,
						_currentTableLevel,
						ElementPropertiesType.tableRowProperties), table);
				startCell(writer,
						_text.getLevelPropertiesAt(start, _currentTableLevel,
								ElementPropertiesType.cellProperties), table);
				_tableStack.push(table);
			}

			// The paragraph writer returns the offset just past the paragraph it wrote, and that
			// offset drives the loop.
			start = _paragraphWriter.writeParagraphAt(start, writer);
			// Progress is reported as characters written so far out of the whole range.
			_docx.notifyObserver(start - startTextPos, length);
			_docx.cancelIfNeeded();
			if (!_tableStack.isEmpty()) {
				DocxTable currentTable = _tableStack.peek();
				// The table end is tested first because at that offset the last cell and last row
				// also end, and all three closing tags are needed. Only the innermost table on the
				// stack is checked after each paragraph.
				if (start == currentTable._tableEnd) {
					endCell(writer);
					endRow(writer);
					endTable(writer);
					_currentTableLevel--;
					_tableStack.pop();
				} else if (start == currentTable._nextRowEnd) {
					endCell(writer);
					endRow(writer);
					currentTable._nextCellEnd = start
							+ _text.howLongIsLevelElementAt(start,
									_currentTableLevel,
									ElementPropertiesType.cellProperties);

					currentTable._nextRowEnd = start
							+ _text.howLongIsLevelElementAt(start,
									_currentTableLevel,
									ElementPropertiesType.tableRowProperties);
					startRow(writer, _text.getLevelPropertiesAt(start,
							_currentTableLevel,
							ElementPropertiesType.tableRowProperties),
							currentTable);
					startCell(writer,
							_text.getLevelPropertiesAt(start, _currentTableLevel,
									ElementPropertiesType.cellProperties),
							currentTable);
				} else if (start == currentTable._nextCellEnd) {
					endCell(writer);
					currentTable._nextCellEnd = start
							+ _text.howLongIsLevelElementAt(start,
									_currentTableLevel,
									ElementPropertiesType.cellProperties);
					startCell(writer,
							_text.getLevelPropertiesAt(start, _currentTableLevel,
									ElementPropertiesType.cellProperties),
							currentTable);
				}
			}
		}
	}
}
