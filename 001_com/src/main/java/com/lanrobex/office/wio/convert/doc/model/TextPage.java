/*
 * Walks text stored in one 512-byte page of a stream, keeping currentPos as an absolute file
 * position that starts at startOffset. For reading, load or loadNext fills the page, setTextLength
 * or setTextStartAndLength limits how many bytes count as text, and getChar, next and atEnd step
 * through it one character of charSize bytes at a time. For writing, reset moves the page to a new
 * offset and appendChar stores two-byte characters until isFull.
 */
package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;

import java.io.IOException;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

public class TextPage extends MemPage {
    /**
     * Bytes from startOffset that hold readable text; both setters cap it at availableLength, and
     * reset sets it to 0.
     */
    private int availableTextLength;
    private int charSize;
    /**
     * Absolute file position of the current character; page offsets are found as currentPos minus
     * startOffset.
     */
    private int currentPos = startOffset;

    public TextPage() {
        this(0, false);
    }

    public TextPage(int pageIndex, boolean unicode) {
        super(pageIndex);
        charSize = (unicode ? 2 : 1);
    }

    public void reset(int offset) {
        super.reset();
        currentPos = offset;
        availableTextLength = 0;
        startOffset = offset;
        // The page number is the byte offset divided by the page size, so offset 1536 gives page
        // 3.
        pageIndex = startOffset / 512;

    }

    public void load(OLEStream stream, int pageIndex, boolean unicode) throws IOException {
        super.load(stream, pageIndex);
        charSize = (unicode ? 2 : 1);
        currentPos = startOffset;
    }

    public void loadNext(OLEStream stream, int pageIndex) throws IOException {
        super.load(stream, pageIndex);
        currentPos = startOffset;
    }

    public void setTextLength(int textLength) {
        // Converts the character count to bytes before capping, e.g. 300 Unicode characters give
        // 600 bytes, cut down to availableLength if the page holds fewer.
        this.availableTextLength = Math.min(availableLength, charSize * textLength);
    }

    public void setTextStartAndLength(int fc, int textLength) {
        Preconditions.checkArgument((fc - startOffset) <= availableLength);
        // Counts the bytes from the page start to fc, then adds the text bytes: fc 100 bytes into
        // the page with 200 Unicode characters gives 500.
        this.availableTextLength = Math.min(availableLength, fc - startOffset + charSize * textLength);
        this.currentPos = fc;
    }

    /**
     * Get current character
     */
    public char getChar() {
        Assert.assertTrue(currentPos < startOffset + availableTextLength);
        char result;
        if (charSize == 2) {
            // 16-bit Unicode
            result = (char) LittleEndian.getShort(page, currentPos - startOffset);
        } else {
            // 8-bit
            byte b = page[currentPos - startOffset];
            // Signed compare: (byte) 0xa0 is -96, so unsigned bytes 0x00-0x7f and 0xa0-0xff pass
            // through unchanged and only 0x80-0x9f go through the table.
            if (b >= (byte) 0xa0) {
                result = ((char) (b & 0xff));
            } else {
                // Here b is -128..-97, so b + 128 indexes 0..31; byte 0x85 (-123) reads entry 5.
                result = utf16Mapping[b + 128];
            }

        }
        return result;
    }

    /**
     * Move to next character.
     */
    public int next() {
        // Advances by charSize bytes with no bound check, so callers test atEnd before reading
        // again.
        currentPos += charSize;
        return currentPos;
    }

    /**
     * Get current file character position.
     */
    public int getCurrentFC() {
        return currentPos;
    }

    public boolean isEmpty() {
        return (currentPos == startOffset);
    }

    public boolean isFull() {
        return (currentPos == startOffset + 512);
    }

    /**
     * Whether we have reached the end of the text in the page.
     */
    public boolean atEnd() {
        return (currentPos == startOffset + availableTextLength);
    }

    /**
     * 2-byte character
     */
    public void appendChar(char c) {
        Preconditions.checkPositionIndex(currentPos, startOffset + 512);
        final int offset = currentPos - startOffset;
        // Writes the low byte first and always stores two bytes whatever charSize is; growing
        // availableLength lets the written text be read back.
        page[offset] = (byte) (c & 0x00ff);
        page[offset + 1] = (byte) ((c & 0xff00) >> 8);
        currentPos += 2;
        availableLength += 2;
    }

    /**
     * Replacement characters for the 32 single-byte codes 0x80-0x9f, indexed by the unsigned byte
     * minus 0x80.
     */
    private static final char[] utf16Mapping = new char[32];

    static {
        utf16Mapping[0] = (char) 0x20ac;
        utf16Mapping[1] = (char) 0x0081;
        utf16Mapping[2] = (char) 0x201a;
        utf16Mapping[3] = (char) 0x0192;
        utf16Mapping[4] = (char) 0x201e;
        utf16Mapping[5] = (char) 0x2026;
        utf16Mapping[6] = (char) 0x2020;
        utf16Mapping[7] = (char) 0x2021;
        utf16Mapping[8] = (char) 0x02c6;
        utf16Mapping[9] = (char) 0x2030;
        utf16Mapping[10] = (char) 0x0160;
        utf16Mapping[11] = (char) 0x2039;
        utf16Mapping[12] = (char) 0x0152;
        utf16Mapping[13] = (char) 0x008d;
        utf16Mapping[14] = (char) 0x017d;
        utf16Mapping[15] = (char) 0x008f;
        utf16Mapping[16] = (char) 0x0090;
        utf16Mapping[17] = (char) 0x2018;
        utf16Mapping[18] = (char) 0x2019;
        utf16Mapping[19] = (char) 0x201c;
        utf16Mapping[20] = (char) 0x201d;
        utf16Mapping[21] = (char) 0x2022;
        utf16Mapping[22] = (char) 0x2013;
        utf16Mapping[23] = (char) 0x2014;
        utf16Mapping[24] = (char) 0x02dc;
        utf16Mapping[25] = (char) 0x2122;
        utf16Mapping[26] = (char) 0x0161;
        utf16Mapping[27] = (char) 0x203a;
        utf16Mapping[28] = (char) 0x0153;
        utf16Mapping[29] = (char) 0x009d;
        utf16Mapping[30] = (char) 0x017e;
        utf16Mapping[31] = (char) 0x0178;
    }
}
