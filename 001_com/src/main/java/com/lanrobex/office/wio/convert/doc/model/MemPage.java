package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;

/**
 * One 512-byte page of a Word stream held in memory: the page's index in the stream, the file
 * position (FC) where it starts, and how many of its bytes the stream held when it was loaded.
 */
public class MemPage {
    public static final int PAGE_SIZE = 512;

    public byte[] page = new byte[PAGE_SIZE];
    /** The page's index in its stream; -1 until a page is loaded. */
    public int pageIndex;
    /** File position of the page's first byte. */
    public int startOffset;
    /** Bytes of the page that the stream held when loaded. */
    public int availableLength;

    public MemPage() {
        this(-1);
    }

    public MemPage(int pageIndex) {
        this.pageIndex = pageIndex;
        // A page with no index starts at offset 0.
        this.startOffset = pageIndex < 0 ? 0 : pageIndex * PAGE_SIZE;
    }

    /** Reads page pageIndex of the stream (fewer bytes at the stream's end). */
    public void load(OLEStream stream, int pageIndex) throws IOException {
        this.pageIndex = pageIndex;
        this.startOffset = pageIndex * PAGE_SIZE;
        stream.seek(OLEOutputStream2.SeekType.begin, startOffset);
        // This is the bytes left from startOffset, kept between 0 and 512; a page past the
        // stream's end reads nothing.
        int length = (int) Math.min(PAGE_SIZE, Math.max(0, stream.getSize() - startOffset));
        int read = length > 0 ? stream.read(page, 0, length) : 0;
        // A negative read result counts as 0 bytes.
        availableLength = Math.max(read, 0);
        if (availableLength < PAGE_SIZE) {
            // The tail is zeroed so no bytes of a previously loaded page remain.
            Arrays.fill(page, availableLength, PAGE_SIZE, (byte) 0);
        }
    }

    /** Clears the page's bytes for a new fill. */
    public void reset() {
        Arrays.fill(page, (byte) 0);
        // pageIndex and startOffset are left as they are.
        availableLength = 0;
    }

    public int getStartOffset() {
        return startOffset;
    }
}
