package com.lanrobex.office.wio.convert.doc.types;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.io.Serializable;

/**
 * The document properties (DOP) of a .doc, kept as read: their size follows the Word version
 * that wrote the file (Dop97 up to Dop2007). A new one is a Word 97 DOP with the default tab
 * stop of half an inch.
 */
public abstract class DOPAbstractType implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final int DXA_TAB_OFFSET = 10;

    protected byte[] _dop;

    protected DOPAbstractType() throws IOException {
        _dop = new byte[sizeOf(FIBAbstractType.WordVersion.word97)];
        // 720 twips is half an inch, stored at byte offset 10; every other field stays 0.
        LittleEndian.putShort(_dop, DXA_TAB_OFFSET, (short) 720);
    }

    protected DOPAbstractType(OLEStream tableStream, FIBAbstractType.WordVersion version) throws IOException {
        _dop = new byte[sizeOf(version)];
        // Reads exactly the size that version writes.
        tableStream.read(_dop);
    }

    /** Size in bytes of the DOP that a Word version writes. */
    public static int sizeOf(FIBAbstractType.WordVersion version) {
        switch (version) {
        case word2000:
            return 544;
        case word2002:
            return 594;
        case word2003:
            return 616;
        case word2007:
            return 674;
        default:
            // Word 97 and any version not listed.
            return 500;
        }
    }

    /** Writes the DOP in the size of the given version; returns the size. */
    public int write(OLEOutputStream2 stream, FIBAbstractType.WordVersion version) throws IOException {
        int size = sizeOf(version);
        byte[] out = new byte[size];
        // Copies what fits: a shorter target cuts the end and a longer one is padded with zeros.
        // For example, a 500-byte DOP written as word2007 gains 174 zero bytes.
        System.arraycopy(_dop, 0, out, 0, Math.min(size, _dop.length));
        stream.write(out);
        return size;
    }
}
