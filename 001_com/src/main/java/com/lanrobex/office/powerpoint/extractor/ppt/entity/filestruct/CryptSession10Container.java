package com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordContainer;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Record holding the raw bytes that follow an 8-byte record header. The bytes are kept as they are
 * and not interpreted here.
 */
public class CryptSession10Container extends RecordContainer {

    public static final int CRYPTSESSION10CONTAINER = 0;

    /**
     * Container type.
     */
    public static final int TYPE = 12052;

    @Override
    public long getRecordType() {
        return TYPE;
    }

    private byte[] m_encryptData;

    public CryptSession10Container() {
        setOptions((short) 0x0F);
        setType((short) TYPE);
        m_encryptData = new byte[0];
    }

    public CryptSession10Container(byte[] source, int start, int len) {
        // First 8 bytes are the header
        readHeader(source, start);

        // Grab the encrypted data following the header
        int pos = 8;

        int dataLength = getLength();
        // Rejects a negative length, or one that runs past the end of source. The check subtracts
        // rather than adding start + pos + dataLength, so a large length cannot overflow int and
        // slip through.
        if (dataLength < 0 || start + pos > source.length || dataLength > source.length - (start + pos)) {
            throw new IllegalStateException("Invalid record length: " + dataLength);
        }
        m_encryptData = new byte[dataLength];
        System.arraycopy(source, start+pos, m_encryptData, 0, m_encryptData.length);
    }

    /**
     * Returns the encrypted data held by this container.
     */
    public byte[] getEncryptData() {
        return m_encryptData;
    }
    public void setEncryptData(byte[] encryptData) {
        this.m_encryptData = encryptData;
    }

    /**
     * Write the contents of the record back, so it can be written to disk.
     */
    @Override
    public void writeOut(OutputStream out) throws IOException {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        // The length field comes from the current array, so data replaced through setEncryptData
        // is written with a matching header.
        writeLittleEndian(m_encryptData.length, out);
        out.write(m_encryptData);
    }

}
