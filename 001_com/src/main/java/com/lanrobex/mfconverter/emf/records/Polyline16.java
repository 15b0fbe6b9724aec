/*
 * Polyline record variant with its own type code that draws exactly as Polyline but reads its
 * points through readS instead of readL.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Polyline16 extends Polyline {
    public Polyline16() {
        super(87);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        super.readS(in, recordSize);
    }
}
