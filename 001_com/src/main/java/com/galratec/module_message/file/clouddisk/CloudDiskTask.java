/*
 * Private fields for a task's icon, name, size and status, with no methods.
 */
package com.galratec.module_message.file.clouddisk;

/**
 * desc : 云盘任务
 */

public class CloudDiskTask {
    private String mFileIcon;

    private String mFileName;

    private long mFileSize;

    private String mStatus;

}
