/*
 * PolylineTo record variant with its own type code that extends the current figure exactly as
 * PolylineTo but reads its points through readS.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class PolylineTo16 extends PolylineTo {
    public PolylineTo16() {
        super(89);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        super.readS(in, recordSize);
    }
}
