/*
 * Table of comment references whose per-entry data is an ATRDPre10 holding initials, an index and
 * a bookmark tag. Entries can be found by exact reference position or by tag, and each is read and
 * written as 30 bytes.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class CommentRefEndsTable extends PLCTable<ATRDPre10> {

    public CommentRefEndsTable() {
    }

    public CommentRefEndsTable(OLEStream tableStream, int length) throws IOException {
        super(tableStream, length);
    }

    /**
     * 找到指定评论的索引号.
     */
    public int findCommentIndex(int ccCReference) {
        // Returns the first index whose position equals ccCReference exactly, or -1.
        for (int i = 0; i < this.characterCoordinates.size(); i++) {
            if (this.characterCoordinates.get(i) == ccCReference) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 通过书签标记找到评论的索引号.
     */
    public int findCommentIndexByTag(int tag) {
        for (int i = 0; i < this._data.size(); i++) {
            if (this._data.get(i).lTagBkmk == tag) {
                return i;
            }
        }
        return -1;
    }

    public int getDataSize() {
        return 30;
    }

    @Override
    protected synchronized ATRDPre10 loadSingleData(OLEStream stream) throws IOException {
        ATRDPre10 data = new ATRDPre10();
        // The initials field is a fixed 9 UTF-16 chars after a 16-bit length. All 9 are read so
        // the stream stays aligned, and the length, capped at 9, trims the string.
        char[] namechar = new char[9];
        int length = stream.getUShort();
        for (int j = 0; j < namechar.length; j++) {
            namechar[j] = stream.getChar();
        }
        data.xstUsrInitl = new String(namechar, 0, Math.min(length, 9));

        data.ibst = stream.getUShort();
        // Skips 4 bytes between the index and the tag; they are not kept.
        stream.seek(OLEOutputStream2.SeekType.current, 4L);
        data.lTagBkmk = stream.getInt();
        return data;
    }

    @Override
    protected synchronized int writeSingleData(OLEOutputStream2 stream, ATRDPre10 data) throws IOException {
        // Initials are cut to 9 chars or padded with NUL to keep the entry at 30 bytes. The three
        // zero words then fill the places of the index and the 4 skipped bytes.
        stream.putUShort(Math.min(data.xstUsrInitl.length(), 9));
        for (int i = 0; i < 9; i++) {
            if (i >= data.xstUsrInitl.length()) {
                stream.putChar('\0');
            } else {
                stream.putChar(data.xstUsrInitl.charAt(i));
            }
        }
        stream.putUShort(0);
        stream.putUShort(0);
        stream.putUShort(0);
        stream.putInt(data.lTagBkmk);
        return getDataSize();
    }
}
