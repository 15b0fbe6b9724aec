package core.forward;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts files as multipart/form-data to a url with the session's cookie, telling the listener of the bytes
 * sent; {@link #send} answers the server's reply as text.
 */
public class HttpFileUploadUtil {

    /**
     * Each part opens with "--" plus this boundary, and the body closes with the boundary followed
     * by "--".
     */
    private static final String BOUNDARY = "----MailUploadBoundary7d1c2e";

    private final String mUrl;
    private final String mCookie;
    private final int mStart;
    private final int mTotal;
    private final FileUploadListener mListener;
    /**
     * A LinkedHashMap sends the parts in the order added. Adding a name again replaces its file
     * but keeps its place.
     */
    private final Map<String, File> mFiles = new LinkedHashMap<String, File>();

    /**
     * start is added to the bytes sent; total is handed to the listener unchanged.
     */
    public HttpFileUploadUtil(String url, String cookie, int start, int total, FileUploadListener listener) {
        mUrl = url;
        mCookie = cookie;
        mStart = start;
        mTotal = total;
        mListener = listener;
    }

    public void addFileParameter(String name, File file) {
        mFiles.put(name, file);
    }

    /**
     * An error status makes getInputStream throw; then onPostEnd is not called and the exception
     * reaches the caller.
     */
    public String send(Context context, String email, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        if (mCookie != null) {
            conn.setRequestProperty("Cookie", mCookie);
        }
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        int sent = mStart;
        for (Map.Entry<String, File> e : mFiles.entrySet()) {
            out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"; filename=\"" + e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(charset == null ? "UTF-8" : "UTF-8"));
            InputStream in = new FileInputStream(e.getValue());
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    // sent counts file bytes only, not part headers. With start 100 and one
                    // 50-byte file, the last report is 150 of total.
                    sent += n;
                    if (mListener != null) {
                        mListener.onProccessPost(sent, mTotal);
                    }
                }
            } finally {
                in.close();
            }
            // A CRLF ends each part's data before the next boundary.
            out.write("\r\n".getBytes("UTF-8"));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.flush();
        // Closing the output ends the request body; only then is the answer read.
        out.close();
        InputStream in = conn.getInputStream();
        try {
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
            return reply.toString("UTF-8");
        } finally {
            in.close();
            conn.disconnect();
            // onPostEnd fires once the answer is read or its reading fails, never when sending
            // fails.
            if (mListener != null) {
                mListener.onPostEnd();
            }
        }
    }
}
