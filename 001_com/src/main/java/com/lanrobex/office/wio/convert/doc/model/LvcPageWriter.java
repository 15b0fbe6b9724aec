package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.compound.util.LittleEndian;

/**
 * The last-visited-character page: the FCs appended (text bounds of the sections and stories)
 * as an FKP, with the count of ranges in byte 511.
 */
public class LvcPageWriter extends MemPage {
    /**
     * This allows 127 FCs (bytes 0-507), keeping byte 511 free for the count.
     */
    private static final int MAX_FCS = 511 / 4;
    private final IntArrayList _fcs = new IntArrayList();

    public void appendFc(int fc) {
        // A repeat of the last FC is ignored, and FCs past the limit are dropped.
        if (_fcs.size() < MAX_FCS && (_fcs.size() == 0 || _fcs.get(_fcs.size() - 1) != fc)) {
            _fcs.add(fc);
        }
    }

    public void writeToBuffer() {
        for (int i = 0; i < _fcs.size(); i++) {
            LittleEndian.putInt(page, i * 4, _fcs.get(i));
        }
        // Byte 511 holds the number of ranges, one fewer than the FCs, and 0 when there are none.
        page[511] = (byte) (Math.max(_fcs.size() - 1, 0) & 0xff);
    }

    @Override
    public void reset() {
        super.reset();
        _fcs.removeAll();
    }
}
