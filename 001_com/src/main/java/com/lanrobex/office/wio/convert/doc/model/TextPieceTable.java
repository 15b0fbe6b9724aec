/*
 * Parses a piece table from the table stream: a byte size, then one more character position than
 * there are pieces, then one PieceDescriptor per piece. getPieceIndex then finds which piece
 * covers a character position.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class TextPieceTable {
    public int[] characterCoordinates;
    public PieceDescriptor[] pieceDescriptors;

    public TextPieceTable() {
    }

    public TextPieceTable(OLEStream tableStream) throws IOException {
        int pieceTableSize = tableStream.getInt();
        // Each piece is counted as 12 bytes once the extra 4-byte coordinate is removed, so a size
        // of 28 gives 2 pieces and 3 coordinates.
        int length = (pieceTableSize - 4) / 12;
        if (length <= 0) {
            throw new BadWordFormatException();
        }

        // The array starts at 1024 entries at most and doubles, up to length + 1, only as values
        // are read, so memory follows the data read rather than the declared count.
        int[] coordinates = new int[Math.min(length + 1, 1024)];
        int i;
        for(i = 0; i < (length + 1); i++) {
            int value = tableStream.getInt();
            if (i == coordinates.length) {
                coordinates = Arrays.copyOf(coordinates, (int) Math.min((long) length + 1, 2L * coordinates.length));
            }
            coordinates[i] = value;
        }
        characterCoordinates = coordinates;

        ArrayList<PieceDescriptor> descriptors = new ArrayList<PieceDescriptor>(Math.min(length, 1024));
        for(i = 0; i < length; i++) {
            descriptors.add(new PieceDescriptor(tableStream));
        }
        pieceDescriptors = descriptors.toArray(new PieceDescriptor[descriptors.size()]);
    }

    /**
     * return the piece index of character position cp
     */
    public int getPieceIndex(int cp){
        int r= Arrays.binarySearch(characterCoordinates, cp);
        if(r<0){
            // A miss returns -(insertion)-1, and this turns it into insertion - 1, the piece
            // starting before cp: with coordinates 0, 10, 25, cp 12 gives 1.
            r=-r-2;
        }
        return r;
    }
}
