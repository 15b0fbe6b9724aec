/*
 * Keeps the list of bookmark names, loaded from a string table and written back. On load, a
 * leading 0xFFFF selects UTF-16 names with 16-bit lengths and is followed by the real count;
 * otherwise names are single bytes with byte lengths. Writing always emits the UTF-16 form with an
 * extra-data size of zero.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Vector;

public class BookmarkNamesTable {
    static final boolean $assertionsDisabled = false;
    private Vector _strings;
    private int _extraDataSz;
    private boolean _isUnicode;

    public BookmarkNamesTable() {
        _strings = new Vector();
        _extraDataSz = 0;
        _isUnicode = true;
    }

    public BookmarkNamesTable(OLEStream stream) throws IOException {
        int bookmarkCount = stream.getUShort();
        // 0xFFFF is a marker, not a count: the true count is the next 16-bit value. Without the
        // marker, the first value is the count and _isUnicode stays false, so names are read as
        // bytes.
        if (bookmarkCount == 65535) {
            bookmarkCount = stream.getUShort();
            _isUnicode = true;
        }
        _extraDataSz = stream.getUShort();
        _strings = new Vector(bookmarkCount);
        for (int i = 0; i < bookmarkCount; ++i) {
            if (_isUnicode) {
                int sz = stream.getUShort();
                char[] name = new char[sz];
                for (int j = 0; j < sz; ++j)
                    name[j] = stream.getChar();
                _strings.add(new String(name));
            } else {
                short sz2 = stream.getUByte();
                char[] name2 = new char[sz2];
                for (int k = 0; k < sz2; ++k)
                    name2[k] = (char) stream.getUByte();
                _strings.add(new String(name2));
            }
            // Each name may be followed by _extraDataSz bytes of per-entry data, which are skipped
            // and not kept.
            if (_extraDataSz > 0)
                stream.seek(OLEOutputStream2.SeekType.current, _extraDataSz);
        }
    }

    public void addBookmarkName(String bkmkName) {
        _strings.add(bkmkName);
    }

    /**
     * An index past the end gives null, while a negative index reaches Vector.elementAt, which
     * throws.
     */
    public String getBookmarkName(int ibkmk) {
        if (ibkmk >= _strings.size())
            return null;
        return (String) _strings.elementAt(ibkmk);
    }

    public int getBookmarksCount() {
        return _strings.size();
    }

    public int getExtraDataSz() {
        return _extraDataSz;
    }

    public int getLength() {
        return _strings.size();
    }

    public Vector getStrings() {
        return _strings;
    }

    public int write(OLEOutputStream2 stream) throws IOException {
        _isUnicode = true;
        // The 0xFFFF marker, count and a zero extra-data size take the 6 bytes counted in size.
        stream.putUShort(65535);
        int bookmarkCount = _strings.size();
        stream.putUShort(bookmarkCount);
        stream.putUShort(0);
        int size = 6;
        for (int i = 0; i < bookmarkCount; ++i)
            size += stream.putUTF16SizedString((String) _strings.get(i));
        return size;
    }
}
