package com.ixvono.business.model;

/**
 * A recording sent as a file message (the message body's file-info XML): its time, size, name, type,
 * transfer id, download url and expiry.
 */
public class AudioFIleInfo {

    private String recordTime;
    private String fileSize;
    private String fileSName;
    private String fileType;
    private String fileTransferId;
    private String downLoadUrl;
    private String expireDate;

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileSName(String fileSName) {
        this.fileSName = fileSName;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setFileTransferId(String fileTransferId) {
        this.fileTransferId = fileTransferId;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
