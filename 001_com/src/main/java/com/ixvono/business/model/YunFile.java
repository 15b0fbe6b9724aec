/*
 * Describes a file by name, remote URL, size and local path. getLocalPath returns the stored path
 * or, when that is empty, one built by FileUtil from the file name. getNewFilePath derives a path
 * that does not collide with an existing file by adding a numeric suffix.
 */
package com.ixvono.business.model;

import android.text.TextUtils;

import com.ixvono.common.utils.FileUtil;

import java.io.File;

/**
 * 文件
 */

public class YunFile {
    /**
     * 文件名
     */
    private String fileName = "";

    /**
     * 文件url
     */
    private String fileUrl = "";
    private long fileSize=0;

    /**
     * 文件本地路径
     */
    private String filePath = "";

    @Override
    public String toString() {
        return fileName + ", " + fileSize + " , " + fileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The built path is not saved into filePath, so each call with an empty path asks FileUtil
     * again.
     */
    public String getLocalPath() {
        if (TextUtils.isEmpty(filePath)) {
            return FileUtil.createMessageFilePath(fileName, FileUtil.LocalPath.TYPE_FILE);
        }
        return filePath;
    }

    private String getNewFilePath(String originFilePath) {
        File file = new File(originFilePath);

        // 文件不存在时沿用原路径，否则需要更改文件名称
        if (!file.exists()) {
            return file.getPath();
        }

        String fileParent = file.getParent();
        String fileName = file.getName();

        String fileSuffix = "";
        String fileBase = "";

        // Splitting at the last dot keeps only the final extension: "a.tar.gz" gives base "a.tar"
        // and suffix ".gz", so the first candidate is "a.tar_1.gz". A name such as ".cfg" has an
        // empty base and becomes "_1.cfg".
        if (fileName.contains(".")) {
            int index = fileName.lastIndexOf(".");
            fileBase = fileName.substring(0, index);
            fileSuffix = fileName.substring(index);
        } else {
            fileBase = fileName;
        }

        int i = 1;
        while (true) {
            file = new File(fileParent, fileBase + "_" + i + fileSuffix);
            i++;
            // 如果文件不存在，跳出循环
            if (!file.exists()) {
                break;
            }
        }

        return file.getPath();
    }


}
