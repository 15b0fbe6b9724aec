package com.ixvono.business.model;

import com.ixvono.business.db.orm.annotation.Column;

/**
 * A file uploaded to the cloud disk, and its upload task: a row of table "ExternalFile" (greenDao.ExternalFileDao).
 * status: 1 uploading, 2 uploaded, 3 failed; modifyTime in epoch milliseconds.
 */
public class ExternalFile {

    public static final String TABLE_NAME = "ExternalFile";

    @Column(name = "_id")
    public long id;
    @Column(name = "file_name")
    public String fileName;
    @Column(name = "file_path")
    public String filePath;
    @Column(name = "file_size")
    public long fileSize;
    @Column(name = "modify_time")
    public long modifyTime;
    /**
     * This is 0 until set, which is none of the codes 1, 2 or 3.
     */
    @Column(name = "status")
    public int status;

    /**
     * There are only getters, so rows are filled by writing the public fields. id and filePath
     * have no getter at all.
     */
    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getStatus() {
        return status;
    }
}
