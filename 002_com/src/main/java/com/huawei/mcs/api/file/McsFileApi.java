package com.huawei.mcs.api.file;

import com.huawei.mcs.api.base.McsOperation;

/** The cloud drive's files and folders: each call makes an operation that its caller runs. */
public interface McsFileApi {
    void emptyCache();

    McsOperation getDiskSize(Object tag, McsFileListener evt);

    McsOperation copy(Object tag, McsFileListener evt, String[] src, String dst);

    McsOperation move(Object tag, McsFileListener evt, String[] src, String dst);

    McsOperation mkdir(Object tag, McsFileListener evt, String[] names);

    McsOperation delete(Object tag, McsFileListener evt, String[] files);

    McsOperation getFileInfo(Object tag, McsFileListener evt, String[] names, boolean resultType);

    /**
     * start and maxSize take one page of the folder's entries, sorted by order.
     */
    McsOperation listDir(Object tag, McsFileListener evt, String path, int start, int maxSize,
            McsFileNode.Order order, McsFileNode.SyncType syncType);

    McsOperation search(Object tag, McsFileListener evt, String token, String path, int start, int maxSize,
            McsFileNode.Type type, McsFileNode.Order order);

    /**
     * Names pair by index: oldName[i] is renamed to newName[i], so both arrays need the same
     * length.
     */
    McsOperation rename(Object tag, McsFileListener evt, String[] oldName, String[] newName);
}
