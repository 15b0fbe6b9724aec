/*
 * Holds a length-prefixed string whose leading 16-bit mask packs an ANSI flag in its top bit and a
 * character count in the low 15 bits. fillFields parses that prefix and copies the string bytes,
 * the accessors decode the mask, and writeOut writes the mask and the bytes back in the same
 * order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class PBString {
    public static final int fCCH = 0x00007FFF;

    public static final int fAnsiString = 0x00008000;

    // set in the constructor
    private short m_masks;

    /**
     * Raw string bytes: one per character for ANSI, two per character otherwise.
     */
    private byte[] m_stringByte;

    public PBString(short masks, byte[] stringByte) {
        m_masks = masks;
        m_stringByte = stringByte;
    }

    public PBString() {
    }

    /**
     * Returns the bytes consumed, 2 for the mask plus the string bytes, so the caller can advance
     * its own offset by that amount.
     */
    public int fillFields(byte[] source, int start) {
        int bytesRead = 0;
        int offset = start;

        m_masks = LittleEndian.getShort(source, offset);
        bytesRead += 2;
        offset += 2;

        // high bit marks an ANSI string, the low 15 bits hold the character count
        int flag = m_masks >> 15;
        // The short is sign-extended, so a set top bit makes flag -1; mask 0x8005 is -32763, and
        // subtracting -32768 leaves a cch of 5, read as 5 ANSI bytes, while 0x0005 gives 10 bytes.
        int cch = m_masks - (flag << 15);
        if (flag != 0) {
            m_stringByte = new byte[cch];
        } else {
            m_stringByte = new byte[cch * 2];
        }

        System.arraycopy(source, offset, m_stringByte, 0, m_stringByte.length);
        bytesRead += m_stringByte.length;

        return bytesRead;
    }

    public short getMasks() {
        return m_masks;
    }

    public void setMasks(short masks) {
        m_masks = masks;
    }

    /**
     * Uses the same sign-extension arithmetic as fillFields to return the low 15 bits.
     */
    public short getCCH() {
        int flag = m_masks >> 15;
        int cch = m_masks - (flag << 15);
        return (short) cch;
    }

    public boolean isAnsiString() {
        int flag = m_masks >> 15;
        return flag != 0;
    }

    public boolean isUnicodeString() {
        return !isAnsiString();
    }

    public boolean getFlag(int bit) {
        int masks = getMasks();
        return (masks & bit) != 0;
    }

    /**
     * Changes only the given bits; setting fAnsiString changes how many bytes fillFields expects
     * for the same count.
     */
    public void setFlag(int bit, boolean value) {
        short masks = getMasks();
        if (value) {
            masks |= bit;
        } else {
            masks &= (~bit);
        }
        setMasks(masks);
    }

    public byte[] getStringByte() {
        return m_stringByte;
    }

    public void setStringByte(byte[] stringByte) {
        m_stringByte = stringByte;
    }

    public void writeOut(OutputStream out) throws IOException {
        LittleEndian.putShort(m_masks, out);
        out.write(m_stringByte);
    }

}
