package com.huawei.tep.component.net.http;

import java.io.IOException;
import java.io.OutputStream;

/** One part of a multipart form: its headers, a blank line, its body. */
public abstract class FormPart {
    public static final String CRLF = "\r\n";
    /**
     * getBytes uses the default charset, which gives the same two bytes for CR and LF in the usual
     * charsets.
     */
    public static final byte[] CRLF_bytes = CRLF.getBytes();

    private final String mName;

    protected FormPart(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** Bytes that write() puts out. */
    public abstract long getLength();

    protected abstract void writeHeader(OutputStream os) throws IOException;

    protected abstract void writeBody(OutputStream os) throws IOException;

    public void write(OutputStream os) throws IOException {
        writeHeader(os);
        // The empty line between headers and body: writeHeader must end its last header with its
        // own CRLF, and getLength must count this one.
        os.write(CRLF_bytes);
        writeBody(os);
    }
}
