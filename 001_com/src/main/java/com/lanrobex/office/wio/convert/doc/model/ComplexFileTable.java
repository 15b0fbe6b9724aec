/*
 * Locates the text piece table in the table stream: leading property blocks of type 1 are skipped,
 * and a block of type 2 must follow. Writing only emits the piece-table type byte.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class ComplexFileTable {
    private static final byte GRPPRL_TYPE = 1;
    public static final byte TEXT_PIECE_TABLE_TYPE = 2;
    protected TextPieceTable table;

    public ComplexFileTable() {
        this.table = new TextPieceTable();
    }

    public ComplexFileTable(OLEStream tableStream) throws BadWordFormatException, IOException {
        byte clxt = tableStream.getByte();

        // Skip the grpprls
        while (clxt == 1) {
            short cbGrpprl = tableStream.getShort();
            tableStream.seek(OLEOutputStream2.SeekType.current, cbGrpprl);
            clxt = tableStream.getByte();
        }

        // Anything other than type 2 after the skipped blocks is rejected as corrupt.
        if (clxt != 2) {
            throw new BadWordFormatException("The text piece table is corrupted");
        }
        // The stream now sits just past the type byte, where the TextPieceTable constructor
        // continues reading.
        table = new TextPieceTable(tableStream);
    }

    public TextPieceTable getTextPieceTable() {
        return table;
    }

    public void write(OLEStream docStream, OLEStream tableStream) throws IOException {
        tableStream.putByte(TEXT_PIECE_TABLE_TYPE);
    }
}
