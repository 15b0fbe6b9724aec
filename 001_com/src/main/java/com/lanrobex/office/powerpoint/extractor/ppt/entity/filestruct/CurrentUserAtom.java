/*
 * Reads and writes the current-user record of a presentation file. The record is a fixed block of
 * offsets and version fields, followed by an edit-user name stored once as one byte per character
 * and, when room remains, again as two-byte little-endian characters. Either parsing constructor
 * reads an 8-byte record header and then the body. It checks the header token against the two
 * accepted values and sets m_lastEditUser from the two-byte copy when present, else from the
 * one-byte copy. Setters change fields in place, and writeOut rebuilds the whole record from them,
 * taking the name only from m_lastEditUser.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CurrentUserAtom extends RecordAtom {

    public static final int CURRENTUSERATOM = 0;

    /**
     * Record type.
     */
    public static final int TYPE = 4086;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    public static final byte atomHeader[] = new byte[] {0, 0, -10, 15};
    /**
     * writeOut copies one of these arrays to byte 12: encHeaderToken when m_headerToken equals
     * ENCRYPTED_DOCUMENT, headerToken in every other case.
     */
    public static final byte headerToken[] = new byte[] {(byte) 95, (byte) 192, (byte) 145, (byte) 227};
    public static final byte encHeaderToken[]= new byte[] {(byte) 223, (byte) 196, (byte) 209, (byte) 243};

    /**
     * These are the only header token values the parsing constructors accept; any other value
     * makes them throw IllegalStateException.
     */
    public static final int UNENCRYPTED_DOCUMENT = -476987297;
    public static final int ENCRYPTED_DOCUMENT = -204356385;

    private int m_size;
    private short m_docFileVersion;
    private byte m_majorVersion;
    private byte m_minorVersion;
    private int m_relVersion;
    private int m_offsetToCurrentEdit;

    /**
     * Decoded user name; writeOut serialises only this string, never m_ansiUserName or
     * m_unicodeUserName.
     */
    private String m_lastEditUser;
    private int m_headerToken;
    /**
     * Character count shared by both name copies: the ansi copy holds this many bytes and the
     * unicode copy twice as many. Each name setter overwrites it, so the last one called wins.
     */
    private short m_lenUserName;
    private short m_unused;
    private byte[] m_ansiUserName;
    private byte[] m_unicodeUserName;

    /**
     * The header token stays 0 and both byte name copies stay null, so writeOut emits the
     * unencrypted token and takes the name from the default m_lastEditUser.
     */
    public CurrentUserAtom() {
        setOptions((short) 0);
        setType((short) TYPE);
        m_size = 20;
        m_docFileVersion = 1012;
        m_majorVersion = 3;
        m_minorVersion = 0;
        m_relVersion = 8;
        m_offsetToCurrentEdit = 0;
        m_lastEditUser = "OliveOffice";

    }

    /**
     * Each read consumes the next bytes of the stream, so the order of these reads must match the
     * on-disk layout exactly.
     */
    public CurrentUserAtom(InputStream stream) throws IOException {
        // First 8 bytes are the header
        this.readHeader(stream);
        m_size = LittleEndian.readInt(stream);//0-3
        m_headerToken = LittleEndian.readInt(stream);//4-7
        m_offsetToCurrentEdit = LittleEndian.readInt(stream);//8-11
        m_lenUserName = LittleEndian.readShort(stream);
        m_docFileVersion = LittleEndian.readShort(stream);
        m_majorVersion = (byte) stream.read();
        m_minorVersion = (byte) stream.read();
        m_unused = LittleEndian.readShort(stream);
        m_ansiUserName = new byte[m_lenUserName];
        // A short read, such as hitting end of stream, returns fewer than m_lenUserName bytes and
        // is treated as corruption; the same check guards the unicode copy below.
        if (stream.read(m_ansiUserName) != m_lenUserName){
            throw new FileCorruptedException();
        }

        m_relVersion = LittleEndian.readInt(stream);

        // The 24 fixed body bytes (twenty before the ansi name plus four for m_relVersion) and the
        // ansi name are subtracted from the record length. For example, a length of 44 with a
        // 5-character name leaves 15 bytes, enough for the 10-byte unicode copy.
        int remain = this.getLength();
        remain = remain - (m_lenUserName+24);
        if (remain >= m_lenUserName*2){// a unicode user name follows
            m_unicodeUserName = new byte[m_lenUserName*2];
            if (stream.read(m_unicodeUserName) != m_lenUserName*2){
                throw new FileCorruptedException();
            }
            m_lastEditUser = StringUtil.getFromUnicodeLE(m_unicodeUserName);
        }else{
            m_lastEditUser = StringUtil.getFromCompressedUnicode(m_ansiUserName, 0, m_lenUserName);
        }

        // The token is checked only after the whole body has been consumed, so a rejected record
        // still leaves the stream positioned past it.
        switch (m_headerToken) {
            case UNENCRYPTED_DOCUMENT:
            case ENCRYPTED_DOCUMENT:
                break;
            default:
                throw new IllegalStateException(String.format("File doesn't seem to be a PPT file. Magic Bytes = {0}", m_headerToken));
        }

    }


    /**
     * Parses the same layout from an array. len counts from start and includes the 8 header bytes,
     * and pos tracks the offset within that span.
     */
    public CurrentUserAtom(byte[] source, int start, int len) {
        // First 8 bytes are the header
        this.readHeader(source, start);
        int pos = 8;

        m_size = LittleEndian.getInt(source, start+pos);//0
        pos += 4;
        m_headerToken = LittleEndian.getInt(source, start+pos);//4-7
        pos += 4;

        // Unlike the stream constructor, this one validates the token before reading any further
        // field.
        switch (m_headerToken) {
            case UNENCRYPTED_DOCUMENT:
            case ENCRYPTED_DOCUMENT:
                break;
            default:
                throw new IllegalStateException(String.format("File doesn't seem to be a PPT file. Magic Bytes = {0}", m_headerToken));
        }

        m_offsetToCurrentEdit = LittleEndian.getInt(source, start+pos); //8-11
        pos += 4;

        m_lenUserName = LittleEndian.getShort(source, start+pos);
        pos += 2;
        m_docFileVersion = LittleEndian.getShort(source, start+pos);
        pos += 2;
        m_majorVersion = source[start+pos];
        pos += 1;
        m_minorVersion = source[start+pos];
        pos += 1;
        m_unused = LittleEndian.getShort(source, start+pos);
        pos += 2;

        // After the fixed fields pos is 28, and m_relVersion sits just past the ansi name. For a
        // 5-character name it is read only when len is at least 37; otherwise it stays 0.
        if (len >= pos + m_lenUserName + 4){
            m_relVersion = LittleEndian.getInt(source, start+pos+m_lenUserName);
        }

        // The unicode copy follows m_relVersion, so a 5-character name needs len of at least 47.
        // Shorter records fall back to decoding the ansi bytes, and m_unicodeUserName stays null.
        if (len >= pos + m_lenUserName + 4 + m_lenUserName*2){// a unicode user name follows
            m_ansiUserName = new byte[m_lenUserName];
            System.arraycopy(source, start+pos, m_ansiUserName, 0, m_lenUserName);
            m_unicodeUserName = new byte[m_lenUserName*2];
            System.arraycopy(source, start+pos+m_lenUserName+4, m_unicodeUserName, 0, m_lenUserName*2);
            m_lastEditUser = StringUtil.getFromUnicodeLE(m_unicodeUserName);
        }else{
            m_ansiUserName = new byte[m_lenUserName];
            System.arraycopy(source, start+pos, m_ansiUserName, 0, m_lenUserName);
            m_lastEditUser = StringUtil.getFromCompressedUnicode(m_ansiUserName, 0, m_lenUserName);
        }
    }

    public int getSize() {
        return m_size;
    }
    /**
     * The value is only stored; writeOut ignores it and always writes 20.
     */
    public void setSize(int size) {
        this.m_size = size;
    }

    public int getHeaderToken() {
        return m_headerToken;
    }
    public void setHeaderToken(int headerToken) {
        this.m_headerToken = headerToken;
    }

    public int getOffsetToCurrentEdit() {
        return m_offsetToCurrentEdit;
    }
    public void setOffsetToCurrentEdit(int offsetToCurrentEdit) {
        this.m_offsetToCurrentEdit = offsetToCurrentEdit;
    }

    public short getLenUserName() {
        return m_lenUserName;
    }
    public void setLenUserName(short lenUserName) {
        this.m_lenUserName = lenUserName;
    }

    public short getDocFileVersion() {
        return m_docFileVersion;
    }
    public void setDocFileVersion(short docFileVersion) {
        this.m_docFileVersion = docFileVersion;
    }

    public byte getMajorVersion() {
        return m_majorVersion;
    }
    public void setMajorVersion(byte majorVersion) {
        this.m_majorVersion = majorVersion;
    }

    public byte getMinorVersion() {
        return m_minorVersion;
    }
    public void setMinorVersion(byte minorVersion) {
        this.m_minorVersion = minorVersion;
    }

    public short getUnused() {
        return m_unused;
    }
    public void setUnused(short unused) {
        this.m_unused = unused;
    }

    /**
     * Decodes the whole array, using its length rather than m_lenUserName.
     */
    public String getAnsiUserNameString() {
        return StringUtil.getFromCompressedUnicode(m_ansiUserName, 0, m_ansiUserName.length);
    }
    /**
     * Allocates one byte per character, then records that count as the shared name length.
     */
    public void setAnsiUserNameString(String ansiUserName) {
        m_ansiUserName = new byte[ansiUserName.length()];
        StringUtil.putCompressedUnicode(ansiUserName, m_ansiUserName, 0);
        this.m_lenUserName = (short)m_ansiUserName.length;
    }

    public byte[] getAnsiUserName() {
        return m_ansiUserName;
    }
    public void setAnsiUserName(byte[] ansiUserName) {
        this.m_ansiUserName = ansiUserName;
        this.m_lenUserName = (short)m_ansiUserName.length;
    }

    public int getRelVersion() {
        return m_relVersion;
    }
    public void setRelVersion(int relVersion) {
        this.m_relVersion = relVersion;
    }

    public String getUnicodeUserNameString() {
        return StringUtil.getFromUnicodeLE(m_unicodeUserName);
    }
    /**
     * Allocates two bytes per character; the shared name length is then set back to the character
     * count by halving the byte length.
     */
    public void setUnicodeUserNameString(String unicodeUserName) {
        m_unicodeUserName = new byte[unicodeUserName.length()*2];
        StringUtil.putUnicodeLE(unicodeUserName, m_unicodeUserName, 0);
        this.m_lenUserName = (short)(m_unicodeUserName.length/2);
    }

    public byte[] getUnicodeUserName() {
        return m_unicodeUserName;
    }
    public void setUnicodeUserName(byte[] unicodeUserName) {
        this.m_unicodeUserName = unicodeUserName;
        this.m_lenUserName = (short)(m_unicodeUserName.length/2);
    }

    public String getLastEditUser() {
        return m_lastEditUser;
    }
    public void setLastEditUser(String lastEditUser) {
        this.m_lastEditUser = lastEditUser;
    }
    /**
     * Write the contents of the record back, so it can be written to disk.
     */
    @Override
    public void writeOut(OutputStream out) throws IOException {
        // The buffer holds the 8-byte header, 20 fixed bytes, n ansi bytes, 4 bytes for
        // m_relVersion and 2n unicode bytes, where n is the length of m_lastEditUser; n = 5 gives
        // 47 bytes.
        byte[] contents = new byte[24 + m_lastEditUser.length() * 3 + 8];

        System.arraycopy(atomHeader, 0, contents, 0, 4);
        // The length written into the header excludes the 8 header bytes themselves, so for n = 5
        // it is 39.
        int atomSize= 24 + m_lastEditUser.length()*3;
        LittleEndian.putInt(contents, 4, atomSize);
        LittleEndian.putInt(contents, 8, 20);//size
        System.arraycopy(m_headerToken == ENCRYPTED_DOCUMENT ? encHeaderToken : headerToken, 0, contents, 12, 4);
        LittleEndian.putInt(contents, 16, m_offsetToCurrentEdit);
        byte[] asciiUN = new byte[m_lastEditUser.length()];
        StringUtil.putCompressedUnicode(m_lastEditUser, asciiUN, 0);
        // The name length is recomputed from m_lastEditUser, so an m_lenUserName set through the
        // byte-array setters has no effect on output.
        LittleEndian.putShort(contents, 20, (short)asciiUN.length);
        LittleEndian.putShort(contents, 22, m_docFileVersion);
        contents[24] = m_majorVersion; 
        contents[25] = m_minorVersion; 
        // The two bytes parsed into m_unused are always written back as zero.
        contents[26] = 0; 
        contents[27] = 0; 
        System.arraycopy(asciiUN, 0, contents, 28, asciiUN.length);
        // Offsets follow from n: for n = 5 the ansi name fills bytes 28 to 32, m_relVersion 33 to
        // 36, and the unicode name 37 to 46, the last byte of the buffer.
        LittleEndian.putInt(contents, 28 + asciiUN.length, m_relVersion);
        byte[] ucUN = new byte[m_lastEditUser.length()*2];// unicode user name
        StringUtil.putUnicodeLE(m_lastEditUser, ucUN, 0);
        System.arraycopy(ucUN, 0, contents, 28 + asciiUN.length + 4, ucUN.length);
        out.write(contents);
    }

}
