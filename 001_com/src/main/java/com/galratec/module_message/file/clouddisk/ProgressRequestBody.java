package com.galratec.module_message.file.clouddisk;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Request body that sends another body unchanged and tells the listener how many of its bytes
 * have been written so far.
 */
public class ProgressRequestBody extends RequestBody {
    private final RequestBody mBody;
    private final HttpPostProgressListener mListener;

    public ProgressRequestBody(RequestBody body, HttpPostProgressListener listener) {
        mBody = body;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing. With an unknown length (-1) or zero, the listener is never
        // called.
        final long total = contentLength();
        Sink counting = new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Bytes are counted only after the write returns, so a failed write is not
                // reported as progress.
                super.write(source, byteCount);
                written += byteCount;
                if (mListener != null && total > 0) {
                    mListener.onProgressChanged(written, total);
                }
            }
        };
        // The body writes into its own buffer over the counting sink. The flush pushes the last
        // buffered bytes through, so a 10,000-byte body ends with onProgressChanged(10000, 10000).
        BufferedSink buffered = Okio.buffer(counting);
        mBody.writeTo(buffered);
        buffered.flush();
    }
}
