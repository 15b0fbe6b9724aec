/*
 * Holds one typed string of a routing slip as raw single-byte text. It is built either empty or
 * from a length plus a byte array one longer than that length, decoded on demand, and written back
 * as type, length and bytes.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.OutputStream;

public class DocRoutingSlipString {
    public static final short TYPE_ORIGINATOR = 1;

    public static final short TYPE_RECIPIENT = 2;

    public static final short TYPE_SUBJECT = 3;

    public static final short TYPE_MESSAGE = 4;

    // set in the constructor
    private short m_stringType;
    private short m_stringLength;
    // in some cases,m_stringByte maybe null.
    private byte[] m_stringByte;

    public DocRoutingSlipString() {
        m_stringByte = new byte[0];
    }

    public DocRoutingSlipString(short stringType, short stringLength, byte[] stringByte) {
        m_stringType = stringType;
        m_stringLength = stringLength;
        // Rejects any array whose size is not stringLength + 1, so a length of 5 needs exactly 6
        // bytes; the array is then copied, so later changes to the caller's array do not reach
        // this object.
        if (stringLength + 1 != stringByte.length) {
            throw new RuntimeException("[DocRoutingSlipString] " +
                    "the length of string must be stringLength plus 1!");
        }
        m_stringByte = new byte[stringLength + 1];
        System.arraycopy(stringByte, 0, m_stringByte, 0, stringLength + 1);
    }

    /**
     * Counts the two 2-byte shorts written before the text plus the length field plus one: a
     * length of 5 gives 5 + 1 + 4 = 10 bytes.
     */
    public int getContentLength() {
        return m_stringLength + 1 + 4;
    }

    public short getStringType() {
        return m_stringType;
    }

    public void setStringType(short stringType) {
        m_stringType = stringType;
    }

    public short getStringLength() {
        return m_stringLength;
    }

    public void setStringLength(short stringLength) {
        m_stringLength = stringLength;
    }

    public byte[] getStringByte() {
        return m_stringByte;
    }

    public String getString() {
        return (m_stringByte != null ? StringUtil.getFromCompressedUnicode(m_stringByte, 0,
                m_stringByte.length) : null);
    }

    /**
     * Does not touch m_stringLength, so callers replacing the bytes should also call
     * setStringLength to keep getContentLength matching what writeOut emits.
     */
    public void setStringByte(byte[] stringByte) {
        m_stringByte = stringByte;
    }

    public void writeOut(OutputStream out) throws IOException {
        LittleEndian.putShort(m_stringType, out);
        LittleEndian.putShort(m_stringLength, out);
        out.write(m_stringByte);
    }
}
