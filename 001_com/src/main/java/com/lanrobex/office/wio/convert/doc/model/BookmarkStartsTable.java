/*
 * Bookmark start table whose per-entry data is a BKF, read through the BKF stream constructor and
 * written back through BKF.write.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class BookmarkStartsTable extends PLCTable<BKF> {

    public BookmarkStartsTable() {
    }

    public BookmarkStartsTable(OLEStream stream, int size) throws IOException {
        super(stream, size);
    }

    /**
     * Four bytes per entry, matching the two 16-bit words that BKF.write emits.
     */
    public int getDataSize() {
        return 4;
    }

    @Override
    protected synchronized BKF loadSingleData(OLEStream stream) throws IOException {
        return new BKF(stream);
    }

    @Override
    protected synchronized int writeSingleData(OLEOutputStream2 stream, BKF data) throws IOException {
        return data.write(stream);
    }
}
