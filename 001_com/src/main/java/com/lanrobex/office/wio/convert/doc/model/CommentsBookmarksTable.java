/*
 * Reads the table of comment bookmark tags. It has an extended-form header with an entry count and
 * a size field that must be 10, followed by entries whose only kept field is a 32-bit tag. Any
 * header or entry value other than the expected ones throws AssertionError.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class CommentsBookmarksTable {
    int[] _commentTags;

    public CommentsBookmarksTable(OLEStream stream, int size) throws IOException {
        int fFExtend = stream.getUShort();
        if (fFExtend != 65535) {
            throw new AssertionError();
        }
        int itdMac = -1;
        if (fFExtend == 65535) {
            itdMac = stream.getUShort();
            if (itdMac > 16380) {
                throw new AssertionError();
            }
        }
        int cb = stream.getUShort();
        if (cb != 10) {
            throw new AssertionError();
        }
        _commentTags = new int[itdMac];
        // Each entry reads two 16-bit fields that must be 0 and 256, then the tag, then skips 4
        // bytes, so itdMac entries consume 12 bytes each.
        for (int i = 0; i < itdMac; ++i) {
            int itdBookmarkId = stream.getUShort();
            if (itdBookmarkId != 0) {
                throw new AssertionError();
            }
            int itdFlags = stream.getUShort();
            if (itdFlags != 256) {
                throw new AssertionError();
            }
            _commentTags[i] = stream.getInt();
            stream.seek(OLEOutputStream2.SeekType.current, 4L);
        }
    }

    /**
     * An index outside 0 to length-1 throws AssertionError instead of returning -1.
     */
    public int getTag(int i) {
        if (_commentTags == null) {
            throw new AssertionError();
        }
        if (i < 0) {
            throw new AssertionError();
        }
        if (i >= _commentTags.length) {
            throw new AssertionError();
        }
        if (i >= 0 && i < _commentTags.length)
            return _commentTags[i];
        return -1;
    }
}
