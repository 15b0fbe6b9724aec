/*
 * Represents one table row. populate reads the row's minimum height from the row properties, then
 * cuts the row's range into consecutive cells using the cell lengths the document reports,
 * populating each cell before storing it. Table drives this, and afterwards sets indices,
 * paddings, shading and borders on the cells that cells() returns.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.word.rendering.table.RenderTableRow;
import com.lanrobex.office.word.util.AUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TableRow extends TableObject {
	private Table mTable;
	private final List<TableCell> mCells = new ArrayList<TableCell>();
	private int mRawMinHeight = 0;
	private RenderTableRow mRenderRow = new RenderTableRow(this);

	TableRow(Table table, int start, int end, int nestingLevel) {
		super(start, end, nestingLevel);
		mTable = table;
	}

	void populate(WordDoc wordDoc) {
		int startCP = start();
		int endCP = end();
		int nestingLevel = nestingLevel();
		TableRowProperties rp = wordDoc.rowProps(startCP, nestingLevel);
		mRawMinHeight = rp.minHeight();

		// Each cell starts where the previous one ended, so cells lie in character-position order
		// across [start, end).
		for (int cp = startCP; cp < endCP;) {
			int length = wordDoc.tableCellLength(cp, nestingLevel);
			TableCell cell = new TableCell(this, cp, cp + length, nestingLevel);
			cell.populate(wordDoc);
			addCell(cell);
			cp += length;
		}
	}

	public Table table() {
		return mTable;
	}

	public TableCell firstCell() {
		return AUtils.first(mCells);
	}

	public TableCell lastCell() {
		return AUtils.last(mCells);
	}

	/**
	 * Read-only view; Table walks it in populate and when building or normalizing the grid.
	 */
	public List<TableCell> cells() {
		return Collections.unmodifiableList(mCells);
	}

	private void addCell(TableCell cell) {
		mCells.add(cell);
	}

	public int rawMinHeight() {
		return mRawMinHeight;
	}

	public RenderTableRow renderer() {
		return mRenderRow;
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(String.format(
				"  TableRow[cp:[%4d,%4d), lv:%1d] {", start(), end(), nestingLevel()));
		for (TableCell cell : mCells)
			result.append(cell).append(" | ");
		result.append("}");
		return result.toString();
	}
}
