/*
 * Reads and writes a 4-byte flag word (record type 6020) following an 8-byte record header, and
 * exposes three named bits through boolean accessors. Each accessor goes through getFlag or
 * setFlag, which read the whole word via getFlags, test or change one bit, and store the word
 * back, so other bits survive.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class EnvelopeFlags9Atom extends RecordAtom {
    public static final int TYPE = 6020;

    public long getRecordType() {
        return TYPE;
    }

    // set in the constructor
    private int m_flags;

    public static final int ENVELOPEFLAGS9ATOM = 0x00000000;

    public static final int fHasEnvelope = 0x00000001;

    public static final int fEnvelopeVisible = 0x00000002;

    public static final int fEnvelopeDirty = 0x00000010;


    /**
     * The body is a single int, so the length is fixed at 4; flags start at zero.
     */
    public EnvelopeFlags9Atom() {
        setOptions((short) ENVELOPEFLAGS9ATOM);
        setType((short) TYPE);
        setLength(4);
    }

    public EnvelopeFlags9Atom(byte[] source, int start, int len) {
        int offset = start;
        readHeader(source, offset);
        offset += 8;
        m_flags = LittleEndian.getInt(source, offset);
    }

    public int getFlags() {
        return m_flags;
    }

    public void setFlags(int flags) {
        m_flags = flags;
    }

    public boolean isHasEnvelope() {
        return getFlag(fHasEnvelope);
    }

    public void setHasEnvelope(boolean isHasEnvelope) {
        setFlag(fHasEnvelope, isHasEnvelope);
    }

    public boolean isEnvelopeVisible() {
        return getFlag(fEnvelopeVisible);
    }

    public void setEnvelopeVisible(boolean isEnvelopeVisible) {
        setFlag(fEnvelopeVisible, isEnvelopeVisible);
    }

    public boolean isEnvelopeDirty() {
        return getFlag(fEnvelopeDirty);
    }

    public void setEnvelopeDirty(boolean isEnvelopeDirty) {
        setFlag(fEnvelopeDirty, isEnvelopeDirty);
    }

    /**
     * True when any bit of the mask is set; with flags 0x11, fEnvelopeDirty (0x10) gives true and
     * fEnvelopeVisible (0x02) gives false.
     */
    public boolean getFlag(int bit) {
        int flags = getFlags();
        return (flags & bit) != 0;
    }

    /**
     * Sets or clears only the masked bits: flags 0x11 with fEnvelopeDirty and false become 0x01.
     */
    public void setFlag(int bit, boolean value) {
        int flags = getFlags();
        if (value) {
            flags |= bit;
        } else {
            flags &= (~bit);
        }
        setFlags(flags);
    }

    public void writeOut(OutputStream out) throws IOException {
        writeOutHeader(out);
        writeLittleEndian(m_flags, out);
    }
}
