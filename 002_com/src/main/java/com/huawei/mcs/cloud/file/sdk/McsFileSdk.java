/*
 * Turns each file API call into a new operation object built from the caller's tag, listener and
 * arguments, and clears the local folder and file cache tables on request. The instance keeps no
 * state, so every call is independent. mkdirMulti builds the same Mkdir operation as the instance
 * method mkdir.
 */
package com.huawei.mcs.cloud.file.sdk;

import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.file.McsFileApi;
import com.huawei.mcs.api.file.McsFileListener;
import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.operation.McsBaseOperation;
import com.huawei.mcs.cloud.file.base.db.FolderViewFileCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.FolderViewFolderCacheTableDb;
import com.huawei.mcs.cloud.file.operation.Copy;
import com.huawei.mcs.cloud.file.operation.Delete;
import com.huawei.mcs.cloud.file.operation.GetDiskSize;
import com.huawei.mcs.cloud.file.operation.GetFileInfo;
import com.huawei.mcs.cloud.file.operation.ListDir;
import com.huawei.mcs.cloud.file.operation.Mkdir;
import com.huawei.mcs.cloud.file.operation.Move;
import com.huawei.mcs.cloud.file.operation.Rename;
import com.huawei.mcs.cloud.file.operation.Search;

public class McsFileSdk implements McsFileApi
{
    private static final String TAG = "FileAPI";

    @Override
    public void emptyCache()
    {
        // Without a runtime context none of the cache tables can be reached, so the call does
        // nothing instead of failing.
        if (McsRuntime.getContext() != null)
        {
            // Removes only folder cache rows whose system flag is 0; rows with other flag values
            // stay, and initFolderCacheTable then runs on the reduced table.
            FolderViewFolderCacheTableDb.deleteBySysFlag(McsRuntime.getContext(), 0);
            FolderViewFolderCacheTableDb.initFolderCacheTable(McsRuntime.getContext());
            // File cache rows are all removed with no flag filter, unlike the folder table above.
            FolderViewFileCacheTableDb.deleteAll(McsRuntime.getContext());
        }
    }

    @Override
    public McsBaseOperation getDiskSize(Object tag, McsFileListener evt)
    {
        // Like the other operation builders here, it only constructs the operation with the given
        // tag and listener and returns it.
        return new GetDiskSize(tag, evt);
    }

    @Override
    public McsBaseOperation copy(Object tag, McsFileListener evt, String[] src, String dst)
    {
        // The src array and dst string go to Copy unchanged; null or empty values are not checked
        // in this class.
        return new Copy(tag, evt, src, dst);
    }

    @Override
    public McsBaseOperation move(Object tag, McsFileListener evt, String[] src, String dst)
    {
        // Arguments reach Move as given, with the same lack of checks as copy.
        return new Move(tag, evt, src, dst);
    }

    @Override
    public McsBaseOperation mkdir(Object tag, McsFileListener evt, String[] names)
    {
        // The names array is forwarded unchecked; an empty or null array is left for Mkdir to
        // handle.
        return new Mkdir(tag, evt, names);
    }

    @Override
    public McsBaseOperation delete(Object tag, McsFileListener evt, String[] files)
    {
        return new Delete(tag, evt, files);
    }

    @Override
    public McsBaseOperation getFileInfo(Object tag, McsFileListener evt, String[] names, boolean resultType)
    {
        return new GetFileInfo(tag, evt, names, resultType);
    }

    @Override
    public McsBaseOperation listDir(Object tag, McsFileListener evt, String pathList, int start, int maxSize,
            McsFileNode.Order order, McsFileNode.SyncType qryInfo)
    {
        // start, maxSize, order and qryInfo are forwarded as given, so paging bounds are left to
        // ListDir.
        return new ListDir(tag, evt, pathList, start, maxSize, order, qryInfo);
    }

    @Override
    public McsOperation search(Object tag, McsFileListener evt, String token, String path, int start, int maxSize,
            McsFileNode.Type type, McsFileNode.Order order)
    {
        // Returns the narrower McsOperation type, as rename does, while the other builders return
        // McsBaseOperation.
        return new Search(tag, evt, token, path, start, maxSize, type, order);
    }

    /**
     * deleteMulti, not supported; always returns null.
     * 
     * @param tag
     *            Object
     * @param evt
     *            McsFileListener
     * @param files
     *            String[]
     * @return McsBaseOperation
     */
    public static McsBaseOperation deleteMulti(Object tag, McsFileListener evt, String[] files)
    {
        return null;
    }

    @Override
    public McsOperation rename(Object tag, McsFileListener evt, String[] oldName, String[] newName)
    {
        // oldName and newName are passed as two separate arrays; nothing here checks that their
        // lengths match.
        return new Rename(tag, evt, oldName, newName);
    }

    /**
     * mkdirMulti
     * 
     * @param tag
     *            Object
     * @param evt
     *            McsFileListener
     * @param names
     *            String[]
     * @return McsBaseOperation
     */
    public static McsBaseOperation mkdirMulti(Object tag, McsFileListener evt, String[] names)
    {
        // Produces the same Mkdir operation as the instance method mkdir, but can be called
        // without an McsFileSdk instance.
        return new Mkdir(tag, evt, names);
    }

    // Not supported; always returns null.
    public static McsBaseOperation list(Object tag, McsFileListener evt, String pathList, int start, int maxSize,
            McsFileNode.Order order, boolean resultType)
    {
        return null;
    }
}
