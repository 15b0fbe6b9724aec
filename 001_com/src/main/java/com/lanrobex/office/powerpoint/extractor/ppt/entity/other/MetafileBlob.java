/*
 * Holds a metafile picture record of type 4033 whose body starts with three shorts (mapping mode,
 * x extent, y extent) followed by raw metafile bytes. Parsing splits the body that way, and
 * setMetaData and writeOut both count the 6 bytes of those shorts into the record length.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class MetafileBlob extends RecordAtom {

    public static final int TYPE = 4033;

    private byte[] m_metaData;

    private short m_mappingMode;

    private short m_xExt;

    private short m_yExt;

    public static final int METAFILEBLOB = 0x00000000;

    public MetafileBlob() {
        setOptions((short) METAFILEBLOB);
        setType((short) TYPE);
        m_metaData = new byte[0];
    }

    public MetafileBlob(byte[] source, int start, int len) {
        int offset = start;
        readHeader(source, offset);
        offset += 8;
        m_mappingMode = LittleEndian.getShort(source, offset + 0);
        m_xExt = LittleEndian.getShort(source, offset + 2);
        m_yExt = LittleEndian.getShort(source, offset + 4);
        // The body length includes the 6 bytes of shorts, so a length of 106 leaves 100 metafile
        // bytes; a length under 6 gives a negative array size and throws.
        m_metaData = new byte[getLength() - 6];
        System.arraycopy(source, offset + 6, m_metaData, 0, m_metaData.length);
    }

    public long getRecordType() {
        return TYPE;
    }

    public short getMappingMode() {
        return m_mappingMode;
    }

    public void setMappingMode(short mappingMode) {
        m_mappingMode = mappingMode;
    }

    public short getXext() {
        return m_xExt;
    }

    public void setXext(short xExt) {
        m_xExt = xExt;
    }

    public short getYext() {
        return m_yExt;
    }

    public void setYext(short yExt) {
        m_yExt = yExt;
    }

    public byte[] getMetaData() {
        return m_metaData;
    }

    public void setMetaData(byte[] metaData) {
        m_metaData = metaData;
        // Adds the 6 bytes of the three shorts, so 100 bytes of metafile data set the length to
        // 106.
        setLength(m_metaData.length + 6);
    }

    public void writeOut(OutputStream out) throws IOException {
        writeLittleEndian(getOptions(), out);
        writeLittleEndian(getType(), out);
        // Writes the length from the current array rather than the stored header value.
        writeLittleEndian(m_metaData.length + 6, out);
        writeLittleEndian(m_mappingMode, out);
        writeLittleEndian(m_xExt, out);
        writeLittleEndian(m_yExt, out);
        out.write(m_metaData);
    }
}
