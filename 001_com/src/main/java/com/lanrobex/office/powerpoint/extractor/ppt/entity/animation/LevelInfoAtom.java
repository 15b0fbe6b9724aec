package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 修饰動畫樹枝的屬性
 */
public class LevelInfoAtom extends RecordAtom{

    /**
     * Constant for LevelInfoAtom
     */
    public static final int LEVELINFOATOM = 0;
    public static final int TYPE = 0x2b0a;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    /** The raw data */
    private int m_level;

    public int getLevel() {
        return m_level;
    }
    public void setLevel(int level) {
        this.m_level = level;
    }
    /**
     * Constructor for a new one
     */
    public LevelInfoAtom() {
        super();
        setOptions((short) 0x0000);
        setType((short) TYPE);
        // A 4-byte body matches the single int that writeOut emits after the header.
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
    public LevelInfoAtom(byte[] source, int start, int len) {
        readHeader(source, start);
        // The level is one int right after the 8-byte header; len is not checked, so source must
        // hold start + 12 bytes.
        m_level = LittleEndian.getInt(source, start + 8);
    }
    /**
     * Write out the header, then the record
     */
    public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);
        // Body layout is one little-endian int; changing it requires changing setLength in the
        // new-record constructor as well.
        writeLittleEndian(m_level, out);
    }

}
