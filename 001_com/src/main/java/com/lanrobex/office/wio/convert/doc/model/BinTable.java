/*
 * Maps ranges of character positions to page numbers. The table holds n+1 boundaries followed by n
 * page entries, and both are read from or written to a stream as 4-byte integers.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class BinTable {
    public IntArrayList characterCoordinates;
    public IntArrayList pages;

    public BinTable(int endFCOffset) {
        characterCoordinates = new IntArrayList();
        characterCoordinates.add(endFCOffset);
        pages = new IntArrayList();
    }

    public BinTable(OLEStream stream, int size) throws IOException {
        // Each entry takes 8 bytes, a boundary plus a page, and the one extra boundary takes 4. So
        // size 28 gives count (28-4)/8 = 3, with four boundaries and three pages.
        int count = (size - 4) / 8;
        characterCoordinates = new IntArrayList(count + 1);
        pages = new IntArrayList(count);
        for (int i = 0; i < count + 1; ++i)
            characterCoordinates.add(stream.getInt());
        for (int i = 0; i < count; ++i)
            pages.add(stream.getInt());
    }

    public int write(OLEOutputStream2 stream) throws IOException {
        for (int i = 0; i < characterCoordinates.size(); ++i)
            stream.putInt(characterCoordinates.get(i));

        for (int i = 0; i < pages.size(); ++i)
            stream.putInt(pages.get(i));
        return (characterCoordinates.size() + pages.size()) * 4;
    }

    /**
     * Adds cp as the next closing boundary and page as the page for the range that ends there; the
     * int constructor seeds the opening boundary.
     */
    public void append(int cp, int page) {
        characterCoordinates.add(cp);
        pages.add(page);
    }

    /**
     * Scans linearly for the i with boundary[i] <= cpCont < boundary[i+1]. It returns -1 when
     * cpCont lies outside every range or fewer than two boundaries exist.
     */
    public int getIndex(int cpCont) {
        for (int i = 0; i < characterCoordinates.size() - 1; ++i)
            if (characterCoordinates.get(i) <= cpCont && cpCont < characterCoordinates.get(i + 1))
                return i;
        return -1;
    }
}
