/*
 * Holds embedded font data as a record of type 4024 whose instance field records the style: plain,
 * bold, italic or both, values 0 to 3. The body is kept as raw bytes and written back after
 * options, type and the array's length.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;

import java.io.IOException;
import java.io.OutputStream;

public class FontEmbedDataBlob extends RecordAtom {
    public static final int TYPE = 4024;

    public long getRecordType() {
        return TYPE;
    }

    // set in the constructor
    private byte[] m_embedData;

    public static final int FONTEMBEDDATA_PLAIN = 0x0000;

    public static final int FONTEMBEDDATA_BOLD = 0x0001;

    public static final int FONTEMBEDDATA_ITALIC = 0x0002;

    public static final int FONTEMBEDDATA_BOLD_AND_ITALIC = 0x0003;


    /**
     * Only styles 0 to 3 are accepted; for any other value the constructor returns at once,
     * leaving header fields unset and the data array null.
     */
    public FontEmbedDataBlob(int embedDataType) {
        if (embedDataType < 0 || embedDataType > 3) {
            return;
        }
        setOptions((short) 0x0000);
        setInstance(embedDataType);
        setType((short) TYPE);
        m_embedData = new byte[0];
    }

    public FontEmbedDataBlob(byte[] source, int start, int len) {
        int offset = start;
        readHeader(source, offset);
        offset += 8;
        // Copies the header's length of bytes that follow the 8-byte header.
        m_embedData = new byte[this.getLength()];
        System.arraycopy(source, offset, m_embedData, 0, m_embedData.length);
    }

    public FontEmbedDataBlob(short options, short type, int length,
                             byte[] data) {
        setOptions(options);
        setType(type);
        setLength(length);
        m_embedData = new byte[length];
        m_embedData = data;
    }

    public byte[] getEmbedData() {
        return m_embedData;
    }

    public void setEmbedData(byte[] embedData) {
        m_embedData = embedData;
        // Updates the header length to match the new data.
        setLength(m_embedData.length);
    }

    public void writeOut(OutputStream out) throws IOException {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        writeLittleEndian(m_embedData.length, out);
        out.write(m_embedData);
    }
}
