package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class TextBookmarkAtom extends RecordAtom {
    public static final int TEXTBOOKMARKATOM = 0x0;
    public static final int TYPE = 0xFA7;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    private int m_beginTextPosition; // A 4-byte, signed integer that specifies, in UTF-16 code points, the beginning plain text character position of the bookmark.
    private int m_endTextPosition; //  A 4-byte, signed integer that specifies, in UTF-16 code points, the ending plain text character position of the bookmark.
    private int m_bookMarkID; // A 4-byte, unsigned integer that specifies the bookmark identifier.

    /**
     * A fresh atom has a 12-byte body: three 4-byte ints, so 4 * 3 = 12.
     */
    public TextBookmarkAtom() {
        super();
        setOptions((short) 0x0);
        setType((short) TYPE);
        setLength(4 * 3);
    }

    /**
     * Reads the 8-byte record header and then three 4-byte little-endian ints at offsets 0, 4 and
     * 8 after it. The len argument is not used, so the source must hold at least start+20 bytes.
     */
    public TextBookmarkAtom(byte[] source, int start, int len) {
        super();
        int offset = start;
        readHeader(source, offset);
        offset += 8;

        m_beginTextPosition = LittleEndian.getInt(source, offset + 0);
        m_endTextPosition = LittleEndian.getInt(source, offset + 4);
        m_bookMarkID = LittleEndian.getInt(source, offset + 8);
    }

    /**
     * @return A 4-byte, signed integer that specifies, in UTF-16 code points, the beginning plain text character position of the bookmark.
     */
    public int getBeginTextPosition() {
        return m_beginTextPosition;
    }

    /**
     * @param beginTextPosition A 4-byte, signed integer that specifies, in UTF-16 code points, the beginning plain text character position of the bookmark.
     */
    public void setBeginTextPosition(int beginTextPosition) {
        m_beginTextPosition = beginTextPosition;
    }

    /**
     * @return A 4-byte, signed integer that specifies, in UTF-16 code points, the ending plain text character position of the bookmark.
     */
    public int getEndTextPosition() {
        return m_endTextPosition;
    }

    /**
     * @param endTextPosition A 4-byte, signed integer that specifies, in UTF-16 code points, the ending plain text character position of the bookmark.
     */
    public void setEndTextPosition(int endTextPosition) {
        m_endTextPosition = endTextPosition;
    }

    /**
     * @return A 4-byte, unsigned integer that specifies the bookmark identifier.
     */
    public int getBookMarkID() {
        return m_bookMarkID;
    }

    /**
     * @param bookMarkID A 4-byte, unsigned integer that specifies the bookmark identifier.
     */
    public void setBookMarkID(int bookMarkID) {
        m_bookMarkID = bookMarkID;
    }

    /**
     * Writes the header first and then the three ints in the same order they are read. Changing
     * the order would break round-tripping.
     */
    @Override
    public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);

        writeLittleEndian(m_beginTextPosition, out);
        writeLittleEndian(m_endTextPosition, out);
        writeLittleEndian(m_bookMarkID, out);
    }
}
