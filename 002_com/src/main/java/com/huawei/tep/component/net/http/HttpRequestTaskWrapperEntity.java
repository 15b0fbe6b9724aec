/*
 * Streams a request body from an HttpRequestTask into HttpClient's output stream, optionally
 * gzip-compressed, so the body is written only once the headers have gone out. HttpClient calls
 * getContentLength before writeTo. A failure while writing is logged and rethrown as an
 * IOException. An InterruptedException is also kept, so callers can check isInterrupted
 * afterwards.
 */
package com.huawei.tep.component.net.http;

import com.huawei.tep.utils.Logger;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 用于在发送完所有HTTP头后发送Body
 */
class HttpRequestTaskWrapperEntity implements HttpEntity
{
    private HttpRequestTask task = null;
    private long contentLength;
    private InterruptedException interruptedException;

    public HttpRequestTaskWrapperEntity(HttpRequestTask task, long len)
    {
        this.task = task;
        this.contentLength = len;
    }

    public boolean isRepeatable()
    {
        // The body comes straight from the task's writeBody call, so this entity offers no way to
        // replay it.
        return false;
    }

    public boolean isChunked()
    {
        return false;
    }

    public long getContentLength()
    {
        // The compressed size is unknown until writing ends, so -1 tells HttpClient the length is
        // unknown.
        return task.isWriteWithGzip() ? -1 : contentLength;
    }

    public Header getContentType()
    {
        return null;
    }

    public Header getContentEncoding()
    {
        return null;
    }

    public InputStream getContent() throws IOException, IllegalStateException
    {
        return null;
    }

    public void writeTo(OutputStream out) throws IOException
    {
        boolean isGzip = task.isWriteWithGzip();
        if (isGzip)
        {
            // The wrapper lets GZIPOutputStream.close() finish and flush the compressed data
            // without closing the connection's own stream.
            FilterOutputStream filterOut = new FilterOutputStream(out)
            {
                // 关闭时只刷新，不关闭底层输出流，并忽略刷新异常
                @Override
                public void close() throws IOException
                {
                    try
                    {
                        flush();
                    }
                    catch (IOException e)
                    {
                        /* ignore */
                    }
                }
            };

            out = new GZIPOutputStream(filterOut);
        }

        try
        {
            task.writeBody(out);
            // Closing writes the remaining compressed bytes and the gzip trailer; without it the
            // body would arrive truncated.
            if (isGzip)
                out.close();
        }
        catch (Exception e)
        {
            if (e instanceof InterruptedException)
            {
                // Kept because the rethrown IOException carries only the exception's text.
                interruptedException = (InterruptedException) e;
            }
            Logger.w("HttpRequestWrapperEntity", e);
            throw new IOException(e.toString());
        }
    }

    public boolean isStreaming()
    {
        return false;
    }

    public void consumeContent() throws IOException
    {
    }

    public boolean isInterrupted()
    {
        return interruptedException != null;
    }

    public InterruptedException getInterruptedException()
    {
        return interruptedException;
    }
}
