package com.ixvono.business.model;

/**
 * A recording sent as a file message (the message body's file-info XML): its time, size, name, type,
 * transfer id, download url and expiry.
 */
public class AudioFIleInfo {

    /**
     * Times, sizes and dates from the file info are kept as the strings they arrive as. Only
     * downSize, messageType, mID and status are numeric, and they hold 0 until set.
     */
    private String recordTime;
    private String fileSize;
    private String fileSName;
    private String fileType;
    private String fileTransferId;
    private String downLoadUrl;
    private String expireDate;
    private long downSize;
    private int messageType;
    private String recordDate;
    private String localPath;
    private String address;
    private int mID;
    private int status;

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * setFileSName and setFileName write the same field, so whichever runs last wins.
     */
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

    public String getRecordTime() {
        return recordTime;
    }

    public String getFileSize() {
        return fileSize;
    }

    /** The file's name (its short name in the file info). */
    public String getFileName() {
        // This getter is the only way to read the short name; there is no getFileSName.
        return fileSName;
    }

    public void setFileName(String fileName) {
        this.fileSName = fileName;
    }

    public String getFileTransferId() {
        return fileTransferId;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /** The bytes of the file downloaded so far. */
    public long getDownSize() {
        return downSize;
    }

    /**
     * Stored as a long, unlike fileSize, which stays a string. Comparing the two needs fileSize
     * parsed first.
     */
    public void setDownSize(long downSize) {
        this.downSize = downSize;
    }

    /** The type of the message that carries the file. */
    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /** When it was recorded (the message's date). */
    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    /** Where the file is, or goes when it is downloaded. */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The chat (number or group) of the message. */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The message's id in its table. */
    public int getmID() {
        return mID;
    }

    public void setmID(int mID) {
        this.mID = mID;
    }

    /** The message's transfer status. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
