package com.huawei.mcs.cloud.trans.data.pcuploadfile;

import com.huawei.mcs.base.request.McsInput;

/** The bytes of an upload: where they go, the file they come from and the part of it that is sent. */
public class PcUploadFileInput extends McsInput {
    public String url;
    public String contentType;
    public String localFilePath;
    public String uploadTaskID;
    public String contentSize;
    /** "from-to", the bytes sent */
    public String range;
    public String contentLength;

    /** The body is the file itself (PcUploadFile sends it as an UploadRequest), so no XML. */
    @Override
    public String pack() {
        return null;
    }

    @Override
    public String toString() {
        // Leaves out the task id and the sizes, so a logged input shows only address, file and
        // range.
        return "PcUploadFileInput [url=" + url + ", localFilePath=" + localFilePath + ", range=" + range + "]";
    }
}
