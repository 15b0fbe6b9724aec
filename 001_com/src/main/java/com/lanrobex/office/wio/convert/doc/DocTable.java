/*
 * Tracks the cells of the table row being converted in two lists: _cells collects one
 * CellProperties per cell as content is read, and _cellsNew holds the cells built from the table
 * definition by createCells and insertCells. updateCellsProperties copies definition properties
 * onto the content cells by index. endRow resets both lists and the row properties and starts the
 * next row with one fresh cell, while table properties persist across rows.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.ArrayList;

public class DocTable
{
	/**
	 * Starts with one cell so getCurrentCellProperties has a target before any cell is appended.
	 */
	public DocTable()
	{
		appendNewCell();
	}

	// cell in current row during conversion.
	public void appendNewCell()
	{
		_cells.add(new CellProperties());
	}

	public CellProperties cellProps(int i)
	{
		return _cellsNew.get(i);
	}

	/**
	 * True when the end-exclusive range fits _cellsNew: with 3 cells, (0, 3) passes and (2, 1)
	 * fails.
	 */
	public boolean checkCellRange(final int startIdx, final int endIdx)
	{
		return startIdx >= 0 && endIdx <= _cellsNew.size() && startIdx <= endIdx;
	}

	public void createCells(short cellCount)
	{
		// Throws unless the definition list is empty, so it can run only once between row resets.
		if (_cellsNew.size() != 0)
			throw new AssertionError();
		_cellsNew.clear();
		for (int i=0; i<cellCount; ++i)
			_cellsNew.add(new CellProperties());
	}

	public void deleteLastCell()
	{
		if (_cells.isEmpty())
			throw new AssertionError();
		_cells.remove(_cells.size() - 1);
	}

	public void endRow()
	{
		_cells.clear();
		_cellsNew.clear();
		_rowProps = new TableRowProperties();

		appendNewCell();
	}

	public CellProperties getCurrentCellProperties()
	{
		if (_cells.isEmpty())
			throw new AssertionError();
		return _cells.get(_cells.size() - 1);
	}

	/**
	 * Each pass inserts at the same index itcFirst, so the ctc new cells end up contiguous from
	 * there, each with grid width dxaCol and property 503 set to that width.
	 */
	public void insertCells(short itcFirst, short ctc, int dxaCol)
	{
		for (int j=0; j<ctc; ++j)
		{
			final CellProperties cellProperties = new CellProperties();
			cellProperties.setGridWidth(dxaCol);
			cellProperties.setProperty(
					503,
					new WidthProperty(2, dxaCol));
			_cellsNew.add(itcFirst, cellProperties);
		}
	}

	public final TableRowProperties rowProps()
	{
		return _rowProps;
	}

	public final TableProperties tableProps()
	{
		return _tableProps;
	}

	// merge information in _cellsNew to _cells
	public void updateCellsProperties()
	{
		// Only indexes present in both lists are merged; extra cells on either side keep their own
		// properties.
		int size = Math.min(_cells.size(), _cellsNew.size());

		for (int i=0; i<size; ++i)
		{
			CellProperties newCellProps = _cellsNew.get(i);
			CellProperties cellProps = _cells.get(i);

			newCellProps.copyPropertiesTo(cellProps);
			cellProps.setGridWidth(newCellProps.gridWidth());
		}
	}

	public int level()
	{
		return _level;
	}

	int 				_level;
	TableProperties 	_tableProps = new TableProperties();
	TableRowProperties 	_rowProps = new TableRowProperties();

	ArrayList<CellProperties>
		_cells = new ArrayList<>(), // cells in current row during conversion.
		_cellsNew = new ArrayList<>();	// cells and their properties in table definition
}
