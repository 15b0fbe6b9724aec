package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The bin table of the last-visited-character page (PlcfbteLvc): the FC range the text covers
 * and the page that holds it.
 */
public class LvcBinTable {
    private final int startFc;
    private int endFc;
    private int lvcPage;

    public LvcBinTable(int startFc) {
        this.startFc = startFc;
        // The range is empty until setEndFc is called.
        this.endFc = startFc;
    }

    public void setEndFc(int endFc) {
        this.endFc = endFc;
    }

    public void setLvcPage(int lvcPage) {
        this.lvcPage = lvcPage;
    }

    /** Writes the table; returns its size in bytes. */
    public int write(OLEOutputStream2 stream) throws IOException {
        // This is a one-entry PLC: two FCs, then one page number, so it is always 12 bytes.
        stream.putInt(startFc);
        stream.putInt(endFc);
        stream.putInt(lvcPage);
        return 12;
    }
}
