package com.chinamobile.precall.downloader.domain;

/**
 * One download: its url, the folder it is saved in, and its state. The id is the url's hashCode,
 * as the callers look a download up by it.
 */
public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;

    private final String url;
    private final String path;
    /**
     * These three fields are volatile so that a value written on one thread is seen by others. A
     * read-then-write such as adding to progress is still not atomic.
     */
    private volatile int status = STATUS_NONE;
    private volatile long size;
    private volatile long progress;

    private DownloadInfo(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * The id is computed from the url on each call, and a null url throws NullPointerException
     * here. Urls with equal hashCodes get equal ids.
     */
    public int getId() {
        return url.hashCode();
    }

    public String getUri() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public static class Builder {
        private String url;
        private String path;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * Nothing is checked, so url and path may be null; of the getters, only getId fails on a
         * null url.
         */
        public DownloadInfo build() {
            return new DownloadInfo(url, path);
        }
    }
}
