// Stand-in for the client's relocated, obfuscated copy of Glide (com.bumptech.rcsglide, not served): a small
// image loading engine written from the contacts' callers (their model loaders, fetchers, decoders, encoders and
// transformations are registered by their GlideModule and do the work).
package com.bumptech.rcsglide.g;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** ContentLengthInputStream: a response body that ends after its declared length. */
public final class b extends FilterInputStream {
    private final long contentLength;
    private long readSoFar;

    private b(InputStream in, long contentLength) {
        super(in);
        this.contentLength = contentLength;
    }

    /**
     * An early end of the stream passes silently here; Glide's ContentLengthInputStream throws an
     * IOException when it does.
     */
    public static InputStream a(InputStream other, long contentLength) {
        return contentLength < 0 ? other : new b(other, contentLength);
    }

    @Override
    public int available() throws IOException {
        return (int) Math.max(contentLength - readSoFar, in.available());
    }

    @Override
    public int read() throws IOException {
        int r = super.read();
        if (r >= 0) {
            readSoFar++;
        }
        return r;
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        int r = super.read(buffer, off, len);
        if (r > 0) {
            readSoFar += r;
        }
        return r;
    }
}
