package com.huawei.tep.component.net.http;

/** A POST whose body is a file from a position on (HttpUploadTask). */
public class UploadRequest extends Request {
    private String mFileName;
    /**
     * 0 by default, the start of the file.
     */
    private long mStartPosition;

    public UploadRequest() {
        // Set here first, so a later setRequestMethod still overrides it.
        setRequestMethod("POST");
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public long getStartPosition() {
        return mStartPosition;
    }

    public void setStartPosition(long pos) {
        mStartPosition = pos;
    }
}
