/*
 * Holds a disk's free and total size as read by Simple XML; both elements are optional, and a
 * missing one leaves its field at 0.
 */
package com.huawei.mcs.cloud.file.data;

import org.simpleframework.xml.Element;

public class DiskInfo {
    @Element(required = false, name = "freeDiskSize")
    public long freeDiskSize;// 磁盘空闲可用空间

    @Element(required = false, name = "diskSize")
    public long diskSize;// 磁盘总容量

    @Override
    public String toString() {
        return "DiskInfo [freeDiskSize=" + freeDiskSize + ", diskSize=" + diskSize + "]";
    }
}
