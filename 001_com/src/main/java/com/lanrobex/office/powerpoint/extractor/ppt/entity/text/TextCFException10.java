/*
 * Reads and writes a smaller character-formatting exception. It is a 4-byte mask followed by up to
 * three optional fields, present in this order when their mask bits are set: a 2-byte newEA font
 * reference, a 2-byte cs font reference and a 4-byte extension int. The bit values equal the
 * same-named constants in TextCFException. Other mask bits are kept and written back but add no
 * fields.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextCFException10 {

    private static final int fNewEATypeface = 0x1000000;
    private static final int fCsTypeface = 0x2000000;
    private static final int fPP11ext = 0x4000000;

    /**
     * Only three bits choose fields; any other bits pass unchanged from input to writeOut.
     */
    private int m_masks;
    private short m_newEAFontRef;
    private short m_csFontRef;
    private int m_pp11ext;

    public TextCFException10() {
        super();
    }

    public int fillFields(byte[] source, int start) {
        int bsize;
        bsize = 0;
        // offset counts from start rather than from zero of the array, so it and bsize always
        // advance together. A mask with all three bits set gives 4 + 2 + 2 + 4 = 12.
        int offset = 0;

        m_masks = LittleEndian.getInt(source, start + offset);
        offset += 4;
        bsize += 4;

        boolean hasNewEATypeface = getFlag(fNewEATypeface);
        if (hasNewEATypeface) {
            m_newEAFontRef = LittleEndian.getShort(source, start + offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasCsTypeface = getFlag(fCsTypeface);
        if (hasCsTypeface) {
            m_csFontRef = LittleEndian.getShort(source, start + offset);
            offset += 2;
            bsize += 2;
        }
        boolean hasPP11ext = getFlag(fPP11ext);
        if (hasPP11ext) {
            m_pp11ext = LittleEndian.getInt(source, start + offset);
            offset += 4;
            bsize += 4;
        }
        return bsize;
    }

    /**
     * len is not consulted; the mask alone decides how many bytes are read past start.
     */
    public TextCFException10(byte[] source, int start, int len) {
        int offset;
        offset = start;

        m_masks = LittleEndian.getInt(source, offset);
        offset += 4;

        boolean hasNewEATypeface = getFlag(fNewEATypeface);
        if (hasNewEATypeface) {
            m_newEAFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasCsTypeface = getFlag(fCsTypeface);
        if (hasCsTypeface) {
            m_csFontRef = LittleEndian.getShort(source, offset);
            offset += 2;
        }
        boolean hasPP11ext = getFlag(fPP11ext);
        if (hasPP11ext) {
            m_pp11ext = LittleEndian.getInt(source, offset);
            offset += 4;
        }
    }

    public int getMasks() {
        return m_masks;
    }

    public void setMasks(int masks) {
        this.m_masks = masks;
    }

    public boolean getFlag(int fMask) {
        return ((getMasks() & fMask) != 0);
    }

    public void setFlag(int fmask, boolean value) {
        int masks = getMasks();
        if (value) {
            masks |= fmask;
        } else {
            masks &= (~fmask);
        }
        setMasks(masks);
    }

    public short getNewEAFontRef() {
        return m_newEAFontRef;
    }

    /**
     * Each setter stores its value and marks it present; only setFlag or setMasks can remove a
     * field from the output.
     */
    public void setNewEAFontRef(short val) {
        m_newEAFontRef = val;
        setFlag(fNewEATypeface, true);
    }

    public short getCsFontRef() {
        return m_csFontRef;
    }

    public void setCsFontRef(short val) {
        m_csFontRef = val;
        setFlag(fCsTypeface, true);
    }

    public int getPP11ext() {
        return m_pp11ext;
    }

    public void setPP11ext(int val) {
        m_pp11ext = val;
        setFlag(fPP11ext, true);
    }

    /**
     * The field order matches both readers, so a decoded mask yields the same byte layout when
     * written.
     */
    public void writeOut(OutputStream out) throws IOException {
        LittleEndian.putInt(m_masks, out);

        boolean hasNewEATypeface = getFlag(fNewEATypeface);
        if (hasNewEATypeface) {
            LittleEndian.putShort(m_newEAFontRef, out);
        }
        boolean hasCsTypeface = getFlag(fCsTypeface);
        if (hasCsTypeface) {
            LittleEndian.putShort(m_csFontRef, out);
        }
        boolean hasPP11ext = getFlag(fPP11ext);
        if (hasPP11ext) {
            LittleEndian.putInt(m_pp11ext, out);
        }
    }
}
