/*
 * Represents a table frame whose whole text is held in one text tree. Row, cell, paragraph and
 * span properties sit in four separate element trees indexed by character position, and a single
 * TableProperties object covers the table as a whole. Each query takes a character position and an
 * ElementPropertiesType. The table-wide type is answered directly, while the row, cell, paragraph
 * and span types are routed through getElementTree to their own tree. getCNFStyle builds on these
 * queries to find a cell's row and grid column and derive its conditional-format bits, and the
 * nested Builder creates the shape and then swaps in its own TableProperties.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.model.text.TextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.ElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTreeIterator;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.IOException;

import javax.annotation.Nonnull;

public class TableShape extends GraphicFrameShape implements ITableShape {

    /**
     * Table-wide properties, returned for the TableProperties type at any position and replaced by
     * Builder.build after construction.
     */
    private TableProperties tableProerties;

    /**
     * Holds the characters the element trees index into; its length bounds the last element
     * whenever a tree reports no position for it.
     */
    private ITextTree contentTree;

    /**
     * The four trees below map character positions to property objects; each is read through
     * getElementTree, and element extents are derived from the positions they report.
     */
    private IElementsTree<TableRowProperties> tableRowTree;

    private IElementsTree<TableCellProperties> tableCellTree;

    private IElementsTree<ParagraphProperties> paragraphPropTree;

    private IElementsTree<SpanProperties> spanPropTree;

    public static final char CELL_END_SYMBOL = (char) 0x06; // Acknowledge

    public static final char ROW_END_SYMBOL = (char) 0x07; // Bell

    /**
     * Starts with default table properties and empty trees; a failing TextTree creation surfaces
     * as an unchecked RuntimeException, so callers need not handle IOException.
     */
    protected TableShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
        tableProerties = new TableProperties();
        try {
            contentTree = new TextTree(ID.toString(), true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        tableCellTree = new ElementsTree<TableCellProperties>();
        tableRowTree = new ElementsTree<TableRowProperties>();
        paragraphPropTree = new ElementsTree<ParagraphProperties>();
        spanPropTree = new ElementsTree<SpanProperties>();
    }

    public TableProperties getTableProperties() {
        return tableProerties;
    }

    @Nonnull
    public IElementsTree<ParagraphProperties> getParagraphTree() {
        return paragraphPropTree;
    }

    public IElementsTree<SpanProperties> getSpanTree() {
        return spanPropTree;
    }

    public ITextTree getContentTree() {
        return contentTree;
    }

    public IElementsTree<TableCellProperties> getTableCellTree() {
        return tableCellTree;
    }

    public IElementsTree<TableRowProperties> getTableRowTree() {
        return tableRowTree;
    }

    /**
     * The start of the element at charPosition is one past the position the tree reports for the
     * preceding element, so a reported -1 gives 0; the table-wide element always starts at 0.
     */
    @Override
    public int getBeginingOfElementAt(int charPosition, ElementPropertiesType type) {
        if (type == ElementPropertiesType.TableProperties) {
            return 0;
        }
        return getElementTree(type).getPreviousElementPosition(charPosition) + 1;
    }

    /**
     * Length runs from charPosition through the element's own reported position inclusive:
     * position 9 with charPosition 5 gives 9 + 1 - 5 = 5. A negative report makes the element run
     * to the end of the text, and the table-wide element spans the full text.
     */
    @Override
    public int howLongIsElementAt(int charPosition, ElementPropertiesType type) {
        if (type == ElementPropertiesType.TableProperties) {
            return getTextLength();
        }
        int result;
        result = getElementTree(type).getExactPositionOfElement(charPosition);
        if (result < 0) {
            result = contentTree.getTextLength() - charPosition;
        } else {
            result = result + 1 - charPosition;
        }
        return result;
    }

    /**
     * The table-wide type always counts as exactly one element, whatever the range.
     */
    @Override
    public int getNumElements(int start, int end, ElementPropertiesType type) {
        if (type == ElementPropertiesType.TableProperties) {
            return 1;
        }
        return getElementTree(type).getNumElements(start, end);
    }

    @Override
    public ElementProperties getPropertiesAt(int charPosition, ElementPropertiesType type) {
        if (type == ElementPropertiesType.TableProperties) {
            return tableProerties;
        }
        return getElementTree(type).getElementAtPosition(charPosition);
    }

    /**
     * The level argument is ignored and the plain per-position lookup is returned.
     */
    public ElementProperties getLevelPropertiesAt(int charPosition, int level, ElementPropertiesType type) {
        return getPropertiesAt(charPosition, type);
    }

    /**
     * Maps a per-position type to its tree. TableProperties and any other type throw
     * IllegalArgumentException, which is why each public query handles TableProperties before
     * calling this.
     */
    private IElementsTree<? extends ElementProperties> getElementTree(ElementPropertiesType type) {
        IElementsTree<? extends ElementProperties> tree;
        switch (type) {
            case SpanProperties: {
                tree = spanPropTree;
                break;
            }
            case ParagraphProperties: {
                tree = paragraphPropTree;
                break;
            }
            case TableCellProperties: {
                tree = tableCellTree;
                break;
            }
            case TableRowProperties: {
                tree = tableRowTree;
                break;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
        return tree;
    }

    @Override
    public CharSequence getText(int start, int length) {
        return contentTree.getText(start, length);
    }

    @Override
    public int getTextLength() {
        return contentTree.getTextLength();
    }

    /**
     * Works out which grid row and columns the cell at charPosition occupies, then sets those bits
     * of cnfMode that apply to it: 0x1 first row, 0x2 last row, 0x4 first column, 0x8 last column,
     * 0x10 banded rows, 0x20 banded columns. Only bits present in cnfMode can appear in the
     * result.
     */
    @Override
    public int getCNFStyle(int charPosition, int cnfMode) {
        int cnfStyle = 0;
        // rowEnd is the position just past the row, used to find where the next row's cells begin.
        int rowStart = this.getBeginingOfElementAt(charPosition, ElementPropertiesType.TableRowProperties);
        int rowEnd = this.howLongIsElementAt(rowStart, ElementPropertiesType.TableRowProperties) + rowStart;
        TableCellProperties tcProp = (TableCellProperties) this.getPropertiesAt(charPosition,
                ElementPropertiesType.TableCellProperties);
        // Two iterators are used. One walks cells from the row start; the other is read once for
        // the cell at rowEnd, whose identity marks where this row stops.
        IElementsTreeIterator<TableCellProperties> cell_iter = tableCellTree.getIterator(rowStart);
        IElementsTreeIterator<TableCellProperties> nextRowFirstCell_iter = tableCellTree.getIterator(rowEnd);
        TableCellProperties nextRowFirstCellProp = null;
        if (nextRowFirstCell_iter.hasNext()) {
            nextRowFirstCellProp = nextRowFirstCell_iter.next();
        }
        // columnIndex is the 1-based grid column where the target cell starts, columnEnd the last
        // grid column it covers, and columnNumbers the row's total grid width; merged cells add
        // their span rather than 1.
        int columnIndex = 1;
        int columnNumbers = 0;
        int columnEnd = columnIndex;
        boolean tcPropFounded = false;
        while (cell_iter.hasNext()) {
            TableCellProperties tmp = cell_iter.next();
            if (tcProp == tmp) {
                tcPropFounded = true;
            }
            int gridSpan = 1;
            // A cell's span comes from property 504 when present and defaults to 1.
            IntProperty intProp = (IntProperty) tmp.getProperty(504);
            if (intProp != null) {
                gridSpan = intProp.getValue();
            }
            if (tcProp == tmp) {
                columnEnd = columnIndex + gridSpan - 1;
            }
            // Spans are added only for cells before the target, so a target following a 2-wide and
            // a 1-wide cell gets columnIndex 1 + 2 + 1 = 4.
            if (!tcPropFounded) {
                columnIndex += gridSpan;
            }
            // This check comes before the width sum so the next row's first cell is not counted;
            // when no cell was found at rowEnd the loop runs to the end of the tree.
            if (nextRowFirstCellProp != null && tmp == nextRowFirstCellProp) {
                break;
            }
            columnNumbers += gridSpan;
        }
        
        // Rows are matched over the whole table by identity, giving the target's 1-based rowIndex
        // and the total rowNumbers.
        int rowIndex = 1;
        int rowNumbers = 0;
        boolean trPropFounded = false;
        TableRowProperties trProp = (TableRowProperties) this.getPropertiesAt(charPosition,
                ElementPropertiesType.TableRowProperties);
        IElementsTreeIterator<TableRowProperties> row_iter = tableRowTree.getIterator(0);
        while (row_iter.hasNext()) {
            TableRowProperties tmp = row_iter.next();
            if (trProp == tmp) {
                trPropFounded = true;
            }
            if (!trPropFounded) {
                ++rowIndex;
            }
            ++rowNumbers;
        }
        // Each mask keeps one bit of cnfMode, so it is either 0 or its bit value and can be ORed
        // into the result directly.
        int firstRowMask = cnfMode & 0x1;
        int lastRowMask = cnfMode & 0x2;
        int firstColumnMask = cnfMode & 0x4;
        int lastColumnMask = cnfMode & 0x8;
        int bandedRowMask = cnfMode & 0x10;
        int bandedColumnMask = cnfMode & 0x20;
        boolean firstRowEnable = false;
        boolean lastRowEnable = false;
        boolean firstColumnEnable = false;
        boolean lastColumnEnable = false;
        boolean bandedRowEnable = false;
        boolean bandedColumnEnable = false;
        if (firstRowMask == 0x1) {
            firstRowEnable = true;
        }
        if (lastRowMask == 0x2) {
            lastRowEnable = true;
        }
        if (firstColumnMask == 0x4) {
            firstColumnEnable = true;
        }
        if (lastColumnMask == 0x8) {
            lastColumnEnable = true;
        }
        if (bandedRowMask == 0x10) {
            bandedRowEnable = true;
        }
        if (bandedColumnMask == 0x20) {
            bandedColumnEnable = true;
        }
        // Row bits take priority: row 1 with first-row on gets only 0x1, and the last row with
        // last-row on gets only 0x2. Otherwise the columns decide: starting in column 1 gives
        // first column, ending at the row's last grid column gives last column, and any other
        // case, or those with the column option off, falls back to the enabled banding bits. Row 1
        // is tested first, so a one-row table is treated as a first row.
        if (rowIndex == 1) {
            if (firstRowEnable) {
                cnfStyle |= firstRowMask;
            } else if (columnIndex == 1) {
                if (firstColumnEnable) {
                    cnfStyle |= firstColumnMask;
                } else {
                    if (bandedColumnEnable) {
                        cnfStyle |= bandedColumnMask;
                    }
                    if (bandedRowEnable) {
                        cnfStyle |= bandedRowMask;
                    }
                }
            } else if (columnEnd == columnNumbers) {
                if (lastColumnEnable) {
                    cnfStyle |= lastColumnMask;
                } else {
                    if (bandedColumnEnable) {
                        cnfStyle |= bandedColumnMask;
                    }
                    if (bandedRowEnable) {
                        cnfStyle |= bandedRowMask;
                    }
                }
            } else {
                if (bandedColumnEnable) {
                    cnfStyle |= bandedColumnMask;
                }
                if (bandedRowEnable) {
                    cnfStyle |= bandedRowMask;
                }
            }
        } else if (rowIndex == rowNumbers) {
            if (lastRowEnable) {
                cnfStyle |= lastRowMask;
            } else if (columnIndex == 1) {
                if (firstColumnEnable) {
                    cnfStyle |= firstColumnMask;
                } else {
                    if (bandedColumnEnable) {
                        cnfStyle |= bandedColumnMask;
                    }
                    if (bandedRowEnable) {
                        cnfStyle |= bandedRowMask;
                    }
                }
            } else if (columnEnd == columnNumbers) {
                if (lastColumnEnable) {
                    cnfStyle |= lastColumnMask;
                } else {
                    if (bandedColumnEnable) {
                        cnfStyle |= bandedColumnMask;
                    }
                    if (bandedRowEnable) {
                        cnfStyle |= bandedRowMask;
                    }
                }
            } else {
                if (bandedColumnEnable) {
                    cnfStyle |= bandedColumnMask;
                }
                if (bandedRowEnable) {
                    cnfStyle |= bandedRowMask;
                }
            }
        } else {
            if (columnIndex == 1) {
                if (firstColumnEnable) {
                    cnfStyle |= firstColumnMask;
                } else {
                    if (bandedColumnEnable) {
                        cnfStyle |= bandedColumnMask;
                    }
                    if (bandedRowEnable) {
                        cnfStyle |= bandedRowMask;
                    }
                }
            } else if (columnEnd == columnNumbers) {
                if (lastColumnEnable) {
                    cnfStyle |= lastColumnMask;
                } else {
                    if (bandedColumnEnable) {
                        cnfStyle |= bandedColumnMask;
                    }
                    if (bandedRowEnable) {
                        cnfStyle |= bandedRowMask;
                    }
                }
            } else {
                if (bandedColumnEnable) {
                    cnfStyle |= bandedColumnMask;
                }
                if (bandedRowEnable) {
                    cnfStyle |= bandedRowMask;
                }
            }
        }
        //adjust banded row
        int styleBandedRow = cnfStyle & 0x10;
        boolean styleBandedRowEnabled = false;
        if (styleBandedRow == 0x10) {
            styleBandedRowEnabled = true;
        }
        // Row banding alternates by rowIndex parity: with first row on, the band bit stays only on
        // even rows, otherwise only on odd rows. 47 has every low six bit set except 0x10, so the
        // AND clears just the banded-row bit. Example: with cnfMode 0x15, a middle cell in row 3
        // of 4 gets 0x10 from the last branch, then loses it because 3 is odd; the same cell in
        // row 2 returns 0x10.
        if (styleBandedRowEnabled) {
            if (firstRowEnable) { //first - odd, step - even
                if (rowIndex % 2 == 1) { //odd
                    //clear banded row
                    cnfStyle &= 47;
                }
            } else { //first - even, step - odd
                if (rowIndex % 2 == 0) { //even
                    //clear banded row
                    cnfStyle &= 47;
                }
            }
        }
        //adjust banded col
        int styleBandedColumn = cnfStyle & 0x20;
        boolean styleBandedColumnEnabled = false;
        if (styleBandedColumn == 0x20) {
            styleBandedColumnEnabled = true;
        }
        // The same parity rule applies to columns, keyed by the cell's starting column and the
        // first-column option; 31 keeps bits 0x1 to 0x10 and clears 0x20.
        if (styleBandedColumnEnabled) {
            if (firstColumnEnable) { //first - odd, step - even
                if (columnIndex % 2 == 1) { //odd
                    //clear banded column
                    cnfStyle &= 31;
                }
            } else { //first - even, step - odd
                if (columnIndex % 2 == 0) { //even
                    //clear banded column
                    cnfStyle &= 31;
                }
            }
        }
        return cnfStyle;
    }


    /**
     * Carries the table properties to install, defaulting to a fresh TableProperties when none is
     * set.
     */
    public static class Builder extends GraphicFrameShape.Builder<TableShape> {
        private TableProperties tableProerties;

        public Builder(Key ID, String name) {
            super(ID, name);
            tableProerties = new TableProperties();
        }

        public Builder setTableProperties(TableProperties tableProerties) {
            this.tableProerties = tableProerties;
            return this;
        }

        /**
         * The shape from the parent build receives the builder's properties afterwards, replacing
         * the default made in the constructor.
         */
        @Override
        public TableShape build(PPTContext context) {
            TableShape shape = super.build(context);
            shape.tableProerties = tableProerties;
            return shape;
        }

        /**
         * Supplies the instance through the protected constructor.
         */
        @Override
        protected TableShape createShape(PPTContext context, Key ID, String name) {
            return new TableShape(context, ID, name);
        }

    }

}
