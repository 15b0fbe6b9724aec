/*
 * Document properties type that keeps DOPAbstractType's behaviour. It can be built empty or loaded
 * from the table stream for a given Word file version, with all parsing left to the base class.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.office.wio.convert.doc.types.DOPAbstractType;
import com.lanrobex.office.wio.convert.doc.types.FIBAbstractType;

import java.io.IOException;

public class DocumentProperties extends DOPAbstractType {
    private static final long serialVersionUID = -1448134619649786768L;

    public DocumentProperties() throws IOException {
        super();
    }

    public DocumentProperties(OLEStream tableStream, FIBAbstractType.WordVersion version) throws IOException {
        super(tableStream, version);
    }
}
