/*
 * Holds one bookmark entry. It is either read from a stream as an unsigned 16-bit end index and a
 * signed 16-bit field, or built from a start coordinate, and it writes itself back as two 16-bit
 * words.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

public class BKF {
    int _endIndex;
    short _bkc;

    public BKF(int cpStart) {
        this._endIndex = cpStart;
    }

    public BKF(OLEStream stream) throws IOException {
        this._endIndex = stream.getUShort();
        this._bkc = stream.getShort();
    }

    public int getEndIndex() {
        return this._endIndex;
    }

    public int write(OLEOutputStream2 stream) throws IOException {
        stream.putUShort(_endIndex);
        // The second word is written as zero rather than _bkc, so every written entry is four
        // bytes.
        stream.putUShort(0);
        return 4;
    }
}
