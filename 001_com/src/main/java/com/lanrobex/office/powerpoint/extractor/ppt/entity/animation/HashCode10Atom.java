package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 校验属性
 */
public class HashCode10Atom extends RecordAtom{

    /**
     * Constant for HashCode10Atom
     */
    public static final int HASHCODE10ATOM = 0;
    public static final int TYPE = 0x2b00;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    /** The raw data */
    private int m_hash;

    public int getHash() {
        return m_hash;
    }
    public void setHash(int hash) {
        this.m_hash = hash;
    }
    /**
     * Constructor for a new one
     */
    public HashCode10Atom() {
        super();
        setOptions((short) 0x0000);
        setType((short) TYPE);
        // Body length is fixed at 4 bytes, matching the single int written by writeOut.
        setLength(4);
    }
    /**
     * Constructor for existing one
     *
     * @param source
     *            the byte array to read from
     * @param start
     *            position in the array to start reading the bytes from
     * @param len
     *            the number of bytes to read
     * @note 输入的长度是包括record头的长度
     */
    public HashCode10Atom(byte[] source, int start, int len) {
        readHeader(source, start);
        // The 4-byte hash sits right after the 8-byte header; len is not used, so the source must
        // hold at least start + 12 bytes.
        m_hash = LittleEndian.getInt(source, start + 8);
    }
    /**
     * Write out the header, then the record
     */
    public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);
        // Writes only the 4-byte body after the header, so the header length must stay 4 for the
        // record to be consistent.
        writeLittleEndian(m_hash, out);
    }
}
