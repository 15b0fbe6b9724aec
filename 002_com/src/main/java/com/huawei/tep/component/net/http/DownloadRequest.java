package com.huawei.tep.component.net.http;

/** A GET whose body goes to a file (HttpDownloadTask), resumed from a position where asked. */
public class DownloadRequest extends Request {
    private String mFileName;
    private boolean mSupportBreakpoint;
    private long mStartPosition;
    /**
     * The only flag that starts true.
     */
    private boolean mUsingTempDir = true;
    private int mBufferSize;

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public boolean isSupportBreakpoint() {
        return mSupportBreakpoint;
    }

    public void setSupportBreakpoint(boolean support) {
        mSupportBreakpoint = support;
    }

    public long getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(long pos) {
        mStartPosition = pos;
    }

    public boolean isUsingTempDir() {
        return mUsingTempDir;
    }

    public void setUsingTempDir(boolean using) {
        mUsingTempDir = using;
    }

    public int getBufferSize() {
        return mBufferSize;
    }
}
