/*
 * Parses and re-serializes a document routing slip record: a fixed block of six little-endian
 * ints, then an originator string, one string per recipient, a subject string, a message string
 * and a trailing run of bytes. The byte-array constructor walks a running offset through that
 * layout. The default constructor builds an empty record with no recipients. writeOut emits the
 * same sequence in the same order. Every boolean flag accessor goes through getFlag and setFlag,
 * which read and rewrite the single m_flags int, so those accessors and setFlags share one value.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DocRoutingSlipAtom extends RecordAtom {
    public static final int TYPE = 1030;

    /**
     * Returns the fixed TYPE value 1030, the same number the default constructor stores as the
     * record type.
     */
    public long getRecordType() {
        return TYPE;
    }

    // set in the constructor
    private DocRoutingSlipString m_originatorString;
    /**
     * Holds one string per recipient; writeOut walks m_recipientCount entries, so this array must
     * be at least that long whenever the count is changed through setRecipientCount.
     */
    private DocRoutingSlipString[] m_recipientRoutingSlipStrings;
    private DocRoutingSlipString m_subjectString;
    private DocRoutingSlipString m_messageString;


    /**
     * Read from the first int after the header; the byte-array constructor also uses it to size
     * m_unused3.
     */
    private int m_docRoutingSlipLen;
    private int m_unused1;
    private int m_recipientCount;
    private int m_currentRecipient;
    private int m_flags;
    private int m_unused2;
    /**
     * Trailing bytes after the message string, kept so writeOut can emit them unchanged; empty in
     * a newly built record.
     */
    private byte[] m_unused3;

    /**
     * Used as the options value by the default constructor.
     */
    public static final int DOCROUTINGSLIPATOM = 0x00000000;

    /**
     * Single-bit masks for m_flags, tested and changed through getFlag and setFlag.
     */
    public static final int fOneAfterAnother = 0x00000001;

    public static final int fReturnWhenDone = 0x00000002;

    public static final int fTrackStatus = 0x00000004;

    public static final int fDocumentRouted = 0x00000010;

    public static final int fCycleCompleted = 0x00000020;

    public DocRoutingSlipAtom() {
        super();
        setOptions((short) DOCROUTINGSLIPATOM);
        setType((short) TYPE);
        // Each default string has length 0 and a one-byte buffer, matching the parsed layout where
        // a string of length n carries n + 1 bytes.
        m_originatorString = new DocRoutingSlipString(DocRoutingSlipString
                .TYPE_ORIGINATOR, (short) 0, new byte[1]);
        // No recipients, which agrees with m_recipientCount defaulting to 0, so the loop in
        // writeOut runs zero times.
        m_recipientRoutingSlipStrings = new DocRoutingSlipString[0];
        m_subjectString = new DocRoutingSlipString(DocRoutingSlipString
                .TYPE_SUBJECT, (short) 0, new byte[1]);
        m_messageString = new DocRoutingSlipString(DocRoutingSlipString
                .TYPE_MESSAGE, (short) 0, new byte[1]);
        m_unused3 = new byte[0];
    }

    public DocRoutingSlipAtom(byte[] source, int start, int len) {
        int offset = start;
        // The record header takes the first 8 bytes; all later reads are relative to the offset
        // just past it.
        readHeader(source, offset);
        offset += 8;
        // Six ints at offsets 0 through 20 fill the fixed 24-byte block.
        m_docRoutingSlipLen = LittleEndian.getInt(source, offset + 0);
        m_unused1 = LittleEndian.getInt(source, offset + 4);
        m_recipientCount = LittleEndian.getInt(source, offset + 8);
        m_currentRecipient = LittleEndian.getInt(source, offset + 12);
        m_flags = LittleEndian.getInt(source, offset + 16);
        m_unused2 = LittleEndian.getInt(source, offset + 20);

        m_originatorString = new DocRoutingSlipString();
        m_originatorString.setStringType(LittleEndian.getShort(source,
                offset + 24));
        // A string stores a short type and a short length, then length + 1 bytes; for example a
        // length of 3 copies 4 bytes starting at offset + 28.
        short originatorLen = LittleEndian.getShort(source, offset + 26);
        m_originatorString.setStringLength(originatorLen);
        byte[] originatorByte = new byte[originatorLen + 1];
        System.arraycopy(source, offset + 28, originatorByte, 0, originatorLen + 1);
        m_originatorString.setStringByte(originatorByte);

        m_recipientRoutingSlipStrings = new DocRoutingSlipString[m_recipientCount];
        // Skips the fixed block, the 4-byte string prefix and the copied bytes; with length 3 the
        // offset moves 28 + 4 = 32 past the header.
        offset += 28 + originatorByte.length;
        // Each recipient string follows directly after the previous one, and the offset advances
        // by 4 + length + 1; a count of 0 leaves the array empty.
        for (int i = 0; i != m_recipientCount; i++) {
            m_recipientRoutingSlipStrings[i] = new DocRoutingSlipString();
            m_recipientRoutingSlipStrings[i].setStringType(LittleEndian
                    .getShort(source, offset));
            offset += 2;
            short tempLen = LittleEndian.getShort(source, offset);
            offset += 2;
            m_recipientRoutingSlipStrings[i].setStringLength(tempLen);
            byte[] tempByte = new byte[tempLen + 1];
            System.arraycopy(source, offset, tempByte, 0, tempLen + 1);
            offset += tempLen + 1;
            m_recipientRoutingSlipStrings[i].setStringByte(tempByte);
        }

        // Subject and then message use the same type, length and bytes layout, continuing from
        // wherever the recipients ended.
        m_subjectString = new DocRoutingSlipString();
        m_subjectString.setStringType(LittleEndian.getShort(source, offset));
        offset += 2;
        short subjectLen = LittleEndian.getShort(source, offset);
        offset += 2;
        m_subjectString.setStringLength(subjectLen);
        byte[] subjectByte = new byte[subjectLen + 1];
        System.arraycopy(source, offset, subjectByte, 0, subjectLen + 1);
        offset += subjectLen + 1;
        m_subjectString.setStringByte(subjectByte);

        m_messageString = new DocRoutingSlipString();
        m_messageString.setStringType(LittleEndian.getShort(source, offset));
        offset += 2;
        short messageLen = LittleEndian.getShort(source, offset);
        offset += 2;
        m_messageString.setStringLength(messageLen);
        byte[] messageByte = new byte[messageLen + 1];
        System.arraycopy(source, offset, messageByte, 0, messageLen + 1);
        offset += messageLen + 1;
        m_messageString.setStringByte(messageByte);

        // The trailing run's size is the header length plus its 8 bytes minus m_docRoutingSlipLen,
        // and its bytes are copied from the end of the message string.
        m_unused3 = new byte[this.getLength() + 8 - m_docRoutingSlipLen];
        System.arraycopy(source, offset, m_unused3, 0, m_unused3.length);
    }

    public int getDocRoutingSlipLen() {
        return m_docRoutingSlipLen;
    }

    public void setDocRoutingSlipLen(int docRoutingSlipLen) {
        m_docRoutingSlipLen = docRoutingSlipLen;
    }

    public int getUnused1() {
        return m_unused1;
    }

    public void setUnused1(int unused1) {
        m_unused1 = unused1;
    }

    public int getRecipientCount() {
        return m_recipientCount;
    }

    public void setRecipientCount(int recipientCount) {
        m_recipientCount = recipientCount;
    }

    public int getCurrentRecipient() {
        return m_currentRecipient;
    }

    public void setCurrentRecipient(int currentRecipient) {
        m_currentRecipient = currentRecipient;
    }

    public int getFlags() {
        return m_flags;
    }

    public void setFlags(int flags) {
        m_flags = flags;
    }

    /**
     * True when any bit of the given mask is set in m_flags, so a mask that combines several bits
     * matches if just one of them is on.
     */
    public boolean getFlag(int bit) {
        int flags = getFlags();
        return (flags & bit) != 0;
    }

    /**
     * Sets or clears the mask bits and leaves the others alone; for example flags 0x01 with
     * fTrackStatus set becomes 0x05, and clearing fOneAfterAnother then gives 0x04.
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

    /**
     * Each boolean accessor below passes one of the mask constants to getFlag or setFlag.
     */
    public boolean getOneAfterAnother() {
        return getFlag(fOneAfterAnother);
    }

    public void setOneAfterAnother(boolean isOneAfterAnother) {
        setFlag(fOneAfterAnother, isOneAfterAnother);
    }

    public boolean getReturnWhenDone() {
        return getFlag(fReturnWhenDone);
    }

    public void setReturnWhenDone(boolean isReturnWhenDone) {
        setFlag(fReturnWhenDone, isReturnWhenDone);
    }

    public boolean getTrackStatus() {
        return getFlag(fTrackStatus);
    }

    public void setTrackStatus(boolean isTrackStatus) {
        setFlag(fTrackStatus, isTrackStatus);
    }

    public boolean getDocumentRouted() {
        return getFlag(fDocumentRouted);
    }

    public void setDocumentRouted(boolean isDocumentRouted) {
        setFlag(fDocumentRouted, isDocumentRouted);
    }

    public boolean getCycleCompleted() {
        return getFlag(fCycleCompleted);
    }

    public void setCycleCompleted(boolean isCycleCompleted) {
        setFlag(fCycleCompleted, isCycleCompleted);
    }

    public int getUnused2() {
        return m_unused2;
    }

    public void setUnused2(int unused2) {
        m_unused2 = unused2;
    }

    public DocRoutingSlipString getOriginatorString() {
        return m_originatorString;
    }

    public void setOriginatorString(DocRoutingSlipString originatorString) {
        m_originatorString = originatorString;
    }

    public DocRoutingSlipString[] getRecipientRoutingSlipStrings() {
        return m_recipientRoutingSlipStrings;
    }

    public void setRecipientRoutingSlipStrings(DocRoutingSlipString[]
                                                       recipientRoutingSlipStrings) {
        m_recipientRoutingSlipStrings = recipientRoutingSlipStrings;
    }

    public DocRoutingSlipString getSubjectString() {
        return m_subjectString;
    }

    public void setSubjectString(DocRoutingSlipString subjectString) {
        m_subjectString = subjectString;
    }

    public DocRoutingSlipString getMessageString() {
        return m_messageString;
    }

    public void setMessageString(DocRoutingSlipString messageString) {
        m_messageString = messageString;
    }

    public byte[] getUnused3() {
        return m_unused3;
    }

    public void setUnused3(byte[] unused3) {
        m_unused3 = unused3;
    }

    /**
     * Builds the whole record in memory first, because the header's length field can only be
     * filled once every part has been written.
     */
    public void writeOut(OutputStream out) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] options_type = new byte[4];
        LittleEndian.putShort(options_type, 0, getOptions());
        LittleEndian.putShort(options_type, 2, getType());
        baos.write(options_type);
        // Four zero bytes reserve the length field, which is patched below.
        baos.write(new byte[4]);
        LittleEndian.putInt(m_docRoutingSlipLen, baos);
        LittleEndian.putInt(m_unused1, baos);
        LittleEndian.putInt(m_recipientCount, baos);
        LittleEndian.putInt(m_currentRecipient, baos);
        LittleEndian.putInt(m_flags, baos);
        LittleEndian.putInt(m_unused2, baos);
        m_originatorString.writeOut(baos);
        // Iterates m_recipientCount, not the array length, so the two must agree.
        for (int i = 0; i != m_recipientCount; i++) {
            m_recipientRoutingSlipStrings[i].writeOut(baos);
        }
        m_subjectString.writeOut(baos);
        m_messageString.writeOut(baos);
        baos.write(m_unused3);

        byte[] toWrite = baos.toByteArray();
        // The length excludes the 8-byte header; for example a 60-byte buffer gets 52 written at
        // byte 4.
        LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
        out.write(toWrite);
    }

}
