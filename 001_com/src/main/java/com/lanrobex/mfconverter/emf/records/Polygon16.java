/*
 * Polygon record variant with its own type code that draws exactly as Polygon but reads its points
 * through readS instead of readL.
 */
package com.lanrobex.mfconverter.emf.records;

import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class Polygon16 extends Polygon {
    public Polygon16() {
        super(86);
    }

    @Override
    public void read(InputStreamWrapper in, int recordSize) throws IOException {
        super.readS(in, recordSize);
    }
}
