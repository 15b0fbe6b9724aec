/*
 * Holds the per-region formats of a table style: a whole-table format, a conditional whole-table
 * format, even and odd row and column banding, first and last row and column, and four corner
 * cells. Each region is a TableFormat that bundles five ElementProperties sets. Callers fill the
 * regions through setters and read them back by fixed slot or, for banding, by a slot computed
 * from a row or column index. Every region except the whole-table format starts null, so readers
 * must expect null. initCopy walks every region after the inherited data and hands the property
 * sets of each non-null TableFormat to the DocumentMapper.
 */
package com.lanrobex.office.wio.docmodel.style;

import com.lanrobex.office.wio.docmodel.impl.DocumentCloneable;
import com.lanrobex.office.wio.docmodel.impl.DocumentMapper;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.io.Serializable;

public class TableStyle extends Style {
	/**
	 * Slots of the two-entry banding arrays; getColumnBandingFormat and getRowBandingFormat reduce
	 * an index to one of these two values.
	 */
	public static final int EVEN = 0;
	public static final int ODD = 1;

	/**
	 * Positions 0 to 3 accepted by getCellFormat and setCellFormat, one for each of the four slots
	 * of _cellFormat.
	 */
	public static final int NE = 0;
	public static final int NW = 1;
	public static final int SE = 2;
	public static final int SW = 3;

	/**
	 * Null-skipping wrapper, so initCopy can pass every region, empty array slots included,
	 * without checking each one.
	 */
	private final void initCopy(final TableFormat tableFormat,
			final DocumentMapper mapper) {
		if (tableFormat != null) {
			tableFormat.initCopy(mapper);
		}
	}

	/**
	 * Groups the span, paragraph, table, row and cell property sets that one table region applies;
	 * any of them may be null.
	 */
	public static class TableFormat implements Serializable, DocumentCloneable {

		private static final long serialVersionUID = 5990343192254033054L;

		private ElementProperties _spanProps;
		private ElementProperties _paragraphProps;
		private ElementProperties _tableProps;
		private ElementProperties _rowProps;
		private ElementProperties _cellProps;

		/**
		 * Passes all five sets to the mapper in a fixed order, including any that were never set
		 * and are still null.
		 */
		@Override
		public void initCopy(final DocumentMapper documentmapper) {
			documentmapper.initProperties(_spanProps);
			documentmapper.initProperties(_paragraphProps);
			documentmapper.initProperties(_tableProps);
			documentmapper.initProperties(_rowProps);
			documentmapper.initProperties(_cellProps);
		}

		public ElementProperties getCellProps() {
			return _cellProps;
		}

		public ElementProperties getPragraphProps() {
			return _paragraphProps;
		}

		public ElementProperties getRowProps() {
			return _rowProps;
		}

		public ElementProperties getSpanProps() {
			return _spanProps;
		}

		public ElementProperties getTableProps() {
			return _tableProps;
		}

		public void setCellProps(final ElementProperties elementProps) {
			_cellProps = elementProps;
		}

		public void setPragraphProps(final ElementProperties elementProps) {
			_paragraphProps = elementProps;
		}

		public void setRowProps(final ElementProperties elementProps) {
			_rowProps = elementProps;
		}

		public void setSpanProps(final ElementProperties elementProps) {
			_spanProps = elementProps;
		}

		public void setTableProps(final ElementProperties elementProps) {
			_tableProps = elementProps;
		}
	}

	private static final long serialVersionUID = 628930541638040008L;

	/**
	 * The only region created up front, so getWholeTableFormat returns non-null unless
	 * setWholeTableFormat was given null.
	 */
	private TableFormat _wholeTableFormat = new TableFormat();
	private TableFormat _wholeTableCondFormat;
	/**
	 * Slot EVEN (0) and slot ODD (1); a null slot means no banding format for that parity.
	 */
	private final TableFormat[] _rowBandingFormat = new TableFormat[2];
	private TableFormat[] _columnBandingFormat = new TableFormat[2];
	private TableFormat _firstRowFormat;
	private TableFormat _lastRowFormat;
	private TableFormat _firstColumnFormat;
	private TableFormat _lastColumnFormat;
	/**
	 * Indexed by NE, NW, SE and SW.
	 */
	private TableFormat[] _cellFormat = new TableFormat[4];

	/**
	 * Read by getRowBandingFormat, which treats the default 0 as one row per band.
	 */
	private int _numberOfRowsInBand = 0;
	private int _numberOfColumnsInBand = 0;

	public TableStyle() {
	}

	/**
	 * The bounds check throws AssertionError directly instead of relying on assert, so it fires
	 * even when assertions are disabled.
	 */
	public TableFormat getCellFormat(final int position) {
		if (position < 0 || position >= _cellFormat.length) {
			throw new AssertionError();
		}
		return _cellFormat[position];
	}

	/**
	 * Alternates by the parity of the column number alone: column 4 gives slot 0 (EVEN), column 7
	 * gives slot 1 (ODD).
	 */
	public TableFormat getColumnBandingFormat(final int columnNumber) {
		return _columnBandingFormat[columnNumber % 2];
	}

	public TableFormat getEvenColumnBandingFormat() {
		return _columnBandingFormat[EVEN];
	}

	public TableFormat getEvenRowBandingFormat() {
		return _rowBandingFormat[EVEN];
	}

	public TableFormat getFirstColumnFormat() {
		return _firstColumnFormat;
	}

	public TableFormat getFirstRowFormat() {
		return _firstRowFormat;
	}

	public TableFormat getLastColumnFormat() {
		return _lastColumnFormat;
	}

	public TableFormat getLastRowFormat() {
		return _lastRowFormat;
	}

	public TableFormat getOddColumnBandingFormat() {
		return _columnBandingFormat[ODD];
	}

	public TableFormat getOddRowBandingFormat() {
		return _rowBandingFormat[ODD];
	}

	/**
	 * Divides the row index into bands of rowsInBand rows, then picks the slot by the band
	 * number's parity. With 2 rows per band, rows 0 and 1 map to slot 0, rows 2 and 3 to slot 1,
	 * and row 5 gives 5 / 2 = 2, 2 % 2 = 0, so EVEN.
	 */
	public TableFormat getRowBandingFormat(final int index) {
		// 每个条带的行数限制在1到3之间
		int rowsInBand = _numberOfRowsInBand;
		// Raising the value to at least 1 also keeps the divisor below from being zero with the
		// default 0.
		if (rowsInBand < 1) {
			rowsInBand = 1;
		}
		if (rowsInBand > 3) {
			rowsInBand = 3;
		}
		return _rowBandingFormat[index / rowsInBand % 2];
	}

	@Override
	public int getType() {
		return 2;
	}

	public TableFormat getWholeTableCondFormat() {
		return _wholeTableCondFormat;
	}

	public TableFormat getWholeTableFormat() {
		return _wholeTableFormat;
	}

	/**
	 * Copies the inherited data first, then each non-null format, including the column banding
	 * and corner cell formats.
	 */
	@Override
	public void initCopy(final DocumentMapper documentmapper) {
		// Inherited data is initialized before any region.
		super.initCopy(documentmapper);
		initCopy(_wholeTableFormat,documentmapper);
		initCopy(_wholeTableCondFormat,documentmapper);
		initCopy(_firstRowFormat,documentmapper);
		initCopy(_lastRowFormat,documentmapper);
		initCopy(_firstColumnFormat,documentmapper);
		initCopy(_lastColumnFormat,documentmapper);
		// The arrays have a fixed length, so these loops visit every slot, nulls included, and
		// rely on the helper to skip the nulls.
		for (final TableFormat format : _rowBandingFormat) {
			initCopy(format,documentmapper);
		}
		for (final TableFormat format : _columnBandingFormat) {
			initCopy(format,documentmapper);
		}
		for (final TableFormat format : _cellFormat) {
			initCopy(format,documentmapper);
		}
	}

	/**
	 * Same bounds rule as getCellFormat; passing null clears the slot.
	 */
	public void setCellFormat(final int position,
			final TableFormat tableFormat) {
		if (position < 0 || position >= _cellFormat.length) {
			throw new AssertionError();
		}
		_cellFormat[position] = tableFormat;
	}

	public void setEvenColumnBandingFormat(final TableFormat tableFormat) {
		_columnBandingFormat[EVEN] = tableFormat;
	}

	public void setEvenRowBandingFormat(final TableFormat tableFormat) {
		_rowBandingFormat[EVEN] = tableFormat;
	}

	public void setFirstColumnFormat(final TableFormat tableFormat) {
		_firstColumnFormat = tableFormat;
	}

	public void setFirstRowFormat(final TableFormat tableFormat) {
		_firstRowFormat = tableFormat;
	}

	public void setLastColumnFormat(final TableFormat tableFormat) {
		_lastColumnFormat = tableFormat;
	}

	public void setLastRowFormat(final TableFormat tableFormat) {
		_lastRowFormat = tableFormat;
	}

	public void setOddColumnBandingFormat(final TableFormat tableFormat) {
		_columnBandingFormat[ODD] = tableFormat;
	}

	public void setOddRowBandingFormat(final TableFormat tableFormat) {
		_rowBandingFormat[ODD] = tableFormat;
	}

	public void setWholeTableCondFormat(final TableFormat tableformat) {
		_wholeTableCondFormat = tableformat;
	}

	public void setWholeTableFormat(final TableFormat tableFormat) {
		_wholeTableFormat = tableFormat;
	}

	public void set_numberOfColumnsInBand(final int cols) {
		_numberOfColumnsInBand = cols;
	}

	/**
	 * Any value is stored as given; getRowBandingFormat clamps it when reading, so 0 or a negative
	 * value behaves as 1, and anything above 3 behaves as 3.
	 */
	public void set_numberOfRowsInBand(final int rows) {
		_numberOfRowsInBand = rows;
	}

}
