/*
 * Wraps an envelope record of type 6021 whose body is kept as an opaque byte array. It is parsed
 * by reading the 8-byte header and copying the body after it, and written back as options, type,
 * array length and data.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class EnvelopeData9Atom extends RecordAtom {
    public static final int TYPE = 6021;

    public long getRecordType() {
        return TYPE;
    }

    // set in the constructor
    private byte[] m_envelopeData;

    public static final int ENVELOPEDATA9ATOM = 0x00000000;

    public EnvelopeData9Atom() {
        setOptions((short) ENVELOPEDATA9ATOM);
        setType((short) TYPE);
        m_envelopeData = new byte[0];
    }

    public EnvelopeData9Atom(byte[] source, int start, int len) {
        int offset = start;
        readHeader(source, offset);
        offset += 8;
        // Copies exactly the header's length of bytes that follow the header; the source must hold
        // that many or arraycopy throws.
        m_envelopeData = new byte[this.getLength()];
        System.arraycopy(source, offset, m_envelopeData, 0, m_envelopeData.length);
    }

    public byte[] getEnvelopeData() {
        return m_envelopeData;
    }

    public void setEnvelopeData(byte[] envelopeData) {
        m_envelopeData = envelopeData;
        // Keeps the header length in step with the new body.
        setLength(m_envelopeData.length);
    }

    public void writeOut(OutputStream out) throws IOException {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        writeLittleEndian(m_envelopeData.length, out);
        out.write(m_envelopeData);
    }
}
