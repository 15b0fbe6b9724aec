/*
 * Unpacks a 32-bit little-endian date-time into minute, hour, day, month, year and weekday, and
 * getArray packs the same six fields back. The bit layout is minute 0 to 5, hour 6 to 10, day 11
 * to 15, month 16 to 19, year 20 to 28 stored as an offset from 1900, and weekday 29 to 31.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.BitFieldFactory;
import com.lanrobex.office.compound.util.LittleEndian;

public class DTTM {
    private int mint;

    private int hr;

    private int dom;

    private int mon;

    private int yr;

    private int wdy;

    /**
     * offset is the byte position of the 4-byte value within dopArray.
     */
    public DTTM(byte[] dopArray, int offset) {
        // extract fields from integer bitfield
        int val = LittleEndian.getInt(dopArray, offset);
        mint = BitFieldFactory.getInstance(0x0000003f).getValue(val);
        hr = BitFieldFactory.getInstance(0x000007c0).getValue(val);
        dom = BitFieldFactory.getInstance(0x0000f800).getValue(val);
        mon = BitFieldFactory.getInstance(0x000f0000).getValue(val);
        // After the added 1900, yr holds the full year.
        yr = BitFieldFactory.getInstance(0x1ff00000).getValue(val) + 1900;
        wdy = BitFieldFactory.getInstance(0xe0000000).getValue(val);
        // Each weekday bit is shifted back to its place, so the value keeps its range 0 to 7; for
        // example, wdy 5 gives 4+0+1 = 5.
        int m = BitFieldFactory.getInstance(0x4).getValue(wdy);
        int m1 = BitFieldFactory.getInstance(0x2).getValue(wdy);
        int m2 = BitFieldFactory.getInstance(0x1).getValue(wdy);
        wdy = (m << 2) | (m1 << 1) | m2;
    }

    @Override
    public String toString() {
        return "DTTM [mint=" + mint + ", hr=" + hr + ", dom=" + dom + ", mon=" + mon + ", yr=" + yr + ", wdy=" + wdy + "]";
    }

    public int getMint() {
        return mint;
    }

    public void setMint(int mint) {
        this.mint = mint;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public int getDom() {
        return dom;
    }

    public void setDom(int dom) {
        this.dom = dom;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public int getYr() {
        return yr;
    }

    public void setYr(int yr) {
        this.yr = yr;
    }

    public int getWdy() {
        return wdy;
    }

    public void setWdy(int wdy) {
        this.wdy = wdy;
    }

    public static int getArray(int mint, int hr, int dom, int mon, int yr, int wdy) {
        // getArray shifts yr as given, so callers pass the year minus 1900 rather than the value
        // getYr returns. Fields are not masked, so each must fit its width: hr 32 becomes 2048 and
        // lands in the lowest day bit.
        return mint | (hr << 6) | (dom << 11) | (mon << 16) | (yr << 20) | (wdy << 29);
    }

}
