/*
 * Mutable holder of one table's state: public integer markers, row and table properties, and a
 * list of cell properties that callers fill with appendCell and empty with clearCells.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.util.ArrayList;

/**
 * MS Table contains rows and cells
 * 
 */

public class MSTable {
	public int _tableEnd;

	public int _nextRowEnd;

	public ElementProperties _rowProps;
	
	public ElementProperties _tableProps;

	public int _nextCellEnd;

	public ArrayList<ElementProperties> _cells;

	/**
	 * The list is created here so that appendCell works straight away.
	 */
	public MSTable() {
		_cells = new ArrayList<ElementProperties>();
	}

	public void appendCell(ElementProperties cellProps) {
		_cells.add(cellProps);
	}

	public void clearCells() {
		_cells.clear();
	}
}
