/*
 * Collects piece boundaries and file positions in memory, then writes them as a piece table
 * preceded by a 0x02 byte and its size.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;

public class TextPieceTableWriter {
    private IntArrayList characterCoordinates;
    private ArrayList<PieceDescriptor> pieceDescriptors;

    public TextPieceTableWriter() {
        characterCoordinates = new IntArrayList();
        // The leading 0 keeps one more coordinate than there are descriptors, so each appended
        // characterPos closes the piece whose file position is fc.
        characterCoordinates.add(0);
        pieceDescriptors = new ArrayList<PieceDescriptor>();
    }

    public void append(int characterPos, int fc) {
        characterCoordinates.add(characterPos);
        PieceDescriptor pd = new PieceDescriptor(fc, true);
        pieceDescriptors.add(pd);
    }

    public int write(OLEOutputStream2 tableStream) throws IOException {
        tableStream.putByte((byte) 0x02);
        int length = pieceDescriptors.size();
        int tableSize = 4 * (length + 1) + PieceDescriptor.getSizeInBytes() * length ;
        tableStream.putInt(tableSize);

        for (int i = 0; i < length + 1; i++) {
            tableStream.putInt(characterCoordinates.get(i));
        }

        for (PieceDescriptor pd : pieceDescriptors) {
            pd.write(tableStream);
        }

        // Adds the marker byte and the 4-byte size, neither of which is counted in tableSize.
        return tableSize + 5;
    }
}
