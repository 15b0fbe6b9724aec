/*
 * Inserts an empty table of rows by cols cells into a text document. apply must run first: it
 * inserts rows * cols + 1 paragraph breaks at the position and builds one paragraph holder per
 * break from a clone of the paragraph properties found there. It then calls redo, which writes
 * those holders into the paragraphs tree and places delimiter holders in the tables tree. Redo
 * adds a table begin, a cell end after every cell but the last of each row, and a row end after
 * every row but the last. A final holder closes the last cell, the last row and the table, and a
 * paragraph style change is then notified.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TablePropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.EmptyProperties;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;

import java.util.ArrayList;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class InsertTableUndoCommand extends UndoCommand {

	private static final long serialVersionUID = -8609117272488814541L;
	/**
	 * Filled once by apply; redo writes these same holder objects into the paragraphs tree each
	 * time it runs.
	 */
	private ArrayList<PropertiesHolder> paragraphHolders;
	private TextDocument text;
	private int position;
	private int rows;
	private int cols;

	public InsertTableUndoCommand(TextDocument text, int position, int rows,
			int cols) {

		// Both checks throw IllegalArgumentException, so a table always has at least one cell.
		Preconditions.checkArgument(rows > 0, "Invalid row number : %s", rows);
		Preconditions.checkArgument(cols > 0, "Invalid column number : %s", cols);

		this.paragraphHolders = new ArrayList<PropertiesHolder>();

		this.text = text;
		this.position = position;
		this.rows = rows;
		this.cols = cols;
	}

	@Override
	public void redo() {
		final int rows = this.rows;
		final int cols = this.cols;
		final IElementsTree<PropertiesHolder> paragraphsTree = this.text.paragraphs;

		final ArrayList<PropertiesHolder> paragraphHolders = this.paragraphHolders;
		final int paragraphBreaksCount = paragraphHolders.size();

		int pos = this.position;
		// The breaks occupy positions position through position + count - 1, one holder each.
		for (int i = 0; i < paragraphBreaksCount; ++i) {
			paragraphsTree.setElementAtPosition(paragraphHolders.get(i), pos + i);
		}

		// Tables-tree positions are one to the right of text positions, so position + 1 in the
		// tables tree addresses the first inserted break.
		pos += 1;
		/*
		 * Placement of all table delimiters
		 */
		int newTableLevel = startTable(pos);

		// Trace for 2 rows by 3 cols with pos starting at p + 1: cell ends at p + 2 and p + 3, a
		// row end at p + 4, cell ends at p + 5 and p + 6, then the table end at p + 7. That uses
		// one delimiter per cell, six in total.
		for (int row = 0; row < rows; row++) {
			// Set default cellProperties and add END_OF_ROW_FLAG at
			// the end of each row, end the cell delimiter.
			for (int col = 0; col < cols - 1; col++) {
				pos += 1;
				endTableCell(pos, newTableLevel, EmptyProperties.INSTANCE);
			}
			// The last row gets no row end here because endTable closes it.
			if (row < rows - 1) {
				pos += 1;
				endTableRow(pos, newTableLevel, EmptyProperties.INSTANCE,
						EmptyProperties.INSTANCE);
			}
		}

		// At the end of TABLE_CELL_DELIMITER str, add END_OF_TABLE_FLAG and
		// set tableProperties and cellProperties.
		pos += 1;
		endTable(pos, newTableLevel,
				EmptyProperties.INSTANCE, EmptyProperties.INSTANCE,
				EmptyProperties.INSTANCE);
		
		// Notify that the paragraph style changed.
		int parLen = this.text.howLongIsElementAt(pos, ElementPropertiesType.paragraphProperties);
		this.text.notifyStyleChanged(pos, parLen);
	}


	@Override
	public void undo() {
	}

	public void apply() {
		// Holders must still be empty, which limits apply to a single call per command.
		Assert.assertTrue(this.paragraphHolders.size() == 0);
		ElementProperties parProps = this.text.getPropertiesAt(this.position, ElementPropertiesType.paragraphProperties);
		// One break per cell plus one; e.g. 2 rows by 3 cols inserts 7 breaks.
		final int paragraphBreaksCount = this.rows * this.cols + 1;
		StringBuffer buf = new StringBuffer();
		for(int i=0;i<paragraphBreaksCount;i++){
			buf.append('\n');
		}
		this.text.insertPrv(this.position , buf, false);

		int docVersion = this.text.getCurrentDocumentVersion();
		// One clone is made and shared by every new holder, so all inserted paragraphs reference
		// the same properties object.
		ElementProperties clonedParProps = parProps.clone();

		this.paragraphHolders.ensureCapacity(paragraphBreaksCount);
		for (int i = 0; i < paragraphBreaksCount; ++i) {
			this.paragraphHolders.add(new PropertiesHolder(clonedParProps, docVersion));
		}

		this.redo();
	}

	/**
	 * Releases the held paragraph holders and the document.
	 */
	@Override
	public void clear() {
		this.paragraphHolders.clear();
		this.text = null;
	}

	private int startTable(int position) {
		final IElementsTree<TablePropertiesHolder> tablesTree = this.text.getTablesTree();
		TablePropertiesHolder tableProps;
		// A holder already at this exact position gets its begin level raised for a nested table
		// start. Otherwise a new holder is inserted one level deeper than the current table level.
		// The resulting begin level is returned as the level for all of this table's delimiters.
		if (position == tablesTree.getExactPositionOfElement(position)) {
			tableProps = tablesTree.getElementAtPosition(position);
			tableProps._beginElementLevel++;
		} else {
			tableProps = new TablePropertiesHolder();
			final int currentLevel = this.text.getTableLevel(position);
			tableProps._beginElementLevel = currentLevel + 1;
			tablesTree.setElementAtPosition(tableProps, position);
		}
		return tableProps._beginElementLevel;
	}

	@Nonnull
	private TablePropertiesHolder endTableCell(int position, int tableLevel, ElementProperties cellProps) {
		final IElementsTree<TablePropertiesHolder> tablesTree = this.text.getTablesTree();
		// Cell ends must land on positions with no holder yet; checkState throws
		// IllegalStateException otherwise.
		Preconditions.checkState(position != tablesTree.getExactPositionOfElement(position));
		TablePropertiesHolder tableProps = new TablePropertiesHolder();
		tableProps._tableLevel = tableLevel;
		tableProps._cellProperties = cellProps;
		tablesTree.setElementAtPosition(tableProps, position);
		return tableProps;
	}

	@Nonnull
	private TablePropertiesHolder endTableRow(int position, int tableLevel, ElementProperties cellProps, ElementProperties rowProps) {
		// A row end is a cell end that also carries row properties, and endTable adds table
		// properties to it, so one holder closes cell, row and table together.
		TablePropertiesHolder tableProps = endTableCell(position, tableLevel, cellProps);
		tableProps._rowProperties = rowProps;
		return tableProps;
	}

	@Nonnull
	private TablePropertiesHolder endTable(int position, int tableLevel, ElementProperties cellProps, ElementProperties tableRowProps, ElementProperties tableProps) {
		TablePropertiesHolder tablePropsHolder = endTableRow(position, tableLevel, cellProps, tableRowProps);
		tablePropsHolder._tableProperties = tableProps;
		return tablePropsHolder;
	}
}
