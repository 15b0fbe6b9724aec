package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;

/**
 * Bookmark end positions; all storage and serialization come from PLCTableBase.
 */
public class BookmarkEndsTable extends PLCTableBase {

    public BookmarkEndsTable() {
    }

    public BookmarkEndsTable(OLEStream stream, int size) throws IOException {
        super(stream, size);
    }
}
