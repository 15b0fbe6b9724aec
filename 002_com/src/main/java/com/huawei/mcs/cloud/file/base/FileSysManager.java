/*
 * Holds the system folder list in a static field and, when it is set, seeds the default folder
 * cache through CacheDbUtil.
 */
package com.huawei.mcs.cloud.file.base;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:系统文件夹管理类 </p>
 */
public class FileSysManager {
    private static final String TAG = "FileSysManager";
    /**
     * Null until setSysFileNodeList runs; the getter returns this list itself.
     */
    private static List<McsFileNode> mSysFileNodeList;

    public static List<McsFileNode> getSysFileNodeList() {
        return mSysFileNodeList;
    }

    public static void setSysFileNodeList(List<McsFileNode> mSysFileNodeList) {
        // Copies the argument into a new list, so later changes to the caller's list are not seen
        // here.
        FileSysManager.mSysFileNodeList = new ArrayList<McsFileNode>();
        FileSysManager.mSysFileNodeList.addAll(mSysFileNodeList);
        // Without a context only an error is logged; the list is still replaced, but the database
        // is not seeded.
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "setSysFileNodeList, mContext is null");
        } else {
            CacheDbUtil.initDefaultFolderData(McsRuntime.getContext(), FileSysManager.mSysFileNodeList);
        }
    }
}
