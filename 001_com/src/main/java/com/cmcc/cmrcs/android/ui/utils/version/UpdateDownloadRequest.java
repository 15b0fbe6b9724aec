package com.cmcc.cmrcs.android.ui.utils.version;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update package to the local path, telling the listener when it starts, each time
 * the percentage grows, when it is done and when it fails (with the percentage reached).
 */
public class UpdateDownloadRequest implements Runnable {

    private final String downloadUrl;
    private final String localPath;
    private final UpdateDownloadListener listener;
    /**
     * -1 means the size is unknown.
     */
    private long totalLength = -1;

    public UpdateDownloadRequest(String downloadUrl, String localPath, UpdateDownloadListener listener) {
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
        this.listener = listener;
    }

    /** The size the server announced, used when the response gives none. */
    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    @Override
    public void run() {
        int progress = 0;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // A non-200 answer fails before onStarted, so onFailure gets 0.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // The response's length is preferred, then the announced one. With neither known, no
            // progress is reported, only start and finish.
            long length = conn.getContentLengthLong() > 0 ? conn.getContentLengthLong() : totalLength;
            listener.onStarted();
            File parent = new File(localPath).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(localPath)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    // Interruption is checked once per chunk read. Cancelling then ends as
                    // onFailure with the percentage reached.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (length > 0) {
                        // The multiplication is in long, before the division, to avoid int
                        // overflow: 5,000,000 of 20,000,000 bytes gives 25. The listener hears
                        // only when the whole percentage rises.
                        int p = (int) (done * 100 / length);
                        if (p > progress) {
                            progress = p;
                            listener.onProgressChanged(progress, downloadUrl);
                        }
                    }
                }
            }
            // Both streams are closed by now, so the whole file is on disk when onFinished runs.
            listener.onFinished(done, downloadUrl);
        } catch (IOException e) {
            android.util.Log.w("UpdateDownload", "download failed", e);
            listener.onFailure(progress);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
