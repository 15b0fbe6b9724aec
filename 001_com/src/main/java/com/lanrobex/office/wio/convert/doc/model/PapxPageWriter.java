package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.util.ByteArray;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

/**
 * Builds one paragraph property page (PAPX FKP): the paragraphs' FC bounds from the page start,
 * a 13-byte BX per paragraph (the word offset of its PapxInFkp, then an empty PHE), and the
 * PapxInFkp blocks growing down from the end; byte 511 holds the paragraph count.
 */
public class PapxPageWriter extends MemPage {
    private static final int BX_SIZE = 13;

    int _count;
    int[] _rgfc = new int[512 / (4 + BX_SIZE) + 2];
    short[] _rgb = new short[_rgfc.length - 1];
    int _lastSPRMPosition;

    public PapxPageWriter() {
        init();
    }

    /** The largest grpprlInPapx that fits on an empty page with its size bytes and alignment. */
    public static int getMaxSPRMSize() {
        return 511 - 2 * 4 - BX_SIZE - 2 - 1;
    }

    private static int blockSize(int sprmLength) {
        // odd lengths keep one size byte (cb = (n + 1) / 2), even lengths a zero byte and cb' = n / 2
        return (sprmLength & 1) != 0 ? sprmLength + 1 : sprmLength + 2;
    }

    private int freeLength() {
        return _lastSPRMPosition - (_count + 2) * 4 - (_count + 1) * BX_SIZE;
    }

    public boolean canConsumeData(int sprmLength) {
        if (_count + 1 >= _rgfc.length) {
            return false;
        }
        int needed = sprmLength > 0 ? blockSize(sprmLength) + 1 : 0;
        return needed <= freeLength();
    }

    public void appendParaProps(int textStart, int textEnd, ByteArray sprms) {
        Preconditions.checkArgument(canConsumeData(sprms.getLength()));
        if (_count == 0) {
            _rgfc[0] = textStart;
        }
        _rgfc[_count + 1] = textEnd;
        int length = sprms.getLength();
        if (length > 0) {
            int position = _lastSPRMPosition - blockSize(length);
            if ((position & 1) != 0) {
                position--;
            }
            int dataStart;
            if ((length & 1) != 0) {
                page[position] = (byte) ((length + 1) / 2);
                dataStart = position + 1;
            } else {
                page[position] = 0;
                page[position + 1] = (byte) (length / 2);
                dataStart = position + 2;
            }
            System.arraycopy(sprms.getByteBuffer(), 0, page, dataStart, length);
            _lastSPRMPosition = position;
            _rgb[_count] = (short) position;
        } else {
            _rgb[_count] = 0;
        }
        _count++;
    }

    public int getCount() {
        return _count;
    }

    public int getRgfc(int idx) {
        Preconditions.checkArgument(idx <= _count);
        return _rgfc[idx];
    }

    public boolean isEmpty() {
        return _count == 0;
    }

    protected void init() {
        _lastSPRMPosition = 511;
        _count = 0;
    }

    @Override
    public void reset() {
        super.reset();
        init();
    }

    /** Writes the FC bounds, the BX entries and the count into the page. */
    public void writeToBuffer() {
        Assert.assertTrue(_count != 0);
        page[511] = (byte) (_count & 0xff);
        for (int i = 0; i < _count + 1; i++) {
            LittleEndian.putInt(page, i * 4, _rgfc[i]);
        }
        int offset = (_count + 1) * 4;
        for (int i = 0; i < _count; i++) {
            page[offset + i * BX_SIZE] = (byte) ((_rgb[i] / 2) & 0xff);
        }
    }
}
