/*
 * Builds one character formatting page for writing. appendSpanProps adds runs in order, recording
 * each run's end position and packing its property bytes downward from byte 511 behind a length
 * byte at an even offset. writeToBuffer then lays the boundaries, the halved offsets and the count
 * into the page, and reset clears everything for the next page.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

/**
 * Doc的SpanStyle页信息
 */
public class ChpxPageWriter extends MemPage {
    // number of valid entries in the page
    int _count;
    int[] _rgfc = new int[102];
    short[] _rgb = new short[101];
    int _occupedLength;
    int _lastSPRMPosition;
    int _wholeSpanLength;

    public ChpxPageWriter() {
        init();
    }

    public void appendSpanProps(int textStart, int textEnd, ByteArray sprms) {
        Preconditions.checkArgument(canConsumeData(sprms.getLength()));
        if (_count == 0) {
            _rgfc[_count] = textStart;
        }
        _rgfc[_count + 1] = textEnd;
        if (sprms.getLength() > 0) {
            // Example: with 3 property bytes on a fresh page, the position drops from 511 to 507.
            // That is odd, so it moves to 506 and the skipped byte counts as used; the length byte
            // goes at 506 and the data at 507 to 509, leaving 511 for the count.
            _lastSPRMPosition = _lastSPRMPosition - (sprms.getLength() + 1);
            _wholeSpanLength += sprms.getLength() + 1;
            if ((_lastSPRMPosition & 0x01) != 0) {
                _lastSPRMPosition--;
                _occupedLength++;
                _wholeSpanLength++;// 对齐时使用.
            }
            _rgb[_count] = (short) _lastSPRMPosition;
            page[_lastSPRMPosition] = (byte) sprms.getLength();
            System.arraycopy(sprms.getByteBuffer(), 0, page, _lastSPRMPosition + 1, sprms.getLength());
            _occupedLength += (sprms.getLength() + 1);
        } else {
            _rgb[_count] = 0;
        }
        _count++;
        // Each run costs 5 header bytes, a 4-byte boundary and a 1-byte offset. The initial 5 from
        // init covers the extra closing boundary and the count byte.
        _occupedLength += 5;
        Assert.assertEquals(_occupedLength, _count * 5 + 5 + _wholeSpanLength);
        Assert.assertTrue(_count * 5 + 5 + _wholeSpanLength < 512);
    }

    /**
     * Mirrors the totals that appendSpanProps asserts, counting the length byte and a possible pad
     * byte; a run without properties only needs its 5 header bytes.
     */
    public boolean canConsumeData(int sprmLength) {
        if (sprmLength == 0) {
            return _occupedLength + 5 < 512;
        } else {
            int sprmlength = sprmLength + 1;
            int aligment = 0;
            if (((_lastSPRMPosition - sprmlength) & 0x01) != 0) {
                aligment = 1;
            }
            return _occupedLength + sprmLength + 5 + 1 + aligment < 512;
        }
    }

    public int getCount() {
        return _count;
    }

    public int getRgfc(int idx) {
        Preconditions.checkArgument(idx <= _count);
        return _rgfc[idx];
    }

    protected void init() {
        _lastSPRMPosition = 511;
        _count = 0;
        _occupedLength = 5;
        _wholeSpanLength = 0;
    }

    public boolean isEmpty() {
        return _count == 0;
    }

    @Override
    public void reset() {
        super.reset();
        init();
    }

    /**
     * 写入到缓冲区.
     */
    public void writeToBuffer() {
        Assert.assertTrue(_count != 0);
        // The count goes in the last byte, where ChpxPage.load reads it.
        page[511] = (byte) (_count & 0xff);
        for (int i = 0; i < _count + 1; i++) {
            LittleEndian.putInt(page, i * 4, _rgfc[i]);
        }
        // 写入每一个SPRM偏移量.
        int offset = (_count + 1) * 4;
        for (int i = 0; i < _count; i++) {
            // Offsets are stored halved so they fit a byte. The even positions from
            // appendSpanProps make the halving exact, and ChpxPage doubles them back.
            LittleEndian.putByte(page, i * 1 + offset, (_rgb[i] / 2) & 0xff);
        }
    }
}
