/*
 * Represents one factoid type entry: an int size, an int id and three PBStrings for URI, tag and
 * download URL. fillFields parses these in that order from a byte array and returns how many bytes
 * it consumed. writeOut emits them in the same order.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.other;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;

public class FactoidType {
    private int m_cbFactoid;

    private int m_id;

    private PBString m_uri;

    private PBString m_tag;

    private PBString m_downLoadURL;

    /**
     * Reads from start and returns 8 plus whatever each PBString consumes; if each string took 6
     * bytes, the result would be 26. The stored cbFactoid is the value read, not a recount.
     */
    public int fillFields(byte[] source, int start) {
        int bytesRead = 0;
        int offset = start;

        m_cbFactoid = LittleEndian.getInt(source, offset);
        bytesRead += 4;
        offset += 4;

        m_id = LittleEndian.getInt(source, offset);
        bytesRead += 4;
        offset += 4;

        m_uri = new PBString();
        int uriLen = m_uri.fillFields(source, offset);
        offset += uriLen;
        bytesRead += uriLen;

        m_tag = new PBString();
        int tagLen = m_tag.fillFields(source, offset);
        offset += tagLen;
        bytesRead += tagLen;

        m_downLoadURL = new PBString();
        int dlLen = m_downLoadURL.fillFields(source, offset);
        // The offset is not advanced after the last string because nothing more is read.
        bytesRead += dlLen;

        return bytesRead;
    }

    /**
     * Leaves the three strings null, so fillFields or the setters must run before writeOut.
     */
    public FactoidType() {
    }

    public FactoidType(int cbFactoid, int id, PBString uri, PBString tag,
                       PBString downloadURL) {
        m_cbFactoid = cbFactoid;
        m_id = id;
        m_uri = uri;
        m_tag = tag;
        m_downLoadURL = downloadURL;
    }

    public int getCbFactoid() {
        return m_cbFactoid;
    }

    public void setCbFactoid(int cbFactoid) {
        m_cbFactoid = cbFactoid;
    }

    public int getId() {
        return m_id;
    }

    public void setId(int id) {
        m_id = id;
    }

    public PBString getUri() {
        return m_uri;
    }

    public void setUri(PBString uri) {
        m_uri = uri;
    }

    public PBString getTag() {
        return m_tag;
    }

    public void setTag(PBString tag) {
        m_tag = tag;
    }

    public PBString getDownLoadURL() {
        return m_downLoadURL;
    }

    public void setDownLoadURL(PBString downLoadURL) {
        m_downLoadURL = downLoadURL;
    }

    public void writeOut(OutputStream out) throws IOException {
        LittleEndian.putInt(m_cbFactoid, out);
        LittleEndian.putInt(m_id, out);
        m_uri.writeOut(out);
        m_tag.writeOut(out);
        m_downLoadURL.writeOut(out);
    }

}
