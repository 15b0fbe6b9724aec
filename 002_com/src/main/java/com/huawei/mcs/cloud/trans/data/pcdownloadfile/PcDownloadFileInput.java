package com.huawei.mcs.cloud.trans.data.pcdownloadfile;

import com.huawei.mcs.base.request.McsInput;

/** A download: the address the service gave, the file it goes to and where it resumes. */
public class PcDownloadFileInput extends McsInput {
    public String url;
    /**
     * The file the body is written to; localFileOffset is a position within it.
     */
    public String localFilePath;
    /** "bytes=from-", null for the whole file */
    public String range;
    public long localFileOffset;

    /** A GET (PcDownloadFile sends a DownloadRequest), so no XML. */
    @Override
    public String pack() {
        return null;
    }
}
