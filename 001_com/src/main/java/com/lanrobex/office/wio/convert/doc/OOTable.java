/*
 * Plain mutable holder with public fields: a list of cell property sets that clearCells empties
 * and appendCell extends, plus row and table properties, each paired with an int position.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;

import java.util.ArrayList;

public class OOTable {

    public int _nextCellEnd;

    public ArrayList<ElementProperties> _cells = new ArrayList<ElementProperties>();

    public ElementProperties _rowProps;
    public int _nextRowEnd;

    public ElementProperties _tableProps;
    public int _tableEnd;

    public void clearCells() {
        _cells.clear();
    }

    public void appendCell(ElementProperties s) {
        _cells.add(s);
    }

}
