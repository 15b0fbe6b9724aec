/*
 * Reads Word binary property modifiers (sprms) from a stream and applies them to paragraph, table,
 * row, cell and table-style property maps. loadProps walks a modifier list. For each two-byte
 * opcode it decodes the size class (top three bits), the type (bits 10 to 12) and the operation
 * (low nine bits). It sends paragraph modifiers (type 1) to handleSprm and only flags table
 * modifiers (type 5). loadTableProps walks the same kind of list but sends type 5 modifiers to
 * handleTableSprm, which writes into a DocTable or, when the table is null, into a DocTableStyle's
 * table format. Operands stored out of line in the data stream are copied by getDataBufferStream
 * into an OLEBufferStream and fed back through the same loops.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.DocTable;
import com.lanrobex.office.wio.convert.doc.DocTableStyle;
import com.lanrobex.office.wio.convert.doc.IDocDocument;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.office.wio.convert.doc.OLEBufferStream;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;
import com.lanrobex.office.wio.docmodel.properties.ArrayProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.BorderProperty;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ColorProperty;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.RevisionsProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TabElement;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.properties.TabsProperty;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.Assert;

public class ParagraphPropertiesLoader extends PropertiesLoader {

	public ParagraphPropertiesLoader(IDocDocument doc) {
		super(doc);
	}

	// maps the tab justification code of the file to the TabElement code
	static int[] JC_TAB_MAP = { 1, 2, 3, 4, 5, 1, 6 };

	/**
	 * Reads one signed byte and stores it under 208, clamping 5 and above to 3. For example 7
	 * becomes 3 while 2 stays 2. Negative bytes are not clamped and pass through unchanged.
	 */
	private void getJustification(IOLEDataStream stream, ParagraphProperties _pp) throws IOException {
		byte byteParam;
		byteParam = stream.getByte();
		if (byteParam >= 5)
			byteParam = 3;
		_pp.setProperty(208, IntProperty.create(byteParam));
	}

	/**
	 * Picks where table-level values go. With a table it returns that table's live properties.
	 * With a null table it uses the style's table format and creates and attaches an empty
	 * TableProperties on first use, so later setProperty calls stay on the style. A null table
	 * therefore needs a non-null style.
	 */
	private final TableProperties getTableProperties(DocTable table, DocTableStyle style) {
		TableProperties tableProps;
		if (table == null) {
			// this is a style
			tableProps = (TableProperties) style.getTableFormat().getTableProps();
			if (tableProps == null) {
				tableProps = new TableProperties();
				style.getTableFormat().setTableProps(tableProps);
			}
		} else {
			tableProps = table.tableProps();
		}
		return tableProps;
	}

	/**
	 * Same routing as getTableProperties, for row properties: the table's row properties, or the
	 * style's, created and attached lazily when the table is null.
	 */
	private final TableRowProperties getTableRowProperties(DocTable table, DocTableStyle style) {
		TableRowProperties rowProps;
		if (table == null) {
			// this is a style
			rowProps = (TableRowProperties) style.getTableFormat().getRowProps();
			if (rowProps == null) {
				rowProps = new TableRowProperties();
				style.getTableFormat().setRowProps(rowProps);
			}
		} else {
			rowProps = table.rowProps();
		}
		return rowProps;
	}

	/**
	 * The operand is six 4-byte border descriptors, so exactly 24 bytes, which is asserted. They
	 * are read back to back and stored under row properties 1007, 1009, 1008, 1010, 1011 and 1012,
	 * so this call order must match the operand layout.
	 */
	private void handleBRC80TableBorders(IOLEDataStream stream,
			TableRowProperties tableRowProps, int sprmSize) throws IOException {
		Assert.assertEquals(24, sprmSize);
		handleBRC80Property(stream, tableRowProps, 1007);
		handleBRC80Property(stream, tableRowProps, 1009);
		handleBRC80Property(stream, tableRowProps, 1008);
		handleBRC80Property(stream, tableRowProps, 1010);
		handleBRC80Property(stream, tableRowProps, 1011);
		handleBRC80Property(stream, tableRowProps, 1012);
	}

	/**
	 * Same six row borders as handleBRC80TableBorders, but each descriptor is 8 bytes, giving the
	 * asserted 48-byte operand.
	 */
	private void handleBRCTableBorders(IOLEDataStream stream,
			TableRowProperties tableRowProps, int sprmSize) throws IOException {
		Assert.assertEquals(48, sprmSize);
		handleBRCOperandProperty(stream, tableRowProps, 1007);
		handleBRCOperandProperty(stream, tableRowProps, 1009);
		handleBRCOperandProperty(stream, tableRowProps, 1008);
		handleBRCOperandProperty(stream, tableRowProps, 1010);
		handleBRCOperandProperty(stream, tableRowProps, 1011);
		handleBRCOperandProperty(stream, tableRowProps, 1012);
	}

	/**
	 * The operand is a first cell, an exclusive limit, a side bitmask and a 4-byte border. For
	 * each cell in range, bit 0x01 sets 508, 0x02 sets 510, 0x04 sets 509 and 0x08 sets 511. For
	 * example first 0, limit 3, mask 0x05 gives cells 0, 1 and 2 both 508 and 509. A nil border or
	 * an invalid range leaves every cell unchanged.
	 */
	private void handleBrc80Borders(IOLEDataStream stream, DocTable table,
			int sprmSize) throws IOException {
		short firstCell = stream.getUByte();
		short lastCell = stream.getUByte(); // index + 1
		short apply = stream.getUByte();
		int brc80 = stream.getInt();
		BorderProperty border = createBRC80Property(brc80);
		if (table.checkCellRange(firstCell, lastCell) && !border.isNilBorder()) {
			for (int cell = firstCell; cell < lastCell; cell++) {
				CellProperties cellProps = table.cellProps(cell);
				if ((apply & 0x01) != 0) {
					cellProps.setProperty(508, border);
				}
				if ((apply & 0x02) != 0) {
					cellProps.setProperty(510, border);
				}
				if ((apply & 0x04) != 0) {
					cellProps.setProperty(509, border);
				}
				if ((apply & 0x08) != 0) {
					cellProps.setProperty(511, border);
				}
			}
		}
	}

	/**
	 * The operand is one 4-byte color per cell from cell 0, so a 12-byte operand covers 3 cells. A
	 * color is read for every cell, even one without a border, to keep reads aligned. It only
	 * recolors an existing border by rebuilding it with the same style and size, so it never
	 * creates a border and must come after the border modifiers.
	 */
	private void handleBrcCvOperand(IOLEDataStream stream, DocTable table,
			int sprmSize, int borderPropertyName) throws IOException {
		Assert.assertNotNull(table);
		Assert.assertEquals(0, sprmSize % 4);
		int numCells = sprmSize / 4;
		if (table.checkCellRange(0, numCells)) {
			for (int i = 0; i < numCells; i++) {
				CellProperties props = table.cellProps(i);
				BorderProperty border = (BorderProperty) props
						.getProperty(borderPropertyName);
				ColorProperty borderColor = convertDocColor(stream.getInt());
				if (border != null) {
					BorderProperty newBorder = BorderProperty.create(
							border.getBorderStyle(), border.getSize(),
							borderColor);
					props.setProperty(borderPropertyName, newBorder);
				}
			}
		}
	}

	/**
	 * The first short is a condition stored on the style. The remaining bytes are a nested list of
	 * table modifiers, each decoded like loadTableProps and applied to the style with a null
	 * table.
	 */
	private void handleCNFOperand(IOLEDataStream stream, DocTableStyle style,
			int sprmArgSize) throws IOException {
		short condition = stream.getShort();
		style.setCondition(condition);
		int leftBytes = sprmArgSize - 2;
		long beginSprmPos = stream.position();
		while (leftBytes > 0) {
			short ispmd = stream.getShort();
			byte spra = (byte) ((ispmd & 0xE000) >> 13);
			int sprmSize = getDataLength(stream, spra, ispmd);
			byte type = (byte) ((ispmd & 0x1C00) >> 10);
			// Every nested modifier is required to be a table modifier (type 5).
			Assert.assertEquals(5, type);

			long pos = stream.position();
			handleTableSprm(stream, sprmSize, ispmd, null, style);
			// Reseeking to the operand end keeps the next opcode aligned whatever the handler
			// consumed.
			stream.seek(OLEOutputStream2.SeekType.begin, sprmSize + pos);
			// Subtracts the whole modifier, opcode and any size prefix included, measured from
			// beginSprmPos. Example: beginSprmPos 100, operand at 102, size 4: leftBytes drops by
			// 4 + 102 - 100 = 6 and the next modifier begins at 106.
			leftBytes -= (sprmSize + pos - beginSprmPos);
			beginSprmPos = pos + sprmSize;
		}
	}

	/**
	 * The fit flag byte is read only when the range is valid; otherwise the caller's reseek skips
	 * it. A nonzero byte stores true under 502 for each cell in the range.
	 */
	private void handleCellRangeFitText(IOLEDataStream stream, DocTable table)
			throws IOException {
		Assert.assertNotNull(table);
		short firstCell = stream.getUByte();
		short lastCell = stream.getUByte(); // index + 1
		if (table.checkCellRange(firstCell, lastCell)) {
			short fitText = stream.getByte();
			BooleanProperty bp = BooleanProperty.create(fitText != 0);
			for (int idx = firstCell; idx < lastCell; idx++) {
				table.cellProps(idx).setProperty(502, bp);
			}
		}
	}

	/**
	 * Values 0, 1 and 2 are kept and any other value maps to 0. The result is stored under 514 for
	 * each cell from itcFirst up to, but not including, itcLim.
	 */
	private void handleCellRangeVertAlign(IOLEDataStream stream,
			DocTable table) throws IOException {
		short itcFirst = stream.getUByte();
		short itcLim = stream.getUByte();
		short vertAlign = stream.getUByte();
		if (table.checkCellRange(itcFirst, itcLim)) {
			IntProperty vertAlignment;
			if (vertAlign == 0) {
				vertAlignment = IntProperty.create(0);
			} else if (vertAlign == 1) {
				vertAlignment = IntProperty.create(1);
			} else if (vertAlign == 2) {
				vertAlignment = IntProperty.create(2);
			} else {
				vertAlignment = IntProperty.create(0);
			}

			for (int i = itcFirst; i < itcLim; i++) {
				table.cellProps(i).setProperty(514, vertAlignment);
			}
		}
	}

	/**
	 * After the deleted-tab count come two arrays of cDelTabs shorts, both skipped. The added tabs
	 * get the size that remains. Example: cDelTabs 2 skips 8 bytes and passes sprmSize - 9.
	 */
	private void handleListTabs(IOLEDataStream stream, ParagraphProperties pp,
			int sprmSize) throws IOException {
		short cDelTabs = stream.getUByte();
		stream.seek(OLEOutputStream2.SeekType.current, cDelTabs * 2);
		stream.seek(OLEOutputStream2.SeekType.current, cDelTabs * 2);
		readAddTabs(stream, pp, sprmSize - (1 + cDelTabs * 2 + cDelTabs * 2));
	}

	/**
	 * One 2-byte shading per cell, starting at cell 0, so the cell count is half the operand size.
	 * For example 6 bytes shade cells 0 to 2.
	 */
	private void handleShd80TableShading(IOLEDataStream stream, DocTable table,
			int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		int cb = sprmSize;
		cb >>= 1;
		if (table.checkCellRange(0, cb)) {
			for (int i = 0; i < cb; i++) {
				short shd80 = stream.getShort();
				setShd80Property(shd80, table.cellProps(i), 517, 515, 516);
			}
		}
	}

	/**
	 * The 12-byte operand is a first cell, an exclusive limit and one 10-byte shading: a 4-byte
	 * foreground, a 4-byte background and a 2-byte type. That single shading is applied to every
	 * cell in the range. It is read only when the range is valid.
	 */
	private void handleShdTableShading(IOLEDataStream stream, DocTable table,
			int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		Assert.assertEquals(12, sprmSize);
		short firstCell = stream.getUByte();
		short lastCell = stream.getUByte(); // index + 1
		if (table.checkCellRange(firstCell, lastCell)) {
			int foreColor = stream.getInt();
			int backColor = stream.getInt();
			short type = stream.getShort();
			for (int i = firstCell; i < lastCell; i++) {
				setSHDOperandProperty(foreColor, backColor, type,
						table.cellProps(i), 517, 515, 516);
			}
		}
	}

	/**
	 * The operand is a run of 10-byte shadings for consecutive cells starting at baseIdx. For
	 * example base 22 with 30 bytes covers cells 22, 23 and 24.
	 */
	private void handleShdTableShading(IOLEDataStream stream, DocTable table,
			short baseIdx, int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		Assert.assertEquals(0, sprmSize % 10);
		handleShdTableShadings(stream, table, baseIdx,
				(short) (sprmSize / 10 + baseIdx));
	}

	/**
	 * Nothing is read unless the whole range is valid; the callers' reseek then skips the operand.
	 */
	private void handleShdTableShadings(IOLEDataStream stream, DocTable table,
			short fromIdx, short toIdx) throws IOException {
		if (table.checkCellRange(fromIdx, toIdx)) {
			for (int i = fromIdx; i < toIdx; i++) {
				handleSHDOperandProperty(stream, table.cellProps(i), 517, 515,
						516);
			}
		}
	}

	/**
	 * Reads a 2-byte flag word and a 2-byte width, then four 4-byte borders, 20 bytes in all. This
	 * matches the descriptor size that handleTDefTableOperand steps by.
	 */
	private void handleTC80(IOLEDataStream stream, CellProperties cellProps)
			throws IOException {
		int flags = stream.getShort();
		short w = stream.getShort();
		// vertical merge
		int vMerge = (flags >> 5) & 0x03;
		if (vMerge == 3) {
			cellProps.setProperty(519, IntProperty.create(0));
		}
		if (vMerge == 1) {
			cellProps.setProperty(519, IntProperty.create(1));
		}
		// cell width
		int widthType = (flags >> 9) & 0x7;
		if (widthType == 1) {
			cellProps.setProperty(503, WidthProperty.AUTO_WIDTH);
		} else if (widthType == 2) {
			cellProps.setProperty(503, new WidthProperty(1, w));
		} else if (widthType == 3) {
			cellProps.setProperty(503, new WidthProperty(2, w));
		}
		// vertical align
		int vAlign = (flags >> 7) & 0x3;
		if (vAlign == 2) {
			vAlign = 3;
		}
		cellProps.setProperty(514, IntProperty.create(vAlign));
		// borders
		handleBRC80Property(stream, cellProps, 508);
		handleBRC80Property(stream, cellProps, 510);
		handleBRC80Property(stream, cellProps, 509);
		handleBRC80Property(stream, cellProps, 511);
	}

	/**
	 * One byte per side, four per cell, so the cell count is a quarter of the operand size. The
	 * bytes are stored in the order 508, 510, 509 and 511.
	 */
	private void handleTCellBrcTypeOperand(IOLEDataStream stream,
			DocTable table, int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		int cb = sprmSize;
		cb >>= 2;
		if (table.checkCellRange(0, cb)) {
			for (int idx = 0; idx < cb; idx++) {
				CellProperties props = table.cellProps(idx);
				props.setProperty(508, readBRCTypeOperand(stream));
				props.setProperty(510, readBRCTypeOperand(stream));
				props.setProperty(509, readBRCTypeOperand(stream));
				props.setProperty(511, readBRCTypeOperand(stream));
			}
		}
	}

	/**
	 * The 6-byte operand is a first cell, an exclusive limit, a side mask and a 3-byte width. Mask
	 * bits 1, 2, 4 and 8 set 504, 506, 505 and 507 on each cell. A nil width leaves the cells
	 * unchanged.
	 */
	private void handleTCellPadding(IOLEDataStream stream, DocTable table,
			int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		Assert.assertEquals(6, sprmSize);
		short firstCell = stream.getUByte();
		short lastCell = stream.getUByte(); // index + 1
		if (table.checkCellRange(firstCell, lastCell)) {
			byte cellSides = stream.getByte();
			WidthProperty wp = readWidthProperty(stream);
			if (wp != WidthProperty.NIL_WIDTH) {
				for (int idx = firstCell; idx < lastCell; idx++) {
					CellProperties props = table.cellProps(idx);
					if ((cellSides & 1) != 0) {
						props.setProperty(504, wp);
					}
					if ((cellSides & 2) != 0) {
						props.setProperty(506, wp);
					}
					if ((cellSides & 4) != 0) {
						props.setProperty(505, wp);
					}
					if ((cellSides & 8) != 0) {
						props.setProperty(507, wp);
					}
				}
			}
		}
	}

	/**
	 * Same layout as cell padding, but the range must be exactly cell 0 to limit 1, and the mask
	 * bits set table-level 1003, 1005, 1004 and 1006 instead.
	 */
	private void handleTCellPaddingDefault(IOLEDataStream stream,
			TableProperties props, int sprmSize) throws IOException {
		Assert.assertEquals(6, sprmSize);
		short firstCell = stream.getUByte();
		Assert.assertEquals(0, firstCell);
		short lastCell = stream.getUByte(); // index + 1
		Assert.assertEquals(1, lastCell);
		byte cellSides = stream.getByte();
		WidthProperty widthproperty = readWidthProperty(stream);
		if (widthproperty != WidthProperty.NIL_WIDTH) {
			if ((cellSides & 1) != 0) {
				props.setProperty(1003, widthproperty);
			}
			if ((cellSides & 2) != 0) {
				props.setProperty(1005, widthproperty);
			}
			if ((cellSides & 4) != 0) {
				props.setProperty(1004, widthproperty);
			}
			if ((cellSides & 8) != 0) {
				props.setProperty(1006, widthproperty);
			}
		}
	}

	/**
	 * Same 6-byte layout, and the side mask must be 15, meaning all four bits. It stores a single
	 * non-nil width under 1001.
	 */
	private void handleTCellSpacingDefault(IOLEDataStream stream,
			TableProperties props, int sprmSize) throws IOException {
		Assert.assertEquals(6, sprmSize);
		short firstCell = stream.getUByte();
		Assert.assertEquals(0, firstCell);
		short lastCell = stream.getUByte(); // index + 1
		Assert.assertEquals(1, lastCell);
		byte cellSides = stream.getByte();
		Assert.assertEquals(15, cellSides);
		WidthProperty wp = readWidthProperty(stream);
		if (wp != WidthProperty.NIL_WIDTH) {
			props.setProperty(1001, wp);
		}
	}

	/**
	 * The operand starts with a column count and then count + 1 boundary positions. The first
	 * boundary becomes the left indent 1002. Each cell's width is the gap between its boundaries
	 * and is set as both grid width and 503. Example: boundaries 100, 1100, 2600 give widths 1000
	 * and 1500. createCells must run before cellProps is used.
	 */
	private void handleTDefTableOperand(IOLEDataStream stream, DocTable table,
			int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		int cb = sprmSize;
		short numColumns = stream.getUByte();
		table.createCells(numColumns);
		short left = stream.getShort();
		table.tableProps().setProperty(1002, new WidthProperty(2, left));
		for (int idx = 0; idx < numColumns; idx++) {
			short r = stream.getShort();
			int colWidth = r - left;
			CellProperties cellProps = table.cellProps(idx);
			cellProps.setGridWidth(colWidth);
			cellProps.setProperty(503, new WidthProperty(2, colWidth));
			left = r;
		}

		final int descriptorSize = 20;
		// read remaining (20 bytes for each column)
		for (int idx = 0, bytesLeft = cb - 2 - (numColumns + 1) * 2; idx < numColumns
				&& bytesLeft > 0; bytesLeft -= descriptorSize, idx++) {
			handleTC80(stream, table.cellProps(idx));
		}
	}

	/**
	 * All 4 operand bytes are read before the range check. Each cell in range gets the grid width,
	 * but 503 is only filled when it is unset, so an explicit preferred width wins.
	 */
	private void handleTDxaColOperand(IOLEDataStream stream, DocTable table)
			throws IOException {
		Assert.assertNotNull(table);
		short itcFirst = stream.getUByte();
		short itcLim = stream.getUByte();
		int dxaCol = stream.getUShort();
		if (table.checkCellRange(itcFirst, itcLim)) {
			for (int i = itcFirst; i < itcLim; i++) {
				CellProperties cellProps = table.cellProps(i);
				cellProps.setGridWidth(dxaCol);
				WidthProperty width = (WidthProperty) cellProps
						.getProperty(503);
				if (width == null) {
					WidthProperty newWidth = new WidthProperty(2, dxaCol);
					cellProps.setProperty(503, newWidth);
				}
			}
		}
	}

	/**
	 * Reads a first index, a count and a width, and hands them to the table to insert cells.
	 */
	private void handleTInsertOperand(IOLEDataStream stream, DocTable table)
			throws IOException {
		Assert.assertNotNull(table);
		short itcFirst = stream.getUByte();
		short ctc = stream.getUByte();
		int dxaCol = stream.getUShort();
		table.insertCells(itcFirst, ctc, dxaCol);
	}

	/**
	 * The 11-byte operand is a first cell, an exclusive limit, a side mask and an 8-byte border.
	 * The mask bits map to 508, 510, 509 and 511 as in handleBrc80Borders. A null border applies
	 * nothing.
	 */
	private void handleTableBrcOperand(IOLEDataStream stream, DocTable table,
			int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		Assert.assertEquals(11, sprmSize);
		short firstCell = stream.getUByte();
		short lastCell = stream.getUByte(); // index + 1
		if (table.checkCellRange(firstCell, lastCell)) {
			short apply = stream.getUByte();
			BorderProperty border = readBRCOperandProperty(stream);
			if (border != null) {
				for (int cell = firstCell; cell < lastCell; cell++) {
					CellProperties cellProps = table.cellProps(cell);
					if ((apply & 0x01) != 0) {
						cellProps.setProperty(508, border);
					}
					if ((apply & 0x02) != 0) {
						cellProps.setProperty(510, border);
					}
					if ((apply & 0x04) != 0) {
						cellProps.setProperty(509, border);
					}
					if ((apply & 0x08) != 0) {
						cellProps.setProperty(511, border);
					}
				}
			}
		}
	}

	/**
	 * The 5-byte operand is a first cell, an exclusive limit and a 3-byte width. Unlike padding, a
	 * nil width is stored as well.
	 */
	private void handleTableCellWidthOperand(IOLEDataStream stream,
			DocTable table, int sprmSize) throws IOException {
		Assert.assertNotNull(table);
		Assert.assertEquals(5, sprmSize);
		short firstCell = stream.getUByte();
		short lastCell = stream.getUByte(); // index + 1
		if (table.checkCellRange(firstCell, lastCell)) {
			WidthProperty wp = readWidthProperty(stream);
			for (int idx = firstCell; idx < lastCell; idx++) {
				table.cellProps(idx).setProperty(503, wp);
			}
		}
	}

	/**
	 * Unlike list tabs, only one array of deleted positions (2 bytes each) is skipped before the
	 * added tabs.
	 */
	private void handleTabs(IOLEDataStream stream, ParagraphProperties pp,
			int sprmSize) throws IOException {
		short cDelTabs = stream.getUByte();
		stream.seek(OLEOutputStream2.SeekType.current, cDelTabs * 2);
		readAddTabs(stream, pp, sprmSize - (cDelTabs * 2 + 1));
	}

	/**
	 * Always reads 3 bytes and stores the result, even a nil width.
	 */
	private void handleWidthProperty(IOLEDataStream stream,
			HashMapElementProperties props, int propName) throws IOException {
		WidthProperty prop = readWidthProperty(stream);
		props.setProperty(propName, prop);
	}

	/**
	 * Reads a count, then that many 2-byte positions, then that many 1-byte descriptors. The low 3
	 * bits map through JC_TAB_MAP, with 7 mapping to 1. Bits 3 to 5 plus one give the leader, with
	 * results above 6 becoming 1. Example: byte 0x0A gives justification 2, mapped to 3, and
	 * leader 2. The new list replaces 221 as a whole.
	 */
	private void readAddTabs(IOLEDataStream stream, ParagraphProperties pp,
			int size) throws IOException {
		short cAddTabs = stream.getUByte();
		short[] widths = new short[cAddTabs];
		for (int i = 0; i < cAddTabs; i++) {
			widths[i] = stream.getShort();
		}
		ArrayList<TabElement> tabs = new ArrayList<TabElement>();
		for (int i = 0; i < cAddTabs; i++) {
			byte tabProps = stream.getByte();
			int jc = tabProps & 7;
			if (jc < JC_TAB_MAP.length) {
				jc = JC_TAB_MAP[jc];
			} else {
				jc = 1;
			}
			int tabLC = ((tabProps & 0x38) >> 3) + 1;
			if (tabLC > 6) {
				tabLC = 1;
			}
			TabElement tab = new TabElement(jc, widths[i], tabLC);
			tabs.add(tab);
		}
		TabsProperty tp = new TabsProperty(tabs);
		pp.setProperty(221, tp);
	}

	/**
	 * Builds a border of size 4 with automatic color from one byte used as the border type.
	 */
	private BorderProperty readBRCTypeOperand(IOLEDataStream stream)
			throws IOException {
		short t = stream.getUByte();
		int type;
		if (t < 0) {
			type = 2;
		} else {
			type = t;
		}
		return BorderProperty.create(type, 4, ColorProperty.AUTOCOLOR);
	}

	/**
	 * Always consumes a 1-byte kind and a 2-byte value. Kind 0 gives NIL_WIDTH and kind 1
	 * AUTO_WIDTH, both shared constants that callers compare by identity. Kind 2 gives width kind
	 * 1, and any other value gives kind 2.
	 */
	private WidthProperty readWidthProperty(IOLEDataStream stream)
			throws IOException {
		byte wType = stream.getByte();
		short w = stream.getShort();
		WidthProperty prop;
		if (wType == 0) {
			prop = WidthProperty.NIL_WIDTH;
		} else if (wType == 1) {
			prop = WidthProperty.AUTO_WIDTH;
		} else if (wType == 2) {
			prop = new WidthProperty(1, w);
		} else {
			prop = new WidthProperty(2, w);
		}
		return prop;
	}

	/**
	 * Two unsigned shorts: the spacing value and a multiple flag. With the flag equal to 1, 205 is
	 * 0 and the value is kept. Otherwise values below 33856 give mode 1. Larger values give mode 2
	 * with 65536 minus the value, so 65296 becomes 240.
	 */
	private void setLineSpacing(IOLEDataStream stream, ParagraphProperties props)
			throws IOException {
		int dyaLine;
		int fMultLinespace;
		dyaLine = stream.getUShort();
		fMultLinespace = stream.getUShort();
		if (fMultLinespace == 1) {
			props.setProperty(206, IntProperty.create(dyaLine));
			props.setProperty(205, IntProperty.create(0));
		} else {
			if (dyaLine < 33856) {
				props.setProperty(206, IntProperty.create(dyaLine));
				props.setProperty(205, IntProperty.create(1));
			} else {
				props.setProperty(206,
						IntProperty.create(65536 - dyaLine));
				props.setProperty(205, IntProperty.create(2));
			}
		}

	}

	/**
	 * Returns the style's cell properties, creating and attaching them on first use so that writes
	 * persist. The style must not be null.
	 */
	private final CellProperties styleCellProperties(DocTableStyle style) {
		CellProperties result = (CellProperties) style.getTableFormat()
				.getCellProps();
		if (result == null) {
			result = new CellProperties();
			style.getTableFormat().setCellProps(result);
		}
		return result;
	}

	/**
	 * The seek, the length read and the copy all happen while locked on the data stream, so other
	 * users of the same stream cannot move its position midway. Only lengths from 1 to 16290 are
	 * copied; other lengths return null. A null data stream fails through Assert.fail.
	 */
	protected OLEBufferStream getDataBufferStream(IOLEDataStream dataStream,
			int offset) throws IOException {
		if (dataStream != null) {
			synchronized (dataStream) {
				dataStream.seek(OLEOutputStream2.SeekType.begin, offset);
				short cbGrpprl = dataStream.getShort();
				if (cbGrpprl > 0 && cbGrpprl <= 16290) {
					byte[] buf = new byte[cbGrpprl];
					dataStream.read(buf);
					return new OLEBufferStream(buf);
				}
			}
		} else {
			Assert.fail();
		}
		return null;
	}

	/**
	 * For size class 6 the length is stored with the operand. Opcode 0xD608 uses a 2-byte length
	 * minus one, and every other opcode, 0xC60D included, uses a 1-byte length. All other size
	 * classes are resolved by the superclass.
	 */
	@Override
	protected int getDataLength(IOLEDataStream stream, byte spra, short ispmd)
			throws IOException {
		if (spra == 0x06) // variable length mode
		{
			if (ispmd == (short) 0xD608) {
				return stream.getUShort() - 1;
			} else if (ispmd == (short) 0xC60D) {
				return stream.getUByte();
			}
			return stream.getUByte();
		}
		return super.getDataLength(stream, spra, ispmd);
	}

	/**
	 * Applies one paragraph modifier, chosen by the low nine bits of the opcode. The stream is
	 * positioned at the operand. loadProps reseeks past sprmSize afterwards, so a case may read
	 * less than the whole operand.
	 */
	public void handleSprm(IOLEDataStream stream, IOLEDataStream dataStream,
			int sprmSize, short ispmd, DocParagraphProperties props)
			throws IOException {
		int i = ispmd & 0x01FF;
		byte operation = (byte) (ispmd & 0x01FF);
		switch (operation) {
		case 0: {
			// The stored style index is mapped through the document to a style id before it is
			// stored under 0.
			int docStyleID = stream.getUShort();
			int styleID = _doc.getStyleID(docStyleID);
			props._pp.setProperty(0, IntProperty.create(styleID));
			break;
		}
		case 1:
			break;
		case 2: {
			// The style is shifted by a signed byte only when the current style id is between 1
			// and 9. Otherwise the operand is left unread.
			IntProperty styleIDProp = (IntProperty) props._pp.getProperty(0);
			if (styleIDProp != null) {
				int intStyleID = styleIDProp.getValue();
				if (intStyleID <= 9 && intStyleID >= 1) {
					byte paramTmp = stream.getByte();
					props._pp.setProperty(0,
							IntProperty.create(intStyleID + paramTmp));
				}
			}
			break;
		}
		case 3:
			// Only Word 97 files have this byte applied as justification; for other versions it is
			// skipped.
			if (_doc.getFIB().getWordVersion() != FIBAbstractType.WordVersion.word97) {
				/* unsupported justification -- ignore param byte */
				stream.seek(OLEOutputStream2.SeekType.current, 1);
			} else {
				getJustification(stream, props._pp);
			}
			break;
		case 10:
			byte byteParam = stream.getByte();
			props._pp.setProperty(210, IntProperty.create(byteParam));
			break;
		case 11: {
			short docLfo = stream.getShort();
			// 0 and 0xF801 clear the list with -1. Negative values are negated before lookup. A
			// lookup result of -1 leaves 209 untouched.
			if (docLfo == 0 || docLfo == (short) 0xF801)
				props._pp.setProperty(209, IntProperty.create(-1));
			else {
				if (docLfo < 0)
					docLfo = (short) -docLfo;
				int lfo = _doc.getListID(docLfo);
				if (lfo != -1)
					props._pp.setProperty(209, IntProperty.create(lfo));

			}

			break;
		}
		case 13:
			handleTabs(stream, props._pp, sprmSize);
			break;

		case 14:
			short shortParam = stream.getShort();
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97)
				props._pp.setProperty(201, IntProperty.create(shortParam));
			break;

		case 15:

			shortParam = stream.getShort();
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97)
				props._pp.setProperty(200, IntProperty.create(shortParam));
			break;

		case 16:

			shortParam = stream.getShort();
			// The short is added to the existing 200 value; with no existing value, nothing is
			// stored.
			if (_doc.getFIB().getWordVersion() == FIBAbstractType.WordVersion.word97) {
				IntProperty tmpProp = (IntProperty) props._pp.getProperty(200);
				if (tmpProp != null) {
					int newLeft = (int) shortParam + tmpProp.getValue();
					props._pp.setProperty(200, IntProperty.create(newLeft));
				}
			}
			break;

		case 17:
			shortParam = stream.getShort();
			props._pp.setProperty(202, IntProperty.create(shortParam));

			break;

		case 18:
			setLineSpacing(stream, props._pp);
			break;

		case 19:
			int intParam;
			intParam = stream.getUShort();
			props._pp.setProperty(203, IntProperty.create(intParam));

			break;

		case 20:
			intParam = stream.getUShort();
			props._pp.setProperty(204, IntProperty.create(intParam));

			break;

		case 21:
			handleListTabs(stream, props._pp, sprmSize);
			break;

		case 22:

			props._inTable = stream.getByte() == 0x01;
			// Setting the in-table flag starts at level 1; a later operation 73 can overwrite the
			// level.
			if (props._inTable) {
				props._tableLevel = 1;
			}
			break;

		case 23:

			props._endOfRow = stream.getByte() == 0x01;
			break;

		case 36:
			handleBRC80Property(stream, props._pp, 214);
			break;

		case 37:
			handleBRC80Property(stream, props._pp, 216);
			break;

		case 38:
			handleBRC80Property(stream, props._pp, 215);
			break;

		case 39:
			handleBRC80Property(stream, props._pp, 217);
			break;
		case 40:
			handleBRC80Property(stream, props._pp, 218);
			break;

		case 45:
			handleSHD80Property(stream, props._pp, 213, 211, 212);
			break;
		case 65:
			byteParam = stream.getByte();
			// Only a byte exactly equal to 1 counts as true.
			props._pp.setProperty(220, BooleanProperty.create(byteParam == 1));
			break;
		case 70:
			// The operand is a 4-byte data stream offset. The block found there is parsed into the
			// same props through loadProps.
			loadDataStreamProps(dataStream, stream.getInt(), props);
			break;
		case 73:
			props._tableLevel = stream.getInt();
			break;
		case 75:
			props._endOfCell = stream.getByte() == 0x01;
			break;
		case 76:
			props._endOfRow = stream.getByte() == 0x01;
			break;
		case 77:
			handleSHDOperandProperty(stream, props._pp, 213, 211, 212);
			break;
		case 78:
			handleBRCOperandProperty(stream, props._pp, 214);
			break;
		case 79:
			handleBRCOperandProperty(stream, props._pp, 216);
			break;
		case 80:
			handleBRCOperandProperty(stream, props._pp, 215);
			break;
		case 81:
			handleBRCOperandProperty(stream, props._pp, 217);
			break;
		case 82:
			handleBRCOperandProperty(stream, props._pp, 218);
			break;

		case 93:
			props._pp.setProperty(201, IntProperty.create(stream.getShort()));
			break;

		case 94:
			props._pp.setProperty(200, IntProperty.create(stream.getShort()));
			break;
		case 96:
			props._pp.setProperty(202, IntProperty.create(stream.getShort()));
			break;
		case 97:
			getJustification(stream, props._pp);
			break;
		case 100:
			// Snapshots a clone of the paragraph properties as they stand now, wraps it in
			// revision properties and stores that under 296. Modifiers applied after this one are
			// not in the snapshot, so list order matters.
			RevisionsProperties currentRevisionsProperties = new RevisionsProperties();
			currentRevisionsProperties.setProperty(1804,
					new ContainerProperty(props._pp.clone()));
			props._pp.setProperty(296,
					new ContainerProperty(currentRevisionsProperties));
			break;
		case 107:
			loadDataStreamProps(dataStream, stream.getInt(), props);
			break;
		case 111: {
			// Stores the fixed text "unknow" under 298 and skips a byte and a short. The 4-byte
			// date stamp that follows becomes the string under 297.
			props._pp.setProperty(298, new StringProperty("unknow"));
			stream.getByte();
			stream.getShort();
			props._pp.setProperty(297,
					new StringProperty(getAndSetDate(stream)));
			break;
		}

		default:
			stream.seek(OLEOutputStream2.SeekType.current, sprmSize);
			break;
		}
	}

	/**
	 * Formats the 4-byte stamp as year-month-dayThour:minute:00Z, zero-padding every field except
	 * the year; month 3 and minute 5 become 03 and 05. The seconds are always 00 and the suffix is
	 * always Z.
	 */
	private String getAndSetDate(IOLEDataStream stream) throws IOException {
		DTTM dttm = new DTTM(stream.getByteArray(4), 0);
		String year = String.valueOf(dttm.getYr());
		String month = String.valueOf(dttm.getMon());
		String day = String.valueOf(dttm.getDom());

		String hour = String.valueOf(dttm.getHr());
		String min = String.valueOf(dttm.getMint());
		String date = year + "-" + format(month) + "-" + format(day) + "T"
				+ format(hour) + ":" + format(min) + ":00Z";
		return date;
	}

	private String format(String string) {
		return Integer.valueOf(string) < 10 ? ("0" + string) : string;
	}

	/**
	 * Reads exactly 7 bytes and stores them as a list of boxed bytes under the given property id.
	 */
	private void handlePropRMarkProperty(IOLEDataStream stream, int i,
			ParagraphProperties _pp) throws IOException {
		byte[] tmpData = new byte[7];
		stream.read(tmpData);
		java.util.ArrayList<Byte> data = new java.util.ArrayList<Byte>();
		for (int j = 0; j < tmpData.length; j++) {
			data.add(Byte.valueOf(tmpData[j]));
		}
		_pp.setProperty(i, new ArrayProperty(data));
	}

	/**
	 * Applies one table modifier to the table when one is given, otherwise to the style's table
	 * format. Cases that call table methods directly need a non-null table. Cases that go through
	 * getTableProperties, getTableRowProperties or styleCellProperties also work for styles.
	 */
	protected void handleTableSprm(IOLEDataStream stream, int sprmSize,
			short ispmd, DocTable table, DocTableStyle style)
			throws IOException {
		int operation = ispmd & 0x01FF;
		FIBAbstractType.WordVersion ver = _doc.getFIB().getWordVersion();
		switch (operation) {
		case 0: {
			short shortOp = stream.getShort();
			// Stored only for Word 97 and Word 2000 files; other versions read the short and drop
			// it.
			if (ver == FIBAbstractType.WordVersion.word97
					|| ver == FIBAbstractType.WordVersion.word2000) {
				getTableProperties(table, style).setProperty(1013,
						IntProperty.create(shortOp));
			}
			break;
		}
		case 1: {
			short leftIndentation = stream.getShort();
			getTableProperties(table, style).setProperty(1002,
					new WidthProperty(2, leftIndentation));
			break;
		}
		case 2: {
			short gapHalf = stream.getShort();
			WidthProperty identationProp = (WidthProperty) getTableProperties(
					table, style).getProperty(1002);
			// The gap is subtracted from an existing left indent; without one, nothing is stored.
			if (identationProp != null) {
				long identation = identationProp.getValue()
						- ((long) gapHalf);
				getTableProperties(table, style).setProperty(1002,
						new WidthProperty(2, identation));
			}
			break;
		}
		case 4: {
			byte byteOp = stream.getByte();
			// Only tables take this flag; for a style the byte is read and dropped.
			if (table != null) {
				table.rowProps().setProperty(TableRowProperties.RepeatHeader,
						BooleanProperty.create(byteOp == 1));
			}
			break;
		}
		case 5:
			handleBRC80TableBorders(stream, getTableRowProperties(table, style),
					sprmSize);
			break;
		case 7: {
			short rh = stream.getShort();
			// The sign of the height chooses the mode under 1103. 0 gives mode 0, positive gives
			// mode 2 with the height, and negative gives mode 1 with its magnitude. For example
			// -300 stores mode 1 and 300.
			if (rh == 0) {
				getTableRowProperties(table, style).setProperty(1103,
						IntProperty.create(0));
			} else if (rh >= 0) {
				getTableRowProperties(table, style).setProperty(1103,
						IntProperty.create(2));
				getTableRowProperties(table, style).setProperty(1102,
						IntProperty.create(rh));
			} else {
				getTableRowProperties(table, style).setProperty(1103,
						IntProperty.create(1));
				getTableRowProperties(table, style).setProperty(1102,
						IntProperty.create(-rh));
			}
			break;
		}
		case 8:
			handleTDefTableOperand(stream, table, sprmSize);
			break;
		case 9:
			if (ver == FIBAbstractType.WordVersion.word97
					|| ver == FIBAbstractType.WordVersion.word2000) {
				handleShd80TableShading(stream, table, sprmSize);
			}
			break;
		case 11: {
			short shortOp = stream.getShort();
			getTableProperties(table, style).setProperty(1017,
					BooleanProperty.create(shortOp != 0));
			break;
		}
		case 12:
			if (ver == FIBAbstractType.WordVersion.word97
					|| ver == FIBAbstractType.WordVersion.word2000) {
				// Cases 12, 22 and 18 are shading runs starting at cells 44, 22 and 0, and apply
				// only to Word 97 and Word 2000 files. Cases 114, 113 and 112 apply the same runs
				// without the version check.
				handleShdTableShading(stream, table, (short) 44, sprmSize);
			}
			break;
		case 18:
			if (ver == FIBAbstractType.WordVersion.word97
					|| ver == FIBAbstractType.WordVersion.word2000) {
				handleShdTableShading(stream, table, (short) 0, sprmSize);
			}
			break;
		case 19:
			handleBRCTableBorders(stream, getTableRowProperties(table, style),
					sprmSize);
			break;
		case 20:
			handleWidthProperty(stream, getTableProperties(table, style), 1000);
			break;
		case 21:
			// operand is read and ignored
			stream.getByte();
			break;
		case 22:
			if (ver == FIBAbstractType.WordVersion.word97
					|| ver == FIBAbstractType.WordVersion.word2000) {
				handleShdTableShading(stream, table, (short) 22, sprmSize);
			}
			break;
		case 26:
			handleBrcCvOperand(stream, table, sprmSize, 508);
			break;
		case 27:
			handleBrcCvOperand(stream, table, sprmSize, 510);
			break;
		case 28:
			handleBrcCvOperand(stream, table, sprmSize, 509);
			break;
		case 29:
			handleBrcCvOperand(stream, table, sprmSize, 511);
			break;
		case 32:
			handleBrc80Borders(stream, table, sprmSize);
			break;
		case 33:
			handleTInsertOperand(stream, table);
			break;
		case 35:
			handleTDxaColOperand(stream, table);
			break;
		case 43: {
			byte cellIdx = stream.getByte();
			byte vertMergeFlags = stream.getByte();
			// The cell index is a signed byte, so values above 127 are rejected by the
			// non-negative check. Flag 1 stores 1 and flag 3 stores 0. Anything else stores null
			// under 519.
			if (cellIdx >= 0 && table.checkCellRange(cellIdx, cellIdx + 1)) {
				CellProperties cellProps = table.cellProps(cellIdx);
				if (vertMergeFlags == 0x01) {
					cellProps.setProperty(519, IntProperty.create(1));
				} else if (vertMergeFlags == 0x03) {
					cellProps.setProperty(519, IntProperty.create(0));
				} else {
					cellProps.setProperty(519, null);
				}
			}
			break;
		}
		case 44:
			handleCellRangeVertAlign(stream, table);
			break;
		case 45:
			if (ver == FIBAbstractType.WordVersion.word97
					|| ver == FIBAbstractType.WordVersion.word2000) {
				handleShdTableShading(stream, table, sprmSize);
			}
			break;
		case 47:
			handleTableBrcOperand(stream, table, sprmSize);
			break;
		case 50:
			handleTCellPadding(stream, table, sprmSize);
			break;
		case 51:
			handleTCellSpacingDefault(stream,
					getTableProperties(table, style), sprmSize);
			break;
		case 52:
			handleTCellPaddingDefault(stream,
					getTableProperties(table, style), sprmSize);
			break;
		case 53:
			handleTableCellWidthOperand(stream, table, sprmSize);
			break;
		case 54:
			handleCellRangeFitText(stream, table);
			break;
		case 58: {
			// The style index is mapped through the document, and -1 is not stored.
			int styleID = _doc.getStyleID(stream.getUShort());
			if (styleID != -1) {
				getTableProperties(table, style).setProperty(0,
						IntProperty.create(styleID));
			}

		}
			break;
		case 62:
			handleTCellPaddingDefault(stream,
					getTableProperties(table, style), sprmSize);
			break;
		case 96:
			handleSHDOperandProperty(stream, getTableProperties(table, style),
					1016, 1014, 1015);
			break;
		case 97:
			handleWidthProperty(stream, getTableProperties(table, style), 1002);
			break;
		case 98:
			handleTCellBrcTypeOperand(stream, table, sprmSize);
			break;
		case 100: {
			short shortOp = stream.getShort();
			getTableProperties(table, style).setProperty(1017,
					BooleanProperty.create(shortOp != 0));
			break;
		}
		case 106:
			handleCNFOperand(stream, style, sprmSize);
			break;
		case 112:
			handleShdTableShading(stream, table, (short) 0, sprmSize);
			break;
		case 113:
			handleShdTableShading(stream, table, (short) 22, sprmSize);
			break;
		case 114:
			handleShdTableShading(stream, table, (short) 44, sprmSize);
			break;
		case 124:
			byte va = stream.getByte();
			// Same remap as in handleTC80: value 2 is stored as 3.
			if (va == 2) {
				va = 3;
			}
			styleCellProperties(style).setProperty(514, IntProperty.create(va));
			break;
		case 127:
			// Cases 127 to 134 read one border each into the style's cell properties, under 508,
			// 509, 510, 511, 512, 513, 520 and 521 in that order.
			handleBRCOperandProperty(stream, styleCellProperties(style), 508);
			break;
		case 128:
			handleBRCOperandProperty(stream, styleCellProperties(style), 509);
			break;
		case 129:
			handleBRCOperandProperty(stream, styleCellProperties(style), 510);
			break;
		case 130:
			handleBRCOperandProperty(stream, styleCellProperties(style), 511);
			break;
		case 131:
			handleBRCOperandProperty(stream, styleCellProperties(style), 512);
			break;
		case 132:
			handleBRCOperandProperty(stream, styleCellProperties(style), 513);
			break;
		case 133:
			handleBRCOperandProperty(stream, styleCellProperties(style), 520);
			break;
		case 134:
			handleBRCOperandProperty(stream, styleCellProperties(style), 521);
			break;
		case 135:
			handleSHDOperandProperty(stream, styleCellProperties(style), 517,
					515, 516);
			break;
		case 136:
			byte b = stream.getByte();
			// Band sizes are set on the style's table style. This and case 137 need a non-null
			// style.
			style.getTableStyle().set_numberOfRowsInBand(b);
			break;

		case 137:
			byte c = stream.getByte();
			style.getTableStyle().set_numberOfColumnsInBand(c);
			break;

		case 138:
			short shortOp = stream.getShort();
			getTableProperties(table, style).setProperty(1013,
					IntProperty.create(shortOp));
			break;
		default:
			break;
		}
	}

	/**
	 * The first short is a style index that is mapped and stored under 0, and the remaining
	 * modifiers are then applied. An empty stream yields empty properties.
	 */
	public DocParagraphProperties load(IOLEDataStream stream,
			IOLEDataStream dataStream) throws IOException {
		DocParagraphProperties props = new DocParagraphProperties();
		if (!stream.eof()) {
			int docStyleID = stream.getShort();
			int styleID = _doc.getStyleID(docStyleID);
			props._pp.setProperty(0, IntProperty.create(styleID));
			loadProps(stream, dataStream, props);
		}
		return props;
	}

	/**
	 * A null buffer, caused by a length outside the accepted range, loads nothing.
	 */
	private void loadDataStreamProps(IOLEDataStream dataStream, int offset,
			DocParagraphProperties props) throws IOException {
		OLEBufferStream bs = getDataBufferStream(dataStream, offset);
		if (bs != null) {
			loadProps(bs, dataStream, props);
		}
	}

	public void loadDataStreamTableProps(IOLEDataStream dataStream, int offset,
			DocTable table, DocTableStyle style) throws IOException {
		OLEBufferStream bs = getDataBufferStream(dataStream, offset);
		if (bs != null) {
			loadTableProps(bs, dataStream, table, style);
		}
	}

	/**
	 * Skips the 2-byte style index and applies only table modifiers to the table, with no style.
	 */
	public void loadPAPXTableProps(IOLEDataStream stream,
			IOLEDataStream dataStream, DocTable table) throws IOException {
		stream.seek(OLEOutputStream2.SeekType.current, 2);
		loadTableProps(stream, dataStream, table, null);
	}

	/**
	 * Applies paragraph modifiers until the end of the stream. Table modifiers only set
	 * _hasTableProperties and are skipped. A failure reading the opcode, or seeking past a table
	 * operand, ends the loop quietly instead of propagating.
	 */
	public void loadProps(IOLEDataStream stream, IOLEDataStream dataStream,
			DocParagraphProperties props) throws IOException {
		long pos = -1;
		while (!stream.eof()) {
			short sprm;
			try {
				sprm = stream.getShort();
			} catch (IOException e) {
				break;
			}
			byte spra = (byte) ((sprm & 0xE000) >> 13);
			int sprmSize = getDataLength(stream, spra, sprm);
			byte type = (byte) ((sprm & 0x1C00) >> 10);
			if (type == 5) // skip table properties
			{
				props._hasTableProperties = true;
				try {
					stream.seek(OLEOutputStream2.SeekType.current, sprmSize);
				} catch (IOException e) {
					break;
				}
			} else if (type == 1) {
				pos = stream.position();
				handleSprm(stream, dataStream, sprmSize, sprm, props);
				// Reseeking from the recorded operand start keeps the list aligned even when a
				// case reads less than sprmSize or nothing at all.
				stream.seek(OLEOutputStream2.SeekType.begin, sprmSize + pos);
			} else {
				// other sprm types are not handled
				stream.seek(OLEOutputStream2.SeekType.current, sprmSize);
			}
		}
	}

	public DocParagraphProperties loadStyleProps(IOLEDataStream stream,
			IOLEDataStream dataStream) throws IOException {
		DocParagraphProperties props = new DocParagraphProperties();
		if (!stream.eof()) {
			// Unlike load, the style index is read only to advance the stream and is not stored.
			stream.getShort(); // style index, ignored
			loadProps(stream, dataStream, props);
		}
		return props;
	}

	/**
	 * Applies table modifiers to a table or style, following data stream references through
	 * operations 70 and 107. The loop ends at the end of the stream or after the first 107 has
	 * been handled. A 70 reference is loaded and scanning continues.
	 */
	public void loadTableProps(IOLEDataStream stream,
			IOLEDataStream dataStream, DocTable table, DocTableStyle style)
			throws IOException {
		boolean sprmPTablePropsHandled = false;
		while (!stream.eof() && !sprmPTablePropsHandled) {
			short ispmd = stream.getShort();
			byte spra = (byte) ((ispmd & 0xE000) >> 13);
			int sprmSize = getDataLength(stream, spra, ispmd);
			byte type = (byte) ((ispmd & 0x1C00) >> 10);
			if (type == 5) {
				long pos = stream.position();
				handleTableSprm(stream, sprmSize, ispmd, table, style);
				stream.seek(OLEOutputStream2.SeekType.begin, sprmSize + pos);
			} else if (type == 1) {
				long pos = stream.position();

				// check for table definition end
				boolean sprmPTableProps;
				boolean sprmPHugePapx;
				byte operation = (byte) (ispmd & 0x01FF);
				sprmPTableProps = operation == 107;
				sprmPHugePapx = operation == 70;

				if (sprmPTableProps || sprmPHugePapx) {
					int dataOffset = stream.getInt();
					loadDataStreamTableProps(dataStream, dataOffset, table,
							style);
					// end of table definition?
					if (sprmPTableProps) {
						sprmPTablePropsHandled = true;
					}
				} else if (!sprmPHugePapx) {
					stream.seek(OLEOutputStream2.SeekType.current, sprmSize);
				}

				// Checks that the 4-byte offset was exactly the whole operand, or that the skip
				// landed at its end.
				Assert.assertEquals(sprmSize + pos, stream.position());
				stream.seek(OLEOutputStream2.SeekType.begin, sprmSize + pos);
			} else {
				// other sprm types are not handled
				stream.seek(OLEOutputStream2.SeekType.current, sprmSize);
			}
		}

		// Cell properties are finalised only after every modifier, nested blocks included, has
		// been applied.
		if (table != null) {
			table.updateCellsProperties();
		}
	}
}
