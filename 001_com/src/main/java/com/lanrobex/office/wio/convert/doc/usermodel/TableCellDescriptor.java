package com.lanrobex.office.wio.convert.doc.usermodel;

import com.lanrobex.util.ByteArray;

/**
 * A table cell descriptor (TC80) of sprmTDefTable: the cell flags with the width unit
 * (ftsWidth, bits 9-11), the preferred width and four empty 80-format borders; 20 bytes.
 */
public class TableCellDescriptor {
    private static final int FTS_WIDTH_SHIFT = 9;
    private static final int FTS_WIDTH_MASK = 0x0E00;

    private short _tcgrf;
    private short _wWidth;

    public void setWidthType(short type) {
        // Only bits 9-11 change, and type is cut to three bits; for example, 3 sets 0x0600.
        _tcgrf = (short) ((_tcgrf & ~FTS_WIDTH_MASK) | ((type << FTS_WIDTH_SHIFT) & FTS_WIDTH_MASK));
    }

    public void setWidth(short width) {
        _wWidth = width;
    }

    public void write(ByteArray array) {
        array.putShort(_tcgrf);
        array.putShort(_wWidth);
        // Four zero 4-byte borders make 2 + 2 + 16 = 20 bytes.
        for (int i = 0; i < 4; i++) {
            array.putInt(0);
        }
    }

    public void reset() {
        _tcgrf = 0;
        _wWidth = 0;
    }
}
