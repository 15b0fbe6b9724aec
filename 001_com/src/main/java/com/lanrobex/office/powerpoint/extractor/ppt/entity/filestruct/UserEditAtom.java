package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.PositionDependentRecordAtom;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * An edit of the document stream ([MS-PPT] UserEditAtom): the offset of the edit before it, of its
 * persist directory, the persist id of the document container, the next free persist id, the last
 * view, and (in an encrypted document) the persist id of the encryption session.
 */
public class UserEditAtom extends PositionDependentRecordAtom {

    public static final int TYPE = 4085;

    /** The persist id that marks "no encryption session". */
    private static final int NO_ENCRYPTION = 1048575;

    private int m_lastSlideIdRef;
    private short m_version;
    private byte m_minorVersion;
    private byte m_majorVersion;
    private int m_offsetLastEdit;
    private int m_offsetPersistDirectory;
    private int m_docPersistIdRef;
    private int m_persistIdSeed;
    private short m_lastView;
    private short m_unused;
    /**
     * Keeps this value when a 28-byte body has no encryption field.
     */
    private int m_encryptSessionPersistIdRef = NO_ENCRYPTION;
    /**
     * Set only when the body read held the encryption field. It decides whether 28 or 32 bytes are
     * written.
     */
    private boolean m_hasEncryptSession;

    /** A new edit of the first saved version: the document container is persist object 1. */
    public UserEditAtom() {
        setType((short) TYPE);
        m_lastSlideIdRef = 256;
        m_version = 0x0F00;
        m_minorVersion = 0x00;
        m_majorVersion = 0x03;
        // A new edit points at persist object 1 for the document container.
        m_docPersistIdRef = 1;
        m_lastView = 1;
        // 28 is the body without the encryption field: 4+2+1+1+4+4+4+4+2+2 bytes.
        setLength(28);
    }

    public UserEditAtom(byte[] source, int start, int len) {
        this(new ByteArrayInputStream(source, start, len), len);
    }

    public UserEditAtom(InputStream stream) throws IOException {
        readHeader(stream);
        readBody(stream, getLength());
    }

    private UserEditAtom(InputStream stream, int len) {
        try {
            readHeader(stream);
            // Caps the body at the bytes given, so an overstated header is not trusted. A header
            // length of 32 with len 36 gives min(32, 28) = 28, and the encryption field is not
            // read.
            readBody(stream, Math.min(getLength(), len - 8));
        } catch (IOException e) {
            // Wrapped unchecked because the byte-array constructor declares no IOException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Reads the fields in stored order. bodyLength only decides the optional trailing field, and
     * bytes beyond 32 are not consumed.
     */
    private void readBody(InputStream in, int bodyLength) throws IOException {
        m_lastSlideIdRef = LittleEndian.readInt(in);
        m_version = LittleEndian.readShort(in);
        m_minorVersion = (byte) in.read();
        m_majorVersion = (byte) in.read();
        m_offsetLastEdit = LittleEndian.readInt(in);
        m_offsetPersistDirectory = LittleEndian.readInt(in);
        m_docPersistIdRef = LittleEndian.readInt(in);
        m_persistIdSeed = LittleEndian.readInt(in);
        m_lastView = LittleEndian.readShort(in);
        m_unused = LittleEndian.readShort(in);
        // 32 is 28 + 4 for the encryption session persist id.
        if (bodyLength >= 32) {
            m_encryptSessionPersistIdRef = LittleEndian.readInt(in);
            m_hasEncryptSession = true;
        }
    }

    public int getOffsetLastEdit() {
        return m_offsetLastEdit;
    }

    public int getOffsetPersistDirectory() {
        return m_offsetPersistDirectory;
    }

    public void setOffsetPersistDirectory(int offset) {
        m_offsetPersistDirectory = offset;
    }

    public int getDocPersistIdRef() {
        return m_docPersistIdRef;
    }

    public void setPersistIdSeed(int seed) {
        m_persistIdSeed = seed;
    }

    /** The persist id of the encryption session, 1048575 when the document is not encrypted. */
    public int getEncryptSessionPersistIdRef() {
        return m_encryptSessionPersistIdRef;
    }

    @Override
    public void updateOtherRecordReferences(Hashtable<Integer, Integer> oldToNewReferencesLookup) {
        // Maps old stream offsets to new ones after records move. An offset of 0 means no earlier
        // edit and stays 0 even if the table maps 0.
        Integer lastEdit = oldToNewReferencesLookup.get(m_offsetLastEdit);
        if (m_offsetLastEdit != 0 && lastEdit != null) {
            m_offsetLastEdit = lastEdit;
        }
        // This offset has no 0 check; it is replaced whenever the table holds it.
        Integer persistDirectory = oldToNewReferencesLookup.get(m_offsetPersistDirectory);
        if (persistDirectory != null) {
            m_offsetPersistDirectory = persistDirectory;
        }
    }

    @Override
    public long getRecordType() {
        return TYPE;
    }

    @Override
    public void writeOut(OutputStream out) throws IOException {
        // The length follows whether the field was present, not its value. A read field equal to
        // 1048575 is still written, giving 32.
        setLength(m_hasEncryptSession ? 32 : 28);
        writeOutHeader(out);
        writeLittleEndian(m_lastSlideIdRef, out);
        writeLittleEndian(m_version, out);
        out.write(m_minorVersion);
        out.write(m_majorVersion);
        writeLittleEndian(m_offsetLastEdit, out);
        writeLittleEndian(m_offsetPersistDirectory, out);
        writeLittleEndian(m_docPersistIdRef, out);
        writeLittleEndian(m_persistIdSeed, out);
        writeLittleEndian(m_lastView, out);
        writeLittleEndian(m_unused, out);
        if (m_hasEncryptSession) {
            writeLittleEndian(m_encryptSessionPersistIdRef, out);
        }
    }
}
